/*
 * Shows one work order's detail and walks the user through its stages: receive or transfer,
 * depart, arrive, begin work and complete. onCreate parses the detailStr extra with Gson into a
 * GdInfo. It then enables the stage buttons by combining the server status with the stage state
 * stored locally through GdManagerDbHelper. Each button, location callback or returned sub-screen
 * fills that stage's fields on the shared gdInfo, writes them to the local database and moves the
 * enabled buttons on. Completion calls submitData, which rereads the stored record and posts it in
 * an AsyncTask to a URL chosen by zyType. A ContentObserver on CommonObserverContentURI.jzUri
 * calls submitDataHJ on each change to post the stages recorded so far.
 */
package com.caldanor.bss;

import android.content.Intent;
import android.database.ContentObserver;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.caldanor.bss.common.XunjianDetailKeyValue;
import com.caldanor.bss.controlList.SuigongListDetailInfo;
import com.caldanor.bss.gdmanager.bean.GdInfo;
import com.caldanor.bss.gdmanager.db.GdManagerDbHelper;
import com.caldanor.bss.networkUtil.NewNetUtil;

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
 * Covers the deprecated calls used below, such as Date.getMinutes and setMinutes, showDialog and
 * dismissDialog, and BigDecimal.ROUND_HALF_UP.
 */
@SuppressWarnings("deprecation")
public class SuigongDetailActivity extends DaiweiBaseWindow {

	/**
	 * Raw JSON of the order detail taken from the intent. onCreate parses it, and it is also
	 * forwarded unchanged to the transfer screen and the arrive and complete screens.
	 */
	private String detailStr;
	/**
	 * Stays null when detailStr is missing or malformed, because Gson returns null for a null
	 * string and the catch in onCreate sets null on a syntax error.
	 */
	private SuigongListDetailInfo suigongListDetailInfo;
	private Button allbackBtn;
	private Button allquitBtn;
	private TextView alltitleTv;
	/**
	 * Read from the "gdID" extra. Together with worktype, zyType and userid it forms the key of
	 * every local database query and update in this class.
	 */
	private String workid;
	private String worktype;
	private String workname;
	/**
	 * Shared by every stage handler. Each stage fills only its own suffixed fields (_jd, _cf, _dz,
	 * _ks, _wc) before the database write, so within one activity instance the fields from earlier
	 * stages stay set.
	 */
	private GdInfo gdInfo;
	/**
	 * Opened in initData and closed in onDestroy. Every query and stage write in this class goes
	 * through it.
	 */
	private GdManagerDbHelper gdManagerDbHelper;
	/**
	 * Base coordinates kept as strings from the detail. Each distance calculation parses them with
	 * Double.parseDouble, so a missing or non-numeric value leaves that distance null.
	 */
	private String baseLongti;
	private String baseLati;
	/**
	 * Receive time. The receive or transfer click sets it, and loadReceiveTime fills it otherwise.
	 * The departure handlers add cfTime minutes to this same Date in place.
	 */
	private Date jdTime;
	/**
	 * Locally stored stage state read in onCreate. It can be further along than the server status
	 * when stages were recorded on the device.
	 */
	private String state;
	private String photopath;
	private String phototime;
	/**
	 * Request body built by submitData or submitDataHJ and read afterwards by their background
	 * task.
	 */
	private String submitStr;
	private StringBuilder sbSubmitStr = new StringBuilder();
	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private GDDbserverForDB gDDbserverForDB;
	/**
	 * Overwritten in onCreate by the zyType extra, which can make it null when the extra is
	 * absent.
	 */
	private String zyType = "jz";
	/**
	 * Template whose %1$s and %2$s are filled with the host and port from ConfigUtils before
	 * posting. onCreate switches the controller segment by zyType.
	 */
	private String paths = "http://%1$s:%2$s/NetMaintain/withworkersController/dealTask/";
	/**
	 * Status and stage names. They are compared with both the server status and the local state,
	 * and written into GdInfo as stage names (hjName) and as the stored state.
	 */
	private static final String STATUS_WAIT_RECEIVE_ON_SITE_LEADER = "待接单(驻点负责人)";
	private static final String STATUS_WAIT_RECEIVE_STATION_LEADER = "待接单(维护站负责人)";
	private static final String STATUS_WAIT_RECEIVE_MAINTAINER = "待接单(维护员)";
	private static final String STATUS_WAIT_DEPART = "待出发";
	private static final String STATUS_WAIT_ARRIVE_SITE = "待到达现场";
	private static final String STATUS_WAIT_START_WORK = "待开始随工";
	private static final String STATUS_WAIT_FINISH_WORK = "待完成随工";
	private static final String STATUS_WAIT_CHECK = "待审核检验";

	@Override
	protected void onDestroy() {
		// Unregistering before the helper is closed on the next line means no later change
		// notification can run submitDataHJ against a closed helper.
		if (gDDbserverForDB != null) {
			getContentResolver().unregisterContentObserver(gDDbserverForDB);
		}
		gdManagerDbHelper.close();
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Handler is created on the main thread, so onChange, and with it submitDataHJ and its
		// dialog, runs on the main looper.
		gDDbserverForDB = new GDDbserverForDB(new Handler());

		// The false flag limits notifications to this exact URI, not its descendants.
		getContentResolver().registerContentObserver(
				CommonObserverContentURI.jzUri, false, gDDbserverForDB);

		// Must run first: it reads the extras and opens the database helper that the rest of
		// onCreate queries.
		initData();
		mainLayout = createMainLayout();
		setContentView(mainLayout);

		// Maps zyType to isZyGd and the controller path. "zf" shares the "gx" controller. "dh"
		// only sets isZyGd and keeps the default path. Any other or missing type leaves isZyGd
		// unchanged and keeps the default path.
		zyType = getIntent().getStringExtra("zyType");
		if ("jz".equals(zyType)) {
			isZyGd = "jzsg";
			paths = "http://%1$s:%2$s/NetMaintain/withworkersController/dealTask/";
		} else if ("bd".equals(zyType)) {
			isZyGd = "bdsg";
			paths = "http://%1$s:%2$s/NetMaintain/lanWithworkersController/dealTask/";
		} else if ("gx".equals(zyType)) {
			isZyGd = "gxsg";
			paths = "http://%1$s:%2$s/NetMaintain/arteryWithworkersController/dealTask/";
		} else if ("jk".equals(zyType)) {
			isZyGd = "jksg";
			paths = "http://%1$s:%2$s/NetMaintain/clientWithworkersController/dealTask/";
		} else if ("zf".equals(zyType)) {
			paths = "http://%1$s:%2$s/NetMaintain/arteryWithworkersController/dealTask/";
			isZyGd = "zfsg";
		} else if ("dh".equals(zyType)) {
			isZyGd = "dhsg";
		}

		allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv, "工单详情",
				true);
		allbackBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// A TypeToken of a plain class gives the same Type as SuigongListDetailInfo.class, so this
		// is an ordinary parse into one object.
		Type typelist = new TypeToken<SuigongListDetailInfo>() {
		}.getType();
		Gson gson = new Gson();
		try {
			suigongListDetailInfo = gson.fromJson(detailStr, typelist);
		} catch (JsonSyntaxException e) {
			suigongListDetailInfo = null;
			e.printStackTrace();
		}

