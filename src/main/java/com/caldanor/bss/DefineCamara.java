package com.caldanor.bss;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 自定义相机: 预览, 点"拍照"拍下并保存成 jpg, 以 "photopath" 返回照片路径
 */
public class DefineCamara extends Activity implements SurfaceHolder.Callback {
	private Camera camera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.definecamra);
		FrameLayout preview = (FrameLayout) findViewById(R.id.camera_preview);
		SurfaceView surface = new SurfaceView(this);
		surface.getHolder().addCallback(this);
		preview.addView(surface);
		Button take = new Button(this);
		take.setText("拍照");
		take.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (camera == null) {
					return;
				}
				v.setEnabled(false);
				camera.takePicture(null, null, new Camera.PictureCallback() {
					public void onPictureTaken(byte[] data, Camera c) {
						save(data);
					}
				});
			}
		});
		preview.addView(take, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL));
	}

	private void save(byte[] data) {
		File file = new File(getExternalFilesDir(null), System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			out.write(data);
			out.close();
			setResult(RESULT_OK, new Intent().putExtra("photopath", file.getAbsolutePath()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		finish();
	}

	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
