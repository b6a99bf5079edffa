/*
 * Shows the details of an alarm passed in as JSON and lets the user raise a power-generation work
 * order from it. initValue parses the intent's gxdetailStr into the detail list and decides from
 * its isHaveStation value whether a station spinner row is shown. The hjBtn click posts userId,
 * gdNo and the chosen station (or an empty one) on a worker thread. It reports the outcome to the
 * UI thread as message code 1, 2 or 3 through handler, which closes the progress dialog and shows
 * a toast. Success, the back button, the title back button and the hardware back key all open
 * FadianListActivity and finish this screen.
 */
package com.caldanor.bss;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.caldanor.bss.adapter.GXGuzhangDetailAdapter;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.XunjianDetailKeyValue;
import com.caldanor.bss.networkUtil.NewNetUtil;
import com.caldanor.bss.util.JsonParser;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发电生单页面
 * 
 */
public class Fadian extends all{
	/** 页面按钮 **/	
	private Button backBtn;
	private Button hjBtn;	
	
	private ListView listlv;
	/**
	 * Raw JSON from the launching intent; it is parsed once for the detail rows and again for the
	 * isHaveStation flag and the station list.
	 */
	private String gxdetailStr;
	private String url;
	private String id;
	private String gdNo;
	/** 声明全局变量类 **/
	private DeclareVar declareVar;	
	/** 站点下拉列表 **/
	private Spinner sp; 	
	/**
	 * Row holding the station spinner; the submit thread reads its visibility to decide whether a
	 * station must be sent.
	 */
	private TableRow tr;
	
	/**
	 * title的返回，退出，title的按钮
	 */
	private Button allbackBtn;
	private Button allquitBtn;
	private TextView alltitleTv;	
	
