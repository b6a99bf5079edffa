/*
 * Shows one fault work order passed in as JSON, walks the technician through its steps (accept,
 * depart, arrive, start handling, complete), stores each step locally and posts the collected
 * steps to the server. onCreate parses the detail JSON and caches its lookup lists through
 * DHGDDBDao. It then builds one GonchengWorkInfo that every later step fills in, and enables step
 * buttons by comparing the server status with the state saved on the device. A button either
 * records its step at once, waits for a location fix, or opens another screen whose result is
 * saved in onActivityResult. Returning from the complete step saves the record and calls
 * submitData; a change on the shared content URI calls submitDataHJ, which sends whichever steps
 * are stored so far.
 */
package com.caldanor.bss;

import android.content.Context;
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
import com.google.gson.reflect.TypeToken;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.CommonObserverContentURI;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.XunjianDetailKeyValue;
import com.caldanor.bss.controlList.DeviceInfo;
import com.caldanor.bss.controlList.GonchengWorkInfo;
import com.caldanor.bss.controlList.GuzhangListDetailDHInfo;
import com.caldanor.bss.controlList.GuzhangRelatedName;
import com.caldanor.bss.location.db.dao.DHGDDBDao;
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
 * Activity for one fault work order; the base window supplies the step buttons, location
 * callbacks, dialogs and the declareVar location and photo values used here.
 */
public class GuzhangDetailDHActivity extends DaiweiBaseWindow {
	/**
	 * Status labels matched against both the server status field and the state the DAO returns;
	 * the branches in onCreate and submitData compare against these constants.
	 */
	private static final String STATUS_CONFIRM_BELONG = "待确认所属";
	private static final String STATUS_WAIT_ORDER_DUTY = "待接单(驻点负责人)";
	private static final String STATUS_WAIT_ORDER_MAINT = "待接单(维护员)";
	private static final String STATUS_WAIT_DEPART = "待出发";
	private static final String STATUS_WAIT_ARRIVE = "待到达";
	private static final String STATUS_PROCESSING = "正在处理";
	private static final String STATUS_WAIT_CONFIRM_RECOVER = "待确认恢复";
	private static final String STATUS_COMPLETE = "完成";
	
	/**
	 * jdProTime is only forwarded to the transfer screen; cfTime is a count of minutes added to
	 * the accept time to get the planned departure time.
	 */
	private String jdProTime,cfProTime,cfTime;
	/**
	 * Step state the DAO has saved on the device for this order, user and type; it can be further
	 * along than the server status and is read once in onCreate.
	 */
	private String state;
	/**
	 * Raw detail JSON from the intent, parsed in onCreate and passed unchanged to the transfer,
	 * arrive and complete screens.
	 */
	private String detailStr;
	/**
	 * Site coordinates as text; they are parsed with Double.parseDouble each time a distance is
	 * computed, so a non-numeric value makes that distance fail.
	 */
	private String baseLati;
	private String baseLongti;
	private String isGps = "true";
	private GuzhangListDetailDHInfo guzhangListDetailDHInfo;
	private DHGDDBDao dHGDDBDao;
	private LinkedList<GuzhangRelatedName> measures;
	private LinkedList<GuzhangRelatedName> faultTypes;
	private LinkedList<GuzhangRelatedName> faultReasons;
	private LinkedList<DeviceInfo> facturers;
	/**
	 * Status from the parsed detail; submitData overwrites it with the DAO status when that is
	 * non-empty, and that value picks the payload shape.
	 */
	private String status;
	private String workid;
	private String workname;
	/**
	 * The single work record that every step sets fields on before handing it to a DAO update;
	 * submitData and submitDataHJ read it back from the DAO instead of using this object.
	 */
	private GonchengWorkInfo gonchengWorkInfo ;
	private String worktype;
	private String phototime;
	private String photopath;
	/**
	 * Per-order storage of the selections returned by the start-handling screen, keyed by field
	 * name followed by the work id.
	 */
	private SharedPreferences sharedPreferences;
	/**
	 * Main-thread handler that maps message codes to dialogs, toasts and button sets.
	 */
	private Handler pdhandler;
	/**
	 * Observer on the shared content URI; every change it receives triggers submitDataHJ.
	 */
	private GDDbserverForDB gDDbserverForDB;
	private boolean isQueRen = false;
	
	private Button allbackBtn;
	private Button allquitBtn;
	private TextView alltitleTv;
	/**
	 * Payload built on the UI thread just before execute() and read in doInBackground; execute()
	 * makes the assignment visible to the background thread.
	 */
	private String submitStr;
	
	
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isZyGd = "dhgz";		
		// The observer's Handler is created on the main thread, so onChange arrives through the
		// main looper and cannot run before onCreate returns and initData has set up the DAO and
		// preferences.
		gDDbserverForDB = new GDDbserverForDB(new Handler());
		// notifyForDescendants is false, so only changes reported for dhUri itself, not URIs below
		// it, reach the observer.
		getContentResolver().registerContentObserver(
				CommonObserverContentURI.dhUri, false, gDDbserverForDB);
		// Must run before the parsing below, which needs detailStr, workid, worktype and the DAO
		// that initData sets.
		initData();
		mainLayout = createMainLayout();
		setContentView(mainLayout);
		
