/*
 * Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location, a device service not available
 * here): the settings the app gives LocationClient. openGps, scanSpan and priority steer the stand-in; the
 * coordinate type, service name, POI, address and cache settings are accepted and have no effect, since the
 * positions come as Android's LocationManager reports them.
 */
package com.baidu.location;

public class LocationClientOption {
	static final int GpsFirst = 1;
	static final int NetWorkFirst = 2;

	boolean openGps;
	int scanSpan;
	int priority = GpsFirst;

	/** Whether the GPS provider is used besides the network provider. */
	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	/** Interval in ms of the positions delivered after start; below 1000, only requestLocation delivers. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	/** GpsFirst (1) or NetWorkFirst (2): whose fix is delivered when both providers have one. */
	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setCoorType(String coorType) {
	}

	public void setServiceName(String serviceName) {
	}

	public void setPoiExtraInfo(boolean poiExtraInfo) {
	}

	public void setAddrType(String addrType) {
	}

	public void setPoiNumber(int poiNumber) {
	}

	public void disableCache(boolean disableCache) {
	}
}
