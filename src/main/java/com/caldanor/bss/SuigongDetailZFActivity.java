/*
 * Shows one work order's details, decoded from JSON passed in the launching intent, and walks the
 * worker through accept, depart, arrive, begin and complete by enabling one step button at a time.
 * Each step writes its time, location and photo data into the shared gonchengWorkInfo record and
 * saves it through DBHelper. Departure and begin are finished asynchronously by the GPS or LBS
 * location callbacks, using flags the button handlers set. Arrival and completion come back
 * through onActivityResult. Completion sends every saved step to the server, and a content
 * observer on the work-order URI triggers a partial resubmission when notified.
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
import com.caldanor.bss.common.DBHelper;
import com.caldanor.bss.common.XunjianDetailKeyValue;
import com.caldanor.bss.controlList.GonchengWorkInfoZF;
import com.caldanor.bss.controlList.SuigongListDetailInfo;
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
 * Fields such as status, cfTime, jdProTime, declareVar, userid, the step buttons and the location
 * flags are not declared here, so they come from DaiweiBaseWindow and are shared with it.
 */
public class SuigongDetailZFActivity extends DaiweiBaseWindow {

	/**
	 * These exact strings are compared with equals against both the server status and the locally
	 * saved state, and are also written out as step names and next statuses, so any change must
	 * match the server and database values character for character.
	 */
	private static final String statusReceiveStation = "待接单(维护站负责人)";
	private static final String statusReceiveStaff = "待接单(维护员)";
	private static final String statusDispatch = "待出发";
	private static final String statusBeginWork = "待开始随工";
	private static final String statusFinishWork = "待完成随工";
	private static final String statusCheckAudit = "待审核检验";

	/*
	 * 用于显示最上层固定部分的成员
	 */
	private TextView alltitleTv;
	private Button allbackBtn, allquitBtn;

	/**
	 * Local step state read from the database in onCreate; it can be ahead of the server status
	 * because steps are saved locally before they are submitted.
	 */
	private String state;
	private DBHelper dbhelper;
	/**
	 * Payload text built by submitData or submitDataHJ and then read by the AsyncTask's background
	 * thread, so it must be assigned before task.execute().
	 */
	private String submitStr;
	/**
	 * Raw detail JSON from the intent; it is decoded in onCreate and also forwarded unchanged to
	 * the transfer and arrival/complete screens.
	 */
	private String detailStr;
	private String workid;
	private String worktype;
	/**
	 * Departure deadline from the detail; used as proTime_cf only when the server status is
	 * already 待出发.
	 */
	private String cfProTime;
	/**
	 * Accept or transfer time captured in this activity instance; the location callbacks add
	 * cfTime minutes to it, and when it is still null they fall back to the deadline saved in the
	 * database.
	 */
	private Date jdTime;

	/**
	 * Base-site coordinates kept as strings and parsed with Double.parseDouble for each distance
	 * calculation; a parse failure leaves realPc null.
	 */
	private String baseLongti;
	private String baseLati;
	private String workname;
	private String isGps;
	/**
	 * The single record that every step handler fills in and passes to DBHelper; it is created in
	 * onCreate only when the detail decodes without an exception.
	 */
	private GonchengWorkInfoZF gonchengWorkInfo;
	private SuigongListDetailInfo suigongListDetailInfo;

	private StringBuilder sbSubmitStr = new StringBuilder();

	private String phototime;
	private String photopath;

	/**
	 * Observer registered in onCreate and removed in onDestroy; while it is registered, each
	 * change notification causes a resubmission.
	 */
	private GDDbserverForDB gDDbserverForDB;

