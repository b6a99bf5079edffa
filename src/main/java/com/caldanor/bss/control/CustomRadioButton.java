/*
 * Radio button for a form laid out as a TableLayout of TableRows, holding subject, default,
 * current and text strings. When it is checked, its listener walks the grandparent table and
 * clears every child tagged "checkbox", mirroring the check box's own listener.
 */
package com.caldanor.bss.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;

public class CustomRadioButton extends RadioButton {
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

	public View getChildview() {

		return childview;
	}

	public void setChildview(View childview) {

		this.childview = childview;
	}

	/**
	 * The listener and stored context are set only by the Context-only constructor; this one sets
	 * neither.
	 */
	public CustomRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public CustomRadioButton(Context context) {
		super(context);
		this.context = context;
		this.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				// Only a change to checked starts the scan, so unchecking clears nothing.
				if (isChecked) {
					// uncheck every check box in the surrounding table
					int childcount = ((TableLayout) buttonView.getParent()
							.getParent()).getChildCount();

					TableLayout partent = (TableLayout) buttonView.getParent()
							.getParent();

					TableRow childview = null;

					// The button's grandparent must be a TableLayout and each of its children a
					// TableRow, or the casts throw.
					for (int n = 0; n < childcount; n++) {

						childview = (TableRow) partent.getChildAt(n);
						int trchildcount = childview.getChildCount();
						for (int b = 0; b < trchildcount; b++) {
							View trchild = childview.getChildAt(b);
							// Untagged children are skipped; a child tagged "checkbox" must be a
							// CustomCheckBox.
							if (trchild.getTag() != null) {
								if (trchild.getTag().toString()
										.equals("checkbox")) {
									CustomCheckBox temp = (CustomCheckBox) trchild;
									temp.setChecked(false);
								}
							}
						}
					}
				}
			}
		});
	}
}
