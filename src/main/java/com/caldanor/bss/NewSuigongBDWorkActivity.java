/*
 * Builds a two-tab screen: the first tab collects a new work-order form and either uploads it or
 * stores it on the device, and the second lists stored orders that have not been uploaded, each
 * with its own upload button. The city, county and point spinners form a cascade. A background
 * thread fills each spinner, and adapterHandler installs the result on the UI thread. A change in
 * one spinner's selection loads the next level down. The same field checks gate both the local
 * save and the direct upload. Network outcomes go back through showToastHandler, which also
 * removes a stored row once its upload reports success.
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
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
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
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.ValuesUtil;
import com.caldanor.bss.news.suigong.bean.SuigongResultBDInfo;
import com.caldanor.bss.news.suigong.db.dao.SuigongResultBDDao;
import com.caldanor.bss.util.DangerWorkListNetUtil;
import com.caldanor.bss.util.DensityUtil;
import com.caldanor.bss.util.NetUtil;

import java.net.URLDecoder;
import java.util.Calendar;
import java.util.List;

/**
 * Uses the older TabActivity tab host, so both tab bodies live in the one layout and are shown by
 * view id.
 */
public class NewSuigongBDWorkActivity extends TabActivity implements OnClickListener{
	
	private TabHost tabhost;
	private DeclareVar var;
	/**
	 * Account id read from the application object; if it is empty, onCreate stops early, and it is
	 * also the key under which local rows are stored and looked up.
	 */
	private String userId;
	private String username;
	
	private String[] majors=new String[]{"直放站","室分接入点","WLAN"};
	private String[] prioritys=new String[]{"高","中","低"};
	
	private Spinner sp_cityname;
	private Spinner sp_countyname;
	private Spinner sp_stag;
	
	//网优随工相关数据**************************
	private EditText et_ele_obj;
	private EditText et_generateDesc;
	
	private EditText obj;
	private EditText name;
	private EditText tel;
	
	private Button bn_select_date;
	private Button bn_select_time;
	/**
	 * Picker state seeded from the current time in onCreate and overwritten by the picker
	 * callbacks, so reopening a picker starts at the last choice.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHour;
	private int mMinute;	
	private Calendar calendar;// 用来装日期的
	private DatePickerDialog dp;
	private TimePickerDialog tp;
	
	
	private Button bn_save;
	private Button bn_commit;
	private Button bn_back;
	
	private ListView lv_eleBd;
	
	/**
	 * Local store for orders that have not been uploaded; save2Local writes to it,
	 * getLocalWorkList reads from it, and showToastHandler deletes from it.
	 */
	private SuigongResultBDDao dao;
	
	/**
	 * One dialog shared by every background load, so the first handler message to arrive dismisses
	 * it even when other threads are still running.
	 */
	private ProgressDialog progressDialog;
	
