/*
 * Stand-in for xUtils 2's HttpException (com.lidroid.xutils, not served by Maven Central): why a request failed,
 * as handed to RequestCallBack.onFailure.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	public HttpException(String detailMessage) {
		super(detailMessage);
	}

	public HttpException(Throwable throwable) {
		super(throwable);
	}
}
