/*
 * Holds a work-order record split into stage groups, each marked by a field suffix: _jd (hand-in),
 * _cf (refrigerant charging), _dz (arrival), _ks (start) and _wc (completion). Every field is a
 * private String with a getter and setter that store and return the value unchanged, with no
 * parsing, trimming or checks. Values such as the order ID, user and state carry no suffix and
 * apply to the whole record. No field is linked to another, so a caller filling a stage must set
 * each of its fields, and any field never set reads back as null.
 */
package com.caldanor.bss.controlList;

/**
 * No constructor is declared here, so a new instance starts with every field of this class null
 * until its setter is called.
 */
public class GonchengWorkInfoBD extends GonchengWorkInfo{

	private String oilMacId;/*地点标识*/
	private String fadianTime;/*发电时间*/

	/**
	 * The usage and hour values are Strings, so any arithmetic or ordering needs a parse first;
	 * compared as text, "10" sorts before "9" because '1' precedes '9'.
	 */
	private String actualProTime_jd;/*交单实际用电*/

	private String proTime_jd;/*施工用电(h)*/

	/**
	 * Getters hand back the stored reference directly, so a value that was never set comes back as
	 * null and callers that format it must handle that case.
	 */
	public String getOilMacId() {
		return oilMacId;
	}

	/**
	 * Setters overwrite without checks: null or an empty string is stored as given, and calling a
	 * setter twice keeps only the last value.
	 */
	public void setOilMacId(String oilMacId) {
		this.oilMacId = oilMacId;
	}

	public String getFadianTime() {
		return fadianTime;
	}

	public void setFadianTime(String fadianTime) {
		this.fadianTime = fadianTime;
	}

	public String getActualProTime_jd() {
		return actualProTime_jd;
	}

	public void setActualProTime_jd(String actualProTime_jd) {
		this.actualProTime_jd = actualProTime_jd;
	}

	public String getProTime_jd() {
		return proTime_jd;
	}

	public void setProTime_jd(String proTime_jd) {
		this.proTime_jd = proTime_jd;
	}

	/*充氟*/

	private String actualProTime_cf;/*充氟实际用电(A)*/

	/**
	 * proTime_cf is marked in hours while actualProTime_cf is marked in amperes, so the two cannot
	 * be compared or combined even after parsing.
	 */
	private String proTime_cf;/*充氟用电时间(h)*/

	public String getActualProTime_cf() {
		return actualProTime_cf;
	}

	public void setActualProTime_cf(String actualProTime_cf) {
		this.actualProTime_cf = actualProTime_cf;
	}

	public String getProTime_cf() {
		return proTime_cf;
	}

	public void setProTime_cf(String proTime_cf) {
		this.proTime_cf = proTime_cf;
	}



	/**
	 * 完成
	 */
	private String isPc_wc;/*是否转派单完成*/

	/**
	 * Rank values are held as text; parse them before sorting, since in string order "12" would
	 * come before "3".
	 */
	private String realPc_wc;/*实际发派自然排名*/

	private String state;/*施工状态*/

	private String recordName_wc;/*录音名称*/

	private String recordPath_wc;/*录音本地路径*/

	private String photoPath_wc;/*图片本地路径*/

	/**
	 * GPS flags here and in the other stages are Strings, not booleans; the class does not define
	 * which text means yes, so readers and writers must agree on the encoding.
	 */
	private String isGps_wc;/*是否有GPS*/

	/**
	 * The GPS pair and the LBS pair below are separate fields with no fallback between them. When
	 * GPS is absent, getLongti_wc still returns whatever was set, possibly null, not the LBS
	 * value.
	 */
	private String longti_wc;/*GPS经度 */

	private String lati_wc;/*GSP纬度  */

	private String lbsLongti_wc;/*LBS经度*/

	private String lbsLati_wc;/*LBS纬度*/

	private String photoTime_wc;/*照相时间*/

	/**
	 * Only the completion stage has a separate LBS timestamp; the arrival and start stages keep a
	 * photo time but no LBS time.
	 */
	private String lbsTime_wc;/*记录时间*/

	private String  worktype;

	/**
	 * No setter requires workId to be set first, so stage fields can be filled in any order and
	 * the object never checks that it identifies an order.
	 */
	private String workId;/*1.主单ID*/

	/**
	 * status and state each have their own accessor pair, and changing one never updates the
	 * other.
	 */
	private String status;/*1.操作是否成功*/

	private String isZf;

	private String  userId;/*1.进入页面谁进来查询状态*/

