/*
 * Shows a screen with no title bar from the yhspinneractivity layout and refuses the back key with
 * a toast telling the user to go back through the system menu.
 */
package com.caldanor.bss;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

public class YHSpinnerActivity extends Activity {

	private boolean isfrist=true;
	
	@Override
	public void onAttachedToWindow() {
	      // On older platforms, sets the window type to TYPE_KEYGUARD before attaching.
	      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	      this.getWindow().setType(
	              WindowManager.LayoutParams.TYPE_KEYGUARD);
	     super.onAttachedToWindow();
	   }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 拦截返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键屏蔽操作
			// Back returns false without calling super, so the activity's default back handling
			// never runs; other keys go to super.
			Toast.makeText(this, "请使用系统菜单进行返回操作", 3000).show();
			return false;
		} else
			return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before setContentView, because the framework requires window features to be
		// requested first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent intent=this.getIntent();
		// Integer.parseInt throws NumberFormatException when the "id" extra is missing or not a
		// decimal integer, so the activity cannot start without it.
		int resourceid=Integer.parseInt(intent.getStringExtra("id"));
		setContentView(R.layout.yhspinneractivity);

		
	}
	
}
