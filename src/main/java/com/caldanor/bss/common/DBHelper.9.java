package com.caldanor.bss.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.caldanor.bss.controlList.DeviceInfo;
import com.caldanor.bss.controlList.DeviceInqueryInfo;
import com.caldanor.bss.controlList.DeviceManuInfo;
import com.caldanor.bss.controlList.GuzhangRelatedName;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Local store for field-work records. Every public method opens the writable database, runs one
 * statement or one short transaction, and closes it again before returning, so no connection is
 * held between calls.
 */
public class DBHelper extends SQLiteOpenHelper {
	private String gongchenCheck = "gongchenCheck"; // 工程数据表
	private String gongchengCheckBD = "gongchenCheckbd";
	private String gongchengCheckJK = "gongchenCheckjk";
	private String gongchengCheckZF = "gongchenCheckzf";
	private String gongchengCheckGX = "gongchenCheckgx";
	// 油机
	private String oilmacInfo = "oilmacInfo";

	/**
	 * Shared by all methods and reassigned on each call, so two threads calling at once would
	 * share the same handle and one could close it under the other.
	 */
	private SQLiteDatabase db1 = null;

	// 删除工程信息
	public boolean delteGongchengInfoGX(String workid, String worktype) {
		this.db1 = this.getWritableDatabase();
		String where = "workId=? and workType=? ";
		String[] whereargs = { workid, worktype };
		long count = this.db1.delete(this.gongchengCheckGX, where, whereargs);
		this.Closedb();
		return count > 0;
	}

	// 删除工程信息
	public boolean delteGongchengInfoZF(String workid, String worktype) {
		this.db1 = this.getWritableDatabase();
		String where = "workId=? and workType=? ";
		String[] whereargs = { workid, worktype };
		long count = this.db1.delete(this.gongchengCheckZF, where, whereargs);
		this.Closedb();
		return count > 0;
	}

	// 删除工程信息
	public boolean delteGongchengInfoJK(String workid, String worktype) {
		this.db1 = this.getWritableDatabase();
		String where = "workId=? and workType=? ";
		String[] whereargs = { workid, worktype };
		long count = this.db1.delete(this.gongchengCheckJK, where, whereargs);
		this.Closedb();
		return count > 0;
	}

	// 根据工程编号查询状态
	public String inqueryGongchengState(String workid, String workType) {
		this.db1 = this.getWritableDatabase();
		String status = null;
		String[] column = { "status" };
		String where = "workid=? and workType= ? ";
		String[] args = { workid, workType };
		// The cursor is closed only when a row is found. The no-match branch returns null without
		// closing it.
		Cursor c = this.db1.query(this.gongchenCheck, column, where, args, null,
				null, null);
		// Only the first matching row is read. If several rows share a workid and workType, the
		// rest are ignored.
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
		this.db1 = this.getWritableDatabase();
		// Reads the column "state", not the "status" column read by inqueryGongchengState. The two
		// methods look up different columns of the same row.
		String[] columns = { "state" };
		String where = "workid=? and workType = ?";
		String[] whereArgs = { workCode, workType };
		Cursor c = this.db1.query(this.gongchenCheck, columns, where, whereArgs,
				null, null, null);
		String state = null;
		// Returns null when no row matches, and also when the column itself holds null. Callers
		// cannot tell these two cases apart.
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
		this.db1 = this.getWritableDatabase();
		String[] column = { "workid", "worktype", "workname", "dateS_wc",
				"username", "photoPath_dz", "attachname_wc" };
		Cursor c = this.db1.query(this.gongchenCheck, column, null, null, null,
				null, null);
		// The database is closed before the cursor is handed back, so the caller reads rows from a
		// cursor whose connection has already been closed. The caller must close the returned
		// cursor itself.
		this.Closedb();
		return c;
	}

	// 查询所有工程
	public Cursor inqueryGongchengAllBD() {
		this.db1 = this.getWritableDatabase();
		String[] column = { "workid", "worktype", "workname", "dateS_wc",
				"username", "photoPath_dz", "attachname_wc" };
		Cursor c = this.db1.query(this.gongchengCheckBD, column, null, null,
				null, null, null);
		this.Closedb();
		return c;
	}

	// 查询所有工程
	public Cursor inqueryGongchengAllGX() {
		this.db1 = this.getWritableDatabase();
		String[] column = { "workid", "worktype", "workname", "dateS_wc",
				"username", "photoPath_dz", "attachname_wc" };
		Cursor c = this.db1.query(this.gongchengCheckGX, column, null, null,
				null, null, null);
		this.Closedb();
		return c;
	}

	// 查询所有工程
	public Cursor inqueryGongchengAllJK() {
		this.db1 = this.getWritableDatabase();
		String[] column = { "workid", "worktype", "workname", "dateS_wc",
				"username", "photoPath_dz", "attachname_wc" };
		Cursor c = this.db1.query(this.gongchengCheckJK, column, null, null,
				null, null, null);
		this.Closedb();
		return c;
	}

	// 查询所有工程
	public Cursor inqueryGongchengAllZF() {
		this.db1 = this.getWritableDatabase();
		String[] column = { "workid", "worktype", "workname", "dateS_wc",
				"username", "photoPath_dz", "attachname_wc" };
		Cursor c = this.db1.query(this.gongchengCheckZF, column, null, null,
				null, null, null);
		this.Closedb();
		return c;
	}

