package com.caldanor.bss.location.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地网传输填写未上传的隐患的本地数据库：表 landanger。
 */
public class LANDangerDBOpenHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "landanger.db";
	private static final int DB_VERSION = 1;

	public LANDangerDBOpenHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table landanger(_id integer primary key autoincrement,"
				+ "city_id TEXT,city_name TEXT,county_id TEXT,county_name TEXT,point_id TEXT,point_name TEXT,danger_obj TEXT,address TEXT,longitude TEXT,latitude TEXT,time_limit TEXT,description TEXT,comments TEXT,optical TEXT,photo_path TEXT,sound_path TEXT,user_id TEXT,pf_object_id TEXT,pf_object_name TEXT,dangerType TEXT,dangerLevel TEXT,dimension TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
