package com.caldanor.bss.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.caldanor.bss.controlList.GonchengWorkInfo;
import com.caldanor.bss.controlList.GonchengWorkInfoBD;
import com.caldanor.bss.controlList.GonchengWorkInfoGX;
import com.caldanor.bss.controlList.GonchengWorkInfoJK;

/**
 * Local SQLite access for the work-order survey tables. The BD, JK and GX completion tables share
 * the same completion column set and the same update-then-insert flow.
 */
public class DBHelper extends SQLiteOpenHelper
{

    private String gongchenCheck = "gongchenCheck";// 工程查勘属性表

    private String gongchengCheckBD = "gongchenCheckbd";
    private String gongchengCheckJK = "gongchenCheckjk";
    private String gongchengCheckGX = "gongchenCheckgx";

    /**
     * Each public method below reassigns this shared handle before use, so no method relies on a
     * handle left open by another call.
     */
    private SQLiteDatabase db1 = null;

    /**
     * @Description 修改工单完成信息（BD表），无记录时插入
     */
    public long updateGongchenWCInfoBD(GonchengWorkInfoBD GonchengWorkInfo)
    {
        // 获取数据库对象
        db1 = this.getWritableDatabase();
        // 开启事务
        db1.beginTransaction();
        // These completion fields are written on both paths. On update they overwrite the matching
        // row. On insert the same map is reused as the base of the new row.
        ContentValues cv = new ContentValues();

        cv.put("remark_wc", GonchengWorkInfo.getRemark_wc());
        cv.put("dateS_wc", GonchengWorkInfo.getDateS_wc());
        cv.put("worktype", GonchengWorkInfo.getWorktype());

        cv.put("hjName_wc", GonchengWorkInfo.getHjName_wc());
        cv.put("attachName_wc", GonchengWorkInfo.getAttachName_wc());
        cv.put("attachPath_wc", GonchengWorkInfo.getAttachPath_wc());
        cv.put("longti_wc", GonchengWorkInfo.getLongti_wc());
        cv.put("lati_wc", GonchengWorkInfo.getLati_wc());
        cv.put("isGps_wc", GonchengWorkInfo.getIsGps_wc());
        cv.put("lbsLongti_wc", GonchengWorkInfo.getLbsLongti_wc());
        cv.put("lbsLati_wc", GonchengWorkInfo.getLbsLati_wc());
        cv.put("photoTime_wc", GonchengWorkInfo.getPhotoTime_wc());
        cv.put("lbsTime_wc", GonchengWorkInfo.getLbsTime_wc());
        cv.put("photoPath_wc", GonchengWorkInfo.getPhotoPath_wc());
        cv.put("status", GonchengWorkInfo.getStatus());
        cv.put("recordName_wc", GonchengWorkInfo.getRecordName_wc());
        cv.put("recordPath_wc", GonchengWorkInfo.getRecordPath_wc());
        cv.put("isPc_wc", GonchengWorkInfo.getIsPc_wc());
        cv.put("realPc_wc", GonchengWorkInfo.getRealPc_wc());
        cv.put("fadianTime", GonchengWorkInfo.getFadianTime());

        // The row is matched on both workId and worktype, so the same workId under another
        // worktype is a separate row. Android rejects a null bind argument, so both values must be
        // non-null. The call returns the number of rows changed, not a row id.
        long rid = db1.update(gongchengCheckBD, cv, "workId = ? " + "and worktype = ? ",
                         new String[]{GonchengWorkInfo.getWorkId(), GonchengWorkInfo.getWorktype()});
        // A count of zero means no row matched, so the work order has no completion row yet in
        // this table. Only then is a new row created.
        if (rid <= 0) {
            // 无可更新记录时，在已有字段基础上补充基本信息后插入
            cv.put("state", GonchengWorkInfo.getState());
            // The identifying and owner fields are added only on insert. An existing row keeps the
            // workId, user and name it was first stored with.
            cv.put("workId", GonchengWorkInfo.getWorkId());

            cv.put("workName", GonchengWorkInfo.getWorkName());
            cv.put("userId", GonchengWorkInfo.getUserId());
            cv.put("worktype", GonchengWorkInfo.getWorktype());
            cv.put("userName", GonchengWorkInfo.getUserName());

            cv.put("workType", GonchengWorkInfo.getWorktype());
            cv.put("hjName_wc", GonchengWorkInfo.getHjName_wc());
            cv.put("dateS_wc", GonchengWorkInfo.getDateS_wc());
            cv.put("isZf", GonchengWorkInfo.getIsZf());

            // The value now becomes the new row id, or -1 if the insert fails. Callers get a row
            // count after an update and a row id after an insert, and either is positive on
            // success.
            rid = db1.insert(gongchengCheckBD, null, cv);

        }
        // The update and any insert run in one transaction. Marking it successful before ending it
        // commits both steps together.
        db1.setTransactionSuccessful();
        db1.endTransaction();
        this.Closedb();
        return rid;
    }

