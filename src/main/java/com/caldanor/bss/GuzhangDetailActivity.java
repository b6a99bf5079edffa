/*
 * Shows one fault work order, lets the user move it through accept, depart, arrive,
 * begin-processing and complete, and uploads the recorded steps to the server. onCreate parses the
 * detail JSON passed in the intent and caches its lookup lists in the local database. It then
 * builds one shared GdInfo record and enables the buttons that match the server status and the
 * locally stored step. Each step handler fills more of that GdInfo and saves it through
 * GdManagerDbHelper; the processing choices are kept in SharedPreferences under keys suffixed with
 * the work id. Completion then calls submitData, which rebuilds the payload from the stored record
 * and posts it with the arrival and completion photos. A ContentObserver on jzUri sends only the
 * steps recorded so far whenever that URI reports a change.
 */
package com.caldanor.bss;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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
import com.caldanor.bss.controlList.DeviceInfo;
import com.caldanor.bss.controlList.GuzhangListDetailInfo;
import com.caldanor.bss.controlList.GuzhangRelatedName;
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
 * Relies on the base window for the buttons, the location flags, the user fields, the shared
 * status and deadline fields, dialogs 3 and 4, and the layout built by addWindow.
 */
public class GuzhangDetailActivity extends DaiweiBaseWindow{
	/**
	 * Step name read back from the local database in onCreate; it can be ahead of the server
	 * status when steps were done offline.
	 */
	private String state; // 本地记录的工单状态
	/**
	 * Only the exact value "new" sends the completion button to the newer completion screen.
	 */
	private String isNewInterface;//是否是新接口工单，"new"为新
		/**
		 * Status texts compare against both the server status and the locally saved state.
		 * STATUS_3 to STATUS_6 are also written as the new state after each step.
		 */
		private static final String STATUS_0="待确认所属";
	private static final String STATUS_1="待接单(驻点负责人)";
	private static final String STATUS_8="待接单(维护站负责人)";
	private static final String STATUS_2="待接单(维护员)";
	private static final String STATUS_3="待出发";
	private static final String STATUS_4="待到达";
	private static final String STATUS_5="正在处理";
	private static final String STATUS_6="待确认恢复";
	private static final String STATUS_7="待归档";
	private Button allbackBtn,allquitBtn;
	private TextView alltitleTv;
	private String detailStr;
	private GuzhangListDetailInfo guzhangListDetailInfo;
	/**
	 * Work id from the "gdID" extra. Together with worktype, userid and zyType it keys every local
	 * database row, and alone it suffixes the SharedPreferences keys.
	 */
	private String workid;
	private String worktype;
	private String workname;
	
