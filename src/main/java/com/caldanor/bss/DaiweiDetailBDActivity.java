/*
 * Shows one acceptance work order, parsed from a JSON string passed in the launching Intent, and
 * moves it through the receive, depart, arrive, start and complete steps. Each step's button turns
 * on the next one through initFrameClickble and writes that step's fields into a shared GdInfo,
 * which is saved through GdManagerDbHelper. The depart, start and complete steps finish later, in
 * the GPS or LBS location callbacks, when a flag set by the button is seen. A content observer on
 * CommonObserverContentURI.bdUri sends the steps recorded so far each time that URI changes.
 * Choosing an attachment submits the whole record and closes the screen. The zyType extra picks
 * the server endpoint.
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
import com.caldanor.bss.common.DaiweiDetailJKInfo;
import com.caldanor.bss.common.XunjianDetailKeyValue;
import com.caldanor.bss.gdmanager.bean.GdInfo;
import com.caldanor.bss.gdmanager.db.GdManagerDbHelper;
import com.caldanor.bss.networkUtil.NewNetUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

public class DaiweiDetailBDActivity extends DaiweiBaseWindow{

	/**
	 * Labels compared with both the server status and the locally stored state, so they must match
	 * the strings the server and the database hold exactly.
	 */
	private static final String WAIT_RECEIVE_ON_DUTY = "待接单(驻点负责人)";
	private static final String WAIT_RECEIVE_MAINTAINER = "待接单(维护员)";
	private static final String WAIT_DISPATCH = "待出发";
	private static final String WAIT_START_CHECK = "待开始验收";
	private static final String WAIT_SUBMIT_DOC = "待提交文档";
	private static final String WAIT_CONFIRM_CHECK = "待确认验收";
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it only reacts while this screen
	 * exists.
	 */
	private GDDbserverForDB gDDbserverForDB;
	private GdManagerDbHelper gdManagerDbHelper;
	private String workid;
	private String worktype;
	/**
	 * Local step state read from the database in onCreate. It differs from the inherited status,
	 * which comes from the server JSON, and can be further along than it.
	 */
	private String state;
	private GdInfo gdInfo;
	private Button allbackBtn,allquitBtn;
	private TextView alltitleTv;
	private String workName;
	/**
	 * Receive time from this session. It is null when the order was received in an earlier
	 * session, and the location callbacks then read the planned departure time from the database.
	 */
	private Date jdTime;
	private DaiweiDetailJKInfo daiweiDetailInfo;
	private String detailStr;
	/**
	 * Default only; onCreate overwrites it with the Intent extra. When the extra is neither "bd"
	 * nor "jk", neither branch runs and the "bdgc" tag and this default endpoint stay.
	 */
	private String zyType="bd";
	private String photopath;
	/**
	 * Template with %1$s for host and %2$s for port, filled in the upload task from the configured
	 * "host:port" server path.
	 */
	private String paths="http://%1$s:%2$s/NetMaintain/lanAcceptanceController/dealTask/";
	/**
	 * Payload text built by submitData or submitDataHJ and read by the background upload task.
	 */
	private String submitStr;
	/**
	 * Reads the extras, opens the database, parses the detail JSON and builds gdInfo. It then
	 * enables the buttons that fit the combination of server status and local state.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isZyGd="bdgc";
		gDDbserverForDB = new GDDbserverForDB(new Handler());
		// notifyForDescendants is false, so only changes reported for exactly this URI call
		// submitDataHJ.
		getContentResolver().registerContentObserver(CommonObserverContentURI.bdUri, false, gDDbserverForDB);
		
		detailStr=getIntent().getStringExtra("detailStr");
		workid=getIntent().getStringExtra("gdID");
		worktype=getIntent().getStringExtra("worktype");
		
		gdManagerDbHelper=new GdManagerDbHelper(this);
		// Opened here and closed in onDestroy; every query and update in this class needs it open.
		gdManagerDbHelper.open();
		mainLayout=createMainLayout();
		setContentView(mainLayout);
		
		// The extra sets both the layout tag and the endpoint together, so they always describe
		// the same order type.
		zyType=getIntent().getStringExtra("zyType");
		if("bd".equals(zyType)){
			isZyGd="bdgc";
			paths="http://%1$s:%2$s/NetMaintain/lanAcceptanceController/dealTask/";
		}else if("jk".equals(zyType)){
			isZyGd="jkgc";
			paths="http://%1$s:%2$s/NetMaintain/clientAcceptanceController/dealTask/";
		}
		
		allbackBtn=initTitle(allbackBtn, allquitBtn, alltitleTv, "工单详情",true);
		allbackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// TypeToken supplies the runtime Type for Gson. A parse error is only logged, which leaves
		// daiweiDetailInfo null.
		Type typelist=new TypeToken<DaiweiDetailJKInfo>(){}.getType();
	    Gson gson=new Gson();
	    try{
	    	daiweiDetailInfo=gson.fromJson(detailStr, typelist);
	    }catch(JsonSyntaxException e1){
	    	e1.printStackTrace();
	    }
	    // With a null daiweiDetailInfo the first call throws; the catch then skips the rest of
	    // this block, so status, workName and gdInfo keep their earlier values.
	    try {
	    	LinkedList<XunjianDetailKeyValue> listDetail=daiweiDetailInfo.getList();
	    	// status and the three planned-time fields are inherited members that the click
	    	// handlers and location callbacks read later.
	    	status=daiweiDetailInfo.getState();
	    	workName=daiweiDetailInfo.getWorkName();
	    	jdProTime=daiweiDetailInfo.getJdProTime();
	    	cfProTime=daiweiDetailInfo.getCfProTime();
	    	cfTime=daiweiDetailInfo.getCfTime();
	    	
	    	 gdInfo=new GdInfo();
	    	 gdInfo.setWorkId(workid);
	    	 gdInfo.setWorkType(worktype);
	    	 gdInfo.setWorkName(workName);
	    	 gdInfo.setUserId(userid);
	    	 gdInfo.setUserName(username);
	    	 gdInfo.setStatus(status);
	    	 gdInfo.setZyType(zyType);
	     	addWindow(listDetail,false,workid, "到达", "开始验收", null, "完成验收", false);
	    } catch (Exception e) {
			e.printStackTrace();
		}
		initConrollerListiner();
		// The local state tells how far this device has got since the server status was issued.
		state=gdManagerDbHelper.inqueryGdState(workid, worktype, userid,zyType);
		// The server status gives the starting step, and a local state that is further along takes
		// its place. Argument order is verify, receive, goto, arrive, begin, complete, back,
		// zhuanpai. Example: status WAIT_DISPATCH with local state WAIT_START_CHECK enables only
		// arrive and back.
		if("待确认所属".equals(status)){
			initFrameClickble(true, false, false, false, false, false, true, false);	
		}else if(WAIT_RECEIVE_ON_DUTY.equals(status)){
			if(WAIT_DISPATCH.equals(state)){
				initFrameClickble(false, false, true, false, false, false, true, false);
			}else if(WAIT_START_CHECK.equals(state)){
				initFrameClickble(false, false, false, true, false, false, true, false);
			}else if(WAIT_SUBMIT_DOC.equals(state)){
				initFrameClickble(false, false, false, false, false, true, true, false);
			} else if(WAIT_CONFIRM_CHECK.equals(state)){
				initFrameClickble(false, false, false, false, false, false, true, false);
			} else{
				// Only an order waiting for the on-duty person with no later local state also
				// enables transfer (zhuanpai) next to receive.
				initFrameClickble(false, true, false, false, false, false, true, true);
			}
		}else if(WAIT_RECEIVE_MAINTAINER.equals(status)){
			if(WAIT_DISPATCH.equals(state)){
				initFrameClickble(false, false, true, false, false, false, true, false);
			}else if(WAIT_START_CHECK.equals(state)){
				initFrameClickble(false, false, false, true, false, false, true, false);
			}else if(WAIT_SUBMIT_DOC.equals(state)){
				initFrameClickble(false, false, false, false, false, true, true, false);
			} else if(WAIT_CONFIRM_CHECK.equals(state)){
				initFrameClickble(false, false, false, false, false, false, true, false);
			} else{
				initFrameClickble(false, true, false, false, false, false, true, false);
			}
		}else if(WAIT_DISPATCH.equals(status)){
			if(WAIT_START_CHECK.equals(state)){
				initFrameClickble(false, false, false, true, false, false, true, false);
			}else if(WAIT_SUBMIT_DOC.equals(state)){
				initFrameClickble(false, false, false, false, false, true, true, false);
			} else if(WAIT_CONFIRM_CHECK.equals(state)){
				initFrameClickble(false, false, false, false, false, false, true, false);
			} else{
				initFrameClickble(false, false, true, false, false, false, true, false);
			}
		}else if(WAIT_START_CHECK.equals(status)){
			if(WAIT_SUBMIT_DOC.equals(state)){
				initFrameClickble(false, false, false, false, false, true, true, false);
			} else if(WAIT_CONFIRM_CHECK.equals(state)){
				initFrameClickble(false, false, false, false, false, false, true, false);
			} else{
				initFrameClickble(false, false, false, true, false, false, true, false);
			}
		}else if(WAIT_SUBMIT_DOC.equals(status)){
			if(WAIT_CONFIRM_CHECK.equals(state)){
				initFrameClickble(false, false, false, false, false, false, true, false);
			} else{
				initFrameClickble(false, false, false, false, false, true, true, false);
			}
		}else{
			initFrameClickble(false, false, false, false, false, false, true, false);
		}
	    
	}
	/**
	 * After a successful verify the screen offers receive and transfer, the same as a new on-duty
	 * order.
	 */
	@Override
	protected void verifySuccess() {
		initFrameClickble(false, true, false, false, false, false, true, true);
	}

	/**
	 * A failed verify leaves only verify and back, so the user can try again.
	 */
	@Override
	protected void verifyFail() {
		initFrameClickble(true, false, false, false, false, false, true, false);	
	}	
	/**
	 * Each button gets the same value for enabled and clickable, so a disabled button can't take
	 * taps.
	 */
	private void initFrameClickble(boolean isVerify,boolean isReceive,boolean isGoto,boolean isArrive,
			boolean isBegin,boolean isComplete,boolean isBack,boolean isZhuanpai) {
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
	 * Each handler turns itself off and turns the next step on before any slow work starts, so a
	 * second tap cannot run the same step twice.
	 */
	private void initConrollerListiner() {	
		receiveBtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// After receiving, only depart is offered.
				initFrameClickble(false, false, true, false, false, false, true, false);	
				Date date=new Date();
				// Holds a copy of the receive time, because date is moved forward by cfTime below.
				jdTime=new Date(date.getTime());
				SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");				
				gdInfo.setRemark_jd("");
				gdInfo.setState(WAIT_DISPATCH);
				gdInfo.setDateS_jd(CommonMethodsUtil.getCurrentTime());
				// The server status is kept alongside the local state, so the row keeps the
				// status the order had when it was received.
				gdInfo.setStatus(status);
				// Any status other than the on-duty label is recorded under the maintainer label.
				if(status.equals(WAIT_RECEIVE_ON_DUTY)){
					gdInfo.setHjName_jd(WAIT_RECEIVE_ON_DUTY);
				}else {
					gdInfo.setHjName_jd(WAIT_RECEIVE_MAINTAINER);
				}
				try {
					// Planned departure = receive time + cfTime minutes, e.g. 10:00 with cfTime
					// "30" gives 10:30. A null or non-numeric cfTime throws NumberFormatException,
					// which leaves date at now.
					date.setMinutes(date.getMinutes()+Integer.parseInt(cfTime));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				gdInfo.setProTime_cf(simpleDateFormat.format(date));
				gdInfo.setActualProTime_jd(CommonMethodsUtil.getCurrentTime());
				gdInfo.setProTime_jd(jdProTime);
				gdManagerDbHelper.updateGonchengJDInfo(gdInfo, true);
			}
		});
		// Transfer passes the order and a time stamp to ZhuanPaiBDActivity and finishes this
		// screen, so back does not return here.
		zhuanpaiBtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Date date=new Date();
				jdTime=date;
				SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");	
				String zpTime=simpleDateFormat.format(date);
				Intent it = new Intent(DaiweiDetailBDActivity.this, ZhuanPaiBDActivity.class);
				it.putExtra("workid", workid);
				it.putExtra("workType", worktype);
				// The work type is sent under both key spellings.
				it.putExtra("worktype", worktype);
				it.putExtra("zyType", zyType);
				it.putExtra("source", "daiwei");
				it.putExtra("detailStr", detailStr);
				it.putExtra("zpTime", zpTime);
				it.putExtra("jdProTime", jdProTime);
				
				startActivity(it);
				finish();
			}
		});
		gotoBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// These flags make the next GPS update finish the depart step in
				// initLongtiLatiGPS. Dialog 3 stays open until that callback dismisses it.
				isFirstGPS=true;
				isGotoGPS=true;
				toggleGPSLBSTask(false, true, false, false, false, true);
				initFrameClickble(false, false, false, true, false, false, true, false);	
				 showDialog(3);
			}
		});
		arriveBtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Arrival is handled by ArriveEngineRoom. Its RESULT_OK with request code 100 is
				// handled in onActivityResult.
				isFirstGPS=false;
				toggleGPSLBSTask(false, false, false, false, false, true);
				Intent it = new Intent(DaiweiDetailBDActivity.this, ArriveEngineRoom.class);
				it.putExtra("source", "daiWeiDetail");
				it.putExtra("detailStr", detailStr);
				it.putExtra("huanJie", "arrive");
				startActivityForResult(it,100);	
			}
		});
		beginBtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Back is also turned off here until the start step's location callback runs.
				isFirstGPS=true;
			 	isBeginGPS=true;
			 	toggleGPSLBSTask(false, false, false, true, false, true);
				initFrameClickble(false, false, false, false, false, true, false, false);	
				showDialog(3);
			}
		});
		completeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The next location update opens the attachment picker instead of writing a
				// record.
				isFirstGPS=true;
				isCompleteGPS=true;
		    	toggleGPSLBSTask(false, false, false, false, true, true);
				completeBtn.setEnabled(false);
				completeBtn.setClickable(false);
				initFrameClickble(false, false, false, false, false, false, true, false);	
				showDialog(3);
			}
		});
			
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key goes through onBackPressed, the same as the title back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {			
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Code 100 is the arrival screen's result; it enables begin and records the arrival. Code 200
	 * is the chosen attachment; it records the complete step and submits the order.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==RESULT_OK){
			if(requestCode==100){
				initFrameClickble(false, false, false, false, true, false, false, false);	
				try {
					saveMyBitmap();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if(requestCode==200){
				Date date=new Date();
				SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String dateS=simpleDateFormat.format(date);
				
				// A RESULT_OK from the file picker is expected to carry the chosen file as data.
				Uri uri=data.getData();
				String attachPath=uri.getPath();
				String isGps=data.getStringExtra("isGps");
				String longti=data.getStringExtra("longti");
				String lati=data.getStringExtra("lati");
				// The isGps extra echoes the flag the location callback put in the picker Intent.
				// It chooses whether the coordinates go into the GPS or the LBS fields.
				if("true".equals(isGps)){
					gdInfo.setIsGps_wc(isGps);
					gdInfo.setLongti_wc(longti);
					gdInfo.setLati_wc(lati);
				}else{
					gdInfo.setIsGps_wc(isGps);
					gdInfo.setLbsLongti_wc(longti);
					gdInfo.setLbsLati_wc(lati);
				}
				// Takes the text after the last slash, e.g. "/sdcard/docs/report.pdf" gives
				// "report.pdf". A path with no slash gives the whole path, since -1 + 1 is 0.
				String attachName=attachPath.substring(attachPath.lastIndexOf("/")+1);
		    	 gdInfo.setWorkId(workid);
				 gdInfo.setHjName_wc("待提交文档");
		    	 gdInfo.setRemark_wc("");
		    	 gdInfo.setDateS_wc(dateS);
		    	 gdInfo.setAttachName_wc(attachName);
		    	 gdInfo.setAttachPath_wc(attachPath);
		    	 // The local state moves to WAIT_CONFIRM_CHECK, which enables only back if the
		    	 // screen is opened again.
		    	 gdInfo.setState(WAIT_CONFIRM_CHECK);
		    	gdManagerDbHelper.updateGonchengWCInfo(gdInfo, false);
		    	// submitData closes the screen whatever the upload result.
		    	submitData(workid);
			}
		}
	}
	/**
	 * Writes no image itself. It copies the location and photo values held in the inherited
	 * declareVar into the arrival (dz) fields and moves the local state to WAIT_START_CHECK.
	 */
	public void saveMyBitmap() throws IOException {
		gdInfo.setRemark_dz("");
		gdInfo.setHjName_dz(WAIT_START_CHECK);
		gdInfo.setDateS_dz(CommonMethodsUtil.getCurrentTime());
		gdInfo.setIsGps_dz(declareVar.getIsGps());
		gdInfo.setLongti_dz(declareVar.getLongtitude());
		gdInfo.setLati_dz(declareVar.getLatitude());
		gdInfo.setLbsLati_dz(declareVar.getLbsLatitude());
		gdInfo.setLbsLongti_dz(declareVar.getLbsLongtitude());
		gdInfo.setState(WAIT_START_CHECK);
		gdInfo.setPhotoTime_dz(declareVar.getPhototime());
		gdInfo.setPhotoPath_dz(declareVar.getPhoto());
		gdManagerDbHelper.updateGonchengDZInfo(gdInfo, false);
	}
	/**
	 * Runs for each GPS update after the base handling. Each step flag is cleared before its
	 * record is written, so a later update doesn't repeat the step.
	 */
	@Override
	protected void initLongtiLatiGPS(Location location) {
		super.initLongtiLatiGPS(location);
		
		if (isGotoGPS) {
			try {
				dismissDialog(3);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			isGotoGPS = false;
			SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			gdInfo.setRemark_cf("");
			gdInfo.setHjName_cf(WAIT_DISPATCH);
			gdInfo.setDateS_cf(CommonMethodsUtil.getCurrentTime());
			gdInfo.setState(WAIT_START_CHECK);
			// Planned departure time: the server's cfProTime if the server already shows
			// WAIT_DISPATCH. Otherwise the value saved at receive time when the receive happened
			// in an earlier session. Otherwise jdTime + cfTime, e.g. 09:15 + "45" = 10:00. jdTime
			// is changed in place.
			if(status.equals(WAIT_DISPATCH)){
				gdInfo.setProTime_cf(cfProTime);
			}else if(jdTime==null){
				gdInfo.setProTime_cf(gdManagerDbHelper.inquerySingleGdInfo(workid, worktype, zyType, userid).getProTime_cf());
			}else{
				try {
					jdTime.setMinutes(jdTime.getMinutes()+Integer.parseInt(cfTime));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				gdInfo.setProTime_cf(simpleDateFormat.format(jdTime));
			}
			gdInfo.setActualProTime_cf(CommonMethodsUtil.getCurrentTime());
			// The GPS path fills the GPS coordinates and clears the LBS ones; initLongtiLatiLBS
			// does the opposite.
			gdInfo.setIsGps_cf("true");
			gdInfo.setLongti_cf(longtitude);
			gdInfo.setLati_cf(latitude);
			gdInfo.setLbsLati_cf("");
			gdInfo.setLbsLongti_cf("");
			gdManagerDbHelper.updateGonchengCFInfo(gdInfo, true);
		}
		if (isBeginGPS) {
			try {
				dismissDialog(3);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			isBeginGPS = false;
			gdInfo.setRemark_ks("");
			gdInfo.setHjName_ks(WAIT_START_CHECK);
			gdInfo.setDateS_ks(CommonMethodsUtil.getCurrentTime());
			gdInfo.setState(WAIT_SUBMIT_DOC);
			gdInfo.setIsGps_ks("true");
			gdInfo.setLongti_ks(longtitude);
			gdInfo.setLati_ks(latitude);
			gdInfo.setLbsLati_ks("");
			gdInfo.setLbsLongti_ks("");
			gdInfo.setPhotoTime_ks(declareVar.getPhototime());
			gdInfo.setPhotoPath_ks(photopath);
			gdManagerDbHelper.updateGonchengKSInfo(gdInfo, true);
		}
		// Only updates the coordinate labels and writes nothing. A latitude equal to
		// Double.MIN_VALUE is shown as a failed lookup.
		if (isStartGPS) {
			if(location.getLatitude()==Double.MIN_VALUE){
				// The text changes are posted to each view's queue, so they run on the UI thread
				// whatever thread delivers the location.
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
			}else{
				// Rounds half-up to two decimals, e.g. 31.23456 becomes 31.23 and 31.235 becomes
				// 31.24.
				double lati1=new BigDecimal(location.getLatitude()).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
				double longti1=new BigDecimal(location.getLongitude()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				final String lati=lati1+"";
				final String longti=longti1+"";
				
				currentLatitudeTVT.post(new Runnable() {		
					@Override
					public void run() {	
						// Double's string form switches to scientific notation, which contains
						// "E", outside a middle range. Such text is shown as a failed lookup.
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

		// Opens FileExplorerActivity at the external storage root for request 200. It passes the
		// current coordinates and isGps "true" so onActivityResult stores them in the GPS fields.
		if (isCompleteGPS) {
			try {
				dismissDialog(3);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			isCompleteGPS = false;
			Intent intent = new Intent();
			intent.putExtra("explorer_title", "请选择附件:");
			intent.putExtra("huanJie", "complete");
			intent.putExtra("isGps", "true");
			intent.putExtra("longti",longtitude);
			intent.putExtra("lati", latitude);
			intent.setDataAndType(Uri.fromFile(new File("" + Environment.getExternalStorageDirectory())),"*/*");
			
			intent.setClass(DaiweiDetailBDActivity.this, FileExplorerActivity.class);
			startActivityForResult(intent, 200);
		}
	}
	
	/**
	 * LBS version of the GPS callback. It checks isGoto, isBegin, isStart and isComplete, and puts
	 * coordinates in the LBS fields.
	 */
	@Override
	protected void initLongtiLatiLBS(BDLocation location) {
		super.initLongtiLatiLBS(location);
		if (isGoto) {
			try {
				dismissDialog(3);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			isGoto = false;
		
			
			SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			gdInfo.setRemark_cf("");
			gdInfo.setHjName_cf(WAIT_DISPATCH);
			gdInfo.setDateS_cf(CommonMethodsUtil.getCurrentTime());
			gdInfo.setState(WAIT_START_CHECK);
			// Same three-way choice of planned departure time as in the GPS callback.
			if(status.equals(WAIT_DISPATCH)){
				gdInfo.setProTime_cf(cfProTime);
			}else if(jdTime==null){
				gdInfo.setProTime_cf(gdManagerDbHelper.inquerySingleGdInfo(workid, worktype, zyType, userid).getProTime_cf());
			}else{
				try {
					jdTime.setMinutes(jdTime.getMinutes()+Integer.parseInt(cfTime));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				gdInfo.setProTime_cf(simpleDateFormat.format(jdTime));
			}
			gdInfo.setActualProTime_cf(CommonMethodsUtil.getCurrentTime());
			// Marks the depart step as located by LBS; only the LBS coordinates are filled.
			gdInfo.setIsGps_cf("false");
			gdInfo.setLongti_cf("");
			gdInfo.setLati_cf("");
			gdInfo.setLbsLati_cf(latitude);
			gdInfo.setLbsLongti_cf(longtitude);
			gdManagerDbHelper.updateGonchengCFInfo(gdInfo, true);
		}
		if (isBegin) {
			try {
				dismissDialog(3);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			isBegin = false;
			gdInfo.setRemark_ks("");
			gdInfo.setHjName_ks(WAIT_START_CHECK);
			gdInfo.setDateS_ks(CommonMethodsUtil.getCurrentTime());
			gdInfo.setState(WAIT_SUBMIT_DOC);
			// The start step is marked as located by LBS too, with empty GPS coordinates.
			gdInfo.setIsGps_ks("false");
			gdInfo.setLongti_ks("");
			gdInfo.setLati_ks("");
			gdInfo.setLbsLati_ks(latitude);
			gdInfo.setLbsLongti_ks(longtitude);
			gdInfo.setPhotoTime_ks(declareVar.getPhototime());
			gdInfo.setPhotoPath_ks(photopath);
			gdManagerDbHelper.updateGonchengKSInfo(gdInfo, true);
		}
		if (isStart) {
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
			}else{
				// Same half-up rounding to two decimals as the GPS display path.
				double lati1=new BigDecimal(location.getLatitude()).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
				double longti1=new BigDecimal(location.getLongitude()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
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
			}
		}

		if (isComplete) {
			try {
				dismissDialog(3);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			isComplete = false;
			Intent intent = new Intent();
			intent.putExtra("explorer_title", "请选择附件:");
			intent.putExtra("huanJie", "complete");
			
			// "false" makes onActivityResult store the coordinates in the LBS fields.
			intent.putExtra("isGps", "false");
			intent.putExtra("longti",longtitude);
			intent.putExtra("lati", latitude);
			
			intent.setDataAndType(Uri.fromFile(new File("" + Environment.getExternalStorageDirectory())),"*/*");
			
			intent.setClass(DaiweiDetailBDActivity.this, FileExplorerActivity.class);
			startActivityForResult(intent, 200);
		}
	}

	/**
	 * Because its Handler was created on the main thread in onCreate, each change notification
	 * runs submitDataHJ there.
	 */
	private class GDDbserverForDB extends ContentObserver {

		public GDDbserverForDB(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			// Sends an update for each notification; rapid changes give one upload each.
			submitDataHJ(workid);
		}
	}
	@Override
	protected void onDestroy() {
		if(gDDbserverForDB!=null){
			this.getContentResolver().unregisterContentObserver(gDDbserverForDB);
		}
		gdManagerDbHelper.close();
		super.onDestroy();
	}
	/**
	 * Full submission. It reads the saved record, picks which steps to send by status, uploads
	 * them with the attachment and arrival photo paths, and finishes the screen on every outcome.
	 */
	@Override
	public void submitData(String workid) {
		String photo="photo";
		String file="file";
		GdInfo gdInfoSubmit=gdManagerDbHelper.inquerySingleGdInfo(workid, worktype, zyType, userid);
		String gdStatus=gdManagerDbHelper.inqueryGdStatus(workid, worktype, userid, zyType);
		// A non-empty status stored in the database replaces the in-memory status before the
		// branch is chosen.
		if(gdStatus!=null&&!"".equals(gdStatus)){
			status=gdStatus;
		}
		// WAIT_DISPATCH sends depart, start and complete; WAIT_SUBMIT_DOC sends only complete; any
		// other status sends all four steps, receive included.
		if(status.equals(WAIT_DISPATCH)){
			// The start step's object also carries the arrival fields and photo time, so arrival
			// needs no object of its own.
			submitStr="{workId:'"+workid+"',isZf:'false',userId:'"+userid+"',userName:'"+username+"',processInfo:[{remark:'"+gdInfoSubmit.getRemark_cf()+"',dateS:'"+gdInfoSubmit.getDateS_cf()+"',hjName:'"+gdInfoSubmit.getHjName_cf()+"',longti:'"+gdInfoSubmit.getLongti_cf()+"',lati:'"+gdInfoSubmit.getLati_cf()+"',isGps:'"+gdInfoSubmit.getIsGps_cf()+"',lbsLongti:'"+gdInfoSubmit.getLbsLongti_cf()+"',lbsLati:'"+gdInfoSubmit.getLbsLati_cf()+"',actualProTime:'"+gdInfoSubmit.getActualProTime_cf()+"',proTime:'"+gdInfoSubmit.getProTime_cf()+"'},{remark:'"+gdInfoSubmit.getRemark_ks()+"',dateS:'"+gdInfoSubmit.getDateS_ks()+"',hjName:'"+gdInfoSubmit.getHjName_ks()+"',longti:'"+gdInfoSubmit.getLongti_ks()+"',lati:'"+gdInfoSubmit.getLati_ks()+"',isGps:'"+gdInfoSubmit.getIsGps_ks()+"',lbsLongti:'"+gdInfoSubmit.getLbsLongti_ks()+"',lbsLati:'"+gdInfoSubmit.getLbsLati_ks()+"',photoTime:'"+gdInfoSubmit.getPhotoTime_dz()+"',arriveTime:'"+gdInfoSubmit.getDateS_dz()+"',arriveLongti:'"+gdInfoSubmit.getLongti_dz()+"',arriveLati:'"+gdInfoSubmit.getLati_dz()+"',arriveLbsLongti:'"+gdInfoSubmit.getLbsLongti_dz()+"',arriveLbsLati:'"+gdInfoSubmit.getLbsLati_dz()+"',isArriveGps:'"+gdInfoSubmit.getIsGps_dz()+"'},{remark:'"+gdInfoSubmit.getRemark_wc()+"',dateS:'"+gdInfoSubmit.getDateS_wc()+"',hjName:'"+gdInfoSubmit.getHjName_wc()+"',attachName:'"+CommonMethodsUtil.quoteSafe(gdInfoSubmit.getAttachName_wc())+"',longti:'"+gdInfoSubmit.getLongti_wc()+"',lati:'"+gdInfoSubmit.getLati_wc()+"',isGps:'"+gdInfoSubmit.getIsGps_wc()+"',lbsLongti:'"+gdInfoSubmit.getLbsLongti_wc()+"',lbsLati:'"+gdInfoSubmit.getLbsLati_wc()+"'}]}";
		} else if(WAIT_SUBMIT_DOC.equals(status)){
			submitStr="{workId:'"+workid+"',isZf:'false',userId:'"+userid+"',userName:'"+username+"',processInfo:[{remark:'"+gdInfoSubmit.getRemark_wc()+"',dateS:'"+gdInfoSubmit.getDateS_wc()+"',hjName:'"+gdInfoSubmit.getHjName_wc()+"',attachName:'"+CommonMethodsUtil.quoteSafe(gdInfoSubmit.getAttachName_wc())+"',longti:'"+gdInfoSubmit.getLongti_wc()+"',lati:'"+gdInfoSubmit.getLati_wc()+"',isGps:'"+gdInfoSubmit.getIsGps_wc()+"',lbsLongti:'"+gdInfoSubmit.getLbsLongti_wc()+"',lbsLati:'"+gdInfoSubmit.getLbsLati_wc()+"'}]}";
		} else{
			submitStr="{workId:'"+workid+"',isZf:'false',userId:'"+userid+"',userName:'"+username+"',processInfo:[{remark:'"+gdInfoSubmit.getRemark_jd()+"',dateS:'"+gdInfoSubmit.getDateS_jd()+"',hjName:'"+gdInfoSubmit.getHjName_jd()+"',actualProTime:'"+gdInfoSubmit.getActualProTime_jd()+"',proTime:'"+gdInfoSubmit.getProTime_jd()+"'},{remark:'"+gdInfoSubmit.getRemark_cf()+"',dateS:'"+gdInfoSubmit.getDateS_cf()+"',hjName:'"+gdInfoSubmit.getHjName_cf()+"',longti:'"+gdInfoSubmit.getLongti_cf()+"',lati:'"+gdInfoSubmit.getLati_cf()+"',isGps:'"+gdInfoSubmit.getIsGps_cf()+"',lbsLongti:'"+gdInfoSubmit.getLbsLongti_cf()+"',lbsLati:'"+gdInfoSubmit.getLbsLati_cf()+"',actualProTime:'"+gdInfoSubmit.getActualProTime_cf()+"',proTime:'"+gdInfoSubmit.getProTime_cf()+"'},{remark:'"+gdInfoSubmit.getRemark_ks()+"',dateS:'"+gdInfoSubmit.getDateS_ks()+"',hjName:'"+gdInfoSubmit.getHjName_ks()+"',longti:'"+gdInfoSubmit.getLongti_ks()+"',lati:'"+gdInfoSubmit.getLati_ks()+"',isGps:'"+gdInfoSubmit.getIsGps_ks()+"',lbsLongti:'"+gdInfoSubmit.getLbsLongti_ks()+"',lbsLati:'"+gdInfoSubmit.getLbsLati_ks()+"',photoTime:'"+gdInfoSubmit.getPhotoTime_dz()+"',arriveTime:'"+gdInfoSubmit.getDateS_dz()+"',arriveLongti:'"+gdInfoSubmit.getLongti_dz()+"',arriveLati:'"+gdInfoSubmit.getLati_dz()+"',arriveLbsLongti:'"+gdInfoSubmit.getLbsLongti_dz()+"',arriveLbsLati:'"+gdInfoSubmit.getLbsLati_dz()+"',isArriveGps:'"+gdInfoSubmit.getIsGps_dz()+"'},{remark:'"+gdInfoSubmit.getRemark_wc()+"',dateS:'"+gdInfoSubmit.getDateS_wc()+"',hjName:'"+gdInfoSubmit.getHjName_wc()+"',attachName:'"+CommonMethodsUtil.quoteSafe(gdInfoSubmit.getAttachName_wc())+"',longti:'"+gdInfoSubmit.getLongti_wc()+"',lati:'"+gdInfoSubmit.getLati_wc()+"',isGps:'"+gdInfoSubmit.getIsGps_wc()+"',lbsLongti:'"+gdInfoSubmit.getLbsLongti_wc()+"',lbsLati:'"+gdInfoSubmit.getLbsLati_wc()+"'}]}";
		}
		// The attachment chosen for the complete step and the arrival photo are uploaded together
		// with the text.
		final String file1=gdInfoSubmit.getAttachPath_wc();
		final String photoStr=gdInfoSubmit.getPhotoPath_dz();
	    // Dialog 4 stays up during the upload and is dismissed in onPostExecute.
	    showDialog(4);
	    new AsyncTask<Void, Void, HttpResponse>(){
			@Override
			protected HttpResponse doInBackground(Void... params) {
				String[] sp=ConfigUtils.getInstances().getServerPath(DaiweiDetailBDActivity.this).split(":");
				paths=String.format(paths, sp[0],sp[1]);
				HttpResponse response=NewNetUtil.postHjStr(DaiweiDetailBDActivity.this, paths, submitStr,photoStr, null, file1, file, photo, null);
				return response;
			}
			@Override
			protected void onPostExecute(HttpResponse result) {
				try {
					dismissDialog(4);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// Only HTTP 200 counts as reached. The body must then equal "success", ignoring
				// case, before the record is marked as submitted.
				if(result!=null&&result.getStatusLine().getStatusCode()==200){
					String str="";
					try {
						str=EntityUtils.toString(result.getEntity());
						
					} catch (IOException e) {
						pd1Handler.sendEmptyMessage(0);	
						finish();
						e.printStackTrace();
					}
					if("success".equalsIgnoreCase(str)){
						// Marks the local record as submitted before closing.
						gdManagerDbHelper.updateGdInfoIsSubmitSuccess(workid, worktype, zyType,userid);
						Toast.makeText(DaiweiDetailBDActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
						finish();
					}else{
						Toast.makeText(DaiweiDetailBDActivity.this, "服务器异常，请与管理员联系!", Toast.LENGTH_LONG).show();
						finish();
					}
				}else{
					Toast.makeText(DaiweiDetailBDActivity.this, "网络或服务器异常！", Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		}.execute();
	
	}
	/**
	 * Partial submission run by the observer. It sends only the steps recorded so far and leaves
	 * the screen open.
	 */
	@Override
	public void submitDataHJ(String workid) {
		String photo="photo";
		String file="file";
	    GdInfo gdInfoSubmit=gdManagerDbHelper.inquerySingleGdInfo(workid, worktype, zyType, userid);
	    StringBuilder sbSubmitStr=new StringBuilder();
			sbSubmitStr.append("{workId:'"+workid+"',isZf:'false',userId:'"+userid+"',userName:'"+username+"',processInfo:[");
	   		// A step is included only if its hjName is set: not null, not the text "null", not
	   		// empty. Example: with receive and depart saved, the list holds those two objects.
	   		if(gdInfoSubmit.getHjName_jd()!=null&&!"null".equalsIgnoreCase(gdInfoSubmit.getHjName_jd())&&!"".equalsIgnoreCase(gdInfoSubmit.getHjName_jd())){
	   			sbSubmitStr.append("{remark:'"+gdInfoSubmit.getRemark_jd()+"',dateS:'"+gdInfoSubmit.getDateS_jd()+"',hjName:'"+gdInfoSubmit.getHjName_jd()+"',actualProTime:'"+gdInfoSubmit.getActualProTime_jd()+"',proTime:'"+gdInfoSubmit.getProTime_jd()+"'},");
	   		}
	   		if(gdInfoSubmit.getHjName_cf()!=null&&!"null".equalsIgnoreCase(gdInfoSubmit.getHjName_cf())&&!"".equalsIgnoreCase(gdInfoSubmit.getHjName_cf())){
	   			sbSubmitStr.append("{remark:'"+gdInfoSubmit.getRemark_cf()+"',dateS:'"+gdInfoSubmit.getDateS_cf()+"',hjName:'"+gdInfoSubmit.getHjName_cf()+"',longti:'"+gdInfoSubmit.getLongti_cf()+"',lati:'"+gdInfoSubmit.getLati_cf()+"',isGps:'"+gdInfoSubmit.getIsGps_cf()+"',lbsLongti:'"+gdInfoSubmit.getLbsLongti_cf()+"',lbsLati:'"+gdInfoSubmit.getLbsLati_cf()+"',actualProTime:'"+gdInfoSubmit.getActualProTime_cf()+"',proTime:'"+gdInfoSubmit.getProTime_cf()+"'},");
	   		}
	   		if(gdInfoSubmit.getHjName_ks()!=null&&!"null".equalsIgnoreCase(gdInfoSubmit.getHjName_ks())&&!"".equalsIgnoreCase(gdInfoSubmit.getHjName_ks())){
	   			// The start step here also sends isPc and realPc, which submitData leaves out.
	   			sbSubmitStr.append("{remark:'"+gdInfoSubmit.getRemark_ks()+"',dateS:'"+gdInfoSubmit.getDateS_ks()+"',hjName:'"+gdInfoSubmit.getHjName_ks()+"',longti:'"+gdInfoSubmit.getLongti_ks()+"',lati:'"+gdInfoSubmit.getLati_ks()+"',isPc:'"+gdInfoSubmit.getIsPc_ks()+"',realPc:'"+gdInfoSubmit.getRealPc_ks()+"',isGps:'"+gdInfoSubmit.getIsGps_ks()+"',lbsLongti:'"+gdInfoSubmit.getLbsLongti_ks()+"',lbsLati:'"+gdInfoSubmit.getLbsLati_ks()+"',photoTime:'"+gdInfoSubmit.getPhotoTime_dz()+"',arriveTime:'"+gdInfoSubmit.getDateS_dz()+"',arriveLongti:'"+gdInfoSubmit.getLongti_dz()+"',arriveLati:'"+gdInfoSubmit.getLati_dz()+"',arriveLbsLongti:'"+gdInfoSubmit.getLbsLongti_dz()+"',arriveLbsLati:'"+gdInfoSubmit.getLbsLati_dz()+"',isArriveGps:'"+gdInfoSubmit.getIsGps_dz()+"'},");
	   		}
	   		if(gdInfoSubmit.getHjName_wc()!=null&&!"null".equalsIgnoreCase(gdInfoSubmit.getHjName_wc())&&!"".equalsIgnoreCase(gdInfoSubmit.getHjName_wc())){
	   			// The complete step has no trailing comma, and sends only remark, time, name and
	   			// attachment name.
	   			sbSubmitStr.append("{remark:'"+gdInfoSubmit.getRemark_wc()+"',dateS:'"+gdInfoSubmit.getDateS_wc()+"',hjName:'"+gdInfoSubmit.getHjName_wc()+"',attachName:'"+CommonMethodsUtil.quoteSafe(gdInfoSubmit.getAttachName_wc())+"'}");
	   		}
	   		// drop the trailing comma left by the last appended step
	   		int index = sbSubmitStr.lastIndexOf(",");
	   		if(index !=-1 && index==sbSubmitStr.length()-1){
	   			sbSubmitStr.delete(index, index+1);
	   		}
	   		// With no steps saved the payload ends with "processInfo:[]".
	   		sbSubmitStr.append("]}");
	   submitStr=sbSubmitStr.toString();
	   final String file1=gdInfoSubmit.getAttachPath_wc();
	   final String photoStr=gdInfoSubmit.getPhotoPath_dz();
	   showDialog(4);
	   new AsyncTask<Void, Void, HttpResponse>(){
			@Override
			protected HttpResponse doInBackground(Void... params) {
				String[] sp=ConfigUtils.getInstances().getServerPath(DaiweiDetailBDActivity.this).split(":");
				paths=String.format(paths, sp[0],sp[1]);
				HttpResponse response=NewNetUtil.postHjStr(DaiweiDetailBDActivity.this, paths, submitStr,photoStr, null, file1, file, photo, null);
				return response;
			}
			@Override
			protected void onPostExecute(HttpResponse result) {
				try {
					dismissDialog(4);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				if(result!=null&&result.getStatusLine().getStatusCode()==200){
					String str="";
					try {
						str=EntityUtils.toString(result.getEntity());
					} catch (IOException e) {
						pd1Handler.sendEmptyMessage(0);	
						e.printStackTrace();
						// A body that cannot be read shows no toast; only the pd1Handler message
						// is sent.
						return;
					}
					// Success or failure only shows a toast here; unlike submitData, the submitted
					// flag is not set.
					if("success".equalsIgnoreCase(str)){
						Toast.makeText(DaiweiDetailBDActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
					}else{
						Toast.makeText(DaiweiDetailBDActivity.this, "提交失败!", Toast.LENGTH_LONG).show();
					}
				}else{
					Toast.makeText(DaiweiDetailBDActivity.this, "网络或服务器异常！", Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	
	}
}
