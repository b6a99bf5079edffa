/*
 * Callback that receives the wheel plus its old and new values when the value changes.
 */
package com.caldanor.common.view.timePicker.iface;

import com.caldanor.common.view.timePicker.WheelView;

public interface OnWheelChangedListener 
{
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
