/*
 * Carries one entry as ten string fields with getter and setter pairs, and is Serializable for
 * Java serialization. Most fields are uppercase while their accessors use camel-case names, so
 * bean tools see properties such as id, title and date rather than the field names.
 */
package com.caldanor.bss.common;

import java.io.Serializable;

/**
 * 公告信息内容实体
 */
public class GongGaoInfo implements Serializable {
    private String ID;
    private String FABUSHIJIAN;
    private String TITLE;
    private String FANWEI;
    private String YOUXIAOQI;
    private String SHENHEREN;
    private String NEIRONG;
    private String PPERSON;
    private String isRead;
    private String branch;

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getFanwei() {
        return FANWEI;
    }

    /**
     * The parameter differs from the field only in letter case, so the bare assignment sets the
     * field without this.
     */
    public void setFanwei(String fanwei) {
        FANWEI = fanwei;
    }

    public String getYouxiaoqi() {
        return YOUXIAOQI;
    }

    public void setYouxiaoqi(String youxiaoqi) {
        YOUXIAOQI = youxiaoqi;
    }

    public String getShenheren() {
        return SHENHEREN;
    }

    public void setShenheren(String shenheren) {
        SHENHEREN = shenheren;
    }

    public String getNeirong() {
        return NEIRONG;
    }

    public void setNeirong(String neirong) {
        NEIRONG = neirong;
    }

    public String getId() {
        return ID;
    }

    public void setId(String id) {
        ID = id;
    }

    public String getTitle() {
        return TITLE;
    }

    public void setTitle(String title) {
        TITLE = title;
    }

    /**
     * Publishes FABUSHIJIAN as the property date, so bean-based mapping reads and writes it under
     * that name while field-based access still sees FABUSHIJIAN.
     */
    public String getDate() {
        return FABUSHIJIAN;
    }

    public void setDate(String date) {
        FABUSHIJIAN = date;
    }

    public String getPperson() {
        return PPERSON;
    }

    public void setPperson(String pperson) {
        PPERSON = pperson;
    }

}
