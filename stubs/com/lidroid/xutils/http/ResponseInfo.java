/*
 * Stand-in for xUtils 2's ResponseInfo (com.lidroid.xutils, not served by Maven Central): the answer that
 * RequestCallBack.onSuccess receives; the app reads only its result.
 */
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
