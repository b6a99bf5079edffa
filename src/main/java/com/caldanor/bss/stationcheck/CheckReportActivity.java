/*
 * Records one device's inspection result at a station and either saves it for a batch or uploads
 * it at once. The device's details are shown, and the user takes one panorama photo and up to five
 * detail photos with the camera. Each photo file is rewritten with a red text stamp of station,
 * device, coordinates, user and time. Results go to the ReportOperate cache, and then the screen
 * either opens the next device in the passed list or sends a multipart POST. Camera launches and
 * onActivityResult share the fileName and imageUri fields, and a location listener keeps latitude
 * and longitude current for the stamps and the upload.
 */
package com.caldanor.bss.stationcheck;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.caldanor.bss.R;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.stationcheck.adapter.ImageAdapter;
import com.caldanor.bss.stationcheck.cache.ReportOperate;
import com.caldanor.bss.stationcheck.common.Constant;
import com.caldanor.bss.stationcheck.model.DeviceModel;
import com.caldanor.bss.stationcheck.model.PictureModel;
import com.caldanor.bss.stationcheck.model.StationModel;
import com.caldanor.bss.util.bitmap.BitmapUtil;
import com.caldanor.common.view.CustomDialog;
import com.caldanor.common.view.CustomProgressDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理巡检上报结果功能
 *
 */
public class CheckReportActivity extends Activity implements OnClickListener {
	
	private ActionBar mActionBar;
	private TextView titleView;
	private Button manageBtn;
	private Gallery mGallery;
	private ImageAdapter imageAdapter;
	private ImageView bigPhotoView;
	/**
	 * Read from the "station" intent extra; supplies the station name for the stamp and is passed
	 * on to the next device screen and to the device editor.
	 */
	private StationModel station;
	// 当前设备、设备列表和设备序号
	private DeviceModel device;
	/**
	 * Set only when the caller passes "deviceList"; its presence switches submit into batch mode,
	 * where results are cached and the next device is opened instead of uploading.
	 */
	private List<DeviceModel> deviceList;
	/**
	 * Position of the current device inside deviceList; stays 0 in single-device mode, where it is
	 * never read.
	 */
	private int index;
	// 基站照片
	private PictureModel bigPicture;
	// 设备照片
	private List<PictureModel> pictureList = new ArrayList<PictureModel>();
	// 运行状态单选框
	private RadioGroup workingRgp;
	private RadioButton workingNormalRbtn;
	private RadioButton workingWrongRbtn;
	// 清洁状态单选框
	private RadioGroup clearRgp;
	private RadioButton clearTrueRbtn;
	private RadioButton clearFalseRbtn;
	// 故障状态单选框
	private RadioGroup faultRgp;
	private RadioButton faultTrueRbtn;
	private RadioButton faultFalseRbtn;
	// 备注
	private EditText remarkEt;
	// 隐患类型
	private EditText faultEt;
	// 隐患等级
	private Spinner faultSpn;
	// 隐患类型与等级
	private LinearLayout faultTypeLayout;
	private LinearLayout faultLevelLayout;
	// 全局应用变量
	private DeclareVar declareVar;
    
	/**
	 * Request codes for startActivityForResult: detail photo, and panorama (BIG_PHOTO). The device
	 * editor uses the literal 100 instead.
	 */
	private final int CAMRA_RESULT = 0;
	private final int PHOTO_RESULT = 1;
	private final int BIG_PHOTO = 3;
	// 巡检管理缓存
	private ReportOperate reportOperate;
	// 是否巡检数据已经上报
	private boolean isSubmit = false;
	// 进度条
	private CustomProgressDialog progressDialog = null;
	
