package com.caldanor.common.view.timePicker;

import android.view.View;

import com.caldanor.bss.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 年月选择器：timepicker布局中的年（R.id.year）、月（R.id.month）两个滚轮，时间格式为"yyyy-MM"
 */
public class WheelMain {
	private static final int START_YEAR = 1990;
	private static final int END_YEAR = 2100;

	private View view;
	private WheelView wv_year;
	private WheelView wv_month;
	/** 屏幕高度（像素），决定滚轮文字大小 */
	public int screenheight;

	public WheelMain(View view) {
		this.view = view;
	}

	/**
	 * 以"yyyy-MM"格式的时间初始化滚轮，解析不了时用当前年月
	 */
	public void initDateTimePicker(String time) {
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(new SimpleDateFormat("yyyy-MM").parse(time));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		int textSize = (screenheight / 100) * 4;

		wv_year = (WheelView) view.findViewById(R.id.year);
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
		wv_year.setCyclic(true);
		wv_year.setLabel("年");
		wv_year.setCurrentItem(calendar.get(Calendar.YEAR) - START_YEAR);
		wv_year.TEXT_SIZE = textSize;

		wv_month = (WheelView) view.findViewById(R.id.month);
		wv_month.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
		wv_month.setCyclic(true);
		wv_month.setLabel("月");
		wv_month.setCurrentItem(calendar.get(Calendar.MONTH));
		wv_month.TEXT_SIZE = textSize;
	}

	/**
	 * 选中的年月，如"2024-06"
	 */
	public String getTime() {
		return (wv_year.getCurrentItem() + START_YEAR) + "-"
				+ String.format("%02d", wv_month.getCurrentItem() + 1);
	}
}
