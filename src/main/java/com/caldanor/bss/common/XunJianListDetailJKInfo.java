/*
 * Carries string-valued timing and state fields for one record, together with a linked list of
 * XunjianDetailKeyValue entries.
 */
package com.caldanor.bss.common;

import java.util.LinkedList;

public class XunJianListDetailJKInfo {

	private String jdProTime;//接单处理时长
	
	
	private String cfProTime;//出发处理时长
	
	private String cfTime;//出发时间
	
	private String state;//状态
	
	/**
	 * setList stores the caller's list reference and getList hands back that same object, so
	 * changes made through either side are shared.
	 */
	private LinkedList<XunjianDetailKeyValue> detaillist;
	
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

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	

	public LinkedList<XunjianDetailKeyValue> getList() {
		return detaillist;
	}

	public void setList(LinkedList<XunjianDetailKeyValue> detaillist) {
		this.detaillist = detaillist;
	}
}
