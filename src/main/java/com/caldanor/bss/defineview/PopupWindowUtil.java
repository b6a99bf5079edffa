/*
 * Shows a full-screen popup at the top of an Activity, with one checkbox per map entry labelled
 * with the entry's value. showTopWindow builds the popup through inintTopWindow on first use and
 * then reuses it. checkList keeps every created checkbox.
 */
package com.caldanor.bss.defineview;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.caldanor.bss.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class PopupWindowUtil {
	private Context context;

	private PopupWindow mPopupWindow;

	private HashMap<String, String> manList;
	private ArrayList<CheckBox> checkList;

	/**
	 * The map is kept by reference and read only when the popup is built.
	 */
	public PopupWindowUtil(Context context, HashMap<String, String> map) {
		this.context = context;
		this.manList = map;
		checkList = new ArrayList<CheckBox>();
	}

	public void showTopWindow() {
		if (mPopupWindow == null) {
			inintTopWindow();
		}
		if (!mPopupWindow.isShowing()) {
			// context must be an Activity; any other Context makes this cast throw
			// ClassCastException.
			View parent = ((Activity) context).getWindow().getDecorView();
			mPopupWindow.showAtLocation(parent, Gravity.TOP, 0, 0);
		}
	}

	public void inintTopWindow() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(
				R.layout.k_line_top_window_layout, null);
		TableLayout father = (TableLayout) contentView
				.findViewById(R.id.popLayout);
		// HashMap gives no order, so the rows appear in an arbitrary order. Keys are neither shown
		// nor stored.
		Iterator<String> iter = manList.keySet().iterator();
		while (iter.hasNext()) {
			String KeyIter = iter.next();
			String name = manList.get(KeyIter);
			TableRow child = (TableRow) inflater.inflate(
					R.layout.popupwindowchildview, null);
			CheckBox cb = (CheckBox) child.findViewById(R.id.tv_name);
			cb.setText(name);
			cb.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
				}
			});
			father.addView(child);
			this.checkList.add(cb);
		}
		// Each call builds a new window and adds more checkboxes to checkList without clearing it.
		this.mPopupWindow = new PopupWindow(contentView,
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		this.mPopupWindow.setOutsideTouchable(false);
	}

}
