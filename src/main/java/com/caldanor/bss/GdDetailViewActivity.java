/*
 * Shows a work-order detail screen: a scrollable table that stretches all its columns gets one row
 * per key/value pair parsed from the JSON passed in the "detailStr" extra. The title's back button
 * opens GdManagerListActivity and finishes this screen. A parse failure shows an error toast and
 * closes the screen instead.
 */
package com.caldanor.bss;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldanor.bss.common.XunjianDetailKeyValue;
import com.caldanor.bss.gdmanager.bean.GdViewDetailInfo;

import java.lang.reflect.Type;

public class GdDetailViewActivity extends DaiweiBaseWindow {
	private Button allbackBtn;
	private Button allquitBtn;
	private TextView alltitleTv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainLayout = createMainLayout();
		setContentView(mainLayout);
		tab = new TableLayout(this);
		tab.setStretchAllColumns(true);
		ScrollView scrollView = createParentScrollLayout(tab, displayHeight);
		mainLayout.addView(scrollView);

		allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv, "工单详情",
				true);
		allbackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(GdDetailViewActivity.this,
						GdManagerListActivity.class);
				startActivity(it);
				finish();
			}
		});

		GdViewDetailInfo gdViewDetailInfo = null;
		Type typelist = new TypeToken<GdViewDetailInfo>() {
		}.getType();
		Gson gson = new Gson();
		String detailStr = getIntent().getStringExtra("detailStr");

		try {
			// Gson returns null for a null or empty string, so a missing extra fails at the
			// following getDetaillist call. A malformed one fails in fromJson itself. Both cases
			// land in the catch block.
			gdViewDetailInfo = gson.fromJson(detailStr, typelist);
			for (XunjianDetailKeyValue xdkv : gdViewDetailInfo
					.getDetaillist()) {
				tab.addView(createDetailItem(xdkv));
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(GdDetailViewActivity.this, "获取工单详情有误！",
					Toast.LENGTH_LONG).show();
			// Finishing here keeps the user from seeing a half-filled table after a failed parse.
			GdDetailViewActivity.this.finish();
		}
	}

}
