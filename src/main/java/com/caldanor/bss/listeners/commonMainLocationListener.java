/*
 * Copies each location fix into two text fields of a SendWorkOrder, longitude into cfjd and
 * latitude into cfwd, as the decimal text from String.valueOf; the provider and status callbacks
 * do nothing.
 */
package com.caldanor.bss.listeners;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.widget.EditText;

import com.caldanor.bss.R;
import com.caldanor.bss.SendWorkOrder;

public class commonMainLocationListener implements LocationListener {

	private Context context;

	public commonMainLocationListener(Context context) {
		super();
		this.context = context;
	}

	@Override
	public void onLocationChanged(Location location) {
		// The cast throws ClassCastException if the listener was built with any other Context.
		EditText jd = (EditText) ((SendWorkOrder) context)
				.findViewById(R.id.cfjd);
		EditText wd = (EditText) ((SendWorkOrder) context)
				.findViewById(R.id.cfwd);
		jd.setText(String.valueOf(location.getLongitude()));
		wd.setText(String.valueOf(location.getLatitude()));
	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}
}
