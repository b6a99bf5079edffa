package com.caldanor.bss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.news.suigong.db.dao.SuigongResultBDDao;
import com.caldanor.bss.util.NetUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import netmaintain.NetMaintainServer;

/** Follow-up construction (随工): a new order saved locally then uploaded from the 已建-未上传 tab; the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class SuigongTest {
	private DeclareVar app;

	@Before
	public void setUp() {
		Screens.server();
		app = (DeclareVar) RuntimeEnvironment.getApplication();
		app.setacountID("1001");
		app.setAccounts("zhangsan");
	}

	/** The BD screen with its city / county / point spinners loaded from the stand-in and the form filled. */
	private NewSuigongBDWorkActivity filledBd(String obj, String desc) {
		NewSuigongBDWorkActivity a = Robolectric.buildActivity(NewSuigongBDWorkActivity.class).setup().get();
		Spinner point = (Spinner) a.findViewById(R.id.zhudian_name);
		assertTrue(Screens.waitFor(() -> point.getAdapter() != null && point.getSelectedItem() != null));
		((EditText) a.findViewById(R.id.et_ele_obj)).setText(obj);
		((EditText) a.findViewById(R.id.obj_sg)).setText("光缆迁改");
		((EditText) a.findViewById(R.id.name_sg)).setText("李工");
		((EditText) a.findViewById(R.id.tel_sg)).setText("13800000000");
		((EditText) a.findViewById(R.id.ele_remarket)).setText(desc);
		((TextView) a.findViewById(R.id.bn_select_date)).setText("2024-07-01");
		((TextView) a.findViewById(R.id.bn_select_time)).setText("18:00");
		return a;
	}

	@Test
	public void aLocallySavedOrderIsUploadedFromTheListAndReachesTheWorkOrders() {
		NewSuigongBDWorkActivity a = filledBd("城东光交箱", "配合市政施工");
		a.findViewById(R.id.ele_savlocbtn).performClick();
		assertEquals("数据本地保存成功", ShadowToast.getTextOfLatestToast());
		a.getTabHost().setCurrentTabByTag("tab_text2");
		ListView lv = (ListView) a.findViewById(R.id.ele_local_listview);
		assertTrue(Screens.describe(a).contains("随工对象:城东光交箱"));

		lv.getAdapter().getView(0, null, lv).findViewById(R.id.bn_lv_submit).performClick();
		assertTrue(Screens.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(new SuigongResultBDDao(app).findAllRPTWorkList("1001").isEmpty());
		JsonObject order = NetMaintainServer.store().first("workorders", "electObj", "城东光交箱");
		assertEquals("随工", order.get("gdType").getAsString());
		assertEquals("bd", order.get("zyType").getAsString());
		assertEquals("2024-07-01 18:00", order.get("proLimitTime").getAsString());
	}

	@Test
	public void anEmptyDescriptionIsRefusedAndNothingIsSaved() {
		NewSuigongBDWorkActivity a = filledBd("城东光交箱", "");
		a.findViewById(R.id.ele_savlocbtn).performClick();
		assertEquals("随工描述不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(new SuigongResultBDDao(app).findAllRPTWorkList("1001").isEmpty());
	}

	@Test
	public void theServerRefusesAnUnknownSubMajorAndAMissingTimeLimit() {
		String url = "http://" + app.getString(R.string.serverpath) + "/NetMaintain/createRcwSgGd/createSgGd";
		String base = "{userid:'1001',cityid:'1',countyid:'11',point:'3',electObj:'室分A',gdRemark:'x',priority:'2',";
		assertTrue(NetUtil.post(app, url, base + "childMaintainType:'光缆',planEndTime:'2024-07-01 18:00'}").contains("false"));
		assertTrue(NetUtil.post(app, url, base + "childMaintainType:'WLAN',planEndTime:'请单击'}").contains("false"));
		assertNull(NetMaintainServer.store().first("workorders", "electObj", "室分A"));
		assertTrue(NetUtil.post(app, url, base + "childMaintainType:'WLAN',planEndTime:'2024-07-01 18:00'}").contains("true"));
	}
}