    /**
     * @Description 修改工单完成信息（GX表），无记录时插入
     */
    public long updateGongchenWCInfoGX(GonchengWorkInfoGX GonchengWorkInfo)
    {
        // 获取数据库对象
        db1 = this.getWritableDatabase();
        // 开启事务
        db1.beginTransaction();
        // Same field set as the BD method, written to the GX table.
        ContentValues cv = new ContentValues();

        cv.put("remark_wc", GonchengWorkInfo.getRemark_wc());
        cv.put("dateS_wc", GonchengWorkInfo.getDateS_wc());
        cv.put("worktype", GonchengWorkInfo.getWorktype());

        cv.put("hjName_wc", GonchengWorkInfo.getHjName_wc());
        cv.put("attachName_wc", GonchengWorkInfo.getAttachName_wc());
        cv.put("attachPath_wc", GonchengWorkInfo.getAttachPath_wc());
        cv.put("longti_wc", GonchengWorkInfo.getLongti_wc());
        cv.put("lati_wc", GonchengWorkInfo.getLati_wc());
        cv.put("isGps_wc", GonchengWorkInfo.getIsGps_wc());
        cv.put("lbsLongti_wc", GonchengWorkInfo.getLbsLongti_wc());
        cv.put("lbsLati_wc", GonchengWorkInfo.getLbsLati_wc());
        cv.put("photoTime_wc", GonchengWorkInfo.getPhotoTime_wc());
        cv.put("lbsTime_wc", GonchengWorkInfo.getLbsTime_wc());
        cv.put("photoPath_wc", GonchengWorkInfo.getPhotoPath_wc());
        cv.put("status", GonchengWorkInfo.getStatus());
        cv.put("recordName_wc", GonchengWorkInfo.getRecordName_wc());
        cv.put("recordPath_wc", GonchengWorkInfo.getRecordPath_wc());
        cv.put("isPc_wc", GonchengWorkInfo.getIsPc_wc());
        cv.put("realPc_wc", GonchengWorkInfo.getRealPc_wc());
        cv.put("fadianTime", GonchengWorkInfo.getFadianTime());

        // The row is matched on workId plus worktype, as in the BD table. The result is a count of
        // changed rows.
        long rid = db1.update(gongchengCheckGX, cv, "workId = ? " + "and worktype = ? ",
                         new String[]{GonchengWorkInfo.getWorkId(), GonchengWorkInfo.getWorktype()});

        // Zero changed rows leads to an insert that also carries the completion fields already in
        // the map.
        if (rid <= 0) {
            // 无可更新记录时，在已有字段基础上补充基本信息后插入
            cv.put("state", GonchengWorkInfo.getState());
            cv.put("worktype", GonchengWorkInfo.getWorktype());

            cv.put("workId", GonchengWorkInfo.getWorkId());

            cv.put("workName", GonchengWorkInfo.getWorkName());
            cv.put("userId", GonchengWorkInfo.getUserId());

            cv.put("userName", GonchengWorkInfo.getUserName());

            cv.put("workType", GonchengWorkInfo.getWorktype());
            cv.put("hjName_wc", GonchengWorkInfo.getHjName_wc());
            cv.put("dateS_wc", GonchengWorkInfo.getDateS_wc());
            cv.put("isZf", GonchengWorkInfo.getIsZf());

            // After this assignment the return value is the inserted row id, or -1 on failure.
            rid = db1.insert(gongchengCheckGX, null, cv);

        }
        // Both steps are committed as one unit.
        db1.setTransactionSuccessful();
        db1.endTransaction();
        this.Closedb();
        return rid;
    }
  
    
    /**
     * @Description 修改工单完成信息（JK表），无记录时插入
     */
    public long updateGongchenWCInfoJK(GonchengWorkInfoJK GonchengWorkInfo)
    {
        // 获取数据库对象
        db1 = this.getWritableDatabase();
        // 开启事务
        db1.beginTransaction();
        // Same field set as the BD method, written to the JK table.
        ContentValues cv = new ContentValues();

        cv.put("remark_wc", GonchengWorkInfo.getRemark_wc());
        cv.put("dateS_wc", GonchengWorkInfo.getDateS_wc());
        cv.put("worktype", GonchengWorkInfo.getWorktype());

        cv.put("hjName_wc", GonchengWorkInfo.getHjName_wc());
        cv.put("attachName_wc", GonchengWorkInfo.getAttachName_wc());
        cv.put("attachPath_wc", GonchengWorkInfo.getAttachPath_wc());
        cv.put("longti_wc", GonchengWorkInfo.getLongti_wc());
        cv.put("lati_wc", GonchengWorkInfo.getLati_wc());
        cv.put("isGps_wc", GonchengWorkInfo.getIsGps_wc());
        cv.put("lbsLongti_wc", GonchengWorkInfo.getLbsLongti_wc());
        cv.put("lbsLati_wc", GonchengWorkInfo.getLbsLati_wc());
        cv.put("photoTime_wc", GonchengWorkInfo.getPhotoTime_wc());
        cv.put("lbsTime_wc", GonchengWorkInfo.getLbsTime_wc());
        cv.put("photoPath_wc", GonchengWorkInfo.getPhotoPath_wc());
        cv.put("status", GonchengWorkInfo.getStatus());
        cv.put("recordName_wc", GonchengWorkInfo.getRecordName_wc());
        cv.put("recordPath_wc", GonchengWorkInfo.getRecordPath_wc());
        cv.put("isPc_wc", GonchengWorkInfo.getIsPc_wc());
        cv.put("realPc_wc", GonchengWorkInfo.getRealPc_wc());
        cv.put("fadianTime", GonchengWorkInfo.getFadianTime());

        // The row is matched on workId plus worktype. The result is a count of changed rows.
        long rid = db1.update(gongchengCheckJK, cv, "workId = ? " + "and worktype = ? ",
                         new String[]{GonchengWorkInfo.getWorkId(), GonchengWorkInfo.getWorktype()});

        // An insert happens only when no existing JK row matched.
        if (rid <= 0) {
            // 无可更新记录时，在已有字段基础上补充基本信息后插入
            cv.put("worktype", GonchengWorkInfo.getWorktype());

            cv.put("state", GonchengWorkInfo.getState());
            cv.put("workId", GonchengWorkInfo.getWorkId());

            cv.put("workName", GonchengWorkInfo.getWorkName());
            cv.put("userId", GonchengWorkInfo.getUserId());

            cv.put("userName", GonchengWorkInfo.getUserName());

            cv.put("workType", GonchengWorkInfo.getWorktype());
            cv.put("hjName_wc", GonchengWorkInfo.getHjName_wc());
            cv.put("dateS_wc", GonchengWorkInfo.getDateS_wc());
            cv.put("isZf", GonchengWorkInfo.getIsZf());

            // After this assignment the return value is the inserted row id, or -1 on failure.
            rid = db1.insert(gongchengCheckJK, null, cv);

        }
        // Both steps are committed as one unit.
        db1.setTransactionSuccessful();
        db1.endTransaction();
        this.Closedb();
        return rid;
    }
    
