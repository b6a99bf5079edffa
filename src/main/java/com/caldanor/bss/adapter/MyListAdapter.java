/*
 * Backs a list of BSCInfo rows with two row layouts chosen by each row's id. getView inflates or
 * recycles the layout for the row's type, keeping a ParentViewHolder in the view's tag, and then
 * fills it. ParentType rows show the row's bscid. ChildType rows parse the row's execute-data JSON
 * with Gson to get the displayed text, and also copy the row's raw fields onto a MyTextView.
 */
package com.caldanor.bss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.caldanor.bss.R;
import com.caldanor.bss.common.BSCInfo;
import com.caldanor.bss.common.BaseStationExecuteData;
import com.caldanor.bss.control.MyTextView;
import com.caldanor.bss.viewholder.ParentViewHolder;

public class MyListAdapter extends BaseAdapter {
	private Context context;
	private BSCInfo[] info;
	private final int ParentType = 0;
	private final int ChildType = 1;

	public MyListAdapter(Context context, BSCInfo[] info) {
		this.context = context;
		this.info = info;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the two distinct values getItemViewType returns, so ListView only hands
		// getView a recycled view that was inflated for the same type.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Only rows whose id equals this exact constant get ParentType; every other id, zero
		// included, gets ChildType.
		return info[position].getId() == 1100110101 ? ParentType : ChildType;
	}

	@Override
	public int getCount() {
		return info.length;
	}

	@Override
	public Object getItem(int i) {
		return info[i];
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	public View getView(int position, View v, ViewGroup p) {
		try {
			ParentViewHolder v1 = null;
			ParentViewHolder v2 = null;
			LayoutInflater inflater = LayoutInflater.from(context);
			int type = getItemViewType(position);
			// A recycled view already carries the holder set below in its tag, so inflation and
			// findViewById run once per created view.
			if (v == null) {
				switch (type) {
				case ParentType:
					v = inflater.inflate(R.layout.childview, null);
					v1 = new ParentViewHolder();
					v1.txtview = (TextView) v.findViewById(R.id.textView1child);
					v.setTag(v1);
					break;
				case ChildType:
					v = inflater.inflate(R.layout.mylistview, null);
					v2 = new ParentViewHolder();
					v2.txtview = (MyTextView) v.findViewById(R.id.tvlist);
					v.setTag(v2);
					break;
				}
			} else {
				switch (type) {
				case ParentType:
					v1 = (ParentViewHolder) v.getTag();
					break;
				case ChildType:
					v2 = (ParentViewHolder) v.getTag();
					break;
				}
			}
			switch (type) {
			case ParentType:
				TextView tv = v1.txtview;
				tv.setText(info[position].getBscid());
				tv.setTextSize(25);
				break;

			case ChildType:
				MyTextView mtv = (MyTextView) v2.txtview;
				mtv.setTextSize(22);
				Gson gson = new Gson();
				BaseStationExecuteData bea = null;
				// A null, empty or malformed JSON string leaves bea null, and the child view then
				// shows empty text with this row's own data.
				try {
					bea = gson.fromJson(info[position].getExecuteData(),
							BaseStationExecuteData.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (bea != null) {// 传到MyTextView里面的储存起来；
					System.out.println(":::::" + bea);
					mtv.setText(bea.getText());
					mtv.setBscid(bea.getBsc_id());
				} else {
					mtv.setText("");
				}
				// These are set on every bind, whether or not parsing succeeded, so a recycled
				// MyTextView never keeps another row's id, data strings, coordinates or image.
				mtv.setmId(info[position].getId());
				mtv.setTemplateData(info[position].getTemplateData());
				mtv.setGpsData(info[position].getGpsData());
				mtv.setExecuteData(info[position].getExecuteData());
				mtv.setWeidu(info[position].getWeidu());
				mtv.setJindu(info[position].getJingdu());
				mtv.setImg(info[position].getImg());
				break;
			}
		} catch (Exception e) {
		}
		// Any exception thrown while binding is caught above, so the view is returned in whatever
		// state it had reached.
		return v;
	}

}
