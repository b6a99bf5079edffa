package com.caldanor.bss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.DBHelper;
import com.caldanor.bss.common.HTTPConnectionManager;
import com.caldanor.bss.controlList.GonchengWorkInfoGX;
import com.caldanor.bss.gdmanager.bean.GdInfo;
import com.caldanor.bss.gdmanager.db.GdManagerDbHelper;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.time.Duration;

import netmaintain.NetMaintainServer;

/** Inspection and maintenance-agent acceptance orders, and the dynamic steps of LAN/artery faults, worked on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InspectOrderTest {

	private DeclareVar app;

	@Before
	public void setUp() throws Exception {
		app = Screens.signedIn("1004", "zhaoliu");
	}

	private static JsonObject order(String gdId) {
		return NetMaintainServer.store().first("workorders", "gdId", gdId);
	}

	private static String state(String gdId) {
		return order(gdId).get("state").getAsString();
	}

	/** The detail screen's intent as the work-order list builds it (detail fetched from the controller). */
	private static Intent detail(Class<?> screen, String controller, String gdId, String type, String zyType)
			throws Exception {
		String detail = HTTPConnectionManager.getInstances().returnRequestData1(InspectTest.url(controller + "/gdDetail/")
				+ URLEncoder.encode("{workId:'" + gdId + "',workType:'" + type + "'}", "utf-8"));
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("zyType", zyType)
				.putExtra("detailStr", detail).putExtra("gdID", gdId).putExtra("worktype", type);
	}

	private static <T extends Activity> T start(Class<T> c, Intent it) {
		T a = Robolectric.buildActivity(c, it).setup().get();
		Screens.settle();
		return a;
	}

	/** Taps a button a while after any earlier tap (the app drops quick double taps). */
	private static void tap(View v) {
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		assertTrue("button not enabled: " + ((Button) v).getText(), v.isEnabled());
		v.performClick();
	}

	private static void gpsFix(Context c) {
		Screens.gpsFix(c, 28.2101, 112.9401);
	}

	/** A photo as the camera screen leaves it. */
	private static String photo(String name) throws Exception {
		File f = new File(Environment.getExternalStorageDirectory(), name);
		FileOutputStream out = new FileOutputStream(f);
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		return f.getPath();
	}

	@Test
	public void inspectionOrderIsWorkedThroughAndItsCheckFormSubmitted() throws Exception {
		// opened from the work-order list (menu 1004) as the user finds it
		GdManagerListActivity list = Robolectric.buildActivity(GdManagerListActivity.class).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.lv_db_list_gd);
		Screens.waitFor(() -> rows.getAdapter() != null);
		shadowOf(rows).performItemClick(1);
		Intent opened = Screens.nextStarted(list);
		assertEquals(XunjianDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("XJ4002", opened.getStringExtra("gdID"));
		XunjianDetailActivity d = start(XunjianDetailActivity.class, opened);
		assertTrue(Screens.describe(d).contains("河西基站季度巡检"));
		tap(d.receiveBtn);
		assertTrue(Screens.waitFor(() -> "待出发".equals(state("XJ4002"))));
		tap(d.gotoBtn);
		gpsFix(d);
		assertTrue(Screens.waitFor(() -> "待到达".equals(state("XJ4002"))));

		tap(d.arriveBtn);
		Intent arrive = Screens.nextStarted(d);
		assertEquals(ArriveEngineRoom.class.getName(), arrive.getComponent().getClassName());
		app.setPhoto(photo("arrive.jpg"));
		app.setPhototime("2024-06-08 10:00:00");
		shadowOf(d).receiveResult(arrive, Activity.RESULT_OK, new Intent());

		tap(d.beginBtn);
		gpsFix(d);
		Intent form = Screens.nextStarted(d);
		assertEquals(XunjianProcessActivity.class.getName(), form.getComponent().getClassName());
		XunjianProcessActivity p = start(XunjianProcessActivity.class, form);
		p.findViewById(101).performClick();
		((EditText) p.findViewById(203)).setText("26");
		p.findViewById(R.id.saveBtn).performClick();
		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());

		tap(d.completeBtn);
		Intent complete = Screens.nextStarted(d);
		app.setPhoto2(photo("complete.jpg"));
		app.setPhotoTime2("2024-06-08 11:00:00");
		shadowOf(d).receiveResult(complete, Activity.RESULT_OK, new Intent());
		assertTrue(Screens.waitFor(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("待审核校验", state("XJ4002"));
		assertEquals("closed", order("XJ4002").get("status").getAsString());
		String result = order("XJ4002").get("checkResult").getAsString();
		assertTrue(result, result.matches("(?s).*id=\"101\" value=\"\" checked=\"true\".*") && result.contains("value=\"26\""));
		assertTrue(order("XJ4002").get("attachments").toString().contains("photoEnd"));
	}

	@Test
	public void confirmingAnInspectionOrderAsMineMakesItWaitToBeAccepted() throws Exception {
		XunjianDetailActivity d = start(XunjianDetailActivity.class,
				detail(XunjianDetailActivity.class, "GdCommonController", "XJ4001", "巡检", "jz"));
		assertTrue(d.verifyBtn.isEnabled() && !d.receiveBtn.isEnabled());
		tap(d.verifyBtn);
		Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent list = Screens.nextStarted(d);
		assertEquals(GdManagerListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
		assertEquals("待接单(维护人员)", state("XJ4001"));
	}

	/** A maintenance-agent acceptance order of the base-station, room-distribution and artery professions; the attachment's name has a quote. */
	@Test
	public void acceptanceOrderIsWorkedThroughWithItsAttachment() throws Exception {
		Object[][] screens = { { DaiweiDetailActivity.class, "GdCommonController", "YS1007", "jz", "河西基站工程验收", "1001" },
				{ DaiweiDetailZFActivity.class, "ArteryGdCommonController", "YS4011", "zf", "五一广场室分工程验收", "1004" },
				{ DaiweiDetailGXActivity.class, "ArteryGdCommonController", "YS4009", "gx", "长株干线工程验收", "1004" } };
		new File(Environment.getExternalStorageDirectory(), "张工's验收报告.doc").createNewFile();
		for (Object[] s : screens) {
			String gdId = (String) s[2];
			app.setacountID((String) s[5]); // the order's own maintenance agent
			DaiweiBaseWindow d = (DaiweiBaseWindow) start((Class<? extends Activity>) s[0],
					detail((Class<?>) s[0], (String) s[1], gdId, "工程验收", (String) s[3]));
			assertTrue(Screens.describe(d).contains((String) s[4]));
			tap(d.receiveBtn);
			assertTrue(Screens.waitFor(() -> "待出发".equals(state(gdId))));
			tap(d.gotoBtn);
			gpsFix(d);
			assertTrue(Screens.waitFor(() -> "待开始验收".equals(state(gdId))));
			tap(d.arriveBtn);
			Intent arrive = Screens.nextStarted(d);
			app.setPhoto(photo("arrive.jpg"));
			app.setPhototime("2024-06-08 10:00:00");
			shadowOf(d).receiveResult(arrive, Activity.RESULT_OK, new Intent());
			tap(d.beginBtn);
			gpsFix(d);
			assertTrue(gdId, Screens.waitFor(() -> "待提交文档".equals(state(gdId))));
			assertTrue(order(gdId).get("steps").toString().matches(".*\"realPc\":\"\\d+\".*")); // arrival distance

			tap(d.completeBtn);
			Intent pick = Screens.nextStarted(d);
			FileExplorerActivity f = start(FileExplorerActivity.class, pick);
			for (int i = 0; i < f.getListAdapter().getCount(); i++) {
				if (f.getListAdapter().getItem(i).toString().contains("title=张工's验收报告.doc")) {
					shadowOf(f.getListView()).performItemClick(i);
				}
			}
			shadowOf(d).receiveResult(pick, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
			assertTrue(gdId, Screens.waitFor(() -> "待确认验收".equals(state(gdId))));
			String files = String.valueOf(order(gdId).get("attachments"));
			assertTrue(files, files.contains("file:张工's验收报告.doc"));
			assertTrue(gdId, order(gdId).get("steps").toString().contains("\"attachName\":\"张工's验收报告.doc\""));
		}
	}

	@Test
	public void dynamicStepOfAnArteryFaultIsSubmittedAndShownInItsFlow() throws Exception {
		String detail = HTTPConnectionManager.getInstances().returnRequestData1(
				InspectTest.url("arteryFaultGdQueryController/bilateralGdDetail/") + URLEncoder.encode("{userId:'1004',id:'GX4012'}", "utf-8"));
		Intent it = new Intent(app, Act1.class).putExtra("gxdetailStr", detail).putExtra("id", "GX4012")
				.putExtra("source", "gx").putExtra("unilateral", "no");
		Act1 a1 = start(Act1.class, it);
		assertTrue(Screens.describe(a1).contains("长沙-株洲二干10G系统"));
		a1.findViewById(R.id.hj_btn).performClick();
		DynamicHjActivity hj = start(DynamicHjActivity.class, Screens.nextStarted(a1));
		hj.findViewById(R.id.btn_sub).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请填写"));
		assertEquals("待接单", state("GX4012"));
		EditText remark = (EditText) ((LinearLayout) ((LinearLayout) hj.findViewById(R.id.main_hj)).getChildAt(0)).getChildAt(1);
		remark.setText("已到站抢修");
		hj.findViewById(R.id.btn_sub).performClick();
		assertTrue(Screens.waitFor(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("待处理", state("GX4012"));

		Act2 a2 = start(Act2.class, it);
		InspectTest.view(a2, "接单").performClick();
		assertTrue(Screens.waitFor(() -> Screens.describe(a2).contains("已到站抢修")));
		assertTrue(Screens.describe(a2).contains("处理人 :\n赵六"));
	}

	@Test
	public void arrivalNeedsAPhotoBeforeReturning() throws Exception {
		Intent it = new Intent(app, ArriveEngineRoom.class).putExtra("huanJie", "arrive").putExtra("source", "xunjianDetail")
				.putExtra("detailStr", "{state:'待到达',detaillist:[{title:'工单主题',value:'河西基站季度巡检'}]}");
		ArriveEngineRoom r = start(ArriveEngineRoom.class, it);
		assertTrue(Screens.describe(r).contains("河西基站季度巡检"));
		InspectTest.view(r, "拍照").performClick();
		assertEquals("经纬度尚未获取到，请先获取经纬度！", ShadowToast.getTextOfLatestToast());
		gpsFix(r);
		assertTrue(Screens.waitFor(() -> Screens.describe(r).contains("28.21")));
		InspectTest.view(r, "拍照").performClick();
		Intent camera = Screens.nextStarted(r);
		assertEquals(CamraActivity.class.getName(), camera.getComponent().getClassName());
		shadowOf(r).receiveResult(camera, Activity.RESULT_OK, new Intent());
		assertEquals("请先拍照", ShadowToast.getTextOfLatestToast());
		assertTrue(!r.isFinishing());
		app.setPhoto(photo("arrive.jpg"));
		app.setPhototime("2024-06-08 10:00:00");
		shadowOf(r).receiveResult(camera, Activity.RESULT_OK, new Intent());
		assertEquals(Activity.RESULT_OK, shadowOf(r).getResultCode());
	}
	/** Each profession's screen, opened as its list opens it, takes the order; the server then waits for departure. */
	@Test
	public void everyProfessionsScreenAcceptsItsOrder() throws Exception {
		Object[][] screens = { { XunjianDetailBDActivity.class, "lanGdCommonController", "XJ4003", "巡检", "bd" },
				{ XunjianDetailGXActivity.class, "ArteryGdCommonController", "XJ4004", "巡检", "gx" },
				{ XunjianDetailJKActivity.class, "clientGdCommonController", "XJ4005", "巡检", "jk" },
				{ XunjianDetailZFActivity.class, "ArteryGdCommonController", "XJ4006", "巡检", "zf" },
				{ DaiweiDetailBDActivity.class, "lanGdCommonController", "YS4008", "工程验收", "bd" },
				{ DaiweiDetailGXActivity.class, "ArteryGdCommonController", "YS4009", "工程验收", "gx" },
				{ DaiweiDetailJKActivity.class, "clientGdCommonController", "YS4010", "工程验收", "jk" },
				{ DaiweiDetailZFActivity.class, "ArteryGdCommonController", "YS4011", "工程验收", "zf" } };
		for (Object[] s : screens) {
			String gdId = (String) s[2];
			Intent it = detail((Class<?>) s[0], (String) s[1], gdId, (String) s[3], (String) s[4]).putExtra("workid", gdId);
			DaiweiBaseWindow d = (DaiweiBaseWindow) start((Class<? extends Activity>) s[0], it);
			assertTrue(gdId + "\n" + Screens.describe(d), Screens.describe(d).contains(order(gdId).get("title").getAsString()));
			tap(d.receiveBtn);
			assertTrue(gdId + " " + state(gdId), Screens.waitFor(() -> "待出发".equals(state(gdId))));
			assertTrue(gdId, d.gotoBtn.isEnabled() && !d.receiveBtn.isEnabled());
		}
	}

	/** A stored begin step is sent by the screen's observer with its own time, not the arrival's. */
	@Test
	public void gxInspectionSendsTheBeginStepWithItsBeginTime() throws Exception {
		ActivityController<XunjianDetailGXActivity> c = Robolectric.buildActivity(XunjianDetailGXActivity.class,
				detail(XunjianDetailGXActivity.class, "ArteryGdCommonController", "XJ4004", "巡检", "gx").putExtra("workid", "XJ4004")).setup();
		Screens.settle();
		GonchengWorkInfoGX info = new GonchengWorkInfoGX();
		info.setWorkId("XJ4004");
		info.setWorktype("巡检");
		info.setUserId("1004");
		info.setHjName_dz("待到达开始巡检");
		info.setDateS_dz("2024-06-08 10:00:00");
		info.setHjName_ks("待到达开始巡检");
		info.setDateS_ks("2024-06-08 10:20:00");
		DBHelper db = new DBHelper(app);
		db.updateGongchenDZInfoGX(info, false);
		db.updateGongchenKSInfoGX(info, true);
		assertTrue(Screens.waitFor(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("2024-06-08 10:20:00", order("XJ4004").getAsJsonArray("steps").get(0).getAsJsonObject().get("dateS").getAsString());
		c.pause().stop().destroy();
	}

	/** Taken and left in one go: the departure deadline kept for sending is the taking time plus the order's cfTime (30 minutes). */
	@Test
	public void departureDeadlineIsTheTakingTimePlusTheDepartureTime() throws Exception {
		XunjianDetailBDActivity d = start(XunjianDetailBDActivity.class,
				detail(XunjianDetailBDActivity.class, "lanGdCommonController", "XJ4003", "巡检", "bd").putExtra("workid", "XJ4003"));
		tap(d.receiveBtn);
		assertTrue(Screens.waitFor(() -> "待出发".equals(state("XJ4003"))));
		tap(d.gotoBtn);
		gpsFix(d);
		assertTrue(Screens.waitFor(() -> "待到达".equals(state("XJ4003"))));
		GdInfo row = new GdManagerDbHelper(app).open().inquerySingleGdInfo("XJ4003", "巡检", "bd", "1004"); // the record the order's completion sends
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		assertEquals(30 * 60 * 1000L, f.parse(row.getProTime_cf()).getTime() - f.parse(row.getDateS_jd()).getTime());
	}

	/** The screen is made anew on the same order after taking it (the phone turned): departing still works. */
	@Test
	public void orderTakenBeforeTheScreenIsMadeAnewDeparts() throws Exception {
		Intent it = detail(XunjianDetailJKActivity.class, "clientGdCommonController", "XJ4005", "巡检", "jk").putExtra("workid", "XJ4005");
		ActivityController<XunjianDetailJKActivity> c = Robolectric.buildActivity(XunjianDetailJKActivity.class, it).setup();
		Screens.settle();
		tap(c.get().receiveBtn);
		assertTrue(Screens.waitFor(() -> "待出发".equals(state("XJ4005"))));
		c.recreate();
		Screens.settle();
		tap(c.get().gotoBtn);
		gpsFix(c.get());
		assertTrue(Screens.waitFor(() -> "待到达".equals(state("XJ4005"))));
	}

	/** The distance shown is the one from the fix (28.2101, 112.9401) to the station (28.2089, 112.9388). */
	@Test
	public void distanceToTheStationIsShownFromTheFix() throws Exception {
		DaiweiDetailActivity d = start(DaiweiDetailActivity.class,
				detail(DaiweiDetailActivity.class, "GdCommonController", "YS4007", "工程验收", "jz"));
		gpsFix(d);
		Screens.waitFor(() -> "185".equals(d.distanceTV.getText().toString()));
		assertEquals("185", d.distanceTV.getText().toString());
	}

	@Test
	public void inspectionWithoutATemplateOnTheServerIsRefused() throws Exception {
		order("XJ4002").addProperty("state", "待完成巡检");
		NetMaintainServer.store().collection("inspectTemplates").clear();
		XunjianDetailActivity d = start(XunjianDetailActivity.class,
				detail(XunjianDetailActivity.class, "GdCommonController", "XJ4002", "巡检", "jz"));
		tap(d.beginBtn);
		gpsFix(d);
		assertTrue(Screens.waitFor(() -> "服务器模板配置有误，请与管理员联系，检查服务器模板配置！".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(d.beginBtn.isEnabled());
	}

	@Test
	public void professionMenusOpenTheirLists() {
		XunjianSelectGenerateActivity x = start(XunjianSelectGenerateActivity.class, new Intent(app, XunjianSelectGenerateActivity.class));
		x.findViewById(R.id.gxBtnX).performClick();
		assertEquals(GXBaseStationActivity.class.getName(), Screens.nextStarted(x).getComponent().getClassName());
		DaiweiSelectGenerateActivity d = start(DaiweiSelectGenerateActivity.class, new Intent(app, DaiweiSelectGenerateActivity.class));
		assertTrue(!Screens.describe(d).contains("本地网传输故障工单"));
		d.findViewById(R.id.bd).performClick();
		d.findViewById(R.id.bdGuzhangBtn).performClick();
		Intent list = Screens.nextStarted(d);
		assertEquals(GXGuzhangListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("bd", list.getStringExtra("source"));
	}
}
