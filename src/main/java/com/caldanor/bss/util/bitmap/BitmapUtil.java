package com.caldanor.bss.util.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 图片的缩放与压缩
 */
public class BitmapUtil {
	/** 压缩后图片的最大大小(KB) */
	private static final int MAX_SIZE_KB = 100;

	/**
	 * 按目标宽高缩小采样读取图片, 再按质量压缩
	 */
	public static Bitmap getimage(String srcPath, Context context, int width, int height) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 只读图片的宽高
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, newOpts);
		int be = 1;
		if (width > 0 && height > 0) {
			be = Math.max(newOpts.outWidth / width, newOpts.outHeight / height);
		}
		newOpts.inJustDecodeBounds = false;
		newOpts.inSampleSize = be < 1 ? 1 : be;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		return compressImage(bitmap);
	}

	/**
	 * 按质量压缩, 直到 JPEG 数据不超过 100KB
	 */
	public static Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		image.compress(Bitmap.CompressFormat.JPEG, options, baos);
		while (baos.toByteArray().length / 1024 > MAX_SIZE_KB && options > 10) {
			baos.reset();
			options -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		return BitmapFactory.decodeStream(isBm, null, null);
	}
}
