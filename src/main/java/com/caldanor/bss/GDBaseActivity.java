/*
 * Base activity for work-order screens that tracks the device position from two sources and runs
 * the ownership-confirmation exchange with the server. A platform GPS listener and a
 * LocationClient (LBS) listener both write the latest fix as strings into longtitude and latitude
 * for subclasses to read. A repeating timer task checks whether any GPS fix arrived in the last
 * interval; if none did, it sets isFirst so the next LBS result closes the "locating" dialog and
 * announces the fallback. showVerifyDialog posts the user's answer as JSON from a worker thread to
 * a path chosen by the static isZyGd, and reports each outcome to pdhandler as a message code that
 * shows toasts, opens or closes dialogs and calls the verifySuccess and verifyFail hooks.
 * onDestroy stops the location client, removes the GPS listener and cancels the timer.
 */
package com.caldanor.bss;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.CommanLocationTools;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.controlList.GuzhangQueRenInfo;
import com.caldanor.bss.util.GpsUtil;
import com.caldanor.bss.util.TimerUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Subclasses read longtitude, latitude, status, cfTime and jdProTime after the callbacks in this
 * class have filled them; each stays null until then.
 */
public class GDBaseActivity extends all{
	//本地登录信息的保存
	protected SharedPreferences sp;
	//GPS每次获取间隔，单位秒
	protected int timeGPS;
	//公用对象
	protected DeclareVar declareVar=null;
	//用户id和用户名
	protected String userid;
	protected String username;
	//页面信息展示的层
	protected int displayWidth;
	/**
	 * Set once in onCreate from the screen height minus fixed bars; for example a 1920 pixel
	 * screen with a 75 pixel status bar gives 1920-45-75-25 = 1775.
	 */
	protected int displayHeight;
	// 定位服务相关
	protected LocationClient mLocClient;
	//返回的实际的日期
	protected String cfTime;
	// 定位点的相关，纬度，经度
	protected String longtitude;
	/**
	 * Both coordinates are stored as decimal text made by concatenating the double with an empty
	 * string, and the GPS and LBS callbacks overwrite them, so the last callback to arrive wins.
	 */
	protected String latitude;
	//GPS监听
	protected MyLocationListennerGPS mListennerGPS;
	//狀態
	protected String status;
	//超时时间
	protected String jdProTime;
	//查障类型
	protected static String isZyGd="";
	protected String cfProTime;
	//判断GPS信号量是有，在这次循环中有没有拿到
	protected boolean isGpsGet=false;
	//是否第一次进入，每个状态同时只能展示一次dialog
	protected boolean isFirst=false;
	/**
	 * While true, the next GPS fix closes dialog 3 and shows the GPS result toast; it is cleared
	 * by that fix or by a timer run that saw no fix.
	 */
	protected boolean isFirstGPS=false;
	private String isNewInterface;
	//是否到达、出发、开始、完成
	protected boolean isRecevie = false;
	protected boolean isGoto = false;
	protected boolean isArrive = false;
	protected boolean isBegin = false;
	protected boolean isComplete = false;
	protected boolean isStart = false;
	/**
	 * Each flag below is written by the timer task in toggleGPSLBSTask when an interval passes
	 * without a GPS fix: the plain flag becomes true and its GPS twin false.
	 */
	protected boolean isStartGPS = false;
	protected boolean isRecevieGPS = false;
	protected boolean isGotoGPS = false;
	protected boolean isArriveGPS = false;
	protected boolean isBeginGPS = false;
	protected boolean isCompleteGPS = false;
	/**
	 * Failure toasts in the location callbacks are shown only while this is false, so no toast
	 * appears for a paused screen.
	 */
	protected boolean isPause = false;

	//验证按钮
	protected Button verifyBtn;
	//验证 确人所属
	protected static final String str0="待确认所属";
	
