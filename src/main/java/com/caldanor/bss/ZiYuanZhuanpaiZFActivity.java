/*
 * Shows a work order's detail rows and lets the user reassign it to another maintenance person
 * with a reason, then posts the reassignment to the server. onCreate decodes the detail JSON
 * passed in the intent into a table, adds the person spinner, reason box and buttons, and loads
 * the candidate list on a background thread that hands the adapter to spinnerhandler on the main
 * looper. The OK button builds a JSON payload and posts it on a worker thread. Progress dialogs
 * and result toasts are driven by integer codes sent to pdHandler, so worker threads never touch
 * views directly.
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
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
 * The views set up here come from helpers such as initTitle, createMainLayout and
 * createBottomLayout that this class calls but does not define.
 */
public class ZiYuanZhuanpaiZFActivity extends all {

	private Button allbackBtn;
	private Button allquitBtn;
	private TextView alltitleTv;
	private DeclareVar declareVar;

	private Spinner daiWeiManSP;
	private TextView daiweiTv;
	private TextView zhuanpaiTV;
	private EditText zhuanpaiET;
	private ZiYuanDetailListInfo ziYuanDetailListInfo;
	private String detailStr;
	private String workid;
	private String worktype;
	private String submitData;
	private String userId;
	private String userName;
	private Button okBtn;
	private Button backBtn;
	private int displayWidth;
	private int displayHeight;
	/**
	 * Created in onCreate on the main thread, so it runs there; codes 0/-1 show and hide the
	 * loading dialog, 2/-2 the submit dialog, and 3, 4 and 5 report success, rejection and
	 * connection error.
	 */
	private Handler pdHandler;
	private Handler spinnerhandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/*
		 * 设置全局实例
		 */
		declareVar = (DeclareVar) getApplication();

