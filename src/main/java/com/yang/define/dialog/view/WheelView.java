package com.yang.define.dialog.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 滚轮控件在 com.yang.define.dialog 包下的名字（该包的监听接口用它）；
 * 控件本身就是 com.caldanor.common.view.timePicker.WheelView。
 */
public class WheelView extends com.caldanor.common.view.timePicker.WheelView {

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
