/*
 * Stores and reads the app's local SQLite data through one SQLiteOpenHelper subclass: BSC and year
 * records, template rows, yinhuan rows, xunjian step rows, the gongchen work tables with their BD,
 * JK, GX, ZF and DH variants, and lookup lists for guzhang devices, oil machines and wcWork
 * entries. The caller hands in the schema through setSql before anything first opens the database,
 * because onCreate and onUpgrade replay exactly those statements. Most methods put a fresh handle
 * into the shared db1 field, do one query or write, and close it again, so an open handle is
 * rarely kept from one call to the next. Gongchen work rows are identified by the pair workId and
 * worktype and are filled in stages: the jd methods insert or update a row, while the cf, dz, ks
 * and wc methods update their own columns and insert a row when nothing matched. Many writes then
 * call notifyChange on a content URI so that registered observers reload their lists.
 */
package com.caldanor.bss.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;
import com.caldanor.bss.controlList.DeviceInfo;
import com.caldanor.bss.controlList.DeviceInqueryInfo;
import com.caldanor.bss.controlList.DeviceManuInfo;
import com.caldanor.bss.controlList.GonchengWorkInfo;
import com.caldanor.bss.controlList.GonchengWorkInfoBD;
import com.caldanor.bss.controlList.GonchengWorkInfoGX;
import com.caldanor.bss.controlList.GonchengWorkInfoJK;
import com.caldanor.bss.controlList.GonchengWorkInfoZF;
import com.caldanor.bss.controlList.GuzhangRelatedName;
import com.caldanor.bss.controlList.XunjianDZInfo;
import com.caldanor.bss.controlList.XunjianGotoInfo;
import com.caldanor.bss.controlList.XunjianJDInfo;
import com.caldanor.bss.controlList.XunjianWCInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Local SQLite database helper: database setup, open/close and transaction
 * handling, and the insert, update, query and delete methods for the BSC,
 * year, yinhuan and inspection tables.
 */
public class DBHelper extends SQLiteOpenHelper {

	/**
	 * File name handed to SQLiteOpenHelper. The platform creates or opens a database file with
	 * this name in the app's database directory on the first getWritableDatabase or
	 * getReadableDatabase call.
	 */
	private static final String DB_NAME = "HN_DB.db";
	/**
	 * Schema statements that onCreate runs on a new file and onUpgrade runs again after its drops.
	 * setSql must fill this before the first open that creates or upgrades the file, because both
	 * callbacks read sql.length and a null array throws NullPointerException there.
	 */
	private String[] sql;
	/**
	 * Content URI that receives notifyChange after InsertYinhuan and after the delete by bts_name
	 * and stagnat_name, so observers registered on it can reload the yinhuan list.
	 */
	private final Uri uri = Uri.parse("content://com.caldanor.bss/yinhuan");

	/**
	 * Table of BSC records. InsertBsc, InsertBscImage and getInfoByBscid match rows by bscid,
	 * while UpdateBsc and DeleteBsc match them by the id column.
	 */
	private String tableName = "HN_XJdb";
	/**
	 * Table shared by year records (InsertBscYear, InsertBscYearImage) and template rows
	 * (InsertBscTemplateData). Depending on the method, rows are matched by bscid or by xjid.
	 * onUpgrade also drops it under its literal name.
	 */
	private String tableName1 = "HN_XJdata";
	/**
	 * Table of yinhuan rows. findYinhuan and the delete by name pair write the table name
	 * literally in their SQL instead of using this field.
	 */
	private String tableName2 = "yinhuan";
	/**
	 * Four xunjian step tables, one per insertXunjian*Info method. Each method only appends rows,
	 * and no method here reads these tables back.
	 */
	private String table_XunjianJD = "xunjjd";
	private String table_XunjianGoto = "xunjcf";
	private String table_XunjianDZ = "xunjdz";
	private String table_XunjianWC = "xunjwc";
	/**
	 * The six gongchen work tables (gongchenCheck plus the dh, bd, jk, zf and gx variants) share
	 * the same core stage columns. Each table has its own observer URI in
	 * CommonObserverContentURI, and every method finds a row by the pair workId and worktype.
	 */
	private String gongchenCheck = "gongchenCheck";
	private String gongchenCheckDH = "gongchenCheckdh";
	private String gongchengCheckBD = "gongchenCheckbd";
	private String gongchengCheckJK = "gongchenCheckjk";
	private String gongchengCheckZF = "gongchenCheckzf";
	private String gongchengCheckGX = "gongchenCheckgx";
	/**
	 * Table that insertOilInfo replaces as a whole and inqueryOilInfo reads back with a header
	 * entry at the front.
	 */
	private String oilmacInfo = "oilmacInfo";

	/**
	 * Shared handle that nearly every method reassigns before use and usually closes at the end.
	 * While it is open, SQLiteOpenHelper returns the same cached database object for both writable
	 * and readable requests; after it is closed, the next request opens a new one.
	 */
	private SQLiteDatabase db1 = null;

	/**
	 * Kept only to reach the ContentResolver for the notifyChange calls that follow writes.
	 */
	private Context context;

	/**
	 * Closes db1 only when it is non-null and open, then sets the field to null. A second call, or
	 * a call after a method that already closed db1, therefore does nothing.
	 */
	public void Closedb() {
		if (db1 != null && db1.isOpen()) {
			db1.close();
			db1 = null;
		}

	}

	/**
	 * Leaves db1 open for callers that run several steps themselves, for example between
	 * openTransaction and closeTranction. A closed handle is dropped and replaced by a new
	 * getWritableDatabase result, a null field gets one the same way, and an already open handle
	 * is kept as it is.
	 */
	public void openDB() {
		if (db1 != null && !db1.isOpen()) {
			db1 = null;
			db1 = getWritableDatabase();
		} else if (db1 == null || !db1.isOpen()) {
			db1 = getWritableDatabase();
		}
	}

	/**
	 * Precondition: db1 must be non-null and open, which openDB makes sure of. Android
	 * transactions are bound to the calling thread, so the matching closeTranction must run on the
	 * same thread.
	 */
	public void openTransaction() {
		db1.beginTransaction();
	}

	/**
	 * setTransactionSuccessful comes before endTransaction, so this call always commits everything
	 * done since openTransaction. No path here rolls the work back.
	 */
	public void closeTranction() {
		db1.setTransactionSuccessful();
		db1.endTransaction();
	}

	public void setSql(String[] sql) {
		this.sql = sql;
	}

	public String[] getSql() {
		return sql;
	}

	/**
	 * Passes version 1 and the default cursor factory to SQLiteOpenHelper. No database is opened
	 * here. onCreate or onUpgrade only runs later, on the first getWritableDatabase or
	 * getReadableDatabase call, and onUpgrade only runs when a later build passes a higher version
	 * number while an older file exists.
	 */
	public DBHelper(Context context) {
		super(context, DB_NAME, null, 1);
		Log.d("db", "ok了");
		this.context = context;

	}

	/**
	 * SQLiteOpenHelper calls this only when the database file is new, inside its own transaction.
	 * Every statement in sql runs in array order, so a statement that depends on another must come
	 * after it in the array.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d("database", "创建了");
		for (int i = 0; i < sql.length; i++) {
			db.execSQL(sql[i]);
		}
	}

	/**
	 * Drops four tables by name and then replays sql. The versions passed in are never examined,
	 * so every upgrade path does the same work, and rows in the dropped tables are lost. Tables
	 * other than these four are not dropped, so their create statements in sql run again while
	 * those tables still exist.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldversion, int newversion) {
		Log.d("database", "更新数据库");
		String delsql;
		String delsql1;
		String delsql2;
		String delsql3;
		delsql = "drop table if exists " + tableName;
		// Appending "1" to tableName gives the name HN_XJdb1, a table separate from both tableName
		// and tableName1.
		delsql1 = "drop table if exists " + tableName + "1";
		// Names the same table as tableName1, written here as a literal.
		delsql3 = "drop table if exists HN_XJdata";
		delsql2 = "drop table if exists " + tableName2;

		db.execSQL(delsql);
		db.execSQL(delsql1);
		db.execSQL(delsql2);
		db.execSQL(delsql3);
		for (int i = 0; i < sql.length; i++) {
			db.execSQL(sql[i]);
		}
		System.out.println("success");
	}

	/**
	 * Opening a writable database is what triggers onCreate or onUpgrade. This method therefore
	 * makes the schema exist and closes the handle straight away. Any exception from opening or
	 * from the callbacks is caught and ignored, so the method returns normally either way. It uses
	 * a local handle and leaves db1 as it was.
	 */
	public void CreateTable() {
		try {

			SQLiteDatabase db = this.getWritableDatabase();
			db.close();
		} catch (Exception ex) {

		}
	}

	/**
	 * Returns all rows and columns of tableName as a live cursor. db1 stays open because the
	 * cursor reads through it. The caller owns the cursor and must close it. A later method that
	 * closes db1 before the cursor loads its rows leaves the cursor unable to fetch them.
	 */
	public Cursor GetAllInfo() {
		db1 = this.getReadableDatabase();
		Cursor cursor = db1
				.query(tableName, null, null, null, null, null, null);
		return cursor;
	}

	/**
	 * Same as GetAllInfo but for tableName1, so the cursor holds both year records and template
	 * rows, because both kinds of row live in that table.
	 */
	public Cursor GetAllYearInfo() {
		db1 = this.getReadableDatabase();
		Cursor cursor = db1.query(tableName1, null, null, null, null, null,
				null);
		return cursor;
	}

	/**
	 * Moves the cursor to its first row before returning, so the caller can read columns at once.
	 * When no row has this bscid, moveToFirst returns false and there is no current row, so the
	 * caller should check getCount first. db1 stays open and the caller closes the cursor.
	 */
	public Cursor getInfoByBscid(String bscid) {
		db1 = this.getReadableDatabase();
		Cursor cursor = db1.query(tableName, null, "bscid=?",
				new String[] { bscid }, null, null, null);
		cursor.moveToFirst();
		return cursor;
	}

	/**
	 * Same lookup by bscid on tableName1. With several matches, for example a year record and
	 * template rows that share the bscid, the cursor starts on whichever row SQLite returns first.
	 */
	public Cursor getInfoByYearBscid(String bscid) {
		db1 = this.getReadableDatabase();
		Cursor cursor = db1.query(tableName1, null, "bscid=?",
				new String[] { bscid }, null, null, null);
		cursor.moveToFirst();
		return cursor;
	}

