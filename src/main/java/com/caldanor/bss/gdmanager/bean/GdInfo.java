/*
 * Mutable bean that holds a work record as plain strings with getters and setters. Beyond a few
 * header and fault fields, it is grouped into five stages by suffix (_jd, _cf, _dz, _ks, _wc),
 * each with a completion flag, remark, date, hjName, coordinate pairs, a GPS flag and an LBS time.
 * Later stages add photo fields, and the last adds record and attachment fields. Almost every
 * field starts as a string equal to its own name rather than null. Accessors read and write with
 * no validation, conversion or link between fields.
 */
package com.caldanor.bss.gdmanager.bean;

public class GdInfo {
	/**
	 * Like most fields here, each starts as its own name, so new GdInfo().getGdNo() returns "gdNo"
	 * until setGdNo is called.
	 */
	private String _id = "_id";
	private String workId = "workId";
	private String workType = "workType";
	private String workName = "workName";
	private String isZf = "isZf";
	private String userId = "userId";
	private String userName = "userName";
	private String zyType = "zyType";//检修或抢修
	private String gdNo = "gdNo";//工单编号
	private String status = "status";
	private String state = "state";
	private String isComplete = "isComplete";//工单是否完成
	private String isSubmit = "isSubmit";//工单是否提交
	private String completeDate = "completeDate";//完成日期
	/**
	 * oilMacId and fadianTime use the same name-as-default rule and sit outside the suffixed stage
	 * groups below.
	 */
	private String oilMacId = "oilMacId";
	private String fadianTime = "fadianTime";
	
	/**
	 * Each is held as one string; the class does no splitting or joining, so any encoding of
	 * several types or reasons is up to the callers.
	 */
	private String measure = "measure";//处理措施
	private String faultTypes = "faultTypes";//故障类型
	private String faultReasons = "faultReasons";//故障原因
	private String deviceManu = "deviceManu";//设备厂家
	private String device = "device";//设备

	/**
	 * The _jd group has twelve fields: completion flag, remark, date, hjName, two time fields, a
	 * longti/lati pair, GPS flag, an LBS coordinate pair and an LBS time.
	 */
	private String isComplete_jd= "isComplete_jd";//到站是否完成
	private String remark_jd = "remark_jd";
	private String dateS_jd = "dateS_jd";
	private String hjName_jd = "hjName_jd";
	private String actualProTime_jd = "actualProTime_jd";
	private String proTime_jd = "proTime_jd";
	/**
	 * Coordinates are strings, and nothing here parses or range-checks them; an unset one yields
	 * its literal name, which will not parse as a number.
	 */
	private String longti_jd = "longti_jd";
	private String lati_jd = "lati_jd";
	/**
	 * The isGps flag and the lbs pair sit side by side as two coordinate sources, and this class
	 * never compares them or chooses between them.
	 */
	private String isGps_jd = "isGps_jd";
	private String lbsLongti_jd = "lbsLongti_jd";
	private String lbsLati_jd = "lbsLati_jd";
	//到达时间
	private String lbsTime_jd = "lbsTime_jd";
	

	/**
	 * Mirrors the _jd group field for field, with the _cf suffix, for the same twelve fields.
	 */
	private String isComplete_cf = "isComplete_cf";//处理是否完成
	private String remark_cf = "remark_cf";
	private String dateS_cf = "dateS_cf";
	private String hjName_cf= "hjName_cf";
	private String actualProTime_cf = "actualProTime_cf";
	private String proTime_cf = "proTime_cf";
	private String longti_cf= "longti_cf";
	private String lati_cf= "lati_cf";
	private String isGps_cf= "isGps_cf";
	private String lbsLongti_cf= "lbsLongti_cf";
	private String lbsLati_cf= "lbsLati_cf";
	private String lbsTime_cf= "lbsTime_cf";
	

