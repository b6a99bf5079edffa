/*
 * Shows a complaint work order's detail and forwards the order to another maintainer. onCreate
 * decodes the detail JSON from the launching intent into table rows and builds the spinner, remark
 * box and buttons. It then loads the candidate list on a worker thread and hands the adapter back
 * through spinnerhandler. The confirm button builds a submitData JSON string and posts it as a
 * form field on a second worker thread. Both workers report only through pdHandler message codes,
 * which drive the two progress dialogs, the button state and the jump to the order list on
 * success.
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
import org.apache.http.util.EntityUtils;

public class TousuZhuanpaiActivity extends all {
	/**声明控件*/
	private Spinner daiWeiManSP;
	private EditText zhuanpaiET;
	private Button okBtn,backBtn;
	private GuzhangListDetailInfo guzhangListDetailInfo;
	private String detailStr;//用户故障详情信息
	private String workid;
	/**
	 * The default is replaced in onCreate by the zyType extra, which is null when the intent lacks
	 * it.
	 */
	private String zyType = "jz";
	private String userId;//用户编号
	private String userName;//用户名
	private Button allbackBtn,allquitBtn;
	private TextView alltitleTv;
	private DeclareVar declareVar;//声明全局变量
	private String status;
	private int displayHeight;
	private Handler pdHandler;//进度条
	private Handler spinnerhandler;
	private String jdProTime;//接单预警时间
	private String submitData;
	/**
	 * Format template with a host (%1$s) and port (%2$s) placeholder; the submit thread overwrites
	 * this field with the formatted URL.
	 */
	private String paths = "http://%1$s:%2$s/NetMaintain/clientComplainGdController/dealTask/";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		//通过全局变量获取用户ID
		declareVar = (DeclareVar)getApplication();
		userId = declareVar.getacountID();
		userName = declareVar.getAccounts();
		/**接收传递的值*/
		detailStr = getIntent().getStringExtra("detailStr");
		workid = getIntent().getStringExtra("workid");
		jdProTime = getIntent().getStringExtra("jdProTime");
		zyType = getIntent().getStringExtra("zyType");
		status = this.getIntent().getStringExtra("status");
		/**获取屏幕高度传递给子容器*/
		displayHeight = CommonMethodsUtil.getScreenSizeH(TousuZhuanpaiActivity.this);

		// Worker threads post these codes to the UI thread. Codes 0 and -1 show and dismiss the
		// loading dialog (id 1), and 2 and -2 do the same for the submitting dialog (id 2). Code 3
		// means the server replied success, 4 means any other reply, and 5 means a non-200 status
		// or an exception. Codes 4 and 5 re-enable the confirm button that the click handler
		// disabled.
		pdHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.what == 0){
					showDialog(1);
				}else if(msg.what == -1){
					//让对话框消失
					try {
						// dismissDialog throws if no dialog with that id was ever shown, so that
						// failure is only logged.
						dismissDialog(1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if(msg.what == 2){//弹框
					showDialog(2);
				}else if(msg.what == -2){//让对话框消失
					try {
						dismissDialog(2);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if(msg.what == 3){//转派成功
					Toast.makeText(TousuZhuanpaiActivity.this, "转派成功！",Toast.LENGTH_LONG).show();
					//跳转到工单列表
					Intent it = new Intent(TousuZhuanpaiActivity.this,GdManagerListActivity.class);
					startActivity(it);
					finish();
				}else if(msg.what == 4){
					okBtn.setEnabled(true);
					okBtn.setClickable(true);
					Toast.makeText(TousuZhuanpaiActivity.this, "转派失败！",Toast.LENGTH_LONG).show();
				}else if(msg.what == 5){
					okBtn.setEnabled(true);
					okBtn.setClickable(true);
					Toast.makeText(TousuZhuanpaiActivity.this, "连接异常，请检查你当前网络状态",Toast.LENGTH_LONG).show();
				}
			}
			
		};
		/**设置主容器*/
		LinearLayout mainLayout = createMainLayout();
		/**添加布局到activity中*/
		setContentView(mainLayout);
		allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv, "工单详情", true);
		allbackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
		/**将获取到的故障详情信息转成实体类*/
		Type typelist = new TypeToken<GuzhangListDetailInfo>(){}.getType();// 创建type
		Gson gson = new Gson();// 创建gson对象
		// If the JSON is malformed, the exception is only logged and guzhangListDetailInfo stays
		// null; a null detailStr also leaves it null.
		try{
			/**使用gson解析json数据*/
			guzhangListDetailInfo = gson.fromJson(detailStr, typelist);
		}catch(JsonSyntaxException e){
			e.printStackTrace();
			
		}
		/**创建布局容器，布局容器中内容随详单数据进行变换*/
		TableLayout tab = new TableLayout(this);
		tab.setStretchAllColumns(true);
		/**创建滚动条*/
		ScrollView scrollView = createParentScrollLayout(tab, displayHeight);
		/**滚动容器放到父容器里*/
		mainLayout.addView(scrollView);
		
		/**循环向内层布局里添加数据*/
		try{
			// A null entity or detail list throws here and is caught, so the table simply stays
			// empty; otherwise each key/value pair becomes one row in list order.
			Iterator<XunjianDetailKeyValue> it = guzhangListDetailInfo.getDetaillist().iterator();
			while(it.hasNext()){
				XunjianDetailKeyValue xdkv = it.next();
				/**创建子条目内容信息布局并加载到主容器里*/
				tab.addView(createDetailItem(xdkv));
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		/**待维人布局*/
		LinearLayout linearLayout2 = createBottomLayout();

		/**创建待维人spinner*/
		daiWeiManSP = createManSpinner();
		/**创建待维人标题*/
		TextView daiweiTv = createTitle(getResources().getString(R.string.daiweiman));
		/**将内容添加到linearlayout中*/
		linearLayout2.addView(daiweiTv);
		linearLayout2.addView(daiWeiManSP);

		/**添加到主容器*/
		mainLayout.addView(linearLayout2);
		
		/**转派备注布局*/
		LinearLayout linearLayout3 = createBottomLayout();

		/**创建转派意见标题*/
		TextView zhuanpaiTV = createTitle(getResources().getString(R.string.zhuanpaioption)); 
		zhuanpaiET = createRemarkEditText();
		/**将内容添加到linearlayout中*/
		linearLayout3.addView(zhuanpaiTV);
		linearLayout3.addView(zhuanpaiET);
		/**添加到主容器*/
		mainLayout.addView(linearLayout3);
		
		
		/**底部按钮区域*/
		LinearLayout linearLayout1 = createBottomLayout();

		/**确认按钮*/
		okBtn = createButtonHjItem(getResources().getString(R.string.xunjianok));
		/**返回按钮*/
		backBtn = createButtonHjItem(getResources().getString(R.string.xuanjianback));
		/**将内容添加到linearlayout中*/
		linearLayout1.addView(okBtn);
		linearLayout1.addView(backBtn);
		
		/**添加到主容器*/
		mainLayout.addView(linearLayout1);

		/**接收待维人列表并设置到spinner*/
		spinnerhandler = new Handler(getMainLooper()){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				@SuppressWarnings("unchecked")
				ArrayAdapter<ValuesUtil> cityad= (ArrayAdapter<ValuesUtil>) msg.obj;
				if(cityad != null){
					daiWeiManSP.setAdapter(cityad);
				}else{
					Toast.makeText(TousuZhuanpaiActivity.this, "无组员信息，请联系代维负责人！", Toast.LENGTH_LONG).show();
					/**处理按钮*/
					okBtn.setEnabled(false);
					okBtn.setClickable(false);
				}
				pdHandler.sendEmptyMessage(-1);
			}
		};
		// Loads candidates off the UI thread, sending code 0 first to open the loading dialog.
		// Calling equals on the status literal picks getDaiWeiManJK for that exact status and
		// getDaiWeiManBD for any other status, including null.
		new Thread(new Runnable() {
			@Override
			public void run() {
				pdHandler.sendEmptyMessage(0);
				ArrayAdapter<ValuesUtil> cityad;
				if(("待接单(区县负责人)").equals(status)){
					cityad = ArrayValueCommon.getInstances().getDaiWeiManJK(TousuZhuanpaiActivity.this, workid, "投诉");
				}else{
					cityad = ArrayValueCommon.getInstances().getDaiWeiManBD(TousuZhuanpaiActivity.this, workid, "投诉");
				}
				Message msg = spinnerhandler.obtainMessage();
				msg.what = 0;
				msg.obj = cityad;
				spinnerhandler.sendMessage(msg);
			}
		}).start();
		
		/**初始化控件动作*/
		initControllerListener();
		
	}
	/**弹出框*/
	@Override
	protected Dialog onCreateDialog(int id) {
		// Ids 1 and 2 map to the loading and submitting dialogs. ProgressDialog.show already
		// displays the dialog, and the same instance is returned for the Activity to manage. Any
		// other id returns null.
		ProgressDialog prodialog = null;
		switch (id) {
			case 1:
			prodialog = ProgressDialog.show(TousuZhuanpaiActivity.this,"提示","数据加载中...",true,false);
			break;
			case 2:
			prodialog = ProgressDialog.show(TousuZhuanpaiActivity.this, "提示", "数据提交中...", true, false);
		}
		return prodialog;
	}
	/**
	 * 初始化控件动作
	 */
	private void initControllerListener() {
		/**点击确认按钮动作*/
		okBtn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// isFastDoubleClick screens out repeated taps. The button is then disabled, so
				// only one submission runs until code 4 or 5 re-enables it.
				if(!CommonMethodsUtil.isFastDoubleClick()){
					okBtn.setEnabled(false);
					okBtn.setClickable(false);
					/**日期util*/
					Date date=new Date();
					/**设置日期格式*/
					SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					/**获取当前日期*/
					final String dateS=format.format(date);
					// dateS is captured on the UI thread at tap time and sent as zpActualTime; for
					// example, a tap at 9:05:03 yields a time part of 09:05:03.
					Thread submitT = new Thread(new Runnable() {
						@Override
						public void run() {
							if(("待接单(区县负责人)").equals(status)){
								// The JSON is built by concatenation, so a quote in a name
								// changes its structure; the remark is encoded by Gson. The
								// selected spinner item is read off the UI thread here.
								submitData = "{workId:'" + workid +
										"',isZf:'true',type:'true',userId:'" + userId +
										"',empName:'" + userName + "',zpProTime:'" + jdProTime +
										"',zpActualTime:'" + dateS +
										"',processInfo:[{acceptorId:'" + 
										((ValuesUtil)daiWeiManSP.getSelectedItem()).getValue() +
										"',acceptorName:'" + ((ValuesUtil)daiWeiManSP.getSelectedItem()).getText() +
										"',opnion:" + new Gson().toJson(zhuanpaiET.getText().toString()) + "}]}";
							}else{
								// The two payloads differ only in type: 'true' for the status
								// literal above and 'false' otherwise.
								submitData = "{workId:'" + workid +
										"',isZf:'true',type:'false',userId:'" + userId +
										"',empName:'" + userName + "',zpProTime:'" + jdProTime +
										"',zpActualTime:'" + dateS +
										"',processInfo:[{acceptorId:'" + 
										((ValuesUtil)daiWeiManSP.getSelectedItem()).getValue() +
										"',acceptorName:'" + ((ValuesUtil)daiWeiManSP.getSelectedItem()).getText() +
										"',opnion:" + new Gson().toJson(zhuanpaiET.getText().toString()) + "}]}";
							}
							// The submitting dialog opens only after the payload string has been
							// built.
							pdHandler.sendEmptyMessage(2);
							List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
							nameValuePair.add(new BasicNameValuePair("submitData",submitData));
							/** 创建HttpClient */
							String[] sp = ConfigUtils.getInstances().getServerPath(TousuZhuanpaiActivity.this).split(":");
							paths = String.format(paths, sp[0],sp[1]);
							HttpClient httpclient = new DefaultHttpClient();
							// 3*60*1000 = 180000 ms, so connecting and each socket read may each
							// wait up to three minutes.
							httpclient.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT,3*60*1000);  
							httpclient.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT,3*60*1000);  
							/** 使用post 方式提交 */
							HttpPost httppost = new HttpPost(paths);
							try {
								httppost.setEntity(new UrlEncodedFormEntity(nameValuePair,"utf-8"));
								//执行获取提交信息
								HttpResponse response = httpclient.execute(httppost);
								/**程序运行成功*/
								if( response.getStatusLine().getStatusCode() == HttpStatus.SC_OK ){
									//让对话框消失
									pdHandler.sendEmptyMessage(-2);
									/** 获取返回数据*/
									HttpEntity entity = response.getEntity();
									/**判断是否成功*/
									if (EntityUtils.toString(entity).equals("success")) {
										//提示转派成功
										pdHandler.sendEmptyMessage(3);
									} else {
										pdHandler.sendEmptyMessage(4);
									}
								}else{
									//让对话框消失
									pdHandler.sendEmptyMessage(-2);
									// A non-200 status is reported the same way as a network
									// exception, with code 5.
									pdHandler.sendEmptyMessage(5);
								}
							} catch (Exception e) {
								//让对话框消失
								pdHandler.sendEmptyMessage(-2);
								// Code -2 is queued before code 5, so the submitting dialog is
								// dismissed before the error toast appears.
								pdHandler.sendEmptyMessage(5);
								e.printStackTrace();
							}
						}
					});
					submitT.start();
				}
			}
		});
		/**返回按钮动作*/
		backBtn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**处理返回事件*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen explicitly, and the key event is still passed on to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
