/*
 * Keeps client danger records in the clientdanger SQLite table, keyed per user by point, danger
 * object and dimension. Every method gets a fresh database from the helper and closes it before
 * returning, so calls do not share an open connection. Inserts and deletes notify observers of the
 * clientdanger content URI. deleteWorkList depends on findWorkList to tell the caller whether
 * matching rows survived the delete.
 */
package com.caldanor.bss.location.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.caldanor.bss.controlList.ClientDangerInfo;
import com.caldanor.bss.location.db.ClientDangerDBOpenHelper;

import java.util.ArrayList;

public class ClientDangerDao {
	private Context mContext;
	private ClientDangerDBOpenHelper helper;
	/**
	 * Observers registered on this URI are told when an insert or delete changes the table.
	 */
	private final Uri clientUri = Uri.parse("content://com.caldanor.bss/clientdanger");

	public ClientDangerDao(Context context) {
		this.mContext = context;
		helper = new ClientDangerDBOpenHelper(mContext);
	}

	/**
	 * Builds one ClientDangerInfo per row for the user. It returns an empty list when the user has
	 * none and null only when the database is not open.
	 */
	public ArrayList<ClientDangerInfo> findAllWorkList(String userId) {
		// Declared outside the loop but reassigned with a new object on each row, so each list
		// entry is a distinct instance.
		ClientDangerInfo clientDangerInfo = null;
		SQLiteDatabase db = helper.getReadableDatabase(); // 查询数据库
		if(db.isOpen()){
			Cursor cursor = db.rawQuery("select * from clientdanger where user_id=?",
					new String[] { userId });
			ArrayList<ClientDangerInfo> clientList = new ArrayList<ClientDangerInfo>();
			while (cursor.moveToNext()) {
				clientDangerInfo = new ClientDangerInfo();
				clientDangerInfo.setId(cursor.getString(cursor.getColumnIndex("_id")));
				clientDangerInfo.setCityId(cursor.getString(cursor
						.getColumnIndex("city_id")));
				clientDangerInfo.setCityName(cursor.getString(cursor
						.getColumnIndex("city_name")));
				clientDangerInfo.setCountyId(cursor.getString(cursor
						.getColumnIndex("county_id")));
				clientDangerInfo.setCountyName(cursor.getString(cursor
						.getColumnIndex("county_name")));
				clientDangerInfo.setPointId(cursor.getString(cursor
						.getColumnIndex("point_id")));
				clientDangerInfo.setPointName(cursor.getString(cursor
						.getColumnIndex("point_name")));
				clientDangerInfo.setDangerObj(cursor.getString(cursor
						.getColumnIndex("danger_obj")));
				clientDangerInfo.setAddress(cursor.getString(cursor
						.getColumnIndex("address")));
				clientDangerInfo.setLongitude(cursor.getString(cursor
						.getColumnIndex("longitude")));
				clientDangerInfo.setLatitude(cursor.getString(cursor
						.getColumnIndex("latitude")));
				clientDangerInfo.setDimension(cursor.getString(cursor
						.getColumnIndex("dimension")));
				clientDangerInfo.setTimeLimit(cursor.getString(cursor
						.getColumnIndex("time_limit")));
				clientDangerInfo.setPf_object_id(cursor.getString(cursor
						.getColumnIndex("pf_object_id")));
				clientDangerInfo.setPf_object_name(cursor.getString(cursor
						.getColumnIndex("pf_object_name")));
				// Unlike the snake_case location columns, the type and level columns use camelCase
				// names (dangerType, dangerLevel). The read and insert column names must match
				// these exactly.
				clientDangerInfo.setDangerType(cursor.getString(cursor
						.getColumnIndex("dangerType")));
				clientDangerInfo.setDangerLevel(cursor.getString(cursor
						.getColumnIndex("dangerLevel")));
				// The description column fills dangerDesc, and the comments column below fills
				// comments.
				clientDangerInfo.setDangerDesc(cursor.getString(cursor
						.getColumnIndex("description")));
				clientDangerInfo.setPhotoPath(cursor.getString(cursor
						.getColumnIndex("photo_path")));
				clientDangerInfo.setSoundPath(cursor.getString(cursor
						.getColumnIndex("sound_path")));
				clientDangerInfo.setComments(cursor.getString(cursor
						.getColumnIndex("comments")));

				clientList.add(clientDangerInfo);
			}
			cursor.close();
			db.close();
			return clientList;
		}else{
			return null;
		}
		
	}

	/**
	 * Returns true when any row matches the user, point, danger object and dimension together. A
	 * difference in any one key, for example another dimension at the same point, gives false.
	 */
	public boolean findWorkList(String userId, String pointId, String dangerObj, String dimension) {
		SQLiteDatabase db = helper.getReadableDatabase(); // 查询数据库
		boolean flag = false;
		Cursor cursor = db.rawQuery(
				"select * from clientdanger where user_id=? and point_id=? and danger_obj=? and dimension=?",
				new String[] { userId, pointId, dangerObj, dimension });
		if (cursor.moveToFirst()) {
			flag = true;
		}
		cursor.close();
		db.close();
		return flag;
	}

	/**
	 * The 21 values are bound by position against the 21 listed columns. The parameter order here
	 * is not the order of the setters in findAllWorkList, so the array must follow the SQL column
	 * list. A mismatch stores values under the wrong columns without any error.
	 */
	public void addWorkList(String cityId, String cityName, String countyId,
			String countyName, String pointId, String pointName,
			String dangerObj, String address, String longitude,
			String latitude, String timeLimit, String description,
			String comments, String dimension, String photoPath,
			String soundPath, String userId, String pfObjectId,
			String pf_object_name, String dangerType, String dangerLevel) {

		SQLiteDatabase db = helper.getWritableDatabase();

		db.execSQL(
				"insert into clientdanger ("
						+ "city_id,city_name,county_id,county_name,point_id,point_name,danger_obj,address,longitude,latitude,"
						+ "time_limit,description,comments,dimension,photo_path,sound_path,user_id,pf_object_id,pf_object_name,dangerType,dangerLevel"
						+ ") values "
						+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				new String[] { cityId, cityName, countyId, countyName, pointId,
						pointName, dangerObj, address, longitude, latitude,
						timeLimit, description, comments, dimension, photoPath,
						soundPath, userId, pfObjectId, pf_object_name,
						dangerType, dangerLevel });
		// The database is closed before notifyChange, so observers that re-query read the
		// committed row.
		db.close();
		// 插入完毕后通知观察者数据库内容变化
		mContext.getContentResolver().notifyChange(clientUri, null);
	}

	/**
	 * Runs only for a non-empty userId, and otherwise returns false without touching the table.
	 * After the delete it re-runs findWorkList with the same keys. True therefore means rows still
	 * match, and false means none remain.
	 */
	public boolean deleteWorkList(String userId, String pointId, String dangerObj, String dimension) {
		boolean flag = false;
		if (!TextUtils.isEmpty(userId)) {
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL(
					"delete from clientdanger where user_id=? and point_id=? and danger_obj=? and dimension=?",
					new String[] { userId, pointId, dangerObj, dimension });
			mContext.getContentResolver().notifyChange(clientUri, null);
			flag = findWorkList(userId, pointId, dangerObj, dimension);
			db.close();
		}

		return flag;
	}

}
