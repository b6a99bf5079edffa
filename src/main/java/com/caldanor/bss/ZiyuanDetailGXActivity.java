/*
 * Shows one resource-check work order and moves it through the receive, depart, arrive,
 * begin-check and complete steps. Each step is saved to a local database record, and the record is
 * posted to the server. onCreate parses the order from the detailStr intent extra and builds one
 * GonchengWorkInfoGX that every step handler changes. It then enables buttons by comparing the
 * server status with the state stored locally. Depart, arrive, begin and complete wait for a GPS
 * or LBS fix, and the matching callback fills in that step's coordinates, distance and timestamp
 * before storing the record; for completion it also opens a file picker, whose result is saved
 * before an optional submit. submitData posts a payload chosen by status and deletes the local
 * record on success, while a content observer on the local cache posts the stored steps each time
 * that cache changes.
 */
package com.caldanor.bss;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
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
import com.caldanor.bss.common.XunjianDetailKeyValue;
import com.caldanor.bss.controlList.GonchengWorkInfoGX;
import com.caldanor.bss.controlList.ZiYuanDetailListInfo;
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
 * 资源核查 工单详情
 */
public class ZiyuanDetailGXActivity extends DaiweiBaseWindow {
	/**
	 * Set on every LBS callback before its branches run, so the LBS arrive and depart branches can
	 * read the latest fix as text.
	 */
	private String lbsLongti;// LBS经度
	private String lbsLati;// LBS纬度
	/**
	 * Raw JSON of the work order from the detailStr extra; it is parsed in onCreate and passed
	 * unchanged to the reassign screen.
	 */
	private String detailStr;
	private String worktype;
	/**
	 * Reference coordinates from the parsed order. Every distance call parses them as doubles, and
	 * a missing or non-numeric value leaves that step's distance null.
	 */
	private String baseLongti;// 标准经度
	private String baseLati;
	private ZiYuanDetailListInfo ziyuanDetailListInfo;
	private DBHelper dbhelper;
	private String workid;
	private String workname;
	/**
	 * Step state read from the local database in onCreate. It can be further along than status,
	 * which comes from the server JSON.
	 */
	private String state;
	/**
	 * Created in initData during onCreate, so its messages are handled on the main thread.
	 */
	private Handler pdhandler;
	/**
	 * The one record that every button and location callback fills before calling a dbhelper
	 * insert or update. It stays null if the detail JSON could not be read.
	 */
	private GonchengWorkInfoGX gonchengWorkInfo;
	/**
	 * Shared by both submit paths and read by their background task, so a later call replaces the
	 * payload of an earlier one.
	 */
	private String submitStr;

	private String isGps = "true";// 是否是GPS

	/**
	 * These labels are compared against both status and state, and the same strings are written
	 * into the record as step names and next statuses. Changing a text changes what is stored and
	 * sent.
	 */
	private static final String WAIT_RECEIVE_STATION_LEADER = "待接单(维护站负责人)";// 站长接单状态
	private static final String WAIT_RECEIVE_STAFF = "待接单(维护人员)";// 维护人员接单状态
	private static final String WAIT_DEPART = "待出发";
	private static final String WAIT_CHECK = "待核查";
	private static final String WAIT_REPORT = "待上报";
	private static final String WAIT_ARCHIVE = "待归档";
	/**
	 * Copied into the begin-check step by both location callbacks, in whatever form they have when
	 * the fix arrives.
	 */
	private String phototime;// 拍照时间，开始核查时用的
	private String photopath;// 照片路径，开始核查时用的

	private Button allbackBtn;
	private Button allquitBtn;
	private TextView alltitleTv;

	private StringBuilder sbSubmitStr = new StringBuilder();

	/**
	 * Registered in onCreate and unregistered in onDestroy; every notification on the cache URI
	 * calls submitDataHJ.
	 */
	private GDDbserverForDB gDDbserverForDB;// 查询一级缓存的内容观察者

	// 在Activity销毁时解除内容观察者
	@Override
	protected void onDestroy() {
		// Unregistering stops the resolver from calling submitDataHJ on a destroyed activity. The
		// null check covers a destroy that happens before registration ran.
		if (gDDbserverForDB != null) {
			getContentResolver().unregisterContentObserver(gDDbserverForDB);
		}
		super.onDestroy();
	}

