/*
 * Locates the device for screens built on this activity: onCreate clears the location and
 * attachment values held in the DeclareVar application object, starts a GPS listener and a Baidu
 * LocationClient, and shows a "locating" progress dialog. Three flags decide which source may
 * record a result. The first GPS fix while isStartGPS is set wins, and a Baidu result is accepted
 * only after the user agrees, through a timer-driven prompt, to fall back to LBS. Accepted
 * coordinates and a timestamp go into DeclareVar through the disableBtnAndInit overloads, and
 * onDestroy stops both sources, the timer and the broadcast receiver.
 */
package com.caldanor.bss;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.CommanLocationTools;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.util.GpsUtil;
import com.caldanor.bss.util.TimerUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimerTask;

public class BaseRoom extends all {

	/**
	 * Application object cast to DeclareVar; it receives the accepted coordinates and is cleared
	 * on each create.
	 */
	protected DeclareVar declareVar;

	protected  LocationClient mLocClient;
	protected  MyLocationListennerGPS mListennerGPS;
	protected String latitude;
	protected String longtitude;

	/**
	 * Baidu longitude as text, set only by the BDLocation overload of disableBtnAndInit.
	 */
	protected String lbsLongtitude;

	protected String lbsLatitude;

	/**
	 * Set by any non-null GPS fix and reset at the end of each timer run, so the task can tell
	 * whether a fix arrived since the previous run.
	 */
	protected boolean isGpsGet = false;

	/**
	 * True only after the user accepts the LBS fallback; initLongtiLatiLBS drops results while it
	 * is false and clears it after taking one.
	 */
	protected boolean isStart = false;

	/**
	 * True while the first GPS fix is awaited; cleared once a fix is taken or the user answers the
	 * fallback prompt.
	 */
	protected boolean isStartGPS = false;

	protected SharedPreferences sp;

	/**
	 * Seconds to wait before checking for a GPS fix, read from the "timegps" preference with a
	 * default of 10.
	 */
	protected int timeGPS;
	

	// 计算屏幕的宽高px
	protected int displayWidth;
	protected int displayHeight;

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		sp = getSharedPreferences("config", MODE_PRIVATE);
		timeGPS = sp.getInt("timegps", 10);
		declareVar = (DeclareVar) getApplication();

		displayWidth = CommonMethodsUtil.getScreenSizeW(this);
		displayHeight = CommonMethodsUtil.getScreenSizeH(this);
		// Runs before initGPSLBSListener so stale values are cleared before a new fix writes into
		// DeclareVar.
		initAppV(); // 初始化程序变量
		initGPSLBSListener();// 初始化GPS和百度LBS组件

