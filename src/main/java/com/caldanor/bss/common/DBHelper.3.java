package com.caldanor.bss.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.caldanor.bss.controlList.GonchengWorkInfo;
import com.caldanor.bss.controlList.GonchengWorkInfoBD;
import com.caldanor.bss.controlList.GonchengWorkInfoGX;
import com.caldanor.bss.controlList.GonchengWorkInfoJK;
import com.caldanor.bss.controlList.GonchengWorkInfoZF;

/**
 * Each table name below is used both as the update target and as the insert target of the same
 * method, so renaming one string moves both the update and the insert together.
 */
public class DBHelper extends SQLiteOpenHelper {
	private String gongchenCheck = "gongchenCheck";
	private String gongchenCheckDH = "gongchenCheckdh";
	private String gongchengCheckBD = "gongchenCheckbd";
	private String gongchengCheckJK = "gongchenCheckjk";
	private String gongchengCheckZF = "gongchenCheckzf";
	private String gongchengCheckGX = "gongchenCheckgx";
	private Context context;
	/**
	 * Reassigned by every method from getWritableDatabase(), so it always refers to the handle of
	 * the most recent call on this helper.
	 */
	private SQLiteDatabase db1 = null;

	/**
	 * 更新记录，没有匹配的记录时插入新记录，返回行号或更新的行数
	 */
	public long updateGongchenCFInfoBD(GonchengWorkInfoBD gongchengWorkInfo) {
		// The update runs first with only the "_cf" columns and status, so an existing row keeps
		// its state, workName, userId, userName and the "_dz" columns it already has.
		db1 = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("remark_cf", gongchengWorkInfo.getRemark_cf());
		cv.put("worktype", gongchengWorkInfo.getWorktype());
		cv.put("dateS_cf", gongchengWorkInfo.getDateS_cf());
		cv.put("hjName_cf", gongchengWorkInfo.getHjName_cf());
		cv.put("longti_cf", gongchengWorkInfo.getLongti_cf());
		cv.put("lati_cf", gongchengWorkInfo.getLati_cf());
		cv.put("isGps_cf", gongchengWorkInfo.getIsGps_cf());
		cv.put("lbsLongti_cf", gongchengWorkInfo.getLbsLongti_cf());
		cv.put("lbsLati_cf", gongchengWorkInfo.getLbsLati_cf());
		cv.put("status", gongchengWorkInfo.getStatus());
		cv.put("proTime_cf", gongchengWorkInfo.getProTime_cf());
		cv.put("actualProTime_cf", gongchengWorkInfo.getActualProTime_cf());
		// update() returns the number of rows changed. Zero means no row has this workId and
		// worktype pair. Because the pair is not enforced unique here, several rows can be changed
		// at once, and the returned count can then be above 1.
		long rid = db1.update(gongchengCheckBD, cv, "workId = ? and worktype = ? ", new String[] {
				gongchengWorkInfo.getWorkId(), gongchengWorkInfo.getWorktype() });
		// Identity columns are added only on the insert path, so a matched row never has its owner
		// or name overwritten by this call. Putting worktype again just replaces the same key in
		// cv.
		if (rid <= 0) {
			cv.put("state", gongchengWorkInfo.getState());
			cv.put("workId", gongchengWorkInfo.getWorkId());
			cv.put("workName", gongchengWorkInfo.getWorkName());
			cv.put("worktype", gongchengWorkInfo.getWorktype());
			cv.put("userId", gongchengWorkInfo.getUserId());
			cv.put("userName", gongchengWorkInfo.getUserName());
			cv.put("isZf", gongchengWorkInfo.getIsZf());
			// insert() returns the new row id, or -1 on failure. The caller therefore gets either
			// a row count or a row id from the same return value, and cannot tell which one it
			// got.
			rid = db1.insert(gongchengCheckBD, null, cv);
		}
		// Observers of bdUri are told of the change even when the insert returned -1.
		context.getContentResolver().notifyChange(CommonObserverContentURI.bdUri, null);

		return rid;
	}

