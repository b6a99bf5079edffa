/*
 * Drives one inspection work order through its stages on a detail screen: accept, set off, arrive,
 * begin inspection and complete. Each stage enables the next button and writes its time, location
 * and photo data into the local DBHelper record for the order. onCreate parses the order JSON from
 * the intent, builds the window, and picks the enabled buttons by crossing the server status with
 * the stage stored locally. Set-off and begin wait for a location fix in initLongtiLatiGPS or
 * initLongtiLatiLBS, while arrive and complete go through ArriveEngineRoom and return in
 * onActivityResult. Completing uploads the full record through submitData, and a ContentObserver
 * on zfUri uploads the stages stored so far through submitDataHJ.
 */
package com.caldanor.bss;

import android.content.Intent;
import android.database.ContentObserver;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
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
import com.caldanor.bss.common.DBHelper;
import com.caldanor.bss.common.XunJianListDetailInfo;
import com.caldanor.bss.common.XunjianDetailKeyValue;
import com.caldanor.bss.controlList.GonchengWorkInfoZF;
import com.caldanor.bss.networkUtil.NewNetUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.LinkedList;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class XunjianDetailZFActivity extends DaiweiBaseWindow{
	
	/**
	 * Passed to XunjianProcessActivity as the sptype extra when the inspection form is opened
	 * after the begin stage.
	 */
	private  static final String sptype = "zf";
	/**
	 * Stage names shared by the server status, the locally stored stage and the hjName written for
	 * each stage; the two receive constants are both accept stages, one for the station lead and
	 * one for maintenance staff.
	 */
	private static final String STATUS_RECEIVE_HEAD = "待接单(维护站负责人)";
	private static final String STATUS_RECEIVE_STAFF = "待接单(维护人员)";
	private static final String STATUS_DISPATCH = "待出发";
	private static final String STATUS_ARRIVE_START_INSPECT = "待到达开始巡检";
	private static final String STATUS_COMPLETE_INSPECT = "待完成巡检";
	private static final String STATUS_AWAIT_VERIFY = "待审核校验";
	/**
	 * Raw order JSON from the intent; parsed in onCreate and forwarded unchanged to
	 * ArriveEngineRoom and ZhuanPaiZFActivity.
	 */
	private String detailStr;
	private String workid;
	private String worktype;
	private String workname;
	/**
	 * Base coordinates kept as text and parsed with Double.parseDouble each time an offset
	 * distance is computed, so a missing or non-numeric value leaves that distance null.
	 */
	private String baseLongti;
	private String baseLati;
	/**
	 * True when the saved form file for this order already exists; sent to XunjianProcessActivity
	 * as "exists" and used to pick the flag passed to updateGongchenKSInfoZF.
	 */
	private boolean isExists = false;
	/**
	 * Set only when the server status is STATUS_COMPLETE_INSPECT; together with isExists it
	 * decides the updateGongchenKSInfoZF flag.
	 */
	private boolean isOk = false;
	/**
	 * Stage stored locally by DBHelper, read once in onCreate; it can be ahead of the server
	 * status when the phone has progressed further than the server knows.
	 */
	private String state;
	private GonchengWorkInfoZF gonchengWorkInfo;
	private XunJianListDetailInfo xunJianListDetailInfo;
	private DBHelper dbhelper;
	private String photopath;
	private String phototime;
	private Button allbackBtn;
	private Button allquitBtn;
	private TextView alltitleTv;
	private StringBuilder sbSubmitStr = new StringBuilder();
	/**
	 * Payload built by submitData or submitDataHJ and read inside the AsyncTask's background
	 * thread, so it must be assigned before execute() runs.
	 */
	private String submitData;
	/**
	 * Observer registered on zfUri in onCreate and removed in onDestroy; each change it receives
	 * triggers a partial upload.
	 */
	private GDDbserverForDB gDDbserverForDB;
	private String isGps;
	/**
	 * Lets background threads drive dialogs 1 and 2 and the network toast on the main thread; the
	 * codes are decoded in initData.
	 */
	private Handler pdhandler;
	
	@Override
	protected void onDestroy() {
		// Unregistering stops the resolver from calling submitDataHJ on an activity that is being
		// destroyed.
		if (gDDbserverForDB != null) {
			getContentResolver().unregisterContentObserver(gDDbserverForDB);
		}
		super.onDestroy();
	}
	
	@Override
	protected void verifySuccess() {
		// Argument order follows initFrameClickble; after a successful verification only accept
		// and transfer are enabled.
		initFrameClickble(false, true, false, false, false, false, true,true);
	}

	@Override
	protected void verifyFail() {
		// A failed verification leaves only the verify button enabled so it can be retried.
		initFrameClickble(true, false, false, false, false, false, true,false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		isZyGd = "zfxj";
		
		// 注册网络数据库监听
		gDDbserverForDB = new GDDbserverForDB(new Handler());
		// notifyForDescendants is false, so only changes reported for zfUri itself reach onChange,
		// which is delivered on the main thread through the Handler given to the observer.
		getContentResolver().registerContentObserver(CommonObserverContentURI.zfUri, false, gDDbserverForDB);
		
		// initData must run first: it creates dbhelper, gonchengWorkInfo and pdhandler, which the
		// listeners and the state lookup below depend on.
		initData();
		mainLayout = createMainLayout();
		setContentView(mainLayout);
		
		allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv, "工单详情", true);
		allbackBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(XunjianDetailZFActivity.this, GdManagerListActivity.class);
				startActivity(it);
				finish();
			}
		});
		
		Type typelist = new TypeToken<XunJianListDetailInfo>() {
		}.getType();
		Gson gson = new Gson();
		try {
			// Gson returns null for a null detailStr, and the catch below nulls the result for
			// malformed JSON; in both cases getList throws NullPointerException, which the next
			// catch swallows, so addWindow is skipped and status keeps its previous value.
			xunJianListDetailInfo = gson.fromJson(detailStr, typelist);
		} catch (JsonSyntaxException e1) {
			xunJianListDetailInfo = null;
			e1.printStackTrace();
		}
		
		try {  
			LinkedList<XunjianDetailKeyValue> listDetail = xunJianListDetailInfo.getList();
			// The server-side status of the order, used below as the first key of the button
			// decision table.
			status = xunJianListDetailInfo.getState();
	         addWindow(listDetail, false, workid, "到达机房", "开始巡检", null, "完成巡检", false);
	     } catch (Exception e) {  
	         e.printStackTrace();
	     }
		initConrollerListiner();
		
		// Example: worktype "A" and workid "123" give gongdanattach/templetezfA123.xml on external
		// storage; the same name is stored as the completion attachment.
		File f = new File(Environment.getExternalStorageDirectory() + "/gongdanattach/" +"templetezf" + worktype + workid + ".xml");
		
		if (f.exists()) {
			isExists = true;
			// An existing form file means the inspection can be resumed, so the begin button label
			// changes accordingly.
			beginBtn.setText("继续巡检");
		} else {
			isExists = false;
			beginBtn.setText("开始巡检");
		}
		// Must run after initData because dbhelper is created there.
		state = dbhelper.inqueryGongchengStateZF(workid, worktype);
		//重新校验
		if ("待确认所属".equals(status)) {
			initFrameClickble(true, false, false, false, false, false,true,false);
		}
		//待接单
		else if(STATUS_RECEIVE_HEAD.equals(status)){
			if (STATUS_DISPATCH.equals(state)) {
				initFrameClickble(false, false, true, false, false, false,true,false);
			} else if (STATUS_ARRIVE_START_INSPECT.equals(state)) {
				initFrameClickble(false, false, false, true, false, false,true,false);
			} else if (STATUS_COMPLETE_INSPECT.equals(state)) {
				initFrameClickble(false, false, false, false, true ,true,true,false);
			} else if (STATUS_AWAIT_VERIFY.equals(state)) {
				initFrameClickble(false, false, false, false, false ,false,true,false);
			} else {
				// No local progress yet under the lead's accept status: accept and transfer are
				// both enabled.
				initFrameClickble(false, true, false, false, false, false,true,true);
			}
		} 
		//待接单
		else if (STATUS_RECEIVE_STAFF.equals(status)) {
			if (STATUS_DISPATCH.equals(state)) {
				initFrameClickble(false, false, true, false, false, false,true,false);
			} else if (STATUS_ARRIVE_START_INSPECT.equals(state)) {
				initFrameClickble(false, false, false, true, false, false,true,false);
			} else if (STATUS_COMPLETE_INSPECT.equals(state)) {
				initFrameClickble(false, false, false, false, true, true ,true,false);
			} else if (STATUS_AWAIT_VERIFY.equals(state)) {
				initFrameClickble(false, false, false, false, false, false,true,false);
			}else{
				// Under the staff accept status only accept is enabled; transfer stays off.
				initFrameClickble(false, true, false, false, false ,false,true,false);
			}
		}
		//待出发
		else if(STATUS_DISPATCH.equals(status)){
			if (STATUS_ARRIVE_START_INSPECT.equals(state)) {
				initFrameClickble(false, false, false, true, false, false,true,false);
			} else if (STATUS_COMPLETE_INSPECT.equals(state)) {
				initFrameClickble(false, false, false, false, true ,true,true,false);
			} else if (STATUS_AWAIT_VERIFY.equals(state)) {
				initFrameClickble(false, false, false, false, false ,false,true,false);
			} else {
				initFrameClickble(false, false, true, false, false, false,true,false);
			}
		} 
		//待到达开始巡检
		else if(STATUS_ARRIVE_START_INSPECT.equals(status)){
			if (STATUS_COMPLETE_INSPECT.equals(state)) {
				initFrameClickble(false, false, false, false, true , true ,true,false);
			} else if (STATUS_AWAIT_VERIFY.equals(state)) {
				// Here the local STATUS_AWAIT_VERIFY state still enables both begin and complete,
				// unlike the other branches where it disables every stage button.
				initFrameClickble(false, false, false, false, true ,true,true,false);
			} else {
				initFrameClickble(false, false, false, true, false, false,true,false);
			}
		}
		//待完成巡检
		else if(STATUS_COMPLETE_INSPECT.equals(status)){
			// Marks the order as already inspecting on the server; with isExists false,
			// updateGongchenKSInfoZF then gets false instead of true.
			isOk = true;
			if (new File(Environment.getExternalStorageDirectory() + "/gongdanattach/" + "templetezf" + worktype + workid + ".xml").exists()) {
				beginBtn.setText("继续巡检");
				// With a saved form, begin (resume) and complete are both enabled; without it only
				// begin is.
				initFrameClickble(false, false, false, false, true, true,true,false);
			} else {
				initFrameClickble(false, false, false, false, true , false,true,false);
			}
		}
		else {
			// Any other status, such as one left unset after a parse failure, disables every stage
			// button.
			initFrameClickble(false, false, false, false, false , false,true,false);
		}
		// submitData later copies this value back into status to choose the payload shape.
		declareVar.setStrState(status);
	}
	
	/**
	 * Reads the intent extras and seeds gonchengWorkInfo with the ids and the user from the base
	 * window; the same object is reused and overwritten by every stage handler.
	 */
	public void initData() {
		
		detailStr = getIntent().getStringExtra("detailStr");
		workid = getIntent().getStringExtra("workid");
		worktype = getIntent().getStringExtra("worktype");
		baseLongti = getIntent().getStringExtra("baseLontitude");
		baseLati = getIntent().getStringExtra("baseLatitude");
		workname = getIntent().getStringExtra("workname");
		gonchengWorkInfo = new GonchengWorkInfoZF();
		gonchengWorkInfo.setWorkId(workid);
		gonchengWorkInfo.setWorktype(worktype);
		gonchengWorkInfo.setUserId(userid);
		gonchengWorkInfo.setUserName(username);
		dbhelper = new DBHelper(this);
		
		// Created on the main thread, so messages posted from worker threads run here: 0/-1 show
		// and dismiss dialog 1, 2/-2 show and dismiss dialog 2, and 3 shows the network toast.
		pdhandler = new Handler() {
        	
        	@Override
        	public void handleMessage(Message msg) {
        		super.handleMessage(msg);
        		if (msg.what == 0) {
        			showDialog(1);
        		} else if (msg.what == -1) {
        			dismissDialog(1);
        		} else if (msg.what == 2) {
      				showDialog(2);
      			} else if (msg.what == -2) {
      				dismissDialog(2);
      			} else if (msg.what == 3) {
					Toast.makeText(XunjianDetailZFActivity.this, "请检查当前网络状态", Toast.LENGTH_LONG).show();
				}
        	}
        };
	}
	
	/**
	 * Sets both enabled and clickable, in parameter order, on the verify, receive, goto, arrive,
	 * begin, complete and zhuanpai buttons.
	 */
	private void initFrameClickble(boolean isVerify, boolean isReceive,boolean isGoto, boolean isArrive, boolean isBegin, boolean isComplete,boolean isBack,boolean isZhuanpai) {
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
			
			@Override
			public void onClick(View v) {
				// Accepting records the jd stage immediately without waiting for a location fix
				// and moves the screen to set-off.
				isFirstGPS = true;
				toggleGPSLBSTask(false,false,false,false,false);
				initFrameClickble(false, false, true, false, false, false,true,false);
				gonchengWorkInfo.setIsZf("false");
				gonchengWorkInfo.setRemark_jd("");
				gonchengWorkInfo.setWorkName(workname);
				gonchengWorkInfo.setState(status);
				
				java.util.Date date = new java.util.Date();
				// SimpleDateFormat uses the default time zone, so every stored stage time is local
				// 24-hour text of the form yyyy-MM-dd HH:mm:ss.
				java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String dateS = format.format(date);
				gonchengWorkInfo.setDateS_jd(dateS);
				
				// The accept stage is named after whichever receive status the order had; any
				// other status falls back to the staff name.
				if (STATUS_RECEIVE_HEAD.equals(status)) {
					gonchengWorkInfo.setHjName_jd(STATUS_RECEIVE_HEAD);
				} else {
					gonchengWorkInfo.setHjName_jd(STATUS_RECEIVE_STAFF);
				}
				gonchengWorkInfo.setStatus(STATUS_DISPATCH);
				// Local write only; the jd stage reaches the server later through submitData or
				// submitDataHJ.
				dbhelper.insertGongchenJDInfoZF(gonchengWorkInfo, true);
			}
		});
		//转派
		zhuanpaiBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the ids, base coordinates and raw detail JSON travel to the transfer
				// screen; nothing is written locally here.
				Intent it = new Intent(XunjianDetailZFActivity.this, ZhuanPaiZFActivity.class);
				it.putExtra("workid", workid);
				it.putExtra("workType", worktype);
				it.putExtra("baseLontitude", baseLongti);
				it.putExtra("baseLatitude", baseLati);
				it.putExtra("detailStr", detailStr);
				startActivity(it);
			}
		});
		
		gotoBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only arms the flags; the set-off stage is written when the next location fix
				// reaches initLongtiLatiGPS or initLongtiLatiLBS, which also dismisses dialog 3
				// shown here.
				isFirstGPS = true;
				isGotoGPS = true;
				toggleGPSLBSTask(false, true, false, false, false);
				initFrameClickble(false, false, false, true, false, false,true,false);
				showDialog(3);
				
			}
		});


		
		arriveBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				isFirstGPS = false;
				toggleGPSLBSTask(false,false,false,false,false);
				Intent it = new Intent(XunjianDetailZFActivity.this, ArriveEngineRoom.class);
				it.putExtra("detailStr", detailStr);
				it.putExtra("source", "xunjianDetail");
				it.putExtra("huanJie", "arrive");
				// Clearing the shared photo fields first means the values read in saveMyBitmap
				// come from this ArriveEngineRoom launch or stay null.
				declareVar.setPhoto(null);
				declareVar.setPhototime(null);
				// Request code 100 is the arrive result handled in onActivityResult.
				startActivityForResult(it, 100);
			}
		});
		
		beginBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Like set-off, the begin stage is written and the template downloaded only when a
				// location fix arrives with isBeginGPS or isBegin set.
				isFirstGPS = true;
				isBeginGPS = true;
				toggleGPSLBSTask(false, false, false, true, false);
				beginBtn.setText("继续巡检");
				initFrameClickble(false, false, false, false, true, true,true,false);
				showDialog(3);
			}
		});
		
		completeBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				isFirstGPS = true;
				toggleGPSLBSTask(false, false, false, false, false);
				Intent it = new Intent(XunjianDetailZFActivity.this, ArriveEngineRoom.class);
				it.putExtra("huanJie", "complete");
				it.putExtra("detailStr", detailStr);
				it.putExtra("source", "xunjianDetail");
				// Clears the second photo slot for the same reason as the arrive flow; request
				// code 200 marks the completion result.
				declareVar.setPhoto2(null);
				declareVar.setPhotoTime2(null);
				startActivityForResult(it, 200);
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 拦截系统返回按钮
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent it = new Intent(this, GdManagerListActivity.class);
			startActivity(it);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results change nothing, so the arrive or complete button stays usable for
		// another try.
		if (resultCode == RESULT_OK) {
			if (requestCode == 100) {
				// After arriving, only begin is enabled; the save errors are printed and do not
				// undo this button change.
				initFrameClickble(false, false, false, false, true, false,true,false);
				try {
					saveMyBitmap();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (requestCode == 200) {
				// Disabled before saving so completion cannot be started twice while the upload in
				// saveMyBitmap2 runs.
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
	 * Writes the arrive (dz) stage from the coordinates and photo left in declareVar by
	 * ArriveEngineRoom and advances the stored status to STATUS_ARRIVE_START_INSPECT.
	 */
	public void saveMyBitmap() throws IOException {
		
		java.util.Date date = new java.util.Date();
		java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateS = format.format(date);
		String realPc = null;
		
		gonchengWorkInfo.setWorkId(workid);
		
		gonchengWorkInfo.setRemark_dz("");
		gonchengWorkInfo.setHjName_dz(STATUS_ARRIVE_START_INSPECT);
		gonchengWorkInfo.setDateS_dz(dateS);
		gonchengWorkInfo.setIsPc_dz("true");
		
		// The string "false" selects the LBS coordinates for the offset; any other value,
		// including null, selects the GPS ones.
		if ("false".equals(declareVar.getIsGps())) {
			try {
				realPc = CommonMethodsUtil.geo_distance(
						Double.parseDouble(declareVar.getLbsLongtitude()),
						Double.parseDouble(declareVar.getLbsLatitude()),
						Double.parseDouble(baseLongti), Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				realPc = CommonMethodsUtil.geo_distance(
						Double.parseDouble(declareVar.getLongtitude()),
						Double.parseDouble(declareVar.getLatitude()),
						Double.parseDouble(baseLongti), Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		gonchengWorkInfo.setIsGps_dz(declareVar.getIsGps());
		gonchengWorkInfo.setLongti_dz(declareVar.getLongtitude());
		gonchengWorkInfo.setLati_dz(declareVar.getLatitude());
		gonchengWorkInfo.setLbsLati_dz(declareVar.getLbsLatitude());
		gonchengWorkInfo.setLbsLongti_dz(declareVar.getLbsLongtitude());
		
		gonchengWorkInfo.setStatus(STATUS_ARRIVE_START_INSPECT);
		// A failed parse leaves realPc null, which this concatenation stores as the text "null".
		gonchengWorkInfo.setRealPc_dz("" + realPc);
		gonchengWorkInfo.setPhotoTime_dz(declareVar.getPhototime());
		gonchengWorkInfo.setPhotoPath_dz(declareVar.getPhoto());
		dbhelper.updateGongchenDZInfoZF(gonchengWorkInfo, false);
	}
	
	/**
	 * Writes the completion (wc) stage with the form file as attachment, moves the stored status
	 * to STATUS_AWAIT_VERIFY and uploads the full record.
	 */
	public void saveMyBitmap2() throws IOException {
		
		java.util.Date date = new java.util.Date();
		java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateS = format.format(date);
		
		gonchengWorkInfo.setWorkId(workid);
		gonchengWorkInfo.setHjName_wc(STATUS_COMPLETE_INSPECT);
		gonchengWorkInfo.setRemark_wc("");
		gonchengWorkInfo.setDateS_wc(dateS);
		
		// Same file name that onCreate checks for, so the uploaded attachment is the form saved by
		// the inspection screen.
		String attachName_wc = "templetezf"  + worktype + workid + ".xml";
		String attachPath_wc = Environment.getExternalStorageDirectory() + "/gongdanattach/"  + "templetezf"  + worktype + workid + ".xml";
		gonchengWorkInfo.setAttachName_wc(attachName_wc);
		gonchengWorkInfo.setAttachPath_wc(attachPath_wc);
		
		String realPc = null;
		
		if ("false".equals(declareVar.getIsGps())) {
			try {
				realPc = CommonMethodsUtil.geo_distance(
						Double.parseDouble(declareVar.getLbsLongtitude()),
						Double.parseDouble(declareVar.getLbsLatitude()),
						Double.parseDouble(baseLongti), Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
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
		gonchengWorkInfo.setLbsTime_wc(declareVar.getLbsTime2());
		gonchengWorkInfo.setRealPc_wc("" + realPc);
		gonchengWorkInfo.setIsPc_wc("true");
		gonchengWorkInfo.setStatus(STATUS_AWAIT_VERIFY);
		gonchengWorkInfo.setPhotoTime_wc(declareVar.getPhotoTime2());
		gonchengWorkInfo.setPhotoPath_wc(declareVar.getPhoto2());
		// The DB update must come first because submitData rebuilds the payload by reading this
		// record back from dbhelper.
		dbhelper.updateGongchenWCInfoZF(gonchengWorkInfo);
	    submitData();
	}
	
	@Override
	protected void initLongtiLatiGPS(Location location) {
		super.initLongtiLatiGPS(location);
		// A fix arriving after the set-off click: the flag is cleared first so later fixes do not
		// write the cf stage again.
		if (isGotoGPS) {
			try {
				// Activity.dismissDialog throws IllegalArgumentException when the dialog was never
				// shown, hence the guard.
				dismissDialog(3); 
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			isGotoGPS = false;
			
			java.util.Date date = new java.util.Date();
			java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateS = format.format(date);
			
			gonchengWorkInfo.setWorkId(workid);
			gonchengWorkInfo.setRemark_cf("");
			gonchengWorkInfo.setHjName_cf(STATUS_DISPATCH);
			gonchengWorkInfo.setDateS_cf(dateS);
			
			gonchengWorkInfo.setStatus(STATUS_ARRIVE_START_INSPECT);
			gonchengWorkInfo.setState(status);
			gonchengWorkInfo.setIsZf("false");
			gonchengWorkInfo.setWorkName(workname);
			// The stored worktype is replaced by this fixed label here, while the worktype field
			// used for file names and DB keys is left unchanged.
			gonchengWorkInfo.setWorktype("巡检");
			gonchengWorkInfo.setIsGps_cf("true");
			gonchengWorkInfo.setLongti_cf(""+location.getLongitude());
			gonchengWorkInfo.setLati_cf("" + location.getLatitude());
			
			// A GPS fix fills both the GPS and the LBS coordinate fields with the same values.
			gonchengWorkInfo.setLbsLati_cf("" + location.getLatitude());
			gonchengWorkInfo.setLbsLongti_cf("" + location.getLongitude());
			
			dbhelper.updateGongchenCFInfoZF(gonchengWorkInfo);
		}
		// A fix arriving after the begin click: records the ks stage, then downloads the template
		// and opens the inspection form.
		if (isBeginGPS) {
			try {
				dismissDialog(3); 
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			isBeginGPS = false;
			
			java.util.Date date = new java.util.Date();
			java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateS = format.format(date);
			String realPc = null;
			gonchengWorkInfo.setWorkId(workid);
			gonchengWorkInfo.setRemark_ks("");
			gonchengWorkInfo.setHjName_ks(STATUS_ARRIVE_START_INSPECT);
			gonchengWorkInfo.setDateS_ks(dateS);
			
			String attachName_wc = "templetezf" + worktype + workid + ".xml";
			String attachPath_wc = Environment.getExternalStorageDirectory() + "/gongdanattach/" + "templetezf" + worktype + workid + ".xml";
			gonchengWorkInfo.setAttachName_wc(attachName_wc);
			gonchengWorkInfo.setAttachPath_wc(attachPath_wc);
			gonchengWorkInfo.setIsPc_ks("true");
			// The stored status moves to STATUS_COMPLETE_INSPECT before the template request, so
			// the stage is kept even when the download fails.
			gonchengWorkInfo.setStatus(STATUS_COMPLETE_INSPECT);
			try {
				realPc = CommonMethodsUtil.geo_distance(location.getLongitude(), location.getLatitude()
						, Double.parseDouble(baseLongti), Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			gonchengWorkInfo.setIs_Gps_ks("true");
			gonchengWorkInfo.setLongti_ks("" +location.getLongitude());
			gonchengWorkInfo.setLati_ks("" + location.getLatitude());
			// A GPS fix leaves the LBS fields of this stage empty.
			gonchengWorkInfo.setLbsLati_ks("");
			gonchengWorkInfo.setLbsLongti_ks("");
			gonchengWorkInfo.setRealPc_ks("" + realPc);
			gonchengWorkInfo.setPhotoTime_ks(phototime);
			gonchengWorkInfo.setPhotoPath_ks(photopath);
			
			// true is passed only for a first start, when no form file exists and the server was
			// not already in STATUS_COMPLETE_INSPECT.
			if (!isExists && !isOk) {
				dbhelper.updateGongchenKSInfoZF(gonchengWorkInfo, true);
			} else {
				dbhelper.updateGongchenKSInfoZF(gonchengWorkInfo, false);
			}
			
			// Network work runs off the main thread; every UI change from here goes through
			// pdhandler except the startActivity call.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					pdhandler.sendEmptyMessage(0);
					HttpResponse response = null;
					// The configured server path must have the form host:port; for "h:8080", sp[0]
					// is "h" and sp[1] is "8080".
					String[] sp = ConfigUtils.getInstances().getServerPath(XunjianDetailZFActivity.this).split(":");
					String paths = "http://%1$s:%2$s/NetMaintain/arteryGdInspectController/getTemplate/";
					paths = String.format(paths, sp[0], sp[1]);
					// For workid 123 the text {workid:'123'} is URL-encoded to
					// %7Bworkid%3A%27123%27%7D and appended to the path.
					String workJson = "{workid:'" + workid + "'}";
					String s = null;
					try {
						s = URLEncoder.encode(workJson, "utf-8");
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}
					HttpGet post = new HttpGet(paths + s);
					HttpClient client = new DefaultHttpClient();
					// Both connect and read time out after 20000 ms, that is 20 seconds.
					client.getParams().setParameter("http.connection.timeout", 20000);
					client.getParams().setParameter("http.socket.timeout", 20000);
					try {
						response = client.execute(post);
					} catch (ClientProtocolException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					// No response at all dismisses the progress dialog and shows the network
					// toast; the form screen is not opened.
					if (response == null) {
						pdhandler.sendEmptyMessage(-1);
						pdhandler.sendEmptyMessage(3);
					} else if (response.getStatusLine().getStatusCode() == 200) {
						try {
							String responseBody = EntityUtils.toString(response.getEntity(),"utf-8");
							// The template goes to gongdanT under the name templatezf, apart from
							// the form file kept in gongdanattach.
							File f = new File(Environment.getExternalStorageDirectory() + "/gongdanT");
							if (!f.exists()) {
								f.mkdirs();
							}
							File fF =new File(Environment.getExternalStorageDirectory() + "/gongdanT/" +"templatezf" + worktype + workid + ".xml");
							if (!fF.exists()) {
								fF.createNewFile();
							}
							// getBytes() uses the platform default charset, which is UTF-8 on
							// Android.
							byte[] b = responseBody.getBytes();
							FileOutputStream output = new FileOutputStream(fF);
							output.write(b);
							output.close();
							System.out.println("dsklajfdklasjf" + responseBody);
						} catch (ParseException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						
						// Reached after any write error as well, because the exceptions above are
						// only printed.
						Intent intent = new Intent(XunjianDetailZFActivity.this, XunjianProcessActivity.class);
						intent.putExtra("exists",isExists);
						intent.putExtra("workid",workid);
						intent.putExtra("sptype", sptype);
						intent.putExtra("worktype", worktype);
						startActivity(intent);
						
						pdhandler.sendEmptyMessage(-1);
					} else {
						pdhandler.sendEmptyMessage(-1);
						pdhandler.sendEmptyMessage(3);
					}
				}
			}).start();
			
		}
		// Only shows the fix on screen; coordinates are rounded to two decimals.
		if (isStartGPS) {
			// A latitude exactly equal to Double.MIN_VALUE is taken as a failed fix and shown as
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
			} else {
				// ROUND_HALF_UP at scale 2 turns 39.9163 into 39.92 and 116.3975 into 116.4.
				double lati1  = new BigDecimal(location.getLatitude()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				double longti1 = new BigDecimal(location.getLongitude()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				final String lati = ""+lati1;
				final String longti = ""+longti1;
				currentLatitudeTVT.post(new Runnable() {
					
					@Override
					public void run() {
						// Double.toString uses E notation for magnitudes of 10^7 or more, so such
						// values are shown as the failure text instead.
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
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			isGoto = false;
			
			java.util.Date date = new java.util.Date();
			java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateS = format.format(date);

			gonchengWorkInfo.setWorkId(workid);
			gonchengWorkInfo.setRemark_cf("");
			gonchengWorkInfo.setHjName_cf(STATUS_DISPATCH);
			gonchengWorkInfo.setDateS_cf(dateS);
			
			gonchengWorkInfo.setStatus(STATUS_ARRIVE_START_INSPECT);
			gonchengWorkInfo.setState(status);
			gonchengWorkInfo.setIsZf("false");
			gonchengWorkInfo.setWorkName(workname);
			gonchengWorkInfo.setWorktype("巡检");
			// Both branches store the same coordinates in the GPS and LBS fields; only the
			// isGps_cf flag differs.
			if ("true".equals(isGps)) {
				gonchengWorkInfo.setIsGps_cf("true");
				gonchengWorkInfo.setLongti_cf(""+location.getLongitude());
				gonchengWorkInfo.setLati_cf("" + location.getLatitude());
				
				gonchengWorkInfo.setLbsLati_cf("" + location.getLatitude());
				gonchengWorkInfo.setLbsLongti_cf("" + location.getLongitude());
			} else {
				gonchengWorkInfo.setIsGps_cf("false");
				gonchengWorkInfo.setLongti_cf(""+location.getLongitude());
				gonchengWorkInfo.setLati_cf("" + location.getLatitude());
				
				gonchengWorkInfo.setLbsLati_cf("" + location.getLatitude());
				gonchengWorkInfo.setLbsLongti_cf("" + location.getLongitude());
			}
			
			dbhelper.updateGongchenCFInfoZF(gonchengWorkInfo);
		}
		
		if (isBegin) {
			try {
				dismissDialog(3); 
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			isBegin = false;
			
			java.util.Date date = new java.util.Date();
			java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateS = format.format(date);
			String realPc = null;
			gonchengWorkInfo.setWorkId(workid);
			gonchengWorkInfo.setRemark_ks("");
			gonchengWorkInfo.setHjName_ks(STATUS_ARRIVE_START_INSPECT);
			gonchengWorkInfo.setDateS_ks(dateS);
			gonchengWorkInfo.setIsPc_ks("true");
			
			String attachName_wc = "templetezf" + worktype + workid + ".xml";
			String attachPath_wc = Environment.getExternalStorageDirectory() + "/gongdanattach/" + "templetezf" + worktype + workid + ".xml";
			gonchengWorkInfo.setAttachName_wc(attachName_wc);
			gonchengWorkInfo.setAttachPath_wc(attachPath_wc);
			gonchengWorkInfo.setStatus(STATUS_COMPLETE_INSPECT);
			// Both branches compute the same offset; with isGps not "true", the fix goes into the
			// LBS fields and the GPS fields are left empty.
			if ("true".equals(isGps)) {
				try {
					realPc = CommonMethodsUtil.geo_distance(location.getLongitude(), location.getLatitude()
							, Double.parseDouble(baseLongti), Double.parseDouble(baseLati));
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				gonchengWorkInfo.setIs_Gps_ks("true");
				gonchengWorkInfo.setLongti_ks("" +location.getLongitude());
				gonchengWorkInfo.setLati_ks("" + location.getLatitude());
				gonchengWorkInfo.setLbsLati_ks("");
				gonchengWorkInfo.setLbsLongti_ks("");
				gonchengWorkInfo.setRealPc_ks("" + realPc);
			} else {
				try {
					realPc = CommonMethodsUtil.geo_distance(location.getLongitude(), location.getLatitude()
							, Double.parseDouble(baseLongti), Double.parseDouble(baseLati));
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				gonchengWorkInfo.setIs_Gps_ks("false");
				gonchengWorkInfo.setLongti_ks("");
				gonchengWorkInfo.setLati_ks("");
				gonchengWorkInfo.setLbsLati_ks("" +location.getLatitude());
				gonchengWorkInfo.setLbsLongti_ks("" + location.getLongitude());
				gonchengWorkInfo.setRealPc_ks("" + realPc);
			}
			gonchengWorkInfo.setPhotoTime_ks(phototime);
			gonchengWorkInfo.setPhotoPath_ks(photopath);
			// Same first-start rule as the GPS path: true only when no form file exists and isOk
			// is false.
			if (!isExists && !isOk) {
				dbhelper.updateGongchenKSInfoZF(gonchengWorkInfo, true);
			} else {
				dbhelper.updateGongchenKSInfoZF(gonchengWorkInfo, false);
			}

			// Same template download and form launch as in initLongtiLatiGPS, including its
			// handling of null and non-200 responses.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					pdhandler.sendEmptyMessage(0);
					HttpResponse response = null;
					String[] sp = ConfigUtils.getInstances().getServerPath(XunjianDetailZFActivity.this).split(":");
					String paths = "http://%1$s:%2$s/NetMaintain/arteryGdInspectController/getTemplate/";
					paths = String.format(paths, sp[0], sp[1]);
					String workJson = "{workid:'" + workid + "'}";
					String s = null;
					try {
						s = URLEncoder.encode(workJson, "utf-8");
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}
					HttpGet post = new HttpGet(paths + s);
					HttpClient client = new DefaultHttpClient();
					client.getParams().setParameter("http.connection.timeout", 20000);
					client.getParams().setParameter("http.socket.timeout", 20000);
					try {
						response = client.execute(post);
					} catch (ClientProtocolException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (response == null) {
						pdhandler.sendEmptyMessage(-1);
						pdhandler.sendEmptyMessage(3);
					} else if (response.getStatusLine().getStatusCode() == 200) {
						try {
							String responseBody = EntityUtils.toString(response.getEntity(),"utf-8");
							File f = new File(Environment.getExternalStorageDirectory() + "/gongdanT");
							if (!f.exists()) {
								f.mkdirs();
							}
							File fF =new File(Environment.getExternalStorageDirectory() + "/gongdanT/" +"templatezf" + worktype + workid + ".xml");
							if (!fF.exists()) {
								fF.createNewFile();
							}
							byte[] b = responseBody.getBytes();
							FileOutputStream output = new FileOutputStream(fF);
							output.write(b);
							output.close();
							System.out.println("dsklajfdklasjf" + responseBody);
						} catch (ParseException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						
						Intent intent = new Intent(XunjianDetailZFActivity.this, XunjianProcessActivity.class);
						intent.putExtra("exists",isExists);
						intent.putExtra("workid",workid);
						intent.putExtra("sptype", sptype);
						intent.putExtra("worktype", worktype);
						startActivity(intent);
						
						pdhandler.sendEmptyMessage(-1);
					} else {
						pdhandler.sendEmptyMessage(-1);
						pdhandler.sendEmptyMessage(3);
					}
				}
			}).start();
			
		}
		
		// Display-only path, identical to the isStartGPS handling above.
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
				double lati1  = new BigDecimal(location.getLatitude()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				double longti1  = new BigDecimal(location.getLongitude()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				final String lati = ""+lati1;
				final String longti = ""+longti1;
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

	/**
	 * Turns any change notified on zfUri into a partial upload of the locally stored stages.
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
	
	@Override
	public void submitData() {
		// A record for this workid and worktype must exist, since every getter below is called on
		// it without a null check.
		GonchengWorkInfoZF info = dbhelper.inqueryGongchenInfoZF(workid, worktype);
		status = declareVar.getStrState();
		// 待出发
		if (STATUS_DISPATCH.equals(status)) {
			submitData = "{workId:'" 
					+ workid + "',isZf:'false',userId:'" 
					+ userid + "',userName:'" 
					+ username + "'," 
					+ "processInfo:[" 
					+ "{remark:'" 
					+ info.getRemark_cf() + "',dateS:'" 
					+ info.getDateS_cf() + "',hjName:'" 
					+ info.getHjName_cf() + "',longti:'" 
					+ info.getLongti_cf() + "',lati:'" 
					+ info.getLati_cf() + "',isGps:'"
					+ info.getIsGps_cf() + "',lbsLongti:'" 
					+ info.getLbsLongti_cf() + "',lbsLati:'" 
					+ info.getLbsLati_cf() + "'"
					+ "},{remark:'" 
					+ info.getRemark_ks() + "',dateS:'" 
					+ info.getDateS_ks() + "',hjName:'" 
					+ info.getHjName_ks() + "',longti:'" 
					+ info.getLongti_ks() + "',lati:'" 
					+ info.getLati_ks() + "',isPc:'" 
					+ info.getIsPc_ks() + "',realPc:'" 
					+ info.getRealPc_ks() + "',isGps:'"
					+ info.getIs_Gps_ks() + "',lbsLongti:'" 
					+ info.getLbsLongti_ks() + "',lbsLati:'" 
					+ info.getLbsLati_ks() + "',photoTime:'"
					+ info.getPhotoTime_ks() + "',arriveTime:'" 
					+ info.getDateS_dz() + "',arriveLongti:'" 
					+ info.getLongti_dz() + "',arriveLati:'"
					+ info.getLati_dz() + "',arriveLbsLongti:'" 
					+ info.getLbsLongti_dz() + "',arriveLbsLati:'" 
					+ info.getLbsLati_dz() + "',isArriveGps:'"
					+ info.getIsGps_dz() + "'"
					+ "},{remark:'" 
					+ info.getRemark_wc() + "',dateS:'" 
					+ info.getDateS_wc() + "',hjName:'" 
					+ info.getHjName_wc() + "',attachName:'"
					+ info.getAttachName_wc() + "',longti:'" 
					+ info.getLongti_wc() + "',lati:'" 
					+ info.getLati_wc() + "',isGps:'"
					+ info.getIsGps_wc() + "',lbsLongti:'" 
					+ info.getLbsLongti_wc() + "',lbsLati:'" 
					+ info.getLbsLati_wc() + "',photoTime:'"
					+ info.getPhotoTime_wc() + "',lbsTime:'" 
					+ info.getLbsTime_wc() + "',isPc:'" 
					+ info.getIsPc_wc() + "',realPc:'" 
					+ info.getRealPc_wc() + "'"
					+ "}"
					+ "]}";
		} else {
			submitData = "{workId:'" 
					+ workid + "',isZf:'false',userId:'" 
					+ userid + "',userName:'" 
					+ username + "'," 
					+ "processInfo:[" 
					+ "{remark:'" 
					+ info.getRemark_jd() + "',dateS:'" 
					+ info.getDateS_jd() + "',hjName:'" 
					+ info.getHjName_jd() + "'"
					+ "},{remark:'" 
					+ info.getRemark_cf() + "',dateS:'" 
					+ info.getDateS_cf() + "',hjName:'" 
					+ info.getHjName_cf() + "',longti:'" 
					+ info.getLongti_cf() + "',lati:'" 
					+ info.getLati_cf() + "',isGps:'"
					+ info.getIsGps_cf() + "',lbsLongti:'" 
					+ info.getLbsLongti_cf() + "',lbsLati:'" 
					+ info.getLbsLati_cf() + "'"
					+ "},{remark:'" 
					+ info.getRemark_ks() + "',dateS:'" 
					+ info.getDateS_ks() + "',hjName:'" 
					+ info.getHjName_ks() + "',longti:'" 
					+ info.getLongti_ks() + "',lati:'" 
					+ info.getLati_ks() + "',isPc:'" 
					+ info.getIsPc_ks() + "',realPc:'" 
					+ info.getRealPc_ks() + "',isGps:'"
					+ info.getIs_Gps_ks() + "',lbsLongti:'" 
					+ info.getLbsLongti_ks() + "',lbsLati:'" 
					+ info.getLbsLati_ks() + "',photoTime:'"
					+ info.getPhotoTime_ks() + "',arriveTime:'" 
					+ info.getDateS_dz() + "',arriveLongti:'" 
					+ info.getLongti_dz() + "',arriveLati:'"
					+ info.getLati_dz() + "',arriveLbsLongti:'" 
					+ info.getLbsLongti_dz() + "',arriveLbsLati:'" 
					+ info.getLbsLati_dz() + "',isArriveGps:'"
					+ info.getIsGps_dz() + "'"
					+ "},{remark:'" 
					+ info.getRemark_wc() + "',dateS:'" 
					+ info.getDateS_wc() + "',hjName:'" 
					+ info.getHjName_wc() + "',attachName:'"
					+ info.getAttachName_wc() + "',longti:'" 
					+ info.getLongti_wc() + "',lati:'" 
					+ info.getLati_wc() + "',isGps:'"
					+ info.getIsGps_wc() + "',lbsLongti:'" 
					+ info.getLbsLongti_wc() + "',lbsLati:'" 
					+ info.getLbsLati_wc() + "',photoTime:'"
					+ info.getPhotoTime_wc() + "',lbsTime:'" 
					+ info.getLbsTime_wc() + "',isPc:'" 
					+ info.getIsPc_wc() + "',realPc:'" 
					+ info.getRealPc_wc() + "'"
					+ "}"
					+ "]}";
		}
		// 提交数据
		showDialog(4);
		// postHjStr runs in doInBackground and the reply is handled in onPostExecute on the main
		// thread; info is captured from the enclosing call.
		new AsyncTask<Void, Void, HttpResponse>() {

			@Override
			protected HttpResponse doInBackground(Void... params) {
				String[] sp = ConfigUtils.getInstances().getServerPath(XunjianDetailZFActivity.this).split(":");
				String paths = "http://%1$s:%2$s/NetMaintain/arteryGdInspectController/dealInspectGD/";
				paths = String.format(paths, sp[0], sp[1]);
				HttpResponse response = NewNetUtil.postHjStr(XunjianDetailZFActivity.this,
						paths, submitData, info.getPhotoPath_dz(), info
								.getPhotoPath_wc(), info.getAttachPath_wc(),
						"file", "photoStart", "photoEnd");
				return response;
			}

			@Override
			protected void onPostExecute(HttpResponse result) {
				dismissDialog(4);
				// A null response or any status other than 200 shows the network toast and
				// finishes without touching the local record.
				if (result != null && result.getStatusLine().getStatusCode() == 200) {
					try {
						String resultText = EntityUtils.toString(result
								.getEntity());
						// Only a body of "success", in any letter case, deletes the local record;
						// any other body reports failure and keeps it.
						if ("success".equalsIgnoreCase(resultText)) {
							dbhelper.delteGongchengInfoZF(workid, worktype);
							Toast.makeText(XunjianDetailZFActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
							finish();
						} else {
							Toast.makeText(XunjianDetailZFActivity.this, "提交失败！", Toast.LENGTH_LONG).show();
							finish();
						}
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						// If the reply body cannot be read, a background call to secondValidation
						// decides: only a "success" answer deletes the record through
						// delteGongchengInfo, signals pd1Handler with 0 and finishes.
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								String[] sp = ConfigUtils.getInstances().getServerPath(XunjianDetailZFActivity.this).split(":");
								String paths = "http://%1$s:%2$s/NetMaintain/GdCommonController/secondValidation/";
								String result = NewNetUtil.get(String.format(paths, sp[0], sp[1]), "{}");
								if ("success".equals(result)) {
									dbhelper.delteGongchengInfo(workid, worktype);
									pd1Handler.sendEmptyMessage(0);
									finish();
								}
							}
						}).start();
						e.printStackTrace();
						e.printStackTrace();
					}
				} else {
					Toast.makeText(XunjianDetailZFActivity.this,
							"网络异常，请检查当前网络状态", Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		}.execute();
	}
	
	@Override
	public void submitDataHJ() {
		// A fresh builder per call, so repeated observer notifications never append to an earlier
		// payload.
		StringBuilder sbSubmitStr = new StringBuilder();
		GonchengWorkInfoZF info = dbhelper.inqueryGongchenInfoZF(workid, worktype);
		
		sbSubmitStr.append("{workId:'" + workid + "',isZf:'false',userId:'"
				+ userid + "',userName:'" + username + "',processInfo:[");
	
		// A stage is included only when its hjName is non-null and is neither the text "null" nor
		// empty.
		if (info.getHjName_jd() != null && !"null".equalsIgnoreCase(info.getHjName_jd()) && !"".equalsIgnoreCase(info.getHjName_jd())) {
			sbSubmitStr.append("{remark:'" + info.getRemark_jd()
					+ "',dateS:'" + info.getDateS_jd() + "',hjName:'"
					+ info.getHjName_jd() + "'"
					+ "},");
		}
		if (info.getHjName_cf() != null && !"null".equalsIgnoreCase(info.getHjName_cf()) && !"".equalsIgnoreCase(info.getHjName_cf())) {
			sbSubmitStr.append("{remark:'" + info.getRemark_cf()
					+ "',dateS:'" + info.getDateS_cf() + "',hjName:'"
					+ info.getHjName_cf() + "',longti:'"
					+ info.getLongti_cf() + "',lati:'" + info.getLati_cf()
					+ "',isGps:'" + info.getIsGps_cf() + "',lbsLongti:'"
					+ info.getLbsLongti_cf() + "',lbsLati:'"
					+ info.getLbsLati_cf() + "'"
					+ "},");
		}
		if (info.getHjName_ks() != null && !"null".equalsIgnoreCase(info.getHjName_ks()) && !"".equalsIgnoreCase(info.getHjName_ks())) {
			// The dateS of this entry is taken from the arrive (dz) time, which also fills
			// arriveTime.
			sbSubmitStr.append("{remark:'" + info.getRemark_ks()
					+ "',dateS:'" + info.getDateS_dz() + "',hjName:'"
					+ info.getHjName_ks() + "',longti:'"
					+ info.getLongti_ks() + "',lati:'" + info.getLati_ks()
					+ "',isPc:'" + info.getIsPc_ks() + "',realPc:'"
					+ info.getRealPc_ks() + "',isGps:'" + info.getIs_Gps_ks()
					+ "',lbsLongti:'" + info.getLbsLongti_ks()
					+ "',lbsLati:'" + info.getLbsLati_ks() + "',photoTime:'"
					+ info.getPhotoTime_ks() + "',arriveTime:'"
					+ info.getDateS_dz() + "',arriveLongti:'"
					+ info.getLongti_dz() + "',arriveLati:'"
					+ info.getLati_dz() + "',arriveLbsLongti:'"
					+ info.getLbsLongti_dz() + "',arriveLbsLati:'"
					+ info.getLbsLati_dz() + "',isArriveGps:'"
					+ info.getIsGps_dz() + "'"
					+ "},");
		}
		if (info.getHjName_wc() != null && !"null".equalsIgnoreCase(info.getHjName_wc()) && !"".equalsIgnoreCase(info.getHjName_wc())) {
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
					+ "',realPc:'" + info.getRealPc_wc() + "'"
					+ "}");
		}
		
		// Each stage entry except wc ends with a comma. With only jd and cf stored, the text ends
		// in "}," and that last comma is deleted; with wc present, or with no stage at all, the
		// last comma is not at the end and nothing is removed, giving "processInfo:[]}" in the
		// empty case.
		int index = sbSubmitStr.lastIndexOf(",");
		if (index != -1 && index == sbSubmitStr.length() - 1) {
			sbSubmitStr.delete(index, index + 1);
		}
		
		sbSubmitStr.append("]}");
		
		submitData = sbSubmitStr.toString();
		
		// 提交数据
		showDialog(4);
		new AsyncTask<Void, Void, HttpResponse>() {
			
			@Override
			protected HttpResponse doInBackground(Void... params) {
				String[] sp = ConfigUtils.getInstances().getServerPath(XunjianDetailZFActivity.this).split(":");
				String paths = "http://%1$s:%2$s/NetMaintain/arteryGdInspectController/dealInspectGD/";
				paths = String.format(paths, sp[0], sp[1]);
				HttpResponse response = NewNetUtil.postHjStr(XunjianDetailZFActivity.this, paths, submitData,
						info.getPhotoPath_dz(), info.getPhotoPath_wc(),
						info.getAttachPath_wc(), "file", "photoStart", "photoEnd");
				return response;
			}
			
			@Override
			protected void onPostExecute(HttpResponse result) {
				dismissDialog(4);
				if (result != null
						&& result.getStatusLine().getStatusCode() == 200) {
					try {
						String resultText = EntityUtils.toString(result
								.getEntity());
						// Success only reports; the local record is kept and the screen stays
						// open.
						if ("success".equalsIgnoreCase(resultText)) {
							Toast.makeText(XunjianDetailZFActivity.this, "提交成功！",
									Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(XunjianDetailZFActivity.this, "提交失败！",
									Toast.LENGTH_LONG).show();
						}
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						// A failed read of the reply body signals pd1Handler with 0 instead of
						// showing a toast.
						pd1Handler.sendEmptyMessage(0);
						e.printStackTrace();
					}
				} else {
					Toast.makeText(XunjianDetailZFActivity.this,
							"网络异常，请检查当前网络状态", Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}
}
