/*
 * Chooser with two buttons, each opening an alarm work-order screen: one for base stations and one
 * for repeaters. Each button closes the chooser so Back skips this menu.
 */
package com.caldanor.bss;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class SelectGenerateActivity extends Activity implements
		android.view.View.OnClickListener {
	private Button bn_baseGenerate;// 基站生成告警工单按钮
	private Button bn_RPTGenerate;// 直放站告警单按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectgenerate);
		// 实例化按钮
		bn_baseGenerate = (Button) findViewById(R.id.bn_base);
		bn_RPTGenerate = (Button) findViewById(R.id.bn_rpt);

		bn_baseGenerate.setOnClickListener(this);
		bn_RPTGenerate.setOnClickListener(this);

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bn_base: // 基站生成告警信息的按钮

			Intent baseGenerate = new Intent(this, ElectWorkActivity.class);
			// finish() only marks the activity for closing, so the following startActivity still
			// launches the target while the chooser leaves the back stack.
			finish();
			startActivity(baseGenerate);
			break;
		case R.id.bn_rpt:// 直放站及室分下wlan生成告警信息按钮
			Intent rptGenerate = new Intent(this, RPTElectworldActivity.class);
			finish();
			startActivity(rptGenerate);
			break;
		default:
			break;
		}
	}

}
