package com.caldanor.bss.stationcheck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.bss.R;
import com.caldanor.bss.stationcheck.model.CJControlModel;
import com.caldanor.bss.stationcheck.model.CJDeviceModel;
import com.caldanor.bss.stationcheck.model.CJStationModel;

import java.util.List;

/**
 * 抽检设备列表，每行显示设备名称和巡检时间
 */
public class CheckDeviceListAdapter extends BaseAdapter {

	private Context mContext;
	private List<CJDeviceModel> list;

	public CheckDeviceListAdapter(Context context, List<CJDeviceModel> list, CJStationModel station, CJControlModel control) {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.device_item_check, null);
		}
		CJDeviceModel device = list.get(position);
		((TextView) convertView.findViewById(R.id.device_name_tv)).setText(device.getEquipmentName());
		((TextView) convertView.findViewById(R.id.start_date_tv)).setText(device.getCreate_time());
		return convertView;
	}
}
