/*
 * Shows a form built from an XML template file and saves the edited form back to external storage
 * as XML. onCreate picks the file from the intent extras, parses it with XmlParser, then reads the
 * parsed result from XmlParser's static groupData and childData maps and adds to the dynamic table
 * a heading for each group, a sub-heading for each sub-item, and radio buttons, checkboxes or text
 * fields for its controls. Widget listeners write every change into the matching ControlInfo
 * objects in childData. Each save path calls WriteFileData with parser.WriteXmlStr() and then
 * reads writeFailed; the title back button, the back button and the hardware back key share one
 * confirmation that saves and then finishes with RESULT_OK.
 */
package com.caldanor.bss;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.ControlInfo;
import com.caldanor.bss.common.XmlParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class XunjianProcessActivity extends all {
	private Button btn;
	private Button backbtn;
	private DeclareVar declareVar;// 共享类
	private Button allquitBtn;// 退出系统菜单
	private TextView alltitleTv;// 字体
	private Button allbackBtn;// 返回上一级菜单
	private String worktype;// 工单类型
	private String workid;// 详单id号
	private String sptype;
	/**
	 * Group headings mapped to their sub-item keys; after parsing this is the same map object as
	 * XmlParser.groupData.
	 */
	private Map<String, List<String>> groupData;
	/**
	 * Sub-item keys mapped to their controls; the widget listeners change these ControlInfo
	 * objects in place.
	 */
	private Map<String, List<ControlInfo>> childData;
	/**
	 * Controls of the sub-item being built; reassigned on each pass of the sub-item loop in
	 * onCreate.
	 */
	private List<ControlInfo> zbInfo;
	private TableLayout tabForControl;
	/**
	 * Kept after onCreate so that every save path can call WriteXmlStr on the same parsed data.
	 */
	private XmlParser parser;
	/**
	 * Set from the "exists" extra; true loads the previously saved copy from gongdanattach instead
	 * of the template in gongdanT.
	 */
	private boolean isExists = false;
	/**
	 * Outcome of the last WriteFileData call: cleared at its start and set on any exception, so
	 * callers must read it right after the call.
	 */
	private boolean writeFailed = false;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xunjianprocess);
		allbackBtn = this.initTitle(allbackBtn, allquitBtn, alltitleTv, "巡检过程",
				true);
		// declareVar is only read once the confirmation is accepted, and by then onCreate has
		// assigned it further down.
		allbackBtn.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						XunjianProcessActivity.this);
				builder.setMessage("请确认已经填写所有选项？").setCancelable(false)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										// Same name WriteFileData writes under gongdanattach and
										// the name onCreate loads when "exists" is true, so
										// reopening the form shows the saved state.
										String fpFileName = "templete"
												+ sptype + worktype + workid
												+ ".xml";
										declareVar.setAttachName(fpFileName);
										WriteFileData(fpFileName, parser
												.WriteXmlStr());
										// On failure the activity stays open and no result is set,
										// so the user can try again.
										if (writeFailed) {
											Toast.makeText(XunjianProcessActivity.this,
													"保存失败！", Toast.LENGTH_LONG).show();
											return;
										}
										Toast.makeText(
												XunjianProcessActivity.this,
												"保存成功！",
												Toast.LENGTH_LONG).show();
										dialog.cancel();
										XunjianProcessActivity.this
												.setResult(RESULT_OK);
										XunjianProcessActivity.this.finish();
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.cancel();
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});

		// 动态创建表格
		TableLayout.LayoutParams tableParams = new TableLayout.LayoutParams(
				TableLayout.LayoutParams.FILL_PARENT,
				TableLayout.LayoutParams.FILL_PARENT);
		// This one LayoutParams object, with a 60px left margin, is shared by every radio button,
		// checkbox and text field created below.
		tableParams.setMargins(60, 0, 0, 0);
		// 获取共享类
		declareVar = (DeclareVar) getApplication();
		btn = (Button) findViewById(R.id.saveBtn);
		backbtn = (Button) findViewById(R.id.backBtn);
		workid = getIntent().getStringExtra("workid");

		sptype = getIntent().getStringExtra("sptype");
		worktype = getIntent().getStringExtra("worktype");
		
		isExists = getIntent().getBooleanExtra("exists", false);
		File f;
		// Example: sptype "A", worktype "B", workid "7" loads gongdanattach/templeteAB7.xml when
		// exists is true, otherwise gongdanT/templateAB7.xml.
		if(isExists)
			f = new File(Environment.getExternalStorageDirectory()
					+ "/gongdanattach/" + "templete" + sptype + worktype
					+ workid + ".xml");
		else
			f = new File(Environment.getExternalStorageDirectory()
					+ "/gongdanT/" + "template" + sptype + worktype
					+ workid + ".xml");
		
		FileInputStream in = null;
		// If the file is missing, the stack trace is printed and the screen is closed.
		try {
			in = new FileInputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			finish();
			return;
		}
		// Construction only wraps the stream; the data exists after startParser, and parser, SAX
		// or I/O failures close the screen the same way a missing file does.
		this.parser = new XmlParser(in, this);
		try {
			this.parser.startParser();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			finish();
			return;
		} catch (SAXException e) {
			e.printStackTrace();
			finish();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			finish();
			return;
		}

		// Read only after startParser has run; the fields hold references to the parser's maps, so
		// edits here change the data the parser writes from.
		this.groupData = XmlParser.groupData;
		this.childData = XmlParser.childData;

		tabForControl = (TableLayout) this.findViewById(R.id.dynamic_table);

		// 遍历大项
		Iterator<String> iter = this.groupData.keySet().iterator();
		while (iter.hasNext()) {
			// Each group key becomes a 16sp heading; its sub-items follow as 14sp labels with 40px
			// left padding.
			String yjKey = iter.next();
			TableLayout.LayoutParams Yjlayparm = new TableLayout.LayoutParams(
					TableLayout.LayoutParams.WRAP_CONTENT,
					TableLayout.LayoutParams.WRAP_CONTENT);
			TextView yjTextView = new TextView(this);
			yjTextView.setText(yjKey);
			yjTextView.setTextColor(Color.BLACK);
			yjTextView.setLayoutParams(Yjlayparm);
			yjTextView.setPadding(1, 1, 0, 0);
			yjTextView.setTextSize(16);
			tabForControl.addView(yjTextView);
			List<String> groupList = this.groupData.get(yjKey);
			for (int i = 0; i < groupList.size(); i++) {
				String strEjkey = groupList.get(i);
				TableLayout.LayoutParams layparm = new TableLayout.LayoutParams(
						TableLayout.LayoutParams.WRAP_CONTENT,
						TableLayout.LayoutParams.WRAP_CONTENT);
				TextView ejTextView = new TextView(this);
				// Sub-item keys carry a "-" suffix that keeps them distinct in childData; only the
				// text before the last "-" is shown. A key with no "-" makes lastIndexOf return -1
				// and substring throw.
				ejTextView.setText(strEjkey.substring(0, strEjkey.lastIndexOf("-")));
				ejTextView.setTextColor(Color.BLACK);
				ejTextView.setLayoutParams(layparm);
				ejTextView.setPadding(40, 2, 0, 0);
				ejTextView.setTextSize(14);
				tabForControl.addView(ejTextView);
				// A new RadioGroup per sub-item makes its radio buttons exclusive only within that
				// sub-item.
				RadioGroup radioGroup = new RadioGroup(this);
				zbInfo = this.childData.get(strEjkey);
				// 收集每个大项的单项控件
				for (int f_j = 0; f_j < zbInfo.size(); f_j++) {
					final ControlInfo cortInfo = zbInfo.get(f_j);
					final String subject = cortInfo.getSubject();
					final String type = cortInfo.getType();
					final String checked = cortInfo.getChecked();
					final int id = cortInfo.getId();

					if (type.equalsIgnoreCase("radiobutton")) {
						final RadioButton radioBtn = new RadioButton(this);
						radioBtn.setLayoutParams(tableParams);
						radioBtn.setText(subject);
						radioBtn.setTextColor(Color.BLACK);
						radioBtn.setPadding(60, 5, 0, 0);
						radioBtn.setTextSize(10);
						radioBtn.setId(id);
						// Any value other than the exact string "true", null included, leaves the
						// control unchecked.
						if ("true".equals(checked))
							radioBtn.setChecked(true);
						else
							radioBtn.setChecked(false);
						// Scans every list in childData and updates each ControlInfo whose id
						// equals this button's, so controls sharing an id in different sub-items
						// are all updated. Because the button sits in a RadioGroup, checking it
						// unchecks its checked sibling, whose own listener then stores "false".
						radioBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							public void onCheckedChanged(CompoundButton buttonView,
									boolean isChecked) {
								int radioId = radioBtn.getId();
								Iterator iter = childData.entrySet().iterator();
								while (iter.hasNext()) {
									Map.Entry entry = (Map.Entry) iter.next();
									List<ControlInfo> val = (List<ControlInfo>) entry
											.getValue();
									Iterator<ControlInfo> niter = val
											.iterator();
									while (niter.hasNext()) {
										ControlInfo cInfo = niter
												.next();
										if (cInfo.getId() == radioBtn.getId()) {
											cInfo.setChecked(""+isChecked);
											System.out.println("==="
													+ cInfo.getValue());
											System.out.println("==="
													+ cInfo.getId());
										}
									}
								}
							}
						});
						radioGroup.addView(radioBtn);
					} else if (type.equalsIgnoreCase("checkbox")) {
						final CheckBox checkBox = new CheckBox(this);
						checkBox.setLayoutParams(tableParams);
						checkBox.setText(subject);
						checkBox.setTextColor(Color.BLACK);
						checkBox.setPadding(60, 5, 0, 0);
						checkBox.setTextSize(10);
						checkBox.setHeight(30);
						checkBox.setWidth(120);
						checkBox.setId(id);
						if ("true".equals(checked))
							checkBox.setChecked(true);
						else
							checkBox.setChecked(false);
						// Same full scan as the radio listener; the stored flag is the string form
						// of isChecked, "true" or "false".
						checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							public void onCheckedChanged(CompoundButton buttonView,
									boolean isChecked) {
								int boxId = checkBox.getId();
								Iterator iter = childData.entrySet().iterator();
								while (iter.hasNext()) {
									Map.Entry entry = (Map.Entry) iter.next();
									List<ControlInfo> val = (List<ControlInfo>) entry
											.getValue();
									Iterator<ControlInfo> niter = val
											.iterator();
									while (niter.hasNext()) {
										ControlInfo cInfo = niter
												.next();
										if (cInfo.getId() == checkBox.getId()) {
											cInfo.setChecked(""+isChecked);
											System.out.println("==="
													+ cInfo.getValue());
											System.out.println("==="
													+ cInfo.getId());
										}
									}
								}
							}
						});
						tabForControl.addView(checkBox);
					}
				}
				// Added after the first pass so it already holds its buttons; it is added even
				// when the sub-item has no radio buttons.
				tabForControl.addView(radioGroup);
				// Second pass over the same list, so text fields land after the radio group.
				for (int f_j = 0; f_j < zbInfo.size(); f_j++) {
					final ControlInfo cortInfo = zbInfo.get(f_j);
					final String subject = cortInfo.getSubject();
					final String type = cortInfo.getType();
					final int id = cortInfo.getId();
					if (type.equalsIgnoreCase("text")) {
						final EditText edtText = new EditText(this);
						edtText.setLayoutParams(tableParams);
						// The subject appears only as a hint, not as the field's text.
						edtText.setHint(subject);
						edtText.setTextColor(Color.BLACK);
						edtText.setPadding(10, 5, 0, 0);
						edtText.setTextSize(10);
						edtText.setHeight(30);
						edtText.setWidth(120);
						edtText.setId(id);
						edtText.addTextChangedListener(new TextWatcher() {
							public void onTextChanged(CharSequence s, int start,
									int before, int count) {

							}

							@Override
							public void beforeTextChanged(CharSequence s,
									int start, int count, int after) {

							}

							// Runs after every edit, so the ControlInfo value follows the full
							// current text on each keystroke.
							@Override
							public void afterTextChanged(Editable s) {
								int textId = edtText.getId();
								Iterator iter = childData.entrySet().iterator();
								while (iter.hasNext()) {
									Map.Entry entry = (Map.Entry) iter.next();
									List<ControlInfo> val = (List<ControlInfo>) entry
											.getValue();
									Iterator<ControlInfo> niter = val
											.iterator();
									while (niter.hasNext()) {
										ControlInfo cInfo = niter
												.next();
										if (cInfo.getId() == edtText.getId()) {
											cInfo.setValue(edtText.getText()
													.toString() + "");
											System.out.println("==="
													+ cInfo.getValue());
											System.out.println("==="
													+ cInfo.getId());
										}
									}
								}
							}
						});
						tabForControl.addView(edtText);
					}
				}
			}
		}

		// Saves with no confirmation and keeps the activity open; unlike the back paths it sets no
		// result.
		btn.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				String fpFileName = "templete" + sptype + worktype + workid
						+ ".xml";
				declareVar.setAttachName(fpFileName);
				WriteFileData(fpFileName, parser.WriteXmlStr());
				if (writeFailed) {
					Toast.makeText(XunjianProcessActivity.this, "保存失败！",
							Toast.LENGTH_LONG).show();
					return;
				}
				Toast.makeText(XunjianProcessActivity.this, "保存成功！",
						Toast.LENGTH_LONG).show();
			}
		});

		// Same confirm, save and finish flow as the title back button.
		backbtn.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						XunjianProcessActivity.this);
				builder.setMessage("请确认已经填写所有选项？").setCancelable(false)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										String fpFileName = "templete"
												+ sptype + worktype + workid
												+ ".xml";
										declareVar.setAttachName(fpFileName);
										WriteFileData(fpFileName, parser
												.WriteXmlStr());
										if (writeFailed) {
											Toast.makeText(XunjianProcessActivity.this,
													"保存失败！", Toast.LENGTH_LONG).show();
											return;
										}
										Toast.makeText(
												XunjianProcessActivity.this,
												"保存成功！",
												Toast.LENGTH_LONG).show();
										dialog.cancel();
										XunjianProcessActivity.this
												.setResult(RESULT_OK);
										XunjianProcessActivity.this.finish();
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.cancel();
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
	}

	// 保存xml文件到手机卡中

	public void WriteFileData(String fileName, String message) {
		// Cleared first so a failure from an earlier save is not reported again.
		writeFailed = false;
		try {
			String path = Environment.getExternalStorageDirectory()
					+ "/gongdanattach/";
			File fPath = new File(path);
			if (!fPath.exists()) {
				fPath.mkdirs();
			}
			File fpFile = new File(path + fileName);
			// The attach path is recorded before writing, so it is set even when the write then
			// fails.
			declareVar.setAttachPath(path + fileName);
			if (!fpFile.exists()) {
				fpFile.createNewFile();
			}
			// Opening the stream truncates an existing file, so each save replaces the whole
			// document.
			FileOutputStream fout = new FileOutputStream(fpFile);
			// getBytes with no charset argument uses the platform default encoding.
			byte[] bytes = message.getBytes();
			fout.write(bytes);
			fout.flush();
			fout.close();
		} catch (Exception e) {
			e.printStackTrace();
			writeFailed = true;
		}
	}

	/**
	 * Id 0 yields a modal progress dialog that cannot be cancelled; any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 0:
			dialog = ProgressDialog.show(this, "提示", "保存中", false, false);
			break;
		}
		return dialog;
	}

	/**
	 * Returning true consumes the back key, so the activity closes only after the confirmation is
	 * accepted and the save succeeds.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 拦截返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					XunjianProcessActivity.this);
			builder.setMessage("请确认已经填写所有选项？").setCancelable(false)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									String fpFileName = "templete" + sptype
											+ worktype + workid + ".xml";
									declareVar.setAttachName(fpFileName);
									WriteFileData(fpFileName,
											parser.WriteXmlStr());
									if (writeFailed) {
										Toast.makeText(XunjianProcessActivity.this,
												"保存失败！", Toast.LENGTH_LONG).show();
										return;
									}
									Toast.makeText(XunjianProcessActivity.this,
											"保存成功！", Toast.LENGTH_LONG).show();
									dialog.cancel();
									XunjianProcessActivity.this
											.setResult(RESULT_OK);
									XunjianProcessActivity.this.finish();
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
			return true;
		}
		// Reached only for other keys, which are passed on to the superclass.
		return super.onKeyDown(keyCode, event);
	}
}
