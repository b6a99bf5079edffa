/*
 * Stand-in for xUtils 2's RequestParams (com.lidroid.xutils, not served by Maven Central). Query-string
 * parameters go into the URL; body parameters are sent x-www-form-urlencoded, or as multipart/form-data
 * (Apache httpmime) when a file is among them. Text is UTF-8.
 */
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {
	private final List<NameValuePair> queryStringParams = new ArrayList<NameValuePair>();
	private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
	private final Map<String, File> fileParams = new LinkedHashMap<String, File>();

	public void addQueryStringParameter(String name, String value) {
		queryStringParams.add(new BasicNameValuePair(name, value));
	}

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new BasicNameValuePair(name, value));
	}

	public void addBodyParameter(String key, File file) {
		fileParams.put(key, file);
	}

	/** The parameters HttpUtils appends to the URL. */
	public List<NameValuePair> getQueryStringParams() {
		return queryStringParams;
	}

	/** The request body, or null when no body parameter was added. */
	public HttpEntity getEntity() {
		if (fileParams.isEmpty()) {
			return bodyParams.isEmpty() ? null : new UrlEncodedFormEntity(bodyParams, StandardCharsets.UTF_8);
		}
		MultipartEntityBuilder builder = MultipartEntityBuilder.create()
				.setMode(HttpMultipartMode.BROWSER_COMPATIBLE).setCharset(StandardCharsets.UTF_8);
		ContentType text = ContentType.create("text/plain", StandardCharsets.UTF_8);
		for (NameValuePair pair : bodyParams) {
			builder.addTextBody(pair.getName(), pair.getValue(), text);
		}
		for (Map.Entry<String, File> entry : fileParams.entrySet()) {
			builder.addBinaryBody(entry.getKey(), entry.getValue(), ContentType.DEFAULT_BINARY,
					entry.getValue().getName());
		}
		return builder.build();
	}
}
