/*
 * Caches one TextView reference for reuse when a row view is recycled.
 */
package com.caldanor.bss.viewholder;

import android.widget.TextView;

public class ParentViewHolder {
	public TextView txtview;
}
