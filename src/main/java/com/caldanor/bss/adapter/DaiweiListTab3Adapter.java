/*
 * Binds a list of HashMap rows to daiwei_tab3_list views. Each row's four TextViews are looked up
 * once per inflated view and kept in a ViewHolder stored as the view's tag. Recycled views skip
 * the lookup and only get new text.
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

public class DaiweiListTab3Adapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<HashMap<String, Object>> mData;
	private Context mContext;
	public final class ViewHolder {

		public TextView gdTitle;

		public TextView gdID;

		public TextView gdType;

		public TextView wcTime;

	}

	public DaiweiListTab3Adapter(Context context,
			List<HashMap<String, Object>> mData) {
		mContext = context;
		this.mData = mData;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return mData.size();
	}

	/**
	 * Returns the boxed position rather than the row map.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates and caches the views only when no recycled view is passed in; otherwise it
		// reuses the holder kept in the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.daiwei_tab3_list, null);

			holder = new ViewHolder();
			holder.gdTitle = (TextView) convertView
					.findViewById(R.id.item_listview_tab1_titleS);
			holder.gdID = (TextView) convertView
					.findViewById(R.id.item_listview_tab1_idS);
			holder.gdType = (TextView) convertView
					.findViewById(R.id.item_listview_tab1_typeS);
			holder.wcTime = (TextView) convertView
					.findViewById(R.id.item_listview_tab1_wctimeS);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		// The keys map to views as title→gdTitle, type→gdID, num→gdType and time→wcTime. Each
		// value must be non-null, or toString() throws.
		holder.gdTitle.setText(mData.get(position).get("title").toString());
		holder.gdID.setText(mData.get(position).get("type").toString());
		holder.gdType.setText(mData.get(position).get("num").toString());
		holder.wcTime.setText(mData.get(position).get("time").toString());
		return convertView;
	}

}
