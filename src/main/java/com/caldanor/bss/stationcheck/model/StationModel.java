package com.caldanor.bss.stationcheck.model;

import java.io.Serializable;

/**
 * 巡检基站（本月巡检任务）：id为巡检任务id，stationId为基站id；status为1时进入控制点巡检，否则进入流程处理
 */
public class StationModel implements Serializable {

	private static final long serialVersionUID = 1L;
	private long id;
	private long stationId;
	private String stationName;
	private int status;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getStationId() {
		return stationId;
	}

	public void setStationId(long stationId) {
		this.stationId = stationId;
	}

	public String getStationName() {
		return stationName;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