		// initTitle returns the back button it set up, and it is then given its own click handler.
		allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv, "工单详情", true);
		allbackBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Back returns to the work order list and finishes this screen instead of popping
				// to whatever started it.
				Intent it = new Intent();
				it.setClass(GuzhangDetailDHActivity.this, NewWorkOrderActivity.class);
				startActivity(it);
				finish();
			}
		});
		
		
		// The detail is one JSON object.
		Type typelist = new TypeToken<GuzhangListDetailDHInfo>(){}.getType();
		Gson gson = new Gson();
		try {
			// Parsing fails for a null or malformed detailStr; any exception up to addWindow lands
			// in the catch below.
			GuzhangListDetailDHInfo guzhangListDetailDHInfo = gson.fromJson(detailStr, typelist);
			LinkedList<XunjianDetailKeyValue> listDetail = guzhangListDetailDHInfo.getDetaillist();
			status = guzhangListDetailDHInfo.getState();
			baseLongti = guzhangListDetailDHInfo.getBaseLongti();
			baseLati = guzhangListDetailDHInfo.getBaseLati();
			workname = guzhangListDetailDHInfo.getWorkName();
			jdProTime = guzhangListDetailDHInfo.getJdProTime();
			cfTime = guzhangListDetailDHInfo.getCfTime();
			measures = guzhangListDetailDHInfo.getMeasures();
			faultTypes = guzhangListDetailDHInfo.getFaultTypes();
			faultReasons = guzhangListDetailDHInfo.getFaultReasons();
			facturers = guzhangListDetailDHInfo.getFacturers();
			// The three name lists share one insert method and are told apart by the category
			// numbers 1, 2 and 3; device information has its own insert.
			dHGDDBDao.insertGuzhangMDH(measures,1);
			dHGDDBDao.insertGuzhangMDH(faultTypes,2);
			dHGDDBDao.insertGuzhangMDH(faultReasons,3);
			dHGDDBDao.insertGuzhangDeviceInfoDH(facturers);
			// Fresh record carrying the order and user identity plus the server status; each step
			// handler adds its own fields to it.
			gonchengWorkInfo = new GonchengWorkInfo();
			gonchengWorkInfo.setWorkId(workid);
			gonchengWorkInfo.setWorkName(workname);
			gonchengWorkInfo.setWorktype(worktype);
			gonchengWorkInfo.setUserId(userid);
			gonchengWorkInfo.setUserName(username);
			gonchengWorkInfo.setState(status);
			
			// Builds the detail view from the parsed key/value list and passes the labels for the
			// arrive, begin and complete steps.
			addWindow(listDetail, true, workid, "到达现场", "开始处理", null, "处理完成", false);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "工单数据异常", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		
		// Listeners are attached only after addWindow, which is where the step buttons they use
		// come from.
		initConrollerListiner();
		// Local state for this order, type and user, checked before the server status to pick the
		// buttons.
		state = dHGDDBDao.inqueryGongchengStateDH(workid, worktype, userid);
		//待确认所属||待接单(驻点负责人)||待接单(维护员)||待出发||待到达||正在处理（已到达）||待确认恢复（处理完成）||完成
		if (status.equals(STATUS_CONFIRM_BELONG)) {
			initFrameClickble(true,false,false,false,false,false,true,false);
		}else if (status.equals(STATUS_WAIT_ORDER_DUTY)) {
			if(STATUS_WAIT_DEPART.equals(state)){
				initFrameClickble(false,false,true,false,false,false,true,false);
			}else if(STATUS_WAIT_ARRIVE.equals(state)){
				initFrameClickble(false,false,false,true,false,false,true,false);
			}else if(STATUS_PROCESSING.equals(state)){
				initFrameClickble(false,false,false,false,true,false,true,false);
			}else if(STATUS_WAIT_CONFIRM_RECOVER.equals(state)){
				initFrameClickble(false,false,false,false,false,true,true,false);
			}else if(STATUS_COMPLETE.equals(state)){
				initFrameClickble(false,false,false,false,false,false,true,false);
			}else{
				// Only at this level is transfer enabled next to receive; the maintainer-level
				// branch below enables receive alone.
				initFrameClickble(false,true,false,false,false,false,true,true);
			}
		}else if (status.equals(STATUS_WAIT_ORDER_MAINT)) {
			if(STATUS_WAIT_DEPART.equals(state)){
				initFrameClickble(false,false,true,false,false,false,true,false);
			}else if(STATUS_WAIT_ARRIVE.equals(state)){
				initFrameClickble(false,false,false,true,false,false,true,false);
			}else if(STATUS_PROCESSING.equals(state)){
				initFrameClickble(false,false,false,false,true,false,true,false);
			}else if(STATUS_WAIT_CONFIRM_RECOVER.equals(state)){
				initFrameClickble(false,false,false,false,false,true,true,false);
			}else if(STATUS_COMPLETE.equals(state)){
				initFrameClickble(false,false,false,false,false,false,true,false);
			}else{
				initFrameClickble(false,true,false,false,false,false,true,false);
			}
		}else if (status.equals(STATUS_WAIT_DEPART)) {
			if(STATUS_WAIT_ARRIVE.equals(state)){
				initFrameClickble(false,false,false,true,false,false,true,false);
			}else if(STATUS_PROCESSING.equals(state)){
				initFrameClickble(false,false,false,false,true,false,true,false);
			}else if(STATUS_WAIT_CONFIRM_RECOVER.equals(state)){
				initFrameClickble(false,false,false,false,false,true,true,false);
			}else if(STATUS_COMPLETE.equals(state)){
				initFrameClickble(false,false,false,false,false,false,true,false);
			}else{
				initFrameClickble(false,false,true,false,false,false,true,false);
			}
		}else if (status.equals(STATUS_WAIT_ARRIVE)) {
			if(STATUS_PROCESSING.equals(state)){
				initFrameClickble(false,false,false,false,true,false,true,false);
			}else if(STATUS_WAIT_CONFIRM_RECOVER.equals(state)){
				initFrameClickble(false,false,false,false,false,true,true,false);
			}else if(STATUS_COMPLETE.equals(state)){
				initFrameClickble(false,false,false,false,false,false,true,false);
			}else{
				initFrameClickble(false,false,false,true,false,false,true,false);
			}
		}else if (status.equals(STATUS_PROCESSING)) {
			// While processing, the saved state is not consulted and only the begin button is
			// enabled.
			initFrameClickble(false,false,false,false,true,false,true,false);
		}else if (status.equals(STATUS_WAIT_CONFIRM_RECOVER)) {//待确认恢复
			// For these statuses only the back flag is true, so every step button is disabled.
			initFrameClickble(false,false,false,false,false,false,true,false);
		}else {//处理完成
			initFrameClickble(false,false,false,false,false,false,true,false);
		}
		
	}
	
	@Override
	protected void onDestroy() {
		// Unregistering stops change callbacks from calling submitDataHJ after the activity is
		// gone.
		if (gDDbserverForDB != null) {
			getContentResolver().unregisterContentObserver(gDDbserverForDB);
		}
		super.onDestroy();
	}
	
	public void initData(){
		// Private preference file where the start-handling selections are stored per order.
		sharedPreferences = getSharedPreferences(
				"guzhangProInfo", Context.MODE_PRIVATE);
		detailStr = this.getIntent().getStringExtra("detailStr");
		workid = this.getIntent().getStringExtra("gdID");
		worktype = this.getIntent().getStringExtra("worktype");
		dHGDDBDao = new DHGDDBDao(GuzhangDetailDHActivity.this);
		
		// Codes: 0 and -1 show and dismiss dialog 1, 2 and -2 do the same for dialog 2, 4, 5 and 8
		// show result toasts, 6 and 7 switch the button sets; any other code is ignored.
		pdhandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0) {
					showDialog(1);
				} else if (msg.what == -1) {
					dismissDialog(1);
				} else if (msg.what == 4) {
					Toast.makeText(GuzhangDetailDHActivity.this, "验证成功",
							Toast.LENGTH_LONG).show();
				} else if (msg.what == 5) {
					Toast.makeText(GuzhangDetailDHActivity.this,
							"验证失败,请检查当前网路状态", Toast.LENGTH_LONG).show();
				} else if (msg.what == 2) {
					showDialog(2);
				} else if (msg.what == -2) {
					dismissDialog(2);
				} else if (msg.what == 6) {
					initFrameClickble(false,true,false,false,false,false,true,true);
				} else if (msg.what == 7) {
					initFrameClickble(true,false,false,false,false,false,true,false);
				} else if (msg.what == 8) {
					Toast.makeText(GuzhangDetailDHActivity.this,
							"验证失败,请检查当前网路状态", Toast.LENGTH_LONG).show();
				} 
			}
		};
	}
	
	
	/**
	 * Enables each step button from the flag in the same position; callers must pass all eight
	 * flags in the signature order.
	 */
	private void initFrameClickble(boolean isVerify,boolean isReceive,boolean isGoto,
			boolean isArrive,boolean isBegin,boolean isComplete,boolean isBack,boolean isZhuanpai) {
		verifyBtn.setEnabled(isVerify);
		receiveBtn.setEnabled(isReceive);
		gotoBtn.setEnabled(isGoto);
		arriveBtn.setEnabled(isArrive);	
		beginBtn.setEnabled(isBegin);
		completeBtn.setEnabled(isComplete);
		zhuanpaiBtn.setEnabled(isZhuanpai);
	}
	
	/**
	 * 初始化所有组件事件
	 */
	private void initConrollerListiner() {
		receiveBtn.setOnClickListener(new View.OnClickListener() {//接单
			@Override
			public void onClick(View v) {
				
				// Accepting the order records no location, but the GPS/LBS task is switched first,
				// the same way every step handler starts.
				isFirstGPS = true;
				toggleGPSLBSTask(false,false,false,false,false);
					
				// After accepting, only the goto button is enabled, so departure is the only step
				// the user can take next.
				initFrameClickble(false,false,true,false,false,false,true,false);
				
				Date date = new Date();
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String dateS = formatter.format(date);
				// Accept time and actual accept time are the same timestamp, formatted as
				// year-month-day hour:minute:second.
				gonchengWorkInfo.setIsZf("false");
				gonchengWorkInfo.setRemark_jd("");
				gonchengWorkInfo.setDateS_jd(dateS);
				gonchengWorkInfo.setActualProTime_jd(dateS);
				
				// Date.setMinutes rolls over into hours and days. Example: accepting at 10:50:00
				// with cfTime "15" gives a planned departure of 11:05:00. parseInt throws
				// NumberFormatException for a null or non-numeric cfTime, after the buttons above
				// have already changed.
				date.setMinutes(date.getMinutes()+Integer.parseInt(cfTime));  
				String mDateTime=formatter.format(date);
				
				gonchengWorkInfo.setProTime_cf(mDateTime);//预出发处理时间等于接单事件+预处理时间
				
				
				//判断是二级接单还是三级接单
				if (STATUS_WAIT_ORDER_DUTY.equals(status)) {//二级接单
					gonchengWorkInfo.setHjName_jd(STATUS_WAIT_ORDER_DUTY);
				}else {//三级接单
					gonchengWorkInfo.setHjName_jd(STATUS_WAIT_ORDER_MAINT);
				}
				
				// Status moves to waiting to depart before the DAO update so the saved state
				// matches the buttons just enabled.
				gonchengWorkInfo.setStatus("待出发");
				if (isQueRen) {
					dHGDDBDao.updateGonchengJDInfoDH(gonchengWorkInfo,true);
					isQueRen = false;
				}else {
					GonchengWorkInfo savedInfo = dHGDDBDao.inqueryGongchenInfoDH(workid, worktype, userid);
					if (savedInfo != null) {
						dHGDDBDao.updateGonchengJDInfoDH(gonchengWorkInfo,true);
					}else {
						dHGDDBDao.updateGonchengJDInfoDH(gonchengWorkInfo,true);
					}
				}				
			}
		});
		
		zhuanpaiBtn.setOnClickListener(new View.OnClickListener() {//转派
			@Override
			public void onClick(View v) {
				// Hands the order to the transfer screen with the same detail JSON and closes this
				// screen, so returning does not come back here.
				Intent it = new Intent(GuzhangDetailDHActivity.this, GuzhangZhuanpaiDHActivity.class);
				it.putExtra("workid", workid);
				it.putExtra("jdProTime", jdProTime);
				it.putExtra("worktype", worktype);
				it.putExtra("detailStr", detailStr);
				startActivity(it);
				finish();
			}
		});
		
		gotoBtn.setOnClickListener(new View.OnClickListener() {//前往现场
			@Override
			public void onClick(View v) {
				
				// isGotoGPS makes the next GPS fix in initLongtiLatiGPS record the departure;
				// dialog 3 stays open until that callback dismisses it.
				isFirstGPS = true;
				isGotoGPS = true;
				toggleGPSLBSTask(false,true,false,false,false);
				
				// Arrive is enabled right away, before the departure fix has been recorded.
				initFrameClickble(false,false,false,true,false,false,true,false);
				showDialog(3);
			}
		});
		
		arriveBtn.setOnClickListener(new View.OnClickListener() {//到达现场
			@Override
			public void onClick(View v) {
				
				// Unlike the other steps, arriving clears isFirstGPS before switching the location
				// task.
				isFirstGPS = false;
				toggleGPSLBSTask(false,false,false,false,false);
				
				Intent it = new Intent(GuzhangDetailDHActivity.this,
						GuzhangArriveEngineRoom.class);
				it.putExtra("detailStr", detailStr);
				it.putExtra("huanJie", "arrive");
				// Request code 100 brings the result back to onActivityResult, which saves the
				// arrival with saveMyBitmap.
				startActivityForResult(it, 100);
			}
		});
		
		beginBtn.setOnClickListener(new View.OnClickListener() {//开始处理
			@Override
			public void onClick(View v) {
				isFirstGPS = true;
				toggleGPSLBSTask(false,false,false,false,false);
				
				Intent it = new Intent(GuzhangDetailDHActivity.this,
						GuzhangDetectProDHActivity.class);
				// Request code 600; the result carries the selections that onActivityResult stores
				// in preferences.
				startActivityForResult(it, 600);
				
			}
		});
		
		completeBtn.setOnClickListener(new View.OnClickListener() {//处理完成
			@Override
			public void onClick(View v) {
				isFirstGPS = true;
				toggleGPSLBSTask(false,false,false,false,false);
				
				Intent it = new Intent(GuzhangDetailDHActivity.this,
						GuzhangArriveEngineRoomNew.class);
				it.putExtra("detailStr", detailStr);
				it.putExtra("huanJie", "complete");
				it.putExtra("zyType", "dh");
				it.putExtra("isNewInterface", "new");
				it.putExtra("workId", workid);
				// Request code 200; a successful result saves completion and then submits the
				// whole order.
				startActivityForResult(it, 200);
			}
		});
		
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always returns to the work order list; the event is still passed to super
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 进去到工单列表
			Intent it = new Intent(this, NewWorkOrderActivity.class); 
			startActivity(it);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed child screen changes nothing, leaving the buttons as they were
		// before it opened.
		if (resultCode == RESULT_OK) {
			if (requestCode == 100) {// 到达站址
				// After arriving, only begin is enabled; a failure while saving is printed and
				// does not undo the button change.
				initFrameClickble(false,false,false,false,true,false,true,false);
				try {
					saveMyBitmap();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (requestCode == 200) {// 完成返回
				// Complete is disabled before saving so a second tap cannot start another
				// completion while the submit runs.
				completeBtn.setEnabled(false);
				completeBtn.setClickable(false);
				try {
					saveMyBitmap2(data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (requestCode == 600) {// 开始处理页面返回，处理信息存储本地
				// Only RESULT_OK reaches here, and the extras are read without a null check on
				// data.
				Bundle extras = data.getExtras();
				initFrameClickble(false,false,false,false,false,true,true,false);
				
				String measureStr = extras.getString("measureStr");
				String faultTypesStr= extras.getString("faultTypesStr");
				String faultReasonsStr= extras.getString("faultReasonsStr");
				String deviceManuStr= extras.getString("deviceManuStr");
				String deviceStr= extras.getString("deviceStr");
				SharedPreferences.Editor editor = sharedPreferences
						.edit();
				// Keys are the field name followed by the work id, so several orders can keep
				// their selections side by side. Example: work id "A1" stores the measures under
				// "measureStrA1".
				editor.putString("measureStr" + workid, measureStr);
				editor.putString("faultTypesStr" + workid, faultTypesStr);
				editor.putString("faultReasonsStr" + workid, faultReasonsStr);
				editor.putString("deviceManuStr" + workid, deviceManuStr);
				editor.putString("deviceStr" + workid, deviceStr);
				// commit writes synchronously, so submitData can read these values even if it runs
				// right after.
				editor.commit();
				gonchengWorkInfo.setStatus("待确认恢复");
				dHGDDBDao.updateGongchenKSInfoDH(gonchengWorkInfo,true);
			}
		}
	}

	/**
	 * Despite its name, it writes no image: it fills the arrival fields of the record, computes
	 * the distance to the site and saves the arrival through the DAO.
	 */
	public void saveMyBitmap() throws IOException {
		Date date = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateS = formatter.format(date);
		 //存储数据
		gonchengWorkInfo.setWorkId(workid);
		gonchengWorkInfo.setRemark_dz("");
		gonchengWorkInfo.setHjName_dz("待到达");
		gonchengWorkInfo.setDateS_dz(dateS);
		gonchengWorkInfo.setIsPc_dz("true");
		

		String realPc=null;
		
		// declareVar's isGps value picks the coordinates for the distance: "false" uses the
		// base-station pair, anything else the GPS pair.
		if("false".equals(declareVar.getIsGps())) {//基站定位
			try {
				realPc= CommonMethodsUtil.geo_distance(
						Double.parseDouble(declareVar.getLbsLongtitude()),
						Double.parseDouble(declareVar.getLbsLatitude()),
						Double.parseDouble(baseLongti), Double.parseDouble(baseLati));
			} catch (Exception e) {
				// A coordinate that fails to parse leaves realPc null, and realPc+"" below then
				// stores the text "null".
				e.printStackTrace();
			}

			} else {//GPS定位
				try {
					realPc = CommonMethodsUtil.geo_distance(
							Double.parseDouble(declareVar.getLongtitude()),
							Double.parseDouble(declareVar.getLatitude()),
							Double.parseDouble(baseLongti), Double.parseDouble(baseLati));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}	
		
		// Both coordinate pairs are stored whichever one was used for the distance, with the isGps
		// value telling which.
		gonchengWorkInfo.setIsGps_dz(declareVar.getIsGps());
		gonchengWorkInfo.setLongti_dz(declareVar.getLongtitude());
		gonchengWorkInfo.setLati_dz(declareVar.getLatitude());
		gonchengWorkInfo.setLbsLati_dz(declareVar.getLbsLatitude());
		gonchengWorkInfo.setLbsLongti_dz(declareVar.getLbsLongtitude());
		gonchengWorkInfo.setRealPc_dz(realPc+"");
		
		// Arriving moves the status to processing, matching the begin button enabled by the
		// caller.
		gonchengWorkInfo.setStatus("正在处理");
		gonchengWorkInfo.setPhotoTime_dz(declareVar.getPhototime());
		gonchengWorkInfo.setPhotoPath_dz(declareVar.getPhoto());
		dHGDDBDao.updateGongchenDZInfoDH(gonchengWorkInfo,false);
	}
	
	/**
	 * Saves the completion fields, including the answers returned by the complete screen, then
	 * submits the whole order; the DAO update must come first because submitData reads the record
	 * back from the DAO.
	 */
	public void saveMyBitmap2(Intent data) throws IOException {
		Date date = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateS = formatter.format(date);
		 //存储数据
		gonchengWorkInfo.setWorkId(workid);
		gonchengWorkInfo.setHjName_wc("正在处理");
		gonchengWorkInfo.setIsZf("false");
		gonchengWorkInfo.setRemark_wc("");
		gonchengWorkInfo.setDateS_wc(dateS);
		
		// Each value is read from the returned extras; a missing key gives null, which esc later
		// sends as the text "null".
		gonchengWorkInfo.setEvaluateValue(data.getExtras().getString("evaluateValue"));
		gonchengWorkInfo.setOtherValue(data.getExtras().getString("otherValue"));
		gonchengWorkInfo.setIsManual(data.getExtras().getString("isManual"));
		gonchengWorkInfo.setReason(data.getExtras().getString("reason"));
		gonchengWorkInfo.setAlarmClearTime(data.getExtras().getString("alarmClearTime"));
		
		String realPc=null;
		
		// Same choice of coordinates as for the arrival: "false" means the base-station pair,
		// otherwise the GPS pair.
		if("false".equals(declareVar.getIsGps())) {//基站定位
			try {
				realPc= CommonMethodsUtil.geo_distance(
						Double.parseDouble(declareVar.getLbsLongtitude()),
						Double.parseDouble(declareVar.getLbsLatitude()),
						Double.parseDouble(baseLongti), Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}

			} else {//GPS定位
				try {
					realPc = CommonMethodsUtil.geo_distance(
							Double.parseDouble(declareVar.getLongtitude()),
							Double.parseDouble(declareVar.getLatitude()),
							Double.parseDouble(baseLongti), Double.parseDouble(baseLati));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		
		gonchengWorkInfo.setLongti_wc(declareVar.getLongtitude());
		gonchengWorkInfo.setLati_wc(declareVar.getLatitude());
		gonchengWorkInfo.setLbsLongti_wc(declareVar.getLbsLongtitude());
		gonchengWorkInfo.setLbsLati_wc(declareVar.getLbsLatitude());
		gonchengWorkInfo.setIsGps_wc(declareVar.getIsGps());
		// The completion record also keeps a second location time and a second photo, separate
		// from the arrival ones.
		gonchengWorkInfo.setLbsTime_wc(declareVar.getLbsTime2());
		gonchengWorkInfo.setRealPc_wc(realPc+"");
		gonchengWorkInfo.setStatus("完成");
		gonchengWorkInfo.setPhotoTime_wc(declareVar.getPhotoTime2());
		gonchengWorkInfo.setPhotoPath_wc(declareVar.getPhoto2());
		dHGDDBDao.updateGongchenWCInfoDH(gonchengWorkInfo);
		
		submitData();
	}
	
	@Override
	protected void initLongtiLatiGPS(Location location) {
		// The base handler runs first; the departure record and the display below use the location
		// passed in.
		super.initLongtiLatiGPS(location);
		if (isGotoGPS) {
			try {
				// dismissDialog throws when dialog 3 was never shown, so the call is wrapped to
				// let the departure still be recorded.
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Cleared before writing so later fixes do not record the departure again.
			isGotoGPS = false;//避免多次记录
			Date date = new Date();
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String dateS = formatter.format(date);

			 gonchengWorkInfo.setRemark_cf("");
			 gonchengWorkInfo.setHjName_cf("待出发");
			 gonchengWorkInfo.setDateS_cf(dateS);
			 // The planned departure time set on accept is replaced only when cfProTime holds a
			 // non-empty value.
			 if(cfProTime!=null&&!"".equals(cfProTime))
				 gonchengWorkInfo.setProTime_cf(cfProTime);
			 gonchengWorkInfo.setIsZf("false");
			 gonchengWorkInfo.setActualProTime_cf(dateS);
			 gonchengWorkInfo.setStatus("待到达");
			 // A GPS departure stores its coordinates in the GPS fields and blanks the
			 // base-station fields.
			 gonchengWorkInfo.setIsGps_cf("true");
			 gonchengWorkInfo.setLongti_cf(location.getLongitude()+"");
			 gonchengWorkInfo.setLati_cf(location.getLatitude()+"");
			 gonchengWorkInfo.setLbsLati_cf("");
			 gonchengWorkInfo.setLbsLongti_cf("");
			 dHGDDBDao.updateGongchenCFInfoDH(gonchengWorkInfo);
		}
		if (isStartGPS) {
			// A latitude equal to Double.MIN_VALUE is treated as no fix, and all three fields show
			// the failure text.
			if(location.getLatitude()==Double.MIN_VALUE){
				// post runs each text update on the UI thread, whatever thread delivered the fix.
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
			}else {
				// Display values are rounded half-up to two decimals; example: a latitude of
				// 39.9876 shows as 39.99.
				final BigDecimal b = new BigDecimal(location.getLatitude());
				final BigDecimal b1 = new BigDecimal(location.getLongitude());
				final double lati = b.setScale(2, BigDecimal.ROUND_HALF_UP)
						.doubleValue();
				final double longti = b1.setScale(2, BigDecimal.ROUND_HALF_UP)
						.doubleValue();
				final String lati1 = lati + "";
				final String longti1 = longti + "";

				currentLatitudeTVT.post(new Runnable() {

					@Override
					public void run() {
						// Double.toString uses scientific notation, with an E, for magnitudes
						// below 10^-3 or at least 10^7; such text is shown as a failure.
						if(lati1.contains("E"))
							currentLatitudeTVT.setText("获取失败");
						else
							currentLatitudeTVT.setText(lati1);
					}
				});

				currentLongtitudeTVT.post(new Runnable() {

					@Override
					public void run() {
						if(longti1.contains("E"))
							currentLongtitudeTVT.setText("获取失败");
						else
							currentLongtitudeTVT.setText(longti1);
					}
				});

				distanceTV.post(new Runnable() {

					@Override
					public void run() {
						try {
							// The distance uses the unrounded fix and the site coordinates; site
							// text that does not parse lands in the catch and shows the failure
							// text.
							distanceTV
									.setText(String.valueOf(CommonMethodsUtil
											.geo_distance(location.getLongitude(),
													location.getLatitude(),
													Double.parseDouble(baseLongti),
													Double.parseDouble(baseLati))));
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
		// Same flow as the GPS handler, but driven by the isGoto and isStart flags and storing
		// base-station coordinates.
		super.initLongtiLatiLBS(location);
		if (isGoto) {
			try {
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Cleared before writing so later base-station fixes do not record the departure
			// again.
			isGoto = false;//避免多次记录
			Date date = new Date();
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String dateS = formatter.format(date);
			
			 gonchengWorkInfo.setRemark_cf("");
			 gonchengWorkInfo.setHjName_cf("待出发");
			 gonchengWorkInfo.setDateS_cf(dateS);
			 if(cfProTime!=null&&!"".equals(cfProTime))
				 gonchengWorkInfo.setProTime_cf(cfProTime);
			 gonchengWorkInfo.setIsZf("false");
			 gonchengWorkInfo.setActualProTime_cf(dateS);
			 gonchengWorkInfo.setStatus("待到达");
			 // An LBS departure stores its coordinates in the base-station fields and blanks the
			 // GPS fields.
			 gonchengWorkInfo.setIsGps_cf("false");
			 gonchengWorkInfo.setLongti_cf("");
			 gonchengWorkInfo.setLati_cf("");
			 gonchengWorkInfo.setLbsLati_cf(location.getLatitude()+"");
			 gonchengWorkInfo.setLbsLongti_cf(location.getLongitude()+"");
			 dHGDDBDao.updateGongchenCFInfoDH(gonchengWorkInfo);
		}
		if (isStart) {
			// Double.MIN_VALUE as the latitude means no usable fix, as in the GPS handler.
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
			}else {
				// Same two-decimal half-up rounding as the GPS display.
				final BigDecimal b = new BigDecimal(location.getLatitude());
				final BigDecimal b1 = new BigDecimal(location.getLongitude());
				final double lati = b.setScale(2, BigDecimal.ROUND_HALF_UP)
						.doubleValue();
				final double longti = b1.setScale(2, BigDecimal.ROUND_HALF_UP)
						.doubleValue();
				final String lati1 = lati + "";
				final String longti1 = longti + "";

				currentLatitudeTVT.post(new Runnable() {

					@Override
					public void run() {
						if(lati1.contains("E"))
							currentLatitudeTVT.setText("获取失败");
						else
							currentLatitudeTVT.setText(lati1);
					}
				});

				currentLongtitudeTVT.post(new Runnable() {

					@Override
					public void run() {
						if(longti1.contains("E"))
							currentLongtitudeTVT.setText("获取失败");
						else
							currentLongtitudeTVT.setText(longti1);
					}
				});

				// Distance uses the unrounded base-station fix; site text that does not parse
				// shows the failure text.
				distanceTV.post(new Runnable() {

					@Override
					public void run() {
						try {
							distanceTV
									.setText(String.valueOf(CommonMethodsUtil
											.geo_distance(location.getLongitude(),
													location.getLatitude(),
													Double.parseDouble(baseLongti),
													Double.parseDouble(baseLati))));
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
		// Reads the saved record and status back from the DAO rather than using the in-memory
		// record.
		GonchengWorkInfo finishWorkInfo = dHGDDBDao.
				inqueryGongchenInfoDH(workid, worktype, userid);
		String state = dHGDDBDao.inqueryGongchengStatusDH(workid, worktype, userid);		
		// A non-empty saved status overrides the field and picks one of the three payload shapes
		// below.
		if (state != null && !"".equals(state)) {
			status = state;
		}
		// Selections saved by the start-handling result; any that were never saved come back null
		// and are sent as the text "null".
		String measureStr = sharedPreferences.getString("measureStr"+ workid, null);
		String faultTypesStr = sharedPreferences.getString("faultTypesStr"+ workid, null);
		String faultReasonsStr = sharedPreferences.getString("faultReasonsStr"+ workid, null);
		String deviceManuStr = sharedPreferences.getString("deviceManuStr"+ workid, null);
		String deviceStr = sharedPreferences.getString("deviceStr"+ workid, null);
		
		// Waiting to depart sends the depart, arrive and complete steps; processing sends only the
		// complete step; any other status also sends the accept step, four in all.
		if (status.equals(STATUS_WAIT_DEPART)) {//待出发
			// The payload is a JavaScript-style object with unquoted keys and single-quoted
			// values; every value goes through esc so quotes and backslashes inside it cannot end
			// the string early.
			submitStr = "{workId:'"+esc(workid)+"',isZf:'false',userId:'"+esc(userid)+"',userName:'"+esc(username)+"',processInfo:[" +
					"{remark:'"+esc(finishWorkInfo.getRemark_cf())+"',dateS:'"+esc(finishWorkInfo.getDateS_cf())+"',hjName:'"+esc(finishWorkInfo.getHjName_cf())+"'," +
					"longti:'"+esc(finishWorkInfo.getLongti_cf())+"',lati:'"+esc(finishWorkInfo.getLati_cf())+"',isGps:'"+esc(finishWorkInfo.getIsGps_cf())+"'," +
					"lbsLongti:'"+esc(finishWorkInfo.getLbsLongti_cf())+"',lbsLati:'"+esc(finishWorkInfo.getLbsLati_cf())+"',actualProTime:'"+esc(finishWorkInfo.getActualProTime_cf())+"'" +
					",proTime:'"+esc(finishWorkInfo.getProTime_cf())+"'},{remark:'"+esc(finishWorkInfo.getRemark_dz())+"',dateS:'"+esc(finishWorkInfo.getDateS_dz())+"'," +
					"hjName:'"+esc(finishWorkInfo.getHjName_dz())+"',longti:'"+esc(finishWorkInfo.getLongti_dz())+"',lati:'"+esc(finishWorkInfo.getLati_dz())+"'," +
					"isPc:'"+esc(finishWorkInfo.getIsPc_dz())+"',realPc:'"+esc(finishWorkInfo.getRealPc_dz())+"',isGps:'"+esc(finishWorkInfo.getIsGps_dz())+"',lbsLongti:'"+esc(finishWorkInfo.getLbsLongti_dz())+"'" +
					",lbsLati:'"+esc(finishWorkInfo.getLbsLati_dz())+"',photoTime:'"+esc(finishWorkInfo.getPhotoTime_dz())+"'}," +
					"{remark:'"+esc(finishWorkInfo.getRemark_wc())+"',dateS:'"+esc(finishWorkInfo.getDateS_wc())+"',hjName:'"+esc(finishWorkInfo.getHjName_wc())+"',longti:'"+esc(finishWorkInfo.getLongti_wc())+"',lati:'"+esc(finishWorkInfo.getLati_wc())+"'," +
					"isGps:'"+esc(finishWorkInfo.getIsGps_wc())+"',lbsLongti:'"+esc(finishWorkInfo.getLbsLongti_wc())+"',lbsLati:'"+esc(finishWorkInfo.getLbsLati_wc())+"'," +
					"photoTime:'"+esc(finishWorkInfo.getPhotoTime_wc())+"',lbsTime:'"+esc(finishWorkInfo.getLbsTime_wc())+"'," +
					"isPc:'"+esc(finishWorkInfo.getIsPc_wc())+"',realPc:'"+esc(finishWorkInfo.getRealPc_wc())+"',measureStr:'"+esc(measureStr)+"'," +
					"faultTypesStr:'"+esc(faultTypesStr)+"',faultReasonsStr:'"+esc(faultReasonsStr)+"',deviceManuStr:'"+esc(deviceManuStr)+"',deviceStr:'"+esc(deviceStr)+"'," +
					"evaluateValue:'"+esc(finishWorkInfo.getEvaluateValue())+"',otherValue:'"+esc(finishWorkInfo.getOtherValue())+"'," +
					"isManual:'"+esc(finishWorkInfo.getIsManual())+"',reason:'"+esc(finishWorkInfo.getReason())+"',alarmClearTime:'"+esc(finishWorkInfo.getAlarmClearTime())+"'" +
							"}]}";	
		}else if (STATUS_PROCESSING.equals(status)) {//正在处理
			submitStr = "{workId:'"+esc(workid)+"',isZf:'false',userId:'"+esc(userid)+"',userName:'"+esc(username)+"',processInfo:[" +
					"{remark:'"+esc(finishWorkInfo.getRemark_wc())+"',dateS:'"+esc(finishWorkInfo.getDateS_wc())+"',hjName:'"+esc(finishWorkInfo.getHjName_wc())+"'," +
							"longti:'"+esc(finishWorkInfo.getLongti_wc())+"',lati:'"+esc(finishWorkInfo.getLati_wc())+"',isGps:'"+esc(finishWorkInfo.getIsGps_wc())+"'," +
							"lbsLongti:'"+esc(finishWorkInfo.getLbsLongti_wc())+"'," +
							"lbsLati:'"+esc(finishWorkInfo.getLbsLati_wc())+"'," +
							"photoTime:'"+esc(finishWorkInfo.getPhotoTime_wc())+"',lbsTime:'"+esc(finishWorkInfo.getLbsTime_wc())+"'," +
							"isPc:'"+esc(finishWorkInfo.getIsPc_wc())+"',realPc:'"+esc(finishWorkInfo.getRealPc_wc())+"',measureStr:'"+esc(measureStr)+"',faultTypesStr:'"+esc(faultTypesStr)+"'," +
							"faultReasonsStr:'"+esc(faultReasonsStr)+"',deviceManuStr:'"+esc(deviceManuStr)+"',deviceStr:'"+esc(deviceStr)+"'," +
					"evaluateValue:'"+esc(finishWorkInfo.getEvaluateValue())+"',otherValue:'"+esc(finishWorkInfo.getOtherValue())+"'," +
					"isManual:'"+esc(finishWorkInfo.getIsManual())+"',reason:'"+esc(finishWorkInfo.getReason())+"',alarmClearTime:'"+esc(finishWorkInfo.getAlarmClearTime())+"'"+
							"}]}";	
		}else {//待确认恢复,完成也是这样
			submitStr = "{workId:'"+esc(workid)+"',isZf:'false',userId:'"+esc(userid)+"',userName:'"+esc(username)+"',processInfo:[" +
					"{remark:'"+esc(finishWorkInfo.getRemark_jd())+"',dateS:'"+esc(finishWorkInfo.getDateS_jd())+"',hjName:'"+esc(finishWorkInfo.getHjName_jd())+"',actualProTime:'"+esc(finishWorkInfo.getActualProTime_jd())+"',proTime:'"+esc(finishWorkInfo.getProTime_jd())+"'},"+
					"{remark:'"+esc(finishWorkInfo.getRemark_cf())+"',dateS:'"+esc(finishWorkInfo.getDateS_cf())+"',hjName:'"+esc(finishWorkInfo.getHjName_cf())+"'," +
					"longti:'"+esc(finishWorkInfo.getLongti_cf())+"',lati:'"+esc(finishWorkInfo.getLati_cf())+"',isGps:'"+esc(finishWorkInfo.getIsGps_cf())+"'," +
					"lbsLongti:'"+esc(finishWorkInfo.getLbsLongti_cf())+"',lbsLati:'"+esc(finishWorkInfo.getLbsLati_cf())+"',actualProTime:'"+esc(finishWorkInfo.getActualProTime_cf())+"'" +
					",proTime:'"+esc(finishWorkInfo.getProTime_cf())+"'},{remark:'"+esc(finishWorkInfo.getRemark_dz())+"',dateS:'"+esc(finishWorkInfo.getDateS_dz())+"'," +
					"hjName:'"+esc(finishWorkInfo.getHjName_dz())+"',longti:'"+esc(finishWorkInfo.getLongti_dz())+"',lati:'"+esc(finishWorkInfo.getLati_dz())+"'," +
					"isPc:'"+esc(finishWorkInfo.getIsPc_dz())+"',realPc:'"+esc(finishWorkInfo.getRealPc_dz())+"',isGps:'"+esc(finishWorkInfo.getIsGps_dz())+"',lbsLongti:'"+esc(finishWorkInfo.getLbsLongti_dz())+"'" +
					",lbsLati:'"+esc(finishWorkInfo.getLbsLati_dz())+"',photoTime:'"+esc(finishWorkInfo.getPhotoTime_dz())+"'}," +
					"{remark:'"+esc(finishWorkInfo.getRemark_wc())+"',dateS:'"+esc(finishWorkInfo.getDateS_wc())+"',hjName:'"+esc(finishWorkInfo.getHjName_wc())+"',longti:'"+esc(finishWorkInfo.getLongti_wc())+"',lati:'"+esc(finishWorkInfo.getLati_wc())+"'," +
					"isGps:'"+esc(finishWorkInfo.getIsGps_wc())+"',lbsLongti:'"+esc(finishWorkInfo.getLbsLongti_wc())+"',lbsLati:'"+esc(finishWorkInfo.getLbsLati_wc())+"'," +
					"photoTime:'"+esc(finishWorkInfo.getPhotoTime_wc())+"',lbsTime:'"+esc(finishWorkInfo.getLbsTime_wc())+"',isPc:'"+esc(finishWorkInfo.getIsPc_wc())+"',realPc:'"+esc(finishWorkInfo.getRealPc_wc())+"'," +
					"measureStr:'"+esc(measureStr)+"',faultTypesStr:'"+esc(faultTypesStr)+"',faultReasonsStr:'"+esc(faultReasonsStr)+"',deviceManuStr:'"+esc(deviceManuStr)+"',deviceStr:'"+esc(deviceStr)+"'," +
					"evaluateValue:'"+esc(finishWorkInfo.getEvaluateValue())+"',otherValue:'"+esc(finishWorkInfo.getOtherValue())+"'," +
					"isManual:'"+esc(finishWorkInfo.getIsManual())+"',reason:'"+esc(finishWorkInfo.getReason())+"',alarmClearTime:'"+esc(finishWorkInfo.getAlarmClearTime())+"'" +
							"}]}";						
		}
		
		// Dialog 4 covers the upload and is dismissed first thing in onPostExecute.
		showDialog(4);

		new AsyncTask<Void, Void, HttpResponse>() {

			@Override
			protected HttpResponse doInBackground(Void... v) {
				// The configured server path is split on colons; the first part fills the host and
				// the second the port, and a path with no colon makes sp[1] throw inside the
				// background task.
				String[] sp = ConfigUtils.getInstances().getServerPath(GuzhangDetailDHActivity.this).split(":");
				String paths = "http://%1$s:%2$s/NetMaintain/rotorController/dealTask/";
				paths = String.format(paths, sp[0] ,sp[1]);
				// Posts the payload with the arrival and completion photo paths attached under the
				// part names photoStart and photoEnd.
				HttpResponse response = NewNetUtil.postHjStr(GuzhangDetailDHActivity.this,paths, submitStr, 
						finishWorkInfo.getPhotoPath_dz(), finishWorkInfo.getPhotoPath_wc(), null, null,
						"photoStart", "photoEnd");
				return response;
			}

			@Override
			protected void onPostExecute(HttpResponse result) {
				dismissDialog(4);
				
				// A null response or any status other than 200 goes to the final else.
				if (result!=null && result.getStatusLine().getStatusCode() == 200) {
					String str;
					try {
						// The body is decoded as UTF-8 and compared with "success" ignoring case.
						str = EntityUtils.toString(result.getEntity(), "UTF-8");
						
						if ("success".equalsIgnoreCase(str)) {
							//重要:成功后，删除数据库中对应信息
							dHGDDBDao.delteGongchengInfoDH(workid, worktype, userid);
		                	
		                	Date date = new Date();
		            		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		            		String finishTime = formatter.format(date);
		            		Toast.makeText(GuzhangDetailDHActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
							
							// The screen is closed after success and after a rejected submit
							// alike; only success deletes the saved record.
							finish();
						}else {
							Toast.makeText(GuzhangDetailDHActivity.this, "提交失败，服务器异常，请与管理员联系!", Toast.LENGTH_LONG).show();
							finish();
						}
						
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						new Thread(new Runnable() {
			        		public void run() {
			        			String[] sp = ConfigUtils.getInstances().getServerPath(GuzhangDetailDHActivity.this).split(":");
			        			String paths = "http://%1$s:%2$s/NetMaintain/rotorController/secondValidation/";
			        			// The validation request carries an empty JSON object as its body.
			        			String result = NewNetUtil.get(String.format(paths, sp[0] ,sp[1]),"{}");
			        			if ("success".equals(result)) {
			        				//重要:成功后，删除数据库中对应信息
			        				dHGDDBDao.delteGongchengInfoDH(workid, worktype, userid);
			                	
			                		Date date = new Date();
			                		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			                		String finishTime = formatter.format(date);
			                		// pd1Handler gets message 0 after the local record has been
			                		// deleted.
			                		pd1Handler.sendEmptyMessage(0);			            		
			            			finish();
			        			}
			        		}
				         }).start();
						
						e.printStackTrace();
					}
				}else {
					// Network or server failure closes the screen but keeps the saved record.
					Toast.makeText(GuzhangDetailDHActivity.this, "网络或服务器异常!", Toast.LENGTH_SHORT).show();
                	finish();
				}
				
			}
		}.execute();
	
		
	}
	
	/**
	 * Sends whichever steps are stored so far; called whenever the observed URI changes. Unlike
	 * submitData, it never deletes the record or closes the screen.
	 */
	@Override
	public void submitDataHJ() {
		// A null record from the DAO makes the first step check below throw.
		GonchengWorkInfo hjWorkinfo = dHGDDBDao.
					inqueryGongchenInfoDH(workid, worktype, userid);
		
		StringBuilder sbSubmitStr = new StringBuilder();
		
		String measureStr = sharedPreferences.getString("measureStr"+ workid, null);
		String faultTypesStr = sharedPreferences.getString("faultTypesStr"+ workid, null);
		String faultReasonsStr = sharedPreferences.getString("faultReasonsStr"+ workid, null);
		String deviceManuStr = sharedPreferences.getString("deviceManuStr"+ workid, null);
		String deviceStr = sharedPreferences.getString("deviceStr"+ workid, null);
		
		sbSubmitStr.append("{workId:'"+esc(workid)+"',isZf:'false',userId:'"+esc(userid)+"',userName:'"+esc(username)+"',processInfo:[");
		  
		// A step is included only if its step name is non-null, not the text "null" and not empty;
		// each included step except the complete step ends with a comma.
		if(hjWorkinfo.getHjName_jd()!=null&&!"null".equalsIgnoreCase(hjWorkinfo.getHjName_jd())&&!"".equalsIgnoreCase(hjWorkinfo.getHjName_jd()))
			sbSubmitStr.append("{remark:'"+esc(hjWorkinfo.getRemark_jd())+"',dateS:'"+esc(hjWorkinfo.getDateS_jd())+"',hjName:'"+esc(hjWorkinfo.getHjName_jd())+"',actualProTime:'"+esc(hjWorkinfo.getActualProTime_jd())+"',proTime:'"+esc(hjWorkinfo.getProTime_jd())+"'},");
		if(hjWorkinfo.getHjName_cf()!=null&&!"null".equalsIgnoreCase(hjWorkinfo.getHjName_cf())&&!"".equalsIgnoreCase(hjWorkinfo.getHjName_cf()))
			sbSubmitStr.append("{remark:'"+esc(hjWorkinfo.getRemark_cf())+"',dateS:'"+esc(hjWorkinfo.getDateS_cf())+"',hjName:'"+esc(hjWorkinfo.getHjName_cf())+"'," +
					"longti:'"+esc(hjWorkinfo.getLongti_cf())+"',lati:'"+esc(hjWorkinfo.getLati_cf())+"',isGps:'"+esc(hjWorkinfo.getIsGps_cf())+"'," +
					"lbsLongti:'"+esc(hjWorkinfo.getLbsLongti_cf())+"',lbsLati:'"+esc(hjWorkinfo.getLbsLati_cf())+"',actualProTime:'"+esc(hjWorkinfo.getActualProTime_cf())+"'" +
					",proTime:'"+esc(hjWorkinfo.getProTime_cf())+"'},");
		if(hjWorkinfo.getHjName_dz()!=null&&!"null".equalsIgnoreCase(hjWorkinfo.getHjName_dz())&&!"".equalsIgnoreCase(hjWorkinfo.getHjName_dz()))
			sbSubmitStr.append("{remark:'"+esc(hjWorkinfo.getRemark_dz())+"',dateS:'"+esc(hjWorkinfo.getDateS_dz())+"',hjName:'"+esc(hjWorkinfo.getHjName_dz())+"',longti:'"+esc(hjWorkinfo.getLongti_dz())+"',lati:'"+esc(hjWorkinfo.getLati_dz())+"'," +
					"isPc:'"+esc(hjWorkinfo.getIsPc_dz())+"',realPc:'"+esc(hjWorkinfo.getRealPc_dz())+"',isGps:'"+esc(hjWorkinfo.getIsGps_dz())+"',lbsLongti:'"+esc(hjWorkinfo.getLbsLongti_dz())+"',lbsLati:'"+esc(hjWorkinfo.getLbsLati_dz())+"'," +
					"photoTime:'"+esc(hjWorkinfo.getPhotoTime_dz())+"'},");
		if(hjWorkinfo.getHjName_wc()!=null&&!"null".equalsIgnoreCase(hjWorkinfo.getHjName_wc())&&!"".equalsIgnoreCase(hjWorkinfo.getHjName_wc()))
			sbSubmitStr.append("{remark:'"+esc(hjWorkinfo.getRemark_wc())+"',dateS:'"+esc(hjWorkinfo.getDateS_wc())+"',hjName:'"+esc(hjWorkinfo.getHjName_wc())+"',longti:'"+esc(hjWorkinfo.getLongti_wc())+"',lati:'"+esc(hjWorkinfo.getLati_wc())+"'," +
					"isGps:'"+esc(hjWorkinfo.getIsGps_wc())+"',lbsLongti:'"+esc(hjWorkinfo.getLbsLongti_wc())+"',lbsLati:'"+esc(hjWorkinfo.getLbsLati_wc())+"'," +
					"photoTime:'"+esc(hjWorkinfo.getPhotoTime_wc())+"',lbsTime:'"+esc(hjWorkinfo.getLbsTime_wc())+"',isPc:'"+esc(hjWorkinfo.getIsPc_wc())+"',realPc:'"+esc(hjWorkinfo.getRealPc_wc())+"'," +
					"measureStr:'"+esc(measureStr)+"',faultTypesStr:'"+esc(faultTypesStr)+"',faultReasonsStr:'"+esc(faultReasonsStr)+"',deviceManuStr:'"+esc(deviceManuStr)+"',deviceStr:'"+esc(deviceStr)+"'" +
							"}");
		// Example: accept and depart stored gives "processInfo:[{...},{...}," and the trailing
		// comma is removed; with no step stored the last comma sits before "processInfo:[", not at
		// the end, so nothing is removed and the array is empty.
		int index = sbSubmitStr.lastIndexOf(",");
		if(index!=-1&&index==sbSubmitStr.length()-1){//去掉最后一个逗号
			sbSubmitStr.delete(index, index+1);
		}
		sbSubmitStr.append("]}");
		
		submitStr = sbSubmitStr.toString();
		showDialog(4);

		new AsyncTask<Void, Void, HttpResponse>() {

			@Override
			protected HttpResponse doInBackground(Void... v) {
				// Same host and port split as submitData, with the same failure if the path has no
				// colon.
				String[] sp = ConfigUtils.getInstances().getServerPath(GuzhangDetailDHActivity.this).split(":");
				String paths = "http://%1$s:%2$s/NetMaintain/rotorController/dealTask/";
				paths = String.format(paths, sp[0] ,sp[1]);				
				HttpResponse response = NewNetUtil.postHjStr(GuzhangDetailDHActivity.this,paths, submitStr, 
						hjWorkinfo.getPhotoPath_dz(), hjWorkinfo.getPhotoPath_wc(), null, null,
						"photoStart", "photoEnd");
				return response;
			}

			@Override
			protected void onPostExecute(HttpResponse result) {
				dismissDialog(4);
			
				if (result!=null && result.getStatusLine().getStatusCode() == 200) {
					String str;
					try {
						// No charset is given here, so the entity's own charset or the HTTP
						// default is used; "success" is plain ASCII either way.
						str = EntityUtils.toString(result.getEntity());
						
						// Success only shows a toast; the local record stays and the screen stays
						// open.
						if ("success".equalsIgnoreCase(str)) {
		            		Toast.makeText(GuzhangDetailDHActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
						}
						else {
							Toast.makeText(GuzhangDetailDHActivity.this, "提交失败，服务器异常，请与管理员联系!", Toast.LENGTH_LONG).show();
						}
						
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						// A failed body read sends message 0 to pd1Handler instead of retrying.
						pd1Handler.sendEmptyMessage(0);
						e.printStackTrace();
					}
				}else {
					Toast.makeText(GuzhangDetailDHActivity.this, "网络或服务器异常!", Toast.LENGTH_SHORT).show();
				}
				
			}
		}.execute();

	}
	
	private static String esc(Object value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' || c == '\'' || c == '"') {
				sb.append('\\').append(c);
			} else if (c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * Content observer for the shared URI; each change it is told about, including self changes,
	 * runs submitDataHJ on the handler's thread.
	 */
	private class  GDDbserverForDB extends ContentObserver{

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
