/*
 * Binds a list of HashMap rows to daiwei_tab1_list views using the view-holder pattern. The first
 * time a row view is inflated, its seven TextViews are looked up once and stored as the view's
 * tag, and recycled views reuse them. Each bind writes five fields read by fixed keys. It then
 * shows or hides a pair of time-limit views depending on that row's "proLimitTime" value.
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

public class DaiweiListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<HashMap<String, Object>> mData;
	private int index;
	private int viewCount;
	private Context mContext;
	public final class ViewHolder {

		public TextView gdTitle;

		public TextView gdStatus;

		public TextView gdID;

		public TextView gdType;

		public TextView pdTime;

		public TextView proLimitTime;
		public TextView proLimitTimeS;

	}

	public DaiweiListAdapter(Context context,int index,int viewCount,
			List<HashMap<String, Object>> mData) {
		mContext = context;
		this.index=index;
		this.viewCount=viewCount;
		this.mData = mData;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return mData.size();
	}

	/**
	 * Returns the boxed position, not the row map, so callers that need the data must index the
	 * list they passed in.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means no recycled row is available: inflate one and cache its views
		// in a new holder; otherwise take the holder saved in the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.daiwei_tab1_list, null);

			holder = new ViewHolder();
			holder.gdTitle = (TextView) convertView
					.findViewById(R.id.item_listview_tab1_titleS);
			holder.gdStatus = (TextView) convertView
					.findViewById(R.id.item_listview_tab1_statusS);
			holder.gdID = (TextView) convertView
					.findViewById(R.id.item_listview_tab1_idS);
			holder.gdType = (TextView) convertView
					.findViewById(R.id.item_listview_tab1_typeS);
			holder.pdTime = (TextView) convertView
					.findViewById(R.id.item_listview_tab1_pdtimeS);
			holder.proLimitTime=(TextView)convertView.findViewById(R.id.item_listview_tab1_prolimittimeS);
			// This view is shown and hidden together with proLimitTime, but only proLimitTime
			// receives text below.
			holder.proLimitTimeS=(TextView)convertView.findViewById(R.id.item_listview_tab1_prolimittime);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		// Every value is read with toString(), so each row must hold non-null values under
		// gdTitle, gdID, gdType, pdTime, status and proLimitTime, or binding throws
		// NullPointerException.
		holder.gdTitle.setText(mData.get(position).get("gdTitle").toString());
		holder.gdID.setText(mData.get(position).get("gdID").toString());
		holder.gdType.setText(mData.get(position).get("gdType").toString());
		holder.pdTime.setText(mData.get(position).get("pdTime").toString());
		holder.gdStatus.setText(mData.get(position).get("status").toString());
		// The pair is shown only when the value is neither "无" nor empty; for "" both views become
		// GONE. The else branch is required because a recycled view may still show the pair from
		// an earlier row.
		if(mData.get(position).get("proLimitTime").toString()!=null&&
				(!"无".equals(mData.get(position).get("proLimitTime").toString()))&&
				(!"".equals(mData.get(position).get("proLimitTime").toString()))){
			holder.proLimitTime.setVisibility(View.VISIBLE);
			holder.proLimitTimeS.setVisibility(View.VISIBLE);
			holder.proLimitTime.setText(mData.get(position).get("proLimitTime").toString());
		}else{
			holder.proLimitTime.setVisibility(View.GONE);
			holder.proLimitTimeS.setVisibility(View.GONE);
		}
		
		return convertView;
	}

}
