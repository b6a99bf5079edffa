/*
 * Drives a two-tab screen for generator work orders: the first tab builds an order from cascading
 * city, county, point and base-type spinners plus a network element picked in BaseNameSPActivity,
 * and the second lists orders saved locally and not yet uploaded. Spinner data is loaded on worker
 * threads and passed to spinnerhandler on the main looper, while pdhandler shows and hides the
 * shared loading dialog. Orders are either stored through GenerateDao or posted with NetUtil.post
 * on a background thread, and showToastHandler reports the outcome. onCreate must set up the
 * handlers before getTab1Controller starts threads that use them, and must build the tabs before
 * registering the tab-change listener.
 */
package com.caldanor.bss;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.caldanor.bss.adapter.SpinnerAdapter;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.ApplicationManager;
import com.caldanor.bss.common.ArrayValueCommon;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.ContextValues;
import com.caldanor.bss.common.MyHandler;
import com.caldanor.bss.common.ValuesUtil;
import com.caldanor.bss.controlList.FdgdInfo;
import com.caldanor.bss.controlList.GenerateInfo;
import com.caldanor.bss.listeners.BaseStationListDateListeners;
import com.caldanor.bss.location.db.dao.GenerateDao;
import com.caldanor.bss.util.DensityUtil;
import com.caldanor.bss.util.NetUtil;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

/**
 * 发电工单界面
 * 
 */
public class ElectWorkActivity extends TabActivity {

	private Button savlocbtn; // 保存工单到本地按钮
	private Button putbtn; // 上传按钮
	private Button backbtn;
	TabHost tabhost;
	private Spinner regionSP; // 新建发电工单第一个tab中,
								// 区县spinner组件
	private Spinner stagSP; // 新建发电工单第一个tab中,
							// 驻点spinner组件
	private Spinner basetypeSP; // 新建发电工单第一个tab中,
								// 基站类型spinner组件
	private EditText handletimeET;
	private EditText eleDesion; // 发电工单中发电描述editText

	/**
	 * Rows of the local order list; GenerateAdapter reads this field on every call, so reassigning
	 * it and calling notifyDataSetChanged shows the new rows.
	 */
	private List<GenerateInfo> generateInfos;
	private GenerateAdapter generateAdapter;
	private ListView lv_eleBd;// 显示未上传的本地发电工单的列表组件

	/**
	 * baseNameSP holds the element name with a "[单击可更换网元]" suffix once one is picked, or a
	 * placeholder prompt otherwise; the save and upload handlers compare against that placeholder.
	 */
	private TextView baseNameSP, maintainclassSP; // 网元名称、维护等级
	private Spinner citySP;
	private ArrayAdapter<ValuesUtil> cityad; // 市的数据集

	private ArrayAdapter<ValuesUtil> regionad; // 区县的数据集

	private int displayWidth, displayHeight; // 屏幕宽高
	private ContextValues golb_values; // 账户信息值对象

	/**
	 * Main-looper handler: what 0 sets the city adapter, 1 the county adapter, 2 the point
	 * adapter, and 6 only resets the element labels.
	 */
	private Handler spinnerhandler; // 下拉列表加载数据Handler
	/**
	 * what 0 shows the DIALOG_TYPE_LOAD dialog and what -1 dismisses it; each worker thread sends
	 * 0 and the matching spinnerhandler case sends -1.
	 */
	private Handler pdhandler; // 控制进度滚动条的Handler
	private ProgressDialog progressDialog;
	private DeclareVar declareVar;

	FdgdInfo fdGdinfo = new FdgdInfo(); // 发电工单值对象
	private GenerateDao generateDao;// 发电工单的本地数据存储工具类
	private RadioGroup rg_prioritylevel; // 优先级
	/**
	 * Indexed by stored priority minus one, so priority "1" shows 高 and "3" shows 低.
	 */
	private String[] prioritys = { "高", "中", "低" };
	/**
	 * Text of the checked priority radio button; it stays null until the user picks one, and then
	 * priority defaults to 2.
	 */
	private String levelText; // 优先级的text

	// 经度，纬度
	private String longitude, latitude;

	private PopupWindow popup;

	/**
	 * Kept so onDestroy can quit the date HandlerThread's looper.
	 */
	private HandlerThread timeThread; // 日期线程

