/*
 * Stand-in for xUtils 2's HttpUtils (com.lidroid.xutils, not served by Maven Central), with the members the app
 * calls. Each request runs through Apache HttpClient 4.5 on a background thread; the RequestCallBack methods
 * (onStart, onLoading, onSuccess / onFailure) are delivered on the main thread. A status of 300 or above is a
 * failure, as in xUtils.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.HttpEntity;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.entity.ContentType;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {
	static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
		Thread thread = new Thread(r, "HttpUtils");
		thread.setDaemon(true);
		return thread;
	});
	/*
	 * Plain http only (the app calls no https address): HttpClient's default https socket factory needs
	 * org.apache.http.conn.ssl classes that android-all also holds, in an older form without the fields it uses.
	 */
	static final CloseableHttpClient CLIENT;
	static {
		PoolingHttpClientConnectionManager connections = new PoolingHttpClientConnectionManager(
				RegistryBuilder.<ConnectionSocketFactory>create()
						.register("http", PlainConnectionSocketFactory.getSocketFactory()).build());
		connections.setDefaultMaxPerRoute(10);
		CLIENT = HttpClients.custom().setConnectionManager(connections).build();
	}
	private static final int DEFAULT_TIMEOUT = 15 * 1000;

	private int timeout = DEFAULT_TIMEOUT;

	/** Connect and read timeout of the requests sent after this call, in milliseconds. */
	public void configTimeout(int timeout) {
		this.timeout = timeout;
	}

	/**
	 * Sends the request; the callback receives the answer body as text (charset from the answer, else
	 * UTF-8).
	 */
	@SuppressWarnings("unchecked")
	public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params,
			RequestCallBack<T> callBack) {
		String query = URLEncodedUtils.format(params.getQueryStringParams(), StandardCharsets.UTF_8);
		if (!query.isEmpty()) {
			url += (url.contains("?") ? "&" : "?") + query;
		}
		HttpRequestBase request;
		if (method == HttpRequest.HttpMethod.POST) {
			HttpPost post = new HttpPost(url);
			post.setEntity(params.getEntity());
			request = post;
		} else {
			request = new HttpGet(url);
		}
		execute(request, null, (RequestCallBack<Object>) callBack);
	}

	/** Downloads url into the file target; the callback receives that file. */
	@SuppressWarnings("unchecked")
	public void download(String url, String target, RequestCallBack<File> callBack) {
		execute(new HttpGet(url), new File(target), (RequestCallBack<Object>) (RequestCallBack<?>) callBack);
	}

	private void execute(final HttpRequestBase request, final File target, final RequestCallBack<Object> callBack) {
		request.setConfig(RequestConfig.custom().setConnectTimeout(timeout).setConnectionRequestTimeout(timeout)
				.setSocketTimeout(timeout).build());
		final Handler main = new Handler(Looper.getMainLooper());
		main.post(callBack::onStart);
		EXECUTOR.execute(() -> {
			try (CloseableHttpResponse response = CLIENT.execute(request)) {
				int status = response.getStatusLine().getStatusCode();
				HttpEntity entity = response.getEntity();
				if (status >= 300) {
					final String reason = response.getStatusLine().getReasonPhrase();
					main.post(() -> callBack.onFailure(new HttpException(status + " " + reason), reason));
					return;
				}
				final Object result;
				if (target == null) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					read(entity, out, main, callBack);
					Charset charset = entity == null ? null : ContentType.getOrDefault(entity).getCharset();
					result = new String(out.toByteArray(), charset == null ? StandardCharsets.UTF_8 : charset);
				} else {
					try (OutputStream out = new FileOutputStream(target)) {
						read(entity, out, main, callBack);
					}
					result = target;
				}
				main.post(() -> callBack.onSuccess(new ResponseInfo<Object>(result)));
			} catch (final IOException e) {
				main.post(() -> callBack.onFailure(new HttpException(e), e.getMessage()));
			}
		});
	}

	/** Copies the body to out, reporting progress to onLoading at most every half second and at the end. */
	private static void read(HttpEntity entity, OutputStream out, Handler main, final RequestCallBack<Object> callBack)
			throws IOException {
		if (entity == null) {
			return;
		}
		final long total = entity.getContentLength();
		long current = 0;
		long reported = 0;
		try (InputStream in = entity.getContent()) {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				current += n;
				long now = System.currentTimeMillis();
				if (now - reported >= 500) {
					reported = now;
					final long loaded = current;
					main.post(() -> callBack.onLoading(total, loaded, false));
				}
			}
		}
		final long loaded = current;
		main.post(() -> callBack.onLoading(total, loaded, false));
	}
}
