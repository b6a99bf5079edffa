package com.caldanor.bss.stationcheck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.bss.R;
import com.caldanor.bss.stationcheck.model.CJStationModel;

import java.util.List;

/**
 * 抽检站点列表，每行显示基站名称
 */
public class CheckStationListAdapter extends BaseAdapter {

	private Context mContext;
	private List<CJStationModel> list;

	public CheckStationListAdapter(Context context, List<CJStationModel> list) {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.check_station_item, null);
		}
		((TextView) convertView.findViewById(R.id.check_station_name_tv)).setText(list.get(position).getStationName());
		return convertView;
	}
}
