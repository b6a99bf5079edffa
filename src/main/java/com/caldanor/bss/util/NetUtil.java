package com.caldanor.bss.util;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 与服务器交互的网络工具类。请求参数(JSON格式的字符串)放在名为 param 的字段里:
 * GET 时拼在 url 的查询串上, POST 时作为 application/x-www-form-urlencoded 表单提交。
 * 返回服务器应答的内容; 网络异常或应答码不是 200 时返回 null。
 */
public class NetUtil {
	private static final String TAG = "NetUtil";
	public static final int CONNECT_TIMEOUT = 20 * 1000;
	public static final int READ_TIMEOUT = 60 * 1000;

	/**
	 * GET 请求: url + param=参数(UTF-8 编码)
	 */
	public static String get(String url, String params) {
		try {
			return request(appendQuery(url, "param=" + URLEncoder.encode(params == null ? "" : params, "UTF-8")),
					null);
		} catch (IOException e) {
			Log.e(TAG, "get " + url + ": " + e);
			return null;
		}
	}

	/**
	 * POST 请求: 表单字段 param=参数
	 */
	public static String post(Context context, String url, String params) {
		try {
			return request(url, "param=" + URLEncoder.encode(params == null ? "" : params, "UTF-8"));
		} catch (IOException e) {
			Log.e(TAG, "post " + url + ": " + e);
			return null;
		}
	}

	/**
	 * 状态上报: encryptParams 已经是 "param=<编码后的密文>", 原样拼在 url 后面
	 */
	public static String stateUploadloginByGet(Context context, String url, String encryptParams) {
		try {
			return request(appendQuery(url, encryptParams == null ? "" : encryptParams), null);
		} catch (IOException e) {
			Log.e(TAG, "stateUpload " + url + ": " + e);
			return null;
		}
	}

	/** url 已以 '?' 或 '&' 结尾时直接拼接, 否则补上 '?' 或 '&' */
	static String appendQuery(String url, String query) {
		if (url.endsWith("?") || url.endsWith("&")) {
			return url + query;
		}
		return url + (url.indexOf('?') >= 0 ? "&" : "?") + query;
	}

	/** form 为 null 时发 GET, 否则以表单 POST; 应答码 200 时返回应答内容, 否则返回 null */
	private static String request(String url, String form) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setUseCaches(false);
			if (form != null) {
				byte[] body = form.getBytes("UTF-8");
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream os = conn.getOutputStream();
				os.write(body);
				os.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.e(TAG, url + " -> " + conn.getResponseCode());
				return null;
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = is.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			is.close();
			return out.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
