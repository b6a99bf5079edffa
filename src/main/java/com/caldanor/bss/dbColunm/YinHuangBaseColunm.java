/*
 * Column-name constants, each string equal to its constant name, for a table that also inherits
 * BaseColumns' _ID and _COUNT.
 */
package com.caldanor.bss.dbColunm;

import android.provider.BaseColumns;

public class YinHuangBaseColunm implements BaseColumns{
	
	/**
	 * This plain "id" is a separate name from the inherited _ID ("_id"), so queries must pick the
	 * right one.
	 */
	public static final String	id					="id";
	public static final String	report_man			="report_man";
	public static final String	report_date			="report_date";
	public static final String	city_id	 			="city_id";
	public static final String	county_id	 		="county_id";
	public static final String	stagnat_id			="stagnat_id";
	public static final String	pf_object_id		="pf_object_id";
	public static final String	bts_type			="bts_type";
	public static final String	bts_name			="bts_name";
	public static final String	longitude			="longitude";
	public static final String	latitude			="latitude";
	public static final String	dimension			="dimension";
	public static final String	report_man_id		="report_man_id";
	public static final String	danger_type			="danger_type";
	public static final String	danger_class		="danger_class";
	public static final String	danger_text			="danger_text";
	public static final String	wh_level			="wh_level";
	public static final String	remark				="remark";
	public static final String	city_name 			="city_name";
	public static final String	county_name			="county_name";
	public static final String	pf_object_name		="pf_object_name";
	public static final String	stagnat_name		="stagnat_name";

	/**
	 * Admi_timelimit keeps its capital letter in the string. SQLite matches column names without
	 * regard to case, but ContentValues keys are compared exactly.
	 */
	public static final String	Admi_timelimit	  	="Admi_timelimit";
	public static final String	sound			 	="sound";
	public static final String	soundpath		 	="soundpath";
	public static final String	image				="image";
	public static final String	imagepath		   	="imagepath";

}
