/*
 * Walks one work order through its field steps and uploads the recorded steps to the server.
 * onCreate parses the order detail JSON from the Intent, builds a GonchengWorkInfoGX record, and
 * enables step buttons from the server status combined with the step state stored through
 * DBHelper. Each button handler either waits for a GPS or Baidu location callback, or opens
 * SuigongArriveEngineRoom and continues in onActivityResult; each step writes its own group of
 * fields into the shared record and saves it. Finishing the last step calls submitData, which
 * rereads the stored record and posts it with up to three files, while a change notification on
 * CommonObserverContentURI.gxUri runs submitDataHJ to resend whatever steps are stored.
 */
package com.caldanor.bss;

import android.app.Activity;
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
import com.caldanor.bss.controlList.GonchengWorkInfoGX;
import com.caldanor.bss.controlList.SuigongListDetailInfo;
import com.caldanor.bss.networkUtil.NewNetUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

/**
 * One GonchengWorkInfoGX instance is shared by all handlers; each step sets mostly its own
 * suffixed fields plus setStatus, so values written by earlier steps stay in the object when a
 * later step saves it.
 */
public class SuigongDetailGXActivity extends DaiweiBaseWindow{
	private Button allbackBtn,allquitBtn;
	private TextView alltitleTv;
	private String photopath,phototime;
	/**
	 * Created in onCreate, and only when the detail JSON parses and every getter in that block
	 * succeeds.
	 */
	private GonchengWorkInfoGX gonchengWorkInfo;
	/**
	 * detailStr is the raw detail JSON from the Intent and is forwarded unchanged to the arrive,
	 * complete and zhuanpai screens; baseLongti and baseLati are strings that the distance
	 * calculations pass to Double.parseDouble.
	 */
	private String workid,workname,cfProTime,worktype,detailStr,baseLongti,baseLati;
	/**
	 * Step state stored locally for this workid and worktype, read once in onCreate; it is
	 * separate from the inherited status, which comes from the server detail.
	 */
	private String state;
	private SuigongListDetailInfo suigongListDetailInfo;
	private DBHelper dbhelper;
	/**
	 * Set when receive or zhuanpai is clicked; it stays null for an order received before this
	 * screen was opened, which makes the depart callbacks read the planned departure time from the
	 * database instead.
	 */
	private Date jdTime;

