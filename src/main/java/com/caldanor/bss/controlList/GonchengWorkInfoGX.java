/*
 * Holds one work site's data for each stage as plain String properties layered on
 * GonchengWorkInfo. Every accessor here is marked @Override, so the parent declares each one.
 * Calls made through a GonchengWorkInfo reference run these bodies, which read and write this
 * class's own private fields. Fields are grouped by stage suffix (_jd, _cf, _dz, _ks, _wc), plus
 * shared fields such as userId, workId and status. No accessor converts, validates or defaults its
 * value, so null, empty and malformed text pass straight through, and no call order is needed.
 * Parent code that reads its own fields directly, instead of calling these accessors, would not
 * see values set here.
 */
package com.caldanor.bss.controlList;

/**
 * 
 * <p>Description: 公司内部的工地实体约束</p>
 *
 */
public class GonchengWorkInfoGX extends GonchengWorkInfo{

	/**
	 * Stored as a text flag, and this class never checks its contents. Its bean property name
	 * keeps the underscore, is_Gps_ks, because the accessors are named getIs_Gps_ks and
	 * setIs_Gps_ks.
	 */
	private String is_Gps_ks; //是否在开始阶段绑定了油管 or 传感器
	//开始阶段使用
	private String proTime_jd;//理论用时
	/**
	 * Paired with proTime_jd. Both hold raw text, so any comparison of the two must parse them
	 * first and handle null, which is the default for an unset String field.
	 */
	private String actualProTime_jd;//实际用时
	/**
	 * Carries the same comment as proTime_jd but belongs to the _cf stage. The _jd and _cf pairs
	 * are independent fields, and setting one never touches the other.
	 */
	private String proTime_cf;//理论用时
	/**
	 * Compared with proTime_cf only by code outside this class, after parsing, since both are
	 * stored as text.
	 */
	private String actualProTime_cf;//实际用时
	/**
	 * The _wc flag is held as text. Unlike isPc_dz, no value codes are listed for it, so check
	 * what its callers set before relying on a particular value.
	 */
	private String isPc_wc;	//是否偏差
	/**
	 * Kept as text, so a value like 12.5 arrives as the string "12.5" and the reader must parse
	 * it.
	 */
	private String realPc_wc;	//费率差
	/**
	 * No format rule applies here; it is stored exactly as passed to setFadianTime.
	 */
	private String fadianTime;
	/**
	 * Held as text, so with a plain equals comparison "A1" and "a1", or a value with a trailing
	 * space, count as different ids.
	 */
	private String oilMacId;//油管id字段（用于比较）
	
	//完成阶段
	private String 
	userId,userName, 
	workId,//工地id
	status,
	state,
	workName,
	isZf,
	
	//检具
	remark_jd,dateS_jd,hjName_jd,
	
	//测方
	remark_cf,dateS_cf,hjName_cf,
	longti_cf,lati_cf,isGps_cf,lbsLongti_cf,lbsLati_cf,//测方 gps坐标等
	
	
	//定桩
	remark_dz,dateS_dz,hjName_dz,
	longti_dz,lati_dz,
	isPc_dz,//是否偏差超100米 默认 0；1超100米，2小于100米
	realPc_dz,
	isGps_dz,//是否有GPS 0鼠标记录 1有GPS
	lbsLongti_dz,lbsLati_dz,//gps坐标等
	photoPath_dz,photoTime_dz,
	
	//开沙
	remark_ks,dateS_ks,hjName_ks,
	longti_ks,lati_ks,
	isPc_ks,realPc_ks,//费率差
	lbsLongti_ks,lbsLati_ks,//gps坐标等
	photoPath_ks,photoTime_ks,

	//完成
	remark_wc,dateS_wc,hjName_wc,
	isGps_wc,longti_wc,lati_wc,//gps坐标等
	lbsLongti_wc,lbsLati_wc,lbsTime_wc,//lbs坐标等
	photoPath_wc,photoTime_wc,attachPath_wc,attachName_wc,
	recordPath_wc,recordName_wc,worktype;
	
	


	/**
	 * Overriding means this returns the subclass field, which stays null until setOilMacId is
	 * called on this instance.
	 */
	@Override
	public String getOilMacId() {
		return oilMacId;
	}


	@Override
	public void setOilMacId(String oilMacId) {
		this.oilMacId = oilMacId;
	}


	@Override
	public String getFadianTime() {
		return fadianTime;
	}


	@Override
	public void setFadianTime(String fadianTime) {
		this.fadianTime = fadianTime;
	}


	@Override
	public String getActualProTime_jd() {
		return actualProTime_jd;
	}


	@Override
	public void setActualProTime_jd(String actualProTime_jd) {
		this.actualProTime_jd = actualProTime_jd;
	}


	@Override
	public String getProTime_jd() {
		return proTime_jd;
	}


