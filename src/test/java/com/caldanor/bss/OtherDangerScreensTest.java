package com.caldanor.bss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Spinner;
import android.widget.TextView;

import com.caldanor.bss.app.DeclareVar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The report screens of one type each (RPT, LAN, client, artery), which nothing in the app opens: their forms and
 * pickers; and YinHuanDetailActivity handing an order on to its processing screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherDangerScreensTest {

	@Before
	public void setUp() {
		Screens.server();
		((DeclareVar) RuntimeEnvironment.getApplication()).setacountID("1001");
	}

	private static Activity open(Class<? extends Activity> screen, Intent intent, String county) {
		Activity a = Robolectric.buildActivity(screen, intent).setup().get();
		Spinner counties = (Spinner) a.findViewById(R.id.regionsp);
		assertTrue(screen.getSimpleName(), Screens.waitFor(() -> counties.getAdapter() != null
				&& counties.getAdapter().getCount() > 0 && Screens.describe(a).contains(county)));
		return a;
	}

	/** A maintenance company and a deadline, which the form asks for before the object. */
	private static void companyAndDeadline(Activity a) {
		((TextView) a.findViewById(R.id.et_dwCompany)).setText("湘通网络维护公司");
		((TextView) a.findViewById(R.id.btn_cltime)).setText("2030-01-01");
	}

	@Test
	public void eachReportScreenLoadsItsPickersAndRefusesAnEmptyObject() {
		Activity artery = open(ArteryDangerActivity.class, new Intent(), "长沙-株洲一干中继站");
		companyAndDeadline(artery);
		artery.findViewById(R.id.savlocbtn).performClick();
		assertEquals("请输入维护对象", ShadowToast.getTextOfLatestToast());
		Activity rpt = open(RPTDangerUploadActivity.class, new Intent(), "长沙-株洲一干中继站");
		companyAndDeadline(rpt);
		rpt.findViewById(R.id.okmsbtn).performClick();
		assertEquals("请输入维护对象", ShadowToast.getTextOfLatestToast());
		open(LANDangerUploadActivity.class, new Intent(), "芙蓉区");
		open(ClientDangerUploadActivity.class, new Intent(), "芙蓉区");
	}

	@Test
	public void eachReportScreenSavesAReportWithThePickedCompany() {
		Object[][] screens = { { RPTDangerUploadActivity.class, "长沙-株洲一干中继站", "数据本地保存成功" },
				{ ArteryDangerActivity.class, "长沙-株洲一干中继站", "数据本地保存成功" },
				{ LANDangerUploadActivity.class, "芙蓉区", "数据本地保存成功" },
				{ ClientDangerUploadActivity.class, "芙蓉区", "本地保存成功" } };
		for (Object[] screen : screens) {
			@SuppressWarnings("unchecked")
			Activity a = open((Class<? extends Activity>) screen[0], new Intent(), (String) screen[1]);
			a.findViewById(R.id.et_dwCompany).performClick();
			Intent pick = Screens.nextStarted(a);
			assertEquals(DWCompanyActivity.class.getName(), pick.getComponent().getClassName());
			shadowOf(a).receiveResult(pick, 200, new Intent().putExtra("id", "1").putExtra("name", "湘通网络维护公司"));
			a.findViewById(R.id.picbtn).performClick();
			shadowOf(a).receiveResult(Screens.nextStarted(a), Activity.RESULT_OK,
					new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
			((TextView) a.findViewById(R.id.btn_cltime)).setText("2030-01-01");
			for (int object : new int[] { R.id.et_basename, R.id.et_maintain_object }) {
				if (a.findViewById(object) != null) {
					((TextView) a.findViewById(object)).setText("天线");
				}
			}
			((TextView) a.findViewById(R.id.et_dangerType)).setText("天馈松动");
			((TextView) a.findViewById(R.id.dangerDesciptionet)).setText("抱杆锈蚀");
			Spinner point = (Spinner) a.findViewById(R.id.stagsp);
			Screens.waitFor(() -> point == null || point.getSelectedItem() != null);
			a.findViewById(R.id.savlocbtn).performClick();
			assertEquals(screen[0].toString(), screen[2], ShadowToast.getTextOfLatestToast());
			Screens.settle(); // the screen's background list loads answer within this case
		}
	}

	@Test
	public void theOrderDetailOpensItsProcessingScreen() {
		String detail = "{actionUrl:'dealGd',status:'处理',detaillist:[{title:'工单编号',value:'YH000009'}]}";
		YinHuanDetailActivity a = Robolectric.buildActivity(YinHuanDetailActivity.class,
				new Intent().putExtra("detailStr", detail).putExtra("gdID", "YH000009")).setup().get();
		assertTrue(Screens.describe(a).contains("YH000009"));
		a.findViewById(R.id.goto_btn).performClick();
		Intent next = Screens.nextStarted(a);
		assertEquals(YinHuanCLDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("YH000009", next.getStringExtra("gdID"));
	}
}
