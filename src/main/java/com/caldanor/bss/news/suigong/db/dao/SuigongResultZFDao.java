/*
 * Stores, lists, checks and deletes rows of the rptgenerate table in the database opened through
 * SuigongDbZFHelper, scoped to a user id. Each method opens a handle from the helper and closes it
 * before returning. Unlike the other rptgenerate tables here, a row is identified by four columns,
 * user_id, point, child_maintaintype and elect_obj, so the check and delete methods take one
 * argument more.
 */
package com.caldanor.bss.news.suigong.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.caldanor.bss.news.suigong.bean.SuigongResultZFInfo;
import com.caldanor.bss.news.suigong.db.dbhelper.SuigongDbZFHelper;

import java.util.ArrayList;
import java.util.List;

public class SuigongResultZFDao {
    private SuigongDbZFHelper helper;
    private Context mContext;

    public SuigongResultZFDao(Context mContext) {
        this.mContext = mContext;
        helper = new SuigongDbZFHelper(mContext);
    }

    /**
     * Returns the user's rows, an empty list when none match, or null only when the handle is not
     * open.
     */
    public List<SuigongResultZFInfo> findAllRPTWorkList(String userid) {
        SQLiteDatabase db = helper.getReadableDatabase();
        if (db.isOpen()) {
            Cursor cursor = db.rawQuery("select * from rptgenerate where user_id=?", new String[]{userid});
            List<SuigongResultZFInfo> list = new ArrayList<SuigongResultZFInfo>();
            while (cursor.moveToNext()) {

                SuigongResultZFInfo info = new SuigongResultZFInfo();
                info.setId(cursor.getString(cursor.getColumnIndex("_id")));
                info.setCityId(cursor.getString(cursor.getColumnIndex("city_id")));
                info.setCityName(cursor.getString(cursor.getColumnIndex("city_name")));
                info.setCountyId(cursor.getString(cursor.getColumnIndex("county_id")));
                info.setCountyName(cursor.getString(cursor.getColumnIndex("county_name")));
                info.setPointId(cursor.getString(cursor.getColumnIndex("point")));
                // child_maintaintype is read back into each info object along with the other
                // columns.
                info.setChildMaintainType(cursor.getString(cursor.getColumnIndex("child_maintaintype")));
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

    public void addWorkList(String cityId, String cityName, String countyId, String countyName, String point, String childMaintainType, String electObj, String timeLimit, String remark, String priority, String userId) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // A null or empty userId skips the insert silently, and the handle is closed in both
        // cases.
        if (db.isOpen() && !TextUtils.isEmpty(userId)) {
            db.execSQL("insert into rptgenerate(city_id,city_name,county_id,county_name,point,child_maintaintype,elect_obj,timelimit,remark,priority,user_id) values(?,?,?,?,?,?,?,?,?,?,?)", new String[]{cityId, cityName, countyId, countyName, point, childMaintainType, electObj, timeLimit, remark, priority, userId});
        }
        db.close();
    }

    /**
     * All four values must match; rows that share point and elect_obj but have a different
     * child_maintaintype do not count. For example, a stored (u1, p1, c1, e1) is not found by (u1,
     * p1, c2, e1).
     */
    public boolean findWorkList(String userId, String point, String childMaintainType, String electObj) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from rptgenerate where user_id=?" + " and point=? and child_maintaintype =? and elect_obj=?", new String[]{userId, point, childMaintainType, electObj});
        boolean result = false;
        if (cursor.moveToFirst()) {
            result = true;
        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Deletes only rows that match all four values, so other maintenance types at the same point
     * stay.
     */
    public void deleteWorkList(String userid, String point, String childMaintainType, String electObj) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("delete from rptgenerate where user_id=? and point=? and child_maintaintype=? and elect_obj=?", new String[]{userid, point, childMaintainType, electObj});
        db.close();
    }
}
