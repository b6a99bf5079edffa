/*
 * Two opposite checks on a server result string: null, empty or the literal text "null" is
 * invalid, and anything else, even whitespace, is valid.
 */
package com.caldanor.bss.util;

public class StringUtil {
	public static boolean isResultValidate(String result) {
		if (result == null || "".equals(result) || "null".equals(result)) {
			return false;
		} else {
			return true;
		}
	}

	public static boolean isResultNotValidate(String result) {
		if (result == null || "".equals(result) || "null".equals(result)) {
			return true;
		} else {
			return false;
		}
	}
}
