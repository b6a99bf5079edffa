package com.caldanor.bss.news.suigong.bean;

/**
 * 集客家客随工工单的本地记录：表 rptgenerate 的一行（SuigongResultJKDao 读出，NewSuigongJKWorkActivity 显示并上传），
 * 字段与基站随工的一样。
 */
public class SuigongResultJKInfo extends SuigongResultBDInfo {
}
