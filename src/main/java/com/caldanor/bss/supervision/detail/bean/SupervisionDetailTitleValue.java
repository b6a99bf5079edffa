package com.caldanor.bss.supervision.detail.bean;

/**
 * 督办详情的一项：标题和值
 */
public class SupervisionDetailTitleValue {

	private String title;
	private String value;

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
