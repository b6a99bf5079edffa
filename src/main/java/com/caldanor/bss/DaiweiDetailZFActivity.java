/*
 * Shows one work order and walks the user through its steps: receive, depart, arrive, begin
 * acceptance, and complete with an attachment. onCreate parses the order JSON passed in the intent
 * and compares the server status with the step stored in the local DBHelper tables, then enables
 * only the buttons for the next step. Each click or location fix fills fields of the shared
 * gonchengWorkInfo object and writes them to the local database. Completing the order posts the
 * stored steps to the server through submitData. A ContentObserver on
 * CommonObserverContentURI.zfUri also pushes the stored steps, through submitDataHJ, whenever that
 * URI reports a change.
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
import com.caldanor.bss.controlList.GonchengWorkInfoZF;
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
 * 代维工单详细信息
 */

public class DaiweiDetailZFActivity extends DaiweiBaseWindow {

	/**
	 * Status labels compared with equals() against both the server status and the locally stored
	 * state. They are also written into the hjName and status fields, so they must match the
	 * server's text exactly.
	 */
	private static final String WAIT_RECEIVE_LEADER = "待接单（维护站负责人）";
	private static final String WAIT_RECEIVE_STAFF = "待接单（维护人员）";
	private static final String WAIT_DISPATCH = "待出发";
	private static final String WAIT_BEGIN_CHECK = "待开始验收";
	private static final String WAIT_SUBMIT_DOC = "待提交文档";
	private static final String WAIT_CONFIRM_CHECK = "待确认验收";

	/**
	 * Local store for step data. Each step writes its own group of fields (_jd, _cf, _dz, _ks,
	 * _wc) through a dedicated insert or update call.
	 */
	private DBHelper dbhelper; // 数据库工具类
	/**
	 * Only the local StringBuilder declared in submitDataHJ is used for building payloads; this
	 * field stays empty.
	 */
	private StringBuilder sbSubmitStr = new StringBuilder();
	private Button allbackBtn; // 返回按钮
	private Button allquitBtn;

	private TextView alltitleTv;

	// 页面传入的数据
	private String detailStr;

	/**
	 * Step recorded locally for this order, read in onCreate. It differs from the inherited status
	 * field, which comes from the server JSON and can be replaced in submitData.
	 */
	private String state; // 工单状态

	// 工单详情
	private DaiweiDetailInfo daiweiDetailInfo;
	/**
	 * Accumulates every step's fields for this order across clicks and location callbacks, and is
	 * written to the database after each step.
	 */
	private GonchengWorkInfoZF gonchengWorkInfo;

	/**
	 * Reference coordinates kept as strings. They are parsed with Double.parseDouble whenever a
	 * distance is computed, so a null or non-numeric value makes that distance null.
	 */
	private String baseLongti; // 基准经度
	private String baseLati; // 基准纬度
	/**
	 * Read into the _ks photo path but never assigned in this class.
	 */
	private String photopath; // 拍照文件路径
	private String submitStr; // 提交信息
	private String workid;
	private String worktype;
	private String workName;

	/**
	 * Kept so onDestroy can unregister the same instance.
	 */
	private GDDbserverForDB gDDbserverForDB;

