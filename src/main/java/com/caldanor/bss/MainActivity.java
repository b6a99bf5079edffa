/*
 * Main menu screen shown after sign-in. On create it starts the location upload service, creates
 * the local SQLite tables and two config files, then gets the account id. It gets that id either
 * by binding the platform service and exchanging the account name for an id over HTTP, or by going
 * straight to logic() when the application object already holds a login. logic() checks the phone
 * clock against server time, reports login state, and builds the function grid from two permission
 * flags. Worker threads write shared fields such as json and result, then post a message, and
 * Handlers read those fields on the UI thread.
 */
package com.caldanor.bss;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldanor.bss.adapter.MainActivityAdapter;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.ApplicationManager;
import com.caldanor.bss.common.CommonDirectory;
import com.caldanor.bss.common.DBHelper;
import com.caldanor.bss.networkUtil.NewNetUtil;
import com.caldanor.bss.service.StateUploadService;
import com.caldanor.bss.service.UploadLocationService;
import com.caldanor.bss.stationcheck.CJZhuDListActivity;
import com.caldanor.bss.stationcheck.StationListActivity;
import com.caldanor.bss.util.ContentValues;
import com.caldanor.bss.util.DesUtil;
import com.caldanor.bss.util.NetUtil;
import com.caldanor.zsyw.platform.Platform;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据权限设置，决定要什么功能和要功能的排序
 */
public class MainActivity extends all {

