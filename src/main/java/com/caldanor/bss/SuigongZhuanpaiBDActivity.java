/*
 * This activity reassigns a work order to another maintenance worker. It rebuilds the order's
 * details from JSON passed in the Intent and loads the candidate workers on a background thread.
 * The user picks a worker and types a reason, and the app then POSTs a JSON payload to the server.
 * Background threads never touch dialogs or toasts themselves: they send numbered messages to
 * pdHandler and spinnerhandler, which run on the main thread. The loading dialog opened by code 0
 * is closed by code -1 only once the worker list has arrived.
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
import com.caldanor.bss.controlList.SuigongListDetailInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 工单转派界面
 */
public class SuigongZhuanpaiBDActivity extends all {
	/**
	 * 标题信息
	 */
	//后退按钮
	private Button allbackBtn;
	//关闭按钮
	private Button allquitBtn;
	//标题显示
	private TextView alltitleTv;
	//屏幕尺寸
	private int displayWidth;
	/**
	 * Passed to createParentScrollLayout to size the scroll area that holds the detail table.
	 */
	private int displayHeight;
	//转派原因
	private TextView zhuanpaiTV;
	/**
	 * Its text is submitted as the "opnion" field of the single processInfo entry.
	 */
	private EditText zhuanpaiET;
	//确定按钮
	private Button okBtn;
	//返回按钮
	private Button backBtn;
	//带维待抢人员（班组）
	private TextView daiweiTv;
	/**
	 * Each item is cast to ValuesUtil: getValue() becomes acceptorId and getText() becomes
	 * acceptorName in the payload.
	 */
	private Spinner daiWeiManSP;
	//等待框及提交结果处理
	private Handler pdHandler;
	//人员下拉框数据显示
	private Handler spinnerhandler;
	//获取工单ID
	private String workid;
	//获取工单类型ID
	private String worktype;
	//抢单人ID
	private String userId;
	//工单详细信息json
	private String detailStr;
	//转派提交信息json
	private String submitData;
	//接单提交时间
	private String jdProTime;
	//转派时间
	private String zpTime;
	//抢单人姓名
	private String userName;
	/** 注册app声明变量 */
	private DeclareVar declareVar;
	//工单详细信息bean
	private SuigongListDetailInfo suigongListDetailInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getacountID() and getAccounts() supply the submitter, sent as "userId" and "empName".
		declareVar = (DeclareVar) getApplication();
		userId = declareVar.getacountID();
		userName = declareVar.getAccounts();
		// jdProTime is sent as "zpProTime" and zpTime as "zpActualTime". A missing extra reaches
		// the JSON as the text "null", because String.valueOf of a null object returns "null".
		detailStr = getIntent().getStringExtra("detailStr");
		workid = getIntent().getStringExtra("workid");
		worktype = getIntent().getStringExtra("worktype");
		jdProTime = getIntent().getStringExtra("jdProTime");
		zpTime = getIntent().getStringExtra("zpTime");
		displayWidth = CommonMethodsUtil.getScreenSizeW(this);
		displayHeight = CommonMethodsUtil.getScreenSizeH(this);
		//实例化Handler
		pdHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0) {
					showDialog(1);
				} else if (msg.what == -1) {
					dismissDialog(1);
				}else if (msg.what == 2) {
					showDialog(2);
				}else if (msg.what == -2) {
					dismissDialog(2);
				}else if (msg.what == 3) {
					Toast.makeText(SuigongZhuanpaiBDActivity.this,
							"转派成功！", Toast.LENGTH_LONG).show();
					Intent it = new Intent(SuigongZhuanpaiBDActivity.this,BDWorkOrderActivity.class);
					startActivity(it);
					finish();
				}else if (msg.what == 4) {
					okBtn.setEnabled(true);
					okBtn.setClickable(true);
					Toast.makeText(SuigongZhuanpaiBDActivity.this,
							"转派失败！", Toast.LENGTH_LONG).show();
				}else if (msg.what == 5) {
					okBtn.setEnabled(true);
					okBtn.setClickable(true);
					Toast.makeText(SuigongZhuanpaiBDActivity.this,
							"连接异常，请检查你当前网络状态", Toast.LENGTH_LONG).show();
				}
			}
		};
		LinearLayout mainLayout = createMainLayout();
		setContentView(mainLayout);
		allbackBtn = initTitle(allbackBtn, allquitBtn,
				alltitleTv, "工单详情", true);
		allbackBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//返回详细信息
		Type typelist = new TypeToken<SuigongListDetailInfo>() {}.getType();
		Gson gson = new Gson();
		try {
			// If the JSON is malformed the bean is set to null. The iteration below then throws,
			// the catch there swallows it, and the detail table stays empty.
			suigongListDetailInfo = gson.fromJson(
					detailStr, typelist);
		} catch (JsonSyntaxException e1) {
			suigongListDetailInfo = null;
			e1.printStackTrace();
		}
		TableLayout tab = new TableLayout(this);
		tab.setStretchAllColumns(true);
		ScrollView scrollView = createParentScrollLayout(tab,displayHeight);
		mainLayout.addView(scrollView);
		try {
			// One row is added per key/value entry, in list order.
			Iterator<XunjianDetailKeyValue> it = suigongListDetailInfo.getDetaillist().iterator();
			while (it.hasNext()) {
				XunjianDetailKeyValue xdkv = it.next();
				tab.addView(this.createDetailItem(xdkv));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		//带维待抢人员（班组）
		LinearLayout linearLayout2 = createBottomLayout();
		daiWeiManSP = createManSpinner();
		TextView daiweiTv = createTitle(getResources().getString(R.string.daiweiman));
		linearLayout2.addView(daiweiTv);
		linearLayout2.addView(daiWeiManSP);
		mainLayout.addView(linearLayout2);
		//转派原因
		LinearLayout linearLayout3 = createBottomLayout();
		TextView zhuanpaiTV = createTitle(getResources().getString(R.string.zhuanpaioption));
		zhuanpaiET = createRemarkEditText();
		linearLayout3.addView(zhuanpaiTV);
		linearLayout3.addView(zhuanpaiET);
		mainLayout.addView(linearLayout3);
		//按钮部分
		LinearLayout linearLayout1 = createBottomLayout();
		okBtn = createButtonHjItem(getResources().getString(
				R.string.xunjianok));
		backBtn = createButtonHjItem(getResources().getString(
				R.string.xuanjianback));
		linearLayout1.addView(okBtn);
		linearLayout1.addView(backBtn);
		mainLayout.addView(linearLayout1);
		//获取带维待抢人员（班组）信息
		spinnerhandler = new Handler(getMainLooper()){
			public void handleMessage(Message msg){
				super.handleMessage(msg);
				@SuppressWarnings("unchecked")
				ArrayAdapter<ValuesUtil> cityad = (ArrayAdapter<ValuesUtil>) msg.obj;
				if (cityad != null) {
					daiWeiManSP.setAdapter(cityad);
				}else{
					Toast.makeText(SuigongZhuanpaiBDActivity.this, "无组员信息，请联系代维负责人！",
							Toast.LENGTH_LONG).show();
					okBtn.setEnabled(false);
					okBtn.setClickable(false);
				}
				pdHandler.sendEmptyMessage(-1);
			}
		};
		// 新建一个新线程对象
		new Thread(new Runnable() {
			public void run() {
				pdHandler.sendEmptyMessage(0);
				ArrayAdapter<ValuesUtil> cityad = ArrayValueCommon
						.getInstances().getDaiWeiManBD(
								SuigongZhuanpaiBDActivity.this,workid,worktype);
				Message msg = spinnerhandler.obtainMessage();
				msg.what = 0;
				msg.obj = cityad;
				spinnerhandler.sendMessage(msg);
			}
		}).start();
		initControllerListener();
	}
	
	//等待框
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 1:
			dialog = ProgressDialog.show(this, "提示", "数据加载中...", true, false);
			break;
		case 2:
			dialog = ProgressDialog.show(this, "提示", "数据提交中...", true, false);
			break;
		}
		return dialog;
	}
	/**
	 * 给控件添加监听器的方法类
	 */
	private void initControllerListener() {
		// 系统确认监听器
		okBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The button is disabled straight away, so a second submission cannot start. It
				// comes back only through codes 4 or 5; on success the activity finishes instead.
				if (!CommonMethodsUtil.isFastDoubleClick()) {
					okBtn.setEnabled(false);
					okBtn.setClickable(false);
					//新建一个新线程
					Thread submitT = new Thread(new Runnable() {
						public void run() {
							ValuesUtil selectedMan = (ValuesUtil) daiWeiManSP
									.getSelectedItem();
							JsonObject process = new JsonObject();
							process.addProperty("acceptorId",
									String.valueOf(selectedMan.getValue()));
							process.addProperty("acceptorName",
									String.valueOf(selectedMan.getText()));
							process.addProperty("opnion",
									zhuanpaiET.getText().toString());
							JsonArray processInfo = new JsonArray();
							processInfo.add(process);
							// Resulting shape: {"workId":..., "isZf":"true", "userId":...,
							// "empName":..., "zpProTime":..., "zpActualTime":...,
							// "processInfo":[{"acceptorId":..., "acceptorName":...,
							// "opnion":...}]}.
							JsonObject submitJson = new JsonObject();
							submitJson.addProperty("workId", String.valueOf(workid));
							submitJson.addProperty("isZf", "true");
							submitJson.addProperty("userId", String.valueOf(userId));
							submitJson.addProperty("empName", String.valueOf(userName));
							submitJson.addProperty("zpProTime", String.valueOf(jdProTime));
							submitJson.addProperty("zpActualTime", String.valueOf(zpTime));
							submitJson.add("processInfo", processInfo);
							submitData = submitJson.toString();
							// The submitting dialog appears only after the payload is built, just
							// before the network call.
							pdHandler.sendEmptyMessage(2);
							ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
							nameValuePair.add(new BasicNameValuePair(
									"submitData", submitData));
							String[] sp = ConfigUtils.getInstances()
									.getServerPath(
											SuigongZhuanpaiBDActivity.this)
									.split(":");
							String paths = "http://%1$s:%2$s/NetMaintain/lanWithworkersController/dealTask/";
							paths = String.format(paths, sp[0], sp[1]);
							HttpClient httpclient = new DefaultHttpClient();
							// 180000 ms, three minutes, is used for both the connect timeout and
							// the socket read timeout.
							httpclient.getParams().setParameter(
									CoreConnectionPNames.CONNECTION_TIMEOUT,
									180000);
							httpclient.getParams().setParameter(
									CoreConnectionPNames.SO_TIMEOUT, 180000);
							HttpPost httppost = new HttpPost(paths);

							try {
								// The whole JSON goes as one UTF-8 form field named submitData.
								httppost.setEntity(new UrlEncodedFormEntity(
										nameValuePair, HTTP.UTF_8));
								HttpResponse response = httpclient
										.execute(httppost);

								// Code -2 is queued before the result code, so the submitting
								// dialog closes before the toast. The response body must equal
								// "success" exactly; any other text, even with extra whitespace,
								// is treated as failure (code 4).
								if (response.getStatusLine().getStatusCode() == 200) {
									pdHandler.sendEmptyMessage(-2);
									HttpEntity entity = response.getEntity();
									if (EntityUtils.toString(entity).equals(
											"success")) {
										pdHandler.sendEmptyMessage(3);
									} else {
										pdHandler.sendEmptyMessage(4);
									}
								} else {
									pdHandler.sendEmptyMessage(-2);
									pdHandler.sendEmptyMessage(5);
								}
							} catch (Exception e) {
								pdHandler.sendEmptyMessage(-2);
								pdHandler.sendEmptyMessage(5);
								e.printStackTrace();
							}
						}
					});
					submitT.start();
				}
			}
		});
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * finish() is called for the back key before passing the event to the superclass, so the
	 * default handling still runs.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		  if (keyCode == KeyEvent.KEYCODE_BACK) {  
		      finish();  
		  }  
		  return super.onKeyDown(keyCode, event);  
	}  
}
