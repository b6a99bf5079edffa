package com.caldanor.bss.common;

import java.io.Serializable;

/**
 * 登录用户信息（放在 ContextValues 的 "login" 键下）
 */
public class LoginInfo implements Serializable {
	private String userid;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
