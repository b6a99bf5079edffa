/*
 * Shows a work order's detail rows, lets the user pick a person from a spinner and enter an
 * opinion, then posts a reassignment request to the server. The detail rows come from the JSON
 * string passed as the "detailStr" intent extra. The spinner list is loaded on a background thread
 * and handed to `spinnerhandler` on the main looper. Submission runs on another thread that builds
 * a JSON body and posts it as the form field `submitData`. Both threads report back through
 * `pdHandler` using integer codes that drive the progress dialogs, the toasts and navigation, so
 * `pdHandler` must exist before either thread starts.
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
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.ArrayValueCommon;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.ValuesUtil;
import com.caldanor.bss.common.XunJianListDetailInfo;
import com.caldanor.bss.common.XunjianDetailKeyValue;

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

/**
 * The intent extras read in onCreate (source, detailStr, workid, workType, jdProTime, zpTime)
 * decide what is shown, which people are listed and where the result is sent.
 */
public class ZhuanPaiJKActivity  extends all {
	
	private TextView daiweiTv;
	private Spinner daiWeiManSP;
	private TextView zhuanpaiTV;
	private EditText zhuanpaiET;
	private Button okBtn;
	private Button backBtn;
	private Button allbackBtn,allquitBtn;
	private TextView alltitleTv;
	private String detailStr;
	private String workid;
	private XunJianListDetailInfo xunJianListDetailInfo;
	private int displayWidth;
	private int displayHeight;
	private Handler spinnerhandler;
	private DeclareVar declareVar;
	private String userId;
	private Handler pdHandler;
	/**
	 * Set on the submit thread just before the POST; it holds the full JSON body sent as the form
	 * field.
	 */
	private String submitData;
	private String workType;
	/**
	 * Copied into the request as "zpProTime", and `zpTime` as "zpActualTime"; String.valueOf turns
	 * a missing extra into the text "null".
	 */
	private String jdProTime;
	private String zpTime;
	private String source;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		declareVar=(DeclareVar)getApplication();
		userId = declareVar.getacountID();
		source = getIntent().getStringExtra("source");
		detailStr = getIntent().getStringExtra("detailStr");
		workid = getIntent().getStringExtra("workid");
		workType = getIntent().getStringExtra("workType");
		jdProTime = getIntent().getStringExtra("jdProTime");
		zpTime = getIntent().getStringExtra("zpTime");
		displayWidth = CommonMethodsUtil.getScreenSizeW(ZhuanPaiJKActivity.this);
		displayHeight = CommonMethodsUtil.getScreenSizeH(ZhuanPaiJKActivity.this);
		// Created on the main thread, so messages run there. Codes 0/-1 show/dismiss loading
		// dialog 1, and 2/-2 show/dismiss submit dialog 2. Code 3 is success, 4 is a 200 reply
		// whose body is not "success", and 5 is a non-200 status or an exception. Codes 4 and 5
		// re-enable okBtn, which was disabled when the submission started.
		pdHandler=new Handler(){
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
					Toast.makeText(ZhuanPaiJKActivity.this, "转派成功!", Toast.LENGTH_LONG).show();
					Intent it = new Intent();
					// The same "daiwei" test on `source` picks the server endpoint in the submit
					// thread, so each origin gets its matching endpoint and return screen.
					if( source != null && source.equals("daiwei")){
						it.setClass(ZhuanPaiJKActivity.this, JKWorkOrderActivity.class);
					}else{
						it.setClass(ZhuanPaiJKActivity.this, JKBaseStationActivity.class);
					}
					startActivity(it);
					ZhuanPaiJKActivity.this.finish();
				}else if(msg.what==4){
					okBtn.setEnabled(true);
					okBtn.setClickable(true);
					Toast.makeText(ZhuanPaiJKActivity.this, "转派失败!", Toast.LENGTH_LONG).show();
				}else if(msg.what==5){
					okBtn.setEnabled(true);
					okBtn.setClickable(true);
					Toast.makeText(ZhuanPaiJKActivity.this, "连接异常，请检查你当前网络状态", Toast.LENGTH_LONG).show();
				}
			}
		};
		LinearLayout mainLayout =createMainLayout();
		setContentView(mainLayout);
		allbackBtn=initTitle(allbackBtn, allquitBtn, alltitleTv, "工单详情", true);
		allbackBtn.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				finish();
			}	
		});
		// If the JSON is malformed, the info stays null. The iteration below then throws, the
		// broad catch swallows it, and the table stays empty while the rest of the screen is still
		// built.
		Type typelist = new TypeToken<XunJianListDetailInfo>() {}.getType();
		Gson gson =new Gson();
		try {	
			xunJianListDetailInfo=gson.fromJson(detailStr, typelist);;
		} catch (JsonSyntaxException e1) {
			xunJianListDetailInfo=null;
			e1.printStackTrace();
		}
		TableLayout tab = new TableLayout(this);
		tab.setStretchAllColumns(true);
		ScrollView scrollView = createParentScrollLayout(tab, displayHeight);
		mainLayout.addView(scrollView);
		try{
			Iterator<XunjianDetailKeyValue> it = xunJianListDetailInfo.getList().iterator();
			while(it.hasNext()) {
				XunjianDetailKeyValue xdkv = it.next();
				tab.addView(createDetailItem(xdkv));
			}
		}catch (Exception e1) {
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
		// msg.obj carries the adapter; `what` is ignored. A null adapter means no one can be
		// chosen, so okBtn is disabled for good. Either way, -1 closes the loading dialog that the
		// loader thread opened with code 0.
		spinnerhandler =new Handler(getMainLooper()){
			@SuppressWarnings("unchecked")
			@Override    
		    public void handleMessage(Message msg) {    
				super.handleMessage(msg);
				ArrayAdapter<ValuesUtil> cityad=(ArrayAdapter<ValuesUtil>)msg.obj;
				if(cityad!=null){
					daiWeiManSP.setAdapter(cityad);
				}else{
					Toast.makeText(ZhuanPaiJKActivity.this, "无组员信息，请联系代维负责人！", Toast.LENGTH_LONG).show();
					okBtn.setEnabled(false);
					okBtn.setClickable(false);
				}
				pdHandler.sendEmptyMessage(-1);
			}    
		}; 
		// Sends 0 before fetching so the loading dialog is up during the network call. The adapter
		// is then posted to the main looper, because the spinner may only be touched there.
		new Thread(new Runnable(){
		@Override
		public void run() {
			pdHandler.sendEmptyMessage(0);
			ArrayAdapter<ValuesUtil> cityad=ArrayValueCommon.getInstances().getDaiWeiManJK(ZhuanPaiJKActivity.this,workid,workType);
			Message msg=spinnerhandler.obtainMessage();
			msg.what=0;
			msg.obj=cityad;
			spinnerhandler.sendMessage(msg);	
		}
		}).start();
		initControllerListener();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 1:
			dialog = ProgressDialog.show(this, "提示", "数据加载中...", true,false);
			break;
        case 2:
        	dialog = ProgressDialog.show(this, "提示", "数据提交中...", true,false); 	
        	break;
		}
		return dialog;
	}

	private void initControllerListener(){
		okBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {  //锁定按钮
				// Taps that CommonMethodsUtil reports as a fast double click are ignored, so one
				// tap cannot start two submissions.
				if(!CommonMethodsUtil.isFastDoubleClick()){
					if("".equals(zhuanpaiET.getText().toString())||zhuanpaiET.getText().toString()==null){
						Toast.makeText(ZhuanPaiJKActivity.this, "请输入转派意见", Toast.LENGTH_LONG).show(); //提示用来显示消息,显示的时间较长；
					}else{
						// Disabled before the thread starts so a second submission cannot begin.
						// Only codes 4 and 5 turn it back on; code 3 leaves the screen.
						okBtn.setEnabled(false);
						okBtn.setClickable(false);
						Thread submitT = new Thread(new Runnable() {       
							public void run() {
								Date date = new Date();
								// The 24-hour pattern records when the opinion was made, as
								// "dateS" inside the process entry.
								SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
								String dateS = format.format(date);
								// The body has the shape
								// {"workId","isZf":"true","userId","zpProTime","zpActualTime","processInfo":[{"acceptorId","acceptorName","opnion","dateS"}]},
								// with exactly one process entry.
								JsonObject process = new JsonObject();
								// The selected spinner item is a ValuesUtil: its value becomes the
								// acceptor id and its text the acceptor name.
								process.addProperty("acceptorId", String.valueOf(((ValuesUtil)daiWeiManSP.getSelectedItem()).getValue()));
								process.addProperty("acceptorName", String.valueOf(((ValuesUtil)daiWeiManSP.getSelectedItem()).getText()));
								process.addProperty("opnion", zhuanpaiET.getText().toString());
								process.addProperty("dateS", dateS);
								JsonArray processInfo = new JsonArray();
								processInfo.add(process);
								JsonObject root = new JsonObject();
								root.addProperty("workId", String.valueOf(workid));
								root.addProperty("isZf", "true");
								root.addProperty("userId", String.valueOf(userId));
								root.addProperty("zpProTime", String.valueOf(jdProTime));
								root.addProperty("zpActualTime", String.valueOf(zpTime));
								root.add("processInfo", processInfo);
								submitData = root.toString();
								// The submit dialog appears only after the body is built, just
								// before the network work.
								pdHandler.sendEmptyMessage(2);
								ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
										nameValuePair.add(new BasicNameValuePair("submitData",submitData));
										String serverAddress = ConfigUtils.getInstances().getServerPath(ZhuanPaiJKActivity.this);
										// The configured server path is expected as "host:port".
										// For example, "srv:8080" splits into sp[0]="srv" for %1$s
										// and sp[1]="8080" for %2$s in the URL template.
										String[] sp = serverAddress.split(":");
										String paths = "";
										if( source != null && source.equals("daiwei")){
											paths = "http://%1$s:%2$s/NetMaintain/clientAcceptanceController/dealTask/";
										}else{
											paths =  "http://%1$s:%2$s/NetMaintain/clientInspectController/dealInspectGD/";
										}
										paths = String.format(paths, sp[0],sp[1]);
										HttpClient httpclient = new DefaultHttpClient();
										// 180000 ms gives three minutes each for connecting and
										// for waiting on socket reads.
										httpclient.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT,180000);
										httpclient.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT,180000);
										HttpPost httppost = new HttpPost(paths);
										try{
											httppost.setEntity(new UrlEncodedFormEntity(nameValuePair, "utf-8"));
											HttpResponse response = httpclient.execute(httppost);
											// On status 200, the body must equal "success" exactly
											// to count as success (3); any other text gives 4.
											// Because messages are handled in send order, -2
											// always closes the submit dialog before the result
											// toast or navigation.
											if(response.getStatusLine().getStatusCode() == 200){
												pdHandler.sendEmptyMessage(-2);
												HttpEntity entity = response.getEntity();
												if(EntityUtils.toString(entity).equals("success")){
													pdHandler.sendEmptyMessage(3);
												}else{
													pdHandler.sendEmptyMessage(4);
												}
											}else{
												pdHandler.sendEmptyMessage(-2);
												pdHandler.sendEmptyMessage(5);
											}
										}catch (Exception e){
											pdHandler.sendEmptyMessage(-2);
											pdHandler.sendEmptyMessage(5);
											e.printStackTrace();
										}
								}
						});
						submitT.start();
					 }
				}
			}	
		});
		// Leaves the screen without sending anything.
		backBtn.setOnClickListener( new OnClickListener(){
			@Override
			public void onClick(View v) {
				ZhuanPaiJKActivity.this.finish();
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// finish() is called and the event is still passed to super, which handles the back key as
		// well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
