package com.caldanor.bss.stationcheck.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.caldanor.bss.R;
import com.caldanor.bss.util.bitmap.BitmapUtil;

import java.util.List;

/**
 * 历史上报的照片列表（Gallery）：按本地文件的uri缩小读取后显示
 */
public class ImageHisAdapter extends BaseAdapter {

	private List<Uri> list;
	private Context mContext;

	public ImageHisAdapter(List<Uri> list, Context context) {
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
		imageView.setImageBitmap(BitmapUtil.getimage(list.get(position).getPath(), mContext, width, width));
		return imageView;
	}
}
