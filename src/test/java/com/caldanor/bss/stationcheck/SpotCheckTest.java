package com.caldanor.bss.stationcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.caldanor.bss.R;
import com.caldanor.bss.Screens;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.stationcheck.model.StationModel;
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

	/** The spot-check detail of 芙蓉驻点's 五一广场基站, control point 机房, first equipment (空调). */
	private static CJReportDetailActivity spotCheckDetail() {
		CJZhuDListActivity points = Robolectric.buildActivity(CJZhuDListActivity.class).setup().get();
		Intent stations = click(points, 1);
		assertEquals("2", stations.getStringExtra("idStr"));
		CJStationListActivity stationList = Robolectric.buildActivity(CJStationListActivity.class, stations).setup().get();
		CJControListActivity controls = Robolectric.buildActivity(CJControListActivity.class, click(stationList, 1)).setup().get();
		CJDeviceListActivity devices = Robolectric.buildActivity(CJDeviceListActivity.class, click(controls, 0)).setup().get();
		return Robolectric.buildActivity(CJReportDetailActivity.class, click(devices, 0)).setup().get();
	}

	@Test
	public void spotCheckOfAnInspectedEquipmentIsStored() throws IOException {
		CJReportDetailActivity detail = spotCheckDetail();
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
	public void withoutGpsTheSpotCheckStoresTheNetworkPositionAsSent() throws IOException {
		CheckReportTest.networkPositionOnly();
		CJReportDetailActivity detail = spotCheckDetail();
		detail.findViewById(R.id.manage_btn).performClick();
		CJReportActivity report = Robolectric.buildActivity(CJReportActivity.class, Screens.nextStarted(detail)).setup().get();
		CheckReportTest.photo(report, R.id.big_photo_view);
		CheckReportTest.photo(report, R.id.camra_btn);
		report.findViewById(R.id.submit_btn).performClick();
		assertTrue(Screens.waitFor(report::isFinishing));
		JsonObject check = NetMaintainServer.store().first("scReports", "kind", "check");
		assertEquals("28.19", check.get("latitude").getAsString());
		assertEquals("112.98", check.get("longitude").getAsString());
	}

	/** lisi inspects the equipment on this phone, then zhangsan spot-checks it: each screen opens with the other's report. */
	@Test
	public void inspectionAndSpotCheckOfOneEquipmentReadEachOthersReport() throws IOException {
		DeclareVar app = (DeclareVar) RuntimeEnvironment.getApplication();
		app.setacountID("1002");
		StationModel station = DeviceManageTest.station();
		station.setId(303);
		station.setStationId(203);
		ControlListActivity controls = Robolectric.buildActivity(ControlListActivity.class,
				new Intent().putExtra("station", station)).setup().get();
		DeviceListActivity devices = Robolectric.buildActivity(DeviceListActivity.class, click(controls, 0)).setup().get();
		ListView dl = (ListView) devices.findViewById(R.id.xListView);
		assertTrue(Screens.waitFor(() -> dl.getAdapter().getCount() == 1));
		dl.getAdapter().getView(0, null, dl).findViewById(R.id.report_btn).performClick();
		CheckReportActivity inspect = Robolectric.buildActivity(CheckReportActivity.class, Screens.nextStarted(devices)).setup().get();
		((RadioButton) inspect.findViewById(R.id.fault_true_rb)).setChecked(true);
		((EditText) inspect.findViewById(R.id.fault_edt)).setText("冷凝水外溢");
		((Spinner) inspect.findViewById(R.id.fault_spn)).setSelection(1);
		CheckReportTest.photo(inspect, R.id.big_photo_view);
		CheckReportTest.photo(inspect, R.id.camra_btn);
		inspect.findViewById(R.id.submit_btn).performClick();
		assertTrue(Screens.waitFor(inspect::isFinishing));

		app.setacountID("1001");
		CJReportDetailActivity detail = spotCheckDetail();
		detail.findViewById(R.id.manage_btn).performClick();
		CJReportActivity check = Robolectric.buildActivity(CJReportActivity.class, Screens.nextStarted(detail)).setup().get();
		assertEquals("冷凝水外溢", ((EditText) check.findViewById(R.id.fault_edt)).getText().toString());
		assertEquals(1, ((Spinner) check.findViewById(R.id.fault_spn)).getSelectedItemPosition());
		((Spinner) check.findViewById(R.id.fault_spn)).setSelection(2);
		CheckReportTest.photo(check, R.id.big_photo_view);
		CheckReportTest.photo(check, R.id.camra_btn);
		check.findViewById(R.id.submit_btn).performClick();
		assertTrue(Screens.waitFor(check::isFinishing));

		dl.getAdapter().getView(0, null, dl).findViewById(R.id.report_btn).performClick();
		inspect = Robolectric.buildActivity(CheckReportActivity.class, Screens.nextStarted(devices)).setup().get();
		assertEquals(2, ((Spinner) inspect.findViewById(R.id.fault_spn)).getSelectedItemPosition());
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
