/*
 * Builds a detail screen at runtime from a brace-wrapped, comma-separated key/value string passed
 * as "base_data" inside the "data" bundle extra. Each pair becomes one horizontal row holding a
 * label and a value, added in input order to the dynamic_table layout, and a close button is
 * appended after the rows. Any exception while parsing or building ends with a failure alert, and
 * rows already added stay on screen.
 */
package com.caldanor.bss;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/*
 * 资管基础数据详情
 */
public class ContForResource extends all {

	// 定义基本页面变量
	private TextView textview;
	private LinearLayout tabRow1;
	private TextView text1;

	private LinearLayout TabForControl;
	
	private Button allbackBtn;
	private Button allquitBtn;
	private TextView alltitleTv;
	private Button myBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dynamicxml);
		//设置标题栏
		allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv,
				"基础数据详情", true);
		allbackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		TabForControl = (LinearLayout) findViewById(R.id.dynamic_table); // 动态添加控件
		
		try {
			// JSON尽量减少层层解析嵌套
			String strReturn = "";

			// If the "data" extra is absent, the next call throws and the catch below shows the
			// failure alert.
			final Bundle data = getIntent().getBundleExtra("data"); // 得到数据
			strReturn = data.getString("base_data");
			String[] sp = null;

			// Strips the outer braces and splits on commas. Any value that contains a comma
			// breaks the parsing, and the resulting exception is reported by the catch
			// below with an alert, over a possibly partial screen.
			strReturn = strReturn.substring(1, strReturn.length() - 1);
			sp = strReturn.split(",");
			if (sp == null || sp.length == 0) {
				showAlertDialog("信息提示", ("取详情信息失败！！"));
				return;
			}

			int len;
			int i;

			len = sp.length;
			// Rows are inserted at index i, so they keep the order of the split pairs.
			for (i = 0; i < len; i++) {

				// 初始化基本配置参数
				tabRow1 = new LinearLayout(this);
				tabRow1.setOrientation(LinearLayout.HORIZONTAL);

				textview = new TextView(this);
				textview.setTextSize(17);

				text1 = new TextView(this);
				text1.setTextSize(17);
				text1.setTextColor(Color.BLACK);

				// A new button is made on each pass, but only the one from the last pass is styled
				// and added after the loop.
				myBtn = new Button(this);
				myBtn.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						finish();
					}
				});

				text1.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
				text1.setVerticalScrollBarEnabled(false);

				// 设置布局参数
				LinearLayout.LayoutParams lable_txt = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);

				lable_txt.setMargins(10, 10, 10, 10);

				LinearLayout.LayoutParams edt_txt = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);

				edt_txt.setMargins(10, 10, 10, 10);

				String strText = sp[i];
				String strText1;
				String strLabel;
				String strTextValue;
				String[] sp1;
				
				// Each item like "\"name\":\"abc\"" has its first and last characters removed,
				// then is split on the first ":", and each side loses its surrounding quotes.
				strText1 = strText.substring(1, strText.length() - 1);
				sp1 = strText1.split(":", 2);
				strLabel = sp1[0].substring(1, sp1[0].length() - 1);
				strTextValue = sp1[1].substring(1, sp1[1].length() - 1);
				textview.setText(strLabel + ":");
				
				// A literal "null" value is treated like an empty one, so both show the
				// placeholder 未知.
				if(strTextValue.equals("null")){
					strTextValue="";
				}
				if ("".equals(strTextValue) || strTextValue == null) {
					text1.setText("未知");
				} else {
					text1.setText(strTextValue);
				}

				textview.setLayoutParams(lable_txt);
				textview.setTextColor(Color.BLACK);
				text1.setLayoutParams(edt_txt);
				tabRow1.addView(textview, 0);
				tabRow1.addView(text1, 1);
				textview.setFocusable(false);
				TabForControl.addView(tabRow1, i);
			}

			// 添加按钮
			myBtn.setTextSize(12);
			myBtn.setBackgroundResource(R.drawable.tuichu);
			TabForControl.addView(myBtn);

		} catch (Exception e) {
			showAlertDialog("信息提示", ("取详情信息失败！！"));
		}

	}
	
	/**
	 * 用来显示对话框
	 * 
	 * @param strTitle
	 * @param strMessage
	 */
	public void showAlertDialog(String strTitle, String strMessage) {
		// The OK button's listener is empty; AlertDialog closes itself when a button is clicked.
		Dialog alertDialog = new AlertDialog.Builder(this)
				.setTitle(strTitle)
				.setMessage(strMessage)
				.setIcon(R.drawable.ic_launcher)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).create();
		alertDialog.show();
	}
	
}
