/*
 * Shows a work order's details and lets the current user reassign it to a maintenance worker with
 * a reason, then posts the reassignment to the server. onCreate reads the order JSON and ids from
 * the Intent, builds the layout in code, and starts a background thread that loads the worker
 * list. The main-thread spinnerhandler puts that list into the spinner. Pressing OK builds a JSON
 * payload on another thread and posts it. Progress and outcome go through pdHandler codes: 0/-1
 * for the loading dialog, 2/-2 for the submit dialog, 3 for success, 4 for rejection and 5 for a
 * network error.
 */
package com.caldanor.bss;

import android.annotation.SuppressLint;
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
import com.caldanor.bss.common.XunjianDetailKeyValue;
import com.caldanor.bss.controlList.ZiYuanDetailListInfo;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

/**
 * 资源审核、待处理工单转派Activity
 */
public class ZiYuanZhuanpaiJKActivity extends all {

	/**
	 * pdHandler is created on the UI thread without a looper, so it runs there. The worker threads
	 * only post codes to it and never touch views directly.
	 */
	private Handler pdHandler, spinnerhandler;
	/**控件类**/
	private TextView alltitleTv;
	private Button allquitBtn,allbackBtn;//标题栏控件
	private TextView daiweiTv;//待维人员名称
	private TextView zhuanpaiTV;//转派
	private EditText zhuanpaiET;//转派原因
	private Spinner daiWeiManSP;//选择待维人员
	private Button okBtn,backBtn;
	/**数据类**/
	private ZiYuanDetailListInfo ziYuanDetailListInfo;
	
	/**常量类**/
	private String workid,detailStr,userId,userName,zpTime,jdProTime,worktype;
	/**
	 * displayHeight is passed to createParentScrollLayout to size the details area.
	 */
	private int displayWidth,displayHeight;
	/**
	 * Written on the submit thread just before the request is sent.
	 */
	private String submitData;
	/**公共类**/
	private DeclareVar declareVar;//当前用户信息
	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// User id and name come from the Application object and are sent as userId and empName.
		declareVar = (DeclareVar) getApplication();//当前用户信息
		userId = declareVar.getacountID();
		userName = declareVar.getAccounts();
		
		// detailStr is the order as JSON. jdProTime and zpTime are forwarded unchanged as
		// zpProTime and zpActualTime.
		detailStr = getIntent().getStringExtra("detailStr");
		workid = getIntent().getStringExtra("workid");
		worktype = getIntent().getStringExtra("worktype");
		jdProTime = getIntent().getStringExtra("jdProTime");
		zpTime = getIntent().getStringExtra("zpTime");
		//屏幕宽度、高度
		displayWidth = CommonMethodsUtil.getScreenSizeW(this);
		displayHeight = CommonMethodsUtil.getScreenSizeH(this);
	
