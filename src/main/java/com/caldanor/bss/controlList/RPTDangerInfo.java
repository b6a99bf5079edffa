package com.caldanor.bss.controlList;

/**
 * @Description: 隐患工单信息类
 */
public class RPTDangerInfo extends DangerWorkListBaseInfo{
}
