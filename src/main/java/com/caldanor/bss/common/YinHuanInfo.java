package com.caldanor.bss.common;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 本地保存的一条隐患（DBHelper 的 yinhuan 表的一行）
 */
public class YinHuanInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;// 序号
	private String city_id;// 地市id
	private String city_name;// 地市
	private String county_id;// 区县id
	private String county_name;// 区县
	private String stagnat_id;// 驻点id
	private String stagnat_name;// 驻点
	private String bts_type;// 网元类型
	private String bts_name;// 网元名称
	private String wh_level;// 维护级别
	private String pf_object_id;// 代维公司id
	private String pf_object_name;// 代维公司
	private String admi_timelimit;// 处理时限
	private String longitude;// 经度
	private String latitude;// 纬度
	private String dimension;// 位置
	private String danger_type;// 隐患类型
	private String danger_class;// 隐患级别
	private String danger_text;// 隐患描述
	private String report_man_id;// 上报人id
	private String report_man;// 上报人
	private String report_date;// 上报时间
	private byte[] sound;// 录音
	private byte[] image;// 图片
	private String imagePath;// 图片路径
	private String soundpath;// 录音路径
	private String remark;// 备注

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getCounty_id() {
		return county_id;
	}

	public void setCounty_id(String county_id) {
		this.county_id = county_id;
	}

	public String getCounty_name() {
		return county_name;
	}

	public void setCounty_name(String county_name) {
		this.county_name = county_name;
	}

	public String getStagnat_id() {
		return stagnat_id;
	}

	public void setStagnat_id(String stagnat_id) {
		this.stagnat_id = stagnat_id;
	}

	public String getStagnat_name() {
		return stagnat_name;
	}

	public void setStagnat_name(String stagnat_name) {
		this.stagnat_name = stagnat_name;
	}

	public String getBts_type() {
		return bts_type;
	}

	public void setBts_type(String bts_type) {
		this.bts_type = bts_type;
	}

	public String getBts_name() {
		return bts_name;
	}

	public void setBts_name(String bts_name) {
		this.bts_name = bts_name;
	}

	public String getWh_level() {
		return wh_level;
	}

	public void setWh_level(String wh_level) {
		this.wh_level = wh_level;
	}

	public String getPf_object_id() {
		return pf_object_id;
	}

	public void setPf_object_id(String pf_object_id) {
		this.pf_object_id = pf_object_id;
	}

	public String getPf_object_name() {
		return pf_object_name;
	}

	public void setPf_object_name(String pf_object_name) {
		this.pf_object_name = pf_object_name;
	}

	public String getAdmi_timelimit() {
		return admi_timelimit;
	}

	public void setAdmi_timelimit(String admi_timelimit) {
		this.admi_timelimit = admi_timelimit;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getDimension() {
		return dimension;
	}

	public void setDimension(String dimension) {
		this.dimension = dimension;
	}

	public String getDanger_type() {
		return danger_type;
	}

	public void setDanger_type(String danger_type) {
		this.danger_type = danger_type;
	}

	public String getDanger_class() {
		return danger_class;
	}

	public void setDanger_class(String danger_class) {
		this.danger_class = danger_class;
	}

	public String getDanger_text() {
		return danger_text;
	}

	public void setDanger_text(String danger_text) {
		this.danger_text = danger_text;
	}

	public String getReport_man_id() {
		return report_man_id;
	}

	public void setReport_man_id(String report_man_id) {
		this.report_man_id = report_man_id;
	}

	public String getReport_man() {
		return report_man;
	}

	public void setReport_man(String report_man) {
		this.report_man = report_man;
	}

	public String getReport_date() {
		return report_date;
	}

	public void setReport_date(String report_date) {
		this.report_date = report_date;
	}

	public byte[] getSound() {
		return sound;
	}

	public void setSound(byte[] sound) {
		this.sound = sound;
	}

	public byte[] getImage() {
		return image;
	}

	public void setImage(byte[] image) {
		this.image = image;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getSoundpath() {
		return soundpath;
	}

	public void setSoundpath(String soundpath) {
		this.soundpath = soundpath;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * 上报时间取当前时间
	 */
	public void setReport_date() {
		this.report_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());
	}
}
