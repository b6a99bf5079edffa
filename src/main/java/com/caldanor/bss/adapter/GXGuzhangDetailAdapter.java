package com.caldanor.bss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.bss.R;
import com.caldanor.bss.common.XunjianDetailKeyValue;

import java.util.ArrayList;

/**
 * 工单详情列表：每行显示一项的标题和值
 */
public class GXGuzhangDetailAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<XunjianDetailKeyValue> list;

	public GXGuzhangDetailAdapter(Context context, ArrayList<XunjianDetailKeyValue> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.gxguzhangdetailitem, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.value = (TextView) convertView.findViewById(R.id.value);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		XunjianDetailKeyValue info = list.get(position);
		holder.title.setText(info.getTitle() + "：");
		holder.value.setText(info.getValue());
		return convertView;
	}

	private static class ViewHolder {
		TextView title;
		TextView value;
	}
}