	/**
	 * What codes for showHandler, posted by the login thread in onCreate or by the platform
	 * callback on failure.
	 */
	private final int GET_ID_SUCCESS = 1;
	private final int SERVICES_BIND_FAILURE = 2;
	private final int JSON_ISNULL = 3;
	private Button allbackBtn, allquitBtn;
	private TextView alltitleTv;
	/**
	 * json is written by the loginSso thread and result by the state upload thread; each is read
	 * only after the thread posts its message, so the write happens before the handler runs.
	 */
	private String json, oldUserId, userName, password, result;
	private Intent stateService, uploadLocation;
	private String encryptParams, userId, timeUrl;
	/**
	 * Both declareVar and var hold the same Application instance, cast to DeclareVar; it carries
	 * the account id and permission flags between screens.
	 */
	private DeclareVar declareVar;
	private DeclareVar var;
	private MainActivityAdapter adapter;
	private ProgressDialog progressDialog;
	/**
	 * Assigned only when the activity binds the platform service; stays null when var.isLogin() is
	 * already true.
	 */
	private Platform platform;
	/**
	 * Package name handed to platform.getUserInfo when the service connects.
	 */
	private final String PACKAGE_NAME = "com.app.taskmanager";// 客户端包名
	private String stateUploadParams, stateUploadUrl;
	/**
	 * Static, so the last parsed server time in milliseconds is shared by every instance of this
	 * activity.
	 */
	private static Long intennertTimeLong = 0L;
	private Long sysTimeLong = 0L;
	/**
	 * Results of the clock check in logic(). 0 means the clock is off by a minute or more, and obj
	 * carries the server time text. 1 means it is within tolerance, and 2 means the check failed.
	 * Each case first removes the progress dialog that logic() opened with showDialog(1); the try
	 * keeps an unopened dialog from throwing out of the handler.
	 */
	private Handler myhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				try {
					dismissDialog(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				String date = (String) msg.obj;
				AlertDialog.Builder builder = new AlertDialog.Builder(
						MainActivity.this);
				// Not cancelable either way, so the only exit is the button, which opens the
				// system date settings.
				final AlertDialog dialog = builder.create();
				dialog.setCanceledOnTouchOutside(false);
				dialog.setCancelable(false);
				dialog.setMessage("请校准您的手机时间!（当前北京时间为：" + date + "）");
				dialog.setButton("确定", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						MainActivity.this
								.startActivityForResult(new Intent(
										Settings.ACTION_DATE_SETTINGS), 0);
						// Finishing after launching settings means the menu is built again from
						// scratch once the user returns with a corrected clock.
						finish();
					}

				});
				dialog.show();
				break;
			case 1:
				try {
					dismissDialog(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 2:
				try {
					dismissDialog(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Toast.makeText(MainActivity.this, "校验时间失败！",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	/**
	 * Handles what 3 from the login state upload thread in logic(), reading result only after that
	 * thread has assigned it.
	 */
	private Handler stateHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 3:
				if (!TextUtils.isEmpty(result)) {
					if (result.contains("true")) {
					}
					// Started for any non-empty upload response, with the account id taken in
					// logic(); onDestroy stops it through the stateService field.
					stateService = new Intent(MainActivity.this,
							StateUploadService.class);
					stateService.putExtra("userId", userId);
					startService(stateService);
				}
				break;
			}
		}
	};
	/**
	 * Every message first closes the account progress dialog from onCreate, so all three outcomes
	 * leave the screen free of it.
	 */
	private Handler showHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			closeProgressDialog();
			switch (msg.what) {
			case GET_ID_SUCCESS:
				try {
					// The reply is parsed only when its raw text contains "success". A missing key
					// makes getString throw JSONException, which is only printed, so the menu is
					// then never built.
					if (json.contains("success")) {
						JSONObject obj = new JSONObject(json);
						String newID = obj.getString("userid");
						String isCanNewFd = obj.getString("isCanNewFd");// 是否可以新建发电工单
						String isCanNewYh = obj.getString("isCanNewYh");// 是否可以新建隐患
						String empName = obj.getString("empName");
						// An empty userid keeps whatever id var already holds. logic() still runs
						// and shows the re-login toast if that id is empty too.
						if (!TextUtils.isEmpty(newID)) {
							var.setacountID(newID);
							var.setIsCanNewFd(isCanNewFd);
							var.setIsCanNewYh(isCanNewYh);
							var.setEmpName(empName);
							// Static copies of the id for code that reads ContentValues rather
							// than the application object.
							ContentValues.id = newID;
							ContentValues.USERID = newID;
						}
						logic();
					} else {
						Toast.makeText(MainActivity.this, "没有获取到ID",
								Toast.LENGTH_SHORT).show();
						IntentToLogin();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case SERVICES_BIND_FAILURE:
				// 如果绑定失败，则回到登录页面
				Toast.makeText(MainActivity.this, "服务绑定失败", Toast.LENGTH_SHORT)
						.show();
				IntentToLogin();
				break;
			case JSON_ISNULL:
				Toast.makeText(MainActivity.this, "获取服务器信息失败",
						Toast.LENGTH_SHORT).show();
				IntentToLogin();
				break;
			}

		};
	};

	/**
	 * Finishing after starting the login screen keeps Back from returning to a menu that has no
	 * account.
	 */
	private void IntentToLogin() {
		Intent intent = new Intent(MainActivity.this, LoginActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Only below API 14 is the window typed as keyguard; newer versions keep the default type.
	 */
	public void onAttachedToWindow() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			this.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD);
		}
		super.onAttachedToWindow();
	}

	/**
	 * Needs var to hold the account id and both flags. With an empty id it shows a toast and
	 * starts no worker threads and no menu. Otherwise it starts the clock check and the state
	 * upload in parallel, then fills the grid and wires its clicks.
	 */
	protected void logic() {
		final String url = "http://"
				+ getResources().getString(R.string.serverpath)
				+ "/NetMaintain/GdCommonController/getServerTime/";
		this.timeUrl = url;
		// Opens the dialog built by onCreateDialog; myhandler removes it once the clock thread
		// posts a result.
		this.showDialog(1);
		Thread tt = new Thread(new Runnable() {
			public void run() {
				try {
					// The body is expected to be plain "yyyy-MM-dd HH:mm:ss" text;
					// SimpleDateFormat reads it in the device's default time zone.
					String result = NewNetUtil.get(timeUrl, "{}");
					Log.e("wwwwww", timeUrl + result);
					SimpleDateFormat formatDate = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					Date localDate = null;
					try {
						// A parse failure leaves localDate null, which is reported below as
						// message 2.
						localDate = formatDate.parse(result);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					if (localDate != null) {
						intennertTimeLong = localDate.getTime();
						sysTimeLong = System.currentTimeMillis();// 手机系统时间 ,首次登录检测一次
						if (0 == intennertTimeLong) {
							myhandler.sendEmptyMessage(2);
						} else {
							// Example: server 10:00:00, phone 10:01:30 gives 90,000 ms, which is
							// at least 60,000, so message 0 is sent with the server text. A phone
							// at 10:00:59 gives 59,000 ms and sends message 1. Math.abs makes a
							// slow clock count the same as a fast one.
							long time = Math.abs(sysTimeLong
									- intennertTimeLong);// 误差1分钟
							if (time >= 60 * 1000) {
								Message msg = myhandler.obtainMessage();
								msg.obj = result;
								msg.what = 0;
								myhandler.sendMessage(msg);
							} else {
								myhandler.sendEmptyMessage(1);
							}
						}
					} else
						myhandler.sendEmptyMessage(2);
				} catch (Exception localException) {
					// Network errors and any other exception in the check also end as message 2,
					// which dismisses the dialog and shows a toast.
					myhandler.sendEmptyMessage(2);
					localException.printStackTrace();
				}
			}
		});
		// 状态上报
		stateUploadUrl = "http://"
				+ getResources().getString(R.string.serverpath)
				+ "/gdatainf/recordLogin.do?";
		// Read from the application object, filled either by showHandler after loginSso or earlier
		// when var.isLogin() was already true.
		userId = var.getacountID();// 这里的userId可能为空
		if (TextUtils.isEmpty(userId)) {
			Toast.makeText(MainActivity.this, "您登录异常，请重新登录",
					Toast.LENGTH_SHORT).show();
		} else {
			// The clock thread runs only for a known account, so the check is skipped for the
			// empty-id case above.
			tt.start();
			// The parameters are JSON-like text with single quotes. They are DES-encrypted,
			// URL-encoded as UTF-8 and sent as the single query value param. If encryption throws,
			// encryptParams keeps the value built in onCreate.
			stateUploadParams = "{userId:'" + userId
					+ "',state:'true',logintype:'0',restype:'0'}";
			try {
				encryptParams = "param="
						+ URLEncoder.encode(
								DesUtil.encryptDES(stateUploadParams,
										"CHANGEME"), "UTF-8");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// Writes the response into the result field before posting 3, so stateHandler never
			// reads it early.
			new Thread() {
				public void run() {
					result = NetUtil.stateUploadloginByGet(MainActivity.this,
							stateUploadUrl, encryptParams);
					Log.e("test", stateUploadUrl + encryptParams);
					stateHandler.sendEmptyMessage(3);
				};
			}.start();

			// 功能菜单项
			CommonDirectory c2 = new CommonDirectory("1002", "待办业务联系函");
			CommonDirectory c3 = new CommonDirectory("1004", "工单管理");
			CommonDirectory c4 = new CommonDirectory("1005", "新建隐患上报");
			CommonDirectory c5 = new CommonDirectory("1006", "系统公告");
			CommonDirectory c8 = new CommonDirectory("1009", "新建发电工单");
			CommonDirectory c6 = new CommonDirectory("1007", "系统设置");
			CommonDirectory c7 = new CommonDirectory("1008", "基础数据");
			CommonDirectory c20 = new CommonDirectory("1020", "问题反馈");
			CommonDirectory c30 = new CommonDirectory("1030", "发电告警");
			CommonDirectory c40 = new CommonDirectory("1040", "新建随工");
			CommonDirectory c50 = new CommonDirectory("1050", "挂牌督办");
			CommonDirectory c100 = new CommonDirectory("1000", "基站巡检");
			CommonDirectory[] items = null;
			int[] icons = null;
			// Each flag must be exactly "true" or "false"; any other value, including null,
			// matches no branch and passes null arrays to the adapter. The generator flag adds
			// codes 1009, 1030 and 1040, and the hazard flag adds 1005.
			String isCanNewFd = var.getIsCanNewFd();
			String isCanNewYh = var.getIsCanNewYh();
			if (isCanNewFd != null && isCanNewFd.equals("true")
					&& (isCanNewYh != null && isCanNewYh.equals("true"))) {// 可以新建发电工单和新建隐患
				// Icons pair with items by position, so both arrays keep the same length and
				// order: 12 here, then 9, 11 and 8 in the branches below.
				icons = new int[] {
				R.drawable.dwgd, R.drawable.yhsb, R.drawable.fdgd,
						R.drawable.jcsj, R.drawable.xtgg, R.drawable.xtsz,
						R.drawable.dbywlxh, R.drawable.wuhuang,
						R.drawable.yinhuan_96, R.drawable.gongdan,
						R.drawable.main, R.drawable.xjgl };

				items = new CommonDirectory[] {
				c3, c4, c8, c7, c5, c6, c2, c20, c30, c40, c50, c100
				};
			} else if ((isCanNewFd != null) && (isCanNewFd.equals("false"))
					&& (isCanNewYh != null && isCanNewYh.equals("true"))) {// 不能新建发电工单，可以新建隐患上报
				icons = new int[] {
				R.drawable.dwgd, R.drawable.yhsb, R.drawable.jcsj,
						R.drawable.xtgg, R.drawable.xtsz, R.drawable.dbywlxh,
						R.drawable.wuhuang, R.drawable.main, R.drawable.xjgl };
				items = new CommonDirectory[] {
				c3, c4, c7, c5, c6, c2, c20, c50, c100
				};
			} else if ((isCanNewFd != null && isCanNewFd.equals("true"))
					&& (isCanNewYh != null && isCanNewYh.equals("false"))) {// 可以新建发电工单-----------不可以新建隐患上报
				icons = new int[] {
				R.drawable.dwgd, R.drawable.fdgd, R.drawable.jcsj,
						R.drawable.xtgg, R.drawable.xtsz, R.drawable.dbywlxh,
						R.drawable.wuhuang, R.drawable.yinhuan_96,
						R.drawable.gongdan, R.drawable.main, R.drawable.xjgl };
				items = new CommonDirectory[] {
				c3, c8, c7, c5, c6, c2, c20, c30, c40, c50, c100
				};
			} else if ((isCanNewFd != null && isCanNewFd.equals("false"))
					&& (isCanNewYh != null && isCanNewYh.equals("false"))) {// 既不能新建隐患上报也不能新建发电工单
				items = new CommonDirectory[] {
				c3, c7, c5, c6, c2, c20, c50, c100
				};
				icons = new int[] {
				R.drawable.dwgd, R.drawable.jcsj, R.drawable.xtgg,
						R.drawable.xtsz, R.drawable.dbywlxh,
						R.drawable.wuhuang, R.drawable.main, R.drawable.xjgl };
			}
			// Kept in a field so numHandler can push pending counts into the grid after a later
			// onResume.
			adapter = new MainActivityAdapter(this, items, icons);
			GridView grid = (GridView) findViewById(R.id.gridview);
			grid.setAdapter(adapter);
			// Routes on the id the grid reports for the tapped cell, not on its position, so the
			// order of the arrays above does not affect routing.
			grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapter, View v,
						int index, long id) {
					if (id == 1004) {// go to gongdan guanli
						Intent sm = new Intent(MainActivity.this,
								GdManagerListActivity.class);
						// Most targets start with request code 100; settings (1007) and station
						// inspection (1000) use plain startActivity.
						MainActivity.this.startActivityForResult(sm, 100);
					} else if (id == 1005) {// go to Xinjian Yinhuan
						Intent sm = new Intent(MainActivity.this,
								SelectDanagerWorkListActivity.class);
						MainActivity.this.startActivityForResult(sm, 100);
					} else if (id == 1006) {// go to Xitong Gonggao
						Intent sm = new Intent(MainActivity.this,
								SystemNoticeActivity.class);
						MainActivity.this.startActivityForResult(sm, 100);
					} else if (id == 1007) {// go to Xitong Shezhi
						Intent sysintent = new Intent(MainActivity.this,
								SysSettingActivity.class);
						MainActivity.this.startActivity(sysintent);
					} else if (id == 1008) {// go to ji chu shu ju
						Intent sm = new Intent(MainActivity.this,
								BaseDataSearch.class);
						MainActivity.this.startActivityForResult(sm, 100);
					} else if (id == 1009) {// go to Xinjian Fadiangongdan
						Intent sm = new Intent(MainActivity.this,
								SelectGenerateActivity.class);
						MainActivity.this.startActivityForResult(sm, 100);
					} else if (id == 1002) {// go to daiban lianxihan
						Intent sm = new Intent(MainActivity.this,
								ScheduleContactActivity.class);
						MainActivity.this.startActivityForResult(sm, 100);
					} else if (id == 1020) {// go to wenti fankui
						Intent sm = new Intent(MainActivity.this,
								FaqMainActivity.class);
						MainActivity.this.startActivityForResult(sm, 100);
					} else if (id == 1030) {// go to fedian
						Intent sm = new Intent(MainActivity.this,
								FadianListActivity.class);
						MainActivity.this.startActivityForResult(sm, 100);
					} else if (id == 1040) {// go to 新建随工
						Intent sm = new Intent(MainActivity.this,
								SelectSuigongWorkListActivity.class);
						MainActivity.this.startActivityForResult(sm, 100);
					} else if (id == 1050) {// go to 挂牌督办
						Intent sm = new Intent(MainActivity.this,
								SupervisionMain.class);
						MainActivity.this.startActivityForResult(sm, 100);
					} else if (id == 1000
							&& var.getIsCanNewFd().equals("true")) {
						Intent sm = new Intent(MainActivity.this,
								CJZhuDListActivity.class);
						MainActivity.this.startActivity(sm);
					} else if (id == 1000
							&& var.getIsCanNewFd().equals("false")) {
						Intent intent = new Intent(MainActivity.this,
								StationListActivity.class);
						MainActivity.this.startActivity(intent);
					}
				}
			});
			// Registered only after the menu is built, so an activity that stopped at the empty-id
			// toast is not in that list.
			ApplicationManager.getInstances().addActivity(this);// 添加到内存退出操作中
		}
	}

