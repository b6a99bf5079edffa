/*
 * Keeps local copies of work-order records in one SQLite table, located by workId plus worktype,
 * and refreshes small lookup tables of fault names and manufacturer/board-type pairs. Each stage
 * writer puts only its own group of columns and tries an update on that key. When no row matched,
 * it adds the identity columns and inserts, so whichever stage is saved first creates the row and
 * later stages fill it in. Readers map rows back into GonchengWorkInfo objects or plain strings,
 * and most writers can signal observers registered on CommonObserverContentURI.dhUri. All methods
 * share the one database handle opened in the constructor, so closeDb must be the last call on an
 * instance.
 */
package com.caldanor.bss.location.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caldanor.bss.common.CommonObserverContentURI;
import com.caldanor.bss.controlList.DeviceInfo;
import com.caldanor.bss.controlList.DeviceInqueryInfo;
import com.caldanor.bss.controlList.DeviceManuInfo;
import com.caldanor.bss.controlList.GonchengWorkInfo;
import com.caldanor.bss.controlList.GuzhangRelatedName;
import com.caldanor.bss.location.db.DHGDDbHelper;

import java.util.LinkedList;

public class DHGDDBDao {

	private DHGDDbHelper helper;
	private Context context;
	/**
	 * Single handle used by every read and write. getReadableDatabase normally hands back a
	 * writable database, which the update, insert and delete calls here need. It stays open until
	 * closeDb.
	 */
	private SQLiteDatabase db;
	/**
	 * Name of the work-order table that every record method addresses. Rows are found by workId
	 * plus worktype, and some readers and the delete also match userId.
	 */
	private String gongchenCheckDH = "gongchenCheckdh";

	public DHGDDBDao(Context c) {

		helper = new DHGDDbHelper(c);
		this.context = c;
		db = helper.getReadableDatabase();
	}

	// 记录研判信息
	public void updateGonchengJDInfoDH(GonchengWorkInfo gongchengWorkInfo,boolean isTrue) {
		// Unlike the other stage writers, these values already include the identity columns
		// (workId, workName, user, isZf, state). The same set therefore serves both the update and
		// the fallback insert. It also writes proTime_cf.
		ContentValues cv = new ContentValues();
		cv.put("workId", gongchengWorkInfo.getWorkId());
		cv.put("worktype", gongchengWorkInfo.getWorktype());
		cv.put("workName", gongchengWorkInfo.getWorkName());
		cv.put("status", gongchengWorkInfo.getStatus());
		cv.put("isZf", gongchengWorkInfo.getIsZf());
		cv.put("userId", gongchengWorkInfo.getUserId());
		cv.put("userName", gongchengWorkInfo.getUserName());

		cv.put("remark_jd", gongchengWorkInfo.getRemark_jd());
		cv.put("dateS_jd", gongchengWorkInfo.getDateS_jd());
		cv.put("hjName_jd", gongchengWorkInfo.getHjName_jd());

		cv.put("actualProTime_jd", gongchengWorkInfo.getActualProTime_jd());
		cv.put("proTime_jd", gongchengWorkInfo.getProTime_jd());

		cv.put("proTime_cf", gongchengWorkInfo.getProTime_cf());

		cv.put("status", gongchengWorkInfo.getStatus());
		cv.put("state", gongchengWorkInfo.getState());

		// update returns the number of rows changed, not a row ID, and 0 means no row with this
		// workId and worktype exists yet. Example: the first save of workId "A", worktype "T" gets
		// 0 and falls through to the insert; a second save gets 1 and stops here.
		long rid = db.update(gongchenCheckDH, cv,
				"workId = ? and worktype = ? ",
				new String[] { gongchengWorkInfo.getWorkId(),
						gongchengWorkInfo.getWorktype() });
		// insert yields the new row ID, or -1 on failure; this void method does not pass the
		// result back.
		if (rid <= 0L) {
			rid = db.insert(gongchenCheckDH, null, cv);
		}
		// When isTrue is false, observers of dhUri are not told of this write, and any refresh is
		// left to the caller.
		if (isTrue) {
			context.getContentResolver().notifyChange(
					CommonObserverContentURI.dhUri, null);
		}
	}

