package com.caldanor.bss.common;

import android.net.Uri;

/**
 * 各专业本地工单数据变化时通知界面刷新所用的 Uri
 */
public class CommonObserverContentURI {
	/** 基站 */
	public static final Uri jzUri = Uri.parse("content://com.caldanor.bss/jz");
	/** 动环 */
	public static final Uri dhUri = Uri.parse("content://com.caldanor.bss/dh");
	/** 本地网传输 */
	public static final Uri bdUri = Uri.parse("content://com.caldanor.bss/bd");
	/** 干线传输 */
	public static final Uri gxUri = Uri.parse("content://com.caldanor.bss/gx");
	/** 集客家客 */
	public static final Uri jkUri = Uri.parse("content://com.caldanor.bss/jk");
	/** 直放站及室分与Wlan */
	public static final Uri zfUri = Uri.parse("content://com.caldanor.bss/zf");
}
