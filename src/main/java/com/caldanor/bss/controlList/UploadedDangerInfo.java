package com.caldanor.bss.controlList;

/**
 * 已上报隐患工单列表的一行
 */
public class UploadedDangerInfo {
	private String dangerId;// 隐患id
	private String title;// 标题
	private String status;// 状态
	private String dangerType;// 隐患类型
	private String dangerTypeId;// 隐患类型id
	private String dangerLevel;// 隐患级别
	private String regionId;// 地市id
	private String regionName;// 地市
	private String countyId;// 区县id
	private String countyName;// 区县
	private String pointName;// 驻点
	private String btsId;// 基站id
	private String btsName;// 基站
	private String longitude;// 经度
	private String latitude;// 纬度
	private String maintainObjName;// 维护对象
	private String maintainCategory;// 维护专业
	private String matainLevel;// 维护级别
	private String description;// 描述
	private String faultDesc;// 故障描述
	private String comments;// 备注
	private String creatorId;// 创建人id
	private String creatorName;// 创建人
	private String creatorDeptId;// 创建部门id
	private String creatorDeptName;// 创建部门
	private String creatorTime;// 创建时间
	private String startTime;// 开始时间
	private String acceptorId;// 处理人id
	private String acceptorName;// 处理人
	private String acceptorTimeLimit;// 处理时限
	private String owerId;// 归属id
	private String owerName;// 归属
	private String ownerId;// 所有者id

	public void setDangerId(String dangerId) {
		this.dangerId = dangerId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDangerType() {
		return dangerType;
	}

	public void setDangerType(String dangerType) {
		this.dangerType = dangerType;
	}

	public void setDangerTypeId(String dangerTypeId) {
		this.dangerTypeId = dangerTypeId;
	}

	public String getDangerLevel() {
		return dangerLevel;
	}

	public void setDangerLevel(String dangerLevel) {
		this.dangerLevel = dangerLevel;
	}

	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public void setCountyId(String countyId) {
		this.countyId = countyId;
	}

	public void setCountyName(String countyName) {
		this.countyName = countyName;
	}

	public void setPointName(String pointName) {
		this.pointName = pointName;
	}

	public void setBtsId(String btsId) {
		this.btsId = btsId;
	}

	public void setBtsName(String btsName) {
		this.btsName = btsName;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getMaintainObjName() {
		return maintainObjName;
	}

	public void setMaintainObjName(String maintainObjName) {
		this.maintainObjName = maintainObjName;
	}

	public void setMaintainCategory(String maintainCategory) {
		this.maintainCategory = maintainCategory;
	}

	public void setMatainLevel(String matainLevel) {
		this.matainLevel = matainLevel;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFaultDesc(String faultDesc) {
		this.faultDesc = faultDesc;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public void setCreatorId(String creatorId) {
		this.creatorId = creatorId;
	}

	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}

	public void setCreatorDeptId(String creatorDeptId) {
		this.creatorDeptId = creatorDeptId;
	}

	public void setCreatorDeptName(String creatorDeptName) {
		this.creatorDeptName = creatorDeptName;
	}

	public void setCreatorTime(String creatorTime) {
		this.creatorTime = creatorTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setAcceptorId(String acceptorId) {
		this.acceptorId = acceptorId;
	}

	public String getAcceptorName() {
		return acceptorName;
	}

	public void setAcceptorName(String acceptorName) {
		this.acceptorName = acceptorName;
	}

	public void setAcceptorTimeLimit(String acceptorTimeLimit) {
		this.acceptorTimeLimit = acceptorTimeLimit;
	}

	public void setOwerId(String owerId) {
		this.owerId = owerId;
	}

	public void setOwerName(String owerName) {
		this.owerName = owerName;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}
}
