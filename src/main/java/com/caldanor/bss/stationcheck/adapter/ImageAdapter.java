package com.caldanor.bss.stationcheck.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.caldanor.bss.R;
import com.caldanor.bss.stationcheck.model.PictureModel;

import java.util.List;

/**
 * 检查报告的照片列表（Gallery），显示每张照片缩放后的位图
 */
public class ImageAdapter extends BaseAdapter {

	private List<PictureModel> list;
	private Context mContext;

	public ImageAdapter(List<PictureModel> list, Context context) {
		this.list = list;
		mContext = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = convertView == null ? new ImageView(mContext) : (ImageView) convertView;
		int width = mContext.getResources().getDimensionPixelSize(R.dimen.gallery_item_width);
		imageView.setLayoutParams(new Gallery.LayoutParams(width, width));
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setImageBitmap(list.get(position).getBitmap());
		return imageView;
	}
}
