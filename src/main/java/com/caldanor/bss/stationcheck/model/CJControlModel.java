package com.caldanor.bss.stationcheck.model;

import java.io.Serializable;

/**
 * 抽检站点下的控制点
 */
public class CJControlModel implements Serializable {

	private static final long serialVersionUID = 1L;
	private String controlId;
	private String controlName;

	public String getControlId() {
		return controlId;
	}

	public void setControlId(String controlId) {
		this.controlId = controlId;
	}

	public String getControlName() {
		return controlName;
	}

	public void setControlName(String controlName) {
		this.controlName = controlName;
	}
}
