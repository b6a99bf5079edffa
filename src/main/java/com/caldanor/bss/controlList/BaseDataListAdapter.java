/*
 * Adapter that shows a list of BaseDataInfo as four-column rows built from the listrowcur layout.
 * Position 0 becomes a header row with the header drawable and black text. Every other row gets a
 * transparent background, white text and shortened values. The list passed in is held by
 * reference, not copied, and addNewsItem appends to it.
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

public class BaseDataListAdapter extends BaseAdapter {
	/**
	 * This is the caller's own list, so changes made through either reference are seen by getCount
	 * and getView.
	 */
	public List<BaseDataInfo> newsItems; // 所要显示的数据内容
	private Context context;

	public BaseDataListAdapter(Context context, List<BaseDataInfo> newsitems) {
		this.context = context;
		newsItems = newsitems;
	}

	public int getCount() {
		return newsItems.size(); // 数据的数量
	}

	public Object getItem(int position) {
		return newsItems.get(position); // 由索引获取数据并返回
	}

	public long getItemId(int position) {
		// The position doubles as the id, so an item's id shifts when items are inserted before
		// it.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tvNe_Name;
		TextView tvZan_Name;
		TextView tvJingDu;
		TextView tvWeiDu;
		String strJingdu;
		String strWeidu;

		// A recycled view keeps its earlier look, so each branch below sets background, text color
		// and size every time.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listrowcur, null);
		}
		// 取得相关元素
		tvNe_Name = (TextView) convertView
				.findViewById(R.id.wrkord_id);
		tvZan_Name = (TextView) convertView
				.findViewById(R.id.wrkord_title);
		tvJingDu = (TextView) convertView
				.findViewById(R.id.wrkord_startime);
		tvWeiDu = (TextView) convertView
				.findViewById(R.id.wrkord_endtime);
		// Row 0 shows the first item's values whole as the header, so the first list element
		// supplies the header text.
		if (position == 0) {
			tvNe_Name.setTag("标题");
			tvNe_Name.setBackgroundResource(R.drawable.header);
			tvNe_Name.setTextColor(Color.BLACK);
			tvNe_Name.setTextSize(16);
			String strTmpId = newsItems.get(position).getName();
			tvNe_Name.setText(strTmpId);

			tvZan_Name.setTag("标题");
			tvZan_Name.setBackgroundResource(R.drawable.header);
			tvZan_Name.setTextColor(Color.BLACK);
			tvZan_Name.setTextSize(16);
			tvZan_Name.setText(newsItems.get(position).getZanDianName());
			tvJingDu.setTag("标题");
			tvJingDu.setBackgroundResource(R.drawable.header);
			tvJingDu.setTextColor(Color.BLACK);
			tvJingDu.setTextSize(16);
			tvJingDu.setText(newsItems.get(position).getJingDu());
			tvWeiDu.setTag("标题");
			tvWeiDu.setBackgroundResource(R.drawable.header);
			tvWeiDu.setTextColor(Color.BLACK);
			tvWeiDu.setTextSize(16);
			tvWeiDu.setText(newsItems.get(position).getWeiDu());
		} else if (position != 0) {
			int transparent = context.getResources().getColor(
					R.color.transparent_background);
			tvNe_Name.setBackgroundColor(transparent);
			tvNe_Name.setTextColor(Color.WHITE);
			tvNe_Name.setTextSize(16);
			// Names are cut to 6 characters, so "ABCDEFGH" is shown as "ABCDEF".
			String strNeName = newsItems.get(position).getName();
			if (strNeName != null && !strNeName.equals("")
					&& strNeName.length() >= 6) {
				String strTmpNeName = strNeName.substring(0, 6);
				tvNe_Name.setText(strTmpNeName);
			} else {
				tvNe_Name.setText(strNeName);
			}
			
			// The station name column follows the same 6-character cut as the name; shorter values
			// are shown whole.
			tvZan_Name.setBackgroundColor(transparent);
			tvZan_Name.setTextColor(Color.WHITE);
			tvZan_Name.setTextSize(16);
			String strZhanName = newsItems.get(position).getZanDianName();
			// Station name, longitude and latitude are null-checked here, so null values
			// are shown as empty.
			if (strZhanName != null && !strZhanName.equals("") && strZhanName.length() >= 6) {
				String strTmpZhanName = strZhanName.substring(0, 6);
				tvZan_Name.setText(strTmpZhanName);
			} else {
				tvZan_Name.setText(strZhanName);
			}
			tvJingDu.setBackgroundColor(transparent);
			tvJingDu.setTextColor(Color.WHITE);
			tvJingDu.setTextSize(16);
			strJingdu = newsItems.get(position).getJingDu();
			// Longitude is cut to 10 characters, e.g. "116.3974281" (11 characters) becomes
			// "116.397428".
			if (strJingdu != null && !strJingdu.equals("") && strJingdu.length() >= 10) {
				strJingdu = strJingdu.substring(0, 10);
			}
			tvJingDu.setText(strJingdu);
			tvWeiDu.setBackgroundColor(transparent);
			tvWeiDu.setTextColor(Color.WHITE);
			tvWeiDu.setTextSize(16);
			strWeidu = newsItems.get(position).getWeiDu();
			// Latitude is cut to 8 characters, e.g. "39.908823" becomes "39.90882". Shorter
			// values, including an empty one, are shown as they are.
			if(strWeidu != null && strWeidu.length()>=8){
				strWeidu=strWeidu.substring(0, 8);
			}
			tvWeiDu.setText(strWeidu);
		}

		return convertView;
	}

	/**
	 * Appends without notifying observers, so the list view updates only after
	 * notifyDataSetChanged is called.
	 */
	public void addNewsItem(BaseDataInfo newsitem) {
		newsItems.add(newsitem);
	}
}
