package com.caldanor.common;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸信息（像素）
 */
public class ScreenInfo {
	private Activity activity;
	private int height;

	public ScreenInfo(Activity activity) {
		this.activity = activity;
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		height = metric.heightPixels;
	}

	public int getHeight() {
		return height;
	}
}
