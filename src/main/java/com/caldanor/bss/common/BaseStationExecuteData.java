/*
 * Record of one base station's patrol execution data that is sent on. Its fields are camelCase,
 * but its accessors use underscore names such as getBsc_id and getPlan_time.
 */
package com.caldanor.bss.common;

/** 
 * 类名称：BaseStationExecuteData 
 * 类描述：地市巡更发过去的基站数据类
 */
public class BaseStationExecuteData {

	/**
	 * Gson serializes fields by name, so JSON produced from this class uses keys like bscId and
	 * planTime, while bean-style tools reading the accessors see bsc_id and plan_time.
	 */
	private String bscId;// 基站id
	/**
	 * arrival_length and arrival_rate start as "0", so they are never null unless set to null. The
	 * other fields read null until set.
	 */
	private String arrival_length="0";// 到达距离
	private String arrival_rate="0";// 到达率字符串
	private String planTime;// 计划时间
	private String temId;//计划id
	private String exe_plan_id;// 执行ID
	private String  text;//采集点
	private String id;

	/**
	 * Stored as text, so its format is left to whoever sets it.
	 */
	private String executeTime;//完成的时间


	public String getBsc_id() {
		return bscId;
	}
	public void setBsc_id(String bsc_id) {
		this.bscId = bsc_id;
	}
	public String getArrival_rate() {
		return arrival_rate;
	}
	public void setArrival_rate(String arrival_rate) {
		this.arrival_rate = arrival_rate;
	}
	public String getPlan_time() {
		return planTime;
	}
	public void setPlan_time(String plan_time) {
		this.planTime = plan_time;
	}
	public String getTem_id() {
		return temId;
	}
	public void setTem_id(String tem_id) {
		this.temId = tem_id;
	}
	public String getExe_plan_id() {
		return exe_plan_id;
	}
	public void setExe_plan_id(String exe_plan_id) {
		this.exe_plan_id = exe_plan_id;
	}
	public String getText() {
		return text;
	}
	public void setText(String text){
		this.text=text;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getExecute_time() {
		return executeTime;
	}
	public void setExecute_time(String execute_time) {
		this.executeTime = execute_time;
	}
	public String getArrival_length() {
		return arrival_length;
	}
	public void setArrival_length(String arrival_length) {
		this.arrival_length = arrival_length;
	}

}
