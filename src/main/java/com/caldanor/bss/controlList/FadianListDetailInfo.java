/*
 * Mutable holder for one record's strings (state, workName, baseLongti, baseLati, cfTime,
 * cfProTime, jdProTime, fdTime and isBeginReply). It also holds three LinkedLists, of
 * XunjianDetailKeyValue, OilMacKeyValue and GuzhangRelatedName. Setters store each list by
 * reference, so later changes to a passed list show through the getters.
 */
package com.caldanor.bss.controlList;

import com.caldanor.bss.common.OilMacKeyValue;
import com.caldanor.bss.common.XunjianDetailKeyValue;

import java.util.LinkedList;

public class FadianListDetailInfo {
	private String state;
	private String workName;
	private String baseLongti;
	private String baseLati;
	private LinkedList<XunjianDetailKeyValue> detaillist;
	private String cfTime;
	private String cfProTime;
	private String jdProTime;
	private LinkedList<OilMacKeyValue> oilMacList;
	private String fdTime;
	/**
	 * Kept as a String rather than a boolean, so callers compare text values.
	 */
	private String isBeginReply;
    private LinkedList<GuzhangRelatedName> faultTypes;
    
    
    public LinkedList<GuzhangRelatedName> getFaultTypes() {
		return faultTypes;
	}

	public void setFaultTypes(LinkedList<GuzhangRelatedName> faultTypes) {
		this.faultTypes = faultTypes;
	}
	
	public String getIsBeginReply() {
		return isBeginReply;
	}

	public void setIsBeginReply(String isBeginReply) {
		this.isBeginReply = isBeginReply;
	}
    
	public String getFdTime() {
		return fdTime;
	}

	public void setFdTime(String fdTime) {
		this.fdTime = fdTime;
	}

	/**
	 * Returns the stored list itself, so a caller's edits change this object's data.
	 */
	public LinkedList<OilMacKeyValue> getOilMacList() {
		return oilMacList;
	}

	public void setOilMacList(LinkedList<OilMacKeyValue> oilMacList) {
		this.oilMacList = oilMacList;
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


	
	/**
	 * Sets nothing, so every field, including the three lists, stays null until its setter runs.
	 */
	public FadianListDetailInfo() {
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

	public void setDetaillist(LinkedList<XunjianDetailKeyValue> detaillist) {
		this.detaillist = detaillist;
	}

	
}
