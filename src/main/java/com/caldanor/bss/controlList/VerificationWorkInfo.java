/*
 * Carries fourteen string attributes of one work item, each reached by a getter and setter named
 * after its upper-case field. Serializable lets the whole object travel through Java
 * serialization, which works because every field is a String.
 */
package com.caldanor.bss.controlList;

import java.io.Serializable;

/**
 * @Description: 核查工单信息类
 */
public class VerificationWorkInfo implements Serializable{
	
    /**
     * Every field is a String, including the acceptance time, the urgency and the time limit, so
     * no format or range is enforced here.
     */
    private String  STRPDPERSION;      // 排单人员   
    private String  STRTELPHON;        // 电话    
    private String  STRPDDEPMENT;      // 部门    
    private String  STRACCEPTDTIME;    // 受理时间  
    private String  STRPFCITY;         // 属地城市 
    private String  STRPFAREA;         // 属地区县
    private String  STRJJCD;           // 紧急程度 
    private String  STRSUBTYPE;        // 任务子类型
    private String  STRRWTYPE;         // 任务主类型  
    private String  STRZYKCMSHU;       // 主要看次描述
    private String  STRPFDWGS;         // 排单对外公式   
    private String  STRHJCLSXIAN;      // 环节处理时限 
    private String  STRHUANJ;          // 环节 
    private String  STRHUANJENAME;     // 环节名称
    public String getSTRPDPERSION() {
        return STRPDPERSION;
    }
    /**
     * Each setter parameter differs from its field only in the case of its first letter, so the
     * bare assignment writes the field without needing this.
     */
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
        // The acceptance time is kept exactly as passed; nothing here parses it.
        STRACCEPTDTIME = sTRACCEPTDTIME;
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
    public String getSTRJJCD() {
        return STRJJCD;
    }
    public void setSTRJJCD(String sTRJJCD) {
        STRJJCD = sTRJJCD;
    }
    public String getSTRSUBTYPE() {
        return STRSUBTYPE;
    }
    public void setSTRSUBTYPE(String sTRSUBTYPE) {
        STRSUBTYPE = sTRSUBTYPE;
    }
    public String getSTRRWTYPE() {
        return STRRWTYPE;
    }
    public void setSTRRWTYPE(String sTRRWTYPE) {
        STRRWTYPE = sTRRWTYPE;
    }
    public String getSTRZYKCMSHU() {
        return STRZYKCMSHU;
    }
    public void setSTRZYKCMSHU(String sTRZYKCMSHU) {
        STRZYKCMSHU = sTRZYKCMSHU;
    }
    public String getSTRPFDWGS() {
        return STRPFDWGS;
    }
    public void setSTRPFDWGS(String sTRPFDWGS) {
        STRPFDWGS = sTRPFDWGS;
    }
    public String getSTRHJCLSXIAN() {
        return STRHJCLSXIAN;
    }
    /**
     * STRHJCLSXIAN holds the time limit as text as well, so comparing it with STRACCEPTDTIME needs
     * parsing outside this class.
     */
    public void setSTRHJCLSXIAN(String sTRHJCLSXIAN) {
        STRHJCLSXIAN = sTRHJCLSXIAN;
    }
    public String getSTRHUANJ() {
        return STRHUANJ;
    }
    public void setSTRHUANJ(String sTRHUANJ) {
        STRHUANJ = sTRHUANJ;
    }
    /**
     * STRHUANJ and STRHUANJENAME are independent fields; setting one does not update the other.
     */
    public String getSTRHUANJENAME() {
        return STRHUANJENAME;
    }
    public void setSTRHUANJENAME(String sTRHUANJENAME) {
        STRHUANJENAME = sTRHUANJENAME;
    }
  
    
}
