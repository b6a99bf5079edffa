/*
 * Holds the detail of one fault work order for display: timing values and base-station coordinates
 * as plain strings, the order's name and state, three lists of related names (measures taken,
 * fault types, fault reasons) and a list of key/value detail rows. Nothing is parsed or checked,
 * and every field stays null until its setter runs. The list getters return the stored reference
 * and the setters keep the caller's list, so this object and its caller share the same list
 * instances and a change made through either shows in both.
 */
package com.caldanor.bss.controlList;

import com.caldanor.bss.common.XunjianDetailKeyValue;

import java.util.LinkedList;

public class GuzhangListDetailJKInfo {
    private String affirmProTime;// 故障确认超时时长
    private LinkedList<GuzhangRelatedName> measures;// 采取措施
    private LinkedList<GuzhangRelatedName> faultTypes;// 故障类型
    private LinkedList<GuzhangRelatedName> faultReasons;// 故障原因
    private String jdProTime;// 集団函处理超时时长
    private String cfProTime;// 初反处理超时时长
    private String cfTime;// 初反时间
    /**
     * Coordinates are kept as the text received; no numeric range is enforced here.
     */
    private String baseLongti;// 基站经度
    private String baseLati;// 基站纬度
    private String workName;// 工单名称
    private String state;// 工单状态

    /**
     * Key/value rows for the detail view; like the other lists it is null until set, so readers
     * must check it before iterating.
     */
    private LinkedList<XunjianDetailKeyValue> detaillist;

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

    /**
     * Returns the live list, so items the caller adds or removes change this object too.
     */
    public LinkedList<XunjianDetailKeyValue> getDetaillist() {
        return detaillist;
    }

    public void setDetaillist(LinkedList<XunjianDetailKeyValue> detaillist) {
        this.detaillist = detaillist;
    }

}
