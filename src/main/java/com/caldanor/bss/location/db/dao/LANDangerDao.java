/*
 * Keeps LAN danger records in the landanger SQLite table, keyed per user by point, danger object
 * and optical value. Each method opens its own database through the helper and closes it before
 * returning. Inserts and deletes notify observers of the landanger content URI. deleteWorkList
 * follows its delete with findWorkList to report whether matching rows remain. Dimension is stored
 * and read back, but unlike the client table it is not part of the lookup key.
 */
package com.caldanor.bss.location.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.caldanor.bss.controlList.LANDangerInfo;
import com.caldanor.bss.location.db.LANDangerDBOpenHelper;

import java.util.ArrayList;

public class LANDangerDao {
	private Context mContext;
	private LANDangerDBOpenHelper helper;
	/**
	 * Observers registered on this URI are notified after each insert and delete.
	 */
	private final Uri lanUri = Uri.parse("content://com.caldanor.bss/landanger");

	public LANDangerDao(Context context) {
		this.mContext = context;
		helper = new LANDangerDBOpenHelper(mContext);
	}

	/**
	 * Maps each row of the user to a LANDangerInfo. It returns an empty list when there are none
	 * and null only when the database is not open.
	 */
	public ArrayList<LANDangerInfo> findAllWorkList(String userId) {
		SQLiteDatabase db = helper.getReadableDatabase(); // 查询数据库
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery(
					"select * from landanger where user_id=?",
					new String[] { userId });
			ArrayList<LANDangerInfo> lanList = new ArrayList<LANDangerInfo>();
			while (cursor.moveToNext()) {
				LANDangerInfo lanDangerInfo = new LANDangerInfo();
				// Each column is found by name on each row, so a column missing from the table
				// would make getColumnIndex fail here.
				lanDangerInfo.setId(cursor.getString(cursor
						.getColumnIndex("_id")));
				lanDangerInfo.setCityId(cursor.getString(cursor
						.getColumnIndex("city_id")));
				lanDangerInfo.setCityName(cursor.getString(cursor
						.getColumnIndex("city_name")));
				lanDangerInfo.setCountyId(cursor.getString(cursor
						.getColumnIndex("county_id")));
				lanDangerInfo.setCountyName(cursor.getString(cursor
						.getColumnIndex("county_name")));
				lanDangerInfo.setPointId(cursor.getString(cursor
						.getColumnIndex("point_id")));
				lanDangerInfo.setPointName(cursor.getString(cursor
						.getColumnIndex("point_name")));
				lanDangerInfo.setDangerObj(cursor.getString(cursor
						.getColumnIndex("danger_obj")));
				lanDangerInfo.setAddress(cursor.getString(cursor
						.getColumnIndex("address")));
				lanDangerInfo.setLongitude(cursor.getString(cursor
						.getColumnIndex("longitude")));
				lanDangerInfo.setLatitude(cursor.getString(cursor
						.getColumnIndex("latitude")));
				lanDangerInfo.setTimeLimit(cursor.getString(cursor
						.getColumnIndex("time_limit")));
				lanDangerInfo.setDimension(cursor.getString(cursor
						.getColumnIndex("dimension")));

				lanDangerInfo.setPf_object_id(cursor.getString(cursor
						.getColumnIndex("pf_object_id")));
				lanDangerInfo.setPf_object_name(cursor.getString(cursor
						.getColumnIndex("pf_object_name")));
				// The type and level columns use camelCase names, while the location columns use
				// snake_case. Reads and inserts must use the same spelling.
				lanDangerInfo.setDangerType(cursor.getString(cursor
						.getColumnIndex("dangerType")));
				lanDangerInfo.setDangerLevel(cursor.getString(cursor
						.getColumnIndex("dangerLevel")));
				// The optical column is both a record field and one of the four keys used by
				// findWorkList and deleteWorkList.
				lanDangerInfo.setOptical(cursor.getString(cursor
						.getColumnIndex("optical")));
				// The description column fills dangerDesc.
				lanDangerInfo.setDangerDesc(cursor.getString(cursor
						.getColumnIndex("description")));
				lanDangerInfo.setPhotoPath(cursor.getString(cursor
						.getColumnIndex("photo_path")));
				lanDangerInfo.setSoundPath(cursor.getString(cursor
						.getColumnIndex("sound_path")));
				lanDangerInfo.setComments(cursor.getString(cursor
						.getColumnIndex("comments")));

				lanList.add(lanDangerInfo);
			}
			cursor.close();
			db.close();
			return lanList;
		} else {
			return null;
		}
	}

	/**
	 * True when a row matches the user, point, danger object and optical value together. Rows that
	 * differ only in dimension still count as matches.
	 */
	public boolean findWorkList(String userId, String pointId,
			String dangerObj, String optical) {
		SQLiteDatabase db = helper.getReadableDatabase(); // 查询数据库
		boolean flag = false;
		Cursor cursor = db
				.rawQuery(
						"select * from landanger where user_id=? and point_id=? and danger_obj=? and optical=?",
						new String[] { userId, pointId, dangerObj, optical });
		if (cursor.moveToFirst()) {
			flag = true;
		}
		cursor.close();
		db.close();
		return flag;
	}

	/**
	 * The 22 values bind by position to the 22 listed columns. Optical sits in the fourteenth
	 * place and dimension comes last, which differs from the client table's order. The array must
	 * track the SQL list exactly, or values land in the wrong columns.
	 */
	public void addWorkList(String cityId, String cityName, String countyId,
			String countyName, String pointId, String pointName,
			String dangerObj, String address, String longitude,
			String latitude, String timeLimit, String description,
			String comments, String optical, String photoPath,
			String soundPath, String userId, String pfObjectId,
			String pfObjectName, String dangerType, String dangerLevel,
			String dimension) {

		SQLiteDatabase db = helper.getWritableDatabase();

		db.execSQL(
				"insert into landanger ("
						+ "city_id,city_name,county_id,county_name,point_id,point_name,danger_obj,address,longitude,"
						+ "latitude,time_limit,description,comments,optical,photo_path,sound_path,user_id,"
						+ "pf_object_id,pf_object_name,dangerType,dangerLevel,dimension"
						+ ") values "
						+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				new String[] { cityId, cityName, countyId, countyName, pointId,
						pointName, dangerObj, address, longitude, latitude,
						timeLimit, description, comments, optical, photoPath,
						soundPath, userId, pfObjectId, pfObjectName,
						dangerType, dangerLevel, dimension });
		// Closing comes before notifyChange, so observers that re-query see the inserted row.
		db.close();
		// 插入完毕后通知观察者数据库内容变化
		mContext.getContentResolver().notifyChange(lanUri, null);
	}

	/**
	 * Does nothing and returns false when userId is null or empty. Otherwise it deletes the
	 * matching rows, notifies observers, and then re-queries. True means matching rows still exist
	 * after the delete, and false means they were removed.
	 */
	public boolean deleteWorkList(String userId, String pointId,
			String dangerObj, String optical) {

		boolean flag = false;
		if (!TextUtils.isEmpty(userId)) {
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL(
					"delete from landanger where user_id=? and point_id=? and danger_obj=? and optical=?",
					new String[] { userId, pointId, dangerObj, optical });
			mContext.getContentResolver().notifyChange(lanUri, null);
			flag = findWorkList(userId, pointId, dangerObj, optical);
			db.close();
		}

		return flag;

	}

}
