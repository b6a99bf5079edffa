/*
 * Builds server URLs from a configured host:port and posts data synchronously. postDataFrom starts
 * an asynchronous xUtils request, then blocks the calling thread on a latch. Either callback
 * stores the response or error text in a static field, which the method then returns.
 */
package com.caldanor.bss.xutils.netutil;

import android.content.Context;

import com.caldanor.bss.common.ConfigUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.concurrent.CountDownLatch;

public class XNetUtils {
	private static String result ="";
	public static String getBasePath(Context context) {
		String[] serverpath = ConfigUtils.getInstances().getServerPath(context).split(":");
		String basePath = "http://%1$s:%2$s/NetMaintain/";
		String absPath = String.format(basePath, serverpath[0], serverpath[1]);
		return absPath;
	}
	public static String getAbsolutePath(String urlapi, String method, Context context) {
		String url = getBasePath(context) + urlapi + "/" + method + "/";
		return url;
	}

	public static String postDataFrom(String submitdate, String mainurl) {
		RequestParams params = new RequestParams();
		// The data travels in the query string under the name submitData, not in the request body.
		params.addQueryStringParameter("submitData", submitdate);
		HttpUtils httputil = new HttpUtils();
		final CountDownLatch latch = new CountDownLatch(1);
		
		httputil.send(HttpRequest.HttpMethod.POST, mainurl, params, new RequestCallBack<String>() 
		{
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}
			@Override
			public void onFailure(HttpException arg0, String arg1) {
			    // On failure the returned string is the error message, so callers get text either
			    // way.
			    result = arg1;
			    latch.countDown();
			}
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				result = arg0.result;
				latch.countDown();
			}
		});
		try {
			latch.await();
		} catch (InterruptedException e) {
			// Restores the interrupt flag, after which the method returns whatever result
			// currently holds.
			Thread.currentThread().interrupt();
		}
		return result;
	}	
}
