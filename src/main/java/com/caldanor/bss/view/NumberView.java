/*
 * Puts a red rounded badge over an existing view. The constructor moves the target into a new
 * FrameLayout that also holds this hidden TextView. show() then styles the badge and pins it to
 * the container's top-right corner. The target must already have a ViewGroup parent.
 */
package com.caldanor.bss.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.caldanor.bss.util.DensityUtil;

public class NumberView extends TextView {
	private Context context;
	public NumberView(Context context, View target) 
	{
		super(context, null, android.R.attr.textViewStyle);
		this.context = context;
		init(target);
	}

	private void init(View target) 
	{
		setTypeface(Typeface.DEFAULT_BOLD);
		setTextColor(Color.WHITE);

		int padding = DensityUtil.dip2px(context, 3);
		setPadding(padding, 0, padding, 0);

		ViewGroup.LayoutParams lp = target.getLayoutParams();
		ViewGroup vg = (ViewGroup) target.getParent();

		// wrap the target in a FrameLayout so the badge can sit on top of it
		FrameLayout container = new FrameLayout(context);
		// Taking the index before removal puts the container in the target's old slot among its
		// siblings, and the container reuses the target's own layout params.
		int index = vg.indexOfChild(target);
		vg.removeView(target);
		vg.addView(container, index, lp);
		container.addView(target);
		
		// Added after the target so it draws above it; it stays hidden until show() runs.
		setVisibility(View.GONE);
		container.addView(this);
		vg.invalidate();
	}

	public void show() 
	{
		// The radius of 10 is in pixels, not dp, as are the margins below. The eight values are
		// x/y pairs, one pair for each of the four corners.
		int radius = 10;
		float[] radii = new float[] { radius, radius, radius, radius, radius,
				radius, radius, radius };
		RoundRectShape r = new RoundRectShape(radii, null, null);

		ShapeDrawable bgDrawable = new ShapeDrawable(r);
		bgDrawable.getPaint().setColor(Color.RED);
		setBackgroundDrawable(bgDrawable);

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.RIGHT | Gravity.TOP;
		lp.setMargins(0, 2, 2, 0);

		setLayoutParams(lp);
		setVisibility(View.VISIBLE);
	}
}
