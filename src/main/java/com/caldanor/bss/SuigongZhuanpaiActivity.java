/*
 * Shows one work order's details and lets the user transfer it to a selected person, with an
 * optional opinion, by posting to a server endpoint. onCreate reads the order and user data from
 * the intent and application, then picks the endpoint path from zyType. It parses detailStr into
 * detail rows and starts a background thread that loads the spinner's people list. The result
 * comes back through spinnerhandler on the main thread. The OK button builds a JSON payload on
 * another thread and posts it. Dialogs, toasts and button state are driven by the numeric codes
 * sent to pdHandler.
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
import com.caldanor.bss.controlList.SuigongListDetailInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;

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
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class SuigongZhuanpaiActivity extends all{
	private String userName;
	private String jdProTime;
	private String zpTime;
	private String userId;
	private String workid;
	private String detailStr;
	private String submitData;
	/**
	 * Endpoint template with two positional placeholders, host then port, which are filled from
	 * the configured server path only when the user submits.
	 */
	private String paths = "http://%1$s:%2$s/NetMaintain/withworkersController/dealTask/";
	/**
	 * onCreate overwrites this default with the intent extra. If the extra is absent, zyType
	 * becomes null, no branch below matches, paths keeps the "jz" template and the spinner loader
	 * takes its final else branch.
	 */
	private String zyType = "jz";
	private String worktype;
	
	private Button okBtn,backBtn;
	private Button allbackBtn, allquitBtn;
	private TextView alltitleTv;
	
	private EditText zhuanpaiET;
	private Spinner daiWeiManSP;
	private Handler spinnerhandler;
	
	private Handler pdHandler;
	  private DeclareVar declareVar;
	  private SuigongListDetailInfo suigongListDetailInfo;
	  private  int displayHeight;
	  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // The application object is cast to DeclareVar and supplies the account id and name used
	    // in the payload and by several spinner loaders.
	    declareVar = (DeclareVar) getApplication();
		
		userId = declareVar.getacountID();
		userName = declareVar.getAccounts();
	    detailStr=this.getIntent().getStringExtra("detailStr");
	    workid =this.getIntent().getStringExtra("workid");
	    jdProTime = this.getIntent().getStringExtra("jdProTime");
    	zpTime = this.getIntent().getStringExtra("zpTime");
    	zyType = this.getIntent().getStringExtra("zyType");
    	worktype = this.getIntent().getStringExtra("worktype");
    	
    	// Chooses the controller for the transfer request. "gx" and "zf" share one path, and any
    	// other value keeps the default template.
    	if("jz".equals(zyType)){
    		paths = "http://%1$s:%2$s/NetMaintain/withworkersController/dealTask/";
    	}else if("bd".equals(zyType)){
    		paths = "http://%1$s:%2$s/NetMaintain/lanWithworkersController/dealTask/";
    	}else if("gx".equals(zyType)){
    		paths = "http://%1$s:%2$s/NetMaintain/arteryWithworkersController/dealTask/";
    	}else if("zf".equals(zyType)){
    		paths = "http://%1$s:%2$s/NetMaintain/arteryWithworkersController/dealTask/"; 
    	}else if("jk".equals(zyType)){
    		paths = "http://%1$s:%2$s/NetMaintain/clientWithworkersController/dealTask/";
    	}
 	    
 	    // The screen height is passed to createParentScrollLayout when the detail table's scroll
 	    // area is built.
 	    displayHeight = CommonMethodsUtil.getScreenSizeH(this);
	    // Message codes: 0 and -1 show and dismiss the loading dialog (id 1); 2 and -2 do the same
	    // for the submit dialog (id 2); 3 is success, 4 is a rejected transfer, 5 is a non-200
	    // HTTP status or a connection error.
	    pdHandler = new Handler(){
	    	@Override
	    	public void handleMessage(Message msg) {
	    		super.handleMessage(msg);
	    		if(msg.what==0){
	    			showDialog(1);
	    		}else if(msg.what==-1){	
	    			// dismissDialog throws if dialog 1 was never shown with showDialog, so the
	    			// exception is caught and only logged.
	    			try {
	    				dismissDialog(1);
					} catch (Exception e) {
						e.printStackTrace();
					}
	    		}else if(msg.what==2){
	    			showDialog(2);
	    		}else if(msg.what==-2){
	    			try {
	    				dismissDialog(2);
					} catch (Exception e) {
						e.printStackTrace();
					}
	    		}else if(msg.what==3){
	    			Toast.makeText(SuigongZhuanpaiActivity.this, "转派成功！", Toast.LENGTH_LONG).show();
	    			
	    			// After a successful transfer, this opens the list screen and finishes this
	    			// one, so the OK button is never re-enabled here.
	    			Intent it=new Intent(SuigongZhuanpaiActivity.this,GdManagerListActivity.class);
	    			startActivity(it);
	    	    	finish();
	    		}else if(msg.what==4){
	    			// A rejected transfer or a connection error re-enables the OK button. The click
	    			// handler disabled it before submitting.
	    			okBtn.setEnabled(true);
	    			okBtn.setClickable(true);
	    			Toast.makeText(SuigongZhuanpaiActivity.this, "转派失败！",  Toast.LENGTH_LONG).show();
	    			
	    		}else if(msg.what==5){
	    			okBtn.setEnabled(true);
	    			okBtn.setClickable(true);
	    			Toast.makeText(SuigongZhuanpaiActivity.this, "连接异常，请检查你当前网络状态",  Toast.LENGTH_LONG).show();
	    		}
	    			
	    	}
	    };
	    
	    LinearLayout mainLayout=createMainLayout();
		setContentView(mainLayout);
		
		allbackBtn = initTitle(allbackBtn,allquitBtn,alltitleTv,"工单详情",true);
		//返回按钮监听事件
		allbackBtn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The TypeToken supplies the target type for Gson. Malformed JSON leaves
		// suigongListDetailInfo null instead of crashing onCreate.
		Type typelist=new TypeToken<SuigongListDetailInfo>(){}.getType();
    	Gson gson=new Gson();
 	    try {
 	    	suigongListDetailInfo = gson.fromJson(detailStr, typelist);
		} catch (JsonSyntaxException e1) {
			suigongListDetailInfo = null;
			e1.printStackTrace();
		}
	    
			
		TableLayout tab = new TableLayout(this);
	    tab.setStretchAllColumns(true);
	    ScrollView scrollView = createParentScrollLayout(tab,displayHeight);
	    mainLayout.addView(scrollView);
	    
		// If the parsed info or its detail list is null, the loop throws and the exception is
		// caught here. The table stays empty, but the spinner, opinion field and buttons are still
		// built.
		try{
			for(XunjianDetailKeyValue xdkv:suigongListDetailInfo.getDetaillist()){
				tab.addView(createDetailItem(xdkv));
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		LinearLayout linearLayout = createBottomLayout();
		daiWeiManSP  = createManSpinner();
		TextView daiweiTv = createTitle(getResources().getString(R.string.daiweiman));;
		linearLayout.addView(daiweiTv);
		linearLayout.addView(daiWeiManSP);
	    mainLayout.addView(linearLayout);
	    
	    LinearLayout linearLayout02 = createBottomLayout();
	    
	    TextView zhuanpaiTV=createTitle(getResources().getString(R.string.zhuanpaioption));
	    
	    zhuanpaiET = createRemarkEditText();
		linearLayout02.addView(zhuanpaiTV);
		linearLayout02.addView(zhuanpaiET);
	    mainLayout.addView(linearLayout02);
	    
	    LinearLayout tabhj = createBottomLayout();
		okBtn = createButtonHjItem(getResources().getString(R.string.xunjianok));
		backBtn = createButtonHjItem(getResources().getString(R.string.xuanjianback));
	    
		tabhj.addView(okBtn);
		tabhj.addView(backBtn);
	    mainLayout.addView(tabhj);
		
		// Explicitly bound to the main looper because it receives the adapter from the loader
		// thread. A null adapter means there are no people to choose, so OK is disabled. Either
		// way it sends -1 to close the loading dialog.
		spinnerhandler = new Handler(getMainLooper()){
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				ArrayAdapter<ValuesUtil> cityad = (ArrayAdapter<ValuesUtil>) msg.obj;
				if(cityad!=null){
					daiWeiManSP.setAdapter(cityad);
				}else{
					Toast.makeText(SuigongZhuanpaiActivity.this, "无组员信息，请联系代维负责人！",  Toast.LENGTH_LONG).show();
					okBtn.setEnabled(false);
					okBtn.setClickable(false);
				}
				pdHandler.sendEmptyMessage(-1);
			}
			
		};
		
		// The loader thread is started only after spinnerhandler exists, because it posts its
		// result there. It sends 0 first so the loading dialog is up during the fetch. The "jk"
		// and "bd" loaders take workid and worktype, and the others take the account id.
		new Thread(new Runnable(){
			@Override
			public void run() {
				pdHandler.sendEmptyMessage(0);
				ArrayAdapter<ValuesUtil> cityad;
				if("jz".equals(zyType)){
					 cityad = ArrayValueCommon.getInstances().getDaiWeiMan(SuigongZhuanpaiActivity.this, declareVar.getacountID());
				}else if("zf".equals(zyType)){
					 cityad = ArrayValueCommon.getInstances().getDaiWeiManZF(SuigongZhuanpaiActivity.this, declareVar.getacountID());
				}else if("jk".equals(zyType)){
					cityad = ArrayValueCommon.getInstances().getDaiWeiManJK(SuigongZhuanpaiActivity.this, workid, worktype);
				}else if("bd".equals(zyType)){
					cityad = ArrayValueCommon.getInstances().getDaiWeiManBD(SuigongZhuanpaiActivity.this, workid, worktype);
				}else if("gx".equals(zyType)){
					cityad = ArrayValueCommon.getInstances().getDaiWeiManGX(SuigongZhuanpaiActivity.this, declareVar.getacountID());
				}else{
					cityad = ArrayValueCommon.getInstances().getDaiWeiMan(SuigongZhuanpaiActivity.this, declareVar.getacountID());
				}
				Message msg = spinnerhandler.obtainMessage();
				msg.what = 0;
				msg.obj = cityad;
				spinnerhandler.sendMessage(msg); 
			}
		}).start();
		
		// Listeners are attached last because okBtn and backBtn must already have been created
		// above.
		initControllerListener();
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case 1:
			dialog = ProgressDialog.show(this, "提示", "数据加载中...", true, false);
			break;
		case 2:
			dialog = ProgressDialog.show(this, "提示", "数据提交中...", true, false);
			break;
		default:
			dialog = null;
		}

		return dialog;
	}
	private void initControllerListener(){
    	okBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    // A fast repeat click is ignored. Disabling the button before the thread starts
			    // blocks a second submit until code 4 or 5 re-enables it.
			    if(CommonMethodsUtil.isFastDoubleClick()){
			    	return;
			    }
			    okBtn.setEnabled(false);
				okBtn.setClickable(false);
			    
				Thread submitT = new Thread(new Runnable() {
					
					@Override
					public void run() {
						// The spinner's selected entry supplies acceptorId (its value) and
						// acceptorName (its text).
						ValuesUtil selected = (ValuesUtil) daiWeiManSP.getSelectedItem();
						JsonObject process = new JsonObject();
						process.addProperty("acceptorId", String.valueOf(selected.getValue()));
						process.addProperty("acceptorName", String.valueOf(selected.getText()));
						process.addProperty("opnion", zhuanpaiET.getText().toString());
						JsonArray processInfo = new JsonArray();
						processInfo.add(process);
						// Payload shape:
						// {"workId":..,"isZf":"true","userId":..,"empName":..,"zpProTime":..,"zpActualTime":..,"processInfo":[{"acceptorId":..,"acceptorName":..,"opnion":..}]}.
						// String.valueOf turns a missing intent extra into the text "null".
						JsonObject data = new JsonObject();
						data.addProperty("workId", String.valueOf(workid));
						data.addProperty("isZf", "true");
						data.addProperty("userId", String.valueOf(userId));
						data.addProperty("empName", String.valueOf(userName));
						data.addProperty("zpProTime", String.valueOf(jdProTime));
						data.addProperty("zpActualTime", String.valueOf(zpTime));
						data.add("processInfo", processInfo);
						submitData = data.toString();
						   // Code 2 shows the submit dialog before the network call starts.
						   pdHandler.sendEmptyMessage(2);
						   ArrayList<NameValuePair> nameValuePair=new ArrayList<NameValuePair>(); 
						   nameValuePair.add(new BasicNameValuePair("submitData",submitData));
					        	
						  String[] sp = ConfigUtils.getInstances().getServerPath(SuigongZhuanpaiActivity.this).split(":");
			    			
			    			paths = String.format(paths,sp[0],sp[1]);
						   HttpClient httpclient = new DefaultHttpClient();  
			 	          
						   // Both the connect timeout and the read timeout are 180000 ms, which is
						   // three minutes.
						   httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 180000);
					       httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 180000);  
						   HttpPost httppost = new HttpPost(paths);  
				      
						try {  
							  // The whole JSON text is sent as a single UTF-8 form field named
							  // submitData.
							  httppost.setEntity(new UrlEncodedFormEntity(nameValuePair, HTTP.UTF_8));
						      HttpResponse response = httpclient.execute(httppost);  	 
						      // -2 is queued before every result code on the same handler, so the
						      // submit dialog closes before the toast appears. Only a 200 response
						      // whose body is exactly "success" counts as a completed transfer,
						      // and any other body gives code 4.
						      if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){ 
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
						} catch (Exception e) {
							 pdHandler.sendEmptyMessage(-2);
							 pdHandler.sendEmptyMessage(5);
							e.printStackTrace();
						}
					}
				});
				submitT.start();
			}
		});
    	
    	// The bottom back button only closes the screen, and nothing is submitted.
    	backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
    }
	
	
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
