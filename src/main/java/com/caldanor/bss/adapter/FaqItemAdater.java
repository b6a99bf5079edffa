package com.caldanor.bss.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.bss.R;
import com.caldanor.bss.common.FaqItemInfo;

import java.util.ArrayList;

/**
 * 问题反馈的回复历史：每行为回复人、标题、内容和时间
 */
public class FaqItemAdater extends BaseAdapter {
	private Context context;
	private ArrayList<FaqItemInfo> infos;

	public FaqItemAdater(Context context, ArrayList<FaqItemInfo> infos) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.faqitemdetail, null);
		}
		FaqItemInfo info = infos.get(position);
		((TextView) convertView.findViewById(R.id.replyPerson_value)).setText(info.getReplyPerson());
		((TextView) convertView.findViewById(R.id.replyTitle_value)).setText(info.getReplyTitle());
		((TextView) convertView.findViewById(R.id.replyContent_value)).setText(info.getReplyContent());
		((TextView) convertView.findViewById(R.id.replyTime_value)).setText(info.getReplyTime());
		return convertView;
	}
}
