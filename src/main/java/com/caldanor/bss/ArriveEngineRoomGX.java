/*
 * Shows an inspection record's details together with the device's current coordinates, lets the
 * user take a photo and refresh the position, and returns the chosen coordinates to the screen
 * that started it. onCreate reads the intent extras, parses the record JSON, builds every view in
 * code and registers a close broadcast; initContollerListener then starts the Baidu location
 * client on a worker thread and wires the two retry buttons. Fixes arrive in MyLocationListenner
 * (Baidu) and YinHuanGPS (platform GPS), which write the shared coordinate fields, the text views
 * and the DeclareVar application object. The back button, the back key and the broadcast each
 * require the photo recorded in DeclareVar for the current huanJie value, then return a bundle
 * whose coordinate keys depend on isGps. onDestroy stops both location sources and unregisters the
 * receiver.
 */
package com.caldanor.bss;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.CommanLocationTools;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.XunJianListDetailInfo;
import com.caldanor.bss.common.XunjianDetailKeyValue;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

/**
 * Expects the string extras "huanJie", "source", "xunjianDetailStr", "longtitude" and "latitude";
 * "huanJie" must be present because every exit path calls equals on it.
 */
public class ArriveEngineRoomGX extends Activity {

	private Bitmap mBitmap;

	/**
	 * Screen size in pixels, read once in onCreate; every view size is an integer fraction of
	 * these, with the division done before the multiplication.
	 */
	private int displayWidth;
	private int displayHeight;

	private ByteArrayOutputStream baos;// 字节数组输出流
	private Button getPhotoBtn;
	private Button backBtn;
	private String time;
	private TextView currentLongtitudeTVT;
	private TextView currentLongtitudeTV;
	private TextView currentLatitudeTVT;
	private TextView currentLatitudeTV;

	private LocationClient mLocClient;

	/**
	 * Coordinates from a network (LBS) fix, returned under their own keys when isGps is "false".
	 */
	private String lbsLongtitude;
	private String lbsLatitude;
	/**
	 * Holds "true" or "false" and decides which coordinate pair goes into the result bundle; the
	 * retry buttons set it and the location callbacks overwrite it.
	 */
	private String isGps = "true";

	/**
	 * GPS coordinates returned when isGps is "true"; they stay null until a location callback
	 * fills them, because the values shown from the intent extras are never copied here.
	 */
	private String longtitude;
	private String latitude;

	private String sourcePath;
	private String huanJie;
	private Button reGetLBSBtn;
	private Button reGetGPSBtn;
	/**
	 * Set by the LBS retry button so that a non-GPS fix arriving after the first one is accepted;
	 * the listener clears it when it uses it.
	 */
	private boolean isLBSBtn = false;
	/**
	 * Created on the first GPS retry that finds the provider enabled and then reused, so onDestroy
	 * has a single listener to remove.
	 */
	private YinHuanGPS yinHuanGPS;

	private String xunjianDetailStr;
	private XunJianListDetailInfo xunJianListDetailInfo;

	/**
	 * Bound to the main thread's looper because it is created in onCreate; message 1 shows dialog
	 * 0 and -1 dismisses it, which lets the worker thread and the location callbacks drive the
	 * dialog.
	 */
	private Handler pdHandler;

	/**
	 * Application-wide state shared with other screens: the photos checked before leaving and the
	 * coordinates and times written by the location callbacks.
	 */
	private DeclareVar declareVar;

	/**
	 * Action string of the broadcast that asks this screen to close the same way the back button
	 * does.
	 */
	private final String ACTION_NAME = "发送广播";

