/*
 * Shows a linked list of GdInfo work orders as rows with a checkbox. Checked positions are tracked
 * in selectedMap, and the checked items, in the order they were checked, in selectedItemInfoS.
 * When the host is a GdManagerListActivity, the adapter keeps that activity's select-all checkbox
 * and action button in step with the rows. The type value picks the display mode: 1 offers a
 * checkbox only for finished states, 3 hides it, and other values leave it untouched. Around each
 * programmatic change to the host checkbox, isCbSelf is set false and then restored to true.
 */
package com.caldanor.bss.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.caldanor.bss.GdManagerListActivity;
import com.caldanor.bss.R;
import com.caldanor.bss.gdmanager.bean.GdInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class GongchengTab2ListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Starts with a false entry for each position present at construction. Binding a type-1 row
	 * that is not in a finished state removes its entry, and later loops skip positions without an
	 * entry.
	 */
	public HashMap<Integer, Boolean> selectedMap;                                      // 存放各位置CheckBox的选中状态
	private LinkedList<? extends GdInfo> mData;
	private Activity context;
	private int type;
	/**
	 * Holds the checked GdInfo items; contains and remove rely on GdInfo's equals.
	 */
	public ArrayList<GdInfo> selectedItemInfoS;
	public GongchengTab2ListAdapter(Activity context,
			LinkedList<? extends GdInfo> destData,int type) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
		this.type = type;
		selectedMap = new HashMap<Integer, Boolean>();
		for(int i = 0; i<destData.size();i++){
			selectedMap.put(i, false);                                             // 初始化 map的值将所有CheckBox都置为未选中
		}
		this.mData = destData;
		selectedItemInfoS=new ArrayList<GdInfo>();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null, and getItemId returns 0, so callers must read data from mData or
		// selectedItemInfoS instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.daiwei_tab2_list, null);
			holder.tv_seq_list_ybwsc = (TextView) convertView.findViewById(R.id.tv_seq_list_ybwsc);
			holder.tv_title_list_ybwsc = (TextView) convertView.findViewById(R.id.tv_title_list_ybwsc);
			holder.tv_createM_list_ybwsc = (TextView) convertView.findViewById(R.id.tv_createM_list_ybwsc);
			holder.tv_remark_list_ybwsc = (TextView) convertView.findViewById(R.id.tv_remark_list_ybwsc);
			holder.cb_select_list_ybwsc = (CheckBox) convertView.findViewById(R.id.cb_select_list_ybwsc);
			// The listener is attached only when the row is first inflated; it reads the row's
			// current position from the checkbox tag, which is set on every bind.
			holder.cb_select_list_ybwsc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,boolean isChecked){	
					// The tag is the position of the row the recycled checkbox currently shows, so
					// one listener per inflated view serves whichever row it is bound to.
					int position = (Integer) buttonView.getTag();
					selectedMap.put(position, isChecked);
					
							// On uncheck, the host's select-all is cleared and its button disabled
							// first. The loop then re-enables the button if any position is still
							// true; for example, with {0:true, 1:false} after unchecking row 1, it
							// is enabled again.
							if(!isChecked){
								if (context instanceof GdManagerListActivity) {
									((GdManagerListActivity)context).isCbSelf = false;
									((GdManagerListActivity)context).btn_ybwsc_list_gd.setEnabled(false);
									((GdManagerListActivity)context).btn_ybwsc_list_gd.setClickable(false);
									((GdManagerListActivity)context).cb_ybwsc_list_gd.setChecked(false);
									((GdManagerListActivity)context).isCbSelf = true;
								}
								for(int i = 0;i<mData.size();i++){
									if(selectedMap.get(i)!=null){
										if(selectedMap.get(i))
											if (context instanceof GdManagerListActivity) {
												((GdManagerListActivity)context).btn_ybwsc_list_gd.setEnabled(true);
												((GdManagerListActivity)context).btn_ybwsc_list_gd.setClickable(true);
									        }
									}
								}
									// Removes the unchecked row's item from the selection if it is
									// there.
									if(selectedItemInfoS.contains(mData.get(position))){
										selectedItemInfoS.remove(mData.get(position));
									}
							}else{
									// Checking appends the item only if it is not already selected.
									if(!selectedItemInfoS.contains(mData.get(position)))
										selectedItemInfoS.add(mData.get(position));
								// On check, select-all is set true first, then the loop clears it
								// if any entry is false. With {0:true, 1:true} and position 2
								// removed, it stays checked, because missing entries are skipped.
								if (context instanceof GdManagerListActivity) {
									((GdManagerListActivity)context).isCbSelf = false;
									((GdManagerListActivity)context).cb_ybwsc_list_gd.setChecked(true);
									((GdManagerListActivity)context).isCbSelf = true;
								}
								for(int i = 0;i<mData.size();i++){
									if(selectedMap.get(i)!=null){
										if(!selectedMap.get(i))
											if (context instanceof GdManagerListActivity) {
												((GdManagerListActivity)context).isCbSelf = false;
												((GdManagerListActivity)context).cb_ybwsc_list_gd.setChecked(false);
												((GdManagerListActivity)context).isCbSelf = true;
									        }
										
									}
								}
								// After any check, at least one row is selected, so the host's
								// button is enabled.
								if (context instanceof GdManagerListActivity) {
									((GdManagerListActivity)context).btn_ybwsc_list_gd.setEnabled(true);
									((GdManagerListActivity)context).btn_ybwsc_list_gd.setClickable(true);
						        }
								
							}
							
					}						 	 
			});
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The tag must be set before any setChecked below, because setChecked can fire the
		// listener, which reads this tag to find the position.
		holder.cb_select_list_ybwsc.setTag(position);
		if (mData != null && mData.size() > 0) {
			if(type==1){
				
				holder.tv_seq_list_ybwsc.setText(position+1+"");
				holder.tv_title_list_ybwsc.setText("主题："+mData.get(position).getWorkName());
				holder.tv_createM_list_ybwsc.setText("处理人：" + mData.get(position).getUserName());
				String state=mData.get(position).getState();
				// For type 1, a row whose state is one of these values gets a visible checkbox and
				// a prompt to submit. Any other state is marked in progress, its checkbox is
				// hidden, and its map entry is removed.
				if("待确认验收".equals(state)||
						"待审核修改".equals(state)||
						"完成".equals(state)||
						"待归档".equals(state)||
						"待审核检验".equals(state)||
						"待审核校验".equals(state)||
						"待上报".equals(state)||
						"待归档".equals(state)||
						"待确认恢复".equals(state)){
					holder.tv_remark_list_ybwsc.setText("类型："+mData.get(position).getWorkType()+" -- 状态:处理完成，请提交");
					holder.cb_select_list_ybwsc.setVisibility(android.view.View.VISIBLE);
					// Keeps this position's own state in the map and shows it on the checkbox,
					// until the host map below is applied.
					selectedMap.put(position, Boolean.TRUE.equals(selectedMap.get(position)));
					// Boolean.TRUE.equals above turns a missing entry into false, so this unboxing
					// never sees null. If the state changes, the listener updates
					// selectedItemInfoS and the host controls for this position.
					holder.cb_select_list_ybwsc.setChecked(selectedMap.get(position));
					
				}else{
					holder.tv_remark_list_ybwsc.setText("类型："+mData.get(position).getWorkType()+" -- 状态:处理中");
					selectedMap.remove(Integer.valueOf(position));
					holder.cb_select_list_ybwsc.setVisibility(android.view.View.GONE);
				}
			}else if(type==3){
				holder.tv_seq_list_ybwsc.setText(position+1+"");
				holder.tv_title_list_ybwsc.setText("主题："+mData.get(position).getWorkName());
				holder.tv_createM_list_ybwsc.setText("处理人：" + mData.get(position).getUserName());
				holder.tv_remark_list_ybwsc.setText("类型：巡检工单"+" -- 状态:已提交");
				holder.cb_select_list_ybwsc.setVisibility(android.view.View.GONE);
			}else{
				holder.tv_seq_list_ybwsc.setText(position+1+"");
				holder.tv_title_list_ybwsc.setText("主题："+mData.get(position).getWorkName());
				holder.tv_createM_list_ybwsc.setText("处理人：" + mData.get(position).getUserName());
				holder.tv_remark_list_ybwsc.setText("类型：巡检工单"+" -- 状态:"+mData.get(position).getState());
			}
		
					// For every type, an entry for this position in the host activity's own
					// selectedMap overrides the checkbox state set above. If that changes the
					// state, the listener fires again.
					if (context instanceof GdManagerListActivity) {
						if(((GdManagerListActivity)context).selectedMap.get(position)!=null){
							holder.cb_select_list_ybwsc.setChecked(((GdManagerListActivity)context).selectedMap.get(position));	
					    }
					}
		}
		return convertView;
	}
	
	/**
	 * Caches one row's views; an instance is stored as the row view's tag and reused when the view
	 * is recycled.
	 */
	static class ViewHolder {
		public TextView tv_seq_list_ybwsc;
		public TextView tv_title_list_ybwsc;
		public TextView tv_createM_list_ybwsc;
		public TextView tv_remark_list_ybwsc;
		public CheckBox cb_select_list_ybwsc;
	}
}
