package com.caldanor.common.view.timePicker;

import com.caldanor.common.view.timePicker.iface.WheelAdapter;

/**
 * 数字滚轮适配器：第 index 项为 minValue + index，可按格式（如 "%02d"）显示。
 */
public class NumericWheelAdapter implements WheelAdapter {

	private int minValue;
	private int maxValue;
	private String format;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this(minValue, maxValue, null);
	}

	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	public String getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			int value = minValue + index;
			return format != null ? String.format(format, value) : Integer.toString(value);
		}
		return null;
	}

	public int getMaximumLength() {
		int max = Math.max(getItem(0).length(), getItem(getItemsCount() - 1).length());
		return max;
	}
}