	@Override
	protected void onDestroy() {
		// Registration happens in onCreate, so it is undone here; otherwise the observer would
		// keep receiving gxUri changes and calling submitDataHJ after the activity is gone.
		if(gDDbserverForDB!=null){
			this.getContentResolver().unregisterContentObserver(gDDbserverForDB);
		}
		super.onDestroy();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isZyGd = "gxsg";
		// The Handler is created on the thread running onCreate, so onChange, and with it
		// submitDataHJ, is delivered through that thread's looper.
		gDDbserverForDB = new GDDbserverForDB(new Handler());
		// With notifyForDescendants false, only changes reported for gxUri itself reach the
		// observer, not those for URIs below it.
		this.getContentResolver().registerContentObserver(CommonObserverContentURI.gxUri, false, gDDbserverForDB); 
		// Must run before the parse and the button setup below, because it fills detailStr,
		// workid, worktype and dbhelper.
		initData();//初始化数据
		mainLayout = createMainLayout();// 创建主布局
		setContentView(mainLayout);
		allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv, "工单详情", true);
		allbackBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(SuigongDetailGXActivity.this, NewWorkOrderActivity.class);
				startActivity(it);
				finish();
			}
		});
		// The TypeToken gives Gson the target type; malformed JSON is caught and leaves
		// suigongListDetailInfo null.
		Type typelist = new TypeToken<SuigongListDetailInfo>(){}.getType();
		Gson gson = new Gson();
		try{
		suigongListDetailInfo = gson.fromJson(detailStr, typelist);
		}catch(JsonSyntaxException e){
			suigongListDetailInfo=null;
			e.printStackTrace();
		}
		// If parsing produced null, the first getter throws, the generic catch skips the rest of
		// this block, and neither gonchengWorkInfo nor the detail window is created.
		try {
			LinkedList<XunjianDetailKeyValue> listDetail = suigongListDetailInfo.getDetaillist();
			// status, jdProTime and cfTime are inherited fields filled from the server detail;
			// cfTime is later read as a count of minutes with Integer.parseInt.
			status = suigongListDetailInfo.getState();
			baseLongti = suigongListDetailInfo.getBaseLongti();
			baseLati = suigongListDetailInfo.getBaseLati();
			workname = suigongListDetailInfo.getWorkName();
			jdProTime = suigongListDetailInfo.getJdProTime();
			cfProTime = suigongListDetailInfo.getCfProTime();
			cfTime = suigongListDetailInfo.getCfTime();
			gonchengWorkInfo = new GonchengWorkInfoGX();
			gonchengWorkInfo.setWorkId(workid);
			gonchengWorkInfo.setWorktype(worktype);
			gonchengWorkInfo.setWorkName(workname);
			gonchengWorkInfo.setState(status);
			gonchengWorkInfo.setUserId(userid);
			gonchengWorkInfo.setUserName(username);
			String content = "到达现场";
			String name = "开始随工";
			addWindow(listDetail,false,workid,content, name, null, "完成随工", false);
		}catch (Exception e) {
			e.printStackTrace();
		}
		// Listeners are attached to every step button first; the initFrameClickble calls below
		// then decide which of them can fire.
		initConrollerListiner();
		state = dbhelper.inqueryGongchengStateGX(workid, worktype);
		// The server status picks the branch and the local state moves it forward, so steps
		// already saved on this device win. Flag order is verify, receive, goto, arrive, begin,
		// complete, back, zhuanpai; for example, status "待出发" with local state "待完成随工" enables
		// only complete and the seventh flag.
		if("待确认所属".equals(status)){
			initFrameClickble(true, false, false, false, false, false, true, false);
		}
		else if("待接单(维护站负责人)".equals(status)){
			if("待出发".equals(state)){
				initFrameClickble(false, false, true, false, false, false, true, false);
			}
			else if("待开始随工".equals(state)){
				initFrameClickble(false, false, false, true, false, false, true, false);
			}
			else if("待完成随工".equals(state)){
				initFrameClickble(false, false, false, false, false, true, true, false);
			}
			else if("待审核检验".equals(state)){
				initFrameClickble(false, false, false, false, false, false, true, false);
			}
			else{
				initFrameClickble(false, true, false, false, false, false, true, true);
			}
		}
		else if("待接单(维护员)".equals(status)){
			if("待出发".equals(state)){
				initFrameClickble(false, false, true, false, false, false, true, false);
			}
			else if("待开始随工".equals(state)){
				initFrameClickble(false, false, false, true, false, false, true, false);
			}
			else if("待完成随工".equals(state)){
				initFrameClickble(false, false, false, false, false, true, true, false);
			}
			else if("待审核检验".equals(state)){
				initFrameClickble(false, false, false, false, false, false, true, false);
			}
			else{
				initFrameClickble(false, true, false, false, false, false, true, false);
			}
		}
		else if("待出发".equals(status)){
			if("待开始随工".equals(state)){
				initFrameClickble(false, false, false, true, false, false, true, false);
			}
			else if("待完成随工".equals(state)){
				initFrameClickble(false, false, false, false, false, true, true, false);
			}
			else if("待审核检验".equals(state)){
				initFrameClickble(false, false, false, false, false, false, true, false);
			}
			else{
				initFrameClickble(false, false, true, false, false, false, true, false);
			}
		}
		else if("待开始随工".equals(status)){
			if("待完成随工".equals(state)){
				initFrameClickble(false, false, false, false, false, true, true, false);
			}
			else if("待审核检验".equals(state)){
				initFrameClickble(false, false, false, false, false, false, true, false);
			}
			else{
				initFrameClickble(false, false, false, true, false, false, true, false);
			}
		}
		else if("待完成随工".equals(status)){
			if("待审核检验".equals(state)){
				initFrameClickble(false, false, false, false, false, false, true, false);
			}
			else{
				initFrameClickble(false, false, false, false, false, true, true, false);
			}
		}
		else{
			initFrameClickble(false, false, false, false, false, false, true, false);
		}
		// The status is passed to declareVar only after the buttons are set.
		declareVar.setStrState(status);
		
		
	}

	/**
	 * Missing extras come back as null; the DBHelper is bound to this activity's context and used
	 * by every later step.
	 */
	public void initData(){
		detailStr = getIntent().getStringExtra("detailStr");
		workid = getIntent().getStringExtra("gdID");
		worktype = getIntent().getStringExtra("worktype");
		dbhelper = new DBHelper(this);
	}

	@Override
	protected void verifySuccess() {
		initFrameClickble(false, true, false, false, false, false, true, true);
		
	}

	@Override
	protected void verifyFail() {
		// Leaves only verify (and the seventh flag) set so the check can be repeated.
		initFrameClickble(true, false, false, false, false, false, true, false);
	}
    
	
	/**
	 * Every button gets both setClickable and setEnabled from the same flag, so a disabled button
	 * looks inactive and also ignores clicks.
	 */
	private void initFrameClickble(boolean isVerify, boolean isReceive, boolean isGoto,boolean isArrive, boolean isBegin, boolean isComplete, boolean isBack, boolean isZhuanpai) {
		verifyBtn.setEnabled(isVerify);
		verifyBtn.setClickable(isVerify);
		
		receiveBtn.setClickable(isReceive);
		receiveBtn.setEnabled(isReceive);
		
		gotoBtn.setClickable(isGoto);//出发
		gotoBtn.setEnabled(isGoto);
		
		arriveBtn.setClickable(isArrive);//到达现场
		arriveBtn.setEnabled(isArrive);
		
		beginBtn.setClickable(isBegin);//开始随工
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
				// Receive: enables goto at once and writes the _jd fields plus the planned
				// departure time, then makes the first database write for this order; later steps
				// use the update methods.
				isFirstGPS = true;
				toggleGPSLBSTask(false, false, false,false,false);
				initFrameClickble(false, false, true, false, false, false, true,false);
				
				gonchengWorkInfo.setIsZf("false");
				gonchengWorkInfo.setRemark_jd("");
				gonchengWorkInfo.setWorkName(workname);
				// jdTime keeps its own copy of the receive time, so the minute shift below does not
				// move it.
				Date date = new Date();
				jdTime = new Date(date.getTime());
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String dateS = sdf.format(date);
				gonchengWorkInfo.setDateS_jd(dateS);
				// A station-head status keeps its own label in hjName; any other status is
				// recorded as "待接单(维护员)".
				if(status.equals("待接单(维护站负责人)")){
					gonchengWorkInfo.setHjName_jd("待接单(维护站负责人)");
				}
				else{
					gonchengWorkInfo.setHjName_jd("待接单(维护员)");
				}
				// setStatus moves the record to the next step, while setState keeps the server
				// status.
				gonchengWorkInfo.setStatus("待出发");
				try{
					//计划出发时间 = 接单时间 + cfTime分钟
					date.setMinutes(date.getMinutes()+Integer.parseInt(cfTime));
				}catch (Exception e) {
					e.printStackTrace();
				}
				
				gonchengWorkInfo.setProTime_cf(sdf.format(date));
				gonchengWorkInfo.setActualProTime_jd(dateS);
				gonchengWorkInfo.setProTime_jd(jdProTime);
				gonchengWorkInfo.setState(status);
				dbhelper.insertGongchenJDInfoGX(gonchengWorkInfo, true);
				
			}
		});
		zhuanpaiBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the zhuanpai screen without finishing this one, passing the order ids,
				// jdProTime, detailStr and the click time formatted as zpTime; jdTime here refers
				// to the same Date object that is formatted.
				Intent it = new Intent(SuigongDetailGXActivity.this,SuigongZhuanpaiGXActivity.class);
				Date date = new Date();
				jdTime = date;
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String zpTime = sdf.format(date);
				it.putExtra("workid", workid);
				it.putExtra("worktype", worktype);
				it.putExtra("jdProTime",jdProTime);
				it.putExtra("zpTime",zpTime);
				it.putExtra("detailStr",detailStr);
				startActivity(it);
			}
		});
		
		
		
		gotoBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isGotoGPS is picked up by initLongtiLatiGPS, which dismisses dialog 3 and saves
				// the departure; arrive is enabled before any location arrives.
				isFirstGPS = true;
				isGotoGPS = true;
				toggleGPSLBSTask(false, true, false,false,false);
				initFrameClickble(false, false, false, true, false, false, true, false);
				showDialog(3);//弹出进度条
			}

		});


		arriveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the photo and its time first ensures saveMyBitmap reads only what the
				// arrive screen sets for this step; the result returns with request code 100.
				isFirstGPS = false;
				toggleGPSLBSTask(false, false, false,false,false);
				Intent it = new Intent(SuigongDetailGXActivity.this, SuigongArriveEngineRoom.class);
				it.putExtra("detailStr", detailStr);
				it.putExtra("huanJie", "arrive");
				declareVar.setPhoto(null);
				declareVar.setPhototime(null);
				startActivityForResult(it, 100);

			}
		});

		beginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isBeginGPS is picked up by initLongtiLatiGPS, which saves the begin step;
				// complete is enabled before the fix arrives.
				isFirstGPS = true;
				isBeginGPS = true;
				toggleGPSLBSTask(false, false, false,true,false);
				//控制各按钮可用与否
				initFrameClickble(false, false, false, false, false, true, true,false);
				showDialog(3);//弹出进度条
			}

		});
		// 完成随工
		completeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The completion screen returns with request code 200, which leads to
				// saveMyBitmap2 and the upload.
				isFirstGPS = true;
				toggleGPSLBSTask(false, false, false, false, false);
				Intent it = new Intent(SuigongDetailGXActivity.this, SuigongArriveEngineRoom.class);
				it.putExtra("detailStr", detailStr);
				it.putExtra("huanJie", "complete");
				startActivityForResult(it, 200);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always returns to NewWorkOrderActivity and finishes this screen, and the event is
		// still passed on to super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent it = new Intent(SuigongDetailGXActivity.this, NewWorkOrderActivity.class);
			startActivity(it);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored, so after a cancelled arrive the arrive button stays
		// enabled for another try.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 100) {
				// After a confirmed arrival only begin (and the seventh flag) is enabled, before
				// the arrival data is saved.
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
	}

	/**
	 * Records the arrival step. A declareVar.getIsGps() of "false" measures from the Baidu pair,
	 * and any other value, null included, from the GPS pair; both pairs are stored either way. If
	 * any coordinate fails to parse, realPc stays null and the text "null" is saved.
	 */
	public void saveMyBitmap() throws IOException {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateS = sdf.format(date);
		gonchengWorkInfo.setWorkId(workid);
		gonchengWorkInfo.setRemark_dz("");
		gonchengWorkInfo.setHjName_dz("待开始随工");
		gonchengWorkInfo.setDateS_dz(dateS);
		gonchengWorkInfo.setIsPc_dz("true");
		String realPc = null;
		
		if("false".equals(declareVar.getIsGps())){
			try {
				realPc = CommonMethodsUtil.geo_distance(Double.parseDouble(declareVar.getLbsLongtitude()),//百度定位的经度
						Double.parseDouble(declareVar.getLbsLatitude()),//百度定位的纬度
						Double.parseDouble(baseLongti),//从详情接口中得到的经度
						Double.parseDouble(baseLati)//从详情接口中得到的纬度
						);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else{
			try {
				realPc = CommonMethodsUtil.geo_distance(Double.parseDouble(declareVar.getLongtitude()),//GPS定位的经度
						Double.parseDouble(declareVar.getLatitude()),//GPS定位的纬度
						Double.parseDouble(baseLongti),//从详情接口中得到的经度
						Double.parseDouble(baseLati)//从详情接口中得到的纬度
						);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		gonchengWorkInfo.setIsGps_dz(declareVar.getIsGps());
		gonchengWorkInfo.setLongti_dz(declareVar.getLongtitude());
		gonchengWorkInfo.setLati_dz(declareVar.getLatitude());
		gonchengWorkInfo.setLbsLati_dz(declareVar.getLbsLatitude());
		gonchengWorkInfo.setLbsLongti_dz(declareVar.getLbsLongtitude());
		gonchengWorkInfo.setStatus("待完成随工");
		gonchengWorkInfo.setRealPc_dz(realPc+"");
		gonchengWorkInfo.setPhotoTime_dz(declareVar.getPhototime());
		gonchengWorkInfo.setPhotoPath_dz(declareVar.getPhoto());
		dbhelper.updateGongchenDZInfoGX(gonchengWorkInfo, false);
	}

	/**
	 * Records the completion step the same way, using the second photo, photo time and LBS time
	 * from declareVar, and marks the record "待审核检验".
	 */
	public void saveMyBitmap2() throws IOException {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateS = sdf.format(date);
		gonchengWorkInfo.setWorkId(workid);
		gonchengWorkInfo.setHjName_wc("待完成随工");
		gonchengWorkInfo.setRemark_wc("");
		gonchengWorkInfo.setDateS_wc(dateS);
		gonchengWorkInfo.setIsZf("false");
		String realPc = null;
		if("false".equals(declareVar.getIsGps())){
			try {
			realPc = CommonMethodsUtil.geo_distance(Double.parseDouble(declareVar.getLbsLongtitude()),//百度定位的经度
					Double.parseDouble(declareVar.getLbsLatitude()),//百度定位的纬度
					Double.parseDouble(baseLongti),//从详情接口中得到的经度
					Double.parseDouble(baseLati)//从详情接口中得到的纬度
					);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		else{
			try{
				realPc = CommonMethodsUtil.geo_distance(Double.parseDouble(declareVar.getLongtitude()),//GPS定位的经度
						Double.parseDouble(declareVar.getLatitude()),//GPS定位的纬度
						Double.parseDouble(baseLongti),//从详情接口中得到的经度
						Double.parseDouble(baseLati)//从详情接口中得到的纬度
						);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		gonchengWorkInfo.setLongti_wc(declareVar.getLongtitude());
		gonchengWorkInfo.setLati_wc(declareVar.getLatitude());
		gonchengWorkInfo.setLbsLongti_wc(declareVar.getLbsLongtitude());
		gonchengWorkInfo.setLbsLati_wc(declareVar.getLbsLatitude());
		gonchengWorkInfo.setIsGps_wc(declareVar.getIsGps());
		gonchengWorkInfo.setLbsTime_wc(declareVar.getLbsTime2());
		gonchengWorkInfo.setRealPc_wc(realPc+"");
		gonchengWorkInfo.setStatus("待审核检验");
		gonchengWorkInfo.setIsPc_wc("true");
		gonchengWorkInfo.setPhotoTime_wc(declareVar.getPhotoTime2());
		gonchengWorkInfo.setPhotoPath_wc(declareVar.getPhoto2());
		dbhelper.updateGongchenWCInfoGX(gonchengWorkInfo);
		// submitData reads the record back through dbhelper, so the update above must come first.
		submitData();
	}
	@Override
	protected void initLongtiLatiGPS(Location location) {
		super.initLongtiLatiGPS(location);
		if(isGotoGPS){
			try {
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The flag is cleared before saving so later callbacks do not record the departure
			// again.
			isGotoGPS = false;
			
			Date date = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateS = sdf.format(date);
			gonchengWorkInfo.setWorkId(workid);
			gonchengWorkInfo.setRemark_cf("");
			gonchengWorkInfo.setHjName_cf("待出发");
			gonchengWorkInfo.setDateS_cf(dateS);
			gonchengWorkInfo.setStatus("待开始随工");
			gonchengWorkInfo.setIsZf("false");
			// Planned departure time: for a "待出发" order the server's cfProTime is used; with no
			// jdTime the value saved at receive time is read back; otherwise it is computed from
			// jdTime.
			if(status.equals("待出发")){
				gonchengWorkInfo.setProTime_cf(cfProTime);
			}else if(jdTime==null){
				gonchengWorkInfo.setProTime_cf(dbhelper.inqueryGongchenInfoGX(workid, worktype).getProTime_cf());
			}else{
				try{
					// jdTime itself is shifted in place; received at 09:00:00 with cfTime "15"
					// gives 09:15:00.
					jdTime.setMinutes(jdTime.getMinutes()+Integer.parseInt(cfTime));
				}catch (Exception e) {
					e.printStackTrace();
				}
				gonchengWorkInfo.setProTime_cf(sdf.format(jdTime));
				
			}
			gonchengWorkInfo.setActualProTime_cf(dateS);
			gonchengWorkInfo.setState(status);
			
			// A GPS fix marks isGps "true" and blanks the Baidu coordinate fields.
			gonchengWorkInfo.setIsGps_cf("true");
			gonchengWorkInfo.setLongti_cf(location.getLongitude()+"");
			gonchengWorkInfo.setLati_cf(location.getLatitude()+"");
			gonchengWorkInfo.setLbsLati_cf("");
			gonchengWorkInfo.setLbsLongti_cf("");
			dbhelper.updateGongchenCFInfoGX(gonchengWorkInfo);
		}

		// Begin: saves the fix and its distance to the base coordinates, then clears the flag so
		// the step is written once per click.
		if (isBeginGPS) {
			try {
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}
			isBeginGPS = false;
			Date date1 = new Date();
			SimpleDateFormat ft1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dataNowStr1 = ft1.format(date1);

			String realPc = null;
			gonchengWorkInfo.setWorkId(workid);
			gonchengWorkInfo.setRemark_ks("");
			gonchengWorkInfo.setHjName_ks("待开始随工");
			gonchengWorkInfo.setDateS_ks(dataNowStr1);
			gonchengWorkInfo.setIsPc_ks("true");
			gonchengWorkInfo.setStatus("待完成随工");
			try {
				 realPc = CommonMethodsUtil.geo_distance(location.getLongitude(),//GPS定位的经度
						location.getLatitude(),//GPS定位的纬度
						Double.parseDouble(baseLongti),//从详情接口中得到的经度
						Double.parseDouble(baseLati)//从详情接口中得到的纬度
				);
			}catch (Exception e) {
				e.printStackTrace();
			}

			gonchengWorkInfo.setIs_Gps_ks("true");
			gonchengWorkInfo.setLongti_ks(location.getLongitude()+"");
			gonchengWorkInfo.setLati_ks(location.getLatitude()+"");
			gonchengWorkInfo.setLbsLati_ks("");
			gonchengWorkInfo.setLbsLongti_ks("");
			gonchengWorkInfo.setRealPc_ks(realPc+"");

			// The photo values come from this class's photopath and phototime fields, not from
			// declareVar.
			gonchengWorkInfo.setPhotoTime_ks(phototime);
			gonchengWorkInfo.setPhotoPath_ks(photopath);

			dbhelper.updateGongchenKSInfoGX(gonchengWorkInfo, true);
		}

		if (isStartGPS) {
			// A latitude equal to Double.MIN_VALUE is treated as no fix, and both fields show
			// "获取失败".
			if (location.getLatitude() == Double.MIN_VALUE) {
				// post queues each text update on the view's thread.
				currentLatitudeTVT.post(new Runnable(){
										@Override
										public void run() {
											currentLatitudeTVT.setText("获取失败");
										}
				});
				currentLongtitudeTVT.post(new Runnable(){
										@Override
										public void run() {
											currentLongtitudeTVT.setText("获取失败");
										}
				}); 
		} else {
				// BigDecimal rounds to two decimals, half up; for example 31.23456 becomes 31.23
				// and 31.236 becomes 31.24.
				double lati1 = new BigDecimal(location.getLatitude()).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
				double longti1 = new BigDecimal(location.getLongitude()).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
				final String lati = lati1+"";
				final String longti = longti1+"";
				currentLatitudeTVT.post(new Runnable(){
									@Override
									public void run() {
										// Double.toString switches to scientific notation for
										// magnitudes of 10^7 and above, so a value containing "E"
										// is shown as a failure.
										if( lati.contains("E")){
											currentLatitudeTVT.setText("获取失败");	
										}else{
											currentLatitudeTVT.setText(lati);
										}
									}
				}); 
				currentLongtitudeTVT.post(new Runnable(){
									@Override
									public void run() {
										if( longti.contains("E")){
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
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateS = sdf.format(date);
			gonchengWorkInfo.setWorkId(workid);
			gonchengWorkInfo.setRemark_cf("");
			gonchengWorkInfo.setHjName_cf("待出发");
			gonchengWorkInfo.setDateS_cf(dateS);
			gonchengWorkInfo.setStatus("待开始随工");
			gonchengWorkInfo.setIsZf("false");
			// Same three-way choice of planned departure time as in initLongtiLatiGPS, including
			// the in-place shift of jdTime.
			if(status.equals("待出发")){
				gonchengWorkInfo.setProTime_cf(cfProTime);
			}else if(jdTime==null){
				gonchengWorkInfo.setProTime_cf(dbhelper.inqueryGongchenInfoGX(workid, worktype).getProTime_cf());
			}else{
				try{
					jdTime.setMinutes(jdTime.getMinutes()+Integer.parseInt(cfTime));
				}catch (Exception e) {
					e.printStackTrace();
				}
				gonchengWorkInfo.setProTime_cf(sdf.format(jdTime));
			}
			gonchengWorkInfo.setActualProTime_cf(dateS);
			gonchengWorkInfo.setState(status);
			gonchengWorkInfo.setIsGps_cf("false");
			gonchengWorkInfo.setLongti_cf("");
			gonchengWorkInfo.setLati_cf("");
			gonchengWorkInfo.setLbsLati_cf(location.getLatitude()+"");
			gonchengWorkInfo.setLbsLongti_cf(location.getLongitude()+"");
			dbhelper.updateGongchenCFInfoGX(gonchengWorkInfo);
		}
		
		if (isBegin) {
				try {
					dismissDialog(3);
				} catch (Exception e) {
					e.printStackTrace();
				}
				isBegin = false;
				Date date1 = new Date();
				SimpleDateFormat ft1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String dataNowStr1 = ft1.format(date1);

				String realPc = null;
				gonchengWorkInfo.setWorkId(workid);
				gonchengWorkInfo.setRemark_ks("");
				gonchengWorkInfo.setHjName_ks("待开始随工");
				gonchengWorkInfo.setDateS_ks(dataNowStr1);
				gonchengWorkInfo.setIsPc_ks("true");
				gonchengWorkInfo.setStatus("待完成随工");
				// The distance is measured from the Baidu coordinates; if baseLongti or baseLati
				// fails to parse, "null" is saved.
				try {
					realPc = CommonMethodsUtil.geo_distance(location.getLongitude(),//百度定位的经度
							location.getLatitude(),//百度定位的纬度
							Double.parseDouble(baseLongti),//从详情接口中得到的经度
							Double.parseDouble(baseLati)//从详情接口中得到的纬度
					);
				}catch (Exception e) {
					e.printStackTrace();
				}

				gonchengWorkInfo.setIs_Gps_ks("false");
				gonchengWorkInfo.setLongti_ks("");
				gonchengWorkInfo.setLati_ks("");
				gonchengWorkInfo.setLbsLati_ks(location.getLatitude()+"");
				gonchengWorkInfo.setLbsLongti_ks(location.getLongitude()+"");
				gonchengWorkInfo.setRealPc_ks(realPc+"");

				gonchengWorkInfo.setPhotoTime_ks(phototime);
				gonchengWorkInfo.setPhotoPath_ks(photopath);

				dbhelper.updateGongchenKSInfoGX(gonchengWorkInfo, true);
		}
		if (isStart){
				// Same failure check and two-decimal display as the GPS path.
				if (location.getLatitude() == Double.MIN_VALUE) {
						currentLatitudeTVT.post(new Runnable(){
												@Override
												public void run() {
													currentLatitudeTVT.setText("获取失败");
												}
						});
						currentLongtitudeTVT.post(new Runnable(){
												@Override
												public void run() {
													currentLongtitudeTVT.setText("获取失败");
												}
						}); 
				} else {
						double lati1 = new BigDecimal(location.getLatitude()).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
						double longti1 = new BigDecimal(location.getLongitude()).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
						final String lati = lati1+"";
						final String longti = longti1+"";
						currentLatitudeTVT.post(new Runnable(){
											@Override
											public void run() {
												if( lati.contains("E")){
													currentLatitudeTVT.setText("获取失败");	
												}else{
													currentLatitudeTVT.setText(lati);
												}
											}
						}); 
						currentLongtitudeTVT.post(new Runnable(){
											@Override
											public void run() {
												if( longti.contains("E")){
													currentLongtitudeTVT.setText("获取失败");	
												}else{
													currentLongtitudeTVT.setText(longti);
												}
											}
						}); 	
				}
		}
	}
	
	
	/**
	 * Kept as a field so the background task can read it; submitData and submitDataHJ both
	 * overwrite it, and a status matching none of submitData's branches leaves the previous value
	 * in place.
	 */
	private String submitStr;
	@Override
	public void submitData() {
		// The record is reread from the database, so the upload contains what was saved, not the
		// in-memory object.
		GonchengWorkInfoGX info = dbhelper.inqueryGongchenInfoGX(workid,worktype);
		String s = dbhelper.inqueryGongchengStatusGX(workid, worktype);
		// A non-empty stored status replaces the inherited one and picks the branch below.
		if((s!=null)&&(!"".equals(s))){
			status = s;
		}
		
		// For orders still waiting to be received, all four step blocks are sent: receive, depart,
		// begin/arrive and complete. "待出发" sends the last three, "待开始随工" the last two, and
		// "待完成随工" sends only the completion block.
		if(status.equals("待接单(维护站负责人)")||status.equals("待接单(维护员)")){
			// Each value is concatenated between single quotes, so a null getter is sent as the
			// text null.
			submitStr = "{workId:'"+workid+"',isZf:'false',userId:'"+userid+
		    "',userName:'"+username+"',processInfo:[{remark:'"+info.getRemark_jd()+
		    "',dateS:'"+info.getDateS_jd()+"',hjName:'"+info.getHjName_jd()+"',actualProTime:'"+info.getActualProTime_jd()
		    +"',proTime:'"+info.getProTime_jd()+"'},{remark:'"+info.getRemark_cf()
		    +"',dateS:'"+info.getDateS_cf()+"',hjName:'"+info.getHjName_cf()
		    +"',longti:'"+info.getLongti_cf()
		    +"',lati:'"+info.getLati_cf()+"',isGps:'"+info.getIsGps_cf()
		    +"',lbsLongti:'"+info.getLbsLongti_cf()
		    +"',lbsLati:'"+info.getLbsLati_cf()+"',actualProTime:'"+info.getActualProTime_cf()
		    +"',proTime:'"+info.getProTime_cf()+"'},{remark:'"+info.getRemark_ks()
		    +"',dateS:'"+info.getDateS_ks()+"',hjName:'"+info.getHjName_ks()
		    +"',longti:'"+info.getLongti_ks()+"',lati:'"+info.getLati_ks()
		    +"',isPc:'"+info.getIsPc_ks()+"',realPc:'"+info.getRealPc_ks()+"',isGps:'"+info.getIs_Gps_ks()
		    +"',lbsLongti:'"+info.getLbsLongti_ks()+"',lbsLati:'"+info.getLbsLati_ks()
		    +"',photoTime:'"+info.getPhotoTime_ks()
		    +"',arriveTime:'"+info.getDateS_dz()
		    +"',arriveLongti:'"+info.getLongti_dz()
		    +"',arriveLati:'"+info.getLati_dz()
		    +"',arriveLbsLongti:'"+info.getLbsLongti_dz()
		    +"',arriveLbsLati:'"+info.getLbsLati_dz()
		    +"',isArriveGps:'"+info.getIsGps_dz()+"'},{remark:'"+info.getRemark_wc()
		    +"',dateS:'"+info.getDateS_wc()+"',hjName:'"+info.getHjName_wc()+"',attachName:'"
		    + info.getAttachName_wc() +"',longti:'"+info.getLongti_wc()+"',lati:'"+info.getLati_wc()+"',isGps:'"+info.getIsGps_wc()
		    +"',lbsLongti:'"+info.getLbsLongti_wc()+"',lbsLati:'"+info.getLbsLati_wc()+"',photoTime:'"+info.getPhotoTime_wc()+"',lbsTime:'"
		    + info.getLbsTime_wc() +"',isPc:'"+info.getIsPc_wc()+"',realPc:'"+info.getRealPc_wc()+"'}]}";
		}
		else if(status.equals("待完成随工")){
			submitStr = "{workId:'"+workid+"',isZf:'false',userId:'"+userid+"',userName:'"+username+
		    "',processInfo:[{remark:'"+info.getRemark_wc()+"',dateS:'"+info.getDateS_wc()
		    +"',hjName:'"+info.getHjName_wc()+"',attachName:'"+ info.getAttachName_wc() 
		    +"',longti:'"+info.getLongti_wc()
		    +"',lati:'"+info.getLati_wc()+"',isGps:'"+info.getIsGps_wc()
		    +"',lbsLongti:'"+info.getLbsLongti_wc()
		    +"',lbsLati:'"+info.getLbsLati_wc()+"',photoTime:'"+info.getPhotoTime_wc()+"',lbsTime:'"
		    + info.getLbsTime_wc() +"',isPc:'"+info.getIsPc_wc()
		    +"',realPc:'"+info.getRealPc_wc()
		    +"'}]}";
		}else if(status.equals("待开始随工")){
			submitStr = "{workId:'"+workid+"',isZf:'false',userId:'"+userid+"',userName:'"+username+
			"',processInfo:[{remark:'"+info.getRemark_ks()
		    +"',dateS:'"+info.getDateS_ks()+"',hjName:'"+info.getHjName_ks()
		    +"',longti:'"+info.getLongti_ks()+"',lati:'"+info.getLati_ks()
		    +"',isPc:'"+info.getIsPc_ks()+"',realPc:'"+info.getRealPc_ks()+"',isGps:'"+info.getIs_Gps_ks()
		    +"',lbsLongti:'"+info.getLbsLongti_ks()+"',lbsLati:'"+info.getLbsLati_ks()
		    +"',photoTime:'"+info.getPhotoTime_ks()
		    +"',arriveTime:'"+info.getDateS_dz()
		    +"',arriveLongti:'"+info.getLongti_dz()
		    +"',arriveLati:'"+info.getLati_dz()
		    +"',arriveLbsLongti:'"+info.getLbsLongti_dz()
		    +"',arriveLbsLati:'"+info.getLbsLati_dz()
		    +"',isArriveGps:'"+info.getIsGps_dz()+"'},{remark:'"+info.getRemark_wc()
		    +"',dateS:'"+info.getDateS_wc()+"',hjName:'"+info.getHjName_wc()+"',attachName:'"
		    + info.getAttachName_wc() +"',longti:'"+info.getLongti_wc()+"',lati:'"+info.getLati_wc()+"',isGps:'"+info.getIsGps_wc()
		    +"',lbsLongti:'"+info.getLbsLongti_wc()+"',lbsLati:'"+info.getLbsLati_wc()+"',photoTime:'"+info.getPhotoTime_wc()+"',lbsTime:'"
		    + info.getLbsTime_wc() +"',isPc:'"+info.getIsPc_wc()+"',realPc:'"+info.getRealPc_wc()+"'}]}";
		}else if(status.equals("待出发")){
			submitStr = "{workId:'"+workid+"',isZf:'false',userId:'"+userid+"',userName:'"+username+
			"',processInfo:[{remark:'"+info.getRemark_cf()+"',dateS:'"+info.getDateS_cf()
		    +"',hjName:'"+info.getHjName_cf()
		    +"',longti:'"+info.getLongti_cf()
		    +"',lati:'"+info.getLati_cf()+"',isGps:'"+info.getIsGps_cf()
		    +"',lbsLongti:'"+info.getLbsLongti_cf()
		    +"',lbsLati:'"+info.getLbsLati_cf()+"',actualProTime:'"+info.getActualProTime_cf()
		    +"',proTime:'"+info.getProTime_cf()+"'},{remark:'"+info.getRemark_ks()
		    +"',dateS:'"+info.getDateS_ks()+"',hjName:'"+info.getHjName_ks()
		    +"',longti:'"+info.getLongti_ks()+"',lati:'"+info.getLati_ks()
		    +"',isPc:'"+info.getIsPc_ks()+"',realPc:'"+info.getRealPc_ks()+"',isGps:'"+info.getIs_Gps_ks()
		    +"',lbsLongti:'"+info.getLbsLongti_ks()+"',lbsLati:'"+info.getLbsLati_ks()
		    +"',photoTime:'"+info.getPhotoTime_ks()
		    +"',arriveTime:'"+info.getDateS_dz()
		    +"',arriveLongti:'"+info.getLongti_dz()
		    +"',arriveLati:'"+info.getLati_dz()
		    +"',arriveLbsLongti:'"+info.getLbsLongti_dz()
		    +"',arriveLbsLati:'"+info.getLbsLati_dz()
		    +"',isArriveGps:'"+info.getIsGps_dz()+"'},{remark:'"+info.getRemark_wc()
		    +"',dateS:'"+info.getDateS_wc()+"',hjName:'"+info.getHjName_wc()+"',attachName:'"
		    + info.getAttachName_wc() +"',longti:'"+info.getLongti_wc()+"',lati:'"+info.getLati_wc()+"',isGps:'"+info.getIsGps_wc()
		    +"',lbsLongti:'"+info.getLbsLongti_wc()+"',lbsLati:'"+info.getLbsLati_wc()+"',photoTime:'"+info.getPhotoTime_wc()+"',lbsTime:'"
		    + info.getLbsTime_wc() +"',isPc:'"+info.getIsPc_wc()+"',realPc:'"+info.getRealPc_wc()+"'}]}";
		}
		
		// Dialog 4 stays up until onPostExecute dismisses it.
		showDialog(4);
		AsyncTask<Void,Void,HttpResponse> task = new  AsyncTask<Void,Void,HttpResponse>(){
			@Override
			protected HttpResponse doInBackground(Void... params) {
				// The configured server path is expected as host:port; splitting on ':' puts the
				// host in sp[0] and the port in sp[1].
				String[] sp = ConfigUtils.getInstances().getServerPath(SuigongDetailGXActivity.this).split(":");
				String paths = "http://%1$s:%2$s/NetMaintain/arteryWithworkersController/dealTask/";
				paths=String.format(paths, sp[0], sp[1]);
				//传入三张图片的路径，每个路径有可能不存在
				HttpResponse submitResult = NewNetUtil.postHjStr(SuigongDetailGXActivity.this, paths, submitStr,info.getPhotoPath_dz(),info.getPhotoPath_wc(),info.getAttachPath_wc(),"file","photoStart","photoEnd");
				return submitResult;
			}
			@Override
			protected void onPostExecute(HttpResponse result) {
				dismissDialog(4);
				// A null response or any status other than 200 shows a network error and closes
				// the screen.
				if(result!=null&&result.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
						try {
							String responseText = EntityUtils.toString(result.getEntity());
							System.out.println(responseText);
							// The body is compared to "success" ignoring case; on success the
							// local record is deleted so it is not sent again.
							if("success".equalsIgnoreCase(responseText)){
								dbhelper.delteGongchengInfoGX(workid, worktype);
								Toast.makeText(SuigongDetailGXActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
								finish();
							}else{
								Toast.makeText(SuigongDetailGXActivity.this, "提交失败，服务器异常，请与管理员联系!", Toast.LENGTH_LONG).show();
								finish();
							}
						} catch (ParseException e) {
							e.printStackTrace();
						} catch (IOException e) {
							// If reading the body fails, a background thread calls
							// secondValidation; on "success" it deletes the stored record, signals
							// pd1Handler and finishes, and otherwise the screen stays open.
							new Thread(new Runnable() {
								@Override
								public void run(){
									String[] sp = ConfigUtils.getInstances().getServerPath(SuigongDetailGXActivity.this).split(":");
									String paths = "http://%1$s:%2$s/NetMaintain/GdCommonController/secondValidation/";
									paths = String.format(paths, sp[0], sp[1]);
									String result = NewNetUtil.get(paths, "{}");
									if("success".equals(result)){
										dbhelper.delteGongchengInfo(workid, worktype);
										pd1Handler.sendEmptyMessage(0);
										finish();
									}
								}
							}).start();
							e.printStackTrace();
							e.printStackTrace();
						}
					}else{
						Toast.makeText(SuigongDetailGXActivity.this, "网络或服务器异常!", Toast.LENGTH_SHORT).show();
						finish();
					}
			}
		};
			task.execute();		
	}
	//补填已有的各环节信息并提交
	@Override
	public void submitDataHJ(){
		StringBuilder sbSubmitStr = new StringBuilder();
		GonchengWorkInfoGX info = dbhelper.inqueryGongchenInfoGX(workid,worktype);
		sbSubmitStr.append("{workId:'"+workid+"',isZf:'false',userId:'"+userid+
			    "',userName:'"+username+"',processInfo:[");
		//接单信息
		if((info.getHjName_jd()!=null)&&(!"null".equalsIgnoreCase(info.getHjName_jd()))&&(!"".equalsIgnoreCase(info.getHjName_jd()))){
			sbSubmitStr.append("{remark:'"+info.getRemark_jd()+
				    "',dateS:'"+info.getDateS_jd()+"',hjName:'"+info.getHjName_jd()+"',actualProTime:'"+info.getActualProTime_jd()
				    +"',proTime:'"+info.getProTime_jd()+"'},");
		}
		//待出发信息
		if((info.getHjName_cf()!=null)&&(!"null".equalsIgnoreCase(info.getHjName_cf()))&&(!"".equalsIgnoreCase(info.getHjName_cf()))){
			sbSubmitStr.append("{remark:'"+info.getRemark_cf()+
				    "',dateS:'"+info.getDateS_cf()+"',hjName:'"+info.getHjName_cf()+
				    "',longti:'"+info.getLongti_cf()+
				    "',lati:'"+info.getLati_cf()+"',isGps:'"+info.getIsGps_cf()+
				    "',lbsLongti:'"+info.getLbsLongti_cf()+
				    "',lbsLati:'"+info.getLbsLati_cf()+"',actualProTime:'"+info.getActualProTime_cf()
				    +"',proTime:'"+info.getProTime_cf()+"'},");
		}
		//待开始随工
		if((info.getHjName_ks()!=null)&&(!"null".equalsIgnoreCase(info.getHjName_ks()))&&(!"".equalsIgnoreCase(info.getHjName_ks()))){
			// Marks that the begin block went out; after a successful upload this decides whether
			// the local record is deleted.
			hasBeginInfo = true;
			sbSubmitStr.append("{remark:'"+info.getRemark_ks()+
				    "',dateS:'"+info.getDateS_ks()+"',hjName:'"+info.getHjName_ks()+
				    "',longti:'"+info.getLongti_ks()+"',lati:'"+info.getLati_ks()+
				    "',isPc:'"+info.getIsPc_ks()+"',realPc:'"+info.getRealPc_ks()+"',isGps:'"+info.getIs_Gps_ks()+
				    "',lbsLongti:'"+info.getLbsLongti_ks()+"',lbsLati:'"+info.getLbsLati_ks()+
				    "',photoTime:'"+info.getPhotoTime_dz()+
				    "',arriveTime:'"+info.getDateS_dz()+
				    "',arriveLongti:'"+info.getLongti_dz()+
				    "',arriveLati:'"+info.getLati_dz()+
				    "',arriveLbsLongti:'"+info.getLbsLongti_dz()+
				    "',arriveLbsLati:'"+info.getLbsLati_dz()+
				    "',isArriveGps:'"+info.getIsGps_dz()+"'},");
		}
		//完成随工信息
		if((info.getHjName_wc()!=null)&&(!"null".equalsIgnoreCase(info.getHjName_wc()))&&(!"".equalsIgnoreCase(info.getHjName_wc()))){
			// The completion block is appended without a trailing comma and, unlike submitData,
			// without realPc.
			sbSubmitStr.append("{remark:'"+info.getRemark_wc()+"',dateS:'"+info.getDateS_wc()+"',hjName:'"+info.getHjName_wc()+"',attachName:'"
				    + info.getAttachName_wc() +"',longti:'"+info.getLongti_wc()+"',lati:'"+info.getLati_wc()+"',isGps:'"+info.getIsGps_wc()
				    +"',lbsLongti:'"+info.getLbsLongti_wc()+"',lbsLati:'"+info.getLbsLati_wc()+"',photoTime:'"+info.getPhotoTime_wc()+"',lbsTime:'"
				    + info.getLbsTime_wc() +"',isPc:'"+info.getIsPc_wc()+"'}");
		}
		//最后多了个",",移去
		
		int index = sbSubmitStr.lastIndexOf(",");
		
		// Only a comma that is the last character is removed. With receive and depart stored,
		// "[{...},{...}," becomes "[{...},{...}" before "]}" is added; with no steps stored the
		// last comma sits inside the header, nothing is removed, and the result ends in "[]}".
		if((index!=-1)&&(index==(sbSubmitStr.length()-1))){
			sbSubmitStr.delete(index, index+1);
		}
		sbSubmitStr.append("]}");

		submitStr = sbSubmitStr.toString();
		showDialog(4);
		AsyncTask<Void,Void,HttpResponse> task = new  AsyncTask<Void,Void,HttpResponse>(){
			@Override
			protected HttpResponse doInBackground(Void... params) {
				String[] sp = ConfigUtils.getInstances().getServerPath(SuigongDetailGXActivity.this).split(":");
				String paths = "http://%1$s:%2$s/NetMaintain/arteryWithworkersController/dealTask/";
				paths=String.format(paths, sp[0], sp[1]);
				//传入三张图片的路径，每个路径有可能不存在
				HttpResponse submitResult = NewNetUtil.postHjStr(SuigongDetailGXActivity.this, paths, submitStr,info.getPhotoPath_dz(),info.getPhotoPath_wc(),info.getAttachPath_wc(),"file","photoStart","photoEnd");
				return submitResult;
			}
			@Override
			protected void onPostExecute(HttpResponse result) {
				dismissDialog(4);
				if(result!=null&&result.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
						try {
							String responseText = EntityUtils.toString(result.getEntity());
							System.out.println(responseText);
							if("success".equalsIgnoreCase(responseText)){
								Toast.makeText(SuigongDetailGXActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
								// Without a begin block the stored record is kept so later steps
								// can still be sent.
								if(hasBeginInfo){
									dbhelper.delteGongchengInfoGX(workid, worktype);
								}
							}else{
								Toast.makeText(SuigongDetailGXActivity.this, "提交失败，服务器异常，请与管理员联系!", Toast.LENGTH_LONG).show();
							}
						} catch (ParseException e) {
							e.printStackTrace();
						} catch (IOException e) {
							// A body read failure only signals pd1Handler here; no second
							// validation is attempted.
							pd1Handler.sendEmptyMessage(0);
							e.printStackTrace();
						}
					}else{
						Toast.makeText(SuigongDetailGXActivity.this, "网络或服务器异常!", Toast.LENGTH_SHORT).show();
					}
			}
		};
			task.execute();		
	}


	/**
	 * Kept so onDestroy can unregister the same instance that onCreate registered.
	 */
	private GDDbserverForDB gDDbserverForDB;
	/**
	 * Set by submitDataHJ when a begin block is included and read after its upload succeeds.
	 */
	private boolean hasBeginInfo = false;
	private StringBuilder sbSubmitStr=new StringBuilder();
	
	/**
	 * Each change notification on gxUri triggers submitDataHJ, which rereads the stored steps and
	 * uploads them.
	 */
	private class GDDbserverForDB extends ContentObserver{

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
