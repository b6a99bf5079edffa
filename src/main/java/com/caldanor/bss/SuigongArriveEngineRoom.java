/*
 * Shows a work order's details, parsed from the detailStr JSON extra, as table rows, with the
 * current latitude and longitude below them. Buttons let the user relocate by GPS or by the LBS
 * service, and take a photo. Location results come in through the two disableBtnAndInit overrides,
 * which update the coordinate rows and lock the relocate buttons once the base class reports
 * success. initBackOper checks the photo for the arrive and complete stages named by huanJie in
 * declareVar before finishing with RESULT_OK, while the title's back button always cancels.
 */
package com.caldanor.bss;

import android.app.Activity;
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
import com.caldanor.bss.common.XunjianDetailKeyValue;
import com.caldanor.bss.controlList.SuigongListDetailInfo;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.LinkedList;

/**
 *	随工上到现场
 */
public class SuigongArriveEngineRoom extends BaseRoom {

	private Button allbackBtn;
	private Button allquitBtn;
	private TextView alltitleTv;
	
	private String detailStr;
	private SuigongListDetailInfo xunJianListDetailInfo;
	private Button reGetGPSBtn;
	private Button reGetLBSBtn;
	private Button getPhotoBtn;
	private TextView currentLongtitudeTVT;
	private TextView currentLongtitudeTV;
	private TextView currentLatitudeTVT;
	private TextView currentLatitudeTV;
	/**
	 * initBackOper calls equals on this value, so the caller must supply the huanJie extra.
	 */
	private String huanJie; //环节
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		detailStr = getIntent().getStringExtra("detailStr");
		huanJie = getIntent().getStringExtra("huanJie");
		LinearLayout mainLayout = createMainLayout();
		setContentView(mainLayout);
		//初始化标题栏
		allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv, "工单详情", true);
		allbackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(Activity.RESULT_CANCELED);
				finish();
			}
		});
		//工单详情
		Type typelist = new TypeToken<SuigongListDetailInfo>() {}.getType();
		Gson gson = new Gson();
		try {
			// Malformed JSON leaves the detail object null.
			xunJianListDetailInfo = gson.fromJson(detailStr, typelist);
		}  catch (JsonSyntaxException e) {
			xunJianListDetailInfo = null;
			e.printStackTrace();
		}
		TableLayout tab = new TableLayout(this);
		tab.setStretchAllColumns(true);
		ScrollView scrollView = createParentScrollLayout(tab,this.displayHeight);
		mainLayout.addView(scrollView);
		//工单列表加载
		LinkedList<XunjianDetailKeyValue> listDetail = null;
		// If parsing failed, getDetaillist throws and listDetail stays null. The loop then throws
		// too, so the table gets only the coordinate rows below.
		try {
			listDetail = xunJianListDetailInfo.getDetaillist();
		}  catch (Exception e) {
			e.printStackTrace();
		}
		try {
			for (XunjianDetailKeyValue xdkv : listDetail) {
				tab.addView(createDetailItem(xdkv));
			}
		}  catch (Exception e) {
			e.printStackTrace();
		}
		//当前经度
		currentLongtitudeTVT = createItemT(getResources().getString(R.string.xunjiancurrentlongtitude));
		// Starts from the longtitude and latitude extras; the disableBtnAndInit overrides replace
		// these texts.
		currentLongtitudeTV = createItem(getIntent().getStringExtra("longtitude"));
		tab.addView(createLinearLayoutItem(currentLongtitudeTVT,currentLongtitudeTV));
		//当前纬度
		currentLatitudeTVT = createItemT(getResources().getString(R.string.xunjiancurrentlatitude));
		currentLatitudeTV = createItem(getIntent().getStringExtra("latitude"));
		tab.addView(createLinearLayoutItem(currentLatitudeTVT,currentLatitudeTV));
		//按钮布局
		LinearLayout linearLayout = createBottomLayout();
		reGetGPSBtn = createButtonHjItem(getResources().getString(R.string.xunjianregetgps));
		reGetLBSBtn = createButtonHjItem(getResources().getString(R.string.xunjianregetlbs));
		getPhotoBtn = createButtonHjItem(getResources().getString(R.string.xunjiangetphoto));
	    //启用GPS
		linearLayout.addView(reGetGPSBtn);
		//启用LBS
		linearLayout.addView(reGetLBSBtn);
		//拍照
			linearLayout.addView(getPhotoBtn);			
		mainLayout.addView(linearLayout);
		// Must run after the three buttons above are created, since it attaches their listeners.
		initContollerListener();
	}
	
	/**
	 * 初始化控制事件监听
	 */
	private void initContollerListener() {
		//进入拍照界面
		getPhotoBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The camera opens only once declareVar.getIsGps() is non-null; its result comes
				// back with request code 100.
				if(declareVar.getIsGps()==null){
					Toast.makeText(SuigongArriveEngineRoom.this, "经纬度尚未获取到，请先获取经纬度！", Toast.LENGTH_LONG).show();
				}else{
					Intent getImageByCamera = new Intent(SuigongArriveEngineRoom.this,CamraActivity.class);
					getImageByCamera.putExtra("source", "arrive");
					startActivityForResult(getImageByCamera, 100);
				}
			}
		});
		//GPS_LBS重新定位
		reGetLBSBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sets the base class's isStart flag and shows dialog 0.
				isStart = true;
				showDialog(0);
			}
		});
		reGetGPSBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing happens when isGPSOpen returns false.
				if(isGPSOpen()){
					isStartGPS = true;
					toggleGPSLBSTask(true);
					showDialog(0);
				}
			}
		});
		
	}
	
	/**
	 * 启用按钮
	 */
	@Override
	protected void enableBtn() {
		super.enableBtn();
		// Undoes the lock that disableBtnAndInit applies on success.
		reGetGPSBtn.setClickable(true);
		reGetGPSBtn.setEnabled(true);
		reGetLBSBtn.setClickable(true);
		reGetLBSBtn.setEnabled(true);
	}
	
	/**
	 * 页面中用于显示GPS返回结果的方法
	 */
	@Override
	protected void disableBtnAndInit(Location location) {
		super.disableBtnAndInit(location);
		// Only a successful fix locks the relocate buttons; after a failure they stay enabled.
		if(isSuccess){
			reGetGPSBtn.setClickable(false);
			reGetGPSBtn.setEnabled(false);
			reGetLBSBtn.setClickable(false);
			reGetLBSBtn.setEnabled(false);
		}
		// Double.MIN_VALUE as latitude marks a failed fix, and 获取失败 is shown in both rows.
		if(location.getLatitude()==Double.MIN_VALUE){
			currentLatitudeTV.setText("获取失败");
			currentLongtitudeTV.setText("获取失败");
		}else{
			// Rounds each coordinate to two decimals, half up, through BigDecimal; for example
			// 31.2367 becomes 31.24 and 121.4749 becomes 121.47.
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
	
	/**
	 * 页面中用于显示LBS返回结果的方法
	 */
	@Override
	protected void disableBtnAndInit(BDLocation location) {
		// Same handling as the Location overload above, for the LBS result type.
		super.disableBtnAndInit(location);
		if(isSuccess){
			reGetGPSBtn.setClickable(false);
			reGetGPSBtn.setEnabled(false);
			reGetLBSBtn.setClickable(false);
			reGetLBSBtn.setEnabled(false);
		}
		if(location.getLatitude()==Double.MIN_VALUE){
			currentLatitudeTV.setText("获取失败");
			currentLongtitudeTV.setText("获取失败");
		}else{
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
	
	/**
	 * 页面内部逻辑
	 */
	@Override
	protected void initBackOper() {
		// arrive needs photo and phototime, complete needs photo2 and its time, and any other
		// stage finishes without a photo check.
		if(huanJie.equals("arrive")){
			if(declareVar.getPhoto()==null||declareVar.getPhototime()==null){
				Toast.makeText(this, "请先拍照", Toast.LENGTH_LONG).show();
			}else{
				setResult(Activity.RESULT_OK);
				finish();
			}
		}else if(huanJie.equals("complete")){
			if(declareVar.getPhoto2()==null||declareVar.getPhotoTime2()==null){
				Toast.makeText(this, "请先拍照", Toast.LENGTH_LONG).show();
			}else{
				setResult(Activity.RESULT_OK);
				finish();
			}
		}else{
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

}
