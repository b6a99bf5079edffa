/*
 * Adapts a list of FdgdInfo records to a ListView, drawing each row as four text cells taken from
 * getNeName, getBtsType, getSlsjTime and getFdRemark. The record at position 0 is treated as the
 * header: its cells get the header drawable, black text, the tag "标题" and the full values. Every
 * other row gets white text on the transparent background, with each value cut to its first 10
 * characters. The list is kept by reference, so addNewsItem and outside changes to newsItems alter
 * what getCount reports.
 */
package com.caldanor.bss.controlList;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.bss.R;

import java.util.List;

public class NewFdgdAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Shared with whoever built the adapter; no copy is made.
	 */
	public List<FdgdInfo> newsItems;

	public NewFdgdAdapter(Context context, List<FdgdInfo> newsitems) {
		this.context = context;
		this.newsItems = newsitems;
	}

	/**
	 * Leaves newsItems null, so the public field must be assigned before the adapter is attached
	 * or addNewsItem is called.
	 */
	public NewFdgdAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return newsItems.size();
	}

	@Override
	public Object getItem(int position) {
		return newsItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself and carries no identity of the record.
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row view is reused as is; a new one is inflated only when none is offered.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.elelistrow, null);
		}

		TextView tvNe_name = (TextView) convertView
				.findViewById(R.id.ele_naname);
		TextView tvNe_level = (TextView) convertView
				.findViewById(R.id.elebts_level);
		TextView tvHand_time = (TextView) convertView
				.findViewById(R.id.elehand_time);
		TextView tvTd_desion = (TextView) convertView
				.findViewById(R.id.ele_desition);

		if (position == 0) {
			tvNe_name.setTag( "标题");
			tvNe_name.setBackgroundResource(R.drawable.header);
			tvNe_name.setTextColor(Color.BLACK);
			tvNe_name.setTextSize(16);
			String strNeName = newsItems.get(position).getNeName();
			tvNe_name.setText(strNeName);

			tvNe_level.setTag( "标题");
			tvNe_level.setBackgroundResource(R.drawable.header);
			tvNe_level.setTextColor(Color.BLACK);
			tvNe_level.setTextSize(16);
			tvNe_level.setText(newsItems.get(position).getBtsType());

			tvHand_time.setTag( "标题");
			tvHand_time.setBackgroundResource(R.drawable.header);
			tvHand_time.setTextColor(Color.BLACK);
			tvHand_time.setTextSize(16);
			tvHand_time.setText(newsItems.get(position).getSlsjTime());

			tvTd_desion.setTag( "标题");
			tvTd_desion.setBackgroundResource(R.drawable.header);
			tvTd_desion.setTextColor(Color.BLACK);
			tvTd_desion.setTextSize(16);
			tvTd_desion.setText(newsItems.get(position).getFdRemark());

		} else if (position != 0) {
			// The cell background is taken from the transparent color resource.
			tvNe_name.setBackgroundResource(R.color.transparent_background);
			tvNe_name.setTextColor(Color.WHITE);
			tvNe_name.setTextSize(16);
			String strNeName = newsItems.get(position).getNeName();
			if (strNeName != null) {
				// Values shorter than 10 characters, including the empty string, are kept; longer
				// ones are cut, so "ABCDEFGHIJKL" (12 characters) becomes "ABCDEFGHIJ", and a
				// value of exactly 10 passes through substring(0, 10) unchanged.
				if ((strNeName.equals("") || strNeName.length() < 10)) {
					
				} else {
					strNeName = strNeName.substring(0, 10);
				}
				tvNe_name.setText(strNeName);
			}

			tvNe_level.setBackgroundResource(R.color.transparent_background);
			tvNe_level.setTextColor(Color.WHITE);
			tvNe_level.setTextSize(16);
			String strLevel = newsItems.get(position).getBtsType();
			if (strLevel != null) {
				if ((strLevel.equals("") || strLevel.length() < 10)) {
				} else {
					strLevel = strLevel.substring(0, 10);
				}
				tvNe_level.setText(strLevel);
			}

			tvHand_time.setBackgroundResource(R.color.transparent_background);
			tvHand_time.setTextColor(Color.WHITE);
			tvHand_time.setTextSize(16);
			String strTime = newsItems.get(position).getSlsjTime();
			if (strTime != null) {
				if ((strTime.equals("") || strTime.length() < 10)) {
				} else {
					strTime = strTime.substring(0, 10);
				}
				tvHand_time.setText(strTime);
			}

			tvTd_desion.setBackgroundResource(R.color.transparent_background);
			tvTd_desion.setTextColor(Color.WHITE);
			tvTd_desion.setTextSize(16);
			String strEleMark = newsItems.get(position).getFdRemark();
			if (strEleMark != null) {
				if ((strEleMark.equals("") || strEleMark.length() < 10)) {
				} else {
					strEleMark = strEleMark
							.substring(0, 10);
				}
				tvTd_desion.setText(strEleMark);
			}

		}

		return convertView;
	}


	/**
	 * Appends to the same list the adapter reads from; the list must be non-null and mutable.
	 */
	public void addNewsItem(FdgdInfo newsitem) {
		newsItems.add(newsitem);
	}

}
