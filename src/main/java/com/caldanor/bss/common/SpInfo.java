package com.caldanor.bss.common;

import android.widget.EditText;
import java.util.ArrayList;

/**
 * spinner信息：id、中英文标题、子spinner的id、父id、取子选项的url、选项列表，
 * 以及选中后是否带输入框和输入框的标题
 */
public class SpInfo {
	private String id;// id
	private String title_cn;// 中文标题
	private String title_en;// 英文标题
	private String childId;// 子spinner的id
	private String parentId;// 父spinner的id
	private String url;// 取子选项的url
	private String isEditText;// 是否带输入框
	private String etTitle_cn;// 输入框中文标题
	private String etTitle_en;// 输入框英文标题
	private ArrayList<Cn_En_New> cn_En;// 选项
	private EditText et;// 对应的输入框

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle_cn() {
		return title_cn;
	}

	public void setTitle_cn(String title_cn) {
		this.title_cn = title_cn;
	}

	public String getTitle_en() {
		return title_en;
	}

	public void setTitle_en(String title_en) {
		this.title_en = title_en;
	}

	public String getChildId() {
		return childId;
	}

	public void setChildId(String childId) {
		this.childId = childId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIsEditText() {
		return isEditText;
	}

	public void setIsEditText(String isEditText) {
		this.isEditText = isEditText;
	}

	public String getEtTitle_cn() {
		return etTitle_cn;
	}

	public void setEtTitle_cn(String etTitle_cn) {
		this.etTitle_cn = etTitle_cn;
	}

	public String getEtTitle_en() {
		return etTitle_en;
	}

	public void setEtTitle_en(String etTitle_en) {
		this.etTitle_en = etTitle_en;
	}

	public ArrayList<Cn_En_New> getCn_En() {
		return cn_En;
	}

	public void setCn_En(ArrayList<Cn_En_New> cn_En) {
		this.cn_En = cn_En;
	}

	public EditText getEt() {
		return et;
	}

	public void setEt(EditText et) {
		this.et = et;
	}
}
