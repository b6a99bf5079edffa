package com.caldanor.bss.common;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.caldanor.bss.controlList.GonchengWorkInfo;
import com.caldanor.bss.controlList.GonchengWorkInfoBD;
import com.caldanor.bss.controlList.GonchengWorkInfoZF;
import java.util.LinkedList;

/**
 * Query methods that read work-information records from the local SQLite tables
 * and map each column to a model object.
 */
public class DBHelper extends SQLiteOpenHelper{
	
	private String gongchenCheck ="gongchenCheck";
	private String gongchengCheckBD ="gongchenCheckbd";
	private String gongchengCheckZF ="gongchenCheckzf";
	private SQLiteDatabase db1=null;
	/**
	 * 制度安排工程查询
	 */
	public   GonchengWorkInfoZF inqueryGongchenInfoZF(String workid,String worktype) {
		db1=getWritableDatabase();
		// The projection must list every column read below, because getColumnIndex returns -1 for
		// a column not in it. workId is left out on purpose: the method sets it from the argument
		// instead.
		Cursor cursor = db1.query(gongchengCheckZF, new String[]{"workType","workName","status","isZf","userId","userName","remark_jd","dateS_jd","hjName_jd","remark_cf","dateS_cf","hjName_cf","longti_cf","lati_cf","isGps_cf","lbsLongti_cf","lbsLati_cf","remark_dz","dateS_dz","hjName_dz","longti_dz","lati_dz","isPc_dz","realPc_dz","isGps_dz","lbsLongti_dz","lbsLati_dz","photoTime_dz","remark_ks","dateS_ks","hjName_ks","longti_ks","lati_ks","isPc_ks","realPc_ks","isGps_ks","lbsLongti_ks","lbsLati_ks","photoTime_ks","remark_wc","dateS_wc","hjName_wc","attachName_wc","attachPath_wc","photoPath_dz","photoPath_ks","longti_wc","lati_wc","isGps_wc","lbsLongti_wc","lbsLati_wc","photoTime_wc","lbsTime_wc","photoPath_wc","state","isPc_wc","realPc_wc","actualProTime_jd","proTime_jd","actualProTime_cf","proTime_cf","fadianTime","oilMacId"}, "workid=? and workType= ? ", new String[]{workid,worktype}, null, null, null);
		GonchengWorkInfoZF  workInfo=null;
		// Only the first matching row is used. If several rows share the same workid and workType,
		// the rest are ignored. When nothing matches, the method returns null, so callers must
		// check for null.
		if(cursor.moveToFirst()){
			workInfo = new GonchengWorkInfoZF();
			// The id comes from the caller's argument, not from the cursor, since the projection
			// above does not fetch workId.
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
			// The value is read from remark_cf but passed to setRemark_jd, so the remark_jd value
			// set earlier is overwritten here. Keep this in mind before reordering these lines.
			workInfo.setRemark_jd(cursor.getString(cursor.getColumnIndex("remark_cf")));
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
			// This setter is spelled setIs_Gps_ks, unlike the other isGps setters, and reads the
			// isGps_ks column.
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
			// The actual and planned process times are read by column name, so their order here
			// does not have to match the projection order.
			workInfo.setActualProTime_cf(cursor.getString(cursor.getColumnIndex("actualProTime_cf")));
			workInfo.setActualProTime_jd(cursor.getString(cursor.getColumnIndex("actualProTime_jd")));
			workInfo.setProTime_cf(cursor.getString(cursor.getColumnIndex("proTime_cf")));
			workInfo.setProTime_jd(cursor.getString(cursor.getColumnIndex("proTime_jd")));
			workInfo.setFadianTime(cursor.getString(cursor.getColumnIndex("fadianTime")));
			workInfo.setOilMacId(cursor.getString(cursor.getColumnIndex("oilMacId")));
		}
		// The cursor is closed before the database so that it is released while its connection is
		// still open.
		cursor.close();
		Closedb();
		return workInfo;
	}
	
