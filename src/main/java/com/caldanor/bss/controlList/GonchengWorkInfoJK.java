/*
 * Holds a flat set of string values for one work record, on top of whatever GonchengWorkInfo
 * carries. Every field has a getter and setter pair that stores and returns the reference
 * unchanged, with no checks, trimming or conversion. Most fields fall into groups by suffix (_jd,
 * _cf, _dz, _ks, _wc), and each group repeats a similar set of remark, date, name, coordinate and
 * flag values. No field is computed from another, so setters can be called in any order, and a
 * field never set reads back as null.
 */
package com.caldanor.bss.controlList;

/**
 * No constructor is declared, so the implicit no-argument one is used. That lets reflection-based
 * code create an empty instance and fill it through the setters. This class defines no equals,
 * hashCode or toString, so those come from the superclass chain.
 */
public class GonchengWorkInfoJK extends GonchengWorkInfo{

	/**
	 * Kept as a plain String: an empty or malformed value is stored as given, and nothing here
	 * checks that it names an existing entity.
	 */
	private String oilMacId;

	/**
	 * Stored as text rather than a date type, so ordering or comparing two values here is string
	 * comparison unless the caller parses them first.
	 */
	private String fadianTime; // 发电时间

	/**
	 * The _jd and _cf groups each keep both a proTime and an actualProTime. Nothing in this class
	 * compares the two or requires one to be set before the other. Only the _wc group has
	 * recordName, recordPath and lbsTime.
	 */
	private String actualProTime_jd, proTime_jd, actualProTime_cf, proTime_cf, isPc_wc, realPc_wc, state, recordName_wc,
			recordPath_wc, photoPath_wc, isGps_wc, longti_wc, lati_wc, lbsLongti_wc, lbsLati_wc, photoTime_wc, lbsTime_wc;

	/**
	 * The ks flag field is spelled is_Gps_ks, while the cf, dz and wc groups use isGps_. Code that
	 * builds field or accessor names from a shared pattern across groups has to treat ks
	 * separately.
	 */
	private String worktype, workId, status, isZf, userId, userName, remark_jd, dateS_jd, hjName_jd, remark_cf,
			dateS_cf, hjName_cf, longti_cf, lati_cf, isGps_cf, lbsLongti_cf, lbsLati_cf, remark_dz, dateS_dz, hjName_dz,
			longti_dz, lati_dz, isPc_dz, realPc_dz, isGps_dz, lbsLongti_dz, lbsLati_dz, photoTime_dz,

			remark_ks, dateS_ks, hjName_ks, longti_ks, lati_ks, isPc_ks, realPc_ks, is_Gps_ks, lbsLongti_ks,
			lbsLati_ks, photoTime_ks, remark_wc, dateS_wc, hjName_wc, attachName_wc, attachPath_wc, photoPath_dz,
			photoPath_ks,workName;

	public String getOilMacId() {
		return oilMacId;
	}

	public void setOilMacId(String oilMacId) {
		this.oilMacId = oilMacId;
	}

	public String getFadianTime() {
		return fadianTime;
	}

	public void setFadianTime(String fadianTime) {
		this.fadianTime = fadianTime;
	}

	/**
	 * The actual and planned values are independent strings. Setting one leaves the other null
	 * until it is set explicitly.
	 */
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

	/**
	 * Because this getter returns String, not boolean, JavaBeans introspection treats it as the
	 * read method of a property named isPc_wc, and not as a boolean property pc_wc. Binding code
	 * must use the full name.
	 */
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

	/**
	 * state is a separate field from status declared below. Writing one does not change the other,
	 * so callers must pick the one their mapping expects.
	 */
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

	/**
	 * Coordinates are held as text with no numeric parsing or range check. A value such as "abc"
	 * is accepted as it is. The longti/lati pair and the lbsLongti/lbsLati pair are set
	 * independently, and neither fills in the other.
	 */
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

	/**
	 * Only the _wc group carries an lbsTime value. The other groups that store lbs coordinates
	 * have no matching time field.
	 */
	public String getLbsTime_wc() {
		return lbsTime_wc;
	}

	public void setLbsTime_wc(String lbsTime_wc) {
		this.lbsTime_wc = lbsTime_wc;
	}

	/**
	 * The bean property name here is worktype, with a lowercase t. Mappings that expect workType
	 * will not bind to this accessor.
	 */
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

	/**
	 * Independent of state. Both can hold different values at the same time, because no method in
	 * this class links them.
	 */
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

	/**
	 * Dates are stored as text, so no format is enforced. Two records written with different date
	 * formats will not sort together correctly as strings.
	 */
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

	/**
	 * The dz and ks groups pair an isPc flag with a realPc value, the same as wc. The flag is a
	 * String, so a caller decides what counts as set. Nothing here keeps the two consistent.
	 */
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

	/**
	 * Following the field spelling, the bean property name derived from this getter is is_Gps_ks,
	 * not isGps_ks. A mapping written for the other groups' naming will miss it.
	 */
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

	/**
	 * Only the _wc group has attachment name and path fields. The dz and ks groups carry a photo
	 * path instead.
	 */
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
	 * photoPath exists for dz, ks and wc, each stored separately. Setting one group's path does
	 * not set the others.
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
	 * workName is kept apart from workId. Changing one does not update the other, and nothing here
	 * checks that they refer to the same work.
	 */
	public String getWorkName() {
		return workName;
	}

	public void setWorkName(String workName) {
		this.workName = workName;
	}

}
