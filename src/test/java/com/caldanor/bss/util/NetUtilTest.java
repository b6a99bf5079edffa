package com.caldanor.bss.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.caldanor.bss.Screens;
import com.caldanor.bss.common.HTTPConnectionManager;
import com.caldanor.bss.networkUtil.NewNetUtil;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import netmaintain.NetMaintainServer;
import netmaintain.Request;

/** The app's network helpers against a real HTTP server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class NetUtilTest {
	private static final String LOGIN = NetMaintainServer.baseUrl() + "/NetMaintain/controller/login/";
	/** Nothing listens there. */
	private static final String DEAD = "http://127.0.0.1:1/NetMaintain/controller/combo/";

	@Test
	public void getAndPostSendParamAndReturnTheBody() throws Exception {
		Screens.server();
		JSONObject ok = new JSONObject(NetUtil.get(LOGIN, "{username:'zhangsan',password:'123456'}"));
		assertEquals("success", ok.getString("login"));
		assertEquals("1001", ok.getString("userid"));
		JSONObject wrong = new JSONObject(NewNetUtil.post(RuntimeEnvironment.getApplication(), LOGIN,
				"{username:'zhangsan',password:'x'}"));
		assertEquals("failure", wrong.getString("login"));
	}

	@Test
	public void stateUploadSendsTheDesTextThatDecryptsWithTheKey() throws Exception {
		Screens.server();
		String plain = "{userId:'1001',state:'true',logintype:'0',restype:'0'}";
		String encrypted = DesUtil.encryptDES(plain, "CHANGEME");
		String result = NetUtil.stateUploadloginByGet(RuntimeEnvironment.getApplication(),
				NetMaintainServer.baseUrl() + "/gdatainf/recordLogin.do?",
				"param=" + URLEncoder.encode(encrypted, "UTF-8"));

		assertTrue(result.contains("true"));
		List<JsonObject> stored = NetMaintainServer.store().all("stateUploads");
		assertEquals("true", stored.get(stored.size() - 1).get("state").getAsString()); // read with the key
	}

	@Test
	public void failuresReturnWhatCallersTestFor() {
		assertNull(NetUtil.get(DEAD, "{p1:'1'}"));
		assertNull(NetUtil.post(RuntimeEnvironment.getApplication(), DEAD, "{p1:'1'}"));
		assertNull(NewNetUtil.postHjStr(RuntimeEnvironment.getApplication(), DEAD, "{}", null, null, null, null,
				null, null));
		assertEquals("", HTTPConnectionManager.getInstances().returnRequestData1(DEAD + "{p1:'1'}"));
		assertEquals("", HTTPConnectionManager.getInstances().returnRequestData(DEAD));
		assertNull(HTTPConnectionManager.getInstances().getJsonStrFromUrl(DEAD + "{p1:'1'}"));
	}

	@Test
	public void jsonTailAndMultipartUploadReachTheServer() throws Exception {
		HttpServer echo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		echo.createContext("/", ex -> {
			Request req = new Request(ex.getRequestMethod(), ex.getRequestURI().getRawPath(),
					ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes());
			StringBuilder sb = new StringBuilder(req.path() + "|" + req.field("submitData"));
			for (Request.Part p : req.files()) {
				sb.append("|").append(p.name).append("=").append(p.bytes.length);
			}
			byte[] body = sb.toString().getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length);
			OutputStream os = ex.getResponseBody();
			os.write(body);
			os.close();
		});
		echo.start();
		try {
			String base = "http://127.0.0.1:" + echo.getAddress().getPort();
			assertEquals("/NetMaintain/controller/combo/{p1:'基站 1'}|null", HTTPConnectionManager.getInstances()
					.returnRequestData1(base + "/NetMaintain/controller/combo/{p1:'基站 1'}"));

			File photo = File.createTempFile("photo", ".jpg");
			Files.write(photo.toPath(), new byte[] { 1, 2, 3 });
			HttpResponse response = NewNetUtil.postHjStr(RuntimeEnvironment.getApplication(), base + "/deal/",
					"{remark:'到站'}", photo.getPath(), "/no/such/file.jpg", null, "file", "photoStart", "photoEnd");
			assertEquals(200, response.getStatusLine().getStatusCode());
			assertEquals("/deal/|{remark:'到站'}|photoStart=3", EntityUtils.toString(response.getEntity(), "UTF-8"));
		} finally {
			echo.stop(0);
		}
	}
}
