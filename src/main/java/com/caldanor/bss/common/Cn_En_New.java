package com.caldanor.bss.common;

/**
 * spinner的一个选项：中文显示值、英文值，以及选中后输入框的提示和校验正则
 */
public class Cn_En_New {
	private String value_cn;// 中文值
	private String value_en;// 英文值
	private String hint;// 提示
	private String regex;// 正则

	public String getValue_cn() {
		return value_cn;
	}

	public void setValue_cn(String value_cn) {
		this.value_cn = value_cn;
	}

	public String getValue_en() {
		return value_en;
	}

	public void setValue_en(String value_en) {
		this.value_en = value_en;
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

	/**
	 * The spinner shows and compares the Chinese value.
	 */
	@Override
	public String toString() {
		return value_cn;
	}
}
