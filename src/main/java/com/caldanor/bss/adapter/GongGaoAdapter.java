/*
 * Renders a list of GongGaoInfo entries as three-column gonggaotable rows, inflating a new view on
 * every call. The element at position 0 is drawn as a header row: header drawable, opaque black
 * text, and title, date and person columns. Every other position is a data row with a transparent
 * background and opaque white text. Its columns show a shortened title, the date and the youxiaoqi
 * value.
 */
package com.caldanor.bss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.bss.R;
import com.caldanor.bss.SYSMessageActivity;
import com.caldanor.bss.common.GongGaoInfo;

import java.util.List;

public class GongGaoAdapter extends BaseAdapter{
	private Context context;
	private List<GongGaoInfo> list;
	
	//用于绑定数据的构造器
	public GongGaoAdapter(Context context,List<GongGaoInfo>list){
		this.context=context;
		this.list=list;
	}
	@Override
	public int getCount(){
		return list.size();
	}
	@Override
	public Object getItem(int position){
		return list.get(position);
	}
	@Override
	public long getItemId(int position){
		// Every position reports id 0, so item ids cannot tell rows apart.
		return 0;
	}
	@Override
	
	public View getView(int position,View convertView,ViewGroup parent){
		
		((SYSMessageActivity)context).getLayoutInflater();
		 View view=LayoutInflater.from(context).inflate(R.layout.gonggaotable, null);
	
		TextView gonggaoView=(TextView)view.findViewById(R.id.textView1);
		TextView gonggaoDateView=(TextView)view.findViewById(R.id.textView2);
		TextView gonggaoPpersonView=(TextView)view.findViewById(R.id.textView3);
		// The list's first element is rendered as the header, so it must carry the column
		// captions, and its cells are tagged "标题".
		if(position==0){
			gonggaoView.setTag("标题");
			gonggaoView.setBackgroundResource(R.drawable.header);
			gonggaoView.setTextColor(0xFF000000);
			gonggaoView.setTextSize(16);
			gonggaoView.setText(list.get(position).getTitle());
			
			gonggaoDateView.setTag("标题");
			gonggaoDateView.setBackgroundResource(R.drawable.header);
			gonggaoDateView.setTextColor(0xFF000000);
			gonggaoDateView.setTextSize(16);
			gonggaoDateView.setText(list.get(position).getDate());
			
			gonggaoPpersonView.setTag("标题");
			gonggaoPpersonView.setBackgroundResource(R.drawable.header);
			gonggaoPpersonView.setTextColor(0xFF000000);
			gonggaoPpersonView.setTextSize(16);
			gonggaoPpersonView.setText(list.get(position).getPperson());
		}else{
			GongGaoInfo pinfo=list.get(position);

			// On data rows, the title cell's tag holds the entry's id, while the date and third
			// cells are tagged with an empty string.
			gonggaoView.setTag(pinfo.getId());
			gonggaoView.setBackgroundResource(R.color.transparent_background); //透明度

			gonggaoView.setTextColor(0xFFFFFFFF);
			gonggaoView.setTextSize(16);
			// Only the first two characters of the title are shown; a title shorter than two
			// characters is shown whole.
			String title=list.get(position).getTitle();
			gonggaoView.setText(title.substring(0, Math.min(2, title.length())));
			
			gonggaoDateView.setTag("");
			gonggaoDateView.setBackgroundResource(R.color.transparent_background); //透明
			gonggaoDateView.setTextColor(0xFFFFFFFF);
			gonggaoDateView.setTextSize(16);
			gonggaoDateView.setText(list.get(position).getDate());
			
			gonggaoPpersonView.setTag("");
			gonggaoPpersonView.setBackgroundResource(R.color.transparent_background); //透明
			gonggaoPpersonView.setTextColor(0xFFFFFFFF);
			gonggaoPpersonView.setTextSize(16);
			// The third column shows getYouxiaoqi on data rows but getPperson on the header row.
			gonggaoPpersonView.setText(list.get(position).getYouxiaoqi());
		}
		return view;
	}
	
}
