/*
 * Shows one resource-check work order and walks the field worker through its stages (receive,
 * depart, arrive, begin check, complete), then posts the recorded stages to the server. onCreate
 * parses the order's JSON detail and compares the server status with the progress state stored
 * locally, then enables only the button for the next stage. Each location-based stage button sets
 * a flag, starts a location request and shows dialog 3. The matching GPS or LBS callback then
 * fills the shared GdInfo with a timestamp, coordinates and distance to the base site, and writes
 * that stage to the local work-order database. submitData rebuilds the payload from the database
 * and posts it in an AsyncTask, and a ContentObserver on jzUri runs submitDataHJ on each
 * notification.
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
import com.caldanor.bss.common.XunjianDetailKeyValue;
import com.caldanor.bss.controlList.ZiYuanDetailListInfo;
import com.caldanor.bss.gdmanager.bean.GdInfo;
import com.caldanor.bss.gdmanager.db.GdManagerDbHelper;
import com.caldanor.bss.networkUtil.NewNetUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

/**
 * Layout, stage buttons, location flags, status and dialogs are not declared here but inherited;
 * this class decides when each is enabled and what each location fix records.
 */
public class ZiyuanDetailActivity extends DaiweiBaseWindow {

	/**
	 * These literals serve both as the server-side status of the order and as the locally stored
	 * progress state, so onCreate and submitData compare the two kinds of value against the same
	 * constants.
	 */
	private static final String STATUS_WAIT_CHECK = "待核查";
	private static final String STATUS_WAIT_DISPATCH = "待出发";
	private static final String STATUS_WAIT_REPORT = "待上报";
	private static final String STATUS_WAIT_RECEIVE_MAINTAIN = "待接单(维护人员)";
	private static final String STATUS_WAIT_RECEIVE_ZHUDIAN = "待接单(驻点负责人)";
	private static final String STATUS_WAIT_ARCHIVE = "待归档";

	/**
	 * URL template whose %1$s and %2$s take the host and port split from the configured server
	 * path; onCreate picks the controller by zyType and the submit tasks format it.
	 */
	private String paths = "http://%1$s:%2$s/NetMaintain/getResourceCheckController/dealTask/";
	/**
	 * Resource kind from the intent: "jz", "gx" and "zf" each select a controller, and the value
	 * is also a database key together with workid, worktype and userid.
	 */
	private String zyType = "jz";
	/**
	 * Raw JSON of the order detail from the intent, parsed in onCreate and forwarded unchanged to
	 * the transfer screen.
	 */
	private String detailStr;
	private Button allbackBtn, allquitBtn;
	private TextView alltitleTv;
	private ZiYuanDetailListInfo ziyuanDetailListInfo;

	private String workid, worktype, workname;
	private String photopath, phototime;
	/**
	 * Last network-based fix as text, overwritten at the top of every LBS callback before any
	 * stage branch reads it.
	 */
	private String lbsLongti, lbsLati;
	/**
	 * Base-site coordinates from the detail JSON; every distance calculation parses them, and a
	 * missing or non-numeric value skips the calculation.
	 */
	private String baseLongti, baseLati;
	/**
	 * Local progress state read in onCreate, which can be further along than the server status.
	 */
	private String state;
	// 控制进度对话框显示的Handler
	private Handler pdhandler;

	private GdManagerDbHelper gdManagerDbHelper;
	/**
	 * Single record shared by all stage handlers; each handler sets only its own stage's fields
	 * plus the state, so values from earlier stages stay in the object and are written again with
	 * later ones.
	 */
	private GdInfo gdInfo;
	private GDDbserverForDB gDDbserverForDB; // 数据库监听器
	private StringBuilder sbSubmitStr = new StringBuilder();
	/**
	 * Set on the UI thread before execute and read by the background task when posting.
	 */
	private String submitStr;

