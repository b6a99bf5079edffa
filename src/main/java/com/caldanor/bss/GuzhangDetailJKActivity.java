/*
 * Shows one monitoring fault work order and drives its handling steps on the phone. onCreate runs
 * initData to read the intent extras and open the local database, then parses detailStr into
 * GuzhangListDetailJKInfo. It stores the measure, fault type and fault reason lists locally and
 * builds a table of detail and position rows over rows of step buttons. initHjBtnState enables
 * those buttons from the server status and the locally stored step state. Each step writes its
 * data into the shared gdInfo record and the local database. The receive step and a
 * ContentObserver on jkUri upload through submitDataHJ, while the completion result uploads
 * through saveMyBitmap2 and submitData. The confirmation dialogs and the extension request post
 * separately.
 */
package com.caldanor.bss;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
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
import com.caldanor.bss.controlList.GuzhangListDetailJKInfo;
import com.caldanor.bss.controlList.GuzhangQueRenInfo;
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
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields such as status, userid, username, jdProTime, cfProTime, cfTime, declareVar, tab and
 * pdhandler are used here but not declared in this class, so they come from DaiweiBaseWindow.
 */
public class GuzhangDetailJKActivity extends DaiweiBaseWindow{
	/**
	 * detailStr is the raw detail JSON from the intent; it is parsed in onCreate and forwarded
	 * unchanged to the transfer and completion screens.
	 */
	private String detailStr,workname;
	private TextView alltitleTv;
	private Button allquitBtn,allbackBtn,regionBtn,sizeBtn;
	private LinearLayout llStattion;
	private Spinner spStation;
	private GuzhangListDetailJKInfo guzhangListDetailJKInfo;
	/**
	 * state holds the step state read from the local database at the end of onCreate, baseLongti
	 * and baseLati are the site coordinates used for the distance calculation in saveMyBitmap2,
	 * and time and content are the extension dialog inputs read by submitOutData.
	 */
	private String state,time,content,baseLongti,baseLati;
	/**
	 * submitStr keeps the last upload body built by submitData or submitDataHJ; isNewProcess comes
	 * from the "isNewProcess" key of detailStr and selects the button layout in onCreate.
	 */
	private String submitStr,workid,worktype,isNewProcess;
	/**
	 * initData overwrites this default with the intent's zyType extra before any database query
	 * uses it.
	 */
	private String zyType="jk";
	private EditText remark;
	private RadioButton isRadio,noRadio;
	/**
	 * The three lists arrive inside the detail JSON and are stored in the local database under
	 * kind codes 1, 2 and 3.
	 */
	private LinkedList<GuzhangRelatedName> faultTypes,faultReasons,measures;
	private GdManagerDbHelper gdManagerDbHelper;
	private SharedPreferences sharedPreferences;
	private GdInfo gdInfo;
	private GDDbserverForDB gDDbserverForDB;
	/**
	 * These status labels are compared both against status, the server's work order status, and
	 * against state, the locally recorded step state.
	 */
	private static final String statusReceiveNonUrban="待接单(非城区县负责人)",statusReceiveUrban="待接单(城区县负责人)",
			statusReceiveMaintainer="待接单(维护员)",statusReceive="待接单",statusToDispatch = "待出发",
			statusToArrive="待到达",statusProcessing = "正在处理",statusToConfirmRecover="待确认恢复",statusToArchive="待归档";
	/**
	 * Confirmation stages; initHjBtnState opens the region, range or ownership confirmation button
	 * when status equals one of them.
	 */
	private static final String str_in = "待确认所属",str_region = "待确认区县",
			str_size = "待确认范围",str_resign="待重新分派";
	/**
	 * Kept in a field so the positive button of the time picker dialog can read the chosen time
	 * after the dialog is built.
	 */
	WheelMainbackup wheelMain;
	/**
	 * The outer branches test the server status and the inner branches test the state argument,
	 * which is the local step state. The local state can run ahead of the server when a step was
	 * recorded but not yet confirmed. The eight flags passed to initFrameClickble are, in order,
	 * verify, receive, goto, arrive, begin, complete, back and zhuanpai. For example, status
	 * statusToDispatch with state statusToArrive leaves only the arrive button enabled.
	 */
	private void initHjBtnState(String state){
		if(!status.equals(statusReceiveNonUrban) && !statusReceiveUrban.equals(status)
				&&!statusReceive.equals(status) && !statusReceiveMaintainer.equals(status)){
			// The extension button is only ever switched on here, once the order is past every
			// awaiting-acceptance status; this method never switches it off.
			outDataBtn.setEnabled(true);
		}
		
		//待区县审批时，除确认区县按钮能点击外，其它按钮都不可点击
		if(status.equals(str_region)){
			// initFrameClickble first disables the region and range buttons, so the explicit
			// enabling below must come after that call.
			initFrameClickble(false,false,false,false,false,false,true,false);
			regionBtn.setEnabled(true);
			regionBtn.setClickable(true);
			
			sizeBtn.setEnabled(false);
			sizeBtn.setClickable(false);
		}else if(status.equals(str_size)){
			//初始话按钮
			initFrameClickble(false,false,false,false,false,false,true,false);
			
			regionBtn.setEnabled(false);
			regionBtn.setClickable(false);
			
			sizeBtn.setEnabled(true);
			sizeBtn.setClickable(true);
		}else if(status.equals(str_in)){
			//初始话按钮
			initFrameClickble(true,false,false,false,false,false,true,false);
			
			regionBtn.setEnabled(false);
			regionBtn.setClickable(false);
			
			sizeBtn.setEnabled(false);
			sizeBtn.setClickable(false);
		}else if(status.equals(str_resign)){
			//初始话按钮
			initFrameClickble(false,false,false,false,false,false,true,false);
			
			regionBtn.setEnabled(false);
			regionBtn.setClickable(false);
			
			sizeBtn.setEnabled(false);
			sizeBtn.setClickable(false);
		}else if(status.equals(str_in)){
			//初始话按钮
			initFrameClickble(true,false,false,false,false,false,true,false);
		}else if(status.equals(statusReceiveNonUrban)||statusReceiveUrban.equals(status)||statusReceive.equals(status)||statusReceiveMaintainer.equals(status)){
			// The receive click writes statusToDispatch into the local record before the server
			// answers, so an order the server still shows as awaiting acceptance can already be
			// further along locally.
			if(statusToDispatch.equals(state)){
				initFrameClickble(false,false,true,false,false,false,true,false);
			}else if(statusToArrive.equals(state)){
				initFrameClickble(false,false,false,true,false,false,true,false);
			}else if(statusProcessing.equals(state)){
				initFrameClickble(false,false,false,false,true,false,true,false);
			}else if(statusToConfirmRecover.equals(state)){
				initFrameClickble(false,false,false,false,false,true,true,false);
			}else if(statusToArchive.equals(state)){
				initFrameClickble(false,false,false,false,false,false,true,false);
			}else{
				// With no local progress recorded, only receive and transfer are offered.
				initFrameClickble(false,true,false,false, false,false,true,true);
			}
		}else if(status.equals(statusToDispatch)){
			// The server already counts the order as accepted, so the buttons follow the local
			// progress past departure, and default to goto when nothing newer is recorded.
			if(statusToArrive.equals(state)){
				initFrameClickble(false,false,false,true,false,false,true,false);
			}else if(statusProcessing.equals(state)){
				initFrameClickble(false,false,false,false,true,false,true,false);
			}else if(statusToConfirmRecover.equals(state)){
				initFrameClickble(false,false,false,false,false,true,true,false);
			}else if(statusToArchive.equals(state)){
				initFrameClickble(false,false,false,false,false,false,true,false);
			}else{
				initFrameClickble(false,false,true, false,false,false,true,false);
			}
		}else if(status.equals(statusToArrive)){
			if(statusProcessing.equals(state)){
				initFrameClickble(false,false,false,false,true,false,true,false);
			}else if(statusToConfirmRecover.equals(state)){
				initFrameClickble(false,false,false,false,false,true,true,false);
			}else if(statusToArchive.equals(state)){
				initFrameClickble(false,false,false,false,false,false,true,false);
			}else if(statusToArchive.equals(state)){
				initFrameClickble(false,false,false,false,false,false,true,false);
			}else{
				initFrameClickble(false,false,false,true, false,false,true,false);
			}
		}else if(status.equals(statusProcessing)){
			// While processing, only the completion button is offered, whatever the local state.
			if(statusToConfirmRecover.equals(state)){
				initFrameClickble(false,false,false,false,false,true,true,false);
			}else{
				initFrameClickble(false,false,false,false, false,true,true,false);
			}
		}else if(status.equals(statusToConfirmRecover)){
			if(statusToArchive.equals(state)){
				initFrameClickble(false,false,false,false,false,false,true,false);
			}else{
				initFrameClickble(false,false,false,false, false,true,true,false);
			}
		}else{
			// Any other status has only the back flag set, and initFrameClickble applies no button
			// for that flag, so every step button ends up disabled.
			initFrameClickble(false,false,false,false,false,false,true,false);
		}
	}
	/**
	 * Registers the database observer, loads the intent data, parses the order details and builds
	 * the screen, then applies the button state from the locally stored step state.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isZyGd = "jkgz";
		// The observer calls submitDataHJ on every change notified for jkUri; it is unregistered
		// in onDestroy.
		gDDbserverForDB = new GDDbserverForDB(new Handler());
		getContentResolver().registerContentObserver(CommonObserverContentURI.jkUri, false,gDDbserverForDB);
		
		// Must run before parsing, because it sets detailStr, workid and gdManagerDbHelper, which
		// the next steps use.
		initData();
		
		mainLayout=createMainLayout();
				
		//添加Title
		setContentView(mainLayout);
		allbackBtn=initTitle(allbackBtn,allquitBtn,alltitleTv,"工单详情",true);
		allbackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();			
			}
		});
				

		//解析数据
		Type typelist = new TypeToken<GuzhangListDetailJKInfo>(){}.getType();
		Gson gson =new Gson();
		try {
			// If the JSON is malformed, guzhangListDetailJKInfo stays null and the following block
			// fails on its first call; that block's catch then absorbs the exception.
			guzhangListDetailJKInfo = gson.fromJson(detailStr, typelist);		
		} catch (JsonSyntaxException e1) {
			e1.printStackTrace();
		}
		try {
			LinkedList<XunjianDetailKeyValue> listDetail= guzhangListDetailJKInfo.getDetaillist();
			status=guzhangListDetailJKInfo.getState();
			workname=guzhangListDetailJKInfo.getWorkName();
			jdProTime=guzhangListDetailJKInfo.getJdProTime();
			cfProTime=guzhangListDetailJKInfo.getCfProTime();
			cfTime=guzhangListDetailJKInfo.getCfTime();
			baseLongti=guzhangListDetailJKInfo.getBaseLongti();
			baseLati=guzhangListDetailJKInfo.getBaseLati();
			measures=guzhangListDetailJKInfo.getMeasures();
			faultTypes=guzhangListDetailJKInfo.getFaultTypes();
			faultReasons=guzhangListDetailJKInfo.getFaultReasons();
			// The second argument is the list kind: 1 for measures, 2 for fault types and 3 for
			// fault reasons.
			gdManagerDbHelper.insertGuzhangM(measures,1);
			gdManagerDbHelper.insertGuzhangM(faultTypes,2);
			gdManagerDbHelper.insertGuzhangM(faultReasons,3);
			
			// gdInfo is the one record that every later step fills in and writes to the local
			// database.
			gdInfo=new GdInfo();
			gdInfo.setWorkId(workid);
			gdInfo.setWorkName(workname);
			gdInfo.setWorkType(worktype);
			gdInfo.setUserId(userid);
			gdInfo.setUserName(username);
			gdInfo.setProTime_jd(jdProTime);
			gdInfo.setProTime_cf(cfProTime);
			gdInfo.setStatus(status);
			gdInfo.setZyType(zyType);

			tab = new TableLayout(this);
			tab.setStretchAllColumns(true);
			//显示详细字段内容
			ScrollView scrollView=createParentScrollLayout(tab,displayHeight);
			mainLayout.addView(scrollView);
			createDetailTv(listDetail);

			//添加本人位置经度
			currentLongtitudeTV=createItemT(getResources().getString(R.string.xunjiancurrentlongtitude));
			// The current position and the distance come from the caller's intent extras; the GPS
			// and LBS callbacks later overwrite the position texts.
			currentLongtitudeTVT=createItem(getIntent().getStringExtra("longtitude"));
			tab.addView(createLinearLayoutItem(currentLongtitudeTV,currentLongtitudeTVT));
			//添加本人位置纬度
			currentLatitudeTV=createItemT(getResources().getString(R.string.xunjiancurrentlatitude));
			currentLatitudeTVT=createItem(getIntent().getStringExtra("latitude"));
			tab.addView(createLinearLayoutItem(currentLatitudeTV,currentLatitudeTVT));
			//添加和本人当次巡检点的位置中心点位置
			distanceTVT=createItemT(getResources().getString(R.string.xunjiandistancce));
			distanceTV=createItem(getIntent().getStringExtra("distance"));
			LinearLayout distanceLayout = createLinearLayoutItem(distanceTVT,distanceTV);
			tab.addView(distanceLayout);
			// INVISIBLE rather than GONE keeps the row's space in the table while hiding it.
			distanceLayout.setVisibility(View.INVISIBLE);
			
			// Confirmation row: the integer passed to showDialog selects the dialog layout, with 0
			// for region, 1 for range and 2 for ownership.
			LinearLayout hjBtnLayout = createBottomLayout();
			regionBtn = createButtonHjItem("确认区县");
			regionBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showDialog(workid, status, 0);
				}
			});
			hjBtnLayout.addView(regionBtn);
			
			sizeBtn = createButtonHjItem("确认范围");
			sizeBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showDialog(workid, status, 1);
				}
			});
			hjBtnLayout.addView(sizeBtn);
			
			verifyBtn = createButtonHjItem("确认所属");
			verifyBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showDialog(workid, status, 2);
				}
			});
			hjBtnLayout.addView(verifyBtn);
			mainLayout.addView(hjBtnLayout);
			
			// Every step button is created before either layout is chosen, so initFrameClickble
			// and the listeners can reach all of them in both layouts.
			receiveBtn= createButtonHjItem("接单");
			zhuanpaiBtn= createButtonHjItem("转派");
			gotoBtn = createButtonHjItem("出发");
			arriveBtn = createButtonHjItem("到达现场");
			beginBtn = createButtonHjItem("开始处理");
			completeBtn = createButtonHjItem("处理完成");
			outDataBtn = createButtonHjItem("申请延期");
			
			// This call throws when initData left isNewProcess null; the catch below then stops
			// the rest of this block.
			if(isNewProcess.equals("no")){
				LinearLayout layoutFirstRow=createBottomLayout();
				layoutFirstRow.addView(receiveBtn);
				layoutFirstRow.addView(gotoBtn);
				layoutFirstRow.addView(zhuanpaiBtn);
				mainLayout.addView(layoutFirstRow);
				
				LinearLayout layoutSecondRow=createBottomLayout();
				layoutSecondRow.addView(arriveBtn);
				layoutSecondRow.addView(beginBtn);
				layoutSecondRow.addView(completeBtn);
				mainLayout.addView(layoutSecondRow);
			}else{
				// The new process hides the confirmation row and shows the extension button, which
				// starts disabled until initHjBtnState or a successful step upload enables it.
				hjBtnLayout.setVisibility(View.GONE);
				LinearLayout layoutFirstRow=createBottomLayout();
				layoutFirstRow.addView(receiveBtn);
				layoutFirstRow.addView(gotoBtn);
				layoutFirstRow.addView(arriveBtn);
				mainLayout.addView(layoutFirstRow);
				
				LinearLayout layoutSecondRow=createBottomLayout();
				layoutSecondRow.addView(beginBtn);
				layoutSecondRow.addView(completeBtn);
				layoutSecondRow.addView(outDataBtn);
				mainLayout.addView(layoutSecondRow);
				//能不能申请延期
				outDataBtn.setEnabled(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after the block above, because the listeners are attached to buttons created there.
		initConrollerListiner();
		//初始化当前工单状态
		state = gdManagerDbHelper.inqueryGdState(workid, worktype, userid, zyType);
		initHjBtnState(state);
	}

	/**
	 * Called after a successful verification; passing an empty state makes the inner branches of
	 * initHjBtnState fall to their defaults, so only the server status decides.
	 */
	@Override
	protected void verifySuccess() {
		super.verifySuccess();
		initHjBtnState("");
	}
	
