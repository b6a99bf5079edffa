/*
 * Starts location updates for a listener through a LocationManager kept in a static field, and
 * stops them with removeListener. The first getGps picks the best enabled provider using
 * fine-accuracy criteria. The second uses a provider named by the caller and records in DeclareVar
 * whether it is GPS. Each getGps call overwrites the shared lm.
 */
package com.caldanor.bss.util;

import android.content.Context;
import android.location.Criteria;
import android.location.LocationListener;
import android.location.LocationManager;

import com.caldanor.bss.app.DeclareVar;

/**
 * GPS定位
 * 
 */
public class GpsUtil {
	private static LocationManager lm;

	/**
	 * 获取GPS
	 * 
	 * @param context
	 *            上下文
	 */
	public static void getGps(Context context, int time,
			LocationListener locationListener) {

		// 获取位置管理器
		lm = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);

		// 获取位置提供者(GPS / NetWork)
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);// 设置为最大精度

		criteria.setCostAllowed(true); // 是否允许付费
		criteria.setPowerRequirement(Criteria.POWER_HIGH); // 对电量的要求
		criteria.setSpeedRequired(true); // 是否要求速度
		// Passing true limits the choice to enabled providers, so null means none is on. In that
		// case nothing is registered and the listener is never called.
		String bestProvider = lm.getBestProvider(criteria, true);
		if (bestProvider == null) {
			return;
		}

		System.out.println("Gps信息：" + bestProvider);
		// 监听位置变化（每 time 毫秒，或 0 米变化一次，执行位置监听器）
		lm.requestLocationUpdates(bestProvider, time, 0, locationListener);
	}

	public static void getGps(Context context, int time,
			LocationListener locationListener, String bestProvider,
			DeclareVar mDeclareVar) {

		// 获取位置管理器
		lm = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);

		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_COARSE);// 设置为粗略精度

		criteria.setCostAllowed(true); // 是否允许付费
		criteria.setPowerRequirement(Criteria.POWER_HIGH); // 对电量的要求
		criteria.setSpeedRequired(true); // 是否要求速度

		System.out.println("Gps信息：" + bestProvider);
		// bestProvider must be non-null, since equals is called on it. Only the exact GPS provider
		// name sets the flag to true, and a network provider sets it false.
		if (bestProvider.equals(LocationManager.GPS_PROVIDER)) {
			mDeclareVar.setGpsGet(true);
		} else {
			mDeclareVar.setGpsGet(false);
		}
		// 监听位置变化（每 time 毫秒，或 0 米变化一次，执行位置监听器）
		lm.requestLocationUpdates(bestProvider, time, 0, locationListener);
	}

	/**
	 * 关闭Gps
	 * 
	 * @param locationListener
	 */
	public static void removeListener(LocationListener locationListener) {
		// lm stays null until getGps has run once, so removing a listener before that does
		// nothing.
		if (lm != null) {
			// 取消监听
			lm.removeUpdates(locationListener);
		}
	}
}
