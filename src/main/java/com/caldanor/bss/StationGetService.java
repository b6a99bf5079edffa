/*
 * Takes a target position from a broadcast, then polls the device's last GPS fix every 5 seconds
 * on a background looper to test whether it lies within 100 metres of that position. Each check
 * overwrites the private file iscomestation.txt, with the current timestamp when in range and with
 * an empty string otherwise. The static HandlerThread and listener let a later broadcast quit and
 * unregister the previous ones before it starts its own.
 */
package com.caldanor.bss;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

//定义一个接收器
public class StationGetService extends BroadcastReceiver {
		//定义变量
		private LocationManager locationmanager;
		// Static, as each broadcast to the manifest receiver comes to a new instance.
		private static LocationListener listener;
		private Context currentContext;
		//用于获取handler
		private Handler hanlder;
		//接收基站的经纬度
		private Double longnum;
		/**
		 * Both stay null if the extras are missing or unparsable; the polling task then fails to
		 * unbox them and only prints its failure message.
		 */
		private Double latnum;
		/**
		 * Used as a plain Runnable: it is posted to the handler, never started, so run executes on
		 * handlerthread's looper.
		 */
		private Thread thread;
		private String status;
		//创建一个线程使用
		private static HandlerThread handlerthread;
		private OutputStreamWriter osw = null;
	   public StationGetService(){
		   
		   System.out.println("mybroadcastreceiver");
	   }
	   
	   @Override
	   public void onReceive(Context context, Intent intent) {
		    //接收广播传递的参数值
		   try{
	    	status =intent.getStringExtra("status");
	    	currentContext= context;
	    	// Double.valueOf throws on a null or non-numeric extra, and the empty catch then
	    	// leaves the remaining fields unset.
	    	latnum=Double.valueOf(intent.getStringExtra("latnum"));
	    	longnum=Double.valueOf(intent.getStringExtra("longnum"));
	    	status =intent.getStringExtra("status");
	    	latnum=Double.valueOf(intent.getStringExtra("latnum"));
		   }catch(Exception e){
			   
		   }
	    	
	    	// Each broadcast replaces the previous HandlerThread, GPS listener (every 5 s or 5 m)
	    	// and polling loop with new ones.
	    	try{
	    	//定义一个线程
	    	if(handlerthread!=null){
	    		handlerthread.quit();
	    	}
	    	// Must be started before getLooper below, because the handler is built on this
	    	// thread's looper.
	    	handlerthread = new HandlerThread("handlerthread");
	    	//启动线程
	    	handlerthread.start();
	    	//得到定位服务
	    	locationmanager =(LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
	    	if(listener!=null){
	    		locationmanager.removeUpdates(listener);
	    	}
	    	//注册监听函数
	    	listener = new LocationListener() {
	    		
	    		@Override
	    		public void onStatusChanged(String provider, int status, Bundle extras) {
	    			
	    			
	    		}
	    		@Override
	    		public void onProviderEnabled(String provider) {
	    			
	    		}
	    		
	    		@Override
	    		public void onProviderDisabled(String provider) {
	    			
	    		}
	    		@Override
	    		public void onLocationChanged(Location location) {
	    			// Only prints; the polling task reads the fix separately through
	    			// getLastKnownLocation.
	    			System.out.println("更新后的经度:"+location.getLongitude());
	    			System.out.println("更新后的维度:"+location.getLatitude());
	    			location.setLongitude(location.getLongitude());
	    			location.setLatitude(location.getLatitude());
	    		}
	    	};
	    	// Asks for GPS updates at most every 5000 ms and only after 5 m of movement.
	    	locationmanager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 5, listener);
	    	//得到handler
	    	hanlder = new Handler(handlerthread.getLooper());
	    	thread = new Thread(new Runnable(){
	    		@Override
	    		public void run() {
	    			System.out.println("现在已经开机,我已经接收到消息");
	    			try{
	    				// Returns null when there is no fix yet; the resulting exception lands in
	    				// the outer catch, and the check is retried on the next repost.
	    				Location currentlocation =locationmanager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
	    				System.out.println("获得最新的经度:"+currentlocation.getLongitude());
	    				System.out.println("获得最新的维度:"+currentlocation.getLatitude());
	    				//计算自己与基站之间的距离
	    				double num=geo_distance(latnum,longnum, currentlocation.getLatitude(),currentlocation.getLongitude());
	    				System.out.println("距离基站:"+num);
	    				System.out.println("dsafasf:"+(num<100.0));
	    				//距离小于100米认为是到站了
	    				if(num<100.0){
	    					System.out.println("到站了该停了");
	    					Date date = new Date();//取时间
	    					SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
	    					String dateString = formatter.format(date);
	    					System.out.println("日期是:"+dateString);
	    					try {
								
							
								// MODE_PRIVATE truncates the file, so it holds only the latest
								// result.
								FileOutputStream fs = currentContext.openFileOutput("iscomestation.txt", Context.MODE_PRIVATE);
								osw = new OutputStreamWriter(fs);
								osw.write(dateString, 0, dateString.length());
								osw.flush();
								osw.close();
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}finally{
								try {
									osw.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
	    					
	    				}else{
	    					try {
	    						// Writing an empty string clears the file, which marks not
	    						// arrived.
	    						String dateString ="";
								
								
								FileOutputStream fs = currentContext.openFileOutput("iscomestation.txt", Context.MODE_PRIVATE);
								osw = new OutputStreamWriter(fs);
								osw.write(dateString, 0, dateString.length());
								osw.flush();
								osw.close();
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}finally{
								try {
									osw.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
	    				}
	    				
	    			}catch(Exception e){
	    				System.out.println("没有获得当前经纬度");
	    			}
	    			//每隔5秒钟就进行判断是否到站
	    			hanlder.postDelayed(thread,5000);
	    		}
	    		
	    	});
	    	hanlder.post(thread);
			   }catch(Exception e){
				   
			   }
	    	
	    }
	   
	   //用于判断临时的存储信息文件是否存在
		private boolean isfileexsit(String filename){
			//得到文件的路径
			String path = "/data/data/com.caldanor.bss/files/"+filename;
			File f = new File(path);
			return f.exists();
		}
		
		//计算两点之间的距离，单位：米
		public double geo_distance(double lat1, double lng1, double lat2,  
				double lng2) {
				// Haversine formula: the central angle comes from half-angle sines, then is
				// multiplied by the radius 6378.137 km and converted to metres. Example: points
				// 0.001° of latitude apart give deltaLat of about 1.745e-5 rad, a central angle of
				// the same size, and about 111.3 m, which the 100 m test treats as not arrived.
				double radLat1 = Math.toRadians(lat1);
				double radLng1 = Math.toRadians(lng1);
				double radLat2 = Math.toRadians(lat2);
				double radLng2 = Math.toRadians(lng2);
				double deltaLat = Math.abs(radLat1 - radLat2);
				double deltaLng = Math.abs(radLng1 - radLng2);
				double dist = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(deltaLat / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(deltaLng / 2), 2)));
				return 6378.137*dist*1000;
				}

}
