package com.caldanor.bss.util;

import android.content.Context;

/**
 * dp 与 px 之间的换算
 */
public class DensityUtil {
	/** 根据手机的分辨率把 dp 转成 px */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/** 根据手机的分辨率把 px 转成 dp */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
}
