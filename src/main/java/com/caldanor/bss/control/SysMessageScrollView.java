/*
 * Scroll view that calls refreshdata() on the hosting SYSMessageActivity once the user reaches the
 * bottom. Its guard state is static and shared by every instance.
 */
package com.caldanor.bss.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.caldanor.bss.SYSMessageActivity;

public class SysMessageScrollView extends ScrollView {

	private Context context;
	private static int ct = 0;
	/**
	 * Set on reaching the bottom. While it is true, every scroll event is ignored until setFlag()
	 * clears it.
	 */
	private static boolean flag = false;

	public static void setFlag() {
		flag = false;
	}

	public static void setCt() {
		ct = 0;
	}

	public SysMessageScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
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
			// A zero scroll range is skipped, so empty content never triggers a refresh.
			if (computeVerticalScrollRange() != 0) {
				flag = true;
				System.out.println("到底了");
				// The view's context must be a SYSMessageActivity, or this cast throws.
				SYSMessageActivity sba = (SYSMessageActivity) context;
				sba.refreshdata();
				ct = t;
			}

		}
	}
}