	@Override
	public void setProTime_jd(String proTime_jd) {
		this.proTime_jd = proTime_jd;
	}


	@Override
	public String getActualProTime_cf() {
		return actualProTime_cf;
	}


	@Override
	public void setActualProTime_cf(String actualProTime_cf) {
		this.actualProTime_cf = actualProTime_cf;
	}


	@Override
	public String getProTime_cf() {
		return proTime_cf;
	}


	@Override
	public void setProTime_cf(String proTime_cf) {
		this.proTime_cf = proTime_cf;
	}


	@Override
	public String getIsPc_wc() {
		return isPc_wc;
	}


	@Override
	public void setIsPc_wc(String isPc_wc) {
		this.isPc_wc = isPc_wc;
	}


	@Override
	public String getRealPc_wc() {
		return realPc_wc;
	}


	@Override
	public void setRealPc_wc(String realPc_wc) {
		this.realPc_wc = realPc_wc;
	}


	/**
	 * state and status are separate fields with separate accessors; setting one leaves the other
	 * unchanged.
	 */
	@Override
	public String getState() {
		return state;
	}


	@Override
	public void setState(String state) {
		this.state = state;
	}


	/**
	 * recordName_wc and recordPath_wc are stored independently. Nothing here keeps a name in step
	 * with its path.
	 */
	@Override
	public String getRecordName_wc() {
		return recordName_wc;
	}


	@Override
	public void setRecordName_wc(String recordName_wc) {
		this.recordName_wc = recordName_wc;
	}


	@Override
	public String getRecordPath_wc() {
		return recordPath_wc;
	}


	@Override
	public void setRecordPath_wc(String recordPath_wc) {
		this.recordPath_wc = recordPath_wc;
	}


	@Override
	public String getPhotoPath_wc() {
		return photoPath_wc;
	}


	@Override
	public void setPhotoPath_wc(String photoPath_wc) {
		this.photoPath_wc = photoPath_wc;
	}


	@Override
	public String getIsGps_wc() {
		return isGps_wc;
	}


	@Override
	public void setIsGps_wc(String isGps_wc) {
		this.isGps_wc = isGps_wc;
	}


	/**
	 * The _wc stage keeps two coordinate pairs, longti_wc/lati_wc and lbsLongti_wc/lbsLati_wc.
	 * This class neither picks one over the other nor checks ranges such as -180 to 180.
	 */
	@Override
	public String getLongti_wc() {
		return longti_wc;
	}


	@Override
	public void setLongti_wc(String longti_wc) {
		this.longti_wc = longti_wc;
	}


	@Override
	public String getLati_wc() {
		return lati_wc;
	}


	@Override
	public void setLati_wc(String lati_wc) {
		this.lati_wc = lati_wc;
	}


	@Override
	public String getLbsLongti_wc() {
		return lbsLongti_wc;
	}


	@Override
	public void setLbsLongti_wc(String lbsLongti_wc) {
		this.lbsLongti_wc = lbsLongti_wc;
	}


	@Override
	public String getLbsLati_wc() {
		return lbsLati_wc;
	}


	@Override
	public void setLbsLati_wc(String lbsLati_wc) {
		this.lbsLati_wc = lbsLati_wc;
	}


	@Override
	public String getPhotoTime_wc() {
		return photoTime_wc;
	}


	@Override
	public void setPhotoTime_wc(String photoTime_wc) {
		this.photoTime_wc = photoTime_wc;
	}


	/**
	 * lbsTime_wc exists only for the _wc stage; the other LBS coordinate pairs have no matching
	 * time field.
	 */
	@Override
	public String getLbsTime_wc() {
		return lbsTime_wc;
	}


	@Override
	public void setLbsTime_wc(String lbsTime_wc) {
		this.lbsTime_wc = lbsTime_wc;
	}


	/**
	 * The property name is worktype with a lower-case t, matching getWorktype. A bean mapper
	 * looking for workType would not bind to it.
	 */
	@Override
	public String getWorktype() {
		return worktype;
	}


	@Override
	public void setWorktype(String worktype) {
		this.worktype = worktype;
	}


	/**
	 * The site id is a String, so "10" and "010" are different values, and ids sort as text, not
	 * numbers.
	 */
	@Override
	public String getWorkId() {
		return workId;
	}


	@Override
	public void setWorkId(String workId) {
		this.workId = workId;
	}


	@Override
	public String getStatus() {
		return status;
	}


	@Override
	public void setStatus(String status) {
		this.status = status;
	}


	/**
	 * Plain text flag with no default; it stays null until setIsZf runs.
	 */
	@Override
	public String getIsZf() {
		return isZf;
	}


	@Override
	public void setIsZf(String isZf) {
		this.isZf = isZf;
	}


	@Override
	public String getUserId() {
		return userId;
	}


