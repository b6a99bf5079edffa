/*
 * Lists UploadedDangerInfo records with the uploaded_view layout. Each row shows the title,
 * acceptor name, longitude, latitude, danger type and status, each after a label. A new row is
 * inflated on every call, with no recycling.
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

public class UploadedDangerWorkListAdapter extends BaseAdapter {
	private List<UploadedDangerInfo> infos;
	private Context mContext;

	public UploadedDangerWorkListAdapter(Context mContext,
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
		// convertView is never used, so each call pays for a full inflate and seven lookups, but
		// no row holds state from a prior record.
		View view = View.inflate(mContext,
				R.layout.uploaded_view, null);
		TextView view1 = (TextView) view.findViewById(R.id.tv_uploaded_btsname);
		TextView tv_uploaded_title = (TextView) view
				.findViewById(R.id.tv_uploaded_title);
		TextView tv_uploaded_company = (TextView) view
				.findViewById(R.id.tv_uploaded_company);
		TextView tv_uploaded_longitude = (TextView) view
				.findViewById(R.id.tv_uploaded_longitude);

		TextView tv_uploaded_latitude = (TextView) view
				.findViewById(R.id.tv_uploaded_latitude);
		TextView tv_uploaded_dangerType = (TextView) view
				.findViewById(R.id.tv_uploaded_dangertype);
		TextView tv_uploaded_status = (TextView) view
				.findViewById(R.id.tv_uploaded_status);
		// The record is read once, and its six values go into the six labelled texts below.
		UploadedDangerInfo info = infos.get(position);
		tv_uploaded_title.setText("接单主题:" + info.getTitle());
		tv_uploaded_company.setText("接单人:" + info.getAcceptorName());
		// Coordinates are appended exactly as the getters return them, so a null prints as the
		// text null.
		tv_uploaded_longitude.setText("经度:" + info.getLongitude());
		tv_uploaded_latitude.setText("纬度:" + info.getLatitude());
		tv_uploaded_dangerType.setText("隐患类型:" + info.getDangerType());
		tv_uploaded_status.setText("状态:" + info.getStatus());
		return view;
	}

}
