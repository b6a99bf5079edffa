/*
 * Menu of five maintenance object categories. Every button opens YinHuanUpActivity and passes the
 * chosen category as the string extra "type"; that string is the only thing that differs between
 * the cases. This screen does not finish itself, so Back returns to it.
 */
package com.caldanor.bss;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class SelectDanagerWorkListActivity extends Activity implements
		View.OnClickListener {

	private Button bn_base;// 基站
	private Button bn_rpt;// 直放站
	private Button bn_client;// 集客家客
	private Button bn_lan;// 本地网
	private Button bn_artery;// 干线
	/**
	 * Overwritten on each click and used only inside onClick; it holds the most recent Intent.
	 */
	private Intent baseIntent;//传递值得Intent

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
		// Each button id maps to a fixed type string. bn_rpt sends the combined repeater, indoor
		// and WLAN type, and bn_lan and bn_artery add the transmission wording to their category.
		switch (v.getId()) {
		case R.id.bn_base:
			// 将基站类型传到下一个页面
			baseIntent = new Intent(this,
					YinHuanUpActivity.class);
			baseIntent.putExtra("type", "基站");
			startActivity(baseIntent);
			break;
		case R.id.bn_clientsignal:
			// 将集客家客类型传到下一个页面
			baseIntent = new Intent(this,
					YinHuanUpActivity.class);
			baseIntent.putExtra("type", "集客家客");
			startActivity(baseIntent);
			break;
		case R.id.bn_lan:
			// 将本地网传输类型传到下一个页面
			baseIntent = new Intent(this,
					YinHuanUpActivity.class);
			baseIntent.putExtra("type", "本地网传输");
			startActivity(baseIntent);
			break;
		case R.id.bn_artery:
			// 将干线传输类型传到下一个页面
			baseIntent = new Intent(this,
					YinHuanUpActivity.class);
			baseIntent.putExtra("type", "干线传输");
			startActivity(baseIntent);
			break;
		case R.id.bn_rpt:
			// 将直放站类型传到下一个页面
			baseIntent = new Intent(this,
					YinHuanUpActivity.class);
			baseIntent.putExtra("type", "直放站及室分与wlan");
			startActivity(baseIntent);
			break;
		default:
			break;
		}
	}
}
