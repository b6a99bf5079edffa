package com.caldanor.bss.stationcheck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.bss.R;
import com.caldanor.bss.stationcheck.model.CJControlModel;

import java.util.List;

/**
 * 抽检控制点列表，每行显示控制点名称
 */
public class CheckControlListAdapter extends BaseAdapter {

	private Context mContext;
	private List<CJControlModel> list;

	public CheckControlListAdapter(Context context, List<CJControlModel> list) {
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
