package com.caldanor.bss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.Spinner;

import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.controlList.YinHuanInfo;
import com.caldanor.bss.location.db.dao.YinHuanDao;
import com.caldanor.bss.stationcheck.PhotoViewActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import netmaintain.NetMaintainServer;

/** Menu 1005: choosing the type, filling a report, its photo, saving it locally and uploading it. */
@RunWith(RobolectricTestRunner.class)
public class YinHuanUpTest {

	@Before
	public void setUp() {
		Screens.server();
		((DeclareVar) RuntimeEnvironment.getApplication()).setacountID("1001");
	}

	/** The report screen of the type the selection screen's button opens, with its lists loaded. */
	private static YinHuanUpActivity open(int button) {
		SelectDanagerWorkListActivity select = Robolectric.buildActivity(SelectDanagerWorkListActivity.class).setup()
				.get();
		select.findViewById(button).performClick();
		YinHuanUpActivity up = Robolectric.buildActivity(YinHuanUpActivity.class, Screens.nextStarted(select)).setup()
				.get();
		Spinner county = (Spinner) up.findViewById(R.id.regionsp);
		Spinner stag = (Spinner) up.findViewById(R.id.stagsp);
		Screens.waitFor(() -> county.getAdapter() != null);
		Screens.waitFor(() -> stag.getAdapter() != null || stag.getVisibility() != View.VISIBLE);
		return up;
	}

	/** Fills every field (the company as DWCompanyActivity returns it, the time through the dialog). */
	private static void fill(YinHuanUpActivity up, String object) {
		up.findViewById(R.id.et_dwCompany).performClick();
		shadowOf(up).receiveResult(shadowOf(up).getNextStartedActivity(), 200,
				new Intent().putExtra("id", "1").putExtra("name", "湘通网络维护公司"));
		up.findViewById(R.id.btn_cltime).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Button time = (Button) up.findViewById(R.id.btn_cltime);
		Screens.waitFor(() -> !"请单击选择日期".equals(time.getText().toString()));
		((EditText) up.findViewById(R.id.et_maintain_object)).setText(object);
		((EditText) up.findViewById(R.id.et_dangerType)).setText("天馈松动");
		((EditText) up.findViewById(R.id.dangerDesciptionet)).setText("抱杆螺栓松动");
	}

	/** Takes a photo: the camera writes the file the app asked for, whose path is returned. */
	private static String photo(YinHuanUpActivity up) throws Exception {
		up.findViewById(R.id.picbtn).performClick();
		Intent camera = shadowOf(up).getNextStartedActivity();
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream f = new FileOutputStream(out.getPath())) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, f);
		}
		shadowOf(up).receiveResult(camera, Activity.RESULT_OK, null);
		return out.getPath();
	}

	@Test
	public void aReportIsSavedLocallyThenUploaded() throws Exception {
		YinHuanUpActivity up = open(R.id.bn_base);
		fill(up, "城东基站");
		String taken = photo(up);
		((Gallery) up.findViewById(R.id.photoiv)).performItemClick(null, 0, 0);
		assertEquals(PhotoViewActivity.class.getName(), Screens.nextStarted(up).getComponent().getClassName());
		up.findViewById(R.id.savlocbtn).performClick();
		assertEquals("本地保存成功", ShadowToast.getTextOfLatestToast());
		up.getTabHost().setCurrentTabByTag("tab_2");
		assertTrue(Screens.describe(up), Screens.describe(up).contains("维护对象:城东基站"));

		fill(up, "城东基站");
		String time = ((Button) up.findViewById(R.id.btn_cltime)).getText().toString();
		up.findViewById(R.id.okmsbtn).performClick();
		assertTrue(Screens.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast())));
		JsonObject stored = NetMaintainServer.store().first("hdrOrders", "description", "抱杆螺栓松动");
		assertEquals("基站", stored.get("maintainType").getAsString());
		assertEquals(time + ":00", stored.get("finishTimelimit").getAsString());
		assertEquals("1", stored.get("images").getAsString());

		shadowOf((ListView) up.findViewById(R.id.savlvs)).performItemClick(0);
		DangerDetail detail = Robolectric.buildActivity(DangerDetail.class, Screens.nextStarted(up)).setup().get();
		assertEquals(taken, ((YinHuanInfo) detail.getIntent().getSerializableExtra("dangerinfo")).getPhotoPath());
		detail.findViewById(R.id.yinhuan_submit).performClick();
		assertTrue(Screens.waitFor(() -> "上传成功,请重新获取数据".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void anIncompleteOrRepeatedReportIsRefused() throws Exception {
		YinHuanUpActivity up = open(R.id.bn_artery);
		fill(up, "");
		up.findViewById(R.id.savlocbtn).performClick();
		assertEquals("维护对象不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) up.findViewById(R.id.et_maintain_object)).setText("长株一干");
		up.findViewById(R.id.savlocbtn).performClick();
		assertEquals("请您拍照", ShadowToast.getTextOfLatestToast());
		up.findViewById(R.id.okmsbtn).performClick();
		assertEquals("请您拍照", ShadowToast.getTextOfLatestToast());

		photo(up);
		up.findViewById(R.id.savlocbtn).performClick();
		fill(up, "长株一干");
		up.findViewById(R.id.savlocbtn).performClick();
		assertEquals("数据已存在，请不要重复保存", ShadowToast.getTextOfLatestToast());
		assertEquals(1, new YinHuanDao(up).findAllWorkList("1001", "干线传输").size());
	}
}
