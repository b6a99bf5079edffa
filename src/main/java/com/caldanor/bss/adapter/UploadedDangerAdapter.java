/*
 * Lists UploadedDangerInfo records as rows showing the maintain-object name, title, acceptor name,
 * danger level, danger type and status, each after a fixed label. Each call inflates a new row and
 * ignores any recycled view.
 */
package com.caldanor.bss.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.bss.R;
import com.caldanor.bss.controlList.UploadedDangerInfo;

import java.util.List;

public class UploadedDangerAdapter extends BaseAdapter {
	private List<UploadedDangerInfo> infos;
	private Context mContext;

	public UploadedDangerAdapter(Context mContext,
			List<UploadedDangerInfo> infos) {
		this.infos = infos;
		this.mContext = mContext;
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
		// A new row is built on every call, so no text from an earlier record can carry over into
		// this one.
		View view = View.inflate(mContext, R.layout.uploadeddangerlistview,
				null);

		TextView tv_uploaded_btsName = (TextView) view
				.findViewById(R.id.tv_uploaded_btsname);
		TextView tv_uploaded_title = (TextView) view
				.findViewById(R.id.tv_uploaded_title);
		TextView tv_uploaded_company = (TextView) view
				.findViewById(R.id.tv_uploaded_company);
		TextView tv_uploaded_netlevel = (TextView) view
				.findViewById(R.id.tv_uploaded_netlevel);
		TextView tv_uploaded_dangertype = (TextView) view
				.findViewById(R.id.tv_uploaded_dangertype);
		TextView tv_uploaded_dangerlevel = (TextView) view
				.findViewById(R.id.tv_uploaded_dangerlevel);
		TextView tv_uploaded_status = (TextView) view
				.findViewById(R.id.tv_uploaded_status);

		// The record is fetched once and reused for all six labelled texts below.
		UploadedDangerInfo info = infos.get(position);

		tv_uploaded_btsName.setText("维度对象:" + info.getMaintainObjName());
		tv_uploaded_title.setText("主题:" + info.getTitle());
		tv_uploaded_company.setText("代维公司:" + info.getAcceptorName());
		tv_uploaded_dangerlevel.setText("隐患级别:" + info.getDangerLevel());
		tv_uploaded_dangertype.setText("隐患类型:" + info.getDangerType());
		tv_uploaded_status.setText("状态:" + info.getStatus());
		// The net-level text is never filled and is set to GONE, so it takes no space in the row
		// rather than leaving a blank line.
		tv_uploaded_netlevel.setVisibility(view.GONE);
		return view;
	}

}
