/*
 * Stand-in for the Baidu location SDK's BDLocation (com.baidu.location, a device service not available here): a
 * position as LocationClient hands it to the listeners, taken from Android's LocationManager. TypeGpsLocation
 * marks a GPS fix, TypeNetWorkLocation a network one; when no position is known the type is
 * TypeCriteriaException and latitude and longitude are Double.MIN_VALUE, which is what the app checks for.
 */
package com.baidu.location;

public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeCriteriaException = 62;
	public static final int TypeNetWorkLocation = 161;

	private final double latitude;
	private final double longitude;
	private final int locType;

	BDLocation(double latitude, double longitude, int locType) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.locType = locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public int getLocType() {
		return locType;
	}
}
