package com.caldanor.bss.stationcheck;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.caldanor.bss.R;

/**
 * 查看大图：显示Intent中"uri"指向的照片
 */
public class PhotoViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_view);
		ImageView photoView = (ImageView) findViewById(R.id.photo_view);
		photoView.setImageURI(Uri.parse(getIntent().getStringExtra("uri")));
	}
}
