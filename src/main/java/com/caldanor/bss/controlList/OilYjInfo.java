/*
 * Holds five string attributes of one record, each with a getter and setter; the accessor names
 * differ from the fields they reach: setOilSero writes CNUM, setBuMen writes CLONG and
 * setOilLongTude writes CLATI.
 */
package com.caldanor.bss.controlList;

public class OilYjInfo {
	private String CNAME;//油机名称
	private String CNUM;//油机序列号
	private String CLONG;//维护部门
	private String CLATI;//油机经度
	private String ICCID;//油机ICCID
	
	public String getOilname() {
		return CNAME;
	}
	public void setOilname(String oil_name) {
		CNAME = oil_name;
	}
	public String getOilSero() {
		return CNUM;
	}
	public void setOilSero(String pil_sro) {
		CNUM = pil_sro;
	}
	public String getBuMen() {
		return CLONG;
	}
	public void setBuMen(String wrk_bumen) {
		CLONG = wrk_bumen;
	}
	public String getOilLongTude() {
		return CLATI;
	}
	public void setOilLongTude(String oil_LongTude) {
		CLATI = oil_LongTude;
	}
	public String getOilIcd() {
		return ICCID;
	}
	public void setOilIcd(String oil_OilIcd) {
		ICCID = oil_OilIcd;
	}	
}
