package com.caldanor.bss.supervision.json.list.bean;

import java.util.LinkedList;

/*
 * 监理列表中的一条数据：id 和各项标题、值
 */
public class SupervisonListItemBean {

	private String id;
	private LinkedList<SupervisionListItemDetailBean> detail;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public LinkedList<SupervisionListItemDetailBean> getDetail() {
		return detail;
	}

	public void setDetail(LinkedList<SupervisionListItemDetailBean> detail) {
		this.detail = detail;
	}

}
