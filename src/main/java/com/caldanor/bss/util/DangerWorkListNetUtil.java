/*
 * Each method sends a request through NetUtil.get using a path and a brace-wrapped parameter
 * string, then passes any non-empty response to JsonParser.parser to build a SpinnerAdapter. The
 * lookups chain: a city id selects counties, and a county id selects points. TextUtils.isEmpty is
 * true for both null and "", so an empty response returns null rather than an adapter. Some
 * methods first change single quotes to double quotes so single-quoted responses parse as JSON,
 * while the others pass the response unchanged.
 */
package com.caldanor.bss.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.caldanor.bss.R;
import com.caldanor.bss.adapter.SpinnerAdapter;

public class DangerWorkListNetUtil {
	public static SpinnerAdapter getArteryCity(Context context) {
		// This path is fixed, unlike getCity/getCounty/getPoint, which take a path relative to the
		// server.
		String path = "http://"
				+ context.getResources().getString(R.string.serverpath)
				+ "/NetMaintain/getArteryTroublereport/getArteryRegions/";
		String params = "";
		String result = NetUtil.get(path, params);
		SpinnerAdapter adapter = null;
		if (!TextUtils.isEmpty(result)) {
			// The quote swap turns {'id':'1'} into {"id":"1"} before parsing.
			result = result.replaceAll("'", "\"");
			adapter = JsonParser.parser(context, result);
		}
		return adapter;

	}

	public static SpinnerAdapter getArteryCounty(Context context, String cityId) {
		String path = "http://"
				+ context.getResources().getString(R.string.serverpath)
				+ "/NetMaintain/getArteryTroublereport/getStation/";
		// The id is inserted as-is between single quotes, so cityId 12 gives {regionId:'12'}.
		String params = "{regionId:'" + cityId + "'}";
		String result = NetUtil.get(path, params);
		SpinnerAdapter adapter = null;
		if (!TextUtils.isEmpty(result)) {
			// No quote replacement is done here, so the response must already be in a form
			// JsonParser accepts.
			adapter = JsonParser.parser(context, result);
		}
		return adapter;

	}

	public static SpinnerAdapter getLANCity(Context context) {
		String path = "";
		String params = "";
		String result = NetUtil.get(path, params);

		SpinnerAdapter adapter = null;
		if (!TextUtils.isEmpty(result)) {
			result = result.replaceAll("'", "\"");
			adapter = JsonParser.parser(context, result);
		}
		return adapter;

	}

	public static SpinnerAdapter getLANCounty(Context context, String cityId) {
		String path = "";
		String params = "{regionId:'" + cityId + "'}";
		String result = NetUtil.get(path, params);
		SpinnerAdapter adapter = null;
		if (!TextUtils.isEmpty(result)) {
			adapter = JsonParser.parser(context, result);
		}
		return adapter;

	}

	public static SpinnerAdapter getLANPoint(Context context, String countyId) {
		String path = "";
		String params = "{regionId:'" + countyId + "'}";
		String result = NetUtil.get(path, params);
		SpinnerAdapter adapter = null;
		if (!TextUtils.isEmpty(result)) {
			adapter = JsonParser.parser(context, result);
		}
		return adapter;

	}

	public static SpinnerAdapter getCity(Context context, String path) {
		path = "http://" + context.getResources().getString(R.string.serverpath)
				+ path;
		// The city query always sends p1 as '1'.
		String params = "{p1:'1'}";
		Log.e("test", path + params);
		String result = NetUtil.get(path, params);

		SpinnerAdapter adapter = null;
		if (!TextUtils.isEmpty(result)) {
			result = result.replaceAll("'", "\"");
			adapter = JsonParser.parser(context, result);
		}
		return adapter;

	}

	public static SpinnerAdapter getCounty(Context context, String path,
			String cityId) {
		path = "http://" + context.getResources().getString(R.string.serverpath)
				+ path;
		// p1 carries the city id and p2 is always '0', so city 7 gives {p1:'7',p2:'0'}.
		String params = "{p1:'" + cityId + "',p2:'0'}";
		Log.e("test", path + params);
		String result = NetUtil.get(path, params);
		SpinnerAdapter adapter = null;
		if (!TextUtils.isEmpty(result)) {
			result = result.replaceAll("'", "\"");
			adapter = JsonParser.parser(context, result);
		}
		return adapter;

	}

	public static SpinnerAdapter getPoint(Context context, String path,
			String countyId) {
		path = "http://" + context.getResources().getString(R.string.serverpath)
				+ path;

		// Points are keyed by countyId, unlike the LAN methods, which send regionId.
		String params = "{countyId:'" + countyId + "'}";
		String result = NetUtil.get(path, params);
		SpinnerAdapter adapter = null;
		if (!TextUtils.isEmpty(result)) {
			adapter = JsonParser.parser(context, result);
		}
		return adapter;

	}
}
