package com.caldanor.bss;

import android.app.Activity;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.caldanor.bss.common.ApplicationManager;
import com.caldanor.bss.common.XunjianDetailKeyValue;

/**
 * 界面的基类：标题栏（返回、标题、退出），以及在代码中生成界面用的主布局、滚动区、详情行、按钮行等控件。
 */
public class all extends Activity {

	/**
	 * 在当前界面的顶部加上标题栏（R.layout.titlebar），须在 setContentView 之后调用。
	 * 传入的控件不用，由标题栏中的控件代替。返回按钮默认关闭本界面，调用者可另设监听；
	 * 退出按钮关闭所有登记过的界面（ApplicationManager）和本界面。
	 * @param isShowBack false 时隐藏返回按钮（主界面）
	 * @return 标题栏的返回按钮
	 */
	protected Button initTitle(Button backBtn, Button quitBtn, TextView titleTv, String title, boolean isShowBack) {
		ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
		View page = content.getChildAt(0);
		content.removeView(page);
		LinearLayout screen = new LinearLayout(this);
		screen.setOrientation(LinearLayout.VERTICAL);
		getLayoutInflater().inflate(R.layout.titlebar, screen);
		screen.addView(page, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		content.addView(screen);

		backBtn = (Button) screen.findViewById(R.id.all_backBtn);
		quitBtn = (Button) screen.findViewById(R.id.all_quitBtn);
		titleTv = (TextView) screen.findViewById(R.id.all_titleTv);
		titleTv.setText(title);
		if (!isShowBack) {
			backBtn.setVisibility(View.INVISIBLE);
		}
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		quitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ApplicationManager.getInstances().ExitApplication();
				finish();
			}
		});
		return backBtn;
	}

	/**
	 * 主布局：纵向，占满屏幕
	 */
	protected LinearLayout createMainLayout() {
		LinearLayout mainLayout = new LinearLayout(this);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mainLayout.setBackgroundResource(R.drawable.mainbg);
		return mainLayout;
	}

	/**
	 * 详情表格的滚动区：高为屏幕高的 11/15，在主布局中按权重让出下面各行所需的高度。
	 */
	protected ScrollView createParentScrollLayout(TableLayout tab, int height) {
		ScrollView scrollView = new ScrollView(this);
		scrollView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				height / 15 * 11, 1));
		scrollView.addView(tab);
		return scrollView;
	}

	/**
	 * 详情的一行：标题（灰）和值（黑），下面一条黑线
	 */
	protected LinearLayout createDetailItem(XunjianDetailKeyValue xdkv) {
		LinearLayout parent = new LinearLayout(this);
		parent.setOrientation(LinearLayout.VERTICAL);

		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		parent.addView(ll);
		// 线
		View v = new View(this);
		v.setBackgroundColor(Color.BLACK);
		v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		parent.addView(v);

		LinearLayout.LayoutParams tvLpTest = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		tvLpTest.gravity = Gravity.RIGHT;
		tvLpTest.setMargins(10, 15, 0, 0);
		TextView tvTest = new TextView(this);
		tvTest.setLayoutParams(tvLpTest);
		tvTest.setText(xdkv.getTitle() + "：  ");
		tvTest.setTextSize(15);
		tvTest.setTextColor(Color.GRAY);

		LinearLayout.LayoutParams tvLpCurr = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		tvLpCurr.gravity = Gravity.LEFT;
		tvLpCurr.setMargins(0, 15, 10, 0);
		TextView tvCurr = new TextView(this);
		tvCurr.setLayoutParams(tvLpCurr);
		tvCurr.setText(xdkv.getValue());
		tvCurr.setTextSize(15);
		tvCurr.setTextColor(Color.BLACK);

		ll.addView(tvTest);
		ll.addView(tvCurr);
		return parent;
	}

	/**
	 * 表格中一行的标题（如“当前经度：”），占行宽的 2/5，靠右
	 */
	protected TextView createItemT(String text) {
		TextView tv = new TextView(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2);
		lp.gravity = Gravity.RIGHT;
		tv.setLayoutParams(lp);
		tv.setGravity(Gravity.RIGHT);
		tv.setText(text);
		tv.setTextSize(16);
		tv.setTextColor(Color.BLACK);
		return tv;
	}

	/**
	 * 表格中一行的值，占行宽的 3/5，靠左
	 */
	protected TextView createItem(String text) {
		TextView tv = new TextView(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 3);
		lp.gravity = Gravity.LEFT;
		tv.setLayoutParams(lp);
		tv.setText(text);
		tv.setTextSize(16);
		tv.setTextColor(Color.BLACK);
		return tv;
	}

	/**
	 * 把标题和值放在一行
	 */
	protected LinearLayout createLinearLayoutItem(TextView titleTv, TextView valueTv) {
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		ll.addView(titleTv);
		ll.addView(valueTv);
		return ll;
	}

	/**
	 * 滚动区下面的一行（按钮、代维人员、转派意见等），横向
	 */
	protected LinearLayout createBottomLayout() {
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setGravity(Gravity.CENTER_VERTICAL);
		ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return ll;
	}

	/**
	 * 环节按钮：同一行的按钮等宽
	 */
	protected Button createButtonHjItem(String text) {
		Button btn = new Button(this);
		btn.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		btn.setText(text);
		btn.setTextColor(Color.BLACK);
		return btn;
	}

	/**
	 * 一行前面的标题（如“代维人员：”）
	 */
	protected TextView createTitle(String text) {
		TextView tv = new TextView(this);
		tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		tv.setText(text);
		tv.setTextSize(16);
		tv.setTextColor(Color.BLACK);
		return tv;
	}

	/**
	 * 代维人员下拉框，占一行余下的宽度，由调用者设 adapter
	 */
	protected Spinner createManSpinner() {
		Spinner spinner = new Spinner(this);
		spinner.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return spinner;
	}

	/**
	 * 意见输入框（多行），占一行余下的宽度
	 */
	protected EditText createRemarkEditText() {
		EditText et = new EditText(this);
		et.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		et.setMinLines(3);
		et.setGravity(Gravity.TOP | Gravity.LEFT);
		return et;
	}
}
