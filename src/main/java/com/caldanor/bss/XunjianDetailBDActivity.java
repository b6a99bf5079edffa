/*
 * Shows one inspection work order and walks it through its steps: receive, transfer, depart,
 * arrive, begin inspection and complete. onCreate parses the order JSON from the intent into a
 * GdInfo. It then enables buttons from the server status combined with the step state saved
 * locally. Click handlers and location callbacks write each step into the local database through
 * GdManagerDbHelper. Beginning downloads a template and opens XunjianProcessActivity, and
 * completing reads the saved row back and posts every step with photos and attachment. A content
 * observer on bdUri triggers a partial upload of whichever steps are filled in.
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
import com.caldanor.bss.common.CommonObserverContentURI;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.XunJianListDetailJKInfo;
import com.caldanor.bss.common.XunjianDetailKeyValue;
import com.caldanor.bss.gdmanager.bean.GdInfo;
import com.caldanor.bss.gdmanager.db.GdManagerDbHelper;
import com.caldanor.bss.networkUtil.NewNetUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

/**
 * Buttons, declareVar, status, userid, the GPS flags and the dialogs used here are inherited from
 * DaiweiBaseWindow; this class only sets and reads them.
 */
public class XunjianDetailBDActivity extends DaiweiBaseWindow{
	/**
	 * True when the template file for this order already existed at onCreate. Together with isOk
	 * it selects false as the second argument of updateGonchengKSInfo when the begin step is
	 * recorded.
	 */
	private boolean isExists=false;
	/**
	 * Set true only when the server status is STATUS_7 and the local state is not STATUS_8.
	 */
	private boolean isOk=false;
	/**
	 * Raw order JSON from the "detailStr" extra. It is parsed once in onCreate and forwarded
	 * unchanged to ArriveEngineRoom and ZhuanPaiBDActivity.
	 */
	private String detailStr;  
	private GDDbserverForDB gDDbserverForDB;
	private XunJianListDetailJKInfo xunJianListDetailInfo;
	private Button allbackBtn;
	private Button allquitBtn;
	private TextView alltitleTv;
	private String worktype;
	private String workname;
	private String workid;
	private GdInfo gdInfo;
	private GdManagerDbHelper gdManagerDbHelper;
	/**
	 * Set to the click time by the receive and transfer buttons. The departure callbacks add
	 * cfTime minutes to this Date in place. It stays null if neither button was clicked on this
	 * screen, and the deadline is then read from the database.
	 */
	private Date jdTime;
	/**
	 * Main-thread handler driven by the template download thread. Codes: 0 shows dialog 1, -1
	 * dismisses it, 2 and -2 do the same for dialog 2, and 3 shows the network toast.
	 */
	private Handler pdhandler;
	private String photopath;
	private String phototime;
	/**
	 * Step state saved locally for this order, read in onCreate. It is null when nothing was
	 * saved, which the null guards and the constant-first equals calls allow for.
	 */
	private String state;
	/**
	 * Request body built by submitData or submitDataHJ and read by the background task that posts
	 * it.
	 */
	private String submitData;
	/**
	 * Defaults to "bd" but is replaced in initData by the "zyType" extra. It selects the
	 * controller URLs in onCreate and is part of every template file name and database lookup.
	 */
	private String zyType="bd";
	/**
	 * Holds host and port placeholders. String.format writes the filled URL back into this field,
	 * so later formats find no placeholders and reuse the same URL.
	 */
	private String paths="http://%1$s:%2$s/NetMaintain/lanInspectController/dealInspectGD/";
	private String templatePaths="http://%1$s:%2$s/NetMaintain/lanInspectController/getTemplate/";
	private StringBuilder sbSubmitStr = new StringBuilder();
	
	/**
	 * Server statuses and local step states compared against status and state to decide which
	 * buttons are enabled and which step name is recorded.
	 */
	private static final String STATUS_1="待接单(驻点负责人)";
	private static final String STATUS_2="待接单";
	private static final String STATUS_3="待接单(维护员)";
	private static final String STATUS_4="待接单(维护人员)";
	private static final String STATUS_5="待出发";
	private static final String STATUS_6="待到达";
	private static final String STATUS_7="待完成巡检";
	private static final String STATUS_8="待审核校验";
	
	
	
	
	/**
	 * Unregisters the observer before closing the helper, so no later change notice can run
	 * submitDataHJ against a closed database.
	 */
	@Override
	protected void onDestroy() {
		if(gDDbserverForDB!=null){
			getContentResolver().unregisterContentObserver(gDDbserverForDB);
		}
		gdManagerDbHelper.close();
		super.onDestroy();
	}
	/**
	 * Leaves only receive and transfer enabled among the action buttons.
	 */
	@Override
	protected void verifySuccess() {
		initFrameClickble(false,true,false,false,false,false,true,true);	
	}

