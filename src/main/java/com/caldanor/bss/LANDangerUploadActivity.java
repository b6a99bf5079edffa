/*
 * Builds a three-tab form for reporting local-network hazards, keeps unsent reports in a local
 * database through LANDangerDao, and uploads a report with its photo and optional recording as a
 * multipart HTTP POST. onCreate does all setup only when the application holds a non-empty account
 * id. The city list loads on a background thread, a city choice loads its counties, and a county
 * choice loads its points; each load posts a code to adapterHandler, which attaches the adapter on
 * the main thread. A camera result is watermarked and kept in baos, and both local save and submit
 * first write those bytes to a jpg file. A ContentObserver on the landanger URI rebuilds the list
 * on the second tab.
 */
package com.caldanor.bss;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnCreateContextMenuListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabWidget;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.caldanor.bss.adapter.DangerAdapter;
import com.caldanor.bss.adapter.SpinnerAdapter;
import com.caldanor.bss.adapter.SpinnerFixedAdapter;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.ValuesUtil;
import com.caldanor.bss.controlList.LANDangerInfo;
import com.caldanor.bss.location.db.dao.LANDangerDao;
import com.caldanor.bss.util.DangerWorkListNetUtil;
import com.caldanor.bss.util.DensityUtil;
import com.caldanor.bss.networkUtil.NewNetUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Serves as the click listener for the form buttons and as the location listener that onCreate
 * registers with LocationClient.
 */
