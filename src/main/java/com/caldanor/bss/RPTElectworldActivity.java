/*
 * Collects an order for a chosen city, county, station and sub-specialty, with a target object, a
 * description, a priority and a deadline. It either posts the order straight to the server or
 * saves it in a local database, and saved orders are listed on the second tab for later upload.
 * onCreate fetches cities on a background thread, and each spinner selection fetches the next
 * level down. Each list goes back to adapterHandler on the main thread, which installs it in its
 * spinner. The commit button and save2Local run the same validation over shared fields such as
 * levelText and the labels of the date and time buttons. Upload results come back through
 * showToastHandler, which either resets the form or deletes the uploaded local record and
 * refreshes the list.
 */
package com.caldanor.bss;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.app.TimePickerDialog;
import android.content.Intent;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TabHost;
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
import com.caldanor.bss.controlList.RPTGenerateInfo;
import com.caldanor.bss.location.db.dao.RPTGenerateDao;
import com.caldanor.bss.util.DangerWorkListNetUtil;
import com.caldanor.bss.util.DensityUtil;
import com.caldanor.bss.util.NetUtil;

import java.net.URLDecoder;
import java.util.Calendar;
import java.util.List;

public class RPTElectworldActivity extends TabActivity implements View.OnClickListener {
	private TabHost tabhost;
	private Spinner sp_cityname, sp_countyname, sp_stag,sp_major;
	private SpinnerAdapter cityAdapter, countyAdapter, stagAdapter;
	/**
	 * The selected spinner entries, captured during validation; getValue supplies the id that is
	 * sent or stored, and getText supplies the display name.
	 */
	private ValuesUtil cityInfo,countyInfo,pointInfo;
	private String major;
	private ProgressDialog progressDialog;
	private EditText  et_ele_obj,et_generateDesc;
	private String matainObj,desc;
	private DeclareVar var;
	private String userId;
	private String username;
	private RadioGroup rg_prioritylevel;
	private RPTGenerateDao dao;
	private Button bn_save, bn_commit, bn_back,bn_select_date, bn_select_time ;
	private ListView lv_eleBd;
	private List<RPTGenerateInfo> infos;
	private RPTGenerateAdapter adapter;
	/**
	 * Text of the checked priority radio button. It stays null until the user changes the checked
	 * button, and then the priority falls back to "2".
	 */
	private String levelText;
	/** 年月日时分*/
	private int mYear,mMonth,mDay,mHour,mMinute;
	/**
	 * 年月日的Calendar
	 * */
	private Calendar calendar;
	/**
	 * 显示日期、时间
	 * */
	private String date,time,timeLimit;
	/**
	 * 日期选择器对话框
	 * */
	private DatePickerDialog dp;
	private TimePickerDialog tp;
	private String priority;
	/**
	 * These codes are shared by both handlers but mean different things in each. In
	 * adapterHandler, 0, 1 and 2 mean the city, county and station lists are ready. In
	 * showToastHandler they mean a local record was uploaded, a direct upload succeeded or an
	 * upload failed, and 3 means no response was received.
	 */
	private static final int UPLOAD_SUCESS = 1;
	private static final int UPLOAD_ERROR = 2;
	private static final int NET_ERROR = 3;
	private static final int UPLOAD_DATA_SUCESS = 0;
	private int displayWidth;
	/**
	 * Fixed sub-specialty choices; the selected string itself is sent and stored, not its index.
	 */
	private String [] majors = {"直放站","室分接入点","WLAN"};
	/**
	 * Labels indexed by the stored priority minus one, so "1" shows 高 and "3" shows 低.
	 */
	private String [] prioritys = {"高","中","低"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rptelectwork);
		displayWidth = CommonMethodsUtil.getScreenSizeW(this);
		tabhost = getTabHost();
		tabhost.addTab(tabhost.newTabSpec("tab_test1")
				.setIndicator("新建发电", getResources().getDrawable(R.drawable.wrktabs1))
				.setContent(R.id.ele_scrol));
		tabhost.addTab(tabhost.newTabSpec("tab_text2")
				.setIndicator("已办-未上传", getResources().getDrawable(R.drawable.wrktabs2))
				.setContent(R.id.ele_tabro2));
		TabWidget tabWidget = tabhost.getTabWidget();
		// Styles the two tab titles, but only when the tab view is a RelativeLayout.
		for (int i = 0; i < 2; i++) {
			View v = tabWidget.getChildAt(i);
			if (v instanceof RelativeLayout) {
				TextView tv = (TextView) tabhost.getTabWidget().getChildAt(i)
						.findViewById(android.R.id.title);
				tv.setTextSize(13);
				tv.setTextColor(Color.WHITE);
			}
		}
		 // The cast works only if the manifest sets DeclareVar as the application class.
		 var = (DeclareVar) getApplication();
		// 登陆时的userID
		userId = var.getacountID();
		//如果userID不存在，说明当前登陆异常
		if (TextUtils.isEmpty(userId)) {
			Toast.makeText(this, "您当前登录异常，请重新登录", Toast.LENGTH_SHORT).show();
		} else {
			// 获取当前登录用户账号
			username = var.getAccounts();
			sp_cityname = (Spinner) findViewById(R.id.city_name);
			sp_countyname = (Spinner) findViewById(R.id.country_name);
			sp_stag = (Spinner) findViewById(R.id.zhudian_name);
			sp_major = (Spinner)findViewById(R.id.sp_major);
			et_ele_obj = (EditText) findViewById(R.id.et_ele_obj);
			et_generateDesc = (EditText) findViewById(R.id.ele_remarket);
			rg_prioritylevel = (RadioGroup) findViewById(R.id.rg_priority_level);
			bn_select_date = (Button)findViewById(R.id.bn_select_date);
			bn_select_time = (Button)findViewById(R.id.bn_select_time);
			bn_save = (Button) findViewById(R.id.ele_savlocbtn);
			bn_commit = (Button) findViewById(R.id.ele_putbtn);
			bn_back = (Button) findViewById(R.id.ele_backbtn);
			lv_eleBd = (ListView)findViewById(R.id.ele_local_listview);
			dao = new RPTGenerateDao(this);
			/**
			 * 获取当前年月日时分
			 * */
			calendar = Calendar.getInstance();
			// Calendar months are zero-based, so mMonth runs 0–11; these fields seed the pickers
			// until the user chooses.
			mYear = calendar.get(Calendar.YEAR);
			mMonth = calendar.get(Calendar.MONTH);
			mDay = calendar.get(Calendar.DAY_OF_MONTH);
			mHour = calendar.get(Calendar.HOUR_OF_DAY);
			mMinute = calendar.get(Calendar.MINUTE);
			//处理专业的数据
			SpinnerFixedAdapter majorAdapter = new SpinnerFixedAdapter(this, android.R.layout.simple_spinner_item, majors);
			sp_major.setAdapter(majorAdapter);
			// Inputs take 60% of the screen width, so a 1080-px-wide screen gives 648 px; the
			// spinners in params2 also get a fixed 70dp height converted to pixels.
			TableRow.LayoutParams params = new TableRow.LayoutParams((int)(displayWidth*0.6f), TableRow.LayoutParams.WRAP_CONTENT);
			TableRow.LayoutParams params2 = new TableRow.LayoutParams((int)(displayWidth*0.6f), DensityUtil.dip2px(this, 70));
			sp_cityname.setLayoutParams(params2);
			sp_countyname.setLayoutParams(params2);
			sp_major.setLayoutParams(params2);
			sp_stag.setLayoutParams(params2);
			et_generateDesc.setLayoutParams(params);
			et_ele_obj.setLayoutParams(params);
			et_generateDesc.setLayoutParams(params);
			rg_prioritylevel.setLayoutParams(params);
			bn_select_date.setLayoutParams(params);
			bn_select_time.setLayoutParams(params);
			// Shown before the thread starts; adapterHandler closes it when the city list arrives.
			showProgressDialog();
			// The network call runs off the main thread. The adapter field written here is read in
			// adapterHandler only after the message is posted.
			new Thread() {
				public void run() {
					cityAdapter = DangerWorkListNetUtil.getCity(RPTElectworldActivity.this,
							"/NetMaintain/controller/combo/");
					adapterHandler.sendEmptyMessage(UPLOAD_DATA_SUCESS );
				}
			}.start();
			// A spinner normally fires onItemSelected for its first entry once an adapter is set.
			// So when the cities arrive, the county list and then the station list load in turn.
			sp_cityname
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							// Captured as final so the background thread uses the city selected at
							// the time of the event.
							final ValuesUtil city = (ValuesUtil) sp_cityname
									.getSelectedItem();
							showProgressDialog();
							new Thread() {
								public void run() {
									countyAdapter = DangerWorkListNetUtil.getCounty(
											RPTElectworldActivity.this,
											"/NetMaintain/controller/combo/",
											city.getValue());
									// In adapterHandler, code 1 means the county list is ready.
									adapterHandler.sendEmptyMessage(UPLOAD_SUCESS);
								}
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
									stagAdapter = DangerWorkListNetUtil.getPoint(
											RPTElectworldActivity.this,
											"/NetMaintain/GdCommonController/getZhudian/",
											county.getValue());
									// In adapterHandler, code 2 selects the case that installs
									// stagAdapter on the station spinner.
									adapterHandler.sendEmptyMessage(UPLOAD_ERROR);
								}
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
			
			rg_prioritylevel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// Looks the checked button up by id so that levelText holds its visible label,
					// which the priority mapping compares with 高 and 低.
					int radioButtonId = group.getCheckedRadioButtonId();  
			        RadioButton rb = (RadioButton)RPTElectworldActivity.this.findViewById(radioButtonId);  
			        levelText = rb.getText().toString();
				}
			});
			tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
				
				@Override
				public void onTabChanged(String tabId) {
					// The id must match the one given to newTabSpec above. The local list is
					// re-read from the database each time this tab opens.
					if("tab_text2".equals(tabId)){
						getLocalWorkList();
					}
					
				}
			});
		}
	}
	
	/**
	 * Built during field initialisation on the main thread, so its messages run where views may be
	 * touched.
	 */
	private Handler adapterHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every message closes the dialog, whichever code it carries.
			closeProgressDialog();
			switch(msg.what){
			case UPLOAD_DATA_SUCESS :
				// A null adapter means the fetch produced nothing, and the spinner keeps whatever
				// adapter it already had.
				if(cityAdapter != null){
					sp_cityname.setAdapter(cityAdapter);
				}
				break; 
			case UPLOAD_SUCESS :
				if(countyAdapter != null){
					sp_countyname.setAdapter(countyAdapter);
				}
				break;
			case UPLOAD_ERROR : 
				if(stagAdapter != null){
					sp_stag.setAdapter(stagAdapter);
				}
				break;
			}
		}
	};
	private final int CITY_OK = 0;
	private final int COUNTY_OK = 1;
	private final int STAG_OK = 2;
	/**
	 * Receives upload outcomes from the direct commit and from the list rows; code 0 comes only
	 * from a row and carries that row's key in msg.obj.
	 */
	private Handler showToastHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			closeProgressDialog();
			switch(msg.what){
			case UPLOAD_SUCESS :
				Toast.makeText(RPTElectworldActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
				// Clears the form only after a direct submit succeeds.
				reset();
				break; 
			case UPLOAD_ERROR :
				Toast.makeText(RPTElectworldActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
				break;
			case NET_ERROR : 
				Toast.makeText(RPTElectworldActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				break;
			case UPLOAD_DATA_SUCESS :
				if(msg.obj != null){
					// msg.obj holds "point;major;object", and the three parts are used by position
					// to pick the local record to delete.
					String [] strs = ((String)msg.obj).split(";");
					dao.deleteWorkList(userId, strs[0], strs[1], strs[2]);
					// The adapter reads the infos field directly, so reassigning it before
					// notifyDataSetChanged shows the list without the uploaded row.
					infos = dao.findAllRPTWorkList(userId);
					adapter.notifyDataSetChanged();
					Toast.makeText(RPTElectworldActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};
	/**
	 * Builds a zero-padded year-month-day label; for example, monthOfYear 2 and dayOfMonth 5 give
	 * "-03-05" after the year.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener =  
	          new DatePickerDialog.OnDateSetListener() {  
	  
	        public void onDateSet(DatePicker view, int year, int monthOfYear,  
	                int dayOfMonth) {  
	            mYear = year;  
	            mMonth = monthOfYear;  
	            mDay = dayOfMonth;  
	            bn_select_date.setText(new StringBuilder().append(mYear)  
	                    .append("-")  
	                    .append((mMonth + 1) < 10? ("0"+(mMonth + 1)):(mMonth + 1)) .append("-")  
	                    .append((mDay < 10) ? ("0"+mDay) : mDay));  
	        }  
	    };  
	  
	  
	 
	    /**
	     * Uses a 24-hour label with the minutes padded but not the hour, so 9 and 5 give "9:05".
	     */
	    private TimePickerDialog.OnTimeSetListener mTimeSetListener =  
	            new TimePickerDialog.OnTimeSetListener() {  
	  
	        public void onTimeSet(TimePicker view, int hourOfDay, int minute)  
	        {  
	                mHour = hourOfDay;  
	                mMinute = minute;  
	                bn_select_time.setText(new StringBuilder().append(mHour)  
	                        .append(":")  
	                        .append((mMinute < 10)?("0"+mMinute):mMinute));  
	            }  
	    };  
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The picker opens at the stored fields, so reopening it starts from the last date chosen.
		case R.id.bn_select_date:
			// 点击选择年月日，弹出DatePickerDialog对话框，点击确定设置时间 
			dp = new DatePickerDialog(this,  
                    mDateSetListener,  
                    mYear, mMonth, mDay);
			dp.show();
			break;
		case R.id.bn_select_time:
			 /**
	         * 24小时制
	         * */
	                  
			tp = new TimePickerDialog(this,  
	                    mTimeSetListener,  
	                      mHour,  
	                      mMinute,  
	                      true);  
			tp.show();
			break;
		case R.id.ele_savlocbtn:
			save2Local();
			break;
		case R.id.ele_putbtn:
			// Checks run in order, and the first one that fails shows a toast and returns before
			// anything is sent.
			cityInfo = (ValuesUtil) sp_cityname.getSelectedItem();
			if(cityInfo == null){
				Toast.makeText(this, "没有获取到地市信息", Toast.LENGTH_SHORT).show();
				return;
			}
			if(TextUtils.isEmpty(cityInfo.getText())){
				Toast.makeText(this, "地市不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			countyInfo = (ValuesUtil) sp_countyname.getSelectedItem();
			if(countyInfo == null){
				Toast.makeText(this, "没有获取到区县信息", Toast.LENGTH_SHORT).show();
				return;
			}
			if(TextUtils.isEmpty(countyInfo.getText())){
				Toast.makeText(this, "区县不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			pointInfo= (ValuesUtil) sp_stag.getSelectedItem();
			if(pointInfo == null){
				Toast.makeText(this, "没有获取到驻点信息", Toast.LENGTH_SHORT).show();
				return;
			}
			if(TextUtils.isEmpty(pointInfo.getText())){
				Toast.makeText(this, "驻点不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			major = (String)sp_major.getSelectedItem();
			if(TextUtils.isEmpty(major)){
				Toast.makeText(this, "子专业不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			// Newlines and spaces are stripped before the emptiness check, so input made only of
			// whitespace is rejected.
			matainObj = et_ele_obj.getText().toString().replaceAll("\n", "").replaceAll(" ", "").trim();
			if(TextUtils.isEmpty(matainObj)){
				Toast.makeText(this, "请输入发电对象", Toast.LENGTH_SHORT).show();
				return;
			}
			// The character class also removes '+', tabs, carriage returns and single quotes; the
			// payload below wraps each value in single quotes.
			matainObj = matainObj.replaceAll("[  +\\t\\n\\r\\']", "").trim();
			desc = et_generateDesc.getText().toString().replaceAll("\n", "").replaceAll(" ", "").replaceAll("'", "").trim();
			if(TextUtils.isEmpty(desc)){
				Toast.makeText(this, "发电描述不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			desc = desc.replaceAll("[  +\\t\\n\\r\\']", "").trim();
			// 高 maps to "1" and 低 to "3"; 中, an unset selection or any other label stays "2".
			priority = "2";
			if(!TextUtils.isEmpty(levelText)){
				if("高".equals(levelText)){
					priority="1";
				}else if("低".equals(levelText)){
					priority="3";
				}
			}
			// The deadline is read back from the button labels, giving for example "…-03-05 9:05".
			// reset puts placeholders containing "请单击" on both buttons, and the check below
			// rejects a deadline that still contains them.
			date = bn_select_date.getText().toString();
			time =  bn_select_time.getText().toString();
			timeLimit = date+" "+time+"";
			if(timeLimit.contains("请单击")){
				Toast.makeText(this, "请设置处理时限", Toast.LENGTH_SHORT).show();
				return;
			}
			// The payload is a single-quoted object literal built by string concatenation, with
			// the same keys that the list rows send.
			final String params = "{userid:'"+userId+"',username:'"+username+"',cityid:'"+cityInfo.getValue()+"',cityname:'"+cityInfo.getText()
					+"',countyid:'"+countyInfo.getValue()+"',countyname:'"+countyInfo.getText()
					+"',point:'"+pointInfo.getValue()+"',childMaintainType:'"+major+"',electObj:'"+matainObj
					+"',planEndTime:'"+timeLimit+"',gdRemark:'"+desc+"',maintainType:'直放站及室分与Wlan',priority:'"+priority+"'}";
			// The host comes from the serverpath string resource, and the path is the same one the
			// list rows post to.
			final String submitUrl = "http://"+getResources().getString(R.string.serverpath)+"/NetMaintain/createRcwElectricityGd/createFdGd";
			showProgressDialog();
			new Thread(){
				public void run() {
					// A null result is reported as a network error. Otherwise the URL-decoded
					// response counts as a success if it contains "true".
					String result = NetUtil.post(RPTElectworldActivity.this, submitUrl, params);
					if(result != null){
						result = URLDecoder.decode(result);
						Log.e("test", "直放站:"+result);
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
			// Starts MainActivity without calling finish, so this activity stays in the back
			// stack.
			Intent backIntent = new Intent(this, MainActivity.class);
			startActivity(backIntent);

			break;
		}

	}
	/**
	 * Runs the same validation as the commit button and rejects a record whose user, station id,
	 * sub-specialty and object already exist. It then inserts the record and queries again to
	 * confirm the insert.
	 */
	private void save2Local() {
		cityInfo = (ValuesUtil) sp_cityname.getSelectedItem();
		if(cityInfo == null){
			Toast.makeText(this, "没有获取到地市信息", Toast.LENGTH_SHORT).show();
			return;
		}
		if(TextUtils.isEmpty(cityInfo.getText())){
			Toast.makeText(this, "地市不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		countyInfo = (ValuesUtil) sp_countyname.getSelectedItem();
		if(countyInfo == null){
			Toast.makeText(this, "没有获取到区县信息", Toast.LENGTH_SHORT).show();
			return;
		}
		if(TextUtils.isEmpty(countyInfo.getText())){
			Toast.makeText(this, "区县不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		pointInfo= (ValuesUtil) sp_stag.getSelectedItem();
		if(pointInfo == null){
			Toast.makeText(this, "没有获取到驻点信息", Toast.LENGTH_SHORT).show();
			return;
		}
		if(TextUtils.isEmpty(pointInfo.getText())){
			Toast.makeText(this, "驻点不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		major = (String)sp_major.getSelectedItem();
		if(TextUtils.isEmpty(major)){
			Toast.makeText(this, "子专业不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		matainObj = et_ele_obj.getText().toString().replaceAll("\n", "").replaceAll(" ", "").trim();
		if(TextUtils.isEmpty(matainObj)){
			Toast.makeText(this, "请输入发电对象", Toast.LENGTH_SHORT).show();
			return;
		}
		matainObj = matainObj.replaceAll("[  +\\t\\n\\r\\']", "").trim();
		desc = et_generateDesc.getText().toString().replaceAll("\n", "").replaceAll(" ", "").replaceAll("'", "").trim();
		if(TextUtils.isEmpty(desc)){
			Toast.makeText(this, "发电描述不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		desc = desc.replaceAll("[  +\\t\\n\\r\\']", "").trim();
		priority = "2";
		if(!TextUtils.isEmpty(levelText)){
			if("高".equals(levelText)){
				priority="1";
			}else if("低".equals(levelText)){
				priority="3";
			}
		}
		date = bn_select_date.getText().toString();
		time =  bn_select_time.getText().toString();
		timeLimit = date+" "+time+"";
		if(timeLimit.contains("请单击")){
			Toast.makeText(this, "请设置处理时限", Toast.LENGTH_SHORT).show();
			return;
		}
		boolean isExists = dao.findWorkList(userId, pointInfo.getValue(), major, matainObj);
		if(isExists){
			Toast.makeText(this, "数据已存在，请不要重复保存", Toast.LENGTH_SHORT).show();
			return;
		}
		dao.addWorkList(cityInfo.getValue(), cityInfo.getText(), countyInfo.getValue(), countyInfo.getText(), pointInfo.getValue(), major, matainObj, timeLimit, 
				desc, priority, userId);
		// Success is judged by finding the row again, not by any return value from addWorkList.
		boolean result = dao.findWorkList(userId, pointInfo.getValue(), major, matainObj);
		if(result){
			Toast.makeText(this, "数据本地保存成功", Toast.LENGTH_SHORT).show();
			reset();
		}else{
			Toast.makeText(this, "数据本地保存失败", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * An adapter is built only when the list is non-empty. If the list is empty, the previous
	 * adapter (null on the first visit) is set; it reads the infos field, so it shows nothing.
	 */
	private void getLocalWorkList(){
		infos = dao.findAllRPTWorkList(userId);
		if(infos != null && infos.size()>0){
			adapter = new RPTGenerateAdapter();
		}
		lv_eleBd.setAdapter(adapter);
	}
	/**
	 * Reads the outer infos field on every call instead of keeping its own copy.
	 */
	private class RPTGenerateAdapter extends BaseAdapter{
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row view on every call; convertView is not reused.
			View view = View.inflate(RPTElectworldActivity.this, R.layout.rpt_generate_adapter, null);
			TextView tv_unupload_eleobj = (TextView)view.findViewById(R.id.tv_unupload_eleobj);
			TextView tv_unupload_child_maintaintype = (TextView)view.findViewById(R.id.tv_unupload_child_maintaintype);
			TextView tv_unupload_priority  = (TextView)view.findViewById(R.id.tv_unupload_priority);
			TextView tv_unupload_timeLimit  = (TextView)view.findViewById(R.id.tv_unupload_timeLimit);
			TextView tv_unupload_generatedesc  = (TextView)view.findViewById(R.id.tv_unupload_generatedesc);
			Button bn_lv_submit  = (Button)view.findViewById(R.id.bn_lv_submit);
			RPTGenerateInfo info = infos.get(position);
			tv_unupload_eleobj.setText("发电对象:"+info.getElectObj());
			tv_unupload_child_maintaintype.setText("子  专  业:"+info.getChildMaintainType());
			// Stored priorities run from "1" to "3", so "2" maps to index 1 and shows 中.
			tv_unupload_priority.setText("优先级:"+prioritys[Integer.parseInt(info.getPriority())-1]);
			tv_unupload_timeLimit.setText("处理时限:"+info.getPlanEndTime());
			tv_unupload_generatedesc.setText("发电描述:"+info.getRemark());
			// Rebuilds the direct-submit payload from the stored record, so both paths send the
			// same fields.
			final String  params = "{userid:'"+userId+"',username:'"+username+"',cityid:'"+info.getCityId()+"',cityname:'"+info.getCityName()
					+"',countyid:'"+info.getCountyId()+"',countyname:'"+info.getCountyName()
					+"',point:'"+info.getPointId()+"',childMaintainType:'"+info.getChildMaintainType()+"',electObj:'"+info.getElectObj()
					+"',planEndTime:'"+info.getPlanEndTime()+"',gdRemark:'"+info.getRemark()+"',maintainType:'直放站及室分与Wlan',priority:'"+info.getPriority()+"'}";
			final String requestUrl = "http://"+RPTElectworldActivity.this.getResources().getString(R.string.serverpath)+"/NetMaintain/createRcwElectricityGd/createFdGd";
			// These copies form the key that showToastHandler uses to delete this row after a
			// successful upload.
			final String childMaintainTypeTemp = info.getChildMaintainType();
			final String pointTemp = info.getPointId();
			final String electObjTemp = info.getElectObj();
			bn_lv_submit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showProgressDialog();
					new Thread(){
						public void run() {
							String result = NetUtil.post(RPTElectworldActivity.this, requestUrl, params);
							if(result != null){
								if(result.contains("true")){
									Message msg = Message.obtain();
									// Code 0 is UPLOAD_DATA_SUCESS, which makes showToastHandler
									// delete the record and refresh the list.
									msg.what=0;
									msg.obj=pointTemp+";"+childMaintainTypeTemp+";"+electObjTemp+"";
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
			// The row position doubles as the id, since rows carry no separate key.
			return position;
		}
	}
	
	
	
	/**
	 * One dialog is reused across calls. If the activity is finishing before any dialog exists,
	 * progressDialog stays null and nothing is shown.
	 */
	protected void showProgressDialog() {
		if(!this.isFinishing() && progressDialog == null){
			 progressDialog = new ProgressDialog(this);
		}
		if(progressDialog == null){
			return;
		}
		// The title and message are set again on every call because the instance is reused.
		progressDialog.setTitle("加载数据");
			progressDialog.setMessage("正在加载数据，请稍后……");
			progressDialog.show();
	}
	protected void closeProgressDialog() {
		// Dismissing keeps the instance, and showProgressDialog shows it again next time.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
	
	/**
	 * Returns the spinners to their first entries and restores the placeholder labels that
	 * validation rejects. levelText and the checked radio button are left unchanged, so the next
	 * order keeps the last priority chosen.
	 */
	private void reset(){
		sp_cityname.setSelection(0);
		sp_countyname.setSelection(0);
		sp_stag.setSelection(0);
		sp_major.setSelection(0);
		et_ele_obj.setText("");
		et_generateDesc.setText("");
		bn_select_date.setText("请单击选择日期");
		bn_select_time.setText("请单击选择时间");
	}
	

}
