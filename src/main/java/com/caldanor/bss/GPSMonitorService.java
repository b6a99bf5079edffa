package com.caldanor.bss;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

//gps定位监听服务
public class GPSMonitorService extends BroadcastReceiver {
	private LocationManager lm;
	private Context currentContext;
	private OutputStreamWriter osw = null;
	// Static, as each broadcast to the manifest receiver comes to a new instance.
	private static LocationListener listener;
	private static HandlerThread ht;
	private Handler handler;
	private Thread thread;

	public void onReceive(Context content, Intent intent) {
		System.out.println("ttttttt");
		currentContext = content;
		lm = (LocationManager) content
				.getSystemService(Context.LOCATION_SERVICE);
		// Each broadcast replaces the previous listener and polling thread with new ones.
		if (listener != null) {
			lm.removeUpdates(listener);
		}
		if (ht != null) {
			ht.quit();
		}
		listener = new LocationListener() {
					public void onStatusChanged(String provider, int status,
							Bundle extras) {
					}

					public void onProviderEnabled(String provider) {
					}

					public void onProviderDisabled(String provider) {
					}

					public void onLocationChanged(Location location) {
						// 位置改变的时候系统会自动回调
						location.setLongitude(location.getLongitude());
						location.setLatitude(location.getLatitude());
						System.out.println("经度:" + location.getLongitude());
						System.out.println("维度:" + location.getLatitude());
					}
				};
		lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 5, listener);

		ht = new HandlerThread("gpsthread");
		ht.start();
		handler = new Handler(ht.getLooper());
		thread = new Thread(new Runnable() {
			public void run() {
				String lang = "";
				try {
					Location currentlocation = lm
							.getLastKnownLocation(LocationManager.GPS_PROVIDER);
					if (currentlocation == null) {
						currentlocation = lm
								.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
					}
					String lng = String.valueOf(currentlocation.getLongitude());
					String lag = String.valueOf(currentlocation.getLatitude());
					lang = lng + "," + lag + "|";
					System.out.println("经度123:" + currentlocation.getLongitude());
					System.out.println("维度123:" + currentlocation.getLatitude());
					System.out.println("组合:" + lang);
				} catch (Exception e) {
				}

				try {
					// 以追加模式写入内部文件
					FileOutputStream fs = currentContext.openFileOutput(
							"gps.txt", Context.MODE_APPEND);
					osw = new OutputStreamWriter(fs);
					osw.write(lang);
					osw.flush();
					osw.close();

					handler.postDelayed(thread, 5000);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						osw.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		});
		handler.post(thread);
	}

}
