/*
 * Supplies rows to a list view from the shared newsItems list. Count, item and id come straight
 * from that list, and getView inflates or reuses a listrowcur row and fills its four text views.
 * Row 0 is styled as a header and shows its values as given. Later rows map the type id to a label
 * and shorten dates and titles.
 */
package com.caldanor.bss.controlList;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.bss.R;

import java.util.List;

public class WorkOrdListAdapter extends BaseAdapter {
	
	/**
	 * Picked by type id in getView: "2" gives index 0, "3" index 1, "5" index 2, "6" index 3 and
	 * "9" index 4, so the order must match that mapping.
	 */
	private static String[] gdnType = {"通用工单","油机工单","隐患工单","投诉工单","核查工单",};
	// 当前条目的个数
	private int infLeng = 0;
	// 获取当前的上下文
	private Context context;  
	//用List保存工单数据
	public List<WorkOrderInfo> newsItems;

	/**
	 * Leaves newsItems null, so the public field must be set before getCount, getItem, getView or
	 * addNewsItem run, or they throw NullPointerException.
	 */
	public WorkOrdListAdapter(Context context) {
	    this.context = context;
	}
	
	/**
	 * Keeps the caller's list itself, so changes made to it elsewhere show in the adapter.
	 */
	public WorkOrdListAdapter(Context context, List<WorkOrderInfo> newsitems) {
	  this.context = context;
	  this.newsItems = newsitems; 
	}

	//条目个数
	@Override
	public int getCount() {
		return newsItems.size();  
	}

	//返回指定数据项
	@Override
	public Object getItem(int position) {
	    return newsItems.get(position);
	}
	//返回指定数据项Id
	@Override
	public long getItemId(int position) {
	    // The position serves as the id, so an item's id shifts when items are inserted before it.
	    return position;
	}

	// 第0行作为表头显示，其余行显示工单类型、标题及日期
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A reused convertView keeps the style of its previous row, which is why both branches
			// below set background, text colour and size on each view.
			convertView = LayoutInflater.from(context).inflate(R.layout.listrowcur,null);
		
		}
		
			//定位View中内容，并给赋值
			TextView tvWrkord_id=(TextView) convertView
					.findViewById(R.id.wrkord_id); //工单类型
			TextView tvWrk_tile=(TextView) convertView.findViewById(R.id.wrkord_title); //工单名称
			TextView tvWrk_time=(TextView) convertView.findViewById(R.id.wrkord_startime); //生成时间
			
			TextView tvWrk_dur=(TextView) convertView.findViewById(R.id.wrkord_endtime); //到期时间
			
			//定位View中内容，并给赋值
			if( position == 0)
			{       
				// The header row shows the raw type id and untruncated text.
				tvWrkord_id.setTag("标题");
				tvWrkord_id.setBackgroundResource(R.drawable.header);
				tvWrkord_id.setTextColor(Color.BLACK);
				tvWrkord_id.setTextSize(16);
				String strTmpId = newsItems.get(position).getId();
				tvWrkord_id.setText(strTmpId);

				tvWrk_tile.setTag("标题");
				tvWrk_tile.setBackgroundResource(R.drawable.header); //行背景色
				tvWrk_tile.setTextColor(Color.BLACK);
				tvWrk_tile.setTextSize(16);
				tvWrk_tile.setText(newsItems.get(position).getTitle());
				
		        tvWrk_time.setTag("标题");
		        tvWrk_time.setBackgroundResource(R.drawable.header); 
		        tvWrk_time.setTextColor(Color.BLACK);
		        tvWrk_time.setTextSize(16);
		        tvWrk_time.setText(newsItems.get(position).getStarTime());
		        
		        tvWrk_dur.setTag("标题");
		        tvWrk_dur.setBackgroundResource(R.drawable.header); 
		        tvWrk_dur.setTextColor(Color.BLACK);
		        tvWrk_dur.setTextSize(16);
		        tvWrk_dur.setText(newsItems.get(position).getDueTime());
		        
			} 
			else if(position != 0)
			{
				tvWrkord_id.setBackgroundColor(context.getResources().getColor(R.color.transparent_background));
				tvWrkord_id.setTextColor(Color.WHITE);
				tvWrkord_id.setTextSize(16);
				// Any id other than the five mapped values, including an empty string, shows the
				// unknown-type text.
				String strType = newsItems.get(position).getId();
				if(strType != null )
				{

                    if (strType.equals("2")){
                        tvWrkord_id.setText(gdnType[0]);
                    } else if (strType.equals("3")) {
                        tvWrkord_id.setText(gdnType[1]);
                    } else if (strType.equals("5")) {
                        tvWrkord_id.setText(gdnType[2]);
                    } else if (strType.equals("6")) {
                        tvWrkord_id.setText(gdnType[3]);
                    } else if (strType.equals("9")) {
                        tvWrkord_id.setText(gdnType[4]);
                    } else {
                        tvWrkord_id.setText("未知工单");
                    }
				}
				tvWrk_time.setBackgroundColor(context.getResources().getColor(R.color.transparent_background));
				tvWrk_time.setTextColor(Color.WHITE);
				tvWrk_time.setTextSize(16);
				String strTime = newsItems.get(position).getStarTime();
				if (strTime != null) {
					// 只显示日期部分
					if(!strTime.equals("")&&strTime.length()>=10){
					strTime = strTime.substring(0, 10);
					}
					tvWrk_time.setText(strTime);	
				}
				tvWrk_dur.setBackgroundColor(context.getResources().getColor(R.color.transparent_background));
				tvWrk_dur.setTextColor(Color.WHITE);
				tvWrk_dur.setTextSize(16);
				String strDurTime = newsItems.get(position).getDueTime();
				if (strDurTime != null) {
					if(!strDurTime.equals("")&&strDurTime.length()>=10){
						strDurTime = strDurTime.substring(0, 10);
					}
					tvWrk_dur.setText(strDurTime);
				}
				
				tvWrk_tile.setBackgroundColor(context.getResources().getColor(R.color.transparent_background));
				tvWrk_tile.setTextColor(Color.WHITE);
				tvWrk_tile.setTextSize(16);
	            String strTmpTitle = newsItems.get(position).getTitle();
	            if (strTmpTitle != null) {
	            	// 标题最多显示4个字符
	            	if (strTmpTitle.length() >= 4) {
	            		strTmpTitle = strTmpTitle.substring(0, 4);
	            	}
	            	tvWrk_tile.setText(strTmpTitle);
	            }
	            
			}
		return convertView;
	}
	
	/**
	 * Appends at the end, so the new item takes the position equal to the previous count.
	 */
	public void addNewsItem(WorkOrderInfo newsitem) {		
		newsItems.add(newsitem);
	}
	
	
}
