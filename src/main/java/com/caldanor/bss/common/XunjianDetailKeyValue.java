package com.caldanor.bss.common;

/**
 * 工单详情的一行：标题和值
 */
public class XunjianDetailKeyValue {
	private String title;// 标题
	private String value;// 值

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