	/**
	 * Leaves only verify enabled among the action buttons.
	 */
	@Override
	protected void verifyFail() {
		initFrameClickble(true,false,false,false,false,false,true,false);	
	}
	/**
	 * The order of steps matters. initData must open the database and read the extras before the
	 * layout and the URL choice use them, and the buttons exist only after createMainLayout.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The observer's Handler is created on the main thread, so onChange and its submitDataHJ
		// run there. With notifyForDescendants false, only changes to bdUri itself are reported.
		gDDbserverForDB=new GDDbserverForDB(new Handler());
		getContentResolver().registerContentObserver(CommonObserverContentURI.bdUri, false, gDDbserverForDB);
		initData();
		mainLayout=createMainLayout();
		setContentView(mainLayout);
		// For a zyType other than "bd" or "jk", including null, the field defaults are kept and
		// isZyGd is not set here.
		if("bd".equals(zyType)){
			isZyGd="bdxj";
			paths="http://%1$s:%2$s/NetMaintain/lanInspectController/dealInspectGD/";
			templatePaths="http://%1$s:%2$s/NetMaintain/lanInspectController/getTemplate/";
		}else if("jk".equals(zyType)){
			paths="http://%1$s:%2$s/NetMaintain/clientInspectController/dealInspectGD/";
			templatePaths="http://%1$s:%2$s/NetMaintain/clientInspectController/getTemplate/";
			isZyGd="jkxj";
		}
		allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv, "工单详情", true);
		allbackBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// On malformed JSON xunJianListDetailInfo becomes null. The next block then throws at
		// getList, and its catch skips building gdInfo and the progress window.
		Type typelist = new TypeToken<XunJianListDetailJKInfo>() {
		}.getType();
		Gson gson = new Gson();
		try {
			xunJianListDetailInfo = gson.fromJson(detailStr, typelist);
		} catch (JsonSyntaxException e1) {
			xunJianListDetailInfo=null;
			e1.printStackTrace();
		}
		try{
				LinkedList<XunjianDetailKeyValue> listDetail = xunJianListDetailInfo
						.getList();
				// The server status is kept in the inherited status field. It picks the button row
				// below and, in the departure callbacks, whether the server departure duration is
				// used.
				status=xunJianListDetailInfo.getState();
				gdInfo=new GdInfo();
				gdInfo.setWorkId(workid);
				gdInfo.setWorkType(worktype);
				gdInfo.setUserId(userid);
				gdInfo.setWorkName(workname);
				gdInfo.setUserName(username);
				gdInfo.setZyType(zyType);
				gdInfo.setStatus(status);
				// 获取jdProTime 接单时长
				jdProTime = xunJianListDetailInfo.getJdProTime();
				// 获取cfProTime 此时长
				cfProTime =xunJianListDetailInfo.getCfProTime();
				// cfTime is later parsed as a whole number of minutes and added to the receive
				// time to get the departure deadline. jdProTime and cfProTime are stored as given.
				cfTime = xunJianListDetailInfo.getCfTime();

				// 添加不同的进度条及其颜色，并判断点ing
				addWindow(listDetail, false, workid, "到达机房", "开始巡检",
						null, "完成巡检", false);
				
		}catch(Exception e){
			e.printStackTrace();
		}
		
		/**设置control处按钮的监听器*/
		initConrollerListiner();
		/**根据模板文件是否存在设置开始按钮的文字*/
		File file=new File(Environment.getExternalStorageDirectory()+"/gongdanattach/templete"+zyType+worktype+workid+".xml");
		// The file is gongdanattach/templete plus zyType, worktype and workid plus ".xml" under
		// external storage. Its presence marks an inspection already begun, so the begin button
		// reads "continue".
		if(file.exists()){
			isExists=true;
			beginBtn.setText("继续巡检");
		}else{
			isExists=false;
			beginBtn.setText("开始巡检");
		}
		// Local state may run ahead of the server status, because steps are saved locally before
		// upload. The nested checks let a further local step override the server row.
		state=gdManagerDbHelper.inqueryGdState(workid, worktype, userid,zyType);
		// The arguments are verify, receive, depart, arrive, begin, complete, back and transfer.
		// For example, status STATUS_2 with a saved state containing STATUS_6 reaches the contains
		// branch and enables only arrive. With no saved state it falls to the last else, which
		// enables receive and transfer.
		if("待确认所属".equals(status)){
			initFrameClickble(true,false,false,false,false,false,true,false);
		}else if(STATUS_1.equals(status)||STATUS_2.equals(status)){
			if(STATUS_5.equals(state)){
				initFrameClickble(false,false,true,false,false,false,true,false);	
			}else if(state!=null&&state.contains(STATUS_6)){
				initFrameClickble(false,false,false,true,false,false,true,false);	
			}else if(STATUS_7.equals(state)){
				initFrameClickble(false,false,false,false,true,true,true,false);	
			}else if(STATUS_8.equals(state)){
				initFrameClickble(false,false,false,false,false,false,true,false);	/*待审核校验 */
			}else{
				initFrameClickble(false,true,false,false,false,false,true,true);	
			}
		}else if(STATUS_3.equals(status)||STATUS_4.equals(status)){
			if(STATUS_5.equals(state)){
				initFrameClickble(false,false,true,false,false,false,true,false);	
			}else if(state!=null&&state.contains(STATUS_6)){
				initFrameClickble(false,false,false,true,false,false,true,false);	
			}else if(STATUS_7.equals(state)){
				initFrameClickble(false,false,false,false,true,true,true,false);	
			}else if(STATUS_8.equals(state)){
				initFrameClickble(false,false,false,false,false,false,true,false);	
			}else{
				initFrameClickble(false,true,false,false,false,false,true,false);
			}
		}else if(STATUS_5.equals(status)){
			// Departure is already pending on the server, so without a further local step only the
			// depart button is enabled.
			if(state!=null&&state.contains(STATUS_6)){
				initFrameClickble(false,false,false,true,false,false,true,false);	
			}else if(STATUS_7.equals(state)){
				initFrameClickble(false,false,false,false,true,true,true,false);	
			}else if(STATUS_8.equals(state)){
				initFrameClickble(false,false,false,false,false,false,true,false);	/*待审核校验 */
			}else{
				initFrameClickble(false,false,true,false,false,false,true,false);
			}
		}else if(status!=null&&status.contains(STATUS_6)){
			if(STATUS_7.equals(state)){
				initFrameClickble(false,false,false,false,true,true,true,false);	
			}else if(STATUS_8.equals(state)){
				initFrameClickble(false,false,false,false,false,false,true,false);	
			}else{
				initFrameClickble(false,false,false,true,false,false,true,false);		
			}
		}else if(STATUS_7.equals(status)){
			if(STATUS_8.equals(state)){
				initFrameClickble(false,false,false,false,false,false,true,false);	
			}else{
				isOk=true;
				File file2=new File(Environment.getExternalStorageDirectory()+"/gongdanattach/templete"+zyType+worktype+workid+".xml");
				if(file2.exists()){
					beginBtn.setText("继续巡检");
					initFrameClickble(false,false,false,false,true,true,true,false);
				}else{
					initFrameClickble(false,false,false,false,true,false,true,false);
				}
			}
		}else{
			// Any other status, including null, disables every action button.
			initFrameClickble(false,false,false,false,false,false,true,false);
		}
		
