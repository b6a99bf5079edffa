package com.caldanor.bss.news.suigong.db.dbhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 全专业（基站）随工工单的本地数据库：表 generate 存放已保存、尚未上传的随工工单（SuigongResultDao 读写）。
 */
public class SuigongDbHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "suigong.db";
	private static final int DB_VERSION = 1;

	public SuigongDbHelper(Context context) {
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
