/*
 * Android Application subclass that holds process-wide session state (login flags, user
 * identifiers, location and photo data, attachment and recording paths) as plain fields behind
 * getters and setters, so any component holding the Application context can share them. onCreate
 * fills the public static storage and server paths once the process starts, and these stay null
 * until then. getInjector lazily caches the shared InjectorUtil instance. Nothing here
 * synchronizes access or persists values, so all state is lost when the process dies.
 */
package com.caldanor.bss.app;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.caldanor.bss.R;
import com.caldanor.bss.injector.util.InjectorUtil;

import java.io.File;

/**
 * 应用全局变量
 */
public class DeclareVar extends Application {


	/**
	 * Stays false until setGpsGet is called; nothing in this class updates it on its own.
	 */
	private boolean isGpsGet=false;
	private String oidId;//平台地区码
	private String isCanNewYh;//可否新建隐患 false不能新建
	private String isCanNewFd;//可否新建飞点 false不能新建
	/**
	 * As an int this reads 0 until a caller sets it.
	 */
	private int fadianTime;//判断飞点的最短时间
	private String strState;//状态（0，非法，，1动力环境，2集客家客，3基站系统及配套设备，4地市本地网传输，5传输干线，6直放站室分及WLAN,7联通终端）
	//追踪记录的音频文件
	private String recordPath;
	private String recordName;
	//追踪记录的图片
	private String photo;
	private String photoTime;
	private String photo2;//设备上精灵拍摄照片文件的路径
	private String photoTime2;//设备上精灵拍摄照片上传时间
	private String clearAlarmTime;//清除告警的记录时间

	//追踪记录的附件
	private String attachName;
	private String attachPath;
	/**
	 * accounts and acountID start as empty strings, so their getters return "" before login,
	 * whereas most other String fields here (oidId, photo, zyType and so on) return null until
	 * set.
	 */
	private String accounts="";
	private String acountID = "";//登陆后存储的山东环境的账户ID
	private String oldId;//登陆后存储的原oid
	private String lbsTime2;//LBS上传时间
	private String isGps;//判断是否有GPS模块
	private String longtitude;//设备上精灵拍摄照片时通过GPS获取  经度
	private String latitude;//设备上精灵拍摄照片时通过GPS获取   纬度
	private String lbsLongtitude;//通过lbs方式计算出的经纬度
	private String lbsLatitude;
	private boolean isLogin = false;//true为已经登录
	  /**
	   * workNo and empName are also initialized to "", unlike the neighbouring String fields.
	   */
	  private String workNo="";
	private String empName="";//设备上精灵拍摄照片上传人
	private String zyTypeStr;
	private String zyType;//专业：1：基站动力及配套设备类1；2：基站系统类；3：本地网传输类；4：传输干线类；5：配建数量及数据；6：地市集客单项工程
	private String gdType;
	private String gdTitle;
	/**
	 * Null until getInjector or setInjector runs; getInjector fills it on first use.
	 */
	private InjectorUtil mInjector = null;

	/**
	 * Public and not final, so other code can reassign this file name at run time.
	 */
	public static String ERROR_FILENAME = "e.log";
	/**
	 * These statics are assigned only in onCreate, so code that reads them before the Application
	 * is created sees null.
	 */
	public static String APP_SDCARD_DIR; // 客户端运行时的SD缓存区域
	public static String LOG_PATH; // 本地拷贝文件保留地址
	public static String SERVER_PATH; // 服务器地址（R.string.serverpath），stationcheck.common.Constant.URL由它组成
	/**
	 * Public field with no accessor; this class never assigns it, so it holds whatever other code
	 * stores there.
	 */
	public Intent uploadLocationService;

	@Override
	public void onCreate() {
		// The superclass setup runs before the paths are derived, as Application.onCreate
		// requires.
		super.onCreate();

		// With external storage at /sdcard and package a.b, this gives /sdcard/caldanor_zsyw/a.b.
		APP_SDCARD_DIR = Environment.getExternalStorageDirectory() + File.separator + "caldanor_zsyw"
				+ File.separator + getPackageName();
		// The trailing separator lets a file name be appended directly, e.g.
		// /sdcard/caldanor_zsyw/a.b/ + "exceptionlog/" + ERROR_FILENAME gives
		// /sdcard/caldanor_zsyw/a.b/exceptionlog/e.log.
		LOG_PATH = APP_SDCARD_DIR + File.separator + "exceptionlog" + File.separator;
		// Read from a string resource, which needs a Context, so it can only be set once the
		// Application exists.
		SERVER_PATH = getString(R.string.serverpath);
	}