	/**
	 * Writes the cf group of columns. It returns the count of updated rows when a matching row
	 * exists; otherwise it returns the new row ID from the insert, or -1 if the insert failed.
	 * Observers of dhUri are notified in every case.
	 */
	public long updateGongchenCFInfoDH(GonchengWorkInfo gongchengWorkInfo) {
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

		long rid = db.update(
				gongchenCheckDH,
				cv,
				"workId = ? and worktype = ? ",
				new String[] { gongchengWorkInfo.getWorkId(),
						gongchengWorkInfo.getWorktype() });
		// Identity columns are added only on the insert path. An update therefore never overwrites
		// the state, workName, user or isZf values already stored by an earlier stage.
		if (rid <= 0L) {

			// 防止刚开始操作没有走详情界面的数据
			cv.put("state", gongchengWorkInfo.getState());

			cv.put("worktype", gongchengWorkInfo.getWorktype());

			cv.put("workId", gongchengWorkInfo.getWorkId());

			cv.put("workName", gongchengWorkInfo.getWorkName());

			cv.put("userId", gongchengWorkInfo.getUserId());
			cv.put("userName", gongchengWorkInfo.getUserName());

			cv.put("isZf", gongchengWorkInfo.getIsZf());

			rid = db.insert(gongchenCheckDH, null, cv);
		}
		// Notification is unconditional here, unlike the writers that take an isTrue flag.
		context.getContentResolver().notifyChange(
				CommonObserverContentURI.dhUri, null);
		return rid;
	}

	// 签到提交入库

	public long updateGongchenDZInfoDH(GonchengWorkInfo gongchengWorkInfo,boolean isTrue) {

		// Writes the dz group, including oilMacId, which no other writer sets. It uses the same
		// update-then-insert pattern and return values as the cf writer, and isTrue governs the
		// notification.
		ContentValues cv = new ContentValues();
		cv.put("remark_dz", gongchengWorkInfo.getRemark_dz());
		cv.put("dateS_dz", gongchengWorkInfo.getDateS_dz());
		cv.put("hjName_dz", gongchengWorkInfo.getHjName_dz());
		cv.put("worktype", gongchengWorkInfo.getWorktype());
		cv.put("longti_dz", gongchengWorkInfo.getLongti_dz());
		cv.put("lati_dz", gongchengWorkInfo.getLati_dz());
		cv.put("isPc_dz", gongchengWorkInfo.getIsPc_dz());
		cv.put("realPc_dz", gongchengWorkInfo.getRealPc_dz());
		cv.put("isGps_dz", gongchengWorkInfo.getIsGps_dz());
		cv.put("lbsLongti_dz", gongchengWorkInfo.getLbsLongti_dz());
		cv.put("lbsLati_dz", gongchengWorkInfo.getLbsLati_dz());
		cv.put("photoTime_dz", gongchengWorkInfo.getPhotoTime_dz());
		cv.put("photoPath_dz", gongchengWorkInfo.getPhotoPath_dz());
		cv.put("status", gongchengWorkInfo.getStatus());
		cv.put("oilMacId", gongchengWorkInfo.getOilMacId());
		long rid = db.update(gongchenCheckDH, cv,
				"workId = ? and worktype = ? ",
				new String[] { gongchengWorkInfo.getWorkId(),
						gongchengWorkInfo.getWorktype() });
		// A row created here starts with only the dz columns plus the identity columns. The other
		// stages' columns stay at their table defaults until their own writers run.
		if (rid <= 0L) {
			// 防止刚开始操作没有走详情界面的数据
			cv.put("state", gongchengWorkInfo.getState());
			cv.put("workId", gongchengWorkInfo.getWorkId());
			cv.put("worktype", gongchengWorkInfo.getWorktype());
			cv.put("workName", gongchengWorkInfo.getWorkName());
			cv.put("userId", gongchengWorkInfo.getUserId());
			cv.put("userName", gongchengWorkInfo.getUserName());
			cv.put("isZf", gongchengWorkInfo.getIsZf());
			rid = db.insert(gongchenCheckDH, null, cv);
		}
		if (isTrue) {
			context.getContentResolver().notifyChange(
					CommonObserverContentURI.dhUri, null);
		}
		return rid;
	}

	// 开始勘察信息入库