		// 获取userId、userName
		userId = declareVar.getacountID();
		userName = declareVar.getAccounts();
		// 获取详细信息集合
		detailStr = getIntent().getStringExtra("detailStr");
		// 获取workId
		workid = getIntent().getStringExtra("workid");
		// 获取workType
		worktype = getIntent().getStringExtra("worktype");
		// 获取当前手机屏幕大小
		displayWidth = CommonMethodsUtil.getScreenSizeW(this);
		displayHeight = CommonMethodsUtil.getScreenSizeH(this);
		/**
		 * 消息处理对象
		 */
		pdHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0) { // 打开加载进度条
					// The first showDialog for an id calls onCreateDialog with that id;
					// dismissDialog needs the same id later.
					showDialog(1);
				} else if (msg.what == -1) { // 取消加载进度条
					dismissDialog(1);
				} else if (msg.what == 2) {// 打开提交进度条
					showDialog(2);
				} else if (msg.what == -2) { // 取消提交进度条
					dismissDialog(2);
				} else if (msg.what == 3) {// 提交成功
					Toast.makeText(ZiYuanZhuanpaiZFActivity.this, "转派成功！",
							Toast.LENGTH_LONG).show();
					// On success the user is sent to the work order list, and this screen is
					// closed.
					Intent it = new Intent(ZiYuanZhuanpaiZFActivity.this,
							ZFWorkOrderActivity.class);
					startActivity(it);
					ZiYuanZhuanpaiZFActivity.this.finish();
				} else if (msg.what == 4) {// 提交失败
					// The button was disabled when clicked, so it is enabled again here and on
					// code 5 to allow a retry.
					okBtn.setEnabled(true);
					okBtn.setClickable(true);
					Toast.makeText(ZiYuanZhuanpaiZFActivity.this, "转派失败！",
							Toast.LENGTH_LONG).show();
				} else if (msg.what == 5) {// 连接异常
					okBtn.setEnabled(true);
					okBtn.setClickable(true);
					Toast.makeText(ZiYuanZhuanpaiZFActivity.this,
							"连接异常，请检查你当前网络状态", Toast.LENGTH_LONG).show();
				}
			}
		};
		LinearLayout mainLayout = createMainLayout();

		setContentView(mainLayout);

		allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv,
				"工单详情", true);
		allbackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ZiYuanZhuanpaiZFActivity.this.finish();
			}
		});
		// 转换获取的详细信息至ziYuanDetailListInfo对象
		Type typelist = new TypeToken<ZiYuanDetailListInfo>() {
		}.getType();
		Gson gson = new Gson();
		// Malformed JSON leaves the info null, and Gson also returns null for a null detailStr;
		// the loop below then throws, is caught, and the table stays empty.
		try {
			ziYuanDetailListInfo = gson.fromJson(detailStr, typelist);
		} catch (JsonSyntaxException e1) {
			ziYuanDetailListInfo = null;
			e1.printStackTrace();
		}

		TableLayout tab = new TableLayout(this);
		// 设置每列都自动填充
		tab.setStretchAllColumns(true);

		// 创建表格父容器
		ScrollView scrollView = createParentScrollLayout(tab, displayHeight);

		mainLayout.addView(scrollView);
		try {
			// 遍历详细信息
			Iterator<XunjianDetailKeyValue> it = ziYuanDetailListInfo
					.getDetaillist().iterator();
			while (it.hasNext()) {
				XunjianDetailKeyValue xdkv = it.next();
				// 创建对应详细条目TableRow
				tab.addView(createDetailItem(xdkv));
			}

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// 代为处理人、转派原因
		LinearLayout linearLayout2 = createBottomLayout();
		daiWeiManSP = createManSpinner();
		TextView daiweiTv = createTitle(getResources().getString(R.string.daiweiman));
		linearLayout2.addView(daiweiTv);
		linearLayout2.addView(daiWeiManSP);
		
		mainLayout.addView(linearLayout2);

		LinearLayout linearLayout3 = createBottomLayout();
		TextView zhuanpaiTV = createTitle(getResources().getString(
				R.string.zhuanpaioption));
		zhuanpaiET = createRemarkEditText();
		linearLayout3.addView(zhuanpaiTV);
		linearLayout3.addView(zhuanpaiET);
		mainLayout.addView(linearLayout3);

		LinearLayout linearLayout1 = createBottomLayout();
		okBtn = createButtonHjItem(getResources().getString(R.string.xunjianok));
		backBtn = createButtonHjItem(getResources()
				.getString(R.string.xuanjianback));
		linearLayout1.addView(okBtn);
		linearLayout1.addView(backBtn);
		mainLayout.addView(linearLayout1);
		// Bound to the main looper so the adapter built on the loader thread is applied on the UI
		// thread. A null adapter means no team members, so OK is disabled for good. Both branches
		// dismiss the loading dialog opened by code 0.
		spinnerhandler = new Handler(getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				@SuppressWarnings("unchecked")
				ArrayAdapter<ValuesUtil> cityad = (ArrayAdapter<ValuesUtil>) msg.obj;
				if (null != cityad) {
					daiWeiManSP.setAdapter(cityad);
				} else {
					Toast.makeText(ZiYuanZhuanpaiZFActivity.this,
							"无组员信息，请联系代维负责人！", Toast.LENGTH_LONG).show();
					okBtn.setEnabled(false);
					okBtn.setClickable(false);
				}
				pdHandler.sendEmptyMessage(-1);
			}
		};
		// Loads the candidate people off the main thread; it opens the loading dialog first, and
		// spinnerhandler closes it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				pdHandler.sendEmptyMessage(0);
				ArrayAdapter<ValuesUtil> cityad = ArrayValueCommon
						.getInstances().getDaiWeiManZF(
								ZiYuanZhuanpaiZFActivity.this,
								declareVar.getacountID());
				Message msg = spinnerhandler.obtainMessage();
				msg.what = 0;
				msg.obj = cityad;
				spinnerhandler.sendMessage(msg);
			}
		}).start();

		// 注册监听事件
		initControllerListener();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Ids other than 1 and 2 return null. Both dialogs are indeterminate and cannot be
		// cancelled by the user.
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
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The fast double-click check and the disabled button together stop a second
				// submission while one is running.
				if (!CommonMethodsUtil.isFastDoubleClick()) {
					okBtn.setEnabled(false);
					okBtn.setClickable(false);

					Thread submitT = new Thread(new Runnable() {
						public void run() {

							Date date = new Date();
							SimpleDateFormat sdf = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss");
							String dateS = sdf.format(date);
							ValuesUtil selectedMan = (ValuesUtil) daiWeiManSP
									.getSelectedItem();
							// A LinkedHashMap keeps the JSON keys in insertion order.
							Map<String, String> processItem = new LinkedHashMap<String, String>();
							// 下一节点处理人
							processItem.put("acceptorId",
									String.valueOf(selectedMan.getValue()));
							// 下一节点处理人名称
							processItem.put("acceptorName",
									String.valueOf(selectedMan.getText()));
							// 代维转派意见
							processItem.put("opnion", zhuanpaiET.getText()
									.toString());
							List<Map<String, String>> processInfo = new ArrayList<Map<String, String>>();
							processInfo.add(processItem);
							// Serialized as, for example,
							// {"workId":"...","isZf":"true","userId":"...","empName":"...","dateS":"yyyy-MM-dd
							// HH:mm:ss","processInfo":[{"acceptorId":...,"acceptorName":...,"opnion":...}]},
							// sent as the single form field submitData.
							Map<String, Object> dataMap = new LinkedHashMap<String, Object>();
							// 工单ID
							dataMap.put("workId", String.valueOf(workid));
							dataMap.put("isZf", "true");
							dataMap.put("userId", String.valueOf(userId));
							// 当前登录人
							dataMap.put("empName", String.valueOf(userName));
							// 当前时间
							dataMap.put("dateS", dateS);
							dataMap.put("processInfo", processInfo);
							submitData = new Gson().toJson(dataMap);
							pdHandler.sendEmptyMessage(2);
							ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
							nameValuePair.add(new BasicNameValuePair(
									"submitData", submitData));
							// 设置服务器地址
							String serverPath = ConfigUtils.getInstances()
									.getServerPath(
											ZiYuanZhuanpaiZFActivity.this);
							String[] sp = serverPath.split(":");
							String path = "http://" + "%1$s:%2$s/NetMaintain/arteryResourceCheckController/dealTask/";
							path = String.format(path, sp[0], sp[1]);
							// Connect and read timeouts are both 60 seconds.
							HttpClient httpclient = new DefaultHttpClient();

							// 请求超时
							httpclient.getParams().setParameter(
									CoreConnectionPNames.CONNECTION_TIMEOUT,
									60 * 1000);
							// 读取超时
							httpclient.getParams().setParameter(
									CoreConnectionPNames.SO_TIMEOUT, 60 * 1000);
							HttpPost httppost = new HttpPost(path);

							try {
								httppost.setEntity(new UrlEncodedFormEntity(
										nameValuePair, "utf-8"));

								HttpResponse response = httpclient
										.execute(httppost);
								// Only status 200 with a body of exactly "success" counts as
								// success. Any other 200 body sends code 4, and a non-200 status
								// or an exception sends code 5. The submit dialog is always
								// dismissed first.
								if (response.getStatusLine().getStatusCode() == 200) {
									pdHandler.sendEmptyMessage(-2);
									HttpEntity entity = response.getEntity();

									String str = EntityUtils.toString(entity);

									if (str.equals("success")) {
										pdHandler.sendEmptyMessage(3);
										// The activity is finished here on the worker thread as
										// well as in the code-3 handler.
										ZiYuanZhuanpaiZFActivity.this.finish();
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
							} finally {
								// Shutting down the connection manager releases the connections of
								// this one-off client.
								if (httpclient != null) {
									httpclient.getConnectionManager().shutdown();
								}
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
				ZiYuanZhuanpaiZFActivity.this.finish();
			}
		});
	}

	/**
	 * The back key finishes the activity and still passes the event to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
