package com.caldanor.bss.common;

/**
 * 表格的一行: 五列显示的文字, 第六列为该行的 id(不显示)
 */
public class TableRowInfo {
	private String col1;
	private String col2;
	private String col3;
	private String col4;
	private String col5;
	private String col6;

	public String getCol1() {
		return col1;
	}

	public String getCol2() {
		return col2;
	}

	public String getCol3() {
		return col3;
	}

	public String getCol4() {
		return col4;
	}

	public String getCol5() {
		return col5;
	}

	public String getCol6() {
		return col6;
	}
}
