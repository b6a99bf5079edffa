package com.caldanor.bss.gdmanager.bean;

import java.util.ArrayList;

/**
 * One page of the work-order list as the server sends it: the rows of the page and the total
 * number of rows (as text).
 */
public class GdListInfo {

	private String count;
	private ArrayList<GdListItemInfo> list;

	public String getCount() {
		return count;
	}

	public ArrayList<GdListItemInfo> getList() {
		return list;
	}
}