	/**
	 * Back is consumed by returning true and replaced with a confirm dialog. Confirming calls
	 * System.exit(0), which ends the whole process, while cancel just closes the dialog. Other
	 * keys go to the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = true;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			AlertDialog menuDialog = new AlertDialog.Builder(this).create();
			menuDialog.setTitle("确认退出？");
			menuDialog.setCancelable(true);
			menuDialog.setCanceledOnTouchOutside(true);
			menuDialog.setButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					System.exit(0);
				}
			});

			menuDialog.setButton2("取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
						}
					});
			menuDialog.show();
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

	/**
	 * Builds the time-check progress dialog that logic() requests with showDialog(1); it can be
	 * neither canceled nor closed by touch, so only myhandler removes it.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (1) {
		case 1:
			dialog = ProgressDialog.show(this, "提示", "检查手机时间中...", false, false);
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	/**
	 * Checks for config.txt at a fixed path under the package's data directory, so
	 * createConfigfiles runs only when the file is absent.
	 */
	private boolean isfileexsit() { // 判断配置文件是否存在
		File f = new File("/data/data/com.caldanor.bss/files/" + "config.txt");
		return f.exists();
	}

	private boolean isgDanfile() {
		File f = new File("/data/data/com.caldanor.bss/files/"
				+ "wrkordconfig.txt");
		return f.exists();
	}