	/**
	 * The _dz group drops the two time fields and adds isPc, realPc, photoTime and photoPath,
	 * fourteen fields in all; the _ks group below repeats the same fourteen.
	 */
	private String isComplete_dz = "isComplete_dz";//站长核实是否完成
	private String remark_dz= "remark_dz";
	private String dateS_dz= "dateS_dz";
	private String hjName_dz= "hjName_dz";
	private String longti_dz= "longti_dz";
	private String lati_dz= "lati_dz";
	private String isGps_dz= "isGps_dz";
	private String lbsLongti_dz = "lbsLongti_dz";
	private String lbsLati_dz = "lbsLati_dz";
	private String lbsTime_dz = "lbsTime_dz";
	/**
	 * The photo flags are kept apart from photoTime and photoPath, and nothing here ties a flag to
	 * whether a path is set.
	 */
	private String isPc_dz= "isPc_dz";
	private String realPc_dz= "realPc_dz";
	private String photoTime_dz= "photoTime_dz";
	private String photoPath_dz= "photoPath_dz";
	
	private String isComplete_ks = "isComplete_ks";//开始维修是否完成
	private String remark_ks= "remark_ks";
	private String dateS_ks= "dateS_ks";
	private String hjName_ks= "hjName_ks";
	private String longti_ks = "longti_ks";
	private String lati_ks= "lati_ks";
	private String isGps_ks= "isGps_ks";
	private String lbsLongti_ks = "lbsLongti_ks";
	private String lbsLati_ks= "lbsLati_ks";
	private String lbsTime_ks= "lbsTime_ks";
	private String isPc_ks= "isPc_ks";
	private String realPc_ks= "realPc_ks";
	private String photoTime_ks= "photoTime_ks";
	private String photoPath_ks= "photoPath_ks";
	
	/**
	 * The _wc group has the fourteen _dz-style fields plus two name/path pairs for a record and an
	 * attachment, eighteen in all.
	 */
	private String isComplete_wc = "isComplete_wc";//工单是否完成
	private String remark_wc= "remark_wc";
	private String dateS_wc= "dateS_wc";
	private String hjName_wc= "hjName_wc";
	private String longti_wc= "longti_wc";
	private String lati_wc= "lati_wc";
	private String isGps_wc= "isGps_wc";
	private String lbsLongti_wc = "lbsLongti_wc";
	private String lbsLati_wc = "lbsLati_wc";
	private String lbsTime_wc = "lbsTime_wc";
	private String isPc_wc= "isPc_wc";
	private String realPc_wc= "realPc_wc";
	private String photoTime_wc= "photoTime_wc";
	private String photoPath_wc= "photoPath_wc";
	/**
	 * Name and path are stored separately, and the class does not derive one from the other or
	 * check that they match.
	 */
	private String recordName_wc = "recordName_wc";
	private String recordPath_wc= "recordPath_wc";
	private String attachName_wc = "attachName_wc";
	private String attachPath_wc= "attachPath_wc";
	/**
	 * These five fields have no initializer, so they start as null, unlike the rest; testing them
	 * for unset needs a null check, while elsewhere it means comparing with the field's own name.
	 */
	private String evaluateValue;//评价值
	private String otherValue;//其他内容
	
	private String isManual;
	private String reason;
	private String alarmClearTime;
	
