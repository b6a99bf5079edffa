/*
 * Holds a detail record much like GuzhangListDetailDHInfo, with a detail list, state, base
 * coordinates, work name, related-name lists and devices. It does not implement Serializable, and
 * it has setters for every field, including the extra isNewInterface, affirmProTime and cfProTime
 * Strings.
 */
package com.caldanor.bss.controlList;

import com.caldanor.bss.common.XunjianDetailKeyValue;

import java.util.LinkedList;

public class GuzhangListDetailInfo {
	/**
	 * As with the other list fields, the setter keeps the caller's reference and the getter
	 * returns it, so edits made through either side are shared.
	 */
	private LinkedList<XunjianDetailKeyValue> detaillist;
	/**
	 * The flag is held as a String and nothing in this class interprets it, so its accepted values
	 * are set by whoever fills the object.
	 */
	private String isNewInterface;
	private String state;
	
	private String baseLongti;
	private String baseLati;
	private String affirmProTime;
	private String workName;
	private LinkedList<GuzhangRelatedName> measures;
	private LinkedList<GuzhangRelatedName> faultTypes;
	private LinkedList<GuzhangRelatedName> faultReasons;
	private LinkedList<DeviceInfo> facturers;
	/**
	 * affirmProTime, jdProTime, cfProTime and cfTime are four unrelated Strings; none is derived
	 * from another, so each must be set on its own.
	 */
	private String jdProTime;
	private String cfProTime;
	private String cfTime;
	/**
	 * Accessors store and return values unchanged, null included; no field is validated or
	 * converted.
	 */
	public String getAffirmProTime() {
		return affirmProTime;
	}
	public void setAffirmProTime(String affirmProTime) {
		this.affirmProTime = affirmProTime;
	}
	public LinkedList<GuzhangRelatedName> getMeasures() {
		return measures;
	}
	public void setMeasures(LinkedList<GuzhangRelatedName> measures) {
		this.measures = measures;
	}
	public LinkedList<GuzhangRelatedName> getFaultTypes() {
		return faultTypes;
	}
	public void setFaultTypes(LinkedList<GuzhangRelatedName> faultTypes) {
		this.faultTypes = faultTypes;
	}
	public LinkedList<GuzhangRelatedName> getFaultReasons() {
		return faultReasons;
	}
	public void setFaultReasons(LinkedList<GuzhangRelatedName> faultReasons) {
		this.faultReasons = faultReasons;
	}
	public LinkedList<DeviceInfo> getFacturers() {
		return facturers;
	}
	public void setFacturers(LinkedList<DeviceInfo> facturers) {
		this.facturers = facturers;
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
	public String getIsNewInterface() {
		return isNewInterface;
	}
	public void setIsNewInterface(String isNewInterface) {
		this.isNewInterface = isNewInterface;
	}
	public LinkedList<XunjianDetailKeyValue> getDetaillist() {
		return detaillist;
	}
	public void setDetaillist(LinkedList<XunjianDetailKeyValue> detaillist) {
		this.detaillist = detaillist;
	}
	
	
}
