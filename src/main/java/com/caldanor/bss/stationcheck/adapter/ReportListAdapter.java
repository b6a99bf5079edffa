package com.caldanor.bss.stationcheck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.bss.R;
import com.caldanor.bss.stationcheck.model.DeviceModel;

import java.util.List;

/**
 * 待上报设备列表，每行显示基站、控制点和设备名称
 */
public class ReportListAdapter extends BaseAdapter {

	private Context mContext;
	private List<DeviceModel> list;

	public ReportListAdapter(Context context, List<DeviceModel> list) {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.report_item, null);
		}
		DeviceModel device = list.get(position);
		((TextView) convertView.findViewById(R.id.report_station_name_tv)).setText(device.getStation());
		((TextView) convertView.findViewById(R.id.report_control_name_tv)).setText(device.getControlName());
		((TextView) convertView.findViewById(R.id.report_device_name_tv)).setText(device.getDeviceName());
		return convertView;
	}
}
