package com.caldanor.bss;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 装机挂起信息：填写挂起原因、预计恢复时间和挂起时长，返回给 ZhuangjiDetailJKActivity
 * （extras guaqiStr、timeStr、miniteStr；请求码 1000/2000/3000）。
 */
public class ZhuanjiGuaqiInfoActivity extends all {

	private Button allbackBtn, allquitBtn, cancelBtn, okBtn;
	private TextView alltitleTv;
	private EditText guaqiEt, dateEt, timeEt, miniteEt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhuanjiguaqi);
		allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv,
				"装机挂起信息", true);
		allbackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		okBtn = (Button) findViewById(R.id.btn_ok);
		cancelBtn = (Button) findViewById(R.id.btn_cancel);
		guaqiEt = (EditText) findViewById(R.id.et_guaqi);
		dateEt = (EditText) findViewById(R.id.et_date);
		timeEt = (EditText) findViewById(R.id.et_time);
		miniteEt = (EditText) findViewById(R.id.et_minite);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String guaqi = guaqiEt.getText().toString();
				String date = dateEt.getText().toString();
				String time = timeEt.getText().toString();
				String minite = miniteEt.getText().toString();
				if ("".equals(guaqi)) {
					Toast.makeText(ZhuanjiGuaqiInfoActivity.this, "请输入挂起原因", Toast.LENGTH_LONG).show();
				} else if ("".equals(date) || "".equals(time)) {
					Toast.makeText(ZhuanjiGuaqiInfoActivity.this, "请输入预计恢复时间", Toast.LENGTH_LONG).show();
				} else if ("".equals(minite)) {
					Toast.makeText(ZhuanjiGuaqiInfoActivity.this, "请输入挂起时长", Toast.LENGTH_LONG).show();
				} else {
					Intent it = new Intent(ZhuanjiGuaqiInfoActivity.this, ZhuangjiDetailJKActivity.class);
					it.putExtra("guaqiStr", guaqi);
					it.putExtra("timeStr", date + " " + time);
					it.putExtra("miniteStr", minite);
					setResult(RESULT_OK, it);
					finish();
				}
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}
}
