/*
 * Supplies menu entries to an adapter view, pairing each CommonDirectory item with the icon at the
 * same index and overlaying a NumberView count badge on certain entries once setNumbers has
 * provided counts.
 */
package com.caldanor.bss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldanor.bss.R;
import com.caldanor.bss.common.CommonDirectory;
import com.caldanor.bss.view.NumberView;

import java.util.List;

public class MainActivityAdapter extends BaseAdapter {

	private Context context;
	private CommonDirectory[] items;
	private int[] icons;
	/**
	 * Null until setNumbers runs, and while null no badge is drawn; index 0 feeds entry 1004 and
	 * index 1 feeds 1002 and 1000, and each count read must parse as an int.
	 */
	private List<String> numbers;
	
	public MainActivityAdapter(Context context,
			CommonDirectory[] items2, int[] icons2) {
		this.context = context;
		this.items = items2;
		this.icons = icons2;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	public void setNumbers(List<String> s){
		numbers = s;
	}
	
	@Override
	public Object getItem(int index) {
		return items[index];
	}

	@Override
	public long getItemId(int position) {
		// The id string is parsed as a long, so a non-numeric id throws NumberFormatException.
		return Long.parseLong(items[position].getId());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused, so no badge from an
		// earlier row can linger.
		View v = LayoutInflater.from(context).inflate(
				R.layout.mainactivityadapter, null);
		
		
		
		ImageView iv = (ImageView) v.findViewById(R.id.iv);
		// Badge the icon with a count for entries 1004, 1002 and 1000
		if (numbers!=null&&items[position].getId().equals(
				"1004")
				&& Integer.parseInt(numbers.get(0))!= 0) {
			NumberView nv = new NumberView(context, iv);
			nv.setText(numbers.get(0));
			nv.show();
		} else if (numbers!=null&&items[position].getId().equals(
				"1002")
				&& Integer.parseInt(numbers.get(1))!= 0) {
			NumberView nv = new NumberView(context, iv);
			nv.setText(numbers.get(1));
			nv.show();
		}else if (numbers!=null&&items[position].getId().equals(
				"1000")
				&& Integer.parseInt(numbers.get(1))!= 0) {
			NumberView nv = new NumberView(context, iv);
			nv.setText(numbers.get(1));
			nv.show();
		}
		
		TextView text = (TextView) v.findViewById(R.id.text);

		// icons must be at least as long as items, since the same position indexes both arrays.
		iv.setBackgroundResource(icons[position]);
		text.setText(items[position].toString());
		return v;
	}

}
