/*
 * Reads and writes FAQ entries in the faqinfo SQLite table, where an entry is identified by user
 * id and title. Unlike the other DAOs, the constructor opens one database and every method reuses
 * it. Because of this, callers must not use the object after closeDb and should call closeDb when
 * done. No change notifications are sent.
 */
package com.caldanor.bss.location.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caldanor.bss.common.FaqInfo;
import com.caldanor.bss.location.db.FaqDbHelper;

import java.util.ArrayList;

public class FaqDao {
	private FaqDbHelper helper;
	/**
	 * Opened once in the constructor and shared by all queries and writes. Writes also go through
	 * it, because getReadableDatabase normally returns a writable database.
	 */
	private SQLiteDatabase db;

	public FaqDao(Context context) {
		helper=new FaqDbHelper(context);
		db=helper.getReadableDatabase();
	}

	/**
	 * Returns every entry for the user, or an empty list when there are none. The cursor is closed
	 * but the shared database stays open.
	 */
	public ArrayList<FaqInfo> findAll(String userid) {
		ArrayList<FaqInfo> faqList=new ArrayList<FaqInfo>();
		Cursor cursor=db.rawQuery(
				"select * from faqinfo where userId="
						+ "?",
				new String[] { userid });
		while (cursor.moveToNext()) {
			FaqInfo faq=new FaqInfo();
			faq.setId(cursor.getString(cursor.getColumnIndex("id")));
			faq.setCreateMan(cursor.getString(cursor
					.getColumnIndex("createMan")));
			faq.setCreateTime(cursor.getString(cursor
					.getColumnIndex("createTime")));
			faq.setDescription(cursor.getString(cursor
					.getColumnIndex("description")));
			faq.setState(cursor.getString(cursor.getColumnIndex("state")));
			faq.setSubmitTime(cursor.getString(cursor
					.getColumnIndex("submitTime")));
			faq.setTitle(cursor.getString(cursor.getColumnIndex("title")));

			faq.setType(cursor.getString(cursor.getColumnIndex("type")));
			faq.setUrgentType(cursor.getString(cursor
					.getColumnIndex("urgentType")));
			faq.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
			faq.setQesType(cursor.getString(cursor.getColumnIndex("qesType")));

			faqList.add(faq);
		}
		cursor.close();
		return faqList;
	}

	/**
	 * Returns only the first row matching both user and title, or null when none matches. The
	 * cursor is closed on both paths before returning.
	 */
	public FaqInfo findByTitle(String title, String userid) {
		Cursor cursor=db.rawQuery(
				"select * from faqinfo where userId="
						+ "? and title = ?",
				new String[] {userid, title });
		if (cursor.moveToFirst()) {
			FaqInfo faq=new FaqInfo();
			faq.setId(cursor.getString(cursor.getColumnIndex("id")));
			faq.setCreateMan(cursor.getString(cursor
					.getColumnIndex("createMan")));
			faq.setCreateTime(cursor.getString(cursor
					.getColumnIndex("createTime")));
			faq.setDescription(cursor.getString(cursor
					.getColumnIndex("description")));
			faq.setState(cursor.getString(cursor.getColumnIndex("state")));
			faq.setSubmitTime(cursor.getString(cursor
					.getColumnIndex("submitTime")));
			faq.setTitle(cursor.getString(cursor.getColumnIndex("title")));

			faq.setType(cursor.getString(cursor.getColumnIndex("type")));
			faq.setUrgentType(cursor.getString(cursor
					.getColumnIndex("urgentType")));
			faq.setUserId(cursor.getString(cursor.getColumnIndex("userId")));

			cursor.close();
			return faq;
		}
		else {
			cursor.close();
			return null;
		}
	}

	/**
	 * The id comes from the FaqInfo, not from the database, and values bind positionally to the
	 * eleven listed columns.
	 */
	public void addWorkList(FaqInfo faq) {
		db.execSQL(
				"insert into faqinfo (id,title,userId,description,type,createTime,submitTime,state,createMan,urgentType,qesType) values (?,?,?,?,?,?,?,?,?,?,?)",
				new String[] { faq.getId(), faq.getTitle(), faq.getUserId(),
						faq.getDescription(), faq.getType(),
						faq.getCreateTime(), faq.getSubmitTime(),
						faq.getState(), faq.getCreateMan(),
						faq.getUrgentType(), faq.getQesType() });
	}

	/**
	 * Removes every row for the user with that title. Nothing happens if no row matches.
	 */
	public void deleteWorkList(String userid, String faqTitle) {// 删除faq数据
		db.execSQL("delete from faqinfo where userId=? and title=?",
				new String[] { userid, faqTitle });
	}

	/**
	 * The old title and user id select the rows, so the title column itself can be changed. For
	 * example, passing the title "A" with a faq titled "B" renames the entry from A to B. Each
	 * listed column is overwritten, including with null values.
	 */
	public void updateWorkList(String faqTitle, String userId, FaqInfo faq) {
		ContentValues values=new ContentValues();
		values.put("title", faq.getTitle());
		values.put("id", faq.getId());
		values.put("userId", faq.getUserId());
		values.put("description", faq.getDescription());
		values.put("type", faq.getType());
		values.put("createTime", faq.getCreateTime());
		values.put("submitTime", faq.getSubmitTime());
		values.put("createMan", faq.getCreateMan());
		values.put("state", faq.getState());
		values.put("urgentType", faq.getUrgentType());
		db.update("faqinfo", values, "title = ? and userId = ? ",
				new String[] { faqTitle, userId });
	}

	/**
	 * True when at least one row has this user and title. The insert path does not enforce
	 * uniqueness, so callers can use this to avoid duplicates.
	 */
	public boolean findWorkList(String userid, String faqTitle) {
		boolean flag=false;
		Cursor cursor=db.rawQuery(
				"select * from faqinfo where userId=? and title=?",
				new String[] { userid, faqTitle });
		if (cursor.moveToFirst()) {
			flag=true;
		}
		cursor.close();
		return flag;
	}
	
	/**
	 * Safe to call repeatedly: it closes only when the database exists and is still open. Methods
	 * called after this operate on a closed database.
	 */
	public void closeDb(){
		if(db!=null&&db.isOpen()){
			db.close();
		}
	}
}
