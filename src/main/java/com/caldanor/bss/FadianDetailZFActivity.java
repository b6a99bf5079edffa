/*
 * Shows one generator-run work order and moves it through its steps: receive, depart, arrive,
 * start, pause or resume, and complete. onCreate parses the JSON detail passed in the Intent,
 * caches the order and oil-engine rows through GdManagerDbHelper, and enables the buttons that fit
 * the server status and the locally stored state. Each step handler fills the shared GdInfo and
 * writes it to the database; the location callbacks and onActivityResult finish the steps that
 * need a position fix or another screen. The preference keys "isFadian"+workid and "dateS"+workid
 * track whether generation is running and when it last started, and their elapsed times add into
 * fadianTime. A ContentObserver on zfUri resends the recorded steps after each change, and
 * completion posts the whole order and closes the screen.
 */
package com.caldanor.bss;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.caldanor.bss.common.OilMacKeyValue;
import com.caldanor.bss.common.XunjianDetailKeyValue;
import com.caldanor.bss.controlList.FadianListDetailInfo;
import com.caldanor.bss.gdmanager.bean.GdInfo;
import com.caldanor.bss.gdmanager.db.GdManagerDbHelper;
import com.caldanor.bss.networkUtil.NewNetUtil;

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
 * 发电工单详情
 * 
 */
public class FadianDetailZFActivity extends DaiweiBaseWindow {
	/**
	 * Order id from the "gdID" extra. It suffixes both preference keys and, with worktype, userid
	 * and zyType, selects this order's database row.
	 */
	private String workid;
	private String worktype;
	private String workname;
	private Button allbackBtn;
	private Button allquitBtn;
	private TextView alltitleTv;
	/**
	 * Raw JSON from the "detailStr" extra. onCreate parses it, and it is also forwarded unchanged
	 * to the arrival, completion and transfer screens.
	 */
	private String detailStr;
	private FadianListDetailInfo fadianListDetailInfo;
	/**
	 * Site coordinates from the parsed detail, kept as text. They are parsed with
	 * Double.parseDouble each time a distance is computed; a non-numeric value leaves that
	 * distance null.
	 */
	private String baseLongti;
	private String baseLati;
	/**
	 * Filled from the database in onCreate and compared with the server status to choose the
	 * enabled buttons, so a step recorded on the phone but not yet reflected by the server still
	 * counts.
	 */
	private String state;// 当前环节状态
	private String photopath;
	private String phototime;
	/**
	 * The in-memory record for this order. Each step handler sets its own step's fields and the
	 * next state before handing the record to the matching updateGoncheng…Info call.
	 */
	private GdInfo gdInfo;
	private GdManagerDbHelper gdManagerDbHelper;
	private GDDbserverForDB gDDbserverForDB;
	private LinkedList<OilMacKeyValue> oilMacList;
	private String submitStr;
	/**
	 * Opened in initData on the private file "itcast". It must be open before onCreate's resume
	 * branches or any pause, start or complete handler reads the per-order keys.
	 */
	private SharedPreferences sharedPreferences;

	/**
	 * Labels compared against the server status and the stored state. They must match those
	 * strings exactly, including the ASCII parentheses in the two receive labels.
	 */
	private static final String WAIT_RECEIVE_STATION_LEADER = "待接单(维护站负责人)";
	private static final String PAUSED = "已暂停";
	private static final String WAIT_RECEIVE_MAINTAINER = "待接单(维护员)";
	private static final String WAIT_DEPART = "待出发";
	private static final String WAIT_ARRIVE = "待到达";
	private static final String GENERATING = "正在发电";
	private static final String WAIT_CONFIRM_DURATION = "待确认时长";
	private static final String WAIT_REVIEW_EDIT = "待审核修改";
	/**
	 * Accumulated generation time in milliseconds, the unit diffDateTime returns. Because it is
	 * static, every instance of this activity in the process shares one value, and onCreate
	 * overwrites it from the server's fdTime.
	 */
	private static long fadianTime = 0;// 发电时间
	/**
	 * True while generation is running on this screen. It is mirrored to "isFadian"+workid, so a
	 * reopened screen or saveMyBitmap2 can tell whether an interval is still open.
	 */
	private boolean isFadian = false;
	/**
	 * Defaults to "zf", but initData replaces it with the "zyType" extra, which is null when that
	 * extra is absent.
	 */
	private String zyType = "zf";
	private StringBuilder sbSubmitStr = new StringBuilder();

