package com.caldanor.bss;

import android.app.Activity;
import android.widget.EditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchStartTmpTest {
	@Test
	public void open() {
		Screens.server();
		Activity l = Robolectric.buildActivity(LoginActivityBackup.class).setup().get();
		((EditText) l.findViewById(R.id.et_username)).setText("zhangsan");
		((EditText) l.findViewById(R.id.et_password)).setText("123456");
		l.findViewById(R.id.bn_login).performClick();
		System.out.println("NEXT " + Screens.nextStarted(l));
	}
}
