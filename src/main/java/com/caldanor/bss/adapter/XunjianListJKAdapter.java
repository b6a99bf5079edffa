/*
 * Shows a page of inspection records as rows of five TextViews fed from HashMap rows. getCount and
 * getView share the page offset index * viewCount, so list position 0 is mData entry index *
 * viewCount. Row views are inflated once and keep a ViewHolder as their tag, which is reused when
 * the list recycles them.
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

/*** 
 * 交换巡检列表Adapter
 * 
 */
public class XunjianListJKAdapter extends BaseAdapter {
	
	@SuppressWarnings("unused")
	private Context mContext;
	
	private int index;
	private int viewCount;
	private LayoutInflater mInflater;
	private List<HashMap<String,Object>> mData;
	
	
	public XunjianListJKAdapter(Context context) {
		mContext = context;
	}
	
	/**
	 * index is the page number and viewCount the page size; mData is held by reference, so its
	 * size when getCount runs decides the row count.
	 */
	public XunjianListJKAdapter(Context context, int index, int viewCount, List<HashMap<String,Object>> mData) {
		this.mContext = context;
		this.index = index;
		this.viewCount = viewCount;
		this.mData = mData;
		this.mInflater = LayoutInflater.from(context);

	}
	@Override
	public int getCount() {
		// e.g. 30 rows, viewCount 10, index 1: 30 - 10 = 20 is not under 10, so the full 10 are
		// shown.
		int temp = index * viewCount;
		return mData.size() - temp < viewCount ? mData.size() - temp : viewCount;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The holder is read back with getTag, so a recycled convertView must come from this
		// adapter.
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.xunjian_tab1_listviewjk,null);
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

		if (mData.size() > 0) {
			holder.baseName.setText(mData.get(index * viewCount + position).get("basename").toString());
			holder.baseStatus.setText(mData.get(index * viewCount + position).get("status").toString());
			// The third field shows the stationname value, not a baseclass key; all five keys need
			// non-null values for toString.
			holder.baseClass.setText(mData.get(index * viewCount + position).get("stationname").toString());
			holder.createMan.setText(mData.get(index * viewCount + position).get("createman").toString());
			holder.pfTime.setText(mData.get(index * viewCount + position).get("pftime").toString());
		}
		return convertView;
	}

	public final class ViewHolder {
		public TextView baseName;// 基站代码
		public TextView baseStatus;// 巡检状态
		public TextView baseClass;// 所属机房
		public TextView createMan;// 巡检人员
		public TextView pfTime;// 巡检时间
		public TextView xunJianTime;// 巡检时间
	}
}
