/*
 * Screen for reporting the inspection of one device at a station. It shows the device's details,
 * takes up to five detail photos and one panoramic photo, stamps each photo with station, device,
 * coordinates, reporter and time, and writes the stamped image back over the camera file. Before
 * each camera launch, fileName and imageUri are set, and onActivityResult reads them back.
 * Latitude and longitude are kept current by a location listener and end up in both the photos and
 * the upload. On submit, the form is copied into the device, the photos are saved to the local
 * cache, and one multipart POST is sent.
 */
package com.caldanor.bss.stationcheck;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.caldanor.bss.R;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.stationcheck.adapter.ImageCjAdapter;
import com.caldanor.bss.stationcheck.cache.CJReportOperate;
import com.caldanor.bss.stationcheck.common.Constant;
import com.caldanor.bss.stationcheck.model.CJControlModel;
import com.caldanor.bss.stationcheck.model.CJDeviceModel;
import com.caldanor.bss.stationcheck.model.CJPictureModel;
import com.caldanor.bss.stationcheck.model.CJStationModel;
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
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the intent extras "control" and "station", plus either "deviceList" with "index" (the
 * device is picked from that list) or a single "device".
 */
@SuppressLint({
	"SimpleDateFormat", "UseSparseArrays"
})
/**
 * 描述：设备巡检上报页面
 *
 */
public class CJReportActivity extends Activity implements OnClickListener {

	private CustomProgressDialog progressDialog = null;// 菊花等待框
	private List<CJPictureModel> pictureList = new ArrayList<CJPictureModel>();// 设备图片集合
	private ImageCjAdapter imageAdapter;// 消息图片适配器
	private Gallery mGallery;// 图片展示器
	private ImageView bigPhotoView;// 全景图展示
	private TextView titleView;// 标题 设备名
	private Button backBtn, manageBtn;// 返回按钮 管理按钮
	private DeclareVar declareVar;// 全局变量

	// Request code for a detail photo; the camera button launches with the literal 0, which equals
	// this value.
	private final int CAMRA_RESULT = 0;// 相机结果码
	private final int PHOTO_RESULT = 1;// 相册结果码
	// Request code for the panoramic photo, used both by the big image view and by the retake
	// entry in the long-press menu.
	private final int BIG_PHOTO = 3;// 全景图结果码
	// Set just before the camera starts and cleared after its result is handled, so one capture is
	// never added twice.
	Uri imageUri;// 照片标识
	// Absolute path of the file the camera is writing; addMessage reads this field rather than the
	// picture's own file name.
	String fileName;// 图片名

	private CJReportOperate reportOperate;// 上报操作
	private CJStationModel station;// 基站
	private CJControlModel control;// 分厂
	private CJDeviceModel device;// 设备
	private List<CJDeviceModel> deviceList;// 设备列表
	private int index;// 设备在列表中的位置
	// Set to true as soon as a report is sent, and reset to false only on failure, so a second tap
	// on submit while the request is running is refused.
	private boolean isSubmit = false;// 是否提交
	private RadioGroup workingRgp, clearRgp, faultRgp;// 单选按钮组
	private RadioButton workingNormalRbtn, clearTrueRbtn, faultTrueRbtn;// 正常、清洁、有隐患
	private RadioButton workingWrongRbtn, clearFalseRbtn, faultFalseRbtn;// 故障、不清洁、无隐患
	private EditText remarkEt, faultEt;// 备注、隐患
	private LinearLayout faultLevelLayout, faultTypeLayout;
	private Spinner faultSpn;// 隐患等级

	// Stay at 0.0 until either the last known network location or a listener update supplies a
	// fix.
	private double latitude = 0.0, longitude = 0.0;// 纬度 经度
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private LocationManager manager;// 位置信息管理器
	private MyLocationListener locationListener;// 位置监听
	private String pictureTime;// 拍照时间

