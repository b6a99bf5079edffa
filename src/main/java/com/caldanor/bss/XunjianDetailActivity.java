/*
 * Shows one inspection work order and moves it through its stages: accepting, departing, arriving,
 * starting and completing the inspection, then submitting. onCreate parses the JSON detail passed
 * in the intent. It picks the server endpoints by zyType and builds one GdInfo record. It then
 * enables the bottom buttons from the server status combined with the stage stored locally. Each
 * button or location callback adds its stage's fields to gdInfo and writes them through
 * GdManagerDbHelper. submitData posts the full record and closes the screen, while a
 * ContentObserver on jzUri triggers submitDataHJ, which posts only the stages already recorded.
 */
package com.caldanor.bss;

import android.app.Activity;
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
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.CommonObserverContentURI;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.XunJianListDetailInfo;
import com.caldanor.bss.common.XunjianDetailKeyValue;
import com.caldanor.bss.gdmanager.bean.GdInfo;
import com.caldanor.bss.gdmanager.db.GdManagerDbHelper;
import com.caldanor.bss.networkUtil.NewNetUtil;
import com.caldanor.bss.util.StringUtil;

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

public class XunjianDetailActivity extends DaiweiBaseWindow {
	
	/**
	 * Stage labels. The server status (inherited status) and the locally stored state are both
	 * compared against them. STATE_ARRIVE is matched with contains(); the others are matched with
	 * equals().
	 */
	private static final String STATE_RECEIVE_A = "待接单(驻点负责人)";
	private static final String STATE_RECEIVE_B = "待接单(维护站负责人)";
	private static final String STATE_RECEIVE_C = "待接单(维护人员)";
	private static final String STATE_SEND = "待出发";
	private static final String STATE_ARRIVE = "待到达";
	private static final String STATE_FINISH = "待完成巡检";
	private static final String STATE_VERIFY = "待审核校验";

	/**
	 * True when the template progress file already existed at onCreate. It is passed to
	 * XunjianProcessActivity as "exists" and, together with isOk, picks the flag given to
	 * updateGonchengKSInfo.
	 */
	private boolean isExists = false;
	/**
	 * Set to true only when the server status is STATE_FINISH and the local state is not
	 * STATE_VERIFY.
	 */
	private boolean isOk = false;
	private  XunJianListDetailInfo xunJianListDetailInfo;
	/**
	 * Raw JSON detail from the intent. It is parsed in onCreate and forwarded unchanged to
	 * ZhuanPaiActivity and ArriveEngineRoom.
	 */
	private  String detailStr;
	private  String gdID;
	private  String worktype;
	private  String baseLon;
	private  String baseLat;
	private  String workname;
	/**
	 * Stage read from the local database in onCreate. It is kept separate from the inherited
	 * status, which comes from the server detail.
	 */
	private  String state;
	/**
	 * Feed the start stage's photo path and time. When phototime fails
	 * StringUtil.isResultValidate, the current time is stored instead.
	 */
	private  String photopath;
	private  String phototime;
	/**
	 * The one record that every stage handler fills in and hands to a GdManagerDbHelper update. It
	 * is created in onCreate after parsing, so the button handlers rely on onCreate having reached
	 * that point.
	 */
	private GdInfo gdInfo;
	
