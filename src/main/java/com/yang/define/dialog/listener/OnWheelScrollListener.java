package com.yang.define.dialog.listener;

import com.yang.define.dialog.view.WheelView;

/**
 * WheelView滚动监听
 */
public interface OnWheelScrollListener {
	
	/**
	 * Callback method to be invoked when scrolling started.
	 * @param wheel the wheel view whose state has changed.
	 */
	public void onScrollingStarted(WheelView wheel);
	
	/**
	 * Callback method to be invoked when scrolling ended.
	 * @param wheel the wheel view whose state has changed.
	 */
	public void onScrollingFinished(WheelView wheel);
}
