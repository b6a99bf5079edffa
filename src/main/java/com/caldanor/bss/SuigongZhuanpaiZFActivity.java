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
import java.util.Iterator;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Description:随工工单转派(直放站及室分与Wlan专用)
 */
public class SuigongZhuanpaiZFActivity extends all {

	private Handler pdHandler, spinnerhandler;// 进度条异步显示处理器

	private Button allbackBtn, allquitBtn;// 头部按钮全局变量
	private TextView alltitleTv;// 标题全局变量

	private Spinner daiWeiManSP;// 代维人Spinner
	private TextView zhuanpaiTV, daiweiTv;// 各个控件标题

	private EditText zhuanpaiET;// 转派意见
	private Button okBtn, backBtn;// 确定按钮全局变量
	private int displayWidth, displayHeight;// 屏幕宽高
	private SuigongListDetailInfo suigongListDetailInfo;
	private String detailStr, userId, userName, workid, worktype, jdProTime,
			zpTime, submitData;
	private DeclareVar declareVar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		declareVar = (DeclareVar) getApplication();
		userId = declareVar.getacountID();
		userName = declareVar.getAccounts();
		Intent it = getIntent();
		detailStr = it.getStringExtra("detailStr");
		workid = it.getStringExtra("workid");
		worktype = it.getStringExtra("worktype");
		jdProTime = it.getStringExtra("jdProTime");
		zpTime = it.getStringExtra("zpTime");

		displayWidth = CommonMethodsUtil.getScreenSizeW(this);// 获取屏幕宽高
		displayHeight = CommonMethodsUtil.getScreenSizeH(this);

		pdHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				// Message codes: 0 and -1 show and dismiss the loading dialog (id 1), 2 and -2
				// show and dismiss the submit dialog (id 2), 3 is success, 4 is a reply other than
				// "success", and 5 is a non-200 status or an exception.
				if (msg.what == 0) {
					showDialog(1);
				} else if (msg.what == -1) {
					dismissDialog(1);
				} else if (msg.what == 2) {
					showDialog(2);
				} else if (msg.what == -2) {
					dismissDialog(2);
				} else if (msg.what == 3) {// 转派成功

					Toast.makeText(SuigongZhuanpaiZFActivity.this, "转派成功！",
							Toast.LENGTH_LONG).show();
					Intent it = new Intent(SuigongZhuanpaiZFActivity.this,
							ZFWorkOrderActivity.class);
					startActivity(it);
					finish();

				} else if (msg.what == 4) {
					// Codes 4 and 5 re-enable the button that the click handler disabled, so the
					// user can retry.
					okBtn.setEnabled(true);
					okBtn.setClickable(true);
					Toast.makeText(SuigongZhuanpaiZFActivity.this, "转派失败！",
							Toast.LENGTH_LONG).show();
				} else if (msg.what == 5) {
					okBtn.setEnabled(true);
					okBtn.setClickable(true);
					Toast.makeText(SuigongZhuanpaiZFActivity.this,
							"连接异常，请检查你当前网络状态", Toast.LENGTH_LONG).show();
				}

			}
		};

		LinearLayout mainLayout = createMainLayout();// onCreate时创建主要容器mainLayout
		setContentView(mainLayout);
		allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv, "工单详情",
				true);
		allbackBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Type typelist = new TypeToken<SuigongListDetailInfo>() {
		}.getType();
		Gson gson = new Gson();
		try {
			// A malformed detail string leaves suigongListDetailInfo null.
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
			// When suigongListDetailInfo is null, the resulting exception is caught below, so the
			// table stays empty and the rest of the form is still built.
			for (Iterator iterator = suigongListDetailInfo.getDetaillist()
					.iterator(); iterator.hasNext();) {
				XunjianDetailKeyValue xdkv = (XunjianDetailKeyValue) iterator
						.next();
				tab.addView(createDetailItem(xdkv));

			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		LinearLayout linearLayout2 = createBottomLayout();

		daiWeiManSP = createManSpinner();// 代维人spinner
		daiweiTv = createTitle(getResources().getString(R.string.daiweiman));// 代维人title
		linearLayout2.addView(daiweiTv);
		linearLayout2.addView(daiWeiManSP);
		mainLayout.addView(linearLayout2);

		LinearLayout linearLayout3 = createBottomLayout();

		zhuanpaiTV = createTitle(getResources().getString(R.string.zhuanpaioption));// 转派意见title
		zhuanpaiET = createRemarkEditText();
		linearLayout3.addView(zhuanpaiTV);
		linearLayout3.addView(zhuanpaiET);
		mainLayout.addView(linearLayout3);

		LinearLayout linearLayout1 = createBottomLayout();
		okBtn = createButtonHjItem(getResources().getString(R.string.xunjianok));
		backBtn = createButtonHjItem(getResources().getString(
				R.string.xuanjianback));

		linearLayout1.addView(okBtn);
		linearLayout1.addView(backBtn);

		mainLayout.addView(linearLayout1);// 把底部布局添加到主容器中

		// 下拉框数据刷新
		spinnerhandler = new Handler(getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				ArrayAdapter<ValuesUtil> cityad = (ArrayAdapter<ValuesUtil>) msg.obj;
				// A null adapter means no team members were returned, so OK stays disabled and no
				// hand-over can be submitted.
				if (cityad != null) {
					daiWeiManSP.setAdapter(cityad);
				} else {
					Toast.makeText(SuigongZhuanpaiZFActivity.this,
							"无组员信息，请联系代维负责人！", Toast.LENGTH_LONG).show();
					okBtn.setEnabled(false);
					okBtn.setClickable(false);
				}

				// The loading dialog is dismissed on both branches, because code 0 was sent before
				// the lookup started.
				pdHandler.sendEmptyMessage(-1);
			}
		};

		// The member lookup runs off the main thread, and the result is passed back through
		// spinnerhandler so the Spinner is only touched on the main looper.
		new Thread(new Runnable() {
			public void run() {
				pdHandler.sendEmptyMessage(0);
				ArrayAdapter<ValuesUtil> cityad = ArrayValueCommon
						.getInstances().getDaiWeiManZF(
								SuigongZhuanpaiZFActivity.this,
								declareVar.getacountID());
				Message msg = spinnerhandler.obtainMessage();
				msg.what = 0;
				msg.obj = cityad;
				spinnerhandler.sendMessage(msg);
			}
		}).start();

		initControllerListener();// 控件事件处理

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only ids 1 and 2 produce a dialog; any other id returns null. Both dialogs are
		// indeterminate and cannot be cancelled.
		ProgressDialog dialog = null;
		switch (id) {
		case 1:
			dialog = ProgressDialog.show(this, "提示", "数据加载中...", true, false);
			break;
		case 2:
			dialog = ProgressDialog.show(this, "提示", "数据提交中...", true, false);
			break;
		default:
			break;
		}

		return dialog;
	}

	// 控件事件监听处理
	private void initControllerListener() {

		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Clicks that come too close together are ignored, and the button is disabled
				// before the thread starts, so one tap sends at most one request.
				if (!CommonMethodsUtil.isFastDoubleClick()) {
					okBtn.setEnabled(false);
					okBtn.setClickable(false);

					Thread submitT = new Thread(new Runnable() {
						@Override
						public void run() {

							// The selection is read on the worker thread. It relies on the Spinner
							// holding a ValuesUtil, which is set only when the member lookup
							// returned an adapter.
							ValuesUtil selected = (ValuesUtil) daiWeiManSP
									.getSelectedItem();
							JsonObject process = new JsonObject();
							process.addProperty("acceptorId",
									String.valueOf(selected.getValue()));
							process.addProperty("acceptorName",
									String.valueOf(selected.getText()));
							process.addProperty("opnion", zhuanpaiET.getText()
									.toString());
							JsonArray processInfo = new JsonArray();
							processInfo.add(process);
							JsonObject data = new JsonObject();
							data.addProperty("workId", String.valueOf(workid));
							// isZf is always sent as the string "true", and every value is sent as
							// a string. String.valueOf turns a null extra into "null".
							data.addProperty("isZf", "true");
							data.addProperty("userId", String.valueOf(userId));
							data.addProperty("empName", String.valueOf(userName));
							data.addProperty("zpProTime",
									String.valueOf(jdProTime));
							data.addProperty("zpActualTime",
									String.valueOf(zpTime));
							data.add("processInfo", processInfo);
							submitData = new Gson().toJson(data);
							pdHandler.sendEmptyMessage(2);
							ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
							nameValuePair.add(new BasicNameValuePair(
									"submitData", submitData));

							// The configured server path must have the form host:port. Only the
							// first two parts after splitting on ":" are used.
							String sp[] = ConfigUtils.getInstances()
									.getServerPath(
											SuigongZhuanpaiZFActivity.this)
									.split(":");
							String path = "http://%1$s:%2$s/NetMaintain/arteryWithworkersController/dealTask/";
							String paths = String.format(path, sp[0], sp[1]);

							HttpClient httpclient = new DefaultHttpClient();
							// 180000 ms is 3 minutes, for both connecting and waiting on the
							// response.
							httpclient.getParams().setParameter(
									"http.connection.timeout", 180000); // 连接超时
							httpclient.getParams().setParameter(
									"http.socket.timeout", 180000);// 响应超时
							HttpPost httppost = new HttpPost(paths);

							try {
								httppost.setEntity(new UrlEncodedFormEntity(
										nameValuePair, "utf-8"));

								HttpResponse response = httpclient
										.execute(httppost);
								if (response.getStatusLine().getStatusCode() == 200) {
									// -2 is queued before the result code on the same handler, so
									// the submit dialog closes before the toast or the screen
									// change.
									pdHandler.sendEmptyMessage(-2);
									HttpEntity entity = response.getEntity();
									// Only a response body exactly equal to "success" counts as
									// success. Any other body, even with status 200, is reported
									// as a failed hand-over.
									if (EntityUtils.toString(entity).equals(
											"success")) {
										pdHandler.sendEmptyMessage(3);
									} else {
										pdHandler.sendEmptyMessage(4);
									}
								} else {
									pdHandler.sendEmptyMessage(-2);
									pdHandler.sendEmptyMessage(5);
								}

							} catch (Exception e) {
								// Encoding, connection and read errors are all reported the same
								// way as a non-200 status.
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

		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// finish() is called before passing the key on, so back always closes this screen,
			// even while a request is still running.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
