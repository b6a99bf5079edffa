/*
 * Holds one list row as strings; setters store values unchanged, and getters return them, null
 * until set.
 */
package com.caldanor.bss.common;

public class DaiweiListInfo {
	
	private String gdNum;		//工单编号
	private String gdTitle;	//工单标题
	private String gdType;		//工单类型
	private String gdID;		//本条工单id
	/**
	 * pdTime and proLimitTime are both strings, so comparing them is left to callers.
	 */
	private String pdTime;		//派单时间
	private String proLimitTime;//处理时限
	/**
	 * count is a string, so callers must parse it before any arithmetic; a non-numeric value is
	 * not rejected here.
	 */
	private String count;		//	工单数量
	private String latitude;		//纬度
	private String longtitude;		//经度
	/**
	 * status has no fixed set of values in this class; any string is accepted.
	 */
	private String status;
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getLongtitude() {
		return longtitude;
	}
	public void setLongtitude(String longtitude) {
		this.longtitude = longtitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getGdTitle() {
		return gdTitle;
	}
	public void setGdTitle(String gdTitle) {
		this.gdTitle = gdTitle;
	}
	public String getGdType() {
		return gdType;
	}
	public void setGdType(String gdType) {
		this.gdType = gdType;
	}
	public String getGdID() {
		return gdID;
	}
	public void setGdID(String gdID) {
		this.gdID = gdID;
	}
	public String getPdTime() {
		return pdTime;
	}
	public void setPdTime(String pdTime) {
		this.pdTime = pdTime;
	}
	public String getProLimitTime() {
		return proLimitTime;
	}
	public void setProLimitTime(String proLimitTime) {
		this.proLimitTime = proLimitTime;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getGdNum() {
		return gdNum;
	}
	public void setGdNum(String gdNum) {
		this.gdNum = gdNum;
	}
}
