/*
 * Stand-in for the Baidu location SDK's BDLocationListener (com.baidu.location, a device service not available
 * here): what LocationClient calls, on the main thread, with each position.
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation poiLocation);
}
