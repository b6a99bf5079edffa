package com.caldanor.bss.common;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * 隐患上报时拍的一张照片：相机写入的文件、它的 Uri、缩略图和加水印时记下的拍照时间。
 */
public class YHPictureModel {
	private Uri uri;// 照片Uri
	private String fileName;// 照片文件路径
	private Bitmap bitmap;// 缩略图
	private String pictureTime;// 拍照时间

	public Uri getUri() {
		return uri;
	}

	public void setUri(Uri uri) {
		this.uri = uri;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setPictureTime(String pictureTime) {
		this.pictureTime = pictureTime;
	}
}
