package com.caldanor.bss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.HandlerThread;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.caldanor.bss.adapter.SpinnerAdapter;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.ArrayValueCommon;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.service.StateUploadService;
import com.caldanor.bss.service.UploadLocationService;
import com.caldanor.bss.util.DangerWorkListNetUtil;
import com.caldanor.bss.util.URLManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import netmaintain.NetMaintainServer;

/** Settings, the update download, the photo upload, the background uploads and the shared city/county picker. */
@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {

	@Before
	public void setUp() {
		Screens.server();
	}

	private static String row(Activity a, int rowId) {
		return ((TextView) a.findViewById(rowId).findViewById(R.id.tv_sysset_content)).getText().toString();
	}

	@Test
	public void settingsAreStoredAndShownAgain() {
		Robolectric.buildActivity(WelcomeActivity.class).setup(); // writes the work-order address file
		Activity s = Robolectric.buildActivity(SysSettingActivity.class).setup().get();
		String address = s.getString(R.string.gdanpath);
		assertEquals("当前工单IP:" + address, row(s, R.id.sysset_ipsetting));
		s.findViewById(R.id.sysset_itemcount).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		s.findViewById(R.id.gps_gettime).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		s.findViewById(R.id.sysset_ipsetting).performClick();
		AlertDialog ip = ShadowAlertDialog.getLatestAlertDialog();
		EditText entry = (EditText) ip.findViewById(R.id.et_sysset_iptxt);
		assertEquals(address, entry.getText().toString());
		entry.setText(" localhost:18239 ");
		ip.findViewById(R.id.bt_sysset_ok).performClick();
		s.findViewById(R.id.sysset_autoupdate).performClick();
		s.findViewById(R.id.sysset_loginsetting).performClick();

		Activity again = Robolectric.buildActivity(SysSettingActivity.class).setup().get();
		assertEquals("每页显示5条", row(again, R.id.sysset_itemcount));
		assertEquals("GPS获取时限为：5秒", row(again, R.id.gps_gettime));
		assertEquals("当前工单IP:localhost:18239", row(again, R.id.sysset_ipsetting));
		assertEquals("localhost:18239", ConfigUtils.getInstances().getWorkOrderPath(again));
		assertEquals("自动更新没有开启", row(again, R.id.sysset_autoupdate));
		assertEquals("自动登录没有开启", row(again, R.id.sysset_loginsetting));
		assertEquals(5, again.getSharedPreferences("config", Context.MODE_PRIVATE).getInt("itemcount", 3));
	}

	@Test
	public void serverAddressNeedsBothFields() {
		Activity b = Robolectric.buildActivity(BaseSettingsActivity.class).setup().get();
		((EditText) b.findViewById(R.id.editText1)).setText("127.0.0.1");
		b.findViewById(R.id.button1).performClick();
		assertEquals("地址和端口号必须填写", ShadowToast.getTextOfLatestToast());
		((EditText) b.findViewById(R.id.editText2)).setText("18239");
		b.findViewById(R.id.button1).performClick();
		assertTrue(b.isFinishing());
		assertEquals("127.0.0.1:18239", ConfigUtils.getInstances().getServerPath(b));
	}

	@Test
	public void updateDownloadWritesTheFile() {
		Context c = RuntimeEnvironment.getApplication();
		ConfigUtils.getInstances().WriteServerPath(c.getString(R.string.serverpath), c);
		Activity d = Robolectric.buildActivity(DownLoadUpdateFileActivity.class,
				new Intent(c, DownLoadUpdateFileActivity.class).putExtra("length", 4096)).setup().get();
		d.findViewById(R.id.downloadbtn).performClick();
		Intent install = Screens.nextStarted(d);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "daiweiinspur.apk").getPath(), install.getData().getPath());
		assertEquals(4096, new File(Environment.getExternalStorageDirectory(), "daiweiinspur.apk").length());
		assertEquals("100%", ((TextView) d.findViewById(R.id.progressprec)).getText().toString());
		assertEquals("文件下载完成", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cameraStampsAndKeepsThePhoto() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		Activity cam = Robolectric.buildActivity(CamraActivity.class,
				new Intent(c, CamraActivity.class).putExtra("source", "arrive")).setup().get();
		Intent define = shadowOf(cam).getNextStartedActivityForResult().intent;
		assertEquals(DefineCamara.class.getName(), define.getComponent().getClassName());
		File shot = new File(c.getCacheDir(), "shot.jpg");
		java.io.FileOutputStream out = new java.io.FileOutputStream(shot);
		Bitmap.createBitmap(320, 280, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		shadowOf(cam).receiveResult(define, Activity.RESULT_OK, new Intent().putExtra("photopath", shot.getPath()));
		File dir = new File(Environment.getExternalStorageDirectory(), "gongdanzhaopian");
		assertTrue(Screens.waitFor(() -> dir.list() != null && dir.list().length == 1
				&& !ShadowProgressDialog.getLatestDialog().isShowing()));
		// the fast-double-click guard keeps its last click in a static (other tests' clicks) and reads the uptime clock
		ReflectionHelpers.setStaticField(CommonMethodsUtil.class, "lastClickTime", 0L);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		cam.findViewById(R.id.okBtn).performClick();
		DeclareVar var = (DeclareVar) c;
		assertEquals(new File(dir, dir.list()[0]).getPath(), var.getPhoto());
		assertTrue(var.getPhototime().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
		assertEquals(Activity.RESULT_OK, shadowOf(cam).getResultCode());
	}

	@Test
	public void recordingIsHandedBack() {
		Activity rec = Robolectric.buildActivity(SoundRecorderActivity.class).setup().get();
		rec.findViewById(R.id.mendbtn).performClick();
		assertEquals("没有进行录音，无需停止", ShadowToast.getTextOfLatestToast());
		rec.findViewById(R.id.mstartbtn).performClick();
		assertTrue(!rec.findViewById(R.id.backbtn).isEnabled());
		rec.findViewById(R.id.mendbtn).performClick();
		rec.findViewById(R.id.backbtn).performClick();
		assertEquals(20000, shadowOf(rec).getResultCode());
		assertTrue(shadowOf(rec).getResultIntent().getStringExtra("filepath").endsWith(".amr"));
	}

	@Test
	public void photoIsUploadedOnce() {
		Context c = RuntimeEnvironment.getApplication();
		ConfigUtils.getInstances().WriteServerPath(c.getString(R.string.serverpath), c);
		UploadImageActivity u = Robolectric.buildActivity(UploadImageActivity.class,
				new Intent(c, UploadImageActivity.class).putExtra("bid", "B7").putExtra("flag", "no")
						.putExtra("bscid", "7")).setup().get();
		u.uploadbtn.performClick();
		assertEquals("此照片已经上传或您还没有拍摄照片", ShadowToast.getTextOfLatestToast());

		u.paizhaobtn.performClick();
		Intent camera = shadowOf(u).getNextStartedActivityForResult().intent;
		shadowOf(u).receiveResult(camera, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
		u.uploadbtn.performClick();
		assertTrue(Screens.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast())));
		List<JsonObject> images = NetMaintainServer.store().all("uploadedImages");
		assertEquals(1, images.size());
		assertEquals("B7", images.get(0).get("bid").getAsString());
		u.uploadbtn.performClick();
		assertEquals("此照片已经上传或您还没有拍摄照片", ShadowToast.getTextOfLatestToast());
	}

	/** The server read an upload of these params (it decodes what the services encrypt). */
	private static boolean uploaded(String params) {
		JsonObject want = JsonParser.parseString(params).getAsJsonObject();
		for (JsonObject o : NetMaintainServer.store().all("stateUploads")) {
			if (want.keySet().stream().allMatch(k -> want.get(k).equals(o.get(k)))) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void servicesUploadStateAndLocation() {
		Context c = RuntimeEnvironment.getApplication();
		ServiceController<StateUploadService> state = Robolectric.buildService(StateUploadService.class,
				new Intent(c, StateUploadService.class).putExtra("userId", "1001")).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		assertTrue(Screens.waitFor(() -> uploaded("{userId:'1001',state:'true',logintype:'0',restype:'0'}")));
		state.destroy();
		assertTrue(Screens.waitFor(() -> uploaded("{userId:'1001',state:'false',logintype:'0',restype:'0'}")));

		((DeclareVar) c).setacountID("1001");
		Robolectric.buildService(UploadLocationService.class).create();
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(28.19);
		l.setLongitude(112.98);
		l.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) c.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
		assertTrue(Screens.waitFor(() -> uploaded("{userId:'1001',longitude:'112.98',latitude:'28.19'}")));
		assertEquals("28.19", ((DeclareVar) c).getLatitude());
	}

	private static List<HandlerThread> gpsThreads() {
		return Thread.getAllStackTraces().keySet().stream().filter(t -> "gpsthread".equals(t.getName()))
				.map(t -> (HandlerThread) t).collect(Collectors.toList());
	}

	@Test
	public void eachGpsMonitorBroadcastReplacesTheLastListenerAndThread() {
		Context c = RuntimeEnvironment.getApplication();
		new GPSMonitorService().onReceive(c, new Intent());
		new GPSMonitorService().onReceive(c, new Intent());
		LocationManager lm = (LocationManager) c.getSystemService(Context.LOCATION_SERVICE);
		assertEquals(1, shadowOf(lm).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
		assertTrue(Screens.waitFor(() -> gpsThreads().size() == 1));
		gpsThreads().forEach(HandlerThread::quit);
	}

	@Test
	public void cityAndCountyPickersComeFromTheServer() {
		Context c = RuntimeEnvironment.getApplication();
		SpinnerAdapter cities = DangerWorkListNetUtil.getCity(c, URLManager.RPT_CITY_URL);
		assertEquals(2, cities.getCount());
		assertEquals("长沙", cities.getItem(0).getText());
		SpinnerAdapter counties = DangerWorkListNetUtil.getCounty(c, URLManager.RPT_COUNTY_URL,
				cities.getItem(0).getValue());
		assertEquals("芙蓉区", counties.getItem(0).getText());
		assertEquals(4, counties.getCount());
		SpinnerAdapter points = DangerWorkListNetUtil.getPoint(c, "/NetMaintain/GdCommonController/getZhudian/",
				counties.getItem(0).getValue());
		assertEquals("城东驻点", points.getItem(0).getText());
		assertEquals(2, ArrayValueCommon.getInstances().getDiShi(c).getCount()); // the same list asked in the path
	}
}
