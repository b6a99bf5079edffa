/*
 * Holds one work record as a flat set of String fields, each with a plain getter and setter, so
 * callers fill it field by field and read it back later. No method here validates, parses or
 * derives anything. Fields are grouped by suffix (_jd, _cf, _dz, _ks, _wc). The _dz and _ks groups
 * carry the same twelve kinds of value, and the _wc group adds attachment and recording fields.
 * Times, coordinates and flags are all kept as text, so any number or date handling happens in the
 * code that sets or reads them.
 */
package com.caldanor.bss.controlList;

/**
 * There is no declared constructor, so only the implicit no-argument one exists and every field
 * starts as null until its setter runs. equals and hashCode are not overridden, so two instances
 * with identical field values still compare as different objects.
 */
public class GonchengWorkInfo {

	    /**
	     * userId and userName are independent fields; setting one never fills or checks the other.
	     */
	    private String userId;
	    private String userName;
	    private String oilMacId;
	    private String remark_jd;
	    /**
	     * dateS_jd is a String, so comparing two such values with compareTo orders them by
	     * character, not as dates.
	     */
	    private String dateS_jd;
	    private String hjName_jd;
	    private String remark_cf;
	    private String dateS_cf;
	    private String hjName_cf;
	    /**
	     * longti_cf and lati_cf are separate fields, so a group can hold one of them set and the
	     * other null; nothing here keeps the pair together.
	     */
	    private String longti_cf;
	    private String lati_cf;
	    /**
	     * isGps_cf is a String rather than a boolean, so its allowed values are decided by
	     * callers. It does not choose which of longti_cf/lati_cf or lbsLongti_cf/lbsLati_cf gets
	     * filled, and both pairs can be set at once.
	     */
	    private String isGps_cf;
	    private String lbsLongti_cf;
	    private String lbsLati_cf;
	    private String remark_dz;
	    private String dateS_dz;
	    private String hjName_dz;
	    private String longti_dz;
	    private String lati_dz;
	    /**
	     * isPc_dz and realPc_dz are stored side by side but never compared with or derived from
	     * each other here.
	     */
	    private String isPc_dz;
	    private String realPc_dz;
	    private String isGps_dz;
	    private String lbsLongti_dz;
	    private String lbsLati_dz;
	    /**
	     * photoTime_dz and photoPath_dz are set separately; storing a path does not stamp a time.
	     */
	    private String photoTime_dz;
	    private String photoPath_dz;
	    //开始
	    private String remark_ks;
	    /**
	     * The _ks fields match the twelve _dz fields one for one, photoPath_ks included, though
	     * photoPath_ks's accessors are declared near the end of the class beside getPhotoPath_dz.
	     */
	    private String dateS_ks;
	    private String hjName_ks;
	    private String longti_ks;
	    private String lati_ks;
	    private String isPc_ks;
	    private String realPc_ks;
	    /**
	     * Unlike isGps_cf, isGps_dz and isGps_wc, this field is spelled is_Gps_ks, and its
	     * accessors are getIs_Gps_ks and setIs_Gps_ks. Any code that finds properties by name must
	     * use that spelling for this group.
	     */
	    private String is_Gps_ks;
	    private String lbsLongti_ks;
	    private String lbsLati_ks;
	    private String photoTime_ks;
	    private String photoPath_ks;
	    
	    //完成
	    private String remark_wc;
	    private String dateS_wc;
	    private String hjName_wc;
	    /**
	     * attachName_wc and attachPath_wc, like recordName_wc and recordPath_wc below, are
	     * separate name and path fields; nothing here keeps a name in step with its path.
	     */
	    private String attachName_wc;
	    private String attachPath_wc;
	    private String photoPath_wc;
	    private String recordPath_wc;
	    private String recordName_wc;
	    /**
	     * The _wc group keeps its own isGps flag and coordinate pairs, as the _cf and _dz groups
	     * do, so each group's positions are read without touching another group.
	     */
	    private String isGps_wc;
	    private String longti_wc;
	    private String lati_wc;
	    private String lbsLongti_wc;
	    private String lbsLati_wc;
	    private String photoTime_wc;
	    /**
	     * lbsTime_wc appears only in the _wc group; the other groups store no time for their lbs
	     * values.
	     */
	    private String lbsTime_wc;
	    /**
	     * The actualProTime/proTime pairs for _jd and _cf sit here, apart from the rest of their
	     * groups, and no difference between the two values is computed here.
	     */
	    private String actualProTime_jd;
	    private String proTime_jd;
	    private String actualProTime_cf;
	    private String proTime_cf;
	    /**
	     * state and status further down are separate fields; setting one leaves the other
	     * untouched, so callers must fill whichever one the reader expects.
	     */
	    private String state;
	    private String isPc_wc;
	    private String realPc_wc;
	    
