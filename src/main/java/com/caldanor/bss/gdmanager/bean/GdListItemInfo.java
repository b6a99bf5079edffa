/*
 * Holds one row of a work-order list as a plain mutable bean: every field is a String with a
 * matching getter and setter, with no validation, conversion or defaults, so a field stays null
 * until its setter runs. Values go out exactly as they were stored, including the coordinate and
 * flag fields, which are kept as text rather than numbers or booleans.
 */
package com.caldanor.bss.gdmanager.bean;

public class GdListItemInfo {
	
	private String unilateral;
	private String gdNo;
	private String gdId;
	private String gdTitle;
	private String zyType;
	private String gdType;
	private String pdTime;
	private String proLimitTime;
	/**
	 * The getter and setter keep this field's underscore and capital W, as getStatus_W and
	 * setStatus_W.
	 */
	private String status_W;
	private String baseLongti;// 经度信息
	private String baseLati; // 纬度信息
	/**
	 * Kept as a String, so callers compare its text; nothing here turns it into a boolean.
	 */
	private String isNewInterface;
	
	public String getUnilateral() {
		return unilateral;
	}

	public void setUnilateral(String unilateral) {
		this.unilateral = unilateral;
	}

	public String getGdNo() {
		return gdNo;
	}
	
	public void setGdNo(String gdNo) {
		this.gdNo = gdNo;
	}
	
	public String getGdId() {
		return gdId;
	}
	
	public void setGdId(String gdId) {
		this.gdId = gdId;
	}
	
	public String getGdTitle() {
		return gdTitle;
	}
	
	public void setGdTitle(String gdTitle) {
		this.gdTitle = gdTitle;
	}
	
	public String getZyType() {
		return zyType;
	}
	
	public void setZyType(String zyType) {
		this.zyType = zyType;
	}
	
	public String getGdType() {
		return gdType;
	}
	
	public void setGdType(String gdType) {
		this.gdType = gdType;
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
	
	public String getStatus_W() {
		return status_W;
	}
	
	public void setStatus_W(String status_W) {
		this.status_W = status_W;
	}
	
	public String getBaseLongti() {
		return baseLongti;
	}

	public void setBaseLongti(String baseLongti) {
		this.baseLongti = baseLongti;
	}
	
	public String getBaseLati() {
		return baseLati;
	}

	public void setBaseLati(String baseLati) {
		this.baseLati = baseLati;
	}

	public String getIsNewInterface() {
		return isNewInterface;
	}

	public void setIsNewInterface(String isNewInterface) {
		this.isNewInterface = isNewInterface;
	}
	
}
