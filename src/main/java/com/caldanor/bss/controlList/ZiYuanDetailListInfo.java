/*
 * Has the same shape as ZiYuanDetailListJKInfo without its three time fields: coordinates, task
 * name and state as strings, plus a list of key/value detail rows.
 */
package com.caldanor.bss.controlList;

import com.caldanor.bss.common.XunjianDetailKeyValue;

import java.util.LinkedList;

public class ZiYuanDetailListInfo {
	
	private String baseLongti;//基站经度
	private String baseLati;//基站纬度
	private String workName;//任务名称
	private String state;//状态
	private LinkedList<XunjianDetailKeyValue>  detaillist;
	public String getBaseLongti() {
		return baseLongti;
	}
	public void setBaseLongti(String baseLongti) {
		this.baseLongti = baseLongti;
	}
	public String getBaseLati() {
		return baseLati;
	}
	public void setBaseLati(String baseLati) {
		this.baseLati = baseLati;
	}
	public String getWorkName() {
		return workName;
	}
	public void setWorkName(String workName) {
		this.workName = workName;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public LinkedList<XunjianDetailKeyValue> getDetaillist() {
		return detaillist;
	}
	/**
	 * Keeps the passed LinkedList reference rather than a copy, so the caller and this object see
	 * the same list. Null stays null.
	 */
	public void setDetaillist(LinkedList<XunjianDetailKeyValue> detaillist) {
		this.detaillist = detaillist;
	}

}
