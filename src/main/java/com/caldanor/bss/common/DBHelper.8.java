package com.caldanor.bss.common;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.caldanor.bss.controlList.GonchengWorkInfoGX;
import com.caldanor.bss.controlList.GonchengWorkInfoJK;
import com.caldanor.bss.controlList.GonchengWorkInfoZF;
import java.util.LinkedList;

/**
 * 数据库帮助类
 */
public class DBHelper extends SQLiteOpenHelper {

	/**
	 * Table names used by the queries and deletes below. The query methods each read one of the
	 * JK, ZF and GX tables, while the delete methods target the base and BD tables.
	 */
	private String gongchenCheck = "gongchenCheck";
	private String gongchengCheckBD = "gongchenCheckbd";

	private String gongchengCheckJK = "gongchenCheckjk";
	private String gongchengCheckZF = "gongchenCheckzf";
	private String gongchengCheckGX = "gongchenCheckgx";
	/**
	 * Shared handle that each method reassigns on entry and closes before returning, so no open
	 * database is kept between calls.
	 */
	private SQLiteDatabase db1 = null;
	
	
	
	/**
	 * 查询所有工程数据 (GX表)
	 * @param type 工单类型，"巡检"时只查巡检任务，否则查非巡检任务
	 * @param userId 用户编号
	 * @return 查询到的工程信息列表
	 */
	public LinkedList<GonchengWorkInfoGX> inqueryAllGongchenInfoGX(String type, String userId){
		// A fresh handle is opened here because the previous call closed it.
		db1 = this.getWritableDatabase();
		Cursor cursor = null;
		// Only the exact string "巡检" selects the inspection branch. Any other value, including
		// null, falls through to the non-inspection query, so the caller's type is never used as a
		// filter there.
		if("巡检".equals(type)) {
			// 查询巡检任务
			cursor = db1.query(gongchengCheckGX, null, "worktype = ? and userId = ? ", new String[]{type, userId}, null, null, null);
			
		} else {
			// 查询非巡检工程信息
			cursor = db1.query(gongchengCheckGX, null, "worktype <>  ? and userId = ? ", new String[]{"巡检",userId}, null, null, null);
		}
		// When nothing matches, the method returns an empty list, never null.
		LinkedList<GonchengWorkInfoGX> listInfo = new LinkedList<GonchengWorkInfoGX>();
		// Every column named below must exist in the table. getColumnIndex returns -1 for an
		// unknown name, and getString(-1) then throws, so renaming a column means updating these
		// strings too.
		while (cursor.moveToNext()) {
			GonchengWorkInfoGX obj = new GonchengWorkInfoGX();
			// Each value is read as text, whatever its stored type. A NULL cell comes back as a
			// null String.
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
			obj.setRemark_jd(cursor.getString(cursor.getColumnIndex("remark_cf")));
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
			// Rows are appended in cursor order. The query passes no orderBy, so that order is
			// whatever SQLite yields.
			listInfo.add(obj);
		}
		// The cursor is closed before the database it reads from.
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
		// A fresh handle is opened here because the previous call closed it.
		db1 = this.getWritableDatabase();
		Cursor cursor = null;
		// Only the exact string "巡检" selects the inspection branch. Any other value, including
		// null, runs the non-inspection query.
		if("巡检".equals(type)) {
			// 查询巡检任务
			cursor = db1.query(gongchengCheckJK, null, "worktype = ? and userId = ? ", new String[]{type,userId}, null, null, null);
			
		} else {
			// 查询非巡检工程信息
			cursor = db1.query(gongchengCheckJK, null, "worktype <>  ? and userId = ? ", new String[]{"巡检",userId}, null, null, null);
		}
		// When nothing matches, the method returns an empty list, never null.
		LinkedList<GonchengWorkInfoJK> listInfo = new LinkedList<GonchengWorkInfoJK>();
		// The column names must match the JK table exactly. A missing one gives index -1, and the
		// read then throws.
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
			obj.setRemark_jd(cursor.getString(cursor.getColumnIndex("remark_cf")));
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
		// The cursor is closed before the database it reads from.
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
		// A fresh handle is opened here because the previous call closed it.
		db1 = this.getWritableDatabase();
		Cursor cursor = null;
		// Only the exact string "巡检" selects the inspection branch. Any other value, including
		// null, runs the non-inspection query.
		if("巡检".equals(type)) {
			// 查询巡检任务
			cursor = db1.query(gongchengCheckZF, null, "worktype = ? and userId = ? ", new String[]{type,userId}, null, null, null);
			
		} else {
			// 查询非巡检工程信息
			cursor = db1.query(gongchengCheckZF, null, "worktype <>  ? and userId = ? ", new String[]{"巡检",userId}, null, null, null);
		}
		// When nothing matches, the method returns an empty list, never null.
		LinkedList<GonchengWorkInfoZF> listInfo = new LinkedList<GonchengWorkInfoZF>();
		// The column names must match the ZF table exactly. A missing one gives index -1, and the
		// read then throws.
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
			obj.setRemark_jd(cursor.getString(cursor.getColumnIndex("remark_cf")));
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
		// The cursor is closed before the database it reads from.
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
		// This deletes from the base table, not from the JK, ZF or GX tables read above.
		db1 = this.getWritableDatabase();
		// A row must match both the id and the type. The same workId under another type is kept.
		String where = "workId=? and workType=? ";
		String[] ids = new String[] { workId, workType };
		// delete returns the number of rows removed. If several rows share the id and type, all of
		// them go in one call.
		long result = db1.delete(gongchenCheck, where, ids);
		Closedb();
		// True when at least one row was removed. False means nothing matched, for example a wrong
		// type or a record already deleted.
		return (result>0);
	}
	
	/**
	 * 根据编号和类型删除工程信息 (BD表)
	 * @param workId 工单编号
	 * @param workType 工单类型
	 * @return 是否删除了记录
	 */
	public boolean delteGongchengInfoBD(String workId,String workType){
		// This deletes from the BD table only. The base table is left untouched, so deleting from
		// both takes two calls.
		db1 = this.getWritableDatabase();
		// A row must match both the id and the type.
		String where = "workId=? and workType=? ";
		String[] ids = new String[] { workId, workType};
		// All rows matching the id and type are removed together. The count decides the return
		// value.
		long result = db1.delete(gongchengCheckBD, where, ids);
		Closedb();
		// True when at least one row was removed. False when nothing matched.
		return (result>0);
	}
	

}
