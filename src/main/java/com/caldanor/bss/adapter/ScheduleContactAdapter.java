/*
 * Lists ScheduleContactInfo items. Each row shows a title, then the payout time, payout person,
 * time limit and publish content, each of the last four after a fixed label. Every call inflates a
 * fresh row and no recycled view is used.
 */
package com.caldanor.bss.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.bss.R;
import com.caldanor.bss.controlList.ScheduleContactInfo;

import java.util.List;

public class ScheduleContactAdapter extends BaseAdapter {
	private List<ScheduleContactInfo> scheduleContactInfos;
	private Context mContext;

	public ScheduleContactAdapter(Context mContext,
			List<ScheduleContactInfo> scheduleContactInfos) {
		this.mContext = mContext;
		this.scheduleContactInfos = scheduleContactInfos;
	}

	@Override
	public int getCount() {
		return scheduleContactInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return scheduleContactInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// convertView is ignored, so each call inflates a new row and repeats all five lookups for
		// every row scrolled into view.
		View view = View.inflate(mContext, R.layout.schedulecontactitemview,
				null);

		TextView tv_contact_title = (TextView) view
				.findViewById(R.id.tv_contact_title);
		TextView tv_payoutTime = (TextView) view
				.findViewById(R.id.tv_payoutTime);
		TextView tv_payoutperson = (TextView) view
				.findViewById(R.id.tv_payoutperson);
		TextView tv_timelimit = (TextView) view.findViewById(R.id.tv_timelimit);
		TextView tv_publishcontent = (TextView) view
				.findViewById(R.id.tv_publishcontent);
		// The title is shown bare, while the other four values are concatenated after a label, so
		// a null getter result appears as the text null.
		tv_contact_title.setText(scheduleContactInfos.get(position).getTitle());
		tv_payoutTime.setText("派发时间:"
				+ scheduleContactInfos.get(position).getPayoutTime());
		tv_payoutperson.setText("派发人:"
				+ scheduleContactInfos.get(position).getPayoutPerson());
		tv_timelimit.setText("处理时限:"
				+ scheduleContactInfos.get(position).getTimeLimit());
		tv_publishcontent.setText("发布内容:"
				+ scheduleContactInfos.get(position).getPublishContent());

		return view;
	}

}
