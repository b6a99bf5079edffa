package com.caldanor.bss.util;

import android.content.Context;

import com.caldanor.bss.R;

public class CommonNetUrl {
	private Context context;

	public CommonNetUrl(Context context) {
		this.context = context;
	}

	public String getCommonUrl() {
		StringBuffer url = new StringBuffer();
		url.append("http://");
		url.append(context.getResources().getString(R.string.serverpath));
		url.append("/NetMaintain");
		return url.toString();
	}
}
