/*
 * Serializable data holder for one record: integer city and country ids, plus text fields for
 * names, a type, a time and a remark, each with its own getter and setter. Some accessor names
 * differ from the fields they touch, so search by field when tracing data.
 */
package com.caldanor.bss.news.suigong.bean;

import java.io.Serializable;

public class NewSuigongInfo implements Serializable {
    private int city_id;
    private String city_name;
    private String country_name;
    private int country_id;
    private String zhudian_name;
    private String bts_type;
    private String ne_name;
    private String hand_time;
    private String td_remark;

    /**
     * An int field, so an unset id reads back as 0 rather than null.
     */
    public int getCityId() {
        return city_id;
    }

    public void setCityId(int city_id) {
        this.city_id = city_id;
    }

    public String getCityName() {
        return city_name;
    }

    public void setCityName(String city_name) {
        this.city_name = city_name;
    }

    public String getCountryName() {
        return country_name;
    }

    public void setCountryName(String country_name) {
        this.country_name = country_name;
    }

    public int getCountryId() {
        return country_id;
    }

    public void setCountryId(int country_id) {
        this.country_id = country_id;
    }

    /**
     * Reads and writes the zhudian_name field.
     */
    public String getZdName() {
        return zhudian_name;
    }

    public void setZdName(String zhudian_name) {
        this.zhudian_name = zhudian_name;
    }

    public String getBtsType() {
        return bts_type;
    }

    public void setBtsType(String bts_type) {
        this.bts_type = bts_type;
    }

    public String getNeName() {
        return ne_name;
    }

    public void setNeName(String neName) {
        ne_name = neName;
    }

    /**
     * Reads and writes the hand_time field, kept as text, not parsed.
     */
    public String getSlsjTime() {
        return hand_time;
    }

    public void setSlsjTime(String hand_time) {
        this.hand_time = hand_time;
    }

    /**
     * Reads and writes the td_remark field.
     */
    public String getFdRemark() {
        return td_remark;
    }

    public void setFdRemark(String tdRemark) {
        td_remark = tdRemark;
    }

}
