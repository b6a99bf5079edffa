/*
 * Plain bean for a record of eight strings and one byte-array attachment; setters store values and
 * getters return them, with no checks.
 */
package com.caldanor.bss.common;

public class DaiweiJDInfo {
	private String key_ref;
	private String user_id;
	private String user_name;
	private String hj_name;
	/**
	 * Unlike the hand_ fields in the other record classes, this one uses order_man and
	 * orderman_department.
	 */
	private String order_man;
	private String orderman_department;
	private String tel_phone;
	/**
	 * order_time is kept as a string with no parsing or format check.
	 */
	private String order_time;
	/**
	 * The array is stored and returned by reference, not copied. Changing the bytes after
	 * setAttach or getAttach therefore changes what this object holds. It stays null until set.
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
	public String getOrder_man() {
		return order_man;
	}
	public void setOrder_man(String order_man) {
		this.order_man = order_man;
	}
	public String getOrderman_department() {
		return orderman_department;
	}
	public void setOrderman_department(String orderman_department) {
		this.orderman_department = orderman_department;
	}
	public String getTel_phone() {
		return tel_phone;
	}
	public void setTel_phone(String tel_phone) {
		this.tel_phone = tel_phone;
	}
	public String getOrder_time() {
		return order_time;
	}
	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}

}
