/*
 * Check box for a form laid out as a TableLayout of TableRows, holding subject, default, current
 * and text strings that callers set. When it is checked, its listener scans the grandparent table
 * and clears every child tagged "radiobutton", so it and those radio buttons exclude each other.
 */
package com.caldanor.bss.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TableLayout;
import android.widget.TableRow;

public class CustomCheckBox extends CheckBox {

	private Context context;
	private String subject;
	private String defvalue;
	private String curvalue;
	private String contentext;
	private View childview;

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

	public String getContentext() {

		return contentext;
	}

	public void setContentext(String contentext) {

		this.contentext = contentext;
	}

	/**
	 * Only the Context-only constructor stores the context and installs the listener; instances
	 * built through this one have neither.
	 */
	public CustomCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public CustomCheckBox(Context context) {
		super(context);
		this.context = context;
		this.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				// Only a change to checked starts the scan, so unchecking leaves the radio buttons
				// as they are.
				if (isChecked) {
					// uncheck every radio button in the surrounding table
					int childcount = ((TableLayout) buttonView.getParent()
							.getParent()).getChildCount();

					TableLayout partent = (TableLayout) buttonView.getParent()
							.getParent();

					TableRow childview = null;
					// The box must sit in a TableRow inside a TableLayout, and every child of that
					// table must be a TableRow, or the casts throw.
					for (int n = 0; n < childcount; n++) {

						childview = (TableRow) partent.getChildAt(n);
						int trchildcount = childview.getChildCount();
						for (int b = 0; b < trchildcount; b++) {
							View trchild = childview.getChildAt(b);
							// Untagged children are skipped; a child tagged "radiobutton" must be
							// a CustomRadioButton for the cast.
							if (trchild.getTag() != null) {
								if (trchild.getTag().toString().equals(
										"radiobutton")) {
									CustomRadioButton temp = (CustomRadioButton) trchild;
									temp.setChecked(false);
								}
							}
						}
					}

				}
			}

		});
	}

	public View getChildview() {

		return childview;
	}

	public void setChildview(View childview) {

		this.childview = childview;
	}

}
