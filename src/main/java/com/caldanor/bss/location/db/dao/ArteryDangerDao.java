/*
 * Stores and reads artery danger records in the arterydanger SQLite table, always scoped to one
 * user id. Each method opens its own database through the shared helper and closes it before
 * returning, so no connection is kept between calls. Inserts and deletes call notifyChange on the
 * artery content URI so that registered observers can reload. findWorkList is a plain existence
 * check on user, net level and base name, and deleteWorkList reuses it to report whether matching
 * rows are still there.
 */
package com.caldanor.bss.location.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.caldanor.bss.controlList.ArteryDangerInfo;
import com.caldanor.bss.location.db.ArteryDangerDBOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class ArteryDangerDao {
	private Context mContext;
	private ArteryDangerDBOpenHelper helper;
	/**
	 * Observers registered on this URI are notified after every insert and delete done by this
	 * class.
	 */
	private final Uri arteryUri = Uri.parse("content://com.caldanor.bss/artery");

	public ArteryDangerDao(Context context) {
		this.mContext = context;
		helper = new ArteryDangerDBOpenHelper(mContext);
	}

	/**
	 * Returns one ArteryDangerInfo per row owned by the user. The list is empty when the user has
	 * no rows, and null is returned only if the database is not open.
	 */
	public List<ArteryDangerInfo> findAllWorkList(String userId) {
		SQLiteDatabase db = helper.getReadableDatabase(); // 查询数据库
		List<ArteryDangerInfo> dangerList = null;
		Cursor cursor = null;
		if(db.isOpen()){
			cursor = db.rawQuery("select * from arterydanger where user_id=?",
					new String[] { userId });
			dangerList = new ArrayList<ArteryDangerInfo>();
			while (cursor.moveToNext()) {
				ArteryDangerInfo dangerInfo = new ArteryDangerInfo();
				// Columns are looked up by name on each row, so the column order of the table does
				// not matter, but a renamed column would make getColumnIndex fail.
				dangerInfo.setId(cursor.getString(cursor.getColumnIndex("_id")));
				dangerInfo.setCityId(cursor.getString(cursor
						.getColumnIndex("city_id")));
				dangerInfo.setCityName(cursor.getString(cursor
						.getColumnIndex("city_name")));
				dangerInfo.setCountyId(cursor.getString(cursor
						.getColumnIndex("county_id")));
				dangerInfo.setCountyName(cursor.getString(cursor
						.getColumnIndex("county_name")));
				// The basename column fills the dimension property; it is the same column
				// findWorkList and deleteWorkList match on.
				dangerInfo.setDimension(cursor.getString(cursor
						.getColumnIndex("basename")));
				dangerInfo.setNetLevel(cursor.getString(cursor
						.getColumnIndex("net_level")));
				dangerInfo.setDangerType(cursor.getString(cursor
						.getColumnIndex("danger_type")));
				dangerInfo.setDangerLevel(cursor.getString(cursor
						.getColumnIndex("danger_level")));
				dangerInfo.setTimeLimit(cursor.getString(cursor
						.getColumnIndex("time_limit")));
				dangerInfo.setPf_object_id(cursor.getString(cursor
						.getColumnIndex("pf_object_id")));
				dangerInfo.setPf_object_name(cursor.getString(cursor
						.getColumnIndex("pf_object_name")));
				dangerInfo.setDangerDesc(cursor.getString(cursor
						.getColumnIndex("danger_desc")));
				dangerInfo.setPhotoPath(cursor.getString(cursor
						.getColumnIndex("photo_path")));
				dangerInfo.setSoundPath(cursor.getString(cursor
						.getColumnIndex("sound_path")));
				// The remark column fills comments.
				dangerInfo.setComments(cursor.getString(cursor
						.getColumnIndex("remark")));

				dangerList.add(dangerInfo);
			}
			cursor.close();
			db.close();
			return dangerList;
		}else{
			return null;
		}
		
	}

	/**
	 * Returns true when at least one row matches all three keys. On an empty result moveToFirst
	 * returns false, so the flag stays false.
	 */
	public boolean findWorkList(String userId, String netLevel, String baseName) {
		SQLiteDatabase db = helper.getReadableDatabase(); // 查询数据库
		boolean flag = false;
		Cursor cursor = db.rawQuery(
				"select * from arterydanger where user_id=? and net_level=? and basename=?",
				new String[] { userId, netLevel, baseName });
		if (cursor.moveToFirst()) {
			flag = true;
		}

		cursor.close();
		db.close();

		return flag;
	}

	/**
	 * Values are bound positionally, so the array must follow the column list exactly. For
	 * example, swapping photoPath and soundPath in the array would silently store each path in the
	 * other's column.
	 */
	public void addWorkList(String cityId, String cityName, String countyId,
			String countyName, String netLevel, String baseName,
			String dangerType, String dangerLevel,
			String dangerDesc, String photoPath, String soundPath,
			String conmments, String userId, String pfObjectId,
			String pfObjectName, String timeLimit) {

		SQLiteDatabase db = helper.getWritableDatabase();

		db.execSQL(
				"insert into arterydanger (city_id,city_name,county_id,county_name,net_level,basename,danger_type,danger_level,"
						+ "danger_desc,photo_path,sound_path,remark,user_id,pf_object_id ,pf_object_name ,time_limit) values "
						+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				new String[] { cityId, cityName, countyId, countyName, netLevel,
						baseName, dangerType, dangerLevel, dangerDesc,
						photoPath, soundPath, conmments, userId, pfObjectId,
						pfObjectName, timeLimit });
		// The notification is sent after the write and close, so observers that re-query see the
		// new row.
		db.close();
		// 插入完毕后通知观察者数据库内容变化
		mContext.getContentResolver().notifyChange(arteryUri, null);
	}

	/**
	 * Deletes the rows that match all three keys, then checks for them again. A result of true
	 * means matching rows still exist. False means they are gone, or that userId was null or
	 * empty, in which case nothing is deleted or notified.
	 */
	public boolean deleteWorkList(String userId, String netlevel, String baseName) {
		boolean flag = false;
		if (!TextUtils.isEmpty(userId)) {
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL(
					"delete from arterydanger where user_id=? and net_level=? and basename=?",
					new String[] { userId, netlevel, baseName });
			// Observers are notified before the recheck, so they may re-query while this method is
			// still running.
			mContext.getContentResolver().notifyChange(arteryUri, null);
			flag = findWorkList(userId, netlevel, baseName);
			db.close();
		}

		return flag;
	}

}