	private String  userName;/*1.施工人名称*/

	/**
	 * 交单
	 */
	private String remark_jd;/*备注*/
	private String dateS_jd;/*完成时间*/
	/**
	 * The remark, date and stage-name trio recurs for each stage suffix; the date is a String, so
	 * its format is whatever the writer used and is not validated.
	 */
	private String hjName_jd;/*环节名称*/



	private String remark_cf;/*备注*/
	private String dateS_cf;/*完成时间*/
	private String hjName_cf;/*环节名称*/



	/**
	 * The charging stage uses the same GPS and LBS layout as the arrival, start and completion
	 * stages, but it has no photo path or photo time fields.
	 */
	private String longti_cf;/*经纬度*/
	private String lati_cf;/*经纬度*/

	private String isGps_cf;/*GPS状态*/

	private String lbsLongti_cf;/*lbs经纬度*/
	private String lbsLati_cf;/* lbs经纬度*/


	/**
	 * 到站
	 */
	private String remark_dz;/*备注*/
	private String dateS_dz;/*完成时间*/
	private String hjName_dz;/*环节名称*/


	/**
	 * 经纬度
	 */
	private String longti_dz;/*经纬度*/
	private String lati_dz;
	/**
	 * 派遣
	 */
	private String isPc_dz;

	private String realPc_dz;

	/**
	 * 设置当前 GPS的状态
	 */
	private String isGps_dz;


	/**
	 * 到站LBS值
	 */
	private String lbsLongti_dz;
	private String lbsLati_dz;

	private String photoTime_dz;

	/***
	 * 开始
	 */
	private String remark_ks;/*备注*/
	private String dateS_ks;/*完成时间*/
	private String hjName_ks;/*环节名称*/


	private String longti_ks;/*GSP经度*/

	private String lati_ks;/*GSP纬度*/

	private String isPc_ks;/*是否派谴*/

	private String realPc_ks;/*实际发派自然排名*/

	/**
	 * The accessors for this flag are getIs_Gps_ks and setIs_Gps_ks, following the field's
	 * underscore spelling. Anything that reads it by property name must use that spelling, not the
	 * isGps_ form used by the other stages.
	 */
	private String is_Gps_ks;/*是否有Gps*/


	private String lbsLongti_ks;/*GSP经度*/

	private String lbsLati_ks;/*GSP纬度*/

	private String photoTime_ks;/*照片拍照时间*/

	/**
	 * The accessors for these two paths sit right below them, apart from the main accessor block;
	 * the hand-in and charging stages have no photo path field.
	 */
	private String photoPath_dz;/*到站图片路径*/
	private String photoPath_ks;/*开始图片路径*/

	public String getPhotoPath_dz() {
		return photoPath_dz;
	}

	public void setPhotoPath_dz(String photoPath_dz) {
		this.photoPath_dz = photoPath_dz;
	}

	public String getPhotoPath_ks() {
		return photoPath_ks;
	}

	public void setPhotoPath_ks(String photoPath_ks) {
		this.photoPath_ks = photoPath_ks;
	}

	/**
	 * 完成
	 */
	private String remark_wc;/*备注*/
	private String dateS_wc;/*完成时间*/
	private String hjName_wc;/*环节名称*/

	/**
	 * The attachment name and path exist only for completion and are stored separately, so nothing
	 * keeps them describing the same file.
	 */
	private String attachName_wc;
	private String attachPath_wc;
	/**
	 * workName has no stage suffix and is read the same way whichever stage is being handled, like
	 * workId and userId.
	 */
	private String workName;
	public String getWorkName() {
		return workName;
	}

	public void setWorkName(String workName) {
		this.workName = workName;
	}


	/**
	 * isZf is a text flag like the GPS and dispatch flags; the class gives its values no meaning
	 * and accepts any string.
	 */
	public String getIsZf() {
		return isZf;
	}

