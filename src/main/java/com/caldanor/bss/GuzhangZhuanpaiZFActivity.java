/*
 * Shows the details of one work item and lets the user hand it to a member picked from a spinner,
 * with a remark. onCreate parses the detail JSON from the intent into table rows and builds the
 * spinner, remark field and buttons. It then loads the spinner's members on a worker thread. A
 * second worker thread builds the JSON request, posts it and reports each stage to pdHandler
 * through integer codes. pdHandler shows or dismisses the progress dialogs, re-enables the OK
 * button on failure, and on success opens ZFWorkOrderActivity and closes this screen.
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *   
* @ClassName: GuzhangZhuanpaiZFActivity  
* @Description: 故障转派详细 
 */
public class GuzhangZhuanpaiZFActivity extends all {

	private Button allbackBtn;
	private Button allquitBtn;
	private TextView alltitleTv;
	private Button okBtn;                            //确定按钮
	private Button backBtn;                          //取消按钮
	/**
	 * Screen height from CommonMethodsUtil, used to size the scroll area that holds the detail
	 * table.
	 */
	private int displayHeight;

	private String detailStr;                        //传过来的基本信息明细json字符串
	private GuzhangListDetailInfo guzhangListDetailInfo;
	private Spinner daiWeiManSP;
	private EditText zhuanpaiET;
	private Handler spinnerhandler;
	private String userId;
	/**
	 * workid and jdProTime come from intent extras and are only copied into the request as workId
	 * and zpProTime.
	 */
	private String workid;
	/**
	 * Written by the submit thread just before the request is built, and read back by that same
	 * thread.
	 */
	private String submitData;
	private Handler pdHandler;
	private String jdProTime;
	private String userName;
	private DeclareVar declareVar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		declareVar = (DeclareVar)getApplication();
		userId = declareVar.getacountID();
		userName = declareVar.getAccounts();
		detailStr = getIntent().getStringExtra("detailStr");
		workid = getIntent().getStringExtra("workid");
		jdProTime = getIntent().getStringExtra("jdProTime");
		displayHeight = CommonMethodsUtil.getScreenSizeH(GuzhangZhuanpaiZFActivity.this);

		// Created in onCreate on the UI thread, so it runs there; codes: 0/-1 show/hide the
		// loading dialog, 2/-2 show/hide the submit dialog, 3 success, 4 rejected or bad JSON, 5
		// HTTP or network error.
		pdHandler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				if(msg.what == 0){
					showDialog(1);
				}else if(msg.what == -1){
					dismissDialog(1);
				}else if(msg.what == 2){
					showDialog(2);
				}else if(msg.what == -2){
					// dismissDialog throws if dialog 2 was never shown through showDialog, which
					// happens when the request JSON fails to build, so the error is caught here.
					try {
						dismissDialog(2);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if(msg.what == 3){
					Toast.makeText(GuzhangZhuanpaiZFActivity.this, "转派成功！",Toast.LENGTH_LONG).show();
					// Success opens the work order list and finishes this screen, so a second
					// submit from here is not possible.
					Intent it = new Intent(GuzhangZhuanpaiZFActivity.this,ZFWorkOrderActivity.class);
					startActivity(it);
					finish();
				}else if(msg.what == 4){
					// Codes 4 and 5 undo the disabling done in the OK click handler so the user
					// can retry.
					okBtn.setEnabled(true);
					okBtn.setClickable(true);
					Toast.makeText(GuzhangZhuanpaiZFActivity.this,"转派失败！",Toast.LENGTH_LONG).show();
				}else if(msg.what == 5){
					okBtn.setEnabled(true);
					okBtn.setClickable(true);
					Toast.makeText(GuzhangZhuanpaiZFActivity.this,"连接异常，请检查你当前网络状态",Toast.LENGTH_LONG).show();
				}

			}

		};

		//创建主布局
		LinearLayout mainLayout = createMainLayout();
		setContentView(mainLayout);
		//上导航条
		allbackBtn = initTitle(allbackBtn,allquitBtn,alltitleTv,"工单详情", true);

		allbackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		// If detailStr is not valid JSON, the field stays null and the detail loop below throws,
		// which its catch absorbs, leaving the table empty.
		Type typelist = new TypeToken<GuzhangListDetailInfo>(){}.getType();
		Gson gson = new Gson();
		try {
			guzhangListDetailInfo = gson.fromJson(detailStr, typelist);
		} catch (JsonSyntaxException e1) {
			e1.printStackTrace();
		}

		TableLayout tab = new TableLayout(this);
		tab.setStretchAllColumns(true);
		ScrollView scrollView = createParentScrollLayout(tab,displayHeight);
		mainLayout.addView(scrollView);
		//添加详细信息
		try {

			// Adds one table row per key/value entry, in list order.
			java.util.List<XunjianDetailKeyValue> detailList = guzhangListDetailInfo.getDetaillist();
			XunjianDetailKeyValue xdkv ;
			Iterator<XunjianDetailKeyValue> it = detailList.iterator();
			while(it.hasNext()){
				xdkv = it.next();
				tab.addView(createDetailItem(xdkv));
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		LinearLayout linearLayout2 = createBottomLayout();
		daiWeiManSP = createManSpinner();
		TextView daiweiTv = createTitle(getResources().getString(R.string.daiweiman));
		linearLayout2.addView(daiweiTv);
		linearLayout2.addView(daiWeiManSP);
		mainLayout.addView(linearLayout2);

		LinearLayout linearLayout3 = createBottomLayout();
		TextView zhuanpaiTV = createTitle(getResources().getString(R.string.zhuanpaioption));
		zhuanpaiET = createRemarkEditText();
		linearLayout3.addView(zhuanpaiTV);
		linearLayout3.addView(zhuanpaiET);
		mainLayout.addView(linearLayout3);

		LinearLayout linearLayout1 = createBottomLayout();
		okBtn = createButtonHjItem(getResources().getString(R.string.xunjianok));
		backBtn = createButtonHjItem(getResources().getString(R.string.xuanjianback));
		linearLayout1.addView(okBtn);
		linearLayout1.addView(backBtn);
		mainLayout.addView(linearLayout1);

		// Bound to the main looper so the adapter is set and the toast shown on the UI thread,
		// even though the message comes from the worker below.
		spinnerhandler = new Handler(getMainLooper()){

			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				ArrayAdapter<ValuesUtil> cityad = (ArrayAdapter<ValuesUtil>) msg.obj;
				// A null adapter means no members were found; OK is disabled for good because no
				// handler code re-enables it.
				if(cityad!=null){
					daiWeiManSP.setAdapter(cityad);
				}else{
					Toast.makeText(GuzhangZhuanpaiZFActivity.this, "无组员信息，请联系代维负责人！", Toast.LENGTH_LONG).show();
					okBtn.setEnabled(false);  
					okBtn.setClickable(false); 
				}
				// Sent on both branches to close the loading dialog that the worker opened with
				// code 0.
				pdHandler.sendEmptyMessage(-1);
			}
		};

		// Both handlers must already exist when this starts, because the thread posts to them
		// straight away.
		new Thread(new Runnable(){

			@Override
			public void run() {
				pdHandler.sendEmptyMessage(0);
				ArrayAdapter<ValuesUtil> cityad = ArrayValueCommon.getInstances().getDaiWeiManZF(GuzhangZhuanpaiZFActivity.this,GuzhangZhuanpaiZFActivity.this.declareVar.getacountID());
				Message msg = spinnerhandler.obtainMessage();
				msg.what = 0;
				msg.obj = cityad;
				spinnerhandler.sendMessage(msg);
			}

		}).start();

		initControllerListener();
	}

