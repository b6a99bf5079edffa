/*
 * Static helpers that show, hide, toggle and query the soft keyboard. Each call looks up
 * InputMethodManager afresh from the given Context's system services. Showing needs a View that
 * can take input. Hiding uses window tokens, from the Activity's focused view and from the passed
 * view.
 */
package com.yang.define.input.inputmethod.tools;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.yang.define.input.inputmethod.exception.UnsupportClassException;

public class InputMethodUtils {

	/**
	 * 打开获取焦点的输入框的输入法
	 */
	public static void openInputMethodDialog(Context conext, View view) {
		// The passed view should be able to receive input for the keyboard to show for it.
		InputMethodManager imm = (InputMethodManager) conext.getSystemService(Context.INPUT_METHOD_SERVICE);
		// 用此方法打开虚拟键盘
		imm.showSoftInput(view, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 关闭 
	 */
	public static void closeInputMethodDialog(Activity context, View view) throws UnsupportClassException {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// getCurrentFocus() returns null when no view in the window has focus, so that hide is
		// skipped and only the passed view's window is used.
		if (context instanceof Activity) {
			// 关闭虚拟键盘，在Activity中用getCurrentFocus()可以获取View（没有获得焦点的View时为null），
			if (context.getCurrentFocus() != null)
				imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			// 用此方法关闭传入View所在窗口的虚拟键盘
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} else {
			throw new UnsupportClassException("异常：仅支持Activity上下文");
		}
	}

	/**
	 * 输入法打开和关闭
	 * 如果输入法开着将把它关闭
	 * 如果输入法关着将把它打开
	 */
	public static void toggleInputMethodDialog(Context conext) {
		// Passes 0 as the show flags and HIDE_NOT_ALWAYS as the hide flags.
		InputMethodManager systemService = (InputMethodManager) conext.getSystemService(Context.INPUT_METHOD_SERVICE);
		// 用此方法切换虚拟键盘
		systemService.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/*
	 * 判断输入法是否已经打开状态
	 */
	public static boolean getInputMethodState(Context conext) {
		boolean methodResult = false;
		InputMethodManager systemService = (InputMethodManager) conext.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The no-argument isActive() answers whether any view is currently active in the input
		// method; the false default is always overwritten.
		methodResult = systemService.isActive();
		return methodResult;
	}

}
