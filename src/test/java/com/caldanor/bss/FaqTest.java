package com.caldanor.bss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.FaqInfo;
import com.caldanor.bss.location.db.dao.FaqDao;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import netmaintain.NetMaintainServer;
import netmaintain.Store;

/** Menu 1020: ask a question (submit or keep as a draft), see it in the lists, view, reply and close it. */
@RunWith(RobolectricTestRunner.class)
public class FaqTest {

	@Before
	public void setUp() {
		Screens.server();
		DeclareVar app = (DeclareVar) RuntimeEnvironment.getApplication();
		app.setacountID("1001");
		ConfigUtils.getInstances().WriteServerPath(app.getString(R.string.serverpath), app);
	}

	/** Lets time pass since the last click (of any test), so CommonMethodsUtil.isFastDoubleClick lets the next one through. */
	private static void later() {
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		ReflectionHelpers.setStaticField(CommonMethodsUtil.class, "lastClickTime", 0L);
	}

	private static FAQActivity ask(String title, String description) {
		FAQActivity ask = Robolectric.buildActivity(FAQActivity.class).setup().get();
		((EditText) ask.findViewById(R.id.title)).setText(title);
		((EditText) ask.findViewById(R.id.etDiscription)).setText(description);
		((Spinner) ask.findViewById(R.id.wtType)).setSelection(5);
		return ask;
	}

	private static String submittedList() {
		FaqMainActivity main = Robolectric.buildActivity(FaqMainActivity.class).setup().get();
		main.findViewById(R.id.ll_submit).performClick();
		ListView lv = (ListView) main.findViewById(R.id.lv_faq);
		Screens.waitFor(() -> lv.getAdapter() != null);
		return Screens.describe(main);
	}

	@Test
	public void aSubmittedQuestionIsListedWithItsNumber() {
		FAQActivity ask = ask("工单无法回单", "点击回单后一直转圈");
		later();
		ask.findViewById(R.id.okBtn).performClick();
		assertTrue(Screens.waitFor(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast())));
		JsonObject stored = NetMaintainServer.store().first("feedbacks", "title", "工单无法回单");
		assertEquals("系统公告", Store.str(stored, "moduleName"));
		assertEquals("张三", Store.str(stored, "creatorName"));

		String list = submittedList();
		assertTrue(list, list.contains("工单无法回单\n" + Store.str(stored, "questionNo")));
		assertTrue(list, list.contains("第1/1页"));
	}

	@Test
	public void aDraftIsSavedLocallyThenSubmittedFromTheList() {
		FAQActivity ask = ask("草稿问题", "先保存再提交");
		ask.findViewById(R.id.saveBtn).performClick();
		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());

		FaqMainActivity main = Robolectric.buildActivity(FaqMainActivity.class).setup().get();
		ListView lv = (ListView) main.findViewById(R.id.lv_faq);
		assertEquals("草稿问题", ((FaqInfo) lv.getAdapter().getItem(0)).getTitle());
		lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getAdapter().getView(0, null, lv), 0, 0);
		android.widget.PopupWindow menu = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.btnSubmit).performClick();
		android.app.AlertDialog confirm = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		later();
		confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Screens.waitFor(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("先保存再提交", Store.str(NetMaintainServer.store().first("feedbacks", "title", "草稿问题"), "description"));
		FaqDao dao = new FaqDao(main);
		assertTrue(dao.findAll("1001").isEmpty());
		dao.closeDb();
	}

	@Test
	public void aDraftRenamedAndSubmittedIsNoLongerADraft() {
		ask("草稿问题", "先保存再提交").findViewById(R.id.saveBtn).performClick();
		FaqMainActivity main = Robolectric.buildActivity(FaqMainActivity.class).setup().get();
		ListView lv = (ListView) main.findViewById(R.id.lv_faq);
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		FAQActivity edit = Robolectric.buildActivity(FAQActivity.class, Screens.nextStarted(main)).setup().get();
		((EditText) edit.findViewById(R.id.title)).setText("改过标题的问题");
		later();
		edit.findViewById(R.id.okBtn).performClick();
		assertTrue(Screens.waitFor(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast())));
		FaqDao dao = new FaqDao(main);
		assertTrue(dao.findAll("1001").isEmpty());
		dao.closeDb();
	}

	@Test
	public void emptyTitleOrDescriptionIsRefused() {
		ask("", "内容").findViewById(R.id.okBtn).performClick();
		assertEquals("请先填写问题标题！", ShadowToast.getTextOfLatestToast());
		ask("标题", " ").findViewById(R.id.saveBtn).performClick();
		assertEquals("请先填写问题描述！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aReplyIsAddedToTheHistoryAndTheQuestionCanBeClosed() {
		FaqInfo info = new FaqInfo();
		info.setId("2");
		info.setTitle("公告无法阅知");
		FAQReplyActivity reply = Robolectric.buildActivity(FAQReplyActivity.class,
				new Intent().putExtra("info", info)).setup().get();
		ListView history = (ListView) reply.findViewById(R.id.dynamic_main);
		Screens.waitFor(() -> history.getAdapter() != null);
		assertEquals(0, history.getAdapter().getCount());
		((EditText) reply.findViewById(R.id.title)).setText("补充");
		((EditText) reply.findViewById(R.id.etDiscription)).setText("重新登录后可以阅知");
		((Spinner) reply.findViewById(R.id.isResolve)).setSelection(1);
		later();
		reply.findViewById(R.id.subBtn).performClick();
		assertTrue(Screens.waitFor(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast())));
		JsonObject f = NetMaintainServer.store().byId("feedbacks", "2");
		assertEquals("已解决", Store.str(f, "status"));
		FAQReplyActivity again = Robolectric.buildActivity(FAQReplyActivity.class,
				new Intent().putExtra("info", info)).setup().get();
		ListView shown = (ListView) again.findViewById(R.id.dynamic_main);
		Screens.waitFor(() -> shown.getAdapter() != null);
		assertTrue(Screens.describe(again), Screens.describe(again).contains("重新登录后可以阅知"));

		FAQViewActivity view = Robolectric.buildActivity(FAQViewActivity.class, new Intent().putExtra("info", info))
				.setup().get();
		later();
		view.findViewById(R.id.okBtn).performClick();
		assertTrue(Screens.waitFor(() -> "关闭成功！".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("已关闭", Store.str(f, "status"));
	}
}
