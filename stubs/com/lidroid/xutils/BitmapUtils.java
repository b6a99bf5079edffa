/*
 * Stand-in for xUtils 2's BitmapUtils (com.lidroid.xutils, not served by Maven Central): display decodes an
 * image from a local file (a path or a file:// uri) or fetches it over HTTP with Apache HttpClient, on a
 * background thread, then sets it on the ImageView on the main thread.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

import java.io.IOException;

public class BitmapUtils {
	/** The context is not needed: nothing is cached on disk. */
	public BitmapUtils(Context context) {
	}

	public void display(final ImageView container, final String uri) {
		final Handler main = new Handler(Looper.getMainLooper());
		HttpUtils.EXECUTOR.execute(() -> {
			Bitmap bitmap = null;
			try {
				if (uri.startsWith("http://") || uri.startsWith("https://")) {
					try (CloseableHttpResponse response = HttpUtils.CLIENT.execute(new HttpGet(uri))) {
						if (response.getStatusLine().getStatusCode() < 300 && response.getEntity() != null) {
							byte[] data = EntityUtils.toByteArray(response.getEntity());
							bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
						}
					}
				} else {
					bitmap = BitmapFactory.decodeFile(uri.startsWith("file://") ? Uri.parse(uri).getPath() : uri);
				}
			} catch (IOException e) {
				Log.e("BitmapUtils", "cannot load " + uri, e);
			}
			final Bitmap loaded = bitmap;
			if (loaded != null) {
				main.post(() -> container.setImageBitmap(loaded));
			}
		});
	}
}
