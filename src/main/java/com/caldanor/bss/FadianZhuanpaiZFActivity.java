/*
 * An Android screen for reassigning a work order. It parses a JSON detail string from the
 * launching intent and shows its key/value entries in a scrolling table. A background thread loads
 * a spinner of staff who can take the order. On confirm, a second thread posts the chosen person
 * and a remark to the server's dealTask endpoint. Both threads report back through two handlers:
 * pdHandler maps integer codes to progress dialogs and result toasts, and spinnerhandler installs
 * the loaded adapter.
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
import com.caldanor.bss.controlList.FadianListDetailInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;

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

/**
 * 发电工单 --  转派页面
 */
public class FadianZhuanpaiZFActivity extends all {

	private DeclareVar declareVar;
	private String userId; //用户id
	private String userName; //用户name
	/**
	 * Raw JSON from the intent extra "detailStr"; Gson turns it into fadianListDetailInfo in
	 * onCreate.
	 */
	private String  detailStr;
	private int displayWidth;  //屏幕宽
	private int displayHeight; //屏幕高
	private FadianListDetailInfo fadianListDetailInfo;  //工单详情
	private Button allbackBtn;  //title的退回键按钮
	private Button allquitBtn;  //title退出键按钮
	private TextView alltitleTv; //title
	private Handler pdHandler; //进度条
	private Handler spinnerhandler;
	private Spinner daiWeiManSP; //待维值班人员下拉框
	private TextView daiweiTv; //待维值班人员TextView 
	private EditText zhuanpaiET;  //转派人员的工单补充内容框
	/**
	 * Assembled on the submit thread on each confirm, then sent as the single form field
	 * "submitData".
	 */
	private String  submitData;  
	private TextView zhuanpaiTV;
	private Button okBtn; //转派，确定按钮
	private Button backBtn; //取消按钮
	/**
	 * Both times arrive as intent extras and are forwarded unchanged: jdProTime as zpProTime and
	 * zpTime as zpActualTime.
	 */
	private String jdProTime;
	private String zpTime;
	private String workid;
	private String worktype;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		declareVar = (DeclareVar) getApplication();
		userId = declareVar.getacountID();
		userName = declareVar.getAccounts();
		
