/*
 * A compound settings row. Both constructors inflate the same layout into this RelativeLayout and
 * keep its title text, content text and checkbox. The public setters and getters then read or
 * change those views directly. The XML constructor also fills the two texts from styled
 * attributes.
 */
package com.caldanor.bss.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldanor.bss.R;

public class SysSettingView extends RelativeLayout{

	private TextView tv_sys_title;
	private TextView tv_sys_content;
	private CheckBox cb_sys_setting;
	
	public SysSettingView(Context context) {
		super(context);
		View inflate = View.inflate(context, R.layout.syset, this);
		tv_sys_title = (TextView) inflate.findViewById(R.id.tv_sysset_title);
		tv_sys_content = (TextView) inflate.findViewById(R.id.tv_sysset_content);
		cb_sys_setting = (CheckBox) inflate.findViewById(R.id.cb_sysset_setting);
	}
	public SysSettingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View inflate = View.inflate(context, R.layout.syset, this);
		tv_sys_title = (TextView) inflate.findViewById(R.id.tv_sysset_title);
		tv_sys_content = (TextView) inflate.findViewById(R.id.tv_sysset_content);
		cb_sys_setting = (CheckBox) inflate.findViewById(R.id.cb_sysset_setting);
		// Attributes are read by index: index 0 feeds the content text and index 1 the title, so
		// the attribute order in the sys_setting styleable decides which is which.
		TypedArray sys = context.obtainStyledAttributes(attrs, R.styleable.sys_setting);
		String content = sys.getString(0);
		String title = sys.getString(1);
		tv_sys_title.setText(title);
		tv_sys_content.setText(content);
		// Returns the TypedArray to its pool, so this must come after both reads.
		sys.recycle();
	}
	public void setTitle(String title){
		tv_sys_title.setText(title);
	}
	public void setContent(String content){
		tv_sys_content.setText(content);
	}
	/**
	 * Uses GONE rather than INVISIBLE, so a hidden checkbox takes no space in the row.
	 */
	public void showCheckBox(boolean b){
		if(b){
			cb_sys_setting.setVisibility(View.VISIBLE);
		}else{
			cb_sys_setting.setVisibility(View.GONE);
		}
	}
	public boolean isChecked(){
		return cb_sys_setting.isChecked();
	}
	public void setChecked(boolean b){
		cb_sys_setting.setChecked(b);
	}
}
