/*
 * Moves one work order through its stages on a detail screen. It parses the order JSON passed in
 * the Intent, enables the stage buttons that match both the server status and the locally saved
 * state, and saves each stage to a local record before uploading it. Receive, depart, arrive,
 * begin and complete each fill their own suffixed fields (_jd, _cf, _dz, _ks, _wc) of one shared
 * GonchengWorkInfoBD and write them through DBHelper. Depart and begin wait for a GPS or LBS
 * location callback, while arrive and complete come back from a child screen through
 * onActivityResult. Completion calls submitData, which uploads the stages the server still lacks,
 * and a ContentObserver calls submitDataHJ, which uploads whichever stages the local record holds.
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
import com.caldanor.bss.common.CommonObserverContentURI;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.DBHelper;
import com.caldanor.bss.common.XunjianDetailKeyValue;
import com.caldanor.bss.controlList.GonchengWorkInfoBD;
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

public class SuigongDetailBDActivity extends DaiweiBaseWindow {
	private Button allbackBtn;
	private Button allquitBtn;
	private TextView alltitleTv;
	private DBHelper dbhelper;
	/**
	 * Together with worktype, this is the key for every DBHelper query on this order. Both come
	 * from the Intent extras gdID and worktype.
	 */
	private String workid;
	private String worktype;
	private String isGps;
	private String photopath;
	private String phototime;
	/**
	 * Receive time saved in this session. It stays null when the order was received in an earlier
	 * session, and then the depart step reads the stored deadline from the database instead of
	 * computing it.
	 */
	private Date jdTime;
	/**
	 * Departure deadline sent in the order JSON. It is used as the depart deadline only when the
	 * server status is already waiting to depart.
	 */
	private String cfProTime;
	private StringBuilder sbSubmitStr=new StringBuilder();
	/**
	 * Raw order JSON from the Intent. It is parsed in onCreate and passed unchanged to the
	 * transfer screen and to the arrive and complete screens.
	 */
	private String detailStr;
	private SuigongListDetailInfo suigongListDetailInfo;
	/**
	 * Stage stored in the local database and read in onCreate. It can be ahead of status, which
	 * comes from the server JSON, because stages are saved locally before any upload.
	 */
	private String state;
	/**
	 * One record reused for all stages. Each stage sets only its own suffixed fields plus status
	 * before its DBHelper write, so values from earlier stages remain on the object.
	 */
	private GonchengWorkInfoBD gonchengWorkInfo;
	/**
	 * Request body built on the main thread and read by the AsyncTask's background method, so it
	 * must be assigned before execute() is called.
	 */
	private String submitStr;
	/**
	 * Observer registered in onCreate and removed in onDestroy. It triggers submitDataHJ on every
	 * change to the observed URI.
	 */
	private GDDbserverForDB gDDbserverForDB;
	private String workname;
	/**
	 * Set when submitDataHJ includes a begin block. After a successful upload, the local record is
	 * deleted only if this is true.
	 */
	private boolean tIs=false;
	
	/**
	 * There are two receive states. The leader's state also enables the transfer button by default
	 * in onCreate, and the receive handler stores whichever one applied as the receive stage name.
	 */
	private static final String STATE_WAIT_RECEIVE_LEADER = "待接单(驻点负责人)";
	private static final String STATE_WAIT_RECEIVE_MAINTAINER = "待接单(维护员)";
	
	
	// status,各种状态
	private static final String STATE_WAIT_DEPART = "待出发";
	/**
	 * These stage names serve three roles: the server status, the local state, and the hjName of
	 * each stage block. Each stage writes the next stage's name as its status.
	 */
	private static final String STATE_WAIT_START = "待开始随工";
	private static final String STATE_WAIT_FINISH = "待完成随工";
	
	/**
	 * Final stage. Once either status or local state reaches it, only the back flag remains on, so
	 * no stage button can be pressed.
	 */
	private static final String STATE_WAIT_CHECK = "待审核检验";

	@Override
	protected void onDestroy() {
		if(gDDbserverForDB!=null){
			SuigongDetailBDActivity.this.getContentResolver().unregisterContentObserver(gDDbserverForDB);
		}
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isZyGd = "bdsg";
		// The Handler is created on the main thread, so onChange and the upload it starts are
		// delivered there. Any change to bdUri uploads the local record through submitDataHJ.
		gDDbserverForDB=new GDDbserverForDB(new Handler());
		SuigongDetailBDActivity.this.getContentResolver().registerContentObserver(CommonObserverContentURI.bdUri, false, gDDbserverForDB);
		// Must run before the JSON parse and the database reads below, which need detailStr,
		// workid, worktype and dbhelper.
		initData();

		mainLayout = createMainLayout();
		// 设置为主界面
		setContentView(mainLayout);

		allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv, "工单详情",
				true);
		// Returns to the order list by starting it explicitly instead of relying on the back
		// stack, then finishes this screen.
		allbackBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(SuigongDetailBDActivity.this, NewWorkOrderActivity.class);
				startActivity(it);
				finish();
			}
		});

		// A TypeToken of a non-generic class gives the same Type as SuigongListDetailInfo.class.
		// If parsing fails, the info is set to null.
		Type typelist = new TypeToken<SuigongListDetailInfo>() {
		}.getType();
		Gson gson = new Gson();
		try {
			suigongListDetailInfo = gson
					.fromJson(detailStr, typelist);
		} catch (JsonSyntaxException e1) {
			suigongListDetailInfo=null;
			e1.printStackTrace();
		}
		
		// If parsing failed, the first getter throws and the catch below absorbs it. Status,
		// workname, both deadlines and gonchengWorkInfo then stay unset, and the stage window is
		// not added.
		try {
			LinkedList<XunjianDetailKeyValue> listDetail = suigongListDetailInfo.getDetaillist();
			status = suigongListDetailInfo.getState();
			workname = suigongListDetailInfo.getWorkName();
			jdProTime = suigongListDetailInfo.getJdProTime();
			cfProTime = suigongListDetailInfo.getCfProTime();
			// cfTime is the departure allowance in minutes. It is parsed with Integer.parseInt
			// when a deadline is computed, so a non-numeric value throws there.
			cfTime = suigongListDetailInfo.getCfTime();
			gonchengWorkInfo = new GonchengWorkInfoBD();
			gonchengWorkInfo.setWorkId(workid);
			gonchengWorkInfo.setWorktype(worktype);
			gonchengWorkInfo.setWorkName(workname);
			gonchengWorkInfo.setState(status);
			gonchengWorkInfo.setUserId(userid);
			gonchengWorkInfo.setUserName(username);
			// The labels name the arrive, begin and complete steps shown in the shared stage layout.
			addWindow(listDetail, false, workid, "到达现场", "开始随工", null, "完成随工",false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		initConrollerListiner();
		
		// Local stage for this order. The branches below let it win over the server status
		// whenever it is further along.
		state = dbhelper.inqueryGongchengStateBD(workid,worktype);
		
		// Flags follow initFrameClickble's order: verify, receive, goto, arrive, begin, complete,
		// back, transfer. An order awaiting confirmation enables only verify.
		if ("待确认所属".equals(status)) {
			initFrameClickble(true, false, false, false, false, false, true,
					false);
		} else if (STATE_WAIT_RECEIVE_LEADER.equals(status)) {

			// Example: the server says waiting for the leader to receive, but the local state is
			// waiting to start. Then only arrive is enabled, because depart was already saved on
			// the device.
			if (STATE_WAIT_DEPART.equals(state)) {
				initFrameClickble(false, false, true, false, false, false,
						true,false);
			} else if (STATE_WAIT_START.equals(state)) {
				initFrameClickble(false, false, false, true, false, false,
						true,false);
			} else if (STATE_WAIT_FINISH.equals(state)) {
				initFrameClickble(false, false, false, false, false, true,
						true,false);
			} else if (STATE_WAIT_CHECK.equals(state)) {
				initFrameClickble(false, false, false, false, false, false,
						true,false);
			} else {
				// No later local stage exists, so the leader may either receive or transfer the
				// order.
				initFrameClickble(false, true, false, false, false, false,
						true,true);
			}

		} else if (STATE_WAIT_RECEIVE_MAINTAINER
				.equals(status)) {
			// Same row as the leader's case, except that the default below leaves transfer
			// disabled for maintainers.
			if (STATE_WAIT_DEPART.equals(state)) {
				initFrameClickble(false, false, true, false, false, false, true,false);
			} else if (STATE_WAIT_START.equals(state)) {
				initFrameClickble(false, false, false, true, false, false, true,false);
			} else if (STATE_WAIT_FINISH.equals(state)) {
				initFrameClickble(false, false, false, false, false, true, true,false);
			} else if (STATE_WAIT_CHECK.equals(state)) {
				initFrameClickble(false, false, false, false, false, false, true,false);
			} else {
				initFrameClickble(false, true, false, false, false, false, true,false);
			}
		} else if (STATE_WAIT_DEPART.equals(status)) {
			// From this status on, the server already has the earlier stages. Each branch only
			// checks whether the local state has moved past the server's.
			if (STATE_WAIT_START.equals(state)) {
				initFrameClickble(false, false, false, true, false, false, true,false);
			} else if (STATE_WAIT_FINISH.equals(state)) {
				initFrameClickble(false, false, false, false, false, true, true,false);
			} else if (STATE_WAIT_CHECK.equals(state)) {
				initFrameClickble(false, false, false, false, false, false, true,false);
			} else {
				initFrameClickble(false, false, true, false, false, false, true,false);
			}
		} else if (STATE_WAIT_START.equals(status)) {
			if (STATE_WAIT_FINISH.equals(state)) {
				initFrameClickble(false, false, false, false, false, true, true,false);
			} else if (STATE_WAIT_CHECK.equals(state)) {
				initFrameClickble(false, false, false, false, false, false, true,false);
			} else {
				initFrameClickble(false, false, false, true, false, false, true,false);
			}
		} else if (STATE_WAIT_FINISH.equals(status)) {
			if (STATE_WAIT_CHECK.equals(state)) {
				initFrameClickble(false, false, false, false, false, false, true,false);
			} else {
				initFrameClickble(false, false, false, false, false, true, true,false);
			}
		} else{
			// Any other server status, including waiting for review, leaves only the back flag
			// set.
			initFrameClickble(false, false, false, false, false, false, true,false);
		}
		// Publishes the server status on the shared declareVar object.
		declareVar.setStrState(status);
	}

	public void initData() {
		// Reads the order JSON and its id and type from the Intent, and opens the database helper.
		// A missing extra leaves its field null.
		Intent it = getIntent();
		detailStr = it.getStringExtra("detailStr");
		workid = it.getStringExtra("gdID");
		worktype = it.getStringExtra("worktype");
		dbhelper = new DBHelper(this);
	}

	@Override
	protected void verifySuccess() {
		initFrameClickble(false, true, false, false, false, false, true,true);
	}

	@Override
	protected void verifyFail() {
		// A failed verification re-enables only verify, so it can be retried.
		initFrameClickble(true, false, false, false, false, false, true,false);
	}

	/**
	 * Sets enabled and clickable together for each stage button, so one call defines the state of
	 * the whole button row.
	 */
	private void initFrameClickble(boolean isVerify, boolean isReceive,
			boolean isGoto, boolean isArrive, boolean isBegin,
			boolean isComplete, boolean isBack,boolean isZhuanpai) {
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
			// Saves the receive stage at once, without waiting for a location fix, and computes
			// the departure deadline from the receive time.
			public void onClick(View v) {
				isFirstGPS = true;
				toggleGPSLBSTask(false, false, false, false, false);
				initFrameClickble(false, false, true, false, false, false, true,
						false);
				gonchengWorkInfo.setIsZf("false");
				gonchengWorkInfo.setRemark_jd("");
				gonchengWorkInfo.setWorkName(workname);
				// The same Date supplies the receive time and, once shifted, the departure
				// deadline. A copy is also kept in jdTime for the departure step.
				Date date=new Date();
				jdTime=new Date(date.getTime());
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String dateS=df.format(date);
				gonchengWorkInfo.setDateS_jd(dateS);
				// The receive stage name records which receive state the order was in. Any status
				// other than the leader's is stored as the maintainer's.
				if(status.equals(STATE_WAIT_RECEIVE_LEADER)){
					gonchengWorkInfo.setHjName_jd(STATE_WAIT_RECEIVE_LEADER);
				}else{
					gonchengWorkInfo.setHjName_jd(STATE_WAIT_RECEIVE_MAINTAINER);
				}
				gonchengWorkInfo.setStatus(STATE_WAIT_DEPART);
				// Example: received at 09:50:00 with cfTime 30 gives a deadline of 10:20:00.
				// Date.setMinutes carries extra minutes into the hour.
				date.setMinutes(date.getMinutes()+Integer.parseInt(cfTime));
				gonchengWorkInfo.setProTime_cf(df.format(date));
				gonchengWorkInfo.setActualProTime_jd(dateS);
				gonchengWorkInfo.setProTime_jd(jdProTime);
				gonchengWorkInfo.setState(status);
				// Uses insert rather than update, because receive is the first stage and creates
				// the local record that the later stages update.
				dbhelper.insertGongchenJDInfoBD(gonchengWorkInfo, true);
			}
		});
		zhuanpaiBtn.setOnClickListener(new View.OnClickListener(){
			// Opens the transfer screen with the order keys, the receive deadline and the current
			// time as the transfer time. This screen stays open underneath, and jdTime is reset to
			// that time.
			public void onClick(View v) {
				Intent it=new Intent(SuigongDetailBDActivity.this,SuigongZhuanpaiBDActivity.class);
				Date date = new Date();
				jdTime = date;
				SimpleDateFormat df = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String zpTime=df.format(date);
				it.putExtra("workid", workid);
				it.putExtra("worktype",worktype);
				it.putExtra("jdProTime", jdProTime);
				it.putExtra("zpTime", zpTime);
				it.putExtra("detailStr", detailStr);
				startActivity(it);
			}
		});
		gotoBtn.setOnClickListener(new View.OnClickListener() {
			// Only arms the depart flag and shows progress dialog 3, then enables arrive. The
			// depart record is written by whichever location callback arrives next, and that
			// callback also closes the dialog.
			public void onClick(View v) {
				isFirstGPS = true;
				isGotoGPS = true;
				toggleGPSLBSTask(false, true, false, false, false);
				initFrameClickble(false, false, false, true, false, false, true,
						false);
				showDialog(3);
			}
		});
		arriveBtn.setOnClickListener(new View.OnClickListener() {
			// Opens the child screen in arrive mode with request 100. The shared photo fields are
			// cleared first so a previous photo is not saved with this arrival; saveMyBitmap reads
			// what the child leaves in declareVar.
			public void onClick(View v) {
				isFirstGPS = false;
				toggleGPSLBSTask(false, false, false, false, false);
				Intent it = new Intent(SuigongDetailBDActivity.this,
						SuigongArriveEngineRoom.class);
				it.putExtra("detailStr", detailStr);
				it.putExtra("huanJie", "arrive");
				if (declareVar.getPhoto() != null) {
					declareVar.setPhoto(null);
				}
				declareVar.setPhoto(null);
				declareVar.setPhototime(null);
				startActivityForResult(it, 100);
			}
		});
		beginBtn.setOnClickListener(new View.OnClickListener() {
			// Like depart, begin is written by the next location callback. Complete is enabled at
			// once.
			public void onClick(View v) {
				isFirstGPS = true;
				isBeginGPS = true;
				toggleGPSLBSTask(false, false, false, true, false);
				initFrameClickble(false, false, false, false, false, true, true,false);
				showDialog(3);
			}
		});
		// 完成随工
		completeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isFirstGPS = true;
				toggleGPSLBSTask(false, false, false, false, false);
				Intent it = new Intent(SuigongDetailBDActivity.this, SuigongArriveEngineRoom.class);
				it.putExtra("detailStr", detailStr);
				it.putExtra("huanJie", "complete");
				startActivityForResult(it, 200);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent it = new Intent();
			it.setClass(SuigongDetailBDActivity.this, NewWorkOrderActivity.class);
			startActivity(it);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK records anything, so cancelling the child screen leaves the buttons
		// unchanged. Request 100 saves the arrival and enables begin; request 200 saves the
		// completion and uploads.
		if (resultCode != RESULT_OK)
			return;
		if (requestCode == 100) {
			initFrameClickble(false, false, false, false, true, false, true,false);
			try {
				saveMyBitmap();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if (requestCode == 200) {
			try {
				saveMyBitmap2();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Writes the arrive stage from values in declareVar: the GPS flag, the GPS and LBS
	 * coordinates, the photo and its time. It then moves the status on to waiting to finish.
	 */
	public void saveMyBitmap() throws IOException {
		Date date=new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateS=df.format(date);
		gonchengWorkInfo.setWorkId(workid);
		gonchengWorkInfo.setRemark_dz("");
		gonchengWorkInfo.setHjName_dz(STATE_WAIT_START);
		gonchengWorkInfo.setDateS_dz(dateS);
		gonchengWorkInfo.setIsGps_dz(declareVar.getIsGps());
		gonchengWorkInfo.setLongti_dz(declareVar.getLongtitude());
		gonchengWorkInfo.setLati_dz(declareVar.getLatitude());
		gonchengWorkInfo.setLbsLati_dz(declareVar.getLbsLatitude());
		gonchengWorkInfo.setLbsLongti_dz(declareVar.getLbsLongtitude());
		gonchengWorkInfo.setStatus(STATE_WAIT_FINISH);
		gonchengWorkInfo.setPhotoTime_dz(declareVar.getPhototime());
		gonchengWorkInfo.setPhotoPath_dz(declareVar.getPhoto());
		dbhelper.updateGongchenDZInfoBD(gonchengWorkInfo,false);
	}

	/**
	 * Writes the completion stage from declareVar, including the second photo, the LBS time and
	 * the recording, and sets the status to waiting for review.
	 */
	public void saveMyBitmap2() throws IOException {
		Date date=new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateS=df.format(date);
		gonchengWorkInfo.setWorkId(workid);
		gonchengWorkInfo.setHjName_wc(STATE_WAIT_FINISH);
		gonchengWorkInfo.setRemark_wc("");
		gonchengWorkInfo.setDateS_wc(dateS);
		gonchengWorkInfo.setIsZf("false");
		gonchengWorkInfo.setLongti_wc(declareVar.getLongtitude());
		gonchengWorkInfo.setLati_wc(declareVar.getLatitude());
		gonchengWorkInfo.setLbsLongti_wc(declareVar.getLbsLongtitude());
		gonchengWorkInfo.setLbsLati_wc(declareVar.getLbsLatitude());
		gonchengWorkInfo.setIsGps_wc(declareVar.getIsGps());
		gonchengWorkInfo.setLbsTime_wc(declareVar.getLbsTime2());
		gonchengWorkInfo.setStatus(STATE_WAIT_CHECK);
		gonchengWorkInfo.setPhotoTime_wc(declareVar.getPhotoTime2());
		gonchengWorkInfo.setPhotoPath_wc(declareVar.getPhoto2());
		gonchengWorkInfo.setRecordName_wc(declareVar.getRecordName());
		gonchengWorkInfo.setRecordPath_wc(declareVar.getRecordPath());
		dbhelper.updateGongchenWCInfoBD(gonchengWorkInfo);
		// submitData reads the record back from the database, so this update must be saved before
		// it runs.
		submitData();
	}


	@Override
	protected void initLongtiLatiGPS(Location location) {
		super.initLongtiLatiGPS(location);
		if (isGotoGPS) {
			try {
				// dismissDialog throws when dialog 3 is not showing. The catch lets the stage
				// still be recorded in that case.
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}
			isGotoGPS = false;
			Date date = new Date();
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateS = df.format(date);
			gonchengWorkInfo.setWorkId(workid);
			gonchengWorkInfo.setRemark_cf("");
			gonchengWorkInfo.setHjName_cf(STATE_WAIT_DEPART);
			gonchengWorkInfo.setDateS_cf(dateS);
			gonchengWorkInfo.setStatus(STATE_WAIT_START);
			gonchengWorkInfo.setIsZf("false");
			// Picks the deadline source. A server already waiting to depart supplies cfProTime. An
			// order received in an earlier session has no jdTime and reuses the stored deadline. A
			// receive in this session shifts jdTime by cfTime minutes.
			if (status.equals(STATE_WAIT_DEPART)) {
				gonchengWorkInfo.setProTime_cf(cfProTime);
			} else if (jdTime == null) {
				gonchengWorkInfo.setProTime_cf(dbhelper.inqueryGongchenInfoBD(workid, worktype).getProTime_cf());
			} else {
				// This changes jdTime itself, so afterwards it holds the deadline rather than the
				// receive time.
				jdTime.setMinutes(jdTime.getMinutes() + Integer.parseInt(cfTime));
				gonchengWorkInfo.setProTime_cf(df.format(jdTime));
			}
			gonchengWorkInfo.setActualProTime_cf(dateS);
			gonchengWorkInfo.setState(status);
			// A GPS fix stores the plain coordinates and blanks the LBS pair. The LBS callback
			// does the reverse.
			gonchengWorkInfo.setIsGps_cf("true");
			gonchengWorkInfo.setLongti_cf(location.getLongitude() + "");
			gonchengWorkInfo.setLati_cf(location.getLatitude() + "");
			gonchengWorkInfo.setLbsLati_cf("");
			gonchengWorkInfo.setLbsLongti_cf("");
			dbhelper.updateGongchenCFInfoBD(gonchengWorkInfo);
		}
		if (isBeginGPS) {
			try {
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}
			isBeginGPS = false;
			Date date = new Date();
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateS = df.format(date);
			gonchengWorkInfo.setWorkId(workid);
			gonchengWorkInfo.setRemark_ks("");
			gonchengWorkInfo.setHjName_ks(STATE_WAIT_START);
			gonchengWorkInfo.setDateS_ks(dateS);
			gonchengWorkInfo.setStatus(STATE_WAIT_FINISH);
			gonchengWorkInfo.setIs_Gps_ks("true");
			gonchengWorkInfo.setLongti_ks(location.getLongitude() + "");
			gonchengWorkInfo.setLati_ks(location.getLatitude() + "");
			gonchengWorkInfo.setLbsLati_ks("");
			gonchengWorkInfo.setLbsLongti_ks("");
			gonchengWorkInfo.setPhotoTime_ks(phototime);
			gonchengWorkInfo.setPhotoPath_ks(photopath);
			dbhelper.updateGongchenKSInfoBD(gonchengWorkInfo,true);
		}
		if(isStartGPS){
			double lati1, longti1;
			// Double.MIN_VALUE is treated as "no fix", and both labels then show the failure text.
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
				// Rounds half up to two decimals for display only. For example, 39.9168 shows as
				// 39.92; the stored stage values keep full precision.
				lati1 = new BigDecimal(location.getLatitude()).setScale(2,
						BigDecimal.ROUND_HALF_UP).doubleValue();
				longti1 = new BigDecimal(location.getLongitude()).setScale(2,
						BigDecimal.ROUND_HALF_UP).doubleValue();
				final String lati = lati1 + "";
				final String longti = longti1 + "";
				// post queues the label update on the UI thread. Text in E notation, which
				// Double.toString uses for magnitudes from 10^7 upward, is shown as a failure.
				currentLatitudeTVT.post(new Runnable() {
					@Override
					public void run() {
						if(lati.contains("E")){
							currentLatitudeTVT.setText("获取失败");
						}else{
							currentLatitudeTVT.setText(lati);
						}
					}
				});
				currentLongtitudeTVT.post(new Runnable() {
					@Override
					public void run() {
						if(longti.contains("E")){
							currentLongtitudeTVT.setText("获取失败");
						}else{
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
			Date date = new Date();
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateS = df.format(date);
			gonchengWorkInfo.setWorkId(workid);
			gonchengWorkInfo.setRemark_cf("");
			gonchengWorkInfo.setHjName_cf(STATE_WAIT_DEPART);
			gonchengWorkInfo.setDateS_cf(dateS);
			gonchengWorkInfo.setStatus(STATE_WAIT_START);
			gonchengWorkInfo.setIsZf("false");
			if (status.equals(STATE_WAIT_DEPART)) {
				gonchengWorkInfo.setProTime_cf(cfProTime);
			} else if (jdTime == null) {
				gonchengWorkInfo.setProTime_cf(dbhelper.inqueryGongchenInfoBD(workid, worktype).getProTime_cf());
			} else {
				jdTime.setMinutes(jdTime.getMinutes() + Integer.parseInt(cfTime));
				gonchengWorkInfo.setProTime_cf(df.format(jdTime));
			}
			gonchengWorkInfo.setActualProTime_cf(dateS);
			gonchengWorkInfo.setState(status);
			// An LBS fix stores the LBS pair and blanks the plain coordinates, which sets the GPS
			// flag to false.
			gonchengWorkInfo.setIsGps_cf("false");
			gonchengWorkInfo.setLongti_cf("");
			gonchengWorkInfo.setLati_cf("");
			gonchengWorkInfo.setLbsLati_cf(location.getLatitude() + "");
			gonchengWorkInfo.setLbsLongti_cf(location.getLongitude() + "");
			dbhelper.updateGongchenCFInfoBD(gonchengWorkInfo);
		}
		if (isBegin) {
			try {
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}
			isBegin = false;
			Date date = new Date();
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateS = df.format(date);
			gonchengWorkInfo.setWorkId(workid);
			gonchengWorkInfo.setRemark_ks("");
			gonchengWorkInfo.setHjName_ks(STATE_WAIT_START);
			gonchengWorkInfo.setDateS_ks(dateS);
			gonchengWorkInfo.setStatus(STATE_WAIT_FINISH);
			gonchengWorkInfo.setIs_Gps_ks("false");
			gonchengWorkInfo.setLongti_ks("");
			gonchengWorkInfo.setLati_ks("");
			gonchengWorkInfo.setLbsLati_ks(location.getLatitude() + "");
			gonchengWorkInfo.setLbsLongti_ks(location.getLongitude() + "");
			gonchengWorkInfo.setPhotoTime_ks(phototime);
			gonchengWorkInfo.setPhotoPath_ks(photopath);
			dbhelper.updateGongchenKSInfoBD(gonchengWorkInfo,true);
		}
		if(isStart){
			double lati1, longti1;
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
				lati1 = new BigDecimal(location.getLatitude()).setScale(2,
						BigDecimal.ROUND_HALF_UP).doubleValue();
				longti1 = new BigDecimal(location.getLongitude()).setScale(2,
						BigDecimal.ROUND_HALF_UP).doubleValue();
				final String lati = lati1 + "";
				final String longti = longti1 + "";
				currentLatitudeTVT.post(new Runnable() {
					@Override
					public void run() {
						if(lati.contains("E")){
							currentLatitudeTVT.setText("获取失败");
						}else{
							currentLatitudeTVT.setText(lati);
						}
					}
				});
				currentLongtitudeTVT.post(new Runnable() {
					@Override
					public void run() {
						if(longti.contains("E")){
							currentLongtitudeTVT.setText("获取失败");
						}else{
							currentLongtitudeTVT.setText(longti);
						}
					}
				});
			}
		}
	}


	@Override
	public void submitData() {
		final GonchengWorkInfoBD info = dbhelper.inqueryGongchenInfoBD(workid,worktype);
		String s=dbhelper.inqueryGongchengStatusBD(workid,worktype);
		if(s!=null&&!"".equals(s)){
			status=s;
		}
		// An order not yet received by the server sends every stage from receive onward. An order
		// already departed on the server omits the receive block, one waiting to start sends the
		// begin and completion blocks, and one waiting to finish sends only completion.
		if(status.equals(STATE_WAIT_RECEIVE_LEADER)||status.equals(STATE_WAIT_RECEIVE_MAINTAINER)){
			// Each block is a processInfo element whose single-quoted values are concatenated
			// straight from the record. A null getter result appears as the text null.
			submitStr="{" + "workId:'" + workid + "',isZf:'" + "false"
					+ "',userId:'" + userid + "',userName:'" + username
					+ "',processInfo:[{remark:'"
					+ info.getRemark_jd() + "',dateS:'" + info.getDateS_jd()
					+ "',hjName:'" +info.getHjName_jd() 
					+ "',actualProTime:'"+info.getActualProTime_jd()+"',proTime:'"+info.getProTime_jd()
					+ "'},{remark:'" + info.getRemark_cf() + "',dateS:'" + info.getDateS_cf()
					+ "',hjName:'" +info.getHjName_cf() + "',longti:'"
					+ info.getLongti_cf() + "',lati:'" + info.getLati_cf()+ "',isGps:'"
					+ info.getIsGps_cf() + "',lbsLongti:'"+info.getLbsLongti_cf()+"',lbsLati:'"+info.getLbsLati_cf()
					+"',actualProTime:'"+info.getActualProTime_cf()+"',proTime:'"+info.getProTime_cf()
					+ "'},{remark:'" + info.getRemark_ks()
					+ "',dateS:'" +info.getDateS_ks() + "',hjName:'" +info.getHjName_ks() + "',longti:'"
					+ info.getLongti_ks() + "',lati:'" + info.getLati_ks()
					+ "',isGps:'" + info.getIs_Gps_ks() + "',lbsLongti:'"+info.getLbsLongti_ks()
					+"',lbsLati:'"+info.getLbsLati_ks()+"',photoTime:'"+info.getPhotoTime_ks()
					+"',arriveTime:'"+info.getDateS_dz()+"',arriveLongti:'"+info.getLongti_dz()
					+"',arriveLati:'"+info.getLati_dz()+"',arriveLbsLongti:'"+info.getLbsLongti_dz()
					+"',arriveLbsLati:'"+info.getLbsLati_dz()+"',isArriveGps:'"+info.getIsGps_dz()
					+ "'},{remark:'" + info.getRemark_wc() + "',dateS:'" + info.getDateS_wc()
					+ "',hjName:'" +info.getHjName_wc() + "',attachName:'"+info.getAttachName_wc()
					+ "',longti:'" + info.getLongti_wc() + "',lati:'"
					+ info.getLati_wc() + "',isGps:'" + info.getIsGps_wc()
					+ "',lbsLongti:'"+info.getLbsLongti_wc()+"',lbsLati:'"+info.getLbsLati_wc()+"',photoTime:'"+info.getPhotoTime_wc()
					+"',lbsTime:'"+info.getLbsTime_wc()+"'}]}";
		}else if(status.equals(STATE_WAIT_DEPART)){
			submitStr="{" + "workId:'" + workid + "',isZf:'" + "false"
					+ "',userId:'" + userid + "',userName:'" + username
					+ "',processInfo:[{"  
					+ "remark:'" + info.getRemark_cf() + "',dateS:'" + info.getDateS_cf() 
					+ "',hjName:'" + info.getHjName_cf() + "',longti:'" + info.getLongti_cf() 
					+ "',lati:'" + info.getLati_cf() + "',isGps:'" + info.getIsGps_cf() 
					+ "',lbsLongti:'" + info.getLbsLongti_cf() + "',lbsLati:'"+ info.getLbsLati_cf() 
					+ "',actualProTime:'" + info.getActualProTime_cf() + "',proTime:'" + info.getProTime_cf() 
					+ "'},{remark:'" + info.getRemark_ks() 
					+ "',dateS:'" +info.getDateS_ks() + "',hjName:'" +info.getHjName_ks() 
					+ "',longti:'" + info.getLongti_ks() + "',lati:'" + info.getLati_ks()
					+ "',isGps:'" + info.getIs_Gps_ks() + "',lbsLongti:'"+info.getLbsLongti_ks()
					+"',lbsLati:'"+info.getLbsLati_ks()+"',photoTime:'"+info.getPhotoTime_ks()
					+"',arriveTime:'"+info.getDateS_dz()+"',arriveLongti:'"+info.getLongti_dz()
					+"',arriveLati:'"+info.getLati_dz()+"',arriveLbsLongti:'"+info.getLbsLongti_dz()
					+"',arriveLbsLati:'"+info.getLbsLati_dz()+"',isArriveGps:'"+info.getIsGps_dz()
					+ "'},{remark:'" + info.getRemark_wc() + "',dateS:'" + info.getDateS_wc()
					+ "',hjName:'" +info.getHjName_wc() + "',attachName:'"+info.getAttachName_wc()
					+ "',longti:'" + info.getLongti_wc() + "',lati:'"
					+ info.getLati_wc() + "',isGps:'" + info.getIsGps_wc()
					+ "',lbsLongti:'"+info.getLbsLongti_wc()+"',lbsLati:'"+info.getLbsLati_wc()+"',photoTime:'"+info.getPhotoTime_wc()
					+"',lbsTime:'"+info.getLbsTime_wc()+"'}]}";
		}else if(status.equals(STATE_WAIT_START)){
			submitStr="{" + "workId:'" + workid + "',isZf:'" + "false"
					+ "',userId:'" + userid + "',userName:'" + username
					+ "',processInfo:[{remark:'" + info.getRemark_ks() 
					+ "',dateS:'" +info.getDateS_ks() + "',hjName:'" +info.getHjName_ks() 
					+ "',longti:'" + info.getLongti_ks() + "',lati:'" + info.getLati_ks()
					+ "',isGps:'" + info.getIs_Gps_ks() + "',lbsLongti:'"+info.getLbsLongti_ks()
					+"',lbsLati:'"+info.getLbsLati_ks()+"',photoTime:'"+info.getPhotoTime_ks()
					+"',arriveTime:'"+info.getDateS_dz()+"',arriveLongti:'"+info.getLongti_dz()
					+"',arriveLati:'"+info.getLati_dz()+"',arriveLbsLongti:'"+info.getLbsLongti_dz()
					+"',arriveLbsLati:'"+info.getLbsLati_dz()+"',isArriveGps:'"+info.getIsGps_dz()
					+ "'},{remark:'" + info.getRemark_wc() + "',dateS:'" + info.getDateS_wc()
					+ "',hjName:'" +info.getHjName_wc() + "',attachName:'"+info.getAttachName_wc()
					+ "',longti:'" + info.getLongti_wc() + "',lati:'"
					+ info.getLati_wc() + "',isGps:'" + info.getIsGps_wc()
					+ "',lbsLongti:'"+info.getLbsLongti_wc()+"',lbsLati:'"+info.getLbsLati_wc()+"',photoTime:'"+info.getPhotoTime_wc()
					+"',lbsTime:'"+info.getLbsTime_wc()+"'}]}";
		}
		else if(status.equals(STATE_WAIT_FINISH)){
				submitStr="{" + "workId:'" + workid + "',isZf:'" + "false"
						+ "',userId:'" + userid + "',userName:'" + username
						+ "',processInfo:[{"  
						+ "remark:'" + info.getRemark_wc() + "',dateS:'" + info.getDateS_wc()
						+ "',hjName:'" +info.getHjName_wc() + "',attachName:'"+info.getAttachName_wc()
						+ "',longti:'" + info.getLongti_wc() + "',lati:'"
						+ info.getLati_wc() + "',isGps:'" + info.getIsGps_wc()
						+ "',lbsLongti:'"+info.getLbsLongti_wc()+"',lbsLati:'"+info.getLbsLati_wc()+"',photoTime:'"+info.getPhotoTime_wc()
						+"',lbsTime:'"+info.getLbsTime_wc()+"'}]}";
		}
		// Dialog 4 stays up until onPostExecute closes it.
		showDialog(4);
		new AsyncTask<Void, Void, HttpResponse>() {
			protected HttpResponse doInBackground(java.lang.Void... params) {
				HttpResponse response = null;

				// The server path is host:port from ConfigUtils; for example, host:8080 gives sp
				// of {host, 8080}. A path without a colon makes sp[1] throw inside the background
				// task.
				String[] sp = ConfigUtils.getInstances().getServerPath(
						SuigongDetailBDActivity.this).split(":");
				String paths = "http://%1$s:%2$s/NetMaintain/lanWithworkersController/dealTask/";
				paths = String.format(paths, sp[0], sp[1]);

				// Sends the body together with the arrival photo path, the completion photo path
				// and the completion attachment path, followed by three part names, in that order.
				response = NewNetUtil.postHjStr(SuigongDetailBDActivity.this,
						paths, submitStr, info.getPhotoPath_dz(),info.getPhotoPath_wc(),info.getAttachPath_wc(),"file","photoStart","photoEnd");

				return response;
			}

			@Override
			protected void onPostExecute(HttpResponse result) {
				dismissDialog(4);
				// Success requires HTTP 200 and a body equal to "success" ignoring case, and only
				// then is the local record deleted. Other server answers also finish the screen
				// but keep the record. A ParseException or IOException leaves the screen open.
				if (null != result && result.getStatusLine().getStatusCode() == 200) {
					try {
						String str = EntityUtils.toString(result.getEntity());
						System.out.println(str);
						if ("success".equalsIgnoreCase(str)) {
							dbhelper.delteGongchengInfoBD(workid, worktype);
							Toast.makeText(SuigongDetailBDActivity.this,"提交成功！", Toast.LENGTH_LONG).show();
							finish();
						} else {
							Toast.makeText(SuigongDetailBDActivity.this, "提交失败，服务器异常，请与管理员联系!",
									Toast.LENGTH_LONG).show();
							finish();
						}
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						pd1Handler.sendEmptyMessage(0);
						e.printStackTrace();
					}

				} else {
					Toast.makeText(SuigongDetailBDActivity.this, "网络或服务器异常!", Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		}.execute();
		
	}
	/**
	 * Forwards every change on the observed URI to submitDataHJ, whatever the value of selfChange.
	 */
	private class GDDbserverForDB extends ContentObserver{
		public GDDbserverForDB(
				Handler handler) {
			super(handler);
		}
		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			SuigongDetailBDActivity.this.submitDataHJ();
		}
	}

	@Override
	public void submitDataHJ() {
		StringBuilder sbSubmitStr=new StringBuilder();
		final GonchengWorkInfoBD info = dbhelper.inqueryGongchenInfoBD(workid,worktype);
		sbSubmitStr.append("{" + "workId:'" + workid + "',isZf:'false" + "',userId:'" + userid + "',userName:'" + username+ "',processInfo:[");
		if(info.getHjName_jd()!=null&&!"null".equalsIgnoreCase(info.getHjName_jd())&&!"".equalsIgnoreCase(info.getHjName_jd())){
			sbSubmitStr.append("{remark:'" + info.getRemark_jd() + "',dateS:'" + info.getDateS_jd()
					+ "',hjName:'" +info.getHjName_jd() 
					+ "',actualProTime:'"+info.getActualProTime_jd()+"',proTime:'"+info.getProTime_jd()
					+ "'},");
		}
		if(info.getHjName_cf()!=null&&!"null".equalsIgnoreCase(info.getHjName_cf())&&!"".equalsIgnoreCase(info.getHjName_cf())){
			sbSubmitStr.append("{remark:'" + info.getRemark_cf() + "',dateS:'" + info.getDateS_cf()
					+ "',hjName:'" +info.getHjName_cf() + "',longti:'"
					+ info.getLongti_cf() + "',lati:'" + info.getLati_cf()+ "',isGps:'"
					+ info.getIsGps_cf() + "',lbsLongti:'"+info.getLbsLongti_cf()+"',lbsLati:'"+info.getLbsLati_cf()
					+"',actualProTime:'"+info.getActualProTime_cf()+"',proTime:'"+info.getProTime_cf()
					+ "'},");
		}
		if(info.getHjName_ks()!=null&&!"null".equalsIgnoreCase(info.getHjName_ks())&&!"".equalsIgnoreCase(info.getHjName_ks())){
			tIs=true;
			sbSubmitStr.append("{remark:'" + info.getRemark_ks() + "',dateS:'" + info.getDateS_ks()
					+ "',hjName:'" + info.getHjName_ks() + "',longti:'" + info.getLongti_ks() + "',lati:'" + info.getLati_ks()
					+ "',isPc:'" + info.getIsPc_ks() + "',realPc:'" + info.getRealPc_ks()
					+ "',isGps:'" + info.getIs_Gps_ks() + "',lbsLongti:'"+info.getLbsLongti_ks()
					+"',lbsLati:'"+info.getLbsLati_ks()+"',photoTime:'"+info.getPhotoTime_dz()
					+"',arriveTime:'"+info.getDateS_dz()+"',arriveLongti:'"+info.getLongti_dz()
					+"',arriveLati:'"+info.getLati_dz()+"',arriveLbsLongti:'"+info.getLbsLongti_dz()
					+"',arriveLbsLati:'"+info.getLbsLati_dz()+"',isArriveGps:'"+info.getIsGps_dz()
					+ "'},");
		}
		if(info.getHjName_wc()!=null&&!"null".equalsIgnoreCase(info.getHjName_wc())&&!"".equalsIgnoreCase(info.getHjName_wc())){
			sbSubmitStr.append("{remark:'" + info.getRemark_wc() + "',dateS:'" + info.getDateS_wc()
					+ "',hjName:'" +info.getHjName_wc() + "',attachName:'"+info.getAttachName_wc()
					+ "',longti:'" + info.getLongti_wc() + "',lati:'"
					+ info.getLati_wc() + "',isGps:'" + info.getIsGps_wc()
					+ "',lbsLongti:'"+info.getLbsLongti_wc()+"',lbsLati:'"+info.getLbsLati_wc()+"',photoTime:'"+info.getPhotoTime_wc()
					+"',lbsTime:'"+info.getLbsTime_wc()+"',isPc:'"+info.getIsPc_wc()+"'}");
		}
		// Every block except completion ends with a comma, and a trailing one is removed here.
		// Example: receive and depart only give "...}," which becomes "...}" before "]}". With no
		// stages the last character is "[", so nothing is removed and the body ends
		// "processInfo:[]}".
		int index=sbSubmitStr.lastIndexOf(",");
		if(index!=-1&&index==sbSubmitStr.length()-1){
			sbSubmitStr.delete(index, index+1);
		}
		sbSubmitStr.append("]}");
		submitStr = sbSubmitStr.toString();
		showDialog(4);
		new AsyncTask<Void, Void, HttpResponse>() {
			protected HttpResponse doInBackground(java.lang.Void... params) {
				HttpResponse response = null;

				String[] sp = ConfigUtils.getInstances().getServerPath(
						SuigongDetailBDActivity.this).split(":");
				String paths = "http://%1$s:%2$s/NetMaintain/lanWithworkersController/dealTask/";
				paths = String.format(paths, sp[0], sp[1]);

				response = NewNetUtil.postHjStr(SuigongDetailBDActivity.this, paths,
						submitStr, info.getPhotoPath_dz(),info.getPhotoPath_wc(),info.getAttachPath_wc(),"file","photoStart","photoEnd");

				return response;
			}

			@Override
			protected void onPostExecute(HttpResponse result) {
				dismissDialog(4);
				if (null != result && result.getStatusLine().getStatusCode() == 200) {
					try {
						String str = EntityUtils.toString(result.getEntity());
						System.out.println(str);
						if ("success".equalsIgnoreCase(str)) {
							Toast.makeText(SuigongDetailBDActivity.this,"提交成功！", Toast.LENGTH_LONG).show();
							// Deletes the local record only when a begin block was sent. Other
							// successful uploads keep the record so later stages can still be
							// added.
							if(tIs){
								dbhelper.delteGongchengInfoBD(workid, worktype);
							}
						} else {
							Toast.makeText(SuigongDetailBDActivity.this,"提交失败，服务器异常，请与管理员联系!",Toast.LENGTH_LONG).show();
						}
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						pd1Handler.sendEmptyMessage(0);
						e.printStackTrace();
					}

				} else {
					Toast.makeText(SuigongDetailBDActivity.this,"网络或服务器异常!", Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}
}
