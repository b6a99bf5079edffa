package com.caldanor.bss.controlList;

/**
 * 隐患基本信息
 */
public class YinHuanInfo extends DangerWorkListBaseInfo{

}
