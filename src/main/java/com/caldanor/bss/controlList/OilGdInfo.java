/*
 * Holds 23 string fields for one work record, each read and written through one getter and one
 * setter with no validation or conversion, so times, coordinates and battery amounts are all kept
 * as text and stay null until set. Accessor names do not mirror field names: getPdHuanj and
 * setPdHuanj work on ACTIVENAME, and getyjstime reads STRYJSTIME. The class is Serializable with
 * no declared serialVersionUID, so Java derives that id from the class shape, and adding, removing
 * or renaming members stops earlier serialized instances from loading.
 */
package com.caldanor.bss.controlList;

import java.io.Serializable;

public class OilGdInfo implements Serializable{
	 
	private  String  STRALARMTITLE;
	private  String  STRBTSPFTIME;
	private  String  STRBTSLEAVERL;
	private  String  STRBTSVIP;
	private  String  STRBTSDIMEN;
	private  String  STRBTSLONGITUDE;
	private  String  STRDAIWEI;
	private  String  STROWERAREA;
	private  String  STROWERCOUNTRY;
	private  String  STROWNCITY;
	private  String  STRBTSSERO;
	private  String  STRBTSNAME;
	private  String  STRPDDEPMENT;
	private  String  STRTELPHON;
	private  String  STRPDPERSION;
	private  String  STRYJSTIME;
	private  String  STRYJETIME;
	private  String  STRPOWERTIME;
	private  String  STRLOWPWTIME;
	private  String  STRBATTPWER;               // 停电后电池供电时长   
	private  String  STRBATTPWERELECT;          // 停电后电池已供电量
	private  String  STRBATTELECTTOTAL;         // 停电后电池总存电量  
	private  String  ACTIVENAME;                //   当前环节
	/**
	 * Reads STRPDPERSION; setPdPersion below is the only method that writes it.
	 */
	public   String   getPdPersion() {
		 
			return  STRPDPERSION;
	}
	 
	public   void     setPdPersion(String wk_person)
	{
		   STRPDPERSION=wk_person;
		
	}
	public   String   getTelPhon()
	{
		return   STRTELPHON;		
	}
	/**
	 * Stores the argument as given, null or empty included; every setter in this class does the
	 * same.
	 */
	public   void     setTelPhon(String wk_telPhon)
	{
		STRTELPHON=wk_telPhon;
		
		      
	}
	
	public   String   getPdDepment()
	{
		return   STRPDDEPMENT;
		
	}
	public   void     setPdDepment(String wk_PdDepment)
	{
		 STRPDDEPMENT = wk_PdDepment;
		
		
	}
	
	public   String   getBtsName()
	{
		return  STRBTSNAME;
		 
	}
	public   void     setBtsName(String wk_BtsName)
	{
		STRBTSNAME = wk_BtsName;
			
	}
	
	public   String   getBtsSero()
	{
		return   STRBTSSERO ;
		
		 
	}
	public   void  setBtsSero(String wk_BtsSero)
	{
		 STRBTSSERO= wk_BtsSero;
		 
		      
	}
	
	public   String   getOwnCity()
	{
		return STROWNCITY ;
	}
	public   void  setOwnCity(String wk_OwnCity)
	{
		 STROWNCITY= wk_OwnCity ;
		
	}
	
	public   String   getOwerCountry()
	{
		return STROWERCOUNTRY ;
		 
	}
	public   void  setOwerCountry(String wk_OwerCountry)
	{
	    STROWERCOUNTRY=wk_OwerCountry  ;	 
		
	}
	public   String   getOwerArea()
	{
		return STROWERAREA;
		 
	}
	
	public   void  setOwerArea(String wk_OwerArea)
	{
	    STROWERAREA= wk_OwerArea;
		
	}
	
	public   String   getDaiwei()
	{
		return STRDAIWEI;
		
	}
	public   void  setDaiwei(String wk_Daiwei)
	{
		STRDAIWEI =wk_Daiwei;
		
	}
	
