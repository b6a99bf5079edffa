/*
 * Stores generate records in the generate SQLite table, one set per user, identified by point and
 * bts name. Each method opens a database from the helper and closes it before returning. No change
 * notification is sent, so observers are not told of inserts or deletes. Unlike the other DAOs,
 * findWorkList answers true for absence, which callers can use as a go-ahead before addWorkList.
 */
package com.caldanor.bss.location.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caldanor.bss.controlList.GenerateInfo;
import com.caldanor.bss.location.db.GenerateDBOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class GenerateDao {
	private GenerateDBOpenHelper helper;
	private Context mContext;

	public GenerateDao(Context context) {
		this.mContext = context;
		helper=new GenerateDBOpenHelper(mContext);
	}

	/**
	 * Returns one GenerateInfo per row for the user, or an empty list when there are none. It has
	 * no open check and no null return.
	 */
	public List<GenerateInfo> findAll(String userid) {
		SQLiteDatabase db=helper.getReadableDatabase(); // 查询数据库
		List<GenerateInfo> generateList=new ArrayList<GenerateInfo>();
		Cursor cursor=db.rawQuery("select * from generate where user_id=?",
				new String[] { userid });
		while (cursor.moveToNext()) {
			GenerateInfo generate=new GenerateInfo();
			generate.setId(cursor.getString(cursor.getColumnIndex("_id")));
			generate.setCityId(cursor
					.getString(cursor.getColumnIndex("city_id")));
			generate.setCityName(cursor.getString(cursor
					.getColumnIndex("city_name")));
			generate.setCountyId(cursor.getString(cursor
					.getColumnIndex("county_id")));
			generate.setCountyName(cursor.getString(cursor
					.getColumnIndex("county_name")));
			generate.setPoint(cursor.getString(cursor.getColumnIndex("point")));
			generate.setBtsname(cursor.getString(cursor
					.getColumnIndex("bts_name")));
			generate.setBaseType(cursor.getString(cursor
					.getColumnIndex("basetype")));
			generate.setBtsLevel(cursor.getString(cursor
					.getColumnIndex("bts_level")));
			// The desc column fills generateDesc.
			generate.setGenerateDesc(cursor.getString(cursor
					.getColumnIndex("desc")));
			generate.setLongitude(cursor.getString(cursor
					.getColumnIndex("longitude")));
			generate.setLatitude(cursor.getString(cursor
					.getColumnIndex("latitude")));
			generate.setPriority(cursor.getString(cursor
					.getColumnIndex("priority")));

			generateList.add(generate);
		}
		cursor.close();
		db.close();
		return generateList;
	}

	// true when no matching record exists
	public boolean findWorkList(String userid, String point, String btsname) {
		SQLiteDatabase db=helper.getReadableDatabase(); // 查询数据库
		// Starts true and becomes false only when moveToFirst finds a row.
		boolean flag=true;
		Cursor cursor=db.rawQuery(
				"select * from generate where user_id=? and point=? and bts_name=?",
				new String[] { userid, point, btsname });
		if (cursor.moveToFirst()) {
			flag=false;
		}
		cursor.close();
		db.close();
		return flag;
	}

	/**
	 * Fourteen values are bound by position against the fourteen listed columns. The user_name
	 * column is written here but not read back by findAll.
	 */
	public void addWorkList(String cityId, String cityName, String countyId,
							 String countyName, String point, String btsname,
			String baseType, String btsLevel, String longitude,
			String latitude, String desc, String userId,String userName, String priority) {
		SQLiteDatabase db=helper.getWritableDatabase();
		db.execSQL(
				"insert into generate (city_id,city_name,county_id,county_name,point,bts_name,basetype,bts_level,"
						+ "longitude,latitude,desc,user_id,user_name,priority) values "
						+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				new String[] { cityId, cityName, countyId, countyName, point,
						btsname, baseType, btsLevel, longitude, latitude, desc,
						userId,userName, priority });
		db.close();
	}

	/**
	 * Deletes all rows matching the three keys. It returns nothing, so callers cannot tell whether
	 * any row was removed.
	 */
	public void deleteWorkList(String userid, String point, String btsname) {
		SQLiteDatabase db=helper.getWritableDatabase();
		db.execSQL("delete from generate where user_id=? and point=? and bts_name=?",
				new String[] { userid, point, btsname });
		db.close();
	}

}
