package com.caldanor.bss.common;

/**
 * 版本检查的应答(由 Gson 填充): ver 服务器端的版本号, len 更新文件的长度
 */
public class VersionInfo {
	private String ver;
	private String len;

	public String getVer() {
		return ver;
	}

	public String getLen() {
		return len;
	}
}
