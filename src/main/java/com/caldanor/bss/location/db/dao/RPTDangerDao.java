/*
 * Stores and reads per-user danger reports in the rptdanger table of an SQLite database opened
 * through RPTDangerDBOpenHelper. Each method takes its own database handle from the shared helper
 * and closes it before returning, so callers never hold a connection. The existence check and the
 * delete both identify a row by user id plus basename. The list query maps every matching row into
 * an RPTDangerInfo. Inserts and deletes post a change notice on the rpt content URI so that
 * observers registered on it can refresh.
 */
package com.caldanor.bss.location.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.caldanor.bss.controlList.RPTDangerInfo;
import com.caldanor.bss.location.db.RPTDangerDBOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class RPTDangerDao {
	/**
	 * Created once in the constructor; every query and write in this class goes through it.
	 */
	private RPTDangerDBOpenHelper helper;

	private Context mContext;

	/**
	 * Passed to notifyChange after each insert and delete, so observers of this URI learn that the
	 * table changed.
	 */
	private final Uri rptUri = Uri.parse("content://com.caldanor.bss/rpt");

	public RPTDangerDao(Context context) {
		this.mContext = context;
		helper = new RPTDangerDBOpenHelper(context);
	}

	/**
	 * Walks all rows for the user and copies each column into a new RPTDangerInfo; the basename
	 * column goes into the dimension field and remark goes into comments. Returns an empty list
	 * when the user has no rows and null only when the handle is not open.
	 */
	public List<RPTDangerInfo> findAllWorkList(String userid) {
		SQLiteDatabase db = helper.getReadableDatabase();
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery(
					"select * from rptdanger where user_id=?",
					new String[] { userid });
			List<RPTDangerInfo> RPTDangerList = new ArrayList<RPTDangerInfo>();
			while (cursor.moveToNext()) {
				RPTDangerInfo danger = new RPTDangerInfo();

				danger.setId(cursor.getString(cursor.getColumnIndex("_id")));
				danger.setCityId(cursor.getString(cursor
						.getColumnIndex("city_id")));
				danger.setCityName(cursor.getString(cursor
						.getColumnIndex("city_name")));
				danger.setCountyId(cursor.getString(cursor
						.getColumnIndex("county_id")));
				danger.setCountyName(cursor.getString(cursor
						.getColumnIndex("county_name")));
				danger.setDimension(cursor.getString(cursor
						.getColumnIndex("basename")));
				danger.setDangerType(cursor.getString(cursor
						.getColumnIndex("danger_type")));
				danger.setDangerLevel(cursor.getString(cursor
						.getColumnIndex("danger_level")));
				danger.setDangerDesc(cursor.getString(cursor
						.getColumnIndex("danger_desc")));
				danger.setPhotoPath(cursor.getString(cursor
						.getColumnIndex("photo_path")));
				danger.setSoundPath(cursor.getString(cursor
						.getColumnIndex("sound_path")));
				danger.setComments(cursor.getString(cursor
						.getColumnIndex("remark")));
				danger.setTimeLimit(cursor.getString(cursor
						.getColumnIndex("time_limit")));
				danger.setPf_object_id(cursor.getString(cursor
						.getColumnIndex("pf_object_id")));
				danger.setPf_object_name(cursor.getString(cursor
						.getColumnIndex("pf_object_name")));
				// These two reads overwrite the danger type and level set from danger_type and
				// danger_level above, but only when the camel-case columns exist and hold a value.
				int typeIndex = cursor.getColumnIndex("dangerType");
				if (typeIndex != -1 && !cursor.isNull(typeIndex))
					danger.setDangerType(cursor.getString(typeIndex));
				int levelIndex = cursor.getColumnIndex("dangerLevel");
				if (levelIndex != -1 && !cursor.isNull(levelIndex))
					danger.setDangerLevel(cursor.getString(levelIndex));
				
				RPTDangerList.add(danger);
			}
			// The cursor and database are closed only on this path, after the loop has read every
			// row.
			cursor.close();
			db.close();
			return RPTDangerList;
		}
		return null;
	}

	/**
	 * True when at least one row matches both the user id and the basename; moveToFirst returns
	 * false on an empty result.
	 */
	public boolean findWorkList(String userid, String basename) {
		boolean iswork = false;
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery(
				"select * from rptdanger where user_id=? and basename=?",
				new String[] { userid, basename });
		if (cursor.moveToFirst()) {
			iswork = true;
		}
		cursor.close();
		db.close();
		return iswork;
	}

	/**
	 * The parameters are bound in column order: id and name fill pf_object_id and pf_object_name,
	 * and comments goes to remark. The _id column is left for the database to assign.
	 */
	public void addWorkList(String cityid, String cityname, String countyid,
			String countyname, String basename, String dangerType,
			String dangerLevel, String dangerDesc, String photoPath,
			String soundPath, String comments, String userid,
			String id, String name,String timelimit) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL(
				"insert into rptdanger (city_id,city_name,county_id,county_name,basename,danger_type,danger_level,danger_desc,photo_path,sound_path,remark,user_id,pf_object_id ,pf_object_name ,time_limit) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				new String[] { cityid, cityname, countyid, countyname,
						basename, dangerType, dangerLevel, dangerDesc, photoPath, soundPath,
						comments, userid,id,name,timelimit });
		db.close();
		// The notice is sent only after the insert has run, so an observer that re-reads the table
		// sees the new row.
		mContext.getContentResolver().notifyChange(rptUri, null);
	}

	// Returns true if the entry still exists after the delete.
	public boolean deleteWorkList(String userid, String basename) {
		boolean result = false;
		// An empty or null user id skips both the delete and the notice, and false is returned.
		if (!TextUtils.isEmpty(userid)) {
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL("delete from rptdanger where user_id=? and basename=?",
					new String[] { userid, basename });
			mContext.getContentResolver().notifyChange(rptUri, null);
			// Runs a fresh query through findWorkList, so the result is false once the delete has
			// removed every matching row.
			result = findWorkList(userid, basename);
			db.close();
		}
		return result;
	}
}