	// Read in onBackPressed to decide whether to return result code 100 instead of the default
	// back handling.
	private boolean isChange = false;// 用于标识是否改变 将值传递给上层页面 用于刷新

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_check_report_cj);
		declareVar = (DeclareVar) getApplication();

		control = (CJControlModel) getIntent().getSerializableExtra("control");
		station = (CJStationModel) getIntent().getSerializableExtra("station");
		// When a device list is passed, the device comes from it at the given index, and the
		// submit button text is replaced.
		if (getIntent().getSerializableExtra("deviceList") != null) {
			deviceList = (List<CJDeviceModel>) getIntent().getExtras()
					.getSerializable("deviceList");
			index = getIntent().getExtras().getInt("index");
			device = deviceList.get(index);
			((Button) findViewById(R.id.submit_btn)).setText("提交");
		} else {
			device = (CJDeviceModel) getIntent().getSerializableExtra("device");
		}
		
		titleView = (TextView) findViewById(R.id.title_tv);
		titleView.setText(device.getEquipmentName());

		// 管理按钮
		manageBtn = (Button) findViewById(R.id.manage_btn);
		manageBtn.setOnClickListener(manageBtnClickListener);
		manageBtn.setText("对照已巡检");
		// 图片拖动条
		mGallery = (Gallery) findViewById(R.id.gallery);
		// The adapter is given the same list instance, so any change to pictureList followed by
		// notifyDataSetChanged shows up in the gallery.
		imageAdapter = new ImageCjAdapter(pictureList,
				CJReportActivity.this);
		mGallery.setAdapter(imageAdapter);
		mGallery.setOnItemLongClickListener(galleryItemLongClick);
		mGallery.setOnItemClickListener(galleryItemClick);

		// 全景图
		bigPhotoView = (ImageView) findViewById(R.id.big_photo_view);
		bigPhotoView.setOnClickListener(this);
		bigPhotoView.setOnLongClickListener(bigPhotoLongClick);

		findViewById(R.id.camra_btn).setOnClickListener(this);
		findViewById(R.id.back_ibtn).setOnClickListener(this);
		findViewById(R.id.submit_btn).setOnClickListener(this);

		// 基本信息
		((TextView) findViewById(R.id.station_name_tv)).setText(station
				.getStationName());
		((TextView) findViewById(R.id.device_name_tv)).setText(device
				.getEquipmentName());
		
		((TextView) findViewById(R.id.control_name_tv)).setText(device
				.getControlName());
		((TextView) findViewById(R.id.factory_tv)).setText(device
				.getManufacturer());
		((TextView) findViewById(R.id.device_type_tv)).setText(device
				.getEquipment_type());
		((TextView) findViewById(R.id.model_type_tv)).setText(device
				.getEquipment_model());
		((TextView) findViewById(R.id.city_name_tv)).setText(device
				.getRegion_name());
		((TextView) findViewById(R.id.county_name_tv)).setText(device
				.getCounty_name());
		((TextView) findViewById(R.id.remark_tv)).setText(device.getMemo());

		// 巡检信息填写
		workingRgp = (RadioGroup) findViewById(R.id.working_rgp);
		clearRgp = (RadioGroup) findViewById(R.id.clear_rgp);
		faultRgp = (RadioGroup) findViewById(R.id.fault_rgp);

		workingNormalRbtn = (RadioButton) findViewById(R.id.working_normal_rb);
		clearTrueRbtn = (RadioButton) findViewById(R.id.clear_true_rb);
		faultTrueRbtn = (RadioButton) findViewById(R.id.fault_true_rb);

		workingWrongRbtn = (RadioButton) findViewById(R.id.working_wrong_rb);
		clearFalseRbtn = (RadioButton) findViewById(R.id.clear_false_rb);
		faultFalseRbtn = (RadioButton) findViewById(R.id.fault_false_rb);

		remarkEt = (EditText) findViewById(R.id.remark_et);
		faultEt = (EditText) findViewById(R.id.fault_edt);
		faultSpn = (Spinner) findViewById(R.id.fault_spn);

		faultTypeLayout = (LinearLayout) findViewById(R.id.fault_type_llt);
		faultLevelLayout = (LinearLayout) findViewById(R.id.fault_level_llt);

		// Must come before initViewByCache, which restores the hazard level by selecting a spinner
		// position.
		initSpinner(R.array.fault_level, faultSpn);

		// The listener is attached before the cached state is restored, so restoring the hazard
		// radio button also expands or collapses the hazard fields.
		faultRgp.setOnCheckedChangeListener(faultRGPCheckChangeListener);

		// The cache helper has to exist before initViewByCache, which loads the saved record and
		// photos through it.
		reportOperate = new CJReportOperate(this);
		// 初始化已缓存数据
		initViewByCache();

		// 图片拖动条居左
		alignGalleryToLeft(mGallery);

		// Starts the location updates last; the listener runs until onDestroy removes it.
		initLocation();
	}

	// 点击事件
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// 调用相机并设置拍照后的图片的存储位置
		case R.id.camra_btn:
			// A size above 4 means five detail photos are already held, so a sixth capture is
			// refused.
			if (pictureList.size() > 4) {
				Toast.makeText(CJReportActivity.this, "最多支持5个文件上传！",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Produces a fresh timestamped path in fileName; the camera writes there and
			// onActivityResult processes that same file.
			getFileName();
			File imageFile = new File(fileName);
			imageUri = Uri.fromFile(imageFile);
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);// 设置图片存储位置
			startActivityForResult(intent, 0);
			break;
		// 有全景图和设备图片时才能提交
		case R.id.submit_btn:
			// A panoramic photo and at least one detail photo are both required before the report
			// can be built.
			if (bigPicture == null) {
				Toast.makeText(CJReportActivity.this, "请上传全景图！",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (pictureList.size() == 0) {
				Toast.makeText(CJReportActivity.this,
						"请拍照上传设备详情图片！", Toast.LENGTH_SHORT).show();
				return;
			}
			// Guards against sending twice; the flag is cleared again by the failure callbacks.
			if (!isSubmit) {
				checkReport();
			} else {
				Toast.makeText(CJReportActivity.this, "您已经上报，请不要重复提交！",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.back_ibtn:
			this.onBackPressed();
			break;
		case R.id.big_photo_view:
			// With no panoramic photo yet, a tap opens the camera; once one exists, a tap opens it
			// in the viewer.
			if (bigPicture == null) {
				getFileName();
				File imageFile2 = new File(fileName);
				imageUri = Uri.fromFile(imageFile2);
				Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent2.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);// 设置图片存储位置
				startActivityForResult(intent2, BIG_PHOTO);
			} else {
				Intent viewIntent = new Intent(this, PhotoViewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("uri", bigPicture.getUri().toString());
				viewIntent.putExtras(bundle);
				this.startActivity(viewIntent);
			}
			break;

		default:
			break;
		}
	}

	// 长按弹框
	private void showMenuDialog(final int position) {
		// 菜单布局
		LinearLayout deleteDialog;
		// A position of 0 or more refers to a gallery item; -1 refers to the panoramic photo and
		// inflates a layout that also offers a retake.
		if (position >= 0) {
			deleteDialog = (LinearLayout) LayoutInflater.from(
					CJReportActivity.this).inflate(
					R.layout.custom_photo_dialog, null);
		} else {
			deleteDialog = (LinearLayout) LayoutInflater.from(
					CJReportActivity.this).inflate(
					R.layout.custom_big_photo_dialog, null);
		}
		// 删除
		TextView deleteTextView = (TextView) deleteDialog
				.findViewById(R.id.delete_tv);
		// 展示
		TextView bigPhotoTextView = (TextView) deleteDialog
				.findViewById(R.id.big_photo_tv);

		final CustomDialog dialog = new CustomDialog(this, R.style.dialog,
				deleteDialog);

		deleteTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (position >= 0) {
					// The cache entry is deleted while the model is still reachable through the
					// list, and only then is it removed from the list and the gallery refreshed.
					reportOperate.deletePicture(pictureList.get(position));
					pictureList.remove(position);
					// 更新
					imageAdapter.notifyDataSetChanged();
				} else {
					// Clearing bigPicture makes submit demand a new panoramic photo and puts back
					// the placeholder image.
					reportOperate.deletePicture(bigPicture);
					bigPicture = null;
					bigPhotoView.setImageResource(R.drawable.big_photo);
				}
				dialog.dismiss();
			}
		});

		bigPhotoTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CJReportActivity.this,
						PhotoViewActivity.class);
				Bundle bundle = new Bundle();
				if (position >= 0) {
					bundle.putString("uri",
							pictureList.get(position).getUri().toString());
				} else {
					bundle.putString("uri", bigPicture.getUri().toString());
				}
				intent.putExtras(bundle);

				dialog.dismiss();
				CJReportActivity.this.startActivity(intent);
			}
		});

		// The retake entry is wired only for the panoramic menu; its result arrives under
		// BIG_PHOTO and replaces bigPicture.
		if (position == -1) {
			TextView takePhotoView = (TextView) deleteDialog
					.findViewById(R.id.take_photo_tv);
			takePhotoView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					getFileName();
					File imageFile = new File(fileName);
					imageUri = Uri.fromFile(imageFile);
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);// 设置图片存储位置
					dialog.dismiss();
					startActivityForResult(intent, BIG_PHOTO);
				}
			});
		}

		dialog.show();
	}

	/**
	 * 获取文件存储目录和名称 如果SD卡存在则存放到SD卡中 否则存放到缓存中
	 */
	@SuppressLint("SimpleDateFormat")
	protected void getFileName() {
		// 判断sdcard是否存在
		boolean hasSDCard = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		String rootPath;// 跟路径
		// External storage is used when it is mounted; otherwise the path is built under the
		// download cache directory.
		if (hasSDCard) {
			rootPath = Environment.getExternalStorageDirectory().toString();
		} else {
			rootPath = Environment.getDownloadCacheDirectory().toString();
		}

		// 目录
		String filePath = rootPath + File.separator + getPackageName()
				+ File.separator + "images";
		File file = new File(filePath);
		// 目录如果不存在就创建
		if (!file.exists()) {
			file.mkdirs();
		}
		// The name is the current time in milliseconds plus ".jpg", in the shape
		// <dir>/<package>/images/<millis>.jpg.
		fileName = file.getPath() + File.separator + new Date().getTime()
				+ ".jpg";
	}

	// Null until a panoramic photo is taken or restored from the cache; this model carries picture
	// type 1.
	private CJPictureModel bigPicture;

	// 处理拍照成功后的数据
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK, such as a cancelled capture, adds nothing.
		if (resultCode == RESULT_OK) {

			switch (requestCode) {
			case CAMRA_RESULT:// 相机结果
				if (imageUri != null) {
					CJPictureModel messagePictureModel = new CJPictureModel();
					messagePictureModel.setUri(imageUri);
					messagePictureModel.setFileName(fileName);
					messagePictureModel.setDevice(device);
					messagePictureModel.setEquipmentId(device
							.getEquipmentId());
					// addMessage overwrites the captured file with the scaled, stamped version
					// first, so the thumbnail decoded next by initBitmap already shows the stamp.
					addMessage(messagePictureModel, imageUri);
					initBitmap(messagePictureModel);
					pictureList.add(messagePictureModel);
					imageAdapter.notifyDataSetChanged();
					imageUri = null;
				}
				break;
			case PHOTO_RESULT:// 相册结果

				break;
			case BIG_PHOTO:// 全景图结果
				if (imageUri != null) {
					bigPicture = new CJPictureModel();
					bigPicture.setUri(imageUri);
					bigPicture.setFileName(fileName);
					bigPicture.setDevice(device);
					bigPicture.setEquipmentId(device
							.getEquipmentId());
					// Type 1 marks the panoramic photo; initViewByCache and the upload loop both
					// tell it apart from detail photos (type 0) by this value.
					bigPicture.setPictureType(1);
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
	}

	// Decodes in two passes: the first reads only the dimensions, the second decodes a subsampled
	// bitmap through the ContentResolver and compresses it into the model's thumbnail.
	protected void initBitmap(CJPictureModel picture) {
		BitmapFactory.Options facOpt = new BitmapFactory.Options();
		// 设置成了true,不占用内存，只获取bitmap宽高
		facOpt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(picture.getFileName(), facOpt);
		facOpt.inJustDecodeBounds = false;// 当为false时进行解析
		int w = facOpt.outWidth;
		int h = facOpt.outHeight;

		int ww = 280;// bitmap要设置的宽度
		int hh = 320;// bitmap要设置的高度
		int be = 1;
		// Scales by the longer side. A 3264x2448 image gives 3264/280 = 11, and a 2448x3264 image
		// gives 3264/320 = 10. A square image matches neither branch and stays at 1.
		if (w > h && w > ww) {// 如果宽度大进行缩放
			be = facOpt.outWidth / ww;
		} else if (w < h && h > hh) {// 如果高度高的话跟宽度一样处理
			be = facOpt.outHeight / hh;
		}
		// Keeps the sample size at least 1.
		if (be <= 0)
			be = 1;
		facOpt.inSampleSize = be;// 设置缩放比例
		ContentResolver cr = CJReportActivity.this.getContentResolver();
		Bitmap bitmap = null;
		try {
			// If the URI cannot be opened, the exception is logged and the picture keeps no
			// bitmap.
			bitmap = BitmapUtil.compressImage(BitmapFactory.decodeStream(
					cr.openInputStream(picture.getUri()), null, facOpt));
			picture.setBitmap(bitmap);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	// Relies on the fileName field still pointing at the file just captured. It downsamples that
	// file with the same rule as initBitmap, stamps it, and overwrites it as JPEG.
	private void addMessage(CJPictureModel picture, Uri uri) {
		BitmapFactory.Options facOpt = new BitmapFactory.Options();
		// 设置成了true,不占用内存，只获取bitmap宽高
		facOpt.inJustDecodeBounds = true;
		// 获取bitmap
		BitmapFactory.decodeFile(fileName, facOpt);
		facOpt.inJustDecodeBounds = false;// 当为false时进行解析
		int w = facOpt.outWidth;
		int h = facOpt.outHeight;

		int ww = 280;// bitmap要设置的宽度
		int hh = 320;// bitmap要设置的高度
		int be = 1;
		if (w > h && w > ww) {// 如果宽度大进行缩放
			be = facOpt.outWidth / ww;
		} else if (w < h && h > hh) {// 如果高度高的话跟宽度一样处理
			be = facOpt.outHeight / hh;
		}
		if (be <= 0)
			be = 1;
		facOpt.inSampleSize = be;// 设置缩放比例
		// The file stored on disk, and later uploaded, is this downsampled image, not the full
		// camera resolution.
		Bitmap bitmap = BitmapFactory.decodeFile(fileName, facOpt);
		// 设置水印
		bitmap = BitmapUtil.compressImage(waterMarkBitmap(picture, bitmap));
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(fileName);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			// If the file cannot be opened for writing, the original capture is left untouched.
			return;
		}

		// Quality 100 keeps the re-encoding as close to lossless as JPEG allows, since the image
		// has already been reduced in size.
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

	/** 设置水印 */
	public Bitmap waterMarkBitmap(CJPictureModel picture, Bitmap src) {
		// Returns null for a null source, which happens when the file could not be decoded.
		if (src == null) {
			return null;
		}
		int w = src.getWidth();
		int h = src.getHeight();

		// A fresh ARGB_8888 bitmap of the same size gives a mutable canvas; the source is drawn
		// first and the text goes on top.
		Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);// 创建一个新的和SRC长度宽度一样的位图
		Canvas cv = new Canvas(newb);
		cv.drawBitmap(src, 0, 0, null);// 在 0，0坐标开始画入src

		Typeface font = Typeface.create("宋体", 0);// 字体属性
		TextPaint textPaint = new TextPaint();
		textPaint.setColor(android.graphics.Color.RED);// 字体属性
		textPaint.setTypeface(font);
		textPaint.setTextSize(getResources().getDimensionPixelSize(
				R.dimen.water_text_size));

		// The time and coordinates are stored on the model at the moment of stamping, so the
		// recorded values match the text drawn on the image.
		pictureTime = sdf.format(new Date());
		picture.setPictureTime(pictureTime);
		picture.setLatitude(latitude);
		picture.setLongitude(longitude);

		// Six lines are stacked upward from the bottom, with line k at y = h - (size*1.5*k + 20).
		// With a 20 px size and h = 320, k=5 gives 150 and k=0 gives 300. The x position equals
		// the text size, which acts as a left margin.
		cv.drawText("基站名称：" + station.getStationName(),
				textPaint.getTextSize(),
				(int) (h - (textPaint.getTextSize() * 1.5 * 5 + 20)), textPaint);
		cv.drawText("设备名称：" + device.getEquipmentName(),
				textPaint.getTextSize(),
				(int) (h - (textPaint.getTextSize() * 1.5 * 4 + 20)), textPaint);
		cv.drawText("经        度：" + picture.getLongitude(),
				textPaint.getTextSize(),
				(int) (h - (textPaint.getTextSize() * 1.5 * 3 + 20)), textPaint);
		cv.drawText("纬        度：" + picture.getLatitude(),
				textPaint.getTextSize(),
				(int) (h - (textPaint.getTextSize() * 1.5 * 2 + 20)), textPaint);
		cv.drawText("上  报  人：" + declareVar.getEmpName(),
				textPaint.getTextSize(),
				(int) (h - (textPaint.getTextSize() * 1.5 * 1 + 20)), textPaint);
		cv.drawText("拍照时间：" + pictureTime, textPaint.getTextSize(),
				(int) (h - (textPaint.getTextSize() * 1.5 * 0 + 20)), textPaint);

		cv.save(Canvas.ALL_SAVE_FLAG);// 保存
		cv.restore();// 存储
		return newb;
	}

	// 提交巡检信息
	public void checkReport() {

		// The form values are copied into the device model first, so savePictures caches them
		// together with the photos.
		device.setUserId(declareVar.getacountID());

		device.setOperate(workingNormalRbtn.isChecked() ? "正常" : "故障");
		device.setCleaning(clearTrueRbtn.isChecked() ? "清洁" : "不清洁");
		device.setDanger(faultTrueRbtn.isChecked() ? "有" : "无");
		device.setDanger_type(faultTrueRbtn.isChecked() ? faultEt.getText()
				.toString() : "");
		device.setDanger_level(faultTrueRbtn.isChecked() ? faultSpn
				.getSelectedItem().toString() : "");
		device.setRemark(remarkEt.getText().toString());

		// The panoramic photo is appended at the end of the list for the cache save; both failure
		// paths remove it again so the gallery list holds only detail photos.
		pictureList.add(bigPicture);
		reportOperate.savePictures(device, pictureList);

		isSubmit = true;
		// 上报设备
		final String url = Constant.URL + "/NetMaintain/jzInspectChecks/dealTask";;
		JSONObject jsonObj = new JSONObject();
		JSONArray fileArray = new JSONArray();
		RequestParams params = new RequestParams();

		// 添加文件引用名
		fileArray.put("file_" + device.getTaskId() + "_00");
		params.addBodyParameter("file_" + device.getTaskId() + "_00", new File(
				bigPicture.getFileName()));
		for (int i = 0; i < pictureList.size(); i++) {
			if (pictureList.get(i).getPictureType() == 0) {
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
			jsonObj.put("dangerType", faultTrueRbtn.isChecked() ? faultEt
					.getText() : "");
			jsonObj.put("dangerLevel", faultTrueRbtn.isChecked() ? faultSpn
					.getSelectedItem() : "");
			jsonObj.put("remark", remarkEt.getText());
			// The GPS provider state picks the key names, so the same coordinates go out either as
			// latitude/longitude or as lbsLatitude/lbsLongitude.
			final boolean isGPS = manager.isProviderEnabled("gps");
			jsonObj.put("isGPS", isGPS);
			jsonObj.put(isGPS ? "latitude" : "lbsLatitude", latitude);
			jsonObj.put(isGPS ? "longitude" : "lbsLongitude", longitude);
			jsonObj.put("dealTime", sdf.format(new Date()));															
			// Index 0 is the first detail photo, because the list is non-empty and the panoramic
			// photo sits at the end.
			jsonObj.put("pictureTime", pictureList.get(0).getPictureTime());
			jsonObj.put("fileKey", fileArray);

			Log.e("param", jsonObj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The whole JSON object travels as one text part named "param", next to the file parts
		// whose names are listed in fileKey.
		params.addBodyParameter("param", jsonObj.toString());

		HttpUtils http = new HttpUtils();
		// The timeout is 120 seconds, to leave room for uploading up to six images.
		http.configTimeout(120 * 1000);
		http.send(HttpRequest.HttpMethod.POST, url, params,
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
					public void onFailure(HttpException exception,
							String message) {
						Toast.makeText(CJReportActivity.this, "数据加载失败！",
								Toast.LENGTH_SHORT).show();
						// Marks the cached device with -1 and reopens the form for another submit.
						reportOperate.updateDevice(device, -1);
						pictureList.remove(bigPicture);
						isSubmit = false;
						stopProgressDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("查询基站列表返回数据：", responseInfo.result);
						// Only a response body of exactly "1" counts as success. The cached device
						// is then marked 1, result 100 is returned, this screen closes, and the
						// device list for the same station and control opens.
						if ("1".equals(responseInfo.result)) {
							reportOperate.updateDevice(device, 1);
							Intent data = new Intent();
							CJReportActivity.this.setResult(100, data);
							CJReportActivity.this.finish();
							stopProgressDialog();
							Toast.makeText(
									CJReportActivity.this, "上报成功！",
									Toast.LENGTH_SHORT).show();
							Intent intent = new Intent(
									CJReportActivity.this,
									CJDeviceListActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("station", station);
							bundle.putSerializable("control", control);
							intent.putExtras(bundle);
							startActivity(intent);
						} else {
							reportOperate.updateDevice(device, -1);
							pictureList.remove(bigPicture);
							isSubmit = false;
							stopProgressDialog();
							Toast.makeText(CJReportActivity.this, "上报失败！",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * 描述：初始化Spinner
	 */
	protected void initSpinner(int arrayId, Spinner spinner) {
		// 为下拉框设置选择项
		ArrayAdapter<CharSequence> deviceNameAdapter = ArrayAdapter
				.createFromResource(CJReportActivity.this, arrayId,
						android.R.layout.simple_spinner_item);
		// Specify the layout to use when the list of choices appears
		deviceNameAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// The spinner's items come from the given array resource, and initViewByCache later
		// matches them by text.
		spinner.setAdapter(deviceNameAdapter);
	}

	// 管理按钮
	View.OnClickListener manageBtnClickListener = new OnClickListener() {
		// Opens the detail screen with the current device, station, control and device list under
		// request code 100; the list is null when only a single device was passed.
		public void onClick(View v) {
			Intent intent = new Intent(CJReportActivity.this,
					CJReportDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("device", device);
			bundle.putSerializable("station", station);
			bundle.putSerializable("control", control);
			bundle.putSerializable("deviceList", (Serializable) deviceList);
			intent.putExtras(bundle);

			startActivityForResult(intent, 100);
		}
	};

	int i = 0;

	private void startProgressDialog() {
		// Created lazily; stopProgressDialog drops the reference, so each request gets a new
		// dialog.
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

	/**
	 * 位置监听类
	 * 
	 */
	private class MyLocationListener implements LocationListener {

		@Override
		public void onLocationChanged(Location location) {
			float accuracy = location.getAccuracy();// 从location对象中获取定位精度
			// Only the stored coordinates change; photos taken afterwards and the submitted JSON
			// pick up the new values.
			latitude = location.getLatitude();
			longitude = location.getLongitude();
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	}

	public void initLocation() {
		// 1.获取位置管理器
		manager = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);
		// Seeds the coordinates from the last network fix so photos do not carry 0.0 while waiting
		// for the first update.
		Location location = manager
				.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
		}

		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);// 高精度
		criteria.setCostAllowed(true);// 允许付费
		criteria.setPowerRequirement(Criteria.POWER_HIGH);// 高功耗
		criteria.setSpeedRequired(true);// 获取速度
		criteria.setAltitudeRequired(true);// 获取海拔

		// 通过条件获取位置提供器
		String p = manager.getBestProvider(criteria, true);
		// 设置位置变化监听参数minTime:时间间隔，minDistance:距离
		if (p != null) {
			locationListener = new MyLocationListener();
			// Updates arrive at most every 60 seconds, and only after a move of at least 100
			// meters.
			manager.requestLocationUpdates(p, 60000, 100, locationListener);
		}
	}

	int screenWidth;
	int screenHeight;

	/**
	 * 将图片拖动栏向左对齐
	 */
	public void alignGalleryToLeft(Gallery gallery) {
		/* 获得手机分辨率宽高 */
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels;
		screenHeight = metric.heightPixels;

		/* 将Gallery左移 */
		int itemWidth = getResources().getDimensionPixelSize(
				R.dimen.gallery_item_width);
		int spacing = getResources().getDimensionPixelSize(
				R.dimen.gallery_spacing);
		int offset = 0;
		// 分辨率宽度小于item宽度的情况
		if (screenWidth <= itemWidth) {
			offset = screenWidth / 2 - itemWidth / 2 - spacing;
		} else {
			// 分辨率大于item宽度：左移屏幕宽度减去一个item和2个间距
			offset = screenWidth - itemWidth - spacing * 2;
		}
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) gallery
				.getLayoutParams();
		mlp.setMargins(-offset, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
	}

	public void initViewByCache() {

		// Loads any previously saved record for this device and restores its photos and form
		// answers into the views.
		CJDeviceModel cacheDevice = reportOperate
				.getCacheDeviceModel(device);

		if (cacheDevice != null) {
			// Copying the cached id ties later saves to the existing cache record.
			device.setId(cacheDevice.getId());

			List<CJPictureModel> picList;
			try {
				picList = cacheDevice.getPicture().getAllFromDb();
				if (picList != null && picList.size() > 0) {
					for (CJPictureModel pic : picList) {
						if (pic.getFileName() == null) {
							continue;
						}
						File imageFile = new File(pic.getFileName());
						if (imageFile == null) {
							continue;
						}

						// A type 1 picture becomes the panoramic photo; all others are added to
						// the gallery. If several type 1 entries exist, the last one wins.
						if (pic.getPictureType() == 1) {

							Uri uri = Uri.fromFile(imageFile);
							pic.setUri(uri);
							initBitmap(pic);
							bigPicture = pic;
							bigPhotoView.setImageURI(uri);
						} else {
							Uri uri = Uri.fromFile(imageFile);
							pic.setUri(uri);
							initBitmap(pic);
							pictureList.add(pic);
						}
					}
				}
				imageAdapter.notifyDataSetChanged();
			} catch (DbException e) {
				e.printStackTrace();
			}

			Log.e("operate : ", String.valueOf(cacheDevice.getOperate()));

			// Any stored value other than the fault, clean or hazard text falls back to the
			// normal, not clean and no hazard buttons respectively.
			if (cacheDevice.getOperate() != null
					&& "故障".equals(cacheDevice.getOperate())) {
				workingWrongRbtn.setChecked(true);
			} else {
				workingNormalRbtn.setChecked(true);
			}
			if (cacheDevice.getCleaning() != null
					&& "清洁".equals(cacheDevice.getCleaning())) {
				clearTrueRbtn.setChecked(true);
			} else {
				clearFalseRbtn.setChecked(true);
			}
			if (cacheDevice.getDanger() != null
					&& "有".equals(cacheDevice.getDanger())) {
				faultTrueRbtn.setChecked(true);
			} else {
				faultFalseRbtn.setChecked(true);
			}

			remarkEt.setText(cacheDevice.getRemark());

			faultEt.setText(cacheDevice.getDanger_type());
			String item = "";
			// Compares the stored hazard level with spinner positions 0 to 3 and selects the first
			// one with equal text.
			for (int i = 0; i < 4; i++) {
				item = faultSpn.getItemAtPosition(i).toString();
				if (cacheDevice.getDanger_level().equals(item)) {
					faultSpn.setSelection(i);
					break;
				}
			}

			// Expands the hazard type and level fields when the cached record has a hazard.
			if ("有".equals(cacheDevice.getDanger())) {
				faultTypeLayout.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				faultLevelLayout.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
			}
		}
	}

	OnItemClickListener galleryItemClick = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The gallery position indexes pictureList directly, so the viewer receives that
			// photo's URI.
			Intent intent = new Intent(CJReportActivity.this,
					PhotoViewActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("uri", pictureList.get(position).getUri()
					.toString());
			intent.putExtras(bundle);
			startActivity(intent);

		}
	};

	OnItemLongClickListener galleryItemLongClick = new OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			showMenuDialog(position);
			// Returning false leaves the long click unconsumed.
			return false;
		}
	};

	android.view.View.OnLongClickListener bigPhotoLongClick = new OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			// The menu appears only when a panoramic photo exists; -1 tells showMenuDialog to act
			// on bigPicture.
			if (bigPicture != null) {
				showMenuDialog(-1);
			}
			return false;
		}
	};

	OnCheckedChangeListener faultRGPCheckChangeListener = new OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			// The hazard fields are hidden by setting their height to 0 and shown again with
			// wrap-content height; they are not removed from the layout.
			if (faultTrueRbtn.isChecked()) {

				faultTypeLayout
						.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT));
				faultLevelLayout
						.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT));
			} else {
				faultTypeLayout.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, 0));
				faultLevelLayout.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, 0));
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Stops the location updates started in initLocation; the listener is null when no
		// provider was found.
		if (manager != null && locationListener != null) {
			manager.removeUpdates(locationListener);
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// When isChange is set, result code 100 is returned before closing; otherwise the default
		// back handling runs.
		if (isChange) {
			Intent data = new Intent();
			CJReportActivity.this.setResult(100, data);
			CJReportActivity.this.finish();
		} else {
			super.onBackPressed();
		}
	}

}
