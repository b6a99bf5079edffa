/*
 * Keeps work orders in a local SQLite database, with one row per work order for each user, and
 * also holds the lookup lists for fault names, device makers and models, and oil engines. A row is
 * keyed by the four columns workId, workType, zyType and userId. The five stage-save methods each
 * write their own group of suffixed columns: they try an update first and insert only if no row
 * matched, inside one transaction, and then notify ContentResolver observers. The query methods
 * rebuild GdInfo objects from those rows, and listing submitted orders also deletes rows that are
 * too old. Call open() before any other method; close() releases the handle, and each method
 * reopens it if mDb reports closed.
 */
package com.caldanor.bss.gdmanager.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.CommonObserverContentURI;
import com.caldanor.bss.common.OilMacKeyValue;
import com.caldanor.bss.controlList.DeviceInfo;
import com.caldanor.bss.controlList.DeviceInqueryInfo;
import com.caldanor.bss.controlList.DeviceManuInfo;
import com.caldanor.bss.controlList.GuzhangRelatedName;
import com.caldanor.bss.gdmanager.bean.GdInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

public class GdManagerDbHelper {

	// 工单管理表字段
	public final static String _id = "_id";
	/**
	 * First of the four key columns. Every upsert, update, lookup and delete here matches on
	 * workId, workType, zyType and userId together.
	 */
	public final static String workId = "workId";// 工作id
	public final static String isZf = "isZf";
	public final static String userId = "userId";
	public final static String userName = "userName";
	public final static String gdNo = "gdNo";
	public final static String completeDate = "completeDate";// 结单日期
	/**
	 * state and status are two separate TEXT columns. inqueryGdState reads the first and
	 * inqueryGdStatus reads the second.
	 */
	public final static String state = "state";
	public final static String status = "status";
	public final static String isComplete = "isComplete";
	/**
	 * Holds "false" after every stage save and becomes "true" only through
	 * updateGdInfoIsSubmitSuccess. The list and status queries filter on this string value.
	 */
	public final static String isSubmit = "isSubmit";
	public final static String workType = "workType";// 工单类型
	public final static String workName = "workName";
	/**
	 * submitDataNotify reads this column's value to decide which observer URIs to notify.
	 */
	public final static String zyType = "zyType";// 资源类别 gx jz jk
	public final static String oilMacId = "oilMacId";// 燃油机
	public final static String fadianTime = "fadianTime";// 发电时长
	// 故障处理
	public final static String deviceManu = "deviceManu";// 厂家
	public final static String device = "device";// 型号
	public final static String faultTypes = "faultTypes";// 故障类别
	public final static String faultReasons = "faultReasons";// 故障原因
	public final static String measure = "measure";// 处理措施

	/**
	 * Each suffixed group (_jd, _cf, _dz, _ks, _wc) belongs to one stage-save method, which sets
	 * that group's isComplete flag to the string "true".
	 */
	public final static String isComplete_jd = "isComplete_jd";
	public final static String remark_jd = "remark_jd";
	public final static String dateS_jd = "dateS_jd";
	public final static String hjName_jd = "hjName_jd";
	public final static String proTime_jd = "proTime_jd";
	public final static String actualProTime_jd = "actualProTime_jd";
	public final static String longti_jd = "longti_jd";// 经度
	public final static String lati_jd = "lati_jd";
	public final static String isGps_jd = "isGps_jd";
	public final static String lbsLongti_jd = "lbsLongti_jd";
	public final static String lbsLati_jd = "lbsLati_jd";
	public final static String lbsTime_jd = "lbsTime_jd";

	public final static String isComplete_cf = "isComplete_cf";
	public final static String remark_cf = "remark_cf";
	public final static String dateS_cf = "dateS_cf";
	public final static String hjName_cf = "hjName_cf";
	public final static String proTime_cf = "proTime_cf";
	public final static String actualProTime_cf = "actualProTime_cf";
	public final static String longti_cf = "longti_cf";// 经度
	public final static String lati_cf = "lati_cf";
	public final static String isGps_cf = "isGps_cf";
	public final static String lbsLongti_cf = "lbsLongti_cf";
	public final static String lbsLati_cf = "lbsLati_cf";
	public final static String lbsTime_cf = "lbsTime_cf";

	public final static String isComplete_dz = "isComplete_dz";
	public final static String remark_dz = "remark_dz";
	public final static String dateS_dz = "dateS_dz";
	public final static String hjName_dz = "hjName_dz";
	public final static String longti_dz = "longti_dz";
	public final static String lati_dz = "lati_dz";
	public final static String isGps_dz = "isGps_dz";
	public final static String lbsLongti_dz = "lbsLongti_dz";
	public final static String lbsLati_dz = "lbsLati_dz";
	public final static String lbsTime_dz = "lbsTime_dz";
	public final static String isPc_dz = "isPc_dz";// 是否拍照
	public final static String realPc_dz = "realPc_dz";// 实际照片数
	public final static String photoTime_dz = "photoTime_dz";
	public final static String photoPath_dz = "photoPath_dz";

	public final static String isComplete_ks = "isComplete_ks";
	public final static String remark_ks = "remark_ks";
	public final static String dateS_ks = "dateS_ks";
	public final static String hjName_ks = "hjName_ks";
	public final static String longti_ks = "longti_ks";
	public final static String lati_ks = "lati_ks";
	public final static String isGps_ks = "isGps_ks";
	public final static String lbsLongti_ks = "lbsLongti_ks";
	public final static String lbsLati_ks = "lbsLati_ks";
	public final static String lbsTime_ks = "lbsTime_ks";
	public final static String isPc_ks = "isPc_ks";// 是否拍照
	public final static String realPc_ks = "realPc_ks";// 实际照片数
	public final static String attachName_wc = "attachName_wc";// 附件名称
	public final static String attachPath_wc = "attachPath_wc";// 附件路径
	public final static String photoTime_ks = "photoTime_ks";
	public final static String photoPath_ks = "photoPath_ks";

	public final static String isComplete_wc = "isComplete_wc";
	public final static String remark_wc = "remark_wc";
	public final static String dateS_wc = "dateS_wc";
	public final static String hjName_wc = "hjName_wc";
	public final static String longti_wc = "longti_wc";
	public final static String lati_wc = "lati_wc";
	public final static String isGps_wc = "isGps_wc";
	public final static String lbsLongti_wc = "lbsLongti_wc";
	public final static String lbsLati_wc = "lbsLati_wc";
	public final static String lbsTime_wc = "lbsTime_wc";
	public final static String isPc_wc = "isPc_wc";// 是否拍照
	public final static String realPc_wc = "realPc_wc";// 实际照片数
	public final static String photoTime_wc = "photoTime_wc";
	public final static String photoPath_wc = "photoPath_wc";
	public final static String recordName_wc = "recordName_wc";// 录音名称
	public final static String recordPath_wc = "recordPath_wc";// 录音路径
	/**
	 * From here on, several constant names differ from their column strings: evaluateValue maps to
	 * "evaluate_value", reason maps to "reason_wc", and so on. Always use the constants rather
	 * than typing column names by hand.
	 */
	public final static String evaluateValue = "evaluate_value";
	public final static String otherValue = "other_value";
	public final static String reason = "reason_wc";
	public final static String isManual = "isManual_wc";
	// 告警恢复时间
	public final static String alarmClearTime = "alarmClearTime_wc";

