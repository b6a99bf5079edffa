package com.caldanor.common.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;

import com.caldanor.bss.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomProgressDialogTest {

	/** 等待框显示并获得焦点后，加载图标开始转动 */
	@Test
	public void shownDialogAnimatesLoadingIcon() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CustomProgressDialog dialog = CustomProgressDialog.createDialog(activity);
		dialog.show();
		dialog.onWindowFocusChanged(true);
		assertTrue(dialog.isShowing());
		assertTrue(((AnimationDrawable) dialog.findViewById(R.id.loadingImageView).getBackground()).isRunning());
	}
}
