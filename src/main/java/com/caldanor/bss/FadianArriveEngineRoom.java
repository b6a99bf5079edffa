/*
 * Builds, in code, a screen where a power-generation job records its arrival at, or completion in,
 * an equipment room. It shows the order details parsed from the detailStr JSON, the current
 * coordinates and, in the "arrive" phase, the chosen oil machine. The huanJie extra picks the
 * phase, which sets which of the oil and photo buttons start enabled and what initBackOper checks
 * before returning RESULT_OK. Location updates from the base class arrive in the two
 * disableBtnAndInit overrides, which fill the coordinate rows. The oil chooser returns its pick
 * under request 5000.
 */
package com.caldanor.bss;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.caldanor.bss.common.OilMacKeyValue;
import com.caldanor.bss.common.XunjianDetailKeyValue;
import com.caldanor.bss.controlList.FadianListDetailInfo;
import com.caldanor.bss.gdmanager.db.GdManagerDbHelper;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.LinkedList;

/** 发电到达机房
 * 
 */
public class FadianArriveEngineRoom extends BaseRoom {
		private Button reGetGPSBtn;
		private Button reGetLBSBtn;
		private Button getOilBtn;
		/** 显示经度名称 **/
		private TextView currentLongtitudeTVT;
		/** 显示经度 **/
		private TextView currentLongtitudeTV;
		/** 显示纬度名称 **/
		private TextView currentLatitudeTVT;
		/** 显示纬度 **/
		private TextView currentLatitudeTV;
		/**
		 * Opened in onCreate and closed in onDestroy; used only to load the configured oil
		 * machines.
		 */
		private GdManagerDbHelper gdManagerDbHelper;
		/**显示油机名称标题*/
		private TextView oilT;
		/**显示油机名称*/
		private TextView oil;
		
		/** 退出 **/
		private Button backBtn;
		/** 获取图片 **/
		private Button getPhotoBtn;
		private String detailStr;
		private FadianListDetailInfo fadianListDetailInfo;
		
		/**
		 * title的返回，退出，title的按钮
		 */
		private Button allbackBtn;
		private Button allquitBtn;
		private TextView alltitleTv;
		
		/**
		 * Phase of the job, compared with "arrive" and "complete"; any other value skips the
		 * phase-specific setup and checks.
		 */
		private String huanJie;
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			
			//注册广播
			registerBoradcastReceiver();
			
			gdManagerDbHelper = new GdManagerDbHelper(this);
			gdManagerDbHelper.open();
			
