/*
 * Adapts a list of string maps to rows of the dw_company_view layout, each showing the values
 * stored under the keys "id" and "name" behind fixed label prefixes. Every getView call inflates a
 * new view; convertView is never reused.
 */
package com.caldanor.bss.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.bss.R;

import java.util.List;
import java.util.Map;

public class DWCompanyAdapter extends BaseAdapter{

	private Context mContext;
	private List<Map<String, String>> btsnames;
	
	public DWCompanyAdapter(Context mContext,List<Map<String, String>> btsnames ){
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
		View view = View.inflate(mContext, R.layout.dw_company_view, null);
		TextView tv_btsname = (TextView)view.findViewById(R.id.tv_btsname);
		TextView tv_vipType = (TextView)view.findViewById(R.id.tv_viptype);
		
		// A map without the key makes Map.get return null, which string concatenation shows as the
		// text "null" instead of throwing.
		tv_btsname.setText("公司ID："+btsnames.get(position).get("id"));
		tv_vipType.setText("公司名称："+btsnames.get(position).get("name"));
		
		return view;
	}

}