		// getStringExtra returns null for any extra the caller did not put, and that null flows
		// into the submitted JSON as the text null.
		detailStr = getIntent().getStringExtra("detailStr");
		workid = getIntent().getStringExtra("workid");
		worktype = getIntent().getStringExtra("worktype");
		jdProTime = getIntent().getStringExtra("jdProTime");
		zpTime = getIntent().getStringExtra("zpTime");
		displayWidth = CommonMethodsUtil.getScreenSizeW(this);
		displayHeight = CommonMethodsUtil.getScreenSizeH(this);
		//创建进度条的handler
		pdHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {	
				super.handleMessage(msg);
				// Message codes: 0/-1 show or dismiss the loading dialog (id 1), and 2/-2 do the
				// same for the submit dialog (id 2). Code 3 means success and opens the list
				// screen; 4 means the server rejected the transfer; 5 means a network or HTTP
				// failure. Codes 4 and 5 re-enable okBtn, which the click handler disabled.
				if(msg.what==0){
					showDialog(1);
				}else if(msg.what==-1){
					// dismissDialog throws if dialog 1 was never shown, so the exception is caught
					// and only logged.
					try {
						dismissDialog(1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				else if(msg.what==2){
					showDialog(2);
				}else if (msg.what==-2) {
					try {
						dismissDialog(2);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if(msg.what==3){
					Toast.makeText(FadianZhuanpaiZFActivity.this, "转派成功！", Toast.LENGTH_LONG).show();
					Intent it = new Intent(FadianZhuanpaiZFActivity.this,GdManagerListActivity.class);
					startActivity(it);
					// The screen is closed after starting the list screen, so going back from the
					// list does not return here.
					FadianZhuanpaiZFActivity.this.finish();
				}else if(msg.what==4){
					okBtn.setEnabled(true);
					okBtn.setClickable(true);
					Toast.makeText(FadianZhuanpaiZFActivity.this, "转派失败！", Toast.LENGTH_LONG).show();
				}else if(msg.what==5){
					okBtn.setEnabled(true);
					okBtn.setClickable(true);
					Toast.makeText(FadianZhuanpaiZFActivity.this, "连接异常，请检查你当前网络状态", Toast.LENGTH_LONG).show();
				}
				
			}
		};
		//画出工单详情的主界面
		LinearLayout mainLayout=createMainLayout();
		setContentView(mainLayout);
		//title
		allbackBtn	= initTitle(allbackBtn, allquitBtn, alltitleTv, "工单详情", true);
		allbackBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				FadianZhuanpaiZFActivity.this.finish();
				
			}
		});

		//解析工单详情
		Type typelist = new TypeToken<FadianListDetailInfo>() {}.getType();
		Gson gson = new Gson();
		// On malformed JSON the exception is logged and fadianListDetailInfo stays null.
		try {
			fadianListDetailInfo = gson.fromJson(detailStr, typelist);
		} catch (JsonSyntaxException e1) {
			e1.printStackTrace();
		}
		//获取中间表格
	    TableLayout tab = new TableLayout(this);
		tab.setStretchAllColumns(true);
		ScrollView scrollView =createParentScrollLayout(tab, displayHeight);
		mainLayout.addView(scrollView);
		
		//加载数据
		try {
			for(XunjianDetailKeyValue xdkv: fadianListDetailInfo.getDetaillist()){
				tab.addView(createDetailItem(xdkv));
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		//待维值班人
		LinearLayout linearLayout2 = createBottomLayout();

		daiWeiManSP = createManSpinner();
		TextView daiweiTv= createTitle(getResources().getString(R.string.daiweiman));
		linearLayout2.addView(daiweiTv);
		linearLayout2.addView(daiWeiManSP);
		mainLayout.addView(linearLayout2);
		
		//转派意见
		LinearLayout linearLayout3 = createBottomLayout();
		TextView zhuanpaiTV = createTitle(getResources().getString(R.string.zhuanpaioption));
		zhuanpaiET =createRemarkEditText();
	
		linearLayout3.addView(zhuanpaiTV);
		linearLayout3.addView(zhuanpaiET);
		mainLayout.addView(linearLayout3);
		
		//按钮
		LinearLayout linearLayout1 = createBottomLayout();
		okBtn =createButtonHjItem(getResources().getString(R.string.xunjianok));
		backBtn = createButtonHjItem(getResources().getString(R.string.xuanjianback));
		linearLayout1.addView(okBtn);
		linearLayout1.addView(backBtn);
		mainLayout.addView(linearLayout1);
		
		// Bound to the main looper so the spinner and button can be touched from the result of the
		// worker thread. A null adapter means no staff were found, which disables okBtn. Either
		// way it sends -1 to close the loading dialog.
		spinnerhandler = new Handler(this.getMainLooper()){

			@Override
			public void handleMessage(Message msg) {	
				super.handleMessage(msg);
				@SuppressWarnings("unchecked")
				ArrayAdapter<ValuesUtil> cityad = (ArrayAdapter<ValuesUtil>) msg.obj;
				if(cityad!=null){
					daiWeiManSP.setAdapter(cityad);
				
				}else{
					Toast.makeText(FadianZhuanpaiZFActivity.this, "无组员信息，请联系代维负责人！", Toast.LENGTH_LONG).show();
					okBtn.setEnabled(false);
					okBtn.setClickable(false);
				}
				pdHandler.sendEmptyMessage(-1);
			}
			
		};
		
		new Thread(new Runnable() {

			@Override
			public void run() {
				
				// Code 0 opens the loading dialog before the possibly slow staff lookup, which is
				// keyed by the logged-in account id.
				pdHandler.sendEmptyMessage(0);
				ArrayAdapter<ValuesUtil> cityad = ArrayValueCommon.getInstances().getDaiWeiManZF(FadianZhuanpaiZFActivity.this, declareVar.getacountID());
				Message msg = spinnerhandler.obtainMessage();
				msg.what = 0;
				msg.obj = cityad;
				spinnerhandler.sendMessage(msg);
				
			
			}
		}).start();
		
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
			dialog = ProgressDialog.show(FadianZhuanpaiZFActivity.this, "提示", "数据提交中...", true, false);	
			break;
		
		}
		return dialog;
	}
	
	private void initControllerListener() {


		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Skips rapid repeat taps. The button then stays disabled until code 4 or 5
				// re-enables it, or code 3 closes the screen.
				if(!CommonMethodsUtil.isFastDoubleClick()){
				okBtn.setEnabled(false);
				okBtn.setClickable(false);
				
				Thread submitT = new Thread(new Runnable() {
					
					@Override
					public void run() {
						
						// The payload is built by string concatenation with single-quoted values.
						// Only the remark passes through Gson.toJson, which quotes and escapes it.
						// For example, the remark a"b becomes "a\"b", so it is not wrapped in
						// extra quotes. The selected spinner item is read as a ValuesUtil: value
						// gives acceptorId and text gives acceptorName.
						submitData= "{workId:'"+workid +"',isZf:'true',userId:'"+userId+"',empName:'"+userName+"',zpProTime:'"+jdProTime+"',zpActualTime:'"+zpTime
								+"',processInfo:[{acceptorId:'"+((ValuesUtil)daiWeiManSP.getSelectedItem()).getValue()
								+"',acceptorName:'"+((ValuesUtil)daiWeiManSP.getSelectedItem()).getText()+"',opnion:"+new Gson().toJson(zhuanpaiET.getText().toString())
								+"}]}";
						pdHandler.sendEmptyMessage(2);
						
						ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
						nameValuePair.add(new BasicNameValuePair("submitData",submitData));
						
						// The configured server path is expected as host:port. For "host:8080",
						// sp[0] is "host" and sp[1] is "8080", and these fill the %1$s and %2$s
						// slots below.
						String[] sp =ConfigUtils.getInstances().getServerPath(FadianZhuanpaiZFActivity.this).split(":");
						
						String paths="http://%1$s:%2$s/NetMaintain/rcwElectricityController/dealTask/";
						paths = String.format(paths, sp[0],sp[1]);
						
						HttpClient httpclient = new DefaultHttpClient();
						// Both the connect and the read timeout are 60000 ms, so a dead server
						// fails after about a minute and lands in the catch block with code 5.
						httpclient.getParams().setParameter(
								CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
						httpclient.getParams().setParameter(
								CoreConnectionPNames.SO_TIMEOUT, 60000);
						HttpPost httppost = new HttpPost(paths);

						try {
							
							httppost.setEntity(new UrlEncodedFormEntity(nameValuePair,"utf-8"));
							
							HttpResponse response = httpclient.execute(httppost);
							
							// Messages are queued in order, so -2 closes the submit dialog before
							// the result toast appears. Only a body equal to "success" counts as
							// success; any other body with status 200 gives code 4.
							if(response.getStatusLine().getStatusCode()==200){
							
								
								pdHandler.sendEmptyMessage(-2);
								
								HttpEntity entity = response.getEntity();
								
								if(EntityUtils.toString(entity).equals("success")){
								
									pdHandler.sendEmptyMessage(3);
								
								}else{

									pdHandler.sendEmptyMessage(4);
									
								}
								
							}else{

								// A non-200 status is reported as code 5, the same as a connection
								// error.
								pdHandler.sendEmptyMessage(-2);
								
								pdHandler.sendEmptyMessage(5);
							
							
							}

						} catch (Exception e) {

							pdHandler.sendEmptyMessage(-2);
							//连接失败时恢复按钮并提示
							pdHandler.sendEmptyMessage(5);
							
							e.printStackTrace();
						} finally {
							
							// Runs on every path, including exceptions, so the client's
							// connections are released after each submit.
							httpclient.getConnectionManager().shutdown();
					
						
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
				
				FadianZhuanpaiZFActivity.this.finish();
			}
		});

	}
	
	  @Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // finish() is called and the event is still passed to the superclass, whose default
	        // back handling also finishes the activity.
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	           finish();
	        }
	        return super.onKeyDown(keyCode, event);
	    }
	
}
