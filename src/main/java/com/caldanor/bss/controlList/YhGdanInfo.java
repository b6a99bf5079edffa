/*
 * Stores a record as a set of string fields covering dispatch, handling, ownership, site and
 * report details, as the field notes describe. Every getter and setter only reads or writes one
 * field, with no checks or conversion, so null and empty strings pass straight through. The class
 * is Serializable, so an instance can be written out with Java object serialization.
 */
package com.caldanor.bss.controlList;

import java.io.Serializable;

public class YhGdanInfo implements Serializable{
	
	
	private String STRPDPERSION;//派单联系人
	private String STRPFCITY;//派发地市
	private String STRPFCOUNTRY;//派发区县
	private String STRCLPERSON;//处理联系人
	private String STRCLDEPMENT;//处理单位
	private String STRHUANJ;//处理环节
	private String STRJIANYI;//处理建议
	private String STRTELPHON;//派单联系人电话
	private String STRACEPTDATETIME;//受理时间
	private String STRPDDEPMENT;//派单接单单位
	private String STROWNCITY;//归属地市
	private String STROWERCOUNTRY;//归属区县
	private String STROWERAREA;//归属小区
	private String STRDAIWEI;//故障代维
	private String STRZIYBH;//资源编号
	private String STRZHIYNAME;//资源名字
	private String STRYHMISOSHU;//隐患描述
	private String STRBTSLONGITUDE;//站址经度
	private String STRBTSDIMEN;//站址纬度
	private String STRYHSHPERSON;//隐患上报人
	/**
	 * Read and written only through getPdClTme and setPdClTme. No format is enforced, so any
	 * string, including null, is kept as given.
	 */
	private String STRPDCLTIME;

	/**
	 * Backs getYhSbTime and setYhSbTime. It is stored as a raw string, so the callers that fill
	 * and read it must agree on any date format.
	 */
	private String STRYHSBDATIME;
	public String getPdPersion() {
		return STRPDPERSION;
	}
	public void setPdPersion(String wk_person) {
		this.STRPDPERSION = wk_person;
	}
	public String getTelPhon() {
		return STRTELPHON;
	}
	public void setTelPhon(String wk_telPhon) {
		this.STRTELPHON = wk_telPhon;
	}
	public String getPdDepment() {
		return STRPDDEPMENT;
	}
	public void setPdDepment(String wk_PdDepment) {
		this.STRPDDEPMENT = wk_PdDepment;
	}
	/**
	 * The accessor names do not follow the field names: getSlDaTme and setSlDaTme read and write
	 * STRACEPTDATETIME.
	 */
	public String getSlDaTme() {
		return STRACEPTDATETIME;
	}
	public void setSlDaTme(String sl_dtme) {
		this.STRACEPTDATETIME = sl_dtme;
	}
	public String getPdClTme() {
		return STRPDCLTIME;
	}
	public void setPdClTme(String wrk_pdcltime) {
		this.STRPDCLTIME = wrk_pdcltime;
	}
	public String getOwnCity() {
		return STROWNCITY;
	}
	public void setOwnCity(String wk_OwnCity) {
		this.STROWNCITY = wk_OwnCity;
	}
	public String getOwerCountry() {
		return STROWERCOUNTRY;
	}
	public void setOwerCountry(String wk_OwerCountry) {
		this.STROWERCOUNTRY = wk_OwerCountry;
	}
	public String getOwerArea() {
		return STROWERAREA;
	}
	public void setOwerArea(String wk_OwerArea) {
		this.STROWERAREA = wk_OwerArea;
	}
	public String getDaiwei() {
		return STRDAIWEI;
	}
	public void setDaiwei(String wk_Daiwei) {
		this.STRDAIWEI = wk_Daiwei;
	}
	public String getZyBianHao() {
		return STRZIYBH;
	}
	public void setZyBianHao(String ziy_bianhao) {
		this.STRZIYBH = ziy_bianhao;
	}
	public String getZyName() {
		return STRZHIYNAME;
	}
	public void setZyName(String ziy_name) {
		this.STRZHIYNAME = ziy_name;
	}

	/**
	 * This pair shares the Zy prefix with the resource number and name accessors, but it stores
	 * STRYHMISOSHU.
	 */
	public String getZyMiaosu() {
		return STRYHMISOSHU;
	}
	public void setZyMiaosu(String ziy_miaoshu) {
		this.STRYHMISOSHU = ziy_miaoshu;
	}
	public String getBtslongitude() {
		return STRBTSLONGITUDE;
	}
	public void setBtslongitude(String wk_Btslongitude) {
		this.STRBTSLONGITUDE = wk_Btslongitude;
	}
	public String getBtsdimen() {
		return STRBTSDIMEN;
	}
	public void setBtsdimen(String wk_Btsdimen) {
		this.STRBTSDIMEN = wk_Btsdimen;
	}

	public String getYhSbTime() {
		return STRYHSBDATIME;
	}
	public void setYhSbTime(String yhsb_time) {
		this.STRYHSBDATIME = yhsb_time;
	}
	public String getYhSbPerson() {
		return STRYHSHPERSON;
	}
	public void setYhSbPerson(String yhsb_person) {
		this.STRYHSHPERSON = yhsb_person;
	}

	
	/**
	 * setYhPfCity's parameter is named yhpf_area, but the value lands in STRPFCITY, which
	 * getYhPfCity returns.
	 */
	public String getYhPfCity() {
		return STRPFCITY;
	}
	public void setYhPfCity(String yhpf_area) {
		this.STRPFCITY = yhpf_area;
	}
	public String getYhPfCountry() {
		return STRPFCOUNTRY;
	}
	public void setYhPfCountry(String yhpf_country) {
		this.STRPFCOUNTRY = yhpf_country;
	}
	public String getClPerson() {
		return STRCLPERSON;
	}
	public void setClPerson(String cl_person) {
		this.STRCLPERSON = cl_person;
	}

	public String getClDepment() {
		return STRCLDEPMENT;
	}
	public void setClDepment(String cl_depment) {
		this.STRCLDEPMENT = cl_depment;
	}

	public String getHuanj() {
		return STRHUANJ;
	}
	public void setHuanj(String huanj_name) {
		this.STRHUANJ = huanj_name;
	}


	public String getJianyi() {
		return STRJIANYI;
	}
	public void setJianyi(String jianyi_name) {
		this.STRJIANYI = jianyi_name;
	}

	
	
}
