/*
 * Holds a name and an ID as plain strings behind getter and setter pairs; neither is checked and
 * both stay null until set.
 */
package com.caldanor.bss.common;

/**
 * 流程id类
 */
public class FlowInfo {
    /**
     * 名称
     */
    private String hjName;
    /**
     * ID
     */
    private String hjID;

    public String getHjName() {
        return hjName;
    }

    public void setHjName(String hjName) {
        this.hjName = hjName;
    }

    public String getHjID() {
        return hjID;
    }

    public void setHjID(String hjID) {
        this.hjID = hjID;
    }

}