	/**
	 * Both stay 0 until initLocation finds a last known network fix or the listener reports one,
	 * so photos taken before any fix are stamped with 0.0.
	 */
	private double latitude = 0;
	private double longitude = 0;
	/** 指定日期格式*/
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	// 屏幕宽高
	int screenWidth;
	/**
	 * Filled by alignGalleryToLeft from the default display metrics.
	 */
	int screenHeight;
	/** 位置服务*/
	private LocationManager manager;
	/**
	 * Kept so onDestroy can unregister it; stays null when no provider was found.
	 */
	private MyLocationListener locationListener;
	// 设备信息是否变化
	private boolean isChange = false;
	// 拍照时间
	private String pictureTime;
	/**
	 * onCreate(Bundle savedInstanceState)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_check_report);
		// The application object is cast to DeclareVar; it supplies the employee name for the
		// stamp and the account id for the report.
		declareVar = (DeclareVar) getApplication();
		// 获取基站信息
		station = (StationModel) getIntent().getSerializableExtra("station");
		// 获取设备信息
		if ( this.getIntent().getSerializableExtra("deviceList") != null ) {
			// Batch mode: the device is picked from the list by index, and the submit button is
			// relabelled "next".
			deviceList = (List<DeviceModel>) this.getIntent().getExtras().getSerializable("deviceList");
			index = this.getIntent().getExtras().getInt("index");
			device = deviceList.get(index);
			// 设置按钮文字"下一个"
			((Button)this.findViewById(R.id.submit_btn)).setText("下一个");
		}
		else {
			// Single-device mode: the device arrives on its own, and submit uploads directly.
			device = (DeviceModel) this.getIntent().getSerializableExtra("device");
		}
		// 添加标题栏
		mActionBar = getActionBar();
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		LayoutInflater inflator = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflator.inflate(R.layout.title_device, null);
		mActionBar.setCustomView(v);
		mActionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_bg));
		// 界面设置
		titleView = (TextView)v.findViewById(R.id.title_tv);
		// The action bar title mirrors the device name; onActivityResult updates it after the
		// device is edited.
		titleView.setText(device.getDeviceName());
		manageBtn = (Button) findViewById(R.id.manage_btn);
		manageBtn.setOnClickListener(manageBtnClickListener);
		manageBtn.setText("修改");
		
		mGallery = (Gallery) findViewById(R.id.gallery);
		// 显示拍照照片列表
        imageAdapter = new ImageAdapter(pictureList,this);
		mGallery.setAdapter(imageAdapter);
		mGallery.setOnItemLongClickListener(galleryItemLongClick);
		mGallery.setOnItemClickListener(galleryItemClick);
		
		bigPhotoView = (ImageView) findViewById(R.id.big_photo_view);
		bigPhotoView.setOnClickListener(this);
		bigPhotoView.setOnLongClickListener(bigPhotoLongClick);
		findViewById(R.id.camra_btn).setOnClickListener(this);
		findViewById(R.id.back_ibtn).setOnClickListener(this);
		findViewById(R.id.submit_btn).setOnClickListener(this);
		// 内容
		((TextView)findViewById(R.id.station_name_tv)).setText(device.getStation());
		((TextView)findViewById(R.id.device_name_tv)).setText(device.getDeviceName());
		((TextView)findViewById(R.id.control_name_tv)).setText(device.getControlName());
		((TextView)findViewById(R.id.factory_tv)).setText(device.getManufacturer());
		((TextView)findViewById(R.id.device_type_tv)).setText(device.getEquipmentType());
		((TextView)findViewById(R.id.model_type_tv)).setText(device.getEquipmentModel());
		((TextView)findViewById(R.id.city_name_tv)).setText(device.getCityName());
		((TextView)findViewById(R.id.county_name_tv)).setText(device.getCountyName());
		
		((TextView)findViewById(R.id.remark_tv)).setText(device.getMemo());
		// 单选框
		workingRgp = (RadioGroup) findViewById(R.id.working_rgp);
		clearRgp = (RadioGroup) findViewById(R.id.clear_rgp);
		faultRgp = (RadioGroup) findViewById(R.id.fault_rgp);
		workingNormalRbtn = (RadioButton) findViewById(R.id.working_normal_rb);
		clearTrueRbtn = (RadioButton) findViewById(R.id.clear_true_rb);
		faultTrueRbtn = (RadioButton) findViewById(R.id.fault_true_rb);
		workingWrongRbtn = (RadioButton) findViewById(R.id.working_wrong_rb);
		clearFalseRbtn = (RadioButton) findViewById(R.id.clear_false_rb);
		faultFalseRbtn = (RadioButton) findViewById(R.id.fault_false_rb);
		// 备注
		remarkEt = (EditText) findViewById(R.id.remark_et);
		faultEt = (EditText) findViewById(R.id.fault_edt);
		faultSpn = (Spinner) findViewById(R.id.fault_spn);
		faultTypeLayout = (LinearLayout) findViewById(R.id.fault_type_llt);
		faultLevelLayout = (LinearLayout) findViewById(R.id.fault_level_llt);
		// 隐患等级菜单
		initSpinner(R.array.fault_level, faultSpn);
		// Registered before initViewByCache, so restoring a cached "有" check also runs the
		// listener and shows the fault type and level rows.
		faultRgp.setOnCheckedChangeListener(faultRGPCheckChangeListener);
		
		//sqlite实例
        reportOperate = new ReportOperate(this);
        // 用已编辑数据初始化界面
        initViewByCache();
		// 滑动照片展示
		alignGalleryToLeft(mGallery);
		// 获取位置信息
		initLocation();
	}

	/**
	 * 点击事件onClick(View v)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//基站照片
		case R.id.big_photo_view:
			// A tap with no panorama yet opens the camera; once a panorama exists, the same tap
			// opens the full-size viewer instead.
			if ( this.bigPicture == null ) {
				// getFileName sets the fileName field, and imageUri points the camera's output
				// there; onActivityResult later reads both fields to build the PictureModel.
				this.getFileName();
				File imageFile = new File(fileName);
				imageUri = Uri.fromFile(imageFile);
				// 打开照相
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				startActivityForResult(intent, BIG_PHOTO);
			}
			else {
				// 跳转查看大图
				Intent intent = new Intent(this, PhotoViewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("uri", bigPicture.getUri().toString());
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		// 拍照
		case R.id.camra_btn:
			// A size above 4 means five detail photos are already held, which is the limit.
			if ( pictureList.size() > 4 ) {
				Toast.makeText(this, "最多支持5个文件上传！", Toast.LENGTH_SHORT).show();
				break;
			}
			this.getFileName();
			File imageFile = new File(fileName);
			imageUri = Uri.fromFile(imageFile);
			// 打开照相
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(intent, CAMRA_RESULT);
			break;
		// 提交
		case R.id.submit_btn:
			// Checks run in order: panorama first, then at least one detail photo, then the
			// isSubmit guard against a second upload.
			if ( bigPicture == null ) {
				Toast.makeText(this, "请上传全景图！", Toast.LENGTH_SHORT).show();
				break;
			}
			if ( pictureList.size() == 0 ) {
				Toast.makeText(this, "请拍照上传设备详情图片！", Toast.LENGTH_SHORT).show();
				break;
			}
			if ( !isSubmit ) {
				// 上报巡检数据
				checkReport();
			}
			else {
				Toast.makeText(this, "您已经上报，请不要重复提交！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.back_ibtn:
			this.onBackPressed();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 弹出菜单
	 * 
	 * @param position 照片序号，-1表示基站照片
	 */
	private void showMenuDialog(final int position) {
		// 自定义布局
		final LinearLayout deleteDialog;
		// A position of 0 or more is a detail photo index, and -1 is the panorama. The panorama
		// layout is the one that also has the retake entry used below.
		if ( position >= 0 ) {
			deleteDialog = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_photo_dialog, null);
		}
		else {
			deleteDialog = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_big_photo_dialog, null);
		}
		// 删除和查看大图
		final TextView deleteTextView = (TextView) deleteDialog.findViewById(R.id.delete_tv);
		final TextView bigPhotoTextView = (TextView) deleteDialog.findViewById(R.id.big_photo_tv);
		// 创建对话框
		final CustomDialog dialog = new CustomDialog(this, R.style.dialog, deleteDialog);
		// 删除点击事件
		deleteTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if ( position >= 0 ) {
					// 删除照片
					reportOperate.deletePicture(pictureList.get(position));
					pictureList.remove(position);
					// 刷新图片列表
					imageAdapter.notifyDataSetChanged();
				}
				else {
					// 删除照片
					reportOperate.deletePicture(bigPicture);
					// Clearing bigPicture sends the next tap on the panorama view back to the
					// camera and makes submit fail validation.
					bigPicture = null;
					// 刷新图片
					bigPhotoView.setImageResource(R.drawable.big_photo);
				}
				// 取消对话框
				dialog.dismiss();
			}
		});
		// 查看大图点击事件
		bigPhotoTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳转查看大图
				Intent intent = new Intent(CheckReportActivity.this, PhotoViewActivity.class);
				Bundle bundle = new Bundle();
				if ( position >= 0 ) {
					bundle.putString("uri", pictureList.get(position).getUri().toString());
				}
				else {
					// 跳转查看大图
					bundle.putString("uri", bigPicture.getUri().toString());
				}
				intent.putExtras(bundle);
				dialog.dismiss();
				startActivity(intent);
			}
		});
		// Only the panorama menu offers a retake; the new capture goes through BIG_PHOTO and
		// replaces bigPicture in onActivityResult.
		if ( position == -1 ) {
			// 重拍
			final TextView takePhotoView = (TextView) deleteDialog.findViewById(R.id.take_photo_tv);
			// 重拍点击事件
			takePhotoView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					CheckReportActivity.this.getFileName();
					File imageFile = new File(fileName);
					imageUri = Uri.fromFile(imageFile);
					// 打开照相
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
					dialog.dismiss();
					startActivityForResult(intent, BIG_PHOTO);
				}
			});
		}
		// 显示自定义对话框
		dialog.show();
	}
	
	/**
	 * 长按点击监听器
	 */
	OnLongClickListener bigPhotoLongClick = new OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			// The menu appears only when a panorama exists. Returning false means the long press
			// is not reported as consumed.
			if ( bigPicture != null ) {
				CheckReportActivity.this.showMenuDialog(-1);
			}
			return false;
		}
	};

	/**
	 * Set together just before each camera launch. imageUri is cleared after a successful result;
	 * fileName keeps naming the latest capture target.
	 */
	Uri imageUri;
	String fileName;
	
	/**
	 * Builds <root>/<package name>/images/<current millis>.jpg. The root is external storage when
	 * it is mounted and the download cache directory otherwise, and the images folder is created
	 * on demand.
	 */
	protected void getFileName() {
		String fileRoot;
		//判断是否存在SD卡
		boolean sdcardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); 
		if (sdcardExist) {
			// 获取sd卡的目录
			fileRoot = Environment.getExternalStorageDirectory().toString();
		}else{
			// 获取cache 目录
			fileRoot = Environment.getDownloadCacheDirectory().toString();
		}
		// 获取应用程序的缓存图片目录
		String cacheRoot = fileRoot + File.separator
				+ this.getPackageName() + File.separator + "images";
		File cacheFile = new File(cacheRoot);
		if ( !cacheFile.exists() ) {
			// 如果目录不存在，创建目录
			cacheFile.mkdirs();
		}
		Date date = new Date();
		this.fileName = cacheFile.getPath() + File.separator + date.getTime()
				+ ".jpg";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Photo results are handled only on RESULT_OK. A cancelled capture leaves imageUri set,
		// and the next launch overwrites it.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 拍照信息返回
			case CAMRA_RESULT:
				// addMessage must run before initBitmap: it rewrites the file with the stamp, and
				// initBitmap then decodes that stamped file for the thumbnail.
				if (imageUri != null) {
					PictureModel picture = new PictureModel();
					picture.setUri(imageUri);
					picture.setFileName(this.fileName);
					picture.setDevice(device);
					picture.setDeviceId(device.getDeviceId());
					// 添加水印信息
					addMessage(picture, imageUri);
					initBitmap(picture);
					// 添加到照片列表
					pictureList.add(picture);
					// 刷新图片列表
					imageAdapter.notifyDataSetChanged();
					imageUri = null;
				}
				break;
			// 全景信息返回
			case BIG_PHOTO:
				if (imageUri != null) {
					bigPicture = new PictureModel();
					bigPicture.setUri(imageUri);
					bigPicture.setFileName(this.fileName);
					bigPicture.setDevice(device);
					bigPicture.setDeviceId(device.getDeviceId());
					// Type 1 marks the panorama. The upload loop and initViewByCache treat type 0
					// as a detail photo.
					bigPicture.setPictureType(1);
					// 添加水印信息
					addMessage(bigPicture, imageUri);
					initBitmap(bigPicture);
					bigPhotoView.setImageURI(imageUri);
					imageUri = null;
				}
				break;
			default:
				break;
			}
		}
		// 修改设备信息后返回
		if ( requestCode == 100 && data != null && data.getSerializableExtra("device") != null ) {
			DeviceModel newDevice = (DeviceModel) data.getSerializableExtra("device");
			device.setDeviceName(newDevice.getDeviceName());
			device.setEquipmentType(newDevice.getEquipmentType());
			device.setEquipmentModel(newDevice.getEquipmentModel());
			device.setUnit(newDevice.getUnit());
			device.setNum(newDevice.getNum());
			device.setMemo(newDevice.getMemo());
			device.setManufacturer(newDevice.getManufacturer());
			// 界面设置
			((TextView)this.findViewById(R.id.device_name_tv)).setText(device.getDeviceName());
			((TextView)this.findViewById(R.id.factory_tv)).setText(device.getManufacturer());
			((TextView)this.findViewById(R.id.device_type_tv)).setText(device.getEquipmentType());
			((TextView)this.findViewById(R.id.model_type_tv)).setText(device.getEquipmentModel());
			((TextView)this.findViewById(R.id.remark_tv)).setText(device.getMemo());
			// 界面设置
			titleView.setText(device.getDeviceName());
			// 记录设备信息是否变化
			isChange = true;
		}
	}
	
	/**
	 * 图片处理，生成缩放后的位图
	 * @param picture
	 */
	protected void initBitmap(PictureModel picture) {
		//得到图片的宽和高
        BitmapFactory.Options options=new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels, so the
        // sample size can be picked before the real decode.
        options.inJustDecodeBounds=true;
        BitmapFactory.decodeFile(picture.getFileName(), options);
        
        options.inJustDecodeBounds = false;
        int w = options.outWidth;
        int h = options.outHeight;
        //这里设置高度为320f   
        float hh = 320f;
        //这里设置宽度为280f  
        float ww = 280f;
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        // The sample size comes from the long side. A 3264x2448 landscape shot gives
        // (int)(3264/280) = 11, and a 2448x3264 portrait gives (int)(3264/320) = 10. A square
        // image matches neither branch and is decoded with be = 1.
        if (w > h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (options.outWidth / ww);
        }
        else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (options.outHeight / hh);
        }
        // Keeps inSampleSize at 1 or above, for example when the bounds decode fails and reports
        // width and height as 0.
        if (be <= 0) {
            be = 1;
        }
        //设置缩放比例   
        options.inSampleSize = be;
        
		ContentResolver cr = this.getContentResolver();
		InputStream input;
		try {
			// Decodes through the content resolver from the picture's URI, and the compressed
			// result becomes the in-memory thumbnail. If the file cannot be opened, the trace is
			// printed and the picture keeps no bitmap.
			input = cr.openInputStream(picture.getUri());
			Bitmap bitmap1 = BitmapUtil.compressImage(BitmapFactory.decodeStream(input, null, options));
			picture.setBitmap(bitmap1);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存图片信息
	 * @param picture
	 * @param uri
	 */
	private void addMessage(PictureModel picture, Uri uri) {
		// Works on the file named by the fileName field, not on the uri parameter, so it must run
		// while fileName still names the photo just captured.
		BitmapFactory.Options facOpt = new BitmapFactory.Options();
		facOpt.inJustDecodeBounds = true;
		// 第一次读bitmap值但不放进内存中
		Bitmap bitmap = BitmapFactory.decodeFile(fileName, facOpt);
		facOpt.inJustDecodeBounds = false;
		int w = facOpt.outWidth;
		int h = facOpt.outHeight;
		float hh = 320f;
		float ww = 280f;
		int be = 1;// be=1表示不缩放
		if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (facOpt.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (facOpt.outHeight / hh);
		}
		if (be <= 0)
			be = 1;
		facOpt.inSampleSize = be;
		// The second decode is downsampled with the same 280/320 rule. The stamped file written
		// below therefore replaces the camera's full-size original with the smaller image.
		bitmap = BitmapFactory.decodeFile(fileName, facOpt);
		
		// The stamp is drawn first, then BitmapUtil.compressImage runs, and the result is saved as
		// JPEG at quality 100 over the same path.
		bitmap = BitmapUtil.compressImage(waterMarkBitmap(picture, bitmap));
		// 写回图片文件
		FileOutputStream fOut = null;
		try {
			// If the file cannot be opened, it returns without writing. The picture's time and
			// coordinates have already been set inside waterMarkBitmap.
			fOut = new FileOutputStream(fileName);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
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
	 * 生成带水印的bitmap
	 * @param picture
	 * @param src
	 * @return
	 */
	public Bitmap waterMarkBitmap(PictureModel picture, Bitmap src) {
		// Returns null for a null source. It also writes pictureTime and the current latitude and
		// longitude into the picture, so the stamp and the model carry the same values.
		Bitmap newb = null;
		if (src == null) {
			return newb;
		}
		int w = src.getWidth();
		int h = src.getHeight();
		// 创建一个新的和SRC长度宽度一样的位图
		newb = Bitmap.createBitmap(w, h, Config.ARGB_8888);
		Canvas cv = new Canvas(newb);
		// 在 0，0坐标开始画入src
		cv.drawBitmap(src, 0, 0, null);
		// 加入字体效果
		Typeface font = Typeface.create("宋体", Typeface.NORMAL);
		TextPaint textPaint = new TextPaint();
		textPaint.setColor(Color.RED);
		textPaint.setTypeface(font);
		textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.water_text_size));
		// 获取当前时间，并转换为具体日期格式
		pictureTime = sdf.format(new Date());
		picture.setPictureTime(pictureTime);
		picture.setLatitude(latitude);
		picture.setLongitude(longitude);
		// 加入水印
		cv.drawText("基站名称：" + station.getStationName(), textPaint.getTextSize(), (int)(h - ((textPaint.getTextSize() * 1.5 * 5) + 20)), textPaint);
		cv.drawText("设备名称：" + device.getDeviceName(), textPaint.getTextSize(), (int)(h - ((textPaint.getTextSize() * 1.5 * 4) + 20)), textPaint);
		cv.drawText("经        度：" + picture.getLongitude(), textPaint.getTextSize(), (int)(h - ((textPaint.getTextSize() * 1.5 * 3) + 20)), textPaint);
		cv.drawText("纬        度：" + picture.getLatitude(), textPaint.getTextSize(), (int)(h - ((textPaint.getTextSize() * 1.5 * 2) + 20)), textPaint);
		cv.drawText("上  报  人：" + declareVar.getEmpName(), textPaint.getTextSize(), (int)(h - ((textPaint.getTextSize() * 1.5 * 1) + 20)), textPaint);
		cv.drawText("拍照时间：" + pictureTime, textPaint.getTextSize(), (int)(h - ((textPaint.getTextSize() * 1.5 * 0) + 20)), textPaint);
		// 保存
		cv.save(Canvas.ALL_SAVE_FLAG);
		// 恢复画布
		cv.restore();
		return newb;
	}

	/**
	 * 处理巡检结果数据上报
	 */
	public void checkReport() {
		// The form choices are copied into the device as the fixed Chinese labels; the same labels
		// are matched again when initViewByCache restores the form.
		device.setUserId(declareVar.getacountID());
		device.setOperate(workingNormalRbtn.isChecked() ? "正常" : "故障");
		device.setCleaning(clearTrueRbtn.isChecked() ? "清洁" : "不清洁");
		device.setDanger(faultTrueRbtn.isChecked() ? "有" : "无");
		device.setDangerType(faultTrueRbtn.isChecked() ? faultEt.getText().toString() : "");
		device.setDangerLevel(faultTrueRbtn.isChecked() ? faultSpn.getSelectedItem().toString() : "");
		device.setRemark(remarkEt.getText().toString());
		// 保存所有图片的结果
		pictureList.add(bigPicture);
		// 用缓存存储巡检结果
		reportOperate.savePictures(device, pictureList);
		// Batch mode saves locally and moves on without uploading. With three devices, index 2
		// opens ReportListActivity, while index 0 reopens this screen with index 1.
		if ( deviceList != null && deviceList.size() > 0 ) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("station", station);
			bundle.putSerializable("deviceList", (Serializable)deviceList);
			Intent intent;
			// 如果已经是列表最后一个设备，则返回巡检上报列表
			if ( index == deviceList.size() - 1 ) {
				intent = new Intent(this, ReportListActivity.class);
			}
			else {
				intent = new Intent(this, CheckReportActivity.class);			
				bundle.putInt("index", index+1);
			}
			intent.putExtras(bundle);
			startActivity(intent);
		}
		else {
			// Set before the request starts, so a second tap during the upload is rejected; both
			// failure paths set it back to false.
			isSubmit = true;
            String url = Constant.URL + "/NetMaintain/jzEquipmentInspect/dealTask";
            
            JSONObject jsonObj = new JSONObject();
            JSONArray fileArray = new JSONArray();    //多个附件的主键值数组
            RequestParams params = new RequestParams();
            // The panorama always uses the suffix _00, and detail photos use their list index. For
            // task 42 with two detail photos, the keys are file_42_00, file_42_0 and file_42_1,
            // and the same names go into fileKey.
            fileArray.put("file_" + device.getTaskId() + "_00");
            params.addBodyParameter("file_" + device.getTaskId() + "_00", new File(bigPicture.getFileName()));
            for ( int i=0; i<pictureList.size(); i++ ) {
            	// The type-0 filter keeps the panorama appended above from being sent a second
            	// time under an index key.
            	if ( pictureList.get(i).getPictureType() == 0 ) {
	            	fileArray.put("file_" + device.getTaskId() + "_" + i);
	            	params.addBodyParameter("file_" + device.getTaskId() + "_" + i, 
	    					new File(pictureList.get(i).getFileName()));
	            }
            }
    		try {
    			jsonObj.put("userId", declareVar.getacountID());
    			jsonObj.put("id", device.getTaskId());  
    			jsonObj.put("operate", workingNormalRbtn.isChecked() ? "正常" : "故障");
    			jsonObj.put("cleaning", clearTrueRbtn.isChecked() ? "清洁" : "不清洁");
    			jsonObj.put("danger", faultTrueRbtn.isChecked() ? "有" : "无");
    			jsonObj.put("dangerType", faultTrueRbtn.isChecked() ? faultEt.getText() : "");
    			jsonObj.put("dangerLevel", faultTrueRbtn.isChecked() ? faultSpn.getSelectedItem() : "");
    			jsonObj.put("remark", remarkEt.getText());
    			// GPS state chooses only the key names (latitude/longitude or
    			// lbsLatitude/lbsLongitude); the values are the same fields either way.
    			boolean isGPS = manager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
    			jsonObj.put("isGPS", isGPS);
    			jsonObj.put(isGPS ? "latitude" : "lbsLatitude", latitude);
    			jsonObj.put(isGPS ? "longitude" : "lbsLongitude", longitude);
    			jsonObj.put("dealTime", sdf.format(new Date()));
    			// Index 0 is a detail photo, because submit requires at least one and the panorama
    			// was appended after them.
    			jsonObj.put("pictureTime", pictureList.get(0).getPictureTime());
    			jsonObj.put("fileKey", fileArray);
                Log.e("param", jsonObj.toString());
            } catch (JSONException e) {
    			e.printStackTrace();
    		}
    		params.addBodyParameter("param", jsonObj.toString());
            
            HttpUtils http = new HttpUtils();
            // Allows two minutes (120000 ms) for the multipart upload of up to six images.
            http.configTimeout(120000);
            http.send(HttpRequest.HttpMethod.POST,
                    url,
                    params,
                    new RequestCallBack<String>() {

						@Override
						public void onStart() {
							super.onStart();
							startProgressDialog();
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							super.onLoading(total, current, isUploading);
						}

						@Override
						public void onFailure(
								HttpException error, String msg) {
							// A failed upload marks the cached device with status -1 and
							// re-enables submit.
							Toast.makeText(CheckReportActivity.this, "数据加载失败！", Toast.LENGTH_SHORT).show();
							isSubmit = false;
							pictureList.remove(bigPicture);
							reportOperate.updateDevice(device, -1);
							stopProgressDialog();
						}

						@Override
						public void onSuccess(
								ResponseInfo<String> responseInfo) {

							Log.e("查询基站列表返回数据：", responseInfo.result);
							/** 解析数据  "1" 上报成功 */
							if ( "1".equals(responseInfo.result) ) {
								// 用缓存存储巡检结果
								reportOperate.updateDevice(device, 1);
								Intent data = new Intent();
							 	setResult(100, data);
								finish();
								stopProgressDialog();
								Toast.makeText(CheckReportActivity.this, "上报成功！", Toast.LENGTH_SHORT).show();
							}
							else {
								reportOperate.updateDevice(device, -1);
								stopProgressDialog();
								Toast.makeText(CheckReportActivity.this, "上报失败！", Toast.LENGTH_SHORT).show();
								isSubmit = false;
								pictureList.remove(bigPicture);
							}
						}
            		});
		}
	}
	
	/**
	 * 修改设备按钮监听器
	 */
	View.OnClickListener manageBtnClickListener = new OnClickListener() {
		// Request code 100 comes back to onActivityResult, which copies the edited fields into the
		// current device.
		public void onClick(View v) {
			Intent intent = new Intent(CheckReportActivity.this, DeviceManageActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("station", station);
			bundle.putSerializable("device", device);
			intent.putExtras(bundle);
			startActivityForResult(intent, 100);
		}
	};
	
	/**
	 * Spinner选项更新
	 * @param arrayId
	 * @param spinner
	 */
	protected void initSpinner(int arrayId, Spinner spinner) {
		// Fills the spinner from a string-array resource; initViewByCache later compares the
		// cached danger level against these entries.
		ArrayAdapter<CharSequence> deviceNameAdapter = ArrayAdapter
				.createFromResource(this, arrayId,
						android.R.layout.simple_spinner_item);
		// 下拉栏选项
		deviceNameAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(deviceNameAdapter);
	}
	
	private void startProgressDialog(){
        // Created on demand and set back to null when stopped, so each upload shows a fresh
        // dialog.
        if (this.progressDialog == null){
            this.progressDialog = CustomProgressDialog.createDialog(this);
        }
        this.progressDialog.show();
    }
 
    private void stopProgressDialog(){
        if (this.progressDialog != null){
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

	int i = 0;
	/**
	 * 点击照片显示大图
	 */
	OnItemClickListener galleryItemClick = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// 跳转查看大图
			Intent intent = new Intent(CheckReportActivity.this, PhotoViewActivity.class);
			Bundle bundle = new Bundle();	
			// The position indexes pictureList directly, because the gallery adapter is built on
			// that same list.
			bundle.putString("uri", pictureList.get(position).getUri().toString());
			intent.putExtras(bundle);
			startActivity(intent);
		}
	};

	/**
	 * 长按照片弹出菜单进行删除等操作
	 */
	OnItemLongClickListener galleryItemLongClick = new OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
				long id) {
			// 显示菜单
			CheckReportActivity.this.showMenuDialog(position);
			return false;
		}
	};
    
    /**      
	* 创建位置监听器      
    */     
    private class MyLocationListener implements LocationListener {     
        /**         
        * 位置信息变化时触发
        * @param location      
        */     
        @Override     
        public void onLocationChanged(Location location) {     
            location.getAccuracy();     
            // 记录纬度和经度信息
            CheckReportActivity.this.latitude = location.getLatitude();
            CheckReportActivity.this.longitude = location.getLongitude();
        }     
     
        /**         
        * 位置服务关闭时触发此方法
        * @param provider      
        */     
        @Override     
        public void onProviderDisabled(String provider) {     
        }     
     
        /**         
        * 位置服务开启时触发此方法
        * @param provider      
        */     
        @Override     
        public void onProviderEnabled(String provider) {     
     
        }     
     
        /**         
        * 位置状态发生变化时触发此方法
        * @param provider      
        * @param status      
        * @param extras      
        */     
        @Override     
        public void onStatusChanged(String provider, int status, Bundle extras) {     
        }     
    }     
    
    /**     
	* 初始化地理位置 注册监听器      
    */     
    public void initLocation(){     
        //创建位置管理器     
        manager = (LocationManager)getSystemService(LOCATION_SERVICE);     
          //获取网络位置信息     
        Location networkLocation = manager.getLastKnownLocation      
             (android.location.LocationManager.NETWORK_PROVIDER);     
        //用已知位置作为初始位置     
        if(networkLocation != null) {
            latitude = networkLocation.getLatitude();
            longitude = networkLocation.getLongitude();
        }     
     
        //创建位置条件     
        Criteria criteria = new Criteria();     
        //高精度     
        criteria.setAccuracy(Criteria.ACCURACY_FINE);     
        /*             
        * 允许产生费用             
        * */     
        criteria.setCostAllowed(true);     
        //高耗电量             
        criteria.setPowerRequirement(Criteria.POWER_HIGH);     
        //需要速度信息     
        criteria.setSpeedRequired(true);     
        //需要海拔信息     
        criteria.setAltitudeRequired(true);     
        //获得最好的符合条件的定位服务提供者             
        String locationProvider = manager.getBestProvider(criteria,true);     
        //注册绑定位置服务，每60秒或移动100米更新一次     
        if (locationProvider != null) {
            locationListener = new MyLocationListener();
            manager.requestLocationUpdates(locationProvider       
            , 60000, 100, locationListener);     
        }
    }
    /**
     * 初始化选择图片的位置
     * 
     * @param gallery
     */
    public void alignGalleryToLeft(Gallery gallery) {
    	// A Gallery centres its selected item, so a negative left margin pulls the strip toward
    	// the left edge. With a screen width of 1080, an item width of 200 and spacing of 10, the
    	// offset is 1080-200-20 = 860 and the margin becomes -860.
    	DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// 屏幕宽度
		screenWidth = metric.widthPixels;
		// 屏幕高度
		screenHeight = metric.heightPixels;
		
		// 获取图片宽度和相应间距
		int itemWidth = getResources().getDimensionPixelSize(R.dimen.gallery_item_width);
		int spacing = getResources().getDimensionPixelSize(R.dimen.gallery_spacing);
		int offset = 0;
		// When the screen is no wider than one item, only half the difference minus the spacing is
		// used.
		if ( screenWidth <= itemWidth ) {
			offset = screenWidth/2 - itemWidth/2 - spacing;
		}
		else {
			offset = screenWidth - itemWidth - spacing * 2;
		}
		
		// 修改照片列表位置
		MarginLayoutParams mlp = (MarginLayoutParams) gallery.getLayoutParams();
		mlp.setMargins(-offset, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
	}
    
    /**
     * 用缓存的巡检结果初始化界面
     */
    public void initViewByCache() {
    	// 获取缓存设备
    	DeviceModel cacheDevice = reportOperate.getCacheDeviceModel(device);
    	
    	if ( cacheDevice != null ) {
    		// Carries the cached record's id onto the current device before anything else reads
    		// it.
    		device.setId(cacheDevice.getId());
    		// 获取缓存的所有图片
    		try {
				List<PictureModel> picList = cacheDevice.getPicture().getAllFromDb();
				if ( picList != null && picList.size() > 0 ) {
					Uri uri;
					File imageFile;
					for ( PictureModel pic : picList ) {
						if ( pic.getFileName() != null ) {
							imageFile = new File(pic.getFileName());
							if ( imageFile != null ) {
								// A type 1 entry becomes the panorama, and if several exist the
								// last one read wins. Every other entry is appended to the detail
								// list shown in the gallery.
								if ( pic.getPictureType() == 1 ) {
									uri = Uri.fromFile(imageFile);
									pic.setUri(uri);
									initBitmap(pic);
									bigPicture = pic;
									bigPhotoView.setImageURI(uri);
								}
								else {
									// 显示拍照照片列表
									uri = Uri.fromFile(imageFile);
									pic.setUri(uri);
									initBitmap(pic);
									pictureList.add(pic);
								}
							}
						}
					}
				}
				// 刷新图片列表
				imageAdapter.notifyDataSetChanged();
			} catch (DbException e) {
				e.printStackTrace();
			}
    		
    		// 恢复修改状态
    		Log.e("operate : ", String.valueOf(cacheDevice.getOperate()));
    		// Missing or unknown cached values fall back to normal running, not clean, and no
    		// danger.
    		if ( cacheDevice.getOperate() != null && "故障".equals(cacheDevice.getOperate()) ) {
    			workingWrongRbtn.setChecked(true);
    		}else{
    			workingNormalRbtn.setChecked(true);
    		}
    		
    				
    		if ( cacheDevice.getCleaning() != null && "清洁".equals(cacheDevice.getCleaning()) ) {
    			clearTrueRbtn.setChecked(true);
    		}else{
    			clearFalseRbtn.setChecked(true);
    		}
    		
    		if ( cacheDevice.getDanger() != null && "有".equals(cacheDevice.getDanger()) ) {
    			faultTrueRbtn.setChecked(true);
    		}else{
    			faultFalseRbtn.setChecked(true);
    		}
    		remarkEt.setText(cacheDevice.getRemark());
    		faultEt.setText(cacheDevice.getDangerType());
    		// 故障等级恢复选定状态
    		for ( int i=0; i<4; i++ ) {
    			String item = faultSpn.getItemAtPosition(i).toString();
    			if ( cacheDevice.getDangerLevel().equals(item) ) {
    				faultSpn.setSelection(i);
    				break;
    			}
    		}

    		// The rows are also shown here directly, in addition to the change listener that
    		// restoring the "有" check triggers.
    		if (  "有".equals(cacheDevice.getDanger()) ) {
    			faultTypeLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    			faultLevelLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    		}
    	}
    }
    
  //隐患模块显示隐患类型输入文本框或者等级选择下拉框
    RadioGroup.OnCheckedChangeListener faultRGPCheckChangeListener = 
    		new RadioGroup.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// Checking "有" expands the fault type and level rows to wrap_content height.
					// Any other choice collapses them to height 0 and leaves their contents in
					// place.
					if ( CheckReportActivity.this.faultTrueRbtn.isChecked() ) {
						faultTypeLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		    			faultLevelLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					}else{
						faultTypeLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		    			faultLevelLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
					}
				}
			};

	@Override
	protected void onDestroy() {
		// Unregisters the listener that initLocation added; when no provider was found, the
		// listener is null and this step is skipped.
		if ( manager != null && locationListener != null ) {
			manager.removeUpdates(locationListener);
		}
		super.onDestroy();
	}

	/**
	 * 设备信息修改过时返回结果并关闭界面
	 */
	@Override
	public void onBackPressed() {
		// After a device edit, back navigation returns result 100 with an empty intent and
		// finishes; otherwise the default back handling runs.
		if ( isChange ) {
			Intent data = new Intent();
		 	setResult(100, data);
			finish();
		}
		else {
			super.onBackPressed();
		}
	}
    
}
