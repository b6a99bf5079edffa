package com.caldanor.bss.news.suigong.bean;

/**
 * 全专业（基站）随工工单的本地记录：表 generate 的一行（SuigongResultDao 读出，NewSuigongJZWorkActivity 显示并上传）。
 */
public class SuigongResultInfo {
	private String id;
	private String cityId;
	private String cityName;
	private String countyId;
	private String countyName;
	private String point;
	private String btsname;
	private String baseType;
	private String btsLevel;
	private String generateDesc;
	private String longitude;
	private String latitude;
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
