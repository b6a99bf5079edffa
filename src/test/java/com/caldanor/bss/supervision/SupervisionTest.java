package com.caldanor.bss.supervision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.caldanor.bss.R;
import com.caldanor.bss.Screens;
import com.caldanor.bss.SupervisionDetail;
import com.caldanor.bss.SupervisionMain;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.ConfigUtils;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import netmaintain.NetMaintainServer;
import netmaintain.Store;

/** Menu 1050 挂牌督办: create and dispatch an order, find it in 我的督办, open its detail and close it (销号审核). */
@RunWith(RobolectricTestRunner.class)
public class SupervisionTest {

	@Before
	public void setUp() {
		Screens.server();
		DeclareVar app = (DeclareVar) RuntimeEnvironment.getApplication();
		app.setacountID("1001");
		ConfigUtils.getInstances().WriteServerPath(app.getString(R.string.serverpath), app);
	}

	private static SupervisionMain main() {
		SupervisionMain main = Robolectric.buildActivity(SupervisionMain.class).setup().get();
		Screens.waitFor(() -> main.findViewById(R.id.supervision_btn_sub) != null);
		return main;
	}

	/** A click after a pause, so CommonMethodsUtil.isFastDoubleClick lets it through. */
	private static void tap(View view) {
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		view.performClick();
	}

