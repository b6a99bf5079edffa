package com.yang.define.dialog.listener;

import com.yang.define.dialog.view.WheelView;

/**
 * WheelView值改变回馈
 */
public interface OnWheelChangedListener {

	/**
	 * Callback method to be invoked when current item changed
	 * @param wheel the wheel view whose state has changed
	 * @param oldValue the old value of current item
	 * @param newValue the new value of current item
	 */
	public void onChanged(WheelView wheel, int oldValue, int newValue);
}
