/*
 * Base screen for a work-order detail view. A subclass assigns mainLayout and then calls
 * addWindow, which builds a scrollable table of detail rows and appends three rows of action
 * buttons beneath it. The table holds the XunjianDetailKeyValue entries, followed by longitude,
 * latitude and distance rows read from the launching Intent unless isZiyuan is true. The widget
 * factories, displayHeight, verifyBtn, status and declareVar are inherited from GDBaseActivity.
 * Only verifyBtn gets a listener here; the other protected buttons are exposed to subclasses.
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

public class DaiweiBaseWindow extends GDBaseActivity {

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
	protected Button zhuanpaiBtn;
	protected Button gotoBtn;
	protected Button arriveBtn;
	protected Button beginBtn;
	protected Button pauseAndRestoreBtn;
	protected Button completeBtn;
	protected Button outDataBtn;
	
	/**
	 * Shows the same long toast for every message it receives and ignores what, arg and obj, so a
	 * sender only needs to post any message to trigger it.
	 */
	protected Handler pd1Handler = new Handler() {
		public void handleMessage(Message msg) {
			Toast.makeText(DaiweiBaseWindow.this, "提交成功!", Toast.LENGTH_LONG).show();
			super.handleMessage(msg);
		}
		
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	/**
	 * Call this only after mainLayout is assigned, because the scroll view is added to it. It also
	 * creates tab, which createDetailTv and the coordinate rows write into, so neither can run
	 * first. The scroll view is added before the button rows, so those rows land below it in
	 * mainLayout.
	 */
	protected void addWindow(LinkedList<XunjianDetailKeyValue> listDetail, boolean isHaveDistance, String workid, String dzStr, String ksStr, String panseStr, String completeStr, boolean isZiyuan) {
		tab = new TableLayout(this);
		tab.setStretchAllColumns(true);
		ScrollView scrollView = createParentScrollLayout(tab, displayHeight);
		mainLayout.addView(scrollView);
		createWindow(listDetail, isHaveDistance, workid, dzStr, ksStr, panseStr, completeStr, isZiyuan);
	}
	
	/**
	 * Detail rows always go in first. When isZiyuan is false, the coordinate and distance rows are
	 * added before the buttons. Either way createHjBtn runs exactly once per call.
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
		// Adds one table row per entry, in list order. An empty list adds no rows, and a null list
		// throws NullPointerException at iterator().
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
		// Runs after the superclass teardown and overwrites the work number held by the inherited
		// declareVar with an empty string.
		declareVar.setWorkNo("");
	}

	/**
	 * 创建经纬度距离
	 */
	private void createLongtiLatiDistanceTV(boolean isHaveDistance, String workid, String dzStr, String ksStr, String panseStr, String completeStr){

		currentLongtitudeTV =  createItemT(getResources().getString(R.string.xunjiancurrentlongtitude));
		// getStringExtra returns null when the launching Intent lacks this extra, and that value
		// goes to createItem unchanged; the same holds for latitude and distance.
		currentLongtitudeTVT = createItem(getIntent().getStringExtra("longtitude"));
		tab.addView(createLinearLayoutItem(currentLongtitudeTV, currentLongtitudeTVT));
		
		currentLatitudeTV =  createItemT(getResources().getString(R.string.xunjiancurrentlatitude));
		currentLatitudeTVT = createItem(getIntent().getStringExtra("latitude"));
		tab.addView(createLinearLayoutItem(currentLatitudeTV, currentLatitudeTVT));
		
		distanceTVT = createItemT(getResources().getString(R.string.xunjiandistancce));
		distanceTV = createItem(getIntent().getStringExtra("distance"));
		// Kept in a local variable because only this row's visibility depends on isHaveDistance.
		LinearLayout ll = createLinearLayoutItem(distanceTVT, distanceTV);
		tab.addView(ll);
		if(!isHaveDistance){
			// INVISIBLE rather than GONE, so the hidden distance row still takes its height in the
			// table.
			ll.setVisibility(View.INVISIBLE);
		}
		else{
			ll.setVisibility(View.VISIBLE);
		}
		createHjBtn(workid, dzStr, ksStr, panseStr, completeStr);
	}
	
	private void createHjBtn(final String workid, String dzStr, String ksStr, String panseStr, String completeStr){
		/*************验证，接单，转派部分*******************/
		LinearLayout linearLayout1 = createBottomLayout();
		// verifyBtn is an inherited field, and it is the only button given a click listener in
		// this class.
		verifyBtn = createButtonHjItem("验证");
		verifyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// workid is captured when the listener is built, but status is read from the
				// inherited field at click time, so the dialog sees its value at that moment.
				showVerifyDialog(workid, status);
			}
		});
		linearLayout1.addView(verifyBtn);
		receiveBtn = createButtonHjItem("接单");
		linearLayout1.addView(receiveBtn);
		zhuanpaiBtn = createButtonHjItem("转派");
		linearLayout1.addView(zhuanpaiBtn);
		mainLayout.addView(linearLayout1);
		/*************出发，到达，开始部分*******************/
		LinearLayout linearLayout2 = createBottomLayout();
		gotoBtn = createButtonHjItem("出发");
		linearLayout2.addView(gotoBtn);
		// The arrive, begin, pause and complete labels come from the caller; the remaining labels
		// are fixed.
		arriveBtn = createButtonHjItem(dzStr);
		linearLayout2.addView(arriveBtn);
		beginBtn = createButtonHjItem(ksStr);
		linearLayout2.addView(beginBtn);
		mainLayout.addView(linearLayout2);
		/*************暂停，恢复，完工部分*******************/
		LinearLayout linearLayout3 = createBottomLayout();
		// Each branch fills the third row to three buttons, padding with invisible placeholders
		// that keep their space. For example, panseStr null with completeStr set gives completeBtn
		// plus two placeholders. When both are null there are three placeholders, and
		// pauseAndRestoreBtn and completeBtn are not assigned by this call.
		Button opAllocationBtn1 = null;
		if(panseStr!=null){
			pauseAndRestoreBtn = createButtonHjItem(panseStr);
			linearLayout3.addView(pauseAndRestoreBtn);
			completeBtn = createButtonHjItem(completeStr);
			linearLayout3.addView(completeBtn);
			opAllocationBtn1 = createButtonHjItem("占用空间1");
			opAllocationBtn1.setVisibility(View.INVISIBLE);
			linearLayout3.addView(opAllocationBtn1);
			
		}

		else if(completeStr!=null){
			completeBtn = createButtonHjItem(completeStr);
			linearLayout3.addView(completeBtn);
			opAllocationBtn1 = createButtonHjItem("占用空间1");
			opAllocationBtn1.setVisibility(View.INVISIBLE);
			linearLayout3.addView(opAllocationBtn1);
			Button opAllocationBtn2 = createButtonHjItem("占用空间2");
			opAllocationBtn2.setVisibility(View.INVISIBLE);
			linearLayout3.addView(opAllocationBtn2);
		}
		else{
			Button opAllocationBtn0 = createButtonHjItem("占用空间1");
			opAllocationBtn0.setVisibility(View.INVISIBLE);
			linearLayout3.addView(opAllocationBtn0);
			opAllocationBtn1 = createButtonHjItem("占用空间1");
			opAllocationBtn1.setVisibility(View.INVISIBLE);
			linearLayout3.addView(opAllocationBtn1);
			Button opAllocationBtn2 = createButtonHjItem("占用空间2");
			opAllocationBtn2.setVisibility(View.INVISIBLE);
			linearLayout3.addView(opAllocationBtn2);
		}
		mainLayout.addView(linearLayout3);
	}
	
	
}
