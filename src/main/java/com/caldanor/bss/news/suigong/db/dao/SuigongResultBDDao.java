/*
 * Stores, lists, checks and deletes rows of the rptgenerate table in the database opened through
 * SuigongDbBDHelper, keyed by user id. Each method opens its own database handle and closes it
 * before returning, so no connection is held between calls. Rows are matched by the user_id, point
 * and elect_obj columns, and the list read maps columns onto SuigongResultBDInfo setters.
 */
package com.caldanor.bss.news.suigong.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.caldanor.bss.news.suigong.bean.SuigongResultBDInfo;
import com.caldanor.bss.news.suigong.db.dbhelper.SuigongDbBDHelper;

import java.util.ArrayList;
import java.util.List;

public class SuigongResultBDDao {
	private SuigongDbBDHelper helper;

	public SuigongResultBDDao(Context mContext) {
		helper=new SuigongDbBDHelper(mContext);
	}

	/**
	 * Returns every row for the user, or an empty list when none match, and null only when the
	 * handle is not open; row order is whatever SQLite yields, as there is no ORDER BY.
	 */
	public List<SuigongResultBDInfo> findAllRPTWorkList(String userid) {
		SQLiteDatabase db= helper.getReadableDatabase();
		if(db.isOpen()){
			Cursor cursor = db.rawQuery("select * from rptgenerate where user_id=?", new String[]{userid});
			List<SuigongResultBDInfo> list=new ArrayList<SuigongResultBDInfo>();
			while(cursor.moveToNext()){
				SuigongResultBDInfo info=new SuigongResultBDInfo();

				// Each column is found by name on every row, and each value is read as a string,
				// ids included.
				info.setId(cursor.getString(cursor.getColumnIndex("_id")));
				info.setCityId(cursor.getString(cursor.getColumnIndex("city_id")));
				info.setCityName(cursor.getString(cursor.getColumnIndex("city_name")));
				info.setCountyId(cursor.getString(cursor.getColumnIndex("county_id")));
				info.setCountyName(cursor.getString(cursor.getColumnIndex("county_name")));
				info.setPointId(cursor.getString(cursor.getColumnIndex("point")));
				info.setElectObj(cursor.getString(cursor.getColumnIndex("elect_obj")));
				info.setPlanEndTime(cursor.getString(cursor.getColumnIndex("timelimit")));
				info.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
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

	public void addWorkList(String cityId,String cityName,String countyId,String countyName,String point,String electObj,String timeLimit,String remark,String priority,String userId,String obj,String name,String tel) {
		SQLiteDatabase db= helper.getWritableDatabase();
		// A null or empty userId skips the insert without any error; priority is written but not
		// mapped back by findAllRPTWorkList.
		if(db.isOpen()&&!TextUtils.isEmpty(userId)){
			db.execSQL("insert into rptgenerate(city_id,city_name,county_id,county_name,point,elect_obj,timelimit,remark,priority,user_id,obj,name,tel) values(?,?,?,?,?,?,?,?,?,?,?,?,?)", new String[]{cityId,cityName,countyId,countyName,point,electObj,timeLimit,remark,priority,userId,obj,name,tel});
		}
		db.close();
	}

	/**
	 * True when at least one row matches all three values; two matching rows still give true.
	 */
	public boolean findWorkList(String userId, String point, String electObj) {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db
				.rawQuery(
						"select * from rptgenerate where user_id=?"
								+ " and point=? " + " and elect_obj=?",
						new String[] { userId, point, electObj });
		boolean result = false;
		if (cursor.moveToFirst()) {
			result = true;
		}
		cursor.close();
		db.close();
		return result;
	}

	/**
	 * Removes every row matching all three values, and does nothing if none match.
	 */
	public void deleteWorkList(String userid, String point, String electObj) {
		SQLiteDatabase db= helper.getWritableDatabase();
		db.execSQL("delete from rptgenerate where user_id=? and point=?"
				+ "  and elect_obj=?", new String[]{userid,point,electObj});
		db.close();
	}
}
