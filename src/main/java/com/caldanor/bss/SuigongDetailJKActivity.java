/*
 * Shows one accompanying-work order parsed from the detailStr JSON extra and moves it through
 * receive, depart, arrive, start and finish, enabling the stage buttons that fit the server status
 * combined with the state stored locally for the same job. Each stage fills its own fields in one
 * shared GonchengWorkInfoJK and stores it through DBHelper, keyed by workid and worktype. Depart
 * and start wait for a GPS or LBS fix callback. Arrive and finish go through
 * SuigongArriveEngineRoom and return through onActivityResult, and a returned finish triggers
 * submitData, which posts the stored stages with their files and deletes the local record on
 * success. A ContentObserver on jkUri calls submitDataHJ on each change, which posts the stored
 * stages without closing the screen.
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
import com.caldanor.bss.controlList.GonchengWorkInfoJK;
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
 * Uses inherited fields such as status, cfTime, jdProTime, userid, username, declareVar and the
 * stage buttons. status starts as the server state from the detail JSON and can be replaced by the
 * stored status inside submitData.
 */
public class SuigongDetailJKActivity extends DaiweiBaseWindow {
	/**
	 * Raw JSON from the launching intent. It is parsed once in onCreate and also forwarded
	 * unchanged to the transfer screen and to both arrive and finish screens.
	 */
	private String detailStr; // 传递的detail
	private SuigongListDetailInfo suigongListDetailInfo; // 接收detail信息
	private DBHelper dbhelper;
	/**
	 * Stage name read from the local table in onCreate. When it is further along than the server
	 * status, it decides which button is enabled, so a job reopened on this device continues from
	 * the stage it last stored.
	 */
	private String state; // 本地数据库中工程的状态
	private String photopath; // 照片路径
	private String phototime; // 照片时间
	private String isGps; // 是否开启gps
	/**
	 * Instant of a receive or transfer click on this screen. The depart handlers add cfTime
	 * minutes to it to form the planned departure time. It stays null if neither button was
	 * pressed since the activity was created.
	 */
	private Date jdTime; // 接单时间，点击接单时为现在时间

	/**
	 * Payload text built by submitData or submitDataHJ. The anonymous AsyncTask reads it from this
	 * field when its background work runs.
	 */
	private String submitStr;
	/**
	 * Together with worktype, this is the key of every DBHelper read, write and delete here, and
	 * it is sent as workId.
	 */
	private String workid;
	private String worktype;
	private StringBuilder sbSubmitStr = new StringBuilder();
	private String workname;
	/**
	 * Planned departure time from the detail JSON. It is used as given when the server already
	 * lists the job as 待出发, because no receive on this screen produced a time to derive it from.
	 */
	private String cfProTime; // 如果为待出发，则直接传送此时间

	/**
	 * One mutable record reused by every stage. Each click or callback sets only the fields with
	 * its own suffix (_jd, _cf, _dz, _ks, _wc) and then passes the whole object to DBHelper. It is
	 * created only when the detail parsed without error.
	 */
	private GonchengWorkInfoJK gonchengWorkInfo;
	private Button allbackBtn, allquitBtn;
	private TextView alltitleTv;

	// boolean，做判断，确认hj是否传送脏数据
	private boolean tIs = false;

	// Observer用于监听数据库的变化
	private GDDbserverForDB gDDbserverForDB;

	/**
	 * These labels are compared with both the server status and the local state, and are written
	 * back as hjName and status values. They must match the stored text exactly, or no branch of
	 * the enable matrix will match.
	 */
	private static final String STATUS_WAIT_RECEIVE_ONSITE_LEADER = "待接单(驻点负责人)";
	private static final String STATUS_WAIT_RECEIVE_MAINTAINER = "待接单(维护员)";
	private static final String STATUS_WAIT_DISPATCH = "待出发";
	private static final String STATUS_WAIT_START_WORK = "待开始随工";
	private static final String STATUS_WAIT_FINISH_WORK = "待完成随工";
	private static final String STATUS_WAIT_CHECK = "待审核检验";

	/**
	 * Pairs with the registration in onCreate. Without it, the observer would keep calling
	 * submitDataHJ for a destroyed screen.
	 */
	@Override
	protected void onDestroy() {
		if (gDDbserverForDB != null) {
			getContentResolver().unregisterContentObserver(gDDbserverForDB);
		}

		super.onDestroy();
	}

	/**
	 * Order matters here. initData fills detailStr, workid, worktype and dbhelper before the parse
	 * and the local lookup use them, and the parse sets status before the enable matrix reads it.
	 * The matrix runs last, so its button states are the ones that stay in force.
	 */
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		isZyGd = "jksg";

		// new Handler() binds to the thread running onCreate, which is the main thread. onChange,
		// and so submitDataHJ with its showDialog and AsyncTask.execute, therefore run on that
		// thread. The false argument limits notifications to jkUri itself and excludes URIs below
		// it.
		gDDbserverForDB = new GDDbserverForDB(new Handler());
		getContentResolver().registerContentObserver(
				CommonObserverContentURI.jkUri, false, gDDbserverForDB);