	@Override
	public void setUserId(String userId) {
		this.userId = userId;
	}


	@Override
	public String getUserName() {
		return userName;
	}


	@Override
	public void setUserName(String userName) {
		this.userName = userName;
	}


	/**
	 * The _jd group has only remark, date and hjName. Unlike the _cf, _dz, _ks and _wc groups, it
	 * has no coordinates or photos.
	 */
	@Override
	public String getRemark_jd() {
		return remark_jd;
	}


	@Override
	public void setRemark_jd(String remark_jd) {
		this.remark_jd = remark_jd;
	}


	@Override
	public String getDateS_jd() {
		return dateS_jd;
	}


	@Override
	public void setDateS_jd(String dateS_jd) {
		this.dateS_jd = dateS_jd;
	}


	@Override
	public String getHjName_jd() {
		return hjName_jd;
	}


	@Override
	public void setHjName_jd(String hjName_jd) {
		this.hjName_jd = hjName_jd;
	}


	@Override
	public String getRemark_cf() {
		return remark_cf;
	}


	@Override
	public void setRemark_cf(String remark_cf) {
		this.remark_cf = remark_cf;
	}


	@Override
	public String getDateS_cf() {
		return dateS_cf;
	}


	@Override
	public void setDateS_cf(String dateS_cf) {
		this.dateS_cf = dateS_cf;
	}


	@Override
	public String getHjName_cf() {
		return hjName_cf;
	}


	@Override
	public void setHjName_cf(String hjName_cf) {
		this.hjName_cf = hjName_cf;
	}


	/**
	 * Measurement-stage coordinates are text in both the plain and LBS pairs, so callers parse
	 * them before any distance math.
	 */
	@Override
	public String getLongti_cf() {
		return longti_cf;
	}


	@Override
	public void setLongti_cf(String longti_cf) {
		this.longti_cf = longti_cf;
	}


	@Override
	public String getLati_cf() {
		return lati_cf;
	}


	@Override
	public void setLati_cf(String lati_cf) {
		this.lati_cf = lati_cf;
	}


	@Override
	public String getIsGps_cf() {
		return isGps_cf;
	}


	@Override
	public void setIsGps_cf(String isGps_cf) {
		this.isGps_cf = isGps_cf;
	}


	@Override
	public String getLbsLongti_cf() {
		return lbsLongti_cf;
	}


	@Override
	public void setLbsLongti_cf(String lbsLongti_cf) {
		this.lbsLongti_cf = lbsLongti_cf;
	}


	@Override
	public String getLbsLati_cf() {
		return lbsLati_cf;
	}


	@Override
	public void setLbsLati_cf(String lbsLati_cf) {
		this.lbsLati_cf = lbsLati_cf;
	}


	@Override
	public String getRemark_dz() {
		return remark_dz;
	}


	@Override
	public void setRemark_dz(String remark_dz) {
		this.remark_dz = remark_dz;
	}


	@Override
	public String getDateS_dz() {
		return dateS_dz;
	}


	@Override
	public void setDateS_dz(String dateS_dz) {
		this.dateS_dz = dateS_dz;
	}


	@Override
	public String getHjName_dz() {
		return hjName_dz;
	}


	@Override
	public void setHjName_dz(String hjName_dz) {
		this.hjName_dz = hjName_dz;
	}


	@Override
	public String getLongti_dz() {
		return longti_dz;
	}


	@Override
	public void setLongti_dz(String longti_dz) {
		this.longti_dz = longti_dz;
	}


	@Override
	public String getLati_dz() {
		return lati_dz;
	}


	@Override
	public void setLati_dz(String lati_dz) {
		this.lati_dz = lati_dz;
	}


	/**
	 * Returns whatever text was set. The 0/1/2 codes in the field comment are not enforced, so any
	 * other string comes back unchanged.
	 */
	@Override
	public String getIsPc_dz() {
		return isPc_dz;
	}


	@Override
	public void setIsPc_dz(String isPc_dz) {
		this.isPc_dz = isPc_dz;
	}


	@Override
	public String getRealPc_dz() {
		return realPc_dz;
	}


	@Override
	public void setRealPc_dz(String realPc_dz) {
		this.realPc_dz = realPc_dz;
	}


	/**
	 * The 0/1 meaning in the field comment is likewise not enforced, and null is returned when
	 * nothing was set.
	 */
	@Override
	public String getIsGps_dz() {
		return isGps_dz;
	}


	@Override
	public void setIsGps_dz(String isGps_dz) {
		this.isGps_dz = isGps_dz;
	}


	@Override
	public String getLbsLongti_dz() {
		return lbsLongti_dz;
	}


	@Override
	public void setLbsLongti_dz(String lbsLongti_dz) {
		this.lbsLongti_dz = lbsLongti_dz;
	}


