/*
 * Holds the server endpoints as string constants. Each one joins the http scheme, the server path
 * from DeclareVar and a fixed NetMaintain route. They are built once, when the class is first
 * initialized, so a later change to the server path is not seen.
 */
package com.caldanor.bss.stationcheck.common;

import com.caldanor.bss.app.DeclareVar;

public class Constant {

	/**
	 * The server address (R.string.serverpath) that DeclareVar reads at start.
	 */
	public static final String URL = "http://" + DeclareVar.SERVER_PATH;

	/**
	 * The three *_CHECK list endpoints and GET_ZHUDIAN_LIST sit under the same jzInspectGdQuery
	 * controller as the plain list endpoints below.
	 */
	public static final String GET_DEVICE_LIST_CHECK = URL
			+ "/NetMaintain/jzInspectGdQuery/getChecksEquipmentList";// 获取列表

	public static final String GET_STATION_LIST_CHECK = URL
			+ "/NetMaintain/jzInspectGdQuery/getChecksStationList";// 获取列表

	/**
	 * Same route as GET_CONTROL_LIST, so both constants resolve to an identical URL.
	 */
	public static final String GET_CONTROL_LIST_CHECK = URL
			+ "/NetMaintain/jzInspectGdQuery/getControlPointList";// 获取列表

    public static final String GET_ZHUDIAN_LIST = URL
            + "/NetMaintain/jzInspectGdQuery/getChecksStationaryPoint";// 获取列表

	public static final String INIT_DEVICE_LIST = URL
			+ "/NetMaintain/jzInspectGdQuery/getEquipmentListByStationId";

	public static final String GET_STATION_LIST = URL
			+ "/NetMaintain/jzInspectGdQuery/getStationList";

	public static final String GET_CONTROL_LIST = URL
			+ "/NetMaintain/jzInspectGdQuery/getControlPointList";

	public static final String GET_DEVICE_LIST = URL
			+ "/NetMaintain/jzInspectGdQuery/getEquipmentList";

	public static final String GET_DEVICE_HIS = URL
			+ "/NetMaintain/jzInspectGdQuery/getEquipmentHistory";

	public static final String DEVICE_DELETE = URL
			+ "/NetMaintain/jzPersistentEquipment/deleteEquipment";

	public static final String DEVICE_ADD = URL
			+ "/NetMaintain/jzPersistentEquipment/createEquipment";

	public static final String DEVICE_MODIFY = URL
			+ "/NetMaintain/jzPersistentEquipment/modifyEquipment";

	/**
	 * The four alarm clear time endpoints share the method name getAlarmClearTime under different
	 * controllers, so each is a separate route.
	 */
	public static final String GET_JZ_TIME = URL
			+ "/NetMaintain/faultController/getAlarmClearTime";
	public static final String GET_ZF_TIME = URL
			+ "/NetMaintain/rcwFaultController/getAlarmClearTime";
	public static final String GET_DH_TIME = URL
			+ "/NetMaintain/rotorController/getAlarmClearTime";
	public static final String GET_JK_TIME = URL
			+ "/NetMaintain/clientFaultController/getAlarmClearTime";

	/**
	 * CHECK_REPORT and CJ_CHECK_REPORT both call dealTask, but under different controllers:
	 * jzEquipmentInspect and jzInspectChecks.
	 */
	public static final String CHECK_REPORT = URL
			+ "/NetMaintain/jzEquipmentInspect/dealTask";// 检查报告结果提交接口
	
	public static final String CJ_CHECK_REPORT = URL
			+ "/NetMaintain/jzInspectChecks/dealTask";// 检查报告结果提交接口

	public static final String GET_FLOW_DETAIL = URL
			+ "/NetMaintain/jzInspectOrderOrForward/getGdDetail";// 获取工单详细信息
	public static final String FLOW_SUBMIT = URL
			+ "/NetMaintain/jzInspectOrderOrForward/dealGd";// 提交工单

    /**
     * This route alone ends in a slash, so anything appended to it follows directly after the
     * slash.
     */
    public static final String YINHUANG_SUBMIT = URL
            + "/NetMaintain/createHdrGd/createGd/";// 提交隐患工单

}
