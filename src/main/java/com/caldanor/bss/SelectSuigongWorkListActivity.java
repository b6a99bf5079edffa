/*
 * Chooser for follow-up work orders. It reuses the selectdangerworklist layout and its five button
 * ids, but sends each button to its own pending-order activity instead of passing a type extra.
 * Every branch finishes this screen before starting the target, so Back from the list does not
 * return here.
 */
package com.caldanor.bss;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class SelectSuigongWorkListActivity extends Activity implements
		View.OnClickListener {

	private Button bn_base;// 基站
	private Button bn_rpt;// 直放站
	private Button bn_client;// 集客家客
	private Button bn_lan;// 本地网
	private Button bn_artery;// 干线

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shares this layout with SelectDanagerWorkListActivity, so the five ids looked up below
		// must stay in that layout for both screens.
		setContentView(R.layout.selectdangerworklist);
		// 实例化按钮
		bn_base = (Button) findViewById(R.id.bn_base);
		bn_rpt = (Button) findViewById(R.id.bn_rpt);
		bn_client = (Button) findViewById(R.id.bn_clientsignal);
		bn_lan = (Button) findViewById(R.id.bn_lan);
		bn_artery = (Button) findViewById(R.id.bn_artery);

		bn_base.setOnClickListener(this);
		bn_rpt.setOnClickListener(this);
		bn_client.setOnClickListener(this);
		bn_lan.setOnClickListener(this);
		bn_artery.setOnClickListener(this);

	};

	@Override
	public void onClick(View v) {
		// Unknown ids fall to default and do nothing. Each case builds an explicit Intent, and
		// calling finish() first still lets the launch happen.
		switch (v.getId()) {
		case R.id.bn_base:// 跳转到基站随工待处理工单页面
			Intent baseIntent = new Intent(this,
					NewSuigongJZWorkActivity.class);
			finish();
			startActivity(baseIntent);
			break;
		case R.id.bn_clientsignal:// 跳转到集客家客随工待处理工单页面
			Intent clientIntent = new Intent(this,
					NewSuigongJKWorkActivity.class);
			finish();
			startActivity(clientIntent);
			break;
		case R.id.bn_lan:// 跳转到本地网随工待处理工单页面
			Intent lanIntent = new Intent(this,
					NewSuigongBDWorkActivity.class);
			finish();
			startActivity(lanIntent);
			break;
		case R.id.bn_artery:// 跳转到干线随工待处理工单页面
			Intent arteryIntent = new Intent(this,
					NewSuigongGXWorkActivity.class);
			finish();
			startActivity(arteryIntent);
			break;
		case R.id.bn_rpt:// 跳转到直放站及室分下WLAN随工待处理工单页面
			Intent rptIntent = new Intent(this,
					NewSuigongZFWorkActivity.class);
			finish();
			startActivity(rptIntent);
			break;
		default:
			break;
		}
	}
}
