/*
 * Builds Baidu LocationClientOption objects: one with configurable GPS, address and priority
 * settings, and an automatic variant with fixed choices.
 */
package com.caldanor.bss.common;

import com.baidu.location.LocationClientOption;

import java.util.regex.Pattern;

public class CommanLocationTools {
	public static LocationClientOption setLocationOption(boolean isGPSorNET,String coorType,String timeSpan,boolean isShowAddrInfo,boolean priority){
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(isGPSorNET);// 是否打开GPS
		option.setCoorType(coorType);// 设置返回值的坐标类型。
		option.setServiceName("com.baidu.location.service_v2.9");// 设置百度定位服务
		option.setPoiExtraInfo(isShowAddrInfo);// 设置是否需要POI信息
		if(isShowAddrInfo){
			option.setAddrType("all");//设置返回地址信息
		}
		// timeSpan is applied only when it is made of digits, so "", "-5" and "1.5" leave the scan
		// span at the library default. A digit string beyond int range makes parseInt throw
		// NumberFormatException.
		if(timeSpan!=null){
			boolean isNumber=isNumeric(timeSpan);
			if(isNumber){
				option.setScanSpan(Integer.parseInt(timeSpan));
			}
			 
		}
		// 设置定位优先级
		if(priority){
			option.setPriority(2);
		}
		else{
			option.setPriority(1);
		}
		option.setPoiNumber(10);// 设置一次返回POI个数
		option.disableCache(true);// 禁用缓存
		
		return option;
	}
	/**
	 * Differs from setLocationOption in that GPS is always on, priority is always 1 and no POI or
	 * address options are set.
	 */
	public static  LocationClientOption setLocationOptionAuto(String coorType,String timeSpan){
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 是否打开GPS
		option.setCoorType(coorType);// 设置返回值的坐标类型。
		option.setServiceName("com.baidu.location.service_v2.9");// 设置百度定位服务
		
		if(timeSpan!=null){
			boolean isNumber=isNumeric(timeSpan);
			if(isNumber){
				option.setScanSpan(Integer.parseInt(timeSpan));
			} 
		}
		
			option.setPriority(1); // 设置定位优先级
		
		option.setPoiNumber(10);// 设置一次返回POI个数
		option.disableCache(true);// 禁用缓存
		
		return option;
	}
	private static boolean isNumeric(String str) {
		// "[0-9]+" needs at least one digit and matches() must cover the whole string, so an empty
		// string fails. The pattern is compiled again on every call.
		Pattern pattern = Pattern.compile("[0-9]+");
		return pattern.matcher(str).matches();
	}
}