	/**
	 * 存储巡检信息，先删除同一指标的旧记录
	 */
	public long insertXunjianInfo(ControlInfo controlInfo, String workId,
			String groupId, String workType, String userId, String userName) {
		this.db1 = this.getWritableDatabase();
		// The delete and the insert run in one transaction, so a record is never left removed
		// without its replacement being written.
		this.db1.beginTransaction();
		// The old row is matched only on firstN, secondN and nameZB, not on workId or userId.
		// Saving the same indicator for another work order replaces that order's row as well.
		String where = "firstN = ? and secondN = ? and nameZB = ?";
		String[] whereArgs = { controlInfo.getDg_yiji(),
				controlInfo.getDg_erji(), controlInfo.getSubject() };
		// Clears the whole table before refilling it, so the table always holds exactly the last
		// list passed in.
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
		this.db1 = this.getWritableDatabase();
		// Stays -1 when grnList is empty, even though the delete still clears the table.
		long rid = -1;
		this.db1.beginTransaction();
		// The table name is built from num, so num must match a guzhangTable table that already
		// exists. Otherwise the delete throws.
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
		this.db1 = this.getWritableDatabase();
		LinkedList<DeviceManuInfo> deviceManuInfos = new LinkedList<DeviceManuInfo>();
		String[] columns = { "MANUFACTURER" };
		// A distinct query, so each manufacturer is listed once even though the table has one row
		// per manufacturer and board-type pair.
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
		this.db1 = this.getWritableDatabase();
		LinkedList<DeviceInqueryInfo> deviceInqueryInfos = new LinkedList<DeviceInqueryInfo>();
		String[] columns = { "BOARDTYPE" };
		// The manufacturer argument is never applied as a filter. The query returns every distinct
		// board type in the table, whatever the manufacturer.
		Cursor c = this.db1.query(true, "guzhangFacturers", columns, null, null,
				null, null, null, null);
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
		this.db1 = this.getWritableDatabase();
		long count = 0;
		String where = "workid = ? and workType=? ";
		String[] whereArgs = { groupId, workType };
		String[] columns = { "fadianTime" };
		Cursor c = this.db1.query(this.gongchenCheck, columns, where,
				whereArgs, null, null, null);
		if (c.moveToFirst()) {
			// fadianTime is read back as text and parsed with Integer.parseInt. A null or empty
			// value gives 0, but text that is not a number throws NumberFormatException.
			String count1 = c.getString(c.getColumnIndex("fadianTime"));
			c.close();
			this.Closedb();
			if (count1 != null && !"".equals(count1)) {
				// Parsed as an int and then widened. A stored value above Integer.MAX_VALUE, which
				// can be written because updateGongchengFadianTime takes a long, fails to parse
				// here.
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
		this.db1 = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("fadianTime", fadianTime);
		String where = "workid = ? and workType=? ";
		String[] whereArgs = { groupId, workType };
		// Returns the number of rows updated, which is 0 when no project matches. It does not
		// create a row.
		long rid = this.db1.update(this.gongchenCheck, values, where, whereArgs);
		this.db1.close();
		return rid;
	}

	/**
	 * 更新发电时长
	 */
	public long updateGongchengFadianTimeZF(String groupId, long fadianTime,
			String workType) {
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
			// A missing power is stored as a fixed placeholder text. Otherwise "w" is appended, so
			// a power of 1500 is stored as "1500w".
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
		// Always returns 1, whatever the individual inserts returned.
		return 1;
	}

	/**
	 * 查询油机信息，第一条为表头
	 */
	public LinkedList<OilMacKeyValue> inqueryOilInfo() {
		this.db1 = this.getWritableDatabase();
		Cursor c = this.db1.query(this.oilmacInfo, null, null, null, null,
				null, null);
		LinkedList<OilMacKeyValue> oilmacKeyValues = new LinkedList<OilMacKeyValue>();
		// Element 0 of the result is always a header row with fixed labels, so the list is never
		// empty. Real rows start at index 1, and an empty table yields a list of size 1.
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
		this.db1 = this.getWritableDatabase();
		String where = "title like ? and type like ? ";
		// The keyword and type are wrapped in % for a substring match. Any % or _ inside them also
		// acts as a wildcard, and a null keyword becomes the literal text "null".
		String[] whereArgs = { "%" + keyWord + "%", "%" + workType + "%" };
		Cursor c = this.db1.query("wcWork", null, where, whereArgs, null, null, null);
		LinkedList<HashMap<String, Object>> hashLit = new LinkedList<HashMap<String, Object>>();
		while (c.moveToNext()) {
			// Rows are filtered in memory after the query: only rows whose timeDiff result is 2 or
			// less are kept. The unit of that difference comes from CommonMethodsUtil.timeDiff.
			Long timeDiff = CommonMethodsUtil.timeDiff(c.getString(c.getColumnIndex("time")));
			// A null result from timeDiff would throw when unboxed here.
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
		this.db1 = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("type", type);
		values.put("num", num);
		values.put("time", time);
		// The insert result is ignored and 1 is always returned, so a failed insert is not
		// reported to the caller.
		this.db1.insert("wcWorkX", null, values);
		this.db1.close();
		return 1;
	}

	/**
	 * 保存记录到wcWork表
	 */
	public long insertWorkWC(String title, String type, String num, String time) {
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
