/*
 * Provides a three-tab screen for reporting hazards under the "集客家客" maintenance type. The first
 * tab is an entry form, the second lists reports saved on the device but not yet sent, and the
 * third hosts UploadedDangerWorkListActivity with the "major" extra set to "client". The form's
 * location spinners fill in a chain: each worker thread builds an adapter and posts to
 * adapterHandler, which installs it, so choosing a city loads counties and choosing a county loads
 * stations. The photo, recording and maintenance company come back through onActivityResult into
 * baos, tv_sound and the company field's text and tag. The save button validates the form and
 * writes a row through dao, while the submit button validates the same way and sends a multipart
 * POST, deleting the matching local row when the server reports success.
 */
package com.caldanor.bss;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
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
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnCreateContextMenuListener;
import android.view.ViewGroup;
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
import android.widget.TableRow;
import android.widget.TextView;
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
import com.caldanor.bss.controlList.ClientDangerInfo;
import com.caldanor.bss.location.db.dao.ClientDangerDao;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Implements the location listener callbacks, and one click handler shared by the photo,
 * recording, save, submit and back buttons.
 */
public class ClientDangerUploadActivity extends TabActivity implements
		BDLocationListener, OnClickListener {
	private String TAG = "ClientDangerUploadActivity";
	private TabHost tabhost;
	private EditText et_dwCompany;//代维公司
	private EditText et_maintain_object,et_dangerType,dangerDesciptionet;//维护对象
	private Spinner sp_city, sp_county ,sp_dangerClass, sp_stag;
	private Button btn_cltime; // 选择预计完成时间的按钮
	private Button savlocbtn, okmsbtn, backbtn,picbtn, soundbtn;
	private ListView lv_uploadWorkList;// 存储数据列表
	private SpinnerAdapter cityAdapter;// 地市信息加载到数据显示
	private SpinnerAdapter countyAdapter;// 区县信息加载到数据
	private SpinnerAdapter stagAdapter;// 站点信息加载到数据显示
	private SpinnerFixedAdapter dangerClassAdapter;//隐患级别
	private DangerAdapter dangerAdapter;//工单信息加载到数据显示
	private ValuesUtil cityInfo;// 地市详细信息
	private ValuesUtil countyInfo;// 区县详细信息
	private ValuesUtil pointInfo;// 站点详细信息
	private String userId;//用户名
	private DeclareVar var;
	private MyObServer myObServer;
	/**
	 * What codes for adapterHandler, one for each level of the city, county and station chain;
	 * each is sent once its matching adapter field has been assigned.
	 */
	private final int CITY_OK = 0;
	private final int COUNTY_OK = 1;
	private final int STAG_OK = 2;
	private ClientDangerDao dao;
	private LocationClient mLocationClient;
	private TextView tv_sound;
	private Calendar calendar;
	private int mYear, mMonth, mDay,mHour,mMinute;
	private ProgressDialog progressDialog;
	/**
	 * Change notifications on this URI reach myObServer, which reloads the saved-report list.
	 */
	private final Uri clientUri = Uri
			.parse("content://com.caldanor.bss/clientdanger");
	/**
	 * The four level labels shown in sp_dangerClass; reset() selects index 0, the first of them.
	 */
	private static final String[] arr_dangerClass = {"一级","二级","三级","四级"};
	private String dangerType;
	private String dangerDesc;
	private ArrayList<ClientDangerInfo> infos;
	private TimePickerDialog tp;
	private DatePickerDialog dp;
	private String dimension;//维护对象(必填)
	/**
	 * JPEG bytes of the last stamped photo. Null means no photo, which stops both save and submit
	 * with the "请您拍照" toast; reset() and the delete-photo menu item set it back to null.
	 */
	private ByteArrayOutputStream baos;
	private int displayWidth;
	private int displayHeight;
	/**
	 * File the photo bytes were last written to; submit() sets it before uploadDangerWorklist
	 * reads it in the background.
	 */
	private File image;
	private String imagePath, soundPath;
	private ImageView iv_photo;
	/**
	 * Single-quoted object text built by submit(); it is passed to the AsyncTask as params[0].
	 */
	private String submitData;
	/**
	 * Created while the activity is being constructed, so handleMessage runs on the UI thread,
	 * where the worker threads cannot touch the spinners themselves.
	 */
	private Handler adapterHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every step in the chain opened the shared progress dialog before its thread started,
			// so each arriving message closes it.
			closeProgressDialog();
			switch (msg.what) {
			case CITY_OK:
				if (cityAdapter != null) {
					// Installing an adapter normally fires the spinner's item-selected callback,
					// and that callback starts the next level's load.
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clientdanger);
		var = (DeclareVar) getApplication();
		userId = var.getacountID();
		// With no account id, only a toast is shown and none of the views, listeners or loaders
		// below are set up.
		if(!TextUtils.isEmpty(userId)){
			// 获取GPS
			mLocationClient = new LocationClient(this);
			mLocationClient.registerLocationListener(this);
			setLocationOption();		
			displayWidth = CommonMethodsUtil.getScreenSizeW(ClientDangerUploadActivity.this);
			displayHeight = CommonMethodsUtil.getScreenSizeH(ClientDangerUploadActivity.this);
			// Tabs are added in order tab_1, tab_2, tab_3; the change listener below matches
			// "tab_2" by this tag.
			tabhost = getTabHost();
			tabhost.addTab(tabhost
					.newTabSpec("tab_1")
					.setIndicator("上报隐患",
							getResources().getDrawable(R.drawable.wrktabs1))
					.setContent(R.id.tab1));
			tabhost.addTab(tabhost
					.newTabSpec("tab_2")
					.setIndicator("已填写未上传",
							getResources().getDrawable(R.drawable.wrktabs2))
					.setContent(R.id.tab2));
			// The third tab runs a separate activity. The "client" extra is the same value
			// DangerDetail receives from the saved list.
			Intent uploadedIntent = new Intent(ClientDangerUploadActivity.this, UploadedDangerWorkListActivity.class);
			uploadedIntent.putExtra("major", "client");
			tabhost.addTab(tabhost
					.newTabSpec("tab_3")
					.setIndicator("已上传",
							getResources().getDrawable(R.drawable.wrktabs3))
					.setContent(uploadedIntent));

			TabWidget tabWidget = tabhost.getTabWidget();
			// Restyles the title of each of the three tab indicators, but only when the indicator
			// view is a RelativeLayout.
			for (int i = 0; i < 3; i++) {
				View v = tabWidget.getChildAt(i);
				if (v instanceof RelativeLayout) {
					TextView tv = (TextView) (tabhost.getTabWidget()
							.getChildAt(i).findViewById(android.R.id.title));
					tv.setTextSize(13);
					tv.setTextColor(Color.WHITE);
				}
			}
			dao = new ClientDangerDao(ClientDangerUploadActivity.this);
			
			sp_city = (Spinner) findViewById(R.id.citysp);
			sp_county = (Spinner) findViewById(R.id.regionsp);
			sp_stag = (Spinner) findViewById(R.id.stagsp);
			et_dwCompany = (EditText) findViewById(R.id.et_dwCompany);// 代维公司
			et_dwCompany.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Request code 100; onActivityResult accepts the reply only with result code
					// 200 and stores both the name and the id.
					startActivityForResult(new Intent(ClientDangerUploadActivity.this,
							DWCompanyActivity.class), 100);
				}
			});
			
			// 计划完成时间
			btn_cltime = (Button) findViewById(R.id.btn_cltime);
			btn_cltime.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens on mYear, mMonth and mDay, which start at today and are overwritten by
					// each pick, so the dialog reopens on the last chosen date.
					dp = new DatePickerDialog(ClientDangerUploadActivity.this,
							mDateSetListener1, mYear, mMonth, mDay);
					dp.show();

				}
			});
			et_dangerType = (EditText) findViewById(R.id.et_dangerType);
			//隐患级别
			sp_dangerClass = (Spinner) findViewById(R.id.sp_dangerClass);
			ArrayAdapter<String> _Adapter = new ArrayAdapter<String>(ClientDangerUploadActivity.this, android.R.layout.simple_spinner_item, arr_dangerClass);
			sp_dangerClass.setAdapter(_Adapter);
			et_maintain_object = (EditText) findViewById(R.id.et_maintain_object);//维护对象(必填)
			dangerDesciptionet = (EditText) findViewById(R.id.dangerDesciptionet);
			iv_photo = (ImageView) findViewById(R.id.photoiv);
			tv_sound = (TextView) findViewById(R.id.soundtv);
			picbtn = (Button) findViewById(R.id.picbtn);
			soundbtn = (Button) findViewById(R.id.soundbtn);
			savlocbtn = (Button) findViewById(R.id.savlocbtn);
			lv_uploadWorkList = (ListView) findViewById(R.id.savlvs);

			okmsbtn = (Button) findViewById(R.id.okmsbtn);
			backbtn = (Button) findViewById(R.id.backbtn);

			// The current date seeds the date picker; mHour and mMinute are only read here.
			calendar = Calendar.getInstance();
			mYear = calendar.get(Calendar.YEAR);
			mMonth = calendar.get(Calendar.MONTH);
			mDay = calendar.get(Calendar.DAY_OF_MONTH);
			mHour = calendar.get(Calendar.HOUR_OF_DAY);
			mMinute = calendar.get(Calendar.MINUTE);
			
			iv_photo.setOnCreateContextMenuListener(new OnCreateContextMenuListener() {		
				@Override
				public void onCreateContextMenu(ContextMenu menu, View arg1,
						ContextMenuInfo arg2) {
					// Item id 2 is handled in onContextItemSelected, which clears the photo; id 3
					// below deletes the recording file.
					menu.add(0, 2, 1, "删除照片");
					
				}
			});
			tv_sound.setOnCreateContextMenuListener(new OnCreateContextMenuListener() {
				@Override
				public void onCreateContextMenu(ContextMenu menu, View v,
						ContextMenuInfo menuInfo) {
					menu.add(0, 3, 1, "删除录音");
				}
			});


			TableRow.LayoutParams params1 = new TableRow.LayoutParams(
					(int) (displayWidth*0.6f), ViewGroup.LayoutParams.WRAP_CONTENT);
			// Width is 60% of the screen, so a 1080 px wide screen gives 648 px; the height is 70
			// dp converted to pixels. Every form field shares this one params object.
			TableRow.LayoutParams params2 = new TableRow.LayoutParams(
					(int) (displayWidth*0.6f), DensityUtil.dip2px(ClientDangerUploadActivity.this, 70));
			sp_city.setLayoutParams(params2);
			sp_county.setLayoutParams(params2);
			sp_stag.setLayoutParams(params2);
			et_dwCompany.setLayoutParams(params2);
			btn_cltime.setLayoutParams(params2);
			et_dangerType.setLayoutParams(params2);
			sp_dangerClass.setLayoutParams(params2);
			et_maintain_object.setLayoutParams(params2);
			dangerDesciptionet.setLayoutParams(params2);
			iv_photo.setLayoutParams(params2);
			tv_sound.setLayoutParams(params2);
			
			picbtn.setOnClickListener(this);
			soundbtn.setOnClickListener(this);
			savlocbtn.setOnClickListener(this);
			okmsbtn.setOnClickListener(this);
			backbtn.setOnClickListener(this);
			// ========== 获取GPS
			getGPS();
			// ============ 注册一个内容提供者的数据变化的ContentObserver,内容提供者发生变化时，及时刷新listview
			myObServer = new MyObServer(new Handler());
			// Passing false means only changes to exactly this URI are reported, not to URIs
			// beneath it.
			getContentResolver().registerContentObserver(clientUri, false,
					myObServer);
			tabhost.setOnTabChangedListener(new OnTabChangeListener() {

				@Override
				public void onTabChanged(String tabId) {
					if (tabId.equals("tab_2")) {
						// The saved list is rebuilt from dao every time the second tab is opened;
						// this is also what lets MyObServer refresh it later.
						loadUpdateWorkList();
					}
				}
			});

			
			// Start of the cascading load. This thread fetches the cities, and the county and
			// station loads follow from the selection listeners.
			showProgressDialog();
			new Thread() {
				public void run() {
					cityAdapter = DangerWorkListNetUtil.getCity(
							ClientDangerUploadActivity.this, "/NetMaintain/controller/combo/");
					adapterHandler.sendEmptyMessage(CITY_OK);
				}
			}.start();
			
			sp_city.setOnItemSelectedListener(new OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					showProgressDialog();
					new Thread() {
						public void run() {
							// Reads the current selection from inside the worker thread, after the
							// listener has returned.
							ValuesUtil city = (ValuesUtil) sp_city
									.getSelectedItem();
							countyAdapter = DangerWorkListNetUtil
									.getCounty(ClientDangerUploadActivity.this,"/NetMaintain/controller/combo/",
											city.getValue());
							adapterHandler.sendEmptyMessage(COUNTY_OK);
						}
					}.start();
				}
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
					
				}
			});
			
			sp_county.setOnItemSelectedListener(new OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent,
						View view, int position, long id) {
					// Unlike the city listener, the county is read on the UI thread before the
					// thread starts and captured as final.
					final ValuesUtil county = (ValuesUtil) sp_county
							.getSelectedItem();
					showProgressDialog();
					new Thread() {
						public void run() {
							stagAdapter = DangerWorkListNetUtil.getPoint(
									ClientDangerUploadActivity.this, "/NetMaintain/GdCommonController/getZhudian/",
									county.getValue());
							adapterHandler.sendEmptyMessage(STAG_OK);
						}
					}.start();
				}
				
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});	

		}else {
			Toast.makeText(ClientDangerUploadActivity.this, "您当前登录异常，请重新登录", Toast.LENGTH_SHORT).show();
		}
	}

	// 选择日期监听器
	private DatePickerDialog.OnDateSetListener mDateSetListener1 = new OnDateSetListener() {
		// Stores the picked date and shows it on the button as year-month-day. The zero-based
		// month is increased by one, and month and day are zero-padded, so month index 2 and day 5
		// appear as "03" and "05".
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			btn_cltime.setText(new StringBuilder().append(mYear)
					.append("-")
					.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
					.append("-")
					.append((mDay < 10) ? "0" + mDay : mDay));
			
		}
	};

	/**
	 * 设置LocationClientOption
	 */
	private void setLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setPriority(1); // 设置定位优先级
		// Asks for a location fix every 10 000 ms while the client runs; onDestroy stops it.
		option.setScanSpan(10 * 1000); // 设置发起定位请求的间隔时间为 10s
		option.disableCache(true); // 禁止启用缓存定位
		// 需将配置好的LocationClientOption对象，通过setLocOption方法传递给LocationClient对象使用。
		mLocationClient.setLocOption(option);
		// 当不需要定位时，需停止定位服务，开发者可以通过调用stop()拉停。
	}

	/**
	 * Loads every saved report for userId into infos and replaces the list adapter. The click
	 * listener indexes into that same infos list, so it always matches what is displayed.
	 */
	protected void loadUpdateWorkList() {
		infos = dao.findAllWorkList(userId);
		dangerAdapter = new DangerAdapter(ClientDangerUploadActivity.this,
				infos, "集客家客");
		lv_uploadWorkList.setAdapter(dangerAdapter);
		lv_uploadWorkList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list position indexes infos directly, because DangerAdapter is built from
				// that list.
				ClientDangerInfo info = infos.get(position);
				Intent DangerDetail1 = new Intent(
						ClientDangerUploadActivity.this, DangerDetail.class);
				DangerDetail1.putExtra("major", "client");
				DangerDetail1.putExtra("dangerinfo", info);
				startActivity(DangerDetail1);
			}
		});

	}

	/**
	 * 监听函数，有新位置的时候，格式化成字符串
	 */

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null) {
			// Builds a "longitude:latitude" string from each fix.
			StringBuilder sb = new StringBuilder(256);

			String cacheLocation = sb.append(location.getLongitude())
					.append(":").append(location.getLatitude()).toString();

			Message msg = Message.obtain();
			msg.obj = cacheLocation;
		}
	}

	@Override
	public void onReceivePoi(BDLocation arg0) {
	}


	/**
	 * One dialog instance is reused for every load. Title and message are set again on each call
	 * because the same instance is also shown during uploads.
	 */
	protected void showProgressDialog() {
		if (progressDialog == null && !isFinishing()) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setTitle("加载数据");
		progressDialog.setMessage("正在加载数据，请稍后……");
		progressDialog.show();
	}

	/**
	 * Safe to call when no dialog was ever created or it is already hidden; adapterHandler calls
	 * it for every message.
	 */
	protected void closeProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 获取gps信息
	 */
	private void getGPS() {
		new Thread() {
			public void run() {
				// start() runs the client on the options set earlier; requestLocation then asks
				// for a fix at once instead of waiting for the first scan interval.
				mLocationClient.start();
				mLocationClient.requestLocation(); // 只调用一次
			}
		}.start();

	}

	@Override
	public void onClick(View v) {

		// Buttons are told apart by view id. Photo and recording only launch activities for a
		// result, while save and submit read everything from the form and the fields filled by
		// onActivityResult.
		switch (v.getId()) {
		case R.id.picbtn:// 拍照
			Intent getImageByCamera = new Intent(
					"android.media.action.IMAGE_CAPTURE");
			startActivityForResult(getImageByCamera, 10000);
			break;
		case R.id.soundbtn:// 录音
			Intent soundintent = new Intent(ClientDangerUploadActivity.this,
					SoundRecorderActivity.class);
			// Request code 20000; the recorder returns the file path in the "filepath" extra.
			startActivityForResult(soundintent, 20000);
			break;
		case R.id.savlocbtn:
			// Fields are checked in a fixed order: city, county, station, company, date, hazard
			// type, maintenance object, description, photo. Only the first failing check shows a
			// toast, and nothing is saved until all of them pass.
			cityInfo = (ValuesUtil) sp_city.getSelectedItem();
			if (cityInfo == null) {
				Toast.makeText(ClientDangerUploadActivity.this, "没有获取到地市信息", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(cityInfo.getText())) {
				Toast.makeText(ClientDangerUploadActivity.this, "地市不能为空", Toast.LENGTH_SHORT).show();
			} else {
				countyInfo = (ValuesUtil) sp_county.getSelectedItem();
				if (countyInfo == null) {
					Toast.makeText(ClientDangerUploadActivity.this, "没有获取到区县信息", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(countyInfo.getText())) {
					Toast.makeText(ClientDangerUploadActivity.this, "区县不能为空", Toast.LENGTH_SHORT).show();
				} else {
					pointInfo = (ValuesUtil) sp_stag.getSelectedItem();
					if (pointInfo == null) {
						Toast.makeText(ClientDangerUploadActivity.this, "没有获取到驻点信息",
								Toast.LENGTH_SHORT).show();
					} else if (TextUtils.isEmpty(pointInfo.getText())) {
						Toast.makeText(ClientDangerUploadActivity.this, "驻点不能为空", Toast.LENGTH_SHORT)
								.show();
					} else {
						String dwCompany = et_dwCompany.getText()
								.toString();
						// The company field and the date button start out showing prompt text, so
						// that text counts as empty just as a blank value does.
						if (TextUtils.isEmpty(dwCompany) || dwCompany.equals("请单击选择代维公司")) {
							Toast.makeText(ClientDangerUploadActivity.this,
									"请单击选择代维公司", Toast.LENGTH_SHORT).show();
						} else {
							String cltime = btn_cltime.getText()
									.toString();
							if (TextUtils.isEmpty(cltime) || cltime.equals("请单击选择日期")) {
								Toast.makeText(ClientDangerUploadActivity.this,
										"请单击选择日期", Toast.LENGTH_SHORT).show();
							} else {
								String dangerType = et_dangerType.getText().toString();
								if (TextUtils.isEmpty(dangerType)|| dangerType.equals("请输入隐患类型")) {
									Toast.makeText(ClientDangerUploadActivity.this,
											"请输入隐患类型", Toast.LENGTH_SHORT).show();
								} else {
									// Strips spaces, plus signs, tabs, line breaks and single
									// quotes. Here the description is only trimmed, while submit()
									// strips it too.
									dangerType = dangerType.replaceAll("[  +\\t\\n\\r\\']", "");
									
									//隐患级别
									String dangerlevel = sp_dangerClass.getSelectedItem().toString().trim();
									
									// 维护对象
									dimension = et_maintain_object.getText().toString()
											.trim();
									if (TextUtils.isEmpty(dimension)) {
										Toast.makeText(
												ClientDangerUploadActivity.this,
												"维护对象不能为空", Toast.LENGTH_SHORT)
												.show();
									} else {
										dimension = dimension.replaceAll("[  +\\t\\n\\r\\']", "").trim();
										//隐患描述
										dangerDesc = dangerDesciptionet.getText().toString().trim();
										if (TextUtils.isEmpty(dangerDesc)) {
											Toast.makeText(
													ClientDangerUploadActivity.this,
													"隐患描述不能为空", Toast.LENGTH_SHORT)
													.show();
										}else {
											// The photo is needed for saving; without baos the
											// save ends at the "请您拍照" toast.
											if (baos != null) {
												byte[] imgby = baos
														.toByteArray();
												// Writes to a "yinhuan" folder on external storage
												// when it is mounted, and to the app cache directory
												// when it is not.
												if (Environment
														.getExternalStorageState()
														.equals("mounted")) {
													File path = new File(
															Environment
																	.getExternalStorageDirectory()
																	+ "/yinhuan");
													if (!path.exists()) {
														path.mkdirs();
													}
													// The file name is the account value followed by the
													// current millisecond time, so a second save of the
													// same photo gets a new file.
													image = new File(
															Environment
																	.getExternalStorageDirectory()
																	+ "/yinhuan",
															String.valueOf(var
																	.getAccounts())
																	+ System.currentTimeMillis()
																	+ ".jpg");
												} else {
													image = new File(
															getCacheDir(),
															String.valueOf(var
																	.getAccounts())
																	+ System.currentTimeMillis()
																	+ ".jpg");
												}
												// If the write fails the error is only printed.
												// imagePath is then set only when the file exists,
												// so it may keep an earlier path.
												try {
													FileOutputStream fos = new FileOutputStream(
															image);
													fos.write(imgby);
													fos.close();
												} catch (FileNotFoundException e) {
													e.printStackTrace();
												} catch (IOException e) {
													e.printStackTrace();
												}
												if (image.exists()) {
													imagePath = image
															.getAbsolutePath();
												}
												// The recording path is taken from the label text;
												// it is empty after reset or after the recording is
												// deleted.
												soundPath = tv_sound.getText().toString();
												
												// A report counts as a duplicate when user, station
												// id and maintenance object match; the third key is
												// always passed as an empty string.
												if (dao.findWorkList(
														userId, pointInfo.getValue(),"", dimension)) {
													Toast.makeText(
															ClientDangerUploadActivity.this,
															"数据已存在，请不要重复保存", Toast.LENGTH_SHORT)
															.show();
												} else {
													// The empty strings fill columns this form does not
													// collect. The company id comes from the field's
													// tag, which only a company picker reply sets.
													dao.addWorkList(
															cityInfo.getValue(),
															cityInfo.getText(),
															countyInfo.getValue(),
															countyInfo.getText(),
															pointInfo.getValue(),
															pointInfo.getText(),
															"",
															"", 
															"",
															"",
															cltime,
															dangerDesc,
															"",
															dimension, imagePath,
															soundPath, userId,
															et_dwCompany.getTag().toString(),
															et_dwCompany.getText().toString(),
															dangerType, dangerlevel);
													// Success is confirmed by querying for the same key
													// again, not by a return value from addWorkList.
													if (dao.findWorkList(userId,
															pointInfo.getValue(),"",dimension)) {
														Toast.makeText(
																ClientDangerUploadActivity.this,
																"本地保存成功",
																Toast.LENGTH_SHORT)
																.show();
														// Clears most inputs after a confirmed save; the
														// company, date and description stay filled.
														reset();
													} else {
														Toast.makeText(
																ClientDangerUploadActivity.this,
																"本地保存失败",
																Toast.LENGTH_SHORT)
																.show();
													}
												}
											} else {
												Toast.makeText(
														ClientDangerUploadActivity.this,
														"请您拍照", Toast.LENGTH_SHORT)
														.show();
											}
										}
									}
								}
							}
						}
					}
				}
			}
			break;
		case R.id.okmsbtn:
			submit();
			break;
		case R.id.backbtn:
			// Opens MainActivity without finishing this screen.
			Intent backIntent = new Intent(ClientDangerUploadActivity.this, MainActivity.class);
			startActivity(backIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * 同步contentprovider和listview
	 */
	private class MyObServer extends ContentObserver {

		/**
		 * Passing the handler to the superclass delivers onChange on the thread that created it,
		 * which is the UI thread here.
		 */
		public MyObServer(Handler handler) {
			super(handler);
		}

		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			// Does nothing until loadUpdateWorkList has run at least once, meaning the second tab
			// has been opened. The reload reads the account id from the application object instead
			// of userId.
			if (infos != null && dangerAdapter != null) {
				infos = dao.findAllWorkList(var.getacountID());
				dangerAdapter = new DangerAdapter(ClientDangerUploadActivity.this,
						infos, "集客家客");
				lv_uploadWorkList.setAdapter(dangerAdapter);
			}

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Replies are told apart by request code: 10000 photo, 20000 recording, 100 maintenance
		// company.
		if (requestCode == 10000) {
			if (data != null) {
				try {
					Bundle extras = data.getExtras();
					// A missing extra or bitmap throws inside the try, and the error is only
					// printed, leaving baos and the preview unchanged.
					Bitmap myBitmap = (Bitmap) extras.get("data");
					int w = myBitmap.getWidth();
					int h = myBitmap.getHeight();
					Config config = myBitmap.getConfig();
					Date date = new Date();
					int year = Calendar.getInstance().get(Calendar.YEAR);
					int mon = date.getMonth() + 1;
					int day = date.getDate();
					int min = date.getMinutes();
					int hour = date.getHours();
					int sec = date.getSeconds();
					// Builds a zero-padded "year-month-day hour:minute:second" stamp; for example
					// month 3, day 5, hour 9, minute 7 and second 2 give "03-05 09:07:02" after
					// the year.
					String txt = String.valueOf(year) + "-"
							+ (mon < 10 ? "0" + mon : mon) + "-"
							+ (day < 10 ? "0" + day : day) + " "
							+ (hour < 10 ? "0" + hour : hour) + ":"
							+ (min < 10 ? "0" + min : min) + ":"
							+ (sec < 10 ? "0" + sec : sec);
					// Copies the photo onto a new bitmap of the same size and config so the stamp
					// can be drawn over it.
					Bitmap newmap = Bitmap.createBitmap(w, h, config);
					Paint p = new Paint();
					// 设置文字颜色
					p.setColor(0xFFFF0000);
					// 设置文字大小
					p.setTextSize(12);
					Canvas canvas = new Canvas(newmap);
					canvas.drawBitmap(myBitmap, 0f, 0f, null);
					// Red 12 px text, 10 px from the left, with its baseline 10 px above the
					// bottom edge; a 120 px tall image puts it at y 110.
					canvas.drawText(txt, 10, h - 10, p);
					canvas.save(Canvas.ALL_SAVE_FLAG);

					// JPEG at quality 100 is kept in memory; save and submit write these bytes to
					// a file later.
					baos = new ByteArrayOutputStream();
					newmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					iv_photo.setImageBitmap(newmap);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (requestCode == 20000) {// 录音点击返回时候，获取到文件路径，并显示在录音上面
			if (data != null) {
				// Both the field and the label hold the path; save and submit read it back from
				// the label.
				soundPath = data.getStringExtra("filepath");
				tv_sound.setText(soundPath);
			}
		} else if (requestCode == 100 && resultCode == 200 && data != null) {// 代维公司
			et_dwCompany.setText(data.getStringExtra("name"));
			// The tag keeps the company id; save and submit call toString on it, so it must have
			// been set by this branch first.
			et_dwCompany.setTag(data.getStringExtra("id"));
		}
	}
	
	/*
	 *提交工单（上报隐患单）
	 */
	private void submit() {
		// Runs the same checks in the same order as the save button, but also strips the
		// description, then uploads instead of writing to the local store.
		cityInfo = (ValuesUtil) sp_city
				.getSelectedItem();
		if (cityInfo == null) {
			Toast.makeText(ClientDangerUploadActivity.this, "没有获取到地市信息",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(cityInfo
				.getText())) {
			Toast.makeText(ClientDangerUploadActivity.this, "地市不能为空",
					Toast.LENGTH_SHORT).show();
		} else {
			countyInfo = (ValuesUtil) sp_county
					.getSelectedItem();
			if (countyInfo == null) {
				Toast.makeText(ClientDangerUploadActivity.this,
						"没有获取到区县信息", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(countyInfo
					.getText())) {
				Toast.makeText(ClientDangerUploadActivity.this, "区县不能为空",
						Toast.LENGTH_SHORT).show();
			} else {
				pointInfo = (ValuesUtil) sp_stag
						.getSelectedItem();
				if (pointInfo == null) {
					Toast.makeText(ClientDangerUploadActivity.this,
							"没有获取到驻点信息", Toast.LENGTH_SHORT)
							.show();
				} else if (TextUtils
						.isEmpty(pointInfo.getText())) {
					Toast.makeText(ClientDangerUploadActivity.this,
							"驻点不能为空", Toast.LENGTH_SHORT)
							.show();
				} else {
					String dwCompany = et_dwCompany.getText()
							.toString();
					if (TextUtils.isEmpty(dwCompany) || dwCompany.equals("请单击选择代维公司")) {
						Toast.makeText(ClientDangerUploadActivity.this,
								"请单击选择代维公司", Toast.LENGTH_SHORT).show();
					} else {
						String cltime = btn_cltime.getText()
								.toString();
						if (TextUtils.isEmpty(cltime) || cltime.equals("请单击选择日期")) {
							Toast.makeText(ClientDangerUploadActivity.this,
									"请单击选择日期", Toast.LENGTH_SHORT).show();
						} else {
							String dangerType = et_dangerType.getText().toString();
							if (TextUtils.isEmpty(dangerType)|| dangerType.equals("请输入隐患类型")) {
								Toast.makeText(ClientDangerUploadActivity.this,
										"请输入隐患类型", Toast.LENGTH_SHORT).show();
							} else {
								dangerType = dangerType.replaceAll("[  +\\t\\n\\r\\']", "");
								
								//隐患级别
								String dangerlevel = sp_dangerClass.getSelectedItem().toString().trim();
								
								// 维护对象
								dimension = et_maintain_object.getText().toString()
										.trim();
								if (TextUtils.isEmpty(dimension)) {
									Toast.makeText(
											ClientDangerUploadActivity.this,
											"维护对象不能为空", Toast.LENGTH_SHORT)
											.show();
								} else {
									dimension = dimension.replaceAll("[  +\\t\\n\\r\\']", "").trim();
									//隐患描述
									dangerDesc = dangerDesciptionet.getText().toString().trim();
									if (TextUtils.isEmpty(dangerDesc)) {
										Toast.makeText(
												ClientDangerUploadActivity.this,
												"隐患描述不能为空", Toast.LENGTH_SHORT)
												.show();
									}else {
										// Stripping single quotes matters here because every value
										// below is wrapped in single quotes inside submitData.
										dangerDesc = dangerDesc.replaceAll("[  +\\t\\n\\r\\']", "").trim();
										if (baos != null) {
											byte[] imgby = baos
													.toByteArray();
											if (Environment
													.getExternalStorageState()
													.equals("mounted")) {
												File path = new File(
														Environment
																.getExternalStorageDirectory()
																+ "/yinhuan");
												if (!path.exists()) {
													path.mkdirs();
												}
												image = new File(
														Environment
																.getExternalStorageDirectory()
																+ "/yinhuan",
														String.valueOf(var
																.getAccounts())
																+ System.currentTimeMillis()
																+ ".jpg");
											} else {
												image = new File(
														getCacheDir(),
														String.valueOf(var
																.getAccounts())
																+ System.currentTimeMillis()
																+ ".jpg");
											}
											try {
												FileOutputStream fos = new FileOutputStream(
														image);
												fos.write(imgby);
												fos.close();
											} catch (FileNotFoundException e) {
												e.printStackTrace();
											} catch (IOException e) {
												e.printStackTrace();
											}
											if (image.exists()) {
												imagePath = image
														.getAbsolutePath();
											}
											soundPath = tv_sound.getText().toString();
											
											// Values are concatenated into single-quoted key:value
											// pairs; the station is sent by its display text only,
											// not by its id.
											submitData = 
													  "{maintainType:'集客家客',"
													+ "cityid:'"+ cityInfo.getValue() +"',"
													+ "cityname:'"+ cityInfo.getText() +"',"
													+ "countyid:'"+ countyInfo.getValue() +"',"
													+ "countyname:'"+ countyInfo.getText() +"',"
													+ "point:'"+ pointInfo.getText() +"',"
													+ "companyId:'"+ et_dwCompany.getTag().toString() +"',"
													+ "companyName:'"+ et_dwCompany.getText().toString() +"',"
													+ "maintainobj:'"+ dimension +"',"
													+ "dangertype:'"+ dangerType +"',"
													+ "dangerlevel:'"+ dangerlevel +"',"
													+ "finishTimelimit:'"+ cltime +"',"
													+ "dangerdesc:'"+ dangerDesc +"',"
													+ "userid:'"+ userId +"'"
													+"}";
									// Runs only when the photo branch above succeeds, because it
									// is still inside the baos check.
									uploadDangerWorklist(
											"/NetMaintain/getClientTroublereport/report/", submitData);
										}else {
											Toast.makeText(
													ClientDangerUploadActivity.this,
													"请您拍照", Toast.LENGTH_SHORT)
													.show();
										}
									}
								}
						     }
					         }
				            }
			              }
		                }
	                 }
                }
	
	/*
	 * 向服务器发送请求；
	 */
	private void uploadDangerWorklist(String url, String submitData) {
		// onPreExecute and onPostExecute run on the UI thread, and the HTTP request runs in
		// doInBackground; the urls argument is ignored there because the enclosing url parameter
		// is used.
		new AsyncTask<String,Void, HttpResponse>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showProgressDialog();
			};
			@Override
			protected HttpResponse doInBackground(String... params) {
				try {
					// Combines the server host from resources with the path passed in to form the
					// full URL.
					String paths = "http://"+ getResources().getString(R.string.serverpath)+ url;
					HttpPost post = new HttpPost(paths);
					// An empty or deleted recording path gives a file that does not exist, so only
					// the text and the photo are sent.
					File uploadSound = new File(soundPath);
					MultipartEntity multipart = new MultipartEntity();
					if (uploadSound.exists()) {
						multipart.addPart("submitData", new StringBody(params[0],Charset.forName("utf-8")));
						multipart.addPart("imagepath", new FileBody(image));
						multipart.addPart("soundpath", new FileBody(uploadSound));
					} else {
						multipart.addPart("submitData", new StringBody(params[0],Charset.forName("utf-8")));
						multipart.addPart("imagepath", new FileBody(image));
					}
					HttpClient client = new DefaultHttpClient();
					// Both connect and socket timeouts are 120 000 ms, that is two minutes each.
					client.getParams().setParameter(
							CoreConnectionPNames.CONNECTION_TIMEOUT, 120 * 1000);
					client.getParams().setParameter(
							CoreConnectionPNames.SO_TIMEOUT, 120 * 1000);
					post.setEntity(multipart);

					// The response is wrapped by NewNetUtil.buffered before reaching
					// onPostExecute; any exception makes the task return null.
					return NewNetUtil.buffered(client.execute(post));
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(HttpResponse result) {
				closeProgressDialog();
				System.out.println("隐患上报的result===================="+result);
				if (result != null) {
					System.out.println("Code======"+result.getStatusLine().getStatusCode());
				}
				// A null response, which includes a thrown exception, and any status other than
				// 200 both give the same network-error toast.
				if (result == null||result.getStatusLine().getStatusCode()!=200) {
					Toast.makeText(ClientDangerUploadActivity.this, "网络异常，请检查当前网络状态", Toast.LENGTH_SHORT).show();
				} else {
					try {
						String jsonStr = EntityUtils.toString(result.getEntity());
						// The body is URL-decoded first, so for example "+" becomes a space, and
						// single quotes are then turned into double quotes so JSONObject can parse
						// it.
						jsonStr = URLDecoder.decode(jsonStr,"utf-8");
						jsonStr = jsonStr.replaceAll("'", "\"");
						
						JSONObject jsonObj = new JSONObject(jsonStr);
						String str = jsonObj.getString("success");
						Log.e(TAG, str);
						// The server reports success as the text "true"; any other value shows the
						// returned "msg". A parsing error is only printed, with no toast.
						if ("true".equals(str)) {
							Toast.makeText(ClientDangerUploadActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
							// Removes any locally saved copy with the same key used by the
							// duplicate check, then clears the form.
							dao.deleteWorkList(userId,pointInfo.getValue(),"",dimension);
							reset();
						} else {
							String msg = jsonObj.getString("msg");
							Toast.makeText(
											ClientDangerUploadActivity.this,
											"上传失败,原因是:" + msg,
											Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}.execute(submitData);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Ids 2 and 3 are the items added by the photo and recording context menus in onCreate.
		switch (item.getItemId()) {
		case 2:
			iv_photo.setImageBitmap(null);
			iv_photo.invalidate();
			baos = null;
			break;
		case 3:
			// The label holds the recording path; the file is deleted and the label cleared only
			// when that file exists.
			File mfile = new File(tv_sound.getText().toString());
			if (mfile.exists()) {
				mfile.delete();
				tv_sound.setText("");
			}

			break;
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * Clears the selections, the type and object fields, the photo and its bytes, and the
	 * recording label. Selecting index 0 on the city spinner may start the county and station
	 * loads again.
	 */
	private void reset() {
		sp_city.setSelection(0);
		sp_county.setSelection(0); 
		sp_stag.setSelection(0); 
		sp_dangerClass.setSelection(0);
		et_dangerType.setText("");
		et_maintain_object.setText("");
		iv_photo.setImageBitmap(null);
		baos = null;
		tv_sound.setText("");
	}

	/**
	 * Stops location updates and unregisters the observer; both null checks cover the case where
	 * onCreate returned early without a logged-in user.
	 */
	@Override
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
		

}
