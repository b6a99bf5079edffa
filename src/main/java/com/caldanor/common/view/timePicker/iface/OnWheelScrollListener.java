/*
 * A pair of callbacks, fired when a wheel starts scrolling and when it finishes.
 */
package com.caldanor.common.view.timePicker.iface;

import com.caldanor.common.view.timePicker.WheelView;

public interface OnWheelScrollListener 
{
    void onScrollingStarted(WheelView wheel);
    
    void onScrollingFinished(WheelView wheel);
}
