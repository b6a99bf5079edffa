/*
 * Shows a work order's detail fields, lets the user pick a maintenance person and type a transfer
 * opinion, then posts the transfer to the server. onCreate parses the detail JSON passed in the
 * Intent into a table and fills the person spinner on a background thread. The OK button builds a
 * JSON payload on a worker thread and posts it as a form field. Both worker threads report back
 * only through pdHandler and spinnerhandler, using the integer message codes listed on pdHandler,
 * and those handlers drive the dialogs, toasts, button state and navigation.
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
import com.caldanor.bss.controlList.GuzhangListDetailInfo;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class GuzhangZhuanpaiDHActivity extends all {
	
	private DeclareVar declareVar;
	private int displayWidth;  
	private int displayHeight ; 
	private GuzhangListDetailInfo guzhangListDetailInfo;
	private Button allbackBtn,allquitBtn;
	private TextView alltitleTv; 
	private TextView zhuanpaiTV;
	private EditText zhuanpaiET;
	private Button okBtn,backBtn;
	
	/**
	 * Runs on the UI thread and takes these codes: 0 and -1 show and dismiss the loading dialog
	 * (id 1), 2 and -2 show and dismiss the submit dialog (id 2), 3 means success, 4 means the
	 * server refused, and 5 means a network or HTTP error.
	 */
	private Handler pdHandler;
	private String detailStr;
	private Spinner daiWeiManSP; // 代维人
	/**
	 * Receives the spinner adapter built off the UI thread, so that setAdapter runs on the main
	 * looper.
	 */
	private Handler spinnerhandler ;
	private String userName;
	private String userId;
	private TextView daiweiTv;
	private String workid,worktype,jdProTime;
	/**
	 * Holds the last JSON payload built by the submit thread; it is written on that thread only.
	 */
	private String submitData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		declareVar = (DeclareVar)getApplication();
		userId = declareVar.getacountID();
		userName = declareVar.getAccounts();
		
		// All four extras may be null if the caller omits them; String.valueOf later turns a null
		// id into the text "null" in the payload.
		detailStr  = getIntent().getStringExtra("detailStr");
		workid = getIntent().getStringExtra("workid");
		worktype = getIntent().getStringExtra("worktype");
		jdProTime = getIntent().getStringExtra("jdProTime");
		
		displayWidth = CommonMethodsUtil.getScreenSizeW(this);  
		displayHeight = CommonMethodsUtil.getScreenSizeH(this); 
		
		pdHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.what==0){
					showDialog(1);
				}else if(msg.what==-1){
					dismissDialog(1);
				}else if(msg.what==2){
					showDialog(2);
				}else if(msg.what==-2){
					dismissDialog(2);
				}else if(msg.what==3){
					// Success opens the work order list and finishes this screen, so the OK button
					// is not re-enabled.
					Toast.makeText(GuzhangZhuanpaiDHActivity.this, "转派成功！", Toast.LENGTH_LONG).show();
					Intent it = new Intent(GuzhangZhuanpaiDHActivity.this,DHWorkOrderActivity.class);
					startActivity(it);
					finish();
				}else if(msg.what==4){
					// Codes 4 and 5 re-enable OK, undoing the disable done in the click handler,
					// so the user can retry.
					okBtn.setEnabled(true);
					okBtn.setClickable(true);
					Toast.makeText(GuzhangZhuanpaiDHActivity.this, "转派失败！", Toast.LENGTH_LONG).show();
				}else if(msg.what==5){
					okBtn.setEnabled(true);
					okBtn.setClickable(true);
					Toast.makeText(GuzhangZhuanpaiDHActivity.this, "连接异常，请检查你当前网络状态", Toast.LENGTH_LONG).show();
				}
			}
		};
		
		LinearLayout mainLayout = createMainLayout();
		setContentView(mainLayout);
		allbackBtn = initTitle(allbackBtn,allquitBtn,alltitleTv,"工单详情",true);
		allbackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	
		// 解析工单详情列表BEAN
		Type typelist = new TypeToken<GuzhangListDetailInfo>() { }.getType();
		Gson gson = new Gson();
		try {
			// If parsing fails, guzhangListDetailInfo stays null, and the loop below throws and is
			// caught, which leaves the table empty instead of crashing.
			guzhangListDetailInfo = gson.fromJson(detailStr, typelist);
		} catch (JsonSyntaxException e1) {
			e1.printStackTrace();
		}
		// 初始化内容
		TableLayout tab  = new TableLayout(this);
		tab.setStretchAllColumns(true);
		ScrollView scrollView = createParentScrollLayout(tab,displayHeight);
		mainLayout.addView(scrollView);
	
		try {
			// Adds one table row per key/value pair, in list order.
			Iterator<XunjianDetailKeyValue> it = guzhangListDetailInfo.getDetaillist().iterator();
			while(it.hasNext()){
				XunjianDetailKeyValue xdkv = it.next();
				tab.addView(createDetailItem(xdkv));
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		
		//代维人
		LinearLayout linearLayout2 = createBottomLayout();
		daiWeiManSP = createManSpinner();
		daiweiTv = createTitle(getResources().getString(R.string.daiweiman));
		linearLayout2.addView(daiweiTv);
		linearLayout2.addView(daiWeiManSP);
		mainLayout.addView(linearLayout2);
		//转派意见
		LinearLayout linearLayout3 = createBottomLayout();
		zhuanpaiTV = createTitle(getResources().getString(R.string.zhuanpaioption));
		zhuanpaiET = createRemarkEditText();
		linearLayout3.addView(zhuanpaiTV);
		linearLayout3.addView(zhuanpaiET);
		mainLayout.addView(linearLayout3);
		//执行|返回
		LinearLayout linearLayout1 = createBottomLayout();
		okBtn = createButtonHjItem(getResources().getString(R.string.xunjianok));
		backBtn = createButtonHjItem(getResources().getString(R.string.xuanjianback));
		linearLayout1.addView(okBtn);
		linearLayout1.addView(backBtn);
		mainLayout.addView(linearLayout1);
		
		spinnerhandler = new Handler(this.getMainLooper()){
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				ArrayAdapter<ValuesUtil> cityad = (ArrayAdapter<ValuesUtil>) msg.obj;
				// A null adapter means no team members were found; OK stays disabled because
				// nothing valid could be submitted.
				if(cityad!=null){
					daiWeiManSP.setAdapter(cityad); 
				}else{
					Toast.makeText(GuzhangZhuanpaiDHActivity.this, "无组员信息，请联系代维负责人！", Toast.LENGTH_LONG).show();
					okBtn.setEnabled(false);
					okBtn.setClickable(false);
				}
				// Sent in both branches, so the loading dialog shown by the loader thread's code 0
				// is always dismissed.
				pdHandler.sendEmptyMessage(-1);
			};
		};
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Shows the loading dialog before the lookup starts; spinnerhandler later
				// dismisses it with -1.
				pdHandler.sendEmptyMessage(0);
				// The lookup uses the logged-in account id and runs here because it may block.
				ArrayAdapter<ValuesUtil>  cityad =ArrayValueCommon.getInstances().getDaiWeiMan(GuzhangZhuanpaiDHActivity.this, declareVar.getacountID());
				Message msg = spinnerhandler.obtainMessage();
				msg.what=0;
				msg.obj=cityad;
				spinnerhandler.sendMessage(msg);
			}
		}).start();
		
		
		/* 事件监听 */
		initControllerListener();
	}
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
	
	private void initControllerListener() {
		
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A rapid second tap is ignored, so it does not start a second submit thread.
				if(CommonMethodsUtil.isFastDoubleClick()){
				}else{
					// Disabled before the thread starts, so the transfer cannot be sent twice;
					// only codes 4 and 5 turn it back on.
					okBtn.setEnabled(false);
					okBtn.setClickable(false);
					/**
					 * 取出当前系统时间
					 */
					Date date = new Date();
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					// The actual transfer time is taken at click time on the UI thread, in
					// "yyyy-MM-dd HH:mm:ss" form, and is captured as final for the worker thread.
					final String dateS = format.format(date);
					
					Thread submitT = new Thread(new Runnable() {
						@Override
						public void run() {
							ValuesUtil selected = (ValuesUtil)daiWeiManSP.getSelectedItem();
							JsonObject process = new JsonObject();
							// processInfo is an array holding one entry: the chosen person's value
							// as acceptorId, its text as acceptorName, and the typed opinion.
							process.addProperty("acceptorId", String.valueOf(selected.getValue()));
							process.addProperty("acceptorName", String.valueOf(selected.getText()));
							process.addProperty("opnion", zhuanpaiET.getText().toString());
							JsonArray processInfo = new JsonArray();
							processInfo.add(process);
							JsonObject root = new JsonObject();
							root.addProperty("workId", String.valueOf(workid));
							// isZf is always sent as the string "true". zpProTime carries the
							// jdProTime extra through unchanged.
							root.addProperty("isZf", "true");
							root.addProperty("userId", String.valueOf(userId));
							root.addProperty("empName", String.valueOf(userName));
							root.addProperty("zpProTime", String.valueOf(jdProTime));
							root.addProperty("zpActualTime", dateS);
							root.add("processInfo", processInfo);
							submitData = root.toString();
							pdHandler.sendEmptyMessage(2);
							List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(); 
							nameValuePair.add(new BasicNameValuePair("submitData",submitData));
							String clientUrl = "http://%1$s:%2$s/NetMaintain/rotorController/dealTask/";
							// The configured server path must have the form "host:port"; index 0
							// fills %1$s and index 1 fills %2$s in the URL template.
							String[] sp = ConfigUtils.getInstances().getServerPath(GuzhangZhuanpaiDHActivity.this).split(":");
							clientUrl = String.format(clientUrl, sp[0],sp[1]);
							HttpClient httpclient = new DefaultHttpClient();
							// Both the connect timeout and the read timeout are 180000 ms, which
							// is three minutes, so the submit dialog may stay up that long.
							httpclient.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 180000);
				 			httpclient.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, 180000);	
							HttpPost httppost = new HttpPost(clientUrl);
							HttpResponse response;
							try {
								// The JSON is sent URL-encoded as UTF-8 in a single form field
								// named submitData.
								httppost.setEntity(new UrlEncodedFormEntity(nameValuePair, HTTP.UTF_8));
								response = httpclient.execute(httppost);
								if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
									// The submit dialog is dismissed before the result code is
									// sent, so it is already closed when code 3 starts the next
									// screen.
									pdHandler.sendEmptyMessage(-2);
									HttpEntity entity = response.getEntity();
				  					String result = EntityUtils.toString(entity);
				  					// Only a body that equals exactly "success" counts as a
				  					// transfer; any other body, such as a trailing newline, gives
				  					// code 4.
				  					if(result.equals("success")){
				  						pdHandler.sendEmptyMessage(3);
				  					}else{
				  						pdHandler.sendEmptyMessage(4);
				  					}
								}else{
									pdHandler.sendEmptyMessage(-2);
									pdHandler.sendEmptyMessage(5);
								}
							} catch (Exception e) {
								// Any exception, including encoding, connection or read failures,
								// is reported like a non-200 status: dismiss the dialog, then code
								// 5.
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and still passes the key to super; other keys go straight to
		// super.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
		}else{
			return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

}
