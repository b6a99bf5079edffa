/*
 * Groups a name, a state string, two coordinate strings and a list for one detail record. Two
 * accessor pairs, getDetaillist/setDetaillist and getList/setList, read and replace the same list
 * field. The setters keep the caller's list by reference, so later changes to that list show
 * through here.
 */
package com.caldanor.bss.common;

import java.util.LinkedList;

public class DaiweiDetailInfo {
	private String workName;
	private String state;
	private LinkedList<XunjianDetailKeyValue> detaillist;
	private String baseLongti;
	private String baseLati;
	public LinkedList<XunjianDetailKeyValue> getDetaillist() {
		return detaillist;
	}
	public void setDetaillist(LinkedList<XunjianDetailKeyValue> detaillist) {
		this.detaillist = detaillist;
	}
	public String getBaseLongti() {
		return baseLongti;
	}
	public void setBaseLongti(String baseLongti) {
		this.baseLongti = baseLongti;
	}
	public String getBaseLati() {
		return baseLati;
	}
	public void setBaseLati(String baseLati) {
		this.baseLati = baseLati;
	}
	public String getWorkName() {
		return workName;
	}
	public void setWorkName(String workName) {
		this.workName = workName;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public LinkedList<XunjianDetailKeyValue> getList() {
		return detaillist;
	}
	public void setList(LinkedList<XunjianDetailKeyValue> detaillist) {
		this.detaillist = detaillist;
	}
}
