/*
 * Has the same fields and accessors as ZhuangjiListDetailJKInfo except actionUrl. All values are
 * strings kept exactly as set, plus a shared list of key/value detail rows.
 */
package com.caldanor.bss.controlList;

import com.caldanor.bss.common.XunjianDetailKeyValue;

import java.util.LinkedList;

public class ZiYuanDetailListJKInfo {
	
	private String baseLongti;//基站经度
	private String baseLati;//基站纬度
	private String workName;//任务名称
	private String state;//状态
	/**
	 * These three time strings have the same names as the commented fields in
	 * ZhuangjiListDetailJKInfo. No parsing or range check happens here.
	 */
	private String jdProTime;
	private String cfProTime;
	private String cfTime;
	private LinkedList<XunjianDetailKeyValue>  detaillist;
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
	 * The list reference is stored as given, so a caller that keeps changing that list also
	 * changes this entry.
	 */
	public void setDetaillist(LinkedList<XunjianDetailKeyValue> detaillist) {
		this.detaillist = detaillist;
	}

}
