package com.caldanor.bss.common;

/**
 * 巡检模板中的一个控件（指标）：一级、二级分组，指标名，控件类型、名称、id、值和选中状态
 */
public class ControlInfo {
	private String dg_yiji;// 一级名称
	private String dg_erji;// 二级名称
	private String subject;// 指标
	private String type;// 控件类型
	private String name;// 控件名称
	private int id;// 控件id
	private String value;// 值
	private String checked;// 是否选中

	public String getDg_yiji() {
		return dg_yiji;
	}

	public void setDg_yiji(String dg_yiji) {
		this.dg_yiji = dg_yiji;
	}

	public String getDg_erji() {
		return dg_erji;
	}

	public void setDg_erji(String dg_erji) {
		this.dg_erji = dg_erji;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getChecked() {
		return checked;
	}

	public void setChecked(String checked) {
		this.checked = checked;
	}
}
