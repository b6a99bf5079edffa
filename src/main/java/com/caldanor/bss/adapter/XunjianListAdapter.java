/*
 * Lists work-order maps in rows of four texts, recycled through a ViewHolder kept in the view's
 * tag. type picks the fields: 1 shows the order number, title, work type and status. Any other
 * value shows the base name, creator and status with a fixed type label. The first text is a
 * running sequence number offset by index and viewCount.
 */
package com.caldanor.bss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.bss.R;

import java.util.HashMap;
import java.util.List;

public class XunjianListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<HashMap<String, Object>> mData;
	/**
	 * index and viewCount only feed the sequence number, shifting it by index times viewCount.
	 */
	private int index = 0;
	private int viewCount = 0;
	private int type = 0;

	public XunjianListAdapter(Context context, int index, int viewCount,
			List<HashMap<String, Object>> mData, int type) {
		this.type = type;
		this.index = index;
		this.viewCount = viewCount;
		this.mData = mData;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the row's map.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.xunjian_tab1_listview,
					null);
			holder = new ViewHolder();
			holder.tv_seq_list_db = (TextView) convertView
					.findViewById(R.id.tv_seq_list_db);
			holder.tv_title_list_db = (TextView) convertView
					.findViewById(R.id.tv_title_list_db);
			holder.tv_createM_list_db = (TextView) convertView
					.findViewById(R.id.tv_createM_list_db);
			holder.tv_remark_list_db = (TextView) convertView
					.findViewById(R.id.tv_remark_list_db);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (mData != null && mData.size() > 0) {
			if (type == 1) {
				// The sequence number is index * viewCount + position + 1; e.g. index 2, viewCount
				// 10 and position 3 give 24.
				holder.tv_seq_list_db.setText((index * viewCount + position + 1)
						+ "");
				// Each key read here must be present with a non-null value, since toString is
				// called on it directly.
				holder.tv_title_list_db.setText("工单编号："
						+ mData.get(position).get("gdnum").toString());
				holder.tv_createM_list_db.setText("工单主题："
						+ mData.get(position).get("gdtitle").toString());
				holder.tv_remark_list_db.setText("类型："
						+ mData.get(position).get("worktype").toString() +" -- 状态:"
						+ mData.get(position).get("status").toString());
			}else {
				holder.tv_seq_list_db.setText((index * viewCount + position + 1)
						+ "");
				// This branch reads basename, createman and status instead, and the type text is a
				// fixed label.
				holder.tv_title_list_db.setText("主题："
						+ mData.get(position).get("basename").toString());
				holder.tv_createM_list_db.setText("创建人："
						+ mData.get(position).get("createman").toString());
				holder.tv_remark_list_db.setText("类型：巡检工单 "+" -- 状态:"
						+ mData.get(position).get("status").toString());
			}

		}

		return convertView;
	}

	static class ViewHolder {
		public TextView tv_seq_list_db;
		public TextView tv_title_list_db;
		public TextView tv_createM_list_db;
		public TextView tv_remark_list_db;
	}
}
