package com.caldanor.bss.news.suigong.db.dbhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地网传输随工工单的本地数据库：表 rptgenerate 存放已保存、尚未上传的工单（SuigongResultBDDao 读写）。
 */
public class SuigongDbBDHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "suigongbd.db";
	private static final int DB_VERSION = 1;

	public SuigongDbBDHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table rptgenerate (_id integer primary key autoincrement,"
				+ "city_id TEXT,city_name TEXT,county_id TEXT,county_name TEXT,point TEXT,"
				+ "elect_obj TEXT,timelimit TEXT,remark TEXT,priority TEXT,user_id TEXT,obj TEXT,name TEXT,tel TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
