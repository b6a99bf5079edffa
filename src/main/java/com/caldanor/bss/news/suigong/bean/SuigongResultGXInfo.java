package com.caldanor.bss.news.suigong.bean;

/**
 * 干线传输随工工单的本地记录：表 rptgenerate 的一行（SuigongResultGXDao 读出，NewSuigongGXWorkActivity 显示并上传）。
 */
public class SuigongResultGXInfo {
	private String id;
	private String cityId;
	private String cityName;
	private String countyId;
	private String countyName;
	private String pointId;
	private String electObj;
	private String planEndTime;
	private String remark;
	private String priority;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCountyId() {
		return countyId;
	}

	public void setCountyId(String countyId) {
		this.countyId = countyId;
	}

	public String getCountyName() {
		return countyName;
	}

	public void setCountyName(String countyName) {
		this.countyName = countyName;
	}

	public String getPointId() {
		return pointId;
	}

	public void setPointId(String pointId) {
		this.pointId = pointId;
	}

	public String getElectObj() {
		return electObj;
	}

	public void setElectObj(String electObj) {
		this.electObj = electObj;
	}

	public String getPlanEndTime() {
		return planEndTime;
	}

	public void setPlanEndTime(String planEndTime) {
		this.planEndTime = planEndTime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}
}
