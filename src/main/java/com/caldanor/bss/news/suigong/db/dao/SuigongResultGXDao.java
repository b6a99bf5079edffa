/*
 * Stores, lists, checks and deletes rows of the rptgenerate table in the database opened through
 * SuigongDbGXHelper. Each method opens a database handle and closes it before returning, so no
 * state carries over between calls. A row is identified by user_id, point and elect_obj together,
 * and its ten stored columns, priority included, are written on insert and mapped back when
 * listed.
 */
package com.caldanor.bss.news.suigong.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.caldanor.bss.news.suigong.bean.SuigongResultGXInfo;
import com.caldanor.bss.news.suigong.db.dbhelper.SuigongDbGXHelper;

import java.util.ArrayList;
import java.util.List;

public class SuigongResultGXDao {
    private SuigongDbGXHelper helper;
    private Context mContext;

    public SuigongResultGXDao(Context mContext) {
        this.mContext = mContext;
        helper = new SuigongDbGXHelper(mContext);
    }

    /**
     * Returns the user's rows as SuigongResultGXInfo objects, an empty list when none match, or
     * null only when the handle is not open.
     */
    public List<SuigongResultGXInfo> findAllRPTWorkList(String userid) {
        SQLiteDatabase db = helper.getReadableDatabase();
        if (db.isOpen()) {
            Cursor cursor = db.rawQuery("select * from rptgenerate where user_id=?", new String[]{userid});
            List<SuigongResultGXInfo> list = new ArrayList<SuigongResultGXInfo>();
            while (cursor.moveToNext()) {

                SuigongResultGXInfo info = new SuigongResultGXInfo();
                // Values are read as strings by column name, including _id and the numeric-looking
                // ids.
                info.setId(cursor.getString(cursor.getColumnIndex("_id")));
                info.setCityId(cursor.getString(cursor.getColumnIndex("city_id")));
                info.setCityName(cursor.getString(cursor.getColumnIndex("city_name")));
                info.setCountyId(cursor.getString(cursor.getColumnIndex("county_id")));
                info.setCountyName(cursor.getString(cursor.getColumnIndex("county_name")));
                info.setPointId(cursor.getString(cursor.getColumnIndex("point")));
                info.setElectObj(cursor.getString(cursor.getColumnIndex("elect_obj")));
                info.setPlanEndTime(cursor.getString(cursor.getColumnIndex("timelimit")));
                info.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
                info.setPriority(cursor.getString(cursor.getColumnIndex("priority")));
                list.add(info);
            }
            cursor.close();
            db.close();
            return list;
        }
        return null;
    }

    public void addWorkList(String cityId, String cityName, String countyId, String countyName, String point, String electObj, String timeLimit, String remark, String priority, String userId) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // A null or empty userId skips the insert silently, and the handle is closed either way.
        if (db.isOpen() && !TextUtils.isEmpty(userId)) {
            db.execSQL("insert into rptgenerate(city_id,city_name,county_id,county_name,point,elect_obj,timelimit,remark,priority,user_id) values(?,?,?,?,?,?,?,?,?,?)", new String[]{cityId, cityName, countyId, countyName, point, electObj, timeLimit, remark, priority, userId});
        }
        db.close();
    }

    /**
     * True as soon as one matching row exists; the cursor is only moved to its first row, not
     * counted.
     */
    public boolean findWorkList(String userId, String point, String electObj) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from rptgenerate where user_id=?" + " and point=?" + " and elect_obj=?", new String[]{userId, point, electObj});
        boolean result = false;
        if (cursor.moveToFirst()) {
            result = true;
        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Deletes all rows matching the three values; duplicates left by repeated inserts are removed
     * together.
     */
    public void deleteWorkList(String userid, String point, String electObj) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("delete from rptgenerate where user_id=? and point=?" + "  and elect_obj=?", new String[]{userid, point, electObj});
        db.close();
    }
}
