/*
 * Shows one work order's details, parsed from the JSON passed in the intent, and walks the user
 * through the field steps: accept, depart, arrive, begin acceptance and complete. It enables only
 * the button for the next step. Each step stamps times and GPS or LBS coordinates onto the shared
 * GonchengWorkInfoJK record and saves it through DBHelper. The depart, begin and complete steps
 * finish only when a location fix reaches initLongtiLatiGPS or initLongtiLatiLBS with the matching
 * flag raised. Completion returns the chosen attachment as an activity result, and submitData then
 * posts all stored steps and deletes the local record on success. A content observer on the JK URI
 * calls submitDataHJ on each change, which posts whichever steps are stored so far.
 */
package com.caldanor.bss;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.View.OnClickListener;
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
import com.caldanor.bss.common.DaiweiDetailJKInfo;
import com.caldanor.bss.common.XunjianDetailKeyValue;
import com.caldanor.bss.controlList.GonchengWorkInfoJK;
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
 * Relies on DaiweiBaseWindow for the step buttons, dialogs, location flags and the status, cfTime,
 * jdProTime, userid, username and declareVar fields, which are used here unqualified.
 */
public class DaiweiDetailJKActivity extends DaiweiBaseWindow {

	private Button allbackBtn, allquitBtn;
	private TextView alltitleTv;
	/**
	 * Moment of acceptance, set by the accept or reassign buttons; the departure code shifts it by
	 * cfTime minutes to get the planned departure, and reads it back from the database when it is
	 * still null.
	 */
	private Date jdTime;
	private DaiweiDetailJKInfo daiweiDetailJKInfo;
	/**
	 * Built in onCreate only after the detail JSON parses; every later step mutates and saves this
	 * same object, so it stays null and the handlers cannot work if parsing failed.
	 */
	private GonchengWorkInfoJK gonchengWorkInfo;
	/**
	 * Progress saved on the device, which can be ahead of the server's status when steps were
	 * recorded but not yet submitted.
	 */
	private String state;

	/**
	 * Workflow states in step order; they are compared against both the server status and the
	 * stored state, and are also written as step names (hjName) and as the next status of the
	 * record.
	 */
	private static final String STATUS_1 = "待接单(驻点负责人)";
	private static final String STATUS_2 = "待接单(维护员)";
	private static final String STATUS_3 = "待出发";
	private static final String STATUS_4 = "待开始验收";
	private static final String STATUS_5 = "待提交文档";
	private static final String STATUS_6 = "待确认验收";

	/**
	 * Raw detail JSON from the intent, forwarded unchanged to the reassign and arrival screens.
	 */
	private String detailStr;
	private String workid;
	private String photopath, workName, cfProTime;

	private GDDbserverForDB gDDbserverForDB;

