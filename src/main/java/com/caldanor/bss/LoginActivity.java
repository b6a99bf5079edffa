/*
 * Shows the login form and signs the user in against the server given by the serverpath resource.
 * onCreate restores the remember flag and stored credentials from the config preferences, and can
 * start a login at once through performClick. The login click posts the credentials as JSON on a
 * worker thread and stores the reply in the shared result field. It then signals handler with
 * JSON_ISNULL or JSON_RESULT. On the UI thread, handler parses the reply, fills DeclareVar and
 * ContentValues with the user data, saves or blanks the credentials, and opens MainActivity.
 */
package com.caldanor.bss;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.util.ContentValues;
import com.caldanor.bss.util.NetUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *   LoginActiviy
* @Description: 登陆
 */
public class LoginActivity extends Activity implements View.OnClickListener{
	private EditText et_username;
	private EditText et_password;
	private CheckBox cb_save;  // 记住密码
	private Button bn_login;  // 登录
	private Button bn_cancel;  // 取消退出
	private ProgressBar pb;
	

	private DeclareVar declareVar;

	private String path;
	private SharedPreferences sp;
	/**
	 * Raw server reply, written by the login thread and read by handler after the matching message
	 * is sent.
	 */
	private String result;
	private String username;
	private String password;
	private ProgressDialog customProgressDialog;
	
