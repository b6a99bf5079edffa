/*
 * Builds an expandable list whose groups are plain titles and whose children are forms assembled
 * at runtime from a map of title to ValuesUtil. In that map, each value's getValue string picks a
 * TextView, EditText, RadioButton or CheckBox. Each child's widgets are placed label first,
 * choices next and edit field last. Typed text is saved in static maps keyed by position and
 * restored when the child is rebuilt.
 */
package com.caldanor.bss.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.caldanor.bss.common.ValuesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

public class XunjianBaseExpandableListAdapter extends BaseExpandableListAdapter {
	private Context context;
	private ArrayList<String> groupItemList;
	private ArrayList<ArrayList<HashMap<String, ValuesUtil>>> childListD;
	private int displayWidth;
	/**
	 * Static, so saved text is shared by every instance; the constructor replaces both maps, so
	 * creating an adapter drops text saved by an earlier one.
	 */
	private static HashMap<Integer, HashMap<Integer, String>> detailInfo;
	/**
	 * Every group's entry in detailInfo points to this one map, so saved text is keyed by child
	 * position alone.
	 */
	private static HashMap<Integer, String> detail;

	public XunjianBaseExpandableListAdapter(Context context,
			ArrayList<String> groupItemList,
			ArrayList<ArrayList<HashMap<String, ValuesUtil>>> childListD,
			int displayWdith) {
		this.context = context;
		this.groupItemList = groupItemList;
		this.childListD = childListD;
		this.displayWidth = displayWdith;
		detailInfo = new HashMap<Integer, HashMap<Integer, String>>();
		detail = new HashMap<Integer, String>();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childListD.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		HashMap<String, ValuesUtil> chidGroup = childListD.get(groupPosition).get(childPosition);
		Set<Entry<String, ValuesUtil>> ent = chidGroup.entrySet();
		Iterator<Entry<String, ValuesUtil>> it = chidGroup.entrySet().iterator();
		LinearLayout rl = new LinearLayout(context);
		rl.setOrientation(LinearLayout.VERTICAL);

		// i counts entries from 1 in the map's iteration order. It becomes each widget's id and,
		// for radio buttons and checkboxes, the slot key.
		int i = 0;
		// Slot 0 holds the text label and slot 100 the edit field, so a later entry of either kind
		// replaces an earlier one; choice widgets use their counter values as keys.
		HashMap<Integer, View> view = new HashMap<Integer, View>();

		while (it.hasNext()) {
			i++;
			Entry<String, ValuesUtil> entry = it.next();
			String title = entry.getKey();
			ValuesUtil value = entry.getValue();
			if (value.getValue().equals("textview")) {
				ListView.LayoutParams lPramas = new AbsListView.LayoutParams(
						AbsListView.LayoutParams.FILL_PARENT,
						AbsListView.LayoutParams.WRAP_CONTENT);
				TextView tv = new TextView(context);
				tv.setId(i);
				tv.setText(title);
				tv.setTextColor(Color.BLACK);
				tv.setLayoutParams(lPramas);
				tv.setTextSize(20);
				// The label is indented by an eighth of the display width, e.g. 100 pixels on an
				// 800-pixel display.
				tv.setPadding(displayWidth / 8, 0, 0, 0);
				tv.setTag(0);
				view.put(0, tv);
			} else if (value.getValue().equals("edittext")) {
				ListView.LayoutParams lPramas = new AbsListView.LayoutParams(
						AbsListView.LayoutParams.FILL_PARENT,
						AbsListView.LayoutParams.WRAP_CONTENT);
				EditText et = new EditText(context);
				et.setId(i);
				et.setHint(value.getText());

				// Restoring saved text before the watcher is attached keeps this setText from
				// triggering a write.
				if (detailInfo.get(groupPosition) != null) {
					if (detailInfo.get(groupPosition).get(childPosition) != null)
						et.setText(detailInfo.get(groupPosition).get(childPosition));
				}
				final int gp = groupPosition;
				final int cp = childPosition;
				et.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						// Each keystroke overwrites the text for this child position, and the text
						// survives the view being discarded because it lives in the static maps.
						detail.put(cp, s.toString());
						detailInfo.put(gp, detail);
					}
				});
				et.setLayoutParams(lPramas);
				et.setTag(100);

				view.put(100, et);
				// Seeds the entry with the current text, restored or empty, so a child that is
				// shown but never edited still has a value.
				detail.put(childPosition, et.getText().toString());

				detailInfo.put(groupPosition, detail);
			} else if (value.getValue().equals("radiobutton")) {
				ListView.LayoutParams lPramas = new AbsListView.LayoutParams(
						AbsListView.LayoutParams.FILL_PARENT,
						AbsListView.LayoutParams.WRAP_CONTENT);
				RadioButton rb = new RadioButton(context);
				rb.setId(i);
				rb.setText(title);
				rb.setTextColor(Color.BLACK);
				rb.setLayoutParams(lPramas);
				rb.setTag(i);

				view.put(i, rb);

			} else if (value.getValue().equals("checkbox")) {
				ListView.LayoutParams lPramas = new AbsListView.LayoutParams(
						AbsListView.LayoutParams.FILL_PARENT,
						AbsListView.LayoutParams.WRAP_CONTENT);
				CheckBox cb = new CheckBox(context);
				cb.setId(i);
				cb.setText(title);
				cb.setTextColor(Color.BLACK);
				cb.setLayoutParams(lPramas);
				cb.setTag(i);

				view.put(i, cb);
			}
		}

		// With textview A, radiobutton B, checkbox C and edittext D in that iteration order, the
		// slots are 0, 2, 3 and 100, so A comes first, B and C next and D last.
		rl.addView(view.get(0));

		Iterator<Entry<Integer, View>> itd = view.entrySet().iterator();
		while (itd.hasNext()) {
			Entry<Integer, View> entry = itd.next();
			int ii = Integer.parseInt(entry.getKey().toString());
			// Only keys 1 to 99 are choice widgets; keys 0 and 100 are added outside this loop, so
			// they keep first and last place.
			if (ii > 0 && ii < 100) {
				rl.addView(entry.getValue());
			}
		}

		rl.addView(view.get(100));

		return rl;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childListD.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupItemList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupItemList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * A recycled group view is reused and its text is set to the current group.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View view = convertView;
		if (convertView == null) {
			// New group rows are 40 pixels tall, left-aligned and vertically centred, with black
			// text of size 25.
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.FILL_PARENT, 40);

			TextView view1 = new TextView(context);
			view = view1;
			view.setLayoutParams(lp);
			view1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			view.setPadding(0, 0, 0, 0);
			view1.setTextColor(Color.BLACK);
			view1.setTextSize(25);
		}
		((TextView) view).setText(groupItemList.get(groupPosition));
		return view;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are the group and child positions themselves.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