	/**
	 * The order of work is: parse the intent, build the layout, parse the JSON, wire the
	 * listeners, then choose which buttons are enabled. The listeners must exist before
	 * initFrameClickble runs, and the layout must be built before initConrollerListiner touches
	 * the buttons.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isZyGd = "zfgc";
		// A Handler created here is bound to the main thread, so onChange and the upload it starts
		// run on the UI thread. The false argument means only changes to zfUri itself are
		// reported, not changes to its descendants.
		gDDbserverForDB = new GDDbserverForDB(new Handler());
		getContentResolver().registerContentObserver(
				CommonObserverContentURI.zfUri, false, gDDbserverForDB);
		// The gdID extra becomes workid, the key for every local database read and write and for
		// the server payload.
		detailStr = getIntent().getStringExtra("detailStr");
		workid = getIntent().getStringExtra("gdID");
		worktype = getIntent().getStringExtra("worktype");
		dbhelper = new DBHelper(this);
		mainLayout = createMainLayout();
		setContentView(mainLayout);
		allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv, "工单详情",
				true);
		allbackBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(DaiweiDetailZFActivity.this,
						NewWorkOrderActivity.class);
				startActivity(it);
				DaiweiDetailZFActivity.this.finish();
			}
		});
		// 解析工单流程详情
		Type typelist = new TypeToken<DaiweiDetailInfo>() {
		}.getType();

		Gson gson = new Gson();
		// If parsing fails, daiweiDetailInfo stays null. The next block then throws a
		// NullPointerException that its catch swallows, leaving gonchengWorkInfo null and no
		// detail window added.
		try {
			daiweiDetailInfo = (DaiweiDetailInfo) gson.fromJson(detailStr,
					typelist);
		} catch (JsonSyntaxException e1) {
			e1.printStackTrace();
		}

		try {
			LinkedList<XunjianDetailKeyValue> listDetail = daiweiDetailInfo
					.getList();
			// Sets the inherited status field from the server JSON. The button logic below and the
			// receive step branch on this value.
			status = daiweiDetailInfo.getState(); // 获取default status
			baseLongti = daiweiDetailInfo.getBaseLongti();
			baseLati = daiweiDetailInfo.getBaseLati();
			workName = daiweiDetailInfo.getWorkName();
			// Seeds the shared record with the identity fields that every later DB write and
			// server payload reuses.
			gonchengWorkInfo = new GonchengWorkInfoZF();
			// 存放必要信息
			gonchengWorkInfo.setWorkId(workid);
			gonchengWorkInfo.setWorktype(worktype);
			gonchengWorkInfo.setWorkName(workName);
			gonchengWorkInfo.setUserId(userid);
			gonchengWorkInfo.setUserName(username);
			gonchengWorkInfo.setState(status);

			addWindow(listDetail, false, workid, "到达", "开始验收", null, "完成验收",
					false);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Must run before initFrameClickble is called below, so that every button already has its
		// listener when it is enabled.
		initConrollerListiner();

		// The local state is the label of the next step still to do. For example, after a
		// departure fix is stored it is WAIT_BEGIN_CHECK, and the arrive button is enabled.
		state = dbhelper.inqueryGongchengStateZF(workid, worktype);
		// Each initFrameClickble flag set is, in order: verify, receive, depart, arrive, begin,
		// complete, back, reassign. For each server status, the local state decides the single
		// step that is enabled: WAIT_DISPATCH enables depart, WAIT_BEGIN_CHECK enables arrive,
		// WAIT_SUBMIT_DOC enables complete, and WAIT_CONFIRM_CHECK enables none. With no matching
		// local state, the server status picks the step.
		if ("待确认所属".equals(status)) {
			initFrameClickble(true, false, false, false, false, false, true,
					false);
		} else if (WAIT_RECEIVE_LEADER.equals(status)) {
			if (WAIT_DISPATCH.equals(state)) {
				initFrameClickble(false, false, true, false, false, false, true,
						false);
			} else if (WAIT_BEGIN_CHECK.equals(state)) {
				initFrameClickble(false, false, false, true, false, false, true,
						false);
			} else if (WAIT_SUBMIT_DOC.equals(state)) {
				initFrameClickble(false, false, false, false, false, true, true,
						false);
			} else if (WAIT_CONFIRM_CHECK.equals(state)) {
				initFrameClickble(false, false, false, false, false, false,
						true, false);
			} else {
				// Reassign is enabled only here: server status is WAIT_RECEIVE_LEADER and no local
				// step is recorded. The staff branch below leaves it off.
				initFrameClickble(false, true, false, false, false, false, true,
						true);
			}
		} else if (WAIT_RECEIVE_STAFF.equals(status)) {
			if (WAIT_DISPATCH.equals(state)) {
				initFrameClickble(false, false, true, false, false, false, true,
						false);
			} else if (WAIT_BEGIN_CHECK.equals(state)) {
				initFrameClickble(false, false, false, true, false, false, true,
						false);
			} else if (WAIT_SUBMIT_DOC.equals(state)) {
				initFrameClickble(false, false, false, false, false, true, true,
						false);
			} else if (WAIT_CONFIRM_CHECK.equals(state)) {
				initFrameClickble(false, false, false, false, false, false,
						true, false);
			} else {
				initFrameClickble(false, true, false, false, false, false, true,
						false);
			}
		} else if (WAIT_DISPATCH.equals(status)) { // 待出发状态
			if (WAIT_BEGIN_CHECK.equals(state)) {
				initFrameClickble(false, false, false, true, false, false, true,
						false);
			} else if (WAIT_SUBMIT_DOC.equals(state)) {
				initFrameClickble(false, false, false, false, false, true, true,
						false);
			} else if (WAIT_CONFIRM_CHECK.equals(state)) {
				initFrameClickble(false, false, false, false, false, false,
						true, false);
			} else {
				initFrameClickble(false, false, true, false, false, false, true,
						false);
			}
		} else if (WAIT_BEGIN_CHECK.equals(status)) {
			if (WAIT_SUBMIT_DOC.equals(state)) {
				initFrameClickble(false, false, false, false, false, true, true,
						false);
			} else if (WAIT_CONFIRM_CHECK.equals(state)) {
				initFrameClickble(false, false, false, false, false, false,
						true, false);
			} else {
				initFrameClickble(false, false, false, true, false, false, true,
						false);
			}
		} else if (WAIT_SUBMIT_DOC.equals(status)) {
			if (WAIT_CONFIRM_CHECK.equals(state)) {
				initFrameClickble(false, false, false, false, false, false,
						true, false);
			} else {
				initFrameClickble(false, false, false, false, false, true, true,
						false);
			}
		} else {
			initFrameClickble(false, false, false, false, false, false, true,
					false);
		}
	}

	/**
	 * After a successful verify, receive and reassign become available.
	 */
	@Override
	protected void verifySuccess() {
		initFrameClickble(false, true, false, false, false, false, true, true);
	}

	/**
	 * A failed verify re-enables only the verify button, so the user can retry.
	 */
	@Override
	protected void verifyFail() {
		initFrameClickble(true, false, false, false, false, false, true, false);
	}

