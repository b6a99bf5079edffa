package com.caldanor.bss.common;

/**
 * checkbox子选项：id、中英文标题和选中值（"true"为选中）
 */
public class CheckInfo {
	private String id;// id
	private String title_cn;// 中文标题
	private String title_en;// 英文标题
	private String value;// 值

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle_cn() {
		return title_cn;
	}

	public void setTitle_cn(String title_cn) {
		this.title_cn = title_cn;
	}

	public String getTitle_en() {
		return title_en;
	}

	public void setTitle_en(String title_en) {
		this.title_en = title_en;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