	public long updateGongchenKSInfoDH(GonchengWorkInfo gongchengWorkInfo,boolean isTrue) {
		// Writes the ks group. The getter and setter for its GPS flag are getIs_Gps_ks and
		// setIs_Gps_ks, while the column is isGps_ks. It follows the same update-then-insert
		// pattern and return rules, and isTrue governs the notification.
		ContentValues cv = new ContentValues();
		cv.put("remark_ks", gongchengWorkInfo.getRemark_ks());
		cv.put("dateS_ks", gongchengWorkInfo.getDateS_ks());
		cv.put("hjName_ks", gongchengWorkInfo.getHjName_ks());
		cv.put("worktype", gongchengWorkInfo.getWorktype());
		cv.put("longti_ks", gongchengWorkInfo.getLongti_ks());
		cv.put("lati_ks", gongchengWorkInfo.getLati_ks());
		cv.put("isPc_ks", gongchengWorkInfo.getIsPc_ks());
		cv.put("realPc_ks", gongchengWorkInfo.getRealPc_ks());
		cv.put("isGps_ks", gongchengWorkInfo.getIs_Gps_ks());
		cv.put("lbsLongti_ks", gongchengWorkInfo.getLbsLongti_ks());
		cv.put("lbsLati_ks", gongchengWorkInfo.getLbsLati_ks());
		cv.put("photoTime_ks", gongchengWorkInfo.getPhotoTime_ks());
		cv.put("photoPath_ks", gongchengWorkInfo.getPhotoPath_ks());
		cv.put("status", gongchengWorkInfo.getStatus());
		long rid = db.update(gongchenCheckDH, cv,
				"workId = ? and worktype = ? ",
				new String[] { gongchengWorkInfo.getWorkId(),
						gongchengWorkInfo.getWorktype() });
		if (rid <= 0L) {
			// 防止刚开始操作没有走详情界面的数据
			cv.put("state", gongchengWorkInfo.getState());
			cv.put("workId", gongchengWorkInfo.getWorkId());
			cv.put("workName", gongchengWorkInfo.getWorkName());
			cv.put("userId", gongchengWorkInfo.getUserId());
			cv.put("worktype", gongchengWorkInfo.getWorktype());
			cv.put("userName", gongchengWorkInfo.getUserName());
			cv.put("isZf", gongchengWorkInfo.getIsZf());
			rid = db.insert(gongchenCheckDH, null, cv);
		}
		if (isTrue) {
			context.getContentResolver().notifyChange(CommonObserverContentURI.dhUri,
					null);
		}
		return rid;

	}

	// 完成工程信息入库

	public long updateGongchenWCInfoDH(GonchengWorkInfo gongchengWorkInfo) {
		// The transaction wraps both the update and the possible insert, so the two steps commit
		// together.
		db.beginTransaction();
		ContentValues cv = new ContentValues();
		cv.put("remark_wc", gongchengWorkInfo.getRemark_wc());
		cv.put("dateS_wc", gongchengWorkInfo.getDateS_wc());
		cv.put("isZf", gongchengWorkInfo.getIsZf());
		cv.put("worktype", gongchengWorkInfo.getWorktype());
		cv.put("hjName_wc", gongchengWorkInfo.getHjName_wc());
		cv.put("attachName_wc", gongchengWorkInfo.getAttachName_wc());
		cv.put("attachPath_wc", gongchengWorkInfo.getAttachPath_wc());
		cv.put("longti_wc", gongchengWorkInfo.getLongti_wc());
		cv.put("lati_wc", gongchengWorkInfo.getLati_wc());
		cv.put("isGps_wc", gongchengWorkInfo.getIsGps_wc());
		cv.put("lbsLongti_wc", gongchengWorkInfo.getLbsLongti_wc());
		cv.put("lbsLati_wc", gongchengWorkInfo.getLbsLati_wc());
		cv.put("photoTime_wc", gongchengWorkInfo.getPhotoTime_wc());
		cv.put("lbsTime_wc", gongchengWorkInfo.getLbsTime_wc());
		cv.put("photoPath_wc", gongchengWorkInfo.getPhotoPath_wc());
		cv.put("status", gongchengWorkInfo.getStatus());
		cv.put("recordName_wc", gongchengWorkInfo.getRecordName_wc());
		cv.put("recordPath_wc", gongchengWorkInfo.getRecordPath_wc());
		cv.put("isPc_wc", gongchengWorkInfo.getIsPc_wc());
		cv.put("realPc_wc", gongchengWorkInfo.getRealPc_wc());
		cv.put("fadianTime", gongchengWorkInfo.getFadianTime());
		cv.put("evaluateValue", gongchengWorkInfo.getEvaluateValue());//满意度评价值
		cv.put("otherValue", gongchengWorkInfo.getOtherValue());//满意度评价内容值
		cv.put("reason", gongchengWorkInfo.getReason());//工单撤销理由
		cv.put("isManual", gongchengWorkInfo.getIsManual());
		cv.put("alarmClearTime", gongchengWorkInfo.getAlarmClearTime());

		long rid = db.update(gongchenCheckDH, cv,
				"workId = ? and worktype = ? ",
				new String[] { gongchengWorkInfo.getWorkId(),
						gongchengWorkInfo.getWorktype() });
		// The insert fallback again adds the identity columns. hjName_wc and dateS_wc are already
		// in the values and are simply put a second time.
		if (rid <= 0L) {
			// 防止刚开始操作没有走详情界面的数据
			cv.put("state", gongchengWorkInfo.getState());
			cv.put("workId", gongchengWorkInfo.getWorkId());
			cv.put("workName", gongchengWorkInfo.getWorkName());
			cv.put("userId", gongchengWorkInfo.getUserId());
			cv.put("hjName_wc", gongchengWorkInfo.getHjName_wc());
			cv.put("worktype", gongchengWorkInfo.getWorktype());
			cv.put("dateS_wc", gongchengWorkInfo.getDateS_wc());
			cv.put("userName", gongchengWorkInfo.getUserName());
			cv.put("workType", gongchengWorkInfo.getWorktype());
			cv.put("isZf", gongchengWorkInfo.getIsZf());
			rid = db.insert(gongchenCheckDH, null, cv);

		}
		// endTransaction commits only because setTransactionSuccessful was called first. Without
		// it, the update or insert would be rolled back.
		db.setTransactionSuccessful();
		db.endTransaction();
		return rid;
	}