	/**
	 * The order matters. The layout comes before logic() looks up R.id.gridview, and the config
	 * files are written before later screens read them. The account step runs last, either through
	 * the platform callback or by calling logic() directly.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainactivitygridview);
		this.initTitle(allbackBtn, allquitBtn, alltitleTv, "网络代维管理平台", false);
		declareVar = (DeclareVar) getApplication();
		// Clears the current work order number each time this menu is created; onResume does the
		// same on return.
		declareVar.setWorkNo("");

		final String path = getResources().getString(R.string.serverpath);

		var = (DeclareVar) getApplication();
		// 启动位置上传服务
		var.uploadLocationService = new Intent(MainActivity.this,
				UploadLocationService.class);
		// The Intent is stored on the application object rather than in the uploadLocation field
		// of this activity.
		startService(var.uploadLocationService);
		CreateDB();
		// 创建配置文件
		Log.e("文件是否存在", "文件是否存在" + isfileexsit() + isgDanfile());
		// Each file is written only once. After that, a changed server path resource is not copied
		// into an existing file.
		if (!isfileexsit()) {
			createConfigfiles();
		}
		if (!isgDanfile()) {
			createGdanConfigfiles();
		}
		var = (DeclareVar) getApplication();

		// 状态上报
		stateUploadUrl = "http://" + path + "/gdatainf/recordLogin.do?";
		// logic() rebuilds this URL and the encrypted parameters with the account id before its
		// upload thread uses them.
		stateUploadParams = "{userId:'" + userId
				+ "',state:'true',logintype:'0',restype:'0'}";
		try {
			encryptParams = "param="
					+ URLEncoder.encode(
							DesUtil.encryptDES(stateUploadParams,
									"CHANGEME"), "UTF-8");
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		// Expected flow: onServiceConnected uploads the error log and asks for user info, then
		// onSuccess gets the account JSON. onFailure is treated like a failed bind and sends the
		// user back to login.
		Platform.PlatformCallback callback = new Platform.PlatformCallback() {
			private String login_url;// 验证url

			@Override
			public void onSuccess(String response) {
				if (!TextUtils.isEmpty(response)) {
					try {
						// 获得登陆信息
						JSONObject obj = new JSONObject(response);
						// Concatenating with an empty string turns a numeric or string userid into
						// text.
						oldUserId = "" + obj.get("userid");
						userName = obj.getString("useraccount");
						var.setAccounts(userName);
						password = obj.getString("password");
						ContentValues.USERNAME = userName;
						// All three of userid, account and password must be present; otherwise the
						// activity shows a toast and finishes, with no login screen opened.
						if (!TextUtils.isEmpty(userName)
								&& !TextUtils.isEmpty(password)
								&& !TextUtils.isEmpty(oldUserId)) {// 是否都获得了信息
							var.setOldId(oldUserId);
							var.setAccounts(userName);
							login_url = "http://"
									+ getResources().getString(R.string.serverpath)
									+ "/NetMaintain/controller/loginSso/";
							// Only the account name is sent to loginSso; the reply comes back
							// through the json field and showHandler.
							String params = "{username:'"
									+ userName
									+ "'}";
							// The network call runs off the UI thread, and an empty reply is
							// reported as JSON_ISNULL, which returns the user to login.
							new Thread() {
								public void run() {
									json = NetUtil.get(login_url, params);
									if (!TextUtils.isEmpty(json)) {
										showHandler
												.sendEmptyMessage(GET_ID_SUCCESS);
									} else {
										showHandler
												.sendEmptyMessage(JSON_ISNULL);
									}
								};
							}.start();
						} else {
							Toast.makeText(MainActivity.this, "登陆信息不全",
									Toast.LENGTH_SHORT).show();
							finish();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						Toast.makeText(MainActivity.this, "发生异常了",
								Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				}
			};

			@Override
			public void onFailure(String response) {
				// 获取登录账号失败，相当于服务绑定失败
				showHandler.sendEmptyMessage(SERVICES_BIND_FAILURE);
			}

			@Override
			public void onServiceConnected() {
				try {
					platform.uploadLog("", "", "", DeclareVar.LOG_PATH,
							DeclareVar.ERROR_FILENAME);
					Log.e("onServiceConnected", DeclareVar.LOG_PATH
							+ DeclareVar.ERROR_FILENAME);
				} catch (RemoteException e) {
					e.printStackTrace();
				}

				platform.getUserInfo(PACKAGE_NAME);
			};
		};

		// An existing login skips the platform service and builds the menu right away from values
		// already held in var.
		if (!var.isLogin()) {
			showProgressDialog(MainActivity.this);
			platform = Platform.getInstance(MainActivity.this, callback);
			platform.bindService();
		} else {
			logic();
		}
	}

	/**
	 * Runs on every onCreate and hands the full statement list to DBHelper, which creates the
	 * tables.
	 */
	private void CreateDB() {
		DBHelper dbhelper = new DBHelper(this);
		// The five gongchenCheck tables share one column layout, and gongchenCheckzf alone adds
		// five evaluation and alarm columns. Columns named with a stage suffix hold that stage's
		// record of one work order.
		String createsql[] = {
				"create table HN_XJdb (id integer primary key autoincrement,bscid text,executeData text,gpsData text,weidu text,jingdu text,image BLOB)",// 巡检
				"create table HN_XJdata (xjid integer,xjdata text,indexs integer,bscid text)",
				"create table yinhuan (id integer primary key autoincrement,city_id text,city_name text,county_id text,county_name text,stagnat_id text,stagnat_name text,bts_type text,bts_name text,wh_level text,pf_object_id text,pf_object_name text,Admi_timelimit text,danger_type text,danger_class text,longitude text,latitude text,danger_text text,report_man_id text,report_man text,report_date text,sound BLOB,image BLOB,imagepath text,remark text,dimension text,soundpath text)",// 隐患
				"create table  xunjjd (_id integer primary key autoincrement, user_id text, user_name text,  Hj_name text,  order_man text,  ordman_department text, tel_phone text,  zuanp_jy text, order_time text,key_ref text unique not null) ",
				" create table  xunjpf (_id integer primary key autoincrement, user_id text, user_name text,  Hj_name text,  order_man text,  ordman_department text, tel_phone text,  order_time text,key_ref text unique not null) ",
				" create table  xunjcf (_id integer primary key autoincrement,user_id text,user_name text, hj_name text, hand_man text, hand_depment text,tel_phone text, cf_time text, longitude text,dimension text,key_ref text unique not null)",
				// 抵站
				" create table  xunjdz (_id integer primary key autoincrement, user_id text, user_name text,  hj_name text,  hand_man text,  hand_depment text, tel_phone text,  hand_time text,  longitude text, dimension text,  If_position integer, lbs_longitude text, lbs_dimension text, lbs_time text, actual_pianc text, photo blob, photo_time text,key_ref text unique not null)",
				" create table  xunjwc (_id integer primary key autoincrement, user_id text, user_name text,  hj_name text,  hand_man text,  hand_depment text, tel_phone text,  finsh_time text,  longitude text, dimension text,  If_position text, lbs_longitude text, lbs_dimension text, lbs_time text, photo blob, photo_time text, actual_pianc,key_ref text unique not null)",
				"create table  daiweijd (_id integer primary key autoincrement, user_id text, user_name text,  hj_name text,  order_man text,  ordman_department text, tel_phone text,  order_time text, attach blob,key_ref text unique not null) ",
				"create table  daiweipf (_id integer primary key autoincrement, user_id text, user_name text,  hj_name text,  order_man text,  ordman_department text, tel_phone text,  order_time text, attach blob,key_ref text unique not null) ",
				" create table  daiweicf (_id integer primary key autoincrement,user_id text,user_name text, hj_name text, hand_man text, hand_depment text,tel_phone text, hand_time text, longitude text,dimension text,key_ref text unique not null)",
				" create table  daiweidz (_id integer primary key autoincrement, user_id text, user_name text,  hj_name text,  hand_man text,  hand_depment text, tel_phone text,  hand_time text,  longitude text, dimension text, key_ref text unique not null)",
				" create table  daiweiwc (_id integer primary key autoincrement, user_id text, user_name text,  hj_name text,  hand_man text,  hand_depment text, tel_phone text,  hand_time text,  longitude text, dimension text,  attach blob, key_ref text unique not null)",// 待维完成+图片
				// 维护工单
				"CREATE TABLE gongchenCheck (_id integer primary key autoincrement,"
						+ "workId TEXT,workType TEXT,workName TEXT, status TEXT, isZf TEXT, userId TEXT, userName TEXT,"
						+ " remark_jd TEXT, dateS_jd TEXT, hjName_jd TEXT, remark_cf TEXT, dateS_cf TEXT, hjName_cf TEXT,"
						+ " longti_cf TEXT, lati_cf TEXT, isGps_cf TEXT, lbsLongti_cf TEXT, lbsLati_cf TEXT,"
						+ " remark_dz TEXT, dateS_dz TEXT, hjName_dz TEXT, longti_dz TEXT, lati_dz TEXT, isPc_dz TEXT,"
						+ " realPc_dz TEXT, isGps_dz TEXT, lbsLongti_dz TEXT, lbsLati_dz TEXT, photoTime_dz TEXT,"
						+ " remark_ks TEXT, dateS_ks TEXT, hjName_ks TEXT, longti_ks TEXT, lati_ks TEXT, isPc_ks TEXT,"
						+ " realPc_ks TEXT, isGps_ks TEXT, lbsLongti_ks TEXT, lbsLati_ks TEXT, photoTime_ks TEXT,"
						+ " remark_wc TEXT, dateS_wc TEXT, hjName_wc TEXT, attachName_wc TEXT, attachPath_wc TEXT,"
						+ " photoPath_dz TEXT, photoPath_ks TEXT,longti_wc TEXT,lati_wc TEXT,isGps_wc TEXT,lbsLongti_wc TEXT,lbsLati_wc TEXT,photoTime_wc TEXT,lbsTime_wc TEXT,"
						+ "photoPath_wc TEXT,recordName_wc TEXT,recordPath_wc TEXT,state TEXT,isPc_wc TEXT,realPc_wc TEXT,actualProTime_jd TEXT,proTime_jd TEXT,"
						+ "actualProTime_cf TEXT,proTime_cf TEXT,fadianTime TEXT,oilMacId TEXT)",
						
				"CREATE TABLE gongchenCheckbd (_id integer primary key autoincrement,"
						+ "workId TEXT,workType TEXT,workName TEXT, status TEXT, isZf TEXT, userId TEXT, userName TEXT,"
						+ " remark_jd TEXT, dateS_jd TEXT, hjName_jd TEXT, remark_cf TEXT, dateS_cf TEXT, hjName_cf TEXT,"
						+ " longti_cf TEXT, lati_cf TEXT, isGps_cf TEXT, lbsLongti_cf TEXT, lbsLati_cf TEXT,"
						+ " remark_dz TEXT, dateS_dz TEXT, hjName_dz TEXT, longti_dz TEXT, lati_dz TEXT, isPc_dz TEXT,"
						+ " realPc_dz TEXT, isGps_dz TEXT, lbsLongti_dz TEXT, lbsLati_dz TEXT, photoTime_dz TEXT,"
						+ " remark_ks TEXT, dateS_ks TEXT, hjName_ks TEXT, longti_ks TEXT, lati_ks TEXT, isPc_ks TEXT,"
						+ " realPc_ks TEXT, isGps_ks TEXT, lbsLongti_ks TEXT, lbsLati_ks TEXT, photoTime_ks TEXT,"
						+ " remark_wc TEXT, dateS_wc TEXT, hjName_wc TEXT, attachName_wc TEXT, attachPath_wc TEXT,"
						+ " photoPath_dz TEXT, photoPath_ks TEXT,longti_wc TEXT,lati_wc TEXT,isGps_wc TEXT,lbsLongti_wc TEXT,lbsLati_wc TEXT,photoTime_wc TEXT,lbsTime_wc TEXT,"
						+ "photoPath_wc TEXT,recordName_wc TEXT,recordPath_wc TEXT,state TEXT,isPc_wc TEXT,realPc_wc TEXT,actualProTime_jd TEXT,proTime_jd TEXT,"
						+ "actualProTime_cf TEXT,proTime_cf TEXT,fadianTime TEXT,oilMacId TEXT)",

				"CREATE TABLE gongchenCheckgx (_id integer primary key autoincrement,"
						+ "workId TEXT,workType TEXT,workName TEXT, status TEXT, isZf TEXT, userId TEXT, userName TEXT,"
						+ " remark_jd TEXT, dateS_jd TEXT, hjName_jd TEXT, remark_cf TEXT, dateS_cf TEXT, hjName_cf TEXT,"
						+ " longti_cf TEXT, lati_cf TEXT, isGps_cf TEXT, lbsLongti_cf TEXT, lbsLati_cf TEXT,"
						+ " remark_dz TEXT, dateS_dz TEXT, hjName_dz TEXT, longti_dz TEXT, lati_dz TEXT, isPc_dz TEXT,"
						+ " realPc_dz TEXT, isGps_dz TEXT, lbsLongti_dz TEXT, lbsLati_dz TEXT, photoTime_dz TEXT,"
						+ " remark_ks TEXT, dateS_ks TEXT, hjName_ks TEXT, longti_ks TEXT, lati_ks TEXT, isPc_ks TEXT,"
						+ " realPc_ks TEXT, isGps_ks TEXT, lbsLongti_ks TEXT, lbsLati_ks TEXT, photoTime_ks TEXT,"
						+ " remark_wc TEXT, dateS_wc TEXT, hjName_wc TEXT, attachName_wc TEXT, attachPath_wc TEXT,"
						+ " photoPath_dz TEXT, photoPath_ks TEXT,longti_wc TEXT,lati_wc TEXT,isGps_wc TEXT,lbsLongti_wc TEXT,lbsLati_wc TEXT,photoTime_wc TEXT,lbsTime_wc TEXT,"
						+ "photoPath_wc TEXT,recordName_wc TEXT,recordPath_wc TEXT,state TEXT,isPc_wc TEXT,realPc_wc TEXT,actualProTime_jd TEXT,proTime_jd TEXT,"
						+ "actualProTime_cf TEXT,proTime_cf TEXT,fadianTime TEXT,oilMacId TEXT)",

				"CREATE TABLE gongchenCheckzf (_id integer primary key autoincrement,"
						+ "workId TEXT,workType TEXT,workName TEXT, status TEXT, isZf TEXT, userId TEXT, userName TEXT,"
						+ " remark_jd TEXT, dateS_jd TEXT, hjName_jd TEXT, remark_cf TEXT, dateS_cf TEXT, hjName_cf TEXT,"
						+ " longti_cf TEXT, lati_cf TEXT, isGps_cf TEXT, lbsLongti_cf TEXT, lbsLati_cf TEXT,"
						+ " remark_dz TEXT, dateS_dz TEXT, hjName_dz TEXT, longti_dz TEXT, lati_dz TEXT, isPc_dz TEXT,"
						+ " realPc_dz TEXT, isGps_dz TEXT, lbsLongti_dz TEXT, lbsLati_dz TEXT, photoTime_dz TEXT,"
						+ " remark_ks TEXT, dateS_ks TEXT, hjName_ks TEXT, longti_ks TEXT, lati_ks TEXT, isPc_ks TEXT,"
						+ " realPc_ks TEXT, isGps_ks TEXT, lbsLongti_ks TEXT, lbsLati_ks TEXT, photoTime_ks TEXT,"
						+ " remark_wc TEXT, dateS_wc TEXT, hjName_wc TEXT, attachName_wc TEXT, attachPath_wc TEXT,"
						+ " photoPath_dz TEXT, photoPath_ks TEXT,longti_wc TEXT,lati_wc TEXT,isGps_wc TEXT,lbsLongti_wc TEXT,lbsLati_wc TEXT,photoTime_wc TEXT,lbsTime_wc TEXT,"
						+ "photoPath_wc TEXT,recordName_wc TEXT,recordPath_wc TEXT,state TEXT,isPc_wc TEXT,realPc_wc TEXT,actualProTime_jd TEXT,proTime_jd TEXT,"
						+ "actualProTime_cf TEXT,proTime_cf TEXT,fadianTime TEXT,oilMacId TEXT,evaluateValue TEXT,otherValue TEXT,reason TEXT,isManual TEXT,alarmClearTime TEXT)",

				"CREATE TABLE gongchenCheckjk (_id integer primary key autoincrement,"
						+ "workId TEXT,workType TEXT,workName TEXT, status TEXT, isZf TEXT, userId TEXT, userName TEXT,"
						+ " remark_jd TEXT, dateS_jd TEXT, hjName_jd TEXT, remark_cf TEXT, dateS_cf TEXT, hjName_cf TEXT,"
						+ " longti_cf TEXT, lati_cf TEXT, isGps_cf TEXT, lbsLongti_cf TEXT, lbsLati_cf TEXT,"
						+ " remark_dz TEXT, dateS_dz TEXT, hjName_dz TEXT, longti_dz TEXT, lati_dz TEXT, isPc_dz TEXT,"
						+ " realPc_dz TEXT, isGps_dz TEXT, lbsLongti_dz TEXT, lbsLati_dz TEXT, photoTime_dz TEXT,"
						+ " remark_ks TEXT, dateS_ks TEXT, hjName_ks TEXT, longti_ks TEXT, lati_ks TEXT, isPc_ks TEXT,"
						+ " realPc_ks TEXT, isGps_ks TEXT, lbsLongti_ks TEXT, lbsLati_ks TEXT, photoTime_ks TEXT,"
						+ " remark_wc TEXT, dateS_wc TEXT, hjName_wc TEXT, attachName_wc TEXT, attachPath_wc TEXT,"
						+ " photoPath_dz TEXT, photoPath_ks TEXT,longti_wc TEXT,lati_wc TEXT,isGps_wc TEXT,lbsLongti_wc TEXT,lbsLati_wc TEXT,photoTime_wc TEXT,lbsTime_wc TEXT,"
						+ "photoPath_wc TEXT,recordName_wc TEXT,recordPath_wc TEXT,state TEXT,isPc_wc TEXT,realPc_wc TEXT,actualProTime_jd TEXT,proTime_jd TEXT,"
						+ "actualProTime_cf TEXT,proTime_cf TEXT,fadianTime TEXT,oilMacId TEXT)",

				"create table xunjianCheck(_id integer  primary key autoincrement,workId TEXT,groupId TEXT,userId TEXT,"
						+ "userName TEXT,workType TEXT,firstN TEXT,secondN TEXT,controlType TEXT,nameZB TEXT,controlValue TEXT,"
						+ "controlName TEXT,controlId TEXT,controlCheck TEXT)",

				// 发电机油机工单
				"create table oilmacInfo (_id integer  primary key autoincrement,oilName TEXT,"
						+ "oilId TEXT,oilPower TEXT)",

				// 故障上报
				"create table guzhangTable1(_id integer  primary key autoincrement,name TEXT)",
				"create table guzhangTable2(_id integer  primary key autoincrement,name TEXT)",
				"create table guzhangTable3(_id integer  primary key autoincrement,name TEXT)",
				"create table guzhangFacturers(_id integer  primary key autoincrement,MANUFACTURER TEXT,BOARDTYPE TEXT)",
				"create table wcWork(_id integer  primary key autoincrement,title TEXT,type TEXT,num TEXT,time TEXT)",// 完成工单
				"create table wcWorkX(_id integer  primary key autoincrement,title TEXT,type TEXT,num TEXT,time TEXT)",// 完成工单

		};
		// setSql must come before CreateTable, since CreateTable works on the statements set here.
		dbhelper.setSql(createsql);
		dbhelper.CreateTable();
	}