	/**
	 * Same update-then-insert as the BD variant, on the gx table. The only difference is that the
	 * database is closed before observers are notified.
	 */
	public long updateGongchenCFInfoGX(GonchengWorkInfoGX gongchengWorkInfo) {
		db1 = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("remark_cf", gongchengWorkInfo.getRemark_cf());
		cv.put("worktype", gongchengWorkInfo.getWorktype());
		cv.put("dateS_cf", gongchengWorkInfo.getDateS_cf());
		cv.put("hjName_cf", gongchengWorkInfo.getHjName_cf());
		cv.put("longti_cf", gongchengWorkInfo.getLongti_cf());
		cv.put("lati_cf", gongchengWorkInfo.getLati_cf());
		cv.put("isGps_cf", gongchengWorkInfo.getIsGps_cf());
		cv.put("lbsLongti_cf", gongchengWorkInfo.getLbsLongti_cf());
		cv.put("lbsLati_cf", gongchengWorkInfo.getLbsLati_cf());
		cv.put("status", gongchengWorkInfo.getStatus());
		cv.put("proTime_cf", gongchengWorkInfo.getProTime_cf());
		cv.put("actualProTime_cf", gongchengWorkInfo.getActualProTime_cf());
		// Both selection arguments are bound as strings. A null workId or worktype is rejected by
		// Android's argument binding rather than matching SQL NULL.
		long rid = db1.update(gongchengCheckGX, cv, "workId = ? and worktype = ? ", new String[] {
				gongchengWorkInfo.getWorkId(), gongchengWorkInfo.getWorktype() });
		if (rid <= 0) {
			cv.put("state", gongchengWorkInfo.getState());
			cv.put("worktype", gongchengWorkInfo.getWorktype());
			cv.put("workId", gongchengWorkInfo.getWorkId());
			cv.put("workName", gongchengWorkInfo.getWorkName());
			cv.put("userId", gongchengWorkInfo.getUserId());
			cv.put("userName", gongchengWorkInfo.getUserName());
			cv.put("isZf", gongchengWorkInfo.getIsZf());
			rid = db1.insert(gongchengCheckGX, null, cv);
		}
		// Closing happens before notifyChange, so an observer that requeries on notification
		// reopens the database instead of sharing this handle.
		Closedb();
		context.getContentResolver().notifyChange(CommonObserverContentURI.gxUri, null);

		return rid;
	}

	/**
	 * The jk variant also writes isZf on the update path. A matched row therefore gets its isZf
	 * refreshed here, unlike in the BD and GX variants.
	 */
	public long updateGongchenCFInfoJK(GonchengWorkInfoJK gongchengWorkInfo) {
		db1 = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("remark_cf", gongchengWorkInfo.getRemark_cf());
		cv.put("worktype", gongchengWorkInfo.getWorktype());
		cv.put("dateS_cf", gongchengWorkInfo.getDateS_cf());
		cv.put("hjName_cf", gongchengWorkInfo.getHjName_cf());
		cv.put("isZf", gongchengWorkInfo.getIsZf());
		cv.put("longti_cf", gongchengWorkInfo.getLongti_cf());
		cv.put("lati_cf", gongchengWorkInfo.getLati_cf());
		cv.put("isGps_cf", gongchengWorkInfo.getIsGps_cf());
		cv.put("lbsLongti_cf", gongchengWorkInfo.getLbsLongti_cf());
		cv.put("lbsLati_cf", gongchengWorkInfo.getLbsLati_cf());
		cv.put("status", gongchengWorkInfo.getStatus());
		cv.put("proTime_cf", gongchengWorkInfo.getProTime_cf());
		cv.put("actualProTime_cf", gongchengWorkInfo.getActualProTime_cf());
		long rid = db1.update(gongchengCheckJK, cv, "workId = ? and worktype = ? ", new String[] {
				gongchengWorkInfo.getWorkId(), gongchengWorkInfo.getWorktype() });
		if (rid <= 0) {
			cv.put("state", gongchengWorkInfo.getState());
			cv.put("worktype", gongchengWorkInfo.getWorktype());
			cv.put("workId", gongchengWorkInfo.getWorkId());
			cv.put("workName", gongchengWorkInfo.getWorkName());
			cv.put("userId", gongchengWorkInfo.getUserId());
			cv.put("userName", gongchengWorkInfo.getUserName());
			cv.put("isZf", gongchengWorkInfo.getIsZf());
			rid = db1.insert(gongchengCheckJK, null, cv);
		}
		Closedb();
		context.getContentResolver().notifyChange(CommonObserverContentURI.jkUri, null);

		return rid;
	}