public class LANDangerUploadActivity extends TabActivity implements
		OnClickListener, BDLocationListener {
	protected static final String TAG = "LANDangerUploadActivity";
	private Button bn_select_date, bn_select_time;
	private Button savlocbtn, picbtn, soundbtn, backbtn, okmsbtn, btn_cltime;
	private TextView tv_sound;
	private ImageView iv_photo;
	/**
	 * soundPath is set from the recorder result and read again from tv_sound before each save or
	 * submit; imagePath is updated only when the jpg file was written.
	 */
	private String soundPath, imagePath;
	private EditText et_dwCompany, et_dangerDesc, et_maintain_object,et_dangerType;
	private Spinner sp_city, sp_county, sp_stag, sp_dangerClass;
	private ValuesUtil cityInfo, countyInfo, pointInfo;
	private SpinnerAdapter cityAdapter, countyAdapter, stagAdapter;
	/**
	 * Message codes for adapterHandler, one for each spinner level loaded off the main thread.
	 */
	private final int CITY_OK = 0x001, COUNTY_OK = 0x002, STAG_OK = 0x003;
	/**
	 * Never reassigned in this class, so every DAO lookup, insert and delete here uses the same
	 * type key.
	 */
	private String lanType = "";
	private SpinnerFixedAdapter lanTypeAdapter,dangerClassAdapter;
	private static final String[] lanTypes = { "直埋", "架空", "管道", "管道光缆",
			"墙挂光缆" };
	/**
	 * Content URI watched by MyObServer; a change under it refreshes the saved-report tab.
	 */
	private final Uri lanUri = Uri
			.parse("content://com.caldanor.bss/landanger");
	/**
	 * Labels shown in sp_dangerClass; the selected label text is what gets stored and sent as the
	 * danger level.
	 */
	private static final String[] arr_dangerClass = {"一级", "二级", "三级", "四级" };
	private LocationClient mLocationClient;
	private String dimension;
	private String dangerDesc,dangerType;
	private ProgressDialog progressDialog;
	/**
	 * Rows shown on tab_2, indexed by the same position the list click handler receives. They stay
	 * null until tab_2 is first opened, which keeps MyObServer from refreshing before that.
	 */
	private List<LANDangerInfo> infos;
	private LANDangerDao dao;
	private TabHost tabhost;
	private ListView lv_uploadWorkList;
	private MyObServer myObServer;
	private DangerAdapter dangerAdapter;
	private String userId;
	/**
	 * Application object that supplies the account id used as the DAO user key and the account
	 * name used in photo file names.
	 */
	private DeclareVar var;
	private String submitData;
	/**
	 * mYear, mMonth and mDay are shared by both date pickers, and mHour and mMinute by the time
	 * picker. They are seeded from the current time in onCreate, and each picker callback
	 * overwrites them, so the next dialog opens on the last value chosen in either date picker.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHour;
	private int mMinute;
	private int displayWidth;
	private Calendar calendar;
	/**
	 * File that the photo bytes were last written to; the upload reads it as the image part, so
	 * submit must assign it before starting the upload.
	 */
	private File image;
	/**
	 * Null means there is no photo. Save and submit both refuse to go on while it is null, and
	 * both reset and the delete-photo menu set it back to null.
	 */
	private ByteArrayOutputStream baos;// 存放压缩照片的字节数组输出流
	
	// 监听经纬度的变化
	private Handler longitudeAndLatitudeHandler = new Handler() {
		// Runs on the main thread for each longitude:latitude string posted by onReceiveLocation;
		// null strings and strings containing E are skipped.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String str = (String) msg.obj;

			if ((str != null) && (!str.contains("E"))) {
				str.split(":");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.landanger);
		var = (DeclareVar) getApplication();
		userId = var.getacountID();

		// All view binding and listener setup happens in this branch, so without an account id the
		// activity only shows the login toast and its fields stay unset.
		if (!TextUtils.isEmpty(userId)) {
			// The client is created, the listener registered and the options set before getGPS
			// starts it further down, because start uses the options already given.
			mLocationClient = new LocationClient(this);
			mLocationClient.registerLocationListener(this);
			setLocationOption();
			displayWidth = CommonMethodsUtil.getScreenSizeW(this);
			tabhost = this.getTabHost();
			tabhost.addTab(tabhost
					.newTabSpec("tab_1")
					.setIndicator("上报隐患", getResources().getDrawable(R.drawable.wrktabs1))
					.setContent(R.id.tab1));
			tabhost.addTab(tabhost
					.newTabSpec("tab_2")
					.setIndicator("已填写未上传",getResources().getDrawable(R.drawable.wrktabs2))
					.setContent(R.id.tab2));
			// The third tab hosts another activity, told through the major extra to list uploaded
			// reports for lan.
			Intent uploadedIntent = new Intent(LANDangerUploadActivity.this, UploadedDangerWorkListActivity.class);
			uploadedIntent .putExtra("major","lan");
			tabhost.addTab(tabhost
					.newTabSpec("tab_3")
					.setIndicator("已上传", getResources().getDrawable(R.drawable.wrktabs3))
					.setContent(uploadedIntent));
			TabWidget tabwidget = tabhost.getTabWidget();
			// Restyles the three tab indicators, but only those whose view is a RelativeLayout,
			// because only there is the standard title TextView looked up.
			for (int i = 0; i < 3; i++) {
				// 获得Tab标签下的布局
				final View view = tabwidget.getChildAt(i);
				if (view instanceof RelativeLayout) {
					TextView title = (TextView) tabhost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
					title.setTextSize(13);// 设置字体大小
					title.setTextColor(Color.WHITE);
				}
			}

			calendar = Calendar.getInstance();
			mYear = calendar.get(Calendar.YEAR);
			mMonth = calendar.get(Calendar.MONTH);
			mDay = calendar.get(Calendar.DAY_OF_MONTH);
			mHour = calendar.get(Calendar.HOUR_OF_DAY);
			mMinute = calendar.get(Calendar.MINUTE);

			dao = new LANDangerDao(this);
			sp_city = (Spinner) findViewById(R.id.citysp);
			sp_county = (Spinner) findViewById(R.id.regionsp);
			sp_stag = (Spinner) findViewById(R.id.stagsp);
			et_dwCompany = (EditText) findViewById(R.id.et_dwCompany);
			// Opens the company picker with request code 100; onActivityResult puts the chosen
			// name in the text and the company id in the tag.
			et_dwCompany.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					startActivityForResult(new Intent(LANDangerUploadActivity.this,
							DWCompanyActivity.class), 100);
				}
			});
			btn_cltime = (Button) findViewById(R.id.btn_cltime);
			// The deadline picker uses mDateSetListener1, which writes the date into btn_cltime;
			// save and submit reject that text while it still shows the placeholder.
			btn_cltime.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// 创建出DatePickerDialog对象
					dp = new DatePickerDialog(LANDangerUploadActivity.this,
							mDateSetListener1, mYear, mMonth, mDay);
					// 点击Button后出现一个DatePickerDialog对话框
					dp.show();
				}
			});
			et_dangerType = (EditText) findViewById(R.id.et_dangerType);
			sp_dangerClass = (Spinner) findViewById(R.id.sp_dangerClass);
			// This adapter is replaced a few lines below by dangerClassAdapter, so the spinner
			// ends up on SpinnerFixedAdapter over the same four labels.
			ArrayAdapter _Adapter = new ArrayAdapter<String>(LANDangerUploadActivity.this,
					android.R.layout.simple_spinner_item, arr_dangerClass);
			// 绑定 Adapter到控件
			sp_dangerClass.setAdapter(_Adapter);
			et_maintain_object = (EditText) findViewById(R.id.et_maintain_object);
			et_dangerDesc = (EditText) findViewById(R.id.dangerDesciptionet);
			bn_select_date = (Button) findViewById(R.id.bn_select_date);
			bn_select_time = (Button) findViewById(R.id.bn_select_time);
			iv_photo = (ImageView) findViewById(R.id.photoiv);
			tv_sound = (TextView) findViewById(R.id.soundtv);
			picbtn = (Button) findViewById(R.id.picbtn);
			soundbtn = (Button) findViewById(R.id.soundbtn);
			savlocbtn = (Button) findViewById(R.id.savlocbtn);
			okmsbtn = (Button) findViewById(R.id.okmsbtn);
			backbtn = (Button) findViewById(R.id.backbtn);
			lv_uploadWorkList = (ListView) findViewById(R.id.savlvs);

			// 日期和时间初始化
			calendar = Calendar.getInstance();
			mYear = calendar.get(Calendar.YEAR);
			mMonth = calendar.get(Calendar.MONTH);
			mDay = calendar.get(Calendar.DAY_OF_MONTH);
			mHour = calendar.get(Calendar.HOUR_OF_DAY);
			mMinute = calendar.get(Calendar.MINUTE);
			
			// Item ids 2 and 3 added here are the cases handled in onContextItemSelected, so a
			// long press on the photo or on the sound path offers deletion.
			iv_photo.setOnCreateContextMenuListener(new OnCreateContextMenuListener() {
				public void onCreateContextMenu(ContextMenu menu, View view, ContextMenuInfo menuInfo) {
					menu.add(0, 2, 1, "删除照片");
				}
			});
			tv_sound.setOnCreateContextMenuListener(new OnCreateContextMenuListener() {
				public void onCreateContextMenu(ContextMenu menu, View v,ContextMenuInfo menuInfo) {
					menu.add(0, 3, 1, "删除录音");
				}
			});

			// 隐患分类
			lanTypeAdapter = new SpinnerFixedAdapter(LANDangerUploadActivity.this,
					android.R.layout.simple_spinner_item, lanTypes);
			dangerClassAdapter  = new SpinnerFixedAdapter(LANDangerUploadActivity.this,
					android.R.layout.simple_spinner_item, arr_dangerClass);
			sp_dangerClass.setAdapter(dangerClassAdapter);
			// 定义TableLayout左列参数
			LayoutParams params_Left = new LayoutParams((int) (displayWidth * 0.6f),LayoutParams.WRAP_CONTENT);
			// Controls get 60 percent of the screen width and a height of 70 dp converted to
			// pixels; on a 720-pixel-wide screen that gives 432 pixels of width.
			LayoutParams params = new LayoutParams((int) (displayWidth * 0.6f),DensityUtil.dip2px(LANDangerUploadActivity.this, 70));
			sp_city.setLayoutParams(params);
			sp_county.setLayoutParams(params);
			sp_stag.setLayoutParams(params);
			et_maintain_object.setLayoutParams(params);
			et_dangerDesc.setLayoutParams(params);
			bn_select_date.setLayoutParams(params);
			bn_select_time.setLayoutParams(params);
			iv_photo.setLayoutParams(params);
			tv_sound.setLayoutParams(params);
			et_dwCompany.setLayoutParams(params);
			btn_cltime.setLayoutParams(params);
			et_dangerType.setLayoutParams(params);
			sp_dangerClass.setLayoutParams(params);

			bn_select_date.setOnClickListener(this);
			bn_select_time.setOnClickListener(this);
			picbtn.setOnClickListener(this);
			soundbtn.setOnClickListener(this);
			savlocbtn.setOnClickListener(this);
			okmsbtn.setOnClickListener(this);
			backbtn.setOnClickListener(this);
			getGPS();// 开始定位
			// Built with a main-thread Handler, so onChange runs on the UI thread and may replace
			// the list adapter directly.
			myObServer = new MyObServer(new Handler());
			getContentResolver().registerContentObserver(lanUri, false,
					myObServer);
			// The saved-report list is queried again each time tab_2 is selected, so newly saved
			// rows appear.
			tabhost.setOnTabChangedListener(new OnTabChangeListener() {
				public void onTabChanged(String tabId) {
					if (tabId.equals("tab_2")) {
						loadUpdateWorkList();
					}
				}
			});

			// 填充地区
			showProgressDialog();
			// The network fetch runs off the main thread, and the adapter reaches the spinner only
			// through adapterHandler, which also closes the progress dialog opened just above.
			new Thread() {
				public void run() {
					// 地市
					cityAdapter = DangerWorkListNetUtil.getCity(LANDangerUploadActivity.this,"/NetMaintain/controller/combo/");
					adapterHandler.sendEmptyMessage(CITY_OK);
				};
			}.start();
			// 地市选择
			sp_city.setOnItemSelectedListener(new OnItemSelectedListener() {
				// Setting a new county adapter normally fires the county selection listener for
				// the first item, so one city choice cascades into a point reload as well.
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					showProgressDialog();
					new Thread() {
						public void run() {
							// The selected city is read inside the worker thread, and its value is
							// the key the county request uses.
							ValuesUtil city = (ValuesUtil) sp_city
									.getSelectedItem();
							countyAdapter = DangerWorkListNetUtil
									.getCounty(LANDangerUploadActivity.this,
											"/NetMaintain/controller/combo/", city.getValue());
							adapterHandler.sendEmptyMessage(COUNTY_OK);
						};
					}.start();
				}

				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
			// 区县选择
			sp_county
					.setOnItemSelectedListener(new OnItemSelectedListener() {
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							// The county is captured as final before the thread starts so the
							// worker can use its value as the key for the point request.
							final ValuesUtil county = (ValuesUtil) sp_county
									.getSelectedItem();
							showProgressDialog();
							new Thread() {
								public void run() {
									stagAdapter = DangerWorkListNetUtil
											.getPoint(LANDangerUploadActivity.this,
													"/NetMaintain/GdCommonController/getZhudian/", county.getValue());
									adapterHandler.sendEmptyMessage(STAG_OK);
								};
							}.start();
						}

						public void onNothingSelected(AdapterView<?> arg0) {
						}
					});
		}else{
			Toast.makeText(this, "您当前登录异常，请重新登录", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Clears the form after a local save or a successful upload. Because baos becomes null, the
	 * next save or submit demands a new photo.
	 */
	private  void reset(){
		sp_city.setSelection(0);
		sp_county.setSelection(0);
		sp_stag.setSelection(0);
		et_dangerDesc.setText("");
		et_maintain_object.setText("");
		iv_photo.setImageBitmap(null);
		baos = null;
		tv_sound.setText("");
		btn_cltime.setText("请单击选择日期");
		sp_dangerClass.setSelection(0);
	    et_dwCompany.setText(null);
	    et_dangerType.setText(null);

	}
	/** 处理需要更新地区 */
	private Handler adapterHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			closeProgressDialog();
			switch (msg.what) {
			case CITY_OK:
				if (cityAdapter != null) {
					sp_city.setAdapter(cityAdapter);
				}
				break;
			case COUNTY_OK:
				if (countyAdapter != null) {
					sp_county.setAdapter(countyAdapter);
				}
				break;
			case STAG_OK:
				if (stagAdapter != null) {
					sp_stag.setAdapter(stagAdapter);
				}
				break;
			default:
				break;
			}

		}

	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With no output URI in the capture intent, the camera returns only a small bitmap in the
		// data extra, and that bitmap is what gets watermarked.
		if (requestCode == 10000) {
			// 获取图片
			if (data != null) {
				try {
					Bundle extras = data.getExtras();
					Bitmap myBitmap = (Bitmap) extras.get("data");
					int width = myBitmap.getWidth();
					int height = myBitmap.getHeight();
					Config config = myBitmap.getConfig();
					// 加水印
					Date date = new Date(); // 获得系统当前时间
					// The year comes from Calendar and the other fields from Date getters. Single
					// digits get a leading zero, so month 3 becomes 03 and minute 45 stays 45,
					// giving a stamp of the form year-MM-dd HH:mm:ss.
					int year = Calendar.getInstance().get(Calendar.YEAR);
					int month = date.getMonth() + 1;
					int day = date.getDate();
					int minute = date.getMinutes();
					int hour = date.getHours();
					int second = date.getSeconds();
					String txt = new StringBuilder()
							.append(String.valueOf(year))
							.append("-")
							.append(String.valueOf(month < 10 ? "0" + month
									: month))
							.append("-")
							.append(String.valueOf(day < 10 ? "0" + day : day))
							.append(" ")
							.append(String.valueOf(hour < 10 ? "0" + hour
									: hour))
							.append(":")
							.append(String.valueOf(minute < 10 ? "0" + minute
									: minute))
							.append(":")
							.append(String.valueOf(second < 10 ? "0" + second
									: second)).toString();
					// The copy has the same size and config as the original so the stamp can be
					// drawn on it. The text baseline sits 10 pixels from the left and 10 pixels
					// above the bottom; on a 160-pixel-tall bitmap it is at y=150.
					Bitmap newmap = Bitmap.createBitmap(width, height, config);
					Paint p = new Paint();
					p.setColor(Color.RED);
					// 水印文字大小
					p.setTextSize(12);
					Canvas canvas = new Canvas(newmap);
					canvas.drawBitmap(myBitmap, 0, 0, null);

					canvas.drawText(txt, 10, height - 10, p);// 在左下角加上拍摄时间

					canvas.save(Canvas.ALL_SAVE_FLAG);
					baos = new ByteArrayOutputStream();
					// Quality 100 JPEG bytes stay in memory until save or submit writes them to a
					// file; the ImageView shows the stamped bitmap.
					newmap.compress(CompressFormat.JPEG, 100, baos);
					iv_photo.setImageBitmap(newmap);
				} catch (Exception e) 
				{
				}
			}

		} else if (requestCode == 20000) {
			// The recorder returns its file path in the filepath extra, and tv_sound then holds
			// the path that save, submit and the delete menu all read back.
			if (data != null) {
				soundPath = data.getStringExtra("filepath");
				tv_sound.setText(soundPath);
			}
		} else if (requestCode == 100 && resultCode == 200 && data != null) {
			et_dwCompany.setText(data.getStringExtra("name"));
			et_dwCompany.setTag(data.getStringExtra("id"));
		}

	}

	/**
	 * Reloads every locally saved report for the current user and rebinds the list and its click
	 * handler; MyObServer does the same reload when the data changes.
	 */
	protected void loadUpdateWorkList() {
		// 列出本地保存的隐患工单
		infos = dao.findAllWorkList(userId);
		dangerAdapter = new DangerAdapter(this, infos, "本地网");
		lv_uploadWorkList.setAdapter(dangerAdapter);
		lv_uploadWorkList.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Opens the detail screen with the tapped row, marked with the lan major, passed
				// as an extra.
				LANDangerInfo info = infos.get(position);
				Intent DangerDetail1 = new Intent(LANDangerUploadActivity.this,
						DangerDetail.class);
				DangerDetail1.putExtra("major","lan");
				DangerDetail1.putExtra("dangerinfo", info);
				startActivity(DangerDetail1);
			}
		});
	}

	/** 获取经纬度 */
	private void getGPS() {
		// Starts the location client on a new thread. With the 10-second scan span set in
		// setLocationOption, fixes keep arriving at onReceiveLocation until onDestroy stops the
		// client.
		new Thread() {
			public void run() {
				mLocationClient.start();
				mLocationClient.requestLocation();
			};
		}.start();
	};

	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		// The dialog opens on the shared mYear, mMonth and mDay, which either date picker may have
		// changed last.
		case R.id.bn_select_date:
			// 创建出DatePickerDialog对象
			dp = new DatePickerDialog(LANDangerUploadActivity.this,
					mDateSetListener, mYear, mMonth, mDay);
			// 点击Button后出现一个DatePickerDialog对话框
			dp.show();
			break;
		case R.id.bn_select_time:
			// 创建TimePickerDialog对象
			tp = new TimePickerDialog(LANDangerUploadActivity.this,
					mTimeSetListener, mHour, mMinute, true);
			// 点击Button后出现一个TimePickerDialog对话框
			tp.show();
			break;
		case R.id.picbtn:
			// Request code 10000 is the camera branch in onActivityResult.
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(intent, 10000);
			break;
		case R.id.soundbtn:
			intent = new Intent(LANDangerUploadActivity.this, SoundRecorderActivity.class);
			startActivityForResult(intent, 20000);
			break;
		// Fields are checked in the order city, county, point, company, deadline, maintained
		// object, danger type, description and photo. The first failure shows a toast and returns,
		// so nothing is stored.
		case R.id.savlocbtn:
			cityInfo = (ValuesUtil) sp_city.getSelectedItem();
			if (cityInfo == null) {
				Toast.makeText(this, "没有获取到地市信息", Toast.LENGTH_SHORT).show();
				return;
			} else if (TextUtils.isEmpty(cityInfo.getText())) {
				Toast.makeText(this, "地市不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			countyInfo = (ValuesUtil) sp_county.getSelectedItem();
			if (countyInfo == null) {
				Toast.makeText(this, "没有获取到区县信息", Toast.LENGTH_SHORT).show();
				return;
			} else if (TextUtils.isEmpty(countyInfo.getText())) {
				Toast.makeText(this, "区县不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			
			pointInfo = (ValuesUtil) sp_stag.getSelectedItem();
			if (pointInfo == null) {
				Toast.makeText(this, "没有获取到驻点信息", Toast.LENGTH_SHORT).show();
				return;
			} else if (TextUtils.isEmpty(pointInfo.getText())) {
				Toast.makeText(this, "驻点不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			String dangerClass = sp_dangerClass.getSelectedItem().toString().trim();
			String companyName = et_dwCompany.getText().toString();
			if (  TextUtils.isEmpty(companyName) || companyName.equals("请单击选择代维公司")  ) {
				Toast.makeText(this, "请单击选择代维公司", Toast.LENGTH_SHORT).show();
				return;
			}
			
			String finishTimelimit = btn_cltime.getText().toString();
			if (  TextUtils.isEmpty(finishTimelimit) || finishTimelimit.equals("请单击选择日期")  ) {
				Toast.makeText(this, "请单击选择日期", Toast.LENGTH_SHORT).show();
				return;
			}
			
			
			// The bracket class removes every listed space character, plus sign, tab, line break
			// and apostrophe anywhere in the text, so "pole 12's" becomes "pole12s".
			dimension = et_maintain_object.getText().toString().trim();
			if (TextUtils.isEmpty(dimension)) {
				Toast.makeText(this, "维护对象不能为空", Toast.LENGTH_SHORT).show();
				return;
			} else {
				// 替换特殊字符
				dimension = dimension.replaceAll("[  +\\t\\n\\r\\']", "")
						.trim();
			}
			String dangerType = et_dangerType.getText().toString();
			if (  TextUtils.isEmpty(dangerType) || dangerType.equals("请输入隐患类型")  ) {
				Toast.makeText(this, "请输入隐患类型", Toast.LENGTH_SHORT).show();
				return;
			}
			
			String dangerLevel = sp_dangerClass.getSelectedItem().toString().trim();
			dangerDesc = et_dangerDesc.getText().toString().trim();
			if (TextUtils.isEmpty(dangerDesc)) {
				Toast.makeText(this, "隐患描述不能为空", Toast.LENGTH_SHORT).show();
				return;
			} else {
				dangerDesc = dangerDesc.replaceAll("[  +\\t\\n\\r\\']", "")
						.trim();
			}
			if (baos != null) {
				byte[] imgby = baos.toByteArray();
				// 将byte数组写入文件
				String state = Environment.getExternalStorageState();
				// With external storage mounted the photo goes to a yinhuan folder there,
				// otherwise to the app cache. The name is the account name followed by the current
				// milliseconds, so each save makes a new file.
				if (state.equals(Environment.MEDIA_MOUNTED)) {

					// 确保存储目录存在
					File path = new File(Environment.getExternalStorageDirectory() + "/yinhuan");
					if (!path.exists()) {
						path.mkdirs();
					}
					image = new File(Environment.getExternalStorageDirectory() + "/yinhuan", var.getAccounts() + System.currentTimeMillis() + ".jpg");
				} else {
					image = new File(getCacheDir(),var.getAccounts() + System.currentTimeMillis() + ".jpg");
				}
				try {
					FileOutputStream fos;
					fos = new FileOutputStream(image);
					fos.write(imgby);
					fos.close();
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// If the write failed and the file does not exist, imagePath keeps whatever value
				// it had before.
				if (image.exists()) {
					// 获取图片绝对路径
					imagePath = image.getAbsolutePath();
				}
				soundPath = tv_sound.getText().toString();
				String date = bn_select_date.getText().toString();
				String time = bn_select_time.getText().toString();

				// Reports are keyed by user id, point value, an empty field and lanType, so a
				// second save for the same point is refused. The same query after the insert
				// confirms that the row was written.
				if (dao.findWorkList(userId, pointInfo.getValue(), "", lanType)) {
					Toast.makeText(this, "数据已存在，请不要重复保存", Toast.LENGTH_SHORT).show();
					return;
				} else {
					// Empty strings fill the columns that this form does not collect; the company
					// id comes from the tag set by the picker.
					dao.addWorkList(cityInfo.getValue(), cityInfo.getText(),
							countyInfo.getValue(), countyInfo.getText(),
							pointInfo.getValue(), pointInfo.getText(), "", "",
							"", "", 
							finishTimelimit,dangerDesc, "", lanType, imagePath, soundPath,
							userId, et_dwCompany.getTag().toString(), et_dwCompany.getText().toString(),
							dangerType,dangerLevel, dimension );
				}
				if (dao.findWorkList(userId, pointInfo.getValue(), "", lanType)) {
					Toast.makeText(this, "数据本地保存成功", Toast.LENGTH_SHORT).show();
					// 清空填写信息
					reset();
				} else {
					Toast.makeText(this, "数据本地保存失败", Toast.LENGTH_SHORT).show();
					return;
				}
			} else {
				Toast.makeText(this, "请您拍照", Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		case R.id.okmsbtn:
			submit();
			break;
		case R.id.backbtn:
			// 返回主界面
			Intent backIntent = new Intent(LANDangerUploadActivity.this,
					MainActivity.class);
			startActivity(backIntent);
			break;
		default:
			break;
		}

	}

	/**
	 * Runs the same checks as the local save, then writes the photo and builds the upload payload.
	 * It does not read or remove any stored row except through the success path of the upload.
	 */
	private void submit() {
		cityInfo = (ValuesUtil) sp_city.getSelectedItem();
		if (cityInfo == null) {
			Toast.makeText(this, "没有获取到地市信息", Toast.LENGTH_SHORT).show();
			return;
		} else if (TextUtils.isEmpty(cityInfo.getText())) {
			Toast.makeText(this, "地市不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		countyInfo = (ValuesUtil) sp_county.getSelectedItem();
		if (countyInfo == null) {
			Toast.makeText(this, "没有获取到区县信息", Toast.LENGTH_SHORT).show();
			return;
		} else if (TextUtils.isEmpty(countyInfo.getText())) {
			Toast.makeText(this, "区县不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		pointInfo = (ValuesUtil) sp_stag.getSelectedItem();
		if (pointInfo == null) {
			Toast.makeText(this, "没有获取到驻点信息", Toast.LENGTH_SHORT).show();
			return;
		} else if (TextUtils.isEmpty(pointInfo.getText())) {
			Toast.makeText(this, "驻点不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		String dangerClass = sp_dangerClass.getSelectedItem().toString().trim();
		String companyName = et_dwCompany.getText().toString();
		if ( TextUtils.isEmpty(companyName) || companyName.equals("请单击选择代维公司")   ) {
			Toast.makeText(this, "请单击选择代维公司", Toast.LENGTH_SHORT).show();
			return;
		}
		
		String finishTimelimit = btn_cltime.getText().toString();
		if (  TextUtils.isEmpty(finishTimelimit) || finishTimelimit.equals("请单击选择日期")  ) {
			Toast.makeText(this, "请单击选择日期", Toast.LENGTH_SHORT).show();
			return;
		}
		
		
		dimension = et_maintain_object.getText().toString().trim();
		if (TextUtils.isEmpty(dimension)) {
			Toast.makeText(this, "维护对象不能为空", Toast.LENGTH_SHORT).show();
			return;
		} else {
			// 替换特殊字符
			dimension = dimension.replaceAll("[  +\\t\\n\\r\\']", "").trim();
		}
		String dangerType = et_dangerType.getText().toString();
		// Empty text passes this check on purpose; the emptiness test just below catches it after
		// trimming.
		if (  !TextUtils.isEmpty(dangerType) && dangerType.equals("请输入隐患类型")  ) {
			Toast.makeText(this, "请输入隐患类型", Toast.LENGTH_SHORT).show();
			return;
		}
		
		String dangerLevel = sp_dangerClass.getSelectedItem().toString().trim();
		dangerType = et_dangerType.getText().toString().trim();
		if (TextUtils.isEmpty(dangerType)) {
			Toast.makeText(this, "隐患类型不能为空", Toast.LENGTH_SHORT).show();
			return;
		} else {
			// 替换特殊字符
			dangerType = dangerType.replaceAll("[  +\\t\\n\\r\\']", "");
		}
		
		dangerDesc = et_dangerDesc.getText().toString().trim();
		if (TextUtils.isEmpty(dangerDesc)) {
			Toast.makeText(this, "隐患描述不能为空", Toast.LENGTH_SHORT).show();
			return;
		} else {
			dangerDesc = dangerDesc.replaceAll("[  +\\t\\n\\r\\']", "").trim();
		}

		// Writes a new jpg on every submit, separate from any file made by an earlier local save
		// of the same form.
		if (baos != null) {
			byte[] imgby = baos.toByteArray();
			// 将byte数组写入文件
			String state = Environment.getExternalStorageState();
			if (state.equals(Environment.MEDIA_MOUNTED)) {

				// 确保存储目录存在
				File path = new File(
						Environment.getExternalStorageDirectory()
								+ "/yinhuan");
				if (!path.exists()) {
					path.mkdirs();
				}
				image = new File(Environment
						.getExternalStorageDirectory()
						+ "/yinhuan", var.getAccounts()
						+ System.currentTimeMillis()
						+ ".jpg");
			} else {
				image = new File(getCacheDir(), var.getAccounts()
						+ System.currentTimeMillis() + ".jpg");
			}
			try {
				FileOutputStream fos;
				fos = new FileOutputStream(image);
				fos.write(imgby);
				fos.close();
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (image.exists()) {
				// 获取图片绝对路径
				imagePath = image.getAbsolutePath();
			}
			
			
			soundPath = tv_sound.getText().toString();
			String date = bn_select_date.getText().toString();
			String time = bn_select_time.getText().toString();

			// The payload is pseudo-JSON with single-quoted values, which is why the free-text
			// fields were stripped of apostrophes. et_dwCompany's tag is the id of the company
			// picked in DWCompanyActivity.
			submitData = "{maintainType:'本地网传输',cityid:'"+ cityInfo.getValue() + "',cityname:'"+ cityInfo.getText() + "',countyid:'"+ countyInfo.getValue() + "',countyname:'"
					+ countyInfo.getText() + "',point:'" + pointInfo.getText() + "',companyId:'"+et_dwCompany.getTag().toString()+"',companyName:'"+companyName+"',maintainobj:'"+dimension+"',dangertype:'"+dangerType+"',dangerlevel:'"+dangerLevel+"',finishTimelimit:'" 
					+ finishTimelimit + "',dangerdesc:'"+dangerDesc+"',userid:'"+userId+"'" + "}";
			// The relative endpoint is appended to the server address resource inside the upload
			// task.
			uploadDangerWorklist("/NetMaintain/getLanTroublereport/report/",submitData);

		} else {
			Toast.makeText(this, "请您拍照", Toast.LENGTH_SHORT).show();
			return;
		}
	}

	/**
	 * The task reads the fields image, soundPath and pointInfo when it runs, not when it is
	 * started, and the payload arrives as params[0].
	 */
	private void uploadDangerWorklist(final String url, String submitData) {
		new AsyncTask<String, Void, HttpResponse>() {

			protected void onPreExecute() {
				super.onPreExecute();
				showProgressDialog();
			}

			@Override
			protected HttpResponse doInBackground(String... params) {
				try {
					// 上传的路径
					String paths = "http://"
							+ getResources().getString(R.string.serverpath)
							+ url;
					HttpPost post = new HttpPost(paths);
					File uploadSound = new File(soundPath);
					MultipartEntity multipart = new MultipartEntity();
					// The recording part is added only when a file exists at soundPath; otherwise
					// only the payload and image parts are sent.
					if (uploadSound.exists()) {
						multipart.addPart("submitData", new StringBody(params[0], Charset.forName("utf-8")));
						multipart.addPart("imagepath", new FileBody(image));
						multipart.addPart("soundpath", new FileBody(uploadSound));
					} else {
						multipart.addPart("submitData", new StringBody(params[0],Charset.forName("utf-8")));
						multipart.addPart("imagepath", new FileBody(image));
					}
					HttpClient client = new DefaultHttpClient();
					// Connect and socket timeouts are both 120000 ms, which is two minutes each.
					client.getParams().setParameter("http.connection.timeout",120000);
					client.getParams().setParameter("http.socket.timeout",120000);
					post.setEntity(multipart);
					HttpResponse response = NewNetUtil.buffered(client.execute(post));
					return response;
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(HttpResponse result) {
				closeProgressDialog();
				System.out.println("隐患上报的result====================" + result);
				if (result != null) {
					System.out.println("Code======"+ result.getStatusLine().getStatusCode());
				}
				// The response is parsed only on status 200. The body is URL-decoded and single
				// quotes become double quotes so JSONObject can read it; for example
				// {success:'true'} becomes {success:"true"}.
				if (result != null && result.getStatusLine().getStatusCode() == 200) {
					try {
						String jsonStr = EntityUtils.toString(result.getEntity());
						jsonStr = URLDecoder.decode(jsonStr, "utf-8").replaceAll("'", "\"");
						JSONObject jsonObj = new JSONObject(jsonStr);
						String str = jsonObj.getString("success");
						Log.e(TAG, str);
						// On success the local row with the same key is deleted, which fires
						// MyObServer, and the form is reset; any other value shows the server's
						// msg field.
						if ("true".equals(str)) {
							Toast.makeText(LANDangerUploadActivity.this, "上传成功",Toast.LENGTH_SHORT).show();
							dao.deleteWorkList(userId, pointInfo.getValue(),"", lanType);
							reset();
						} else {
							String str1 = jsonObj.getString("msg");
							Toast.makeText(LANDangerUploadActivity.this,"上传失败,原因是:" + str1, Toast.LENGTH_SHORT)
									.show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(LANDangerUploadActivity.this, "网络异常，请检查当前网络状态",Toast.LENGTH_SHORT).show();
				}
			}
		}.execute(submitData);
	}

	/**
	 * Date picker dialog shared by both date buttons; each click replaces it with a new one.
	 */
	private DatePickerDialog dp;

	/**
	 * DatePicker months start at 0, so one is added before display; month 0 and day 5 show as
	 * -01-05 after the year.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// 获得年月日
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			// 更新按钮显示的日期，小于10补0
			bn_select_date.setText(new StringBuilder()
					.append(mYear)
					.append("-")
					.append((mMonth + 1) < 10 ? "0" + (mMonth + 1)
							: (mMonth + 1)).append("-")
					.append((mDay < 10) ? "0" + mDay : mDay));
		}
	};
	/**
	 * Same format as mDateSetListener but writes to btn_cltime, whose text is sent as
	 * finishTimelimit; it also overwrites the shared date fields.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener1 = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// 获得年月日
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			// 更新按钮显示的日期，小于10补0
			btn_cltime.setText(new StringBuilder()
					.append(mYear)
					.append("-")
					.append((mMonth + 1) < 10 ? "0" + (mMonth + 1)
							: (mMonth + 1)).append("-")
					.append((mDay < 10) ? "0" + mDay : mDay));
		}
	};
	private TimePickerDialog tp;
	/**
	 * Only the minute gets a leading zero, so 9 hours and 5 minutes display as 9:05.
	 */
	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			// 获取选择的时间
			mHour = hourOfDay;
			mMinute = minute;
			// 更新按钮显示的时间
			bn_select_time.setText(new StringBuilder()
					.append(mHour)
					.append(":")
					.append((mMinute < 10) ? "0" + mMinute : Integer
							.valueOf(mMinute)));
		}
	};

	/**
	 *  长按之后弹出
	 */
	public boolean onContextItemSelected(MenuItem item) {
		// Case 2 drops the in-memory photo so save and submit ask for a new one; case 3 deletes
		// the recording file.
		switch (item.getItemId()) {
		case 2:
			iv_photo.setImageBitmap(null);
			iv_photo.invalidate();
			baos = null;
			break;
		case 3:
			// The text is cleared only when the file existed, so a path to a missing file stays
			// shown.
			File mfile = new File(tv_sound.getText().toString());
			if (mfile.exists()) {
				mfile.delete();
				tv_sound.setText("");
			}
			break;
		default:
			break;
		}
		return super.onContextItemSelected(item);
	}

	/** 设置定位参数 */
	private void setLocationOption() {
		// GPS on, bd09ll coordinates and a 10-second scan interval; this must run before
		// mLocationClient.start so the options apply.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setPriority(1);
		option.setScanSpan(10 * 1000);
		option.disableCache(true);
		mLocationClient.setLocOption(option);

	}

	/**
	 * Turns each fix into a longitude:latitude string, for example 1.5:2.25, and posts it to
	 * longitudeAndLatitudeHandler so it is handled on the main thread.
	 */
	public void onReceiveLocation(BDLocation location) {
		// 接受定位，获取经纬度
		if (location != null) {
			// 经度和纬度
			String cacheLocation =new StringBuilder().append(location.getLongitude()).append(":").append(location.getLatitude()).toString();
			Message msg = Message.obtain();
			msg.obj = cacheLocation;
			longitudeAndLatitudeHandler.sendMessage(msg);
		}
	}

	public void onReceivePoi(BDLocation poiLocation) {
	}

	/**
	 * 显示进度条
	 */
	protected void showProgressDialog() {
		// One dialog is reused for every load; a new one is created only while the activity is not
		// finishing, and if none exists the call does nothing.
		if (!isFinishing() && progressDialog == null) {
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
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * The null checks cover the path where login failed and neither the client nor the observer
	 * was created.
	 */
	protected void onDestroy() {
		super.onDestroy();
		if (mLocationClient != null) {
			mLocationClient.stop();
			mLocationClient = null;
		}
		if (myObServer != null) {
			getContentResolver().unregisterContentObserver(myObServer);
			myObServer = null;
		}
	}

	/**
	 * Watches lanUri and rebuilds the saved-report list when the data behind it changes.
	 */
	private class MyObServer extends ContentObserver {
		public MyObServer(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			// Refreshes only after tab_2 has been loaded once, and queries again with the account
			// id read from the application at that moment.
			if (infos != null && dangerAdapter != null) {
				infos = dao.findAllWorkList(var.getacountID());
				dangerAdapter = new DangerAdapter(LANDangerUploadActivity.this, infos, "本地网");
				lv_uploadWorkList.setAdapter(dangerAdapter);
			}
		}

	}

}
