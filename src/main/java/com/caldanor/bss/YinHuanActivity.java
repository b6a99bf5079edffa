/*
 * Collects a hazard report for a base-station site through a form on the first tab, then either
 * posts it to the server or saves it to a local database; the second tab lists the locally saved
 * reports, and the third hosts SheBeiCountActivity. The city, county and station spinners cascade:
 * each selection starts a worker thread that builds the next adapter through ArrayValueCommon and
 * posts it to spinnerhandler, which installs it on the main thread, while pdhandler shows and
 * dismisses the loading dialog around each step. The network element, maintenance company, photo
 * and recording come back through onActivityResult under request codes 0, 100, 10000 and 20000.
 * Both the tab-change listener and a ContentObserver on the yinhuan content URI rebuild the saved
 * list from DBHelper. onCreate must create the handlers before wiring the controls, because the
 * first city thread posts to them at once.
 */
package com.caldanor.bss;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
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
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.caldanor.bss.adapter.SpinnerAdapter;
import com.caldanor.bss.adapter.YinHuanAdapter;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.ApplicationManager;
import com.caldanor.bss.common.ArrayValueCommon;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.ContextValues;
import com.caldanor.bss.common.DBHelper;
import com.caldanor.bss.common.ValuesUtil;
import com.caldanor.bss.common.YinHuanInfo;
import com.caldanor.bss.networkUtil.NewNetUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class YinHuanActivity extends TabActivity implements
		BDLocationListener {

	/**
	 * Assigned only in setEachTab, which runs after both tabs' controls are wired; the tab-change
	 * listener is attached after that call.
	 */
	private TabHost tabhost;

	private Button picbtn;
	private Button okmsbtn;
	private Button backbtn;
	private Button savlocbtn;
	private Button btn_cltime;
	private Button soundbtn;

	/**
	 * Bound to the main looper; worker threads post what 0, 1 and 2 carrying the city, county and
	 * station adapters, and what 5 to reset the element prompt.
	 */
	private Handler spinnerhandler;
	/**
	 * Message what 0 shows dialog 1 and what -1 dismisses it; worker threads and both other
	 * handlers send these codes.
	 */
	private Handler pdhandler;

	private ImageView photoIV;
	private TextView soundTV;

	/**
	 * A TextView rather than a spinner: its text is either the click-to-choose prompt or the
	 * chosen element name followed by a bracketed hint.
	 */
	private TextView baseNameSP;
	private EditText et_dangerType;
	private EditText et_maintain_object;

	private Spinner citySP, regionSP, basetypeSP, sp_dangerClass;
	private EditText et_dwCompany;
	private Spinner stagSP;

	private EditText dangerDesciptionET;

	private ListView listview;

	private YinHuanAdapter yinhuanAdapter;

	/**
	 * Filled off the main thread by initlist and replaced by MyObServer; list item clicks search
	 * it by record id.
	 */
	private List<YinHuanInfo> listinfo;

	private ContextValues values;

	private ProgressDialog progressDialog;

	/**
	 * The four hazard levels, first through fourth; sp_dangerClass shows them and both save paths
	 * send the selected text as is.
	 */
	private static final String[] arr_dangerClass = {
			"一级", "二级", "三级", "四级" };

	/**
	 * Set from the recorder result, then re-read from soundTV's text by each save or upload, so
	 * the text view is the real source of the path.
	 */
	private String soundpath;

	private DBHelper dbhelper;

	private String imagePath;
	/**
	 * True when findYinhuan already holds a record for the same element name and station, which
	 * blocks both local save and upload.
	 */
	private boolean result;
	/**
	 * Maintained-object text after trimming and stripping whitespace, plus signs and single
	 * quotes; set by whichever save path runs last.
	 */
	private String dimension;

	/** init Uri *** */
	private final Uri uri = Uri
			.parse("content://com.caldanor.bss/yinhuan");

	private MyObServer myObServer;
	/**
	 * JPEG bytes of the latest timestamped photo; null means no photo, and both save paths refuse
	 * to continue without one.
	 */
	private ByteArrayOutputStream baos;
	/**
	 * File the photo bytes are written to before a save or upload; the upload thread reads this
	 * field when it runs.
	 */
	private File image;

	private LocationClient mLocationClient;

	/**
	 * The application object, used for the logged-in account id and account name.
	 */
	private DeclareVar declareVar;
	/**
	 * Screen width in pixels; setTab1ContollerSize sizes the first-tab controls to 60 percent of
	 * it.
	 */
	private int displayWidth;

	@Override
	public void onAttachedToWindow() {
		// Only on builds older than Ice Cream Sandwich is the window type changed, and it must
		// happen before super attaches the window.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		this.getWindow().setType(2004);
		super.onAttachedToWindow();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yinhuan);
		// The application class is DeclareVar, so this cast gives access to the account fields.
		declareVar = (DeclareVar) getApplication();

		// Must run before getTab1Controller, which ends by calling getGPS and starting the client
		// created here.
		setLocationOption();
		//// 屏幕宽度
		displayWidth = CommonMethodsUtil
				.getScreenSizeW(this);
		CommonMethodsUtil
				.getScreenSizeH(this);

		/***** get values **** */
		values = getIntent().getParcelableExtra(
				"contextvalues");

		// Shared by the duplicate check, the local insert and MyObServer's requery.
		dbhelper = new DBHelper(this);

		/****
		 * Handler ... Thread ... ProgressDialog ...
		 *****/
		setTab1Handler();

		/** *** Tab1 Function Button **** */
		getTab1Controller();

		// Needs the views looked up by getTab1Controller, which in turn needs setTab1Handler to
		// have created the handlers its first worker thread posts to.
		setTab1ContollerSize();

		/** *** Tab1Listener **** */
		getTab1FuncBtn();

		/*** tab 2 控件 列表 ** */
		getTab2Controller();

		/*** TabHost **** */
		setEachTab();

		/** 注册内容观察者 */
		myObServer = new MyObServer(new Handler());

		// notifyForDescendants is false, so only changes reported on exactly this URI reach
		// MyObServer.
		getContentResolver().registerContentObserver(uri, false,
				myObServer);
		// Registers with the application-wide activity list so that backbtn's ExitActivity call
		// can close this screen too.
		ApplicationManager.getInstances().addActivity(this);

		// Attached only after setEachTab, because tabhost is null until that method runs.
		tabhost.setOnTabChangedListener(new OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				// Every switch to the second tab reloads the saved reports from the database, so
				// the list reflects saves made on the first tab.
				if (tabId.equals("tab_2")) {
					initlist();
				}
			}
		});

	}

	/**
	 * Builds a location client with this activity as listener: GPS on, coordinate type "bd09ll",
	 * priority 1, scan span 10000 and cache disabled; getGPS starts it later.
	 */
	private void setLocationOption() {

		mLocationClient = new LocationClient(this);
		mLocationClient.registerLocationListener(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setPriority(1);
		option.setScanSpan(10000);
		option.disableCache(true);
		mLocationClient.setLocOption(option);
	}

	// 初始化隐患上报列表界面
	private void initlist() {
		// Shows the loading dialog before the worker starts; savhandler sends -1 to dismiss it
		// when the adapter arrives.
		pdhandler.sendEmptyMessage(0);
		Thread listth = new Thread(new Runnable() {

			@Override
			public void run() {
				// Uses its own DBHelper on this thread rather than the shared field used on the
				// main thread.
				DBHelper dbhelper = new DBHelper(
						YinHuanActivity.this);
				listinfo = dbhelper.getAllYinhuan();
				YinHuanAdapter yinhuanad = new YinHuanAdapter(
						YinHuanActivity.this, listinfo);
				// The message's what stays 0, so savhandler installs the adapter only through its
				// instanceof check and then falls through to the default case.
				Message msg = Message.obtain();
				msg.obj = yinhuanad;
				savhandler.sendMessage(msg);
			}
		});
		listth.start();
	}

	/**
	 * Adds three tabs in a fixed order: the first two show sections of the layout, and the third
	 * runs SheBeiCountActivity with the same context values this activity received.
	 */
	private void setEachTab() {
		tabhost = getTabHost();
		tabhost.addTab(tabhost
				.newTabSpec("tab_1")
				.setIndicator(
						"上报隐患",
						getResources().getDrawable(R.drawable.wrktabs1))
				.setContent(R.id.tab1));
		tabhost.addTab(tabhost
				.newTabSpec("tab_2")
				.setIndicator(
						"已填写未上传",
						getResources().getDrawable(R.drawable.wrktabs2))
				.setContent(R.id.tab2));
		TabHost.TabSpec tab_3 = tabhost.newTabSpec("tab_3");
		tab_3.setIndicator("已上传", getResources().getDrawable(R.drawable.wrktabs3));
		Intent intent = new Intent(this,
				SheBeiCountActivity.class);
		intent.putExtra("contextvalues", values);
		tab_3.setContent(intent);

		tabhost.addTab(tab_3);

		// getChildAt indexes 0 to 2 follow the order in which addTab was called; each title is
		// restyled to size 13 in white.
		TextView tv = (TextView) tabhost.getTabWidget()
				.getChildAt(0).findViewById(android.R.id.title);
		tv.setTextSize(13);
		tv.setTextColor(Color.WHITE);

		TextView tv1 = (TextView) tabhost.getTabWidget()
				.getChildAt(1).findViewById(android.R.id.title);
		tv1.setTextSize(13);
		tv1.setTextColor(Color.WHITE);

		TextView tv2 = (TextView) tabhost.getTabWidget()
				.getChildAt(2).findViewById(android.R.id.title);
		tv2.setTextSize(13);
		tv2.setTextColor(Color.WHITE);

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Id 1 is the loading dialog and id 2 the submitting dialog, both indeterminate and not
	 * cancelable; any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		ProgressDialog pd = null;
		switch (id) {
		case 1:
			pd = ProgressDialog.show(this, "提示", "数据加载中...", true, false);
			break;
		case 2:
			pd = ProgressDialog.show(this, "提示", "数据提交中...", true, false);
			break;
		}
		return pd;
	}

	/** *** Tab1 函数 Contoller */
	private void getTab1Controller() {

		/** 配置Spinner数据 **** */
		photoIV = (ImageView) findViewById(R.id.photoiv);
		// The city list is loaded on a worker thread; its adapter arrives at spinnerhandler as
		// what 0.
		citySP = (Spinner) findViewById(R.id.citysp);

		okmsbtn = (Button) findViewById(R.id.okmsbtn);

		Thread cityThread = new Thread(new Runnable() {

			@Override
			public void run() {
				pdhandler.sendEmptyMessage(0);
				ArrayAdapter<ValuesUtil> cityad = ArrayValueCommon
						.getInstances().getDiShi(
								YinHuanActivity.this);
				Message msg = spinnerhandler.obtainMessage();
				msg.what = 0;
				msg.obj = cityad;
				spinnerhandler.sendMessage(msg);
			}
		});

		cityThread.start();

		// Selecting a city loads that city's counties on a worker and posts them as what 1; the
		// cascade continues when regionSP reports its own selection.
		citySP.setOnItemSelectedListener(
				new OnItemSelectedListener() {

					@Override
					public void onItemSelected(
							AdapterView<?> av, View v,
							int position, long index) {
						Thread t = new Thread(
								new Runnable() {

									@Override
									public void run() {
										pdhandler
												.sendEmptyMessage(0);
										ValuesUtil valobj = (ValuesUtil) citySP
												.getSelectedItem();

										ArrayAdapter<ValuesUtil> regionad = ArrayValueCommon
												.getInstances()
												.getXianQu(
														YinHuanActivity.this,
														valobj.getValue());

										Message msg = spinnerhandler
												.obtainMessage();
										msg.what = 1;
										msg.obj = regionad;
										spinnerhandler
												.sendMessage(msg);

									}
								});
						t.start();
					}

					@Override
					public void onNothingSelected(
							AdapterView<?> arg0) {

					}
				});

		regionSP = (Spinner) findViewById(R.id.regionsp);
		// Selecting a county loads its stations, keyed by the county value, and posts them as what
		// 2.
		regionSP.setOnItemSelectedListener(
				new OnItemSelectedListener() {

					@Override
					public void onItemSelected(
							AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						Thread t = new Thread(
								new Runnable() {

									@Override
									public void run() {
										pdhandler
												.sendEmptyMessage(0);
										ValuesUtil selectedItem = (ValuesUtil) citySP
												.getSelectedItem();

										ValuesUtil regionobj = (ValuesUtil) regionSP
												.getSelectedItem();

										ArrayAdapter<ValuesUtil> stagad = ArrayValueCommon
												.getInstances()
												.getZhudian(
														YinHuanActivity.this,
														regionobj
																.getValue());

										Message msg = spinnerhandler
												.obtainMessage();
										msg.what = 2;
										msg.obj = stagad;
										spinnerhandler
												.sendMessage(msg);
									}
								});
						t.start();
					}

					@Override
					public void onNothingSelected(
							AdapterView<?> arg0) {

					}
				});

		stagSP = (Spinner) findViewById(R.id.stagsp);

		// Any station selection rebuilds the base-type spinner with two fixed entries: "2G" with
		// value "0" and "3G" with value "1".
		stagSP.setOnItemSelectedListener(
				new OnItemSelectedListener() {

					@Override
					public void onItemSelected(
							AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						LinkedList<ValuesUtil> list = new LinkedList<ValuesUtil>();
						ValuesUtil value1 = new ValuesUtil();
						value1.setText("2G");
						value1.setValue("0");

						ValuesUtil value2 = new ValuesUtil();
						value2.setText("3G");
						value2.setValue("1");

						list.add(value1);
						list.add(value2);
						SpinnerAdapter dw = new SpinnerAdapter(
								YinHuanActivity.this,
								android.R.layout.simple_list_item_1,
								list);

						basetypeSP.setAdapter(dw);
					}

					@Override
					public void onNothingSelected(
							AdapterView<?> arg0) {

					}
				});
		basetypeSP = (Spinner) findViewById(R.id.basetypesp);
		// Builds an element-name adapter from the four current selections; spinnerhandler receives
		// only an empty what 5, which resets the element prompt text.
		basetypeSP.setOnItemSelectedListener(
				new OnItemSelectedListener() {

					@Override
					public void onItemSelected(
							AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						Thread t = new Thread(
								new Runnable() {

									@Override
									public void run() {
										ValuesUtil cityobj = (ValuesUtil) citySP
												.getSelectedItem();
										ValuesUtil regionobj = (ValuesUtil) regionSP
												.getSelectedItem();
										ValuesUtil stagobj = (ValuesUtil) stagSP
												.getSelectedItem();
										ValuesUtil basetpobj = (ValuesUtil) basetypeSP
												.getSelectedItem();

										ArrayAdapter<ValuesUtil> basenamead = ArrayValueCommon
												.getInstances()
												.getBaseName(
														YinHuanActivity.this,
														cityobj.getValue(),
														regionobj.getValue(),
														stagobj.getValue(),
														basetpobj.getValue());

										Message msg = spinnerhandler
												.obtainMessage();
										msg.what = 5;
										msg.obj = basenamead;
										spinnerhandler
												.sendEmptyMessage(5);

									}
								});
						t.start();
					}

					@Override
					public void onNothingSelected(
							AdapterView<?> arg0) {

					}
				});

		// Tapping opens BaseNameSPActivity for request code 0, passing the four selected values,
		// but only when city, county and station are present and the station is not the "none"
		// placeholder.
		baseNameSP = (TextView) findViewById(R.id.tv_baseNamesp);// 单击选择网元
		baseNameSP
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The "无" check matches the single placeholder entry that spinnerhandler
						// installs when a county has no stations.
						if (citySP.getSelectedItem() == null
								|| regionSP.getSelectedItem() == null
								|| stagSP.getSelectedItem() == null
								|| "无".equals(stagSP
										.getSelectedItem()
										.toString())) {
							Toast.makeText(YinHuanActivity.this,
									"请检查地市、区县、驻点、基站类型是否为空或无",
									Toast.LENGTH_LONG).show();
						} else {
							ValuesUtil cityobj = (ValuesUtil) citySP
									.getSelectedItem();
							ValuesUtil regionobj = (ValuesUtil) regionSP
									.getSelectedItem();
							ValuesUtil stagobj = (ValuesUtil) stagSP
									.getSelectedItem();
							ValuesUtil basetpobj = (ValuesUtil) basetypeSP
									.getSelectedItem();
							Intent basenameIntent = new Intent(
									YinHuanActivity.this,
									BaseNameSPActivity.class);
							basenameIntent.putExtra(
									"cityobj",
									cityobj.getValue());
							basenameIntent.putExtra(
									"regionobj",
									regionobj.getValue());
							basenameIntent.putExtra(
									"stagobj",
									stagobj.getValue());
							basenameIntent.putExtra(
									"basetpobj",
									basetpobj.getValue());

							startActivityForResult(
									basenameIntent, 0);

						}
					}
				});
		// The company field opens DWCompanyActivity for request code 100; onActivityResult accepts
		// only result code 200 and stores the name as text and the id as the tag.
		et_dwCompany = (EditText) findViewById(R.id.et_dwCompany);
		et_dwCompany
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent basenameIntent = new Intent(
								YinHuanActivity.this,
								DWCompanyActivity.class);
						startActivityForResult(
								basenameIntent, 100);
					}
				});
		// Opens a date picker seeded with the last values stored by mDateSetListener.
		btn_cltime = (Button) findViewById(R.id.btn_cltime);
		btn_cltime.setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						dp = new DatePickerDialog(
								YinHuanActivity.this,
								mDateSetListener, mYear,
								mMonth, mDay);
						dp.show();
					}
				});

		et_dangerType = (EditText) findViewById(R.id.et_dangerType);
		sp_dangerClass = (Spinner) findViewById(R.id.sp_dangerClass);
		HandlerThread ht = new HandlerThread("stimethread");
		ht.start();

		LinkedList<ValuesUtil> dangertypelist = new LinkedList<ValuesUtil>();
		ValuesUtil value1 = new ValuesUtil();
		value1.setText("漏水");
		value1.setValue("0");

		ValuesUtil value2 = new ValuesUtil();
		value2.setText("掉色");
		value2.setValue("1");
		ValuesUtil value3 = new ValuesUtil();
		value3.setText("其它");
		value3.setValue("2");
		dangertypelist.add(value1);
		dangertypelist.add(value2);
		dangertypelist.add(value3);
		// Backed directly by the string array, so getSelectedItem().toString() returns the level
		// text itself.
		ArrayAdapter<String> _Adapter = new ArrayAdapter<String>(
				this,
				android.R.layout.simple_spinner_item,
				arr_dangerClass);
		sp_dangerClass.setAdapter(_Adapter);

		dangerDesciptionET = (EditText) findViewById(R.id.dangerDesciptionet);
		photoIV = (ImageView) findViewById(R.id.photoiv);
		// Long-pressing the photo offers menu item id 2, which onContextItemSelected handles by
		// clearing the photo.
		photoIV.setOnCreateContextMenuListener(
				new OnCreateContextMenuListener() {

					@Override
					public void onCreateContextMenu(
							ContextMenu menu,
							View arg1,
							ContextMenuInfo arg2) {
						menu.add(0, 2, 1, "删除照片");

					}
				});

		soundTV = (TextView) findViewById(R.id.soundtv);
		// Long-pressing the recording path offers menu item id 3, which deletes the recorded file.
		soundTV.setOnCreateContextMenuListener(
				new OnCreateContextMenuListener() {

					@Override
					public void onCreateContextMenu(
							ContextMenu menu, View v,
							ContextMenuInfo menuInfo) {
						menu.add(0, 3, 1, "删除录音");

					}
				});

		et_maintain_object = (EditText) findViewById(R.id.et_maintain_object);
		// Starts location updates, which relies on setLocationOption having created
		// mLocationClient.
		getGPS();

	}

	/**
	 * One shared params object sizes every listed control at 60 percent of the screen width and 90
	 * pixels high; for example, a width of 720 gives 432.
	 */
	private void setTab1ContollerSize() {
		TableRow.LayoutParams params = new TableRow.LayoutParams(
				(int) (displayWidth * 0.6f), 90);
		new TableRow.LayoutParams(
				(int) (displayWidth * 0.6f),
				TableRow.LayoutParams.WRAP_CONTENT);
		citySP.setLayoutParams(params);
		regionSP.setLayoutParams(params);
		stagSP.setLayoutParams(params);
		basetypeSP.setLayoutParams(params);
		baseNameSP.setLayoutParams(params);
		dangerDesciptionET
				.setLayoutParams(params);
		photoIV.setLayoutParams(params);
		soundTV.setLayoutParams(params);
		et_maintain_object
				.setLayoutParams(params);

		et_dwCompany.setLayoutParams(params);
		btn_cltime.setLayoutParams(params);

		et_dangerType.setLayoutParams(params);
		sp_dangerClass.setLayoutParams(params);
	}

	/** *** tab2 函数 Contoller */
	private void getTab2Controller() {
		// A click looks up the saved record whose id equals the row title's tag and opens
		// YinHuanDetail; rows tagged "标题" (header) are ignored.
		listview = (ListView) findViewById(R.id.savlvs);
		listview.setOnItemClickListener(
				new OnItemClickListener() {

					@Override
					public void onItemClick(
							AdapterView<?> av,
							View v, int position,
							long index) {
						TextView tv = (TextView) v
								.findViewById(R.id.textView1);

						if (tv.getTag() == null
                                || !tv.getTag().toString()
                                .equals("标题")) {
                            YinHuanInfo i = null;
                            for (YinHuanInfo yinfo : listinfo) {
                                if (yinfo.getId() != null
                                        && !tv.getTag()
                                        .toString()
                                        .equals("标题")) {
                                    if (yinfo
                                            .getId()
                                            .equals(
                                                    tv.getTag()
                                                            .toString())) {
                                        i = yinfo;
                                        break;
                                    }
                                }
                            }

                            // The matched record is put into the ContextValues singleton under key
                            // "yinhuandata" and also passed as an extra.
                            ContextValues values = ContextValues
                                    .getInstances();
                            values.setKey("yinhuandata");
                            values.setValue(i);

                            // Alongside the matched record, the item at the clicked position is
                            // passed as "yinhuaninfoobj", and the flag "local" marks the record as
                            // coming from the local database.
                            YinHuanInfo yinhuanInfo = listinfo
                                    .get(position);
                            Intent intent = new Intent(
                                    YinHuanActivity.this,
                                    YinHuanDetail.class);
                            intent.putExtra(
                                    "contextvalues", values);
                            intent.putExtra("flag", "local");

                            intent.putExtra(
                                    "yinhuaninfoobj",
                                    yinhuanInfo);
                            startActivity(intent);

                        }
					}

				});
	}

	/**
	 * Shared by the list loader and the upload thread; every message first asks pdhandler to
	 * dismiss the loading dialog.
	 */
	private Handler savhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			pdhandler.sendEmptyMessage(-1);
			// list loads carry an adapter, server replies carry a String
			if (msg.obj instanceof YinHuanAdapter) {
				yinhuanAdapter = (YinHuanAdapter) msg.obj;
				listview.setAdapter(yinhuanAdapter);
			}
			switch (msg.what) {
			// The reply body arrives as a String; a success value of "true" shows success,
			// otherwise the server's msg is shown, and parse errors are only printed.
			case 88:// 上传隐患
				// The upload's reply is {success, msg}.
				try {
					JSONObject jsonObj = new JSONObject(
							(String) msg.obj);
					if ("true".equals(jsonObj
							.getString("success"))) {
						Toast.makeText(
								YinHuanActivity.this,
								"上传成功",
								Toast.LENGTH_SHORT)
								.show();
					} else {
						Toast.makeText(
								YinHuanActivity.this,
								"上传失败,原因是:"
										+ jsonObj.getString("msg"),
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			// Sent by the upload thread when postYinHuan returns an empty or null reply.
			case 99:// 上传隐患
					Toast.makeText(
							YinHuanActivity.this,
							"提交失败，请与管理员联系！",
							Toast.LENGTH_SHORT)
							.show();

				break;
			default:
				break;
			}
		}

	};

	private DatePickerDialog dp;
	private int mYear;
	private int mMonth;
	private int mDay;

	/**
	 * Stores the picked date and writes it on the button as year-month-day with zero padding; the
	 * month is zero-based, so monthOfYear 2 with day 7 gives "-03-07".
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year,
				int monthOfYear, int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;

			btn_cltime.setText(new StringBuilder()
					.append(mYear)
					.append("-")
					.append((mMonth + 1) < 10 ? ("0" + (mMonth + 1))
							: (mMonth + 1))
					.append("-")
					.append((mDay < 10) ? "0" + mDay : mDay));

		}
	};

	/**
	 * Creates the spinner and progress handlers that every worker thread in this activity posts
	 * to.
	 */
	private void setTab1Handler() {

		spinnerhandler = new Handler(getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Each spinner result dismisses the loading dialog, pairing with the
				// sendEmptyMessage(0) at the start of each worker.
				pdhandler.sendEmptyMessage(-1);

				if (msg.what == 0) {
					ArrayAdapter<ValuesUtil> cityad = (ArrayAdapter) msg.obj;
					if (cityad != null)
						citySP.setAdapter(cityad);
					baseNameSP
							.setText("--请单击此处获取网元--");

				} else if (msg.what == 1) {

					ArrayAdapter<ValuesUtil> xianquad = (ArrayAdapter) msg.obj;
					if (xianquad != null) {
						regionSP.setAdapter(xianquad);
						baseNameSP
								.setText("--请单击此处获取网元--");
					}
				} else if (msg.what == 2) {
					ValuesUtil city = (ValuesUtil) citySP
							.getSelectedItem();
					ValuesUtil region = (ValuesUtil) regionSP
							.getSelectedItem();
					ArrayAdapter<ValuesUtil> stagad = (ArrayAdapter) msg.obj;
					// With no station adapter, the spinner gets one "无" (none) entry with value
					// "0", which the element click and both save paths then reject.
					if (stagad != null) {
						stagSP.setAdapter(stagad);

					} else {
						LinkedList<ValuesUtil> list = new LinkedList<ValuesUtil>();
						ValuesUtil value1 = new ValuesUtil();
						value1.setText("无");
						value1.setValue("0");
						list.add(value1);
						ArrayAdapter<ValuesUtil> dw = new ArrayAdapter<ValuesUtil>(
								YinHuanActivity.this,
								android.R.layout.simple_spinner_item,
								list);
						stagSP.setAdapter(dw);
					}
					baseNameSP
							.setText("--请单击此处获取网元--");

				} else if (msg.what == 4) {
					SpinnerAdapter obj = (SpinnerAdapter) msg.obj;
				} else if (msg.what == 5) {
					baseNameSP
							.setText("--请单击此处获取网元--");
				}

			}
		};
		// Created without a looper, so it binds to the thread running onCreate, the main thread,
		// and can call showDialog safely from worker posts.
		pdhandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0) {
					showDialog(1);
				} else if (msg.what == -1) {
					// dismissDialog throws IllegalArgumentException when dialog 1 was never shown,
					// for example after an upload; the exception is caught and printed.
					try {
						dismissDialog(1);

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		};

		new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				if (msg.what == 0) {
					Toast.makeText(YinHuanActivity.this,
							"保存成功", 2000).show();

				} else if (msg.what == 1) {
					Toast.makeText(YinHuanActivity.this,
							"保存失败", 2000).show();
				} else if (msg.what == -2) {
					Toast.makeText(YinHuanActivity.this,
							"请填写完整信息", 2000).show();
				} else {
					Toast.makeText(YinHuanActivity.this,
							"保存成功", 2000).show();
				}
			}
		};
	}

	/** *** insert data到数据库 */

	private void getTab1FuncBtn() {
		// The camera intent carries no output URI, so the result returns a small bitmap in the
		// "data" extra, handled under request code 10000.
		picbtn = (Button) findViewById(R.id.picbtn);
		picbtn.setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent getImageByCamera = new Intent(
								"android.media.action.IMAGE_CAPTURE");
						startActivityForResult(
								getImageByCamera,
								10000);
					}
				});

		// Upload path: runs the same checks as the local save, then posts a single-quoted
		// JSON-style string with the photo and recording files from a background thread.
		okmsbtn
				.setOnClickListener(new OnClickListener() {
					// Kept as a field so the anonymous upload thread can read the payload built in
					// onClick.
					private String submitData;

					@Override
					public void onClick(View v) {

						String btsname = baseNameSP
								.getText()
								.toString()
								.trim();
						// The placeholder prompt counts as no element chosen.
						if (TextUtils
								.isEmpty(btsname)
								|| "--请单击此处获取网元--"
										.equals(btsname)) {
							Toast.makeText(
									YinHuanActivity.this,
									"请选择网元",
									Toast.LENGTH_SHORT)
									.show();
							return;
						}

						// Keeps the text before the bracketed hint; for example, "SiteA[单击可更换网元]"
						// becomes "SiteA".
						btsname = btsname
								.substring(
										0,
										btsname.indexOf("["));
						String userid = declareVar
								.getacountID();
						declareVar
								.getAccounts();
						String point = stagSP
								.getSelectedItem()
								.toString().trim();
						if (TextUtils
								.isEmpty(point)) {
							Toast.makeText(
									YinHuanActivity.this,
									"驻点不能为空",
									Toast.LENGTH_SHORT)
									.show();
							return;
						} else if ("无".equals(point)) {
							Toast.makeText(
									YinHuanActivity.this,
									"驻点不存在",
									Toast.LENGTH_SHORT)
									.show();
							return;
						} else {
							// A local record with the same element name and station also blocks
							// the upload.
							result = dbhelper
									.findYinhuan(
											btsname,
											point);
							if (result) {
								Toast.makeText(
										YinHuanActivity.this,
										"请不要重复保存",
										Toast.LENGTH_SHORT)
										.show();
							} else {

								ContextValues values = (ContextValues) getIntent()
										.getParcelableExtra(
												"contextvalues");
								ValuesUtil cityInfo = (ValuesUtil) citySP
										.getSelectedItem();
								if (cityInfo == null) {
									Toast.makeText(
											YinHuanActivity.this,
											"没有获取到地市信息",
											Toast.LENGTH_SHORT)
											.show();
									return;
								} else if (TextUtils
										.isEmpty(cityInfo
												.getText())) {
									Toast.makeText(
											YinHuanActivity.this,
											"地市不能为空",
											Toast.LENGTH_SHORT)
											.show();
									return;
								} else {
									String cityid = cityInfo
											.getValue();
									String cityname = cityInfo
											.getText();

									ValuesUtil regionInfo = (ValuesUtil) regionSP
											.getSelectedItem();
									if (regionInfo == null) {
										Toast.makeText(
												YinHuanActivity.this,
												"没有获取到区县信息",
												Toast.LENGTH_SHORT)
												.show();
										return;
									} else if (TextUtils
											.isEmpty(regionInfo
													.getText())) {
										Toast.makeText(
												YinHuanActivity.this,
												"区县不能为空",
												Toast.LENGTH_SHORT)
												.show();
										return;
									} else {

										String countyid = regionInfo
												.getValue();
										String countyname = regionInfo
												.getText();

										/** 代维公司 *** */
										String dwCompany = et_dwCompany
												.getText()
												.toString();
										// Requires the id tag, which only a DWCompanyActivity
										// result sets, as well as text that differs from the
										// prompt.
										if (TextUtils
												.isEmpty(dwCompany)
												|| et_dwCompany
														.getTag() == null
												|| dwCompany
														.equals("请单击选择代维公司")) {
											Toast.makeText(
													YinHuanActivity.this,
													"请单击选择代维公司"
															+ dwCompany,
													Toast.LENGTH_SHORT)
													.show();
											return;
										} else {
											/** 整治期限 **** */
											String cltime = btn_cltime
													.getText()
													.toString();
											// The button still showing its placeholder text means
											// no date has been picked yet.
											if (TextUtils
													.isEmpty(cltime)
													|| cltime.equals("请单击选择日期")) {
												Toast.makeText(
														YinHuanActivity.this,
														"请单击选择日期",
														Toast.LENGTH_SHORT)
														.show();
												return;
											} else {

												/** 隐患类型*** */
												String dangerType = et_dangerType
														.getText()
														.toString();
												if (TextUtils
														.isEmpty(dangerType)
														|| dangerType
																.equals("请输入隐患类型")) {
													Toast.makeText(
															YinHuanActivity.this,
															"请输入隐患类型",
															Toast.LENGTH_SHORT)
															.show();
													return;
												} else {
													/** *************隐患级别 */
													String dangerlevel = sp_dangerClass
															.getSelectedItem()
															.toString()
															.trim();

													/***************** 维护对象 */
													dimension = et_maintain_object
															.getText()
															.toString()
															.trim();
													if (TextUtils
															.isEmpty(dimension)) {
														Toast.makeText(
																YinHuanActivity.this,
																"维护对象不能为空",
																Toast.LENGTH_SHORT)
																.show();
														return;

													} else {
														// Removes every character in the class, including
														// tabs, line breaks, plus signs and single quotes,
														// so "A+B'C" becomes "ABC"; single quotes would
														// otherwise end the quoted value in the payload.
														dimension = dimension
																.replaceAll(
																		"[  +\\t\\n\\r\\']",
																		"")
																.trim();
													}

													/***************** 隐患描述 *** */
													String dangerdesc = dangerDesciptionET
															.getText()
															.toString()
															.trim();
													if (TextUtils
															.isEmpty(dangerdesc)) {
														Toast.makeText(
																YinHuanActivity.this,
																"隐患描述不能为空",
																Toast.LENGTH_SHORT)
																.show();
														return;
													} else if (dangerdesc
															.length() > 128) {
														Toast.makeText(
																YinHuanActivity.this,
																"隐患描述长度不能超过128",
																Toast.LENGTH_SHORT)
																.show();
														return;
													} else {
														// Single quotes are stripped because every value in
														// submitData is wrapped in single quotes.
														dangerdesc = dangerdesc
																.replaceAll(
																		"'",
																		"");
													}
													byte[] imgby = null;
													byte[] soundby = null;

													/** 照片信息 *** */
													if (baos != null) {
														imgby = baos
																.toByteArray();

														// The photo goes to a yinhuan folder on external
														// storage when it is mounted, otherwise to the app
														// cache; the name is the account plus the current
														// milliseconds plus ".jpg".
														if (Environment
																.getExternalStorageState()
																.equals(Environment.MEDIA_MOUNTED)) {
															// 写到sdcard
															File path = new File(
																	Environment
																			.getExternalStorageDirectory()
																			+ "/yinhuan");
															if (!path
																	.exists()) {
																path.mkdirs();
															}
															image = new File(
																	Environment
																			.getExternalStorageDirectory()
																			+ "/yinhuan",
																	declareVar
																			.getAccounts()
																			+ System
																					.currentTimeMillis()
																			+ ".jpg");
														} else {
															image = new File(
																	getCacheDir(),
																	declareVar
																			.getAccounts()
																			+ System
																					.currentTimeMillis()
																			+ ".jpg");

														}

														FileOutputStream fos = null;
														try {
															fos = new FileOutputStream(
																	image);
															// Write failures are only printed; imagePath changes
															// only when the file exists afterwards.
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
													} else {
														Toast.makeText(
																YinHuanActivity.this,
																"请您拍照",
																Toast.LENGTH_SHORT)
																.show();
														return;

													}
													/** 录音 *** */
													soundpath = soundTV
															.getText()
															.toString();
													// When soundTV holds a path, the whole file is read
													// into soundby, using available() as its size.
													if (soundpath != null
															&& !soundpath
																	.equals("")) {
														File file = new File(
																soundpath);

														FileInputStream fs = null;
														try {
															fs = new FileInputStream(
																	file);
															soundby = new byte[fs
																	.available()];
															fs.read(
																	soundby,
																	0,
																	soundby.length);
															fs.close();
														} catch (FileNotFoundException e) {
															e.printStackTrace();
														} catch (IOException e) {
															e.printStackTrace();
														}

													}

													if (baos != null) {

														// Keys and values are joined into a single-quoted
														// object literal; maintainType is fixed to "基站"
														// (base station), and companyId comes from the
														// company field's tag.
														submitData = "{maintainType:'基站',"
																+ "cityid:'"
																+ cityid
																+ "',"
																+ "cityname:'"
																+ cityname
																+ "',"
																+ "countyid:'"
																+ countyid
																+ "',"
																+ "countyname:'"
																+ countyname
																+ "',"
																+ "point:'"
																+ point
																+ "',"
																+ "companyId:'"
																+ et_dwCompany
																		.getTag()
																		.toString()
																+ "',"
																+ "companyName:'"
																+ et_dwCompany
																		.getText()
																		.toString()
																+ "',"
																+ "maintainobj:'"
																+ dimension
																+ "',"
																+ "dangertype:'"
																+ dangerType
																+ "',"
																+ "dangerlevel:'"
																+ dangerlevel
																+ "',"
																+ "finishTimelimit:'"
																+ cltime
																+ "',"
																+ "dangerdesc:'"
																+ dangerdesc
																+ "',"
																+ "userid:'"
																+ userid
																+ "'}";

														new Thread() {
															public void run() {
																// The URL is the serverpath string resource followed
																// by a fixed service path.
																String path = "http://"
																		+ getResources()
																				.getString(R.string.serverpath)
																		+ "/NetMaintain/getTroublereport/distribute";
																// postYinHuan gets the photo file and a File built
																// from soundpath even when no recording was made,
																// along with the path string itself.
																String result = NewNetUtil
																		.postYinHuan(YinHuanActivity.this,
																				path,
																				submitData,
																				image,
																				new File(soundpath),
																				soundpath);
																Log.e("wwwwww",
																		path
																				+ result);

																// A non-empty reply goes to savhandler as what 88
																// with the body, and an empty one as what 99.
																if (!TextUtils
																		.isEmpty(result)) {

																	Message msg = Message
																			.obtain();
																	msg.obj = result;
																	msg.what = 88;
																	savhandler
																			.sendMessage(msg);
																} else {
																	savhandler
																			.sendEmptyMessage(99);
																}

															};
														}.start();

													} else {
														Toast.makeText(
																YinHuanActivity.this,
																"请您拍照",
																Toast.LENGTH_SHORT)
																.show();
														return;
													}

												}
											}
										}

									}

								}
							}
						}

					}
				});
		// Reopens MainActivity with the original context values, then asks ApplicationManager to
		// finish the registered activities.
		backbtn = (Button) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent2 = new Intent(
								YinHuanActivity.this,
								MainActivity.class);
						ContextValues values = (ContextValues) getIntent()
								.getParcelableExtra(
										"contextvalues");
						intent2.putExtra(
								"contextvalues", values);
						startActivity(intent2);
						ApplicationManager
								.getInstances()
								.ExitActivity();
					}
				});
		soundbtn = (Button) findViewById(R.id.soundbtn);
		// Opens the recorder for request code 20000; its result carries the saved file path in
		// "filepath".
		soundbtn.setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {

						Intent soundintent = new Intent(
								YinHuanActivity.this,
								SoundRecorderActivity.class);
						startActivityForResult(
								soundintent,
								20000);

					}
				});
		// Local-save path: runs the upload checks, then builds a YinHuanInfo and inserts it
		// through dbhelper; unlike the upload, the description keeps its single quotes.
		savlocbtn = (Button) findViewById(R.id.savlocbtn);
		savlocbtn
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						/**
						 * ********************** 网元信息 ***********
						 */
						String btsname = baseNameSP
								.getText()
								.toString()
								.trim();
						if (TextUtils
								.isEmpty(btsname)
								|| "--请单击此处获取网元--"
										.equals(btsname)) {
							Toast.makeText(
									YinHuanActivity.this,
									"请选择网元",
									Toast.LENGTH_SHORT)
									.show();
							return;
						}
						btsname = btsname
								.substring(
										0,
										btsname.indexOf("["));

						/** 获取登录账号 **** */
						String userid = declareVar
								.getacountID();
						String username = declareVar
								.getAccounts();

						/**
						 * ****************** 驻点信息 ************
						 */

						String point = stagSP
								.getSelectedItem()
								.toString().trim();
						if (TextUtils
								.isEmpty(point)) {
							Toast.makeText(
									YinHuanActivity.this,
									"驻点不能为空",
									Toast.LENGTH_SHORT)
									.show();
							return;
						} else if ("无".equals(point)) {
							Toast.makeText(
									YinHuanActivity.this,
									"驻点不存在",
									Toast.LENGTH_SHORT)
									.show();
							return;
						} else {
							result = dbhelper
									.findYinhuan(
											btsname,
											point);
							if (result) {
								Toast.makeText(
										YinHuanActivity.this,
										"请不要重复保存",
										Toast.LENGTH_SHORT)
										.show();
							} else {
								/**
								 * ********** 地市信息 ***********
								 */
								ValuesUtil cityInfo = (ValuesUtil) citySP
										.getSelectedItem();
								if (cityInfo == null) {
									Toast.makeText(
											YinHuanActivity.this,
											"没有获取到地市信息",
											Toast.LENGTH_SHORT)
											.show();
									return;
								} else if (TextUtils
										.isEmpty(cityInfo
												.getText())) {
									Toast.makeText(
											YinHuanActivity.this,
											"地市不能为空",
											Toast.LENGTH_SHORT)
											.show();
									return;
								} else {

									/** 区县信息 **** */
									ValuesUtil regionInfo = (ValuesUtil) regionSP
											.getSelectedItem();
									if (regionInfo == null) {
										Toast.makeText(
												YinHuanActivity.this,
												"没有获取到区县信息",
												Toast.LENGTH_SHORT)
												.show();
										return;
									} else if (TextUtils
											.isEmpty(regionInfo
													.getText())) {
										Toast.makeText(
												YinHuanActivity.this,
												"区县不能为空",
												Toast.LENGTH_SHORT)
												.show();
										return;
									} else {

										// The selected station supplies both the stagnat id and
										// name stored with the record.
										ValuesUtil stagInfo = (ValuesUtil) stagSP
												.getSelectedItem();
										/** 代维公司 *** */
										String dwCompany = et_dwCompany
												.getText()
												.toString();
										if (TextUtils
												.isEmpty(dwCompany)
												|| et_dwCompany
														.getTag() == null
												|| dwCompany
														.equals("请单击选择代维公司")) {
											Toast.makeText(
													YinHuanActivity.this,
													"请单击选择代维公司"
															+ dwCompany,
													Toast.LENGTH_SHORT)
													.show();
											return;
										} else {
											/** 整治期限 **** */
											String cltime = btn_cltime
													.getText()
													.toString();
											if (TextUtils
													.isEmpty(cltime)
													|| cltime.equals("请单击选择日期")) {
												Toast.makeText(
														YinHuanActivity.this,
														"请单击选择日期",
														Toast.LENGTH_SHORT)
														.show();
												return;
											} else {

												/** 隐患类型*** */
												String dangerType = et_dangerType
														.getText()
														.toString();
												if (TextUtils
														.isEmpty(dangerType)
														|| dangerType
																.equals("请输入隐患类型")) {
													Toast.makeText(
															YinHuanActivity.this,
															"请输入隐患类型",
															Toast.LENGTH_SHORT)
															.show();
													return;
												} else {
													/** *************隐患级别 */
													String dangerlevel = sp_dangerClass
															.getSelectedItem()
															.toString()
															.trim();
													/***************** 维护对象 */
													dimension = et_maintain_object
															.getText()
															.toString()
															.trim();
													if (TextUtils
															.isEmpty(dimension)) {
														Toast.makeText(
																YinHuanActivity.this,
																"维护对象不能为空",
																Toast.LENGTH_SHORT)
																.show();
														return;

													} else {
														dimension = dimension
																.replaceAll(
																		"[  +\\t\\n\\r\\']",
																		"")
																.trim();
													}

													/******************* 隐患描述 ********************/
													String dangediscriptionInfo = dangerDesciptionET
															.getText()
															.toString();

													if (TextUtils
															.isEmpty(dangediscriptionInfo)) {
														Toast.makeText(
																YinHuanActivity.this,
																"隐患描述不能为空",
																Toast.LENGTH_SHORT)
																.show();
														return;
													} else if (dangediscriptionInfo
															.length() > 128) {
														Toast.makeText(
																YinHuanActivity.this,
																"隐患描述长度不能超过128",
																Toast.LENGTH_SHORT)
																.show();
														return;
													}

													byte[] imgby = null;
													byte[] soundby = null;
													/** 照片信息 *** */
													if (baos != null) {
														// 照片存到字节数组当中来
														imgby = baos
																.toByteArray();

														if (Environment
																.getExternalStorageState()
																.equals(Environment.MEDIA_MOUNTED)) {
															// 写到sdcard
															File path = new File(
																	Environment
																			.getExternalStorageDirectory()
																			+ "/yinhuan");
															if (!path
																	.exists()) {
																path.mkdirs();
															}
															image = new File(
																	Environment
																			.getExternalStorageDirectory()
																			+ "/yinhuan",
																	declareVar
																			.getAccounts()
																			+ System
																					.currentTimeMillis()
																			+ ".jpg");
														} else {
															image = new File(
																	getCacheDir(),
																	declareVar
																			.getAccounts()
																			+ System
																					.currentTimeMillis()
																			+ ".jpg");

														}

														FileOutputStream fos = null;
														try {
															fos = new FileOutputStream(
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
													} else {
														Toast.makeText(
																YinHuanActivity.this,
																"请您拍照",
																Toast.LENGTH_SHORT)
																.show();
														return;
													}
													/** 录音 *** */
													soundpath = soundTV
															.getText()
															.toString();
													if (soundpath != null
															&& !soundpath
																	.equals("")) {
														File file = new File(
																soundpath);

														FileInputStream fs = null;
														try {
															fs = new FileInputStream(
																	file);
															soundby = new byte[fs
																	.available()];
															fs.read(
																	soundby,
																	0,
																	soundby.length);
															fs.close();
														} catch (FileNotFoundException e) {
															e.printStackTrace();
														} catch (IOException e) {
															e.printStackTrace();
														}

													}
													/***
													 * ***************** 保存到本地
													 ***/
													YinHuanInfo info = new YinHuanInfo();
													// Base type, maintenance level, coordinates and
													// remark are stored empty; the company id comes from
													// the field's tag.
													info.setCity_id(cityInfo
															.getValue());
													info.setCity_name(cityInfo
															.getText());
													info.setCounty_id(regionInfo
															.getValue());
													info.setCounty_name(regionInfo
															.getText());
													info.setStagnat_id(stagInfo
															.getValue());
													info.setStagnat_name(stagInfo
															.getText());
													info.setBts_type("");
													info.setBts_name(btsname);
													info.setWh_level("");
													info.setDimension(dimension);
													info.setLongitude("");
													info.setLatitude("");
													info.setPf_object_id(et_dwCompany
															.getTag()
															.toString());
													info.setPf_object_name(et_dwCompany
															.getText()
															.toString());
													info.setAdmi_timelimit(cltime);
													info.setDanger_type(dangerType);
													info.setDanger_class(dangerlevel);
													info.setDanger_text(dangediscriptionInfo);
													info.setReport_man_id(userid);
													info.setReport_man(username);
													// The report date is set without an argument, so
													// YinHuanInfo fills it itself.
													info.setReport_date();
													info.setImage(imgby);
													info.setImagePath(imagePath);
													info.setSound(soundby);
													info.setSoundpath(soundpath);
													info.setRemark("");

													// On a successful insert, both dialog buttons call
													// reset and then dismiss, and a success toast is
													// shown alongside the dialog.
													if (dbhelper
															.InsertYinhuan(info)) {
														AlertDialog.Builder builder = new AlertDialog.Builder(
																YinHuanActivity.this);
														builder.setMessage("保存本地成功！\n 请及时上传信息");
														builder.setTitle("提示");
														builder.setPositiveButton(
																"确定",
																new android.content.DialogInterface.OnClickListener() {

																	@Override
																	public void onClick(
																			DialogInterface dialog,
																			int which) {
																		reset();
																		dialog.dismiss();

																	}

																});
														builder.setNegativeButton(
																"取消 ",
																new android.content.DialogInterface.OnClickListener() {

																	public void onClick(
																			DialogInterface dialog,
																			int which) {
																		reset();
																		dialog.dismiss();
																	}
																});
														builder.create()
																.show();
														Toast.makeText(
																YinHuanActivity.this,
																"信息保存成功",
																3000)
																.show();
													} else {
														Toast.makeText(
																YinHuanActivity.this,
																"信息保存失败",
																3000)
																.show();
													}
													// The database is closed after every local save
													// attempt, whether the insert succeeded or not.
													dbhelper.Closedb();
													dbhelper.close();

												}
											}

										}

									}
								}
							}
						}
					}
				});

	}

	@Override
	protected void onActivityResult(int requestCode,
			int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 0 is the element picker; any result code with data is accepted, and the
		// bracketed hint is appended, which both save paths strip again.
		if (requestCode == 0) {
			if (data != null) {
				baseNameSP
						.setText(data
								.getStringExtra("basename")
								+ "[单击可更换网元]");
				data.getStringExtra("longitude");
				data.getStringExtra("latitude");
			}
		} else if (requestCode == 100 && resultCode == 200
				&& data != null) {
			et_dwCompany.setText(data
					.getStringExtra("name"));
			et_dwCompany.setTag(data
					.getStringExtra("id"));
		}

		// Request 10000 is the camera: the thumbnail is copied onto a new bitmap, stamped with the
		// capture time, and re-encoded into a fresh baos.
		if (data != null) {
			if (requestCode == 10000) {
				try {
					Bundle extras = data.getExtras();

					Bitmap myBitmap = (Bitmap) extras
							.get("data");

					// 在 Bitmap 上覆盖文字信息

					int width = myBitmap.getWidth();
					int height = myBitmap.getHeight();
					Config config = myBitmap.getConfig();

					Date date = new Date();
					int year = Calendar.getInstance()
							.get(Calendar.YEAR);
					// Date months are zero-based, hence the +1; every part is zero-padded, so
					// 9:05:03 prints as "09:05:03".
					int month = date.getMonth() + 1;
					int day = date.getDate();
					int minute = date.getMinutes();
					int hour = date.getHours();
					int seconds = date.getSeconds();

					// 以日期格式化时间
					String txt = year
							+ "-"
							+ (month < 10 ? "0" + month
									: month)
							+ "-"
							+ (day < 10 ? "0" + day : day)
							+

							" "
							+
							// 以时间格式化时间
							(hour < 10 ? "0" + hour : hour)
							+ ":"
							+ (minute < 10 ? "0" + minute
									: minute)
							+ ":"
							+ (seconds < 10 ? "0" + seconds
									: seconds);

					// 复制图片 及其属性
					Bitmap newmap = Bitmap.createBitmap(width,
							height, config);
					// 画笔
					Paint p = new Paint();
					// 颜色
					p.setColor(Color.RED);
					// 字体
					p.setTextSize(12);

					// The canvas draws onto a copy with the same size and config, then writes the
					// red 12-pixel text 10 pixels in from the bottom-left corner.
					Canvas canvas = new Canvas(newmap);

					canvas.drawBitmap(myBitmap, 0, 0, null);
					canvas.drawText(txt, 10, height - 10, p);
					// 保存 画布
					canvas.save(Canvas.ALL_SAVE_FLAG);

					// A new stream replaces any earlier photo; if anything above throws, the empty
					// catch leaves the previous photo and bytes unchanged.
					baos = new ByteArrayOutputStream();
					newmap.compress(CompressFormat.JPEG, 100,
							baos);
					// 创建图片
					photoIV.setImageBitmap(newmap);
				} catch (Exception e) {
				}

			}

		}
		// The recorded file path is shown in soundTV, which both save paths read back as the
		// recording source.
		if (requestCode == 20000
				&& data != null) {
			soundpath = data
					.getStringExtra("filepath");
			soundTV.setText(soundpath);
		}

	}

	/**
	 * Starts the location client and requests a fix from a new thread.
	 */
	private void getGPS() {
		new Thread() {
			public void run() {
				mLocationClient.start();
				mLocationClient.requestLocation();
			};
		}.start();
	}

	/**
	 * Unregisters the observer registered in onCreate and stops the location client.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		getContentResolver().unregisterContentObserver(
				myObServer);

		if (mLocationClient != null
				& mLocationClient.isStarted()) {
			mLocationClient.stop();// 销毁 百度 定位
			mLocationClient = null;
		}
	}

	/**
	 * Reuses one ProgressDialog instance, creating it on first use while the activity is not
	 * finishing.
	 */
	protected void showProgressDialog() {
		if (!isFinishing()) {
			if (progressDialog == null) {

				progressDialog = new ProgressDialog(this);
			}
		}
		progressDialog.setTitle("加载数据");
		progressDialog.setMessage("正在加载数据，请稍后……");
		progressDialog.show();
	}

	protected void closeProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Item 2 clears the photo and its bytes, so the next save asks for a new photo; item 3 deletes
	 * the recording and clears its path, but only when the file exists.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 2:
			photoIV.setImageBitmap(null);
			photoIV.invalidate();
			baos = null;
			break;
		case 3:

			File mfile = new File(soundTV.getText()
					.toString());

			if (mfile.exists()) {
				mfile.delete();
				soundTV.setText("");

			}
			break;
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * Clears the listed first-tab fields after a local save: spinners move to their first entries,
	 * the photo bytes are dropped, and the date button shows its placeholder again.
	 */
	private void reset() {
		citySP.setSelection(0, true);
		regionSP.setSelection(0, true);
		stagSP.setSelection(0, true);
		basetypeSP.setSelection(0, true);

		dangerDesciptionET.setText(null);

		photoIV.setImageBitmap(null);
		baos = null;
		soundTV.setText(null);

		// 重置 所有控件
		btn_cltime.setText("请单击选择日期");

		sp_dangerClass.setSelection(0);

		et_dwCompany.setText(null);
		et_dangerType.setText(null);
	}

	@Override
	public void onReceivePoi(BDLocation arg0) {

	}

	/**
	 * Called by the location client for each fix; null fixes are skipped, and the rest are
	 * formatted as longitude:latitude.
	 */
	@Override
	public void onReceiveLocation(BDLocation location) {

		if (location != null) {
			final String cacheLocation = location
					.getLongitude()
					+ ":"
					+ location.getLatitude();

			Message msg = Message.obtain();
			msg.obj = cacheLocation;

		}

	}

	/**
	 * Runs on the main-thread handler given in onCreate; changes are ignored until the list has
	 * been loaded once, after which the records are requeried and a new adapter is installed.
	 */
	private class MyObServer extends ContentObserver {

		public MyObServer(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			if (listinfo == null || yinhuanAdapter == null) {
				return;
			}

			listinfo = dbhelper.getAllYinhuan();

			yinhuanAdapter = new YinHuanAdapter(
					YinHuanActivity.this, listinfo);

			listview.setAdapter(yinhuanAdapter);
		}
	}
}
