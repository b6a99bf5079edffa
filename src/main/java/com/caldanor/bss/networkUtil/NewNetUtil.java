package com.caldanor.bss.networkUtil;

import android.content.Context;
import android.util.Log;

import com.caldanor.bss.util.NetUtil;

import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * 网络请求工具。get/post 与 NetUtil 相同(参数放在 param 字段);
 * 带附件的提交以 multipart/form-data 发送: 文本放在 submitData 字段, 存在的文件按给定的字段名附上。
 */
public class NewNetUtil {
	private static final String TAG = "NewNetUtil";
	private static final ContentType TEXT_UTF8 = ContentType.create("text/plain", Charset.forName("UTF-8"));

	public static String get(String url, String params) {
		return NetUtil.get(url, params);
	}

	public static String post(Context context, String url, String params) {
		return NetUtil.post(context, url, params);
	}

	/**
	 * 提交参数和附件(照片 photo, 附件 file); 两个路径都为空时与 post(context, url, params) 相同
	 */
	public static String post(Context context, String url, String params, String photoPath, String filePath,
			String fileName) {
		if (photoPath == null && filePath == null) {
			return post(context, url, params);
		}
		MultipartEntityBuilder builder = builder(params);
		addFile(builder, fileName == null ? "file" : fileName, filePath);
		addFile(builder, "photo", photoPath);
		return bodyOf(execute(url, builder));
	}

	/**
	 * 提交环节信息和照片、附件: photoPath1 以 photoName1、photoPath2 以 photoName2、filePath 以 fileName
	 * 为字段名上传, 路径为空、文件不存在或字段名为空的不传。返回服务器的应答(内容已读入内存), 网络异常时返回 null
	 */
	public static HttpResponse postHjStr(Context context, String url, String submitStr, String photoPath1,
			String photoPath2, String filePath, String fileName, String photoName1, String photoName2) {
		MultipartEntityBuilder builder = builder(submitStr);
		addFile(builder, photoName1, photoPath1);
		addFile(builder, photoName2, photoPath2);
		addFile(builder, fileName, filePath);
		return execute(url, builder);
	}

	/**
	 * 隐患上报: submitData 加照片(imagepath), 音频文件存在时再附上音频(soundpath)
	 */
	public static String postYinHuan(Context context, String url, String submitData, File image, File sound,
			String soundPath) {
		MultipartEntityBuilder builder = builder(submitData);
		if (image != null && image.exists()) {
			builder.addBinaryBody("imagepath", image);
		}
		if (soundPath != null && sound != null && sound.exists()) {
			builder.addBinaryBody("soundpath", sound);
		}
		return bodyOf(execute(url, builder));
	}

	private static MultipartEntityBuilder builder(String submitData) {
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		builder.setCharset(Charset.forName("UTF-8"));
		builder.addTextBody("submitData", submitData == null ? "" : submitData, TEXT_UTF8);
		return builder;
	}

	private static void addFile(MultipartEntityBuilder builder, String name, String path) {
		if (name == null || path == null || path.length() == 0) {
			return;
		}
		File file = new File(path);
		if (file.exists()) {
			builder.addBinaryBody(name, file);
		}
	}

	/**
	 * The response with its body read into memory on the calling (background) thread, so that the UI
	 * thread can read it later without touching the network.
	 */
	public static HttpResponse buffered(HttpResponse response) throws IOException {
		if (response.getEntity() != null) {
			response.setEntity(new BufferedHttpEntity(response.getEntity()));
		}
		return response;
	}

	private static HttpResponse execute(String url, MultipartEntityBuilder builder) {
		RequestConfig config = RequestConfig.custom().setConnectTimeout(NetUtil.CONNECT_TIMEOUT)
				.setSocketTimeout(NetUtil.READ_TIMEOUT).build();
		// 只用 http(应用不访问 https 地址)
		BasicHttpClientConnectionManager connections = new BasicHttpClientConnectionManager(
				RegistryBuilder.<ConnectionSocketFactory>create()
						.register("http", PlainConnectionSocketFactory.getSocketFactory()).build());
		CloseableHttpClient client = HttpClients.custom().setConnectionManager(connections)
				.setDefaultRequestConfig(config).build();
		try {
			HttpPost post = new HttpPost(url);
			post.setEntity(builder.build());
			return buffered(client.execute(post));
		} catch (Exception e) {
			Log.e(TAG, "post " + url + ": " + e);
			return null;
		} finally {
			try {
				client.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static String bodyOf(HttpResponse response) {
		if (response == null || response.getStatusLine().getStatusCode() != 200 || response.getEntity() == null) {
			return null;
		}
		try {
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (Exception e) {
			Log.e(TAG, "read: " + e);
			return null;
		}
	}
}