	/**
	 * Closes the screen on the broadcast, using the same photo check and result bundle as the back
	 * button and the back key; the three copies must be changed together.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ACTION_NAME)) {
				// With "arrive" the first photo and its time must be present, with "complete" the
				// second pair; any other value skips the check. A failed check only shows a toast
				// and leaves the screen open.
				if (huanJie.equals("arrive")) {
					if (declareVar.getPhoto() == null
							|| declareVar.getPhototime() == null) {
						Toast.makeText(ArriveEngineRoomGX.this, "请先拍照", Toast.LENGTH_LONG)
								.show();
						return;
					}
				} else if (huanJie.equals("complete")) {
					if (declareVar.getPhoto2() == null
							|| declareVar.getPhotoTime2() == null) {
						Toast.makeText(ArriveEngineRoomGX.this, "请先拍照", Toast.LENGTH_LONG)
								.show();
						return;
					}
				}
				// The class only labels the result intent; setResult hands the intent back to
				// whichever activity started this one, and an unmatched source leaves it without a
				// class.
				Intent it = new Intent();
				if ("daiWeiDetail".equals(sourcePath)) {
					it.setClass(ArriveEngineRoomGX.this,
							DaiweiDetailActivity.class);
				} else if ("xunjianDetail".equals(sourcePath)) {
					it.setClass(ArriveEngineRoomGX.this,
							XunjianDetailActivity.class);
				}
				Bundle bundle = new Bundle();
				// 存入图片
				bundle.putParcelable("photo", mBitmap);
				bundle.putString("time", time);
				// 判断是用的gps还是lbs
				if ("true".equals(isGps)) {
					bundle.putString("longtitude", longtitude);
					bundle.putString("latitude", latitude);
				} else {
					bundle.putString("lbsLongtitude", lbsLongtitude);
					bundle.putString("lbsLatitude", lbsLatitude);
				}
				// Always added, so the caller can tell whether to read "longtitude"/"latitude" or
				// the two lbs keys.
				bundle.putString("isGps", isGps + "");
				it.putExtras(bundle);
				// The result is set before finish so that the caller receives it.
				ArriveEngineRoomGX.this.setResult(RESULT_OK, it);
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application object is cast to DeclareVar, so the manifest must declare that class as
		// the application.
		declareVar = (DeclareVar) this.getApplication();
		xunjianDetailStr = this.getIntent().getStringExtra("xunjianDetailStr");
		displayWidth = CommonMethodsUtil.getScreenSizeW(this);
		displayHeight = CommonMethodsUtil.getScreenSizeH(this);

		sourcePath = this.getIntent().getStringExtra("source");
		huanJie = this.getIntent().getStringExtra("huanJie");

		RelativeLayout mainLayout = new RelativeLayout(this);
		mainLayout.setBackgroundResource(R.drawable.mainbg);
		this.setContentView(mainLayout);
		// Registered here and unregistered in onDestroy; the two calls must stay paired, since
		// unregistering a receiver that was never registered throws.
		registerBoradcastReceiver();
		pdHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case -1:
					try {
						// dismissDialog throws when dialog 0 has never been created, so a dismiss
						// request that arrives before any show request is absorbed by the catch.
						dismissDialog(0);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 1:
					showDialog(0);
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};

		// A missing or malformed JSON string leaves xunJianListDetailInfo null: Gson returns null
		// for null input, and the syntax error is caught below.
		Type typelist = new TypeToken<XunJianListDetailInfo>() {
		}.getType();
		Gson gson = new Gson();
		try {
			xunJianListDetailInfo = gson.fromJson(xunjianDetailStr, typelist);
		} catch (JsonSyntaxException e) {
			xunJianListDetailInfo = null;
			e.printStackTrace();
		}

		TableLayout tab = new TableLayout(this);
		tab.setStretchAllColumns(true);

		LinkedList<XunjianDetailKeyValue> listDetail = null;

		// Example on a 720 x 1280 screen: 1280 / 15 is 85 by integer division, and 85 * 11 gives
		// 935 pixels for the scroll area instead of 938.
		FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(
				displayWidth, displayHeight / 15 * 11);
		
		ScrollView scrollView = new ScrollView(this);
		scrollView.setId(1);
		scrollView.addView(tab, scrollParams);

		// When parsing failed, getList on the null object throws and is caught, leaving listDetail
		// null; the loop below then throws at once, so no detail rows are added and only the two
		// coordinate rows appear.
		try {
			listDetail = xunJianListDetailInfo.getList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			for (XunjianDetailKeyValue xdkv : listDetail) {
				TableRow row = new TableRow(this);
				// Titles take two fifths of the width and values three fifths: 288 and 432 pixels
				// on a 720-wide screen, with each row 1280 / 12 = 106 pixels high.
				TableRow.LayoutParams titleParams = new TableRow.LayoutParams(
						displayWidth / 5 * 2, displayHeight / 12);
				titleParams.gravity = Gravity.RIGHT;
				TextView title = new TextView(this);
				title.setLayoutParams(titleParams);
				title.setText(xdkv.getTitle() + ":  ");
				title.setTextSize(16);
				title.setTextColor(Color.BLACK);
				TableRow.LayoutParams valueParams = new TableRow.LayoutParams(
						displayWidth / 5 * 3, displayHeight / 12);
				valueParams.gravity = Gravity.LEFT;
				TextView value = new TextView(this);
				value.setLayoutParams(valueParams);
				value.setText(xdkv.getValue());
				value.setTextSize(16);
				value.setTextColor(Color.BLACK);
				row.addView(title);
				row.addView(value);
				tab.addView(row);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 当前的经度
		TableRow row = new TableRow(this);
		TableRow.LayoutParams titleParams = new TableRow.LayoutParams(
				displayWidth / 5 * 2, displayHeight / 12);
		titleParams.gravity = Gravity.RIGHT;
		currentLongtitudeTVT = new TextView(this);
		currentLongtitudeTVT.setLayoutParams(titleParams);
		currentLongtitudeTVT.setText(R.string.xunjiancurrentlongtitude);
		currentLongtitudeTVT.setTextColor(Color.BLACK);
		currentLongtitudeTVT.setTextSize(16);
		TableRow.LayoutParams valueParams = new TableRow.LayoutParams(
				displayWidth / 5 * 3, displayHeight / 12);
		valueParams.gravity = Gravity.LEFT;
		currentLongtitudeTV = new TextView(this);
		currentLongtitudeTV.setLayoutParams(valueParams);
		// The starting text comes from the caller's extras and is only displayed; the fields
		// returned in the result are filled by location callbacks.
		currentLongtitudeTV.setText(this.getIntent()
				.getStringExtra("longtitude"));
		currentLongtitudeTV.setTextColor(Color.BLACK);
		currentLongtitudeTV.setTextSize(16);
		row.addView(currentLongtitudeTVT);
		row.addView(currentLongtitudeTV);
		tab.addView(row);
		// 当前的纬度
		row = new TableRow(this);
		titleParams = new TableRow.LayoutParams(displayWidth / 5 * 2,
				displayHeight / 12);
		titleParams.gravity = Gravity.RIGHT;
		currentLatitudeTVT = new TextView(this);
		currentLatitudeTVT.setLayoutParams(titleParams);
		currentLatitudeTVT.setText(R.string.xunjiancurrentlatitude);
		currentLatitudeTVT.setTextColor(Color.BLACK);
		currentLatitudeTVT.setTextSize(16);
		valueParams = new TableRow.LayoutParams(displayWidth / 5 * 3,
				displayHeight / 12);
		valueParams.gravity = Gravity.LEFT;
		currentLatitudeTV = new TextView(this);
		currentLatitudeTV.setLayoutParams(valueParams);
		currentLatitudeTV.setText(this.getIntent().getStringExtra("latitude"));
		currentLatitudeTV.setTextColor(Color.BLACK);
		currentLatitudeTV.setTextSize(16);
		row.addView(currentLatitudeTVT);
		row.addView(currentLatitudeTV);
		tab.addView(row);
		RelativeLayout.LayoutParams tableParams = new RelativeLayout.LayoutParams(
				displayWidth, displayHeight / 15 * 11);

		tableParams.addRule(RelativeLayout.ABOVE, 2);
		mainLayout.addView(scrollView, tableParams);

		// 重新定位按钮布局
		LinearLayout linearLayout2 = new LinearLayout(this);
		linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout2.setId(3);
		reGetGPSBtn = new Button(this);
		reGetGPSBtn.setText(R.string.xunjianregetgps);
		reGetGPSBtn.setTextColor(Color.BLACK);
		reGetLBSBtn = new Button(this);
		reGetLBSBtn.setText(R.string.xunjianregetlbs);
		reGetLBSBtn.setTextColor(Color.BLACK);
		LinearLayout.LayoutParams reGetGPSLP = new LinearLayout.LayoutParams(
				displayWidth / 3, displayHeight / 15);
		linearLayout2.addView(reGetGPSBtn, reGetGPSLP);
		LinearLayout.LayoutParams reGetLBSLP = new LinearLayout.LayoutParams(
				displayWidth / 3, displayHeight / 15);
		linearLayout2.addView(reGetLBSBtn, reGetLBSLP);
		RelativeLayout.LayoutParams linearLayout2LP = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, displayHeight / 15);
		linearLayout2LP.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Places the retry buttons directly above the bottom button bar, which receives id 4
		// further down.
		linearLayout2LP.addRule(RelativeLayout.ABOVE, 4);
		mainLayout.addView(linearLayout2, linearLayout2LP);
		// 按钮布局
		LinearLayout relativechildLayout = new LinearLayout(this);
		relativechildLayout.setOrientation(LinearLayout.HORIZONTAL);
		relativechildLayout.setId(4);
		getPhotoBtn = new Button(this);
		getPhotoBtn.setText(R.string.xunjiangetphoto);
		getPhotoBtn.setTextColor(Color.BLACK);
		getPhotoBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Started with startActivity, so nothing comes back to this screen; the exit
				// checks look only at the photo fields held in DeclareVar.
				Intent getImageByCamera = new Intent(ArriveEngineRoomGX.this,
						CamraActivity.class);
				// 传编码，判断是从哪个页面来的
				getImageByCamera.putExtra("source", "arrive");
				startActivity(getImageByCamera);
			}
		});
		backBtn = new Button(this);
		backBtn.setText("返回");
		backBtn.setTextColor(Color.BLACK);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same check and result bundle as the broadcast receiver and the back key.
				if (huanJie.equals("arrive")) {
					if (declareVar.getPhoto() == null
							|| declareVar.getPhototime() == null) {
						Toast.makeText(ArriveEngineRoomGX.this, "请先拍照", Toast.LENGTH_LONG)
								.show();
						return;
					}
				} else if (huanJie.equals("complete")) {
					if (declareVar.getPhoto2() == null
							|| declareVar.getPhotoTime2() == null) {
						Toast.makeText(ArriveEngineRoomGX.this, "请先拍照", Toast.LENGTH_LONG)
								.show();
						return;
					}
				}
				Intent it = new Intent();
				if ("daiWeiDetail".equals(sourcePath)) {
					it.setClass(ArriveEngineRoomGX.this,
							DaiweiDetailActivity.class);
				} else if ("xunjianDetail".equals(sourcePath)) {
					it.setClass(ArriveEngineRoomGX.this,
							XunjianDetailActivity.class);
				}

				Bundle bundle = new Bundle();
				// 存入图片
				bundle.putParcelable("photo", mBitmap);
				bundle.putString("time", time);
				// 判断是用的gps还是lbs
				if ("true".equals(isGps)) {
					bundle.putString("longtitude", longtitude);
					bundle.putString("latitude", latitude);
				} else {
					bundle.putString("lbsLongtitude", lbsLongtitude);
					bundle.putString("lbsLatitude", lbsLatitude);
				}
				bundle.putString("isGps", isGps + "");
				it.putExtras(bundle);
				setResult(RESULT_OK, it);
				finish();
			}
		});

		LinearLayout.LayoutParams getPhotoRP = new LinearLayout.LayoutParams(
				displayWidth / 3, displayHeight / 15);
		// A left margin of one sixth plus two buttons of one third each centres the pair: on 720
		// pixels, 120 + 240 + 240 = 600, which leaves 120 on the right.
		getPhotoRP.setMargins(displayWidth / 6, 0, 0, 0);
		relativechildLayout.addView(getPhotoBtn, getPhotoRP);
		LinearLayout.LayoutParams backRP = new LinearLayout.LayoutParams(
				displayWidth / 3, displayHeight / 15);
		relativechildLayout.addView(backBtn, backRP);
		RelativeLayout.LayoutParams linearLayout3LP = new RelativeLayout.LayoutParams(
				displayWidth, displayHeight / 15);
		linearLayout3LP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mainLayout.addView(relativechildLayout, linearLayout3LP);

		// Called last because it attaches listeners to the retry buttons, which must exist by
		// then.
		initContollerListener();

	}

	/**
	 * Creates the Baidu client and a single listener for this activity, so the listener's
	 * first-fix prompt can appear at most once; it also connects both retry buttons.
	 */
	private void initContollerListener() {
		// 实例化定位服务
		MyLocationListenner mListenner = new MyLocationListenner();
		mLocClient = new LocationClient(this);
		// 注册监听函数
		mLocClient.registerLocationListener(mListenner);
		// Runs off the main thread, so the progress dialog is requested through pdHandler rather
		// than by calling showDialog. The client is started before the option is set and a fix is
		// requested.
		Thread tht = new Thread(new Runnable() {
			@Override
			public void run() {
				// 启动定位
				if (!mLocClient.isStarted()) {
					mLocClient.start();
				}
				pdHandler.sendEmptyMessage(1);
				mLocClient.setLocOption(CommanLocationTools
						.setLocationOptionAuto("bd09ll", "1000"));
				mLocClient.requestLocation();
			}
		});
		tht.start();
		// 重新获取LBS经纬度
		reGetLBSBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Called directly because the click runs on the main thread; the -1 message at the
				// end of the next location callback dismisses it.
				showDialog(0);
				// 修改isGps的标示
				isGps = "false";
				// Lets the listener accept a network fix even after its first-callback prompt has
				// been used up.
				isLBSBtn = true;
				// A stopped client is started first; in both branches the option is set and a
				// fresh fix is requested.
				if (mLocClient != null && !mLocClient.isStarted()) {
					// 启动定位
					mLocClient.start();
					mLocClient.setLocOption(CommanLocationTools
							.setLocationOption(false, "bd09ll", "1000", true,
									true));
					mLocClient.requestLocation();
				} else if (mLocClient != null) {
					// 启动定位
					mLocClient.setLocOption(CommanLocationTools
							.setLocationOption(false, "bd09ll", "1000", true,
									true));
					mLocClient.requestLocation();
				}
			}
		});
		// 重新获取GPS经纬度
		reGetGPSBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 修改isGps的标示
				isGps = "true";
				// Checks the platform GPS provider, not the Baidu client. When it is off, the user
				// is offered the system location settings, but isGps has already been switched to
				// "true".
				LocationManager lmanager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
				if (!lmanager
						.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							ArriveEngineRoomGX.this);
					builder.setTitle("提示");
					builder.setMessage("GPS功能没有开启，点击确定，跳转至GPS设置界面。跳过设置，请点击取消");
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});

					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent gpsintent = new Intent();
									gpsintent
											.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
									startActivity(gpsintent);
								}
							});
					builder.show();
				} else {
					// With a cached fix, both retry buttons are disabled and the text views and
					// returned fields are updated. With no cached fix, the buttons stay enabled
					// and reading the null location throws into the catch, so the fields keep
					// their values.
					Location currentlocation = null;
					try {
						currentlocation = lmanager
								.getLastKnownLocation(android.location.LocationManager.GPS_PROVIDER);
						if (currentlocation != null) {
							reGetLBSBtn.setEnabled(false);
							reGetGPSBtn.setEnabled(false);
						} else {
							reGetLBSBtn.setEnabled(true);
							reGetGPSBtn.setEnabled(true);
						}
						currentLongtitudeTV.setText(String
								.valueOf(currentlocation.getLongitude()));
						longtitude = String.valueOf(currentlocation
								.getLongitude());
						currentLatitudeTV.setText(String
								.valueOf(currentlocation.getLatitude()));
						latitude = String
								.valueOf(currentlocation.getLatitude());
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Updates are requested every 1000 ms or every 10 m of movement. Each click
					// re-registers the same listener, which onDestroy removes.
					if (yinHuanGPS == null) {
						yinHuanGPS = new YinHuanGPS(ArriveEngineRoomGX.this);
					}
					lmanager.requestLocationUpdates(
							android.location.LocationManager.GPS_PROVIDER,
							1000, 10, yinHuanGPS);
				}
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the back key, a missing photo returns true, so the key is consumed and the screen
		// stays open; otherwise the result is set and the activity finishes before the key is
		// passed on. Other keys go straight to the default handling.
		boolean ret = true;
		Intent it = new Intent();
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (huanJie.equals("arrive")) {
				if (declareVar.getPhoto() == null
						|| declareVar.getPhototime() == null) {
					Toast.makeText(ArriveEngineRoomGX.this, "请先拍照", Toast.LENGTH_LONG).show();
					return ret;
				}
			} else if (huanJie.equals("complete")) {
				if (declareVar.getPhoto2() == null
						|| declareVar.getPhotoTime2() == null) {
					Toast.makeText(ArriveEngineRoomGX.this, "请先拍照", Toast.LENGTH_LONG).show();
					return ret;
				}
			}

			if ("daiWeiDetail".equals(sourcePath)) {
				it.setClass(ArriveEngineRoomGX.this,
						DaiweiDetailActivity.class);

			} else if ("xunjianDetail".equals(sourcePath)) {
				it.setClass(ArriveEngineRoomGX.this,
						XunjianDetailActivity.class);
			}
			Bundle bundle = new Bundle();
			// 存入图片
			bundle.putParcelable("photo", mBitmap);
			bundle.putString("time", time);
			// 判断是用的gps还是lbs
			if ("true".equals(isGps)) {
				bundle.putString("longtitude", longtitude);
				bundle.putString("latitude", latitude);
			} else {
				bundle.putString("lbsLongtitude", lbsLongtitude);
				bundle.putString("lbsLatitude", lbsLatitude);
			}
			bundle.putString("isGps", isGps + "");
			it.putExtras(bundle);
			setResult(RESULT_OK, it);
			finish();
		}
		ret = super.onKeyDown(keyCode, event);
		return ret;
	}

	/**
	 * Builds managed dialog 0, used by showDialog and dismissDialog: an indeterminate, cancelable
	 * progress dialog, so the user can close it with back while a fix is pending.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case 0: {
			dialog = ProgressDialog.show(ArriveEngineRoomGX.this, "提示", "定位中",
					true, true);
			break;
		}
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	// 百度定位监听
	class MyLocationListenner implements BDLocationListener {
		private boolean isL = false;
		private String longtitudeStr;
		private String latidudeStr;
		/**
		 * Cleared on the first non-GPS fix, so the LBS prompt is shown only once for this
		 * listener.
		 */
		private boolean isFirst = true;

		@Override
		public void onReceiveLocation(final BDLocation location) {
			// Example: a first fix of network type shows the prompt; later network fixes skip it
			// and are stored only if isLBSBtn was set by the retry button, otherwise they only
			// close the progress dialog.
			if (location.getLocType() != BDLocation.TypeGpsLocation
					&& isFirst) {
				isFirst = false;
				
				final BDLocation l = location;
				final AlertDialog.Builder builder = new AlertDialog.Builder(
						ArriveEngineRoomGX.this);
				builder.setMessage("GPS获取经纬度失败，是否使用LBS经纬度进行获取？")
						.setCancelable(false)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(
											final DialogInterface dialog, int id) {
										// A confirmed fix that is neither GPS nor network
										// re-enables the retry buttons and stores nothing.
										if (l.getLocType() != BDLocation.TypeGpsLocation
												&& l.getLocType() != BDLocation.TypeNetWorkLocation) {
											reGetGPSBtn.setEnabled(true);
											reGetLBSBtn.setEnabled(true);
											dialog.dismiss();
											return;
										}
										// Disabling both buttons marks the position as settled;
										// logMsg then writes the coordinates to the text views and
										// to DeclareVar.
										reGetGPSBtn.setEnabled(false);
										reGetLBSBtn.setEnabled(false);
										logMsg(l.getLongitude() + "", l.getLatitude() + "");
										Date date = new Date();
										// Formatted with a 24-hour clock in the device's default
										// time zone and stored in DeclareVar as the LBS time.
										SimpleDateFormat format = new SimpleDateFormat(
												"yyyy-MM-dd HH:mm:ss");
										final String dateS = format
												.format(date);
										// The location type was already known not to be GPS, so
										// only the network branch can apply here. Other types
										// return early above and leave the retry buttons enabled.
										if (l.getLocType() == BDLocation.TypeGpsLocation) {
											isGps = "true";
											longtitude = l.getLongitude()
													+ "";
											latitude = l.getLatitude() + "";
											declareVar.setLongtitude(longtitude);
											declareVar.setLatitude(latitude);
											declareVar.setIsGps(isGps);
											currentLatitudeTV
													.post(new Runnable() {
														@Override
														public void run() {
															currentLatitudeTV
																	.setText(latitude);
															currentLongtitudeTV
																	.setText(longtitude);
														}
													});
										} else if (l.getLocType() == BDLocation.TypeNetWorkLocation) {
											lbsLongtitude = l.getLongitude()
													+ "";
											lbsLatitude = l.getLatitude() + "";
											declareVar.setLongtitude(lbsLongtitude);
											declareVar.setLatitude(lbsLatitude);
											declareVar.setIsGps(isGps);
											isGps = "false";
											declareVar.setLbsTime2(dateS);
											currentLatitudeTV
													.post(new Runnable() {
														@Override
														public void run() {
															currentLatitudeTV
																	.setText(lbsLatitude);
															currentLongtitudeTV
																	.setText(lbsLongtitude);
														}
													});
										}
										declareVar.setLbsTime2(dateS);
										try {
											// Closes the progress dialog once the user has
											// accepted the network fix.
											pdHandler.sendEmptyMessage(-1);
										} catch (Exception e) {
											e.printStackTrace();
										}
										dialog.dismiss();
									}
								}).setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(
											final DialogInterface dialog, int id) {
										// 重新获取按钮可以使用
										reGetGPSBtn.setEnabled(true);
										reGetLBSBtn.setEnabled(true);
										dialog.dismiss();
									}
								});
				// The prompt cannot be cancelled, so one of its two buttons must be pressed.
				// Because the callback runs on to its final -1 message, the progress dialog closes
				// as soon as this prompt appears.
				final AlertDialog alert = builder.create();
				alert.show();
				
			} else if (location.getLocType() == BDLocation.TypeGpsLocation) {
				if (location == null) {
					// 重新获取按钮可以使用
					reGetGPSBtn.setEnabled(true);
					reGetLBSBtn.setEnabled(false);
					return;
				}
				// 重新获取按钮不可以使用
				reGetGPSBtn.setEnabled(false);
				reGetLBSBtn.setEnabled(false);
				logMsg(location.getLongitude() + "", location.getLatitude() + "");

				Date date = new Date();
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String dateS = format.format(date);

				// Stores the GPS fix under the plain names and sets isGps to "true", so the result
				// will carry "longtitude" and "latitude".
				if (location.getLocType() == BDLocation.TypeGpsLocation) {
					isGps = "true";
					longtitude = location.getLongitude() + "";
					latitude = location.getLatitude() + "";

					declareVar.setLongtitude(longtitude);
					declareVar.setLatitude(latitude);
					declareVar.setIsGps(isGps);

					// The text is set through post, so it runs on the views' UI thread; the
					// Runnable reads the fields when it runs and therefore shows the newest
					// values.
					currentLatitudeTV.post(new Runnable() {
						@Override
						public void run() {
							currentLatitudeTV.setText(latitude);
							currentLongtitudeTV.setText(longtitude);
						}
					});

				} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {

					lbsLongtitude = location.getLongitude() + "";
					lbsLatitude = location.getLatitude() + "";

					declareVar.setLongtitude(lbsLongtitude);
					declareVar.setLatitude(lbsLatitude);
					declareVar.setIsGps(isGps);

					isGps = "false";

					declareVar.setLbsTime2(dateS);
					currentLatitudeTV.post(new Runnable() {
						@Override
						public void run() {
							currentLatitudeTV.setText(lbsLatitude);
							currentLongtitudeTV.setText(lbsLongtitude);
						}
					});

				}
				declareVar.setLbsTime2(dateS);
				try {
					pdHandler.sendEmptyMessage(-1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (isLBSBtn) {
				// Cleared here, so only one fix is accepted per press of the LBS retry button.
				isLBSBtn = false;
				if (location == null) {
					// 重新获取按钮可以使用
					reGetGPSBtn.setEnabled(true);
					reGetLBSBtn.setEnabled(false);
					return;
				}
				// 重新获取按钮不可以使用
				reGetGPSBtn.setEnabled(false);
				reGetLBSBtn.setEnabled(false);
				logMsg(location.getLongitude() + "", location.getLatitude() + "");

				Date date = new Date();
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String dateS = format.format(date);

				if (location.getLocType() == BDLocation.TypeGpsLocation) {
					isGps = "true";
					longtitude = location.getLongitude() + "";
					latitude = location.getLatitude() + "";

					declareVar.setLongtitude(longtitude);
					declareVar.setLatitude(latitude);
					declareVar.setIsGps(isGps);

					currentLatitudeTV.post(new Runnable() {
						@Override
						public void run() {
							currentLatitudeTV.setText(latitude);
							currentLongtitudeTV.setText(longtitude);
						}
					});

				} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {

					// A network fix fills the lbs fields and sets isGps to "false", so the result
					// will carry "lbsLongtitude" and "lbsLatitude".
					lbsLongtitude = location.getLongitude() + "";
					lbsLatitude = location.getLatitude() + "";

					declareVar.setLongtitude(lbsLongtitude);
					declareVar.setLatitude(lbsLatitude);
					declareVar.setIsGps(isGps);

					isGps = "false";

					declareVar.setLbsTime2(dateS);
					currentLatitudeTV.post(new Runnable() {
						@Override
						public void run() {
							currentLatitudeTV.setText(lbsLatitude);
							currentLongtitudeTV.setText(lbsLongtitude);
						}
					});

				}
				declareVar.setLbsTime2(dateS);

			}
			// Sent for every callback, including those whose fix is ignored, so a pending progress
			// dialog always closes.
			try {
				pdHandler.sendEmptyMessage(-1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Only fills the lbs fields and the display; it changes neither isGps nor the button
		 * states.
		 */
		public void onReceivePoi(BDLocation poiLocation) {
			if (poiLocation != null) {
				logMsg(poiLocation.getLongitude() + "", poiLocation.getLatitude()
						+ "");
				lbsLongtitude = poiLocation.getLongitude() + "";
				lbsLatitude = poiLocation.getLatitude() + "";
			}
		}

		/**
		 * Copies the values into listener fields that the posted Runnable reads when it runs, then
		 * writes the same pair to DeclareVar as both the plain and the LBS coordinates, together
		 * with the current isGps value.
		 */
		public void logMsg(final String longtitude, final String latitude) {

			try {
				longtitudeStr = longtitude;
				latidudeStr = latitude;
				currentLatitudeTV.post(new Runnable() {
					@Override
					public void run() {
						currentLatitudeTV.setText(latidudeStr);
						currentLongtitudeTV.setText(longtitudeStr);
					}
				});
				declareVar.setLongtitude(longtitude);
				declareVar.setLatitude(latitude);
				declareVar.setIsGps(isGps);
				declareVar.setLbsLatitude(latitude);
				declareVar.setLbsLongtitude(longtitude);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * This mirrors GPS updates onto the screen and into the longtitude and latitude fields that
	 * are returned in the result.
	 */
	class YinHuanGPS implements LocationListener {
		private Context context;

		public YinHuanGPS(Context context) {
			this.context = context;
		}

		@Override
		public void onLocationChanged(Location location) {
			// Runs on the main thread, because the updates were requested from a click handler on
			// that thread, so the text views are set directly. Each update replaces the returned
			// GPS fields without changing isGps.
			currentLongtitudeTV.setText(String.valueOf(location.getLongitude()));
			currentLatitudeTV.setText(String.valueOf(location.getLatitude()));
			longtitude = String.valueOf(location.getLongitude());
			latitude = String.valueOf(location.getLatitude());
		}

		@Override
		public void onProviderDisabled(String provider) {

		}

		@Override
		public void onProviderEnabled(String provider) {

		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}
	}
	@Override
	protected void onDestroy() {
		// The Baidu client is stopped so that no callback reaches views after destruction. The
		// LocationManager listener from YinHuanGPS is removed here as well.
		if (mLocClient != null && mLocClient.isStarted()) {
			mLocClient.stop();
		}
		if (yinHuanGPS != null) {
			((LocationManager) getSystemService(Context.LOCATION_SERVICE))
					.removeUpdates(yinHuanGPS);
		}

		// Matches the registration made in onCreate; after this, no close broadcast can reach the
		// finished activity.
		unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}
	
	/**
	 * 注册广播
	 */
	public void registerBoradcastReceiver() {
		// Only broadcasts whose action is exactly ACTION_NAME match this filter.
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION_NAME);
		// 注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

}
