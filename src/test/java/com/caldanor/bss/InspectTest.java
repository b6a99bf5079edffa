package com.caldanor.bss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.networkUtil.NewNetUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/** Inspection part: the attachment picker, the check-item form, the company picker, base data details. */
@RunWith(RobolectricTestRunner.class)
public class InspectTest {

	@Before
	public void setUp() {
		Screens.server();
		ConfigUtils.getInstances().WriteServerPath(RuntimeEnvironment.getApplication().getString(R.string.serverpath),
				RuntimeEnvironment.getApplication());
	}

	static String url(String path) {
		return "http://" + RuntimeEnvironment.getApplication().getString(R.string.serverpath) + "/NetMaintain/" + path;
	}

	/** The shown view with exactly this text. */
	static View view(Activity a, String text) {
		ArrayList<View> found = new ArrayList<View>();
		a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found) {
			if (text.equals(((TextView) v).getText().toString())) {
				return v;
			}
		}
		throw new AssertionError("no view " + text + " in\n" + Screens.describe(a));
	}

	static void confirmDialog() {
		Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.waitFor(() -> !d.isShowing());
	}

	@Test
	public void attachmentPickerOpensFoldersAndReturnsTheFileWithTheCallersExtras() throws Exception {
		File root = new File(Environment.getExternalStorageDirectory(), "pick");
		new File(root, "docs").mkdirs();
		new FileOutputStream(new File(root, "docs/验收报告.doc")).close();
		Intent it = new Intent(RuntimeEnvironment.getApplication(), FileExplorerActivity.class)
				.putExtra("explorer_title", "请选择附件:").putExtra("isGps", "true").putExtra("longti", "112.98")
				.setDataAndType(Uri.fromFile(root), "*/*");
		FileExplorerActivity a = Robolectric.buildActivity(FileExplorerActivity.class, it).setup().get();
		ListView list = a.getListView();
		assertEquals("docs\n" + new File(root, "docs").getPath() + "\n请选择附件:\n", Screens.describe(a));
		shadowOf(list).performItemClick(0);
		assertTrue(Screens.describe(a), Screens.describe(a).contains("返回上一级") && Screens.describe(a).contains("验收报告.doc"));
		shadowOf(list).performItemClick(1);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		Intent result = shadowOf(a).getResultIntent();
		assertEquals(new File(root, "docs/验收报告.doc").getPath(), result.getData().getPath());
		assertEquals("true", result.getStringExtra("isGps"));
		assertEquals("112.98", result.getStringExtra("longti"));
	}

	@Test
	public void checkItemFormSavesTheAnswersIntoTheOrdersFile() throws Exception {
		// the template as XunjianDetailActivity stores it before opening the form
		String xml = NewNetUtil.get(url("gdInspectController/getTemplate/") + URLEncoder.encode("{workid:'XJ4002'}", "utf-8"), "");
		File dir = new File(Environment.getExternalStorageDirectory(), "gongdanT");
		dir.mkdirs();
		Files.write(new File(dir, "templatejz巡检XJ4002.xml").toPath(), xml.getBytes(StandardCharsets.UTF_8));
		Intent it = new Intent(RuntimeEnvironment.getApplication(), XunjianProcessActivity.class).putExtra("workid", "XJ4002")
				.putExtra("exists", false).putExtra("sptype", "jz").putExtra("worktype", "巡检");
		XunjianProcessActivity p = Robolectric.buildActivity(XunjianProcessActivity.class, it).setup().get();
		String shown = Screens.describe(p);
		assertTrue(shown, shown.contains("机房环境") && shown.contains("门窗锁具") && shown.contains("无告警"));
		p.findViewById(101).performClick();
		((EditText) p.findViewById(203)).setText("26");
		p.findViewById(R.id.backBtn).performClick();
		confirmDialog();
		assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
		String saved = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(),
				"gongdanattach/templetejz巡检XJ4002.xml").toPath()), StandardCharsets.UTF_8);
		assertTrue(saved, saved.matches("(?s).*id=\"101\" value=\"\" checked=\"true\".*") && saved.contains("value=\"26\""));
	}

	@Test
	public void backKeyOnTheCheckItemFormAsksAndSavesBeforeClosing() throws Exception {
		String xml = NewNetUtil.get(url("gdInspectController/getTemplate/") + URLEncoder.encode("{workid:'XJ4002'}", "utf-8"), "");
		File dir = new File(Environment.getExternalStorageDirectory(), "gongdanT");
		dir.mkdirs();
		Files.write(new File(dir, "templatejz巡检XJ4002.xml").toPath(), xml.getBytes(StandardCharsets.UTF_8));
		Intent it = new Intent(RuntimeEnvironment.getApplication(), XunjianProcessActivity.class).putExtra("workid", "XJ4002")
				.putExtra("exists", false).putExtra("sptype", "jz").putExtra("worktype", "巡检");
		XunjianProcessActivity p = Robolectric.buildActivity(XunjianProcessActivity.class, it).setup().get();
		p.findViewById(101).performClick();
		p.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		p.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(!p.isFinishing());
		confirmDialog();
		assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
		String saved = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(),
				"gongdanattach/templetejz巡检XJ4002.xml").toPath()), StandardCharsets.UTF_8);
		assertTrue(saved, saved.matches("(?s).*id=\"101\" value=\"\" checked=\"true\".*"));
	}

	@Test
	public void companyPickerListsTheCompaniesAndReturnsTheChosenOne() {
		DWCompanyActivity a = Robolectric.buildActivity(DWCompanyActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.lv_basename);
		Screens.waitFor(() -> list.getAdapter() != null);
		assertTrue(Screens.describe(a).contains("公司名称：长沙华信通信工程公司"));
		shadowOf(list).performItemClick(1);
		assertEquals(200, shadowOf(a).getResultCode());
		assertEquals("2", shadowOf(a).getResultIntent().getStringExtra("id"));
	}

	@Test
	public void baseDataDetailShowsEachField() {
		String[] sp = RuntimeEnvironment.getApplication().getString(R.string.serverpath).split(":");
		String data = NewNetUtil.get(String.format(RuntimeEnvironment.getApplication().getString(R.string.basedataurl),
				sp[0], sp[1]), "{subObkect:'基站系统及配套设备',subType:'基站',neName:'城东基站'}");
		Bundle b = new Bundle();
		b.putString("base_data", data);
		ContForResource a = Robolectric.buildActivity(ContForResource.class,
				new Intent(RuntimeEnvironment.getApplication(), ContForResource.class).putExtra("data", b)).setup().get();
		String shown = Screens.describe(a);
		assertTrue(shown, shown.contains("网元名称:\n城东基站") && shown.contains("厂家:\n华为"));
	}
}
