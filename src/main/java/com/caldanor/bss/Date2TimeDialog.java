/*
 * Lets the user pick a date and a 24-hour time and returns the choice to the caller as text.
 * onCreate seeds the fields from the current time, and picker listeners copy every change into
 * mYear through mMinute. The OK button formats those fields into the date2time extra, while cancel
 * puts the fixed text 111 in the same extra. Both buttons set result code 101 on the launching
 * intent and finish, so the caller tells them apart only by the extra's text. The back key is
 * swallowed with a toast.
 */
package com.caldanor.bss;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Calendar;

public class Date2TimeDialog extends all {
		private Button m_btnOk,m_btnCancle;
		private String strDateTime;
		private DatePicker dp;
		private TimePicker tp;
		/**
		 * Selected date and time; mMonth is zero-based, as Calendar and DatePicker report it, so 1
		 * is added when formatting.
		 */
		private int mYear;
		private int mMonth;
		private int mDay;
		private int mHour;
		private int mMinute;
		private boolean isfrist = true;
		@Override
		public void onAttachedToWindow(){
			// 窗口类型 2004
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				// The window type is changed only below ICE_CREAM_SANDWICH; newer versions keep
				// the default type.
				this.getWindow().setType(2004); 
			}
			super.onAttachedToWindow();
		}  
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		//屏蔽返回键 
		boolean flag = false;
		// Back returns false without calling the superclass, so the default back handling never
		// runs; every other key goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {   
		  Toast.makeText(this, "请使用系统菜单进行返回操作", 3000).show(); 
		} else {    
		  flag=super.onKeyDown(keyCode, event); 
		}     
		return flag;  
	}
	 

	    @Override
	    protected void onCreate(Bundle savedInstanceState) {

                // The fields are filled from the current time before the layout exists; if the
                // user never touches a picker, OK returns these values.
                Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                mHour = c.get(Calendar.HOUR_OF_DAY);
                mMinute = c.get(Calendar.MINUTE);
                
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.date2timedlg);
	        
	        dp = (DatePicker)findViewById(R.id.dPicker);
	        tp = (TimePicker)findViewById(R.id.tPicker);
	        tp.setIs24HourView(true);
	        m_btnOk=(Button)findViewById(R.id.datetime_btn_ok);
	        m_btnCancle=(Button)findViewById(R.id.datetime_btn_cancle);
	        
            // init both sets the starting date and registers the listener that keeps the fields in
            // step with the picker.
            dp.init(mYear, mMonth, mDay, new DatePicker.OnDateChangedListener(){
					@Override
					public void onDateChanged(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						mYear = year;
			            mMonth = monthOfYear;
			            mDay = dayOfMonth;
					}
				});
            
            tp.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener(){
				@Override
				public void onTimeChanged(TimePicker view, int hourOfDay,
						int minute) {
					mHour = hourOfDay;
		            mMinute = minute;
				}
	        });
            
            m_btnOk.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                  // Fields are written with %d and no zero padding, so month index 2, day 5, hour
                  // 9 and minute 5 come out as -3-5 9:5 after the year.
                  strDateTime=new String(); //构造一个空的字符串
                  //将用户选择的日期格式化为字符串
                  strDateTime=String.format("%d-%d-%d %d:%d",mYear,mMonth+1,mDay,mHour,mMinute);
                  //获取启动本界面的意图
                  Intent intent=getIntent();
                  //给意图附带上参数
                  intent.putExtra("date2time", strDateTime);
                  //给意图设置处理结果的代码 
                  Date2TimeDialog.this.setResult(101,intent);
                  //结束对话框的显示并返回结果给原来的Activity
                  Date2TimeDialog.this.finish(); 
                }
	            });
            
            m_btnCancle.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                  // The caller gets the same result code 101 as for OK, so only the text 111 in
                  // date2time marks a cancel.
                  strDateTime=new String(); //构造一个空的字符串
                  //取消时返回固定值
                  strDateTime=String.format("111");
                  //获取启动本界面的意图
                  Intent intent=getIntent();
                  //给意图附带上参数
                  intent.putExtra("date2time", strDateTime);
                  //给意图设置处理结果的代码 
                  Date2TimeDialog.this.setResult(101,intent);
                  //结束对话框的显示并返回结果给原来的Activity
                  Date2TimeDialog.this.finish(); 
                }
	            });
	    }
	    
	    /**
	     * Chains the fields into a zero-padded year-month-day hour:minute string, so month index
	     * 2, day 5, hour 9 and minute 5 give -03-05 09:05 after the year.
	     */
	    private void updateDisplay() {
	        new StringBuilder()
	        .append(mYear).append("-")
            .append(format(mMonth + 1)).append("-")
            .append(format(mDay)).append(" ")
            .append(format(mHour)).append(":")
            .append(format(mMinute));
	    }
	    
	    /**
	     * Pads a one-character value with a leading zero: 7 becomes 07 and 12 stays 12, while -5
	     * already has two characters and is left as is.
	     */
	    private String format(int x)
	    {
	        String s = ""+x;
	        if(s.length()==1) s = "0"+s;
	        return s;
	    }
	}
