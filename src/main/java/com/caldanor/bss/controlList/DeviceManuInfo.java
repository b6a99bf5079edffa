/*
 * Holds a single manufacturer string.
 */
package com.caldanor.bss.controlList;

public class DeviceManuInfo {
	private String MANUFACTURER;

	public String getMANUFACTURER() {
		return MANUFACTURER;
	}

	public void setMANUFACTURER(String mANUFACTURER) {
		MANUFACTURER = mANUFACTURER;
	}

	/**
	 * Returns the manufacturer, so toString-based adapters display it.
	 */
	public String toString() {
		return MANUFACTURER;
	}

}
