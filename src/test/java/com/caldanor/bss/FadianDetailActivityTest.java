package com.caldanor.bss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Environment;
import android.widget.EditText;
import android.widget.Spinner;

import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.HTTPConnectionManager;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.time.Duration;

import netmaintain.NetMaintainServer;

/** A generation order's screens as the work-order lists open them: FadianDetail*, FadianZhuanpai*. */
@RunWith(RobolectricTestRunner.class)
public class FadianDetailActivityTest {
	private DeclareVar app;

	@Before
	public void setUp() {
		Screens.server();
		app = (DeclareVar) RuntimeEnvironment.getApplication();
		app.setacountID("1001");
		app.setAccounts("zhangsan");
		// WelcomeActivity stores the server address for the screens that read it from config.txt
		ConfigUtils.getInstances().WriteServerPath(app.getString(R.string.serverpath), app);
	}

	/** Opens order id the way GdManagerListActivity does: its gdDetail answer, then the screen with the extras. */
	private <T extends Activity> T open(Class<T> screen, String id, String zyType, String controller) throws Exception {
		String detail = HTTPConnectionManager.getInstances().returnRequestData1("http://" + app.getString(R.string.serverpath)
				+ "/NetMaintain/" + controller + "/gdDetail/" + URLEncoder.encode("{workId:'" + id + "',workType:'发电'}", "utf-8"));
		Intent it = new Intent(app, screen).putExtra("zyType", zyType).putExtra("detailStr", detail).putExtra("gdID", id)
				.putExtra("worktype", "发电").putExtra("workname", "发电");
		return Robolectric.buildActivity(screen, it).setup().get();
	}

	private static JsonObject order(String id) {
		return NetMaintainServer.store().byId("fdOrders", id);
	}

	private static void tap(android.view.View button) {
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		button.performClick();
	}

	@Test
	public void receivingAnOrderReachesTheServer() throws Exception {
		FadianDetailActivity a = open(FadianDetailActivity.class, "1", "jz", "GdCommonController");
		assertTrue(Screens.describe(a).contains("城东基站"));
		tap(FadianArriveEngineRoomTest.withText(a.getWindow().getDecorView(), "接单"));
		Screens.waitFor(() -> "待出发".equals(order("1").get("status").getAsString()));
		assertEquals("待出发", order("1").get("status").getAsString());
		assertEquals("待接单(维护员)", order("1").getAsJsonArray("steps").get(0).getAsJsonObject().get("hjName").getAsString());
	}

	/** A GPS fix, as the device's location service would report it. */
	private void fix() {
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Screens.gpsFix(app, 28.19, 112.98);
	}

	/** Taps a step that opens FadianArriveEngineRoom and returns from it as done (engine and photo taken). */
	private void engineRoom(Activity a, String step) throws Exception {
		tap(FadianArriveEngineRoomTest.withText(a.getWindow().getDecorView(), step));
		Intent room = shadowOf(a).getNextStartedActivity();
		assertEquals(FadianArriveEngineRoom.class.getName(), room.getComponent().getClassName());
		File photo = new File(Environment.getExternalStorageDirectory(), "p.jpg");
		photo.createNewFile();
		app.setOidId("YJ001");
		app.setPhoto(photo.getPath());
		app.setPhototime("2024-06-01 09:00:00");
		app.setPhoto2(photo.getPath());
		app.setPhotoTime2("2024-06-01 11:00:00");
		shadowOf(a).receiveResult(room, Activity.RESULT_OK, null);
	}

	private void step(FadianDetailActivity a, String button, String status) {
		tap(FadianArriveEngineRoomTest.withText(a.getWindow().getDecorView(), button));
		fix();
		Screens.waitFor(() -> status.equals(order("1").get("status").getAsString()));
		assertEquals(status, order("1").get("status").getAsString());
	}

	@Test
	public void everyStepOfAGenerationReachesTheServer() throws Exception {
		FadianDetailActivity a = open(FadianDetailActivity.class, "1", "jz", "GdCommonController");
		step(a, "接单", "待出发");
		step(a, "出发", "待到达");
		engineRoom(a, "到站");
		step(a, "开始发电", "正在发电");
		engineRoom(a, "完成发电");
		Screens.waitFor(a::isFinishing);
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("待确认时长", order("1").get("status").getAsString());
		assertEquals("YJ001", order("1").get("oilEngineId").getAsString());
		// each step and photo once, though every submission sends them all again
		assertEquals(4, order("1").getAsJsonArray("steps").size());
		assertEquals("[\"photoStart:0\",\"photoEnd:0\"]", order("1").get("photos").toString());
	}

	@Test
	public void generationStartsAfterAFaultReasonWithoutAFormat() throws Exception {
		order("1").addProperty("isBeginReply", "true");
		NetMaintainServer.store().byId("faultReasons", "4").addProperty("REGEX", "");
		FadianDetailActivity a = open(FadianDetailActivity.class, "1", "jz", "GdCommonController");
		step(a, "接单", "待出发");
		step(a, "出发", "待到达");
		engineRoom(a, "到站");
		tap(FadianArriveEngineRoomTest.withText(a.getWindow().getDecorView(), "开始发电"));
		fix();
		Screens.waitFor(() -> faultDialog() != null);
		Dialog d = faultDialog();
		Spinner reasons = (Spinner) d.findViewById(R.id.dialog_sp_gzReason);
		Screens.waitFor(() -> reasons.getAdapter() != null);
		((EditText) d.findViewById(R.id.dialog_et_gzWay)).setText("更换整流模块");
		tap(d.findViewById(R.id.dialog_btn_ok));
		Screens.waitFor(() -> "正在发电".equals(order("1").get("status").getAsString()));
		assertEquals("正在发电", order("1").get("status").getAsString());
	}

