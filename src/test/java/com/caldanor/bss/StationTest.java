package com.caldanor.bss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.DBHelper;
import com.caldanor.bss.common.HTTPConnectionManager;
import com.caldanor.bss.controlList.GonchengWorkInfo;
import com.caldanor.bss.controlList.GonchengWorkInfoJK;
import com.caldanor.bss.gdmanager.db.GdManagerDbHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.time.Duration;

import netmaintain.NetMaintainServer;

/** Base-station inspection lists, resource-check transfers and installation orders, worked on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StationTest {

	private DeclareVar app;

	@Before
	public void setUp() throws Exception {
		app = Screens.signedIn("1005", "sunqi");
	}

	private static JsonObject order(String gdId) {
		return NetMaintainServer.store().first("workorders", "gdId", gdId);
	}

	private static String state(String gdId) {
		return order(gdId).get("state").getAsString();
	}

	private static <T extends Activity> T start(Class<T> c, Intent it) {
		T a = Robolectric.buildActivity(c, it).setup().get();
		Screens.settle();
		return a;
	}

	private static void tap(View v) {
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		v.performClick();
	}

	private static View find(View v, Class<?> type, String text) {
		if (type.isInstance(v) && (text == null || text.equals(((android.widget.TextView) v).getText().toString()))) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), type, text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	@Test
	public void bdBaseStationListShowsAndOpensTheUsersInspectionOrders() {
		BDBaseStationActivity a = Robolectric.buildActivity(BDBaseStationActivity.class).setup().get();
		ListView rows = (ListView) a.findViewById(R.id.tab1_list_lv);
		assertTrue(Screens.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2));
		String shown = Screens.describe(a);
		assertTrue(shown, shown.contains("星沙本地网基站巡检") && shown.contains("暮云基站巡检"));
		assertFalse(shown, shown.contains("星沙本地网光缆巡检")); // another user's order
		shadowOf(rows).performItemClick(0);
		XunjianDetailBDActivity d = start(XunjianDetailBDActivity.class, Screens.nextStarted(a));
		tap(d.receiveBtn);
		assertTrue(Screens.waitFor(() -> "待出发".equals(state("XJ5004"))));
	}

	/** 已办未上传 of 基站及配套设施: an inspection stored on the phone is listed and opens from its row. */
	@Test
	public void baseStationListShowsTheStoredInspectionAndOpensIt() {
		GonchengWorkInfo info = new GonchengWorkInfo();
		info.setWorkId("XJ4002");
		info.setWorktype("巡检");
		info.setWorkName("河西基站季度巡检");
		info.setUserId("1005");
		new DBHelper(app).insertGongchenJDInfo(info, false);
		BaseStationActivity a = start(BaseStationActivity.class, new Intent(app, BaseStationActivity.class));
		a.findViewById(R.id.tv_ybwsc_list).performClick();
		ListView rows = (ListView) a.findViewById(R.id.lv_ybwsc_list);
		assertTrue(Screens.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1));
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("河西基站季度巡检", ((TextView) row.findViewById(R.id.tv3)).getText().toString());
		rows.getOnItemClickListener().onItemClick(rows, row, 0, 0);
		Intent it = Screens.nextStarted(a);
		assertEquals(XunjianDetailActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("XJ4002", it.getStringExtra("gdID"));
	}

	@Test
	public void bdWorkListOpensItsResourceCheckWhichIsTaken() {
		BDWorkOrderActivity a = Robolectric.buildActivity(BDWorkOrderActivity.class).setup().get();
		ListView rows = (ListView) a.findViewById(R.id.tab1_list_lv);
		assertTrue(Screens.waitFor(() -> rows.getAdapter() != null));
		shadowOf(rows).performItemClick(0);
		Intent it = Screens.nextStarted(a);
		assertEquals("ZY5002", it.getStringExtra("gdID"));
		ZiyuanDetailBDActivity d = start(ZiyuanDetailBDActivity.class, it);
		tap(d.receiveBtn);
		assertTrue(Screens.waitFor(() -> "待出发".equals(state("ZY5002"))));
	}

	@Test
	public void resourceCheckOrderIsTransferredToTheChosenMaintainer() {
		app.setacountID("1001");
		Intent it = new Intent(app, ZiYuanZhuanpaiGXActivity.class).putExtra("workid", "ZY1011")
				.putExtra("worktype", "资源核查").putExtra("detailStr", "{}");
		ZiYuanZhuanpaiGXActivity z = start(ZiYuanZhuanpaiGXActivity.class, it);
		Spinner men = (Spinner) find(z.getWindow().getDecorView(), Spinner.class, null);
		assertTrue(Screens.waitFor(() -> men.getAdapter() != null));
		Button ok = (Button) find(z.getWindow().getDecorView(), Button.class, app.getString(R.string.xunjianok));
		((EditText) find(z.getWindow().getDecorView(), EditText.class, "")).setText("人手不足");
		tap(ok);
		assertTrue(Screens.waitFor(() -> "1002".equals(order("ZY1011").get("userId").getAsString())));
		assertTrue(Screens.waitFor(() -> "转派成功！".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("人手不足", order("ZY1011").getAsJsonArray("transfers").get(0).getAsJsonObject().get("opnion").getAsString());
	}

	@Test
	public void storedJkInspectionSendsTheStartStepWithItsStartTime() throws Exception {
		app.setacountID("1004");
		order("XJ4005").addProperty("state", "待出发");
		File photo = new File(Environment.getExternalStorageDirectory(), "xj.jpg");
		photo.createNewFile();
		GonchengWorkInfoJK info = new GonchengWorkInfoJK();
		info.setWorkId("XJ4005");
		info.setWorktype("巡检");
		info.setUserId("1004");
		info.setState("待出发");
		info.setHjName_cf("待出发");
		info.setDateS_dz("2024-06-08 10:00:00");
		info.setPhotoPath_dz(photo.getPath());
		info.setHjName_ks("待到达");
		info.setDateS_ks("2024-06-08 10:20:00");
		info.setAttachPath_wc(photo.getPath());
		info.setHjName_wc("待完成巡检");
		info.setPhotoPath_wc(photo.getPath());
		DBHelper db = new DBHelper(app);
		db.updateGongchenCFInfoJK(info);
		db.updateGongchenDZInfoJK(info, false);
		db.updateGongchenKSInfoJK(info, false);
		db.updateGongchenWCInfoJK(info);

		JKBaseStationActivity list = start(JKBaseStationActivity.class, new Intent(app, JKBaseStationActivity.class));
		((TabHost) list.findViewById(R.id.tabhost)).setCurrentTab(1);
		ListView stored = (ListView) list.findViewById(R.id.nouplist);
		assertTrue(Screens.waitFor(() -> stored.getAdapter() != null && stored.getAdapter().getCount() == 2));
		stored.getOnItemLongClickListener().onItemLongClick(stored, stored.getAdapter().getView(1, null, stored), 1, 1);
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btnSubmit).performClick();
		ReflectionHelpers.setStaticField(CommonMethodsUtil.class, "lastClickTime", 0L);
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Screens.waitFor(() -> "待审核校验".equals(state("XJ4005"))));
		JsonObject begun = order("XJ4005").getAsJsonArray("steps").get(1).getAsJsonObject();
		assertEquals("2024-06-08 10:20:00", begun.get("dateS").getAsString());
	}

	/** The screen of a resource-check order, opened with its detail as the work-order list fetches it. */
	private <T extends DaiweiBaseWindow> T resourceCheck(Class<T> screen, String controller, String gdId, String zyType)
			throws Exception {
		String detail = HTTPConnectionManager.getInstances().returnRequestData1(InspectTest.url(controller + "/gdDetail/")
				+ URLEncoder.encode("{workId:'" + gdId + "',workType:'资源核查'}", "utf-8"));
		return start(screen, new Intent(app, screen).putExtra("detailStr", detail).putExtra("gdID", gdId)
				.putExtra("worktype", "资源核查").putExtra("zyType", zyType));
	}

	private static void gpsFix(Activity a) {
		Screens.gpsFix(a, 28.2089, 112.9388);
		Screens.settle();
	}

	@Test
	public void resourceCheckOrdersAreWorkedThroughToArchived() throws Exception {
		ZiyuanDetailBDActivity b = resourceCheck(ZiyuanDetailBDActivity.class, "lanGdCommonController", "ZY5002", "bd");
		tap(b.receiveBtn);
		assertTrue(Screens.waitFor(() -> "待出发".equals(state("ZY5002"))));
		tap(b.gotoBtn);
		assertTrue(Screens.waitFor(() -> "待核查".equals(state("ZY5002"))));
		tap(b.arriveBtn);
		tap(b.beginBtn);
		assertTrue(Screens.waitFor(() -> "待上报".equals(state("ZY5002"))));
		tap(b.completeBtn);
		assertTrue(Screens.waitFor(() -> "待归档".equals(state("ZY5002"))));
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(3, order("ZY5002").getAsJsonArray("steps").size()); // each step once, though sent again each time

		app.setacountID("1001");
		ZiyuanDetailActivity g = resourceCheck(ZiyuanDetailActivity.class, "ArteryGdCommonController", "ZY1011", "gx");
		tap(g.gotoBtn);
		gpsFix(g);
		assertTrue(Screens.waitFor(() -> "待核查".equals(state("ZY1011"))));
		tap(g.arriveBtn);
		gpsFix(g);
		tap(g.beginBtn);
		gpsFix(g);
		tap(g.completeBtn);
		assertTrue(Screens.waitFor(() -> "待归档".equals(state("ZY1011"))));
		assertEquals("closed", order("ZY1011").get("status").getAsString());
	}

	@Test
	public void resourceCheckTransferKeepsAnOpinionWithQuotes() {
		app.setacountID("1001");
		Intent it = new Intent(app, ZiYuanZhuanpaiActivity.class).putExtra("workid", "ZY1011")
				.putExtra("worktype", "资源核查").putExtra("zyType", "gx").putExtra("detailStr", "{}");
		ZiYuanZhuanpaiActivity z = start(ZiYuanZhuanpaiActivity.class, it);
		Spinner men = (Spinner) find(z.getWindow().getDecorView(), Spinner.class, null);
		assertTrue(Screens.waitFor(() -> men.getAdapter() != null));
		((EditText) find(z.getWindow().getDecorView(), EditText.class, "")).setText("用户说'明天再来'");
		tap(find(z.getWindow().getDecorView(), Button.class, app.getString(R.string.xunjianok)));
		assertTrue(Screens.waitFor(() -> "转派成功！".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("用户说'明天再来'", order("ZY1011").getAsJsonArray("transfers").get(0).getAsJsonObject().get("opnion").getAsString());
	}

	@Test
	public void bdResourceCheckTransferListsThePeopleOfItsOrder() {
		Intent it = new Intent(app, ZiYuanZhuanpaiBDActivity.class).putExtra("workid", "ZY5002")
				.putExtra("worktype", "资源核查").putExtra("zyType", "bd").putExtra("detailStr", "{}");
		ZiYuanZhuanpaiBDActivity z = start(ZiYuanZhuanpaiBDActivity.class, it);
		Spinner men = (Spinner) find(z.getWindow().getDecorView(), Spinner.class, null);
		assertTrue(Screens.waitFor(() -> men.getAdapter() != null));
		assertEquals(4, men.getAdapter().getCount()); // everyone but the holder 孙七
		assertEquals("张三", men.getAdapter().getItem(0).toString());
	}

	@Test
	public void inspectionOrderIsTransferredWithItsOpinion() {
		app.setacountID("1004");
		Intent it = new Intent(app, ZhuanPaiActivity.class).putExtra("workid", "XJ4002").putExtra("worktype", "巡检")
				.putExtra("zyType", "jz").putExtra("detailStr", "{}");
		ZhuanPaiActivity z = start(ZhuanPaiActivity.class, it);
		Spinner men = (Spinner) find(z.getWindow().getDecorView(), Spinner.class, null);
		assertTrue(Screens.waitFor(() -> men.getAdapter() != null));
		((EditText) find(z.getWindow().getDecorView(), EditText.class, "")).setText("另有任务");
		tap(find(z.getWindow().getDecorView(), Button.class, app.getString(R.string.xunjianok)));
		assertTrue(Screens.waitFor(() -> "转派成功!".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("1001", order("XJ4002").get("userId").getAsString());
		assertEquals("另有任务", order("XJ4002").getAsJsonArray("transfers").get(0).getAsJsonObject().get("opnion").getAsString());
	}

	@Test
	public void transferOpinionWithAQuoteReachesTheServer() {
		app.setacountID("1004");
		Intent it = new Intent(app, ZhuanPaiActivity.class).putExtra("workid", "XJ4002").putExtra("worktype", "巡检")
				.putExtra("zyType", "jz").putExtra("detailStr", "{}");
		ZhuanPaiActivity z = start(ZhuanPaiActivity.class, it);
		Spinner men = (Spinner) find(z.getWindow().getDecorView(), Spinner.class, null);
		assertTrue(Screens.waitFor(() -> men.getAdapter() != null));
		((EditText) find(z.getWindow().getDecorView(), EditText.class, "")).setText("钥匙在'老王'处");
		tap(find(z.getWindow().getDecorView(), Button.class, app.getString(R.string.xunjianok)));
		assertTrue(Screens.waitFor(() -> "转派成功!".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("钥匙在'老王'处", order("XJ4002").getAsJsonArray("transfers").get(0).getAsJsonObject().get("opnion").getAsString());
	}

	@Test
	public void installationOrderIsTakenAndItsDepartureHungUp() throws Exception {
		String detail = HTTPConnectionManager.getInstances().returnRequestData1("http://" + app.getString(R.string.serverpath)
				+ "/NetMaintain/clientGdCommonController/gdDetail/"
				+ URLEncoder.encode("{workId:'ZJ5001',workType:'家客装机'}", "utf-8"));
		ZhuangjiDetailJKActivity d = start(ZhuangjiDetailJKActivity.class, new Intent(app, ZhuangjiDetailJKActivity.class)
				.putExtra("detailStr", detail).putExtra("gdID", "ZJ5001").putExtra("worktype", "家客装机"));
		assertTrue(Screens.describe(d).contains("开福区家客宽带装机"));
		tap(find(d.getWindow().getDecorView(), Button.class, "接单"));
		assertTrue(Screens.waitFor(() -> "待出发".equals(state("ZJ5001"))));

		((RadioButton) find(d.getWindow().getDecorView(), RadioButton.class, "是")).setChecked(true);
		tap(find(d.getWindow().getDecorView(), Button.class, "挂起"));
		Screens.gpsFix(d, 28.2568, 112.9862);
		Screens.settle();
		Intent hang = Screens.nextStarted(d);
		assertEquals(ZhuanjiGuaqiInfoActivity.class.getName(), hang.getComponent().getClassName());

		ZhuanjiGuaqiInfoActivity g = start(ZhuanjiGuaqiInfoActivity.class, hang);
		g.findViewById(R.id.btn_ok).performClick();
		assertEquals("请输入挂起原因", ShadowToast.getTextOfLatestToast());
		((EditText) g.findViewById(R.id.et_guaqi)).setText("用户不在家");
		((EditText) g.findViewById(R.id.et_date)).setText("2024-06-10");
		((EditText) g.findViewById(R.id.et_time)).setText("09:00:00");
		((EditText) g.findViewById(R.id.et_minite)).setText("60");
		g.findViewById(R.id.btn_ok).performClick();
		assertTrue(g.isFinishing());
		shadowOf(d).receiveResult(hang, shadowOf(g).getResultCode(), shadowOf(g).getResultIntent());
		assertTrue(Screens.waitFor(() -> order("ZJ5001").has("hangUps")));
		JsonObject h = order("ZJ5001").getAsJsonArray("hangUps").get(0).getAsJsonObject();
		assertEquals("用户不在家", h.get("hangUpReason").getAsString());
		assertEquals("2024-06-10 09:00:00", h.get("antipateRecoverTime").getAsString());
		assertEquals("待出发", state("ZJ5001"));
	}

	/** A resource-check order waiting to depart, 1113 m south of where the fixes put the worker, opened as its list does. */
	private <T extends DaiweiBaseWindow> T resourceCheck(Class<T> c, String gdId, String zyType) throws Exception {
		NetMaintainServer.store().add("workorders", JsonParser.parseString("{userId:'1005',title:'核查" + gdId + "',status:'open',gdId:'"
				+ gdId + "',gdType:'资源核查',zyType:'" + zyType + "',state:'待出发',baseLongti:'112.98',baseLati:'28.19'}").getAsJsonObject());
		return resourceCheck(c, "ArteryGdCommonController", gdId, zyType);
	}

	/** A resource-check order in the given state, with a departure time of 30 minutes, opened as its list does. */
	private <T extends DaiweiBaseWindow> T resourceCheckAt(String state, Class<T> c, String gdId, String zyType) throws Exception {
		NetMaintainServer.store().add("workorders", JsonParser.parseString("{userId:'1005',title:'核查" + gdId + "',status:'open',gdId:'"
				+ gdId + "',gdType:'资源核查',zyType:'" + zyType + "',state:'" + state + "',detail:{cfTime:'30'}}").getAsJsonObject());
		return resourceCheck(c, "ArteryGdCommonController", gdId, zyType);
	}

	private static JsonObject sentStep(String gdId, String hjName) {
		for (JsonElement s : order(gdId).getAsJsonArray("steps")) {
			if (hjName.equals(s.getAsJsonObject().get("hjName").getAsString())) {
				return s.getAsJsonObject();
			}
		}
		return null;
	}

	private static void step(Activity a, String button) {
		tap(find(a.getWindow().getDecorView(), Button.class, button));
		Screens.gpsFix(a, 28.20, 112.98);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void resourceCheckStepsCarryTheGpsFixAndAReportedOrderOutlastsTheNextOne() throws Exception {
		ZiyuanDetailZFActivity zf = resourceCheck(ZiyuanDetailZFActivity.class, "ZY9001", "zf");
		Activity[] screens = { zf, resourceCheck(ZiyuanDetailActivity.class, "ZY9002", "jz"),
				resourceCheck(ZiyuanDetailGXActivity.class, "ZY9003", "gx") };
		for (int i = 0; i < screens.length; i++) {
			step(screens[i], "出发");
			String id = "ZY900" + (i + 1);
			assertTrue(Screens.waitFor(() -> order(id).has("steps")));
			JsonObject departed = order(id).getAsJsonArray("steps").get(0).getAsJsonObject();
			assertEquals("112.98/28.2", departed.get("longti").getAsString() + "/" + departed.get("lati").getAsString());
			step(screens[i], "到达现场");
		}
		DBHelper db = new DBHelper(app);
		assertEquals("1113", db.inqueryGongchenInfoZF("ZY9001", "资源核查").getRealPc_dz());
		assertEquals("1113", new GdManagerDbHelper(app).open().inquerySingleGdInfo("ZY9002", "资源核查", "jz", "1005").getRealPc_dz());
		assertEquals("1113", db.inqueryGongchenInfoGX("ZY9003", "资源核查").getRealPc_dz());

		step(zf, "开始核查");
		tap(find(zf.getWindow().getDecorView(), Button.class, "上报数据"));
		assertTrue(Screens.waitFor(zf::isFinishing));
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		// the next order of the profession, departing, notifies the screens of its table
		step(resourceCheck(ZiyuanDetailZFActivity.class, "ZY9004", "zf"), "出发");
		assertTrue(Screens.waitFor(() -> "待核查".equals(state("ZY9004"))));
	}

	@Test
	public void resourceCheckBeginStepRecordsTheDistanceToTheStation() throws Exception {
		Activity[] screens = { resourceCheck(ZiyuanDetailZFActivity.class, "ZY9001", "zf"),
				resourceCheck(ZiyuanDetailActivity.class, "ZY9002", "jz"), resourceCheck(ZiyuanDetailGXActivity.class, "ZY9003", "gx") };
		for (Activity a : screens) {
			step(a, "出发");
			step(a, "到达现场");
			step(a, "开始核查");
		}
		DBHelper db = new DBHelper(app);
		assertEquals("1113", db.inqueryGongchenInfoZF("ZY9001", "资源核查").getRealPc_ks());
		assertEquals("1113", new GdManagerDbHelper(app).open().inquerySingleGdInfo("ZY9002", "资源核查", "jz", "1005").getRealPc_ks());
		assertEquals("1113", db.inqueryGongchenInfoGX("ZY9003", "资源核查").getRealPc_ks());
	}

	@Test
	public void resourceCheckDepartureDeadlineIsCfTimeAfterTheReceive() throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		DaiweiBaseWindow[] screens = { resourceCheckAt("待接单", ZiyuanDetailBDActivity.class, "ZY9011", "bd"),
				resourceCheckAt("待接单", ZiyuanDetailJKActivity.class, "ZY9012", "jk") };
		for (int i = 0; i < screens.length; i++) {
			String id = "ZY901" + (i + 1);
			tap(screens[i].receiveBtn);
			assertTrue(Screens.waitFor(() -> "待出发".equals(state(id))));
			tap(screens[i].gotoBtn);
			assertTrue(Screens.waitFor(() -> "待核查".equals(state(id))));
			long received = f.parse(sentStep(id, "待接单").get("actualProTime").getAsString()).getTime();
			JsonObject departed = sentStep(id, "待出发");
			assertTrue(received <= f.parse(departed.get("actualProTime").getAsString()).getTime());
			assertEquals(received + 30 * 60000, f.parse(departed.get("proTime").getAsString()).getTime());
		}
	}

	/** A BD check begun in an earlier screen is reported from the screen opened again: the report sends the check step. */
	@Test
	public void bdResourceCheckBegunEarlierIsReportedFromTheScreenOpenedAgain() throws Exception {
		ZiyuanDetailBDActivity first = resourceCheckAt("待核查", ZiyuanDetailBDActivity.class, "ZY9031", "bd");
		tap(first.arriveBtn);
		tap(first.beginBtn);
		assertTrue(Screens.waitFor(() -> "待上报".equals(state("ZY9031")) && "提交成功！".equals(ShadowToast.getTextOfLatestToast())));
		ShadowToast.reset();
		ZiyuanDetailBDActivity again = resourceCheck(ZiyuanDetailBDActivity.class, "ArteryGdCommonController", "ZY9031", "bd");
		tap(again.completeBtn);
		assertTrue(Screens.waitFor(again::isFinishing));
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("待归档", state("ZY9031"));
	}

	/** Check orders opened at 待核查 are checked and reported here: the report sends the check step. */
	@Test
	public void resourceCheckOpenedAtTheCheckIsReported() throws Exception {
		DaiweiBaseWindow[] screens = { resourceCheckAt("待核查", ZiyuanDetailActivity.class, "ZY9032", "jz"),
				resourceCheckAt("待核查", ZiyuanDetailGXActivity.class, "ZY9033", "gx"),
				resourceCheckAt("待核查", ZiyuanDetailJKActivity.class, "ZY9034", "jk"),
				resourceCheckAt("待核查", ZiyuanDetailZFActivity.class, "ZY9035", "zf") };
		for (int i = 0; i < screens.length; i++) {
			ShadowToast.reset();
			step(screens[i], "到达现场");
			step(screens[i], "开始核查");
			tap(find(screens[i].getWindow().getDecorView(), Button.class, "上报数据"));
			assertTrue(Screens.waitFor(screens[i]::isFinishing));
			assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
			assertEquals("待归档", state("ZY903" + (i + 2)));
		}
	}

	@Test
	public void reportedResourceCheckWithNothingSavedHereIsNotSent() throws Exception {
		Activity[] screens = { resourceCheckAt("待上报", ZiyuanDetailGXActivity.class, "ZY9021", "gx"),
				resourceCheckAt("待上报", ZiyuanDetailZFActivity.class, "ZY9022", "zf"),
				resourceCheckAt("待上报", ZiyuanDetailJKActivity.class, "ZY9023", "jk") };
		for (Activity a : screens) {
			tap(find(a.getWindow().getDecorView(), Button.class, "上报数据"));
			assertEquals("本地无工单数据，无法提交!", ShadowToast.getTextOfLatestToast());
		}
	}
}
