/*
 * Shows a list of TableRowInfo records as a five-column table, using the first record as the
 * header row. getView inflates a fresh maintable view on every call, ignoring the recycled view,
 * then styles all five cells by position. Position 0 gets the header drawable and black text, and
 * the rest get a gray background and white text. Columns 1 to 5 come from getCol1 to getCol5, and
 * the sixth value is kept only as the first cell's tag.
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
import com.caldanor.bss.common.TableRowInfo;

import java.util.List;

public class listadapter extends BaseAdapter{
	private boolean headerFlag=true;
	private Context context;
	/**
	 * Element 0 is treated as the header, so an empty list shows nothing and a one-element list
	 * shows only the header.
	 */
	private List<TableRowInfo> infos;
	public listadapter(Context context, List<TableRowInfo> infos){
		this.context=context;
		this.infos=infos;
	}
	
	@Override
	public int getCount() {
		return this.infos.size();

	}

	@Override
	public Object getItem(int i) {
		return infos.get(i);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		View view=LayoutInflater.from(context).inflate(R.layout.maintable, null);
		TextView tv1=(TextView)view.findViewById(R.id.textView1);
		TextView tv2=(TextView)view.findViewById(R.id.textView2);
		TextView tv3=(TextView)view.findViewById(R.id.textView3);
		TextView tv4=(TextView)view.findViewById(R.id.textView4);
		TextView tv5=(TextView)view.findViewById(R.id.textView5);
		if(position==0){
			// Header cells are tagged 标题, which sets them apart from data cells, whose first tag
			// is getCol6 and whose other tags are empty.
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
		}else if(position!=0){
			// getCol6 is stored as the tag, not shown, so code that reads the first cell's tag
			// gets the row's extra value.
			tv1.setTag(infos.get(position).getCol6());
			tv1.setBackgroundColor(Color.GRAY);
			tv1.setTextColor(Color.WHITE);
			tv1.setTextSize(16);
			tv1.setText(infos.get(position).getCol1());
			tv2.setTag("");
			tv2.setBackgroundColor(Color.GRAY);
			tv2.setTextColor(Color.WHITE);
			tv2.setTextSize(16);
			tv2.setText(infos.get(position).getCol2());
			tv3.setTag("");
			tv3.setBackgroundColor(Color.GRAY);
			tv3.setTextColor(Color.WHITE);
			tv3.setTextSize(16);
			tv3.setText(infos.get(position).getCol3());
			tv4.setTag("");
			tv4.setBackgroundColor(Color.GRAY);
			tv4.setTextColor(Color.WHITE);
			tv4.setTextSize(16);
			tv4.setText(infos.get(position).getCol4());
			tv5.setTag("");
			tv5.setBackgroundColor(Color.GRAY);
			tv5.setTextColor(Color.WHITE);
			tv5.setTextSize(16);
			tv5.setText(infos.get(position).getCol5());
		}	
		return view;
	}
	
}
