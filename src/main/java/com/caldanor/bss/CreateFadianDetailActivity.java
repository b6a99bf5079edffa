/*
 * Hosts work-order detail screens as tabs, forwarding the four string extras it receives
 * (gxdetailStr, id, unilateral, source) to each tab's activity. onCreate adds only the first tab,
 * which shows Fadian. Pressing back opens GdManagerListActivity with the same source and finishes
 * this screen.
 */
package com.caldanor.bss;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TabHost;

public class CreateFadianDetailActivity extends TabActivity {

	private TabHost _tabHost;
	private String gxdetailStr;// 工单信息－－备用
	private String id;// 工单id
	private String source;//来源
	private String unilateral;
	
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.gxguzhangdetail_main);
		gxdetailStr = getIntent().getStringExtra("gxdetailStr");
		id = getIntent().getStringExtra("id");
		unilateral = getIntent().getStringExtra("unilateral");
		source = getIntent().getStringExtra("source");

		// getTabHost needs the layout set above, because TabActivity looks up the TabHost in the
		// content view.
		_tabHost = getTabHost();

		AddTabPage1();
	}



	



	private void AddTabPage1() {
		Intent internt1 = new Intent();
		internt1.setClass(CreateFadianDetailActivity.this, Fadian.class);
		internt1.putExtra("gxdetailStr", gxdetailStr);
		internt1.putExtra("id",id);
		internt1.putExtra("source", source);
		internt1.putExtra("unilateral", unilateral);
		// The tag "act1" identifies this tab in the TabHost; the tab's content is the Fadian
		// activity started from the intent.
		TabHost.TabSpec tabSpec = _tabHost.newTabSpec("act1");

		tabSpec.setIndicator("工单详情", getResources().getDrawable(
				R.drawable.wrktabs1));
		tabSpec.setContent(internt1);
		_tabHost.addTab(tabSpec);
	}
	/**
	 * Builds a tab for Act2 with the caller's title, the tag "act2", the same four extras and the
	 * wrktabs2 icon.
	 */
	private void AddTabPage2(String title) {
		Intent internt1 = new Intent();
		internt1.setClass(CreateFadianDetailActivity.this, Act2.class);
		internt1.putExtra("gxdetailStr", gxdetailStr);
		internt1.putExtra("id",id);
		internt1.putExtra("source", source);
		internt1.putExtra("unilateral", unilateral);
		TabHost.TabSpec tabSpec = _tabHost.newTabSpec("act2");

		tabSpec.setIndicator(title, getResources().getDrawable(
				R.drawable.wrktabs2));
		tabSpec.setContent(internt1);
		_tabHost.addTab(tabSpec);
	}
	/**
	 * Builds a tab for Act3 with the caller's title and the tag "act3"; it shares the wrktabs2
	 * icon with the second tab.
	 */
	private void AddTabPage3(String title) {
		Intent internt1 = new Intent();
		internt1.setClass(CreateFadianDetailActivity.this, Act3.class);
		internt1.putExtra("gxdetailStr", gxdetailStr);
		internt1.putExtra("id",id);
		internt1.putExtra("source", source);
		internt1.putExtra("unilateral", unilateral);
		TabHost.TabSpec tabSpec = _tabHost.newTabSpec("act3");

		tabSpec.setIndicator(title, getResources().getDrawable(
				R.drawable.wrktabs2));
		tabSpec.setContent(internt1);
		_tabHost.addTab(tabSpec);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The event still goes on to super after finish, which the TabActivity may also handle as
		// back.
		if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
			Intent it = new Intent(this, GdManagerListActivity.class);
			it.putExtra("source", source);
			startActivity(it);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
