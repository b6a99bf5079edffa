/*
 * Supplies a wheel's item count, the item text at an index, and a maximum length.
 */
package com.caldanor.common.view.timePicker.iface;

public interface WheelAdapter 
{
	public int getItemsCount();
	
    public String getItem(int index);
    
    
    public int getMaximumLength();
}
