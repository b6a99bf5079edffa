package com.caldanor.bss.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;
import com.caldanor.bss.controlList.XunjianDZInfo;
import com.caldanor.bss.controlList.XunjianGotoInfo;
import com.caldanor.bss.controlList.XunjianJDInfo;
import com.caldanor.bss.controlList.XunjianWCInfo;

import java.util.ArrayList;

/**
 * Local SQLite database helper: database setup, open/close and transaction
 * handling, and the insert, update, query and delete methods for the BSC,
 * year, yinhuan and inspection tables.
 */
public class DBHelper extends SQLiteOpenHelper {

	/**
	 * The database file name and the version 1 passed to super decide when onCreate or onUpgrade
	 * runs, so changing either changes which of them fires.
	 */
	private static final String DB_NAME = "HN_DB.db";
	private String[] sql;
	/**
	 * Observers of this URI are told when yinhuan rows are inserted or deleted by condition; the
	 * other writes here send no notice.
	 */
	private final Uri uri = Uri.parse("content://com.caldanor.bss/yinhuan");

	private String tableName = "HN_XJdb";
	private String tableName1 = "HN_XJdata";
	private String tableName2 = "yinhuan";
	private String table_XunjianJD = "xunjjd";
	private String table_XunjianGoto = "xunjcf";
	private String table_XunjianDZ = "xunjdz";
	private String table_XunjianWC = "xunjwc";
	private String gongchenCheck = "gongchenCheck";
	private String gongchenCheckDH = "gongchenCheckdh";
	private String gongchengCheckBD = "gongchenCheckbd";
	private String gongchengCheckJK = "gongchenCheckjk";
	private String gongchengCheckZF = "gongchenCheckzf";
	private String gongchengCheckGX = "gongchenCheckgx";
	private String oilmacInfo = "oilmacInfo";

	private SQLiteDatabase db1 = null;

	private Context context;

	/**
	 * Sets db1 to null after closing so openDB and later calls open a new connection rather than
	 * reuse a closed one.
	 */
	public void Closedb() {
		if (db1 != null && db1.isOpen()) {
			db1.close();
			db1 = null;
		}

	}

	/**
	 * Leaves db1 as it is when it is already open. A closed or missing handle is replaced by a new
	 * writable one.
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
	 * Call openDB first, because this works on the db1 field and does nothing to open it.
	 */
	public void openTransaction() {
		db1.beginTransaction();
	}

	/**
	 * Always marks the transaction successful, so every write made since openTransaction is
	 * committed. It must be paired with openTransaction on the same db1 handle.
	 */
	public void closeTranction() {
		db1.setTransactionSuccessful();
		db1.endTransaction();
	}

	/**
	 * Must be called before the first getWritableDatabase or getReadableDatabase on a new or
	 * upgraded file, because onCreate and onUpgrade run these statements.
	 */
	public void setSql(String[] sql) {
		this.sql = sql;
	}

	public String[] getSql() {
		return sql;
	}

	public DBHelper(Context context) {
		super(context, DB_NAME, null, 1);
		Log.d("db", "ok了");
		this.context = context;

	}

	/**
	 * Runs each statement from setSql in array order. A null array throws here, and a failing
	 * statement aborts creation.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d("database", "创建了");
		for (int i = 0; i < sql.length; i++) {
			db.execSQL(sql[i]);
		}
	}

	/**
	 * Drops HN_XJdb, HN_XJdb1, yinhuan and HN_XJdata, then rebuilds from the sql array. Any local
	 * rows in those tables are lost. Tables not in this drop list are kept, so their CREATE
	 * statements in sql run against existing tables.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldversion, int newversion) {
		Log.d("database", "更新数据库");
		String delsql;
		String delsql1;
		String delsql2;
		String delsql3;
		delsql = "drop table if exists " + tableName;
		delsql1 = "drop table if exists " + tableName + "1";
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
	 * Opening and closing once is enough to trigger onCreate or onUpgrade. Any exception from that
	 * is discarded.
	 */
	public void CreateTable() {
		try {

			SQLiteDatabase db = this.getWritableDatabase();
			db.close();
		} catch (Exception ex) {

		}
	}

	public Cursor GetAllInfo() {
		db1 = this.getReadableDatabase();
		Cursor cursor = db1
				.query(tableName, null, null, null, null, null, null);
		return cursor;
	}

	public Cursor GetAllYearInfo() {
		db1 = this.getReadableDatabase();
		Cursor cursor = db1.query(tableName1, null, null, null, null, null,
				null);
		return cursor;
	}

	/**
	 * The cursor is already at the first row. If there is no match it is past the end, so check
	 * getCount before reading.
	 */
	public Cursor getInfoByBscid(String bscid) {
		db1 = this.getReadableDatabase();
		Cursor cursor = db1.query(tableName, null, "bscid=?",
				new String[] { bscid }, null, null, null);
		cursor.moveToFirst();
		return cursor;
	}

	public Cursor getInfoByYearBscid(String bscid) {
		db1 = this.getReadableDatabase();
		Cursor cursor = db1.query(tableName1, null, "bscid=?",
				new String[] { bscid }, null, null, null);
		cursor.moveToFirst();
		return cursor;
	}

