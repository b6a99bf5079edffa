/*
 * Shows the details of a work order, passed in as JSON, and lets the user refresh their location
 * and take a photo before returning to the caller. onCreate parses detailStr with Gson and adds
 * one table row per key-value entry, plus longitude and latitude rows filled from intent extras.
 * It also adds GPS, LBS and photo buttons at the bottom. BaseRoom does the location work; the
 * overrides of enableBtn and disableBtnAndInit here switch the two location buttons and show the
 * rounded coordinates. For the "arrive" and "complete" stages, initBackOper returns RESULT_OK only
 * after the matching photo and time are set in declareVar.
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
import com.caldanor.bss.common.XunJianListDetailInfo;
import com.caldanor.bss.common.XunjianDetailKeyValue;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.Iterator;

/**
 * 到达工单详细
 *
 */
public class ArriveEngineRoom extends BaseRoom {
	private String detailStr;
	private TextView alltitleTv;
	private Button allquitBtn,allbackBtn;
	private Button reGetLBSBtn, reGetGPSBtn, getPhotoBtn;
	private XunJianListDetailInfo xunJianListDetailInfo;
	private TextView currentLongtitudeTVT,currentLongtitudeTV,currentLatitudeTVT,currentLatitudeTV;
	private String huanJie;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// huanJie selects which photo fields initBackOper checks.
		detailStr = getIntent().getStringExtra("detailStr");
		huanJie = getIntent().getStringExtra("huanJie");
		LinearLayout LL1 = createMainLayout();
		setContentView(LL1);
		// initTitle's return value is assigned because passing the field by value cannot set it;
		// the listener below needs that returned button.
		allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv, "工单详情",
				true);
		allbackBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		Type typelist = new TypeToken<XunJianListDetailInfo>() {
		}.getType();
		Gson gson = new Gson();
		try {
			// Malformed JSON leaves the details null; the loop below then throws, and its catch
			// swallows the error, so the page still shows the location rows and buttons but no
			// detail rows.
			xunJianListDetailInfo = gson.fromJson(detailStr, typelist);
		} catch (JsonSyntaxException e1) {
			xunJianListDetailInfo = null;
			e1.printStackTrace();
		}

		// 下方动态区域
		TableLayout tab = new TableLayout(this);
		tab.setStretchAllColumns(true);

		// 动态区域滚动支持
		ScrollView scrollView = createParentScrollLayout(tab, displayHeight);
		LL1.addView(scrollView);
		try {
			Iterator<XunjianDetailKeyValue> it = xunJianListDetailInfo.getList().iterator();
			while (it.hasNext()) {
				XunjianDetailKeyValue xdkv = it.next();
				tab.addView(createDetailItem(xdkv));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		currentLongtitudeTVT = createItemT(getResources().getString(
				R.string.xunjiancurrentlongtitude));
		// Starts with the coordinates given by the caller; disableBtnAndInit overwrites them when
		// a new location result arrives.
		currentLongtitudeTV = createItem(getIntent().getStringExtra(
				"longtitude"));
		tab.addView(createLinearLayoutItem(currentLongtitudeTVT,
				currentLongtitudeTV));
		
		currentLatitudeTVT = createItemT(getResources().getString(
				R.string.xunjiancurrentlatitude));
		currentLatitudeTV = createItem(getIntent().getStringExtra("latitude"));
		tab.addView(createLinearLayoutItem(currentLatitudeTVT,
				currentLatitudeTV));

		// 底部按钮
		LinearLayout ll2 = createBottomLayout();

		reGetGPSBtn = createButtonHjItem(getResources().getString(
				R.string.xunjianregetgps));
		reGetLBSBtn = createButtonHjItem(getResources().getString(
				R.string.xunjianregetlbs));
		getPhotoBtn = createButtonHjItem(getResources().getString(
				R.string.xunjiangetphoto));// 拍照

		ll2.addView(reGetGPSBtn);
		ll2.addView(reGetLBSBtn);
		ll2.addView(getPhotoBtn);
		LL1.addView(ll2);
		initContollerListener();
	}

	private void initContollerListener() {
		getPhotoBtn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {

				// A photo is refused until declareVar's isGps value is non-null. The camera is
				// opened with source "arrive" and request code 100.
				if (declareVar.getIsGps() == null) {
					Toast.makeText(ArriveEngineRoom.this, "经纬度尚未获取到，请先获取经纬度！", Toast.LENGTH_LONG).show();
				} else {
					Intent getImageByCamera = new Intent(
							ArriveEngineRoom.this, CamraActivity.class);
					getImageByCamera.putExtra("source", "arrive");
					startActivityForResult(getImageByCamera, 100);
				}
			}
		});
		reGetLBSBtn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// isStart and isStartGPS are flags read by BaseRoom; each is set before
				// showDialog(0). The GPS button does nothing unless isGPSOpen returns true.
				isStart = true;
				showDialog(0);
			}
		});
		reGetGPSBtn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				if (isGPSOpen()) {
					isStartGPS = true;
					toggleGPSLBSTask(true);
					showDialog(0);
				}
			}
		});
	}

	@Override
	protected void enableBtn() {
		super.enableBtn();
		reGetGPSBtn.setClickable(true);
		reGetGPSBtn.setEnabled(true);
		reGetLBSBtn.setClickable(true);
		reGetLBSBtn.setEnabled(true);
	}

	@Override
	protected void disableBtnAndInit(Location location) {
		super.disableBtnAndInit(location);
		// Buttons are disabled only when BaseRoom's isSuccess is true, but the coordinate text is
		// updated either way.
		if (isSuccess) {
			reGetGPSBtn.setClickable(false);
			reGetGPSBtn.setEnabled(false);
			reGetLBSBtn.setClickable(false);
			reGetLBSBtn.setEnabled(false);
		}
		// A latitude equal to Double.MIN_VALUE marks a failed fix, and both fields then show the
		// failure text.
		if (location.getLatitude() == Double.MIN_VALUE) {
			currentLatitudeTV.setText("获取失败");
			currentLongtitudeTV.setText("获取失败");
		}else {
			// Rounds half-up to two decimals, e.g. 121.4751 becomes 121.48. Converting back to
			// double drops trailing zeros, so 30.10 shows as "30.1".
			BigDecimal bg = new BigDecimal(location.getLatitude());
			double lati1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			BigDecimal bg1 = new BigDecimal(location.getLongitude());
			double longti1 = bg1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			String lati = lati1+"";
			String longti = longti1+"";
			currentLatitudeTV.setText(lati);
			currentLongtitudeTV.setText(longti);
		}
		
	}
	
	@Override
	protected void disableBtnAndInit(BDLocation location) {
		// Same handling as the Location overload, applied to a Baidu location result.
		super.disableBtnAndInit(location);
		if (isSuccess) {
			reGetGPSBtn.setClickable(false);
			reGetGPSBtn.setEnabled(false);
			reGetLBSBtn.setClickable(false);
			reGetLBSBtn.setEnabled(false);
		}
		if (location.getLatitude() == Double.MIN_VALUE) {
			currentLatitudeTV.setText("获取失败");
			currentLongtitudeTV.setText("获取失败");
		}else {
			BigDecimal bg = new BigDecimal(location.getLatitude());
			double lati1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			BigDecimal bg1 = new BigDecimal(location.getLongitude());
			double longti1 = bg1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			String lati = lati1+"";
			String longti = longti1+"";
			currentLatitudeTV.setText(lati);
			currentLongtitudeTV.setText(longti);
		}
		
	}

	@Override
	protected void initBackOper() {
		
		// Only "arrive" and "complete" are checked; any other stage skips the photo check and
		// returns RESULT_OK directly.
		if (huanJie.equals("arrive")) {
			if (declareVar.getPhoto() == null
					|| declareVar.getPhototime() == null) {
				Toast.makeText(this, "请先拍照", Toast.LENGTH_LONG).show();
				return;
			}
		}else if (huanJie.equals("complete")) {
			if (declareVar.getPhoto2() == null
					|| declareVar.getPhotoTime2() == null) {
				Toast.makeText(this, "请先拍照", Toast.LENGTH_LONG).show();
				return;
			}
		}
		
		Intent it = new Intent();
		// RESULT_OK is returned only after the photo check passes; the back button returns
		// RESULT_CANCELED.
		setResult(RESULT_OK, it);
		finish();
	}

}
