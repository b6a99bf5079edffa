package com.caldanor.bss;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

/**
 * Base activity with a shared progress dialog and toast helper.
 */
public class Base extends Activity {
	/** 进度条 */
	protected ProgressDialog progressDialog;
	protected static final int SHOWDIALOG = 1000;
	protected static final int CLOSEDIALOG = 2000;

	/** 打开进度条 */
	protected void showProgressDialog(String title, String messege) {
		// The dialog is created once and reused; while finishing with none created, nothing
		// is shown.
		if (!isFinishing()&&progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		if (progressDialog == null) {
			return;
		}
		progressDialog.setTitle(title);
		progressDialog.setMessage(messege);
		progressDialog.show();
	}

	/** 关闭进度条 */
	protected void closeProgressDialog() {
		if (progressDialog != null&&progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/** 显示提示信息 */
	protected void showHint(String message, int time) {
		// Skips the toast once the activity is finishing.
		if(!isFinishing()){
			Toast.makeText(this, message, time).show();
		}
	}
}