	/**
	 * The zf variant writes isZf on update as well. Otherwise it follows the same rules as the jk
	 * variant.
	 */
	public long updateGongchenCFInfoZF(GonchengWorkInfoZF gongchengWorkInfo) {
		db1 = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("remark_cf", gongchengWorkInfo.getRemark_cf());
		cv.put("worktype", gongchengWorkInfo.getWorktype());
		cv.put("dateS_cf", gongchengWorkInfo.getDateS_cf());
		cv.put("hjName_cf", gongchengWorkInfo.getHjName_cf());
		cv.put("isZf", gongchengWorkInfo.getIsZf());
		cv.put("longti_cf", gongchengWorkInfo.getLongti_cf());
		cv.put("lati_cf", gongchengWorkInfo.getLati_cf());
		cv.put("isGps_cf", gongchengWorkInfo.getIsGps_cf());
		cv.put("lbsLongti_cf", gongchengWorkInfo.getLbsLongti_cf());
		cv.put("lbsLati_cf", gongchengWorkInfo.getLbsLati_cf());
		cv.put("status", gongchengWorkInfo.getStatus());
		cv.put("proTime_cf", gongchengWorkInfo.getProTime_cf());
		cv.put("actualProTime_cf", gongchengWorkInfo.getActualProTime_cf());
		long rid = db1.update(gongchengCheckZF, cv, "workId = ? and worktype = ? ", new String[] {
				gongchengWorkInfo.getWorkId(), gongchengWorkInfo.getWorktype() });
		if (rid <= 0) {
			cv.put("workId", gongchengWorkInfo.getWorkId());
			cv.put("workName", gongchengWorkInfo.getWorkName());
			cv.put("worktype", gongchengWorkInfo.getWorktype());
			cv.put("userId", gongchengWorkInfo.getUserId());
			cv.put("state", gongchengWorkInfo.getState());
			cv.put("userName", gongchengWorkInfo.getUserName());
			cv.put("isZf", gongchengWorkInfo.getIsZf());
			rid = db1.insert(gongchengCheckZF, null, cv);
		}
		Closedb();
		context.getContentResolver().notifyChange(CommonObserverContentURI.zfUri, null);

		return rid;
	}

