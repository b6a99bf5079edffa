package com.caldanor.bss.common;

import android.content.Context;
import android.util.Log;

import com.caldanor.bss.DownLoadUpdateFileActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * HTTP 连接管理: 请求的数据(JSON 格式的字符串, 可能已 URL 编码)直接拼在地址的最后一段上, 以 GET 方式请求。
 */
public class HTTPConnectionManager {
	private static final String TAG = "HTTPConnectionManager";
	private static final int CONNECT_TIMEOUT = 20 * 1000;
	private static final int READ_TIMEOUT = 60 * 1000;
	private static final String BOUNDARY = "----HTTPConnectionManagerBoundary";
	private static HTTPConnectionManager instances;

	public static synchronized HTTPConnectionManager getInstances() {
		if (instances == null) {
			instances = new HTTPConnectionManager();
		}
		return instances;
	}

	/**
	 * 返回服务器的应答; 读取超时返回 "socketTimeout", 其他异常返回 ""
	 */
	public String returnRequestData(String url) {
		try {
			String s = read(url);
			return s == null ? "" : s;
		} catch (SocketTimeoutException e) {
			Log.e(TAG, url + ": " + e);
			return "socketTimeout";
		} catch (IOException e) {
			Log.e(TAG, url + ": " + e);
			return "";
		}
	}

	/**
	 * 返回服务器的应答, 失败时返回 ""
	 */
	public String returnRequestData1(String url) {
		try {
			String s = read(url);
			return s == null ? "" : s;
		} catch (IOException e) {
			Log.e(TAG, url + ": " + e);
			return "";
		}
	}

	/**
	 * 返回服务器的应答, 失败时返回 null
	 */
	public String getJsonStrFromUrl(String url) {
		try {
			return read(url);
		} catch (IOException e) {
			Log.e(TAG, url + ": " + e);
			return null;
		}
	}

	/**
	 * 打开下载流, 并把文件总长度告诉下载界面; 失败时返回 null, 超时抛出 SocketTimeoutException
	 */
	public InputStream getInputStreamFormUrlToObject(String url, Context context) throws SocketTimeoutException {
		try {
			HttpURLConnection conn = open(url);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				return null;
			}
			if (context instanceof DownLoadUpdateFileActivity) {
				((DownLoadUpdateFileActivity) context).filesize = conn.getContentLength();
			}
			return conn.getInputStream();
		} catch (SocketTimeoutException e) {
			throw e;
		} catch (IOException e) {
			Log.e(TAG, url + ": " + e);
			return null;
		}
	}

	/**
	 * 上传照片: multipart/form-data, 字段 id 为小区 id, 字段 image 为照片数据; 返回服务器的应答, 失败时返回 ""
	 */
	public String uploadimage(String url, byte[] data, String bid) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(encode(url)).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			OutputStream os = conn.getOutputStream();
			os.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"id\"\r\n"
					+ "Content-Type: text/plain; charset=UTF-8\r\n\r\n" + bid + "\r\n").getBytes("UTF-8"));
			os.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"image\"; filename=\"" + bid
					+ ".jpg\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
			os.write(data);
			os.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			os.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			return readAll(conn.getInputStream());
		} catch (IOException e) {
			Log.e(TAG, url + ": " + e);
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** GET 请求, 应答码 200 时返回应答内容, 否则返回 null */
	private String read(String url) throws IOException {
		HttpURLConnection conn = open(url);
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.e(TAG, url + " -> " + conn.getResponseCode());
				return null;
			}
			return readAll(conn.getInputStream());
		} finally {
			conn.disconnect();
		}
	}

	private HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(encode(url)).openConnection();
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(READ_TIMEOUT);
		conn.setUseCaches(false);
		return conn;
	}

	private static String readAll(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = is.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		is.close();
		return out.toString("UTF-8");
	}

	/** 拼在地址上未编码的数据(空格、引号、括号、中文等)按 UTF-8 转成 %XX, 已编码的部分不变 */
	static String encode(String url) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (byte b : url.getBytes("UTF-8")) {
			int c = b & 0xff;
			if (c > 0x20 && c < 0x7f && "\"<>\\^`{|}".indexOf(c) < 0) {
				sb.append((char) c);
			} else {
				sb.append('%').append(Character.toUpperCase(Character.forDigit(c >> 4, 16)))
						.append(Character.toUpperCase(Character.forDigit(c & 0xf, 16)));
			}
		}
		return sb.toString();
	}
}