	public boolean isLogin() {
		return isLogin;
	}
	public void setLogin(boolean login) {
		isLogin = login;
	}
	public String getOldId() {
		return oldId;
	}
	public void setOldId(String oldId) {
		this.oldId = oldId;
	}
	public String getWorkNo() {
		return workNo;
	}
	public void setWorkNo(String workNo) {
		this.workNo = workNo;
	}
	public String getZyTypeStr() {
		return zyTypeStr;
	}
	public void setZyTypeStr(String s) {
		this.zyTypeStr = s;
	}
	public String getZyType() {
		return zyType;
	}
	public void setZyType(String s) {
		this.zyType = s;
	}
	public String getGdType() {
		return gdType;
	}
	public void setGdType(String gdType) {
		this.gdType = gdType;
	}
	public String getGdTitle() {
		return gdTitle;
	}
	public void setGdTitle(String gdTitle) {
		this.gdTitle = gdTitle;
	}
	public InjectorUtil getInjector() {
		 // The first call caches InjectorUtil.getInstance(); later calls return the cached object.
		 // If setInjector(null) is called, the next call fetches it again.
		 if (mInjector == null) {
			 mInjector = InjectorUtil.getInstance();
	        }
		return mInjector;
	}
	public void setInjector(InjectorUtil mInjector) {
		this.mInjector = mInjector;
	}
	public boolean isGpsGet() {
		return isGpsGet;
	}
	public void setGpsGet(boolean isGpsGet) {
		this.isGpsGet = isGpsGet;
	}
	public String getOidId() {
		return oidId;
	}
	public void setOidId(String oidId) {
		this.oidId = oidId;
	}
	public String getIsCanNewYh() {
		return isCanNewYh;
	}
	public void setIsCanNewYh(String isCanNewYh) {
		this.isCanNewYh = isCanNewYh;
	}
	public String getIsCanNewFd() {
		return isCanNewFd;
	}
	public void setIsCanNewFd(String isCanNewFd) {
		this.isCanNewFd = isCanNewFd;
	}
	public int getFadianTime() {
		return fadianTime;
	}
	public void setFadianTime(int fadianTime) {
		this.fadianTime = fadianTime;
	}
	public String getStrState() {
		return strState;
	}
	public void setStrState(String strState) {
		this.strState = strState;
	}
	public String getRecordPath() {
		return recordPath;
	}
	public void setRecordPath(String recordPath) {
		this.recordPath = recordPath;
	}
	public String getRecordName() {
		return recordName;
	}
	public void setRecordName(String recordName) {
		this.recordName = recordName;
	}
	public String getPhoto() {
		return photo;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	/**
	 * These accessors read and write the photoTime field even though their names use a lowercase
	 * "t".
	 */
	public String getPhototime() {
		return photoTime;
	}
	public void setPhototime(String phototime) {
		this.photoTime = phototime;
	}
	public String getAttachName() {
		return attachName;
	}
	public void setAttachName(String attachName) {
		this.attachName = attachName;
	}
	public String getAttachPath() {
		return attachPath;
	}
	public void setAttachPath(String attachPath) {
		this.attachPath = attachPath;
	}
	public void setAccounts(String accountsNO) {
		 accounts=accountsNO;
	 }
	 //得到账号
	 public String getAccounts() {
		return accounts;
	 }
	 /*登陆后存储的山东环境账户ID*/
	 public void setacountID(String acountID) {
		 this.acountID=acountID;
	 }
	 /*得到存储的山东环境账户ID*/
	 public String getacountID() {
		return acountID;
	 }
	public String getPhotoTime2() {
		return photoTime2;
	}
	public void setPhotoTime2(String photoTime2) {
		this.photoTime2 = photoTime2;
	}
	public String getPhoto2() {
		return photo2;
	}
	public void setPhoto2(String photo2) {
		this.photo2 = photo2;
	}
	public String getLbsTime2() {
		return lbsTime2;
	}
	public void setLbsTime2(String lbsTime2) {
		this.lbsTime2 = lbsTime2;
	}
	public String getIsGps() {
		return isGps;
	}
	public void setIsGps(String isGps) {
		this.isGps = isGps;
	}
	public String getLongtitude() {
		return longtitude;
	}
	public void setLongtitude(String longtitude) {
		this.longtitude = longtitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLbsLongtitude() {
		return lbsLongtitude;
	}
	public void setLbsLongtitude(String lbsLongtitude) {
		this.lbsLongtitude = lbsLongtitude;
	}
	public String getLbsLatitude() {
		return lbsLatitude;
	}
	public void setLbsLatitude(String lbsLatitude) {
		this.lbsLatitude = lbsLatitude;
	}
	public String getEmpName() {
		return empName;
	}
	public void setEmpName(String empName) {
		this.empName = empName;
	}
	public String getClearAlarmTime() {
		return clearAlarmTime;
	}

	public void setClearAlarmTime(String clearAlarmTime) {
		this.clearAlarmTime = clearAlarmTime;
	}

}