	// 工单管理表创建语句
	private static final String DATABASE_CREATE = "CREATE TABLE gdManagerInfo (_id integer primary key autoincrement,workId TEXT,fadianTime TEXT,oilMacId TEXT,state TEXT,workType TEXT,workName TEXT, status TEXT, isZf TEXT, userId TEXT, userName TEXT,measure TEXT,faultTypes TEXT,faultReasons TEXT,deviceManu TEXT,device TEXT,completeDate TEXT,zyType TEXT,isComplete TEXT,isSubmit TEXT,gdNo TEXT,isComplete_jd TEXT,isComplete_cf TEXT,isComplete_dz TEXT,isComplete_ks TEXT,isComplete_wc TEXT,remark_jd TEXT, dateS_jd TEXT, hjName_jd TEXT,actualProTime_jd TEXT,proTime_jd TEXT, longti_jd TEXT, lati_jd TEXT, isGps_jd TEXT, lbsLongti_jd TEXT, lbsLati_jd TEXT,lbsTime_jd TEXT,remark_cf TEXT, dateS_cf TEXT, hjName_cf TEXT,proTime_cf TEXT,actualProTime_cf TEXT,longti_cf TEXT, lati_cf TEXT, isGps_cf TEXT, lbsLongti_cf TEXT, lbsLati_cf TEXT,lbsTime_cf TEXT,remark_dz TEXT, dateS_dz TEXT, hjName_dz TEXT,longti_dz TEXT, lati_dz TEXT, isGps_dz TEXT, lbsLongti_dz TEXT, lbsLati_dz TEXT,isPc_dz TEXT, realPc_dz TEXT, photoTime_dz TEXT,photoPath_dz TEXT,lbsTime_dz TEXT,remark_ks TEXT, dateS_ks TEXT, hjName_ks TEXT,longti_ks TEXT, lati_ks TEXT, isGps_ks TEXT, lbsLongti_ks TEXT, lbsLati_ks TEXT,isPc_ks TEXT, realPc_ks TEXT,photoTime_ks TEXT,photoPath_ks TEXT,lbsTime_ks TEXT,remark_wc TEXT, dateS_wc TEXT, hjName_wc TEXT,longti_wc TEXT, lati_wc TEXT, isGps_wc TEXT, lbsLongti_wc TEXT, lbsLati_wc TEXT,isPc_wc TEXT, realPc_wc TEXT,photoTime_wc TEXT,photoPath_wc TEXT,lbsTime_wc TEXT,recordName_wc TEXT, recordPath_wc TEXT,attachName_wc TEXT, attachPath_wc TEXT, evaluate_value TEXT, other_value TEXT,reason_wc TEXT, isManual_wc TEXT, alarmClearTime_wc TEXT)";

	// 定义数据库属性
	private DatabaseHelper mDbHelper;
	/**
	 * Shared handle that every method uses. open() replaces it. Methods check isOpen() on it, so
	 * it must already be non-null, which means open() must have run once.
	 */
	private SQLiteDatabase mDb;
	/**
	 * Used both to build the SQLiteOpenHelper and to get the ContentResolver for change
	 * notifications.
	 */
	private final Context mCtx;

	/**
	 * This name must match the table created in DatabaseHelper.onCreate and dropped in onUpgrade.
	 */
	private static final String OILMACINFO = "oilmacInfo";
	// 表名
	private static final String DATABASE_TABLE = "gdManagerInfo";
	// 数据库名
	private static final String DATABASE_NAME = "gdDb";
	// 数据库版本号
	private static final int DATABASE_VERSION = 2;

	// 构造方法
	public GdManagerDbHelper(Context ctx) {
		this.mCtx = ctx;
	}

