package com.caldanor.bss.common;

/**
 * 回单环节信息：环节中英文名，以及该环节是否有checkbox、edittext、spinner（"true"表示有）
 */
public class HjInfo {
	private String hjName_cn;// 环节中文名
	private String hjName_en;// 环节英文名
	private String isCheckBox;// 是否有checkbox
	private String isEditText;// 是否有edittext
	private String isSpinner;// 是否有spinner

	public String getHjName_cn() {
		return hjName_cn;
	}

	public void setHjName_cn(String hjName_cn) {
		this.hjName_cn = hjName_cn;
	}

	public void setHjName_en(String hjName_en) {
		this.hjName_en = hjName_en;
	}

	public String getIsCheckBox() {
		return isCheckBox;
	}

	public void setIsCheckBox(String isCheckBox) {
		this.isCheckBox = isCheckBox;
	}

	public String getIsEditText() {
		return isEditText;
	}

	public void setIsEditText(String isEditText) {
		this.isEditText = isEditText;
	}

	public String getIsSpinner() {
		return isSpinner;
	}

	public void setIsSpinner(String isSpinner) {
		this.isSpinner = isSpinner;
	}
}