    /**
     * @Description 查詢工程信息
     */
    public GonchengWorkInfo inqueryGongchenInfo(String workId, String workType)
    {
        // 获取数据库对象
        db1 = this.getWritableDatabase();
        // 查询信息
        Cursor cursor =
            db1.query(gongchenCheck, null, "workid=? and workType= ? ", new String[]{
                      workId, workType }, null, null, null);
        // This stays null when no row matches, so callers must handle a null result.
        GonchengWorkInfo gh = null;
        // Only the first matching row is read. The loop always exits through the break after one
        // pass, and moveToFirst returns false on an empty result.
        while (cursor.moveToFirst()) {
            // 查到信息之后执行
            gh = new GonchengWorkInfo();
            // The workId comes from the argument, not from the stored column. The query's equality
            // match makes the two the same.
            gh.setWorkId(workId);
            // Every column read below must exist in gongchenCheck. getColumnIndex returns -1 for
            // an unknown name, and reading index -1 throws.
            gh.setWorktype(cursor.getString(cursor.getColumnIndex("workType")));
            gh.setWorkName(cursor.getString(cursor.getColumnIndex("workName")));
            gh.setStatus(cursor.getString(cursor.getColumnIndex("status")));
            gh.setIsZf(cursor.getString(cursor.getColumnIndex("isZf")));

            gh.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
            gh.setUserName(cursor.getString(cursor.getColumnIndex("userName")));

            // Fields with the _jd suffix: remark, date and stage name.
            gh.setRemark_jd(cursor.getString(cursor.getColumnIndex("remark_jd")));
            gh.setDateS_jd(cursor.getString(cursor.getColumnIndex("dateS_jd")));
            gh.setHjName_jd(cursor.getString(cursor.getColumnIndex("hjName_jd")));

            gh.setRemark_jd(cursor.getString(cursor.getColumnIndex("remark_cf")));
            // Fields with the _cf suffix: date, stage name, coordinates and GPS flag.
            gh.setDateS_cf(cursor.getString(cursor.getColumnIndex("dateS_cf")));
            gh.setHjName_cf(cursor.getString(cursor.getColumnIndex("hjName_cf")));
            gh.setLongti_cf(cursor.getString(cursor.getColumnIndex("longti_cf")));
            gh.setLati_cf(cursor.getString(cursor.getColumnIndex("lati_cf")));
            gh.setIsGps_cf(cursor.getString(cursor.getColumnIndex("isGps_cf")));
            gh.setLbsLongti_cf(cursor.getString(cursor.getColumnIndex("lbsLongti_cf")));
            gh.setLbsLati_cf(cursor.getString(cursor.getColumnIndex("lbsLati_cf")));

            // Fields with the _dz suffix, including photo time and both coordinate sources.
            gh.setRemark_dz(cursor.getString(cursor.getColumnIndex("remark_dz")));
            gh.setDateS_dz(cursor.getString(cursor.getColumnIndex("dateS_dz")));
            gh.setHjName_dz(cursor.getString(cursor.getColumnIndex("hjName_dz")));
            gh.setLongti_dz(cursor.getString(cursor.getColumnIndex("longti_dz")));
            gh.setLati_dz(cursor.getString(cursor.getColumnIndex("lati_dz")));
            gh.setIsPc_dz(cursor.getString(cursor.getColumnIndex("isPc_dz")));
            gh.setRealPc_dz(cursor.getString(cursor.getColumnIndex("realPc_dz")));
            gh.setIsGps_dz(cursor.getString(cursor.getColumnIndex("isGps_dz")));
            gh.setLbsLongti_dz(cursor.getString(cursor.getColumnIndex("lbsLongti_dz")));
            System.out.println("888888888888888="
                               + cursor.getString(cursor.getColumnIndex("lbsLongti_dz")));
            gh.setLbsLati_dz(cursor.getString(cursor.getColumnIndex("lbsLati_dz")));
            gh.setPhotoTime_dz(cursor.getString(cursor.getColumnIndex("photoTime_dz")));

            // Fields with the _ks suffix. They mirror the _dz group.
            gh.setRemark_ks(cursor.getString(cursor.getColumnIndex("remark_ks")));
            gh.setDateS_ks(cursor.getString(cursor.getColumnIndex("dateS_ks")));
            gh.setHjName_ks(cursor.getString(cursor.getColumnIndex("hjName_ks")));
            gh.setLongti_ks(cursor.getString(cursor.getColumnIndex("longti_ks")));
            gh.setLati_ks(cursor.getString(cursor.getColumnIndex("lati_ks")));
            gh.setIsPc_ks(cursor.getString(cursor.getColumnIndex("isPc_ks")));
            gh.setRealPc_ks(cursor.getString(cursor.getColumnIndex("realPc_ks")));
            gh.setIs_Gps_ks(cursor.getString(cursor.getColumnIndex("isGps_ks")));
            gh.setLbsLongti_ks(cursor.getString(cursor.getColumnIndex("lbsLongti_ks")));
            gh.setLbsLati_ks(cursor.getString(cursor.getColumnIndex("lbsLati_ks")));
            gh.setPhotoTime_ks(cursor.getString(cursor.getColumnIndex("photoTime_ks")));

            // Completion fields with the _wc suffix. These are the same names the update methods
            // write into their tables.
            gh.setHjName_wc(cursor.getString(cursor.getColumnIndex("hjName_wc")));
            gh.setRemark_wc(cursor.getString(cursor.getColumnIndex("remark_wc")));
            gh.setDateS_wc(cursor.getString(cursor.getColumnIndex("dateS_wc")));
            gh.setAttachName_wc(cursor.getString(cursor.getColumnIndex("attachName_wc")));
            gh.setAttachPath_wc(cursor.getString(cursor.getColumnIndex("attachPath_wc")));

            gh.setPhotoPath_dz(cursor.getString(cursor.getColumnIndex("photoPath_dz")));
            gh.setPhotoPath_ks(cursor.getString(cursor.getColumnIndex("photoPath_ks")));

            gh.setLongti_wc(cursor.getString(cursor.getColumnIndex("longti_wc")));
            gh.setLati_wc(cursor.getString(cursor.getColumnIndex("lati_wc")));
            gh.setIsGps_wc(cursor.getString(cursor.getColumnIndex("isGps_wc")));
            gh.setLbsLongti_wc(cursor.getString(cursor.getColumnIndex("lbsLongti_wc")));
            gh.setLbsLati_wc(cursor.getString(cursor.getColumnIndex("lbsLati_wc")));
            gh.setLbsTime_wc(cursor.getString(cursor.getColumnIndex("lbsTime_wc")));
            gh.setPhotoTime_wc(cursor.getString(cursor.getColumnIndex("photoTime_wc")));
            gh.setPhotoPath_wc(cursor.getString(cursor.getColumnIndex("photoPath_wc")));
            gh.setState(cursor.getString(cursor.getColumnIndex("state")));
            gh.setIsPc_wc(cursor.getString(cursor.getColumnIndex("isPc_wc")));
            gh.setRealPc_wc(cursor.getString(cursor.getColumnIndex("realPc_wc")));
            // Planned and actual times for the _cf and _jd stages.
            gh.setActualProTime_cf(cursor.getString(cursor.getColumnIndex("actualProTime_cf")));
            gh.setActualProTime_jd(cursor.getString(cursor.getColumnIndex("actualProTime_jd")));
            gh.setProTime_cf(cursor.getString(cursor.getColumnIndex("proTime_cf")));
            gh.setProTime_jd(cursor.getString(cursor.getColumnIndex("proTime_jd")));
            gh.setFadianTime(cursor.getString(cursor.getColumnIndex("fadianTime")));
            gh.setOilMacId(cursor.getString(cursor.getColumnIndex("oilMacId")));
            break;
        }

        // The cursor is closed before the database handle so the query's resources are released
        // first.
        cursor.close();
        this.Closedb();
        return gh;
    }

}
