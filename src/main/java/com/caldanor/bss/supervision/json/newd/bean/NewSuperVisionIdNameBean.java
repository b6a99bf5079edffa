package com.caldanor.bss.supervision.json.newd.bean;

/*
 * 新建督办用的选项（责任公司、派发对象）：id 和名称
 */
public class NewSuperVisionIdNameBean {

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
