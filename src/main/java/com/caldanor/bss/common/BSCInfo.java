package com.caldanor.bss.common;

/**
 * 类名称：BSCInfo
 * 类描述：基站巡检配表记录（HN_XJdb 表的一行）
 */
public class BSCInfo {
	private int id;// 序号
	private String bscid;// 基站id
	private String executeData;// 执行数据
	private String gpsData;// gps数据
	private String weidu;// 纬度
	private String jingdu;// 经度
	private String templateData;// 模板数据
	private byte[] img;// 图片

	public int getId() {
		return id;
	}

	public String getBscid() {
		return bscid;
	}

	public String getExecuteData() {
		return executeData;
	}

	public String getGpsData() {
		return gpsData;
	}

	public String getWeidu() {
		return weidu;
	}

	public String getJingdu() {
		return jingdu;
	}

	public String getTemplateData() {
		return templateData;
	}

	public byte[] getImg() {
		return img;
	}
}
