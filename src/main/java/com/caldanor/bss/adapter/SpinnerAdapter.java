package com.caldanor.bss.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.caldanor.bss.common.ValuesUtil;

import java.util.List;

/**
 * 服务器下发的下拉选项（地市、区县、站点……）的适配器：显示每项的 text，
 * 选中项（getSelectedItem）为 ValuesUtil，其 value 为提交用的 id
 */
public class SpinnerAdapter extends ArrayAdapter<ValuesUtil> {

	public SpinnerAdapter(Context context, int textViewResourceId, List<ValuesUtil> objects) {
		super(context, textViewResourceId, objects);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}
}