	// 查询 判断工程是否存在

	public GonchengWorkInfo inqueryGongchenInfoDH(String workid,
			String worktype, String userId) {
		// Returns null when no row matches all three of workid, workType and userId; otherwise
		// only the first matching row is mapped. SQLite column names are case-insensitive, so
		// workid and workType here reach the workId and worktype columns the writers use.
		GonchengWorkInfo info = null;
		Cursor cursor = db
				.query(gongchenCheckDH,
						null,
						"workid=? and workType= ? and userId = ?",
						new String[] { workid, worktype, userId }, null, null,
						null);
		if (cursor.moveToFirst()) {

			info = new GonchengWorkInfo();
			// The work ID comes from the argument rather than the cursor; every other field is
			// read from the row by column name.
			info.setWorkId(workid); // 主键
			info.setWorktype(cursor.getString(cursor.getColumnIndex("workType")));
			info.setWorkName(cursor.getString(cursor.getColumnIndex("workName")));
			info.setStatus(cursor.getString(cursor.getColumnIndex("status")));

			info.setIsZf(cursor.getString(cursor.getColumnIndex("isZf")));
			info.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
			info.setUserName(cursor.getString(cursor.getColumnIndex("userName")));

			info.setRemark_jd(cursor
					.getString(cursor.getColumnIndex("remark_jd")));
			info.setDateS_jd(cursor.getString(cursor.getColumnIndex("dateS_jd")));
			info.setHjName_jd(cursor
					.getString(cursor.getColumnIndex("hjName_jd")));

			info.setRemark_cf(cursor
					.getString(cursor.getColumnIndex("remark_cf")));

			info.setDateS_cf(cursor.getString(cursor.getColumnIndex("dateS_cf")));
			info.setHjName_cf(cursor
					.getString(cursor.getColumnIndex("hjName_cf")));
			info.setLongti_cf(cursor
					.getString(cursor.getColumnIndex("longti_cf")));
			info.setLati_cf(cursor.getString(cursor.getColumnIndex("lati_cf")));
			info.setIsGps_cf(cursor
					.getString(cursor.getColumnIndex("isGps_cf")));
			info.setLbsLongti_cf(cursor.getString(cursor
					.getColumnIndex("lbsLongti_cf")));
			info.setLbsLati_cf(cursor
					.getString(cursor.getColumnIndex("lbsLati_cf")));

			info.setRemark_dz(cursor
					.getString(cursor.getColumnIndex("remark_dz")));
			info.setDateS_dz(cursor.getString(cursor.getColumnIndex("dateS_dz")));
			info.setHjName_dz(cursor
					.getString(cursor.getColumnIndex("hjName_dz")));
			info.setLongti_dz(cursor
					.getString(cursor.getColumnIndex("longti_dz")));
			info.setLati_dz(cursor.getString(cursor.getColumnIndex("lati_dz")));
			info.setIsPc_dz(cursor.getString(cursor.getColumnIndex("isPc_dz")));
			info.setRealPc_dz(cursor
					.getString(cursor.getColumnIndex("realPc_dz")));
			info.setIsGps_dz(cursor
					.getString(cursor.getColumnIndex("isGps_dz")));
			info.setLbsLongti_dz(cursor
					.getString(cursor.getColumnIndex("lbsLongti_dz")));
			System.out.println("888888888888888="
					+ cursor.getString(cursor.getColumnIndex("lbsLongti_dz")));
			info.setLbsLati_dz(cursor
					.getString(cursor.getColumnIndex("lbsLati_dz")));
			info.setPhotoTime_dz(cursor.getString(cursor
					.getColumnIndex("photoTime_dz")));

			info.setRemark_ks(cursor
					.getString(cursor.getColumnIndex("remark_ks")));
			info.setDateS_ks(cursor.getString(cursor.getColumnIndex("dateS_ks")));
			info.setHjName_ks(cursor
					.getString(cursor.getColumnIndex("hjName_ks")));
			info.setLongti_ks(cursor
					.getString(cursor.getColumnIndex("longti_ks")));
			info.setLati_ks(cursor.getString(cursor.getColumnIndex("lati_ks")));
			info.setIsPc_ks(cursor.getString(cursor.getColumnIndex("isPc_ks")));
			info.setRealPc_ks(cursor
					.getString(cursor.getColumnIndex("realPc_ks")));
			info.setIs_Gps_ks(cursor.getString(cursor
					.getColumnIndex("isGps_ks")));
			info.setLbsLongti_ks(cursor.getString(cursor
					.getColumnIndex("lbsLongti_ks")));
			info.setLbsLati_ks(cursor
					.getString(cursor.getColumnIndex("lbsLati_ks")));
			info.setPhotoTime_ks(cursor.getString(cursor
					.getColumnIndex("photoTime_ks")));

			info.setHjName_wc(cursor
					.getString(cursor.getColumnIndex("hjName_wc")));
			info.setRemark_wc(cursor
					.getString(cursor.getColumnIndex("remark_wc")));
			info.setDateS_wc(cursor.getString(cursor.getColumnIndex("dateS_wc")));
			info.setAttachName_wc(cursor.getString(cursor
					.getColumnIndex("attachName_wc")));
			info.setAttachPath_wc(cursor.getString(cursor
					.getColumnIndex("attachPath_wc")));

			info.setPhotoPath_dz(cursor.getString(cursor
					.getColumnIndex("photoPath_dz")));

			info.setPhotoPath_ks(cursor.getString(cursor
					.getColumnIndex("photoPath_ks")));

			info.setLongti_wc(cursor
					.getString(cursor.getColumnIndex("longti_wc")));

			info.setLati_wc(cursor.getString(cursor.getColumnIndex("lati_wc")));

			info.setIsGps_wc(cursor
					.getString(cursor.getColumnIndex("isGps_wc")));
			info.setLbsLongti_wc(cursor.getString(cursor
					.getColumnIndex("lbsLongti_wc")));

			info.setLbsLati_wc(cursor
					.getString(cursor.getColumnIndex("lbsLati_wc")));

			info.setLbsTime_wc(cursor
					.getString(cursor.getColumnIndex("lbsTime_wc")));

			info.setPhotoTime_wc(cursor.getString(cursor
					.getColumnIndex("photoTime_wc")));
			info.setPhotoPath_wc(cursor.getString(cursor
					.getColumnIndex("photoPath_wc")));

			info.setState(cursor.getString(cursor.getColumnIndex("state")));
			info.setIsPc_wc(cursor
					.getString(cursor.getColumnIndex("isPc_wc")));

			info.setRealPc_wc(cursor.getString(cursor
					.getColumnIndex("realPc_wc")));

			info.setActualProTime_cf(cursor.getString(cursor
					.getColumnIndex("actualProTime_cf")));
			info.setActualProTime_jd(cursor.getString(cursor
					.getColumnIndex("actualProTime_jd")));
			info.setProTime_cf(cursor.getString(cursor
					.getColumnIndex("proTime_cf")));
			info.setProTime_jd(cursor.getString(cursor
					.getColumnIndex("proTime_jd")));
			
			info.setFadianTime(cursor.getString(cursor.getColumnIndex("fadianTime")));
			info.setOilMacId(cursor.getString(cursor.getColumnIndex("oilMacId")));

		}
		// The cursor is closed on both the found and the not-found paths before returning.
		cursor.close();
		return info;
	}

