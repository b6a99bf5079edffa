package com.caldanor.bss.stationcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.caldanor.bss.R;
import com.caldanor.bss.Screens;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.stationcheck.model.StationModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import netmaintain.NetMaintainServer;

/** Menu 1000 for a user without the generation right: this month's stations, and a waiting one accepted in FlowDealActivity. */
@RunWith(RobolectricTestRunner.class)
public class StationListTest {

	@Before
	public void setUp() {
		Screens.server();
		((DeclareVar) RuntimeEnvironment.getApplication()).setacountID("1002");
	}

	@Test
	public void acceptingAWaitingStationOpensItsControlPoints() {
		StationListActivity list = Robolectric.buildActivity(StationListActivity.class).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.xListView);
		assertTrue(Screens.waitFor(() -> lv.getAdapter().getCount() == 3));
		String shown = Screens.describe(list);
		assertTrue(shown, shown.contains("岳麓山基站") && shown.contains("橘子洲基站") && !shown.contains("五一广场基站"));

		shadowOf(lv).performItemClick(2);
		Intent flow = Screens.nextStarted(list);
		assertEquals(FlowDealActivity.class.getName(), flow.getComponent().getClassName());
		FlowDealActivity deal = Robolectric.buildActivity(FlowDealActivity.class, flow).setup().get();
		assertTrue(Screens.waitFor(() -> Screens.describe(deal).contains("请接单或转派")));
		deal.findViewById(R.id.submit_btn).performClick();
		assertEquals("请输入处理意见！", ShadowToast.getTextOfLatestToast());
		((EditText) deal.findViewById(R.id.content_et)).setText("今天去巡检");
		deal.findViewById(R.id.submit_btn).performClick();
		assertTrue(Screens.waitFor(deal::isFinishing));
		assertEquals(100, shadowOf(deal).getResultCode());
		assertEquals("1", NetMaintainServer.store().byId("scTasks", "302").get("status").getAsString());

		shadowOf(list).receiveResult(flow, 100, null);
		Screens.settle();
		shadowOf(lv).performItemClick(2);
		assertEquals(ControlListActivity.class.getName(), Screens.nextStarted(list).getComponent().getClassName());
	}

	@Test
	public void forwardingGivesTheStationToTheChosenUser() {
		StationModel station = new StationModel();
		station.setId(302);
		station.setStationName("橘子洲基站");
		FlowDealActivity deal = Robolectric.buildActivity(FlowDealActivity.class, new Intent().putExtra("station", station)).setup().get();
		Spinner persons = (Spinner) deal.findViewById(R.id.person_spn);
		assertTrue(Screens.waitFor(() -> persons.getAdapter() != null));
		((RadioButton) deal.findViewById(R.id.trans_true_rb)).setChecked(true);
		persons.setSelection(1);
		assertEquals("王五", persons.getSelectedItem());
		((EditText) deal.findViewById(R.id.content_et)).setText("王五负责橘子洲");
		deal.findViewById(R.id.submit_btn).performClick();
		assertTrue(Screens.waitFor(deal::isFinishing));
		assertEquals("1003", NetMaintainServer.store().byId("scTasks", "302").get("userId").getAsString());
	}

	@Test
	public void historyShowsLastMonthAndAnEmptyMonthSaysSo() {
		StationHisListActivity his = Robolectric.buildActivity(StationHisListActivity.class).setup().get();
		ListView lv = (ListView) his.findViewById(R.id.xListView);
		assertTrue(Screens.waitFor(() -> lv.getAdapter().getCount() == 2));
		assertTrue(Screens.describe(his).contains("五一广场基站"));
		TextView month = (TextView) his.findViewById(R.id.his_date_tv);
		month.setText("2020-01");
		month.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
		assertTrue(Screens.waitFor(() -> "2020-01月份无历史巡检记录！".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(1, lv.getAdapter().getCount());
	}

	@Test
	public void workOrderSpotCheckListsLastMonthsStations() {
		StationListActivity list = Robolectric.buildActivity(StationListActivity.class).setup().get();
		list.findViewById(R.id.check_btn).performClick();
		StationCheckActivity check = Robolectric.buildActivity(StationCheckActivity.class, Screens.nextStarted(list)).setup().get();
		assertTrue(Screens.waitFor(() -> Screens.describe(check).contains("五一广场基站")));
	}
}