	/** The fault dialog that the start of generation shows when the order asks for a reply. */
	private static Dialog faultDialog() {
		return ShadowDialog.getShownDialogs().stream().filter(x -> x.findViewById(R.id.dialog_sp_gzReason) != null)
				.findFirst().orElse(null);
	}

	@Test
	public void pauseAndRecoveryAreRecorded() throws Exception {
		order("2").addProperty("status", "正在发电");
		FadianDetailZFActivity a = open(FadianDetailZFActivity.class, "2", "zf", "ArteryGdCommonController");
		android.view.View toggle = FadianArriveEngineRoomTest.withText(a.getWindow().getDecorView(), "暂停发电");
		tap(toggle);
		Screens.waitFor(() -> "状态修改成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("已暂停", order("2").get("status").getAsString());
		tap(toggle);
		Screens.waitFor(() -> "正在发电".equals(order("2").get("status").getAsString()));
		assertEquals(2, order("2").getAsJsonArray("pauses").size());
		// generation runs on after the recovery: the completion adds that time to the time before the pause
		long beforePause = Long.parseLong(order("2").get("fdTime").getAsString());
		Thread.sleep(1100);
		engineRoom(a, "完成发电");
		Screens.waitFor(a::isFinishing);
		assertTrue(Long.parseLong(order("2").get("fdTime").getAsString()) >= beforePause + 1000);
	}

	@Test
	public void anOpenScreenWithoutLocalStepsOutlastsAnotherOrderBeingTaken() throws Exception {
		JsonObject other = order("2").deepCopy();
		other.addProperty("id", "3");
		NetMaintainServer.store().add("fdOrders", other);
		open(FadianDetailZFActivity.class, "2", "zf", "ArteryGdCommonController");
		FadianDetailZFActivity b = open(FadianDetailZFActivity.class, "3", "zf", "ArteryGdCommonController");
		tap(FadianArriveEngineRoomTest.withText(b.getWindow().getDecorView(), "接单"));
		assertTrue(Screens.waitFor(() -> "待出发".equals(order("3").get("status").getAsString())));
	}

	@Test
	public void generationOnOneOrderAddsNoTimeToAnother() throws Exception {
		JsonObject other = order("1").deepCopy();
		other.addProperty("id", "3");
		NetMaintainServer.store().add("fdOrders", other);
		FadianDetailActivity a = open(FadianDetailActivity.class, "1", "jz", "GdCommonController");
		tap(a.pauseAndRestoreBtn);
		Screens.waitFor(() -> "正在发电".equals(order("1").get("status").getAsString()));
		Thread.sleep(1100);
		FadianDetailActivity b = open(FadianDetailActivity.class, "3", "jz", "GdCommonController");
		tap(b.pauseAndRestoreBtn);
		Screens.waitFor(() -> order("3").has("pauses"));
		Screens.settle();
		// order 3 has never generated: order 1's running time is not its own
		assertEquals("0", order("3").get("fdTime").getAsString());
	}

	@Test
	public void aGeneratingOrderKeepsItsOwnStartTime() throws Exception {
		order("2").addProperty("status", "正在发电");
		JsonObject other = order("2").deepCopy();
		other.addProperty("id", "3");
		NetMaintainServer.store().add("fdOrders", other);
		open(FadianDetailZFActivity.class, "2", "zf", "ArteryGdCommonController");
		Thread.sleep(5100);
		FadianDetailZFActivity b = open(FadianDetailZFActivity.class, "3", "zf", "ArteryGdCommonController");
		tap(b.pauseAndRestoreBtn);
		Screens.waitFor(() -> "已暂停".equals(order("3").get("status").getAsString()));
		Screens.settle();
		// order 3 ran from its own opening, not from order 2's five seconds earlier (times are kept to the second)
		assertTrue(Long.parseLong(order("3").get("fdTime").getAsString()) <= 3000);
	}

	@Test
	public void pauseOfAnOrderTheServerDoesNotHoldIsRefused() throws Exception {
		FadianDetailActivity a = open(FadianDetailActivity.class, "1", "jz", "GdCommonController");
		NetMaintainServer.store().remove("fdOrders", "1");
		tap(FadianArriveEngineRoomTest.withText(a.getWindow().getDecorView(), "恢复发电"));
		// The screen's own location check may toast too, so the refusal is looked for among all toasts.
		Screens.waitFor(() -> ShadowToast.showedToast("服务器异常，请与管理员联系！"));
		assertTrue(ShadowToast.showedToast("服务器异常，请与管理员联系！"));
	}

	@Test
	public void transferPassesTheOrderOn() throws Exception {
		FadianDetailActivity a = open(FadianDetailActivity.class, "1", "jz", "GdCommonController");
		tap(FadianArriveEngineRoomTest.withText(a.getWindow().getDecorView(), "转派"));
		Intent it = Screens.nextStarted(a);
		FadianZhuanpaiActivity z = Robolectric.buildActivity(FadianZhuanpaiActivity.class, it).setup().get();
		Screens.waitFor(() -> Screens.describe(z).contains("李四"));
		tap(FadianArriveEngineRoomTest.withText(z.getWindow().getDecorView(), z.getString(R.string.xunjianok)));
		Screens.waitFor(() -> "转派成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("转派成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(!"1001".equals(order("1").get("userId").getAsString()));
	}
}