	public void setIsZf(String isZf) {
		this.isZf = isZf;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getWorkId() {
		return workId;
	}

	public void setWorkId(String workId) {
		this.workId = workId;
	}

	public String getWorktype() {
		return worktype;
	}

	public void setWorktype(String worktype) {
		this.worktype = worktype;
	}

	public String getLbsTime_wc() {
		return lbsTime_wc;
	}

	public void setLbsTime_wc(String lbsTime_wc) {
		this.lbsTime_wc = lbsTime_wc;
	}

	public String getPhotoTime_wc() {
		return photoTime_wc;
	}

	public void setPhotoTime_wc(String photoTime_wc) {
		this.photoTime_wc = photoTime_wc;
	}

	public String getLbsLati_wc() {
		return lbsLati_wc;
	}

	public void setLbsLati_wc(String lbsLati_wc) {
		this.lbsLati_wc = lbsLati_wc;
	}

	public String getLbsLongti_wc() {
		return lbsLongti_wc;
	}

	public void setLbsLongti_wc(String lbsLongti_wc) {
		this.lbsLongti_wc = lbsLongti_wc;
	}

	public String getLati_wc() {
		return lati_wc;
	}

	public void setLati_wc(String lati_wc) {
		this.lati_wc = lati_wc;
	}

	public String getLongti_wc() {
		return longti_wc;
	}

	public void setLongti_wc(String longti_wc) {
		this.longti_wc = longti_wc;
	}

	public String getIsGps_wc() {
		return isGps_wc;
	}

	public void setIsGps_wc(String isGps_wc) {
		this.isGps_wc = isGps_wc;
	}

	public String getPhotoPath_wc() {
		return photoPath_wc;
	}

	public void setPhotoPath_wc(String photoPath_wc) {
		this.photoPath_wc = photoPath_wc;
	}

	/**
	 * Local recording and photo paths are plain text; nothing here checks that a file exists at
	 * the path or that the path is well formed.
	 */
	public String getRecordPath_wc() {
		return recordPath_wc;
	}

	public void setRecordPath_wc(String recordPath_wc) {
		this.recordPath_wc = recordPath_wc;
	}

	public String getRecordName_wc() {
		return recordName_wc;
	}

	public void setRecordName_wc(String recordName_wc) {
		this.recordName_wc = recordName_wc;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getIsPc_wc() {
		return isPc_wc;
	}

	public void setIsPc_wc(String isPc_wc) {
		this.isPc_wc = isPc_wc;
	}

	public String getRealPc_wc() {
		return realPc_wc;
	}

	public void setRealPc_wc(String realPc_wc) {
		this.realPc_wc = realPc_wc;
	}


	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getRemark_jd() {
		return remark_jd;
	}

	public void setRemark_jd(String remark_jd) {
		this.remark_jd = remark_jd;
	}

	public String getDateS_jd() {
		return dateS_jd;
	}

	public void setDateS_jd(String dateS_jd) {
		this.dateS_jd = dateS_jd;
	}

	public String getHjName_jd() {
		return hjName_jd;
	}

	public void setHjName_jd(String hjName_jd) {
		this.hjName_jd = hjName_jd;
	}

	public String getRemark_cf() {
		return remark_cf;
	}

	public void setRemark_cf(String remark_cf) {
		this.remark_cf = remark_cf;
	}

	public String getDateS_cf() {
		return dateS_cf;
	}

	public void setDateS_cf(String dateS_cf) {
		this.dateS_cf = dateS_cf;
	}

	public String getHjName_cf() {
		return hjName_cf;
	}

	public void setHjName_cf(String hjName_cf) {
		this.hjName_cf = hjName_cf;
	}

	public String getLongti_cf() {
		return longti_cf;
	}

	public void setLongti_cf(String longti_cf) {
		this.longti_cf = longti_cf;
	}

	public String getLati_cf() {
		return lati_cf;
	}

	public void setLati_cf(String lati_cf) {
		this.lati_cf = lati_cf;
	}

	public String getIsGps_cf() {
		return isGps_cf;
	}

	public void setIsGps_cf(String isGps_cf) {
		this.isGps_cf = isGps_cf;
	}

	public String getLbsLongti_cf() {
		return lbsLongti_cf;
	}

	public void setLbsLongti_cf(String lbsLongti_cf) {
		this.lbsLongti_cf = lbsLongti_cf;
	}

	public String getLbsLati_cf() {
		return lbsLati_cf;
	}

	public void setLbsLati_cf(String lbsLati_cf) {
		this.lbsLati_cf = lbsLati_cf;
	}

	public String getRemark_dz() {
		return remark_dz;
	}

	public void setRemark_dz(String remark_dz) {
		this.remark_dz = remark_dz;
	}

	public String getDateS_dz() {
		return dateS_dz;
	}

	public void setDateS_dz(String dateS_dz) {
		this.dateS_dz = dateS_dz;
	}

	public String getHjName_dz() {
		return hjName_dz;
	}

	public void setHjName_dz(String hjName_dz) {
		this.hjName_dz = hjName_dz;
	}

	public String getLongti_dz() {
		return longti_dz;
	}

	public void setLongti_dz(String longti_dz) {
		this.longti_dz = longti_dz;
	}

	public String getLati_dz() {
		return lati_dz;
	}

	public void setLati_dz(String lati_dz) {
		this.lati_dz = lati_dz;
	}

	public String getIsPc_dz() {
		return isPc_dz;
	}

	public void setIsPc_dz(String isPc_dz) {
		this.isPc_dz = isPc_dz;
	}

	public String getRealPc_dz() {
		return realPc_dz;
	}

	public void setRealPc_dz(String realPc_dz) {
		this.realPc_dz = realPc_dz;
	}

	public String getIsGps_dz() {
		return isGps_dz;
	}

	public void setIsGps_dz(String isGps_dz) {
		this.isGps_dz = isGps_dz;
	}

	public String getLbsLongti_dz() {
		return lbsLongti_dz;
	}

	public void setLbsLongti_dz(String lbsLongti_dz) {
		this.lbsLongti_dz = lbsLongti_dz;
	}

	public String getLbsLati_dz() {
		return lbsLati_dz;
	}

	public void setLbsLati_dz(String lbsLati_dz) {
		this.lbsLati_dz = lbsLati_dz;
	}

	public String getPhotoTime_dz() {
		return photoTime_dz;
	}

	public void setPhotoTime_dz(String photoTime_dz) {
		this.photoTime_dz = photoTime_dz;
	}

	public String getRemark_ks() {
		return remark_ks;
	}

	public void setRemark_ks(String remark_ks) {
		this.remark_ks = remark_ks;
	}

	public String getDateS_ks() {
		return dateS_ks;
	}

	public void setDateS_ks(String dateS_ks) {
		this.dateS_ks = dateS_ks;
	}

	public String getHjName_ks() {
		return hjName_ks;
	}

	public void setHjName_ks(String hjName_ks) {
		this.hjName_ks = hjName_ks;
	}

	public String getLongti_ks() {
		return longti_ks;
	}

	public void setLongti_ks(String longti_ks) {
		this.longti_ks = longti_ks;
	}

	public String getLati_ks() {
		return lati_ks;
	}

	public void setLati_ks(String lati_ks) {
		this.lati_ks = lati_ks;
	}

	public String getIsPc_ks() {
		return isPc_ks;
	}

	public void setIsPc_ks(String isPc_ks) {
		this.isPc_ks = isPc_ks;
	}

	public String getRealPc_ks() {
		return realPc_ks;
	}

	public void setRealPc_ks(String realPc_ks) {
		this.realPc_ks = realPc_ks;
	}

	public String getIs_Gps_ks() {
		return is_Gps_ks;
	}

	public void setIs_Gps_ks(String is_Gps_ks) {
		this.is_Gps_ks = is_Gps_ks;
	}

	public String getLbsLongti_ks() {
		return lbsLongti_ks;
	}

	public void setLbsLongti_ks(String lbsLongti_ks) {
		this.lbsLongti_ks = lbsLongti_ks;
	}

	public String getLbsLati_ks() {
		return lbsLati_ks;
	}

	public void setLbsLati_ks(String lbsLati_ks) {
		this.lbsLati_ks = lbsLati_ks;
	}

	public String getPhotoTime_ks() {
		return photoTime_ks;
	}

	public void setPhotoTime_ks(String photoTime_ks) {
		this.photoTime_ks = photoTime_ks;
	}

	/**
	 * The completion remark, date and stage name are accessed here, apart from the other
	 * completion accessors above, but they belong to the same _wc group.
	 */
	public String getRemark_wc() {
		return remark_wc;
	}

	public void setRemark_wc(String remark_wc) {
		this.remark_wc = remark_wc;
	}

	public String getDateS_wc() {
		return dateS_wc;
	}

	public void setDateS_wc(String dateS_wc) {
		this.dateS_wc = dateS_wc;
	}

	public String getHjName_wc() {
		return hjName_wc;
	}

	public void setHjName_wc(String hjName_wc) {
		this.hjName_wc = hjName_wc;
	}

	public String getAttachName_wc() {
		return attachName_wc;
	}

	public void setAttachName_wc(String attachName_wc) {
		this.attachName_wc = attachName_wc;
	}

	/**
	 * Returns the path text exactly as it was set; no check ties it to attachName_wc or confirms a
	 * file exists there.
	 */
	public String getAttachPath_wc() {
		return attachPath_wc;
	}

	public void setAttachPath_wc(String attachPath_wc) {
		this.attachPath_wc = attachPath_wc;
	}


}
