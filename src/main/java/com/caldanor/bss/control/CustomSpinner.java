/*
 * Spinner of CommonDirectory items that shows or hides a linked child view based on the selected
 * item. It also holds subject, default, current and text strings for its form.
 */
package com.caldanor.bss.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.caldanor.bss.common.CommonDirectory;

/**
 * 下拉框控件
 */
public class CustomSpinner extends Spinner {
	private Context context;
	private String subject;
	private String defvalue;
	private String curvalue;
	private String contentext;

	public String getContentext() {

		return contentext;
	}

	public void setContentext(String contentext) {

		this.contentext = contentext;
	}

	public String getSubject() {

		return subject;
	}

	public void setSubject(String subject) {

		this.subject = subject;
	}

	public String getDefvalue() {

		return defvalue;
	}

	public void setDefvalue(String defvalue) {

		this.defvalue = defvalue;
	}

	public String getCurvalue() {

		return curvalue;
	}

	public void setCurvalue(String curvalue) {

		this.curvalue = curvalue;
	}

	public CustomSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public CustomSpinner(Context context) {
		super(context);
		this.context = context;
		// Installed only by the Context-only constructor; with the XML constructor, selection
		// changes are not handled here.
		this.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// The adapter's items must be CommonDirectory objects for this cast.
				CommonDirectory cd = (CommonDirectory) getSelectedItem();
				// An item whose trimmed id equals "no" shows the child view, e.g. " no " shows it.
				// Any other id, such as "yes", hides it with GONE, which also frees its layout
				// space.
				if (cd.getId().trim().equals("no")) {
					childview.setVisibility(View.VISIBLE);
				} else {
				  childview.setVisibility(View.GONE);
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}

		});
	}

	private View childview;

	public View getChildview() {

		return childview;
	}

	public void setChildview(View childview) {

		this.childview = childview;
	}

}
