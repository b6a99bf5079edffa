package com.caldanor.bss.stationcheck.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Finder;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.FinderLazyLoader;

import java.io.Serializable;
import java.util.List;

/**
 * 抽检设备及其巡检结果；抽检报告缓存在本地表device中（CJReportOperate），图片按设备id关联
 */
@Table(name = "device")
public class CJDeviceModel implements Serializable {

	private static final long serialVersionUID = 1L;
	// 本地缓存主键
	private long id;
	@Column(column = "deviceId")
	private String equipmentId;
	// 巡检任务id
	private String taskId;
	@Column(column = "deviceName")
	private String equipmentName;
	private String manufacturer;
	private String equipment_type;
	private String equipment_model;
	private String region_name;
	private String county_name;
	private String memo;
	private String controlId;
	private String controlName;
	// 巡检结果
	private String userId;
	private String operate;
	private String cleaning;
	private String danger;
	@Column(column = "dangerType")
	private String danger_type;
	@Column(column = "dangerLevel")
	private String danger_level;
	private String remark;
	private String create_time;
	// 上报状态：1上报成功，-1上报失败
	private int state;
	// 巡检上报图片地址
	private List<String> urlList;
	// 缓存的抽检报告图片
	@Finder(valueColumn = "deviceId", targetColumn = "parentId")
	private FinderLazyLoader<CJPictureModel> picture;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getEquipmentId() {
		return equipmentId;
	}

	public void setEquipmentId(String equipmentId) {
		this.equipmentId = equipmentId;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getEquipmentName() {
		return equipmentName;
	}

	public void setEquipmentName(String equipmentName) {
		this.equipmentName = equipmentName;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public String getEquipment_type() {
		return equipment_type;
	}

	public void setEquipment_type(String equipment_type) {
		this.equipment_type = equipment_type;
	}

	public String getEquipment_model() {
		return equipment_model;
	}

	public void setEquipment_model(String equipment_model) {
		this.equipment_model = equipment_model;
	}

	public String getRegion_name() {
		return region_name;
	}

	public void setRegion_name(String region_name) {
		this.region_name = region_name;
	}

	public String getCounty_name() {
		return county_name;
	}

	public void setCounty_name(String county_name) {
		this.county_name = county_name;
	}

	public String getMemo() {
		return memo;
	}

	public String getControlId() {
		return controlId;
	}

	public void setControlId(String controlId) {
		this.controlId = controlId;
	}

	public String getControlName() {
		return controlName;
	}

	public void setControlName(String controlName) {
		this.controlName = controlName;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getOperate() {
		return operate;
	}

	public void setOperate(String operate) {
		this.operate = operate;
	}

	public String getCleaning() {
		return cleaning;
	}

	public void setCleaning(String cleaning) {
		this.cleaning = cleaning;
	}

	public String getDanger() {
		return danger;
	}

	public void setDanger(String danger) {
		this.danger = danger;
	}

	public String getDanger_type() {
		return danger_type;
	}

	public void setDanger_type(String danger_type) {
		this.danger_type = danger_type;
	}

	public String getDanger_level() {
		return danger_level;
	}

	public void setDanger_level(String danger_level) {
		this.danger_level = danger_level;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public List<String> getUrlList() {
		return urlList;
	}

	public void setUrlList(List<String> urlList) {
		this.urlList = urlList;
	}

	public FinderLazyLoader<CJPictureModel> getPicture() {
		return picture;
	}
}
