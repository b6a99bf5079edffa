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
 * Local SQLite store for work orders. Six tables share one column layout: gongchenCheck, ...dh,
 * ...bd, ...jk, ...zf and ...gx. Each insert or update targets one table and, when asked, notifies
 * the content URI paired with that table. A mismatched table/URI pair would leave observers of the
 * changed table unrefreshed.
 */
public class DBHelper extends SQLiteOpenHelper{
	private Context context;
	private String gongchenCheck = "gongchenCheck";
	private String gongchenCheckDH = "gongchenCheckdh";
	private String gongchengCheckBD = "gongchenCheckbd";
	private String gongchengCheckJK = "gongchenCheckjk";
	private String gongchengCheckZF = "gongchenCheckzf";
	private String gongchengCheckGX = "gongchenCheckgx";
	
	/**
	 * Reassigned on every call, so it only refers to the database handle of the most recent
	 * operation.
	 */
	private SQLiteDatabase db1 = null;

	/**
	 * Inserts one row into gongchenCheckbd and returns the new row id, or -1 if SQLite rejected
	 * the row. isTrue decides whether observers of bdUri are told about the change.
	 */
	public long insertGongchenJDInfoBD(GonchengWorkInfoBD gongchengWorkInfo,
			boolean isTrue) {
		db1 = this.getWritableDatabase();
		// ContentValues以键值对的形式存储对象信息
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
		cv.put("state", gongchengWorkInfo.getState());
		// 调用insert方法，就可以将数据插入到数据库中
		long rid = db1.insert(gongchengCheckBD, null, cv);
		// The notification is sent after Closedb(), so observers that re-query start after this
		// method's own writes. It fires even when rid is -1.
		Closedb();
		if (isTrue) {
			context.getContentResolver().notifyChange(
					CommonObserverContentURI.bdUri, null);
		}
		return rid;
	}

	/**
	 * Same as the bd insert, but targets gongchenCheckjk and notifies jkUri.
	 */
	public long insertGongchenJDInfoJK(GonchengWorkInfoJK gongchengWorkInfo,
			boolean isTrue) {
		db1 = this.getWritableDatabase();
		// ContentValues以键值对的形式存储对象信息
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
		cv.put("state", gongchengWorkInfo.getState());
		// 调用insert方法，就可以将数据插入到数据库中
		long rid = db1.insert(gongchengCheckJK, null, cv);
		Closedb();
		if (isTrue) {
			context.getContentResolver().notifyChange(
					CommonObserverContentURI.jkUri, null);
		}
		return rid;
	}

	/**
	 * Same as the bd insert, but targets gongchenCheckgx and notifies gxUri.
	 */
	public long insertGongchenJDInfoGX(GonchengWorkInfoGX gongchengWorkInfo,
			boolean isTrue) {
		db1 = this.getWritableDatabase();
		// ContentValues以键值对的形式存储对象信息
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
		cv.put("state", gongchengWorkInfo.getState());
		// 调用insert方法，就可以将数据插入到数据库中
		long rid = db1.insert(gongchengCheckGX, null, cv);
		Closedb();
		if (isTrue) {
			context.getContentResolver().notifyChange(
					CommonObserverContentURI.gxUri, null);
		}
		return rid;
	}

	/**
	 * Same as the bd insert, but targets gongchenCheckzf and notifies zfUri.
	 */
	public long insertGongchenJDInfoZF(GonchengWorkInfoZF gongchengWorkInfo,
			boolean isTrue) {
		db1 = this.getWritableDatabase();
		// ContentValues以键值对的形式存储对象信息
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
		cv.put("state", gongchengWorkInfo.getState());
		// 调用insert方法，就可以将数据插入到数据库中
		long rid = db1.insert(gongchengCheckZF, null, cv);
		Closedb();
		if (isTrue) {
			context.getContentResolver().notifyChange(
					CommonObserverContentURI.zfUri, null);
		}
		return rid;
	}

	// 保存家装工程中接单数据
	public long insertGongchenJDInfo(GonchengWorkInfo gongchengWorkInfo,
			boolean isTrue) {
		db1 = this.getWritableDatabase();
		// ContentValues以键值对的形式存储对象信息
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
		cv.put("state", gongchengWorkInfo.getState());
		// 调用insert方法，就可以将数据插入到数据库中
		long rid = db1.insert(gongchenCheck, null, cv);
		Closedb();
		if (isTrue) {
			context.getContentResolver().notifyChange(
					CommonObserverContentURI.jzUri, null);
		}
		return rid;
	}

	/**
	 * Takes the same GonchengWorkInfo type as the jz insert, but writes to gongchenCheckdh and
	 * notifies dhUri.
	 */
	public long insertGongchenJDInfoDH(GonchengWorkInfo gongchengWorkInfo,
			boolean isTrue) {
		db1 = this.getWritableDatabase();
		// ContentValues以键值对的形式存储对象信息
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
		cv.put("state", gongchengWorkInfo.getState());
		// 调用insert方法，就可以将数据插入到数据库中
		long rid = db1.insert(gongchenCheckDH, null, cv);
		Closedb();
		if (isTrue) {
			context.getContentResolver().notifyChange(
					CommonObserverContentURI.dhUri, null);
		}
		return rid;
	}

