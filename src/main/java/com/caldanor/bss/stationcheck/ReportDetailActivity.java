/*
 * Shows one device's inspection report. onCreate reads the station and device passed in the
 * intent, fills the custom title bar and the report text fields, then calls getPic for each image
 * URL of the device. getPic appends a file URI to uriList, which the gallery adapter shares,
 * either at once when the image is already stored in the app's images folder or when its download
 * finishes. Tapping a gallery item opens PhotoViewActivity with that item's URI, so gallery
 * positions must match uriList indexes.
 */
package com.caldanor.bss.stationcheck;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldanor.bss.R;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.stationcheck.adapter.ImageHisAdapter;
import com.caldanor.bss.stationcheck.cache.ReportOperate;
import com.caldanor.bss.stationcheck.common.DownloadManager;
import com.caldanor.bss.stationcheck.common.DownloadService;
import com.caldanor.bss.stationcheck.model.DeviceModel;
import com.caldanor.bss.stationcheck.model.PictureModel;
import com.caldanor.bss.stationcheck.model.StationModel;
import com.caldanor.common.view.CustomProgressDialog;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ReportDetailActivity extends Activity {
	private DownloadManager downloadManager;
	//操作类
	private ReportOperate reportOperate;
	private StationModel station;
	private DeviceModel device;
	private CustomProgressDialog progressDialog = null;
	
	//bitmap运行时变量
	int screenWidth;   //屏幕宽度
	int screenHeight;  //屏幕的高度
	/**
	 * Backing list shared with imageAdapter; each add must be followed by notifyDataSetChanged so
	 * the gallery sees the new item.
	 */
	private List<Uri> uriList = new ArrayList<>();
	private Gallery mGallery;  //显示图片的相册（轮播形式）
	private ImageHisAdapter imageAdapter; //图片适配器
	private ActionBar mActionBar;
	
	//全局变量
	private DeclareVar declareVar; 
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_detail);
		declareVar = (DeclareVar) getApplication();
		
		// The device extra must be present, because its fields fill the title and every text view
		// below.
		station = (StationModel) getIntent().getSerializableExtra("station");
		device = (DeviceModel) getIntent().getSerializableExtra("device");
		
		//自定义标题栏
        mActionBar = getActionBar();
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = mInflater.inflate(R.layout.title_control, null);
		mActionBar.setCustomView(view);
		mActionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_bg));
		TextView titleTV = (TextView) view.findViewById(R.id.title_tv);
		titleTV.setText(device.getDeviceName());
		
		//图片,显示相关
		mGallery = (Gallery)findViewById(R.id.gallery);
		// The adapter and downloadManager must exist before the getPic loop at the end of
		// onCreate, since getPic uses both.
		imageAdapter = new ImageHisAdapter(uriList, this);
		mGallery.setAdapter(imageAdapter);
		mGallery.setOnItemClickListener(galleryItemClick);
		findViewById(R.id.back_ibtn).setOnClickListener(backClick);
		
		((TextView)findViewById(R.id.station_name_tv)).setText(device.getStation());
		((TextView)findViewById(R.id.device_name_tv)).setText(device.getDeviceName());
		((TextView)findViewById(R.id.control_name_tv)).setText(device.getControlName());
		((TextView)findViewById(R.id.factory_tv)).setText(device.getManufacturer());
		((TextView)findViewById(R.id.device_type_tv)).setText(device.getEquipmentType());
		((TextView)findViewById(R.id.model_type_tv)).setText(device.getEquipmentModel());
		((TextView)findViewById(R.id.city_name_tv)).setText(device.getCityName());
		((TextView)findViewById(R.id.county_name_tv)).setText(device.getCountyName());
		((TextView)findViewById(R.id.remark_tv)).setText(device.getMemo());
		
		((TextView)findViewById(R.id.working_tv)).setText(device.getOperate());
		((TextView)findViewById(R.id.clear_tv)).setText(device.getCleaning());
		((TextView)findViewById(R.id.fault_tv)).setText(device.getDanger());
		((TextView)findViewById(R.id.fault_type_tv)).setText(device.getDangerType());
		((TextView)findViewById(R.id.fault_level_tv)).setText(device.getDangerLevel());
		((TextView)findViewById(R.id.remark_report_tv)).setText(device.getRemark());
		
		LinearLayout faultTypeLayout = (LinearLayout)findViewById(R.id.fault_type_llt);
		LinearLayout faultLevelLayout = (LinearLayout)findViewById(R.id.fault_level_llt);
		
		// Only when the danger text equals "有" are the fault type and fault level rows given
		// wrap_content height; any other value, null included, gives them zero height, which hides
		// them.
		if("有".equals(device.getDanger())) {
			faultTypeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			faultLevelLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}else {
			faultTypeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
			faultLevelLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		}
		// Runs here so the gallery's margin is set before its first layout.
		alignGalleryToLeft(mGallery);
		downloadManager = DownloadService.getDownloadManager(this); //图片下载
		// Images are requested in urlList order, but a stored file is added at once and a
		// downloaded one only on success, so gallery order can differ from urlList order.
		for(int i=0;i<device.getUrlList().size();i++) {
			getPic(device.getUrlList().get(i));
		}
		
	}
	
	//获取图片，本地不存在时下载
	public void getPic(String url) {
		// Uses external storage when it is mounted, otherwise the download cache directory; the
		// images folder sits under the package name in either one.
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		String storageDirectory = null;
		if (sdCardExist) {
			storageDirectory = Environment.getExternalStorageDirectory()
					.toString();

		} else {
			storageDirectory = Environment.getDownloadCacheDirectory()
					.toString();
		}
		// Takes the text after the last "=", e.g. ".../img?name=a.jpg" gives "a.jpg"; with no "=",
		// lastIndexOf returns -1, so the whole URL becomes the file name.
		final String fileName = url.substring(url.lastIndexOf("=")+1);
		final String filePath = storageDirectory + File.separator
				+ getPackageName() + File.separator + "images"
				+ File.separator + fileName;
		File file = new File(filePath);
		File imagesDir = new File(storageDirectory + File.separator
				+ getPackageName() + File.separator + "images");
		// Skips the URL when the resolved file would land outside the images folder, e.g. a name
		// such as "../x" that climbs out of it.
		if(!isInsideDir(imagesDir, file)) {
			return;
		}
		if(file.exists()) {
			Uri uri = Uri.fromFile(file);
            uriList.add(uri);
            imageAdapter.notifyDataSetChanged();
		}else {
			try {
				// Downloads to filePath and adds the image only in onSuccess; onFailure is empty,
				// so a failed download adds nothing and that image is simply not shown.
				downloadManager.addNewDownload(url,
						fileName, filePath, true, false,
						new RequestCallBack<File>() {
							@Override
							public void onSuccess(ResponseInfo<File> arg0) {
								Uri uri = Uri.parse(filePath);
								uriList.add(uri);
					            imageAdapter.notifyDataSetChanged();
							}

							@Override
							public void onFailure(HttpException arg0, String arg1) {
								
							}
						});
			} catch (DbException e) {
				LogUtils.e(e.getMessage(), e);
			}			
		}
	}
	 
	/**
	 * Compares canonical paths, so "." and ".." segments are resolved first; the separator added
	 * to the base keeps a sibling such as "images2/x" from matching "images". An IOException
	 * counts as outside.
	 */
	private static boolean isInsideDir(File dir, File file) {
		try {
			String base = dir.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * 解析图片
	 * @param picture 图片信息
	 */
	protected void initBitmap(PictureModel picture) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Each side shrinks by the sample factor, e.g. 2000x1500 to about 400x300; the decoder may
		// round 5 down to 4, giving 500x375.
		options.inSampleSize = 5;//显示缩小图片的宽高
		ContentResolver cr = this.getContentResolver();
		try {
			// If the URI cannot be opened, the exception is only printed and the picture's bitmap
			// is left unset.
			Bitmap bitmap = BitmapFactory.decodeStream(cr.openInputStream(picture.getUri()), null, options);			
			picture.setBitmap(bitmap);				
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	} 
	
	/**
	 * Creates the dialog only when none exists; stopProgressDialog nulls the field, so the next
	 * call builds a new one.
	 */
	private void startProgressDialog(){
		if (progressDialog == null){
			progressDialog = CustomProgressDialog.createDialog(this);
		}	
		progressDialog.show();
	}
	
	private void stopProgressDialog(){
		if (progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	//点击返回键，退出
	View.OnClickListener backClick = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			onBackPressed();
		}
		
	};
	
	AdapterView.OnItemClickListener galleryItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position,
				long arg3) {
			Intent intent = new Intent(ReportDetailActivity.this,PhotoViewActivity.class);
			Bundle b = new Bundle();
			int iPosition = position;
			// The position indexes uriList directly, the same list the adapter shows.
			b.putString("uri", uriList.get(iPosition).toString());
			intent.putExtras(b);
			startActivity(intent);	
		}
		
	};
	
	/**
	 * 让Gallery的左边到达屏幕的左边
	 * @param gallery
	 */
	public void alignGalleryToLeft(Gallery gallery) {
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels; // 屏幕宽度（像素）
		screenHeight = metric.heightPixels; // 屏幕高度（像素）
		int itemWidth = getResources().getDimensionPixelSize(
				R.dimen.gallery_item_width);
		int spacing = getResources().getDimensionPixelSize(
				R.dimen.gallery_spacing);
		int offset = 0;
		// With screenWidth 200, itemWidth 300 and spacing 10, offset is 100 - 150 - 10 = -60,
		// giving a left margin of 60; with screenWidth 1080, offset is 1080 - 300 - 20 = 760,
		// giving a left margin of -760.
		if (screenWidth <= itemWidth) {
			offset = (screenWidth / 2) - (itemWidth / 2) - spacing;
		} else {
			offset = screenWidth - itemWidth - (spacing * 2);
		}
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) gallery.getLayoutParams();
		// Only the left margin changes, set to the negated offset; the other margins keep their
		// current values.
		mlp.setMargins(-offset, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
	}

}
