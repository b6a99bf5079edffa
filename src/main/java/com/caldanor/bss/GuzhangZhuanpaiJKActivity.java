/*
 * Shows a work order's detail rows, lets the user pick an acceptor and enter an opinion, then
 * posts a transfer request to the server. The detail rows come from a JSON intent extra parsed
 * into GuzhangListDetailInfo. The acceptor spinner is filled on a background thread, and the
 * submission is sent on another. Both threads report back through pdHandler and spinnerhandler,
 * whose message codes open and close progress dialogs and handle the server result. The same
 * status extra chooses both which acceptor list is loaded and the type flag sent with the
 * submission.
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

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class GuzhangZhuanpaiJKActivity extends all {
	private int displayWidth;
	private int displayHeight;
	private TextView alltitleTv;
	private Button allbackBtn;
	private Button allquitBtn;
	private TextView daiweiTv;
	private Spinner daiWeiManSP;
	private TextView zhuanpaiTV;
	private EditText zhuanpaiET;
	private Button okBtn;
	private Button backBtn;
	private String workid;
	private String worktype;
	private String userId;
	private String userName;
	private String detailStr;
	private String jdProTime;
	/**
	 * Message codes: 0 and -1 show and dismiss the loading dialog (id 1); 2 and -2 do the same for
	 * the submitting dialog (id 2); 3 is success; 4 is a reply other than success; 5 is a non-200
	 * status or an exception. Codes 4 and 5 re-enable okBtn, which the click handler disabled.
	 */
	private Handler pdHandler;
	private DeclareVar declareVar;
	private GuzhangListDetailInfo guzhangListDetailInfo;
	private Handler spinnerhandler;
	private String submitData;
	/**
	 * Compared against one fixed status string to choose the acceptor loader and the submitted
	 * type flag.
	 */
	private String status;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		declareVar = (DeclareVar)getApplication();
		userId=declareVar.getacountID();
		userName=declareVar.getAccounts();
		Intent i=getIntent();
		detailStr=i.getStringExtra("detailStr");
		workid=i.getStringExtra("workid");
		worktype=i.getStringExtra("worktype");
		jdProTime=i.getStringExtra("jdProTime");
		status= i.getStringExtra("status");
		displayWidth = CommonMethodsUtil.getScreenSizeW(GuzhangZhuanpaiJKActivity.this);
		displayHeight = CommonMethodsUtil.getScreenSizeH(GuzhangZhuanpaiJKActivity.this);
		// The no-argument Handler binds to the looper of the thread that creates it, here the UI
		// thread, so the UI calls below run on the main thread.
		pdHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.what==0){
					showDialog(1);//打开进度条
				}else if(msg.what==-1){
					// dismissDialog throws if no dialog with that id was ever shown, so the
					// exception is caught rather than crashing.
					try {
						dismissDialog(1);//关闭进度条
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if(msg.what==2){
					showDialog(2);//打开进度条
				}else if(msg.what==-2){
					try {
						dismissDialog(2);//关闭进度条
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if(msg.what==3){
					Toast.makeText(GuzhangZhuanpaiJKActivity.this, "转派成功！", Toast.LENGTH_LONG).show();
					// On success the user is sent to the order list and this screen is closed.
					Intent it =new Intent(GuzhangZhuanpaiJKActivity.this, GdManagerListActivity.class);
					startActivity(it);
					finish();
				}else if(msg.what==4){
					okBtn.setEnabled(true);
					okBtn.setClickable(true);
					Toast.makeText(GuzhangZhuanpaiJKActivity.this, "转派失败！", Toast.LENGTH_LONG).show();
				}else if(msg.what==5){
					okBtn.setEnabled(true);
					okBtn.setClickable(true);
					Toast.makeText(GuzhangZhuanpaiJKActivity.this, "连接异常，请检查你当前网络状态", Toast.LENGTH_LONG).show();
				}
			}
		};
		LinearLayout mainLayout=createMainLayout();
		setContentView(mainLayout);
		allbackBtn = initTitle(allbackBtn, allquitBtn,alltitleTv,"工单详情", true);
		allbackBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		Type typelist = new TypeToken<GuzhangListDetailInfo>(){}.getType();
		Gson gson = new Gson(); 
		try {
			// If parsing fails, the field stays null; the loop below then throws into its catch,
			// leaving the table empty.
			guzhangListDetailInfo = gson.fromJson(detailStr, typelist);
		} catch (JsonSyntaxException e1) {
			e1.printStackTrace();
		} 
		TableLayout tab=new TableLayout(this);
		tab.setStretchAllColumns(true);
		ScrollView scrollView= createParentScrollLayout(tab, displayHeight);
		mainLayout.addView(scrollView);
		
		try {
			// The iterator is raw, so each element is cast to XunjianDetailKeyValue before a row
			// is built from it.
			for (Iterator lit =guzhangListDetailInfo.getDetaillist().iterator();lit.hasNext();) {
				XunjianDetailKeyValue xdkv=(XunjianDetailKeyValue)lit.next();
				tab.addView(createDetailItem(xdkv));
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		LinearLayout linearLayout2=createBottomLayout();
		daiWeiManSP = createManSpinner();
		daiweiTv=createTitle(getResources().getString(R.string.daiweiman));
		linearLayout2.addView(daiweiTv);
		linearLayout2.addView(daiWeiManSP);
		mainLayout.addView(linearLayout2);
		
		LinearLayout linearLayout3=createBottomLayout();
		zhuanpaiTV = createTitle(getResources().getString(R.string.zhuanpaioption));
		zhuanpaiET=createRemarkEditText();
		linearLayout3.addView(zhuanpaiTV);
		linearLayout3.addView(zhuanpaiET);
		mainLayout.addView(linearLayout3);
		LinearLayout linearLayout1=createBottomLayout();
		okBtn=createButtonHjItem(getResources().getString(R.string.xunjianok));
		backBtn=createButtonHjItem(getResources().getString(R.string.xuanjianback));
		linearLayout1.addView(okBtn);
		linearLayout1.addView(backBtn);
		mainLayout.addView(linearLayout1);
		// Bound to the main looper so the adapter is set on the UI thread. A null adapter means
		// there is no staff to choose, so OK stays disabled. Message -1 is sent in both cases,
		// closing the dialog opened by message 0.
		spinnerhandler= new Handler(getMainLooper()){//代维人员的spinner
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				ArrayAdapter<ValuesUtil> cityad = (ArrayAdapter<ValuesUtil>) msg
						.obj;
				if(cityad!=null){
					daiWeiManSP.setAdapter(cityad);
				}else{
					Toast.makeText(GuzhangZhuanpaiJKActivity.this, "无组员信息，请联系代维负责人！",Toast.LENGTH_LONG).show();
					okBtn.setEnabled(false);
					okBtn.setClickable(false);
				}
				pdHandler.sendEmptyMessage(-1);
				
			}
		};
		// Loads the acceptor list off the UI thread and hands the adapter to spinnerhandler in
		// msg.obj.
		new Thread(new Runnable() {//代维人员的spinner
			
			@Override
			public void run() {
				pdHandler.sendEmptyMessage(0);
				ArrayAdapter<ValuesUtil> cityad;
				// The pending status uses the JK loader; every other status uses the BD loader.
				if(("待接单(城区县负责人)").equals(status)){
					cityad=ArrayValueCommon.getInstances().getDaiWeiManJK(GuzhangZhuanpaiJKActivity.this,workid,"故障"); 
				}else{
					cityad=ArrayValueCommon.getInstances().getDaiWeiManBD(GuzhangZhuanpaiJKActivity.this,workid,"故障");
				}
				Message msg = spinnerhandler.obtainMessage();
				msg.what = 0;
				msg.obj = cityad;
				spinnerhandler.sendMessage(msg);
			}
		}).start();
		// Runs last so that okBtn and backBtn already exist when listeners are attached.
		initControllerListener();
	}
	
	/**
	 * 获取数据时的dialog
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		
		// Id 1 serves loading and id 2 serves submitting; both dialogs are indeterminate and not
		// cancelable, and any other id gets null.
		switch (id) {
		case 1:
			ProgressDialog pd= ProgressDialog.show(GuzhangZhuanpaiJKActivity.this, "提示", "数据加载中...", true, false);
			return pd;
		case 2:
			ProgressDialog pd2= ProgressDialog.show(GuzhangZhuanpaiJKActivity.this, "提示", "数据提交中...", true, false);
			return pd2;  
		}
		
		return null;
	
	}
   
	
	private void initControllerListener(){
		okBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The fast-double-click guard and the disabled button both keep one order from
				// being submitted twice. The button comes back only through codes 4 or 5; code 3
				// closes the screen.
				if (!CommonMethodsUtil.isFastDoubleClick()) {
				okBtn.setEnabled(false);
				okBtn.setClickable(false);
				// The click time is formatted as yyyy-MM-dd HH:mm:ss and sent as zpActualTime.
				Date date = new Date();  
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
				String dateS = format.format(date); 
				Thread submitT=new Thread(new Runnable() {
					
					@Override
					public void run() {
						// The type flag is "true" for the pending status and "false" otherwise,
						// matching the loader chosen in onCreate.
						if(("待接单(城区县负责人)").equals(status)){
							submitData=buildSubmitData("true", dateS);
						}else{
							submitData=buildSubmitData("false", dateS);
						}
						pdHandler.sendEmptyMessage(2);
						ArrayList<NameValuePair> nameValuePair=new ArrayList<NameValuePair>();
						nameValuePair.add(new BasicNameValuePair("submitData", submitData));
						// The configured path is split on ':' into host and port; for example
						// "host:8080" gives sp[0]="host" and sp[1]="8080", filling %1$s and %2$s
						// below.
						String[] sp=ConfigUtils.getInstances().getServerPath(GuzhangZhuanpaiJKActivity.this).split(":");
						String paths="http://%1$s:%2$s/NetMaintain/clientFaultController/dealTask/";
						
						paths=String.format(paths, sp[0],sp[1]);
						HttpClient httpclient = new DefaultHttpClient();
						// 3 * 60000 ms is 180000 ms, a three-minute limit for both connecting and
						// reading.
						httpclient.getParams().setParameter("http.connection.timeout", 3 * 60000);  
						httpclient.getParams().setParameter("http.socket.timeout", 3 * 60000);  
						HttpPost httppost = new HttpPost(paths);
						try {
							httppost.setEntity(new UrlEncodedFormEntity(nameValuePair, "utf-8"));
							HttpResponse response = httpclient.execute(httppost);
							if (response.getStatusLine().getStatusCode() == 200) {
								// -2 is queued before the result code on the same handler, so the
								// submit dialog closes before the toast or navigation.
								pdHandler.sendEmptyMessage(-2);
								HttpEntity entity = response.getEntity();
								String returnValue = EntityUtils.toString(entity);
								// Only the exact body "success" counts as success; any other 200
								// reply is reported as a failure.
								if (returnValue.equals("success")) {
									pdHandler.sendEmptyMessage(3);
								} else {
									pdHandler.sendEmptyMessage(4);
								}
							}else {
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
	 * Builds the body sent as the submitData form field. It holds order and user fields, the fixed
	 * isZf "true", the given type, and a one-element processInfo array with the chosen acceptor's
	 * id, name and opinion.
	 */
	private String buildSubmitData(String type, String dateS) {
		ValuesUtil selected = (ValuesUtil)daiWeiManSP.getSelectedItem();
		JsonObject process = new JsonObject();
		// String.valueOf turns a null object into the text "null", so missing values are still
		// sent as strings.
		process.addProperty("acceptorId", String.valueOf(selected.getValue()));
		process.addProperty("acceptorName", String.valueOf(selected.getText()));
		process.addProperty("opnion", zhuanpaiET.getText().toString());
		JsonArray processInfo = new JsonArray();
		processInfo.add(process);
		JsonObject data = new JsonObject();
		data.addProperty("workId", String.valueOf(workid));
		data.addProperty("isZf", "true");
		data.addProperty("type", type);
		data.addProperty("userId", String.valueOf(userId));
		data.addProperty("empName", String.valueOf(userName));
		data.addProperty("zpProTime", String.valueOf(jdProTime));
		data.addProperty("zpActualTime", String.valueOf(dateS));
		data.add("processInfo", processInfo);
		return data.toString();
	}
	
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // Back closes the screen, and the event is still passed to the superclass.
		 if (keyCode == KeyEvent.KEYCODE_BACK ) {
			 finish();
		 }	 
		 return super.onKeyDown(keyCode, event);
	}
}