	/**
	 * 处理生单结果
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Codes: 1 = order created, 2 = no station selected or empty response, 3 = server
			// answered without "success" or the reply was not valid JSON. Each case first closes
			// progress dialog 1; dismissDialog throws if that dialog was never shown, hence the
			// try.
			switch(msg.what){
			case 1:
				try {
					dismissDialog(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Toast.makeText(Fadian.this, "生单成功！", Toast.LENGTH_LONG).show();
				// On success the list page is reopened and this screen finished, so returning does
				// not land back on a submitted order.
				Intent it = new Intent(Fadian.this, FadianListActivity.class);
				startActivity(it);
				finish();
				break;
			case 2:
				try {
					dismissDialog(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Toast.makeText(Fadian.this, "生单失败，请重新生单！", Toast.LENGTH_LONG).show();
				break;
			case 3:
				try {
					dismissDialog(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Toast.makeText(Fadian.this, "服务器异常，请与管理员联系！", Toast.LENGTH_LONG).show();
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Desc  : 初始化页面对象
	 * @param savedInstanceState
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置页面的xml
		setContentView(R.layout.fadian);
		declareVar = (DeclareVar)getApplication();
		// Endpoint for order creation; the body is built in the hjBtn listener.
		url = "http://"+getResources().getString(R.string.serverpath)+"/NetMaintain/createElectricityGd/createGenElectGd/";
		//初始化title
		allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv, "告警详情",true);
		allbackBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent it = new Intent(Fadian.this, FadianListActivity.class);
				startActivity(it);
				finish();
			}
		});
		//初始化页面控件
		initController();
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id){
		case 1:
			// Not indeterminate-cancelable (false, false), so the user cannot dismiss it while the
			// request runs; only handler closes it.
			dialog = ProgressDialog.show(this,"提示",   
                    "提交中…", false, false);
			break;
			default:
				dialog = super.onCreateDialog(id);
		}
		return dialog;
	}
	
	/**
	 * Desc : 初始化页面控件
	 */
	private void initController(){
		listlv = (ListView)findViewById(R.id.detail);
		hjBtn = (Button)findViewById(R.id.hj_btn);
		backBtn = (Button)findViewById(R.id.back_btn);
		sp = (Spinner)findViewById(R.id.sp);
		tr = (TableRow)findViewById(R.id.stationTR);
		// Listeners are attached before initValue because initValue may call finish on bad input.
		initListener();
		initValue();
	}
	/**
	 * Desc  : 初始化页面数据
	 */
	private void initValue(){
		Intent it = getIntent();
		gxdetailStr = it.getStringExtra("gxdetailStr");
		id = it.getStringExtra("id");
		gdNo = it.getStringExtra("gdNo");
		// A null, empty or literal "null" extra counts as missing data and closes the screen.
		if(gxdetailStr != null && !"".equals(gxdetailStr) && !"null".equals(gxdetailStr)){                           	           
			ArrayList<XunjianDetailKeyValue> infos = JsonParser.gxGuzhangDetailParser(this, gxdetailStr);
			if(infos == null){
				Toast.makeText(this, "返回数据格式有误！", Toast.LENGTH_LONG).show();
				finish();
			}else{
				String isHaveSation = "yes";
				try {
					// Defaults to "yes", so a missing key or a JSON error keeps the station row
					// hidden.
					isHaveSation = new JSONObject(gxdetailStr).getString("isHaveStation");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Only the exact value "no" shows the station row and fills the spinner.
				if("no".equals(isHaveSation)){
					//没有下级友链站点
					tr.setVisibility(View.VISIBLE);
					ArrayList<String> stations = JsonParser.gxFadianStationParser(this, gxdetailStr);
					if(stations == null){
						Toast.makeText(this, "返回数据格式有误！", Toast.LENGTH_LONG).show();
						finish();
						return;
					}
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,stations);
					sp.setAdapter(adapter);
				}else{
					//有下级级友链站点
					tr.setVisibility(View.GONE);
				}
				GXGuzhangDetailAdapter adapter = new GXGuzhangDetailAdapter(this, infos);
				listlv.setAdapter(adapter);
			}
			
		}else{
			Toast.makeText(this, "返回数据格式有误！", Toast.LENGTH_LONG).show();
			finish();
		}   
	}
	/**
	 * Desc  : 初始化按钮的监听事件
	 */
	private void initListener(){
		hjBtn.setOnClickListener(new View.OnClickListener() {
            
			public void onClick(View v) {
				// Drops rapid repeat taps so one press sends one request.
				if (!CommonMethodsUtil.isFastDoubleClick()) {
					showDialog(1);
					// The request runs off the UI thread; all UI feedback goes back through
					// handler.
					new Thread(new Runnable() {
						
						public void run() {
							String result = "";
							if(tr.getVisibility() == View.VISIBLE){
								// With the station row visible but nothing selected, code 2 is
								// sent and no request is made.
								if(sp.getSelectedItem() == null){
									handler.sendEmptyMessage(2);
									return;
								}
								result = NewNetUtil.post(Fadian.this, url, "{userId:'"+ declareVar.getacountID() + "',gdNo:'"+ gdNo+ "',stationStr:'"+ sp.getSelectedItem().toString() +"'}");
							}else{
								// With the station row hidden, stationStr is sent as an empty
								// string.
								result = NewNetUtil.post(Fadian.this, url, "{userId:'"+ declareVar.getacountID() + "',gdNo:'"+ gdNo+ "',stationStr:''}");
							}
							// For example, the reply {"isSuccess":"success"} gives code 1, while
							// {"isSuccess":"fail"} or a reply lacking the key gives code 3.
							if(TextUtils.isEmpty(result) || "null".equals(result)){//返回有问题直接结束
								handler.sendEmptyMessage(2);
							}else{
								try {
									JSONObject obj = new JSONObject(result);
									String temps = obj.getString("isSuccess");
									if("success".equals(temps)){
										handler.sendEmptyMessage(1);
									}else{
										handler.sendEmptyMessage(3);
									}
								} catch (JSONException e) {
									e.printStackTrace();
									handler.sendEmptyMessage(3);
								}
							}
						}
					}).start();
				}
			}
		});
		
		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent it = new Intent(Fadian.this, FadianListActivity.class);
				startActivity(it);
				finish();
			}
		});
	}
	/** 返回键回到发电列表页面 **/
	public boolean onKeyDown(int keyCode, KeyEvent event){ 
		// The back key reopens the list and finishes; the event is still passed to super
		// afterwards.
		if(KeyEvent.KEYCODE_BACK == event.getKeyCode()){
			Intent it = new Intent(this, FadianListActivity.class);
			startActivity(it);
			finish();
		}
		return super.onKeyDown(keyCode, event); 
}
}
