package com.caldanor.bss.stationcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.caldanor.bss.R;
import com.caldanor.bss.Screens;
import com.caldanor.bss.app.DeclareVar;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import netmaintain.NetMaintainServer;

/** Menu 1000 for a user with the generation right: stationary points, their stations, and a spot check of inspected equipment. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpotCheckTest {

	@Before
	public void setUp() {
		Screens.server();
		DeclareVar app = (DeclareVar) RuntimeEnvironment.getApplication();
		app.setacountID("1001");
		app.setIsCanNewFd("true");
	}

	private static Intent click(Activity screen, int position) {
		ListView lv = (ListView) screen.findViewById(R.id.xListView);
		assertTrue(Screens.waitFor(() -> lv.getAdapter().getCount() > position));
		shadowOf(lv).performItemClick(position);
		return Screens.nextStarted(screen);
	}

	@Test
	public void spotCheckOfAnInspectedEquipmentIsStored() throws IOException {
		CJZhuDListActivity points = Robolectric.buildActivity(CJZhuDListActivity.class).setup().get();
		Intent stations = click(points, 1);
		assertEquals("2", stations.getStringExtra("idStr"));
		CJStationListActivity stationList = Robolectric.buildActivity(CJStationListActivity.class, stations).setup().get();
		CJControListActivity controls = Robolectric.buildActivity(CJControListActivity.class, click(stationList, 1)).setup().get();
		CJDeviceListActivity devices = Robolectric.buildActivity(CJDeviceListActivity.class, click(controls, 0)).setup().get();
		CJReportDetailActivity detail = Robolectric.buildActivity(CJReportDetailActivity.class, click(devices, 0)).setup().get();
		String shown = Screens.describe(detail);
		assertTrue(shown, shown.contains("五一广场基站") && shown.contains("空调") && shown.contains("运行良好"));

		detail.findViewById(R.id.manage_btn).performClick();
		CJReportActivity report = Robolectric.buildActivity(CJReportActivity.class, Screens.nextStarted(detail)).setup().get();
		report.findViewById(R.id.submit_btn).performClick();
		assertEquals("请上传全景图！", ShadowToast.getTextOfLatestToast());
		CheckReportTest.photo(report, R.id.big_photo_view);
		CheckReportTest.photo(report, R.id.camra_btn);
		report.findViewById(R.id.submit_btn).performClick();
		assertTrue(Screens.waitFor(report::isFinishing));
		assertEquals("上报成功！", ShadowToast.getTextOfLatestToast());
		JsonObject check = NetMaintainServer.store().first("scReports", "kind", "check");
		assertEquals("601", check.get("taskId").getAsString());
		assertEquals(2, check.getAsJsonArray("images").size());
	}

	@Test
	public void aControlPointWithoutInspectedEquipmentSaysSo() {
		CJStationListActivity stationList = Robolectric.buildActivity(CJStationListActivity.class,
				new Intent().putExtra("idStr", "1")).setup().get();
		CJControListActivity controls = Robolectric.buildActivity(CJControListActivity.class, click(stationList, 1)).setup().get();
		CJDeviceListActivity devices = Robolectric.buildActivity(CJDeviceListActivity.class, click(controls, 0)).setup().get();
		assertTrue(Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		assertEquals("该控制点下无设备信息！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}
}
