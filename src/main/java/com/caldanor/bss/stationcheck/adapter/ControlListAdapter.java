package com.caldanor.bss.stationcheck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.bss.R;
import com.caldanor.bss.stationcheck.model.ControlModel;

import java.util.List;

/**
 * 控制点列表，每行显示控制点名称
 */
public class ControlListAdapter extends BaseAdapter {

	private Context mContext;
	private List<ControlModel> list;

	public ControlListAdapter(Context context, List<ControlModel> list) {
		mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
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
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.station_item, null);
		}
		((TextView) convertView.findViewById(R.id.station_name_tv)).setText(list.get(position).getControlName());
		return convertView;
	}
}
