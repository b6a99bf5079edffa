/*
 * Shows one work order's detail fields, lets the user pick a new assignee from a spinner and type
 * a reassignment opinion, then posts the reassignment to the server. The detail rows come from a
 * JSON intent extra, and the candidate list is fetched on a background thread whose adapter
 * reaches the UI through spinnerhandler. Worker threads never touch dialogs or toasts directly;
 * they send integer codes to pdHandler, which shows or hides the progress dialogs and reports the
 * outcome. The OK button is disabled while a submission runs and re-enabled only when it fails.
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
import com.caldanor.bss.common.XunJianListDetailInfo;
import com.caldanor.bss.common.XunjianDetailKeyValue;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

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

public class ZhuanPaiBDActivity extends all {
	private Button allbackBtn;
	private Button allquitBtn;
	private TextView alltitleTv;
	
	private TextView zhuanpaiTV;
	
	private TextView daiweiTv;
	
	private DeclareVar declareVar;
	private String userId;
	private String userName;
	
	private EditText zhuanpaiET;//转派意见输入框
	
	private Spinner daiWeiManSP;
	
	private Button okBtn;
	private Button backBtn;
	
	private int displayWidth;
	private int displayHeight;
	private String detailStr;
	private String source;
	private String submitData;
	private Handler pdHandler;
	private Handler spinnerhandler;
	private XunJianListDetailInfo xunJianListDetailInfo;
	private String state;
	private String workid;
	private String workType;
	private String jdProTime;
	private String zpTime;
	/**
	 * The "bd" default is always overwritten in onCreate by the zyType extra, so a missing extra
	 * leaves null, which selects the fallback getDaiWeiMan branch rather than the "bd" one.
	 */
	private String zyType="bd";//默认为bd
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		declareVar=(DeclareVar)getApplication(); 
		userId=declareVar.getacountID();
		userName=declareVar.getAccounts();
		source=getIntent().getStringExtra("source");
		detailStr=getIntent().getStringExtra("detailStr");
		workid=getIntent().getStringExtra("workid");
		workType=getIntent().getStringExtra("workType");
		jdProTime=getIntent().getStringExtra("jdProTime");
		zpTime=getIntent().getStringExtra("zpTime");
		zyType=getIntent().getStringExtra("zyType");
	    displayWidth=CommonMethodsUtil.getScreenSizeW(ZhuanPaiBDActivity.this);
	    displayHeight=CommonMethodsUtil.getScreenSizeH(ZhuanPaiBDActivity.this);
	    // Message codes used by the worker threads: 0 and -1 show and dismiss the loading dialog
	    // (id 1), 2 and -2 show and dismiss the submitting dialog (id 2), 3 is success, 4 means
	    // the server replied with something other than "success", and 5 means a non-200 status or
	    // an exception.
	    pdHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0) {
					showDialog(1);
				} else if (msg.what == -1) {
					// dismissDialog throws if dialog 1 was never shown, so the exception is caught
					// and only logged.
					try {
						dismissDialog(1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (msg.what == 2) {
					showDialog(2);
				} else if (msg.what == -2) {
					try {
						dismissDialog(2);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (msg.what == 3) {

					Toast.makeText(ZhuanPaiBDActivity.this, "转派成功!", Toast.LENGTH_LONG).show();
					Intent it = new Intent();
					// Both branches open the same list activity, so source does not change where
					// the user lands after success.
					if (("daiwei").equals(source)) {
						it.setClass(ZhuanPaiBDActivity.this,GdManagerListActivity.class);
					} else {
						it.setClass(ZhuanPaiBDActivity.this,GdManagerListActivity.class);
					}
					startActivity(it);
					ZhuanPaiBDActivity.this.finish();
				} else if (msg.what == 4) {

					// Re-enabling lets the user retry after the submit click disabled the button.
					okBtn.setEnabled(true);
					okBtn.setClickable(true);
					Toast.makeText(ZhuanPaiBDActivity.this, "转派失败!", Toast.LENGTH_LONG).show();

				} else if (msg.what == 5) {

					okBtn.setEnabled(true);
					okBtn.setClickable(true);
					Toast.makeText(ZhuanPaiBDActivity.this,"连接异常，请检查你当前网络状态", Toast.LENGTH_LONG).show();

				}
			}
	    };
	    
	    
	    //最底部总的LinearLayout
	    LinearLayout mainLayout=createMainLayout();
	    
	    setContentView(mainLayout);	
	    
	    /*********************************标题****************************************/
	    allbackBtn=initTitle(allbackBtn, allquitBtn, alltitleTv, "工单详情",true);
	    allbackBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ZhuanPaiBDActivity.this.finish();				
			}
		});	
		
	    
	    /***************************详情ScrollView*************************/
		
		Type typelist = new TypeToken<XunJianListDetailInfo>(){}.getType(); 
		Gson gson = new Gson(); 
		try {
			// A malformed detailStr leaves the field null, so getList below throws, the catch at
			// the end swallows it, and the detail table stays empty.
			xunJianListDetailInfo = gson.fromJson(detailStr, typelist);
		} catch (JsonSyntaxException e1) {
			xunJianListDetailInfo=null;
			e1.printStackTrace();
		}
		TableLayout tab=new TableLayout(this);
		tab.setStretchAllColumns(true);
		ScrollView scrollView=createParentScrollLayout(tab, displayHeight);
		mainLayout.addView(scrollView);		
		try {
			LinkedList<XunjianDetailKeyValue> listDetail=xunJianListDetailInfo.getList();
			// state is read here but is not used anywhere else in the class.
			state=xunJianListDetailInfo.getState();
	        for(XunjianDetailKeyValue xdkv:listDetail){
	        	tab.addView(createDetailItem(xdkv));
	        }
									
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		/********************************* 待维人********************************/  
		LinearLayout linearLayout2=createBottomLayout();
		// The spinner is created empty and only gets its adapter when spinnerhandler receives the
		// result of the loader thread.
		daiWeiManSP=createManSpinner();
		daiweiTv=createTitle(getResources().getString(R.string.daiweiman));
		linearLayout2.addView(daiweiTv);
		linearLayout2.addView(daiWeiManSP);
		mainLayout.addView(linearLayout2);
		/*******************************转派意见********************************/   
		LinearLayout linearLayout3=createBottomLayout();
		zhuanpaiTV=createTitle(getResources().getString(R.string.zhuanpaioption));
		zhuanpaiET=createRemarkEditText();
		linearLayout3.addView(zhuanpaiTV);
		linearLayout3.addView(zhuanpaiET);
		mainLayout.addView(linearLayout3);	
		//确定、返回按钮
	    LinearLayout linearLayout1=createBottomLayout();
		okBtn=createButtonHjItem(getResources().getString(R.string.xunjianok));
		backBtn=createButtonHjItem(getResources().getString(R.string.xuanjianback));
        linearLayout1.addView(okBtn);
        linearLayout1.addView(backBtn);
        mainLayout.addView(linearLayout1);
				
			//新建一个handler处理下拉列表值的修改
		spinnerhandler=new Handler(getMainLooper()){

				@SuppressWarnings("unchecked")
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					ArrayAdapter<ValuesUtil> cityad=(ArrayAdapter<ValuesUtil>)msg.obj;
					// A null adapter means no candidates were found, and the OK button stays
					// disabled for the rest of this screen.
					if(cityad!=null){
					daiWeiManSP.setAdapter(cityad);
					}else{
						Toast.makeText(ZhuanPaiBDActivity.this, "无组员信息，请联系代维负责人！", Toast.LENGTH_LONG).show();
						okBtn.setEnabled(false);
						okBtn.setClickable(false);
					}
					// Dismisses the loading dialog that the worker opened with code 0, whether or
					// not the list loaded.
					pdHandler.sendEmptyMessage(-1);
				}
				
		};
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					pdHandler.sendEmptyMessage(0);
					ArrayAdapter<ValuesUtil> cityad=null;
					// zyType picks the lookup: "jk" and "bd" query by workid and workType, while
					// "jz", "zf" and "gx" query by account id. Any other value, including null,
					// uses getDaiWeiMan.
					if("jz".equals(zyType)){
						cityad=ArrayValueCommon.getInstances().getDaiWeiMan(ZhuanPaiBDActivity.this, declareVar.getacountID());
					}else if("zf".equals(zyType)){
						cityad=ArrayValueCommon.getInstances().getDaiWeiManZF(ZhuanPaiBDActivity.this, declareVar.getacountID());
					}else if("jk".equals(zyType)){
						cityad=ArrayValueCommon.getInstances().getDaiWeiManJK(ZhuanPaiBDActivity.this, workid, workType);
					}else if("bd".equals(zyType)){
						cityad=ArrayValueCommon.getInstances().getDaiWeiManBD(ZhuanPaiBDActivity.this, workid, workType);
					}else if("gx".equals(zyType)){
						cityad=ArrayValueCommon.getInstances().getDaiWeiManGX(ZhuanPaiBDActivity.this, declareVar.getacountID());
					}else{
						cityad=ArrayValueCommon.getInstances().getDaiWeiMan(ZhuanPaiBDActivity.this, declareVar.getacountID());
					}
					Message msg=spinnerhandler.obtainMessage();
					msg.what=0;
					msg.obj=cityad;
					spinnerhandler.sendMessage(msg);
				}
			}).start();
				
			// Listeners are attached right after the loader thread starts, without waiting for the
			// spinner to fill.
			initControllerListener();
		
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Ids other than 1 and 2 return null, so no dialog is created for them.
		ProgressDialog mpd = null;
		switch (id) {
		case 1:
			mpd = ProgressDialog.show(this, "提示", "数据加载中...", true, false);
			break;
		case 2:
			mpd = ProgressDialog.show(this, "提示", "数据提交中...", true, false);
			break;
		}
		return mpd;
	}

	private void initControllerListener(){
		okBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Ignores a second tap that lands within the interval CommonMethodsUtil treats as
				// a double click.
				if(!CommonMethodsUtil.isFastDoubleClick()){
					// Submission only starts when the opinion box is non-empty; otherwise a toast
					// asks for an opinion and nothing is sent.
					if(!("".equals(zhuanpaiET.getText().toString()))&&zhuanpaiET.getText().toString()!=null){
						// The button is disabled before the thread starts so repeated taps cannot
						// post twice. Codes 4 and 5 re-enable it, and on code 3 the activity
						// finishes.
						okBtn.setEnabled(false);
						okBtn.setClickable(false);
				Thread submitT=new Thread(new Runnable() {
					
					@Override
					public void run() {
						Date d = new Date();
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						String dateS = sdf.format(d);
						// Builds {"workId", "isZf":"true", "userId", "zpProTime", "zpActualTime",
						// "processInfo":[{"acceptorId", "acceptorName", "opnion", "dateS"}]}.
						// String.valueOf turns a null extra into the text "null".
						ValuesUtil selectedMan = (ValuesUtil)daiWeiManSP.getSelectedItem();
						JsonObject process = new JsonObject();
						process.addProperty("acceptorId", String.valueOf(selectedMan.getValue()));
						process.addProperty("acceptorName", String.valueOf(selectedMan.getText()));
						process.addProperty("opnion", zhuanpaiET.getText().toString());
						process.addProperty("dateS", dateS);
						JsonArray processInfo = new JsonArray();
						processInfo.add(process);
						JsonObject data = new JsonObject();
						data.addProperty("workId", String.valueOf(workid));
						data.addProperty("isZf", "true");
						data.addProperty("userId", String.valueOf(userId));
						data.addProperty("zpProTime", String.valueOf(jdProTime));
						data.addProperty("zpActualTime", String.valueOf(zpTime));
						data.add("processInfo", processInfo);
						submitData=data.toString();
						// The submitting dialog appears only after the payload is built; every
						// later path sends -2 to close it.
						pdHandler.sendEmptyMessage(2);
						ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
						nameValuePair.add(new BasicNameValuePair("submitData",
								submitData));
						String serverAddress = ConfigUtils.getInstances()
								.getServerPath(ZhuanPaiBDActivity.this);
						// The configured server path is expected as host:port. For "myhost:8080",
						// sp[0] is "myhost" and sp[1] is "8080", which fill %1$s and %2$s below.
						String[] sp = serverAddress.split(":");
						String paths="";
						// Four endpoints: "jk" work goes to the client controllers and everything
						// else to the lan controllers. In each case a "daiwei" source posts to
						// dealTask and any other source posts to dealInspectGD.
						if("jk".equals(zyType)){
						if (source != null && source.equals("daiwei")) {
							paths = "http://%1$s:%2$s/NetMaintain/clientAcceptanceController/dealTask/";
						} else {
							paths = "http://%1$s:%2$s/NetMaintain/clientInspectController/dealInspectGD/";
						}
						}else{
							if (source != null && source.equals("daiwei")) {
								paths = "http://%1$s:%2$s/NetMaintain/lanAcceptanceController/dealTask/";
							} else {
								paths = "http://%1$s:%2$s/NetMaintain/lanInspectController/dealInspectGD/";
							}	
						}
						paths = String.format(paths, sp[0], sp[1]);
						
						HttpClient httpclient = new DefaultHttpClient();
						// 3 * 60 * 1000 = 180000 ms, so both the connect and the read timeout are
						// three minutes.
						httpclient.getParams().setParameter(
								CoreConnectionPNames.CONNECTION_TIMEOUT, 3 * 60 * 1000);
						httpclient.getParams().setParameter(
								CoreConnectionPNames.SO_TIMEOUT, 3 * 60 * 1000);
						HttpPost httppost = new HttpPost(paths);
						try {
							// The JSON travels as a single form field named submitData,
							// URL-encoded as UTF-8.
							httppost.setEntity(new UrlEncodedFormEntity(
									nameValuePair, "utf-8"));
							HttpResponse response = httpclient.execute(httppost);

							// Only status 200 counts as reaching the server; the body must then
							// equal "success" exactly, so any extra whitespace is reported as
							// failure (code 4).
							if (response.getStatusLine().getStatusCode() == 200) {

								pdHandler.sendEmptyMessage(-2);

								HttpEntity entity = response.getEntity();
								if (EntityUtils.toString(entity).equals("success")) {

									pdHandler.sendEmptyMessage(3);

								} else {
									pdHandler.sendEmptyMessage(4);
								}
							} else {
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
					}else{
						
						Toast.makeText(ZhuanPaiBDActivity.this, "请输入转派意见", Toast.LENGTH_LONG).show();
					}
				}
				
			}
		});
		
		// The bottom back button and the title back button both just finish the activity.
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ZhuanPaiBDActivity.this.finish();
				
			}
		});
		
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// The back key finishes the activity, and the event still goes on to the default handler.
		if(keyCode == event.KEYCODE_BACK) {
			finish();    
		} 
		return super.onKeyDown(keyCode, event);
	}
	

	

}
