/*
 * Plain holder of an id, an action URL, an hjName and an ordered LinkedList of
 * SupervisionDetailTitleValue entries; the setters store the given references as they are, so the
 * list is shared with the caller, not copied.
 */
package com.caldanor.bss.supervision.detail.bean;

import java.util.LinkedList;

public class SupervisionDetailBean {
	
	private String id;
	private String actionurl;
	private String hjName;
	private LinkedList<SupervisionDetailTitleValue> detail;
	
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getActionurl() {
		return actionurl;
	}
	public void setActionurl(String actionurl) {
		this.actionurl = actionurl;
	}
	public String getHjName() {
		return hjName;
	}
	public void setHjName(String hjName) {
		this.hjName = hjName;
	}
	public LinkedList<SupervisionDetailTitleValue> getDetail() {
		return detail;
	}
	public void setDetail(LinkedList<SupervisionDetailTitleValue> detail) {
		this.detail = detail;
	}

}
