/*
 * Stand-in for xUtils 2's HttpRequest (com.lidroid.xutils, not served by Maven Central): the app uses only its
 * HttpMethod enum, as the first argument of HttpUtils.send.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {

	public enum HttpMethod {
		GET, POST
	}
}