	/**
	 * The cancel button of each confirmation dialog ends here and closes the screen.
	 */
	@Override
	protected void verifyFail() {
		super.verifyFail();
		finish();
	}
	/**
	* 初始化数据
	*/
	public void initData() {
		sharedPreferences=getSharedPreferences("guzhangProInfo",Activity.MODE_PRIVATE);
		detailStr=getIntent().getStringExtra("detailStr");
		workid=getIntent().getStringExtra("gdID");
		worktype=getIntent().getStringExtra("worktype");
		zyType=getIntent().getStringExtra("zyType");
		try {
			// A missing or unreadable key leaves isNewProcess null.
			isNewProcess= new JSONObject(detailStr).getString("isNewProcess");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		gdManagerDbHelper=new GdManagerDbHelper(this);
		// Opened here for the activity's lifetime and closed in onDestroy.
		gdManagerDbHelper.open();
	}
	
	/**
	 * 初始化工具栏点击事件
	 * @param isVerify
	 * @param isReceive
	 * @param isGoto
	 * @param isArrive
	 * @param isBegin
	 * @param isComplete
	 * @param isBack
	 * @param isZhuanpai
	 */
	private void initFrameClickble(boolean isVerify,boolean isReceive,
			boolean isGoto,boolean isArrive,boolean isBegin,boolean isComplete,boolean isBack
			, boolean isZhuanpai) {
		regionBtn.setEnabled(false);
		regionBtn.setClickable(false);
		
		sizeBtn.setEnabled(false);
		sizeBtn.setClickable(false);
		//初始话按钮
		verifyBtn.setEnabled(isVerify);
		receiveBtn.setEnabled(isReceive);
		gotoBtn.setEnabled(isGoto);
		arriveBtn.setEnabled(isArrive);
		beginBtn.setEnabled(isBegin);
		completeBtn.setEnabled(isComplete);
		// 转派是否可用处理
		zhuanpaiBtn.setEnabled(isZhuanpai);
	}
	
	/**
	 * 添加流程按钮单击事件
	 */
	private void initConrollerListiner(){
		receiveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//禁用按钮
				initFrameClickble(false,false,true,false,false,false,true,false);
				
				Date date = new Date();
				SimpleDateFormat sdfDateSs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String dateS = sdfDateSs.format(date);
				gdInfo.setIsZf("false");
				gdInfo.setRemark_jd("");
				gdInfo.setDateS_jd(dateS);
				gdInfo.setActualProTime_jd(dateS);
				gdInfo.setProTime_jd(jdProTime);
				// 出发计划到达时间为当前时间加cftime
				try {
					// The planned departure time is the current time plus cfTime minutes; for
					// example, 10:50 with cfTime "30" gives 11:20:00 because Date rolls the
					// minutes into the hour. A non-numeric cfTime leaves the plan equal to the
					// current time.
					date.setMinutes(date.getMinutes()+Integer.parseInt(cfTime));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				gdInfo.setProTime_cf(sdfDateSs.format(date));
				// The acceptance step name copies the current awaiting-acceptance status, and
				// falls back to the maintainer variant for any other status.
				if ("待接单(非城区县负责人)".equals(status)) {
					gdInfo.setHjName_jd("待接单(非城区县负责人)");
				} else if ("待接单(城区县负责人)".equals(status)) {
					gdInfo.setHjName_jd("待接单(城区县负责人)");
				} else if ("待接单".equals(status)) {
					gdInfo.setHjName_jd("待接单");
				} else {
					gdInfo.setHjName_jd("待接单(维护员)");
				}
				gdInfo.setState("待出发");
				// The local write must happen before submitDataHJ, which reads the record back
				// from the database rather than using gdInfo.
				gdManagerDbHelper.updateGonchengJDInfo(gdInfo, true);
				submitDataHJ();
			}
		});
		// Transfer is handled by another screen that receives the order context; this screen
		// closes so it does not stay behind with stale state.
		zhuanpaiBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(GuzhangDetailJKActivity.this, GuzhangZhuanpaiJKActivity.class);
				it.putExtra("workid", workid);
				//jdprotime由当前页面带入
				it.putExtra("jdProTime", jdProTime);
				it.putExtra("worktype", worktype);
				it.putExtra("detailStr", detailStr);
				it.putExtra("zyType", zyType);
				it.putExtra("status", status);
				startActivity(it);
				finish();
			}
		});
		// Departure is finished by the location callbacks: isGotoGPS and isGoto make the next GPS
		// or LBS fix record the departure, and dialog 3 is the waiting dialog those callbacks
		// dismiss.
		gotoBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isFirstGPS = true;
				isGotoGPS = true;
				toggleGPSLBSTask(false, true, false, false, false);
				//禁用按钮
				initFrameClickble(false,false,false,true,false,false,true,false);
				showDialog(3);
			}
		});
		
		// Arrival is only stored locally here; the arrival entry is uploaded later by submitData
		// or submitDataHJ.
		arriveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					saveMyBitmap();
					//禁用按钮
					initFrameClickble(false,false,false,false,true,false,true,false);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		// Processing details come back through onActivityResult with request code 600.
		beginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isFirstGPS = true;
				toggleGPSLBSTask(false, false, false, false, false);
				Intent it = new Intent(GuzhangDetailJKActivity.this,GuzhangDetectProJKActivity.class);
				startActivityForResult(it, 600);
			}
		});
		// Completion comes back through onActivityResult with request code 200, which leads to
		// saveMyBitmap2 and the full upload.
		completeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(GuzhangDetailJKActivity.this,GuzhangArriveEngineRoomNew.class);
				it.putExtra("detailStr", detailStr);
				it.putExtra("huanJie", "complete");
				it.putExtra("isNewInterface", "new");
				it.putExtra("zyType", "jk");
				it.putExtra("workId", workid);
				startActivityForResult(it,200);
			}
		});
		outDataBtn.setOnClickListener(new View.OnClickListener() {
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
		LinearLayout uploadtimeLayout = (LinearLayout)LayoutInflater.from(GuzhangDetailJKActivity.this)
				.inflate(R.layout.order_outdata_dialog,null);
		EditText contentText = (EditText)uploadtimeLayout.findViewById(R.id.content_et);
		Button timeBtn = (Button)uploadtimeLayout.findViewById(R.id.gettime);
		Button cancelBtn = (Button)uploadtimeLayout.findViewById(R.id.cancel_btn);
		Button submitBtn = (Button)uploadtimeLayout.findViewById(R.id.submit_btn);
		final CustomDialog dialog = new CustomDialog(GuzhangDetailJKActivity.this, R.style.dialog, uploadtimeLayout);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// This placeholder text is the sentinel that the submit check compares against to detect
		// that no time was picked.
		timeBtn.setText("选择时间");
		timeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				View timepickerview =LayoutInflater.from(GuzhangDetailJKActivity.this).inflate(R.layout.timepickerbackup, null);
				ScreenInfo screenInfo = new ScreenInfo(GuzhangDetailJKActivity.this);
				wheelMain = new WheelMainbackup(timepickerview);
				wheelMain.screenheight = screenInfo.getHeight();
				Calendar calendar = Calendar.getInstance();
				int year=calendar.get(Calendar.YEAR);
				int month=calendar.get(Calendar.MONTH);
				int day=calendar.get(Calendar.DAY_OF_MONTH);
				int hour=calendar.get(Calendar.HOUR_OF_DAY);
				int min=calendar.get(Calendar.MINUTE);
				// Calendar.MONTH is zero-based and is passed to the picker unchanged.
				wheelMain.initDateTimePicker(year, month, day,hour,min);
           	            new AlertDialog.Builder(GuzhangDetailJKActivity.this)
           	            .setTitle("选择时间")
           	            .setView(timepickerview)
           	            .setPositiveButton("确定", new DialogInterface.OnClickListener() { 
			 public void onClick(DialogInterface dialog, int which) {
				 		// The chosen time is kept only as the button text, which the submit
				 		// handler reads back.
				 		timeBtn.setText(wheelMain.getTime());
					}
               }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
            }).show();	
			}
		});
		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stored in fields because submitOutData reads time and content rather than taking
				// parameters.
				time = timeBtn.getText().toString();
				content = contentText.getText().toString();
				
				if (time.equals("选择时间")) {
					Toast.makeText(GuzhangDetailJKActivity.this,"请选择延迟时间",Toast.LENGTH_LONG).show();
				} else if (!CommonMethodsUtil.isBigOrSimall(time)) {
					Toast.makeText(GuzhangDetailJKActivity.this,"延迟时间必须大于当前时间",Toast.LENGTH_LONG).show();
				} else if (content.equals("") || content == null) {
					Toast.makeText(GuzhangDetailJKActivity.this,"请输入延迟原因",Toast.LENGTH_LONG).show();
				} else {
					submitOutData();
				}
			}
		});
		dialog.show();
	}
	
	/**
	 * 申请延期提交
	 */
	private void submitOutData() {
		// The configured server path has the form host:port, and the two halves fill the URL
		// template.
		String[] sp = ConfigUtils.getInstances().getServerPath(GuzhangDetailJKActivity.this).split(":");
		String path = "http://%1$s:%2$s/NetMaintain/clientComplainGdController/getLanPointByGdId/";
		path = String.format(path, sp[0],sp[1]);
		// Swaps the last path segment, so the request goes to
		// .../clientComplainGdController/applyExtension/.
		String url = path.replace("getLanPointByGdId", "applyExtension");
		JSONObject jsonObj = new JSONObject();
		RequestParams params = new RequestParams();
		try {
			jsonObj.put("id", workid);
			jsonObj.put("userid", userid);
			jsonObj.put("applyExtensionTime", time);
			jsonObj.put("dealComment", content);
		} catch (Exception e) {}
		params.addBodyParameter("param", jsonObj.toString());
		HttpUtils http = new HttpUtils();
		// Timeout of 120000 ms, which is two minutes.
		http.configTimeout(120000);
		http.send(HttpRequest.HttpMethod.POST,url, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
				// Dialog 4 is the waiting dialog, dismissed by both onFailure and onSuccess.
				showDialog(4);
			}
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// A failed request only closes the waiting dialog and shows no message.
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
	 * Escapes values placed between single quotes in the hand-built request strings. Backslashes
	 * are doubled first so that the backslashes added for quotes are not doubled again: it's
	 * becomes it\'s and a\b becomes a\\b. Null is returned unchanged and is printed as the text
	 * null when concatenated.
	 */
	private static String escapeText(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "\\'");
	}
	
	/**
	 * Only the string "true" under isSuccess counts as success, because a JSON boolean true is a
	 * Boolean and does not equal the string. A missing key throws JSONException, which is caught
	 * here.
	 */
	private void parseResult(String result) {
		try {
			JSONObject object = new JSONObject(result);
			if ("true".equals(object.get("isSuccess"))) {
				Toast.makeText(this, "操作成功", Toast.LENGTH_SHORT).show();;
				finish();
			} else {
				Toast.makeText(this, "操作失败," + object.get("msg"), Toast.LENGTH_SHORT).show();;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Back is handled by onBackPressed, and the event is still passed on to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}
		
	/**
	 * Only RESULT_OK results are handled, and the request code selects the step.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (Activity.RESULT_OK == resultCode) {
			if (requestCode == 100) {
				initFrameClickble(false,false,false,false,true,false,true,false);
				//照片保存本地
				try {
					saveMyBitmap();
					Toast.makeText(this, "保存本地成功!", Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (requestCode == 200) {
				// The completion button is disabled before the upload starts so it cannot be sent
				// twice.
				completeBtn.setEnabled(false);
				completeBtn.setClickable(false);
				try {
					saveMyBitmap2(data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (requestCode  == 600) {
				// Processing is finished, so only the completion button stays enabled.
				initFrameClickble(false,false,false,false,false,true,true,false);

				Bundle bunde= data.getExtras();
				String measureStr= bunde.getString("measureStr");
				String faultTypesStr= bunde.getString("faultTypesStr");
				String faultReasonsStr= bunde.getString("faultReasonsStr");
				String compPropStr= bunde.getString("compPropStr");
				String dealResultStr=bunde.getString("dealResultStr");
				String villageTypeStr=bunde.getString("villageTypeStr");
				String isRepliedStr=bunde.getString("isRepliedStr");

				// Each value is stored under its field name followed by workid, for example
				// "measureStr" plus "123" gives "measureStr123", so several orders can keep
				// separate values. submitData and submitDataHJ read them back under the same keys.
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("measureStr"+workid, measureStr);
				editor.putString("faultTypesStr"+workid,faultTypesStr);
				editor.putString("faultReasonsStr"+workid, faultReasonsStr);
				editor.putString("compPropStr"+workid, compPropStr);
				editor.putString("dealResultStr"+workid, dealResultStr);
				editor.putString("villageTypeStr"+workid, villageTypeStr);
				editor.putString("isRepliedStr"+workid, isRepliedStr);
				editor.commit();

				// The local state moves to statusToConfirmRecover, which initHjBtnState maps to
				// the completion button.
				gdInfo.setState("待确认恢复");
				gdManagerDbHelper.updateGonchengKSInfo(gdInfo, true);
			}
		}
	}
	/**
	 * Records the arrival step in gdInfo, using the position and photo data kept in declareVar,
	 * and moves the local state to statusProcessing.
	 */
	public void saveMyBitmap() throws IOException {
		Date date = new Date();
		SimpleDateFormat sdfDateSs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateS = sdfDateSs.format(date);
		//巡检的问题是每次开始先点到达，自己时间，位置先保存
		gdInfo.setWorkId(workid);
		gdInfo.setRemark_dz("");
		gdInfo.setHjName_dz("待到达");
		gdInfo.setDateS_dz(dateS);
		gdInfo.setIsPc_dz("true");
		gdInfo.setIsGps_dz(declareVar.getIsGps());
		gdInfo.setLbsLati_dz(declareVar.getLbsLatitude());
		gdInfo.setLbsLongti_dz(declareVar.getLbsLongtitude());
		gdInfo.setState("正在处理");
		//真实信息
		gdInfo.setLongti_dz(declareVar.getLongtitude());
		gdInfo.setLati_dz(declareVar.getLatitude());
		gdInfo.setPhotoTime_dz(declareVar.getPhototime());
		gdInfo.setPhotoPath_dz(declareVar.getPhoto());
		//待到达
		gdManagerDbHelper.updateGonchengDZInfo(gdInfo,false);
	}
	
	/**
	 * 保存到本地：现场采集的数据
	 * @throws IOException
	 */
	public void saveMyBitmap2(Intent data) throws IOException {
		Date date = new Date();
		SimpleDateFormat sdfDateSs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateS = sdfDateSs.format(date);
		//巡检的问题是每次开始先点到达，自己时间，位置先保存
		gdInfo.setWorkId(workid);
		gdInfo.setHjName_wc("正在处理");
		gdInfo.setIsZf("false");
		gdInfo.setRemark_wc("");
		gdInfo.setDateS_wc(dateS);
		//故障恢复确认信息
		gdInfo.setEvaluateValue(data.getExtras().getString("evaluateValue"));
		gdInfo.setOtherValue(data.getExtras().getString("otherValue"));
		gdInfo.setIsManual(data.getExtras().getString("isManual"));
		gdInfo.setReason(data.getExtras().getString("reason"));
		gdInfo.setAlarmClearTime(data.getExtras().getString("alarmClearTime"));
		// When declareVar reports no GPS fix, the LBS coordinates are used for the distance to the
		// site; otherwise the GPS coordinates are used.
		if ("false".equals(declareVar.getIsGps())) {
			try {
				CommonMethodsUtil.geo_distance(Double.parseDouble(declareVar.getLbsLongtitude()),
						Double.parseDouble(declareVar.getLbsLatitude()),
						Double.parseDouble(baseLongti),Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				//真实经纬度坐标计算距离
				CommonMethodsUtil.geo_distance(Double.parseDouble(declareVar.getLongtitude()),
						Double.parseDouble(declareVar.getLatitude()),
						Double.parseDouble(baseLongti),Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		gdInfo.setState(status);
		//还是使用真实的手机信息吧
		gdInfo.setLbsLongti_wc(declareVar.getLbsLongtitude());
		gdInfo.setLbsLati_wc(declareVar.getLbsLatitude());
		gdInfo.setLongti_wc(declareVar.getLongtitude());
		gdInfo.setLati_wc(declareVar.getLatitude());
		gdInfo.setIsGps_wc(declareVar.getIsGps());
		gdInfo.setLbsTime_wc(declareVar.getLbsTime2());
		// The final local state for a completed order is statusToArchive; it replaces the value
		// set a few lines above.
		gdInfo.setState("待归档");
		gdInfo.setPhotoTime_wc(declareVar.getPhotoTime2());
		gdInfo.setPhotoPath_wc(declareVar.getPhoto2());
		//正在处理
		gdManagerDbHelper.updateGonchengWCInfo(gdInfo, false);
		// Called after the local write because submitData builds the request from the database
		// record.
		submitData();
	}
	
	//起点位置GPS数据回来，更新处理过程表
	@Override
	protected void initLongtiLatiGPS(Location location) {
		super.initLongtiLatiGPS(location);
		if (isGotoGPS) {
			//消除正在读取进度条
			try {
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Cleared at once so that later fixes do not record the departure again.
			isGotoGPS = false;
			
			Date date = new Date();
			SimpleDateFormat sdfDateSs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateS = sdfDateSs.format(date);
			gdInfo.setRemark_cf("");
			gdInfo.setHjName_cf("待出发");
			gdInfo.setDateS_cf(dateS);
			//采用计划出发时间
			if(cfProTime!=null && !"".equals(cfProTime)){
				gdInfo.setProTime_cf(cfProTime);
			}
			gdInfo.setIsZf("false");
			gdInfo.setActualProTime_cf(dateS);
			gdInfo.setState("待到达");
			//还是使用真实的手机信息吧
			gdInfo.setIsGps_cf("true");
			gdInfo.setLongti_cf(location.getLongitude()+"");
			gdInfo.setLati_cf(location.getLatitude()+"");
			gdInfo.setLbsLati_cf("");
			gdInfo.setLbsLongti_cf("");
			//待到达
			gdManagerDbHelper.updateGonchengCFInfo(gdInfo, true);
		}
		if (isStartGPS) {
			//输出真实经纬度，获取失败将输出 E-xx.xxxx-xx.xxxx
			//只更新界面，不更新数据库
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
				// Rounds half up to two decimals; 31.23456 shows as 31.23.
				double lati1 = new BigDecimal(location.getLatitude()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				double longti1 = new BigDecimal(location.getLongitude()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				final String lati = lati1 + "";
				final String longti = longti1 + "";
				currentLatitudeTVT.post(new Runnable() {
					@Override
					public void run() {
						// A value whose text is in scientific notation is shown as a failure
						// instead of a number.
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
	 * GPS采集不到，使用LBS服务采集
	 */
	@Override
	protected void initLongtiLatiLBS(BDLocation location){
		super.initLongtiLatiLBS(location);
		if (isGoto) {
			//消除正在读取进度条
			try {
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}
			isGoto = false;
			
			Date date = new Date();
			SimpleDateFormat sdfDateSs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateS = sdfDateSs.format(date);
			
			gdInfo.setRemark_cf("");
			gdInfo.setHjName_cf("待出发");
			gdInfo.setDateS_cf(dateS);
			//采用计划出发时间
			if(cfProTime!=null && !"".equals(cfProTime)){
				gdInfo.setProTime_cf(cfProTime);
			}
			gdInfo.setIsZf("false");
			gdInfo.setActualProTime_cf(dateS);
			gdInfo.setState("待到达");
			//GPS-LBS
			gdInfo.setIsGps_cf("false");
			gdInfo.setLongti_cf("");
			gdInfo.setLati_cf("");
			gdInfo.setLbsLati_cf(location.getLatitude()+"");
			gdInfo.setLbsLongti_cf(location.getLongitude()+"");
			//更新到本地数据库
			gdManagerDbHelper.updateGonchengCFInfo(gdInfo, true);
		}
		if (isStart) {
			//输出真实经纬度，获取失败将输出 E-xx.xxxx-xx.xxxx
			//只更新界面，不更新数据库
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
				double lati1 = new BigDecimal(location.getLatitude()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				double longti1 = new BigDecimal(location.getLongitude()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();;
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
	/**
	 * Builds the upload from the database record rather than from gdInfo, refreshing status from
	 * the database when it is stored there. The status chooses the shape of the upload. For
	 * statusToDispatch it sends the departure, arrival and completion entries; for
	 * statusProcessing it sends the completion entry only; for any other status it sends those
	 * plus the acceptance entry. Every value is placed inside single quotes, and each outcome
	 * except a ParseException closes the screen.
	 */
	@Override
	public void submitData(){
		GdInfo info = gdManagerDbHelper.inquerySingleGdInfo(workid, worktype, zyType, userid);
		String s=gdManagerDbHelper.inqueryGdStatus(workid, worktype, userid, zyType);
		if(s!=null && !"".equals(s)){
			status=s;
		}
		// A value never stored for this order is null and is sent as the text null.
		String measureStr= escapeText(sharedPreferences.getString("measureStr"+workid, null));
		String faultTypesStr= escapeText(sharedPreferences.getString("faultTypesStr"+workid, null));
		String faultReasonsStr= escapeText(sharedPreferences.getString("faultReasonsStr"+workid,null));
		String compPropStr= escapeText(sharedPreferences.getString("compPropStr"+workid, null));
		String dealResultStr= escapeText(sharedPreferences.getString("dealResultStr"+workid,null));
		String villageTypeStr= escapeText(sharedPreferences.getString("villageTypeStr"+workid,null));
		String isRepliedStr=escapeText(sharedPreferences.getString("isRepliedStr"+workid,null));
		info.setRemark_jd(escapeText(info.getRemark_jd()));
		info.setRemark_cf(escapeText(info.getRemark_cf()));
		info.setRemark_dz(escapeText(info.getRemark_dz()));
		info.setRemark_wc(escapeText(info.getRemark_wc()));
		info.setEvaluateValue(escapeText(info.getEvaluateValue()));
		info.setOtherValue(escapeText(info.getOtherValue()));
		info.setIsManual(escapeText(info.getIsManual()));
		info.setReason(escapeText(info.getReason()));
		info.setAlarmClearTime(escapeText(info.getAlarmClearTime()));
		//一步步去提交
		if (status.equals("待出发")) {
			submitStr = "{workId:'" + workid + "',isZf:'" + "false" + 
					"',userId:'" + userid + "',userName:'" + username 
					+ "',processInfo:["
					+ "{remark:'"+ info.getRemark_cf() +"',dateS:'"+ info.getDateS_cf() +"',hjName:'"+ info.getHjName_cf() +"',longti:'"+ info.getLongti_cf() +"',lati:'"+ info.getLati_cf()   +"',isGps:'"+ info.getIsGps_cf() +"',lbsLongti:'"+ info.getLbsLongti_cf()  +"',lbsLati:'"+ info.getLbsLati_cf()
					+"',actualProTime:'"+ info.getActualProTime_cf()  +"',proTime:'"+ info.getProTime_cf()  +"'},"
					+ "{remark:'"+ info.getRemark_dz() +"',dateS:'"+ info.getDateS_dz() +"',hjName:'"+ info.getHjName_dz() +"',longti:'"+ info.getLongti_dz() +"',lati:'"+ info.getLati_dz() 
					+"',isPc:'"+ info.getIsPc_dz() +"',isGps:'"+ info.getIsGps_dz() +"',lbsLongti:'"+ info.getLbsLongti_dz()  +"',lbsLati:'"+ info.getLbsLati_dz() 
					+"',photoTime:'"+ info.getPhotoTime_dz()  +"'},"
					+ "{remark:'"+ info.getRemark_wc() +"',dateS:'"+ info.getDateS_wc() +"',hjName:'"+ info.getHjName_wc() 
					+"',longti:'"+ info.getLongti_wc() +"',lati:'"+ info.getLati_wc()  +"',isGps:'"+ info.getIsGps_wc()  
					+"',lbsLongti:'"+ info.getLbsLongti_wc()+"',lbsLati:'"+ info.getLbsLati_wc()  +"',photoTime:'"+ info.getPhotoTime_wc()  
					+"',lbsTime:'"+ info.getLbsTime_wc()+  "',isPc:'" + info.getIsPc_wc() + 
					//故障恢复确认时所填信息
					"',measureStr:'"+measureStr
					+ "',faultTypesStr:'"+faultTypesStr
					+ "',faultReasonsStr:'"+faultReasonsStr
					+ "',compProp:'"+compPropStr
					+ "',isReplied:'"+isRepliedStr	
					+ "',dealResult:'"+dealResultStr
					+ "',villageType:'"+villageTypeStr	
					+ "',faultReasonsStr:'"+faultReasonsStr	

					/***********************故障恢复确认信息******************************/
					//满意度
					+ "',evaluateValue:'"+info.getEvaluateValue()
					+ "',otherValue:'"+info.getOtherValue()
					+ "',isManual:'"+info.getIsManual()
					+ "',reason:'"+info.getReason()
					+ "',alarmClearTime:'"+info.getAlarmClearTime()
					+ "'}"+ "]}";
		}else if(statusProcessing.equals(status)){
			submitStr = "{workId:'" + workid + "',isZf:'" + "false" + 
					"',userId:'" + userid + "',userName:'" + username 
					+ "',processInfo:["
					+ "{remark:'"+ info.getRemark_wc() +"',dateS:'"+ info.getDateS_wc() +"',hjName:'"+ info.getHjName_wc() 
					+"',longti:'"+ info.getLongti_wc() +"',lati:'"+ info.getLati_wc()  +"',isGps:'"+ info.getIsGps_wc()  
					+"',lbsLongti:'"+ info.getLbsLongti_wc()+"',lbsLati:'"+ info.getLbsLati_wc()  +"',photoTime:'"+ info.getPhotoTime_wc()  
					+"',lbsTime:'"+ info.getLbsTime_wc()+ "',isPc:'" + info.getIsPc_wc() + 
					//故障恢复确认时所填信息
					"',measureStr:'"+measureStr
					+ "',faultTypesStr:'"+faultTypesStr
					+ "',faultReasonsStr:'"+faultReasonsStr
					+ "',compProp:'"+compPropStr
					+ "',isReplied:'"+isRepliedStr	
					+ "',dealResult:'"+dealResultStr
					+ "',villageType:'"+villageTypeStr	
					+ "',faultReasonsStr:'"+faultReasonsStr	
					
					/***********************故障恢复确认信息******************************/
					//满意度
					+ "',evaluateValue:'"+info.getEvaluateValue()
					+ "',otherValue:'"+info.getOtherValue()
					+ "',isManual:'"+info.getIsManual()
					+ "',reason:'"+info.getReason()
					+ "',alarmClearTime:'"+info.getAlarmClearTime()
					+ "'}"+ "]}";
		} else {
			submitStr = "{workId:'" + workid + "',isZf:'" + "false" + 
				"',userId:'" + userid + "',userName:'" + username 
				+ "',processInfo:["
				+ "{remark:'"+ info.getRemark_jd() +"',dateS:'"+ info.getDateS_jd() +"',hjName:'"+ info.getHjName_jd()+"',actualProTime:'"+ info.getActualProTime_jd()  +"',proTime:'"+ info.getProTime_jd() +"'},"
				+ "{remark:'"+ info.getRemark_cf() +"',dateS:'"+ info.getDateS_cf() +"',hjName:'"+ info.getHjName_cf() +"',longti:'"+ info.getLongti_cf() +"',lati:'"+ info.getLati_cf()   +"',isGps:'"+ info.getIsGps_cf() +"',lbsLongti:'"+ info.getLbsLongti_cf()  +"',lbsLati:'"+ info.getLbsLati_cf() +"',actualProTime:'"+ info.getActualProTime_cf()  +"',proTime:'"+ info.getProTime_cf()  +"'},"
				+ "{remark:'"+ info.getRemark_dz() +"',dateS:'"+ info.getDateS_dz() +"',hjName:'"+ info.getHjName_dz() +"',longti:'"+ info.getLongti_dz() +"',lati:'"+ info.getLati_dz()  +"',isPc:'"+ info.getIsPc_dz()+ "',isGps:'"+ info.getIsGps_dz() +"',lbsLongti:'"+ info.getLbsLongti_dz()  +"',lbsLati:'"+ info.getLbsLati_dz() +"',photoTime:'"+ info.getPhotoTime_dz()  +"'},"
				+ "{remark:'"+ info.getRemark_wc() +"',dateS:'"+ info.getDateS_wc() +"',hjName:'"+ info.getHjName_wc() +"',longti:'"+ info.getLongti_wc() +"',lati:'"+ info.getLati_wc()  +"',isGps:'"+ info.getIsGps_wc()  +"',lbsLongti:'"+ info.getLbsLongti_wc()+"',lbsLati:'"+ info.getLbsLati_wc()  +"',photoTime:'"+ info.getPhotoTime_wc()  +"',lbsTime:'"+ info.getLbsTime_wc()+  "',isPc:'" + info.getIsPc_wc() + 
				//故障恢复确认时所填信息
				"',measureStr:'"+measureStr
				+ "',faultTypesStr:'"+faultTypesStr
				+ "',faultReasonsStr:'"+faultReasonsStr
				+ "',compProp:'"+compPropStr
				+ "',isReplied:'"+isRepliedStr	
				+ "',dealResult:'"+dealResultStr
				+ "',villageType:'"+villageTypeStr	
				+ "',faultReasonsStr:'"+faultReasonsStr	

				/***********************故障恢复确认信息******************************/
				//满意度
				+ "',evaluateValue:'"+info.getEvaluateValue()
				+ "',otherValue:'"+info.getOtherValue()
				+ "',isManual:'"+info.getIsManual()
				+ "',reason:'"+info.getReason()
				+ "',alarmClearTime:'"+info.getAlarmClearTime()
				+ "'}"+ "]}";
		}
		System.out.println("提交串："+submitStr);
		// The waiting dialog stays open until onPostExecute closes it.
		showDialog(4);
		new AsyncTask<Void,Void,HttpResponse>(){
			@Override
			protected HttpResponse doInBackground(Void... params) {
				// The network call runs in doInBackground, off the UI thread, and the response is
				// handled in onPostExecute.
				String[] sp = ConfigUtils.getInstances().getServerPath(GuzhangDetailJKActivity.this).split(":");
				String paths = "http://%1$s:%2$s/NetMaintain/clientFaultController/dealTask/";
				paths = String.format(paths, sp[0],sp[1]);
				// The arrival and completion photo paths go with the upload under the names
				// photoStart and photoEnd.
				HttpResponse response = NewNetUtil.postHjStr(GuzhangDetailJKActivity.this, 
						paths, submitStr, info.getPhotoPath_dz(), 
						info.getPhotoPath_wc(), null, null, "photoStart", "photoEnd");
				return response;
			}
			@Override 
			protected void onPostExecute(HttpResponse result) {
				try {
					dismissDialog(4);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (result != null && result.getStatusLine().getStatusCode() == 200) {
					try {
						String str = EntityUtils.toString(result.getEntity());
						// Only a body of "success", in any letter case, marks the order as
						// submitted in the local database.
						if ("success".equalsIgnoreCase(str)) {
							gdManagerDbHelper.updateGdInfoIsSubmitSuccess(workid, worktype, zyType, userid);
							Toast.makeText(GuzhangDetailJKActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
							finish();
						} else {
							Toast.makeText(GuzhangDetailJKActivity.this, "提交失败，服务器异常，请与管理员联系!", Toast.LENGTH_LONG).show();
							finish();
						}
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						pd1Handler.sendEmptyMessage(0);
						finish();
					}
				} else {
					Toast.makeText(GuzhangDetailJKActivity.this, "网络或服务器异常!", Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		}.execute();
	}
	/**
	 * Uploads only the steps that have a step name recorded, which means a non-null value that is
	 * neither "null" nor empty. Unlike submitData, it keeps the screen open. When the new process
	 * succeeds, it also enables the extension button.
	 */
	@Override 
	public void submitDataHJ(){
		
		GdInfo info = gdManagerDbHelper.inquerySingleGdInfo(workid, worktype, zyType, userid);
		
		String measureStr= sharedPreferences.getString("measureStr"+workid, null);
		String faultTypesStr= sharedPreferences.getString("faultTypesStr"+workid, null);
		String faultReasonsStr= sharedPreferences.getString("faultReasonsStr"+workid,null);
		String compPropStr= sharedPreferences.getString("compPropStr"+workid, null);
		String dealResultStr= sharedPreferences.getString("dealResultStr"+workid,null);
		String villageTypeStr= sharedPreferences.getString("villageTypeStr"+workid,null);
		String isRepliedStr=sharedPreferences.getString("isRepliedStr"+workid,null);

		StringBuilder sbSubmitStr = new StringBuilder();
		measureStr = escapeText(measureStr);
		faultTypesStr = escapeText(faultTypesStr);
		faultReasonsStr = escapeText(faultReasonsStr);
		compPropStr = escapeText(compPropStr);
		dealResultStr = escapeText(dealResultStr);
		villageTypeStr = escapeText(villageTypeStr);
		isRepliedStr = escapeText(isRepliedStr);
		info.setRemark_jd(escapeText(info.getRemark_jd()));
		info.setRemark_cf(escapeText(info.getRemark_cf()));
		info.setRemark_dz(escapeText(info.getRemark_dz()));
		info.setRemark_wc(escapeText(info.getRemark_wc()));
		info.setEvaluateValue(escapeText(info.getEvaluateValue()));
		info.setOtherValue(escapeText(info.getOtherValue()));
		info.setIsManual(escapeText(info.getIsManual()));
		info.setReason(escapeText(info.getReason()));
		info.setAlarmClearTime(escapeText(info.getAlarmClearTime()));
		//一步步去提交
		sbSubmitStr.append("{workId:'" + workid + "',isZf:'" + "false" + "',userId:'" + userid + "',userName:'" + username + "',processInfo:[");
		// The acceptance entry, added only once the receive step has stored its step name.
		if (info.getHjName_jd() != null && !"null".equalsIgnoreCase(info.getHjName_jd()) && !"".equalsIgnoreCase(info.getHjName_jd())) {
			sbSubmitStr.append("{remark:'" + info.getRemark_jd() +"',dateS:'" + info.getDateS_jd() +"',hjName:'"+ info.getHjName_jd()
					+ "',actualProTime:'"+ info.getActualProTime_jd() + "',proTime:'"+ info.getProTime_jd() 
					+ "'},");
		}
		if (info.getHjName_cf() != null && !"null".equalsIgnoreCase(info.getHjName_cf()) && !"".equalsIgnoreCase(info.getHjName_cf())) {
			sbSubmitStr.append("{remark:'" + info.getRemark_cf() +"',dateS:'" + info.getDateS_cf() +"',hjName:'"+ info.getHjName_cf() +"',longti:'"+ info.getLongti_cf() +"',lati:'"+ info.getLati_cf()
					+"',isGps:'"+ info.getIsGps_cf() +"',lbsLongti:'"+ info.getLbsLongti_cf()  +"',lbsLati:'"+ info.getLbsLati_cf()  +"',actualProTime:'"+ info.getActualProTime_cf()
					+"',proTime:'"+ info.getProTime_cf()   +"'},");
		}
		if (info.getHjName_dz() != null && !"null".equalsIgnoreCase(info.getHjName_dz()) && !"".equalsIgnoreCase(info.getHjName_dz())) {
			// The arrival entry here also carries realPc, which submitData does not send.
			sbSubmitStr.append("{remark:'"+ info.getRemark_dz() +"',dateS:'"+ info.getDateS_dz() +"',hjName:'"+ info.getHjName_dz() +"',longti:'"+ info.getLongti_dz() +"',lati:'"+ info.getLati_dz() 
					+"',isPc:'"+ info.getIsPc_dz() + "',realPc:'"+ info.getRealPc_dz() +"',isGps:'"+ info.getIsGps_dz() +"',lbsLongti:'"+ info.getLbsLongti_dz() 
					+"',lbsLati:'"+ info.getLbsLati_dz() +"',photoTime:'"+ info.getPhotoTime_dz() + "'},");
		}
		if (info.getHjName_wc() != null && !"null".equalsIgnoreCase(info.getHjName_wc()) && !"".equalsIgnoreCase(info.getHjName_wc())) {
			sbSubmitStr.append("{remark:'"+ info.getRemark_wc() +"',dateS:'"+ info.getDateS_wc() +"',hjName:'"+ info.getHjName_wc() 
					+"',longti:'"+ info.getLongti_wc() +"',lati:'"+ info.getLati_wc()  +"',isGps:'"+ info.getIsGps_wc()  
					+"',lbsLongti:'"+ info.getLbsLongti_wc()+"',lbsLati:'"+ info.getLbsLati_wc()  +"',photoTime:'"+ info.getPhotoTime_wc()  
					+"',lbsTime:'"+ info.getLbsTime_wc()+  "',isPc:'" + info.getIsPc_wc() + "',measureStr:'"+measureStr
					+ "',faultTypesStr:'"+faultTypesStr
					+ "',faultReasonsStr:'"+faultReasonsStr
					+ "',compProp:'"+compPropStr
					+ "',isReplied:'"+isRepliedStr	
					+ "',dealResult:'"+dealResultStr
					+ "',villageType:'"+villageTypeStr	
					+ "',faultReasonsStr:'"+faultReasonsStr	

					/***********************故障恢复确认信息******************************/
					//满意度
					+ "',evaluateValue:'"+info.getEvaluateValue()
					+ "',otherValue:'"+info.getOtherValue()
					+ "',isManual:'"+info.getIsManual()
					+ "',reason:'"+info.getReason()
					+ "',alarmClearTime:'"+info.getAlarmClearTime()

					+ "'}");
		}
		//去掉末尾多余的逗号
		int index = sbSubmitStr.lastIndexOf(",");
		// Removes the comma left by the last entry. With no entries, the last comma sits before
		// processInfo rather than at the end, so nothing is removed and the result ends in
		// processInfo:[]}.
		if(index != -1 && index == (sbSubmitStr.length()-1)){
			sbSubmitStr.delete(index, index+1);
		}
		sbSubmitStr.append("]}");
		
		submitStr = sbSubmitStr.toString();
		System.out.println("提交串："+submitStr);
		showDialog(4);
		new AsyncTask<Void,Void,HttpResponse>(){
			@Override
			protected HttpResponse doInBackground(Void... params) {
				String[] sp = ConfigUtils.getInstances().getServerPath(GuzhangDetailJKActivity.this).split(":");
				String paths = "http://%1$s:%2$s/NetMaintain/clientFaultController/dealTask/";
				paths = String.format(paths, sp[0],sp[1]);
				HttpResponse response = NewNetUtil.postHjStr(GuzhangDetailJKActivity.this, 
						paths, submitStr, info.getPhotoPath_dz(), 
						info.getPhotoPath_wc(), null, null, "photoStart", "photoEnd");
				return response;
			}
			@Override
			protected void onPostExecute(HttpResponse result) {
				try {
					dismissDialog(4);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (result != null && result.getStatusLine().getStatusCode() == 200) {
					try {
						String str = EntityUtils.toString(result.getEntity());
						if ("success".equalsIgnoreCase(str)) {
							// A successful upload makes the extension request available in the new
							// process.
							if(isNewProcess.equals("yes")){
								outDataBtn.setEnabled(true);
							}
							Toast.makeText(GuzhangDetailJKActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(GuzhangDetailJKActivity.this, "提交失败，服务器异常，请与管理员联系!", Toast.LENGTH_LONG).show();
						}
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						// A failure reading the body is passed to pdhandler with message 0, and
						// the screen stays open.
						pd1Handler.sendEmptyMessage(0);
						e.printStackTrace();
					}
				} else {
					Toast.makeText(GuzhangDetailJKActivity.this, "网络或服务器异常!", Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}
	
	/**
	 * Re-uploads the known steps whenever a change is notified for jkUri; selfChange does not
	 * alter that.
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
	/**
	 * Shows the confirmation dialog chosen by type: 0 region, 1 range, 2 ownership, 3 station. For
	 * type 3 it loads the station list into the spinner, and for 0 to 2 it reads a remark and a
	 * yes or no choice. Confirming posts the choice to dealTask on a background thread and reports
	 * the outcome through pdhandler; cancelling closes the screen through verifyFail.
	 */
	protected void showDialog(final String workid, final String status, final int type) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater mInflater = LayoutInflater.from(this);
		View view = null;
		if(type == 0){
			view = mInflater.inflate(R.layout.tousudialogverify_region,null);
			remark = (EditText)view.findViewById(R.id.remark);
			isRadio = (RadioButton)view.findViewById(R.id.isRadio);
			// Yes is preselected, so isMine is "true" unless the user picks no.
			isRadio.setChecked(true);
			noRadio = (RadioButton) view.findViewById(R.id.noRadio);
		}else if(type == 1){
			view = mInflater.inflate(R.layout.tousudialogverify_size,null);
			remark = (EditText)view.findViewById(R.id.remark);
			isRadio = (RadioButton)view.findViewById(R.id.isRadio);
			isRadio.setChecked(true);
			noRadio = (RadioButton) view.findViewById(R.id.noRadio);
		}else if(type == 2){
			view = mInflater.inflate(R.layout.guzhangdialogverify_station,null);
			remark = (EditText)view.findViewById(R.id.remark);
			isRadio = (RadioButton)view.findViewById(R.id.isRadio);
			isRadio.setChecked(true);
			noRadio = (RadioButton) view.findViewById(R.id.noRadio);
		}else if(type==3){
			view=mInflater.inflate(R.layout.tousudialogverify_where, null);
			llStattion=(LinearLayout) view.findViewById(R.id.llstationPoint);
			spStation=(Spinner) view.findViewById(R.id.spstationaryPoint);
		}else{
			Toast.makeText(this, "程序出现不可预知错误，请退出应用！", Toast.LENGTH_LONG).show();
			return;
		}
		if(type==3){
			// Dialog 1 waits for the station list; the handler closes it on both message 0 and
			// message 1.
			showDialog(1);
			new Thread(new Runnable() {
				@Override
				public void run() {
					String[] sp = ConfigUtils.getInstances().getServerPath(GuzhangDetailJKActivity.this).split(":");
					String path = "http://%1$s:%2$s/NetMaintain/clientComplainGdController/getLanPointByGdId/";
					path = String.format(path, sp[0],sp[1]);
					String submitStr = "{workId:'"+workid+"'}";
					String result = NewNetUtil.get(path,submitStr);
					// A null result is reported as a network failure with message 0; any other
					// result goes to the handler as message 1 with the raw JSON.
					if(result!=null){
						Message msg = handler.obtainMessage();
						msg.obj = result;
						msg.what = 1;
						handler.sendMessage(msg);
					}else{
						handler.sendEmptyMessage(0);
					}
					
				}
			}).start();
		}
		builder.setView(view);
				builder.setTitle("工单处理").setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						final Date date = new Date();
						final SimpleDateFormat sdfDateSs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						final String dateS = sdfDateSs.format(date);
						
						// A fast repeated tap is ignored, so only one request thread starts.
						if(!CommonMethodsUtil.isFastDoubleClick()){
							new Thread(new Runnable(){
								@Override
								public void run() {
									// pdhandler message 2 starts its progress display, and the
									// message sent later with -2 ends it once a response arrives.
									pdhandler.sendEmptyMessage(2);
									//由于这里我的处理可以是区县也可以是所属
									String isMine= "";
									String remarkStr="";
									// isMine stays empty when no choice was read, so the server
									// receives an empty isMine.
									if(isRadio!=null){
										remarkStr=escapeText(remark.getText().toString());
										if(isRadio.isChecked()){
											isMine="true";
										}else if(noRadio.isChecked()){
											isMine="false";
										}
									}
									String submitStr= null;
									try {
										if(type==3){
											// A station is required only when the station row is
											// visible; a missing or empty choice sends message 9
											// and stops before any request.
											if(llStattion.getVisibility()==View.VISIBLE){
												if(spStation.getSelectedItem()==null){
													pdhandler.sendEmptyMessage(9);
													return;
												}
												String str=spStation.getSelectedItem().toString();
												if(TextUtils.isEmpty(str)){
													pdhandler.sendEmptyMessage(9);
													return;
												}
												// The body is URL-encoded here and encoded again by
												// UrlEncodedFormEntity, so the value is
												// percent-encoded twice on the wire.
												submitStr = URLEncoder.encode("{workId:'" + workid+"',isMine:'"+isMine+"',userId:'"+userid+"',remarkStr:'"+remarkStr
														+ "',hjName:'" + status+"',dateS:'"+dateS
														+"',stationaryPoint:'"+escapeText(str)
														+ "'}", "utf-8");
											}else{
												submitStr = URLEncoder.encode("{workId:'" + workid+"',isMine:'"+isMine+"',userId:'"+userid+"',remarkStr:'"+remarkStr
														+ "',hjName:'" + status+"',dateS:'"+dateS
														+"',stationaryPoint:''}", "utf-8");
											}
										}else{
											submitStr = URLEncoder.encode("{workId:'" + workid+"',isMine:'"+isMine+"',userId:'"+userid+"',remarkStr:'"+remarkStr
													+ "',hjName:'" + status+"',dateS:'"+dateS
													+"',stationaryPoint:''}", "utf-8");
										}
										
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
									ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
									nameValuePair.add(new BasicNameValuePair("submitData",submitStr));
									String[] sp = ConfigUtils.getInstances().getServerPath(GuzhangDetailJKActivity.this).split(":");
									String paths = "http://%1$s:%2$s/NetMaintain/clientFaultController/dealTask/";
									paths = String.format(paths, sp[0],sp[1]);
									HttpClient httpclient = new DefaultHttpClient();
									// Connect and read timeouts of 180000 ms, which is three
									// minutes each.
									httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 180000);
									httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 180000);
									HttpPost httppost = new HttpPost(paths);
									try {
										httppost.setEntity(new UrlEncodedFormEntity(nameValuePair, "utf-8"));
										HttpResponse response = httpclient.execute(httppost);
										int statusCode = response.getStatusLine().getStatusCode();
										pdhandler.sendEmptyMessage(-2);
										if (statusCode == 200) {
											HttpEntity entity = response.getEntity();
											String returnstr = EntityUtils.toString(entity,"utf-8");
											if (returnstr != null && !returnstr.equals("")
													&& !"fail".equals(returnstr)) {
												GuzhangQueRenInfo guzhangQueRenInfo = null;
												Type typelist = new TypeToken<GuzhangQueRenInfo>() {}.getType();
												Gson gson = new Gson();
												try {
													guzhangQueRenInfo = gson.fromJson(returnstr, typelist);
												} catch (JsonSyntaxException e) {
													e.printStackTrace();
												}
												// For these statuses the order leaves this user's
												// flow: the screen closes and pdhandler gets message
												// 4. Any other status is copied into status, cfTime
												// and jdProTime on this thread before message 6 is
												// sent.
												if (guzhangQueRenInfo != null) {
													//核实信息时的一些描述
													if (type == 3 && (guzhangQueRenInfo.getStatus().equals("待接单(驻点负责人)")|| guzhangQueRenInfo.getStatus().equals("待确认驻点"))) {
														finish();
														pdhandler.sendEmptyMessage(4);
													}else if (guzhangQueRenInfo.getStatus() != null	&& (guzhangQueRenInfo.getStatus().equals("待重新分派")|| guzhangQueRenInfo.getStatus().equals("待重新派发"))) {
														finish();
														//刷新数据解决方法，当区县负责人确认区县时，则该信息将在手机上被隐藏
														pdhandler.sendEmptyMessage(4);
													} else if (guzhangQueRenInfo.getStatus().equals("待确认所属")	|| guzhangQueRenInfo.getStatus().equals("待重新派发")|| (guzhangQueRenInfo.getStatus().equals("待确认范围") && type == 2)) {
														finish();
														pdhandler.sendEmptyMessage(4);
													} else {
														GuzhangDetailJKActivity.this.status = guzhangQueRenInfo.getStatus();
														cfTime=guzhangQueRenInfo.getCfTime();
														jdProTime=guzhangQueRenInfo.getJdProTime();
														pdhandler.sendEmptyMessage(6);
													}
												} else {
													// Message 7 means the body could not be parsed, and
													// message 5 means an empty body, "fail" or a status
													// code other than 200.
													pdhandler.sendEmptyMessage(7);
												}
											} else {
												pdhandler.sendEmptyMessage(5);
											}
										} else {
											pdhandler.sendEmptyMessage(5);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									
								}
							
							}).start();
						}
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						verifyFail();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
	/**
	 * Receives the station list result: message 0 means the request failed, and message 1 carries
	 * a JSON array whose objects each give a station under "name".
	 */
	private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	switch (msg.what) {
        		//网络异常的时候:0
        		case 0:
        			try {
						dismissDialog(1);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
        			Toast.makeText(GuzhangDetailJKActivity.this, "服务器（或网络）异常！", Toast.LENGTH_LONG).show();
        			break;
        		//将返回的子数据封装的一个数组，并记录。
        		case 1:
        			try {
						dismissDialog(1);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
    				String result = (String)msg.obj;
    				try{
    					org.json.JSONArray array = new org.json.JSONArray(result);
    					ArrayList<String> s=new ArrayList<String>();
    					for(int x=0;x<array.length();x++){
    						JSONObject objec=(JSONObject) array.get(x);
    						String name=objec.getString("name");
    						s.add(name);
    					}
    					// An empty list clears the spinner, and the return skips
    					// super.handleMessage.
    					if(s.size()==0){
    						Toast.makeText(GuzhangDetailJKActivity.this, "无站点信息返回，请与管理员联系！", Toast.LENGTH_LONG).show();
    						spStation.setAdapter(null);
    						return;
    					}
    					ArrayAdapter<String> adapter=new ArrayAdapter<String>(GuzhangDetailJKActivity.this, android.R.layout.simple_spinner_item,s);
    					spStation.setAdapter(adapter);
    				}catch (JSONException e) {
    					e.printStackTrace();
    				}
    				break;
        	}
        	super.handleMessage(msg);

        }
	};
	
	/**
	 * The observer is removed before the database is closed, so no change notification can reach
	 * submitDataHJ after the close.
	 */
	@Override
	protected void onDestroy() {
		if (gDDbserverForDB != null) {
			getContentResolver().unregisterContentObserver(gDDbserverForDB);;
		}
		gdManagerDbHelper.close();
		super.onDestroy();
	}
}
