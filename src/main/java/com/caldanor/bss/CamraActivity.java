/*
 * Shows a photo-capture screen that opens DefineCamara for a picture, watermarks the returned
 * image with timestamps, saves it as a PNG and displays the saved file. The first camera launch
 * happens at once when the "source" extra is "arrive", and the back button launches it again; both
 * use request code 100. onActivityResult scales the image on the UI thread, then a worker thread
 * fetches the server time, draws the device time in red and, if the server reply is valid, the
 * server time in green above it, writes the file and posts the display back to the UI thread. The
 * photoPath and time fields are set only by that worker thread. The OK button stores them in the
 * application-wide DeclareVar, so they stay null until a photo has been processed.
 */
package com.caldanor.bss;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.networkUtil.NewNetUtil;
import com.caldanor.bss.util.StringUtil;
import com.caldanor.bss.util.bitmap.BitmapUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

public class CamraActivity extends Activity {

	private String photoPath;
	private Bitmap myBitmap;
	private Bitmap newmap;
	private int displayWidth;
	private ImageView iv;
	private Bitmap viewBitmap;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			super.handleMessage(msg);
		}
	};

	
	private String time;
	private String timeUrl;
	private String source;
	private ProgressDialog progressDialog;
	private DeclareVar declareVar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera);
		// Requested from the worker thread in onActivityResult; the server path comes from a
		// string resource.
		timeUrl = "http://" +getResources().getString(R.string.serverpath)+"/NetMaintain/GdCommonController/getServerTime/";
		declareVar=(DeclareVar)getApplication();
		// 通过bundle获取到值
		Intent it = getIntent();
		final Bundle b = it.getExtras();
		
		source=getIntent().getStringExtra("source");
		// Request code 100 matches the only code onActivityResult handles, so the returned photo
		// path gets processed.
		if (source.equals("arrive")) {
			Intent getImageByCamera = new Intent();
			getImageByCamera.setClass(this, DefineCamara.class);
			startActivityForResult(getImageByCamera, 100);
		}
		
		// The initial bitmap comes from the "photo" extra; posting defers setting it until the
		// ImageView is attached and laid out.
		final Bitmap bitmap = (Bitmap) b.get("photo");
		
		iv = (ImageView) findViewById(R.id.cameraIV);
        iv.post(new Runnable() {
			
			@Override
			public void run() {
				iv.setImageBitmap(bitmap);
			}
		});
        
       
        
        displayWidth=CommonMethodsUtil.getScreenSizeW(this);
		
		
		Button backBtn = (Button) findViewById(R.id.backBtn);
		Button okBtn = (Button) findViewById(R.id.okBtn);

		
		// Each button is one third of the screen width, pinned to the left and right edges of the
		// parent.
		RelativeLayout.LayoutParams backparams = new RelativeLayout.LayoutParams(
				displayWidth/3, RelativeLayout.LayoutParams.WRAP_CONTENT);
		backparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backBtn.setLayoutParams(backparams);
		
		RelativeLayout.LayoutParams okparams = new RelativeLayout.LayoutParams(
				displayWidth/3, RelativeLayout.LayoutParams.WRAP_CONTENT);
		okparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		okBtn.setLayoutParams(okparams);
		
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent getImageByCamera = new Intent();
				getImageByCamera.setClass(CamraActivity.this, DefineCamara.class);
				startActivityForResult(getImageByCamera, 100);
			}
		});
		
		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					// A click that isFastDoubleClick reports as too soon after the last is
					// ignored.
					if(CommonMethodsUtil.isFastDoubleClick()){
						
					}else{
					 // The same path and timestamp fill both photo slots of the shared DeclareVar.
					 declareVar.setPhoto(photoPath);
					 declareVar.setPhototime(time);
					 declareVar.setPhoto2(photoPath);
					 declareVar.setPhotoTime2(time);
					 setResult(RESULT_OK);
					 finish();
					}
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			String path = data.getStringExtra("photopath");
			if (requestCode == 100) {
				try {
					DisplayMetrics dm = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(dm);
					int width1 = 320;
					int height1 = 280;
					
					// The picture is scaled through BitmapUtil toward a 320x280 target, and the
					// result's own size and config become the canvas bitmap's size and config, so
					// the watermark lands on the scaled image.
					myBitmap = BitmapUtil.getimage(path, this, width1, height1);
					final int width = myBitmap.getWidth();
					final int height = myBitmap.getHeight();
					
					Log.e("水印时", height + "  " + width);
					final Bitmap.Config config = myBitmap.getConfig();
					// Fields are captured as finals so the worker thread can use them; getMonth is
					// zero-based, hence the +1.
					Date date = new Date();
					 final int year = Calendar.getInstance().get(Calendar.YEAR);
			         final int month = (date.getMonth()+1);
			         final int day = date.getDate();
			         final int minutes= date.getMinutes();
			         final int hours= date.getHours();
			         final int seconds= date.getSeconds();
			         
			         showProgressDialog();
			         new Thread(new Runnable() {
						
						@Override
						public void run() {
							// Run on a worker thread because Android forbids network calls on the
							// main thread; the reply is checked by isResultValidate before use.
							String result = NewNetUtil.get(timeUrl, "{}");
							Paint p = new Paint();
							p.setColor(Color.RED);
							Paint p1 = new Paint();
							p1.setColor(Color.GREEN);
							// Builds yyyy-MM-dd HH:mm:ss with zero padding, e.g. month 3 becomes
							// "03" and seconds 7 become "07".
							String time = String.valueOf(year)+"-"+(month < 10 ? "0" + month : month)+"-"+(day < 10 ? "0" + day : day)+" "+ (hours < 10 ? "0" + hours : hours)+":"+(minutes < 10 ? "0" + minutes : minutes)+":"+(seconds < 10 ? "0" + seconds : seconds);
							CamraActivity.this.time=time;
							newmap = Bitmap.createBitmap(width, height, config);
							p.setTextSize(17.0f);
							p.setAntiAlias(true);
							
							p1.setAntiAlias(true);
							p1.setTextSize(17.0f);
							Canvas canvas = new Canvas(newmap);
							
							canvas.drawBitmap(myBitmap, 0, 0, null);
							
							// In "yyyy-MM-dd HH:mm:ss" the last '-' is at index 7, so time1 is
							// indices 0 to 9 (the date) and time2 starts at index 11 (the clock),
							// skipping the space.
							String time1 = time.substring(0,time.lastIndexOf("-")+3);
							String time2 = time.substring(time.lastIndexOf("-")+4);
							canvas.drawText(time1, 1, height-25, p);
							p.setTextSize(15.0f);
							canvas.drawText(time2, 1, height-5, p);
							
							if(StringUtil.isResultValidate(result)){
								// The server reply is split the same way, which assumes it uses
								// the same date-time layout; it is drawn 50px above the device
								// stamp.
								String time3 = result.substring(0,result.lastIndexOf("-")+3);
								String time4 = result.substring(result.lastIndexOf("-")+4);
								canvas.drawText(time3, 1, height-75, p1);
								p1.setTextSize(15.0f);
								canvas.drawText(time4, 1, height-55, p1);
								
							}
							
							canvas.save(Canvas.ALL_SAVE_FLAG);
							// The file is named after the current epoch milliseconds, so each
							// processed photo gets its own file in the gongdanzhaopian folder.
							long photoName=new Date().getTime();
							photoPath = Environment.getExternalStorageDirectory()
									+ "/gongdanzhaopian/"+photoName+ ".png";
							
							newmap=BitmapUtil.compressImage(newmap);
							saveBitmap(photoPath,photoName, newmap);
							
							// Both working bitmaps are recycled after saving; the screen shows a
							// fresh decode of the saved file instead.
							if(newmap!=null && !newmap.isRecycled()){
								newmap.recycle();
								newmap = null;
							}
							
							if(myBitmap!=null && !myBitmap.isRecycled()){
								myBitmap.recycle();
								myBitmap=null;
							}
							
							// The ImageView must be touched on the UI thread, so decoding, display
							// and closing the dialog are posted there; viewBitmap is recycled in
							// onDestroy.
							iv.post(new Runnable() {
								public void run() {
									
									viewBitmap = BitmapFactory.decodeFile(photoPath);
									iv.setImageBitmap(viewBitmap);
									
									closeProgressDialog();
								}
							});
							
						}
					}).start();


				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * Creates the folder and file if needed and writes the bitmap as PNG; if the stream cannot be
	 * opened nothing is written, and other IO errors are only printed.
	 */
	private void saveBitmap(String photopath,long name, Bitmap mBitmap) {
		File f = new File(photopath);
		File f1 = new File(Environment.getExternalStorageDirectory()
				+ "/gongdanzhaopian/");
		if (!f1.exists()) {
			f1.mkdirs();
		}

		System.out.println("============="+photopath);
		System.out.println(f1.exists());
		
		

		if (!f.exists()) {
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}

		// With a null bitmap the file is still created but left empty; PNG is lossless, so the
		// quality value 60 has no effect.
		if (mBitmap != null)
			mBitmap.compress(Bitmap.CompressFormat.PNG, 60, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 显示进度条
	 */
	protected void showProgressDialog() {
		// A dialog that has finished is never created again. If the activity is finishing and no
		// dialog exists yet, nothing is shown.
		if (!this.isFinishing()&& progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		if (progressDialog == null) {
			return;
		}
		progressDialog.setTitle("加载数据");
		progressDialog.setMessage("正在加载数据，请稍后……");
		progressDialog.show();
	}

	/**
	 * 关闭进度条
	 */
	protected void closeProgressDialog() {
		// Only a dialog that is currently showing is dismissed, so a call with no dialog does
		// nothing.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
	@Override
	protected void onDestroy() {
		// Releases the bitmap decoded from the saved file for display.
		if (viewBitmap != null && !viewBitmap.isRecycled()) {
			viewBitmap.recycle();
			viewBitmap = null;
		}
		
		super.onDestroy();
	}
	
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        boolean result = false;  
        // Back asks for confirmation instead of leaving; the dialog cannot be cancelled by
        // touching outside it, confirm finishes, and cancel only closes it. For back the method
        // returns false without passing the event on.
        if(keyCode == KeyEvent.KEYCODE_BACK){  
        		 AlertDialog.Builder builder = new AlertDialog.Builder(this);
                 builder.setMessage("请确认放弃当前照片？")
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            	  finish();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                 dialog.cancel();
                            }
                        });
                 AlertDialog alert = builder.create();
                 alert.show();
        }  
        else{  
            result = super.onKeyDown(keyCode, event);  
        }  
        return result;  
    }  

}
