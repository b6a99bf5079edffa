/*
 * Shows a work order's details and reassigns it to another maintenance person chosen from a
 * spinner, with a required reassignment opinion. In onCreate the "detailStr" JSON extra is parsed
 * with Gson and each key-value entry becomes a table row, while a worker thread loads the
 * candidate adapter and hands it to spinnerhandler on the main looper. When OK is pressed a second
 * worker thread builds the submitData string and posts it as a form field to one of two server
 * endpoints, chosen by the "source" extra. Worker threads affect the UI only through pdHandler
 * codes: 0/-1 show and hide the loading dialog, 2/-2 show and hide the submit dialog, 3 means
 * success, 4 means the server refused, and 5 means an HTTP or connection error.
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
import com.caldanor.bss.common.XunJianListDetailInfo;
import com.caldanor.bss.common.XunjianDetailKeyValue;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;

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
 * 巡检中转派Activity，含数据获取处理
 */
public class ZhuanPaiZFActivity extends all {
	/**
	 * Application object that supplies the logged-in account ID and account name.
	 */
	private DeclareVar declareVar;
	private Spinner daiWeiManSP;
	private EditText zhuanpaiET;
	private Button okBtn, backBtn, allbackBtn, allquitBtn;
	private TextView alltitleTv;
	private int displayWidth, displayHeight;

