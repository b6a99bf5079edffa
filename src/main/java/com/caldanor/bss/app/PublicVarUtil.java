/*
 * String constants shared across the app: user role names and the Chinese category labels used for
 * the "all" choice and each professional category.
 */
package com.caldanor.bss.app;

/**
 * 应用全局变量
 */
public class PublicVarUtil {
	
	// 登录用户的权限名称
	public static final String USER_COMMON_ROLE = "";//普通用户
	public static final String USER_ADMIN_ROLE = "";//管理员
	public static final String USER_NULL_ROLE = "";//用户
	
	/**
	 * These labels are plain Chinese text, so comparisons against them need exact matches.
	 */
	public static final String ALL = "全部";
	public static final String JIZHANG = "基站系统及配套设备";
	public static final String BENDIWANG = "本地网传输";
	public static final String CHUANSHU = "传输干线";
	public static final String ZHIFANGZHAN = "直放站室分及WLAN";
	public static final String JIKEJIAKE = "集客家客";
	public static final String DONGLI = "动力环境";


}
