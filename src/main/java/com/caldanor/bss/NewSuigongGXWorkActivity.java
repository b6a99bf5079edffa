/*
 * Builds a two-tab screen for work orders: the first tab is an entry form, and the second lists
 * orders saved on the device that have not been uploaded yet. City and maintenance-station choices
 * are fetched on background threads and passed to adapterHandler, which installs the adapters on
 * the main thread. Picking a city starts the station fetch. The submit path validates and cleans
 * the inputs, builds a single-quoted JSON-style string, posts it and reports through
 * showToastHandler, while the save path runs the same checks and writes a row through
 * SuigongResultGXDao. Each row in the second tab has its own upload button, and a successful
 * upload deletes that row and rereads the shared infos list.
 */
package com.caldanor.bss;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.app.TimePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabWidget;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.caldanor.bss.adapter.SpinnerAdapter;
import com.caldanor.bss.adapter.SpinnerFixedAdapter;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.ValuesUtil;
import com.caldanor.bss.news.suigong.bean.SuigongResultGXInfo;
import com.caldanor.bss.news.suigong.db.dao.SuigongResultGXDao;
import com.caldanor.bss.util.DangerWorkListNetUtil;
import com.caldanor.bss.util.DensityUtil;
import com.caldanor.bss.util.NetUtil;

import java.net.URLDecoder;
import java.util.Calendar;
import java.util.List;

/**
 * The activity is its own OnClickListener, so one onClick switch handles the date, time, save,
 * submit and back buttons; the per-row upload buttons in the list use their own listeners.
 */
