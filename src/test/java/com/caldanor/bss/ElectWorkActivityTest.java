package com.caldanor.bss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import netmaintain.NetMaintainServer;

/** Menu 1009, base stations: SelectGenerateActivity, then ElectWorkActivity's new generation order. */
@RunWith(RobolectricTestRunner.class)
public class ElectWorkActivityTest {

	@Before
	public void setUp() {
		Screens.server();
		DeclareVar app = (DeclareVar) RuntimeEnvironment.getApplication();
		app.setacountID("1001");
		app.setAccounts("zhangsan");
	}

	/** The form after its city / county / point lists have loaded, with a station picked. */
	private static ElectWorkActivity form() {
		SelectGenerateActivity select = Robolectric.buildActivity(SelectGenerateActivity.class).setup().get();
		select.findViewById(R.id.bn_base).performClick();
		Intent it = Screens.nextStarted(select);
		assertTrue(select.isFinishing());
		ElectWorkActivity a = Robolectric.buildActivity(ElectWorkActivity.class, it).setup().get();
		Spinner type = (Spinner) a.findViewById(R.id.bts_type);
		Screens.waitFor(() -> type.getAdapter() != null);
		Screens.settle();
		a.findViewById(R.id.tv_name).performClick();
		Intent pick = Screens.nextStarted(a);
		assertEquals(BaseNameSPActivity.class.getName(), pick.getComponent().getClassName());
		shadowOf(a).receiveResult(pick, 0, new Intent().putExtra("basename", "城东基站").putExtra("level", "一级")
				.putExtra("longitude", "112.98").putExtra("latitude", "28.19"));
		return a;
	}

	private static List<JsonObject> orders() {
		return NetMaintainServer.store().where("fdOrders", "btsName", "城东基站", "source", "new", "zyType", "jz");
	}

	@Test
	public void uploadedOrderIsTheUsers() {
		int before = orders().size();
		ElectWorkActivity a = form();
		((EditText) a.findViewById(R.id.ele_remarket)).setText("市电停电 需上站发电");
		a.findViewById(R.id.ele_putbtn).performClick();
		Screens.waitFor(a::isFinishing);
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		List<JsonObject> orders = orders();
		assertEquals(before + 1, orders.size());
		JsonObject o = orders.get(orders.size() - 1);
		assertEquals("1001", o.get("userId").getAsString());
		assertEquals("市电停电需上站发电", o.get("desc").getAsString());
		assertEquals(((Spinner) a.findViewById(R.id.city_name)).getSelectedItem().toString(), o.get("cityName").getAsString());
	}

	@Test
	public void emptyDescriptionIsRefused() {
		int before = orders().size();
		ElectWorkActivity a = form();
		a.findViewById(R.id.ele_putbtn).performClick();
		assertEquals("发电描述不能为空", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.ele_savlocbtn).performClick();
		assertEquals("发电描述不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(before, orders().size());
	}

	@Test
	public void savedOrderIsUploadedFromTheSecondTab() {
		int before = orders().size();
		ElectWorkActivity a = form();
		((EditText) a.findViewById(R.id.ele_remarket)).setText("蓄电池放电");
		a.findViewById(R.id.ele_savlocbtn).performClick();
		assertEquals("数据本地保存成功", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.ele_savlocbtn).performClick();
		assertEquals("数据已存在，请不要重复保存", ShadowToast.getTextOfLatestToast());
		a.getTabHost().setCurrentTabByTag("tab_text2");
		ListView lv = (ListView) a.findViewById(R.id.ele_local_listview);
		assertTrue(Screens.describe(a).contains("网元名称:城东基站"));
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.bn_lv_submit).performClick();
		Screens.waitFor(() -> lv.getAdapter().getCount() == 0);
		assertEquals(before + 1, orders().size());
		assertEquals("蓄电池放电", orders().get(before).get("desc").getAsString());
	}
}