	/**
	 * gongchenCheck表信息的增加和修改
	 * 
	 */
	public long updateGongchenDZInfo(GonchengWorkInfo gongchengWorkInfo, boolean isTrue) {
		db1 = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("remark_dz", gongchengWorkInfo.getRemark_dz());
		cv.put("dateS_dz", gongchengWorkInfo.getDateS_dz());
		cv.put("hjName_dz", gongchengWorkInfo.getHjName_dz());
		cv.put("worktype", gongchengWorkInfo.getWorktype());
		cv.put("longti_dz", gongchengWorkInfo.getLongti_dz());
		cv.put("lati_dz", gongchengWorkInfo.getLati_dz());
		cv.put("isPc_dz", gongchengWorkInfo.getIsPc_dz());
		cv.put("realPc_dz", gongchengWorkInfo.getRealPc_dz());
		cv.put("isZf", gongchengWorkInfo.getIsZf());
		cv.put("isGps_dz", gongchengWorkInfo.getIsGps_dz());
		cv.put("lbsLongti_dz", gongchengWorkInfo.getLbsLongti_dz());
		cv.put("lbsLati_dz", gongchengWorkInfo.getLbsLati_dz());
		cv.put("photoTime_dz", gongchengWorkInfo.getPhotoTime_dz());
		cv.put("photoPath_dz", gongchengWorkInfo.getPhotoPath_dz());
		cv.put("status", gongchengWorkInfo.getStatus());
		cv.put("oilMacId", gongchengWorkInfo.getOilMacId());
		// The key is the pair workId and worktype. A row with the same workId but a different
		// worktype is left alone, and a new row is inserted for it.
		long rid = db1.update(gongchenCheck, cv, "workId = ? and worktype = ? ", new String[] {
				gongchengWorkInfo.getWorkId(), gongchengWorkInfo.getWorktype() });
		// A new row gets state, user and name columns only here. Later calls never change them.
		if (rid <= 0) {
			cv.put("state", gongchengWorkInfo.getState());
			cv.put("workId", gongchengWorkInfo.getWorkId());
			cv.put("worktype", gongchengWorkInfo.getWorktype());
			cv.put("workName", gongchengWorkInfo.getWorkName());
			cv.put("userId", gongchengWorkInfo.getUserId());
			cv.put("userName", gongchengWorkInfo.getUserName());
			cv.put("isZf", gongchengWorkInfo.getIsZf());
			rid = db1.insert(gongchenCheck, null, cv);
		}
		Closedb();
		// Notification is optional. Callers that pass false must trigger a refresh of jzUri
		// themselves if the UI needs one.
		if (isTrue) {
			context.getContentResolver().notifyChange(CommonObserverContentURI.jzUri, null);
		}
		return rid;
	}

	/**
	 * gongchenCheckdh表信息的增加和修改
	 * 
	 */
	public long updateGongchenDZInfoDH(GonchengWorkInfo gongchengWorkInfo, boolean isTrue) {
		db1 = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("remark_dz", gongchengWorkInfo.getRemark_dz());
		cv.put("dateS_dz", gongchengWorkInfo.getDateS_dz());
		cv.put("hjName_dz", gongchengWorkInfo.getHjName_dz());
		cv.put("worktype", gongchengWorkInfo.getWorktype());
		cv.put("longti_dz", gongchengWorkInfo.getLongti_dz());
		cv.put("lati_dz", gongchengWorkInfo.getLati_dz());
		cv.put("isPc_dz", gongchengWorkInfo.getIsPc_dz());
		cv.put("isZf", gongchengWorkInfo.getIsZf());
		cv.put("realPc_dz", gongchengWorkInfo.getRealPc_dz());
		cv.put("isGps_dz", gongchengWorkInfo.getIsGps_dz());
		cv.put("lbsLongti_dz", gongchengWorkInfo.getLbsLongti_dz());
		cv.put("lbsLati_dz", gongchengWorkInfo.getLbsLati_dz());
		cv.put("photoTime_dz", gongchengWorkInfo.getPhotoTime_dz());
		cv.put("photoPath_dz", gongchengWorkInfo.getPhotoPath_dz());
		cv.put("status", gongchengWorkInfo.getStatus());
		cv.put("oilMacId", gongchengWorkInfo.getOilMacId());
		long rid = db1.update(gongchenCheckDH, cv, "workId = ? and worktype = ? ", new String[] {
				gongchengWorkInfo.getWorkId(), gongchengWorkInfo.getWorktype() });
		if (rid <= 0) {
			cv.put("state", gongchengWorkInfo.getState());
			cv.put("workId", gongchengWorkInfo.getWorkId());
			cv.put("worktype", gongchengWorkInfo.getWorktype());
			cv.put("workName", gongchengWorkInfo.getWorkName());
			cv.put("userId", gongchengWorkInfo.getUserId());
			cv.put("userName", gongchengWorkInfo.getUserName());
			cv.put("isZf", gongchengWorkInfo.getIsZf());
			rid = db1.insert(gongchenCheckDH, null, cv);
		}
		Closedb();
		if (isTrue) {
			context.getContentResolver().notifyChange(CommonObserverContentURI.dhUri, null);
		}
		return rid;
	}

