/*
 * Shows the read-only details of one feedback item from the "info" extra and lets the user either
 * close the item or move to the reply screen. Closing posts the item id on a worker thread.
 * pdHandler then reacts on the main thread: success or a server-side failure returns to
 * FaqMainActivity, while a network failure keeps the user here to retry. The reply button, the
 * back button and the back key each start the next screen and finish this one.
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

import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.FaqInfo;
import com.caldanor.bss.networkUtil.NewNetUtil;
import com.caldanor.bss.util.CommonNetUrl;
import com.caldanor.bss.util.StringUtil;

public class FAQViewActivity extends Base {
	private Button backBtn, okBtn, replyBtn;
	private EditText titleEt, idEt, descriptionEt, wtEt, jjEt, stateET, zxEt;
	private FaqInfo faqInfo;
	/**
	 * Filled from faqInfo only when the extra is present.
	 */
	private String id = "";
	private String submitUrl;
	/**
	 * 1 means closed, 2 means the server answered with something other than "success", and 3 means
	 * no valid response. Only 3 leaves the screen open.
	 */
	private Handler pdHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				closeProgressDialog();
				showHint("关闭成功！", 1);
				Intent it = new Intent();
				it.setClass(FAQViewActivity.this, FaqMainActivity.class);
				startActivity(it);
				finish();
				break;
			case 2:
				closeProgressDialog();
				showHint("关闭失败,服务器异常，请与管理员联系！", 1);
				Intent it1 = new Intent();
				it1.setClass(FAQViewActivity.this, FaqMainActivity.class);
				startActivity(it1);
				finish();
				break;
			case 3:
				closeProgressDialog();
				showHint("关闭失败,网络状况异常，请重新提交！", 1);
				break;

			}

			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.faqview);
		CommonNetUrl commonNetUrl = new CommonNetUrl(this);
		submitUrl = commonNetUrl.getCommonUrl() + "/feedbackController/closeFeedback/";
		faqInfo = (FaqInfo) getIntent().getSerializableExtra("info");
		okBtn = (Button) findViewById(R.id.okBtn);
		backBtn = (Button) findViewById(R.id.backBtn);
		replyBtn = (Button) findViewById(R.id.replyBtn);
		titleEt = (EditText) findViewById(R.id.title);
		idEt = (EditText) findViewById(R.id.id);
		descriptionEt = (EditText) findViewById(R.id.etDiscription);
		wtEt = (EditText) findViewById(R.id.wtType);
		jjEt = (EditText) findViewById(R.id.jjType);
		stateET = (EditText) findViewById(R.id.state);
		zxEt = (EditText) findViewById(R.id.zxType);
		// The fields are filled only when the extra exists; otherwise they keep their layout
		// defaults.
		if (faqInfo != null) {
			titleEt.setText(faqInfo.getTitle());
			descriptionEt.setText(faqInfo.getDescription());
			wtEt.setText(faqInfo.getType());
			jjEt.setText(faqInfo.getUrgentType());
			idEt.setText(faqInfo.getQuestionNo());
			stateET.setText(faqInfo.getState());
			// The latest reply is shown only when it passes isResultValidate; otherwise the field
			// keeps its layout text.
			if (StringUtil.isResultValidate(faqInfo.getLatestReply())) {
				zxEt.setText(faqInfo.getLatestReply());
			}
			id = faqInfo.getId();
		}
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Guards against rapid repeated taps so the close request is sent once.
				if (!CommonMethodsUtil.isFastDoubleClick()) {
					showProgressDialog("提示", "关闭中...");
					new Thread(new Runnable() {

						@Override
						public void run() {
							String paramsStr = "{id:'" + id + "'}";
							// Result handling: an invalid result sends 3, "success" sends 1, and
							// any other valid text sends 2.
							String result = NewNetUtil.post(FAQViewActivity.this, submitUrl, paramsStr);
							if (StringUtil.isResultValidate(result)) {
								if (result.equals("success")) {
									pdHandler.sendEmptyMessage(1);
								} else {
									pdHandler.sendEmptyMessage(2);
								}
							} else {
								pdHandler.sendEmptyMessage(3);
							}

						}
					}).start();

				}
			}
		});

		replyBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(FAQViewActivity.this, FAQReplyActivity.class);
				// Passes the same item on, so the reply screen can use its id and later return
				// here with it.
				it.putExtra("info", faqInfo);
				startActivity(it);
				finish();

			}
		});

		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(FAQViewActivity.this, FaqMainActivity.class);
				startActivity(it);
				finish();
			}
		});

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key goes to the list screen rather than the previous task entry, then still
		// calls the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent it = new Intent();
			it.setClass(this, FaqMainActivity.class);
			startActivity(it);
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

}