	/**
	 * Created on the main thread, so handleMessage runs there and can show toasts. It receives
	 * only the pause or resume reply, posted with what -1 by the network thread.
	 */
	private Handler fdHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				try {
					// dismissDialog throws when dialog 6 was never shown, so the call is guarded
					// to keep the reply from crashing the screen.
					dismissDialog(6);
				} catch (Exception e) {
					e.printStackTrace();
				}
				String result = (String) msg.obj;
				// The reply string picks the toast: "success", "offline" and "fail" each have
				// their own message, and anything else, including a null reply, falls to the last
				// one.
				if ("success".equals(result)) {
					Toast.makeText(FadianDetailZFActivity.this, "状态修改成功！",
							Toast.LENGTH_LONG).show();
				} else if ("offline".equals(result)) {
					Toast.makeText(FadianDetailZFActivity.this, "离线处理中！",
							Toast.LENGTH_LONG).show();
				} else if ("fail".equals(result)) {
					Toast.makeText(FadianDetailZFActivity.this,
							"服务器异常，请与管理员联系！", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(FadianDetailZFActivity.this,
							"通知服务器状态修改失败，手机端离线处理！", Toast.LENGTH_LONG).show();
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onDestroy() {
		// The observer is removed before the helper is closed, so no later change notification can
		// reach submitDataHJ while the database is closed.
		if (gDDbserverForDB != null) {
			getContentResolver().unregisterContentObserver(gDDbserverForDB);
		}
		gdManagerDbHelper.close();
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set before any other setup, so it is already in place when initData, the layout and the
		// buttons are created.
		isZyGd = "zffd";

		// 注册 观察者
		gDDbserverForDB = new GDDbserverForDB(new Handler());
		getContentResolver()
				.registerContentObserver(CommonObserverContentURI.zfUri, false, gDDbserverForDB);

		// Must run before parsing and before any database or preference use below, because it
		// opens the helper and reads workid, worktype and zyType from the Intent.
		initData();
		
		mainLayout = createMainLayout();
		setContentView(mainLayout);

		allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv, "工单详情", true);
		allbackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		Type typelist = new TypeToken<FadianListDetailInfo>() {
		}.getType();
		Gson gson = new Gson();
		// A parse failure leaves fadianListDetailInfo null. The next block then throws at its
		// first getter and skips every assignment, the oil cache and addWindow, and that exception
		// is only logged.
		try {
			fadianListDetailInfo = gson.fromJson(detailStr,
					typelist);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		try {
			LinkedList<XunjianDetailKeyValue> listDetail = fadianListDetailInfo
					.getDetaillist();
			status = fadianListDetailInfo.getState();
			baseLongti = fadianListDetailInfo.getBaseLongti();
			baseLati = fadianListDetailInfo.getBaseLati();
			workname = fadianListDetailInfo.getWorkName();
			jdProTime = fadianListDetailInfo.getJdProTime();
			cfProTime = fadianListDetailInfo.getCfProTime();
			cfTime = fadianListDetailInfo.getCfTime();
			// A missing or non-numeric fdTime resets the duration to 0 and warns the user. For
			// example, "1800000" gives thirty minutes in the millisecond unit diffDateTime also
			// uses.
			try {
				fadianTime = Long.parseLong(fadianListDetailInfo.getFdTime());
			} catch (Exception e) {
				fadianTime = 0;
				Toast.makeText(FadianDetailZFActivity.this, "服务器返回发电时长有误！",
						Toast.LENGTH_LONG).show();
			}
			oilMacList = fadianListDetailInfo.getOilMacList();
			// Caches the order's oil engines locally before any step runs.
			gdManagerDbHelper.insertOilInfo(oilMacList);
			// workid, worktype, userid and zyType are the keys the later update calls use to find
			// this order's row.
			gdInfo = new GdInfo();
			gdInfo.setWorkId(workid);
			gdInfo.setWorkType(worktype);
			gdInfo.setWorkName(workname);
			gdInfo.setStatus(status);
			gdInfo.setUserId(userid);
			gdInfo.setUserName(username);
			gdInfo.setProTime_jd(jdProTime);
			gdInfo.setProTime_cf(cfProTime);
			gdInfo.setZyType(zyType);
			addWindow(listDetail, false, workid, "到站", "开始发电", "暂停发电",
					"完成发电", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		initConrollerListiner();

		// Example: server status 待出发 with local state 待到达 means departure was already recorded on
		// the phone, so only the arrive button is enabled.
		state = gdManagerDbHelper.inqueryGdState(workid, worktype, userid, zyType);
		// A null status, for example when the detail failed to parse, falls through to the last branch.
		if ("待确认所属".equals(status)) {// 待确认所属
			initFrameClickble(true, false, false, false, false, false, false,
					true, false);
		} else if (WAIT_RECEIVE_STATION_LEADER.equals(status)) {// 待接单（维护站负责人）
			if (WAIT_DEPART.equals(state)) {// 待出发
				initFrameClickble(false, false, true, false, false, false,
						false, true, false);
			} else if (WAIT_ARRIVE.equals(state)) {// 待到达
				initFrameClickble(false, false, false, true, false, false,
						false, true, false);
			} else if (GENERATING.equals(state) || PAUSED.equals(state)) {// 正在发电
				initFrameClickble(false, false, false, false, true, false,
						false, true, false);
			} else if (WAIT_CONFIRM_DURATION.equals(state)) {// 待确认时长
				initFrameClickble(false, false, false, false, false, true, true,
						true, false);
			} else if (WAIT_REVIEW_EDIT.equals(state)) {// 待审核修改
				initFrameClickble(false, false, false, false, false, false,
						false, true, false);
			} else {
				initFrameClickble(false, true, false, false, false, false,
						false, true, true);
			}
		} else if (WAIT_RECEIVE_MAINTAINER.equals(status)) {// 待接单（维护员）
			if (WAIT_DEPART.equals(state)) {// 待出发
				initFrameClickble(false, false, true, false, false, false,
						false, true, false);
			} else if (WAIT_ARRIVE.equals(state)) {// 待到达
				initFrameClickble(false, false, false, true, false, false,
						false, true, false);
			} else if (GENERATING.equals(state) || PAUSED.equals(state)) {// 正在发电
				initFrameClickble(false, false, false, false, true, false,
						false, true, false);
			} else if (WAIT_CONFIRM_DURATION.equals(state)) {// 待确认时长
				initFrameClickble(false, false, false, false, false, true, true,
						true, false);
			} else if (WAIT_REVIEW_EDIT.equals(state)) {// 待审核修改
				initFrameClickble(false, false, false, false, false, false,
						false, true, false);
			} else {
				initFrameClickble(false, true, false, false, false, false,
						false, true, false);
			}
		} else if (WAIT_DEPART.equals(status)) {// 待出发
			if (WAIT_ARRIVE.equals(state)) {// 待到达
				initFrameClickble(false, false, false, true, false, false,
						false, true, false);
			} else if (GENERATING.equals(state) || PAUSED.equals(state)) {// 正在发电
				initFrameClickble(false, false, false, false, true, false,
						false, true, false);
			} else if (WAIT_CONFIRM_DURATION.equals(state)) {// 待确认时长
				initFrameClickble(false, false, false, false, false, true, true,
						true, false);
			} else if (WAIT_REVIEW_EDIT.equals(state)) {// 待审核修改
				initFrameClickble(false, false, false, false, false, false,
						false, true, false);
			} else {
				initFrameClickble(false, false, true, false, false, false,
						false, true, false);
			}
		} else if (WAIT_ARRIVE.equals(status)) {// 待到达
			if (GENERATING.equals(state) || PAUSED.equals(state)) {// 正在发电
				initFrameClickble(false, false, false, false, true, false,
						false, true, false);
			} else if (WAIT_CONFIRM_DURATION.equals(state)) {// 待确认时长
				initFrameClickble(false, false, false, false, false, true, true,
						true, false);
			} else if (WAIT_REVIEW_EDIT.equals(state)) {// 待审核修改
				initFrameClickble(false, false, false, false, false, false,
						false, true, false);
			} else {
				initFrameClickble(false, false, false, true, false, false,
						false, true, false);
			}
		} else if (GENERATING.equals(status) || PAUSED.equals(status)) {// 正在发电
			// When resuming a running order, the button label and the persisted isFadian flag are
			// restored. A running order keeps a stored running start in "dateS"+workid, and otherwise
			// sets it to now.
			if (WAIT_CONFIRM_DURATION.equals(state)) {// 待确认时长
				if (PAUSED.equals(status)) {
					pauseAndRestoreBtn.setText("恢复发电");
					isFadian = false;
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putBoolean("isFadian"+workid, isFadian);
					editor.commit();
				} else {
					isFadian = true;
					Date date = new Date();
					SimpleDateFormat format = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					// The stored start is reused only when the flag says generation was already
					// running, so reopening the screen keeps the open interval. Otherwise the
					// start becomes now. Example: flag true with stored "…10:00:00" keeps
					// 10:00:00.
					String dateS = sharedPreferences.getBoolean("isFadian"+workid, false) ? sharedPreferences.getString("dateS"+workid, format.format(date)) : format.format(date);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("dateS"+workid, dateS);
					editor.putBoolean("isFadian"+workid, isFadian);
					editor.commit();
					pauseAndRestoreBtn.setText("暂停发电");
				}
				initFrameClickble(false, false, false, false, false, true, true,
						true, false);
			} else if (WAIT_REVIEW_EDIT.equals(state)) {// 待审核修改
				initFrameClickble(false, false, false, false, false, false,
						false, true, false);
			} else if (state == null && PAUSED.equals(status)) {
				if (PAUSED.equals(status)) {
					pauseAndRestoreBtn.setText("恢复发电");
					isFadian = false;
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putBoolean("isFadian"+workid, isFadian);
					editor.commit();
				} else {
					isFadian = true;
					Date date = new Date();
					SimpleDateFormat format = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					String dateS = sharedPreferences.getBoolean("isFadian"+workid, false) ? sharedPreferences.getString("dateS"+workid, format.format(date)) : format.format(date);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("dateS"+workid, dateS);
					editor.putBoolean("isFadian"+workid, isFadian);
					editor.commit();
					pauseAndRestoreBtn.setText("暂停发电");
				}
				initFrameClickble(false, false, false, false, false, true, true,
						true, false);
			} else {
				if (PAUSED.equals(status)) {
					pauseAndRestoreBtn.setText("恢复发电");
					isFadian = false;
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putBoolean("isFadian"+workid, isFadian);
					editor.commit();
				} else {
					isFadian = true;
					Date date = new Date();
					SimpleDateFormat format = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					String dateS = sharedPreferences.getBoolean("isFadian"+workid, false) ? sharedPreferences.getString("dateS"+workid, format.format(date)) : format.format(date);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("dateS"+workid, dateS);
					editor.putBoolean("isFadian"+workid, isFadian);
					editor.commit();
					pauseAndRestoreBtn.setText("暂停发电");
				}
				initFrameClickble(false, false, false, false, false, true, true,
						true, false);
			}
		} else if (WAIT_CONFIRM_DURATION.equals(status)) {// 待确认时长
			if (WAIT_REVIEW_EDIT.equals(state)) {// 待审核修改
				initFrameClickble(false, false, false, false, false, false,
						false, true, false);
			} else {
				initFrameClickble(false, false, false, false, false, true, true,
						true, false);
			}
		} else {
			// Reached for any unmatched status, including null, and leaves every action button
			// disabled.
			initFrameClickble(false, false, false, false, false, false, false,
					true, false);
		}
		declareVar.setStrState(status);
	}

	public void initData() {
		// Opens the preferences and the database helper that onDestroy closes. Nothing else in the
		// class opens them, so this must run first.
		sharedPreferences = getSharedPreferences("itcast", MODE_PRIVATE);
		detailStr = getIntent().getStringExtra("detailStr");
		workid = getIntent().getStringExtra("gdID");
		worktype = getIntent().getStringExtra("worktype");
		zyType = getIntent().getStringExtra("zyType");
		workname = getIntent().getStringExtra("workname");
		gdManagerDbHelper = new GdManagerDbHelper(this);
		gdManagerDbHelper.open();
	}

	@Override
	protected void verifySuccess() {
		initFrameClickble(false, true, false, false, false, false, false, true,
				true);
	}

	@Override
	protected void verifyFail() {
		initFrameClickble(true, false, false, false, false, false, false, true,
				false);
	}

	/**
	 * 
	 * 描述：初始化控件点击事件
	 * 
	 * @param isVerify
	 *            按钮确认所属点击事件
	 * @param isReceive
	 *            按钮接单是否可点
	 * @param isGoto
	 *            按钮出发是否可点
	 * @param isArrive
	 *            按钮到站是否可点
	 * @param isBegin
	 *            按钮发电是否可点
	 * @param isPauseAndRestore
	 *            按钮暂停是否可点
	 * @param isComplete
	 *            按钮完成是否可点
	 * @param isBack
	 *            未使用
	 * @param isZhuanpai
	 *            按钮转派是否可点
	 */
	private void initFrameClickble(boolean isVerify, boolean isReceive,
			boolean isGoto, boolean isArrive, boolean isBegin,
			boolean isPauseAndRestore, boolean isComplete, boolean isBack,
			boolean isZhuanpai) {
		// Each button gets the same flag for both enabled and clickable. isBack is accepted but
		// applied to no button.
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
		pauseAndRestoreBtn.setClickable(isPauseAndRestore);
		pauseAndRestoreBtn.setEnabled(isPauseAndRestore);
		completeBtn.setClickable(isComplete);
		completeBtn.setEnabled(isComplete);
		zhuanpaiBtn.setClickable(isZhuanpai);
		zhuanpaiBtn.setEnabled(isZhuanpai);
	}

	/**
	 * 
	 * 描述：设置每个按钮的点击情况
	 */
	private void initConrollerListiner() {
		receiveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Receiving moves the order on to departure: only the depart button is enabled.
				initFrameClickble(false, false, true, false, false, false,
						false, true, false);// 下一步，出发按钮可用

				Date date = new Date();
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				gdInfo.setRemark_jd("");
				gdInfo.setDateS_jd(CommonMethodsUtil.getCurrentTime());
				if (status != null && status.equals("待接单(维护站负责人)")) {
					gdInfo.setHjName_jd("待接单(维护站负责人)");
				} else {
					gdInfo.setHjName_jd("待接单(维护员)");
				}
				gdInfo.setState("待出发");
				gdInfo.setActualProTime_jd(CommonMethodsUtil.getCurrentTime());
				gdInfo.setProTime_jd(jdProTime);
				try {
					// The departure deadline is now plus cfTime minutes, and Date normalises
					// overflowing minutes. Example: at 10:50:00 with cfTime "30" the deadline is
					// 11:20:00. A null or non-numeric cfTime throws NumberFormatException, which
					// leaves the deadline at now.
					date.setMinutes(date.getMinutes() + Integer.parseInt(cfTime));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				gdInfo.setProTime_cf(format.format(date));
				gdManagerDbHelper.updateGonchengJDInfo(gdInfo, true);
			}
		});
		zhuanpaiBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Hands the transfer screen the order identity, its detail JSON and the current
				// time formatted as zpTime.
				Intent intent = new Intent(FadianDetailZFActivity.this,
						FadianZhuanpaiZFActivity.class);
				Date date = new Date();
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String zpTime = format.format(date);
				intent.putExtra("jdProTime", jdProTime);
				intent.putExtra("zpTime", zpTime);
				intent.putExtra("workid", workid);
				intent.putExtra("worktype", worktype);
				intent.putExtra("detailStr", detailStr);
				startActivity(intent);
			}
		});
		gotoBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The departure step is finished by whichever location callback sees its flag.
				// Dialog 3 stays up until that callback dismisses it.
				isFirstGPS = true;
				isGotoGPS = true;
				toggleGPSLBSTask(false, true, false, false, false);
				initFrameClickble(false, false, false, true, false, false,
						false, true, false);
				showDialog(3);
			}
		});
		arriveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Request code 100 routes the arrival result to saveMyBitmap in onActivityResult.
				Intent intent = new Intent(FadianDetailZFActivity.this,
						FadianArriveEngineRoom.class);
				intent.putExtra("detailStr", detailStr);
				intent.putExtra("huanJie", "arrive");
				intent.putExtra("source", zyType);
				startActivityForResult(intent, 100);
			}
		});
		beginBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isFirstGPS = true;
				// isFadian is set before the position fix, so the start callback stores true under
				// "isFadian"+workid together with the new start time.
				isFadian = true;
				isBeginGPS = true;
				toggleGPSLBSTask(false, false, false, true, false);
				initFrameClickble(false, false, false, false, false, true,
						true, true, false);
				showDialog(3);
			}
		});
		pauseAndRestoreBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Rapid repeat taps are ignored so that one pause cannot be counted twice.
				if (!CommonMethodsUtil.isFastDoubleClick()) {
					isFirstGPS = true;
					toggleGPSLBSTask(false, false, false, false, false);
					String dateS;
					if (isFadian) {
						pauseAndRestoreBtn.setText("恢复发电");
						isFadian = false;
						Date date = new Date();
						SimpleDateFormat format = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						String dateS1 = format.format(date);
						// "dateS"+workid marks when this order's generation last started or resumed.
						// It is written by the begin-location callbacks, by onCreate when the status
						// is generating, and by the resume branch below.
						dateS = sharedPreferences.getString("dateS"+workid, dateS1);
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putBoolean("isFadian"+workid, isFadian);
						editor.commit();
						// A non-zero duration stored in the database takes precedence over the
						// in-memory value, so time saved by an earlier screen is kept. Example:
						// stored 600000, start 10:00:00, pause at 10:20:00 gives 600000 + 1200000
						// = 1800000.
						long t = gdManagerDbHelper.inqueryGdFadianTime(workid,
								worktype, userid, zyType);
						if (0L != t) {
							fadianTime = t;
						}
						fadianTime = fadianTime
								+ diffDateTime(dateS, dateS1);
						gdManagerDbHelper.updateGdFadianTime(workid,
								fadianTime, worktype, userid, zyType);
					} else {
						isFadian = true;
						Date date = new Date();
						SimpleDateFormat format = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						String dateS1 = format.format(date);
						SharedPreferences.Editor editor = sharedPreferences.edit();
						// Resuming adds no time. It only records now as the new start, which the
						// next pause or saveMyBitmap2 measures from.
						editor.putString("dateS"+workid, dateS1);
						editor.putBoolean("isFadian"+workid, isFadian);
						editor.commit();
						long t = gdManagerDbHelper.inqueryGdFadianTime(workid,
								worktype, userid, zyType);
						if (0L != t) {
							fadianTime = t;
						}
						pauseAndRestoreBtn.setText("暂停发电");
					}
					Date date = new Date();
					SimpleDateFormat format = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					dateS = format.format(date);
					// This payload carries the accumulated duration after the pause or resume has
					// been applied. oper is taken after the toggle: "recover" when generation has
					// just resumed, "pause" when it has just stopped.
					final String submitStr = "{fdTime:'" + fadianTime
							+ "',gdId:'" + workid + "',oper:'" + (isFadian ? "recover" : "pause")
							+ "',userId:'" + userid + "',dealTime:'" + dateS
							+ "'}";
					showDialog(6);
					// 开始网络请求
					new Thread(new Runnable() {
						@Override
						public void run() {
							// The configured server path is expected as host:port. Its two parts
							// fill the URL template's host and port.
							String[] sp = ConfigUtils.getInstances()
									.getServerPath(FadianDetailZFActivity.this)
									.split(":");
							String paths = "http://%1$s:%2$s/NetMaintain/rcwElectricityController/dealStopOrRecover/";
							paths = String
									.format(paths, sp[0], sp[1]);

							String result = NewNetUtil.post(FadianDetailZFActivity.this,
									paths, submitStr);

							Message msg = fdHandler.obtainMessage();
							msg.obj = result;
							msg.what = -1;
							fdHandler.sendMessage(msg);
						}
					}).start();
				}
			}
		});
		completeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Saves the in-memory duration before completing. If generation is still running,
				// saveMyBitmap2 later adds the open interval on top of the stored value.
				gdManagerDbHelper.updateGdFadianTime(workid, fadianTime,
						worktype, userid, zyType);
				Intent intent = new Intent(FadianDetailZFActivity.this,
						FadianArriveEngineRoom.class);
				intent.putExtra("detailStr", detailStr);
				intent.putExtra("huanJie", "complete");
				startActivityForResult(intent, 200);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is routed to onBackPressed before the default key handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results act. Code 100 is an arrival, which enables start and records the
		// arrival step. Code 200 is a completion, which disables complete and then finalises and
		// submits the order.
		if (resultCode == RESULT_OK) {
			if (requestCode == 100) {
				initFrameClickble(false, false, false, false, true, false,
						false, true, false);
				try {
					saveMyBitmap();
					Toast.makeText(FadianDetailZFActivity.this, "保存本地成功!",
							Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (requestCode == 200) {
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
	 * Records the arrival step from the values held in declareVar. Its local state 正在发电 is the one
	 * onCreate maps to an enabled start button.
	 */
	public void saveMyBitmap() throws IOException {
		gdInfo.setRemark_dz("");
		gdInfo.setHjName_dz("待到达");
		gdInfo.setDateS_dz(CommonMethodsUtil.getCurrentTime());
		gdInfo.setIsPc_dz("true");
		String realPc = null;
		// Only the exact text "true" selects the GPS coordinates; anything else measures from the
		// LBS coordinates.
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
		// When a coordinate fails to parse, realPc stays null and is stored as the text "null".
		gdInfo.setRealPc_dz(realPc + "");
		gdInfo.setIsGps_dz(declareVar.getIsGps());
		gdInfo.setLongti_dz(declareVar.getLongtitude());
		gdInfo.setLati_dz(declareVar.getLatitude());
		gdInfo.setLbsLati_dz(declareVar.getLbsLatitude());
		gdInfo.setLbsLongti_dz(declareVar.getLbsLongtitude());
		gdInfo.setPhotoTime_dz(declareVar.getPhototime());
		gdInfo.setState("正在发电");
		gdInfo.setPhotoPath_dz(declareVar.getPhoto());
		gdInfo.setOilMacId(declareVar.getOidId());
		gdManagerDbHelper.updateGonchengDZInfo(gdInfo, false);
	}

	/**
	 * 保存完成时所拍的照片
	 * 
	 * @throws IOException
	 * 
	 */
	public void saveMyBitmap2() throws IOException {
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateS = format.format(date);
		// Reads the running flag from preferences rather than the field, so a screen that has just
		// been recreated still closes an open interval.
		isFadian = sharedPreferences.getBoolean("isFadian"+workid, false);
		if (isFadian) {
			isFadian = false;
			long t = gdManagerDbHelper.inqueryGdFadianTime(workid, worktype,
					userid, zyType);
			if (0L != t) {
				fadianTime = t;
			}
			String dateS2 = sharedPreferences.getString("dateS"+workid, dateS);
			// Adds the open interval to the duration. Example: database 1800000, start 10:40:00,
			// completion at 10:50:00 gives 1800000 + 600000 = 2400000.
			fadianTime += diffDateTime(dateS2, dateS);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putBoolean("isFadian"+workid, isFadian);
			editor.commit();
			gdManagerDbHelper.updateGdFadianTime(workid, fadianTime, worktype,
					userid, zyType);
		}
		gdInfo.setIsPc_wc("true");// 默认设置为true
		gdInfo.setHjName_wc("待确认时长");
		gdInfo.setRemark_wc("");
		gdInfo.setDateS_wc(dateS);
		gdInfo.setPhotoTime_wc(declareVar.getPhotoTime2());
		gdInfo.setPhotoPath_wc(declareVar.getPhoto2());
		String realPc = null;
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
		gdInfo.setRealPc_wc(realPc + "");
		gdInfo.setIsGps_wc(declareVar.getIsGps());
		gdInfo.setLongti_wc(declareVar.getLongtitude());
		gdInfo.setLati_wc(declareVar.getLatitude());
		gdInfo.setLbsLongti_wc(declareVar.getLbsLongtitude());
		gdInfo.setLbsLati_wc(declareVar.getLbsLatitude());
		gdInfo.setLbsTime_wc(declareVar.getLbsTime2());
		gdInfo.setFadianTime(String.valueOf(fadianTime));
		// 待审核修改 is the state onCreate maps to all action buttons disabled.
		gdInfo.setState("待审核修改");
		gdManagerDbHelper.updateGonchengWCInfo(gdInfo, false);
		// Posts the full order; on every reply path except a ParseException, the screen then
		// finishes.
		submitData();
	}

	@Override
	protected void initLongtiLatiGPS(Location location) {
		super.initLongtiLatiGPS(location);
		if (isGotoGPS) {
			try {
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}
			isGotoGPS = false;
			gdInfo.setRemark_cf("");
			gdInfo.setHjName_cf("待出发");
			gdInfo.setDateS_cf(CommonMethodsUtil.getCurrentTime());
			gdInfo.setState("待到达");
			gdInfo.setActualProTime_cf(CommonMethodsUtil.getCurrentTime());
			// The departure step gets GPS coordinates and blank LBS fields; initLongtiLatiLBS
			// fills the fields the other way round.
			gdInfo.setIsGps_cf("true");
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
			SharedPreferences.Editor editor = sharedPreferences.edit();
			// Starts the generation interval at this fix, which the pause and complete handlers
			// later measure from.
			editor.putString("dateS"+workid, CommonMethodsUtil.getCurrentTime());
			editor.putBoolean("isFadian"+workid, isFadian);
			editor.commit();
			String realPc = null;
			try {
				realPc = CommonMethodsUtil.geo_distance(
						location.getLongitude(), location.getLatitude(),
						Double.parseDouble(baseLongti),
						Double.parseDouble(baseLati));
				gdInfo.setRealPc_ks(realPc + "");
			} catch (Exception e) {
				e.printStackTrace();
			}
			gdInfo.setWorkId(workid);
			gdInfo.setRemark_ks("");
			gdInfo.setHjName_ks("正在发电");
			gdInfo.setDateS_ks(CommonMethodsUtil.getCurrentTime());
			gdInfo.setIsPc_ks("true");
			// 待确认时长 is the local state onCreate maps to pause and complete enabled.
			gdInfo.setState("待确认时长");
			gdInfo.setIsGps_ks("true");
			gdInfo.setLongti_ks(location.getLongitude() + "");
			gdInfo.setLati_ks(location.getLatitude() + "");
			gdInfo.setLbsLati_ks("");
			gdInfo.setLbsLongti_ks("");
			gdInfo.setPhotoTime_ks(phototime);
			gdInfo.setPhotoPath_ks(photopath);
			gdInfo.setRealPc_ks(realPc + "");
			gdManagerDbHelper.updateGonchengKSInfo(gdInfo, true);
		}
		if (isStartGPS) {
			// Double.MIN_VALUE marks a failed fix and is shown as a failure instead of a
			// coordinate.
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
				// Rounds to two decimals with rounding mode 4, which is ROUND_HALF_UP; for example
				// 39.91651 becomes 39.92. The update is posted to the view so it runs on the UI
				// thread.
				BigDecimal b1 = new BigDecimal(location.getLatitude());
				double lati1 = b1.setScale(2, 4).doubleValue();
				BigDecimal b2 = new BigDecimal(location.getLongitude());
				double longti1 = b2.setScale(2, 4).doubleValue();
				final String lati = lati1 + "";
				final String longti = longti1 + "";
				currentLatitudeTVT.post(new Runnable() {

					@Override
					public void run() {
						// A value that Double.toString renders in scientific notation is shown as
						// a failure rather than displayed.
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

	@Override
	protected void initLongtiLatiLBS(BDLocation location) {
		super.initLongtiLatiLBS(location);
		if (isGoto) {
			try {
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}
			isGoto = false;
			gdInfo.setRemark_cf("");
			gdInfo.setHjName_cf("待出发");
			gdInfo.setDateS_cf(CommonMethodsUtil.getCurrentTime());
			gdInfo.setState("待到达");
			gdInfo.setActualProTime_cf(CommonMethodsUtil.getCurrentTime());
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
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("dateS"+workid, CommonMethodsUtil.getCurrentTime());
			editor.putBoolean("isFadian"+workid, isFadian);
			editor.commit();
			String realPc = null;
			try {
				realPc = CommonMethodsUtil.geo_distance(
						location.getLongitude(), location.getLatitude(),
						Double.parseDouble(baseLongti),
						Double.parseDouble(baseLati));
				gdInfo.setRealPc_ks(realPc + "");
			} catch (Exception e) {
				e.printStackTrace();
			}
			gdInfo.setWorkId(workid);
			gdInfo.setRemark_ks("");
			gdInfo.setHjName_ks("正在发电");
			gdInfo.setDateS_ks(CommonMethodsUtil.getCurrentTime());
			gdInfo.setIsPc_ks("true");
			gdInfo.setState("待确认时长");
			gdInfo.setIsGps_ks("false");
			gdInfo.setLongti_ks("");
			gdInfo.setLati_ks("");
			gdInfo.setLbsLati_ks(location.getLatitude() + "");
			gdInfo.setLbsLongti_ks(location.getLongitude() + "");
			gdInfo.setPhotoTime_ks(phototime);
			gdInfo.setPhotoPath_ks(photopath);
			gdInfo.setRealPc_ks(realPc + "");
			gdManagerDbHelper.updateGonchengKSInfo(gdInfo, true);
		}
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
				BigDecimal b1 = new BigDecimal(location.getLatitude());
				double lati1 = b1.setScale(2, 4).doubleValue();
				BigDecimal b2 = new BigDecimal(location.getLongitude());
				double longti1 = b2.setScale(2, 4).doubleValue();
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

	@Override
	public void submitData() {
		// Reloads the row from the database, so the payload reflects every step written so far
		// rather than only the in-memory record.
		final GdInfo info = gdManagerDbHelper.inquerySingleGdInfo(workid,
				worktype, zyType, userid);
		status = gdManagerDbHelper.inqueryGdStatus(workid, worktype, userid, zyType);
		// When the local status is 待出发, the payload carries three entries and leaves out the
		// receive step; any other status also sends the receive entry, making four.
		if (status.equals("待出发")) {
			submitStr = "{workId:'" + workid + "'," + "isZf:'false',userId:'"
					+ userid + "',userName:'" + username + "',processInfo:["
					+ "{" + "remark:'" + info.getRemark_cf() + "',dateS:'"
					+ info.getDateS_cf() + "'," + "hjName:'"
					+ info.getHjName_cf() + "',longti:'"
					+ info.getLongti_cf() + "',lati:'" + info.getLati_cf()
					+ "',isGps:'" + info.getIsGps_cf() + "',"
					+ "lbsLongti:'" + info.getLbsLongti_cf() + "',lbsLati:'"
					+ info.getLbsLati_cf() + "',actualProTime:'"
					+ info.getActualProTime_cf() + "',proTime:'"
					+ info.getProTime_cf() + "'" + "},{" + "remark:'"
					+ info.getRemark_dz() + "',dateS_ks:'"
					+ info.getDateS_dz() + "',dateS_dz:'"
					+ info.getDateS_dz() + "'," + "hjName:'"
					+ info.getHjName_dz() + "',longti:'"
					+ info.getLongti_dz() + "',lati:'" + info.getLati_dz()
					+ "',isPc:'" + info.getIsPc_dz() + "',realPc:'"
					+ info.getRealPc_dz() + "',isGps:'" + info.getIsGps_dz()
					+ "'," + "lbsLongti:'" + info.getLbsLongti_dz()
					+ "',lbsLati:'" + info.getLbsLati_dz() + "',photoTime:'"
					+ info.getPhotoTime_dz() + "',oilEngineId:'"
					+ info.getOilMacId() + "'" + "},{" + "remark:'"
					+ info.getRemark_wc() + "',dateS:'" + info.getDateS_wc()
					+ "'," + "hjName:'正在发电" + "',attachName:'"
					+ info.getAttachName_wc() + "',longti:'"
					+ info.getLongti_wc() + "',lati:'" + info.getLati_wc()
					+ "',isGps:'" + info.getIsGps_wc()
					+ "',lbsLongti:'" + info.getLbsLongti_wc()
					+ "',lbsLati:'" + info.getLbsLati_wc() + "',photoTime:'"
					+ info.getPhotoTime_wc() + "',lbsTime:'"
					+ info.getLbsTime_wc() + "',isPc:'" + info.getIsPc_wc()
					+ "',realPc:'" + info.getRealPc_wc() + "',fadianTime:'"
					+ info.getFadianTime() + "'}]}";
		} else {
			submitStr = "{workId:'" + workid + "',isZf:'false',userId:'"
					+ userid + "',userName:'" + username
					+ "',processInfo:[" + "{" + "remark:'"
					+ info.getRemark_jd() + "',dateS:'" + info.getDateS_jd()
					+ "'," + "hjName:'" + info.getHjName_jd()
					+ "',actualProTime:'" + info.getActualProTime_jd()
					+ "',proTime:'" + info.getProTime_jd() + "'" + "},{"
					+ "remark:'" + info.getRemark_cf() + "',dateS:'"
					+ info.getDateS_cf() + "'," + "hjName:'"
					+ info.getHjName_cf() + "',longti:'"
					+ info.getLongti_cf() + "',lati:'" + info.getLati_cf()
					+ "',isGps:'" + info.getIsGps_cf() + "',"
					+ "lbsLongti:'" + info.getLbsLongti_cf() + "',lbsLati:'"
					+ info.getLbsLati_cf() + "',actualProTime:'"
					+ info.getActualProTime_cf() + "',proTime:'"
					+ info.getProTime_cf() + "'" + "},{" + "remark:'"
					+ info.getRemark_dz() + "',dateS_ks:'"
					+ info.getDateS_dz() + "',dateS_dz:'"
					+ info.getDateS_dz() + "'," + "hjName:'"
					+ info.getHjName_dz() + "',longti:'"
					+ info.getLongti_dz() + "',lati:'" + info.getLati_dz()
					+ "',isPc:'" + info.getIsPc_dz() + "',realPc:'"
					+ info.getRealPc_dz() + "',isGps:'" + info.getIsGps_dz()
					+ "'," + "lbsLongti:'" + info.getLbsLongti_dz()
					+ "',lbsLati:'" + info.getLbsLati_dz() + "',photoTime:'"
					+ info.getPhotoTime_dz() + "',oilEngineId:'"
					+ info.getOilMacId() + "'" + "},{" + "remark:'"
					+ info.getRemark_wc() + "',dateS:'" + info.getDateS_wc()
					+ "'," + "hjName:'正在发电"
					+ "',attachName:'" + info.getAttachName_wc()
					+ "',longti:'" + info.getLongti_wc() + "',lati:'"
					+ info.getLati_wc() + "',isGps:'" + info.getIsGps_wc()
					+ "'," + "lbsLongti:'" + info.getLbsLongti_wc()
					+ "',lbsLati:'" + info.getLbsLati_wc() + "',photoTime:'"
					+ info.getPhotoTime_wc() + "',lbsTime:'"
					+ info.getLbsTime_wc() + "',isPc:'" + info.getIsPc_wc()
					+ "',realPc:'" + info.getRealPc_wc()
					+ "',fadianTime:'" + info.getFadianTime() + "'}]}";
		}

		// Dialog 4 stays up until onPostExecute dismisses it.
		showDialog(4);
		new AsyncTask<Void, Void, HttpResponse>() {
			protected HttpResponse doInBackground(Void... params) {
				String[] sp = ConfigUtils.getInstances()
						.getServerPath(FadianDetailZFActivity.this).split(":");
				String paths = "http://%1$s:%2$s/NetMaintain/rcwElectricityController/dealTask/";
				paths = String.format(paths, sp[0], sp[1]);
				// The arrival and completion photos travel alongside the text payload under the
				// part names "photoStart" and "photoEnd".
				HttpResponse response = NewNetUtil.postHjStr(
						FadianDetailZFActivity.this, paths, submitStr,
						info.getPhotoPath_dz(), info.getPhotoPath_wc(), null,
						null,"photoStart","photoEnd");
				return response;
			}

			protected void onPostExecute(HttpResponse result) {
				try {
					dismissDialog(4);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A null response or a status other than 200 shows a toast and closes the screen
				// without marking the order as submitted.
				if (result == null
						|| result.getStatusLine().getStatusCode() != 200) {
					Toast.makeText(FadianDetailZFActivity.this, "网络或服务器异常!",
							Toast.LENGTH_SHORT).show();
					finish();
				} else {
					try {
						String body = EntityUtils.toString(result.getEntity());
						// Only a body equal to "success", ignoring case, marks the row as
						// submitted before the screen closes.
						if ("success".equalsIgnoreCase(body)) {
							gdManagerDbHelper.updateGdInfoIsSubmitSuccess(
									workid, worktype, zyType, userid);
							Toast.makeText(FadianDetailZFActivity.this,
									"提交成功！", Toast.LENGTH_LONG).show();
							FadianDetailZFActivity.this.finish();
						} else {
							Toast.makeText(FadianDetailZFActivity.this,
									"提交失败，服务器异常，请与管理员联系!",
									Toast.LENGTH_LONG).show();
							FadianDetailZFActivity.this.finish();
						}
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						// On an IOException while reading the body, pd1Handler is signalled and
						// the screen closes. A ParseException is only logged, and the screen stays
						// open.
						pd1Handler.sendEmptyMessage(0);
						FadianDetailZFActivity.this.finish();
						e.printStackTrace();
					}
				}
			}
		}.execute();
	}

	@Override
	public void submitDataHJ() {
		StringBuilder sbSubmitStr = new StringBuilder();
		final GdInfo info = gdManagerDbHelper.inquerySingleGdInfo(workid,
				worktype, zyType, userid);
		// No stored row for this order means nothing to send.
		if (info == null) {
			return;
		}
		sbSubmitStr.append("{workId:'" + workid + "',isZf:'false'," + "userId:'"
				+ userid + "',userName:'" + username + "',processInfo:[");
		if (info.getHjName_jd() != null
				&& !"null".equalsIgnoreCase(info.getHjName_jd())
				&& !"".equalsIgnoreCase(info.getHjName_jd())) {
			sbSubmitStr.append("{remark:'" + info.getRemark_jd() + "',dateS:'"
					+ info.getDateS_jd() + "'," + "hjName:'"
					+ info.getHjName_jd() + "'," + "actualProTime:'"
					+ info.getActualProTime_jd() + "'," + "proTime:'"
					+ info.getProTime_jd() + "'},");
		}
		if (info.getHjName_cf() != null
				&& !"null".equalsIgnoreCase(info.getHjName_cf())
				&& !"".equalsIgnoreCase(info.getHjName_cf())) {
			sbSubmitStr.append("{remark:'" + info.getRemark_cf() + "',dateS:'"
					+ info.getDateS_cf() + "'," + "hjName:'"
					+ info.getHjName_cf() + "',longti:'"
					+ info.getLongti_cf() + "',lati:'" + info.getLati_cf()
					+ "',isGps:'" + info.getIsGps_cf() + "'," + "lbsLongti:'"
					+ info.getLbsLongti_cf() + "',lbsLati:'"
					+ info.getLbsLati_cf() + "'," + "actualProTime:'"
					+ info.getActualProTime_cf() + "'," + "proTime:'"
					+ info.getProTime_cf() + "'},");
		}
		if (info.getHjName_dz() != null
				&& !"null".equalsIgnoreCase(info.getHjName_dz())
				&& !"".equalsIgnoreCase(info.getHjName_dz())) {
			sbSubmitStr.append("{remark:'" + info.getRemark_dz()
					+ "',dateS_ks:'" + info.getDateS_dz() + "',dateS_dz:'"
					+ info.getDateS_dz() + "'," + "hjName:'"
					+ info.getHjName_dz() + "',longti:'"
					+ info.getLongti_dz() + "',lati:'" + info.getLati_dz()
					+ "'," + "isPc:'" + info.getIsPc_dz() + "',realPc:'"
					+ info.getRealPc_dz() + "',isGps:'" + info.getIsGps_dz()
					+ "'," + "lbsLongti:'" + info.getLbsLongti_dz()
					+ "',lbsLati:'" + info.getLbsLati_dz() + "',photoTime:'"
					+ info.getPhotoTime_dz() + "',oilEngineId:'"
					+ info.getOilMacId() + "'},");
		}
		if (info.getHjName_wc() != null
				&& !"null".equalsIgnoreCase(info.getHjName_wc())
				&& !"".equalsIgnoreCase(info.getHjName_wc())) {
			sbSubmitStr.append("{remark:'" + info.getRemark_wc() + "',dateS:'"
					+ info.getDateS_wc() + "'," + "hjName:'正在发电',"
					+ "attachName:'" + info.getAttachName_wc()
					+ "',longti:'" + info.getLongti_wc() + "',lati:'"
					+ info.getLati_wc() + "',isGps:'" + info.getIsGps_wc()
					+ "'," + "lbsLongti:'" + info.getLbsLongti_wc()
					+ "',lbsLati:'" + info.getLbsLati_wc() + "'," + "photoTime:'"
					+ info.getPhotoTime_wc() + "',lbsTime:'"
					+ info.getLbsTime_wc() + "',isPc:'" + info.getIsPc_wc()
					+ "',realPc:'" + info.getRealPc_wc() + "',fadianTime:'"
					+ info.getFadianTime() + "'}");
		}
		// Removes the comma only when it is the last character. Example: with receive and
		// departure recorded the text ends "…},", which becomes "…}" before "]}". The commas in
		// the header are never at the end, so they stay.
		int index = sbSubmitStr.lastIndexOf(",");
		if (index != -1 && index == sbSubmitStr.length() - 1) {
			sbSubmitStr.delete(index, index + 1);
		}
		sbSubmitStr.append("]}");
		submitStr = sbSubmitStr.toString();
		showDialog(4);
		new AsyncTask<Void, Void, HttpResponse>() {
			protected HttpResponse doInBackground(Void... params) {
				String[] sp = ConfigUtils.getInstances()
						.getServerPath(FadianDetailZFActivity.this).split(":");
				String paths = "http://%1$s:%2$s/NetMaintain/rcwElectricityController/dealTask/";
				paths = String.format(paths, sp[0], sp[1]);
				HttpResponse response = NewNetUtil.postHjStr(
						FadianDetailZFActivity.this, paths, submitStr,
						info.getPhotoPath_dz(), info.getPhotoPath_wc(),
						null, null,"photoStart","photoEnd");
				return response;
			}

			protected void onPostExecute(HttpResponse result) {
				try {
					dismissDialog(4);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Failures only show a toast here, because the screen stays open for the next
				// step.
				if (result == null
						|| result.getStatusLine().getStatusCode() != 200) {
					Toast.makeText(FadianDetailZFActivity.this, "网络或服务器异常!",
							Toast.LENGTH_SHORT).show();
				} else {
					try {
						String body = EntityUtils.toString(result.getEntity());
						if ("success".equalsIgnoreCase(body)) {
							Toast.makeText(FadianDetailZFActivity.this,
									"提交成功！", Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(FadianDetailZFActivity.this,
									"提交失败，服务器异常，请与管理员联系!",
									Toast.LENGTH_LONG).show();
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
	 * 
	 * 描述：数据库监听类
	 * 
	 * 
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

	/**
	 * Parses both texts as yyyy-MM-dd HH:mm:ss and returns stop minus start in milliseconds.
	 * Example: …10:00:00 to …10:20:00 gives 1200000. A parse failure on either text returns 0, and
	 * a stop before the start gives a negative result.
	 */
	public long diffDateTime(String dateStart, String dateStop) {
		long diff = 0L;

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date d1 = format.parse(dateStart);
			Date d2 = format.parse(dateStop);

			diff = d2.getTime() - d1.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return diff;
	}
}