	/**
	 * Only ids 1 (loading) and 2 (submitting) build a dialog, and any other id returns null; both
	 * are indeterminate and cannot be cancelled by the user.
	 */
	protected Dialog onCreateDialog(int id) {
		ProgressDialog dialog = null;
		switch (id) {
		case 1:
			dialog = ProgressDialog.show(GuzhangZhuanpaiZFActivity.this, "提示","数据加载中...", true, false);
			break;
		case 2:
			dialog = ProgressDialog.show(GuzhangZhuanpaiZFActivity.this, "提示","数据提交中...", true, false);
			break;
		}
		return dialog;
	}

	private void initControllerListener(){
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                 // The double-click guard and the disabled button together stop a second submit
                 // while one is running.
                 if(!CommonMethodsUtil.isFastDoubleClick()){
                	okBtn.setEnabled(false);  
      				okBtn.setClickable(false);  
                	// The actual hand-over time is taken at click time on the UI thread, not when
                	// the request is sent.
                	Date date = new Date();
      				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      				final String dateS = format.format(date);

      				Thread submitT = new Thread( new Runnable(){

      					@Override
      					public void run() {
      						try {
      							// processInfo is an array with a single entry: the selected
      							// member's value and text plus the remark (key spelled opnion as
      							// the request expects).
      							JSONObject processObj = new JSONObject();
      							processObj.put("acceptorId", String.valueOf(((ValuesUtil)daiWeiManSP.getSelectedItem()).getValue()));
      							processObj.put("acceptorName", String.valueOf(((ValuesUtil)daiWeiManSP.getSelectedItem()).getText()));
      							processObj.put("opnion", zhuanpaiET.getText().toString());
      							JSONArray processInfo = new JSONArray();
      							processInfo.put(processObj);
      							JSONObject submitObj = new JSONObject();
      							submitObj.put("workId", String.valueOf(workid));
      							submitObj.put("isZf", "true");
      							submitObj.put("userId", String.valueOf(userId));
      							submitObj.put("empName", String.valueOf(userName));
      							submitObj.put("zpProTime", String.valueOf(jdProTime));
      							submitObj.put("zpActualTime", dateS);
      							submitObj.put("processInfo", processInfo);
      							submitData = submitObj.toString();
      						} catch (JSONException e) {
      							e.printStackTrace();
      							pdHandler.sendEmptyMessage(4);
      							return;
      						}
      						// The submit dialog opens only once the JSON has been built; a JSON
      						// error skips it and goes straight to code 4.
      						pdHandler.sendEmptyMessage(2);
      						ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();   
      						nameValuePair.add(new BasicNameValuePair("submitData",submitData));   

      						// Assumes the stored server path is host:port with a colon; for
      						// example host:8080 gives sp[0] = host and sp[1] = 8080 in the URL.
      						String[] sp = ConfigUtils.getInstances().getServerPath(GuzhangZhuanpaiZFActivity.this).split(":");
      						String paths = "http://%1$s:%2$s/NetMaintain/rcwFaultController/dealTask/";
      						paths = String.format(paths, sp[0],sp[1]);

      						HttpClient httpclient  = new DefaultHttpClient();
      						//设置连接超时和 Socket 超时
      						httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 180000);
      						httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 180000);
      						HttpPost httppost = new HttpPost(paths);
      						try {
      							httppost.setEntity(new UrlEncodedFormEntity(nameValuePair,"utf-8"));
      							HttpResponse response = httpclient.execute(httppost); 
      							// -2 is always queued before the result code, so the dialog closes
      							// before the toast or the screen change.
      							if(response.getStatusLine().getStatusCode() == 200){
      								pdHandler.sendEmptyMessage(-2);
      								HttpEntity entity = response.getEntity();
      								// Only a body equal to exactly success counts as done; any
      								// other 200 response is reported as a failed hand-over.
      								if(EntityUtils.toString(entity).equals("success")){
      									pdHandler.sendEmptyMessage(3);
      								}else{
      									pdHandler.sendEmptyMessage(4);
      								}
      							}else{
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
				GuzhangZhuanpaiZFActivity.this.finish();
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen, then the key is still passed to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			GuzhangZhuanpaiZFActivity.this.finish();
		}

		return super.onKeyDown(keyCode, event);
	}
}
