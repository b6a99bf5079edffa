/*
 * Stores work orders in a local SQLite file. onCreate builds six tables, and each insert method
 * writes one ContentValues row into one of them, returning 1 on success and -1 when
 * SQLiteDatabase.insert reports failure. The query methods hand back open Cursors: summary lists,
 * every column for a single pid, or the fdgd rows. getPtGdanCount and delDataFromTable pick a
 * table by a code: 1 GeneralGdan, 2 yjGdaninfo, 3 yhGdan, 4 tsGdaninfo, 5 VerGdaninfo. Each table
 * has its own pid column for lookups. The close method depends on myDataBase, which only onCreate
 * sets.
 */
package com.caldanor.bss.controlList;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GdDbHelper extends SQLiteOpenHelper
{
	private static final String DB_NAME = "hn_gdinfo.db";
	/**
	 * Only onCreate assigns this, so it is set only in a process that created the file. When the
	 * file already exists, onCreate does not run, this stays null and close() does nothing.
	 */
	private SQLiteDatabase myDataBase;
	private int version;
	private String DBName;
	/**
	 * getPtGdanCount and delDataFromTable each declare a parameter named tableType that shadows
	 * this field, so their branch choice comes from the argument and not from the value stored
	 * here.
	 */
	private int tableType;
	/**
	 * Each table-name constant must match the name inside its CREATE string. Inserts and queries
	 * go through the constant while onCreate goes through the string, so a mismatch makes insert
	 * return -1 and makes queries throw.
	 */
	private static final String TBL_YHGDN = "yhGdan";
	private static final String TBL_YJGDINFO = "yjGdaninfo";
	private static final String TBL_FAULT = "tsGdaninfo";  //故障通用工单表
	private static final String TBK_FDGDAN = "fdgd";   //发电部分
	private static final String TBL_GDINFO = "GeneralGdan"; //工单信息表
	private static final String TBL_VERCATION = "VerGdaninfo";  //维护工单信息
	/*******************工单信息****************************/
	private static final String CREATE_TBL_GENERALGD = 
	       " create table  GeneralGdan"+
	            "(_id integer primary key autoincrement,"+"          "+       
	            " gdtitle text,"+ "            "+
	            " pdperson text,"+  "          "+
	            " persontel text,"+"         " +
	            " pddepment text,"+"						" +
	            " pdstartime text,"+"        " +
	            " acceptime text,"   +        "     "+
	            " procetime text,"+"         "+
	            " seriso text,"+ "          "+
	            " gdassign text, "+
	            			" "+
	            " gdpid integer," +"          "+
	            " gdhuanj text,"+
                "gdjianyi text)" ;
	
	/*******************油机工单****************************/
	private static final String CREATE_TBL_YJGD = " create table  yjGdaninfo"+
    "(_id integer primary key autoincrement," +"          "+          
    " gdtitle text,"+ "           "+
    " gdBtsName text,"+ "					"+
    " gdBtsSero text,"+  "					 "+
    " gdCity text, "+ "				"+
    " gdCountry	text,"+ "				 "+
    " gdArea"+ "	text,"+ "				"+
    " gdDaiwei	text,"+ "     " +  	"  "+
    " gdLongitude text," +"					"+
    " gdDimen"+ "		text,"+ "     " +  	"       "+
    " gdvip text,"+ "					"+
    " gdLevel   text,"+ "					"+
    " gdPftime text,"+ "			"+ " gdAlarmTitle text,"+ "				"+ 
    " gdYjstime text, "+ "				"+
    " gdYjetime text,"+ "			"+
    " gdPowerTime text, "+ "		"+
    " gdLowPwTime text,"+ "					   "+
    " gdBatPw text,"+ "				"+
 
    " gdPwerelect text, "+       " gdBattelecttotal text,"+ "				"+
    " gdPersion text, "+       "  				 "+
    " gdDepment text,"+ "					 "+
    " gdTelPho text,"+ "					"+
    " pdStime text,"+"						  "+
    " gdAceptime text,"+"          " + 
    " oilgd_pid integer,"+ "    " +   "  		 "+
    " vseriso text, "+           	  "             gdassign text,"+ "       "+
    " huanj text,"+"				"+
    " gdjianyi text)";    
	/*******************应急工单****************************/
	private static final String CREATE_TBL_YHGD = " create table  yhGdan"+
    "(_id integer primary key autoincrement,"+"           "+
    " yhgdtitle text," + "           "+
    " yhgdpdPersion text, "+"					"+
    " yhgdtelpho text,"+"           "+
    " yhgdanDepment text,"+"     "+
    	 " yhgdpdDatetime text,"+"    "+" yhgdanClShiXian text,"+"yhgdanProcedatetime text,"+"      "+
    " yhgdancity text,"+"			 " +" yhgdanCountry text,"
    +"              yhgdanArea text"
    		+",        yhgdanDawei text,"+"              yhgdanZyBh text"+"," +
    		"       yhgdanZyName text"
    		+"," +"           "+
    " yhgdanMiaoShu text,"+"       "+
    " yhgdanJingdu text,"+"             "+
    " yhgdanWeidu text,"+"     "+
    " yhgdanSbPerson text,"+"        yhgdanSbDateTime text,"+"       yhgdanPfcity text,"+"           "+
    " yhgdanPfCountry text,"+"     yhgdanClPerson text,"+"        yhgdanHuanj text,"+"            yhgdanAssign text,"+"     yhgdanAssignId text,"
    +"            yhgdanPid integer,"
    +"       yhgdanJianyi text)"; 
    
    /*******************通用大项信息****************************/
    private static final String CREATE_TBL_TSGD = " create table  tsGdaninfo"+
    "(_id integer primary key autoincrement,"+"           "+
    " gdtitle text," + "           "+
    " gdPersion text, "+"					"+
    " gdTelPho text,"+"					 "+
    " gdDepment text,"+"					"+
    " pdStime	text,"+"					 "+
    " gdSlSx	text,"+"					"+
    " gdProceSx	text,"+"      " +  	"  "+
    " gdFaultDatime text," +"					"+
    " gdJjCd	text,"+ "     " +  	"       "+
    " gdIfJtYw text,"+"					"+
    " gdYwYx   text,"+"					"+
    " gdNetFl text,"+"			 "+
    " gdFaultNe text,"+"				"+
    " gdTsWzhi" + " text, "+"	"
    + "				 "+
    " gdPfCity text,"+"				"
    + "     gdPfArea text, "+"			"
    +"				 gdPfDwGshi text,"+"			"
    +"				   gdPfRwMshu text,"+"		"
    +"			tsFault_pid integer,"
    +"    		"+" slPerson_id text,"
    + "          gdassign text,"+"           "+
    "huanj text,"+"           "+
    " gdjianyi text,"+"      "+
    " gdXxMiaoshu text," +"         "+
    " gdGzHfTime text,"+"      "+
    " gdGzYyFlei text," +"     "+
    " gdYuanYinMishu text,"+"    "+
    " gdJiejFangAn text," +"          "+
    " gdYlWenTi text)";
    
	/*******************故障工单****************************/
    private static final String CREATE_TBL_VERGD = " create table  VerGdaninfo"+
    "(_id integer primary key autoincrement,"+"           "+
    " gdtitle text," + "           "+
    " gdPersion text, "+"					"+
    " gdTelPho text,"+"					 "+
    " gdDepment text,"+"					"+
    " pdStime	text,"+"					 "+
    " gdSlSx	text,"+"					"+
    " gdProceSx	text,"+"      " +  	"  "+
    " gdPfCity text,"+"				"+
    " gdPfArea"+ "	text,"+ "       "+
    " gdPfDwGshi text,"+"					"+
    " gdJjCdu   text,"+"					"+
    " gdSubType text,"+"			 "+
    " gdTaskType text,"+"				"  +
    " gdZyKcMshu text,"+"     "+
    " gdFiniQingk text,"+"      "+
    " gdjianyi text,"+"      "+
    "verFault_pid integer,"
    +"    		"+" slPerson_id text,"
    + "          gdassign text,"+"           "+
    "huanj text)";
    /**
     * 新建故障电费调单信息
     * */
    private static final String CREATE_TBL_FDGD = " create table  fdgd"+
            "(_id integer primary key autoincrement,"+" " +         
            "city_id text," 
            +"city_name text, "
            +"country_id text,"
            +"country_name text, "
            +"zhudian_name text, "
            +"ne_name text,"
            +" bts_level text,"
            +" slsx_time text,"
            +" uesr_id text,"
            +" user_name text,"
            +" state text,"
            +" fd_destion text)" ;
    /**
     * 巡检相关的表
     * */
    private static final String CREATE_TBL_XUNJ_CF="create table xunjcf"+"(_id integer " +
            "primary key autoincrement," +"" +
            " user_id text,"+
            "user_name text," +"  "+
            " hj_name text,"+
            " hand_man text,"+"  "+
            " hand_depment text,"+
            "tel_phone text,"+
            
            "  "+
            " cf_time text,"+
            " longitude text,"+
            " dimension text)"; 
    /**
     * Shares the first seven columns of xunjcf, then has hand_time in place of cf_time, followed
     * by the If_position flag, lbs fields, a photo blob and its time.
     */
    private static final String CREATE_TBL_XUNJ_DZ="create table xunjdz"+"(_id integer " +
            "primary key autoincrement," +"" +
            " user_id text,"+
            "user_name text," +"  "+
            " hj_name text,"+
            " hand_man text,"+"  "+
            " hand_depment text,"+
            " tel_phone text,"+
            " "+
            " hand_time text,"+
            " longitude text,"+
            " dimension text,"+
            " "+
            " If_position integer,"+//是否有定位
            "lbs_" + " longitude text," +" " +" Lbs_ dimension " +
            			"text,"
            			+ "lbs_time text, "
            			+ "actual_pianc text,"
            			+" "
            			+ " photo blob,"
            			+ "photo_time text)";
    /**
     * Uses the same layout as xunjdz, with finsh_time in place of hand_time.
     */
    private static final String CREATE_TBL_XUNJ_FINISH="create table xunjwc"+"(_id integer " +
            "primary key autoincrement," +"" +
            " user_id text,"+
            "user_name text," +"  "+
            " hj_name text,"+
            " hand_man text,"+"  "+
            " hand_depment text,"+
            " tel_phone text,"+
            " "+
            " finsh_time text,"+
            " longitude text,"+
            " dimension text,"+
            " "+
            " If_position integer,"+//是否有定位
            "lbs_" + " longitude text," +" " +" Lbs_ dimension " +
            			"text,"
            			+ "lbs_time text,"
            			+" "
            			+ " "
            			+ "photo blob"
            			+ "photo_time text," +
            					"actual_pianc)" ;
    /**
     * This string and the next both name their table xunjjd, so at most one of them can be run
     * against the same database.
     */
    private static final String CREATE_TBL_XUNJ_DWRY_PF="create table xunjjd"+"(_id integer " +
            "primary key autoincrement," +"" +
            " user_id text,"+
            "user_name text," +"  "+
            " Hj_name text,"+
            " order_man text,"+"  "+
            " ordman_department text,"+
            "tel_phone text."+
            
            "  "+
            " order_time text)"; 
    /**
     * Differs from the previous string by an extra zuanp_jy column before order_time.
     */
    private static final String CREATE_TBL_XUNJ_ZDFZR_JD="create table xunjjd"+"(_id integer " +
            "primary key autoincrement," +"" +
            " user_id text,"+
            "user_name text," +"  "+
            " Hj_name text,"+
            " order_man text,"+"  "+
            " ordman_department text,"+
            "tel_phone text"+
            "，" +
            " zuanp_jy text "+" "+"," +
            " order_time text)"; 
    /**
     * Nothing is opened here. SQLiteOpenHelper creates or opens the file on the first
     * getWritableDatabase or getReadableDatabase call, with the schema version fixed at 1.
     */
    public GdDbHelper(Context context) 
	{
		super(context, DB_NAME, null, 1);
	}
	
	/**
	 * Runs once, when the file does not exist yet. SQLiteOpenHelper wraps this in a transaction,
	 * so if any execSQL throws, all six tables roll back and the next open tries again.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		// Keeps this handle for close(), which has no other handle to release.
		myDataBase = db;
		db.execSQL(CREATE_TBL_GENERALGD);
		db.execSQL(CREATE_TBL_YJGD);
		db.execSQL(CREATE_TBL_YHGD);
		db.execSQL(CREATE_TBL_TSGD);
		db.execSQL(CREATE_TBL_VERGD);
		db.execSQL(CREATE_TBL_FDGD);
	}

	/**
	 * The body is empty. If the version passed to super is raised, existing tables stay as they
	 * are and no new columns or tables appear.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
	}
	/********************新加一般工单信息至数据库********************/
	public int insert_gongdaninfo(ContentValues cv_gdinfo,int typeId)  //插入常规表
	{
		int result = 1;
		// Stores typeId in the field. No shown method reads the field, because the methods that
		// branch on a type take it as a parameter.
		tableType = typeId;
		SQLiteDatabase db = getWritableDatabase();
		// SQLiteDatabase.insert catches SQL errors and returns -1 instead of throwing. Any other
		// value is the new row id, so a failure shows up only in the result.
		if(db.insert(TBL_GDINFO, null, cv_gdinfo) == -1)
		{
    	    System.out.println("派单详情信息入库出错");
    	    result = -1;
		}
		else
		{
			// The handle is closed only on this branch. After a -1 result it stays open.
			db.close();
			result = 1;
		}
		
		return result;
	}
	
	/**
	 * This override does not call super.close(). It closes only the handle saved in onCreate, so
	 * handles obtained through getWritableDatabase or getReadableDatabase are released only by the
	 * insert methods or delDataFromTable.
	 */
	@Override
	public void close() //关闭数据库
	{
		if(myDataBase != null)
		{
			myDataBase.close();
		}
	}
	/********************新加油机工单信息至数据库********************/
	public int insert_yjgdInfo(ContentValues cv_yjgdinfo,int typeId)//插入油机表
	{
		// Follows the insert_gongdaninfo steps against yjGdaninfo. The ContentValues keys must be
		// that table's columns, such as oilgd_pid.
		int result = 1;
		tableType = typeId;
		SQLiteDatabase db = getWritableDatabase();
		if(db.insert(TBL_YJGDINFO,
				null, cv_yjgdinfo) == -1)
		{
    	    System.out.println("派单详情信息入库出错");
    	    result = -1;
		}
		else
		{
			db.close();
			result = 1;
		}
		return result;
	}
	/********************新加应急工单至数据库********************/
	public int insert_yhgdan(ContentValues yhgdan_cv)//插入应急表
	{
		// Unlike the first two inserts, there is no typeId here, so the tableType field keeps
		// whatever an earlier insert wrote.
		int result = 1;
		SQLiteDatabase db = getWritableDatabase();
		if(db.insert(TBL_YHGDN,
				null, yhgdan_cv) == -1)
		{
    	    System.out.println("派单详情信息入库出错");
    	    result = -1;
		}
		else
		{
			db.close();
			result = 1;
		}
		return result;
	}
	public int insert_tsgdan(ContentValues tsgdan_cv)//插入故障表
	{
		// Writes into tsGdaninfo, whose pid column tsFault_pid is the one that getAlTsGdInfo and
		// type 4 of getPtGdanCount filter on.
		int result = 1;
		SQLiteDatabase db = getWritableDatabase();
		if(db.insert(TBL_FAULT,
				null, tsgdan_cv) == -1)
		{
    	    System.out.println("派单详情信息入库出错");
    	    result = -1;
		}
		else
		{
			db.close();
			result = 1;
		}
		return result;
	}
	public int insert_vergdan(ContentValues vergdan_cv)//插入维护表
	{
		// Writes into VerGdaninfo, which is keyed by verFault_pid for getAlVerGdInfo and type 5.
		int result = 1;
		SQLiteDatabase db = getWritableDatabase();
		if(db.insert(TBL_VERCATION,
				null, vergdan_cv) == -1)
		{
    	    System.out.println("派单详情信息入库出错");
    	    result = -1;
		}
		else
		{
			db.close();
			result = 1;
		}
		return result;
	}
	
	
	
	
	/********************新加发电调单*******************************/
	public int insert_fdgdan(ContentValues fdgdan_cv)//插入发电表
	{
		// Writes into fdgd. getNewFdgdCount later matches rows here by ne_name and state.
		int result = 1;
		SQLiteDatabase db = getWritableDatabase();
		if(db.insert(TBK_FDGDAN,
				null, fdgdan_cv) == -1)
		{
    	    System.out.println("新建发电工单入库出错");
    	    result = -1;
		}
		else
		{
			db.close();
			result = 1;
		}
		return result;
	}
	
	/********************************查询各基站工单信息***********************************/
	public Cursor getnGdGenerInfo ()
	{
		// Returns every row of GeneralGdan in SQLite's default order, since no orderBy is given.
		// Column 0 is gdpid, the value getAllGeneInfo expects as pid. The caller owns the Cursor
		// and must close it.
		String[] column;
		SQLiteDatabase db = getReadableDatabase();
		column = new String[]{"gdpid","gdtitle","pdstartime",
				"acceptime"
				};
		Cursor cursor = db.query(TBL_GDINFO, column, null,
				null, null, null, null);
   	       return cursor;
	}
	/********************************查询油机工单信息***********************************/
	public Cursor getnGdOilInfo ()
	{
		String[] column;
		SQLiteDatabase db = getReadableDatabase();
		// These names must match yjGdaninfo's CREATE string. The pid column here is oilgd_pid and
		// the times are pdStime and gdAceptime, unlike GeneralGdan's names.
		column = new String[]{"oilgd_pid","gdtitle","pdStime","gdAceptime"
				};
		Cursor cursor = db.query(TBL_YJGDINFO, column, null,
					null, null, null, null);
		   	       return cursor;
	}
	/***********************************查询应急工单信息*************************************/
	public Cursor getnYhGdanInfo()
	{
		String[] column;
		Cursor cursor;
		SQLiteDatabase db = getReadableDatabase();
		// Column 0 is yhgdanPid, which getAllYhlInfo takes as pid. The fourth column is
		// yhgdanClShiXian, not an accept time.
		column = new String[]{"yhgdanPid","yhgdtitle","yhgdpdDatetime","yhgdanClShiXian"};
		cursor = db.query(TBL_YHGDN, column, null, null
					, null, null, null);
		return cursor;
	}
		public Cursor getAllGeneInfo(int pid)
		{
			Cursor cursor;
			SQLiteDatabase db = getReadableDatabase();
			// The pid is formatted straight into the WHERE clause, so pid 42 gives "gdpid=42". A
			// null column list returns every column of each matching row.
			String select =  String.format("gdpid=%d",pid);
			cursor = db.query(TBL_GDINFO, null, select,
					null, null, null, null);
			return cursor;
		}
		public Cursor getAllOilInfo(int pid)
		{
			Cursor cursor;
			SQLiteDatabase db = getReadableDatabase();
			// Builds "oilgd_pid=<pid>", for example "oilgd_pid=7". If the pid matches several
			// rows, all of them come back.
			String select =  String.format("oilgd_pid=%d",pid);
			cursor = db.query(TBL_YJGDINFO, null, select,
					null, null, null, null);
			return cursor;
		}
		/********************************* 查找其中的一个应急工单***********************/
		public Cursor getAllYhlInfo(int pid)
		{
			Cursor cursor;
			SQLiteDatabase db = getReadableDatabase();
			// This works like getAllGeneInfo but filters on yhGdan's yhgdanPid column.
			String select =  String.format("yhgdanPid=%d",pid);
			cursor = db.query(TBL_YHGDN, null, select,
						null, null, null, null);
			return cursor;
		}
		/*** 查找其中的一个故障工单***********************/
		public Cursor getAlTsGdInfo(int pid)
		{
			Cursor cursor;
			SQLiteDatabase db = getReadableDatabase();
			// This filters tsGdaninfo on tsFault_pid. It is the only full-row lookup for that
			// table.
			String select =  String.format("tsFault_pid=%d",pid);
			cursor = db.query(TBL_FAULT, null, select,
					null, null, null, null);
			return cursor;
		}
		public Cursor getAlVerGdInfo(int pid)
		{
			Cursor cursor;
			SQLiteDatabase db = getReadableDatabase();
			// This filters VerGdaninfo on verFault_pid.
			String select =  String.format("verFault_pid=%d",pid);
			cursor = db.query(TBL_VERCATION, null, select,
					null, null, null, null);
			return cursor;
		}
		
		/*************查找发电调单**************/
		public int getNewFdgdCount(String NE_Name,String state)
		{
			// Returns -1 for an empty name. Otherwise it returns 1 when at least one row matches
			// and -1 when none does. A null NE_Name
			// throws NullPointerException at equals.
			int result = -1;
			if(NE_Name.equals(""))
			{
				result = -1;
			}
			else
			{
				Cursor cursor;
				SQLiteDatabase db = getReadableDatabase();
				
				// Only one column is fetched because the answer depends on the row count and not
				// on the values.
				String[] colunm = new String[]{"ne_name"};
				String[]args = new String[2];
				String select = new String();
				args[0] = NE_Name;
				args[1] = state;
				// Both values are bound through the ? placeholders rather than pasted into the
				// SQL. A name of O'Neil, for example, needs no quoting.
				select = "ne_name = ? and state = ? ";
				cursor = db.query(TBK_FDGDAN, colunm, select,
						args, null, null, null);
				// The count collapses to a flag: three matching rows still give 1, and no match
				// gives -1, the same as the empty-name case.
				if(cursor == null || cursor.getCount() == 0)
				{
					result = -1;
				}
				else
				{
					result = 1;
				}				
			}
			return result;
	    }
		/**********************查找各个表，一个人的工单数目********************************/
		public  int getPtGdanCount(int pid,int tableType)
		{
			Cursor cursor;
			SQLiteDatabase db = getReadableDatabase();
			// An aggregate with no GROUP BY always yields exactly one row. moveToFirst therefore
			// succeeds even when nothing matches, and getInt(0) reads 0.
			String[] colunm = new String[]{"count(_id) as count"}; //获取满足条件的条形数目
			String select = new String();
			int result = 0;
			// This first chain only builds the filter. For example, pid 7 with type 2 gives
			// "oilgd_pid=7". For a type outside 1 to 5, select stays empty.
			if(tableType == 1)
			{
				select =  String.format("gdpid=%d",pid);
			}
			else if(tableType == 2)
			{
				select =  String.format("oilgd_pid=%d",pid);
			}
			else if(tableType == 3)
			{
				select =  String.format("yhgdanPid=%d",pid);
			}
			else if(tableType == 4)//跟新工单 故障工单
			{
				select =  String.format("tsFault_pid=%d",pid);
			}
			else if(tableType == 5)
			{
				select =  String.format("verFault_pid=%d",pid);
			}
			// This second chain picks the table with the same codes. For a type outside 1 to 5 no
			// branch runs, no query is made and the method returns 0.
			if(tableType == 1)
			{
				cursor = db.query(TBL_GDINFO, colunm, select,
						null, null, null, null);
				cursor.moveToFirst();
				result = cursor.getInt(0);
			}
			else if(tableType == 2)
			{
				cursor = db.query(TBL_YJGDINFO, colunm, select,
						null, null, null, null);
				cursor.moveToFirst();
				result = cursor.getInt(0);
			}
			else if(tableType == 3)
			{
				cursor = db.query(TBL_YHGDN, colunm, select,
						null, null, null, null);
				cursor.moveToFirst();
				result = cursor.getInt(0);
			}
			else if(tableType == 4)//跟新工单 故障工单
			{
				cursor = db.query(TBL_FAULT, colunm, select,
						null, null, null, null);
				cursor.moveToFirst();
				result = cursor.getInt(0);
			}
			else if(tableType == 5)//维护  
			{
				cursor = db.query(TBL_VERCATION, colunm, select,
						null, null, null, null);
				cursor.moveToFirst();
				result = cursor.getInt(0);
			}
			 
			return result;
		}
		/**********************获取电费数据库数据*****************************************************/
		public Cursor getEleGdInfo()
		{
			Cursor cursor = null;
			SQLiteDatabase db = getReadableDatabase();
			String[] colunm;
			// These four columns are what the fdgd list shows. All rows are returned, unfiltered,
			// and the caller must close the Cursor.
			colunm = new String[]{"ne_name","bts_level","slsx_time","fd_destion"
			};
			cursor = db.query(TBK_FDGDAN,colunm,null,
							null,null,null,null);
			return cursor;
		}
		/**************************删除本地表内容*****************************/
		public int delDataFromTable(int tableType ,int pid)
		{
			int result = 1;
			SQLiteDatabase db = getWritableDatabase();
			// Only types 1 to 3 and 5 delete anything. Any other type just closes the writable handle
			// and returns 1.
			if(tableType == 1)
			{
				String commad = new String();
				// pid 42 gives "delete from GeneralGdan where gdpid=42". execSQL reports no row
				// count, so deleting nothing still returns 1.
				commad = String.format("delete from GeneralGdan where gdpid=%d",pid);
				try
				{
					db.execSQL(commad);
				}
				catch(SQLException e)
				{
					result = -1;
				}
			}
			else if(tableType == 2)
			{
				String commad = new String();
				// Removes every yjGdaninfo row whose oilgd_pid equals pid. Only an SQLException
				// turns the result into -1.
				commad = String.format("delete from yjGdaninfo where oilgd_pid=%d",pid);
				try
				{
					db.execSQL(commad);
				}
				catch(SQLException e)
				{
					result = -1;
				}
			}
			else if(tableType == 3)
			{
				String commad = new String();
				// Matches yhgdanPid, the same column that getAllYhlInfo and type 3 of
				// getPtGdanCount filter on.
				commad = String.format("delete from yhGdan where yhgdanPid=%d",pid);
				try
				{
					db.execSQL(commad);
				}
				catch(SQLException e)
				{
					result = -1;
				}
			}
			else if(tableType == 5)
			{
				try
				{
					// Here the pid is bound as an argument through execSQL(String, Object[])
					// instead of being formatted into the SQL string.
					db.execSQL("delete from VerGdaninfo where verFault_pid=?", new Object[]{pid});
				}
				catch(SQLException e)
				{
					result = -1;
				}
			}
			else
			{
				db.close();
			}
			return result;
		}
}
