/*
 * Binds a linked list of work records to a six-column ListView in which the first element is drawn
 * as the header row and each later element as a data row. getView inflates a row only when none is
 * offered for reuse, caches its cells in a ViewHolder kept in the row's tag, then restyles all six
 * cells for header or data mode.
 */
package com.caldanor.bss.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.bss.R;
import com.caldanor.bss.controlList.GonchengWorkInfo;

import java.util.LinkedList;

public class GongchengTab2ListAdapterBD extends BaseAdapter {
//  构造函数，所有的值在此传入
  private LayoutInflater mInflater;
  /**
   * Kept by reference rather than copied, so later edits to the caller's list reach getCount and
   * getView; the wildcard accepts lists of any GonchengWorkInfo subtype.
   */
  private LinkedList<? extends GonchengWorkInfo> mData;
  public GongchengTab2ListAdapterBD(Context context, LinkedList<? extends GonchengWorkInfo> data) {

    mInflater = LayoutInflater.from(context);
    mData = data;
  }
  //  告诉ListView有多少项
  @Override
  public int getCount() {
    // The header element is counted too: 5 items give position 0 as header and positions 1 to 4 as
    // data, and an empty list gives no rows at all.
    return mData.size();
  }
  @Override
  public Object getItem(int position) {
    return null;
  }
  @Override
  public long getItemId(int position) {
    return 0;
  }
  // ListView绘制每项时都会调用，position代表第几项
  // convertView  item布局，如果要加载相同的布局文件，则加入为了复用节省资源
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
   // Null means no recycled row is available, so the layout is inflated and its cells looked up
   // once; otherwise the holder saved in the tag is reused.
   if (convertView == null) {
    holder = new ViewHolder();
    convertView = mInflater.inflate(R.layout.daiwei_tab2_list, null);
    holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
    holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
    holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
    holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
    holder.tv5 = (TextView) convertView.findViewById(R.id.tv5);
    holder.tv6 = (TextView) convertView.findViewById(R.id.tv6);
    convertView.setTag(holder);
   } else {
    holder = (ViewHolder) convertView.getTag();
   }
        
   // Every property set here is set again in the else branch, because a recycled header row may be
   // handed back for a data row and would otherwise keep its black text and header background.
   if(position==0){
    holder.tv1.setTag("标题");
    holder.tv1.setBackgroundResource(R.drawable.header);
    holder.tv1.setTextColor(Color.BLACK);
    holder.tv1.setTextSize(16);
    holder.tv1.setText(mData.get(position).getWorkId());
                                
    holder.tv2.setTag("标题");
    holder.tv2.setBackgroundResource(R.drawable.header);
    holder.tv2.setTextColor(Color.BLACK);
    holder.tv2.setTextSize(16);
    holder.tv2.setText(mData.get(position).getWorktype());
    
    holder.tv3.setTag("标题");
    holder.tv3.setBackgroundResource(R.drawable.header);
    holder.tv3.setTextColor(Color.BLACK);
    holder.tv3.setTextSize(16);
    holder.tv3.setText(mData.get(position).getWorkName());
    
    holder.tv4.setTag("标题");
    holder.tv4.setBackgroundResource(R.drawable.header);
    holder.tv4.setTextColor(Color.BLACK);
    holder.tv4.setTextSize(16);
    holder.tv4.setText(mData.get(position).getDateS_wc());
    
    holder.tv5.setTag("标题");
    holder.tv5.setBackgroundResource(R.drawable.header);
    holder.tv5.setTextColor(Color.BLACK);
    holder.tv5.setTextSize(16);
    holder.tv5.setText(mData.get(position).getUserName());
    
    holder.tv6.setTag("标题");
    holder.tv6.setBackgroundResource(R.drawable.header);
    holder.tv6.setTextColor(Color.BLACK);
    holder.tv6.setTextSize(16);
    holder.tv6.setText(mData.get(position).getAttachName_wc());
   }else{
    // Only tv1 gets a non-empty tag in data rows, the work id, while header cells carry "标题", so a
    // cell's tag tells which kind of row it belongs to.
    holder.tv1.setTag(mData.get(position).getWorkId());
    holder.tv1.setBackgroundResource(R.color.transparent_background);
    holder.tv1.setTextColor(Color.WHITE);
    holder.tv1.setTextSize(16);
    holder.tv1.setText(mData.get(position).getWorkId());
                                
    holder.tv2.setTag("");
    holder.tv2.setBackgroundResource(R.color.transparent_background);
    holder.tv2.setTextColor(Color.WHITE);
    holder.tv2.setTextSize(16);
    holder.tv2.setText(mData.get(position).getWorktype());
    
    holder.tv3.setTag("");
    holder.tv3.setBackgroundResource(R.color.transparent_background);
    holder.tv3.setTextColor(Color.WHITE);
    holder.tv3.setTextSize(16);
    holder.tv3.setText(mData.get(position).getWorkName());
    
    holder.tv4.setTag("");
    // The date column is the one data cell with the buttons_focus_backgoround colour rather than a
    // transparent one.
    holder.tv4.setBackgroundResource(R.color.buttons_focus_backgoround);
    holder.tv4.setTextColor(Color.WHITE);
    holder.tv4.setTextSize(16);
    holder.tv4.setText(mData.get(position).getDateS_wc());
    
    holder.tv5.setTag("");
    holder.tv5.setBackgroundResource(R.color.transparent_background);
    holder.tv5.setTextColor(Color.WHITE);
    holder.tv5.setTextSize(16);
    holder.tv5.setText(mData.get(position).getUserName());
    
    holder.tv6.setTag("");
    holder.tv6.setBackgroundResource(R.color.transparent_background);
    holder.tv6.setTextColor(Color.WHITE);
    holder.tv6.setTextSize(16);
    holder.tv6.setText(mData.get(position).getAttachName_wc());
   }
   
   return convertView;
  }
 // 提高集合里每一项的布局效率 
 public final class ViewHolder {
    public TextView tv1;
    public TextView tv2;
    public TextView tv3;
    public TextView tv4;
    public TextView tv5;
    public TextView tv6;
 }
}
