package com.caldanor.bss.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.caldanor.bss.controlList.GonchengWorkInfo;
import com.caldanor.bss.controlList.GonchengWorkInfoBD;
import com.caldanor.bss.controlList.GonchengWorkInfoGX;
import com.caldanor.bss.controlList.GonchengWorkInfoJK;
import com.caldanor.bss.controlList.GonchengWorkInfoZF;

/**
 * Keeps field-work check records in five local tables, one per work kind: the base table plus bd,
 * jk, zf and gx. Every write method here follows the same pattern. It updates the row matched on
 * workId and worktype, inserts one when nothing matched, closes the database and, for the
 * non-transactional methods, may notify observers.
 */
public class DBHelper  extends SQLiteOpenHelper {
	
	private Context context;
	private String gongchenCheck = "gongchenCheck";
	
	private String gongchengCheckBD = "gongchenCheckbd";
	
	private String gongchengCheckJK = "gongchenCheckjk";
	
	private String gongchengCheckZF = "gongchenCheckzf";
	
	private String gongchengCheckGX = "gongchenCheckgx";
	
	/**
	 * Holds the connection opened by the current write. Each method reassigns it from
	 * getWritableDatabase and releases it through Closedb before returning, so it is not meant to
	 * be kept open between calls.
	 */
	private SQLiteDatabase db1=null;
	

	//更新任务状态
	public long updateGongchenDZInfoZF(GonchengWorkInfoZF gongchengWorkInfo,boolean isTrue) {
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
		
	    // The update returns the number of rows changed, not a row id. One existing row for this
	    // workId and worktype gives 1, and no match gives 0. Both key values are passed as bind
	    // arguments, so they are not spliced into the SQL text.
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
		
		// The database is closed before observers are told. Anything that re-reads the table on
		// notification opens its own connection.
		Closedb();
		// Observers of zfUri are only notified when the caller asks for it. A caller passing false
		// must refresh its views itself.
		if (isTrue) {
			context.getContentResolver().notifyChange(CommonObserverContentURI.zfUri, null);
		}
	    // The result is an update row count when a row already existed, or the new row id, or -1,
	    // when it was inserted. A positive value therefore does not tell the caller which of the
	    // two happened.
	    return rid;
	    
	}
	
	
	//到达信息修改
	public long updateGongchenKSInfo(GonchengWorkInfo gongchengWorkInfo,boolean isTrue) {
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
		cv.put("lbsLongti_ks", gongchengWorkInfo.getLbsLati_ks());
		cv.put("lbsLati_ks", gongchengWorkInfo.getLbsLati_ks());
		
		cv.put("photoTime_ks", gongchengWorkInfo.getPhotoTime_ks());
		cv.put("photoPath_ks", gongchengWorkInfo.getPhotoPath_ks());
		cv.put("status", gongchengWorkInfo.getStatus());
		cv.put("attachName_wc", gongchengWorkInfo.getAttachName_wc());
		cv.put("attachPath_wc", gongchengWorkInfo.getAttachPath_wc());		
		
	    // Updates in the base table, gongchenCheck. The key is the pair workId and worktype, so
	    // the same workId under another worktype counts as a separate row.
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
		cv.put("lbsLongti_ks", gongchengWorkInfo.getLbsLati_ks());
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
		cv.put("lbsLongti_ks", gongchengWorkInfo.getLbsLati_ks());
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
		cv.put("lbsLongti_ks", gongchengWorkInfo.getLbsLati_ks());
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
			cv.put("lbsLongti_ks", gongchengWorkInfo.getLbsLati_ks());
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
		db1 = getWritableDatabase();
		// The update and the insert run inside one transaction, so they are committed together.
		// Nothing is committed unless setTransactionSuccessful runs before endTransaction.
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
		
		
	    // When a row already exists for the key, only the wc columns listed above change. Its
	    // state, workName and user columns keep their earlier values.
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
	    
	    // This marks the work as done. endTransaction then commits it, and Closedb must come after
	    // endTransaction.
	    db1.setTransactionSuccessful();
		db1.endTransaction();
	    Closedb();
	    return rid;
	   
	}
	
	
	//完成信息修改
		public long updateGongchenWCInfoZF(GonchengWorkInfoZF gongchengWorkInfo) {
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
			
			
		    // The key is workId plus worktype, the same as for the dz and ks writes on this table.
		    // So this completes the row those methods created.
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
	
}
