/*
 * Shows one resource-check work order passed in as JSON and walks it through the receive, depart,
 * arrive, begin, complete and submit steps. The server status, combined with the step status saved
 * locally by DBHelper, decides which step button is enabled. Receive writes its record at once.
 * Depart, arrive and begin raise a flag and ask for a location, and the GPS or LBS callback for
 * that flag stamps the time, coordinates and distance to base into gonchengWorkInfo, then saves it
 * with a new status. submitData and submitDataHJ read the saved record back, build a JSON-like
 * string and post it. A content observer on zfUri calls submitDataHJ on each change.
 */
package com.caldanor.bss;

import android.app.Activity;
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
import com.caldanor.bss.common.CommanLocationTools;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.CommonObserverContentURI;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.DBHelper;
import com.caldanor.bss.common.XunjianDetailKeyValue;
import com.caldanor.bss.controlList.GonchengWorkInfoZF;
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
 * The server status is kept in the status field from DaiweiBaseWindow. The status of the step done
 * on this device is kept in the state field below.
 */
public class ZiyuanDetailZFActivity extends DaiweiBaseWindow {
	private Button allbackBtn;
	private Button allquitBtn;
	private TextView alltitleTv;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so changes to zfUri stop calling
	 * submitDataHJ once the activity is gone.
	 */
	private GDDbserverForDB gDDbserverForDB;
	private ZiYuanDetailListInfo ziyuanDetailListInfo;// 工单详情信息
	private String detailStr;// 从上一个界面获取的json数据
	private String workid;// 工单id
	/**
	 * The step status saved locally for this order, read in onCreate. It can be ahead of the
	 * server's status when steps were recorded but not yet submitted.
	 */
	private String state;// 工单状态
	private DBHelper dbhelper;// 数据库操作对象
	private String worktype;
	/**
	 * Maps message codes to dialogs: 0 shows dialog 1, -1 dismisses it, 2 shows dialog 2, and -2
	 * dismisses it. It is created in initData on the main thread, so messages sent from any thread
	 * show dialogs there.
	 */
	private Handler pdhandler;
	/**
	 * The single record that every step writes into and saves through dbhelper. It is built in
	 * onCreate only when the detail JSON parsed, and each step fills its own group of suffixed
	 * fields (_jd, _cf, _dz, _ks, _wc).
	 */
	private GonchengWorkInfoZF gonchengWorkInfo;
	/**
	 * The base coordinates, kept as strings and parsed with Double.parseDouble whenever a step
	 * computes its distance to base.
	 */
	private String baseLongti;
	private String baseLati;
	/**
	 * Set at the start of every LBS callback, before any step flag is checked, so the arrive and
	 * depart LBS branches read the fix that just arrived.
	 */
	private String lbsLati;
	private String lbsLongti;
	private String workname;
	private StringBuilder sbSubmitStr = new StringBuilder();

	/**
	 * These literals are compared against both the server status and the local state, so they must
	 * match the text that DBHelper and the server store.
	 */
	private static final String STATE_RECEIVE_STATION_HEAD = "待接单(维护站负责人)";
	private static final String STATE_RECEIVE_STAFF = "待接单(维护人员)";
	private static final String STATE_DEPART = "待出发";
	private static final String STATE_CHECK = "待核查";
	private static final String STATE_REPORT = "待上报";
	private static final String STATE_ARCHIVE = "待归档";
	/**
	 * A field rather than a local, because the background task reads it after submitData or
	 * submitDataHJ has built it.
	 */
	private String submitStr;// 待提交的json数据
	private String photopath;
	private String phototime;

	// 认证成功后，接单和转派可点击
	@Override
	protected void verifySuccess() {
		// The flags are in this order: verify, receive, goto, arrive, begin, complete, back,
		// zhuanpai. Here receive and zhuanpai are enabled.
		initFrameClickble(false, true, false, false, false, false, true, true);
	}

	@Override
	protected void verifyFail() {
		// Only the verify button is enabled again, so the user can retry verification.
		initFrameClickble(true, false, false, false, false, false, true, false);
	}

