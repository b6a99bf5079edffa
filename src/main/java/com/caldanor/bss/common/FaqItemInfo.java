package com.caldanor.bss.common;

import java.io.Serializable;

/**
 * 问题反馈的一条回复记录
 */
public class FaqItemInfo implements Serializable {
	private String id;
	private String replyTitle;// 回复标题
	private String replyContent;// 回复内容
	private String replyPerson;// 回复人
	private String replyPersonId;// 回复人id
	private String replyTime;// 回复时间

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getReplyTitle() {
		return replyTitle;
	}

	public void setReplyTitle(String replyTitle) {
		this.replyTitle = replyTitle;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public String getReplyPerson() {
		return replyPerson;
	}

	public void setReplyPerson(String replyPerson) {
		this.replyPerson = replyPerson;
	}

	public String getReplyPersonId() {
		return replyPersonId;
	}

	public void setReplyPersonId(String replyPersonId) {
		this.replyPersonId = replyPersonId;
	}

	public String getReplyTime() {
		return replyTime;
	}

	public void setReplyTime(String replyTime) {
		this.replyTime = replyTime;
	}
}
