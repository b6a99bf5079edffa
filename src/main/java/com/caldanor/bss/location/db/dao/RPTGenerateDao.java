/*
 * Keeps per-user generated work entries in the rptgenerate table opened through
 * RPTGenerateDBOpenHelper. Each method takes its own handle from the helper and closes it before
 * returning. The existence check and the delete both identify an entry by four values together:
 * user id, point, child maintenance type and elect object. No change notice is sent after inserts
 * or deletes.
 */
package com.caldanor.bss.location.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.caldanor.bss.controlList.RPTGenerateInfo;
import com.caldanor.bss.location.db.RPTGenerateDBOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class RPTGenerateDao {
	private RPTGenerateDBOpenHelper helper;

	private Context mContext;

	public RPTGenerateDao(Context context) {
		this.mContext = context;
		helper = new RPTGenerateDBOpenHelper(context);
	}

	/**
	 * Maps every row for the user into an RPTGenerateInfo; the point column becomes the point id
	 * and timelimit becomes the plan end time. Returns an empty list for a user with no rows and
	 * null only if the handle is not open.
	 */
	public List<RPTGenerateInfo> findAllRPTWorkList(String userid) {
		SQLiteDatabase db = helper.getReadableDatabase();
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery(
					"select * from rptgenerate where user_id=?",
					new String[] { userid });
			List<RPTGenerateInfo> RPTWorkList = new ArrayList<RPTGenerateInfo>();
			while (cursor.moveToNext()) {
				RPTGenerateInfo RPTInfo = new RPTGenerateInfo();

				RPTInfo.setId(cursor.getString(cursor.getColumnIndex("_id")));
				RPTInfo.setCityId(cursor.getString(cursor
						.getColumnIndex("city_id")));
				RPTInfo.setCityName(cursor.getString(cursor
						.getColumnIndex("city_name")));
				RPTInfo.setCountyId(cursor.getString(cursor
						.getColumnIndex("county_id")));
				RPTInfo.setCountyName(cursor.getString(cursor
						.getColumnIndex("county_name")));
				RPTInfo.setPointId(cursor.getString(cursor
						.getColumnIndex("point")));
				RPTInfo.setChildMaintainType(cursor.getString(cursor
						.getColumnIndex("child_maintaintype")));
				RPTInfo.setElectObj(cursor.getString(cursor
						.getColumnIndex("elect_obj")));
				RPTInfo.setPlanEndTime(cursor.getString(cursor
						.getColumnIndex("timelimit")));
				RPTInfo.setRemark(cursor.getString(cursor
						.getColumnIndex("remark")));
				RPTInfo.setPriority(cursor.getString(cursor
						.getColumnIndex("priority")));
				RPTWorkList.add(RPTInfo);
			}
			cursor.close();
			db.close();
			return RPTWorkList;
		}
		return null;
	}

	public void addWorkList(String cityid, String cityname, String countyid,
			String countyname, String pointId, String childMainType,
			String electObj, String dealtime_limit, String comments,
			String priority, String userid) {
		// The handle is opened and closed even when the user-id check below skips the insert.
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db.isOpen()) {
			// An empty or null user id makes the call a no-op, so this method stores no row
			// without a user id.
			if (!TextUtils.isEmpty(userid)) {
				db.execSQL(
						"insert into rptgenerate(city_id,city_name,county_id,county_name,point,child_maintaintype,elect_obj,timelimit,remark,priority,user_id) values(?,?,?,?,?,?,?,?,?,?,?)",
						new String[] { cityid, cityname, countyid, countyname,
								pointId, childMainType, electObj,
								dealtime_limit, comments, priority, userid });
			}
		}
		db.close();
	}

	/**
	 * True when at least one row matches all four key values. Inserting the same values twice
	 * still gives true, because only the first row is checked.
	 */
	public boolean findWorkList(String userid, String pointid,
			String childMainType, String electObj) {
		boolean iswork = false;
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db
				.rawQuery(
						"select * from rptgenerate where user_id=? and point=? and child_maintaintype =? and elect_obj=?",
						new String[] { userid, pointid, childMainType,
								electObj });
		if (cursor.moveToFirst()) {
			iswork = true;
		}
		cursor.close();
		db.close();
		return iswork;
	}

	/**
	 * Removes every row that matches the four-part key. Nothing is returned and no notice is sent.
	 */
	public void deleteWorkList(String userid, String pointid,
			String childMainType, String electObj) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL(
				"delete from rptgenerate where user_id=? and point=? and child_maintaintype=? and elect_obj=?",
				new String[] { userid, pointid, childMainType, electObj });
		db.close();

	}
}