	@Override
	protected void onDestroy() {
		// Guarded so that a destroy arriving before onCreate registered the observer does not
		// unregister a null observer.
		if (gDDbserverForDB != null) {
			getContentResolver().unregisterContentObserver(gDDbserverForDB);
		}
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isZyGd = "zfzy";
		// The Handler is created on the main thread, so onChange, and therefore submitDataHJ, runs
		// there. Passing false for descendants means only notifications on zfUri itself are
		// delivered.
		gDDbserverForDB = new GDDbserverForDB(new Handler());
		getContentResolver().registerContentObserver(CommonObserverContentURI.zfUri, false, gDDbserverForDB);
		// Must run before the parsing and the listeners below, because they use detailStr, workid,
		// worktype and dbhelper.
		initData();
		mainLayout = createMainLayout();
		setContentView(mainLayout);
		allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv, "工单详情", true);
		// Back goes to the work-order list and finishes this screen, in the same way as the
		// hardware back key in onKeyDown.
		allbackBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(ZiyuanDetailZFActivity.this, NewWorkOrderActivity.class);
				startActivity(it);
				finish();

			}
		});
		Type typelist = new TypeToken<ZiYuanDetailListInfo>() {
		}.getType();
		Gson gson = new Gson();

		try {
			// Malformed JSON leaves ziyuanDetailListInfo null. The first getter in the next block
			// then throws, and its catch swallows the error, so no detail rows are added and
			// gonchengWorkInfo stays null.
			ziyuanDetailListInfo = gson.fromJson(detailStr, typelist);
		} catch (JsonSyntaxException e) {
			ziyuanDetailListInfo = null;
			e.printStackTrace();
		}
		// 具体的详情内容
		try {
			LinkedList<XunjianDetailKeyValue> listDetail = ziyuanDetailListInfo.getDetaillist();
			// The server status read here drives the button choice below. submitData later
			// overrides it with the locally saved status when one exists.
			status = ziyuanDetailListInfo.getState();
			baseLongti = ziyuanDetailListInfo.getBaseLongti();
			baseLati = ziyuanDetailListInfo.getBaseLati();
			workname = ziyuanDetailListInfo.getWorkName();
			// Identity fields are filled now. Step fields are filled later by the click handlers
			// and the location callbacks.
			gonchengWorkInfo = new GonchengWorkInfoZF();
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

		// The handlers read gonchengWorkInfo, status and workid, which must already be set above.
		initConrollerListiner();

		// The local step status, used below so that steps already recorded offline are not offered
		// again.
		state = dbhelper.inqueryGongchengStateZF(workid, worktype);
		// The server status picks the branch, and a further-along local state moves the enabled
		// button forward. For example, if status is STATE_RECEIVE_STAFF and state is STATE_CHECK,
		// the call at 170 enables only the arrive button. Any state that is not recognised falls
		// back to the button for the server status itself.
		if ("待确认所属".equals(status)) {
			// 如果工单的状态是待确认所属,则只有认证按钮可点击
			initFrameClickble(true, false, false, false, false, false, true, false);
		} else if (STATE_RECEIVE_STATION_HEAD.equals(status)) {
			// 按本地保存的环节状态决定哪个按钮可点击
			if (STATE_DEPART.equals(state)) {
				initFrameClickble(false, false, true, false, false, false, true, false);
			} else if (STATE_CHECK.equals(state)) {
				initFrameClickble(false, false, false, true, false, false, true, false);
			} else if (STATE_REPORT.equals(state)) {
				initFrameClickble(false, false, false, false, false, true, true, false);
			} else if (STATE_ARCHIVE.equals(state)) {
				initFrameClickble(false, false, false, false, false, false, true, false);
			} else {
				// For the station head, a fresh order enables both receive and zhuanpai. The staff
				// branch at 176 enables receive only.
				initFrameClickble(false, true, false, false, false, false, true, true);
			}
		} else if (STATE_RECEIVE_STAFF.equals(status)) {
			if (STATE_DEPART.equals(state)) {
				initFrameClickble(false, false, true, false, false, false, true, false);
			} else if (STATE_CHECK.equals(state)) {
				initFrameClickble(false, false, false, true, false, false, true, false);
			} else if (STATE_REPORT.equals(state)) {
				initFrameClickble(false, false, false, false, false, true, true, false);
			} else if (STATE_ARCHIVE.equals(state)) {
				initFrameClickble(false, false, false, false, false, false, true, false);
			} else {
				initFrameClickble(false, true, false, false, false, false, true, false);
			}
		} else if (STATE_DEPART.equals(status)) {
			if (STATE_CHECK.equals(state)) {
				initFrameClickble(false, false, false, true, false, false, true, false);
			} else if (STATE_REPORT.equals(state)) {
				initFrameClickble(false, false, false, false, false, true, true, false);
			} else if (STATE_ARCHIVE.equals(state)) {
				initFrameClickble(false, false, false, false, false, false, true, false);
			} else {
				initFrameClickble(false, false, true, false, false, false, true, false);
			}
		} else if (STATE_CHECK.equals(status)) {
			if (STATE_REPORT.equals(state)) {
				initFrameClickble(false, false, false, false, false, true, true, false);
			} else if (STATE_ARCHIVE.equals(state)) {
				initFrameClickble(false, false, false, false, false, false, true, false);
			} else {
				initFrameClickble(false, false, false, true, false, false, true, false);
			}
		} else if (status.equals(STATE_REPORT)) {
			if (STATE_ARCHIVE.equals(state)) {
				initFrameClickble(false, false, false, false, false, false, true, false);
			} else {
				initFrameClickble(false, false, false, false, false, true, true, false);
			}
		} else {
			// Any other status, such as an archived order, leaves every step button disabled.
			initFrameClickble(false, false, false, false, false, false, true, false);
		}
		declareVar.setStrState(status);
	}

	/**
	 * Reads the extras "detailStr", "gdID" and "worktype". Note that the order id arrives under
	 * "gdID" but is sent on to the transfer screen as "workid".
	 */
	public void initData() {
		detailStr = getIntent().getStringExtra("detailStr");
		workid = getIntent().getStringExtra("gdID");
		worktype = getIntent().getStringExtra("worktype");
		dbhelper = new DBHelper(this);
		pdhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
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

	// 初始化按钮是否可点击
	private void initFrameClickble(boolean isVerify, boolean isReceive, boolean isGoto, boolean isArrive,
			boolean isBegin, boolean isComplete, boolean isBack, boolean isZhuanpai) {
		// Each flag drives both setEnabled and setClickable of one button, so a disabled step
		// cannot be tapped.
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

	private void initConrollerListiner() {
		receiveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Receive needs no location fix. It stamps the current time and inserts the first
				// local record with status STATE_DEPART, then enables only the depart button.
				isFirstGPS = true;
				toggleGPSLBSTask(false, false, false, false, false);
				initFrameClickble(false, false, true, false, false, false, true, false);
				gonchengWorkInfo.setIsZf("false");
				gonchengWorkInfo.setRemark_jd("");
				Date date = new Date();
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String dateS = format.format(date);
				gonchengWorkInfo.setDateS_jd(dateS);
				// The step name follows the server status: the station-head text only for that
				// status, and the staff text for every other status.
				if (status.equals("待接单(维护站负责人)")) {
					gonchengWorkInfo.setHjName_jd("待接单(维护站负责人)");
				} else {
					gonchengWorkInfo.setHjName_jd("待接单(维护人员)");
				}
				gonchengWorkInfo.setStatus("待出发");
				// This is an insert, unlike the later steps, which update, so it must run before
				// any of them for this order.
				dbhelper.insertGongchenJDInfoZF(gonchengWorkInfo, true);

			}
		});
		zhuanpaiBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Opens the transfer screen with the order id, type and the raw detail JSON. This
				// screen is not finished.
				Intent it = new Intent(ZiyuanDetailZFActivity.this, ZiYuanZhuanpaiZFActivity.class);
				it.putExtra("workid", workid);
				it.putExtra("worktype", worktype);
				it.putExtra("detailStr", detailStr);
				startActivity(it);
			}
		});

		gotoBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isFirstGPS = true;
				// Nothing is saved here. The first GPS fix (isGotoGPS) or LBS fix (isGoto) saves
				// the depart record and dismisses dialog 3. The arrive button is enabled straight
				// away, before any fix arrives.
				isGotoGPS = true;
				toggleGPSLBSTask(false, true, false, false, false);
				initFrameClickble(false, false, false, true, false, false, false, false);
				showDialog(3);
			}
		});

		arriveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isFirstGPS = true;
				// The arrive record is written by whichever callback sees its flag first. The GPS
				// path uses isArriveGPS and the LBS path uses isArrive.
				isArriveGPS = true;
				toggleGPSLBSTask(false, false, true, false, false);
				initFrameClickble(false, false, false, false, true, false, false, false);
				// The client is started only if it is not already running. The option is then
				// reset and a one-off fix is requested, so that each arrive tap produces a new
				// callback.
				if (!mLocClient.isStarted()) {
					mLocClient.start();
				}
				mLocClient.setLocOption(CommanLocationTools.setLocationOptionAuto("bd09ll", "1000"));
				mLocClient.requestLocation();
				showDialog(3);
			}
		});

		beginBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isFirstGPS = true;
				// Like arrive, but the callback writes the _ks fields and sets status
				// STATE_REPORT, and only the complete button is left enabled.
				isBeginGPS = true;
				toggleGPSLBSTask(false, false, false, true, false);
				initFrameClickble(false, false, false, false, false, true, false, false);
				if (!mLocClient.isStarted()) {
					mLocClient.start();
				}
				mLocClient.setLocOption(CommanLocationTools.setLocationOptionAuto("bd09ll", "1000"));
				mLocClient.requestLocation();
				showDialog(3);
			}
		});

		completeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button is disabled before the double-click check. A tap rejected by
				// isFastDoubleClick therefore leaves it disabled without submitting.
				completeBtn.setEnabled(false);
				completeBtn.setClickable(false);
				if (!CommonMethodsUtil.isFastDoubleClick()) {
					submitData();
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the order list and finishes, then still passes the key to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent it = new Intent(this, NewWorkOrderActivity.class);
			startActivity(it);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 核查完之后调用 保存到指定附件路径
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 300 matches the file picker started by the complete callbacks. The
		// attachment name is the text after the last '/' of the URI path; for example,
		// /a/b/photo.jpg gives photo.jpg.
		if (resultCode == Activity.RESULT_OK && requestCode == 300) {
			Uri uri = data.getData();
			String attachPath = uri.getPath();
			String attachName = attachPath.substring(attachPath.lastIndexOf("/") + 1);
			gonchengWorkInfo.setAttachName_wc(attachName);
			gonchengWorkInfo.setAttachPath_wc(attachPath);
			// The order is stored locally as STATE_ARCHIVE before the user chooses, so that
			// choosing cancel still keeps the completed check for a later submit.
			gonchengWorkInfo.setStatus("待归档");
			dbhelper.updateGongchenWCInfoZF(gonchengWorkInfo);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("资源核查完成，已保存在本地，是否要提交？").setCancelable(false)
					// 提交
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// Message 2 makes pdhandler show dialog 2 before the submit starts.
							pdhandler.sendEmptyMessage(2);
							if (!CommonMethodsUtil.isFastDoubleClick()) {
								submitData();
							}
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// Cancel closes the screen without submitting. The saved record stays
							// in the local database.
							dialog.cancel();
							finish();
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	@Override
	protected void initLongtiLatiGPS(Location location) {
		super.initLongtiLatiGPS(location);
		// Each step flag is cleared as soon as it is handled, so one location fix records that
		// step only once. The arrive GPS branch reads the longtitude and latitude string fields
		// rather than the location argument.
		if (isArriveGPS) {
			try {
				// dismissDialog throws if dialog 3 was never shown, so the call is wrapped to let
				// the step continue.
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
			gonchengWorkInfo.setHjName_dz("待核查");
			gonchengWorkInfo.setDateS_dz(dateS);
			gonchengWorkInfo.setIsPc_dz("true");
			try {
				// geo_distance takes longitude and latitude first, then the base point. If any
				// parse fails, realPc stays null, and "" + realPc below stores the text "null".
				realPc = CommonMethodsUtil.geo_distance(Double.parseDouble(longtitude),
						Double.parseDouble(latitude), Double.parseDouble(baseLongti), Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
			gonchengWorkInfo.setIsGps_dz("true");
			gonchengWorkInfo.setLongti_dz(longtitude);
			gonchengWorkInfo.setLati_dz(latitude);
			gonchengWorkInfo.setLbsLati_dz("");
			gonchengWorkInfo.setLbsLongti_dz("");
			gonchengWorkInfo.setStatus("待上报");
			gonchengWorkInfo.setRealPc_dz("" + realPc);

			dbhelper.updateGongchenDZInfoZF(gonchengWorkInfo, false);
		}

		if (isGotoGPS) {
			try {
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}
			isGotoGPS = false;
			Date date = new Date();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateS = format.format(date);
			// Depart moves the local status to STATE_CHECK. The GPS coordinates are saved, and the
			// LBS fields are blanked so the submitted step shows which source was used.
			gonchengWorkInfo.setIsZf("false");
			gonchengWorkInfo.setWorkId(workid);
			gonchengWorkInfo.setRemark_cf("");
			gonchengWorkInfo.setHjName_cf("待出发");
			gonchengWorkInfo.setDateS_cf(dateS);
			gonchengWorkInfo.setStatus("待核查");
			gonchengWorkInfo.setActualProTime_cf(dateS);
			gonchengWorkInfo.setIsGps_cf("true");
			gonchengWorkInfo.setLongti_cf(longtitude);
			gonchengWorkInfo.setLati_cf(latitude);
			gonchengWorkInfo.setLbsLati_cf("");
			gonchengWorkInfo.setLbsLongti_cf("");
			dbhelper.updateGongchenCFInfoZF(gonchengWorkInfo);
		}
		if (isCompleteGPS) {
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
			gonchengWorkInfo.setHjName_wc("待上报");
			gonchengWorkInfo.setDateS_wc(dateS);
			gonchengWorkInfo.setIsZf("false");
			gonchengWorkInfo.setIsPc_wc("true");
			// Complete sets STATE_ARCHIVE, saves, and then opens the file picker rooted at
			// external storage. onActivityResult finishes the step under request code 300.
			gonchengWorkInfo.setStatus("待归档");
			try {
				realPc = CommonMethodsUtil.geo_distance(location.getLongitude(), location.getLatitude(),
						Double.parseDouble(baseLongti), Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
			gonchengWorkInfo.setIsGps_wc("true");
			gonchengWorkInfo.setLongti_wc(location.getLongitude() + "");
			gonchengWorkInfo.setLati_wc(location.getLatitude() + "");
			gonchengWorkInfo.setLbsLati_wc("");
			gonchengWorkInfo.setLbsLongti_wc("");
			gonchengWorkInfo.setRealPc_wc("" + realPc);
			dbhelper.updateGongchenKSInfoZF(gonchengWorkInfo, false);

			Intent intent = new Intent();
			intent.putExtra("explorer_title", "请选择附件:");
			intent.putExtra("huanJie", "complete");
			intent.setDataAndType(Uri.fromFile(new File("" + Environment.getExternalStorageDirectory())), "*/*");
			intent.setClass(this, FileExplorerActivity.class);
			startActivityForResult(intent, 300);
		}
		if (isBeginGPS) {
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
			gonchengWorkInfo.setHjName_ks("待核查");
			gonchengWorkInfo.setDateS_ks(dateS);
			gonchengWorkInfo.setIsPc_ks("true");
			gonchengWorkInfo.setStatus("待上报");
			try {
				realPc = CommonMethodsUtil.geo_distance(location.getLongitude(), location.getLatitude(),
						Double.parseDouble(baseLongti), Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
			gonchengWorkInfo.setIs_Gps_ks("true");
			gonchengWorkInfo.setLongti_ks(location.getLongitude() + "");
			gonchengWorkInfo.setLati_ks(location.getLatitude() + "");
			gonchengWorkInfo.setLbsLati_ks("");
			gonchengWorkInfo.setLbsLongti_ks("");
			gonchengWorkInfo.setRealPc_ks("" + realPc);
			// Photo time and path are copied from the fields as they stand when the fix arrives.
			gonchengWorkInfo.setPhotoTime_ks(phototime);
			gonchengWorkInfo.setPhotoPath_ks(photopath);
			dbhelper.updateGongchenKSInfoZF(gonchengWorkInfo, false);

		}

		if (isStartGPS) {
			// Double.MIN_VALUE is treated as a failed fix, and both display fields show the
			// failure text.
			if (location.getLatitude() == Double.MIN_VALUE) {
				currentLatitudeTVT.post(new Runnable() {
					public void run() {
						currentLatitudeTVT.setText("获取失败");
					}
				});
				currentLongtitudeTVT.post(new Runnable() {
					public void run() {
						currentLongtitudeTVT.setText("获取失败");
					}
				});
			} else {
				BigDecimal lati = new BigDecimal(location.getLatitude());
				BigDecimal longti = new BigDecimal(location.getLongitude());
				// The displayed coordinates are rounded half-up to two decimals; for example,
				// 39.9163 shows as 39.92. Only the display is rounded, not the saved step values.
				double lati1 = lati.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				double longti1 = longti.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

				final String lati2 = lati1 + "";
				final String longti2 = longti1 + "";

				currentLatitudeTVT.post(new Runnable() {
					public void run() {
						// Double.toString prints values of 1e7 or more with an exponent, such as
						// "1.0E7", and those are shown as failures. post queues each update on the
						// view's UI thread.
						if (lati2.contains("E")) {
							currentLatitudeTVT.setText("获取失败");
						} else {
							currentLatitudeTVT.setText(lati2);
						}
					}
				});
				currentLongtitudeTVT.post(new Runnable() {
					public void run() {
						if (longti2.contains("E")) {
							currentLongtitudeTVT.setText("获取失败");
						} else {
							currentLongtitudeTVT.setText(longti2);
						}
					}
				});
			}
		}

	}

	@Override
	protected void initLongtiLatiLBS(BDLocation location) {
		super.initLongtiLatiLBS(location);
		// Stored before the flags are checked, because the arrive branch below parses these
		// strings to compute its distance.
		lbsLati = location.getLatitude() + "";
		lbsLongti = location.getLongitude() + "";
		if (isArrive) {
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
			gonchengWorkInfo.setHjName_dz("待核查");
			gonchengWorkInfo.setDateS_dz(dateS);
			gonchengWorkInfo.setIsPc_dz("true");
			try {
				realPc = CommonMethodsUtil.geo_distance(Double.parseDouble(lbsLongti), Double.parseDouble(lbsLati),
						Double.parseDouble(baseLongti), Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The LBS branches mirror the GPS branches, but set isGps to "false", blank the GPS
			// fields and fill the lbs fields instead.
			gonchengWorkInfo.setIsGps_dz("false");
			gonchengWorkInfo.setLongti_dz("");
			gonchengWorkInfo.setLati_dz("");
			gonchengWorkInfo.setLbsLati_dz(lbsLati);
			gonchengWorkInfo.setLbsLongti_dz(lbsLongti);
			gonchengWorkInfo.setRealPc_dz("" + realPc);
			gonchengWorkInfo.setStatus("待上报");

			dbhelper.updateGongchenDZInfoZF(gonchengWorkInfo, false);

		}
		if (isGoto) {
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
			gonchengWorkInfo.setHjName_cf("待出发");
			gonchengWorkInfo.setDateS_cf(dateS);
			gonchengWorkInfo.setStatus("待核查");
			gonchengWorkInfo.setActualProTime_cf(dateS);
			gonchengWorkInfo.setIsGps_cf("false");
			gonchengWorkInfo.setLongti_cf("");
			gonchengWorkInfo.setLati_cf("");
			gonchengWorkInfo.setLbsLati_cf(lbsLati);
			gonchengWorkInfo.setLbsLongti_cf(lbsLongti);
			dbhelper.updateGongchenCFInfoZF(gonchengWorkInfo);
		}
		if (isComplete) {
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
			gonchengWorkInfo.setHjName_wc("待上报");
			gonchengWorkInfo.setDateS_wc(dateS);
			gonchengWorkInfo.setIsZf("false");
			gonchengWorkInfo.setIsPc_wc("true");
			gonchengWorkInfo.setStatus("待归档");
			try {
				realPc = CommonMethodsUtil.geo_distance(location.getLongitude(), location.getLatitude(),
						Double.parseDouble(baseLongti), Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
			gonchengWorkInfo.setIsGps_wc("false");
			gonchengWorkInfo.setLongti_wc("");
			gonchengWorkInfo.setLati_wc("");
			gonchengWorkInfo.setLbsLati_wc(location.getLatitude() + "");
			gonchengWorkInfo.setLbsLongti_wc(location.getLongitude() + "");
			// Only the LBS complete path records lbsTime, using the same timestamp as the step.
			gonchengWorkInfo.setLbsTime_wc(dateS);
			gonchengWorkInfo.setRealPc_wc("" + realPc);
			dbhelper.updateGongchenKSInfoZF(gonchengWorkInfo, false);

			Intent intent = new Intent();
			intent.putExtra("explorer_title", "请选择附件:");
			intent.putExtra("huanJie", "complete");
			intent.setDataAndType(Uri.fromFile(new File("" + Environment.getExternalStorageDirectory())), "*/*");
			intent.setClass(this, FileExplorerActivity.class);
			startActivityForResult(intent, 300);
		}
		if (isBegin) {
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
			gonchengWorkInfo.setHjName_ks("待核查");
			gonchengWorkInfo.setDateS_ks(dateS);
			gonchengWorkInfo.setIsPc_ks("true");
			gonchengWorkInfo.setStatus("待上报");
			try {
				realPc = CommonMethodsUtil.geo_distance(location.getLongitude(), location.getLatitude(),
						Double.parseDouble(baseLongti), Double.parseDouble(baseLati));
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

			dbhelper.updateGongchenKSInfoZF(gonchengWorkInfo, false);

		}

		if (isStart) {
			// The same display logic as the GPS isStartGPS block, applied to the LBS fix.
			if (location.getLatitude() == Double.MIN_VALUE) {
				currentLatitudeTVT.post(new Runnable() {
					public void run() {
						currentLatitudeTVT.setText("获取失败");
					}
				});
				currentLongtitudeTVT.post(new Runnable() {
					public void run() {
						currentLongtitudeTVT.setText("获取失败");
					}
				});
			} else {
				BigDecimal lati = new BigDecimal(location.getLatitude());
				BigDecimal longti = new BigDecimal(location.getLongitude());
				double lati1 = lati.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				double longti1 = longti.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

				final String lati2 = lati1 + "";
				final String longti2 = longti1 + "";

				currentLatitudeTVT.post(new Runnable() {
					public void run() {
						if (lati2.contains("E")) {
							currentLatitudeTVT.setText("获取失败");
						} else {
							currentLatitudeTVT.setText(lati2);
						}
					}
				});
				currentLongtitudeTVT.post(new Runnable() {
					public void run() {
						if (longti2.contains("E")) {
							currentLongtitudeTVT.setText("获取失败");
						} else {
							currentLongtitudeTVT.setText(longti2);
						}
					}
				});
			}
		}
	}

	// 提交
	@Override
	public void submitData() {
		// 从数据库中获取数据
		GonchengWorkInfoZF info = dbhelper.inqueryGongchenInfoZF(workid, worktype);
		// Without a local record there is nothing to send, so the screen stays open and shows a
		// message.
		if (info == null) {
			Toast.makeText(ZiyuanDetailZFActivity.this, "本地无工单数据，无法提交!", Toast.LENGTH_SHORT).show();
			return;
		}
		// A non-empty local status replaces the server status, so the payload matches the steps
		// actually recorded on this device.
		String s = dbhelper.inqueryGongchengStatusZF(workid, worktype);
		if (s != null && !"".equals(s)) {
			status = s;
		}
		// The status picks which saved steps are sent. A receive status sends receive, depart and
		// begin; "待出发" sends depart and begin; "待上报" or "待归档" sends only complete; "待核查" sends
		// only begin. Any other status keeps the previous submitStr.
		if (status.equals("待接单(维护站负责人)") || status.equals("待接单(维护人员)")) {
			// Values are placed inside single quotes as they are, so a null getter prints the text
			// null.
			submitStr = "{workId:'" + workid + "',isZf:'false',userId:'" + userid + "',userName:'" + username
					+ "',processInfo:[{remark:'" + info.getRemark_jd() + "',dateS:'" + info.getDateS_jd()
					+ "',hjName:'" + info.getHjName_jd() + "'},{remark:'" + info.getRemark_cf() + "',dateS:'"
					+ info.getDateS_cf() + "',hjName:'" + info.getHjName_cf() + "',longti:'" + info.getLongti_cf()
					+ "',lati:'" + info.getLati_cf() + "',isGps:'" + info.getIsGps_cf() + "',lbsLongti:'"
					+ info.getLbsLongti_cf() + "',lbsLati:'" + info.getLbsLati_cf() + "'},{remark:'"
					+ info.getRemark_ks() + "',dateS:'" + info.getDateS_ks() + "',hjName:'" + info.getHjName_ks()
					+ "',longti:'" + info.getLongti_ks() + "',lati:'" + info.getLati_ks() + "',isPc:'"
					+ info.getIsPc_ks() + "',realPc:'" + info.getRealPc_ks() + "',isGps:'" + info.getIs_Gps_ks()
					+ "',lbsLongti:'" + info.getLbsLongti_ks() + "',lbsLati:'" + info.getLbsLati_ks() + "'}]}";
		} else if (status.equals("待出发")) {
			submitStr = "{workId:'" + workid + "',isZf:'false',userId:'" + userid + "',userName:'" + username
					+ "',processInfo:[{remark:'" + info.getRemark_cf() + "',dateS:'" + info.getDateS_cf()
					+ "',hjName:'" + info.getHjName_cf() + "',longti:'" + info.getLongti_cf() + "',lati:'"
					+ info.getLati_cf() + "',isGps:'" + info.getIsGps_cf() + "',lbsLongti:'" + info.getLbsLongti_cf()
					+ "',lbsLati:'" + info.getLbsLati_cf() + "'},{remark:'" + info.getRemark_ks() + "',dateS:'"
					+ info.getDateS_ks() + "',hjName:'" + info.getHjName_ks() + "',longti:'" + info.getLongti_ks()
					+ "',lati:'" + info.getLati_ks() + "',isPc:'" + info.getIsPc_ks() + "',realPc:'"
					+ info.getRealPc_ks() + "',isGps:'" + info.getIs_Gps_ks() + "',lbsLongti:'" + info.getLbsLongti_ks()
					+ "',lbsLati:'" + info.getLbsLati_ks() + "'}]}";
		} else if (STATE_REPORT.equals(status) || STATE_ARCHIVE.equals(status)) {
			submitStr = "{workId:'" + workid + "',isZf:'false',userId:'" + userid + "',userName:'" + username
					+ "',processInfo:[{remark:'" + info.getRemark_wc() + "',dateS:'" + info.getDateS_wc()
					+ "',hjName:'" + info.getHjName_wc() + "',attachName:'" + info.getAttachName_wc() + "',longti:'"
					+ info.getLongti_wc() + "',lati:'" + info.getLati_wc() + "',isGps:'" + info.getIsGps_wc()
					+ "',lbsLongti:'" + info.getLbsLongti_wc() + "',lbsLati:'" + info.getLbsLati_wc() + "',lbsTime:'"
					+ info.getLbsTime_wc() + "',isPc:'" + info.getIsPc_wc() + "',realPc:'" + info.getRealPc_wc()
					+ "'}]}";
		} else if (STATE_CHECK.equals(status)) {
			submitStr = "{workId:'" + workid + "',isZf:'false',userId:'" + userid + "',userName:'" + username
					+ "',processInfo:[{remark:'" + info.getRemark_ks() + "',dateS:'" + info.getDateS_ks() + "',hjName:'"
					+ info.getHjName_ks() + "',longti:'" + info.getLongti_ks() + "',lati:'" + info.getLati_ks()
					+ "',isPc:'" + info.getIsPc_ks() + "',realPc:'" + info.getRealPc_ks() + "',isGps:'"
					+ info.getIs_Gps_ks() + "',lbsLongti:'" + info.getLbsLongti_ks() + "',lbsLati:'"
					+ info.getLbsLati_ks() + "'}]}";
		}

		// Dialog 4 stays up until onPostExecute dismisses it, whatever the outcome.
		showDialog(4);
		new AsyncTask<Void, Void, HttpResponse>() {
			protected HttpResponse doInBackground(Void... params) {
				// The server path is expected to be "host:port"; for example, "host:8080" gives
				// sp[0] "host" and sp[1] "8080". The path is formatted into the URL below.
				String[] sp = ConfigUtils.getInstances().getServerPath(ZiyuanDetailZFActivity.this).split(":");
				String paths = "http://%1$s:%2$s/NetMaintain/arteryResourceCheckController/dealTask/";
				paths = String.format(paths, sp[0], sp[1]);
				HttpResponse response = NewNetUtil.postHjStr(ZiyuanDetailZFActivity.this, paths, submitStr, null, null,
						null, null, null, null);
				return response;
			}

			@Override
			protected void onPostExecute(HttpResponse result) {
				dismissDialog(4);
				// Only HTTP 200 with the body "success", in any letter case, deletes the local
				// record. Any other 200 body finishes the screen but keeps the record, so it can
				// be submitted again.
				if (result != null && result.getStatusLine().getStatusCode() == 200) {
					try {
						String str = EntityUtils.toString(result.getEntity());
						if ("success".equalsIgnoreCase(str)) {
							dbhelper.delteGongchengInfoZF(workid, worktype);
							Toast.makeText(ZiyuanDetailZFActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
							finish();
						} else {
							Toast.makeText(ZiyuanDetailZFActivity.this, "提交失败，服务器异常，请与管理员联系!", Toast.LENGTH_LONG)
									.show();
							finish();
						}
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						// When the response body cannot be read, a second request to
						// secondValidation runs on a plain thread. Only if that returns "success"
						// is the local record deleted and the screen finished.
						new Thread(new Runnable() {
							public void run() {
								String[] sp = ConfigUtils.getInstances().getServerPath(ZiyuanDetailZFActivity.this)
										.split(":");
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
						e.printStackTrace();
					}
				} else {
					// A null response or a status other than 200 also finishes the screen, and the
					// local record is kept.
					Toast.makeText(ZiyuanDetailZFActivity.this, "网络或服务器异常!", Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		}.execute();
	}

	// 数据库变化时调用，直接提交已保存的环节数据
	@Override
	public void submitDataHJ() {
		// A new builder is made on every call, so repeated observer callbacks do not add to the
		// text of an earlier payload.
		StringBuilder sbSubmitStr = new StringBuilder();
		// 从数据库中获取数据
		GonchengWorkInfoZF info = dbhelper.inqueryGongchenInfoZF(workid, worktype);
		if (info == null) {
			return;
		}
		sbSubmitStr
				.append("{workId:'" + workid + "',isZf:'false',userId:'" + userid + "',userName:'" + username + "',processInfo:[");
		// A step is included only when its hjName is non-null, non-empty and not the text "null",
		// so the payload lists exactly the steps recorded so far.
		if (info.getHjName_jd() != null && !"null".equalsIgnoreCase(info.getHjName_jd())
				&& !"".equalsIgnoreCase(info.getHjName_jd())) {
			sbSubmitStr.append("{remark:'" + info.getRemark_jd() + "',dateS:'" + info.getDateS_jd() + "',hjName:'"
					+ info.getHjName_jd() + "'},");
		}
		if (info.getHjName_cf() != null && !"null".equalsIgnoreCase(info.getHjName_cf())
				&& !"".equalsIgnoreCase(info.getHjName_cf())) {
			sbSubmitStr.append("{remark:'" + info.getRemark_cf() + "',dateS:'" + info.getDateS_cf() + "',hjName:'"
					+ info.getHjName_cf() + "',longti:'" + info.getLongti_cf() + "',lati:'" + info.getLati_cf()
					+ "',isGps:'" + info.getIsGps_cf() + "',lbsLongti:'" + info.getLbsLongti_cf() + "',lbsLati:'"
					+ info.getLbsLati_cf() + "'},");
		}
		if (info.getHjName_ks() != null && !"null".equalsIgnoreCase(info.getHjName_ks())
				&& !"".equalsIgnoreCase(info.getHjName_ks())) {
			sbSubmitStr.append("{remark:'" + info.getRemark_ks() + "',dateS:'" + info.getDateS_ks() + "',hjName:'"
					+ info.getHjName_ks() + "',longti:'" + info.getLongti_ks() + "',lati:'" + info.getLati_ks()
					+ "',isPc:'" + info.getIsPc_ks() + "',realPc:'" + info.getRealPc_ks() + "',isGps:'"
					+ info.getIs_Gps_ks() + "',lbsLongti:'" + info.getLbsLongti_ks() + "',lbsLati:'"
					+ info.getLbsLati_ks() + "'}");
		}
		if (info.getHjName_wc() != null && !"null".equalsIgnoreCase(info.getHjName_wc())
				&& !"".equalsIgnoreCase(info.getHjName_wc())) {
			sbSubmitStr.append(
					"");
		}
		// Every step entry except the last ends with a comma. The comma is removed only when it is
		// the final character. For example, with receive and depart saved but no begin step,
		// "...{cf},": loses its comma and becomes "...{cf}]}". With no steps saved, the result is
		// "processInfo:[]}".
		int index = sbSubmitStr.lastIndexOf(",");
		if (index != -1 && index == sbSubmitStr.length() - 1) {
			sbSubmitStr.delete(index, index + 1);
		}
		sbSubmitStr.append("]}");
		this.submitStr = sbSubmitStr.toString();
		showDialog(4);
		new AsyncTask<Void, Void, HttpResponse>() {
			protected HttpResponse doInBackground(Void... params) {
				String[] sp = ConfigUtils.getInstances().getServerPath(ZiyuanDetailZFActivity.this).split(":");
				String paths = "http://%1$s:%2$s/NetMaintain/arteryResourceCheckController/dealTask/";
				paths = String.format(paths, sp[0], sp[1]);
				HttpResponse response = NewNetUtil.postHjStr(ZiyuanDetailZFActivity.this, paths, submitStr, null, null,
						null, null, null, null);
				return response;
			}

			@Override
			protected void onPostExecute(HttpResponse result) {
				dismissDialog(4);
				if (result != null && result.getStatusLine().getStatusCode() == 200) {
					try {
						String str = EntityUtils.toString(result.getEntity());
						if ("success".equalsIgnoreCase(str)) {
							Toast.makeText(ZiyuanDetailZFActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(ZiyuanDetailZFActivity.this, "提交失败，服务器异常，请与管理员联系!", Toast.LENGTH_LONG)
									.show();
						}
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						// If the response body cannot be read, this path only signals pd1Handler,
						// and no second validation is attempted here.
						pd1Handler.sendEmptyMessage(0);
						e.printStackTrace();
					}
				} else {
					Toast.makeText(ZiyuanDetailZFActivity.this, "网络或服务器异常!", Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}

	/**
	 * Each change notified on zfUri, as registered in onCreate, starts one submitDataHJ post,
	 * running on the main-thread handler given at construction.
	 */
	private class GDDbserverForDB extends ContentObserver {
		public GDDbserverForDB(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			submitDataHJ();
		}

	}
}
