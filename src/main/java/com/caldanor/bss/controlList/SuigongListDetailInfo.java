/*
 * Holds the detail of one work order: a state, a name, base coordinates, three time strings and an
 * ordered list of XunjianDetailKeyValue entries. Each is exposed through a plain getter and setter
 * with no checks.
 */
package com.caldanor.bss.controlList;

import com.caldanor.bss.common.XunjianDetailKeyValue;

import java.util.LinkedList;

/**
 * 描述：工单详情实体类
 */
public class SuigongListDetailInfo {
    private String state;//工单状态
    private String workName;
    /**
     * LinkedList keeps entries in insertion order; the setter keeps the caller's list and the
     * getter hands back that same list, so edits on either side show in the other, and it stays
     * null until set.
     */
    private LinkedList<XunjianDetailKeyValue> detaillist;
    private String baseLati;//纬度
    private String baseLongti;//经度
    /**
     * cfProTime, jdProTime and cfTime are stored as raw strings; nothing here parses or compares
     * them.
     */
    private String  cfProTime;
    private String jdProTime;
    private  String cfTime;

    public String getCfTime() {
        return cfTime;
    }

    public void setCfTime(String cfTime) {
        this.cfTime = cfTime;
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
