/*
 * Scroll view that asks the hosting BaseDataSearch activity for the next page of base data once
 * the user scrolls to the bottom. Its ct, flag and count fields are static, so every instance
 * shares them.
 */
package com.caldanor.bss.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.caldanor.bss.BaseDataSearch;

public class BaseDataScrollView extends ScrollView {

	private Context context;
	private static int ct = 0;
	/**
	 * Set on reaching the bottom. While it is true, every scroll event returns early, so only one
	 * page request fires until setFlag() clears it.
	 */
	private static boolean flag = false;
	private static int count = 1;

	public static void setFlag() {
		flag = false;
	}

	public static void setCt() {
		ct = 0;
	}

	public BaseDataScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		count = 1;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		System.out.println("t+height:" + (getHeight() + t));
		System.out.println("computeVerticalScrollRange:"
				+ computeVerticalScrollRange());
		System.out.println("height:" + getHeight());
		System.out.println("t:" + t);

		System.out.println("sadasdf");
		System.out.println("ccccct:" + ct);
		if ((ct == t) && flag) {
			return;
		}

		if (flag) {

			return;
		}

		// 滑到低了
		if (getHeight() + t >= computeVerticalScrollRange()) {
			// The block is reached when height plus offset covers the range, e.g. 800 + 1200 >=
			// 2000. A zero range is skipped, so a view with no content never requests a page.
			if (computeVerticalScrollRange() != 0) {
				flag = true;
				System.out.println("到底了");
				// The view's context must be a BaseDataSearch, or this cast throws.
				BaseDataSearch sba = (BaseDataSearch) context;
				sba.getBaseDataList(count);
				// Pages are requested as 1, 2, 3 and so on; count is reset when a new view is
				// created, so each screen starts from the first page.
				count++;
				System.out.println("count=" + count);
				ct = t;
			}

		}
	}
}
