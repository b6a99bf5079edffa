package com.caldanor.bss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.bss.R;
import com.caldanor.bss.common.FadianListInfo;

import java.util.ArrayList;

/**
 * 告警发电列表的适配器：每行显示工单标题、工单号、网元对象、状态、紧急程度和发生时间。
 */
public class FadianListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<FadianListInfo> mData;

	public final class ViewHolder {
		public TextView title;
		public TextView gdNo;
		public TextView obj;
		public TextView state;
		public TextView urgentType;
		public TextView happenTime;
	}

	public FadianListAdapter(Context context, ArrayList<FadianListInfo> mData) {
		this.mData = mData;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return mData.size();
	}

	public Object getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.fadianlistitem, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.item_listview_tab1_titleS);
			holder.gdNo = (TextView) convertView.findViewById(R.id.item_listview_tab1_idS);
			holder.obj = (TextView) convertView.findViewById(R.id.item_listview_tab1_basenameS);
			holder.state = (TextView) convertView.findViewById(R.id.item_listview_tab1_statusS);
			holder.urgentType = (TextView) convertView.findViewById(R.id.item_listview_tab1_typeS);
			holder.happenTime = (TextView) convertView.findViewById(R.id.item_listview_tab1_pftimeS);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FadianListInfo info = mData.get(position);
		holder.title.setText(info.getTitle());
		holder.gdNo.setText("工单号:" + info.getGdNo());
		holder.obj.setText("网元对象:" + info.getObj());
		holder.state.setText("状态:" + info.getState());
		holder.urgentType.setText("紧急程度:" + info.getUrgentType());
		holder.happenTime.setText("发生时间:" + info.getHappenTime());
		return convertView;
	}
}
