/*
 * Shows a LinkedList of OilMacKeyValue entries, one row per entry. Each row is inflated from a
 * layout with two texts and recycled through a ViewHolder kept in the view's tag.
 */
package com.caldanor.bss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.bss.R;
import com.caldanor.bss.common.OilMacKeyValue;

import java.util.LinkedList;

public class OilInfoListBaseAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context context;
	private LinkedList<OilMacKeyValue> oilListInfo;

	public OilInfoListBaseAdapter(Context context,
			LinkedList<OilMacKeyValue> oilListInfo) {
		mInflater = LayoutInflater.from(context);
		this.oilListInfo = oilListInfo;
		this.context = context;
	}

	@Override
	public int getCount() {
		return oilListInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return oilListInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a newly inflated view has its two text views looked up; later calls take them from
		// the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.popuplistdetaill, null);
			holder = new ViewHolder();
			TextView oilId = (TextView) convertView.findViewById(R.id.tv1);
			TextView oilName = (TextView) convertView.findViewById(R.id.tv2);
			
			holder.oilId = oilId;
			holder.oilName = oilName;

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The first text takes the engine name and the second the power. Both are set on every
		// bind, so a recycled row never shows an earlier entry.
		holder.oilId.setText(oilListInfo.get(position).getOilEngineName());
		holder.oilName.setText(oilListInfo.get(position).getPower());
		return convertView;
	}

	private class ViewHolder {
		public TextView oilId;
		public TextView oilName;
	}

}
