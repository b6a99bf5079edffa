/*
 * Serializable record of one work order list entry with six string fields. getId and setId reach
 * FLOW_TYPEID, not PID, and WorkOrdListAdapter turns that value into a type label while cutting
 * the start and due times to ten characters.
 */
package com.caldanor.bss.controlList;

import java.io.Serializable;

public class WorkOrderInfo implements Serializable{

	private String     FLOW_TYPEID;			//类型ID
	private String     PID;					//工单ID
	private String     TITLE;				//工单标题
	private String     START_TIME;			//操作日期
	private String     LIMIT_TIME;			//限制日期
	private String     ACTIVITYINSTNAME;		//环节名称

	/**
	 * Returns the type id; the order's own id is read through getPid.
	 */
	public String getId() {
		return FLOW_TYPEID;
	}

	public void setId(String worder_id) {
		this.FLOW_TYPEID = worder_id;
	}

	public String getPid() {return PID; }

	public void setPid(String worder_id) {this.PID = worder_id; }

	public String getTitle() {
		return TITLE;
	}

	public void setTitle(String worder_title) {
		this.TITLE = worder_title;
	}

	public String getStarTime() {
		return START_TIME;
	}

	public void setStarTime(String worder_starTime) { this.START_TIME = worder_starTime;}

	public String getDueTime() {
		return LIMIT_TIME;
	}

	public void setDueTime(String worder_DurTime) {
		this.LIMIT_TIME= worder_DurTime;
	}

	public String getHuanj() {
		return ACTIVITYINSTNAME;
	}

	public void setHuanj(String huanj_Name) {
		this.ACTIVITYINSTNAME = huanj_Name;
	}
}