	/**
	 * Returns -1 when no row matches. Otherwise it returns the first column of the first match,
	 * read as an int.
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
	 * Rows come back in ascending indexs order so template items keep their stored sequence.
	 */
	public Cursor gettemplatedata(String id) {
		db1 = this.getReadableDatabase();
		Cursor cursor = db1.query(tableName1, null, "xjid=?",
				new String[] { id }, null, null, "indexs asc");
		return cursor;
	}

	/**
	 * Updates the image when a row with this bscid exists and inserts a new row otherwise. update
	 * returns the row count and insert returns the row id or -1, so rid > 0 means one of them took
	 * effect.
	 */
	public boolean InsertBscImage(String bscid, byte[] image) {
		this.db1 = this.getWritableDatabase();
		// This local db1 hides the field. Closedb below closes the field's connection, and the
		// local handle is closed on its own line.
		SQLiteDatabase db1 = this.getReadableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("image", image);
		Cursor cursor = db1.query(tableName, null, "bscid=?",
				new String[] { bscid }, null, null, null);
		long rid;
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
		// Deletes by primary key id. Returns false when no row had that id.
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
		// Returns true only when the later lookup finds no row left with this bts_name and
		// stagnat_name, including when none existed to begin with.
		db1 = this.getWritableDatabase();
		db1.execSQL("delete from yinhuan where bts_name=? and stagnat_name=?",
				new String[]{btsName,pointName});
		// findYinhuan reopens and closes the database itself, so it must run before the close
		// below.
		boolean result = findYinhuan(btsName, pointName);
		db1.close();
		context.getContentResolver().notifyChange(uri, null);
		return !result ;
	}
	
	/**
	 * 查询本地数据库所有的隐患数据
	 */
	public ArrayList<YinHuanInfo> getAllYinhuan (){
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
		while(cursor.moveToNext()){
			YinHuanInfo info = new YinHuanInfo();
			// String.valueOf turns a NULL column into the four-letter text "null" rather than
			// null. imagepath and the blobs skip this and can be null.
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
	 * Returns true when insert gives a row id above 0. Observers of uri are notified whether or
	 * not the insert worked.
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
		// Single quotes are stripped from danger_text, so "it's" is stored as "its".
		// getDanger_text and getRemark must not be null, or this line and the remark line throw.
		String dangerDesc = info.getDanger_text().replaceAll("'", "");
		cv.put("danger_text", dangerDesc);
		cv.put("report_man_id", info.getReport_man_id());
		cv.put("report_man", info.getReport_man());
		cv.put("report_date", info.getReport_date());
		cv.put("sound", info.getSound());
		cv.put("image", info.getImage());
		cv.put("imagepath", info.getImagePath());
		String remark = info.getRemark().replaceAll("'", "");
		cv.put("remark", remark);
		cv.put("soundpath", info.getSoundpath());
		cv.put("dimension", info.getDimension());
		long count = db1.insert(tableName2, null, cv);
		Closedb();
		context.getContentResolver().notifyChange(uri, null);
		return count > 0;
	}

	/**
	 * Same upsert-by-bscid as InsertBscImage, but on the year table.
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
	 * Removes every template row with this xjid. Nothing is closed, so db1 stays open for the next
	 * call.
	 */
	public void deleteBscTemplateData(String xjid) {
		db1 = this.getWritableDatabase();
		db1.delete(tableName1, "xjid=?", new String[] { xjid });
	}

	public void deleteBscTemplateDataByBscid(String bscid) {
		db1 = this.getWritableDatabase();
		db1.delete(tableName1, "bscid=?", new String[] { bscid });
	}

	/**
	 * Upsert keyed on xjid, so each xjid keeps a single template row. Returns the update count or
	 * the new row id, as InsertBsc does.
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
	 * Upsert keyed on bscid in the year table. A bscid that already exists has all listed columns
	 * overwritten.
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
	 * Matches on the numeric id, not bscid, and writes only bscid, executeData and gpsData. weidu
	 * and jingdu are left unchanged.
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
		db1 = this.getWritableDatabase();
		String where = "id=?";
		String[] whereArgs = { id };
		int c = db1.delete(tableName, where, whereArgs);
		Closedb();
		return c > 0;
	}

	// 删除配表数据
	public boolean DeleteBscData(String id) {
		db1 = this.getWritableDatabase();
		String where = "xjid=?";
		String[] whereArgs = { id };
		int c = db1.delete(tableName1, where, whereArgs);
		Closedb();
		return c > 0;
	}

	// 删除配表
	public boolean DeleteBscbyid(String id) {
		db1 = this.getWritableDatabase();
		String where = "bscid=?";
		String[] whereArgs = { id };
		int c = db1.delete(tableName, where, whereArgs);
		Closedb();
		return c > 0;
	}

	// 删除配表
	public boolean DeleteBscYearbyid(String id) {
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
		db1 = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("user_id", info.getUser_id());
		cv.put("user_name", info.getUser_name());
		cv.put("hj_name", info.getHj_name());
		cv.put("hand_man", info.getHand_man());
		cv.put("hand_depment",info.getHand_department());
		cv.put("tel_phone", info.getTel_phone());
		// The column name is finsh_time as spelled, so readers of xunjwc must use that name.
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
}