	/**
	 * Returns column 0 of the first row whose bscid matches, read as an int, or -1 when no row
	 * matches. Which column that is depends on the create statement in sql. With several matches
	 * only the first row counts. The cursor is not handed back, and db1 stays open.
	 */
	public int getidByBscid(String bscid) {
		db1 = this.getReadableDatabase();
		int c = -1;
		Cursor cursor = db1.query(tableName, null, "bscid=?",
				new String[] { bscid }, null, null, null);
		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				c = cursor.getInt(0);
			}
		}
		return c;
	}

	/**
	 * Returns the tableName1 rows with this xjid, sorted by the indexs column in ascending order,
	 * as an open cursor that the caller must close.
	 */
	public Cursor gettemplatedata(String id) {
		db1 = this.getReadableDatabase();
		Cursor cursor = db1.query(tableName1, null, "xjid=?",
				new String[] { id }, null, null, "indexs asc");
		return cursor;
	}

	/**
	 * Upserts the image blob for one bscid in tableName. When any row has that bscid, all such
	 * rows get the new image. Otherwise a new row holding only bscid and image is inserted.
	 * Returns true when the update changed at least one row or the insert returned a row id above
	 * 0. insert returns -1 when it fails, which gives false.
	 */
	public boolean InsertBscImage(String bscid, byte[] image) {
		this.db1 = this.getWritableDatabase();
		// This local variable shadows the field. Both refer to the cached database object that
		// SQLiteOpenHelper keeps open, and the query, update and insert below go through the
		// local.
		SQLiteDatabase db1 = this.getReadableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("image", image);
		Cursor cursor = db1.query(tableName, null, "bscid=?",
				new String[] { bscid }, null, null, null);
		long rid;
		// The count decides between update and insert. Example: with two rows for bscid B1, update
		// returns 2 and the method returns true.
		if (cursor.getCount() > 0) {
			rid = db1.update(tableName, cv, "bscid=?", new String[] { bscid });
		} else {
			ContentValues cv1 = new ContentValues();
			cv1.put("bscid", bscid);
			cv1.put("image", image);
			rid = db1.insert(tableName, null, cv1);
		}

		Closedb();
		db1.close();

		return rid > 0;

	}

	/**
	 * 删除数据库中一条隐患
	 */
	public boolean deleteYinhuan(String id) {
		// Deletes by the id column and returns true when at least one row was removed. Unlike the
		// overload that deletes by name pair, this one does not notify uri, so observers of the
		// yinhuan list are not told.
		db1 = this.getWritableDatabase();
		String where = "id=?";
		String[] whereargs = { id };
		long count = db1.delete(tableName2, where, whereargs);
		Closedb();
		return count > 0;
	}
	
	/**
	 * 根据条件删除一条数据
	 */
	public boolean deleteYinhuan(String btsName,String pointName){
		// Deletes every yinhuan row with this bts_name and stagnat_name, then asks findYinhuan
		// whether any row still matches, and returns the negation. Example: two matching rows are
		// both deleted, findYinhuan returns false, and the method returns true. With no matching
		// rows to begin with it also returns true, since none remain either way.
		db1 = this.getWritableDatabase();
		// The two names are passed as bind arguments in place of the question marks, so quotes
		// inside them need no escaping.
		db1.execSQL("delete from yinhuan where bts_name=? and stagnat_name=?",
				new String[]{btsName,pointName});
		// findYinhuan reassigns db1 and closes it before returning, so the check runs on its own
		// handle after the delete.
		boolean result = findYinhuan(btsName, pointName);
		db1.close();
		// Observers on uri are notified after the database work, whatever the result.
		context.getContentResolver().notifyChange(uri, null);
		return !result ;
	}
	
	/**
	 * 查询本地数据库所有的隐患数据
	 */
	public ArrayList<YinHuanInfo> getAllYinhuan (){
		// Index 0 of the returned list is a header entry whose five text fields hold fixed
		// column-title strings. Real rows start at index 1, and an empty table gives a list of
		// size 1. The dimension column that InsertYinhuan writes is not read back here.
		db1 = this.getReadableDatabase();
		Cursor cursor = db1.query(tableName2, null, null, null, null, null, null);
		ArrayList<YinHuanInfo> listinfo = new ArrayList<YinHuanInfo>();
		YinHuanInfo firstinfo = new YinHuanInfo();
		firstinfo.setBts_name("网元名称");
		firstinfo.setPf_object_name("代维公司");
		firstinfo.setAdmi_timelimit("处理时限");
		firstinfo.setDanger_type("隐患类型");
		firstinfo.setDanger_class("隐患级别");
		listinfo.add(firstinfo);
		// No ORDER BY is given, so rows arrive in whatever order SQLite returns them. moveToNext,
		// starting before the first row, visits each row once.
		while(cursor.moveToNext()){
			YinHuanInfo info = new YinHuanInfo();
			// String.valueOf turns a NULL text column into the four-letter text "null". The blob
			// columns and imagepath are passed to the setters directly and stay null when NULL.
			info.setId(String.valueOf(cursor.getString(cursor.getColumnIndex("id"))));
			info.setCity_id(String.valueOf(cursor.getString(cursor.getColumnIndex("city_id"))));
			info.setCity_name(String.valueOf(cursor.getString(cursor.getColumnIndex("city_name"))));
			info.setCounty_id(String.valueOf(cursor.getString(cursor.getColumnIndex("county_id"))));
			info.setCounty_name(String.valueOf(cursor.getString(cursor.getColumnIndex("county_name"))));
			info.setStagnat_id(String.valueOf(cursor.getString(cursor.getColumnIndex("stagnat_id"))));
			info.setStagnat_name(String.valueOf(cursor.getString(cursor.getColumnIndex("stagnat_name"))));
			info.setBts_type(String.valueOf(cursor.getString(cursor.getColumnIndex("bts_type"))));
			info.setBts_name(String.valueOf(cursor.getString(cursor.getColumnIndex("bts_name"))));
			info.setWh_level(String.valueOf(cursor.getString(cursor.getColumnIndex("wh_level"))));
			info.setPf_object_id(String.valueOf(cursor.getString(cursor.getColumnIndex("pf_object_id"))));
			info.setPf_object_name(String.valueOf(cursor.getString(cursor.getColumnIndex("pf_object_name"))));
			info.setAdmi_timelimit(String.valueOf(cursor.getString(cursor.getColumnIndex("Admi_timelimit"))));
			info.setLongitude(String.valueOf(cursor.getString(cursor.getColumnIndex("longitude"))));
			info.setLatitude(String.valueOf(cursor.getString(cursor.getColumnIndex("latitude"))));
			info.setDanger_type(String.valueOf(cursor.getString(cursor.getColumnIndex("danger_type"))));
			info.setDanger_class(String.valueOf(cursor.getString(cursor.getColumnIndex("danger_class"))));
			info.setDanger_text(String.valueOf(cursor.getString(cursor.getColumnIndex("danger_text"))));
			info.setReport_man_id(String.valueOf(cursor.getString(cursor.getColumnIndex("report_man_id"))));
			info.setReport_man(String.valueOf(cursor.getString(cursor.getColumnIndex("report_man"))));
			info.setReport_date(String.valueOf(cursor.getString(cursor.getColumnIndex("report_date"))));
			info.setSound(cursor.getBlob(cursor.getColumnIndex("sound")));
			info.setImage(cursor.getBlob(cursor.getColumnIndex("image")));
			info.setImagePath(cursor.getString(cursor.getColumnIndex("imagepath")));
			info.setRemark(String.valueOf(cursor.getString(cursor.getColumnIndex("remark"))));
			info.setSoundpath(String.valueOf(cursor.getString(cursor.getColumnIndex("soundpath"))));
			listinfo.add(info);
		}
		cursor.close();
		db1.close();
		return listinfo;
	}

	/**
	 * 查询数据库中是否存在该隐患
	 */
	public boolean findYinhuan(String btsname,String point){
		// Returns true when at least one row has this bts_name and stagnat_name. Only the first
		// row is checked. The cursor and db1 are both closed before returning, so a caller that
		// needs db1 afterwards must open it again.
		boolean result = false;
		db1 = this.getReadableDatabase();
		Cursor cursor = db1.rawQuery("select * from yinhuan where bts_name=? and stagnat_name=?",new String []{btsname,point});
		if (cursor.moveToNext()) {
			result = true;
		}
		cursor.close();
		db1.close();
		return result ;
	}
	
	/**
	 * Always inserts a new row and never checks for an existing one. Calling it twice with the
	 * same bts_name and stagnat_name stores two rows, and the delete by that pair later removes
	 * both together. Returns true when insert gave a row id above 0.
	 */
	public boolean InsertYinhuan(YinHuanInfo info) {
		db1 = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("city_id", info.getCity_id());
		cv.put("city_name", info.getCity_name());
		cv.put("county_id", info.getCounty_id());
		cv.put("county_name", info.getCounty_name());
		cv.put("stagnat_id", info.getStagnat_id());
		cv.put("stagnat_name", info.getStagnat_name());
		cv.put("bts_type", info.getBts_type());
		cv.put("bts_name", info.getBts_name());
		cv.put("wh_level", info.getWh_level());
		cv.put("pf_object_id", info.getPf_object_id());
		cv.put("pf_object_name", info.getPf_object_name());
		cv.put("Admi_timelimit", info.getAdmi_timelimit());
		cv.put("danger_type", info.getDanger_type());
		cv.put("danger_class", info.getDanger_class());
		cv.put("longitude", info.getLongitude());
		cv.put("latitude", info.getLatitude());
		// Single quotes are removed before storing, so a text written it's is stored as its.
		// getDanger_text must not return null, because replaceAll is called on its result.
		String dangerDesc = info.getDanger_text().replaceAll("'", "");
		cv.put("danger_text", dangerDesc);
		cv.put("report_man_id", info.getReport_man_id());
		cv.put("report_man", info.getReport_man());
		cv.put("report_date", info.getReport_date());
		cv.put("sound", info.getSound());
		cv.put("image", info.getImage());
		cv.put("imagepath", info.getImagePath());
		// The remark gets the same quote stripping, so getRemark must also return a non-null
		// value.
		String remark = info.getRemark().replaceAll("'", "");
		cv.put("remark", remark);
		cv.put("soundpath", info.getSoundpath());
		cv.put("dimension", info.getDimension());
		long count = db1.insert(tableName2, null, cv);
		Closedb();
		// Observers are notified even when the insert failed and count is -1.
		context.getContentResolver().notifyChange(uri, null);
		return count > 0;
	}

	/**
	 * Same image upsert as InsertBscImage, but on tableName1 by bscid, so template rows that carry
	 * this bscid are updated too. Only Closedb runs at the end. It closes the field handle, which
	 * refers to the same cached object as the local db1.
	 */
	public boolean InsertBscYearImage(String bscid, byte[] image) {
		this.db1 = this.getWritableDatabase();
		SQLiteDatabase db1 = this.getReadableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("image", image);
		Cursor cursor = db1.query(tableName1, null, "bscid=?",
				new String[] { bscid }, null, null, null);
		long rid;
		if (cursor.getCount() > 0) {
			rid = db1
					.update(tableName1, cv, "bscid=?", new String[] { bscid });
		} else {
			ContentValues cv1 = new ContentValues();
			cv1.put("bscid", bscid);
			cv1.put("image", image);
			rid = db1.insert(tableName1, null, cv1);
		}

		Closedb();

		return rid > 0;

	}

	// 配表插入更新
	public long InsertBsc(BSCInfo info) {
		// Upserts one BSC record by bscid in tableName, writing bscid, executeData, gpsData, weidu
		// and jingdu. Returns the raw long: the number of rows updated when the bscid already
		// existed, otherwise the new row id, or -1 when the insert failed. Example: a new bscid in
		// an empty table returns row id 1, and updating that same row later also returns 1.
		this.db1 = this.getWritableDatabase();
		SQLiteDatabase db1 = this.getReadableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("bscid", info.getBscid());
		cv.put("executeData", info.getExecuteData());
		cv.put("gpsData", info.getGpsData());
		cv.put("weidu", info.getWeidu());
		cv.put("jingdu", info.getJingdu());
		Cursor cursor = db1.query(tableName, null, "bscid=?",
				new String[] { info.getBscid() }, null, null, null);
		long rid;
		if (cursor.getCount() > 0) {
			rid = db1.update(tableName, cv, "bscid=?",
					new String[] { info.getBscid() });
		} else {
			rid = db1.insert(tableName, null, cv);
		}
		Closedb();
		db1.close();
		return rid;

	}

	/**
	 * Removes every tableName1 row with this xjid and ignores the deleted count. db1 is left open
	 * afterwards.
	 */
	public void deleteBscTemplateData(String xjid) {
		db1 = this.getWritableDatabase();
		db1.delete(tableName1, "xjid=?", new String[] { xjid });
	}

	/**
	 * Removes every tableName1 row with this bscid. That covers both year records and template
	 * rows, because InsertBscTemplateData also stores bscid. The count is ignored and db1 stays
	 * open.
	 */
	public void deleteBscTemplateDataByBscid(String bscid) {
		db1 = this.getWritableDatabase();
		db1.delete(tableName1, "bscid=?", new String[] { bscid });
	}

	/**
	 * Upserts one template row keyed by xjid, which is the rid argument, writing xjdata, indexs
	 * and bscid. Two calls with the same rid leave one row, and the second call's values win.
	 * Returns the update count or the new row id, in the same way as InsertBsc.
	 */
	public long InsertBscTemplateData(String rid, String tdata, String indexs,
			String bscid) {
		this.db1 = this.getWritableDatabase();
		SQLiteDatabase db1 = this.getReadableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("xjid", rid);
		cv.put("xjdata", tdata);
		cv.put("indexs", indexs);
		cv.put("bscid", bscid);
		Cursor cursor = db1.query(tableName1, null, "xjid=?",
				new String[] { rid }, null, null, null);
		long r;
		if (cursor.getCount() > 0) {
			r = db1.update(tableName1, cv, "xjid=?", new String[] { rid });
		} else {
			r = db1.insert(tableName1, null, cv);
		}
		Closedb();
		db1.close();
		return r;
	}

	/**
	 * Upserts a year record by bscid into tableName1. It writes the seven JSON string columns, the
	 * execution and GPS data, and both coordinates. Returns true when the update touched a row or
	 * the insert produced a row id above 0.
	 */
	public boolean InsertBscYear(BSCYearInfo info) {
		this.db1 = this.getWritableDatabase();
		SQLiteDatabase db1 = this.getReadableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("bscid", info.getBscid());
		cv.put("executeData", info.getExecuteData());
		cv.put("gpsData", info.getGpsData());
		cv.put("zhushebeiJsonStr", info.getZhushebeiJsonStr());
		cv.put("tiankuiJsonStr", info.getTiankuiJsonStr());
		cv.put("jiediJsonStr", info.getJiediJsonStr());
		cv.put("zouxianJsonStr", info.getZouxianJsonStr());
		cv.put("tietaJsonStr", info.getTietaJsonStr());
		cv.put("zhanfangJsonStr", info.getZhanfangJsonStr());
		cv.put("qitaJsonStr", info.getQitaJsonStr());
		cv.put("jingdu", info.getJingdu());
		cv.put("weidu", info.getWeidu());
		Cursor cursor = db1.query(tableName1, null, "bscid=?",
				new String[] { info.getBscid() }, null, null, null);
		long rid;
		if (cursor.getCount() > 0) {
			rid = db1.update(tableName1, cv, "bscid=?",
					new String[] { info.getBscid() });
		} else {
			rid = db1.insert(tableName1, null, cv);
		}
		Closedb();
		db1.close();
		return rid > 0;

	}

	/**
	 * Matches the row by the id column rather than by bscid, turning info.getId() into text for
	 * the bind argument. Only bscid, executeData and gpsData change, and weidu and jingdu keep
	 * their stored values. Returns false when no row has that id, and nothing is inserted in that
	 * case.
	 */
	public boolean UpdateBsc(BSCInfo info) {
		db1 = this.getWritableDatabase();
		String where = "id=?";
		String[] whereargs = { String.valueOf(info.getId()) };
		ContentValues cv = new ContentValues();
		cv.put("bscid", info.getBscid());
		cv.put("executeData", info.getExecuteData());
		cv.put("gpsData", info.getGpsData());
		int r = db1.update(tableName, cv, where, whereargs);
		// 需要将数据库关闭
		Closedb();
		return r > 0;
	}

	// 删除配表
	public boolean DeleteBsc(String id) {
		// Deletes the tableName rows with this id and returns true when at least one was removed.
		db1 = this.getWritableDatabase();
		String where = "id=?";
		String[] whereArgs = { id };
		int c = db1.delete(tableName, where, whereArgs);
		Closedb();
		return c > 0;
	}

	// 删除配表数据
	public boolean DeleteBscData(String id) {
		// Works on tableName1 by xjid, so it removes the same template rows as
		// deleteBscTemplateData, but it also reports whether any were removed and closes db1.
		db1 = this.getWritableDatabase();
		String where = "xjid=?";
		String[] whereArgs = { id };
		int c = db1.delete(tableName1, where, whereArgs);
		Closedb();
		return c > 0;
	}

	// 删除配表
	public boolean DeleteBscbyid(String id) {
		// The argument is named id but is compared with the bscid column, so every tableName row
		// with that bscid is removed.
		db1 = this.getWritableDatabase();
		String where = "bscid=?";
		String[] whereArgs = { id };
		int c = db1.delete(tableName, where, whereArgs);
		Closedb();
		return c > 0;
	}

	// 删除配表
	public boolean DeleteBscYearbyid(String id) {
		// Removes every tableName1 row whose bscid matches, year records and template rows alike.
		db1 = this.getWritableDatabase();
		String where = "bscid=?";
		String[] whereArgs = { id };
		int c = db1.delete(tableName1, where, whereArgs);
		Closedb();
		return c > 0;
	}
	
	/**
	 * 向数据库中插入一条巡检下单信息
	 */
	public long insertXunjianJDInfo(XunjianJDInfo info){
		// Always appends a row to xunjjd and returns its row id, or -1 when SQLite rejects it.
		// Nothing checks for an earlier row, so repeated calls add duplicates. The column names
		// ordman_department and zuanp_jy differ from their getter names, so a rename must change
		// both sides.
		db1 = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("user_id", info.getUser_id());
		cv.put("user_name", info.getUser_name());
		cv.put("Hj_name", info.getHj_name());
		cv.put("order_man", info.getOrder_man());
		cv.put("ordman_department", info.getOrderman_department());
		cv.put("tel_phone", info.getTel_phone());
		cv.put("zuanp_jy", info.getZhuanpai_jy());
		cv.put("order_time", info.getOrder_time());
		cv.put("key_ref", info.getKey_ref());
		long rid = db1.insert(table_XunjianJD, null, cv);
		Closedb();
		db1.close();
		return rid;
	}
	
	/**向数据中插入一条到达巡检点的数据
	 */
	public long insertXunjianGotoInfoInfo(XunjianGotoInfo info){
		// Appends one row to xunjcf and returns its row id or -1. The columns longitude and
		// dimension are filled from getLongtitude and getDimension, and cf_time from getCf_time.
		db1 = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("user_id", info.getUser_id());
		cv.put("user_name", info.getUser_name());
		cv.put("hj_name", info.getHj_name());
		cv.put("hand_man", info.getHand_man());
		cv.put("hand_depment", info.getHand_deparment());
		cv.put("tel_phone", info.getTel_phone());
		cv.put("cf_time", info.getCf_time());
		cv.put("longitude", info.getLongtitude());
		cv.put("dimension", info.getDimension());
		cv.put("key_ref", info.getKey_ref());
		long rid = db1.insert(table_XunjianGoto, null, cv);
		Closedb();
		db1.close();
		return rid;
	}
	
	/**
	 * 向数据中插入一条到达定制的数据
	 */
	public long insertXunjianDZInfo(XunjianDZInfo info){
		// Appends one row to xunjdz with the hand data, both coordinate pairs (the plain pair and
		// the lbs pair), If_position, actual_pianc, and the photo with its time. Returns the row
		// id, or -1 when the insert fails.
		db1 = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("user_id", info.getUser_id());
		cv.put("user_name", info.getUser_name());
		cv.put("hj_name", info.getHj_name());
		cv.put("hand_man", info.getHand_man());
		cv.put("hand_depment", info.getHand_department());
		cv.put("tel_phone", info.getTel_phone());
		cv.put("hand_time", info.getHand_time());
		cv.put("longitude", info.getLongtitude());
		cv.put("dimension", info.getDimension());
		cv.put("If_position", info.getIf_postion());
		cv.put("lbs_longitude", info.getLbs_longtitude());
		cv.put("lbs_dimension", info.getLbs_dimension());
		cv.put("lbs_time", info.getLbs_time());
		cv.put("actual_pianc", info.getActual_pianc());
		cv.put("photo", info.getPhoto());
		cv.put("photo_time", info.getPhoto_time());
		cv.put("key_ref", info.getKey_ref());
		long rid = db1.insert(table_XunjianDZ, null, cv);
		Closedb();
		db1.close();
		return rid;
	}
	
	/**
	 * 向数据库中插入一条完成数据
	 */
	public long insertXunjianWCInfo(XunjianWCInfo info){
		// Appends one row to xunjwc. The finsh_time column is filled from getHand_time, so it
		// holds whatever the info object keeps as its hand time. Returns the row id or -1.
		db1 = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("user_id", info.getUser_id());
		cv.put("user_name", info.getUser_name());
		cv.put("hj_name", info.getHj_name());
		cv.put("hand_man", info.getHand_man());
		cv.put("hand_depment",info.getHand_department());
		cv.put("tel_phone", info.getTel_phone());
		cv.put("finsh_time", info.getHand_time());
		cv.put("longitude", info.getLongtitude());
		cv.put("dimension", info.getDimension());
		cv.put("If_position", info.getIf_postion());
		cv.put("lbs_longitude", info.getLbs_longtitude());
		cv.put("lbs_dimension", info.getLbs_dimension());
		cv.put("lbs_time", info.getLbs_time());
		cv.put("photo", info.getPhoto());
		cv.put("photo_time", info.getPhoto_time());
		cv.put("actual_pianc", info.getActual_pianc());
		cv.put("key_ref", info.getKey_ref());
		long rid = db1.insert(table_XunjianWC, null, cv);
		Closedb();
		db1.close();
		return rid;
	}


	public long insertGongchenJDInfoBD(GonchengWorkInfoBD gongchengWorkInfo,
			boolean isTrue) {
		// Inserts a new gongchenCheckbd row holding the _jd columns, the identity fields, state
		// and proTime_cf. No existing-row check is made, so a second call with the same workId and
		// worktype adds a second row, and lookups by that pair then read whichever row SQLite
		// returns first. Closes db1, and notifies bdUri only when isTrue.
		db1 = this.getWritableDatabase();
		// ContentValues以键值对的形式存储对象信息
		ContentValues cv = new ContentValues();
		cv.put("workId", gongchengWorkInfo.getWorkId());
		cv.put("worktype", gongchengWorkInfo.getWorktype());
		cv.put("workName", gongchengWorkInfo.getWorkName());
		cv.put("status", gongchengWorkInfo.getStatus());
		cv.put("isZf", gongchengWorkInfo.getIsZf());
		cv.put("userId", gongchengWorkInfo.getUserId());
		cv.put("userName", gongchengWorkInfo.getUserName());
		cv.put("remark_jd", gongchengWorkInfo.getRemark_jd());
		cv.put("dateS_jd", gongchengWorkInfo.getDateS_jd());
		cv.put("hjName_jd", gongchengWorkInfo.getHjName_jd());
		cv.put("actualProTime_jd", gongchengWorkInfo.getActualProTime_jd());
		cv.put("proTime_jd", gongchengWorkInfo.getProTime_jd());
		cv.put("proTime_cf", gongchengWorkInfo.getProTime_cf());
		cv.put("state", gongchengWorkInfo.getState());
		// 调用insert方法，就可以将数据插入到数据库中
		long rid = db1.insert(gongchengCheckBD, null, cv);
		Closedb();
		if (isTrue) {
			context.getContentResolver().notifyChange(
					CommonObserverContentURI.bdUri, null);
		}
		return rid;
	}

	public long insertGongchenJDInfoJK(GonchengWorkInfoJK gongchengWorkInfo,
			boolean isTrue) {
		// Same insert as the BD version, but into gongchenCheckjk, notifying jkUri when isTrue.
		// Returns the row id or -1.
		db1 = this.getWritableDatabase();
		// ContentValues以键值对的形式存储对象信息
		ContentValues cv = new ContentValues();
		cv.put("workId", gongchengWorkInfo.getWorkId());
		cv.put("worktype", gongchengWorkInfo.getWorktype());
		cv.put("workName", gongchengWorkInfo.getWorkName());
		cv.put("status", gongchengWorkInfo.getStatus());
		cv.put("isZf", gongchengWorkInfo.getIsZf());
		cv.put("userId", gongchengWorkInfo.getUserId());
		cv.put("userName", gongchengWorkInfo.getUserName());
		cv.put("remark_jd", gongchengWorkInfo.getRemark_jd());
		cv.put("dateS_jd", gongchengWorkInfo.getDateS_jd());
		cv.put("hjName_jd", gongchengWorkInfo.getHjName_jd());
		cv.put("actualProTime_jd", gongchengWorkInfo.getActualProTime_jd());
		cv.put("proTime_jd", gongchengWorkInfo.getProTime_jd());
		cv.put("proTime_cf", gongchengWorkInfo.getProTime_cf());
		cv.put("state", gongchengWorkInfo.getState());
		// 调用insert方法，就可以将数据插入到数据库中
		long rid = db1.insert(gongchengCheckJK, null, cv);
		Closedb();
		if (isTrue) {
			context.getContentResolver().notifyChange(
					CommonObserverContentURI.jkUri, null);
		}
		return rid;
	}

	public long insertGongchenJDInfoGX(GonchengWorkInfoGX gongchengWorkInfo,
			boolean isTrue) {
		// Same insert into gongchenCheckgx, notifying gxUri when isTrue. Returns the row id or -1.
		db1 = this.getWritableDatabase();
		// ContentValues以键值对的形式存储对象信息
		ContentValues cv = new ContentValues();
		cv.put("workId", gongchengWorkInfo.getWorkId());
		cv.put("worktype", gongchengWorkInfo.getWorktype());
		cv.put("workName", gongchengWorkInfo.getWorkName());
		cv.put("status", gongchengWorkInfo.getStatus());
		cv.put("isZf", gongchengWorkInfo.getIsZf());
		cv.put("userId", gongchengWorkInfo.getUserId());
		cv.put("userName", gongchengWorkInfo.getUserName());
		cv.put("remark_jd", gongchengWorkInfo.getRemark_jd());
		cv.put("dateS_jd", gongchengWorkInfo.getDateS_jd());
		cv.put("hjName_jd", gongchengWorkInfo.getHjName_jd());
		cv.put("actualProTime_jd", gongchengWorkInfo.getActualProTime_jd());
		cv.put("proTime_jd", gongchengWorkInfo.getProTime_jd());
		cv.put("proTime_cf", gongchengWorkInfo.getProTime_cf());
		cv.put("state", gongchengWorkInfo.getState());
		// 调用insert方法，就可以将数据插入到数据库中
		long rid = db1.insert(gongchengCheckGX, null, cv);
		Closedb();
		if (isTrue) {
			context.getContentResolver().notifyChange(
					CommonObserverContentURI.gxUri, null);
		}
		return rid;
	}

	public long insertGongchenJDInfoZF(GonchengWorkInfoZF gongchengWorkInfo,
			boolean isTrue) {
		// Same insert into gongchenCheckzf, notifying zfUri when isTrue. Returns the row id or -1.
		db1 = this.getWritableDatabase();
		// ContentValues以键值对的形式存储对象信息
		ContentValues cv = new ContentValues();
		cv.put("workId", gongchengWorkInfo.getWorkId());
		cv.put("worktype", gongchengWorkInfo.getWorktype());
		cv.put("workName", gongchengWorkInfo.getWorkName());
		cv.put("status", gongchengWorkInfo.getStatus());
		cv.put("isZf", gongchengWorkInfo.getIsZf());
		cv.put("userId", gongchengWorkInfo.getUserId());
		cv.put("userName", gongchengWorkInfo.getUserName());
		cv.put("remark_jd", gongchengWorkInfo.getRemark_jd());
		cv.put("dateS_jd", gongchengWorkInfo.getDateS_jd());
		cv.put("hjName_jd", gongchengWorkInfo.getHjName_jd());
		cv.put("actualProTime_jd", gongchengWorkInfo.getActualProTime_jd());
		cv.put("proTime_jd", gongchengWorkInfo.getProTime_jd());
		cv.put("proTime_cf", gongchengWorkInfo.getProTime_cf());
		cv.put("state", gongchengWorkInfo.getState());
		// 调用insert方法，就可以将数据插入到数据库中
		long rid = db1.insert(gongchengCheckZF, null, cv);
		Closedb();
		if (isTrue) {
			context.getContentResolver().notifyChange(
					CommonObserverContentURI.zfUri, null);
		}
		return rid;
	}

	// 保存家装工程中接单数据
	public long insertGongchenJDInfo(GonchengWorkInfo gongchengWorkInfo,
			boolean isTrue) {
		// Inserts into gongchenCheck and notifies jzUri when isTrue. It takes the plain
		// GonchengWorkInfo type, which the DH variant also takes, so one object can be stored in
		// either table.
		db1 = this.getWritableDatabase();
		// ContentValues以键值对的形式存储对象信息
		ContentValues cv = new ContentValues();
		cv.put("workId", gongchengWorkInfo.getWorkId());
		cv.put("worktype", gongchengWorkInfo.getWorktype());
		cv.put("workName", gongchengWorkInfo.getWorkName());
		cv.put("status", gongchengWorkInfo.getStatus());
		cv.put("isZf", gongchengWorkInfo.getIsZf());
		cv.put("userId", gongchengWorkInfo.getUserId());
		cv.put("userName", gongchengWorkInfo.getUserName());
		cv.put("remark_jd", gongchengWorkInfo.getRemark_jd());
		cv.put("dateS_jd", gongchengWorkInfo.getDateS_jd());
		cv.put("hjName_jd", gongchengWorkInfo.getHjName_jd());
		cv.put("actualProTime_jd", gongchengWorkInfo.getActualProTime_jd());
		cv.put("proTime_jd", gongchengWorkInfo.getProTime_jd());
		cv.put("proTime_cf", gongchengWorkInfo.getProTime_cf());
		cv.put("state", gongchengWorkInfo.getState());
		// 调用insert方法，就可以将数据插入到数据库中
		long rid = db1.insert(gongchenCheck, null, cv);
		Closedb();
		if (isTrue) {
			context.getContentResolver().notifyChange(
					CommonObserverContentURI.jzUri, null);
		}
		return rid;
	}

	public long insertGongchenJDInfoDH(GonchengWorkInfo gongchengWorkInfo,
			boolean isTrue) {
		// Same columns into gongchenCheckdh, notifying dhUri when isTrue. A repeated call adds a
		// duplicate row, just like the other jd inserts.
		db1 = this.getWritableDatabase();
		// ContentValues以键值对的形式存储对象信息
		ContentValues cv = new ContentValues();
		cv.put("workId", gongchengWorkInfo.getWorkId());
		cv.put("worktype", gongchengWorkInfo.getWorktype());
		cv.put("workName", gongchengWorkInfo.getWorkName());
		cv.put("status", gongchengWorkInfo.getStatus());
		cv.put("isZf", gongchengWorkInfo.getIsZf());
		cv.put("userId", gongchengWorkInfo.getUserId());
		cv.put("userName", gongchengWorkInfo.getUserName());
		cv.put("remark_jd", gongchengWorkInfo.getRemark_jd());
		cv.put("dateS_jd", gongchengWorkInfo.getDateS_jd());
		cv.put("hjName_jd", gongchengWorkInfo.getHjName_jd());
		cv.put("actualProTime_jd", gongchengWorkInfo.getActualProTime_jd());
		cv.put("proTime_jd", gongchengWorkInfo.getProTime_jd());
		cv.put("proTime_cf", gongchengWorkInfo.getProTime_cf());
		cv.put("state", gongchengWorkInfo.getState());
		// 调用insert方法，就可以将数据插入到数据库中
		long rid = db1.insert(gongchenCheckDH, null, cv);
		Closedb();
		if (isTrue) {
			context.getContentResolver().notifyChange(
					CommonObserverContentURI.dhUri, null);
		}
		return rid;
	}

	// 更新工程中接单数据
	public void updateGonchengJDInfoDH(GonchengWorkInfo gongchengWorkInfo,
			boolean isTrue) {
		// Rewrites the _jd stage columns, status, state and the proTime values of the
		// gongchenCheckdh rows matched by workId and worktype. workId is not in cv, and worktype
		// is written back with the same value it was matched on, so a row's identity never
		// changes. When nothing matches, nothing is inserted; the update count is discarded, so
		// the caller cannot tell. Observers are still notified when isTrue.
		db1 = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("worktype", gongchengWorkInfo.getWorktype());
		cv.put("workName", gongchengWorkInfo.getWorkName());
		cv.put("status", gongchengWorkInfo.getStatus());
		cv.put("isZf", gongchengWorkInfo.getIsZf());
		cv.put("userId", gongchengWorkInfo.getUserId());
		cv.put("userName", gongchengWorkInfo.getUserName());
		cv.put("remark_jd", gongchengWorkInfo.getRemark_jd());
		cv.put("dateS_jd", gongchengWorkInfo.getDateS_jd());
		cv.put("hjName_jd", gongchengWorkInfo.getHjName_jd());
		cv.put("actualProTime_jd", gongchengWorkInfo.getActualProTime_jd());
		cv.put("proTime_jd", gongchengWorkInfo.getProTime_jd());
		cv.put("proTime_cf", gongchengWorkInfo.getProTime_cf());
		cv.put("state", gongchengWorkInfo.getState());
		String workId = gongchengWorkInfo.getWorkId();
		String worktype = gongchengWorkInfo.getWorktype();

		// 调用update返回受影响的行数
		db1.update(gongchenCheckDH, cv, "workId = ? and worktype = ? ",
				new String[] { workId, worktype });
		Closedb();
		if (isTrue) {
			context.getContentResolver().notifyChange(
					CommonObserverContentURI.dhUri, null);
		}
	}

	// 更新家装工程中接单数据
	public void updateGonchengJDInfo(GonchengWorkInfo gongchengWorkInfo,
			boolean isTrue) {
		// Same jd update on gongchenCheck, notifying jzUri when isTrue. A pair that does not exist
		// changes no row.
		db1 = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("worktype", gongchengWorkInfo.getWorktype());
		cv.put("workName", gongchengWorkInfo.getWorkName());
		cv.put("status", gongchengWorkInfo.getStatus());
		cv.put("isZf", gongchengWorkInfo.getIsZf());
		cv.put("userId", gongchengWorkInfo.getUserId());
		cv.put("userName", gongchengWorkInfo.getUserName());
		cv.put("remark_jd", gongchengWorkInfo.getRemark_jd());
		cv.put("dateS_jd", gongchengWorkInfo.getDateS_jd());
		cv.put("hjName_jd", gongchengWorkInfo.getHjName_jd());
		cv.put("actualProTime_jd", gongchengWorkInfo.getActualProTime_jd());
		cv.put("proTime_jd", gongchengWorkInfo.getProTime_jd());
		cv.put("proTime_cf", gongchengWorkInfo.getProTime_cf());
		cv.put("state", gongchengWorkInfo.getState());
		String workId = gongchengWorkInfo.getWorkId();
		String worktype = gongchengWorkInfo.getWorktype();

		// 调用update返回受影响的行数
		db1.update(gongchenCheck, cv, "workId = ? and worktype = ? ",
				new String[] { workId, worktype });
		Closedb();
		if (isTrue) {
			context.getContentResolver().notifyChange(
					CommonObserverContentURI.jzUri, null);
		}
	}

	// 更新工程中接单数据
	public void updateGonchengJDInfoBD(GonchengWorkInfoBD gongchengWorkInfo,
			boolean isTrue) {
		// Same jd update on gongchenCheckbd, notifying bdUri when isTrue. No insert happens when
		// no row matches.
		db1 = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("worktype", gongchengWorkInfo.getWorktype());
		cv.put("workName", gongchengWorkInfo.getWorkName());
		cv.put("status", gongchengWorkInfo.getStatus());
		cv.put("isZf", gongchengWorkInfo.getIsZf());
		cv.put("userId", gongchengWorkInfo.getUserId());
		cv.put("userName", gongchengWorkInfo.getUserName());
		cv.put("remark_jd", gongchengWorkInfo.getRemark_jd());
		cv.put("dateS_jd", gongchengWorkInfo.getDateS_jd());
		cv.put("hjName_jd", gongchengWorkInfo.getHjName_jd());
		cv.put("actualProTime_jd", gongchengWorkInfo.getActualProTime_jd());
		cv.put("proTime_jd", gongchengWorkInfo.getProTime_jd());
		cv.put("proTime_cf", gongchengWorkInfo.getProTime_cf());
		cv.put("state", gongchengWorkInfo.getState());
		String workId = gongchengWorkInfo.getWorkId();
		String worktype = gongchengWorkInfo.getWorktype();

		// 调用update返回受影响的行数
		db1.update(gongchengCheckBD, cv, "workId = ? and worktype = ? ",
				new String[] { workId, worktype });
		Closedb();
		if (isTrue) {
			context.getContentResolver().notifyChange(
					CommonObserverContentURI.bdUri, null);
		}
	}

	// 更新工程中接单数据
	public void updateGonchengJDInfoGX(GonchengWorkInfoGX gongchengWorkInfo,
			boolean isTrue) {
		// Same jd update on gongchenCheckgx, notifying gxUri when isTrue.
		db1 = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("worktype", gongchengWorkInfo.getWorktype());
		cv.put("workName", gongchengWorkInfo.getWorkName());
		cv.put("status", gongchengWorkInfo.getStatus());
		cv.put("isZf", gongchengWorkInfo.getIsZf());
		cv.put("userId", gongchengWorkInfo.getUserId());
		cv.put("userName", gongchengWorkInfo.getUserName());
		cv.put("remark_jd", gongchengWorkInfo.getRemark_jd());
		cv.put("dateS_jd", gongchengWorkInfo.getDateS_jd());
		cv.put("hjName_jd", gongchengWorkInfo.getHjName_jd());
		cv.put("actualProTime_jd", gongchengWorkInfo.getActualProTime_jd());
		cv.put("proTime_jd", gongchengWorkInfo.getProTime_jd());
		cv.put("proTime_cf", gongchengWorkInfo.getProTime_cf());
		cv.put("state", gongchengWorkInfo.getState());
		String workId = gongchengWorkInfo.getWorkId();
		String worktype = gongchengWorkInfo.getWorktype();

		// 调用update返回受影响的行数
		db1.update(gongchengCheckGX, cv, "workId = ? and worktype = ? ",
				new String[] { workId, worktype });
		Closedb();
		if (isTrue) {
			context.getContentResolver().notifyChange(
					CommonObserverContentURI.gxUri, null);
		}
	}

	// 更新工程中接单数据
	public void updateGonchengJDInfoJK(GonchengWorkInfoJK gongchengWorkInfo,
			boolean isTrue) {
		// Same jd update on gongchenCheckjk, notifying jkUri when isTrue.
		db1 = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("worktype", gongchengWorkInfo.getWorktype());
		cv.put("workName", gongchengWorkInfo.getWorkName());
		cv.put("status", gongchengWorkInfo.getStatus());
		cv.put("isZf", gongchengWorkInfo.getIsZf());
		cv.put("userId", gongchengWorkInfo.getUserId());
		cv.put("userName", gongchengWorkInfo.getUserName());
		cv.put("remark_jd", gongchengWorkInfo.getRemark_jd());
		cv.put("dateS_jd", gongchengWorkInfo.getDateS_jd());
		cv.put("hjName_jd", gongchengWorkInfo.getHjName_jd());
		cv.put("actualProTime_jd", gongchengWorkInfo.getActualProTime_jd());
		cv.put("proTime_jd", gongchengWorkInfo.getProTime_jd());
		cv.put("proTime_cf", gongchengWorkInfo.getProTime_cf());
		cv.put("state", gongchengWorkInfo.getState());
		String workId = gongchengWorkInfo.getWorkId();
		String worktype = gongchengWorkInfo.getWorktype();

		// 调用update返回受影响的行数
		db1.update(gongchengCheckJK, cv, "workId = ? and worktype = ? ",
				new String[] { workId, worktype });
		Closedb();
		if (isTrue) {
			context.getContentResolver().notifyChange(
					CommonObserverContentURI.jkUri, null);
		}
	}

	// 更新工程中接单数据
	public void updateGonchengJDInfoZF(GonchengWorkInfoZF gongchengWorkInfo,
			boolean isTrue) {
		// Same jd update on gongchenCheckzf, notifying zfUri when isTrue.
		db1 = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("worktype", gongchengWorkInfo.getWorktype());
		cv.put("workName", gongchengWorkInfo.getWorkName());
		cv.put("status", gongchengWorkInfo.getStatus());
		cv.put("isZf", gongchengWorkInfo.getIsZf());
		cv.put("userId", gongchengWorkInfo.getUserId());
		cv.put("userName", gongchengWorkInfo.getUserName());
		cv.put("remark_jd", gongchengWorkInfo.getRemark_jd());
		cv.put("dateS_jd", gongchengWorkInfo.getDateS_jd());
		cv.put("hjName_jd", gongchengWorkInfo.getHjName_jd());
		cv.put("actualProTime_jd", gongchengWorkInfo.getActualProTime_jd());
		cv.put("proTime_jd", gongchengWorkInfo.getProTime_jd());
		cv.put("proTime_cf", gongchengWorkInfo.getProTime_cf());
		cv.put("state", gongchengWorkInfo.getState());
		String workId = gongchengWorkInfo.getWorkId();
		String worktype = gongchengWorkInfo.getWorktype();

		// 调用update返回受影响的行数
		db1.update(gongchengCheckZF, cv, "workId = ? and worktype = ? ",
				new String[] { workId, worktype });
		Closedb();
		if (isTrue) {
			context.getContentResolver().notifyChange(
					CommonObserverContentURI.zfUri, null);
		}
	}

	// 更新家装工程中拆分数据，无对应记录时插入
	public long updateGongchenCFInfo(GonchengWorkInfo gongchengWorkInfo) {
		// Upsert for the _cf stage of gongchenCheck. It first updates the cf columns, status and
		// both cf time values of the row matched by workId and worktype. When no row matched, the
		// identity columns are added to the same cv, so the inserted row carries the cf data plus
		// state, workId, workName, userId, userName and isZf, with no _jd values written. Returns
		// the update count or the new row id. db1 is left open, and jzUri is notified on every
		// call.
		db1 = this.getWritableDatabase();

		ContentValues cv = new ContentValues();
		cv.put("remark_cf", gongchengWorkInfo.getRemark_cf());
		cv.put("worktype", gongchengWorkInfo.getWorktype());
		cv.put("dateS_cf", gongchengWorkInfo.getDateS_cf());
		cv.put("hjName_cf", gongchengWorkInfo.getHjName_cf());
		cv.put("longti_cf", gongchengWorkInfo.getLongti_cf());
		cv.put("lati_cf", gongchengWorkInfo.getLati_cf());
		cv.put("isGps_cf", gongchengWorkInfo.getIsGps_cf());
		cv.put("lbsLongti_cf", gongchengWorkInfo.getLbsLongti_cf());
		cv.put("lbsLati_cf", gongchengWorkInfo.getLbsLati_cf());
		cv.put("status", gongchengWorkInfo.getStatus());
		cv.put("proTime_cf", gongchengWorkInfo.getProTime_cf());
		cv.put("actualProTime_cf", gongchengWorkInfo.getActualProTime_cf());
		String workId = gongchengWorkInfo.getWorkId();
		String worktype = gongchengWorkInfo.getWorktype();

		// update returns the number of matched rows, so a result of 0 means no row with this pair
		// exists yet.
		long rid = db1.update(gongchenCheck, cv, "workId = ? and worktype = ? ",
				new String[] { workId, worktype });
		// 调用update返回受影响的行数
		if (rid <= 0) {
			cv.put("state", gongchengWorkInfo.getState());
			// worktype is already in cv. Putting it again overwrites that key with the same value.
			cv.put("worktype", gongchengWorkInfo.getWorktype());
			cv.put("workId", gongchengWorkInfo.getWorkId());
			cv.put("workName", gongchengWorkInfo.getWorkName());
			cv.put("userId", gongchengWorkInfo.getUserId());
			cv.put("userName", gongchengWorkInfo.getUserName());
			cv.put("isZf", gongchengWorkInfo.getIsZf());
			rid = db1.insert(gongchenCheck, null, cv);
		}
		// The notification is sent whether the update or the insert path ran, and even when the
		// insert returned -1.
		context.getContentResolver().notifyChange(
				CommonObserverContentURI.jzUri, null);
		return rid;
	}


	/**
	 * 更新记录，没有匹配的记录时插入新记录，返回行号或更新的行数
	 */
	public long updateGongchenCFInfoBD(GonchengWorkInfoBD gongchengWorkInfo) {
		// Same cf upsert on gongchenCheckbd. db1 is left open afterwards, and bdUri is notified on
		// every call. isZf is written only on the insert path.
		db1 = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("remark_cf", gongchengWorkInfo.getRemark_cf());
		cv.put("worktype", gongchengWorkInfo.getWorktype());
		cv.put("dateS_cf", gongchengWorkInfo.getDateS_cf());
		cv.put("hjName_cf", gongchengWorkInfo.getHjName_cf());
		cv.put("longti_cf", gongchengWorkInfo.getLongti_cf());
		cv.put("lati_cf", gongchengWorkInfo.getLati_cf());
		cv.put("isGps_cf", gongchengWorkInfo.getIsGps_cf());
		cv.put("lbsLongti_cf", gongchengWorkInfo.getLbsLongti_cf());
		cv.put("lbsLati_cf", gongchengWorkInfo.getLbsLati_cf());
		cv.put("status", gongchengWorkInfo.getStatus());
		cv.put("proTime_cf", gongchengWorkInfo.getProTime_cf());
		cv.put("actualProTime_cf", gongchengWorkInfo.getActualProTime_cf());
		long rid = db1.update(gongchengCheckBD, cv, "workId = ? and worktype = ? ", new String[] {
				gongchengWorkInfo.getWorkId(), gongchengWorkInfo.getWorktype() });
		// A result of 0 or less from update sends control to the insert below, which reuses the cf
		// values already in cv.
		if (rid <= 0) {
			cv.put("state", gongchengWorkInfo.getState());
			cv.put("workId", gongchengWorkInfo.getWorkId());
			cv.put("workName", gongchengWorkInfo.getWorkName());
			cv.put("worktype", gongchengWorkInfo.getWorktype());
			cv.put("userId", gongchengWorkInfo.getUserId());
			cv.put("userName", gongchengWorkInfo.getUserName());
			cv.put("isZf", gongchengWorkInfo.getIsZf());
			rid = db1.insert(gongchengCheckBD, null, cv);
		}
		context.getContentResolver().notifyChange(CommonObserverContentURI.bdUri, null);

		return rid;
	}

	/**
	 * Same cf upsert on gongchenCheckgx. This one closes db1 before notifying gxUri.
	 */
	public long updateGongchenCFInfoGX(GonchengWorkInfoGX gongchengWorkInfo) {
		db1 = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("remark_cf", gongchengWorkInfo.getRemark_cf());
		cv.put("worktype", gongchengWorkInfo.getWorktype());
		cv.put("dateS_cf", gongchengWorkInfo.getDateS_cf());
		cv.put("hjName_cf", gongchengWorkInfo.getHjName_cf());
		cv.put("longti_cf", gongchengWorkInfo.getLongti_cf());
		cv.put("lati_cf", gongchengWorkInfo.getLati_cf());
		cv.put("isGps_cf", gongchengWorkInfo.getIsGps_cf());
		cv.put("lbsLongti_cf", gongchengWorkInfo.getLbsLongti_cf());
		cv.put("lbsLati_cf", gongchengWorkInfo.getLbsLati_cf());
		cv.put("status", gongchengWorkInfo.getStatus());
		cv.put("proTime_cf", gongchengWorkInfo.getProTime_cf());
		cv.put("actualProTime_cf", gongchengWorkInfo.getActualProTime_cf());
		long rid = db1.update(gongchengCheckGX, cv, "workId = ? and worktype = ? ", new String[] {
				gongchengWorkInfo.getWorkId(), gongchengWorkInfo.getWorktype() });
		// On the insert path cv still holds every cf column, so the new row gets both the stage
		// data and the identity fields in one insert.
		if (rid <= 0) {
			cv.put("state", gongchengWorkInfo.getState());
			cv.put("worktype", gongchengWorkInfo.getWorktype());
			cv.put("workId", gongchengWorkInfo.getWorkId());
			cv.put("workName", gongchengWorkInfo.getWorkName());
			cv.put("userId", gongchengWorkInfo.getUserId());
			cv.put("userName", gongchengWorkInfo.getUserName());
			cv.put("isZf", gongchengWorkInfo.getIsZf());
			rid = db1.insert(gongchengCheckGX, null, cv);
		}
		Closedb();
		context.getContentResolver().notifyChange(CommonObserverContentURI.gxUri, null);

		return rid;
	}

	/**
	 * Same cf upsert on gongchenCheckjk. Unlike the jz and BD versions, it also writes isZf on the
	 * update path. It closes db1 and then notifies jkUri.
	 */
	public long updateGongchenCFInfoJK(GonchengWorkInfoJK gongchengWorkInfo) {
		db1 = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("remark_cf", gongchengWorkInfo.getRemark_cf());
		cv.put("worktype", gongchengWorkInfo.getWorktype());
		cv.put("dateS_cf", gongchengWorkInfo.getDateS_cf());
		cv.put("hjName_cf", gongchengWorkInfo.getHjName_cf());
		cv.put("isZf", gongchengWorkInfo.getIsZf());
		cv.put("longti_cf", gongchengWorkInfo.getLongti_cf());
		cv.put("lati_cf", gongchengWorkInfo.getLati_cf());
		cv.put("isGps_cf", gongchengWorkInfo.getIsGps_cf());
		cv.put("lbsLongti_cf", gongchengWorkInfo.getLbsLongti_cf());
		cv.put("lbsLati_cf", gongchengWorkInfo.getLbsLati_cf());
		cv.put("status", gongchengWorkInfo.getStatus());
		cv.put("proTime_cf", gongchengWorkInfo.getProTime_cf());
		cv.put("actualProTime_cf", gongchengWorkInfo.getActualProTime_cf());
		long rid = db1.update(gongchengCheckJK, cv, "workId = ? and worktype = ? ", new String[] {
				gongchengWorkInfo.getWorkId(), gongchengWorkInfo.getWorktype() });
		if (rid <= 0) {
			cv.put("state", gongchengWorkInfo.getState());
			cv.put("worktype", gongchengWorkInfo.getWorktype());
			cv.put("workId", gongchengWorkInfo.getWorkId());
			cv.put("workName", gongchengWorkInfo.getWorkName());
			cv.put("userId", gongchengWorkInfo.getUserId());
			cv.put("userName", gongchengWorkInfo.getUserName());
			cv.put("isZf", gongchengWorkInfo.getIsZf());
			rid = db1.insert(gongchengCheckJK, null, cv);
		}
		Closedb();
		context.getContentResolver().notifyChange(CommonObserverContentURI.jkUri, null);

		return rid;
	}

	/**
	 * Same cf upsert on gongchenCheckzf. isZf is written on both paths, db1 is closed, and zfUri
	 * is notified on every call.
	 */
	public long updateGongchenCFInfoZF(GonchengWorkInfoZF gongchengWorkInfo) {
		db1 = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("remark_cf", gongchengWorkInfo.getRemark_cf());
		cv.put("worktype", gongchengWorkInfo.getWorktype());
		cv.put("dateS_cf", gongchengWorkInfo.getDateS_cf());
		cv.put("hjName_cf", gongchengWorkInfo.getHjName_cf());
		cv.put("isZf", gongchengWorkInfo.getIsZf());
		cv.put("longti_cf", gongchengWorkInfo.getLongti_cf());
		cv.put("lati_cf", gongchengWorkInfo.getLati_cf());
		cv.put("isGps_cf", gongchengWorkInfo.getIsGps_cf());
		cv.put("lbsLongti_cf", gongchengWorkInfo.getLbsLongti_cf());
		cv.put("lbsLati_cf", gongchengWorkInfo.getLbsLati_cf());
		cv.put("status", gongchengWorkInfo.getStatus());
		cv.put("proTime_cf", gongchengWorkInfo.getProTime_cf());
		cv.put("actualProTime_cf", gongchengWorkInfo.getActualProTime_cf());
		long rid = db1.update(gongchengCheckZF, cv, "workId = ? and worktype = ? ", new String[] {
				gongchengWorkInfo.getWorkId(), gongchengWorkInfo.getWorktype() });
		if (rid <= 0) {
			cv.put("workId", gongchengWorkInfo.getWorkId());
			cv.put("workName", gongchengWorkInfo.getWorkName());
			cv.put("worktype", gongchengWorkInfo.getWorktype());
			cv.put("userId", gongchengWorkInfo.getUserId());
			cv.put("state", gongchengWorkInfo.getState());
			cv.put("userName", gongchengWorkInfo.getUserName());
			cv.put("isZf", gongchengWorkInfo.getIsZf());
			rid = db1.insert(gongchengCheckZF, null, cv);
		}
		Closedb();
		context.getContentResolver().notifyChange(CommonObserverContentURI.zfUri, null);

		return rid;
	}

	/**
	 * gongchenCheck表信息的增加和修改
	 * 
	 */
	public long updateGongchenDZInfo(GonchengWorkInfo gongchengWorkInfo, boolean isTrue) {
		// Upsert for the _dz stage of gongchenCheck. By workId and worktype, it updates remark,
		// date, coordinates, isPc_dz and realPc_dz, GPS and lbs values, photo time and path,
		// status, isZf and oilMacId. When no row matched, it inserts these plus the identity
		// columns. Returns the update count or the new row id. jzUri is notified only when isTrue.
		db1 = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("remark_dz", gongchengWorkInfo.getRemark_dz());
		cv.put("dateS_dz", gongchengWorkInfo.getDateS_dz());
		cv.put("hjName_dz", gongchengWorkInfo.getHjName_dz());
		cv.put("worktype", gongchengWorkInfo.getWorktype());
		cv.put("longti_dz", gongchengWorkInfo.getLongti_dz());
		cv.put("lati_dz", gongchengWorkInfo.getLati_dz());
		cv.put("isPc_dz", gongchengWorkInfo.getIsPc_dz());
		cv.put("realPc_dz", gongchengWorkInfo.getRealPc_dz());
		cv.put("isZf", gongchengWorkInfo.getIsZf());
		cv.put("isGps_dz", gongchengWorkInfo.getIsGps_dz());
		cv.put("lbsLongti_dz", gongchengWorkInfo.getLbsLongti_dz());
		cv.put("lbsLati_dz", gongchengWorkInfo.getLbsLati_dz());
		cv.put("photoTime_dz", gongchengWorkInfo.getPhotoTime_dz());
		cv.put("photoPath_dz", gongchengWorkInfo.getPhotoPath_dz());
		cv.put("status", gongchengWorkInfo.getStatus());
		cv.put("oilMacId", gongchengWorkInfo.getOilMacId());
		long rid = db1.update(gongchenCheck, cv, "workId = ? and worktype = ? ", new String[] {
				gongchengWorkInfo.getWorkId(), gongchengWorkInfo.getWorktype() });
		if (rid <= 0) {
			cv.put("state", gongchengWorkInfo.getState());
			cv.put("workId", gongchengWorkInfo.getWorkId());
			cv.put("worktype", gongchengWorkInfo.getWorktype());
			cv.put("workName", gongchengWorkInfo.getWorkName());
			cv.put("userId", gongchengWorkInfo.getUserId());
			cv.put("userName", gongchengWorkInfo.getUserName());
			cv.put("isZf", gongchengWorkInfo.getIsZf());
			rid = db1.insert(gongchenCheck, null, cv);
		}
		Closedb();
		if (isTrue) {
			context.getContentResolver().notifyChange(CommonObserverContentURI.jzUri, null);
		}
		return rid;
	}

	/**
	 * gongchenCheckdh表信息的增加和修改
	 * 
	 */
	public long updateGongchenDZInfoDH(GonchengWorkInfo gongchengWorkInfo, boolean isTrue) {
		// Same dz upsert on gongchenCheckdh. It closes db1 and notifies dhUri only when isTrue.
		db1 = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("remark_dz", gongchengWorkInfo.getRemark_dz());
		cv.put("dateS_dz", gongchengWorkInfo.getDateS_dz());
		cv.put("hjName_dz", gongchengWorkInfo.getHjName_dz());
		cv.put("worktype", gongchengWorkInfo.getWorktype());
		cv.put("longti_dz", gongchengWorkInfo.getLongti_dz());
		cv.put("lati_dz", gongchengWorkInfo.getLati_dz());
		cv.put("isPc_dz", gongchengWorkInfo.getIsPc_dz());
		cv.put("isZf", gongchengWorkInfo.getIsZf());
		cv.put("realPc_dz", gongchengWorkInfo.getRealPc_dz());
		cv.put("isGps_dz", gongchengWorkInfo.getIsGps_dz());
		cv.put("lbsLongti_dz", gongchengWorkInfo.getLbsLongti_dz());
		cv.put("lbsLati_dz", gongchengWorkInfo.getLbsLati_dz());
		cv.put("photoTime_dz", gongchengWorkInfo.getPhotoTime_dz());
		cv.put("photoPath_dz", gongchengWorkInfo.getPhotoPath_dz());
		cv.put("status", gongchengWorkInfo.getStatus());
		cv.put("oilMacId", gongchengWorkInfo.getOilMacId());
		long rid = db1.update(gongchenCheckDH, cv, "workId = ? and worktype = ? ", new String[] {
				gongchengWorkInfo.getWorkId(), gongchengWorkInfo.getWorktype() });
		if (rid <= 0) {
			cv.put("state", gongchengWorkInfo.getState());
			cv.put("workId", gongchengWorkInfo.getWorkId());
			cv.put("worktype", gongchengWorkInfo.getWorktype());
			cv.put("workName", gongchengWorkInfo.getWorkName());
			cv.put("userId", gongchengWorkInfo.getUserId());
			cv.put("userName", gongchengWorkInfo.getUserName());
			cv.put("isZf", gongchengWorkInfo.getIsZf());
			rid = db1.insert(gongchenCheckDH, null, cv);
		}
		Closedb();
		if (isTrue) {
			context.getContentResolver().notifyChange(CommonObserverContentURI.dhUri, null);
		}
		return rid;
	}

	/**
	 * gongchenCheckbd表信息的增加和修改
	 * 
	 */
	public long updateGongchenDZInfoBD(GonchengWorkInfoBD gongchengWorkInfo, boolean isTrue) {
		// Same dz upsert on gongchenCheckbd. db1 is not closed here, unlike the jz and DH
		// versions, and bdUri is notified only when isTrue.
		db1 = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("remark_dz", gongchengWorkInfo.getRemark_dz());
		cv.put("dateS_dz", gongchengWorkInfo.getDateS_dz());
		cv.put("hjName_dz", gongchengWorkInfo.getHjName_dz());
		cv.put("longti_dz", gongchengWorkInfo.getLongti_dz());
		cv.put("worktype", gongchengWorkInfo.getWorktype());
		cv.put("lati_dz", gongchengWorkInfo.getLati_dz());
		cv.put("isPc_dz", gongchengWorkInfo.getIsPc_dz());
		cv.put("isZf", gongchengWorkInfo.getIsZf());
		cv.put("realPc_dz", gongchengWorkInfo.getRealPc_dz());
		cv.put("isGps_dz", gongchengWorkInfo.getIsGps_dz());
		cv.put("lbsLongti_dz", gongchengWorkInfo.getLbsLongti_dz());
		cv.put("lbsLati_dz", gongchengWorkInfo.getLbsLati_dz());
		cv.put("photoTime_dz", gongchengWorkInfo.getPhotoTime_dz());
		cv.put("photoPath_dz", gongchengWorkInfo.getPhotoPath_dz());
		cv.put("status", gongchengWorkInfo.getStatus());
		cv.put("oilMacId", gongchengWorkInfo.getOilMacId());
		long rid = db1.update(gongchengCheckBD, cv, "workId = ? and worktype = ? ", new String[] {
				gongchengWorkInfo.getWorkId(), gongchengWorkInfo.getWorktype() });
		if (rid <= 0) {
			cv.put("state", gongchengWorkInfo.getState());
			cv.put("workId", gongchengWorkInfo.getWorkId());
			cv.put("workName", gongchengWorkInfo.getWorkName());
			cv.put("worktype", gongchengWorkInfo.getWorktype());
			cv.put("userId", gongchengWorkInfo.getUserId());
			cv.put("userName", gongchengWorkInfo.getUserName());
			cv.put("isZf", gongchengWorkInfo.getIsZf());
			rid = db1.insert(gongchengCheckBD, null, cv);
		}
		if (isTrue) {
			context.getContentResolver().notifyChange(CommonObserverContentURI.bdUri, null);
		}
		return rid;
	}

	/**
	 * gongchenCheckjk表信息的增加和修改
	 * 
	 */
	public long updateGongchenDZInfoJK(GonchengWorkInfoJK gongchengWorkInfo, boolean isTrue) {
		// Same dz upsert on gongchenCheckjk. db1 is left open, and jkUri is notified only when
		// isTrue.
		db1 = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("remark_dz", gongchengWorkInfo.getRemark_dz());
		cv.put("dateS_dz", gongchengWorkInfo.getDateS_dz());
		cv.put("hjName_dz", gongchengWorkInfo.getHjName_dz());
		cv.put("worktype", gongchengWorkInfo.getWorktype());
		cv.put("longti_dz", gongchengWorkInfo.getLongti_dz());
		cv.put("lati_dz", gongchengWorkInfo.getLati_dz());
		cv.put("isPc_dz", gongchengWorkInfo.getIsPc_dz());
		cv.put("realPc_dz", gongchengWorkInfo.getRealPc_dz());
		cv.put("isZf", gongchengWorkInfo.getIsZf());
		cv.put("isGps_dz", gongchengWorkInfo.getIsGps_dz());
		cv.put("lbsLongti_dz", gongchengWorkInfo.getLbsLongti_dz());
		cv.put("lbsLati_dz", gongchengWorkInfo.getLbsLati_dz());
		cv.put("photoTime_dz", gongchengWorkInfo.getPhotoTime_dz());
		cv.put("photoPath_dz", gongchengWorkInfo.getPhotoPath_dz());
		cv.put("status", gongchengWorkInfo.getStatus());
		cv.put("oilMacId", gongchengWorkInfo.getOilMacId());
		long rid = db1.update(gongchengCheckJK, cv, "workId = ? and worktype = ? ", new String[] {
				gongchengWorkInfo.getWorkId(), gongchengWorkInfo.getWorktype() });
		if (rid <= 0) {
			cv.put("state", gongchengWorkInfo.getState());
			cv.put("workId", gongchengWorkInfo.getWorkId());
			cv.put("workName", gongchengWorkInfo.getWorkName());
			cv.put("worktype", gongchengWorkInfo.getWorktype());
			cv.put("userId", gongchengWorkInfo.getUserId());
			cv.put("userName", gongchengWorkInfo.getUserName());
			cv.put("isZf", gongchengWorkInfo.getIsZf());
			rid = db1.insert(gongchengCheckJK, null, cv);
		}
		if (isTrue) {
			context.getContentResolver().notifyChange(CommonObserverContentURI.jkUri, null);
		}
		return rid;
	}

	/**
	 * gongchenCheckgx表信息的增加和修改
	 */

	public long updateGongchenDZInfoGX(GonchengWorkInfoGX gongchengWorkInfo, boolean isTrue) {

		// Same dz upsert on gongchenCheckgx. The insert path does not put worktype again, but
		// worktype is already in cv from the update step, so the new row still gets it.
		db1 = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("remark_dz", gongchengWorkInfo.getRemark_dz());
		cv.put("worktype", gongchengWorkInfo.getWorktype());
		cv.put("dateS_dz", gongchengWorkInfo.getDateS_dz());
		cv.put("hjName_dz", gongchengWorkInfo.getHjName_dz());
		cv.put("longti_dz", gongchengWorkInfo.getLongti_dz());
		cv.put("lati_dz", gongchengWorkInfo.getLati_dz());
		cv.put("isPc_dz", gongchengWorkInfo.getIsPc_dz());
		cv.put("realPc_dz", gongchengWorkInfo.getRealPc_dz());
		cv.put("isGps_dz", gongchengWorkInfo.getIsGps_dz());
		cv.put("isZf", gongchengWorkInfo.getIsZf());
		cv.put("lbsLongti_dz", gongchengWorkInfo.getLbsLongti_dz());
		cv.put("lbsLati_dz", gongchengWorkInfo.getLbsLati_dz());
		cv.put("photoTime_dz", gongchengWorkInfo.getPhotoTime_dz());
		cv.put("photoPath_dz", gongchengWorkInfo.getPhotoPath_dz());
		cv.put("status", gongchengWorkInfo.getStatus());
		cv.put("oilMacId", gongchengWorkInfo.getOilMacId());
		long rid = db1.update(gongchengCheckGX, cv, "workId = ? and worktype = ? ", new String[] {
				gongchengWorkInfo.getWorkId(), gongchengWorkInfo.getWorktype() });
		if (rid <= 0) {
			cv.put("state", gongchengWorkInfo.getState());
			cv.put("workId", gongchengWorkInfo.getWorkId());
			cv.put("workName", gongchengWorkInfo.getWorkName());
			cv.put("userId", gongchengWorkInfo.getUserId());
			cv.put("userName", gongchengWorkInfo.getUserName());
			cv.put("isZf", gongchengWorkInfo.getIsZf());
			rid = db1.insert(gongchengCheckGX, null, cv);
		}
		Closedb();
		if (isTrue) {
			context.getContentResolver().notifyChange(CommonObserverContentURI.gxUri, null);
		}
		return rid;
	}


	//更新任务状态
	public long updateGongchenDZInfoZF(GonchengWorkInfoZF gongchengWorkInfo,boolean isTrue) {
		// Same dz upsert on gongchenCheckzf. It closes db1 and then notifies zfUri only when
		// isTrue. Returns the update count or the new row id.
		db1 = getWritableDatabase();
		ContentValues cv=new ContentValues();
		cv.put("remark_dz", gongchengWorkInfo.getRemark_dz());
		cv.put("worktype", gongchengWorkInfo.getWorktype());
		cv.put("dateS_dz", gongchengWorkInfo.getDateS_dz());
		cv.put("hjName_dz", gongchengWorkInfo.getHjName_dz());
		cv.put("longti_dz", gongchengWorkInfo.getLongti_dz());
		cv.put("lati_dz", gongchengWorkInfo.getLati_dz());
		cv.put("isPc_dz", gongchengWorkInfo.getIsPc_dz());
		cv.put("isZf", gongchengWorkInfo.getIsZf());
		cv.put("realPc_dz", gongchengWorkInfo.getRealPc_dz());
		cv.put("isGps_dz", gongchengWorkInfo.getIsGps_dz());
		cv.put("lbsLongti_dz", gongchengWorkInfo.getLbsLongti_dz());
		cv.put("lbsLati_dz", gongchengWorkInfo.getLbsLati_dz());
		cv.put("photoTime_dz", gongchengWorkInfo.getPhotoTime_dz());
		cv.put("photoPath_dz", gongchengWorkInfo.getPhotoPath_dz());
		cv.put("status", gongchengWorkInfo.getStatus());
		
		cv.put("oilMacId", gongchengWorkInfo.getOilMacId());
		
	    long rid =db1.update(gongchengCheckZF, cv, "workId = ? and worktype = ? ", new String[]{gongchengWorkInfo.getWorkId(),gongchengWorkInfo.getWorktype()});  
	    //如果DZ不存在，则insert数据库
	    if (rid <= 0) {
			cv.put("state", gongchengWorkInfo.getState());
			cv.put("workId", gongchengWorkInfo.getWorkId());
			cv.put("worktype", gongchengWorkInfo.getWorktype());
			cv.put("workName", gongchengWorkInfo.getWorkName());
			cv.put("userId", gongchengWorkInfo.getUserId());
			cv.put("userName", gongchengWorkInfo.getUserName());
			cv.put("isZf", gongchengWorkInfo.getIsZf());
			rid = db1.insert(gongchengCheckZF, null, cv);
		}
		
		Closedb();
		if (isTrue) {
			context.getContentResolver().notifyChange(CommonObserverContentURI.zfUri, null);
		}
	    return rid;
	    
	}
	
	
	//到达信息修改
	public long updateGongchenKSInfo(GonchengWorkInfo gongchengWorkInfo,boolean isTrue) {
		// Upsert for the _ks stage of gongchenCheck. It writes the ks columns, status, isZf and
		// the two attachment columns attachName_wc and attachPath_wc, matched by workId and
		// worktype. A ks save therefore also overwrites any attachment stored earlier by
		// updateGongchenWCInfo with the values this object holds.
		db1 = getWritableDatabase();
		ContentValues cv=new ContentValues();
		cv.put("remark_ks", gongchengWorkInfo.getRemark_ks());
		cv.put("dateS_ks", gongchengWorkInfo.getDateS_ks());
		cv.put("hjName_ks", gongchengWorkInfo.getHjName_ks());
		cv.put("worktype", gongchengWorkInfo.getWorktype());
		cv.put("longti_ks", gongchengWorkInfo.getLongti_ks());
		cv.put("lati_ks", gongchengWorkInfo.getLati_ks());
		cv.put("isPc_ks", gongchengWorkInfo.getIsPc_ks());
		cv.put("isZf", gongchengWorkInfo.getIsZf());
		cv.put("realPc_ks", gongchengWorkInfo.getRealPc_ks());
		cv.put("isGps_ks", gongchengWorkInfo.getIs_Gps_ks());
		cv.put("lbsLongti_ks", gongchengWorkInfo.getLbsLongti_ks());
		cv.put("lbsLati_ks", gongchengWorkInfo.getLbsLati_ks());
		
		cv.put("photoTime_ks", gongchengWorkInfo.getPhotoTime_ks());
		cv.put("photoPath_ks", gongchengWorkInfo.getPhotoPath_ks());
		cv.put("status", gongchengWorkInfo.getStatus());
		cv.put("attachName_wc", gongchengWorkInfo.getAttachName_wc());
		cv.put("attachPath_wc", gongchengWorkInfo.getAttachPath_wc());		
		
	    // When no row exists, the fallback insert below stores the ks data together with the
	    // identity columns in one row.
	    long rid =db1.update(gongchenCheck, cv, "workId = ? and worktype = ? ", new String[]{gongchengWorkInfo.getWorkId(),gongchengWorkInfo.getWorktype()});  
	    //如果到达未修改成功，则insert数据库
	    if (rid <= 0) {
			cv.put("state", gongchengWorkInfo.getState());
			cv.put("workId", gongchengWorkInfo.getWorkId());
			cv.put("workName", gongchengWorkInfo.getWorkName());
			cv.put("userId", gongchengWorkInfo.getUserId());
			cv.put("worktype", gongchengWorkInfo.getWorktype());
			cv.put("userName", gongchengWorkInfo.getUserName());
			cv.put("isZf", gongchengWorkInfo.getIsZf());
			rid = db1.insert(gongchenCheck, null, cv);
		}
		
	    Closedb();
	    if (isTrue) {
			context.getContentResolver().notifyChange(CommonObserverContentURI.jzUri, null);
		}
	    return rid;
	   
	}
	
	//到达信息修改
	public long updateGongchenKSInfoBD(GonchengWorkInfoBD gongchengWorkInfo,boolean isTrue) {
		// Same ks upsert on gongchenCheckbd, including the two attachment columns. It closes db1
		// and notifies bdUri when isTrue.
		db1 = getWritableDatabase();
		ContentValues cv=new ContentValues();
		cv.put("remark_ks", gongchengWorkInfo.getRemark_ks());
		cv.put("worktype", gongchengWorkInfo.getWorktype());
		cv.put("dateS_ks", gongchengWorkInfo.getDateS_ks());
		cv.put("hjName_ks", gongchengWorkInfo.getHjName_ks());
		cv.put("longti_ks", gongchengWorkInfo.getLongti_ks());
		cv.put("lati_ks", gongchengWorkInfo.getLati_ks());
		cv.put("isPc_ks", gongchengWorkInfo.getIsPc_ks());
		cv.put("realPc_ks", gongchengWorkInfo.getRealPc_ks());
		cv.put("isGps_ks", gongchengWorkInfo.getIs_Gps_ks());
		cv.put("isZf", gongchengWorkInfo.getIsZf());
		cv.put("lbsLongti_ks", gongchengWorkInfo.getLbsLongti_ks());
		cv.put("lbsLati_ks", gongchengWorkInfo.getLbsLati_ks());
		cv.put("attachName_wc", gongchengWorkInfo.getAttachName_wc());
		cv.put("attachPath_wc", gongchengWorkInfo.getAttachPath_wc());
		cv.put("photoTime_ks", gongchengWorkInfo.getPhotoTime_ks());
		cv.put("photoPath_ks", gongchengWorkInfo.getPhotoPath_ks());
		cv.put("status", gongchengWorkInfo.getStatus());
		
	    long rid =db1.update(gongchengCheckBD, cv, "workId = ? and worktype = ? ", new String[]{gongchengWorkInfo.getWorkId(),gongchengWorkInfo.getWorktype()});  
		
	    //如果到达不存在，则insert数据库
	    if (rid <= 0) {
			cv.put("state", gongchengWorkInfo.getState());
			cv.put("workId", gongchengWorkInfo.getWorkId());
			cv.put("workName", gongchengWorkInfo.getWorkName());
			cv.put("userId", gongchengWorkInfo.getUserId());
			cv.put("worktype", gongchengWorkInfo.getWorktype());
			cv.put("userName", gongchengWorkInfo.getUserName());
			cv.put("isZf", gongchengWorkInfo.getIsZf());
			rid = db1.insert(gongchengCheckBD, null, cv);
		}
		
	    Closedb();
	    
 	    if (isTrue) {
			context.getContentResolver().notifyChange(CommonObserverContentURI.bdUri, null);
		}
	    return rid;
   
	}
	
	//到达信息修改
	public long updateGongchenKSInfoGX(GonchengWorkInfoGX gongchengWorkInfo,boolean isTrue) {
		// Same ks upsert on gongchenCheckgx. It closes db1 and notifies gxUri when isTrue. Returns
		// the update count or the new row id.
		db1 = getWritableDatabase();
		ContentValues cv=new ContentValues();
		cv.put("remark_ks", gongchengWorkInfo.getRemark_ks());
		cv.put("dateS_ks", gongchengWorkInfo.getDateS_ks());
		cv.put("worktype", gongchengWorkInfo.getWorktype());
		cv.put("hjName_ks", gongchengWorkInfo.getHjName_ks());
		cv.put("longti_ks", gongchengWorkInfo.getLongti_ks());
		cv.put("lati_ks", gongchengWorkInfo.getLati_ks());
		cv.put("isPc_ks", gongchengWorkInfo.getIsPc_ks());
		cv.put("realPc_ks", gongchengWorkInfo.getRealPc_ks());
		cv.put("isZf", gongchengWorkInfo.getIsZf());
		cv.put("attachName_wc", gongchengWorkInfo.getAttachName_wc());
		cv.put("attachPath_wc", gongchengWorkInfo.getAttachPath_wc());
		cv.put("isGps_ks", gongchengWorkInfo.getIs_Gps_ks());
		cv.put("lbsLongti_ks", gongchengWorkInfo.getLbsLongti_ks());
		cv.put("lbsLati_ks", gongchengWorkInfo.getLbsLati_ks());
		cv.put("photoTime_ks", gongchengWorkInfo.getPhotoTime_ks());
		cv.put("photoPath_ks", gongchengWorkInfo.getPhotoPath_ks());
		cv.put("status", gongchengWorkInfo.getStatus());
		
	    long rid =db1.update(gongchengCheckGX, cv, "workId = ? and worktype = ? ", new String[]{gongchengWorkInfo.getWorkId(),gongchengWorkInfo.getWorktype()});  
		
	    //如果到达不存在，则insert数据库
	    if (rid <= 0) {
			cv.put("state", gongchengWorkInfo.getState());
			cv.put("workId", gongchengWorkInfo.getWorkId());
			cv.put("workName", gongchengWorkInfo.getWorkName());
			cv.put("worktype", gongchengWorkInfo.getWorktype());
			cv.put("userId", gongchengWorkInfo.getUserId());
			cv.put("userName", gongchengWorkInfo.getUserName());
			cv.put("isZf", gongchengWorkInfo.getIsZf());
			rid = db1.insert(gongchengCheckGX, null, cv);
		}
		
	    Closedb();
	    
 	    if (isTrue) {
			context.getContentResolver().notifyChange(CommonObserverContentURI.gxUri, null);
		}
	    return rid;
   
	}
	
	//到达信息修改
	public long updateGongchenKSInfoJK(GonchengWorkInfoJK gongchengWorkInfo,boolean isTrue) {
		// Same ks upsert on gongchenCheckjk. It closes db1 and notifies jkUri when isTrue.
		db1 = getWritableDatabase();
		ContentValues cv=new ContentValues();
		cv.put("remark_ks", gongchengWorkInfo.getRemark_ks());
		cv.put("dateS_ks", gongchengWorkInfo.getDateS_ks());
		cv.put("hjName_ks", gongchengWorkInfo.getHjName_ks());
		cv.put("longti_ks", gongchengWorkInfo.getLongti_ks());
		cv.put("lati_ks", gongchengWorkInfo.getLati_ks());
		cv.put("worktype", gongchengWorkInfo.getWorktype());
		cv.put("isPc_ks", gongchengWorkInfo.getIsPc_ks());
		cv.put("realPc_ks", gongchengWorkInfo.getRealPc_ks());
		cv.put("isZf", gongchengWorkInfo.getIsZf());
		cv.put("attachName_wc", gongchengWorkInfo.getAttachName_wc());
		cv.put("attachPath_wc", gongchengWorkInfo.getAttachPath_wc());
		cv.put("isGps_ks", gongchengWorkInfo.getIs_Gps_ks());
		cv.put("lbsLongti_ks", gongchengWorkInfo.getLbsLongti_ks());
		cv.put("lbsLati_ks", gongchengWorkInfo.getLbsLati_ks());
		cv.put("photoTime_ks", gongchengWorkInfo.getPhotoTime_ks());
		cv.put("photoPath_ks", gongchengWorkInfo.getPhotoPath_ks());
		cv.put("status", gongchengWorkInfo.getStatus());
		
	    long rid =db1.update(gongchengCheckJK, cv, "workId = ? and worktype = ? ", new String[]{gongchengWorkInfo.getWorkId(),gongchengWorkInfo.getWorktype()});  
		
	    //如果到达不存在，则insert数据库
	    if (rid <= 0) {
			cv.put("state", gongchengWorkInfo.getState());
			cv.put("workId", gongchengWorkInfo.getWorkId());
			cv.put("workName", gongchengWorkInfo.getWorkName());
			cv.put("worktype", gongchengWorkInfo.getWorktype());
			cv.put("userId", gongchengWorkInfo.getUserId());
			cv.put("userName", gongchengWorkInfo.getUserName());
			cv.put("isZf", gongchengWorkInfo.getIsZf());
			rid = db1.insert(gongchengCheckJK, null, cv);
		}
		
	    Closedb();
	    
 	    if (isTrue) {
			context.getContentResolver().notifyChange(CommonObserverContentURI.jkUri, null);
		}
	    return rid;
   
	}
	
	//到达信息修改
		public long updateGongchenKSInfoZF(GonchengWorkInfoZF gongchengWorkInfo,boolean isTrue) {
			// Same ks upsert on gongchenCheckzf. It closes db1 and notifies zfUri when isTrue.
			db1 = getWritableDatabase();
			ContentValues cv=new ContentValues();
			cv.put("remark_ks", gongchengWorkInfo.getRemark_ks());
			cv.put("dateS_ks", gongchengWorkInfo.getDateS_ks());
			cv.put("worktype", gongchengWorkInfo.getWorktype());
			cv.put("hjName_ks", gongchengWorkInfo.getHjName_ks());
			cv.put("longti_ks", gongchengWorkInfo.getLongti_ks());
			cv.put("lati_ks", gongchengWorkInfo.getLati_ks());
			cv.put("isPc_ks", gongchengWorkInfo.getIsPc_ks());
			cv.put("realPc_ks", gongchengWorkInfo.getRealPc_ks());
			cv.put("isZf", gongchengWorkInfo.getIsZf());
			cv.put("isGps_ks", gongchengWorkInfo.getIs_Gps_ks());
			cv.put("attachName_wc", gongchengWorkInfo.getAttachName_wc());
			cv.put("attachPath_wc", gongchengWorkInfo.getAttachPath_wc());
			cv.put("lbsLongti_ks", gongchengWorkInfo.getLbsLongti_ks());
			cv.put("lbsLati_ks", gongchengWorkInfo.getLbsLati_ks());
			cv.put("photoTime_ks", gongchengWorkInfo.getPhotoTime_ks());
			cv.put("photoPath_ks", gongchengWorkInfo.getPhotoPath_ks());
			cv.put("status", gongchengWorkInfo.getStatus());
			
		    long rid =db1.update(gongchengCheckZF, cv, "workId = ? and worktype = ? ", new String[]{gongchengWorkInfo.getWorkId(),gongchengWorkInfo.getWorktype()});  
			
		    //如果到达不存在，则insert数据库
		    if (rid <= 0) {
				cv.put("state", gongchengWorkInfo.getState());
				cv.put("workId", gongchengWorkInfo.getWorkId());
				cv.put("workName", gongchengWorkInfo.getWorkName());
				cv.put("worktype", gongchengWorkInfo.getWorktype());
				cv.put("userId", gongchengWorkInfo.getUserId());
				cv.put("userName", gongchengWorkInfo.getUserName());
				cv.put("isZf", gongchengWorkInfo.getIsZf());
				rid = db1.insert(gongchengCheckZF, null, cv);
			}
			
		    Closedb();
		    
	 	    if (isTrue) {
				context.getContentResolver().notifyChange(CommonObserverContentURI.zfUri, null);
			}
		    return rid;
	   
		}
	
	
	//完成信息修改
	public long updateGongchenWCInfo(GonchengWorkInfo gongchengWorkInfo) {
		// Upsert for the _wc stage of gongchenCheck, run inside a transaction, so the update and
		// any fallback insert commit together at setTransactionSuccessful and endTransaction.
		// Besides the wc columns it writes isPc_wc, realPc_wc and fadianTime. No observer is
		// notified by this method.
		db1 = getWritableDatabase();
		db1.beginTransaction();
		ContentValues cv=new ContentValues();
		cv.put("remark_wc", gongchengWorkInfo.getRemark_wc());
		cv.put("dateS_wc", gongchengWorkInfo.getDateS_wc());
		cv.put("isZf", gongchengWorkInfo.getIsZf());
		cv.put("worktype", gongchengWorkInfo.getWorktype());
		cv.put("hjName_wc", gongchengWorkInfo.getHjName_wc());
		cv.put("attachName_wc", gongchengWorkInfo.getAttachName_wc());
		cv.put("attachPath_wc", gongchengWorkInfo.getAttachPath_wc());
		cv.put("longti_wc", gongchengWorkInfo.getLongti_wc());
		cv.put("lati_wc", gongchengWorkInfo.getLati_wc());
		cv.put("isGps_wc", gongchengWorkInfo.getIsGps_wc());
		cv.put("lbsLongti_wc", gongchengWorkInfo.getLbsLongti_wc());
		cv.put("lbsLati_wc", gongchengWorkInfo.getLbsLati_wc());
		cv.put("photoTime_wc", gongchengWorkInfo.getPhotoTime_wc());
		cv.put("lbsTime_wc", gongchengWorkInfo.getLbsTime_wc());
		cv.put("photoPath_wc", gongchengWorkInfo.getPhotoPath_wc());
		cv.put("status", gongchengWorkInfo.getStatus());
		cv.put("recordName_wc", gongchengWorkInfo.getRecordName_wc());
		cv.put("recordPath_wc", gongchengWorkInfo.getRecordPath_wc());
		
		cv.put("isPc_wc", gongchengWorkInfo.getIsPc_wc());
		cv.put("realPc_wc", gongchengWorkInfo.getRealPc_wc());
		
		cv.put("fadianTime", gongchengWorkInfo.getFadianTime());
		
		
	    // Returns the number of rows matched, so a count of 0 selects the insert path below.
	    long rid =db1.update(gongchenCheck, cv, "workId = ? and worktype = ? ", new String[]{gongchengWorkInfo.getWorkId(),gongchengWorkInfo.getWorktype()});  
		
	    //如果记录不存在，则insert数据库
	    if (rid <= 0) {
			cv.put("state", gongchengWorkInfo.getState());
			cv.put("workId", gongchengWorkInfo.getWorkId());
			cv.put("workName", gongchengWorkInfo.getWorkName());
			cv.put("userId", gongchengWorkInfo.getUserId());
			cv.put("hjName_wc", gongchengWorkInfo.getHjName_wc());
			cv.put("worktype", gongchengWorkInfo.getWorktype());
			cv.put("dateS_wc", gongchengWorkInfo.getDateS_wc());
			cv.put("userName", gongchengWorkInfo.getUserName());
			cv.put("workType", gongchengWorkInfo.getWorktype());
			cv.put("isZf", gongchengWorkInfo.getIsZf());
			rid = db1.insert(gongchenCheck, null, cv);
		}
	    
	    // The commit comes after both the update and the fallback insert, so a reader never sees
	    // the row between the two steps.
	    db1.setTransactionSuccessful();
		db1.endTransaction();
	    Closedb();
	    return rid;
	   
	}
	
	
	//完成信息修改
		public long updateGongchenWCInfoZF(GonchengWorkInfoZF gongchengWorkInfo) {
			// Same transactional wc upsert on gongchenCheckzf. It additionally writes
			// evaluateValue, otherValue, reason, isManual and alarmClearTime; this class writes
			// those columns only for the ZF table, and inqueryGongchenInfoZF reads them back.
			db1 = getWritableDatabase();
			db1.beginTransaction();
			ContentValues cv=new ContentValues();
			cv.put("remark_wc", gongchengWorkInfo.getRemark_wc());
			cv.put("dateS_wc", gongchengWorkInfo.getDateS_wc());
			cv.put("hjName_wc", gongchengWorkInfo.getHjName_wc());
			cv.put("attachName_wc", gongchengWorkInfo.getAttachName_wc());
			cv.put("attachPath_wc", gongchengWorkInfo.getAttachPath_wc());
			cv.put("longti_wc", gongchengWorkInfo.getLongti_wc());
			cv.put("worktype", gongchengWorkInfo.getWorktype());
			cv.put("lati_wc", gongchengWorkInfo.getLati_wc());
			cv.put("isGps_wc", gongchengWorkInfo.getIsGps_wc());
			cv.put("lbsLongti_wc", gongchengWorkInfo.getLbsLongti_wc());
			cv.put("lbsLati_wc", gongchengWorkInfo.getLbsLati_wc());
			cv.put("photoTime_wc", gongchengWorkInfo.getPhotoTime_wc());
			cv.put("lbsTime_wc", gongchengWorkInfo.getLbsTime_wc());
			cv.put("photoPath_wc", gongchengWorkInfo.getPhotoPath_wc());
			cv.put("status", gongchengWorkInfo.getStatus());
			cv.put("recordName_wc", gongchengWorkInfo.getRecordName_wc());
			cv.put("recordPath_wc", gongchengWorkInfo.getRecordPath_wc());
			
			cv.put("isPc_wc", gongchengWorkInfo.getIsPc_wc());
			cv.put("realPc_wc", gongchengWorkInfo.getRealPc_wc());
			
			cv.put("fadianTime", gongchengWorkInfo.getFadianTime());
			
			
			cv.put("evaluateValue", gongchengWorkInfo.getEvaluateValue());
			cv.put("otherValue", gongchengWorkInfo.getOtherValue());
			cv.put("reason", gongchengWorkInfo.getReason());
			cv.put("isManual", gongchengWorkInfo.getIsManual());
			cv.put("alarmClearTime", gongchengWorkInfo.getAlarmClearTime());
			
			
		    long rid =db1.update(gongchengCheckZF, cv, "workId = ? and worktype = ? ", new String[]{gongchengWorkInfo.getWorkId(),gongchengWorkInfo.getWorktype()});  
			
		    //如果记录不存在，则insert数据库
		    if (rid <= 0) {
				cv.put("state", gongchengWorkInfo.getState());
				cv.put("workId", gongchengWorkInfo.getWorkId());
				cv.put("workName", gongchengWorkInfo.getWorkName());
				cv.put("userId", gongchengWorkInfo.getUserId());
				cv.put("worktype", gongchengWorkInfo.getWorktype());
				cv.put("hjName_wc", gongchengWorkInfo.getHjName_wc());
				cv.put("dateS_wc", gongchengWorkInfo.getDateS_wc());
				cv.put("userName", gongchengWorkInfo.getUserName());
				cv.put("workType", gongchengWorkInfo.getWorktype());
				cv.put("isZf", gongchengWorkInfo.getIsZf());
				rid = db1.insert(gongchengCheckZF, null, cv);
			}
		    
		    db1.setTransactionSuccessful();
			db1.endTransaction();
		    Closedb();
		    return rid;
		   
		}


    /**
     * @Description 修改工单完成信息（BD表），无记录时插入
     */
    public long updateGongchenWCInfoBD(GonchengWorkInfoBD GonchengWorkInfo)
    {
        // 获取数据库对象
        db1 = this.getWritableDatabase();
        // 开启事务
        db1.beginTransaction();
        // Same transactional wc upsert on gongchenCheckbd. The transaction began just above, so
        // the update and the fallback insert below commit as one unit. No observer is notified.
        ContentValues cv = new ContentValues();

        cv.put("remark_wc", GonchengWorkInfo.getRemark_wc());
        cv.put("dateS_wc", GonchengWorkInfo.getDateS_wc());
        cv.put("worktype", GonchengWorkInfo.getWorktype());

        cv.put("hjName_wc", GonchengWorkInfo.getHjName_wc());
        cv.put("attachName_wc", GonchengWorkInfo.getAttachName_wc());
        cv.put("attachPath_wc", GonchengWorkInfo.getAttachPath_wc());
        cv.put("longti_wc", GonchengWorkInfo.getLongti_wc());
        cv.put("lati_wc", GonchengWorkInfo.getLati_wc());
        cv.put("isGps_wc", GonchengWorkInfo.getIsGps_wc());
        cv.put("lbsLongti_wc", GonchengWorkInfo.getLbsLongti_wc());
        cv.put("lbsLati_wc", GonchengWorkInfo.getLbsLati_wc());
        cv.put("photoTime_wc", GonchengWorkInfo.getPhotoTime_wc());
        cv.put("lbsTime_wc", GonchengWorkInfo.getLbsTime_wc());
        cv.put("photoPath_wc", GonchengWorkInfo.getPhotoPath_wc());
        cv.put("status", GonchengWorkInfo.getStatus());
        cv.put("recordName_wc", GonchengWorkInfo.getRecordName_wc());
        cv.put("recordPath_wc", GonchengWorkInfo.getRecordPath_wc());
        cv.put("isPc_wc", GonchengWorkInfo.getIsPc_wc());
        cv.put("realPc_wc", GonchengWorkInfo.getRealPc_wc());
        cv.put("fadianTime", GonchengWorkInfo.getFadianTime());

        // The row is matched by workId and worktype. A result of 0 means this pair has no row in
        // gongchenCheckbd yet.
        long rid = db1.update(gongchengCheckBD, cv, "workId = ? " + "and worktype = ? ",
                         new String[]{GonchengWorkInfo.getWorkId(), GonchengWorkInfo.getWorktype()});
        if (rid <= 0) {
            // 无可更新记录时，在已有字段基础上补充基本信息后插入
            cv.put("state", GonchengWorkInfo.getState());
            cv.put("workId", GonchengWorkInfo.getWorkId());

            cv.put("workName", GonchengWorkInfo.getWorkName());
            cv.put("userId", GonchengWorkInfo.getUserId());
            cv.put("worktype", GonchengWorkInfo.getWorktype());
            cv.put("userName", GonchengWorkInfo.getUserName());

            cv.put("workType", GonchengWorkInfo.getWorktype());
            cv.put("hjName_wc", GonchengWorkInfo.getHjName_wc());
            cv.put("dateS_wc", GonchengWorkInfo.getDateS_wc());
            cv.put("isZf", GonchengWorkInfo.getIsZf());

            rid = db1.insert(gongchengCheckBD, null, cv);

        }
        db1.setTransactionSuccessful();
        db1.endTransaction();
        this.Closedb();
        return rid;
    }

    /**
     * @Description 修改工单完成信息（GX表），无记录时插入
     */
    public long updateGongchenWCInfoGX(GonchengWorkInfoGX GonchengWorkInfo)
    {
        // 获取数据库对象
        db1 = this.getWritableDatabase();
        // 开启事务
        db1.beginTransaction();
        // Same transactional wc upsert on gongchenCheckgx, returning the update count or the new
        // row id. No observer is notified.
        ContentValues cv = new ContentValues();

        cv.put("remark_wc", GonchengWorkInfo.getRemark_wc());
        cv.put("dateS_wc", GonchengWorkInfo.getDateS_wc());
        cv.put("worktype", GonchengWorkInfo.getWorktype());

        cv.put("hjName_wc", GonchengWorkInfo.getHjName_wc());
        cv.put("attachName_wc", GonchengWorkInfo.getAttachName_wc());
        cv.put("attachPath_wc", GonchengWorkInfo.getAttachPath_wc());
        cv.put("longti_wc", GonchengWorkInfo.getLongti_wc());
        cv.put("lati_wc", GonchengWorkInfo.getLati_wc());
        cv.put("isGps_wc", GonchengWorkInfo.getIsGps_wc());
        cv.put("lbsLongti_wc", GonchengWorkInfo.getLbsLongti_wc());
        cv.put("lbsLati_wc", GonchengWorkInfo.getLbsLati_wc());
        cv.put("photoTime_wc", GonchengWorkInfo.getPhotoTime_wc());
        cv.put("lbsTime_wc", GonchengWorkInfo.getLbsTime_wc());
        cv.put("photoPath_wc", GonchengWorkInfo.getPhotoPath_wc());
        cv.put("status", GonchengWorkInfo.getStatus());
        cv.put("recordName_wc", GonchengWorkInfo.getRecordName_wc());
        cv.put("recordPath_wc", GonchengWorkInfo.getRecordPath_wc());
        cv.put("isPc_wc", GonchengWorkInfo.getIsPc_wc());
        cv.put("realPc_wc", GonchengWorkInfo.getRealPc_wc());
        cv.put("fadianTime", GonchengWorkInfo.getFadianTime());

        long rid = db1.update(gongchengCheckGX, cv, "workId = ? " + "and worktype = ? ",
                         new String[]{GonchengWorkInfo.getWorkId(), GonchengWorkInfo.getWorktype()});

        if (rid <= 0) {
            // 无可更新记录时，在已有字段基础上补充基本信息后插入
            cv.put("state", GonchengWorkInfo.getState());
            cv.put("worktype", GonchengWorkInfo.getWorktype());

            cv.put("workId", GonchengWorkInfo.getWorkId());

            cv.put("workName", GonchengWorkInfo.getWorkName());
            cv.put("userId", GonchengWorkInfo.getUserId());

            cv.put("userName", GonchengWorkInfo.getUserName());

            cv.put("workType", GonchengWorkInfo.getWorktype());
            cv.put("hjName_wc", GonchengWorkInfo.getHjName_wc());
            cv.put("dateS_wc", GonchengWorkInfo.getDateS_wc());
            cv.put("isZf", GonchengWorkInfo.getIsZf());

            rid = db1.insert(gongchengCheckGX, null, cv);

        }
        db1.setTransactionSuccessful();
        db1.endTransaction();
        this.Closedb();
        return rid;
    }
  
    
    /**
     * @Description 修改工单完成信息（JK表），无记录时插入
     */
    public long updateGongchenWCInfoJK(GonchengWorkInfoJK GonchengWorkInfo)
    {
        // 获取数据库对象
        db1 = this.getWritableDatabase();
        // 开启事务
        db1.beginTransaction();
        // Same transactional wc upsert on gongchenCheckjk, returning the update count or the new
        // row id. No observer is notified.
        ContentValues cv = new ContentValues();

        cv.put("remark_wc", GonchengWorkInfo.getRemark_wc());
        cv.put("dateS_wc", GonchengWorkInfo.getDateS_wc());
        cv.put("worktype", GonchengWorkInfo.getWorktype());

        cv.put("hjName_wc", GonchengWorkInfo.getHjName_wc());
        cv.put("attachName_wc", GonchengWorkInfo.getAttachName_wc());
        cv.put("attachPath_wc", GonchengWorkInfo.getAttachPath_wc());
        cv.put("longti_wc", GonchengWorkInfo.getLongti_wc());
        cv.put("lati_wc", GonchengWorkInfo.getLati_wc());
        cv.put("isGps_wc", GonchengWorkInfo.getIsGps_wc());
        cv.put("lbsLongti_wc", GonchengWorkInfo.getLbsLongti_wc());
        cv.put("lbsLati_wc", GonchengWorkInfo.getLbsLati_wc());
        cv.put("photoTime_wc", GonchengWorkInfo.getPhotoTime_wc());
        cv.put("lbsTime_wc", GonchengWorkInfo.getLbsTime_wc());
        cv.put("photoPath_wc", GonchengWorkInfo.getPhotoPath_wc());
        cv.put("status", GonchengWorkInfo.getStatus());
        cv.put("recordName_wc", GonchengWorkInfo.getRecordName_wc());
        cv.put("recordPath_wc", GonchengWorkInfo.getRecordPath_wc());
        cv.put("isPc_wc", GonchengWorkInfo.getIsPc_wc());
        cv.put("realPc_wc", GonchengWorkInfo.getRealPc_wc());
        cv.put("fadianTime", GonchengWorkInfo.getFadianTime());

        long rid = db1.update(gongchengCheckJK, cv, "workId = ? " + "and worktype = ? ",
                         new String[]{GonchengWorkInfo.getWorkId(), GonchengWorkInfo.getWorktype()});

        if (rid <= 0) {
            // 无可更新记录时，在已有字段基础上补充基本信息后插入
            cv.put("worktype", GonchengWorkInfo.getWorktype());

            cv.put("state", GonchengWorkInfo.getState());
            cv.put("workId", GonchengWorkInfo.getWorkId());

            cv.put("workName", GonchengWorkInfo.getWorkName());
            cv.put("userId", GonchengWorkInfo.getUserId());

            cv.put("userName", GonchengWorkInfo.getUserName());

            cv.put("workType", GonchengWorkInfo.getWorktype());
            cv.put("hjName_wc", GonchengWorkInfo.getHjName_wc());
            cv.put("dateS_wc", GonchengWorkInfo.getDateS_wc());
            cv.put("isZf", GonchengWorkInfo.getIsZf());

            rid = db1.insert(gongchengCheckJK, null, cv);

        }
        db1.setTransactionSuccessful();
        db1.endTransaction();
        this.Closedb();
        return rid;
    }
    
    /**
     * @Description 查詢工程信息
     */
    public GonchengWorkInfo inqueryGongchenInfo(String workId, String workType)
    {
        // 获取数据库对象
        db1 = this.getWritableDatabase();
        // 查询信息
        Cursor cursor =
            db1.query(gongchenCheck, null, "workid=? and workType= ? ", new String[]{
                      workId, workType }, null, null, null);
        // Returns null when no gongchenCheck row has this workId and workType. SQLite compares
        // column names without regard to case, which is why workid and workType in the query match
        // the workId and worktype columns written elsewhere. The loop runs at most once because
        // its body ends with break, so only the first matching row is mapped. workId is taken from
        // the argument rather than read from the row.
        GonchengWorkInfo gh = null;
        while (cursor.moveToFirst()) {
            // 查到信息之后执行
            gh = new GonchengWorkInfo();
            gh.setWorkId(workId);
            gh.setWorktype(cursor.getString(cursor.getColumnIndex("workType")));
            gh.setWorkName(cursor.getString(cursor.getColumnIndex("workName")));
            gh.setStatus(cursor.getString(cursor.getColumnIndex("status")));
            gh.setIsZf(cursor.getString(cursor.getColumnIndex("isZf")));

            gh.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
            gh.setUserName(cursor.getString(cursor.getColumnIndex("userName")));

            gh.setRemark_jd(cursor.getString(cursor.getColumnIndex("remark_jd")));
            gh.setDateS_jd(cursor.getString(cursor.getColumnIndex("dateS_jd")));
            gh.setHjName_jd(cursor.getString(cursor.getColumnIndex("hjName_jd")));

            gh.setRemark_cf(cursor.getString(cursor.getColumnIndex("remark_cf")));
            gh.setDateS_cf(cursor.getString(cursor.getColumnIndex("dateS_cf")));
            gh.setHjName_cf(cursor.getString(cursor.getColumnIndex("hjName_cf")));
            gh.setLongti_cf(cursor.getString(cursor.getColumnIndex("longti_cf")));
            gh.setLati_cf(cursor.getString(cursor.getColumnIndex("lati_cf")));
            gh.setIsGps_cf(cursor.getString(cursor.getColumnIndex("isGps_cf")));
            gh.setLbsLongti_cf(cursor.getString(cursor.getColumnIndex("lbsLongti_cf")));
            gh.setLbsLati_cf(cursor.getString(cursor.getColumnIndex("lbsLati_cf")));

            gh.setRemark_dz(cursor.getString(cursor.getColumnIndex("remark_dz")));
            gh.setDateS_dz(cursor.getString(cursor.getColumnIndex("dateS_dz")));
            gh.setHjName_dz(cursor.getString(cursor.getColumnIndex("hjName_dz")));
            gh.setLongti_dz(cursor.getString(cursor.getColumnIndex("longti_dz")));
            gh.setLati_dz(cursor.getString(cursor.getColumnIndex("lati_dz")));
            gh.setIsPc_dz(cursor.getString(cursor.getColumnIndex("isPc_dz")));
            gh.setRealPc_dz(cursor.getString(cursor.getColumnIndex("realPc_dz")));
            gh.setIsGps_dz(cursor.getString(cursor.getColumnIndex("isGps_dz")));
            gh.setLbsLongti_dz(cursor.getString(cursor.getColumnIndex("lbsLongti_dz")));
            // Prints the lbsLongti_dz value to standard output on every successful lookup.
            System.out.println("888888888888888="
                               + cursor.getString(cursor.getColumnIndex("lbsLongti_dz")));
            gh.setLbsLati_dz(cursor.getString(cursor.getColumnIndex("lbsLati_dz")));
            gh.setPhotoTime_dz(cursor.getString(cursor.getColumnIndex("photoTime_dz")));

            gh.setRemark_ks(cursor.getString(cursor.getColumnIndex("remark_ks")));
            gh.setDateS_ks(cursor.getString(cursor.getColumnIndex("dateS_ks")));
            gh.setHjName_ks(cursor.getString(cursor.getColumnIndex("hjName_ks")));
            gh.setLongti_ks(cursor.getString(cursor.getColumnIndex("longti_ks")));
            gh.setLati_ks(cursor.getString(cursor.getColumnIndex("lati_ks")));
            gh.setIsPc_ks(cursor.getString(cursor.getColumnIndex("isPc_ks")));
            gh.setRealPc_ks(cursor.getString(cursor.getColumnIndex("realPc_ks")));
            gh.setIs_Gps_ks(cursor.getString(cursor.getColumnIndex("isGps_ks")));
            gh.setLbsLongti_ks(cursor.getString(cursor.getColumnIndex("lbsLongti_ks")));
            gh.setLbsLati_ks(cursor.getString(cursor.getColumnIndex("lbsLati_ks")));
            gh.setPhotoTime_ks(cursor.getString(cursor.getColumnIndex("photoTime_ks")));

            gh.setHjName_wc(cursor.getString(cursor.getColumnIndex("hjName_wc")));
            gh.setRemark_wc(cursor.getString(cursor.getColumnIndex("remark_wc")));
            gh.setDateS_wc(cursor.getString(cursor.getColumnIndex("dateS_wc")));
            gh.setAttachName_wc(cursor.getString(cursor.getColumnIndex("attachName_wc")));
            gh.setAttachPath_wc(cursor.getString(cursor.getColumnIndex("attachPath_wc")));

            gh.setPhotoPath_dz(cursor.getString(cursor.getColumnIndex("photoPath_dz")));
            gh.setPhotoPath_ks(cursor.getString(cursor.getColumnIndex("photoPath_ks")));

            gh.setLongti_wc(cursor.getString(cursor.getColumnIndex("longti_wc")));
            gh.setLati_wc(cursor.getString(cursor.getColumnIndex("lati_wc")));
            gh.setIsGps_wc(cursor.getString(cursor.getColumnIndex("isGps_wc")));
            gh.setLbsLongti_wc(cursor.getString(cursor.getColumnIndex("lbsLongti_wc")));
            gh.setLbsLati_wc(cursor.getString(cursor.getColumnIndex("lbsLati_wc")));
            gh.setLbsTime_wc(cursor.getString(cursor.getColumnIndex("lbsTime_wc")));
            gh.setPhotoTime_wc(cursor.getString(cursor.getColumnIndex("photoTime_wc")));
            gh.setPhotoPath_wc(cursor.getString(cursor.getColumnIndex("photoPath_wc")));
            gh.setState(cursor.getString(cursor.getColumnIndex("state")));
            gh.setIsPc_wc(cursor.getString(cursor.getColumnIndex("isPc_wc")));
            gh.setRealPc_wc(cursor.getString(cursor.getColumnIndex("realPc_wc")));
            gh.setActualProTime_cf(cursor.getString(cursor.getColumnIndex("actualProTime_cf")));
            gh.setActualProTime_jd(cursor.getString(cursor.getColumnIndex("actualProTime_jd")));
            gh.setProTime_cf(cursor.getString(cursor.getColumnIndex("proTime_cf")));
            gh.setProTime_jd(cursor.getString(cursor.getColumnIndex("proTime_jd")));
            gh.setFadianTime(cursor.getString(cursor.getColumnIndex("fadianTime")));
            gh.setOilMacId(cursor.getString(cursor.getColumnIndex("oilMacId")));
            // Leaves the loop after one pass. Without this break, moveToFirst would return true
            // again on every pass.
            break;
        }

        cursor.close();
        this.Closedb();
        return gh;
    }

	/*
	 * 查询表
	 */
	public GonchengWorkInfoBD inqueryGongchenInfoBD(String workid, String worktype) {
		// Maps the first matching gongchenCheckbd row into a GonchengWorkInfoBD, or returns null
		// when nothing matches. It reads the same columns as the jz lookup, using moveToFirst in
		// an if. workId is taken from the argument, not read from the row.
		GonchengWorkInfoBD info = null;
		db1 = getWritableDatabase();
		Cursor cursor = db1.query(gongchengCheckBD, null, "workid=? and workType= ? ",
				new String[] { workid, worktype }, null, null, null);
		if (cursor.moveToFirst()) {
			info = new GonchengWorkInfoBD();
			info.setWorkId(workid);
			info.setWorktype(cursor.getString(cursor.getColumnIndex("workType")));
			info.setWorkName(cursor.getString(cursor.getColumnIndex("workName")));
			info.setStatus(cursor.getString(cursor.getColumnIndex("status")));
			info.setIsZf(cursor.getString(cursor.getColumnIndex("isZf")));
			info.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
			info.setUserName(cursor.getString(cursor.getColumnIndex("userName")));

			/* 接单 */
			info.setRemark_jd(cursor.getString(cursor.getColumnIndex("remark_jd")));
			info.setDateS_jd(cursor.getString(cursor.getColumnIndex("dateS_jd")));
			info.setHjName_jd(cursor.getString(cursor.getColumnIndex("hjName_jd")));

			/* 出发 */
			info.setRemark_cf(cursor.getString(cursor.getColumnIndex("remark_cf")));
			info.setDateS_cf(cursor.getString(cursor.getColumnIndex("dateS_cf")));
			info.setHjName_cf(cursor.getString(cursor.getColumnIndex("hjName_cf")));
			info.setLongti_cf(cursor.getString(cursor.getColumnIndex("longti_cf")));
			info.setLati_cf(cursor.getString(cursor.getColumnIndex("lati_cf")));
			info.setIsGps_cf(cursor.getString(cursor.getColumnIndex("isGps_cf")));
			info.setLbsLongti_cf(cursor.getString(cursor.getColumnIndex("lbsLongti_cf")));
			info.setLbsLati_cf(cursor.getString(cursor.getColumnIndex("lbsLati_cf")));
			/* 到站 */
			info.setRemark_dz(cursor.getString(cursor.getColumnIndex("remark_dz")));
			info.setDateS_dz(cursor.getString(cursor.getColumnIndex("dateS_dz")));
			info.setHjName_dz(cursor.getString(cursor.getColumnIndex("hjName_dz")));
			info.setLongti_dz(cursor.getString(cursor.getColumnIndex("longti_dz")));
			info.setLati_dz(cursor.getString(cursor.getColumnIndex("lati_dz")));
			info.setIsPc_dz(cursor.getString(cursor.getColumnIndex("isPc_dz")));
			info.setRealPc_dz(cursor.getString(cursor.getColumnIndex("realPc_dz")));
			info.setIsGps_dz(cursor.getString(cursor.getColumnIndex("isGps_dz")));
			info.setLbsLongti_dz(cursor.getString(cursor.getColumnIndex("lbsLongti_dz")));
			info.setLbsLati_dz(cursor.getString(cursor.getColumnIndex("lbsLati_dz")));
			info.setPhotoTime_dz(cursor.getString(cursor.getColumnIndex("photoTime_dz")));
			/* 开始 */
			info.setRemark_ks(cursor.getString(cursor.getColumnIndex("remark_ks")));
			info.setDateS_ks(cursor.getString(cursor.getColumnIndex("dateS_ks")));
			info.setHjName_ks(cursor.getString(cursor.getColumnIndex("hjName_ks")));
			info.setLongti_ks(cursor.getString(cursor.getColumnIndex("longti_ks")));
			info.setLati_ks(cursor.getString(cursor.getColumnIndex("lati_ks")));
			info.setIsPc_ks(cursor.getString(cursor.getColumnIndex("isPc_ks")));
			info.setRealPc_ks(cursor.getString(cursor.getColumnIndex("realPc_ks")));
			info.setIs_Gps_ks(cursor.getString(cursor.getColumnIndex("isGps_ks")));
			info.setLbsLongti_ks(cursor.getString(cursor.getColumnIndex("lbsLongti_ks")));
			info.setLbsLati_ks(cursor.getString(cursor.getColumnIndex("lbsLati_ks")));
			info.setPhotoTime_ks(cursor.getString(cursor.getColumnIndex("photoTime_ks")));
			/* 完成 */
			info.setHjName_wc(cursor.getString(cursor.getColumnIndex("hjName_wc")));
			info.setRemark_wc(cursor.getString(cursor.getColumnIndex("remark_wc")));
			info.setDateS_wc(cursor.getString(cursor.getColumnIndex("dateS_wc")));
			info.setAttachName_wc(cursor.getString(cursor.getColumnIndex("attachName_wc")));
			info.setAttachPath_wc(cursor.getString(cursor.getColumnIndex("attachPath_wc")));

			/* 照片 */
			info.setPhotoPath_dz(cursor.getString(cursor.getColumnIndex("photoPath_dz")));
			info.setPhotoPath_ks(cursor.getString(cursor.getColumnIndex("photoPath_ks")));

			info.setLongti_wc(cursor.getString(cursor.getColumnIndex("longti_wc")));
			info.setLati_wc(cursor.getString(cursor.getColumnIndex("lati_wc")));
			info.setIsGps_wc(cursor.getString(cursor.getColumnIndex("isGps_wc")));
			info.setLbsLongti_wc(cursor.getString(cursor.getColumnIndex("lbsLongti_wc")));
			info.setLbsLati_wc(cursor.getString(cursor.getColumnIndex("lbsLati_wc")));
			info.setLbsTime_wc(cursor.getString(cursor.getColumnIndex("lbsTime_wc")));
			info.setPhotoTime_wc(cursor.getString(cursor.getColumnIndex("photoTime_wc")));
			info.setPhotoPath_wc(cursor.getString(cursor.getColumnIndex("photoPath_wc")));
			info.setState(cursor.getString(cursor.getColumnIndex("state")));
			info.setIsPc_wc(cursor.getString(cursor.getColumnIndex("isPc_wc")));
			info.setRealPc_wc(cursor.getString(cursor.getColumnIndex("realPc_wc")));

			info.setActualProTime_cf(cursor.getString(cursor.getColumnIndex("actualProTime_cf")));
			info.setActualProTime_jd(cursor.getString(cursor.getColumnIndex("actualProTime_jd")));
			info.setProTime_cf(cursor.getString(cursor.getColumnIndex("proTime_cf")));
			info.setProTime_jd(cursor.getString(cursor.getColumnIndex("proTime_jd")));
			info.setFadianTime(cursor.getString(cursor.getColumnIndex("fadianTime")));
			info.setOilMacId(cursor.getString(cursor.getColumnIndex("oilMacId")));

		}
		cursor.close();
		Closedb();
		return info;
	}
	/*
	 * 查询表
	 */
	public GonchengWorkInfoGX inqueryGongchenInfoGX(String workid, String worktype) {
		// Same single-row lookup on gongchenCheckgx, returning null when the pair has no row.
		// Cursor and db1 are closed before returning.
		GonchengWorkInfoGX info = null;
		db1 = getWritableDatabase();
		Cursor cursor = db1.query(gongchengCheckGX, null, "workid=? and workType= ? ",
				new String[] { workid, worktype }, null, null, null);
		if (cursor.moveToFirst()) {
			info = new GonchengWorkInfoGX();
			info.setWorkId(workid);
			info.setWorktype(cursor.getString(cursor.getColumnIndex("workType")));
			info.setWorkName(cursor.getString(cursor.getColumnIndex("workName")));
			info.setStatus(cursor.getString(cursor.getColumnIndex("status")));
			info.setIsZf(cursor.getString(cursor.getColumnIndex("isZf")));
			info.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
			info.setUserName(cursor.getString(cursor.getColumnIndex("userName")));

			/* 接单 */
			info.setRemark_jd(cursor.getString(cursor.getColumnIndex("remark_jd")));
			info.setDateS_jd(cursor.getString(cursor.getColumnIndex("dateS_jd")));
			info.setHjName_jd(cursor.getString(cursor.getColumnIndex("hjName_jd")));

			/* 出发 */
			info.setRemark_cf(cursor.getString(cursor.getColumnIndex("remark_cf")));
			info.setDateS_cf(cursor.getString(cursor.getColumnIndex("dateS_cf")));
			info.setHjName_cf(cursor.getString(cursor.getColumnIndex("hjName_cf")));
			info.setLongti_cf(cursor.getString(cursor.getColumnIndex("longti_cf")));
			info.setLati_cf(cursor.getString(cursor.getColumnIndex("lati_cf")));
			info.setIsGps_cf(cursor.getString(cursor.getColumnIndex("isGps_cf")));
			info.setLbsLongti_cf(cursor.getString(cursor.getColumnIndex("lbsLongti_cf")));
			info.setLbsLati_cf(cursor.getString(cursor.getColumnIndex("lbsLati_cf")));
			/* 到站 */
			info.setRemark_dz(cursor.getString(cursor.getColumnIndex("remark_dz")));
			info.setDateS_dz(cursor.getString(cursor.getColumnIndex("dateS_dz")));
			info.setHjName_dz(cursor.getString(cursor.getColumnIndex("hjName_dz")));
			info.setLongti_dz(cursor.getString(cursor.getColumnIndex("longti_dz")));
			info.setLati_dz(cursor.getString(cursor.getColumnIndex("lati_dz")));
			info.setIsPc_dz(cursor.getString(cursor.getColumnIndex("isPc_dz")));
			info.setRealPc_dz(cursor.getString(cursor.getColumnIndex("realPc_dz")));
			info.setIsGps_dz(cursor.getString(cursor.getColumnIndex("isGps_dz")));
			info.setLbsLongti_dz(cursor.getString(cursor.getColumnIndex("lbsLongti_dz")));
			info.setLbsLati_dz(cursor.getString(cursor.getColumnIndex("lbsLati_dz")));
			info.setPhotoTime_dz(cursor.getString(cursor.getColumnIndex("photoTime_dz")));
			/* 开始 */
			info.setRemark_ks(cursor.getString(cursor.getColumnIndex("remark_ks")));
			info.setDateS_ks(cursor.getString(cursor.getColumnIndex("dateS_ks")));
			info.setHjName_ks(cursor.getString(cursor.getColumnIndex("hjName_ks")));
			info.setLongti_ks(cursor.getString(cursor.getColumnIndex("longti_ks")));
			info.setLati_ks(cursor.getString(cursor.getColumnIndex("lati_ks")));
			info.setIsPc_ks(cursor.getString(cursor.getColumnIndex("isPc_ks")));
			info.setRealPc_ks(cursor.getString(cursor.getColumnIndex("realPc_ks")));
			info.setIs_Gps_ks(cursor.getString(cursor.getColumnIndex("isGps_ks")));
			info.setLbsLongti_ks(cursor.getString(cursor.getColumnIndex("lbsLongti_ks")));
			info.setLbsLati_ks(cursor.getString(cursor.getColumnIndex("lbsLati_ks")));
			info.setPhotoTime_ks(cursor.getString(cursor.getColumnIndex("photoTime_ks")));
			/* 完成 */
			info.setHjName_wc(cursor.getString(cursor.getColumnIndex("hjName_wc")));
			info.setRemark_wc(cursor.getString(cursor.getColumnIndex("remark_wc")));
			info.setDateS_wc(cursor.getString(cursor.getColumnIndex("dateS_wc")));
			info.setAttachName_wc(cursor.getString(cursor.getColumnIndex("attachName_wc")));
			info.setAttachPath_wc(cursor.getString(cursor.getColumnIndex("attachPath_wc")));

			/* 照片 */
			info.setPhotoPath_dz(cursor.getString(cursor.getColumnIndex("photoPath_dz")));
			info.setPhotoPath_ks(cursor.getString(cursor.getColumnIndex("photoPath_ks")));

			info.setLongti_wc(cursor.getString(cursor.getColumnIndex("longti_wc")));
			info.setLati_wc(cursor.getString(cursor.getColumnIndex("lati_wc")));
			info.setIsGps_wc(cursor.getString(cursor.getColumnIndex("isGps_wc")));
			info.setLbsLongti_wc(cursor.getString(cursor.getColumnIndex("lbsLongti_wc")));
			info.setLbsLati_wc(cursor.getString(cursor.getColumnIndex("lbsLati_wc")));
			info.setLbsTime_wc(cursor.getString(cursor.getColumnIndex("lbsTime_wc")));
			info.setPhotoTime_wc(cursor.getString(cursor.getColumnIndex("photoTime_wc")));
			info.setPhotoPath_wc(cursor.getString(cursor.getColumnIndex("photoPath_wc")));
			info.setState(cursor.getString(cursor.getColumnIndex("state")));
			info.setIsPc_wc(cursor.getString(cursor.getColumnIndex("isPc_wc")));
			info.setRealPc_wc(cursor.getString(cursor.getColumnIndex("realPc_wc")));

			info.setActualProTime_cf(cursor.getString(cursor.getColumnIndex("actualProTime_cf")));
			info.setActualProTime_jd(cursor.getString(cursor.getColumnIndex("actualProTime_jd")));
			info.setProTime_cf(cursor.getString(cursor.getColumnIndex("proTime_cf")));
			info.setProTime_jd(cursor.getString(cursor.getColumnIndex("proTime_jd")));
			info.setFadianTime(cursor.getString(cursor.getColumnIndex("fadianTime")));
			info.setOilMacId(cursor.getString(cursor.getColumnIndex("oilMacId")));

		}
		cursor.close();
		Closedb();
		return info;
	}

	/*
	 * 查询表
	 */
	public GonchengWorkInfoJK inqueryGongchenInfoJK(String workid, String worktype) {
		// Same single-row lookup on gongchenCheckjk, returning null when the pair has no row.
		GonchengWorkInfoJK info = null;
		db1 = getWritableDatabase();
		Cursor cursor = db1.query(gongchengCheckJK, null, "workid=? and workType= ? ",
				new String[] { workid, worktype }, null, null, null);
		if (cursor.moveToFirst()) {
			info = new GonchengWorkInfoJK();
			info.setWorkId(workid);
			info.setWorktype(cursor.getString(cursor.getColumnIndex("workType")));
			info.setWorkName(cursor.getString(cursor.getColumnIndex("workName")));
			info.setStatus(cursor.getString(cursor.getColumnIndex("status")));
			info.setIsZf(cursor.getString(cursor.getColumnIndex("isZf")));
			info.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
			info.setUserName(cursor.getString(cursor.getColumnIndex("userName")));

			/* 接单 */
			info.setRemark_jd(cursor.getString(cursor.getColumnIndex("remark_jd")));
			info.setDateS_jd(cursor.getString(cursor.getColumnIndex("dateS_jd")));
			info.setHjName_jd(cursor.getString(cursor.getColumnIndex("hjName_jd")));

			/* 出发 */
			info.setRemark_cf(cursor.getString(cursor.getColumnIndex("remark_cf")));
			info.setDateS_cf(cursor.getString(cursor.getColumnIndex("dateS_cf")));
			info.setHjName_cf(cursor.getString(cursor.getColumnIndex("hjName_cf")));
			info.setLongti_cf(cursor.getString(cursor.getColumnIndex("longti_cf")));
			info.setLati_cf(cursor.getString(cursor.getColumnIndex("lati_cf")));
			info.setIsGps_cf(cursor.getString(cursor.getColumnIndex("isGps_cf")));
			info.setLbsLongti_cf(cursor.getString(cursor.getColumnIndex("lbsLongti_cf")));
			info.setLbsLati_cf(cursor.getString(cursor.getColumnIndex("lbsLati_cf")));
			/* 到站 */
			info.setRemark_dz(cursor.getString(cursor.getColumnIndex("remark_dz")));
			info.setDateS_dz(cursor.getString(cursor.getColumnIndex("dateS_dz")));
			info.setHjName_dz(cursor.getString(cursor.getColumnIndex("hjName_dz")));
			info.setLongti_dz(cursor.getString(cursor.getColumnIndex("longti_dz")));
			info.setLati_dz(cursor.getString(cursor.getColumnIndex("lati_dz")));
			info.setIsPc_dz(cursor.getString(cursor.getColumnIndex("isPc_dz")));
			info.setRealPc_dz(cursor.getString(cursor.getColumnIndex("realPc_dz")));
			info.setIsGps_dz(cursor.getString(cursor.getColumnIndex("isGps_dz")));
			info.setLbsLongti_dz(cursor.getString(cursor.getColumnIndex("lbsLongti_dz")));
			info.setLbsLati_dz(cursor.getString(cursor.getColumnIndex("lbsLati_dz")));
			info.setPhotoTime_dz(cursor.getString(cursor.getColumnIndex("photoTime_dz")));
			/* 开始 */
			info.setRemark_ks(cursor.getString(cursor.getColumnIndex("remark_ks")));
			info.setDateS_ks(cursor.getString(cursor.getColumnIndex("dateS_ks")));
			info.setHjName_ks(cursor.getString(cursor.getColumnIndex("hjName_ks")));
			info.setLongti_ks(cursor.getString(cursor.getColumnIndex("longti_ks")));
			info.setLati_ks(cursor.getString(cursor.getColumnIndex("lati_ks")));
			info.setIsPc_ks(cursor.getString(cursor.getColumnIndex("isPc_ks")));
			info.setRealPc_ks(cursor.getString(cursor.getColumnIndex("realPc_ks")));
			info.setIs_Gps_ks(cursor.getString(cursor.getColumnIndex("isGps_ks")));
			info.setLbsLongti_ks(cursor.getString(cursor.getColumnIndex("lbsLongti_ks")));
			info.setLbsLati_ks(cursor.getString(cursor.getColumnIndex("lbsLati_ks")));
			info.setPhotoTime_ks(cursor.getString(cursor.getColumnIndex("photoTime_ks")));
			/* 完成 */
			info.setHjName_wc(cursor.getString(cursor.getColumnIndex("hjName_wc")));
			info.setRemark_wc(cursor.getString(cursor.getColumnIndex("remark_wc")));
			info.setDateS_wc(cursor.getString(cursor.getColumnIndex("dateS_wc")));
			info.setAttachName_wc(cursor.getString(cursor.getColumnIndex("attachName_wc")));
			info.setAttachPath_wc(cursor.getString(cursor.getColumnIndex("attachPath_wc")));

			/* 照片 */
			info.setPhotoPath_dz(cursor.getString(cursor.getColumnIndex("photoPath_dz")));
			info.setPhotoPath_ks(cursor.getString(cursor.getColumnIndex("photoPath_ks")));

			info.setLongti_wc(cursor.getString(cursor.getColumnIndex("longti_wc")));
			info.setLati_wc(cursor.getString(cursor.getColumnIndex("lati_wc")));
			info.setIsGps_wc(cursor.getString(cursor.getColumnIndex("isGps_wc")));
			info.setLbsLongti_wc(cursor.getString(cursor.getColumnIndex("lbsLongti_wc")));
			info.setLbsLati_wc(cursor.getString(cursor.getColumnIndex("lbsLati_wc")));
			info.setLbsTime_wc(cursor.getString(cursor.getColumnIndex("lbsTime_wc")));
			info.setPhotoTime_wc(cursor.getString(cursor.getColumnIndex("photoTime_wc")));
			info.setPhotoPath_wc(cursor.getString(cursor.getColumnIndex("photoPath_wc")));
			info.setState(cursor.getString(cursor.getColumnIndex("state")));
			info.setIsPc_wc(cursor.getString(cursor.getColumnIndex("isPc_wc")));
			info.setRealPc_wc(cursor.getString(cursor.getColumnIndex("realPc_wc")));

			info.setActualProTime_cf(cursor.getString(cursor.getColumnIndex("actualProTime_cf")));
			info.setActualProTime_jd(cursor.getString(cursor.getColumnIndex("actualProTime_jd")));
			info.setProTime_cf(cursor.getString(cursor.getColumnIndex("proTime_cf")));
			info.setProTime_jd(cursor.getString(cursor.getColumnIndex("proTime_jd")));
			info.setFadianTime(cursor.getString(cursor.getColumnIndex("fadianTime")));
			info.setOilMacId(cursor.getString(cursor.getColumnIndex("oilMacId")));

		}
		cursor.close();
		Closedb();
		return info;
	}

	/*
	 * Query methods that read work-information records from the local SQLite tables
	 * and map each column to a model object.
	 */

	/**
	 * 制度安排工程查询
	 */
	public   GonchengWorkInfoZF inqueryGongchenInfoZF(String workid,String worktype) {
		// Uses an explicit column list instead of all columns. The list leaves out workId, which
		// is why workId is set from the argument. Every name read below with getColumnIndex must
		// also appear in that list, because a name missing from it gives index -1, so a new field
		// has to be added in both places.
		db1=getWritableDatabase();
		Cursor cursor = db1.query(gongchengCheckZF, new String[]{"workType","workName","status","isZf","userId","userName","remark_jd","dateS_jd","hjName_jd","remark_cf","dateS_cf","hjName_cf","longti_cf","lati_cf","isGps_cf","lbsLongti_cf","lbsLati_cf","remark_dz","dateS_dz","hjName_dz","longti_dz","lati_dz","isPc_dz","realPc_dz","isGps_dz","lbsLongti_dz","lbsLati_dz","photoTime_dz","remark_ks","dateS_ks","hjName_ks","longti_ks","lati_ks","isPc_ks","realPc_ks","isGps_ks","lbsLongti_ks","lbsLati_ks","photoTime_ks","remark_wc","dateS_wc","hjName_wc","attachName_wc","attachPath_wc","photoPath_dz","photoPath_ks","longti_wc","lati_wc","isGps_wc","lbsLongti_wc","lbsLati_wc","photoTime_wc","lbsTime_wc","photoPath_wc","state","isPc_wc","realPc_wc","actualProTime_jd","proTime_jd","actualProTime_cf","proTime_cf","fadianTime","oilMacId","evaluateValue","otherValue","reason","isManual","alarmClearTime"}, "workid=? and workType= ? ", new String[]{workid,worktype}, null, null, null);
		GonchengWorkInfoZF  workInfo=null;
		// Only the first matching row is mapped. With no match, workInfo stays null and null is
		// returned.
		if(cursor.moveToFirst()){
			workInfo = new GonchengWorkInfoZF();
			workInfo.setWorkId(workid);	
			workInfo.setWorktype(cursor.getString(cursor.getColumnIndex("workType")));
			workInfo.setWorkName(cursor.getString(cursor.getColumnIndex("workName")));
			workInfo.setStatus(cursor.getString(cursor.getColumnIndex("status")));
			workInfo.setIsZf(cursor.getString(cursor.getColumnIndex("isZf")));
			workInfo.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
			workInfo.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
			workInfo.setRemark_jd(cursor.getString(cursor.getColumnIndex("remark_jd")));
			workInfo.setDateS_jd(cursor.getString(cursor.getColumnIndex("dateS_jd")));
			workInfo.setHjName_jd(cursor.getString(cursor.getColumnIndex("hjName_jd")));
			workInfo.setRemark_cf(cursor.getString(cursor.getColumnIndex("remark_cf")));
			workInfo.setDateS_cf(cursor.getString(cursor.getColumnIndex("dateS_cf")));
			workInfo.setHjName_cf(cursor.getString(cursor.getColumnIndex("hjName_cf")));
			workInfo.setLongti_cf(cursor.getString(cursor.getColumnIndex("longti_cf")));
			workInfo.setLati_cf(cursor.getString(cursor.getColumnIndex("lati_cf")));
			workInfo.setIsGps_cf(cursor.getString(cursor.getColumnIndex("isGps_cf")));
			workInfo.setLbsLongti_cf(cursor.getString(cursor.getColumnIndex("lbsLongti_cf")));
			workInfo.setLbsLati_cf(cursor.getString(cursor.getColumnIndex("lbsLati_cf")));
			workInfo.setRemark_dz(cursor.getString(cursor.getColumnIndex("remark_dz")));
			workInfo.setDateS_dz(cursor.getString(cursor.getColumnIndex("dateS_dz")));
			workInfo.setHjName_dz(cursor.getString(cursor.getColumnIndex("hjName_dz")));
			workInfo.setLongti_dz(cursor.getString(cursor.getColumnIndex("longti_dz")));
			workInfo.setLati_dz(cursor.getString(cursor.getColumnIndex("lati_dz")));
			workInfo.setIsPc_dz(cursor.getString(cursor.getColumnIndex("isPc_dz")));
			workInfo.setRealPc_dz(cursor.getString(cursor.getColumnIndex("realPc_dz")));
			workInfo.setIsGps_dz(cursor.getString(cursor.getColumnIndex("isGps_dz")));
			workInfo.setLbsLongti_dz(cursor.getString(cursor.getColumnIndex("lbsLongti_dz")));
			workInfo.setLbsLati_dz(cursor.getString(cursor.getColumnIndex("lbsLati_dz")));
			workInfo.setPhotoTime_dz(cursor.getString(cursor.getColumnIndex("photoTime_dz")));
			workInfo.setRemark_ks(cursor.getString(cursor.getColumnIndex("remark_ks")));
			workInfo.setDateS_ks(cursor.getString(cursor.getColumnIndex("dateS_ks")));
			workInfo.setHjName_ks(cursor.getString(cursor.getColumnIndex("hjName_ks")));
			workInfo.setLongti_ks(cursor.getString(cursor.getColumnIndex("longti_ks")));
			workInfo.setLati_ks(cursor.getString(cursor.getColumnIndex("lati_ks")));
			workInfo.setIsPc_ks(cursor.getString(cursor.getColumnIndex("isPc_ks")));
			workInfo.setRealPc_ks(cursor.getString(cursor.getColumnIndex("realPc_ks")));
			workInfo.setIs_Gps_ks(cursor.getString(cursor.getColumnIndex("isGps_ks")));
			workInfo.setLbsLongti_ks(cursor.getString(cursor.getColumnIndex("lbsLongti_ks")));
					workInfo.setLbsLati_ks(cursor.getString(cursor.getColumnIndex("lbsLati_ks")));
			workInfo.setPhotoTime_ks(cursor.getString(cursor.getColumnIndex("photoTime_ks")));
			workInfo.setHjName_wc(cursor.getString(cursor.getColumnIndex("hjName_wc")));
			workInfo.setRemark_wc(cursor.getString(cursor.getColumnIndex("remark_wc")));
			workInfo.setDateS_wc(cursor.getString(cursor.getColumnIndex("dateS_wc")));
			workInfo	.setAttachName_wc(cursor.getString(cursor.getColumnIndex("attachName_wc")));
			workInfo.setAttachPath_wc(cursor.getString(cursor.getColumnIndex("attachPath_wc")));
			workInfo.setPhotoPath_dz(cursor.getString(cursor.getColumnIndex("photoPath_dz")));
			workInfo.setPhotoPath_ks(cursor.getString(cursor.getColumnIndex("photoPath_ks")));
			workInfo.setLongti_wc(cursor.getString(cursor.getColumnIndex("longti_wc")));
			workInfo.setLati_wc(cursor.getString(cursor.getColumnIndex("lati_wc")));
			workInfo.setIsGps_wc(cursor.getString(cursor.getColumnIndex("isGps_wc")));
			workInfo.setLbsLongti_wc(cursor.getString(cursor.getColumnIndex("lbsLongti_wc")));
			workInfo.setLbsLati_wc(cursor.getString(cursor.getColumnIndex("lbsLati_wc")));
			workInfo.setLbsTime_wc(cursor.getString(cursor.getColumnIndex("lbsTime_wc")));
			workInfo.setPhotoTime_wc(cursor.getString(cursor.getColumnIndex("photoTime_wc")));
			workInfo.setPhotoPath_wc(cursor.getString(cursor.getColumnIndex("photoPath_wc")));
			workInfo.setState(cursor.getString(cursor.getColumnIndex("state")));
			workInfo.setIsPc_wc(cursor.getString(cursor.getColumnIndex("isPc_wc")));
			workInfo.setRealPc_wc(cursor.getString(cursor.getColumnIndex("realPc_wc")));
			workInfo.setActualProTime_cf(cursor.getString(cursor.getColumnIndex("actualProTime_cf")));
			workInfo.setActualProTime_jd(cursor.getString(cursor.getColumnIndex("actualProTime_jd")));
			workInfo.setProTime_cf(cursor.getString(cursor.getColumnIndex("proTime_cf")));
			workInfo.setProTime_jd(cursor.getString(cursor.getColumnIndex("proTime_jd")));
			workInfo.setFadianTime(cursor.getString(cursor.getColumnIndex("fadianTime")));
			workInfo.setOilMacId(cursor.getString(cursor.getColumnIndex("oilMacId")));
			workInfo.setEvaluateValue(cursor.getString(cursor.getColumnIndex("evaluateValue")));
			workInfo.setOtherValue(cursor.getString(cursor.getColumnIndex("otherValue")));
			workInfo.setReason(cursor.getString(cursor.getColumnIndex("reason")));
			workInfo.setIsManual(cursor.getString(cursor.getColumnIndex("isManual")));
			workInfo.setAlarmClearTime(cursor.getString(cursor.getColumnIndex("alarmClearTime")));
		}
		cursor.close();
		Closedb();
		return workInfo;
	}
	
	/**
	 * 查询所有gonchen
	 */
	public  LinkedList<GonchengWorkInfo> inqueryAllGongchenInfo(String worktype,String userid) {
		// Returns every gongchenCheck row for userid, split by the literal "巡检". When worktype
		// equals it, only rows of that worktype are returned; otherwise every row whose worktype
		// differs from it. Example: worktype A returns that user's rows of types A and B alike,
		// because the argument only chooses the branch. Rows with a NULL worktype fail the <> test
		// and are left out.
		db1=getWritableDatabase();
		Cursor cursor;
		// Putting the literal first in the equals call means a null worktype raises no
		// NullPointerException and simply takes the else branch.
		if("巡检".equals(worktype)){
			cursor = db1.query(gongchenCheck, null,"worktype = ? and userId = ? ",new String[]{worktype,userid},null, null, null);
		}else{
			cursor = db1.query(gongchenCheck, null,"worktype <>  ? and userId = ? ",new String[]{"巡检",userid},null,null, null);
		}
		LinkedList<GonchengWorkInfo >  listInfo=new LinkedList<GonchengWorkInfo>();
		// Rows keep the order SQLite returns them in, and an empty result gives an empty list
		// rather than null.
		while(cursor.moveToNext()){
			GonchengWorkInfo workInfo = new GonchengWorkInfo();
			workInfo.setWorkId(cursor.getString(cursor.getColumnIndex("workId")));	
			workInfo.setWorktype(cursor.getString(cursor.getColumnIndex("workType")));
			workInfo.setWorkName(cursor.getString(cursor.getColumnIndex("workName")));
			workInfo.setStatus(cursor.getString(cursor.getColumnIndex("status")));
			workInfo.setIsZf(cursor.getString(cursor.getColumnIndex("isZf")));
			workInfo.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
			workInfo.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
			workInfo.setRemark_jd(cursor.getString(cursor.getColumnIndex("remark_jd")));
			workInfo.setDateS_jd(cursor.getString(cursor.getColumnIndex("dateS_jd")));
			workInfo.setHjName_jd(cursor.getString(cursor.getColumnIndex("hjName_jd")));
			workInfo.setRemark_cf(cursor.getString(cursor.getColumnIndex("remark_cf")));
			workInfo.setDateS_cf(cursor.getString(cursor.getColumnIndex("dateS_cf")));
			workInfo.setHjName_cf(cursor.getString(cursor.getColumnIndex("hjName_cf")));
			workInfo.setLongti_cf(cursor.getString(cursor.getColumnIndex("longti_cf")));
			workInfo.setLati_cf(cursor.getString(cursor.getColumnIndex("lati_cf")));
			workInfo.setIsGps_cf(cursor.getString(cursor.getColumnIndex("isGps_cf")));
			workInfo.setLbsLongti_cf(cursor.getString(cursor.getColumnIndex("lbsLongti_cf")));
			workInfo.setLbsLati_cf(cursor.getString(cursor.getColumnIndex("lbsLati_cf")));
			workInfo.setRemark_dz(cursor.getString(cursor.getColumnIndex("remark_dz")));
			workInfo.setDateS_dz(cursor.getString(cursor.getColumnIndex("dateS_dz")));
			workInfo.setHjName_dz(cursor.getString(cursor.getColumnIndex("hjName_dz")));
			workInfo.setLongti_dz(cursor.getString(cursor.getColumnIndex("longti_dz")));
			workInfo.setLati_dz(cursor.getString(cursor.getColumnIndex("lati_dz")));
			workInfo.setIsPc_dz(cursor.getString(cursor.getColumnIndex("isPc_dz")));
			workInfo.setRealPc_dz(cursor.getString(cursor.getColumnIndex("realPc_dz")));
			workInfo.setIsGps_dz(cursor.getString(cursor.getColumnIndex("isGps_dz")));
			workInfo.setLbsLongti_dz(cursor.getString(cursor.getColumnIndex("lbsLongti_dz")));
			workInfo.setLbsLati_dz(cursor.getString(cursor.getColumnIndex("lbsLati_dz")));
			workInfo.setPhotoTime_dz(cursor.getString(cursor.getColumnIndex("photoTime_dz")));
			workInfo.setRemark_ks(cursor.getString(cursor.getColumnIndex("remark_ks")));
			workInfo.setDateS_ks(cursor.getString(cursor.getColumnIndex("dateS_ks")));
			workInfo.setHjName_ks(cursor.getString(cursor.getColumnIndex("hjName_ks")));
			workInfo.setLongti_ks(cursor.getString(cursor.getColumnIndex("longti_ks")));
			workInfo.setLati_ks(cursor.getString(cursor.getColumnIndex("lati_ks")));
			workInfo.setIsPc_ks(cursor.getString(cursor.getColumnIndex("isPc_ks")));
			workInfo.setRealPc_ks(cursor.getString(cursor.getColumnIndex("realPc_ks")));
			workInfo.setIs_Gps_ks(cursor.getString(cursor.getColumnIndex("isGps_ks")));
			workInfo.setLbsLongti_ks(cursor.getString(cursor.getColumnIndex("lbsLongti_ks")));
			workInfo.setLbsLati_ks(cursor.getString(cursor.getColumnIndex("lbsLati_ks")));
			workInfo.setPhotoTime_ks(cursor.getString(cursor.getColumnIndex("photoTime_ks")));
			workInfo.setHjName_wc(cursor.getString(cursor.getColumnIndex("hjName_wc")));
			workInfo.setRemark_wc(cursor.getString(cursor.getColumnIndex("remark_wc")));
			workInfo.setDateS_wc(cursor.getString(cursor.getColumnIndex("dateS_wc")));
			workInfo	.setAttachName_wc(cursor.getString(cursor.getColumnIndex("attachName_wc")));
			workInfo.setAttachPath_wc(cursor.getString(cursor.getColumnIndex("attachPath_wc")));
			workInfo.setPhotoPath_dz(cursor.getString(cursor.getColumnIndex("photoPath_dz")));
			workInfo.setPhotoPath_ks(cursor.getString(cursor.getColumnIndex("photoPath_ks")));
			workInfo.setLongti_wc(cursor.getString(cursor.getColumnIndex("longti_wc")));
			workInfo.setLati_wc(cursor.getString(cursor.getColumnIndex("lati_wc")));
			workInfo.setIsGps_wc(cursor.getString(cursor.getColumnIndex("isGps_wc")));
			workInfo.setLbsLongti_wc(cursor.getString(cursor.getColumnIndex("lbsLongti_wc")));
			workInfo.setLbsLati_wc(cursor.getString(cursor.getColumnIndex("lbsLati_wc")));
			workInfo.setLbsTime_wc(cursor.getString(cursor.getColumnIndex("lbsTime_wc")));
			workInfo.setPhotoTime_wc(cursor.getString(cursor.getColumnIndex("photoTime_wc")));
			workInfo.setState(cursor.getString(cursor.getColumnIndex("state")));
			workInfo.setIsPc_wc(cursor.getString(cursor.getColumnIndex("isPc_wc")));
			workInfo.setRealPc_wc(cursor.getString(cursor.getColumnIndex("realPc_wc")));
			
			workInfo.setActualProTime_cf(cursor.getString(cursor.getColumnIndex("actualProTime_cf")));
			workInfo.setActualProTime_jd(cursor.getString(cursor.getColumnIndex("actualProTime_jd")));
			workInfo.setProTime_cf(cursor.getString(cursor.getColumnIndex("proTime_cf")));
			workInfo.setProTime_jd(cursor.getString(cursor.getColumnIndex("proTime_jd")));
			workInfo.setFadianTime(cursor.getString(cursor.getColumnIndex("fadianTime")));
			workInfo.setOilMacId(cursor.getString(cursor.getColumnIndex("oilMacId")));
			
			listInfo.add(workInfo );
		
			
		};
		cursor.close();
		db1.close();
		return listInfo ;
	}
	
	
	/**
	 * 查询所有gonchen bd
	 */
	public  LinkedList<GonchengWorkInfoBD> inqueryAllGongchenInfoBD(String worktype,String userid) {
		// Same user listing on gongchenCheckbd, split by the same literal. Rows with a NULL
		// worktype are excluded in the else branch. Cursor and db1 are closed before the list is
		// returned.
		db1=getWritableDatabase();
		Cursor cursor;
		if("巡检".equals(worktype)){
			cursor = db1.query(gongchengCheckBD, null,"worktype = ? and userId = ? ",new String[]{worktype,userid},null, null, null);
		}else{
			cursor = db1.query(gongchengCheckBD, null,"worktype <>  ? and userId = ? ",new String[]{"巡检",userid},null,null, null);
		}
		LinkedList<GonchengWorkInfoBD >  listInfo=new LinkedList<GonchengWorkInfoBD>();
		while(cursor.moveToNext()){
			GonchengWorkInfoBD workInfo = new GonchengWorkInfoBD();
			workInfo.setWorkId(cursor.getString(cursor.getColumnIndex("workId")));	
			workInfo.setWorktype(cursor.getString(cursor.getColumnIndex("workType")));
			workInfo.setWorkName(cursor.getString(cursor.getColumnIndex("workName")));
			workInfo.setStatus(cursor.getString(cursor.getColumnIndex("status")));
			workInfo.setIsZf(cursor.getString(cursor.getColumnIndex("isZf")));
			workInfo.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
			workInfo.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
			workInfo.setRemark_jd(cursor.getString(cursor.getColumnIndex("remark_jd")));
			workInfo.setDateS_jd(cursor.getString(cursor.getColumnIndex("dateS_jd")));
			workInfo.setHjName_jd(cursor.getString(cursor.getColumnIndex("hjName_jd")));
			workInfo.setRemark_cf(cursor.getString(cursor.getColumnIndex("remark_cf")));
			workInfo.setDateS_cf(cursor.getString(cursor.getColumnIndex("dateS_cf")));
			workInfo.setHjName_cf(cursor.getString(cursor.getColumnIndex("hjName_cf")));
			workInfo.setLongti_cf(cursor.getString(cursor.getColumnIndex("longti_cf")));
			workInfo.setLati_cf(cursor.getString(cursor.getColumnIndex("lati_cf")));
			workInfo.setIsGps_cf(cursor.getString(cursor.getColumnIndex("isGps_cf")));
			workInfo.setLbsLongti_cf(cursor.getString(cursor.getColumnIndex("lbsLongti_cf")));
			workInfo.setLbsLati_cf(cursor.getString(cursor.getColumnIndex("lbsLati_cf")));
			workInfo.setRemark_dz(cursor.getString(cursor.getColumnIndex("remark_dz")));
			workInfo.setDateS_dz(cursor.getString(cursor.getColumnIndex("dateS_dz")));
			workInfo.setHjName_dz(cursor.getString(cursor.getColumnIndex("hjName_dz")));
			workInfo.setLongti_dz(cursor.getString(cursor.getColumnIndex("longti_dz")));
			workInfo.setLati_dz(cursor.getString(cursor.getColumnIndex("lati_dz")));
			workInfo.setIsPc_dz(cursor.getString(cursor.getColumnIndex("isPc_dz")));
			workInfo.setRealPc_dz(cursor.getString(cursor.getColumnIndex("realPc_dz")));
			workInfo.setIsGps_dz(cursor.getString(cursor.getColumnIndex("isGps_dz")));
			workInfo.setLbsLongti_dz(cursor.getString(cursor.getColumnIndex("lbsLongti_dz")));
			workInfo.setLbsLati_dz(cursor.getString(cursor.getColumnIndex("lbsLati_dz")));
			workInfo.setPhotoTime_dz(cursor.getString(cursor.getColumnIndex("photoTime_dz")));
			workInfo.setRemark_ks(cursor.getString(cursor.getColumnIndex("remark_ks")));
			workInfo.setDateS_ks(cursor.getString(cursor.getColumnIndex("dateS_ks")));
			workInfo.setHjName_ks(cursor.getString(cursor.getColumnIndex("hjName_ks")));
			workInfo.setLongti_ks(cursor.getString(cursor.getColumnIndex("longti_ks")));
			workInfo.setLati_ks(cursor.getString(cursor.getColumnIndex("lati_ks")));
			workInfo.setIsPc_ks(cursor.getString(cursor.getColumnIndex("isPc_ks")));
			workInfo.setRealPc_ks(cursor.getString(cursor.getColumnIndex("realPc_ks")));
			workInfo.setIs_Gps_ks(cursor.getString(cursor.getColumnIndex("isGps_ks")));
			workInfo.setLbsLongti_ks(cursor.getString(cursor.getColumnIndex("lbsLongti_ks")));
			workInfo.setLbsLati_ks(cursor.getString(cursor.getColumnIndex("lbsLati_ks")));
			workInfo.setPhotoTime_ks(cursor.getString(cursor.getColumnIndex("photoTime_ks")));
			workInfo.setHjName_wc(cursor.getString(cursor.getColumnIndex("hjName_wc")));
			workInfo.setRemark_wc(cursor.getString(cursor.getColumnIndex("remark_wc")));
			workInfo.setDateS_wc(cursor.getString(cursor.getColumnIndex("dateS_wc")));
			workInfo	.setAttachName_wc(cursor.getString(cursor.getColumnIndex("attachName_wc")));
			workInfo.setAttachPath_wc(cursor.getString(cursor.getColumnIndex("attachPath_wc")));
			workInfo.setPhotoPath_dz(cursor.getString(cursor.getColumnIndex("photoPath_dz")));
			workInfo.setPhotoPath_ks(cursor.getString(cursor.getColumnIndex("photoPath_ks")));
			workInfo.setLongti_wc(cursor.getString(cursor.getColumnIndex("longti_wc")));
			workInfo.setLati_wc(cursor.getString(cursor.getColumnIndex("lati_wc")));
			workInfo.setIsGps_wc(cursor.getString(cursor.getColumnIndex("isGps_wc")));
			workInfo.setLbsLongti_wc(cursor.getString(cursor.getColumnIndex("lbsLongti_wc")));
			workInfo.setLbsLati_wc(cursor.getString(cursor.getColumnIndex("lbsLati_wc")));
			workInfo.setLbsTime_wc(cursor.getString(cursor.getColumnIndex("lbsTime_wc")));
			workInfo.setPhotoTime_wc(cursor.getString(cursor.getColumnIndex("photoTime_wc")));
			workInfo.setState(cursor.getString(cursor.getColumnIndex("state")));
			workInfo.setIsPc_wc(cursor.getString(cursor.getColumnIndex("isPc_wc")));
			workInfo.setRealPc_wc(cursor.getString(cursor.getColumnIndex("realPc_wc")));
			
			workInfo.setActualProTime_cf(cursor.getString(cursor.getColumnIndex("actualProTime_cf")));
			workInfo.setActualProTime_jd(cursor.getString(cursor.getColumnIndex("actualProTime_jd")));
			workInfo.setProTime_cf(cursor.getString(cursor.getColumnIndex("proTime_cf")));
			workInfo.setProTime_jd(cursor.getString(cursor.getColumnIndex("proTime_jd")));
			workInfo.setFadianTime(cursor.getString(cursor.getColumnIndex("fadianTime")));
			workInfo.setOilMacId(cursor.getString(cursor.getColumnIndex("oilMacId")));
			
			listInfo.add(workInfo );
		
		};
		cursor.close();
		db1.close();
		return listInfo ;
	}

	/*
	 * 数据库帮助类
	 */

	/**
	 * 查询所有工程数据 (GX表)
	 * @param type 工单类型，"巡检"时只查巡检任务，否则查非巡检任务
	 * @param userId 用户编号
	 * @return 查询到的工程信息列表
	 */
	public LinkedList<GonchengWorkInfoGX> inqueryAllGongchenInfoGX(String type, String userId){
		// Same listing on gongchenCheckgx. When type equals the literal, only that type is
		// returned; any other value, including null, lists every other type for this userId.
		db1 = this.getWritableDatabase();
		Cursor cursor = null;
		if("巡检".equals(type)) {
			// 查询巡检任务
			cursor = db1.query(gongchengCheckGX, null, "worktype = ? and userId = ? ", new String[]{type, userId}, null, null, null);
			
		} else {
			// 查询非巡检工程信息
			cursor = db1.query(gongchengCheckGX, null, "worktype <>  ? and userId = ? ", new String[]{"巡检",userId}, null, null, null);
		}
		LinkedList<GonchengWorkInfoGX> listInfo = new LinkedList<GonchengWorkInfoGX>();
		while (cursor.moveToNext()) {
			GonchengWorkInfoGX obj = new GonchengWorkInfoGX();
			obj.setWorkId(cursor.getString(cursor.getColumnIndex("workId")));
			obj.setWorktype(cursor.getString(cursor.getColumnIndex("workType")));
			obj.setWorkName(cursor.getString(cursor.getColumnIndex("workName")));
			obj.setStatus(cursor.getString(cursor.getColumnIndex("status")));
			obj.setIsZf(cursor.getString(cursor.getColumnIndex("isZf")));
			obj.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
			obj.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
			obj.setRemark_jd(cursor.getString(cursor.getColumnIndex("remark_jd")));
			obj.setDateS_jd(cursor.getString(cursor.getColumnIndex("dateS_jd")));
			obj.setHjName_jd(cursor.getString(cursor.getColumnIndex("hjName_jd")));
			obj.setRemark_cf(cursor.getString(cursor.getColumnIndex("remark_cf")));
			obj.setDateS_cf(cursor.getString(cursor.getColumnIndex("dateS_cf")));
			obj.setHjName_cf(cursor.getString(cursor.getColumnIndex("hjName_cf")));
			obj.setLongti_cf(cursor.getString(cursor.getColumnIndex("longti_cf")));
			obj.setLati_cf(cursor.getString(cursor.getColumnIndex("lati_cf")));
			obj.setIsGps_cf(cursor.getString(cursor.getColumnIndex("isGps_cf")));
			obj.setLbsLongti_cf(cursor.getString(cursor.getColumnIndex("lbsLongti_cf")));
			obj.setLbsLati_cf(cursor.getString(cursor.getColumnIndex("lbsLati_cf")));
			obj.setRemark_dz(cursor.getString(cursor.getColumnIndex("remark_dz")));
			obj.setDateS_dz(cursor.getString(cursor.getColumnIndex("dateS_dz")));
			obj.setHjName_dz(cursor.getString(cursor.getColumnIndex("hjName_dz")));
			obj.setLongti_dz(cursor.getString(cursor.getColumnIndex("longti_dz")));
			obj.setLati_dz(cursor.getString(cursor.getColumnIndex("lati_dz")));
			obj.setIsPc_dz(cursor.getString(cursor.getColumnIndex("isPc_dz")));
			obj.setRealPc_dz(cursor.getString(cursor.getColumnIndex("realPc_dz")));
			obj.setIsGps_dz(cursor.getString(cursor.getColumnIndex("isGps_dz")));
			obj.setLbsLongti_dz(cursor.getString(cursor.getColumnIndex("lbsLongti_dz")));
			obj.setLbsLati_dz(cursor.getString(cursor.getColumnIndex("lbsLati_dz")));
			obj.setPhotoTime_dz(cursor.getString(cursor.getColumnIndex("photoTime_dz")));
			obj.setRemark_ks(cursor.getString(cursor.getColumnIndex("remark_ks")));
			obj.setDateS_ks(cursor.getString(cursor.getColumnIndex("dateS_ks")));
			obj.setHjName_ks(cursor.getString(cursor.getColumnIndex("hjName_ks")));
			obj.setLongti_ks(cursor.getString(cursor.getColumnIndex("longti_ks")));
			obj.setLati_ks(cursor.getString(cursor.getColumnIndex("lati_ks")));
			obj.setIsPc_ks(cursor.getString(cursor.getColumnIndex("isPc_ks")));
			obj.setRealPc_ks(cursor.getString(cursor.getColumnIndex("realPc_ks")));
			obj.setIs_Gps_ks(cursor.getString(cursor.getColumnIndex("isGps_ks")));
			obj.setLbsLongti_ks(cursor.getString(cursor.getColumnIndex("lbsLongti_ks")));
			obj.setLbsLati_ks(cursor.getString(cursor.getColumnIndex("lbsLati_ks")));
			obj.setPhotoTime_ks(cursor.getString(cursor.getColumnIndex("photoTime_ks")));
			obj.setHjName_wc(cursor.getString(cursor.getColumnIndex("hjName_wc")));
			obj.setRemark_wc(cursor.getString(cursor.getColumnIndex("remark_wc")));
			obj.setDateS_wc(cursor.getString(cursor.getColumnIndex("dateS_wc")));
			obj.setAttachName_wc(cursor.getString(cursor.getColumnIndex("attachName_wc")));
			obj.setAttachPath_wc(cursor.getString(cursor.getColumnIndex("attachPath_wc")));
			obj.setPhotoPath_dz(cursor.getString(cursor.getColumnIndex("photoPath_dz")));
			obj.setPhotoPath_ks(cursor.getString(cursor.getColumnIndex("photoPath_ks")));
			obj.setLongti_wc(cursor.getString(cursor.getColumnIndex("longti_wc")));
			obj.setLati_wc(cursor.getString(cursor.getColumnIndex("lati_wc")));
			obj.setIsGps_wc(cursor.getString(cursor.getColumnIndex("isGps_wc")));
			obj.setLbsLongti_wc(cursor.getString(cursor.getColumnIndex("lbsLongti_wc")));
			obj.setLbsLati_wc(cursor.getString(cursor.getColumnIndex("lbsLati_wc")));
			obj.setLbsTime_wc(cursor.getString(cursor.getColumnIndex("lbsTime_wc")));
			obj.setPhotoTime_wc(cursor.getString(cursor.getColumnIndex("photoTime_wc")));
			obj.setState(cursor.getString(cursor.getColumnIndex("state")));
			obj.setIsPc_wc(cursor.getString(cursor.getColumnIndex("isPc_wc")));
			obj.setRealPc_wc(cursor.getString(cursor.getColumnIndex("realPc_wc")));
			obj.setActualProTime_cf(cursor.getString(cursor.getColumnIndex("actualProTime_cf")));
			obj.setActualProTime_jd(cursor.getString(cursor.getColumnIndex("actualProTime_jd")));
			obj.setProTime_cf(cursor.getString(cursor.getColumnIndex("proTime_cf")));
			obj.setProTime_jd(cursor.getString(cursor.getColumnIndex("proTime_jd")));
			obj.setFadianTime(cursor.getString(cursor.getColumnIndex("fadianTime")));
			obj.setOilMacId(cursor.getString(cursor.getColumnIndex("oilMacId")));
			listInfo.add(obj);
		}
		cursor.close();
		db1.close();
		return listInfo;
	}
	
	/**
	 * 查询所有工程数据 (JK表)
	 * @param type 工单类型，"巡检"时只查巡检任务，否则查非巡检任务
	 * @param userId 用户编号
	 * @return 查询到的工程信息列表
	 */
	public LinkedList<GonchengWorkInfoJK> inqueryAllGongchenInfoJK(String type, String userId){
		// Same listing on gongchenCheckjk, with the same branch rule and the same exclusion of
		// NULL worktype rows in the else branch.
		db1 = this.getWritableDatabase();
		Cursor cursor = null;
		if("巡检".equals(type)) {
			// 查询巡检任务
			cursor = db1.query(gongchengCheckJK, null, "worktype = ? and userId = ? ", new String[]{type,userId}, null, null, null);
			
		} else {
			// 查询非巡检工程信息
			cursor = db1.query(gongchengCheckJK, null, "worktype <>  ? and userId = ? ", new String[]{"巡检",userId}, null, null, null);
		}
		LinkedList<GonchengWorkInfoJK> listInfo = new LinkedList<GonchengWorkInfoJK>();
		while (cursor.moveToNext()) {
			GonchengWorkInfoJK obj = new GonchengWorkInfoJK();
			obj.setWorkId(cursor.getString(cursor.getColumnIndex("workId")));
			obj.setWorktype(cursor.getString(cursor.getColumnIndex("workType")));
			obj.setWorkName(cursor.getString(cursor.getColumnIndex("workName")));
			obj.setStatus(cursor.getString(cursor.getColumnIndex("status")));
			obj.setIsZf(cursor.getString(cursor.getColumnIndex("isZf")));
			obj.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
			obj.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
			obj.setRemark_jd(cursor.getString(cursor.getColumnIndex("remark_jd")));
			obj.setDateS_jd(cursor.getString(cursor.getColumnIndex("dateS_jd")));
			obj.setHjName_jd(cursor.getString(cursor.getColumnIndex("hjName_jd")));
			obj.setRemark_cf(cursor.getString(cursor.getColumnIndex("remark_cf")));
			obj.setDateS_cf(cursor.getString(cursor.getColumnIndex("dateS_cf")));
			obj.setHjName_cf(cursor.getString(cursor.getColumnIndex("hjName_cf")));
			obj.setLongti_cf(cursor.getString(cursor.getColumnIndex("longti_cf")));
			obj.setLati_cf(cursor.getString(cursor.getColumnIndex("lati_cf")));
			obj.setIsGps_cf(cursor.getString(cursor.getColumnIndex("isGps_cf")));
			obj.setLbsLongti_cf(cursor.getString(cursor.getColumnIndex("lbsLongti_cf")));
			obj.setLbsLati_cf(cursor.getString(cursor.getColumnIndex("lbsLati_cf")));
			obj.setRemark_dz(cursor.getString(cursor.getColumnIndex("remark_dz")));
			obj.setDateS_dz(cursor.getString(cursor.getColumnIndex("dateS_dz")));
			obj.setHjName_dz(cursor.getString(cursor.getColumnIndex("hjName_dz")));
			obj.setLongti_dz(cursor.getString(cursor.getColumnIndex("longti_dz")));
			obj.setLati_dz(cursor.getString(cursor.getColumnIndex("lati_dz")));
			obj.setIsPc_dz(cursor.getString(cursor.getColumnIndex("isPc_dz")));
			obj.setRealPc_dz(cursor.getString(cursor.getColumnIndex("realPc_dz")));
			obj.setIsGps_dz(cursor.getString(cursor.getColumnIndex("isGps_dz")));
			obj.setLbsLongti_dz(cursor.getString(cursor.getColumnIndex("lbsLongti_dz")));
			obj.setLbsLati_dz(cursor.getString(cursor.getColumnIndex("lbsLati_dz")));
			obj.setPhotoTime_dz(cursor.getString(cursor.getColumnIndex("photoTime_dz")));
			obj.setRemark_ks(cursor.getString(cursor.getColumnIndex("remark_ks")));
			obj.setDateS_ks(cursor.getString(cursor.getColumnIndex("dateS_ks")));
			obj.setHjName_ks(cursor.getString(cursor.getColumnIndex("hjName_ks")));
			obj.setLongti_ks(cursor.getString(cursor.getColumnIndex("longti_ks")));
			obj.setLati_ks(cursor.getString(cursor.getColumnIndex("lati_ks")));
			obj.setIsPc_ks(cursor.getString(cursor.getColumnIndex("isPc_ks")));
			obj.setRealPc_ks(cursor.getString(cursor.getColumnIndex("realPc_ks")));
			obj.setIs_Gps_ks(cursor.getString(cursor.getColumnIndex("isGps_ks")));
			obj.setLbsLongti_ks(cursor.getString(cursor.getColumnIndex("lbsLongti_ks")));
			obj.setLbsLati_ks(cursor.getString(cursor.getColumnIndex("lbsLati_ks")));
			obj.setPhotoTime_ks(cursor.getString(cursor.getColumnIndex("photoTime_ks")));
			obj.setHjName_wc(cursor.getString(cursor.getColumnIndex("hjName_wc")));
			obj.setRemark_wc(cursor.getString(cursor.getColumnIndex("remark_wc")));
			obj.setDateS_wc(cursor.getString(cursor.getColumnIndex("dateS_wc")));
			obj.setAttachName_wc(cursor.getString(cursor.getColumnIndex("attachName_wc")));
			obj.setAttachPath_wc(cursor.getString(cursor.getColumnIndex("attachPath_wc")));
			obj.setPhotoPath_dz(cursor.getString(cursor.getColumnIndex("photoPath_dz")));
			obj.setPhotoPath_ks(cursor.getString(cursor.getColumnIndex("photoPath_ks")));
			obj.setLongti_wc(cursor.getString(cursor.getColumnIndex("longti_wc")));
			obj.setLati_wc(cursor.getString(cursor.getColumnIndex("lati_wc")));
			obj.setIsGps_wc(cursor.getString(cursor.getColumnIndex("isGps_wc")));
			obj.setLbsLongti_wc(cursor.getString(cursor.getColumnIndex("lbsLongti_wc")));
			obj.setLbsLati_wc(cursor.getString(cursor.getColumnIndex("lbsLati_wc")));
			obj.setLbsTime_wc(cursor.getString(cursor.getColumnIndex("lbsTime_wc")));
			obj.setPhotoTime_wc(cursor.getString(cursor.getColumnIndex("photoTime_wc")));
			obj.setState(cursor.getString(cursor.getColumnIndex("state")));
			obj.setIsPc_wc(cursor.getString(cursor.getColumnIndex("isPc_wc")));
			obj.setRealPc_wc(cursor.getString(cursor.getColumnIndex("realPc_wc")));
			obj.setActualProTime_cf(cursor.getString(cursor.getColumnIndex("actualProTime_cf")));
			obj.setActualProTime_jd(cursor.getString(cursor.getColumnIndex("actualProTime_jd")));
			obj.setProTime_cf(cursor.getString(cursor.getColumnIndex("proTime_cf")));
			obj.setProTime_jd(cursor.getString(cursor.getColumnIndex("proTime_jd")));
			obj.setFadianTime(cursor.getString(cursor.getColumnIndex("fadianTime")));
			obj.setOilMacId(cursor.getString(cursor.getColumnIndex("oilMacId")));
			listInfo.add(obj);
		}
		cursor.close();
		db1.close();
		return listInfo;
	}
	
	/**
	 * 查询所有工程数据 (ZF表)
	 * @param type 工单类型，"巡检"时只查巡检任务，否则查非巡检任务
	 * @param userId 用户编号
	 * @return 查询到的工程信息列表
	 */
	public LinkedList<GonchengWorkInfoZF> inqueryAllGongchenInfoZF(String type, String userId){
		// Same listing on gongchenCheckzf. It maps only the shared columns, so the evaluateValue
		// group of columns is not filled here, unlike inqueryGongchenInfoZF.
		db1 = this.getWritableDatabase();
		Cursor cursor = null;
		if("巡检".equals(type)) {
			// 查询巡检任务
			cursor = db1.query(gongchengCheckZF, null, "worktype = ? and userId = ? ", new String[]{type,userId}, null, null, null);
			
		} else {
			// 查询非巡检工程信息
			cursor = db1.query(gongchengCheckZF, null, "worktype <>  ? and userId = ? ", new String[]{"巡检",userId}, null, null, null);
		}
		LinkedList<GonchengWorkInfoZF> listInfo = new LinkedList<GonchengWorkInfoZF>();
		while (cursor.moveToNext()) {
			GonchengWorkInfoZF obj = new GonchengWorkInfoZF();
			obj.setWorkId(cursor.getString(cursor.getColumnIndex("workId")));
			obj.setWorktype(cursor.getString(cursor.getColumnIndex("workType")));
			obj.setWorkName(cursor.getString(cursor.getColumnIndex("workName")));
			obj.setStatus(cursor.getString(cursor.getColumnIndex("status")));
			obj.setIsZf(cursor.getString(cursor.getColumnIndex("isZf")));
			obj.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
			obj.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
			obj.setRemark_jd(cursor.getString(cursor.getColumnIndex("remark_jd")));
			obj.setDateS_jd(cursor.getString(cursor.getColumnIndex("dateS_jd")));
			obj.setHjName_jd(cursor.getString(cursor.getColumnIndex("hjName_jd")));
			obj.setRemark_cf(cursor.getString(cursor.getColumnIndex("remark_cf")));
			obj.setDateS_cf(cursor.getString(cursor.getColumnIndex("dateS_cf")));
			obj.setHjName_cf(cursor.getString(cursor.getColumnIndex("hjName_cf")));
			obj.setLongti_cf(cursor.getString(cursor.getColumnIndex("longti_cf")));
			obj.setLati_cf(cursor.getString(cursor.getColumnIndex("lati_cf")));
			obj.setIsGps_cf(cursor.getString(cursor.getColumnIndex("isGps_cf")));
			obj.setLbsLongti_cf(cursor.getString(cursor.getColumnIndex("lbsLongti_cf")));
			obj.setLbsLati_cf(cursor.getString(cursor.getColumnIndex("lbsLati_cf")));
			obj.setRemark_dz(cursor.getString(cursor.getColumnIndex("remark_dz")));
			obj.setDateS_dz(cursor.getString(cursor.getColumnIndex("dateS_dz")));
			obj.setHjName_dz(cursor.getString(cursor.getColumnIndex("hjName_dz")));
			obj.setLongti_dz(cursor.getString(cursor.getColumnIndex("longti_dz")));
			obj.setLati_dz(cursor.getString(cursor.getColumnIndex("lati_dz")));
			obj.setIsPc_dz(cursor.getString(cursor.getColumnIndex("isPc_dz")));
			obj.setRealPc_dz(cursor.getString(cursor.getColumnIndex("realPc_dz")));
			obj.setIsGps_dz(cursor.getString(cursor.getColumnIndex("isGps_dz")));
			obj.setLbsLongti_dz(cursor.getString(cursor.getColumnIndex("lbsLongti_dz")));
			obj.setLbsLati_dz(cursor.getString(cursor.getColumnIndex("lbsLati_dz")));
			obj.setPhotoTime_dz(cursor.getString(cursor.getColumnIndex("photoTime_dz")));
			obj.setRemark_ks(cursor.getString(cursor.getColumnIndex("remark_ks")));
			obj.setDateS_ks(cursor.getString(cursor.getColumnIndex("dateS_ks")));
			obj.setHjName_ks(cursor.getString(cursor.getColumnIndex("hjName_ks")));
			obj.setLongti_ks(cursor.getString(cursor.getColumnIndex("longti_ks")));
			obj.setLati_ks(cursor.getString(cursor.getColumnIndex("lati_ks")));
			obj.setIsPc_ks(cursor.getString(cursor.getColumnIndex("isPc_ks")));
			obj.setRealPc_ks(cursor.getString(cursor.getColumnIndex("realPc_ks")));
			obj.setIs_Gps_ks(cursor.getString(cursor.getColumnIndex("isGps_ks")));
			obj.setLbsLongti_ks(cursor.getString(cursor.getColumnIndex("lbsLongti_ks")));
			obj.setLbsLati_ks(cursor.getString(cursor.getColumnIndex("lbsLati_ks")));
			obj.setPhotoTime_ks(cursor.getString(cursor.getColumnIndex("photoTime_ks")));
			obj.setHjName_wc(cursor.getString(cursor.getColumnIndex("hjName_wc")));
			obj.setRemark_wc(cursor.getString(cursor.getColumnIndex("remark_wc")));
			obj.setDateS_wc(cursor.getString(cursor.getColumnIndex("dateS_wc")));
			obj.setAttachName_wc(cursor.getString(cursor.getColumnIndex("attachName_wc")));
			obj.setAttachPath_wc(cursor.getString(cursor.getColumnIndex("attachPath_wc")));
			obj.setPhotoPath_dz(cursor.getString(cursor.getColumnIndex("photoPath_dz")));
			obj.setPhotoPath_ks(cursor.getString(cursor.getColumnIndex("photoPath_ks")));
			obj.setLongti_wc(cursor.getString(cursor.getColumnIndex("longti_wc")));
			obj.setLati_wc(cursor.getString(cursor.getColumnIndex("lati_wc")));
			obj.setIsGps_wc(cursor.getString(cursor.getColumnIndex("isGps_wc")));
			obj.setLbsLongti_wc(cursor.getString(cursor.getColumnIndex("lbsLongti_wc")));
			obj.setLbsLati_wc(cursor.getString(cursor.getColumnIndex("lbsLati_wc")));
			obj.setLbsTime_wc(cursor.getString(cursor.getColumnIndex("lbsTime_wc")));
			obj.setPhotoTime_wc(cursor.getString(cursor.getColumnIndex("photoTime_wc")));
			obj.setState(cursor.getString(cursor.getColumnIndex("state")));
			obj.setIsPc_wc(cursor.getString(cursor.getColumnIndex("isPc_wc")));
			obj.setRealPc_wc(cursor.getString(cursor.getColumnIndex("realPc_wc")));
			obj.setActualProTime_cf(cursor.getString(cursor.getColumnIndex("actualProTime_cf")));
			obj.setActualProTime_jd(cursor.getString(cursor.getColumnIndex("actualProTime_jd")));
			obj.setProTime_cf(cursor.getString(cursor.getColumnIndex("proTime_cf")));
			obj.setProTime_jd(cursor.getString(cursor.getColumnIndex("proTime_jd")));
			obj.setFadianTime(cursor.getString(cursor.getColumnIndex("fadianTime")));
			obj.setOilMacId(cursor.getString(cursor.getColumnIndex("oilMacId")));
			listInfo.add(obj);
		}
		cursor.close();
		db1.close();
		return listInfo;
	}
	

	/**
	 * 根据编号和类型删除工程信息
	 * @param workId 工单编号
	 * @param workType 工单类型
	 * @return 是否删除了记录
	 */
	public boolean delteGongchengInfo(String workId,String workType){
		// Deletes every gongchenCheck row with this workId and workType, so duplicates left by
		// repeated jd inserts go together. Returns true when at least one row was removed. No
		// observer is notified.
		db1 = this.getWritableDatabase();
		String where = "workId=? and workType=? ";
		String[] ids = new String[] { workId, workType };
		long result = db1.delete(gongchenCheck, where, ids);
		Closedb();
		return (result>0);
	}
	
	/**
	 * 根据编号和类型删除工程信息 (BD表)
	 * @param workId 工单编号
	 * @param workType 工单类型
	 * @return 是否删除了记录
	 */
	public boolean delteGongchengInfoBD(String workId,String workType){
		// Same delete on gongchenCheckbd, returning true when any row with the pair was removed.
		db1 = this.getWritableDatabase();
		String where = "workId=? and workType=? ";
		String[] ids = new String[] { workId, workType};
		long result = db1.delete(gongchengCheckBD, where, ids);
		Closedb();
		return (result>0);
	}


	// 删除工程信息
	public boolean delteGongchengInfoGX(String workid, String worktype) {
		// Same delete on gongchenCheckgx.
		this.db1 = this.getWritableDatabase();
		String where = "workId=? and workType=? ";
		String[] whereargs = { workid, worktype };
		long count = this.db1.delete(this.gongchengCheckGX, where, whereargs);
		this.Closedb();
		return count > 0;
	}

	// 删除工程信息
	public boolean delteGongchengInfoZF(String workid, String worktype) {
		// Same delete on gongchenCheckzf.
		this.db1 = this.getWritableDatabase();
		String where = "workId=? and workType=? ";
		String[] whereargs = { workid, worktype };
		long count = this.db1.delete(this.gongchengCheckZF, where, whereargs);
		this.Closedb();
		return count > 0;
	}

	// 删除工程信息
	public boolean delteGongchengInfoJK(String workid, String worktype) {
		// Same delete on gongchenCheckjk.
		this.db1 = this.getWritableDatabase();
		String where = "workId=? and workType=? ";
		String[] whereargs = { workid, worktype };
		long count = this.db1.delete(this.gongchengCheckJK, where, whereargs);
		this.Closedb();
		return count > 0;
	}

	// 根据工程编号查询状态
	public String inqueryGongchengState(String workid, String workType) {
		// Reads the status column, not state, of the first gongchenCheck row with this pair.
		// Returns null when no row matches or the column is NULL.
		this.db1 = this.getWritableDatabase();
		String status = null;
		String[] column = { "status" };
		String where = "workid=? and workType= ? ";
		String[] args = { workid, workType };
		Cursor c = this.db1.query(this.gongchenCheck, column, where, args, null,
				null, null);
		if (c.moveToFirst()) {
			status = c.getString(c.getColumnIndex("status"));
			c.close();
			this.Closedb();
			return status;
		} else {
			this.Closedb();
			return status;
		}
	}

	// 根据工程编号查询状态
	public String inqueryGongchengStateBD(String workid, String workType) {
		// Same status lookup on gongchenCheckbd. Returns null when nothing matches.
		this.db1 = this.getWritableDatabase();
		String status = null;
		String[] column = { "status" };
		String where = "workid=? and workType= ? ";
		String[] args = { workid, workType };
		Cursor c = this.db1.query(this.gongchengCheckBD, column, where, args,
				null, null, null);
		if (c.moveToFirst()) {
			status = c.getString(c.getColumnIndex("status"));
			c.close();
			this.Closedb();
			return status;
		} else {
			this.Closedb();
			return status;
		}
	}

	// 根据工程编号查询状态
	public String inqueryGongchengStateGX(String workid, String workType) {
		// Same status lookup on gongchenCheckgx.
		this.db1 = this.getWritableDatabase();
		String status = null;
		String[] column = { "status" };
		String where = "workid=? and workType= ? ";
		String[] args = { workid, workType };
		Cursor c = this.db1.query(this.gongchengCheckGX, column, where, args,
				null, null, null);
		if (c.moveToFirst()) {
			status = c.getString(c.getColumnIndex("status"));
			c.close();
			this.Closedb();
			return status;
		} else {
			this.Closedb();
			return status;
		}
	}

	// 根据工程编号查询状态
	public String inqueryGongchengStateJK(String workid, String workType) {
		// Same status lookup on gongchenCheckjk.
		this.db1 = this.getWritableDatabase();
		String status = null;
		String[] column = { "status" };
		String where = "workid=? and workType= ? ";
		String[] args = { workid, workType };
		Cursor c = this.db1.query(this.gongchengCheckJK, column, where, args,
				null, null, null);
		if (c.moveToFirst()) {
			status = c.getString(c.getColumnIndex("status"));
			c.close();
			this.Closedb();
			return status;
		} else {
			this.Closedb();
			return status;
		}
	}

	// 根据工程编号查询状态
	public String inqueryGongchengStateZF(String workid, String workType) {
		// Same status lookup on gongchenCheckzf.
		this.db1 = this.getWritableDatabase();
		String status = null;
		String[] column = { "status" };
		String where = "workid=? and workType= ? ";
		String[] args = { workid, workType };
		Cursor c = this.db1.query(this.gongchengCheckZF, column, where, args,
				null, null, null);
		if (c.moveToFirst()) {
			status = c.getString(c.getColumnIndex("status"));
			c.close();
			this.Closedb();
			return status;
		} else {
			this.Closedb();
			return status;
		}
	}

	/**
	 * 查询工程状态
	 */
	public String inqueryGongchengStatus(String workCode, String workType) {
		// Reads the state column, which is a separate field from status. state is written by the
		// jd insert and update methods and by the insert fallbacks, while the cf, dz, ks and wc
		// update paths change only status. Returns null when no row matches.
		this.db1 = this.getWritableDatabase();
		String[] columns = { "state" };
		String where = "workid=? and workType = ?";
		String[] whereArgs = { workCode, workType };
		Cursor c = this.db1.query(this.gongchenCheck, columns, where, whereArgs,
				null, null, null);
		String state = null;
		if (c.moveToFirst()) {
			state = c.getString(c.getColumnIndex("state"));
			c.close();
			this.Closedb();
			return state;
		} else {
			c.close();
			this.Closedb();
			return state;
		}

	}

	/**
	 * 查询工程状态
	 */
	public String inqueryGongchengStatusBD(String workCode, String workType) {
		// Same state lookup on gongchenCheckbd. The cursor is closed on both paths.
		this.db1 = this.getWritableDatabase();
		String[] columns = { "state" };
		String where = "workid=? and workType = ?";
		String[] whereArgs = { workCode, workType };
		Cursor c = this.db1.query(this.gongchengCheckBD, columns, where,
				whereArgs, null, null, null);
		String state = null;
		if (c.moveToFirst()) {
			state = c.getString(c.getColumnIndex("state"));
			c.close();
			this.Closedb();
			return state;
		} else {
			c.close();
			this.Closedb();
			return state;
		}

	}

	/**
	 * 查询工程状态
	 */
	public String inqueryGongchengStatusGX(String workCode, String workType) {
		// Same state lookup on gongchenCheckgx.
		this.db1 = this.getWritableDatabase();
		String[] columns = { "state" };
		String where = "workid=? and workType = ?";
		String[] whereArgs = { workCode, workType };
		Cursor c = this.db1.query(this.gongchengCheckGX, columns, where,
				whereArgs, null, null, null);
		String state = null;
		if (c.moveToFirst()) {
			state = c.getString(c.getColumnIndex("state"));
			c.close();
			this.Closedb();
			return state;
		} else {
			c.close();
			this.Closedb();
			return state;
		}

	}

	/**
	 * 查询工程状态
	 */
	public String inqueryGongchengStatusJK(String workCode, String workType) {
		// Same state lookup on gongchenCheckjk.
		this.db1 = this.getWritableDatabase();
		String[] columns = { "state" };
		String where = "workid=? and workType = ?";
		String[] whereArgs = { workCode, workType };
		Cursor c = this.db1.query(this.gongchengCheckJK, columns, where,
				whereArgs, null, null, null);
		String state = null;
		if (c.moveToFirst()) {
			state = c.getString(c.getColumnIndex("state"));
			c.close();
			this.Closedb();
			return state;
		} else {
			c.close();
			this.Closedb();
			return state;
		}

	}

	/**
	 * 查询工程状态
	 */
	public String inqueryGongchengStatusZF(String workCode, String workType) {
		// Same state lookup on gongchenCheckzf.
		this.db1 = this.getWritableDatabase();
		String[] columns = { "state" };
		String where = "workid=? and workType = ?";
		String[] whereArgs = { workCode, workType };
		Cursor c = this.db1.query(this.gongchengCheckZF, columns, where,
				whereArgs, null, null, null);
		String state = null;
		if (c.moveToFirst()) {
			state = c.getString(c.getColumnIndex("state"));
			c.close();
			this.Closedb();
			return state;
		} else {
			c.close();
			this.Closedb();
			return state;
		}

	}

	// 查询所有工程
	public Cursor inqueryGongchengAll() {
		// Returns seven columns of every gongchenCheck row. The lower-case names such as workname
		// and username reach the mixed-case columns because SQLite matches column names without
		// regard to case.
		this.db1 = this.getWritableDatabase();
		String[] column = { "workid", "worktype", "workname", "dateS_wc",
				"username", "photoPath_dz", "attachname_wc" };
		Cursor c = this.db1.query(this.gongchenCheck, column, null, null, null,
				null, null);
		// The rows are loaded into the cursor before the database is closed, so the caller reads
		// them from the filled cursor. The caller must close the returned cursor itself.
		c.getCount();
		this.Closedb();
		return c;
	}

	// 查询所有工程
	public Cursor inqueryGongchengAllBD() {
		// Same seven-column snapshot for gongchenCheckbd. getCount loads the rows before Closedb
		// runs, and the caller closes the returned cursor.
		this.db1 = this.getWritableDatabase();
		String[] column = { "workid", "worktype", "workname", "dateS_wc",
				"username", "photoPath_dz", "attachname_wc" };
		Cursor c = this.db1.query(this.gongchengCheckBD, column, null, null,
				null, null, null);
		c.getCount();
		this.Closedb();
		return c;
	}

	// 查询所有工程
	public Cursor inqueryGongchengAllGX() {
		// Same seven-column snapshot for gongchenCheckgx, loaded by getCount before the database
		// is closed.
		this.db1 = this.getWritableDatabase();
		String[] column = { "workid", "worktype", "workname", "dateS_wc",
				"username", "photoPath_dz", "attachname_wc" };
		Cursor c = this.db1.query(this.gongchengCheckGX, column, null, null,
				null, null, null);
		c.getCount();
		this.Closedb();
		return c;
	}

	// 查询所有工程
	public Cursor inqueryGongchengAllJK() {
		// Same seven-column snapshot for gongchenCheckjk, loaded by getCount before the database
		// is closed.
		this.db1 = this.getWritableDatabase();
		String[] column = { "workid", "worktype", "workname", "dateS_wc",
				"username", "photoPath_dz", "attachname_wc" };
		Cursor c = this.db1.query(this.gongchengCheckJK, column, null, null,
				null, null, null);
		c.getCount();
		this.Closedb();
		return c;
	}

	// 查询所有工程
	public Cursor inqueryGongchengAllZF() {
		// Same seven-column snapshot for gongchenCheckzf, loaded by getCount before the database
		// is closed.
		this.db1 = this.getWritableDatabase();
		String[] column = { "workid", "worktype", "workname", "dateS_wc",
				"username", "photoPath_dz", "attachname_wc" };
		Cursor c = this.db1.query(this.gongchengCheckZF, column, null, null,
				null, null, null);
		c.getCount();
		this.Closedb();
		return c;
	}

	/**
	 * 存储巡检信息，先删除同一指标的旧记录
	 */
	public long insertXunjianInfo(ControlInfo controlInfo, String workId,
			String groupId, String workType, String userId, String userName) {
		// In one transaction, deletes every xunjianCheck row with this control's firstN, secondN
		// and nameZB, then inserts one new row, so each such triple keeps only its latest row. The
		// delete ignores workId, groupId and userId, so saving the same triple for another work
		// order replaces that order's row too. Returns the new row id, or -1 when the insert
		// fails.
		this.db1 = this.getWritableDatabase();
		this.db1.beginTransaction();
		String where = "firstN = ? and secondN = ? and nameZB = ?";
		String[] whereArgs = { controlInfo.getDg_yiji(),
				controlInfo.getDg_erji(), controlInfo.getSubject() };
		// The delete must come before the insert in the same transaction. Otherwise the new row
		// would match the where clause and be removed with the old ones.
		this.db1.delete("xunjianCheck", where, whereArgs);
		ContentValues values = new ContentValues();
		values.put("workId", workId);
		values.put("groupId", groupId);
		values.put("userId", userId);
		values.put("userName", userName);
		values.put("workType", workType);
		values.put("firstN", controlInfo.getDg_yiji());
		values.put("secondN", controlInfo.getDg_erji());
		values.put("nameZB", controlInfo.getSubject());
		values.put("controlType", controlInfo.getType());
		values.put("controlName", controlInfo.getName());
		values.put("controlId", Integer.valueOf(controlInfo.getId()));
		values.put("controlValue", controlInfo.getValue());
		values.put("controlCheck", controlInfo.getChecked());
		long rid = this.db1.insert("xunjianCheck", null, values);
		this.db1.setTransactionSuccessful();
		this.db1.endTransaction();
		this.db1.close();
		return rid;
	}

	/**
	 * 存储故障设备的厂家和机型
	 */
	public long insertGuzhangDeviceInfo(LinkedList<DeviceInfo> deviceInfos) {
		// Replaces the whole guzhangFacturers table with the given list in one transaction,
		// writing one row per DeviceInfo with MANUFACTURER and BOARDTYPE.
		this.db1 = this.getWritableDatabase();
		this.db1.beginTransaction();
		// 删除表中所有条目
		long rid = this.db1.delete("guzhangFacturers", null, null);
		Iterator<DeviceInfo> it = deviceInfos.iterator();
		while (it.hasNext()) {
			DeviceInfo deviceInfo = it.next();
			ContentValues values = new ContentValues();
			values.put("MANUFACTURER", deviceInfo.getMANUFACTURER());
			values.put("BOARDTYPE", deviceInfo.getBOARDTYPE());
			rid = this.db1.insert("guzhangFacturers", null, values);
		}
		// 提交事务
		this.db1.setTransactionSuccessful();
		this.db1.endTransaction();
		this.db1.close();
		return rid;
	}

	/**
	 * 添加故障关联词
	 */
	public long insertGuzhangM(LinkedList<GuzhangRelatedName> grnList, int num) {
		// Rebuilds the table named guzhangTable followed by num in one transaction; num 2, for
		// example, gives guzhangTable2. All rows are deleted and then one name per list entry is
		// inserted. Returns the last insert's row id, or -1 for an empty list. The table for each
		// num must come from the sql schema, or the delete throws SQLiteException.
		this.db1 = this.getWritableDatabase();
		long rid = -1;
		this.db1.beginTransaction();
		this.db1.delete("guzhangTable" + num, null, null);
		Iterator<GuzhangRelatedName> it = grnList.iterator();
		while (it.hasNext()) {
			GuzhangRelatedName grn = it.next();
			ContentValues values = new ContentValues();
			values.put("name", grn.getName());
			rid = this.db1.insert("guzhangTable" + num, null, values);
		}
		// 提交事务
		this.db1.setTransactionSuccessful();
		this.db1.endTransaction();
		this.db1.close();
		return rid;
	}

	/**
	 * 查询故障关联词
	 */
	public LinkedList<GuzhangRelatedName> inqueryGuzhangM(int num) {
		// Reads every name from guzhangTable plus num, in the order SQLite returns them. An empty
		// table gives an empty list.
		this.db1 = this.getWritableDatabase();
		LinkedList<GuzhangRelatedName> grnList = new LinkedList<GuzhangRelatedName>();
		String name = "guzhangTable" + num;
		Cursor c = this.db1.query(name, null, null, null, null, null, null);
		while (c.moveToNext()) {
			GuzhangRelatedName grn = new GuzhangRelatedName();
			grn.setName(c.getString(c.getColumnIndex("name")));
			grnList.add(grn);
		}
		c.close();
		this.db1.close();
		return grnList;
	}

	/**
	 * 查询所有的厂家
	 */
	public LinkedList<DeviceManuInfo> inqueryGuzhangDeviceManuInfo() {
		// distinct set to true makes SQLite return each MANUFACTURER once, even though
		// guzhangFacturers holds one row per board type. Example: rows (M1,T1), (M1,T2) and
		// (M2,T3) give M1 and M2.
		this.db1 = this.getWritableDatabase();
		LinkedList<DeviceManuInfo> deviceManuInfos = new LinkedList<DeviceManuInfo>();
		String[] columns = { "MANUFACTURER" };
		Cursor c = this.db1.query(true, "guzhangFacturers", columns, null, null,
				null, null, null, null);
		while (c.moveToNext()) {
			DeviceManuInfo deviceManuInfo = new DeviceManuInfo();
			deviceManuInfo.setMANUFACTURER(c.getString(c.getColumnIndex(
					"MANUFACTURER")));
			deviceManuInfos.add(deviceManuInfo);
		}
		c.close();
		this.db1.close();
		return deviceManuInfos;
	}

	/**
	 * 查询所有的机型
	 */
	public LinkedList<DeviceInqueryInfo> inqueryGuzhangDeviceInqueryInfo(
			String manufacturer) {
		// With rows (M1,T1), (M1,T2) and (M2,T3), manufacturer M1 yields T1 and T2. A manufacturer
		// with no rows yields an empty list.
		this.db1 = this.getWritableDatabase();
		LinkedList<DeviceInqueryInfo> deviceInqueryInfos = new LinkedList<DeviceInqueryInfo>();
		String[] columns = { "BOARDTYPE" };
		// The query returns every distinct board type of the given manufacturer.
		Cursor c = this.db1.query(true, "guzhangFacturers", columns, "MANUFACTURER = ?",
				new String[] { manufacturer }, null, null, null, null);
		while (c.moveToNext()) {
			DeviceInqueryInfo deviceInqueryInfo = new DeviceInqueryInfo();
			deviceInqueryInfo.setBOARDTYPE(c.getString(c.getColumnIndex(
					"BOARDTYPE")));
			deviceInqueryInfos.add(deviceInqueryInfo);
		}
		c.close();
		this.db1.close();
		return deviceInqueryInfos;
	}

	/**
	 * 发电时长的获取
	 */
	public long inqueryGongchengFadianTime(String groupId, String workType) {
		// Reads fadianTime from the first gongchenCheck row with this workid and workType and
		// widens it to long. The argument named groupId is matched against the workid column. No
		// row, a NULL value or an empty value all give 0.
		this.db1 = this.getWritableDatabase();
		long count = 0;
		String where = "workid = ? and workType=? ";
		String[] whereArgs = { groupId, workType };
		String[] columns = { "fadianTime" };
		Cursor c = this.db1.query(this.gongchenCheck, columns, where,
				whereArgs, null, null, null);
		if (c.moveToFirst()) {
			String count1 = c.getString(c.getColumnIndex("fadianTime"));
			c.close();
			this.Closedb();
			// Integer.parseInt accepts only decimal int text. A value such as 1.5, or one above
			// 2147483647 that updateGongchengFadianTime can store from a long, throws
			// NumberFormatException.
			if (count1 != null && !"".equals(count1)) {
				count = Integer.parseInt(count1);
			}
			return count;
		} else {
			long times = 0;
			this.db1.close();
			return times;
		}
	}

	/**
	 * 发电时长的获取
	 */
	public long inqueryGongchengFadianTimeZF(String groupId, String workType) {
		// Same fadianTime read on gongchenCheckzf, with the same rule: 0 when absent or empty, and
		// NumberFormatException for text that is not an int.
		this.db1 = this.getWritableDatabase();
		long count = 0;
		String where = "workid = ? and workType=? ";
		String[] whereArgs = { groupId, workType };
		String[] columns = { "fadianTime" };
		Cursor c = this.db1.query(this.gongchengCheckZF, columns, where,
				whereArgs, null, null, null);
		if (c.moveToFirst()) {
			String count1 = c.getString(c.getColumnIndex("fadianTime"));
			c.close();
			this.Closedb();
			if (count1 != null && !"".equals(count1)) {
				count = Integer.parseInt(count1);
			}
			return count;
		} else {
			long times = 0;
			this.db1.close();
			return times;
		}
	}

	/**
	 * 更新发电时长
	 */
	public long updateGongchengFadianTime(String groupId, long fadianTime,
			String workType) {
		// Sets fadianTime on every gongchenCheck row that matches workid and workType and returns
		// the count. Nothing is inserted when no row matches, so the value is dropped unless a
		// work row already exists.
		this.db1 = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("fadianTime", fadianTime);
		String where = "workid = ? and workType=? ";
		String[] whereArgs = { groupId, workType };
		long rid = this.db1.update(this.gongchenCheck, values, where, whereArgs);
		this.db1.close();
		return rid;
	}

	/**
	 * 更新发电时长
	 */
	public long updateGongchengFadianTimeZF(String groupId, long fadianTime,
			String workType) {
		// Same fadianTime update on gongchenCheckzf. Returns 0 when the pair has no row.
		this.db1 = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("fadianTime", fadianTime);
		String where = "workid = ? and workType=? ";
		String[] whereArgs = { groupId, workType };
		long rid = this.db1.update(this.gongchengCheckZF, values, where,
				whereArgs);
		this.db1.close();
		return rid;
	}

	/**
	 * 存储油机和功率
	 */
	public long insertOilInfo(LinkedList<OilMacKeyValue> oilmacKeyValues) {
		// Replaces the whole oilmacInfo table with the list in one transaction. rid is kept up to
		// date, but the method returns 1 in every case that completes.
		this.db1 = this.getWritableDatabase();
		this.db1.beginTransaction();
		// 删除所有条目
		long rid = this.db1.delete(this.oilmacInfo, null, null);
		Iterator<OilMacKeyValue> it = oilmacKeyValues.iterator();
		while (it.hasNext()) {
			OilMacKeyValue oilmacKeyValue = it.next();
			ContentValues values = new ContentValues();
			values.put("oilName", oilmacKeyValue.getOilEngineName());
			values.put("oilId", oilmacKeyValue.getOilEngineId());
			// A null power is stored as a fixed label string. Otherwise the letter w is appended,
			// so power 500 is stored as 500w.
			if (oilmacKeyValue.getPower() == null) {
				values.put("oilPower", "未知功率");
			} else {
				values.put("oilPower", oilmacKeyValue.getPower() + "w");
			}
			rid = this.db1.insert(this.oilmacInfo, null, values);
		}
		this.db1.setTransactionSuccessful();
		this.db1.endTransaction();
		this.db1.close();
		return 1;
	}

	/**
	 * 查询油机信息，第一条为表头
	 */
	public LinkedList<OilMacKeyValue> inqueryOilInfo() {
		// Index 0 of the result is a header entry built from fixed strings with a fixed id value,
		// so stored entries start at index 1. Power comes back as stored text, including the w
		// suffix added on insert.
		this.db1 = this.getWritableDatabase();
		Cursor c = this.db1.query(this.oilmacInfo, null, null, null, null,
				null, null);
		LinkedList<OilMacKeyValue> oilmacKeyValues = new LinkedList<OilMacKeyValue>();
		OilMacKeyValue headOne = new OilMacKeyValue();
		headOne.setOilEngineName("油机名称");
		headOne.setPower("油机功率");
		headOne.setOilEngineId("+-:");
		oilmacKeyValues.add(headOne);
		while (c.moveToNext()) {
			OilMacKeyValue oilmacKeyValue = new OilMacKeyValue();
			oilmacKeyValue.setOilEngineId(c.getString(c.getColumnIndex("oilId")));
			oilmacKeyValue.setOilEngineName(c.getString(c.getColumnIndex("oilName")));
			oilmacKeyValue.setPower(c.getString(c.getColumnIndex("oilPower")));
			oilmacKeyValues.add(oilmacKeyValue);
		}
		c.close();
		this.db1.close();
		return oilmacKeyValues;
	}

	/**
	 * 按标题和类型模糊查询wcWork表中时间差不超过2的记录
	 */
	public LinkedList<HashMap<String, Object>> inqueryWorkWC(String workType,
			String keyWord) {
		// Finds wcWork rows whose title contains keyWord and whose type contains workType. Both
		// are wrapped in percent signs for LIKE, so keyWord A becomes %A%. A percent sign or
		// underscore inside an argument acts as a wildcard, and SQLite's LIKE ignores case for
		// ASCII letters.
		this.db1 = this.getWritableDatabase();
		String where = "title like ? and type like ? ";
		String[] whereArgs = { "%" + keyWord + "%", "%" + workType + "%" };
		Cursor c = this.db1.query("wcWork", null, where, whereArgs, null, null, null);
		LinkedList<HashMap<String, Object>> hashLit = new LinkedList<HashMap<String, Object>>();
		while (c.moveToNext()) {
			// Each row's time text goes through CommonMethodsUtil.timeDiff. Only rows with a
			// result of at most 2 are returned, each as a map with title, type, num and time.
			Long timeDiff = CommonMethodsUtil.timeDiff(c.getString(c.getColumnIndex("time")));
			if (timeDiff <= 2) {
				HashMap<String, Object> h = new HashMap<String, Object>();
				h.put("title", c.getString(c.getColumnIndex("title")));
				h.put("type", c.getString(c.getColumnIndex("type")));
				h.put("num", c.getString(c.getColumnIndex("num")));
				h.put("time", c.getString(c.getColumnIndex("time")));
				hashLit.add(h);
			}
		}
		c.close();
		this.db1.close();
		return hashLit;
	}

	/**
	 * 按标题模糊查询wcWorkX表中时间差不超过2的记录
	 */
	public LinkedList<HashMap<String, Object>> inqueryWorkWC(String title) {
		// Same filtered lookup on wcWorkX, matching the title alone with %title%. Only rows whose
		// timeDiff result is at most 2 are kept.
		this.db1 = this.getWritableDatabase();
		String where = "title like ?";
		String[] whereArgs = { "%" + title + "%" };
		Cursor c = this.db1.query("wcWorkX", null, where, whereArgs, null, null,
				null);
		LinkedList<HashMap<String, Object>> hashLit = new LinkedList<HashMap<String, Object>>();
		while (c.moveToNext()) {
			Long timeDiff = CommonMethodsUtil.timeDiff(c.getString(c.getColumnIndex("time")));
			if (timeDiff <= 2) {
				HashMap<String, Object> h = new HashMap<String, Object>();
				h.put("title", c.getString(c.getColumnIndex("title")));
				h.put("type", c.getString(c.getColumnIndex("type")));
				h.put("num", c.getString(c.getColumnIndex("num")));
				h.put("time", c.getString(c.getColumnIndex("time")));
				hashLit.add(h);
			}
		}
		c.close();
		this.db1.close();
		return hashLit;
	}

	/**
	 * 保存记录到wcWorkX表
	 */
	public long insertWorkWCX(String title, String type, String num, String time) {
		// Appends one row to wcWorkX and returns 1 whatever the insert returns. Earlier rows with
		// the same title are kept, so the title lookup can return several of them.
		this.db1 = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("type", type);
		values.put("num", num);
		values.put("time", time);
		this.db1.insert("wcWorkX", null, values);
		this.db1.close();
		return 1;
	}

	/**
	 * 保存记录到wcWork表
	 */
	public long insertWorkWC(String title, String type, String num, String time) {
		// Appends one row to wcWork and returns 1 whatever the insert returns. Duplicate titles
		// and types stay side by side, and the two-field lookup returns all of them that pass the
		// time filter.
		this.db1 = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("type", type);
		values.put("num", num);
		values.put("time", time);
		this.db1.insert("wcWork", null, values);
		this.db1.close();
		return 1;
	}
}
