package com.caldanor.bss;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.CommanLocationTools;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.util.GpsUtil;
import com.caldanor.bss.util.TimerUtil;

import java.util.TimerTask;

//基类父类
public class GDBaseTwoActivity extends all {
	
	protected String status;//状态
	protected int displayWidth;//屏幕宽度
	protected int displayHeight;//屏幕高度
	protected DeclareVar declareVar;//全局变量
	protected String userid,username;//用户账号id和姓名
	protected SharedPreferences sp;
	protected String longtitude,latitude;//经度纬度
	protected int timeGPS;
	
	protected boolean isRecevie=false,isGoto=false,isArrive=false,isBegin=false,isComplete=false,isStart=false;//执行标志措施，用来标志执行更新的那个方法
	protected boolean isStartGPS=false,isFirst=false,isFirstGPS=false;
	protected boolean isRecevieGPS=false,isGotoGPS=false,isArriveGPS=false,isBeginGPS=false,isCompleteGPS=false;//是否获取GPS标志，在超时后使用网络
	protected boolean isPause=false;
	protected boolean isGpsGet=false;
	
	protected String cfTime,jdProTime,cfProTime;
	private String isNewInterface;
	protected static final String statusUnconfirmed="\u5f85\u786e\u8ba4\u6240\u5c5e";
	protected static String isZyGd="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sp=getSharedPreferences("config", Context.MODE_PRIVATE);
		timeGPS=sp.getInt("timegps", 10);
		declareVar=(DeclareVar)getApplication();
		userid=declareVar.getacountID();
		username=declareVar.getAccounts();
		displayWidth=CommonMethodsUtil.getScreenSizeW(GDBaseTwoActivity.this);//获取设备的宽度
		displayHeight=CommonMethodsUtil.getScreenSizeH(GDBaseTwoActivity.this)-45-CommonMethodsUtil.getStatusBarHeight(GDBaseTwoActivity.this)-25;//获取设备的高度,去掉Title的高度和标题栏的高度和按钮的高度
		initGPSLBSListener();
		CommonMethodsUtil.GPSIsOpen(GDBaseTwoActivity.this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		isPause=false;
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onPause() {
		isPause = true;
		super.onPause();
	}
	
	
	protected MyLocationListennerGPS mListennerGPS;
	protected LocationClient mLocClient;
	protected class MyLocationListennerGPS implements LocationListener {

		// 当位置改变时，回调此方法
		@Override
		public void onLocationChanged(Location location) {
			initLongtiLatiGPS(location);
		}
		@Override
		public void onProviderDisabled(String provider) { }
		@Override
		public void onProviderEnabled(String provider) { }
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) { }

	}// gps位置数据

