/*
 * Data holder for one patrol history record of a base station. It stores an id, the base station
 * id, execution and GPS data, a JSON string for each inspection section, and coordinates as text.
 * It does no parsing or validation, so callers must serialize each section to a string before
 * setting it and parse it again after reading it.
 */
package com.caldanor.bss.common;

/** 
 * 类名称：BSCYearInfo 
 * 类描述：巡更历史数据记录类
 */

public class BSCYearInfo {
	
	/**
	 * An int that reads 0 until set.
	 */
	private int id;		//序号
	
	private String bscid;  //基站id
	
	private String executeData;  //执行数据
	
	private String gpsData;			//gps数据
	
	/**
	 * Each *JsonStr field holds raw JSON text for one inspection section. This class never checks
	 * that the text is valid JSON, so any string, including null, is accepted.
	 */
	private String zhushebeiJsonStr;  //主设备json

	private String tiankuiJsonStr; // 天馈数据json

	private String jiediJsonStr; // 接地数据json

	private String zouxianJsonStr; // 走线数据json

	private String tietaJsonStr; // 铁塔数据json

	private String zhanfangJsonStr; // 站防数据json

	private String qitaJsonStr; // 其他数据json
	
	/**
	 * jingdu and weidu are strings, so no numeric range is enforced. gpsData is stored separately,
	 * and nothing here keeps these fields consistent with it.
	 */
	private String jingdu;
	
	private String weidu;

	public String getJingdu() {
		return jingdu;
	}

	public void setJingdu(String jingdu) {
		this.jingdu = jingdu;
	}

	public String getWeidu() {
		return weidu;
	}

	public void setWeidu(String weidu) {
		this.weidu = weidu;
	}

	/**
	 * This id is independent of bscid, and nothing here links the two.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBscid() {
		return bscid;
	}

	public void setBscid(String bscid) {
		this.bscid = bscid;
	}

	public String getExecuteData() {
		return executeData;
	}

	public void setExecuteData(String executeData) {
		this.executeData = executeData;
	}

	public String getGpsData() {
		return gpsData;
	}

	public void setGpsData(String gpsData) {
		this.gpsData = gpsData;
	}

	public String getZhushebeiJsonStr() {
		return zhushebeiJsonStr;
	}

	public void setZhushebeiJsonStr(String zhushebeiJsonStr) {
		this.zhushebeiJsonStr = zhushebeiJsonStr;
	}

	public String getTiankuiJsonStr() {
		return tiankuiJsonStr;
	}

	public void setTiankuiJsonStr(String tiankuiJsonStr) {
		this.tiankuiJsonStr = tiankuiJsonStr;
	}

	public String getJiediJsonStr() {
		return jiediJsonStr;
	}

	public void setJiediJsonStr(String jiediJsonStr) {
		this.jiediJsonStr = jiediJsonStr;
	}

	public String getZouxianJsonStr() {
		return zouxianJsonStr;
	}

	public void setZouxianJsonStr(String zouxianJsonStr) {
		this.zouxianJsonStr = zouxianJsonStr;
	}

	public String getTietaJsonStr() {
		return tietaJsonStr;
	}

	public void setTietaJsonStr(String tietaJsonStr) {
		this.tietaJsonStr = tietaJsonStr;
	}

	public String getZhanfangJsonStr() {
		return zhanfangJsonStr;
	}

	public void setZhanfangJsonStr(String zhanfangJsonStr) {
		this.zhanfangJsonStr = zhanfangJsonStr;
	}

	public String getQitaJsonStr() {
		return qitaJsonStr;
	}

	public void setQitaJsonStr(String qitaJsonStr) {
		this.qitaJsonStr = qitaJsonStr;
	}

}
