/*
 * Stores, lists, checks and deletes rows of the rptgenerate table in the database opened through
 * SuigongDbJKHelper, scoped to a user id. Every method gets its own handle from the helper and
 * closes it before returning. Rows are matched on user_id, point and elect_obj, and the contact
 * columns obj, name and tel travel with each row from insert to the list read.
 */
package com.caldanor.bss.news.suigong.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.caldanor.bss.news.suigong.bean.SuigongResultJKInfo;
import com.caldanor.bss.news.suigong.db.dbhelper.SuigongDbJKHelper;

import java.util.ArrayList;
import java.util.List;

public class SuigongResultJKDao {
    private SuigongDbJKHelper helper;

    public SuigongResultJKDao(Context mContext) {
        helper = new SuigongDbJKHelper(mContext);
    }

    /**
     * Null is returned only when the handle is not open; a user with no rows gets an empty list,
     * so callers must handle both.
     */
    public List<SuigongResultJKInfo> findAllRPTWorkList(String userid) {
        SQLiteDatabase db = helper.getReadableDatabase();
        if (db.isOpen()) {
            Cursor cursor = db.rawQuery("select * from rptgenerate where user_id=?", new String[]{userid});
            List<SuigongResultJKInfo> list = new ArrayList<SuigongResultJKInfo>();
            while (cursor.moveToNext()) {

                SuigongResultJKInfo info = new SuigongResultJKInfo();
                // Each column index is looked up by name for every row, and all values come back
                // as strings.
                info.setId(cursor.getString(cursor.getColumnIndex("_id")));
                info.setCityId(cursor.getString(cursor.getColumnIndex("city_id")));
                info.setCityName(cursor.getString(cursor.getColumnIndex("city_name")));
                info.setCountyId(cursor.getString(cursor.getColumnIndex("county_id")));
                info.setCountyName(cursor.getString(cursor.getColumnIndex("county_name")));
                info.setPointId(cursor.getString(cursor.getColumnIndex("point")));
                info.setElectObj(cursor.getString(cursor.getColumnIndex("elect_obj")));
                info.setPlanEndTime(cursor.getString(cursor.getColumnIndex("timelimit")));
                info.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
                // The obj, name and tel columns fill the contact fields of each info object.
                info.setObj(cursor.getString(cursor.getColumnIndex("obj")));
                info.setName(cursor.getString(cursor.getColumnIndex("name")));
                info.setTel(cursor.getString(cursor.getColumnIndex("tel")));
                list.add(info);
            }
            cursor.close();
            db.close();
            return list;
        }
        return null;
    }

    public void addWorkList(String cityId, String cityName, String countyId, String countyName, String point, String electObj, String timeLimit, String remark, String priority, String userId, String obj, String name, String tel) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // An empty or null userId skips the insert without error, but the handle is still closed.
        // The priority value is stored, though the list read does not map it back.
        if (db.isOpen() && !TextUtils.isEmpty(userId)) {
            db.execSQL("insert into rptgenerate(city_id,city_name,county_id,county_name,point,elect_obj,timelimit,remark,priority,user_id,obj,name,tel) values(?,?,?,?,?,?,?,?,?,?,?,?,?)", new String[]{cityId, cityName, countyId, countyName, point, electObj, timeLimit, remark, priority, userId, obj, name, tel});
        }
        db.close();
    }

    /**
     * True when at least one row matches all three values; for example, inserting (u1, p1, e1)
     * twice and then asking for (u1, p1, e1) gives true.
     */
    public boolean findWorkList(String userId, String point, String electObj) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db
                .rawQuery(
                        "select * from rptgenerate where user_id=?"
                                + " and point=? " + " and elect_obj=?",
                        new String[]{userId, point, electObj});
        boolean result = false;
        if (cursor.moveToFirst()) {
            result = true;
        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Removes every row matching all three values at once, so a repeated insert is undone by one
     * call.
     */
    public void deleteWorkList(String userid, String point, String electObj) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("delete from rptgenerate where user_id=? and point=?"
                + "  and elect_obj=?", new String[]{userid, point, electObj});
        db.close();
    }
}
