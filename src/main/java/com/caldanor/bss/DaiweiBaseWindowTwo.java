/*
 * Same screen builder as DaiweiBaseWindow, but on top of GDBaseTwoActivity. addWindow puts the
 * detail table inside a scroll view on mainLayout, optionally adds coordinate and distance rows
 * from the launching Intent, then appends action buttons. The button area differs: two rows of
 * three, with no verify or transfer button, and outDataBtn is created. No button gets a listener
 * here. The factories, displayHeight and declareVar come from the superclass.
 */
package com.caldanor.bss;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldanor.bss.common.XunjianDetailKeyValue;

import java.util.Iterator;
import java.util.LinkedList;

public class DaiweiBaseWindowTwo extends GDBaseTwoActivity {

	/**
	 * 布局
	 */
	protected LinearLayout mainLayout;
	
	/**
	 * 控件
	 */
	protected TableLayout tab;
	protected TextView currentLongtitudeTV;
	protected TextView currentLongtitudeTVT;
	protected TextView currentLatitudeTV;
	protected TextView currentLatitudeTVT;
	protected TextView distanceTVT;
	protected TextView distanceTV;
	protected Button receiveBtn;
	protected Button gotoBtn;
	protected Button arriveBtn;
	protected Button beginBtn;
	protected Button pauseAndRestoreBtn;
	protected Button completeBtn;
	protected Button outDataBtn;
	
	/**
	 * Posts the same long toast for any message and ignores its fields.
	 */
	protected Handler pd1Handler = new Handler() {
		public void handleMessage(Message msg) {
			Toast.makeText(DaiweiBaseWindowTwo.this, "提交成功!", Toast.LENGTH_LONG).show();
			super.handleMessage(msg);
		}
		
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	/**
	 * mainLayout must be assigned before this call. It creates tab, which the detail and
	 * coordinate rows need, and it adds the scroll view ahead of the button rows so the buttons
	 * sit below it.
	 */
	protected void addWindow(LinkedList<XunjianDetailKeyValue> listDetail, boolean isHaveDistance, String workid, String dzStr, String ksStr, String panseStr, String completeStr, boolean isZiyuan) {
		tab = new TableLayout(this);
		tab.setStretchAllColumns(true);
		ScrollView scrollView = createParentScrollLayout(tab, displayHeight);
		mainLayout.addView(scrollView);
		createWindow(listDetail, isHaveDistance, workid, dzStr, ksStr, panseStr, completeStr, isZiyuan);
	}
	
	/**
	 * Detail rows first; the coordinate and distance rows only when isZiyuan is false. Both paths
	 * end in exactly one createHjBtn call.
	 */
	private void createWindow(LinkedList<XunjianDetailKeyValue> listDetail, boolean isHaveDistance, String workid, String dzStr, String ksStr, String panseStr, String completeStr, boolean isZiyuan) {
		createDetailTv(listDetail);
		if(!isZiyuan){
			createLongtiLatiDistanceTV(isHaveDistance, workid,  dzStr,  ksStr,  panseStr,  completeStr);
		}
		else{
			createHjBtn(workid, dzStr, ksStr, panseStr, completeStr);
		}
	}
	
	/**
	 * 生成详情界面
	 * @param listDetail
	 */
	protected void createDetailTv(LinkedList<XunjianDetailKeyValue> listDetail){
		// One row per entry, in list order. An empty list adds nothing, and a null list throws
		// NullPointerException.
		Iterator<XunjianDetailKeyValue> it = listDetail.iterator();
		while(it.hasNext()){
			XunjianDetailKeyValue xdkv = it.next();
			//创建TableRow并为其添加View组件
			tab.addView(createDetailItem(xdkv));
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		return super.onCreateDialog(id);
	}
	
	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After the superclass teardown, the inherited declareVar's work number is overwritten
		// with an empty string.
		declareVar.setWorkNo("");
	}

	/**
	 * 创建经纬度距离
	 */
	private void createLongtiLatiDistanceTV(boolean isHaveDistance, String workid, String dzStr, String ksStr, String panseStr, String completeStr){

		currentLongtitudeTV =  createItemT(getResources().getString(R.string.xunjiancurrentlongtitude));
		// A missing extra yields null from getStringExtra, which is handed to createItem as is.
		currentLongtitudeTVT = createItem(getIntent().getStringExtra("longtitude"));
		tab.addView(createLinearLayoutItem(currentLongtitudeTV, currentLongtitudeTVT));
		
		currentLatitudeTV =  createItemT(getResources().getString(R.string.xunjiancurrentlatitude));
		currentLatitudeTVT = createItem(getIntent().getStringExtra("latitude"));
		tab.addView(createLinearLayoutItem(currentLatitudeTV, currentLatitudeTVT));
		
		distanceTVT = createItemT(getResources().getString(R.string.xunjiandistancce));
		distanceTV = createItem(getIntent().getStringExtra("distance"));
		LinearLayout ll = createLinearLayoutItem(distanceTVT, distanceTV);
		tab.addView(ll);
		if(!isHaveDistance){
			// INVISIBLE keeps the hidden distance row's height in the table, unlike GONE.
			ll.setVisibility(View.INVISIBLE);
		}
		else{
			ll.setVisibility(View.VISIBLE);
		}
		createHjBtn(workid, dzStr, ksStr, panseStr, completeStr);
	}
	
	/**
	 * Builds two fixed rows of three buttons with no placeholders. completeStr goes straight to
	 * createButtonHjItem as the label, and pauseAndRestoreBtn is never assigned in this class.
	 */
	private void createHjBtn(final String workid, String dzStr, String ksStr, String panseStr, String completeStr){
		/*************接单，出发，到达部分*******************/
		LinearLayout linearLayout1 = createBottomLayout();
		receiveBtn = createButtonHjItem("接单");
		linearLayout1.addView(receiveBtn);
		gotoBtn = createButtonHjItem("出发");
		linearLayout1.addView(gotoBtn);
		// arriveBtn, beginBtn and completeBtn take labels from the caller; receiveBtn, gotoBtn and
		// outDataBtn have fixed labels.
		arriveBtn = createButtonHjItem(dzStr);
		linearLayout1.addView(arriveBtn);
		mainLayout.addView(linearLayout1);
		/*************开始，完工，延期部分*******************/
		LinearLayout linearLayout2 = createBottomLayout();
		beginBtn = createButtonHjItem(ksStr);
		linearLayout2.addView(beginBtn);
		completeBtn = createButtonHjItem(completeStr);
		linearLayout2.addView(completeBtn);
		outDataBtn = createButtonHjItem("申请延期");
		linearLayout2.addView(outDataBtn);
		mainLayout.addView(linearLayout2);

		
		
	}
	
	
}
