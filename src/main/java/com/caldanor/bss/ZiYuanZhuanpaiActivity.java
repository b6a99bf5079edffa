/*
 * Shows a work order's detail fields, lets the user pick a maintenance handler from a spinner and
 * enter a transfer opinion, then posts the transfer to the server. onCreate parses the detailStr
 * extra with Gson into table rows, builds the screen, and starts a background thread that loads
 * the handler list and passes the adapter to spinnerhandler on the main looper. Background threads
 * do not show or dismiss dialogs themselves; they send integer codes to pdHandler, which shows or
 * closes progress dialogs 1 and 2 and reports results. The zyType extra chooses both the submit
 * URL and which handler list is fetched.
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
import com.caldanor.bss.controlList.ZiYuanDetailListInfo;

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
import org.apache.http.util.EntityUtils;

public class ZiYuanZhuanpaiActivity extends all {
	//屏幕高度
	private int displayHeight;
	//头部
	private Button allbackBtn;
	private Button allquitBtn;
	private TextView alltitleTv;

	//整体解析
	private ZiYuanDetailListInfo ziYuanDetailListInfo;
	//获取部分参数
	private String detailStr;
	private String workid;
	private String worktype;
	private String userId;
	private String userName;
	
	private EditText zhuanpaiET;
	
	private Button okBtn;
	private Button backBtn;
	
	//代维人选
	private Spinner daiWeiManSP;
	private Handler spinnerhandler;
	
	//提交地址
	private String paths ="http://%1$s:%2$s/NetMaintain/getResourceCheckController/dealTask/";
	private DeclareVar declareVar;
	private Handler pdHandler;
	
	/**
	 * Replaced in onCreate by the intent extra, which may be null; a null value matches no branch,
	 * so the resource controller URL and the getDaiWeiMan list are used, the same as "jz".
	 */
	private String zyType = "jz";

	private String submitData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//获取全局变量
		declareVar = (DeclareVar)this.getApplication();
		userId = declareVar.getacountID();
		userName = declareVar.getAccounts();
		
		detailStr = getIntent().getStringExtra("detailStr");
		workid = getIntent().getStringExtra("workid");
		worktype = getIntent().getStringExtra("worktype");
		zyType = getIntent().getStringExtra("zyType");
		
		// For example, "zf" selects the artery controller, while "jk" and "bd" keep the default
		// resource controller URL.
		if("gx".equals(zyType)){
			paths ="http://%1$s:%2$s/NetMaintain/arteryResourceCheckController/dealTask/";
		}else if("zf".equals(zyType)){
			paths ="http://%1$s:%2$s/NetMaintain/arteryResourceCheckController/dealTask/";
		}
		
        // 获取屏幕高度
        displayHeight = CommonMethodsUtil.getScreenSizeH(this);
        
        // Message codes: 0 and -1 show and close the loading dialog (id 1), 2 and -2 show and
        // close the submit dialog (id 2), 3 reports success and returns to the order list, 4 means
        // the server refused the transfer, and 5 means a connection or HTTP error.
        pdHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
			if(msg.what==0){
					ZiYuanZhuanpaiActivity.this.showDialog(1);
				}else if(msg.what==-1){
					// dismissDialog throws if dialog 1 was never shown through showDialog, so the
					// exception is caught and only printed.
					try{
					ZiYuanZhuanpaiActivity.this.dismissDialog(1);
					}catch(Exception e){e.printStackTrace();}
				}else if(msg.what==2){
					ZiYuanZhuanpaiActivity.this.showDialog(2);
				}else if(msg.what==-2){
					try{
						ZiYuanZhuanpaiActivity.this.dismissDialog(2);
						}catch(Exception e){e.printStackTrace();}
				}else if(msg.what==3){
					Toast.makeText(ZiYuanZhuanpaiActivity.this, "转派成功！", Toast.LENGTH_LONG).show();
					Intent it = new Intent(ZiYuanZhuanpaiActivity.this,GdManagerListActivity.class);
					startActivity(it);
					ZiYuanZhuanpaiActivity.this.finish();
				}else if(msg.what==4){
					// The ok button is disabled when clicked; failure codes 4 and 5 turn it back
					// on so the user can retry.
					okBtn.setEnabled(true);
					okBtn.setClickable(true);
					Toast.makeText(ZiYuanZhuanpaiActivity.this, "转派失败！", Toast.LENGTH_LONG).show();
				}else if(msg.what==5){
					okBtn.setEnabled(true);
					okBtn.setClickable(true);
					Toast.makeText(ZiYuanZhuanpaiActivity.this, "连接异常，请检查你当前网络状态", Toast.LENGTH_LONG).show();
				}
				
			}
        	
        };
        
        
        
        LinearLayout mainLayout = createMainLayout();

		setContentView(mainLayout);
		//添加头部
		allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv,"工单详情", true);
		allbackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ZiYuanZhuanpaiActivity.this.finish();
			}
		});
		// 解析处理json
		Type typelist = new TypeToken<ZiYuanDetailListInfo>() {
		}.getType();
		
		Gson gson = new Gson();
		
		// Invalid JSON leaves ziYuanDetailListInfo null; the row loop below then throws, and that
		// exception is caught, so the table stays empty while the rest of the screen is still
		// built.
		try {
			ziYuanDetailListInfo = gson.fromJson(detailStr, typelist);
		} catch (JsonSyntaxException e1) {
			
			ziYuanDetailListInfo = null;
			e1.printStackTrace();
		}
		
		TableLayout tab = new TableLayout(this);
		tab.setStretchAllColumns(true);
		ScrollView scrollView = createParentScrollLayout(tab,displayHeight);
		
		mainLayout.addView(scrollView);
		//初始化布局
		try{
			// Each key/value pair from the parsed detail list becomes one table row.
			for (XunjianDetailKeyValue xdkv : ziYuanDetailListInfo.getDetaillist()) {
				tab.addView(createDetailItem(xdkv));
			}
		}catch(Exception e){e.printStackTrace();}
		//选择组员
		LinearLayout linearLayout2 = createBottomLayout();
		daiWeiManSP = createManSpinner();
		TextView daiweiTv = createTitle(getResources().getString(R.string.daiweiman));//代维处理人
		linearLayout2.addView(daiweiTv);
		linearLayout2.addView(daiWeiManSP);
		
		mainLayout.addView(linearLayout2);
		
		//转派意见
		LinearLayout linearLayout3 = createBottomLayout();
		TextView zhuanpaiTV = createTitle(getResources().getString(R.string.zhuanpaioption));
		zhuanpaiET = createRemarkEditText();
		
		linearLayout3.addView(zhuanpaiTV);
		linearLayout3.addView(zhuanpaiET);
		mainLayout.addView(linearLayout3);
		//确定、返回按钮
		LinearLayout linearLayout1 = createBottomLayout();
		okBtn = createButtonHjItem(getResources().getString(R.string.xunjianok));
		backBtn = createButtonHjItem(getResources().getString(R.string.xuanjianback));
		linearLayout1.addView(okBtn);
		linearLayout1.addView(backBtn);
		mainLayout.addView(linearLayout1);
		
		 
       
       //填充spinner
       spinnerhandler = new Handler(this.getMainLooper()){
    	   
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		@SuppressWarnings("unchecked")
			ArrayAdapter<ValuesUtil> cityad = (ArrayAdapter<ValuesUtil>)msg.obj;
    		// A null adapter means no handlers were found; the ok button is then left disabled, so
    		// no transfer can be submitted without a handler.
    		if(cityad != null){
    			 daiWeiManSP.setAdapter(cityad);   			
	       		}else{
	       			Toast.makeText(ZiYuanZhuanpaiActivity.this, "无组员信息，请联系代维负责人！", Toast.LENGTH_LONG).show();
	       			okBtn.setEnabled(false);
	       			okBtn.setClickable(false);
	       		}
    		pdHandler.sendEmptyMessage(-1);
    	}
       };
       
	   // The handler list is fetched off the main thread, and the result is handed back through
	   // spinnerhandler.
	   new Thread(new Runnable(){
	   	   @Override
		public void run() {
	   		pdHandler.sendEmptyMessage(0);
	   		ArrayAdapter<ValuesUtil> cityad;
	   		 // "jz", "zf" and "gx" look up handlers by account ID, "jk" and "bd" by work order ID
	   		 // and type; any other value, null included, falls back to getDaiWeiMan.
	   		 if("jz".equals(zyType)){
	   	    	 cityad = ArrayValueCommon.getInstances().getDaiWeiMan(ZiYuanZhuanpaiActivity.this,declareVar.getacountID());
		     }else if("zf".equals(zyType)){
			      cityad = ArrayValueCommon.getInstances().getDaiWeiManZF(ZiYuanZhuanpaiActivity.this,declareVar.getacountID());
		     }else if("jk".equals(zyType)){
			       cityad = ArrayValueCommon.getInstances().getDaiWeiManJK(ZiYuanZhuanpaiActivity.this,workid,worktype);
               }else if("bd".equals(zyType)){
				      cityad = ArrayValueCommon.getInstances().getDaiWeiManBD(ZiYuanZhuanpaiActivity.this,workid,worktype);
		        }else if("gx".equals(zyType)){
					      cityad = ArrayValueCommon.getInstances().getDaiWeiManGX(ZiYuanZhuanpaiActivity.this,declareVar.getacountID());
		        }
			   else{
				   cityad = ArrayValueCommon.getInstances().getDaiWeiMan(ZiYuanZhuanpaiActivity.this,declareVar.getacountID());
			   }
			Message msg = spinnerhandler.obtainMessage();
			msg.what =0;
			msg.obj = cityad;
	   		spinnerhandler.sendMessage(msg);
		}
	
		  }).start();
	   //监听
	   initControllerListener();
	}
	
    //设置进度条
    @Override
    protected Dialog onCreateDialog(int id) {

		// Only ids 1 and 2 produce a dialog, and any other id returns null. ProgressDialog.show
		// already displays it, and returning it lets dismissDialog close it later by id.
		ProgressDialog dialog = null;
		switch (id) {
		case 1:
			dialog = ProgressDialog.show(this, "提示", "数据加载中...", true, false);
			break;
		case 2:
			dialog = ProgressDialog.show(this, "提示", "数据提交中...", true, false);
			break;
		}
		return dialog;

	}
    
    
    private void initControllerListener() {
    	okBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				  // When isFastDoubleClick returns true, the click is ignored and no second submit
				  // thread starts.
				  if (!CommonMethodsUtil.isFastDoubleClick()) { 
				      okBtn.setEnabled(false);
				      okBtn.setClickable(false);
					  Thread submitT = new Thread(new Runnable(){


						@Override
						public void run() {
							Date date = new Date();
							SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							String dateS = format.format(date);
							// Builds a single-quoted, JSON-like string: the selected ValuesUtil
							// supplies acceptorId (value) and acceptorName (text), and only the
							// opinion text goes through escapeJsonText.
							submitData ="{workId:'"
							+ workid 
							+ "',isZf:'true',userId:'"
							+ userId
							+ "',empName:'"
							+ userName
							+"',dateS:'"+dateS
							+ "',processInfo:[{acceptorId:'"
							+((ValuesUtil) daiWeiManSP.getSelectedItem()).getValue()
							+"',acceptorName:'"
							+((ValuesUtil) daiWeiManSP.getSelectedItem()).getText()
							+"',opnion:'"+escapeJsonText(zhuanpaiET.getText().toString())+"'}]}";
							//加载对话框
							pdHandler.sendEmptyMessage(2);
							//把数据提交到服务器
							ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
				            nameValuePair.add(new BasicNameValuePair("submitData",submitData));
				      		// A configured value such as host:8080 is split on the colon, so sp[0]
				      		// is the host and sp[1] is "8080".
				      		String[] sp = ConfigUtils.getInstances().getServerPath(ZiYuanZhuanpaiActivity.this).split(":");
				      		// The formatted URL is written back into the paths field and then used
				      		// for the POST.
				      		paths = String.format(paths,sp[0],sp[1]);
		   				    HttpClient httpclient = new DefaultHttpClient();
	   	                    // Both the connect timeout and the read timeout are 60000 ms, that is
	   	                    // 60 seconds.
	   	                    httpclient.getParams().setParameter("http.connection.timeout", 60000);//连接超时
	   	                    httpclient.getParams().setParameter("http.socket.timeout", 60000);//读取超时
	   		  
	   	                    HttpPost httppost = new HttpPost(paths);
	   	                  try {
	   	                	httppost.setEntity(new UrlEncodedFormEntity(nameValuePair,
			                         "utf-8"));
			  
	   	                    HttpResponse response = httpclient.execute(httppost);
	   	                    // A 200 status alone is not success; the body must equal exactly
	   	                    // "success" to send code 3, and any other body sends 4. Code -2 is
	   	                    // sent first so the submit dialog closes before the result is shown.
	   	                    if(response.getStatusLine().getStatusCode()==200){
	   	                    	pdHandler.sendEmptyMessage(-2);
	   	                		HttpEntity entity = response.getEntity();
	   	                        if (EntityUtils.toString(entity).equals("success")) {
	   	                        	pdHandler.sendEmptyMessage(3);
		                            ZiYuanZhuanpaiActivity.this.finish();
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
    	
    	backBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				ZiYuanZhuanpaiActivity.this.finish();
				
			}
    	});
	}
 
	
    /**
     * Backslashes are escaped first so the backslashes added for quotes and line breaks are not
     * doubled again; for example, a'b becomes a\'b and a line break becomes the two characters \n.
     */
    private static String escapeJsonText(String s) {
    	return s.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"")
    			.replace("\r", "\\r").replace("\n", "\\n");
    }

    /**
     * The back key finishes the activity and still passes the event on to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
 		if (keyCode == KeyEvent.KEYCODE_BACK) {
 			   finish();
               }
 		return super.onKeyDown(keyCode, event);
 	}

}
