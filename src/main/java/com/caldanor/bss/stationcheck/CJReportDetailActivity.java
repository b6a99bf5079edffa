/*
 * Shows one device's stored check report: station, device, control and device list come in as
 * intent extras, the device fields fill the text views, and the fault type and level rows are
 * collapsed unless the danger field equals "有". Each URL in the device's URL list becomes a
 * gallery picture. A picture already in the app's images folder is added at once; otherwise a
 * download to that folder is queued and the picture is added when it finishes. Tapping a picture
 * opens PhotoViewActivity. The manage button passes the same extras on to CJReportActivity.
 */
package com.caldanor.bss.stationcheck;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldanor.bss.R;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.stationcheck.adapter.ImageCjHisAdapter;
import com.caldanor.bss.stationcheck.cache.CJReportOperate;
import com.caldanor.bss.stationcheck.common.DownloadManager;
import com.caldanor.bss.stationcheck.common.DownloadService;
import com.caldanor.bss.stationcheck.model.CJControlModel;
import com.caldanor.bss.stationcheck.model.CJDeviceModel;
import com.caldanor.bss.stationcheck.model.CJStationModel;
import com.caldanor.bss.stationcheck.model.PictureModel;
import com.caldanor.bss.util.bitmap.BitmapUtil;
import com.caldanor.common.view.CustomProgressDialog;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 上报详情
 *
 */
public class CJReportDetailActivity extends Activity {

	private ImageButton backBtn; 
	
	private CJStationModel station;

	private CJDeviceModel device;
	
	private CJControlModel control;
	
	private List<CJDeviceModel> deviceList;

	private Button manageBtn;

	private DeclareVar declareVar;

	private Gallery mGallery;

	private ImageCjHisAdapter imageAdapter;
	/**
	 * Shared by the gallery adapter, getPic and the click handler, so a picture's order here is
	 * its gallery position and the index used to open it.
	 */
	private List<Uri> uriList = new ArrayList<Uri>();
	private CJReportOperate reportOperate;	
	/**
	 * Filled in by alignGalleryToLeft from the display metrics.
	 */
	int screenWidth;
	int screenHeight;

	private DownloadManager downloadManager;

	private Button cjBtn;

