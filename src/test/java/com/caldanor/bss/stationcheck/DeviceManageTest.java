package com.caldanor.bss.stationcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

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

/** A station's control points, a control point's equipment, and adding, modifying and deleting equipment. */
@RunWith(RobolectricTestRunner.class)
public class DeviceManageTest {

	@Before
	public void setUp() {
		Screens.server();
		((DeclareVar) RuntimeEnvironment.getApplication()).setacountID("1002");
	}

	static StationModel station() {
		StationModel station = new StationModel();
		station.setId(301);
		station.setStationId(201);
		station.setStationName("岳麓山基站");
		station.setStatus(1);
		return station;
	}

	/** The device list of the station's first control point (机房), opened from ControlListActivity. */
	static DeviceListActivity devices() {
		ControlListActivity controls = Robolectric.buildActivity(ControlListActivity.class,
				new Intent().putExtra("station", station())).setup().get();
		ListView lv = (ListView) controls.findViewById(R.id.xListView);
		assertTrue(Screens.waitFor(() -> lv.getAdapter().getCount() == 2));
		assertTrue(Screens.describe(controls).contains("铁塔"));
		shadowOf(lv).performItemClick(0);
		DeviceListActivity devices = Robolectric.buildActivity(DeviceListActivity.class, Screens.nextStarted(controls)).setup().get();
		ListView dl = (ListView) devices.findViewById(R.id.xListView);
		assertTrue(Screens.waitFor(() -> dl.getAdapter().getCount() == 2));
		return devices;
	}

	private static void longClickMenu(DeviceListActivity devices, int row, int menuItem) {
		ListView dl = (ListView) devices.findViewById(R.id.xListView);
		dl.getOnItemLongClickListener().onItemLongClick(dl, null, row, row);
		Dialog menu = ShadowDialog.getLatestDialog();
		menu.findViewById(menuItem).performClick();
	}

	@Test
	public void addedEquipmentIsListedAndOnlyItsCreatorDeletesEquipment() {
		DeviceListActivity devices = devices();
		assertTrue(Screens.describe(devices).contains("开关电源"));

		devices.findViewById(R.id.manage_btn).performClick();
		DeviceManageActivity add = Robolectric.buildActivity(DeviceManageActivity.class, Screens.nextStarted(devices)).setup().get();
		add.findViewById(R.id.submit_btn).performClick();
		assertEquals("请输入设备名称！", ShadowToast.getTextOfLatestToast());
		String[][] fields = { { "device_name_et", "配电箱" }, { "factory_et", "正泰" }, { "device_type_et", "配电" },
				{ "model_type_et", "PZ30" }, { "unit_et", "个" }, { "num_et", "1" } };
		for (String[] f : fields) {
			((EditText) add.findViewById(add.getResources().getIdentifier(f[0], "id", add.getPackageName()))).setText(f[1]);
		}
		add.findViewById(R.id.submit_btn).performClick();
		assertTrue(Screens.waitFor(add::isFinishing));
		shadowOf(devices).receiveResult(new Intent(devices, DeviceManageActivity.class), 100, null);
		ListView dl = (ListView) devices.findViewById(R.id.xListView);
		assertTrue(Screens.waitFor(() -> dl.getAdapter().getCount() == 3));
		assertTrue(Screens.describe(devices).contains("配电箱"));

		longClickMenu(devices, 0, R.id.delete_tv);
		assertEquals("无删除权限！", ShadowToast.getTextOfLatestToast());
		longClickMenu(devices, 1, R.id.delete_tv);
		assertTrue(Screens.waitFor(() -> dl.getAdapter().getCount() == 2));
		assertFalse(Screens.describe(devices).contains("蓄电池组"));
		assertEquals("true", NetMaintainServer.store().byId("scEquipment", "502").get("deleted").getAsString());
	}

	@Test
	public void modifiedEquipmentKeepsItsIdWithTheNewName() {
		DeviceListActivity devices = devices();
		longClickMenu(devices, 0, R.id.modify_tv);
		DeviceManageActivity modify = Robolectric.buildActivity(DeviceManageActivity.class, Screens.nextStarted(devices)).setup().get();
		assertEquals("开关电源", ((EditText) modify.findViewById(R.id.device_name_et)).getText().toString());
		((EditText) modify.findViewById(R.id.device_name_et)).setText("组合开关电源");
		modify.findViewById(R.id.submit_btn).performClick();
		assertTrue(Screens.waitFor(modify::isFinishing));
		assertEquals("组合开关电源", NetMaintainServer.store().byId("scEquipment", "501").get("equipmentName").getAsString());
	}
}
