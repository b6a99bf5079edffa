package com.caldanor.bss.common;

/**
 * 发电任务列表的一行
 */
public class FadianListInfo {
	private String id;// id
	private String region;// 地市
	private String county;// 区县
	private String station;// 站点
	private String state;// 状态
	private String obj;// 对象
	private String title;// 标题
	private String urgentType;// 紧急程度
	private String happenTime;// 发生时间
	private String receiveTime;// 接收时间
	private String gdNo;// 工单号

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public void setStation(String station) {
		this.station = station;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getObj() {
		return obj;
	}

	public void setObj(String obj) {
		this.obj = obj;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrgentType() {
		return urgentType;
	}

	public void setUrgentType(String urgentType) {
		this.urgentType = urgentType;
	}

	public String getHappenTime() {
		return happenTime;
	}

	public void setHappenTime(String happenTime) {
		this.happenTime = happenTime;
	}

	public void setReceiveTime(String receiveTime) {
		this.receiveTime = receiveTime;
	}

	public String getGdNo() {
		return gdNo;
	}

	public void setGdNo(String gdNo) {
		this.gdNo = gdNo;
	}
}
