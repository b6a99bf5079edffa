package com.caldanor.bss.common;

/**
 * 代码和名称的一对：id 是保存或比较用的代码（如菜单项 "1004"），name 是显示的文字
 */
public class CommonDirectory {
	private String id;// 代码
	private String name;// 名称

	public CommonDirectory(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	/**
	 * Spinners and the main grid show the name.
	 */
	@Override
	public String toString() {
		return name;
	}
}