public class NewSuigongGXWorkActivity extends TabActivity implements OnClickListener {
	private TabHost tabhost;
	private DeclareVar var;
	/**
	 * Holds the rows of the second tab and is replaced on each tab switch and after a row upload;
	 * RPTGenerateAdapter reads this field on every call, so the list always shows whichever list
	 * the field currently holds.
	 */
	private List<SuigongResultGXInfo> infos;
	private RPTGenerateAdapter adapter;
	private Spinner citysp;// 地市
	private Spinner regionsp;// 维护站
	private Spinner netlevelsp;// 网络级别
	private EditText et_basename,et_generateDesc;
	private RadioGroup rg_prioritylevel;
	private Button bn_back, bn_commit,bn_save,bn_select_date,bn_select_time;
	private ListView lv_eleBd;
	private SpinnerAdapter cityAdapter, countyAdapter, stagAdapter;
	private SuigongResultGXDao dao;
	/**
	 * timeLimit is the date and time joined by one space, taken straight from the picker button
	 * labels.
	 */
	private String date,time,timeLimit;
	private DatePickerDialog dp;
	private TimePickerDialog tp;
	private Calendar calendar;
	/**
	 * Picker state is seeded from the current clock in onCreate and overwritten by the dialog
	 * listeners, so reopening a picker shows the last chosen value.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHour;
	private int mMinute;
	/** 优先级名称 **/
	private String[] prioritys = { "高", "中", "低" };
	private String priority,userId,desc,matainObj, username,levelText,pointInfo;
	/** 下拉列表内容 **/
	private final int CITY_OK = 0, COUNTY_OK = 1;
	private ProgressDialog progressDialog;
	/**
	 * These codes go only to showToastHandler; UPLOAD_DATA_SUCESS has the same value 0 as CITY_OK
	 * without any clash, because CITY_OK goes only to adapterHandler.
	 */
	private final static int NET_ERROR = 3, UPLOAD_SUCESS = 1,
			UPLOAD_ERROR = 2, UPLOAD_DATA_SUCESS = 0;
	private ValuesUtil cityInfo, countyInfo;
	private int  displayWidth;
	private SpinnerFixedAdapter  netLevelAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newsuigonggxelectwork);
		displayWidth = CommonMethodsUtil.getScreenSizeW(this);
		// 获取TabHost对象
		tabhost = this.getTabHost();
		tabhost.addTab(tabhost
				.newTabSpec("tab_test1")
				.setIndicator("新建随工",getResources().getDrawable(R.drawable.wrktabs1))
				.setContent(R.id.ele_scrol));
		tabhost.addTab(tabhost
				.newTabSpec("tab_text2")
				.setIndicator("已建-未上传",getResources().getDrawable(R.drawable.wrktabs2))
				.setContent(R.id.ele_tabro2));
		TabWidget tabWidget = tabhost.getTabWidget();
		// Only the two tabs just added are styled, and a tab child that is not a RelativeLayout
		// keeps its default title look.
		for (int i = 0; i < 2; i++) {
			View v = tabWidget.getChildAt(i);
			if (v instanceof RelativeLayout) {// 修改标签文字大小与颜色
				TextView tv = (TextView) tabhost.getTabWidget().getChildAt(i)
						.findViewById(android.R.id.title);
				tv.setTextSize(13);
				tv.setTextColor(Color.WHITE);
			}
		}
		
		// 获得当前登陆用户的id
			var = (DeclareVar) getApplication();
			userId = var.getacountID();
		// With no account id the rest of setup is skipped: no views are bound and no listeners are
		// attached, so none of the buttons respond.
		if (TextUtils.isEmpty(userId)) {
			Toast.makeText(this, "您当前登录异常，请重新登录", Toast.LENGTH_SHORT).show();
		}else{
			username = var.getAccounts();
		citysp = (Spinner) findViewById(R.id.citysp);
		regionsp = (Spinner) findViewById(R.id.regionsp);
		netlevelsp = (Spinner) findViewById(R.id.netlevelsp);
		et_basename = (EditText) findViewById(R.id.et_basename);
		et_generateDesc = (EditText) findViewById(R.id.ele_remarket);
		rg_prioritylevel = (RadioGroup) findViewById(R.id.rg_priority_level);
		bn_select_date = (Button) findViewById(R.id.bn_select_date);
		bn_select_time = (Button) findViewById(R.id.bn_select_time);
		bn_save = (Button) findViewById(R.id.ele_savlocbtn);
		bn_commit = (Button) findViewById(R.id.ele_putbtn);
		bn_back = (Button) findViewById(R.id.ele_backbtn);
		lv_eleBd = (ListView) findViewById(R.id.ele_local_listview);
		// 获得数据接口
		dao = new SuigongResultGXDao(this);
		// 时间设定
		// 获取当前的年、月、日、小时、分钟
		calendar = Calendar.getInstance();
		mYear = calendar.get(Calendar.YEAR);
		mMonth = calendar.get(Calendar.MONTH);
		mDay = calendar.get(Calendar.DAY_OF_MONTH);
		mHour = calendar.get(Calendar.HOUR_OF_DAY);
		mMinute = calendar.get(Calendar.MINUTE);
		// Inputs take 60% of the screen width, and params2 also fixes the spinners at 70dp high,
		// converted to pixels for the device density.
		TableRow.LayoutParams params = new TableRow.LayoutParams((int)(displayWidth*0.6f),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		TableRow.LayoutParams params2 = new TableRow.LayoutParams((int)(displayWidth*0.6f),
				DensityUtil.dip2px(NewSuigongGXWorkActivity.this, 70));
		citysp.setLayoutParams(params2);
		regionsp.setLayoutParams(params2);
		netlevelsp.setLayoutParams(params2);
		et_generateDesc.setLayoutParams(params);
		et_basename.setLayoutParams(params);
		et_generateDesc.setLayoutParams(params);
		rg_prioritylevel.setLayoutParams(params);
		bn_select_date.setLayoutParams(params);
		bn_select_time.setLayoutParams(params);
		/** 设置网络级别 **/
		netLevelAdapter = new SpinnerFixedAdapter(
				this, android.R.layout.simple_spinner_item, netLevelValues);
		// netLevelValues is declared at the bottom of the class, but as an instance field
		// initializer it is already set before onCreate runs.
		netlevelsp.setAdapter(netLevelAdapter);
		// 加载地市列表
		showProgressDialog();
		// The city list is fetched off the main thread and stored in a field; the message then
		// makes adapterHandler install it on the UI thread, where the progress dialog is also
		// closed.
		new Thread() {
			@Override
			public void run() {
				cityAdapter = DangerWorkListNetUtil
						.getArteryCity(NewSuigongGXWorkActivity.this);
				adapterHandler.sendEmptyMessage(CITY_OK);
			}
		}.start();
		/** 选中地市后加载对应的维护站 **/
		citysp.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				ValuesUtil selectedItem = (ValuesUtil) citysp
						.getSelectedItem();
				// Android also fires this once when a new adapter is set, so installing the city
				// adapter starts the first station fetch right away. Each pick starts a new thread
				// that reads the spinner's current item again when it runs, then posts COUNTY_OK.
				showProgressDialog();
				new Thread() {
					@Override
					public void run() {
						countyAdapter = DangerWorkListNetUtil
								.getArteryCounty(
										NewSuigongGXWorkActivity.this,
										((ValuesUtil) citysp
												.getSelectedItem())
												.getValue());
						adapterHandler.sendEmptyMessage(COUNTY_OK);
					}
				}.start();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		regionsp.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		bn_save.setOnClickListener(this);
		bn_commit.setOnClickListener(this);
		bn_back.setOnClickListener(this);
		bn_select_date.setOnClickListener(this);
		bn_select_time.setOnClickListener(this);
		rg_prioritylevel.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					// 重写监听器中的onCheckedChanged方法
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// 获取选中状态单选按钮的id
						int radioButtonId = group.getCheckedRadioButtonId();
						RadioButton rb = (RadioButton) NewSuigongGXWorkActivity.this
								.findViewById(radioButtonId);
						// Only the label text is kept; onClick and save2Local map "高" to priority
						// 1 and "低" to 3, and anything else, including no choice at all, to 2.
						levelText = rb.getText().toString();

					}
				});
		
		tabhost.setOnTabChangedListener(new OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				// The unsaved-orders list is reloaded from the database each time its tab is
				// opened.
				if ("tab_text2".equals(tabId)) {
					getLocalWorkList();
				}
			}
		});
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Both dialogs open at the values in mYear through mMinute, and the time picker runs in
		// 24-hour mode.
		case R.id.bn_select_date:
			dp = new DatePickerDialog(NewSuigongGXWorkActivity.this,
					mDateSetListener, mYear, mMonth, mDay);
			dp.show();
			break;
		case R.id.bn_select_time:
			tp = new TimePickerDialog(NewSuigongGXWorkActivity.this,mTimeSetListener,
					mHour, mMinute, true);
			tp.show();
			break;
		case R.id.ele_savlocbtn:
			save2Local();
			break;
		case R.id.ele_putbtn:
			// Submit checks run in a fixed order and stop at the first failure with a toast: city,
			// station, network level, object, description, then time limit.
			cityInfo = (ValuesUtil) citysp
					.getSelectedItem();
			if (cityInfo == null) {
				Toast.makeText(this, "没有获取到地市信息", Toast.LENGTH_SHORT).show();
				break;
			}
			if (TextUtils.isEmpty(cityInfo.getText())) {
				Toast.makeText(this, "地市不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			countyInfo = (ValuesUtil) regionsp
					.getSelectedItem();
			if (countyInfo == null) {
				Toast.makeText(this, "没有获取到维护站信息", Toast.LENGTH_SHORT).show();
				break;
			}
			if (TextUtils.isEmpty(countyInfo.getText())) {
				Toast.makeText(this, "维护站不能为空", Toast.LENGTH_SHORT)
						.show();
				break;
			}
			pointInfo = netlevelsp.getSelectedItem().toString();
			if (pointInfo == null) {
				Toast.makeText(this, "没有获取到维护级别信息", Toast.LENGTH_SHORT).show();
				break;
			}
			if (TextUtils.isEmpty(pointInfo)) {
				Toast.makeText(this, "维护级别不能为空", Toast.LENGTH_SHORT)
						.show();
				break;
			}
			// Newlines and spaces are dropped before the emptiness check, so input made only of
			// blanks counts as empty.
			matainObj = et_basename.getText().toString()
					.replaceAll("\n", "").replaceAll(" ", "").trim();
			if (TextUtils.isEmpty(matainObj)) {
				Toast.makeText(this, "请输入随工对象", Toast.LENGTH_SHORT).show();
				break;
			}
			// The character class removes spaces, plus signs, tabs, newlines, carriage returns and
			// single quotes, so a value cannot break out of its single-quoted field in the request
			// body. For example, "A+B 'x'" becomes "ABx".
			matainObj = matainObj.replaceAll("[  +\\t\\n\\r\\']", "")
					.trim();
			desc = et_generateDesc.getText().toString()
					.replaceAll("\n", "").replaceAll(" ", "")
					.replaceAll("\'", "").trim();
			if (TextUtils.isEmpty(desc)) {
				Toast.makeText(this, "随工描述不能为空", Toast.LENGTH_SHORT)
						.show();
				break;
			}
			desc = desc.replaceAll("[  +\\t\\n\\r\\']", "").trim();
			priority = "2";
			if (!TextUtils.isEmpty(levelText)) {
				if ("高".equals(levelText)) {
					priority = "1";
				} else if ("低".equals(levelText)) {
					priority = "3";
				}
			}
			date = bn_select_date.getText().toString();
			time = bn_select_time.getText().toString();
			timeLimit = date+" "+time;
			// Until a value is picked, the buttons show a placeholder containing "请单击", and reset
			// restores that same text, so this check catches a missing date or time. A picked pair
			// reads like "YYYY-03-05 9:07".
			if (timeLimit.contains("请单击")) {
				Toast.makeText(this, "请设置处理时限", Toast.LENGTH_SHORT).show();
				break;
			}
			// 构造请求体
			final String params = "{userid:'" + userId + "',username:'"
					+ username + "',cityid:'" + cityInfo.getValue()
					+ "',cityname:'" + cityInfo.getText()
					+ "',countyid:'" + countyInfo.getValue()
					+ "',countyname:'" + countyInfo.getText()
					+ "',networkLevel:'" + pointInfo + "',electObj:'"
					+ matainObj + "',planEndTime:'" + timeLimit
					+ "',gdRemark:'" + desc
					+ "',maintainType:'干线传输',priority:'" + priority + "'}";
			// The body above has unquoted keys, single-quoted values and a fixed maintainType. It
			// goes to the same endpoint as the row upload in RPTGenerateAdapter, with the host
			// taken from the serverpath resource.
			final String submitUrl = "http://"
					+ getResources().getString(R.string.serverpath)
					+ "/NetMaintain/createArterySgGd/createSgGd";
			showProgressDialog();
			new Thread() {
				@Override
				public void run() {
					// 上传随工工单信息
					String result = NetUtil.post(
							NewSuigongGXWorkActivity.this, submitUrl,
							params);
					// A null reply counts as a network failure. Otherwise the reply is
					// URL-decoded, and any occurrence of "true" counts as success, which also
					// clears the form through reset.
					if (result != null) {
						result = URLDecoder.decode(result);
						Log.e("test", "直放站:" + result);
						if (result.contains("true")) {
							showToastHandler
									.sendEmptyMessage(UPLOAD_SUCESS);
						} else {
							showToastHandler
									.sendEmptyMessage(UPLOAD_ERROR);
						}
					} else {
						showToastHandler.sendEmptyMessage(NET_ERROR);
					}
				}
			}.start();

			break;
		// 返回按钮
		case R.id.ele_backbtn:
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * 监听DatePickerDialog的设置
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// monthOfYear is zero-based, so 1 is added for display, and month and day are padded
			// to two digits: monthOfYear 2 with day 5 shows as "-03-05".
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			bn_select_date.setText(new StringBuilder()
					.append(mYear)
					.append("-")
					.append((mMonth + 1) < 10 ? "0" + (mMonth + 1)
							: (mMonth + 1))
					.append("-")
					.append((mDay < 10) ? "0" + mDay : mDay));
		}
	};

	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			// Only minutes are padded: hour 9, minute 7 shows as "9:07", and hour 14, minute 30 as
			// "14:30".
			mHour = hourOfDay;
			mMinute = minute;
			bn_select_time.setText(new StringBuilder()
					.append(mHour)
					.append(":")
					.append((mMinute < 10) ? "0" + mMinute : mMinute));
		}
	};

	// 保存到本地
	private void save2Local() {
		// Runs the same checks and cleaning as the submit button, then stores the order locally
		// instead of posting it.
		cityInfo = (ValuesUtil) citysp
				.getSelectedItem();
		if (cityInfo == null) {
			Toast.makeText(this, "没有获取到地市信息", Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(cityInfo.getText())) {
			Toast.makeText(this, "地市不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		countyInfo = (ValuesUtil) regionsp
				.getSelectedItem();
		if (countyInfo == null) {
			Toast.makeText(this, "没有获取到维护站信息", Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(countyInfo.getText())) {
			Toast.makeText(this, "维护站不能为空", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		pointInfo = netlevelsp.getSelectedItem().toString();
		if (pointInfo == null) {
			Toast.makeText(this, "没有获取到维护级别信息", Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(pointInfo)) {
			Toast.makeText(this, "维护级别不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		matainObj = et_basename.getText().toString()
				.replaceAll("\n", "").replaceAll(" ", "").trim();
		if (TextUtils.isEmpty(matainObj)) {
			Toast.makeText(this, "请输入随工对象", Toast.LENGTH_SHORT).show();
			return;
		}
		matainObj = matainObj.replaceAll("[  +\\t\\n\\r\\']", "")
				.trim();
		desc = et_generateDesc.getText().toString()
				.replaceAll("\n", "").replaceAll(" ", "")
				.replaceAll("\'", "").trim();
		if (TextUtils.isEmpty(desc)) {
			Toast.makeText(this, "随工描述不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		desc = desc.replaceAll("[  +\\t\\n\\r\\']", "").trim();
		priority = "2";
		if (!TextUtils.isEmpty(levelText)) {
			if ("高".equals(levelText)) {
				priority = "1";
			} else if ("低".equals(levelText)) {
				priority = "3";
			}
		}
		date = bn_select_date.getText().toString();
		time = bn_select_time.getText().toString();
		timeLimit = date+" "+time;
		if (timeLimit.contains("请单击")) {
			Toast.makeText(this, "请设置处理时限", Toast.LENGTH_SHORT).show();
			return;
		}
		// A row counts as a duplicate when this user already has one with the same network level
		// and object. After the insert, the lookup is repeated to confirm the write before
		// reporting success and clearing the form.
		if (!dao.findWorkList(userId, pointInfo, matainObj)) {

			dao.addWorkList(cityInfo.getValue(), cityInfo.getText(),
					countyInfo.getValue(),
					countyInfo.getText(), pointInfo,matainObj
					,timeLimit,desc,priority, userId);
			boolean result = dao.findWorkList(userId, pointInfo,
					matainObj );
			if (result) {
				Toast.makeText(this, "数据本地保存成功", Toast.LENGTH_SHORT)
						.show();
				reset();
			} else {
				Toast.makeText(this, "数据本地保存失败", Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			Toast.makeText(this, "数据已存在，请不要重复保存", Toast.LENGTH_SHORT)
					.show();
		}
	}

	// 本地任务列表
	private void getLocalWorkList() {
		// A new adapter is created only when rows exist; with an empty result the ListView gets
		// whatever adapter was created earlier, or null if none was.
		infos = dao.findAllRPTWorkList(userId);
		if (infos != null && infos.size() > 0) {
			adapter = new RPTGenerateAdapter();
		}
		lv_eleBd.setAdapter(adapter);
	}

	// 加载列表内容
	private Handler adapterHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs on the main thread and closes the dialog first for every message; a null
			// adapter from a failed fetch leaves the spinner as it was.
			closeProgressDialog();
			switch (msg.what) {
			case CITY_OK:
				if (cityAdapter != null) {
					citysp.setAdapter(cityAdapter);
				}
				break;
			case COUNTY_OK:
				if (countyAdapter != null) {
					regionsp.setAdapter(countyAdapter);
				}
				break;

			default:
				break;
			}
		}

	};

	// 加载进度条
	protected void showProgressDialog() {
		// When the activity is finishing no dialog is shown.
		if (isFinishing()) {
			return;
		}
		// One dialog is created lazily and reused, so overlapping loads share it, and the first
		// reply to arrive closes it.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setTitle("加载数据");
		progressDialog.setMessage("正在加载数据，请稍后……");
		progressDialog.show();
	}

	// 关闭进度条
	protected void closeProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismisses the dialog before the window goes away, since a background reply may not have
		// closed it yet.
		closeProgressDialog();
		super.onDestroy();
	}

	/**
	 * Every result closes the progress dialog first, and success from the form also clears the
	 * inputs.
	 */
	private Handler showToastHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			closeProgressDialog();
			switch (msg.what) {
			case UPLOAD_SUCESS:
				Toast.makeText(NewSuigongGXWorkActivity.this, "上传成功",
						Toast.LENGTH_SHORT).show();
				reset();
				break;
			case UPLOAD_ERROR:
				Toast.makeText(NewSuigongGXWorkActivity.this, "上传失败",
						Toast.LENGTH_SHORT).show();
				break;
			case NET_ERROR:
				Toast.makeText(NewSuigongGXWorkActivity.this, "网络异常",
						Toast.LENGTH_SHORT).show();
				break;
				case UPLOAD_DATA_SUCESS:
					if (msg.obj != null) {
						// msg.obj carries "networkLevel;object" from a row upload, and its two
						// parts pick the local row to delete. The list is then reread, and the
						// adapter redraws from the new infos.
						String[] strs = ((String) msg.obj).split(";");
						//删除已上传的数据
						dao.deleteWorkList(userId, strs[0], strs[1]);
						infos = dao.findAllRPTWorkList(userId);
						adapter.notifyDataSetChanged();
						Toast.makeText(NewSuigongGXWorkActivity.this, "上传成功",
								Toast.LENGTH_SHORT).show();
					}
					break;
			default:
				break;
			}
		}

	};
	// 提交完成后重置输入项
	private void reset(){
		// Each spinner goes back to position 0, and the placeholder labels set here are the text
		// that the "请单击" check looks for.
		citysp.setSelection(0);
		regionsp.setSelection(0);
		netlevelsp.setSelection(0);
		et_basename.setText("");
		et_generateDesc.setText("");
		bn_select_date.setText("请单击选择日期");
		bn_select_time.setText("请单击选择时间");
		
	}

	/**
	 * Lists the saved orders held in infos; each row builds its own request from its stored values
	 * and uploads only that row.
	 */
	private class RPTGenerateAdapter extends BaseAdapter {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh view is inflated on every call, and convertView is not reused.
			View view = View.inflate(NewSuigongGXWorkActivity.this,
					R.layout.rpt_generate_adapter, null);
			TextView tv_unupload_eleobj = (TextView) view
					.findViewById(R.id.tv_unupload_eleobj);
			TextView tv_unupload_child_maintaintype = (TextView) view
					.findViewById(R.id.tv_unupload_child_maintaintype);
			tv_unupload_child_maintaintype.setVisibility(View.GONE);
			TextView tv_unupload_priority = (TextView) view
					.findViewById(R.id.tv_unupload_priority);
			TextView tv_unupload_timeLimit = (TextView) view
					.findViewById(R.id.tv_unupload_timeLimit);
			TextView tv_unupload_generatedesc = (TextView) view
					.findViewById(R.id.tv_unupload_generatedesc);
			Button bn_lv_submit = (Button) view.findViewById(R.id.bn_lv_submit);
			final SuigongResultGXInfo info = infos.get(position);
			tv_unupload_eleobj.setText("随工对象:" + info.getElectObj());
			// The stored priority "1", "2" or "3" minus 1 indexes prioritys, so "3" shows as "低".
			tv_unupload_priority.setText("优先级:"
					+ prioritys[Integer.parseInt(info.getPriority()) - 1]);
			tv_unupload_timeLimit.setText("处理时限:" + info.getPlanEndTime());
			tv_unupload_generatedesc.setText("随工描述:" + info.getRemark());
			final String params = "{userid:'" + userId + "',username:'"
					+ username + "',cityid:'" + info.getCityId()
					+ "',cityname:'" + info.getCityName()
					+ "',countyid:'" + info.getCountyId()
					+ "',countyname:'" + info.getCountyName()
					+ "',networkLevel:'" + info.getPointId() + "',electObj:'"
					+ info.getElectObj() + "',planEndTime:'" + info.getPlanEndTime()
					+ "',gdRemark:'" + info.getRemark()
					+ "',maintainType:'干线传输',priority:'" + info.getPriority() + "'}";
			final String requestUrl = "http://"
					+ getResources().getString(R.string.serverpath)+"/NetMaintain/createArterySgGd/createSgGd";
			// The network level and object are captured so that the success message can name the
			// row to delete.
			final String pointTemp = info.getPointId();
			final String electObjTemp = info.getElectObj();
			bn_lv_submit.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					showProgressDialog();
					new Thread() {
						@Override
						public void run() {
							String result = NetUtil.post(
									NewSuigongGXWorkActivity.this, requestUrl,
									params);
							if (result != null) {
								// Unlike the form submit, this reply is not URL-decoded before the
								// "true" check.
								if (result.contains("true")) {
									Message msg = Message.obtain();
									msg.what = UPLOAD_DATA_SUCESS;
									msg.obj = pointTemp + ";" + electObjTemp;
									showToastHandler.sendMessage(msg);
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
			return view;
		}

		@Override
		public int getCount() {
			// infos is read at call time, which is why replacing it and calling
			// notifyDataSetChanged shows the reloaded rows.
			return infos.size();
		}

		@Override
		public Object getItem(int position) {
			return infos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

	}

	/**
	 * These are the choices for the network-level spinner; the chosen label itself is what gets
	 * sent and stored as networkLevel.
	 */
	final private String[] netLevelValues = { "一干", "二干", "一干及二干" };
}
