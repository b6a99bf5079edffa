/*
 * Shows a fault work order's details and lets the user transfer it to a chosen maintenance staff
 * member with an opinion, then posts the transfer to the server. onCreate reads the order from
 * intent extras, parses it into detail rows, and starts a background thread that fills the staff
 * spinner. The OK button's listener builds a JSON payload on another thread and posts it as a form
 * field. Both worker threads report only through pdHandler and spinnerhandler, which show or
 * dismiss the progress dialogs built in onCreateDialog and toast the outcome. The title back
 * button, the lower back button and the hardware back key all return to GuzhangDetailActivity with
 * the same three extras, while a successful transfer opens WorkOrderActivity instead.
 */
package com.caldanor.bss;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.caldanor.bss.controlList.GuzhangListDetailInfo;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class GuzhangZhuanpaiBDActivity extends all {

	// 返回按钮
	private Button allbackBtn;

	// 退出按钮
	private Button allquitBtn;

	// 标题
	private TextView alltitleTv;

	// 执行人
	private String userId;

	// 执行人姓名
	private String userName;

	// list传过来的详情数据
	private String detailStr;

	// 对list详情json数据处理
	private GuzhangListDetailInfo guzhangListDetailInfo;

	// 确定和返回按钮
	private Button okBtn, backBtn;

	// 代维人员下拉列表
	private Spinner daiWeiManSP;

	// 提交数据
	private String submitData;

	// 两个TextView
	private TextView zhuanpaiTV, daiweiTv;

	// 一个EditText
	private EditText zhuanpaiET;

	// 设备最外层大小
	private int displayWidth, displayHeight;

	// 工单ID、工单类型、接单处理时间
	private String workid, worktype, jdProTime;

	/**
	 * The application object cast to DeclareVar; it supplies the account ID and name used as the
	 * executor, and the account ID passed to the staff lookup.
	 */
	private DeclareVar declareVar;

	// 进度框及提交结果处理
	private Handler pdHandler;

	// 下拉列表数据加载完成后的处理
	private Handler spinnerhandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		declareVar = (DeclareVar) getApplication();

		userId = declareVar.getacountID();
		userName = declareVar.getAccounts();
		// These extras are carried back unchanged when returning to the detail screen; workid and
		// jdProTime also go into the submit payload as workId and zpProTime.
		detailStr = getIntent().getStringExtra("detailStr");
		workid = getIntent().getStringExtra("workid");
		worktype = getIntent().getStringExtra("worktype");
		jdProTime = getIntent().getStringExtra("jdProTime");

		// Screen width and height size every row below: each row is a twelfth of the height,
		// labels take a third of the width and inputs two thirds, so a 720-pixel width gives 240
		// and 480.
		displayWidth = CommonMethodsUtil.getScreenSizeW(this);
		displayHeight = CommonMethodsUtil.getScreenSizeH(this);

		// Created with the no-argument constructor on the UI thread, so it binds to the main
		// looper and both worker threads can safely post dialog and toast requests to it.
		pdHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Message codes: 0 and -1 show and close dialog 1 (loading); 2 and -2 show and
				// close dialog 2 (submitting); 3 is success, 4 is a rejected transfer, 5 is a
				// non-200 reply or a connection error. The ids here must match the cases in
				// onCreateDialog.
				if (msg.what == 0) {
					showDialog(1);
				} else if (msg.what == -1) {
					dismissDialog(1);
				} else if (msg.what == 2) {
					showDialog(2);
				} else if (msg.what == -2) {
					dismissDialog(2);
				} else if (msg.what == 3) {
					Toast.makeText(GuzhangZhuanpaiBDActivity.this, "转派成功！", Toast.LENGTH_LONG)
							.show();
					// On success this starts WorkOrderActivity and finishes the current activity,
					// so the user does not come back to the transfer form.
					Intent it = new Intent(GuzhangZhuanpaiBDActivity.this,
							WorkOrderActivity.class);
					startActivity(it);
					finish();
				} else if (msg.what == 4) {
					Toast.makeText(GuzhangZhuanpaiBDActivity.this, "转派失败！", Toast.LENGTH_LONG)
							.show();
				} else if (msg.what == 5) {
					Toast.makeText(GuzhangZhuanpaiBDActivity.this,
							"连接异常，请检查你当前网络状态", Toast.LENGTH_LONG).show();
				}
			}
		};

		LinearLayout mainLayout = createMainLayout();
		setContentView(mainLayout);

		// 标题控件
		allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv, "工单详情",
				true);
		// Returns to the detail screen with the original detailStr, workid under the key gdID, and
		// worktype, then finishes this activity.
		allbackBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(GuzhangZhuanpaiBDActivity.this,
						GuzhangDetailActivity.class);
				it.putExtra("detailStr", detailStr);
				it.putExtra("gdID", workid);
				it.putExtra("worktype", worktype);
				startActivity(it);
				finish();
			}
		});

		Type typelist = new TypeToken<GuzhangListDetailInfo>() {
		}.getType();
		Gson gson = new Gson();
		try {
			// If detailStr is null, Gson returns null, and if it is malformed the field is never
			// set; in both cases the loop below throws, its catch swallows the exception, and the
			// table stays empty.
			guzhangListDetailInfo = gson.fromJson(detailStr, typelist);
		} catch (JsonSyntaxException e1) {
			e1.printStackTrace();
		}

		TableLayout tab = new TableLayout(this);
		tab.setStretchAllColumns(true);
		ScrollView scrollView = createParentScrollLayout(tab, displayHeight);
		mainLayout.addView(scrollView);

		try {
			// Each key/value pair of the order becomes one table row; if an exception is thrown
			// partway, the rows already added remain.
			for (XunjianDetailKeyValue xdkv : guzhangListDetailInfo
					.getDetaillist()) {
				tab.addView(createDetailItem(xdkv));
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		LinearLayout.LayoutParams daiWeiManLP;
		RelativeLayout.LayoutParams linearLayout2LP;

		LinearLayout linearLayout2 = new LinearLayout(this);
		linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout2.setId(13);
		daiWeiManSP = new Spinner(this);

		// Bound to the main looper so the adapter is set on the UI thread. A null adapter means no
		// staff were found, so OK is disabled and cannot submit. In both cases message -1 closes
		// the loading dialog that the worker opened.
		spinnerhandler = new Handler(getMainLooper()) {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				@SuppressWarnings("unchecked")
				ArrayAdapter<ValuesUtil> cityad = (ArrayAdapter<ValuesUtil>) msg.obj;
				if (cityad != null) {
					daiWeiManSP.setAdapter(cityad);
				} else {
					Toast.makeText(GuzhangZhuanpaiBDActivity.this,
							"无组员信息，请联系代维负责人！", Toast.LENGTH_LONG).show();
					okBtn.setEnabled(false);
					okBtn.setClickable(false);
				}
				pdHandler.sendEmptyMessage(-1);
			}
		};
		// Loads the staff list off the UI thread: message 0 opens the loading dialog first, then
		// the adapter for the current account is handed over as msg.obj; the receiver does not
		// read msg.what.
		final Thread spinnerThread = new Thread(new Runnable() {
			@Override
			public void run() {
				pdHandler.sendEmptyMessage(0);
				ArrayAdapter<ValuesUtil> cityad = ArrayValueCommon
						.getInstances().getDaiWeiMan(
								GuzhangZhuanpaiBDActivity.this,
								declareVar.getacountID());
				Message msg = spinnerhandler.obtainMessage();
				msg.what = 0;
				msg.obj = cityad;
				spinnerhandler.sendMessage(msg);
			}
		});

		spinnerThread.start();

		daiweiTv = new TextView(this);
		daiweiTv.setText(R.string.daiweiman);
		daiweiTv.setTextColor(Color.BLACK);
		daiweiTv.setTextSize(16);
		daiWeiManLP = new LinearLayout.LayoutParams(displayWidth / 3,
				displayHeight / 12);
		daiWeiManLP.gravity = Gravity.RIGHT;
		linearLayout2.addView(daiweiTv, daiWeiManLP);

		daiWeiManLP = new LinearLayout.LayoutParams((displayWidth / 3) * 2,
				displayHeight / 12);
		linearLayout2.addView(daiWeiManSP, daiWeiManLP);
		linearLayout2LP = new RelativeLayout.LayoutParams(displayWidth,
				displayHeight / 12);
		// This row refers to id 4, which is set on the opinion row built next, and that row refers
		// to id 3 on the button row; these rules and the setId calls must stay in step.
		linearLayout2LP.addRule(RelativeLayout.ABOVE, 4);
		mainLayout.addView(linearLayout2, linearLayout2LP);

		LinearLayout.LayoutParams zhuanpaiLP;
		RelativeLayout.LayoutParams linearLayout3LP;

		LinearLayout linearLayout3 = new LinearLayout(this);
		linearLayout3.setId(4);
		linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
		zhuanpaiTV = new TextView(this);
		zhuanpaiTV.setText(R.string.zhuanpaioption);
		zhuanpaiTV.setTextColor(Color.BLACK);
		zhuanpaiTV.setTextSize(16);
		zhuanpaiET = new EditText(this);
		zhuanpaiET.setSingleLine(true);
		zhuanpaiLP = new LinearLayout.LayoutParams(displayWidth / 3,
				displayHeight / 12);
		zhuanpaiLP.gravity = Gravity.RIGHT;
		linearLayout3.addView(zhuanpaiTV, zhuanpaiLP);
		zhuanpaiLP = new LinearLayout.LayoutParams((displayWidth / 3) * 2,
				displayHeight / 12);
		linearLayout3.addView(zhuanpaiET, zhuanpaiLP);
		linearLayout3LP = new RelativeLayout.LayoutParams(displayWidth,
				displayHeight / 12);
		linearLayout3LP.addRule(RelativeLayout.ABOVE, 3);
		mainLayout.addView(linearLayout3, linearLayout3LP);

		LinearLayout.LayoutParams okLP;
		LinearLayout.LayoutParams backLP;
		RelativeLayout.LayoutParams linearLayout1LP;

		LinearLayout linearLayout1 = new LinearLayout(this);
		linearLayout1.setId(3);
		linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
		okBtn = new Button(this);
		okBtn.setText(R.string.xunjianok);
		backBtn = new Button(this);
		backBtn.setText(R.string.xuanjianback);
		okLP = new LinearLayout.LayoutParams(displayWidth / 2,
				displayHeight / 12);
		linearLayout1.addView(okBtn, okLP);
		backLP = new LinearLayout.LayoutParams(displayWidth / 2,
				displayHeight / 12);
		linearLayout1.addView(backBtn, backLP);
		linearLayout1LP = new RelativeLayout.LayoutParams(displayWidth,
				displayHeight / 12);
		linearLayout1LP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mainLayout.addView(linearLayout1, linearLayout1LP);

		// Listeners are attached only after okBtn and backBtn exist; spinnerhandler may later
		// disable okBtn, and this works because its message is handled on the UI thread after
		// onCreate returns.
		initControllerListener();
	}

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
	 * 初始化按钮监听
	 * 
	 */
	private void initControllerListener() {

		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Taps that CommonMethodsUtil reports as a fast double click are ignored, so they
				// do not start extra submit threads.
				if (!CommonMethodsUtil.isFastDoubleClick()) {
					Date date = new Date();
					SimpleDateFormat format = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");

					// The time is taken on the UI thread at the moment of the click and sent as
					// zpActualTime, in year-month-day hours:minutes:seconds form.
					final String dateS = format.format(date);

					Thread submitT = new Thread(new Runnable() {
						@Override
						public void run() {
							// The spinner's selected item supplies the acceptor ID and name.
							// processInfo is an array that holds this one acceptor entry together
							// with the opinion text.
							ValuesUtil selected = (ValuesUtil) daiWeiManSP.getSelectedItem();
							JsonObject processItem = new JsonObject();
							processItem.addProperty("acceptorId",
									String.valueOf(selected.getValue()));
							processItem.addProperty("acceptorName",
									String.valueOf(selected.getText()));
							processItem.addProperty("opnion",
									zhuanpaiET.getText().toString());
							JsonArray processInfo = new JsonArray();
							processInfo.add(processItem);

							// isZf is always the string "true"; because each value goes through
							// String.valueOf, a null workid, userId, userName or jdProTime is sent
							// as the text "null".
							JsonObject submitObj = new JsonObject();
							submitObj.addProperty("workId", String.valueOf(workid));
							submitObj.addProperty("isZf", "true");
							submitObj.addProperty("userId", String.valueOf(userId));
							submitObj.addProperty("empName", String.valueOf(userName));
							submitObj.addProperty("zpProTime", String.valueOf(jdProTime));
							submitObj.addProperty("zpActualTime", dateS);
							submitObj.add("processInfo", processInfo);
							submitData = submitObj.toString();

							// The submitting dialog opens only after the payload is built, and
							// every path below sends -2 to close it.
							pdHandler.sendEmptyMessage(2);
							List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
							nameValuePair.add(new BasicNameValuePair(
									"submitData", submitData));

							String url = ConfigUtils.getInstances()
									.getServerPath(GuzhangZhuanpaiBDActivity.this);
							String[] urlArray = url.split(":");

							String paths = "http://%1$s:%2$s/NetMaintain/faultController/dealTask/";

							paths = String.format(paths, urlArray[0],
									urlArray[1]);

							HttpClient httpclient = new DefaultHttpClient();
							// The connect and read timeouts are each 180000 ms, three minutes,
							// before the catch below reports a connection error.
							httpclient.getParams().setParameter(
									"http.connection.timeout", 180000);
							httpclient.getParams().setParameter(
									"http.socket.timeout", 180000);

							HttpPost httppost = new HttpPost(paths);
							try {
								httppost.setEntity(new UrlEncodedFormEntity(
										nameValuePair, "utf-8"));
								HttpResponse response = null;
								response = httpclient.execute(httppost);

								// Only an HTTP 200 reply has its body read. The body must equal
								// "success" exactly, with no trimming, to send message 3; any
								// other body sends 4.
								if (response.getStatusLine().getStatusCode() == 200) {
									// -2 is sent before the result so the submitting dialog closes
									// before the toast or the jump to WorkOrderActivity; the
									// handler processes messages in the order they were sent.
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
								// Any network or encoding exception closes the dialog and is
								// reported like a connection failure.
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

		// Does the same as the title back button: it reopens the detail screen with the original
		// three extras and finishes this activity.
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(GuzhangZhuanpaiBDActivity.this, GuzhangDetailActivity.class);
				it.putExtra("detailStr", detailStr);
				it.putExtra("gdID", workid);
				it.putExtra("worktype", worktype);
				startActivity(it);
				finish();
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key navigates the same way; super.onKeyDown still runs afterwards,
		// with the activity already finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent it = new Intent(GuzhangZhuanpaiBDActivity.this,
					GuzhangDetailActivity.class);
			it.putExtra("detailStr", detailStr);
			it.putExtra("gdID", workid);
			it.putExtra("worktype", worktype);
			startActivity(it);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
