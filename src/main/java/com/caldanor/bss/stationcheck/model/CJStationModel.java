package com.caldanor.bss.stationcheck.model;

import java.io.Serializable;

/**
 * 抽检站点：id为抽检记录id，stationId为基站id
 */
public class CJStationModel implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String stationId;
	private String stationName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStationId() {
		return stationId;
	}

	public void setStationId(String stationId) {
		this.stationId = stationId;
	}

	public String getStationName() {
		return stationName;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}
}
