/*
 * Holds the request paths as constants, grouped by feature: login, location upload, scan upload,
 * manual orders, report lookups and submission, task lists, order details, hazard orders,
 * generator orders, announcements, fault repair and trunk monitoring. Every path starts with a
 * slash and has no scheme or host, so it only works once joined to a base address. Several
 * constants share one path: each city and county lookup except trunk monitoring uses
 * /NetMaintain/controller/combo/, and SYSTEM_NOTICE_URL and SYSTEM_NOTICE_READED_URL are
 * identical. Some paths end with a slash and some, such as RPT_SUBMIT_URL, do not, which matters
 * when text is appended.
 */
package com.caldanor.bss.util;

public class URLManager {
	/**
	 * This path ends with "?", so query parameters go straight after it, and it is the only path
	 * outside the NetMaintain context.
	 */
	public static final String STATEUPLOAD_URL = "/gdatainf/recordLogin.do?";//定位上传
	/** 登录 */
	public static final String LOGIN_URL = "/NetMaintain/controller/login/";
	/**
	 * It differs from LOGIN_URL only by the loginSso segment, and it also ends with a slash.
	 */
	public static final String LOGIN_URLN = "/NetMaintain/controller/loginSso/";
	
	/**
	 * This is a bare context name with no slashes, unlike every path constant, so it cannot be
	 * used as a request path on its own.
	 */
	public static final String NETURL="NetMaintain";

	/** 扫码检修加点（DogCat） ok */
	public static final String UPLOAD_URL = "/NetMaintain/controller/dogAndCat/";
	/** 手工单接口 */
	public static final String MANUAL_FILEGD = "/NetMaintain/electricityController/manualFileGd/";

	/** 上报地市地址 */
	public static final String RPT_CITY_URL = "/NetMaintain/controller/combo/";
	/** 上报区县地址 */
	public static final String RPT_COUNTY_URL = "/NetMaintain/controller/combo/";

	/** 上报局站地址 */
	public static final String RPT_STAG_URL = "/NetMaintain/GdCommonController/getZhudian/";
	/** 上报提交地址 */
	public static final String RPT_SUBMIT_URL = "/NetMaintain/getArteryTroublereport/distribute";

	/** 上报地市地址 */
	public static final String LAN_CITY_URL = "/NetMaintain/controller/combo/";
	/** 上报区县地址 */
	public static final String LAN_COUNTY_URL = "/NetMaintain/controller/combo/";
	/** 上报局站地址 */
	public static final String LAN_STAG_URL = "/NetMaintain/GdCommonController/getZhudian/";

	/** 故障列表 (待办里面的故障列表) */
	public static final String GET_MYTASK_PAGE = "/NetMaintain/GdMobileController/getMyTaskPage/";

	/** 工单详情 */
	public static final String gdDetail = "/NetMaintain/GdCommonController/gdDetail/";
	/** 隐患上报获取单位列表 */
	public static final String YINHUAN_UP = "/NetMaintain/hdrGdQuery/getDwCompanyList/";
	/** 隐患工单历史查询 */
	public static final String getHdrGdPage = "/NetMaintain/hdrGdQuery/getHdrGdPage/";
	/** 隐患工单创建 */
	public static final String createGd = "/NetMaintain/createHdrGd/createGd/";

	/** 上报提交地址 */
	public static final String LAN_SUBMIT_URL = "/NetMaintain/getLanTroublereport/report/";
	/** 已上传单查询 */
	public static final String LAN_UPLOADED_URL = "/NetMaintain/getLanTroublereport/querypage/";

	/** 发电工单提交 */
	public static final String RPT_ELECT_SUBMIT_URL = "/NetMaintain/createRcwElectricityGd/createFdGd";

	/***** 系统公告查询部分 ***************/
	/** 查询已读系统公告 */
	public static final String SYSTEM_NOTICE_URL = "/NetMaintain/annoucemetController/retieveAnnouncement/";
	/** 查询未读系统公告 */
	public static final String SYSTEM_NOTICE_NO_READ_URL = "/NetMaintain/annoucemetController/retieveIsReadAnnouncement/";
	/** 查询已读系统公告 */
	public static final String SYSTEM_NOTICE_READED_URL = "/NetMaintain/annoucemetController/retieveAnnouncement/";
	

	/*******************************************************************/

	/*************************** 故障报修 ***********************************/
	public static final String BASE_DANGER_CITY_URL = "/NetMaintain/controller/combo/";
	public static final String BASE_DANGER_BASENAME_URL = "/NetMaintain/GdCommonController/getStationByPointName/";
	/**
	 * This is the same getZhudian path as RPT_STAG_URL, LAN_STAG_URL and CLIENT_STAG_URL, so
	 * changing one of them leaves the others unchanged.
	 */
	public static final String BASE_DANGER_POINT_URL = "/NetMaintain/GdCommonController/getZhudian/";
	/** 故障报修地市地址 */
	public static final String CLIENT_CITY_URL = "/NetMaintain/controller/combo/";
	/** 故障报修区县地址 */
	public static final String CLIENT_COUNTY_URL = "/NetMaintain/controller/combo/";
	/** 故障报修局站地址 */
	public static final String CLIENT_STAG_URL = "/NetMaintain/GdCommonController/getZhudian/";
	/** 故障报修提交地址 */
	public static final String CLIENT_SUBMIT_URL = "/NetMaintain/getClientTroublereport/report/";
	/** 故障报修已上传单查询 */
	public static final String CLIENT_UPLOADED_URL = "/NetMaintain/getClientTroublereport/querypage/";
	/*****************************************************************/
	/*************************** 干线监测 ********************************/
	/** 干线监测地市地址 */
	public static final String ARTERY_CITY_URL = "/NetMaintain/getArteryTroublereport/getArteryRegions/";
	/** 干线监测区县地址 */
	public static final String ARTERY_COUNTY_URL = "/NetMaintain/getArteryTroublereport/getStation/";
	/** 干线监测提交地址 */
	public static final String ARTERY_COMMIT_URL = "/NetMaintain/getArteryTroublereport/distribute";
	/** 干线监测已上传单查询 */
	public static final String ARTERY_UPLOADED_URL = "/NetMaintain/getArteryTroublereport/querypage/";
}
