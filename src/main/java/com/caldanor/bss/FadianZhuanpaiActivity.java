/*
 * Shows a work order's details from a JSON intent extra and lets the user reassign it to a staff
 * member with a remark. onCreate builds the screen, then a worker thread fetches the staff adapter
 * and hands it to spinnerhandler, which fills the spinner on the main thread. The OK button starts
 * a second thread that builds the submit string and posts it as the form field submitData. Both
 * worker threads change the UI only by sending integer codes to pdHandler, which shows or
 * dismisses the progress dialogs, reports the result and re-enables the button.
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
import android.view.View.OnClickListener;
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
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.ArrayValueCommon;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.ValuesUtil;
import com.caldanor.bss.common.XunjianDetailKeyValue;
import com.caldanor.bss.controlList.FadianListDetailInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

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
 * 发电：转派
 */
public class FadianZhuanpaiActivity extends all{

	private  Button allbackBtn;
	private  Button allquitBtn;
	private  TextView alltitleTv;
	private  Button okBtn;
	private Button backBtn;
	
	private  DeclareVar declareVar;
	private String userName;
	private String userId;
	/**
	 * Starts empty; filled only when spinnerhandler receives a non-null adapter.
	 */
	private Spinner daiWeiManSP;// 代维人员
	private EditText zhuanpaiET;
	private int displayWidth;
	private int displayHeight;
	/**
	 * JSON text parsed into fadianListDetailInfo; its key/value list becomes the rows of the
	 * detail table.
	 */
	private String detailStr;// 工单或者故障详情信息
	
	private String jdProTime;// 进度填写要求时间
	private String workid;// 工单id
	private String worktype;// 工单类型
	private String zpTime;// 转派时间
	
	/** 创建本地消息队列，用于处理请求返回数据的事件 */
	private Handler pdHandler;
	/** 创建本地消息队列，用于异步加载spinner事件 */
	private Handler spinnerhandler;// 处理异步加载spinner数据
	
	private FadianListDetailInfo fadianListDetailInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application object is cast to DeclareVar; the logged-in account id and name it holds
		// go into every submission.
		declareVar = (DeclareVar) getApplication();
		userId = declareVar.getacountID();
		userName = declareVar.getAccounts();
		
		Intent it = getIntent();
		
		detailStr = it.getStringExtra("detailStr");
		workid = it.getStringExtra("workid");
		worktype = it.getStringExtra("worktype");
		jdProTime = it.getStringExtra("jdProTime");
		zpTime = it.getStringExtra("zpTime");

		displayWidth = CommonMethodsUtil.getScreenSizeW(this);
		displayHeight = CommonMethodsUtil.getScreenSizeH(this);
		
