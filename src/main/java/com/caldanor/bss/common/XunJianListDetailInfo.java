package com.caldanor.bss.common;

import java.util.LinkedList;

/**
 * 巡检工单详情：状态和详情键值列表（由Gson按字段名填充）
 */
public class XunJianListDetailInfo {
	private String state;// 状态
	private LinkedList<XunjianDetailKeyValue> detaillist;// 详情

	public String getState() {
		return state;
	}

	public LinkedList<XunjianDetailKeyValue> getList() {
		return detaillist;
	}
}
