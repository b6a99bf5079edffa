package com.caldanor.bss.injector.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.caldanor.bss.R;
import com.caldanor.bss.injector.annotation.InjectView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InjectorUtilTest {

	public static class Screen extends Activity {
		@InjectView(id = R.id.jzBtnX, click = "onJz")
		private Button jzBtnX;
		Button shown;
		int clicks;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			LinearLayout layout = new LinearLayout(this);
			shown = new Button(this);
			shown.setId(R.id.jzBtnX);
			layout.addView(shown);
			setContentView(layout);
			InjectorUtil.getInstance().injectView(this);
		}

		private void onJz(View v) {
			clicks++;
		}
	}

	/** 注入后字段即界面上的控件，点击转到注解所写的方法 */
	@Test
	public void injectsViewAndBindsClick() {
		Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
		assertSame(screen.shown, screen.jzBtnX);
		screen.jzBtnX.performClick();
		assertEquals(1, screen.clicks);
	}
}
