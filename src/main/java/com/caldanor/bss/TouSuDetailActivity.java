/*
 * Shows one complaint work order that arrives as JSON in the launching intent and moves it through
 * its handling steps, mixing server calls with local storage. The region, scope and station steps
 * are confirmed through dialogs that post straight to the server. The later steps (receive,
 * depart, arrive, start, complete) are written into one GdManagerDbHelper row through the shared
 * gdInfo record. initHjBtnState picks which step buttons are live from the server status and the
 * locally stored step state, and the local state wins where both apply. Completing a step calls
 * submitData, which rebuilds the request from the database row plus per-order SharedPreferences
 * values and posts it. A ContentObserver on the complaint URI calls submitDataHJ on each change,
 * which re-posts whatever steps are recorded. initData has to run before parsing, because it
 * supplies both the JSON and the open database helper.
 */
package com.caldanor.bss;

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
import android.view.View.OnClickListener;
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

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class TouSuDetailActivity extends DaiweiBaseWindow{
	/**
	 * Raw JSON taken from the "detailStr" intent extra. onCreate parses it, and the transfer
	 * screen receives it unchanged.
	 */
	private String detailStr;
	private RadioButton isRadio;
	private RadioButton noRadio;
	private EditText remark;
	/**
	 * Parsed form of detailStr. It stays null if Gson rejects the text. The later calls in
	 * onCreate then throw and are caught, so nothing below the title is built.
	 */
	private GuzhangListDetailJKInfo guzhangListDetailJKInfo;
	/**
	 * The three lookup lists come from the parsed order. onCreate stores them in the database
	 * under category codes 1, 2 and 3, in this order.
	 */
	private LinkedList<GuzhangRelatedName> measures; 
	private LinkedList<GuzhangRelatedName> faultTypes; 
	private LinkedList<GuzhangRelatedName> faultReasons; 
	/**
	 * regionBtn, sizeBtn and stationBtn serve the pre-dispatch steps. allbackBtn is replaced by
	 * the button that initTitle returns.
	 */
	private Button regionBtn, allbackBtn, allquitBtn, stationBtn, sizeBtn;
	private TextView alltitleTv;
	/**
	 * Registered in onCreate and unregistered in onDestroy. Every change notification triggers
	 * submitDataHJ.
	 */
	private GDDbserverForDB gDDbserverForDB;
	/**
	 * One mutable record for the whole screen. Each step fills its own field group (_jd receive,
	 * _cf depart, _dz arrive, _wc complete) and hands the whole object to the helper, so values
	 * set in earlier steps travel along.
	 */
	private GdInfo gdInfo;
	private GdManagerDbHelper gdManagerDbHelper;
	/**
	 * Processing step read from the local database. initHjBtnState uses it to override the server
	 * status.
	 */
	private String state;
	/**
	 * Request body shared by submitData and submitDataHJ. It is written on the main thread before
	 * the AsyncTask starts, and the task reads it in the background.
	 */
	private String submitStr;
	private String workname;
	private String worktype;
	
	/**
	 * These labels are compared with equals against the server status and the stored state. The
	 * text must match the server's strings exactly.
	 */
	private static final String STATUS_CONFIRM_STATION = "待确认驻点";//待确认驻点
	
	private static final String STATUS_RECEIVE_STATION_LEADER = "待接单(驻点负责人)";//待接单(驻点负责人) 
	
	private static final String STATUS_RECEIVE_COUNTY_LEADER = "待接单(区县负责人)";//待接单(区县负责人)
	
	private static final String STATUS_RECEIVE_MAINTAINER = "待接单(维护员)";//待接单(维护员)
	
	private static final String STATUS_WAIT_DEPART = "待出发";//待出发
	
	private static final String STATUS_WAIT_ARRIVE = "待到达";//待到达
	
	private static final String STATUS_PROCESSING = "正在处理";//正在处理
	
	private static final String STATUS_CONFIRM_RECOVERY = "待确认恢复";//待确认恢复
	
	private static final String STATUS_WAIT_ARCHIVE = "待归档";//待归档
	
	private static final String STATUS_CONFIRM_REGION = "待确认区县";//待确认区县
	
	private static final String STATUS_WAIT_REASSIGN = "待重新分派";//待重新分派
	private static final String STATUS_CONFIRM_SIZE = "待确认范围";//待确认范围
	
	private static final String STATUS_WAIT_DISPATCH_STATION = "待派发驻点";//待派发驻点
	/**
	 * Taken from the "gdID" extra. It also forms the suffix of every SharedPreferences key this
	 * screen uses, so each order keeps its own form values.
	 */
	private String workid;
	/**
	 * These two views exist only after a type 3 dialog has been inflated. The handler fills the
	 * spinner once the station list arrives.
	 */
	private LinearLayout llStattion;
	private Spinner spStation;
	/**
	 * Defaults to "jk", but initData overwrites it with the "zyType" extra, which is null when the
	 * extra is absent.
	 */
	private String zyType = "jk";//表示集客
	/**
	 * Preferences file "guzhangProInfo". It holds the processing form values under the key name
	 * plus workid.
	 */
	private SharedPreferences sharedPreferences;
	@Override
	protected void onDestroy() {
		// The observer may be null if onCreate did not get that far.
		if (gDDbserverForDB != null)
		getContentResolver().unregisterContentObserver(gDDbserverForDB);
		// Closes the helper that initData opened. Any database call after this point would use a
		// closed helper.
		gdManagerDbHelper.close();
		super.onDestroy();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the inherited isZyGd field to "jkts" before any other setup runs.
		isZyGd = "jkts";
		// The observer is built with a main-thread Handler, so onChange, and with it submitDataHJ,
		// is delivered on the main thread.
		gDDbserverForDB = new GDDbserverForDB(new Handler());
		getContentResolver().registerContentObserver(CommonObserverContentURI.jkUri, false, gDDbserverForDB);
		// Must run before the parse below, because it supplies detailStr, workid and the open
		// gdManagerDbHelper.
		initData();
		mainLayout = createMainLayout();

		setContentView(mainLayout);
		// The back button only calls onBackPressed. Hardware back goes through onKeyDown to the
		// same call.
		allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv, "工单详情", true);
		allbackBtn.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
        // 解析返回值
		Type typelist = new TypeToken<GuzhangListDetailJKInfo>() {
		}.getType();                     
		Gson gson = new Gson();
		try{
			// A JsonSyntaxException is only logged. The null result then makes the next block
			// throw, and the outer catch logs that too.
			guzhangListDetailJKInfo = gson.fromJson(detailStr, typelist);
		}catch(JsonSyntaxException e1){
			Log.e("errr1", e1.getLocalizedMessage());
			e1.printStackTrace();
		}
	     try{
	     	LinkedList<XunjianDetailKeyValue> listDetail =  guzhangListDetailJKInfo.getDetaillist();
	     	// status is the server's workflow label. It selects the branch in initHjBtnState and
	     	// the payload shape in submitData.
	     	status = guzhangListDetailJKInfo.getState();
	     	workname = guzhangListDetailJKInfo.getWorkName();
	     	jdProTime = guzhangListDetailJKInfo.getJdProTime();
	     	cfProTime = guzhangListDetailJKInfo.getCfProTime();
	     	// cfTime is a number of minutes. The receive handler adds it to the receive time to
	     	// get the departure deadline.
	     	cfTime = guzhangListDetailJKInfo.getCfTime();//处理时效
	     	
	     	measures = guzhangListDetailJKInfo.getMeasures();//集客处理措施
			faultTypes =  guzhangListDetailJKInfo.getFaultTypes();//集客故障类别
			faultReasons =  guzhangListDetailJKInfo.getFaultReasons();//集客故障原因
			//将措施，故障类别，故障原因插入数据库
	     	gdManagerDbHelper.insertGuzhangM(measures, 1);
	     	gdManagerDbHelper.insertGuzhangM(faultTypes, 2);
	     	gdManagerDbHelper.insertGuzhangM(faultReasons, 3);
	     	// Identity fields are set once here. Every later update call relies on workid,
	     	// worktype, userid and zyType to find the same row.
	     	gdInfo = new GdInfo();//初始化gdinfo
	     	gdInfo.setWorkId(workid);
	     	gdInfo.setWorkName(workname);
	     	gdInfo.setWorkType(worktype);
	     	gdInfo.setUserId(userid);
		    gdInfo.setUserName(username);
		    gdInfo.setProTime_jd(jdProTime);
		    gdInfo.setProTime_cf(cfProTime);
		    gdInfo.setStatus(status);
		    gdInfo.setZyType(zyType);

			// The detail rows, coordinates and distance all go into this stretched table inside a
			// scroll view that is sized from displayHeight.
			tab = new TableLayout(this);  
			tab.setStretchAllColumns(true); 
			ScrollView scrollView = createParentScrollLayout(tab, displayHeight);
			mainLayout.addView(scrollView);
			//动态生成表格
	        createDetailTv(listDetail);
			
			currentLongtitudeTV = createItemT(getResources().getString(R.string.xunjiancurrentlongtitude));//当前经度
			// Initial coordinates come from intent extras. initLongtiLatiGPS and initLongtiLatiLBS
			// replace them once a fix arrives.
			currentLongtitudeTVT = createItem(getIntent().getStringExtra("longtitude"));
	        tab.addView(createLinearLayoutItem(currentLongtitudeTV, currentLongtitudeTVT));
	        
	        currentLatitudeTV = createItemT(getResources().getString(R.string.xunjiancurrentlatitude));//当前纬度
			currentLatitudeTVT = createItem(getIntent().getStringExtra("latitude"));
	        tab.addView(createLinearLayoutItem(currentLatitudeTV, currentLatitudeTVT));
	        
	        distanceTVT = createItemT(getResources().getString(R.string.xunjiandistancce));//距离目标（米）
			distanceTV = createItem(getIntent().getStringExtra("distance"));
			LinearLayout ll = createLinearLayoutItem(distanceTVT, distanceTV);
	        tab.addView(ll);
	        // INVISIBLE still takes up layout space, so the distance row is hidden but the rows
	        // after it do not move up.
	        ll.setVisibility(View.INVISIBLE);
	        // First button row: region, scope and station dispatch. The type argument passed to
	        // showDialog selects the dialog layout and request.
	        LinearLayout linearLayout0 = createBottomLayout();
	        regionBtn = createButtonHjItem("确认区县");
			regionBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// isFastDoubleClick drops a second tap that comes right after the first, so
					// only one dialog opens.
					if (!CommonMethodsUtil.isFastDoubleClick()) {
						showDialog(workid, status, 0);		
					}
				}
			});
			linearLayout0.addView(regionBtn);
	        sizeBtn = createButtonHjItem("确认范围");
	        sizeBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!CommonMethodsUtil.isFastDoubleClick()) {
						showDialog(workid, status, 1);		
					}
				}
			});
	        linearLayout0.addView(sizeBtn);
	        stationBtn = createButtonHjItem("派发驻点");
	        stationBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//派发驻点
					if (!CommonMethodsUtil.isFastDoubleClick()) {
						// Type 3 also fetches the station list before the dialog can be filled in.
						showDialog(workid, status, 3);		
					}
					
				}
			});
	        linearLayout0.addView(stationBtn);
			mainLayout.addView(linearLayout0);
			
			LinearLayout linearLayout1 = createBottomLayout();//底部布局 操作按钮
			verifyBtn = createButtonHjItem("确认驻点");//初始化对应的可操作按钮
			verifyBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!CommonMethodsUtil.isFastDoubleClick())
					showDialog(workid, status, 2);		
				}
			});
			linearLayout1.addView(verifyBtn);
			
			receiveBtn = createButtonHjItem("接单");
			// Listeners for receive, transfer and the later buttons are attached in
			// initConrollerListiner once all of them exist.
			linearLayout1.addView(receiveBtn);
			
			zhuanpaiBtn = createButtonHjItem("转派");
			linearLayout1.addView(zhuanpaiBtn);
			
			mainLayout.addView(linearLayout1);
			
			LinearLayout linearLayout2 = createBottomLayout();
			
			gotoBtn = createButtonHjItem("出发");
			linearLayout2.addView(gotoBtn);
			
			arriveBtn = createButtonHjItem("到达现场");
			linearLayout2.addView(arriveBtn);
			
			beginBtn = createButtonHjItem("开始处理");
			linearLayout2.addView(beginBtn);
				
			mainLayout.addView(linearLayout2);
			
			LinearLayout linearLayout3 = createBottomLayout();
			completeBtn = createButtonHjItem("处理完成");
			linearLayout3.addView(completeBtn);
			
			// Two invisible buttons pad the last row to three, like the rows above, so the
			// complete button keeps the same width.
			Button btn1 = createButtonHjItem("");
			btn1.setVisibility(View.INVISIBLE);
			linearLayout3.addView(btn1);
			
			Button btn2 = createButtonHjItem("");
			btn2.setVisibility(View.INVISIBLE);
			linearLayout3.addView(btn2);
			
			mainLayout.addView(linearLayout3);
			
			initConrollerListiner();//初始化button监听
			
			// Read only after every button exists, because initHjBtnState and initFrameClickble
			// touch all of them.
			state = gdManagerDbHelper.inqueryGdState(workid, worktype, userid, zyType);
			initHjBtnState(state);//初始化流程图box
			
	     }catch(Exception e2){
	     	Log.e("errr", e2.getLocalizedMessage());
	     	e2.printStackTrace();
	     }
		
	}
	
	/**
	 * 校验成功，修改控件可点击属性
	 * void
	 */
	@Override
	protected void verifySuccess() {
		super.verifySuccess();
		// An empty state leaves only the server status to decide. For the receive statuses this
		// reaches the final else branch, which enables receive.
		initHjBtnState("");
	}

	/**
	 * 校验失败，finish()
	 * void
	 */
	@Override
	protected void verifyFail() {
		super.verifyFail();
		// Also reached from the Cancel button of the step dialog, so cancelling closes the screen.
		finish();
	}
	
	/**
	 * 根据工单状态，以及从数据库中取出的工单处理状态（数据库优先）初始化流程图
	 * @param state
	 * void
	 */
	private void initHjBtnState(String state){
		//	待确认区县，待确认范围，待派发驻点
		//待重新分派——>派发驻点
		if(status.equals(STATUS_CONFIRM_REGION)){
			// Argument order: verify, receive, depart, arrive, start, complete, back, transfer.
			// initFrameClickble disables region, scope and station first, which is why the one
			// needed here is enabled after the call.
			initFrameClickble(false, false, false, false, false, false, true,false);//生成控件 
			regionBtn.setEnabled(true);//区县
			regionBtn.setClickable(true);//区县
			sizeBtn.setEnabled(false);//范围
			sizeBtn.setClickable(false);
			stationBtn.setEnabled(false);
			stationBtn.setClickable(false);
		}else if(status.equals(STATUS_CONFIRM_SIZE)){
			//确认范围——》派发驻点
			initFrameClickble(false, false, false, false, false, false, true,false);
			regionBtn.setEnabled(false);
			regionBtn.setClickable(false);
			sizeBtn.setEnabled(true);//范围
			sizeBtn.setClickable(true);
			stationBtn.setEnabled(false);//驻点
			stationBtn.setClickable(false);
		}
		else if(status.equals("待派发驻点")){
			initFrameClickble(false, false, false, false, false, false, true,false);
			regionBtn.setEnabled(false);
			regionBtn.setClickable(false);
			sizeBtn.setEnabled(false);
			sizeBtn.setClickable(false);
			stationBtn.setEnabled(true);//驻点				
			stationBtn.setClickable(true);	
		}else if(status.equals("待重新分派")){//重新分派=》派发驻点
			initFrameClickble(false, false, false, false, false, false, true,false);
			regionBtn.setEnabled(false);
			regionBtn.setClickable(false);
			sizeBtn.setEnabled(false);
			sizeBtn.setClickable(false);
			stationBtn.setEnabled(true);//驻点				
			stationBtn.setClickable(true);
			// The same station button is reused for reassignment and only relabelled here. It
			// still opens the type 3 dialog.
			stationBtn.setText("重新分派");	
		}else if(status.equals(STATUS_CONFIRM_STATION)){
			//确认驻点——》接单
			//只有下一步可以点击，其他初始化为不可点击
			initFrameClickble(true, false, false, false, false, false, true,false);
		}
		else if(status.equals(STATUS_RECEIVE_STATION_LEADER) || STATUS_RECEIVE_COUNTY_LEADER.equals(status)){
			// The local state overrides the server status. For example, a server receive status
			// with a stored wait-arrive state enables only the arrive button.
			if(STATUS_WAIT_DEPART.equals(state)){
				//待出发
				initFrameClickble(false, false, true, false, false, false, true,false);
			}else if(STATUS_WAIT_ARRIVE.equals(state)){
				//待到达
				initFrameClickble(false, false, false, true, false, false, true,false);
			}else if(STATUS_PROCESSING.equals(state)){
				initFrameClickble(false, false, false, false, true, false, true,false);
			}else if(STATUS_CONFIRM_RECOVERY.equals(state)){
				initFrameClickble(false, false, false, false, false, true, true,false);
			}else if(STATUS_WAIT_ARCHIVE.equals(state)){
				initFrameClickble(false, false, false, false, false, false, true,false);
			}else{
				// No stored step yet, so receive and transfer are offered. The maintainer branch
				// below offers receive without transfer.
				initFrameClickble(false, true, false, false, false, false, true,true);
			}
		}else if(status.equals(STATUS_RECEIVE_MAINTAINER)){//待接单（维护员）
			if(STATUS_WAIT_DEPART.equals(state)){
				//待出发
				initFrameClickble(false, false, true, false, false, false, true,false);
			}else if(STATUS_WAIT_ARRIVE.equals(state)){
				//待到达
				initFrameClickble(false, false, false, true, false, false, true,false);
			}else if(STATUS_PROCESSING.equals(state)){
				initFrameClickble(false, false, false, false, true, false, true,false);
			}else if(STATUS_CONFIRM_RECOVERY.equals(state)){
				initFrameClickble(false, false, false, false, false, true, true,false);
			}else if(STATUS_WAIT_ARCHIVE.equals(state)){
				initFrameClickble(false, false, false, false, false, false, true,false);
			}else{
				initFrameClickble(false, true, false, false, false, false, true,false);
			}
		}else if(status.equals(STATUS_WAIT_DEPART)){
			// The server already says wait-depart. Stored progress can only move further along,
			// and the default is the depart button.
			if(STATUS_WAIT_ARRIVE.equals(state)){
				//待到达
				initFrameClickble(false, false, false, true, false, false, true,false);
			}else if(STATUS_PROCESSING.equals(state)){
				//正在处理
				initFrameClickble(false, false, false, false, true, false, true,false);
			}else if(STATUS_CONFIRM_RECOVERY.equals(state)){
				//待确认恢复
				initFrameClickble(false, false, false, false, false, true, true,false);
			}else if(STATUS_WAIT_ARCHIVE.equals(state)){
				initFrameClickble(false, false, false, false, false, false, true,false);
			}else{
				//待出发
				initFrameClickble(false, false, true, false, false, false, true,false);
			}
		}else if(status.equals(STATUS_WAIT_ARRIVE)){
			//待到达
			if(STATUS_PROCESSING.equals(state)){
				initFrameClickble(false, false, false, false, true, false, true,false);
			}else if(STATUS_CONFIRM_RECOVERY.equals(state)){
				initFrameClickble(false, false, false, false, false, true, true,false);
			}else if(STATUS_WAIT_ARCHIVE.equals(state)){
				initFrameClickble(false, false, false, false, false, false, true,false);
			}else if(STATUS_WAIT_ARCHIVE.equals(state)){
				initFrameClickble(false, false, false, false, false, false, true,false);
			}else{
				initFrameClickble(false, false, false, true, false, false, true,false);
			}
		}else if(status.equals(STATUS_PROCESSING)){
			//正在处理
			initFrameClickble(false, false, false, false, true, false, true,false);
		}else if(status.equals(STATUS_CONFIRM_RECOVERY)){//待确认恢复
			// Recovery can only advance to archive locally. Anything else keeps the complete
			// button live.
			if(STATUS_WAIT_ARCHIVE.equals(state)){//待归档
				initFrameClickble(false, false, false, false, false, false, true,false);
			}else{
				initFrameClickble(false, false, false, false, false, true, true,false);
			}
		}else{
			// Any other status, such as archive or an unknown label, leaves every step button
			// disabled.
			initFrameClickble(false, false, false, false, false, false, true,false);
		}
	}

	public void initData(){
		// Private preferences shared by onActivityResult, submitData and submitDataHJ.
		sharedPreferences = getSharedPreferences("guzhangProInfo", MODE_PRIVATE);
		detailStr = getIntent().getStringExtra("detailStr");		
		workid = getIntent().getStringExtra("gdID");
		worktype = getIntent().getStringExtra("worktype");
		zyType = getIntent().getStringExtra("zyType");
		// Opened once here and closed in onDestroy. All step handlers depend on it being open.
		gdManagerDbHelper = new GdManagerDbHelper(this);
		gdManagerDbHelper.open();
	}
	/**
	 *控制按钮初始化
	 * @param verifyBtnNew 确认按钮
	 * @param receiveBtnNew 接单按钮
	 * @param gotoBtnNew 出发按钮
	 * @param arriveBtnNew 到达按钮
	 * @param beginBtnNew 处理按钮
	 * @param completeBtnNew 完成按钮
	 * @param backBtnNew 归档按钮
	 * @param zhuanpagBtnNew 转派按钮
	 * void
	 */
	private void initFrameClickble(boolean verifyBtnNew,boolean receiveBtnNew,boolean gotoBtnNew,boolean arriveBtnNew,boolean beginBtnNew,boolean completeBtnNew,boolean backBtnNew,boolean zhuanpagBtnNew){
		// The three pre-dispatch buttons are always switched off here. A caller that needs one
		// must enable it after this call.
		regionBtn.setEnabled(false);
		regionBtn.setClickable(false);
		sizeBtn.setEnabled(false);
		sizeBtn.setClickable(false);
		stationBtn.setEnabled(false);
		stationBtn.setClickable(false);
		// Only the enabled flag is set for these buttons, which is enough to block taps on a
		// standard Button.
		verifyBtn.setEnabled(verifyBtnNew);
		receiveBtn.setEnabled(receiveBtnNew);
		gotoBtn.setEnabled(gotoBtnNew);
		arriveBtn.setEnabled(arriveBtnNew);	
		beginBtn.setEnabled(beginBtnNew);
		completeBtn.setEnabled(completeBtnNew);	
		zhuanpaiBtn.setEnabled(zhuanpagBtnNew);	
	}
	
	/**
	 * 初始化各操作按钮的监听，操作后保存到数据库并更改工单处理状态
	 * void
	 */
	private void initConrollerListiner(){
		receiveBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!CommonMethodsUtil.isFastDoubleClick()) {
					// The UI advances to depart before the database update, so a later failure
					// there still leaves the depart button live.
					initFrameClickble(false, false, true, false, false, false, true,false);	
					Date date = new Date();
					SimpleDateFormat formatter = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					String dateS = formatter.format(date);
					gdInfo.setIsZf("false");
					gdInfo.setRemark_jd("");
					gdInfo.setDateS_jd(dateS);
					// The receive timestamp serves as both the step date and the actual receive
					// time.
					gdInfo.setActualProTime_jd(dateS);//接单时间
					gdInfo.setProTime_jd(jdProTime);//接单时效
									

					try {
						// Example: cfTime "30" with a receive at 10:00:00 gives a departure
						// deadline of 10:30:00. A non-numeric or null cfTime throws
						// NumberFormatException, which leaves the deadline equal to the receive
						// time.
						date.setMinutes(date.getMinutes() + Integer.parseInt(cfTime));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}//出发时效
					gdInfo.setProTime_cf(formatter.format(date));
					/**
					 * 接单人都是自己
					 */
					if (STATUS_RECEIVE_STATION_LEADER.equals(status))
					gdInfo.setHjName_jd(STATUS_RECEIVE_STATION_LEADER);
					else if (STATUS_RECEIVE_COUNTY_LEADER.equals(status))
						gdInfo.setHjName_jd(STATUS_RECEIVE_COUNTY_LEADER);
					else
					gdInfo.setHjName_jd(STATUS_RECEIVE_MAINTAINER);
					// The stored state becomes wait-depart, which is what initHjBtnState reads
					// when the screen is opened again.
					gdInfo.setState(STATUS_WAIT_DEPART);//更改工单处理状态
					gdManagerDbHelper.updateGonchengJDInfo(gdInfo, true);

				}
				
			}
		});
		//转派 
		zhuanpaiBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!CommonMethodsUtil.isFastDoubleClick()) {

					// The transfer screen gets the same order data, and this screen closes once it
					// starts.
					Intent it = new Intent(TouSuDetailActivity.this,TousuZhuanpaiActivity.class);
					it.putExtra("workid", workid);
					it.putExtra("jdProTime", jdProTime);//接单时效
					it.putExtra("worktype", worktype);
					it.putExtra("detailStr", detailStr);
					it.putExtra("zyType", zyType);
					it.putExtra("status", status);
					startActivity(it);				
				finish();
											
				}
			}
		});
		//出发
		gotoBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!CommonMethodsUtil.isFastDoubleClick()) {
					// isGotoGPS makes the next GPS fix record the departure once. isFirstGPS is
					// reset for the inherited location logic.
					isFirstGPS = true;
					isGotoGPS = true;
					toggleGPSLBSTask(false, true, false, false, false);//开启定位任务
					initFrameClickble(false, false, false, true, false, false, true,false);	
					
					// Dialog 3 stays up until a location callback dismisses it.
					showDialog(3);
				}
				
				
			}
		});
		//到达现场，保存到达信息
		arriveBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!CommonMethodsUtil.isFastDoubleClick()) {
					// The arrive button saves directly, without opening another screen. It does
					// the same work as request code 100 in onActivityResult.
					initFrameClickble(false, false, false, false, true, false, true,false);	
					try {
						saveMyBitmap();
						Toast.makeText(TouSuDetailActivity.this, "保存本地成功!", Toast.LENGTH_LONG).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
			}
		});
		//开始处理,跳转至故障处理页面
		beginBtn.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				if (!CommonMethodsUtil.isFastDoubleClick()) {
					isFirstGPS = true;
					// Location updates stop before the processing form opens. Its result comes
					// back under request code 600.
					toggleGPSLBSTask(false, false, false, false, false);//停止定位任务
					Intent it = new Intent(TouSuDetailActivity.this, TousuDetectProActivity.class);
					startActivityForResult(it, 600);
				}
				
			}
		});
		//处理完成按钮。保存处理后的故障详细信息
		completeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!CommonMethodsUtil.isFastDoubleClick()) {
					// The complete button is disabled before the save so that a second tap cannot
					// send a duplicate submission.
					completeBtn.setEnabled(false);
					completeBtn.setClickable(false);
					try {
						saveMyBitmap2();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back runs onBackPressed, and the event is then also passed on to the superclass.
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 返回数据后更新数据库中的工单，处理页面返回后更新其工单状态为待确认恢复
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {        
    	super.onActivityResult(requestCode, resultCode, data);
    	// Cancelled results are ignored, which leaves the buttons as they were.
    	if(resultCode == RESULT_OK){
    		// Code 100 saves the arrive step, the same as the arrive button.
    		if (requestCode == 100) {//保存到达信息
    			initFrameClickble(false, false, false, false, true, false, true,false);	
    			try {
    				saveMyBitmap();
    				Toast.makeText(TouSuDetailActivity.this, "保存本地成功!", Toast.LENGTH_LONG).show();
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    		}else if (requestCode == 200) {//保存完成信息，提交数据
    			completeBtn.setEnabled(false);
    			completeBtn.setClickable(false);
    			try {
    				saveMyBitmap2();
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    		} else if (requestCode == 600) {//故障处理详细信息填写并保存本地信息
    			initFrameClickble(false, false, false, false, false, true, true,false);
    			// getExtras is called on data without a null check, so the form has to return an
    			// intent with extras.
    			Bundle bundle = data.getExtras();
    			String reasonStr = bundle.getString("reasonStr");
    			String remarkStr = bundle.getString("remarkStr");
    			String isQueRenStr = bundle.getString("isQueRenStr");
    			String measureStr =  bundle.getString("measureStr");
    			String faultTypesStr =  bundle.getString("faultTypesStr");
    			String faultReasonsStr =  bundle.getString("faultReasonsStr");
    			String compPropStr =  bundle.getString("compPropStr");
    			String dealResultStr =  bundle.getString("dealResultStr");
    			String villageTypeStr =  bundle.getString("villageTypeStr");
    			String isRepliedStr =  bundle.getString("isRepliedStr");
    			SharedPreferences.Editor editor = sharedPreferences.edit();
    			 // Keys are the field name plus workid. For workid A1 the first key is
    			 // reasonStrA1, so each order's form values are kept separate.
    			 editor.putString("reasonStr"+workid, reasonStr);
    			 editor.putString("remarkStr"+workid, remarkStr);
    			 editor.putString("isQueRenStr"+workid, isQueRenStr);
    			 editor.putString("measureStr"+workid, measureStr);
    			 editor.putString("faultTypesStr"+workid, faultTypesStr);
    			 editor.putString("faultReasonsStr"+workid, faultReasonsStr);
    			 editor.putString("compPropStr"+workid, compPropStr);
    			 editor.putString("dealResultStr"+workid, dealResultStr);
    			 editor.putString("villageTypeStr"+workid, villageTypeStr);
    			 editor.putString("isRepliedStr"+workid, isRepliedStr);
    			 // commit writes synchronously, so a submit that follows immediately reads these
    			 // values.
    			 editor.commit();
    			 // After the form the stored state moves to confirm-recovery, which enables only
    			 // the complete button on reload.
    			 gdInfo.setState(STATUS_CONFIRM_RECOVERY);
    			 gdManagerDbHelper.updateGonchengKSInfo(gdInfo, true);
    		}
    	}
		
	}
	/**
	 * 保存到达信息
	 * @throws IOException void
	 */
	public void saveMyBitmap() throws IOException {
		// All step timestamps use the local time zone in yyyy-MM-dd HH:mm:ss form.
		Date date = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String dateS = formatter.format(date);
		gdInfo.setWorkId(workid);
		gdInfo.setRemark_dz("");
		// The arrive step is stored under the wait-arrive label, not an arrival label. The server
		// payload carries it as hjName.
		gdInfo.setHjName_dz(STATUS_WAIT_ARRIVE);
		gdInfo.setDateS_dz(dateS);
		gdInfo.setIsPc_dz("true");
		// declareVar is an inherited holder of the latest GPS, LBS and photo values.
		gdInfo.setIsGps_dz(declareVar.getIsGps());
		gdInfo.setLbsLati_dz(declareVar.getLbsLatitude());
		gdInfo.setLbsLongti_dz(declareVar.getLbsLongtitude());
		// The stored state moves to processing, so a reload enables the start button.
		gdInfo.setState("正在处理");//更改状态，此处更改为正在处理状态，工单流程为接单、出发、到达、开始处理、处理完成
		gdInfo.setLongti_dz(declareVar.getLongtitude());
		gdInfo.setLati_dz(declareVar.getLatitude());
		gdInfo.setPhotoTime_dz(declareVar.getPhototime());
		gdInfo.setPhotoPath_dz(declareVar.getPhoto());
		// false is passed here where the receive and depart updates pass true.
		gdManagerDbHelper.updateGonchengDZInfo(gdInfo, false);
	}
	/**
	 * 	保存完成后的信息
	 	更改数据库信息status修改
	 * @throws IOException void 
	 */
	public void saveMyBitmap2() throws IOException{
		Date date = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String dateS = formatter.format(date);
		gdInfo.setWorkId(workid);
		// The completion step is stored under the processing label as its step name.
		gdInfo.setHjName_wc(STATUS_PROCESSING);
		gdInfo.setIsZf("false");
		gdInfo.setRemark_wc("");
		gdInfo.setDateS_wc(dateS);
		gdInfo.setState(status); //修改
		gdInfo.setLbsLongti_wc(declareVar.getLbsLongtitude());
		gdInfo.setLbsLati_wc(declareVar.getLbsLatitude());
		gdInfo.setLongti_wc(declareVar.getLongtitude());
		gdInfo.setLati_wc(declareVar.getLatitude());
		gdInfo.setIsGps_wc(declareVar.getIsGps());
		gdInfo.setLbsTime_wc(declareVar.getLbsTime2());
		// The later of the two setState calls sets the value, so wait-archive is what
		// updateGonchengWCInfo stores.
		gdInfo.setState(STATUS_WAIT_ARCHIVE); 
		gdInfo.setPhotoTime_wc(declareVar.getPhotoTime2());//完成的照片时间
		gdInfo.setPhotoPath_wc(declareVar.getPhoto2());//完成的照片路径
		// This update must come before submitData, which reads the row back from the database.
		gdManagerDbHelper.updateGonchengWCInfo(gdInfo, false);
		//直接提交数据
		submitData();
	}

	/**
	 * 开启GPS获取的经度并同步对应界面显示
	 * 		点击出发时的第一次定位为更新数据库对应的出发信息
			之后点击正常的按钮可能修改的是本地界面信息或者是数据。
	 * @param location void
	 */
	@Override
	protected void initLongtiLatiGPS(Location location) {
		super.initLongtiLatiGPS(location);
		// A one-shot flag, so only the first fix after tapping depart records the departure.
		if (isGotoGPS) {
			try {
				// dismissDialog throws if dialog 3 is not showing, and the catch keeps that from
				// stopping the update.
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Cleared before the update so that later fixes only refresh the coordinate display.
			isGotoGPS = false;
			
			
			Date date = new Date();
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String dateS = formatter.format(date);
			gdInfo.setRemark_cf("");
			gdInfo.setHjName_cf(STATUS_WAIT_DEPART);
			gdInfo.setDateS_cf(dateS);
			// The deadline computed at receive time is kept unless the server supplied a non-empty
			// cfProTime.
			if (cfProTime != null && !"".equals(cfProTime))
				gdInfo.setProTime_cf(cfProTime);
			gdInfo.setIsZf("false");
			gdInfo.setActualProTime_cf(dateS);
			gdInfo.setState(STATUS_WAIT_ARRIVE);//更改状态，流程图的状态存储将转移数据库
			// GPS departures fill the plain coordinates and blank the LBS ones. The LBS callback
			// does the reverse.
			gdInfo.setIsGps_cf("true");
			gdInfo.setLongti_cf(location.getLongitude() + "");
			gdInfo.setLati_cf(location.getLatitude() + "");
			gdInfo.setLbsLati_cf("");
			gdInfo.setLbsLongti_cf("");
			gdManagerDbHelper.updateGonchengCFInfo(gdInfo, true);
		}
		
		if (isStartGPS) {
			// Double.MIN_VALUE is treated as a failed fix and shown as a failure on both labels.
			if (location.getLatitude() == Double.MIN_VALUE) {
				// post queues the text change on the view's thread, because this callback need not
				// run on it.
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
				// Rounds half-up to two decimals for display. For example, 31.23456 becomes 31.23.
				BigDecimal b = new BigDecimal(location.getLatitude());
				double lati1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				BigDecimal b1 = new BigDecimal(location.getLongitude());
				double longti1 = b1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				final String lati = lati1 + "";
				final String longti = longti1 + "";
				currentLatitudeTVT.post(new Runnable() {
					@Override
					public void run() {
						// A value that Double prints in exponent form is shown as a failure rather
						// than as a number.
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
		 * 开启基站获取的经度并同步对应界面显示
			点击出发时的第一次定位为更新数据库对应的出发信息
			之后点击正常的按钮可能修改的是本地界面信息或者是数据。
		 * @param location void
		 */
		@Override
		protected void initLongtiLatiLBS(BDLocation location) {
		
		super.initLongtiLatiLBS(location);
		// Same one-shot departure record as the GPS path, but gated by isGoto and storing
		// base-station coordinates.
		if (isGoto) {
			try {
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}
			isGoto = false;

			Date date = new Date();
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String dateS = formatter.format(date);
			gdInfo.setRemark_cf("");
			gdInfo.setHjName_cf(STATUS_WAIT_DEPART);
			gdInfo.setDateS_cf(dateS);
			if (cfProTime != null && !"".equals(cfProTime))
				gdInfo.setProTime_cf(cfProTime);
			gdInfo.setIsZf("false");
			gdInfo.setActualProTime_cf(dateS);
			gdInfo.setState(STATUS_WAIT_ARRIVE); //修改
			// LBS departures store isGps false and blank GPS coordinates, while the LBS fields
			// hold the fix.
			gdInfo.setIsGps_cf("false");
			gdInfo.setLongti_cf("");
			gdInfo.setLati_cf("");
			gdInfo.setLbsLati_cf(location.getLatitude() + "");
			gdInfo.setLbsLongti_cf(location.getLongitude() + "");
			gdManagerDbHelper.updateGonchengCFInfo(gdInfo, true);

		}
		
		// isStart controls whether LBS fixes refresh the coordinate labels.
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
				BigDecimal b = new BigDecimal(location.getLatitude());
				double lati1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				BigDecimal b1 = new BigDecimal(location.getLongitude());
				double longti1 = b1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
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
	 *提交数据（从数据库中获取数据），若提交成功修改数据库信息，若不成功，捕捉错误。
	 * void
	 */
	@Override
	public void submitData() {
		// The request is rebuilt from the stored row rather than from gdInfo, so only values
		// already written to the database are sent.
		final GdInfo info = gdManagerDbHelper.inquerySingleGdInfo(workid, worktype, zyType, userid);
		String s = gdManagerDbHelper.inqueryGdStatus(workid, worktype, userid, zyType);
		// A non-empty stored status replaces the server status and so chooses the payload shape
		// below.
		if(s!=null && !"".equals(s))
			status = s;
		// These values are null if the processing form never returned. String concatenation then
		// inserts the text null into the body.
		String measureStr = sharedPreferences.getString("measureStr"+workid,null);
		String faultTypesStr = sharedPreferences.getString("faultTypesStr"+workid,null);
		String faultReasonsStr = sharedPreferences.getString("faultReasonsStr"+workid,null);
		String compPropStr = sharedPreferences.getString("compPropStr"+workid,null);
		String dealResultStr = sharedPreferences.getString("dealResultStr"+workid,null);
		String villageTypeStr = sharedPreferences.getString("villageTypeStr"+workid,null);
		String isRepliedStr = sharedPreferences.getString("isRepliedStr"+workid,null);
		String reasonStr = sharedPreferences.getString("reasonStr"+workid,null);
		String remarkStr = sharedPreferences.getString("remarkStr"+workid,null);
		String isQueRenStr = sharedPreferences.getString("isQueRenStr"+workid,null);
		// Three shapes are possible. Wait-depart sends the depart, arrive and completion entries.
		// Processing sends completion only. Any other status sends receive, depart, arrive and
		// completion.
		if (status.equals(STATUS_WAIT_DEPART)) {
			submitStr = "{workId:'"
					+workid
					+ "',isZf:'false',userId:'"
					+userid
					+ "',userName:'"
					+ username
					+ "',processInfo:"
					+ "[{remark:'"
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
					+ "'}"
					+ ",{remark:'"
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
					+ "',isGps:'"
					+ info.getIsGps_dz()
					+ "',lbsLongti:'"
					+ info.getLbsLongti_dz()
					+ "',lbsLati:'"
					+ info.getLbsLati_dz()
					+ "',photoTime:'"
					+ info.getPhotoTime_dz()
					+ "'}"
					+","
					+"{remark1:'"
					+info.getRemark_wc()
					+"',dateS:'"
					+info.getDateS_wc()
					+"',hjName:'"
					+info.getHjName_wc()
					+"',longti:'"
					+info.getLongti_wc()
					+"',lati:'"
					+info.getLati_wc()
					+"',isGps:'"
					+info.getIsGps_wc()
					+"',lbsLongti:'"
					+info.getLbsLongti_wc()
					+"',lbsLati:'"
					+info.getLbsLati_wc()
					+"',photoTime:'"
					+info.getPhotoTime_wc()
					+"',lbsTime:'"
					+info.getLbsTime_wc()
					+ "',isPc:'"
					+info.getIsPc_wc()
					+"',gzyy:'"
					+reasonStr//故障原因
					+"',jjcs:'"
					+measureStr//解决措施
					+"',treatment:'"//解决措施
					+measureStr
					+"',faultType:'"//故障类别
					+faultTypesStr
					+"',faultReasons:'"//故障原因
					+faultReasonsStr
					+"',faultSign:'"//是否确认
					+isQueRenStr
					+"',remark:'"
					+remarkStr
					+"',measureStr:'"//解决措施
					+measureStr
					+"',faultTypesStr:'"//故障类别
					+faultTypesStr
					+"',faultReasonsStr:'"//故障原因
					+faultReasonsStr
					+"',compProp:'"//投诉性质
					+compPropStr
					+"',isReplied:'"//是否已电话回复客户
					+isRepliedStr
					+"',dealResult:'"//处理结果，包括是否实地处理、是否现场解决、是否能恢复
					+dealResultStr
					+"',villageType:'"//村级光网建设情况
					+villageTypeStr
					+"'"
					+"}"
					
					+"]"
					+ "}";
		} else if (STATUS_PROCESSING.equals(status)) {
			// Only the completion entry is sent. The gzyy, jjcs, treatment and faultSign keys
			// appear only in the other two shapes.
			submitStr = "{workId:'"
					+workid
					+ "',isZf:'false',userId:'"
					+userid
					+ "',userName:'"
					+ username
					+ "',processInfo:"
					+ "[{remark:'"
					+info.getRemark_wc()
					+"',dateS:'"
					+info.getDateS_wc()
					+"',hjName:'"
					+info.getHjName_wc()
					+"',longti:'"
					+info.getLongti_wc()
					+"',lati:'"
					+info.getLati_wc()
					+"',isGps:'"
					+info.getIsGps_wc()
					+"',lbsLongti:'"
					+info.getLbsLongti_wc()
					+"',lbsLati:'"
					+info.getLbsLati_wc()
					+"',photoTime:'"
					+info.getPhotoTime_wc()
					+"',lbsTime:'"
					+info.getLbsTime_wc()
					+ "',isPc:'"
					+info.getIsPc_wc()
					+"',measureStr:'"//解决措施
					+measureStr
					+"',faultTypesStr:'"//故障类别
					+faultTypesStr
					+"',faultReasonsStr:'"//故障原因
					+faultReasonsStr
					+"',compProp:'"//投诉性质
					+compPropStr
					+"',isReplied:'"//是否已电话回复客户
					+isRepliedStr
					+"',dealResult:'"//处理结果，包括是否实地处理、是否现场解决、是否能恢复
					+dealResultStr
					+"',villageType:'"//村级光网建设情况
					+villageTypeStr
					+"'"
					+"}"
					
					+"]"
					+ "}";
		} else {
			submitStr = "{workId:'"
					+workid
					+ "',isZf:'false',userId:'"
					+userid
					+ "',userName:'"
					+ username
					+ "',processInfo:"
							+ "[{remark:'"
							+ info.getRemark_jd()
							+ "',dateS:'"
							+ info.getDateS_jd()
							+ "',hjName:'"
							+ info.getHjName_jd()
							+ "',actualProTime:'"
							+ info.getActualProTime_jd()
							+ "',proTime:'"
							+ info.getProTime_jd() + "'}";
			// Built as one opening receive entry followed by three comma-prefixed entries, then
			// closed at the end.
			String submitJson = "";
			submitJson += (",{remark:'"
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
					+ info.getProTime_cf() + "'}");
			submitJson += (",{remark:'"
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
					+ "',isGps:'"
					+ info.getIsGps_dz()
					+ "',lbsLongti:'"
					+ info.getLbsLongti_dz()
					+ "',lbsLati:'"
					+ info.getLbsLati_dz()
					+ "',photoTime:'"
					+ info.getPhotoTime_dz() + "'}");
			// The completion entry puts the step remark under remark1 and uses remark for the
			// form's remark text.
			submitJson += (",{remark1:'"
					+info.getRemark_wc()
					+"',dateS:'"
					+info.getDateS_wc()
					+"',hjName:'"
					+info.getHjName_wc()
					+"',longti:'"
					+info.getLongti_wc()
					+"',lati:'"
					+info.getLati_wc()
					+"',isGps:'"
					+info.getIsGps_wc()
					+"',lbsLongti:'"
					+info.getLbsLongti_wc()
					+"',lbsLati:'"
					+info.getLbsLati_wc()
					+"',photoTime:'"
					+info.getPhotoTime_wc()
					+"',lbsTime:'"
					+info.getLbsTime_wc()
					+ "',isPc:'"
					+info.getIsPc_wc()
					+"',gzyy:'"//故障原因
					+reasonStr
					+"',jjcs:'"//解决措施
					+measureStr
					+"',treatment:'"//解决措施
					+measureStr
					+"',faultType:'"//故障类别
					+faultTypesStr
					+"',faultReasons:'"//故障原因
					+faultReasonsStr
					+"',faultSign:'"//是否确认
					+isQueRenStr
					+"',remark:'"
					+remarkStr
					+"',measureStr:'"//解决措施
					+measureStr
					+"',faultTypesStr:'"//故障类别
					+faultTypesStr
					+"',faultReasonsStr:'"//故障原因
					+faultReasonsStr
					+"',compProp:'"//投诉性质
					+compPropStr
					+"',isReplied:'"//是否已电话回复客户
					+isRepliedStr
					+"',dealResult:'"//处理结果，包括是否实地处理、是否现场解决、是否能恢复
					+dealResultStr
					+"',villageType:'"//村级光网建设情况
					+villageTypeStr
					+"'"
					+"}");
			// Closes the processInfo array and the outer object.
			submitStr += submitJson + "]}";
		}
		System.out.println("提交串：" + submitStr);
		// Dialog 4 stays up until onPostExecute dismisses it.
		showDialog(4);
		new AsyncTask<Void, Void, HttpResponse>() {
			@Override
			protected HttpResponse doInBackground(Void... params) {

				// The configured server path must be host:port. A value without a colon makes
				// sp[1] throw inside doInBackground.
				String[] sp = ConfigUtils.getInstances().getServerPath(TouSuDetailActivity.this).split(":");
				String paths = "http://%1$s:%2$s/NetMaintain/clientComplainGdController/dealTask/";
				paths = String.format(paths, sp[0], sp[1]);
				// The arrive and completion photo paths go out with the body under the labels
				// photoStart and photoEnd. The two nulls fill the remaining slots.
				HttpResponse response = NewNetUtil.postHjStr(TouSuDetailActivity.this, paths, submitStr,
						info.getPhotoPath_dz(), info.getPhotoPath_wc(),
						null, null, "photoStart", "photoEnd");
				return response;
			}
			@Override
			protected void onPostExecute(HttpResponse result) {
				try {
					dismissDialog(4);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// The order is marked submitted only on HTTP 200 with a body of exactly "success",
				// ignoring case.
				if (result != null && result.getStatusLine().getStatusCode() == 200) {
					try {
						String str = EntityUtils.toString(result.getEntity());
						if ("success".equalsIgnoreCase(str)) {
							gdManagerDbHelper.updateGdInfoIsSubmitSuccess(workid, worktype, zyType, userid);
							Toast.makeText(TouSuDetailActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
							// The screen closes after any response, success or not, except when
							// reading the body throws a ParseException.
							TouSuDetailActivity.this.finish();
						} else {
							Toast.makeText(TouSuDetailActivity.this, "提交失败，服务器异常，请与管理员联系!", Toast.LENGTH_LONG)
									.show();
							TouSuDetailActivity.this.finish();
						}
					} catch (ParseException e) {	
						e.printStackTrace();
					} catch (IOException e) {
						// An IOException while reading the body sends message 0 to the inherited
						// pd1Handler and then closes the screen.
						pd1Handler.sendEmptyMessage(0);
						TouSuDetailActivity.this.finish();
					}
				} else {
					Toast.makeText(TouSuDetailActivity.this, "网络或服务器异常!", Toast.LENGTH_SHORT).show();
					TouSuDetailActivity.this.finish();
				}
			}
		}.execute();
	}
	/**
	 * 数据库变化后提交已有的环节信息
	 * void
	 */
	@Override 
	public void submitDataHJ() {
		// Runs from the observer on every change notification, not just on completion, so each
		// partial set of steps is posted.
		GdInfo info = gdManagerDbHelper.inquerySingleGdInfo(workid, worktype, zyType, userid);
		StringBuilder sbSubmitStr = new StringBuilder();
		String reasonStr = sharedPreferences.getString("reasonStr"+workid,null);//故障原因
		String remarkStr = sharedPreferences.getString("remarkStr"+workid,null);//备注信息
		String isQueRenStr = sharedPreferences.getString("isQueRenStr"+workid,null);//是否故障已确认
		String measureStr = sharedPreferences.getString("measureStr"+workid,null);//解决措施
		String faultTypesStr = sharedPreferences.getString("faultTypesStr"+workid,null);//故障类别
		String faultReasonsStr = sharedPreferences.getString("faultReasonsStr"+workid,null);//故障原因
		String compPropStr = sharedPreferences.getString("compPropStr"+workid,null);//投诉性质
		String dealResultStr = sharedPreferences.getString("dealResultStr"+workid,null);//处理结果，
		String villageTypeStr = sharedPreferences.getString("villageTypeStr"+workid,null);//村级光网建设情况
		String isRepliedStr = sharedPreferences.getString("isRepliedStr"+workid,null);//是否已电话回复客户
		
		sbSubmitStr.append("{workId:'"
				+workid
				+ "',isZf:'false',userId:'"
				+userid
				+ "',userName:'"
				+ username
				+ "',processInfo:"
				+ "[");
		// An entry is added only when its step name is set. A null value, the literal text null or
		// an empty string all count as not recorded.
		if(info.getHjName_jd()!=null&&!"null".equalsIgnoreCase(info.getHjName_jd())&&!"".equalsIgnoreCase(info.getHjName_jd())){
			sbSubmitStr.append("{remark:'"
					+ info.getRemark_jd()
					+ "',dateS:'"
					+ info.getDateS_jd()
					+ "',hjName:'"
					+ info.getHjName_jd()
					+ "',actualProTime:'"
					+ info.getActualProTime_jd()
					+ "',proTime:'"
					+ info.getProTime_jd() + "'},");
		}
		
		if(info.getHjName_cf()!=null&&!"null".equalsIgnoreCase(info.getHjName_cf())&&!"".equalsIgnoreCase(info.getHjName_cf())){
			sbSubmitStr.append("{remark:'"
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
					+ info.getProTime_cf() + "'},");
		}
		
		
		if(info.getHjName_dz()!=null&&!"null".equalsIgnoreCase(info.getHjName_dz())&&!"".equalsIgnoreCase(info.getHjName_dz())){
			// The arrive entry here also carries realPc, which submitData does not send.
			sbSubmitStr.append("{remark:'"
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
					+ info.getPhotoTime_dz() + "'},");
		}
		
		
		// The completion entry is appended last and has no trailing comma.
		if(info.getHjName_wc()!=null&&!"null".equalsIgnoreCase(info.getHjName_wc())&&!"".equalsIgnoreCase(info.getHjName_wc())){
			sbSubmitStr.append("{remark1:'"
					+info.getRemark_wc()
					+"',dateS:'"
					+info.getDateS_wc()
					+"',hjName:'"
					+info.getHjName_wc()
					+"',longti:'"
					+info.getLongti_wc()
					+"',lati:'"
					+info.getLati_wc()
					+"',isGps:'"
					+info.getIsGps_wc()
					+"',lbsLongti:'"
					+info.getLbsLongti_wc()
					+"',lbsLati:'"
					+info.getLbsLati_wc()
					+"',photoTime:'"
					+info.getPhotoTime_wc()
					+"',lbsTime:'"
					+info.getLbsTime_wc()
					+ "',isPc:'"
					+info.getIsPc_wc()
					+"',gzyy:'"//故障原因
					+reasonStr
					+"',jjcs:'"//解决措施
					+measureStr
					+"',treatment:'"//解决措施
					+measureStr
					+"',measureStr:'"//解决措施
					+measureStr
					+"',faultTypesStr:'"//故障类别
					+faultTypesStr
					+"',faultType:'"//故障类别
					+faultTypesStr
					+"',faultReasonsStr:'"//故障原因
					+faultReasonsStr
					+"',faultReasons:'"//故障原因
					+faultReasonsStr
					+"',compProp:'"//投诉性质
					+compPropStr
					+"',isReplied:'"//是否已电话回复客户
					+isRepliedStr
					+"',faultSign:'"//是否确认
					+isQueRenStr
					+"',remark:'"
					+remarkStr
					+"',dealResult:'"//处理结果，包括是否实地处理、是否现场解决、是否能恢复
					+dealResultStr
					+"',villageType:'"//村级光网建设情况
					+villageTypeStr
					+"'"
					+"}");
		}
		
		// Removes the comma left by the last step entry. For example, [{jd},{cf}, becomes
		// [{jd},{cf}. With no steps the last comma sits inside the header, so nothing is removed
		// and processInfo is [].
		int index=sbSubmitStr.lastIndexOf(",");
		if(index!=-1&&index==sbSubmitStr.length()-1){
			sbSubmitStr.delete(index,index+1);
		}
		sbSubmitStr.append("]"+ "}");
		submitStr=sbSubmitStr.toString();
		System.out.println("提交串：" + submitStr);
		showDialog(4);
		new AsyncTask<Void, Void, HttpResponse>() {
			@Override
			protected HttpResponse doInBackground(Void... params) {
				String[] sp=ConfigUtils.getInstances().getServerPath(TouSuDetailActivity.this).split(":");
				String paths="http://%1$s:%2$s/NetMaintain/clientComplainGdController/dealTask/";
				paths=String.format(paths, sp[0], sp[1]);
				HttpResponse response = NewNetUtil.postHjStr(TouSuDetailActivity.this, paths, submitStr,
						info.getPhotoPath_dz(), info.getPhotoPath_wc(),
						null, null, "photoStart", "photoEnd");
				return response;
			}
			@Override
			protected void onPostExecute(HttpResponse result) {
				try{ 
					dismissDialog(4);}catch (Exception e1) {
						e1.printStackTrace();
					}
				// Unlike submitData, the result here only shows a toast. The order is not marked
				// submitted and the screen stays open.
				if (result != null && result.getStatusLine().getStatusCode() == 200) {
					try {
						String str = EntityUtils.toString(result.getEntity());
						if ("success".equalsIgnoreCase(str)) {
							Toast.makeText(TouSuDetailActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(TouSuDetailActivity.this, "提交失败，服务器异常，请与管理员联系!", Toast.LENGTH_LONG)
									.show();
						}
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						pd1Handler.sendEmptyMessage(0);
						e.printStackTrace();
					}
				} else {
					Toast.makeText(TouSuDetailActivity.this, "网络或服务器异常!", Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
		
	
	}
	/**
	 * diglog确认
	 * @param workid
	 * @param hjStatus 环节状态
	 * @param type type 0区县 1范围 2驻点  3派发驻点
	 * void
	 */
	protected void showDialog(final String workid, final String hjStatus, final int type) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater mInflater = LayoutInflater.from(this);
		View view = null;
		// Types 0 to 2 use layouts that share the ids remark, isRadio and noRadio, with isRadio
		// checked by default.
		if (type == 0) {
			view = mInflater.inflate(R.layout.tousudialogverify_region, null);
			remark = (EditText) view.findViewById(R.id.remark);
			isRadio = (RadioButton) view.findViewById(R.id.isRadio);
			isRadio.setChecked(true);
			noRadio = (RadioButton) view.findViewById(R.id.noRadio);
			
		} else if (type == 1) {
			view = mInflater.inflate(R.layout.tousudialogverify_size, null);
			remark = (EditText) view.findViewById(R.id.remark);
			isRadio = (RadioButton) view.findViewById(R.id.isRadio);
			isRadio.setChecked(true);
			noRadio = (RadioButton) view.findViewById(R.id.noRadio);
			
		} else if (type == 2) {
			view = mInflater.inflate(R.layout.tousudialogverify_station, null);
			remark = (EditText) view.findViewById(R.id.remark);
			isRadio = (RadioButton) view.findViewById(R.id.isRadio);
			isRadio.setChecked(true);
			noRadio = (RadioButton) view.findViewById(R.id.noRadio);
			
		}else if (type == 3) {
			// Type 3 has no radio or remark views. It only shows the station row and spinner.
			view = mInflater.inflate(R.layout.tousudialogverify_where, null);
			llStattion = (LinearLayout) view.findViewById(R.id.llstationPoint);
			spStation = (Spinner) view.findViewById(R.id.spstationaryPoint);

		}else {
			// Any other type shows an error and returns without building a dialog.
			Toast.makeText(this, "程序出现不可预知错误，请退出应用！", Toast.LENGTH_LONG).show();
			return;
		}
		if (type == 3) {
			// Dialog 1 covers the station fetch. Both outcomes of the fetch dismiss it in the
			// handler.
			showDialog(1);
			//获取驻点信息
			new Thread(new Runnable() {

				@Override
				public void run() {
					String[] sp = ConfigUtils.getInstances().getServerPath(TouSuDetailActivity.this).split(":");
					String path = "http://%1$s:%2$s/NetMaintain/clientComplainGdController/getLanPointByGdId/";
					path = String.format(path, sp[0], sp[1]);
					String s = "{workId:'" + workid + "'}";
					// A null result becomes message 0, and anything else is passed to the handler
					// as message 1 carrying the raw text.
					String result = NewNetUtil.get(path, s);
					if (result != null) {
						Message msg = handler.obtainMessage();
						msg.obj = result;
						msg.what = 1;
						handler.sendMessage(msg);
					} else {
						handler.sendEmptyMessage(0);
					}
				}
			}).start();
		}

		builder.setView(view);
		String title = "工单处理";
		// Not cancellable, so the dialog closes only through OK or Cancel.
		builder.setTitle(title).setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				Date date = new Date();
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				final String dateS = formatter.format(date);
				// The request thread starts only if this is not a fast repeat tap. The dialog
				// closes either way.
				if (!CommonMethodsUtil.isFastDoubleClick()) {
					new Thread(new Runnable() {
						//提交格式：{workId, isMine, userId, remarkStr, hjName, dateS, stationaryPoint}
						@Override
						public void run() {
							// pdhandler is inherited. The codes sent to it here are 2, -2, 4, 5,
							// 6, 7 and 9.
							pdhandler.sendEmptyMessage(2);
							String isMine = "";
							String remarkStr = "";
							// For a type 3 dialog isRadio is null unless an earlier dialog of type
							// 0 to 2 set it. When it is null, isMine and remarkStr stay empty.
							if (isRadio != null) {
								remarkStr = remark.getText().toString();
								if (isRadio.isChecked()) {
									isMine = "true";
								} else if (noRadio.isChecked()) {
									isMine = "false";
								}
							}
							String submitStr = null;
							try {
								if (type == 3) {
									// When the station row is shown, a selected, non-empty station
									// is required. Otherwise code 9 is sent and no request is
									// made.
									if (llStattion.getVisibility() == View.VISIBLE) {
										if (spStation.getSelectedItem() == null) {
											pdhandler.sendEmptyMessage(9);
											return;
										}
										String str = spStation.getSelectedItem().toString();
										if (TextUtils.isEmpty(str)) {
											pdhandler.sendEmptyMessage(9);
											return;
										}
										// The JSON text is URL-encoded here and the form entity
										// encodes it once more. After ordinary form decoding the
										// server still sees URL-encoded text.
										submitStr = URLEncoder.encode(
												"{workId:'" + workid
														+ "',isMine:'" + isMine
														+ "',userId:'" + userid
														+ "',remarkStr:'" + remarkStr
														+ "',hjName:'" + hjStatus
														+ "',dateS:'"+dateS
														+ "',stationaryPoint:'" + str
														+ "'}", "utf-8");
									} else {
										submitStr = URLEncoder.encode(
												"{workId:'" + workid
														+ "',isMine:'" + isMine
														+ "',userId:'" + userid
														+ "',remarkStr:'" + remarkStr
														+ "',hjName:'" + hjStatus
														+ "',dateS:'"+dateS
														+ "',stationaryPoint:''}", "utf-8");
									}
								} else {
									submitStr = URLEncoder
											.encode(
													"{workId:'" + workid + "',isMine:'"+ isMine +"'," +
													"userId:'" + userid + "',remarkStr:'" + remarkStr +"'," +
													"hjName:'" + hjStatus + "',dateS:'"+dateS+"',stationaryPoint:''}","utf-8");
								}
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
							nameValuePair.add(new BasicNameValuePair("submitData", submitStr));
							String[] sp = ConfigUtils.getInstances().getServerPath(TouSuDetailActivity.this).split(":");
						String paths = "http://%1$s:%2$s/NetMaintain/clientComplainGdController/dealTask/";
						paths = String.format(paths, sp[0], sp[1]);
						HttpClient httpclient = new DefaultHttpClient();
						// Both the connection and socket timeouts are 180000 ms, which is three
						// minutes.
						httpclient.getParams().setParameter("http.connection.timeout", 180000);
						httpclient.getParams().setParameter("http.socket.timeout", 180000);
						HttpPost httppost = new HttpPost(paths);
							try {
								httppost.setEntity(new UrlEncodedFormEntity(nameValuePair, "utf-8"));
								HttpResponse response = httpclient.execute(httppost);
								int statusCode = response.getStatusLine().getStatusCode();
								// -2 is sent as soon as any response arrives, before the status
								// code is checked.
								pdhandler.sendEmptyMessage(-2);	
								if (statusCode == 200) {
									HttpEntity entity = response.getEntity();
									String returnstr = EntityUtils.toString(entity, "utf-8");
									// An empty body or the text fail counts as a failure and sends
									// code 5.
									if (returnstr != null && !returnstr.equals("") && !"fail".equals(returnstr)) {
										GuzhangQueRenInfo guzhangQueRenInfo = null;
										Type typelist = new TypeToken<GuzhangQueRenInfo>() {}.getType();
										Gson gson = new Gson();
										try{
										guzhangQueRenInfo = gson.fromJson(returnstr, typelist);
										}catch(JsonSyntaxException e1){
										e1.printStackTrace();
										}
										if (guzhangQueRenInfo != null) {
											// For station dispatch, a reply of station-leader
											// receive or confirm-station closes the screen and
											// sends code 4.
											if (type == 3 && (guzhangQueRenInfo.getStatus().equals("待接单(驻点负责人)")
													|| guzhangQueRenInfo.getStatus().equals("待确认驻点"))) {
												finish();
												pdhandler.sendEmptyMessage(4);											
											}else if (guzhangQueRenInfo.getStatus() != null && 
													(guzhangQueRenInfo.getStatus().equals("待重新分派") 
													|| guzhangQueRenInfo.getStatus().equals("待重新派发")) 
													|| guzhangQueRenInfo.getStatus().equals("待确认驻点") 
													|| guzhangQueRenInfo.getStatus().equals("待派发驻点")){
												finish();
												pdhandler.sendEmptyMessage(4);											
											} else {
												// Any other reply status is adopted along with its
												// new cfTime and jdProTime, and code 6 is sent. A
												// later receive tap uses these values.
												status = guzhangQueRenInfo.getStatus();
												cfTime = guzhangQueRenInfo.getCfTime();
												jdProTime = guzhangQueRenInfo.getJdProTime();
												pdhandler.sendEmptyMessage(6);											
											}
										} else {
											// The body was present but Gson produced nothing, so
											// code 7 is sent.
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
								pdhandler.sendEmptyMessage(-2);
								// Any exception during the request sends -2 and then the failure
								// code 5.
								pdhandler.sendEmptyMessage(5);
							}
						
						}
					}).start();
				}
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				// Cancel closes the dialog and then the whole screen through verifyFail.
				verifyFail();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	/**
	 * 驻点信息获取展示
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				try{
				dismissDialog(1);}catch(Exception e1){e1.printStackTrace();}
				Toast.makeText(TouSuDetailActivity.this, "服务器（或网络）异常！", Toast.LENGTH_LONG).show();
				break;
			case 1:
				try{
				dismissDialog(1);}catch(Exception e1){e1.printStackTrace();}
				String result = (String) msg.obj;
				try {
					// Expects a JSON array of objects that each have a "name" string. A missing
					// key or a malformed array goes to the JSONException catch and leaves the
					// spinner unchanged.
					JSONArray array = new JSONArray(result);
					ArrayList<String> stationNames = new ArrayList<String>(); 
					for (int x = 0; x < array.length(); x++) {
						JSONObject job = (JSONObject) array.get(x);
						String name = job.getString("name");
						stationNames.add(name);
					}
					// An empty list clears the spinner. The OK handler then finds no selection and
					// reports code 9 if the station row is visible.
					if (stationNames.size() == 0) {
						Toast.makeText(TouSuDetailActivity.this, "无站点信息返回，请与管理员联系！", Toast.LENGTH_LONG).show();
						spStation.setAdapter(null);
						return;
					}
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(
							TouSuDetailActivity.this,  
							android.R.layout.simple_spinner_item, stationNames);
					spStation.setAdapter(adapter);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Reacts to every notification on the complaint URI, whether or not it came from this screen.
	 */
	private class GDDbserverForDB extends ContentObserver{

		public GDDbserverForDB(Handler handler) {
			super(handler);
		}
		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			// selfChange is ignored. Each notification posts the currently recorded steps again.
			submitDataHJ();
		}
	}
}
