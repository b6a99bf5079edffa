/*
 * Shows one work order's details and lets the user pick a maintenance person and enter a comment,
 * then POSTs both to the server. onCreate reads the intent extras and parses detailStr with Gson
 * into table rows. A worker thread loads the person spinner's adapter and hands it to
 * spinnerhandler on the main looper. pdHandler turns integer message codes from either thread into
 * progress dialogs, toasts and navigation. The OK button builds a quoted payload string and posts
 * it on another thread, whose result picks code 3, 4 or 5. The back button and the back key both
 * reopen ZhuangjiDetailJKActivity with the same four extras.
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
import java.util.LinkedList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhuanjiZhuanPaiActivity extends all {

	private Button allbackBtn;
	private Button allquitBtn;
	private TextView alltitleTv;

	private Button okBtn;
	private Button backBtn;

	private int displayWidth;
	private int displayHeight;

	private String detailStr;
	private String state;
	private String workid;
	private String workType;
	/**
	 * Read from the intent in onCreate. After a successful submit, actionUrl is replaced by the
	 * server's value, and that value is what gets forwarded on going back.
	 */
	private String actionUrl;

	private XunJianListDetailInfo xunJianListDetailInfo;
	private DeclareVar declareVar;
	private String userId;
	private TextView daiweiTv;
	private Spinner daiWeiManSP;
	private TextView zhuanpaiTV;// 转派意见
	private EditText zhuanpaiET;
	/**
	 * Codes: 0 and -1 show and dismiss the loading dialog (id 1), 2 and -2 do the same for the
	 * submitting dialog (id 2), 3 means success, 4 failure and 5 a connection error. It is created
	 * in onCreate, so it handles messages on the main thread.
	 */
	private Handler pdHandler;
	private String submitData;
	private Handler spinnerhandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		declareVar = (DeclareVar) this.getApplication();
		userId = declareVar.getacountID();
		detailStr = this.getIntent().getStringExtra("detailStr");
		workid = this.getIntent().getStringExtra("workid");
		workType = this.getIntent().getStringExtra("worktype");
		actionUrl = this.getIntent().getStringExtra("actionUrl");// 后台地址
		// 横向竖向分辨率
		displayWidth = CommonMethodsUtil.getScreenSizeW(this);
		displayHeight = CommonMethodsUtil.getScreenSizeH(this);

		pdHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0) {
					showDialog(1);
				} else if (msg.what == -1) {
					// dismissDialog throws if dialog 1 was never shown, so the catch keeps a stray
					// -1 from crashing the UI thread.
					try {
						dismissDialog(1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (msg.what == 2) {// 提交数据
					showDialog(2);
				} else if (msg.what == -2) {
					try {
						dismissDialog(2);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (msg.what == 3) {
					// On success this goes to the work order list and finishes, so the user does
					// not return to this form.
					Toast.makeText(ZhuanjiZhuanPaiActivity.this, "转派成功!",
							Toast.LENGTH_LONG).show();
					Intent it = new Intent(ZhuanjiZhuanPaiActivity.this,
							JKWorkOrderActivity.class);
					startActivity(it);
					finish();
				} else if (msg.what == 4) {
					Toast.makeText(ZhuanjiZhuanPaiActivity.this, "转派失败!",
							Toast.LENGTH_LONG).show();
				} else if (msg.what == 5) {
					Toast.makeText(ZhuanjiZhuanPaiActivity.this,
							"连接异常，请检查你当前网络状态", Toast.LENGTH_LONG).show();
				}
			};
		};

		// 设置主显界面
		LinearLayout mainLayout = createMainLayout();// 创建主container
		setContentView(mainLayout);// 显示mainlayout

		// 标题部分
		allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv, "工单详情",
				true);
		allbackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ZhuanjiZhuanPaiActivity.this.finish();
			}
		});

		// 解释数据
		Type typelist = new TypeToken<XunJianListDetailInfo>() {
		}.getType();
		Gson gson = new Gson();
		// On malformed JSON the info becomes null, and Gson also yields null for a null detailStr.
		// The getList call below then throws, and the broad catch leaves the table empty and state
		// null.
		try {
			xunJianListDetailInfo = gson
					.fromJson(detailStr, typelist);
		} catch (JsonSyntaxException e1) {
			xunJianListDetailInfo = null;
			e1.printStackTrace();
		}

		// Layout
		TableLayout tab = new TableLayout(this);// 建表格
		tab.setStretchAllColumns(true);
		ScrollView scrollView = createParentScrollLayout(tab, displayHeight);
		mainLayout.addView(scrollView);
		try {

			LinkedList<XunjianDetailKeyValue> listDetail = xunJianListDetailInfo
					.getList();
			state = xunJianListDetailInfo.getState();

			for (XunjianDetailKeyValue xdkv : listDetail) {
				tab.addView(createDetailItem(xdkv));
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// 代维人员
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

		// 确定放弃
		LinearLayout linearLayout1 = createBottomLayout();
		okBtn = createButtonHjItem(getResources().getString(R.string.xunjianok));
		backBtn = createButtonHjItem(getResources().getString(
				R.string.xuanjianback));
		linearLayout1.addView(okBtn);
		linearLayout1.addView(backBtn);
		mainLayout.addView(linearLayout1);

		// Bound to the main looper so the adapter is set on the UI thread. A null adapter disables
		// OK, because submitting reads the selected spinner item. Either way it sends -1, which
		// closes the loading dialog.
		spinnerhandler = new Handler(this.getMainLooper()) {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				ArrayAdapter<ValuesUtil> cityad = (ArrayAdapter<ValuesUtil>) msg.obj;
				if (cityad != null) {
					daiWeiManSP.setAdapter(cityad);
				} else {
					Toast.makeText(ZhuanjiZhuanPaiActivity.this,
							"无组员信息，请联系代维负责人！", Toast.LENGTH_LONG).show();
					okBtn.setEnabled(false);
					okBtn.setClickable(false);
				}
				pdHandler.sendEmptyMessage(-1);
			};
		};

		// Code 0 is queued before the spinner message, and both handlers run on the main looper.
		// So the loading dialog is always shown before the -1 that dismisses it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				pdHandler.sendEmptyMessage(0);
				ArrayAdapter<ValuesUtil> cityad = ArrayValueCommon
						.getInstances().getDaiWeiMan(
								ZhuanjiZhuanPaiActivity.this,
								declareVar.getacountID());
				Message msg = spinnerhandler.obtainMessage();
				msg.what = 0;
				msg.obj = cityad;
				spinnerhandler.sendMessage(msg);
			}
		}).start();

		// controllerListener
		initControllerListener();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Both dialogs are indeterminate and not cancelable, so the user waits for the matching -1
		// or -2. Any other id returns null.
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

	// controller监听
	private void initControllerListener() {

		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only an exactly empty comment is rejected; a comment of only spaces is sent.
				if ("".equals(zhuanpaiET.getText().toString())
						|| (zhuanpaiET.getText().toString() == null)) {
					Toast.makeText(ZhuanjiZhuanPaiActivity.this, "请输入转派意见",
							Toast.LENGTH_LONG).show();
				} else {
					Thread submitT = new Thread(new Runnable() {
						@Override
						public void run() {
							Date date = new Date();
							SimpleDateFormat format = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss");
							String dateS = format.format(date);
							// 转义用户输入，避免破坏单引号包裹的字段
							String comment = zhuanpaiET.getText().toString()
									.replace("\\", "\\\\").replace("'", "\\'");
							// Fields are wrapped in single quotes. Only the comment is escaped;
							// the ids, the person's text and the timestamp are inserted as they
							// are. Example:
							// {workId:'7',order:'no',userId:'u1',acceptorId:'42',acceptorName:'...',verifyComment:'ok',dateS:'...'}.
							submitData = "{workId:'" + workid + "',order:'no',userId:'"
									+ userId + "',acceptorId:'"
									+ ((ValuesUtil) daiWeiManSP.getSelectedItem()).getValue()
									+ "',acceptorName:'"
									+ ((ValuesUtil) daiWeiManSP.getSelectedItem()).getText()
									+ "',verifyComment:'" + comment 
									+"',dateS:'" + dateS + "'}";
							// The submitting dialog appears only after the payload is built, just
							// before the network call.
							pdHandler.sendEmptyMessage(2);
							ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
							nameValuePair.add(new BasicNameValuePair("submitData",
									submitData));

							String[] sp = ConfigUtils.getInstances()
									.getServerPath(ZhuanjiZhuanPaiActivity.this)
									.split(":");
							String paths = "http://%1$s:%2$s/NetMaintain/clientZjController/"
									+ actionUrl + "/";
							paths = String.format(paths, sp[0], sp[1]);
							// Both the connect and read timeouts are 180000 ms, so a stalled
							// server keeps the dialog up for up to three minutes.
							HttpClient httpclient = new DefaultHttpClient();
							httpclient.getParams().setParameter(
									"http.connection.timeout", 180000);
							httpclient.getParams().setParameter(
									"http.socket.timeout", 180000);
							HttpPost httppost = new HttpPost(paths);
							
							try {
								httppost.setEntity(new UrlEncodedFormEntity(
										nameValuePair, "utf-8"));
								HttpResponse response = httpclient
										.execute(httppost);
								int statusCode = response.getStatusLine()
										.getStatusCode();
								if (statusCode == 200) {
						
									// The dialog is dismissed before the body is read. If reading
									// then throws, the catch sends -2 again, which dismissDialog's
									// try/catch absorbs.
									pdHandler.sendEmptyMessage(-2);
									String str = EntityUtils.toString(response
											.getEntity());
									System.out.println(str);
									JSONObject obj = null;
									String isSuccess = null;
									// If the body is not JSON or lacks isSuccess, isSuccess stays
									// null and the code below reports failure with code 4.
									try {
										obj = new JSONObject(str);
										isSuccess = obj.getString("isSuccess");
										System.out.println(isSuccess);
									} catch (JSONException e1) {
										e1.printStackTrace();
									}
									// The match is case-insensitive, so "SUCCESS" also counts. If
									// the reply has no actionUrl, the old value is kept.
									if (isSuccess != null
											&& isSuccess
													.equalsIgnoreCase("success")) {
										try {
											actionUrl = obj.getString("actionUrl");
										} catch (JSONException e) {
											e.printStackTrace();
										}
										pdHandler.sendEmptyMessage(3);
									} else {
										pdHandler.sendEmptyMessage(4);
									}
								} else {
									pdHandler.sendEmptyMessage(-2);
									pdHandler.sendEmptyMessage(5);
								}

							} catch (Exception e) {
								// Network or entity errors close the dialog and show the
								// connection message.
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

		// Back rebuilds the detail screen from the same extras this activity received, except that
		// actionUrl may have been updated.
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(ZhuanjiZhuanPaiActivity.this,
						ZhuangjiDetailJKActivity.class);
				it.putExtra("workid", workid);
				it.putExtra("detailStr", detailStr);
				it.putExtra("worktype", workType);
				it.putExtra("actionUrl", actionUrl);
				startActivity(it);
				finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same navigation as the back button. The method still returns super's result, so the
		// default back handling also runs after finish().
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent it = new Intent();
			it.setClass(this, ZhuangjiDetailJKActivity.class);
			it.putExtra("detailStr", detailStr);
			it.putExtra("workid", workid);
			it.putExtra("worktype", workType);
			it.putExtra("actionUrl", actionUrl);
			startActivity(it);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
