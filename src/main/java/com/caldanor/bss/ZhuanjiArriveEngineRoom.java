/*
 * Shows the fields of a work-order item parsed from a JSON extra, plus the current longitude and
 * latitude, and lets the user refresh the coordinates through the Baidu location client, the
 * platform GPS provider or a network (LBS) request. onCreate builds the table and bottom buttons,
 * then initContollerListener starts the location client, whose callbacks in MyLocationListenner
 * write coordinates into the fields, the views and the shared DeclareVar application object.
 * pdHandler carries the show and dismiss requests for the progress dialog. The activity returns
 * through the Back key or through the broadcast receiver. Both paths check for the photo the
 * current huanJie stage needs, then put either the GPS pair or the LBS pair into the result, as
 * isGps selects.
 */
package com.caldanor.bss;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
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
import com.caldanor.bss.common.XunJianListDetailInfo;
import com.caldanor.bss.common.XunjianDetailKeyValue;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;

public class ZhuanjiArriveEngineRoom extends all{
	
	private Button allbackBtn;
	private Button allquitBtn;
	private TextView alltitleTv;
	
	/**
	 * Parsed from detailStr in onCreate; it becomes null when the JSON is malformed.
	 */
	private XunJianListDetailInfo xunJianListDetailInfo;
	private String detailStr;
	private int displayWidth;
	private int displayHeight;
	//当前经度值
	private TextView currentLongtitudeTV;
	private TextView currentLongtitudeTVT;
	private TextView currentLatitudeTV;
	private TextView currentLatitudeTVT;
	
	private Button reGetLBSBtn;
	private Button reGetGPSBtn;
	private Button getPhotoBtn;
	
	private Bitmap mBitmap;
	/**
	 * GPS coordinate pair, filled by the GPS button, by YinHuanGPS and by GPS-type fixes; it goes
	 * into the result only while isGps is "true".
	 */
	private String longtitude;
	private String latitude;
	
	/**
	 * Network (LBS) coordinate pair, filled by network-type fixes and by onReceivePoi; it goes
	 * into the result whenever isGps is not "true".
	 */
	private String lbsLongtitude;
	private String lbsLatitude;
	
	private String sourcePath;
	private LocationClient mLocClient;
	private String time;
	/**
	 * String flag compared with "true".equals, so any value other than "true", including null,
	 * selects the LBS pair when the activity returns.
	 */
	private String isGps="true";
	private ByteArrayOutputStream baos;
	/**
	 * Set by the LBS button so that the next non-GPS callback is applied rather than ignored; the
	 * listener clears it after one use.
	 */
	private boolean isLBSBtn=false;
	private String huanJie;
	private DeclareVar declareVar;
	
	/**
	 * Message 1 shows managed dialog 0 and -1 dismisses it, which lets the background thread and
	 * the location callbacks drive the dialog from the handler's thread.
	 */
	private Handler pdHandler;
	/**
	 * Kept so the previous GPS listener can be removed before a new one is registered, and again
	 * in onDestroy.
	 */
	private YinHuanGPS gpsListener;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application object holds the shared photo and coordinate state that the Back and
		// broadcast checks read.
		declareVar=(DeclareVar)this.getApplication();
		detailStr=this.getIntent().getStringExtra("detailStr");
		
		displayWidth=CommonMethodsUtil.getScreenSizeW(this);
		displayHeight=CommonMethodsUtil.getScreenSizeH(this);
		sourcePath=getIntent().getStringExtra("source");
		huanJie=getIntent().getStringExtra("huanJie");
        
		LinearLayout mainLayout = new LinearLayout(this);
		mainLayout.setBackgroundResource(R.drawable.mainbg);
        setContentView(mainLayout);
		