		// 接收传递过来的参数
		initData();
		// 创建布局界面
		mainLayout = createMainLayout();
		setContentView(mainLayout);
		// 获取顶部标题按钮
		allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv, "工单详情",
				true);
		// Opens the work-order list explicitly instead of relying on the back stack, then closes
		// this screen.
		allbackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(SuigongDetailJKActivity.this,
						NewWorkOrderActivity.class);
				startActivity(it);
				finish();
			}
		});
		// A malformed detailStr is caught and leaves suigongListDetailInfo null, and Gson also
		// returns null for a null string. The next block then throws on its first call and is
		// caught, so gonchengWorkInfo and the detail window are not set up.
		Type typelist = new TypeToken<SuigongListDetailInfo>() {
		}.getType();
		Gson gson = new Gson();
		try {
			suigongListDetailInfo = gson.fromJson(detailStr, typelist);
		} catch (JsonSyntaxException e1) {
			suigongListDetailInfo = null;
			e1.printStackTrace();
		}
		try {
			LinkedList<XunjianDetailKeyValue> listDetail;
			listDetail = suigongListDetailInfo.getDetaillist(); // 获取指定列表信息
			// cfTime holds a minute count as text. The receive click and the depart handlers parse
			// it to compute the planned departure time.
			status = suigongListDetailInfo.getState();
			workname = suigongListDetailInfo.getWorkName();
			jdProTime = suigongListDetailInfo.getJdProTime();
			cfProTime = suigongListDetailInfo.getCfProTime();
			cfTime = suigongListDetailInfo.getCfTime();
			// 创建接单的数据和数据库
			gonchengWorkInfo = new GonchengWorkInfoJK();
			gonchengWorkInfo.setWorkId(workid);
			gonchengWorkInfo.setWorktype(worktype);
			gonchengWorkInfo.setWorkName(workname);
			gonchengWorkInfo.setState(status);
			gonchengWorkInfo.setUserId(userid);
			gonchengWorkInfo.setUserName(username);
			addWindow(listDetail, true, workid, "到达现场", "开始随工", null, "完成随工",
					false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 初始化按钮监听
		initConrollerListiner();

		// Local stage for this job. Null or any unlisted text falls into the final else of each
		// branch, which follows the server status alone.
		state = dbhelper.inqueryGongchengStateJK(workid, worktype);
		// 待确认所属，验证按钮可点击
		if ("待确认所属".equals(status)) {
			initFrameClickble(true, false, false, false, false, false, true,
					false);
		} else if (STATUS_WAIT_RECEIVE_ONSITE_LEADER.equals(status)) {
			// 待接单（驻点负责人）
			if (STATUS_WAIT_DISPATCH.equals(state)) {
				// 待出发-本地库,出发按钮可点击
				initFrameClickble(false, false, true, false, false, false,
						true, false);
			} else if (STATUS_WAIT_START_WORK.equals(state)) {
				// 待开始随工-本地库,到达现场按钮可点击
				initFrameClickble(false, false, false, true, false, false, true,
						false);
			} else if (STATUS_WAIT_FINISH_WORK.equals(state)) {
				// 待完成随工-本地库
				initFrameClickble(false, false, false, false, false, true, true,
						false);
			} else if (STATUS_WAIT_CHECK.equals(state)) {
				// 待审核检验-本地库
				initFrameClickble(false, false, false, false, false, false,
						true, false);
			} else {
				// 待接单(驻点负责人)
				initFrameClickble(false, true, false, false, false, false, true,
						true);
			}
		} else if (STATUS_WAIT_RECEIVE_MAINTAINER.equals(status)) {
			// 待接单---维护员的
			if (STATUS_WAIT_DISPATCH.equals(state)) {
				// 待出发-本地库
				initFrameClickble(false, false, true, false, false, false,
						true, false);
			} else if (STATUS_WAIT_START_WORK.equals(state)) {
				// 待开始随工-本地库
				initFrameClickble(false, false, false, true, false, false, true,
						false);
			} else if (STATUS_WAIT_FINISH_WORK.equals(state)) {
				// 待完成随工-本地库
				initFrameClickble(false, false, false, false, false, true, true,
						false);
			} else if (STATUS_WAIT_CHECK.equals(state)) {
				// 待审核检验-本地库
				initFrameClickble(false, false, false, false, false, false,
						true, false);
			} else {
				// 待接单(维护员)
				initFrameClickble(false, true, false, false, false, false, true,
						false);
			}
		} else if (STATUS_WAIT_DISPATCH.equals(status)) {
			// A local 待出发 is not tested here because it equals the server status, which the else
			// branch already handles. The same holds for the next two groups.
			if (STATUS_WAIT_START_WORK.equals(state)) {
				// 待开始随工-本地库,到达现场按钮可以点击
				initFrameClickble(false, false, false, true, false, false, true,
						false);
			} else if (STATUS_WAIT_FINISH_WORK.equals(state)) {
				// 待完成随工-本地库
				initFrameClickble(false, false, false, false, false, true, true,
						false);
			} else if (STATUS_WAIT_CHECK.equals(state)) {
				// 待审核检验-本地库
				initFrameClickble(false, false, false, false, false, false,
						true, false);
			} else {
				// 待出发
				initFrameClickble(false, false, true, false, false, false, true,
						false);
			}
		} else if (STATUS_WAIT_START_WORK.equals(status)) {
			if (STATUS_WAIT_FINISH_WORK.equals(state)) {
				// 待完成随工-本地库
				initFrameClickble(false, false, false, false, false, true, true,
						false);
			} else if (STATUS_WAIT_CHECK.equals(state)) {
				// 待审核检验-本地库
				initFrameClickble(false, false, false, false, false, false,
						true, false);
			} else {
				// 待开始随工
				initFrameClickble(false, false, false, true, false, false, true,
						false);
			}
		} else if (STATUS_WAIT_FINISH_WORK.equals(status)) {
			if (STATUS_WAIT_CHECK.equals(state)) {
				// 待审核检验-本地库
				initFrameClickble(false, false, false, false, false, false,
						true, false);
			} else {
				// Server says 待完成随工 and the local state is not past it, so only finish is enabled.
				initFrameClickble(false, false, false, false, false, true, true,
						false);
			}
		} else {
			// 待审核检验是不可是能转派
			initFrameClickble(false, false, false, false, false, false, true,
					false);
		}

		// 初始化所有任务状态
		declareVar.setStrState(status);
	}

	/**
	 * 获取参数
	 */
	public void initData() {

		detailStr = getIntent().getStringExtra("detailStr");
		workid = getIntent().getStringExtra("gdID");
		worktype = getIntent().getStringExtra("worktype");
		// Must run before the local state lookup in onCreate, which is the first use of dbhelper.
		// getStringExtra returns null for any missing extra, and that null then becomes part of
		// every key.
		dbhelper = new DBHelper(this);
	}

	/**
	 * 验证成功
	 */
	@Override
	protected void verifySuccess() {
		// After a successful ownership check, the job can be received or transferred. Verify is
		// switched off so the check is not repeated.
		initFrameClickble(false, true, false, false, false, false, true, true);
	}

	/**
	 * 验证失败
	 */
	@Override
	protected void verifyFail() {
		// Leaves only verify enabled, so the check can be tried again.
		initFrameClickble(true, false, false, false, false, false, true, false);
	}

	/**
	 * 自定义控制按钮是否可点击与否
	 * 
	 * @param verifyBool
	 *            验证按钮
	 * @param receiveBool
	 *            接单按钮
	 * @param gotoBool
	 *            出发按钮
	 * @param arriveBool
	 *            到达现场按钮
	 * @param beginBool
	 *            开始随工按钮
	 * @param completeBool
	 *            完成随工按钮
	 * @param backBool
	 *            退回按钮
	 * @param zhuanpaiBool
	 *            转派按钮
	 */
	private void initFrameClickble(boolean verifyBool, boolean receiveBool,
			boolean gotoBool, boolean arriveBool, boolean beginBool,
			boolean completeBool, boolean backBool, boolean zhuanpaiBool) {

		// Each button gets the same flag for enabled and clickable, so a disabled stage button
		// neither looks active nor reacts to taps.
		verifyBtn.setEnabled(verifyBool);
		verifyBtn.setClickable(verifyBool);

		receiveBtn.setClickable(receiveBool);
		receiveBtn.setEnabled(receiveBool);

		gotoBtn.setClickable(gotoBool);
		gotoBtn.setEnabled(gotoBool);

		arriveBtn.setClickable(arriveBool);
		arriveBtn.setEnabled(arriveBool);

		beginBtn.setClickable(beginBool);
		beginBtn.setEnabled(beginBool);
		completeBtn.setClickable(completeBool);
		completeBtn.setEnabled(completeBool);

		zhuanpaiBtn.setClickable(zhuanpaiBool);
		zhuanpaiBtn.setEnabled(zhuanpaiBool);
	}

	/**
	 * 初始化顶部(转派、接单、出发、到达现场、开始随工、完成随工)按钮监听
	 */
	private void initConrollerListiner() {

		// 接单
		receiveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The receive click collects no position: none of the stage fix flags is set. The
				// buttons switch to depart before the record is written, so depart is available at
				// once.
				isFirstGPS = true;
				toggleGPSLBSTask(false, false, false, false, false);
				// 在数据库添加前就已经把按钮变成出发
				initFrameClickble(false, false, true, false, false, false,
						true, false);

				gonchengWorkInfo.setIsZf("false");
				gonchengWorkInfo.setRemark_jd("");
				gonchengWorkInfo.setWorkName(workname);
				// 接单时间
				Date date = new Date();
				// jdTime gets its own Date because date is shifted by cfTime minutes below.
				// Sharing the object would move the receive instant as well.
				jdTime = new Date(date.getTime());
				// Stage times are stored as text in this 24-hour pattern, and the payload sends
				// them unchanged.
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String dateS = formatter.format(date);
				gonchengWorkInfo.setDateS_jd(dateS);
				// 接单
				if (status.equals(STATUS_WAIT_RECEIVE_ONSITE_LEADER)) {
					gonchengWorkInfo
							.setHjName_jd(STATUS_WAIT_RECEIVE_ONSITE_LEADER);
				} else {
					gonchengWorkInfo.setHjName_jd(STATUS_WAIT_RECEIVE_MAINTAINER);
				}
				// 设置出发，紧跟接单
				gonchengWorkInfo.setStatus(STATUS_WAIT_DISPATCH);
				try {
					// Planned departure is the receive time plus cfTime minutes, and Date carries
					// minute overflow into the hour. Receiving at 10:50 with cfTime "30" calls
					// setMinutes(80), giving 11:20. A null or non-numeric cfTime throws
					// NumberFormatException, which is caught, so the plan equals the receive time.
					date.setMinutes(date.getMinutes()
							+ Integer.parseInt(cfTime));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				gonchengWorkInfo.setProTime_cf(formatter.format(date));
				gonchengWorkInfo.setActualProTime_jd(dateS);
				gonchengWorkInfo.setProTime_jd(jdProTime);
				gonchengWorkInfo.setState(status);
				// Receive uses the insert call. Every later stage updates the same row, found by
				// workid and worktype.
				dbhelper.insertGongchenJDInfoJK(gonchengWorkInfo, true);
			}

		});

		// 转派
		zhuanpaiBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the transfer screen the job key, the planned receive time, the raw detail
				// and the current time as the transfer time. jdTime is set too, so a later depart
				// on this screen plans from this moment.
				Intent it = new Intent(SuigongDetailJKActivity.this,
						SuigongZhuanpaiJKActivity.class);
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
				startActivity(it);
			}
		});

		// 出发
		gotoBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Depart waits for a position. isGotoGPS makes initLongtiLatiGPS write the
				// departure stage, and dialog 3 stays up until a fix callback dismisses it. Arrive
				// is enabled at once, before any fix arrives.
				isFirstGPS = true;
				isGotoGPS = true;
				toggleGPSLBSTask(false, true, false, false, false);
				initFrameClickble(false, false, false, true, false, false, true,
						false);
				showDialog(3);
			}

		});

		// 到达现场
		arriveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 正真的拍照是在接下来的activity中
				// 进入activity前关闭gps定位
				isFirstGPS = false;
				toggleGPSLBSTask(false, false, false, false, false);
				// Request code 100 is matched in onActivityResult. huanJie tells the shared
				// capture screen which stage this is.
				Intent it = new Intent(SuigongDetailJKActivity.this,
						SuigongArriveEngineRoom.class);
				it.putExtra("detailStr", detailStr);
				it.putExtra("huanJie", "arrive");
				// Clearing the first photo fields stops saveMyBitmap from storing a photo or time
				// left over from an earlier capture.
				declareVar.setPhoto(null);
				declareVar.setPhototime(null);
				startActivityForResult(it, 100);
			}

		});

		// 开始随工
		beginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same pattern as depart: isBeginGPS lets the next GPS fix write the start stage,
				// and finish is enabled before that fix comes in.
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
				toggleGPSLBSTask(false, false, false, false, false);
				// Request code 200 leads to saveMyBitmap2, which reads the second photo fields of
				// declareVar. The first photo fields cleared on arrive are not touched here.
				Intent it = new Intent(SuigongDetailJKActivity.this, SuigongArriveEngineRoom.class);
				it.putExtra("detailStr", detailStr);
				it.putExtra("huanJie", "complete");
				startActivityForResult(it, 200);
			}
		});
	}

	/**
	 * 返回键回到工单列表
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key opens the list and finishes this screen. The event is still passed to super
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent it = new Intent(SuigongDetailJKActivity.this,
					NewWorkOrderActivity.class);
			startActivity(it);
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 回调响应 arrive and complete的回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled child screen changes nothing, so the arrive or finish button stays enabled
		// for another try.
		if (resultCode == RESULT_OK) {

			// Arrival is done, so start becomes the only stage button enabled, before the arrival
			// data is saved.
			if (requestCode == 100) {// 到达现场

				// 到达现场后开始随工按钮可点击
				initFrameClickble(false, false, false, false, true, false, true,
						false);
				// A failure while saving is only printed. The buttons have already switched, so
				// the stored arrival data may be missing.
				try {
					saveMyBitmap();
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (requestCode == 200) {// 完成随工
				try {
					// saveMyBitmap2 also submits, so a finish that returns OK leads straight to
					// the upload.
					saveMyBitmap2();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 到达现场保存
	 * 
	 * @throws IOException
	 * 
	 */
	public void saveMyBitmap() throws IOException {
		// Copies the arrival photo, photo time and both GPS and LBS positions from declareVar into
		// the _dz fields. As in every stage, hjName names the state the job was in when the step
		// was taken: 待开始随工 here. The stored status becomes 待完成随工.
		Date date = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String dateS = formatter.format(date);

		// 到达机房数据
		gonchengWorkInfo.setWorkId(workid);
		gonchengWorkInfo.setRemark_dz("");
		gonchengWorkInfo.setHjName_dz("待开始随工");
		gonchengWorkInfo.setDateS_dz(dateS);
		gonchengWorkInfo.setIsPc_dz("true");

		gonchengWorkInfo.setIsGps_dz(declareVar.getIsGps());
		gonchengWorkInfo.setLbsLati_dz(declareVar.getLbsLatitude());
		gonchengWorkInfo.setLbsLongti_dz(declareVar.getLbsLongtitude());

		gonchengWorkInfo.setStatus("待完成随工");
		gonchengWorkInfo.setLongti_dz(declareVar.getLongtitude());
		gonchengWorkInfo.setLati_dz(declareVar.getLatitude());

		gonchengWorkInfo.setPhotoTime_dz(declareVar.getPhototime());
		gonchengWorkInfo.setPhotoPath_dz(declareVar.getPhoto());
		dbhelper.updateGongchenDZInfoJK(gonchengWorkInfo, false);
	}

	/**
	 * 完成随工保存
	 * 
	 * @throws IOException
	 * 
	 */
	public void saveMyBitmap2() throws IOException {
		// Fills the _wc fields, including the LBS time and second photo from declareVar, and marks
		// the status 待审核检验. The row must be updated before submitData runs, because submitData
		// reads the record back from the database and would otherwise send no finish data.
		Date date = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String dateS = formatter.format(date);

		// 完成随工数据
		gonchengWorkInfo.setWorkId(workid);
		gonchengWorkInfo.setHjName_wc("待完成随工");
		gonchengWorkInfo.setRemark_wc("");
		gonchengWorkInfo.setIsZf("false");
		gonchengWorkInfo.setDateS_wc(dateS);
		gonchengWorkInfo.setState(status);

		gonchengWorkInfo.setLbsLongti_wc(declareVar.getLbsLongtitude());
		gonchengWorkInfo.setLbsLati_wc(declareVar.getLbsLatitude());
		gonchengWorkInfo.setIsGps_wc(declareVar.getIsGps());
		gonchengWorkInfo.setLbsTime_wc(declareVar.getLbsTime2());

		gonchengWorkInfo.setLongti_wc(declareVar.getLongtitude());
		gonchengWorkInfo.setLati_wc(declareVar.getLatitude());

		// 设置所有一样的状态：待审核检验
		gonchengWorkInfo.setStatus("待审核检验");
		gonchengWorkInfo.setIsPc_wc("true");
		gonchengWorkInfo.setPhotoTime_wc(declareVar.getPhotoTime2());
		gonchengWorkInfo.setPhotoPath_wc(declareVar.getPhoto2());
		dbhelper.updateGongchenWCInfoJK(gonchengWorkInfo);
		submitData();
	}

	/**
	 * GPS回调，进行相应接口的处理
	 */
	@Override
	protected void initLongtiLatiGPS(Location location) {
		// The depart and start blocks each clear their flag, so only the first fix after the click
		// is written. The coordinate display block runs on every fix while isStartGPS is set.
		super.initLongtiLatiGPS(location);

		if (isGotoGPS) {
			try {
				// dismissDialog throws when dialog 3 was never shown. The catch lets the stage
				// write go ahead anyway.
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}
			isGotoGPS = false;

			// 数据库的参数有更新
			Date date = new Date();
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String dateS = formatter.format(date);
			gonchengWorkInfo.setWorkId(workid);
			gonchengWorkInfo.setRemark_cf("");
			gonchengWorkInfo.setHjName_cf(STATUS_WAIT_DISPATCH);
			gonchengWorkInfo.setDateS_cf(dateS);
			// 在出发的时候设置
			gonchengWorkInfo.setStatus(STATUS_WAIT_START_WORK);

			// 检验是否为转派单
			gonchengWorkInfo.setIsZf("false");
			// 如果是待出发，但是不是转派单，说明明文采取接单的办法
			if (status.equals(STATUS_WAIT_DISPATCH)) {
				gonchengWorkInfo.setProTime_cf(cfProTime);
			} else {
				// 明文给出的时间
				if (jdTime == null) {
					// jdTime is set only by the receive or transfer click in this activity. After
					// a restart the planned departure time saved at receive is kept instead.
					gonchengWorkInfo.setProTime_cf(dbhelper.inqueryGongchenInfoJK(
							workid, worktype).getProTime_cf());
				} else {
				try {
					jdTime.setMinutes(jdTime.getMinutes()
							+ Integer.parseInt(cfTime));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				gonchengWorkInfo.setProTime_cf(formatter.format(jdTime));
				}
			}
			gonchengWorkInfo.setActualProTime_cf(dateS);

			gonchengWorkInfo.setState(status);

			// GPS source: the GPS fields are filled and the LBS pair is blanked. The LBS callback
			// does the reverse, so each stage carries one source only.
			gonchengWorkInfo.setIsGps_cf("true");
			gonchengWorkInfo.setLongti_cf(location.getLongitude() + "");
			gonchengWorkInfo.setLati_cf(location.getLatitude() + "");
			gonchengWorkInfo.setLbsLati_cf("");
			gonchengWorkInfo.setLbsLongti_cf("");

			dbhelper.updateGongchenCFInfoJK(gonchengWorkInfo);
		}

		// Start stage: after arriving, the stored status becomes 待完成随工 and the fix is recorded as
		// the start position.
		if (isBeginGPS) {
			try {
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}
			isBeginGPS = false;

			Date date = new Date();
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String dateS = formatter.format(date);
			gonchengWorkInfo.setWorkId(workid);
			gonchengWorkInfo.setRemark_ks("");
			gonchengWorkInfo.setHjName_ks("待开始随工");
			gonchengWorkInfo.setDateS_ks(dateS);
			gonchengWorkInfo.setIsPc_ks("true");

			gonchengWorkInfo.setStatus("待完成随工");
			gonchengWorkInfo.setIs_Gps_ks("true");
			gonchengWorkInfo.setLongti_ks(location.getLongitude() + "");
			gonchengWorkInfo.setLati_ks(location.getLatitude() + "");
			gonchengWorkInfo.setLbsLati_ks("");
			gonchengWorkInfo.setLbsLongti_ks("");
			gonchengWorkInfo.setPhotoTime_ks(phototime);
			gonchengWorkInfo.setPhotoPath_ks(photopath);

			dbhelper.updateGongchenKSInfoJK(gonchengWorkInfo, true);
		}

		if (isStartGPS) {
			// Double.MIN_VALUE is treated as the no-fix marker, and both labels show the failure
			// text.
			if (location.getLatitude() == Double.MIN_VALUE) {
				// post runs the text change on the view's UI thread, whichever thread delivered
				// the fix.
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
				// 开启,输出
				BigDecimal b = new BigDecimal(location.getLatitude());
				final double lati1 = b.setScale(2, BigDecimal.ROUND_HALF_UP)
						.doubleValue();
				BigDecimal b2 = new BigDecimal(location.getLongitude());
				final double longti1 = b2.setScale(2, BigDecimal.ROUND_HALF_UP)
						.doubleValue();
				final String lati = lati1 + "";
				final String longti = longti1 + "";
				currentLatitudeTVT.post(new Runnable() {
					@Override
					public void run() {
						// Double.toString uses exponent form with "E" for very small or very large
						// values. After rounding to two places, only magnitudes of ten million or
						// more print that way, and that text is shown as a failure.
						if (lati.contains("E"))
							currentLatitudeTVT.setText("获取失败");
						else
							currentLatitudeTVT.setText(lati);
					}
				});

				currentLongtitudeTVT.post(new Runnable() {
					@Override
					public void run() {
						if (longti.contains("E"))
							currentLongtitudeTVT.setText("获取失败");
						else
							currentLongtitudeTVT.setText(longti);
					}
				});
			}
		}

	}

	/**
	 * LBS回调，进行相应接口的处理
	 */
	protected void initLongtiLatiLBS(BDLocation location) {
		// Mirrors the GPS handler for BDLocation fixes, driven by the inherited isGoto, isBegin
		// and isStart flags instead of the GPS ones. The stage records are the same apart from
		// which position fields are filled.
		super.initLongtiLatiLBS(location);

		if (isGoto) {
			try {
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}
			isGoto = false;

			// 数据库的参数有更新
			Date date = new Date();
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String dateS = formatter.format(date);
			gonchengWorkInfo.setWorkId(workid);
			gonchengWorkInfo.setRemark_cf("");
			gonchengWorkInfo.setHjName_cf(STATUS_WAIT_DISPATCH);
			gonchengWorkInfo.setDateS_cf(dateS);
			// 在出发的时候设置
			gonchengWorkInfo.setStatus(STATUS_WAIT_START_WORK);

			// 检验是否为转派单
			gonchengWorkInfo.setIsZf("false");
			// 如果是待出发，但是不是转派单，说明明文采取接单的办法
			if (status.equals(STATUS_WAIT_DISPATCH)) {
				gonchengWorkInfo.setProTime_cf(cfProTime);
			} else {
				// 明文给出的时间
				if (jdTime == null) {
					gonchengWorkInfo.setProTime_cf(dbhelper.inqueryGongchenInfoJK(
							workid, worktype).getProTime_cf());
				} else {
				try {
					jdTime.setMinutes(jdTime.getMinutes()
							+ Integer.parseInt(cfTime));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				gonchengWorkInfo.setProTime_cf(formatter.format(jdTime));
				}
			}
			gonchengWorkInfo.setActualProTime_cf(dateS);
			gonchengWorkInfo.setState(status);

			// isGps "false" marks the departure position as an LBS value. The GPS longitude and
			// latitude are stored empty.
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

			// 数据库的参数有更新
			Date date = new Date();
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String dateS = formatter.format(date);
			gonchengWorkInfo.setWorkId(workid);
			gonchengWorkInfo.setRemark_ks("");
			gonchengWorkInfo.setHjName_ks("待开始随工");
			gonchengWorkInfo.setDateS_ks(dateS);
			gonchengWorkInfo.setIsPc_ks("true");
			gonchengWorkInfo.setStatus("待完成随工");
			// The start stage stores the LBS pair, blanks the GPS pair and sets the GPS marker to
			// "false".
			gonchengWorkInfo.setIs_Gps_ks("false");
			gonchengWorkInfo.setLongti_ks("");
			gonchengWorkInfo.setLati_ks("");
			gonchengWorkInfo.setLbsLati_ks(location.getLatitude() + "");
			gonchengWorkInfo.setLbsLongti_ks(location.getLongitude() + "");
			gonchengWorkInfo.setPhotoTime_ks(phototime);
			gonchengWorkInfo.setPhotoPath_ks(photopath);
			dbhelper.updateGongchenKSInfoJK(gonchengWorkInfo, true);
		}

		if (isStart) {
			// Same no-fix marker and two-place display as the GPS handler.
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
				// 开启,输出
				BigDecimal b = new BigDecimal(location.getLatitude());
				final double lati1 = b.setScale(2, BigDecimal.ROUND_HALF_UP)
						.doubleValue();
				BigDecimal b2 = new BigDecimal(location.getLongitude());
				final double longti1 = b2.setScale(2, BigDecimal.ROUND_HALF_UP)
						.doubleValue();
				final String lati = lati1 + "";
				final String longti = longti1 + "";
				currentLatitudeTVT.post(new Runnable() {
					@Override
					public void run() {
						if (lati.contains("E"))
							currentLatitudeTVT.setText("获取失败");
						else
							currentLatitudeTVT.setText(lati);
					}
				});

				currentLongtitudeTVT.post(new Runnable() {
					@Override
					public void run() {
						if (longti.contains("E"))
							currentLongtitudeTVT.setText("获取失败");
						else
							currentLongtitudeTVT.setText(longti);
					}
				});
			}
		}

	}

	/**
	 * 完成随工提交
	 */
	@Override
	public void submitData() {
		// Builds the payload from the stored row rather than from gonchengWorkInfo, so only what
		// the database holds is sent.
		GonchengWorkInfoJK info = dbhelper.inqueryGongchenInfoJK(workid,
				worktype);

		// 最终状态由传回的值来决定
		String s = dbhelper.inqueryGongchengStatusJK(workid, worktype);
		// A null or empty stored status keeps the server status. Otherwise the stored status
		// decides which stages the payload contains.
		if (s == null || "".equals(s)) {

		} else {
			status = s;
		}

		// Which stages go into the payload depends on where the job stood when it was received:
		// from a receive state every stage from receiving onward is sent, from waiting to depart
		// the stages from departing onward, from waiting to start work the start and finish stages,
		// and from waiting to finish only the finish stage. Any
		// other status leaves submitStr as it was, so an earlier value or null is posted.
		if (status.equals(STATUS_WAIT_RECEIVE_ONSITE_LEADER)
				|| status.equals(STATUS_WAIT_RECEIVE_MAINTAINER)) {
			/********* 情况1 *************/
			submitStr = "{workId:'" + workid + "',isZf:'false',userId:'"
					+ userid + "',userName:'" + username
					+ "',processInfo:[{remark:'" + info.getRemark_jd()
					+ "',dateS:'" + info.getDateS_jd() + "',hjName:'"
					+ info.getHjName_jd() + "',actualProTime:'"
					+ info.getActualProTime_jd() + "',proTime:'"
					+ info.getProTime_jd() + "'},{remark:'"
					+ info.getRemark_cf() + "',dateS:'" + info.getDateS_cf()
					+ "',hjName:'" + info.getHjName_cf() + "',longti:'"
					+ info.getLongti_cf() + "',lati:'" + info.getLati_cf()
					+ "',isGps:'" + info.getIsGps_cf() + "',lbsLongti:'"
					+ info.getLbsLongti_cf() + "',lbsLati:'"
					+ info.getLbsLati_cf() + "',actualProTime:'"
					+ info.getActualProTime_cf() + "',proTime:'"
					+ info.getProTime_cf() + "'},{remark:'"
					+ info.getRemark_ks() + "',dateS:'" + info.getDateS_ks()
					+ "',hjName:'" + info.getHjName_ks() + "',longti:'"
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
					+ info.getIsGps_dz() + "'},{remark:'" + info.getRemark_wc()
					+ "',dateS:'" + info.getDateS_wc() + "',hjName:'"
					+ info.getHjName_wc() + "',attachName:'"
					+ info.getAttachName_wc() + "',longti:'"
					+ info.getLongti_wc() + "',lati:'" + info.getLati_wc()
					+ "',isGps:'" + info.getIsGps_wc() + "',lbsLongti:'"
					+ info.getLbsLongti_wc() + "',lbsLati:'"
					+ info.getLbsLati_wc() + "',photoTime:'"
					+ info.getPhotoTime_wc() + "',lbsTime:'"
					+ info.getLbsTime_wc() + "',isPc:'" + info.getIsPc_wc()
					+ "'}]}";
		} else if (status.equals(STATUS_WAIT_DISPATCH)) {
			/************ 情况2 *****************/
			submitStr = "{workId:'" + workid + "',isZf:'false',userId:'"
					+ userid + "',userName:'" + username
					+ "',processInfo:[{remark:'" + info.getRemark_cf()
					+ "',dateS:'" + info.getDateS_cf() + "',hjName:'"
					+ info.getHjName_cf() + "',longti:'" + info.getLongti_cf()
					+ "',lati:'" + info.getLati_cf() + "',isGps:'"
					+ info.getIsGps_cf() + "',lbsLongti:'"
					+ info.getLbsLongti_cf() + "',lbsLati:'"
					+ info.getLbsLati_cf() + "',actualProTime:'"
					+ info.getActualProTime_cf() + "',proTime:'"
					+ info.getProTime_cf() + "'},{remark:'"
					+ info.getRemark_ks() + "',dateS:'" + info.getDateS_ks()
					+ "',hjName:'" + info.getHjName_ks() + "',longti:'"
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
					+ info.getIsGps_dz() + "'},{remark:'" + info.getRemark_wc()
					+ "',dateS:'" + info.getDateS_wc() + "',hjName:'"
					+ info.getHjName_wc() + "',attachName:'"
					+ info.getAttachName_wc() + "',longti:'"
					+ info.getLongti_wc() + "',lati:'" + info.getLati_wc()
					+ "',isGps:'" + info.getIsGps_wc() + "',lbsLongti:'"
					+ info.getLbsLongti_wc() + "',lbsLati:'"
					+ info.getLbsLati_wc() + "',photoTime:'"
					+ info.getPhotoTime_wc() + "',lbsTime:'"
					+ info.getLbsTime_wc() + "',isPc:'" + info.getIsPc_wc()
					+ "'}]}";
		} else if (status.equals(STATUS_WAIT_START_WORK)) {
			// In every branch, arrival data travels inside the start stage as arrive* keys rather
			// than as its own stage.
			submitStr = "{workId:'" + workid + "',isZf:'false',userId:'"
					+ userid + "',userName:'" + username
					+ "',processInfo:[{remark:'"
					+ info.getRemark_ks() + "',dateS:'" + info.getDateS_ks()
					+ "',hjName:'" + info.getHjName_ks() + "',longti:'"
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
					+ info.getIsGps_dz() + "'},{remark:'" + info.getRemark_wc()
					+ "',dateS:'" + info.getDateS_wc() + "',hjName:'"
					+ info.getHjName_wc() + "',attachName:'"
					+ info.getAttachName_wc() + "',longti:'"
					+ info.getLongti_wc() + "',lati:'" + info.getLati_wc()
					+ "',isGps:'" + info.getIsGps_wc() + "',lbsLongti:'"
					+ info.getLbsLongti_wc() + "',lbsLati:'"
					+ info.getLbsLati_wc() + "',photoTime:'"
					+ info.getPhotoTime_wc() + "',lbsTime:'"
					+ info.getLbsTime_wc() + "',isPc:'" + info.getIsPc_wc()
					+ "'}]}";
		} else if (status.equals(STATUS_WAIT_FINISH_WORK)) {
			/*********** 情况3 **************/
			submitStr = "{workId:'" + workid + "',isZf:'false',userId:'"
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
					+ "'}]}";
		}

		// Dialog 4 covers the upload, and onPostExecute dismisses it first on every outcome.
		showDialog(4);
		new AsyncTask<Void, Void, HttpResponse>() {
			@Override
			protected HttpResponse doInBackground(Void... params) {
				String[] sp = ConfigUtils.getInstances().getServerPath(
						SuigongDetailJKActivity.this).split(":");
				String paths = "http://%1$s:%2$s/NetMaintain/clientWithworkersController/dealTask/";
				paths = String.format(paths, sp[0], sp[1]);
				// Sends the arrival photo, finish photo and finish attachment paths with three
				// part names, plus the payload from submitStr.
				HttpResponse response = NewNetUtil.postHjStr(
						SuigongDetailJKActivity.this, paths, submitStr,
						info.getPhotoPath_dz(), info.getPhotoPath_wc(),
						info.getAttachPath_wc(), "file", "photoStart",
						"photoEnd");
				return response;
			}

			@Override
			protected void onPostExecute(HttpResponse result) {
				dismissDialog(4);

				// 网络没有成功
				if (result == null
						|| result.getStatusLine().getStatusCode() != 200) {
					// A network or HTTP failure keeps the local record and closes the screen.
					Toast.makeText(SuigongDetailJKActivity.this, "网络或服务器异常!",
							Toast.LENGTH_SHORT).show();
					finish();
				} else {

					try {
						// 返回服务器的响应，可以测试字符串
						String str = EntityUtils.toString(result.getEntity());
						// 测试返回结果
						System.out.println(str);
						// Only a body equal to "success", ignoring case, deletes the local record.
						// Any other body is reported, the record is kept, and the screen closes.
						if ("success".equalsIgnoreCase(str)) {
							dbhelper.delteGongchengInfoJK(workid, worktype);
							Toast.makeText(SuigongDetailJKActivity.this,
									"提交成功！", Toast.LENGTH_LONG).show();
							finish();
						} else {
							Toast.makeText(SuigongDetailJKActivity.this,
									"提交失败，服务器异常，请与管理员联系!",
									Toast.LENGTH_LONG).show();
							finish();
						}
					} catch (ParseException e) {
						// A ParseException is only printed. The screen stays open and the record
						// is kept.
						e.printStackTrace();
					} catch (IOException e) {
						// If reading the body fails, a second check runs off the main thread
						// against secondValidation, using the same host:port split and an empty
						// JSON object. On "success" it deletes through delteGongchengInfo, signals
						// pd1Handler with 0 and finishes; otherwise the screen stays open.
						new Thread(new Runnable() {
							@Override
							public void run() {
								String[] sp = ConfigUtils.getInstances()
										.getServerPath(
												SuigongDetailJKActivity.this)
										.split(":");
								String paths = "http://%1$s:%2$s/NetMaintain/GdCommonController/secondValidation/";
								paths = String.format(paths, sp[0], sp[1]);
								String result = NewNetUtil.get(paths, "{}");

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
				}
			}
		}.execute();

	}

	/**
	 * 后台自动提交数据,所有状态
	 */
	@Override
	public void submitDataHJ() {
		// This local builder shadows the field of the same name, so each call starts from an empty
		// payload.
		StringBuilder sbSubmitStr = new StringBuilder();
		GonchengWorkInfoJK info = dbhelper.inqueryGongchenInfoJK(workid,
				worktype);
		sbSubmitStr.append("{workId:'" + workid + "',isZf:'false',userId:'"
				+ userid + "',userName:'" + username + "',processInfo:[");

		// A stage is included only when its hjName is non-null, non-empty and not the text "null"
		// in any case, so stages never recorded are left out.
		if (info.getHjName_jd() != null
				&& !"null".equalsIgnoreCase(info.getHjName_jd())
				&& !"".equalsIgnoreCase(info.getHjName_jd())) {
			// 含有接单
			sbSubmitStr.append("{remark:'" + info.getRemark_jd() + "',dateS:'"
					+ info.getDateS_jd() + "',hjName:'"
					+ info.getHjName_jd() + "',actualProTime:'"
					+ info.getActualProTime_jd() + "',proTime:'"
					+ info.getProTime_jd() + "'},");
		}

		if (info.getHjName_cf() != null
				&& !"null".equalsIgnoreCase(info.getHjName_cf())
				&& !"".equalsIgnoreCase(info.getHjName_cf())) {
			// 包括出发
			sbSubmitStr.append("{remark:'" + info.getRemark_cf() + "',dateS:'"
					+ info.getDateS_cf() + "',hjName:'"
					+ info.getHjName_cf() + "',longti:'"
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
			// 包括开始随工
			tIs = true;
			// Unlike submitData, the start stage here carries the arrival photo time and
			// realPc_ks.
			sbSubmitStr.append("{remark:'" + info.getRemark_ks() + "',dateS:'"
					+ info.getDateS_ks() + "',hjName:'"
					+ info.getHjName_ks() + "',longti:'"
					+ info.getLongti_ks() + "',lati:'" + info.getLati_ks()
					+ "',isPc:'" + info.getIsPc_ks() + "',realPc:'"
					+ info.getRealPc_ks() + "',isGps:'" + info.getIs_Gps_ks()
					+ "',lbsLongti:'" + info.getLbsLongti_ks()
					+ "',lbsLati:'" + info.getLbsLati_ks() + "',photoTime:'"
					+ info.getPhotoTime_dz() + "',arriveTime:'"
					+ info.getDateS_dz() + "',arriveLongti:'"
					+ info.getLongti_dz() + "',arriveLati:'"
					+ info.getLati_dz() + "',arriveLbsLongti:'"
					+ info.getLbsLongti_dz() + "',arriveLbsLati:'"
					+ info.getLbsLati_dz() + "',isArriveGps:'"
					+ info.getIsGps_dz() + "'},");
		}

		// The finish stage is appended last, with no trailing comma.
		if (info.getHjName_wc() != null
				&& !"null".equalsIgnoreCase(info.getHjName_wc())
				&& !"".equalsIgnoreCase(info.getHjName_wc())) {
			// 包括完成随工
			sbSubmitStr.append("{remark:'" + info.getRemark_wc() + "',dateS:'"
					+ info.getDateS_wc() + "',hjName:'"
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
		// 删除字符串最后一个字符，如果需要
		int index = sbSubmitStr.lastIndexOf(",");
		// Drops a comma only when it is the final character. With receive and depart stored,
		// "[{..},{..}," becomes "[{..},{..}"; with finish stored nothing is removed. With no stage
		// stored the list stays empty, giving "processInfo:[]}".
		if (index != -1)
			if (index == sbSubmitStr.length() - 1)
				sbSubmitStr.delete(index, index + 1);

		sbSubmitStr.append("]}");

		submitStr = sbSubmitStr.toString();

		showDialog(4);
		// Same upload as submitData, but the screen is never finished here, whatever the outcome.
		new AsyncTask<Void, Void, HttpResponse>() {

			@Override
			protected HttpResponse doInBackground(Void... params) {

				String[] sp = ConfigUtils.getInstances().getServerPath(
						SuigongDetailJKActivity.this).split(":");
				String paths = "http://%1$s:%2$s/NetMaintain/clientWithworkersController/dealTask/";
				paths = String.format(paths, sp[0], sp[1]);
				HttpResponse response = NewNetUtil.postHjStr(
						SuigongDetailJKActivity.this, paths, submitStr,
						info.getPhotoPath_dz(), info.getPhotoPath_wc(),
						info.getAttachPath_wc(), "file", "photoStart",
						"photoEnd");
				return response;
			}

			@Override
			protected void onPostExecute(HttpResponse result) {
				dismissDialog(4);

				// 网络没有成功
				if (result == null
						|| result.getStatusLine().getStatusCode() != 200) {
					Toast.makeText(SuigongDetailJKActivity.this, "网络或服务器异常!",
							Toast.LENGTH_SHORT).show();
				} else {

					// A failure to read the body signals pd1Handler with 0, instead of running the
					// second check that submitData uses.
					try {
						// 返回服务器的响应，可以测试字符串
						String str = EntityUtils.toString(result.getEntity());
						// 测试返回结果
						System.out.println(str);
						if ("success".equalsIgnoreCase(str)) {
							// The local record is deleted only if this screen has sent a start
							// stage.
							if (tIs) {
								dbhelper.delteGongchengInfoJK(workid, worktype);
							}
							Toast.makeText(SuigongDetailJKActivity.this,
									"提交成功！", Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(SuigongDetailJKActivity.this,
									"提交失败，服务器异常，请与管理员联系!",
									Toast.LENGTH_LONG).show();
						}
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						// 发送回调——提交数据失败
						pd1Handler.sendEmptyMessage(0);
						e.printStackTrace();
					}
				}
			}
		}.execute();

	}

	/**
	 * 内部类，用于判断数据更新
	 * 
	 */
	private class GDDbserverForDB extends ContentObserver {

		/**
		 * The handler passed in decides which thread onChange runs on.
		 */
		public GDDbserverForDB(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			// Every notification on jkUri triggers a full upload of the stored stages, whether or
			// not the change was a self-change.
			submitDataHJ();
		}

	}
}
