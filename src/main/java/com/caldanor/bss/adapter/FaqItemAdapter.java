package com.caldanor.bss.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.bss.R;
import com.caldanor.bss.common.FaqInfo;

import java.util.ArrayList;

/**
 * 问题反馈列表：标题和第二列（本地保存的显示修改/创建时间，已提交的显示问题编号）
 */
public class FaqItemAdapter extends BaseAdapter {
	private ArrayList<FaqInfo> infos;
	private Context context;
	/** true 为本地保存列表 */
	private boolean isSave;

	public FaqItemAdapter(ArrayList<FaqInfo> infos, Context context, boolean isSave) {
		this.infos = infos;
		this.context = context;
		this.isSave = isSave;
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
			convertView = View.inflate(context, R.layout.faq_item_view, null);
		}
		TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title_item);
		TextView tvNo = (TextView) convertView.findViewById(R.id.tv_no_item);
		FaqInfo info = infos.get(position);
		tvTitle.setText(info.getTitle());
		tvNo.setText(isSave ? info.getCreateTime() : info.getQuestionNo());
		return convertView;
	}
}