	/**
	 * 查询所有gonchen
	 */
	public  LinkedList<GonchengWorkInfo> inqueryAllGongchenInfo(String worktype,String userid) {
		// This query passes null as the projection, so every column of gongchenCheck is returned.
		// Every name read in the loop must exist in the table, or getColumnIndex returns -1 and
		// getString fails.
		db1=getWritableDatabase();
		Cursor cursor;
		// The comparison is on the exact literal 巡检, and a null worktype takes the else branch.
		// The two branches split the user's rows: one returns only that type, the other returns
		// every other type.
		if("巡检".equals(worktype)){
			cursor = db1.query(gongchenCheck, null,"worktype = ? and userId = ? ",new String[]{worktype,userid},null, null, null);
		}else{
			// In this branch the caller's worktype is not bound. The literal 巡检 is bound instead,
			// so any worktype other than 巡检 gives the same result. Rows whose worktype is NULL are
			// left out, because NULL <> value is not true in SQL.
			cursor = db1.query(gongchenCheck, null,"worktype <>  ? and userId = ? ",new String[]{"巡检",userid},null,null, null);
		}
		LinkedList<GonchengWorkInfo >  listInfo=new LinkedList<GonchengWorkInfo>();
		// moveToNext starts before the first row, so no separate moveToFirst is needed. An empty
		// result yields an empty list, never null.
		while(cursor.moveToNext()){
			GonchengWorkInfo workInfo = new GonchengWorkInfo();
			// Here workId is read from the row, unlike the single-record lookup, because the query
			// returns several records.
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
			// The value is read from remark_cf but stored with setRemark_jd, so it replaces the
			// remark_jd value set just above.
			workInfo.setRemark_jd(cursor.getString(cursor.getColumnIndex("remark_cf")));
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
			// This setter is spelled setIs_Gps_ks to match the model's method name. The column it
			// reads is isGps_ks.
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
			// Unlike the single-record lookup, this loop does not read photoPath_wc, so that field
			// stays at its default in the listed objects.
			workInfo.setState(cursor.getString(cursor.getColumnIndex("state")));
			workInfo.setIsPc_wc(cursor.getString(cursor.getColumnIndex("isPc_wc")));
			workInfo.setRealPc_wc(cursor.getString(cursor.getColumnIndex("realPc_wc")));
			
			workInfo.setActualProTime_cf(cursor.getString(cursor.getColumnIndex("actualProTime_cf")));
			workInfo.setActualProTime_jd(cursor.getString(cursor.getColumnIndex("actualProTime_jd")));
			workInfo.setProTime_cf(cursor.getString(cursor.getColumnIndex("proTime_cf")));
			workInfo.setProTime_jd(cursor.getString(cursor.getColumnIndex("proTime_jd")));
			workInfo.setFadianTime(cursor.getString(cursor.getColumnIndex("fadianTime")));
			workInfo.setOilMacId(cursor.getString(cursor.getColumnIndex("oilMacId")));
			
			// Rows are added in the order the cursor returns them. No ORDER BY is given, so SQLite
			// does not guarantee a particular order.
			listInfo.add(workInfo );
		
			
		};
		cursor.close();
		// This closes the database directly rather than calling Closedb. db1 still refers to the
		// closed instance until the next call assigns it again.
		db1.close();
		return listInfo ;
	}
	
	
	/**
	 * 查询所有gonchen bd
	 */
	public  LinkedList<GonchengWorkInfoBD> inqueryAllGongchenInfoBD(String worktype,String userid) {
		// Same shape as the non-BD list query but against gongchenCheckbd. A column added to one
		// table's mapping must also be added to the other's if both lists are expected to match.
		db1=getWritableDatabase();
		Cursor cursor;
		// A null worktype falls into the else branch, which returns all non-巡检 rows for the user.
		if("巡检".equals(worktype)){
			cursor = db1.query(gongchengCheckBD, null,"worktype = ? and userId = ? ",new String[]{worktype,userid},null, null, null);
		}else{
			// The literal 巡检 is bound here, not the caller's worktype. Rows with a NULL worktype
			// are not returned.
			cursor = db1.query(gongchengCheckBD, null,"worktype <>  ? and userId = ? ",new String[]{"巡检",userid},null,null, null);
		}
		LinkedList<GonchengWorkInfoBD >  listInfo=new LinkedList<GonchengWorkInfoBD>();
		// An empty table or no matching rows gives an empty list.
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
			// The value is read from remark_cf but written through setRemark_jd, replacing the
			// remark_jd value read on the previous lines.
			workInfo.setRemark_jd(cursor.getString(cursor.getColumnIndex("remark_cf")));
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
			// photoPath_wc is not read for BD records either, so it keeps the model's default
			// value.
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
		// The cursor is closed first, then the database. The shared db1 field is left pointing at
		// the closed database, and each method reopens it with getWritableDatabase before use.
		cursor.close();
		db1.close();
		return listInfo ;
	}
	
	}