	/**
	 * Getters return the field as it is, so a fresh object gives its name string, for example
	 * get_id() returns "_id".
	 */
	public String get_id() {
		return _id;
	}
	/**
	 * Setters store the argument unchecked, so null or an empty string is kept; the name default
	 * only comes back if that exact string is set again.
	 */
	public void set_id(String _id) {
		this._id = _id;
	}
	public String getWorkId() {
		return workId;
	}
	public void setWorkId(String workId) {
		this.workId = workId;
	}
	/**
	 * Accessor pairs do not follow the field declaration order, so find a pair by name, not by
	 * position.
	 */
	public String getFadianTime() {
		return fadianTime;
	}
	public void setFadianTime(String fadianTime) {
		this.fadianTime = fadianTime;
	}
	public String getOilMacId() {
		return oilMacId;
	}
	public void setOilMacId(String oilMacId) {
		this.oilMacId = oilMacId;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getWorkType() {
		return workType;
	}
	public void setWorkType(String workType) {
		this.workType = workType;
	}
	public String getWorkName() {
		return workName;
	}
	public void setWorkName(String workName) {
		this.workName = workName;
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
	public String getMeasure() {
		return measure;
	}
	public void setMeasure(String measure) {
		this.measure = measure;
	}
	public String getFaultTypes() {
		return faultTypes;
	}
	public void setFaultTypes(String faultTypes) {
		this.faultTypes = faultTypes;
	}
	public String getFaultReasons() {
		return faultReasons;
	}
	public void setFaultReasons(String faultReasons) {
		this.faultReasons = faultReasons;
	}
	public String getDeviceManu() {
		return deviceManu;
	}
	public void setDeviceManu(String deviceManu) {
		this.deviceManu = deviceManu;
	}
	public String getDevice() {
		return device;
	}
	public void setDevice(String device) {
		this.device = device;
	}
	public String getCompleteDate() {
		return completeDate;
	}
	public void setCompleteDate(String completeDate) {
		this.completeDate = completeDate;
	}
	public String getZyType() {
		return zyType;
	}
	public void setZyType(String zyType) {
		this.zyType = zyType;
	}
	public String getIsComplete() {
		return isComplete;
	}
	public void setIsComplete(String isComplete) {
		this.isComplete = isComplete;
	}
	public String getIsSubmit() {
		return isSubmit;
	}
	public void setIsSubmit(String isSubmit) {
		this.isSubmit = isSubmit;
	}
	public String getGdNo() {
		return gdNo;
	}
	public void setGdNo(String gdNo) {
		this.gdNo = gdNo;
	}
	/**
	 * The five per-stage completion flags are strings, and the class enforces no order between
	 * them: any stage flag can be set whatever the others hold.
	 */
	public String getIsComplete_jd() {
		return isComplete_jd;
	}
	public void setIsComplete_jd(String isComplete_jd) {
		this.isComplete_jd = isComplete_jd;
	}
	public String getIsComplete_cf() {
		return isComplete_cf;
	}
	public void setIsComplete_cf(String isComplete_cf) {
		this.isComplete_cf = isComplete_cf;
	}
	public String getIsComplete_dz() {
		return isComplete_dz;
	}
	public void setIsComplete_dz(String isComplete_dz) {
		this.isComplete_dz = isComplete_dz;
	}
	public String getIsComplete_ks() {
		return isComplete_ks;
	}
	public void setIsComplete_ks(String isComplete_ks) {
		this.isComplete_ks = isComplete_ks;
	}
	public String getIsComplete_wc() {
		return isComplete_wc;
	}
	public void setIsComplete_wc(String isComplete_wc) {
		this.isComplete_wc = isComplete_wc;
	}
	/**
	 * The lbsTime accessors for all five stages are gathered here, apart from each stage's other
	 * accessors further down.
	 */
	public String getLbsTime_jd() {
		return lbsTime_jd;
	}
	public void setLbsTime_jd(String lbsTime_jd) {
		this.lbsTime_jd = lbsTime_jd;
	}
	public String getLbsTime_cf() {
		return lbsTime_cf;
	}
	public void setLbsTime_cf(String lbsTime_cf) {
		this.lbsTime_cf = lbsTime_cf;
	}
	public String getLbsTime_dz() {
		return lbsTime_dz;
	}
	public void setLbsTime_dz(String lbsTime_dz) {
		this.lbsTime_dz = lbsTime_dz;
	}
	public String getLbsTime_ks() {
		return lbsTime_ks;
	}
	public void setLbsTime_ks(String lbsTime_ks) {
		this.lbsTime_ks = lbsTime_ks;
	}
	public String getLbsTime_wc() {
		return lbsTime_wc;
	}
	public void setLbsTime_wc(String lbsTime_wc) {
		this.lbsTime_wc = lbsTime_wc;
	}
	/**
	 * From here the accessors run stage by stage in suffix order _jd, _cf, _dz, _ks, _wc, each
	 * stage leaving out its completion flag and lbsTime, which appear above.
	 */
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
	/**
	 * actualProTime and proTime accessors exist only for _jd and _cf; the later three stages have
	 * no such fields.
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
	public String getLongti_jd() {
		return longti_jd;
	}
	public void setLongti_jd(String longti_jd) {
		this.longti_jd = longti_jd;
	}
	public String getLati_jd() {
		return lati_jd;
	}
	public void setLati_jd(String lati_jd) {
		this.lati_jd = lati_jd;
	}
	public String getIsGps_jd() {
		return isGps_jd;
	}
	public void setIsGps_jd(String isGps_jd) {
		this.isGps_jd = isGps_jd;
	}
	public String getLbsLongti_jd() {
		return lbsLongti_jd;
	}
	public void setLbsLongti_jd(String lbsLongti_jd) {
		this.lbsLongti_jd = lbsLongti_jd;
	}
	public String getLbsLati_jd() {
		return lbsLati_jd;
	}
	public void setLbsLati_jd(String lbsLati_jd) {
		this.lbsLati_jd = lbsLati_jd;
	}
	/**
	 * The _cf accessors follow the same sequence as the _jd block above.
	 */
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
	/**
	 * The _dz accessors follow the shared pattern and then add the photo accessors at the end.
	 */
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
	/**
	 * isPc and realPc hold independent strings; setting one does not change the other or the photo
	 * path.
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
	public String getPhotoTime_dz() {
		return photoTime_dz;
	}
	public void setPhotoTime_dz(String photoTime_dz) {
		this.photoTime_dz = photoTime_dz;
	}
	public String getPhotoPath_dz() {
		return photoPath_dz;
	}
	public void setPhotoPath_dz(String photoPath_dz) {
		this.photoPath_dz = photoPath_dz;
	}
	/**
	 * The _ks accessors repeat the _dz sequence exactly.
	 */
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
	public String getIsGps_ks() {
		return isGps_ks;
	}
	public void setIsGps_ks(String isGps_ks) {
		this.isGps_ks = isGps_ks;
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
	public String getPhotoTime_ks() {
		return photoTime_ks;
	}
	public void setPhotoTime_ks(String photoTime_ks) {
		this.photoTime_ks = photoTime_ks;
	}
	public String getPhotoPath_ks() {
		return photoPath_ks;
	}
	public void setPhotoPath_ks(String photoPath_ks) {
		this.photoPath_ks = photoPath_ks;
	}
	/**
	 * The _wc accessors repeat the _dz sequence, then add the record and attachment pairs.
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
	public String getIsGps_wc() {
		return isGps_wc;
	}
	public void setIsGps_wc(String isGps_wc) {
		this.isGps_wc = isGps_wc;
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
	public String getPhotoTime_wc() {
		return photoTime_wc;
	}
	public void setPhotoTime_wc(String photoTime_wc) {
		this.photoTime_wc = photoTime_wc;
	}
	public String getPhotoPath_wc() {
		return photoPath_wc;
	}
	public void setPhotoPath_wc(String photoPath_wc) {
		this.photoPath_wc = photoPath_wc;
	}
	/**
	 * Record and attachment accessors exist only for the _wc stage.
	 */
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
	 * Returns null until set, unlike the name-defaulted getters above.
	 */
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
	/**
	 * isManual is a String, not a boolean, so any text is accepted and callers decide what counts
	 * as true.
	 */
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
	/**
	 * alarmClearTime is kept as raw text; no date parsing or format check happens here.
	 */
	public String getAlarmClearTime() {
		return alarmClearTime;
	}
	public void setAlarmClearTime(String alarmClearTime) {
		this.alarmClearTime = alarmClearTime;
	}	

}