	private DBHelper dbhelper;
	private String worktype;
	/**
	 * Kept as a field because the anonymous AsyncTask reads it on its background thread after the
	 * UI thread has built it.
	 */
	private String submitStr;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inherited field, set first so it is already in place when createMainLayout and initTitle
		// run.
		isZyGd = "jkgc";
		gDDbserverForDB = new GDDbserverForDB(new Handler());
		// Passing false for notifyForDescendants means only changes reported for this exact URI
		// reach the observer; it is unregistered in onDestroy.
		this.getContentResolver().registerContentObserver(
				CommonObserverContentURI.jkUri, false, gDDbserverForDB);
		detailStr = getIntent().getStringExtra("detailStr");
		workid = getIntent().getStringExtra("gdID");
		worktype = getIntent().getStringExtra("worktype");
		dbhelper = new DBHelper(this);
		mainLayout = createMainLayout();
		setContentView(mainLayout);
		allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv, "工单详情",
				true);
		// Returns to the order list and closes this screen, the same path the hardware back key
		// takes in onKeyDown.
		allbackBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent it = new Intent();
				it.setClass(DaiweiDetailJKActivity.this,
						NewWorkOrderActivity.class);
				startActivity(it);
				finish();
			}
		});

		Type typelist = new TypeToken<DaiweiDetailJKInfo>() {
		}.getType();
		Gson gson = new Gson();

		try {
			// On malformed JSON this leaves daiweiDetailJKInfo null, so the next block throws, is
			// caught, and no detail rows or work record get created.
			daiweiDetailJKInfo = gson.fromJson(detailStr, typelist);
		} catch (JsonSyntaxException e1) {
			e1.printStackTrace();
		}
		try {
			LinkedList<XunjianDetailKeyValue> listDetail = daiweiDetailJKInfo
					.getList();
			// Server-side status of the order; together with the locally stored state it decides
			// which step button is enabled below.
			status = daiweiDetailJKInfo.getState();
			workName = daiweiDetailJKInfo.getWorkName();
			jdProTime = daiweiDetailJKInfo.getJdProTime();
			cfProTime = daiweiDetailJKInfo.getCfProTime();
			cfTime = daiweiDetailJKInfo.getCfTime();
			// A fresh record keyed by workid and worktype; the step handlers fill in its per-step
			// fields later.
			gonchengWorkInfo = new GonchengWorkInfoJK();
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

		// Must come after the layout is built, since it attaches listeners to the inherited step
		// buttons; the handlers dereference gonchengWorkInfo without checks.
		initConrollerListiner();

		// locally stored progress decides which step is enabled
		state = dbhelper.inqueryGongchengStateJK(workid, worktype);

		// A null status from the parsed detail is tolerated: every branch compares against a
		// constant.
		if ("待确认所属".equals(status)) {
			// The verify step comes before acceptance, so only the verify button is enabled and
			// reassignment stays off.
			initFrameClickble(true, false, false, false, false, false, true,
					false);
		} else if (STATUS_1.equals(status)) {
			// For the site-lead pending state, a stored state that is further along wins, e.g.
			// stored STATUS_4 enables only the arrive button; with nothing stored, accept and
			// reassign (last flag) are both enabled.
			if (STATUS_3.equals(state))
				initFrameClickble(false, false, true, false, false, false,
						true, false);
			else if (STATUS_4.equals(state))
				initFrameClickble(false, false, false, true, false, false, true,
						false);
			else if (STATUS_5.equals(state))
				initFrameClickble(false, false, false, false, false, true, true,
						false);
			else if (STATUS_6.equals(state))
				initFrameClickble(false, false, false, false, false, false,
						true, false);
			else
				initFrameClickble(false, true, false, false, false, false,
						true, true);
		} else if (STATUS_2.equals(status)) {
			// Same mapping as above, except that the default keeps reassignment disabled for this
			// role.
			if (STATUS_3.equals(state))
				initFrameClickble(false, false, true, false, false, false,
						true, false);
			else if (STATUS_4.equals(state))
				initFrameClickble(false, false, false, true, false, false, true,
						false);
			else if (STATUS_5.equals(state))
				initFrameClickble(false, false, false, false, false, true, true,
						false);
			else if (STATUS_6.equals(state))
				initFrameClickble(false, false, false, false, false, false,
						true, false);
			else
				initFrameClickble(false, true, false, false, false, false,
						true, false);
		} else if (STATUS_3.equals(status)) {
			// A stored state can only move the screen forward; a stored STATUS_3 or an unknown one
			// falls through to the depart button.
			if (STATUS_4.equals(state))
				initFrameClickble(false, false, false, true, false, false, true,
						false);
			else if (STATUS_5.equals(state))
				initFrameClickble(false, false, false, false, false, true, true,
						false);
			else if (STATUS_6.equals(state))
				initFrameClickble(false, false, false, false, false, false,
						true, false);
			else
				initFrameClickble(false, false, true, false, false, false,
						true, false);
		} else if (STATUS_4.equals(status)) {
			// Server says arrival is next; only a stored STATUS_5 or STATUS_6 moves past it.
			if (STATUS_5.equals(state))
				initFrameClickble(false, false, false, false, false, true, true,
						false);
			else if (STATUS_6.equals(state))
				initFrameClickble(false, false, false, false, false, false,
						true, false);
			else
				initFrameClickble(false, false, false, true, false, false, true,
						false);
		} else if (STATUS_5.equals(status)) {
			// Stored STATUS_6 means completion was already recorded, so nothing but the inert back
			// flag is set.
			if (STATUS_6.equals(state))
				initFrameClickble(false, false, false, false, false, false,
						true, false);
			else
				initFrameClickble(false, false, false, false, false, true, true,
						false);
		} else {
			// Any other or null status leaves every step disabled.
			initFrameClickble(false, false, false, false, false, false, true,
					false);
		}

	}

	@Override
	protected void verifySuccess() {
		// After a successful verification the user may accept or reassign.
		initFrameClickble(false, true, false, false, false, false, true, true);
	}

	@Override
	protected void verifyFail() {
		// On failure only verify stays enabled, so the user can retry.
		initFrameClickble(true, false, false, false, false, false, true, false);
	}

	/**
	 * Flag order is verify, accept, depart, arrive, begin, complete, back, reassign; each applied
	 * flag sets both enabled and clickable so a disabled button neither looks active nor reacts.
	 */
	private void initFrameClickble(boolean isVerify, boolean isReceive,
			boolean isGoto, boolean isArrive, boolean isBegin,
			boolean isComplete, boolean isBack, boolean isZhuanpai) {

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

	@SuppressLint("SimpleDateFormat")
	private void initConrollerListiner() {

		receiveBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Acceptance needs no coordinates in the record; the location task is restarted
				// with only its last flag set.
				isFirstGPS = true;
				toggleGPSLBSTask(false, false, false, false, false, true);

				// Enables the depart step at once, before the record is saved.
				initFrameClickble(false, false, true, false, false, false,
						true, false);
				Date date = new Date();
				// Copy of the accept moment, so the minute shift applied to date below does not
				// move jdTime.
				jdTime = new Date(date.getTime());
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String dateS = format.format(date);

				gonchengWorkInfo.setDateS_jd(dateS);
				gonchengWorkInfo.setIsZf("false");
				gonchengWorkInfo.setRemark_jd("");
				// Next status is depart, while hjName records which of the two pending-accept
				// states was accepted: anything other than STATUS_1 is written as STATUS_2.
				gonchengWorkInfo.setStatus(STATUS_3);
				gonchengWorkInfo.setState(status);
				if (status.equals(STATUS_1)) {
					gonchengWorkInfo.setHjName_jd(STATUS_1);
				} else {
					gonchengWorkInfo.setHjName_jd(STATUS_2);
				}

				try {
					// Planned departure = accept time + cfTime minutes, e.g. 10:50:00 with cfTime
					// "30" gives 11:20:00, since Date rolls minutes into hours; a non-numeric or
					// null cfTime throws NumberFormatException, so the planned time equals the
					// accept time.
					date.setMinutes(date.getMinutes()
							+ Integer.parseInt(cfTime));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

				gonchengWorkInfo.setProTime_cf(format.format(date));
				gonchengWorkInfo.setActualProTime_jd(dateS);
				gonchengWorkInfo.setProTime_jd(jdProTime);

				// Creates the local record that every later step updates; submitData and
				// submitDataHJ read it back by workid and worktype.
				dbhelper.insertGongchenJDInfoJK(gonchengWorkInfo, true);
			}
		});

		zhuanpaiBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The reassign time and original detail go to ZhuanPaiJKActivity, and this screen
				// closes without saving anything locally.
				Date date = new Date();
				jdTime = date;
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String zpTime = format.format(date);
				Intent it = new Intent(DaiweiDetailJKActivity.this,
						ZhuanPaiJKActivity.class);
				it.putExtra("workid", workid);
				it.putExtra("workType", worktype);
				it.putExtra("source", "daiwei");
				it.putExtra("detailStr", detailStr);
				it.putExtra("zpTime", zpTime);
				it.putExtra("jdProTime", jdProTime);
				startActivity(it);
				finish();
			}
		});

		gotoBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// isGotoGPS marks the departure as waiting for a GPS fix; dialog 3 stays up until
				// initLongtiLatiGPS or initLongtiLatiLBS writes the departure record and dismisses
				// it.
				isFirstGPS = true;
				isGotoGPS = true;
				toggleGPSLBSTask(false, true, false, false, false, true);
				initFrameClickble(false, false, false, true, false, false,
						true, false);
				showDialog(3);
			}
		});

		arriveBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Arrival data comes from ArriveEngineRoom rather than a fix here; request code
				// 100 routes its OK result to saveMyBitmap.
				isFirstGPS = false;

				toggleGPSLBSTask(false, false, false, false, false, true);

				Intent it = new Intent(DaiweiDetailJKActivity.this,
						ArriveEngineRoom.class);
				it.putExtra("source", "daiWeiDetail");
				it.putExtra("detailStr", detailStr);
				it.putExtra("huanJie", "arrive");
				startActivityForResult(it, 100);
			}
		});

		beginBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The begin record is written when the fix arrives; complete is enabled now and
				// back is cleared.
				isFirstGPS = true;
				isBeginGPS = true;
				toggleGPSLBSTask(false, false, false, true, false, true);

				initFrameClickble(false, false, false, false, false, true,
						false, false);
				showDialog(3);
			}
		});

		completeBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Disables itself at once so a second tap cannot start a second file chooser; the
				// chooser opens from the location callback with request code 200.
				isFirstGPS = true;
				isCompleteGPS = true;
				toggleGPSLBSTask(false, false, false, false, true, true);
				completeBtn.setEnabled(false);
				completeBtn.setClickable(false);
				initFrameClickble(false, false, false, false, false, false,
						true, false);
			}
		});
	}

	@SuppressLint("ShowToast")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Navigates to the order list but still passes the event to the superclass and returns its
		// result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent it = new Intent(DaiweiDetailJKActivity.this,
					NewWorkOrderActivity.class);
			startActivity(it);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled or failed child activity changes nothing, so the buttons keep the state set
		// before it was launched.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 100) {
				// Arrival confirmed: enables begin and clears every other flag, back included.
				initFrameClickble(false, false, false, false, true, false,
						false, false);
				try {
					// Any failure while saving the arrival is only logged; the begin button stays
					// enabled.
					saveMyBitmap();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (requestCode == 200) {
				Date date = new Date();
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String dateS = format.format(date);
				// Result from FileExplorerActivity: the chosen file's URI plus the coordinates and
				// the isGps flag sent in the complete step's intent.
				Uri uri = data.getData();
				String isGps = data.getStringExtra("isGps");
				String longti = data.getStringExtra("longti");
				String lati = data.getStringExtra("lati");

				String attachPath = uri.getPath();
				// File name is the last path segment, e.g. "/sdcard/docs/report.pdf" gives
				// "report.pdf"; a path without "/" gives lastIndexOf -1, so the whole path is
				// kept.
				String attachName = attachPath.substring(attachPath
						.lastIndexOf("/") + 1);

				// Coordinates from the GPS callback go to the GPS fields; anything else, including
				// a missing flag, goes to the LBS fields.
				if ("true".equals(isGps)) {
					gonchengWorkInfo.setIsGps_wc(isGps);
					gonchengWorkInfo.setLongti_wc(longti);
					gonchengWorkInfo.setLati_wc(lati);
				} else {
					gonchengWorkInfo.setIsGps_wc(isGps);
					gonchengWorkInfo.setLbsLongti_wc(longti);
					gonchengWorkInfo.setLbsLati_wc(lati);
				}

				gonchengWorkInfo.setState(status);
				gonchengWorkInfo.setWorkId(workid);
				gonchengWorkInfo.setHjName_wc(STATUS_5);
				gonchengWorkInfo.setRemark_wc("");
				gonchengWorkInfo.setDateS_wc(dateS);
				gonchengWorkInfo.setIsZf("false");
				gonchengWorkInfo.setAttachName_wc(attachName);
				gonchengWorkInfo.setAttachPath_wc(attachPath);
				// Marks completion as awaiting confirmation; the record is saved before submitData
				// reads it back from the database.
				gonchengWorkInfo.setStatus(STATUS_6);

				dbhelper.updateGongchenWCInfoJK(gonchengWorkInfo);

				submitData(workid);

			}
		}
	}

	/**
	 * Despite the name, no image is written here: it fills the arrival fields from declareVar,
	 * marks the record STATUS_4 and saves it.
	 */
	@SuppressLint("SimpleDateFormat")
	public void saveMyBitmap() throws IOException {

		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateS = format.format(date);

		gonchengWorkInfo.setRemark_dz("");
		gonchengWorkInfo.setHjName_dz(STATUS_4);
		gonchengWorkInfo.setDateS_dz(dateS);
		gonchengWorkInfo.setIsPc_dz("true");
		gonchengWorkInfo.setIsGps_dz(declareVar.getIsGps());
		gonchengWorkInfo.setLongti_dz(declareVar.getLongtitude());
		gonchengWorkInfo.setLati_dz(declareVar.getLatitude());
		gonchengWorkInfo.setLbsLati_dz(declareVar.getLbsLatitude());
		gonchengWorkInfo.setLbsLongti_dz(declareVar.getLbsLongtitude());
		gonchengWorkInfo.setStatus(STATUS_4);

		gonchengWorkInfo.setPhotoTime_dz(declareVar.getPhototime());
		gonchengWorkInfo.setPhotoPath_dz(declareVar.getPhoto());

		dbhelper.updateGongchenDZInfoJK(gonchengWorkInfo, false);
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void initLongtiLatiGPS(final Location location) {
		// The superclass handles the fix first; each flag below is cleared after use so later
		// fixes do not write the same step again.
		super.initLongtiLatiGPS(location);
		if (isGotoGPS) {
			try {
				// dismissDialog throws if dialog 3 was never shown, so the failure is only logged.
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}
			isGotoGPS = false;

			Date date = new Date();
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String dateS = format.format(date);
			gonchengWorkInfo.setIsZf("false");
			gonchengWorkInfo.setRemark_cf("");
			gonchengWorkInfo.setHjName_cf(STATUS_3);
			gonchengWorkInfo.setDateS_cf(dateS);
			gonchengWorkInfo.setStatus(STATUS_4);
			// When the server status is already depart, the server's planned departure cfProTime
			// is used; otherwise the planned time is computed from the accept time.
			if (status.equals(STATUS_3)) {

				gonchengWorkInfo.setProTime_cf(cfProTime);
			} else {

				if (jdTime == null)
					jdTime = storedJdTime();
				try {
					// This shifts jdTime itself, so a second departure fix in the same session
					// would add cfTime again; jdTime is set by the accept or reassign buttons,
					// or else read back from the stored accept time.
					jdTime.setMinutes(jdTime.getMinutes()
							+ Integer.parseInt(cfTime));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

				gonchengWorkInfo.setProTime_cf(format.format(jdTime));
			}
			gonchengWorkInfo.setActualProTime_cf(dateS);
			gonchengWorkInfo.setState(status);
			// GPS fix: GPS coordinates filled and LBS fields blanked, the reverse of the LBS
			// callback.
			gonchengWorkInfo.setIsGps_cf("true");
			gonchengWorkInfo.setLongti_cf(location.getLongitude() + "");
			gonchengWorkInfo.setLati_cf(location.getLatitude() + "");
			gonchengWorkInfo.setLbsLati_cf("");
			gonchengWorkInfo.setLbsLongti_cf("");

			dbhelper.updateGongchenCFInfoJK(gonchengWorkInfo);

		}

		// Begin step recorded with this fix; the next status is STATUS_5.
		if (isBeginGPS) {
			try {
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}
			isBeginGPS = false;

			Date date = new Date();
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String dateS = format.format(date);

			gonchengWorkInfo.setRemark_ks("");
			gonchengWorkInfo.setHjName_ks(STATUS_4);
			gonchengWorkInfo.setDateS_ks(dateS);
			gonchengWorkInfo.setIsPc_ks("true");
			gonchengWorkInfo.setStatus(STATUS_5);

			gonchengWorkInfo.setIs_Gps_ks("true");
			gonchengWorkInfo.setLongti_ks(location.getLongitude() + "");
			gonchengWorkInfo.setLati_ks(location.getLatitude() + "");
			gonchengWorkInfo.setLbsLati_ks("");
			gonchengWorkInfo.setLbsLongti_ks("");

			gonchengWorkInfo.setPhotoTime_ks(declareVar.getPhototime());
			gonchengWorkInfo.setPhotoPath_ks(photopath);

			dbhelper.updateGongchenKSInfoJK(gonchengWorkInfo, true);
		}

		// Opens the file chooser at external storage, passing this fix so onActivityResult can
		// store it with the attachment.
		if (isCompleteGPS) {
			try {
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}

			isCompleteGPS = false;

			Intent intent = new Intent();
			intent.putExtra("explorer_title", "请选择附件:");
			intent.putExtra("huanJie", "complete");
			intent.putExtra("isGps", "true");
			intent.putExtra("longti", location.getLongitude() + "");
			intent.putExtra("lati", location.getLatitude() + "");
			intent.setDataAndType(Uri.fromFile(new File("" + Environment.getExternalStorageDirectory())), "*/*");
			intent.setClass(DaiweiDetailJKActivity.this,
					FileExplorerActivity.class);

			startActivityForResult(intent, 200);
		}
		if (isStartGPS) {
			// Double.MIN_VALUE is the smallest positive double, used as the no-fix marker, so both
			// labels show the failure text.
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
				// Rounded half-up to two decimals for display, e.g. 39.90456 gives 39.9, because
				// doubleValue drops the trailing zero.
				double lati1 = new BigDecimal(location.getLatitude())
						.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

				double longti1 = new BigDecimal(location.getLongitude())
						.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				final String lati = lati1 + "";
				final String longti = longti1 + "";

				// a value printed in exponent form is treated as a failed fix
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

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void initLongtiLatiLBS(final BDLocation location) {
		super.initLongtiLatiLBS(location);
		// LBS counterpart of initLongtiLatiGPS, driven by the isGoto, isBegin, isComplete and
		// isStart flags rather than the *GPS ones.
		if (isGoto) {
			try {
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}
			isGoto = false;

			Date date = new Date();
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String dateS = format.format(date);
			gonchengWorkInfo.setIsZf("false");
			gonchengWorkInfo.setRemark_cf("");
			gonchengWorkInfo.setHjName_cf(STATUS_3);
			gonchengWorkInfo.setDateS_cf(dateS);
			gonchengWorkInfo.setStatus(STATUS_4);

			// Same planned-departure choice as the GPS path; both paths shift jdTime in place.
			if (status.equals(STATUS_3)) {
				gonchengWorkInfo.setProTime_cf(cfProTime);
			} else {
				if (jdTime == null)
					jdTime = storedJdTime();
				try {
					jdTime.setMinutes(jdTime.getMinutes()
							+ Integer.parseInt(cfTime));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				gonchengWorkInfo.setProTime_cf(format.format(jdTime));
			}
			gonchengWorkInfo.setActualProTime_cf(dateS);
			gonchengWorkInfo.setState(status);
			// LBS fix: LBS coordinates filled, GPS fields blanked and isGps "false".
			gonchengWorkInfo.setIsGps_cf("false");
			gonchengWorkInfo.setLongti_cf("");
			gonchengWorkInfo.setLati_cf("");
			gonchengWorkInfo.setLbsLati_cf(location.getLatitude() + "");
			gonchengWorkInfo.setLbsLongti_cf(location.getLongitude() + "");

			dbhelper.updateGongchenCFInfoJK(gonchengWorkInfo);

		}

		if (isBegin) {
			try {
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}
			isBegin = false;

			Date date = new Date();
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String dateS = format.format(date);

			gonchengWorkInfo.setRemark_ks("");

			gonchengWorkInfo.setHjName_ks(STATUS_4);
			gonchengWorkInfo.setDateS_ks(dateS);
			gonchengWorkInfo.setIsPc_ks("true");
			gonchengWorkInfo.setStatus(STATUS_5);

			gonchengWorkInfo.setIs_Gps_ks("false");
			gonchengWorkInfo.setLongti_ks("");
			gonchengWorkInfo.setLati_ks("");
			gonchengWorkInfo.setLbsLati_ks(location.getLatitude() + "");
			gonchengWorkInfo.setLbsLongti_ks(location.getLongitude() + "");

			gonchengWorkInfo.setPhotoTime_ks(declareVar.getPhototime());
			gonchengWorkInfo.setPhotoPath_ks(photopath);

			dbhelper.updateGongchenKSInfoJK(gonchengWorkInfo, true);
		}

		if (isComplete) {
			try {
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}

			isComplete = false;

			Intent intent = new Intent();
			intent.putExtra("explorer_title", "请选择附件:");
			intent.putExtra("huanJie", "complete");
			// isGps "false" makes onActivityResult store these coordinates in the LBS completion
			// fields.
			intent.putExtra("isGps", "false");
			intent.putExtra("longti", location.getLongitude() + "");
			intent.putExtra("lati", location.getLatitude() + "");
			intent.setDataAndType(Uri.fromFile(new File("" + Environment.getExternalStorageDirectory())), "*/*");
			intent.setClass(DaiweiDetailJKActivity.this,
					FileExplorerActivity.class);

			startActivityForResult(intent, 200);
		}

		if (isStart) {
			// Same display logic as the GPS callback: the no-fix marker shows the failure text,
			// and otherwise the values are rounded to two decimals.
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
				double lati1 = new BigDecimal(location.getLatitude())
						.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

				double longti1 = new BigDecimal(location.getLongitude())
						.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				final String lati = lati1 + "";
				final String longti = longti1 + "";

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
	 * Reads the saved accept time; any failure (no record, null field or another format) falls
	 * back to now, so the planned departure becomes now + cfTime.
	 */
	@SuppressLint("SimpleDateFormat")
	private Date storedJdTime() {
		try {
			GonchengWorkInfoJK info = dbhelper.inqueryGongchenInfoJK(workid,
					worktype);
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(info
					.getActualProTime_jd());
		} catch (Exception e) {
			e.printStackTrace();
			return new Date();
		}
	}

	@Override
	protected void onDestroy() {
		// Null check covers destruction before the observer was created in onCreate.
		if (gDDbserverForDB != null) {
			getContentResolver().unregisterContentObserver(gDDbserverForDB);
		}
		super.onDestroy();
	}

	@Override
	public void submitData(final String workid) {
		final GonchengWorkInfoJK info = dbhelper
				.inqueryGongchenInfoJK(workid, worktype);
		String s = dbhelper.inqueryGongchengStatusJK(workid, worktype);

		// A stored non-empty status replaces the in-memory one and decides which steps the payload
		// includes.
		if (s != null && !"".equals(s))

			status = s;

		// STATUS_3 sends depart, begin (with arrival fields) and complete; STATUS_5 sends only
		// complete; any other status also sends accept, making four entries.
		if (status.equals(STATUS_3)) {
			// The payload is built by string concatenation with single quotes, so a quote inside
			// any field but the escaped attachment name breaks the message.
			submitStr = "{workId:'" + workid
					+ "',isZf:'false',userId:'"
					+ userid + "'," + "userName:'" + username
					+ "',processInfo:[" + "{remark:'" + info.getRemark_cf()
					+ "',dateS:'" + info.getDateS_cf() + "',hjName:'"
					+ info.getHjName_cf() + "',longti:'"
					+ info.getLongti_cf() + "',lati:'" + info.getLati_cf()
					+ "',isGps:'" + info.getIsGps_cf()
					+ "',lbsLongti:'" + info.getLbsLongti_cf()
					+ "',lbsLati:'" + info.getLbsLati_cf()
					+ "',actualProTime:'" + info.getActualProTime_cf()
					+ "',proTime:'" + info.getProTime_cf() + "'},"
					+ "{remark:'" + info.getRemark_ks() + "',dateS:'"
					+ info.getDateS_ks() + "',hjName:'"
					+ info.getHjName_ks() + "',longti:'"
					+ info.getLongti_ks() + "',lati:'" + info.getLati_ks()
					+ "',isPc:'" + info.getIsPc_ks() + "',isGps:'"
					+ info.getIs_Gps_ks() + "',lbsLongti:'"
					+ info.getLbsLongti_ks() + "',lbsLati:'"
					+ info.getLbsLati_ks() + "',photoTime:'"
					+ info.getPhotoTime_ks() + "',arriveTime:'"
					+ info.getDateS_dz() + "',arriveLongti:'"
					+ info.getLongti_dz() + "',arriveLati:'"
					+ info.getLati_dz() + "',arriveLbsLongti:'"
					+ info.getLbsLongti_dz() + "',arriveLbsLati:'"
					+ info.getLbsLati_dz() + "',isArriveGps:'"
					+ info.getIsGps_dz() + "'},"
					+ "{remark:'" + info.getRemark_wc() + "',dateS:'"
					+ info.getDateS_wc() + "',hjName:'"
					+ info.getHjName_wc() + "',attachName:'"
					+ CommonMethodsUtil.quoteSafe(info.getAttachName_wc()) + "',longti:'"
					+ info.getLongti_wc() + "',lati:'" + info.getLati_wc()
					+ "',isGps:'" + info.getIsGps_wc()
					+ "',lbsLongti:'" + info.getLbsLongti_wc()
					+ "',lbsLati:'" + info.getLbsLati_wc() + "'}" + "]}";
		} else if (STATUS_5.equals(status)) {

			submitStr = "{workId:'" + workid
					+ "',isZf:'false',userId:'"
					+ userid + "'," + "userName:'" + username
					+ "',processInfo:[" + "{remark:'" + info.getRemark_wc()
					+ "',dateS:'" + info.getDateS_wc() + "',hjName:'"
					+ info.getHjName_wc() + "',attachName:'"
					+ CommonMethodsUtil.quoteSafe(info.getAttachName_wc()) + "',longti:'"
					+ info.getLongti_wc() + "',lati:'" + info.getLati_wc()
					+ "',isGps:'" + info.getIsGps_wc()
					+ "',lbsLongti:'" + info.getLbsLongti_wc()
					+ "',lbsLati:'" + info.getLbsLati_wc() + "'}]}";
		} else {
			submitStr = "{workId:'" + workid + "',isZf:'false',userId:'"
					+ userid + "'," + "userName:'" + username
					+ "',processInfo:[" + "{remark:'" + info.getRemark_jd()
					+ "',dateS:'" + info.getDateS_jd() + "',hjName:'"
					+ info.getHjName_jd() + "',"
					+ "actualProTime:'" + info.getActualProTime_jd()
					+ "',proTime:'" + info.getProTime_jd() + "'},"
					+ "{remark:'" + info.getRemark_cf() + "',dateS:'"
					+ info.getDateS_cf() + "',hjName:'"
					+ info.getHjName_cf() + "',longti:'"
					+ info.getLongti_cf() + "',lati:'" + info.getLati_cf()
					+ "',isGps:'" + info.getIsGps_cf()
					+ "',lbsLongti:'" + info.getLbsLongti_cf()
					+ "',lbsLati:'" + info.getLbsLati_cf()
					+ "',actualProTime:'" + info.getActualProTime_cf()
					+ "',proTime:'" + info.getProTime_cf() + "'},"
					+ "{remark:'" + info.getRemark_ks() + "',dateS:'"
					+ info.getDateS_ks() + "',hjName:'"
					+ info.getHjName_ks() + "',longti:'"
					+ info.getLongti_ks() + "',lati:'" + info.getLati_ks()
					+ "',isPc:'" + info.getIsPc_ks() + "',isGps:'"
					+ info.getIs_Gps_ks() + "',lbsLongti:'"
					+ info.getLbsLongti_ks() + "',lbsLati:'"
					+ info.getLbsLati_ks() + "',photoTime:'"
					+ info.getPhotoTime_ks() + "',arriveTime:'"
					+ info.getDateS_dz() + "',arriveLongti:'"
					+ info.getLongti_dz() + "',arriveLati:'"
					+ info.getLati_dz() + "',arriveLbsLongti:'"
					+ info.getLbsLongti_dz() + "',arriveLbsLati:'"
					+ info.getLbsLati_dz() + "',isArriveGps:'"
					+ info.getIsGps_dz() + "'},"
					+ "{remark:'" + info.getRemark_wc() + "',dateS:'"
					+ info.getDateS_wc() + "',hjName:'"
					+ info.getHjName_wc() + "',attachName:'"
					+ CommonMethodsUtil.quoteSafe(info.getAttachName_wc()) + "',longti:'"
					+ info.getLongti_wc() + "',lati:'" + info.getLati_wc()
					+ "',isGps:'" + info.getIsGps_wc()
					+ "',lbsLongti:'" + info.getLbsLongti_wc()
					+ "',lbsLati:'" + info.getLbsLati_wc() + "'}" + "]}";
		}

		// Dialog 4 covers the upload and is dismissed in onPostExecute.
		showDialog(4);

		new AsyncTask<Void, Void, HttpResponse>() {

			@Override
			protected HttpResponse doInBackground(Void... arg0) {
				// The configured server path must have the "host:port" form; its first two pieces
				// fill the URL template.
				String[] sp = ConfigUtils.getInstances()
						.getServerPath(DaiweiDetailJKActivity.this).split(":");

				String paths = "http://%1$s:%2$s/NetMaintain/clientAcceptanceController/dealTask/";

				paths = String.format(paths, sp[0], sp[1]);

				// Sends the payload with the arrival photo and the completion attachment as files.
				HttpResponse response = NewNetUtil.postHjStr(
						DaiweiDetailJKActivity.this, paths, submitStr,
						info.getPhotoPath_dz(), null,
						info.getAttachPath_wc(), "file", "photo", null);

				return response;
			}

			@Override
			protected void onPostExecute(HttpResponse result) {
				dismissDialog(4);
				// A network failure or non-200 reply keeps the local record and closes the screen,
				// so the data can be posted again later.
				if (result == null
						|| result.getStatusLine().getStatusCode() != 200) {
					Toast.makeText(DaiweiDetailJKActivity.this, "网络或服务器异常！",
							Toast.LENGTH_SHORT).show();
					finish();
					return;
				} else {
					// Left empty when reading the body fails, so the failure toast below is shown
					// in that case too.
					String str = "";
					try {
						str = EntityUtils.toString(result.getEntity());
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						// reading the reply failed: ask the server whether the submit went through
						new Thread(new Runnable() {

							@Override
							public void run() {
								String[] sp = ConfigUtils.getInstances()
										.getServerPath(
												DaiweiDetailJKActivity.this)
										.split(":");

								String paths = "http://%1$s:%2$s/NetMaintain/GdCommonController/secondValidation/";

								String result = NewNetUtil.get(String.format(
										paths, sp[0], sp[1]), "{}");

								// On a positive check the background thread deletes the record
								// with delteGongchengInfo, signals pd1Handler with message 0 and
								// finishes the activity.
								if ("success".equals(result)) {
									dbhelper.delteGongchengInfo(workid,
											worktype);
									pd1Handler.sendEmptyMessage(0);
									finish();
								}
							}
						}).start();
						e.printStackTrace();
					}

					// Case-insensitive match; only this reply deletes the JK record, and both
					// outcomes close the screen.
					if ("success".equalsIgnoreCase(str)) {
						dbhelper.delteGongchengInfoJK(workid, worktype);

						Toast.makeText(DaiweiDetailJKActivity.this, "提交成功！",
								Toast.LENGTH_LONG).show();
						finish();
					} else {
						Toast.makeText(DaiweiDetailJKActivity.this,
								"服务器异常，请与管理员联系!",
								Toast.LENGTH_LONG).show();
						finish();
					}

				}
			}
		}.execute();
	}

	@Override
	public void submitDataHJ(final String workid) {
		final GonchengWorkInfoJK info = dbhelper.inqueryGongchenInfoJK(workid,
				worktype);
		StringBuilder sbSubmitStr = new StringBuilder();
		sbSubmitStr.append("{workId:'" + workid + "',isZf:'false',userId:'"
				+ userid + "'," + "userName:'" + username
				+ "',processInfo:[");
		if (info.getHjName_jd() != null
				&& !"null".equalsIgnoreCase(info.getHjName_jd())
				&& !"".equalsIgnoreCase(info.getHjName_jd())) {
			sbSubmitStr.append("{remark:'" + info.getRemark_jd() + "',dateS:'"
					+ info.getDateS_jd() + "',hjName:'" + info.getHjName_jd()
					+ "'," + "actualProTime:'" + info.getActualProTime_jd()
					+ "',proTime:'" + info.getProTime_jd() + "'},");
		}

		if (info.getHjName_cf() != null
				&& !"null".equalsIgnoreCase(info.getHjName_cf())
				&& !"".equalsIgnoreCase(info.getHjName_cf())) {
			sbSubmitStr.append("{remark:'" + info.getRemark_cf() + "',dateS:'"
					+ info.getDateS_cf() + "',hjName:'" + info.getHjName_cf()
					+ "',longti:'" + info.getLongti_cf() + "',lati:'"
					+ info.getLati_cf() + "',isGps:'" + info.getIsGps_cf()
					+ "',lbsLongti:'" + info.getLbsLongti_cf() + "',lbsLati:'"
					+ info.getLbsLati_cf() + "',actualProTime:'"
					+ info.getActualProTime_cf() + "',proTime:'"
					+ info.getProTime_cf() + "'},");
		}

		if (info.getHjName_ks() != null
				&& !"null".equalsIgnoreCase(info.getHjName_ks())
				&& !"".equalsIgnoreCase(info.getHjName_ks())) {
			// The begin entry carries realPc and the arrival fields, unlike submitData's version.
			sbSubmitStr.append("{remark:'" + info.getRemark_ks() + "',dateS:'"
					+ info.getDateS_ks() + "',hjName:'" + info.getHjName_ks()
					+ "',longti:'" + info.getLongti_ks() + "',lati:'"
					+ info.getLati_ks() + "',isPc:'" + info.getIsPc_ks()
					+ "',realPc:'" + info.getRealPc_ks() + "',isGps:'"
					+ info.getIs_Gps_ks() + "',lbsLongti:'"
					+ info.getLbsLongti_ks() + "',lbsLati:'"
					+ info.getLbsLati_ks() + "',photoTime:'"
					+ info.getPhotoTime_ks() + "',arriveTime:'"
					+ info.getDateS_dz() + "',arriveLongti:'"
					+ info.getLongti_dz() + "',arriveLati:'"
					+ info.getLati_dz() + "',arriveLbsLongti:'"
					+ info.getLbsLongti_dz() + "',arriveLbsLati:'"
					+ info.getLbsLati_dz() + "',isArriveGps:'"
					+ info.getIsGps_dz() + "'},");
		}

		if (info.getHjName_wc() != null
				&& !"null".equalsIgnoreCase(info.getHjName_wc())
				&& !"".equalsIgnoreCase(info.getHjName_wc())) {
			// Unlike the full submission, the completion entry here sends no coordinates.
			sbSubmitStr.append("{remark:'" + info.getRemark_wc() + "',dateS:'"
					+ info.getDateS_wc() + "',hjName:'" + info.getHjName_wc()
					+ "',attachName:'" + CommonMethodsUtil.quoteSafe(info.getAttachName_wc()) + "'}");
		}

		// drop a trailing comma before closing the array
		int index = sbSubmitStr.lastIndexOf(",");
		// Removes a comma only when it is the last character, e.g. "[{...},{...}," becomes
		// "[{...},{...}"; with no steps stored the last comma sits before userName, so the result
		// is "processInfo:[]}".
		if (index != -1 && index == (sbSubmitStr.length() - 1))
			sbSubmitStr.delete(index, index + 1);

		sbSubmitStr.append("]}");

		submitStr = sbSubmitStr.toString();

		showDialog(4);

		new AsyncTask<Void, Void, HttpResponse>() {

			@Override
			protected HttpResponse doInBackground(Void... arg0) {
				String[] sp = ConfigUtils.getInstances()
						.getServerPath(DaiweiDetailJKActivity.this).split(":");

				String paths = "http://%1$s:%2$s/NetMaintain/clientAcceptanceController/dealTask/";

				paths = String.format(paths, sp[0], sp[1]);

				HttpResponse response = NewNetUtil.postHjStr(
						DaiweiDetailJKActivity.this, paths, submitStr,
						info.getPhotoPath_dz(), null,
						info.getAttachPath_wc(), "file", "photo", null);
				dismissDialog(4);
				return response;
			}

			@Override
			protected void onPostExecute(HttpResponse result) {
				dismissDialog(4);
				// Failures here only show a toast; the screen stays open and the local record is
				// kept, unlike submitData.
				if (result == null
						|| result.getStatusLine().getStatusCode() != 200) {
					Toast.makeText(DaiweiDetailJKActivity.this, "网络或服务器异常！",
							Toast.LENGTH_SHORT).show();
				} else {
					String str = "";
					try {
						str = EntityUtils.toString(result.getEntity());
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						// A failed read of the body signals pd1Handler with message 0 and leaves
						// str empty, so the failure toast follows.
						pd1Handler.sendEmptyMessage(0);
						e.printStackTrace();
					}

					if ("success".equalsIgnoreCase(str))
						Toast.makeText(DaiweiDetailJKActivity.this, "提交成功！",
								Toast.LENGTH_LONG).show();
					else
						Toast.makeText(DaiweiDetailJKActivity.this, "提交失败!",
								Toast.LENGTH_LONG).show();

				}
			}
		}.execute();
	}

	// resubmits the collected steps whenever the JK work-order data changes
	private class GDDbserverForDB extends ContentObserver {

		/**
		 * The Handler made in onCreate is bound to the main looper, so onChange is delivered on
		 * the UI thread, where submitDataHJ may show dialog 4.
		 */
		public GDDbserverForDB(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			// Runs for every change, including ones caused by this activity (selfChange is not
			// checked), so each saved step can trigger a post.
			submitDataHJ(workid);
		}
	}

}
