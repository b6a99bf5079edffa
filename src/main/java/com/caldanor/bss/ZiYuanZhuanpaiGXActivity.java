/*
 * Android screen that shows one work order's detail rows, lets the user pick a maintenance person
 * and write a remark, and posts a handover request to the server. onCreate parses the "detailStr"
 * extra with Gson into table rows, then a background thread fetches the spinner's adapter and
 * hands it to spinnerhandler on the main looper. pdHandler turns integer codes from worker threads
 * into progress dialogs, toasts and navigation. The ok button builds a JSON payload and posts it
 * on its own thread, and okBtn stays disabled until a failure code re-enables it.
 */
package com.caldanor.bss;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.ArrayValueCommon;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.ValuesUtil;
import com.caldanor.bss.common.XunjianDetailKeyValue;
import com.caldanor.bss.controlList.ZiYuanDetailListInfo;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class ZiYuanZhuanpaiGXActivity extends all{
	private DeclareVar declareVar;
	private ZiYuanDetailListInfo ziYuanDetailListInfo;
	private String detailStr ,worktype;
	private Button allbackBtn, allquitBtn, backBtn,okBtn;
	private TextView alltitleTv,daiweiTv,zhuanpaiTV;
	private EditText zhuanpaiET;
	private Spinner daiWeiManSP;
	/**
	 * pdHandler codes: 0 and -1 show and dismiss the loading dialog (id 1), 2 and -2 the submit
	 * dialog (id 2), 3 means success, 4 means the server rejected the request, 5 means an HTTP or
	 * connection failure.
	 */
	private Handler pdHandler,spinnerhandler;
	private String submitData,userId,userName,workid;
	private int displayWidth, displayHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		declareVar = (DeclareVar) getApplication();
		userId = declareVar.getacountID();
		userName = declareVar.getAccounts();
		detailStr = this.getIntent().getStringExtra("detailStr");
		workid=this.getIntent().getStringExtra("workid");
		worktype=this.getIntent().getStringExtra("worktype");
		displayWidth = CommonMethodsUtil.getScreenSizeW(this);
		displayHeight = CommonMethodsUtil.getScreenSizeH(this);
		// Created on the thread running onCreate, so worker threads can post codes here and the UI
		// changes run on the main thread.
		pdHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0) {
					showDialog(1);
				} else if (msg.what == -1) {
					dismissDialog(1);
				} else if(msg.what == 2){
					showDialog(2);
				}else if(msg.what== -2){
					dismissDialog(2);
				}else if(msg.what==3){
					Toast.makeText(ZiYuanZhuanpaiGXActivity.this, "转派成功！", Toast.LENGTH_LONG).show();
					// On success the work order list is opened and this screen is closed.
					Intent it=new Intent(ZiYuanZhuanpaiGXActivity.this,GXWorkOrderActivity.class);
					startActivity(it);
					ZiYuanZhuanpaiGXActivity.this.finish();
				}else if(msg.what==4){
					// Codes 4 and 5 undo the disabling done in the ok click handler so the user
					// can retry.
					ZiYuanZhuanpaiGXActivity.this.okBtn.setEnabled(true);
					ZiYuanZhuanpaiGXActivity.this.okBtn.setClickable(true);
					Toast.makeText(ZiYuanZhuanpaiGXActivity.this, "转派失败！", Toast.LENGTH_LONG).show();
				}else if(msg.what==5){
					ZiYuanZhuanpaiGXActivity.this.okBtn.setEnabled(true);
					ZiYuanZhuanpaiGXActivity.this.okBtn.setClickable(true);
					Toast.makeText(ZiYuanZhuanpaiGXActivity.this, "连接异常，请检查你当前网络状态", Toast.LENGTH_LONG).show();
				
				}
			}
		};
		LinearLayout mainLayout = createMainLayout();// 主界面
		setContentView(mainLayout);
		allbackBtn=super.initTitle(allbackBtn, allquitBtn, alltitleTv, "工单详情", true);
		allbackBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			ZiYuanZhuanpaiGXActivity.this.finish();
				
			}
		});
	// If detailStr is not valid JSON, the field becomes null and the loop below throws, which its
	// catch absorbs, so the table just stays empty.
	Type typelist = new TypeToken<ZiYuanDetailListInfo>() {}.getType();
	Gson gson = new Gson();
	try {
		ziYuanDetailListInfo= gson.fromJson(detailStr, typelist);
		
	} catch (JsonSyntaxException e1) {
		ziYuanDetailListInfo = null;
		e1.printStackTrace();
	}
	// 滚动框中数据区
	TableLayout tab = new TableLayout(this);
	tab.setStretchAllColumns(true);// 自适应宽度
	ScrollView scrollView = createParentScrollLayout(tab, displayHeight);
	mainLayout.addView(scrollView);
	try {
		// Each entry is cast to XunjianDetailKeyValue and becomes one row; an exception partway
		// keeps the rows already added.
		for (Iterator iterator = ziYuanDetailListInfo.getDetaillist().iterator(); iterator.hasNext();) {

			XunjianDetailKeyValue xdkv = (XunjianDetailKeyValue) iterator.next();
			
				tab.addView(createDetailItem(xdkv));
		}
	} catch (Exception e1) {
		e1.printStackTrace();
	}
	LinearLayout linearLayout2= createBottomLayout();
	
	// The spinner starts empty; spinnerhandler sets its adapter once the background fetch returns.
	daiWeiManSP = createManSpinner();
	 TextView daiweiTv = createTitle(getResources().getString(R.string.daiweiman));
	linearLayout2.addView(daiweiTv);
	linearLayout2.addView(daiWeiManSP);
	mainLayout.addView(linearLayout2);
	
	LinearLayout linearLayout3= createBottomLayout();
	TextView zhuanpaiTV= createTitle(getResources().getString(R.string.zhuanpaioption));
	zhuanpaiET=createRemarkEditText();
	linearLayout3.addView(zhuanpaiTV);
	linearLayout3.addView(zhuanpaiET);
	mainLayout.addView(linearLayout3);
	
	LinearLayout linearLayout1= createBottomLayout();

 okBtn = createButtonHjItem(getResources().getString(R.string.xunjianok));
 backBtn=createButtonHjItem(getResources().getString(R.string.xuanjianback));
	linearLayout1.addView(okBtn);
	linearLayout1.addView(backBtn);
	mainLayout.addView(linearLayout1);
	// Bound to the main looper explicitly. A null adapter means no team members were found, so
	// okBtn is disabled to prevent a submit with nothing selected. Both branches send -1 to close
	// the loading dialog opened by code 0.
	spinnerhandler = new Handler(getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ArrayAdapter<ValuesUtil> cityad = (ArrayAdapter<ValuesUtil>) msg.obj;
			if (cityad != null) {
				ZiYuanZhuanpaiGXActivity.this.daiWeiManSP.setAdapter(cityad);
			} else {
				Toast.makeText(ZiYuanZhuanpaiGXActivity.this, "无组员信息，请联系代维负责人！",
						Toast.LENGTH_LONG).show();
				ZiYuanZhuanpaiGXActivity.this.okBtn.setEnabled(false);
				ZiYuanZhuanpaiGXActivity.this.okBtn  .setClickable(false);
			}
			ZiYuanZhuanpaiGXActivity.this.pdHandler.sendEmptyMessage(-1);
		}
	};
	// Sends 0 before the fetch so the loading dialog covers the lookup, which is keyed by the
	// logged-in account id.
	new Thread(new Runnable() {

		@Override
		public void run() {
			ZiYuanZhuanpaiGXActivity.this.pdHandler.sendEmptyMessage(0);
			ArrayAdapter<ValuesUtil> cityad = ArrayValueCommon
					.getInstances().getDaiWeiManGX(
							ZiYuanZhuanpaiGXActivity.this,
							ZiYuanZhuanpaiGXActivity.this.declareVar
									.getacountID());

			Message msg = ZiYuanZhuanpaiGXActivity.this.spinnerhandler
					.obtainMessage();
			msg.what = 0;
			msg.obj = cityad;
			ZiYuanZhuanpaiGXActivity.this.spinnerhandler.sendMessage(msg);
		}
	}).start();
	
	
	
	initControllerListener();
	}
	/**
	 * Ids 1 and 2 match the showDialog/dismissDialog calls in pdHandler; both give an
	 * indeterminate dialog that the user cannot cancel, and any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		ProgressDialog dialog = null;
		switch (id) {
		case 1:
			dialog = ProgressDialog.show(this, "提示", "数据加载中...", true, false);
			break;
		case 2:
			dialog = ProgressDialog.show(this, "提示", "数据提交中...", true, false);
			break;
		default:
			break;
		}
		return dialog;
	}
	private void initControllerListener(){
		this.okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rapid repeat taps are dropped, and the button is disabled before the thread
				// starts so only one submit runs at a time.
				if (CommonMethodsUtil.isFastDoubleClick()) {
					return;
			}
				ZiYuanZhuanpaiGXActivity.this.okBtn.setEnabled(false);
				ZiYuanZhuanpaiGXActivity.this.okBtn.setClickable(false);
				Thread submitT = new Thread(new Runnable() {

					@Override
					public void run() {


						String dateS;
						Date date = new Date();
						SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						dateS = format.format(date);
						// Payload shape: a root object with workId, isZf "true", userId, empName
						// and the current time as yyyy-MM-dd HH:mm:ss, plus processInfo, an array
						// holding one object with acceptorId, acceptorName and opnion (the
						// remark).
						JsonObject process = new JsonObject();
						// The selected spinner item is read as a ValuesUtil, whose value is sent
						// as the acceptor id and whose text is sent as the name.
						process.addProperty("acceptorId", String.valueOf(((ValuesUtil)daiWeiManSP.getSelectedItem()).getValue()));
						process.addProperty("acceptorName", String.valueOf(((ValuesUtil)daiWeiManSP.getSelectedItem()).getText()));
						process.addProperty("opnion", zhuanpaiET.getText().toString());
						JsonArray processInfo = new JsonArray();
						processInfo.add(process);
						JsonObject root = new JsonObject();
						root.addProperty("workId", String.valueOf(workid));
						root.addProperty("isZf", "true");
						root.addProperty("userId", String.valueOf(userId));
						root.addProperty("empName", String.valueOf(userName));
						root.addProperty("dateS", dateS);
						root.add("processInfo", processInfo);
						submitData = root.toString();

						ZiYuanZhuanpaiGXActivity.this.pdHandler.sendEmptyMessage(2);
						ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
						// encapsulate the string data type of parameters
						nameValuePair.add(new BasicNameValuePair("submitData", submitData));
						String []sp=ConfigUtils.getInstances().getServerPath(ZiYuanZhuanpaiGXActivity.this).split(":");
						String paths = "http://%1$s:%2$s/NetMaintain/arteryResourceCheckController/dealTask/";
						paths=String.format(paths,sp[0],sp[1]);
						HttpClient httpclient = new DefaultHttpClient();
						// Connect and read timeouts are each 60000 ms, so a stalled server ends in
						// the catch below after about a minute.
						httpclient.getParams().setParameter(
								HttpConnectionParams.CONNECTION_TIMEOUT ,
								60000);// 服务器连接超时(单位：毫秒)
						httpclient.getParams().setParameter(
								HttpConnectionParams.SO_TIMEOUT , 60000);
						HttpPost httppost = new HttpPost(paths);
						try {
							// The JSON travels as a single UTF-8 form field named submitData.
							httppost.setEntity(new UrlEncodedFormEntity(nameValuePair,
									"utf-8"));
							HttpResponse response = null;
							response = httpclient.execute(httppost);
							// Only a 200 status whose body is exactly "success" counts as success.
							// Any other body sends 4, and a non-200 status or any exception sends
							// 5. The -2 is queued first so the submit dialog closes before the
							// toast.
							if (response.getStatusLine().getStatusCode() == 200) {

								ZiYuanZhuanpaiGXActivity.this.pdHandler.sendEmptyMessage(-2);
								String strResult = "";
								HttpEntity entity = response.getEntity();
								strResult = EntityUtils.toString(entity);
								if(strResult.equals("success")){
								  //提交成功
									ZiYuanZhuanpaiGXActivity.this.pdHandler.sendEmptyMessage(3);
									ZiYuanZhuanpaiGXActivity.this.finish();
								}else{
									ZiYuanZhuanpaiGXActivity.this.pdHandler.sendEmptyMessage(4);
								}

							}
							else{
								ZiYuanZhuanpaiGXActivity.this.pdHandler.sendEmptyMessage(-2);
								ZiYuanZhuanpaiGXActivity.this.pdHandler.sendEmptyMessage(5);
								
							}

						} catch (Exception e) {
							ZiYuanZhuanpaiGXActivity.this.pdHandler.sendEmptyMessage(-2);
							ZiYuanZhuanpaiGXActivity.this.pdHandler.sendEmptyMessage(5);
							e.printStackTrace();
						}
					}
				});
				
				submitT.start();
				}
		});

		// Leaves without submitting anything.
		this.backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ZiYuanZhuanpaiGXActivity.this.finish();
			}
		});

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the screen, and the event is still passed on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