			detailStr = getIntent().getStringExtra("detailStr");
			huanJie = getIntent().getStringExtra("huanJie");
			LinearLayout mainLayout = createMainLayout();
			setContentView(mainLayout);// 设置为Main的layout设置为新的layout对象
			//初始化title
			allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv, "工单详情",true);
			allbackBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					setResult(RESULT_CANCELED);
					finish();
				}
			});
			// Gson maps detailStr straight into FadianListDetailInfo; on a syntax error the field
			// stays null.
			Type typelist = new TypeToken<FadianListDetailInfo>(){}.getType();
			Gson gson = new Gson();
			try {
				fadianListDetailInfo = gson.fromJson(detailStr, typelist);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			
			TableLayout tab = new TableLayout(this);  
			tab.setStretchAllColumns(true); // 设置所有列可以被拉伸       
			ScrollView scrollView = createParentScrollLayout(tab,displayHeight);
			mainLayout.addView(scrollView);
			try {
				// A null fadianListDetailInfo or detail list throws here and is caught, so the
				// screen still opens with no detail rows.
				for (XunjianDetailKeyValue xdkv : fadianListDetailInfo.getDetaillist()) {
					tab.addView(createDetailItem(xdkv));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			currentLongtitudeTVT = createItemT(getResources().getString(R.string.xunjiancurrentlongtitude));
			// Starting coordinates come from intent extras and are replaced when a new fix arrives
			// through disableBtnAndInit.
			currentLongtitudeTV = createItem(getIntent().getStringExtra("longtitude"));
			tab.addView(createLinearLayoutItem(currentLongtitudeTVT, currentLongtitudeTV));
			
			currentLatitudeTVT = createItemT(getResources().getString(R.string.xunjiancurrentlatitude));
			currentLatitudeTV = createItem(getIntent().getStringExtra("latitude"));
			tab.addView(createLinearLayoutItem(currentLatitudeTVT, currentLatitudeTV));
			// oil is created only here, so it is null outside the "arrive" phase.
			if(huanJie.equals("arrive")){
				oilT = createItemT("油机名称：");
				oil = createItem("");	
				tab.addView(createLinearLayoutItem(oilT, oil));
			}
			
			LinearLayout linearLayout2 = createBottomLayout();
			
			reGetGPSBtn = createButtonHjItem(getResources().getString(R.string.xunjianregetgps));
			reGetLBSBtn = createButtonHjItem(getResources().getString(R.string.xunjianregetlbs));
			getOilBtn = createButtonHjItem("选择油机");
			
			linearLayout2.addView(reGetGPSBtn);
			linearLayout2.addView(reGetLBSBtn);
			linearLayout2.addView(getOilBtn);
			mainLayout.addView(linearLayout2);
			
			LinearLayout relativechildLayout = createBottomLayout();
			
			getPhotoBtn = createButtonHjItem(getResources().getString(R.string.xunjiangetphoto));
			backBtn = createButtonHjItem("返回");
			// Invisible rather than gone, so it still takes up room and this row has three entries
			// like the row above it.
			Button btn = createButtonHjItem("返回");
			btn.setVisibility(View.INVISIBLE);
			relativechildLayout.addView(getPhotoBtn);
			relativechildLayout.addView(backBtn);
			relativechildLayout.addView(btn);
			mainLayout.addView(relativechildLayout);
			
			initContollerListener();
			
			// Arrival needs an oil machine chosen before photos; completion skips the chooser and
			// allows photos at once.
			if(huanJie.equals("arrive")){
				getOilBtn.setEnabled(true);
				getPhotoBtn.setEnabled(false);
			}else if(huanJie.equals("complete")){
				getOilBtn.setEnabled(false);
				getPhotoBtn.setEnabled(true);
			}
			
		}

		private void initContollerListener() {
			
			getPhotoBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// A photo is allowed only after the shared declareVar holds a location result.
					if (declareVar.getIsGps() == null) {
						Toast.makeText(FadianArriveEngineRoom.this, "经纬度尚未获取到，请先获取经纬度！",
								Toast.LENGTH_LONG).show();
					} else {
						Intent getImageByCamera = new Intent(
								FadianArriveEngineRoom.this, CamraActivity.class);
						getImageByCamera.putExtra("source", "arrive");
						startActivityForResult(getImageByCamera, 100);
					}
				}
			});
			
			backBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					setResult(RESULT_CANCELED);
					finish();
				}
			});
			
			getOilBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					LinkedList<OilMacKeyValue> oilListInfo = gdManagerDbHelper
							.inqueryOilInfo();
					// The chooser opens when the query returns null or more than one machine; a
					// list of zero or one entry shows the "no machine configured" toast instead.
					if (oilListInfo == null || oilListInfo.size() > 1) {
						Intent it = new Intent();

						// Photo is enabled before the chooser returns; onActivityResult turns it
						// off again if "未知" is picked.
						getPhotoBtn.setEnabled(true);

						it.setClass(FadianArriveEngineRoom.this,
								OileMachineActivity.class);
						startActivityForResult(it, 5000);
					} else {
						Toast.makeText(FadianArriveEngineRoom.this,
								"当前没有配置油机，请与服务器端管理员联系", Toast.LENGTH_LONG)
								.show();
					}

				}
			});
			
			reGetLBSBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					showDialog(0);
					// Shows the progress dialog and sets the inherited isStart flag for a
					// network-based fix.
					isStart = true;
				}
			});
			
			reGetGPSBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// GPS is restarted only when isGPSOpen() returns true; otherwise nothing
					// happens.
					if (isGPSOpen()) {
						isStartGPS = true;
						toggleGPSLBSTask(true);
						showDialog(0);
					}
				}
			});
		}
		
		protected void enableBtn() {
			super.enableBtn();
			// Lets the user request a new GPS or network fix again.
			reGetGPSBtn.setClickable(true);
			reGetGPSBtn.setEnabled(true);
			reGetLBSBtn.setClickable(true);
			reGetLBSBtn.setEnabled(true);
		}

		
		
		
		/**
		 * 父类方法的重写
		 */
		protected void disableBtnAndInit(Location location) {
			super.disableBtnAndInit(location);
			// After a successful fix both re-fetch buttons are locked so the recorded position is
			// not replaced.
			if(isSuccess){
				reGetGPSBtn.setClickable(false);
				reGetGPSBtn.setEnabled(false);
				reGetLBSBtn.setClickable(false);
				reGetLBSBtn.setEnabled(false);
			}
			// Double.MIN_VALUE marks a failed fix, shown as "获取失败" in both rows.
			if(location.getLatitude() == Double.MIN_VALUE){
				currentLatitudeTV.setText("获取失败");
				currentLongtitudeTV.setText("获取失败");
			}else{
				// Rounded half-up to two places: 31.23456 becomes 31.23 and 121.4751 becomes
				// 121.48; since the double is printed, 31.20 shows as "31.2".
				BigDecimal bg = new BigDecimal(location.getLatitude());
				double lati1 = bg.setScale(2,
						BigDecimal.ROUND_HALF_UP).doubleValue();
				BigDecimal bg1 = new BigDecimal(location.getLongitude());
				double longti1 = bg1.setScale(2,
						BigDecimal.ROUND_HALF_UP).doubleValue();
				
				String lati = lati1 + "";
				String longti = longti1 + "";
				
				currentLatitudeTV.setText(lati);
				currentLongtitudeTV.setText(longti);
			}
		}
		
		/**
		 * 父类方法的重写
		 */
		protected void disableBtnAndInit(BDLocation location) {
			super.disableBtnAndInit(location);
			if(isSuccess){
				reGetGPSBtn.setClickable(false);
				reGetGPSBtn.setEnabled(false);
				reGetLBSBtn.setClickable(false);
				reGetLBSBtn.setEnabled(false);
			}
			// Same handling as the Location overload, for fixes from the Baidu location SDK.
			if(location.getLatitude() == Double.MIN_VALUE){
				currentLatitudeTV.setText("获取失败");
				currentLongtitudeTV.setText("获取失败");
			}else{
				BigDecimal bg = new BigDecimal(location.getLatitude());
				double lati1 = bg.setScale(2,
						BigDecimal.ROUND_HALF_UP).doubleValue();
				BigDecimal bg1 = new BigDecimal(location.getLongitude());
				double longti1 = bg1.setScale(2,
						BigDecimal.ROUND_HALF_UP).doubleValue();
				
				String lati = lati1 + "";
				String longti = longti1 + "";
				
				currentLatitudeTV.setText(lati);
				currentLongtitudeTV.setText(longti);
			}
		}
		
		/**
		 * 重写父类的initBackOper()方法
		 */
		protected void initBackOper() {
			// Arrival requires an oil machine id, a photo and its time in declareVar; completion
			// requires the second photo and its time. A failed check shows a toast and keeps the
			// screen open.
			if(huanJie.equals("arrive")){
				if (declareVar.getOidId() == null) {
					Toast.makeText(FadianArriveEngineRoom.this, "请先选择油机", Toast.LENGTH_LONG)
							.show();
					return;
				} else if (declareVar.getPhoto() == null
						|| declareVar.getPhototime() == null) {
					Toast.makeText(FadianArriveEngineRoom.this, "请先拍照", Toast.LENGTH_LONG)
							.show();
					return;
				}
			}else if(huanJie.equals("complete")){
				if (declareVar.getPhoto2() == null
						|| declareVar.getPhotoTime2() == null) {
					Toast.makeText(FadianArriveEngineRoom.this, "请先拍照", Toast.LENGTH_LONG)
							.show();
					return;
				}
			}
			
			
			// RESULT_OK is returned only after the phase checks pass.
			setResult(RESULT_OK);
			finish();
		}
		
		/**
		 * 重写基类的onActivityResult方法，取得选择的油机名字
		 */
		protected void onActivityResult(int requestCode, int resultCode,
				Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Only the oil chooser's OK result is handled; picking "未知" disables photos so the
			// arrival cannot be completed.
			if (resultCode == RESULT_OK && requestCode == 5000) {
				String oilName = data.getStringExtra("oilName");
				oil.setText(oilName);
				if (oilName != null) {
					if(oilName.equals("未知")){
						getPhotoBtn.setEnabled(false);
					}
				}
			}
		}

			
		protected void onDestroy() {
			super.onDestroy();
			// Closes the database helper opened in onCreate.
			gdManagerDbHelper.close();
		}
}