	/**
	 * Each call builds a new DatabaseHelper. getWritableDatabase runs onCreate on a fresh file, or
	 * onUpgrade when DATABASE_VERSION is higher than the stored version. It returns this so calls
	 * can be chained, as in new GdManagerDbHelper(ctx).open().
	 */
	public GdManagerDbHelper open() throws SQLException {
		mDbHelper = new DatabaseHelper(mCtx);
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Closing the helper closes mDb. Later calls on this object see isOpen() as false and reopen
	 * through open().
	 */
	public void close() {
		mDbHelper.close();
	}

	/*
	 * 保存 jd 环节信息，已有记录则更新，否则插入
	 */
	public void updateGonchengJDInfo(GdInfo info, boolean issubmit) {

		// Reopens lazily, so callers may call close() between operations.
		if (!this.mDb.isOpen()) {
			open();
		}
		// The update and any insert that follows commit as one unit, together with the
		// setTransactionSuccessful and endTransaction calls at the end.
		mDb.beginTransaction();
		ContentValues cv = new ContentValues();
		cv.put(state, info.getState());
		// Saving any earlier stage marks the whole order as unfinished and not submitted, even if
		// the order was previously submitted. completeDate gets the literal "uncomplete", which
		// the age check in inqueryAllGdInfo cannot parse as a date.
		cv.put(isComplete, "false");
		cv.put(isSubmit, "false");
		cv.put(completeDate, "uncomplete");
		cv.put(isComplete_jd, "true");
		cv.put(remark_jd, info.getRemark_jd());
		// When the caller gives no start date, the current time from CommonMethodsUtil is stored
		// instead.
		cv.put(dateS_jd, info.getDateS_jd() == null ? CommonMethodsUtil
				.getCurrentTime() : info.getDateS_jd());

		cv.put(hjName_jd, info.getHjName_jd());
		cv.put(actualProTime_jd, info.getActualProTime_jd());
		cv.put(proTime_jd, info.getProTime_jd());
		// Along with the jd columns, this save also writes proTime_cf from info, so a jd save
		// replaces whatever cf value the row held.
		cv.put(proTime_cf, info.getProTime_cf());
		cv.put(longti_jd, info.getLongti_jd());
		cv.put(lati_jd, info.getLati_jd());
		cv.put(isGps_jd, info.getIsGps_jd());
		cv.put(lbsLongti_jd, info.getLbsLongti_jd());
		cv.put(lbsLati_jd, info.getLbsLati_jd());
		cv.put(lbsTime_jd, info.getLbsTime_jd());

		// 如果有则更新
		long temp = mDb.update(DATABASE_TABLE, cv, workId + " = ? and "
				+ workType + " = ? and " + zyType + " = ? and " + userId
				+ " = ?", new String[] { info.getWorkId(), info.getWorkType(),
				info.getZyType(), info.getUserId() });
		// 无则插入
		if (temp <= 0) {
			// Reached when the update changed 0 rows. cv still holds all the stage columns, and
			// the key and identity columns are added to them. workName, userName, gdNo, status and
			// isZf are therefore written only when the row is first created; later saves leave
			// them as first stored.
			cv.put(workId, info.getWorkId());
			cv.put(workType, info.getWorkType());
			cv.put(workName, info.getWorkName());
			cv.put(isZf, "false");
			cv.put(userId, info.getUserId());
			cv.put(userName, info.getUserName());
			cv.put(zyType, info.getZyType());
			cv.put(gdNo, info.getGdNo());
			cv.put(GdManagerDbHelper.status, info.getStatus());

			// The insert result is not checked. If the insert fails, the transaction still commits
			// with nothing written.
			mDb.insert(DATABASE_TABLE, null, cv);
		}

		// endTransaction commits only because setTransactionSuccessful ran first. submitDataNotify
		// comes after the commit, so observers read the saved data.
		mDb.setTransactionSuccessful();
		mDb.endTransaction();
		// 通知观察者数据已变更
		submitDataNotify(issubmit, info.getZyType());
	}

	/**
	 * Saves the cf stage with the same update-then-insert flow as the jd save. It also fills a
	 * missing lbsTime_cf with the current time.
	 */
	public void updateGonchengCFInfo(GdInfo info, boolean issubmit) {
		if (!this.mDb.isOpen()) {
			open();
		}
		mDb.beginTransaction();
		ContentValues cv = new ContentValues();
		cv.put(state, info.getState());

		cv.put(isComplete, "false");
		cv.put(isSubmit, "false");
		cv.put(completeDate, "uncomplete");
		cv.put(isComplete_cf, "true");
		cv.put(remark_cf, info.getRemark_cf());
		cv.put(dateS_cf, info.getDateS_cf() == null ? CommonMethodsUtil
				.getCurrentTime() : info.getDateS_cf());

		cv.put(hjName_cf, info.getHjName_cf());
		cv.put(actualProTime_cf, info.getActualProTime_cf());
		cv.put(proTime_cf, info.getProTime_cf());
		cv.put(longti_cf, info.getLongti_cf());
		cv.put(lati_cf, info.getLati_cf());
		cv.put(isGps_cf, info.getIsGps_cf());
		cv.put(lbsLongti_cf, info.getLbsLongti_cf());
		cv.put(lbsLati_cf, info.getLbsLati_cf());
		// A null location time is replaced with the current time. A non-null value, including an
		// empty string, is stored unchanged.
		if (info.getLbsTime_cf() == null) {
			cv.put(lbsTime_cf, CommonMethodsUtil.getCurrentTime());
		} else {
			cv.put(lbsTime_cf, info.getLbsTime_cf());
		}

		// 如果有则更新
		long temp = mDb.update(DATABASE_TABLE, cv, workId + " = ? and "
				+ workType + " = ? and " + zyType + " = ? and " + userId
				+ " = ?", new String[] { info.getWorkId(), info.getWorkType(),
				info.getZyType(), info.getUserId() });
		// 无则插入
		if (temp <= 0) {
			cv.put(workId, info.getWorkId());
			cv.put(workType, info.getWorkType());
			cv.put(workName, info.getWorkName());
			cv.put(isZf, "false");
			cv.put(userId, info.getUserId());
			cv.put(userName, info.getUserName());
			cv.put(zyType, info.getZyType());
			cv.put(gdNo, info.getGdNo());
			cv.put(GdManagerDbHelper.status, info.getStatus());
			mDb.insert(DATABASE_TABLE, null, cv);
		}

		mDb.setTransactionSuccessful();
		mDb.endTransaction();
		// 通知观察者数据已变更
		submitDataNotify(issubmit, info.getZyType());
	}

	/**
	 * Saves the dz stage, including the photo fields and oilMacId. The date, location time and
	 * photo time each fall back to the current time when null.
	 */
	public void updateGonchengDZInfo(GdInfo info, boolean issubmit) {
		if (!this.mDb.isOpen()) {
			open();
		}
		mDb.beginTransaction();
		ContentValues cv = new ContentValues();
		cv.put(state, info.getState());

		cv.put(isComplete, "false");
		cv.put(isSubmit, "false");
		cv.put(completeDate, "uncomplete");
		cv.put(isComplete_dz, "true");
		cv.put(remark_dz, info.getRemark_dz());
		// Both branches give the same result: the current time when getDateS_dz() is null, and the
		// given value otherwise.
		if (info.getDateS_dz() == null) {
			cv.put(dateS_dz, CommonMethodsUtil.getCurrentTime());
		} else {
			cv.put(dateS_dz,
					info.getDateS_dz() == null ? CommonMethodsUtil
							.getCurrentTime() : info.getDateS_dz());
		}

		cv.put(hjName_dz, info.getHjName_dz());
		cv.put(longti_dz, info.getLongti_dz());
		cv.put(lati_dz, info.getLati_dz());
		cv.put(isGps_dz, info.getIsGps_dz());
		cv.put(lbsLongti_dz, info.getLbsLongti_dz());
		cv.put(lbsLati_dz, info.getLbsLati_dz());
		if (info.getLbsTime_dz() == null) {
			cv.put(lbsTime_dz, CommonMethodsUtil.getCurrentTime());
		} else {
			cv.put(lbsTime_dz, info.getLbsTime_dz());
		}

		cv.put(isPc_dz, info.getIsPc_dz());
		cv.put(realPc_dz, info.getRealPc_dz());

		if (info.getPhotoTime_dz() == null) {
			cv.put(photoTime_dz, CommonMethodsUtil.getCurrentTime());
		} else {
			cv.put(photoTime_dz, info.getPhotoTime_dz());
		}

		cv.put(photoPath_dz, info.getPhotoPath_dz());
		// The oil engine id is stored only by this stage's save. The update path overwrites it on
		// every dz save, even with null.
		cv.put(oilMacId, info.getOilMacId());
		// 如果有则更新
		long temp = mDb.update(DATABASE_TABLE, cv, workId + " = ? and "
				+ workType + " = ? and " + zyType + " = ? and " + userId
				+ " = ?", new String[] { info.getWorkId(), info.getWorkType(),
				info.getZyType(), info.getUserId() });
		// 无则插入
		if (temp <= 0) {
			cv.put(workId, info.getWorkId());
			cv.put(workType, info.getWorkType());
			cv.put(workName, info.getWorkName());
			cv.put(isZf, "false");
			cv.put(userName, info.getUserName());
			cv.put(userId, info.getUserId());
			cv.put(zyType, info.getZyType());
			cv.put(gdNo, info.getGdNo());
			cv.put(GdManagerDbHelper.status, info.getStatus());
			mDb.insert(DATABASE_TABLE, null, cv);
		}

		mDb.setTransactionSuccessful();
		mDb.endTransaction();
		// 通知观察者数据已变更
		submitDataNotify(issubmit, info.getZyType());
	}

	/**
	 * Saves the ks stage together with the fault-handling columns (maker, model, fault types,
	 * reasons, measure), the attachment columns and fadianTime.
	 */
	public void updateGonchengKSInfo(GdInfo info, boolean issubmit) {
		if (!this.mDb.isOpen()) {
			open();
		}
		mDb.beginTransaction();
		ContentValues cv = new ContentValues();
		cv.put(state, info.getState());

		cv.put(isComplete, "false");
		cv.put(isSubmit, "false");
		cv.put(completeDate, "uncomplete");
		cv.put(isComplete_ks, "true");
		// Missing times fall back to the current time. When all three are absent, lbsTime_ks,
		// dateS_ks and photoTime_ks may hold slightly different values, because each reads the
		// clock separately.
		if (info.getLbsTime_ks() == null) {
			cv.put(lbsTime_ks, CommonMethodsUtil.getCurrentTime());
		} else {

			cv.put(lbsTime_ks, info.getLbsTime_ks());
		}

		cv.put(remark_ks, info.getRemark_ks());

		if (info.getDateS_ks() == null) {
			cv.put(dateS_ks, CommonMethodsUtil.getCurrentTime());
		} else {
			cv.put(dateS_ks, info.getDateS_ks());
		}

		cv.put(hjName_ks, info.getHjName_ks());
		cv.put(longti_ks, info.getLongti_ks());
		cv.put(lati_ks, info.getLati_ks());
		cv.put(isGps_ks, info.getIsGps_ks());
		cv.put(lbsLongti_ks, info.getLbsLongti_ks());
		cv.put(lbsLati_ks, info.getLbsLati_ks());
		cv.put(isPc_ks, info.getIsPc_ks());
		cv.put(realPc_ks, info.getRealPc_ks());
		if (info.getPhotoTime_ks() == null) {
			cv.put(photoTime_ks, CommonMethodsUtil.getCurrentTime());
		} else {
			cv.put(photoTime_ks, info.getPhotoTime_ks());
		}

		cv.put(photoPath_ks, info.getPhotoPath_ks());
		cv.put(attachName_wc, info.getAttachName_wc());
		cv.put(attachPath_wc, info.getAttachPath_wc());

		// This replaces any value stored through updateGdFadianTime with info's value. The caller
		// should load the current generation time into info before saving.
		cv.put(fadianTime, info.getFadianTime());
		cv.put(measure, info.getMeasure());
		cv.put(faultTypes, info.getFaultTypes());
		cv.put(faultReasons, info.getFaultReasons());
		cv.put(deviceManu, info.getDeviceManu());
		cv.put(device, info.getDevice());
		// For these two work types the ks stage finishes the order. ContentValues keeps one value
		// per key, so this put replaces the "uncomplete" marker with the current time. isComplete
		// still stays "false".
		if ("资源核查".equals(info.getWorkType())
				|| "随工".equals(info.getWorkType())) {
			cv.put(completeDate, CommonMethodsUtil.getCurrentTime());
		}

		// 如果有则更新
		long temp = mDb.update(DATABASE_TABLE, cv, workId + " = ? and "
				+ workType + " = ? and " + zyType + " = ? and " + userId
				+ " = ?", new String[] { info.getWorkId(), info.getWorkType(),
				info.getZyType(), info.getUserId() });
		// 无则插入
		if (temp <= 0) {
			cv.put(workId, info.getWorkId());
			cv.put(workType, info.getWorkType());
			cv.put(workName, info.getWorkName());
			cv.put(isZf, "false");
			cv.put(userName, info.getUserName());
			cv.put(userId, info.getUserId());
			cv.put(zyType, info.getZyType());
			cv.put(gdNo, info.getGdNo());
			cv.put(GdManagerDbHelper.status, info.getStatus());
			mDb.insert(DATABASE_TABLE, null, cv);
		}

		mDb.setTransactionSuccessful();
		mDb.endTransaction();
		// 通知观察者数据已变更
		submitDataNotify(issubmit, info.getZyType());
	}

	/**
	 * Saves the final wc stage. Unlike the other stage saves, it sets isComplete to "true" and
	 * stamps completeDate with the current time; inqueryAllGdInfo later parses that value to age
	 * out submitted rows.
	 */
	public void updateGonchengWCInfo(GdInfo info, boolean issubmit) {
		if (!this.mDb.isOpen()) {
			open();
		}
		mDb.beginTransaction();
		ContentValues cv = new ContentValues();
		cv.put(state, info.getState());

		// isSubmit is reset to "false" even here, so a finished order counts as unsubmitted again
		// until updateGdInfoIsSubmitSuccess runs.
		cv.put(isComplete, "true");
		cv.put(isSubmit, "false");
		cv.put(completeDate, CommonMethodsUtil.getCurrentTime());
		cv.put(isComplete_wc, "true");
		cv.put(remark_wc, info.getRemark_wc());
		if (info.getDateS_wc() == null) {
			cv.put(dateS_wc, CommonMethodsUtil.getCurrentTime());
		} else {
			cv.put(dateS_wc, info.getDateS_wc());
		}

		cv.put(hjName_wc, info.getHjName_wc());
		cv.put(longti_wc, info.getLongti_wc());
		cv.put(lati_wc, info.getLati_wc());
		cv.put(isGps_wc, info.getIsGps_wc());
		cv.put(lbsLongti_wc, info.getLbsLongti_wc());
		cv.put(lbsLati_wc, info.getLbsLati_wc());
		if (info.getLbsTime_wc() == null) {
			cv.put(lbsTime_wc, CommonMethodsUtil.getCurrentTime());
		} else {
			cv.put(lbsTime_wc, info.getLbsTime_wc());
		}

		cv.put(isPc_wc, info.getIsPc_wc());
		cv.put(realPc_wc, info.getRealPc_wc());

		if (info.getPhotoTime_wc() == null) {
			cv.put(photoTime_wc, CommonMethodsUtil.getCurrentTime());
		} else {
			cv.put(photoTime_wc, info.getPhotoTime_wc());
		}

		cv.put(photoPath_wc, info.getPhotoPath_wc());
		cv.put(attachName_wc, info.getAttachName_wc());
		cv.put(attachPath_wc, info.getAttachPath_wc());
		cv.put(recordName_wc, info.getRecordName_wc());
		cv.put(recordPath_wc, info.getRecordPath_wc());
		// As in the ks save, this overwrites the stored generation time with info's value.
		cv.put(fadianTime, info.getFadianTime());
		cv.put(evaluateValue, info.getEvaluateValue());
		Log.e("插入的时候", "evaluate_value  " + info.getEvaluateValue());
		cv.put(otherValue, info.getOtherValue());
		cv.put(reason, info.getReason());
		cv.put(isManual, info.getIsManual());
		// Each of these extra columns is written from info even when the getter returns null,
		// which clears any earlier value.
		cv.put(alarmClearTime, info.getAlarmClearTime());
		// 如果有则更新
		long temp = mDb.update(DATABASE_TABLE, cv, workId + " = ? and "
				+ workType + " = ? and " + zyType + " = ? and " + userId
				+ " = ?", new String[] { info.getWorkId(), info.getWorkType(),
				info.getZyType(), info.getUserId() });
		// 无则插入
		if (temp <= 0) {
			// Insert path for a wc save on an order with no row yet. The row gets the identity
			// columns as well as everything put above.
			cv.put(workId, info.getWorkId());
			cv.put(workType, info.getWorkType());
			cv.put(workName, info.getWorkName());
			cv.put(isZf, "false");
			cv.put(userName, info.getUserName());
			cv.put(userId, info.getUserId());
			cv.put(zyType, info.getZyType());
			cv.put(gdNo, info.getGdNo());
			cv.put(GdManagerDbHelper.status, info.getStatus());
			cv.put(evaluateValue, info.getEvaluateValue());
			cv.put(otherValue, info.getOtherValue());
			cv.put(reason, info.getReason());
			cv.put(isManual, info.getIsManual());
			cv.put(alarmClearTime, info.getAlarmClearTime());
			mDb.insert(DATABASE_TABLE, null, cv);
		}

		mDb.setTransactionSuccessful();
		mDb.endTransaction();
		// 通知观察者数据已变更
		submitDataNotify(issubmit, info.getZyType());
	}

	// 工单上报成功时，更新isSubmit字段
	public long updateGdInfoIsSubmitSuccess(String workid, String worktype,
			String zyType, String userid) {
		if (!this.mDb.isOpen()) {
			open();
		}
		// Only isSubmit changes. The return value is update's count of matched rows, so 0 means no
		// row had this key.
		ContentValues values = new ContentValues();
		values.put(isSubmit, "true");
		// The parameter order here is zyType then userid. deleteSingleGdInfo and the status
		// queries take userId before zyType, so check the order when calling either one.
		long rid = mDb.update(DATABASE_TABLE, values, workId + " = ? and "
				+ workType + " = ? and " + GdManagerDbHelper.zyType
				+ " = ? and  " + GdManagerDbHelper.userId + " = ?",
				new String[] { workid, worktype, zyType, userid });

		return rid;

	}

	/**
	 * Returns the order matching all four key values, or null when none matches. When more than
	 * one row matches, only the first row the cursor returns is used.
	 */
	public GdInfo inquerySingleGdInfo(String workid, String worktype,
			String zyType, String userId) {
		if (!this.mDb.isOpen()) {
			open();
		}

		// The parameters userId and zyType hide the same-named constants, so the where clause
		// names the constants through the class. workId and workType are the constants, since
		// those parameters are spelled in lower case.
		Cursor cursor = mDb.query(DATABASE_TABLE, null, workId + "= ? and "
				+ workType + "= ? and " + GdManagerDbHelper.zyType
				+ "= ? and  " + GdManagerDbHelper.userId + "= ?", new String[] {
				workid, worktype, zyType, userId }, null, null, null);
		GdInfo info = null;
		if (cursor.moveToFirst()) {
			info = new GdInfo();
			// userId is copied from the argument rather than read from the row. This is the same
			// string, because the query matched on it.
			info.setUserId(userId);

			info.setWorkId(cursor.getString(cursor.getColumnIndex(workId)));
			info.setWorkType(cursor.getString(cursor.getColumnIndex(workType)));
			info.setWorkName(cursor.getString(cursor.getColumnIndex(workName)));
			info.setIsZf(cursor.getString(cursor.getColumnIndex(isZf)));
			info.setUserName(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.userName)));
			info.setZyType(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.zyType)));
			info.setGdNo(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.gdNo)));
			info.setStatus(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.status)));

			info.setState(cursor.getString(cursor.getColumnIndex(state)));
			info.setIsComplete(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.isComplete)));
			info.setIsSubmit(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.isSubmit)));
			info.setCompleteDate(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.completeDate)));
			info.setOilMacId(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.oilMacId)));
			info.setFadianTime(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.fadianTime)));
			info.setMeasure(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.measure)));
			info.setFaultTypes(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.faultTypes)));

			info.setFaultReasons(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.faultReasons)));
			info.setDeviceManu(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.deviceManu)));
			info.setDevice(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.device)));

			// The jd and cf columns are copied as stored, including nulls.
			info.setIsComplete_jd(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.isComplete_jd)));
			info.setLbsTime_jd(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.lbsTime_jd)));
			info.setRemark_jd(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.remark_jd)));
			info.setDateS_jd(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.dateS_jd)));
			info.setHjName_jd(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.hjName_jd)));
			info.setActualProTime_jd(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.actualProTime_jd)));

			info.setProTime_jd(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.proTime_jd)));
			info.setLongti_jd(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.longti_jd)));

			info.setLati_jd(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.lati_jd)));
			info.setIsGps_jd(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.isGps_jd)));
			info.setLbsLongti_jd(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.lbsLongti_jd)));
			info.setLbsLati_jd(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.lbsLati_jd)));

			info.setIsComplete_cf(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.isComplete_cf)));
			info.setLbsTime_cf(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.lbsTime_cf)));
			info.setRemark_cf(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.remark_cf)));
			info.setDateS_cf(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.dateS_cf)));
			info.setHjName_cf(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.hjName_cf)));
			info.setActualProTime_cf(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.actualProTime_cf)));
			info.setProTime_cf(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.proTime_cf)));
			info.setLongti_cf(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.longti_cf)));
			info.setLati_cf(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.lati_cf)));
			info.setIsGps_cf(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.isGps_cf)));
			info.setLbsLongti_cf(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.lbsLongti_cf)));
			info.setLbsLati_cf(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.lbsLati_cf)));

			info.setIsComplete_dz(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.isComplete_dz)));
			// For the dz, ks and wc groups, a null location time, date or photo time is shown as
			// the current time. That value exists only in the returned object until a stage save
			// writes it back.
			info.setLbsTime_dz(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.lbsTime_dz)) == null ? CommonMethodsUtil
					.getCurrentTime() : cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.lbsTime_dz)));
			info.setRemark_dz(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.remark_dz)));
			info.setDateS_dz(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.dateS_dz)) == null ? CommonMethodsUtil
					.getCurrentTime() : cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.dateS_dz)));
			info.setHjName_dz(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.hjName_dz)));

			info.setLongti_dz(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.longti_dz)));
			info.setLati_dz(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.lati_dz)));
			info.setIsGps_dz(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.isGps_dz)));
			info.setLbsLongti_dz(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.lbsLongti_dz)));
			info.setLbsLati_dz(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.lbsLati_dz)));

			info.setIsPc_dz(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.isPc_dz)));
			info.setRealPc_dz(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.realPc_dz)));
			info.setPhotoTime_dz(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.photoTime_dz)) == null ? CommonMethodsUtil
					.getCurrentTime() : cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.photoTime_dz)));

			info.setPhotoPath_dz(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.photoPath_dz)));

			info.setIsComplete_ks(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.isComplete_ks)));
			info.setLbsTime_ks(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.lbsTime_ks)) == null ? CommonMethodsUtil
					.getCurrentTime() : cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.lbsTime_ks)));

			info.setRemark_ks(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.remark_ks)));
			info.setDateS_ks(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.dateS_ks)) == null ? CommonMethodsUtil
					.getCurrentTime() : cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.dateS_ks)));
			info.setHjName_ks(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.hjName_ks)));
			info.setLongti_ks(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.longti_ks)));
			info.setLati_ks(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.lati_ks)));
			info.setIsGps_ks(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.isGps_ks)));
			info.setLbsLongti_ks(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.lbsLongti_ks)));
			info.setLbsLati_ks(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.lbsLati_ks)));
			info.setIsPc_ks(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.isPc_ks)));
			info.setRealPc_ks(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.realPc_ks)));

			info.setPhotoTime_ks(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.photoTime_ks)) == null ? CommonMethodsUtil
					.getCurrentTime() : cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.photoTime_ks)));
			info.setPhotoPath_ks(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.photoPath_ks)));

			info.setIsComplete_wc(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.isComplete_wc)));
			info.setLbsTime_wc(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.lbsTime_wc)) == null ? CommonMethodsUtil
					.getCurrentTime() : cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.lbsTime_wc)));

			info.setRemark_wc(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.remark_wc)));
			info.setDateS_wc(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.dateS_wc)) == null ? CommonMethodsUtil
					.getCurrentTime() : cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.dateS_wc)));
			info.setHjName_wc(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.hjName_wc)));
			info.setLongti_wc(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.longti_wc)));
			info.setLati_wc(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.lati_wc)));
			info.setIsGps_wc(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.isGps_wc)));
			info.setLbsLongti_wc(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.lbsLongti_wc)));
			info.setLbsLati_wc(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.lbsLati_wc)));
			info.setIsPc_wc(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.isPc_wc)));
			info.setRealPc_wc(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.realPc_wc)));

			info.setPhotoTime_wc(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.photoTime_wc)) == null ? CommonMethodsUtil
					.getCurrentTime() : cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.photoTime_wc)));
			info.setPhotoPath_wc(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.photoPath_wc)));
			info.setRecordName_wc(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.recordName_wc)));
			info.setRecordPath_wc(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.recordPath_wc)));
			info.setAttachName_wc(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.attachName_wc)));
			info.setAttachPath_wc(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.attachPath_wc)));

			// Only this single-row query copies evaluate_value, other_value, reason_wc,
			// isManual_wc and alarmClearTime_wc. inqueryAllGdInfo leaves these fields unset on the
			// objects it builds.
			info.setEvaluateValue(cursor.getString(cursor
					.getColumnIndex(evaluateValue)));
			Log.e("查询的结果", "evaluate_value "
					+ cursor.getString(cursor.getColumnIndex(evaluateValue)));
			info.setOtherValue(cursor.getString(cursor
					.getColumnIndex(otherValue)));
			info.setReason(cursor.getString(cursor.getColumnIndex(reason)));
			info.setIsManual(cursor.getString(cursor.getColumnIndex(isManual)));
			info.setAlarmClearTime(cursor.getString(cursor
					.getColumnIndex(alarmClearTime)));
		}
		// The cursor is closed on both the found and the not-found path before returning.
		cursor.close();
		return info;
	}

	/**
	 * Lists the user's orders whose isSubmit string equals isSub, for example "true" or "false".
	 * With isSub "true" and a positive currentTime, it also deletes rows whose completeDate is
	 * more than two days from currentTime, and leaves them out of the result.
	 */
	public LinkedList<GdInfo> inqueryAllGdInfo(String userid, String isSub,
			long currentTime, String restriction) {
		if (!this.mDb.isOpen()) {
			open();
		}

		LinkedList<GdInfo> listInfo = new LinkedList<GdInfo>();
		// The read and the deletes made inside the loop share one transaction, so all removals
		// commit together at the end.
		mDb.beginTransaction();

		// No orderBy is given, so the list follows whatever order SQLite returns the rows in.
		Cursor cursor = mDb.query(DATABASE_TABLE, null, " " + userId
				+ " = ? and " + isSubmit + " = ? ", new String[] { userid,
				isSub }, null, null, null);

		while (cursor.moveToNext()) {
			GdInfo info = new GdInfo();

			// 已上报工单超过两天则从缓存中删除
			if (currentTime > 0 && "true".equals(isSub)) {
				// The pattern is yyyy-MM-dd HH:mm:ss. The "uncomplete" marker written by the jd to
				// ks saves fails to parse and takes the catch branch.
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String completedate = cursor.getString(cursor
						.getColumnIndex(GdManagerDbHelper.completeDate));
				long resultTime = 0;
				try {
					// Example: currentTime is 2024-01-04 00:00:00 and completeDate is 2024-01-01
					// 00:00:00. The gap is 259200000 ms, which is over the limit, so the row is
					// deleted. Math.abs means a date more than two days in the future is deleted
					// as well.
					Date temp = formatter.parse(completedate);
					resultTime = temp.getTime();
				} catch (ParseException e1) {
					e1.printStackTrace();
					resultTime = currentTime;
				}

				// 172800000 ms is 2 days × 24 h × 3600 s × 1000 ms. If the parse above fails,
				// resultTime is set to currentTime, so that row is kept rather than deleted.
				if (Math.abs(currentTime - resultTime) > 172800000) {
					// The arguments are passed in deleteSingleGdInfo's order: userid before
					// zyType. continue drops the GdInfo built for this row, so it never reaches
					// the list.
					deleteSingleGdInfo(
							cursor.getString(cursor.getColumnIndex(workId)),
							cursor.getString(cursor.getColumnIndex(workType)),
							userid,
							cursor.getString(cursor
									.getColumnIndex(GdManagerDbHelper.zyType)));
					continue;
				}
			}

			info.setUserId(userid);
			info.setWorkId(cursor.getString(cursor.getColumnIndex(workId)));
			info.setWorkType(cursor.getString(cursor.getColumnIndex(workType)));
			info.setWorkName(cursor.getString(cursor.getColumnIndex(workName)));
			info.setIsZf(cursor.getString(cursor.getColumnIndex(isZf)));
			info.setUserName(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.userName)));
			info.setZyType(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.zyType)));
			info.setGdNo(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.gdNo)));
			info.setStatus(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.status)));

			info.setState(cursor.getString(cursor.getColumnIndex(state)));
			info.setIsComplete(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.isComplete)));
			info.setIsSubmit(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.isSubmit)));
			info.setCompleteDate(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.completeDate)));
			info.setOilMacId(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.oilMacId)));
			info.setFadianTime(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.fadianTime)));
			info.setMeasure(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.measure)));
			info.setFaultTypes(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.faultTypes)));

			info.setFaultReasons(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.faultReasons)));
			info.setDeviceManu(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.deviceManu)));
			info.setDevice(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.device)));

			info.setIsComplete_jd(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.isComplete_jd)));
			info.setLbsTime_jd(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.lbsTime_jd)));
			info.setRemark_jd(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.remark_jd)));
			info.setDateS_jd(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.dateS_jd)));
			info.setHjName_jd(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.hjName_jd)));
			info.setActualProTime_jd(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.actualProTime_jd)));

			info.setProTime_jd(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.proTime_jd)));
			info.setLongti_jd(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.longti_jd)));

			info.setLati_jd(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.lati_jd)));
			info.setIsGps_jd(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.isGps_jd)));
			info.setLbsLongti_jd(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.lbsLongti_jd)));
			info.setLbsLati_jd(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.lbsLati_jd)));

			info.setIsComplete_cf(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.isComplete_cf)));
			info.setLbsTime_cf(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.lbsTime_cf)));
			info.setRemark_cf(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.remark_cf)));
			info.setDateS_cf(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.dateS_cf)));
			info.setHjName_cf(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.hjName_cf)));
			info.setActualProTime_cf(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.actualProTime_cf)));
			info.setProTime_cf(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.proTime_cf)));
			info.setLongti_cf(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.longti_cf)));
			info.setLati_cf(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.lati_cf)));
			info.setIsGps_cf(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.isGps_cf)));
			info.setLbsLongti_cf(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.lbsLongti_cf)));
			info.setLbsLati_cf(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.lbsLati_cf)));

			info.setIsComplete_dz(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.isComplete_dz)));
			info.setLbsTime_dz(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.lbsTime_dz)) == null ? CommonMethodsUtil
					.getCurrentTime() : cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.lbsTime_dz)));
			info.setRemark_dz(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.remark_dz)));
			info.setDateS_dz(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.dateS_dz)) == null ? CommonMethodsUtil
					.getCurrentTime() : cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.dateS_dz)));
			info.setHjName_dz(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.hjName_dz)));

			info.setLongti_dz(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.longti_dz)));
			info.setLati_dz(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.lati_dz)));
			info.setIsGps_dz(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.isGps_dz)));
			info.setLbsLongti_dz(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.lbsLongti_dz)));
			info.setLbsLati_dz(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.lbsLati_dz)));

			info.setIsPc_dz(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.isPc_dz)));
			info.setRealPc_dz(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.realPc_dz)));
			info.setPhotoTime_dz(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.photoTime_dz)) == null ? CommonMethodsUtil
					.getCurrentTime() : cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.photoTime_dz)));

			info.setPhotoPath_dz(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.photoPath_dz)));

			info.setIsComplete_ks(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.isComplete_ks)));
			info.setLbsTime_ks(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.lbsTime_ks)) == null ? CommonMethodsUtil
					.getCurrentTime() : cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.lbsTime_ks)));

			info.setRemark_ks(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.remark_ks)));
			info.setDateS_ks(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.dateS_ks)) == null ? CommonMethodsUtil
					.getCurrentTime() : cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.dateS_ks)));
			info.setHjName_ks(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.hjName_ks)));
			info.setLongti_ks(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.longti_ks)));
			info.setLati_ks(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.lati_ks)));
			info.setIsGps_ks(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.isGps_ks)));
			info.setLbsLongti_ks(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.lbsLongti_ks)));
			info.setLbsLati_ks(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.lbsLati_ks)));
			info.setIsPc_ks(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.isPc_ks)));
			info.setRealPc_ks(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.realPc_ks)));

			info.setPhotoTime_ks(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.photoTime_ks)) == null ? CommonMethodsUtil
					.getCurrentTime() : cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.photoTime_ks)));
			info.setPhotoPath_ks(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.photoPath_ks)));

			info.setIsComplete_wc(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.isComplete_wc)));
			info.setLbsTime_wc(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.lbsTime_wc)) == null ? CommonMethodsUtil
					.getCurrentTime() : cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.lbsTime_wc)));

			info.setRemark_wc(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.remark_wc)));
			info.setDateS_wc(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.dateS_wc)) == null ? CommonMethodsUtil
					.getCurrentTime() : cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.dateS_wc)));
			info.setHjName_wc(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.hjName_wc)));
			info.setLongti_wc(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.longti_wc)));
			info.setLati_wc(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.lati_wc)));
			info.setIsGps_wc(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.isGps_wc)));
			info.setLbsLongti_wc(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.lbsLongti_wc)));
			info.setLbsLati_wc(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.lbsLati_wc)));
			info.setIsPc_wc(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.isPc_wc)));
			info.setRealPc_wc(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.realPc_wc)));

			info.setPhotoTime_wc(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.photoTime_wc)) == null ? CommonMethodsUtil
					.getCurrentTime() : cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.photoTime_wc)));
			info.setPhotoPath_wc(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.photoPath_wc)));
			info.setRecordName_wc(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.recordName_wc)));
			info.setRecordPath_wc(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.recordPath_wc)));
			info.setAttachName_wc(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.attachName_wc)));
			info.setAttachPath_wc(cursor.getString(cursor
					.getColumnIndex(GdManagerDbHelper.attachPath_wc)));
			// Rows that were not deleted are appended in cursor order.
			listInfo.add(info);
		}
		cursor.close();

		// This commits any deletes done during the loop. If no deletes ran, the transaction
		// commits nothing.
		mDb.setTransactionSuccessful();
		mDb.endTransaction();

		return listInfo;
	}

	// 删除
	public boolean deleteSingleGdInfo(String workid, String worktype,
			String userId, String zyType) {
		if (!this.mDb.isOpen()) {
			open();
		}
		String where = workId + "= ? and " + workType + "= ? and "
				+ GdManagerDbHelper.userId + "= ? and "
				+ GdManagerDbHelper.zyType + "= ?";
		String[] whereargs = new String[] { workid, worktype, userId, zyType };
		// Returns true when at least one row matching all four key values was removed, and false
		// when nothing matched.
		return mDb.delete(DATABASE_TABLE, where, whereargs) <= 0 ? false : true;
	}

	// 依据工单id和工单类型查询未上报工单的工单状态
	public String inqueryGdStatus(String workid, String workType,
			String userId, String zyType) {
		// Looks only at rows with isSubmit "false", so a submitted order gives null, just as a
		// missing one does. A null stored status also gives null.
		String result = null;
		if (!this.mDb.isOpen()) {
			open();
		}
		// The literal "false" is bound as the fifth argument. It matches the string the stage
		// saves write into isSubmit.
		Cursor c = mDb.query(DATABASE_TABLE,
				new String[] { GdManagerDbHelper.status }, workId + "= ? and "
						+ GdManagerDbHelper.workType + "= ? and "
						+ GdManagerDbHelper.userId + "= ? and "
						+ GdManagerDbHelper.zyType + "= ? and "
						+ GdManagerDbHelper.isSubmit + " = ? ", new String[] {
						workid, workType, userId, zyType, "false" }, null, null,
				null);
		if (c.moveToFirst()) {
			result = c.getString(c.getColumnIndex(GdManagerDbHelper.status));
			c.close();
		} else {
			c.close();
		}

		return result;

	}

	// 依据工单id和工单类型查询未上报工单的state
	public String inqueryGdState(String workid, String workType, String userId,
			String zyType) {
		// Same lookup as inqueryGdStatus, but it reads the state column. The result is null when
		// there is no unsubmitted row or the value is null.
		String result = null;
		if (!this.mDb.isOpen()) {
			open();
		}
		Cursor c = mDb.query(DATABASE_TABLE,
				new String[] { GdManagerDbHelper.state }, workId + "= ? and "
						+ GdManagerDbHelper.workType + "= ? and "
						+ GdManagerDbHelper.userId + "= ? and "
						+ GdManagerDbHelper.zyType + "= ? and "
						+ GdManagerDbHelper.isSubmit + " = ? ", new String[] {
						workid, workType, userId, zyType, "false" }, null, null,
				null);
		if (c.moveToFirst()) {
			result = c.getString(c.getColumnIndex(state));
			c.close();
		} else {
			c.close();
		}

		return result;

	}

	/**
	 * Reads the stored generation time for the key. Unlike the state and status lookups, this one
	 * does not filter on isSubmit.
	 */
	public long inqueryGdFadianTime(String workid, String workType,
			String userId, String zyType) {
		if (!this.mDb.isOpen()) {
			open();
		}

		// 默认发电时长为0
		long fadianTime = 0;
		Cursor c = mDb.query(DATABASE_TABLE,
				new String[] { GdManagerDbHelper.fadianTime }, workId + "= ? and "
						+ GdManagerDbHelper.workType + "= ? and "
						+ GdManagerDbHelper.userId + "= ? and "
						+ GdManagerDbHelper.zyType + "= ?", new String[] {
						workid, workType, userId, zyType }, null, null, null);
		if (c.moveToFirst()) {
			String str = c.getString(c
					.getColumnIndex(GdManagerDbHelper.fadianTime));
			c.close();
			// null, an empty string, and text equal to "fadianTime" in any letter case all give 0.
			// Any other text that is not a whole number makes Long.parseLong throw
			// NumberFormatException, which this method does not catch.
			if (str == null || "".equals(str)
					|| GdManagerDbHelper.fadianTime.equalsIgnoreCase(str)) {
				fadianTime = 0;
			} else {
				fadianTime = Long.parseLong(str);
			}
		} else {
			c.close();
		}

		return fadianTime;

	}

	// 依据工单id和工单类型更新当前工单的发电时长
	public long updateGdFadianTime(String workid, long fadianTime,
			String workType, String userId, String zyType) {
		if (!this.mDb.isOpen()) {
			open();
		}
		ContentValues values = new ContentValues();
		// The long goes into a TEXT column and is stored as its decimal text, for example 3600
		// becomes "3600". inqueryGdFadianTime parses that text back. The return value is the
		// number of rows updated.
		values.put(GdManagerDbHelper.fadianTime, fadianTime);
		return mDb.update(DATABASE_TABLE, values, workId + "= ? and "
				+ GdManagerDbHelper.workType + "= ? and "
				+ GdManagerDbHelper.userId + "= ? and "
				+ GdManagerDbHelper.zyType + "= ?", new String[] { workid,
				workType, userId, zyType });

	}

	/**
	 * Does nothing when issubmit is false. Otherwise it notifies the URIs for the order's zyType:
	 * "zf", "dh" and "gx" notify their own URI plus jzUri; "jk" notifies jkUri, bdUri and jzUri;
	 * "bd" notifies bdUri and jzUri; "jz" notifies only jzUri; any other value, including null,
	 * notifies none.
	 */
	private void submitDataNotify(boolean issubmit, String zytype) {
		if (issubmit) {
			if ("zf".equals(zytype)) {
				mCtx.getContentResolver().notifyChange(
						CommonObserverContentURI.zfUri, null);
			}

			if ("dh".equals(zytype)) {
				mCtx.getContentResolver().notifyChange(
						CommonObserverContentURI.dhUri, null);
			}

			if ("gx".equals(zytype)) {
				mCtx.getContentResolver().notifyChange(
						CommonObserverContentURI.gxUri, null);
			}

			if ("jk".equals(zytype)) {
				mCtx.getContentResolver().notifyChange(
						CommonObserverContentURI.jkUri, null);
			}
			// "jk" matches both here and in the check above, so a jk save notifies bdUri as well.
			if ("bd".equals(zytype) || "jk".equals(zytype)) {
				mCtx.getContentResolver().notifyChange(
						CommonObserverContentURI.bdUri, null);
			}

			// jzUri is notified for every zyType value that this method recognizes.
			if ("jz".equals(zytype) || "gx".equals(zytype)
					|| "dh".equals(zytype) || "zf".equals(zytype)
					|| "jk".equals(zytype) || "bd".equals(zytype)) {
				mCtx.getContentResolver().notifyChange(
						CommonObserverContentURI.jzUri, null);
			}
		}

	}

	// 故障厂商、型号表
	public long insertGuzhangDeviceInfo(LinkedList<DeviceInfo> facturers) {
		// Replaces the whole maker and model table in one transaction: it deletes every row, then
		// inserts one row per DeviceInfo.
		if (!this.mDb.isOpen()) {
			open();
		}
		mDb.beginTransaction();
		// If the list is empty, the return value is this delete count. Otherwise it is the row id
		// from the last insert, or -1 if that last insert failed.
		long rid = mDb.delete("guzhangFacturers", null, null);
		for (DeviceInfo value : facturers) {
			ContentValues values = new ContentValues();
			values.put("MANUFACTURER", value.getMANUFACTURER());
			values.put("BOARDTYPE", value.getBOARDTYPE());
			rid = mDb.insert("guzhangFacturers", null, values);
		}
		mDb.setTransactionSuccessful();
		mDb.endTransaction();
		return rid;
	}

	// 故障类别、故障原因、处理措施子表，index 为表序号
	public long insertGuzhangM(LinkedList<GuzhangRelatedName> list, int index) {
		// Replaces the contents of guzhangTable plus index with one row per name. It returns -1
		// for an empty list, and otherwise the last insert's row id.
		if (!this.mDb.isOpen()) {
			open();
		}
		long rid = -1;
		mDb.beginTransaction();
		// Only tables 1, 2 and 3 exist, as created in onCreate. Any other index makes delete, and
		// then the insert loop, fail with a missing-table error.
		mDb.delete("guzhangTable" + index, null, null);
		for (GuzhangRelatedName value : list) {
			ContentValues values = new ContentValues();
			values.put("name", value.getName());
			rid = mDb.insert("guzhangTable" + index, null, values);
		}
		mDb.setTransactionSuccessful();
		mDb.endTransaction();
		return rid;
	}

	/**
	 * Returns the names from guzhangTable plus index in the order SQLite returns them. An empty
	 * table gives an empty list.
	 */
	public LinkedList<GuzhangRelatedName> inqueryGuzhangM(int index) {
		if (!this.mDb.isOpen()) {
			open();
		}
		LinkedList<GuzhangRelatedName> list = new LinkedList<GuzhangRelatedName>();
		Cursor cursor = mDb.query("guzhangTable" + index, null, null, null, null,
				null, null);
		while (cursor.moveToNext()) {
			GuzhangRelatedName value = new GuzhangRelatedName();
			value.setName(cursor.getString(cursor.getColumnIndex("name")));
			list.add(value);
		}
		cursor.close();
		return list;
	}

	/**
	 * Returns each maker once. The table holds one row per maker and model pair, so a maker with
	 * three models would otherwise appear three times.
	 */
	public LinkedList<DeviceManuInfo> inqueryGuzhangDeviceManuInfo() {
		if (!this.mDb.isOpen()) {
			open();
		}
		LinkedList<DeviceManuInfo> list = new LinkedList<DeviceManuInfo>();
		// The leading true makes this a SELECT DISTINCT on MANUFACTURER.
		Cursor cursor = mDb.query(true, "guzhangFacturers",
				new String[] { "MANUFACTURER" }, null, null, null, null, null, null);

		while (cursor.moveToNext()) {
			DeviceManuInfo value = new DeviceManuInfo();
			value.setMANUFACTURER(cursor.getString(cursor
					.getColumnIndex("MANUFACTURER")));

			list.add(value);
		}
		cursor.close();

		return list;

	}

	/**
	 * A maker with no stored models, or a null deviceManu, gives an empty list.
	 */
	public LinkedList<DeviceInqueryInfo> inqueryGuzhangDeviceInqueryInfo(
			String deviceManu) {
		if (!this.mDb.isOpen()) {
			open();
		}
		LinkedList<DeviceInqueryInfo> list = new LinkedList<DeviceInqueryInfo>();

		// Returns every distinct model of the given deviceManu.
		Cursor cursor = mDb.query(true, "guzhangFacturers",
				new String[] { "BOARDTYPE" }, "MANUFACTURER = ?", new String[] { deviceManu }, null, null,
				null, null);

		while (cursor.moveToNext()) {
			DeviceInqueryInfo value = new DeviceInqueryInfo();
			value.setBOARDTYPE(cursor.getString(cursor
					.getColumnIndex("BOARDTYPE")));
			list.add(value);
		}
		cursor.close();

		return list;

	}

	// 燃油机
	public long insertOilInfo(LinkedList<OilMacKeyValue> OilMacList) {
		// Replaces the oil engine table with one row per entry. After a normal return the result
		// is always 1, whatever the delete and insert calls returned.
		if (!this.mDb.isOpen()) {
			open();
		}
		mDb.beginTransaction();
		long rid = mDb.delete(OILMACINFO, null, null);
		for (OilMacKeyValue value : OilMacList) {
			ContentValues values = new ContentValues();
			values.put("oilName", value.getOilEngineName());
			values.put("oilId", value.getOilEngineId());
			// A null power is stored as a fixed placeholder label. Otherwise "w" is appended to
			// the value, so "5000" is stored as "5000w".
			if (value.getPower() == null) {
				values.put("oilPower", "未知功率");
			} else {
				values.put("oilPower", value.getPower() + "w");
			}
			rid = mDb.insert(OILMACINFO, null, values);

		}
		mDb.setTransactionSuccessful();
		rid = 1;
		mDb.endTransaction();
		return rid;
	}

	public LinkedList<OilMacKeyValue> inqueryOilInfo() {
		if (!this.mDb.isOpen()) {
			open();
		}
		Cursor cursor = mDb.query(OILMACINFO, null, null, null, null, null, null);
		LinkedList<OilMacKeyValue> OilMacList = new LinkedList<OilMacKeyValue>();
		// A fixed first entry with label texts and the id "+-:" is placed ahead of the table rows.
		// The list is therefore never empty, and real engines start at index 1.
		OilMacKeyValue oil = new OilMacKeyValue();
		oil.setOilEngineName("油机名称");
		oil.setPower("油机功率");
		oil.setOilEngineId("+-:");
		OilMacList.add(oil);
		while (cursor.moveToNext()) {
			OilMacKeyValue value = new OilMacKeyValue();
			value.setOilEngineId(cursor.getString(cursor.getColumnIndex("oilId")));
			value.setOilEngineName(cursor.getString(cursor
					.getColumnIndex("oilName")));
			value.setPower(cursor.getString(cursor.getColumnIndex("oilPower")));
			OilMacList.add(value);
		}
		cursor.close();

		return OilMacList;

	}

	/**
	 * Creates and upgrades the gdDb file. All table names used by the outer class come from here.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/**
		 * Runs only when the database file is first created. A column added to DATABASE_CREATE
		 * reaches existing installs only through onUpgrade, which needs DATABASE_VERSION to be
		 * raised.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			// 创建工单管理表及燃油机、故障相关子表
			db.execSQL(DATABASE_CREATE);
			db.execSQL("create table oilmacInfo(_id integer  primary key autoincrement,oilName TEXT,oilId TEXT,oilPower TEXT)");
			db.execSQL("create table guzhangTable1(_id integer  primary key autoincrement,name TEXT)");
			db.execSQL("create table guzhangTable2(_id integer  primary key autoincrement,name TEXT)");
			db.execSQL("create table guzhangTable3(_id integer  primary key autoincrement,name TEXT)");
			db.execSQL("create table guzhangFacturers(_id integer  primary key autoincrement,MANUFACTURER TEXT,BOARDTYPE TEXT)");
		}

		/**
		 * Drops and rebuilds all six tables whatever the old and new versions are, so any version
		 * increase erases every stored work order and lookup list on the device.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + GdManagerDbHelper.DATABASE_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + GdManagerDbHelper.OILMACINFO);
			db.execSQL("DROP TABLE IF EXISTS guzhangTable1");
			db.execSQL("DROP TABLE IF EXISTS guzhangTable2");
			db.execSQL("DROP TABLE IF EXISTS guzhangTable3");
			db.execSQL("DROP TABLE IF EXISTS guzhangFacturers");
			onCreate(db);
		}
	}
}
