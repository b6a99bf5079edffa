package com.caldanor.bss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.caldanor.bss.app.DeclareVar;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import netmaintain.NetMaintainServer;

/** Menu 1009, repeaters / indoor / WLAN: RPTElectworldActivity's new generation order. */
@RunWith(RobolectricTestRunner.class)
public class RPTElectworldActivityTest {

	@Before
	public void setUp() {
		Screens.server();
		DeclareVar app = (DeclareVar) RuntimeEnvironment.getApplication();
		app.setacountID("1001");
		app.setAccounts("zhangsan");
	}

	private static RPTElectworldActivity form(String obj, String desc) {
		SelectGenerateActivity select = Robolectric.buildActivity(SelectGenerateActivity.class).setup().get();
		select.findViewById(R.id.bn_rpt).performClick();
		Intent it = Screens.nextStarted(select);
		RPTElectworldActivity a = Robolectric.buildActivity(RPTElectworldActivity.class, it).setup().get();
		Spinner point = (Spinner) a.findViewById(R.id.zhudian_name);
		Screens.waitFor(() -> point.getAdapter() != null);
		Screens.settle();
		((Spinner) a.findViewById(R.id.sp_major)).setSelection(2);
		((EditText) a.findViewById(R.id.et_ele_obj)).setText(obj);
		((EditText) a.findViewById(R.id.ele_remarket)).setText(desc);
		return a;
	}

	private static void timeLimit(RPTElectworldActivity a) {
		a.findViewById(R.id.bn_select_date).performClick();
		DatePickerDialog dp = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dp.updateDate(2024, 5, 5);
		dp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		a.findViewById(R.id.bn_select_time).performClick();
		TimePickerDialog tp = (TimePickerDialog) ShadowDialog.getLatestDialog();
		tp.updateTime(18, 5);
		tp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<JsonObject> orders(String obj) {
		return NetMaintainServer.store().where("fdOrders", "btsName", obj, "zyType", "zf");
	}

	@Test
	public void uploadedOrderReachesTheServer() {
		RPTElectworldActivity a = form("五一广场WLAN", "AP掉电");
		timeLimit(a);
		assertEquals("2024-06-05", ((Button) a.findViewById(R.id.bn_select_date)).getText().toString());
		a.findViewById(R.id.ele_putbtn).performClick();
		Screens.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		JsonObject o = orders("五一广场WLAN").get(0);
		assertEquals("WLAN", o.get("childMaintainType").getAsString());
		assertEquals("2024-06-05 18:05", o.get("planEndTime").getAsString());
		assertEquals("请单击选择日期", ((Button) a.findViewById(R.id.bn_select_date)).getText().toString());
	}

	@Test
	public void noTimeLimitIsRefused() {
		RPTElectworldActivity a = form("五一广场WLAN", "AP掉电");
		a.findViewById(R.id.ele_putbtn).performClick();
		assertEquals("请设置处理时限", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.et_ele_obj)).setText(" ");
		a.findViewById(R.id.ele_savlocbtn).performClick();
		assertEquals("请输入发电对象", ShadowToast.getTextOfLatestToast());
		assertTrue(orders("五一广场WLAN").isEmpty());
	}

	@Test
	public void savedOrderIsUploadedFromTheSecondTab() {
		RPTElectworldActivity a = form("火车站直放站", "直放站停电");
		timeLimit(a);
		a.findViewById(R.id.ele_savlocbtn).performClick();
		assertEquals("数据本地保存成功", ShadowToast.getTextOfLatestToast());
		a.getTabHost().setCurrentTabByTag("tab_text2");
		ListView lv = (ListView) a.findViewById(R.id.ele_local_listview);
		assertTrue(Screens.describe(a).contains("发电对象:火车站直放站"));
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.bn_lv_submit).performClick();
		Screens.waitFor(() -> lv.getAdapter().getCount() == 0);
		assertEquals("直放站停电", orders("火车站直放站").get(0).get("desc").getAsString());
	}
}
