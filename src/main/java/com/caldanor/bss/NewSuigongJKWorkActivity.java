/*
 * Provides a two-tab screen for creating follow-up work orders: the first tab is an entry form,
 * the second lists orders saved on the device but not yet uploaded. City, county and point
 * spinners are filled by background network fetches that report to adapterHandler on the main
 * thread, and each city or county selection starts the fetch for the next level. Saving and
 * uploading run the same validation and cleanup of the form fields. Saving then writes a row
 * through SuigongResultJKDao, while uploading posts a single-quoted object string to the server.
 * Upload results come back through showToastHandler, which closes the shared progress dialog,
 * shows a toast and either resets the form or deletes the uploaded row and refreshes the list.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.caldanor.bss.adapter.SpinnerAdapter;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.ValuesUtil;
import com.caldanor.bss.news.suigong.bean.SuigongResultJKInfo;
import com.caldanor.bss.news.suigong.db.dao.SuigongResultJKDao;
import com.caldanor.bss.util.DangerWorkListNetUtil;
import com.caldanor.bss.util.DensityUtil;
import com.caldanor.bss.util.NetUtil;

import java.net.URLDecoder;
import java.util.Calendar;
import java.util.List;

public class NewSuigongJKWorkActivity extends TabActivity implements
		View.OnClickListener {
	private TabHost tabhost;
	private ProgressDialog progressDialog;
	private DeclareVar var;
	private String[] majors = new String[] { "直放站", "室分接入点", "WLAN" };// 专业
	private String userId; // 账号ID
	private String username;// 账号名称

	/**
	 * Screen width read once in onCreate; the form controls are sized to 60 percent of it.
	 */
	private int displayWidth;

	private Spinner sp_cityname;// 地市
	private Spinner sp_countyname;// 区县
	private Spinner sp_stag;// 驻点
	private EditText et_ele_obj;// 随工对象，告警对象
	private EditText et_generateDesc;// 工单描述
	private EditText obj;// 随工对象
	private EditText name;// 联系人
	private EditText tel;// 联系人电话
	private Button bn_select_date;// 日期选择按钮
	private Button bn_select_time;// 时间选择按钮
	private Button bn_save;// 保存
	private Button bn_commit;// 上传
	private Button bn_back;// 返回

	private ValuesUtil cityInfo;// 地市信息
	private ValuesUtil countyInfo;// 区县信息
	private ValuesUtil pointInfo;// 驻点信息
	/**
	 * Cleaned form values from the latest save or upload attempt; onClick and save2Local both
	 * overwrite them before using them.
	 */
	private String matainObj;
	private String desc;
	private String namesg;
	private String objsg;
	private String telsg;
	private String time;
	private String date;
	/**
	 * Built as the date button text, a space, then the time button text.
	 */
	private String timeLimit;
	/**
	 * Level code: "1" for the high level text, "3" for the low one, and "2" for anything else.
	 */
	private String priority;
	private String[] prioritys = new String[] { "高", "中", "低" };
	private ListView lv_eleBd;// 显示离线提交的工单信息

	/**
	 * Rows of the second tab; RPTGenerateAdapter reads this field on every call, and
	 * showToastHandler replaces it after a row is uploaded.
	 */
	private List<SuigongResultJKInfo> infos;// 离线提交的数据
	private SuigongResultJKDao dao;
	private RPTGenerateAdapter adapter;

	// 日期时间初始化
	private int mYear;
	/**
	 * mMonth keeps Calendar's 0-based month, which DatePickerDialog also expects; only the
	 * displayed text adds 1.
	 */
	private int mMonth;
	private int mDay;
	private int mHour;
	private int mMinute;
	/**
	 * Chooses the priority in both save and upload; when it is empty or matches neither level
	 * text, the priority stays "2".
	 */
	private String levelText;// 级别

	// 地市适配器
	private SpinnerAdapter cityAdapter;

	// 区县适配器
	private SpinnerAdapter countyAdapter;

	// 驻点适配器
	private SpinnerAdapter stagAdapter;

	// 当前日历类
	private Calendar calendar;

	// 选择日期对话框
	private DatePickerDialog dp;

	// 选择时间对话框
	private TimePickerDialog tp;

	/**
	 * Message codes for adapterHandler only; showToastHandler has its own codes, so the shared
	 * values 0 to 2 do not clash.
	 */
	private final int CITY_OK = 0;
	private final int COUNTY_OK = 1;
	private final int STAG_OK = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.newsuigongbdelectwork);
		displayWidth = CommonMethodsUtil.getScreenSizeW(this);

		// The first tab shows the form scroll view and the second the offline list; the tag
		// tab_text2 is matched in the tab-change listener to reload that list.
		tabhost = this.getTabHost();
		tabhost.addTab(tabhost
				.newTabSpec("tab_test1")
				.setIndicator("新建随工",
						getResources().getDrawable(R.drawable.wrktabs1))
				.setContent(R.id.ele_scrol));
		tabhost.addTab(tabhost.newTabSpec("tab_text2")
				.setIndicator("已建-未上传",
						getResources().getDrawable(R.drawable.wrktabs2))
				.setContent(R.id.ele_tabro2));
		TabWidget tabWidget = tabhost.getTabWidget();
		// Restyles both tab titles, but only where the tab's view is a RelativeLayout; other
		// indicator layouts keep their default text.
		for (int i = 0; i < 2; i++) {
			View v = tabWidget.getChildAt(i);
			if (v instanceof RelativeLayout) {
				TextView tv = (TextView) tabhost.getTabWidget().getChildAt(i)
						.findViewById(android.R.id.title);
				tv.setTextSize(13);
				tv.setTextColor(Color.WHITE);
			}
		}
		var = (DeclareVar) getApplication();
		userId = var.getacountID();
		// Without an account ID the method stops after the toast: no views are looked up and no
		// listeners are set, so the form does nothing.
		if (TextUtils.isEmpty(userId)) {
			Toast.makeText(NewSuigongJKWorkActivity.this, "您当前登录异常，请重新登录",
					Toast.LENGTH_SHORT).show();
		} else {
			username = var.getAccounts();
			// 获取视图
			sp_cityname = (Spinner) findViewById(R.id.city_name);
			sp_countyname = (Spinner) findViewById(R.id.country_name);
			sp_stag = (Spinner) findViewById(R.id.zhudian_name);
			et_ele_obj = (EditText) findViewById(R.id.et_ele_obj);
			et_generateDesc = (EditText) findViewById(R.id.ele_remarket);
			obj = (EditText) findViewById(R.id.obj_sg);
			name = (EditText) findViewById(R.id.name_sg);
			tel = (EditText) findViewById(R.id.tel_sg);
			bn_select_date = (Button) findViewById(R.id.bn_select_date);
			bn_select_time = (Button) findViewById(R.id.bn_select_time);
			bn_save = (Button) findViewById(R.id.ele_savlocbtn);
			bn_commit = (Button) findViewById(R.id.ele_putbtn);
			bn_back = (Button) findViewById(R.id.ele_backbtn);
			lv_eleBd = (ListView) findViewById(R.id.ele_local_listview);
			// One DAO serves duplicate checks, saving, listing and deletion for this screen.
			dao = new SuigongResultJKDao(NewSuigongJKWorkActivity.this);

			// 获取当前日期
			calendar = Calendar.getInstance();
			mYear = calendar.get(Calendar.YEAR);
			mMonth = calendar.get(Calendar.MONTH);
			mDay = calendar.get(Calendar.DAY_OF_MONTH);
			mHour = calendar.get(Calendar.HOUR_OF_DAY);
			mMinute = calendar.get(Calendar.MINUTE);
			// params1 is 60 percent of the screen width with wrap-content height, e.g. 1080 px
			// wide gives 648 px. params2 adds a fixed height from DensityUtil.dip2px for 70 and is
			// used for the three spinners.
			TableRow.LayoutParams params1 = new TableRow.LayoutParams(
					(int) (displayWidth * 0.6f),
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			TableRow.LayoutParams params2 = new TableRow.LayoutParams(
					(int) (displayWidth * 0.6f), DensityUtil.dip2px(
							NewSuigongJKWorkActivity.this, 70));
			sp_cityname.setLayoutParams(params2);
			sp_countyname.setLayoutParams(params2);
			sp_stag.setLayoutParams(params2);
			et_generateDesc.setLayoutParams(params1);
			et_ele_obj.setLayoutParams(params1);
			obj.setLayoutParams(params1);
			name.setLayoutParams(params1);
			tel.setLayoutParams(params1);
			et_generateDesc.setLayoutParams(params1);
			bn_select_date.setLayoutParams(params1);
			bn_select_time.setLayoutParams(params1);

			// 加载地市、区县、驻点数据
			showProgressDialog();
			new Thread() {
				public void run() {
					// getCity runs off the main thread; its adapter is only handed to the spinner
					// inside adapterHandler, because views may only be touched on the UI thread.
					cityAdapter = DangerWorkListNetUtil.getCity(
							NewSuigongJKWorkActivity.this,
							"/NetMaintain/controller/combo/");
					adapterHandler.sendEmptyMessage(CITY_OK);
				};
			}.start();
			// Cascade: each city selection reloads the counties for that city's value, and a
			// county selection in turn reloads the points.
			sp_cityname
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							// Read on the UI thread before the worker starts, so the fetch uses
							// the selection made at that moment; the final local is what the
							// thread captures.
							final ValuesUtil city = (ValuesUtil) sp_cityname
									.getSelectedItem();
							showProgressDialog();
							new Thread() {
								public void run() {
									countyAdapter = DangerWorkListNetUtil
											.getCounty(
													NewSuigongJKWorkActivity.this,
													"/NetMaintain/controller/combo/",
													city.getValue());
									adapterHandler.sendEmptyMessage(COUNTY_OK);
								};
							}.start();
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
			sp_countyname
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							final ValuesUtil county = (ValuesUtil) sp_countyname
									.getSelectedItem();
							showProgressDialog();
							new Thread() {
								public void run() {
									// Points come from a different endpoint than cities and
									// counties and are keyed by the selected county's value.
									stagAdapter = DangerWorkListNetUtil
											.getPoint(
													NewSuigongJKWorkActivity.this,
													"/NetMaintain/GdCommonController/getZhudian/",
													county.getValue());
									adapterHandler.sendEmptyMessage(STAG_OK);
								};
							}.start();
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
			// 初始化监听器
			bn_save.setOnClickListener(this);
			bn_commit.setOnClickListener(this);
			bn_back.setOnClickListener(this);
			bn_select_date.setOnClickListener(this);
			bn_select_time.setOnClickListener(this);

			// The offline list is reloaded each time the second tab is opened, so rows just saved
			// from the form appear on switching tabs.
			tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
				public void onTabChanged(String tabId) {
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
		case R.id.bn_select_date:
			// 以当前记录的日期为默认值
			dp = new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
			dp.show();
			break;

		case R.id.bn_select_time:
			// 以当前记录的时间为默认值
			tp = new TimePickerDialog(this, mTimeSetListener, mHour, mMinute,
					true);
			tp.show();
			break;
		case R.id.ele_savlocbtn:
			save2Local();
			break;
		case R.id.ele_putbtn:
			// 先获取地市、区县、驻点等信息
			cityInfo = (ValuesUtil) sp_cityname.getSelectedItem();
			if (cityInfo == null) {
				Toast.makeText(NewSuigongJKWorkActivity.this, "没有获取到地市信息",
						Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(cityInfo.getText())) {
				Toast.makeText(NewSuigongJKWorkActivity.this, "地市不能为空",
						Toast.LENGTH_SHORT).show();
			} else {
				countyInfo = (ValuesUtil) sp_countyname.getSelectedItem();
				if (countyInfo == null) {
					Toast.makeText(NewSuigongJKWorkActivity.this, "没有获取到区县信息",
							Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(countyInfo.getText())) {
					Toast.makeText(NewSuigongJKWorkActivity.this, "区县不能为空",
							Toast.LENGTH_SHORT).show();
				} else {
					pointInfo = (ValuesUtil) sp_stag.getSelectedItem();
					if (pointInfo == null) {
						Toast.makeText(NewSuigongJKWorkActivity.this,
								"没有获取到驻点信息", Toast.LENGTH_SHORT).show();
					} else if (TextUtils.isEmpty(pointInfo.getText())) {
						Toast.makeText(NewSuigongJKWorkActivity.this, "驻点不能为空",
								Toast.LENGTH_SHORT).show();
					} else {
						// The first pass drops newlines and ASCII spaces, so a field holding only
						// whitespace counts as empty.
						matainObj = et_ele_obj.getText().toString()
								.replaceAll("\n", "").replaceAll(" ", "").trim();

						if (!TextUtils.isEmpty(matainObj)) {
							// The second pass also strips full-width spaces, plus signs, tabs,
							// carriage returns and apostrophes, e.g. " a+b'c " becomes "abc".
							matainObj = matainObj.replaceAll(
									"[ 　+\\t\\n\\r\\']", "").trim();
							// Apostrophes are removed because the request body wraps each value in
							// single quotes, and a stray one would end the value early.
							desc = et_generateDesc.getText().toString()
									.replaceAll("\n", "").replaceAll(" ", "")
									.replaceAll("'", "").trim();
							objsg = obj.getText().toString()
									.replaceAll("\n", "").replaceAll(" ", "")
									.replaceAll("'", "").trim();
							namesg = name.getText().toString()
									.replaceAll("\n", "").replaceAll(" ", "")
									.replaceAll("'", "").trim();
							telsg = tel.getText().toString()
									.replaceAll("\n", "").replaceAll(" ", "")
									.replaceAll("'", "").trim();
							if (!TextUtils.isEmpty(desc)) {
								desc = desc.replaceAll("[ 　+\\t\\n\\r\\']", "")
										.trim();
								if (!TextUtils.isEmpty(objsg)) {
									objsg = objsg.replaceAll(
											"[ 　+\\t\\n\\r\\']", "").trim();
									if (!TextUtils.isEmpty(namesg)) {
										namesg = namesg.replaceAll(
												"[ 　+\\t\\n\\r\\']", "").trim();
										if (!TextUtils.isEmpty(telsg)) {
											telsg = telsg
													.replaceAll(
															"[ 　+\\t\\n\\r\\']",
															"").trim();
											priority = "2";// 默认级别为2
											if (!TextUtils.isEmpty(levelText)) {
												if ("高".equals(levelText)) {
													priority = "1";
												} else if ("低"
														.equals(levelText)) {
													priority = "3";
												}
											}
											// 日期+时间
											date = bn_select_date.getText()
													.toString();
											time = bn_select_time.getText()
													.toString();
											timeLimit = date + " " + time;
											// Both buttons start with prompt text containing 请单击
											// (see reset), so finding it means the date or the
											// time was never picked.
											if (timeLimit.contains("请单击")) {
												Toast.makeText(
														NewSuigongJKWorkActivity.this,
														"请设置处理时限",
														Toast.LENGTH_SHORT)
														.show();
											} else {
												// The body is an object literal with unquoted keys
												// and single-quoted values, built by concatenation.
												// The point is sent only by its value, not its text,
												// and maintainType is fixed.
												final String params = "{userid:'"
														+ userId
														+ "',username:'"
														+ username
														+ "',cityid:'"
														+ cityInfo.getValue()
														+ "',cityname:'"
														+ cityInfo.getText()
														+ "',countyid:'"
														+ countyInfo.getValue()
														+ "',countyname:'"
														+ countyInfo.getText()
														+ "',point:'"
														+ pointInfo.getValue()
														+ "',electObj:'"
														+ matainObj
														+ "',planEndTime:'"
														+ timeLimit
														+ "',gdRemark:'"
														+ desc
														+ "',maintainType:'集客家客"
														+ "',obj:'"
														+ objsg
														+ "',name:'"
														+ namesg
														+ "',tel:'"
														+ telsg
														+ "'}";
												System.out.println(params);
												// The host comes from the serverpath string
												// resource; the offline list posts to the same path.
												final String submitUrl = "http://"
														+ getResources()
																.getString(
																		R.string.serverpath)
														+ "/NetMaintain/createClientSgGd/createSgGd";
												showProgressDialog();
												new Thread() {
													public void run() {
														String result = NetUtil
																.post(NewSuigongJKWorkActivity.this,
																		submitUrl,
																		params);
														// A null reply counts as a network failure.
														// Otherwise the reply is URL-decoded, and success
														// means only that it contains "true" somewhere.
														if (result != null) {
															result = URLDecoder
																	.decode(result);
															Log.e("test",
																	"直放站:"
																			+ result);
															if (result
																	.contains("true")) {
																showToastHandler
																		.sendEmptyMessage(UPLOAD_SUCESS);
															} else {
																showToastHandler
																		.sendEmptyMessage(UPLOAD_ERROR);
															}
														} else {
															showToastHandler
																	.sendEmptyMessage(NET_ERROR);
														}
													};
												}.start();
											}
										} else {
											Toast.makeText(
													NewSuigongJKWorkActivity.this,
													"联系人电话不能为空",
													Toast.LENGTH_SHORT).show();
										}
									} else {
										Toast.makeText(
												NewSuigongJKWorkActivity.this,
												"联系人名字不能为空",
												Toast.LENGTH_SHORT).show();
									}
								} else {
									Toast.makeText(
											NewSuigongJKWorkActivity.this,
											"随工对象不能为空", Toast.LENGTH_SHORT)
											.show();
								}
							} else {
								Toast.makeText(NewSuigongJKWorkActivity.this,
										"随工描述不能为空", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(NewSuigongJKWorkActivity.this,
									"请输入随工对象", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
			break;
		case R.id.ele_backbtn:
			finish();
			break;
		}
	}

	/**
	 * Runs the same checks and field cleanup as the upload branch of onClick, then stores the
	 * order locally instead of posting it. A row with the same user ID, point value and object is
	 * refused as a duplicate. After the insert the same lookup is repeated, and only when it now
	 * finds the row is success shown and the form reset.
	 */
	private void save2Local() {
		// 先获取地市、区县、驻点等信息
		cityInfo = (ValuesUtil) sp_cityname.getSelectedItem();
		if (cityInfo == null) {
			Toast.makeText(NewSuigongJKWorkActivity.this, "没有获取到地市信息",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(cityInfo.getText())) {
			Toast.makeText(NewSuigongJKWorkActivity.this, "地市不能为空",
					Toast.LENGTH_SHORT).show();
		} else {
			countyInfo = (ValuesUtil) sp_countyname.getSelectedItem();
			if (countyInfo == null) {
				Toast.makeText(NewSuigongJKWorkActivity.this, "没有获取到区县信息",
						Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(countyInfo.getText())) {
				Toast.makeText(NewSuigongJKWorkActivity.this, "区县不能为空",
						Toast.LENGTH_SHORT).show();
			} else {
				pointInfo = (ValuesUtil) sp_stag.getSelectedItem();
				if (pointInfo == null) {
					Toast.makeText(NewSuigongJKWorkActivity.this, "没有获取到驻点信息",
							Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(pointInfo.getText())) {
					Toast.makeText(NewSuigongJKWorkActivity.this, "驻点不能为空",
							Toast.LENGTH_SHORT).show();
				} else {
					matainObj = et_ele_obj.getText().toString()
							.replaceAll("\n", "").replaceAll(" ", "").trim();

					if (!TextUtils.isEmpty(matainObj)) {
						matainObj = matainObj.replaceAll("[ 　+\\t\\n\\r\\']",
								"").trim();
						desc = et_generateDesc.getText().toString()
								.replaceAll("\n", "").replaceAll(" ", "")
								.replaceAll("'", "").trim();
						objsg = obj.getText().toString().replaceAll("\n", "")
								.replaceAll(" ", "").replaceAll("'", "").trim();
						namesg = name.getText().toString().replaceAll("\n", "")
								.replaceAll(" ", "").replaceAll("'", "").trim();
						telsg = tel.getText().toString().replaceAll("\n", "")
								.replaceAll(" ", "").replaceAll("'", "").trim();
						if (!TextUtils.isEmpty(desc)) {
							desc = desc.replaceAll("[ 　+\\t\\n\\r\\']", "")
									.trim();
							if (!TextUtils.isEmpty(objsg)) {
								objsg = objsg
										.replaceAll("[ 　+\\t\\n\\r\\']", "")
										.trim();
								if (!TextUtils.isEmpty(namesg)) {
									namesg = namesg.replaceAll(
											"[ 　+\\t\\n\\r\\']", "").trim();
									if (!TextUtils.isEmpty(telsg)) {
										telsg = telsg.replaceAll(
												"[ 　+\\t\\n\\r\\']", "").trim();
										priority = "2";// 默认级别为2
										if (!TextUtils.isEmpty(levelText)) {
											if ("高".equals(levelText)) {
												priority = "1";
											} else if ("低".equals(levelText)) {
												priority = "3";
											}
										}
										// 日期+时间
										date = bn_select_date.getText()
												.toString();
										time = bn_select_time.getText()
												.toString();
										timeLimit = date + " " + time;
										if (timeLimit.contains("请单击")) {
											Toast.makeText(
													NewSuigongJKWorkActivity.this,
													"请设置处理时限",
													Toast.LENGTH_SHORT).show();
										} else {
											boolean exist = dao
													.findWorkList(
															userId,
															pointInfo
																	.getValue(),
															matainObj);
											if (exist) {
												Toast.makeText(
														NewSuigongJKWorkActivity.this,
														"数据已存在，请不要重复保存",
														Toast.LENGTH_SHORT)
														.show();
											} else {
												// Stores both the ID and the name of the city and
												// the county, but only the point's value, together
												// with the computed priority and the cleaned contact
												// fields.
												dao.addWorkList(
														cityInfo.getValue(),
														cityInfo.getText(),
														countyInfo.getValue(),
														countyInfo.getText(),
														pointInfo.getValue(),
														matainObj, timeLimit,
														desc, priority, userId,
														objsg, namesg, telsg);
												// This second lookup is the only check that the
												// insert took effect, because addWorkList's outcome
												// is not inspected.
												boolean result = dao
														.findWorkList(
																userId,
																pointInfo
																		.getValue(),
																matainObj);
												if (result) {
													Toast.makeText(
															NewSuigongJKWorkActivity.this,
															"数据本地保存成功",
															Toast.LENGTH_SHORT)
															.show();
													reset();
												} else {
													Toast.makeText(
															NewSuigongJKWorkActivity.this,
															"数据本地保存失败",
															Toast.LENGTH_SHORT)
															.show();
												}
											}
										}
									} else {
										Toast.makeText(
												NewSuigongJKWorkActivity.this,
												"联系人电话不能为空",
												Toast.LENGTH_SHORT).show();
									}
								} else {
									Toast.makeText(
											NewSuigongJKWorkActivity.this,
											"联系人名字不能为空",
											Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(NewSuigongJKWorkActivity.this,
										"随工对象不能为空", Toast.LENGTH_SHORT)
										.show();
							}
						} else {
							Toast.makeText(NewSuigongJKWorkActivity.this,
									"随工描述不能为空", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(NewSuigongJKWorkActivity.this,
								"请输入随工对象", Toast.LENGTH_SHORT).show();
					}

				}
			}
		}
	}

	/**
	 * Loads the rows for the current user. A new adapter is built only when at least one row comes
	 * back. Otherwise the field keeps its earlier value, which is null before the first build, and
	 * the list receives that value.
	 */
	private void getLocalWorkList() {
		infos = dao.findAllRPTWorkList(userId);
		if (infos != null && infos.size() > 0) {
			adapter = new RPTGenerateAdapter();
		}
		lv_eleBd.setAdapter(adapter);
	}

	/**
	 * Lists the rows held in infos. Each row has its own submit button that uploads that row; on
	 * success, showToastHandler deletes it locally.
	 */
	private class RPTGenerateAdapter extends BaseAdapter {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A fresh row view is inflated on every call and convertView is not reused, so each
			// row's listener is bound again every time.
			View view = View.inflate(NewSuigongJKWorkActivity.this,
					R.layout.rpt_generate_adapter, null);

			TextView tv_unupload_eleobj = (TextView) view
					.findViewById(R.id.tv_unupload_eleobj);
			TextView tv_unupload_maintaintype = (TextView) view
					.findViewById(R.id.tv_unupload_child_maintaintype);
			TextView tv_unupload_priority = (TextView) view
					.findViewById(R.id.tv_unupload_priority);
			TextView tv_unupload_timeLimit = (TextView) view
					.findViewById(R.id.tv_unupload_timeLimit);
			TextView tv_unupload_generatedesc = (TextView) view
					.findViewById(R.id.tv_unupload_generatedesc);
			Button bn_lv_submit = (Button) view
					.findViewById(R.id.bn_lv_submit);

			final SuigongResultJKInfo info = infos.get(position);
			tv_unupload_eleobj.setText("随工对象:" + info.getElectObj());
			tv_unupload_timeLimit.setText("处理时限:" + info.getPlanEndTime());
			tv_unupload_generatedesc.setText("随工描述:" + info.getRemark());
			// Same body layout as the form upload, filled from the stored row instead of the form
			// fields.
			final String params = "{userid:'" + userId + "',username:'"
					+ username + "',cityid:'" + info.getCityId()
					+ "',cityname:'" + info.getCityName() + "',countyid:'"
					+ info.getCountyId() + "',countyname:'"
					+ info.getCountyName() + "',point:'" + info.getPointId()
					+ "',electObj:'" + info.getElectObj() + "',planEndTime:'"
					+ info.getPlanEndTime() + "',gdRemark:'" + info.getRemark()
					+ "',maintainType:'集客家客" + "',obj:'" + info.getObj()
					+ "',name:'" + info.getName() + "',tel:'" + info.getTel()
					+ "'}";
			System.out.println(params);
			final String requestUrl = "http://"
					+ getResources().getString(R.string.serverpath)
					+ "/NetMaintain/createClientSgGd/createSgGd";
			// The point value and object are captured because, together with the user ID, they are
			// the key deleteWorkList uses to remove the row after upload.
			final String pointTemp = info.getPointId();
			final String electObjTemp = info.getElectObj();
			bn_lv_submit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showProgressDialog();
					new Thread() {
						public void run() {
							String result = NetUtil.post(
									NewSuigongJKWorkActivity.this, requestUrl,
									params);
							if (result != null) {
								// Unlike the form upload, this reply is checked as received,
								// without URL-decoding.
								if (result.contains("true")) {
									Message msg = Message.obtain();
									msg.what = UPLOAD_DATA_SUCESS;
									// The key travels as point;object and is split on ';' in
									// showToastHandler.
									msg.obj = pointTemp + ";" + electObjTemp;
									showToastHandler.sendMessage(msg);
								} else {
									showToastHandler
											.sendEmptyMessage(UPLOAD_ERROR);
								}
							} else {
								showToastHandler.sendEmptyMessage(NET_ERROR);
							}
						};
					}.start();
				}
			});
			return view;
		}

		@Override
		public int getCount() {
			// Reads the infos field each time, so replacing that list and calling
			// notifyDataSetChanged refreshes the rows shown.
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
	 * One dialog is reused for every load, so overlapping fetches share it, and the first handler
	 * message to arrive closes it. Nothing is shown once the activity is finishing.
	 */
	protected void showProgressDialog() {
		if (isFinishing()) {
			return;
		}
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setTitle("加载数据");
		progressDialog.setMessage("正在加载数据，请稍后……");
		progressDialog.show();
	}

	/**
	 * Does nothing when no dialog has been created yet.
	 */
	protected void closeProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed here so it is not left attached to the window of a destroyed
		// activity.
		closeProgressDialog();
		super.onDestroy();
	}

	/**
	 * Called after a successful local save or form upload. The prompt text put back on the date
	 * and time buttons is what the 请单击 check detects as an unset time limit.
	 */
	private void reset() {
		sp_cityname.setSelection(0);
		sp_countyname.setSelection(0);
		sp_stag.setSelection(0);
		et_ele_obj.setText("");
		et_generateDesc.setText("");
		obj.setText("");
		name.setText("");
		tel.setText("");
		bn_select_date.setText("请单击选择日期");
		bn_select_time.setText("请单击选择时间");
	}

	/**
	 * Message codes for showToastHandler only.
	 */
	private static final int UPLOAD_DATA_SUCESS = 0;// 数据上传成功
	private static final int UPLOAD_SUCESS = 1;// 上传成功
	private static final int UPLOAD_ERROR = 2;// 上传失败
	private static final int NET_ERROR = 3;// 网络异常

	// 操作提示信息
	private Handler showToastHandler = new Handler() {
		// Runs on the main thread for every upload outcome and closes the progress dialog before
		// handling the code.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			closeProgressDialog();
			switch (msg.what) {
			case UPLOAD_DATA_SUCESS:
				// Deletes the uploaded row by user, point and object, reloads infos and refreshes
				// the existing adapter, which reads the new list.
				if (msg.obj != null) {
					String[] strs = ((String) msg.obj).split(";");
					dao.deleteWorkList(userId, strs[0], strs[1]);
					infos = dao.findAllRPTWorkList(userId);
					adapter.notifyDataSetChanged();
					Toast.makeText(NewSuigongJKWorkActivity.this, "上传成功",
							Toast.LENGTH_SHORT).show();
				}
				break;
			// Success of the form upload; the form is cleared so the same order is not sent twice
			// by accident.
			case UPLOAD_SUCESS:
				Toast.makeText(NewSuigongJKWorkActivity.this, "上传成功",
						Toast.LENGTH_SHORT).show();
				// 清空用户输入的数据
				reset();
				break;
			case UPLOAD_ERROR:
				Toast.makeText(NewSuigongJKWorkActivity.this, "上传失败",
						Toast.LENGTH_SHORT).show();
				break;
			case NET_ERROR:
				Toast.makeText(NewSuigongJKWorkActivity.this, "网络异常",
						Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Keeps the picked date so the next dialog opens on it. The text pads month and day to
			// two digits and shifts the month up from 0-based, e.g. month 0 and day 5 show as
			// 01-05 after the year.
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			bn_select_date.setText(new StringBuilder().append(mYear)
					.append("-")
					.append((mMonth + 1) < 10 ? "0" + (mMonth + 1)
							: (mMonth + 1)).append("-")
					.append((mDay < 10) ? "0" + mDay : mDay));
		}
	};
	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			// The hour is not padded but the minutes are, e.g. hour 9 and minute 5 give 9:05.
			mHour = hourOfDay;
			mMinute = minute;
			bn_select_time.setText(new StringBuilder().append(mHour)
					.append(":")
					.append((mMinute < 10) ? "0" + mMinute : mMinute));
		}
	};
	// 地市、区县、驻点handler
	private Handler adapterHandler = new Handler() {
		// Puts each fetched adapter on its spinner on the main thread. A null adapter leaves that
		// spinner's current list unchanged, and the dialog still closes.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			closeProgressDialog();
			switch (msg.what) {
			case CITY_OK:
				if (cityAdapter != null) {
					sp_cityname.setAdapter(cityAdapter);
				}
				break;
			case COUNTY_OK:
				if (countyAdapter != null) {
					sp_countyname.setAdapter(countyAdapter);
				}
				break;
			case STAG_OK:
				if (stagAdapter != null) {
					sp_stag.setAdapter(stagAdapter);
				}
				break;
			}
		};
	};

}
