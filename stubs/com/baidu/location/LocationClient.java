/*
 * Stand-in for the Baidu location SDK's LocationClient (com.baidu.location, a device service not available here).
 * After start it keeps Android's LocationManager updating from the network provider (and GPS when the option
 * opens it), and hands the registered listeners, on the main thread, the newest position those providers
 * report: every scanSpan ms when the option's scanSpan is 1000 or more, and once per requestLocation.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final LocationManager locationManager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;
	private Location latest;

	private final LocationListener updates = new LocationListener() {
		public void onLocationChanged(Location location) {
			latest = location;
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onProviderDisabled(String provider) {
		}
	};

	private final Runnable scan = new Runnable() {
		public void run() {
			deliver();
			if (option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
		if (started) {
			stop();
			start();
		}
	}

	public void start() {
		started = true;
		for (String provider : providers()) {
			try {
				locationManager.requestLocationUpdates(provider, Math.max(option.scanSpan, 1000), 0, updates,
						Looper.getMainLooper());
			} catch (SecurityException e) {
				// no location permission: positions stay unknown
			}
		}
		if (option.scanSpan >= 1000) {
			handler.post(scan);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(scan);
		locationManager.removeUpdates(updates);
	}

	public boolean isStarted() {
		return started;
	}

	/** Delivers the current position once, if started. */
	public void requestLocation() {
		if (started) {
			handler.post(this::deliver);
		}
	}

	private List<String> providers() {
		List<String> providers = new ArrayList<String>();
		List<String> all = locationManager.getAllProviders();
		if (option.openGps && all.contains(LocationManager.GPS_PROVIDER)) {
			providers.add(LocationManager.GPS_PROVIDER);
		}
		if (all.contains(LocationManager.NETWORK_PROVIDER)) {
			providers.add(LocationManager.NETWORK_PROVIDER);
		}
		return providers;
	}

	private void deliver() {
		Location gps = null;
		Location network = null;
		for (String provider : providers()) {
			Location known = null;
			try {
				known = locationManager.getLastKnownLocation(provider);
			} catch (SecurityException e) {
				// no location permission: no position from this provider
			}
			if (latest != null && provider.equals(latest.getProvider())
					&& (known == null || latest.getTime() >= known.getTime())) {
				known = latest;
			}
			if (LocationManager.GPS_PROVIDER.equals(provider)) {
				gps = known;
			} else {
				network = known;
			}
		}
		Location fix = option.priority == LocationClientOption.NetWorkFirst ? (network != null ? network : gps)
				: (gps != null ? gps : network);
		BDLocation location = fix == null
				? new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE, BDLocation.TypeCriteriaException)
				: new BDLocation(fix.getLatitude(), fix.getLongitude(),
						fix == gps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(location);
		}
	}
}