	@Override
	protected void onDestroy() {
		// The null check matters only when onCreate did not get as far as creating the observer;
		// otherwise this mirrors the registration.
		if (gDDbserverForDB != null)
			getContentResolver().unregisterContentObserver(gDDbserverForDB);

		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		isZyGd = "zfsg";
		// A Handler built without arguments on the main thread delivers onChange on the main
		// thread, which submitDataHJ needs because it shows a dialog and starts an AsyncTask.
		gDDbserverForDB = new GDDbserverForDB(new Handler());

		// notifyForDescendants is false, so only notifications for zfUri itself reach the
		// observer, not those for URIs below it.
		getContentResolver().registerContentObserver(
				CommonObserverContentURI.zfUri, false, gDDbserverForDB);

		// Must run before the detail is decoded and before the state lookup, because it loads
		// detailStr, workid and worktype and creates dbhelper.
		initData();
		mainLayout = createMainLayout();
		setContentView(mainLayout);

		allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv, "工单详情",
				true);
		// Returns to the work order list and finishes, the same as the hardware back key in
		// onKeyDown.
		allbackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(SuigongDetailZFActivity.this,
						NewWorkOrderActivity.class);
				startActivity(it);
				finish();
			}
		});

		// Decodes the detail into SuigongListDetailInfo. A syntax error sets it to null, and Gson
		// also returns null for a null string, so the block below must tolerate a null result.
		Type typelist = new TypeToken<SuigongListDetailInfo>() {
		}.getType();
		Gson gson = new Gson();
		try {
			suigongListDetailInfo = gson.fromJson(detailStr, typelist);
		} catch (JsonSyntaxException e1) {
			suigongListDetailInfo = null;
			e1.printStackTrace();
		}

		// Any exception here, including the NullPointerException from a null detail, skips
		// creating gonchengWorkInfo and the detail window; status then stays whatever the base
		// class holds.
		try {
			LinkedList<XunjianDetailKeyValue> listDetail = suigongListDetailInfo
					.getDetaillist();
			status = suigongListDetailInfo.getState();
			baseLongti = suigongListDetailInfo.getBaseLongti();
			baseLati = suigongListDetailInfo.getBaseLati();
			workname = suigongListDetailInfo.getWorkName();

			jdProTime = suigongListDetailInfo.getJdProTime();
			cfProTime = suigongListDetailInfo.getCfProTime();
			cfTime = suigongListDetailInfo.getCfTime();

			// Seeds the shared record with identity fields; every later step handler adds its own
			// suffix fields (_jd, _cf, _dz, _ks, _wc) to this same object.
			gonchengWorkInfo = new GonchengWorkInfoZF();
			gonchengWorkInfo.setWorkId(workid);
			gonchengWorkInfo.setWorktype(worktype);
			gonchengWorkInfo.setWorkName(workname);
			gonchengWorkInfo.setState(status);
			gonchengWorkInfo.setUserId(userid);
			gonchengWorkInfo.setUserName(username);
			addWindow(listDetail, false, workid, "到达现场", "开始随工", null, "完成随工",
					false);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Listeners are attached before the enabled states are chosen, so whichever button ends up
		// enabled already responds.
		initConrollerListiner();
		// 打开页面时候的控制按钮显示:
		// this.status:任务状态
		// 本地:记录当前巡检的状态,然后根据这个状态显示在界面的操作按钮
		state = dbhelper.inqueryGongchengStateZF(workid, worktype);
		// initFrameClickble takes verify, receive, goto, arrive, begin, complete, back, transfer.
		// The server status selects the branch and the local state moves past it: for example,
		// status 待出发 with state 待完成随工 enables only complete. The constants sit on the left of
		// equals, so a null status falls through to the final else.
		if ("待确认所属".equals(status)) {
			initFrameClickble(true, false, false, false, false, false, true,
					false);// 1:可点击 0:不可点击
		} else if (statusReceiveStation.equals(status)) {
			if (statusDispatch.equals(state))// 待出发
			{
				initFrameClickble(false, false, true, false, false, false, true,
						false);// 1:可点击 0:不可点击
			} else if (statusBeginWork.equals(state))// 待开始随工
			{
				initFrameClickble(false, false, false, true, false, false, true,
						false);// 1:可点击 0:不可点击
			} else if (statusFinishWork.equals(state))// 待完成随工
			{
				initFrameClickble(false, false, false, false, false, true, true,
						false);// 1:可点击 0:不可点击
			} else if (statusCheckAudit.equals(state))// 待审核检验
			{
				initFrameClickble(false, false, false, false, false, false,
						true, false);// 1:可点击 0:不可点击
			} else// 待接单(维护站负责人)
			{
				initFrameClickble(false, true, false, false, false, false, true,
						true);// 1:可点击 0:不可点击
			}
		} else if (statusReceiveStaff.equals(status)) {
			if (statusDispatch.equals(state))// 待出发
			{
				initFrameClickble(false, false, true, false, false, false, true,
						false);// 1:可点击 0:不可点击
			} else if (statusBeginWork.equals(state))// 待开始随工
			{
				initFrameClickble(false, false, false, true, false, false, true,
						false);// 1:可点击 0:不可点击
			} else if (statusFinishWork.equals(state))// 待完成随工
			{
				initFrameClickble(false, false, false, false, false, true, true,
						false);// 1:可点击 0:不可点击
			} else if (statusCheckAudit.equals(state))// 待审核检验
			{
				initFrameClickble(false, false, false, false, false, false,
						true, false);// 1:可点击 0:不可点击
			} else// 待接单(维护员)
			{
				initFrameClickble(false, true, false, false, false, false,
						true, false);// 1:可点击 0:不可点击
			}
		} else if (statusDispatch.equals(status)) {
			if (statusBeginWork.equals(state))// 待开始随工
			{
				initFrameClickble(false, false, false, true, false, false, true,
						false);// 1:可点击 0:不可点击
			} else if (statusFinishWork.equals(state))// 待完成随工
			{
				initFrameClickble(false, false, false, false, false, true, true,
						false);// 1:可点击 0:不可点击
			} else if (statusCheckAudit.equals(state))// 待审核检验
			{
				initFrameClickble(false, false, false, false, false, false,
						true, false);// 1:可点击 0:不可点击
			} else {
				initFrameClickble(false, false, true, false, false, false, true,
						false);// 1:可点击 0:不可点击
			}
		} else if (statusBeginWork.equals(status)) {
			if (statusFinishWork.equals(state))// 待完成随工
			{
				initFrameClickble(false, false, false, false, false, true, true,
						false);// 1:可点击 0:不可点击
			} else if (statusCheckAudit.equals(state))// 待审核检验
			{
				initFrameClickble(false, false, false, false, false, false,
						true, false);// 1:可点击 0:不可点击
			} else {
				initFrameClickble(false, false, false, true, false, false, true,
						false);// 1:可点击 0:不可点击
			}
		} else if (statusFinishWork.equals(status)) {
			if (statusCheckAudit.equals(state))// 待审核检验
			{
				initFrameClickble(false, false, false, false, false, false,
						true, false);// 1:可点击 0:不可点击
			} else {
				initFrameClickble(false, false, false, false, false, true, true,
						false);// 1:可点击 0:不可点击
			}
		} else// 已审核,已退回,返工等
		{
			initFrameClickble(false, false, false, false, false, false, true,
					false);// 1:可点击 0:不可点击
		}

		// Publishes the status the buttons were chosen from to the shared declareVar object.
		declareVar.setStrState(status);

	}

	/**
	 * Reads the extras "detailStr", "gdID" and "worktype"; a missing extra leaves the field null.
	 */
	public void initData() {
		detailStr = getIntent().getStringExtra("detailStr");
		workid = getIntent().getStringExtra("gdID");
		worktype = getIntent().getStringExtra("worktype");

		dbhelper = new DBHelper(SuigongDetailZFActivity.this);// 初始化数据库
	}

	/**
	 * 验证通过后调用,使接单和转派按钮可以点击
	 */
	@Override
	protected void verifySuccess() {
		// After a successful verification only accept and transfer are enabled.
		initFrameClickble(false, true, false, false, false, false, true, true);// 1:可点击
																				// 0:不可点击
	}

	@Override
	protected void verifyFail() {
		// A failed verification leaves only verify enabled, so the worker can retry it.
		initFrameClickble(true, false, false, false, false, false, true, false);// 1:可点击
																				// 0:不可点击
	}

	/**
	 * 设置横向，纵向按钮可点击状态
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
	private void initFrameClickble(boolean isVerify, boolean isReceive,
			boolean isGoto, boolean isArrive, boolean isBegin,
			boolean isComplete, boolean isBack, boolean isZhuanpai) {
		// Each button gets both setEnabled and setClickable, so a disabled button neither appears
		// active nor takes taps.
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
	 * 初始化按钮的监听器
	 */
	private void initConrollerListiner() {
		// 接单按钮
		receiveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Accepting needs no location fix, so the record is written right away and the
				// goto button is enabled.
				isFirstGPS = true;
				toggleGPSLBSTask(false, false, false, false, false);
				initFrameClickble(false, false, true, false, false, false,
						true, false);// 1:可点击 0:不可点击
				gonchengWorkInfo.setIsZf("false");
				gonchengWorkInfo.setRemark_jd("");
				gonchengWorkInfo.setWorkName(workname);
				// jdTime is a separate copy because date is moved forward by cfTime below; without
				// the copy the accept time would shift as well.
				Date date = new Date();
				jdTime = new Date(date.getTime());
				SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String dateS = f.format(date);
				gonchengWorkInfo.setDateS_jd(dateS);

				// The step name records which pending level accepted: the station constant when
				// status matches it, otherwise the staff constant.
				if (status.equals(statusReceiveStation)) {
					gonchengWorkInfo.setHjName_jd(statusReceiveStation);
				} else {
					gonchengWorkInfo.setHjName_jd(statusReceiveStaff);

				}
				gonchengWorkInfo.setStatus(statusDispatch);

				// Date.setMinutes rolls overflow into the hour, so an accept at 10:50 with cfTime
				// "30" gives setMinutes(80) and a deadline of 11:20; a non-numeric cfTime throws
				// NumberFormatException here, before the record is saved.
				date.setMinutes(date.getMinutes() + Integer.parseInt(cfTime));
				gonchengWorkInfo.setProTime_cf(f.format(date));
				gonchengWorkInfo.setActualProTime_jd(dateS);
				gonchengWorkInfo.setProTime_jd(jdProTime);
				gonchengWorkInfo.setState(status);
				// Inserts the accept record; the later steps update this row, so it has to exist
				// before they run.
				dbhelper.insertGongchenJDInfoZF(gonchengWorkInfo, true); // 接单信息提交至本地数据库
			}
		});

		// 转派按钮
		zhuanpaiBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hands off to the transfer screen with the ids, deadline, detail and a formatted
				// transfer time; jdTime is set so that a later departure in this session computes
				// its deadline from this moment.
				Intent it = new Intent(SuigongDetailZFActivity.this,
						SuigongZhuanpaiZFActivity.class);
				Date date = new Date();
				jdTime = date;
				SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String zpTime = f.format(date);
				it.putExtra("workid", workid);
				it.putExtra("worktype", worktype);
				it.putExtra("jdProTime", jdProTime);
				it.putExtra("zpTime", zpTime);
				it.putExtra("detailStr", detailStr);

				startActivity(it);
			}
		});
		// 出发按钮
		gotoBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isGotoGPS is cleared by the GPS callback once it has saved the departure; dialog
				// 3 stays up until a callback dismisses it.
				isFirstGPS = true;
				isGotoGPS = true;// GPS获取数据后,对应操作处理

				toggleGPSLBSTask(false, true, false, false, false);// 开启出发GPS定位

				initFrameClickble(false, false, false, true, false, false, true,
						false);// 1:可点击 0:不可点击
				showDialog(3);
			}
		});
		// 到达机房
		arriveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Arrival takes its location and photo on the child screen; clearing the photo
				// fields on declareVar keeps an earlier photo from being saved by saveMyBitmap.
				isFirstGPS = false;
				toggleGPSLBSTask(false, false, false, false, false);// 不开启GPS
				Intent it = new Intent(SuigongDetailZFActivity.this,
						SuigongArriveEngineRoom.class);
				it.putExtra("detailStr", detailStr);
				it.putExtra("huanJie", "arrive");// 环节:到达
				declareVar.setPhoto(null);
				declareVar.setPhototime(null);

				// 跳转至到达页面
				startActivityForResult(it, 100);

			}
		});
		// 开始随工
		beginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isBeginGPS makes the next GPS callback save the begin step, and complete is
				// enabled immediately, without waiting for the fix.
				isFirstGPS = true;
				isBeginGPS = true;// GPS获取数据后,对应操作处理

				toggleGPSLBSTask(false, false, false, true, false);// 开启开始随工GPS定位

				initFrameClickble(false, false, false, false, false, true, true,
						false);// 1:可点击 0:不可点击
				showDialog(3);

			}
		});
		// 完成随工
		completeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Completion goes through the same child screen with huanJie "complete"; result
				// code 200 routes it to saveMyBitmap2.
				isFirstGPS = true;
				toggleGPSLBSTask(false, false, false, false, false);
				Intent it = new Intent(SuigongDetailZFActivity.this, SuigongArriveEngineRoom.class);
				it.putExtra("detailStr", detailStr);
				it.putExtra("huanJie", "complete");
				startActivityForResult(it, 200);
			}
		});
	}

	/** 监听返回键,回到工单列表 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always returns to the list; super is still called, so the default handling also
		// runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent it = new Intent(this, NewWorkOrderActivity.class);
			startActivity(it);
			finish();
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled; a cancelled child leaves the buttons as they were, so arrive
		// or complete can be pressed again.
		if (resultCode == RESULT_OK) {
			if (requestCode == 100)// 到达机房
			{
				// After arrival only begin is enabled, which puts begin after arrive.
				initFrameClickble(false, false, false, false, true, false, true,
						false);// 1:可点击 0:不可点击

				try {
					saveMyBitmap();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (requestCode == 200) {

				// 完成随工
				try {
					saveMyBitmap2();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 到达机房处理
	 * 
	 * @Title: saveMyBitmap
	 * @return void 返回类型
	 * @throws IOException
	 *             异常
	 */
	public void saveMyBitmap() throws IOException {
		// Saves the arrival step. When declareVar reports isGps "false", the distance is measured
		// from the LBS coordinates, otherwise from the GPS ones, in both cases to the base site.
		Date date = new Date();
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateS = f.format(date);

		String realPc = null;
		// 到达信息
		gonchengWorkInfo.setWorkId(workid);
		gonchengWorkInfo.setRemark_dz("");

		gonchengWorkInfo.setHjName_dz(statusBeginWork);
		gonchengWorkInfo.setDateS_dz(dateS);
		gonchengWorkInfo.setIsPc_dz("true");
		if ("false".equals(declareVar.getIsGps())) {
			try {
				// Any parse failure, including a null coordinate string, is caught and leaves
				// realPc null.
				realPc = CommonMethodsUtil.geo_distance(
						Double.parseDouble(declareVar.getLbsLongtitude()),
						Double.parseDouble(declareVar.getLbsLatitude()),
						Double.parseDouble(baseLongti),
						Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				realPc = CommonMethodsUtil.geo_distance(
						Double.parseDouble(declareVar.getLongtitude()),
						Double.parseDouble(declareVar.getLatitude()),
						Double.parseDouble(baseLongti),
						Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		gonchengWorkInfo.setIsGps_dz(declareVar.getIsGps());
		gonchengWorkInfo.setLongti_dz(declareVar.getLongtitude());
		gonchengWorkInfo.setLati_dz(declareVar.getLatitude());
		gonchengWorkInfo.setLbsLati_dz(declareVar.getLbsLatitude());
		gonchengWorkInfo.setLbsLongti_dz(declareVar.getLbsLongtitude());
		// String concatenation turns a null realPc into the text "null", which is why submitDataHJ
		// treats "null" the same as empty.
		gonchengWorkInfo.setRealPc_dz(realPc + "");
		gonchengWorkInfo.setStatus(statusFinishWork);

		gonchengWorkInfo.setPhotoTime_dz(declareVar.getPhototime());
		gonchengWorkInfo.setPhotoPath_dz(declareVar.getPhoto());
		// Updates the row inserted at accept with the arrival fields.
		dbhelper.updateGongchenDZInfoZF(gonchengWorkInfo, false);

	}

	/**
	 * Saves the completion step with the same GPS/LBS choice of coordinates as arrival, then
	 * submits the whole order.
	 */
	public void saveMyBitmap2() throws IOException {
		Date date = new Date();
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateS = f.format(date);

		gonchengWorkInfo.setWorkId(workid);

		gonchengWorkInfo.setHjName_wc(statusFinishWork);
		gonchengWorkInfo.setRemark_wc("");

		gonchengWorkInfo.setDateS_wc(dateS);
		gonchengWorkInfo.setIsZf("false");
		String realPc = null;
		if ("false".equals(declareVar.getIsGps())) {
			try {
				realPc = CommonMethodsUtil.geo_distance(
						Double.parseDouble(declareVar.getLbsLongtitude()),
						Double.parseDouble(declareVar.getLbsLatitude()),
						Double.parseDouble(baseLongti),
						Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				realPc = CommonMethodsUtil.geo_distance(
						Double.parseDouble(declareVar.getLongtitude()),
						Double.parseDouble(declareVar.getLatitude()),
						Double.parseDouble(baseLongti),
						Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		gonchengWorkInfo.setLongti_wc(declareVar.getLongtitude());
		gonchengWorkInfo.setLati_wc(declareVar.getLatitude());
		gonchengWorkInfo.setLbsLongti_wc(declareVar.getLbsLongtitude());

		gonchengWorkInfo.setLbsLati_wc(declareVar.getLbsLatitude());
		gonchengWorkInfo.setIsGps_wc(declareVar.getIsGps());
		gonchengWorkInfo.setLbsTime_wc(declareVar.getLbsTime2());
		gonchengWorkInfo.setRealPc_wc(realPc + "");
		gonchengWorkInfo.setStatus(statusCheckAudit);
		gonchengWorkInfo.setIsPc_wc("true");

		gonchengWorkInfo.setPhotoTime_wc(declareVar.getPhotoTime2());
		gonchengWorkInfo.setPhotoPath_wc(declareVar.getPhoto2());
		// The record must be written before submitData, because submitData reads the record back
		// from the database rather than using gonchengWorkInfo.
		dbhelper.updateGongchenWCInfoZF(gonchengWorkInfo);

		submitData();
	}

	/** GPS的回调---主要用于定位完成后对应的状态处理 */
	@Override
	protected void initLongtiLatiGPS(Location location) {
		// Super runs first so the base class handles the fix before the step flags here are
		// checked.
		super.initLongtiLatiGPS(location);

		if (isGotoGPS) {
			try {
				// Dialog 3 may not be showing, for example after a configuration change, so its
				// dismissal failure is only logged.
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}
			isGotoGPS = false;
			Date date = new Date();
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateS = f.format(date);

			gonchengWorkInfo.setWorkId(workid);

			gonchengWorkInfo.setRemark_cf("");
			gonchengWorkInfo.setHjName_cf(statusDispatch); // 出发
			gonchengWorkInfo.setDateS_cf(dateS);
			gonchengWorkInfo.setStatus(statusBeginWork); // 待开始随工---当前状态
			gonchengWorkInfo.setIsZf("false");
			// 出发预计到达
			if (status.equals(statusDispatch)) {
				gonchengWorkInfo.setProTime_cf(cfProTime);
			} else if (jdTime == null) {
				gonchengWorkInfo.setProTime_cf(dbhelper.inqueryGongchenInfoZF(workid, worktype).getProTime_cf()); // 接单时已保存的出发时限
			} else {
				// setMinutes mutates jdTime itself rather than a copy.
				jdTime.setMinutes(jdTime.getMinutes() + Integer.parseInt(cfTime)); // 接单时间+出发时限
				gonchengWorkInfo.setProTime_cf(f.format(jdTime));
			}

			gonchengWorkInfo.setActualProTime_cf(dateS); // 当前时间
			gonchengWorkInfo.setState(status);

			// 出发地点,GPS经纬度
			gonchengWorkInfo.setIsGps_cf("true");
			gonchengWorkInfo.setLongti_cf((location.getLongitude()) + "");
			gonchengWorkInfo.setLati_cf(location.getLatitude() + "");
			gonchengWorkInfo.setLbsLati_cf("");
			gonchengWorkInfo.setLbsLongti_cf("");
			// Updates the same database row with the departure fields; status now reads 待开始随工.
			dbhelper.updateGongchenCFInfoZF(gonchengWorkInfo);

		}
		if (isBeginGPS) {
			try {
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}
			isBeginGPS = false;
			Date date = new Date();
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateS = f.format(date);
			String realPc = null;

			gonchengWorkInfo.setWorkId(workid);

			gonchengWorkInfo.setRemark_ks("");

			gonchengWorkInfo.setHjName_ks(statusBeginWork); // 开始
			gonchengWorkInfo.setDateS_ks(dateS);

			gonchengWorkInfo.setIsPc_ks("true");// 有拍照

			gonchengWorkInfo.setStatus(statusFinishWork); // 待完成随工---当前状态

			try {
				// Distance from the GPS fix to the base site; bad base coordinates leave realPc
				// null, which is stored as "null".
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
			gonchengWorkInfo.setRealPc_ks(realPc + "");
			// phototime and photopath are fields of this class that nothing in it assigns, so
			// these setters pass whatever those fields hold.
			gonchengWorkInfo.setPhotoTime_ks(phototime);
			gonchengWorkInfo.setPhotoPath_ks(photopath);
			dbhelper.updateGongchenKSInfoZF(gonchengWorkInfo, true);

		}

		if (isStartGPS) {
			// A latitude exactly equal to Double.MIN_VALUE is treated as a failed fix, and both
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

				// Rounds each coordinate to two decimals half-up, for example 39.9163 to 39.92,
				// before it is shown.
				double lati1 = (new BigDecimal(location.getLatitude()))
						.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				double longti1 = (new BigDecimal(location.getLongitude()))
						.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

				final String lati = lati1 + "";
				final String longti = longti1 + "";
				// post() runs the label updates on the view's UI thread even when the callback
				// arrives on another thread.
				currentLatitudeTVT.post(new Runnable() {
					@Override
					public void run() {
						// Double.toString uses scientific notation for magnitudes at or above 10^7
						// or below 10^-3, so text containing "E" is shown as a failure instead of
						// a coordinate.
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
		// The LBS counterpart of the GPS callback: it reacts to isGoto, isBegin and isStart
		// instead of the GPS flags and stores the coordinates in the lbs fields with isGps
		// "false".
		super.initLongtiLatiLBS(location);
		if (isGoto) {
			try {
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}
			isGoto = false;
			Date date = new Date();
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateS = f.format(date);

			gonchengWorkInfo.setWorkId(workid);

			gonchengWorkInfo.setRemark_cf("");
			gonchengWorkInfo.setHjName_cf(statusDispatch); // 出发
			gonchengWorkInfo.setDateS_cf(dateS);
			gonchengWorkInfo.setStatus(statusBeginWork); // 待开始随工---当前状态
			gonchengWorkInfo.setIsZf("false");
			// 出发预计到达
			if (status.equals(statusDispatch)) {
				gonchengWorkInfo.setProTime_cf(cfProTime);
			} else if (jdTime == null) {
				gonchengWorkInfo.setProTime_cf(dbhelper.inqueryGongchenInfoZF(workid, worktype).getProTime_cf()); // 接单时已保存的出发时限
			} else {
				jdTime.setMinutes(jdTime.getMinutes() + Integer.parseInt(cfTime)); // 接单时间+出发时限
				gonchengWorkInfo.setProTime_cf(f.format(jdTime));
			}
			gonchengWorkInfo.setActualProTime_cf(dateS); // 当前时间
			gonchengWorkInfo.setState(status);

			// 出发地点,LBS经纬度
			gonchengWorkInfo.setIsGps_cf("false");
			gonchengWorkInfo.setLongti_cf("");
			gonchengWorkInfo.setLati_cf("");
			gonchengWorkInfo.setLbsLati_cf(location.getLatitude() + "");
			gonchengWorkInfo.setLbsLongti_cf(location.getLongitude() + "");
			dbhelper.updateGongchenCFInfoZF(gonchengWorkInfo);
		}
		if (isBegin) {
			try {
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}
			isBegin = false;
			Date date = new Date();
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateS = f.format(date);
			String realPc = null;

			gonchengWorkInfo.setWorkId(workid);

			gonchengWorkInfo.setRemark_ks("");

			gonchengWorkInfo.setHjName_ks(statusBeginWork); // 开始
			gonchengWorkInfo.setDateS_ks(dateS);

			gonchengWorkInfo.setIsPc_ks("true");// 有拍照

			gonchengWorkInfo.setStatus(statusFinishWork); // 待完成随工---当前状态

			try {
				// The begin-step distance here uses the LBS fix against the same base site.
				realPc = CommonMethodsUtil.geo_distance(location.getLongitude(),
						location.getLatitude(),
						Double.parseDouble(baseLongti),
						Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}

			gonchengWorkInfo.setIs_Gps_ks("false");
			gonchengWorkInfo.setLongti_ks("");
			gonchengWorkInfo.setLati_ks("");
			gonchengWorkInfo.setLbsLati_ks(location.getLatitude() + "");
			gonchengWorkInfo.setLbsLongti_ks(location.getLongitude() + "");
			gonchengWorkInfo.setRealPc_ks(realPc + "");
			gonchengWorkInfo.setPhotoTime_ks(phototime);
			gonchengWorkInfo.setPhotoPath_ks(photopath);
			dbhelper.updateGongchenKSInfoZF(gonchengWorkInfo, true);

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
				double lati1 = (new BigDecimal(location.getLatitude()))
						.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				double longti1 = (new BigDecimal(location.getLongitude()))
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

	/** 随工的工单提交---在完成随工 的时候 数据库那边先统一保存数据后提交服务端 */
	public void submitData() {
		// Reads the saved record, then lets a non-empty database status replace the in-memory one;
		// that status decides how many steps go into processInfo.
		final GonchengWorkInfoZF info = dbhelper.inqueryGongchenInfoZF(workid,
				worktype);
		String s = dbhelper.inqueryGongchengStatusZF(workid, worktype);
		if (s != null && !"".equals(s)) {
			status = s;
		}
		// The earlier the status, the more steps are sent: either pending level sends four
		// (accept, depart, begin with arrival, complete), 待出发 three, 待开始随工 two and 待完成随工 one. Any
		// other status keeps the earlier submitStr.
		if (status.equals(statusReceiveStation)
				|| status.equals(statusReceiveStaff)) // 接单情况
		{
			// Built by plain concatenation as a single-quoted object literal with unquoted keys,
			// not strict JSON; null getters appear as the text null.
			submitStr = "{workId:'" + workid + "',isZf:'false',userId:'"
					+ userid + "',userName:'" + username + "',processInfo:["
					+ "{remark:'" + info.getRemark_jd() + "',dateS:'"// 第一个
					+ info.getDateS_jd() + "',hjName:'" + info.getHjName_jd()
					+ "',actualProTime:'" + info.getActualProTime_jd()
					+ "',proTime:'" + info.getProTime_jd() + "'}," + "{remark:'"// 第二个
					+ info.getRemark_cf() + "',dateS:'" + info.getDateS_cf()
					+ "',hjName:'" + info.getHjName_cf() + "',longti:'"
					+ info.getLongti_cf() + "',lati:'" + info.getLati_cf()
					+ "',isGps:'" + info.getIsGps_cf() + "',lbsLongti:'"
					+ info.getLbsLongti_cf() + "',lbsLati:'"
					+ info.getLbsLati_cf() + "',actualProTime:'"
					+ info.getActualProTime_cf() + "',proTime:'"
					+ info.getProTime_cf() + "'}," + "{remark:'"// 第三个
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
					+ info.getIsGps_dz() + "'},"
					+ "{remark:'"// 第四个
					+ info.getRemark_wc() + "',dateS:'" + info.getDateS_wc()
					+ "',hjName:'" + info.getHjName_wc() + "',attachName:'"
					+ info.getAttachName_wc() + "',longti:'"
					+ info.getLongti_wc() + "',lati:'" + info.getLati_wc()
					+ "',isGps:'" + info.getIsGps_wc() + "',lbsLongti:'"
					+ info.getLbsLongti_wc() + "',lbsLati:'"
					+ info.getLbsLati_wc() + "',photoTime:'"
					+ info.getPhotoTime_wc() + "',lbsTime:'"
					+ info.getLbsTime_wc() + "',isPc:'" + info.getIsPc_wc()
					+ "',realPc:'" + info.getRealPc_wc() + "'}" + "]}";
		} else if (status.equals(statusDispatch)) {
			submitStr = "{workId:'" + workid + "',isZf:'false',userId:'"
					+ userid + "',userName:'" + username + "',processInfo:["
					+

					"{remark:'"// 第一个
					+ info.getRemark_cf()
					+ "',dateS:'"
					+ info.getDateS_cf()
					+ "',hjName:'"
					+ info.getHjName_cf()
					+ "',longti:'"
					+ info.getLongti_cf()
					+ "',lati:'"
					+ info.getLati_cf()
					+ "',isGps:'"
					+ info.getIsGps_cf()
					+ "',lbsLongti:'"
					+ info.getLbsLongti_cf()
					+ "',lbsLati:'"
					+ info.getLbsLati_cf()
					+ "',actualProTime:'"
					+ info.getActualProTime_cf()
					+ "',proTime:'"
					+ info.getProTime_cf()
					+ "'},"
					+

					"{remark:'"// 第二个
					+ info.getRemark_ks()
					+ "',dateS:'"
					+ info.getDateS_ks()
					+ "',hjName:'"
					+ info.getHjName_ks()
					+ "',longti:'"
					+ info.getLongti_ks()
					+ "',lati:'"
					+ info.getLati_ks()
					+ "',isPc:'"
					+ info.getIsPc_ks()
					+ "',realPc:'"
					+ info.getRealPc_ks()
					+ "',isGps:'"
					+ info.getIs_Gps_ks()
					+ "',lbsLongti:'"
					+ info.getLbsLongti_ks()
					+ "',lbsLati:'"
					+ info.getLbsLati_ks()
					+ "',photoTime:'"
					+ info.getPhotoTime_ks()
					+ "',arriveTime:'"
					+ info.getDateS_dz()
					+ "',arriveLongti:'"
					+ info.getLongti_dz()
					+ "',arriveLati:'"
					+ info.getLati_dz()
					+ "',arriveLbsLongti:'"
					+ info.getLbsLongti_dz()
					+ "',arriveLbsLati:'"
					+ info.getLbsLati_dz()
					+ "',isArriveGps:'"
					+ info.getIsGps_dz()
					+ "'},"
					+

					"{remark:'"// 第三个
					+ info.getRemark_wc() + "',dateS:'" + info.getDateS_wc()
					+ "',hjName:'" + info.getHjName_wc() + "',attachName:'"
					+ info.getAttachName_wc() + "',longti:'"
					+ info.getLongti_wc() + "',lati:'" + info.getLati_wc()
					+ "',isGps:'" + info.getIsGps_wc() + "',lbsLongti:'"
					+ info.getLbsLongti_wc() + "',lbsLati:'"
					+ info.getLbsLati_wc() + "',photoTime:'"
					+ info.getPhotoTime_wc() + "',lbsTime:'"
					+ info.getLbsTime_wc() + "',isPc:'" + info.getIsPc_wc()
					+ "',realPc:'" + info.getRealPc_wc() + "'}" + "]}";
		} else if (status.equals(statusBeginWork)) {
			submitStr = "{workId:'" + workid + "',isZf:'false',userId:'"
					+ userid + "',userName:'" + username + "',processInfo:["
					+ "{remark:'"// 第一个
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
					+ info.getIsGps_dz() + "'},"
					+ "{remark:'"// 第二个
					+ info.getRemark_wc() + "',dateS:'" + info.getDateS_wc()
					+ "',hjName:'" + info.getHjName_wc() + "',attachName:'"
					+ info.getAttachName_wc() + "',longti:'"
					+ info.getLongti_wc() + "',lati:'" + info.getLati_wc()
					+ "',isGps:'" + info.getIsGps_wc() + "',lbsLongti:'"
					+ info.getLbsLongti_wc() + "',lbsLati:'"
					+ info.getLbsLati_wc() + "',photoTime:'"
					+ info.getPhotoTime_wc() + "',lbsTime:'"
					+ info.getLbsTime_wc() + "',isPc:'" + info.getIsPc_wc()
					+ "',realPc:'" + info.getRealPc_wc() + "'}" + "]}";
		} else if (status.equals(statusFinishWork)) {
			submitStr = "{workId:'" + workid + "',isZf:'false',userId:'"
					+ userid + "',userName:'" + username + "',processInfo:["
					+

					"{remark:'"
					+ info.getRemark_wc() + "',dateS:'" + info.getDateS_wc()
					+ "',hjName:'" + info.getHjName_wc() + "',attachName:'"
					+ info.getAttachName_wc() + "',longti:'"
					+ info.getLongti_wc() + "',lati:'" + info.getLati_wc()
					+ "',isGps:'" + info.getIsGps_wc() + "',lbsLongti:'"
					+ info.getLbsLongti_wc() + "',lbsLati:'"
					+ info.getLbsLati_wc() + "',photoTime:'"
					+ info.getPhotoTime_wc() + "',lbsTime:'"
					+ info.getLbsTime_wc() + "',isPc:'"
					+ info.getIsPc_wc() + "',realPc:'" + info.getRealPc_wc()
					+ "'}" + "]}";
		}

		// Dialog 4 is shown before the task starts and dismissed in onPostExecute on every path.
		showDialog(4);
		AsyncTask<Void, Void, HttpResponse> task = new AsyncTask<Void, Void, HttpResponse>() {
			@Override
			protected HttpResponse doInBackground(Void... params) {
				// The configured server path must look like "host:port". For example,
				// "server:8080" gives sp[0] "server" and sp[1] "8080"; a value without a colon
				// leaves no sp[1].
				String[] sp = ConfigUtils.getInstances()
						.getServerPath(SuigongDetailZFActivity.this).split(":");
				String pathsBase = "http://%1$s:%2$s/NetMaintain/arteryWithworkersController/dealTask/";
				pathsBase = String.format(pathsBase, sp[0], sp[1]);

				// Sends the payload together with the saved arrival photo, completion photo and
				// attachment paths under the three given part names; how they are paired is up to
				// NewNetUtil.
				HttpResponse response = NewNetUtil.postHjStr(
						SuigongDetailZFActivity.this, pathsBase, submitStr,
						info.getPhotoPath_dz(), info.getPhotoPath_wc(),
						info.getAttachPath_wc(), "file", "photoStart",
						"photoEnd");

				return response;
			}

			@Override
			protected void onPostExecute(HttpResponse result) {
				dismissDialog(4);
				// Success needs both HTTP 200 and a body equal to "success", ignoring case; only
				// then is the local record deleted. Every non-exception branch finishes the
				// activity.
				if (result != null
						&& result.getStatusLine().getStatusCode() == 200) {
					try {
						String str = EntityUtils.toString(result.getEntity());
						System.out.println(str);

						if ("success".equalsIgnoreCase(str)) {
							dbhelper.delteGongchengInfoZF(workid, worktype);
							Toast.makeText(SuigongDetailZFActivity.this,
									"提交成功！", Toast.LENGTH_LONG).show();
							finish();
						} else {
							Toast.makeText(SuigongDetailZFActivity.this,
									"提交失败，服务器异常，请与管理员联系!",
									Toast.LENGTH_LONG).show();
							finish();
						}

					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						// 读取响应失败时,再次向服务器确认是否已提交成功
						new Thread(new Runnable() {
							@Override
							public void run() {
								String[] sp = ConfigUtils.getInstances()
										.getServerPath(
												SuigongDetailZFActivity.this)
										.split(":");
								String pathsBase = "http://%1$s:%2$s/NetMaintain/GdCommonController/secondValidation/";
								pathsBase = String.format(pathsBase, sp[0],
										sp[1]);

								String result = NewNetUtil.get(pathsBase, "{}");
								if ("success".equals(result)) {
									dbhelper.delteGongchengInfo(workid,
											worktype);
									pd1Handler.sendEmptyMessage(0);
									finish();
								}
							}
						}).start();

						e.printStackTrace();
						e.printStackTrace();
					}
				} else {
					Toast.makeText(SuigongDetailZFActivity.this, "网络或服务器异常!",
							Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		};
		task.execute();

	}

	/**
	 * Set once a begin step has been included in a partial submission and never reset, so later
	 * successful resubmissions from this instance delete the local record.
	 */
	private boolean tIs = false;

	/** 数据库变化时,按已保存的环节提交信息给服务器 */
	@Override
	public void submitDataHJ() {
		// A fresh local builder is used on each call, so entries never pile up across
		// notifications; it hides the field of the same name.
		StringBuilder sbSubmitStr = new StringBuilder();
		final GonchengWorkInfoZF info = dbhelper.inqueryGongchenInfoZF(workid,
				worktype);
		sbSubmitStr.append("{workId:'" + workid + "',isZf:'false',userId:'"
				+ userid + "',userName:'" + username + "',processInfo:[");
		// A step is included only when its hjName is non-null, not the text "null" and not empty,
		// so only the steps already saved are sent.
		if (info.getHjName_jd() != null
				&& !"null".equalsIgnoreCase(info.getHjName_jd())
				&& !"".equalsIgnoreCase(info.getHjName_jd())) {
			sbSubmitStr.append("{remark:'" + info.getRemark_jd() + "',dateS:'"// 第一个
					+ info.getDateS_jd() + "',hjName:'" + info.getHjName_jd()
					+ "',actualProTime:'" + info.getActualProTime_jd()
					+ "',proTime:'" + info.getProTime_jd() + "'}," + "");
		}

		if (info.getHjName_cf() != null
				&& !"null".equalsIgnoreCase(info.getHjName_cf())
				&& !"".equalsIgnoreCase(info.getHjName_cf())) {
			sbSubmitStr.append("{remark:'"// 第二个
					+ info.getRemark_cf() + "',dateS:'" + info.getDateS_cf()
					+ "',hjName:'" + info.getHjName_cf() + "',longti:'"
					+ info.getLongti_cf() + "',lati:'" + info.getLati_cf()
					+ "',isGps:'" + info.getIsGps_cf() + "',lbsLongti:'"
					+ info.getLbsLongti_cf() + "',lbsLati:'"
					+ info.getLbsLati_cf() + "',actualProTime:'"
					+ info.getActualProTime_cf() + "',proTime:'"
					+ info.getProTime_cf() + "'},");
		}

		if (info.getHjName_ks() != null
				&& !"null".equalsIgnoreCase(info.getHjName_ks())
				&& !"".equalsIgnoreCase(info.getHjName_ks())) {
			tIs = true;
			sbSubmitStr.append("{remark:'"// 第三个
					+ info.getRemark_ks() + "',dateS:'" + info.getDateS_ks()
					+ "',hjName:'" + info.getHjName_ks() + "',longti:'"
					+ info.getLongti_ks() + "',lati:'" + info.getLati_ks()
					+ "',isPc:'" + info.getIsPc_ks() + "',realPc:'"
					+ info.getRealPc_ks() + "',isGps:'" + info.getIs_Gps_ks()
					+ "',lbsLongti:'" + info.getLbsLongti_ks() + "',lbsLati:'"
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
			sbSubmitStr.append("{remark:'"// 第四个
					+ info.getRemark_wc() + "',dateS:'" + info.getDateS_wc()
					+ "',hjName:'" + info.getHjName_wc() + "',attachName:'"
					+ info.getAttachName_wc() + "',longti:'"
					+ info.getLongti_wc() + "',lati:'" + info.getLati_wc()
					+ "',isGps:'" + info.getIsGps_wc() + "',lbsLongti:'"
					+ info.getLbsLongti_wc() + "',lbsLati:'"
					+ info.getLbsLati_wc() + "',photoTime:'"
					+ info.getPhotoTime_wc() + "',lbsTime:'"
					+ info.getLbsTime_wc() + "',isPc:'"
					+ info.getIsPc_wc() + "'}");
		}

		// 去掉末尾多余的逗号
		int index = sbSubmitStr.lastIndexOf(",");
		if (index != -1 && index == sbSubmitStr.length() - 1) {
			sbSubmitStr.delete(index, index + 1);
		}
		sbSubmitStr.append("]}");
		submitStr = sbSubmitStr.toString();

		showDialog(4);
		AsyncTask<Void, Void, HttpResponse> task = new AsyncTask<Void, Void, HttpResponse>() {
			@Override
			protected HttpResponse doInBackground(Void... params) {
				String[] sp = ConfigUtils.getInstances()
						.getServerPath(SuigongDetailZFActivity.this).split(":");
				String pathsBase = "http://%1$s:%2$s/NetMaintain/arteryWithworkersController/dealTask/";
				pathsBase = String.format(pathsBase, sp[0], sp[1]);

				HttpResponse response = NewNetUtil.postHjStr(
						SuigongDetailZFActivity.this, pathsBase, submitStr,
						info.getPhotoPath_dz(), info.getPhotoPath_wc(),
						info.getAttachPath_wc(), "file", "photoStart",
						"photoEnd");

				return response;
			}

			@Override
			protected void onPostExecute(HttpResponse result) {
				dismissDialog(4);
				if (result != null
						&& result.getStatusLine().getStatusCode() == 200) {
					try {
						String str = EntityUtils.toString(result.getEntity());
						System.out.println(str);

						// Unlike submitData, this path never finishes the activity, and it deletes
						// the local record only when tIs shows that a begin step was sent.
						if ("success".equalsIgnoreCase(str)) {
							if (tIs)
								dbhelper.delteGongchengInfoZF(workid, worktype);
							Toast.makeText(SuigongDetailZFActivity.this,
									"提交成功！", Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(SuigongDetailZFActivity.this,
									"提交失败，服务器异常，请与管理员联系!",
									Toast.LENGTH_LONG).show();
						}

					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						// An unreadable response only signals pd1Handler; nothing is deleted and
						// no retry is made here.
						pd1Handler.sendEmptyMessage(0);
						e.printStackTrace();
					}
				} else {
					Toast.makeText(SuigongDetailZFActivity.this, "网络或服务器异常!",
							Toast.LENGTH_SHORT).show();
				}
			}
		};
		task.execute();
	}

	/**
	 * Each notification on zfUri resubmits every saved step through submitDataHJ, showing dialog 4
	 * each time.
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
