package com.caldanor.bss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;

import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.controlList.YinHuanInfo;
import com.caldanor.bss.location.db.dao.YinHuanDao;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

import java.io.File;
import java.io.FileOutputStream;

import netmaintain.NetMaintainServer;

/** Hidden dangers: a saved report uploaded from its detail (DangerDetail), the uploaded list, processing its order (menu 1004). */
@RunWith(RobolectricTestRunner.class)
public class DangerTest {
	private DeclareVar app;

	@Before
	public void setUp() {
		Screens.server();
		app = (DeclareVar) RuntimeEnvironment.getApplication();
		app.setacountID("1001");
	}

	/** A report as YinHuanUpActivity saves it, with a photo file. */
	private YinHuanInfo saved(String desc) throws Exception {
		return saved(desc, "1", "湘通网络维护公司");
	}

	private YinHuanInfo saved(String desc, String companyId, String company) throws Exception {
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "yh.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			out.write(new byte[] { 1, 2, 3 });
		}
		new YinHuanDao(app).addWorkList("1", "长沙", "11", "芙蓉区", "3", "城东驻点", "基站", "2024-07-01 18:00:00",
				desc, "城东基站", photo.getPath(), "", "1001", companyId, company, "天馈松动", "二级");
		return new YinHuanDao(app).findAllWorkList("1001", "基站").get(0);
	}

	private static String uploadedList(String major) {
		UploadedDangerWorkListActivity list = Robolectric.buildActivity(UploadedDangerWorkListActivity.class,
				new Intent().putExtra("major", major)).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.lv_uploadedworklist);
		Screens.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
		return Screens.describe(list);
	}

	@Test
	public void aSavedReportIsUploadedAndGoesToTheCompanysPerson() throws Exception {
		YinHuanInfo info = saved("天线抱杆松动");
		DangerDetail detail = Robolectric.buildActivity(DangerDetail.class,
				new Intent().putExtra("major", "基站").putExtra("dangerinfo", info)).setup().get();
		assertTrue(Screens.describe(detail).contains("城东驻点"));
		detail.findViewById(R.id.yinhuan_submit).performClick();
		assertTrue(Screens.waitFor(detail::isFinishing));
		assertEquals("上传成功,请重新获取数据", ShadowToast.getTextOfLatestToast());
		assertTrue(new YinHuanDao(app).findAllWorkList("1001", "基站").isEmpty());

		JsonObject stored = NetMaintainServer.store().first("hdrOrders", "description", "天线抱杆松动");
		assertEquals("湘通网络维护公司", stored.get("companyName").getAsString());
		JsonObject order = NetMaintainServer.store().first("workorders", "gdType", "隐患上报");
		assertEquals("1001", order.get("userId").getAsString());
		assertTrue(uploadedList("基站").contains("主题:城东基站天馈松动隐患"));
	}

	@Test
	public void theUploadedListShowsTheUsersReportsOfThatType() {
		String list = uploadedList("基站");
		assertTrue(list, list.contains("主题:城东基站铁塔螺栓松动隐患"));
		assertTrue(list, list.contains("状态:已处理"));
		assertTrue(list, list.contains("第1/1页"));
	}

	/** The processing screen as the work-order list (menu 1004), searched by title, opens it for the order's row. */
	private Intent openedFromWorkList(String title) {
		app.setGdTitle(title);
		GdManagerListActivity list = Robolectric.buildActivity(GdManagerListActivity.class).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.lv_db_list_gd);
		Screens.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
		shadowOf(rows).performItemClick(0);
		Intent opened = Screens.nextStarted(list);
		assertEquals(YinHuanCLDetailActivity.class.getName(), opened.getComponent().getClassName());
		return opened;
	}

	private static YinHuanCLDetailActivity process(Intent opened, String remark) {
		YinHuanCLDetailActivity cl = Robolectric.buildActivity(YinHuanCLDetailActivity.class, opened).setup().get();
		((EditText) cl.findViewById(R.id.yhgdan_jianyi_text)).setText(remark);
		cl.findViewById(R.id.yhgd_commit).performClick();
		return cl;
	}

	@Test
	public void theCompanysPersonProcessesTheOrderFromTheWorkList() throws Exception {
		DangerDetail detail = Robolectric.buildActivity(DangerDetail.class, new Intent().putExtra("major", "基站")
				.putExtra("dangerinfo", saved("馈线进水", "2", "长沙华信通信工程公司"))).setup().get();
		detail.findViewById(R.id.yinhuan_submit).performClick();
		Screens.waitFor(detail::isFinishing);
		String gdNo = NetMaintainServer.store().first("hdrOrders", "description", "馈线进水").get("gdNo").getAsString();

		app.setacountID("1003");
		ConfigUtils.getInstances().WriteServerPath(app.getString(R.string.serverpath), app);
		Intent opened = openedFromWorkList("天馈松动隐患");
		assertEquals(gdNo, opened.getStringExtra("gdID"));
		YinHuanCLDetailActivity cl = process(opened, "");
		assertTrue(Screens.describe(cl).contains(gdNo));
		assertEquals("处理意见不能为空", ShadowToast.getTextOfLatestToast());
		app.setacountID("1001");
		process(opened, "已更换馈线接头");
		assertTrue(Screens.waitFor(() -> "提交失败,原因是:不是该工单的处理人".equals(ShadowToast.getTextOfLatestToast())));

		app.setacountID("1003");
		cl = process(opened, "已更换馈线接头");
		assertTrue(Screens.waitFor(cl::isFinishing));
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertEquals("已处理", NetMaintainServer.store().first("hdrOrders", "gdNo", gdNo).get("status").getAsString());
		assertEquals("closed", NetMaintainServer.store().first("workorders", "gdId", gdNo).get("status").getAsString());
	}

	@Test
	public void aReportWithoutItsPhotoIsRefused() throws Exception {
		YinHuanInfo info = saved("机房漏水");
		info.setPhotoPath("");
		DangerDetail detail = Robolectric.buildActivity(DangerDetail.class,
				new Intent().putExtra("major", "基站").putExtra("dangerinfo", info)).setup().get();
		detail.findViewById(R.id.yinhuan_submit).performClick();
		assertTrue(Screens.waitFor(() -> "上传失败,原因是:请上传隐患照片".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(detail.isFinishing());
		assertNull(NetMaintainServer.store().first("hdrOrders", "description", "机房漏水"));
		assertEquals(1, new YinHuanDao(app).findAllWorkList("1001", "基站").size());
	}

	/** Robolectric's TabHost, TabSpec and TabActivity shadows add no tab views; these run the real classes instead. */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivityGroup {
	}

	@Test
	@Config(shadows = { RealTabHost.class, RealTabSpec.class, RealTabActivity.class })
	public void theReportFormsUploadStoresTheReport() throws Exception {
		Screens.signedIn("1001", "zhangsan");
		ActivityController<YinHuanActivity> controller = Robolectric.buildActivity(YinHuanActivity.class).setup();
		YinHuanActivity form = controller.get();
		Spinner point = (Spinner) form.findViewById(R.id.stagsp);
		assertTrue(Screens.waitFor(() -> point.getSelectedItem() != null && !"无".equals(point.getSelectedItem().toString())));
		ShadowActivity shadow = Shadow.extract(form);
		shadow.callOnActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("basename", "城东基站"));
		shadow.callOnActivityResult(100, 200, new Intent().putExtra("name", "湘通网络维护公司").putExtra("id", "1"));
		shadow.callOnActivityResult(10000, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
		((Button) form.findViewById(R.id.btn_cltime)).setText("2024-07-01");
		((EditText) form.findViewById(R.id.et_dangerType)).setText("天馈松动");
		((EditText) form.findViewById(R.id.et_maintain_object)).setText("天线");
		((EditText) form.findViewById(R.id.dangerDesciptionet)).setText("抱杆锈蚀");
		form.findViewById(R.id.okmsbtn).performClick();
		assertTrue(Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		assertEquals("湘通网络维护公司",
				NetMaintainServer.store().first("hdrOrders", "description", "抱杆锈蚀").get("companyName").getAsString());
		controller.destroy();
	}
}
