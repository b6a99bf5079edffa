package com.caldanor.bss.controlList;

/**
 * 故障关联词（采取措施、故障类型、故障原因等）
 */
public class GuzhangRelatedName {
	private String name;// 名称

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Spinners show the name.
	 */
	@Override
	public String toString() {
		return name;
	}
}
