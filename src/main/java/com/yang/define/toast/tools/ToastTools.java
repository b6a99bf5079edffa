package com.yang.define.toast.tools;

import android.content.Context;
import android.widget.Toast;

public class ToastTools {

	/**
	 * Toast显示长时间
	 * @param 标题
	 * @param context上下文
	 */
	public static void showToastLong(String tilte, Context context) {
		// Toasts must be made on a thread with a Looper, usually the main thread.
		Toast.makeText(context, tilte, Toast.LENGTH_LONG).show();
	}

	/**
	 * Toast显示短时间
	 * @param 标题
	 * @param context上下文
	 */
	public static void showToastShort(String tilte, Context context) {
		Toast.makeText(context, tilte, Toast.LENGTH_SHORT).show();
	}

}
