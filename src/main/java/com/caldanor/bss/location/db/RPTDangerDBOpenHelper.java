package com.caldanor.bss.location.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 直放站及室分与wlan填写未上传的隐患的本地数据库：表 rptdanger。
 */
public class RPTDangerDBOpenHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "rptdanger.db";
	private static final int DB_VERSION = 1;

	public RPTDangerDBOpenHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table rptdanger(_id integer primary key autoincrement,"
				+ "city_id TEXT,city_name TEXT,county_id TEXT,county_name TEXT,basename TEXT,danger_type TEXT,danger_level TEXT,danger_desc TEXT,photo_path TEXT,sound_path TEXT,remark TEXT,user_id TEXT,pf_object_id TEXT,pf_object_name TEXT,time_limit TEXT,dangerType TEXT,dangerLevel TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
