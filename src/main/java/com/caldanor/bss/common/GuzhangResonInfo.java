package com.caldanor.bss.common;

/**
 * 故障原因：原因、输入提示和校验正则
 */
public class GuzhangResonInfo {
	private String reason;// 原因
	private String hint;// 提示
	private String regex;// 正则

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public String getRegex() {
		return regex;
	}

	public void setRegex(String regex) {
		this.regex = regex;
	}

	/** 下拉框显示原因（处理页面以所选项的文字对照 getReason()） */
	@Override
	public String toString() {
		return reason;
	}
}