	/**
	 * Order matters here. initData fills detailStr, workid and dbhelper before the parse, and the
	 * listeners and enable states are set only after setContentView and addWindow.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		isZyGd = "gxzy";

		// 注册内容观察者查询一级缓存
		gDDbserverForDB = new GDDbserverForDB(new Handler());
		// The Handler was created on the main thread, so onChange, and with it submitDataHJ, runs
		// on the UI thread. Passing false means only gxUri itself triggers the observer, not URIs
		// under it.
		getContentResolver().registerContentObserver(CommonObserverContentURI.gxUri, false, gDDbserverForDB);

		initData();

		mainLayout = createMainLayout();
		setContentView(mainLayout);

		allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv, "工单详情", true);
		// Back in the title bar opens the order list as a new activity and closes this one, just
		// like the hardware back key.
		allbackBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(ZiyuanDetailGXActivity.this, NewWorkOrderActivity.class);
				startActivity(it);
				finish();

			}
		});

		// A TypeToken for a non-generic class gives the same type as ZiYuanDetailListInfo.class.
		// Malformed JSON is caught and leaves the parsed info null.
		Type typelist = new TypeToken<ZiYuanDetailListInfo>() {
		}.getType();
		Gson gson = new Gson();
		try {
			ziyuanDetailListInfo = gson.fromJson(detailStr, typelist);
		} catch (JsonSyntaxException e1) {
			ziyuanDetailListInfo = null;
			e1.printStackTrace();
		}

		// If the info is null, the first getter throws and the catch absorbs it. No window is
		// added, gonchengWorkInfo and the reference coordinates stay null, and status keeps its
		// inherited value.
		try {
			LinkedList<XunjianDetailKeyValue> listDetail = ziyuanDetailListInfo
					.getDetaillist();
			status = ziyuanDetailListInfo.getState();
			baseLongti = ziyuanDetailListInfo.getBaseLongti();
			baseLati = ziyuanDetailListInfo.getBaseLati();
			workname = ziyuanDetailListInfo.getWorkName();

			// The record starts with only identity and user fields; each step handler adds its own
			// fields before storing it.
			gonchengWorkInfo = new GonchengWorkInfoGX();
			gonchengWorkInfo.setWorkId(workid);
			gonchengWorkInfo.setWorktype(worktype);
			gonchengWorkInfo.setWorkName(workname);
			gonchengWorkInfo.setState(status);
			gonchengWorkInfo.setUserId(userid);
			gonchengWorkInfo.setUserName(username);
			addWindow(listDetail, false, workid, "到达现场", "开始核查", null, "上报数据", false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		initConrollerListiner();

		// The outer branches below test the server status and the inner branches test this local
		// state. Example: status 待出发 with state 待上报 enables only the complete button. Arguments
		// are in the order verify, receive, goto, arrive, begin, complete, back, zhuanpai.
		state = dbhelper.inqueryGongchengStateGX(workid, worktype);

		// 权限分配
		if ("待确认所属".equals(status)) {
			// An unconfirmed order only allows verify; verifySuccess and verifyFail change the
			// buttons afterwards.
			initFrameClickble(true, false, false, false, false, false, true, false);
		} else if (WAIT_RECEIVE_STATION_LEADER.equals(status)) { // 待接单(维护站负责人)
			// For a receive status, the local state shows how far this device has already got.
			// With no matching state, receiving is still open.
			if (WAIT_DEPART.equals(state)) {// 待出发

				initFrameClickble(false, false, true, false, false, false, true, false);
			} else if (WAIT_CHECK.equals(state)) { // 待核查

				initFrameClickble(false, false, false, true, false, false, true, false);
			} else if (WAIT_REPORT.equals(state)) {// 待上报

				initFrameClickble(false, false, false, false, false, true, true, false);
			} else if (WAIT_ARCHIVE.equals(state)) {// 待归档

				initFrameClickble(false, false, false, false, false, false, true, false);
			} else {
				// Only the station-leader fallback enables zhuanpai; the staff fallback below
				// leaves it off.
				initFrameClickble(false, true, false, false, false, false, true, true);
			}
		} else if (WAIT_RECEIVE_STAFF.equals(status)) { // 待接单(维护人员)

			if (WAIT_DEPART.equals(state)) {// 待出发

				initFrameClickble(false, false, true, false, false, false, true, false);
			} else if (WAIT_CHECK.equals(state)) { // 待核查

				initFrameClickble(false, false, false, true, false, false, true, false);
			} else if (WAIT_REPORT.equals(state)) {// 待上报

				initFrameClickble(false, false, false, false, false, true, true, false);
			} else if (WAIT_ARCHIVE.equals(state)) {// 待归档

				initFrameClickble(false, false, false, false, false, false, true, false);
			} else {
				initFrameClickble(false, true, false, false, false, false, true, false);
			}
		} else if (WAIT_DEPART.equals(status)) { // 待出发

			if (WAIT_CHECK.equals(state)) { // 待核查

				initFrameClickble(false, false, false, true, false, false, true, false);
			} else if (WAIT_REPORT.equals(state)) {// 待上报

				initFrameClickble(false, false, false, false, false, true, true, false);
			} else if (WAIT_ARCHIVE.equals(state)) {// 待归档

				initFrameClickble(false, false, false, false, false, false, true, false);
			} else {
				// With no local progress recorded, the order starts at depart.
				initFrameClickble(false, false, true, false, false, false, true, false);
			}
		} else if (WAIT_CHECK.equals(status)) { // 待核查

			if (WAIT_REPORT.equals(state)) {// 待上报

				initFrameClickble(false, false, false, false, false, true, true, false);
			} else if (WAIT_ARCHIVE.equals(state)) {// 待归档

				initFrameClickble(false, false, false, false, false, false, true, false);
			} else {
				initFrameClickble(false, false, false, true, false, false, true, false);
			}
		} else if (status.equals(WAIT_REPORT)) { // 待上报

			if (WAIT_ARCHIVE.equals(state)) {// 待归档

				initFrameClickble(false, false, false, false, false, false, true, false);
			} else {
				initFrameClickble(false, false, false, false, false, true, true, false);
			}
		} else {
			// Any other status, including 待归档, leaves every step button disabled.
			initFrameClickble(false, false, false, false, false, false, true, false);
		}

		declareVar.setStrState(status);
	}

	/**
	 * Reads the order JSON, id and type from the launching intent, then creates the database
	 * helper and the dialog handler. Extras that are missing leave those fields null.
	 */
	public void initData() {
		detailStr = getIntent().getStringExtra("detailStr");

		workid = getIntent().getStringExtra("gdID");
		worktype = getIntent().getStringExtra("worktype");
		dbhelper = new DBHelper(ZiyuanDetailGXActivity.this);
		pdhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				// Codes 0 and 2 show dialogs 1 and 2, and -1 and -2 dismiss them; any other code
				// is ignored.
				if (msg.what == 0) {
					showDialog(1);
				} else if (msg.what == -1) {
					dismissDialog(1);
				} else if (msg.what == 2) {
					showDialog(2);
				} else if (msg.what == -2) {
					dismissDialog(2);
				}

			}
		};
	}

	/**
	 * After a successful verification, receiving and reassigning are enabled, the same set as the
	 * leader fallback in onCreate.
	 */
	@Override
	protected void verifySuccess() {
		initFrameClickble(false, true, false, false, false, false, true, true);
	}

	/**
	 * A failed verification leaves only verify enabled, as for an unconfirmed order.
	 */
	@Override
	protected void verifyFail() {
		initFrameClickble(true, false, false, false, false, false, true, false);
	}

	/**
	 * 各按钮可否点击
	 * 
	 * @param isVerify
	 * @param isReceive
	 * @param isGoto
	 * @param isArrive
	 * @param isBegin
	 * @param isComplete
	 * @param isBack
	 * @param isZhuanpai
	 */
	private void initFrameClickble(boolean isVerify, boolean isReceive, boolean isGoto, boolean isArrive, boolean isBegin, boolean isComplete, boolean isBack, boolean isZhuanpai) {
		// Each button has both enabled and clickable set, so a button that is turned off neither
		// looks active nor takes clicks.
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
	 * Wires the step buttons. Depart, arrive and begin only set a flag and ask for a fix; their
	 * data is saved later in initLongtiLatiGPS or initLongtiLatiLBS when the location arrives.
	 */
	private void initConrollerListiner() {
		// 接单按钮
		receiveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Receiving, unlike the other steps, writes its record at once instead of waiting
				// for a location callback, and the buttons switch straight to the depart step.
				isFirstGPS = true;
				toggleGPSLBSTask(false, false, false, false, false);
				initFrameClickble(false, false, true, false, false, false, true, false);

				gonchengWorkInfo.setIsZf("false");

				gonchengWorkInfo.setRemark_jd("");
				Date date = new Date();
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String dateS = format.format(date);
				gonchengWorkInfo.setDateS_jd(dateS);
				// The receive step is named after the receive status the order had; any status
				// other than the leader one is recorded with the staff label.
				if (status.equals(WAIT_RECEIVE_STATION_LEADER)) {
					gonchengWorkInfo.setHjName_jd(WAIT_RECEIVE_STATION_LEADER);
				} else {
					gonchengWorkInfo.setHjName_jd(WAIT_RECEIVE_STAFF);
				}
				gonchengWorkInfo.setStatus(WAIT_DEPART);
				// This insert is the first write for the order; later steps call the update
				// methods on the same record.
				dbhelper.insertGongchenJDInfoGX(gonchengWorkInfo, true);
			}
		});

		// 转派按钮
		zhuanpaiBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Passes the raw detail JSON on so the reassign screen shows the same order; this
				// screen is not finished and stays underneath.
				Intent it = new Intent(ZiyuanDetailGXActivity.this, ZiYuanZhuanpaiGXActivity.class);
				it.putExtra("workid", workid);
				it.putExtra("worktype", worktype);
				it.putExtra("detailStr", detailStr);

				startActivity(it);

			}
		});

		// 出发按钮
		gotoBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The GPS flag selects the depart branch in initLongtiLatiGPS. The step is saved
				// only when that callback runs, but the buttons move to arrive at once.
				isFirstGPS = true;
				isGotoGPS = true;
				toggleGPSLBSTask(false, true, false, false, false);
				initFrameClickble(false, false, false, true, false, false, false, false);
				// Dialog 3 is dismissed by whichever location branch handles the step.
				showDialog(3);
			}
		});

		// 到达按钮
		arriveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Arrive works the same way: the flag selects the arrive branch, which also works
				// out the distance to the reference point.
				isFirstGPS = true;
				isArriveGPS = true;
				toggleGPSLBSTask(false, false, true, false, false);
				initFrameClickble(false, false, false, false, true, false, false, false);

				showDialog(3);

			}
		});

		// 开始核查按钮
		beginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Begin enables the complete button right away; the begin record is written when
				// the fix arrives.
				isFirstGPS = true;
				isBeginGPS = true;
				toggleGPSLBSTask(false, false, false, true, false);
				initFrameClickble(false, false, false, false, false, true, false, false);

				showDialog(3);

			}
		});

		// 完成按钮
		completeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The button is turned off before submitting, and isFastDoubleClick also skips a
				// fast second tap. Nothing here turns it back on, so it stays off after a failed
				// submit.
				completeBtn.setEnabled(false);
				completeBtn.setClickable(false);

				if (!CommonMethodsUtil.isFastDoubleClick()) {
					submitData();
				}

			}
		});
	}

	/**
	 * Back opens the order list and finishes this screen, then the key is passed on to the base
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			Intent it = new Intent(ZiyuanDetailGXActivity.this, NewWorkOrderActivity.class);
			startActivity(it);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 300 is the request code used when a completion branch opens the file explorer, so only
		// that result is handled. A cancelled pick changes nothing.
		if (resultCode == RESULT_OK && requestCode == 300) { // 对应startActivityForResult()
			Uri uri = data.getData();
			// The file name is kept on its own. Example: a path /sdcard/a/report.doc gives
			// report.doc, and a path with no slash gives the whole path because lastIndexOf
			// returns -1.
			String attachPath = uri.getPath();
			String attachName = attachPath.substring(attachPath.lastIndexOf("/") + 1);
			gonchengWorkInfo.setAttachName_wc(attachName);
			gonchengWorkInfo.setAttachPath_wc(attachPath);

			// The chosen file is stored with the completion step before the user is asked, so
			// cancelling still keeps it locally.
			gonchengWorkInfo.setStatus(WAIT_ARCHIVE);
			dbhelper.updateGongchenWCInfoGX(gonchengWorkInfo);

			AlertDialog.Builder builder = new AlertDialog.Builder(ZiyuanDetailGXActivity.this);
			builder.setMessage("资源核查完成，已保存在本地，是否要提交？").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// Message 2 shows dialog 2 through pdhandler before submitData also shows
					// dialog 4.
					pdhandler.sendEmptyMessage(2);
					if (!CommonMethodsUtil.isFastDoubleClick()) {
						submitData();
					}
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// Cancel closes the screen with the order saved locally but not sent.
					dialog.cancel();
					finish();
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	// 接收GPS获取的坐标
	@Override
	protected void initLongtiLatiGPS(Location location) {
		// Each flag set by a button selects one branch and is cleared inside it, so a later fix
		// does not repeat the step. If several flags are set at once, all matching branches run on
		// the same fix.
		super.initLongtiLatiGPS(location);

		if (isArriveGPS) {// 到达
			try {
				// dismissDialog throws if no managed dialog with id 3 has been shown; the catch
				// lets the step continue.
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}

			isArriveGPS = false;
			Date date = new Date();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateS = format.format(date);
			String realPc = null;

			gonchengWorkInfo.setRemark_dz("");
			gonchengWorkInfo.setHjName_dz(WAIT_CHECK);
			gonchengWorkInfo.setDateS_dz(dateS);
			gonchengWorkInfo.setIsPc_dz("true");
			try {
				// The GPS arrive branch uses the inherited longtitude and latitude strings, not
				// the location argument. If any of the four values is null or non-numeric, realPc
				// stays null and is stored as the text null.
				realPc = CommonMethodsUtil.geo_distance(Double.parseDouble(longtitude), Double.parseDouble(latitude), Double.parseDouble(baseLongti), Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// GPS steps fill the GPS fields and blank the LBS ones, and the LBS callback does the
			// reverse, so each step records only one source.
			gonchengWorkInfo.setIsGps_dz("true");
			gonchengWorkInfo.setLongti_dz(longtitude);
			gonchengWorkInfo.setLati_dz(latitude);
			gonchengWorkInfo.setLbsLati_dz("");
			gonchengWorkInfo.setLbsLongti_dz("");
			gonchengWorkInfo.setStatus(WAIT_REPORT);
			gonchengWorkInfo.setRealPc_dz("" + realPc);

			dbhelper.updateGongchenDZInfoGX(gonchengWorkInfo, false);

		}

		if (isGotoGPS) {// 出发

			try {
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}

			isGotoGPS = false;

			Date date = new Date();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateS = format.format(date);

			// Depart records no distance, only where and when the trip started; the stored status
			// moves to 待核查.
			gonchengWorkInfo.setIsZf("false");
			gonchengWorkInfo.setWorkId(workid);
			gonchengWorkInfo.setRemark_cf("");
			gonchengWorkInfo.setHjName_cf(WAIT_DEPART);

			gonchengWorkInfo.setDateS_cf(dateS);
			gonchengWorkInfo.setStatus(WAIT_CHECK);
			gonchengWorkInfo.setActualProTime_cf(dateS);// 实际处理的时间
			gonchengWorkInfo.setIsGps_cf("true");
			gonchengWorkInfo.setLongti_cf(longtitude);
			gonchengWorkInfo.setLati_cf(latitude);
			gonchengWorkInfo.setLbsLati_cf("");
			gonchengWorkInfo.setLbsLongti_cf("");

			dbhelper.updateGongchenCFInfoGX(gonchengWorkInfo);
		}

		// Completion stores its step and then opens the file explorer; the attachment and final
		// status are saved in onActivityResult.
		if (isCompleteGPS) {// 完成

			try {
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}

			isCompleteGPS = false;

			Date date = new Date();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateS = format.format(date);
			String realPc = null;

			gonchengWorkInfo.setRemark_wc("");
			gonchengWorkInfo.setHjName_wc(WAIT_REPORT);
			gonchengWorkInfo.setDateS_wc(dateS);
			gonchengWorkInfo.setIsZf("false");
			gonchengWorkInfo.setIsPc_wc("true");

			gonchengWorkInfo.setStatus(WAIT_ARCHIVE);

			try {
				// Unlike arrive, this distance uses the location argument directly; a non-numeric
				// reference point leaves realPc null.
				realPc = CommonMethodsUtil.geo_distance(location.getLongitude(), location.getLatitude(), Double.parseDouble(baseLongti), Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
			gonchengWorkInfo.setIsGps_wc("true");
			gonchengWorkInfo.setLongti_wc(location.getLongitude() + "");
			gonchengWorkInfo.setLati_wc(location.getLatitude() + "");
			gonchengWorkInfo.setLbsLati_wc("");
			gonchengWorkInfo.setLbsLongti_wc("");
			gonchengWorkInfo.setRealPc_wc("" + realPc);

			// The completion fields go through the same update method as begin-check.
			dbhelper.updateGongchenKSInfoGX(gonchengWorkInfo, false);

			// 跳转到文件管理器中，提交资源核查结果
			Intent intent = new Intent();
			intent.putExtra("explorer_title", "请选择附件:");
			intent.putExtra("huanJie", "complete");

			// 设置目录和文件类型
			intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "")), "*/*");
			// The explorer starts at the root of external storage and accepts any MIME type; its
			// result arrives in onActivityResult with request code 300.
			intent.setClass(ZiyuanDetailGXActivity.this, FileExplorerActivity.class);

			startActivityForResult(intent, 300); // 后面的数字为区分请求

		}

		if (isBeginGPS) {// 开始核查
			try {
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}

			isBeginGPS = false;

			Date date = new Date();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateS = format.format(date);
			String realPc = null;

			gonchengWorkInfo.setWorkId(workid);
			gonchengWorkInfo.setRemark_ks("");
			// hjName_ks is the literal 待核查, the same text as the WAIT_CHECK used by the LBS
			// branch.
			gonchengWorkInfo.setHjName_ks("待核查");
			gonchengWorkInfo.setDateS_ks(dateS);
			gonchengWorkInfo.setIsPc_ks("true");
			gonchengWorkInfo.setStatus(WAIT_REPORT);
			try {
				realPc = CommonMethodsUtil.geo_distance(location.getLongitude(), location.getLatitude(), Double.parseDouble(baseLongti), Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
			gonchengWorkInfo.setIs_Gps_ks("true");
			gonchengWorkInfo.setLongti_ks(location.getLongitude() + "");
			gonchengWorkInfo.setLati_ks(location.getLatitude() + "");
			gonchengWorkInfo.setLbsLati_ks("");
			gonchengWorkInfo.setLbsLongti_ks("");
			gonchengWorkInfo.setRealPc_ks("" + realPc);
			// Photo time and path are copied from the fields of the same names as they are when
			// the fix arrives.
			gonchengWorkInfo.setPhotoTime_ks(phototime);
			gonchengWorkInfo.setPhotoPath_ks(photopath);

			dbhelper.updateGongchenKSInfoGX(gonchengWorkInfo, false);
		}

		// This block only updates the display: the current fix is shown rounded to two decimals,
		// and a latitude equal to Double.MIN_VALUE is shown as a failure.
		if (isStartGPS) {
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
				// new BigDecimal(double) keeps the exact binary value and HALF_UP rounds that
				// value. 30.456 becomes 30.46, but a value written as 30.455 can become 30.45
				// because its binary form is slightly below.
				BigDecimal lati1 = new BigDecimal(location.getLatitude()); // 纬度
				double lati1Double = lati1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				BigDecimal longti1 = new BigDecimal(location.getLongitude());// 经度
				double longti1Double = longti1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

				// Double.toString uses exponent form such as 1.2E7 for magnitudes of ten million
				// or more, and that is shown as a failure. After rounding, very small values print
				// as 0.0 instead.
				final String lati = lati1Double + "";
				final String longti = longti1Double + "";
				// post runs the update on the view's UI thread, so it works even if the callback
				// arrives on another thread.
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

	// 接收LBS获取的坐标
	@Override
	protected void initLongtiLatiLBS(BDLocation location) {
		super.initLongtiLatiLBS(location);
		// Stored as text before the branches run, so arrive and depart can parse them in the same
		// way as the GPS strings.
		lbsLongti = location.getLongitude() + "";
		lbsLati = location.getLatitude() + "";

		// The LBS callback mirrors the GPS one with its own flags (isArrive, isGoto, isComplete,
		// isBegin, isStart). It writes the LBS fields and blanks the GPS ones.
		if (isArrive) {// 到达

			try {
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}

			isArrive = false;
			Date date = new Date();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateS = format.format(date);
			String realPc = null;

			gonchengWorkInfo.setRemark_dz("");
			gonchengWorkInfo.setHjName_dz(WAIT_CHECK);
			gonchengWorkInfo.setDateS_dz(dateS);
			gonchengWorkInfo.setIsPc_dz("true");
			try {
				// Parsed back from the strings stored above, so the distance matches the
				// coordinates saved in the LBS fields.
				realPc = CommonMethodsUtil.geo_distance(Double.parseDouble(lbsLongti), Double.parseDouble(lbsLati), Double.parseDouble(baseLongti), Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
			gonchengWorkInfo.setIsGps_dz("false");
			gonchengWorkInfo.setLongti_dz("");
			gonchengWorkInfo.setLati_dz("");
			gonchengWorkInfo.setLbsLati_dz(lbsLati);
			gonchengWorkInfo.setLbsLongti_dz(lbsLongti);
			gonchengWorkInfo.setRealPc_dz("" + realPc);
			gonchengWorkInfo.setStatus(WAIT_REPORT);
			dbhelper.updateGongchenDZInfoGX(gonchengWorkInfo, false);

		}

		if (isGoto) {// 出发

			try {
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}

			isGoto = false;

			Date date = new Date();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateS = format.format(date);

			gonchengWorkInfo.setIsZf("false");
			gonchengWorkInfo.setWorkId(workid);
			gonchengWorkInfo.setRemark_cf("");
			gonchengWorkInfo.setHjName_cf(WAIT_DEPART);
			gonchengWorkInfo.setDateS_cf(dateS);
			gonchengWorkInfo.setStatus(WAIT_CHECK);
			gonchengWorkInfo.setActualProTime_cf(dateS);// 实际处理的时间
			// isGps false marks the depart step as coming from LBS in the payload.
			gonchengWorkInfo.setIsGps_cf("false");
			gonchengWorkInfo.setLongti_cf("");
			gonchengWorkInfo.setLati_cf("");
			gonchengWorkInfo.setLbsLati_cf(lbsLati);
			gonchengWorkInfo.setLbsLongti_cf(lbsLongti);
			dbhelper.updateGongchenCFInfoGX(gonchengWorkInfo);

		}

		if (isComplete) {// 完成

			try {
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}

			isComplete = false;

			Date date = new Date();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateS = format.format(date);
			String realPc = null;

			gonchengWorkInfo.setRemark_wc("");
			gonchengWorkInfo.setHjName_wc(WAIT_REPORT);
			gonchengWorkInfo.setDateS_wc(dateS);
			gonchengWorkInfo.setIsZf("false");
			gonchengWorkInfo.setIsPc_wc("true");
			gonchengWorkInfo.setStatus(WAIT_ARCHIVE);

			try {
				realPc = CommonMethodsUtil.geo_distance(location.getLongitude(), location.getLatitude(), Double.parseDouble(baseLongti), Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
			gonchengWorkInfo.setIsGps_wc("false");
			gonchengWorkInfo.setLongti_wc("");
			gonchengWorkInfo.setLati_wc("");
			gonchengWorkInfo.setLbsLati_wc(location.getLatitude() + "");
			gonchengWorkInfo.setLbsLongti_wc(location.getLongitude() + "");
			// Only the LBS completion sets lbsTime_wc. The GPS completion leaves the value the
			// record already had, and submitData sends that as lbsTime.
			gonchengWorkInfo.setLbsTime_wc(dateS);
			gonchengWorkInfo.setRealPc_wc("" + realPc);

			dbhelper.updateGongchenKSInfoGX(gonchengWorkInfo, false);

			// 跳转到文件管理器中，提交资源核查结果
			Intent intent = new Intent();
			intent.putExtra("explorer_title", "请选择附件:");
			intent.putExtra("huanJie", "complete");

			// 设置目录和文件类型
			intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "")), "*/*");
			intent.setClass(ZiyuanDetailGXActivity.this, FileExplorerActivity.class);

			// Same file picker as the GPS completion; both return through onActivityResult.
			startActivityForResult(intent, 300); // 后面的数字为区分请求

		}

		if (isBegin) {// 开始核查
			try {
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}

			isBegin = false;

			Date date = new Date();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateS = format.format(date);
			String realPc = null;

			gonchengWorkInfo.setWorkId(workid);
			gonchengWorkInfo.setRemark_ks("");
			// Begin stores WAIT_CHECK as its step name and moves the status to 待上报.
			gonchengWorkInfo.setHjName_ks(WAIT_CHECK);
			gonchengWorkInfo.setDateS_ks(dateS);
			gonchengWorkInfo.setIsPc_ks("true");
			gonchengWorkInfo.setStatus(WAIT_REPORT);

			try {
				realPc = CommonMethodsUtil.geo_distance(location.getLongitude(), location.getLatitude(), Double.parseDouble(baseLongti), Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
			gonchengWorkInfo.setIs_Gps_ks("false");
			gonchengWorkInfo.setLongti_ks("");
			gonchengWorkInfo.setLati_ks("");
			gonchengWorkInfo.setLbsLati_ks(location.getLatitude() + "");
			gonchengWorkInfo.setLbsLongti_ks(location.getLongitude() + "");
			gonchengWorkInfo.setRealPc_ks("" + realPc);
			gonchengWorkInfo.setPhotoTime_ks(phototime);
			gonchengWorkInfo.setPhotoPath_ks(photopath);

			dbhelper.updateGongchenKSInfoGX(gonchengWorkInfo, false);
		}

		if (isStart) {
			// Same display logic as the GPS branch, driven by isStart instead of isStartGPS.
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
				BigDecimal lati1 = new BigDecimal(location.getLatitude()); // 纬度
				double lati1Double = lati1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				BigDecimal longti1 = new BigDecimal(location.getLongitude());// 经度
				double longti1Double = longti1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

				final String lati = lati1Double + "";
				final String longti = longti1Double + "";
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
	 * Sends the saved steps that match the current status to the dealTask endpoint. The status is
	 * read again from the database first, because the steps taken on this screen change it after
	 * onCreate.
	 */
	@Override
	public void submitData() {
		// The stored record is read first. If nothing is stored for this workid and worktype, info
		// is null and nothing is submitted.
		GonchengWorkInfoGX info = dbhelper.inqueryGongchenInfoGX(workid, worktype);
		if (info == null) {
			Toast.makeText(ZiyuanDetailGXActivity.this, "本地无工单数据，无法提交!", Toast.LENGTH_SHORT).show();
			return;
		}

		// A null or empty stored status keeps the one from the server JSON.
		String s = dbhelper.inqueryGongchengStatusGX(workid, worktype);
		if (s != null && !"".equals(s)) {
			status = s;
		}

		// The payload depends on the status. A receive status sends the receive, depart and begin
		// steps. WAIT_DEPART sends depart and begin. WAIT_REPORT and WAIT_ARCHIVE send only completion.
		// WAIT_CHECK sends only begin. Any other status leaves submitStr unchanged from before.
		if (status.equals(WAIT_RECEIVE_STATION_LEADER) || status.equals(WAIT_RECEIVE_STAFF)) {
			// Values are joined into single-quoted fields as text, so a null getter result is sent
			// as the word null rather than left out.
			submitStr = "{workId:'" + workid + "',isZf:'" + "false" + "',userId:'" + userid + "',userName:'" + username + "',processInfo:[{remark:'" + info.getRemark_jd() + "',dateS:'" + info.getDateS_jd() + "',hjName:'" + info.getHjName_jd() + "'},{remark:'" + info.getRemark_cf() + "',dateS:'" + info.getDateS_cf() + "',hjName:'" + info.getHjName_cf() + "',longti:'" + info.getLongti_cf() + "',lati:'" + info.getLati_cf() + "',isGps:'" + info.getIsGps_cf() + "',lbsLongti:'" + info.getLbsLongti_cf() + "',lbsLati:'" + info.getLbsLati_cf() + "'},{remark:'" + info.getRemark_ks() + "',dateS:'" + info.getDateS_ks() + "',hjName:'" + info.getHjName_ks() + "',longti:'" + info.getLongti_ks() + "',lati:'" + info.getLati_ks()
					+ "',isPc:'" + info.getIsPc_ks() + "',realPc:'" + info.getRealPc_ks() + "',isGps:'" + info.getIs_Gps_ks() + "',lbsLongti:'" + info.getLbsLongti_ks() + "',lbsLati:'" + info.getLbsLati_ks() + "'}]}";
		} else if (status.equals(WAIT_DEPART)) {
			submitStr = "{workId:'" + workid + "',isZf:'" + "false" + "',userId:'" + userid + "',userName:'" + username + "',processInfo:[{remark:'" + info.getRemark_cf() + "',dateS:'" + info.getDateS_cf() + "',hjName:'" + info.getHjName_cf() + "',longti:'" + info.getLongti_cf() + "',lati:'" + info.getLati_cf() + "',isGps:'" + info.getIsGps_cf() + "',lbsLongti:'" + info.getLbsLongti_cf() + "',lbsLati:'" + info.getLbsLati_cf() + "'},{remark:'" + info.getRemark_ks()
					+ "',dateS:'" + info.getDateS_ks() + "',hjName:'" + info.getHjName_ks() + "',longti:'" + info.getLongti_ks() + "',lati:'" + info.getLati_ks() + "',isPc:'" + info.getIsPc_ks() + "',realPc:'" + info.getRealPc_ks() + "',isGps:'" + info.getIs_Gps_ks() + "',lbsLongti:'" + info.getLbsLongti_ks() + "',lbsLati:'" + info.getLbsLati_ks() + "'}]}";
		} else if (status.equals(WAIT_REPORT) || status.equals(WAIT_ARCHIVE)) {
			// Completion carries attachName and lbsTime as well as coordinates and distance.
			submitStr = "{workId:'" + workid + "',isZf:'" + "false" + "',userId:'" + userid + "',userName:'" + username + "',processInfo:[{remark:'" + info.getRemark_wc() + "',dateS:'" + info.getDateS_wc() + "',hjName:'" + info.getHjName_wc() + "',attachName:'" + info.getAttachName_wc() + "',longti:'" + info.getLongti_wc() + "',lati:'" + info.getLati_wc() + "',isGps:'" + info.getIsGps_wc() + "',lbsLongti:'" + info.getLbsLongti_wc() + "',lbsLati:'" + info.getLbsLati_wc() + "',lbsTime:'" + info.getLbsTime_wc()
					+ "',isPc:'" + info.getIsPc_wc() + "',realPc:'" + info.getRealPc_wc() + "'}]}";
		} else if (status.equals(WAIT_CHECK)) {
			submitStr = "{workId:'" + workid + "',isZf:'" + "false" + "',userId:'" + userid + "',userName:'" + username + "',processInfo:[{remark:'" + info.getRemark_ks() + "',dateS:'" + info.getDateS_ks() + "',hjName:'" + info.getHjName_ks() + "',longti:'" + info.getLongti_ks() + "',lati:'" + info.getLati_ks() + "',isPc:'" + info.getIsPc_ks()
					+ "',realPc:'" + info.getRealPc_ks() + "',isGps:'" + info.getIs_Gps_ks() + "',lbsLongti:'" + info.getLbsLongti_ks() + "',lbsLati:'" + info.getLbsLati_ks() + "'}]}";
		}

		// Dialog 4 stays up until onPostExecute, which dismisses it on every path.
		showDialog(4);
		new AsyncTask<Void, Void, HttpResponse>() {

			@Override
			protected HttpResponse doInBackground(Void... params) {
				// The configured server path must have the form host:port, whose two parts fill
				// %1$s and %2$s. A value without a colon makes sp[1] throw
				// ArrayIndexOutOfBoundsException.
				String paths = "http://%1$s:%2$s/NetMaintain/arteryResourceCheckController/dealTask/";
				String[] sp = ConfigUtils.getInstances().getServerPath(ZiyuanDetailGXActivity.this).split(":");
				paths = String.format(paths, sp[0], sp[1]);

				// Runs off the UI thread; a null response is treated as a network error in
				// onPostExecute.
				HttpResponse response = NewNetUtil.postHjStr(ZiyuanDetailGXActivity.this, paths, submitStr, null, null, null, null, null, null);
				return response;
			}

			@Override
			protected void onPostExecute(HttpResponse result) {
				dismissDialog(4);
				// Only HTTP 200 with a body of success, in any case, deletes the local record. Any
				// other body also closes the screen but keeps the record.
				if (result != null && result.getStatusLine().getStatusCode() == 200) {
					try {
						String resultStr = EntityUtils.toString(result.getEntity());
						if ("success".equalsIgnoreCase(resultStr)) {
							dbhelper.delteGongchengInfoGX(workid, worktype);
							Toast.makeText(ZiyuanDetailGXActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
							finish();
						} else {
							Toast.makeText(ZiyuanDetailGXActivity.this, "提交失败，服务器异常，请与管理员联系!", Toast.LENGTH_LONG).show();
							finish();
						}
					} catch (ParseException e) {
						// A ParseException is only logged; the dialog is already gone and the
						// screen stays open.
						e.printStackTrace();
					} catch (IOException e) {
						// If the body cannot be read, a second check runs on a new thread against
						// secondValidation. A success there deletes the record through
						// delteGongchengInfo, signals pd1Handler and closes the screen.
						new Thread(new Runnable() {
							@Override
							public void run() {

								String paths = "http://%1$s:%2$s/NetMaintain/GdCommonController/secondValidation/";
								String[] sp = ConfigUtils.getInstances().getServerPath(ZiyuanDetailGXActivity.this).split(":");
								paths = String.format(paths, sp[0], sp[1]);

								String result = NewNetUtil.get(paths, "{}");
								if ("success".equals(result)) {
									dbhelper.delteGongchengInfo(workid, worktype);
									pd1Handler.sendEmptyMessage(0);
									finish();
								}
							}
						}).start();
						e.printStackTrace();
						e.printStackTrace();
					}
				} else {// 网络连接异常
					// A null response or any status other than 200 closes the screen, and the
					// local record remains.
					Toast.makeText(ZiyuanDetailGXActivity.this, "网络或服务器异常!", Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		}.execute();

	}

	/**
	 * Posts only the steps that have a stored step name, without changing the status or closing
	 * the screen. It runs from the cache observer on each change.
	 */
	@Override
	public void submitDataHJ() {
		StringBuilder sbSubmitStr = new StringBuilder();
		// There is no null check here, unlike in submitData, so a change notification with no
		// stored record for this order throws at the first getter.
		GonchengWorkInfoGX info = dbhelper.inqueryGongchenInfoGX(workid, worktype);

		sbSubmitStr.append("{workId:'" + workid + "',isZf:'false" + "',userId:'" + userid + "',userName:'" + username + "',processInfo:[");
		// A step counts as present when its name is not null, not the text null and not empty.
		if (info.getHjName_jd() != null && !"null".equalsIgnoreCase(info.getHjName_jd()) && !"".equalsIgnoreCase(info.getHjName_jd())) {
			sbSubmitStr.append("{remark:'" + info.getRemark_jd() + "',dateS:'" + info.getDateS_jd() + "',hjName:'" + info.getHjName_jd() + "'},");
		}

		if (info.getHjName_cf() != null && !"null".equalsIgnoreCase(info.getHjName_cf()) && !"".equalsIgnoreCase(info.getHjName_cf())) {
			sbSubmitStr.append("{remark:'" + info.getRemark_cf() + "',dateS:'" + info.getDateS_cf() + "',hjName:'" + info.getHjName_cf() + "',longti:'" + info.getLongti_cf() + "',lati:'" + info.getLati_cf() + "',isGps:'" + info.getIsGps_cf() + "',lbsLongti:'" + info.getLbsLongti_cf() + "',lbsLati:'" + info.getLbsLati_cf() + "'},");
		}

		if (info.getHjName_ks() != null && !"null".equalsIgnoreCase(info.getHjName_ks()) && !"".equalsIgnoreCase(info.getHjName_ks())) {
			// The _ks entry is the only one appended without a trailing comma.
			sbSubmitStr.append("{remark:'" + info.getRemark_ks() + "',dateS:'" + info.getDateS_ks() + "',hjName:'" + info.getHjName_ks() + "',longti:'" + info.getLongti_ks() + "',lati:'" + info.getLati_ks() + "',isPc:'" + info.getIsPc_ks() + "',realPc:'" + info.getRealPc_ks() + "',isGps:'" + info.getIs_Gps_ks() + "',lbsLongti:'" + info.getLbsLongti_ks() + "',lbsLati:'" + info.getLbsLati_ks() + "'}");
		}

		if (info.getHjName_wc() != null && !"null".equalsIgnoreCase(info.getHjName_wc()) && !"".equalsIgnoreCase(info.getHjName_wc())) {

			sbSubmitStr.append("");
		}

		// 去掉末尾多余的逗号
		int index = sbSubmitStr.lastIndexOf(",");
		// Example: with _jd and _cf present and _ks absent, the text ends in }, and the final
		// comma is removed before ]} closes the list. With _ks present, the last character is }
		// and the comma found lies earlier, so nothing is removed.
		if ((index != -1) && (index == sbSubmitStr.length() - 1)) {
			sbSubmitStr.delete(index, index + 1);
		}
		sbSubmitStr.append("]}");
		// Written to the shared field that the background task reads.
		submitStr = sbSubmitStr.toString();

		showDialog(4);
		new AsyncTask<Void, Void, HttpResponse>() {

			@Override
			protected HttpResponse doInBackground(Void... params) {
				String paths = "http://%1$s:%2$s/NetMaintain/arteryResourceCheckController/dealTask/";
				String[] sp = ConfigUtils.getInstances().getServerPath(ZiyuanDetailGXActivity.this).split(":");
				paths = String.format(paths, sp[0], sp[1]);

				HttpResponse response = NewNetUtil.postHjStr(ZiyuanDetailGXActivity.this, paths, submitStr, null, null, null, null, null, null);
				return response;
			}

			@Override
			protected void onPostExecute(HttpResponse result) {
				dismissDialog(4);
				// The outcome is only reported by toast. Unlike submitData, this path never
				// deletes the local record or closes the screen.
				if (result != null && result.getStatusLine().getStatusCode() == 200) {
					try {
						String resultStr = EntityUtils.toString(result.getEntity());
						if ("success".equalsIgnoreCase(resultStr)) {
							Toast.makeText(ZiyuanDetailGXActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(ZiyuanDetailGXActivity.this, "提交失败，服务器异常，请与管理员联系!", Toast.LENGTH_LONG).show();
						}
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						// A body that cannot be read only sends message 0 to pd1Handler.
						pd1Handler.sendEmptyMessage(0);
						e.printStackTrace();
					}
				} else {// 网络连接异常
					Toast.makeText(ZiyuanDetailGXActivity.this, "网络或服务器异常!", Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}

	/**
	 * 内容观察者，一级缓存的工单发生变化时提交环节数据
	 */
	private class GDDbserverForDB extends ContentObserver {

		/**
		 * The handler passed in decides which thread onChange runs on; onCreate passes one created
		 * on the main thread.
		 */
		public GDDbserverForDB(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);

			// Every change notification posts again, so several rapid changes produce several
			// requests.
			submitDataHJ();
		}

	}
}