	/** The rows of 我的督办, one line each ("title: value ..."). */
	private static String rows(SupervisionMain main) {
		ListView lv = (ListView) main.findViewById(R.id.supervision_lv_local);
		StringBuilder out = new StringBuilder();
		for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
			text(lv.getAdapter().getView(i, null, lv), out);
			out.append('\n');
		}
		return out.toString();
	}

	private static void text(View v, StringBuilder out) {
		if (v instanceof TextView) {
			out.append(((TextView) v).getText()).append(' ');
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				text(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	private static String page(SupervisionMain main) {
		return ((TextView) main.findViewById(R.id.supervison_tv_page)).getText().toString();
	}

	/** Taps a field and picks an item of the chooser it opens (waiting for the list to load). */
	private static void choose(SupervisionMain main, int field, String title, int item) {
		tap(main.findViewById(field));
		assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& title.equals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString())));
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
	}

	private static void pickTime(SupervisionMain main, int field) {
		main.findViewById(field).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_datetime_sure).performClick();
	}

	private static void fill(SupervisionMain main, String title) {
		choose(main, R.id.supervision_et_level, "请选择派发级别", 1);
		choose(main, R.id.supervision_et_company, "请选择责任公司", 0);
		Screens.settle();
		choose(main, R.id.supervision_et_obj, "请选择派发对象", 1);
		((EditText) main.findViewById(R.id.supervision_et_title)).setText(title);
		pickTime(main, R.id.supervision_et_handletime);
		pickTime(main, R.id.supervision_et_completetime);
		((EditText) main.findViewById(R.id.supervision_et_des)).setText("传输中断两次");
	}

	private static AlertDialog submit(SupervisionMain main) {
		tap(main.findViewById(R.id.supervision_btn_sub));
		assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& "督办发起".equals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString())));
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static String myList(SupervisionMain main) {
		((TabHost) main.findViewById(R.id.tabhost)).setCurrentTab(1);
		assertTrue(Screens.waitFor(() -> main.findViewById(R.id.supervision_lv_local) != null
				&& ((ListView) main.findViewById(R.id.supervision_lv_local)).getAdapter() != null));
		return rows(main);
	}

	@Test
	public void aDispatchedOrderIsListedInMyOrders() {
		SupervisionMain main = main();
		fill(main, "长沙县传输中断督办");
		AlertDialog ask = submit(main);
		tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
		assertTrue(Screens.waitFor(() -> "发起成功!".equals(ShadowToast.getTextOfLatestToast())));
		JsonObject stored = NetMaintainServer.store().first("supervisions", "title", "长沙县传输中断督办");
		assertEquals("处理中", Store.str(stored, "status"));
		assertEquals("地市级", Store.str(stored, "currentLevel"));
		assertEquals("株洲片区", Store.str(stored, "centerName"));
		assertEquals("", ((EditText) main.findViewById(R.id.supervision_et_title)).getText().toString());

		String list = myList(main);
		assertTrue(list, list.startsWith("工单编号: " + Store.str(stored, "gdNo") + " 标题: 长沙县传输中断督办 "));
		assertEquals("共计2页\n第1页", page(main));
	}

	@Test
	public void anotherCompanyClearsTheObjectChosenFromTheFirstCompanysList() {
		SupervisionMain main = main();
		fill(main, "换公司督办");
		choose(main, R.id.supervision_et_company, "请选择责任公司", 1);
		Screens.settle();
		tap(main.findViewById(R.id.supervision_btn_sub));
		assertEquals("请选择派发对象！", ShadowToast.getTextOfLatestToast());
		choose(main, R.id.supervision_et_obj, "请选择派发对象", 0);
		tap(submit(main).getButton(DialogInterface.BUTTON_POSITIVE));
		assertTrue(Screens.waitFor(() -> "发起成功!".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("湘潭片区", Store.str(NetMaintainServer.store().first("supervisions", "title", "换公司督办"), "centerName"));
	}

	@Test
	public void answeringNoCancelsTheCreatedOrder() {
		SupervisionMain main = main();
		fill(main, "待取消督办");
		AlertDialog ask = submit(main);
		tap(ask.getButton(DialogInterface.BUTTON_NEGATIVE));
		assertTrue(Screens.waitFor(() -> "取消成功!".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(NetMaintainServer.store().first("supervisions", "title", "待取消督办"));
	}

	@Test
	public void missingFieldsAreRefused() {
		SupervisionMain main = main();
		tap(main.findViewById(R.id.supervision_et_company));
		assertEquals("请先选择派发级别!", ShadowToast.getTextOfLatestToast());
		tap(main.findViewById(R.id.supervision_btn_sub));
		assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
		((EditText) main.findViewById(R.id.supervision_et_title)).setText("标题");
		tap(main.findViewById(R.id.supervision_btn_sub));
		assertEquals("请选择处理时限！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theListPagesAndSearchesByNumber() {
		SupervisionMain main = main();
		String first = myList(main);
		assertTrue(first, first.contains("DB000004") && first.contains("DB000002") && !first.contains("DB000001"));
		assertEquals(3, first.split("\n").length);
		tap(main.findViewById(R.id.supervision_btn_next));
		assertTrue(Screens.waitFor(() -> rows(main).contains("DB000001")));
		assertEquals("共计2页\n第2页", page(main));
		assertFalse(main.findViewById(R.id.supervision_btn_next).isEnabled());

		tap(main.findViewById(R.id.hearder_search_btn));
		Dialog search = ShadowDialog.getLatestDialog();
		((EditText) search.findViewById(R.id.noSearch)).setText("DB000003");
		tap(search.findViewById(R.id.btnSearch));
		assertTrue(Screens.waitFor(() -> !rows(main).contains("DB000001")));
		String found = rows(main);
		assertEquals(found, 1, found.split("\n").length);
		assertTrue(found, found.contains("浏阳机房空调故障督办"));
		assertEquals("共计1页\n第1页", page(main));
	}

	@Test
	public void theDetailClosesAnOrderWithTheCreatorsComment() {
		SupervisionMain main = main();
		myList(main);
		ListView lv = (ListView) main.findViewById(R.id.supervision_lv_local);
		// row 1 of the newest-first page: order 3
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
		Intent next = Screens.nextStarted(main);
		assertEquals(SupervisionDetail.class.getName(), next.getComponent().getClassName());
		assertTrue(main.isFinishing());

		SupervisionDetail detail = Robolectric.buildActivity(SupervisionDetail.class, next).setup().get();
		String shown = Screens.describe(detail);
		assertTrue(shown, shown.contains("标题：浏阳机房空调故障督办") && shown.contains("派发对象：浏阳市"));
		TextView hj = (TextView) detail.findViewById(R.id.hj_btn_supervision);
		assertEquals("销号审核", hj.getText().toString());
		hj.performClick();
		Dialog verify = ShadowDialog.getLatestDialog();
		tap(verify.findViewById(R.id.okbtn));
		assertEquals("请输入审核意见！", ShadowToast.getTextOfLatestToast());
		((EditText) verify.findViewById(R.id.verifyComment)).setText("空调已修复");
		tap(verify.findViewById(R.id.okbtn));
		assertTrue(Screens.waitFor(() -> "提交成功!".equals(ShadowToast.getTextOfLatestToast())));
		JsonObject stored = NetMaintainServer.store().byId("supervisions", "3");
		assertEquals("已销号", Store.str(stored, "status"));
		assertEquals("空调已修复", Store.str(stored, "comment"));
		assertEquals(SupervisionMain.class.getName(), Screens.nextStarted(detail).getComponent().getClassName());
		assertFalse(Screens.describe(Robolectric.buildActivity(SupervisionDetail.class, new Intent().putExtra("detail",
				"{id:'3',actionurl:'',hjName:'',detail:[]}")).setup().get()).contains("销号审核"));
	}
}