	/**
	 * The order matters: sp must be read before timeGPS, and declareVar must be set before
	 * initGPSLBSListener, which hands it to GpsUtil; timeGPS defaults to 10 when the "timegps" key
	 * is absent.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sp = getSharedPreferences("config", MODE_PRIVATE);
		timeGPS = sp.getInt("timegps", 10);
		declareVar = (DeclareVar) getApplication();
		userid = ((DeclareVar) getApplication()).getacountID();
		username = ((DeclareVar) getApplication()).getAccounts();
		displayWidth=CommonMethodsUtil.getScreenSizeW(this);
		//去除刷新栏的45高度；去除手机状态栏；去除标题栏按钮的25高度
		displayHeight=CommonMethodsUtil.getScreenSizeH(this)-45-CommonMethodsUtil.getStatusBarHeight(this)-25;
		//创建监听器
		initGPSLBSListener();
		//检测是否打开GPS
        CommonMethodsUtil.GPSIsOpen(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Cleared on resume so location failure toasts can be shown again.
		isPause = false;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		// Set before the superclass call so any callback arriving during the pause already
		// suppresses failure toasts.
		isPause = true;
		super.onPause();
	}
	
	//创建GPS、LBS监听
		protected void initGPSLBSListener(){
			//开启监听GPS
	        mListennerGPS = new MyLocationListennerGPS();
	        // mListennerGPS must be created before this registration, because GpsUtil receives the
	        // listener object itself.
	        GpsUtil.getGps(GDBaseActivity.this, 1000, mListennerGPS, "gps",declareVar);
	        isStartGPS = true;
	        // Arms the first-fix path in initLongtiLatiGPS so the first GPS fix closes the
	        // locating dialog.
	        isFirstGPS=true;
	        //定时获取坐标，为了获取不到GPS坐标切换LBS坐标
	        toggleGPSLBSTask(false,false,false,false,false);
	        // The five-argument toggleGPSLBSTask call above passes isStart true, so a missed first
	        // interval also marks isStart; dialog 3 stays open until a location callback sees
	        // isFirstGPS or isFirst and dismisses it.
	        showDialog(3);
	        //LBS初始
	        MyLocationListenner mListenner = new MyLocationListenner();
	    	mLocClient = new LocationClient(GDBaseActivity.this);
	        mLocClient.registerLocationListener(mListenner);
	        // A newly constructed client is normally not started, so this branch starts it, sets
	        // its options and asks for a result at once.
	        if (!mLocClient.isStarted()) {
	            	mLocClient.start();
	            	//将LBS改为自动定位
	            	mLocClient.setLocOption(CommanLocationTools.setLocationOptionAuto("bd09ll", "1000"));
	            	mLocClient.requestLocation();
	        }
		}

		//GPS监听
		protected class MyLocationListennerGPS implements LocationListener {  
				  
			   
			/**
			 * Provider status changes and enable or disable events are ignored; only
			 * onLocationChanged feeds coordinates.
			 */
			public void onStatusChanged(String provider, int status, Bundle extras) {  
			       
			}  
		  
			public void onProviderEnabled(String provider) {  
			      
			}  
		  
			public void onProviderDisabled(String provider) {  
			  
			      
			}  
		  
