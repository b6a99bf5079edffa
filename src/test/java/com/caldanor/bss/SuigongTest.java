package com.caldanor.bss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.HTTPConnectionManager;
import com.caldanor.bss.news.suigong.db.dao.SuigongResultBDDao;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import static org.robolectric.Shadows.shadowOf;

import netmaintain.NetMaintainServer;

/** Follow-up construction (随工): a new order saved locally then uploaded from the 已建-未上传 tab; the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class SuigongTest {
	private DeclareVar app;

	@Before
	public void setUp() {
		Screens.server();
		app = (DeclareVar) RuntimeEnvironment.getApplication();
		app.setacountID("1001");
		app.setAccounts("zhangsan");
	}

	/** The BD screen with its city / county / point spinners loaded from the stand-in and the form filled. */
	private NewSuigongBDWorkActivity filledBd(String obj, String desc) {
		NewSuigongBDWorkActivity a = Robolectric.buildActivity(NewSuigongBDWorkActivity.class).setup().get();
		Spinner point = (Spinner) a.findViewById(R.id.zhudian_name);
		assertTrue(Screens.waitFor(() -> point.getAdapter() != null && point.getSelectedItem() != null));
		((EditText) a.findViewById(R.id.et_ele_obj)).setText(obj);
		((EditText) a.findViewById(R.id.obj_sg)).setText("光缆迁改");
		((EditText) a.findViewById(R.id.name_sg)).setText("李工");
		((EditText) a.findViewById(R.id.tel_sg)).setText("13800000000");
		((EditText) a.findViewById(R.id.ele_remarket)).setText(desc);
		((TextView) a.findViewById(R.id.bn_select_date)).setText("2024-07-01");
		((TextView) a.findViewById(R.id.bn_select_time)).setText("18:00");
		return a;
	}

	@Test
	public void aLocallySavedOrderIsUploadedFromTheListAndReachesTheWorkOrders() {
		NewSuigongBDWorkActivity a = filledBd("城东光交箱", "配合市政施工");
		a.findViewById(R.id.ele_savlocbtn).performClick();
		assertEquals("数据本地保存成功", ShadowToast.getTextOfLatestToast());
		a.getTabHost().setCurrentTabByTag("tab_text2");
		ListView lv = (ListView) a.findViewById(R.id.ele_local_listview);
		assertTrue(Screens.describe(a).contains("随工对象:城东光交箱"));

		lv.getAdapter().getView(0, null, lv).findViewById(R.id.bn_lv_submit).performClick();
		assertTrue(Screens.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(new SuigongResultBDDao(app).findAllRPTWorkList("1001").isEmpty());
		JsonObject order = NetMaintainServer.store().first("workorders", "electObj", "城东光交箱");
		assertEquals("随工", order.get("gdType").getAsString());
		assertEquals("bd", order.get("zyType").getAsString());
		assertEquals("2024-07-01 18:00", order.get("proLimitTime").getAsString());
	}

	@Test
	public void anEmptyDescriptionIsRefusedAndNothingIsSaved() {
		NewSuigongBDWorkActivity a = filledBd("城东光交箱", "");
		a.findViewById(R.id.ele_savlocbtn).performClick();
		assertEquals("随工描述不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(new SuigongResultBDDao(app).findAllRPTWorkList("1001").isEmpty());
	}

	/** The JZ screen with its spinners loaded, a network element picked in BaseNameSPActivity and the description. */
	private NewSuigongJZWorkActivity filledJz(String desc) {
		NewSuigongJZWorkActivity a = Robolectric.buildActivity(NewSuigongJZWorkActivity.class).setup().get();
		Spinner point = (Spinner) a.findViewById(R.id.zhudian_name);
		assertTrue(Screens.waitFor(() -> point.getSelectedItem() != null));
		a.findViewById(R.id.tv_name).performClick();
		Intent pick = Screens.nextStarted(a);
		assertEquals(BaseNameSPActivity.class.getName(), pick.getComponent().getClassName());
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("basename", "芙蓉基站")
				.putExtra("level", "A").putExtra("longitude", "112.98").putExtra("latitude", "28.19"));
		((EditText) a.findViewById(R.id.ele_remarket)).setText(desc);
		return a;
	}

	@Test
	public void aJzOrderUploadedFromTheFormReachesTheWorkOrders() throws Exception {
		NewSuigongJZWorkActivity a = filledJz("机房改造随工");
		a.findViewById(R.id.ele_putbtn).performClick();
		assertTrue(Screens.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast())));
		JsonObject order = NetMaintainServer.store().first("workorders", "btsName", "芙蓉基站");
		assertEquals("jz", order.get("zyType").getAsString());
		assertEquals("城东驻点", order.get("point").getAsString());
		assertEquals("机房改造随工", order.get("desc").getAsString());
		assertTrue(a.isFinishing());

		SuigongDetailActivity d = detail(order.get("gdId").getAsString());
		tap(d.receiveBtn);
		assertTrue(Screens.waitFor(() -> "待出发".equals(order.get("state").getAsString())));
		tap(d.gotoBtn);
		Screens.gpsFix(d, 0, 0);
		assertTrue(Screens.waitFor(() -> "待到达现场".equals(order.get("state").getAsString())));
		assertEquals(2, order.getAsJsonArray("steps").size()); // 接单 sent again with 出发, stored once
	}

	@Test
	public void aJzOrderWithoutDescriptionIsRefused() {
		NewSuigongJZWorkActivity a = filledJz("");
		a.findViewById(R.id.ele_putbtn).performClick();
		assertEquals("随工描述不能为空", ShadowToast.getTextOfLatestToast());
		Screens.settle();
		assertNull(NetMaintainServer.store().first("workorders", "btsName", "芙蓉基站"));
	}

	@Test
	public void confirmingAFollowUpOrderAsMineMakesItWaitToBeAccepted() throws Exception {
		NetMaintainServer.store().add("workorders", JsonParser.parseString("{gdType:'随工',zyType:'jz',userId:'1001',gdId:'SG9001',"
				+ "title:'芙蓉基站随工',status:'open',state:'待确认所属',detail:{jdProTime:'20',cfProTime:'45',cfTime:'15'}}").getAsJsonObject());
		SuigongDetailActivity d = detail("SG9001");
		tap(d.verifyBtn);
		Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Screens.waitFor(() -> "待接单(维护员)".equals(NetMaintainServer.store()
				.first("workorders", "gdId", "SG9001").get("state").getAsString())));
		assertTrue(Screens.waitFor(() -> "验证成功".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("15", d.cfTime); // the order's own time limits
	}

	/** A jz follow-up order's detail screen, opened with its detail as the work-order list fetches it. */
	private SuigongDetailActivity detail(String gdId) throws Exception {
		ConfigUtils.getInstances().WriteServerPath(app.getString(R.string.serverpath), app);
		String detail = HTTPConnectionManager.getInstances().returnRequestData1(InspectTest.url("GdCommonController/gdDetail/")
				+ URLEncoder.encode("{workId:'" + gdId + "',workType:'随工'}", "utf-8"));
		SuigongDetailActivity d = Robolectric.buildActivity(SuigongDetailActivity.class, new Intent(app,
				SuigongDetailActivity.class).putExtra("zyType", "jz").putExtra("detailStr", detail)
				.putExtra("gdID", gdId).putExtra("worktype", "随工")).setup().get();
		Screens.settle();
		return d;
	}

	private static void tap(View v) {
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		v.performClick();
	}

	/** Taps a step's button; a GPS fix comes for the steps that wait for one. */
	private static void step(Activity d, String button) {
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		InspectTest.view(d, button).performClick();
		Screens.gpsFix(d, 28.19, 112.98);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a step that opens SuigongArriveEngineRoom for the given step and comes back from it done. */
	private static void room(Activity d, String button, String huanJie) {
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		InspectTest.view(d, button).performClick();
		Intent room = Screens.nextStarted(d);
		assertEquals(SuigongArriveEngineRoom.class.getName() + " " + huanJie,
				room.getComponent().getClassName() + " " + room.getStringExtra("huanJie"));
		shadowOf(d).receiveResult(room, Activity.RESULT_OK, null);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void eachProfessionsFollowUpRunsFromDepartureToCompletion() throws Exception {
		Screens.signedIn("1001", "zhangsan");
		Object[][] screens = { { SuigongDetailJKActivity.class, "jk" }, { SuigongDetailGXActivity.class, "gx" },
				{ SuigongDetailBDActivity.class, "bd" }, { SuigongDetailZFActivity.class, "zf" } };
		for (Object[] s : screens) {
			String id = "SG9" + s[1];
			NetMaintainServer.store().add("workorders", JsonParser.parseString("{gdType:'随工',zyType:'" + s[1] + "',userId:'1001',"
					+ "gdId:'" + id + "',title:'随工" + id + "',status:'open',state:'待出发'}").getAsJsonObject());
			String detail = HTTPConnectionManager.getInstances().returnRequestData1(InspectTest.url("GdCommonController/gdDetail/")
					+ URLEncoder.encode("{workId:'" + id + "',workType:'随工'}", "utf-8"));
			Class<? extends Activity> c = (Class<? extends Activity>) s[0];
			Activity d = Robolectric.buildActivity(c, new Intent(app, c).putExtra("detailStr", detail).putExtra("gdID", id)
					.putExtra("worktype", "随工")).setup().get();
			step(d, "出发");
			room(d, "到达现场", "arrive");
			step(d, "开始随工");
			room(d, "完成随工", "complete");
			assertTrue(id, Screens.waitFor(() -> "待审核检验".equals(NetMaintainServer.store()
					.first("workorders", "gdId", id).get("state").getAsString())));
		}
	}

	/** A follow-up order of the given profession in the given state, its detail screen opened as the list opens it. */
	private Activity order(Class<? extends Activity> c, String zyType, String id, String state) throws Exception {
		if (NetMaintainServer.store().first("workorders", "gdId", id) == null) {
			NetMaintainServer.store().add("workorders", JsonParser.parseString("{gdType:'随工',zyType:'" + zyType + "',userId:'1001',"
					+ "gdId:'" + id + "',title:'随工" + id + "',status:'open',state:'" + state + "',detail:{jdProTime:'20',cfProTime:'45',cfTime:'15'}}").getAsJsonObject());
		}
		String detail = HTTPConnectionManager.getInstances().returnRequestData1(InspectTest.url("GdCommonController/gdDetail/")
				+ URLEncoder.encode("{workId:'" + id + "',workType:'随工'}", "utf-8"));
		return Robolectric.buildActivity(c, new Intent(app, c).putExtra("zyType", zyType).putExtra("detailStr", detail)
				.putExtra("gdID", id).putExtra("worktype", "随工")).setup().get();
	}

	private static final Object[][] SCREENS = { { SuigongDetailActivity.class, "jz" }, { SuigongDetailJKActivity.class, "jk" },
			{ SuigongDetailGXActivity.class, "gx" }, { SuigongDetailBDActivity.class, "bd" }, { SuigongDetailZFActivity.class, "zf" } };

	/** The departure deadline sent is the receive time plus the order's 15 minutes. */
	private static void assertDeadline(String id) throws Exception {
		JsonArray steps = NetMaintainServer.store().first("workorders", "gdId", id).getAsJsonArray("steps");
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long received = f.parse(steps.get(0).getAsJsonObject().get("dateS").getAsString()).getTime();
		assertEquals(id, f.format(new Date(received + 15 * 60000)), steps.get(1).getAsJsonObject().get("proTime").getAsString());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void theDepartureDeadlineIsTheReceiveTimePlusTheOrdersLimit() throws Exception {
		Screens.signedIn("1001", "zhangsan");
		for (Object[] s : SCREENS) {
			String id = "SGD" + s[1];
			Activity d = order((Class<? extends Activity>) s[0], (String) s[1], id, "待接单(维护员)");
			tap(InspectTest.view(d, "接单"));
			step(d, "出发");
			assertTrue(id, Screens.waitFor(() -> "待到达现场".equals(NetMaintainServer.store()
					.first("workorders", "gdId", id).get("state").getAsString())));
			assertDeadline(id);
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void anOrderReceivedOfflineDepartsWhenReopened() throws Exception {
		Screens.signedIn("1001", "zhangsan");
		for (Object[] s : SCREENS) {
			String id = "SGO" + s[1];
			Activity d = order((Class<? extends Activity>) s[0], (String) s[1], id, "待接单(维护员)");
			ConfigUtils.getInstances().WriteServerPath("127.0.0.1:9", app); // no network
			tap(InspectTest.view(d, "接单"));
			Screens.settle();
			ConfigUtils.getInstances().WriteServerPath(app.getString(R.string.serverpath), app);
			d.finish();
			Activity again = order((Class<? extends Activity>) s[0], (String) s[1], id, null);
			assertTrue(id, InspectTest.view(again, "出发").isEnabled());
			step(again, "出发");
			assertTrue(id, Screens.waitFor(() -> "待到达现场".equals(NetMaintainServer.store()
					.first("workorders", "gdId", id).get("state").getAsString())));
			assertDeadline(id);
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void anOrderWaitingToStartRunsFromArrivalToCompletion() throws Exception {
		Screens.signedIn("1001", "zhangsan");
		for (Object[] s : SCREENS) {
			String id = "SGK" + s[1];
			Activity d = order((Class<? extends Activity>) s[0], (String) s[1], id, "待开始随工");
			room(d, "到达现场", "arrive");
			step(d, "开始随工");
			room(d, "完成随工", "complete");
			assertTrue(id, Screens.waitFor(() -> "待审核检验".equals(NetMaintainServer.store()
					.first("workorders", "gdId", id).get("state").getAsString())));
		}
	}
}
