package com.caldanor.bss.common;

/**
 * 登录应答: login 为 success 或 failure, 成功时带用户 id、姓名和新建发电工单、新建隐患的权限
 */
public class LoginJson {
	private String login;
	private String userid;
	private String empName;
	private String isCanNewFd;
	private String isCanNewYh;
}