	/**
	 * gongchenCheckbd表信息的增加和修改
	 * 
	 */
	public long updateGongchenDZInfoBD(GonchengWorkInfoBD gongchengWorkInfo, boolean isTrue) {
		db1 = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("remark_dz", gongchengWorkInfo.getRemark_dz());
		cv.put("dateS_dz", gongchengWorkInfo.getDateS_dz());
		cv.put("hjName_dz", gongchengWorkInfo.getHjName_dz());
		cv.put("longti_dz", gongchengWorkInfo.getLongti_dz());
		cv.put("worktype", gongchengWorkInfo.getWorktype());
		cv.put("lati_dz", gongchengWorkInfo.getLati_dz());
		cv.put("isPc_dz", gongchengWorkInfo.getIsPc_dz());
		cv.put("isZf", gongchengWorkInfo.getIsZf());
		cv.put("realPc_dz", gongchengWorkInfo.getRealPc_dz());
		cv.put("isGps_dz", gongchengWorkInfo.getIsGps_dz());
		cv.put("lbsLongti_dz", gongchengWorkInfo.getLbsLongti_dz());
		cv.put("lbsLati_dz", gongchengWorkInfo.getLbsLati_dz());
		cv.put("photoTime_dz", gongchengWorkInfo.getPhotoTime_dz());
		cv.put("photoPath_dz", gongchengWorkInfo.getPhotoPath_dz());
		cv.put("status", gongchengWorkInfo.getStatus());
		cv.put("oilMacId", gongchengWorkInfo.getOilMacId());
		long rid = db1.update(gongchengCheckBD, cv, "workId = ? and worktype = ? ", new String[] {
				gongchengWorkInfo.getWorkId(), gongchengWorkInfo.getWorktype() });
		if (rid <= 0) {
			cv.put("state", gongchengWorkInfo.getState());
			cv.put("workId", gongchengWorkInfo.getWorkId());
			cv.put("workName", gongchengWorkInfo.getWorkName());
			cv.put("worktype", gongchengWorkInfo.getWorktype());
			cv.put("userId", gongchengWorkInfo.getUserId());
			cv.put("userName", gongchengWorkInfo.getUserName());
			cv.put("isZf", gongchengWorkInfo.getIsZf());
			rid = db1.insert(gongchengCheckBD, null, cv);
		}
		// Only bdUri observers are told, and only when isTrue is set. The insert result is not
		// checked first.
		if (isTrue) {
			context.getContentResolver().notifyChange(CommonObserverContentURI.bdUri, null);
		}
		return rid;
	}

