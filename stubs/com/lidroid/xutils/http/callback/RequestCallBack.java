/*
 * Stand-in for xUtils 2's RequestCallBack (com.lidroid.xutils, not served by Maven Central): the callback the
 * app hands to HttpUtils.send. HttpUtils calls every method on the main thread.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

	/** Called before the request goes out. */
	public void onStart() {
	}

	/** Called while the response body is read: current of total bytes (total is -1 when unknown). */
	public void onLoading(long total, long current, boolean isUploading) {
	}

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);
}
