/*
 * Holds six strings for a work-order dispatch record as a Serializable bean. For five of the
 * fields there are two accessor pairs: a short-named one, such as getPdPerson and setPerson, and
 * one named after the field. Both pairs read and write the same field, so a value set through one
 * is seen through the other. ZDPERSON has only its field-named pair.
 */
package com.caldanor.bss.controlList;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding or renaming
 * members changes that value and stops older serialized forms from being read.
 */
public class GenerGdInfo implements Serializable
{
	private String ZDPERSON;
	private String STRPDPERSON;
	private String STRTELPHO;
	private String STRPDUMEN;
	private String STRPDCLTIME;
	/**
	 * getPdHuanj and setPdHuanj read and write this field, as do getACTIVENAME and setACTIVENAME.
	 */
	private String ACTIVENAME;
	public String getPdPerson()
	{
		return STRPDPERSON;
	}
	/**
	 * Writes the same field that setSTRPDPERSON writes, so the last call of either wins.
	 */
	public void setPerson(String wk_pdperson)
	{
		this.STRPDPERSON = wk_pdperson;
	}
	public String getTelpho()
	{
		return STRTELPHO;
	}
	public void setTelpho(String wrk_telpho)
	{
		this.STRTELPHO = wrk_telpho;
	}
	public String getBuMen()
	{
		return STRPDUMEN;
	}
	public void setBuMen(String wrk_bumen)
	{
		this.STRPDUMEN = wrk_bumen;
	}
	public String getPdClTme()
	{
		return STRPDCLTIME;
	}
	public void setPdClTme(String wrk_pdcltime)
	{
		this.STRPDCLTIME = wrk_pdcltime;
	}
	public String getPdHuanj()
	{
		return ACTIVENAME;
	}
	public void setPdHuanj(String wrk_pdHuanj)
	{
		this.ACTIVENAME = wrk_pdHuanj;
	}
	public String getZDPERSON() {
		return ZDPERSON;
	}
	public void setZDPERSON(String zDPERSON) {
		ZDPERSON = zDPERSON;
	}
	public String getSTRPDPERSON() {
		return STRPDPERSON;
	}
	public void setSTRPDPERSON(String sTRPDPERSON) {
		STRPDPERSON = sTRPDPERSON;
	}
	public String getSTRTELPHO() {
		return STRTELPHO;
	}
	public void setSTRTELPHO(String sTRTELPHO) {
		STRTELPHO = sTRTELPHO;
	}
	public String getSTRPDUMEN() {
		return STRPDUMEN;
	}
	public void setSTRPDUMEN(String sTRPDUMEN) {
		STRPDUMEN = sTRPDUMEN;
	}
	public String getSTRPDCLTIME() {
		return STRPDCLTIME;
	}
	public void setSTRPDCLTIME(String sTRPDCLTIME) {
		STRPDCLTIME = sTRPDCLTIME;
	}
	public String getACTIVENAME() {
		return ACTIVENAME;
	}
	public void setACTIVENAME(String aCTIVENAME) {
		ACTIVENAME = aCTIVENAME;
	}
}