	/**
	 * Runs on each return to the menu. It clears the work number and, when an account id is known,
	 * fetches the pending counts on a worker thread for numHandler.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		declareVar = (DeclareVar) getApplication();
		declareVar.setWorkNo("");// 初始化工单号
		new Thread() {
			public void run() {
				if (!TextUtils.isEmpty(var.getacountID())) {
					// 获取待办数量
					String jsonStr = NetUtil
							.get("http://"
									+ getResources().getString(
											R.string.serverpath)
									+ "/NetMaintain/GdMobileController/getMyTaskTotal/",
									"{userId:'" + var.getacountID() + "'}");
					// No message is sent for an empty reply, so the grid keeps its previous
					// counts.
					if (!TextUtils.isEmpty(jsonStr)) {
						Message msg = Message.obtain();
						msg.obj = jsonStr;
						numHandler.sendMessage(msg);
					}
				}
			};
		}.start();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Creates the dialog at most once. It skips creation while finishing and returns if none
	 * exists; otherwise it shows the existing dialog again.
	 */
	protected void showProgressDialog(Context context) {
		if (!isFinishing() && progressDialog == null) {// 保证只生成一个对话框
			progressDialog = ProgressDialog.show(context, "请稍候", "正在获取账号……");
		}
		if (progressDialog == null) {
			return;
		}
		progressDialog.show();
	}

