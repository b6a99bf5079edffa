/*
 * Holds the same fields as DaiweiDetailInfo plus three time strings: jdProTime, cfTime and
 * cfProTime, all stored as given without parsing. As in that class, getDetaillist and getList
 * return the one list field, and both setters replace it by reference rather than copying it.
 */
package com.caldanor.bss.common;

import java.util.LinkedList;

public class DaiweiDetailJKInfo {
	private String workName;
	private String state;
	private LinkedList<XunjianDetailKeyValue> detaillist;
	private String baseLongti;
	private String baseLati;
	/**
	 * The time values stay strings, so any ordering or comparison between these fields is left to
	 * callers.
	 */
	private String jdProTime;
	private String cfTime;
	private String cfProTime;
	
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
	public LinkedList<XunjianDetailKeyValue> getDetaillist() {
		return detaillist;
	}
	public void setDetaillist(LinkedList<XunjianDetailKeyValue> detaillist) {
		this.detaillist = detaillist;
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
	/**
	 * Alias of getDetaillist; either name reads the same list.
	 */
	public LinkedList<XunjianDetailKeyValue> getList() {
		return detaillist;
	}
	public void setList(LinkedList<XunjianDetailKeyValue> detaillist) {
		this.detaillist = detaillist;
	}
}