		// Stores the server status where submitData reads it back to choose the payload shape.
		declareVar.setStrState(status);
	};
	
	public void initData() {
		detailStr = getIntent().getStringExtra("detailStr");
		Log.e("XunjianDetailBDActivity", detailStr);
		workid = getIntent().getStringExtra("gdID");/* 获取工单的ID */
		worktype = getIntent().getStringExtra("worktype");
		workname = getIntent().getStringExtra("workname");
		zyType=getIntent().getStringExtra("zyType");
		// Opened here and closed in onDestroy. Every later database call relies on this order.
		gdManagerDbHelper =new GdManagerDbHelper(this);
		gdManagerDbHelper.open();
		/**为handler返回的消息确定内容*/
		pdhandler =new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.what==0){
					showDialog(1);
				}else if(msg.what==-1){
					// dismissDialog throws if that dialog was never shown, so the error is caught
					// and only logged.
					try{
						dismissDialog(1);
					}catch(Exception e){
						e.printStackTrace();
					}
				}else if(msg.what==2){
					showDialog(2);
				}else if(msg.what==-2){
					try{
						dismissDialog(2);
					}catch(Exception e){
						e.printStackTrace();
					}
				}else if(msg.what==3){
					Toast.makeText(XunjianDetailBDActivity.this, "请检查当前网络状态",Toast.LENGTH_LONG).show();
				}
			}
		};
	}
	/**
	 * 设置各个按钮初始状态
	 * */
	private void initFrameClickble(boolean isVerify,boolean isReceive,boolean isGoto,boolean isArrive,boolean isBegin,boolean isComplete,
			boolean isBack,boolean isZhuanpai){
		// Each button gets the same flag for both enabled and clickable.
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
	 * 设置各个按钮的监听器
	 * */
	private void initConrollerListiner(){
		// Records the receive step locally and moves the saved state to STATUS_5. It enables only
		// depart at once, without waiting for any network call.
		receiveBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				isFirstGPS=true;
				toggleGPSLBSTask(false,false,false,false,false);
				initFrameClickble(false,false,true,false,false,false,true,false);
				gdInfo.setIsZf("false");
				gdInfo.setRemark_jd("");/*备注 */
				gdInfo.setWorkName(workname);
				gdInfo.setState(status);
				Date date = new Date();
				// A separate Date, so the setMinutes call below shifts only the local date and not
				// jdTime.
				jdTime=new Date(date.getTime());
				final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			    final String dateS = sdf.format(date);
				gdInfo.setDateS_jd(dateS);
				// Step name follows the status. Any status other than STATUS_1, STATUS_2 or
				// STATUS_4, including null, is recorded as STATUS_3.
				if(STATUS_1.equals(status)){
					gdInfo.setHjName_jd(STATUS_1); /*环节名称*/
				}else if(STATUS_2.equals(status)){
					gdInfo.setHjName_jd(STATUS_2); 
				}else if(STATUS_4.equals(status)){
					gdInfo.setHjName_jd(STATUS_4); 
				}else{
					gdInfo.setHjName_jd(STATUS_3); 
				}
				try{
					// Departure deadline is the receive time plus cfTime minutes. setMinutes rolls
					// over, so 09:50:00 plus "30" gives 10:20:00. A non-numeric cfTime leaves the
					// deadline equal to the receive time.
					int cfTimeInt = Integer.parseInt(cfTime);
					date.setMinutes(date.getMinutes()+cfTimeInt);
				}catch(NumberFormatException e){
					e.printStackTrace();
				}
 				gdInfo.setProTime_cf(sdf.format(date));
 				gdInfo.setActualProTime_jd(dateS);
 				gdInfo.setProTime_jd(jdProTime);
 				gdInfo.setState("待出发");
 				/**将对象对应的相关信息持久化存储*/
 				gdManagerDbHelper.updateGonchengJDInfo(gdInfo,true);
			}
		});
		// Resets jdTime to now and hands the formatted time as zpTime, together with the order
		// data, to the transfer screen. Nothing is written to the database here.
		zhuanpaiBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//更新接单时间
				Date date = new Date();
				jdTime=date;
				final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			    String zpTime =sdf.format(date);
				Intent intent = new Intent(XunjianDetailBDActivity.this, ZhuanPaiBDActivity.class);
				intent.putExtra("workid", workid);
				intent.putExtra("workType", worktype);
				intent.putExtra("worktype", worktype);
				intent.putExtra("jdProTime", jdProTime);
				intent.putExtra("zpTime", zpTime);
				intent.putExtra("detailStr", detailStr);
				XunjianDetailBDActivity.this.startActivity(intent);
			}
		});
		// Enables arrive immediately. The departure step itself is recorded by whichever location
		// callback arrives next, which also dismisses dialog 3 shown here.
		gotoBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				isFirstGPS=true;
				isGotoGPS=true;
				toggleGPSLBSTask(false,true,false,false,false);
				initFrameClickble(false,false,false,true,false,false,true,false);
				showDialog(3);
			}
		});
		arriveBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Request code 100 is handled in onActivityResult. The first photo fields are
				// cleared first so a photo from an earlier pass cannot be saved for this arrival.
				Intent intent=new Intent(XunjianDetailBDActivity.this,ArriveEngineRoom.class);
				intent.putExtra("detailStr", detailStr);
				intent.putExtra("source","xunjianDetail");
				intent.putExtra("huanJie", "arrive");
				declareVar.setPhoto(null);
				declareVar.setPhototime(null);
				XunjianDetailBDActivity.this.startActivityForResult(intent, 100);
			}
		});
		// The label changes before anything is saved. The begin step, the template download and
		// the opening of the process screen all happen in the location callback.
		beginBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				isBeginGPS=true;
				isFirstGPS=true;
				toggleGPSLBSTask(false,false,false,true,false);
				beginBtn.setText("继续巡检");
				initFrameClickble(false,false,false,false,true,true,true,false);
				showDialog(3);
			}
		});
		// Request code 200 is handled in onActivityResult. It clears the second photo fields,
		// which saveMyBitmap2 reads back.
		completeBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				isFirstGPS=true;
				toggleGPSLBSTask(false,false,false,false,false);
				Intent intent=new Intent(XunjianDetailBDActivity.this,ArriveEngineRoom.class);
				intent.putExtra("huanJie", "complete");
				intent.putExtra("detailStr", detailStr);
				intent.putExtra("source","xunjianDetail");
				declareVar.setPhoto2(null);
				declareVar.setPhotoTime2(null);
				XunjianDetailBDActivity.this.startActivityForResult(intent, 200);
			}
		});
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through onBackPressed like the title back button, and the event is
		// still passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Only RESULT_OK is handled. On any other result the buttons stay as the click left them.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if(RESULT_OK==resultCode){
			if(requestCode==100){
				// After arrival only begin is enabled. After completion every action button is
				// disabled while the upload runs.
				initFrameClickble(false,false,false,false,true,false,true,false);
				try {
					/**保存每个环节中到达时的照片 */
					saveMyBitmap();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if(requestCode==200){
				initFrameClickble(false,false,false,false,false,false,true,false);
				try {
					/**保存每个环节完成时的照片 */
					saveMyBitmap2();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		}
	}
	
	   /**保存每个环节中到达时的照片和信息*/
		public void saveMyBitmap() throws IOException {
			// Copies the arrival data held in declareVar into the arrive fields of gdInfo and
			// saves them. The state is set to "待到达", which contains STATUS_6, so reopening the
			// order lands on the arrive row.
			Date date=new Date();
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateS=sdf.format(date);
			gdInfo.setWorkId(workid);
			gdInfo.setRemark_dz("");
			gdInfo.setHjName_dz("待到达");
			gdInfo.setDateS_dz(dateS);
			gdInfo.setIsPc_dz("true");
			gdInfo.setIsGps_dz(declareVar.getIsGps());
			gdInfo.setLongti_dz(declareVar.getLongtitude());
			gdInfo.setLati_dz(declareVar.getLatitude());
			gdInfo.setLbsLati_dz(declareVar.getLbsLatitude());
			gdInfo.setLbsLongti_dz(declareVar.getLbsLongtitude());
			gdInfo.setState("待到达");
			gdInfo.setPhotoTime_dz(declareVar.getPhototime());
			gdInfo.setPhotoPath_dz(declareVar.getPhoto());
			
			gdManagerDbHelper.updateGonchengDZInfo(gdInfo,false);
			
	    }
		
		   /**保存每个环节完成时的照片和信息*/
		public void saveMyBitmap2() throws IOException {
			// Records the completion step and sets the state to STATUS_8, which disables every
			// button on reopen. It then uploads immediately.
			Date date=new Date();
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateS =sdf.format(date);
			gdInfo.setWorkId(workid);
			gdInfo.setHjName_wc("待完成巡检");
			gdInfo.setRemark_wc("");
			gdInfo.setDateS_wc(dateS);
			String attachName_wc="templete"+zyType+worktype+workid+".xml";
			// Same path as the file checked in onCreate to label the begin button.
			String attachPath_wc=Environment.getExternalStorageDirectory()+"/gongdanattach/templete"+zyType+worktype+workid+".xml";
			gdInfo.setAttachName_wc(attachName_wc);
			gdInfo.setAttachPath_wc(attachPath_wc);
			gdInfo.setLbsLongti_wc(declareVar.getLbsLongtitude());
			gdInfo.setLbsLati_wc(declareVar.getLbsLatitude());
			gdInfo.setIsGps_wc(declareVar.getIsGps());
			gdInfo.setLongti_wc(declareVar.getLongtitude());
			gdInfo.setLati_wc(declareVar.getLatitude());
			gdInfo.setLbsTime_wc(declareVar.getLbsTime2());
			gdInfo.setIsPc_wc("true");
			gdInfo.setState("待审核校验");
			phototime=declareVar.getPhotoTime2();
			gdInfo.setPhotoTime_wc(phototime);
			gdInfo.setPhotoPath_wc(declareVar.getPhoto2());/*抓拍图片地址 */
			gdManagerDbHelper.updateGonchengWCInfo(gdInfo,false);
			// Must follow the update, because submitData rebuilds the body from the database row
			// rather than from gdInfo.
			submitData();
		}
		

	
	@Override
	protected void initLongtiLatiGPS(Location location) {
		super.initLongtiLatiGPS(location);
		if(isGotoGPS){
			try{
				dismissDialog(3);
			}catch(Exception e){
				e.printStackTrace();
			}
			isGotoGPS=false;
			// Departure step from a GPS fix. isGps_cf is "true", and both the GPS and LBS
			// coordinate fields receive the same platform fix.
			Date date=new Date();
			SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateS=sdf.format(date);
			gdInfo.setWorkId(workid);
			gdInfo.setRemark_cf("");/** 备注 */
			gdInfo.setHjName_cf("待出发");/** 环节名称 */
			gdInfo.setDateS_cf(dateS);
			gdInfo.setState("待到达");
			gdInfo.setIsZf("false");/** 是否转派 */
			gdInfo.setWorkName(workname);/**工单名称*/
			gdInfo.setWorkType("巡检");/** 类型 */
			// If the order was already in STATUS_5 when the screen opened, the server's departure
			// duration is used. Otherwise the deadline is jdTime plus cfTime minutes, or the one
			// saved locally at receive when jdTime is unset. jdTime is
			// changed in place.
			if(status.equals(STATUS_5)){
				gdInfo.setProTime_cf(cfProTime);/**此环节时长*/
			}else if(jdTime==null){
				gdInfo.setProTime_cf(gdManagerDbHelper.inquerySingleGdInfo(workid, worktype,zyType,userid).getProTime_cf());
			}else{
				try{
					int cfTimeInt = Integer.parseInt(cfTime);
					jdTime.setMinutes(jdTime.getMinutes()+cfTimeInt);
				}catch(NumberFormatException e){
					e.printStackTrace();
				}
 				gdInfo.setProTime_cf(sdf.format(jdTime));
			}
			gdInfo.setActualProTime_cf(dateS);
			gdInfo.setIsGps_cf("true");
			gdInfo.setLongti_cf(String.valueOf(location.getLongitude()));
			gdInfo.setLati_cf(String.valueOf(location.getLatitude()));
			gdInfo.setLbsLati_cf(String.valueOf(location.getLatitude()));
			gdInfo.setLbsLongti_cf(String.valueOf(location.getLongitude()));
			gdManagerDbHelper.updateGonchengCFInfo(gdInfo,true);
		}
		// Begin step from a GPS fix. Only the GPS coordinate fields are filled and the LBS fields
		// are left empty.
		if(isBeginGPS){
			try{
				dismissDialog(3);
			}catch(Exception e){
				e.printStackTrace();
			}
			isBeginGPS=false;
			Date date=new Date();
			SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateS=sdf.format(date);
			gdInfo.setWorkId(workid);
			gdInfo.setRemark_ks("");
			gdInfo.setHjName_ks("待到达");
			gdInfo.setDateS_ks(dateS);
			gdInfo.setIsPc_ks("true");
			String attachName_wc="templete"+zyType+worktype+workid+".xml";
			String attachPath_wc=Environment.getExternalStorageDirectory()+"/gongdanattach/templete"+zyType+worktype+workid+".xml";
			gdInfo.setAttachName_wc(attachName_wc);
			gdInfo.setAttachPath_wc(attachPath_wc);
			gdInfo.setState("待完成巡检");
			gdInfo.setIsGps_ks("true");
			gdInfo.setLongti_ks(String.valueOf(location.getLongitude()));
			gdInfo.setLati_ks(String.valueOf(location.getLatitude()));
			gdInfo.setLbsLati_ks("");
			gdInfo.setLbsLongti_ks("");
			gdInfo.setPhotoTime_ks(phototime);
			gdInfo.setPhotoPath_ks(photopath);
			// An order with an existing template or in STATUS_7 is saved with false as the second
			// argument, and a fresh start with true.
			if(isExists||isOk){
				gdManagerDbHelper.updateGonchengKSInfo(gdInfo,false);
			}else{
				gdManagerDbHelper.updateGonchengKSInfo(gdInfo,true);
			}
			// Runs the template download on a worker thread. UI changes go through pdhandler
			// because this thread cannot touch views.
			new Thread(new Runnable(){
				public void run() {
					pdhandler.sendEmptyMessage(0);
					HttpResponse response=null;
					String sp=ConfigUtils.getInstances().getServerPath(XunjianDetailBDActivity.this);
					// The server path is expected as "host:port". Index 0 fills the host and index
					// 1 the port, so a value without a colon makes spxs[1] throw on this thread.
					String[] spxs=sp.split(":");
					// The path parameter is the text {workid:'…'}, URL-encoded and appended to the
					// template URL.
					String str="{workid:'"+workid+"'}";
					String code = null;
					try {
						code = URLEncoder.encode(str,"utf-8");
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}
					templatePaths=String.format(templatePaths,spxs[0],spxs[1]);
					HttpGet httpGet = new HttpGet((templatePaths + code));
					HttpClient httpClient = new DefaultHttpClient();
					// Both the connection and the read wait are limited to 20 seconds.
					httpClient.getParams().setParameter(
							CoreConnectionPNames.CONNECTION_TIMEOUT, 20 * 1000);
					httpClient.getParams().setParameter(
							CoreConnectionPNames.SO_TIMEOUT, 20 * 1000);
					try {
						response=httpClient.execute(httpGet);
					} catch (ClientProtocolException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					// A null response, meaning execute threw, and a non-200 status end the same
					// way: the dialog is dismissed and the network toast is shown.
					if(response==null){
						pdhandler.sendEmptyMessage(-1);
						pdhandler.sendEmptyMessage(3);
					}else if(response.getStatusLine().getStatusCode()==200){
						String strJson=null;
						try {
							strJson = EntityUtils.toString(response.getEntity(),"utf-8");
							File f01=null;
							File f03=null;
							// Writes the response body to gongdanT/template…xml. This path differs
							// from the gongdanattach/templete…xml file checked in onCreate and
							// attached on completion.
							f01=new File(Environment.getExternalStorageDirectory()+"/gongdanT");
							if(!f01.exists()){
								f01.mkdirs();/*如果子目录没有父目录没有文件将会一层目录一层目录建 */
							}
							f03=new File(Environment.getExternalStorageDirectory()+"/gongdanT/template"+zyType+worktype+workid+".xml");
							if(!f03.exists()){
								f03.createNewFile();
							}
							// getBytes uses the platform default charset, while the body was
							// decoded as UTF-8.
							byte[] byteArrayStr=strJson.getBytes();
							FileOutputStream fos=null;
							fos=new FileOutputStream(f03);
							fos.write(byteArrayStr);
							fos.close();
							System.out.println("dsklajfdklasjf"+strJson);
						} catch (org.apache.http.ParseException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						// Reached after any write failure too, since the IOException is only
						// logged. The process screen opens with the exists flag read at onCreate.
						Intent intent = new Intent(XunjianDetailBDActivity.this,XunjianProcessActivity.class);
						intent.putExtra("workid", workid);
						intent.putExtra("exists",isExists);
						intent.putExtra("sptype",zyType);
						intent.putExtra("worktype",worktype);
						startActivity(intent);
						pdhandler.sendEmptyMessage(-1);
					}else{
						pdhandler.sendEmptyMessage(-1);
						pdhandler.sendEmptyMessage(3);
					}
				}
			}).start();
		}
		
		if(isStartGPS){
			// Double.MIN_VALUE marks a missing fix. Otherwise the values are rounded half-up to
			// two decimals, so 39.9087 is shown as 39.91.
			if(location.getLatitude()==Double.MIN_VALUE){
				currentLatitudeTVT.post(new Runnable() {
					public void run() {				
						currentLatitudeTVT.setText("获取失败");
					}
				});
				currentLongtitudeTVT.post(new Runnable() {
					public void run() {						
						currentLongtitudeTVT.setText("获取失败");
					}
				});
			}else{
				BigDecimal latitudeDecimal = new BigDecimal(location.getLatitude());
				final double lati_ = latitudeDecimal.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
				BigDecimal longitudeDecimal = new BigDecimal(location.getLongitude());
				final double longti_ = longitudeDecimal.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
				final String lati=String.valueOf(lati_);
				final String longti=String.valueOf(longti_);
				currentLatitudeTVT.post(new Runnable() {
					public void run() {	
						// A string in exponent form is shown as a failure rather than as a number.
						if(lati.contains("E")){
							currentLatitudeTVT.setText("获取失败");
						}else{
							currentLatitudeTVT.setText(lati);
						}										
					}
				});
				currentLongtitudeTVT.post(new Runnable() {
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
	}
	
	@Override
	protected void initLongtiLatiLBS(BDLocation location) {
		super.initLongtiLatiLBS(location);
		if(isGoto){
			try{
				dismissDialog(3);
			}catch(Exception e){
				e.printStackTrace();
			}
			isGoto=false;
			Date date=new Date();
			SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateS=sdf.format(date);
			gdInfo.setWorkId(workid);
			gdInfo.setRemark_cf("");/** 备注 */
			gdInfo.setHjName_cf("待出发");/** 环节名称 */
			gdInfo.setDateS_cf(dateS);
			// This first setState is overridden by the "待到达" set just after, so the row records
			// the departure step.
			gdInfo.setState(status);/** 状态 */
			gdInfo.setState("待到达");
			gdInfo.setIsZf("false");/** 是否转派 */
			gdInfo.setWorkName(workname);/**工单名称*/
			gdInfo.setWorkType("巡检");/** 类型 */
			if(status.equals(STATUS_5)){
				gdInfo.setProTime_cf(cfProTime);/**此环节时长*/
			}else if(jdTime==null){
				gdInfo.setProTime_cf(gdManagerDbHelper.inquerySingleGdInfo(workid, worktype,zyType,userid).getProTime_cf());
			}else{
				try{
					int cfTimeInt = Integer.parseInt(cfTime);
					jdTime.setMinutes(jdTime.getMinutes()+cfTimeInt);
				}catch(NumberFormatException e){
					e.printStackTrace();
				}
 				gdInfo.setProTime_cf(sdf.format(jdTime));
			}
			gdInfo.setActualProTime_cf(dateS);
			// Marked as not GPS, although the same LBS fix is written into both coordinate pairs.
			gdInfo.setIsGps_cf("false");
			gdInfo.setLongti_cf(String.valueOf(location.getLongitude()));
			gdInfo.setLati_cf(String.valueOf(location.getLatitude()));
			gdInfo.setLbsLati_cf(String.valueOf(location.getLatitude()));
			gdInfo.setLbsLongti_cf(String.valueOf(location.getLongitude()));
			gdManagerDbHelper.updateGonchengCFInfo(gdInfo,true);
		}
		if(isBegin){
			try{
				dismissDialog(3);
			}catch(Exception e){
				e.printStackTrace();
			}
			isBegin=false;
			Date date=new Date();
			SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateS=sdf.format(date);
			gdInfo.setWorkId(workid);
			gdInfo.setRemark_ks("");
			gdInfo.setHjName_ks("待到达");
			gdInfo.setDateS_ks(dateS);
			String attachName_wc="templete"+zyType+worktype+workid+".xml";
			String attachPath_wc=Environment.getExternalStorageDirectory()+"/gongdanattach/templete"+zyType+worktype+workid+".xml";
			gdInfo.setAttachName_wc(attachName_wc);
			gdInfo.setAttachPath_wc(attachPath_wc);
			gdInfo.setIsPc_ks("true");
			gdInfo.setState("待完成巡检");
			gdInfo.setIsGps_ks("false");
			// For a begin from an LBS fix the GPS fields are blank and only the LBS coordinates
			// are stored.
			gdInfo.setLongti_ks("");
			gdInfo.setLati_ks("");
			gdInfo.setLbsLati_ks(String.valueOf(location.getLatitude()));
			gdInfo.setLbsLongti_ks(String.valueOf(location.getLongitude()));
			gdInfo.setPhotoTime_ks(phototime);
			gdInfo.setPhotoPath_ks(photopath);
			if(isExists||isOk){
				gdManagerDbHelper.updateGonchengKSInfo(gdInfo,false);
			}else{
				gdManagerDbHelper.updateGonchengKSInfo(gdInfo,true);
			}
			new Thread(new Runnable(){
				public void run() {
					
					pdhandler.sendEmptyMessage(0);
					HttpResponse response=null;
					String sp=ConfigUtils.getInstances().getServerPath(XunjianDetailBDActivity.this);
					String[] spxs=sp.split(":");
					String str="{workid:'"+workid+"'}";
					String code = null;
					try {
						code = URLEncoder.encode(str,"utf-8");
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}
					templatePaths=String.format(templatePaths,spxs[0],spxs[1]);
					HttpGet httpGet = new HttpGet((templatePaths + code));
					HttpClient httpClient = new DefaultHttpClient();
					httpClient.getParams().setParameter(
							CoreConnectionPNames.CONNECTION_TIMEOUT, 20 * 1000);
					httpClient.getParams().setParameter(
							CoreConnectionPNames.SO_TIMEOUT, 20 * 1000);
					try {
						response=httpClient.execute(httpGet);
					} catch (ClientProtocolException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					if(response==null){
						pdhandler.sendEmptyMessage(-1);
						pdhandler.sendEmptyMessage(3);
					}else if(response.getStatusLine().getStatusCode()==200){
						String strJson=null;
						try {
							strJson = EntityUtils.toString(response.getEntity(),"utf-8");
							File f01=null;
							File f03=null;
							f01=new File(Environment.getExternalStorageDirectory()+"/gongdanT");
							if(!f01.exists()){
								f01.mkdirs();/*如果子目录没有父目录没有文件将会一层目录一层目录建 */
							}
							f03=new File(Environment.getExternalStorageDirectory()+"/gongdanT/template"+zyType+worktype+workid+".xml");
							if(!f03.exists()){
								f03.createNewFile();
							}
							byte[] byteArrayStr=strJson.getBytes();
							FileOutputStream fos=null;
							fos=new FileOutputStream(f03);
							fos.write(byteArrayStr);
							fos.close();
							System.out.println("dsklajfdklasjf"+strJson);
						} catch (org.apache.http.ParseException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						Intent intent = new Intent(XunjianDetailBDActivity.this,XunjianProcessActivity.class);
						intent.putExtra("workid", workid);
						intent.putExtra("exists",isExists);
						intent.putExtra("sptype",zyType);
						intent.putExtra("worktype",worktype);
						startActivity(intent);
						pdhandler.sendEmptyMessage(-1);
					}else{
						pdhandler.sendEmptyMessage(-1);
						pdhandler.sendEmptyMessage(3);
					}
				}
			}).start();
			
		}
		if(isStart){
			if(location.getLatitude()==Double.MIN_VALUE){
				currentLatitudeTVT.post(new Runnable() {
					public void run() {				
						currentLatitudeTVT.setText("获取失败");
					}
				});
				currentLongtitudeTVT.post(new Runnable() {
					public void run() {						
						currentLongtitudeTVT.setText("获取失败");
					}
				});
			}else{
				BigDecimal latitudeDecimal = new BigDecimal(location.getLatitude());
				final double lati_ = latitudeDecimal.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
				BigDecimal longitudeDecimal = new BigDecimal(location.getLongitude());
				final double longti_ = longitudeDecimal.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
				final String lati=String.valueOf(lati_);
				final String longti=String.valueOf(longti_);
				currentLatitudeTVT.post(new Runnable() {
					public void run() {	
						if(lati.contains("E")){
							currentLatitudeTVT.setText("获取失败");
						}else{
							currentLatitudeTVT.setText(lati);
						}										
					}
				});
				currentLongtitudeTVT.post(new Runnable() {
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
	}
	@Override
	public void submitData() {
		final GdInfo info=gdManagerDbHelper.inquerySingleGdInfo(workid, worktype,zyType,userid);
		status=declareVar.getStrState();
		if(STATUS_5.equals(status)){
			// Values are concatenated between single quotes, so a null getter shows up as the text
			// null inside the body.
			submitData="{workId:'"+workid+"',isZf:'false',userId:'"+userid+"',userName:'"+username+"',processInfo:"+
						"[{remark:'"+info.getRemark_cf()+"',dateS:'"+info.getDateS_cf()+"',hjName:'"+
						info.getHjName_cf()+"',longti:'"+info.getLongti_cf()+"',lati:'"+info.getLati_cf()+"',isGps:'"+
						info.getIsGps_cf()+"',lbsLongti:'"+info.getLbsLongti_cf()+"',lbsLati:'"+info.getLbsLati_cf()+"',actualProTime:'"+
						info.getActualProTime_cf()+"',proTime:'"+info.getProTime_cf()+"'},"+
						"{remark:'"+info.getRemark_ks()+"',dateS:'"+info.getDateS_ks()+"',hjName:'"+info.getHjName_ks()+
						"',longti:'"+info.getLongti_ks()+"',lati:'"+info.getLati_ks()+"',isGps:'"+info.getIsGps_ks()+"',lbsLongti:'"+
						info.getLbsLongti_ks()+"',lbsLati:'"+info.getLbsLati_ks()+"',photoTime:'"+info.getPhotoTime_dz()+"',arriveTime:'"+info.getDateS_dz()+"',arriveLongti:'"+
						info.getLongti_dz()+"',arriveLati:'"+info.getLati_dz()+"',arriveLbsLongti:'"+info.getLbsLongti_dz()+"',arriveLbsLati:'"+info.getLbsLati_dz()+"',isArriveGps:'"+
						info.getIsGps_dz()+"'},"+
						"{remark:'"+info.getRemark_wc()+"',dateS:'"+info.getDateS_wc()+"',hjName:'"+info.getHjName_wc()+
						"',attachName:'"+info.getAttachName_wc()+"',longti:'"+info.getLongti_wc()+"',lati:'"+info.getLati_wc()+"',isGps:'"+info.getIsGps_wc()+"',lbsLongti:'"+
						info.getLbsLongti_wc()+"',lbsLati:'"+info.getLbsLati_wc()+"',photoTime:'"+info.getPhotoTime_wc()+"',lbsTime:'"+info.getLbsTime_wc()+
						"'}]}";
		}else{
			submitData="{workId:'"+workid+"',isZf:'false',userId:'"+userid+"',userName:'"+username+"',processInfo:"+
						"[{remark:'"+info.getRemark_jd()+"',dateS:'"+info.getDateS_jd()+"',hjName:'"+info.getHjName_jd()+
						"',actualProTime:'"+info.getActualProTime_jd()+"',proTime:'"+info.getProTime_jd()+"'},"+
						"{remark:'"+info.getRemark_cf()+"',dateS:'"+info.getDateS_cf()+"',hjName:'"+
						info.getHjName_cf()+"',longti:'"+info.getLongti_cf()+"',lati:'"+info.getLati_cf()+"',isGps:'"+
						info.getIsGps_cf()+"',lbsLongti:'"+info.getLbsLongti_cf()+"',lbsLati:'"+info.getLbsLati_cf()+"',actualProTime:'"+
						info.getActualProTime_cf()+"',proTime:'"+info.getProTime_cf()+"'},"+
						"{remark:'"+info.getRemark_ks()+"',dateS:'"+info.getDateS_ks()+"',hjName:'"+info.getHjName_ks()+
						"',longti:'"+info.getLongti_ks()+"',lati:'"+info.getLati_ks()+"',isGps:'"+info.getIsGps_ks()+"',lbsLongti:'"+
						info.getLbsLongti_ks()+"',lbsLati:'"+info.getLbsLati_ks()+"',photoTime:'"+info.getPhotoTime_dz()+"',arriveTime:'"+info.getDateS_dz()+"',arriveLongti:'"+
						info.getLongti_dz()+"',arriveLati:'"+info.getLati_dz()+"',arriveLbsLongti:'"+info.getLbsLongti_dz()+"',arriveLbsLati:'"+info.getLbsLati_dz()+"',isArriveGps:'"+
						info.getIsGps_dz()+"'},"+
						"{remark:'"+info.getRemark_wc()+"',dateS:'"+info.getDateS_wc()+"',hjName:'"+info.getHjName_wc()+
						"',attachName:'"+info.getAttachName_wc()+"',longti:'"+info.getLongti_wc()+"',lati:'"+info.getLati_wc()+"',isGps:'"+info.getIsGps_wc()+"',lbsLongti:'"+
						info.getLbsLongti_wc()+"',lbsLati:'"+info.getLbsLati_wc()+"',photoTime:'"+info.getPhotoTime_wc()+"',lbsTime:'"+info.getLbsTime_wc()+
						"'}]}";
		}
		// Dialog 4 stays up until onPostExecute. The URL is filled from the server path the same
		// way as the template URL.
		showDialog(4);
		new AsyncTask<Void, Void, HttpResponse>() {
			@Override
			protected HttpResponse doInBackground(Void... params) {
				String sp=ConfigUtils.getInstances().getServerPath(XunjianDetailBDActivity.this);
				String[] spxs=sp.split(":");
				paths=String.format(paths,spxs[0],spxs[1]);
				// Posts the body together with the arrive photo path, the completion photo path
				// and the attachment path.
				HttpResponse response=NewNetUtil.postHjStr(XunjianDetailBDActivity.this,paths,submitData,info.getPhotoPath_dz(),info.getPhotoPath_wc(),info.getAttachPath_wc(),"file","photoStart","photoEnd");
				return response;
			}
			@Override
			protected void onPostExecute(HttpResponse result) {
				try{
					dismissDialog(4);
				}catch(Exception e){
					e.printStackTrace();
				}
				// A body of "success", in any case, marks the order as submitted locally before
				// finishing. Any other body shows the failure toast and also finishes. An
				// IOException while reading sends message 0 to pd1Handler and finishes. A
				// ParseException is only logged and the screen stays open.
				if(result!=null&&result.getStatusLine().getStatusCode()==200){
					try{
						String str=EntityUtils.toString(result.getEntity());
						if("success".equalsIgnoreCase(str)){
							gdManagerDbHelper.updateGdInfoIsSubmitSuccess(workid, worktype, zyType, userid);
							Toast.makeText(XunjianDetailBDActivity.this,"提交成功！",Toast.LENGTH_LONG).show();
							finish();
						}else{
							Toast.makeText(XunjianDetailBDActivity.this,"提交失败！",Toast.LENGTH_LONG).show();
							finish();
						}
						
					}catch(ParseException e){
						e.printStackTrace();
					}catch(IOException e){
						pd1Handler.sendEmptyMessage(0);
						finish();
					}
				}else{
					Toast.makeText(XunjianDetailBDActivity.this,"网络异常，请检查当前网络状态",Toast.LENGTH_SHORT).show();
					
					finish();
				}
			}
		}.execute();
	}
	@Override
	public void submitDataHJ() {
		// A local builder that hides the field of the same name, so each call starts from an empty
		// body.
		StringBuilder sbSubmitStr = new StringBuilder();
		final GdInfo info=gdManagerDbHelper.inquerySingleGdInfo(workid, worktype,zyType,userid);
		
		sbSubmitStr.append("{workId:'"+workid+"',isZf:'false',userId:'"+userid+"',userName:'"+username+"',processInfo:[");
		
		if(info.getHjName_jd()!=null&&!"null".equalsIgnoreCase(info.getHjName_jd()) && ! "".equalsIgnoreCase(info.getHjName_jd())){
			sbSubmitStr.append("{remark:'"+info.getRemark_jd()+"',dateS:'"+info.getDateS_jd()+"',hjName:'"+
					info.getHjName_jd()+"'"+
					"},");
		}
		
		if(info.getHjName_cf()!=null&&!"null".equalsIgnoreCase(info.getHjName_cf()) && ! "".equalsIgnoreCase(info.getHjName_cf())){
			sbSubmitStr.append("{remark:'"+info.getRemark_cf()+"',dateS:'"+info.getDateS_cf()+"',hjName:'"+
					info.getHjName_cf()+"',longti:'"+info.getLongti_cf()+"',lati:'"+info.getLati_cf()+"',isGps:'"+
					info.getIsGps_cf()+"',lbsLongti:'"+info.getLbsLongti_cf()+"',lbsLati:'"+info.getLbsLati_cf()+
					"'},");
		}
		
		if(info.getHjName_ks()!=null&&!"null".equalsIgnoreCase(info.getHjName_ks()) && ! "".equalsIgnoreCase(info.getHjName_ks())){
			sbSubmitStr.append("{remark:'"+info.getRemark_ks()+"',dateS:'"+info.getDateS_ks()+"',hjName:'"+
					info.getHjName_ks()+"',longti:'"+info.getLongti_ks()+"',lati:'"+info.getLati_ks()+"',isPc:'"+
					info.getIsPc_ks()+"',realPc:'"+info.getRealPc_ks()+"',isGps:'"+
					info.getIsGps_ks()+"',lbsLongti:'"+info.getLbsLongti_ks()+"',lbsLati:'"+info.getLbsLati_ks()+
							"',photoTime:'"+info.getPhotoTime_dz()+"',arriveTime:'"+info.getDateS_dz()+"',arriveLongti:'"+
							info.getLongti_dz()+"',arriveLati:'"+info.getLati_dz()+"',arriveLbsLongti:'"+info.getLbsLongti_dz()+"',arriveLbsLati:'"+info.getLbsLati_dz()+"',isArriveGps:'"+
							info.getIsGps_dz()+
					"'},");
		}
		
		if(info.getHjName_wc()!=null&&!"null".equalsIgnoreCase(info.getHjName_wc()) && ! "".equalsIgnoreCase(info.getHjName_wc())){
			sbSubmitStr.append("{remark:'"+info.getRemark_wc()+"',dateS:'"+info.getDateS_wc()+"',hjName:'"+
					info.getHjName_wc()+"',attachName:'"+info.getAttachName_wc()+"',longti:'"+info.getLongti_wc()+"',lati:'"+info.getLati_wc()+"',isGps:'"+
					info.getIsGps_wc()+"',lbsLongti:'"+info.getLbsLongti_wc()+"',lbsLati:'"+info.getLbsLati_wc()+"',photoTime:'"+
					info.getPhotoTime_wc()+"',lbsTime:'"+info.getLbsTime_wc()+"',isPc:'"+info.getIsPc_wc()+"',realPc:'"+info.getRealPc_wc()+
					"'}");
		}	
		
		
		
		// Drops a trailing comma left by the last included step. For example, with only receive
		// and depart filled, "…},{…}," becomes "…},{…}" before "]}" is added. With no step filled,
		// the body ends "processInfo:[]}".
		int index = sbSubmitStr.lastIndexOf(",");
		if(index!=-1 && index==sbSubmitStr.length()-1){sbSubmitStr.delete(index, index+1);}
		
		sbSubmitStr.append("]}");
		
		submitData = sbSubmitStr.toString();

		showDialog(4);
		new AsyncTask<Void, Void, HttpResponse>() {
			@Override
			protected HttpResponse doInBackground(Void... params) {
				String sp=ConfigUtils.getInstances().getServerPath(XunjianDetailBDActivity.this);
				String[] spxs=sp.split(":");
				paths=String.format(paths,spxs[0],spxs[1]);
				HttpResponse response=NewNetUtil.postHjStr(XunjianDetailBDActivity.this,paths,submitData,info.getPhotoPath_dz(),info.getPhotoPath_wc(),info.getAttachPath_wc(),"file","photoStart","photoEnd");
				return response;
			}
			@Override
			protected void onPostExecute(HttpResponse result) {
				try{
					dismissDialog(4);
				}catch(Exception e){
					e.printStackTrace();
				}
				// Reports the outcome only. The screen stays open and no local flag is changed.
				if(result!=null&&result.getStatusLine().getStatusCode()==200){
					try{
						String str=EntityUtils.toString(result.getEntity());
						if("success".equalsIgnoreCase(str)){
							Toast.makeText(XunjianDetailBDActivity.this,"提交成功！",Toast.LENGTH_LONG).show();
						}else{
							Toast.makeText(XunjianDetailBDActivity.this,"提交失败！",Toast.LENGTH_LONG).show();
						}
					}catch(ParseException e){
						e.printStackTrace();
					}catch(IOException e){
						pd1Handler.sendEmptyMessage(0);
					}
				}else{
					Toast.makeText(XunjianDetailBDActivity.this,"网络异常，请检查当前网络状态",Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}
	/**
	 * Reacts to any notified change at bdUri by running submitDataHJ on the main thread.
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
	
}
