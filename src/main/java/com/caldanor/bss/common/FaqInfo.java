package com.caldanor.bss.common;

import java.io.Serializable;

/**
 * 问题反馈（FAQ）信息：本地保存的草稿和服务器返回的问题共用
 */
public class FaqInfo implements Serializable {
	private String id;
	private String title;// 标题
	private String userId;// 提交人id
	private String description;// 问题描述
	private String type;// 问题所属模块
	private String urgentType;// 紧急程度
	private String qesType;// 问题类型
	private String createTime;// 创建时间
	private String submitTime;// 提交时间
	private String state;// 状态
	private String createMan;// 提交人
	private String questionNo;// 问题编号
	private String latestReply;// 最新回复

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrgentType() {
		return urgentType;
	}

	public void setUrgentType(String urgentType) {
		this.urgentType = urgentType;
	}

	public String getQesType() {
		return qesType;
	}

	public void setQesType(String qesType) {
		this.qesType = qesType;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getSubmitTime() {
		return submitTime;
	}

	public void setSubmitTime(String submitTime) {
		this.submitTime = submitTime;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCreateMan() {
		return createMan;
	}

	public void setCreateMan(String createMan) {
		this.createMan = createMan;
	}

	public String getQuestionNo() {
		return questionNo;
	}

	public void setQuestionNo(String questionNo) {
		this.questionNo = questionNo;
	}

	public String getLatestReply() {
		return latestReply;
	}

	public void setLatestReply(String latestReply) {
		this.latestReply = latestReply;
	}
}