	/**
	 * 初始化各项功能是否可点击
	 * 
	 * @param isVerify
	 *            验证
	 * @param isReceive
	 *            接单
	 * @param isGoto
	 *            出发
	 * @param isArrive
	 *            到达
	 * @param isBegin
	 *            验收
	 * @param isComplete
	 *            完成
	 * @param isBack
	 *            未使用
	 * @param isZhuanpai
	 *            转派
	 */
	private void initFrameClickble(boolean isVerify, boolean isReceive,
			boolean isGoto, boolean isArrive, boolean isBegin,
			boolean isComplete, boolean isBack, boolean isZhuanpai) {
		// The back button is never touched, so the isBack argument has no effect. Both enabled and
		// clickable are set so that a disabled button neither looks active nor fires its listener.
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
	 * 初始化监听事件
	 */
	private void initConrollerListiner() {
		// 点击〈接单〉
		receiveBtn.setOnClickListener(new View.OnClickListener() {

			// Receiving moves the UI straight to the depart step and stores the _jd fields. No
			// location is recorded for this step, and nothing is sent to the server here.
			@Override
			public void onClick(View v) {
				isFirstGPS = true;
				toggleGPSLBSTask(false, false, false, false, false, true);
				initFrameClickble(false, false, true, false, false, false, true,
						false);

				// The timestamp is in local time, with second precision, e.g. 2000-01-31 08:05:09.
				// The same pattern is used for every step.
				Date date = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String dateS = sdf.format(date);

				gonchengWorkInfo.setIsZf("false");
				gonchengWorkInfo.setRemark_jd("");
				gonchengWorkInfo.setStatus(WAIT_DISPATCH);
				gonchengWorkInfo.setDateS_jd(dateS);
				gonchengWorkInfo.setStatus(status);
				// hjName_jd records which receive status the order was in: the leader label when
				// status is WAIT_RECEIVE_LEADER, otherwise the staff label.
				if (status.equals(WAIT_RECEIVE_LEADER)) {
					gonchengWorkInfo.setHjName_jd(WAIT_RECEIVE_LEADER);
				} else {
					gonchengWorkInfo.setHjName_jd(WAIT_RECEIVE_STAFF);
				}
				dbhelper.insertGongchenJDInfoZF(gonchengWorkInfo, true);
			}

		});
		// Hands the order's id, type, JSON and reference coordinates to ZhuanPaiZFActivity, then
		// closes this screen.
		zhuanpaiBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(DaiweiDetailZFActivity.this,
						ZhuanPaiZFActivity.class);
				it.putExtra("workid", workid);
				it.putExtra("workType", worktype);
				it.putExtra("source", "daiwei");
				it.putExtra("detailStr", detailStr);
				it.putExtra("baseLontitude", baseLongti);
				it.putExtra("baseLatitude", baseLati);
				startActivity(it);
				DaiweiDetailZFActivity.this.finish();
			}
		});
		// 点击〈出发〉按钮
		gotoBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// isGotoGPS tells initLongtiLatiGPS that its next fix is the departure fix. The
				// departure data is written there, not here.
				isFirstGPS = true;
				isGotoGPS = true;

				toggleGPSLBSTask(false, true, false, false, false, true);
				initFrameClickble(false, false, false, true, false, false, true,
						false);

				// Dialog 3 stays up until a location callback dismisses it after recording the
				// step.
				showDialog(3);
			}

		});
		// 点击〈到达〉按钮
		arriveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Arrival data is recorded only when ArriveEngineRoom returns RESULT_OK for
				// request code 100, in onActivityResult.
				isFirstGPS = false;

				toggleGPSLBSTask(false, false, false, false, false, true);
				Intent it = new Intent(DaiweiDetailZFActivity.this,
						ArriveEngineRoom.class);
				it.putExtra("source", "daiWeiDetail");
				it.putExtra("detailStr", detailStr);
				it.putExtra("huanJie", "arrive");
				startActivityForResult(it, 100);
			}
		});
		// 点击〈开始验收〉按钮
		beginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isBeginGPS makes the next GPS fix record the _ks fields. Complete is enabled at
				// once, before that fix arrives.
				isFirstGPS = true;
				isBeginGPS = true;

				toggleGPSLBSTask(false, false, false, true, false, true);
				initFrameClickble(false, false, false, false, false, true,
						false, false);

				showDialog(3);

			}
		});
		// 点击〈完成验收〉按钮
		completeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 选择验收附件
				isFirstGPS = true;

				toggleGPSLBSTask(false, false, false, false, false, true);
				Intent intent = new Intent();
				intent.putExtra("explorer_title", "请选择附件:");
				intent.putExtra("huanJie", "complete");
				intent.setDataAndType(Uri.fromFile(new File(Environment
						.getExternalStorageDirectory() + "")), "*/*");
				intent.setClass(DaiweiDetailZFActivity.this,
						FileExplorerActivity.class);
				startActivityForResult(intent, 200);

			}
		});
	}

	/**
	 * Back opens NewWorkOrderActivity and finishes this screen, matching the title back button.
	 * The call still falls through to super, so the default back handling also runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent it = new Intent(DaiweiDetailZFActivity.this,
					NewWorkOrderActivity.class);
			startActivity(it);
			DaiweiDetailZFActivity.this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Unregistering here stops zfUri changes from starting uploads after the activity is gone.
		if (gDDbserverForDB != null) {
			getContentResolver().unregisterContentObserver(gDDbserverForDB);
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or arrival screen returns another result code, so nothing is recorded
		// and the buttons keep their current state.
		if (resultCode == RESULT_OK) {
			if (requestCode == 100) { // 到达
				// After arrival only the begin button stays enabled. saveMyBitmap then stores the
				// arrival fields.
				initFrameClickble(false, false, false, false, true, false,
						false, false);
				try {
					saveMyBitmap();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (requestCode == 200) { // 完成验收

				// Complete is disabled first, so a second tap cannot start another upload.
				completeBtn.setEnabled(false);
				completeBtn.setClickable(false);

				Date date = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String dateS = sdf.format(date);
				// attachName is the last path segment. For example, /sdcard/docs/report.pdf gives
				// report.pdf. A path with no slash gives lastIndexOf -1, and +1 = 0, so the whole
				// path is kept.
				Uri uri = data.getData();
				String attachPath = uri.getPath();
				String attachName = attachPath.substring(attachPath
						.lastIndexOf("/") + 1);

				gonchengWorkInfo.setWorkId(workid);
				gonchengWorkInfo.setHjName_wc(WAIT_SUBMIT_DOC);
				gonchengWorkInfo.setRemark_wc("");
				gonchengWorkInfo.setIsZf("false");
				gonchengWorkInfo.setDateS_wc(dateS);
				gonchengWorkInfo.setAttachName_wc(attachName);
				gonchengWorkInfo.setAttachPath_wc(attachPath);
				gonchengWorkInfo.setStatus(WAIT_CONFIRM_CHECK);
				// The _wc fields and WAIT_CONFIRM_CHECK status are saved locally before submitData
				// reads them back from the database.
				dbhelper.updateGongchenWCInfoZF(gonchengWorkInfo);
				submitData(workid);

			}
		}
	}

	/**
	 * Stores the arrival (_dz) fields from the inherited declareVar values. The distance to the
	 * reference point uses GPS coordinates when declareVar.getIsGps() is "true" and LBS
	 * coordinates otherwise. Both coordinate sets are stored either way.
	 */
	public void saveMyBitmap() throws IOException {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateS = sdf.format(date);
		// Stays null when parsing fails, for example when baseLongti is null. realPc + "" then
		// stores the text "null".
		String realPc = null;

		gonchengWorkInfo.setRemark_dz("");
		gonchengWorkInfo.setHjName_dz(WAIT_BEGIN_CHECK);
		gonchengWorkInfo.setDateS_dz(dateS);
		gonchengWorkInfo.setIsPc_dz("true");

		if ("true".equals(declareVar.getIsGps())) {
			try {
				realPc = CommonMethodsUtil.geo_distance(
						Double.parseDouble(declareVar.getLongtitude()),
						Double.parseDouble(declareVar.getLatitude()),
						Double.parseDouble(baseLongti),
						Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				realPc = CommonMethodsUtil.geo_distance(
						Double.parseDouble(declareVar.getLbsLongtitude()),
						Double.parseDouble(declareVar.getLbsLatitude()),
						Double.parseDouble(baseLongti),
						Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The next step's label (WAIT_BEGIN_CHECK) is saved as status. The false passed to
		// updateGongchenDZInfoZF differs from the true used for the _ks update.
		gonchengWorkInfo.setIsGps_dz(declareVar.getIsGps());
		gonchengWorkInfo.setLongti_dz(declareVar.getLongtitude());
		gonchengWorkInfo.setLati_dz(declareVar.getLatitude());
		gonchengWorkInfo.setLbsLati_dz(declareVar.getLbsLatitude());
		gonchengWorkInfo.setLbsLongti_dz(declareVar.getLbsLongtitude());
		gonchengWorkInfo.setStatus(WAIT_BEGIN_CHECK);
		gonchengWorkInfo.setRealPc_dz(realPc + "");
		gonchengWorkInfo.setPhotoTime_dz(declareVar.getPhototime());
		gonchengWorkInfo.setPhotoPath_dz(declareVar.getPhoto());
		dbhelper.updateGongchenDZInfoZF(gonchengWorkInfo, false);
	}

	/**
	 * Runs on each GPS fix after the superclass has handled it. Each armed flag is cleared before
	 * its record is written, so one click yields one stored step even though fixes keep arriving.
	 */
	@Override
	protected void initLongtiLatiGPS(Location location) {
		super.initLongtiLatiGPS(location);
		if (isGotoGPS) {
			// dismissDialog throws IllegalArgumentException if dialog 3 was never shown, so the
			// call is wrapped in a try.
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
			gonchengWorkInfo.setHjName_cf(WAIT_DISPATCH);
			gonchengWorkInfo.setDateS_cf(dateS);
			// Departure saves the next step's label as status. It fills the GPS coordinates and
			// blanks the LBS ones; the LBS callback below does the reverse.
			gonchengWorkInfo.setStatus(WAIT_BEGIN_CHECK);
			gonchengWorkInfo.setState(status);
			gonchengWorkInfo.setIsGps_cf("true");
			gonchengWorkInfo.setLongti_cf(location.getLongitude() + "");
			gonchengWorkInfo.setLati_cf(location.getLatitude() + "");
			gonchengWorkInfo.setLbsLati_cf("");
			gonchengWorkInfo.setLbsLongti_cf("");
			dbhelper.updateGongchenCFInfoZF(gonchengWorkInfo);
		}

		// 开始验收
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
			// The distance is computed from the live fix against baseLongti and baseLati. A parse
			// failure leaves it null and is stored as "null".
			String realPc = null;
			gonchengWorkInfo.setRemark_ks("");
			gonchengWorkInfo.setHjName_ks(WAIT_BEGIN_CHECK);
			gonchengWorkInfo.setDateS_ks(dateS);
			gonchengWorkInfo.setIsPc_ks("true");
			gonchengWorkInfo.setStatus(WAIT_SUBMIT_DOC);
			try {
				realPc = CommonMethodsUtil.geo_distance(location.getLongitude(),
						location.getLatitude(),
						Double.parseDouble(baseLongti),
						Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
			gonchengWorkInfo.setIs_Gps_ks("true");
			gonchengWorkInfo.setLongti_ks(location.getLongitude() + "");
			gonchengWorkInfo.setLati_ks(location.getLatitude() + "");
			gonchengWorkInfo.setLbsLati_ks("");
			gonchengWorkInfo.setLbsLongti_ks("");
			// The _ks record also carries declareVar's photo time and the photopath field.
			gonchengWorkInfo.setRealPc_ks(realPc + "");
			gonchengWorkInfo.setPhotoTime_ks(declareVar.getPhototime());
			gonchengWorkInfo.setPhotoPath_ks(photopath);
			dbhelper.updateGongchenKSInfoZF(gonchengWorkInfo, true);

		}

		// While isStartGPS is set, the fix is shown on screen. post() moves the TextView updates
		// onto the UI thread.
		if (isStartGPS) {
			// A latitude exactly equal to Double.MIN_VALUE (the smallest positive double) is
			// treated as no fix, and both fields show the failure text.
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
				// Rounds to two decimals half-up. For example, a latitude of 31.23456 becomes
				// 31.23, and doubleValue() + "" gives the text "31.23".
				BigDecimal bd1 = new BigDecimal(location.getLatitude());
				bd1 = bd1.setScale(2, BigDecimal.ROUND_HALF_UP);
				BigDecimal bd2 = new BigDecimal(location.getLongitude());
				bd2 = bd2.setScale(2, BigDecimal.ROUND_HALF_UP);
				final String lati = bd1.doubleValue() + "";
				final String longti = bd2.doubleValue() + "";
				currentLatitudeTVT.post(new Runnable() {
					@Override
					public void run() {
						// Double.toString switches to exponent form, such as 1.0E7, for large
						// magnitudes. Any text containing E is shown as a failure instead.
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
	 * Same steps as initLongtiLatiGPS, driven by the inherited isGoto, isBegin and isStart flags
	 * for Baidu BDLocation fixes. It stores the LBS coordinates and marks isGps as "false".
	 */
	@Override
	protected void initLongtiLatiLBS(BDLocation location) {
		super.initLongtiLatiLBS(location);

		if (isGoto) {
			try {
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Cleared before writing, so later LBS fixes do not overwrite the stored departure.
			isGoto = false;
			Date date = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateS = sdf.format(date);

			gonchengWorkInfo.setIsZf("false");
			gonchengWorkInfo.setRemark_cf("");
			gonchengWorkInfo.setHjName_cf(WAIT_DISPATCH);
			gonchengWorkInfo.setDateS_cf(dateS);
			gonchengWorkInfo.setStatus(WAIT_BEGIN_CHECK);
			gonchengWorkInfo.setState(status);
			gonchengWorkInfo.setIsGps_cf("false");
			gonchengWorkInfo.setLongti_cf("");
			gonchengWorkInfo.setLati_cf("");
			gonchengWorkInfo.setLbsLati_cf(location.getLatitude() + "");
			gonchengWorkInfo.setLbsLongti_cf(location.getLongitude() + "");
			dbhelper.updateGongchenCFInfoZF(gonchengWorkInfo);
		}

		// 开始验收
		if (isBegin) {
			try {
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// One begin record per arming of isBegin. The distance below uses the LBS fix against
			// the same reference point.
			isBegin = false;

			Date date = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateS = sdf.format(date);
			String realPc = null;
			gonchengWorkInfo.setRemark_ks("");
			gonchengWorkInfo.setHjName_ks(WAIT_BEGIN_CHECK);
			gonchengWorkInfo.setDateS_ks(dateS);
			gonchengWorkInfo.setIsPc_ks("true");
			gonchengWorkInfo.setStatus(WAIT_SUBMIT_DOC);

			try {
				realPc = CommonMethodsUtil.geo_distance(location.getLongitude(),
						location.getLatitude(),
						Double.parseDouble(baseLongti),
						Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// GPS fields are left empty so the payload shows that this step used LBS.
			gonchengWorkInfo.setIs_Gps_ks("false");
			gonchengWorkInfo.setLongti_ks("");
			gonchengWorkInfo.setLati_ks("");
			gonchengWorkInfo.setLbsLati_ks(location.getLatitude() + "");
			gonchengWorkInfo.setLbsLongti_ks(location.getLongitude() + "");
			gonchengWorkInfo.setRealPc_ks(realPc + "");
			gonchengWorkInfo.setPhotoTime_ks(declareVar.getPhototime());
			gonchengWorkInfo.setPhotoPath_ks(photopath);
			dbhelper.updateGongchenKSInfoZF(gonchengWorkInfo, true);

		}

		// Screen display of the LBS fix, with the same sentinel check and two-decimal rounding as
		// the GPS display.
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
				BigDecimal bd1 = new BigDecimal(location.getLatitude());
				bd1 = bd1.setScale(2, BigDecimal.ROUND_HALF_UP);
				BigDecimal bd2 = new BigDecimal(location.getLongitude());
				bd2 = bd2.setScale(2, BigDecimal.ROUND_HALF_UP);
				final String lati = bd1.doubleValue() + "";
				final String longti = bd2.doubleValue() + "";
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
	 * 数据库监视者
	 */
	private class GDDbserverForDB extends ContentObserver {

		/**
		 * The handler passed in decides which thread receives onChange.
		 */
		public GDDbserverForDB(Handler handler) {
			super(handler);
		}

		/**
		 * Every change reported on zfUri starts a full upload of this order's stored steps.
		 * Several changes start several uploads.
		 */
		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			submitDataHJ(workid);
		}
	}

	/**
	 * 按当前状态提交工单数据
	 */
	@Override
	public void submitData(String workid) {
		// Builds the payload from the locally stored row, not from gonchengWorkInfo, so each step
		// must already be written to the database. This version always finishes the activity after
		// the response. It deletes the local record only when the server answers "success".
		final GonchengWorkInfoZF info = dbhelper.inqueryGongchenInfoZF(workid,
				worktype);
		String inqueryGongchengStatus = dbhelper
				.inqueryGongchengStatusZF(workid, worktype);
		// A non-empty stored status replaces the inherited status. An empty or null value keeps
		// the status parsed from the order JSON.
		if (null != inqueryGongchengStatus
				&& !"".equals(inqueryGongchengStatus)) {
			status = inqueryGongchengStatus;
		}
		// Three payload shapes. WAIT_DISPATCH sends depart, begin (with the arrival data inside)
		// and complete. WAIT_SUBMIT_DOC sends only complete. Any other status also adds the
		// receive step first. Only attachName goes through CommonMethodsUtil.quoteSafe; the other
		// values are concatenated as they are, and a null getter becomes the text "null".
		if (status.equals(WAIT_DISPATCH)) {// 待出发
			submitStr = "{workId:'" + workid + "',isZf:'false',userId:'"
					+ userid + "',userName:'" + username
					+ "',processInfo:[{remark:'" + info.getRemark_cf()
					+ "',dateS:'" + info.getDateS_cf() + "',hjName:'"
					+ info.getHjName_cf() + "',longti:'" + info.getLongti_cf()
					+ "',lati:'" + info.getLati_cf() + "',isGps:'"
					+ info.getIsGps_cf() + "',lbsLongti:'"
					+ info.getLbsLongti_cf() + "',lbsLati:'"
					+ info.getLbsLati_cf() + "'},{remark:'"
					+ info.getRemark_ks() + "',dateS:'" + info.getDateS_ks()
					+ "',hjName:'" + info.getHjName_ks() + "',longti:'"
					+ info.getLongti_ks() + "',lati:'" + info.getLati_ks()
					+ "',isPc:'" + info.getIsPc_ks() + "',realPc:'"
					+ info.getRealPc_ks() + "',isGps:'" + info.getIs_Gps_ks()
					+ "',lbsLongti:'" + info.getLbsLongti_ks() + "',lbsLati:'"
					+ info.getLbsLati_ks() + "',photoTime:'"
					+ info.getPhotoTime_ks() + "',arriveTime:'"
					+ info.getDateS_dz() + "',arriveLongti:'"
					+ info.getLongti_dz() + "',arriveLati:'"
					+ info.getLati_dz() + "',arriveLbsLongti:'"
					+ info.getLbsLongti_dz() + "',arriveLbsLati:'"
					+ info.getLbsLati_dz() + "',isArriveGps:'"
					+ info.getIsGps_dz() + "'},{remark:'"
					+ info.getRemark_wc() + "',dateS:'" + info.getDateS_wc()
					+ "',hjName:'" + info.getHjName_wc() + "',attachName:'"
					+ CommonMethodsUtil.quoteSafe(info.getAttachName_wc()) + "'}]}";
		} else if (WAIT_SUBMIT_DOC.equals(status)) {
			submitStr = "{workId:'" + workid + "',isZf:'false',userId:'"
					+ userid + "',userName:'" + username
					+ "',processInfo:[{remark:'" + info.getRemark_wc()
					+ "',dateS:'" + info.getDateS_wc() + "',hjName:'"
					+ info.getHjName_wc() + "',attachName:'"
					+ CommonMethodsUtil.quoteSafe(info.getAttachName_wc()) + "'}]}";
		} else {
			submitStr = "{workId:'" + workid + "',isZf:'false',userId:'"
					+ userid + "',userName:'" + username + "',"
					+ "processInfo:[{remark:'" + info.getRemark_jd()
					+ "',dateS:'" + info.getDateS_jd() + "',hjName:'"
					+ info.getHjName_jd() + "'},{remark:'"
					+ info.getRemark_cf() + "',dateS:'" + info.getDateS_cf()
					+ "',hjName:'" + info.getHjName_cf() + "',longti:'"
					+ info.getLongti_cf() + "',lati:'" + info.getLati_cf()
					+ "',isGps:'" + info.getIsGps_cf() + "',lbsLongti:'"
					+ info.getLbsLongti_cf() + "',lbsLati:'"
					+ info.getLbsLati_cf() + "'},{remark:'"
					+ info.getRemark_ks() + "',dateS:'" + info.getDateS_ks()
					+ "',hjName:'" + info.getHjName_ks() + "',longti:'"
					+ info.getLongti_ks() + "',lati:'" + info.getLati_ks()
					+ "',isPc:'" + info.getIsPc_ks() + "',realPc:'"
					+ info.getRealPc_ks() + "',isGps:'" + info.getIs_Gps_ks()
					+ "',lbsLongti:'" + info.getLbsLongti_ks() + "',lbsLati:'"
					+ info.getLbsLati_ks() + "',photoTime:'"
					+ info.getPhotoTime_ks() + "',arriveTime:'"
					+ info.getDateS_dz() + "',arriveLongti:'"
					+ info.getLongti_dz() + "',arriveLati:'"
					+ info.getLati_dz() + "',arriveLbsLongti:'"
					+ info.getLbsLongti_dz() + "',arriveLbsLati:'"
					+ info.getLbsLati_dz() + "',isArriveGps:'"
					+ info.getIsGps_dz() + "'},{remark:'"
					+ info.getRemark_wc() + "',dateS:'" + info.getDateS_wc()
					+ "',hjName:'" + info.getHjName_wc() + "',attachName:'"
					+ CommonMethodsUtil.quoteSafe(info.getAttachName_wc()) + "'}]}";
		}

		// The arrival photo path is sent with the completion attachment path in the same multipart
		// post.
		final String path = info.getPhotoPath_dz();

		// Dialog 4 covers the upload and is dismissed in onPostExecute.
		showDialog(4);
		new AsyncTask<Void, Void, HttpResponse>() {

			@Override
			protected HttpResponse doInBackground(Void... params) {
				// Expects the configured server path in host:port form. For example, host:8080
				// splits into sp[0] = host and sp[1] = 8080. Without a colon, sp has one element
				// and sp[1] throws.
				String serverpath = ConfigUtils.getInstances().getServerPath(
						DaiweiDetailZFActivity.this);
				String[] sp = serverpath.split(":");
				String s = "http://%1$s:%2$s/NetMaintain/arteryAcceptanceController/dealTask/";
				s = String.format(s, sp[0], sp[1]);
				HttpResponse res = NewNetUtil.postHjStr(
						DaiweiDetailZFActivity.this, s, submitStr, path, null,
						info.getAttachPath_wc(), "file", "photo", null);
				return res;
			}

			@Override
			protected void onPostExecute(HttpResponse result) {
				dismissDialog(4);
				// A null response or any status other than HTTP 200 ends the screen, and the local
				// record is kept.
				if (null == result
						|| result.getStatusLine().getStatusCode() != 200) {
					Toast.makeText(DaiweiDetailZFActivity.this, "网络或服务器异常！", Toast.LENGTH_SHORT)
							.show();

					finish();
					return;
				}
				// If reading the body fails, str stays empty, so the failure toast below also
				// shows and the activity finishes.
				String str = "";
				try {
					str = EntityUtils.toString(result.getEntity());
				} catch (ParseException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					// On an IOException while reading the body, a background thread asks the
					// secondValidation endpoint. Only a "success" reply deletes the local record
					// and signals pd1Handler with message 0.
					new Thread(new Runnable() {
						@Override
						public void run() {
							String serverpath = ConfigUtils.getInstances()
									.getServerPath(
											DaiweiDetailZFActivity.this);
							String[] sp = serverpath.split(":");
							String s = "http://%1$s:%2$s/NetMaintain/GdCommonController/secondValidation/";
							s = String.format(s, sp[0], sp[1]);
							String result = NewNetUtil.get(s, "{}");
							if ("success".equals(result)) {
								dbhelper.delteGongchengInfo(workid, worktype);
								pd1Handler.sendEmptyMessage(0);
								DaiweiDetailZFActivity.this.finish();
							}
						}
					}).start();
					e1.printStackTrace();
				}
				// The body is compared case-insensitively. For example, "SUCCESS" also counts, and
				// then the local ZF record is deleted.
				if ("success".equalsIgnoreCase(str)) {
					dbhelper.delteGongchengInfoZF(workid, worktype);
					Toast.makeText(DaiweiDetailZFActivity.this, "提交成功！",
							Toast.LENGTH_LONG).show();
					DaiweiDetailZFActivity.this.finish();
				} else {
					Toast.makeText(DaiweiDetailZFActivity.this,
							"服务器异常，请与管理员联系!", Toast.LENGTH_LONG).show();
					DaiweiDetailZFActivity.this.finish();
				}
			}

		}.execute();
	}

	/**
	 * 混合提交数据
	 */
	@Override
	public void submitDataHJ(String workid) {
		// Sends only the steps whose hjName is set, and never finishes the activity or deletes
		// local data. The record therefore stays for later pushes and for the final submitData.
		StringBuilder sbSubmitStr = new StringBuilder();
		GonchengWorkInfoZF info = dbhelper.inqueryGongchenInfoZF(workid,
				worktype);
		// This local builder hides the sbSubmitStr field, so each call starts from an empty
		// payload.
		sbSubmitStr.append("{workId:'" + workid + "',isZf:'false',userId:'"
				+ userid + "',userName:'" + username + "',processInfo:[");
		// A step is included only when its hjName is neither null, nor the text "null" in any
		// case, nor empty. This check, rather than the status, decides which steps appear.
		if (null != info.getHjName_jd()
				&& !"null".equalsIgnoreCase(info.getHjName_jd())
				&& !"".equalsIgnoreCase(info.getHjName_jd())) {
			sbSubmitStr.append("{remark:'" + info.getRemark_jd() + "',dateS:'"
					+ info.getDateS_jd() + "',hjName:'" + info.getHjName_jd()
					+ "'},");
		}
		if (null != info.getHjName_cf()
				&& !"null".equalsIgnoreCase(info.getHjName_cf())
				&& !"".equalsIgnoreCase(info.getHjName_cf())) {
			sbSubmitStr.append("{remark:'" + info.getRemark_cf() + "',dateS:'"
					+ info.getDateS_cf() + "',hjName:'" + info.getHjName_cf()
					+ "',longti:'" + info.getLongti_cf() + "',lati:'"
					+ info.getLati_cf() + "',isGps:'" + info.getIsGps_cf()
					+ "',lbsLongti:'" + info.getLbsLongti_cf()
					+ "',lbsLati:'" + info.getLbsLati_cf() + "'},");
		}
		if (null != info.getHjName_ks()
				&& !"null".equalsIgnoreCase(info.getHjName_ks())
				&& !"".equalsIgnoreCase(info.getHjName_ks())) {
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
		if (null != info.getHjName_wc()
				&& !"null".equalsIgnoreCase(info.getHjName_wc())
				&& !"".equalsIgnoreCase(info.getHjName_wc())) {
			sbSubmitStr.append("{remark:'" + info.getRemark_wc() + "',dateS:'"
					+ info.getDateS_wc() + "',hjName:'" + info.getHjName_wc()
					+ "',attachName:'" + CommonMethodsUtil.quoteSafe(info.getAttachName_wc()) + "'}");
		}

		// 去掉末尾多余的逗号
		int index = sbSubmitStr.lastIndexOf(",");
		// Each step block except the complete block ends with a comma, so one trailing comma may
		// need removing. With receive and depart present, the text ends "},", which becomes "}".
		// With no steps, the last comma sits inside the header, not at the end, so nothing is
		// removed and the result is processInfo:[].
		if (index != -1 && index == (sbSubmitStr.length() - 1)) {
			sbSubmitStr.delete(index, index + 1);
		}
		sbSubmitStr.append("]}");
		submitStr = sbSubmitStr.toString();
		// As in submitData, the arrival photo and completion attachment are sent with the payload,
		// and the same host:port rule applies.
		final String path = info.getPhotoPath_dz();
		showDialog(4);
		new AsyncTask<Void, Void, HttpResponse>() {

			@Override
			protected HttpResponse doInBackground(Void... params) {
				String serverpath = ConfigUtils.getInstances().getServerPath(
						DaiweiDetailZFActivity.this);
				String[] sp = serverpath.split(":");
				String s = "http://%1$s:%2$s/NetMaintain/arteryAcceptanceController/dealTask/";
				s = String.format(s, sp[0], sp[1]);
				HttpResponse res = NewNetUtil.postHjStr(
						DaiweiDetailZFActivity.this, s, submitStr, path, null,
						info.getAttachPath_wc(), "file", "photo", null);
				dismissDialog(4);
				return res;
			}

			@Override
			protected void onPostExecute(HttpResponse result) {
				dismissDialog(4);
				// On failure this path only shows a toast. It stays on the screen and keeps the
				// local data.
				if (null == result
						|| result.getStatusLine().getStatusCode() != 200) {
					Toast.makeText(DaiweiDetailZFActivity.this, "网络或服务器异常！", Toast.LENGTH_SHORT)
							.show();

					return;
				}

				String str = "";
				try {
					str = EntityUtils.toString(result.getEntity());
				} catch (ParseException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
					// An unreadable body sends message 0 to pd1Handler, and str stays empty, so
					// the error toast also shows.
					pd1Handler.sendEmptyMessage(0);
				}
				// The result is reported by toast only. The button states and the local record are
				// unchanged either way.
				if ("success".equalsIgnoreCase(str)) {
					Toast.makeText(DaiweiDetailZFActivity.this, "提交成功！",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(DaiweiDetailZFActivity.this,
							"服务器异常，请与管理员联系!", Toast.LENGTH_LONG).show();
				}
			}

		}.execute();
	}

}