	/**
	 * Safe to call repeatedly; showHandler calls it for every message even when no dialog was
	 * created.
	 */
	protected void closeProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * The list order carries meaning: the work order count (gdNum) comes first and the contact
	 * letter count (busNum) second. A missing key throws JSONException and nothing updates. The
	 * adapter is null until logic() builds the menu, and in that case the counts are dropped.
	 */
	private Handler numHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String json = (String) msg.obj;
			try {
				JSONObject obj = new JSONObject(json);
				String workListNum = obj.getString("gdNum");
				String contactNum = obj.getString("busNum");
				List<String> numbers = new ArrayList<String>();
				numbers.add(workListNum);
				numbers.add(contactNum);
				if (adapter != null) {
					adapter.setNumbers(numbers);
					adapter.notifyDataSetChanged();// 在这里添加数据并且更新
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		};
	};

	/**
	 * Writes the server path resource into config.txt in private mode. The finally block closes
	 * the writer when writing fails partway.
	 */
	private void createConfigfiles() {// 隐患上报配置文件
		OutputStreamWriter osw = null;
		final String path = getResources().getString(R.string.serverpath);
		try {
			FileOutputStream fs = openFileOutput("config.txt",
					Context.MODE_PRIVATE);
			osw = new OutputStreamWriter(fs);
			osw.write(path, 0, path.length());
			osw.flush();
			osw.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (osw != null) {
					osw.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same steps as createConfigfiles, but it writes the gdanpath resource into wrkordconfig.txt.
	 */
	private void createGdanConfigfiles() {// 工单配置文件
		OutputStreamWriter osw = null;
		final String path = getResources().getString(R.string.gdanpath);
		try {
			FileOutputStream fs = openFileOutput("wrkordconfig.txt",
					Context.MODE_PRIVATE);
			osw = new OutputStreamWriter(fs);
			osw.write(path, 0, path.length());
			osw.flush();
			osw.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (osw != null) {
					osw.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Stops only the services this activity started: stateService is set by stateHandler, and
	 * uploadLocation only if assigned.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (stateService != null) {
			stopService(stateService);// 服务用于状态上报
		}
		if (uploadLocation != null) {
			stopService(uploadLocation);
		}
	}
}
