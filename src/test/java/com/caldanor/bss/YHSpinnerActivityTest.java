package com.caldanor.bss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** YHSpinnerActivity: a full-screen window left only through the system menu. */
@RunWith(RobolectricTestRunner.class)
public class YHSpinnerActivityTest {

	@Test
	public void backKeyIsRefusedWithTheAppsMessage() {
		YHSpinnerActivity a = Robolectric.buildActivity(YHSpinnerActivity.class, new Intent().putExtra("id", "3"))
				.setup().get();
		assertFalse(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(a.isFinishing());
		assertEquals("请使用系统菜单进行返回操作", ShadowToast.getTextOfLatestToast());
	}
}
