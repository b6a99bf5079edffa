package com.caldanor.bss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.gdmanager.bean.GdInfo;
import com.caldanor.bss.gdmanager.db.GdManagerDbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import netmaintain.NetMaintainServer;

/** Menu 1004: the user's work orders from the server, by profession and kind, page by page, each opened in its screen. */
@RunWith(RobolectricTestRunner.class)
public class GdManagerListActivityTest {

	private void signIn(String id, String name) {
		DeclareVar app = (DeclareVar) RuntimeEnvironment.getApplication();
		app.setacountID(id);
		app.setAccounts(name);
	}

	@Before
	public void setUp() {
		Screens.server();
		ConfigUtils.getInstances().WriteServerPath("127.0.0.1:18239", RuntimeEnvironment.getApplication());
		signIn("1001", "zhangsan");
	}

	private static GdManagerListActivity list() {
		GdManagerListActivity list = Robolectric.buildActivity(GdManagerListActivity.class).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.lv_db_list_gd);
		Screens.waitFor(() -> lv.getAdapter() != null);
		// onCreate and onResume each load the first page: both answers are in before a case pages or filters
		Screens.settle();
		return list;
	}

	/** The texts of the rows the list's adapter gives now (the views on screen wait for a layout pass). */
	private static String rows(ListView lv) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			texts(lv.getAdapter().getView(i, null, lv), out);
		}
		return out.toString();
	}

	private static void texts(View v, StringBuilder out) {
		if (v instanceof TextView) {
			out.append(((TextView) v).getText()).append('\n');
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	@Test
	public void listsTheUsersOpenOrdersPageByPageAndOpensOne() {
		GdManagerListActivity list = list();
		String shown = Screens.describe(list);
		assertTrue(shown, shown.contains("工单主题：城东基站退服故障"));
		assertTrue(shown, shown.contains("第 1/3 页"));
		assertFalse(shown, shown.contains("城南传输中断"));

		list.findViewById(R.id.btn_list_next_db_gd)
				.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		Screens.waitFor(() -> Screens.describe(list).contains("第 2/3 页"));
		String page2 = rows((ListView) list.findViewById(R.id.lv_db_list_gd));
		assertTrue(page2, page2.contains("工单主题：河西基站工程验收"));

		// the first row of page 2 is the generation order of the power part's fdOrders record 2
		list.findViewById(R.id.btn_list_pre_db_gd)
				.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		Screens.waitFor(() -> Screens.describe(list).contains("第 1/3 页"));
		shadowOf((ListView) list.findViewById(R.id.lv_db_list_gd)).performItemClick(2);
		Intent it = Screens.nextStarted(list);
		assertEquals(FadianDetailActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("1", it.getStringExtra("gdID"));
		assertTrue(it.getStringExtra("detailStr").contains("城东基站发电"));
	}

	@Test
	public void professionPickedFromTheMenuFiltersTheList() {
		GdManagerListActivity list = list();
		list.findViewById(R.id.et_list_zy_db_gd).performClick();
		GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview_gd);
		int gx = -1;
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (grid.getAdapter().getItem(i).toString().contains("传输干线")) {
				gx = i;
			}
		}
		shadowOf(grid).performItemClick(gx);
		Screens.waitFor(() -> Screens.describe(list).contains("第 1/1 页"));
		String shown = rows((ListView) list.findViewById(R.id.lv_db_list_gd));
		assertTrue(shown, shown.contains("湘江干线资源核查"));
		assertFalse(shown, shown.contains("城东基站退服故障"));
	}

	@Test
	public void orderWhosePowerCameBackIsArchivedByHand() {
		signIn("1002", "lisi");
		GdManagerListActivity list = list();
		shadowOf((ListView) list.findViewById(R.id.lv_db_list_gd)).performItemClick(0);
		Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
				&& String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()).contains("手动归档"));
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.waitFor(() -> "归档成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("归档成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("closed", NetMaintainServer.store().byId("workorders", "4").get("status").getAsString());
	}

	/** Stores order GZ1001 of user 1001 as reported after its first step, or after its last when finished. */
	private static void reportedOrder(boolean finished) {
		GdManagerDbHelper db = new GdManagerDbHelper(RuntimeEnvironment.getApplication());
		db.open();
		GdInfo info = new GdInfo();
		info.setWorkId("GZ1001");
		info.setWorkType("故障");
		info.setWorkName("城东基站退服故障");
		info.setZyType("jz");
		info.setUserId("1001");
		db.updateGonchengJDInfo(info, false);
		if (finished) {
			db.updateGonchengWCInfo(info, false);
		}
		db.updateGdInfoIsSubmitSuccess("GZ1001", "故障", "jz", "1001");
		db.close();
	}

	@Test
	public void finishedOrderOpensInTheDetailView() {
		reportedOrder(true);
		GdManagerListActivity list = list();
		list.findViewById(R.id.tv_ybjlt_list_gd).performClick();
		ListView done = (ListView) list.findViewById(R.id.lv_ybjlt_list_gd);
		Screens.waitFor(() -> done.getAdapter() != null);
		shadowOf(done).performItemClick(0);
		Intent it = Screens.nextStarted(list);
		assertEquals(GdDetailViewActivity.class.getName(), it.getComponent().getClassName());
		GdDetailViewActivity detail = Robolectric.buildActivity(GdDetailViewActivity.class, it).setup().get();
		assertTrue(Screens.describe(detail).contains("GZ20240601001"));
	}

	@Test
	public void orderReportedAtAnEarlierStepStaysInTheDoneList() {
		reportedOrder(false);
		GdManagerListActivity list = list();
		list.findViewById(R.id.tv_ybjlt_list_gd).performClick();
		ListView done = (ListView) list.findViewById(R.id.lv_ybjlt_list_gd);
		assertTrue(Screens.waitFor(() -> done.getAdapter() != null));
		assertTrue(rows(done).contains("城东基站退服故障"));
	}

	@Test
	public void unknownUserGetsTheTimeoutMessage() {
		signIn("", "");
		Robolectric.buildActivity(GdManagerListActivity.class).setup().get();
		Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("没有要巡检的基站或者访问已超时，请返回重新访问。", ShadowToast.getTextOfLatestToast());
	}
}
