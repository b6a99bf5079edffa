package com.caldanor.bss.location.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 问题反馈的本地数据库：保存未提交的问题（表 faqinfo）
 */
public class FaqDbHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "faq.db";
	private static final int DB_VERSION = 1;

	public FaqDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE faqinfo (_id integer primary key autoincrement,id TEXT,title TEXT,userId TEXT,"
				+ "description TEXT,type TEXT,createTime TEXT,submitTime TEXT,state TEXT,createMan TEXT,"
				+ "urgentType TEXT,qesType TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
