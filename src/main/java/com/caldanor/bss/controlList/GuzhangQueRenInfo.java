package com.caldanor.bss.controlList;

/**
 * 故障确认的返回：状态、接单处理时长、出发处理时长和出发时间（由Gson按字段名填充）
 */
public class GuzhangQueRenInfo {
	private String status;// 状态
	private String jdProTime;// 接单处理时长
	private String cfProTime;// 出发处理时长
	private String cfTime;// 出发时间

	public String getStatus() {
		return status;
	}

	public String getJdProTime() {
		return jdProTime;
	}

	public String getCfProTime() {
		return cfProTime;
	}

	public String getCfTime() {
		return cfTime;
	}
}
