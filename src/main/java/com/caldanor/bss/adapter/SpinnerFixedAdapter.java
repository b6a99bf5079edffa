package com.caldanor.bss.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * 固定选项（字符串数组）的下拉框适配器，下拉列表用系统的下拉行样式
 */
public class SpinnerFixedAdapter extends ArrayAdapter<String> {

	public SpinnerFixedAdapter(Context context, int textViewResourceId, String[] objects) {
		super(context, textViewResourceId, objects);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}
}
