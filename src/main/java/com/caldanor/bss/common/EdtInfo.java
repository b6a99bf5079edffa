package com.caldanor.bss.common;

/**
 * edittext信息：id、中英文标题、值、校验正则和提示
 */
public class EdtInfo {
	private String id;// id
	private String title_cn;// 中文标题
	private String title_en;// 英文标题
	private String value;// 值
	private String regex;// 正则
	private String hint;// 提示

	public String getId() {
		return id;
	}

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

	public String getRegex() {
		return regex;
	}

	public void setRegex(String regex) {
		this.regex = regex;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}
}