	/**
	 * Longitude is a string with no range check, so whatever text was set is returned unchanged.
	 */
	public   String   getBtslongitude()
	{
		return STRBTSLONGITUDE;
		 
	}
	
	public   void  setBtslongitude(String wk_Btslongitude)
	{
		STRBTSLONGITUDE= wk_Btslongitude;
		 
	}
	
	public   String   getBtsdimen()
	{
		return STRBTSDIMEN;
	}
	
	public   void  setBtsdimen(String wk_Btsdimen)
	{
		STRBTSDIMEN = wk_Btsdimen;
	}
	
	public   String   getBtsVip()
	{
		 return STRBTSVIP;
	}
	
	public   void  setBtsVip(String wk_BtsVip)
	{
	     STRBTSVIP= wk_BtsVip;
	}
	
	public   String   getBtsLeaverl()
	{
		 return STRBTSLEAVERL;
	}
		
	public   void  setBtsLeaverl(String wk_BtsLeaverl)
	{
		STRBTSLEAVERL= wk_BtsLeaverl;
	     
	}
	public   String   getBtspftime()
	{
		 return   STRBTSPFTIME;
	}
	
	public   void  setBtspftime(String wk_Btspftime)
	{
		STRBTSPFTIME= wk_Btspftime;
	     
	}
	/**
	 * Like every getter here, this returns null until its setter has run.
	 */
	public   String   getAlarmTitle()
	{
	     return STRALARMTITLE;
	}
	
	public   void  setAlarmTitle(String wk_AlarmTitle)
	{
		STRALARMTITLE= wk_AlarmTitle;
	}
	
	/**
	 * These lower-case accessors (yjstime, yjetime, powertime, lowpwtime and the three battery
	 * ones) read and write the STRYJSTIME, STRYJETIME, STRPOWERTIME, STRLOWPWTIME and STRBATT
	 * fields one to one.
	 */
	public   String   getyjstime()
	{
		return STRYJSTIME;
	}
	
	public   void  setyjstime(String wk_yjstime)
	{
		STRYJSTIME= wk_yjstime;
	}
	
	public   String   getyjetime()
	{
		return STRYJETIME;
	}
	
	public   void   setyjetime(String wk_yjetime)
	{
		STRYJETIME= wk_yjetime;
	}
	   
	public   String   getpowertime()
	{
	    return STRPOWERTIME;
	}
	
	public   void   setpowertime(String wk_powertime)
	{
	     STRPOWERTIME=wk_powertime;	
	}
	
	public   String   getlowpwtime()
	{
		return STRLOWPWTIME;
		
	}
	
	public   void   setlowpwtime(String wk_lowpwtime)
	{
		  STRLOWPWTIME = wk_lowpwtime;		
	
	}
	 
	/**
	 * The battery duration and amounts come back exactly as stored, with no unit or number format
	 * applied.
	 */
	public   String   getbattpwer()
	{
		 return STRBATTPWER ;
	}
	
	public   void   setbattpwer(String wk_battpwer)
	{
		 STRBATTPWER =wk_battpwer;	
	  
	}
	
	public   String   getbattpwerelect()
	{
	    return STRBATTPWERELECT ;
	}
	
	public   void   setbattpwerelect(String wk_battpwerelect)
	{
		STRBATTPWERELECT = wk_battpwerelect ;
	}
	
	
	public   String   getbattelecttotal()
	{
	     return  STRBATTELECTTOTAL;
	}
	
	public   void   setbattelecttotal(String wk_battelecttotal)
	{
	      STRBATTELECTTOTAL=wk_battelecttotal ;
	}
	
	/**
	 * The pair named PdHuanj is the only access to ACTIVENAME.
	 */
	public  String  getPdHuanj()
	{
		 return ACTIVENAME;
		   
	}
	
	
	
	public  void     setPdHuanj(String wrk_pdHuanj)
	{
		 ACTIVENAME=wrk_pdHuanj;
		 
	}
}
