package com.caldanor.bss.common;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.caldanor.bss.controlList.GonchengWorkInfoBD;
import com.caldanor.bss.controlList.GonchengWorkInfoGX;
import com.caldanor.bss.controlList.GonchengWorkInfoJK;

public class DBHelper extends SQLiteOpenHelper {
    /**
     * These three fields hold the names of the BD, JK and GX check tables. Each lookup below
     * queries exactly one of them, with the same column layout.
     */
    private String gongchengCheckBD = "gongchenCheckbd";
    private String gongchengCheckJK = "gongchenCheckjk";
    private String gongchengCheckGX = "gongchenCheckgx";
	/**
	 * This holds the connection opened by the most recent lookup, so that Closedb() can release
	 * it. It is not a connection kept open between calls.
	 */
	private SQLiteDatabase db1 = null;

	/*
	 * 查询表
	 */
	public GonchengWorkInfoBD inqueryGongchenInfoBD(String workid, String worktype) {
		GonchengWorkInfoBD info = null;
		// The database is opened in writable mode even though this method only reads. It is stored
		// in the shared field db1, so Closedb() can close the same connection when the lookup
		// ends. If two lookups run at once, they overwrite and close the same field.
		db1 = getWritableDatabase();
		// The where-clause takes the values as bound arguments, so workid and worktype are never
		// spliced into the SQL text. Passing null for either one binds SQL NULL, and "=" never
		// matches that, so the method returns null.
		Cursor cursor = db1.query(gongchengCheckBD, null, "workid=? and workType= ? ",
				new String[] { workid, worktype }, null, null, null);
		// Only the first matching row is read, and any further rows with the same workid and
		// workType are ignored. When nothing matches, the method returns null, so callers must
		// check for null before using the result.
		if (cursor.moveToFirst()) {
			info = new GonchengWorkInfoBD();
			// The work id comes from the argument, not from the row. It always equals what the
			// caller passed, because the query filtered on it exactly.
			info.setWorkId(workid);
			// getColumnIndex returns -1 for a column the table lacks, and getString(-1) then
			// throws. Every column name below must exist in the gongchenCheckbd table, or the
			// whole lookup fails rather than leaving that one field empty.
			info.setWorktype(cursor.getString(cursor.getColumnIndex("workType")));
			info.setWorkName(cursor.getString(cursor.getColumnIndex("workName")));
			info.setStatus(cursor.getString(cursor.getColumnIndex("status")));
			info.setIsZf(cursor.getString(cursor.getColumnIndex("isZf")));
			info.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
			info.setUserName(cursor.getString(cursor.getColumnIndex("userName")));

			/* 接单 */
			info.setRemark_jd(cursor.getString(cursor.getColumnIndex("remark_jd")));
			info.setDateS_jd(cursor.getString(cursor.getColumnIndex("dateS_jd")));
			info.setHjName_jd(cursor.getString(cursor.getColumnIndex("hjName_jd")));

			/* 出发 */
			info.setRemark_cf(cursor.getString(cursor.getColumnIndex("remark_cf")));
			info.setDateS_cf(cursor.getString(cursor.getColumnIndex("dateS_cf")));
			info.setHjName_cf(cursor.getString(cursor.getColumnIndex("hjName_cf")));
			info.setLongti_cf(cursor.getString(cursor.getColumnIndex("longti_cf")));
			info.setLati_cf(cursor.getString(cursor.getColumnIndex("lati_cf")));
			info.setIsGps_cf(cursor.getString(cursor.getColumnIndex("isGps_cf")));
			info.setLbsLongti_cf(cursor.getString(cursor.getColumnIndex("lbsLongti_cf")));
			info.setLbsLati_cf(cursor.getString(cursor.getColumnIndex("lbsLati_cf")));
			/* 到站 */
			info.setRemark_dz(cursor.getString(cursor.getColumnIndex("remark_dz")));
			info.setDateS_dz(cursor.getString(cursor.getColumnIndex("dateS_dz")));
			info.setHjName_dz(cursor.getString(cursor.getColumnIndex("hjName_dz")));
			info.setLongti_dz(cursor.getString(cursor.getColumnIndex("longti_dz")));
			info.setLati_dz(cursor.getString(cursor.getColumnIndex("lati_dz")));
			info.setIsPc_dz(cursor.getString(cursor.getColumnIndex("isPc_dz")));
			info.setRealPc_dz(cursor.getString(cursor.getColumnIndex("realPc_dz")));
			info.setIsGps_dz(cursor.getString(cursor.getColumnIndex("isGps_dz")));
			info.setLbsLongti_dz(cursor.getString(cursor.getColumnIndex("lbsLongti_dz")));
			info.setLbsLati_dz(cursor.getString(cursor.getColumnIndex("lbsLati_dz")));
			info.setPhotoTime_dz(cursor.getString(cursor.getColumnIndex("photoTime_dz")));
			/* 开始 */
			info.setRemark_ks(cursor.getString(cursor.getColumnIndex("remark_ks")));
			info.setDateS_ks(cursor.getString(cursor.getColumnIndex("dateS_ks")));
			info.setHjName_ks(cursor.getString(cursor.getColumnIndex("hjName_ks")));
			info.setLongti_ks(cursor.getString(cursor.getColumnIndex("longti_ks")));
			info.setLati_ks(cursor.getString(cursor.getColumnIndex("lati_ks")));
			info.setIsPc_ks(cursor.getString(cursor.getColumnIndex("isPc_ks")));
			info.setRealPc_ks(cursor.getString(cursor.getColumnIndex("realPc_ks")));
			// The setter is spelled setIs_Gps_ks, but the column is isGps_ks, matching the other
			// stages. Keep the column name as written when renaming either one.
			info.setIs_Gps_ks(cursor.getString(cursor.getColumnIndex("isGps_ks")));
			info.setLbsLongti_ks(cursor.getString(cursor.getColumnIndex("lbsLongti_ks")));
			info.setLbsLati_ks(cursor.getString(cursor.getColumnIndex("lbsLati_ks")));
			info.setPhotoTime_ks(cursor.getString(cursor.getColumnIndex("photoTime_ks")));
			/* 完成 */
			info.setHjName_wc(cursor.getString(cursor.getColumnIndex("hjName_wc")));
			info.setRemark_wc(cursor.getString(cursor.getColumnIndex("remark_wc")));
			info.setDateS_wc(cursor.getString(cursor.getColumnIndex("dateS_wc")));
			info.setAttachName_wc(cursor.getString(cursor.getColumnIndex("attachName_wc")));
			info.setAttachPath_wc(cursor.getString(cursor.getColumnIndex("attachPath_wc")));

			/* 照片 */
			info.setPhotoPath_dz(cursor.getString(cursor.getColumnIndex("photoPath_dz")));
			info.setPhotoPath_ks(cursor.getString(cursor.getColumnIndex("photoPath_ks")));

			info.setLongti_wc(cursor.getString(cursor.getColumnIndex("longti_wc")));
			info.setLati_wc(cursor.getString(cursor.getColumnIndex("lati_wc")));
			info.setIsGps_wc(cursor.getString(cursor.getColumnIndex("isGps_wc")));
			info.setLbsLongti_wc(cursor.getString(cursor.getColumnIndex("lbsLongti_wc")));
			info.setLbsLati_wc(cursor.getString(cursor.getColumnIndex("lbsLati_wc")));
			info.setLbsTime_wc(cursor.getString(cursor.getColumnIndex("lbsTime_wc")));
			info.setPhotoTime_wc(cursor.getString(cursor.getColumnIndex("photoTime_wc")));
			info.setPhotoPath_wc(cursor.getString(cursor.getColumnIndex("photoPath_wc")));
			info.setState(cursor.getString(cursor.getColumnIndex("state")));
			info.setIsPc_wc(cursor.getString(cursor.getColumnIndex("isPc_wc")));
			info.setRealPc_wc(cursor.getString(cursor.getColumnIndex("realPc_wc")));

			// Every value is read with getString, whatever type the column stores. A numeric value
			// comes back as its text form, and an SQL NULL comes back as null.
			info.setActualProTime_cf(cursor.getString(cursor.getColumnIndex("actualProTime_cf")));
			info.setActualProTime_jd(cursor.getString(cursor.getColumnIndex("actualProTime_jd")));
			info.setProTime_cf(cursor.getString(cursor.getColumnIndex("proTime_cf")));
			info.setProTime_jd(cursor.getString(cursor.getColumnIndex("proTime_jd")));
			info.setFadianTime(cursor.getString(cursor.getColumnIndex("fadianTime")));
			info.setOilMacId(cursor.getString(cursor.getColumnIndex("oilMacId")));

		}
		cursor.close();
		// Closedb() is called only after the cursor is closed, because the cursor reads from the
		// connection held in db1. Closing the database first would leave the cursor without its
		// source.
		Closedb();
		return info;
	}
	/*
	 * 查询表
	 */
	public GonchengWorkInfoGX inqueryGongchenInfoGX(String workid, String worktype) {
		GonchengWorkInfoGX info = null;
		// This again uses the shared db1 field and a writable open, so only one lookup should run
		// at a time.
		db1 = getWritableDatabase();
		Cursor cursor = db1.query(gongchengCheckGX, null, "workid=? and workType= ? ",
				new String[] { workid, worktype }, null, null, null);
		// Only the first matching row is used.
		if (cursor.moveToFirst()) {
			info = new GonchengWorkInfoGX();
			info.setWorkId(workid);
			// As in the BD lookup, any column missing from this table makes getString(-1) throw.
			info.setWorktype(cursor.getString(cursor.getColumnIndex("workType")));
			info.setWorkName(cursor.getString(cursor.getColumnIndex("workName")));
			info.setStatus(cursor.getString(cursor.getColumnIndex("status")));
			info.setIsZf(cursor.getString(cursor.getColumnIndex("isZf")));
			info.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
			info.setUserName(cursor.getString(cursor.getColumnIndex("userName")));

			/* 接单 */
			info.setRemark_jd(cursor.getString(cursor.getColumnIndex("remark_jd")));
			info.setDateS_jd(cursor.getString(cursor.getColumnIndex("dateS_jd")));
			info.setHjName_jd(cursor.getString(cursor.getColumnIndex("hjName_jd")));

			/* 出发 */
			info.setRemark_cf(cursor.getString(cursor.getColumnIndex("remark_cf")));
			info.setDateS_cf(cursor.getString(cursor.getColumnIndex("dateS_cf")));
			info.setHjName_cf(cursor.getString(cursor.getColumnIndex("hjName_cf")));
			info.setLongti_cf(cursor.getString(cursor.getColumnIndex("longti_cf")));
			info.setLati_cf(cursor.getString(cursor.getColumnIndex("lati_cf")));
			info.setIsGps_cf(cursor.getString(cursor.getColumnIndex("isGps_cf")));
			info.setLbsLongti_cf(cursor.getString(cursor.getColumnIndex("lbsLongti_cf")));
			info.setLbsLati_cf(cursor.getString(cursor.getColumnIndex("lbsLati_cf")));
			/* 到站 */
			info.setRemark_dz(cursor.getString(cursor.getColumnIndex("remark_dz")));
			info.setDateS_dz(cursor.getString(cursor.getColumnIndex("dateS_dz")));
			info.setHjName_dz(cursor.getString(cursor.getColumnIndex("hjName_dz")));
			info.setLongti_dz(cursor.getString(cursor.getColumnIndex("longti_dz")));
			info.setLati_dz(cursor.getString(cursor.getColumnIndex("lati_dz")));
			info.setIsPc_dz(cursor.getString(cursor.getColumnIndex("isPc_dz")));
			info.setRealPc_dz(cursor.getString(cursor.getColumnIndex("realPc_dz")));
			info.setIsGps_dz(cursor.getString(cursor.getColumnIndex("isGps_dz")));
			info.setLbsLongti_dz(cursor.getString(cursor.getColumnIndex("lbsLongti_dz")));
			info.setLbsLati_dz(cursor.getString(cursor.getColumnIndex("lbsLati_dz")));
			info.setPhotoTime_dz(cursor.getString(cursor.getColumnIndex("photoTime_dz")));
			/* 开始 */
			info.setRemark_ks(cursor.getString(cursor.getColumnIndex("remark_ks")));
			info.setDateS_ks(cursor.getString(cursor.getColumnIndex("dateS_ks")));
			info.setHjName_ks(cursor.getString(cursor.getColumnIndex("hjName_ks")));
			info.setLongti_ks(cursor.getString(cursor.getColumnIndex("longti_ks")));
			info.setLati_ks(cursor.getString(cursor.getColumnIndex("lati_ks")));
			info.setIsPc_ks(cursor.getString(cursor.getColumnIndex("isPc_ks")));
			info.setRealPc_ks(cursor.getString(cursor.getColumnIndex("realPc_ks")));
			// The column read here is isGps_ks, not a name built from the setter.
			info.setIs_Gps_ks(cursor.getString(cursor.getColumnIndex("isGps_ks")));
			info.setLbsLongti_ks(cursor.getString(cursor.getColumnIndex("lbsLongti_ks")));
			info.setLbsLati_ks(cursor.getString(cursor.getColumnIndex("lbsLati_ks")));
			info.setPhotoTime_ks(cursor.getString(cursor.getColumnIndex("photoTime_ks")));
			/* 完成 */
			info.setHjName_wc(cursor.getString(cursor.getColumnIndex("hjName_wc")));
			info.setRemark_wc(cursor.getString(cursor.getColumnIndex("remark_wc")));
			info.setDateS_wc(cursor.getString(cursor.getColumnIndex("dateS_wc")));
			info.setAttachName_wc(cursor.getString(cursor.getColumnIndex("attachName_wc")));
			info.setAttachPath_wc(cursor.getString(cursor.getColumnIndex("attachPath_wc")));

			/* 照片 */
			info.setPhotoPath_dz(cursor.getString(cursor.getColumnIndex("photoPath_dz")));
			info.setPhotoPath_ks(cursor.getString(cursor.getColumnIndex("photoPath_ks")));

			info.setLongti_wc(cursor.getString(cursor.getColumnIndex("longti_wc")));
			info.setLati_wc(cursor.getString(cursor.getColumnIndex("lati_wc")));
			info.setIsGps_wc(cursor.getString(cursor.getColumnIndex("isGps_wc")));
			info.setLbsLongti_wc(cursor.getString(cursor.getColumnIndex("lbsLongti_wc")));
			info.setLbsLati_wc(cursor.getString(cursor.getColumnIndex("lbsLati_wc")));
			info.setLbsTime_wc(cursor.getString(cursor.getColumnIndex("lbsTime_wc")));
			info.setPhotoTime_wc(cursor.getString(cursor.getColumnIndex("photoTime_wc")));
			info.setPhotoPath_wc(cursor.getString(cursor.getColumnIndex("photoPath_wc")));
			info.setState(cursor.getString(cursor.getColumnIndex("state")));
			info.setIsPc_wc(cursor.getString(cursor.getColumnIndex("isPc_wc")));
			info.setRealPc_wc(cursor.getString(cursor.getColumnIndex("realPc_wc")));

			info.setActualProTime_cf(cursor.getString(cursor.getColumnIndex("actualProTime_cf")));
			info.setActualProTime_jd(cursor.getString(cursor.getColumnIndex("actualProTime_jd")));
			info.setProTime_cf(cursor.getString(cursor.getColumnIndex("proTime_cf")));
			info.setProTime_jd(cursor.getString(cursor.getColumnIndex("proTime_jd")));
			info.setFadianTime(cursor.getString(cursor.getColumnIndex("fadianTime")));
			info.setOilMacId(cursor.getString(cursor.getColumnIndex("oilMacId")));

		}
		// The cursor must be closed before Closedb() releases the connection it reads from.
		cursor.close();
		Closedb();
		return info;
	}