	// 查询工程列表
	public LinkedList<GonchengWorkInfo> inqueryAllGongchenInfoDH(
			String workType, String userId) {

		// Lists every row for userId whose worktype differs from the fixed literal in the
		// selection. There is no ORDER BY, so the list follows whatever order SQLite returns.
		Cursor cursor = db.query(gongchenCheckDH, null,
				"worktype <>  ? and userId = ? ", new String[] { "巡检", userId },
				null, null, null);
		// An empty result gives an empty list, never null.
		LinkedList<GonchengWorkInfo> listInfo = new LinkedList<GonchengWorkInfo>();

		// A fresh cursor sits before the first row, so moveToNext visits each row once. The
		// mapping matches the single-record reader, except that workId is read from the row.
		while (cursor.moveToNext()) {
			GonchengWorkInfo info = new GonchengWorkInfo();
			info.setWorkId(cursor.getString(cursor.getColumnIndex("workId")));
			info.setWorktype(cursor.getString(cursor.getColumnIndex("workType")));
			info.setWorkName(cursor.getString(cursor.getColumnIndex("workName")));
			info.setStatus(cursor.getString(cursor.getColumnIndex("status")));

			info.setIsZf(cursor.getString(cursor.getColumnIndex("isZf")));
			info.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
			info.setUserName(cursor.getString(cursor.getColumnIndex("userName")));

			info.setRemark_jd(cursor
					.getString(cursor.getColumnIndex("remark_jd")));
			info.setDateS_jd(cursor.getString(cursor.getColumnIndex("dateS_jd")));
			info.setHjName_jd(cursor
					.getString(cursor.getColumnIndex("hjName_jd")));

			info.setRemark_cf(cursor
					.getString(cursor.getColumnIndex("remark_cf")));

			info.setDateS_cf(cursor.getString(cursor.getColumnIndex("dateS_cf")));
			info.setHjName_cf(cursor
					.getString(cursor.getColumnIndex("hjName_cf")));
			info.setLongti_cf(cursor
					.getString(cursor.getColumnIndex("longti_cf")));
			info.setLati_cf(cursor.getString(cursor.getColumnIndex("lati_cf")));
			info.setIsGps_cf(cursor
					.getString(cursor.getColumnIndex("isGps_cf")));
			info.setLbsLongti_cf(cursor.getString(cursor
					.getColumnIndex("lbsLongti_cf")));
			info.setLbsLati_cf(cursor
					.getString(cursor.getColumnIndex("lbsLati_cf")));

			info.setRemark_dz(cursor
					.getString(cursor.getColumnIndex("remark_dz")));
			info.setDateS_dz(cursor.getString(cursor.getColumnIndex("dateS_dz")));
			info.setHjName_dz(cursor
					.getString(cursor.getColumnIndex("hjName_dz")));
			info.setLongti_dz(cursor
					.getString(cursor.getColumnIndex("longti_dz")));
			info.setLati_dz(cursor.getString(cursor.getColumnIndex("lati_dz")));
			info.setIsPc_dz(cursor.getString(cursor.getColumnIndex("isPc_dz")));
			info.setRealPc_dz(cursor
					.getString(cursor.getColumnIndex("realPc_dz")));
			info.setIsGps_dz(cursor
					.getString(cursor.getColumnIndex("isGps_dz")));
			info.setLbsLongti_dz(cursor
					.getString(cursor.getColumnIndex("lbsLongti_dz")));
			info.setLbsLati_dz(cursor
					.getString(cursor.getColumnIndex("lbsLati_dz")));
			info.setPhotoTime_dz(cursor.getString(cursor
					.getColumnIndex("photoTime_dz")));

			info.setRemark_ks(cursor
					.getString(cursor.getColumnIndex("remark_ks")));
			info.setDateS_ks(cursor.getString(cursor.getColumnIndex("dateS_ks")));
			info.setHjName_ks(cursor
					.getString(cursor.getColumnIndex("hjName_ks")));
			info.setLongti_ks(cursor
					.getString(cursor.getColumnIndex("longti_ks")));
			info.setLati_ks(cursor.getString(cursor.getColumnIndex("lati_ks")));
			info.setIsPc_ks(cursor.getString(cursor.getColumnIndex("isPc_ks")));
			info.setRealPc_ks(cursor
					.getString(cursor.getColumnIndex("realPc_ks")));

			info.setIs_Gps_ks(cursor.getString(cursor
					.getColumnIndex("isGps_ks")));
			info.setLbsLongti_ks(cursor.getString(cursor
					.getColumnIndex("lbsLongti_ks")));
			info.setLbsLati_ks(cursor
					.getString(cursor.getColumnIndex("lbsLati_ks")));
			info.setPhotoTime_ks(cursor.getString(cursor
					.getColumnIndex("photoTime_ks")));

			info.setHjName_wc(cursor
					.getString(cursor.getColumnIndex("hjName_wc")));
			info.setRemark_wc(cursor
					.getString(cursor.getColumnIndex("remark_wc")));
			info.setDateS_wc(cursor.getString(cursor.getColumnIndex("dateS_wc")));
			info.setAttachName_wc(cursor.getString(cursor
					.getColumnIndex("attachName_wc")));
			info.setAttachPath_wc(cursor.getString(cursor
					.getColumnIndex("attachPath_wc")));

			info.setPhotoPath_dz(cursor.getString(cursor
					.getColumnIndex("photoPath_dz")));

			info.setPhotoPath_ks(cursor.getString(cursor
					.getColumnIndex("photoPath_ks")));

			info.setLongti_wc(cursor
					.getString(cursor.getColumnIndex("longti_wc")));

			info.setLati_wc(cursor.getString(cursor.getColumnIndex("lati_wc")));

			info.setIsGps_wc(cursor
					.getString(cursor.getColumnIndex("isGps_wc")));
			info.setLbsLongti_wc(cursor.getString(cursor
					.getColumnIndex("lbsLongti_wc")));

			info.setLbsLati_wc(cursor
					.getString(cursor.getColumnIndex("lbsLati_wc")));

			info.setLbsTime_wc(cursor
					.getString(cursor.getColumnIndex("lbsTime_wc")));

			info.setPhotoTime_wc(cursor.getString(cursor
					.getColumnIndex("photoTime_wc")));

			info.setState(cursor.getString(cursor.getColumnIndex("state")));
			info.setIsPc_wc(cursor
					.getString(cursor.getColumnIndex("isPc_wc")));

			info.setRealPc_wc(cursor.getString(cursor
					.getColumnIndex("realPc_wc")));

			info.setActualProTime_cf(cursor.getString(cursor
					.getColumnIndex("actualProTime_cf")));
			info.setActualProTime_jd(cursor.getString(cursor
					.getColumnIndex("actualProTime_jd")));
			info.setProTime_cf(cursor.getString(cursor
					.getColumnIndex("proTime_cf")));
			info.setProTime_jd(cursor.getString(cursor
					.getColumnIndex("proTime_jd")));
			info.setFadianTime(cursor.getString(cursor.getColumnIndex("fadianTime")));
			info.setOilMacId(cursor.getString(cursor.getColumnIndex("oilMacId")));

			listInfo.add(info);
		}
		cursor.close();
		return listInfo;
	}

