/*
 * Shows and captures the picture stored for a bscid. onCreate loads the saved image through
 * DBHelper, choosing the query by the flag extra, displays it and keeps a JPEG copy in baos. The
 * camera, gallery and submit buttons each hand this activity to UploadImageListeners. Camera
 * results come back through onActivityResult, get a timestamp drawn on them, replace baos and are
 * inserted into the database, while gallery results are only displayed. The back key is blocked,
 * leaving the options menu as the way out.
 */
package com.caldanor.bss;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.caldanor.bss.common.ApplicationManager;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.DBHelper;
import com.caldanor.bss.common.ImageUtils;
import com.caldanor.bss.listeners.UploadImageListeners;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;

public class UploadImageActivity extends all{
	private ImageView imgview;
	public Button paizhaobtn;
	/**
	 * Request codes that onActivityResult matches against: 1 for the camera and 2 for the gallery.
	 */
	private final int REQUEST_RECAMETA_CODE = 1;//请求码
	private final int REQUEST_IMAGE_CODE = 2;//请求码
	public Button uploadbtn;
	public Button imagebtn;
	/**
	 * Holds the JPEG bytes of the picture last loaded from the database or the camera; it is
	 * reassigned on each such load.
	 */
	public ByteArrayOutputStream baos;
	public String cflag;//标识
	public String bid;//小区id
	private DBHelper dbhelper;
	private boolean isfrist=true;
	/**
	 * 设置窗口类型为TYPE_KEYGUARD
	 * */
	@SuppressWarnings("deprecation")
	@Override
	public void onAttachedToWindow() {
		// The window is typed as keyguard only below API 14; on later versions this call is
		// skipped.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			this.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD);
		}
		super.onAttachedToWindow();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 boolean flag;
		 // Returning false without calling super swallows the back key; other keys get the default
		 // handling.
		 if(keyCode==KeyEvent.KEYCODE_BACK){//拦截后退键
			 Toast.makeText(UploadImageActivity.this, "请使用系统菜单进行返回操作", 3000).show();
			 flag= false;
		 }else{
			 flag= super.onKeyDown(keyCode, event);
		 }
		 
		 return flag;
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Ids 2, 4 and 5 identify the items on selection, and the order arguments 1, 3 and 4 set
		// their display order.
		menu.add(Menu.NONE, 2, 1, "上一步").setIcon(R.drawable.previous);//上一步
		menu.add(Menu.NONE, 4, 3, "主菜单").setIcon(R.drawable.mainmenu);//主菜单
		menu.add(Menu.NONE, 5, 4, "退出").setIcon(R.drawable.exit);//退出
		
		CommonMethodsUtil.setMenuBackground(this);//设置背景颜色
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dbhelper=new DBHelper(UploadImageActivity.this);
		/**将新加的activity加到base中*/
		ApplicationManager.getInstances().addActivity(UploadImageActivity.this);//加到路由监控里
		
		/**接收bid*/
		bid = getIntent().getStringExtra("bid");
		cflag=getIntent().getStringExtra("flag");
		String bscid=getIntent().getStringExtra("bscid");
		/**设置布局*/
		setContentView(R.layout.uploadimage);
		paizhaobtn=(Button) findViewById(R.id.paizhaobtn);
		uploadbtn=(Button) findViewById(R.id.uploadbtn);
		imagebtn=(Button) findViewById(R.id.xiangcebtn);
		paizhaobtn.setOnClickListener(new UploadImageListeners(this,"camera"));
		uploadbtn.setOnClickListener(new UploadImageListeners(this,"submit"));
		imagebtn.setOnClickListener(new UploadImageListeners(this,"image"));
		imgview=(ImageView) findViewById(R.id.imgview);
		
