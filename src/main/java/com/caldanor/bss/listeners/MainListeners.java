/*
 * Handles clicks on the main screen: only station_btn reacts, passing the launching intent's
 * ContextValues on to BaseStationActivity for a result, and every other view id is ignored.
 */
package com.caldanor.bss.listeners;

import android.content.Intent;
import android.view.View;

import com.caldanor.bss.BaseStationActivity;
import com.caldanor.bss.MainActivity;
import com.caldanor.bss.R;
import com.caldanor.bss.common.ContextValues;

public class MainListeners implements View.OnClickListener {
	private MainActivity mainactivity;
	public MainListeners(MainActivity mianactivity) {
		this.mainactivity=mianactivity;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.station_btn:
			mainactivity.getIntent().getExtras();
			// A missing contextvalues extra gives null here, and setKey then throws.
			ContextValues values=mainactivity.getIntent().getParcelableExtra("contextvalues");
			values.setKey("mainindex");
			values.setValue(mainactivity);
			Intent  basestationlist=new Intent(mainactivity,BaseStationActivity.class);
			basestationlist.putExtra("contextvalues", values);
			
			// MainActivity gets request code 100 back when BaseStationActivity returns; the
			// transition call has to come right after the start to animate it.
			mainactivity.startActivityForResult(basestationlist,100);
			mainactivity.overridePendingTransition(R.anim.my_rotate_action, R.anim.my_scale_action);
			break;

		default:
			break;
		}
	}

}