		allbackBtn=initTitle(allbackBtn, allquitBtn, alltitleTv, "工单详情", true);
		allbackBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){	
				setResult(RESULT_CANCELED);
			}
		});
		
		registerBoradcastReceiver();
		// Created in onCreate, so its messages run on the UI thread. dismissDialog throws
		// IllegalArgumentException when dialog 0 was never shown, which is why that case is
		// wrapped in try.
		pdHandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					showDialog(0);
					break;
				case -1:
					try {
						dismissDialog(0);
					}catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
				super.handleMessage(msg);
			}
		};
		//1.解析JSON串
		Type typelist = new TypeToken<XunJianListDetailInfo>() {}.getType();
		Gson gson=new Gson();
		// On bad JSON the info is null. The getList call below then throws and is caught,
		// listDetail stays null, the loop throws and is caught too, and the table simply gets no
		// detail rows.
		try{
			xunJianListDetailInfo=gson.fromJson(detailStr, typelist);
		}catch(JsonSyntaxException jse){
			xunJianListDetailInfo=null;
			jse.printStackTrace();
		}
		
		TableLayout tab = new TableLayout(this);
		tab.setStretchAllColumns(true);
		ScrollView sl=createParentScrollLayout(tab,displayHeight);
		mainLayout.addView(sl);
		LinkedList<XunjianDetailKeyValue> listDetail=null;
		try{
			listDetail=xunJianListDetailInfo.getList();
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			//循环生成RowItem
			for(Iterator<XunjianDetailKeyValue> it = listDetail.iterator();it.hasNext();){
				XunjianDetailKeyValue xdkv=it.next();
				tab.addView(createDetailItem(xdkv));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		// The coordinate rows start with the "longtitude" and "latitude" extras passed by the
		// caller, until a fix replaces them.
		currentLongtitudeTVT = createItemT(getResources().getString(R.string.xunjiancurrentlongtitude));
		currentLongtitudeTV = createItem(getIntent().getStringExtra("longtitude"));
		tab.addView(createLinearLayoutItem(currentLongtitudeTVT,currentLongtitudeTV));
		
		currentLatitudeTVT = createItemT(getResources().getString(R.string.xunjiancurrentlatitude));
		currentLatitudeTV = createItem(getIntent().getStringExtra("latitude"));
		tab.addView(createLinearLayoutItem(currentLatitudeTVT,currentLatitudeTV));
		
		// The bottom bar holds the GPS, LBS and photo buttons in that order; the listeners are
		// attached in initContollerListener.
		LinearLayout linearLayout2 = createBottomLayout();
		reGetGPSBtn = createButtonHjItem(getResources().getString(R.string.xunjianregetgps));
		reGetLBSBtn = createButtonHjItem(getResources().getString(R.string.xunjianregetlbs));
		getPhotoBtn= createButtonHjItem(getResources().getString(R.string.xunjiangetphoto));
		
		linearLayout2.addView(reGetGPSBtn);
		linearLayout2.addView(reGetLBSBtn);
		linearLayout2.addView(getPhotoBtn);
		mainLayout.addView(linearLayout2);
     
        initContollerListener();
	}
	private void initContollerListener(){
		// One listener instance is registered for the client's whole life, so its isFirst state
		// persists across requests.
		MyLocationListenner mListenner=new MyLocationListenner();
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener( mListenner );
		
		// The client is started off the UI thread. Message 1 asks the handler to show the progress
		// dialog, then the automatic option is applied and a fix requested; the dialog stays up
		// until a callback sends -1.
		Thread locationThread=new Thread(new Runnable() {
			@Override
			public void run() {
				if(!mLocClient.isStarted()){
					mLocClient.start();
				}
				pdHandler.sendEmptyMessage(1);
				mLocClient.setLocOption(CommanLocationTools.setLocationOptionAuto("bd09ll","1000"));
				mLocClient.requestLocation();
			}
		});
		locationThread.start();
		
		// The LBS button shows the dialog directly because it already runs on the UI thread. It
		// marks the request as non-GPS, starts the client only if it is stopped, and applies the
		// LBS option and a request in either case.
		reGetLBSBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(0);
				isGps="false";
				isLBSBtn=true;
				if(mLocClient!=null && !mLocClient.isStarted()){
					mLocClient.start();
					mLocClient.setLocOption(CommanLocationTools.setLocationOption(false,"bd09ll","1000",true,true));
					mLocClient.requestLocation();
				}else if(mLocClient != null){
					mLocClient.setLocOption(CommanLocationTools.setLocationOption(false,"bd09ll","1000",true,true));
					mLocClient.requestLocation();
				}
			}
		});
		// This button uses the platform LocationManager directly, not the Baidu client.
		reGetGPSBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isGps="true";
				final LocationManager lmanager = (LocationManager) getSystemService(android.content.Context.LOCATION_SERVICE);
				//判断GPS模块是否开启，如果没有则开启
				if(!lmanager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
					AlertDialog.Builder builder = new AlertDialog.Builder(ZhuanjiArriveEngineRoom.this);
					builder.setTitle("提示");
					builder.setMessage("GPS功能没有开启，点击确定，跳转至GPS设置界面。跳过设置，请点击取消");
					builder.setNegativeButton("取消",new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent gpsintent = new Intent();
				        	gpsintent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
				        	startActivity(gpsintent);
						}
					});
					builder.show();
				}else{
					 Location currentlocation =null;
					try{
						// With a last known GPS fix, both buttons are disabled and the views and
						// GPS pair are updated. Without one, both buttons are enabled, and the
						// reads below throw and are caught, so the shown values stay as they were.
						currentlocation= lmanager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
						if(currentlocation!=null){
							reGetLBSBtn.setEnabled(false);
							reGetGPSBtn.setEnabled(false);
						}else{
							reGetLBSBtn.setEnabled(true);
							reGetGPSBtn.setEnabled(true);
						}
						currentLongtitudeTV.setText(String.valueOf(currentlocation.getLongitude()));
						longtitude=String.valueOf(currentlocation.getLongitude());
						currentLatitudeTV.setText(String.valueOf(currentlocation.getLatitude()));
						latitude=String.valueOf(currentlocation.getLatitude());
					}catch(Exception e){
						e.printStackTrace();
					}
					// Updates are asked for every 1000 ms or 10 m of movement; YinHuanGPS
					// updates the displayed values and the GPS fields sent back on Back.
					if(gpsListener!=null){
						lmanager.removeUpdates(gpsListener);
					}
					gpsListener=new YinHuanGPS(ZhuanjiArriveEngineRoom.this);
					lmanager.requestLocationUpdates(LocationManager.GPS_PROVIDER,1000, 10, gpsListener);
				}
			}
		});
	}
	/**
	 * For Back, the "arrive" stage needs getPhoto and getPhototime, and "complete" needs getPhoto2
	 * and getPhotoTime2. When one is missing the key is consumed with true and the activity stays
	 * open; other huanJie values skip the check. This expects the "huanJie" extra to be present.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean flag=true;
        Intent it = new Intent();  
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
        	if(huanJie.equals("arrive")){
        		if(declareVar.getPhoto()==null||declareVar.getPhototime()==null){
					Toast.makeText(this, "请先拍照", Toast.LENGTH_LONG).show();
					return flag;
        		}
        	}else if(huanJie.equals("complete")){
        		if(declareVar.getPhoto2()==null||declareVar.getPhotoTime2()==null){
        			Toast.makeText(this, "请先拍照", Toast.LENGTH_LONG).show();
        			return flag;
        		}
        	}
		    // The class is chosen by sourcePath; any other value leaves no class set, but the
		    // extras are still returned.
		    if("daiWeiDetail".equals(sourcePath)){
		    	it.setClass(this,DaiweiDetailActivity.class);
		    }else if("xunjianDetail".equals(sourcePath)){
		    	it.setClass(this,XunjianDetailActivity.class);
		    }
		    Bundle bundle =new Bundle();
		    bundle.putParcelable("photo", mBitmap);
		    bundle.putString("time", time);
		    // Only one pair is sent: "longtitude"/"latitude" when isGps is "true", otherwise
		    // "lbsLongtitude"/"lbsLatitude". The "isGps" extra records which pair it was.
		    if("true".equals(isGps)){
		    	bundle.putString("longtitude", longtitude);
		    	bundle.putString("latitude",latitude);
		    }else{
		    	bundle.putString("lbsLongtitude", lbsLongtitude);
		    	bundle.putString("lbsLatitude", lbsLatitude);
		    }
		    bundle.putString("isGps", String.valueOf(isGps));
		    it.putExtras(bundle);
		    setResult(RESULT_OK, it);
			this.finish();
        }
		// Other keys, and Back after finish, still reach the base class handling.
		flag= super.onKeyDown(keyCode, event);
		return flag;
	}
	
	//创建一个对话框
	protected Dialog onCreateDialog(int id) {
		  Dialog dialog;
		  switch(id) {
		  case 0:
			  dialog=ProgressDialog.show(this, "提示", "定位中", true, true);
			  return dialog;
		  default:
		      dialog=super.onCreateDialog(id);
		  }
		  return dialog;
	}
	@Override
	protected void onDestroy() {
		// Undoes each registration made during the activity's life: the location client, the GPS
		// update listener and the receiver registered in onCreate.
		if(mLocClient!=null&&mLocClient.isStarted()){
			mLocClient.stop();
		}
		if(gpsListener!=null){
			((LocationManager) getSystemService(android.content.Context.LOCATION_SERVICE)).removeUpdates(gpsListener);
			gpsListener=null;
		}
		unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}
	
    /**
     * 实现实位回调监听
     */
	class MyLocationListenner implements BDLocationListener {
		/**
		 * These hold the strings the posted Runnable in logMsg reads later on the UI thread.
		 */
		private String longtitudeStr;
		private String latidudeStr;
		private boolean isL=false;
		/**
		 * Makes the fallback prompt appear only once per listener, so a second network fix without
		 * the LBS button is ignored.
		 */
		private boolean isFirst=true;
		@Override
		public void onReceiveLocation(final BDLocation location) {
        	// Example: a network-type fix at startup takes this branch and shows the prompt. A
        	// network-type fix after that takes none of the three branches and only sends -1 at
        	// the end.
        	if(location.getLocType()!=BDLocation.TypeGpsLocation&&isFirst){
        		isFirst=false;
        		// Captured as final so the dialog buttons, which run later, can still read this
        		// fix.
        		final BDLocation lastLocation=location;
        		//弹出选择框，询问当GPS获取失败后是否使用LBS定位获取
        		AlertDialog.Builder builder = new AlertDialog.Builder(ZhuanjiArriveEngineRoom.this);
        		// Not cancelable, so the user must pick one of the two buttons.
        		builder.setMessage("GPS获取经纬度失败，是否使用LBS经纬度进行获取？")
        		       .setCancelable(false)
        		       .setPositiveButton("确定", new DialogInterface.OnClickListener() {
        		           public void onClick(DialogInterface dialog, int id) {
        		        	   // A fix that is neither GPS nor network cannot be used; the buttons
        		        	   // are re-enabled for another try and nothing is stored.
        		        	   if(lastLocation.getLocType()!=BDLocation.TypeGpsLocation&&lastLocation.getLocType()!=BDLocation.TypeNetWorkLocation){
        		        		   reGetGPSBtn.setEnabled(true);
        		        		   reGetLBSBtn.setEnabled(true);
        		        		   dialog.dismiss();
        		        		   return;
        		        	   }
        		        	   // Disabling both buttons once a usable fix is taken stops further
        		        	   // refresh requests.
        		        	   reGetGPSBtn.setEnabled(false);
        		        	   reGetLBSBtn.setEnabled(false);
        		        	   logMsg(String.valueOf(lastLocation.getLongitude()),String.valueOf(lastLocation.getLatitude()));
        		        	   Date date= new Date();
        		        	   java.text.SimpleDateFormat format=new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        		        	   String dateS=format.format(date);
        		        	   if(lastLocation.getLocType()==BDLocation.TypeGpsLocation){
        		        		   isGps="true";
        		        		   longtitude=String.valueOf(lastLocation.getLongitude());
        		        		   latitude=String.valueOf(lastLocation.getLatitude());
        		        		   declareVar.setLongtitude(longtitude);
        		        		   declareVar.setLatitude(latitude);
        		        		   declareVar.setIsGps(isGps);
        		        		   
        		        		   currentLatitudeTV.post(new Runnable(){
            		            	   @Override
            		            	   public void run() {
            		            		   currentLatitudeTV.setText(lbsLatitude);
            		            		   currentLongtitudeTV.setText(lbsLongtitude);
            		            	   }
            		               });
        		        	   }else if(lastLocation.getLocType()==BDLocation.TypeNetWorkLocation){
        		                   lbsLongtitude=String.valueOf(lastLocation.getLongitude());
        		                   lbsLatitude=String.valueOf(lastLocation.getLatitude());
        		        		   declareVar.setLongtitude(lbsLongtitude);
        		        		   declareVar.setLatitude(lbsLatitude);
        		        		   declareVar.setIsGps(isGps);
        		                   isGps="false";
        		                   declareVar.setLbsTime2(dateS);
        		                   
        		        		   currentLatitudeTV.post(new Runnable(){
            		            	   @Override
            		            	   public void run() {
            		            		   currentLatitudeTV.setText(lbsLatitude);
            		            		   currentLongtitudeTV.setText(lbsLongtitude);
            		            	   }
            		               });
        		        	   }
        		        	   // The time string follows the pattern yyyy-MM-dd HH:mm:ss in the
        		        	   // device's default time zone.
        		        	   declareVar.setLbsTime2(dateS);
        		        	   try{
        		        		   pdHandler.sendEmptyMessage(-1);
        		        	   }catch(Exception e){
        		        		   e.printStackTrace();
        		        	   }
        		               dialog.dismiss();
        		           }
        		       })
        		       .setNegativeButton("取消", new DialogInterface.OnClickListener() {
        		           // Declining leaves the coordinates untouched and re-enables both
        		           // buttons so the user can retry manually.
        		           public void onClick(DialogInterface dialog, int id) {
        		        	    reGetGPSBtn.setEnabled(true);
        		        	    reGetLBSBtn.setEnabled(true);
        		                dialog.dismiss();
        		           }
        		       });
        		AlertDialog alert = builder.create();
        		alert.show();
        	}else if (location.getLocType() == BDLocation.TypeGpsLocation){
            	if(location == null){
            		 reGetGPSBtn.setEnabled(true);
            		 reGetLBSBtn.setEnabled(false);
            		 return;
            	}
            	reGetGPSBtn.setEnabled(false);
    			reGetLBSBtn.setEnabled(false);
    			logMsg(String.valueOf(location.getLongitude()),String.valueOf(location.getLatitude()));
    			
    			Date date= new Date();
         	    java.text.SimpleDateFormat format=new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
         	    String dateS=format.format(date);
         	   
         	    if(location.getLocType()==BDLocation.TypeGpsLocation){
         		    isGps="true";
         		    longtitude=String.valueOf(location.getLongitude());
         		    latitude=String.valueOf(location.getLatitude());
         		   declareVar.setLongtitude(longtitude);
        		   declareVar.setLatitude(latitude);
        		   declareVar.setIsGps(isGps);
        		   
        		   currentLatitudeTV.post(new Runnable(){
	            	   @Override
	            	   public void run() {
	            		   currentLatitudeTV.setText(latitude);
	            		   currentLongtitudeTV.setText(longtitude);
	            	   }
	               });
         	    }else if(location.getLocType()==BDLocation.TypeNetWorkLocation){
         		    lbsLongtitude=String.valueOf(location.getLongitude());
         		    lbsLatitude=String.valueOf(location.getLatitude());
         		   declareVar.setLongtitude(lbsLongtitude);
        		   declareVar.setLatitude(latitude);
        		   declareVar.setIsGps(isGps);
                   isGps="false";
                   declareVar.setLbsTime2(dateS);
                   
        		   currentLatitudeTV.post(new Runnable(){
	            	   @Override
	            	   public void run() {
	            		   currentLatitudeTV.setText(lbsLatitude);
	            		   currentLongtitudeTV.setText(lbsLongtitude);
	            	   }
	               });
         	    }
     		    declareVar.setLbsTime2(dateS);
     		    try{
     		    	pdHandler.sendEmptyMessage(-1);
     		    }catch(Exception e){
     		    	e.printStackTrace();
     		    }
            }else if(isLBSBtn){
            	isLBSBtn=false;
            	if(location == null){
               		 reGetGPSBtn.setEnabled(true);
               		 reGetLBSBtn.setEnabled(false);
               		 return;
            	}
            	reGetGPSBtn.setEnabled(false);
    			reGetLBSBtn.setEnabled(false);
    			logMsg(String.valueOf(location.getLongitude()),String.valueOf(location.getLatitude()));
    			
    			Date date= new Date();
         	    java.text.SimpleDateFormat format=new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
         	    String dateS=format.format(date);
         	   
        	    if(location.getLocType()==BDLocation.TypeGpsLocation){
    		    isGps="true";
    		    longtitude=String.valueOf(location.getLongitude());
    		    latitude=String.valueOf(location.getLatitude());
    		   declareVar.setLongtitude(longtitude);
    		   declareVar.setLatitude(latitude);
    		   declareVar.setIsGps(isGps);
    		   
    		   currentLatitudeTV.post(new Runnable(){
	            	   @Override
	            	   public void run() {
	            		   currentLatitudeTV.setText(lbsLatitude);
	            		   currentLongtitudeTV.setText(lbsLongtitude);
	            	   }
	               });
         	    }else if(location.getLocType()==BDLocation.TypeNetWorkLocation){
         		    lbsLongtitude=String.valueOf(location.getLongitude());
         		    lbsLatitude=String.valueOf(location.getLatitude());
         		   declareVar.setLongtitude(lbsLongtitude);
        		   declareVar.setLatitude(lbsLatitude);
        		   declareVar.setIsGps(isGps);
                   isGps="false";
                   declareVar.setLbsTime2(dateS);
                   
                   currentLatitudeTV.post(new Runnable(){
	            	   @Override
	            	   public void run() {
	            		   currentLatitudeTV.setText(lbsLatitude);
	            		   currentLongtitudeTV.setText(lbsLongtitude);
	            	   }
	               });
         	    }
     		    declareVar.setLbsTime2(dateS);
            }
            // Every callback that reaches here dismisses the progress dialog, including the one
            // that just opened the fallback prompt.
            try{
         	   pdHandler.sendEmptyMessage(-1);
            }catch(Exception e){
         	   e.printStackTrace();
            }
		}
		
		@Override
		public void onReceivePoi(BDLocation poiLocation) {
	    	if (poiLocation == null){
	            return ;
	        }
			logMsg(String.valueOf(poiLocation.getLongitude()),String.valueOf(poiLocation.getLatitude()));
			lbsLongtitude=String.valueOf(poiLocation.getLongitude());
	        lbsLatitude=String.valueOf(poiLocation.getLatitude());
		}
		
	    /**
	     * 显示字符串
	     */
		public void logMsg (String longtitude,String latitude){
			try{
				longtitudeStr=longtitude;
				latidudeStr=latitude;
        	   currentLatitudeTV.post(new Runnable(){
	            	   @Override
	            	   public void run() {
	            		   currentLatitudeTV.setText(latidudeStr);
	            		   currentLongtitudeTV.setText(longtitudeStr);
	            	   }
	               });
        	   declareVar.setLongtitude(longtitude);
        	   declareVar.setLatitude(latitude);
        	   declareVar.setIsGps(isGps);
        	   declareVar.setLbsLatitude(latitude);
        	   declareVar.setLbsLongtitude(longtitude);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
/**
 * 使用GPS定位，位置发生改变后弹出GPS监听事件
 *
 */
	class YinHuanGPS implements LocationListener{
		private Context context;
		public YinHuanGPS(Context context){
			this.context = context;
		}
	  //位置发生改变
	  @Override
	  public void onLocationChanged(Location location) {
		  currentLongtitudeTV.setText(String.valueOf(location.getLongitude()));
		  currentLatitudeTV.setText(String.valueOf(location.getLatitude())); 
		  longtitude=String.valueOf(location.getLongitude());
		  latitude=String.valueOf(location.getLatitude());
	  }
	  //状态改变 定位有了 没有了  打开 关闭
	  @Override
	  public void onStatusChanged(String provider, int status, Bundle extras) {
	  }
	  //GPS启动 打开gps后发生
	  @Override
	  public void onProviderEnabled(String provider) {
	  }
	//GPS关闭 关闭gps后发生
	  @Override
	  public void onProviderDisabled(String provider) {
	  }
	}
    
	/**
	 * Called from onCreate; ACTION_NAME and mBroadcastReceiver are instance-field initializers, so
	 * both already hold their values when this runs.
	 */
	public void registerBoradcastReceiver(){
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION_NAME);
		//注册广播        
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
	private final String ACTION_NAME="发送广播";
	
	/**
	  * 实现BroadcastReceiver，有intent时既执行onReceive()方法。
	  */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
	        @Override
	        public void onReceive(Context context, Intent intent) {
	        	// A matching broadcast applies the same photo check and builds the same result as
	        	// the Back key, then finishes the activity.
	        	if (intent.getAction().equals(ACTION_NAME)) {
	        		if(huanJie.equals("arrive")){
	        			if(declareVar.getPhoto()==null||declareVar.getPhototime()==null){
	    					Toast.makeText(ZhuanjiArriveEngineRoom.this, "请先拍照", Toast.LENGTH_LONG).show();
	    					return;
	    				}
	        		}else if(huanJie.equals("complete")){
	        			if(declareVar.getPhoto2()==null||declareVar.getPhotoTime2()==null){
	        				Toast.makeText(ZhuanjiArriveEngineRoom.this, "请先拍照", Toast.LENGTH_LONG).show();
	            			return;
	            		}
	        		}
	        		Intent it = new Intent();  
				    if("daiWeiDetail".equals(sourcePath)){
				    	it.setClass(ZhuanjiArriveEngineRoom.this,DaiweiDetailActivity.class);
				    }else if("xunjianDetail".equals(sourcePath)){
				    	it.setClass(ZhuanjiArriveEngineRoom.this,XunjianDetailActivity.class);
				    }
				    Bundle bundle =new Bundle();
				    bundle.putParcelable("photo", mBitmap);
				    bundle.putString("time", time);
				    if("true".equals(isGps)){
				    	bundle.putString("longtitude", longtitude);
				    	bundle.putString("latitude",latitude);
				    }else{
				    	bundle.putString("lbsLongtitude", lbsLongtitude);
				    	bundle.putString("lbsLatitude", lbsLatitude);
				    }
				    bundle.putString("isGps", String.valueOf(isGps));
				    it.putExtras(bundle);
				    ZhuanjiArriveEngineRoom.this.setResult(RESULT_OK, it);
				    ZhuanjiArriveEngineRoom.this.finish();
	            }
	        }
	};
	/**
	 * Finishes this activity only when a child with request code 100 returns RESULT_OK; the base
	 * class still receives every result.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK && requestCode==100){
			this.finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
