package com.caldanor.bss.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.bss.R;
import com.caldanor.bss.controlList.DangerWorkListBaseInfo;

import java.util.List;

/**
 * 已填写未上传的隐患列表（本地保存的隐患），每行显示专业、维护对象、隐患类型、隐患级别和处理时限。
 */
public class DangerAdapter extends BaseAdapter {
	private List<? extends DangerWorkListBaseInfo> infos;
	private Context mContext;
	private String type;// 专业

	public DangerAdapter(Context mContext,
			List<? extends DangerWorkListBaseInfo> infos, String type) {
		this.infos = infos;
		this.mContext = mContext;
		this.type = type;
	}

	@Override
	public int getCount() {
		return infos == null ? 0 : infos.size();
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
		View view = View.inflate(mContext, R.layout.dangerlistdetails, null);
		TextView tv_major = (TextView) view.findViewById(R.id.tv_text1);
		TextView tv_dimension = (TextView) view.findViewById(R.id.tv_text2);
		TextView tv_dangertype = (TextView) view.findViewById(R.id.tv_text3);
		TextView tv_dangerlevel = (TextView) view.findViewById(R.id.tv_text4);
		TextView tv_timelimit = (TextView) view.findViewById(R.id.tv_text5);

		DangerWorkListBaseInfo info = infos.get(position);
		tv_major.setText("专业:" + type);
		tv_dimension.setText("维护对象:" + info.getDimension());
		tv_dangertype.setText("隐患类型:" + info.getDangerType());
		tv_dangerlevel.setText("隐患级别:" + info.getDangerLevel());
		tv_timelimit.setText("处理时限:" + info.getTimeLimit());
		return view;
	}

}
