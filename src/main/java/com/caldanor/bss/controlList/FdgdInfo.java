/*
 * Carries one site record as a serializable bean: two int ids and seven strings, each set and read
 * through a getter and setter pair with no checks or conversion.
 */
package com.caldanor.bss.controlList;

import java.io.Serializable;

public class FdgdInfo implements Serializable {
	/**
	 * The int ids default to 0 when never set, unlike the string fields, which default to null.
	 */
	private int city_id;
	private String city_name;
	private String country_name;
	private int country_id;
	private String zhudian_name;
	private String bts_type;
	private String ne_name;
	private String hand_time;
	private String td_remark;
	public int getCityId() {
		return city_id;
	}
	public void setCityId(int city_id) {
		this.city_id = city_id;
	}
	public String getCityName() {
		return city_name;
	}
	public void setCityName(String city_name) {
		this.city_name = city_name;
	}
	public String getCountryName() {
		return country_name;
	}
	public void setCountryName(String country_name) {
		this.country_name = country_name;
	}
	
	public int getCountryId() {
		return country_id;
	}
	public void setCountryId(int country_id) {
		this.country_id = country_id;
	}
	public String getZdName() {
		return zhudian_name;
	}
	public void setZdName(String zhudian_name) {
		this.zhudian_name = zhudian_name;
	}
	public String getBtsType() {
		return bts_type;
	}
	public void setBtsType(String bts_type) {
		this.bts_type = bts_type;
	}
	public String getNeName() {
		return ne_name;
	}
	/**
	 * Stores its argument in ne_name; despite the parameter name, the bts_type field is left
	 * untouched.
	 */
	public void setNeName(String bts_type) {
		this.ne_name = bts_type;
	}
	
	/**
	 * Returns hand_time, the same value setSlsjTime stores.
	 */
	public String getSlsjTime() {
		return hand_time;
	}
	public void setSlsjTime(String hand_time) {
		this.hand_time = hand_time;
	}
	public String getFdRemark() {
		return td_remark;
	}
	public void setFdRemark(String bts_type) {
		this.td_remark = bts_type;
	}
	
}
