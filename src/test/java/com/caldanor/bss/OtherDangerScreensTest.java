package com.caldanor.bss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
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