	/**
	 * Message codes for showToastHandler; UPLOAD_DATA_SUCESS is sent only by list-row uploads and
	 * carries "btsname;point" in obj.
	 */
	private static final int UPLOAD_DATA_SUCESS = 0;
	private static final int UPLOAD_SUCESS = 1;
	private static final int UPLOAD_ERROR = 2;
	private static final int NET_ERROR = 3;
	/**
	 * Receives upload results from background threads on the main thread; every message first
	 * closes the progress dialog opened before the upload.
	 */
	private Handler showToastHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			closeProgressDialog();
			switch (msg.what) {
			case UPLOAD_DATA_SUCESS:
				if (msg.obj != null) {
					// obj is built as btsname + ";" + point, so strs[0] is the element name and
					// strs[1] the point, which is why the DAO calls pass them in the order
					// (userid, strs[1], strs[0]).
					String[] strs = ((String) msg.obj).split(";");
					String userid = declareVar.getacountID();
					boolean flag = generateDao.findWorkList(userid, strs[1],
							strs[0]);
					// A false result from findWorkList is treated throughout this class as a
					// stored record matching user, point and element, so only then is the uploaded
					// row deleted and the list reloaded.
					if (flag == false) {
						generateDao.deleteWorkList(userid, strs[1], strs[0]);
						ElectWorkActivity.this.generateInfos = generateDao
								.findAll(userid);
						ElectWorkActivity.this.generateAdapter
								.notifyDataSetChanged();
					}
					Toast.makeText(ElectWorkActivity.this, "上传成功",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case UPLOAD_SUCESS:
				Toast.makeText(ElectWorkActivity.this, "上传成功",
						Toast.LENGTH_SHORT).show();
				// Uploading from the new-order tab closes the activity on success, whereas a
				// list-row upload stays on the screen.
				ElectWorkActivity.this.finish();
				break;
			case UPLOAD_ERROR:
				Toast.makeText(ElectWorkActivity.this, "上传失败",
						Toast.LENGTH_SHORT).show();
				break;
			case NET_ERROR:
				Toast.makeText(ElectWorkActivity.this, "网络异常",
						Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Wires all views, starts loading the city list, builds the tabs, and installs the priority,
	 * save, back, upload and tab-change listeners.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.electwork);
		generateDao = new GenerateDao(this);
		citySP = (Spinner) findViewById(R.id.city_name);// 获取第一个tab中第一个组件
		regionSP = (Spinner) findViewById(R.id.country_name);// 获取第一个tab中第二个组件
		stagSP = (Spinner) findViewById(R.id.zhudian_name);// 获取第一个tab中第三个组件
		basetypeSP = (Spinner) findViewById(R.id.bts_type); // 获取第一个tab中第四个组件
		baseNameSP = (TextView) findViewById(R.id.tv_name);// 获取第一个tab中第五个组件
		maintainclassSP = (TextView) findViewById(R.id.tv_level);// 获取第一个tab中第六个组件
		handletimeET = (EditText) findViewById(R.id.ele_slsxtime);
		eleDesion = (EditText) findViewById(R.id.ele_remarket);

		savlocbtn = (Button) findViewById(R.id.ele_savlocbtn);
		putbtn = (Button) findViewById(R.id.ele_putbtn);
		backbtn = (Button) findViewById(R.id.ele_backbtn);
		lv_eleBd = (ListView) findViewById(R.id.ele_local_listview);
		rg_prioritylevel = (RadioGroup) findViewById(R.id.rg_priority_level);

		declareVar = (DeclareVar) getApplication();
		displayWidth = CommonMethodsUtil.getScreenSizeW(this);
		displayHeight = CommonMethodsUtil.getScreenSizeH(this);

		golb_values = getIntent().getParcelableExtra("contextvalues");
		ApplicationManager.getInstances().addActivity(this);

		// Must run before getTab1Controller, whose threads send to spinnerhandler and pdhandler
		// straight away.
		setTab1Handler(); // 调用准备新建发电工单tab中下拉列表控件加载用到的handler

		getTab1Controller(); // 调用 新建发电工单的第一个tab中组件刷新

		setTab1ContollerSize();

		// Creates tabhost, which the tab-change listener registered at the end of onCreate depends
		// on.
		setEachTab();// 设置TAB标签

		// 选择发电优先级，选择第几个则将radiobutton的值赋给默认优先级，最后保存到数据库供上传用
		rg_prioritylevel
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Reads the checked id from the group and looks the button up in the
						// activity to copy its label into levelText.
						int radioButtonId = group.getCheckedRadioButtonId();
						RadioButton rb = (RadioButton) findViewById(radioButtonId);
						levelText = rb.getText().toString();
					}
				});
		// 保存数据到本地
		savlocbtn.setOnClickListener(new View.OnClickListener() {
			// Set by the duplicate check below; the post-save check uses a local variable of the
			// same name.
			private boolean result;

			public void onClick(View v) {

				String userid = declareVar.getacountID();
				String btsname = baseNameSP.getText().toString().trim();
				if (TextUtils.isEmpty(btsname)
						|| "--请单击此处获取网元--".equals(btsname)) {
					Toast.makeText(ElectWorkActivity.this, "请选择网元",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// Removes the suffix added in onActivityResult, e.g. "ABC[单击可更换网元]" becomes "ABC".
				btsname = btsname.substring(0, btsname.indexOf("["));
				String baseType = basetypeSP.getSelectedItem().toString()
						.trim();
				if (TextUtils.isEmpty(baseType)) {
					Toast.makeText(ElectWorkActivity.this, "基站类型不能为空",
							Toast.LENGTH_SHORT).show();
					return;
				}
				String point = stagSP.getSelectedItem().toString().trim();
				if (TextUtils.isEmpty(point)) {
					Toast.makeText(ElectWorkActivity.this, "驻点不能为空",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if ("无".equals(point)) {
					Toast.makeText(ElectWorkActivity.this, "驻点不存在",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// Duplicate check keyed on user, point and element, run before the city and county
				// checks, so a repeated order is refused whatever else is filled in.
				result = generateDao.findWorkList(userid, point, btsname);
				if (result == false) {
					Toast.makeText(ElectWorkActivity.this, "数据已存在，请不要重复保存",
							Toast.LENGTH_SHORT).show();
					return;
				}

				ValuesUtil cityInfo = (ValuesUtil) citySP.getSelectedItem();
				if (cityInfo == null) {
					Toast.makeText(ElectWorkActivity.this, "没有获取到地市信息",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (TextUtils.isEmpty(cityInfo.getText())) {
					Toast.makeText(ElectWorkActivity.this, "地市不能为空",
							Toast.LENGTH_SHORT).show();
					return;
				}
				ValuesUtil countyInfo = (ValuesUtil) regionSP.getSelectedItem();
				if (countyInfo == null) {
					Toast.makeText(ElectWorkActivity.this, "没有获取到区县信息",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (TextUtils.isEmpty(countyInfo.getText())) {
					Toast.makeText(ElectWorkActivity.this, "地市不能为空",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// Newlines, spaces and single quotes are stripped, the quotes because the upload
				// body wraps every value in single quotes; the 128-character limit applies after
				// stripping.
				String generateDesc = eleDesion.getText().toString()
						.replaceAll("\n", "").replaceAll(" ", "")
						.replaceAll("'", "").trim(); // 发电描述
				if (TextUtils.isEmpty(generateDesc)) {
					Toast.makeText(ElectWorkActivity.this, "发电描述不能为空",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (generateDesc.length() > 128) {
					Toast.makeText(ElectWorkActivity.this, "发电描述长度不能超过128",
							Toast.LENGTH_SHORT).show();
					return;
				}
				generateDesc=generateDesc.replaceAll("'", "");
				// longitude and latitude are set only in onActivityResult, so saving needs an
				// element picked through BaseNameSPActivity.
				if (TextUtils.isEmpty(longitude)
						|| TextUtils.isEmpty(latitude)) {
					Toast.makeText(ElectWorkActivity.this, "经纬度没有获取到，请查看网元",
							Toast.LENGTH_SHORT).show();
					return;
				}
				String btsLevel = maintainclassSP.getText().toString().trim();
				// Maps the radio label to a code: 高 gives 1, 低 gives 3, and 中 or no choice keeps
				// 2; the code is stored as a string.
				int priority = 2;
				if (!TextUtils.isEmpty(levelText)) {
					if ("高".equals(levelText)) {
						priority = 1;
					} else if ("低".equals(levelText)) {
						priority = 3;
					}
				}
				// 将数据保存到本地
				generateDao.addWorkList(cityInfo.getValue(),
						cityInfo.getText(), countyInfo.getValue(),
						countyInfo.getText(), point, btsname, baseType, btsLevel,
						longitude, latitude, generateDesc,
						declareVar.getacountID(), declareVar.getAccounts(),
						priority + "");
				// Looks the record up again after inserting it, and confirms success only if the
				// lookup finds it.
				boolean result = generateDao.findWorkList(userid, point, btsname);
				if (result == false) {
					Toast.makeText(ElectWorkActivity.this, "数据本地保存成功",
							Toast.LENGTH_SHORT).show();
				}
				return;

			}
		});

		backbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(ElectWorkActivity.this,
						MainActivity.class);
				startActivity(intent);
			}
		});

		// 上传发电工单到服务器
		putbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Same checks as saving, except "无" is also refused as an element name, and there
				// is no duplicate or coordinate check.
				String userid = declareVar.getacountID();
				String username = declareVar.getAccounts();
				String btsname = baseNameSP.getText().toString().trim();
				if (TextUtils.isEmpty(btsname)
						|| "--请单击此处获取网元--".equals(btsname)
						|| "无".equals(btsname)) {
					Toast.makeText(ElectWorkActivity.this, "请选择网元",
							Toast.LENGTH_SHORT).show();
					return;
				}
				btsname = btsname.substring(0, btsname.indexOf("["));
				String point = stagSP.getSelectedItem().toString().trim();
				if (TextUtils.isEmpty(point) || "无".equals(point)) {
					Toast.makeText(ElectWorkActivity.this, "驻点不能为空或无",
							Toast.LENGTH_SHORT).show();
					return;
				}
				ValuesUtil cityInfo = (ValuesUtil) citySP.getSelectedItem();
				if (cityInfo == null) {
					Toast.makeText(ElectWorkActivity.this, "没有获取到地市信息",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (TextUtils.isEmpty(cityInfo.getText())) {
					Toast.makeText(ElectWorkActivity.this, "地市不能为空",
							Toast.LENGTH_SHORT).show();
					return;
				}
				String cityId = cityInfo.getValue(); // 地市编码
				String cityName = cityInfo.getText(); // 地市名称
				ValuesUtil countyInfo = (ValuesUtil) regionSP.getSelectedItem();
				if (countyInfo == null) {
					Toast.makeText(ElectWorkActivity.this, "没有获取到区县信息",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (TextUtils.isEmpty(countyInfo.getText())) {
					Toast.makeText(ElectWorkActivity.this, "地市不能为空",
							Toast.LENGTH_SHORT).show();
					return;
				}
				String baseType = basetypeSP.getSelectedItem().toString()
						.trim();

				String countyId = countyInfo.getValue();
				String countyName = countyInfo.getText();
				String btsLevel = maintainclassSP.getText().toString().trim();
				String generateDesc = eleDesion.getText().toString()
						.replaceAll("\n", "").replaceAll(" ", "")
						.replaceAll("'", "").trim(); // 发电描述
				if (TextUtils.isEmpty(generateDesc)) {
					Toast.makeText(ElectWorkActivity.this, "发电描述不能为空",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (generateDesc.length() > 128) {
					Toast.makeText(ElectWorkActivity.this, "发电描述长度不能超过128",
							Toast.LENGTH_SHORT).show();
					return;
				}
				generateDesc=generateDesc.replaceAll("'", "");
				int priority = 2;
				if (!TextUtils.isEmpty(levelText)) {
					if ("高".equals(levelText)) {
						priority = 1;
					} else if ("低".equals(levelText)) {
						priority = 3;
					}
				}
				// Hand-built JSON-like body with single-quoted values; GenerateAdapter builds the
				// same fields in the same order for stored orders.
				final String params = "{userid:'" + userid + "',username:'"
						+ username + "',cityid:'" + cityId + "',cityname:'"
						+ cityName + "',countyid:'" + countyId
						+ "',countyname:'" + countyName + "',point:'" + point
						+ "',btsname:'" + btsname + "',btslevel:'" + btsLevel
						+ "',basetype:'" + baseType + "',generatedesc:'"
						+ generateDesc + "',longitude:'" + longitude
						+ "',latitude:'" + latitude + "',priority:'" + priority
						+ "'}";
				final String requestUrl = "http://"
						+ getResources().getString(R.string.serverpath)
						+ "/NetMaintain/createElectricityGd/createFdGd/";
				System.out.println("params:" + requestUrl + params);
				showProgressDialog();
				// The network call runs off the main thread; results go through showToastHandler,
				// which closes the dialog shown just before.
				new Thread() {
					public void run() {
						String result = NetUtil.post(ElectWorkActivity.this,requestUrl, params);
						if (result != null) {
							// Any response containing "true" counts as success; any other non-null
							// text is an upload error, and null is reported as a network error.
							if (result.contains("true")) {
								showToastHandler.sendEmptyMessage(UPLOAD_SUCESS);
							} else {
								showToastHandler.sendEmptyMessage(UPLOAD_ERROR);
							}
						} else {
							showToastHandler.sendEmptyMessage(NET_ERROR);
						}

					}
				}.start();
			}
		});
		// Reloads the local list each time the second tab is selected, so orders saved on the
		// first tab appear there.
		tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				if ("tab_text2".equals(tabId)) {
					getLocalWorkList();// 刷新本地发布的工单列表
				}
			}
		});

	}

	/**
	 * 获取本地存储的列表信息
	 */
	private void getLocalWorkList() {
		// When the query returns nothing, no new adapter is made and the previous one, or null if
		// none exists yet, is set on the list.
		generateInfos = generateDao.findAll(declareVar.getacountID());
		if (generateInfos != null && generateInfos.size() > 0) {
			generateAdapter = new GenerateAdapter();
		}
		lv_eleBd.setAdapter(generateAdapter);

	}

	/**
	 * 设置每个tab的属性
	 */
	private void setEachTab() {
		// Tab tags matter: "tab_text2" is the tag the change listener in onCreate checks.
		tabhost = getTabHost();

		tabhost.addTab(tabhost
				.newTabSpec("Tab_test1")
				.setIndicator(
						"新建发电",
						getResources().getDrawable(R.drawable.wrktabs1))
				.setContent(R.id.ele_scrol));
		tabhost.addTab(tabhost
				.newTabSpec("tab_text2")
				.setIndicator(
						"已办-未上传",
						getResources().getDrawable(R.drawable.wrktabs2))
				.setContent(R.id.ele_tabro2));

		TabWidget tabWidget = tabhost.getTabWidget();
		// Restyles the title of the two tab indicators only when the indicator view is a
		// RelativeLayout.
		for (int i = 0; i < 2; i++) {
			View v = tabWidget.getChildAt(i);
			if (v instanceof RelativeLayout) {
				TextView tv = (TextView) tabhost.getTabWidget().getChildAt(i)
						.findViewById(android.R.id.title);
				tv.setTextSize(13);
				tv.setTextColor(0xffffffff);
			}
		}
	}

	/**
	 * 设置tab1控件大小
	 */
	private void setTab1ContollerSize() {
		// Spinners take 60% of screen width at 70dp height, e.g. 720 px wide gives 432 px; text
		// views and the description wrap their height.
		TableRow.LayoutParams params = new TableRow.LayoutParams(
				(int) (displayWidth * 0.6f),
				DensityUtil.dip2px(ElectWorkActivity.this, 70));

		TableRow.LayoutParams params2 = new TableRow.LayoutParams(
				(int) (displayWidth * 0.6f), TableRow.LayoutParams.WRAP_CONTENT);

		citySP.setLayoutParams(params);
		regionSP.setLayoutParams(params);
		stagSP.setLayoutParams(params);
		basetypeSP.setLayoutParams(params);
		baseNameSP.setLayoutParams(params2);
		maintainclassSP.setLayoutParams(params2);
		eleDesion.setLayoutParams(params2);

	}

	/**
	 * 设置两个handler
	 */
	private void setTab1Handler() {
		// Bound to the main looper because worker threads post adapters here that must be attached
		// to views on the UI thread.
		spinnerhandler = new Handler(getMainLooper()) {
			public void handleMessage(android.os.Message msg) {

				super.handleMessage(msg);
				if (msg.what == 0) {
					// Attaching the adapter makes the spinner select its first item, which fires
					// the city listener and so loads the counties in turn.
					cityad = (SpinnerAdapter) msg.obj;
					if (cityad != null) {
						citySP.setAdapter(cityad);
					}

					// Each loading step closes the dialog its worker thread opened with pdhandler
					// message 0.
					pdhandler.sendEmptyMessage(-1);
					return;
				}

				if (msg.what == 1) {
					SpinnerAdapter xianquad = (SpinnerAdapter) msg.obj;
					if (xianquad != null) {
						regionSP.setAdapter(xianquad);
					}

					baseNameSP.setText("--请单击此处获取网元--");
					maintainclassSP.setText("选择网元后会自动获取");
					pdhandler.sendEmptyMessage(-1);
					return;
				}

				if (msg.what == 2) {

					// With no points returned, a single "无" entry with value "0" is shown, and the
					// save, upload and element-picker checks refuse it.
					SpinnerAdapter dw = null;
					SpinnerAdapter zhudian = (SpinnerAdapter) msg.obj;
					if (zhudian != null) {
						stagSP.setAdapter(zhudian);
					} else {
						LinkedList<ValuesUtil> list = new LinkedList<ValuesUtil>();
						ValuesUtil value1 = new ValuesUtil();
						value1.setText("无");
						value1.setValue("0");
						list.add(value1);
						dw = new com.caldanor.bss.adapter.SpinnerAdapter(
								ElectWorkActivity.this,
								android.R.layout.simple_spinner_item, list);

						stagSP.setAdapter(dw);
					}
					baseNameSP.setText("--请单击此处获取网元--");
					maintainclassSP.setText("选择网元后会自动获取");
					pdhandler.sendEmptyMessage(-1);
					return;
				}

				// Sent when a point is selected, so a changed point clears any previously picked
				// element.
				if (msg.what == 6) {
					baseNameSP.setText("--请单击此处获取网元--");
					maintainclassSP.setText("选择网元后会自动获取");
				}
			}
		};
		// 进度条
		pdhandler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				// showDialog caches the dialog made by onCreateDialog, and dismissDialog hides
				// that same instance.
				if (msg.what == 0) {
					showDialog(DIALOG_TYPE_LOAD);
				} else if (msg.what == -1) {
					dismissDialog(DIALOG_TYPE_LOAD);
				}
			}
		};
	}

	/**
	 * 获取基站信息
	 */
	private void getTab1Controller() {

		// 获取地市的spinner列表数据
		Thread cityThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Shows the loading dialog before fetching; spinnerhandler case 0 dismisses it
				// once the adapter arrives.
				pdhandler.sendEmptyMessage(0);
				SpinnerAdapter cityad = ArrayValueCommon.getInstances()
						.getDiShi(ElectWorkActivity.this);
				Message msg = spinnerhandler.obtainMessage();
				msg.what = 0;
				msg.obj = cityad;
				spinnerhandler.sendMessage(msg);
			}
		});
		cityThread.start();
		// 选择地市，获取区县spinner列表数据
		citySP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> av, View v,
							int position, long index) {

						// The county list is fetched off the main thread for the selected city's
						// code, then passed back with what 1.
						Thread t = new Thread(new Runnable() {
							@Override
							public void run() {

								pdhandler.sendEmptyMessage(0);
								ValuesUtil valobj = (ValuesUtil) citySP
										.getSelectedItem();

								// Also stored in the regionad field, although the adapter actually
								// attached comes from msg.obj in spinnerhandler.
								regionad = ArrayValueCommon.getInstances()
										.getXianQu(ElectWorkActivity.this, valobj.getValue());

								Message msg = spinnerhandler.obtainMessage();
								msg.what = 1;
								msg.obj = regionad;
								spinnerhandler.sendMessage(msg);
							}
						});
						t.start();
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
		// 选择基站类型，重置网元名称和维护等级
		basetypeSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				baseNameSP.setText("--请单击此处获取网元--");
				maintainclassSP.setText("选择网元后会自动获取");
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// 选择区县,获取驻点spinner列表数据
		regionSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// Fetches the points for the selected county's code and returns them with
						// what 2; citySobj is read but not passed on.
						Thread t = new Thread(new Runnable() {

							@Override
							public void run() {
								pdhandler.sendEmptyMessage(0);
								ValuesUtil citySobj = (ValuesUtil) citySP
										.getSelectedItem();
								ValuesUtil regionobj = (ValuesUtil) regionSP
										.getSelectedItem();

								ArrayAdapter<ValuesUtil> zhudian = ArrayValueCommon
										.getInstances().getZhudian(ElectWorkActivity.this,
												regionobj.getValue());

								Message msg = spinnerhandler.obtainMessage();
								msg.what = 2;
								msg.obj = zhudian;
								spinnerhandler.sendMessage(msg);
							}
						});
						t.start();

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}

				});
		// 选择驻点
		stagSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

						// Each point selection rebuilds the base-type spinner with fixed entries
						// 2G (value "0") and 3G (value "1").
						LinkedList<ValuesUtil> list = new LinkedList<ValuesUtil>();

						ValuesUtil value1 = new ValuesUtil();
						value1.setText("2G");
						value1.setValue("0");

						ValuesUtil value2 = new ValuesUtil();
						value2.setText("3G");
						value2.setValue("1");

						list.add(value1);
						list.add(value2);

						SpinnerAdapter dw = new com.caldanor.bss.adapter.SpinnerAdapter(
								ElectWorkActivity.this,
								android.R.layout.simple_spinner_item, list);

						basetypeSP.setAdapter(dw);
						// Resets the element labels, because the element depends on the point just
						// chosen.
						spinnerhandler.sendEmptyMessage(6);

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
		// 选择网元
		baseNameSP.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// All four spinners need a selection, and the point must not be the "无"
				// placeholder, before the element picker opens.
				if (citySP.getSelectedItem() == null
						|| regionSP.getSelectedItem() == null
						|| stagSP.getSelectedItem() == null
						|| "无".equals(stagSP.getSelectedItem().toString())
						|| basetypeSP.getSelectedItem() == null) {
					Toast.makeText(ElectWorkActivity.this, "请检查地市、区县、驻点、基站类型是否为空或无",
							Toast.LENGTH_LONG).show();
					return;
				}
				ValuesUtil cityobj = (ValuesUtil) citySP.getSelectedItem();
				ValuesUtil regionobj = (ValuesUtil) regionSP.getSelectedItem();
				ValuesUtil stagobj = (ValuesUtil) stagSP.getSelectedItem();
				ValuesUtil basetpobj = (ValuesUtil) basetypeSP.getSelectedItem();

				Intent basenameIntent = new Intent(ElectWorkActivity.this,
						BaseNameSPActivity.class);

				basenameIntent.putExtra("cityobj", cityobj.getValue());
				basenameIntent.putExtra("regionobj", regionobj.getValue());
				basenameIntent.putExtra("stagobj", stagobj.getValue());
				basenameIntent.putExtra("basetpobj", basetpobj.getValue());
				// Passes the four selected codes; the result is handled in onActivityResult, which
				// ignores the request code.
				startActivityForResult(basenameIntent, 0);
			}
		});