		// Everything that needs the parsed detail sits in one try. With a null detail the first
		// call throws, the catch only prints it, and the GdInfo construction and addWindow are
		// skipped.
		try {
			LinkedList<XunjianDetailKeyValue> listDetail = suigongListDetailInfo
					.getDetaillist();
			status = suigongListDetailInfo.getState();
			baseLongti = suigongListDetailInfo.getBaseLongti();
			baseLati = suigongListDetailInfo.getBaseLati();
			workname = suigongListDetailInfo.getWorkName();
			// These arrive as strings. cfTime is later parsed as a whole number of minutes for the
			// departure deadline, and jdProTime and cfProTime are stored as given.
			jdProTime = suigongListDetailInfo.getJdProTime();
			cfProTime = suigongListDetailInfo.getCfProTime();
			cfTime = suigongListDetailInfo.getCfTime();

			// Carries the same key fields (work id, type, user, zyType) that the stage update
			// methods of the helper receive with it.
			gdInfo = new GdInfo();
			gdInfo.setWorkId(workid);
			gdInfo.setWorkType(worktype);
			gdInfo.setWorkName(workname);// 维修单名称
			gdInfo.setStatus(status);
			gdInfo.setUserId(userid);
			gdInfo.setUserName(username);
			gdInfo.setZyType(zyType);

			// Only the "jzsg" order type asks addWindow for the distance display.
			boolean isHaveDistance = false;
			if ("jzsg".equals(isZyGd)) {
				isHaveDistance = true;
			}

			addWindow(listDetail, isHaveDistance, workid, "到达现场", "开始随工",
					null, "完成随工", false);

		} catch (Exception e) {

			e.printStackTrace();
		}

		initConrollerListiner();

