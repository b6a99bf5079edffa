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
import com.caldanor.bss.controlList.SuigongListDetailInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class SuigongZhuanpaiJKActivity extends all {
	private Button allquitBtn;
	private Button allbackBtn;
	private TextView alltitleTv;
	private DeclareVar declareVar;
	private String userId;
	private String userName;
	private String detailStr;
	private String workid;
	private int displayWidth;
	private int displayHeight;
	private SuigongListDetailInfo suigongListDetailInfo;
	
	private Spinner daiWeiManSP;
	private TextView daiweiTv;
	private Handler pdHandler;
	private Handler spinnerhandler;
	private String submitData;
	private EditText zhuanpaiET;
	private TextView zhuanpaiTV;
	private String jdProTime;
	private String zpTime;
	private Button okBtn;
	private Button backBtn;
	private String worktype;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		declareVar=(DeclareVar) getApplication();
		userId=declareVar.getacountID();
		userName=declareVar.getAccounts();
		detailStr=getIntent().getStringExtra("detailStr");
		workid = getIntent().getStringExtra("workid");
		worktype = getIntent().getStringExtra("worktype");
		jdProTime = getIntent().getStringExtra("jdProTime");
		zpTime=getIntent().getStringExtra("zpTime");
		displayWidth = CommonMethodsUtil.getScreenSizeW(this);
		displayHeight = CommonMethodsUtil.getScreenSizeH(this);
		//进度条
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
					Toast.makeText(SuigongZhuanpaiJKActivity.this, "转派成功！", Toast.LENGTH_LONG).show();
					Intent it = new Intent(SuigongZhuanpaiJKActivity.this, JKWorkOrderActivity.class);
					startActivity(it);
					finish();
				}else if(msg.what==4){
					okBtn.setEnabled(true);
					okBtn.setClickable(true);
					Toast.makeText(SuigongZhuanpaiJKActivity.this, "转派失败！", Toast.LENGTH_LONG).show();
				}else if(msg.what==5){
					okBtn.setEnabled(true);
					okBtn.setClickable(true);
					Toast.makeText(SuigongZhuanpaiJKActivity.this, "连接异常，请检查你当前网络状态", Toast.LENGTH_LONG).show();
				}
			}
		};
		
		LinearLayout mainLayout = createMainLayout();
		setContentView(mainLayout);
		// 标题栏
		allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv, "工单详情",
				true);
		allbackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//解析
		Type typelist = new TypeToken<SuigongListDetailInfo>() {
		}.getType();

		Gson gson = new Gson();
		try {
			suigongListDetailInfo = gson.fromJson(detailStr, typelist);
		} catch (JsonSyntaxException e1) {
			suigongListDetailInfo = null;
			e1.printStackTrace();
		}
		TableLayout tab = new TableLayout(this);
		tab.setStretchAllColumns(true);
		ScrollView scrollView = createParentScrollLayout(tab, displayHeight);
		mainLayout.addView(scrollView);
		try {
			Iterator<XunjianDetailKeyValue> it = suigongListDetailInfo
					.getDetaillist().iterator();
			while (it.hasNext()) {
				XunjianDetailKeyValue xdkv = it.next();
				tab.addView(createDetailItem(xdkv));
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		//代为转派
		LinearLayout linearLayout2 = createBottomLayout();
		daiWeiManSP = createManSpinner();
		TextView daiweiTv = createTitle(getResources().getString(R.string.daiweiman));
		linearLayout2.addView(daiweiTv);
		linearLayout2.addView(daiWeiManSP);
		mainLayout.addView(linearLayout2);
		// 转派意见
		LinearLayout linearLayout3 = createBottomLayout();
		TextView zhuanpaiTV = createTitle(getResources().getString(R.string.zhuanpaioption));
		zhuanpaiET = createRemarkEditText();
		linearLayout3.addView(zhuanpaiTV);
		linearLayout3.addView(zhuanpaiET);
		mainLayout.addView(linearLayout3);
		// 确定和返回
		LinearLayout linearLayout1 = createBottomLayout();
		okBtn = createButtonHjItem(getResources().getString(R.string.xunjianok));
		backBtn = createButtonHjItem(getResources().getString(
				R.string.xuanjianback));
		linearLayout1.addView(okBtn);
		linearLayout1.addView(backBtn);
		mainLayout.addView(linearLayout1);
		//人员下拉框
		spinnerhandler = new Handler(getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				@SuppressWarnings("unchecked")
				ArrayAdapter<ValuesUtil> cityad = (ArrayAdapter<ValuesUtil>) msg.obj;
				if (cityad != null) {
					daiWeiManSP.setAdapter(cityad);
				} else {
					Toast.makeText(SuigongZhuanpaiJKActivity.this,
							"无组员信息，请联系代维负责人！", Toast.LENGTH_LONG).show();
					okBtn.setEnabled(false);
					okBtn.setClickable(false);
				}
				pdHandler.sendEmptyMessage(-1);
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				pdHandler.sendEmptyMessage(0);
				ArrayAdapter<ValuesUtil> cityad = ArrayValueCommon
						.getInstances().getDaiWeiManJK(
								SuigongZhuanpaiJKActivity.this, workid, worktype);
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
			Dialog dialog = null;
			switch (id) {
			case 1: {
				ProgressDialog pd = ProgressDialog.show(SuigongZhuanpaiJKActivity.this, "提示", "数据加载中...", true, false);
				dialog = pd;
				break;
			}
			case 2: {
				ProgressDialog pd = ProgressDialog.show(SuigongZhuanpaiJKActivity.this, "提示", "数据提交中...", true, false);
				dialog = pd;
				break;
			}
			default:
				break;
			}
			return dialog;
		}
		
		private void initControllerListener(){
			okBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!CommonMethodsUtil.isFastDoubleClick()){
					okBtn.setEnabled(false);
					okBtn.setClickable(false);
					Thread submitT = new Thread(new Runnable() {
						public void run() {
							submitData = "{workId:'"+jsonText(workid)+"',isZf:'true',userId:'"
									+ jsonText(userId) +"',empName:'"
									+ jsonText(userName) +"',zpProTime:'"
									+ jsonText(jdProTime) +"',zpActualTime:'"
									+ jsonText(zpTime) +"',processInfo:[{acceptorId:'"
									+ jsonText(String.valueOf(((ValuesUtil)daiWeiManSP.getSelectedItem()).getValue()))
									+ "',acceptorName:'"
									+ jsonText(String.valueOf(((ValuesUtil)daiWeiManSP.getSelectedItem()).getText())) 
									+ "',opnion:'"
									+ jsonText(zhuanpaiET.getText().toString()) + "'}]}";
							pdHandler.sendEmptyMessage(2);
							List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
							nameValuePair.add(new BasicNameValuePair("submitData",submitData));
							String[] sp = ConfigUtils.getInstances().getServerPath(SuigongZhuanpaiJKActivity.this).split(":");
							String paths = "http://%1$s:%2$s/NetMaintain/clientWithworkersController/dealTask/";
							paths = String.format(paths, sp[0], sp[1]);
							HttpClient httpclient = new DefaultHttpClient();
							httpclient.getParams().setParameter("http.connection.timeout", 3 * 60 * 1000);
							httpclient.getParams().setParameter("http.socket.timeout", 3 * 60 * 1000);
							HttpPost httppost = new HttpPost(paths);
							try {
								httppost.setEntity(new UrlEncodedFormEntity(nameValuePair, "utf-8"));
								HttpResponse response = httpclient.execute(httppost);
								if (response.getStatusLine().getStatusCode() == 200) {
									pdHandler.sendEmptyMessage(-2);
									HttpEntity entity = response.getEntity();
									String str = EntityUtils.toString(entity);
									if(str.equals("success")){
										pdHandler.sendEmptyMessage(3);
									}else{
										pdHandler.sendEmptyMessage(4);
									}
								} else {
									pdHandler.sendEmptyMessage(-2);
									pdHandler.sendEmptyMessage(5);
								}
							} catch (Exception e) {
								pdHandler.sendEmptyMessage(-2);
								// re-enable the button and report the connection error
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

		private static String jsonText(String value) {
			String s = String.valueOf(value);
			StringBuilder sb = new StringBuilder(s.length() + 16);
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				if (c == '\\') {
					sb.append("\\\\");
				} else if (c == '\'') {
					sb.append("\\u0027");
				} else if (c == '"') {
					sb.append("\\u0022");
				} else if (c < 0x20) {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
			return sb.toString();
		}

		@Override
		public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
			if (paramInt == KeyEvent.KEYCODE_BACK) {
				finish();
			}
			return super.onKeyDown(paramInt, paramKeyEvent);
		}


}
