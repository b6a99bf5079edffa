/*
 * Combines the ten string fields of DaiweiDZInfo with a byte-array attachment. It is a plain bean
 * whose setters store values unchanged and whose getters return them, null until set.
 */
package com.caldanor.bss.common;

public class DaiweiWCInfo {

	private String key_ref;
	private String user_id;
	private String user_name;
	private String hj_name;
	private String hand_man;
	/**
	 * Spelled hand_department, matching DaiweiDZInfo rather than the hand_deparment field in
	 * DaiweiGotoInfo.
	 */
	private String hand_department;
	private String tel_phone;
	/**
	 * hand_time, longtitude and dimension are strings, and none is parsed or range-checked here.
	 */
	private String hand_time;
	private String longtitude;
	private String dimension;
	/**
	 * Held by reference: setAttach keeps the caller's array and getAttach returns that same array,
	 * so edits to it on either side change this object's attachment.
	 */
	private byte[] attach;
	
	public byte[] getAttach() {
		return attach;
	}
	public void setAttach(byte[] attach) {
		this.attach = attach;
	}
	public String getKey_ref() {
		return key_ref;
	}
	public void setKey_ref(String key_ref) {
		this.key_ref = key_ref;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public String getHj_name() {
		return hj_name;
	}
	public void setHj_name(String hj_name) {
		this.hj_name = hj_name;
	}
	public String getHand_man() {
		return hand_man;
	}
	public void setHand_man(String hand_man) {
		this.hand_man = hand_man;
	}
	public String getHand_department() {
		return hand_department;
	}
	public void setHand_department(String hand_department) {
		this.hand_department = hand_department;
	}
	public String getTel_phone() {
		return tel_phone;
	}
	public void setTel_phone(String tel_phone) {
		this.tel_phone = tel_phone;
	}
	public String getHand_time() {
		return hand_time;
	}
	public void setHand_time(String hand_time) {
		this.hand_time = hand_time;
	}
	public String getLongtitude() {
		return longtitude;
	}
	public void setLongtitude(String longtitude) {
		this.longtitude = longtitude;
	}
	public String getDimension() {
		return dimension;
	}
	public void setDimension(String dimension) {
		this.dimension = dimension;
	}
	
	
}
