/*
 * Shows the flow steps of one work order as collapsible sections loaded from the server. onCreate
 * reads the order id and source from the intent, builds the list URL and request body, and fetches
 * on a background thread. The reply goes to createLayoutHandler as message 2, or as message 4 when
 * it is invalid. Message 2 builds a title row and a hidden detail container for each step. Tapping
 * a title either hides its open container or fetches that step's details, which arrive as message
 * 3 and fill the container whose tag matches the step id. llInfo is the list shared by the click
 * listeners and the handler to find those containers.
 */
package com.caldanor.bss;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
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

/**
 * 流程信息
 */
public class Act3 extends Activity {
	
	private Button backBtn;
	/**
	 * submitStr and showFlowInfoUrl are set in initValue and read by the loading thread started in
	 * onCreate.
	 */
	private String submitStr,id,commonUrl,showFlowInfoUrl,source;
	private ProgressDialog progressDialog;
	private LinearLayout list_detail;
	/**
	 * Detail containers created by createLayout, one per flow step and tagged with that step's id;
	 * both the title click listener and message 3 search this list by tag.
	 */
	private ArrayList<LinearLayout> llInfo;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_act3);
		// Must run before the thread below starts, because it sets showFlowInfoUrl and submitStr,
		// which the thread reads.
		initController();
		showProgressDialog("数据加载", "加载中...");
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String result = NewNetUtil.get(showFlowInfoUrl, submitStr);
				System.out.println("result:="+result);
				// Only a reply that passes isResultValidate becomes message 2; anything else
				// becomes message 4, which closes the dialog and shows the server error toast.
				if (StringUtil.isResultValidate(result)) {
					Message msg = createLayoutHandler.obtainMessage();
					msg.obj = result;
					msg.what = 2;
					createLayoutHandler.sendMessage(msg);
				}else {
					createLayoutHandler.sendEmptyMessage(4);
				}
			}
		}).start();
		
	}
	
	private void initController(){
		backBtn = (Button)findViewById(R.id.backBtn_flow);
		list_detail = (LinearLayout)findViewById(R.id.list_detail);
		initValue();
		initListener();
	}
	
	private void initListener(){
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Returns by reopening the list screen with the same source extra, so the list
				// knows which kind of order it shows.
				Intent it = new Intent(Act3.this,GdManagerListActivity.class);
				it.putExtra("source", source);
				startActivity(it);
				finish();
				
			}
		});
	}
	
	private void initValue(){
		llInfo = new ArrayList<LinearLayout>();
		id = getIntent().getStringExtra("id");
		source = getIntent().getStringExtra("source");
		//我的工单获取流程信息接口的URL
		CommonNetUrl commonNetUrl = new CommonNetUrl(this);
		commonUrl = commonNetUrl.getCommonUrl();
		// "bd" selects the lanFaultGdQueryController path; any other source, including null, uses
		// the arteryFaultGdQueryController path.
		if ("bd".equals(source)) {
			showFlowInfoUrl = commonUrl+"/lanFaultGdQueryController/getGdFlowInfoList/";
		}else {
			showFlowInfoUrl = commonUrl+"/arteryFaultGdQueryController/getGdFlowInfoList/";
		}
		// Built by concatenation, so the id is inserted verbatim: id 123 gives
		// {id:'123',type:'bGroup'}, and a null id gives id:'null'.
		submitStr = "{id:'"+id+"',type:'bGroup'}";
	}
	
	/**
	 * 获取流程信息之后的处理事件
	 */
	private Handler createLayoutHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Codes used here: 2 means the step list arrived, 3 means one step's details arrived,
			// 4 means a request failed, and 0 only closes the dialog.
			switch (msg.what) {
			case 0:
				closeProgressDialog();
				break;
			case 2:
				String info = (String)msg.obj;
				ArrayList<FlowInfo> flowList = JsonParser.gxflowInfoParser(Act3.this, info);
				String hjUrl;
				// hjUrl comes from the same reply as the step list; if the key is missing or the
				// JSON is malformed, the format toast is shown and the branch exits before any
				// layout is built.
				try {
					hjUrl = new JSONObject(info).getString("hjUrl");
				} catch (JSONException e) {
					Toast.makeText(Act3.this, "返回数据格式不对！", Toast.LENGTH_LONG).show();
					closeProgressDialog();
					e.printStackTrace();
					break;
				}
				// Rows are built only when the list parsed and hjUrl passes validation; on every
				// path the dialog is closed afterwards.
				if (flowList == null) {
					Toast.makeText(Act3.this, "返回数据格式不对！", Toast.LENGTH_LONG).show();
				}else {
					if (StringUtil.isResultValidate(hjUrl)) {
						createLayout(flowList,hjUrl);
					}else {
						Toast.makeText(Act3.this, "返回数据格式不对！", Toast.LENGTH_LONG).show();
					}
				}
				closeProgressDialog();
				break;
			case 3:
				Bundle b = msg.getData();
				String result = b.getString("result");
				String hjId = b.getString("hjId");
				ArrayList<XunjianDetailKeyValue> flowInfoList = JsonParser.gxFlowInfoDetailParser(Act3.this, result);
				if (flowInfoList == null) {
					Toast.makeText(Act3.this, "返回数据格式不对！", Toast.LENGTH_LONG).show();
				}else {
					// Every container is checked rather than stopping at the first match, so
					// containers sharing a step id all receive the rows.
					for (int i = 0; i < llInfo.size(); i++) {
						LinearLayout ll = llInfo.get(i);
						String id = (String)ll.getTag();
						if (hjId.equals(id)) {
							if (ll.getVisibility() == View.GONE) {
								ll.setVisibility(View.VISIBLE);
							}
							System.out.println("大小：="+flowInfoList.size());
							// Old rows are cleared first, so reopening a step replaces its
							// contents instead of appending a second copy.
							ll.removeAllViews();
							createChildLayout(flowInfoList,ll);
						}
					}
				}
				closeProgressDialog();
				break;
			case 4:
				closeProgressDialog();
				Toast.makeText(Act3.this, "服务器异常，请与管理员联系！", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	private void createLayout(ArrayList<FlowInfo> flowInfoList,String url){
		// Base for all detail requests: commonUrl followed by hjUrl and a trailing slash, e.g.
		// hjUrl "/x/detail" yields commonUrl + "/x/detail/".
		final String requestUrl = commonUrl+url+"/";
		for (int i = 0; i < flowInfoList.size(); i++) {
			final FlowInfo flowInfo = flowInfoList.get(i);
			LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			tvParams.setMargins(10, 5, 10, 5);
			final TextView tvTitle = new TextView(Act3.this);
			tvTitle.setText(flowInfo.getHjName());
			tvTitle.setPadding(5, 0, 0, 0);
			tvTitle.setGravity(Gravity.CENTER_VERTICAL);
			tvTitle.setTextColor(Color.BLACK);
			tvTitle.setBackgroundResource(R.drawable.man_listitem_up);
			tvTitle.setTextSize(17);
			tvTitle.setLayoutParams(tvParams);
			// The title and its container get the same step id tag; that shared tag is how a tap
			// and a detail reply find the container.
			tvTitle.setTag(flowInfo.getHjID());
			list_detail.addView(tvTitle);
			final LinearLayout childLayout = new LinearLayout(Act3.this);
			childLayout.setOrientation(LinearLayout.VERTICAL);
			// Containers start hidden and become visible only when message 3 delivers their rows.
			childLayout.setVisibility(View.GONE);
			childLayout.setTag(flowInfo.getHjID());
			llInfo.add(childLayout);
			list_detail.addView(childLayout);
			tvTitle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean isShow = false;
					String hjID = (String)v.getTag();
					LinearLayout ll = null;
					// Looks for a visible container with the tapped id. If none is found, a fetch
					// starts, so a step that was filled and then hidden is fetched again when it
					// is reopened.
					for (int i = 0; i < llInfo.size(); i++) {
						ll = llInfo.get(i);
						String id = (String)ll.getTag();
						if (hjID.equals(id)) {
							if (ll.getVisibility() == View.VISIBLE) {
								isShow = true;
								break;
							}
						}
					}
					if (isShow) {
						ll.setVisibility(View.GONE);
					}else {
						showProgressDialog("提示", "正在加载中...");
						// Body for one step's details, e.g. step id 7 gives {hjId:'7'}.
						final String requestStr = "{hjId:'"+hjID+"'}";
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								String result = NewNetUtil.get(requestUrl, requestStr);
								System.out.println("result:="+result);
								if (StringUtil.isResultValidate(result)) {
									Message msg = createLayoutHandler.obtainMessage();
									// The step id and reply travel in the message's data bundle so
									// that message 3 can match the container by id.
									Bundle b = msg.getData();
									b.putString("hjId", hjID);
									b.putString("result", result);
									msg.setData(b);
									msg.what = 3;
									createLayoutHandler.sendMessage(msg);
								}else {
									createLayoutHandler.sendEmptyMessage(4);
								}
							}
						}).start();
					}
				}
			});
		}
	}
	
	/**
	 * Adds one horizontal row per entry to childLayout, with a "title :" label followed by the
	 * value; an empty list adds nothing.
	 */
	private void createChildLayout(ArrayList<XunjianDetailKeyValue> flowInfoList,LinearLayout childLayout){
		for (int i = 0; i < flowInfoList.size(); i++) {
			LinearLayout ll = new LinearLayout(Act3.this);
			ll.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			llParams.setMargins(10, 5, 10, 5);
			ll.setLayoutParams(llParams);
			childLayout.addView(ll);
			XunjianDetailKeyValue detail = flowInfoList.get(i);
			android.widget.LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
			childParams.setMargins(20, 5, 10, 5);
			TextView title = new TextView(Act3.this);
			title.setTextColor(Color.BLACK);
			title.setTextSize(15);
			title.setText(detail.getTitle()+" :");
			title.setLayoutParams(childParams);
			ll.addView(title);
			LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
			valueParams.setMargins(0, 5, 10, 5);
			TextView value = new TextView(Act3.this);
			
			value.setText(detail.getValue());
			value.setTextColor(Color.BLACK);
			value.setTextSize(15);
			value.setLayoutParams(valueParams);
			ll.addView(value);
		}
	}
	
	/** 打开进度条 */
	protected void showProgressDialog(String title, String hint) {
		// One dialog is reused across loads. If the activity is already finishing and no dialog
		// exists, nothing is shown.
		if (!isFinishing()&&progressDialog == null) {
			progressDialog = new ProgressDialog(Act3.this);
		}
		if (progressDialog == null) {
			return;
		}
		progressDialog.setTitle(title);
		progressDialog.setMessage(hint);
		progressDialog.show();
	}

	/** 关闭进度条 */
	protected void closeProgressDialog() {
		// Does nothing when no dialog was created or it is already dismissed, so every handler
		// branch can call it.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
	
	/**
	 * 用于按键事件效果处理的方法
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the back key the activity finishes here, and the event is still passed to the
		// superclass.
		if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
			Intent it = new Intent(Act3.this,GdManagerListActivity.class);
			it.putExtra("source", source);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
}
