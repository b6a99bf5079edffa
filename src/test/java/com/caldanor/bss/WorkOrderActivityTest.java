package com.caldanor.bss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.DBHelper;
import com.caldanor.bss.controlList.GonchengWorkInfo;
import com.caldanor.bss.controlList.GonchengWorkInfoBD;
import com.caldanor.bss.controlList.GonchengWorkInfoJK;
import com.caldanor.bss.location.db.dao.DHGDDBDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import netmaintain.NetMaintainServer;

/** The profession work lists: to-do orders by profession in tabs, opening one, submitting a stored one. */
@RunWith(RobolectricTestRunner.class)
public class WorkOrderActivityTest {

	@Before
	public void setUp() throws Exception {
		Screens.signedIn("1001", "zhangsan");
	}

	private static <T extends Activity> T open(Class<T> c) {
		T a = Robolectric.buildActivity(c).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.tab1_list_lv);
		Screens.waitFor(() -> lv.getAdapter() != null);
		return a;
	}

	@Test
	public void baseStationListShowsItsOrdersAndOpensOne() {
		WorkOrderActivity list = open(WorkOrderActivity.class);
		TabHost tabs = (TabHost) list.findViewById(R.id.tabhost);
		tabs.setCurrentTabByTag("tab_3");
		assertEquals("tab_3", tabs.getCurrentTabTag());
		tabs.setCurrentTabByTag("tab_1");
		String shown = Screens.describe(list);
		assertTrue(shown, shown.contains("城东基站退服故障"));
		assertTrue(shown, shown.contains("共计2页"));
		assertFalse(shown, shown.contains("星沙本地网随工"));
		shadowOf((ListView) list.findViewById(R.id.tab1_list_lv)).performItemClick(0);
		Intent it = Screens.nextStarted(list);
		assertEquals(GuzhangDetailActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("GZ1001", it.getStringExtra("gdID"));
	}

	@Test
	public void arteryListTakesItsProfessionFromSpType() {
		String shown = Screens.describe(open(GXWorkOrderActivity.class));
		assertTrue(shown, shown.contains("湘江干线资源核查"));
		assertFalse(shown, shown.contains("城东基站退服故障"));
	}

	@Test
	public void storedOrderTheServerAlreadyFinishedIsClearedOnSubmit() {
		NetMaintainServer.store().byId("workorders", "8").addProperty("state", "待审核");
		GonchengWorkInfoBD info = new GonchengWorkInfoBD();
		info.setWorkId("SG1008");
		info.setWorktype("随工");
		info.setWorkName("星沙本地网随工");
		info.setUserId("1001");
		info.setUserName("zhangsan");
		info.setStatus("待上报");
		DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
		db.insertGongchenJDInfoBD(info, false);

		BDWorkOrderActivity list = open(BDWorkOrderActivity.class);
		((TabHost) list.findViewById(R.id.tabhost)).setCurrentTab(1);
		ListView stored = (ListView) list.findViewById(R.id.nouplist);
		Screens.waitFor(() -> stored.getAdapter() != null && stored.getAdapter().getCount() == 2);
		View row = stored.getAdapter().getView(1, null, stored);
		stored.getOnItemLongClickListener().onItemLongClick(stored, row, 1, 1);
		((Button) field(list, "btnSubmit")).performClick();
		ReflectionHelpers.setStaticField(CommonMethodsUtil.class, "lastClickTime", 0L); // the fast-double-click guard's last click is static
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.waitFor(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		assertNull(db.inqueryGongchengStateBD("SG1008", "随工"));
	}

	@Test
	public void storedOrderOfATypeThePhoneCannotOpenLeavesTheListUsable() {
		GonchengWorkInfoBD info = new GonchengWorkInfoBD();
		info.setWorkId("TS1009");
		info.setWorktype("投诉");
		info.setWorkName("开福区集客业务投诉");
		info.setUserId("1001");
		info.setUserName("zhangsan");
		info.setStatus("待上报");
		new DBHelper(RuntimeEnvironment.getApplication()).insertGongchenJDInfoBD(info, false);

		BDWorkOrderActivity list = open(BDWorkOrderActivity.class);
		((TabHost) list.findViewById(R.id.tabhost)).setCurrentTab(1);
		ListView stored = (ListView) list.findViewById(R.id.nouplist);
		Screens.waitFor(() -> stored.getAdapter() != null && stored.getAdapter().getCount() == 2);
		stored.getOnItemClickListener().onItemClick(stored, stored.getAdapter().getView(1, null, stored), 1, 1);
		Screens.waitFor(() -> "该工单手机端暂不支持！".equals(ShadowToast.getTextOfLatestToast()));
		Screens.settle();
		assertEquals("该工单手机端暂不支持！", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()));
	}

	@Test
	public void storedOrderInAStateWithoutASubmissionIsRefused() {
		GonchengWorkInfoJK info = new GonchengWorkInfoJK();
		info.setWorkId("SG1008");
		info.setWorktype("随工");
		info.setWorkName("星沙本地网随工");
		info.setUserId("1001");
		info.setUserName("zhangsan");
		info.setStatus("待上报");
		info.setState("待审核");
		info.setPhotoPath_dz("start.jpg");
		info.setPhotoPath_wc("end.jpg");
		DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
		db.insertGongchenJDInfoJK(info, false);
		db.updateGongchenDZInfoJK(info, false);
		db.updateGongchenWCInfoJK(info);

		JKWorkOrderActivity list = open(JKWorkOrderActivity.class);
		((TabHost) list.findViewById(R.id.tabhost)).setCurrentTab(1);
		ListView stored = (ListView) list.findViewById(R.id.nouplist);
		Screens.waitFor(() -> stored.getAdapter() != null && stored.getAdapter().getCount() == 2);
		View row = stored.getAdapter().getView(1, null, stored);
		stored.getOnItemLongClickListener().onItemLongClick(stored, row, 1, 1);
		((Button) field(list, "btnSubmit")).performClick();
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.waitFor(() -> "该工单手机端暂不支持！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("该工单手机端暂不支持！", ShadowToast.getTextOfLatestToast());
	}

	/** The 待上报工单 tab's one stored order, in the row under its header row. */
	private static View storedRow(Activity list) {
		((TabHost) list.findViewById(R.id.tabhost)).setCurrentTab(1);
		ListView stored = (ListView) list.findViewById(R.id.nouplist);
		assertTrue(Screens.waitFor(() -> stored.getAdapter() != null && stored.getAdapter().getCount() == 2));
		return stored.getAdapter().getView(1, null, stored);
	}

	/** 待上报工单: a base-station order stored on the phone is listed under the header row and opens from its row. */
	@Test
	public void storedBaseStationOrderIsListedAndOpens() {
		GonchengWorkInfo info = new GonchengWorkInfo();
		info.setWorkId("GZ1001");
		info.setWorktype("故障");
		info.setWorkName("城东基站退服故障");
		info.setUserId("1001");
		new DBHelper(RuntimeEnvironment.getApplication()).insertGongchenJDInfo(info, false);

		WorkOrderActivity list = open(WorkOrderActivity.class);
		View row = storedRow(list);
		assertEquals("城东基站退服故障", ((TextView) row.findViewById(R.id.tv3)).getText().toString());
		ListView stored = (ListView) list.findViewById(R.id.nouplist);
		stored.getOnItemClickListener().onItemClick(stored, row, 1, 1);
		Intent it = Screens.nextStarted(list);
		assertEquals(GuzhangDetailActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("GZ1001", it.getStringExtra("gdID"));
	}

	/** 动力环境's 待上报工单 lists the order stored on the phone under the header row. */
	@Test
	public void storedPowerOrderIsListed() {
		GonchengWorkInfo info = new GonchengWorkInfo();
		info.setWorkId("DH1001");
		info.setWorktype("故障");
		info.setWorkName("城东基站市电停电");
		info.setUserId("1001");
		new DHGDDBDao(RuntimeEnvironment.getApplication()).updateGonchengJDInfoDH(info, false);

		View row = storedRow(open(DHWorkOrderActivity.class));
		assertEquals("城东基站市电停电", ((TextView) row.findViewById(R.id.tv3)).getText().toString());
	}

	private static Object field(Object o, String name) {
		try {
			java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
