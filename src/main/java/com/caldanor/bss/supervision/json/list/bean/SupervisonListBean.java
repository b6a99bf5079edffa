/*
 * Holds a parsed supervision list: the count exactly as the server sent it as a string, and the
 * items in server order.
 */
package com.caldanor.bss.supervision.json.list.bean;

import java.util.LinkedList;

/*
 * 监理列表数据实体类
 */
public class SupervisonListBean {

	private String count;
	private LinkedList<SupervisonListItemBean> item;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public LinkedList<SupervisonListItemBean> getItem() {
		return item;
	}

	public void setItem(LinkedList<SupervisonListItemBean> linkedList) {
		this.item = linkedList;
	}

}