	// 删除工程数据
	public boolean delteGongchengInfoDH(String workid, String worktype,
			String userId) {
		// Deletes by workId, workType and userId together. It returns true when at least one row
		// was removed and false when none matched.
		String where = "workId=? and workType=? and userId= ?";
		String[] whereargs = { workid, worktype, userId };
		return db.delete(gongchenCheckDH, where, whereargs) > 0;
	}

	// 查询 工程是否处理的状态
	public String inqueryGongchengStateDH(String workid, String workType,
			String userId) {
		// Reads the status column (not state) of the first matching row. It returns null when no
		// row matches or when the stored value is null.
		String str = null;
		Cursor c = db.query(gongchenCheckDH, new String[] { "status" },
				"workid=? and workType= ? and userId= ?", new String[] {workid, workType, userId}, null, null,
				null);
		if (c.moveToFirst()) {
			str = c.getString(c.getColumnIndex("status"));
			c.close();
		} else {
			c.close();
		}
		return str;
	}

	// 查询工程当前状态 state
	public String inqueryGongchengStatusDH(String workid, String workType,
			String userId) {
		// Counterpart that reads the state column of the first matching row, with the same null
		// results.
		String str = null;
		Cursor c = db.query(gongchenCheckDH, new String[] { "state" },
				"workid=? and workType = ? and userId= ? ", new String[] { workid, workType, userId },
				null, null, null);
		if (c.moveToFirst()) {
			str = c.getString(c.getColumnIndex("state"));
			c.close();
		} else {
			c.close();
		}
		return str;
	}

