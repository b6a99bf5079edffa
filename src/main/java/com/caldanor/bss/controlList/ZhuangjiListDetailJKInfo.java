/*
 * Carries one list entry's display data as strings, plus an ordered list of key/value detail rows.
 * Every accessor is a plain field read or write.
 */
package com.caldanor.bss.controlList;

import com.caldanor.bss.common.XunjianDetailKeyValue;

import java.util.LinkedList;

/**
 * 装机列表中基本信息（平台）
 */
public class ZhuangjiListDetailJKInfo {
	
	private String baseLongti;//基站经度
	private String baseLati;//基站纬度
	private String workName;//任务名称
	private String state;//状态
	/**
	 * The three time fields are plain strings, so no order between planned and actual times is
	 * checked.
	 */
	private String jdProTime;//基带安装计划完成时间
	private String cfProTime;//射频安装计划完成时间
	private String cfTime;//射频实际安装时间
	/**
	 * Held as an opaque string; nothing here builds or validates it.
	 */
	private String actionUrl;//请求的地址
	private LinkedList<XunjianDetailKeyValue>  detaillist;
	public String getActionUrl() {
		return actionUrl;
	}
	public void setActionUrl(String actionUrl) {
		this.actionUrl = actionUrl;
	}
	public String getJdProTime() {
		return jdProTime;
	}
	public void setJdProTime(String jdProTime) {
		this.jdProTime = jdProTime;
	}
	public String getCfProTime() {
		return cfProTime;
	}
	public void setCfProTime(String cfProTime) {
		this.cfProTime = cfProTime;
	}
	public String getCfTime() {
		return cfTime;
	}
	public void setCfTime(String cfTime) {
		this.cfTime = cfTime;
	}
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
	 * Stores the caller's list reference itself, so later changes to that list show through
	 * getDetaillist and the other way round. Null is accepted and returned as is.
	 */
	public void setDetaillist(LinkedList<XunjianDetailKeyValue> detaillist) {
		this.detaillist = detaillist;
	}

}