	private CustomProgressDialog progressDialog = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_report_detail_cj);
		declareVar = (DeclareVar) getApplication();
		station = (CJStationModel) getIntent().getSerializableExtra("station");
		device = (CJDeviceModel) getIntent().getSerializableExtra("device");
		control = (CJControlModel) getIntent().getSerializableExtra("control");
		// station and device must be present in the extras, since both are dereferenced below
		// without a null check.
		deviceList = (List<CJDeviceModel>) getIntent().getSerializableExtra("deviceList");
		((TextView) findViewById(R.id.title_tv)).setText(device.getEquipmentName()); //设置头标题
		backBtn = (ImageButton) findViewById(R.id.back_ibtn);
		backBtn.setOnClickListener(backClick);
		
		manageBtn = (Button) findViewById(R.id.manage_btn);
		manageBtn.setOnClickListener(manageBtnClickListener);
		manageBtn.setText("抽检");
		mGallery = (Gallery) findViewById(R.id.gallery);
		// The adapter is built on the same list instance, so later additions to uriList appear
		// once notifyDataSetChanged is called.
		imageAdapter = new ImageCjHisAdapter(uriList, this);
		mGallery.setAdapter(imageAdapter);
		mGallery.setOnItemClickListener(galleryItemClick);
		
		findViewById(R.id.back_ibtn).setOnClickListener(backClick);
		
		((TextView) findViewById(R.id.station_name_tv)).setText(station.getStationName());
		((TextView) findViewById(R.id.device_name_tv)).setText(device.getEquipmentName());
		((TextView) findViewById(R.id.control_name_tv)).setText(device.getControlName());
		((TextView) findViewById(R.id.factory_tv)).setText(device.getManufacturer());
		((TextView) findViewById(R.id.device_type_tv)).setText(device.getEquipment_type());
		((TextView) findViewById(R.id.model_type_tv)).setText(device.getEquipment_model());
		((TextView) findViewById(R.id.city_name_tv)).setText(device.getRegion_name());
		((TextView) findViewById(R.id.county_name_tv)).setText(device.getCounty_name());
		((TextView) findViewById(R.id.remark_tv)).setText(device.getMemo());
		((TextView) findViewById(R.id.working_tv)).setText(device.getOperate());
		((TextView) findViewById(R.id.clear_tv)).setText(device.getCleaning());
		((TextView) findViewById(R.id.fault_tv)).setText(device.getDanger());
		((TextView) findViewById(R.id.fault_type_tv)).setText(device.getDanger_type());
		((TextView) findViewById(R.id.fault_level_tv)).setText(device.getDanger_level());
		((TextView) findViewById(R.id.remark_report_tv)).setText(device.getRemark());
	
		LinearLayout llt_item1 = (LinearLayout) findViewById(R.id.fault_type_llt);
		LinearLayout llt_item2 = (LinearLayout) findViewById(R.id.fault_level_llt);
		// With the constant first, a null danger value takes the else branch, which collapses both
		// rows to zero height.
		if("有".equals(device.getDanger())){
			llt_item1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	        llt_item2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}else{
			llt_item1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
	        llt_item2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
			
		}
	
		// Runs after setContentView because it reads and changes the gallery's current layout
		// params.
		alignGalleryToLeft(mGallery);
		downloadManager = DownloadService.getDownloadManager(this);
		// Cached pictures are added in URL order as the loop runs, but downloaded ones are added
		// as each finishes, so gallery order can differ from URL order.
		for(int i=0; i<device.getUrlList().size(); i++){
			getPic(device.getUrlList().get(i));
		}
	}
	public void getPic(String url){
		// The images folder sits under external storage when it is mounted, otherwise under the
		// download cache directory.
		boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		String path="";
		if (sdCardExist) {
			path = Environment.getExternalStorageDirectory().toString() ;
		} else {
			path = Environment.getDownloadCacheDirectory().toString();
		}
        // The file name is the text after the last '=', e.g. "...?file=a.jpg" gives "a.jpg"; with
        // no '=' the index is -1 and the whole URL becomes the name.
        int idx = url.lastIndexOf("=");
        String fname = url.substring(idx+1);
        String imagesDir = path + File.separator + getPackageName() + File.separator + "images";
        String filePath = imagesDir + File.separator + fname;
        
        File f = new File(filePath);
        // Canonical paths resolve "..", so a name such as "../x" that would land outside the
        // images folder is logged and skipped.
        if (!isInsideFolder(new File(imagesDir), f)) {
        	LogUtils.e("invalid image file name: " + fname);
        	return;
        }
		if(f.exists()){
			Uri uri = Uri.fromFile(f);
			uriList.add(uri);
			imageAdapter.notifyDataSetChanged();
		}else{
	        try {
				// A DbException from queuing is only logged, and onFailure is empty, so a picture
				// that cannot be fetched just never appears.
				downloadManager.addNewDownload(url, fname, filePath, true, false,
						new RequestCallBack<File>() {
							@Override
							public void onSuccess(
									ResponseInfo<File> responseInfo) {
								// The URI is parsed from the plain file path here, while the
								// cached branch builds it with Uri.fromFile.
								Uri uri = Uri.parse(filePath);
								uriList.add(uri);
								imageAdapter.notifyDataSetChanged();
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
							}
						}
				);
			} catch (DbException e) {
				LogUtils.e(e.getMessage(), e);
			}
	        
		}
	}

	/**
	 * The separator appended to the base stops a sibling folder from matching the prefix:
	 * "/x/images2/a" does not start with "/x/images/". An IOException while resolving paths counts
	 * as outside.
	 */
	private static boolean isInsideFolder(File folder, File file) {
		try {
			String base = folder.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Picks inSampleSize from outWidth and outHeight: a landscape size wider than 280 gives
	 * outWidth/280 truncated (1400/280 = 5), a portrait size taller than 320 gives outHeight/320;
	 * equal sides keep 1. It then decodes the picture's URI through the content resolver, passes
	 * it through BitmapUtil.compressImage and stores it on the model; a missing file is printed
	 * and no bitmap is set.
	 */
	protected void initBitmap(PictureModel info) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		opt.inJustDecodeBounds = false;
		// 获取图片的宽和高
		float realWidth = opt.outWidth;
		float realHeight = opt.outHeight;
		int scale = 1;

		float scaleWidth = 280f;
		float scaleHeight = 320f;

		if (realWidth > realHeight && realWidth > scaleWidth) {
			scale = (int) (opt.outWidth / scaleWidth);
		} else if (realWidth < realHeight && realHeight > scaleHeight) {
			scale = (int) (opt.outHeight / scaleHeight);
		}
		// Keeps the sample size at least 1 whatever the division gives.
		if (scale <= 0) {
			scale = 1;
		}
		opt.inSampleSize = scale;
		ContentResolver cr = this.getContentResolver();
		try {
			Bitmap bitmap = BitmapFactory.decodeStream(
					cr.openInputStream(info.getUri()), null, opt);
			bitmap = BitmapUtil.compressImage(bitmap);
			info.setBitmap(bitmap);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

	}
	// 点击图片查看大图
		AdapterView.OnItemClickListener galleryItemClick = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent(CJReportDetailActivity.this, PhotoViewActivity.class);
				Bundle bundle = new Bundle();

				// The clicked position indexes uriList directly and is passed on as the URI's
				// string form.
				bundle.putString("uri", uriList.get(position).toString());
				i.putExtras(bundle);
				startActivity(i);
			}
		};

	View.OnClickListener backClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	View.OnClickListener manageBtnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent i = new Intent(CJReportDetailActivity.this, CJReportActivity.class);
			Bundle b = new Bundle();
			b.putSerializable("station", station);
			b.putSerializable("control", control);
			b.putSerializable("device", device);
			// The cast is needed because putSerializable takes a Serializable and List is only an
			// interface.
			b.putSerializable("deviceList", (Serializable)deviceList);
			// The report screen is opened at index 0.
			b.putInt("index", 0);
			i.putExtras(b);
			startActivity(i);
		}
	};
	//用于将Gallery居左显示
	public void alignGalleryToLeft(Gallery gallery)    
	{    
	    // 获取屏幕宽度    
	    Display display = getWindowManager().getDefaultDisplay();    
	    DisplayMetrics metric = new DisplayMetrics();    
	    display.getMetrics(metric);   
	    
	    this.screenWidth = metric.widthPixels;    //屏幕宽度
	    this.screenHeight = metric.heightPixels;  //屏幕高度   
	    
	    // 将Gallery左移，使第一屏显示正常    
	    int galleryWidth = getResources().getDimensionPixelSize(R.dimen.gallery_item_width);
	    int galleryMargin = getResources().getDimensionPixelSize(R.dimen.gallery_spacing);
	    
	    int leftOffset;
	    
	      // On a wide screen the offset is screen minus item minus two spacings: 1080 - 300 - 2*10
	      // = 760, giving a left margin of -760. When the screen is no wider than one item the
	      // offset centres it: 400/2 - 500/2 - 10 = -60, giving a margin of +60.
	      if(screenWidth <= galleryWidth){  //当屏幕宽度小于封面图长度时，使first page处于屏幕中间位置
	    	  leftOffset = (screenWidth/2) - (galleryWidth/2) - galleryMargin;
	      }else
	      {
	    	  leftOffset = screenWidth - galleryWidth - 2 * galleryMargin;
	      }   
	    
	    
	    // 设置左移    
	    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) gallery.getLayoutParams(); 
	    // Only the left margin is replaced; top, right and bottom keep their current values.
	    mlp.setMargins(-leftOffset, mlp.topMargin, mlp.rightMargin, mlp. bottomMargin);
	    
	    
	} 
	/**
	 * Reuses an existing dialog. stopProgressDialog clears the field, so the next call creates a
	 * fresh one.
	 */
	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
		}
		progressDialog.show();
	}

	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
}
