package com.caldanor.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 以给定布局为内容、居中显示的对话框（样式如 R.style.dialog、R.style.timedialog）
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int style, View layout) {
		super(context, style);
		setContentView(layout);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
	}
}
