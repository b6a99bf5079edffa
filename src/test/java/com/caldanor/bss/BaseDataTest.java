package com.caldanor.bss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.Spinner;

import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.ValuesUtil;
import com.caldanor.bss.controlList.BaseDataInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import netmaintain.NetMaintainServer;

/** Menu 1008: base data by specialty and type, paged, and one element's details. */
@RunWith(RobolectricTestRunner.class)
public class BaseDataTest {

	@Before
	public void setUp() {
		Screens.server();
		Context app = RuntimeEnvironment.getApplication();
		ConfigUtils.getInstances().WriteServerPath(app.getString(R.string.serverpath), app);
		ReflectionHelpers.setStaticField(BaseDataSearch.class, "countIndex", 1);
	}

	/** Chooses 基站系统及配套设备 / 基站 and searches (in the city and county the screen picks first: 长沙 / 芙蓉区). */
	private static BaseDataSearch search(int pageSize) {
		RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE)
				.edit().putInt("itemcount", pageSize).commit();
		BaseDataSearch search = Robolectric.buildActivity(BaseDataSearch.class).setup().get();
		Spinner county = (Spinner) search.findViewById(R.id.sp_county);
		assertTrue(Screens.waitFor(() -> county.getSelectedItem() != null));
		assertEquals("芙蓉区", ((ValuesUtil) county.getSelectedItem()).getText());
		((Spinner) search.findViewById(R.id.zhuanye_txt)).setSelection(1);
		Screens.settle();
		Spinner type = (Spinner) search.findViewById(R.id.type_txt);
		assertEquals("基站", type.getSelectedItem());
		search.findViewById(R.id.basedata_btn).performClick();
		ListView list = (ListView) search.findViewById(R.id.basedatalist);
		Screens.waitFor(() -> list.getAdapter() != null);
		return search;
	}

	/** The element names of the list's rows (the header row first). */
	private static String names(ListView list) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.append(i == 0 ? "" : ",").append(((BaseDataInfo) list.getAdapter().getItem(i)).getName());
		}
		return out.toString();
	}

	private static void touch(BaseDataSearch search, int id) {
		long t = SystemClock.uptimeMillis();
		search.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	@Test
	public void searchListsTheStationsAndOpensTheirDetails() {
		BaseDataSearch search = search(10);
		ListView list = (ListView) search.findViewById(R.id.basedatalist);
		assertEquals("名称,城东基站,五一基站,火车站基站", names(list));

		list.performItemClick(null, 1, 1);
		Intent detail = Screens.nextStarted(search);
		assertEquals(ContForResource.class.getName(), detail.getComponent().getClassName());
		String data = detail.getBundleExtra("data").getString("base_data");
		assertTrue(data, data.contains("{\"网元名称\":\"城东基站\"}") && data.contains("{\"厂家\":\"华为\"}"));
	}

	@Test
	public void pagesFollowTheUsersPageSize() {
		BaseDataSearch search = search(2);
		ListView list = (ListView) search.findViewById(R.id.basedatalist);
		assertEquals("名称,城东基站,五一基站", names(list));
		touch(search, R.id.btn_list_next_db_gd);
		assertTrue(Screens.waitFor(() -> "名称,火车站基站".equals(names(list))));
		touch(search, R.id.btn_list_pre_db_gd);
		assertTrue(Screens.waitFor(() -> "名称,城东基站,五一基站".equals(names(list))));
	}

	@Test
	public void anElementGoneFromTheServerHasNoDetails() {
		BaseDataSearch search = search(10);
		NetMaintainServer.store().remove("baseData", "1");
		((ListView) search.findViewById(R.id.basedatalist)).performItemClick(null, 1, 1);
		assertTrue(Screens.waitFor(() -> "服务器无数据返回！".equals(ShadowToast.getTextOfLatestToast())));
	}
}
