/*
 * Plain holder of six string values describing one scheduled item; each getter and setter stores
 * and returns its value unchanged, with no validation or parsing.
 */
package com.caldanor.bss.controlList;

public class ScheduleContactInfo {
	private String title;					//标题
	private String id;						//id
	/**
	 * payoutTime and timeLimit are plain strings, so any date format or conversion is up to the
	 * code that fills and reads this object.
	 */
	private String payoutTime;				//时间
	private String payoutPerson;			//单位
	private String timeLimit;				//限时
	private String publishContent;			//工单描述
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPayoutTime() {
		return payoutTime;
	}
	public void setPayoutTime(String payoutTime) {
		this.payoutTime = payoutTime;
	}
	public String getPayoutPerson() {
		return payoutPerson;
	}
	public void setPayoutPerson(String payoutPerson) {
		this.payoutPerson = payoutPerson;
	}
	public String getTimeLimit() {
		return timeLimit;
	}
	public void setTimeLimit(String timeLimit) {
		this.timeLimit = timeLimit;
	}
	public String getPublishContent() {
		return publishContent;
	}
	public void setPublishContent(String publishContent) {
		this.publishContent = publishContent;
	}
}
