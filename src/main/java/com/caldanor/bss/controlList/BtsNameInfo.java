package com.caldanor.bss.controlList;

/**
 * 基站名称查询结果的一行
 */
public class BtsNameInfo {
	private String id;// id
	private String btsName;// 基站名称
	private String vipType;// 会员类型
	private String longitude;// 经度
	private String latitude;// 纬度

	public void setId(String id) {
		this.id = id;
	}

	public String getBtsName() {
		return btsName;
	}

	public void setBtsName(String btsName) {
		this.btsName = btsName;
	}

	public String getVipType() {
		return vipType;
	}

	public void setVipType(String vipType) {
		this.vipType = vipType;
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
}