	/**
	 * Defaults to "jz" but is overwritten by the "zyType" intent extra. It becomes part of the
	 * file names and the database keys.
	 */
	private String zyType = "jz";
	/**
	 * Format templates with a host placeholder and a port placeholder. onCreate picks the
	 * controller by zyType. The background tasks later replace each field with its expanded URL,
	 * so after the first expansion no placeholders remain to fill.
	 */
	private  String paths = "http://%1$s:%2$s/NetMaintain/gdInspectController/dealInspectGD/";
	private String templatePaths = "http://%1$s:%2$s/NetMaintain/gdInspectController/getTemplate/";
	/**
	 * Created on the main thread in initData, so messages sent from the download threads are
	 * handled on the UI thread.
	 */
	private  Handler pdhandler;
    /**
     * submitDataHJ builds its payload in a local StringBuilder of the same name, which shadows
     * this field.
     */
    private  StringBuilder sbSubmitStr=new StringBuilder();
    /**
     * JSON-like request body. It is set on the UI thread and read by the AsyncTask's
     * doInBackground.
     */
    private  String submitData;
    private int pageCount;
    private Button allbackBtn;
    private Button allquitBtn;
    private TextView alltitleTv;
	private GdManagerDbHelper gdManagerDbHelper;
	/**
	 * Registered in onCreate and unregistered in onDestroy. Each change notification it receives
	 * triggers submitDataHJ.
	 */
	private GDDbserverForDB gDDbserverForDB;
	@Override
	protected void onDestroy() {
		// The observer is removed before the helper is closed, because its onChange queries the
		// database through submitDataHJ.
		if(gDDbserverForDB!=null){
			getContentResolver().unregisterContentObserver(gDDbserverForDB);
		}
		gdManagerDbHelper.close();
		super.onDestroy();
	}
    @Override
    protected void verifySuccess() {
    	// After a successful verification, only receiveBtn and zhuanpaiBtn are enabled, using the
    	// parameter-to-button mapping in initFrameClickble.
    	initFrameClickble(false, true, false, false, false, false,true,true);
    }
    @Override
    protected void verifyFail() {
    	// After a failed verification, only verifyBtn stays enabled, so the user can retry.
    	initFrameClickble(true, false, false, false, false, false,true,false);
    }
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isZyGd = "jzxj";
		gDDbserverForDB = new GDDbserverForDB(new Handler());
		// Passing false for notifyForDescendants means only notifications for jzUri itself reach
		// the observer, not those for URIs below it.
		this.getContentResolver().registerContentObserver(CommonObserverContentURI.jzUri, false, gDDbserverForDB);
		initData();
		mainLayout = createMainLayout();
		setContentView(mainLayout);
		// A null or unknown extra falls to the last branch, but zyType itself stays null. String
		// concatenation then turns it into "null" inside the template file name and the database
		// keys.
		zyType = getIntent().getStringExtra("zyType");
		// "gx" and "zf" both use arteryGdInspectController and differ only in isZyGd. Any other
		// value uses gdInspectController with "jzxj".
		if("gx".equals(zyType)){
			isZyGd = "gxxj";
			templatePaths = "http://%1$s:%2$s/NetMaintain/arteryGdInspectController/getTemplate/";
			paths = "http://%1$s:%2$s/NetMaintain/arteryGdInspectController/dealInspectGD/";
		}else if("zf".equals(zyType)){
			isZyGd = "zfxj";
			templatePaths = "http://%1$s:%2$s/NetMaintain/arteryGdInspectController/getTemplate/";
			paths = "http://%1$s:%2$s/NetMaintain/arteryGdInspectController/dealInspectGD/";
		}else{
			paths = "http://%1$s:%2$s/NetMaintain/gdInspectController/dealInspectGD/";
			templatePaths = "http://%1$s:%2$s/NetMaintain/gdInspectController/getTemplate/";
			isZyGd = "jzxj";
		}
		allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv, "工单详情", true);
		allbackBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                onBackPressed();
                
            }
        });
		// A TypeToken is used so Gson targets XunJianListDetailInfo through a reflective Type.
		// When the JSON is malformed, the catch leaves the field null.
		Type typelist = new TypeToken<XunJianListDetailInfo>() {}.getType();
        Gson gson = new Gson();
        try {
           
            xunJianListDetailInfo = gson.fromJson(detailStr,
                    typelist);
            Log.e("XunjianDetailActivity", detailStr);
        } catch (JsonSyntaxException e1) {
            xunJianListDetailInfo = null;
            e1.printStackTrace();
        }
        try {
			// If parsing failed, this call throws on the null detail. The catch at the end of this
			// block swallows it, so gdInfo is not built and addWindow is not called.
			LinkedList<XunjianDetailKeyValue> listDetail = xunJianListDetailInfo.getList();
			status=xunJianListDetailInfo.getState();
			// Seeds the record with identity fields only. The stage handlers add timing, location
			// and photo data later.
			gdInfo = new GdInfo();
			gdInfo.setWorkId(gdID);
			gdInfo.setWorkType(worktype);
			gdInfo.setUserId(userid);
			gdInfo.setUserName(username);
			gdInfo.setWorkName(workname);
			gdInfo.setStatus(status);
			gdInfo.setZyType(zyType);
			// Only the "jzxj" kind asks addWindow for the distance display.
			boolean isHaveDistance = false;
			if("jzxj".equals(isZyGd)){
				isHaveDistance = true;
			}
			addWindow(listDetail, isHaveDistance, gdID, "到达机房", "开始巡检", null, "完成巡检", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
        initConrollerListiner();
        // The progress file name joins zyType, worktype and gdID. For example, "gx", "2" and
        // "1001" give ".../gongdanattach/templetegx21001.xml". If the file exists, beginBtn gets
        // the continue label instead of the start label.
        if(new File(Environment.getExternalStorageDirectory()+"/gongdanattach/templete"+zyType+worktype+gdID+".xml").exists()){
        	isExists = true;
        	beginBtn.setText("继续巡检");
        }else{
        	isExists = false;
        	beginBtn.setText("开始巡检");
        }
        // Local stage keyed by work id, work type, user and zyType. It can be ahead of the server
        // status, because stages are recorded on the device before they are submitted.
        state = gdManagerDbHelper.inqueryGdState(gdID, worktype, userid,zyType);
        // status is read from the parsed detail above and may be null if parsing failed.
        if("待确认所属".equals(status)){
        	initFrameClickble(true, false, false, false, false, false,true,false);
        }else if(STATE_RECEIVE_A.equals(status)||STATE_RECEIVE_B.equals(status)){
        	if(STATE_SEND.equals(state)){
        		initFrameClickble(false, false, true, false, false, false,true,false);
        	}else if(state!=null&&state.contains(STATE_ARRIVE)){
        		initFrameClickble(false, false, false, true, false, false,true,false);
        	}else if(STATE_FINISH.equals(state)){
        		initFrameClickble(false, false, false, false, true, true,true,false);
        	}else if(STATE_VERIFY.equals(state)){
        		initFrameClickble(false, false, false, false, false, false,true,false);
        	}else{
        		initFrameClickble(false, true, false, false, false, false,true,true);
        	}
        }else if(STATE_RECEIVE_C.equals(status)){
        	if(STATE_SEND.equals(state)){
        		initFrameClickble(false, false, true, false, false, false,true,false);
        	}else if(state!=null&&state.contains(STATE_ARRIVE)){
        		initFrameClickble(false, false, false, true, false, false,true,false);
        	}else if(STATE_FINISH.equals(state)){
        		initFrameClickble(false, false, false, false, true, true,true,false);
        	}else if(STATE_VERIFY.equals(state)){
        		initFrameClickble(false, false, false, false, false, false,true,false);
        	}else{
        		initFrameClickble(false, true, false, false, false, false,true,false);
        	}
        }else if(STATE_SEND.equals(status)){
        	if(state!=null&&state.contains(STATE_ARRIVE)){
        		initFrameClickble(false, false, false, true, false, false,true,false);
        	}else if(STATE_FINISH.equals(state)){
        		initFrameClickble(false, false, false, false, true, true,true,false);
        	}else if(STATE_VERIFY.equals(state)){
        		initFrameClickble(false, false, false, false, false, false,true,false);
        	}else{
        		initFrameClickble(false, false, true, false, false, false,true,false);
        	}
        }else if(status!=null&&status.contains(STATE_ARRIVE)){
        	if(STATE_FINISH.equals(state)){
        		initFrameClickble(false, false, false, false, true, true,true,false);
        	}else if(STATE_VERIFY.equals(state)){
        		initFrameClickble(false, false, false, false, false, false,true,false);
        	}else{
        		initFrameClickble(false, false, false, true, false, false,true,false);
        	}
        }else if(STATE_FINISH.equals(status)){
        	if(STATE_VERIFY.equals(state)){
        		initFrameClickble(false, false, false, false, false, false,true,false);
        	}else{
        		isOk = true;
        		if(new File(Environment.getExternalStorageDirectory()+"/gongdanattach/templete"+zyType+worktype+gdID+".xml").exists()){
        			initFrameClickble(false, false, false, false, true, true,true,false);
        			beginBtn.setText("继续巡检");
        		}else{
        			initFrameClickble(false, false, false, false, true, false,true,false);
        		}
        	}
        }else{
        	initFrameClickble(false, false, false, false, false, false,true,false);
        }

        // Stored so that submitData can read the same status back and choose the payload layout.
        declareVar.setStrState(status);
	}
	
	
	
	/** 
	 * 初始化当前Activity中需要用到的一些数据在此初始化
	 */
	public void initData() {
		// All of these extras are read before the layout is created. baseLon and baseLat must
		// parse as doubles for the distance calculations to succeed.
		detailStr = getIntent().getStringExtra("detailStr");
		gdID = getIntent().getStringExtra("gdID");
		worktype = getIntent().getStringExtra("worktype");
		baseLon = getIntent().getStringExtra("baseLontitude");
		baseLat = getIntent().getStringExtra("baseLatitude");
		workname = getIntent().getStringExtra("workname");
		gdManagerDbHelper = new GdManagerDbHelper(this);
		// The helper stays open for the whole lifetime of the activity and is closed in onDestroy.
		gdManagerDbHelper.open();
		pdhandler = new Handler(){
    		@Override
    		public void handleMessage(Message msg) {
    			super.handleMessage(msg);
    			// Message codes: 0 and -1 show and hide dialog 1 (template download), 2 and -2
    			// show and hide dialog 2, 3 reports a template error from the server, and 4
    			// reports no network.
    			if(msg.what == 0){
    				showDialog(1);
    			}else if(msg.what == -1){
    				try{
    					// dismissDialog throws when that dialog id was never shown. The try/catch
    					// makes a dismiss sent without a prior show harmless.
    					dismissDialog(1);
    				}catch(Exception ex){
    					ex.printStackTrace();
    				}   				
    			}else if(msg.what == 2){
    				showDialog(2);
    			}else if(msg.what == -2){
    				try{
    					dismissDialog(2);
    				}catch(Exception ex){
    					ex.printStackTrace();
    				}   				
    			}else if(msg.what == 3){
    				// After a template error or a missing network, only beginBtn is re-enabled, so
    				// the user can start the download again.
    				Toast.makeText(XunjianDetailActivity.this,  "服务器模板配置有误，请与管理员联系，检查服务器模板配置！", Toast.LENGTH_LONG).show();
    				initFrameClickble(false, false, false, false, true, false,true,false);
    			}else if(msg.what == 4){
    				Toast.makeText(XunjianDetailActivity.this, "网络未连接！", Toast.LENGTH_LONG).show();
    				initFrameClickble(false, false, false, false, true, false,true,false);
    			}
    		}
    	};
	}
	
	/**
	 * 设置底部各按钮是否可用
	 */
	private void initFrameClickble(boolean verify,boolean arrive,boolean send,boolean submit,boolean finish,boolean zaipai,boolean back,boolean zhuanpai) {
		// Parameters map to buttons by position, not by name: arrive→receiveBtn, send→gotoBtn,
		// submit→arriveBtn, finish→beginBtn, zaipai→completeBtn and zhuanpai→zhuanpaiBtn.
		verifyBtn.setEnabled(verify);
		verifyBtn.setClickable(verify);
		receiveBtn.setClickable(arrive);
		receiveBtn.setEnabled(arrive);
		gotoBtn.setClickable(send);
		gotoBtn.setEnabled(send);
		arriveBtn.setClickable(submit);
		arriveBtn.setEnabled(submit);
		beginBtn.setClickable(finish);
		beginBtn.setEnabled(finish);
		completeBtn.setClickable(zaipai);
		completeBtn.setEnabled(zaipai);
		zhuanpaiBtn.setClickable(zhuanpai);
		zhuanpaiBtn.setEnabled(zhuanpai);
	}
	
	/** 
	 * 下方控制巡检的按钮事件
	 */
	private void initConrollerListiner() {
		receiveBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Acceptance is recorded at once, with no location fix, and the flow moves
				// straight to the departure button.
				initFrameClickble(false, false, true, false, false, false,true,false);
				gdInfo.setRemark_jd("");
				gdInfo.setDateS_jd(CommonMethodsUtil.getCurrentTime());
				// The acceptance stage name copies the server status for the A and B roles. Any
				// other status is recorded as STATE_RECEIVE_C.
				if(STATE_RECEIVE_A.equals(status)){
					gdInfo.setHjName_jd(STATE_RECEIVE_A);
				}else if(STATE_RECEIVE_B.equals(status)){
					gdInfo.setHjName_jd(STATE_RECEIVE_B);
				}else{
					gdInfo.setHjName_jd(STATE_RECEIVE_C);
				}
				gdInfo.setState(STATE_SEND);
				// Marks the local stage as STATE_SEND so that reopening this screen enables
				// gotoBtn.
				gdManagerDbHelper.updateGonchengJDInfo(gdInfo,true);
			}
		});
		zhuanpaiBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(XunjianDetailActivity.this, ZhuanPaiActivity.class);
				it.putExtra("workid", gdID);
				it.putExtra("workType",worktype );
				// The work type is sent under both "workType" and "worktype", with the same value.
				it.putExtra("worktype", worktype);
				it.putExtra("baseLontitude", baseLon);
				it.putExtra("baseLatitude", baseLat);
				it.putExtra("detailStr", detailStr);
				it.putExtra("zyType", zyType);
				startActivity(it);
			}
		});
		gotoBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The departure record is written in the next location callback, not here:
				// initLongtiLatiGPS checks isGotoGPS and initLongtiLatiLBS checks isGoto. Dialog 3
				// stays up until one of them dismisses it.
				isFirstGPS = true;
				isGotoGPS = true;
				gdInfo.setDateS_cf(CommonMethodsUtil.getCurrentTime());
				toggleGPSLBSTask(false, true,false, false, false);
				initFrameClickble(false, false, false, true, false, false,true,false);
				showDialog(3);
			}
		});
		arriveBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(XunjianDetailActivity.this, ArriveEngineRoom.class);
				it.putExtra("detailStr", detailStr);
				it.putExtra("source", "xunjianDetail");
				it.putExtra("huanJie", "arrive");
				// Clears the previous photo so that saveMyBitmap reads only what ArriveEngineRoom
				// sets. The result comes back with request code 100.
				declareVar.setPhoto(null);
				declareVar.setPhototime(null);
				gdInfo.setDateS_dz(CommonMethodsUtil.getCurrentTime());
				startActivityForResult(it,100);
			}
			
		});
		beginBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				isFirstGPS = true;
				// The start stage and the template download run in the location callback once a
				// fix arrives, guarded by isBeginGPS or isBegin.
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
				Intent it = new Intent(XunjianDetailActivity.this, ArriveEngineRoom.class);
				it.putExtra("huanJie", "complete");
				it.putExtra("detailStr", detailStr);
				it.putExtra("source", "xunjianDetail");
				// Clears the completion photo before ArriveEngineRoom runs. Request code 200 leads
				// to saveMyBitmap2 and then submitData.
				declareVar.setPhoto2(null);
				declareVar.setPhotoTime2(null);
				startActivityForResult(it, 200);
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key calls onBackPressed and still passes the event on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Cancelled results leave the buttons as they were. The buttons change before the save
			// is attempted, so a failed save does not restore them.
			if(resultCode == Activity.RESULT_OK){
				if(requestCode == 100){
					initFrameClickble(false, false, false, false, true, false,true,false);
					try {
						saveMyBitmap();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if(requestCode == 200){
					initFrameClickble(false, false, false, false, false, false,true,false);
					try {
						saveMyBitmap2();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			
	}
	
	/**
	 * Records the arrival stage from the values ArriveEngineRoom left in declareVar. It writes no
	 * image; it only stores the photo path and time.
	 */
	public void saveMyBitmap() throws IOException{
		 				String realPc = null;
		 				gdInfo.setRemark_dz("");
		 				gdInfo.setHjName_dz(STATE_ARRIVE);
		 				gdInfo.setDateS_dz(CommonMethodsUtil.getCurrentTime());
		 				gdInfo.setIsPc_dz("true");
		 				// An isGps value of "false" means the Baidu location coordinates are used
		 				// for the distance to the base; any other value uses the GPS coordinates.
		 				// If parsing fails, realPc stays null and is stored as the text "null".
		 				if("false".equals(declareVar.getIsGps())){
		 				    try {
								realPc =CommonMethodsUtil.geo_distance(
										Double.parseDouble(declareVar
												.getLbsLongtitude()), Double.parseDouble(declareVar
												.getLbsLatitude()), Double.parseDouble(baseLon),
										Double.parseDouble(baseLat));
							} catch (Exception e) {
								e.printStackTrace();
							}
		 				}else{
		 					try {
								realPc =CommonMethodsUtil.geo_distance(
										Double.parseDouble(declareVar
												.getLongtitude()), Double.parseDouble(declareVar
												.getLatitude()), Double.parseDouble(baseLon),
										Double.parseDouble(baseLat));
							} catch (Exception e) {
								e.printStackTrace();
							}
		 				}
		 				
		 				gdInfo.setIsGps_dz(declareVar.getIsGps());
		 				gdInfo.setLongti_dz(declareVar.getLongtitude());
		 				gdInfo.setLati_dz(declareVar.getLatitude());
		 				gdInfo.setLbsLati_dz(declareVar.getLbsLatitude());
		 				gdInfo.setLbsLongti_dz(declareVar.getLbsLongtitude());
		 				// Concatenating with "" turns a null distance into the literal "null".
		 				gdInfo.setRealPc_dz(realPc+"");
		 				gdInfo.setState(STATE_ARRIVE);
		 				if(StringUtil.isResultValidate(declareVar.getPhototime())){
			 				gdInfo.setPhotoTime_dz(declareVar.getPhototime());
		 				}else{
		 					gdInfo.setPhotoTime_dz(CommonMethodsUtil.getCurrentTime());
		 				}
		 				gdInfo.setPhotoPath_dz(declareVar.getPhoto());
		 				// The local state becomes STATE_ARRIVE, which makes onCreate enable
		 				// beginBtn when the screen is reopened.
		 				gdManagerDbHelper.updateGonchengDZInfo(gdInfo,false);
	}
	
	
	/**
	 * Records the completion stage and submits it. The database write must come before submitData,
	 * because submitData reads the record back from the database rather than from gdInfo.
	 */
	public void saveMyBitmap2() throws IOException{
				Date date = new Date();
				SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");	
				String dateS= dateFormat.format(date);
				gdInfo.setHjName_wc(STATE_FINISH);
				gdInfo.setRemark_wc("");
				gdInfo.setDateS_wc(dateS);	
				String attachName_wc = "templete"+zyType+worktype+gdID+".xml";
				// Same path that onCreate checks, so the attachment that is uploaded is the
				// progress file of this order.
				String attachPath_wc =Environment.getExternalStorageDirectory()+"/gongdanattach/templete"+zyType+worktype+gdID+".xml";
				gdInfo.setAttachName_wc(attachName_wc);
				gdInfo.setAttachPath_wc(attachPath_wc);
				String realPc = null;
				if("false".equals(declareVar.getIsGps())){
             	    try {
 						realPc =CommonMethodsUtil.geo_distance(
 								Double.parseDouble(declareVar
 										.getLbsLongtitude()), Double.parseDouble(declareVar
 										.getLbsLatitude()), Double.parseDouble(baseLon),
 								Double.parseDouble(baseLat));
 					} catch (Exception e) {
 						e.printStackTrace();
 					}
				}else{
					try {
						realPc =CommonMethodsUtil.geo_distance(
								Double.parseDouble(declareVar
										.getLongtitude()), Double.parseDouble(declareVar
										.getLatitude()), Double.parseDouble(baseLon),
								Double.parseDouble(baseLat));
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
             	gdInfo.setRealPc_wc(realPc+"");
             	gdInfo.setIsPc_wc("true");
             	// STATE_VERIFY marks the order as finished on the device. When the screen is
             	// reopened, onCreate then leaves every workflow button disabled.
             	gdInfo.setState(STATE_VERIFY);
            	if(StringUtil.isResultValidate(declareVar.getPhotoTime2())){
	 				gdInfo.setPhotoTime_wc(declareVar.getPhotoTime2());
 				}else{
 					gdInfo.setPhotoTime_wc(CommonMethodsUtil.getCurrentTime());
 				}
 				gdInfo.setPhotoPath_wc(declareVar.getPhoto2());
				gdManagerDbHelper.updateGonchengWCInfo(gdInfo,false);
				submitData();
			}
	
	@Override
	protected void initLongtiLatiGPS(Location location) {
		super.initLongtiLatiGPS(location);
           						// Three independent requests can be served by one GPS fix. Each
           						// consumes its flag so it is recorded once: isGotoGPS for
           						// departure, isBeginGPS for start plus download, and isStartGPS
           						// for the live display.
           						if(isGotoGPS){
           							try{
           	    						dismissDialog(3);
           	    					}catch(Exception ex){
           	    						ex.printStackTrace();
           	    					}
           	    					// The flag is cleared before recording, so later fixes do not
           	    					// write the departure stage again.
           	    					isGotoGPS = false;
           	    					gdInfo.setRemark_cf("");
           			            	gdInfo.setHjName_cf(STATE_SEND);
           			            	gdInfo.setDateS_cf(CommonMethodsUtil.getCurrentTime());
           			            	gdInfo.setState(STATE_ARRIVE);
           			            	gdInfo.setWorkName(workname);
           			            	gdInfo.setIsGps_cf("true");
           			            	gdInfo.setLongti_cf(location.getLongitude()+"");
           			            	gdInfo.setLati_cf(location.getLatitude()+"");
           			            	// For departure, the GPS coordinates are also copied into the
           			            	// LBS fields. The start stage further down leaves the LBS
           			            	// fields empty instead.
           			            	gdInfo.setLbsLati_cf(location.getLatitude()+"");
           			            	gdInfo.setLbsLongti_cf(location.getLongitude()+"");
           						    gdManagerDbHelper.updateGonchengCFInfo(gdInfo,true);
           						}
           						if(isBeginGPS){
           							try{
           	    						dismissDialog(3);
           	    					}catch(Exception ex){
           	    						ex.printStackTrace();
           	    					}
           	    					isBeginGPS = false;
           	    					String realPc= null;
           	    					gdInfo.setRemark_ks("");
           			            	gdInfo.setHjName_ks(STATE_ARRIVE);
           			            	gdInfo.setDateS_ks(CommonMethodsUtil.getCurrentTime());
           			            	gdInfo.setIsPc_ks("true");
           			            	gdInfo.setState(STATE_FINISH);
           			            	String attachName_wc = "templete"+zyType+worktype+gdID+".xml";
           							String attachPath_wc =Environment.getExternalStorageDirectory()+"/gongdanattach/templete"+zyType+worktype+gdID+".xml";
           							gdInfo.setAttachName_wc(attachName_wc);
           							gdInfo.setAttachPath_wc(attachPath_wc);
           			            	try {
           								realPc =CommonMethodsUtil.geo_distance(location.getLongitude(), location.getLatitude(), Double.parseDouble(baseLon), Double.parseDouble(baseLat));
           							} catch (Exception e1) {
           								e1.printStackTrace();
           							}
           			            	gdInfo.setIsGps_ks("true");
           			            	gdInfo.setLongti_ks(location.getLongitude()+"");
           			            	gdInfo.setLati_ks(location.getLatitude()+"");
           			            	gdInfo.setLbsLati_ks("");
           			            	gdInfo.setLbsLongti_ks("");
           			            	gdInfo.setRealPc_ks(realPc+"");
           			            	if(StringUtil.isResultValidate(phototime)){
           			            		gdInfo.setPhotoTime_ks(phototime);
           			   				}else{
           			   					gdInfo.setPhotoTime_ks(CommonMethodsUtil.getCurrentTime());
           			   				}
           			            	gdInfo.setPhotoPath_ks(photopath);
           			            	// The true flag is passed only when no progress file existed
           			            	// at open and the status was not STATE_FINISH.
           			            	if(!isExists&&!isOk){
           				            	gdManagerDbHelper.updateGonchengKSInfo(gdInfo,true);
           			            	}else{
           				            	gdManagerDbHelper.updateGonchengKSInfo(gdInfo,false);
           			            	}
           			            	
           			            	Log.e("cccccccccccccc", "xxxxxxxxxxxxx");
                      // The download runs off the UI thread and talks to the UI only through
                      // pdhandler messages.
                      new Thread(new Runnable() {
						
						@Override
						public void run() {
							pdhandler.sendEmptyMessage(0);
							HttpResponse response = null;
            				String[] sp = ConfigUtils.getInstances().getServerPath(XunjianDetailActivity.this).split(":");
            				String str1 = "{workid:'" + gdID + "'}";
            				String s=null;
            				try {
            					// URL encoding makes the brace-and-quote query safe for a path.
            					// For example, "{workid:'1001'}" becomes
            					// "%7Bworkid%3A%271001%27%7D".
            					s = URLEncoder.encode(str1, "utf-8");
            				} catch (UnsupportedEncodingException e1) {
            					e1.printStackTrace();
            				}
            				// Overwrites the field with the expanded URL. Later calls therefore
            				// receive a string with no placeholders, and the same host and port
            				// stay in effect.
            				templatePaths = String.format(templatePaths, sp[0], sp[1]);
                           	final HttpGet post = new HttpGet(templatePaths+s);
                           	HttpClient client = new DefaultHttpClient();
							// Both the connection timeout and the socket read timeout are 20
							// seconds.
							client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);  
							client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 20000);  
							try {
								response = client.execute(post);
								Log.i("lai", "716-------->" + response.toString());
							} catch (ClientProtocolException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							if (response != null) {
								Log.e("xxxxx", response + "");
			                    if(response.getStatusLine().getStatusCode() == 200){
			                    	String str = null;
									try {
										str = EntityUtils.toString(response.getEntity(),"utf-8");
										File f = new File(Environment
												.getExternalStorageDirectory() + "/gongdanT");
										if (!f.exists()) {
											f.mkdirs();
										}
										File fF = new File(Environment
												.getExternalStorageDirectory() + "/gongdanT/template"+zyType+worktype+gdID+".xml");
										if (!fF.exists()) {
											fF.createNewFile();
										}
										// getBytes() uses the platform default charset, which is
										// UTF-8 on Android. FileOutputStream replaces any earlier
										// content of the file.
										byte [] b = str.getBytes();
										FileOutputStream output = new FileOutputStream(fF);
										output.write(b);
										output.close();
				        				System.out.println("dsklajfdklasjf"+str);
									} catch (ParseException e) {
										e.printStackTrace();
									} catch (IOException e) {
										e.printStackTrace();
									}
									// The catches above fall through, so XunjianProcessActivity is
									// started for request 600 even when reading or writing the
									// template failed.
									Intent intent = new Intent(XunjianDetailActivity.this, XunjianProcessActivity.class);
									intent.putExtra("workid", gdID);
									intent.putExtra("exists", isExists);
									intent.putExtra("sptype", zyType);
									intent.putExtra("worktype", worktype);
									startActivityForResult(intent,600);
									pdhandler.sendEmptyMessage(-1);
			                    }else{
			                    	// Hide the progress dialog first, then report. A non-200 reply
			                    	// shows the template-configuration toast, and a null response
			                    	// shows the no-network toast.
			                    	pdhandler.sendEmptyMessage(-1);
			                    	pdhandler.sendEmptyMessage(3);
			                    }
							} else {
								pdhandler.sendEmptyMessage(-1);
								pdhandler.sendEmptyMessage(4);
							}
						}
					}).start();
           			        
           						}
           						
           						if(isStartGPS){
           							// Double.MIN_VALUE, the smallest positive double, serves as
           							// the "no fix" value here and is compared exactly.
           							if(location.getLatitude()==Double.MIN_VALUE){
           								// 获取失败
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
           								// Coordinates are rounded half-up to two decimals for
           								// display. For example, 39.91467 becomes 39.91. new
           								// BigDecimal(double) works from the exact binary value
           								// before rounding.
           								BigDecimal latidecimal = new BigDecimal(location.getLatitude());
           								BigDecimal longtidecimal = new BigDecimal(location.getLongitude());
           								BigDecimal lati = latidecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
           								BigDecimal longti = longtidecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
           								final String lati1 = lati.doubleValue() + "";
           								final String longti1 = longti.doubleValue() + "";
           								currentLatitudeTVT.post(new Runnable() {

           									@Override
           									public void run() {
           										// Double.toString uses E notation for magnitudes
           										// below 10^-3 or at least 10^7. Such text is shown
           										// as the failure label rather than as a coordinate.
           										if(lati1.contains("E")){
           											currentLatitudeTVT.setText("获取失败");
           										}else{
           											currentLatitudeTVT.setText(lati1);
           										}
           									}
           								});
           								currentLongtitudeTVT.post(new Runnable() {

           									@Override
           									public void run() {
           										if(longti1.contains("E")){
           											currentLongtitudeTVT.setText("获取失败");
           										}else{
           											currentLongtitudeTVT.setText(longti1);
           										}
           									}
           								});
           								// The distance is computed inside the posted runnable. An
           								// unparsable baseLon or baseLat lands in the catch and
           								// shows the failure label.
           								distanceTV.post(new Runnable() {

           									@Override
           									public void run() {
           										try {
           											distanceTV.setText(CommonMethodsUtil.geo_distance(location.getLongitude(), location.getLatitude(), 
           													Double.parseDouble(baseLon),Double.parseDouble(baseLat))+"");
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
		     				if(isGoto){
		     					try{
	    							dismissDialog(3);
	    						}catch(Exception ex){
	    							ex.printStackTrace();
	    						}
	    						isGoto = false;
	    						gdInfo.setRemark_cf("");
		    			        gdInfo.setHjName_cf(STATE_SEND);
		    			        gdInfo.setDateS_cf(CommonMethodsUtil.getCurrentTime());
	    			            gdInfo.setState(STATE_ARRIVE);
		    			        gdInfo.setIsGps_cf("false");
		    				    // As in the GPS path, the departure stage stores the same
		    				    // coordinates in both the GPS and the LBS fields.
		    				    gdInfo.setLongti_cf(location.getLongitude()+"");
		    				    gdInfo.setLati_cf(location.getLatitude()+"");
		    				    gdInfo.setLbsLati_cf(location.getLatitude()+"");
		    					gdInfo.setLbsLongti_cf(location.getLongitude()+"");
		    					gdManagerDbHelper.updateGonchengCFInfo(gdInfo,true);
		     				}
		     				if(isBegin){
		     						try{
	    							   dismissDialog(3);
	    						 }catch(Exception ex){
	    							   ex.printStackTrace();
	    						 }
		 	    					   isBegin = false;
		 	    					   String realPc= null;
		 	    					   gdInfo.setRemark_ks("");
				    			       gdInfo.setHjName_ks(STATE_ARRIVE);
		    	       					String attachName_wc = "templete"+zyType+worktype+gdID+".xml";
		    			   				String attachPath_wc =Environment.getExternalStorageDirectory()+"/gongdanattach/templete"+zyType+worktype+gdID+".xml";
		    			   				gdInfo.setAttachName_wc(attachName_wc);
		    			   				gdInfo.setAttachPath_wc(attachPath_wc);
		    			   				gdInfo.setDateS_ks(CommonMethodsUtil.getCurrentTime());
						            	gdInfo.setIsPc_ks("true");
						            	gdInfo.setState(STATE_FINISH);
				    			       try {
		    							realPc =CommonMethodsUtil.geo_distance(location.getLongitude(), location.getLatitude(), Double.parseDouble(baseLon), Double.parseDouble(baseLat));
				    			       } catch (Exception e1) {
		    							e1.printStackTrace();
		    						   }
		    			       // For the start stage, the GPS fields stay empty and only the LBS
		    			       // fields receive the Baidu coordinates.
		    			       gdInfo.setIsGps_ks("false");
		    			       gdInfo.setLongti_ks("");
    			            	gdInfo.setLati_ks("");
    			            	gdInfo.setLbsLati_ks(location.getLatitude()+"");
    			            	gdInfo.setLbsLongti_ks(location.getLongitude()+"");
    			            	gdInfo.setRealPc_ks(realPc+"");
    			            	if(StringUtil.isResultValidate(phototime)){
    			            		gdInfo.setPhotoTime_ks(phototime);
    			   				}else{
    			   					gdInfo.setPhotoTime_ks(CommonMethodsUtil.getCurrentTime());
    			   				}
    			            	gdInfo.setPhotoPath_ks(photopath);
    			            	// Same rule as the GPS path: the true flag is used only when no
    			            	// progress file existed and isOk was not set.
    			            	if(!isExists&&!isOk){
    				            	gdManagerDbHelper.updateGonchengKSInfo(gdInfo,true);
    			            	}else{
    				            	gdManagerDbHelper.updateGonchengKSInfo(gdInfo,false);
    			            	}
    			            	
    			            	// Same template download as in initLongtiLatiGPS: it writes
    			            	// gongdanT/template…, opens XunjianProcessActivity on HTTP 200,
    			            	// and otherwise sends message 3 or 4.
    			            	new Thread(new Runnable() {
    								
    								@Override
    								public void run() {
    									pdhandler.sendEmptyMessage(0);
    									        		
    									HttpResponse response = null;
    									String[] sp = ConfigUtils.getInstances().getServerPath(XunjianDetailActivity.this).split(":");
    									String str1 = "{workid:'" + gdID + "'}";
    									String s=null;
    									try {
    										s = URLEncoder.encode(str1, "utf-8");
    									} catch (UnsupportedEncodingException e1) {
    										e1.printStackTrace();
    									}
    									templatePaths = String.format(templatePaths, sp[0], sp[1]);
    									final HttpGet post = new HttpGet(templatePaths+s);
    									Log.i("lai", templatePaths+ s);
    									HttpClient client = new DefaultHttpClient();
    									client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);  
    									client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 20000);  
    									try {
    										response = client.execute(post);
    										Log.i("lai", "904----------->" + response.getStatusLine().getStatusCode());
    									} catch (ClientProtocolException e) {
    										e.printStackTrace();
    									} catch (IOException e) {
    										e.printStackTrace();
    									}
    									if (response != null) {
    										if(response.getStatusLine().getStatusCode() == 200){
    											String str = null;
    											try {
    												str = EntityUtils.toString(response.getEntity(),"utf-8");
    												File f = new File(Environment.getExternalStorageDirectory() + "/gongdanT");
    												if (!f.exists()) {
    													f.mkdirs();
    												}
    												File fF = new File(Environment.getExternalStorageDirectory() + "/gongdanT/template"+zyType+worktype+gdID+".xml");
    												if (!fF.exists()) {
    													fF.createNewFile();
    												}
    												byte [] b = str.getBytes();
    												FileOutputStream output = new FileOutputStream(fF);
    												output.write(b);
    												output.close();
    												System.out.println("dsklajfdklasjf"+str);
    											} catch (ParseException e) {
    												e.printStackTrace();
    											} catch (IOException e) {
    												e.printStackTrace();
    											}
    											Intent intent = new Intent(XunjianDetailActivity.this, XunjianProcessActivity.class);
    											intent.putExtra("workid", gdID);
    											intent.putExtra("exists", isExists);
    											intent.putExtra("sptype", zyType);
    											intent.putExtra("worktype", worktype);
    											startActivityForResult(intent,600);
    											pdhandler.sendEmptyMessage(-1);
    					                    }else{
    					                    	pdhandler.sendEmptyMessage(-1);
    					                    	pdhandler.sendEmptyMessage(3);
    					                    }
    									} else {
    										pdhandler.sendEmptyMessage(-1);
    										pdhandler.sendEmptyMessage(4);
    									}
    								}
    							}).start();
		     				}
		     				
		     				if(isStart){
		     					
		     					// The failure check and display rounding match the GPS path. Only
		     					// the source type of location differs.
		     					if(location.getLatitude()==Double.MIN_VALUE){
		     						// 获取失败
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
		     						BigDecimal latidecimal = new BigDecimal(location.getLatitude());
		     						BigDecimal longtidecimal = new BigDecimal(location.getLongitude());
		     						BigDecimal lati = latidecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
		     						BigDecimal longti = longtidecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
		     						final String lati1 = lati.doubleValue() + "";
		     						final String longti1 = longti.doubleValue() + "";
		     						currentLatitudeTVT.post(new Runnable() {

		     							@Override
		     							public void run() {
		     								if(lati1.contains("E")){
		     									currentLatitudeTVT.setText("获取失败");
		     								}else{
		     									currentLatitudeTVT.setText(lati1);
		     								}
		     							}
		     						});
		     						currentLongtitudeTVT.post(new Runnable() {

		     							@Override
		     							public void run() {
		     								if(longti1.contains("E")){
		     									currentLongtitudeTVT.setText("获取失败");
		     								}else{
		     									currentLongtitudeTVT.setText(longti1);
		     								}
		     							}
		     						});
		     						distanceTV.post(new Runnable() {

		     							@Override
		     							public void run() {
		     								try {
		     									distanceTV.setText(CommonMethodsUtil.geo_distance(location.getLongitude(), location.getLatitude(), 
		     											Double.parseDouble(baseLon),Double.parseDouble(baseLat))+"");
		     									Log.e("xxxxxxxxxxxx", baseLat +baseLon);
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
	public void submitData(){
		// Reads the stored record rather than gdInfo, so every stage written to the database by
		// earlier sessions is included.
		GdInfo gonD = gdManagerDbHelper.inquerySingleGdInfo(gdID, worktype,zyType,userid);
		        status=declareVar.getStrState();
			     	// When the server status is STATE_SEND, the acceptance object is left out and
			     	// three stage objects are sent; otherwise four are sent. Every value is placed
			     	// inside single quotes, so a null field appears as 'null'.
			     	if(STATE_SEND.equals(status)){
			     		submitData = "{workId:'"+gdID+"',isZf:'false',userId:'"+userid+"',userName:'"+username+"',"+
			     	    		"processInfo:[{remark:'"+gonD.getRemark_cf()+"',dateS:'"+gonD.getDateS_cf()+"',hjName:'"+gonD.getHjName_cf()+"',longti:'"+gonD.getLongti_cf()+"',lati:'"+gonD.getLati_cf()+
			     	    		"',isGps:'"+gonD.getIsGps_cf()+"',lbsLongti:'"+gonD.getLbsLongti_cf()+"',lbsLati:'"+gonD.getLbsLati_cf()+"'},"+
			     	    		"{remark:'"+gonD.getRemark_ks()+"',dateS:'"+gonD.getDateS_dz()+"',hjName:'"+gonD.getHjName_ks()+"',longti:'"+gonD.getLongti_ks()+"',lati:'"+gonD.getLati_ks()+
			     	    		"',isPc:'"+gonD.getIsPc_ks()+"',realPc:'"+gonD.getRealPc_ks()+"',isGps:'"+gonD.getIsGps_ks()+"',lbsLongti:'"+gonD.getLbsLongti_ks()+"',lbsLati:'"+gonD.getLbsLati_ks()+"',photoTime:'"+gonD.getPhotoTime_dz()+
			     	    		"',arriveTime:'"+gonD.getDateS_dz()+"',arriveLongti:'"+gonD.getLongti_dz()+"',arriveLati:'"+gonD.getLati_dz()+"',arriveLbsLongti:'"+gonD.getLbsLongti_dz()+"',arriveLbsLati:'"+gonD.getLbsLati_dz()+"',isArriveGps:'"+gonD.getIsGps_dz()+"'},"+
			     	    		"{remark:'"+gonD.getRemark_wc()+"',dateS:'"+gonD.getDateS_wc()+"',hjName:'"+gonD.getHjName_wc()+"',attachName:'"+gonD.getAttachName_wc()+"',longti:'"+gonD.getLongti_wc()+"',lati:'"+gonD.getLati_wc()+
			     	    		"',isGps:'"+gonD.getIsGps_wc()+"',lbsLongti:'"+gonD.getLbsLongti_wc()+"',lbsLati:'"+gonD.getLbsLati_wc()+"',photoTime:'"+gonD.getPhotoTime_wc()+
			     	    		"',lbsTime:'"+gonD.getLbsTime_wc()+"',isPc:'"+gonD.getIsPc_wc()+"',realPc:'"+gonD.getRealPc_wc()+"'}]}";
			     		
			     		
			     	}else{
			     		submitData = "{workId:'"+gdID+"',isZf:'false',userId:'"+userid+"',userName:'"+username+"',"+
			     	    		"processInfo:[{remark:'"+gonD.getRemark_jd()+"',dateS:'"+gonD.getDateS_jd()+"',hjName:'"+gonD.getHjName_jd()+"'},"+
			     				"{remark:'"+gonD.getRemark_cf()+"',dateS:'"+gonD.getDateS_cf()+"',hjName:'"+gonD.getHjName_cf()+"',longti:'"+gonD.getLongti_cf()+"',lati:'"+gonD.getLati_cf()+
			     	    		"',isGps:'"+gonD.getIsGps_cf()+"',lbsLongti:'"+gonD.getLbsLongti_cf()+"',lbsLati:'"+gonD.getLbsLati_cf()+"'},"+
			     	    		"{remark:'"+gonD.getRemark_ks()+"',dateS:'"+gonD.getDateS_dz()+"',hjName:'"+gonD.getHjName_ks()+"',longti:'"+gonD.getLongti_ks()+"',lati:'"+gonD.getLati_ks()+
			     	    		"',isPc:'"+gonD.getIsPc_ks()+"',realPc:'"+gonD.getRealPc_ks()+"',isGps:'"+gonD.getIsGps_ks()+"',lbsLongti:'"+gonD.getLbsLongti_ks()+"',lbsLati:'"+gonD.getLbsLati_ks()+"',photoTime:'"+gonD.getPhotoTime_dz()+
			     	    		"',arriveTime:'"+gonD.getDateS_dz()+"',arriveLongti:'"+gonD.getLongti_dz()+"',arriveLati:'"+gonD.getLati_dz()+"',arriveLbsLongti:'"+gonD.getLbsLongti_dz()+"',arriveLbsLati:'"+gonD.getLbsLati_dz()+"',isArriveGps:'"+gonD.getIsGps_dz()+"'},"+
			     	    		"{remark:'"+gonD.getRemark_wc()+"',dateS:'"+gonD.getDateS_wc()+"',hjName:'"+gonD.getHjName_wc()+"',attachName:'"+gonD.getAttachName_wc()+"',longti:'"+gonD.getLongti_wc()+"',lati:'"+gonD.getLati_wc()+
			     	    		"',isGps:'"+gonD.getIsGps_wc()+"',lbsLongti:'"+gonD.getLbsLongti_wc()+"',lbsLati:'"+gonD.getLbsLati_wc()+"',photoTime:'"+gonD.getPhotoTime_wc()+
			     	    		"',lbsTime:'"+gonD.getLbsTime_wc()+"',isPc:'"+gonD.getIsPc_wc()+"',realPc:'"+gonD.getRealPc_wc()+"'}]}";
			     	}



        		// Dialog 4 stays up until onPostExecute dismisses it.
        		showDialog(4);	
        		     	
         new AsyncTask<Void, Void, HttpResponse>(){

			@Override
			protected HttpResponse doInBackground(Void... params) {
				String[] sp = ConfigUtils.getInstances().getServerPath(XunjianDetailActivity.this).split(":");
				paths = String.format(paths, sp[0], sp[1]);
				 // Sends the body together with three file paths (arrival photo, completion photo,
				 // attachment) and three part names, in that order.
				 HttpResponse response = NewNetUtil.postHjStr(XunjianDetailActivity.this,paths, submitData,gonD.getPhotoPath_dz(), gonD.getPhotoPath_wc(), gonD.getAttachPath_wc(), "file", "photoStart", "photoEnd");
				 return response;
			}
        	
        	@Override
        	protected void onPostExecute(HttpResponse result) {
        		try {
					dismissDialog(4);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
        		 // Only a 200 reply whose body equals "success" (ignoring case) marks the order as
        		 // submitted in the database. Every other reply still closes the screen after a
        		 // toast.
        		 if(result != null&&result.getStatusLine().getStatusCode()==200){ 
        	    	        	 try {
									String str = EntityUtils.toString(result.getEntity());
									if("success".equalsIgnoreCase(str)){
										gdManagerDbHelper.updateGdInfoIsSubmitSuccess(gdID,worktype,zyType,userid);
										Toast.makeText(XunjianDetailActivity.this,"提交成功！", Toast.LENGTH_LONG).show();
										finish();
									}else{
										Toast.makeText(XunjianDetailActivity.this, "提交失败！", Toast.LENGTH_LONG).show();
										finish();
									}
								} catch (ParseException e) {
									e.printStackTrace();
								} catch (IOException e) {
									// If the body cannot be read, pd1Handler gets message 0 and
									// the screen closes. A ParseException leaves the screen open.
									pd1Handler.sendEmptyMessage(0);
									finish();
									e.printStackTrace();
								}
        	   }else{
        		   Toast.makeText(XunjianDetailActivity.this, "网络异常，请检查当前网络状态", Toast.LENGTH_SHORT).show();
        		   finish();
        	   }
        	}
        }.execute();
	
	}
	
	
	
	@Override
	public void submitDataHJ(){
		 
		// Builds a payload from only the stages that have been recorded. A stage counts only when
		// its hjName is non-null, not the text "null" and not empty.
		GdInfo gonD = gdManagerDbHelper.inquerySingleGdInfo(gdID, worktype,zyType,userid);
		     	     StringBuilder sbSubmitStr=new StringBuilder();
		     		sbSubmitStr.append("{workId:'"+gdID+"',isZf:'false',userId:'"+userid+"',userName:'"+username+"',processInfo:[");
			     		if(gonD.getHjName_jd()!=null&&!"null".equalsIgnoreCase(gonD.getHjName_jd())&&!"".equalsIgnoreCase(gonD.getHjName_jd())){
			     			sbSubmitStr.append("{remark:'"+gonD.getRemark_jd()+"',dateS:'"+gonD.getDateS_jd()+"',hjName:'"+gonD.getHjName_jd()+"'},");
			     		}
				     	if(gonD.getHjName_cf()!=null&&!"null".equalsIgnoreCase(gonD.getHjName_cf())&&!"".equalsIgnoreCase(gonD.getHjName_cf())){
				     		sbSubmitStr.append("{remark:'"+gonD.getRemark_cf()+"',dateS:'"+gonD.getDateS_cf()+"',hjName:'"+gonD.getHjName_cf()+"',longti:'"+gonD.getLongti_cf()+
	     	    		     "',lati:'"+gonD.getLati_cf()+"',isGps:'"+gonD.getIsGps_cf()+"',lbsLongti:'"+gonD.getLbsLongti_cf()+"',lbsLati:'"+gonD.getLbsLati_cf()+"'},");
				     	}
			     		// As in submitData, the start object carries the arrival fields and dates.
			     		if(gonD.getHjName_ks()!=null&&!"null".equalsIgnoreCase(gonD.getHjName_ks())&&!"".equalsIgnoreCase(gonD.getHjName_ks())){
		     	    		sbSubmitStr.append("{remark:'"+gonD.getRemark_ks()+"',dateS:'"+gonD.getDateS_dz()+"',hjName:'"+gonD.getHjName_ks()+"',longti:'"+gonD.getLongti_ks()+"',lati:'"+gonD.getLati_ks()+
		     	    		"',isPc:'"+gonD.getIsPc_ks()+"',realPc:'"+gonD.getRealPc_ks()+"',isGps:'"+gonD.getIsGps_ks()+"',lbsLongti:'"+gonD.getLbsLongti_ks()+"',lbsLati:'"+gonD.getLbsLati_ks()+"',photoTime:'"+gonD.getPhotoTime_dz()+
		     	    		"',arriveTime:'"+gonD.getDateS_dz()+"',arriveLongti:'"+gonD.getLongti_dz()+"',arriveLati:'"+gonD.getLati_dz()+"',arriveLbsLongti:'"+gonD.getLbsLongti_dz()+"',arriveLbsLati:'"+gonD.getLbsLati_dz()+"',isArriveGps:'"+gonD.getIsGps_dz()+"'},");
			     		}
			     		if(gonD.getHjName_wc()!=null&&!"null".equalsIgnoreCase(gonD.getHjName_wc())&&!"".equalsIgnoreCase(gonD.getHjName_wc())){
		     	    		sbSubmitStr.append("{remark:'"+gonD.getRemark_wc()+"',dateS:'"+gonD.getDateS_wc()+"',hjName:'"+gonD.getHjName_wc()+"',attachName:'"+gonD.getAttachName_wc()+"',longti:'"+gonD.getLongti_wc()+"',lati:'"+gonD.getLati_wc()+
		     	    		"',isGps:'"+gonD.getIsGps_wc()+"',lbsLongti:'"+gonD.getLbsLongti_wc()+"',lbsLati:'"+gonD.getLbsLati_wc()+"',photoTime:'"+gonD.getPhotoTime_wc()+
		     	    		"',lbsTime:'"+gonD.getLbsTime_wc()+"',isPc:'"+gonD.getIsPc_wc()+"',realPc:'"+gonD.getRealPc_wc()+"'}");
			     		}
			     		// Only a comma at the very end is removed. For example, with only
			     		// acceptance and departure recorded, "...[{jd},{cf}," becomes
			     		// "...[{jd},{cf}". With no stages, the last comma is the one before
			     		// processInfo, so nothing is removed and "[]" is sent.
			     		int index = sbSubmitStr.lastIndexOf(",");
						if(index!=-1){
							if (index == sbSubmitStr.length() - 1) {
								sbSubmitStr.delete(index, index + 1);
							}
						}
			     		sbSubmitStr.append("]}");
			     		submitData = sbSubmitStr.toString();

    		showDialog(4);   		     	
         new AsyncTask<Void, Void, HttpResponse>(){

			@Override
			protected HttpResponse doInBackground(Void... params) {
				String[] sp = ConfigUtils.getInstances().getServerPath(XunjianDetailActivity.this).split(":");
				paths = String.format(paths, sp[0], sp[1]);
				 // Same upload as submitData, but the result neither marks the order as submitted
				 // nor closes the screen.
				 HttpResponse response = NewNetUtil.postHjStr(XunjianDetailActivity.this,paths, submitData,gonD.getPhotoPath_dz(), gonD.getPhotoPath_wc(), gonD.getAttachPath_wc(), "file", "photoStart", "photoEnd");				 return response;
			}
        	
        	@Override
        	protected void onPostExecute(HttpResponse result) {
        		try {
					dismissDialog(4);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
        		 if(result != null&&result.getStatusLine().getStatusCode()==200){ 
        	    	        	 try {
									String str = EntityUtils.toString(result.getEntity());
									if("success".equalsIgnoreCase(str)){
										Toast.makeText(XunjianDetailActivity.this,"提交成功！", Toast.LENGTH_LONG).show();
									}else{
										Toast.makeText(XunjianDetailActivity.this, "提交失败！", Toast.LENGTH_LONG).show();
									}
								} catch (ParseException e) {
									e.printStackTrace();
								} catch (IOException e) {
									pd1Handler.sendEmptyMessage(0);
									e.printStackTrace();
								}
        	   }else{
        		   Toast.makeText(XunjianDetailActivity.this, "网络异常，请检查当前网络状态", Toast.LENGTH_SHORT).show();
        	   }
        	}
        }.execute();
		
	}
	
	/**
	 * Runs on the Handler created in onCreate, so submitDataHJ is called on the UI thread and can
	 * show dialog 4. Each notification for jzUri causes one more upload of the recorded stages.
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
