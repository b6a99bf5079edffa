/*
 * Binds a list of HashMap rows to list item views. Each row shows a running sequence number, the
 * gdnum and gdtitle values, and the worktype and status values. The sequence number adds
 * index*viewCount to the position, so numbering carries on across pages. Views are recycled
 * through a ViewHolder kept in each view's tag.
 */
package com.caldanor.bss.gdmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.bss.R;

import java.util.HashMap;
import java.util.List;

public class GdManagerListAdapter extends BaseAdapter {
	
	private List<HashMap<String, Object>> mData;
	private LayoutInflater mInflater;
	private int index;
	private int viewCount;
	
	public GdManagerListAdapter(Context context, int index, int viewCount, List<HashMap<String, Object>> data) {
		this.index  = index;
		this.viewCount = viewCount;
		this.mData = data;
		mInflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the row map, so callers that want the row must index
		// the data list directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A view is inflated only when none is offered for reuse, and its four TextView lookups
		// are cached once in the holder.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.gdmanagerlistitem,null);
			holder = new ViewHolder();

			holder.tv_seq_list_db = (TextView) convertView.findViewById(R.id.tv_seq_list_db); //序号
			holder.tv_title_list_db = (TextView) convertView.findViewById(R.id.tv_title_list_db); //工单编号
			holder.tv_createM_list_db = (TextView) convertView.findViewById(R.id.tv_createM_list_db); //工单主题
			holder.tv_remark_list_db = (TextView) convertView.findViewById(R.id.tv_remark_list_db);//工单类型/状态
			
			convertView.setTag(holder);
		} else {
			// A reused view takes its holder from the tag, so every view handed back must have
			// come from the inflate branch above.
			holder = (ViewHolder) convertView.getTag();
		}
		
		if (mData != null && mData.size() > 0) {
			// For example, index 2, viewCount 10 and position 0 show 21.
			holder.tv_seq_list_db.setText(String.valueOf(index*viewCount + position + 1));
			// Each row needs non-null gdnum, gdtitle, worktype and status values, because toString
			// is called on each and a missing key throws NullPointerException.
			holder.tv_title_list_db.setText("工单编号："+mData.get(position).get("gdnum").toString());
			holder.tv_createM_list_db.setText("工单主题："+mData.get(position).get("gdtitle").toString());
			holder.tv_remark_list_db.setText("类型："+mData.get(position).get("worktype").toString()+" -- 状态:"+mData.get(position).get("status").toString());
		}
		return convertView;
	}
	
	
	static class ViewHolder {
		public TextView tv_seq_list_db;
		public TextView tv_title_list_db;//工单编号
		public TextView tv_createM_list_db;//工单主题
		public TextView tv_remark_list_db;//工单类型/状态
	}
}
