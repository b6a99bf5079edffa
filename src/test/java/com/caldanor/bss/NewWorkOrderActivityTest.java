package com.caldanor.bss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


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

}
