/*
 * Shows one row per DeviceModel, with the device name and a report button. Rows are recycled: each
 * new row keeps its looked-up views in a ViewHolder stored as the view's tag, and a reused row
 * reads them back. The button opens CheckReportActivity with the station, control and device put
 * into a Bundle as Serializable values, started for a result with request code 100. The context
 * passed in must therefore be an Activity.
 */
package com.caldanor.bss.stationcheck.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.caldanor.bss.R;
import com.caldanor.bss.stationcheck.CheckReportActivity;
import com.caldanor.bss.stationcheck.model.ControlModel;
import com.caldanor.bss.stationcheck.model.DeviceModel;
import com.caldanor.bss.stationcheck.model.StationModel;

import java.util.List;

public class DeviceListAdapter extends BaseAdapter {
	
	private Context mContext;
	private List<DeviceModel> list;
	StationModel station;
	ControlModel control;
	
	public DeviceListAdapter(Context context, List<DeviceModel> list, StationModel station, ControlModel control) {
		mContext = context;
		this.list = list;
		this.station = station;
		this.control = control;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Items are not returned through this method; getView reads the backing list directly by
		// position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder; 
		if(convertView == null)
		{
			viewHolder = new ViewHolder();  
            
			convertView = LayoutInflater.from(mContext).inflate(R.layout.device_item, null);
			viewHolder.deviceNameTV = (TextView) convertView.findViewById(R.id.station_name_tv);
			viewHolder.reportBtn = (Button) convertView.findViewById(R.id.report_btn);
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder) convertView.getTag();  
		}
		final DeviceModel device = list.get(position);
		viewHolder.deviceNameTV.setText(device.getDeviceName());	
		
		// The listener is set again on every bind, so a recycled row's button reports the device
		// now at this position rather than the one the row was first built for.
		viewHolder.reportBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The click casts mContext to Activity to start the report screen, so any other
				// kind of Context fails here at click time.
				Intent intent = new Intent(mContext,CheckReportActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("station", station);
				bundle.putSerializable("control", control);
				bundle.putSerializable("device", device);
				intent.putExtras(bundle);
				((Activity)mContext).startActivityForResult(intent, 100);
			}
		});
		
		return convertView;
	}
	
	static final class ViewHolder{  
        TextView deviceNameTV;  
        Button reportBtn;
    }  

}
