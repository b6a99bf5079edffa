package com.caldanor.bss.news.suigong.bean;

import com.caldanor.bss.controlList.GenerateInfo;

/**
 * 全专业（基站）随工工单的本地记录：表 generate 的一行（SuigongResultDao 读出，NewSuigongJZWorkActivity 显示并上传），
 * 字段与发电工单的本地记录一样。
 */
public class SuigongResultInfo extends GenerateInfo {
}
