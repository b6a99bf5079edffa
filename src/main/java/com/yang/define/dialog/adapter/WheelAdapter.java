package com.yang.define.dialog.adapter;

/**
 * Wheel adapter interface
 * 
 * WheelView内容显示模组
 */
public interface WheelAdapter {

	/**
	 * 获取滚动内容个数
	 * @return the count of wheel items
	 */
	public int getItemsCount();

	/**
	 * 获取当前滚动内容
	 * @param index the item index
	 * @return the wheel item text or null
	 */
	public String getItem(int index);
	
	/**
	 * 设置宽度 实现正确字符位置对齐
	 * @return maximum length of text item
	 */
	public int getMaximumLength();
}
