/*
 * Shows one generator work order and moves it through its steps: receive, depart, arrive, start,
 * pause or resume, complete, and reassign. onCreate parses the detail JSON from the intent, builds
 * a GdInfo record, reads the step state stored locally by GdManagerDbHelper, and enables the
 * buttons for the next step through initFrameClickble. Each step fills its own group of gdInfo
 * fields and updates the local database. A ContentObserver on CommonObserverContentURI.jzUri then
 * calls submitDataHJ(false) to post the steps stored so far, while completion calls
 * submitDataHJ(true). Generation time is summed from per-order SharedPreferences start stamps plus
 * the value stored in the database, and the base window's location callbacks finish the depart and
 * start steps.
 */
package com.caldanor.bss;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.CommonObserverContentURI;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.GuzhangResonInfo;
import com.caldanor.bss.common.OilMacKeyValue;
import com.caldanor.bss.common.XunjianDetailKeyValue;
import com.caldanor.bss.controlList.FadianListDetailInfo;
import com.caldanor.bss.controlList.GuzhangRelatedName;
import com.caldanor.bss.gdmanager.bean.GdInfo;
import com.caldanor.bss.gdmanager.db.GdManagerDbHelper;
import com.caldanor.bss.networkUtil.NewNetUtil;
import com.caldanor.bss.util.CommonNetUrl;
import com.caldanor.bss.util.JsonParser;
import com.caldanor.bss.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;

public class FadianDetailActivity extends DaiweiBaseWindow {
	/**
	 * Total generation time in milliseconds, because diffDateTime returns milliseconds. It is
	 * static, so every instance of this activity shares it; onCreate sets it from the server's
	 * fdTime, and pause, resume and completion reload it from the database whenever the stored
	 * value is non-zero.
	 */
	private static long fadianTime = 0;
	private GdInfo gdInfo;
	private FadianListDetailInfo fadianListDetailInfo;
	
	/**
	 * Status and state names compared with both the server status and the locally stored step
	 * state when onCreate chooses which buttons to enable.
	 */
	private static final String WAIT_RECEIVE_LEADER="待接单(驻点负责人)";
	private static final String PAUSED="已暂停";
	private static final String WAIT_RECEIVE_MAINT="待接单(维护员)";
	private static final String WAIT_DEPART="待出发";
	private static final String WAIT_ARRIVE="待到达";
	private static final String GENERATING="正在发电";
	private static final String WAIT_CONFIRM_DURATION="待确认时长";
	private static final String WAIT_REVIEW_EDIT="待审核修改";
	
