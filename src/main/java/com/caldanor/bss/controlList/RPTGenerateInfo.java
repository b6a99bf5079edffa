package com.caldanor.bss.controlList;

/**
 * 本地保存、尚未上传的一条直放站/室分/WLAN 发电工单（表 rptgenerate 的一行）
 */
public class RPTGenerateInfo {
	private String id;// 本地行号
	private String cityId;// 地市编码
	private String cityName;// 地市名称
	private String countyId;// 区县编码
	private String countyName;// 区县名称
	private String pointId;// 驻点编码
	private String childMaintainType;// 子专业
	private String electObj;// 发电对象
	private String planEndTime;// 处理时限
	private String remark;// 发电描述
	private String priority;// 优先级 1高 2中 3低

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

	public String getChildMaintainType() {
		return childMaintainType;
	}

	public void setChildMaintainType(String childMaintainType) {
		this.childMaintainType = childMaintainType;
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
