package com.caldanor.bss.stationcheck.common;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * 下载管理：把地址的内容下载到本地文件，完成后回调
 */
public class DownloadManager {

	/**
	 * 下载url到target（目录不存在时先创建）；autoResume、autoRename为断点续传和按服务器文件名改名的选项，这里不做续传和改名
	 */
	public void addNewDownload(String url, String fileName, String target, boolean autoResume,
			boolean autoRename, RequestCallBack<File> callback) throws DbException {
		File parent = new File(target).getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		new HttpUtils().download(url, target, callback);
	}
}
