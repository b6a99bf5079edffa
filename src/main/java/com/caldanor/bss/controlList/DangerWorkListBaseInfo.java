package com.caldanor.bss.controlList;

import java.io.Serializable;

/**
 * 本地保存待上报的隐患工单（各类隐患表共用的字段）
 */
public class DangerWorkListBaseInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;// 序号
	private String cityId;// 地市id
	private String cityName;// 地市
	private String countyId;// 区县id
	private String countyName;// 区县
	private String pointId;// 驻点id
	private String pointName;// 驻点
	private String type;// 专业
	private String timeLimit;// 处理时限
	private String dimension;// 位置
	private String longitude;// 经度
	private String latitude;// 纬度
	private String address;// 地址
	private String pf_object_id;// 代维公司id
	private String pf_object_name;// 代维公司
	private String dangerType;// 隐患类型
	private String dangerLevel;// 隐患级别
	private String dangerObj;// 隐患对象
	private String netLevel;// 网络级别
	private String optical;// 光缆
	private String dangerDesc;// 隐患描述
	private String comments;// 备注
	private String photoPath;// 图片路径
	private String soundPath;// 录音路径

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

	public String getPointName() {
		return pointName;
	}

	public void setPointName(String pointName) {
		this.pointName = pointName;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTimeLimit() {
		return timeLimit;
	}

	public void setTimeLimit(String timeLimit) {
		this.timeLimit = timeLimit;
	}

	public String getDimension() {
		return dimension;
	}

	public void setDimension(String dimension) {
		this.dimension = dimension;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPf_object_id() {
		return pf_object_id;
	}

	public void setPf_object_id(String pf_object_id) {
		this.pf_object_id = pf_object_id;
	}

	public String getPf_object_name() {
		return pf_object_name;
	}

	public void setPf_object_name(String pf_object_name) {
		this.pf_object_name = pf_object_name;
	}

	public String getDangerType() {
		return dangerType;
	}

	public void setDangerType(String dangerType) {
		this.dangerType = dangerType;
	}

	public String getDangerLevel() {
		return dangerLevel;
	}

	public void setDangerLevel(String dangerLevel) {
		this.dangerLevel = dangerLevel;
	}

	public void setDangerObj(String dangerObj) {
		this.dangerObj = dangerObj;
	}

	public void setNetLevel(String netLevel) {
		this.netLevel = netLevel;
	}

	public void setOptical(String optical) {
		this.optical = optical;
	}

	public String getDangerDesc() {
		return dangerDesc;
	}

	public void setDangerDesc(String dangerDesc) {
		this.dangerDesc = dangerDesc;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	public String getSoundPath() {
		return soundPath;
	}

	public void setSoundPath(String soundPath) {
		this.soundPath = soundPath;
	}
}
