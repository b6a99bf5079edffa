package com.caldanor.bss.supervision.json.list.bean;

/*
 * 监理列表中一条数据的一项：标题和值
 */
public class SupervisionListItemDetailBean {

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
