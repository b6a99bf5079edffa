/*
 * Lists one page of inspection records from String-valued maps, filling five TextViews per row.
 * The page starts at index * viewCount, an offset that getCount and getView both use, and shows up
 * to viewCount rows. Missing values show 未知 instead, except status. Any exception while filling a
 * row is printed, and the row view is still returned.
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
 * 备电巡检列表Adapter
 * 
 */
public class XunjianListBDAdapter extends BaseAdapter {
	@SuppressWarnings("unused")
	private Context mContext;
	
	private int index;
	private int viewCount;
	private LayoutInflater mInflater;
	private List<HashMap<String,String>> mData;

	public XunjianListBDAdapter(Context context) {
		mContext = context;
	}
	
	/**
	 * mData holds String values, so the null checks below can pass each value straight to setText
	 * without toString.
	 */
	public XunjianListBDAdapter(Context context, int index, int viewCount, List<HashMap<String,String>> mData) {
		this.mContext = context;
		this.index = index;
		this.viewCount = viewCount;
		this.mData = mData;
		this.mInflater = LayoutInflater.from(context);

	}

	/**
	 * e.g. 7 rows, viewCount 5, index 1 gives 7 - 5 = 2 rows on this page.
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
			convertView = mInflater.inflate(R.layout.xunjian_tab1_listviewbd,null);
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
			// If status is missing, its toString throws and the catch prints it; the fields after
			// it are left as they were, which on a recycled row means another record's text.
			try {
				holder.baseName.setText(mData.get(index * viewCount + position).get("basename")==null?"未知":mData.get(index * viewCount + position).get("basename"));
				holder.baseStatus.setText(mData.get(index * viewCount + position).get("status").toString());
				
				holder.baseClass.setText(mData.get(index * viewCount + position).get("baseclass")==null?"未知":mData.get(index * viewCount + position).get("baseclass"));
				holder.createMan.setText(mData.get(index * viewCount + position).get("createman")==null?"未知":mData.get(index * viewCount + position).get("createman"));
				holder.pfTime.setText(mData.get(index * viewCount + position).get("pftime")==null?"未知":mData.get(index * viewCount + position).get("pftime"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return convertView;
	}

	/**
	 * Stored as the row view's tag so recycled rows reuse the looked-up TextViews.
	 */
	public final class ViewHolder {
		public TextView baseName;// 基站代码
		public TextView baseStatus;// 巡检状态
		public TextView baseClass;// 所属班组
		public TextView createMan;// 巡检人员
		public TextView pfTime;//线下计划执行时间
		public TextView xunJianTime;// 巡检时间
	}

}