	// 更新工程中接单数据
	public void updateGonchengJDInfoDH(GonchengWorkInfo gongchengWorkInfo,
			boolean isTrue) {
		db1 = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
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
		cv.put("state", gongchengWorkInfo.getState());
		// Both keys are passed as bind arguments. Android rejects a null bind argument with an
		// IllegalArgumentException, so callers must supply a non-null workId and worktype.
		String workId = gongchengWorkInfo.getWorkId();
		String worktype = gongchengWorkInfo.getWorktype();

		// 调用update返回受影响的行数
		db1.update(gongchenCheckDH, cv, "workId = ? and worktype = ? ",
				new String[] { workId, worktype });
		Closedb();
		if (isTrue) {
			context.getContentResolver().notifyChange(
					CommonObserverContentURI.dhUri, null);
		}
	}

	// 更新家装工程中接单数据
	public void updateGonchengJDInfo(GonchengWorkInfo gongchengWorkInfo,
			boolean isTrue) {
		db1 = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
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
		cv.put("state", gongchengWorkInfo.getState());
		String workId = gongchengWorkInfo.getWorkId();
		String worktype = gongchengWorkInfo.getWorktype();

		// 调用update返回受影响的行数
		db1.update(gongchenCheck, cv, "workId = ? and worktype = ? ",
				new String[] { workId, worktype });
		Closedb();
		if (isTrue) {
			context.getContentResolver().notifyChange(
					CommonObserverContentURI.jzUri, null);
		}
	}

	// 更新工程中接单数据
	public void updateGonchengJDInfoBD(GonchengWorkInfoBD gongchengWorkInfo,
			boolean isTrue) {
		db1 = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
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
		cv.put("state", gongchengWorkInfo.getState());
		String workId = gongchengWorkInfo.getWorkId();
		String worktype = gongchengWorkInfo.getWorktype();

		// 调用update返回受影响的行数
		db1.update(gongchengCheckBD, cv, "workId = ? and worktype = ? ",
				new String[] { workId, worktype });
		Closedb();
		if (isTrue) {
			context.getContentResolver().notifyChange(
					CommonObserverContentURI.bdUri, null);
		}
	}

	// 更新工程中接单数据
	public void updateGonchengJDInfoGX(GonchengWorkInfoGX gongchengWorkInfo,
			boolean isTrue) {
		db1 = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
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
		cv.put("state", gongchengWorkInfo.getState());
		String workId = gongchengWorkInfo.getWorkId();
		String worktype = gongchengWorkInfo.getWorktype();

		// 调用update返回受影响的行数
		db1.update(gongchengCheckGX, cv, "workId = ? and worktype = ? ",
				new String[] { workId, worktype });
		Closedb();
		if (isTrue) {
			context.getContentResolver().notifyChange(
					CommonObserverContentURI.gxUri, null);
		}
	}

	// 更新工程中接单数据
	public void updateGonchengJDInfoJK(GonchengWorkInfoJK gongchengWorkInfo,
			boolean isTrue) {
		db1 = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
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
		cv.put("state", gongchengWorkInfo.getState());
		String workId = gongchengWorkInfo.getWorkId();
		String worktype = gongchengWorkInfo.getWorktype();

		// 调用update返回受影响的行数
		db1.update(gongchengCheckJK, cv, "workId = ? and worktype = ? ",
				new String[] { workId, worktype });
		Closedb();
		if (isTrue) {
			context.getContentResolver().notifyChange(
					CommonObserverContentURI.jkUri, null);
		}
	}

	// 更新工程中接单数据
	public void updateGonchengJDInfoZF(GonchengWorkInfoZF gongchengWorkInfo,
			boolean isTrue) {
		db1 = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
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
		cv.put("state", gongchengWorkInfo.getState());
		String workId = gongchengWorkInfo.getWorkId();
		String worktype = gongchengWorkInfo.getWorktype();

		// 调用update返回受影响的行数
		db1.update(gongchengCheckZF, cv, "workId = ? and worktype = ? ",
				new String[] { workId, worktype });
		Closedb();
		if (isTrue) {
			context.getContentResolver().notifyChange(
					CommonObserverContentURI.zfUri, null);
		}
	}

	// 更新家装工程中拆分数据，无对应记录时插入
	public long updateGongchenCFInfo(GonchengWorkInfo gongchengWorkInfo) {
		db1 = this.getWritableDatabase();

		ContentValues cv = new ContentValues();
		// Only split-stage columns and status are set for the update, so the accepted-order values
		// already in the row survive. The GPS and LBS coordinates are stored exactly as the
		// getters return them.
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
		String workId = gongchengWorkInfo.getWorkId();
		String worktype = gongchengWorkInfo.getWorktype();

		// The result is the number of affected rows, not a row id. For example, 1 means an
		// existing row was changed and 0 means no row has this workId/worktype pair yet.
		long rid = db1.update(gongchenCheck, cv, "workId = ? and worktype = ? ",
				new String[] { workId, worktype });
		// 调用update返回受影响的行数
		if (rid <= 0) {
			cv.put("state", gongchengWorkInfo.getState());
			cv.put("worktype", gongchengWorkInfo.getWorktype());
			cv.put("workId", gongchengWorkInfo.getWorkId());
			cv.put("workName", gongchengWorkInfo.getWorkName());
			cv.put("userId", gongchengWorkInfo.getUserId());
			cv.put("userName", gongchengWorkInfo.getUserName());
			cv.put("isZf", gongchengWorkInfo.getIsZf());
			rid = db1.insert(gongchenCheck, null, cv);
		}
		// This fires on every path, including when the insert returned -1, so observers re-read
		// even if nothing was written.
		context.getContentResolver().notifyChange(
				CommonObserverContentURI.jzUri, null);
		return rid;
	}

}