		// A null flag extra or any exception from the query or decoding lands in the catch, which
		// still closes the database and leaves the view empty.
		try {
			Bitmap bp=null;
			// A value of yes reads through getInfoByBscid and any other value through
			// getInfoByYearBscid. Both branches read the blob from column image, decode it and
			// re-encode it as JPEG at quality 100 into baos.
			if(cflag.equals("yes")){
				Cursor cursor=dbhelper.getInfoByBscid(bscid);
			    
				byte[] b=cursor.getBlob(cursor.getColumnIndex("image"));
				bp=BitmapFactory.decodeByteArray(b, 0, b.length);
				
				this.baos=new ByteArrayOutputStream();
				bp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				
			}else{
				Cursor cursor=dbhelper.getInfoByYearBscid(bscid);
				byte[] b=cursor.getBlob(cursor.getColumnIndex("image"));
				bp=BitmapFactory.decodeByteArray(b, 0, b.length);
				
				this.baos=new ByteArrayOutputStream();
				bp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				
			}
			if(bp!=null)
			imgview.setImageBitmap(bp);
			dbhelper.close();
			dbhelper.Closedb();
		} catch (Exception e) {
			dbhelper.close();
			dbhelper.Closedb();
  			//失败
	    }
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ContentResolver resolver = this.getContentResolver();
		// resultCode is not checked; a cancelled camera returns null data and is skipped.
		if (requestCode == REQUEST_RECAMETA_CODE) {
			try{
					//在照片上加上时间
					if(data!=null){
						Bundle extras = data.getExtras();
						// The data extra is the camera's small preview bitmap. It is copied into a
						// new bitmap of the same size and config so that text can be drawn over
						// it.
						Bitmap myBitmap = (Bitmap) extras.get("data");
						
						
						int width = myBitmap.getWidth(); 
						int height = myBitmap.getHeight(); 
						
						Bitmap.Config config = myBitmap.getConfig();
						
						Date d = new Date();
						int year = Calendar.getInstance().get(Calendar.YEAR);
						// Date.getMonth is zero-based, hence the +1. Each field is zero-padded, so
						// March 7 at 9:05:03 prints as -03-07 09:05:03 after the year.
						int m = d.getMonth() + 1;
						int day = d.getDate();
						int minu = d.getMinutes();
						int h = d.getHours();
						int s = d.getSeconds();
						
						StringBuilder sb = new StringBuilder();
						sb.append(String.valueOf(year));
						sb.append("-");
						sb.append(m < 10 ? ("0" + m) : m);
						sb.append("-");
						sb.append(day < 10 ? ("0" + day) : day);
						sb.append(" ");
						sb.append(h < 10 ? ("0" + h) : h);
						sb.append(":");
						sb.append(minu < 10 ? ("0" + minu) : minu);
						sb.append(":");
						sb.append(s < 10 ? ("0" + s) : s);
						
						String txt = sb.toString();
						
						Bitmap newmap = Bitmap.createBitmap(width, height, config);
						
						Paint p = new Paint();
						p.setColor(Color.RED);
						p.setTextSize(12);
						
						Canvas canvas = new Canvas(newmap);
						canvas.drawBitmap(myBitmap, 0, 0, null);
						// The text is drawn in red at size 12, 10 px from the left edge, with its
						// baseline 10 px above the bottom edge.
						canvas.drawText(txt, 10, height - 10, p);
						
						canvas.save(Canvas.ALL_SAVE_FLAG);
						// baos is replaced with the stamped image, so it now holds the new photo
						// instead of the one loaded in onCreate.
						baos =new ByteArrayOutputStream();
						newmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
						imgview.setImageBitmap(newmap);
						
						byte[] b=baos.toByteArray();
						getIntent().getStringExtra("flag");
						String bscid=getIntent().getStringExtra("bscid");
						DBHelper dbhelper=new DBHelper(UploadImageActivity.this);
						//插入
						dbhelper.InsertBscImage(bscid, b);
						dbhelper.Closedb();
					}
			} catch (Exception e) {
				//失败
			}
		} else if (requestCode == REQUEST_IMAGE_CODE) {
			System.out.println("我是相册");
			try {
				// A cancelled pick gives null data, which throws here and ends in the outer catch.
				// A picked image is only shown, and baos and the database keep their previous
				// contents.
				Uri originalUri = data.getData();
				byte[] mContent = null;
				System.out.println("abcd:"+originalUri.getPath());
					try {
					    mContent = readStream(resolver.openInputStream(originalUri));
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					} 
					
					Bitmap myBitmap = ImageUtils.getPicFromBytes(mContent, null);
					imgview.setImageBitmap(myBitmap);
			} catch (Exception e) {
				//失败
			}
		}

	}
	/**
	 * Copies the stream in 1024-byte chunks until read returns -1, then closes the input stream as
	 * well as its own buffer, so callers cannot reuse the stream afterwards.
	 */
	public static byte[] readStream(InputStream inStream) throws Exception{ 
		byte[] buffer = new byte[1024]; 
		int len = -1; 
		ByteArrayOutputStream outStream = new ByteArrayOutputStream(); 
		while( (len=inStream.read(buffer)) != -1){ 
		    outStream.write(buffer, 0, len); 
		}
		byte[] data = outStream.toByteArray();//读取的二进制数据 
		outStream.close(); 
		inStream.close(); 
		return data; 

	} 
	
}