		// Returns the locally saved state for this order and user. When nothing has been stored
		// yet it does not match any STATUS constant, so each branch below falls to its else case.
		state = gdManagerDbHelper.inqueryGdState(workid, worktype, userid,
				zyType);
		// Flag order is verify, receive, depart, arrive, begin, complete, back, transfer. The
		// server status sets the earliest stage, and a later local state wins so a stage already
		// recorded is not offered again. Example: status STATUS_WAIT_DEPART with local state
		// STATUS_WAIT_START_WORK enables only the begin button.
		if ("待确认所属".equals(status)) {
			initFrameClickble(true, false, false, false, false, false, true,
					false);
		} else if (STATUS_WAIT_RECEIVE_ON_SITE_LEADER.equals(status)
				|| STATUS_WAIT_RECEIVE_STATION_LEADER.equals(status)) {

			// Leader statuses: once a stage has been recorded locally, the next stage is enabled.
			// Without local progress a leader may receive or transfer (the else branch).
			if (STATUS_WAIT_DEPART.equals(state)) {
				initFrameClickble(false, false, true, false, false, false,
						true, false);
			} else if (STATUS_WAIT_ARRIVE_SITE.equals(state)) {
				initFrameClickble(false, false, false, true, false, false,
						true, false);
			} else if (STATUS_WAIT_START_WORK.equals(state)) {
				initFrameClickble(false, false, false, false, true, false,
						true, false);
			} else if (STATUS_WAIT_FINISH_WORK.equals(state)) {
				initFrameClickble(false, false, false, false, false, true, true,
						false);
			} else if (STATUS_WAIT_CHECK.equals(state)) {
				initFrameClickble(false, false, false, false, false, false,
						true, false);
			} else {
				// 负责人可接单或转派
				initFrameClickble(false, true, false, false, false, false,
						true, true);
			}

		} else if (STATUS_WAIT_RECEIVE_MAINTAINER.equals(status)) {
			if (STATUS_WAIT_DEPART.equals(state)) {
				initFrameClickble(false, false, true, false, false, false,
						true, false);
			} else if (STATUS_WAIT_ARRIVE_SITE.equals(state)) {
				initFrameClickble(false, false, false, true, false, false,
						true, false);
			} else if (STATUS_WAIT_START_WORK.equals(state)) {
				initFrameClickble(false, false, false, false, true, false,
						true, false);
			} else if (STATUS_WAIT_FINISH_WORK.equals(state)) {
				initFrameClickble(false, false, false, false, false, true, true,
						false);
			} else if (STATUS_WAIT_CHECK.equals(state)) {
				initFrameClickble(false, false, false, false, false, false,
						true, false);
			} else {
				// Unlike the leader statuses above, a maintainer with no local progress may
				// receive but not transfer.
				initFrameClickble(false, true, false, false, false, false,
						true, false);
			}
		} else if (STATUS_WAIT_DEPART.equals(status)) {
			if (STATUS_WAIT_ARRIVE_SITE.equals(state)) {
				initFrameClickble(false, false, false, true, false, false,
						true, false);
			} else if (STATUS_WAIT_START_WORK.equals(state)) {
				initFrameClickble(false, false, false, false, true, false,
						true, false);
			} else if (STATUS_WAIT_FINISH_WORK.equals(state)) {
				initFrameClickble(false, false, false, false, false, true, true,
						false);
			} else if (STATUS_WAIT_CHECK.equals(state)) {
				initFrameClickble(false, false, false, false, false, false,
						true, false);
			} else {
				// With no later local state, the order stays at the server's stage, here depart.
				initFrameClickble(false, false, true, false, false, false,
						true, false);
			}
		} else if (STATUS_WAIT_ARRIVE_SITE.equals(status)) {
			if (STATUS_WAIT_ARRIVE_SITE.equals(state)) {
				initFrameClickble(false, false, false, true, false, false,
						true, false);
			} else if (STATUS_WAIT_START_WORK.equals(state)) {
				initFrameClickble(false, false, false, false, true, false,
						true, false);
			} else if (STATUS_WAIT_FINISH_WORK.equals(state)) {
				initFrameClickble(false, false, false, false, false, true, true,
						false);
			} else if (STATUS_WAIT_CHECK.equals(state)) {
				initFrameClickble(false, false, false, false, false, false,
						true, false);
			} else {
				// The server status and the local state STATUS_WAIT_ARRIVE_SITE both lead to the
				// arrive button.
				initFrameClickble(false, false, false, true, false, false,
						true, false);
			}
		} else if (STATUS_WAIT_START_WORK.equals(status)) {
			if (STATUS_WAIT_ARRIVE_SITE.equals(state)) {
				initFrameClickble(false, false, false, true, false, false,
						true, false);
			} else if (STATUS_WAIT_START_WORK.equals(state)) {
				initFrameClickble(false, false, false, false, true, false,
						true, false);
			} else if (STATUS_WAIT_FINISH_WORK.equals(state)) {
				initFrameClickble(false, false, false, false, false, true, true,
						false);
			} else if (STATUS_WAIT_CHECK.equals(state)) {
				initFrameClickble(false, false, false, false, false, false,
						true, false);
			} else {
				// A begin status with no later local state still enables arrive. Begin only
				// becomes available once the local state has reached STATUS_WAIT_START_WORK.
				initFrameClickble(false, false, false, true, false, false,
						true, false);
			}
		} else if (STATUS_WAIT_FINISH_WORK.equals(status)) {
			// Once the server says the work is to be finished, only a local STATUS_WAIT_CHECK,
			// written after completion, moves past the complete button.
			if (STATUS_WAIT_CHECK.equals(state)) {
				initFrameClickble(false, false, false, false, false, false,
						true, false);
			} else {
				initFrameClickble(false, false, false, false, false, true, true,
						false);
			}
		} else {
			// Any other status, including STATUS_WAIT_CHECK or a null status, leaves every stage
			// button disabled.
			initFrameClickble(false, false, false, false, false, false, true,
					false);

		}
		// Hands the server status, not the local state, to the shared declareVar.
		declareVar.setStrState(status);
	}

	// 初始已知条件（列表进入详情所携带的数据）
	public void initData() {
		// These extras come from the list screen. A missing one arrives here as null and is used
		// as is by the parse and queries later.
		detailStr = getIntent().getStringExtra("detailStr");
		workid = getIntent().getStringExtra("gdID");
		worktype = getIntent().getStringExtra("worktype");

		gdManagerDbHelper = new GdManagerDbHelper(this);
		gdManagerDbHelper.open();
	}

	// 未在本页面接单时，从本地记录读取接单时间
	private void loadReceiveTime() {
		// Keeps a time already set by a click in this instance instead of reading the database.
		if (jdTime != null) {
			return;
		}
		try {
			// Reads the receive time stored by the receive click in the same pattern. A missing
			// record, a null field or a different format throws, and the catch falls back to the
			// current time.
			GdInfo saved = gdManagerDbHelper.inquerySingleGdInfo(workid,
					worktype, zyType, userid);
			jdTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(saved
					.getActualProTime_jd());
		} catch (Exception e) {
			jdTime = new Date();
		}
	}

	// 验证成功
	@Override
	protected void verifySuccess() {
		// After a successful check, the order can be received or transferred.
		initFrameClickble(false, true, false, false, false, false, true, true);
	}

	// 验证失败
	@Override
	protected void verifyFail() {
		// After a failed check, only the verify button is offered again.
		initFrameClickble(true, false, false, false, false, false, true, false);
	}

	// 设置各环节按钮的可用性
	private void initFrameClickble(boolean isVerify, boolean isReceive,
			boolean isGoto, boolean isArrive, boolean isBegin,
			boolean isComplete, boolean isBack, boolean isZhuanpai) {
		// Setting both enabled and clickable for each button keeps a disabled button from reacting
		// to taps.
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

	// 给每个按钮设置监听器
	private void initConrollerListiner() {

		// 确认接单
		receiveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 接单后可出发，但不能转派
				initFrameClickble(false, false, true, false, false, false, true,
						false);

				// Receiving is stored locally only. No location fix is taken for this stage.
				gdInfo.setRemark_jd("");// 备注
				Date date = new Date();
				// jdTime gets a copy because date is moved forward by cfTime below. Sharing the
				// object would move the receive time as well.
				jdTime = new Date(date.getTime());
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String dateS = formatter.format(date);
				gdInfo.setDateS_jd(dateS);
				// The stage name records which receive status the order was in. Any status other
				// than the two leader ones is recorded as the maintainer one.
				if (status.equals(STATUS_WAIT_RECEIVE_ON_SITE_LEADER)) {
					gdInfo.setHjName_jd(STATUS_WAIT_RECEIVE_ON_SITE_LEADER);
				} else if (STATUS_WAIT_RECEIVE_STATION_LEADER.equals(status)) {
					gdInfo.setHjName_jd(STATUS_WAIT_RECEIVE_STATION_LEADER);
				} else {
					gdInfo.setHjName_jd(STATUS_WAIT_RECEIVE_MAINTAINER);
				}

				gdInfo.setState(STATUS_WAIT_DEPART);
				// Departure deadline = now + cfTime minutes, e.g. 09:00 with cfTime "45" gives
				// 09:45. A null or non-integer cfTime throws NumberFormatException, which is only
				// printed, so the deadline equals the receive time.
				try {
					date.setMinutes(date.getMinutes()
							+ Integer.parseInt(cfTime));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				gdInfo.setProTime_cf(formatter.format(date));
				gdInfo.setActualProTime_jd(dateS);
				gdInfo.setProTime_jd(jdProTime);
				// The local state is written as STATUS_WAIT_DEPART so the depart button is
				// enabled when the order is reopened.
				gdInfo.setState(STATUS_WAIT_DEPART);
				gdManagerDbHelper.updateGonchengJDInfo(gdInfo, true);
			}
		});

		// 转派
		zhuanpaiBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Transfer opens SuigongZhuanpaiActivity with the order keys and detail. It also
				// sets jdTime to now, which a later departure in this instance then uses as the
				// receive time.
				Intent it = new Intent(SuigongDetailActivity.this,
						SuigongZhuanpaiActivity.class);
				Date date = new Date();
				jdTime = date;
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String zpTime = formatter.format(date);

				it.putExtra("workid", workid);
				it.putExtra("worktype", worktype);
				it.putExtra("jdProTime", jdProTime);
				it.putExtra("zpTime", zpTime);
				it.putExtra("detailStr", detailStr);
				it.putExtra("zyType", zyType);

				startActivity(it);
			}
		});

		// 确认出发
		gotoBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The flags tell the GPS callback that the next fix records the departure. The
				// arrive button is enabled immediately, before any fix arrives.
				isFirstGPS = true;
				isGotoGPS = true;

				toggleGPSLBSTask(false, true, false, false, false);
				initFrameClickble(false, false, false, true, false, false,
						true, false);
				// Dialog 3 stays open until a location callback records the stage and dismisses
				// it.
				showDialog(3);

			}
		});

		// 确认到达
		arriveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// 跳转到到达页面
				Intent it = new Intent(SuigongDetailActivity.this,
						SuigongArriveEngineRoom.class);
				// huanJie tells the shared arrive/complete screen which stage it serves. Request
				// code 100 routes its OK result to saveMyBitmap.
				it.putExtra("detailStr", detailStr);
				it.putExtra("huanJie", "arrive");
				// 初始化拍照变量
				if (declareVar.getPhoto() != null) {
					declareVar.setPhoto(null);
				}
				startActivityForResult(it, 100);
			}
		});

		// 开始随工
		beginBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same pattern as departure. The next GPS fix records the begin stage, and
				// complete is enabled immediately.
				isFirstGPS = true;
				isBeginGPS = true;
				toggleGPSLBSTask(false, false, false, true, false);
				initFrameClickble(false, false, false, false, false, true, true,
						false);
				showDialog(3);
			}
		});

		// 完成随工
		completeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isFirstGPS = true;
				// All location flags are passed as false here. Completion coordinates are read
				// from declareVar in saveMyBitmap2 once the screen returns with request code 200.
				toggleGPSLBSTask(false, false, false, false, false);
				Intent it = new Intent(SuigongDetailActivity.this,
						SuigongArriveEngineRoom.class);
				it.putExtra("detailStr", detailStr);
				it.putExtra("huanJie", "complete");
				startActivityForResult(it, 200);
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key is routed through onBackPressed, and the event is still passed on to the
		// base handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled. A cancelled arrive or complete screen leaves the
		// buttons as they were.
		if (resultCode == RESULT_OK) {
			if (requestCode == 100) {

				// After arrival, the next stage is begin.
				initFrameClickble(false, false, false, false, true, false,
						true, false);

				try {
					saveMyBitmap();
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (requestCode == 200) {
				// Complete is disabled once the completion screen returns. saveMyBitmap2 then
				// stores the stage and submits.
				completeBtn.setEnabled(false);
				completeBtn.setClickable(false);
				try {
					saveMyBitmap2();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Records the arrival stage (the _dz fields) from the coordinates and photo left in
	 * declareVar, plus the distance to the base. The state is moved to STATUS_WAIT_START_WORK.
	 */
	public void saveMyBitmap() throws IOException {

		// 获取手机系统时间，存入数据库
		Date date = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateS = formatter.format(date);

		String distance = null;

		// 赋值
		gdInfo.setRemark_dz("");
		gdInfo.setHjName_dz(STATUS_WAIT_START_WORK);
		gdInfo.setDateS_dz(dateS);
		gdInfo.setIsPc_dz("true");
		// isGps is the string "false" when the LBS fix was used, so the LBS pair feeds the
		// distance. Any other value uses the GPS pair.
		if ("false".equals(declareVar.getIsGps())) {
			try {
				distance = CommonMethodsUtil.geo_distance(Double
						.parseDouble(declareVar.getLbsLongtitude()), Double
						.parseDouble(declareVar.getLbsLatitude()), Double
						.parseDouble(baseLongti), Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				distance = CommonMethodsUtil.geo_distance(Double
						.parseDouble(declareVar.getLongtitude()), Double
						.parseDouble(declareVar.getLatitude()), Double
						.parseDouble(baseLongti), Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		gdInfo.setIsGps_dz(declareVar.getIsGps());
		gdInfo.setLongti_dz(declareVar.getLongtitude());
		gdInfo.setLati_dz(declareVar.getLatitude());
		gdInfo.setLbsLati_dz(declareVar.getLbsLatitude());
		gdInfo.setLbsLongti_dz(declareVar.getLbsLongtitude());
		// A distance that could not be computed stays null and is stored as the text "null".
		gdInfo.setRealPc_dz(distance + "");
		gdInfo.setState(STATUS_WAIT_START_WORK);
		gdInfo.setPhotoTime_dz(declareVar.getPhototime());
		gdInfo.setPhotoPath_dz(declareVar.getPhoto());
		gdManagerDbHelper.updateGonchengDZInfo(gdInfo, false);
		Toast.makeText(this, "保存本地成功！", Toast.LENGTH_LONG).show();

	}

	/**
	 * Records the completion stage (the _wc fields) in the same way as arrival, with the state
	 * moved to STATUS_WAIT_CHECK, then submits.
	 */
	public void saveMyBitmap2() throws IOException {

		// 获取手机系统时间，存入数据库
		Date date = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateS = formatter.format(date);

		// 赋值
		gdInfo.setWorkId(workid);
		gdInfo.setHjName_wc(STATUS_WAIT_FINISH_WORK);
		gdInfo.setRemark_wc("");
		gdInfo.setDateS_wc(dateS);
		String distance = null;
		if ("false".equals(declareVar.getIsGps())) {
			try {
				distance = CommonMethodsUtil.geo_distance(Double
						.parseDouble(declareVar.getLbsLongtitude()), Double
						.parseDouble(declareVar.getLbsLatitude()), Double
						.parseDouble(baseLongti), Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				distance = CommonMethodsUtil.geo_distance(Double
						.parseDouble(declareVar.getLongtitude()), Double
						.parseDouble(declareVar.getLatitude()), Double
						.parseDouble(baseLongti), Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		gdInfo.setLongti_wc(declareVar.getLongtitude());
		gdInfo.setLati_wc(declareVar.getLatitude());
		gdInfo.setLbsLongti_wc(declareVar.getLbsLongtitude());
		gdInfo.setLbsLati_wc(declareVar.getLbsLatitude());
		gdInfo.setIsGps_wc(declareVar.getIsGps());
		gdInfo.setLbsTime_wc(declareVar.getLbsTime2());
		gdInfo.setLbsTime_wc(declareVar.getLbsTime2());
		gdInfo.setRealPc_wc(distance + "");
		gdInfo.setState(STATUS_WAIT_CHECK);
		gdInfo.setIsPc_wc("true");
		gdInfo.setPhotoTime_wc(declareVar.getPhotoTime2());
		gdInfo.setPhotoPath_wc(declareVar.getPhoto2());

		gdManagerDbHelper.updateGonchengWCInfo(gdInfo, false);
		// submitData reads the record back from the database, so the completion write above must
		// come first.
		submitData();

	}

	@Override
	protected void initLongtiLatiGPS(Location location) {
		// Each one-shot flag is cleared as soon as it is handled, so only the first GPS fix after
		// a depart or begin click records that stage. isStartGPS only refreshes the live display.
		super.initLongtiLatiGPS(location);
		if (isGotoGPS) {

			try {
				dismissDialog(3);
			} catch (Exception e) {

				e.printStackTrace();
			}

			isGotoGPS = false;

			// 获取手机系统时间，存入数据库
			Date date = new Date();
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String dateS = formatter.format(date);

			gdInfo.setWorkId(workid);
			gdInfo.setRemark_cf("");
			gdInfo.setHjName_cf(STATUS_WAIT_DEPART);
			gdInfo.setDateS_cf(dateS);
			gdInfo.setState(STATUS_WAIT_ARRIVE_SITE);
			// When the server already reports departure, its planned time cfProTime is kept.
			// Otherwise the deadline is computed from the receive time.
			if (status.equals(STATUS_WAIT_DEPART)) {
				gdInfo.setProTime_cf(cfProTime);
			} else {
				// jdTime is set by the receive or transfer button in this instance; if departure
				// is confirmed without one of them having run here, it is read from the stored
				// receive time. The deadline is the receive time plus cfTime minutes, for example
				// 10:00 plus "30" gives 10:30.
				loadReceiveTime();
				// Date.setMinutes rolls over past the hour and day, e.g. 23:50 plus "30" gives
				// 00:20 on the next day.
				jdTime.setMinutes(jdTime.getMinutes()
						+ Integer.parseInt(cfTime));
				gdInfo.setProTime_cf(formatter.format(jdTime));
			}

			gdInfo.setActualProTime_cf(dateS);
			gdInfo.setIsGps_cf("true");
			// The GPS path fills the GPS pair and empties the LBS pair, and the LBS handler does
			// the reverse. Each stage therefore stores one pair, and isGps tells which.
			gdInfo.setLongti_cf(location.getLongitude() + "");
			gdInfo.setLati_cf(location.getLatitude() + "");
			gdInfo.setLbsLati_cf("");
			gdInfo.setLbsLongti_cf("");
			gdManagerDbHelper.updateGonchengCFInfo(gdInfo, true);

		}

		if (isBeginGPS) {
			try {
				dismissDialog(3);
			} catch (Exception e) {

				e.printStackTrace();
			}

			isBeginGPS = false;

			// 获取手机系统时间，存入数据库
			Date date = new Date();
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String dateS = formatter.format(date);

			String distance = null;

			// 赋值
			gdInfo.setWorkId(workid);
			gdInfo.setRemark_ks("");
			gdInfo.setHjName_ks(STATUS_WAIT_START_WORK);
			gdInfo.setDateS_ks(dateS);
			gdInfo.setIsPc_ks("true");
			gdInfo.setState(STATUS_WAIT_FINISH_WORK);
			try {
				// Distance from this fix to the base. Unparsable base coordinates leave it null,
				// stored as "null".
				distance = CommonMethodsUtil.geo_distance(
						location.getLongitude(), location.getLatitude(),
						Double.parseDouble(baseLongti), Double
								.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
			gdInfo.setIsGps_ks("true");
			gdInfo.setLongti_ks(location.getLongitude() + "");
			gdInfo.setLati_ks(location.getLatitude() + "");
			gdInfo.setLbsLati_ks("");
			gdInfo.setLbsLongti_ks("");
			gdInfo.setRealPc_ks(distance + "");
			gdInfo.setPhotoTime_ks(phototime);
			gdInfo.setPhotoPath_ks(photopath);
			gdManagerDbHelper.updateGonchengKSInfo(gdInfo, true);

		}

		if (isStartGPS) {

			// A latitude of Double.MIN_VALUE is treated as a failed fix, and all three fields show
			// the failure text.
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
				// Rounds to two decimals with HALF_UP for display only, e.g. 31.23456 becomes
				// 31.23.
				BigDecimal b = new BigDecimal(location.getLatitude());

				final double roundedLati = b.setScale(2, BigDecimal.ROUND_HALF_UP)
						.doubleValue();
				b = new BigDecimal(location.getLongitude());
				final double roundedLongti = b.setScale(2, BigDecimal.ROUND_HALF_UP)
						.doubleValue();
				final String lati = roundedLati + "";
				final String longti = roundedLongti + "";
				currentLatitudeTVT.post(new Runnable() {
					@Override
					public void run() {
						// A string in scientific notation (containing "E") is shown as a failure
						// instead of the number.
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
				distanceTV.post(new Runnable() {
					@Override
					public void run() {
						try {
							// The distance is computed from the unrounded coordinates on the UI
							// thread. A parse failure shows the failure text.
							distanceTV
									.setText(CommonMethodsUtil
											.geo_distance(
													location.getLongitude(),
													location.getLatitude(),
													Double
															.parseDouble(baseLongti),
													Double
															.parseDouble(baseLati))
											+ "");
						} catch (Exception e) {
							distanceTV.setText("获取失败");
							e.printStackTrace();
						}
					}
				});
			}

		}

	}

	@Override
	protected void initLongtiLatiLBS(BDLocation location) {
		// Mirrors the GPS handler for an LBS fix, using the isGoto, isBegin and isStart flags and
		// storing the LBS pair instead of the GPS pair.
		super.initLongtiLatiLBS(location);
		if (isGoto) {

			try {
				dismissDialog(3);
			} catch (Exception e) {

				e.printStackTrace();
			}

			isGoto = false;

			// 获取手机系统时间，存入数据库
			Date date = new Date();
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String dateS = formatter.format(date);

			gdInfo.setWorkId(workid);
			gdInfo.setRemark_cf("");
			gdInfo.setHjName_cf(STATUS_WAIT_DEPART);
			gdInfo.setDateS_cf(dateS);
			gdInfo.setState(STATUS_WAIT_ARRIVE_SITE);
			// Of the two departure handlers, only this one sets isZf to "false" on the record.
			gdInfo.setIsZf("false");
			if (status.equals(STATUS_WAIT_DEPART)) {
				gdInfo.setProTime_cf(cfProTime);
			} else {
				// Same rule as the GPS path: jdTime comes from the receive or transfer click or
				// the stored receive time, and cfTime must parse as an integer or the exception
				// leaves this callback early.
				loadReceiveTime();
				jdTime.setMinutes(jdTime.getMinutes()
						+ Integer.parseInt(cfTime));
				gdInfo.setProTime_cf(formatter.format(jdTime));
			}

			gdInfo.setActualProTime_cf(dateS);
			// isGps "false" marks that this stage's coordinates are in the LBS fields.
			gdInfo.setIsGps_cf("false");
			gdInfo.setLongti_cf("");
			gdInfo.setLati_cf("");
			gdInfo.setLbsLati_cf(location.getLatitude() + "");
			gdInfo.setLbsLongti_cf(location.getLongitude() + "");
			gdManagerDbHelper.updateGonchengCFInfo(gdInfo, true);

		}
		if (isBegin) {

			try {
				dismissDialog(3);
			} catch (Exception e) {

				e.printStackTrace();
			}

			isBegin = false;

			// 获取手机系统时间，存入数据库
			Date date = new Date();
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String dateS = formatter.format(date);

			String distance = null;

			// 赋值
			gdInfo.setWorkId(workid);
			gdInfo.setRemark_ks("");
			gdInfo.setHjName_ks(STATUS_WAIT_START_WORK);
			gdInfo.setDateS_ks(dateS);
			gdInfo.setIsPc_ks("true");
			gdInfo.setState(STATUS_WAIT_FINISH_WORK);
			try {
				// Distance from the LBS fix to the base. A parse failure leaves it null, stored as
				// "null".
				distance = CommonMethodsUtil.geo_distance(
						location.getLongitude(), location.getLatitude(),
						Double.parseDouble(baseLongti), Double
								.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
			gdInfo.setIsGps_ks("false");
			gdInfo.setLongti_ks("");
			gdInfo.setLati_ks("");
			gdInfo.setLbsLati_ks(location.getLatitude() + "");
			gdInfo.setLbsLongti_ks(location.getLongitude() + "");
			gdInfo.setRealPc_ks(distance + "");
			gdInfo.setPhotoTime_ks(phototime);
			gdInfo.setPhotoPath_ks(photopath);
			gdManagerDbHelper.updateGonchengKSInfo(gdInfo, true);

		}

		if (isStart) {

			// Same failure test and display as the GPS path.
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
				BigDecimal b = new BigDecimal(location.getLatitude());

				final double roundedLati = b.setScale(2, BigDecimal.ROUND_HALF_UP)
						.doubleValue();
				b = new BigDecimal(location.getLongitude());
				final double roundedLongti = b.setScale(2, BigDecimal.ROUND_HALF_UP)
						.doubleValue();
				final String lati = roundedLati + "";
				final String longti = roundedLongti + "";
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
				distanceTV.post(new Runnable() {
					@Override
					public void run() {
						try {
							distanceTV
									.setText(CommonMethodsUtil
											.geo_distance(
													location.getLongitude(),
													location.getLatitude(),
													Double
															.parseDouble(baseLongti),
													Double
															.parseDouble(baseLati))
											+ "");
						} catch (Exception e) {
							distanceTV.setText("获取失败");
							e.printStackTrace();
						}
					}
				});
			}

		}

	}

	@Override
	public void submitData() {

		// Sends what the stage handlers stored in the database, not the fields currently held in
		// gdInfo.
		GdInfo info = gdManagerDbHelper.inquerySingleGdInfo(workid, worktype,
				zyType, userid);

		// 获取最新状态
		String s = gdManagerDbHelper.inqueryGdStatus(workid, worktype, userid,
				zyType);
		// A non-empty stored status replaces the server status when choosing the payload.
		if (s != null && !"".equals(s)) {
			status = s;
		}

		// Three body shapes follow. Status depart sends depart, begin and complete;
		// STATUS_WAIT_FINISH_WORK sends only complete; any other status sends receive, depart,
		// begin and complete. The begin object also carries the arrival (_dz) fields as arrive*
		// keys and uses the arrival photo time.
		if (status.equals(STATUS_WAIT_DEPART)) {

			// Values are concatenated into single-quoted text, so a null field is sent as 'null'.
			submitStr = "{workId:'" + workid
					+ "',isZf:'false',userId:'"
					+ userid + "',userName:'" + username
					+ "',processInfo:[{remark:'" + info.getRemark_cf()
					+ "',dateS:'" + info.getDateS_cf() + "',hjName:'"
					+ info.getHjName_cf() + "',longti:'"
					+ info.getLongti_cf() + "',lati:'" + info.getLati_cf()
					+ "',isGps:'" + info.getIsGps_cf() + "',lbsLongti:'"
					+ info.getLbsLongti_cf() + "',lbsLati:'"
					+ info.getLbsLati_cf() + "',actualProTime:'"
					+ info.getActualProTime_cf() + "',proTime:'"
					+ info.getProTime_cf() + "'},"

					+ "{remark:'" + info.getRemark_ks() + "',dateS:'"
					+ info.getDateS_ks() + "',hjName:'" + info.getHjName_ks()
					+ "',longti:'" + info.getLongti_ks() + "',lati:'"
					+ info.getLati_ks() + "',isPc:'" + info.getIsPc_ks()
					+ "',realPc:'" + info.getRealPc_ks() + "',isGps:'"
					+ info.getIsGps_ks() + "',lbsLongti:'"
					+ info.getLbsLongti_ks() + "',lbsLati:'"
					+ info.getLbsLati_ks() + "',photoTime:'"
					+ info.getPhotoTime_dz() + "',arriveTime:'"
					+ info.getDateS_dz() + "',arriveLongti:'"
					+ info.getLongti_dz() + "',arriveLati:'"
					+ info.getLati_dz() + "',arriveLbsLongti:'"
					+ info.getLbsLongti_dz() + "',arriveLbsLati:'"
					+ info.getLbsLati_dz() + "',isArriveGps:'"
					+ info.getIsGps_dz() + "'},"

					+ "{remark:'" + info.getRemark_wc() + "',dateS:'"
					+ info.getDateS_wc() + "',hjName:'" + info.getHjName_wc()
					+ "',attachName:'" + info.getAttachName_wc()
					+ "',longti:'" + info.getLongti_wc() + "',lati:'"
					+ info.getLati_wc() + "',isGps:'" + info.getIsGps_wc()
					+ "',lbsLongti:'" + info.getLbsLongti_wc()
					+ "',lbsLati:'" + info.getLbsLati_wc() + "',photoTime:'"
					+ info.getPhotoTime_wc() + "',lbsTime:'"
					+ info.getLbsTime_wc() + "',isPc:'" + info.getIsPc_wc()
					+ "',realPc:'" + info.getRealPc_wc() + "'}]}";

		} else if (status.equals(STATUS_WAIT_FINISH_WORK)) {

			submitStr = "{workId:'" + workid
					+ "',isZf:'false',userId:'"
					+ userid + "',userName:'" + username
					+ "',processInfo:[{remark:'" + info.getRemark_wc()
					+ "',dateS:'" + info.getDateS_wc() + "',hjName:'"
					+ info.getHjName_wc() + "',attachName:'"
					+ info.getAttachName_wc() + "',longti:'"
					+ info.getLongti_wc() + "',lati:'" + info.getLati_wc()
					+ "',isGps:'" + info.getIsGps_wc() + "',lbsLongti:'"
					+ info.getLbsLongti_wc() + "',lbsLati:'"
					+ info.getLbsLati_wc() + "',photoTime:'"
					+ info.getPhotoTime_wc() + "',lbsTime:'"
					+ info.getLbsTime_wc() + "',isPc:'" + info.getIsPc_wc()
					+ "',realPc:'" + info.getRealPc_wc() + "'}]}";
		} else {
			submitStr = "{workId:'" + workid
					+ "',isZf:'false',userId:'"
					+ userid + "',userName:'" + username
					+ "',processInfo:[{remark:'" + info.getRemark_jd()
					+ "',dateS:'" + info.getDateS_jd() + "',hjName:'"
					+ info.getHjName_jd() + "',"
					+ "actualProTime:'" + info.getActualProTime_jd()
					+ "',proTime:'" + info.getProTime_jd() + "'},"

					+ "{remark:'" + info.getRemark_cf() + "',dateS:'"
					+ info.getDateS_cf() + "',hjName:'" + info.getHjName_cf()
					+ "',longti:'" + info.getLongti_cf() + "',lati:'"
					+ info.getLati_cf() + "',isGps:'" + info.getIsGps_cf()
					+ "',lbsLongti:'" + info.getLbsLongti_cf()
					+ "',lbsLati:'" + info.getLbsLati_cf() + "',"
					+ "actualProTime:'" + info.getActualProTime_cf()
					+ "',proTime:'" + info.getProTime_cf() + "'},"

					+ "{remark:'" + info.getRemark_ks() + "',dateS:'"
					+ info.getDateS_ks() + "',hjName:'" + info.getHjName_ks()
					+ "',longti:'" + info.getLongti_ks() + "',lati:'"
					+ info.getLati_ks() + "',isPc:'" + info.getIsPc_ks()
					+ "',realPc:'" + info.getRealPc_ks() + "',isGps:'"
					+ info.getIsGps_ks() + "',lbsLongti:'"
					+ info.getLbsLongti_ks() + "',lbsLati:'"
					+ info.getLbsLati_ks() + "',photoTime:'"
					+ info.getPhotoTime_dz() + "',arriveTime:'"
					+ info.getDateS_dz() + "',arriveLongti:'"
					+ info.getLongti_dz() + "',arriveLati:'"
					+ info.getLati_dz() + "',arriveLbsLongti:'"
					+ info.getLbsLongti_dz() + "',arriveLbsLati:'"
					+ info.getLbsLati_dz() + "',isArriveGps:'"
					+ info.getIsGps_dz() + "'},"

					+ "{remark:'" + info.getRemark_wc() + "',dateS:'"
					+ info.getDateS_wc() + "',hjName:'" + info.getHjName_wc()
					+ "',attachName:'" + info.getAttachName_wc()
					+ "',longti:'" + info.getLongti_wc() + "',lati:'"
					+ info.getLati_wc() + "',isGps:'" + info.getIsGps_wc()
					+ "',lbsLongti:'" + info.getLbsLongti_wc()
					+ "',lbsLati:'" + info.getLbsLati_wc() + "',photoTime:'"
					+ info.getPhotoTime_wc() + "',lbsTime:'"
					+ info.getLbsTime_wc() + "',isPc:'" + info.getIsPc_wc()
					+ "',realPc:'" + info.getRealPc_wc() + "'}]}";
		}
		// Dialog 4 stays up until onPostExecute dismisses it.
		showDialog(4);
		new AsyncTask<Void, Void, HttpResponse>() {

			@Override
			protected HttpResponse doInBackground(Void... params) {
				// getServerPath must return host:port. The two parts fill %1$s and %2$s of paths.
				String[] sp = ConfigUtils.getInstances().getServerPath(
						SuigongDetailActivity.this).split(":");
				// The formatted URL is stored back into paths. With no placeholders left, later
				// formats leave it unchanged.
				paths = String.format(paths, sp[0], sp[1]);

				// Posts the body together with the arrival photo, the completion photo and the
				// completion attachment paths under the part names file, photoStart and photoEnd.
				HttpResponse response = NewNetUtil.postHjStr(
						SuigongDetailActivity.this, paths, submitStr, info
								.getPhotoPath_dz(), info.getPhotoPath_wc(),
						info.getAttachPath_wc(), "file", "photoStart",
						"photoEnd");

				return response;
			}

			@Override
			protected void onPostExecute(HttpResponse result) {

				try {
					dismissDialog(4);
				} catch (Exception e) {

					e.printStackTrace();
				}

				// A null response or any non-200 code shows an error and closes the screen without
				// marking the record submitted.
				if (result == null
						|| result.getStatusLine().getStatusCode() != 200) {
					Toast.makeText(SuigongDetailActivity.this, "网络或服务器异常!",
							Toast.LENGTH_SHORT).show();
					finish();
				} else {
					try {
						String responseText = EntityUtils.toString(result
								.getEntity());

						System.out.println(responseText);
						// Only a body equal to "success", ignoring case, marks the local record as
						// submitted.
						if ("success".equalsIgnoreCase(responseText)) {
							gdManagerDbHelper.updateGdInfoIsSubmitSuccess(
									workid, worktype, zyType, userid);

							Date date = new Date();
							DateFormat df1 = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss");
							df1.format(date);

							Toast.makeText(SuigongDetailActivity.this, "提交成功！",
									Toast.LENGTH_LONG).show();
							finish();
						} else {
							Toast.makeText(SuigongDetailActivity.this,
									"提交失败，服务器异常，请与管理员联系!", Toast.LENGTH_LONG).show();
							finish();
						}

					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						// On a read error, pd1Handler is sent message 0 and the screen closes.
						pd1Handler.sendEmptyMessage(0);
						finish();
						e.printStackTrace();
					}
				}
			}
		}.execute();

	}

	/*
	 * 环节数据变更时提交已有的各环节信息
	 */
	@Override
	public void submitDataHJ() {

		// A local builder, separate from the field of the same name.
		StringBuilder sbSubmitStr = new StringBuilder();

		GdInfo info = gdManagerDbHelper.inquerySingleGdInfo(workid, worktype,
				zyType, userid);

		sbSubmitStr.append("{workId:'" + workid + "',isZf:'false',userId:'"
				+ userid + "',userName:'" + username
				+ "',processInfo:[");

		// A stage is included only when its hjName is non-null, not the text "null" and not empty.
		// Stages are appended in the order receive, depart, begin, complete.
		if (info.getHjName_jd() != null
				&& !"null".equalsIgnoreCase(info.getHjName_jd())
				&& !"".equalsIgnoreCase(info.getHjName_jd())) {

			sbSubmitStr.append("{remark:'" + info.getRemark_jd()
					+ "',dateS:'" + info.getDateS_jd() + "',hjName:'"
					+ info.getHjName_jd() + "'," + "actualProTime:'"
					+ info.getActualProTime_jd() + "',proTime:'"
					+ info.getProTime_jd() + "'},");
		}

		if (info.getHjName_cf() != null
				&& !"null".equalsIgnoreCase(info.getHjName_cf())
				&& !"".equalsIgnoreCase(info.getHjName_cf())) {
			sbSubmitStr.append("{remark:'" + info.getRemark_cf()
					+ "',dateS:'" + info.getDateS_cf() + "',hjName:'"
					+ info.getHjName_cf() + "',longti:'" + info.getLongti_cf()
					+ "',lati:'" + info.getLati_cf() + "',isGps:'"
					+ info.getIsGps_cf() + "',lbsLongti:'"
					+ info.getLbsLongti_cf() + "',lbsLati:'"
					+ info.getLbsLati_cf() + "'," + "actualProTime:'"
					+ info.getActualProTime_cf() + "',proTime:'"
					+ info.getProTime_cf() + "'},");
		}

		if (info.getHjName_ks() != null
				&& !"null".equalsIgnoreCase(info.getHjName_ks())
				&& !"".equalsIgnoreCase(info.getHjName_ks())) {
			sbSubmitStr.append("{remark:'" + info.getRemark_ks()
					+ "',dateS:'" + info.getDateS_ks() + "',hjName:'"
					+ info.getHjName_ks() + "',longti:'" + info.getLongti_ks()
					+ "',lati:'" + info.getLati_ks() + "',isPc:'"
					+ info.getIsPc_ks() + "',realPc:'" + info.getRealPc_ks()
					+ "',isGps:'" + info.getIsGps_ks() + "',lbsLongti:'"
					+ info.getLbsLongti_ks() + "',lbsLati:'"
					+ info.getLbsLati_ks() + "',photoTime:'"
					+ info.getPhotoTime_dz() + "',arriveTime:'"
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
			// The completion object is appended without a trailing comma, because it is always
			// last when present.
			sbSubmitStr.append("{remark:'" + info.getRemark_wc()
					+ "',dateS:'" + info.getDateS_wc() + "',hjName:'"
					+ info.getHjName_wc() + "',attachName:'"
					+ info.getAttachName_wc() + "',longti:'"
					+ info.getLongti_wc() + "',lati:'" + info.getLati_wc()
					+ "',isGps:'" + info.getIsGps_wc() + "',lbsLongti:'"
					+ info.getLbsLongti_wc() + "',lbsLati:'"
					+ info.getLbsLati_wc() + "',photoTime:'"
					+ info.getPhotoTime_wc() + "',lbsTime:'"
					+ info.getLbsTime_wc() + "',isPc:'" + info.getIsPc_wc()
					+ "'}");
		}
		// 去掉末尾多余的逗号
		int index = sbSubmitStr.lastIndexOf(",");

		// Removes the comma only when it is the last character. E.g. with only receive and depart
		// recorded, the text ends "}," and becomes "}" before "]}" is added.
		if (index != -1 && index == sbSubmitStr.length() - 1) {
			sbSubmitStr.delete(index, index + 1);
		}

		sbSubmitStr.append("]}");
		submitStr = sbSubmitStr.toString();

		showDialog(4);
		new AsyncTask<Void, Void, HttpResponse>() {

			@Override
			protected HttpResponse doInBackground(Void... params) {
				String[] sp = ConfigUtils.getInstances().getServerPath(
						SuigongDetailActivity.this).split(":");
				// Uses the same in-place URL formatting as submitData.
				paths = String.format(paths, sp[0], sp[1]);

				HttpResponse response = NewNetUtil.postHjStr(
						SuigongDetailActivity.this, paths, submitStr, info
								.getPhotoPath_dz(), info.getPhotoPath_wc(),
						info.getAttachPath_wc(), "file", "photoStart",
						"photoEnd");

				return response;
			}

			@Override
			protected void onPostExecute(HttpResponse result) {

				try {
					dismissDialog(4);
				} catch (Exception e) {

					e.printStackTrace();
				}

				// Unlike submitData, every outcome only shows a toast. The screen stays open and
				// the record is not marked submitted.
				if (result == null
						|| result.getStatusLine().getStatusCode() != 200) {
					Toast.makeText(SuigongDetailActivity.this, "网络或服务器异常!",
							Toast.LENGTH_SHORT).show();
				} else {
					try {
						String responseText = EntityUtils.toString(result
								.getEntity());

						System.out.println(responseText);
						if ("success".equalsIgnoreCase(responseText)) {

							Toast.makeText(SuigongDetailActivity.this, "提交成功！",
									Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(SuigongDetailActivity.this,
									"提交失败，服务器异常，请与管理员联系!", Toast.LENGTH_LONG).show();
						}
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						pd1Handler.sendEmptyMessage(0);
						e.printStackTrace();
					}
				}
			}
		}.execute();

	}

	/**
	 * Every notification on jzUri runs submitDataHJ, whatever selfChange says. onChange is
	 * delivered through the main-thread Handler passed in onCreate.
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
