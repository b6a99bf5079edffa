package com.caldanor.bss.controlList;

/**
 * 获取告警消除时间接口的返回：成功标志和告警消除时间（由Gson按字段名填充）
 */
public class GuzhangClearAlarmTimeInfo {
	private String success;// 成功标志
	private String alarmClearTime;// 告警消除时间

	public String getSuccess() {
		return success;
	}

	public String getAlarmClearTime() {
		return alarmClearTime;
	}
}
