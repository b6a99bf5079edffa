package com.caldanor.bss.common;

/**
 * 下拉框的一项: value 为提交的值(id), text 为显示的文字
 */
public class ValuesUtil {
	private String value;
	private String text;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	/** 下拉框中显示的文字 */
	@Override
	public String toString() {
		return text;
	}
}
