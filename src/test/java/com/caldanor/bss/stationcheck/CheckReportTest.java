package com.caldanor.bss.stationcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;

import com.caldanor.bss.R;
import com.caldanor.bss.Screens;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.stationcheck.cache.ReportOperate;
import com.caldanor.bss.stationcheck.model.DeviceModel;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

import netmaintain.NetMaintainServer;

/** A device's check report with its pictures, submitted, then read back in its report history and detail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CheckReportTest {

	@Before
	public void setUp() {
		Screens.server();
		((DeclareVar) RuntimeEnvironment.getApplication()).setacountID("1002");
	}

	/** Taps the button that opens the camera and answers with a picture in the file the screen asked for. */
	static void photo(Activity screen, int button) throws IOException {
		screen.findViewById(button).performClick();
		Intent camera = shadowOf(screen).getNextStartedActivity();
		File out = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		ImageIO.write(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "jpg", out);
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
	}

	/** The check report of the first equipment in the device list, opened from its report button. */
	private static CheckReportActivity reportOfFirstDevice() {
		DeviceListActivity devices = DeviceManageTest.devices();
		ListView dl = (ListView) devices.findViewById(R.id.xListView);
		dl.getAdapter().getView(0, null, dl).findViewById(R.id.report_btn).performClick();
		return Robolectric.buildActivity(CheckReportActivity.class, Screens.nextStarted(devices)).setup().get();
	}

	@Test
	public void reportWithPicturesIsStoredAndReadBackInTheHistory() throws IOException {
		CheckReportActivity report = reportOfFirstDevice();
		assertTrue(Screens.describe(report).contains("开关电源"));
		report.findViewById(R.id.submit_btn).performClick();
		assertEquals("请上传全景图！", ShadowToast.getTextOfLatestToast());
		photo(report, R.id.big_photo_view);
		report.findViewById(R.id.submit_btn).performClick();
		assertEquals("请拍照上传设备详情图片！", ShadowToast.getTextOfLatestToast());
		photo(report, R.id.camra_btn);
		((Gallery) report.findViewById(R.id.gallery)).performItemClick(null, 0, 0);
		PhotoViewActivity big = Robolectric.buildActivity(PhotoViewActivity.class, Screens.nextStarted(report)).setup().get();
		assertNotNull(((ImageView) big.findViewById(R.id.photo_view)).getDrawable());
		((EditText) report.findViewById(R.id.remark_et)).setText("风扇有异响");
		report.findViewById(R.id.submit_btn).performClick();
		assertTrue(Screens.waitFor(report::isFinishing));
		assertEquals("上报成功！", ShadowToast.getTextOfLatestToast());
		JsonObject stored = NetMaintainServer.store().first("scReports", "equipmentId", "501");
		assertEquals("风扇有异响", stored.get("remark").getAsString());
		assertEquals(2, stored.getAsJsonArray("images").size());

		Intent his = new Intent().putExtras(report.getIntent());
		ReportHisActivity history = Robolectric.buildActivity(ReportHisActivity.class, his).setup().get();
		ListView hl = (ListView) history.findViewById(R.id.xListView);
		assertTrue(Screens.waitFor(() -> hl.getAdapter().getCount() == 1));
		hl.performItemClick(null, 0, 0);
		ReportDetailActivity detail = Robolectric.buildActivity(ReportDetailActivity.class, Screens.nextStarted(history)).setup().get();
		assertTrue(Screens.describe(detail).contains("风扇有异响"));
		Gallery gallery = (Gallery) detail.findViewById(R.id.gallery);
		assertTrue(Screens.waitFor(() -> gallery.getAdapter().getCount() == 2));
	}

	@Test
	public void aRefusedReportIsSentAgain() throws IOException {
		CheckReportActivity report = reportOfFirstDevice();
		photo(report, R.id.big_photo_view);
		photo(report, R.id.camra_btn);
		String taskId = String.valueOf(((DeviceModel) report.getIntent().getSerializableExtra("device")).getTaskId());
		JsonObject task = NetMaintainServer.store().byId("scEquipTasks", taskId);
		NetMaintainServer.store().remove("scEquipTasks", taskId);
		report.findViewById(R.id.submit_btn).performClick();
		assertTrue(Screens.waitFor(() -> "上报失败！".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(1, ((Gallery) report.findViewById(R.id.gallery)).getAdapter().getCount());

		NetMaintainServer.store().add("scEquipTasks", task);
		report.findViewById(R.id.submit_btn).performClick();
		assertTrue(Screens.waitFor(report::isFinishing));
		assertEquals("上报成功！", ShadowToast.getTextOfLatestToast());
	}

	/** With GPS off, the network position goes out as lbsLatitude/lbsLongitude, each under its own name. */
	static void networkPositionOnly() {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		Location l = new Location(LocationManager.NETWORK_PROVIDER);
		l.setLatitude(28.19);
		l.setLongitude(112.98);
		l.setTime(System.currentTimeMillis());
		shadowOf(lm).simulateLocation(l);
	}

	@Test
	public void withoutGpsTheNetworkPositionIsStoredAsSent() throws IOException {
		networkPositionOnly();
		CheckReportActivity report = reportOfFirstDevice();
		photo(report, R.id.big_photo_view);
		photo(report, R.id.camra_btn);
		report.findViewById(R.id.submit_btn).performClick();
		assertTrue(Screens.waitFor(report::isFinishing));
		JsonObject stored = NetMaintainServer.store().first("scReports", "equipmentId", "501");
		assertEquals("28.19", stored.get("latitude").getAsString());
		assertEquals("112.98", stored.get("longitude").getAsString());
	}

	@Test
	public void stationInspectionIsSavedLocallyThenSubmittedFromTheReportList() throws IOException {
		ControlListActivity controls = Robolectric.buildActivity(ControlListActivity.class,
				new Intent().putExtra("station", DeviceManageTest.station())).setup().get();
		Screens.settle();
		controls.findViewById(R.id.check_btn).performClick();
		Activity screen = controls;
		Intent next = Screens.nextStarted(screen);
		for (int i = 0; i < 3; i++) {
			CheckReportActivity report = Robolectric.buildActivity(CheckReportActivity.class, next).setup().get();
			assertEquals("下一个", ((Button) report.findViewById(R.id.submit_btn)).getText().toString());
			photo(report, R.id.big_photo_view);
			photo(report, R.id.camra_btn);
			report.findViewById(R.id.submit_btn).performClick();
			next = Screens.nextStarted(report);
			screen = report;
		}
		assertEquals(ReportListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("only the seeded report", 1, NetMaintainServer.store().all("scReports").size());

		List<DeviceModel> devices = (List<DeviceModel>) next.getSerializableExtra("deviceList");
		CheckReportActivity again = Robolectric.buildActivity(CheckReportActivity.class,
				new Intent().putExtra("device", devices.get(2)).putExtra("station", DeviceManageTest.station())).setup().get();
		assertEquals(1, ((Gallery) again.findViewById(R.id.gallery)).getAdapter().getCount());

		ReportListActivity list = Robolectric.buildActivity(ReportListActivity.class, next).setup().get();
		assertTrue(Screens.describe(list).contains("天线"));
		list.findViewById(R.id.all_submit_btn).performClick();
		assertTrue(Screens.waitFor(() -> "上报完成！".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(StationListActivity.class.getName(), Screens.nextStarted(list).getComponent().getClassName());
		for (String equipment : new String[] { "501", "502", "503" }) {
			assertEquals(2, NetMaintainServer.store().first("scReports", "equipmentId", equipment).getAsJsonArray("images").size());
		}
		assertEquals(1, new ReportOperate(list).getCacheDeviceModel(devices.get(0)).getState());
	}
}
