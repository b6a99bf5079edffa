/*
 * Wraps one string that starts empty rather than null, read and set through getText and setText.
 */
package com.caldanor.bss.common;

public class ZuDianValue {

	

	private String name="";//验收名称
	
	
	
	public String getText() {
		return name;
	}

	public void setText(String name) {
		this.name = name;
	}

	
	
}
