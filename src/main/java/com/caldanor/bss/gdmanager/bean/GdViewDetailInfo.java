/*
 * Wraps an ordered list of XunjianDetailKeyValue entries; the setter keeps the caller's own list
 * and the getter returns that same list, or null before it is set.
 */
package com.caldanor.bss.gdmanager.bean;

import com.caldanor.bss.common.XunjianDetailKeyValue;

import java.util.LinkedList;

public class GdViewDetailInfo {
	private LinkedList<XunjianDetailKeyValue> detaillist;

	public LinkedList<XunjianDetailKeyValue> getDetaillist() {
		return detaillist;
	}

	public void setDetaillist(LinkedList<XunjianDetailKeyValue> detaillist) {
		this.detaillist = detaillist;
	}
}
