package com.caldanor.bss.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 列表行的文字控件，同时保存该行基站巡检记录的数据（id、基站、模板、GPS、执行数据、经纬度、图片）
 */
public class MyTextView extends TextView {
	private int mId;
	private String bscid;
	private String templateData;
	private String gpsData;
	private String executeData;
	private String weidu;
	private String jindu;
	private byte[] img;

	public MyTextView(Context context) {
		super(context);
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setmId(int mId) {
		this.mId = mId;
	}

	public void setBscid(String bscid) {
		this.bscid = bscid;
	}

	public void setTemplateData(String templateData) {
		this.templateData = templateData;
	}

	public void setGpsData(String gpsData) {
		this.gpsData = gpsData;
	}

	public void setExecuteData(String executeData) {
		this.executeData = executeData;
	}

	public void setWeidu(String weidu) {
		this.weidu = weidu;
	}

	public void setJindu(String jindu) {
		this.jindu = jindu;
	}

	public void setImg(byte[] img) {
		this.img = img;
	}
}
