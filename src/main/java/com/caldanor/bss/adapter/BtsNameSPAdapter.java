/*
 * Supplies one row per BtsNameInfo element to an Android list or spinner. getView inflates a fresh
 * btsnameview layout on every call and ignores convertView, then fills four labelled text views
 * from the element at that position. getItem returns the element itself and getItemId returns its
 * position.
 */
package com.caldanor.bss.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.bss.R;
import com.caldanor.bss.controlList.BtsNameInfo;

import java.util.List;

public class BtsNameSPAdapter extends BaseAdapter{

	private Context mContext;
	private List<BtsNameInfo> btsnames;
	
	public BtsNameSPAdapter(Context mContext,List<BtsNameInfo> btsnames ){
		this.mContext = mContext;
		this.btsnames = btsnames;
	}


	@Override
	public int getCount() {
		return btsnames.size();
	}

	@Override
	public Object getItem(int position) {
		return btsnames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = View.inflate(mContext, R.layout.btsnameview, null);
		TextView tv_btsname = (TextView)view.findViewById(R.id.tv_btsname);
		TextView tv_vipType = (TextView)view.findViewById(R.id.tv_viptype);
		TextView tv_longitude = (TextView)view.findViewById(R.id.tv_longitude);
		TextView tv_latitude = (TextView)view.findViewById(R.id.tv_latitude);
		// The shown row number is position+1, so the element at position 0 is numbered 1 in front
		// of its name label.
		tv_btsname.setText((position+1)+"网元名称："+btsnames.get(position).getBtsName());
		tv_vipType.setText("会员类型："+btsnames.get(position).getVipType());
		tv_longitude.setText("经度："+btsnames.get(position).getLongitude());
		tv_latitude.setText("纬度："+btsnames.get(position).getLatitude());
		return view;
	}

}