	/**
	 * 查询所有工程的状态
	 */
	public Cursor inqueryGongchengAllDH() {

		// Returns an open cursor over every row, with no filter. The caller owns the cursor and
		// must close it. The lower-case spellings in the projection still reach the mixed-case
		// columns, because SQLite matches column names without regard to case.
		Cursor c = db
				.query(gongchenCheckDH,
						new String[] { "workid", "worktype", "workname",
								"dateS_wc", "username", "photoPath_dz",
								"attachname_wc" }, null, null, null, null,
						null);

		return c;
	}

	/**
	 * Afterwards the shared handle stays closed and is never reopened, so every other method on
	 * this instance stops working.
	 */
	public void closeDb() {
		if (db != null && db.isOpen()) {
			db.close();
		}
	}

	/**
	 * 把获取的厂家型号的信息插入表中
	 */

	public long insertGuzhangDeviceInfoDH(LinkedList<DeviceInfo> facturers) {
		// Replaces the whole guzhangFacturers table with the given list in one transaction. It
		// returns the delete count when the list is empty; otherwise it returns the row ID of the
		// last insert, or -1 if that insert failed. Example: saving three devices over a table of
		// five rows returns the third insert's row ID, not 5.
		db.beginTransaction();
		long rid = db.delete("guzhangFacturers", null, null);
		for (DeviceInfo value : facturers) {
			ContentValues values = new ContentValues();
			values.put("MANUFACTURER", value.getMANUFACTURER());
			values.put("BOARDTYPE", value.getBOARDTYPE());
			rid = db.insert("guzhangFacturers", null, values);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		return rid;
	}

	/**
	 * 把获取故障 要插入表中
	 */

	public long insertGuzhangMDH(LinkedList<GuzhangRelatedName> list, int i) {
		// i picks the table by suffix, so 2 gives guzhangTable2. That table's rows are deleted and
		// replaced by the list's names in one transaction. It returns -1 for an empty list,
		// otherwise the last insert's row ID.
		long rid = -1;
		db.beginTransaction();
		db.delete("guzhangTable" + i, null, null);
		for (GuzhangRelatedName value : list) {
			ContentValues values = new ContentValues();
			values.put("name", value.getName());
			rid = db.insert("guzhangTable" + i, null, values);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		return rid;
	}

	/**
	 * 表中查询故障名称记录
	 */
	public LinkedList<GuzhangRelatedName> inqueryGuzhangMDH(int i) {
		// Reads every name from the guzhangTable with suffix i, in the order SQLite returns them;
		// an empty table gives an empty list.
		LinkedList<GuzhangRelatedName> list = new LinkedList<GuzhangRelatedName>();
		Cursor c = db.query("guzhangTable" + i, null, null, null, null, null,
				null);
		while (c.moveToNext()) {
			GuzhangRelatedName value = new GuzhangRelatedName();
			value.setName(c.getString(c.getColumnIndex("name")));
			list.add(value);
		}
		c.close();
		return list;
	};

	/**
	 * 查询位置厂商信息
	 * */
	public LinkedList<DeviceManuInfo> inqueryGuzhangDeviceManuInfoDH() {
		LinkedList<DeviceManuInfo> list = new LinkedList<DeviceManuInfo>();
		// The first argument true makes the query DISTINCT, so each manufacturer appears once.
		// Example: rows (M1,B1), (M1,B2) and (M2,B3) give M1 and M2.
		Cursor c = db.query(true, "guzhangFacturers",
				new String[] { "MANUFACTURER" }, null, null, null, null, null,
				null);
		while (c.moveToNext()) {
			DeviceManuInfo value = new DeviceManuInfo();
			value.setMANUFACTURER(c.getString(c.getColumnIndex("MANUFACTURER")));
			list.add(value);
		}
		c.close();
		return list;

	}

	/**
	 * 查询具体厂商型号信息
	 * */
	public LinkedList<DeviceInqueryInfo> inqueryGuzhangDeviceInqueryInfoDH(
			String deviceManu) {
		LinkedList<DeviceInqueryInfo> list = new LinkedList<DeviceInqueryInfo>();
		// Returns the distinct board types for one manufacturer. With the rows above, M1 gives B1
		// and B2, and a manufacturer with no rows gives an empty list.
		Cursor c = db.query(true, "guzhangFacturers",
				new String[] { "BOARDTYPE" }, "MANUFACTURER = ?", new String[] { deviceManu }, null, null, null,
				null);
		while (c.moveToNext()) {
			DeviceInqueryInfo value = new DeviceInqueryInfo();
			value.setBOARDTYPE(c.getString(c.getColumnIndex("BOARDTYPE")));
			list.add(value);
		}
		c.close();
		return list;

	}
	/**
	 * 查询发电时间
	 * */
	public long inqueryGongchengFadianTimeDH(String workid, String workType){
		// Matches on workid and workType only, without userId. It returns 0 when no row matches or
		// when the stored text is null or empty. Otherwise the text is parsed as a long, and
		// non-numeric text throws NumberFormatException to the caller.
		long fadianTime = 0;
		Cursor c = db.query(gongchenCheckDH, new String[]{"fadianTime"}, "workid = ? and workType=? ", new String[]{workid, workType}, null, null, null);
		if(c.moveToFirst()){
			String str = c.getString(c.getColumnIndex("fadianTime"));
			c.close();
			if(str != null && !"".equals(str)){
			 fadianTime = Long.parseLong(str);}
		}
		return fadianTime;
	}
	
	/**
	 * 修改发电时间
	 * */
	public long updateGongchengFadianTimeDH(String workid,long fadianTime, String workType ){
		// Stores the value as a number in fadianTime and returns the count of updated rows. With
		// no matching row it returns 0 and, unlike the stage writers, inserts nothing. The
		// parameter order puts the time between the work ID and the work type.
		ContentValues values = new ContentValues();
		values.put("fadianTime", fadianTime);
		return db.update(gongchenCheckDH, values , "workid = ? and workType=? ", new String[]{workid, workType});
	}
}
