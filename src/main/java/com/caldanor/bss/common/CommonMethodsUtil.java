package com.caldanor.bss.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.caldanor.bss.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 各界面共用的方法
 */
public class CommonMethodsUtil {
	/** 两次点击之间小于这个间隔(毫秒)时视为重复点击 */
	private static final long DOUBLE_CLICK_TIME = 1000;
	private static final double EARTH_RADIUS = 6378137.0;// 地球半径(米)
	private static long lastClickTime;

	/**
	 * 当前时间 yyyy-MM-dd HH:mm:ss
	 */
	public static String getCurrentTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * Escapes backslashes and single quotes for a single-quoted payload value; null stays null.
	 */
	public static String quoteSafe(String s) {
		return s == null ? null : s.replace("\\", "\\\\").replace("'", "\\'");
	}

	/**
	 * 两个经纬度之间的距离(米, 四舍五入取整), 参数依次为点1的经度、纬度, 点2的经度、纬度
	 */
	public static String geo_distance(double lng1, double lat1, double lng2, double lat2) {
		double radLat1 = Math.toRadians(lat1);
		double radLat2 = Math.toRadians(lat2);
		double a = radLat1 - radLat2;
		double b = Math.toRadians(lng1) - Math.toRadians(lng2);
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		return String.valueOf(Math.round(s * EARTH_RADIUS));
	}

	/**
	 * 是否为重复点击(与上次点击间隔不足 1 秒)
	 */
	public static boolean isFastDoubleClick() {
		long time = SystemClock.elapsedRealtime();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < DOUBLE_CLICK_TIME) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/** 屏幕宽度(像素) */
	public static int getScreenSizeW(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** 屏幕高度(像素) */
	public static int getScreenSizeH(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** 状态栏高度(像素) */
	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	/**
	 * 判断 GPS 是否打开, 未打开时提示用户去设置中打开
	 */
	public static boolean GPSIsOpen(final Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			return true;
		}
		new AlertDialog.Builder(context).setTitle("提示").setMessage("GPS未开启，是否去设置中打开GPS？")
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					}
				}).setNegativeButton("取消", null).show();
		return false;
	}

	/**
	 * 时间(yyyy-MM-dd HH:mm)是否晚于当前时间; 格式不对时返回 false
	 */
	public static boolean isBigOrSimall(String time) {
		try {
			Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time);
			return date.getTime() > System.currentTimeMillis();
		} catch (ParseException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 给定时间(yyyy-MM-dd HH:mm:ss)距现在的天数; 格式不对时返回 null
	 */
	public static Long timeDiff(String time) {
		try {
			Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
			return (System.currentTimeMillis() - date.getTime()) / (24 * 60 * 60 * 1000);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 设置选项菜单的背景
	 */
	public static void setMenuBackground(final Activity activity) {
		LayoutInflater inflater = activity.getLayoutInflater();
		if (inflater.getFactory() != null) {
			return;
		}
		inflater.setFactory(new LayoutInflater.Factory() {
			public View onCreateView(String name, Context context, AttributeSet attrs) {
				if (name.equalsIgnoreCase("com.android.internal.view.menu.IconMenuItemView")) {
					try {
						final View view = activity.getLayoutInflater().createView(name, null, attrs);
						new Handler().post(new Runnable() {
							public void run() {
								view.setBackgroundResource(R.drawable.menubg);
							}
						});
						return view;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return null;
			}
		});
	}
}
