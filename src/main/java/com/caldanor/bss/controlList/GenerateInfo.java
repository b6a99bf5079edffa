package com.caldanor.bss.controlList;

/**
 * 本地保存、尚未上传的一条基站发电工单（表 generate 的一行）
 */
public class GenerateInfo {
	private String id;// 本地行号
	private String cityId;// 地市编码
	private String cityName;// 地市名称
	private String countyId;// 区县编码
	private String countyName;// 区县名称
	private String point;// 驻点
	private String btsname;// 网元名称
	private String baseType;// 基站类型
	private String btsLevel;// 维护等级
	private String generateDesc;// 发电描述
	private String longitude;// 经度
	private String latitude;// 纬度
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

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public String getBtsname() {
		return btsname;
	}

	public void setBtsname(String btsname) {
		this.btsname = btsname;
	}

	public String getBaseType() {
		return baseType;
	}

	public void setBaseType(String baseType) {
		this.baseType = baseType;
	}

	public String getBtsLevel() {
		return btsLevel;
	}

	public void setBtsLevel(String btsLevel) {
		this.btsLevel = btsLevel;
	}

	public String getGenerateDesc() {
		return generateDesc;
	}

	public void setGenerateDesc(String generateDesc) {
		this.generateDesc = generateDesc;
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

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}
}
