/*
 * Renders a list of YinHuanInfo records as table rows, with the first list element drawn as a
 * header row. getView inflates a new maintable view on every call, ignoring any recycled view, and
 * styles it by position. Position 0 gets the header drawable, black text and the tag 标题, and every
 * other position gets gray cells with white text. The fifth column is set to GONE in both cases.
 */
package com.caldanor.bss.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.bss.R;
import com.caldanor.bss.YinHuanActivity;
import com.caldanor.bss.common.YinHuanInfo;

import java.util.List;

public class YinHuanAdapter extends BaseAdapter{
	private Context context;
	/**
	 * Element 0 must be a header record whose getters return the column titles.
	 */
	private List<YinHuanInfo> list;

	public YinHuanAdapter(Context context, List<YinHuanInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * context must be a YinHuanActivity, because getView casts it before inflating.
	 */
	@Override
	public View getView(int position, View v, ViewGroup root) {
		((YinHuanActivity) context)
				.getLayoutInflater();
		View view = LayoutInflater.from(context).inflate(R.layout.maintable,
				null);
		TextView tv1 = (TextView) view.findViewById(R.id.textView1);
		TextView tv2 = (TextView) view.findViewById(R.id.textView2);
		TextView tv3 = (TextView) view.findViewById(R.id.textView3);
		TextView tv4 = (TextView) view.findViewById(R.id.textView4);
		TextView tv5 = (TextView) view.findViewById(R.id.textView5);
		if (position == 0) {
			tv1.setTag("标题");
			tv1.setBackgroundResource(R.drawable.header);
			tv1.setTextColor(Color.BLACK);
			tv1.setTextSize(16);
			tv1.setText(list.get(position).getBts_name());
			tv2.setTag("标题");
			tv2.setBackgroundResource(R.drawable.header);
			tv2.setTextColor(Color.BLACK);
			tv2.setTextSize(16);
			// The header's second and third cells read getLongitude and getLatitude, while data
			// rows fill those cells from getPf_object_name and getAdmi_timelimit.
			tv2.setText(list.get(position).getLongitude());
			tv3.setTag("标题");
			tv3.setBackgroundResource(R.drawable.header);
			tv3.setTextColor(Color.BLACK);
			tv3.setTextSize(16);
			tv3.setText(list.get(position).getLatitude());
			tv4.setTag("标题");
			tv4.setBackgroundResource(R.drawable.header);
			tv4.setTextColor(Color.BLACK);
			tv4.setTextSize(16);
			tv4.setText(list.get(position).getDanger_type());
			tv5.setTag("标题");
			tv5.setBackgroundResource(R.drawable.header);
			tv5.setTextColor(Color.BLACK);
			tv5.setTextSize(16);
			tv5.setText(list.get(position).getPf_object_name());
			tv5.setVisibility(View.GONE);
		} else {
			// Only the first cell of a data row carries a tag, the record's id; the other cells
			// get an empty tag.
			tv1.setTag(list.get(position).getId());
			tv1.setBackgroundColor(Color.GRAY);
			tv1.setTextColor(Color.WHITE);
			tv1.setTextSize(16);
			tv1.setText(list.get(position).getBts_name());
			tv2.setTag("");
			tv2.setBackgroundColor(Color.GRAY);
			tv2.setTextColor(Color.WHITE);
			tv2.setTextSize(16);
			tv2.setText(list.get(position).getPf_object_name());
			tv3.setTag("");
			tv3.setBackgroundColor(Color.GRAY);
			tv3.setTextColor(Color.WHITE);
			tv3.setTextSize(16);
			tv3.setText(list.get(position).getAdmi_timelimit());
			tv4.setTag("");
			tv4.setBackgroundColor(Color.GRAY);
			tv4.setTextColor(Color.WHITE);
			tv4.setTextSize(16);
			tv4.setText(list.get(position).getDanger_type());
			// This cell gets no gray background, unlike the others in the row; it is set to GONE
			// below.
			tv5.setTag("");
			tv5.setTextColor(Color.WHITE);
			tv5.setTextSize(16);
			tv5.setText(list.get(position).getDanger_class());
			tv5.setVisibility(View.GONE);
		}
		return view;
	}

}
