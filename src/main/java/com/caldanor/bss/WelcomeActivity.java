/*
 * Runs the splash screen. It creates the local SQLite tables and two private config files, shows
 * the installed version name, and then either goes straight to login or checks the server for a
 * newer build. The check runs on a background thread, which fetches a reply string and posts it to
 * a main-thread Handler. The Handler compares the reply with currentVer and opens either the
 * update download screen, passing the announced length, or the login screen. Both version names go
 * through formatVersion, so a dotted name like 2.0.8 can be compared as the float 2.08.
 */
package com.caldanor.bss;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.caldanor.bss.common.DBHelper;
import com.caldanor.bss.common.HTTPConnectionManager;
import com.caldanor.bss.common.VersionInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends Activity {
	/**
	 * Installed version as a float. onCreate overwrites it before checkversion can start, so the
	 * Handler always compares against the parsed installed version.
	 */
	private float currentVer = 1.0f;
	
	/**
	 * Created with the activity on the main thread, so handleMessage runs on the main looper and
	 * may show toasts and start activities. Every branch of the what == 0 case ends by leaving
	 * this activity, either to login or to the download screen.
	 */
	private Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 0:
				// msg.obj carries the raw string from returnRequestData. A timeout arrives as the
				// literal "socketTimeout", not as an exception.
				String newversion = (String) msg.obj;
				if("socketTimeout".equals(newversion)){
					Toast.makeText(WelcomeActivity.this,
							"检查版本,服务器超时！",
							Toast.LENGTH_LONG).show();
					jumpIntoLogin();
					finish();
				}else{
					Gson gson = new Gson();
					
					VersionInfo ver;
					try {
						// Any exception from parsing, such as a malformed JSON body, is caught by
						// the broad catch. The catch falls back to login, and its break leaves the
						// switch before ver is read.
						ver = gson.fromJson(newversion, VersionInfo.class);
					}catch (Exception e){
						Toast.makeText(WelcomeActivity.this,
								"服务器返回值有误，请与管理员联系 ！",
								Toast.LENGTH_LONG).show();
						jumpIntoLogin();
						finish();
						break;
					}
					
					// A null ver, which Gson returns for a null reply, gets the same timeout toast
					// as the sentinel case.
					if(ver != null){
						String result ;
						try {
							 // The server's version goes through the same normalisation as the
							 // installed one, so the two floats are comparable; for example
							 // "2.1.3" becomes "2.13". A failure here or in parseFloat sends the
							 // user to login instead of updating.
							 result = formatVersion(ver.getVer());
						}catch (IndexOutOfBoundsException e){
							Toast.makeText(WelcomeActivity.this,
									"服务器端配置系统版本号有误，请与管理员联系 ！",
									Toast.LENGTH_LONG).show();
							jumpIntoLogin();
							finish();
							return;
						}
						
						float newver;
						try {
							newver = Float.parseFloat(result);
						}catch (NumberFormatException e){
							Toast.makeText(WelcomeActivity.this,
									"服务器端配置系统版本号有误，请与管理员联系 ！",
									Toast.LENGTH_LONG).show();
							jumpIntoLogin();
							finish();
							return;
						}
						
						// For example, installed 2.0.8 becomes 2.08 and server 2.1.0 becomes 2.10.
						// Since 2.08 < 2.10, the update path runs. Equal or lower server values
						// fall to the "already latest" branch.
						if(currentVer < newver){
							// getLen must hold a decimal string that parses as an int greater than
							// zero. An empty, non-numeric, zero or negative value shows a toast
							// and goes to login.
							if(TextUtils.isEmpty(ver.getLen())){
								Toast.makeText(WelcomeActivity.this,
										"服务器返回至有误，请与管理员联系 ！",
										Toast.LENGTH_LONG).show();
								jumpIntoLogin();
								finish();
							}else{
								int length;
								try {
									length = Integer.parseInt(ver.getLen()) ;
									if(length <= 0){
										Toast.makeText(WelcomeActivity.this,
												"长度为0，请与管理员联系 ！",
												Toast.LENGTH_LONG).show();
										jumpIntoLogin();
										finish();
										break;
									}
									
									// The download screen receives the parsed length under the
									// "length" extra. This activity then finishes, so it is
									// removed from the back stack.
									Intent intent = new Intent(WelcomeActivity.this,DownLoadUpdateFileActivity.class);
									intent.putExtra("length", length);
									startActivity(intent);
									finish();
								}catch (NumberFormatException e){
									Toast.makeText(WelcomeActivity.this,
											"服务器返回至有误，请与管理员联系 ！",
											Toast.LENGTH_LONG).show();
									jumpIntoLogin();
									finish();
								}
								
								
							}
							
							 
						}else {
							// The server version is equal or lower, so the user is told and
							// continues to login.
							Toast.makeText(WelcomeActivity.this,
									"当前已是最新版本！",
									Toast.LENGTH_LONG).show();
							jumpIntoLogin();
							finish();
						}
						
					}else{
						// Reached when Gson produced no object; handled exactly like the
						// "socketTimeout" reply.
						Toast.makeText(WelcomeActivity.this,
								"检查版本,服务器超时！",
								Toast.LENGTH_LONG).show();
						jumpIntoLogin();
						finish();
					}
				
				}
				
				break;

			}
		}
		
	};
	
	
	/**
	 * Setup order matters. Tables and config files are created first, then the installed version
	 * is read and parsed into currentVer, and only then is the network check started or skipped.
	 * If the version name cannot be normalised or parsed, the activity just finishes and never
	 * opens login.
	 */
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws at runtime.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.welcome);
		
		
		CreateDB();
		// Each config file is written only when absent, so an existing file keeps its contents;
		// openFileOutput in MODE_PRIVATE would otherwise replace them.
		if(!isfileexsit()){
			createConfigfiles();
		}
		if(!isgDanfile()){
			createGdanConfigfiles();
		}
		// This is the empty string if the package lookup failed. formatVersion returns it
		// unchanged, and parseFloat then throws, which the catch below turns into a toast and
		// finish.
		final String currentVersion  = getVersion();
		
		
		System.out.println("当前版本号："+currentVersion);
		final TextView tv_current = (TextView) this.findViewById(R.id.tv_current);
		// post queues the text update to run on the main thread once the view is attached.
		tv_current.post(new Runnable() {

			@Override
			public void run() {
				tv_current.setText("当前版本号："+currentVersion);

				
			}
		});
		String ver;
		try {
			// A version name that formatVersion rejects ends the splash with a toast asking for a
			// reinstall; no login screen is opened.
			ver  = formatVersion(currentVersion);;
		}catch (IndexOutOfBoundsException e){
			Toast.makeText(WelcomeActivity.this,
					"当前系统版本号有误，请先卸载之后，去服务器端下载最新版本！",
					Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		
		System.out.println("格式化后版本号："+ver);
		try {
			// For example, versionName "1.2.3" becomes "1.23" and currentVer 1.23f. A name with
			// letters, such as "1.2-beta", keeps its single dot, fails parseFloat and also just
			// finishes.
			currentVer = Float.parseFloat(ver);
		}catch (NumberFormatException e){
			Toast.makeText(WelcomeActivity.this,
					"当前系统版本号有误，请先卸载之后，去服务器端下载最新版本！",
					Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		
		
		// The "autoupdate" flag in the private "config" preferences defaults to true, so a fresh
		// install always checks the server. When the flag is false, the user goes straight to
		// login.
		if(getSharedPreferences("config", MODE_PRIVATE).getBoolean("autoupdate", true)){
			checkversion();
		}else{
			jumpIntoLogin();
		}
	} 
		
	/**
	 * The HTTP request runs on a new thread because Android rejects network calls on the main
	 * thread. The reply goes back through handler instead of touching views here.
	 */
	private void checkversion(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				String paths = getResources().getString(R.string.checkversionurl);
				// serverpath must have the form "host:port". The two split pieces fill the first
				// two format slots of the checkversionurl template, and a value without ':' leaves
				// sp with one element.
				String[] sp = getResources().getString(R.string.serverpath).split(":");
				paths = String.format(paths, sp[0],sp[1]);
				String newversion = HTTPConnectionManager.getInstances().returnRequestData(paths);
				// obtainMessage takes a pooled Message already targeted at handler. what = 0 is
				// the only code handleMessage acts on.
				Message msg = handler.obtainMessage();  
				msg.what = 0;     
				msg.obj = newversion;
				handler.sendMessage(msg);
			}
		}).start();
	}  
	
	/**
	 * 跳转到登陆界面进行登陆
	 */
	private void jumpIntoLogin(){
		// Starts LoginActivity and finishes this one, so every caller leaves the splash through
		// here.
		Intent intent = new Intent(WelcomeActivity.this,LoginActivity.class);
		startActivity(intent);
		finish();
	}
	/**
	 * Returns the manifest versionName of this package, or "" when getPackageInfo throws
	 * NameNotFoundException.
	 */
	private String getVersion()  {
		String version = "";
		PackageManager packageManager = getPackageManager();
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(),0);
			version = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}
	
	/**
	 * 
	 * @param version  版本号，例如2.0.8
	 * @return  只保留第一个小数点后的版本号，例如2.08
	 */
	private String formatVersion(String version) throws IndexOutOfBoundsException{
		// Keeps the first dot and deletes the last one on each recursive call. For "2.0.8", the
		// first dot is at 1 and the last at 3, so it becomes "2.0" + "8" = "2.08", whose single
		// dot stops the recursion. A trailing dot is simply dropped, so "2.0." becomes "2.0", and
		// a string without dots comes back unchanged. A null argument throws NullPointerException
		// at contains.
		String s = version;
		// Full-width ideographic stops are first turned into ASCII dots, so "2。0。8" is handled
		// like "2.0.8".
		if(s.contains("。")){
			s = s.replaceAll("。", ".");
		}
		int fistindex = s.indexOf(".");
		int lastindex = s.lastIndexOf(".");
		
		// The indexes differ only when there are two or more dots. With one dot, or none (both
		// -1), the string is final.
		if(fistindex != lastindex ){
			// A dot in the last position has nothing after it, so only the part before it is kept.
			if(lastindex == (s.length()-1)){
				s = s.substring(0, lastindex)	;
			}else{
				s = s.substring(0, lastindex)	+s.substring(lastindex+1, s.length());
			}
			// Each call removes exactly one dot, so the recursion depth equals the number of dots
			// beyond the first.
			s = formatVersion(s);
		}
		return s;
	}
	
	/**
	 * Collects one CREATE TABLE statement per local table and hands the array to DBHelper. The
	 * gongchenCheck, bd, gx and jk tables share one column layout, and gongchenCheckzf adds five
	 * extra columns. Every xunj* and daiwei* table has key_ref text unique not null, so inserting
	 * a second row with the same key_ref is rejected by SQLite.
	 */
	private void CreateDB(){
		DBHelper dbhelper = new DBHelper(WelcomeActivity.this);
		String[] ss = {"create table HN_XJdb (id integer primary key autoincrement,"+
				"bscid text,executeData text,gpsData text,weidu text,jingdu text," +
				"image BLOB)",  
				"create table HN_XJdata (xjid integer,xjdata text,indexs integer,bscid text)",
				"create table yinhuan (id integer primary key autoincrement,city_id text," +
						"city_name text,county_id text,county_name text," +
						"stagnat_id text,stagnat_name text," +
						"bts_type text,bts_name text,wh_level text," +
						"pf_object_id text,pf_object_name text,Admi_timelimit text," +
						"danger_type text,danger_class text,longitude text,latitude text," +
						"danger_text text,report_man_id text,report_man text," +
						"report_date text,sound BLOB,image BLOB,imagepath text,remark text," +
						"dimension text,soundpath text)",
				"create table  xunjjd (_id integer primary key autoincrement, user_id text, user_name text, "+ 
				" Hj_name text,  order_man text, "+ 
				" ordman_department text, tel_phone text,  zuanp_jy text, order_time text,key_ref text unique not null) ",
				" create table  xunjpf (_id integer primary key autoincrement, user_id text, user_name text, "+ 
				" Hj_name text,  order_man text,  ordman_department text, tel_phone text, " +  
				" order_time text,key_ref text unique not null) ",
				" create table  xunjcf (_id integer primary key autoincrement,"+
				"user_id text,user_name text, hj_name text, hand_man text, hand_depment text,"+
				"tel_phone text, cf_time text, longitude text,dimension text," +
				"key_ref text unique not null)",
				" create table  xunjdz (_id integer primary key autoincrement, user_id text, user_name text, "+  
				" hj_name text,  hand_man text,  hand_depment text, tel_phone text, "+ 
				" hand_time text,  longitude text, dimension text,  If_position integer,"+
				" lbs_longitude text, lbs_dimension text, lbs_time text, actual_pianc text, photo blob, photo_time text," +
				"key_ref text unique not null)",
				" create table  xunjwc (_id integer primary key autoincrement, user_id text, user_name text, "+ 
				" hj_name text,  hand_man text,  hand_depment text, tel_phone text, "+ 
				" finsh_time text,  longitude text, dimension text,  If_position text,"+
				" lbs_longitude text, lbs_dimension text, lbs_time text, photo blob, photo_time text," +
				" actual_pianc,key_ref text unique not null)",
				
				"create table  daiweijd (_id integer primary key autoincrement, user_id text, user_name text, "+
				" hj_name text,  order_man text, " +	
				" ordman_department text, tel_phone text,  order_time text, attach blob,key_ref text unique not null) ",
				"create table  daiweipf (_id integer primary key autoincrement, user_id text, user_name text, "+
				" hj_name text,  order_man text,  ordman_department text, tel_phone text, "+  
				" order_time text, attach blob,key_ref text unique not null) ",
				" create table  daiweicf (_id integer primary key autoincrement,"+
				"user_id text,user_name text, hj_name text, hand_man text, hand_depment text,"+
				"tel_phone text, hand_time text, longitude text,dimension text," +
				"key_ref text unique not null)",
				" create table  daiweidz (_id integer primary key autoincrement, user_id text, user_name text, "+ 
				" hj_name text,  hand_man text,  hand_depment text, tel_phone text, "+
				" hand_time text,  longitude text, dimension text,"+
				" key_ref text unique not null)",
				" create table  daiweiwc (_id integer primary key autoincrement, user_id text, user_name text, "+
				" hj_name text,  hand_man text,  hand_depment text, tel_phone text, "+
				" hand_time text,  longitude text, dimension text,  attach blob,"+
				" key_ref text unique not null)",
				"CREATE TABLE gongchenCheck (_id integer primary key autoincrement,workId TEXT,workType TEXT,workName TEXT, " +
				"status TEXT, isZf TEXT, userId TEXT, userName TEXT, " +
				"remark_jd TEXT, dateS_jd TEXT, hjName_jd TEXT, " +
				"remark_cf TEXT, dateS_cf TEXT, hjName_cf TEXT, longti_cf TEXT, lati_cf TEXT, isGps_cf TEXT, " +
				"lbsLongti_cf TEXT, lbsLati_cf TEXT, " +
				"remark_dz TEXT, dateS_dz TEXT, hjName_dz TEXT, longti_dz TEXT, lati_dz TEXT, isPc_dz TEXT, realPc_dz TEXT, " +
				"isGps_dz TEXT, lbsLongti_dz TEXT, lbsLati_dz TEXT, photoTime_dz TEXT, " +
				"remark_ks TEXT, dateS_ks TEXT, hjName_ks TEXT, longti_ks TEXT, lati_ks TEXT, " +
				"isPc_ks TEXT, realPc_ks TEXT, " +
				"isGps_ks TEXT, lbsLongti_ks TEXT, lbsLati_ks TEXT, photoTime_ks TEXT, " +
				"remark_wc TEXT, dateS_wc TEXT, hjName_wc TEXT, attachName_wc TEXT, attachPath_wc TEXT," +
				" photoPath_dz TEXT, photoPath_ks TEXT,longti_wc TEXT,lati_wc TEXT,isGps_wc TEXT,lbsLongti_wc TEXT," +
				"lbsLati_wc TEXT,photoTime_wc TEXT,lbsTime_wc TEXT,photoPath_wc TEXT,recordName_wc TEXT," +
				"recordPath_wc TEXT,state TEXT,isPc_wc TEXT,realPc_wc TEXT," +
				"actualProTime_jd TEXT,proTime_jd TEXT,actualProTime_cf TEXT,proTime_cf TEXT," +
				"fadianTime TEXT,oilMacId TEXT)",
				"CREATE TABLE gongchenCheckbd (_id integer primary key autoincrement,workId TEXT,workType TEXT,workName TEXT, " +
						"status TEXT, isZf TEXT, userId TEXT, userName TEXT, " +
						"remark_jd TEXT, dateS_jd TEXT, hjName_jd TEXT, " +
						"remark_cf TEXT, dateS_cf TEXT, hjName_cf TEXT, longti_cf TEXT, lati_cf TEXT, isGps_cf TEXT, " +
						"lbsLongti_cf TEXT, lbsLati_cf TEXT, " +
						"remark_dz TEXT, dateS_dz TEXT, hjName_dz TEXT, longti_dz TEXT, lati_dz TEXT, isPc_dz TEXT, realPc_dz TEXT, " +
						"isGps_dz TEXT, lbsLongti_dz TEXT, lbsLati_dz TEXT, photoTime_dz TEXT, " +
						"remark_ks TEXT, dateS_ks TEXT, hjName_ks TEXT, longti_ks TEXT, lati_ks TEXT, " +
						"isPc_ks TEXT, realPc_ks TEXT, " +
						"isGps_ks TEXT, lbsLongti_ks TEXT, lbsLati_ks TEXT, photoTime_ks TEXT, " +
						"remark_wc TEXT, dateS_wc TEXT, hjName_wc TEXT, attachName_wc TEXT, attachPath_wc TEXT," +
						" photoPath_dz TEXT, photoPath_ks TEXT,longti_wc TEXT,lati_wc TEXT,isGps_wc TEXT,lbsLongti_wc TEXT," +
						"lbsLati_wc TEXT,photoTime_wc TEXT,lbsTime_wc TEXT,photoPath_wc TEXT,recordName_wc TEXT," +
						"recordPath_wc TEXT,state TEXT,isPc_wc TEXT,realPc_wc TEXT," +
						"actualProTime_jd TEXT,proTime_jd TEXT,actualProTime_cf TEXT,proTime_cf TEXT," +
						"fadianTime TEXT,oilMacId TEXT)",
				"CREATE TABLE gongchenCheckgx (_id integer primary key autoincrement,workId TEXT,workType TEXT,workName TEXT, " +
						"status TEXT, isZf TEXT, userId TEXT, userName TEXT, " +
						"remark_jd TEXT, dateS_jd TEXT, hjName_jd TEXT, " +
						"remark_cf TEXT, dateS_cf TEXT, hjName_cf TEXT, longti_cf TEXT, lati_cf TEXT, isGps_cf TEXT, " +
						"lbsLongti_cf TEXT, lbsLati_cf TEXT, " +
						"remark_dz TEXT, dateS_dz TEXT, hjName_dz TEXT, longti_dz TEXT, lati_dz TEXT, isPc_dz TEXT, realPc_dz TEXT, " +
						"isGps_dz TEXT, lbsLongti_dz TEXT, lbsLati_dz TEXT, photoTime_dz TEXT, " +
						"remark_ks TEXT, dateS_ks TEXT, hjName_ks TEXT, longti_ks TEXT, lati_ks TEXT, " +
						"isPc_ks TEXT, realPc_ks TEXT, " +
						"isGps_ks TEXT, lbsLongti_ks TEXT, lbsLati_ks TEXT, photoTime_ks TEXT, " +
						"remark_wc TEXT, dateS_wc TEXT, hjName_wc TEXT, attachName_wc TEXT, attachPath_wc TEXT," +
						" photoPath_dz TEXT, photoPath_ks TEXT,longti_wc TEXT,lati_wc TEXT,isGps_wc TEXT,lbsLongti_wc TEXT," +
						"lbsLati_wc TEXT,photoTime_wc TEXT,lbsTime_wc TEXT,photoPath_wc TEXT,recordName_wc TEXT," +
						"recordPath_wc TEXT,state TEXT,isPc_wc TEXT,realPc_wc TEXT," +
						"actualProTime_jd TEXT,proTime_jd TEXT,actualProTime_cf TEXT,proTime_cf TEXT," +
						"fadianTime TEXT,oilMacId TEXT)",
				"CREATE TABLE gongchenCheckzf (_id integer primary key autoincrement,workId TEXT,workType TEXT,workName TEXT, " +
						"status TEXT, isZf TEXT, userId TEXT, userName TEXT, " +
						"remark_jd TEXT, dateS_jd TEXT, hjName_jd TEXT, " +
						"remark_cf TEXT, dateS_cf TEXT, hjName_cf TEXT, longti_cf TEXT, lati_cf TEXT, isGps_cf TEXT, " +
						"lbsLongti_cf TEXT, lbsLati_cf TEXT, " +
						"remark_dz TEXT, dateS_dz TEXT, hjName_dz TEXT, longti_dz TEXT, lati_dz TEXT, isPc_dz TEXT, realPc_dz TEXT, " +
						"isGps_dz TEXT, lbsLongti_dz TEXT, lbsLati_dz TEXT, photoTime_dz TEXT, " +
						"remark_ks TEXT, dateS_ks TEXT, hjName_ks TEXT, longti_ks TEXT, lati_ks TEXT, " +
						"isPc_ks TEXT, realPc_ks TEXT, " +
						"isGps_ks TEXT, lbsLongti_ks TEXT, lbsLati_ks TEXT, photoTime_ks TEXT, " +
						"remark_wc TEXT, dateS_wc TEXT, hjName_wc TEXT, attachName_wc TEXT, attachPath_wc TEXT," +
						" photoPath_dz TEXT, photoPath_ks TEXT,longti_wc TEXT,lati_wc TEXT,isGps_wc TEXT,lbsLongti_wc TEXT," +
						"lbsLati_wc TEXT,photoTime_wc TEXT,lbsTime_wc TEXT,photoPath_wc TEXT,recordName_wc TEXT," +
						"recordPath_wc TEXT,state TEXT,isPc_wc TEXT,realPc_wc TEXT," +
						"actualProTime_jd TEXT,proTime_jd TEXT,actualProTime_cf TEXT,proTime_cf TEXT," +
						"fadianTime TEXT,oilMacId TEXT,evaluateValue TEXT,otherValue TEXT,reason TEXT,isManual TEXT,alarmClearTime TEXT)",
				"CREATE TABLE gongchenCheckjk (_id integer primary key autoincrement,workId TEXT,workType TEXT,workName TEXT, " +
						"status TEXT, isZf TEXT, userId TEXT, userName TEXT, " +
						"remark_jd TEXT, dateS_jd TEXT, hjName_jd TEXT, " +
						"remark_cf TEXT, dateS_cf TEXT, hjName_cf TEXT, longti_cf TEXT, lati_cf TEXT, isGps_cf TEXT, " +
						"lbsLongti_cf TEXT, lbsLati_cf TEXT, " +
						"remark_dz TEXT, dateS_dz TEXT, hjName_dz TEXT, longti_dz TEXT, lati_dz TEXT, isPc_dz TEXT, realPc_dz TEXT, " +
						"isGps_dz TEXT, lbsLongti_dz TEXT, lbsLati_dz TEXT, photoTime_dz TEXT, " +
						"remark_ks TEXT, dateS_ks TEXT, hjName_ks TEXT, longti_ks TEXT, lati_ks TEXT, " +
						"isPc_ks TEXT, realPc_ks TEXT, " +
						"isGps_ks TEXT, lbsLongti_ks TEXT, lbsLati_ks TEXT, photoTime_ks TEXT, " +
						"remark_wc TEXT, dateS_wc TEXT, hjName_wc TEXT, attachName_wc TEXT, attachPath_wc TEXT," +
						" photoPath_dz TEXT, photoPath_ks TEXT,longti_wc TEXT,lati_wc TEXT,isGps_wc TEXT,lbsLongti_wc TEXT," +
						"lbsLati_wc TEXT,photoTime_wc TEXT,lbsTime_wc TEXT,photoPath_wc TEXT,recordName_wc TEXT," +
						"recordPath_wc TEXT,state TEXT,isPc_wc TEXT,realPc_wc TEXT," +
						"actualProTime_jd TEXT,proTime_jd TEXT,actualProTime_cf TEXT,proTime_cf TEXT," +
						"fadianTime TEXT,oilMacId TEXT)",
				"create table xunjianCheck(_id integer  primary key autoincrement,workId TEXT,groupId TEXT,userId TEXT,userName TEXT,workType TEXT," +
						"firstN TEXT,secondN TEXT,controlType TEXT,nameZB TEXT,controlValue TEXT,controlName TEXT,controlId TEXT,controlCheck TEXT)",
				"create table oilmacInfo (_id integer  primary key autoincrement,oilName TEXT,oilId TEXT,oilPower TEXT)",
				"create table guzhangTable1(_id integer  primary key autoincrement,name TEXT)",
				"create table guzhangTable2(_id integer  primary key autoincrement,name TEXT)",
				"create table guzhangTable3(_id integer  primary key autoincrement,name TEXT)",
				"create table guzhangFacturers(_id integer  primary key autoincrement,MANUFACTURER TEXT,BOARDTYPE TEXT)",
				"create table wcWork(_id integer  primary key autoincrement,title TEXT,type TEXT,num TEXT,time TEXT)",
				"create table wcWorkX(_id integer  primary key autoincrement,title TEXT,type TEXT,num TEXT,time TEXT)"};
		// The statements are passed in with setSql before CreateTable is called. CreateDB runs on
		// every launch because onCreate calls it unconditionally.
		dbhelper.setSql(ss);
		dbhelper.CreateTable();
	} 
	
	//创建工单配置文件
	private void createGdanConfigfiles(){
		OutputStreamWriter out = null;
		// The work-order config file starts out holding exactly the gdanpath string resource, with
		// no trailing newline.
		String path = getResources().getString(R.string.gdanpath);;
		try {
			// openFileOutput in MODE_PRIVATE creates or truncates wrkordconfig.txt in the app's
			// private files directory, the file isgDanfile tests for.
			FileOutputStream fs = this.openFileOutput("wrkordconfig.txt", Context.MODE_PRIVATE);
			out = new OutputStreamWriter(fs);  
			out.write(path, 0, path.length());
			out.flush();
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			// out stays null when openFileOutput throws, so close runs only if the writer was
			// created. Closing the writer also closes fs beneath it.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private void createConfigfiles(){
		OutputStreamWriter out = null;
		// Same steps as createGdanConfigfiles, but stores the serverpath resource in config.txt.
		// checkversion reads serverpath from resources directly, not from this file.
		String path = getResources().getString(R.string.serverpath);;
		try {
			// Creates or truncates config.txt in the private files directory, the file isfileexsit
			// tests for.
			FileOutputStream fs = this.openFileOutput("config.txt", Context.MODE_PRIVATE);
			out = new OutputStreamWriter(fs);  
			out.write(path, 0, path.length());
			out.flush();
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	//检测配置文件是否存在
	private boolean isfileexsit() {
		// Tests for config.txt by absolute path in the package's files directory, where
		// createConfigfiles writes through openFileOutput. Only existence is checked, not content.
		File f = new File("/data/data/com.caldanor.bss/files/config.txt");  
		return f.exists();
		}


 private boolean isgDanfile(){
	 // Same existence test for wrkordconfig.txt, which createGdanConfigfiles writes.
	 File f = new File("/data/data/com.caldanor.bss/files/wrkordconfig.txt");  
		return f.exists();
 }
}
