package com.caldanor.bss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldanor.bss.common.DBHelper;
import com.caldanor.bss.controlList.GonchengWorkInfo;
import com.caldanor.bss.controlList.GonchengWorkInfoBD;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The work-order list the detail screens go back to: the user's orders from the server, paged, opening one. */
@RunWith(RobolectricTestRunner.class)
public class NewWorkOrderActivityTest {

	private NewWorkOrderActivity list;
	private ListView lv;

	@Before
	public void setUp() throws Exception {
		Screens.signedIn("1001", "zhangsan");
		list = Robolectric.buildActivity(NewWorkOrderActivity.class).setup().get();
		lv = (ListView) list.findViewById(R.id.lv_db_list_gd);
		Screens.waitFor(() -> lv.getAdapter() != null);
	}

	@Test
	public void listsTheUsersOrdersAndOpensTheDetailOfOne() {
		String shown = Screens.describe(list);
		assertTrue(shown, shown.contains("城东基站退服故障"));
		assertFalse(shown, shown.contains("星沙本地网随工"));
		shadowOf(lv).performItemClick(0);
		Intent it = Screens.nextStarted(list);
		assertEquals(GuzhangDetailActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("GZ1001", it.getStringExtra("gdID"));
		assertTrue(it.getStringExtra("detailStr"), it.getStringExtra("detailStr").contains("城东基站退服故障"));
	}

	@Test
	public void nextPageShowsTheLastOrdersAndOnlyThePreviousButton() {
		TextView page = (TextView) list.findViewById(R.id.tv_list_page_db_gd);
		TextView next = (TextView) list.findViewById(R.id.btn_list_next_db_gd);
		TextView pre = (TextView) list.findViewById(R.id.btn_list_pre_db_gd);
		assertEquals("第 1/2 页", page.getText().toString());
		assertTrue(next.isEnabled());
		assertFalse(pre.isEnabled());
		long t = SystemClock.uptimeMillis();
		next.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		Screens.waitFor(() -> page.getText().toString().equals("第 2/2 页"));
		assertEquals("第 2/2 页", page.getText().toString());
		assertFalse(next.isEnabled());
		assertTrue(pre.isEnabled());
		String shown = Screens.describe(list);
		assertFalse(shown, shown.contains("城东基站退服故障"));
	}

	/** 已办未上传 of a profession: the order stored on the phone is listed, selected all and uploaded from its row. */
	@Test
	public void theStoredOrdersOfAProfessionAreListedAndUploaded() {
		GonchengWorkInfoBD stored = new GonchengWorkInfoBD();
		stored.setWorkId("GZ1003");
		stored.setWorktype("故障");
		stored.setWorkName("城南传输中断");
		stored.setUserId("1001");
		new DBHelper(list).insertGongchenJDInfoBD(stored, false);
		list.findViewById(R.id.tv_ybwsc_list_gd).performClick();
		CheckBox all = (CheckBox) list.findViewById(R.id.cb_ybwsc_list_gd);
		assertTrue("基站: no stored order", Screens.waitFor(() -> !all.isShown()));
		list.findViewById(R.id.et_list_zy_ybwsc).performClick();
		GridView professions = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview_gd);
		shadowOf(professions).performItemClick(1);
		ListView rows = (ListView) list.findViewById(R.id.lv_ybwsc_list_gd);
		assertTrue(Screens.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1));
		assertTrue(Screens.describe(list), Screens.describe(list).contains("城南传输中断"));

		assertTrue(all.isShown());
		all.performClick();
		assertEquals("反选", all.getText().toString());
		assertTrue(list.findViewById(R.id.btn_ybwsc_list_gd).isEnabled());

		rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getAdapter().getView(0, null, rows), 0, 0);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnSubmit).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Screens.waitFor(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(new DBHelper(list).inqueryAllGongchenInfoBD("", "1001").isEmpty());
		assertTrue(Screens.waitFor(() -> rows.getAdapter().getCount() == 0));
	}

	/** 已办未上传 of the default 基站 profession: the order stored on the phone is listed and opens from its row. */
	@Test
	public void theStoredBaseStationOrdersAreListedAndOpen() {
		GonchengWorkInfo stored = new GonchengWorkInfo();
		stored.setWorkId("GZ1001");
		stored.setWorktype("故障");
		stored.setWorkName("城东基站退服故障");
		stored.setUserId("1001");
		new DBHelper(list).insertGongchenJDInfo(stored, false);
		list.findViewById(R.id.tv_ybwsc_list_gd).performClick();
		ListView rows = (ListView) list.findViewById(R.id.lv_ybwsc_list_gd);
		assertTrue(Screens.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1));
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("城东基站退服故障", ((TextView) row.findViewById(R.id.tv3)).getText().toString());
		rows.getOnItemClickListener().onItemClick(rows, row, 0, 0);
		Intent it = Screens.nextStarted(list);
		assertEquals(GuzhangDetailActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("GZ1001", it.getStringExtra("gdID"));
	}

	/** Opening the to-do tab again after querying another profession lists the base-station orders again. */
	@Test
	public void theToDoTabListsTheBaseStationOrdersAfterAnotherProfession() {
		list.findViewById(R.id.et_list_zy_db_gd).performClick();
		GridView professions = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview_gd);
		shadowOf(professions).performItemClick(1);
		assertTrue(Screens.waitFor(() -> Screens.describe(list).contains("星沙本地网随工")));
		list.findViewById(R.id.tv_db_list_gd).performClick();
		assertTrue(Screens.describe(list), Screens.waitFor(() -> Screens.describe(list).contains("城东基站退服故障")));
	}

}