		// 选择日期，获取当前日期，创建一个日期线程

		HandlerThread ht = new HandlerThread("stimethread");
		timeThread = ht;
		// set thread to running status.
		ht.start();
		// The date picker listener receives this handler, which runs on the stimethread looper
		// rather than the main thread.
		MyHandler mh = new MyHandler(ht.getLooper(), this);
		handletimeET.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar cal = Calendar.getInstance();
				DatePickerDialog datedialog = new DatePickerDialog(
						ElectWorkActivity.this,
						new BaseStationListDateListeners("ele_fdgd",
								ElectWorkActivity.this, cal, mh), cal
								.get(Calendar.YEAR), cal.get(Calendar.MONTH),
						cal.get(Calendar.DAY_OF_MONTH));
				datedialog.show();
			}
		});
		// The last step of setup sends one more show-dialog message to pdhandler from a separate
		// thread.
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				pdhandler.sendEmptyMessage(0);
			}
		});
		t.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returned Intent is used whatever the result code; the suffix appended here is cut
		// off again before saving or uploading.
		if (data != null) {
			// 网元名称，维护等级，网元经纬度
			baseNameSP.setText(data.getStringExtra("basename")
					+ "[单击可更换网元]");
			maintainclassSP.setText(data.getStringExtra("level"));
			longitude = data.getStringExtra("longitude");
			latitude = data.getStringExtra("latitude");
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the date thread's looper so the thread ends with the activity.
		if (timeThread != null) {
			timeThread.quit();
		}
		super.onDestroy();
	}

	/**
	 * Ids for onCreateDialog; pdhandler uses only DIALOG_TYPE_LOAD.
	 */
	private static final int DIALOG_TYPE_LOAD = 1;
	private static final int DIALOG_TYPE_SUBMIT = 2;

	protected void showProgressDialog() {
		// The upload dialog is created once and reused; the isFinishing check only decides whether
		// it is created.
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
	 * Builds an indeterminate, non-cancelable progress dialog for either id; any other id returns
	 * null.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog pd = null;
		switch (id) {
		case DIALOG_TYPE_LOAD:
			pd = ProgressDialog.show(ElectWorkActivity.this, "提示", "数据加载中...",
					true, false);
			break;
		case DIALOG_TYPE_SUBMIT:
			pd = ProgressDialog.show(ElectWorkActivity.this, "提示", "数据提交中...",
					true, false);
			break;
		}
		return pd;
	}

	/**
	 * 本地未上传发电工单列表的适配器
	 * 
	 */
	private class GenerateAdapter extends BaseAdapter {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a fresh row every time instead of reusing convertView, so each row's upload
			// button captures its own order.
			final View view = View.inflate(ElectWorkActivity.this,
					R.layout.generateview, null);
			TextView tv_unupload_btsname = (TextView) view
					.findViewById(R.id.tv_unupload_btsname);
			TextView tv_unupload_viptype = (TextView) view
					.findViewById(R.id.tv_unupload_viptype);
			final TextView tv_unupload_level = (TextView) view
					.findViewById(R.id.tv_unupload_level);
			final TextView tv_unupload_generatedesc = (TextView) view
					.findViewById(R.id.tv_unupload_generatedesc);
			Button bn_lv_submit = (Button) view.findViewById(R.id.bn_lv_submit);

			// position indexes the current generateInfos field, which the upload handler reassigns
			// before notifyDataSetChanged.
			final GenerateInfo info = generateInfos.get(position);
			tv_unupload_btsname.setText("网元名称:" + info.getBtsname());
			tv_unupload_viptype.setText("基站类型:" + info.getBtsLevel());
			// Parses the stored priority string, so "2" picks index 1, 中.
			tv_unupload_level.setText("优先级:"
					+ prioritys[Integer.parseInt(info.getPriority())
							- 1]);
			tv_unupload_generatedesc.setText("发电描述:" + info.getGenerateDesc());
			// Request body rebuilt from the stored record using the account currently logged in,
			// with the same fields as a direct upload.
			final String params = "{userid:'" + declareVar.getacountID()
					+ "',username:'" + declareVar.getAccounts()
					+ "',cityid:'" + info.getCityId() + "',cityname:'"
					+ info.getCityName() + "',countyid:'" + info.getCountyId()
					+ "',countyname:'" + info.getCountyName() + "',point:'"
					+ info.getPoint() + "',btsname:'" + info.getBtsname()
					+ "',btslevel:'" + info.getBtsLevel() + "',basetype:'"
					+ info.getBaseType() + "',generatedesc:'"
					+ info.getGenerateDesc() + "',longitude:'"
					+ info.getLongitude() + "',latitude:'" + info.getLatitude()
					+ "',priority:'" + info.getPriority() + "'}";
			final String requestUrl = "http://"
					+ ElectWorkActivity.this.getResources().getString(
							R.string.serverpath)
					+ "/NetMaintain/createElectricityGd/createFdGd/";
			// Element and point are captured so that a successful upload can find and delete this
			// exact local record.
			final String btsnameTemp = info.getBtsname();
			final String pointTemp = info.getPoint();
			bn_lv_submit.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					showProgressDialog();
					new Thread() {
						public void run() {
							String result = NetUtil.post(
									ElectWorkActivity.this, requestUrl, params);
							if (result != null) {
								if (result.contains("true")) {
									Message msg = Message.obtain();
									msg.what = UPLOAD_DATA_SUCESS;
									// Packed as "btsname;point" to match the split in
									// showToastHandler.
									msg.obj = btsnameTemp + ";" + pointTemp;
									showToastHandler.sendMessage(msg);
								} else {
									showToastHandler
											.sendEmptyMessage(UPLOAD_ERROR);
								}
							} else {
								showToastHandler.sendEmptyMessage(NET_ERROR);
							}

						}
					}.start();
					return;
				}
			});
			return view;
		}

		/**
		 * Size of the current list; getItemId simply returns the position.
		 */
		public int getCount() {
			return generateInfos.size();
		}

		public Object getItem(int position) {
			return generateInfos.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

	}

}