		// Paired with unregisterReceiver in onDestroy.
		registerBoradcastReceiver();
	}

	/** 返回时进行的操作 由子类继承完成其逻辑处理 **/
	protected void initBackOper() {

	};

	/** 程序变量初始化 **/
	protected void initAppV() {
		declareVar = (DeclareVar) getApplication();

		declareVar.setAttachName(null);
		declareVar.setAttachPath(null);
		declareVar.setPhoto2(null);
		declareVar.setPhotoTime2(null);
		declareVar.setPhoto(null);
		declareVar.setPhototime(null);
		declareVar.setRecordName(null);
		declareVar.setRecordPath(null);
		declareVar.setLongtitude(null);
		declareVar.setLatitude(null);
		declareVar.setIsGps(null);
		declareVar.setLbsTime2(null);
		declareVar.setLbsLatitude(null);
		declareVar.setLbsLongtitude(null);

		declareVar.setOidId(null);

	}

	/** 设置相关按钮状态 由子类继承完成其逻辑处理 **/
	protected void enableBtn() {
	}

	/**
	 * Text "true" or "false" naming which source supplied the last stored coordinates.
	 */
	protected String isGps = "false";

	/**
	 * False when the accepted fix reported a longitude of Double.MIN_VALUE; the coordinates are
	 * stored either way.
	 */
	protected boolean isSuccess = true;

	/**
	 * 将gps经纬度和时间保存到全局变量
	 */
	protected void disableBtnAndInit(Location gps) {
		// Stamps the time as yyyy-MM-dd HH:mm:ss, stores the GPS pair and blanks the LBS pair to
		// empty strings, so DeclareVar holds coordinates from one source only.
		Date date = new Date();
		@SuppressWarnings("static-access")
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateS = sdf.format(date);
		declareVar.setLbsTime2(dateS);

		longtitude = String.valueOf(gps.getLongitude());
		latitude = String.valueOf(gps.getLatitude());
		isGps = "true";
		declareVar.setLongtitude(longtitude);
		declareVar.setLatitude(latitude);
		declareVar.setIsGps("true");
		declareVar.setLbsLatitude("");
		declareVar.setLbsLongtitude("");

	}

	/**
	 * 将百度经纬度和时间保存到全局变量
	 */
	protected void disableBtnAndInit(BDLocation location) {

		// Mirror of the GPS overload: the GPS pair is blanked, the LBS pair is stored and IsGps
		// becomes "false".
		Date date = new Date();
		@SuppressWarnings("static-access")
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateS = sdf.format(date);
		declareVar.setLbsTime2(dateS);
		declareVar.setLongtitude("");
		declareVar.setLatitude("");
		declareVar.setIsGps("false");
		lbsLongtitude = String.valueOf(location.getLongitude());
		lbsLatitude = String.valueOf(location.getLatitude());

		isGps = "false";
		declareVar.setLbsLatitude(lbsLatitude);
		declareVar.setLbsLongtitude(lbsLongtitude);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back sets RESULT_CANCELED and finishes, but the event is still passed to super
		// afterwards.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

			this.setResult(RESULT_CANCELED);

			this.finish();

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// Only a RESULT_OK return for request code 100 runs initBackOper; all results still
			// reach super.
			if (requestCode == 100) {
				initBackOper();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	protected boolean isGPSOpen() {
		LocationManager locationManager = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);
		// When GPS is off, the dialog is shown and false is returned at once; the caller does not
		// wait for the choice, and the settings screen opens only on confirm.
		if (!locationManager
				.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("GPS功能没有开启，点击确定，跳转至GPS设置界面。跳过设置，请点击取消");
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});

			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent gpsintent = new Intent();
							gpsintent
									.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
							startActivity(gpsintent);
						}
					});
			builder.show();

			return false;
		}
		return true;

	}

	protected  void toggleGPSLBSTask(final boolean isStar) {

		// Registers the GPS listener with 1000 passed as the interval, then gives TimerUtil a
		// check task with timeGPS converted to milliseconds, e.g. the default 10 becomes 10000.
		GpsUtil.getGps(this, 1000, mListennerGPS, LocationManager.GPS_PROVIDER,
				declareVar);
		TimerTask task = new TimerTask() {
			public void run() {
				// The task runs off the main thread, so it only posts to showHandler: message 0
				// with isStar when no fix came in, message 1 to close the progress dialog when one
				// did.
				if (!isGpsGet) {
					Message msg = showHandler.obtainMessage();
					msg.what = 0;
					msg.obj = isStar;

					showHandler.sendMessage(msg);
				} else {
					showHandler.sendEmptyMessage(1);
					System.out.println("Gps获取成功！");
				}
				// Cleared so the next run reports only fixes that arrive after this one.
				isGpsGet = false;
			}

		};
		TimerUtil.timerGetGps(task, timeGPS * 1000);
	}

	/** 初始化GPS和百度监听事件、定位组件 **/
	protected void initGPSLBSListener() {
		// The listener must exist before GpsUtil and toggleGPSLBSTask receive it.
		mListennerGPS = new MyLocationListennerGPS();

		GpsUtil.getGps(this, 1000, mListennerGPS, LocationManager.GPS_PROVIDER,
				declareVar);
		// Set before the check task starts so the first fix is accepted.
		isStartGPS = true;
		toggleGPSLBSTask(true); // 启动GPS
		// Progress dialog 0 from onCreateDialog; closed by the handler or by an accepted GPS or
		// LBS result.
		showDialog(0);

		MyLocationListenner mListenner = new MyLocationListenner();
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(mListenner);

		// The Baidu client is started only once; its option is built with "bd09ll" and "1000"
		// before a location is requested.
		if (!mLocClient.isStarted()) {
			mLocClient.start();
			mLocClient.setLocOption(CommanLocationTools
					.setLocationOptionAuto("bd09ll", "1000"));
			mLocClient.requestLocation();

		}

	}

	protected class MyLocationListennerGPS implements LocationListener {

		@Override
		public void onLocationChanged(Location location) {
			initLongtiLatiGPS(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

		@Override
		public void onProviderEnabled(String provider) {

		}

		@Override
		public void onProviderDisabled(String provider) {

		}
	}

	/**
	 * Created with the activity on the main thread, so messages from the timer task are handled
	 * where dialogs can be shown.
	 */
	protected Handler showHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// obj holds the Boolean from the task, read back through its text form.
				final boolean isStar=Boolean.valueOf(msg.obj.toString());
				AlertDialog.Builder builder = new AlertDialog.Builder(
						BaseRoom.this);
				builder.setMessage("GPS获取经纬度失败，是否使用LBS经纬度进行获取？")
						.setCancelable(false)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int id) {

										System.out.println("Gps获取失败，使用网络获取！");
										// Only when the task was started with isStar true does
										// confirming move the gate from GPS to LBS; a later GPS
										// fix is then ignored.
										if(isStar){
										isStartGPS = false;
										isStart = true;
										}
										dialog.dismiss();
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int id) {
										// Cancel gives up on both sources: the subclass restores
										// its buttons, and clearing both flags makes later fixes
										// from either source be ignored.
										enableBtn();
										isStartGPS=false;
										isStart=false;
										dialog.dismiss();
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
				// dismissDialog throws if dialog 0 is not managed as shown, so the failure is
				// caught and printed.
				try {
					dismissDialog(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case 1:
				try {
					dismissDialog(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			super.handleMessage(msg);
		};
	};

	protected void initLongtiLatiGPS(Location gps) {

		if (gps != null) {
			isGpsGet = true;
			// Only the first fix while waiting is handled; clearing isStart too drops any pending
			// LBS result.
			if (isStartGPS) {
				isStartGPS = false;
				isStart = false;
				// A longitude of Double.MIN_VALUE is treated as a failed reading, yet the fix is
				// still stored below.
				if (gps.getLongitude() == Double.MIN_VALUE) {
					Toast.makeText(BaseRoom.this, "GPS经纬度获取失败！",
							Toast.LENGTH_LONG).show();
					isSuccess = false;
				} else {
					isSuccess = true;
					Toast.makeText(BaseRoom.this, "GPS获取成功!",
							Toast.LENGTH_LONG).show();
				}
				disableBtnAndInit(gps);

				try {
					dismissDialog(0);
				} catch (Exception e) {

					e.printStackTrace();
				}

			}
		}

	}

	protected void initLongtiLatiLBS(BDLocation loc) {

		if (loc != null) {
			// LBS results that arrive before the user confirms the fallback, or after one was
			// taken, are dropped.
			if (!isStart)
				return;
			isStart = false;
			if (loc.getLongitude() == Double.MIN_VALUE) {
				isSuccess = false;
				Toast.makeText(BaseRoom.this, "经纬度获取失败！", Toast.LENGTH_LONG)
						.show();
			} else {
				isSuccess = true;
				Toast.makeText(BaseRoom.this, "LBS获取成功！", Toast.LENGTH_LONG)
						.show();
			}
			disableBtnAndInit(loc);

			try {
				dismissDialog(0);
			} catch (Exception e) {

				e.printStackTrace();
			}
		}

	}

	protected class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation loc) {
			initLongtiLatiLBS(loc);
		}

		public void onReceivePoi(BDLocation poi) {

		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {

		case 0:
			// Indeterminate and cancelable (the last two arguments), so the user can close it with
			// back.
			dialog = ProgressDialog.show(this, "提示", "定位中...", true, true);
			break;

		default:
			dialog = super.onCreateDialog(id);
			break;

		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		if (mLocClient != null && mLocClient.isStarted())
			mLocClient.stop();

		GpsUtil.removeListener(mListennerGPS);
		TimerUtil.cancelTimer();

		// Matches the registration made in onCreate.
		unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}

	/**
	 * An intent must carry exactly this action text for mBroadcastReceiver to run initBackOper.
	 */
	protected final String ACTION_NAME = "发送广播";
	/**
	 * 监听广播，收到后执行返回时的操作
	 */
	protected BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ACTION_NAME)) {
				initBackOper();
			}
		}
	};

	public void registerBoradcastReceiver() {
		// 广播
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION_NAME);

		// 注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
}
