/*
 * Holds process-wide mutable static id and user values that every caller shares, plus fixed
 * constants.
 */
package com.caldanor.bss.util;

public class ContentValues {
	public static String id = null;

	public static String USERID = null;
	public static String USERNAME = null;

	public static final String PASSWORDSTR = "PASSWORD_PLACEHOLDER";// 用户密码
	// 状态标识：3 代表成功
	public static final int STATE_OK = 3;
}
