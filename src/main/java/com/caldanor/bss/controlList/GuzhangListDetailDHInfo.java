/*
 * Serializable holder for one detail record: a key-value detail list, a state, base coordinates, a
 * work name, lists of related measures, fault types and fault reasons, a device list, and two
 * timing Strings.
 */
package com.caldanor.bss.controlList;

import com.caldanor.bss.common.XunjianDetailKeyValue;

import java.io.Serializable;
import java.util.LinkedList;

public class GuzhangListDetailDHInfo implements Serializable{
	/**
	 * Setters keep the caller's list reference and getters hand the same list back, so changes
	 * made through either side are visible to both; null is stored as is.
	 */
	private LinkedList<XunjianDetailKeyValue> detaillist;
	private String state;
	private String baseLongti;
	private String baseLati;
	private String workName;
	/**
	 * measures, faultTypes and faultReasons share the GuzhangRelatedName element type but are
	 * independent lists.
	 */
	private LinkedList<GuzhangRelatedName> measures;
	private LinkedList<GuzhangRelatedName> faultTypes;
	private LinkedList<GuzhangRelatedName> faultReasons;
	private LinkedList<DeviceInfo> facturers;
	private String jdProTime;// 接单处理时长
	private String cfTime;// 出发时间
	
	public String getJdProTime() {
		return jdProTime;
	}
	public String getCfTime() {
		return cfTime;
	}
	public LinkedList<XunjianDetailKeyValue> getDetaillist() {
		return detaillist;
	}
	public void setDetaillist(LinkedList<XunjianDetailKeyValue> detaillist) {
		this.detaillist = detaillist;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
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
	
	/**
	 * Serialized instances are matched against this value during deserialization, and changing it
	 * makes previously serialized objects fail with InvalidClassException. Serialization also
	 * needs every non-null list element to be Serializable.
	 */
	private static final long serialVersionUID = 6165200200453891422L;
}