	protected class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			initLongtiLatiLBS(location);
		}
		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}// lbs定位

	//初始化监听GPS
	protected void initGPSLBSListener() {
		mListennerGPS = new GDBaseTwoActivity.MyLocationListennerGPS();
		GpsUtil.getGps(GDBaseTwoActivity.this, 1000, mListennerGPS, "gps", declareVar);
		isStartGPS = true; isFirstGPS = true;
		toggleGPSLBSTask(false, false, false, false, false, true);
		showDialog(3);
		MyLocationListenner mListenner = new MyLocationListenner();
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(mListenner);
		if (!mLocClient.isStarted()) {
			mLocClient.start();
			mLocClient.setLocOption(CommanLocationTools.setLocationOptionAuto("bd09ll", "" + 1000));
			mLocClient.requestLocation();
		}
	}
	
	//初始化经纬度gps
	protected void initLongtiLatiGPS(Location location) {
		isGpsGet = true;
		if (isFirstGPS) {
			try { dismissDialog(3); } 
			catch (Exception e) { e.printStackTrace(); }
			isFirstGPS = false; isFirst = false;
			if (location.getLongitude() == Double.MIN_VALUE) {
				if (!isPause) Toast.makeText(this, "GPS经纬度获取失败!", Toast.LENGTH_SHORT).show();
				return;
			}
			Toast.makeText(this, "Gps获取成功!", Toast.LENGTH_SHORT).show();
		}
		if (location != null) {
			longtitude = location.getLongitude() + "";
			latitude = location.getLatitude() + "";
		}
	}// gps定位
	
	//初始化经纬度lbs
	protected void initLongtiLatiLBS(BDLocation location) {
		if (isFirst) {
			try { dismissDialog(3); } 
			catch (Exception e) { e.printStackTrace(); }
			isFirst = false;
			if (location == null || location.getLongitude() == Double.MIN_VALUE) {
				if (!isPause) Toast.makeText(this, "获取经纬度失败！", Toast.LENGTH_SHORT).show();
				return;
			}
			Toast.makeText(this, "GPS获取经纬度失败，系统使用LBS获取经纬度！",Toast.LENGTH_SHORT).show();
		}
		if (location != null) {
			longtitude = location.getLongitude() + "";
			latitude = location.getLatitude() + "";
		}
	}// lbs定位
	
	protected void toggleGPSLBSTask(final boolean isRe, final boolean isGo, final boolean isAr, final boolean isBe, final boolean isCo, final boolean isStar) {
		GpsUtil.getGps(GDBaseTwoActivity.this, 1000, mListennerGPS, "gps", declareVar);
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				if (!isGpsGet) {
					System.out.println("Gps获取失败，使用网络获取！");
					isFirst = true; isFirstGPS = false;
					if (isRe) { isRecevieGPS = false; isRecevie = true; }// 接单
					if (isGo) { isGotoGPS = false; isGoto = true; }// 前往
					if (isAr) { isArriveGPS = false;  isArrive = true;  }// 到达
					if (isBe) { isBeginGPS = false; isBegin = true;  }// 开始
					if (isCo) { isCompleteGPS = false; isComplete = true; }// 完成
					if (isStar) { isStartGPS = false; isStart = true;}// 启动
				} else System.out.println("Gps获取成功！");
				isGpsGet = false;
			}
		};
		TimerUtil.timerGetGps(task, timeGPS * 1000);
	}// 判断gps是否正常

	protected void toggleGPSLBSTask(final boolean isRe, final boolean isGo, final boolean isAr, final boolean isBe, final boolean isCo) {
		toggleGPSLBSTask(isRe, isGo, isAr, isBe, isCo, true);
	}

	//创建对话框
	@Override
	protected Dialog onCreateDialog(int id) {
		ProgressDialog progressDialog = null;
		switch (id) {
			case 1:
				progressDialog = ProgressDialog.show(GDBaseTwoActivity.this, "提示", "数据加载中...", true, true);
				break;
			case 2:
				progressDialog = ProgressDialog.show(GDBaseTwoActivity.this, "提示", "数据提交中...", true, true);
				break;
			case 3:
				progressDialog = ProgressDialog.show(GDBaseTwoActivity.this, "提示", "定位中...", true, true);
				break;
			case 4:
				progressDialog = ProgressDialog.show(GDBaseTwoActivity.this, "提示", "提交中...", true, true);
				break;
			case 5:
				progressDialog = ProgressDialog.show(GDBaseTwoActivity.this, "提示", "加载中...", true, true);
				break;
			case 6:
				progressDialog = ProgressDialog.show(GDBaseTwoActivity.this, "提示", "状态修改中...", true, true);
				break;
		}
		return progressDialog;
	}

	//提交数据
	public void submitData(){}

	//提交数据
	public void submitDataHJ(){}

	//提交数据
	public void submitData(String gxOrderNo){}

	//提交数据
	public void submitDataHJ(String gxOrderNo){}

	@Override
	protected void onDestroy() {
		declareVar.setWorkNo("");
		if (mLocClient != null && mLocClient.isStarted()) 
			mLocClient.stop();
		GpsUtil.removeListener(mListennerGPS);
		TimerUtil.cancelTimer();
		super.onDestroy();
	}

}
