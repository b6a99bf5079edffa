package com.caldanor.bss.stationcheck.model;

import java.io.Serializable;

/**
 * 基站下的控制点
 */
public class ControlModel implements Serializable {

	private static final long serialVersionUID = 1L;
	private long controlId;
	private String controlName;

	public long getControlId() {
		return controlId;
	}

	public void setControlId(long controlId) {
		this.controlId = controlId;
	}

	public String getControlName() {
		return controlName;
	}

	public void setControlName(String controlName) {
		this.controlName = controlName;
	}
}
