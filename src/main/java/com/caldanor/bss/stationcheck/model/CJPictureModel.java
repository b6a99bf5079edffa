package com.caldanor.bss.stationcheck.model;

import android.graphics.Bitmap;
import android.net.Uri;

import com.lidroid.xutils.db.annotation.Column;

/**
 * 抽检报告中的一张照片；缓存在本地表CJPictureModel中，parentId为设备id
 */
public class CJPictureModel {

	// 本地缓存主键
	private long id;
	// 所属设备id
	@Column(column = "parentId")
	private String equipmentId;
	private String fileName;
	// 0设备照片，1全景图
	private int pictureType;
	private String pictureTime;
	private double latitude;
	private double longitude;
	// 以下不存入缓存
	private Uri uri;
	private Bitmap bitmap;
	private CJDeviceModel device;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setEquipmentId(String equipmentId) {
		this.equipmentId = equipmentId;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getPictureType() {
		return pictureType;
	}

	public void setPictureType(int pictureType) {
		this.pictureType = pictureType;
	}

	public String getPictureTime() {
		return pictureTime;
	}

	public void setPictureTime(String pictureTime) {
		this.pictureTime = pictureTime;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public Uri getUri() {
		return uri;
	}

	public void setUri(Uri uri) {
		this.uri = uri;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setDevice(CJDeviceModel device) {
		this.device = device;
	}
}
