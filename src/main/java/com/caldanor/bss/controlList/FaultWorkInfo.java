/*
 * Holds the text fields of one fault work order as a serializable bean whose every value is a
 * String, read and written only through paired getters and setters. Nothing is validated, parsed
 * or derived: each setter stores its argument as given, null included, and each getter returns it
 * unchanged, so any field never set reads as null. No method reads another field, so the setters
 * may be called in any order.
 */
package com.caldanor.bss.controlList;

import java.io.Serializable;

/**
 * Serializable lets instances be written out and restored with all of these fields, since none is
 * marked transient.
 */
public class FaultWorkInfo implements Serializable {
	private String STRGZTSPOSITION;//故障地点	
	private String STRFAULTNE;//故障网元 
	private String STRYEYX;// 障碍优先
	private String STRHUANJ;//障碍环节
	private String STRHUANJENAME;//障碍环节英文名称
	
	private String STRTELPHON;//值班人电话
	private String STRPDPERSION;//值班人
	private String STRPDDEPMENT;//值班部门
	
	/**
	 * Both times are kept as plain strings, so their format is whatever the caller supplies and no
	 * ordering between them is checked.
	 */
	private	String STRACCEPTDTIME;//受理时间
	private	String STRFAULTDATIME;//故障派单时间
	
	/**
	 * Neither value is limited to a fixed set; any string, empty or null, is accepted and returned
	 * as is.
	 */
	private String STRJJCD;// 紧急程度
	private String STRIFJTYW;// 是否意外作业
	
	private String STRPFAREA; //派发地市
	private String STRPFCITY; //派发县区
	private String STRPFDWGS; //派单单位
	private String STRPFRWMS;//任务描述 	
	
	/**
	 * The accessors below follow a different order from these declarations; each still pairs only
	 * with the field of the same name.
	 */
	private	String STRNETFL ;//障碍网络分层
	public String getSTRPDPERSION() {
		return STRPDPERSION;
	}

	public void setSTRPDPERSION(String sTRPDPERSION) {
		STRPDPERSION = sTRPDPERSION;
	}

	public String getSTRTELPHON() {
		return STRTELPHON;
	}

	public void setSTRTELPHON(String sTRTELPHON) {
		STRTELPHON = sTRTELPHON;
	}

	

	public String getSTRPDDEPMENT() {
		return STRPDDEPMENT;
	}

	public void setSTRPDDEPMENT(String sTRPDDEPMENT) {
		STRPDDEPMENT = sTRPDDEPMENT;
	}

	public String getSTRACCEPTDTIME() {
		return STRACCEPTDTIME;
	}

	public void setSTRACCEPTDTIME(String sTRACCEPTDTIME) {
		STRACCEPTDTIME = sTRACCEPTDTIME;
	}

	public String getSTRFAULTDATIME() {
		return STRFAULTDATIME;
	}

	public void setSTRFAULTDATIME(String sTRFAULTDATIME) {
		STRFAULTDATIME = sTRFAULTDATIME;
	}

	public String getSTRJJCD() {
		return STRJJCD;
	}

	public void setSTRJJCD(String sTRJJCD) {
		STRJJCD = sTRJJCD;
	}

	public String getSTRIFJTYW() {
		return STRIFJTYW;
	}

	public void setSTRIFJTYW(String sTRIFJTYW) {
		STRIFJTYW = sTRIFJTYW;
	}

	public String getSTRYEYX() {
		return STRYEYX;
	}

	public void setSTRYEYX(String sTRYEYX) {
		STRYEYX = sTRYEYX;
	}

	public String getSTRNETFL() {
		return STRNETFL;
	}

	public void setSTRNETFL(String sTRNETFL) {
		STRNETFL = sTRNETFL;
	}

	public String getSTRFAULTNE() {
		return STRFAULTNE;
	}

	public void setSTRFAULTNE(String sTRFAULTNE) {
		STRFAULTNE = sTRFAULTNE;
	}

	public String getSTRGZTSPOSITION() {
		return STRGZTSPOSITION;
	}

	public void setSTRGZTSPOSITION(String sTRGZTSPOSITION) {
		STRGZTSPOSITION = sTRGZTSPOSITION;
	}

	public String getSTRPFCITY() {
		return STRPFCITY;
	}

	public void setSTRPFCITY(String sTRPFCITY) {
		STRPFCITY = sTRPFCITY;
	}

	public String getSTRPFAREA() {
		return STRPFAREA;
	}

	public void setSTRPFAREA(String sTRPFAREA) {
		STRPFAREA = sTRPFAREA;
	}

	public String getSTRPFDWGS() {
		return STRPFDWGS;
	}

	public void setSTRPFDWGS(String sTRPFDWGS) {
		STRPFDWGS = sTRPFDWGS;
	}

	public String getSTRPFRWMS() {
		return STRPFRWMS;
	}

	public void setSTRPFRWMS(String sTRPFRWMS) {
		STRPFRWMS = sTRPFRWMS;
	}

	public String getSTRHUANJ() {
		return STRHUANJ;
	}

	public void setSTRHUANJ(String sTRHUANJ) {
		STRHUANJ = sTRHUANJ;
	}

	/**
	 * Kept apart from STRHUANJ; setting one never updates the other, so callers must keep the two
	 * consistent themselves.
	 */
	public String getSTRHUANJENAME() {
		return STRHUANJENAME;
	}

	public void setSTRHUANJENAME(String sTRHUANJENAME) {
		STRHUANJENAME = sTRHUANJENAME;
	}

	
	
}
