/*
 * Shows the detail screen of one work order in the "gxgc" flow and walks the user through its
 * steps, from taking the order to submitting an attachment. onCreate parses the JSON detail passed
 * in the intent into a GonchengWorkInfoGX record and enables one step button, chosen from the
 * server status and the state stored locally by DBHelper. Each button, location callback or
 * returned screen fills in one step's fields and writes the record back through DBHelper. A
 * ContentObserver on gxUri uploads the steps recorded so far through submitDataHJ. Picking the
 * attachment ends with submitData, which uploads the full record and closes the screen.
 */
package com.caldanor.bss;

import android.content.Intent;
import android.database.ContentObserver;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.CommonObserverContentURI;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.DBHelper;
import com.caldanor.bss.common.DaiweiDetailInfo;
import com.caldanor.bss.common.XunjianDetailKeyValue;
import com.caldanor.bss.controlList.GonchengWorkInfoGX;
import com.caldanor.bss.networkUtil.NewNetUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

/**
 * Keeps two statuses apart: the inherited status comes from the server detail, and state is what
 * DBHelper last stored for this work id and type. Both are compared with the same step names to
 * pick which button is enabled.
 */
public class DaiweiDetailGXActivity extends DaiweiBaseWindow {
	private static final String str1 = "待接单（维护站负责人）";
	private static final String str2 = "待接单（维护人员）";
	private static final String str3 = "待出发";
	private static final String str4 = "待开始验收";
	private static final String str5 = "待提交文档";
	private static final String str6 = "待确认验收";
	private Button allbackBtn;
	private Button allquitBtn;
	private TextView alltitleTv;
	/**
	 * The base station coordinates, kept as text from the detail JSON. They are parsed with
	 * Double.parseDouble only when a distance is computed, and a parse failure leaves that
	 * distance null.
	 */
	private String baseLati;
	private String baseLongti;
	private DaiweiDetailInfo daiweiDetailInfo;
	private DBHelper dbhelper;
	private String detailStr;
	private GDDbserverForDB gDDbserverForDB;
	private GonchengWorkInfoGX gonchengWorkInfo;
	/**
	 * The last fix from either location callback, kept as strings so they can be written straight
	 * into the step fields.
	 */
	private String latitude;
	private String longtitude;
	private String photopath;
	private String state;
	/**
	 * Filled by submitData or submitDataHJ on the main thread, then read by the background task
	 * that posts it. A second submit started before the first request is built would replace the
	 * payload.
	 */
	private String submitStr;
	private String workName;
	private String workid;
	private String worktype;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isZyGd = "gxgc";
		// The observer's Handler is created on the UI thread, so onChange runs there and can show
		// the progress dialog. It is unregistered in onDestroy.
		gDDbserverForDB = new GDDbserverForDB(new Handler());
		getContentResolver().registerContentObserver(CommonObserverContentURI.gxUri, false, gDDbserverForDB);
		detailStr = getIntent().getStringExtra("detailStr");
		workid = getIntent().getStringExtra("gdID");
		worktype = getIntent().getStringExtra("worktype");
		dbhelper = new DBHelper(DaiweiDetailGXActivity.this);
		mainLayout = createMainLayout();
		setContentView(mainLayout);
		allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv, "工单详情", true);
		allbackBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(DaiweiDetailGXActivity.this, NewWorkOrderActivity.class);
				startActivity(it);
				finish();
			}
		});
		// The TypeToken gives Gson the target type. If detailStr is null, Gson returns null.
		// Malformed JSON is caught below. In both cases daiweiDetailInfo stays null.
		Type typelist = new TypeToken<DaiweiDetailInfo>() {
		}.getType();
		Gson gson = new Gson();
		try {
			daiweiDetailInfo = gson.fromJson(detailStr, typelist);
		} catch (JsonSyntaxException e1) {
			e1.printStackTrace();
		}
		// With a null detail, the first getter throws, the catch absorbs it, and gonchengWorkInfo
		// is never created. The button logic below still runs.
		try {
			LinkedList<XunjianDetailKeyValue> listDetail = daiweiDetailInfo.getList();
			status = daiweiDetailInfo.getState();
			baseLongti = daiweiDetailInfo.getBaseLongti();
			baseLati = daiweiDetailInfo.getBaseLati();
			workName = daiweiDetailInfo.getWorkName();
			// One GonchengWorkInfoGX instance is shared by every handler in this class. Each step
			// adds its own suffixed fields (_jd, _cf, _dz, _ks, _wc) to it before a DBHelper
			// write.
			gonchengWorkInfo = new GonchengWorkInfoGX();
			gonchengWorkInfo.setWorkId(workid);
			gonchengWorkInfo.setWorktype(worktype);
			gonchengWorkInfo.setWorkName(workName);
			gonchengWorkInfo.setUserId(userid);
			gonchengWorkInfo.setUserName(username);
			gonchengWorkInfo.setState(status);
			addWindow(listDetail, false, workid, "到达", "开始验收", null, "完成验收", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Listeners are attached before any button is enabled, so an enabled button always has its
		// handler.
		initConrollerListiner();
		// The local state reflects steps already done on this device and can be ahead of the
		// server status. Example: status "待出发" with local state "待开始验收" enables only the arrive
		// button, because the departure was already recorded here.
		state = dbhelper.inqueryGongchengStateGX(workid, worktype);
		// The boolean order is verify, receive, goto, arrive, begin, complete, back, transfer.
		// Each branch enables the button of the next step not yet done.
		if ("待确认所属".equals(status)) {
			initFrameClickble(true, false, false, false, false, false, true, false);
		} else if ("待接单（维护站负责人）".equals(status)) {
			if ("待出发".equals(state)) {
				initFrameClickble(false, false, true, false, false, false, true, false);
			} else if ("待开始验收".equals(state)) {
				initFrameClickble(false, false, false, true, false, false, true, false);
			} else if ("待提交文档".equals(state)) {
				initFrameClickble(false, false, false, false, false, true, true, false);
			} else if ("待确认验收".equals(state)) {
				initFrameClickble(false, false, false, false, false, false, true, false);
			} else {
				initFrameClickble(false, true, false, false, false, false, true, true);
			}
		} else if ("待接单（维护人员）".equals(status)) {
			if ("待出发".equals(state)) {
				initFrameClickble(false, false, true, false, false, false, true, false);
			} else if ("待开始验收".equals(state)) {
				initFrameClickble(false, false, false, true, false, false, true, false);
			} else if ("待提交文档".equals(state)) {
				initFrameClickble(false, false, false, false, false, true, true, false);
			} else if ("待确认验收".equals(state)) {
				initFrameClickble(false, false, false, false, false, false, true, false);
			} else {
				initFrameClickble(false, true, false, false, false, false, true, false);
			}
		} else if ("待出发".equals(status)) {
			if ("待开始验收".equals(state)) {
				initFrameClickble(false, false, false, true, false, false, true, false);
			} else if ("待提交文档".equals(state)) {
				initFrameClickble(false, false, false, false, false, true, true, false);
			} else if ("待确认验收".equals(state)) {
				initFrameClickble(false, false, false, false, false, false, true, false);
			} else {
				initFrameClickble(false, false, true, false, false, false, true, false);
			}
		} else if ("待开始验收".equals(status)) {
			if ("待提交文档".equals(state)) {
				initFrameClickble(false, false, false, false, false, true, true, false);
			} else if ("待确认验收".equals(state)) {
				initFrameClickble(false, false, false, false, false, false, true, false);
			} else {
				initFrameClickble(false, false, false, true, false, false, true, false);
			}
		} else if ("待提交文档".equals(status)) {
			if ("待确认验收".equals(state)) {
				initFrameClickble(false, false, false, false, false, false, true, false);
			} else {
				initFrameClickble(false, false, false, false, false, true, true, false);
			}
		} else {
			initFrameClickble(false, false, false, false, false, false, true, false);
		}
	}

	/**
	 * Called by the base class after verification: a pass moves the order to receiving, with
	 * transfer allowed.
	 */
	@Override
	protected void verifySuccess() {
		initFrameClickble(false, true, false, false, false, false, true, true);
	}

	/**
	 * A failure re-enables only the verify button, so the user can try again.
	 */
	@Override
	protected void verifyFail() {
		initFrameClickble(true, false, false, false, false, false, true, false);
	}

	/**
	 * Each flag sets both enabled and clickable on its button. The call depends on the base class
	 * having already assigned these button fields; otherwise it throws a NullPointerException.
	 */
	private void initFrameClickble(boolean isVerify, boolean isReceive, boolean isGoto, boolean isArrive, boolean isBegin, boolean isComplete,
			boolean isBack, boolean isZhuanpai) {

		verifyBtn.setEnabled(isVerify);
		verifyBtn.setClickable(isVerify);
		receiveBtn.setClickable(isReceive);
		receiveBtn.setEnabled(isReceive);
		gotoBtn.setClickable(isGoto);
		gotoBtn.setEnabled(isGoto);
		arriveBtn.setClickable(isArrive);
		arriveBtn.setEnabled(isArrive);
		beginBtn.setClickable(isBegin);
		beginBtn.setEnabled(isBegin);
		completeBtn.setClickable(isComplete);
		completeBtn.setEnabled(isComplete);
		zhuanpaiBtn.setClickable(isZhuanpai);
		zhuanpaiBtn.setEnabled(isZhuanpai);
	}

	/**
	 * 功能 : 初始化各环节按钮的点击事件
	 */
	private void initConrollerListiner() {
		// Each step button enables the next one. Receive enables goto, goto enables arrive, an
		// arrival result enables begin, and begin enables complete.
		receiveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isFirstGPS = true;
				toggleGPSLBSTask(false, false, false, false, false, true);
				initFrameClickble(false, false, true, false, false, false, true, false);
				Date date = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String dateS = sdf.format(date);
				gonchengWorkInfo.setIsZf("false");
				gonchengWorkInfo.setRemark_jd("");
				gonchengWorkInfo.setStatus("待出发");
				gonchengWorkInfo.setDateS_jd(dateS);
				gonchengWorkInfo.setStatus(status);
				// The receive step name follows the server status. Any status other than the
				// station-head one is recorded as the staff receive step.
				if (status.equals("待接单（维护站负责人）")) {
					gonchengWorkInfo.setHjName_jd("待接单（维护站负责人）");
				} else {
					gonchengWorkInfo.setHjName_jd("待接单（维护人员）");
				}
				// The DBHelper write uses the fields set above plus the identity fields from
				// onCreate.
				dbhelper.insertGongchenJDInfoGX(gonchengWorkInfo, true);
			}

		});
		// Hands the order to the transfer screen with the raw detail JSON and the base
		// coordinates, and closes this screen so it is not left on the back stack.
		zhuanpaiBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(DaiweiDetailGXActivity.this, ZhuanPaiGXActivity.class);
				it.putExtra("workid", workid);
				it.putExtra("workType", worktype);
				it.putExtra("source", "daiwei");
				it.putExtra("detailStr", detailStr);
				it.putExtra("baseLontitude", baseLongti);
				it.putExtra("baseLatitude", baseLati);
				startActivity(it);
				finish();
			}

		});
		// The departure is not saved here. It is saved when a fix arrives in initLongtiLatiGPS or
		// initLongtiLatiLBS, which also close the dialog opened here.
		gotoBtn.setOnClickListener(new View.OnClickListener() {
			// 定位一次出发地点

			@Override
			public void onClick(View v) {
				isFirstGPS = true;
				isGotoGPS = true;
				toggleGPSLBSTask(false, true, false, false, false, true);
				initFrameClickble(false, false, false, true, false, false, true, false);
				showDialog(3);
			}
		});
		// Arrival is recorded only when the arrival screen returns RESULT_OK to onActivityResult
		// with request code 100.
		arriveBtn.setOnClickListener(new View.OnClickListener() {
			// 打开到达界面

			@Override
			public void onClick(View v) {
				isFirstGPS = false;
				toggleGPSLBSTask(false, false, false, false, false, true);
				Intent it = new Intent(DaiweiDetailGXActivity.this, ArriveEngineRoom.class);
				it.putExtra("source", "daiWeiDetail");
				it.putExtra("detailStr", detailStr);
				it.putExtra("huanJie", "arrive");
				startActivityForResult(it, 100);
			}

		});
		// The complete button is enabled right away, before any fix arrives. The begin step itself
		// is written by the location callback when a fix comes in.
		beginBtn.setOnClickListener(new View.OnClickListener() {
			// 定位一次开始地点

			@Override
			public void onClick(View v) {
				isFirstGPS = true;
				isBeginGPS = true;
				initFrameClickble(false, false, false, false, false, true, false, false);
				toggleGPSLBSTask(false, false, false, true, false, false);
				showDialog(3);
			}
		});
		// The file picker starts at external storage root. Its result comes back to
		// onActivityResult with request code 200.
		completeBtn.setOnClickListener(new View.OnClickListener() {
			// 选择附件

			@Override
			public void onClick(View v) {
				isFirstGPS = true;
				toggleGPSLBSTask(false, false, false, false, false, true);
				Intent intent = new Intent();
				intent.putExtra("explorer_title", "请选择附件:");
				intent.putExtra("huanJie", "complete");
				intent.setDataAndType(Uri.fromFile(new File("" + Environment.getExternalStorageDirectory())), "*/*");
				intent.setClass(DaiweiDetailGXActivity.this, FileExplorerActivity.class);
				startActivityForResult(intent, 200);
			}
		});

	}

	/**
	 * The hardware back key does the same as the title back button: it opens the order list and
	 * finishes this screen. The event is still passed on to super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent it = new Intent();
			it.setClass(DaiweiDetailGXActivity.this, NewWorkOrderActivity.class);
			startActivity(it);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Any result code other than RESULT_OK is ignored, so cancelling either screen leaves the
	 * buttons as they were.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 100) {
				// After arrival, only the begin button stays enabled. The arrival data is then
				// read from declareVar by saveMyBitmap.
				initFrameClickble(false, false, false, false, true, false, false, false);
				try {
					saveMyBitmap();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (requestCode == 200) {
				// The complete button is disabled first, so the attachment step is recorded at
				// most once per screen.
				completeBtn.setEnabled(false);
				completeBtn.setClickable(false);
				Date date = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String dateS = sdf.format(date);
				Uri uri = data.getData();
				String attachPath = uri.getPath();
				// The file name is the text after the last slash. Example:
				// "/sdcard/docs/report.pdf" gives "report.pdf". A path with no slash is kept
				// whole, since lastIndexOf returns -1 and substring starts at 0.
				String attachName = attachPath.substring(attachPath.lastIndexOf("/") + 1);
				gonchengWorkInfo.setWorkId(workid);
				gonchengWorkInfo.setHjName_wc("待提交文档");
				gonchengWorkInfo.setRemark_wc("");
				gonchengWorkInfo.setDateS_wc(dateS);
				gonchengWorkInfo.setIsZf("false");
				gonchengWorkInfo.setAttachName_wc(attachName);
				gonchengWorkInfo.setAttachPath_wc(attachPath);
				gonchengWorkInfo.setStatus("待确认验收");
				dbhelper.updateGongchenWCInfoGX(gonchengWorkInfo);
				// The complete step is stored locally before the upload. If the upload fails, the
				// record stays in the database.
				submitData(workid);
			}
		}
	}

	/**
	 * Records the arrival step. It uses the coordinates and photo held in declareVar, not the ones
	 * from this class's location callbacks.
	 */
	public void saveMyBitmap() throws IOException {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateS = sdf.format(date);
		String realPc = null;
		gonchengWorkInfo.setRemark_dz("");
		gonchengWorkInfo.setHjName_dz("待开始验收");
		gonchengWorkInfo.setDateS_dz(dateS);
		gonchengWorkInfo.setIsPc_dz("true");
		// The GPS pair is used only when isGps is exactly "true". Otherwise the LBS pair is used.
		// Either pair is measured against the base station, longitude first.
		if ("true".equals(declareVar.getIsGps())) {
			try {
				realPc = CommonMethodsUtil.geo_distance(Double.parseDouble(declareVar.getLongtitude()), Double.parseDouble(declareVar.getLatitude()),
						Double.parseDouble(baseLongti), Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				realPc = CommonMethodsUtil.geo_distance(Double.parseDouble(declareVar.getLbsLongtitude()), Double.parseDouble(declareVar.getLbsLatitude()),
						Double.parseDouble(baseLongti), Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		gonchengWorkInfo.setIsGps_dz(declareVar.getIsGps());
		gonchengWorkInfo.setLongti_dz(declareVar.getLongtitude());
		gonchengWorkInfo.setLati_dz(declareVar.getLatitude());
		gonchengWorkInfo.setLbsLati_dz(declareVar.getLbsLatitude());
		gonchengWorkInfo.setLbsLongti_dz(declareVar.getLbsLongtitude());
		gonchengWorkInfo.setStatus("待开始验收");
		// String concatenation turns a failed distance into the text "null". Example: an empty
		// base longitude makes parseDouble throw, so the stored value is "null".
		gonchengWorkInfo.setRealPc_dz("" + realPc);
		gonchengWorkInfo.setPhotoTime_dz(declareVar.getPhototime());
		gonchengWorkInfo.setPhotoPath_dz(declareVar.getPhoto());
		dbhelper.updateGongchenDZInfoGX(gonchengWorkInfo, false);
	}

	/**
	 * One GPS fix can finish a pending goto step or begin step. It can also update the on-screen
	 * coordinates when isStartGPS is set.
	 */
	@Override
	protected void initLongtiLatiGPS(Location location) {
		super.initLongtiLatiGPS(location);
		longtitude = String.valueOf(location.getLongitude());
		latitude = String.valueOf(location.getLatitude());
		// The flag is cleared as soon as it is handled, so later fixes do not record the departure
		// again.
		if (isGotoGPS) {
			// dismissDialog throws if dialog 3 was never shown, so the call is guarded.
			try {
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}
			isGotoGPS = false;
			Date date = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateS = sdf.format(date);
			gonchengWorkInfo.setIsZf("false");
			gonchengWorkInfo.setRemark_cf("");
			gonchengWorkInfo.setHjName_cf("待出发");
			gonchengWorkInfo.setDateS_cf(dateS);
			gonchengWorkInfo.setStatus("待开始验收");
			gonchengWorkInfo.setState(status);
			gonchengWorkInfo.setIsGps_cf("true");
			// Uses this class's own longtitude and latitude fields, set from location above.
			gonchengWorkInfo.setLongti_cf(longtitude);
			gonchengWorkInfo.setLati_cf(latitude);
			gonchengWorkInfo.setLbsLati_cf("");
			gonchengWorkInfo.setLbsLongti_cf("");

			dbhelper.updateGongchenCFInfoGX(gonchengWorkInfo);
		}
		// The begin step stores the raw fix for GPS and clears the LBS fields. Its distance is
		// computed from the Location's doubles, not from the string fields.
		if (isBeginGPS) {
			try {
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}
			isBeginGPS = false;
			Date date = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateS = sdf.format(date);
			String realPc = null;
			gonchengWorkInfo.setRemark_ks("");
			gonchengWorkInfo.setHjName_ks("待开始验收");
			gonchengWorkInfo.setDateS_ks(dateS);
			gonchengWorkInfo.setIsPc_ks("true");
			gonchengWorkInfo.setStatus("待提交文档");
			try {
				realPc = CommonMethodsUtil.geo_distance(location.getLongitude(), location.getLatitude(), Double.parseDouble(baseLongti),
						Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
			gonchengWorkInfo.setIs_Gps_ks("true");
			gonchengWorkInfo.setLongti_ks(longtitude);
			gonchengWorkInfo.setLati_ks(latitude);
			gonchengWorkInfo.setLbsLati_ks("");
			gonchengWorkInfo.setLbsLongti_ks("");
			gonchengWorkInfo.setRealPc_ks("" + realPc);
			gonchengWorkInfo.setPhotoTime_ks(declareVar.getPhototime());
			gonchengWorkInfo.setPhotoPath_ks(photopath);
			dbhelper.updateGongchenKSInfoGX(gonchengWorkInfo, true);
		}
		// Coordinates are shown rounded to two decimals. The updates are posted to the views, so
		// they run on the UI thread whatever thread delivered the fix.
		if (isStartGPS) {
			// A latitude exactly equal to Double.MIN_VALUE is treated as no fix, and both views
			// show the failure text.
			if (location.getLatitude() == Double.MIN_VALUE) {
				currentLatitudeTVT.post(new Runnable() {

					@Override
					public void run() {
						currentLatitudeTVT.setText("获取失败");
					}
				});
				currentLongtitudeTVT.post(new Runnable() {

					@Override
					public void run() {
						currentLongtitudeTVT.setText("获取失败");
					}
				});
			} else {
				// Rounding is half up at two places. Example: 39.9168 becomes 39.92.
				double lati1 = new BigDecimal(location.getLatitude()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				double longti1 = new BigDecimal(location.getLongitude()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				final String lati = String.valueOf(lati1);
				final String longti = String.valueOf(longti1);
				currentLatitudeTVT.post(new Runnable() {

					@Override
					public void run() {
						// String.valueOf writes a double in scientific notation (with an "E") when
						// its magnitude is 10^7 or more, or below 10^-3 and not zero. Such values
						// are shown as a failure instead of a coordinate.
						if (lati.contains("E")) {
							currentLatitudeTVT.setText("获取失败");
						} else {
							currentLatitudeTVT.setText(lati);
						}
					}
				});
				currentLongtitudeTVT.post(new Runnable() {

					@Override
					public void run() {
						if (longti.contains("E")) {
							currentLongtitudeTVT.setText("获取失败");
						} else {
							currentLongtitudeTVT.setText(longti);
						}
					}
				});
			}
		}
	}

	/**
	 * Mirrors initLongtiLatiGPS for a Baidu location fix. The goto and begin steps store the
	 * coordinates in the LBS fields, leave the GPS fields empty and set the isGps flags to
	 * "false". This callback is driven by the isGoto, isBegin and isStart flags.
	 */
	@Override
	protected void initLongtiLatiLBS(BDLocation location) {
		super.initLongtiLatiLBS(location);
		longtitude = String.valueOf(location.getLongitude());
		latitude = String.valueOf(location.getLatitude());
		// The departure through LBS is recorded only when isGoto is set. This class never sets
		// isGoto, so it depends on the inherited state.
		if (isGoto) {
			try {
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}
			isGoto = false;
			Date date = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateS = sdf.format(date);
			gonchengWorkInfo.setIsZf("false");
			gonchengWorkInfo.setRemark_cf("");
			gonchengWorkInfo.setHjName_cf("待出发");
			gonchengWorkInfo.setDateS_cf(dateS);
			gonchengWorkInfo.setStatus("待开始验收");
			gonchengWorkInfo.setIsGps_cf("false");
			gonchengWorkInfo.setLongti_cf("");
			gonchengWorkInfo.setLati_cf("");
			gonchengWorkInfo.setLbsLati_cf(latitude);
			gonchengWorkInfo.setLbsLongti_cf(longtitude);
			dbhelper.updateGongchenCFInfoGX(gonchengWorkInfo);
		}
		// The begin step's distance uses this fix's coordinates against the base station. A base
		// value that cannot be parsed leaves realPc as the text "null".
		if (isBegin) {
			try {
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}
			isBegin = false;
			Date date = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateS = sdf.format(date);
			String realPc = null;
			gonchengWorkInfo.setRemark_ks("");
			gonchengWorkInfo.setHjName_ks("待开始验收");
			gonchengWorkInfo.setDateS_ks(dateS);
			gonchengWorkInfo.setIsPc_ks("true");
			gonchengWorkInfo.setStatus("待提交文档");
			try {
				realPc = CommonMethodsUtil.geo_distance(location.getLongitude(), location.getLatitude(), Double.parseDouble(baseLongti),
						Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
			gonchengWorkInfo.setIs_Gps_ks("false");
			gonchengWorkInfo.setLongti_ks("");
			gonchengWorkInfo.setLati_ks("");
			gonchengWorkInfo.setLbsLati_ks(latitude);
			gonchengWorkInfo.setLbsLongti_ks(longtitude);
			gonchengWorkInfo.setRealPc_ks("" + realPc);
			gonchengWorkInfo.setPhotoTime_ks(declareVar.getPhototime());
			gonchengWorkInfo.setPhotoPath_ks(photopath);
			dbhelper.updateGongchenKSInfoGX(gonchengWorkInfo,true);
		}
		// The same two-decimal display and failure text as the GPS path, driven by isStart.
		if (isStart) {
			if (location.getLatitude() == Double.MIN_VALUE) {
				currentLatitudeTVT.post(new Runnable() {

					@Override
					public void run() {
						currentLatitudeTVT.setText("获取失败");
					}
				});
				currentLongtitudeTVT.post(new Runnable() {

					@Override
					public void run() {
						currentLongtitudeTVT.setText("获取失败");
					}
				});
			} else {
				double lati1 = new BigDecimal(location.getLatitude()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				double longti1 = new BigDecimal(location.getLongitude()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				final String lati = String.valueOf(lati1);
				final String longti = String.valueOf(longti1);
				currentLatitudeTVT.post(new Runnable() {

					@Override
					public void run() {
						if (lati.contains("E")) {
							currentLatitudeTVT.setText("获取失败");
						} else {
							currentLatitudeTVT.setText(lati);
						}
					}
				});
				currentLongtitudeTVT.post(new Runnable() {

					@Override
					public void run() {
						if (longti.contains("E")) {
							currentLongtitudeTVT.setText("获取失败");
						} else {
							currentLongtitudeTVT.setText(longti);
						}
					}
				});
			}
		}
	}

	/**
	 * Reacts to every change reported on gxUri, which is registered without descendants. Each
	 * change triggers one upload of the steps recorded so far.
	 */
	private class GDDbserverForDB extends ContentObserver {

		public GDDbserverForDB(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			submitDataHJ(workid);
		}

	}

	/**
	 * The observer is removed before super.onDestroy. The null check covers an onCreate that
	 * failed before registration.
	 */
	@Override
	protected void onDestroy() {
		if (gDDbserverForDB != null) {
			getContentResolver().unregisterContentObserver(gDDbserverForDB);
		}
		super.onDestroy();
	}

	/**
	 * Uploads the whole local record for the order. On any outcome of the request, the screen
	 * closes.
	 */
	@Override
	public void submitData(final String workid) {
		final GonchengWorkInfoGX info = dbhelper.inqueryGongchenInfoGX(workid, worktype);
		// A non-empty status stored locally replaces the one from the server, so the payload
		// matches what was recorded on this device.
		String s = dbhelper.inqueryGongchengStatusGX(workid, worktype);
		if (s != null && !"".equals(s)) {
			status = s;
		}
		// There are three payload shapes. "待出发" sends the departure, begin and attachment steps.
		// "待提交文档" sends only the attachment step. Any other status sends all four steps, starting
		// with receiving. The arrival fields travel inside the begin step.
		if (status.equals("待出发")) {
			// The payload is assembled from single-quoted fields as a plain string. Values are
			// inserted as stored, except that the attachment name is escaped, and missing ones
			// appear as "null".
			submitStr = "{workId:'" + workid + "',isZf:'false',userId:'" + userid + "',userName:'" + username + "',processInfo:[{remark:'"
					+ info.getRemark_cf() + "',dateS:'" + info.getDateS_cf() + "',hjName:'" + info.getHjName_cf() + "',longti:'" + info.getLongti_cf() + "',lati:'"
					+ info.getLati_cf() + "',isGps:'" + info.getIsGps_cf() + "',lbsLongti:'" + info.getLbsLongti_cf() + "',lbsLati:'" + info.getLbsLati_cf() + "'},{remark:'"
					+ info.getRemark_ks() + "',dateS:'" + info.getDateS_ks() + "',hjName:'" + info.getHjName_ks() + "',longti:'" + info.getLongti_ks() + "',lati:'"
					+ info.getLati_ks() + "',isPc:'" + info.getIsPc_ks() + "',realPc:'" + info.getRealPc_ks() + "',isGps:'" + info.getIs_Gps_ks() + "',lbsLongti:'"
					+ info.getLbsLongti_ks() + "',lbsLati:'" + info.getLbsLati_ks() + "',photoTime:'" + info.getPhotoTime_ks() + "',arriveTime:'" + info.getDateS_dz()
					+ "',arriveLongti:'" + info.getLongti_dz() + "',arriveLati:'" + info.getLati_dz() + "',arriveLbsLongti:'" + info.getLbsLongti_dz()
					+ "',arriveLbsLati:'" + info.getLbsLati_dz() + "',isArriveGps:'" + info.getIsGps_dz() + "'},{remark:'" + info.getRemark_wc() + "',dateS:'"
					+ info.getDateS_wc() + "',hjName:'" + info.getHjName_wc() + "',attachName:'" + CommonMethodsUtil.quoteSafe(info.getAttachName_wc()) + "'}]}";
		} else if ("待提交文档".equals(status)) {
			submitStr = "{workId:'" + workid + "',isZf:'false',userId:'" + userid + "',userName:'" + username + "',processInfo:[{remark:'" + info.getRemark_wc()
					+ "',dateS:'" + info.getDateS_wc() + "',hjName:'" + info.getHjName_wc() + "',attachName:'" + CommonMethodsUtil.quoteSafe(info.getAttachName_wc()) + "'}]}";

		} else {

			submitStr = "{workId:'" + workid + "',isZf:'false',userId:'" + userid + "',userName:'" + username + "',processInfo:[{remark:'" + info.getRemark_jd()
					+ "',dateS:'" + info.getDateS_jd() + "',hjName:'" + info.getHjName_jd() + "'},{remark:'" + info.getRemark_cf() + "',dateS:'" + info.getDateS_cf()
					+ "',hjName:'" + info.getHjName_cf() + "',longti:'" + info.getLongti_cf() + "',lati:'" + info.getLati_cf() + "',isGps:'" + info.getIsGps_cf()
					+ "',lbsLongti:'" + info.getLbsLongti_cf() + "',lbsLati:'" + info.getLbsLati_cf() + "'},{remark:'" + info.getRemark_ks() + "',dateS:'"
					+ info.getDateS_ks() + "',hjName:'" + info.getHjName_ks() + "',longti:'" + info.getLongti_ks() + "',lati:'" + info.getLati_ks() + "',isPc:'"
					+ info.getIsPc_ks() + "',realPc:'" + info.getRealPc_ks() + "',isGps:'" + info.getIs_Gps_ks() + "',lbsLongti:'" + info.getLbsLongti_ks() + "',lbsLati:'"
					+ info.getLbsLati_ks() + "',photoTime:'" + info.getPhotoTime_ks() + "',arriveTime:'" + info.getDateS_dz() + "',arriveLongti:'" + info.getLongti_dz()
					+ "',arriveLati:'" + info.getLati_dz() + "',arriveLbsLongti:'" + info.getLbsLongti_dz() + "',arriveLbsLati:'" + info.getLbsLati_dz() + "',isArriveGps:'"
					+ info.getIsGps_dz() + "'},{remark:'" + info.getRemark_wc() + "',dateS:'" + info.getDateS_wc() + "',hjName:'" + info.getHjName_wc() + "',attachName:'"
					+ CommonMethodsUtil.quoteSafe(info.getAttachName_wc()) + "'}]}";
		}
		info.getPhotoPath_dz();
		// Dialog 4 stays up until onPostExecute dismisses it.
		showDialog(4);
		new AsyncTask<Void, Void, HttpResponse>() {

			@Override
			protected HttpResponse doInBackground(Void... params) {
				String[] sp = ConfigUtils.getInstances().getServerPath(DaiweiDetailGXActivity.this).split(":");
				String paths = "http://%1$s:%2$s/NetMaintain/arteryAcceptanceController/dealTask/";
				paths = String.format(paths, sp[0], sp[1]);
				HttpResponse response = NewNetUtil.postHjStr(DaiweiDetailGXActivity.this, paths, submitStr, info.getPhotoPath_dz(), null, info.getAttachPath_wc(), "file",
						"photo",null);
				return response;
			}

			@Override
			protected void onPostExecute(HttpResponse result) {
				dismissDialog(4);
				// Only HTTP 200 reads the body. A null response or any other code shows the
				// network error and finishes the screen.
				if (result != null && result.getStatusLine().getStatusCode() == 200) {
					String str = "";
					try {
						str = EntityUtils.toString(result.getEntity());
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						// If reading the body fails with an IOException, a separate thread calls
						// secondValidation. Only a "success" reply there deletes the record
						// through delteGongchengInfo and signals pd1Handler. Meanwhile str stays
						// empty, so the code below also shows the server error.
						new Thread(new Runnable() {

							@Override
							public void run() {
								String[] sp = ConfigUtils.getInstances().getServerPath(DaiweiDetailGXActivity.this).split(":");
								String paths = "http://%1$s:%2$s/NetMaintain/GdCommonController/secondValidation/";
								String result = NewNetUtil.get(String.format(paths, sp[0], sp[1]), "{}");
								if ("success".equals(result)) {
									dbhelper.delteGongchengInfo(workid, worktype);
									pd1Handler.sendEmptyMessage(0);
									finish();
								}
							}
						}).start();
						e.printStackTrace();
					}
					// Only a body equal to "success", ignoring case, deletes the local record. Any
					// other body keeps the record and still closes the screen.
					if ("success".equalsIgnoreCase(str)) {
						dbhelper.delteGongchengInfoGX(workid, worktype);
						Toast.makeText(DaiweiDetailGXActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
						finish();
					} else {
						Toast.makeText(DaiweiDetailGXActivity.this, "服务器异常，请与管理员联系!", Toast.LENGTH_LONG).show();
						finish();
					}
				} else {
					Toast.makeText(DaiweiDetailGXActivity.this, "网络或服务器异常！", Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		}.execute();
	}

	
	
	/**
	 * Posts progress for every step that has a step name. Unlike submitData, it neither deletes
	 * the record nor closes the screen, and it only shows a toast.
	 */
	@Override
	public void submitDataHJ(String workid) {
		StringBuilder sbSubmitStr = new StringBuilder();
		final GonchengWorkInfoGX info = dbhelper.inqueryGongchenInfoGX(workid, worktype);
		sbSubmitStr.append("{workId:'" + workid + "',isZf:'false',userId:'" + userid + "',userName:'" + username + "',processInfo:[");
		// A step is skipped when its name is null, empty or the text "null" in any case. Such a
		// step was either never recorded or was stored from a null value.
		if (info.getHjName_jd() != null && !"null".equalsIgnoreCase(info.getHjName_jd()) && !"".equalsIgnoreCase(info.getHjName_jd())) {
			sbSubmitStr.append("{remark:'" + info.getRemark_jd() + "',dateS:'" + info.getDateS_jd() + "',hjName:'" + info.getHjName_jd() + "'},");
		}
		if (info.getHjName_cf() != null && !"null".equalsIgnoreCase(info.getHjName_cf()) && !"".equalsIgnoreCase(info.getHjName_cf())) {
			sbSubmitStr.append("{remark:'" + info.getRemark_cf() + "',dateS:'" + info.getDateS_cf() + "',hjName:'" + info.getHjName_cf() + "',longti:'" + info.getLongti_cf()
					+ "',lati:'" + info.getLati_cf() + "',isGps:'" + info.getIsGps_cf() + "',lbsLongti:'" + info.getLbsLongti_cf() + "',lbsLati:'" + info.getLbsLati_cf()
					+ "'},");
		}
		if (info.getHjName_ks() != null && !"null".equalsIgnoreCase(info.getHjName_ks()) && !"".equalsIgnoreCase(info.getHjName_ks())) {
			sbSubmitStr.append("{remark:'" + info.getRemark_ks() + "',dateS:'" + info.getDateS_ks() + "',hjName:'" + info.getHjName_ks() + "',longti:'"
					+ info.getLongti_ks() + "',lati:'" + info.getLati_ks() + "',isPc:'" + info.getIsPc_ks() + "',realPc:'" + info.getRealPc_ks() + "',isGps:'"
					+ info.getIs_Gps_ks() + "',lbsLongti:'" + info.getLbsLongti_ks() + "',lbsLati:'" + info.getLbsLati_ks() + "',photoTime:'" + info.getPhotoTime_ks()
					+ "',arriveTime:'" + info.getDateS_dz() + "',arriveLongti:'" + info.getLongti_dz() + "',arriveLati:'" + info.getLati_dz() + "',arriveLbsLongti:'"
					+ info.getLbsLongti_dz() + "',arriveLbsLati:'" + info.getLbsLati_dz() + "',isArriveGps:'" + info.getIsGps_dz() + "'},");
		}
		if (info.getHjName_wc() != null && !"null".equalsIgnoreCase(info.getHjName_wc()) && !"".equalsIgnoreCase(info.getHjName_wc())) {
			sbSubmitStr.append("{remark:'" + info.getRemark_wc() + "',dateS:'" + info.getDateS_wc() + "',hjName:'" + info.getHjName_wc() + "',attachName:'"
					+ CommonMethodsUtil.quoteSafe(info.getAttachName_wc()) + "'}");
		}
		// Each step except the attachment step ends with a comma, and a trailing one is removed
		// before the array is closed. Example: only receive and departure present gives "...'}"
		// then "]}". With no steps, the last comma is in the header, so nothing is removed and the
		// result is "processInfo:[]}".
		int index = sbSubmitStr.lastIndexOf(",");
		if (index != -1) {
			if (index == sbSubmitStr.length() - 1) {
				sbSubmitStr.delete(index, index + 1);
			}
		}
		sbSubmitStr.append("]}");
		submitStr = sbSubmitStr.toString();
		// Like submitData, this shows dialog 4 and posts to the same endpoint with the arrival
		// photo path and the attachment path.
		showDialog(4);
		new AsyncTask<Void, Void, HttpResponse>() {

			@Override
			protected HttpResponse doInBackground(Void... params) {
				String[] sp = ConfigUtils.getInstances().getServerPath(DaiweiDetailGXActivity.this).split(":");
				String paths = "http://%1$s:%2$s/NetMaintain/arteryAcceptanceController/dealTask/";
				paths = String.format(paths, sp[0], sp[1]);
				HttpResponse response = NewNetUtil.postHjStr(DaiweiDetailGXActivity.this, paths, submitStr, info.getPhotoPath_dz(), null, info.getAttachPath_wc(), "file",
						"photo",null);
				dismissDialog(4);
				return response;
			}

			@Override
			protected void onPostExecute(HttpResponse result) {
				dismissDialog(4);
				// A 200 response with a body other than "success" shows the failure toast. A
				// failed read also signals pd1Handler first.
				if (result != null && result.getStatusLine().getStatusCode() == 200) {
					String str = "";
					try {
						str = EntityUtils.toString(result.getEntity());
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						pd1Handler.sendEmptyMessage(0);
						e.printStackTrace();
					}
					if ("success".equalsIgnoreCase(str)) {
						Toast.makeText(DaiweiDetailGXActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(DaiweiDetailGXActivity.this, "提交失败!", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(DaiweiDetailGXActivity.this, "网络或服务器异常！", Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}

}
