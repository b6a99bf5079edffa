package com.yang.define.dialog.tools;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 进度对话框工具: 同一时间只显示一个进度对话框
 */
public class PDUtils {
	private static ProgressDialog progressDialog;

	public static void showProgressDialog(Context context, String title, String message) {
		closeProgressDialog();
		progressDialog = ProgressDialog.show(context, title, message, true, false);
	}

	public static void closeProgressDialog() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			progressDialog = null;
		}
	}
}
