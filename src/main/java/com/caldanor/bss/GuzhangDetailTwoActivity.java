/*
 * Shows one fault work order and walks it through its steps: receive, depart, arrive, start work
 * and finish, plus a request to extend the deadline. onCreate parses the ticket JSON from the
 * intent, stores its lookup lists in the local database, builds a GdInfo record and enables step
 * buttons by comparing the server status with the step saved locally. Each step handler fills
 * GdInfo and writes it through GdManagerDbHelper; submitDataHJ or submitData then reads the record
 * back and posts it to the dealTask URL picked by zyType. A ContentObserver on jzUri re-runs
 * submitDataHJ whenever that URI reports a change. Per-ticket measure and fault strings are shared
 * between steps through SharedPreferences keys suffixed with workid.
 */
package com.caldanor.bss;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.ContentObserver;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.caldanor.bss.controlList.DeviceInfo;
import com.caldanor.bss.controlList.GuzhangListDetailInfo;
import com.caldanor.bss.controlList.GuzhangRelatedName;
import com.caldanor.bss.gdmanager.bean.GdInfo;
import com.caldanor.bss.gdmanager.db.GdManagerDbHelper;
import com.caldanor.bss.networkUtil.NewNetUtil;
import com.caldanor.common.ScreenInfo;
import com.caldanor.common.view.CustomDialog;
import com.caldanor.common.view.timePicker.WheelMainbackup;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 故障详情页面
 */
public class GuzhangDetailTwoActivity extends DaiweiBaseWindowTwo {

	private Button allbackBtn, allquitBtn;
	private TextView alltitleTv;
	/**
	 * detailStr is the raw ticket JSON, which is also forwarded to the arrive and complete
	 * screens; workid comes from the "gdID" extra; submitStr holds the last payload built and is
	 * read later by the background submit task.
	 */
	private String detailStr, workid, submitStr, worktype;
	/**
	 * time and content hold the extension request taken from the dialog. zyType's initial "jz" is
	 * replaced in onCreate by the intent extra, which may be null.
	 */
	private String time, content, zyType = "jz";
	/**
	 * state is the step recorded in the local database. It is read separately from the server-side
	 * status and can be further along than it.
	 */
	private String state, workname,isNewInterface;
	private String baseLongti, baseLati; // 工单的基站经度纬度
	private GdInfo gdInfo;
	/**
	 * Server status labels. onCreate compares the ticket's status and the locally stored state
	 * against them to decide which step button is enabled.
	 */
	private final static String STATUS_CONFIRM_OWNER = "待确认所属";
	private final static String STATUS_WAIT_RECEIVE_STATION_HEAD = "待接单(驻点负责人)";
	private final static String STATUS_WAIT_RECEIVE_MAINTAIN_STATION_HEAD = "待接单(维护站负责人)";
	private final static String STATUS_WAIT_RECEIVE_MAINTAINER = "待接单(维护员)";
	private final static String STATUS_WAIT_RECEIVE = "待接单";
	private final static String STATUS_WAIT_DEPART = "待出发";
	private final static String STATUS_WAIT_ARRIVE = "待到达";
	private final static String STATUS_PROCESSING = "正在处理";
	private final static String STATUS_CONFIRM_RECOVER = "待确认恢复";
	private final static String STATUS_WAIT_ARCHIVE = "待归档";
	private LinkedList<GuzhangRelatedName> measures, faultReasons, faultTypes;  //措施、原因、故障
	private LinkedList<DeviceInfo> facturers;    //设备
	/**
	 * Per-ticket values such as "measureStr" + workid live in the "guzhangProInfo" preferences, so
	 * a saved start-work result outlives the activity.
	 */
	private SharedPreferences sharedPreferences;
	private GuzhangListDetailInfo guzhangListDetailInfo;
	private GdManagerDbHelper gdManagerDbHelper;
	/**
	 * Kept in a field so onDestroy can unregister the same instance that onCreate registered.
	 */
	private GDDbserverForDB gDDbserverForDB;
	/**
	 * Format template with %1$s for the server host and %2$s for the port. onCreate may replace it
	 * according to zyType.
	 */
	private String paths = "http://%1$s:%2$s/NetMaintain/faultController/dealTask/"; //故障工单
	/**
	 * Created each time the time picker opens and read back by that picker's confirm button.
	 */
	WheelMainbackup wheelMain;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Handler is created on the main thread, so onChange and the submitDataHJ call it
		// makes run there. The observer is registered before initData, and every change reported
		// on jzUri re-submits the recorded steps.
		gDDbserverForDB = new GDDbserverForDB(new Handler());
		getContentResolver().registerContentObserver(
				CommonObserverContentURI.jzUri, false, gDDbserverForDB);
		// Has to run before the parsing below, because it reads detailStr, workid and worktype and
		// opens the database helper used in the next block.
		initData();

		mainLayout = createMainLayout();
		setContentView(mainLayout);

		// Each known type sets isZyGd and its own controller path. Any other value, including a
		// missing extra, keeps the initial faultController URL and leaves isZyGd unchanged.
		zyType = getIntent().getStringExtra("zyType");
		if ("jz".equals(zyType)) {
			isZyGd = "jzgz";
			paths = "http://%1$s:%2$s/NetMaintain/faultController/dealTask/";
		} else if ("dh".equals(zyType)) {
			isZyGd = "dhgz";
			paths = "http://%1$s:%2$s/NetMaintain/rotorController/dealTask/";
		} else if ("jk".equals(zyType)) {
			isZyGd = "jkgz";
			paths = "http://%1$s:%2$s/NetMaintain/clientFaultController/dealTask/";
		} else if ("zf".equals(zyType)) {
			isZyGd = "zfgz";
			paths = "http://%1$s:%2$s/NetMaintain/rcwFaultController/dealTask/";
		}

		allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv, "工单详情",
				true);
		allbackBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// Gson needs a Type object for fromJson; the anonymous TypeToken subclass supplies it.
		Type typelist = new TypeToken<GuzhangListDetailInfo>() {
		}.getType();
		Gson gson = new Gson();
		try {
			// A malformed detailStr is ignored here, leaving guzhangListDetailInfo null; the next
			// block then throws inside its try, which closes the screen with a message.
			guzhangListDetailInfo = gson.fromJson(detailStr, typelist);
		} catch (JsonSyntaxException e) {

		}
		// Every read below sits in one try, so a null detail object or a database error shows
		// "工单数据异常" and closes the screen before any listener is attached.
		try {
			LinkedList<XunjianDetailKeyValue> listDetail = guzhangListDetailInfo
					.getDetaillist();
			status = guzhangListDetailInfo.getState();
			baseLongti = guzhangListDetailInfo.getBaseLongti();
			baseLati = guzhangListDetailInfo.getBaseLati();
			workname = guzhangListDetailInfo.getWorkName();
			jdProTime = guzhangListDetailInfo.getJdProTime();
			cfProTime = guzhangListDetailInfo.getCfProTime();
			cfTime = guzhangListDetailInfo.getCfTime();
			isNewInterface = guzhangListDetailInfo.getIsNewInterface();
			// 先插入故障工单信息到数据库
			measures = guzhangListDetailInfo.getMeasures();
			faultTypes = guzhangListDetailInfo.getFaultTypes();
			faultReasons = guzhangListDetailInfo.getFaultReasons();
			facturers = guzhangListDetailInfo.getFacturers();
			gdManagerDbHelper.insertGuzhangM(measures, 1); // 措施:1 故障类别:2 故障原因:3
			gdManagerDbHelper.insertGuzhangM(faultTypes, 2);
			gdManagerDbHelper.insertGuzhangM(faultReasons, 3);
			// A failed device-list insert is only logged, so the ticket still opens without it.
			try {
				gdManagerDbHelper.insertGuzhangDeviceInfo(facturers);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The in-memory record of this ticket. Each later step adds its own fields to it and
			// writes it to the database with one of the updateGoncheng* calls.
			gdInfo = new GdInfo();
			gdInfo.setWorkId(workid);
			gdInfo.setWorkName(workname); //工单名称
			gdInfo.setWorkType(worktype);//工单类型，和故障类型不同，接口中处理故障工单字段
			gdInfo.setUserId(userid);
			gdInfo.setProTime_jd(jdProTime);//预计接单时间
			gdInfo.setProTime_cf(cfProTime);//预计出发时间
			gdInfo.setUserName(username);
			gdInfo.setStatus(status);
			gdInfo.setZyType(zyType);
			// Only jz and dh tickets pass true to addWindow.
			boolean isHave = false;
			if("jzgz".equals(isZyGd)||"dhgz".equals(isZyGd)){
				isHave = true;
			}
			addWindow(listDetail, isHave, workid, "到达现场", "开始处理", null, "处理完成",false);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "工单数据异常", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		initConrollerListiner();
		// 设置按钮为不可用状态
		state = gdManagerDbHelper.inqueryGdState(workid, worktype, userid,
				zyType);
		// The extension button is disabled by default and enabled for every status except the four
		// waiting-to-receive statuses.
		outDataBtn.setEnabled(false);
		//待接单的工单外其他工单开启申请延期按钮
		if(!status.equals(STATUS_WAIT_RECEIVE_STATION_HEAD) && !STATUS_WAIT_RECEIVE_MAINTAIN_STATION_HEAD.equals(status)
				&&!STATUS_WAIT_RECEIVE.equals(status) && !STATUS_WAIT_RECEIVE_MAINTAINER.equals(status)){
			outDataBtn.setEnabled(true);
		}
		
		// The flags are, in order: verify, receive, goto, arrive, begin, complete, back, outData.
		// For example, status 待出发 with local state 正在处理 enables only begin.
		if (status.equals(STATUS_CONFIRM_OWNER)) {
			// 待确认所属的工单
			initFrameClickble(true, false, false, false, false, false, true,
					false);
		} else if (status.equals(STATUS_WAIT_RECEIVE_STATION_HEAD) || status.equals(STATUS_WAIT_RECEIVE_MAINTAIN_STATION_HEAD) 
				|| status.equals(STATUS_WAIT_RECEIVE) || status.equals(STATUS_WAIT_RECEIVE_MAINTAINER)) {
			if (STATUS_WAIT_DEPART.equals(state)) {
				initFrameClickble(false, false, true, false, false, false, true,
						false);
			} else if (STATUS_WAIT_ARRIVE.equals(state)) {
				initFrameClickble(false, false, false, true, false, false, true,
						false);
			} else if (STATUS_PROCESSING.equals(state)) {
				initFrameClickble(false, false, false, false, true, false, true,
						false);
			} else if (STATUS_CONFIRM_RECOVER.equals(state)) {
				initFrameClickble(false, false, false, false, false, true, true,
						false);
			} else if (STATUS_WAIT_ARCHIVE.equals(state)) {
				initFrameClickble(false, false, false, false, false, false,
						true, false);
			} else {
				initFrameClickble(false, true, false, false, false, false, true,
						true);
			}
		} else if (status.equals(STATUS_WAIT_DEPART)) {
			if (STATUS_WAIT_ARRIVE.equals(state)) {
				initFrameClickble(false, false, false, true, false, false, true,
						false);
			} else if (STATUS_PROCESSING.equals(state)) {
				initFrameClickble(false, false, false, false, true, false, true,
						false);
			} else if (STATUS_CONFIRM_RECOVER.equals(state)) {
				initFrameClickble(false, false, false, false, false, true, true,
						false);
			} else if (STATUS_WAIT_ARCHIVE.equals(state)) {
				initFrameClickble(false, false, false, false, false, false,
						true, false);
			} else {
				initFrameClickble(false, false, true, false, false, false, true,
						false);
			}
		} else if (status.equals(STATUS_WAIT_ARRIVE)) {
			if (STATUS_PROCESSING.equals(state)) {
				initFrameClickble(false, false, false, false, true, false, true,
						false);
			} else if (STATUS_CONFIRM_RECOVER.equals(state)) {
				initFrameClickble(false, false, false, false, false, true, true,
						false);
			} else if (STATUS_WAIT_ARCHIVE.equals(state)) {
				initFrameClickble(false, false, false, false, false, false,
						true, false);
			} else {
				initFrameClickble(false, false, false, true, false, false, true,
						false);
			}
		} else if (status.equals(STATUS_PROCESSING)) {
			// The start-work screen saves measureStr for this workid, so its presence means
			// start-work is done. If the local state is already 待确认恢复, finish is done too and no
			// step stays enabled; otherwise finish is enabled.
			String measureStr = sharedPreferences.getString("measureStr"
					+ workid, null);
			// status是正在处理时，若参数不为空，则说明参数已填写
			if (measureStr == null) {
				initFrameClickble(false, false, false, false, true, false,
						true, false);
			} else {
				if (STATUS_CONFIRM_RECOVER.equals(state)) {
					initFrameClickble(false, false, false, false, false, false,
							true, false);
				} else {
					initFrameClickble(false, false, false, false, false, true,
							true, false);
				}
			}
		} else {
			// Any other status, such as 待确认恢复 or 待归档, leaves every step button disabled.
			initFrameClickble(false, false, false, false, false, false, true,
					false);
		}
		
	}

	@Override
	protected void onDestroy() {
		// The observer and the database opened in initData are released here. This also runs after
		// onCreate has called finish() on bad ticket data.
		if (gDDbserverForDB != null) {
			getContentResolver().unregisterContentObserver(gDDbserverForDB);
		}
		gdManagerDbHelper.close();
		super.onDestroy();
	}

	public void initData() {
		// Per-ticket step results are kept here under keys suffixed with workid.
		sharedPreferences = getSharedPreferences("guzhangProInfo",
				MODE_PRIVATE);
		detailStr = getIntent().getStringExtra("detailStr");
		workid = getIntent().getStringExtra("gdID");
		worktype = getIntent().getStringExtra("worktype");
		// Opened here and closed only in onDestroy, so this one helper serves the whole life of
		// the activity.
		gdManagerDbHelper = new GdManagerDbHelper(this);
		gdManagerDbHelper.open();

	}

	protected void verifySuccess() {
		// Of the five step buttons, only receive is enabled.
		initFrameClickble(false, true, false, false, false, false, true, true);
	}

	protected void verifyFail() {
		// All five step buttons are disabled.
		initFrameClickble(true, false, false, false, false, false, true, false);
	}

	/**
	 * Sets receive, goto, arrive, begin and complete from the matching flags. It also restores the
	 * complete button's text, because the button's label may have been changed elsewhere.
	 */
	private void initFrameClickble(boolean isVerify, boolean isReceive,
			boolean isGoto, boolean isArrive, boolean isBegin,
			boolean isComplete, boolean isBack, boolean isOutDataBtn) {
		receiveBtn.setEnabled(isReceive);
		gotoBtn.setEnabled(isGoto);
		arriveBtn.setEnabled(isArrive);
		beginBtn.setEnabled(isBegin);
		completeBtn.setEnabled(isComplete);
		completeBtn.setText("处理完成");
	}

	private void initConrollerListiner() {
		receiveBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Receive turns itself off and turns on depart right away, before the network
				// result is known.
				initFrameClickble(false, false, true, false, false, false,
						true, false);
				Date date = new Date();
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String dateS = format.format(date);
				gdInfo.setIsZf("false");
				gdInfo.setRemark_jd("");
				gdInfo.setDateS_jd(dateS);
				gdInfo.setProTime_jd(jdProTime);//预计接单时间
				gdInfo.setActualProTime_jd(dateS);//实际接单时间
				
				// The planned departure is now plus cfTime minutes; for example, 10:50 with cfTime
				// "30" gives 11:20:00, because setMinutes rolls the hour over. A null or
				// non-numeric cfTime throws NumberFormatException, which is caught, so the planned
				// departure equals the receive time.
				try {
					date.setMinutes(date.getMinutes()
							+ Integer.parseInt(cfTime));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				gdInfo.setProTime_cf(format.format(date));
				// Records which receiving role the ticket was in. Any status not matched above is
				// labelled as the maintainer's queue.
				if (STATUS_WAIT_RECEIVE_STATION_HEAD.equals(status)) {
					gdInfo.setHjName_jd(STATUS_WAIT_RECEIVE_STATION_HEAD);
				} else if (STATUS_WAIT_RECEIVE_MAINTAIN_STATION_HEAD.equals(status)) {
					gdInfo.setHjName_jd(STATUS_WAIT_RECEIVE_MAINTAIN_STATION_HEAD);
				}else if (STATUS_WAIT_RECEIVE.equals(status)) {
					gdInfo.setHjName_jd(STATUS_WAIT_RECEIVE);
				} else {
					gdInfo.setHjName_jd(STATUS_WAIT_RECEIVE_MAINTAINER);
				}
				// The local state moves to 待出发 and is written before the submit, because
				// submitDataHJ reads the record back from the database rather than using gdInfo.
				gdInfo.setState("待出发");
				gdManagerDbHelper.updateGonchengJDInfo(gdInfo, false);
				submitDataHJ();
			}
		});

		gotoBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// isGotoGPS makes the next GPS fix in initLongtiLatiGPS record the departure.
				// Dialog 3 stays up until a location callback dismisses it.
				isFirstGPS = true; // 是第一次去获取了
				isGotoGPS = true; // 开始获取经纬度了
				toggleGPSLBSTask(false, true, false, false, false);
				initFrameClickble(false, false, false, true, false, false,
						true, false);
				// 显示获取经纬度
				showDialog(3);
			}
		});

		arriveBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Result code 100 comes back to onActivityResult, which enables begin and records
				// the arrival.
				Intent it = new Intent(GuzhangDetailTwoActivity.this,
						GuzhangArriveEngineRoom.class);
				it.putExtra("detailStr", detailStr);
				it.putExtra("huanJie", "arrive");
				startActivityForResult(it, 100);
			}
		});

		beginBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isFirstGPS = true; // 是第一次去获取了
				toggleGPSLBSTask(false, false, false, false, false);
				// Result code 600 returns the measure, fault and device strings that
				// onActivityResult saves per workid.
				Intent it = new Intent(GuzhangDetailTwoActivity.this,
						GuzhangDetectProActivity.class);
				it.putExtra("zyType", zyType);
				startActivityForResult(it, 600);
			}
		});
		completeBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both zf tickets and tickets whose isNewInterface is "new" use the new completion
				// screen; a null isNewInterface on a non-zf ticket uses the old one.
				if(zyType.equals("zf")){
					Intent it = new Intent(GuzhangDetailTwoActivity.this,
							GuzhangArriveEngineRoomNew.class);
					it.putExtra("workId", workid);
					it.putExtra("detailStr", detailStr);
					it.putExtra("huanJie", "complete");
					it.putExtra("zyType", zyType);
					startActivityForResult(it, 200);
				//接口类型 传 new 与其他区分
				} else if("new".equals(isNewInterface)){
					Intent it = new Intent(GuzhangDetailTwoActivity.this,
							GuzhangArriveEngineRoomNew.class);
					it.putExtra("workId", workid);
					it.putExtra("detailStr", detailStr);
					it.putExtra("huanJie", "complete");
					it.putExtra("zyType", zyType);
					startActivityForResult(it, 200);
				}else{
					Intent it = new Intent(GuzhangDetailTwoActivity.this,
							GuzhangArriveEngineRoom.class);
					it.putExtra("detailStr", detailStr);
					it.putExtra("huanJie", "complete");
					startActivityForResult(it, 200);
				}
			}
		});
		outDataBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showUploadTimeDialog();
			}
		});
	}

	/**
	 * 申请延期
	 */
	private void showUploadTimeDialog() {
		// The time button's text doubles as the chosen value; its placeholder "选择时间" means no time
		// has been picked yet.
		LinearLayout uploadtimeLayout = (LinearLayout) LayoutInflater.from(this)
		.inflate(R.layout.order_outdata_dialog, null);
		final EditText contentText = (EditText) uploadtimeLayout
		.findViewById(R.id.content_et);
		final Button timeBtn = (Button) uploadtimeLayout
		.findViewById(R.id.gettime);
		Button cancelBtn = (Button) uploadtimeLayout
		.findViewById(R.id.cancel_btn);
		Button submitBtn = (Button) uploadtimeLayout
		.findViewById(R.id.submit_btn);
		final CustomDialog dialog = new CustomDialog(this, R.style.dialog,
		uploadtimeLayout);
		cancelBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		timeBtn.setText("选择时间");
		timeBtn.setOnClickListener(new OnClickListener() {
	
			@Override
			public void onClick(View v) {
				View timepickerview = LayoutInflater
				.from(GuzhangDetailTwoActivity.this).inflate(
						R.layout.timepickerbackup, null);
				ScreenInfo screenInfo = new ScreenInfo(
						GuzhangDetailTwoActivity.this);
				// The picker starts at the current date and time. Calendar.MONTH is zero-based and
				// is passed through unchanged.
				wheelMain = new WheelMainbackup(timepickerview);
				wheelMain.screenheight = screenInfo.getHeight();
				Calendar calendar = Calendar.getInstance();
				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DAY_OF_MONTH);
				int hour = calendar.get(Calendar.HOUR_OF_DAY);
				int min = calendar.get(Calendar.MINUTE);
				wheelMain.initDateTimePicker(year, month, day, hour, min);
				new AlertDialog.Builder(GuzhangDetailTwoActivity.this)
				.setTitle("选择时间")
				.setView(timepickerview)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
	
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Confirming copies the picker's time string into the button, and
								// submit later reads it from there.
								timeBtn.setText(wheelMain.getTime());
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
	
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
	
							}
						}).show();
			}
		});
		submitBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checks run in order: a time is chosen, the time is later than now according
				// to isBigOrSimall, and a reason is given. The request is sent only when all three
				// pass, and the dialog stays open while it is in flight.
				time = timeBtn.getText().toString();
				content = contentText.getText().toString();
				if (time.equals("选择时间")) {
					Toast.makeText(GuzhangDetailTwoActivity.this,
							"请选择延迟时间", Toast.LENGTH_LONG).show();
				} else if (!CommonMethodsUtil.isBigOrSimall(time)) {
					Toast.makeText(GuzhangDetailTwoActivity.this,
							"延迟时间必须大于当前时间", Toast.LENGTH_LONG).show();
				} else if (content.equals("") || content == null) {
					Toast.makeText(GuzhangDetailTwoActivity.this,
							"请输入延迟原因", Toast.LENGTH_LONG).show();
				} else {
					submitOutData();
				}
			}
		});
		dialog.show();
	}

	// 工单延期
	private void submitOutData() {
		String[] sp = ConfigUtils.getInstances().getServerPath(this).split(":");
		// This builds a local copy, so the shared paths field keeps its dealTask URL; with
		// "host:port" split on ':', sp[0] is the host and sp[1] the port, and a server path with
		// no ':' makes sp[1] throw.
		String extensionPath = String.format(paths, sp[0], sp[1]).replace("dealTask",
		"applyExtension");
		// Any failure while filling the object is swallowed, so the request still goes out with
		// whatever keys were set. The body travels as a single form field named "param".
		JSONObject jsonObj = new JSONObject();
		RequestParams params = new RequestParams();
		try {
			jsonObj.put("id", workid);
			jsonObj.put("userid", userid);
			jsonObj.put("applyExtensionTime", time);
			jsonObj.put("dealComment", content);
		} catch (Exception e) {
	
		}
		params.addBodyParameter("param", jsonObj.toString());
		HttpUtils http = new HttpUtils();
		// The timeout is 2 minutes, i.e. 120000 ms.
		http.configTimeout(2 * 60 * 1000);
		http.send(HttpRequest.HttpMethod.POST, extensionPath, params,
				new RequestCallBack<String>() {
	
					@Override
					public void onStart() {
						super.onStart();
						// Dialog 4 is shown while the request runs and is dismissed on failure or
						// after the reply is parsed. A failure shows no message to the user.
						showDialog(4);
					}
	
					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						super.onLoading(total, current, isUploading);
					}
	
					@Override
					public void onFailure(HttpException exception, String message) {
						dismissDialog(4);
					}
	
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						parseResult(responseInfo.result);
						Log.e("result", responseInfo.result);
						dismissDialog(4);
					}
				});
	}

	/**
	 * 解析
	 * 
	 * @param result
	 */
	private void parseResult(String result) {
		try {
			JSONObject object = new JSONObject(result);
			// On success the whole screen closes. If "isSuccess" or "msg" is missing, get throws
			// JSONException, which is only logged, so no toast appears.
			if ("true".equals(object.get("isSuccess"))) {
				Toast.makeText(this, "操作成功", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(this, "操作失败," + object.get("msg"),
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 返回键监听事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The hardware back key goes to onBackPressed, the same as the title bar's back button,
		// and the event is still passed on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			onBackPressed();
		}

		return super.onKeyDown(keyCode, event);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled. A cancelled child screen leaves the buttons as they were.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 100) { // 到达现场
				initFrameClickble(false, false, false, false, true, false, true, false);
				try {
					saveMyBitmap();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (requestCode == 200) { // 处理完成
				// The finish button is disabled and made unclickable before saving, so the
				// completion cannot be started twice while saveMyBitmap2 submits.
				completeBtn.setEnabled(false);
				completeBtn.setClickable(false);
				try {
					saveMyBitmap2(data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (requestCode == 600) { // 开始处理
				// data must be non-null here; the start-work screen returns its five strings in
				// the extras.
				Bundle bundle = data.getExtras();
				initFrameClickble(false, false, false, false, false, true,
						true, false);
				String measureStr = bundle.getString("measureStr");
				String faultTypesStr = bundle.getString("faultTypesStr");
				String faultReasonsStr = bundle.getString("faultReasonsStr");
				String deviceManuStr = bundle.getString("deviceManuStr");
				String deviceStr = bundle.getString("deviceStr");
				// commit writes synchronously. A later submit or a fresh onCreate therefore sees
				// measureStr, whose presence marks start-work as done.
				Editor editor = sharedPreferences.edit();
				editor.putString("measureStr" + workid, measureStr);
				editor.putString("faultTypesStr" + workid, faultTypesStr);
				editor.putString("faultReasonsStr" + workid, faultReasonsStr);
				editor.putString("deviceManuStr" + workid, deviceManuStr);
				editor.putString("deviceStr" + workid, deviceStr);
				editor.commit();
				gdInfo.setState("正在处理");
				gdManagerDbHelper.updateGonchengKSInfo(gdInfo, true);
			}
		}
	}

	// 到达现场提交方法
	public void saveMyBitmap() throws IOException {
		// Records the arrival step locally and moves the state to 正在处理; nothing is posted from
		// here.
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateS = format.format(date);
		String realPc = null;
		gdInfo.setWorkId(workid);
		gdInfo.setRemark_dz("");
		gdInfo.setHjName_dz("待到达");
		gdInfo.setDateS_dz(dateS);
		gdInfo.setIsPc_dz("true");
		// An isGps value of "false" means the distance is measured from the LBS coordinates; any
		// other value uses the GPS coordinates. If a coordinate is missing or non-numeric, realPc
		// stays null and is stored as the text "null".
		if ("false".equals(declareVar.getIsGps())) {
			// 去实际经纬度位置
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
			// 去实际经纬度位置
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
		gdInfo.setIsGps_dz(declareVar.getIsGps());
		gdInfo.setLongti_dz(declareVar.getLongtitude());
		gdInfo.setLati_dz(declareVar.getLatitude());
		gdInfo.setLbsLati_dz(declareVar.getLbsLatitude());
		gdInfo.setLbsLongti_dz(declareVar.getLbsLongtitude());
		gdInfo.setRealPc_dz(realPc + "");
		gdInfo.setState("正在处理");
		gdInfo.setPhotoTime_dz(declareVar.getPhototime());
		gdInfo.setPhotoPath_dz(declareVar.getPhoto());
		// The arrival data is only stored in the database here.
		gdManagerDbHelper.updateGonchengDZInfo(gdInfo, false);
	}

	// 处理完成提交方法
	public void saveMyBitmap2(Intent data) throws IOException {
		// Records the completion step from the result intent and from declareVar, then posts the
		// full history through submitData.
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateS = format.format(date);
		gdInfo.setWorkId(workid);
		// The completion step is labelled with the step it leaves (正在处理), and the state moves on
		// to 待确认恢复.
		gdInfo.setHjName_wc("正在处理");
		gdInfo.setIsZf("false");
		gdInfo.setRemark_wc("");
		gdInfo.setDateS_wc(dateS);
		gdInfo.setEvaluateValue(data.getExtras().getString("evaluateValue"));
		gdInfo.setOtherValue(data.getExtras().getString("otherValue"));
		gdInfo.setIsManual(data.getExtras().getString("isManual"));
		gdInfo.setReason(data.getExtras().getString("reason"));
		gdInfo.setAlarmClearTime(data.getExtras()
				.getString("alarmClearTime"));
		String realPc = null;
		// The distance to the base station is chosen the same way as on arrival: LBS when isGps is
		// "false", otherwise GPS, with "null" stored if parsing fails.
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
		gdInfo.setLongti_wc(declareVar.getLongtitude());
		gdInfo.setLati_wc(declareVar.getLatitude());
		gdInfo.setLbsLongti_wc(declareVar.getLbsLongtitude());
		gdInfo.setLbsLati_wc(declareVar.getLbsLatitude());
		gdInfo.setIsGps_wc(declareVar.getIsGps());
		gdInfo.setLbsTime_wc(declareVar.getLbsTime2());
		gdInfo.setRealPc_wc(realPc + "");
		gdInfo.setState("待确认恢复");
		gdInfo.setPhotoTime_wc(declareVar.getPhotoTime2());
		gdInfo.setPhotoPath_wc(declareVar.getPhoto2());
		gdManagerDbHelper.updateGonchengWCInfo(gdInfo, true);
		// 将措施参数填充
		submitData();
	}

	@Override
	protected void initLongtiLatiGPS(final Location location) {
		// Serves two purposes: it records the departure when isGotoGPS is set, and it refreshes
		// the live coordinate display when isStartGPS is set.
		super.initLongtiLatiGPS(location);
		// 去出发
		if (isGotoGPS) {
			try {
				// dismissDialog throws if dialog 3 was never shown, so the error is caught and the
				// departure is recorded anyway.
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Clearing the flag means only the first fix after pressing depart records the
			// departure.
			isGotoGPS = false;
			Date date = new Date();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateS = format.format(date);
			gdInfo.setRemark_cf("");
			gdInfo.setHjName_cf("待出发");
			gdInfo.setDateS_cf(dateS);
			// A planned departure time from the server, when non-empty, replaces the one computed
			// at receive time.
			if (cfProTime != null && !"".equals(cfProTime)) {
				gdInfo.setProTime_cf(cfProTime);
			}
			gdInfo.setIsZf("false");
			gdInfo.setActualProTime_cf(dateS);
			gdInfo.setState("待到达");
			// The GPS path stores GPS coordinates and blanks the LBS fields; initLongtiLatiLBS
			// does the reverse.
			gdInfo.setIsGps_cf("true");
			gdInfo.setLongti_cf(location.getLongitude() + "");
			gdInfo.setLati_cf(location.getLatitude() + "");

			gdInfo.setLbsLati_cf("");
			gdInfo.setLbsLongti_cf("");
			gdManagerDbHelper.updateGonchengCFInfo(gdInfo, true);
		}

		if (isStartGPS) {
			// A latitude equal to Double.MIN_VALUE, the smallest positive double, is treated as a
			// failed fix, and all three fields show "获取失败".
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
				// Coordinates are rounded half-up to two decimals for display; for example,
				// 30.12567 becomes 30.13.
				double lati1 = new BigDecimal(location.getLatitude()).setScale(
						2, BigDecimal.ROUND_HALF_UP).doubleValue();
				double longti1 = new BigDecimal(location.getLongitude())
						.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				final String lati = lati1 + "";
				final String longti = longti1 + "";

				currentLatitudeTVT.post(new Runnable() {
					@Override
					public void run() {
						// Double.toString switches to E notation for magnitudes of 1e7 and above
						// or below 1e-3. Text containing an E is shown as a failure.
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
				// The distance uses the unrounded fix. A null or non-numeric base coordinate makes
				// parseDouble throw, which shows "获取失败".
				distanceTV.post(new Runnable() {
					@Override
					public void run() {
						try {
							distanceTV.setText(CommonMethodsUtil.geo_distance(
									location.getLongitude(),
									location.getLatitude(),
									Double.parseDouble(baseLongti),
									Double.parseDouble(baseLati)) + "");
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
		// The Baidu location twin of initLongtiLatiGPS. It is driven by isGoto and isStart and
		// stores LBS coordinates with isGps "false".
		super.initLongtiLatiLBS(location);
		// 去出发
		if (isGoto) {
			try {
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Cleared so that only the first LBS fix after pressing depart records the departure.
			isGoto = false;
			Date date = new Date();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateS = format.format(date);
			gdInfo.setRemark_cf("");
			gdInfo.setHjName_cf("待出发");
			gdInfo.setDateS_cf(dateS);
			if (cfProTime != null && !"".equals(cfProTime)) {
				gdInfo.setProTime_cf(cfProTime);
			}
			gdInfo.setIsZf("false");
			gdInfo.setActualProTime_cf(dateS);
			gdInfo.setState("待到达");
			gdInfo.setIsGps_cf("false");
			gdInfo.setLongti_cf("");
			gdInfo.setLati_cf("");
			gdInfo.setLbsLati_cf(location.getLatitude() + "");
			gdInfo.setLbsLongti_cf(location.getLongitude() + "");
			gdManagerDbHelper.updateGonchengCFInfo(gdInfo, true);
		}

		if (isStart) {
			// Uses the same Double.MIN_VALUE failure test, two-decimal rounding and E-notation
			// check as the GPS callback.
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
				double lati1 = new BigDecimal(location.getLatitude()).setScale(
						2, BigDecimal.ROUND_HALF_UP).doubleValue();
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
				distanceTV.post(new Runnable() {
					@Override
					public void run() {
						try {
							distanceTV.setText(CommonMethodsUtil.geo_distance(
									location.getLongitude(),
									location.getLatitude(),
									Double.parseDouble(baseLongti),
									Double.parseDouble(baseLati)) + "");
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
		// Both the record and the status are re-read from the database. A non-empty stored status
		// replaces the status from the ticket JSON and picks the payload shape below.
		GdInfo info = gdManagerDbHelper.inquerySingleGdInfo(workid, worktype,
				zyType, userid);
		String s = gdManagerDbHelper.inqueryGdStatus(workid, worktype, userid,
				zyType);
		if (s != null && !"".equals(s)) {
			status = s;
		}
		// The measure, type and reason strings pass through quoteSafe because they sit inside
		// single quotes; the device strings are inserted as stored, and missing values appear as
		// the text null.
		String measureStr = CommonMethodsUtil.quoteSafe(sharedPreferences.getString("measureStr" + workid,
				null));
		String faultTypesStr = CommonMethodsUtil.quoteSafe(sharedPreferences.getString("faultTypesStr"
				+ workid, null));
		String faultReasonsStr = CommonMethodsUtil.quoteSafe(sharedPreferences.getString("faultReasonsStr"
				+ workid, null));
		String deviceManuStr = sharedPreferences.getString("deviceManuStr"
				+ workid, null);
		String deviceStr = sharedPreferences.getString("deviceStr" + workid,
				null);
		// Status 待出发 sends the depart, arrive and finish steps; 正在处理 sends finish only; any other
		// status also sends the receive step first. The payload is a single-quoted object literal
		// rather than strict JSON.
		if (status.equals("待出发")) {
			submitStr = "{workId:'"
					+ workid
					+ "',isZf:'false',userId:'"
					+ userid
					+ "',userName:'"
					+ username
					+ "',processInfo:["
					+ "{remark:'"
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
					+ "{remark:'"
					+ info.getRemark_dz()
					+ "',dateS:'"
					+ info.getDateS_dz()
					+ "',hjName:'"
					+ info.getHjName_dz()
					+ "',longti:'"
					+ info.getLongti_dz()
					+ "',lati:'"
					+ info.getLati_dz()
					+ "',isPc:'"
					+ info.getIsPc_dz()
					+ "',realPc:'"
					+ info.getRealPc_dz()
					+ "',isGps:'"
					+ info.getIsGps_dz()
					+ "',lbsLongti:'"
					+ info.getLbsLongti_dz()
					+ "',lbsLati:'"
					+ info.getLbsLati_dz()
					+ "',photoTime:'"
					+ info.getPhotoTime_dz()
					+ "'},"
					+ "{remark:'"
					+ info.getRemark_wc()
					+ "',dateS:'"
					+ info.getDateS_wc()
					+ "',hjName:'"
					+ info.getHjName_wc()
					+ "',longti:'"
					+ info.getLongti_wc()
					+ "',lati:'"
					+ info.getLati_wc()
					+ "',isGps:'"
					+ info.getIsGps_wc()
					+ "',lbsLongti:'"
					+ info.getLbsLongti_wc()
					+ "',lbsLati:'"
					+ info.getLbsLati_wc()
					+ "',photoTime:'"
					+ info.getPhotoTime_wc()
					+ "',lbsTime:'"
					+ info.getLbsTime_wc()
					+ "',isPc:'"
					+ info.getIsPc_wc()
					+ "',realPc:'"
					+ info.getRealPc_wc()
					+ "',measureStr:'"
					+ measureStr
					+ "',faultTypesStr:'"
					+ faultTypesStr
					+ "',faultReasonsStr:'"
					+ faultReasonsStr
					+ "',deviceManuStr:'"
					+ deviceManuStr
					+ "',deviceStr:'"
					+ deviceStr
					+ "',evaluateValue:'"
					+ info.getEvaluateValue()
					+ "',otherValue:'"
					+ info.getOtherValue()
					+ "',isManual:'"
					+ info.getIsManual()
					+ "',reason:'"
					+ CommonMethodsUtil.quoteSafe(info.getReason())
					+ "',alarmClearTime:'" + info.getAlarmClearTime() + "'}" + "]}";
	
		} else if ("正在处理".equals(status)) {
			submitStr = "{workId:'"
					+ workid
					+ "',isZf:'false',userId:'"
					+ userid
					+ "',userName:'"
					+ username
					+ "',processInfo:["
					+ "{remark:'"
					+ info.getRemark_wc()
					+ "',dateS:'"
					+ info.getDateS_wc()
					+ "',hjName:'"
					+ info.getHjName_wc()
					+ "',longti:'"
					+ info.getLongti_wc()
					+ "',lati:'"
					+ info.getLati_wc()
					+ "',isGps:'"
					+ info.getIsGps_wc()
					+ "',lbsLongti:'"
					+ info.getLbsLongti_wc()
					+ "',lbsLati:'"
					+ info.getLbsLati_wc()
					+ "',photoTime:'"
					+ info.getPhotoTime_wc()
					+ "',lbsTime:'"
					+ info.getLbsTime_wc()
					+ "',isPc:'"
					+ info.getIsPc_wc()
					+ "',realPc:'"
					+ info.getRealPc_wc()
					+ "',measureStr:'"
					+ measureStr
					+ "',faultTypesStr:'"
					+ faultTypesStr
					+ "',faultReasonsStr:'"
					+ faultReasonsStr
					+ "',deviceManuStr:'"
					+ deviceManuStr
					+ "',evaluateValue:'"
					+ info.getEvaluateValue()
					+ "',otherValue:'"
					+ info.getOtherValue()
					+ "',deviceStr:'"
					+ deviceStr
					+ "',isManual:'"
					+ info.getIsManual()
					+ "',reason:'"
					+ CommonMethodsUtil.quoteSafe(info.getReason())
					+ "',alarmClearTime:'"
					+ info.getAlarmClearTime() + "'}" + "]}";
		} else {
			submitStr = "{workId:'"
					+ workid
					+ "',isZf:'false',userId:'"
					+ userid
					+ "',userName:'"
					+ username
					+ "',processInfo:["
					+ "{remark:'"
					+ info.getRemark_jd()
					+ "',dateS:'"
					+ info.getDateS_jd()
					+ "',hjName:'"
					+ info.getHjName_jd()
					+ "',actualProTime:'"
					+ info.getActualProTime_jd()
					+ "',proTime:'"
					+ info.getProTime_jd()
					+ "'},"
					+ "{remark:'"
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
					+ "{remark:'"
					+ info.getRemark_dz()
					+ "',dateS:'"
					+ info.getDateS_dz()
					+ "',hjName:'"
					+ info.getHjName_dz()
					+ "',longti:'"
					+ info.getLongti_dz()
					+ "',lati:'"
					+ info.getLati_dz()
					+ "',isPc:'"
					+ info.getIsPc_dz()
					+ "',realPc:'"
					+ info.getRealPc_dz()
					+ "',isGps:'"
					+ info.getIsGps_dz()
					+ "',lbsLongti:'"
					+ info.getLbsLongti_dz()
					+ "',lbsLati:'"
					+ info.getLbsLati_dz()
					+ "',photoTime:'"
					+ info.getPhotoTime_dz()
					+ "'},"
					+ "{remark:'"
					+ info.getRemark_wc()
					+ "',dateS:'"
					+ info.getDateS_wc()
					+ "',hjName:'"
					+ info.getHjName_wc()
					+ "',longti:'"
					+ info.getLongti_wc()
					+ "',lati:'"
					+ info.getLati_wc()
					+ "',isGps:'"
					+ info.getIsGps_wc()
					+ "',lbsLongti:'"
					+ info.getLbsLongti_wc()
					+ "',lbsLati:'"
					+ info.getLbsLati_wc()
					+ "',photoTime:'"
					+ info.getPhotoTime_wc()
					+ "',lbsTime:'"
					+ info.getLbsTime_wc()
					+ "',isPc:'"
					+ info.getIsPc_wc()
					+ "',realPc:'"
					+ info.getRealPc_wc()
					+ "',measureStr:'"
					+ measureStr
					+ "',faultTypesStr:'"
					+ faultTypesStr
					+ "',faultReasonsStr:'"
					+ faultReasonsStr
					+ "',deviceManuStr:'"
					+ deviceManuStr
					+ "',deviceStr:'"
					+ deviceStr
					+ "',evaluateValue:'"
					+ info.getEvaluateValue()
					+ "',otherValue:'"
					+ info.getOtherValue()
					+ "',isManual:'"
					+ info.getIsManual()
					+ "',reason:'"
					+ CommonMethodsUtil.quoteSafe(info.getReason())
					+ "',alarmClearTime:'" + info.getAlarmClearTime() + "'}" + "]}";
		}
		System.out.println("提交串：" + submitStr);
		showDialog(4);
		// The network call runs in doInBackground, and onPostExecute handles the reply on the main
		// thread, so the toasts and finish() run there.
		new AsyncTask<Void, Void, HttpResponse>() {
			@Override
			protected HttpResponse doInBackground(Void... params) {
				String[] sp = ConfigUtils.getInstances().getServerPath(GuzhangDetailTwoActivity.this)
						.split(":");
				// paths is overwritten by its own formatted result, so the %1$s/%2$s placeholders
				// are gone after the first submit in this activity; a later submit formats a
				// string with no placeholders and posts to the same URL.
				paths = String.format(paths, sp[0], sp[1]);
				// The arrival and completion photo paths from the stored record go along with the
				// submit string under the labels photoStart and photoEnd.
				HttpResponse response = NewNetUtil.postHjStr(GuzhangDetailTwoActivity.this,
						paths, submitStr, info.getPhotoPath_dz(),
						info.getPhotoPath_wc(), null, null, "photoStart",
						"photoEnd");
				return response;
			}

			@Override
			protected void onPostExecute(HttpResponse result) {
				Log.e("返回的结果",result+"");
				try {
					dismissDialog(4);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// Success requires HTTP 200 and a body equal to "success", ignoring case; the
				// ticket is then marked as submitted. Any other reply or a missing response also
				// closes the screen, and so does an IOException while reading the body.
				if (result != null
						&& result.getStatusLine().getStatusCode() == 200) {
					try {
						String str = EntityUtils
								.toString(result.getEntity(), "UTF-8");
						if ("success".equalsIgnoreCase(str)) {
							gdManagerDbHelper.updateGdInfoIsSubmitSuccess(
									workid, worktype, zyType, userid);
							Toast.makeText(GuzhangDetailTwoActivity.this, "提交成功！",
									Toast.LENGTH_LONG).show();
							finish();
						} else {
							Toast.makeText(GuzhangDetailTwoActivity.this,
									"提交失败，服务器异常，请与管理员联系!", Toast.LENGTH_LONG)
									.show();
							 finish();
						}
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						pd1Handler.sendEmptyMessage(0);
						finish();
						e.printStackTrace();
					}
				} else {
					 Toast.makeText(GuzhangDetailTwoActivity.this, "网络或服务器异常!",
					 Toast.LENGTH_SHORT).show();
					 finish();
				}
			}
		}.execute();

	}

	@Override
	public void submitDataHJ() {
		// Unlike submitData, only the steps already recorded are sent, and the screen stays open
		// afterwards; this is the path for the receive step and for database-change notifications.
		GdInfo info = gdManagerDbHelper.inquerySingleGdInfo(workid, worktype,
				zyType, userid);
		StringBuilder sbSubmitStr = new StringBuilder();
		String measureStr = CommonMethodsUtil.quoteSafe(sharedPreferences.getString("measureStr" + workid,
				null));
		String faultTypesStr = CommonMethodsUtil.quoteSafe(sharedPreferences.getString("faultTypesStr"
				+ workid, null));
		String faultReasonsStr = CommonMethodsUtil.quoteSafe(sharedPreferences.getString("faultReasonsStr"
				+ workid, null));
		String deviceManuStr = sharedPreferences.getString("deviceManuStr"
				+ workid, null);
		String deviceStr = sharedPreferences.getString("deviceStr" + workid,
				null);
		sbSubmitStr
				.append("{workId:'" + workid + "',isZf:'false',userId:'"
						+ userid + "',userName:'" + username
						+ "',processInfo:[");

		// A step counts as recorded when its hjName is neither null, the text "null", nor empty.
		// For example, right after receive only the receive block is appended.
		if (info.getHjName_jd() != null
				&& !"null".equalsIgnoreCase(info.getHjName_jd())
				&& !"".equalsIgnoreCase(info.getHjName_jd())) {
			// 提交接单信息
			sbSubmitStr.append("{" + "remark:'" + info.getRemark_jd() + "',"
					+ "dateS:'" + info.getDateS_jd() + "'," + "hjName:'"
					+ info.getHjName_jd() + "'," + "actualProTime:'"
					+ info.getActualProTime_jd() + "'," + "proTime:'"
					+ info.getProTime_jd() + "'},");

		}
		if (info.getHjName_cf() != null
				&& !"null".equalsIgnoreCase(info.getHjName_cf())
				&& !"".equalsIgnoreCase(info.getHjName_cf())) {
			// 提交出发信息
			sbSubmitStr.append("{" + "remark:'" + info.getRemark_cf() + "',"
					+ "dateS:'" + info.getDateS_cf() + "'," + "hjName:'"
					+ info.getHjName_cf() + "',"
					+ "longti:'" + info.getLongti_cf() + "'," + "lati:'"
					+ info.getLati_cf() + "',"
					+ "isGps:'" + info.getIsGps_cf() + "',"
					+ "lbsLongti:'" + info.getLbsLongti_cf() + "',"
					+ "lbsLati:'" + info.getLbsLati_cf() + "',"
					+ "actualProTime:'" + info.getActualProTime_cf() + "',"
					+ "proTime:'" + info.getProTime_cf() + "'},");

		}

		if (info.getHjName_dz() != null
				&& !"null".equalsIgnoreCase(info.getHjName_dz())
				&& !"".equalsIgnoreCase(info.getHjName_dz())) {
			// 提交到达信息
			sbSubmitStr.append("{" + "remark:'" + info.getRemark_dz() + "',"
					+ "dateS:'" + info.getDateS_dz() + "'," + "hjName:'"
					+ info.getHjName_dz() + "',"
					+ "longti:'" + info.getLongti_dz() + "'," + "lati:'"
					+ info.getLati_dz() + "'," 
					+ "isPc:'" + info.getIsPc_dz() + "',"
					+ "realPc:'" + info.getRealPc_dz() + "'," + "isGps:'"
					+ info.getIsGps_dz() + "'," + "lbsLongti:'"
					+ info.getLbsLongti_dz() + "'," + "lbsLati:'"
					+ info.getLbsLati_dz() + "'," + "photoTime:'"
					+ info.getPhotoTime_dz() + "'},");
		}
		// The completion block carries the same quoted measure, fault and device strings as in
		// submitData, and it is the only block appended without a trailing comma.
		if (info.getHjName_wc() != null
				&& !"null".equalsIgnoreCase(info.getHjName_wc())
				&& !"".equalsIgnoreCase(info.getHjName_wc())) {
			// 提交完成信息
			sbSubmitStr.append("{" + "remark:'" + info.getRemark_wc() + "',"
					+ "dateS:'" + info.getDateS_wc() + "'," + "hjName:'"
					+ info.getHjName_wc() + "',"
					+ "longti:'" + info.getLongti_wc() + "'," + "lati:'"
					+ info.getLati_wc() + "'," + 
					"isGps:'" + info.getIsGps_wc() + "'," + "lbsLongti:'"
					+ info.getLbsLongti_wc() + "'," + "lbsLati:'"
					+ info.getLbsLati_wc() + "'," + "photoTime:'"
					+ info.getPhotoTime_wc() + "'," + "lbsTime:'"
					+ info.getLbsTime_wc() + "',isPc:'" + info.getIsPc_wc()
					+ "'," + "realPc:'" + info.getRealPc_wc() + "',"
					+ "measureStr:'" + measureStr + "'," + "faultTypesStr:'"
					+ faultTypesStr + "'," + "faultReasonsStr:'"
					+ faultReasonsStr + "'," + "deviceManuStr:'"
					+ deviceManuStr + "'," + "deviceStr:'" + deviceStr + "'"
					+ ",evaluateValue:'" + info.getEvaluateValue() + "'"
					+ ",otherValue:'" + info.getOtherValue() + "'"
					+ ",isManual:'" + info.getIsManual() + "',"
					+ "reason:'" + CommonMethodsUtil.quoteSafe(info.getReason()) + "'," + "alarmClearTime:'"
					+ info.getAlarmClearTime() + "'" + "}");
		}
		// 去掉最后面那个","
		int index = sbSubmitStr.lastIndexOf(",");
		if (index != -1 && index == (sbSubmitStr.length() - 1)) {
			sbSubmitStr.delete(index, index + 1);
		}
		sbSubmitStr.append("]}");

		submitStr = sbSubmitStr.toString();
		System.out.println("提交串hj：" + submitStr);
		showDialog(4);
		new AsyncTask<Void, Void, HttpResponse>() {

			@Override
			protected HttpResponse doInBackground(Void... params) {
				String[] sp = ConfigUtils.getInstances().getServerPath(GuzhangDetailTwoActivity.this)
						.split(":");
				paths = String.format(paths, sp[0], sp[1]);
				HttpResponse response = NewNetUtil.postHjStr(GuzhangDetailTwoActivity.this,
						paths, submitStr, info.getPhotoPath_dz(),
						info.getPhotoPath_wc(), null, null, "photoStart",
						"photoEnd");
				return response;
			}

			@Override
			protected void onPostExecute(HttpResponse result) {
				try {
					dismissDialog(4);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				if (result != null
						&& result.getStatusLine().getStatusCode() == 200) {
					try {
						// Decoded without an explicit charset, unlike submitData. The comparison
						// is unaffected because "success" is plain ASCII.
						String str = EntityUtils.toString(result.getEntity());
						if ("success".equalsIgnoreCase(str)) {
							Toast.makeText(GuzhangDetailTwoActivity.this, "提交成功！",
									Toast.LENGTH_LONG).show();
							// A successful step submit re-enables the extension button, even for
							// tickets whose waiting-to-receive status had it disabled in onCreate.
							outDataBtn.setEnabled(true);
						} else {
							Toast.makeText(GuzhangDetailTwoActivity.this,
									"提交失败，服务器异常，请与管理员联系!", Toast.LENGTH_LONG)
									.show();
						}
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						pd1Handler.sendEmptyMessage(0);
						e.printStackTrace();
					}
				} else {
					Toast.makeText(GuzhangDetailTwoActivity.this, "网络或服务器异常!",
							Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}

	// 监听数据库信息变化
	private class GDDbserverForDB extends ContentObserver {

		/**
		 * Every onChange re-posts the recorded steps through submitDataHJ. onCreate registers it
		 * with notifyForDescendants false, so only changes reported on jzUri itself trigger it.
		 */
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
