package com.caldanor.bss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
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

import java.net.URLEncoder;
import java.time.Duration;

import netmaintain.NetMaintainServer;

/** Fault and complaint orders: the detail screens' steps, process form, alarm time, transfer, extension, LAN/artery faults. */
@RunWith(RobolectricTestRunner.class)
public class FaultTest {

	private DeclareVar app;

	/** What the client fault's process form answers. */
	private static final Intent JK_PROCESSED = new Intent().putExtra("measureStr", "熔接光缆2芯")
			.putExtra("faultTypesStr", "传输故障").putExtra("faultReasonsStr", "光缆中断");

	@Before
	public void setUp() throws Exception {
		Screens.server();
		app = (DeclareVar) RuntimeEnvironment.getApplication();
		signIn("1001", "zhangsan");
		ConfigUtils.getInstances().WriteServerPath(app.getString(R.string.serverpath), app);
	}

	private void signIn(String id, String name) {
		app.setacountID(id);
		app.setAccounts(name);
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
		String url = "http://" + RuntimeEnvironment.getApplication().getString(R.string.serverpath) + "/NetMaintain/"
				+ controller + "/gdDetail/" + URLEncoder.encode("{workId:'" + gdId + "',workType:'" + type + "'}", "utf-8");
		String detail = HTTPConnectionManager.getInstances().returnRequestData1(url);
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("zyType", zyType)
				.putExtra("detailStr", detail).putExtra("gdID", gdId).putExtra("worktype", type);
	}

	/** Opens row i of a profession work list (as the user taps it) and returns the intent it starts. */
	private static Intent fromList(Class<? extends Activity> list, int i) {
		Activity l = Robolectric.buildActivity(list).setup().get();
		ListView lv = (ListView) l.findViewById(R.id.tab1_list_lv);
		Screens.waitFor(() -> lv.getAdapter() != null);
		shadowOf(lv).performItemClick(i);
		return Screens.nextStarted(l);
	}

	/** Opens row i of the work-order management list (menu 1004) and returns the intent it starts. */
	private static Intent fromManagerList(int i) {
		GdManagerListActivity l = Robolectric.buildActivity(GdManagerListActivity.class).setup().get();
		ListView lv = (ListView) l.findViewById(R.id.lv_db_list_gd);
		Screens.waitFor(() -> lv.getAdapter() != null);
		shadowOf(lv).performItemClick(i);
		return Screens.nextStarted(l);
	}

	private static <T extends Activity> T start(Class<T> c, Intent it) {
		T a = Robolectric.buildActivity(c, it).setup().get();
		Screens.settle();
		return a;
	}

	/** Taps a button a while after any earlier tap (the app drops quick double taps). */
	private static void tap(android.view.View v) {
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		v.performClick();
	}