	@Override
	protected void onDestroy() {
		// The observer is removed first so no further notification reaches submitDataHJ, which
		// reads from the helper that is closed next.
		if (gDDbserverForDB != null) {
			getContentResolver().unregisterContentObserver(gDDbserverForDB);
		}
		gdManagerDbHelper.close();
		super.onDestroy();
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Defaults for a base-station order, kept when zyType is absent or unrecognized.
		isZyGd = "jzzy"; // 默认是基站资源工单
		// The Handler is created on the main thread, so onChange and therefore submitDataHJ run
		// there; with notifyForDescendants false, notifications on URIs below jzUri are not
		// delivered.
		gDDbserverForDB = new GDDbserverForDB(new Handler());
		this.getContentResolver().registerContentObserver(CommonObserverContentURI.jzUri, false, gDDbserverForDB);

		// initData must run first: it reads the extras and opens the database that inqueryGdState
		// uses further down.
		initData();
		mainLayout = createMainLayout();
		setContentView(mainLayout);
		// A missing extra gives null here: no branch matches, so paths and isZyGd keep their
		// defaults while zyType itself stays null.
		zyType = getIntent().getStringExtra("zyType");
		if ("jz".equals(zyType)) {
			paths = "http://%1$s:%2$s/NetMaintain/getResourceCheckController/dealTask/";
			isZyGd = "jzzy";
		} else if ("gx".equals(zyType)) {
			paths = "http://%1$s:%2$s/NetMaintain/arteryResourceCheckController/dealTask/";
			isZyGd = "gxzy";
		} else if ("zf".equals(zyType)) {
			paths = "http://%1$s:%2$s/NetMaintain/arteryResourceCheckController/dealTask/";
			isZyGd = "zfzy";
		}
		allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv, "工单详情", true);
		allbackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ZiyuanDetailActivity.this.onBackPressed();
			}
		});
		// Gson returns null for a null detailStr, and the catch below sets null for malformed
		// JSON. Either way getDetaillist throws a NullPointerException, the broad catch absorbs
		// it, and neither gdInfo nor the window is created.
		Type typelist = new TypeToken<ZiYuanDetailListInfo>() {
		}.getType();
		Gson gson = new Gson();
		try {
			ziyuanDetailListInfo = gson.fromJson(detailStr, typelist);
		} catch (JsonSyntaxException e1) {
			ziyuanDetailListInfo = null;
			e1.printStackTrace();
		}

		try {
			LinkedList<XunjianDetailKeyValue> listDetail = ziyuanDetailListInfo.getDetaillist();
			status = ziyuanDetailListInfo.getState();
			baseLongti = ziyuanDetailListInfo.getBaseLongti();
			baseLati = ziyuanDetailListInfo.getBaseLati();
			workname = ziyuanDetailListInfo.getWorkName();
			// gdInfo is created once here with the order's keys and reused by every stage handler
			// and by the file-picker result.
			gdInfo = new GdInfo();
			gdInfo.setWorkId(workid);
			gdInfo.setWorkType(worktype);
			gdInfo.setWorkName(workname);
			gdInfo.setStatus(status);
			gdInfo.setUserId(userid);
			gdInfo.setUserName(username);
			gdInfo.setZyType(zyType);
			
			if ("jzzy".equals(isZyGd)) {
				// 基站资源工单
			}
			addWindow(listDetail, false, workid, "到达现场", "开始核查", null, "上报数据", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		initConrollerListiner();

		// The enabled button depends on two inputs: the server status sets the order's entry
		// point, and a local state that is further along overrides it. The first six flags map to
		// verify, receive, goto, arrive, begin and complete; the last maps to transfer. Example:
		// status STATUS_WAIT_DISPATCH with local state STATUS_WAIT_CHECK enables only arrive.
		state = gdManagerDbHelper.inqueryGdState(workid, worktype, userid, zyType);
		// An order still awaiting confirmation of ownership only allows verification.
		if ("待确认所属".equals(status)) {
			initFrameClickble(true, false, false, false, false, false, true, false);
		} else if (STATUS_WAIT_RECEIVE_ZHUDIAN.equals(status)) {
			// Under either receive status, a local state other than the four checked means no
			// stage has been saved yet, so receive is offered.
			if (STATUS_WAIT_DISPATCH.equals(state)) {
				initFrameClickble(false, false, true, false, false, false, true, false);
			} else if (STATUS_WAIT_CHECK.equals(state)) {
				initFrameClickble(false, false, false, true, false, false, true, false);
			} else if (STATUS_WAIT_REPORT.equals(state)) {
				initFrameClickble(false, false, false, false, false, true, true, false);
			} else if (STATUS_WAIT_ARCHIVE.equals(state)) {
				initFrameClickble(false, false, false, false, false, false, true, false);
			} else {
				// Only the station-lead receive case also enables transfer through the last flag;
				// the maintainer branch below leaves it off.
				initFrameClickble(false, true, false, false, false, false, true, true);
			}
		} else if (STATUS_WAIT_RECEIVE_MAINTAIN.equals(status)) {
			if (STATUS_WAIT_DISPATCH.equals(state)) {
				initFrameClickble(false, false, true, false, false, false, true, false);
			} else if (STATUS_WAIT_CHECK.equals(state)) {
				initFrameClickble(false, false, false, true, false, false, true, false);
			} else if (STATUS_WAIT_REPORT.equals(state)) {
				initFrameClickble(false, false, false, false, false, true, true, false);
			} else if (STATUS_WAIT_ARCHIVE.equals(state)) {
				initFrameClickble(false, false, false, false, false, false, true, false);
			} else {
				initFrameClickble(false, true, false, false, false, false, true, false);
			}
		} else if (STATUS_WAIT_DISPATCH.equals(status)) {
			if (STATUS_WAIT_CHECK.equals(state)) {
				initFrameClickble(false, false, false, true, false, false, true, false);
			} else if (STATUS_WAIT_REPORT.equals(state)) {
				initFrameClickble(false, false, false, false, false, true, true, false);
			} else if (STATUS_WAIT_ARCHIVE.equals(state)) {
				initFrameClickble(false, false, false, false, false, false, true, false);
			} else {
				// With no local state, or one not further along, departure is the next step.
				initFrameClickble(false, false, true, false, false, false, true, false);
			}
		} else if (STATUS_WAIT_CHECK.equals(status)) {
			if (STATUS_WAIT_REPORT.equals(state)) {
				initFrameClickble(false, false, false, false, false, true, true, false);
			} else if (STATUS_WAIT_ARCHIVE.equals(state)) {
				initFrameClickble(false, false, false, false, false, false, true, false);
			} else {
				initFrameClickble(false, false, false, true, false, false, true, false);
			}
		} else if (status.equals(STATUS_WAIT_REPORT)) {
			if (STATUS_WAIT_ARCHIVE.equals(state)) {
				initFrameClickble(false, false, false, false, false, false, true, false);
			} else {
				initFrameClickble(false, false, false, false, false, true, true, false);
			}
		} else {
			// Any status not listed leaves every stage button disabled.
			initFrameClickble(false, false, false, false, false, false, true, false);
		}
		declareVar.setStrState(status);
	}

	/* 初始化数据 */
	public void initData() {
		// The order id arrives under the extra "gdID", while the transfer screen is given it as
		// "workid".
		detailStr = getIntent().getStringExtra("detailStr");
		workid = getIntent().getStringExtra("gdID");
		worktype = getIntent().getStringExtra("worktype");
		gdManagerDbHelper = new GdManagerDbHelper(this);
		// The helper stays open for the activity's lifetime and is closed in onDestroy.
		gdManagerDbHelper.open(); // 打开工单数据库
		// Created on the main thread; messages 0 and -1 show and hide dialog 1, and 2 and -2 show
		// and hide dialog 2.
		pdhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0) {
					showDialog(1);
				} else if (msg.what == -1) {
					// dismissDialog throws IllegalArgumentException when the dialog was never
					// shown, so a stray hide message is absorbed here.
					try {
						dismissDialog(1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (msg.what == 2) {
					showDialog(2);
				} else if (msg.what == -2) {
					try {
						dismissDialog(2);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};
	}

	/**
	 * Both enabled and clickable are set, so a disabled button neither looks active nor reacts.
	 * Each call sets every stage button at once, so callers must pass the full target state, not
	 * just a change.
	 */
	private void initFrameClickble(boolean isVerify, boolean isReceive, boolean isGoto, boolean isArrive, boolean isBegin, boolean isComplete, boolean isBack, boolean isZhuanpai) {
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
	 * A passed verification moves the order to receive, with transfer also allowed.
	 */
	protected void verifySuccess() {
		initFrameClickble(false, true, false, false, false, false, true, true);
	}

	/**
	 * A failed verification leaves only verify enabled so it can be retried.
	 */
	protected void verifyFail() {
		initFrameClickble(true, false, false, false, false, false, true, false);
	}

	/**
	 * The stage buttons form a chain: each click disables itself and enables only the next stage,
	 * so the steps run receive, goto, arrive, begin, complete in that order.
	 */
	private void initConrollerListiner() {
		receiveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Receiving needs no location fix, so its record is written at once and goto
				// becomes the next step.
				initFrameClickble(false, false, true, false, false, false, true, false);
				gdInfo.setRemark_jd("");
				Date date = new Date();
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String dateS = format.format(date);
				gdInfo.setDateS_jd(dateS);
				// The stage name saved with the receive record follows the station-lead receive
				// status; every other status is recorded as the maintainer one.
				if (status.equals(STATUS_WAIT_RECEIVE_ZHUDIAN)) {
					gdInfo.setHjName_jd(STATUS_WAIT_RECEIVE_ZHUDIAN);
				} else {
					gdInfo.setHjName_jd(STATUS_WAIT_RECEIVE_MAINTAIN);
				}
				// The local state becomes STATUS_WAIT_DISPATCH, which onCreate maps back to goto
				// on the next opening.
				gdInfo.setState(STATUS_WAIT_DISPATCH);
				gdManagerDbHelper.updateGonchengJDInfo(gdInfo, true);
			}
		});

		zhuanpaiBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Transfer opens another screen with the same detail JSON; this screen stays open
				// underneath.
				Intent it = new Intent(ZiyuanDetailActivity.this, ZiYuanZhuanpaiActivity.class);
				it.putExtra("workid", workid);
				it.putExtra("worktype", worktype);
				it.putExtra("detailStr", detailStr);
				it.putExtra("zyType", zyType); // 工单类型
				startActivity(it);
			}
		});

		gotoBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Arrive is enabled at once, before any fix arrives. The departure record itself
				// is written later by the GPS callback, which clears this flag and dismisses
				// dialog 3.
				isFirstGPS = true;
				isGotoGPS = true;
				toggleGPSLBSTask(false, true, false, false, false);
				initFrameClickble(false, false, false, true, false, false, false, false);
				showDialog(3);
			}
		});

		arriveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same pattern as goto; the arrive flag routes the next GPS fix to the arrival
				// branch of initLongtiLatiGPS.
				isFirstGPS = true;
				isArriveGPS = true;
				toggleGPSLBSTask(false, false, true, false, false);
				initFrameClickble(false, false, false, false, true, false, false, false);
				showDialog(3);
			}
		});

		beginBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The begin flag routes the next GPS fix to the branch that writes the check-start
				// record and moves the local state to STATUS_WAIT_REPORT.
				isFirstGPS = true;
				isBeginGPS = true;
				toggleGPSLBSTask(false, false, false, true, false);
				initFrameClickble(false, false, false, false, false, true, false, false);
				showDialog(3);
			}
		});

		completeBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The button is disabled before the double-click check, so a click rejected as too
				// fast still leaves it disabled until the screen is reopened.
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
		// Back is acted on at key-down, and the event is then still passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	// 选择附件后保存到本地，并询问是否提交
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 300 is the request code used when the file picker is opened after completion.
		if (resultCode == RESULT_OK && requestCode == 300) {
			Uri uri = data.getData();
			String attachPath = uri.getPath();
			// Example: a picked path "/storage/docs/report.pdf" gives the name "report.pdf"; a
			// path with no slash gives lastIndexOf -1, so the whole path becomes the name.
			String attachName = attachPath.substring(attachPath.lastIndexOf("/") + 1);

			gdInfo.setAttachName_wc(attachName);
			gdInfo.setAttachPath_wc(attachPath);
			// The completion record is saved with the attachment and state STATUS_WAIT_ARCHIVE
			// before the question is asked, so declining still keeps it stored locally.
			gdInfo.setState(STATUS_WAIT_ARCHIVE);
			gdManagerDbHelper.updateGonchengWCInfo(gdInfo, false);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("资源核查完成，已保存在本地，是否要提交？").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// Message 2 shows dialog 2 through pdhandler before submitData opens its own
					// progress dialog 4.
					pdhandler.sendEmptyMessage(2);
					if (!CommonMethodsUtil.isFastDoubleClick()) {
						submitData();
					}
					
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// Declining closes the screen without posting; the saved record stays in the
					// database.
					dialog.cancel();
					ZiyuanDetailActivity.this.finish();
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	// GPS回调函数
	protected void initLongtiLatiGPS(Location location) {
		// Each branch is guarded by its own flag and clears it, so one fix records a stage once.
		// If several flags were set together, each would be handled from the same fix.
		super.initLongtiLatiGPS(location);
		if (isArriveGPS) {
			try {
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}
			isArriveGPS = false;
			Date date = new Date();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateS = format.format(date);
			String realPc = null;

			gdInfo.setRemark_dz("");
			gdInfo.setHjName_dz(STATUS_WAIT_CHECK);
			gdInfo.setDateS_dz(dateS);
			gdInfo.setIsPc_dz("true");
			try {
				// The arrival distance uses the inherited longtitude and latitude fields, not the
				// Location argument. If any value fails to parse, realPc stays null, and "" +
				// realPc stores the text "null".
				realPc = CommonMethodsUtil.geo_distance(Double.parseDouble(longtitude), Double.parseDouble(latitude), Double.parseDouble(baseLongti), Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A GPS-based record fills the GPS pair and blanks the LBS pair; the LBS branches do
			// the reverse.
			gdInfo.setIsGps_dz("true");
			gdInfo.setLongti_dz(longtitude);
			gdInfo.setLati_dz(latitude);
			gdInfo.setLbsLati_dz("");
			gdInfo.setLbsLongti_dz("");
			// Arrival moves the local state straight to STATUS_WAIT_REPORT, which onCreate maps to
			// the complete button.
			gdInfo.setState(STATUS_WAIT_REPORT);
			gdInfo.setRealPc_dz("" + realPc);
			gdManagerDbHelper.updateGonchengDZInfo(gdInfo, false);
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

			gdInfo.setIsZf("false");
			gdInfo.setWorkId(workid);
			gdInfo.setRemark_cf("");
			gdInfo.setHjName_cf(STATUS_WAIT_DISPATCH);
			gdInfo.setDateS_cf(dateS);
			// Departure moves the local state to STATUS_WAIT_CHECK, which onCreate maps to the
			// arrive button.
			gdInfo.setState(STATUS_WAIT_CHECK);
			gdInfo.setActualProTime_cf(dateS);
			gdInfo.setIsGps_cf("true");
			gdInfo.setLongti_cf(longtitude);
			gdInfo.setLati_cf(latitude);
			gdInfo.setLbsLati_cf("");
			gdInfo.setLbsLongti_cf("");
			gdManagerDbHelper.updateGonchengCFInfo(gdInfo, true);
		}

		// Completion writes its fields through updateGonchengKSInfo, the same call the begin stage
		// uses, and then opens the file explorer.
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

			gdInfo.setRemark_wc("");
			gdInfo.setHjName_wc(STATUS_WAIT_REPORT);
			gdInfo.setDateS_wc(dateS);
			gdInfo.setIsPc_wc("true");
			gdInfo.setIsZf("false");
			gdInfo.setState(STATUS_WAIT_ARCHIVE);
			try {
				realPc = CommonMethodsUtil.geo_distance(location.getLongitude(), location.getLatitude(), Double.parseDouble(baseLongti), Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
			gdInfo.setIsGps_wc("true");
			gdInfo.setLongti_wc(location.getLongitude() + "");
			gdInfo.setLati_wc(location.getLatitude() + "");
			gdInfo.setLbsLati_wc("");
			gdInfo.setLbsLongti_wc("");
			gdInfo.setRealPc_wc("" + realPc);
			gdManagerDbHelper.updateGonchengKSInfo(gdInfo, false);

			Intent intent = new Intent();
			intent.putExtra("explorer_title", "请选择附件:");
			intent.putExtra("huanJie", "complete");
			// The explorer starts at the external storage root; its result comes back to
			// onActivityResult under request code 300.
			intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "")), "*/*");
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

			gdInfo.setWorkId(workid);
			gdInfo.setRemark_ks("");
			gdInfo.setHjName_ks(STATUS_WAIT_CHECK);
			gdInfo.setDateS_ks(dateS);
			gdInfo.setIsPc_ks("true");
			gdInfo.setState(STATUS_WAIT_REPORT);
			try {
				realPc = CommonMethodsUtil.geo_distance(location.getLongitude(), location.getLatitude(), Double.parseDouble(baseLongti), Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
			gdInfo.setIsGps_ks("true");
			gdInfo.setLongti_ks(location.getLongitude() + "");
			gdInfo.setLati_ks(location.getLatitude() + "");
			gdInfo.setLbsLati_ks("");
			gdInfo.setLbsLongti_ks("");
			gdInfo.setRealPc_ks("" + realPc);
			gdInfo.setPhotoTime_ks(phototime);
			gdInfo.setPhotoPath_ks(photopath);
			gdManagerDbHelper.updateGonchengKSInfo(gdInfo, false);
		}

		// The start flag only refreshes the on-screen coordinates and distance; nothing is saved.
		if (isStartGPS) {

			// A latitude equal to Double.MIN_VALUE, the smallest positive double, is treated as no
			// fix, and all three views show the failure text.
			if (location.getLatitude() == Double.MIN_VALUE) {
				// post queues each update on the view's UI thread, so these updates work whichever
				// thread delivers the callback.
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
				distanceTV.post(new Runnable() {
					@Override
					public void run() {
						distanceTV.setText("获取失败");
					}
				});
			} else {
				// Coordinates are shown rounded half-up to two places, so 31.23567 becomes 31.24.
				// After this rounding, Double.toString uses exponent form only for magnitudes of
				// 10^7 or more, because anything below 0.005 rounds to 0.0.
				double lati1 = new BigDecimal(location.getLatitude()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				double longti1 = new BigDecimal(location.getLongitude()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				final String lati = lati1 + "";
				final String longti = longti1 + "";
				currentLatitudeTVT.post(new Runnable() {
					@Override
					public void run() {
						if (lati.contains("E")) {// 数值以科学计数法表示时视为获取失败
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
				distanceTV.post(new Runnable() {
					@Override
					public void run() {
						try {
							// The distance uses the unrounded fix; a missing or non-numeric base
							// coordinate makes parseDouble throw, and the view shows the failure
							// text.
							distanceTV.setText(CommonMethodsUtil.geo_distance(location.getLongitude(), location.getLatitude(), Double.parseDouble(baseLongti), Double.parseDouble(baseLati)) + "");
						} catch (Exception e) {
							distanceTV.setText("获取失败");
							e.printStackTrace();
						}
					}
				});
			}

		}
	}

	protected void initLongtiLatiLBS(BDLocation location) {
		super.initLongtiLatiLBS(location);
		// The LBS pair is stored before the branches because the arrival and departure branches
		// read it from these fields.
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

			gdInfo.setRemark_dz("");
			gdInfo.setHjName_dz(STATUS_WAIT_CHECK);
			gdInfo.setDateS_dz(dateS);
			gdInfo.setIsPc_dz("true");
			try {
				realPc = CommonMethodsUtil.geo_distance(Double.parseDouble(lbsLongti), Double.parseDouble(lbsLati), Double.parseDouble(baseLongti), Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// LBS arrival blanks the GPS pair and marks isGps false.
			gdInfo.setIsGps_dz("false");
			gdInfo.setLongti_dz("");
			gdInfo.setLati_dz("");
			gdInfo.setLbsLati_dz(lbsLati);
			gdInfo.setLbsLongti_dz(lbsLongti);
			gdInfo.setRealPc_dz("" + realPc);
			gdInfo.setState(STATUS_WAIT_REPORT);
			gdManagerDbHelper.updateGonchengDZInfo(gdInfo, false);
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

			gdInfo.setIsZf("false");
			gdInfo.setWorkId(workid);
			gdInfo.setRemark_cf("");
			gdInfo.setHjName_cf(STATUS_WAIT_DISPATCH);
			gdInfo.setDateS_cf(dateS);
			gdInfo.setState(STATUS_WAIT_CHECK);
			gdInfo.setActualProTime_cf(dateS);
			gdInfo.setIsGps_cf("false");
			gdInfo.setLongti_cf("");
			gdInfo.setLati_cf("");
			gdInfo.setLbsLati_cf(lbsLati);
			gdInfo.setLbsLongti_cf(lbsLongti);
			gdManagerDbHelper.updateGonchengCFInfo(gdInfo, true);
		}

		// LBS completion also stamps an LBS time, which the GPS completion branch does not.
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

			gdInfo.setRemark_wc("");
			gdInfo.setHjName_wc(STATUS_WAIT_REPORT);
			gdInfo.setDateS_wc(dateS);
			gdInfo.setIsPc_wc("true");
			gdInfo.setIsZf("false");
			gdInfo.setState(STATUS_WAIT_ARCHIVE);
			try {
				realPc = CommonMethodsUtil.geo_distance(location.getLongitude(), location.getLatitude(), Double.parseDouble(baseLongti), Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
			gdInfo.setIsGps_wc("false");
			gdInfo.setLongti_wc("");
			gdInfo.setLati_wc("");
			gdInfo.setLbsLati_wc(location.getLatitude() + "");
			gdInfo.setLbsLongti_wc(location.getLongitude() + "");
			gdInfo.setLbsTime_wc(dateS);
			gdInfo.setRealPc_wc("" + realPc);
			gdManagerDbHelper.updateGonchengKSInfo(gdInfo, false);

			Intent intent = new Intent();
			intent.putExtra("explorer_title", "请选择附件:");
			intent.putExtra("huanJie", "complete");
			intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "")), "*/*");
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

			gdInfo.setWorkId(workid);
			gdInfo.setRemark_ks("");
			gdInfo.setHjName_ks(STATUS_WAIT_CHECK);
			gdInfo.setDateS_ks(dateS);
			gdInfo.setIsPc_ks("true");
			gdInfo.setState(STATUS_WAIT_REPORT);
			try {
				realPc = CommonMethodsUtil.geo_distance(location.getLongitude(), location.getLatitude(), Double.parseDouble(baseLongti), Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
			gdInfo.setIsGps_ks("false");
			gdInfo.setLongti_ks("");
			gdInfo.setLati_ks("");
			gdInfo.setLbsLati_ks(location.getLatitude() + "");
			gdInfo.setLbsLongti_ks(location.getLongitude() + "");
			gdInfo.setRealPc_ks("" + realPc);
			gdInfo.setPhotoTime_ks(phototime);
			gdInfo.setPhotoPath_ks(photopath);
			gdManagerDbHelper.updateGonchengKSInfo(gdInfo, false);
		}

		// Same on-screen refresh as the GPS path, driven by a network-based fix.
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
				distanceTV.post(new Runnable() {
					@Override
					public void run() {
						distanceTV.setText("获取失败");
					}
				});
			} else {
				double lati1 = new BigDecimal(location.getLatitude()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				double longti1 = new BigDecimal(location.getLongitude()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				final String lati = lati1 + "";
				final String longti = longti1 + "";
				currentLatitudeTVT.post(new Runnable() {
					@Override
					public void run() {
						if (lati.contains("E")) {// 数值以科学计数法表示时视为获取失败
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
				distanceTV.post(new Runnable() {
					@Override
					public void run() {
						try {
							distanceTV.setText(CommonMethodsUtil.geo_distance(location.getLongitude(), location.getLatitude(), Double.parseDouble(baseLongti), Double.parseDouble(baseLati)) + "");
						} catch (Exception e) {
							distanceTV.setText("获取失败");
							e.printStackTrace();
						}
					}
				});
			}

		}
	}

	/**
	 * This reads back the locally stored stages for this work order and posts them. Once posted,
	 * it closes the activity whatever the outcome.
	 */
	public void submitData() {
		// 根据工单号，去数据库查询这个工单各环节的信息，再提交
		GdInfo info = gdManagerDbHelper.inquerySingleGdInfo(workid, worktype, zyType, userid);
		// Without a stored row no stage was ever saved, so there is nothing to send and the screen
		// stays open.
		if (info == null) {
			Toast.makeText(ZiyuanDetailActivity.this, "本地无工单数据，无法提交!", Toast.LENGTH_SHORT).show();
			return;
		}
		// A non-empty stored status replaces the one from the detail JSON, so the branch chosen
		// below matches what was saved locally.
		String s = gdManagerDbHelper.inqueryGdStatus(workid, worktype, userid,zyType);
		if (s != null && !"".equals(s)) {
			status = s;
		}
		// The receive statuses send the receive, departure and check steps, the departure status
		// the last two, and the check and report statuses the check step only.
		if (status.equals(STATUS_WAIT_RECEIVE_ZHUDIAN) || status.equals(STATUS_WAIT_RECEIVE_MAINTAIN)) {
			// The payload is built by hand with bare keys and single-quoted values, a lenient JSON
			// form, and each stage field is inserted as stored.
			submitStr = "{workId:'" + workid + "',isZf:'false',userId:'" + userid + "',userName:'" + username + "',processInfo:[{remark:'" + info.getRemark_jd() + "',dateS:'" + info.getDateS_jd()
					+ "',hjName:'" + info.getHjName_jd() + "'},{remark:'" + info.getRemark_cf() + "',dateS:'" + info.getDateS_cf() + "',hjName:'" + info.getHjName_cf() + "',longti:'"
					+ info.getLongti_cf() + "',lati:'" + info.getLati_cf() + "',isGps:'" + info.getIsGps_cf() + "',lbsLongti:'" + info.getLbsLongti_cf() + "',lbsLati:'" + info.getLbsLati_cf()
					+ "'},{remark:'" + info.getRemark_ks() + "',dateS:'" + info.getDateS_ks() + "',hjName:'" + info.getHjName_ks() + "',longti:'" + info.getLongti_ks() + "',lati:'"
					+ info.getLati_ks() + "',isPc:'" + info.getIsPc_ks() + "',realPc:'" + info.getRealPc_ks() + "',isGps:'" + info.getIsGps_ks() + "',lbsLongti:'" + info.getLbsLongti_ks()
					+ "',lbsLati:'" + info.getLbsLati_ks() + "'}]}";
		} else if (status.equals(STATUS_WAIT_DISPATCH)) {
			// Example: for STATUS_WAIT_DISPATCH, processInfo holds two objects: departure with its
			// coordinates, then check start with isPc and realPc.
			submitStr = "{workId:'" + workid + "',isZf:'false',userId:'" + userid + "',userName:'" + username + "',processInfo:[{remark:'" + info.getRemark_cf() + "',dateS:'" + info.getDateS_cf()
					+ "',hjName:'" + info.getHjName_cf() + "',longti:'" + info.getLongti_cf() + "',lati:'" + info.getLati_cf() + "',isGps:'" + info.getIsGps_cf() + "',lbsLongti:'"
					+ info.getLbsLongti_cf() + "',lbsLati:'" + info.getLbsLati_cf() + "'},{remark:'" + info.getRemark_ks() + "',dateS:'" + info.getDateS_ks() + "',hjName:'" + info.getHjName_ks()
					+ "',longti:'" + info.getLongti_ks() + "',lati:'" + info.getLati_ks() + "',isPc:'" + info.getIsPc_ks() + "',realPc:'" + info.getRealPc_ks() + "',isGps:'" + info.getIsGps_ks()
					+ "',lbsLongti:'" + info.getLbsLongti_ks() + "',lbsLati:'" + info.getLbsLati_ks() + "'}]}";
		} else if (status.equals(STATUS_WAIT_CHECK) || status.equals(STATUS_WAIT_REPORT)) {
			// Here only the check-start object is sent; the arrival fields are not part of any
			// branch.
			submitStr = "{workId:'" + workid + "',isZf:'false',userId:'" + userid + "',userName:'" + username + "',processInfo:[{remark:'" + info.getRemark_ks() + "',dateS:'" + info.getDateS_ks()
					+ "',hjName:'" + info.getHjName_ks() + "',longti:'" + info.getLongti_ks() + "',lati:'" + info.getLati_ks() + "',isPc:'" + info.getIsPc_ks() + "',realPc:'" + info.getRealPc_ks()
					+ "',isGps:'" + info.getIsGps_ks() + "',lbsLongti:'" + info.getLbsLongti_ks() + "',lbsLati:'" + info.getLbsLati_ks() + "'}]}";
		}

		// Dialog 4 stays up until onPostExecute dismisses it.
		showDialog(4);

		// 提交数据到服务器
		new AsyncTask<Void, Void, HttpResponse>() {
			@Override
			protected HttpResponse doInBackground(Void... params) {
				// The server path is expected as host:port; "srv:8080" gives sp[0] "srv" and sp[1]
				// "8080" for the two placeholders. A value without a colon leaves one element, and
				// sp[1] throws.
				String[] sp = ConfigUtils.getInstances().getServerPath(ZiyuanDetailActivity.this).split(":");
				// After formatting, paths holds a complete URL with no placeholders left.
				paths = String.format(paths, sp[0], sp[1]);
				HttpResponse response = NewNetUtil.postHjStr(ZiyuanDetailActivity.this, paths, submitStr, null, null, null, null, null, null);
				return response;
			}

			@Override
			protected void onPostExecute(HttpResponse result) {
				try {
					dismissDialog(4);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// Only HTTP 200 with a body equal to "success", ignoring case, marks the local
				// record as submitted. A null response, any other code or any other body ends with
				// a toast and closes the screen.
				if (result != null && result.getStatusLine().getStatusCode() == 200) {
					try {
						String str = EntityUtils.toString(result.getEntity());
						if ("success".equalsIgnoreCase(str)) {
							// 操作成功 把当前工单的状态改为已提交
							gdManagerDbHelper.updateGdInfoIsSubmitSuccess(workid,worktype, zyType,userid);
							Date date = new Date();
							DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							format.format(date);
							Toast.makeText(ZiyuanDetailActivity.this,"提交成功！", Toast.LENGTH_LONG).show();
							ZiyuanDetailActivity.this.finish();
						} else {
							Toast.makeText(ZiyuanDetailActivity.this, "提交失败，服务器异常，请与管理员联系!", Toast.LENGTH_LONG).show();
							ZiyuanDetailActivity.this.finish();
						}
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						pd1Handler.sendEmptyMessage(0);
						ZiyuanDetailActivity.this.finish();
					}
				} else {
					Toast.makeText(ZiyuanDetailActivity.this, "网络或服务器异常!", Toast.LENGTH_SHORT).show();
					ZiyuanDetailActivity.this.finish();
				}
			}
		}.execute();
	}

	/**
	 * Unlike submitData, the payload here comes from whichever stages have a stored stage name,
	 * and the result neither closes the screen nor marks the record as submitted.
	 */
	public void submitDataHJ() {
		// A local builder, so each call starts from an empty payload.
		StringBuilder sbSubmitStr = new StringBuilder();
		// 根据工单号，去数据库查询这个工单各环节的信息，再提交
		GdInfo info = gdManagerDbHelper.inquerySingleGdInfo(workid, worktype, zyType, userid);

		sbSubmitStr.append("{workId:'" + workid + "',isZf:'false',userId:'" + userid + "',userName:'" + username + "',processInfo:[");
		// A stage counts as recorded when its stage name is non-null, not the text "null" in any
		// case, and not empty.
		if (info.getHjName_jd() != null && !"null".equalsIgnoreCase(info.getHjName_jd()) && !"".equalsIgnoreCase(info.getHjName_jd())) {
			sbSubmitStr.append("{remark:'" + info.getRemark_jd() + "',dateS:'" + info.getDateS_jd() + "',hjName:'" + info.getHjName_jd() + "'},");
		}
		if (info.getHjName_cf() != null && !"null".equalsIgnoreCase(info.getHjName_cf()) && !"".equalsIgnoreCase(info.getHjName_cf())) {
			sbSubmitStr.append("{remark:'" + info.getRemark_cf() + "',dateS:'" + info.getDateS_cf() + "',hjName:'" + info.getHjName_cf() + "',longti:'" + info.getLongti_cf() + "',lati:'"
					+ info.getLati_cf() + "',isGps:'" + info.getIsGps_cf() + "',lbsLongti:'" + info.getLbsLongti_cf() + "',lbsLati:'" + info.getLbsLati_cf() + "'},");
		}
		// The check-start object is appended without a trailing comma, so it must stay last in the
		// list.
		if (info.getHjName_ks() != null && !"null".equalsIgnoreCase(info.getHjName_ks()) && !"".equalsIgnoreCase(info.getHjName_ks())) {
			sbSubmitStr.append("{remark:'" + info.getRemark_ks() + "',dateS:'" + info.getDateS_ks() + "',hjName:'" + info.getHjName_ks() + "',longti:'" + info.getLongti_ks() + "',lati:'"
					+ info.getLati_ks() + "',isPc:'" + info.getIsPc_ks() + "',realPc:'" + info.getRealPc_ks() + "',isGps:'" + info.getIsGps_ks() + "',lbsLongti:'" + info.getLbsLongti_ks()
					+ "',lbsLati:'" + info.getLbsLati_ks() + "'}");
		}
		if (info.getHjName_wc() != null && !"null".equalsIgnoreCase(info.getHjName_wc()) && !"".equalsIgnoreCase(info.getHjName_wc())) {
			sbSubmitStr.append("");
		}
		// Drops a comma only when it is the final character. Example: with receive and departure
		// present the builder ends "{...},{...}," and that comma is removed; with check start
		// present it already ends "}"; with no stage at all, processInfo is sent as [].
		int index = sbSubmitStr.lastIndexOf(",");
		if (index != -1 && index == sbSubmitStr.length() - 1) {
			sbSubmitStr.delete(index, index + 1);
		}
		sbSubmitStr.append("]}");
		submitStr = sbSubmitStr.toString();
		showDialog(4);

		// 提交数据到服务器
		new AsyncTask<Void, Void, HttpResponse>() {
			@Override
			protected HttpResponse doInBackground(Void... params) {
				String[] sp = ConfigUtils.getInstances().getServerPath(ZiyuanDetailActivity.this).split(":");
				paths = String.format(paths, sp[0], sp[1]);
				HttpResponse response = NewNetUtil.postHjStr(ZiyuanDetailActivity.this, paths, submitStr, null, null, null, null, null, null);
				return response;
			}

			@Override
			protected void onPostExecute(HttpResponse result) {
				try {
					dismissDialog(4);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// Success and failure only show a toast; the local record is left as it was.
				if (result != null && result.getStatusLine().getStatusCode() == 200) {
					try {
						String str = EntityUtils.toString(result.getEntity());
						if ("success".equalsIgnoreCase(str)) {
							Toast.makeText(ZiyuanDetailActivity.this,"提交成功！", Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(ZiyuanDetailActivity.this, "提交失败，服务器异常，请与管理员联系!", Toast.LENGTH_LONG)
									.show();
						}
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						pd1Handler.sendEmptyMessage(0);
						e.printStackTrace();
					}
				} else {
					Toast.makeText(ZiyuanDetailActivity.this, "网络或服务器异常!", Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}

	/**
	 * Each notification on jzUri runs a full submitDataHJ, so a burst of notifications produces
	 * one post per notification.
	 */
	private class GDDbserverForDB extends ContentObserver {
		public GDDbserverForDB(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			ZiyuanDetailActivity.this.submitDataHJ();
		}
	}

}