	/*
	 * 查询表
	 */
	public GonchengWorkInfoJK inqueryGongchenInfoJK(String workid, String worktype) {
		GonchengWorkInfoJK info = null;
		// This opens the shared connection held in db1, which the Closedb() call at the end
		// releases.
		db1 = getWritableDatabase();
		Cursor cursor = db1.query(gongchengCheckJK, null, "workid=? and workType= ? ",
				new String[] { workid, worktype }, null, null, null);
		// Only the first row of the result is mapped.
		if (cursor.moveToFirst()) {
			info = new GonchengWorkInfoJK();
			info.setWorkId(workid);
			// Each named column must exist in the JK table, or this lookup throws.
			info.setWorktype(cursor.getString(cursor.getColumnIndex("workType")));
			info.setWorkName(cursor.getString(cursor.getColumnIndex("workName")));
			info.setStatus(cursor.getString(cursor.getColumnIndex("status")));
			info.setIsZf(cursor.getString(cursor.getColumnIndex("isZf")));
			info.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
			info.setUserName(cursor.getString(cursor.getColumnIndex("userName")));

			/* 接单 */
			info.setRemark_jd(cursor.getString(cursor.getColumnIndex("remark_jd")));
			info.setDateS_jd(cursor.getString(cursor.getColumnIndex("dateS_jd")));
			info.setHjName_jd(cursor.getString(cursor.getColumnIndex("hjName_jd")));

			/* 出发 */
			info.setRemark_cf(cursor.getString(cursor.getColumnIndex("remark_cf")));
			info.setDateS_cf(cursor.getString(cursor.getColumnIndex("dateS_cf")));
			info.setHjName_cf(cursor.getString(cursor.getColumnIndex("hjName_cf")));
			info.setLongti_cf(cursor.getString(cursor.getColumnIndex("longti_cf")));
			info.setLati_cf(cursor.getString(cursor.getColumnIndex("lati_cf")));
			info.setIsGps_cf(cursor.getString(cursor.getColumnIndex("isGps_cf")));
			info.setLbsLongti_cf(cursor.getString(cursor.getColumnIndex("lbsLongti_cf")));
			info.setLbsLati_cf(cursor.getString(cursor.getColumnIndex("lbsLati_cf")));
			/* 到站 */
			info.setRemark_dz(cursor.getString(cursor.getColumnIndex("remark_dz")));
			info.setDateS_dz(cursor.getString(cursor.getColumnIndex("dateS_dz")));
			info.setHjName_dz(cursor.getString(cursor.getColumnIndex("hjName_dz")));
			info.setLongti_dz(cursor.getString(cursor.getColumnIndex("longti_dz")));
			info.setLati_dz(cursor.getString(cursor.getColumnIndex("lati_dz")));
			info.setIsPc_dz(cursor.getString(cursor.getColumnIndex("isPc_dz")));
			info.setRealPc_dz(cursor.getString(cursor.getColumnIndex("realPc_dz")));
			info.setIsGps_dz(cursor.getString(cursor.getColumnIndex("isGps_dz")));
			info.setLbsLongti_dz(cursor.getString(cursor.getColumnIndex("lbsLongti_dz")));
			info.setLbsLati_dz(cursor.getString(cursor.getColumnIndex("lbsLati_dz")));
			info.setPhotoTime_dz(cursor.getString(cursor.getColumnIndex("photoTime_dz")));
			/* 开始 */
			info.setRemark_ks(cursor.getString(cursor.getColumnIndex("remark_ks")));
			info.setDateS_ks(cursor.getString(cursor.getColumnIndex("dateS_ks")));
			info.setHjName_ks(cursor.getString(cursor.getColumnIndex("hjName_ks")));
			info.setLongti_ks(cursor.getString(cursor.getColumnIndex("longti_ks")));
			info.setLati_ks(cursor.getString(cursor.getColumnIndex("lati_ks")));
			info.setIsPc_ks(cursor.getString(cursor.getColumnIndex("isPc_ks")));
			info.setRealPc_ks(cursor.getString(cursor.getColumnIndex("realPc_ks")));
			// The column read here is isGps_ks, not a name built from the setter.
			info.setIs_Gps_ks(cursor.getString(cursor.getColumnIndex("isGps_ks")));
			info.setLbsLongti_ks(cursor.getString(cursor.getColumnIndex("lbsLongti_ks")));
			info.setLbsLati_ks(cursor.getString(cursor.getColumnIndex("lbsLati_ks")));
			info.setPhotoTime_ks(cursor.getString(cursor.getColumnIndex("photoTime_ks")));
			/* 完成 */
			info.setHjName_wc(cursor.getString(cursor.getColumnIndex("hjName_wc")));
			info.setRemark_wc(cursor.getString(cursor.getColumnIndex("remark_wc")));
			info.setDateS_wc(cursor.getString(cursor.getColumnIndex("dateS_wc")));
			info.setAttachName_wc(cursor.getString(cursor.getColumnIndex("attachName_wc")));
			info.setAttachPath_wc(cursor.getString(cursor.getColumnIndex("attachPath_wc")));

			/* 照片 */
			info.setPhotoPath_dz(cursor.getString(cursor.getColumnIndex("photoPath_dz")));
			info.setPhotoPath_ks(cursor.getString(cursor.getColumnIndex("photoPath_ks")));

			info.setLongti_wc(cursor.getString(cursor.getColumnIndex("longti_wc")));
			info.setLati_wc(cursor.getString(cursor.getColumnIndex("lati_wc")));
			info.setIsGps_wc(cursor.getString(cursor.getColumnIndex("isGps_wc")));
			info.setLbsLongti_wc(cursor.getString(cursor.getColumnIndex("lbsLongti_wc")));
			info.setLbsLati_wc(cursor.getString(cursor.getColumnIndex("lbsLati_wc")));
			info.setLbsTime_wc(cursor.getString(cursor.getColumnIndex("lbsTime_wc")));
			info.setPhotoTime_wc(cursor.getString(cursor.getColumnIndex("photoTime_wc")));
			info.setPhotoPath_wc(cursor.getString(cursor.getColumnIndex("photoPath_wc")));
			info.setState(cursor.getString(cursor.getColumnIndex("state")));
			info.setIsPc_wc(cursor.getString(cursor.getColumnIndex("isPc_wc")));
			info.setRealPc_wc(cursor.getString(cursor.getColumnIndex("realPc_wc")));

			info.setActualProTime_cf(cursor.getString(cursor.getColumnIndex("actualProTime_cf")));
			info.setActualProTime_jd(cursor.getString(cursor.getColumnIndex("actualProTime_jd")));
			info.setProTime_cf(cursor.getString(cursor.getColumnIndex("proTime_cf")));
			info.setProTime_jd(cursor.getString(cursor.getColumnIndex("proTime_jd")));
			info.setFadianTime(cursor.getString(cursor.getColumnIndex("fadianTime")));
			info.setOilMacId(cursor.getString(cursor.getColumnIndex("oilMacId")));

		}
		// The cursor is closed first, then the database. Reversing these two calls would close the
		// connection under an open cursor.
		cursor.close();
		Closedb();
		return info;
	}
}