		//进度对话框
		pdHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.what==0){
					showDialog(1);//加载工单数据
				}
				else if(msg.what==-1){
					dismissDialog(1);
				}
				else if(msg.what==2){
					showDialog(2);
				}
				else if(msg.what==-2){
					dismissDialog(2);
				}
				else if(msg.what==3){
					// On success it opens the order list and closes this screen.
					Toast.makeText(ZiYuanZhuanpaiJKActivity.this, "转派成功！", Toast.LENGTH_LONG).show();
					Intent it = new Intent(ZiYuanZhuanpaiJKActivity.this,JKWorkOrderActivity.class);
					startActivity(it);
					finish();

				}
				else if(msg.what==4){
					// Re-enables OK, which the click handler disabled, so the user can retry after
					// a rejected submit.
					okBtn.setEnabled(true);
					okBtn.setClickable(true);
					Toast.makeText(ZiYuanZhuanpaiJKActivity.this, "转派失败！", Toast.LENGTH_LONG).show();
				}
				else if(msg.what==5){
					okBtn.setEnabled(true);
					okBtn.setClickable(true);
					Toast.makeText(ZiYuanZhuanpaiJKActivity.this, "连接异常，请检查你当前网络状态", Toast.LENGTH_LONG).show();
				}
			}
		};
		//动态加载布局
		LinearLayout mainLayout = createMainLayout();//主布局
		setContentView(mainLayout);//给布局文件填充内容
		//标题栏
		allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv, "工单详情", true);
		allbackBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//解析工单信息
		Type typelist = new TypeToken<ZiYuanDetailListInfo>(){}.getType();  //只使用一次,采用内部类实现
		Gson gson = new Gson(); 
		try{
			// Invalid JSON leaves the info null. The row loop below then throws, and its catch
			// leaves the table empty.
			ziYuanDetailListInfo = gson.fromJson(detailStr,typelist);
		}
		catch(JsonSyntaxException e1){
			ziYuanDetailListInfo = null;
			e1.printStackTrace();
		}
	
		//工单详细内容
		TableLayout tab = new TableLayout(this);
		tab.setStretchAllColumns(true);
		ScrollView	scrollView = createParentScrollLayout(tab, displayHeight);
		mainLayout.addView(scrollView);
		try {
			// Any exception while building rows is caught, so rows added before the failure stay
			// visible.
			for(XunjianDetailKeyValue xdkv : ziYuanDetailListInfo.getDetaillist()){
				tab.addView(createDetailItem(xdkv));//创建待巡检工单详情
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		//选择待维人员
		LinearLayout linearLayout2 = createBottomLayout();
		daiWeiManSP = createManSpinner();//给代维人员Spinner属性
		TextView daiweiTv = createTitle(getResources().getString(R.string.daiweiman));
		linearLayout2.addView(daiweiTv);
		linearLayout2.addView(daiWeiManSP);
		mainLayout.addView(linearLayout2);
		//转派描述
		LinearLayout linearLayout3 = createBottomLayout();
		TextView zhuanpaiTV = createTitle(getResources().getString(R.string.zhuanpaioption));
		zhuanpaiET = createRemarkEditText();
		linearLayout3.addView(zhuanpaiTV);
		linearLayout3.addView(zhuanpaiET);
		mainLayout.addView(linearLayout3);
		//按钮
		LinearLayout linearLayout1 = createBottomLayout();
		okBtn = createButtonHjItem(getResources().getString(R.string.xunjianok));
		backBtn = createButtonHjItem(getResources().getString(R.string.xuanjianback));
		linearLayout1.addView(okBtn);
		linearLayout1.addView(backBtn);
		mainLayout.addView(linearLayout1);
		
		//添加待维人员
		spinnerhandler = new Handler(this.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// msg.obj holds the adapter built on the worker thread. Null means no team
				// members, so OK is disabled and nothing can be submitted without a selection.
				ArrayAdapter<ValuesUtil> cityad = (ArrayAdapter<ValuesUtil>) msg.obj;
				if (cityad != null) {
					daiWeiManSP.setAdapter(cityad); 
				}
				else{
					Toast.makeText(ZiYuanZhuanpaiJKActivity.this, "无组员信息，请联系代维负责人！", Toast.LENGTH_LONG).show();
					okBtn.setEnabled(false);
					okBtn.setClickable(false);
				}
				// Closes the loading dialog opened by code 0, whether or not members were found.
				pdHandler.sendEmptyMessage(-1);
			};
		};
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Shows the loading dialog before the blocking fetch of the worker list.
				pdHandler.sendEmptyMessage(0);
				ArrayAdapter<ValuesUtil> cityad = ArrayValueCommon.getInstances().getDaiWeiManJK(ZiYuanZhuanpaiJKActivity.this,workid,worktype);
				Message msg = spinnerhandler.obtainMessage();
				msg.what = 0;
				msg.obj = cityad;
				spinnerhandler.sendMessage(msg);
			}
		}).start();
		// Listeners are attached only after okBtn and backBtn have been created above.
		initControllerListener();
	}
	
	@Override
	protected Dialog onCreateDialog(int id){
		ProgressDialog dialog;
		switch(id){
		case 1:
			// Ids 1 and 2 match the pdHandler codes 0/-1 and 2/-2. Both dialogs are indeterminate
			// and cannot be cancelled by the user.
			dialog = ProgressDialog.show(ZiYuanZhuanpaiJKActivity.this, "提示","数据加载中...", true, false);
			break;
		case 2:
			dialog = ProgressDialog.show(ZiYuanZhuanpaiJKActivity.this, "提示","数据提交中...", true, false);
			break;
		default:
			dialog = null;
		}
		return dialog;
	}
	
	/**
	 * 控件点击事件
	 */
	private void initControllerListener() {
		//确定按钮
		okBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignores a second tap that comes too soon after the first, so one press cannot
				// start two submits.
				if (CommonMethodsUtil.isFastDoubleClick()) { // 两次点击间隔太短
					return;
				}
				// OK stays disabled while the request runs. Only codes 4 and 5 enable it again.
				okBtn.setEnabled(false);
				okBtn.setClickable(false);

				Thread submitT = new Thread(new Runnable() {
					@Override
					public void run() {
						Date date = new Date();
						// The submit time is local time in the form yyyy-MM-dd HH:mm:ss and is
						// sent as dateS.
						SimpleDateFormat  format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						String dateS = format.format(date);
						
						JsonObject process = new JsonObject();
						// The spinner's selected ValuesUtil supplies the value for acceptorId and
						// the text for acceptorName.
						process.addProperty("acceptorId", String.valueOf(((ValuesUtil)daiWeiManSP.getSelectedItem()).getValue()));
						process.addProperty("acceptorName", String.valueOf(((ValuesUtil)daiWeiManSP.getSelectedItem()).getText()));
						process.addProperty("opnion", zhuanpaiET.getText().toString());
						JsonArray processInfo = new JsonArray();
						processInfo.add(process);
						// The payload is {workId, isZf:"true", userId, empName, dateS, zpProTime,
						// zpActualTime, processInfo:[{acceptorId, acceptorName, opnion}]}.
						// String.valueOf turns a null field into the text "null".
						JsonObject data = new JsonObject();
						data.addProperty("workId", String.valueOf(workid));
						data.addProperty("isZf", "true");
						data.addProperty("userId", String.valueOf(userId));
						data.addProperty("empName", String.valueOf(userName));
						data.addProperty("dateS", dateS);
						data.addProperty("zpProTime", String.valueOf(jdProTime));
						data.addProperty("zpActualTime", String.valueOf(zpTime));
						data.add("processInfo", processInfo);
						submitData = data.toString();
						pdHandler.sendEmptyMessage(2);//进度条
						//提交数据
						List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
						nameValuePair.add(new BasicNameValuePair("submitData",submitData));
						// The configured server path is "host:port" split on ':'. For example,
						// "myhost:8080" gives sp[0]="myhost" and sp[1]="8080", which fill the URL
						// template below.
						String[] sp=ConfigUtils.getInstances().getServerPath(ZiYuanZhuanpaiJKActivity.this).split(":"); 

						String paths = "http://%1$s:%2$s/NetMaintain/clientResourceCheckController/dealTask/";
						paths = String.format(paths, sp[0],sp[1]);
						
						//HttpClient注意调用时的异常
						HttpClient httpclient = new DefaultHttpClient();
						//请求超时60秒
						httpclient.getParams().setParameter(
								CoreConnectionPNames.CONNECTION_TIMEOUT, 60000); 
						//读取超时60秒
						httpclient.getParams().setParameter(
								CoreConnectionPNames.SO_TIMEOUT, 60000);
						// Connect and read timeouts are both 60000 ms, so a silent server blocks
						// this thread for up to a minute before code 5.
						HttpPost httppost = new HttpPost(paths);
						try {
							// The JSON goes as the single form field submitData, URL-encoded as
							// UTF-8.
							httppost.setEntity(new UrlEncodedFormEntity(nameValuePair, "utf-8"));
							HttpResponse response = httpclient.execute(httppost);
							// On HTTP 200 the submit dialog closes. A body exactly equal to
							// "success" sends code 3, and any other body sends code 4.
							if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
								pdHandler.sendEmptyMessage(-2);
								HttpEntity entity = response.getEntity();
								String ret = EntityUtils.toString(entity);
								if (ret.equals("success")) {
									pdHandler.sendEmptyMessage(3);
									finish();
								} else {
									pdHandler.sendEmptyMessage(4);
								}
							} else {
								// A non-200 status is reported the same way as a thrown exception:
								// close the dialog, then code 5.
								pdHandler.sendEmptyMessage(-2);
								pdHandler.sendEmptyMessage(5);
							}
						} catch (Exception e) {
							pdHandler.sendEmptyMessage(-2);
							pdHandler.sendEmptyMessage(5);
							e.printStackTrace();
						} finally {
							// Shutting down the connection manager in finally releases connections
							// on success, rejection and error alike.
							if (httpclient != null) {
								httpclient.getConnectionManager().shutdown();
							}
						}
					}
				});
				submitT.start();
			}
		});
		//返回按钮
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					// Leaves without submitting anything.
					finish();
			}
		});
	}
	
	//重新该方法,监控返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes this screen, then the event is still passed on to the superclass.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