			public void onLocationChanged(Location location) {  
				initLongtiLatiGPS(location);
			}  
				
		}	
		//初始化坐标
		protected void initLongtiLatiGPS(Location location){
			// Tells the timer task that a GPS fix arrived in the current interval, so it will not
			// switch to LBS on its next run.
			isGpsGet=true;
			if (isFirstGPS) {
				try {
					// dismissDialog throws when dialog 3 was never shown through showDialog; the
					// catch keeps the callback going.
					dismissDialog(3);
				} catch (Exception e) {
					e.printStackTrace();
				}
				isFirstGPS = false;
				//打开提示框后，第一次获取并进行操作过后，将是否第一次进入变为false，（在上述方法中调用，避免GPS获取不到时，来回切换，以保证打开一次提示框）
				isFirst=false;
				//获取失败时直接返回
				if (location.getLongitude() == Double.MIN_VALUE) {
					if(!isPause){
						Toast.makeText(GDBaseActivity.this, "GPS经纬度获取失败!", Toast.LENGTH_SHORT).show();
					}
					return;
				}
				Toast.makeText(GDBaseActivity.this, "Gps获取成功!", Toast.LENGTH_SHORT).show();
			}
			//拿到坐标
			if (location != null) {
				longtitude = location.getLongitude() + "";
				latitude = location.getLatitude() + "";
			}
		}
		
		// 定位SDK监听函数
		protected class MyLocationListenner implements BDLocationListener {

			@Override
			public void onReceiveLocation(BDLocation location) {
				initLongtiLatiLBS(location);
			}

			// 实现POI监听，来接收POI搜索结果，一般搜索返回的结果才会使用到
			@Override
			public void onReceivePoi(BDLocation poiLocation) {
			}
		}
		//执行百度定位
		protected void initLongtiLatiLBS(BDLocation location){
			// isFirst starts false and is set true only by the timer task after an interval
			// without a GPS fix, so until then LBS results only update the coordinates silently.
			if (isFirst) {
				try {
					dismissDialog(3);
				} catch (Exception e) {
					e.printStackTrace();
				}
				isFirst = false;
				// A null result or a Double.MIN_VALUE longitude is a failure: the toast is shown
				// unless paused, and the old coordinates are kept.
				if (location == null || location.getLongitude() == Double.MIN_VALUE) {
					//获取失败时直接返回
					if(!isPause){
						Toast.makeText(GDBaseActivity.this, "获取经纬度失败！", Toast.LENGTH_SHORT).show();
					}
					return;
				}
				Toast.makeText(GDBaseActivity.this, "GPS获取经纬度失败，系统使用LBS获取经纬度！", Toast.LENGTH_SHORT).show();
			}
			// Every non-null LBS result overwrites the coordinates, even when GPS fixes are also
			// arriving.
			if (location != null) {
				longtitude = location.getLongitude() + "";
				latitude = location.getLatitude() + "";
			}
		}

		/**
		 * 
		 * @param isRecevie
		 *            签收
		 * @param isGoto
		 *            出发
		 * @param isArrive
		 *            到达
		 * @param isBegin
		 *            开始
		 * @param isComplete
		 *            结束
		 * @param isStart
		 *            初始化
		 */
		protected void toggleGPSLBSTask(final boolean isRecevie,
				final boolean isGoto, final boolean isArrive,
				final boolean isBegin, final boolean isComplete,final boolean isStart) {
			
			// Registers the GPS listener again each time a task is scheduled.
			GpsUtil.getGps(GDBaseActivity.this, 1000, mListennerGPS, "gps",
					declareVar);
			// run reads and writes isGpsGet, isFirst and isFirstGPS, which the location callbacks
			// also change, so one run judges the interval since the previous run.
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					//未收到GPS坐标时切换为LBS获取坐标
					if(!isGpsGet){
						System.out.println("Gps获取失败，使用网络获取！");
					  
						isFirst=true;
						isFirstGPS=false;
						if(isRecevie){
							 isRecevieGPS=false;
							 GDBaseActivity.this.isRecevie=true;
						}
						if(isGoto){
							isGotoGPS=false;
							GDBaseActivity.this.isGoto=true;
						}
						if(isArrive){
							isArriveGPS=false;
							GDBaseActivity.this.isArrive=true;
						}
						if(isBegin){
							isBeginGPS=false;
							GDBaseActivity.this.isBegin=true;
						}
						if(isComplete){
							isCompleteGPS=false;
							GDBaseActivity.this.isComplete=true;
						}
						if(isStart){
							isStartGPS=false;
							GDBaseActivity.this.isStart=true;
						}
					}else{
						System.out.println("Gps获取成功！");
					}
					// Reset on every run, so each interval must see its own GPS fix to count as a
					// success.
					isGpsGet=false;
				}
			};
			// The period is timeGPS seconds given in milliseconds, for example 10 * 1000 = 10000
			// for the default setting.
			TimerUtil.timerGetGps(task, timeGPS * 1000);
		}
		
		/**
		 * Always passes isStart true, so every caller of this overload also marks isStart when GPS
		 * is missed.
		 */
		protected void toggleGPSLBSTask(boolean isRecevie,
				boolean isGoto, boolean isArrive,
				boolean isBegin, boolean isComplete) {
			toggleGPSLBSTask(isRecevie,isGoto,isArrive,isBegin,isComplete,true);
		}
		
		/**
		 * 对话框，提示用户正在获取数据
		 */
		@Override
			protected Dialog onCreateDialog(int id) {
			// Ids 1 to 6 each build a cancelable progress dialog with its own message, and any
			// other id returns null; dialog 1 is opened and closed by pdhandler codes 0 and -1,
			// dialog 2 by codes 2 and -2, and dialog 3 by the location callbacks.
			ProgressDialog dialog=null;
				switch (id) {
				case 1:
					dialog = ProgressDialog.show(GDBaseActivity.this, "提示", "数据加载中...", true, true);
					break;
				case 2:
					dialog = ProgressDialog.show(GDBaseActivity.this, "提示", "数据提交中...", true, true);
					break;
				case 3:
					dialog = ProgressDialog.show(GDBaseActivity.this, "提示", "定位中...", true, true);
					break;
				case 4:
					dialog = ProgressDialog.show(GDBaseActivity.this, "提示", "提交中...", true, true);
					break;
				case 5:
					dialog = ProgressDialog.show(GDBaseActivity.this, "提示", "加载中...", true, true);
					break;
				case 6:
					dialog = ProgressDialog.show(GDBaseActivity.this, "提示", "状态修改中...", true, true);
					break;
				}
				return dialog;
			}
		
		/**
		    * 验证失败或取消时的回调，由子类实现
		    */
		   protected void verifyFail() {
		   }
		   /**
		    * Called on the UI thread by pdhandler code 6 after a confirmed response; empty here so
		    * subclasses can override it.
		    */
		   protected void verifySuccess() {
		   }
		   /**
		    * 参数提交
		    * 
		    * @param workid
		    *            --工单号码
		    */
		   protected void showVerifyDialog(final String workid,String status) {
			   		// The parameter is copied into a final local so the anonymous listener and
			   		// Runnable can capture it.
			   		final String  status1=status;
		           AlertDialog.Builder builder = new AlertDialog.Builder(this);
		           LayoutInflater inflater = LayoutInflater.from(this);
		   		   // The layout must contain views with the ids remark, isRadio and noRadio, or
		   		   // the casts and calls below fail.
		   		   View convertView = inflater.inflate(R.layout.guzhangdialogverify, null);
		   		   final EditText remark=(EditText)convertView.findViewById(R.id.remark);
		   		   final RadioButton isRadio=(RadioButton)convertView.findViewById(R.id.isRadio);
		   		   // The yes option is preselected, so isMine is sent as "true" unless the user
		   		   // picks the other option.
		   		   isRadio.setChecked(true);
		   		   final RadioButton noRadio=(RadioButton)convertView.findViewById(R.id.noRadio);
		           builder.setView(convertView);
		           // Not cancelable, so only the two buttons close the dialog, and each path ends
		           // in a submit or a verifyFail call.
		           builder.setTitle("工单确认所属")
		                   .setCancelable(false)
		                   .setPositiveButton("确定",
		                           new DialogInterface.OnClickListener() {
		                               public void onClick(DialogInterface dialog, int id) {
		                            	 //获取系统时间
		   							     Date date=new Date();    
		   						         SimpleDateFormat format   =   new   SimpleDateFormat( "yyyy-MM-dd HH:mm:ss"); 
		   						         // The timestamp is taken on the UI thread at the moment
		   						         // of the click, in 24-hour form, and sent as dateS.
		   						         final String dateS=format.format(date);
		   						         // A rapid second tap is ignored, so at most one submit
		   						         // thread starts per double tap.
		   						         if (!CommonMethodsUtil.isFastDoubleClick()) {
												// The network call runs on a new thread; every UI
												// change from it goes through pdhandler.
												new Thread(new Runnable() {
													String submitStr;

													public void run() {
														// Code 2 makes pdhandler show progress dialog 2 on
														// the UI thread.
														pdhandler.sendEmptyMessage(2);
														String isMine="true";
														String remarkStr=remark.getText().toString();
														if(isRadio.isChecked()){
															isMine="true";
														}
														else if(noRadio.isChecked()){
															isMine="false";
														}
														// LinkedHashMap keeps insertion order, so the JSON
														// keys appear in exactly this order.
														Map<String, String> submitMap = new LinkedHashMap<String, String>();
														submitMap.put("workId", workid);
														submitMap.put("isMine", isMine);
														submitMap.put("userId", userid);
														submitMap.put("remarkStr", remarkStr);
														submitMap.put("hjName", status1);
														submitMap.put("dateS", dateS);
														try {
															// The JSON is URL-encoded here and form-encoded
															// again by UrlEncodedFormEntity, so the submitData
															// value reaches the server percent-encoded twice and
															// must be decoded twice.
															submitStr = URLEncoder.encode(
																	new Gson().toJson(submitMap),
																	"utf-8");
														} catch (UnsupportedEncodingException e) {
															e.printStackTrace();
														}
														List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
														nameValuePair.add(new BasicNameValuePair("submitData",submitStr));
														String serverPath = ConfigUtils.getInstances().getServerPath(GDBaseActivity.this);
														// serverPath is split as host and port around the
														// colon; this local sp hides the SharedPreferences
														// field of the same name.
														String[] sp = serverPath.split(":");
														String paths = "";
														// Several codes share one controller path, some
														// codes map to an empty path, and any code not
														// listed also leaves the path empty.
														if("jzgc".equals(isZyGd)){
															paths="http://%1$s:%2$s/NetMaintain/acceptanceController/dealTask/";
														}else if("bdgc".equals(isZyGd)){
															paths="http://%1$s:%2$s/NetMaintain/lanAcceptanceController/dealTask/";
														}else if("gxgc".equals(isZyGd)){
															paths="http://%1$s:%2$s/NetMaintain/arteryAcceptanceController/dealTask/";
														}else if("zfgc".equals(isZyGd)){
															paths="http://%1$s:%2$s/NetMaintain/arteryAcceptanceController/dealTask/";
														}else if("jkgc".equals(isZyGd)){
															paths="http://%1$s:%2$s/NetMaintain/clientAcceptanceController/dealTask/";
														}else if("jzgz".equals(isZyGd)){
															paths="http://%1$s:%2$s/NetMaintain/faultController/dealTask/";
														}else if("bdgz".equals(isZyGd) || "gxgz".equals(isZyGd)){
															paths="";
														}else if("zfgz".equals(isZyGd)){
															paths="http://%1$s:%2$s/NetMaintain/rcwFaultController/dealTask/";
														}else if("jkgz".equals(isZyGd)){
															paths="http://%1$s:%2$s/NetMaintain/clientFaultController/dealTask/";
														}else if("dhgz".equals(isZyGd)){
															paths="http://%1$s:%2$s/NetMaintain/rotorController/dealTask/";
														}else if("jzfd".equals(isZyGd)){
															paths="http://%1$s:%2$s/NetMaintain/electricityController/dealTask/";
														}else if("bdfd".equals(isZyGd) || "gxfd".equals(isZyGd)){
															paths="";
														}else if("zffd".equals(isZyGd)){
															paths="http://%1$s:%2$s/NetMaintain/rcwElectricityController/dealTask/";
														}else if("jkfd".equals(isZyGd)){
															paths="";
														}else if("dhfd".equals(isZyGd)){
															paths="http://%1$s:%2$s/NetMaintain/electricityController/dealTask/";
														}else if("jzsg".equals(isZyGd)){
															paths="http://%1$s:%2$s/NetMaintain/withworkersController/dealTask/";
														}else if("bdsg".equals(isZyGd)){
															paths="http://%1$s:%2$s/NetMaintain/lanWithworkersController/dealTask/";
														}else if("gxsg".equals(isZyGd)){
															paths="http://%1$s:%2$s/NetMaintain/arteryWithworkersController/dealTask/";
														}else if("zfsg".equals(isZyGd)){
															paths="http://%1$s:%2$s/NetMaintain/arteryWithworkersController/dealTask/";
														}else if("jksg".equals(isZyGd)){
															paths="http://%1$s:%2$s/NetMaintain/clientWithworkersController/dealTask/";
														}else if("dhsg".equals(isZyGd)){
															paths="";
														}else if("jzzy".equals(isZyGd)){
															paths="http://%1$s:%2$s/NetMaintain/getResourceCheckController/dealTask/";
														}else if("bdzy".equals(isZyGd)){
															paths="http://%1$s:%2$s/NetMaintain/lanResourceCheckController/dealTask/";
														}else if("gxzy".equals(isZyGd)){
															paths="http://%1$s:%2$s/NetMaintain/arteryResourceCheckController/dealTask/";
														}else if("zfzy".equals(isZyGd)){
															paths="http://%1$s:%2$s/NetMaintain/arteryResourceCheckController/dealTask/";
														}else if("jkzy".equals(isZyGd)){
															paths="http://%1$s:%2$s/NetMaintain/clientResourceCheckController/dealTask/";
														}else if("dhzy".equals(isZyGd)){
															paths="";
														}else if("jzxj".equals(isZyGd)){
															paths="http://%1$s:%2$s/NetMaintain/gdInspectController/dealInspectGD/";
														}else if("bdxj".equals(isZyGd)){
															paths="http://%1$s:%2$s/NetMaintain/lanInspectController/dealInspectGD/";
														}else if("gxxj".equals(isZyGd)){
															paths="http://%1$s:%2$s/NetMaintain/arteryGdInspectController/dealInspectGD/";
														}else if("zfxj".equals(isZyGd)){
															paths="http://%1$s:%2$s/NetMaintain/arteryGdInspectController/dealInspectGD/";
														}else if("jkxj".equals(isZyGd)){
															paths="http://%1$s:%2$s/NetMaintain/clientInspectController/dealInspectGD/";
														}else if("dhxj".equals(isZyGd)){
															paths="";
														}else if("jkts".equals(isZyGd)){
															paths="http://%1$s:%2$s/NetMaintain/clientComplainGdController/dealTask/";
														}
														// sp[0] fills %1$s and sp[1] fills %2$s, so for
														// "jzgz" and a serverPath of a host and port 8080,
														// the URL is the faultController dealTask path on
														// that host at port 8080.
														paths = String.format(paths, sp[0],sp[1]);
														HttpClient httpclient = new DefaultHttpClient();
														// Connection and socket timeouts are both 180000 ms,
														// that is three minutes each.
														httpclient.getParams().setParameter(
																"http.connection.timeout", 180000);
														httpclient.getParams().setParameter(
																"http.socket.timeout", 180000);
														HttpPost httppost=new HttpPost(paths);
														try {
															httppost.setEntity(new UrlEncodedFormEntity(nameValuePair,"utf-8"));
															HttpResponse response=httpclient.execute(httppost);
															int statuscode= response.getStatusLine().getStatusCode();
															// The progress dialog is closed for every status
															// code. If execute throws, the catch closes it and
															// reports the failure.
															pdhandler.sendEmptyMessage(-2);
															if(statuscode == HttpStatus.SC_OK){
																HttpEntity entity = response.getEntity();
																String returnstr = EntityUtils.toString(entity, "utf-8");
																// Only a 200 response with a body that is non-empty
																// and not exactly "fail" is parsed; otherwise code 5
																// shows the failure toast without calling
																// verifyFail.
																if((returnstr != null && !returnstr.equals("") && !"fail".equals(returnstr))){
																	GuzhangQueRenInfo guzhangQRInfo=null;
																	Type typelist = new TypeToken<GuzhangQueRenInfo>() {}.getType();
																	Gson gson = new Gson();
																	try {
																		// Malformed JSON is caught here and leaves
																		// guzhangQRInfo null, which leads to code 7.
																		guzhangQRInfo = gson.fromJson(returnstr, typelist);
																	} catch (JsonSyntaxException e) {
																		e.printStackTrace();
																	}
																	if(guzhangQRInfo != null){
																		// This one status value finishes the screen and
																		// sends code 4, which shows the success toast and
																		// opens the work order list; any other status sends
																		// code 6 and stores status, cfTime and jdProTime.
																		if(guzhangQRInfo.getStatus() != null && guzhangQRInfo.getStatus().equals("待重新分派")){
																			finish();
																			pdhandler.sendEmptyMessage(4);
																		}else{
																			pdhandler.sendEmptyMessage(6);
																			GDBaseActivity.this.status=guzhangQRInfo.getStatus();
																			cfTime=guzhangQRInfo.getCfTime();
																			jdProTime=guzhangQRInfo.getJdProTime();
																			
																		}
																	}else{
																		pdhandler.sendEmptyMessage(7);
																	}
																}else {
																	pdhandler.sendEmptyMessage(5);
																}
															} else {
																pdhandler.sendEmptyMessage(5);
															}} catch (Exception e) {
															// Any exception from building the entity, executing
															// the request or reading the body closes dialog 2,
															// shows the failure toast, and runs verifyFail on
															// the UI thread through pdhandler.
															e.printStackTrace();
															pdhandler.sendEmptyMessage(-2);
															pdhandler.sendEmptyMessage(5);
															pdhandler.post(new Runnable() {
																public void run() {
																	verifyFail();
																}
															});
														} 
													}
												}).start();
											}
		   						         
		                               }
		                   })
		                   .setNegativeButton("取消", new DialogInterface.OnClickListener() {
		                       public void onClick(DialogInterface dialog, int id) {
		                           // Cancelling closes the dialog and calls verifyFail directly on
		                           // the UI thread, so subclasses see the same hook as for a
		                           // server failure.
		                           dialog.cancel();
		                           verifyFail();
		                       }
		                   });
		           AlertDialog alert = builder.create();
		           alert.show();
		       }
		
		 /**
		  * Created during field initialisation, so it handles messages on the thread that builds
		  * the activity; each code is one outcome, and failed dismissals are caught because the
		  * dialog may never have been shown.
		  */
		 protected Handler pdhandler = new Handler() {
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 0) {
						GDBaseActivity.this.showDialog(1);
					} else if (msg.what == -1) {
						try {
							GDBaseActivity.this.dismissDialog(1);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else if(msg.what == 4) {
						Toast.makeText(GDBaseActivity.this, "验证成功", Toast.LENGTH_LONG).show();
						//跳转到工单列表页面
						Intent it = new Intent();
						it.setClass(GDBaseActivity.this, GdManagerListActivity.class);
						GDBaseActivity.this.startActivity(it);
						GDBaseActivity.this.finish();
					}else if(msg.what == 5) {
						Toast.makeText(GDBaseActivity.this, "验证失败,请与管理员联系！", Toast.LENGTH_LONG).show();
					}else if (msg.what == 2) {
						GDBaseActivity.this.showDialog(2);
					} else if (msg.what == -2) {
						try {
							GDBaseActivity.this.dismissDialog(2);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else if(msg.what == 6) {
						Toast.makeText(GDBaseActivity.this, "验证成功", Toast.LENGTH_LONG).show();
						// Only the five inspection codes return to the list and finish; other
						// codes stay on this screen.
						if("jzxj".equals(GDBaseActivity.isZyGd) || "gxxj".equals(GDBaseActivity.isZyGd) || "zfxj".equals(GDBaseActivity.isZyGd) || "bdxj".equals(GDBaseActivity.isZyGd) || "jkxj".equals(GDBaseActivity.isZyGd)){
							//跳转到列表页面
							Intent it = new Intent();
							it.setClass(GDBaseActivity.this, GdManagerListActivity.class);
							GDBaseActivity.this.startActivity(it);
							GDBaseActivity.this.finish();
						}
						// Runs for every code 6 message, including after finish for inspection
						// orders.
						GDBaseActivity.this.verifySuccess();
					}else if(msg.what == 7){
						Toast.makeText(GDBaseActivity.this, "服务器返回信息有误！", Toast.LENGTH_LONG).show();
						// A response that could not be parsed counts as a failure, so the subclass
						// hook runs here too.
						GDBaseActivity.this.verifyFail();
					}else if(msg.what == 8){
						Toast.makeText(GDBaseActivity.this, "验证失败！", Toast.LENGTH_SHORT).show();
					}else if(msg.what == 9){
						// Also closes dialog 2, so a subclass that showed it can send this code to
						// abort with a prompt.
						Toast.makeText(GDBaseActivity.this, "请先选择驻点！", Toast.LENGTH_SHORT).show();
						try {
							GDBaseActivity.this.dismissDialog(2);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} 
				}
			};
			
			/**
			 * Empty hooks; subclasses override the variants they need.
			 */
			public void submitData(){};
			public void submitData(String workId){};
			public void submitDataHJ(){};
			public void submitDataHJ(String workId){};
			
			protected void onDestroy() {
				// Clears the work number on the shared application object, so later screens do not
				// see this order's number.
				declareVar.setWorkNo("");
				// Only a started client is stopped.
				if(mLocClient != null){
					if(mLocClient.isStarted()){
					mLocClient.stop();
					}
				}
				// Removing the GPS listener and cancelling the timer stop location callbacks and
				// task runs against this finished activity.
				GpsUtil.removeListener(mListennerGPS);
				TimerUtil.cancelTimer();
				super.onDestroy();
			}
		
}
