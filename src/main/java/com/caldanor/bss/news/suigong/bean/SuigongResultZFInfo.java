package com.caldanor.bss.news.suigong.bean;

import com.caldanor.bss.controlList.RPTGenerateInfo;

/**
 * 直放站及室分与Wlan随工工单的本地记录：表 rptgenerate 的一行（SuigongResultZFDao 读出，NewSuigongZFWorkActivity 显示并上传），
 * 字段与直放站发电工单的本地记录一样。
 */
public class SuigongResultZFInfo extends RPTGenerateInfo {
}