	private int displayWidth;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newsuigongbdelectwork);
		// Screen width in pixels, used below to size the form controls to a fraction of the
		// display.
		displayWidth=CommonMethodsUtil.getScreenSizeW(NewSuigongBDWorkActivity.this);
		tabhost = getTabHost();
		//开启显示新建随工单的窗体*********************
		tabhost.addTab(tabhost
				.newTabSpec("tab_test1")
				.setIndicator("新建随工",getResources().getDrawable(R.drawable.wrktabs1))
				.setContent(R.id.ele_scrol));
		//开启显示 已建-未上传 随工单列表的窗体**********************
		tabhost.addTab(tabhost
				.newTabSpec("tab_text2")
				.setIndicator("已建-未上传",getResources().getDrawable(R.drawable.wrktabs2))
				.setContent(R.id.ele_tabro2));

		//修改标签栏字体*************************
		TabWidget tabWidget=tabhost.getTabWidget();
		// Only the two tabs added above exist, so the bound of 2 matches the tab count.
		for(int i=0;i<2;i++){
			View v = tabWidget.getChildAt(i);
			// The title TextView is looked up only when the tab indicator is a RelativeLayout;
			// other indicator layouts keep their default text style.
			if(v instanceof RelativeLayout){					
				TextView tv = (TextView)tabhost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
				tv.setTextSize(13.0f);
				tv.setTextColor(Color.WHITE);				
			}
		}	
		
		// Returns early when the login id is missing, so the spinners, listeners and buttons below
		// are never wired and only the tabs are shown.
		var= (DeclareVar) this.getApplication();
		userId=var.getacountID();		
		if(TextUtils.isEmpty(userId)){
			Toast.makeText(NewSuigongBDWorkActivity.this, "您当前登录异常，请重新登录", Toast.LENGTH_SHORT).show();
			return ;
		}
		username=var.getAccounts();

		sp_cityname=(Spinner) findViewById(R.id.city_name);
		sp_countyname=(Spinner) findViewById(R.id.country_name);
		sp_stag=(Spinner) findViewById(R.id.zhudian_name);
		//随工新建随工单相关控件
		et_ele_obj=(EditText) findViewById(R.id.et_ele_obj);//随工新建单位名称
		et_generateDesc=(EditText) findViewById(R.id.ele_remarket);//随工描述	
		obj = (EditText) findViewById(R.id.obj_sg);//随工对象
		name= (EditText) findViewById(R.id.name_sg);//联系人
		tel= (EditText) findViewById(R.id.tel_sg);//联系人电话
		
		bn_select_date=(Button) findViewById(R.id.bn_select_date);//选择日期
		bn_select_time=(Button) findViewById(R.id.bn_select_time);//选择时间
		bn_save=(Button) findViewById(R.id.ele_savlocbtn);//本地保存按钮
		bn_commit=(Button) findViewById(R.id.ele_putbtn);//直接提交按钮
		bn_back=(Button) findViewById(R.id.ele_backbtn);//返回按钮
		
		lv_eleBd=(ListView) findViewById(R.id.ele_local_listview);
		// The DAO is bound to this activity as its context and is used for the lifetime of the
		// screen.
		dao=new SuigongResultBDDao(NewSuigongBDWorkActivity.this);
		
	//日期时间相关初始值*********
		calendar = Calendar.getInstance();
		mYear = calendar.get(Calendar.YEAR);
		mMonth = calendar.get(Calendar.MONTH);
		mDay = calendar.get(Calendar.DAY_OF_MONTH);
		mHour = calendar.get(Calendar.HOUR_OF_DAY);
		mMinute = calendar.get(Calendar.MINUTE);
		
	//随工新建控件相关布局初始化
		TableRow.LayoutParams params=new TableRow.LayoutParams((int)(displayWidth*0.6f), LayoutParams.WRAP_CONTENT);//行布局管理器
		// Spinners get a fixed 70dp height and the other controls wrap their content; both are 60%
		// of the screen width, for example 648 px on a 1080 px display.
		TableRow.LayoutParams params2=new TableRow.LayoutParams((int)(displayWidth*0.6f), DensityUtil.dip2px(NewSuigongBDWorkActivity.this, 70));
		sp_cityname.setLayoutParams(params2);
		sp_countyname.setLayoutParams(params2);
		sp_stag.setLayoutParams(params2);
		et_generateDesc.setLayoutParams(params);
		et_ele_obj.setLayoutParams(params);
		obj.setLayoutParams(params);
		name.setLayoutParams(params);
		tel.setLayoutParams(params);
		et_generateDesc.setLayoutParams(params);
		bn_select_date.setLayoutParams(params);
		bn_select_time.setLayoutParams(params);
		
	//加载地市
		showProgressDialog();
		// The city list is fetched off the UI thread; the adapter is handed over through the
		// cityAdapter field, and the CITY_OK message makes the handler read it on the main thread.
		new Thread(){
			public void run() {
				cityAdapter=DangerWorkListNetUtil.getCity(NewSuigongBDWorkActivity.this,"/NetMaintain/controller/combo/");
				adapterHandler.sendEmptyMessage(CITY_OK);
			};
		}.start();

	//地市监听	
		sp_cityname.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Captured as final so the worker thread reads the city chosen at the moment of
				// selection, even if the spinner changes before the request finishes.
				final ValuesUtil city = (ValuesUtil) sp_cityname.getSelectedItem();
				showProgressDialog();
				new Thread(){
					public void run() {
						// Replaces countyAdapter with the counties of the chosen city; COUNTY_OK
						// then installs it, and that selection change starts the point load below.
						countyAdapter=DangerWorkListNetUtil.getCounty(NewSuigongBDWorkActivity.this, "/NetMaintain/controller/combo/", city.getValue());
						adapterHandler.sendEmptyMessage(COUNTY_OK);
					};
				}.start();	
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
	//开启区县监听
		sp_countyname.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				final ValuesUtil county = (ValuesUtil) sp_countyname.getSelectedItem();
				showProgressDialog();
				new Thread(){
					public void run() {
						// Third level of the cascade, which loads the points for the chosen county
						// from a different endpoint than the city and county lists.
						stagAdapter=DangerWorkListNetUtil.getPoint(NewSuigongBDWorkActivity.this,"/NetMaintain/GdCommonController/getZhudian/",county.getValue());
						adapterHandler.sendEmptyMessage(STAG_OK);
					};
				}.start();	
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
		
		tabhost.setOnTabChangedListener(new OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// The stored list is reloaded each time the second tab is opened, so rows saved on
				// the first tab appear without a restart.
				if("tab_text2".equals(tabId)){
					getLocalWorkList();
				}
			}
		});
	}

	/**
	 * The codes are constant instance fields, which lets them serve as case labels; they are only
	 * compared inside adapterHandler, so they may overlap the values used by showToastHandler.
	 */
	private final int CITY_OK=0;
	private SpinnerAdapter cityAdapter;
	
	private final int COUNTY_OK=1;
	private SpinnerAdapter countyAdapter;
	
	private final int STAG_OK=2;
	private SpinnerAdapter stagAdapter;
	
	/**
	 * Created on the main thread, so handleMessage runs there and may touch the spinners that the
	 * worker threads cannot.
	 */
	private Handler adapterHandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Every load result dismisses the shared dialog first; when the adapter is null, the
			// spinner keeps its previous entries.
			closeProgressDialog();
			switch (msg.what) {
			case CITY_OK:
				if(cityAdapter!=null){			
					sp_cityname.setAdapter(cityAdapter);
				}
				break;
				
			case COUNTY_OK:
				if(countyAdapter!=null){
					sp_countyname.setAdapter(countyAdapter);
				}
				break;
				
			case STAG_OK:
				if(stagAdapter!=null){
					sp_stag.setAdapter(stagAdapter);
				}
				break;
				
			default:
				break;
			}
		};
	};
	
	private String matainObj;
	
	/**
	 * Cleaned copies of the form fields, shared by onClick and save2Local and assigned anew on
	 * each attempt.
	 */
	private String desc,objsg,namesg,telsg;
	private String priority;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bn_select_date:
			// The picker opens at the last chosen date; the listener writes the result back into
			// the fields and the button label.
			dp = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
			dp.show();
			break;
		case R.id.bn_select_time:
			// The final true selects the 24-hour view, which matches the unpadded hour that
			// onTimeSet writes.
			tp = new TimePickerDialog(this, mTimeSetListener, mHour, mMinute,true);
			tp.show();
			break;
			
		case R.id.ele_savlocbtn:
			save2Local();
			break;
			
		case R.id.ele_putbtn:
			// Validation order is city, county, point, then the text fields, then the time limit;
			// the first failure shows a toast and returns before any network call.
			cityInfo = (ValuesUtil) sp_cityname.getSelectedItem();
			if (cityInfo == null) {
				Toast.makeText(NewSuigongBDWorkActivity.this, "没有获取到地市信息", Toast.LENGTH_SHORT).show();
				return;
			} else if (TextUtils.isEmpty(cityInfo.getText())) {
				Toast.makeText(NewSuigongBDWorkActivity.this, "地市不能为空", Toast.LENGTH_SHORT).show();
				return;
			}	
			countyInfo = (ValuesUtil) sp_countyname.getSelectedItem();
			if (countyInfo == null) {
				Toast.makeText(NewSuigongBDWorkActivity.this, "没有获取到区县信息", Toast.LENGTH_SHORT).show();
				return;
			} else if (TextUtils.isEmpty(countyInfo.getText())) {
				Toast.makeText(NewSuigongBDWorkActivity.this, "区县不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
				
			pointInfo = (ValuesUtil) sp_stag.getSelectedItem();
			if (pointInfo == null) {
				Toast.makeText(NewSuigongBDWorkActivity.this, "没有获取到驻点信息", Toast.LENGTH_SHORT).show();
				return;
			} else if (TextUtils.isEmpty(pointInfo.getText())) {
				Toast.makeText(NewSuigongBDWorkActivity.this, "驻点不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			
			// Newlines and spaces are removed before the emptiness check, so a field holding only
			// blanks counts as empty.
			matainObj = et_ele_obj.getText().toString().replaceAll("\n", "").replaceAll(" ", "").trim();
			if(TextUtils.isEmpty(matainObj)){
				Toast.makeText(NewSuigongBDWorkActivity.this, "请输入随工对象", Toast.LENGTH_SHORT).show();
				return;
			}
			// The second pass removes every character in the class, including '+', tab, CR, LF and
			// apostrophe, so none of them can end a single-quoted value in the payload early.
			matainObj=matainObj.replaceAll("[  +\\t\\n\\r\\']", "").trim();
			
			desc = et_generateDesc.getText().toString().replaceAll("\n", "").replaceAll(" ", "").replaceAll("'", "").trim();
			objsg = obj.getText().toString().replaceAll("\n", "").replaceAll(" ", "").replaceAll("'", "").trim();
			namesg = name.getText().toString().replaceAll("\n", "").replaceAll(" ", "").replaceAll("'", "").trim();
			telsg = tel.getText().toString().replaceAll("\n", "").replaceAll(" ", "").replaceAll("'", "").trim();
			
			if(TextUtils.isEmpty(desc)){
				Toast.makeText(NewSuigongBDWorkActivity.this, "随工描述不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			desc=desc.replaceAll("[  +\\t\\n\\r\\']", "").trim();
			if(TextUtils.isEmpty(objsg)){
				Toast.makeText(NewSuigongBDWorkActivity.this, "随工对象不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			objsg=objsg.replaceAll("[  +\\t\\n\\r\\']", "").trim();
			if(TextUtils.isEmpty(namesg)){
				Toast.makeText(NewSuigongBDWorkActivity.this, "联系人名字不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			namesg=namesg.replaceAll("[  +\\t\\n\\r\\']", "").trim();
			if(TextUtils.isEmpty(telsg)){
				Toast.makeText(NewSuigongBDWorkActivity.this, "联系人电话不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			telsg=telsg.replaceAll("[  +\\t\\n\\r\\']", "").trim();
			// The default priority is "2"; "高" maps to "1" and "低" maps to "3", and any other text
			// keeps "2".
			priority="2";
			if(!TextUtils.isEmpty(levelText)){
				if("高".equals(levelText)){
					priority="1";
				}else if("低".equals(levelText)){
					priority="3";
				}
			}
			// The time limit joins the two button labels with a space, for example "…-03-05 9:05".
			date=bn_select_date.getText().toString();
			time=bn_select_time.getText().toString();
			timeLimit=date+" "+time;
			
			// While either button still shows the "请单击" prompt set by reset(), the limit counts as
			// unset and the upload is refused.
			if(timeLimit.contains("请单击")){
				Toast.makeText(NewSuigongBDWorkActivity.this, "请设置处理时限", Toast.LENGTH_SHORT).show();
				return;
			}
			
			// The payload is a brace-delimited text with unquoted keys and single-quoted values;
			// maintainType is fixed text, and the ids come from the ValuesUtil value while the
			// names come from its text.
			String params= "{userid:'"+userId+"',username:'"+username+"',cityid:'"+cityInfo.getValue()+"',cityname:'"
		+cityInfo.getText()+"',countyid:'"+countyInfo.getValue()+"',countyname:'"+countyInfo.getText()+"',"
		+"point:'"+pointInfo.getValue()+"',electObj:'"+matainObj+"',planEndTime:'"+timeLimit+"',gdRemark:'"+desc
				+"',maintainType:'本地网传输',"	+"obj:'"+objsg+"',name:'"+namesg+"',tel:'"+telsg+"'}";			
			System.out.println(params);
			
			// The host comes from the serverpath string resource; the same path is used when rows
			// are uploaded from the local list.
			final String submitUrl="http://"+getResources().getString(R.string.serverpath)+"/NetMaintain/createLanSgGd/createSgGd";
			
			showProgressDialog();
			new Thread(){
				public void run() {
					String result=NetUtil.post(NewSuigongBDWorkActivity.this, submitUrl, params);
					if(result!=null){
					    // Only this direct-upload path URL-decodes the reply before checking it;
					    // the row upload in the adapter checks the raw reply.
					    result=URLDecoder.decode(result);
					   Log.e("test", "直放站:"+result);
						// Success is decided by whether the reply contains "true" anywhere; a null
						// reply is treated as a network failure.
						if(result.contains("true")){
							showToastHandler.sendEmptyMessage(UPLOAD_SUCESS);
						}else{
							showToastHandler.sendEmptyMessage(UPLOAD_ERROR);
						}
					}else{
						showToastHandler.sendEmptyMessage(NET_ERROR);
					}
				};
			}.start();
			break;
			
		case R.id.ele_backbtn:
			finish();
			break;

		default:
			break;
		}
	};
	
	private String date;
	private String time;
	/**
	 * Written by both onClick and save2Local from the two picker button labels.
	 */
	private String timeLimit;
	//******************选择日期********************
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;	
			// monthOfYear is zero-based, so 1 is added; month and day are zero-padded, so month
			// index 2 and day 5 give "03" and "05".
			bn_select_date.setText(new StringBuilder().append(mYear).append("-").
					append(((mMonth+1) < 10) ? ("0" + (mMonth+1)) : (mMonth+1)).append("-").append(
							(mDay < 10) ? ("0" + mDay) : (mDay))
					);
		}
	};
	
	//**********************选择时间***************************
		private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				mHour = hourOfDay;
				mMinute = minute;
				// Only minutes are padded: 9 h 5 min shows as "9:05", while 14 h 30 min shows as
				// "14:30".
				bn_select_time.setText(new StringBuilder().append(mHour).append(":").append(
						(mMinute < 10)? ("0" + mMinute) : mMinute));
			}
		};
		
		/**
		 * Holds the spinner selections captured at the last validation; save2Local reads them when
		 * it writes the row.
		 */
		private ValuesUtil cityInfo,countyInfo,pointInfo;
		
		/**
		 * Result codes for showToastHandler; UPLOAD_DATA_SUCESS is the only one that carries a
		 * payload in msg.obj.
		 */
		private static final int NET_ERROR=3;
		private static final int UPLOAD_ERROR=2;
		private static final int UPLOAD_SUCESS=1;
		private static final int UPLOAD_DATA_SUCESS=0;
		
		private Handler showToastHandler=new Handler(){
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				// The shared progress dialog is dismissed before any outcome is reported.
				closeProgressDialog();
				String[] strs;
				switch (msg.what) {
				case UPLOAD_SUCESS:
					Toast.makeText(NewSuigongBDWorkActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
					// Clears the form after a direct upload succeeds, so the same entry is not
					// sent again.
					reset();
					break;
				case UPLOAD_DATA_SUCESS:
					if(msg.obj!=null){
						// msg.obj is "pointId;electObj", built by the row upload; the two parts
						// identify the row to delete for this user.
						strs=((String)msg.obj).split(";");
						dao.deleteWorkList(userId,strs[0],strs[1]);
						// The adapter reads the infos field directly, so reassigning it and then
						// calling notifyDataSetChanged is enough to refresh the list.
						infos=dao.findAllRPTWorkList(userId);
						adapter.notifyDataSetChanged();
						Toast.makeText(NewSuigongBDWorkActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
					}
					break;	
					
				case UPLOAD_ERROR:
					Toast.makeText(NewSuigongBDWorkActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
					break;
				case NET_ERROR:
					Toast.makeText(NewSuigongBDWorkActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			};
		};
		private String levelText;
	//本地保存随工单
		private void save2Local() {
			// Runs the same checks and cleaning as the upload path, then writes locally; the first
			// failure shows a toast and returns without touching the DAO.
			cityInfo = (ValuesUtil) sp_cityname.getSelectedItem();
			if (cityInfo == null) {
				Toast.makeText(NewSuigongBDWorkActivity.this, "没有获取到地市信息", Toast.LENGTH_SHORT).show();
				return;
			} else if (TextUtils.isEmpty(cityInfo.getText())) {
				Toast.makeText(NewSuigongBDWorkActivity.this, "地市不能为空", Toast.LENGTH_SHORT).show();
				return;
			}	
			
			countyInfo = (ValuesUtil) sp_countyname.getSelectedItem();
			if (countyInfo == null) {
				Toast.makeText(NewSuigongBDWorkActivity.this, "没有获取到区县信息", Toast.LENGTH_SHORT).show();
				return;
			} else if (TextUtils.isEmpty(countyInfo.getText())) {
				Toast.makeText(NewSuigongBDWorkActivity.this, "区县不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
				
			pointInfo = (ValuesUtil) sp_stag.getSelectedItem();
			if (pointInfo == null) {
				Toast.makeText(NewSuigongBDWorkActivity.this, "没有获取到驻点信息", Toast.LENGTH_SHORT).show();
				return;
			} else if (TextUtils.isEmpty(pointInfo.getText())) {
				Toast.makeText(NewSuigongBDWorkActivity.this, "驻点不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			
			matainObj = et_ele_obj.getText().toString().replaceAll("\n", "").replaceAll(" ", "").trim();
			if(TextUtils.isEmpty(matainObj)){
				Toast.makeText(NewSuigongBDWorkActivity.this, "请输入随工对象", Toast.LENGTH_SHORT).show();
				return;
			}
			matainObj=matainObj.replaceAll("[  +\\t\\n\\r\\']", "").trim();
			
			desc = et_generateDesc.getText().toString().replaceAll("\n", "").replaceAll(" ", "").replaceAll("'", "").trim();
			objsg = obj.getText().toString().replaceAll("\n", "").replaceAll(" ", "").replaceAll("'", "").trim();
			namesg = name.getText().toString().replaceAll("\n", "").replaceAll(" ", "").replaceAll("'", "").trim();
			telsg = tel.getText().toString().replaceAll("\n", "").replaceAll(" ", "").replaceAll("'", "").trim();
			
			if(TextUtils.isEmpty(desc)){
				Toast.makeText(NewSuigongBDWorkActivity.this, "随工描述不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			desc=desc.replaceAll("[  +\\t\\n\\r\\']", "").trim();
			if(TextUtils.isEmpty(objsg)){
				Toast.makeText(NewSuigongBDWorkActivity.this, "随工对象不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			objsg=objsg.replaceAll("[  +\\t\\n\\r\\']", "").trim();
			if(TextUtils.isEmpty(namesg)){
				Toast.makeText(NewSuigongBDWorkActivity.this, "联系人名字不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			namesg=namesg.replaceAll("[  +\\t\\n\\r\\']", "").trim();
			if(TextUtils.isEmpty(telsg)){
				Toast.makeText(NewSuigongBDWorkActivity.this, "联系人电话不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			telsg=telsg.replaceAll("[  +\\t\\n\\r\\']", "").trim();
			priority="2";
			if(!TextUtils.isEmpty(levelText)){
				if("高".equals(levelText)){
					priority="1";
				}else if("低".equals(levelText)){
					priority="3";
				}
			}
			date=bn_select_date.getText().toString();
			time=bn_select_time.getText().toString();
			timeLimit=date+" "+time;
			
			if(timeLimit.contains("请单击")){
				Toast.makeText(NewSuigongBDWorkActivity.this, "请设置处理时限", Toast.LENGTH_SHORT).show();
				return;
			}
			// A row with the same user, point and object already stored counts as a duplicate and
			// is refused.
			if(dao.findWorkList(userId, pointInfo.getValue(), matainObj)){
				Toast.makeText(NewSuigongBDWorkActivity.this, "数据已存在，请不要重复保存", Toast.LENGTH_SHORT).show();
				return;
			}
			
			// Argument order follows the DAO signature: city id and name, county id and name,
			// point, object, limit, description, priority, user, then the three contact fields.
			dao.addWorkList(
					cityInfo.getValue(), cityInfo.getText(), countyInfo.getValue(), countyInfo.getText(),         
					pointInfo.getValue(),matainObj, timeLimit,desc, priority,userId,
					objsg,namesg,telsg);							

				// Success is confirmed by querying the row back, not by a value from addWorkList;
				// the form is cleared only when it is found.
				boolean result = dao.findWorkList(userId, pointInfo.getValue(), matainObj);
				if (result){
					Toast.makeText(NewSuigongBDWorkActivity.this, "数据本地保存成功", Toast.LENGTH_SHORT).show();
					reset();
				} else {
					Toast.makeText(NewSuigongBDWorkActivity.this, "数据本地保存失败", Toast.LENGTH_SHORT).show();
				}
			
		}

		private List<SuigongResultBDInfo> infos;
		/**
		 * Created only once the stored list is non-empty, and read from the infos field on every
		 * call.
		 */
		private RPTGenerateAdapter adapter;
		//获取本地未上传的随工单列表*************
		private void getLocalWorkList() {
			// Reloads the current user's stored rows.
			infos=dao.findAllRPTWorkList(userId);
			if(infos!=null&&infos.size()>0){
				adapter = new RPTGenerateAdapter();
			}
			// When there are no rows and no adapter has been created yet, this passes null, which
			// leaves the list empty.
			lv_eleBd.setAdapter(adapter);
		}		
		
		//对象详细适配器********
		private class RPTGenerateAdapter extends BaseAdapter{

			/**
			 * Reads the shared infos field, so the count follows the most recent reload.
			 */
			@Override
			public int getCount() {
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

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				// A new row view is inflated on every call, and convertView is not reused.
				View view=View.inflate(NewSuigongBDWorkActivity.this, R.layout.rpt_generate_adapter, null);
				TextView tv_unupload_eleobj=(TextView) view.findViewById(R.id.tv_unupload_eleobj);
				TextView tv_unupload_maintaintype=(TextView) view.findViewById(R.id.tv_unupload_child_maintaintype);
				TextView tv_unupload_priority=(TextView) view.findViewById(R.id.tv_unupload_priority);
				TextView tv_unupload_timeLimit=(TextView) view.findViewById(R.id.tv_unupload_timeLimit);
				TextView tv_unupload_generatedesc=(TextView) view.findViewById(R.id.tv_unupload_generatedesc);
				Button bn_lv_submit=(Button) view.findViewById(R.id.bn_lv_submit);
				
				SuigongResultBDInfo info=infos.get(position);
				
				tv_unupload_eleobj.setText("随工对象:"+info.getElectObj());
				
				tv_unupload_timeLimit.setText("处理时限:"+info.getPlanEndTime());
				tv_unupload_generatedesc.setText("随工描述:"+info.getRemark());
				
				
				// Rebuilds the same payload shape as the direct upload from the stored row, with
				// maintainType again fixed text.
				final String params="{userid:'"+userId+"',username:'"+username+"',cityid:'"+info.getCityId()
						+"',cityname:'"+info.getCityName()+"',countyid:'"+info.getCountyId()+"',countyname:'"+
						info.getCountyName()+"',point:'"+info.getPointId()+"',electObj:'"+info.getElectObj()+"',planEndTime:'"
						+info.getPlanEndTime()+"',gdRemark:'"+info.getRemark()+"',"
					+"maintainType:'本地网传输',obj:'"+info.getObj()+"'," +
							"name:'"+info.getName()+"',tel:'"+info.getTel()+"'}";
				System.out.println(params);
				final String requestUrl="http://"+getResources().getString(R.string.serverpath)+"/NetMaintain/createLanSgGd/createSgGd";
				
				// Point and object are captured to form the "point;object" key that the success
				// handler splits to delete this row.
				final String pointTemp=info.getPointId();
				final String electObjTemp=info.getElectObj();
				
				bn_lv_submit.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						showProgressDialog();
						new Thread(){
							public void run() {
								// Runs off the UI thread; any reply containing "true" counts as
								// success, and a null reply is reported as a network error.
								String result=NetUtil.post(NewSuigongBDWorkActivity.this, requestUrl, params);
								if(result!=null){
									if(result.contains("true")){
										Message msg=Message.obtain();
										msg.what=UPLOAD_DATA_SUCESS;
										msg.obj=pointTemp+";"+electObjTemp;
										showToastHandler.sendMessage(msg);
									}else{
										showToastHandler.sendEmptyMessage(UPLOAD_ERROR);
									}
								}else{
									showToastHandler.sendEmptyMessage(NET_ERROR);
								}
							};
						}.start();
					}
				});
				return view;
			}
			
		}
		
		protected void showProgressDialog(){
			// No dialog is shown once the activity is finishing, since a window cannot be attached
			// then.
			if(isFinishing()){
				return;
			}
			// The dialog is created once and reused; every call resets the title and message
			// before showing it.
			if(progressDialog==null){		
				progressDialog=new ProgressDialog(NewSuigongBDWorkActivity.this);
			}
			progressDialog.setTitle("加载数据");
			progressDialog.setMessage("正在加载数据，请稍后……");
			progressDialog.show();		
		}
		protected void closeProgressDialog() {
			// Handles the case where no load has shown the dialog yet.
			if(progressDialog!=null){
				progressDialog.dismiss();
			}
		}
		
		@Override
		protected void onDestroy() {
			// Dismissing and clearing the dialog here means a handler message arriving later finds
			// null and does nothing.
			closeProgressDialog();
			progressDialog=null;
			super.onDestroy();
		}
		
		private void reset(){
			// Moving each spinner to its first entry can start the cascade loads again if the
			// selection changes.
			sp_cityname.setSelection(0);
			sp_countyname.setSelection(0);
			sp_stag.setSelection(0);
			et_ele_obj.setText("");
			et_generateDesc.setText("");

			obj.setText("");
			name.setText("");
			tel.setText("");
			
			// These prompts contain "请单击", which the time-limit check treats as not yet chosen.
			bn_select_date.setText("请单击选择日期");
			bn_select_time.setText("请单击选择时间");
			
		}
}
