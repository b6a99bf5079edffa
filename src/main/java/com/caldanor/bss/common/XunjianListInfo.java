/*
 * Plain holder for one list row. Every field is a String, read and written through matching
 * getters and setters that neither validate nor convert.
 */
package com.caldanor.bss.common;

public class XunjianListInfo {

	
	/**
	 * status is free text; no set of allowed values is enforced here.
	 */
	private String status;
	
	private String xunjianId;
	
	private String workType;
	
	private String workName;
	
	private String baseName;
	
	/**
	 * Coordinates are kept as text, so any numeric use needs parsing by the caller, and null or
	 * malformed values pass through untouched.
	 */
	private String baseLatitude;
	
	private String baseLongtitude;
	
	private String baseClass;
	
	private String createMan;
	
	/**
	 * Time values are stored as given, with no format imposed here.
	 */
	private String pfTime;
	
	private String xunjianTime;
	
	/**
	 * count is also text and is not checked to be a number.
	 */
	private String count;
	
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	
	
	public String getXunjianId() {
		return xunjianId;
	}

	public void setXunjianId(String xunjianId) {
		this.xunjianId = xunjianId;
	}


	public String getWorkType() {
		return workType;
	}

	public void setWorkType(String workType) {
		this.workType = workType;
	}

	public String getWorkName() {
		return workName;
	}

	public void setWorkName(String workName) {
		this.workName = workName;
	}

	public String getBaseName() {
		return baseName;
	}

	public void setBaseName(String baseName) {
		this.baseName = baseName;
	}

	public String getBaseLatitude() {
		return baseLatitude;
	}

	public void setBaseLatitude(String baseLatitude) {
		this.baseLatitude = baseLatitude;
	}
	
	public String getBaseLongtitude() {
		return baseLongtitude;
	}

	public void setBaseLongtitude(String baseLongtitude) {
		this.baseLongtitude = baseLongtitude;
	}

	public String getBaseClass() {
		return baseClass;
	}

	public void setBaseClass(String baseClass) {
		this.baseClass = baseClass;
	}

	public String getCreateMan() {
		return createMan;
	}

	public void setCreateMan(String createMan) {
		this.createMan = createMan;
	}

	public String getPfTime() {
		return pfTime;
	}

	public void setPfTime(String pfTime) {
		this.pfTime = pfTime;
	}

	public String getXunjianTime() {
		return xunjianTime;
	}

	public void setXunjianTime(String xunjianTime) {
		this.xunjianTime = xunjianTime;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	
}
