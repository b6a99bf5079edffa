/*
 * Holds a single board type string.
 */
package com.caldanor.bss.controlList;

public class DeviceInqueryInfo {
	private String BOARDTYPE;

	public String getBOARDTYPE() {
		return BOARDTYPE;
	}

	public void setBOARDTYPE(String bOARDTYPE) {
		BOARDTYPE = bOARDTYPE;
	}
	
	/**
	 * Returns the board type, so adapters that show items through toString display it.
	 */
	public String toString() {
		return BOARDTYPE;
	}
}
