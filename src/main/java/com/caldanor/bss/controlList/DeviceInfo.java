/*
 * Plain holder of a BOARDTYPE and a MANUFACTURER string, each with a getter and a setter.
 */
package com.caldanor.bss.controlList;

public class DeviceInfo {
	private String BOARDTYPE;
	private String MANUFACTURER;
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