	private static void confirmDialog() {
		Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** The shown button with this text. */
	private static Button button(Activity a, String text) {
		java.util.ArrayList<android.view.View> found = new java.util.ArrayList<android.view.View>();
		a.getWindow().getDecorView().findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
		for (android.view.View v : found) {
			if (v instanceof Button && text.equals(((Button) v).getText().toString())) {
				return (Button) v;
			}
		}
		throw new AssertionError("no button " + text);
	}

	private static Object field(Object o, String name) {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				java.lang.reflect.Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}

	private static void gpsFix(Context c) {
		Screens.gpsFix(c, 28.1901, 112.9801);
	}

	/**
	 * Works an accepted order on its detail screen up to the wait for recovery: departure with a fix, arrival
	 * (the arrive screen's fix and photo given), processing (the given form's answer, or the form filled when
	 * null), then 处理完成 on the completion screen as the user does it: the alarm's clearing time, a photo, the
	 * evaluation.
	 */
	private void workThrough(DaiweiBaseWindow d, String gdId, Intent processed) {
		tap(d.gotoBtn);
		gpsFix(d);
		Screens.waitFor(() -> "待到达".equals(state(gdId)));
		app.setIsGps("true");
		app.setLongtitude("112.9801");
		app.setLatitude("28.1901");
		app.setPhototime("2024-06-01 10:00:00");
		tap(d.arriveBtn);
		Intent arrive = shadowOf(d).getNextStartedActivity();
		if (arrive != null) {
			shadowOf(d).receiveResult(arrive, Activity.RESULT_OK, new Intent());
		}
		tap(d.beginBtn);
		Intent form = Screens.nextStarted(d);
		if (processed == null) {
			GuzhangDetectProActivity p = start(GuzhangDetectProActivity.class, form);
			Spinner reasons = (Spinner) p.findViewById(R.id.faultReasonsSP);
			((Spinner) p.findViewById(R.id.faultTypesSP)).setSelection(1);
			Screens.waitFor(() -> reasons.getAdapter() != null && "板件故障".equals(String.valueOf(reasons.getSelectedItem())));
			((EditText) p.findViewById(R.id.measuresSP)).setText("更换板件1块");
			p.findViewById(R.id.okBtn).performClick();
			processed = shadowOf(p).getResultIntent();
		}
		shadowOf(d).receiveResult(form, Activity.RESULT_OK, processed);
		tap(d.completeBtn);
		Intent done = Screens.nextStarted(d);
		org.robolectric.android.controller.ActivityController<GuzhangArriveEngineRoomNew> completion = Robolectric
				.buildActivity(GuzhangArriveEngineRoomNew.class, done).setup();
		Screens.settle();
		GuzhangArriveEngineRoomNew c = completion.get();
		button(c, app.getString(R.string.xunjiangettime)).performClick();
		Screens.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("故障告警消除的时间是"));
		app.setPhoto2("/sdcard/complete.jpg");
		app.setPhotoTime2("2024-06-01 11:00:00");
		button(c, app.getString(R.string.order_evaluate)).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.submit_btn).performClick();
		shadowOf(d).receiveResult(done, Activity.RESULT_OK, shadowOf(c).getResultIntent());
		// As the platform does with a finished screen: destroying it cancels its GPS check, whose
		// "use LBS?" dialog would otherwise come up over a later case's dialog.
		completion.pause().stop().destroy();
		Screens.waitFor(() -> "待确认恢复".equals(state(gdId)));
	}

	@Test
	public void faultOrderIsWorkedThroughAndSubmitted() throws Exception {
		GuzhangDetailActivity d = start(GuzhangDetailActivity.class, fromList(WorkOrderActivity.class, 0));
		assertTrue(Screens.describe(d).contains("城东基站退服故障"));
		assertTrue(d.receiveBtn.isEnabled());
		tap(d.receiveBtn);
		tap(d.gotoBtn);
		gpsFix(d);
		Screens.waitFor(() -> "待到达".equals(state("GZ1001")));
		assertEquals("待到达", state("GZ1001"));

		tap(d.arriveBtn);
		app.setIsGps("true"); // what the arrive screen leaves: its fix and photo
		app.setLongtitude("112.9801");
		app.setLatitude("28.1901");
		app.setPhototime("2024-06-01 10:00:00");
		shadowOf(d).receiveResult(Screens.nextStarted(d), Activity.RESULT_OK, new Intent());
		tap(d.beginBtn);
		shadowOf(d).receiveResult(Screens.nextStarted(d), Activity.RESULT_OK,
				new Intent().putExtra("measureStr", "熔接光缆2芯").putExtra("faultTypesStr", "传输故障")
						.putExtra("faultReasonsStr", "光缆中断").putExtra("deviceManuStr", "华为").putExtra("deviceStr", "BBU3900"));
		Screens.waitFor(() -> "正在处理".equals(state("GZ1001")));
		assertTrue(d.completeBtn.isEnabled());
		tap(d.completeBtn);
		shadowOf(d).receiveResult(Screens.nextStarted(d), Activity.RESULT_OK,
				new Intent().putExtra("evaluateValue", "满意").putExtra("otherValue", ""));
		// the begin step's upload showed the same toast; the completion's closes the screen
		Screens.waitFor(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast()) && d.isFinishing());
		assertEquals("待确认恢复", state("GZ1001"));
		assertTrue(order("GZ1001").get("steps").toString().contains("熔接光缆2芯"));
		assertTrue(d.isFinishing());
		// the completion's save makes the stored-steps observer send the steps once more; its answer comes in here
		Screens.settle();
	}

	@Test
	public void roomDistributionFaultIsConfirmedThenWorkedThroughToRecovery() {
		Screens.nextStarted(Robolectric.buildActivity(WelcomeActivity.class).setup().get()); // the start makes the local store
		signIn("1003", "wangwu");
		GuzhangDetailZFActivity d = start(GuzhangDetailZFActivity.class, fromList(ZFWorkOrderActivity.class, 0));
		assertTrue(Screens.describe(d).contains("五一广场室分故障"));
		assertFalse(d.receiveBtn.isEnabled());
		tap(d.verifyBtn);
		confirmDialog();
		Screens.waitFor(() -> d.receiveBtn.isEnabled());
		assertEquals("待接单(维护员)", state("ZF1013"));
		tap(d.receiveBtn);
		Screens.waitFor(() -> "待出发".equals(state("ZF1013")));
		order("ZF1013").addProperty("alarmClearTime", "2024-06-06 11:00:00");
		workThrough(d, "ZF1013", null);
		assertEquals("待确认恢复", state("ZF1013"));
		assertTrue(order("ZF1013").get("steps").toString().contains("更换板件1块"));
		assertTrue(order("ZF1013").get("steps").toString().contains("\"evaluateValue\":\"满意\""));
	}

	@Test
	public void clientFaultFromItsListIsWorkedThroughToRecovery() {
		signIn("1003", "wangwu");
		order("JK1012").addProperty("state", "待接单(驻点负责人)");
		GuzhangDetailJKActivity_bakup d = start(GuzhangDetailJKActivity_bakup.class, fromList(JKWorkOrderActivity.class, 0));
		assertTrue(d.zhuanpaiBtn.isEnabled());
		tap(d.receiveBtn);
		Screens.waitFor(() -> "待出发".equals(state("JK1012")));
		assertEquals("待出发", state("JK1012"));
		workThrough(d, "JK1012", JK_PROCESSED);
		assertEquals("待确认恢复", state("JK1012"));
	}

	@Test
	public void clientFaultFromTheManagementListIsWorkedThroughToRecovery() {
		signIn("1003", "wangwu");
		order("JK1012").addProperty("state", "待接单(维护员)");
		GuzhangDetailJKActivity d = start(GuzhangDetailJKActivity.class, fromManagerList(0));
		tap(d.receiveBtn);
		Screens.waitFor(() -> "待出发".equals(state("JK1012")));
		workThrough(d, "JK1012", JK_PROCESSED);
		assertEquals("待确认恢复", state("JK1012"));
	}

	@Test
	public void arrivalNeedsAFixThenAPhoto() throws Exception {
		GuzhangArriveEngineRoom a = start(GuzhangArriveEngineRoom.class,
				new Intent(app, GuzhangArriveEngineRoom.class).putExtra("huanJie", "arrive").putExtra("detailStr",
						detail(GuzhangDetailActivity.class, "GdCommonController", "GZ1001", "故障", "jz").getStringExtra("detailStr")));
		assertTrue(Screens.describe(a).contains("城东基站退服故障"));
		Button photo = button(a, app.getString(R.string.xunjiangetphoto));
		photo.performClick();
		assertEquals("经纬度尚未获取到，请先获取经纬度！", ShadowToast.getTextOfLatestToast());
		gpsFix(a);
		Screens.waitFor(() -> app.getIsGps() != null);
		photo.performClick();
		Intent camera = Screens.nextStarted(a);
		assertEquals(CamraActivity.class.getName(), camera.getComponent().getClassName());
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals("请先拍照", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		app.setPhoto("/sdcard/arrive.jpg"); // what the camera screen records
		app.setPhototime("2024-06-01 10:00:00");
		photo.performClick();
		shadowOf(a).receiveResult(Screens.nextStarted(a), Activity.RESULT_OK, null);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());
	}

	@Test
	public void processFormChecksTheMeasureAgainstTheReasonsPattern() throws Exception {
		start(GuzhangDetailActivity.class,
				detail(GuzhangDetailActivity.class, "GdCommonController", "GZ1001", "故障", "jz")).finish();
		GuzhangDetectProActivity p = start(GuzhangDetectProActivity.class,
				new Intent(app, GuzhangDetectProActivity.class).putExtra("zyType", "jz"));
		Spinner types = (Spinner) p.findViewById(R.id.faultTypesSP);
		Spinner reasons = (Spinner) p.findViewById(R.id.faultReasonsSP);
		types.setSelection(1);
		Screens.waitFor(() -> reasons.getAdapter() != null && "板件故障".equals(String.valueOf(reasons.getSelectedItem())));
		EditText measure = (EditText) p.findViewById(R.id.measuresSP);
		measure.setText("换了一块板");
		p.findViewById(R.id.okBtn).performClick();
		assertEquals("格式不对，请输入如\"更换板件1块\"的信息！", ShadowToast.getTextOfLatestToast());
		measure.setText("更换板件2块");
		p.findViewById(R.id.okBtn).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
		assertEquals("更换板件2块", shadowOf(p).getResultIntent().getStringExtra("measureStr"));
		Screens.settle(); // the reason lists still on their way
	}

	@Test
	public void processFormTakesAnyMeasureForAReasonWithoutPattern() throws Exception {
		NetMaintainServer.store().first("faultReasons", "REASON", "板件故障").addProperty("REGEX", "");
		start(GuzhangDetailActivity.class,
				detail(GuzhangDetailActivity.class, "GdCommonController", "GZ1001", "故障", "jz")).finish();
		GuzhangDetectProActivity p = start(GuzhangDetectProActivity.class,
				new Intent(app, GuzhangDetectProActivity.class).putExtra("zyType", "jz"));
		Spinner reasons = (Spinner) p.findViewById(R.id.faultReasonsSP);
		((Spinner) p.findViewById(R.id.faultTypesSP)).setSelection(1);
		Screens.waitFor(() -> reasons.getAdapter() != null && "板件故障".equals(String.valueOf(reasons.getSelectedItem())));
		((EditText) p.findViewById(R.id.measuresSP)).setText("换了一块主控板");
		p.findViewById(R.id.okBtn).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
		assertEquals("换了一块主控板", shadowOf(p).getResultIntent().getStringExtra("measureStr"));
		Screens.settle(); // the reason lists still on their way
	}

	@Test
	public void processFormOffersTheBoardsOfTheChosenMaker() throws Exception {
		start(GuzhangDetailActivity.class,
				detail(GuzhangDetailActivity.class, "GdCommonController", "GZ1001", "故障", "jz")).finish();
		GuzhangDetectProActivity p = start(GuzhangDetectProActivity.class,
				new Intent(app, GuzhangDetectProActivity.class).putExtra("zyType", "jz"));
		Spinner makers = (Spinner) p.findViewById(R.id.deviceManuSP);
		Spinner boards = (Spinner) p.findViewById(R.id.deviceSP);
		makers.setSelection(1);
		Screens.waitFor(() -> "中兴".equals(String.valueOf(makers.getSelectedItem())) && boards.getAdapter().getCount() == 1);
		assertEquals("中兴", String.valueOf(makers.getSelectedItem()));
		assertEquals(1, boards.getAdapter().getCount());
		assertEquals("B8200", String.valueOf(boards.getSelectedItem()));
	}

	@Test
	public void alarmClearTimeComesFromTheServerElseIsAskedFor() throws Exception {
		Intent it = new Intent(app, GuzhangArriveEngineRoomNew.class).putExtra("zyType", "jz").putExtra("workId", "GZ1001")
				.putExtra("huanJie", "complete")
				.putExtra("detailStr", detail(GuzhangDetailActivity.class, "GdCommonController", "GZ1001", "故障", "jz")
						.getStringExtra("detailStr"));
		GuzhangArriveEngineRoomNew a = start(GuzhangArriveEngineRoomNew.class, it);
		Button getTime = button(a, app.getString(R.string.xunjiangettime));
		getTime.performClick();
		Screens.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("故障告警消除的时间是"));
		assertEquals("故障告警消除的时间是:2024-06-01 10:05:00", ShadowToast.getTextOfLatestToast());

		order("GZ1001").addProperty("alarmClearTime", "");
		getTime.performClick();
		Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.gettime) != null);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void faultIsTransferredToAnotherMaintainer() throws Exception {
		Intent it = detail(GuzhangZhuanpaiActivity.class, "GdCommonController", "GZ1001", "故障", "jz");
		it.putExtra("workid", "GZ1001").putExtra("jdProTime", "30");
		GuzhangZhuanpaiActivity z = start(GuzhangZhuanpaiActivity.class, it);
		Spinner man = (Spinner) field(z, "daiWeiManSP");
		Screens.waitFor(() -> man.getAdapter() != null);
		man.setSelection(1);
		((EditText) field(z, "zhuanpaiET")).setText("不在辖区");
		tap(button(z, app.getString(R.string.xunjianok)));
		Screens.waitFor(() -> "转派成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1003", order("GZ1001").get("userId").getAsString());
		assertEquals("待接单(维护员)", state("GZ1001"));
		assertEquals(GdManagerListActivity.class.getName(), Screens.nextStarted(z).getComponent().getClassName());
	}

	@Test
	public void extensionMustGoBeyondThePresentLimit() throws Exception {
		signIn("1003", "wangwu");
		order("GZ1014").addProperty("proLimitTime", "2099-12-31 18:00:00");
		order("GZ1014").addProperty("state", "待出发");
		Intent it = fromManagerList(2);
		assertEquals(GuzhangDetailTwoActivity.class.getName(), it.getComponent().getClassName());
		GuzhangDetailTwoActivity d = start(GuzhangDetailTwoActivity.class, it);
		tap((Button) field(d, "outDataBtn"));
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		((Button) dialog.findViewById(R.id.gettime)).setText("2099-06-01 10:00");
		((EditText) dialog.findViewById(R.id.content_et)).setText("等待备件");
		dialog.findViewById(R.id.submit_btn).performClick();
		Screens.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("操作失败"));
		assertEquals("操作失败,延期时间须晚于当前处理时限", ShadowToast.getTextOfLatestToast());

		((Button) dialog.findViewById(R.id.gettime)).setText("2100-01-02 10:00");
		dialog.findViewById(R.id.submit_btn).performClick();
		Screens.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("2100-01-02 10:00:00", order("GZ1014").get("proLimitTime").getAsString());
	}

	@Test
	public void departureAfterARefusedExtensionIsStillReported() throws Exception {
		signIn("1003", "wangwu");
		order("GZ1014").addProperty("proLimitTime", "2099-12-31 18:00:00");
		order("GZ1014").addProperty("state", "待出发");
		GuzhangDetailTwoActivity d = start(GuzhangDetailTwoActivity.class, fromManagerList(2));
		tap((Button) field(d, "outDataBtn"));
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		((Button) dialog.findViewById(R.id.gettime)).setText("2099-06-01 10:00");
		((EditText) dialog.findViewById(R.id.content_et)).setText("等待备件");
		dialog.findViewById(R.id.submit_btn).performClick();
		Screens.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("操作失败"));
		dialog.findViewById(R.id.cancel_btn).performClick();
		tap(d.gotoBtn);
		gpsFix(d);
		Screens.waitFor(() -> "待到达".equals(state("GZ1014")));
		assertEquals("待到达", state("GZ1014"));
	}

	@Test
	public void orderWithoutInterfaceTypeOpensTheOldCompletionScreen() {
		signIn("1003", "wangwu");
		order("GZ1014").addProperty("state", "正在处理");
		order("GZ1014").getAsJsonObject("detail").remove("isNewInterface");
		GuzhangDetailTwoActivity d = start(GuzhangDetailTwoActivity.class, fromManagerList(2));
		tap(d.beginBtn);
		shadowOf(d).receiveResult(Screens.nextStarted(d), Activity.RESULT_OK, JK_PROCESSED);
		assertTrue(d.completeBtn.isEnabled());
		tap(d.completeBtn);
		assertEquals(GuzhangArriveEngineRoom.class.getName(), Screens.nextStarted(d).getComponent().getClassName());
	}

	@Test
	public void complaintIsDispatchedThenItsStationConfirms() throws Exception {
		order("TS1009").addProperty("state", "待派发驻点");
		TouSuDetailActivity d = start(TouSuDetailActivity.class,
				detail(TouSuDetailActivity.class, "clientGdCommonController", "TS1009", "投诉", "jk"));
		tap(button(d, "派发驻点"));
		Spinner points = (Spinner) field(d, "spStation");
		Screens.waitFor(() -> points.getAdapter() != null);
		assertEquals("城北驻点", points.getSelectedItem());
		confirmDialog();
		Screens.waitFor(() -> "待确认驻点".equals(state("TS1009")));
		assertEquals("城北驻点", order("TS1009").get("stationaryPoint").getAsString());

		TouSuDetailActivity again = start(TouSuDetailActivity.class,
				detail(TouSuDetailActivity.class, "clientGdCommonController", "TS1009", "投诉", "jk"));
		tap(again.verifyBtn);
		confirmDialog();
		Screens.waitFor(() -> again.receiveBtn.isEnabled());
		assertEquals("待接单(驻点负责人)", state("TS1009"));
	}

	@Test
	public void complaintProcessFormNeedsEveryChoice() {
		TousuDetectProActivity p = start(TousuDetectProActivity.class, new Intent(app, TousuDetectProActivity.class));
		p.findViewById(R.id.okBtn).performClick();
		assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void complaintProcessFormNeedsTheUserCauseChosen() {
		TousuDetectProActivity p = start(TousuDetectProActivity.class, new Intent(app, TousuDetectProActivity.class));
		for (int id : new int[] { R.id.reasonsSP, R.id.compPropSP, R.id.dealResultSP, R.id.villageTypeSP,
				R.id.isRepliedSP, R.id.isQueRenSP }) {
			((Spinner) p.findViewById(id)).setSelection(1);
		}
		Screens.settle();
		((Spinner) p.findViewById(R.id.measuresSP)).setSelection(1);
		p.findViewById(R.id.okBtn).performClick();
		assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
		assertFalse(p.isFinishing());
	}

	/** The step form of the first order in the LAN fault list: the order's detail, its first tab, 环节处理. */
	private static DynamicHjActivity lanFaultStep(Intent listIntent) {
		GXGuzhangListActivity list = start(GXGuzhangListActivity.class, listIntent);
		ListView lv = (ListView) list.findViewById(R.id.listlv);
		Screens.waitFor(() -> lv.getAdapter() != null);
		assertTrue(Screens.describe(list).contains("星沙本地网单边告警"));
		shadowOf(lv).performItemClick(0);
		Intent it = Screens.nextStarted(list);
		assertEquals("BD1016", it.getStringExtra("id"));
		GXGuzhangDetailActivity g = start(GXGuzhangDetailActivity.class, it);
		assertEquals("流转信息", shadowOf(shadowOf(g.getTabHost()).getSpecByTag("act2")).getIndicatorLabel());
		Act1 a1 = start(Act1.class, shadowOf(shadowOf(g.getTabHost()).getSpecByTag("act1")).getContentAsIntent());
		assertTrue(Screens.describe(a1).contains("星沙-城东SDH环"));
		a1.findViewById(R.id.hj_btn).performClick();
		return start(DynamicHjActivity.class, Screens.nextStarted(a1));
	}

	@Test
	public void lanFaultIsTakenThroughEachStepsOwnForm() {
		signIn("1003", "wangwu");
		DynamicHjActivity deal = lanFaultStep(new Intent(app, GXGuzhangListActivity.class));
		((Spinner) deal.findViewById(2)).setSelection(1);
		((EditText) deal.findViewById(3)).setText("熔接光缆2芯");
		deal.findViewById(R.id.btn_sub).performClick();
		Screens.waitFor(() -> "待回单".equals(state("BD1016")));
		assertTrue(order("BD1016").get("flow").toString().contains("熔接光缆2芯"));

		DynamicHjActivity reply = lanFaultStep(Screens.nextStarted(deal));
		reply.findViewById(R.id.btn_sub).performClick();
		assertEquals("请选择分组的相关人员！", ShadowToast.getTextOfLatestToast());
		button(reply, "业务已恢复").performClick();
		reply.findViewById(R.id.btn_sub).performClick();
		Screens.waitFor(() -> "已归档".equals(state("BD1016")));
		assertEquals("closed", order("BD1016").get("status").getAsString());
	}

	@Test
	public void rotorFaultFromItsListIsAccepted() {
		GuzhangDetailDHActivity d = start(GuzhangDetailDHActivity.class, fromList(DHWorkOrderActivity.class, 0));
		assertTrue(Screens.describe(d).contains("岳麓区动力环境故障"));
		tap(d.receiveBtn);
		Screens.waitFor(() -> "待出发".equals(state("DH1010")));
		assertEquals("待出发", state("DH1010"));
	}

	@Test
	public void clientFaultFromTheManagementListIsConfirmedByTheCounty() {
		signIn("1003", "wangwu");
		GuzhangDetailJKActivity d = start(GuzhangDetailJKActivity.class, fromManagerList(0));
		tap(button(d, "确认区县"));
		confirmDialog();
		Screens.waitFor(() -> "待确认范围".equals(state("JK1012")));
		assertEquals("待确认范围", state("JK1012"));
	}
}