		// Created without a looper, so it is bound to the thread running onCreate, the main
		// thread. Codes: 0/-1 show/dismiss the loading dialog (id 1), 2/-2 show/dismiss the submit
		// dialog (id 2), 3 success, 4 server refusal, 5 HTTP or network failure.
		pdHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0) {// 加载数据时等待圈不消失
					showDialog(1);
				} else if (msg.what == -1) {// 加载数据时等待圈消失
					// dismissDialog throws if the dialog was never shown, so the exception is
					// caught and only logged.
					try {
						dismissDialog(1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (msg.what == 2) {// 提交数据时等待圈不消失
					showDialog(2);
				} else if (msg.what == -2) {// 提交数据时等待圈消失
					try {
						dismissDialog(2);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (msg.what == 3) {
					Toast.makeText(FadianZhuanpaiActivity.this, "转派成功！",
							Toast.LENGTH_LONG).show();
					
					// On success the list screen is opened and this one finished, so Back does not
					// return to a reassigned order.
					Intent it = new Intent(FadianZhuanpaiActivity.this,
							GdManagerListActivity.class);
					startActivity(it);
					
					finish();
				} else if (msg.what == 4) {
					// Codes 4 and 5 re-enable OK so the user can retry; code 3 never does because
					// the activity finishes.
					okBtn.setEnabled(true);
					okBtn.setClickable(true);
					Toast.makeText(FadianZhuanpaiActivity.this, "转派失败！",
							Toast.LENGTH_LONG).show();
				} else if (msg.what == 5) {
					okBtn.setEnabled(true);
					okBtn.setClickable(true);
					Toast.makeText(FadianZhuanpaiActivity.this,
							"连接异常，请检查你当前网络状态", Toast.LENGTH_LONG).show();
				}
			};
		};
		
		LinearLayout mainLayout = createMainLayout();
		
		setContentView(mainLayout);
		
		allbackBtn = super.initTitle(allbackBtn, allquitBtn, alltitleTv, "工单详情", true);
		allbackBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		Type typelist = new TypeToken<FadianListDetailInfo>(){}.getType();
		Gson gson = new Gson();
		try {
			// If detailStr is malformed, the exception is logged and fadianListDetailInfo stays
			// null.
			fadianListDetailInfo = gson.fromJson(detailStr, typelist);
		} catch (JsonSyntaxException e1) {
			e1.printStackTrace();
		}
		
		// 自定义的表格
		TableLayout tab = new TableLayout(this);
		tab.setStretchAllColumns(true);
		// 表格外包一层滚动视图
		ScrollView scrollView = createParentScrollLayout(tab ,displayHeight);
		
		mainLayout.addView(scrollView);
		
		// 表格数据动态加载
		try {
			// A null fadianListDetailInfo throws here; the catch below logs it and the table stays
			// empty instead of crashing onCreate.
			List<XunjianDetailKeyValue> valueList = fadianListDetailInfo.getDetaillist();
			for (XunjianDetailKeyValue xdkv : valueList) {
				tab.addView(createDetailItem(xdkv));
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		// 以上 工单详情 初始完成
		
		LinearLayout linearLayout2 = createBottomLayout();
		
		// The spinner is added before it has data; its adapter arrives later through
		// spinnerhandler.
		daiWeiManSP = createManSpinner();
		TextView daiweiTv = createTitle(getResources().getString(R.string.daiweiman));
		linearLayout2.addView(daiweiTv);
		linearLayout2.addView(daiWeiManSP);
		
		mainLayout.addView(linearLayout2);
		
		// 意见
		LinearLayout linearLayout3 = createBottomLayout();
		
		TextView zhuanpaiTV = createTitle(getResources().getString(R.string.zhuanpaioption));
		zhuanpaiET = createRemarkEditText();
		linearLayout3.addView(zhuanpaiTV);
		linearLayout3.addView(zhuanpaiET);
		
		mainLayout.addView(linearLayout3);
		// 按钮
		LinearLayout linearLayout1 = createBottomLayout();
		
		okBtn = createButtonHjItem(getResources().getString(R.string.xunjianok));
		backBtn = createButtonHjItem(getResources().getString(R.string.xuanjianback));

		linearLayout1.addView(okBtn);
		linearLayout1.addView(backBtn);
		
		mainLayout.addView(linearLayout1);
		
		// 以上 转派 所有的子view都已经添加完成
		spinnerhandler = new Handler(getMainLooper()) {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// 刷新UI
				ArrayAdapter<ValuesUtil> cityad = (ArrayAdapter<ValuesUtil>) msg.obj;
				if (cityad != null) {
					daiWeiManSP.setAdapter(cityad);
				} else {
					// With no staff list there is no selected item to submit, so OK is disabled
					// for good.
					Toast.makeText(FadianZhuanpaiActivity.this, "无组员信息，请联系代维负责人！", Toast.LENGTH_LONG).show();
					okBtn.setEnabled(false);
					okBtn.setClickable(false);
				}
				// Sent in both branches, so the loading dialog opened by code 0 is always closed.
				pdHandler.sendEmptyMessage(-1);
			}
		};
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Code 0 is sent before the fetch, so the loading dialog covers the wait.
				pdHandler.sendEmptyMessage(0);
				ArrayAdapter<ValuesUtil> cityad = ArrayValueCommon
						.getInstances()
						.getDaiWeiMan(FadianZhuanpaiActivity.this, declareVar.getacountID());
				Message msg = spinnerhandler.obtainMessage();
				msg.what = 0;
				msg.obj = cityad;
				spinnerhandler.sendMessage(msg);
			}
		}).start();
		
		// 初始化按钮监听事件
		initControllerListener();
		
	}
	
	/**
	 * 等待圈
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Ids 1 and 2 match the pdHandler codes; both dialogs are indeterminate and not
		// cancelable, so the user cannot dismiss them while a request runs. Any other id returns
		// null.
		ProgressDialog dialog = null;
		switch (id) {
		case 1:
			dialog = ProgressDialog.show(this, "提示", "数据加载中...",
					true, false);
			break;
		case 2:
			dialog = ProgressDialog.show(this, "提示", "数据提交中...",
					true, false);
			break;
		}
		return dialog;
	}
	
	/**
	 * Written on the submit thread just before the POST; not read anywhere else in this class.
	 */
	private String submitData;
	/**
	 * 初始化按钮监听事件
	 */
	private void initControllerListener() {
		
		okBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Both the fast-click check and disabling the button keep a second tap from
				// starting a second submission while one is in progress.
				if (!CommonMethodsUtil.isFastDoubleClick()) {
					okBtn.setEnabled(false);
					okBtn.setClickable(false);
					Thread submitT = new Thread(new Runnable() {
						@Override
						public void run() {
							
							// 转义各字段中的反斜杠和单引号，避免破坏报文
							submitData = "{workId:'" + escapeValue(workid) + "',isZf:'true',userId:'" + escapeValue(userId)
									+ "',empName:'" + escapeValue(userName) + "',zpProTime:'" + escapeValue(jdProTime) + "',zpActualTime:'"
									+ escapeValue(zpTime) + "',processInfo:[{acceptorId:'"
									+ escapeValue(((ValuesUtil) daiWeiManSP
											.getSelectedItem()).getValue())
									+ "',acceptorName:'"
									+ escapeValue(((ValuesUtil) daiWeiManSP
											.getSelectedItem()).getText())
									+ "',opnion:'"
									+ escapeValue(zhuanpaiET.getText().toString()) + "'}]}";
							
							// The submit dialog is shown only after the string is built, right
							// before the network call.
							pdHandler.sendEmptyMessage(2);

							ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
							nameValuePair.add(new BasicNameValuePair(
									"submitData", submitData));
							String unsUrlString = ConfigUtils.getInstances()
									.getServerPath(FadianZhuanpaiActivity.this);
							String[] sp = unsUrlString.split(":");
							String paths = "http://%1$s:%2$s/NetMaintain/electricityController/dealTask/";
							paths = String.format(paths, sp[0], sp[1]);

							//受理发送请求
							HttpClient httpclient = new DefaultHttpClient();
							// Connect and read timeouts are both 60000 ms, so a dead server ends
							// in code 5 after at most a minute per phase.
							httpclient.getParams().setParameter(
									CoreConnectionPNames.CONNECTION_TIMEOUT,
									60000);
							httpclient.getParams().setParameter(
									CoreConnectionPNames.SO_TIMEOUT,
									60000);
							HttpPost httppost = new HttpPost(paths);
							try {
								httppost.setEntity(new UrlEncodedFormEntity(
										nameValuePair, HTTP.UTF_8));
								HttpResponse response = httpclient
										.execute(httppost);
								// The submit dialog is closed before any result is reported. With
								// status 200, only a body exactly equal to "success" counts as
								// success; any other body gives code 4.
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
									// A non-200 status is reported the same way as a thrown
									// exception: dismiss, then code 5.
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
		
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	
	/**
	 * Backslashes are doubled before quotes are escaped, so the backslash added in front of a
	 * quote is not doubled again: a'b becomes a\'b and a\b becomes a\\b. A null value becomes the
	 * text "null".
	 */
	private static String escapeValue(Object value) {
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity here and is then also passed to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			finish();
			
		}
		return super.onKeyDown(keyCode, event);
	}
}
