package com.caldanor.bss.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.caldanor.bss.R;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.util.DesUtil;
import com.caldanor.bss.util.NetUtil;
import com.caldanor.bss.util.URLManager;

import java.net.URLEncoder;

/**
 * 位置上传服务: MainActivity 启动, 手机位置变化时记下经纬度并上传(定位上传 URLManager.STATEUPLOAD_URL)。
 */
public class UploadLocationService extends Service {
	private static final long MIN_TIME = 5 * 60 * 1000;// 最短上传间隔
	private LocationManager lm;
	private final LocationListener listener = new LocationListener() {
		public void onLocationChanged(Location location) {
			upload(location);
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onProviderDisabled(String provider) {
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			try {
				lm.requestLocationUpdates(provider, MIN_TIME, 0, listener);
			} catch (RuntimeException e) {// 没有该定位方式或没有权限
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onDestroy() {
		lm.removeUpdates(listener);
		super.onDestroy();
	}

	private void upload(Location location) {
		DeclareVar var = (DeclareVar) getApplication();
		var.setLongtitude(String.valueOf(location.getLongitude()));
		var.setLatitude(String.valueOf(location.getLatitude()));
		if (TextUtils.isEmpty(var.getacountID())) {
			return;
		}
		final String url = "http://" + getResources().getString(R.string.serverpath) + URLManager.STATEUPLOAD_URL;
		final String params = "{userId:'" + var.getacountID() + "',longitude:'" + location.getLongitude()
				+ "',latitude:'" + location.getLatitude() + "'}";
		new Thread() {
			public void run() {
				try {
					NetUtil.stateUploadloginByGet(UploadLocationService.this, url,
							"param=" + URLEncoder.encode(DesUtil.encryptDES(params, "CHANGEME"), "UTF-8"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
