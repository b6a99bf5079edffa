/*
 * Plain row holder of nine String fields. Unlike XunjianListInfo it has no coordinates, baseClass
 * or xunjianTime, and it adds stationName alongside baseName.
 */
package com.caldanor.bss.common;

public class XunjianListInfoJK{

	
	private String status;
	
	private String xunjianId;
	
	private String workType;
	
	private String workName;
	
	private String baseName;
	
	/**
	 * stationName is stored independently of baseName; nothing here keeps the two consistent.
	 */
	private String stationName;
	
	private String createMan;
	
	/**
	 * pfTime is stored as given, with no format imposed.
	 */
	private String pfTime;
	
	/**
	 * count is kept as text and is not checked to be numeric.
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

	public String getStationName() {
		return stationName;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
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

	

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	
}