	/**
	 * Filled from the parsed detail and stored locally with type codes 1, 2 and 3 for the
	 * processing screen to use.
	 */
	private LinkedList<GuzhangRelatedName> measures,faultTypes,faultReasons;
	private LinkedList<DeviceInfo> facturers;
	
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it only reacts while this screen
	 * exists.
	 */
	private GDDbserverForDB gDDbserverForDB;
	private GdManagerDbHelper gdManagerDbHelper;
	/**
	 * The one record that every step handler mutates and saves. It is null if onCreate failed, but
	 * then the screen has already finished.
	 */
	private GdInfo gdInfo;
	/**
	 * URL template with a host placeholder (%1$s) and a port placeholder (%2$s), filled in the
	 * background task. Once formatted it holds no placeholders, so a later submit formats it again
	 * to the same value.
	 */
	private String paths="http://%1$s:%2$s/NetMaintain/faultController/dealTask/";
	private String zyType = "jz";
	/**
	 * Base station coordinates kept as text; every distance calculation parses them with
	 * Double.parseDouble.
	 */
	private String baseLongti;
	private String baseLati;
	/**
	 * Written on the UI thread just before each AsyncTask starts and read inside doInBackground.
	 */
	private String submitStr;
	/**
	 * File "guzhangProInfo" holds the processing choices of each order under a name plus workid,
	 * e.g. "measureStr" followed by the work id.
	 */
	private SharedPreferences sharedPreferences;
	@Override
	public void onCreate(Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
		// The Handler is made on the main thread, so onChange and the resubmission it starts run
		// there. With false, only changes to jzUri itself notify, not its descendant URIs.
		gDDbserverForDB = new GDDbserverForDB(new Handler());
		getContentResolver()
		.registerContentObserver(CommonObserverContentURI.jzUri,
				false, gDDbserverForDB);
		// Must run before the parsing below: it reads the intent extras and opens
		// gdManagerDbHelper, which the lookup inserts and the state query use.
		initData();
		mainLayout = createMainLayout();
		setContentView(mainLayout);
		// This overrides the "jz" field default. If the extra is missing (the profession lists send
		// none), the default stays, so the local store's lookups get a value.
		if (getIntent().getStringExtra("zyType") != null) zyType = getIntent().getStringExtra("zyType");
		// Each profession picks its own isZyGd tag and server controller. An unknown zyType keeps
		// the "jz" controller from the field and leaves isZyGd as it was.
		if ("jz".equals(zyType)) {
			isZyGd = "jzgz";
			paths = "http://%1$s:%2$s/NetMaintain/faultController/dealTask/";
		} else if ("dh".equals(zyType)) {
			isZyGd = "dhgz";
			paths = "http://%1$s:%2$s/NetMaintain/rotorController/dealTask/";
		} else if ("jk".equals(zyType)) {
			isZyGd = "jkgz";
			paths="http://%1$s:%2$s/NetMaintain/clientFaultController/dealTask/";
		}else if("zf".equals(zyType)){
			isZyGd="zfgz";
			paths="http://%1$s:%2$s/NetMaintain/rcwFaultController/dealTask/";
		}
		this.allbackBtn=this.initTitle(allbackBtn,allquitBtn,alltitleTv,"工单详情",true);
		allbackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		//解析
		Type typelist=new TypeToken<GuzhangListDetailInfo>(){}.getType();
		Gson gson=new Gson();
		try{
			guzhangListDetailInfo=gson.fromJson(detailStr,typelist);
		}catch(JsonSyntaxException e){
			
		}
		// Any failure while reading the parsed detail skips the rest of this block, including
		// creating gdInfo, and closes the screen with a message.
		try{
		LinkedList<XunjianDetailKeyValue> llx=guzhangListDetailInfo.getDetaillist();
		status=guzhangListDetailInfo.getState();
		baseLongti = guzhangListDetailInfo.getBaseLongti();
		baseLati = guzhangListDetailInfo.getBaseLati();
		workname = guzhangListDetailInfo.getWorkName();
		jdProTime=guzhangListDetailInfo.getJdProTime();
		cfProTime=guzhangListDetailInfo.getCfProTime();
		cfTime=guzhangListDetailInfo.getCfTime();
		isNewInterface=guzhangListDetailInfo.getIsNewInterface();
		measures=guzhangListDetailInfo.getMeasures();
		faultTypes=guzhangListDetailInfo.getFaultTypes();
		faultReasons=guzhangListDetailInfo.getFaultReasons();
		facturers=guzhangListDetailInfo.getFacturers();
		// The second argument tells the three lists apart in the local table: 1 measures, 2 fault
		// types, 3 fault reasons.
		gdManagerDbHelper.insertGuzhangM(measures,1);
		gdManagerDbHelper.insertGuzhangM(faultTypes,2);
		gdManagerDbHelper.insertGuzhangM(faultReasons,3);
		// Only a failed device insert is swallowed here, so the screen still opens without device
		// data.
		try {
			gdManagerDbHelper.insertGuzhangDeviceInfo(facturers);
		} catch (Exception e) {
			e.printStackTrace();
		}
			// Seeded from the intent extras, the parsed detail and the user fields. The step
			// handlers later add their own time, location and photo fields to it.
			this.gdInfo = new GdInfo();
			gdInfo.setWorkId(workid);
			gdInfo.setWorkName(workname);
			gdInfo.setWorkType(worktype);
			gdInfo.setUserId(userid);
			gdInfo.setProTime_jd(jdProTime);
			gdInfo.setProTime_cf(cfProTime);
			gdInfo.setUserName(username);
			gdInfo.setStatus(status);
			gdInfo.setZyType(zyType);
			// Only the "jzgz" and "dhgz" professions pass true to addWindow; all others pass
			// false.
			boolean isHave = false;
			if ("jzgz".equals(isZyGd) || "dhgz".equals(isZyGd)) {
				isHave = true;
			}
			addWindow(llx, isHave, workid, "到达现场", "开始处理", null,
					"处理完成", false);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "工单数据异常", Toast.LENGTH_LONG).show();
				finish();
				return;
			}
			//初始化按钮事件监听
			initConrollerListiner();
			// Local step, used below to move the enabled button past what the server status alone
			// allows.
			state = gdManagerDbHelper.inqueryGdState(workid, worktype, userid,
					zyType);
			// Argument order: verify, receive, goto, arrive, begin, complete, back, transfer. The
			// server status sets the earliest allowed step, and a later local state moves it
			// forward. Example: status STATUS_3 with local state "正在处理" enables only begin.
			if (status.equals(STATUS_0)) {
				// 在这里进行初始化按钮
				initFrameClickble(true, false, false, false, false, false, true, false);
			} else if (status.equals(STATUS_1)||status.equals(STATUS_8)) { // 待接单
				if ("待出发".equals(state)) {
					initFrameClickble(false, false, true, false, false, false, true, false);
				} else if ("待到达".equals(state)) {
					initFrameClickble(false, false, false, true, false, false, true, false);
				} else if ("正在处理".equals(state)) {
					initFrameClickble(false, false, false, false, true, false, true, false);
				} else if ("待确认恢复".equals(state)){
					initFrameClickble(false, false, false, false, false, true, true, false);
				} else if ("待归档".equals(state)){
					initFrameClickble(false, false, false, false, false, false, true, false);
				} else {
					initFrameClickble(false, true, false, false, false, false, true, true);
				}
			} else if (status.equals(STATUS_2)) { // 待接单---设备维护员的
				if ("待出发".equals(state)) {
					initFrameClickble(false, false, true, false, false, false, true, false);
				} else if ("待到达".equals(state)) {
					initFrameClickble(false, false, false, true, false, false, true, false);
				} else if ("正在处理".equals(state)) {
					initFrameClickble(false, false, false, false, true, false, true, false);
				} else if ("待确认恢复".equals(state)){
					initFrameClickble(false, false, false, false, false, true, true, false);
				} else if ("待归档".equals(state)){
					initFrameClickble(false, false, false, false, false, false, true, false);
				} else {
					initFrameClickble(false, true, false, false, false, false, true, false);
				}
			}  else if (status.equals(STATUS_3)) {
				if ("待到达".equals(state)) {
					initFrameClickble(false, false, false, true, false, false, true, false);
				} else if ("正在处理".equals(state)) {
					initFrameClickble(false, false, false, false, true, false, true, false);
				} else if ("待确认恢复".equals(state)){
					initFrameClickble(false, false, false, false, false, true, true, false);
				} else if ("待归档".equals(state)){
					initFrameClickble(false, false, false, false, false, false, true, false);
				} else {
					initFrameClickble(false, false, true, false, false, false, true, false);
				}
			} else if (status.equals(STATUS_4)) {
				if ("正在处理".equals(state)) {
					initFrameClickble(false, false, false, false, true, false, true, false);
				} else if ("待确认恢复".equals(state)){
					initFrameClickble(false, false, false, false, false, true, true, false);
				} else if ("待归档".equals(state)){
					initFrameClickble(false, false, false, false, false, false, true, false);
				} else {
					initFrameClickble(false, false, false, true, false, false, true, false);
				}
			} else if (status.equals(STATUS_5)) {
				String measureStr = sharedPreferences.getString("measureStr"
						+ workid, null);
				if (measureStr == null) {
					initFrameClickble(false, false, false, false, true, false, true, false);
				} else {
					if ("待确认恢复".equals(state)){
						initFrameClickble(false, false, false, false, false, false, true, false);
					} else {
						initFrameClickble(false, false, false, false, false, true, true, false);
					}
				}
		}else{
			initFrameClickble(false, false, false, false, false, false, true, false);
		}
			
	}
	/* (non-Javadoc)
	 * @see com.caldanor.bss.DaiweiBaseWindow#onDestroy()   销毁时注销ContentObserver
	 */
	@Override
	protected void onDestroy() {
		// Stops the resubmission callbacks before the database helper they use is closed.
		if(gDDbserverForDB != null){
			getContentResolver().unregisterContentObserver(gDDbserverForDB);
		}
		gdManagerDbHelper.close();
		super.onDestroy();
	}

	public void initData() {
		// Private per-app preferences; the same file is read again in onCreate and in both submit
		// methods.
		this.sharedPreferences = getSharedPreferences("guzhangProInfo",
				MODE_PRIVATE);
		detailStr=getIntent().getStringExtra("detailStr");
		workid = getIntent().getStringExtra("gdID");
		worktype =getIntent().getStringExtra("worktype");
		gdManagerDbHelper = new GdManagerDbHelper(this);
		gdManagerDbHelper.open();
	}
	/* (non-Javadoc)
	 * @see com.caldanor.bss.DaiweiBaseWindow#verifySuccess()
	 */
	@Override
	protected void verifySuccess() {
		initFrameClickble(false, true, false, false, false, false, true, true);
	}

	/* (non-Javadoc)
	 * @see com.caldanor.bss.DaiweiBaseWindow#verifyFail()
	 */
	@Override
	protected void verifyFail() {
		initFrameClickble(true, false, false, false, false, false, true, false);
	}

	/**
	 * Sets the enabled flag on seven buttons, one per argument except isBack.
	 */
	private void initFrameClickble(boolean isVerify,boolean isReceive,boolean isGoto,boolean isArrive,boolean isBegin,boolean isComplete,boolean isBack,boolean isZhuanpai){
		this.verifyBtn.setEnabled(isVerify);
		this.receiveBtn.setEnabled(isReceive);
		this.gotoBtn.setEnabled(isGoto);
		this.arriveBtn.setEnabled(isArrive);
		this.beginBtn.setEnabled(isBegin);
		this.completeBtn.setEnabled(isComplete);
		this.zhuanpaiBtn.setEnabled(isZhuanpai);
	}
	
	/**
	 * @Description 初始化按钮事件监听
	 */
	private void initConrollerListiner(){
		//接单
		receiveBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Locks the screen at the next step at once, so a second tap cannot accept twice.
				initFrameClickble(false, false, true, false, false, false, true,false);
				Date dt = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String pTime = sdf.format(dt);
				gdInfo.setIsZf("false");
					gdInfo.setRemark_jd("");
					gdInfo.setDateS_jd(pTime);
					gdInfo.setProTime_jd(jdProTime);      
					gdInfo.setActualProTime_jd(pTime);
					
					//出发的规定完成时间
					try {
						// The departure deadline is now plus cfTime minutes; Date.setMinutes rolls
						// overflow into the hour, e.g. 10:50 plus "30" gives 11:20. A null or
						// non-numeric cfTime throws NumberFormatException, so the deadline equals
						// the accept time.
						dt.setMinutes(dt.getMinutes()+Integer.parseInt(cfTime));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					gdInfo.setProTime_cf(sdf.format(dt));
					
					// The step name records which accept role the server status named. Any status
					// other than STATUS_1 or STATUS_8 counts as the maintainer's accept.
					if(STATUS_1.equals(status)){
						gdInfo.setHjName_jd("待接单(驻点负责人)");
					}else if(STATUS_8.equals(status)){
						gdInfo.setHjName_jd("待接单(维护站负责人)");
					}else{
						gdInfo.setHjName_jd("待接单(维护员)");
					}
					// Saved locally as waiting to depart; onCreate reads this back through
					// inqueryGdState.
					gdInfo.setState(STATUS_3);
					gdManagerDbHelper.updateGonchengJDInfo(gdInfo, false);
			}
		});
		//转派单
		zhuanpaiBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hands the same order data to the transfer screen and closes this one, so it is
				// rebuilt when reopened.
				Intent it=new Intent(GuzhangDetailActivity.this,GuzhangZhuanpaiActivity.class);
				it.putExtra("workid", workid);			
				it.putExtra("jdProTime", jdProTime);
				it.putExtra("worktype", worktype);
				it.putExtra("detailStr", detailStr);
				it.putExtra("zyType", zyType);
				startActivity(it);
				GuzhangDetailActivity.this.finish();
			}
		});
		//行进
		gotoBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flags make the next location callback record the departure. Dialog 3 stays
				// open until initLongtiLatiGPS or initLongtiLatiLBS dismisses it.
				isFirstGPS=true;
				isGotoGPS=true;
				toggleGPSLBSTask(false, true, false, false, false);
				initFrameClickble(false, false, false, true, false, false, true, false);
				showDialog(3);
			}
		});
		//抵达
		arriveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 100 is handled in onActivityResult by saving the arrival record.
				Intent it=new Intent(GuzhangDetailActivity.this,GuzhangArriveEngineRoom.class);
				it.putExtra("detailStr", detailStr);
				it.putExtra("huanJie", "arrive");
				startActivityForResult(it, 100);
			}
		});
		//开始处理		
		beginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 600 returns the processing choices, which onActivityResult stores.
				isFirstGPS=true;
				toggleGPSLBSTask(false, false, false, false, false);
				Intent it=new Intent(GuzhangDetailActivity.this,GuzhangDetectProActivity.class);
				it.putExtra("zyType", zyType);
				startActivityForResult(it, 600);
			}
		});
		//完成
		completeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The "zf" profession and new-interface orders use the newer completion screen,
				// which also gets the work id and zyType. Other orders use the older screen with
				// only the detail and step name. All use request 200.
				if (zyType.equals("zf")) {
					Intent it = new Intent(GuzhangDetailActivity.this,
							GuzhangArriveEngineRoomNew.class);
					it.putExtra("workId", workid);
					it.putExtra("detailStr", detailStr);
					it.putExtra("huanJie", "complete");
					it.putExtra("zyType", zyType);
					startActivityForResult(it, 200);
				}else if("new".equals(isNewInterface)){
					Intent it=new Intent(GuzhangDetailActivity.this,GuzhangArriveEngineRoomNew.class);
					it.putExtra("workId", workid);
					it.putExtra("detailStr", detailStr);
					it.putExtra("huanJie", "complete");
					it.putExtra("zyType", zyType);
					startActivityForResult(it, 200);
				}else{
					Intent it=new Intent(GuzhangDetailActivity.this,GuzhangArriveEngineRoom.class);
					it.putExtra("detailStr", detailStr);
					it.putExtra("huanJie", "complete");
					startActivityForResult(it, 200);
				}
			}
		});
	}

	/**
	 *  手机的返回键与返回按钮功能相同
	 * 
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs onBackPressed first, then the event still reaches the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}
	/* (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int,
	 * int, android.content.Intent)  到达现场返回时 处于什么状态
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed child screens change nothing, so the same button stays enabled for
		// another try.
		if (resultCode == RESULT_OK) {
			// Arrival confirmed: begin becomes available, and the arrival step is saved from the
			// base window's location and photo fields.
			if (requestCode == 100) {
				initFrameClickble(false, false, false, false, true,false, true,false);
				try {
					saveMyBitmap();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (requestCode == 200) {
				// 提交按钮不能点击
				completeBtn.setEnabled(false);
				completeBtn.setClickable(false);
				try {
					saveMyBitmap2(data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (requestCode == 600) {
				// The processing screen must return extras with RESULT_OK; a null bundle throws
				// here.
				Bundle bundle = data.getExtras();
				initFrameClickble(false, false, false, false, false, true, true,
						false);
				String measureStr = bundle.getString("measureStr");
				String faultTypesStr = bundle.getString("faultTypesStr");
				String faultReasonsStr = bundle.getString("faultReasonsStr");
				String deviceManuStr = bundle.getString("deviceManuStr");
				String deviceStr = bundle.getString("deviceStr");
				SharedPreferences.Editor editor = sharedPreferences.edit();
				// Keys carry the work id so choices for different orders do not overwrite each
				// other. onCreate checks measureStr to decide between begin and complete.
				editor.putString("measureStr" + workid, measureStr);
				editor.putString("faultTypesStr" + workid, faultTypesStr);
				editor.putString("faultReasonsStr" + workid, faultReasonsStr);
				editor.putString("deviceManuStr" + workid, deviceManuStr);
				editor.putString("deviceStr" + workid, deviceStr);
				// commit writes synchronously, so submitData reads these values later even if the
				// app stops right after.
				editor.commit();
				// 保存处理数据
				gdInfo.setState(STATUS_5);
				gdManagerDbHelper.updateGonchengKSInfo(gdInfo, true);
			}
		}
	}

	// 如果抵达时，保存数据
	public void saveMyBitmap() throws IOException {
		// Records the arrival step on gdInfo and saves it; onActivityResult calls it for request
		// 100.
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String timeReturn = sdf.format(date);
		String realPc = null;
		gdInfo.setWorkId(workid);
		gdInfo.setRemark_dz("");
		gdInfo.setHjName_dz(STATUS_4);// 现场抵达
		gdInfo.setDateS_dz(timeReturn);
		gdInfo.setIsPc_dz("true");
		// 计算与基站的距离
		if ("false".equals(declareVar.getIsGps())) { // lbs模式
			try {
				realPc = CommonMethodsUtil.geo_distance(Double
						.parseDouble(declareVar.getLbsLongtitude()),
						Double.parseDouble(declareVar.getLbsLatitude()),
						Double.parseDouble(baseLongti),
						Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				realPc = CommonMethodsUtil.geo_distance(Double
						.parseDouble(declareVar.getLongtitude()),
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
		gdInfo.setRealPc_dz("" + realPc);
		// Arriving moves the local state straight to processing, matching the begin button that
		// onActivityResult enables.
		gdInfo.setState(STATUS_5);// 正在处理 
		gdInfo.setPhotoTime_dz(declareVar.getPhototime());
		// 保存图片路径
		gdInfo.setPhotoPath_dz(declareVar.getPhoto());
		gdManagerDbHelper.updateGonchengDZInfo(gdInfo, false);
	}

	// 完成界面保存数据并提交
	@SuppressWarnings("deprecation")
	public void saveMyBitmap2(Intent data) throws IOException {
		// Records the completion step and then submits the whole order; onActivityResult calls it
		// for request 200.
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String timeReturn = sdf.format(date);
		gdInfo.setWorkId(workid);
		gdInfo.setHjName_wc("正在处理");// 完成
		// 是否直放站，这里固定为false
		gdInfo.setIsZf("false");
		gdInfo.setRemark_wc("");
		gdInfo.setDateS_wc(timeReturn);

		// The completion screen must return these extras; if it returns no extras bundle,
		// getExtras() is null and this line throws.
		gdInfo.setEvaluateValue(data.getExtras().getString("evaluateValue"));
		gdInfo.setOtherValue(data.getExtras().getString("otherValue"));
		gdInfo.setIsManual(data.getExtras().getString("isManual"));
		gdInfo.setReason(data.getExtras().getString("reason"));
		gdInfo.setAlarmClearTime(data.getExtras().getString("alarmClearTime"));

		String realPc = null;
		// 计算与基站的距离
		if ("false".equals(declareVar.getIsGps())) { // lbs模式
			try {
				realPc = CommonMethodsUtil.geo_distance(Double
						.parseDouble(declareVar.getLbsLongtitude()),
						Double.parseDouble(declareVar.getLbsLatitude()),
						Double.parseDouble(baseLongti),
						Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				realPc = CommonMethodsUtil.geo_distance(Double
						.parseDouble(declareVar.getLongtitude()),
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
		gdInfo.setRealPc_wc("" + realPc);
		// Stored before submitData, which reads the record back from the database rather than from
		// gdInfo.
		gdInfo.setState(STATUS_6);// 待确认恢复

		gdInfo.setPhotoTime_wc(declareVar.getPhotoTime2());
		// 保存图片路径
		gdInfo.setPhotoPath_wc(declareVar.getPhoto2());
		gdManagerDbHelper.updateGonchengWCInfo(gdInfo, true);
		// Runs only after updateGonchengWCInfo, so the completion step is already in the record
		// that submitData queries.
		submitData();
	}
	
	@Override
	protected void initLongtiLatiGPS(Location location) {
		super.initLongtiLatiGPS(location);
		// Only the first GPS fix after tapping depart is recorded, because the flag is cleared
		// here. The record is saved with GPS coordinates and empty LBS fields.
		if(isGotoGPS){
			try {
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}
			isGotoGPS=false;
			//获取当前时间
			Date date=new Date();
        	SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        	String timeDZ=sdf.format(date);
			gdInfo.setRemark_cf("");
			gdInfo.setHjName_cf("待出发");
			gdInfo.setDateS_cf(timeDZ);
			// A departure deadline from the server replaces the one computed when accepting; an
			// empty value keeps the computed one.
			if(cfProTime!=null&&!"".equals(cfProTime)){
				gdInfo.setProTime_cf(cfProTime);
			}
			gdInfo.setIsZf("false");
			gdInfo.setActualProTime_cf(timeDZ);
			// Departure moves the local state to waiting-for-arrival.
			gdInfo.setState(STATUS_4);
			gdInfo.setIsGps_cf("true");
			gdInfo.setLongti_cf(location.getLongitude()+"");
			gdInfo.setLati_cf(location.getLatitude()+"");
			gdInfo.setLbsLati_cf("");
			gdInfo.setLbsLongti_cf("");
			gdManagerDbHelper.updateGonchengCFInfo(gdInfo, true);
		}
		if(isStartGPS){
			// Double.MIN_VALUE marks a fix that could not be obtained, so all three labels show
			// the failure text.
			if(location.getLatitude()==Double.MIN_VALUE){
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
			}else{
				// Rounds for display only, to two decimals half-up, e.g. 31.2351 becomes 31.24;
				// the stored values keep full precision.
				BigDecimal bg1=new BigDecimal(location.getLatitude());
				double lati1=bg1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				BigDecimal bg2=new BigDecimal(location.getLongitude());
				double longti1=bg2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				final String lati=lati1+"";
				final String longti=longti1+"";
				currentLatitudeTVT.post(new Runnable() {
					@Override
					public void run() {
						// Double.toString uses scientific notation for very large magnitudes (for
						// example 1.0E7); such text is shown as a failure instead of a coordinate.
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
				distanceTV.post(new Runnable() {
					@Override
					public void run() {
						try {
							// The distance uses the unrounded fix. Base coordinates that cannot be
							// parsed show the failure text instead.
							distanceTV.setText(CommonMethodsUtil.geo_distance(location.getLongitude(), location.getLatitude(), Double.parseDouble(baseLongti), Double.parseDouble(baseLati))+"");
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
		super.initLongtiLatiLBS(location);
		// Same as the GPS handler for an LBS fix. Departure is recorded with isGps "false", empty
		// GPS fields, and the LBS coordinates.
		if(isGoto){
			try {
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}
			isGoto=false;
			//获取当前时间
			Date date=new Date();
        	SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        	String timeDZ=sdf.format(date);
			gdInfo.setRemark_cf("");
			gdInfo.setHjName_cf("待出发");
			gdInfo.setDateS_cf(timeDZ);
			if(cfProTime!=null&&!"".equals(cfProTime)){
				gdInfo.setProTime_cf(cfProTime);
			}
			gdInfo.setIsZf("false");
			gdInfo.setActualProTime_cf(timeDZ);
			gdInfo.setState(STATUS_4);
			gdInfo.setIsGps_cf("false");
			gdInfo.setLongti_cf("");
			gdInfo.setLati_cf("");
			gdInfo.setLbsLati_cf(location.getLatitude()+"");
			gdInfo.setLbsLongti_cf(location.getLongitude()+"");
			gdManagerDbHelper.updateGonchengCFInfo(gdInfo, true);
		}
		if(isStart){
			// Same display rules as the GPS handler, for the LBS fix, gated by isStart.
			if(location.getLatitude()==Double.MIN_VALUE){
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
			}else{
				BigDecimal bg1=new BigDecimal(location.getLatitude());
				double lati1=bg1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				BigDecimal bg2=new BigDecimal(location.getLongitude());
				double longti1=bg2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				final String lati=lati1+"";
				final String longti=longti1+"";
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
				distanceTV.post(new Runnable() {
					@Override
					public void run() {
						try {
							distanceTV.setText(CommonMethodsUtil.geo_distance(location.getLongitude(), location.getLatitude(), Double.parseDouble(baseLongti), Double.parseDouble(baseLati))+"");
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
		// Both the record and the status come from the local database, so the payload reflects
		// every step saved on this device.
		GdInfo gi = gdManagerDbHelper.inquerySingleGdInfo(workid, worktype,
				zyType, userid);
		String newstate = gdManagerDbHelper.inqueryGdStatus(workid,
				worktype, userid, zyType);
		// A non-empty stored status replaces the server status; an empty or null one keeps the
		// status read in onCreate.
		if(newstate != null && !"".equals(newstate)){
			// 以本地库中的最新状态为准
			status = newstate;
		}
		// A choice that was never saved comes back null and is written into the payload as the
		// text null.
		String measureStr = CommonMethodsUtil.quoteSafe(sharedPreferences.getString(
				"measureStr" + workid, null));
		String faultTypesStr = CommonMethodsUtil.quoteSafe(sharedPreferences.getString(
				"faultTypesStr" + workid, null));
		String faultReasonsStr = CommonMethodsUtil.quoteSafe(sharedPreferences.getString(
				"faultReasonsStr" + workid, null));
		String deviceManuStr = sharedPreferences.getString(
				"deviceManuStr" + workid, null);
		String deviceStr = sharedPreferences.getString("deviceStr"
				+ workid, null);
		// The status decides which steps the server still needs. Waiting to depart sends depart,
		// arrive and complete. Processing sends only complete. Any other status also sends accept.
		if (status.equals(STATUS_3)) {
			// 如果是待出发，提交出发、到达、完成步骤
			submitStr = "{workId:'"
					+ workid + "',isZf:'false',"
					+ "userId:'" + userid+ "',"
					+ "userName:'" + username+ "',"
					+ "processInfo:[{" + "remark:'"
					+ gi.getRemark_cf() + "',dateS:'"
					+ gi.getDateS_cf() + "',"
					+ "hjName:'" + gi.getHjName_cf()
					+ "',longti:'" + gi.getLongti_cf()
					+ "',lati:'" + gi.getLati_cf()
					+ "',isGps:'" + gi.getIsGps_cf()
					+ "',lbsLongti:'" + gi.getLbsLongti_cf()
					+ "',lbsLati:'"
					+ gi.getLbsLati_cf() + "',actualProTime:'"
					+ gi.getActualProTime_cf() + "',proTime:'"
					+ gi.getProTime_cf() + "'}," + "{" + "remark:'"
					+ gi.getRemark_dz() + "',"
					+ "dateS:'" + gi.getDateS_dz()
					+ "',hjName:'" + gi.getHjName_dz()
					+ "',longti:'" + gi.getLongti_dz()
					+ "',lati:'" + gi.getLati_dz()
					+ "',isPc:'" + gi.getIsPc_dz()
					+ "',realPc:'" + gi.getRealPc_dz()
					+ "',isGps:'" + gi.getIsGps_dz()
					+ "',lbsLongti:'" + gi.getLbsLongti_dz()
					+ "',lbsLati:'" + gi.getLbsLati_dz()
					+ "',photoTime:'" + gi.getPhotoTime_dz()
					+ "'}," + "{"
					+ "remark:'" + gi.getRemark_wc()
					+ "',dateS:'" + gi.getDateS_wc()
					+ "',hjName:'" + gi.getHjName_wc()
					+ "',longti:'" + gi.getLongti_wc()
					+ "',lati:'" + gi.getLati_wc()
					+ "',isGps:'" + gi.getIsGps_wc()
					+ "',lbsLongti:'" + gi.getLbsLongti_wc()
					+ "',lbsLati:'" + gi.getLbsLati_wc()
					+ "',photoTime:'" + gi.getPhotoTime_wc()
					+ "',lbsTime:'" + gi.getLbsTime_wc()
					+ "',isPc:'" + gi.getIsPc_wc()
					+ "',realPc:'" + gi.getRealPc_wc()
					+ "',measureStr:'"
					+ measureStr + "',faultTypesStr:'"
					+ faultTypesStr + "',faultReasonsStr:'"
					+ faultReasonsStr + "',deviceManuStr:'"
					+ deviceManuStr + "',deviceStr:'"
					+ deviceStr + "',evaluateValue:'"+gi.getEvaluateValue()+"',otherValue:'"+gi.getOtherValue()+"',isManual:'"+gi.getIsManual()+"',reason:'"+CommonMethodsUtil.quoteSafe(gi.getReason())+"',alarmClearTime:'"+gi.getAlarmClearTime()+"'}" + "]" + "}";
		} else if(STATUS_5.equals(status)){
			// 如果是正在处理，只提交完成步骤
			submitStr = "{workId:'" + workid + "',isZf:'false',"
					+ "userId:'" + userid + "',userName:'" + username
					+ "'," + "processInfo:[{" + "remark:'"
					+ gi.getRemark_wc() + "',dateS:'"
					+ gi.getDateS_wc() + "'," + "hjName:'"
					+ gi.getHjName_wc() + "',longti:'"
					+ gi.getLongti_wc() + "'," + "lati:'"
					+ gi.getLati_wc() + "',isGps:'"
					+ gi.getIsGps_wc() + "',lbsLongti:'"
					+ gi.getLbsLongti_wc() + "',lbsLati:'"
					+ gi.getLbsLati_wc()+ "',photoTime:'"
					+ gi.getPhotoTime_wc() + "',lbsTime:'"
					+ gi.getLbsTime_wc() + "',isPc:'"
					+ gi.getIsPc_wc() + "',realPc:'"
					+ gi.getRealPc_wc() + "',measureStr:'"
					+ measureStr + "'," + "faultTypesStr:'"
					+ faultTypesStr + "',faultReasonsStr:'"
					+ faultReasonsStr + "',deviceManuStr:'"
					+ deviceManuStr + "'," + "evaluateValue:'"
					+ gi.getEvaluateValue() + "',otherValue:'"
					+ gi.getOtherValue() + "',deviceStr:'"
					+ deviceStr+ "',isManual:'"
					+ gi.getIsManual()+ "',reason:'"
					+ CommonMethodsUtil.quoteSafe(gi.getReason())+ "',alarmClearTime:'"
					+ gi.getAlarmClearTime()+"'}"
					+ "]" + "}";
		} else {
			// 其他的情况，提交接单、出发、到达、完成
			submitStr = "{workId:'" + workid + "',isZf:'false',"
					+ "userId:'" + userid + "',userName:'" + username
					+ "',processInfo:[{"
					+ "remark:'" + gi.getRemark_jd()
					+ "',dateS:'"
					+ gi.getDateS_jd() + "',hjName:'"
					+ gi.getHjName_jd()
					+ "',actualProTime:'"
					+ gi.getActualProTime_jd() + "',proTime:'"
					+ gi.getProTime_jd() + "'},"
					+ "{" + "remark:'" + gi.getRemark_cf()
					+ "',dateS:'" + gi.getDateS_cf()
					+ "',hjName:'" + gi.getHjName_cf()
					+ "',longti:'" + gi.getLongti_cf()
					+ "',lati:'" + gi.getLati_cf()
					+ "',isGps:'" + gi.getIsGps_cf()
					+ "',lbsLongti:'" + gi.getLbsLongti_cf()
					+ "',lbsLati:'"
					+ gi.getLbsLati_cf() + "',actualProTime:'"
					+ gi.getActualProTime_cf() + "',proTime:'"
					+ gi.getProTime_cf() + "'}," + "{"
					+ "remark:'" + gi.getRemark_dz() + "',"
					+ "dateS:'" + gi.getDateS_dz()
					+ "',hjName:'" + gi.getHjName_dz()
					+ "',longti:'" + gi.getLongti_dz()
					+ "',lati:'" + gi.getLati_dz() + "',"
					+ "isPc:'" + gi.getIsPc_dz() + "',"
					+ "realPc:'" + gi.getRealPc_dz() + "',"
					+ "isGps:'" + gi.getIsGps_dz() + "',"
					+ "lbsLongti:'" + gi.getLbsLongti_dz()
					+ "'," + "lbsLati:'"
					+ gi.getLbsLati_dz() + "'," + "photoTime:'"
					+ gi.getPhotoTime_dz() + "'},"
					+ "{"
					+ "remark:'" + gi.getRemark_wc()
					+ "',dateS:'" + gi.getDateS_wc()
					+ "',hjName:'" + gi.getHjName_wc()
					+ "',longti:'" + gi.getLongti_wc()
					+ "',lati:'" + gi.getLati_wc()
					+ "',isGps:'" + gi.getIsGps_wc()
					+ "',lbsLongti:'"
					+ gi.getLbsLongti_wc() + "',lbsLati:'"
					+ gi.getLbsLati_wc() + "',photoTime:'"
					+ gi.getPhotoTime_wc() + "',lbsTime:'"
					+ gi.getLbsTime_wc() + "',isPc:'"
					+ gi.getIsPc_wc() + "',realPc:'"
					+ gi.getRealPc_wc() + "',measureStr:'"
					+ measureStr+"',faultTypesStr:'"
					+ faultTypesStr+"',faultReasonsStr:'"
					+ faultReasonsStr+"'"+",deviceManuStr:'"
					+ deviceManuStr+"'," +"deviceStr:'"
					+ deviceStr + "'," + "evaluateValue:'"
					+ gi.getEvaluateValue() + "',otherValue:'"
					+ gi.getOtherValue() 
					+ "',isManual:'" + gi.getIsManual()
					+ "',reason:'" + CommonMethodsUtil.quoteSafe(gi.getReason())
					+ "',alarmClearTime:'" + gi.getAlarmClearTime()+ "'}" + "]" + "}";
		}
		// Dialog 4 stays up until onPostExecute dismisses it.
		System.out.println("提交串：" + submitStr);
		showDialog(4);
		new AsyncTask<Void, Void, HttpResponse>() {
			@Override
			protected HttpResponse doInBackground(Void... params) {
				String path = ConfigUtils
						.getInstances()
						.getServerPath(
								GuzhangDetailActivity.this);
				// The configured server path must be "host:port". Element 0 becomes the host and
				// element 1 the port. Without a colon, element 1 does not exist and an exception
				// is thrown.
				String ip_prot[] = path.split(":");
				paths = String.format(paths,ip_prot[0],ip_prot[1]);
				// The arrival and completion photo paths go under the part names "photoStart" and
				// "photoEnd"; the two null arguments fill the remaining photo slots.
				HttpResponse res = NewNetUtil.postHjStr(
						GuzhangDetailActivity.this, paths,
						submitStr, gi.getPhotoPath_dz(), gi.getPhotoPath_wc(),
						null,null,"photoStart", "photoEnd");
				return res;
			}

			@Override
			protected void onPostExecute(HttpResponse result) {
				Log.e("返回的结果", result + "");
				try {
					dismissDialog(4);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// Only HTTP 200 with the body "success", compared ignoring case, marks the order
				// submitted locally. Every other reply still closes the screen after a message.
				if (result != null
						&& result.getStatusLine().getStatusCode() == 200) {
					try {
						String str = EntityUtils.toString(
								result.getEntity(), "UTF-8");
						if ("success".equalsIgnoreCase(str)) {
							gdManagerDbHelper.updateGdInfoIsSubmitSuccess(
									workid, worktype, zyType, userid);
							Toast.makeText(
									GuzhangDetailActivity.this,
									"提交成功！",
									Toast.LENGTH_LONG).show();
							GuzhangDetailActivity.this.finish();
						} else {
							Toast.makeText(
									GuzhangDetailActivity.this,
									"提交失败，服务器异常，请与管理员联系!",
									Toast.LENGTH_LONG)
									.show();
							GuzhangDetailActivity.this.finish();
						}
					} catch (ParseException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						pd1Handler.sendEmptyMessage(0);
						GuzhangDetailActivity.this.finish();
						e1.printStackTrace();
					}
				} else {
					Toast.makeText(
							GuzhangDetailActivity.this,
							"网络或服务器异常!", Toast.LENGTH_SHORT)
							.show();
					GuzhangDetailActivity.this.finish();
				}
			}
		}.execute();
	}
	
	/*
	 * 提交反馈：只提交已有的环节，为空或为null的环节不提交
	 */
	@Override
	public void submitDataHJ() {
		// Sends only the steps recorded so far, leaves the order's submitted flag unchanged and
		// keeps the screen open; the observer calls it on every change.
		GdInfo gi = gdManagerDbHelper.inquerySingleGdInfo(workid, worktype,
				zyType, userid);
		StringBuilder sb2 = new StringBuilder();
		String measureStr = CommonMethodsUtil.quoteSafe(sharedPreferences.getString("measureStr" + workid, null));
		String faultTypesStr = CommonMethodsUtil.quoteSafe(sharedPreferences.getString("faultTypesStr" + workid, null));
		String faultReasonsStr = CommonMethodsUtil.quoteSafe(sharedPreferences.getString("faultReasonsStr" + workid, null));
		String deviceManuStr = sharedPreferences.getString("deviceManuStr" + workid, null);
		String deviceStr = sharedPreferences.getString("deviceStr"+ workid, null);
		sb2.append("{workId:'" + workid + "',isZf:'false',"+"userId:'" + userid + "',userName:'" + username+"',processInfo:[");
			// A step counts only when its hjName is non-null, non-empty and not the text "null" in
			// any case. Each of the first three entries ends with a comma.
			if(gi.getHjName_jd()!=null&&!"null".equalsIgnoreCase(gi.getHjName_jd())&&!"".equalsIgnoreCase(gi.getHjName_jd())){
				sb2.append("{remark:'" + gi.getRemark_jd()+ "',dateS:'"+ gi.getDateS_jd() + "',hjName:'"+ gi.getHjName_jd()+ "',actualProTime:'"+ gi.getActualProTime_jd()+ "',proTime:'"+ gi.getProTime_jd()+"'},");
			}
			if(gi.getHjName_cf()!=null&&!"null".equalsIgnoreCase(gi.getHjName_cf())&&!"".equalsIgnoreCase(gi.getHjName_cf())){
				sb2.append("{remark:'" + gi.getRemark_cf()+ "',dateS:'" + gi.getDateS_cf() + "',hjName:'"
						+ gi.getHjName_cf() + "',longti:'" + gi.getLongti_cf()
						+ "',lati:'" + gi.getLati_cf() + "',isGps:'"
						+ gi.getIsGps_cf() + "',lbsLongti:'" + gi.getLbsLongti_cf()
						+ "',lbsLati:'" + gi.getLbsLati_cf() + "',actualProTime:'" 
						+ gi.getActualProTime_cf() + "',proTime:'"+ gi.getProTime_cf() + "'},");
			}
			if(gi.getHjName_dz()!=null&&!"null".equalsIgnoreCase(gi.getHjName_dz())&&!"".equalsIgnoreCase(gi.getHjName_dz())){
				sb2.append("{" + "remark:'" + gi.getRemark_dz() + "',"+ "dateS:'" + gi.getDateS_dz()+ "',hjName:'" + gi.getHjName_dz()
						+ "',longti:'" + gi.getLongti_dz()+ "',lati:'" + gi.getLati_dz() + "',"
						+ "isPc:'" + gi.getIsPc_dz() + "',"+ "realPc:'" + gi.getRealPc_dz() + "',"
						+ "isGps:'" + gi.getIsGps_dz() + "',"+ "lbsLongti:'" + gi.getLbsLongti_dz()
						+ "'," + "lbsLati:'"+ gi.getLbsLati_dz() + "',"+ "photoTime:'"
						+ gi.getPhotoTime_dz() + "'},");
			}
			// The completion entry carries the processing choices but none of the evaluation
			// fields that submitData sends.
			if(gi.getHjName_wc()!=null&&!"null".equalsIgnoreCase(gi.getHjName_wc())&&!"".equalsIgnoreCase(gi.getHjName_wc())){
				sb2.append("{"+ "remark:'" + gi.getRemark_wc()+ "',dateS:'" + gi.getDateS_wc()+ 
		                   "',hjName:'" + gi.getHjName_wc()+ "',longti:'" + gi.getLongti_wc()+ 
		                   "',lati:'" +gi.getLati_wc() + "',isGps:'" + gi.getIsGps_wc() + 
		                   "',lbsLongti:'" + gi.getLbsLongti_wc()+ "',lbsLati:'"+ gi.getLbsLati_wc()+ 
		                   "',photoTime:'"+ gi.getPhotoTime_wc()+ "',lbsTime:'"+ gi.getLbsTime_wc()+ 
		                   "',isPc:'" + gi.getIsPc_wc()+ "',realPc:'" + gi.getRealPc_wc()+ 
		                   "',measureStr:'"+ measureStr+"',faultTypesStr:'"+ faultTypesStr+
		                   "',faultReasonsStr:'"+ faultReasonsStr+"'"+",deviceManuStr:'"+ 
		                   deviceManuStr+"'," +"deviceStr:'"	+ deviceStr + "'}");
			}
			// 去掉末尾多余的逗号
			int index=sb2.lastIndexOf(",");
			// Removes the comma only if it is the last character. Example: with accept and depart
			// present the text ends "},", and the comma is dropped before "]}". With no steps it
			// ends in "[", the last comma is earlier, and nothing is removed, giving
			// "processInfo:[]".
			if(index!=-1&&index==sb2.length()-1){
				sb2.delete(index, index+1);
			}
			sb2.append("]" + "}");
		submitStr=sb2.toString();	
		System.out.println("提交串：" + submitStr);
		showDialog(4);
		new AsyncTask<Void, Void, HttpResponse>() {
			@Override
			protected HttpResponse doInBackground(Void... params) {
				String path = ConfigUtils.getInstances().getServerPath(GuzhangDetailActivity.this);
				String ip_prot[] = path.split(":");
				// Uses the same template field as submitData; whichever runs first formats it and
				// later calls reuse the result.
				paths = String.format(paths,ip_prot[0],ip_prot[1]);
				HttpResponse res = NewNetUtil.postHjStr(GuzhangDetailActivity.this,paths,
						submitStr, gi.getPhotoPath_dz(), gi.getPhotoPath_wc(), null,null, "photoStart", "photoEnd");
				return res;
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
						// No charset is passed here, unlike submitData, which decodes the reply as
						// UTF-8.
						String str = EntityUtils.toString(result.getEntity());
						if ("success".equalsIgnoreCase(str)) {
							Toast.makeText(GuzhangDetailActivity.this,"提交成功！",Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(GuzhangDetailActivity.this,"提交失败，服务器异常，请与管理员联系!",Toast.LENGTH_LONG).show();
						}
					} catch (ParseException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						pd1Handler.sendEmptyMessage(0);
						e1.printStackTrace();
					}
				} else {
					Toast.makeText(GuzhangDetailActivity.this, "网络或服务器异常!",	Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
		
	}
	//观察者类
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
