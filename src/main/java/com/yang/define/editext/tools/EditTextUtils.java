/*
 * Static helpers that read an EditText's text with surrounding whitespace trimmed, optionally also
 * stripping single quotes and newlines.
 */
package com.yang.define.editext.tools;

import android.widget.EditText;

public class EditTextUtils {

	/*
	 * 获取并去掉所有特殊字符'和回车
	 */
	public static String getAndRemoveEditTextValue(EditText edt) {
		// Trims before removing characters, so a newline left in the middle after trimming is
		// deleted rather than kept.
		return edt.getText().toString().trim().replaceAll("'", "").replaceAll("\n", "");
	}

	/*
	 * 获取
	 */
	public static String getEditTextValue(EditText edt) {
		return edt.getText().toString().trim();
	}

}
