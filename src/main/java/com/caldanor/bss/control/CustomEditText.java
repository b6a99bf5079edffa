/*
 * Edit text for a form, holding subject, default, current and text strings, with curvalue kept in
 * step with what the user types.
 */
package com.caldanor.bss.control;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class CustomEditText extends EditText {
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

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	/**
	 * Only this constructor adds the watcher. With the XML constructor, curvalue changes only
	 * through setCurvalue.
	 */
	public CustomEditText(Context context) {
		super(context);
		this.context = context;
		this.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			public void afterTextChanged(Editable s) {

				// This runs after each edit, so curvalue holds the whole text, e.g. typing "1"
				// then "2" leaves "12".
				curvalue = s.toString();
			}

		});
	}
}
