/*
 * Carries one list row as nine string fields, each with a getter and setter that store or return
 * the value unchanged. Being Serializable, instances can pass through Java serialization, and
 * every field takes part since none is transient.
 */
package com.caldanor.bss.common;

import java.io.Serializable;

/**
 * 故障列表信息实体
 *
 */
public class GXGuzhangListInfo implements Serializable {
    private String id;// 故障ID
    private String gdNo;// 故单号
    private String aStation;// A端故障拓扑名称
    private String bStation;// B端故障名称
    private String blockingChain;// 阻断链路名
    private String title;// 标题
    private String gdType;// 故障类型
    private String status;// 故单状态
    private String unilateral; // 是否单边告警

    public String getUnilateral() {
        return unilateral;
    }

    public void setUnilateral(String unilateral) {
        this.unilateral = unilateral;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGdNo() {
        return gdNo;
    }

    public void setGdNo(String gdNo) {
        this.gdNo = gdNo;
    }

    /**
     * The lowercase letter after get keeps the java.beans.Introspector property name aStation; a
     * getter named getAStation would yield AStation instead, because a name starting with two
     * capitals is left as it is.
     */
    public String getaStation() {
        return aStation;
    }

    public void setaStation(String aStation) {
        this.aStation = aStation;
    }

    /**
     * Follows the same naming rule as getaStation, giving the bean property bStation.
     */
    public String getbStation() {
        return bStation;
    }

    public void setbStation(String bStation) {
        this.bStation = bStation;
    }

    public String getBlockingChain() {
        return blockingChain;
    }

    public void setBlockingChain(String blockingChain) {
        this.blockingChain = blockingChain;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGdType() {
        return gdType;
    }

    public void setGdType(String gdType) {
        this.gdType = gdType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
