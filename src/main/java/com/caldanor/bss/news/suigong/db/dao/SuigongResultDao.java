/*
 * Stores, lists, checks and deletes rows of the generate table in the database opened through
 * SuigongDbHelper, keyed by user id. Each method opens a database handle and closes it before
 * returning. The existence check returns the opposite sense of the similar checks on the
 * rptgenerate tables, so callers must read its result carefully.
 */
package com.caldanor.bss.news.suigong.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caldanor.bss.news.suigong.bean.SuigongResultInfo;
import com.caldanor.bss.news.suigong.db.dbhelper.SuigongDbHelper;

import java.util.ArrayList;
import java.util.List;

public class SuigongResultDao {
	private SuigongDbHelper helper;
	private Context mContext;

	public SuigongResultDao(Context mContext) {
		this.mContext=mContext;
		helper=new SuigongDbHelper(mContext);
	}

	/**
	 * Unlike the rptgenerate lists, it does not check whether the handle is open, and it always
	 * returns a list, empty when the user has no rows.
	 */
	public List<SuigongResultInfo> findAll(String userid) {
		SQLiteDatabase db= helper.getReadableDatabase();
		List<SuigongResultInfo> list=new ArrayList<SuigongResultInfo>();
		Cursor cursor = db.rawQuery("select * from generate where user_id=?", new String[]{userid});
		while(cursor.moveToNext()){
			SuigongResultInfo info=new SuigongResultInfo();
			info.setId(cursor.getString(cursor.getColumnIndex("_id")));
			info.setCityId(cursor.getString(cursor.getColumnIndex("city_id")));
			info.setCityName(cursor.getString(cursor.getColumnIndex("city_name")));
			info.setCountyId(cursor.getString(cursor.getColumnIndex("county_id")));
			info.setCountyName(cursor.getString(cursor.getColumnIndex("county_name")));
			info.setPoint(cursor.getString(cursor.getColumnIndex("point")));
			info.setBtsname(cursor.getString(cursor.getColumnIndex("bts_name")));
			info.setBaseType(cursor.getString(cursor.getColumnIndex("basetype")));
			info.setBtsLevel(cursor.getString(cursor.getColumnIndex("bts_level")));
			// The desc column maps onto setGenerateDesc.
			info.setGenerateDesc(cursor.getString(cursor.getColumnIndex("desc")));
			info.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
			info.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
			info.setPriority(cursor.getString(cursor.getColumnIndex("priority")));
			list.add(info);
		}
		cursor.close();
		db.close();
		return list;
	}

	public boolean findWorkList(String userid, String point, String btsname) {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db
				.rawQuery(
						"select * from generate where user_id=?"
								+ " and point=?" + " and bts_name=?",
						new String[] { userid, point, btsname });
		// The result starts true and flips to false once moveToFirst finds a row, so true means no
		// row matches; for example, a stored row (u1, p1, b1) makes findWorkList(u1, p1, b1)
		// return false.
		boolean result = true;
		if (cursor.moveToFirst()) {
			result = false;
		}
		cursor.close();
		db.close();
		return result;
	}

	/**
	 * Inserts one row with no check on userId, so a row may be stored under a null or empty user;
	 * user_name is written but not read back by findAll.
	 */
	public void addWorkList(String cityId, String cityName, String countyId, String countyName, String point, String btsName, String baseType, String btsLevel, String longitude, String latitude, String desc, String userId, String userName,String priority) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL(
				"insert into generate (city_id,city_name,county_id,county_name,point,bts_name,basetype,bts_level,longitude,latitude,desc,user_id,user_name,priority) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				new String[] { cityId, cityName, countyId,countyName,point,btsName,baseType,btsLevel,longitude,latitude,desc,userId,userName,priority });
		db.close();
	}

	/**
	 * Deletes every row matching user, point and bts_name together.
	 */
	public void deleteWorkList(String userid, String point, String btsname) {
		SQLiteDatabase db= helper.getWritableDatabase();
		db.execSQL("delete from generate where user_id=? and point=?"
				+ " and bts_name=?", new String[]{userid,point,btsname});
		db.close();
	}

}
