/*
 * Serializable record of a network element name, a station name, a longitude and a latitude, all
 * kept as strings; BaseDataListAdapter reads them.
 */
package com.caldanor.bss.controlList;

import java.io.Serializable;

public class BaseDataInfo implements Serializable {
	private String nename; // 网元名称
	private String zhanDianName; // 站点名称
	private String jingdu;
	private String weidu;

	public String getName() {

		return nename;
	}

	public void setName(String ne_name) {

		this.nename = ne_name;
	}

	/**
	 * The accessor names spell ZanDian while the field is zhanDianName, so callers use
	 * getZanDianName and setZanDianName.
	 */
	public String getZanDianName() {

		return zhanDianName;
	}

	public void setZanDianName(String zhandian_name) {

		this.zhanDianName = zhandian_name;
	}

	public String getJingDu() {

		return jingdu;
	}

	public void setJingDu(String jingdu) {

		this.jingdu = jingdu;
	}

	public String getWeiDu() {

		return weidu;
	}

	public void setWeiDu(String WeiDu) {

		this.weidu = WeiDu;
	}
}