	/**
	 * Opened in initData and used by onCreate, every step handler and submitDataHJ, so initData
	 * must run before any of them.
	 */
	private GdManagerDbHelper gdManagerDbHelper;
	private String baseLongti;
	private String baseLati;
	private String workname;
	/**
	 * Locally stored step state for this order, read in onCreate; the button layout depends on
	 * both this value and the server status.
	 */
	private String state;
	private String worktype;
	private String workid;
	private Button allbackBtn;
	private Button allquitBtn;
	private TextView alltitleTv;
	/**
	 * Raw detail JSON from the intent extra "detailStr"; parsed into fadianListDetailInfo and
	 * passed unchanged to the arrive, complete and reassign activities.
	 */
	private String detailStr;
	/**
	 * Built by submitDataHJ and read by its background task, so each call overwrites the payload
	 * of any earlier call.
	 */
	private String submitStr;
	/**
	 * Main-thread handler for the pause/resume post: it closes progress dialog 6 and turns the
	 * result text into a toast. "success", "offline" and "fail" each have their own message; any
	 * other result, including null, gets the offline-handling message.
	 */
	private Handler fdHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case -1:
				try {
					// dismissDialog throws when dialog 6 is not showing, so the failure is only
					// logged and the toast still appears.
					dismissDialog(6);
				} catch (Exception e) {
					e.printStackTrace();

				}
				String result = (String) msg.obj;
				if ("success".equals(result)) {
					Toast.makeText(FadianDetailActivity.this, "状态修改成功！",Toast.LENGTH_LONG).show();
				} else if ("offline".equals(result)) {
					Toast.makeText(FadianDetailActivity.this, "离线处理中！",Toast.LENGTH_LONG).show();
				} else if ("fail".equals(result)) {
					Toast.makeText(FadianDetailActivity.this, "服务器异常，请与管理员联系！",Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(FadianDetailActivity.this, "通知服务器状态修改失败，手机端离线处理！",Toast.LENGTH_LONG).show();
				}
				break;

			}
			super.handleMessage(msg);
		};
	};
	/**
	 * Set from the server detail; the text "true" means that starting generation first opens the
	 * fault dialog (showDialog1), but only when faultTypes has at least one entry.
	 */
	private String isBeginReply = "false";
	private String photopath;
	private String phototime;
	/**
	 * Whether generation is currently running. It is kept in step with the SharedPreferences key
	 * "isFadian"+workid, and onCreate uses it to choose the pauseAndRestoreBtn label.
	 */
	private boolean isFadian = false;
	private SharedPreferences sharedPreferences;
	/**
	 * Replaced in onCreate by the intent extra "zyType", which selects the URL pair and isZyGd.
	 */
	private String zyType="jz";
	/**
	 * Format template with %1$s for host and %2$s for port. The AsyncTask in submitDataHJ replaces
	 * the field with the formatted URL; after that no placeholders remain, so later String.format
	 * calls in the same instance return it unchanged.
	 */
	private String paths = "http://%1$s:%2$s/NetMaintain/electricityController/dealTask/";// 服务器路径

	/**
	 * Pause/resume endpoint template; it is formatted in place by the pauseAndRestoreBtn worker
	 * thread in the same way as paths.
	 */
	private String paths22 ="http://%1$s:%2$s/NetMaintain/electricityController/dealStopOrRecover/";;// 暂停恢复服务地址
	private StringBuilder sbSubmitStr=new StringBuilder();// 提交处理工单

	/**
	 * Receives the fault-reason list fetched in showDialog1, parses it with JsonParser into infos,
	 * and binds it to the reason spinner. Choosing a reason copies that reason's hint into the
	 * measure field.
	 */
	private Handler proHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case -1:
				String result = (String) msg.obj;
				// A result that fails StringUtil.isResultValidate is shown to the user verbatim
				// and leaves the spinner as it was.
				if (StringUtil.isResultValidate(result)) {
					if (infos != null && infos.size() >= 1)
						infos.clear();
					infos = JsonParser.guzhangReasonInfoParser(result);

					if (infos == null) {
						Toast.makeText(FadianDetailActivity.this, "服务器返回有误,结果为：\"" + result + "\"", Toast.LENGTH_LONG).show();

						return;
					}

					ArrayAdapter<GuzhangResonInfo> faultReasonsListAdapter = new ArrayAdapter<GuzhangResonInfo>(
							FadianDetailActivity.this, R.layout.spnner1, infos);
					faultReasonsListAdapter.setDropDownViewResource(R.layout.spnner);
					dialog_sp_gzReason.setAdapter(faultReasonsListAdapter);
					dialog_sp_gzReason.setOnItemSelectedListener(new OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
							String hint = "";
							String faultReasonStr = dialog_sp_gzReason.getSelectedItem()
									.toString();
							// Scans the whole list, so if several entries share the selected
							// reason text the last one's hint wins; with no match the hint stays
							// "" and the measure field is cleared.
							for (int i = 0; i < infos.size(); i++) {
								if (faultReasonStr.equals(infos.get(i).getReason())) {
									hint = infos.get(i).getHint();// 提示的格式

								}
							}
							dialog_et_gzWay.setText(hint);
						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {
						}
					});

				} else {
					Toast.makeText(FadianDetailActivity.this, "服务器返回有误,结果为：\"" + result + "\"", Toast.LENGTH_LONG).show();

				}
				// Closes progress dialog 1, which showDialog1 opened when a fault type was
				// selected.
				try {
					dismissDialog(1);
				} catch (Exception e) {

					e.printStackTrace();
				}
				break;

			}

			super.handleMessage(msg);
		}

	};
	private EditText dialog_et_gzWay;
	private Spinner dialog_sp_gzReason;
	private ArrayList<GuzhangResonInfo> infos;
	private GDDbserverForDB gDDbserverForDB;

	/**
	 * Unregisters the observer registered in onCreate so that database changes after destroy no
	 * longer trigger submitDataHJ on this instance.
	 */
	@Override
	protected void onDestroy() {
		if (gDDbserverForDB!=null) {
			getContentResolver().unregisterContentObserver(gDDbserverForDB);
		}
		super.onDestroy();
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The observer is built with a Handler created here, so its onChange runs on the main
		// thread; notifyForDescendants is false, so only changes reported for jzUri itself trigger
		// a submit.
		gDDbserverForDB = new GDDbserverForDB(new Handler());
		getContentResolver().registerContentObserver(CommonObserverContentURI.jzUri,false, gDDbserverForDB);
		// initData supplies detailStr, workid, worktype and isFadian and opens the database
		// helper; the parsing and state lookup below depend on all of these.
		initData();
		mainLayout = createMainLayout();
		setContentView(mainLayout);
		// If the extra is missing or matches none of the branches, paths and paths22 keep their
		// field initialisers and isZyGd is not set here.
		zyType = getIntent().getStringExtra("zyType");
		if ("jz".equals(zyType)) {
			paths = "http://%1$s:%2$s/NetMaintain/electricityController/dealTask/";// 服务器路径

			paths22 = "http://%1$s:%2$s/NetMaintain/electricityController/dealStopOrRecover/";// 暂停恢复服务地址
			isZyGd = "jzfd";
		} else if ("zf".equals(zyType)) {
			paths = "http://%1$s:%2$s/NetMaintain/rcwElectricityController/dealTask/";// 服务器路径
			paths22 = "http://%1$s:%2$s/NetMaintain/rcwElectricityController/dealStopOrRecover/";// 暂停恢复服务地址
			isZyGd = "zffd";
		} else if ("dh".equals(zyType)) {
			paths = "http://%1$s:%2$s/NetMaintain/electricityController/dealTask/";// 服务器路径
			paths22 = "http://%1$s:%2$s/NetMaintain/electricityController/dealStopOrRecover/";// 暂停恢复服务地址	
			isZyGd = "dhfd";
		}
		allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv, "工单详情", true);
		allbackBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				FadianDetailActivity.this.onBackPressed();
			}
		});

		// If Gson throws, fadianListDetailInfo stays null; the block below then fails on its first
		// line and its catch logs the exception, so none of the fields it sets, including gdInfo,
		// are filled.
		Type typelist = new TypeToken<FadianListDetailInfo>() {
		}.getType();
		Gson gson = new Gson();
		try {
			fadianListDetailInfo = gson.fromJson(detailStr, typelist);
		} catch (JsonSyntaxException e1) {
			e1.printStackTrace();
		}
		try {
			LinkedList<XunjianDetailKeyValue> listDetail = fadianListDetailInfo.getDetaillist();
			status = fadianListDetailInfo.getState();
			baseLongti = fadianListDetailInfo.getBaseLongti();//驻点经度
			baseLati = fadianListDetailInfo.getBaseLati();//驻点纬度
			workname = fadianListDetailInfo.getWorkName();//工单名称
			jdProTime = fadianListDetailInfo.getJdProTime();
			cfProTime = fadianListDetailInfo.getCfProTime();
			cfTime = fadianListDetailInfo.getCfTime();
			isBeginReply = fadianListDetailInfo.getIsBeginReply();//发电第一步要填写故障列表
			faultTypes = fadianListDetailInfo.getFaultTypes();
			try {
				// fdTime arrives as text; a non-numeric or null value resets the total to 0 and
				// warns the user, but the rest of the block still runs.
				fadianTime = Long.parseLong(fadianListDetailInfo.getFdTime());
			} catch (Exception e) {
				fadianTime = 0;
				Toast.makeText(this, "服务器返回发电时长有误！", Toast.LENGTH_LONG).show();
			}
			oilMacList = fadianListDetailInfo.getOilMacList();
			// Stores the order's oil machine list in the local database before the button state is
			// computed.
			gdManagerDbHelper.insertOilInfo(oilMacList);
			
			// Working record for this order. Each step handler adds its own suffixed fields (_jd,
			// _cf, _dz, _ks, _wc) and passes the record to the matching gdManagerDbHelper update
			// method.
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
			addWindow(listDetail, true, workid, "到站", "开始发电", "暂停发电", "完成发电", false);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Listeners are attached after gdInfo is built because every handler writes into it.
		initConrollerListiner();

		// 设置按钮状态
		state = gdManagerDbHelper.inqueryGdState(workid, worktype, userid,zyType);
		// Picks buttons from the server status (outer branch) and the local step state (inner
		// branch); the arguments are verify, receive, goto, arrive, begin, pause/restore,
		// complete, back, reassign. A local state further along wins: for example, status
		// WAIT_DEPART with local state WAIT_ARRIVE enables only arriveBtn. The status 待确认所属
		// enables only verifyBtn.
		if ("待确认所属".equals(status)) {// 待确认
			initFrameClickble(true, false, false, false, false, false, false,true,false);
		} else if ("待接单(驻点负责人)".equals(status)) {
			if ("待出发".equals(state)) {// 待出发
				initFrameClickble(false, false, true, false, false, false, false,true,false);
			} else if ("待到达".equals(state)) {// 到达
				initFrameClickble(false, false, false, true, false, false, false,true,false);
			} else if ("正在发电".equals(state)||"已暂停".equals(state)) {
				initFrameClickble(false, false, false, false, true, false, false,true,false);

			} else if ("待确认时长".equals(state)) {
				initFrameClickble(false, false, false, false, false, true, true,true,false);
			}else if ("待审核修改".equals(state)) {
				initFrameClickble(false, false, false, false, false, false, false,true,false);
			}else{
			// For WAIT_RECEIVE_LEADER with no recognised local state, both receiveBtn and
			// zhuanpaiBtn are enabled; the WAIT_RECEIVE_MAINT branch below enables receiveBtn
			// only.
			initFrameClickble(false, true, false, false, false, false, false,true,true);
			}
		} else if ("待接单(维护员)".equals(status)) {
			if ("待出发".equals(state)) {// 待出发
				initFrameClickble(false, false, true, false, false, false, false,true,false);
			} else if ("待到达".equals(state)) {// 到达
				initFrameClickble(false, false, false, true, false, false, false,true,false);
			} else if ("正在发电".equals(state)||"已暂停".equals(state)) {
				initFrameClickble(false, false, false, false, true, false, false,true,false);

			}  else if ("待确认时长".equals(state)) {
				initFrameClickble(false, false, false, false, false, true, true,true,false);
			}else if ("待审核修改".equals(state)) {
				initFrameClickble(false, false, false, false, false, false, false,true,false);
			} else{
			initFrameClickble(false, true, false, false, false, false, false,true,false); }
		} else if (WAIT_DEPART.equals(status)) {
			if (WAIT_ARRIVE.equals(state)) {// 到达
				initFrameClickble(false, false, false, true, false, false, false,true,false);
			} else if ("正在发电".equals(state)||"已暂停".equals(state)) {
				initFrameClickble(false, false, false, false, true, false, false,true,false);
			} else if ("待确认时长".equals(state)) {
				initFrameClickble(false, false, false, false, false, true, true,true,false);
			}else if ("待审核修改".equals(state)) {
				initFrameClickble(false, false, false, false, false, false, false,true,false);
			}  else{
			initFrameClickble(false, false, true, false, false, false, false,true,false);
			}
		} else if (WAIT_ARRIVE.equals(status)) {// 待到达
			if ("正在发电".equals(state)||"已暂停".equals(state)) {
				initFrameClickble(false, false, false, false, true, false, false,true,false);
			} else if ("待确认时长".equals(state)) {
				initFrameClickble(false, false, false, false, false, true, true,true,false);
			}else if ("待审核修改".equals(state)) {
				initFrameClickble(false, false, false, false, false, false, false,true,false);
			}else{
			initFrameClickble(false, false, false, true, false,false, false,true,false);
			}
		} else if ("正在发电".equals(status)||"已暂停".equals(status)) {
			if ("待确认时长".equals(state)) {
				initFrameClickble(false, false, false, false, false, true, true,true,false);
			} else if ("待审核修改".equals(state)) {
				initFrameClickble(false, false, false, false, false, false, false,true,false);
			}else if(state==null&&"已暂停".equals(status)){
				initFrameClickble(false, false, false, false, false, true, true,true,false);
			}
			else{initFrameClickble(false, false, false, false, false, true, true,true,false);}
		} else if ("待确认时长".equals(status)) {
			if ("待审核修改".equals(state)) {
				initFrameClickble(false, false, false, false, false, false, false,true,false);
			}else{
				initFrameClickble(false, false, false, false, false, false, false,true,false);
			}
		}
		else{
			initFrameClickble(false, false, false, false, false, false, false,true,false);
		}
		// The button label follows the isFadian flag persisted for this order rather than its state.
		if (isFadian) {
			pauseAndRestoreBtn.setText("暂停发电");
		} else {
			pauseAndRestoreBtn.setText("恢复发电");
		}
		declareVar.setStrState(status);
	}

	/**
	 * Reads the order identifiers from the intent, loads the per-order running flag from the
	 * "itcast" preferences, and opens the database helper; the running flag defaults to false when
	 * no value has been stored yet.
	 */
	public void initData() {
		sharedPreferences = getSharedPreferences("itcast", MODE_PRIVATE);
		detailStr = getIntent().getStringExtra("detailStr");
		workid = getIntent().getStringExtra("gdID");
		worktype = getIntent().getStringExtra("worktype");
		isFadian = sharedPreferences.getBoolean("isFadian"+workid, false);
		gdManagerDbHelper = new GdManagerDbHelper(this);
		gdManagerDbHelper.open();
	}

	/**
	 * Called by the base window after verification; on success the order can be received or
	 * reassigned.
	 */
	@Override
	protected void verifySuccess() {
		initFrameClickble(false, true, false, false, false, false, false,true,true);
	}

	@Override
	protected void verifyFail() {
		initFrameClickble(true, false, false, false, false, false, false,true,false);

	}

	/**
	 * 设置按钮状态
	 */
	private void initFrameClickble(boolean isVerify, boolean isReceive,
			boolean isGoto, boolean isArrive, boolean isBegin,
			boolean isPauseAndRestore, boolean isComplete,boolean isBack,boolean isZhuanpai) {
		// Each button gets both setEnabled and setClickable from the same flag, so a disabled
		// button neither looks active nor reacts to clicks.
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

	// 按钮点击监听
	private void initConrollerListiner() {

		// 接单
		receiveBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Moves straight to the depart step: records the receive fields, sets local state
				// WAIT_DEPART, and computes the departure deadline before saving to the database.
				initFrameClickble(false, false, true, false, false, false,false,true,false);
				gdInfo.setRemark_jd("");
				gdInfo.setDateS_jd(CommonMethodsUtil.getCurrentTime());

				// The receive stage name is WAIT_RECEIVE_LEADER only when the server status is
				// exactly that value; any other status, including null, records
				// WAIT_RECEIVE_MAINT.
				if (status != null
						&& status.equals("待接单(驻点负责人)")) {
					gdInfo.setHjName_jd("待接单(驻点负责人)");
				} else {
					gdInfo.setHjName_jd("待接单(维护员)");
				}

				gdInfo.setState("待出发");
				gdInfo.setActualProTime_jd(CommonMethodsUtil.getCurrentTime());
				gdInfo.setProTime_jd(jdProTime);
				// Deadline = now + cfTime minutes. For example, cfTime "30" at 10:00:00 gives
				// 10:30:00, and at 10:50:00 Date normalises it to 11:20:00. A non-numeric cfTime
				// leaves the current time.
				Date date = new  Date();
				SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				try {
					int min = Integer.parseInt(cfTime);
					date.setMinutes(date.getMinutes() + min);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				
				gdInfo.setProTime_cf(sdf.format(date));
				// 更新数据库状态
				gdManagerDbHelper.updateGonchengJDInfo(gdInfo, true);
			}
		});
		
		zhuanpaiBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the reassign screen with the current time as the reassign time, plus the
				// order identifiers and detail JSON; no result is expected back.
				Intent it = new Intent(FadianDetailActivity.this,FadianZhuanpaiActivity.class);
				Date date2=new Date();
				SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String zpTime = sdf.format(date2);
				it.putExtra("jdProTime", jdProTime);
				it.putExtra("zpTime", zpTime);//转派时间
				it.putExtra("workid", workid);//转派工单
				it.putExtra("worktype", worktype);
				it.putExtra("detailStr", detailStr);
				startActivity(it);
			}
		});
		// 出发
		gotoBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Enables arriveBtn at once and starts location tracking. Progress dialog 3 stays
				// open until a location callback closes it and records the _cf depart fields.
				isFirstGPS = true;
				isGotoGPS = true;
				gdInfo.setDateS_cf(CommonMethodsUtil.getCurrentTime());
				toggleGPSLBSTask(false, true, false, false, false);
				initFrameClickble(false, false, false, true, false, false,false,true,false);
				showDialog(3);
			}
		});

		// 到达
		arriveBtn.setOnClickListener(new OnClickListener() {

			@Override

			public void onClick(View v) {// 到达驻点,进入机房
				// Launches the arrival screen with huanJie "arrive" and request code 100;
				// onActivityResult records the arrival only when RESULT_OK comes back.
				Intent it = new Intent(FadianDetailActivity.this,
						FadianArriveEngineRoom.class);
				it.putExtra("detailStr", detailStr);
				it.putExtra("huanJie", "arrive");
				gdInfo.setDateS_dz(CommonMethodsUtil.getCurrentTime());
				startActivityForResult(it, 100);
			}
		});

		// 开始发电
		beginBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Marks generation as running and saves the start stamp "dateS"+workid before the
				// location fix arrives, so the interval counts from the click. The location
				// callback then records the _ks start step and enables pause/restore and complete.
				isFirstGPS = true;
				isFadian = true;
				isBeginGPS = true;
				pauseAndRestoreBtn.setText("暂停发电");
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("dateS"+workid, CommonMethodsUtil.getCurrentTime());
				editor.putBoolean("isFadian"+workid, isFadian);
				editor.commit();
				gdInfo.setDateS_ks(CommonMethodsUtil.getCurrentTime());
				toggleGPSLBSTask(false, false, false, true, false);
				showDialog(3);

			}
		});

		// 暂停发电或恢复发电
		pauseAndRestoreBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Ignores a rapid second tap so that one toggle does not post two state changes.
				if (CommonMethodsUtil.isFastDoubleClick()) {// 防止快速点击响应多次请求
					return;
				}
				// isFadian is also persisted under "isFadian"+workid so the paused/running state and
				// start time "dateS"+workid survive leaving the screen, each work order its own.
				isFirst = true;
				if (isFadian) {
					// 暂停发电,停止时间统计
					pauseAndRestoreBtn.setText("恢复发电");
					isFadian = false;
					
					// 读取开始发电时间
					String dateS = sharedPreferences.getString("dateS"+workid,
							CommonMethodsUtil.getCurrentTime());
					
					// 保存发电状态
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putBoolean("isFadian"+workid, isFadian);
					editor.commit();
					
					// 从数据库中读取发电发电时长
					long t = gdManagerDbHelper.inqueryGdFadianTime(workid,worktype,userid,zyType);
					if (0 != t) {
						fadianTime = t;
					}
					// 重新计算发电时长
					fadianTime += diffDateTime(dateS,CommonMethodsUtil.getCurrentTime());
					
					
					gdManagerDbHelper.updateGdFadianTime(workid, fadianTime,worktype,userid,zyType);

				} else {
					// 恢复发电,记录恢复时间
					isFadian = true;
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("dateS"+workid,CommonMethodsUtil.getCurrentTime());
					editor.putBoolean("isFadian"+workid, isFadian);
					editor.commit();
					
				
					// 从数据库中读取发电发电时长
					long t = gdManagerDbHelper.inqueryGdFadianTime(workid,worktype,userid,zyType);
					if (0 != t) {
						fadianTime = t;
					}
					pauseAndRestoreBtn.setText("暂停发电");
				}
				// Local name that hides the state field; it holds the server operation, "recover"
				// after resuming or "pause" after pausing.
				String state;
				if(isFadian){
					state="recover";
				}else {
					state="pause";
				}
				// Single-quoted JSON-like payload carrying the total in milliseconds, the order,
				// the operation, the user and the current time.
				final String submitStr = "{fdTime:'" + fadianTime + "',gdId:'"
						+ workid + "',oper:'" + state
						+ "',userId:'" + userid + "',dealTime:'"
						+ CommonMethodsUtil.getCurrentTime() + "'}";
				// Dialog 6 is closed by fdHandler when the worker thread reports back.
				showDialog(6);
				new Thread(new Runnable() {
					@Override
					public void run() {
						// The configured server path must be "host:port"; the split supplies both
						// format arguments.
						String[] sp = ConfigUtils.getInstances().getServerPath(FadianDetailActivity.this).split(":");
						paths22 = String.format(paths22, sp[0], sp[1]);

						String result = NewNetUtil.post(
								FadianDetailActivity.this, paths22,
								submitStr);
						// Hands the raw result back to the main thread, because toasts and dialogs
						// cannot be touched from this worker thread.
						Message msg = fdHandler.obtainMessage();
						msg.obj = result;
						msg.what = -1;
						fdHandler.sendMessage(msg);
					}
				}).start();
			}
		});

		// 完成
		completeBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 完成时更新数据库时间
				gdManagerDbHelper.updateGdFadianTime(workid, fadianTime,worktype,userid,zyType);
				// The in-memory total is written to the database first; the completion screen is
				// then launched with huanJie "complete" and request code 200.
				Intent it = new Intent(FadianDetailActivity.this,
						FadianArriveEngineRoom.class);
				it.putExtra("detailStr", detailStr);
				it.putExtra("huanJie", "complete");
				gdInfo.setDateS_wc(CommonMethodsUtil.getCurrentTime());
				startActivityForResult(it, 200);
			}
		});

	}
	
	/**
	 * The back key calls onBackPressed on key down and still passes the event on to the
	 * superclass.
	 */
	public boolean onKeyDown(int index, KeyEvent event) {
		if (index == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
		}
		return super.onKeyDown(index, event);
	}


	// 从第二个界面返回从另外的地方返回
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK, such as a cancelled screen, leave the buttons as they are.
		if (resultCode == RESULT_OK) {
			if (requestCode == 100) {// 到达机房

				// Enables beginBtn at once. If declareVar has no oil machine id, the buttons fall
				// back to arriveBtn and nothing is saved; otherwise saveMyBitmap records the
				// arrival.
				initFrameClickble(false, false, false, false, true, false,false,true,false);
				
				try {
					if (declareVar.getOidId() == null) {
						Toast.makeText(this, "请选择油机,或者联系网络管理员添加油机", Toast.LENGTH_LONG)
								.show();
						initFrameClickble(false, false, false, true, false, false,false,true,false);
					} else {
						saveMyBitmap();
						Toast.makeText(this, "保存本地成功!", Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (requestCode == 200) {// 完成发电

				// completeBtn is disabled before saving so the completion cannot be started a
				// second time from this screen.
				completeBtn.setEnabled(false);//设置完成按钮不可点击
				completeBtn.setClickable(false);
				try {
					saveMyBitmap2();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	// 到达驻点保存本地跳转
	public void saveMyBitmap() throws IOException {
		// Records the _dz arrival fields from declareVar and sets local state GENERATING, which
		// makes onCreate enable beginBtn next time.
		gdInfo.setRemark_dz("");
		
		gdInfo.setHjName_dz("待到达");
		gdInfo.setIsPc_dz("true");
		
		String realPc = null;
		// Distance to the base point uses GPS coordinates when declareVar reports GPS and network
		// coordinates otherwise; an unparseable coordinate leaves realPc null.
		if ("true".equals(declareVar.getIsGps())) {//如果开启GPS
			try {
				realPc = CommonMethodsUtil.geo_distance(Double.parseDouble(declareVar.getLongtitude()), Double.parseDouble(declareVar.getLatitude()), Double.parseDouble(baseLongti), Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} else {//如果开启lbs,计算距离驻点
			try {
				realPc = CommonMethodsUtil.geo_distance(Double.parseDouble(declareVar.getLbsLongtitude()), Double.parseDouble(declareVar.getLbsLatitude()), Double.parseDouble(baseLongti), Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// A null distance is stored as the text "null".
		gdInfo.setRealPc_dz(""+realPc);
		
		gdInfo.setIsGps_dz(declareVar.getIsGps());
		gdInfo.setLongti_dz(declareVar.getLongtitude());
		gdInfo.setLati_dz(declareVar.getLatitude());
		gdInfo.setLbsLati_dz(declareVar.getLbsLatitude());
		gdInfo.setLbsLongti_dz(declareVar.getLbsLongtitude());
		// The photo time falls back to the current time when declareVar has no valid value.
		if (StringUtil.isResultValidate(declareVar.getPhototime())) {
			gdInfo.setPhotoTime_dz(declareVar.getPhototime());
		} else {
			gdInfo.setPhotoTime_dz(CommonMethodsUtil.getCurrentTime());
		}

		gdInfo.setState("正在发电");
		gdInfo.setPhotoPath_dz(declareVar.getPhoto());
		gdInfo.setOilMacId(declareVar.getOidId());
		// 更新数据库状态
		gdManagerDbHelper.updateGonchengDZInfo(gdInfo, false);
	}

	// 完成发电
	public void saveMyBitmap2() throws IOException {
		
		// Re-reads the running flag from preferences, which may differ from the in-memory flag
		// after the screen was recreated. If generation is still running, the open interval is
		// closed exactly as a pause would close it.
		isFadian = sharedPreferences.getBoolean("isFadian"+workid, false);
		if (isFadian) {// 正在发电时结算发电时长
			isFadian = false;
			// 从数据库中读取发电发电时长
			long t = gdManagerDbHelper.inqueryGdFadianTime(workid,worktype,userid,zyType);
			if (0 != t) {
				fadianTime = t;
			}
			// 读取开始发电时间
			String dateS2 = sharedPreferences.getString("dateS"+workid,CommonMethodsUtil.getCurrentTime());
			// 更新发电时长
			fadianTime += diffDateTime(dateS2,CommonMethodsUtil.getCurrentTime()) ;
			SharedPreferences.Editor editor = sharedPreferences.edit();
										 
			editor.putBoolean("isFadian"+workid, isFadian);
			editor.commit();
			gdManagerDbHelper.updateGdFadianTime(workid, fadianTime, worktype, userid, zyType);
		}

		// Records the _wc completion fields, with the same GPS-or-network distance rule as
		// arrival.
		gdInfo.setIsPc_wc("true");
		gdInfo.setHjName_wc("待确认时长");
		gdInfo.setRemark_wc("");
		gdInfo.setDateS_wc(CommonMethodsUtil.getCurrentTime());
		gdInfo.setPhotoPath_wc(declareVar.getPhoto2());
		
		if (StringUtil.isResultValidate(declareVar.getPhotoTime2())) {
			gdInfo.setPhotoTime_wc(declareVar.getPhotoTime2());
		} else {
			gdInfo.setPhotoTime_wc(CommonMethodsUtil.getCurrentTime());
		}
		
		String realPc = null;
		if ("true".equals(declareVar.getIsGps())) {//如果开启GPS
			try {
				realPc = CommonMethodsUtil.geo_distance(Double.parseDouble(declareVar.getLongtitude()), Double.parseDouble(declareVar.getLatitude()), Double.parseDouble(baseLongti), Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} else {//如果开启lbs
			try {
				realPc = CommonMethodsUtil.geo_distance(Double.parseDouble(declareVar.getLbsLongtitude()), Double.parseDouble(declareVar.getLbsLatitude()), Double.parseDouble(baseLongti), Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		gdInfo.setRealPc_wc(""+realPc);
		
		gdInfo.setIsGps_wc(declareVar.getIsGps());
		gdInfo.setLongti_wc(declareVar.getLongtitude());
		gdInfo.setLati_wc(declareVar.getLatitude());
		gdInfo.setLbsLongti_wc(declareVar.getLbsLongtitude());
		gdInfo.setLbsLati_wc(declareVar.getLbsLatitude());
		if (StringUtil.isResultValidate(declareVar.getLbsTime2())) {
			gdInfo.setLbsTime_wc(declareVar.getLbsTime2());
		} else {
			gdInfo.setLbsTime_wc(CommonMethodsUtil.getCurrentTime());
		}
		// Total generation time in milliseconds, stored as text.
		gdInfo.setFadianTime(String.valueOf(fadianTime));//发电时长
		// Local state WAIT_REVIEW_EDIT makes onCreate disable every step button when the order is
		// opened again.
		gdInfo.setState("待审核修改");
		
		// 更新数据库状态
		gdManagerDbHelper.updateGonchengWCInfo(gdInfo, false);
		// 提交
		submitDataHJ(true);
	}
	
	/**
	 * Oil machine list from the server detail, saved to the local database in onCreate.
	 */
	private LinkedList<OilMacKeyValue> oilMacList;

	
	@Override
	protected void initLongtiLatiGPS(Location location) {
		// The superclass runs first; after that, each pending flag is cleared once it has been
		// handled, so a later fix does not repeat the step.
		super.initLongtiLatiGPS(location);

		// Depart step by GPS: stores the GPS coordinates, blanks the network fields, and sets
		// local state WAIT_ARRIVE.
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
			gdInfo.setIsGps_cf("true");
			gdInfo.setLongti_cf(location.getLongitude() + "");
			gdInfo.setLati_cf(location.getLatitude() + "");
			gdInfo.setLbsLati_cf("");
			gdInfo.setLbsLongti_cf("");
			// 更新数据库状态
			gdManagerDbHelper.updateGonchengCFInfo(gdInfo, true);
		}
		if (isBeginGPS) {
			// When a fault reply is required, showDialog1 receives the coordinates and finishes
			// the start step on OK; dialog 3 is left open until then. Otherwise the start step is
			// recorded here directly.
			if ("true".equals(isBeginReply) && faultTypes.size() >= 1) {
				isBeginGPS=false;
				showDialog1(location.getLongitude() + "", location.getLatitude() + "");
				initFrameClickble(false, false, false, false, false, true,true,true,false);
			} else {
				initFrameClickble(false, false, false, false, false, true,true,true,false);
			try {
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}
			isBeginGPS = false;
			String realPc = null;
			// realPc is null, and is stored as "null", when the base coordinates cannot be parsed.
			try {
				realPc = CommonMethodsUtil.geo_distance(location.getLongitude(),
						location.getLatitude(),
						Double.parseDouble(baseLongti),
						Double.parseDouble(baseLati));
				gdInfo.setRealPc_ks(""+realPc);
			} catch (Exception e) {
				e.printStackTrace();
			}
			gdInfo.setWorkId(workid);
			gdInfo.setRemark_ks("");
			gdInfo.setHjName_ks("正在发电");
			gdInfo.setIsPc_ks("true");
			// Local state after starting is WAIT_CONFIRM_DURATION, for which onCreate enables
			// pause/restore and complete.
			gdInfo.setState("待确认时长");
			gdInfo.setIsGps_ks("true");
			gdInfo.setLongti_ks(location.getLongitude() + "");
			gdInfo.setLati_ks(location.getLatitude() + "");
			gdInfo.setLbsLati_ks("");
			gdInfo.setLbsLongti_ks("");
			gdInfo.setPhotoTime_ks(phototime);
			gdInfo.setPhotoPath_ks(photopath);
			gdInfo.setRealPc_ks(realPc+"");
			// 更新数据库，然后提交

			gdManagerDbHelper.updateGonchengKSInfo(gdInfo, true);
			}
		}

		// Live position display for the base window's tracking mode; a latitude equal to
		// Double.MIN_VALUE is treated as no fix.
		if (isStartGPS) {

			if (location.getLatitude() == Double.MIN_VALUE) {// 使用GPS无法定位时，更新UI
				// post runs each update on the view's UI thread, because this callback is not
				// guaranteed to be on it.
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
			} else {// 依据GPS更新UI
				// 当失败会出现E-5的数字,提交服务器会出现错误,存数据库都会出现问题
				double lati1 = new BigDecimal(location.getLatitude()).setScale(2,
						BigDecimal.ROUND_HALF_UP).doubleValue();// 精确两位小数

				double longti1 = new BigDecimal(location.getLongitude()).setScale(
						2, BigDecimal.ROUND_HALF_UP).doubleValue();// 精确两位小数

				final String lati = lati1 + "";
				final String longti = longti1 + "";

				currentLatitudeTVT.post(new Runnable() {

					@Override
					public void run() {
						// Double.toString uses scientific notation for very small magnitudes (for
						// example 1.0E-5), and any such text is shown as a failure instead.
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
							// The distance uses the unrounded coordinates; unparseable base
							// coordinates show the failure text.
							String realPc = CommonMethodsUtil.geo_distance(location.getLongitude(),location.getLatitude(),
									Double.parseDouble(baseLongti), Double.parseDouble(baseLati));
							distanceTV.setText(realPc + "");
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
		// Network-fix counterpart of initLongtiLatiGPS; it is driven by the isGoto, isBegin and
		// isStart flags.
		super.initLongtiLatiLBS(location);

		// Depart step by network fix: isGps_cf is "false", the GPS fields are blank, and the
		// network coordinates are stored.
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
			// Same start-step rules as the GPS callback: the fault dialog when a reply is required
			// and fault types exist, otherwise the _ks fields are recorded here.
			if ("true".equals(isBeginReply) && faultTypes.size() >= 1) {
				isBegin=false;
				showDialog1(location.getLongitude() + "", location.getLatitude()+ "");
				initFrameClickble(false, false, false, false, false, true,true,true,false);
			} 
			else {
			initFrameClickble(false, false, false, false, false, true,true,true,false);
			try {
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}
			isBegin = false;
			String realPc = null;
			try {
				realPc = CommonMethodsUtil.geo_distance(location.getLongitude(),
						location.getLatitude(),
						Double.parseDouble(baseLongti),
						Double.parseDouble(baseLati));
				gdInfo.setRealPc_ks(""+realPc);
			} catch (Exception e) {
				e.printStackTrace();
			}
			gdInfo.setWorkId(workid);
			gdInfo.setRemark_ks("");
			gdInfo.setHjName_ks("正在发电");
			gdInfo.setIsPc_ks("true");
			gdInfo.setState("待确认时长");
			gdInfo.setIsGps_ks("true");
			gdInfo.setLongti_ks(location.getLongitude() + "");
			gdInfo.setLati_ks(location.getLatitude() + "");
			gdInfo.setLbsLati_ks("");
			gdInfo.setLbsLongti_ks("");
			gdInfo.setPhotoTime_ks(phototime);
			gdInfo.setPhotoPath_ks(photopath);
			gdInfo.setRealPc_ks(realPc+"");
			// 更新数据库，然后提交
			gdManagerDbHelper.updateGonchengKSInfo(gdInfo, true);
			}
		}

		// Live display of the network fix, rounded and checked in the same way as the GPS version.
		if (isStart) {

			if (location.getLatitude() == Double.MIN_VALUE) {// 无法定位时，更新UI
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
			} else {// 依据LBS更新UI
				// 当失败会出现E-5的数字,提交服务器会出现错误,存数据库都会出现问题
				double lati1 = new BigDecimal(location.getLatitude()).setScale(2,
						BigDecimal.ROUND_HALF_UP).doubleValue();// 精确两位小数

				double longti1 = new BigDecimal(location.getLongitude()).setScale(
						2, BigDecimal.ROUND_HALF_UP).doubleValue();// 精确两位小数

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
							String realPc = CommonMethodsUtil.geo_distance(location.getLongitude(),location.getLatitude(),
									Double.parseDouble(baseLongti), Double.parseDouble(baseLati));
							distanceTV.setText(realPc + "");
						} catch (Exception e) {
							distanceTV.setText("获取失败");
							e.printStackTrace();
						}
					}
				});
			}
		}

	}
	
	// 接收网络通知提交并插入数据库
	public void submitDataHJ(final boolean isComplete) {

		// Reads the stored record for this order, so the payload reflects the database rather than
		// the in-memory gdInfo.
		GdInfo info = gdManagerDbHelper.inquerySingleGdInfo(workid, worktype,zyType,userid);

		SharedPreferences sharedPreferences1 = getSharedPreferences("fadianProInfo", MODE_PRIVATE);
		// Full submit rebuilds every step. When the database status is WAIT_DEPART, the array has
		// three entries (depart, arrive, complete) and no receive entry; otherwise it has four,
		// starting with the receive entry.
		if (isComplete) {
			status= gdManagerDbHelper.inqueryGdStatus(workid,worktype,userid,zyType);
			if (status.equals(WAIT_DEPART)) {//待出发
			submitStr = "{" + "workId:'"
					+ workid + "',"  // 工单ID
					+ "isZf:'false',"
					+ "userId:'" + userid + "',"// 当前用户
					+ "userName:'" + username + "'," + "processInfo:[{"

					+ "remark:'" + info.getRemark_cf() + "',"
					+ "dateS:'" + info.getDateS_cf() + "'," // 时间
					+ "hjName:'" + info.getHjName_cf() + "'," // 工单的状态
					+ "longti:'" + info.getLongti_cf() + "'," // 经度
					+ "lati:'" + info.getLati_cf() + "'," // 纬度
					+ "isGps:'" + info.getIsGps_cf() + "'," // 是否使用GPS定位
					+ "lbsLongti:'" + info.getLbsLongti_cf() + "',"
					+ "lbsLati:'" + info.getLbsLati_cf() + "',"
					+ "actualProTime:'" + info.getActualProTime_cf() + "',"
					+ "proTime:'" + info.getProTime_cf() + "'" + "},"

					+ "{" + "remark:'"
					+ info.getRemark_dz() + "',"
					+ "measureStr:'"
					+ sharedPreferences1.getString(
							"measureStr"+workid, "") + "',"
					+ "faultTypesStr:'" + sharedPreferences1.getString("faultTypesStr"+workid, "")
					+ "'," 
					+ "faultReasonsStr:'" + sharedPreferences1.getString("faultReasonsStr"+workid, "") 
					+ "'," 
					+ "dateS_ks:'" + info.getDateS_dz() + "',"
					+ "dateS_dz:'" + info.getDateS_dz() + "',"

					+ "hjName:'" + info.getHjName_dz() + "',"
					+ "longti:'" + info.getLongti_dz() + "'," // 经度
					+ "lati:'" + info.getLati_dz() + "'," // 纬度
					+ "isPc:'" + info.getIsPc_dz() + "',"
					+ "realPc:'"
					+ info.getRealPc_dz() + "'," // 实际距离
					+ "isGps:'" + info.getIsGps_dz() + "'," // 是否使用GPS定位
					+ "lbsLongti:'" + info.getLbsLongti_dz() + "',"
					+ "lbsLati:'" + info.getLbsLati_dz() + "',"
					+ "photoTime:'" + info.getPhotoTime_dz() + "',"
					+ "oilEngineId:'" + info.getOilMacId() + "'"
					+ "},"

					+ "{" + "remark:'" + info.getRemark_wc() + "'," // 完成时的备注信息
					+ "dateS:'" + info.getDateS_wc() + "'," // 完成时间
					+ "hjName:'正在发电',"
					+ "attachName:'" + info.getAttachName_wc() + "',"
					+ "longti:'" + info.getLongti_wc() + "'," // 经度
					+ "lati:'" + info.getLati_wc() + "'," // 纬度
					+ "isGps:'" + info.getIsGps_wc() + "',"// 是否使用GPS定位
					+ "lbsLongti:'" + info.getLbsLongti_wc() + "',"
					+ "lbsLati:'" + info.getLbsLati_wc() + "',"
					+ "photoTime:'" + info.getPhotoTime_wc() + "',"
					+ "lbsTime:'" + info.getLbsTime_wc() + "',"
					+ "isPc:'" + info.getIsPc_wc() + "',"
					+ "realPc:'" + info.getRealPc_wc() + "'," // 实际距离
					+ "fadianTime:'" + info.getFadianTime() + "'" // 发电时长
					+ "}" + "]" + "}";
				
			} else {
				// 发电提交JSON
				submitStr = "{" + "workId:'"
						+ workid + "'," // 工单ID
						+ "isZf:'false',"
						+ 
						"userId:'" + userid + "',"// 当前用户
						+ "userName:'" + username + "'," + "processInfo:[{"
						+ 
						"remark:'" + info.getRemark_jd() + "',"
						+ "dateS:'" + info.getDateS_jd() + "'," // 时间
						+ "hjName:'" + info.getHjName_jd() + "'," // 工单的状态
						+ "actualProTime:'" + info.getActualProTime_jd() + "',"
						+ "proTime:'" + info.getProTime_jd() + "'" + "},"

						+ "{" + "remark:'" + info.getRemark_cf() + "',"
						+ "dateS:'" + info.getDateS_cf() + "'," // 时间
						+ "hjName:'" + info.getHjName_cf() + "'," // 工单的状态
						+ "longti:'" + info.getLongti_cf() + "'," // 经度
						+ "lati:'" + info.getLati_cf() + "'," // 纬度
						+ "isGps:'" + info.getIsGps_cf() + "'," // 是否使用GPS定位
						+ "lbsLongti:'" + info.getLbsLongti_cf() + "',"
						+ "lbsLati:'" + info.getLbsLati_cf() + "',"

						+ "actualProTime:'" + info.getActualProTime_cf() + "',"
						+ "proTime:'" + info.getProTime_cf() + "'" + "},"

						+ "{" + "remark:'"
						+ info.getRemark_dz() + "',"
						+ "measureStr:'"
						+ sharedPreferences1.getString("measureStr"+workid, "") + "',"
						+ "faultTypesStr:'" + sharedPreferences1.getString("faultTypesStr"+workid, "") 
						+ "',"
						+ "faultReasonsStr:'" + sharedPreferences1.getString("faultReasonsStr"+workid, "") 
						+ "',"
						+ "dateS_ks:'" + info.getDateS_dz() + "',"
						+ "dateS_dz:'" + info.getDateS_dz() + "',"

						+ "hjName:'" + info.getHjName_dz() + "',"
						+ "longti:'" + info.getLongti_dz() + "'," // 经度
						+ "lati:'" + info.getLati_dz() + "'," // 纬度
						+ "isPc:'" + info.getIsPc_dz() + "'," // 是否驻点
						+ "realPc:'"
						+ info.getRealPc_dz() + "'," // 实际距离
						+ "isGps:'" + info.getIsGps_dz() + "'," // 是否使用GPS定位
						+ "lbsLongti:'" + info.getLbsLongti_dz() + "',"
						+ "lbsLati:'" + info.getLbsLati_dz() + "',"
						+ "photoTime:'" + info.getPhotoTime_dz() + "',"
						+ "oilEngineId:'" + info.getOilMacId() + "'"
						+ "}," 

						+ "{" + "remark:'" + info.getRemark_wc() + "'," // 完成时的备注信息
						+ "dateS:'" + info.getDateS_wc() + "',"
						+ "hjName:'正在发电',"
						+ "attachName:'" + info.getAttachName_wc() + "',"
						+ "longti:'" + info.getLongti_wc() + "'," // 经度
						+ "lati:'" + info.getLati_wc() + "'," // 纬度
						+ "isGps:'" + info.getIsGps_wc() + "',"// 是否使用GPS定位
						+ "lbsLongti:'" + info.getLbsLongti_wc() + "',"
						+ "lbsLati:'" + info.getLbsLati_wc() + "',"
						+ "photoTime:'" + info.getPhotoTime_wc() + "',"
						+ "lbsTime:'" + info.getLbsTime_wc() + "',"
						+ "isPc:'" + info.getIsPc_wc() + "',"
						+ "realPc:'" + info.getRealPc_wc() + "'," // 实际距离
						+ "fadianTime:'" + info.getFadianTime() + "'" // 发电时长
						+ "}" + "]" + "}";
			}
			
		} else {
		
			// Partial submit: only steps with a stage name that is not null, "null" or empty are
			// included, in the fixed order receive, depart, arrive, complete.
			StringBuilder sbSubmitStr = new StringBuilder();
			sbSubmitStr.append("{"+ "workId:'"+ workid + "',"  // 工单ID
					+ "isZf:'" + info.getIsZf() + "',"
					+ "userId:'" + userid + "'," // 当前用户
					+ "userName:'"+ username + "'," + "processInfo:[");

			if (info.getHjName_jd() != null
					&& !"null".equalsIgnoreCase(info.getHjName_jd())
					&& !"".equalsIgnoreCase(info.getHjName_jd())) {

				sbSubmitStr.append("{" + "remark:'" + info.getRemark_jd() + "',"
						+ "dateS:'" + info.getDateS_jd() + "'," // 时间
						+ "hjName:'" + info.getHjName_jd() + "'," // 工单的状态
						+ "actualProTime:'" + info.getActualProTime_jd() + "',"
						+ "proTime:'" + info.getProTime_jd() + "'" + "},");
			}

			if (info.getHjName_cf() != null
					&& !"null".equalsIgnoreCase(info.getHjName_cf())
					&& !"".equalsIgnoreCase(info.getHjName_cf())) {

				sbSubmitStr.append("{" + "remark:'" + info.getRemark_cf() + "',"+ "dateS:'" + info.getDateS_cf() + "'," // 时间
						+ "hjName:'" + info.getHjName_cf() + "'," // 工单的状态
						+ "longti:'" + info.getLongti_cf() + "'," // 经度
						+ "lati:'" + info.getLati_cf() + "'," // 纬度
						+ "isGps:'" + info.getIsGps_cf() + "'," // 是否使用GPS定位
						+ "lbsLongti:'" + info.getLbsLongti_cf() + "',"
						+ "lbsLati:'" + info.getLbsLati_cf() + "',"
						+ "actualProTime:'" + info.getActualProTime_cf() + "',"
						+ "proTime:'" + info.getProTime_cf() + "'" + "},");
			}

			if (info.getHjName_dz() != null) {
				if (!"null".equalsIgnoreCase(info.getHjName_dz())
						&& !"".equalsIgnoreCase(info.getHjName_dz())) {

					sbSubmitStr.append("{" + "remark:'"
							+ info.getRemark_dz() + "'," 
							+ "measureStr:'"
							+ sharedPreferences1.getString("measureStr"+workid, "") + "'," 
							+ "faultTypesStr:'" + sharedPreferences1.getString("faultTypesStr"+workid, "") + "'," 
							+ "faultReasonsStr:'" + sharedPreferences1.getString("faultReasonsStr"+workid, "") + "'," 
							+ "dateS_ks:'" + info.getDateS_dz() + "',"
							+ "dateS_dz:'" + info.getDateS_dz() + "',"

							+ "hjName:'" + info.getHjName_dz() + "',"
							+ "longti:'" + info.getLongti_dz() + "'," // 经度
							+ "lati:'" + info.getLati_dz() + "'," // 纬度
							+ "isPc:'" + info.getIsPc_dz() + "',"
							+ "realPc:'"
							+ info.getRealPc_dz() + "'," // 实际距离
							+ "isGps:'" + info.getIsGps_dz() + "'," // 是否使用GPS定位
							+ "lbsLongti:'" + info.getLbsLongti_dz() + "',"
							+ "lbsLati:'" + info.getLbsLati_dz() + "',"
							+ "photoTime:'" + info.getPhotoTime_dz() + "',"
							+ "oilEngineId:'" + info.getOilMacId() + "'"
							+ "},");
				}
			}

			if (info.getHjName_wc() != null
					&& !"null".equalsIgnoreCase(info.getHjName_wc())
					&& !"".equalsIgnoreCase(info.getHjName_wc())) {

				sbSubmitStr.append("{" + "remark:'" + info.getRemark_wc() + "'," // 完成时的备注信息
						+ "dateS:'"+ info.getDateS_wc() + "',"
						+ "hjName:'正在发电',"
						+ "attachName:'" + info.getAttachName_wc() + "',"
						+ "longti:'" + info.getLongti_wc() + "'," // 经度
						+ "lati:'" + info.getLati_wc() + "'," // 纬度
						+ "isGps:'" + info.getIsGps_wc() + "',"// 是否使用GPS定位
						+ "lbsLongti:'" + info.getLbsLongti_wc() + "',"
						+ "lbsLati:'" + info.getLbsLati_wc() + "',"
						+ "photoTime:'" + info.getPhotoTime_wc() + "',"
						+ "lbsTime:'" + info.getLbsTime_wc() + "',"
						+ "isPc:'" + info.getIsPc_wc() + "',"
						+ "realPc:'" + info.getRealPc_wc() + "'," // 实际距离
						+ "fadianTime:'" + info.getFadianTime() + "'" // 发电时长
						+ "}");
			}
			// Removes one trailing comma so the array closes cleanly. Example: with only receive
			// and depart stored, the builder ends "},", becomes "}", and then "]}" is appended.
			int index = sbSubmitStr.lastIndexOf(",");
			if (index != -1 && index == sbSubmitStr.length() - 1) {
				sbSubmitStr.delete(index, index + 1);
			}
			sbSubmitStr.append("]" + "}");

			submitStr = sbSubmitStr.toString();
		}
		
		// Dialog 4 is closed in onPostExecute, whatever the outcome.
		showDialog(4);
		new AsyncTask<Void, Void, HttpResponse>() {
			@Override
			protected HttpResponse doInBackground(Void... params) {
				// The configured server path must be "host:port"; the first call formats paths in
				// place.
				String[] sp = ConfigUtils.getInstances().getServerPath(FadianDetailActivity.this).split(":");
				paths = String.format(paths, sp[0], sp[1]);

				// Posts the payload together with the arrival and completion photo paths under the
				// part names "photoStart" and "photoEnd".
				HttpResponse response = NewNetUtil.postHjStr(FadianDetailActivity.this, paths, submitStr,info.getPhotoPath_dz(), info.getPhotoPath_wc() , null, null,"photoStart","photoEnd");
				return response;
			}

			protected void onPostExecute(HttpResponse result) {
				try {
					dismissDialog(4);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// A missing response or a non-200 code only shows a toast; the screen stays open
				// in both the full and the partial case.
				if (result != null && result.getStatusLine().getStatusCode() == 200) {
					try {
						String entity;
						try {
							InputStream is = result.getEntity().getContent();
							StringBuffer sb = new StringBuffer();
							byte[] buffer = new byte[1024];
							try {
								while (true) {
									int len = is.read(buffer);
									if (len == -1) {
										break;
									}
									String str = new String(buffer, 0, len);
									sb.append(str);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							entity = sb.toString();
							System.out.println("返回结果："+entity);
							// The body must equal "success", ignoring case. A full submit then
							// marks the order submitted and finishes; a full submit with any other
							// body also finishes, but leaves the order unmarked.
							if ("success".equalsIgnoreCase(entity)) {
								if (isComplete) {
									gdManagerDbHelper.updateGdInfoIsSubmitSuccess(workid, worktype,zyType,userid);
									Toast.makeText(FadianDetailActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
									FadianDetailActivity.this.finish();
								}else {
									Toast.makeText(FadianDetailActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
								}
							} else {
								if (isComplete) {
									Toast.makeText(FadianDetailActivity.this, "提交失败，服务器异常，请与管理员联系!", Toast.LENGTH_SHORT).show();
									FadianDetailActivity.this.finish();
								}else {
									Toast.makeText(FadianDetailActivity.this, "提交失败，服务器异常，请与管理员联系!", Toast.LENGTH_LONG).show();
								}
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}

					} catch (IOException e) {
						// An IOException while reading the body is reported through pd1Handler,
						// and a full submit still closes the screen.
						pd1Handler.sendEmptyMessage(0);
						if (isComplete) {
							FadianDetailActivity.this.finish();
						}
					}

				} else {
					Toast.makeText(FadianDetailActivity.this, "网络或服务器异常!", Toast.LENGTH_SHORT)
							.show();

				}
			}
		}.execute();
	}
	
	/**
	 * Each change notified for jzUri triggers a partial submit of the steps stored so far.
	 */
	private class GDDbserverForDB extends ContentObserver {

		public GDDbserverForDB(Handler handler) {
			super(handler);
		}

		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			// 工单数据库变化时提交
			submitDataHJ(false);
		
		}
	}

	// 计算两个时间之间的差值
	public long diffDateTime(String dateStart, String dateStop) {
		// Returns stop minus start in milliseconds for "yyyy-MM-dd HH:mm:ss" stamps. For example,
		// 10:00:00 to 10:05:30 on the same day gives 330000. An unparseable stamp gives 0, and a
		// stop before the start gives a negative value.
		long diff = 0;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			java.util.Date d1 = format.parse(dateStart);
			java.util.Date d2 = format.parse(dateStop);
			// 毫秒ms
			diff = d2.getTime() - d1.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return diff;
	}

	/**
	 * Set by the OK button after a successful save, so the dismiss listener can tell that exit
	 * apart from a cancel.
	 */
	private boolean isTrue=false;
	private String GETURL;
	/**
	 * Fault types from the server detail, used both as the spinner data and as the condition for
	 * showing this dialog.
	 */
	private LinkedList<GuzhangRelatedName> faultTypes;

	/**
	 * Fault dialog shown before the start step when a reply is required. The user picks a fault
	 * type, which loads its reasons from the server, then picks a reason and enters a measure. OK
	 * saves all three per order and records the _ks start fields using the coordinates passed in.
	 */
	private void showDialog1(final String longti, final String lati) {
		AlertDialog.Builder builder = new AlertDialog.Builder(FadianDetailActivity.this);
		final AlertDialog dialog = builder.create();
		View v = LayoutInflater.from(this).inflate(R.layout.fadianbegin, null);
		dialog.setView(v, 0, 0, 0, 0);
		dialog.show();
		final SharedPreferences sharedPreferences1 = getSharedPreferences("fadianProInfo", MODE_PRIVATE);
		CommonNetUrl commonNetUrl =new CommonNetUrl(FadianDetailActivity.this);
		// Reason lookup URL; each type selection sends a GET with the selected type name.
		GETURL = commonNetUrl.getCommonUrl()+ "/GdCommonController/getROT/";

		final Spinner dialog_sp_gzType = (Spinner) v.findViewById(R.id.dialog_sp_gzType);
		
		ArrayAdapter<GuzhangRelatedName> gzTypeAdapter = new ArrayAdapter<GuzhangRelatedName>(this, R.layout.spnner1, faultTypes);
		gzTypeAdapter.setDropDownViewResource(R.layout.spnner);
		dialog_sp_gzType.setAdapter(gzTypeAdapter);
		// A Spinner reports its initial selection once laid out, so reasons for the first type
		// load without user action.
		dialog_sp_gzType.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				
				// Dialog 1 stays open until proHandler has handled the result.
				showDialog(1);
				new Thread(new Runnable() {

					@Override
					public void run() {

						// The selected type is read on the worker thread, and the nested thread
						// performs the GET and hands the result to proHandler.
						String measureStr = ((GuzhangRelatedName) dialog_sp_gzType
								.getSelectedItem()).getName();
						String submitStr = "{measureType:'" + measureStr + "'}";
						new Thread(new Runnable() {

							@Override
							public void run() {

								String result = NewNetUtil.get(GETURL,submitStr);
								System.out.println(result);

								Message msg = proHandler.obtainMessage();
								msg.what = -1;
								msg.obj = result;
								proHandler.sendMessage(msg);
							}

						}).start();

					}
				}).start();

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		dialog_sp_gzReason = (Spinner) v.findViewById(R.id.dialog_sp_gzReason);

		dialog_et_gzWay = (EditText) v.findViewById(R.id.dialog_et_gzWay);

		dialog_et_gzWay.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only warns while typing if the reason text is not valid; it does not block
				// input.
				if (infos != null && infos.size() > 0) {
					String faultReasonStr = dialog_sp_gzReason
							.getSelectedItem().toString();
					if (!StringUtil.isResultValidate(faultReasonStr)) {

						Toast.makeText(FadianDetailActivity.this, "请先选择故障原因！", Toast.LENGTH_LONG).show();

					}
				}
			}
		});
		// When focus changes, the measure is checked against the regex of the last matching
		// reason; a mismatch only shows the hint.
		dialog_et_gzWay.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				// 输入框焦点变化时,判断格式正确不
				if (infos != null && infos.size() > 0) {

					String regex = "";
					String faultReasonStr = dialog_sp_gzReason
							.getSelectedItem().toString();
					String hint = "";
					for (int i = 0; i < infos.size(); i++) {
						if (faultReasonStr.equals(infos.get(i).getReason())) {
							regex = infos.get(i).getRegex();// 正则的判断
							hint = infos.get(i).getHint();// 提示的格式
						}
					}

					// 不为空，且有正则格式
					if (regex != null && !"null".equals(regex) && !"".equals(regex)) {
						Pattern pattern = Pattern.compile(regex);
						Matcher matcher = pattern.matcher(dialog_et_gzWay.getText().toString());
						boolean isMatch = matcher.matches();
						if (!isMatch) {
							Toast.makeText(FadianDetailActivity.this, "格式不对，请输入如\"" + hint + "\"的信息！", Toast.LENGTH_SHORT).show();
							return;
						}
					}

				}

			}
		});

		Button dialog_btn_cancel = (Button) v.findViewById(R.id.dialog_btn_cancel);
		dialog_btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Cancel turns beginBtn back on so the start step can be retried.
				initFrameClickble(false, false, false, false, true,false,false,true,false);
				dialog.dismiss();
			}
		});
		Button dialog_btn_ok = (Button) v.findViewById(R.id.dialog_btn_ok);
		dialog_btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View vv) {

				String measureStr = dialog_et_gzWay.getText().toString();
				// When no reasons have been loaded, the click does nothing and the dialog stays
				// open.
				if (infos != null && infos.size() > 0) {

					String regex = "";
					String faultReasonStr = dialog_sp_gzReason.getSelectedItem()
							.toString();
					if (!StringUtil.isResultValidate(faultReasonStr)) {

						Toast.makeText(FadianDetailActivity.this, "请先选择故障原因！", Toast.LENGTH_LONG).show();
						return;
					}

					String hint = "";
					for (int i = 0; i < infos.size(); i++) {
						if (faultReasonStr.equals(infos.get(i).getReason())) {
							regex = infos.get(i).getRegex();// 正则的判断
							hint = infos.get(i).getHint();// 提示的格式
						}
					}
					// When the chosen reason has a regex, the measure must match it before the save
					// and start step below.
					if (regex != null && !"null".equals(regex) && !"".equals(regex)) {
						Pattern pattern = Pattern.compile(regex);
						Matcher matcher = pattern.matcher(measureStr);
						boolean isMatch = matcher.matches();
						if (!isMatch) {
							Toast.makeText(FadianDetailActivity.this,"格式不对，请输入如\"" + hint + "\"的信息！", Toast.LENGTH_SHORT).show();
							return;
						}
					}
						String faultTypesStr = ((GuzhangRelatedName) dialog_sp_gzType.getSelectedItem()).getName();
						String faultReasonsStr = dialog_sp_gzReason.getSelectedItem().toString();
						// All three values must be non-empty before anything is saved; otherwise
						// the dialog stays open with a warning.
						if (measureStr != null && !"".equals(measureStr)
								&& faultTypesStr != null && !"".equals(faultTypesStr)
								&& faultReasonsStr != null && !"".equals(faultReasonsStr)) {
							isTrue=true;
							SharedPreferences.Editor editor = sharedPreferences1.edit();
							editor.putString("measureStr"+workid, measureStr);
							editor.putString("faultTypesStr"+workid, faultTypesStr);
							editor.putString("faultReasonsStr"+workid,faultReasonsStr);
							// The values are saved under keys suffixed with workid, and
							// submitDataHJ reads them back for the arrival entry.
							editor.commit();
							dialog.dismiss();
					try {
						// Closes progress dialog 3, which the location callback left open while
						// this dialog was shown.
						dismissDialog(3);
					} catch (Exception e) {
						e.printStackTrace();
					}
					String realPc = null;
					try {
						realPc = CommonMethodsUtil.geo_distance(Double.parseDouble(longti),
								Double.parseDouble(lati),
								Double.parseDouble(baseLongti),
								Double.parseDouble(baseLati));
						gdInfo.setRealPc_ks("" + realPc);
					} catch (Exception e) {
						e.printStackTrace();
					}
					gdInfo.setWorkId(workid);
					gdInfo.setRemark_ks("");
					gdInfo.setHjName_ks("正在发电");
					gdInfo.setIsPc_ks("true");
					gdInfo.setIsZf("false");
					// Same start record as the direct path, with local state
					// WAIT_CONFIRM_DURATION; this path also sets isZf to "false".
					gdInfo.setState("待确认时长");
					gdInfo.setIsGps_ks("true");
					gdInfo.setLongti_ks(longti);
					gdInfo.setLati_ks(lati);
					gdInfo.setLbsLati_ks("");
					gdInfo.setLbsLongti_ks("");
					gdInfo.setPhotoTime_ks(phototime);
					gdInfo.setPhotoPath_ks(photopath);
					gdInfo.setRealPc_ks(realPc + "");
					// 更新数据库，然后提交
					gdManagerDbHelper.updateGonchengKSInfo(gdInfo, true);

						} else {
							Toast.makeText(FadianDetailActivity.this, "请填写完整", Toast.LENGTH_LONG).show();
						}
				}
			}

		});

		// Any dismissal other than a successful OK (cancel, back, touch outside) turns beginBtn
		// back on; after a successful OK the flag is reset for the next time.
		dialog.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface arg0) {
				if (isTrue) {
					isTrue=false;
				}else{
					initFrameClickble(false, false, false, false, true,false,false,true,false);
				}
				
			}
		});

	}
}
