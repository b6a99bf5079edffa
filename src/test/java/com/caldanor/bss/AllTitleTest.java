package com.caldanor.bss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldanor.bss.common.ApplicationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The title bar that all.initTitle puts over every screen built from all / allList. */
@RunWith(RobolectricTestRunner.class)
public class AllTitleTest {

	/** A screen built the way the detail and transfer screens build theirs. */
	public static class Screen extends all {
		Button back;
		LinearLayout mainLayout;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			mainLayout = createMainLayout();
			setContentView(mainLayout);
			back = initTitle(null, null, null, "工单详情", true);
		}
	}

	@Test
	public void titleBarSitsOverThePageAndBackLeaves() {
		Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
		assertEquals("工单详情", ((TextView) screen.findViewById(R.id.all_titleTv)).getText().toString());
		assertSame(screen.back, screen.findViewById(R.id.all_backBtn));
		ViewGroup bar = (ViewGroup) screen.findViewById(R.id.all_titleBar);
		ViewGroup wrapper = (ViewGroup) bar.getParent();
		assertEquals(0, wrapper.indexOfChild(bar));
		assertEquals(1, wrapper.indexOfChild(screen.mainLayout));
		screen.back.performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void quitFinishesEveryTrackedScreen() {
		Screen first = Robolectric.buildActivity(Screen.class).setup().get();
		ApplicationManager.getInstances().addActivity(first);
		Screen second = Robolectric.buildActivity(Screen.class).setup().get();
		second.findViewById(R.id.all_quitBtn).performClick();
		assertTrue(first.isFinishing());
		assertTrue(second.isFinishing());
	}
}
