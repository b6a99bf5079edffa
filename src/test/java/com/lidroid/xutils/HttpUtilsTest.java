package com.lidroid.xutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.caldanor.bss.Screens;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import netmaintain.NetMaintainServer;

/** HttpUtils as the app's screens call it: a request reaching the stand-in server, callbacks on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

	/** Records the callbacks, and whether each ran on the main thread. */
	private static class Recorder extends RequestCallBack<String> {
		final List<String> calls = new ArrayList<String>();
		String result;
		boolean onMainThread = true;

		private void called(String name) {
			calls.add(name);
			onMainThread &= Looper.myLooper() == Looper.getMainLooper();
		}

		@Override
		public void onStart() {
			called("start");
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			result = responseInfo.result;
			called("success");
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			called("failure");
		}
	}

	@Test
	public void multipartPostReachesServerAndAnswersOnMainThread() throws Exception {
		Screens.server();
		File picture = File.createTempFile("pic", ".jpg");
		Files.write(picture.toPath(), new byte[] { 1, 2, 3 });
		RequestParams params = new RequestParams();
		params.addBodyParameter("file_7_0", picture);
		params.addBodyParameter("param", "{username:'zhangsan',password:'123456'}");
		Recorder callBack = new Recorder();
		HttpUtils http = new HttpUtils();
		http.configTimeout(120000);
		http.send(HttpRequest.HttpMethod.POST, NetMaintainServer.baseUrl() + "/NetMaintain/controller/login/", params,
				callBack);

		assertTrue(Screens.waitFor(() -> callBack.calls.contains("success")));
		assertTrue(callBack.onMainThread);
		assertEquals("start", callBack.calls.get(0));
		JSONObject answer = new JSONObject(callBack.result);
		assertEquals("success", answer.getString("login"));
		assertEquals("张三", answer.getString("empName"));
	}

	@Test
	public void errorStatusGoesToOnFailure() {
		Screens.server();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("param", "{userId:'1001'}");
		Recorder callBack = new Recorder();
		new HttpUtils().send(HttpRequest.HttpMethod.GET, NetMaintainServer.baseUrl() + "/NetMaintain/noSuchPath/", params,
				callBack);

		assertTrue(Screens.waitFor(() -> callBack.calls.contains("failure")));
		assertTrue(callBack.onMainThread);
		assertEquals("[start, failure]", callBack.calls.toString());
	}
}
