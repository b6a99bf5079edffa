/*
 * Builds a screen that lists a work order's detail rows from JSON passed in the launching Intent,
 * fills a spinner of people on a background thread, and on OK posts a JSON submission to the
 * configured server. Both worker threads talk back to the UI only through Handler messages:
 * pdHandler shows or dismisses the progress dialogs and reports the outcome, and spinnerhandler
 * installs the adapter. The title back button, the Back button and the hardware back key all
 * reopen GuzhangDetailActivity with the same three extras, so that screen can rebuild itself.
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
import android.view.View.OnClickListener;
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

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

public class GuzhangZhuanpaiGXActivity extends all {

	private Button allbackBtn, allquitBtn;
	private TextView alltitleTv;
	private int displayWidth, displayHeight;
	private DeclareVar declareVar;
	private String userId, userName,worktype;
	private GuzhangListDetailInfo guzhangListDetailInfo;
	private Spinner daiWeiManSP;
	private TextView zhuanpaiTV, daiweiTv;
	private EditText zhuanpaiET;
	private Button okBtn, backBtn;
	/**
	 * workid is sent as workId in the submission and passed back as gdID. jdProTime is sent
	 * unchanged as zpProTime. submitData keeps the JSON built by the most recent OK press.
	 */
	private String workid, submitData,jdProTime;
	/**
	 * Message codes: 0 and -1 show and dismiss dialog 1 (loading), 2 and -2 show and dismiss
	 * dialog 2 (submitting), 3 is success, 4 is a rejected submission and 5 is a connection error.
	 */
	private Handler pdHandler;
	private Handler spinnerhandler;
	private String detailStr;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		declareVar = (DeclareVar) getApplication();
		userId = declareVar.getacountID();
		userName = declareVar.getAccounts();
		// The detail JSON is kept as a raw string so that it can be handed back to
		// GuzhangDetailActivity unchanged, not only parsed here.
		detailStr = this.getIntent().getStringExtra("detailStr");
		workid = this.getIntent().getStringExtra("workid");
		worktype = this.getIntent().getStringExtra("worktype");
		jdProTime = this.getIntent().getStringExtra("jdProTime");
		displayWidth = CommonMethodsUtil.getScreenSizeW(this);
		displayHeight = CommonMethodsUtil.getScreenSizeH(this); 
		// The handler is created before either worker thread starts, because both post to it from
		// their first step.
		pdHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0) {
					showDialog(1);
				} else if (msg.what == -1) {
					dismissDialog(1);
				} else if (msg.what == 2) {
					showDialog(2);
				} else if (msg.what == -2) {
					dismissDialog(2);
				} else if(msg.what == 3){//提交成功
					Toast.makeText(GuzhangZhuanpaiGXActivity.this, "转派成功！", Toast.LENGTH_LONG).show();
					// On success the screen goes to WorkOrderActivity and finishes, so Back cannot
					// return to a form that was already sent.
					Intent it = new Intent(GuzhangZhuanpaiGXActivity.this,WorkOrderActivity.class);
					startActivity(it);
					finish();
				}else if(msg.what == 4){//提交失败
					Toast.makeText(GuzhangZhuanpaiGXActivity.this, "转派失败！", Toast.LENGTH_LONG).show();
				}else if(msg.what == 5){//连接异常
					Toast.makeText(GuzhangZhuanpaiGXActivity.this, "连接异常，请检查你当前网络状态", Toast.LENGTH_LONG).show();
				}
			}
		};
		LinearLayout mainLayout = createMainLayout();
		setContentView(mainLayout);

		allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv, "工单详情",
				true);
		allbackBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(GuzhangZhuanpaiGXActivity.this,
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

		// If the JSON is malformed, guzhangListDetailInfo stays null. The loop below then throws,
		// its catch swallows the error, and the table is left empty while the rest of the form is
		// still built.
		try {
			guzhangListDetailInfo = gson.fromJson(detailStr, typelist);

		} catch (JsonSyntaxException e1) {
			e1.printStackTrace();
		}
		TableLayout tab = new TableLayout(this);
		tab.setStretchAllColumns(true);
		ScrollView scrollView = createParentScrollLayout(tab, displayHeight);
		mainLayout.addView(scrollView);
		try {
			for(XunjianDetailKeyValue xdkv:guzhangListDetailInfo.getDetaillist()){
				tab.addView(createDetailItem(xdkv));
				}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		LinearLayout linearLayout2 = new LinearLayout(this);
		linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout2.setId(13);
		daiWeiManSP = new Spinner(this);
		// This handler is bound to the main looper, so its message can only run after onCreate
		// returns. By then okBtn, which is created further down, already exists.
		spinnerhandler = new Handler(getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				ArrayAdapter<ValuesUtil> cityad = (ArrayAdapter<ValuesUtil>) msg.obj;
				// A null adapter means no people were returned. OK is then disabled, because a
				// submission reads the spinner's selected item. In both branches the loading
				// dialog is dismissed.
				if (cityad != null) {
					daiWeiManSP.setAdapter(cityad);

				} else {
					Toast.makeText(GuzhangZhuanpaiGXActivity.this,
							"无组员信息，请联系代维负责人！", Toast.LENGTH_LONG).show();
					okBtn.setEnabled(false);
					okBtn.setClickable(false);
				}
				pdHandler.sendEmptyMessage(-1);
			}
		};
		// The person list is fetched off the UI thread. Message 0 shows the loading dialog first,
		// and spinnerhandler dismisses it once the adapter arrives.
		new Thread(new Runnable() {

			@Override
			public void run() {
				pdHandler.sendEmptyMessage(0);
				ArrayAdapter<ValuesUtil> cityad = ArrayValueCommon
						.getInstances().getDaiWeiMan(
								GuzhangZhuanpaiGXActivity.this,
								declareVar.getacountID());
				Message msg = spinnerhandler.obtainMessage();
				msg.what = 0;
				msg.obj = cityad;
				spinnerhandler.sendMessage(msg);
			}
		}).start();
		daiweiTv = new TextView(this);
		daiweiTv.setText(R.string.daiweiman);
		daiweiTv.setTextColor(Color.BLACK);
		daiweiTv.setTextSize(16);
		// Each form row splits the width one third for the label and two thirds for the input. On
		// a 1080x1920 screen the label is 360 wide, the input 720, and each row 160 high.
		LinearLayout.LayoutParams daiWeiManTvLP = new LinearLayout.LayoutParams(
				displayWidth / 3, displayHeight / 12);
		daiWeiManTvLP.gravity = Gravity.RIGHT;
		linearLayout2.addView(daiweiTv, daiWeiManTvLP);
		LinearLayout.LayoutParams daiWeiManLP = new LinearLayout.LayoutParams(
				displayWidth / 3 * 2, displayHeight / 12);
		linearLayout2.addView(daiWeiManSP, daiWeiManLP);
		RelativeLayout.LayoutParams linearLayout2LP = new RelativeLayout.LayoutParams(
				displayWidth, displayHeight / 12);
		// The rows reference the ids assigned below: this row asks to sit above id 4 (the opinion
		// row), which asks to sit above id 3, the button row pinned to the bottom.
		linearLayout2LP.addRule(RelativeLayout.ABOVE, 4);
		mainLayout.addView(linearLayout2, linearLayout2LP);
		LinearLayout linearLayout3 = new LinearLayout(this);
		linearLayout3.setId(4);
		linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
		zhuanpaiTV = new TextView(this);
		zhuanpaiTV.setText(R.string.zhuanpaioption);
		zhuanpaiTV.setTextColor(Color.BLACK);
		zhuanpaiTV.setTextSize(16);
		zhuanpaiET = new EditText(this);
		zhuanpaiET.setSingleLine(true);
		LinearLayout.LayoutParams zhuanpaiLP = new LinearLayout.LayoutParams(
				displayWidth / 3, displayHeight / 12);
		zhuanpaiLP.gravity = Gravity.RIGHT;
		linearLayout3.addView(zhuanpaiTV, zhuanpaiLP);
		LinearLayout.LayoutParams zhuanpaiETLP = new LinearLayout.LayoutParams(
				displayWidth / 3 * 2, displayHeight / 12);
		linearLayout3.addView(zhuanpaiET, zhuanpaiETLP);
		RelativeLayout.LayoutParams linearLayout3LP = new RelativeLayout.LayoutParams(
				displayWidth, displayHeight / 12);
		linearLayout3LP.addRule(RelativeLayout.ABOVE, 3);
		mainLayout.addView(linearLayout3, linearLayout3LP);
		LinearLayout linearLayout1 = new LinearLayout(this);
		linearLayout1.setId(3);
		linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
		okBtn = new Button(this);
		okBtn.setText(R.string.xunjianok);
		backBtn = new Button(this);
		backBtn.setText(R.string.xuanjianback);
		LinearLayout.LayoutParams okLP = new LinearLayout.LayoutParams(
				displayWidth / 2, displayHeight / 12);
		linearLayout1.addView(okBtn, okLP);
		LinearLayout.LayoutParams backLP = new LinearLayout.LayoutParams(
				displayWidth / 2, displayHeight / 12);
		linearLayout1.addView(backBtn, backLP);
		RelativeLayout.LayoutParams linearLayout1LP = new RelativeLayout.LayoutParams(
				displayWidth, displayHeight / 12);
		linearLayout1LP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mainLayout.addView(linearLayout1, linearLayout1LP);
		initControllerListener();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog progressDialog = null;
		switch (id) {
		case 1:
			progressDialog = ProgressDialog.show(this, "提示", "数据加载中...", true,
					false);
			break;
		case 2:
			progressDialog = ProgressDialog.show(this, "提示", "数据提交中...", true,
					false);
			break;

		default:
			break;
		}
		return progressDialog;
	}

	private void initControllerListener() {
		okBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Rapid repeat taps are ignored, so that one press cannot start two submission
				// threads.
				if (!CommonMethodsUtil.isFastDoubleClick()) {
					Date date = new Date();
					SimpleDateFormat format = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					// The actual time is taken on the UI thread at the moment of the click, not
					// when the worker builds the request.
					final String dateS = format.format(date);
					Thread submitT = new Thread(new Runnable() {

						@Override
						public void run() {
							// The payload holds the order fields plus a processInfo array with one
							// entry: the selected person's value and text and the typed opinion.
							JsonObject processItem = new JsonObject();
							processItem.addProperty("acceptorId", String.valueOf(((ValuesUtil) daiWeiManSP.getSelectedItem()).getValue()));
							processItem.addProperty("acceptorName", String.valueOf(((ValuesUtil) daiWeiManSP.getSelectedItem()).getText()));
							processItem.addProperty("opnion", zhuanpaiET.getText().toString());
							JsonArray processInfo = new JsonArray();
							processInfo.add(processItem);
							JsonObject submitObj = new JsonObject();
							submitObj.addProperty("workId", String.valueOf(workid));
							submitObj.addProperty("isZf", "true");
							submitObj.addProperty("userId", String.valueOf(userId));
							submitObj.addProperty("empName", String.valueOf(userName));
							submitObj.addProperty("zpProTime", String.valueOf(jdProTime));
							submitObj.addProperty("zpActualTime", dateS);
							submitObj.add("processInfo", processInfo);
							submitData = submitObj.toString();
							// The submitting dialog is shown only after the JSON is built, just
							// before the network call.
							pdHandler.sendEmptyMessage(2);
							ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
							nameValuePair.add(new BasicNameValuePair("submitData", submitData));
							// The configured server path is a "host:port" string. Its two parts
							// fill the %1$s and %2$s slots of the URL template.
							String[] sp = ConfigUtils.getInstances().getServerPath(GuzhangZhuanpaiGXActivity.this).split(":");
							String paths="http://%1$s:%2$s/NetMaintain/faultController/dealTask/";
							paths=String.format(paths, sp[0],sp[1]);
							HttpClient httpclient = new DefaultHttpClient();
							// Both the connect timeout and the read timeout are 180000 ms, so a
							// stalled server can keep the dialog up for three minutes per phase.
							httpclient.getParams().setParameter(
									CoreConnectionPNames.CONNECTION_TIMEOUT, 180000);
							httpclient.getParams().setParameter(
									CoreConnectionPNames.SO_TIMEOUT, 180000);
							HttpPost httppost = new HttpPost(paths);
							try {
								httppost.setEntity(new UrlEncodedFormEntity(nameValuePair, "utf-8"));
								//发送post请求
								HttpResponse response = httpclient.execute(httppost);
								// Every outcome sends -2 first, so the submitting dialog is gone
								// before the result toast appears.
								if (response.getStatusLine().getStatusCode() == 200) {    
									pdHandler.sendEmptyMessage(-2);
									HttpEntity entity = response.getEntity();   
									// Only status 200 with a body of exactly "success" counts as
									// success (3). Any other body with 200 gives 4, and a non-200
									// status or an exception gives 5.
									if(EntityUtils.toString(entity).equals("success")){
										pdHandler.sendEmptyMessage(3);
									}else{
										pdHandler.sendEmptyMessage(4);
									}
								}else{
									//连接异常
									pdHandler.sendEmptyMessage(-2);
									pdHandler.sendEmptyMessage(5);
								}
							}catch(Exception e){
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
			public void onClick(View v) {
				Intent it = new Intent(GuzhangZhuanpaiGXActivity.this,
						GuzhangDetailActivity.class);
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
		// The back key first reopens the detail screen and finishes this one. The event is then
		// still passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent it = new Intent(GuzhangZhuanpaiGXActivity.this,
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
