package com.caldanor.bss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.OilMacKeyValue;
import com.caldanor.bss.controlList.FadianListDetailInfo;
import com.caldanor.bss.gdmanager.db.GdManagerDbHelper;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedList;

import netmaintain.NetMaintainServer;
import netmaintain.PowerHandler;

/** A generation order's arrival: FadianArriveEngineRoom with the oil engine picker (OileMachineActivity). */
@RunWith(RobolectricTestRunner.class)
public class FadianArriveEngineRoomTest {
	private DeclareVar app;
	private String detailStr;

	@Before
	public void setUp() {
		Screens.server();
		app = (DeclareVar) RuntimeEnvironment.getApplication();
		app.setacountID("1001");
		detailStr = PowerHandler.detailOf(NetMaintainServer.store().byId("fdOrders", "1"));
		// FadianDetailActivity stores the order's oil engines so before it opens this screen
		LinkedList<OilMacKeyValue> oils = new Gson().fromJson(detailStr, FadianListDetailInfo.class).getOilMacList();
		GdManagerDbHelper db = new GdManagerDbHelper(app).open();
		db.insertOilInfo(oils);
		db.close();
	}

	static View withText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = withText(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private FadianArriveEngineRoom room(String huanJie) {
		Intent it = new Intent(app, FadianArriveEngineRoom.class).putExtra("detailStr", detailStr).putExtra("huanJie", huanJie);
		return Robolectric.buildActivity(FadianArriveEngineRoom.class, it).setup().get();
	}

	@Test
	public void arrivalTakesThePickedOilEngineAndAPhoto() {
		FadianArriveEngineRoom room = room("arrive");
		assertTrue(Screens.describe(room).contains("城东基站"));
		withText(room.getWindow().getDecorView(), "选择油机").performClick();
		Intent pick = shadowOf(room).getNextStartedActivity();
		OileMachineActivity oil = Robolectric.buildActivity(OileMachineActivity.class, pick).setup().get();
		ListView lv = (ListView) oil.findViewById(R.id.lv_basename);
		assertEquals(3, lv.getAdapter().getCount());
		shadowOf(lv).performItemClick(2);
		assertTrue(oil.isFinishing());
		assertEquals("YJ002", app.getOidId());
		shadowOf(room).receiveResult(pick, Activity.RESULT_OK, shadowOf(oil).getResultIntent());
		assertTrue(Screens.describe(room).contains("10kW柴油发电机"));

		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(28.19);
		fix.setLongitude(112.98);
		fix.setTime(System.currentTimeMillis());
		shadowOf(lm).simulateLocation(fix);
		Screens.settle();
		withText(room.getWindow().getDecorView(), "拍照").performClick();
		Intent camera = shadowOf(room).getNextStartedActivity();
		assertEquals(CamraActivity.class.getName(), camera.getComponent().getClassName());
		shadowOf(room).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals("请先拍照", ShadowToast.getTextOfLatestToast());
		assertFalse(room.isFinishing());
		app.setPhoto("/sdcard/arrive.jpg");
		app.setPhototime("2024-06-01 09:00:00");
		withText(room.getWindow().getDecorView(), "拍照").performClick();
		shadowOf(room).receiveResult(shadowOf(room).getNextStartedActivity(), Activity.RESULT_OK, null);
		assertTrue(room.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(room).getResultCode());
	}

	@Test
	public void photoWaitsForAPosition() {
		FadianArriveEngineRoom room = room("complete");
		app.setIsGps(null);
		withText(room.getWindow().getDecorView(), "拍照").performClick();
		assertEquals("经纬度尚未获取到，请先获取经纬度！", ShadowToast.getTextOfLatestToast());
	}
}