	    /**
	     * workId is a String like every other field, so an id of any form passes through
	     * unchecked, and null is allowed.
	     */
	    private String workId;
	    private String status;
	    /**
	     * isZf, isManual and the other flag-like fields are Strings, so any value, null included,
	     * is accepted and interpreting them is left to callers.
	     */
	    private String isZf;
	    private String worktype;
	    private String workName;
	    private String evaluateValue;
	    private String otherValue;
	    private String isManual;
	    private String reason;
	    /**
	     * alarmClearTime, like fadianTime below, is kept as text and stays null if never set.
	     */
	    private String alarmClearTime;
	    
	    private String fadianTime;
	    
		/**
		 * The accessors follow no fixed order relative to the field list. Each getter returns the
		 * stored reference, and each setter overwrites it, null included, without checks.
		 */
		public String getOilMacId() {
			return oilMacId;
		}
		/**
		 * Stores the value as given, so an empty string and null stay distinct and nothing trims
		 * it.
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
		public String getState() {
			return state;
		}
		public void setState(String state) {
			this.state = state;
		}
		public String getRecordName_wc() {
			return recordName_wc;
		}
		public void setRecordName_wc(String recordName_wc) {
			this.recordName_wc = recordName_wc;
		}
		public String getRecordPath_wc() {
			return recordPath_wc;
		}
		public void setRecordPath_wc(String recordPath_wc) {
			this.recordPath_wc = recordPath_wc;
		}
		public String getPhotoPath_wc() {
			return photoPath_wc;
		}
		public void setPhotoPath_wc(String photoPath_wc) {
			this.photoPath_wc = photoPath_wc;
		}
		public String getIsGps_wc() {
			return isGps_wc;
		}
		public void setIsGps_wc(String isGps_wc) {
			this.isGps_wc = isGps_wc;
		}
		public String getLongti_wc() {
			return longti_wc;
		}
		public void setLongti_wc(String longti_wc) {
			this.longti_wc = longti_wc;
		}
		public String getLati_wc() {
			return lati_wc;
		}
		public void setLati_wc(String lati_wc) {
			this.lati_wc = lati_wc;
		}
		public String getLbsLongti_wc() {
			return lbsLongti_wc;
		}
		public void setLbsLongti_wc(String lbsLongti_wc) {
			this.lbsLongti_wc = lbsLongti_wc;
		}
		public String getLbsLati_wc() {
			return lbsLati_wc;
		}
		public void setLbsLati_wc(String lbsLati_wc) {
			this.lbsLati_wc = lbsLati_wc;
		}
		public String getPhotoTime_wc() {
			return photoTime_wc;
		}
		public void setPhotoTime_wc(String photoTime_wc) {
			this.photoTime_wc = photoTime_wc;
		}
		public String getLbsTime_wc() {
			return lbsTime_wc;
		}
		public void setLbsTime_wc(String lbsTime_wc) {
			this.lbsTime_wc = lbsTime_wc;
		}
		public String getWorktype() {
			return worktype;
		}
		public void setWorktype(String worktype) {
			this.worktype = worktype;
		}
		public String getWorkId() {
			return workId;
		}
		public void setWorkId(String workId) {
			this.workId = workId;
		}
		public String getStatus() {
			return status;
		}
		public void setStatus(String status) {
			this.status = status;
		}
		public String getIsZf() {
			return isZf;
		}
		public void setIsZf(String isZf) {
			this.isZf = isZf;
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
		public String getAttachPath_wc() {
			return attachPath_wc;
		}
		public void setAttachPath_wc(String attachPath_wc) {
			this.attachPath_wc = attachPath_wc;
		}
		/**
		 * getPhotoPath_dz and getPhotoPath_ks are declared here after the _wc accessors, not
		 * beside the other accessors of their groups.
		 */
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
		 * workName is not tied to workId or worktype; all three are set and read independently.
		 */
		public String getWorkName() {
			return workName;
		}
		public void setWorkName(String workName) {
			this.workName = workName;
		}
		public String getEvaluateValue() {
			return evaluateValue;
		}
		public void setEvaluateValue(String evaluateValue) {
			this.evaluateValue = evaluateValue;
		}
		public String getOtherValue() {
			return otherValue;
		}
		public void setOtherValue(String otherValue) {
			this.otherValue = otherValue;
		}
		public String getIsManual() {
			return isManual;
		}
		public void setIsManual(String isManual) {
			this.isManual = isManual;
		}
		public String getReason() {
			return reason;
		}
		public void setReason(String reason) {
			this.reason = reason;
		}
		public String getAlarmClearTime() {
			return alarmClearTime;
		}
		public void setAlarmClearTime(String alarmClearTime) {
			// Like every setter here it returns void, so calls cannot be chained and each field
			// must be set in its own statement.
			this.alarmClearTime = alarmClearTime;
		}
	    
	    
	    
}
