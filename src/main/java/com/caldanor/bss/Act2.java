/*
 * Shows the processing history of one fault ticket as a collapsible list of steps. During onCreate
 * it builds the query URL and JSON body from the intent extras. A background thread then fetches
 * the step list and posts it to createLayoutHandler, which runs on the main thread and builds a
 * title and a hidden detail container for each step. Tapping a title either collapses its open
 * container or fetches that step's details on another thread and fills the container through
 * message 3. Message 4 reports a failed request, and one shared ProgressDialog covers each request
 * until the handler closes it.
 */
package com.caldanor.bss;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldanor.bss.common.FlowInfo;
import com.caldanor.bss.common.XunjianDetailKeyValue;
import com.caldanor.bss.networkUtil.NewNetUtil;
import com.caldanor.bss.util.CommonNetUrl;
import com.caldanor.bss.util.JsonParser;
import com.caldanor.bss.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Act2 extends Activity {

	private LinearLayout list_detail;
	private Button backBtn;
	private String id;// 故障单id
	/**
	 * Body of the step-list query, built in initValue, e.g. id "42" with unilateral "yes" gives
	 * {id:'42',type:'single'}.
	 */
	private String submitStr;// 提交json字符串
	/**
	 * Detail containers in creation order, each tagged with its step id so click and result
	 * handling can find them.
	 */
	private ArrayList<LinearLayout> llInfo;
	private ProgressDialog progressDialog;
	private String showFlowInfoUrl;// 根据不同的故障单动态环节使用不同的url

	/**
	 * "bd" selects the lanFaultGdQueryController path; any other value, null included, selects the
	 * artery one.
	 */
	private String source;// 判断是宽带故障单还是主干网故障单
	private String commonUrl;
	private String unilateral;//单边多边判断;

	@Override
	public void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_act2);
		initController();
		showProgressDialog("数据加载", "加载中...");
		// The network call runs off the main thread; its outcome reaches the UI only through
		// createLayoutHandler messages 2 or 4.
		new Thread(new Runnable() {// 查询故障单的流程环节

					@Override
					public void run() {
						String result = NewNetUtil.get(showFlowInfoUrl,
								submitStr);
						System.out.println("result:=" + result);
						if (StringUtil.isResultValidate(result)) {
							Message msg = createLayoutHandler.obtainMessage();
							msg.obj = result;
							msg.what = 2;
							createLayoutHandler.sendMessage(msg);
						} else {

							createLayoutHandler.sendEmptyMessage(4);
						}

					}
				}).start();
	}

	private void initController() {

		backBtn = (Button) findViewById(R.id.backBtn_flow);
		list_detail = (LinearLayout) findViewById(R.id.list_detail);

		// initValue must run before the fetch thread in onCreate, because it sets showFlowInfoUrl
		// and submitStr.
		initValue();
		initListener();
	}

	private void initListener() {
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(Act2.this, GdManagerListActivity.class);
				it.putExtra("source", source);
				startActivity(it);
				Act2.this.finish();
			}
		});

	}

	/**
	 * 初始化数据
	 */
	private void initValue() {

		unilateral = getIntent().getStringExtra("unilateral");
		llInfo = new ArrayList<LinearLayout>();
		id = getIntent().getStringExtra("id");
		source = getIntent().getStringExtra("source");
		CommonNetUrl commonNetUrl = new CommonNetUrl(Act2.this);
		commonUrl = commonNetUrl.getCommonUrl();
		if ("bd".equals(source)) {
			showFlowInfoUrl = commonUrl
					+ "/lanFaultGdQueryController/getGdFlowInfoList/";
		} else {
			showFlowInfoUrl = commonUrl
					+ "/arteryFaultGdQueryController/getGdFlowInfoList/";
		}
		
		// Only the exact value "yes" sends type 'single'; anything else, null included, sends
		// 'aGroup'.
		if("yes".equals(unilateral)){
			submitStr = "{" + "id:'" + id + "',type:'single'}";
		}else{
			submitStr = "{" + "id:'" + id + "',type:'aGroup'}";
		}
	}




	/**
	 * Created on the main thread when the activity is built, so every case here may touch views
	 * and the dialog.
	 */
	private Handler createLayoutHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// 关闭提示框
				closeProgressDialog(); 
				break;
				
			case 2:
				
				String info = (String) msg.obj;
				// The reply must carry both the step list and an hjUrl field, which names the
				// endpoint later used for step details.
				ArrayList<FlowInfo> flowList = JsonParser.gxflowInfoParser(Act2.this,info);
				
				String hjUrl = "";
				try {
					JSONObject jsonObject = new JSONObject(info);
					hjUrl = jsonObject.getString("hjUrl");
				} catch (JSONException e1) {
					Toast.makeText(Act2.this, "返回数据格式不对！", Toast.LENGTH_LONG).show();
					// 关闭提示框
					closeProgressDialog();
					e1.printStackTrace();
					// On a JSON error the dialog is closed here because this break skips the close
					// call at the end of the case.
					break;
				}
				
				if(flowList==null){
					Toast.makeText(Act2.this, "返回数据格式不对！", Toast.LENGTH_LONG).show();
				}else if(StringUtil.isResultValidate(hjUrl)){
					// createLayout appends to list_detail and llInfo, so each message 2 that
					// reaches here adds a further set of titles.
					createLayout(flowList, hjUrl);
				}else{
					Toast.makeText(Act2.this, "返回数据格式不对！", Toast.LENGTH_LONG).show();
				}
				// 关闭提示框
				closeProgressDialog();
				break;
			// Message 3 carries the raw detail reply and the step id in its data Bundle rather
			// than in obj.
			case 3:
				Bundle b = msg.getData();
				String result = b.getString("result");
				String hjId = b.getString("hjId");
				ArrayList<XunjianDetailKeyValue> flowInfoList = JsonParser
						.gxFlowInfoDetailParser(Act2.this, result);
				if(flowInfoList==null){
					Toast.makeText(Act2.this, "返回数据格式不对！", Toast.LENGTH_LONG).show();
				}else{
					for (int i = 0; i < llInfo.size(); i++) {
						LinearLayout ll = llInfo.get(i);
						String id = (String) ll.getTag();
						// Each container whose tag matches the step is opened, cleared and
						// rebuilt, so tapping again after collapsing reloads fresh rows.
						if (hjId.equals(id)) {
							if (ll.getVisibility() == View.GONE) {
								ll.setVisibility(View.VISIBLE);
							}
							System.out.println("大小：=" + flowInfoList.size());
							ll.removeAllViews();
							createChildLayout(flowInfoList, ll);
						}
	
					}
				}
				

				// 关闭提示框
				closeProgressDialog();
				break;
			case 4:
				// 服务器异常
				closeProgressDialog();
				Toast.makeText(Act2.this, "服务器异常，请与管理员联系！", Toast.LENGTH_LONG)
						.show();
				break;
			}

			super.handleMessage(msg);
		}
	};

	/**
	 * The detail endpoint is commonUrl + hjUrl + "/", e.g. hjUrl "/a/b" gives commonUrl + "/a/b/".
	 */
	private void createLayout(final ArrayList<FlowInfo> flowInfoList,String url) {
		final String requestUrl=commonUrl+url+"/";
		for (int i = 0; i < flowInfoList.size(); i++) {
			final FlowInfo flowInfo = flowInfoList.get(i);
			LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			tvParams.setMargins(10, 5, 10, 5);
			TextView tvTitle = new TextView(this);
			tvTitle.setText(flowInfo.getHjName());
			tvTitle.setPadding(5, 0, 0, 0);
			tvTitle.setGravity(android.view.Gravity.CENTER_VERTICAL);
			tvTitle.setTextColor(Color.BLACK);
			tvTitle.setBackgroundResource(R.drawable.man_listitem_up);
			tvTitle.setTextSize(17);
			tvTitle.setLayoutParams(tvParams);
			// Title and container share the same step id as tag, which links a tap to its
			// container and a reply to where it is drawn.
			tvTitle.setTag(flowInfo.getHjID());
			list_detail.addView(tvTitle);

			LinearLayout childLayout = new LinearLayout(this);
			childLayout.setOrientation(LinearLayout.VERTICAL);
			// Containers start hidden and stay empty until the first detail reply for their step.
			childLayout.setVisibility(View.GONE);
			childLayout.setTag(flowInfo.getHjID());
			llInfo.add(childLayout);
			list_detail.addView(childLayout);
			tvTitle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final String hjID = (String) v.getTag();
					// A tap on a step whose container is already visible only collapses it and
					// makes no request.
					for (int i = 0; i < llInfo.size(); i++) {
						LinearLayout ll = llInfo.get(i);
						String id = (String) ll.getTag();
						if (hjID.equals(id)) {
							if (ll.getVisibility() == View.VISIBLE) {
								ll.setVisibility(View.GONE);
								return;
							}
						}
					}
					showProgressDialog("提示", "正在加载中...");
					// The step id is sent as the only field, e.g. {hjId:'7'}.
					final String requestStr="{" + "hjId:'" + hjID + "'}";
					new Thread(new Runnable() {// 查询环节详情

								@Override
								public void run() {
									System.out.println(submitStr);
									String result = NewNetUtil.get(requestUrl,
											requestStr);
									System.out.println("result:=" + result);
									if (StringUtil.isResultValidate(result)) {
										Message msg = createLayoutHandler
												.obtainMessage();
										// getData creates the Bundle if absent, so both values are
										// written into the message's own data.
										Bundle b = msg.getData();
										b.putString("hjId", hjID);
										b.putString("result", result);
										msg.setData(b);
										msg.what = 3;
										createLayoutHandler.sendMessage(msg);
									} else {

										createLayoutHandler.sendEmptyMessage(4);
									}

								}
							}).start();

				}
			});
		}
	}

	private void createChildLayout(ArrayList<XunjianDetailKeyValue> flowInfoList,
			LinearLayout childLayout) {
		// Adds one horizontal row per entry: the title followed by " :", then the value to its
		// right.
		for (int i = 0; i < flowInfoList.size(); i++) {
			LinearLayout ll = new LinearLayout(this);
			ll.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			llParams.setMargins(10, 5, 10, 5);
			ll.setLayoutParams(llParams);
			childLayout.addView(ll);
			XunjianDetailKeyValue detail = flowInfoList.get(i);
			LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			childParams.setMargins(20, 5, 10, 5);
			TextView title = new TextView(this);
			title.setTextColor(Color.BLACK);
			title.setTextSize(15);
			title.setText(detail.getTitle() + " :");
			title.setLayoutParams(childParams);
			ll.addView(title);

			LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			valueParams.setMargins(0, 5, 10, 5);
			TextView value = new TextView(this);
			value.setText(detail.getValue());
			value.setTextColor(Color.BLACK);
			value.setTextSize(15);
			value.setLayoutParams(valueParams);
			ll.addView(value);
		}
	}

	/**
	 * 弹出提示对话
	 * 
	 * @param title
	 * @param hint
	 */
	protected void showProgressDialog(String title, String hint) {
		// One dialog instance is reused for every request and only retitled after the first call.
		if (!this.isFinishing() && null == progressDialog) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setTitle(title);
		progressDialog.setMessage(hint);
		progressDialog.show();
	}

	/**
	 * 关闭提示对话框
	 */
	protected void closeProgressDialog() {

		// Safe to call when no dialog exists or it is already closed, as every handler case does.
		if (null != progressDialog && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
			Intent it = new Intent(Act2.this, GdManagerListActivity.class);
			it.putExtra("source", source);
			startActivity(it);
			Act2.this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