	/**
	 * what codes for handler: no reply at all, or a reply to parse.
	 */
	private final int JSON_ISNULL = 0;
	private final int JSON_RESULT = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);
		// 获取网址
		path = "http://"+getResources().getString(R.string.serverpath);
		Log.e("path", path);
		// 查找id
		et_username = (EditText) findViewById(R.id.et_username);
		et_password = (EditText) findViewById(R.id.et_password);
		cb_save = (CheckBox) findViewById(R.id.cb_save);
		bn_login = (Button) findViewById(R.id.bn_login);
		bn_cancel = (Button) findViewById(R.id.bn_exit);
		pb = (ProgressBar) findViewById(R.id.pb);

		// 设置事件
		bn_login.setOnClickListener(this);
		bn_cancel.setOnClickListener(this);

		declareVar = (DeclareVar)getApplication();

		// Preferences keys used: isSave, username, password, and autologin, which is only read
		// here and defaults to true.
		sp = getSharedPreferences("config", MODE_PRIVATE);

		boolean isSave = sp.getBoolean("isSave", false);
		// 默认的是false
		cb_save.setChecked(isSave);

		if (cb_save.isChecked()) {
			String username = sp.getString("username", "");
			String password = sp.getString("password", "");
			et_username.setText(username);
			et_password.setText(password);
			// 自动登录：记住了账号时直接登录
			if (sp.getBoolean("autologin", true) && !TextUtils.isEmpty(username)) {
				bn_login.performClick();
			}
		}
		 // Attached after setChecked, so restoring the saved state does not write it back; later
		 // toggles persist isSave at once.
		 cb_save.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	            @Override
	            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	            	//初始化
			        SharedPreferences.Editor editor = sp.edit();              
	                if (isChecked) {
	                	//记住状态
	                    
	                	editor.putBoolean("isSave", true);  
	                	
	                }else{
	                	editor.putBoolean("isSave", false);
	                }
	                editor.commit();
	            }
	        });

	}
	/**
	 * Created as a field on the UI thread, so it runs there; it always hides the progress bar
	 * first, then handles the reply.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			pb.setVisibility(View.GONE);
			Intent intent = null;
			 //初始化
	        SharedPreferences.Editor editor = sp.edit();       
			switch (msg.what) {
			case JSON_ISNULL:
				Toast.makeText(LoginActivity.this, "登录失败，请检查您的网络", Toast.LENGTH_SHORT).show();
				bn_login.setEnabled(true);
				bn_login.setClickable(true);
				break;

			case JSON_RESULT:
				// Single quotes are turned into double quotes so a reply written with single
				// quotes parses as JSON.
				result = result.replaceAll("'","\"");
				Log.e("test", "json:"+result);
				try {
					JSONObject jsonObj = new JSONObject(result);
					String state = jsonObj.getString("login");
					// A login value of failure means bad credentials; any other value goes on to
					// read the user fields.
					if("failure".equals(state)){
						Toast.makeText(LoginActivity.this, "登陆失败,用户名或密码错误", Toast.LENGTH_SHORT).show();
						bn_login.setEnabled(true);
						bn_login.setClickable(true);
					}else{
						// getString throws if any of these four keys is missing, which falls into
						// the server-data error below.
						String userId = jsonObj.getString("userid");
						String empName = jsonObj.getString("empName");
						String isCanNewFd = jsonObj.getString("isCanNewFd");
						String isCanNewYh = jsonObj.getString("isCanNewYh");
						if(!TextUtils.isEmpty(userId)){
							declareVar.setacountID(userId);
							declareVar.setIsCanNewFd(isCanNewFd);
							declareVar.setIsCanNewYh(isCanNewYh);
							// The user id is also kept in static fields of ContentValues for code
							// that does not hold DeclareVar.
							ContentValues.id = userId;
							ContentValues.USERID = userId;   //保存用户登陆的id
							declareVar.setAccounts(username);
							declareVar.setEmpName(empName);
							declareVar.setLogin(true);
							// 保存状态
		
							
							if (cb_save.isChecked()) {
								
								editor.putString("username", username);
								editor.putString("password", password);
							}else{
								
								editor.putString("username", "");
								editor.putString("password", "");
							}
							editor.commit();
							// 页面跳转
							intent = new Intent(LoginActivity.this,MainActivity.class);
							startActivity(intent);
							finish();
						}else{
							Toast.makeText(LoginActivity.this, "登陆失败,userid为空", Toast.LENGTH_SHORT).show();
							bn_login.setEnabled(true);
							bn_login.setClickable(true);
						}
					}
					

				} catch (JSONException e) {
					Toast.makeText(LoginActivity.this, "服务器数据异常，请联系管理员", Toast.LENGTH_SHORT).show();
					bn_login.setEnabled(true);
					bn_login.setClickable(true);
					e.printStackTrace();
				}

				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 登录的三种情况：1. 网址不对 2.用户名和密码不对 3.网络问题 
		case R.id.bn_login:
			//防止用户刷新
			bn_login.setClickable(false);
			username = et_username.getText().toString().trim();
			password = et_password.getText().toString().trim();
			if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
				Toast.makeText(this, "用户名或密码不能为空", Toast.LENGTH_SHORT).show();
				bn_login.setClickable(true);
				
			} else {
				// 联网操作
				
				pb.setVisibility(View.VISIBLE);
				new Thread() {
					public void run() {
						String params;
						try {
							JSONObject paramObj = new JSONObject();
							paramObj.put("username", username);
							paramObj.put("password", password);
							params = paramObj.toString();
						} catch (JSONException e) {
							e.printStackTrace();
							handler.sendEmptyMessage(JSON_ISNULL);
							return;
						}
						
						// A null or empty reply is treated as a network failure, not as wrong
						// credentials.
						result = NetUtil.get(path + "/NetMaintain/controller/login/", params);
						
						if(TextUtils.isEmpty(result)){
							handler.sendEmptyMessage(JSON_ISNULL);
						}else{
							handler.sendEmptyMessage(JSON_RESULT);
						}				
						
					};
				}.start();

			}

			break;
		// 退出
		case R.id.bn_exit:
			// Leaving without the box checked clears any stored credentials before closing.
			if(!cb_save.isChecked()){
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("username", "");
				editor.putString("password", "");
				editor.commit();	 
			}
			finish();
			break;
		}
	}
	/**
	 * Creates the dialog once and reuses it on later calls, unless the activity is finishing.
	 */
	protected void showProgressDialog(Context context) {
		if (!isFinishing() && customProgressDialog == null) {
			customProgressDialog = ProgressDialog.show(context, "请稍候……",
					"正在获取数据……");
		}
		customProgressDialog.show();
	}

	/**
	 * Dismisses the dialog only when it exists and is showing, so calling this twice is harmless.
	 */
	protected void closeProgressDialog() {
		if (null != customProgressDialog && customProgressDialog.isShowing()) {
			customProgressDialog.dismiss();
		}

	}
	
}
