/*
 * Edits a question record made of a title, a description and three spinner choices, then either
 * keeps it locally or sends it to the server. The intent extras decide the mode: "type" equal to
 * "update" means an existing local record is being edited, and FaqDao finds it by userId and
 * oldTitle. Save writes to FaqDao, adding a new row or updating the old one. Submit posts a
 * hand-built single-quoted object string on a worker thread, and pdHandler finishes the flow on
 * the main thread. On success any edited local draft is deleted; on failure the record is saved
 * locally. Every exit returns to FaqMainActivity.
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
import android.widget.Spinner;
import android.widget.Toast;

import com.caldanor.bss.adapter.SpinnerFixedAdapter;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.FaqInfo;
import com.caldanor.bss.location.db.dao.FaqDao;
import com.caldanor.bss.networkUtil.NewNetUtil;
import com.caldanor.bss.util.CommonNetUrl;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FAQActivity extends Base {
	private Button okBtn, cancelBtn;
	private Button saveBtn, clearBtn;
	private DeclareVar declarVar;
	private String userId;
	private EditText titleEt, descriptionEt;
	private Spinner wtSp, jjSp, qesSp;
	private SpinnerFixedAdapter wt_adapter, jj_adapter, qes_adapter;
	/**
	 * The selected position in wtStr is also sent as the record's id on submit, so "其它工单" gives id
	 * 1; reordering these arrays changes submitted ids and how stored text maps back to a
	 * selection.
	 */
	private String[] wtStr = { "巡检工单", "其它工单", "新建发电工单", "新建隐患工单", "基础数据查询",
			"系统公告", "代办业务联系函", "系统设置", "其它模块" }, jjStr = { "高", "中", "低" },qesStr={"系统类问题","代维工作问题"};
	private String url = "";
	private FaqDao faqDao;
	private FaqInfo faqInfo;
	private String state;// 类别的状态（空为单独的提交或者为保存待提交，还有update为更新后的提交）
	private String oldTitle;// 未更新前的标题

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.faq);
		CommonNetUrl conmmonNetUrl = new CommonNetUrl(this);
		// The creatFeedback path is appended to the shared base URL once, and the submit thread
		// posts to it.
		url = conmmonNetUrl.getCommonUrl() + "/feedbackController/creatFeedback/";
		declarVar = (DeclareVar) getApplication();
		userId = declarVar.getacountID();
		faqDao = new FaqDao(this);
		state = getIntent().getStringExtra("type");
		// Present only when an existing record is opened; its title is kept as oldTitle because it
		// is the key for later update or delete.
		faqInfo = (FaqInfo) getIntent().getSerializableExtra("info");
		if (faqInfo != null) {
			oldTitle = faqInfo.getTitle();
		}
		okBtn = (Button) findViewById(R.id.okBtn);
		cancelBtn = (Button) findViewById(R.id.cancelBtn);
		saveBtn = (Button) findViewById(R.id.saveBtn);
		if (state != null && "update".equalsIgnoreCase(state)) {
			saveBtn.setText("更新");
		} else {
			saveBtn.setText("保存");
		}
		clearBtn = (Button) findViewById(R.id.clearBtn);
		titleEt = (EditText) findViewById(R.id.title);
		wtSp = (Spinner) findViewById(R.id.wtType);
		jjSp = (Spinner) findViewById(R.id.jjType);
		qesSp = (Spinner)findViewById(R.id.qesType);
		wt_adapter = new SpinnerFixedAdapter(this, android.R.layout.simple_spinner_item, wtStr);
		wtSp.setAdapter(wt_adapter);
		jj_adapter = new SpinnerFixedAdapter(this, android.R.layout.simple_spinner_item, jjStr);
		jjSp.setAdapter(jj_adapter);
		qes_adapter = new SpinnerFixedAdapter(this,android.R.layout.simple_spinner_item, qesStr);
		qesSp.setAdapter(qes_adapter);
		descriptionEt = (EditText) findViewById(R.id.etDiscription);
		if (faqInfo != null) {
			titleEt.setText(faqInfo.getTitle());
			descriptionEt.setText(faqInfo.getDescription());
			String wtStr1 = faqInfo.getType();
			String jjStr1 = faqInfo.getUrgentType();
			String qesStr1 = faqInfo.getQesType();
			// Each stored type string is matched against the spinner arrays; the stored strings
			// must be non-null, and a value not found leaves the spinner at position 0.
			for (int i = 0; i < wtStr.length; i++) {
				if (wtStr1.equals(wtStr[i])) {
					wtSp.setSelection(i);
				}
			}
			for (int i = 0; i < jjStr.length; i++) {
				if (jjStr1.equals(jjStr[i])) {
					jjSp.setSelection(i);
				}
			}
			for (int i = 0; i < qesStr.length; i++) {
				if (qesStr1.equals(qesStr[i])) {
					qesSp.setSelection(i);
				}
			}
		}
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(FAQActivity.this, FaqMainActivity.class);
				startActivity(it);
				finish();
			}
		});
		saveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Newlines and apostrophes are removed because the text is later wrapped in single
				// quotes in submitStr; the cleaned text is written back so the user sees what will
				// be stored.
				String title = titleEt.getText().toString().replaceAll("\n", "").replaceAll("'", "").trim();
				String descrition = descriptionEt.getText().toString().replaceAll("\n", "").replaceAll("'", "").trim();
				descriptionEt.setText(descrition);
				titleEt.setText(title);
				if (title != null && !"".equals(title)) {
					if (descrition != null && !"".equals(descrition)) {
						boolean isExists = faqDao.findWorkList(userId, title);
						// A title that already exists for this user is rejected only for new
						// records; in update mode the match may be the record being edited.
						if (isExists && (state == null || !state.equals("update"))) {
							Toast.makeText(FAQActivity.this, "标题已经存在，请重新命名！", Toast.LENGTH_LONG).show();
						} else {
							Date date = new Date();
							SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							String dateS = format.format(date);
							FaqInfo faqInfo = new FaqInfo();
							faqInfo.setUserId(userId);
							faqInfo.setDescription(descrition);
							faqInfo.setTitle(title);
							faqInfo.setCreateTime(dateS);
							faqInfo.setType(wtSp.getSelectedItem().toString());
							faqInfo.setUrgentType(jjSp.getSelectedItem().toString());
							faqInfo.setQesType(qesSp.getSelectedItem().toString());
							// Locally saved records are always marked as not submitted, whether
							// they are new or updated.
							faqInfo.setState("未提交");
							if (state != null && state.equals("update")) {
								// oldTitle is the lookup key, so the title can be renamed while
								// the same row is updated.
								faqDao.updateWorkList(oldTitle, userId, faqInfo);
							} else {
								faqDao.addWorkList(faqInfo);
							}
							Toast.makeText(FAQActivity.this, "保存成功！", Toast.LENGTH_LONG).show();
							Intent it = new Intent();
							it.setClass(FAQActivity.this, FaqMainActivity.class);
							startActivity(it);
							finish();
						}
					} else {
						Toast.makeText(FAQActivity.this, "请先填写问题描述！", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(FAQActivity.this, "请先填写问题标题！", Toast.LENGTH_LONG).show();
				}
			}
		});
		clearBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				titleEt.setText("");
				descriptionEt.setText("");
				wtSp.setSelection(0);
				jjSp.setSelection(0);
				qesSp.setSelection(0);
			}
		});
		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String title = titleEt.getText().toString().replaceAll("\n", "").replaceAll("'", "").trim();
				String descrition = descriptionEt.getText().toString().replaceAll("\n", "").replaceAll("'", "").trim();
				descriptionEt.setText(descrition);
				titleEt.setText(title);
				if (title != null && !"".equals(title)) {
					if (descrition != null && !"".equals(descrition)) {
						Date date = new Date();
						SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						String dateS = format.format(date);
						FaqInfo faqInfo = new FaqInfo();
						faqInfo.setUserId(userId);
						faqInfo.setId(wtSp.getSelectedItemPosition() + "");
						faqInfo.setTitle(title);
						faqInfo.setCreateTime(dateS);
						faqInfo.setDescription(descrition);
						faqInfo.setSubmitTime(dateS);
						faqInfo.setType(wtSp.getSelectedItem().toString());
						faqInfo.setUrgentType(jjSp.getSelectedItem().toString());
						faqInfo.setQesType(qesSp.getSelectedItem().toString());
						faqInfo.setState("未提交");
						// Built by string concatenation rather than a JSON library, so values must
						// not contain single quotes; state and createMan are sent empty, and the
						// key qestype is lowercase.
						final String submitStr = "{userId:'" + userId + "',title:'" + title + "',type:'"
								+ wtSp.getSelectedItem().toString() + "',id:'" + wtSp.getSelectedItemPosition()
								+ "',urgentType:'" + jjSp.getSelectedItem().toString() + "',qestype:'" + faqInfo.getQesType() + "',description:'"
								+ descrition + "',createTime:'" + dateS + "',submitTime:'" + dateS + "',state:'',createMan:''}";
						// A fast repeated tap does nothing at all, with no dialog and no request.
						if (!CommonMethodsUtil.isFastDoubleClick()) {
							showProgressDialog("提示", "提交中...");
							new Thread(new Runnable() {
								@Override
								public void run() {
									// Only the exact reply "success" counts; null or any other
									// text falls through to local saving.
									String result = NewNetUtil.post(FAQActivity.this, url, submitStr, null, null, null);
									if (result != null && "success".equals(result)) {
										Message msg = pdHandler.obtainMessage();
										msg.obj = title;
										msg.what = 1;
										pdHandler.sendMessage(msg);
									} else {
										// When editing, the old row is updated if it still exists
										// and added again otherwise, so the failed submission is
										// never lost.
										if (state != null && state.equals("update")) {
											if (faqDao.findWorkList(userId, oldTitle)) {
												faqDao.updateWorkList(oldTitle, userId, faqInfo);
											} else {
												faqDao.addWorkList(faqInfo);
											}
										} else {
											faqDao.addWorkList(faqInfo);
										}
										pdHandler.sendEmptyMessage(2);
									}
								}
							}).start();
						}
					} else {
						Toast.makeText(FAQActivity.this, "请先填写问题描述！", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(FAQActivity.this, "请先填写问题标题！", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// The DAO's database is released when the screen goes away.
		faqDao.closeDb();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
				// Back always leads to the list screen instead of the previous activity.
				Intent it = new Intent();
				it.setClass(FAQActivity.this, FaqMainActivity.class);
				startActivity(it);
				finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Code 1 is success and code 2 is failure after a local save. Both close the progress dialog
	 * and return to the list.
	 */
	private Handler pdHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				showHint("提交成功！", 1);
				String title = (String) msg.obj;
				// A successfully submitted edit no longer needs its local draft, so the row under
				// the old title is removed.
				if ("update".equalsIgnoreCase(state)) {// 说明更新后提交
					faqDao.deleteWorkList(userId, oldTitle);
				}
				closeProgressDialog();
				Intent it = new Intent();
				it.setClass(FAQActivity.this, FaqMainActivity.class);
				startActivity(it);
				finish();
				break;
			case 2:
				showHint("提交失败，已经保存本地！", 1);
				closeProgressDialog();
				Intent it1 = new Intent();
				it1.setClass(FAQActivity.this, FaqMainActivity.class);
				startActivity(it1);
				finish();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
}