	/**
	 * gongchenCheckjk表信息的增加和修改
	 * 
	 */
	public long updateGongchenDZInfoJK(GonchengWorkInfoJK gongchengWorkInfo, boolean isTrue) {
		db1 = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("remark_dz", gongchengWorkInfo.getRemark_dz());
		cv.put("dateS_dz", gongchengWorkInfo.getDateS_dz());
		cv.put("hjName_dz", gongchengWorkInfo.getHjName_dz());
		cv.put("worktype", gongchengWorkInfo.getWorktype());
		cv.put("longti_dz", gongchengWorkInfo.getLongti_dz());
		cv.put("lati_dz", gongchengWorkInfo.getLati_dz());
		cv.put("isPc_dz", gongchengWorkInfo.getIsPc_dz());
		cv.put("realPc_dz", gongchengWorkInfo.getRealPc_dz());
		cv.put("isZf", gongchengWorkInfo.getIsZf());
		cv.put("isGps_dz", gongchengWorkInfo.getIsGps_dz());
		cv.put("lbsLongti_dz", gongchengWorkInfo.getLbsLongti_dz());
		cv.put("lbsLati_dz", gongchengWorkInfo.getLbsLati_dz());
		cv.put("photoTime_dz", gongchengWorkInfo.getPhotoTime_dz());
		cv.put("photoPath_dz", gongchengWorkInfo.getPhotoPath_dz());
		cv.put("status", gongchengWorkInfo.getStatus());
		cv.put("oilMacId", gongchengWorkInfo.getOilMacId());
		long rid = db1.update(gongchengCheckJK, cv, "workId = ? and worktype = ? ", new String[] {
				gongchengWorkInfo.getWorkId(), gongchengWorkInfo.getWorktype() });
		if (rid <= 0) {
			cv.put("state", gongchengWorkInfo.getState());
			cv.put("workId", gongchengWorkInfo.getWorkId());
			cv.put("workName", gongchengWorkInfo.getWorkName());
			cv.put("worktype", gongchengWorkInfo.getWorktype());
			cv.put("userId", gongchengWorkInfo.getUserId());
			cv.put("userName", gongchengWorkInfo.getUserName());
			cv.put("isZf", gongchengWorkInfo.getIsZf());
			rid = db1.insert(gongchengCheckJK, null, cv);
		}
		if (isTrue) {
			context.getContentResolver().notifyChange(CommonObserverContentURI.jkUri, null);
		}
		return rid;
	}

	/**
	 * gongchenCheckgx表信息的增加和修改
	 */

	public long updateGongchenDZInfoGX(GonchengWorkInfoGX gongchengWorkInfo, boolean isTrue) {

		db1 = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("remark_dz", gongchengWorkInfo.getRemark_dz());
		cv.put("worktype", gongchengWorkInfo.getWorktype());
		cv.put("dateS_dz", gongchengWorkInfo.getDateS_dz());
		cv.put("hjName_dz", gongchengWorkInfo.getHjName_dz());
		cv.put("longti_dz", gongchengWorkInfo.getLongti_dz());
		cv.put("lati_dz", gongchengWorkInfo.getLati_dz());
		cv.put("isPc_dz", gongchengWorkInfo.getIsPc_dz());
		cv.put("realPc_dz", gongchengWorkInfo.getRealPc_dz());
		cv.put("isGps_dz", gongchengWorkInfo.getIsGps_dz());
		cv.put("isZf", gongchengWorkInfo.getIsZf());
		cv.put("lbsLongti_dz", gongchengWorkInfo.getLbsLongti_dz());
		cv.put("lbsLati_dz", gongchengWorkInfo.getLbsLati_dz());
		cv.put("photoTime_dz", gongchengWorkInfo.getPhotoTime_dz());
		cv.put("photoPath_dz", gongchengWorkInfo.getPhotoPath_dz());
		cv.put("status", gongchengWorkInfo.getStatus());
		cv.put("oilMacId", gongchengWorkInfo.getOilMacId());
		long rid = db1.update(gongchengCheckGX, cv, "workId = ? and worktype = ? ", new String[] {
				gongchengWorkInfo.getWorkId(), gongchengWorkInfo.getWorktype() });
		if (rid <= 0) {
			cv.put("state", gongchengWorkInfo.getState());
			cv.put("workId", gongchengWorkInfo.getWorkId());
			cv.put("workName", gongchengWorkInfo.getWorkName());
			cv.put("userId", gongchengWorkInfo.getUserId());
			cv.put("userName", gongchengWorkInfo.getUserName());
			cv.put("isZf", gongchengWorkInfo.getIsZf());
			rid = db1.insert(gongchengCheckGX, null, cv);
		}
		// Closed before the optional notification, for the same requery reason as the other
		// closing variants.
		Closedb();
		if (isTrue) {
			context.getContentResolver().notifyChange(CommonObserverContentURI.gxUri, null);
		}
		return rid;
	}

}
