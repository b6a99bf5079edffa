/*
 * Both values are plain Strings passed through unchanged, null included; accessor names keep the
 * uppercase field spelling, as in getMANUFACTURER.
 */
package com.caldanor.bss.controlList;

/**
 *	故障代号关联的名称（厂家、板卡类型）
 *
 */
public class GuzhangDHRelatedName{

	private String MANUFACTURER;
	private String BOARDTYPE;
	public String getMANUFACTURER() {
		return MANUFACTURER;
	}
	public void setMANUFACTURER(String mANUFACTURER) {
		MANUFACTURER = mANUFACTURER;
	}
	public String getBOARDTYPE() {
		return BOARDTYPE;
	}
	public void setBOARDTYPE(String bOARDTYPE) {
		BOARDTYPE = bOARDTYPE;
	}
}
