package com.caldanor.common.view.timePicker;

import android.view.View;

import java.util.Calendar;

import com.caldanor.bss.R;

/**
 * 年月日时分选择器：timepickerbackup布局中的年、月、日、时、分五个滚轮，时间格式为"yyyy-MM-dd HH:mm"
 */
public class WheelMainbackup {
	private static final int START_YEAR = 1990;
	private static final int END_YEAR = 2100;

	private View view;
	private WheelView wv_year;
	private WheelView wv_month;
	private WheelView wv_day;
	private WheelView wv_hour;
	private WheelView wv_min;
	/** 屏幕高度（像素），决定滚轮文字大小 */
	public int screenheight;

	public WheelMainbackup(View view) {
		this.view = view;
	}

	/**
	 * 以年、月（从0起，同Calendar.MONTH）、日、时、分初始化滚轮
	 */
	public void initDateTimePicker(int year, int month, int day, int hour, int min) {
		int textSize = (screenheight / 100) * 4;

		wv_year = initWheel(R.id.year, new NumericWheelAdapter(START_YEAR, END_YEAR), "年", year - START_YEAR, textSize);
		wv_month = initWheel(R.id.month, new NumericWheelAdapter(1, 12, "%02d"), "月", month, textSize);
		wv_day = initWheel(R.id.day, new NumericWheelAdapter(1, 31, "%02d"), "日", day - 1, textSize);
		wv_hour = initWheel(R.id.hour, new NumericWheelAdapter(0, 23, "%02d"), "时", hour, textSize);
		wv_min = initWheel(R.id.min, new NumericWheelAdapter(0, 59, "%02d"), "分", min, textSize);
	}

	private WheelView initWheel(int id, NumericWheelAdapter adapter, String label, int current, int textSize) {
		WheelView wv = (WheelView) view.findViewById(id);
		wv.setAdapter(adapter);
		wv.setCyclic(true);
		wv.setLabel(label);
		wv.setCurrentItem(current);
		wv.TEXT_SIZE = textSize;
		return wv;
	}

	/**
	 * 选中的时间，如"2024-06-01 08:05"
	 */
	public String getTime() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(wv_year.getCurrentItem() + START_YEAR, wv_month.getCurrentItem(), 1);
		int day = Math.min(wv_day.getCurrentItem() + 1, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		return (wv_year.getCurrentItem() + START_YEAR) + "-"
				+ String.format("%02d", wv_month.getCurrentItem() + 1) + "-"
				+ String.format("%02d", day) + " "
				+ String.format("%02d", wv_hour.getCurrentItem()) + ":"
				+ String.format("%02d", wv_min.getCurrentItem());
	}
}
