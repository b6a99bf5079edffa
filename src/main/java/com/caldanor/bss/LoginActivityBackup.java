/*
 * Shows a login screen, optionally prefilled with credentials saved in the "config" preferences,
 * and checks the entered credentials against the server. onClick validates the input, disables the
 * login button and starts a worker thread. That thread stores the server reply in the shared
 * result field and posts JSON_ISNULL or JSON_RESULT to the handler. The handler parses the reply
 * on the UI thread and re-enables the button on every failure path. On success it records the user
 * id and permissions in the application object and static fields, saves or clears the credentials,
 * and opens MainActivity.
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

public class LoginActivityBackup extends Activity implements View.OnClickListener {
	private CheckBox cb_save;
	private EditText et_username, et_password;
	private Button bn_login, bn_cancel;
	private SharedPreferences sp;
	private ProgressDialog customProgressDialog;
	private String username, password, path,result;
	private ProgressBar pb;
	private DeclareVar declareVar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);
		// Base server address; the login endpoint path is appended to it when the request is sent.
		path = "http://" + this.getResources().getString(R.string.serverpath);
		// 初始化控件
		et_username = (EditText) findViewById(R.id.et_username);
		et_password = (EditText) findViewById(R.id.et_password);
		cb_save = (CheckBox) findViewById(R.id.cb_save);
		bn_login = (Button) findViewById(R.id.bn_login);
		bn_cancel = (Button) findViewById(R.id.bn_exit);
		pb = (ProgressBar) findViewById(R.id.pb);
		bn_login.setOnClickListener(this);
		bn_cancel.setOnClickListener(this);

		declareVar = (DeclareVar)getApplication();
		sp = getSharedPreferences("config", MODE_PRIVATE);
		// 读取xml文件中，数据存储标志
		boolean isSave = sp.getBoolean("isSave", false);
		cb_save.setChecked(isSave);

		if (cb_save.isChecked()) {
			String username = sp.getString("username", "");
			String password = sp.getString("password", "");
			et_username.setText(username);
			et_password.setText(password);
		}
		// The listener writes only the flag; the credentials themselves are written on a
		// successful login or cleared on exit.
		cb_save.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				SharedPreferences.Editor editor = sp.edit();
				if (isChecked) {
					editor.putBoolean("isSave", true);
				} else {
					editor.putBoolean("isSave", false);
				}
				editor.commit();
			}

		});

	}

	/**
	 * Message codes passed as msg.what from the worker thread to the handler.
	 */
	private final int JSON_ISNULL = 0; // JSON 为空
	private final int JSON_RESULT = 1; // JSON 不为空

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bn_login:
			// 登录
			bn_login.setClickable(false);
			username = et_username.getText().toString().trim();
			password = et_password.getText().toString().trim();

			if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
				Toast.makeText(this, "用户名或密码不能为空", Toast.LENGTH_SHORT)
						.show();
				bn_login.setClickable(true);
			} else {
				pb.setVisibility(View.VISIBLE);
				new Thread() {
					@Override
					public void run() {
						// The request body uses single-quoted values built from the trimmed input.
						String JsonStr = "{username:'" + username
								+ "',password:'" + password + "'}";
						// The result field is written before the message is sent, so the handler
						// reads the finished reply.
						result = NetUtil.get(path
								+ "/NetMaintain/controller/login/", JsonStr);
						// 返回值为空
						if (TextUtils.isEmpty(result)) {
							handler.sendEmptyMessage(JSON_ISNULL);
						} else {
							handler.sendEmptyMessage(JSON_RESULT);
						}
					}
				}.start();
			}
			break;

		case R.id.bn_exit:
			// Stored credentials are blanked only when saving is off; with the box checked they
			// stay for the next prefill.
			if (!cb_save.isChecked()) {
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("username", "");
				editor.putString("password", "");
				editor.commit();
			}
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Created with the activity on the UI thread, so the messages from the worker thread run here
	 * and may touch views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			pb.setVisibility(View.GONE);
			
			SharedPreferences.Editor editor = sp.edit();

			switch (msg.what) {
			case JSON_ISNULL :
				Toast.makeText(LoginActivityBackup.this, "登录失败，请检查您的网络",
						Toast.LENGTH_SHORT).show();
				bn_login.setEnabled(true);
				bn_login.setClickable(true);
				break;
			case JSON_RESULT :
				
				// 获取服务器返回的信息
				result = result.replaceAll("'", "\"");
				Log.e("test", "json:" + result);
				JSONObject jsonObj = null;
				try {
					jsonObj = new JSONObject(result);
					// A missing key makes getString throw; the catch below then reports a server
					// data error and re-enables the button.
					String state = jsonObj.getString("login");
					// failure
					if ("failure".equals(state)) {
						Toast.makeText(LoginActivityBackup.this, "登陆失败,用户名或密码错误",
								Toast.LENGTH_SHORT).show();
						
						bn_login.setEnabled(true);
						bn_login.setClickable(true);
					} else {
						String userId = jsonObj.getString("userid");
						
						String isCanNewFd=jsonObj.getString("isCanNewFd");
						String isCanNewYh=jsonObj.getString("isCanNewYh");
						
						// An empty userid is treated as a failed login even when the state is not
						// "failure".
						if (!TextUtils.isEmpty(userId)) {
							
							declareVar.setacountID(userId);
							declareVar.setIsCanNewFd(isCanNewFd);
							declareVar.setIsCanNewYh(isCanNewYh);
							
							// The same id goes into the application object and into static fields,
							// so both places must be updated together.
							ContentValues.id = userId;
							ContentValues.USERID = userId;
							declareVar.setAccounts(username);
							// 判断是否要保存用户名和密码
							if (cb_save.isChecked()) {
								editor.putString("username", username);
								editor.putString("password", password);
							} else {
								editor.putString("username", "");
								editor.putString("password", "");
							}
							editor.commit();
							// 启动MainActivity
							Intent intent = new Intent(LoginActivityBackup.this, MainActivity.class);
							startActivity(intent);
							finish();
						} else {
							Toast.makeText(LoginActivityBackup.this, "登陆失败,userid为空",
									Toast.LENGTH_SHORT).show();
							
							bn_login.setEnabled(true);
							bn_login.setClickable(true);
						}
					}
				} catch (JSONException e) {
					Toast.makeText(LoginActivityBackup.this, "服务器数据异常，请联系管理员", Toast.LENGTH_SHORT).show();
					
					bn_login.setEnabled(true);
					bn_login.setClickable(true);
					e.printStackTrace();
				}
				break;

			default:

				break;
			}
		}
	};

	
	
	/**
	 * 显示对话框
	 */
	protected void showProgressDialog(Context context) {
		// The dialog is created once and reused on later calls.
		if (!isFinishing() && customProgressDialog == null) {
			customProgressDialog = ProgressDialog.show(context, "请稍候……",
					"正在获取数据……");
		}
		customProgressDialog.show();
	}

	/**
	 * 关闭对话框
	 */
	protected void closeProgressDialog() {
		if (customProgressDialog != null && customProgressDialog.isShowing()) {
			customProgressDialog.dismiss();
		}
	}
}
