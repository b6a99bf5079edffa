/*
 * Draws OilStructInfo rows as five text cells for the table in OilGdInfoList. Position 0 is the
 * header: its cells get the tag "标题", the header drawable and black text. Every other row shows
 * white text, and each of its cells is tagged with that row's column 5 value so that a tap can be
 * matched back to its record. A new view is inflated on every call and convertView is ignored, so
 * no tag or style carries over from one row to another.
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

public class OilListAder extends BaseAdapter {
	private boolean enabled = true;
	private Context context;
	/**
	 * Kept by reference, so rows appended to the caller's list show up in getCount the next time
	 * the list view asks.
	 */
	private List<OilStructInfo> infos;

	public OilListAder(Context context, List<OilStructInfo> infos) {
		this.context = context;
		this.infos = infos;
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, not record identities.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = LayoutInflater.from(context).inflate(R.layout.oilnametable,
				null);
		final TextView tv1 = (TextView) view.findViewById(R.id.oiltextView1);
		final TextView tv2 = (TextView) view.findViewById(R.id.oiltextView2);
		final TextView tv3 = (TextView) view.findViewById(R.id.oiltextView3);
		final TextView tv4 = (TextView) view.findViewById(R.id.oiltextView4);
		final TextView tv5 = (TextView) view.findViewById(R.id.oiltextView5);

		// Index 0 is the header because OilGdInfoList adds it to the list first.
		if (position == 0) {
			tv1.setTag("标题");
			tv1.setBackgroundResource(R.drawable.header);
			tv1.setTextColor(Color.BLACK);
			tv1.setTextSize(16);
			tv1.setText(infos.get(position).getCol1());

			tv2.setTag("标题");
			tv2.setBackgroundResource(R.drawable.header);
			tv2.setTextColor(Color.BLACK);
			tv2.setTextSize(16);
			tv2.setText(infos.get(position).getCol2());

			tv3.setTag("标题");
			tv3.setBackgroundResource(R.drawable.header);
			tv3.setTextColor(Color.BLACK);
			tv3.setTextSize(16);
			tv3.setText(infos.get(position).getCol3());

			tv4.setTag("标题");
			tv4.setBackgroundResource(R.drawable.header);
			tv4.setTextColor(Color.BLACK);
			tv4.setTextSize(16);
			tv4.setText(infos.get(position).getCol4());

			tv5.setTag("标题");
			tv5.setBackgroundResource(R.drawable.header);
			tv5.setTextColor(Color.BLACK);
			tv5.setTextSize(16);
			tv5.setText(infos.get(position).getCol5());
		} else if (position != 0) {

			String strTmp = infos.get(position).getCol5();
			// OilGdInfoList reads this first cell's tag on a click to find the record by ICCID.
			tv1.setTag(strTmp);
			tv1.setBackgroundResource(R.color.transparent_background);
			tv1.setTextColor(Color.WHITE);
			tv1.setTextSize(16);
			// The full value is shown; the same applies to column 5 below.
			tv1.setText(infos.get(position).getCol1());

			tv2.setTag(infos.get(position).getCol5());
			tv2.setBackgroundResource(R.color.transparent_background);
			tv2.setTextColor(Color.WHITE);
			tv2.setTextSize(16);
			tv2.setText(infos.get(position).getCol2());

			tv3.setTag(infos.get(position).getCol5());
			tv3.setBackgroundResource(R.color.transparent_background);
			tv3.setTextColor(Color.WHITE);
			tv3.setTextSize(16);
			tv3.setText(infos.get(position).getCol3());

			tv4.setTag(infos.get(position).getCol5());
			// This cell alone uses a different background color resource.
			tv4.setBackgroundResource(R.color.buttons_focus_backgoround);
			tv4.setTextColor(Color.WHITE);
			tv4.setTextSize(16);
			tv4.setText(infos.get(position).getCol4());

			// Column 5 is both shown and used as the tag of every cell in the row.
			tv5.setTag(infos.get(position).getCol5());
			tv5.setBackgroundResource(R.color.transparent_background);
			tv5.setTextColor(Color.WHITE);
			tv5.setTextSize(16);
			tv5.setText(infos.get(position).getCol5());

		}
		return view;
	}
}
