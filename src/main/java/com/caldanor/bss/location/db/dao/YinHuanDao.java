/*
 * Keeps per-user records in the yinhuandata table opened through YinHuanDBOpenHelper, grouped by a
 * major type column. Each method takes its own handle from the helper and closes it before
 * returning. Listing filters by user id and major type only. Finding and deleting match on four
 * values: user id, major type, dimension and description. Inserts and deletes post a change notice
 * on the yinhuandata content URI for registered observers.
 */
package com.caldanor.bss.location.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.caldanor.bss.controlList.YinHuanInfo;
import com.caldanor.bss.location.db.YinHuanDBOpenHelper;

import java.util.ArrayList;

public class YinHuanDao {
	private YinHuanDBOpenHelper helper;

	private Context mContext;

	/**
	 * Notified after every insert and delete in this class.
	 */
	private final Uri yinhuanUri = Uri
			.parse("content://com.caldanor.bss/yinhuandata");

	public YinHuanDao(Context context) {
		this.mContext = context;
		helper = new YinHuanDBOpenHelper(context);
	}

	/**
	 * Returns every row for the user within one major type, mapped into YinHuanInfo; description
	 * fills the danger description and majortype fills the type field. Returns an empty list if
	 * nothing matches and null only if the handle is not open.
	 */
	public ArrayList<YinHuanInfo> findAllWorkList(String userid, String majortype) {
		SQLiteDatabase db = helper.getReadableDatabase();

		if (db.isOpen()) {
			Cursor cursor = db.rawQuery(
					"select * from yinhuandata where user_id=? and majortype=?",
					new String[] { userid,majortype });
			ArrayList<YinHuanInfo> workItem = new ArrayList<YinHuanInfo>();
			// One variable is reused, but a new object is created for each row, so list entries
			// share no state.
			YinHuanInfo yinFind;

			while (cursor.moveToNext()) {
				yinFind = new YinHuanInfo();
				yinFind.setId(cursor.getString(cursor.getColumnIndex("_id")));
				yinFind.setCityId(cursor.getString(cursor
						.getColumnIndex("city_id")));
				yinFind.setCityName(cursor.getString(cursor
						.getColumnIndex("city_name")));

				yinFind.setCountyId(cursor.getString(cursor
						.getColumnIndex("county_id")));
				yinFind.setCountyName(cursor.getString(cursor
						.getColumnIndex("county_name")));

				yinFind.setPointId(cursor.getString(cursor
						.getColumnIndex("point_id")));
				yinFind.setPointName(cursor.getString(cursor
						.getColumnIndex("point_name")));

				yinFind.setDimension(cursor.getString(cursor
						.getColumnIndex("dimension")));
				yinFind.setTimeLimit(cursor.getString(cursor
						.getColumnIndex("time_limit")));
				yinFind.setPf_object_id(cursor.getString(cursor
						.getColumnIndex("pf_object_id")));
				yinFind.setPf_object_name(cursor.getString(cursor
						.getColumnIndex("pf_object_name")));
				yinFind.setDangerType(cursor.getString(cursor
						.getColumnIndex("dangerType")));
				yinFind.setDangerLevel(cursor.getString(cursor
						.getColumnIndex("dangerLevel")));
				
				yinFind.setDangerDesc(cursor.getString(cursor
						.getColumnIndex("description")));				
				yinFind.setPhotoPath(cursor.getString(cursor
						.getColumnIndex("photo_path")));
				yinFind.setSoundPath(cursor.getString(cursor
						.getColumnIndex("sound_path")));
				yinFind.setType(cursor.getString(cursor
						.getColumnIndex("majortype")));

				workItem.add(yinFind);
			}
			cursor.close();
			db.close();
			return workItem;
		}
		return null;
	}

	/**
	 * True when at least one row matches all four values; an empty result leaves moveToFirst
	 * false.
	 */
	public boolean findWorkList(String userid, String majortype,
			String dimension, String descript) {
		boolean iswork = false;
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db
				.rawQuery(
						"select * from yinhuandata where user_id=? and majortype=? and dimension=? and description=?",
						new String[] { userid, majortype, dimension,
								descript });
		if (cursor.moveToFirst()) {
			iswork = true;
		}
		cursor.close();
		db.close();
		return iswork;
	}

	/**
	 * Values are bound in parameter order, which matches the column list one to one; _id is left
	 * for the database to assign.
	 */
	public void addWorkList(String cityid, String cityname, String countyid,
			String countyname, String point_id, String point_name,
			String majortype, String time_limit, String descript,
			String dimension, String photoPath, String soundPath,
			String userid, String pf_object_id, String pf_object_name,
			String dangerType,String dangerLevel) {
		SQLiteDatabase db = helper.getWritableDatabase();

		db.execSQL(
				"insert into yinhuandata (city_id,city_name,county_id,county_name,point_id,point_name,majortype,time_limit,description,dimension,photo_path,sound_path,user_id,pf_object_id,pf_object_name,dangerType,dangerLevel) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				new String[] { cityid, cityname, countyid, countyname,
						point_id, point_name, majortype, time_limit, descript,
						dimension, photoPath, soundPath, userid, pf_object_id,
						pf_object_name, dangerType,dangerLevel });
		db.close();
		// Sent after the insert has run, so an observer that re-reads the table sees the new row.
		mContext.getContentResolver().notifyChange(yinhuanUri, null);
	}

	// Returns true if the entry still exists after the delete.
	public boolean deleteWorkList(String userid, String majortype,
			String dimension, String descript) {
		boolean result = false;
		// An empty or null user id skips both the delete and the notice, and the method returns
		// false.
		if (!TextUtils.isEmpty(userid)) {
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL(
					"delete from yinhuandata where user_id=? and majortype=? and dimension=? and description=?",
					new String[] { userid, majortype, dimension, descript });
			mContext.getContentResolver().notifyChange(yinhuanUri, null);
			// Re-queries through findWorkList with the same four values; false means no matching
			// row remains.
			result = findWorkList(userid, majortype, dimension, descript);
			db.close();

		}
		return result;
	}

}
