/*
 * Shows one page of inspection records in a list, filling five text fields per row from HashMap
 * rows. index and viewCount pick the page: getCount and getView both offset into mData by index *
 * viewCount, and at most viewCount rows are shown from that offset. getView inflates a row layout
 * once and keeps its TextViews in a ViewHolder set as the view's tag, which recycled rows reuse.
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

public class XunjianListAdapterGX extends BaseAdapter {
	@SuppressWarnings("unused")
	private Context mContext;
	
	private int index;
	private int viewCount;
	private LayoutInflater mInflater;
	private List<HashMap<String,Object>> mData;

	/**
	 * Leaves mInflater and mData null, so getCount and getView need the four-argument constructor.
	 */
	public XunjianListAdapterGX(Context context) {
		mContext = context;
	}
	
	public XunjianListAdapterGX(Context context, int index, int viewCount, List<HashMap<String,Object>> mData) {
		this.mContext = context;
		this.index = index;
		this.viewCount = viewCount;
		this.mData = mData;
		this.mInflater = LayoutInflater.from(context);

	}

	/**
	 * Counts the rows left after the page offset, capped at viewCount; e.g. 23 rows, viewCount 10,
	 * index 2 gives 23 - 20 = 3, while index 0 gives 10.
	 */
	public int getCount() {
		int temp = index * viewCount;
		return mData.size() - temp < viewCount ? mData.size() - temp : viewCount;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.xunjian_tab1_listviewgx,
					null);
			holder = new ViewHolder();
			holder.baseName = (TextView) convertView
					.findViewById(R.id.item_listview_tab1_basenameS);
			holder.baseStatus = (TextView) convertView
					.findViewById(R.id.item_listview_tab1_statusS);
			holder.baseClass = (TextView) convertView
					.findViewById(R.id.item_listview_tab1_baseclassS);
			holder.createMan = (TextView) convertView
					.findViewById(R.id.item_listview_tab1_createmanS);
			holder.pfTime = (TextView) convertView
					.findViewById(R.id.item_listview_tab1_pftimeS);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Each map must hold non-null values for all five keys, since toString is called on each.
		if (mData.size() > 0) {
			holder.baseName.setText(mData.get(index * viewCount + position).get("basename").toString());
			holder.baseStatus.setText(mData.get(index * viewCount + position).get("status").toString());
			holder.baseClass.setText(mData.get(index * viewCount + position).get("baseclass").toString());
			holder.createMan.setText(mData.get(index * viewCount + position).get("createman").toString());
			holder.pfTime.setText(mData.get(index * viewCount + position).get("pftime").toString());
		}
		return convertView;
	}

	public final class ViewHolder {
		public TextView baseName;// 基站代码
		public TextView baseStatus;// 巡检状态
		public TextView baseClass;// 所属班组
		public TextView createMan;// 巡检人员
		public TextView pfTime;// 巡检时间
	}

}
