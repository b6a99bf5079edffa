package com.caldanor.bss;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

public class GXGuzhangDetailActivity extends TabActivity {

	private TabHost _tabHost;
	private String gxdetailStr,id,unilateral,source;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gxguzhangdetail_main);
		gxdetailStr=getIntent().getStringExtra("gxdetailStr");
		id=getIntent().getStringExtra("id");
		unilateral=getIntent().getStringExtra("unilateral");
		source=getIntent().getStringExtra("source");
		_tabHost = this.getTabHost();
		AddTabPage1();
		if ("yes".equals(unilateral)) {
			AddTabPage2("流转信息");
		}else{
			AddTabPage2("A-流转信息");
			AddTabPage3("B-流转信息 ");
		}
		
	}

	private void AddTabPage1() {
		Intent internt1 = new Intent();
		internt1.setClass(this, Act1.class);
		internt1.putExtra("gxdetailStr", gxdetailStr);
		internt1.putExtra("id", id);
		internt1.putExtra("source", source);
		internt1.putExtra("unilateral", unilateral);
		
		TabSpec tabSpec = _tabHost.newTabSpec("act1");
		tabSpec.setIndicator("工单详情",
				getResources().getDrawable(R.drawable.wrktabs1));
		tabSpec.setContent(internt1);
		_tabHost.addTab(tabSpec);
	}

	private void AddTabPage2(String title) {
		Intent internt1 = new Intent();

		internt1.setClass(this, Act2.class);
		internt1.putExtra("gxdetailStr", gxdetailStr);
		internt1.putExtra("id", id);
		internt1.putExtra("source", source);
		internt1.putExtra("unilateral", unilateral);

		TabSpec tabSpec = _tabHost.newTabSpec("act2");
		tabSpec.setIndicator(title, getResources().getDrawable(
				R.drawable.wrktabs2));
		tabSpec.setContent(internt1);
		_tabHost.addTab(tabSpec);
	}
	
	private void AddTabPage3(String title) {
		Intent internt1 = new Intent();

		internt1.setClass(this, Act3.class);
		internt1.putExtra("gxdetailStr", gxdetailStr);
		internt1.putExtra("id", id);
		internt1.putExtra("source", source);
		internt1.putExtra("unilateral", unilateral);

		TabSpec tabSpec = _tabHost.newTabSpec("act3");
		tabSpec.setIndicator(title, getResources().getDrawable(
				R.drawable.wrktabs2));
		tabSpec.setContent(internt1);
		_tabHost.addTab(tabSpec);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
			Intent it = new Intent(GXGuzhangDetailActivity.this,
					GdManagerListActivity.class);
			it.putExtra("source", source);
			startActivity(it);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
