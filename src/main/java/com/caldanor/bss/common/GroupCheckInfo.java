/*
 * Groups CheckInfo entries under a title kept in two strings, one per language, with a getter and
 * setter for each part.
 */
package com.caldanor.bss.common;

import java.util.ArrayList;

public class GroupCheckInfo {
    private String groupTitle_cn;// 中文分组标题
    private String groupTitle_en; // 英文分组标题
    private ArrayList<CheckInfo> groupValue;// 子选项

    public String getGroupTitle_cn() {
        return groupTitle_cn;
    }

    public void setGroupTitle_cn(String groupTitle_cn) {
        this.groupTitle_cn = groupTitle_cn;
    }

    public String getGroupTitle_en() {
        return groupTitle_en;
    }

    public void setGroupTitle_en(String groupTitle_en) {
        this.groupTitle_en = groupTitle_en;
    }

    /**
     * Returns the stored list itself, so edits by the caller change this object; it is null until
     * setGroupValue is called.
     */
    public ArrayList<CheckInfo> getGroupValue() {

        return groupValue;
    }

    public void setGroupValue(ArrayList<CheckInfo> groupValue) {
        this.groupValue = groupValue;
    }

}