	private Handler pdHandler, spinnerhandler;
	private String userName, submitData, userId;
	private TextView zhuanpaiTV, daiweiTv;
	/**
	 * All of these except state come from intent extras; state is filled from the parsed detail
	 * object.
	 */
	private String detailStr, workid, workType, state, baseLongti, baseLati;
	private XunJianListDetailInfo xunJianListDetailInfo;
	private String source;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		declareVar = (DeclareVar) getApplication();
		userId = declareVar.getacountID();
		userName = declareVar.getAccounts();
		source = getIntent().getStringExtra("source");
		detailStr = getIntent().getStringExtra("detailStr");
		workid = getIntent().getStringExtra("workid");
		workType = getIntent().getStringExtra("workType");
		baseLongti = getIntent().getStringExtra("baseLontitude");
		baseLati = getIntent().getStringExtra("baseLatitude");
		// 获取屏幕的宽度
		displayWidth = CommonMethodsUtil.getScreenSizeW(this);
		// 获取屏幕的高度
		displayHeight = CommonMethodsUtil.getScreenSizeH(this);
		// Created on the UI thread with the default constructor, so it runs on the main looper and
		// worker threads can post codes to it safely.
		pdHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0) {
					showDialog(1);
				} else if (msg.what == -1) {
					dismissDialog(1);
				} else if (msg.what == 2) {
					showDialog(2);
				} else if (msg.what == -2) {
					dismissDialog(2);
				} else if (msg.what == 3) {
					Toast.makeText(ZhuanPaiZFActivity.this, "转派成功!",
							Toast.LENGTH_LONG).show();
					Intent it = new Intent();
					// A "daiwei" source returns to the work order screen; any other value,
					// including null, returns to the base station screen.
					if ("daiwei".equals(source)) {
						it.setClass(ZhuanPaiZFActivity.this,
								ZFWorkOrderActivity.class);
					} else {
						it.setClass(ZhuanPaiZFActivity.this,
								ZFBaseStationActivity.class);
					}
					startActivity(it);
					finish();
				} else if (msg.what == 4) {
					// The OK click handler disables the button before submitting, so every failure
					// code turns it back on to allow a retry.
					okBtn.setEnabled(true);
					okBtn.setClickable(true);
					Toast.makeText(ZhuanPaiZFActivity.this, "转派失败!",
							Toast.LENGTH_LONG).show();
				} else if (msg.what == 5) {
					okBtn.setEnabled(true);
					okBtn.setClickable(true);
					Toast.makeText(ZhuanPaiZFActivity.this,
							"连接异常，请检查你当前网络状态", Toast.LENGTH_LONG)
							.show();
				}
			}
		};
		LinearLayout mainLayout = createMainLayout();
		setContentView(mainLayout);
		allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv, "工单详情",
				true);
		allbackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// If the JSON is malformed the detail object is set to null; Gson also returns null when
		// detailStr itself is null.
		Type typelist = new TypeToken<XunJianListDetailInfo>() {
		}.getType();
		Gson gson = new Gson();
		try {
			xunJianListDetailInfo = gson
					.fromJson(detailStr, typelist);
		} catch (JsonSyntaxException e1) {
			xunJianListDetailInfo = null;
			e1.printStackTrace();
		}
		TableLayout tab = new TableLayout(this);
		tab.setStretchAllColumns(true);
		ScrollView scrollView = createParentScrollLayout(tab, displayHeight);
		mainLayout.addView(scrollView);
		// A null detail object throws here and the broad catch absorbs it, so the table stays
		// empty and state stays null.
		try {
			LinkedList<XunjianDetailKeyValue> listDetail = xunJianListDetailInfo
					.getList();
			state = xunJianListDetailInfo.getState();
			Iterator<XunjianDetailKeyValue> it = listDetail.iterator();
			XunjianDetailKeyValue xdkv;
			while (it.hasNext()) {
				xdkv = it.next();
				tab.addView(createDetailItem(xdkv));
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// 代维人选择布局
		LinearLayout linearLayout2 = createBottomLayout();
		daiWeiManSP = createManSpinner();
		daiweiTv = createTitle(getResources().getString(R.string.daiweiman));
		linearLayout2.addView(daiweiTv);
		linearLayout2.addView(daiWeiManSP);
		mainLayout.addView(linearLayout2);

		// 转派意见界面
		LinearLayout linearLayout3 = createBottomLayout();
		zhuanpaiTV = createTitle(getResources().getString(R.string.zhuanpaioption));
		zhuanpaiET = createRemarkEditText();
		linearLayout3.addView(zhuanpaiTV);
		linearLayout3.addView(zhuanpaiET);
		mainLayout.addView(linearLayout3);

		// OK/返回按钮界面
		LinearLayout linearLayout1 = createBottomLayout();			
		okBtn = createButtonHjItem(getResources().getString(R.string.xunjianok));
		backBtn = createButtonHjItem(getResources().getString(R.string.xuanjianback));
		linearLayout1.addView(okBtn);
		linearLayout1.addView(backBtn);
		mainLayout.addView(linearLayout1);
		// Bound to the main looper so the adapter is set on the UI thread; a null adapter means no
		// candidates, so OK stays disabled. Both branches send -1 to close the loading dialog.
		spinnerhandler = new Handler(getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				ArrayAdapter<ValuesUtil> cityad = (ArrayAdapter<ValuesUtil>) msg.obj;
				if (cityad != null) {
					daiWeiManSP.setAdapter(cityad);
				} else {
					Toast.makeText(ZhuanPaiZFActivity.this,
							"无组员信息，请联系代维负责人！", Toast.LENGTH_LONG).show();
					okBtn.setEnabled(false);
					okBtn.setClickable(false);
				}
				pdHandler.sendEmptyMessage(-1);

			}
		};
		// Code 0 shows the loading dialog, then the adapter is built off the main thread and
		// passed in msg.obj.
		new Thread(new Runnable() {
			@Override
			public void run() {
				pdHandler.sendEmptyMessage(0);
				ArrayAdapter<ValuesUtil> cityad = ArrayValueCommon
						.getInstances().getDaiWeiManZF(
								ZhuanPaiZFActivity.this,
								declareVar.getacountID());
				Message msg = spinnerhandler.obtainMessage();
				msg.what = 0;
				msg.obj = cityad;
				spinnerhandler.sendMessage(msg);
			}
		}).start();
		initControllerListener();
	}

	/**
	 * Ids 1 and 2 give the loading and submitting dialogs; ProgressDialog.show already displays
	 * the dialog, and it is indeterminate and not cancelable. Any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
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
				// Ignores rapid repeat taps, then disables the button right away so one press
				// cannot start two submissions.
				if (CommonMethodsUtil.isFastDoubleClick())
					return;
				okBtn.setEnabled(false);
				okBtn.setClickable(false);
				// Only an exactly empty opinion is rejected; whitespace-only text passes.
				if ("".equals(zhuanpaiET.getText().toString())
						|| zhuanpaiET.getText().toString() == null) {
					okBtn.setEnabled(true);
					okBtn.setClickable(true);
					Toast.makeText(ZhuanPaiZFActivity.this,
							"请输入转派意见", Toast.LENGTH_LONG).show();
					return;
				}
				Thread submitT = new Thread(new Runnable() {
					@Override
					public void run() {
						Date date = new Date();
						SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						String dateS = format.format(date);
						// Values are joined inside single quotes without escaping, and only the
						// opinion goes through Gson.toJson, which adds double quotes and escapes
						// its content. For example, workid "W1", userId "U9", selected value "7"
						// and opinion a"b give
						// {workId:'W1',isZf:'true',userId:'U9',processInfo:[{acceptorId:'7',...,opnion:"a\"b",dateS:'...'}]}.
						submitData = "{workId:'" + workid + "',"
								+ "isZf:'true'," + "userId:'" + userId + "',"
								+ "processInfo:[{" + "acceptorId:'"
								+ ((ValuesUtil) daiWeiManSP.getSelectedItem())
										.getValue() + "'," + "acceptorName:'"
								+ ((ValuesUtil) daiWeiManSP.getSelectedItem())
										.getText() + "'," + "opnion:"
								+ new Gson().toJson(zhuanpaiET.getText().toString()) + ","
								+ "dateS:'" + dateS + "'}]}";
						// The submit dialog is shown only after the payload has been built.
						pdHandler.sendEmptyMessage(2);
						ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
						nameValuePair.add(new BasicNameValuePair("submitData",
								submitData));
						String[] sp = ConfigUtils.getInstances()
								.getServerPath(ZhuanPaiZFActivity.this)
								.split(":");
						String paths;
						// This uses the same "daiwei" test as the success navigation, so the
						// endpoint and the return screen always match.
						if (source != null && source.equals("daiwei")) {
							paths = "http://%1$s:%2$s/NetMaintain/arteryAcceptanceController/dealTask/";
						} else {
							paths = "http://%1$s:%2$s/NetMaintain/arteryGdInspectController/dealInspectGD/";
						}
						paths = String.format(paths, sp[0], sp[1]);
						HttpClient httpclient = new DefaultHttpClient();
						// 180000 ms is three minutes, used for both the connect timeout and the
						// read timeout.
						httpclient.getParams().setParameter(
								"http.connection.timeout", 180000);
						httpclient.getParams().setParameter(
								"http.socket.timeout", 180000);
						HttpPost httppost = new HttpPost(paths);
						try {
							httppost.setEntity(new UrlEncodedFormEntity(
									nameValuePair, "utf-8"));
							HttpResponse response = httpclient.execute(httppost);
							if (response.getStatusLine().getStatusCode() == 200) {
								// Each outcome sends -2 first; messages are handled in order, so
								// the submit dialog closes before any toast or navigation.
								pdHandler.sendEmptyMessage(-2);
								HttpEntity entity = response.getEntity();
								String read = EntityUtils.toString(entity);
								// Only an exact "success" body counts as success; any other 200
								// body gives code 4, while a non-200 status or an exception gives
								// code 5.
								if (read.equals("success")) {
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
						} finally {
							// The connection manager is shut down after every attempt, whether it
							// succeeded or failed, so no connections stay open.
							if (httpclient != null) {
								// 当httpclient不再使用时
								httpclient.getConnectionManager().shutdown();
							}
						}
					}
				});
				submitT.start();
			}
		});
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * The back key closes the screen without any confirmation; other keys only get the default
	 * handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
