/*
 * Shows the reply history of one feedback item and lets the user post a follow-up reply to it.
 * onCreate reads the item from the "info" extra, builds two endpoint URLs from the common base
 * URL, and starts a background fetch of the history. Submit sends a POST on its own worker thread.
 * Both threads report back only through numeric messages to pdHandler, which changes the UI on the
 * main thread. Leaving the screen goes through backPre, which reopens FAQViewActivity with the
 * same item.
 */
package com.caldanor.bss;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.caldanor.bss.adapter.FaqItemAdater;
import com.caldanor.bss.adapter.SpinnerFixedAdapter;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.FaqInfo;
import com.caldanor.bss.common.FaqItemInfo;
import com.caldanor.bss.networkUtil.NewNetUtil;
import com.caldanor.bss.util.CommonNetUrl;
import com.caldanor.bss.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FAQReplyActivity extends Base {
	
	private EditText titleEt,desEt;
	private Button backBtn,subBtn,btn;
	private SpinnerFixedAdapter adapterSP;
	private Spinner isResolve;
	/**
	 * The selected spinner position, 0 for the first entry and 1 for the second, is sent as
	 * isResolve, so the order of these entries is what the server receives.
	 */
	private String[] resolveStr={"否","是"};
	/**
	 * Key of the feedback item, used by both the history query and the reply submission.
	 */
	private String id ;
	private DeclareVar declareVar;
	private ListView dynamicLL;
	private String userId;
	private String inqueryUrl;
	private FaqInfo faqInfo;
	private String submitUrl;
	// 1-3: submit result, 4: history loaded, 5: history request failed
	private Handler pdHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				closeProgressDialog();
				showHint("提交成功！", 1);
				backPre();
				break;
			case 2:
				closeProgressDialog();
				showHint("提交失败,服务器异常，请与管理员联系！", 1);
				backPre();
				break;
			case 3:
				closeProgressDialog();
				showHint("提交失败,网络状况异常,请重新提交！", 1);
				break;
			case 4:
				ArrayList<FaqItemInfo> infos = (ArrayList<FaqItemInfo>) msg.obj;
				// An empty result hides the list, but the adapter is still set so the list has one
				// attached.
				if(infos.size()<=0){
					dynamicLL.setVisibility(View.GONE);
				}
				FaqItemAdater adapter =new FaqItemAdater(FAQReplyActivity.this, infos);
				dynamicLL.setAdapter(adapter);
				closeProgressDialog();
				break;
			
			case 5:
				closeProgressDialog();
				dynamicLL.setVisibility(View.GONE);
				showHint("无历史数据返回！", 1);
				break;
			}
			super.handleMessage(msg);
		}
	};
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.faqreplyview);
		declareVar=(DeclareVar)getApplication();
		CommonNetUrl commonNetUrl = new CommonNetUrl(this);
		submitUrl=commonNetUrl.getCommonUrl()+"/feedbackController/replyAgain/";
		inqueryUrl=commonNetUrl.getCommonUrl()+"/feedbackController/getAllReply/";
		userId=declareVar.getacountID();
		// The "info" extra is required here: faqInfo is dereferenced on the next line with no null
		// check.
		faqInfo=(FaqInfo) getIntent().getSerializableExtra("info");
		id=faqInfo.getId();
		dynamicLL=(ListView)findViewById(R.id.dynamic_main);
		backBtn = (Button) findViewById(R.id.backBtn);
		subBtn = (Button) findViewById(R.id.subBtn);
		btn = (Button) findViewById(R.id.btn);
		titleEt=(EditText)findViewById(R.id.title);
		desEt=(EditText)findViewById(R.id.etDiscription);
		isResolve = (Spinner) findViewById(R.id.isResolve);		
		adapterSP = new SpinnerFixedAdapter(FAQReplyActivity.this,
				android.R.layout.simple_spinner_item, resolveStr);
		isResolve.setAdapter(adapterSP);
		// Starts the history load with a progress dialog before any listeners are attached; the
		// dialog is closed by message 4 or 5.
		initHistoryDetail();
		
		
		subBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ignores rapid repeated taps, so one press sends only one request.
				if (!CommonMethodsUtil.isFastDoubleClick()) {
					// Newlines and single quotes are removed because the values are placed between
					// single quotes in the payload built below. For example, "it's\nok" becomes
					// "itsok".
					final String title=titleEt.getText().toString().replaceAll("\n", "").replaceAll("'", "").trim();
					final String isResolveStr = isResolve.getSelectedItemPosition() +"";
					final String desStr = desEt.getText().toString().replaceAll("\n", "").replaceAll("'", "").trim();
					// Writes the cleaned text back into the fields so the user sees exactly what
					// will be sent.
					desEt.setText(desStr);
					titleEt.setText(title);
					if(StringUtil.isResultNotValidate(title)){
						showHint("请填写标题！", 1);
					}
					else if(StringUtil.isResultNotValidate(desStr)){
						showHint("请填写内容！", 1);
					}else{
						final String subStr="{userId:'"+userId+"',title:'"+title+"',description:'"+desStr+"',isResolve:'"+isResolveStr+"',id:'"+id+"'}";
						showProgressDialog("提示", "提交中...");
						new Thread(new Runnable() {
		
							@Override
							public void run() {
								// The outcome decides the message. An invalid result sends 3, and
								// the user stays on the screen to retry. "success" sends 1. Any
								// other valid text sends 2. Both 1 and 2 return to the view
								// screen.
								String result=NewNetUtil.post(FAQReplyActivity.this, submitUrl, subStr);
								if(StringUtil.isResultValidate(result)){
									if(result.equals("success")){
										pdHandler.sendEmptyMessage(1);
									}else{
										pdHandler.sendEmptyMessage(2);
									}
								}else{
									pdHandler.sendEmptyMessage(3);
								}
							}
						}).start();
						
					}
			}
				}
		});
		
		// Toggles the history list, and the button label and arrow background swap with it.
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(dynamicLL.getVisibility()==View.VISIBLE){
					dynamicLL.setVisibility(View.GONE);
					btn.setText("点击展开回复历史详情");
					btn.setBackgroundResource(R.drawable.man_listitem_up);
				}else{
					dynamicLL.setVisibility(View.VISIBLE);
					btn.setText("点击关闭回复历史详情");
					btn.setBackgroundResource(R.drawable.man_listitem_down);
				}

			}
		});
		

		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				backPre();
			}
		});
	}

	private void initHistoryDetail() {
		showProgressDialog("提示","数据加载中...");
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String paramsStr="{id:'"+id+"'}";
				String result=NewNetUtil.get(inqueryUrl,paramsStr);
				if(StringUtil.isResultValidate(result)){
					ArrayList<FaqItemInfo> infos=new ArrayList<FaqItemInfo>();
					JSONArray array = null;
					try {
						// If parsing fails, array stays null and the loop is skipped, so an empty
						// list is still posted as message 4 and the history is hidden.
						array = new JSONArray(result);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						if(infos.size()>0){
							infos.clear();
						}
						// Each element must carry all six string fields. A JSONException on any
						// element ends the loop, and only the items parsed before it are kept.
						for (int i = 0; array != null && i < array.length(); i++) {
							JSONObject jsonObject = (JSONObject) array.get(i);
							FaqItemInfo info= new FaqItemInfo();
							info.setId(jsonObject.getString("id"));
							info.setReplyContent(jsonObject.getString("replyContent"));
							info.setReplyPerson(jsonObject.getString("replyPerson"));
							info.setReplyPersonId(jsonObject.getString("replyPersonId"));
							info.setReplyTime(jsonObject.getString("replyTime"));
							info.setReplyTitle(jsonObject.getString("replyTitle"));
							infos.add(info);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The list is handed to the main thread through the message object, because
					// views may only be touched there.
					Message msg=pdHandler.obtainMessage();
					msg.obj=infos;
					msg.what=4;
					pdHandler.sendMessage(msg);
					
				}else{
					pdHandler.sendEmptyMessage(5);
				}
				
			}
		}).start();
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key returns through backPre as well, then still passes the event to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backPre();
		}

		return super.onKeyDown(keyCode, event);
	}

	private void backPre() {
		Intent it = new Intent(this,FAQViewActivity.class);
		it.putExtra("info", faqInfo);
		startActivity(it);
		finish();	
	}
	
	
}
