package com.caldanor.bss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.bss.R;
import com.caldanor.bss.common.GXGuzhangListInfo;

import java.util.ArrayList;

/**
 * 干线/本地网故障工单列表：每行显示标题、故单号、故障类型、状态和A、B端站点
 */
public class GXGuzhangListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<GXGuzhangListInfo> list;

	public GXGuzhangListAdapter(Context context, ArrayList<GXGuzhangListInfo> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.gxguzhanglistitem, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.item_listview_tab1_titleS);
			holder.gdNo = (TextView) convertView.findViewById(R.id.item_listview_tab1_idS);
			holder.gdType = (TextView) convertView.findViewById(R.id.item_listview_tab1_typeS);
			holder.status = (TextView) convertView.findViewById(R.id.item_listview_tab1_statusS);
			holder.station = (TextView) convertView.findViewById(R.id.item_listview_tab1_basenameS);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GXGuzhangListInfo info = list.get(position);
		holder.title.setText(info.getTitle());
		holder.gdNo.setText(info.getGdNo());
		holder.gdType.setText(info.getGdType());
		holder.status.setText(info.getStatus());
		holder.station.setText(info.getaStation() + " - " + info.getbStation());
		return convertView;
	}

	private static class ViewHolder {
		TextView title;// 标题
		TextView gdNo;// 故单号
		TextView gdType;// 故障类型
		TextView status;// 故单状态
		TextView station;// A端 - B端
	}
}
