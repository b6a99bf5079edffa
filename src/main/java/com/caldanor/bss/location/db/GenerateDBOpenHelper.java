package com.caldanor.bss.location.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 基站发电工单的本地数据库：表 generate 存放已保存、尚未上传的发电工单（GenerateDao 读写）。
 */
public class GenerateDBOpenHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "generate.db";
	private static final int DB_VERSION = 1;

	public GenerateDBOpenHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table generate (_id integer primary key autoincrement,"
				+ "city_id TEXT,city_name TEXT,county_id TEXT,county_name TEXT,point TEXT,bts_name TEXT,"
				+ "basetype TEXT,bts_level TEXT,longitude TEXT,latitude TEXT,desc TEXT,user_id TEXT,"
				+ "user_name TEXT,priority TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
