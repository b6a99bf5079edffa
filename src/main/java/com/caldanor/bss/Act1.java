/*
 * Shows the detail of one fault ticket, passed in as a JSON string extra, as a list of parsed
 * key/value rows plus a button labelled with the ticket's current step. onCreate finds the views,
 * attaches the listeners, then checks and parses the extra. Bad or unsupported data shows a toast
 * and closes the screen. The step button forwards the same extras to DynamicHjActivity, and this
 * screen closes when that one returns RESULT_OK. The back button and the back key both return to
 * GdManagerListActivity with the source extra.
 */
package com.caldanor.bss;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.caldanor.bss.adapter.GXGuzhangDetailAdapter;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.HjInfo;
import com.caldanor.bss.common.XunjianDetailKeyValue;
import com.caldanor.bss.util.JsonParser;

import java.util.ArrayList;

public class Act1 extends Activity{
	private Button backBtn;
	private String gxdetailStr;//故障单明细
	private String id;
	/**
	 * Not read here beyond being copied into the extras of the next screen, like id and
	 * unilateral.
	 */
	private String source;
	private String unilateral;
	private String userId;
	private ListView listlv;
	private Button hjBtn;//当前环节按钮
	private HjInfo hjInfo;
	private DeclareVar declareVar;//变量申明
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_act1);
		initController();
	}

	/**
	 * Listeners are attached before initValue, which may finish the activity early on bad input.
	 */
	private void initController() {
		listlv = (ListView) findViewById(R.id.detail);
		hjBtn = (Button)findViewById(R.id.hj_btn);
		backBtn = (Button) findViewById(R.id.back_btn);
		initListener();
		initValue();
	}

	private void initValue() {
		Intent it = getIntent();
		gxdetailStr = it.getStringExtra("gxdetailStr");
		id = it.getStringExtra("id");
		source = it.getStringExtra("source");
		unilateral =it.getStringExtra("unilateral");
		// The literal text "null" is rejected the same way as a missing or empty extra.
		if(null ==gxdetailStr || "".equals(gxdetailStr) || "null".equals(gxdetailStr)){
			Toast.makeText(this, "返回数据格式有误！", Toast.LENGTH_LONG).show();
			Act1.this.finish();
			return ;
		}
		// Both parsers read the same JSON string: one yields the list rows, the other the current
		// step, whose Chinese name becomes the button label.
		ArrayList<XunjianDetailKeyValue> infos = JsonParser.gxGuzhangDetailParser(this, gxdetailStr);
		hjInfo = JsonParser.gxHjInfoParser(this, gxdetailStr);
		// A step without a Chinese name is treated as a state the phone screen cannot handle.
		if(hjInfo == null || hjInfo.getHjName_cn() == null ){
			Toast.makeText(this, "该工单状态手机端不支持!", Toast.LENGTH_LONG).show();
			Act1.this.finish();
			return ;
		}
		checkData();
		hjBtn.setText(hjInfo.getHjName_cn());
		// The Application object is cast to DeclareVar to read the account id.
		declareVar = (DeclareVar) getApplication();
		userId = declareVar.getacountID();
		GXGuzhangDetailAdapter adapter = new GXGuzhangDetailAdapter(Act1.this, infos);
		listlv.setAdapter(adapter);
	}

	/**
	 * finish() only schedules closing, so a caller that goes on after this check still runs its
	 * remaining lines.
	 */
	private void checkData() {
		if(hjInfo == null ){
			Toast.makeText(Act1.this, "数据有误，请与管理员联系", Toast.LENGTH_LONG).show();
			Act1.this.finish();
		}
	}

	private void initListener() {
		hjBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					Intent it = new Intent(Act1.this,DynamicHjActivity.class);
					it.putExtra("gxdetailStr", gxdetailStr);
					it.putExtra("unilateral", unilateral);
					it.putExtra("id", id);
					it.putExtra("source", source);
					// Request code 100 is the one onActivityResult checks before closing this
					// screen.
					startActivityForResult(it, 100);//退出act1，返回
			}
		});

		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(Act1.this, GdManagerListActivity.class);
				it.putExtra("source", source);
				startActivity(it);
				Act1.this.finish();
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back reopens the list screen instead of just popping this activity, and the super call
		// below still runs afterwards.
		if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
			Intent it = new Intent(Act1.this, GdManagerListActivity.class);
			it.putExtra("source", source);
			startActivity(it);
			Act1.this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK reply to request 100 closes this screen, so a cancelled return leaves
		// it open.
		if(resultCode == RESULT_OK){
			if(requestCode == 100){
				Act1.this.finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