	@Override
	public String getLbsLati_dz() {
		return lbsLati_dz;
	}


	@Override
	public void setLbsLati_dz(String lbsLati_dz) {
		this.lbsLati_dz = lbsLati_dz;
	}


	/**
	 * The photo path for this stage has its accessors near the end, at getPhotoPath_dz, apart from
	 * this time field.
	 */
	@Override
	public String getPhotoTime_dz() {
		return photoTime_dz;
	}


	@Override
	public void setPhotoTime_dz(String photoTime_dz) {
		this.photoTime_dz = photoTime_dz;
	}


	@Override
	public String getRemark_ks() {
		return remark_ks;
	}


	@Override
	public void setRemark_ks(String remark_ks) {
		this.remark_ks = remark_ks;
	}


	@Override
	public String getDateS_ks() {
		return dateS_ks;
	}


	@Override
	public void setDateS_ks(String dateS_ks) {
		this.dateS_ks = dateS_ks;
	}


	@Override
	public String getHjName_ks() {
		return hjName_ks;
	}


	@Override
	public void setHjName_ks(String hjName_ks) {
		this.hjName_ks = hjName_ks;
	}


	@Override
	public String getLongti_ks() {
		return longti_ks;
	}


	@Override
	public void setLongti_ks(String longti_ks) {
		this.longti_ks = longti_ks;
	}


	@Override
	public String getLati_ks() {
		return lati_ks;
	}


	@Override
	public void setLati_ks(String lati_ks) {
		this.lati_ks = lati_ks;
	}


	@Override
	public String getIsPc_ks() {
		return isPc_ks;
	}


	@Override
	public void setIsPc_ks(String isPc_ks) {
		this.isPc_ks = isPc_ks;
	}


	@Override
	public String getRealPc_ks() {
		return realPc_ks;
	}


	@Override
	public void setRealPc_ks(String realPc_ks) {
		this.realPc_ks = realPc_ks;
	}


	/**
	 * This is the only GPS flag of the _ks group; there is no isGps_ks field.
	 */
	@Override
	public String getIs_Gps_ks() {
		return is_Gps_ks;
	}


	@Override
	public void setIs_Gps_ks(String is_Gps_ks) {
		this.is_Gps_ks = is_Gps_ks;
	}


	@Override
	public String getLbsLongti_ks() {
		return lbsLongti_ks;
	}


	@Override
	public void setLbsLongti_ks(String lbsLongti_ks) {
		this.lbsLongti_ks = lbsLongti_ks;
	}


	@Override
	public String getLbsLati_ks() {
		return lbsLati_ks;
	}


	@Override
	public void setLbsLati_ks(String lbsLati_ks) {
		this.lbsLati_ks = lbsLati_ks;
	}


	@Override
	public String getPhotoTime_ks() {
		return photoTime_ks;
	}


	@Override
	public void setPhotoTime_ks(String photoTime_ks) {
		this.photoTime_ks = photoTime_ks;
	}


	@Override
	public String getRemark_wc() {
		return remark_wc;
	}


	@Override
	public void setRemark_wc(String remark_wc) {
		this.remark_wc = remark_wc;
	}


	@Override
	public String getDateS_wc() {
		return dateS_wc;
	}


	@Override
	public void setDateS_wc(String dateS_wc) {
		this.dateS_wc = dateS_wc;
	}


	@Override
	public String getHjName_wc() {
		return hjName_wc;
	}


	@Override
	public void setHjName_wc(String hjName_wc) {
		this.hjName_wc = hjName_wc;
	}


	/**
	 * attachName_wc and attachPath_wc are independent, like the record pair; setting a path does
	 * not set a name.
	 */
	@Override
	public String getAttachName_wc() {
		return attachName_wc;
	}


	@Override
	public void setAttachName_wc(String attachName_wc) {
		this.attachName_wc = attachName_wc;
	}


	@Override
	public String getAttachPath_wc() {
		return attachPath_wc;
	}


	@Override
	public void setAttachPath_wc(String attachPath_wc) {
		this.attachPath_wc = attachPath_wc;
	}


	/**
	 * The _dz and _ks photo path accessors sit here rather than beside their stage's other
	 * accessors; the order has no effect on behaviour.
	 */
	@Override
	public String getPhotoPath_dz() {
		return photoPath_dz;
	}


	@Override
	public void setPhotoPath_dz(String photoPath_dz) {
		this.photoPath_dz = photoPath_dz;
	}


	@Override
	public String getPhotoPath_ks() {
		return photoPath_ks;
	}


	@Override
	public void setPhotoPath_ks(String photoPath_ks) {
		this.photoPath_ks = photoPath_ks;
	}


	@Override
	public String getWorkName() {
		return workName;
	}


	@Override
	public void setWorkName(String workName) {
		this.workName = workName;
	}
	
}
