package com.caldanor.bss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.caldanor.bss.app.DeclareVar;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import netmaintain.NetMaintainServer;

/** Menu 1030: the generation alarms, an alarm's detail (Fadian) and making an order of it. */
@RunWith(RobolectricTestRunner.class)
public class FadianListActivityTest {

	@Before
	public void setUp() {
		Screens.server();
		DeclareVar app = (DeclareVar) RuntimeEnvironment.getApplication();
		app.setacountID("1001");
		app.setAccounts("zhangsan");
	}

	private static FadianListActivity list() {
		FadianListActivity list = Robolectric.buildActivity(FadianListActivity.class).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.listlv);
		Screens.waitFor(() -> lv.getAdapter() != null);
		return list;
	}

	/** Opens row i of the list and builds the Fadian screen it starts. */
	private static Fadian open(FadianListActivity list, int i) {
		ListView lv = (ListView) list.findViewById(R.id.listlv);
		shadowOf(lv).performItemClick(i);
		Intent it = Screens.nextStarted(list);
		assertEquals(Fadian.class.getName(), it.getComponent().getClassName());
		return Robolectric.buildActivity(Fadian.class, it).setup().get();
	}

	/** Taps 生单 (a second after any earlier tap, which the app's double-tap guard would drop). */
	private static void submit(Fadian fadian) {
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		fadian.findViewById(R.id.hj_btn).performClick();
	}

	@Test
	public void alarmBecomesAnOrderOfTheUser() {
		FadianListActivity list = list();
		String shown = Screens.describe(list);
		assertTrue(shown, shown.contains("城东基站市电停电告警"));
		assertTrue(shown, shown.contains("共计2页"));
		Fadian fadian = open(list, 0);
		assertTrue(Screens.describe(fadian).contains("城东基站市电停电告警"));
		submit(fadian);
		Intent back = Screens.nextStarted(fadian);
		assertEquals(FadianListActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("生单成功！", ShadowToast.getTextOfLatestToast());

		JsonObject alarm = NetMaintainServer.store().first("fdAlarms", "gdNo", "FDGJ20240601001");
		assertEquals("已生单", alarm.get("state").getAsString());
		JsonObject order = NetMaintainServer.store().byId("fdOrders", alarm.get("fdOrderId").getAsString());
		assertEquals("1001", order.get("userId").getAsString());
		assertEquals("城东基站市电停电告警", order.get("workName").getAsString());
		assertTrue(Screens.describe(list()).contains("状态:已生单"));
	}

	@Test
	public void alarmWithoutLowerStationsAsksForOne() {
		Fadian fadian = open(list(), 1);
		Spinner sp = (Spinner) fadian.findViewById(R.id.sp);
		assertTrue(sp.isShown());
		sp.setSelection(1);
		submit(fadian);
		Screens.nextStarted(fadian);
		JsonObject alarm = NetMaintainServer.store().first("fdAlarms", "gdNo", "FDGJ20240601002");
		assertEquals("城北二号站",
				NetMaintainServer.store().byId("fdOrders", alarm.get("fdOrderId").getAsString()).get("btsName").getAsString());
	}

	@Test
	public void anAlarmMadeIntoAnOrderIsRefusedASecondTime() {
		FadianListActivity list = list();
		Fadian first = open(list, 0);
		submit(first);
		Screens.nextStarted(first);
		Fadian again = open(list, 0);
		submit(again);
		Screens.waitFor(() -> "服务器异常，请与管理员联系！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("服务器异常，请与管理员联系！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void queryFiltersByTitleAndPagesTurn() {
		FadianListActivity list = list();
		TextView page = (TextView) list.findViewById(R.id.tab1_page2_tv);
		list.findViewById(R.id.nextpage_btn).performClick();
		Screens.waitFor(() -> Screens.describe(list).contains("星沙基站整流模块告警"));
		assertEquals(" 第2页", page.getText().toString());
		assertTrue(!((Button) list.findViewById(R.id.nextpage_btn)).isEnabled());

		((EditText) list.findViewById(R.id.titleET)).setText("蓄电池");
		list.findViewById(R.id.prepage_btn).performClick();
		Screens.waitFor(() -> Screens.describe(list).contains("共计1页"));
		String shown = Screens.describe(list);
		assertTrue(shown, shown.contains("城北汇聚机房蓄电池低压告警") && !shown.contains("星沙基站"));
	}

	@Test
	public void aNarrowerQueryFromALaterPageStartsAtPageOne() {
		FadianListActivity list = list();
		list.findViewById(R.id.nextpage_btn).performClick();
		Screens.waitFor(() -> Screens.describe(list).contains("星沙基站整流模块告警"));
		((EditText) list.findViewById(R.id.titleET)).setText("蓄电池");
		list.findViewById(R.id.inqueryBtn).performClick();
		Screens.waitFor(() -> Screens.describe(list).contains("共计1页"));
		String shown = Screens.describe(list);
		assertTrue(shown, shown.contains("第1页") && shown.contains("城北汇聚机房蓄电池低压告警") && !shown.contains("星沙基站"));
	}

	@Test
	public void aPageWithNoRowsLeavesNoOldRowsToTap() {
		FadianListActivity list = list();
		((EditText) list.findViewById(R.id.titleET)).setText("星沙");
		list.findViewById(R.id.nextpage_btn).performClick();
		Screens.waitFor(() -> Screens.describe(list).contains("共计1页"));
		String shown = Screens.describe(list);
		assertTrue(shown, !shown.contains("城东基站市电停电告警"));
	}
}
