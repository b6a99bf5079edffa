/*
 * A data bean holding five private string fields about one work item.
 */
package com.caldanor.bss.xunjian.bean;

public class XunjianItemInfo {

	private String workNo;
	private String workTitle;
	private String workType;
	private String workState;
	private String workId;
}
