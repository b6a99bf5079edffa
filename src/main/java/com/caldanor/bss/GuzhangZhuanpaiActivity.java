/*
 * Lets the user reassign a fault work order to another maintenance person. The order's details
 * arrive as JSON in the launching Intent and are shown as rows in a scrolling table. A background
 * thread loads the candidate assignees and hands the adapter to the main-thread spinnerhandler. On
 * OK, the chosen assignee, the reason and the order data are built into JSON and posted as the
 * form field submitData to an endpoint picked by zyType. Numeric codes sent to pdHandler show and
 * close the progress dialogs and report the result; listeners are attached only after onCreate has
 * built okBtn and backBtn.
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

/**
 * 功 能:　故障对应详情转派
 */
public class GuzhangZhuanpaiActivity extends all {
	private String detailStr;
	private GuzhangListDetailInfo guzhangListDetailInfo;
	private String workid;
	private String worktype;
	private int displayHeight;
	private Button okBtn;
	private Button backBtn;
	private Spinner daiWeiManSP;//代维责任人
	private String userId;
	private String userName;
	private EditText zhuanpaiET;
	private String submitData;
	private Handler spinnerhandler, pdHandler;
	private String jdProTime;//接单处理时限
	private Button allbackBtn;
    private Button allquitBtn;
    private TextView alltitleTv;
    private DeclareVar declareVar;
	/**
	 * Replaced in onCreate by the Intent's "zyType" extra, which may be null; a null value falls
	 * through to the default branch in both places where the code is tested.
	 */
	private String zyType = "jz";
	/**
	 * A URL template whose %1$s and %2$s take the host and port from the configured server path
	 * when a submit runs.
	 */
	private String paths = "http://%1$s:%2$s/NetMaintain/faultController/dealTask/";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		declareVar = (DeclareVar) this.getApplication();
		userId = declareVar.getacountID();
		userName = declareVar.getAccounts();
		//获取传递过来的参数
		detailStr = this.getIntent().getStringExtra("detailStr");
		workid = this.getIntent().getStringExtra("workid");
		worktype = this.getIntent().getStringExtra("worktype");
		jdProTime = this.getIntent().getStringExtra("jdProTime");
		zyType = this.getIntent().getStringExtra("zyType");
		// zyType picks the endpoint. "zf" uses rcwFaultController and "dh" uses rotorController;
		// any other value, null included, uses faultController.
		if("zf".equals(zyType)) {
			paths = "http://%1$s:%2$s/NetMaintain/rcwFaultController/dealTask/";
		}else if("dh".equals(zyType)) {
			paths = "http://%1$s:%2$s/NetMaintain/rotorController/dealTask/";
		}else {
			paths = "http://%1$s:%2$s/NetMaintain/faultController/dealTask/";
		}
		displayHeight = CommonMethodsUtil.getScreenSizeH(this);
		//异步提交返回情况等
		pdHandler = new Handler(){
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				if(msg.what==0) {
					showDialog(1);
				}else if(msg.what==-1) {
					// dismissDialog throws if no dialog with this id was ever shown, so the
					// exception is caught to keep the handler running.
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
					Toast.makeText(GuzhangZhuanpaiActivity.this, "转派成功！", Toast.LENGTH_LONG).show();
					Intent it = new Intent(GuzhangZhuanpaiActivity.this, GdManagerListActivity.class);
					startActivity(it);
				    finish();
				}else if(msg.what==4){
					okBtn.setEnabled(true);
					okBtn.setClickable(true);
					Toast.makeText(GuzhangZhuanpaiActivity.this, "转派失败！", Toast.LENGTH_LONG).show();
					
				}else if(msg.what==5){
					okBtn.setEnabled(true);
					okBtn.setClickable(true);
					Toast.makeText(GuzhangZhuanpaiActivity.this, "连接异常，请检查你当前网络状态", Toast.LENGTH_LONG).show();
				}
			}
			
		};
		//初始化布局
	    LinearLayout mainLayout = createMainLayout();
	    setContentView(mainLayout);
	  //标题
        allbackBtn = initTitle(allbackBtn,allquitBtn,alltitleTv,"工单详情", true);
		allbackBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		//解析传递过来的Json串
		Type typelist = new TypeToken<GuzhangListDetailInfo>(){}.getType();
		Gson gson = new Gson();
		try {
			guzhangListDetailInfo = gson.fromJson(detailStr, typelist);
		} catch (JsonSyntaxException e1) {
			e1.printStackTrace();
		}
		//详情展示层-begin
		TableLayout tab = new TableLayout(this);
		tab.setStretchAllColumns(true);
		ScrollView scrollView = createParentScrollLayout(tab, displayHeight);
		mainLayout.addView(scrollView);
		try {
			Iterator<XunjianDetailKeyValue> it = guzhangListDetailInfo.getDetaillist().iterator();
			// Each key/value entry becomes one row of the table.
			while (it.hasNext()) {
				XunjianDetailKeyValue xdkv = it.next();
				tab.addView(createDetailItem(xdkv));
			}	
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// 详情展示层-end
		//代维责任人
		LinearLayout linearLayout2 = createBottomLayout();
		daiWeiManSP = createManSpinner();
		TextView daiweiTv = createTitle(this.getResources().getString(R.string.daiweiman));
		linearLayout2.addView(daiweiTv);
		linearLayout2.addView(daiWeiManSP);
		mainLayout.addView(linearLayout2);
		//转派原因
		LinearLayout linearLayout3 = createBottomLayout();
		TextView zhuanpaiTV = createTitle(this.getResources().getString(R.string.zhuanpaioption));
		zhuanpaiET = createRemarkEditText();
		linearLayout3.addView(zhuanpaiTV);
		linearLayout3.addView(zhuanpaiET);
		mainLayout.addView(linearLayout3);
		// 底部确定和取消按钮 begin
		LinearLayout linearLayout1 = createBottomLayout();
		okBtn = createButtonHjItem(this.getResources().getString(R.string.xunjianok));
		backBtn = createButtonHjItem(this.getResources().getString(R.string.xuanjianback));
	    linearLayout1.addView(okBtn);
	    linearLayout1.addView(backBtn);
	    mainLayout.addView(linearLayout1);
		// 底部确定和取消按钮 end	    
	    spinnerhandler= new Handler(this.getMainLooper()) {
			@SuppressWarnings({ "rawtypes", "unchecked" })
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				ArrayAdapter<ValuesUtil> cityad = (ArrayAdapter) (msg.obj);
				if(cityad!=null){
					daiWeiManSP.setAdapter(cityad);
				}else{
					Toast.makeText(GuzhangZhuanpaiActivity.this, "无组员信息，请联系代维负责人！", Toast.LENGTH_LONG).show();
					okBtn.setEnabled(false);
					okBtn.setClickable(false);
				}
				pdHandler.sendEmptyMessage(-1);
			}
		};
		//代维责任人初始化
		new Thread(new Runnable() {
			@Override
			public void run() {
				pdHandler.sendEmptyMessage(0);
				ArrayAdapter<ValuesUtil> cityad = null;
				if("jz".equals(zyType)) {
					cityad = ArrayValueCommon.getInstances().getDaiWeiMan(GuzhangZhuanpaiActivity.this, declareVar.getacountID());
				}else if("zf".equals(zyType)) {
					cityad = ArrayValueCommon.getInstances().getDaiWeiManZF(GuzhangZhuanpaiActivity.this, declareVar.getacountID());
				}else if("jk".equals(zyType)) {
					cityad = ArrayValueCommon.getInstances().getDaiWeiManJK(GuzhangZhuanpaiActivity.this, workid,worktype);
				}else if("bd".equals(zyType)) {
					cityad = ArrayValueCommon.getInstances().getDaiWeiManBD(GuzhangZhuanpaiActivity.this, workid,worktype);
				}else if("gx".equals(zyType)) {
					cityad = ArrayValueCommon.getInstances().getDaiWeiManGX(GuzhangZhuanpaiActivity.this, declareVar.getacountID());
				}else {
					cityad = ArrayValueCommon.getInstances().getDaiWeiMan(GuzhangZhuanpaiActivity.this, declareVar.getacountID());
				}
				Message msg = spinnerhandler.obtainMessage();
				msg.what = 0;
				msg.obj = cityad;
				spinnerhandler.sendMessage(msg);
			}
		}).start();
		// Must run after okBtn and backBtn are created above, or setting their listeners would
		// throw.
		initControllerListener();
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		ProgressDialog dialog;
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
	private void initControllerListener() {
		okBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// isFastDoubleClick filters repeated taps. The button also stays disabled until
				// pdHandler gets code 4 or 5; on success the activity finishes instead.
				if (!CommonMethodsUtil.isFastDoubleClick()) {
					okBtn.setEnabled(false);
					okBtn.setClickable(false);
					Date date = new Date();
			        // The submit time is taken on the UI thread at the moment of the click, as a
			        // 24-hour date and time such as "yyyy-MM-dd HH:mm:ss" filled in.
			        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			        String dateS = format.format(date);
					Thread submitT = new Thread(new Runnable() {
						public void run() {
							// processInfo is a one-element array holding the selected spinner
							// item's value and text plus the typed reason. Field names are sent
							// exactly as written here.
							JsonObject process = new JsonObject();
							process.addProperty("acceptorId", String.valueOf(((ValuesUtil)daiWeiManSP.getSelectedItem()).getValue()));
							process.addProperty("acceptorName", String.valueOf(((ValuesUtil)daiWeiManSP.getSelectedItem()).getText()));
							process.addProperty("opnion", zhuanpaiET.getText().toString());
							JsonArray processInfo = new JsonArray();
							processInfo.add(process);
							JsonObject data = new JsonObject();
							// String.valueOf turns a missing extra into the literal text "null"
							// rather than leaving the field out.
							data.addProperty("workId", String.valueOf(workid));
							data.addProperty("isZf", "true");
							data.addProperty("userId", String.valueOf(userId));
							data.addProperty("empName", String.valueOf(userName));
							data.addProperty("zpProTime", String.valueOf(jdProTime));
							data.addProperty("zpActualTime", String.valueOf(dateS));
							data.add("processInfo", processInfo);
							submitData = data.toString();
							pdHandler.sendEmptyMessage(2);
							ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
							nameValuePair.add(new BasicNameValuePair("submitData",submitData));
							// A server path of "host:8080" splits into sp[0] = "host" and sp[1] =
							// "8080". The filled URL is stored back into paths; it has no
							// placeholders left, so a later retry formats it unchanged.
							String[] sp = ConfigUtils.getInstances().getServerPath(GuzhangZhuanpaiActivity.this).split(":");
							paths = String.format(paths, new Object[]{sp[0],sp[1]});
							HttpClient httpclient = new DefaultHttpClient();
							// 3*60*1000 = 180000 ms, so both connect and read may wait up to three
							// minutes.
							httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,3*60*1000);
							httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,3*60*1000);
							HttpPost httppost = new HttpPost(paths);
							try {
								httppost.setEntity(new UrlEncodedFormEntity(nameValuePair, "utf-8"));
								HttpResponse response = httpclient.execute(httppost);
								// The submitting dialog is closed before the result code is sent,
								// so the toast appears without the dialog over it.
								if (response.getStatusLine().getStatusCode() == 200) {
									pdHandler.sendEmptyMessage(-2);
									HttpEntity entity = response.getEntity();
                                    // The body must equal "success" exactly; any other text, even
                                    // with added whitespace, is reported as a failed reassignment.
                                    if(EntityUtils.toString(entity).equals("success")){
                                    	pdHandler.sendEmptyMessage(3);
                                    }else{
                                    	pdHandler.sendEmptyMessage(4);
                                    }
								} else {
									pdHandler.sendEmptyMessage(-2);
									// A non-200 status is reported with the same network message
									// as an exception.
									pdHandler.sendEmptyMessage(5);
								}
							} catch (Exception e) {
								// An exception closes the dialog and is reported like a
								// connection failure, so the OK button is enabled again.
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
		backBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Cancel leaves without sending anything to the server.
				finish();
			}
		});
	}

	// 回退事件
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and the event is still passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			finish();
		return super.onKeyDown(keyCode, event);
	}
}
