/*
 * Serializable pair of strings, ID and STATIONARY_POINT, with plain getters and setters; the fixed
 * serialVersionUID lets serialized instances be read back while the set of fields stays unchanged.
 */
package com.caldanor.bss.stationcheck.model;

import java.io.Serializable;

public class CJZhuDModel implements Serializable {

    private static final long serialVersionUID = -3573673196480981289L;
    private String ID;
    private String STATIONARY_POINT;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getSTATIONARY_POINT() {
        return STATIONARY_POINT;
    }

    public void setSTATIONARY_POINT(String STATIONARY_POINT) {
        this.STATIONARY_POINT = STATIONARY_POINT;
    }
}
