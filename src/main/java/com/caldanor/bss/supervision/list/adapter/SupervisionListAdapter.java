/*
 * Feeds a ListView with supervision items, building each row at runtime from the item's detail
 * pairs as one horizontal line per pair, showing "title:" and then the value. Rows are recycled
 * through a ViewHolder that caches the container from the supervisionitemdetail layout. The
 * constructor keeps the caller's list by reference, so getCount and getView always read its
 * current contents.
 */
package com.caldanor.bss.supervision.list.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldanor.bss.R;
import com.caldanor.bss.supervision.json.list.bean.SupervisionListItemDetailBean;
import com.caldanor.bss.supervision.json.list.bean.SupervisonListItemBean;
import com.caldanor.bss.util.DensityUtil;

import java.util.LinkedList;

public class SupervisionListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Must be non-null, since getCount calls size() on it directly.
	 */
	private LinkedList<SupervisonListItemBean> mData = null;

	private static class ViewHolder {
		private LinearLayout parent;
	}

	public SupervisionListAdapter(Context context, LinkedList<SupervisonListItemBean> mData) {
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mData = mData;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position rather than the item bean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.supervisionitemdetail, null);
			holder = new ViewHolder();
			holder.parent = (LinearLayout) convertView.findViewById(R.id.parent);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A recycled convertView still holds the previous row's lines, so the container is emptied
		// before new ones are added.
		holder.parent.removeAllViews();
		SupervisonListItemBean item = mData.get(position);
		// Each item's detail list must be non-null, because its size is read in the loop.
		LinkedList<SupervisionListItemDetailBean> detail = item.getDetail();
		for (int i = 0; i < detail.size(); i++) {
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// LayoutParams margins are in raw pixels, so each line gets 5px on every side.
			llp.setMargins(5, 5, 5, 5);
			LinearLayout ll = new LinearLayout(holder.parent.getContext());
			ll.setOrientation(LinearLayout.HORIZONTAL);
			holder.parent.addView(ll, llp);
			SupervisionListItemDetailBean view = detail.get(i);
			TextView title = new TextView(holder.parent.getContext());
			title.setText(view.getTitle() + ":");
			title.setTextColor(Color.BLACK);
			// The font size is DensityUtil.px2dip of 17, which setTextSize(float) treats as scaled
			// pixels.
			title.setTextSize(DensityUtil.px2dip(holder.parent.getContext(), 17));
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			// The right margin of 10 separates the title from the value on the same line.
			lp.setMargins(5, 5, 10, 5);
			ll.addView(title, lp);
			TextView value = new TextView(holder.parent.getContext());
			value.setText(view.getValue());
			value.setTextColor(Color.BLACK);
			value.setTextSize(DensityUtil.px2dip(holder.parent.getContext(), 17));
			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp2.setMargins(5, 5, 10, 5);
			ll.addView(value, lp2);
		}
		return convertView;
	}

}
