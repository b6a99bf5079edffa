/*
 * Runs a two-tab screen for entering 随工 records for a base station: the first tab is an entry
 * form, the second lists records saved locally but not yet uploaded. The area spinners cascade
 * from city to county to 驻点, then to base station type. Each level is loaded on a worker thread
 * and handed back through spinnerhandler on the main looper, while pdhandler shows or dismisses
 * the loading dialog. The network element name, level and coordinates come back from
 * BaseNameSPActivity through onActivityResult. Saving writes to SuigongResultDao; submitting posts
 * a hand-built parameter string on a worker thread and reports the outcome through
 * showToastHandler.
 */
package com.caldanor.bss;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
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
import com.caldanor.bss.listeners.BaseStationListDateListeners;
import com.caldanor.bss.news.suigong.bean.NewSuigongInfo;
import com.caldanor.bss.news.suigong.bean.SuigongResultInfo;
import com.caldanor.bss.news.suigong.db.dao.SuigongResultDao;
import com.caldanor.bss.util.DensityUtil;
import com.caldanor.bss.util.NetUtil;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

/**
 * 建站-随工-填写界面
 */
public class NewSuigongJZWorkActivity extends TabActivity{
	/**
	 * Labels for stored priority codes 1 to 3, read at index code minus one; for example a stored
	 * "3" gives index 2, which is "低".
	 */
	private String[] prioritys = {"高","中","低"};
	
	NewSuigongInfo suigonInfo = new NewSuigongInfo();
	//创建单个值的对象
	private DeclareVar declareVar;
	/**
	 * cityad holds the city adapter once spinnerhandler receives it; regionad is assigned on the
	 * worker thread that loads counties.
	 */
	private ArrayAdapter<ValuesUtil> cityad,regionad;
	private int displayWidth;
	private Spinner bts_spinner;//基站类型
	private Spinner city_spinner,country_spinner;
	private Spinner zhudian_spinner;//驻点
	private TextView bts_name, bts_level;//基站名称    基站维护等级
	private EditText ele_slsxtime, ele_remarket;//随工时效、随工描述
	private Button ele_savlocbtn,ele_putbtn,ele_backbtn;//保存本地、提交、返回按钮
	/**
	 * Both handlers are created in onCreate on the main thread, so their handleMessage bodies may
	 * touch views even when a worker thread sent the message.
	 */
	private Handler spinnerhandler,pdhandler;
	private PopupWindow popup;
	private ProgressDialog progressDialog;
	private GenerateAdapter generateAdapter;
	private RadioGroup rg_prioritylevel;//优先级的radiogroup
	
	private ListView lv_eleBd;
	/**
	 * Filled only by onActivityResult. Saving locally refuses to proceed while either one is
	 * empty, but submitting does not check them.
	 */
	private String latitude, longitude;//经纬度
	private ContextValues golb_values;
	private SuigongResultDao suigongResultDao;
	/**
	 * Text of the checked priority radio button. It stays null until the user picks one, and null
	 * maps to priority 2 in both save and submit.
	 */
	private String levelText;
	/**
	 * Shared by getLocalWorkList, GenerateAdapter and showToastHandler; the adapter reads this
	 * field on every call, so replacing the list and then calling notifyDataSetChanged refreshes
	 * the rows.
	 */
	private List<SuigongResultInfo> suigongResultInfoS;
	
	/**
	 * what codes for showToastHandler: 0 is a list row uploaded, 1 is the form submitted, 2 means
	 * the server reply lacked "true", and 3 means NetUtil.post returned null.
	 */
	private static final int UPLOAD_DATA_SUCESS = 0;
	private static final int UPLOAD_SUCESS = 1;
	private static final int UPLOAD_ERROR = 2;
	private static final int NET_ERROR = 3;
	
	/**
	 * Created during field initialisation on the main thread, so it runs on the main looper. Every
	 * message first closes the progress dialog opened before the upload thread started.
	 */
	private Handler showToastHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			closeProgressDialog();
			switch (msg.what) {
			case UPLOAD_DATA_SUCESS:
				if(msg.obj!=null){
					String str = (String)msg.obj;
					// obj is built as "btsname;point" in GenerateAdapter, so strs[0] is the
					// element name and strs[1] the 驻点. They are passed in the same (userid, point,
					// btsname) order the save button uses.
					String[] strs = str.split(";");
					String userid = declareVar.getacountID();
					//首先去数据了进行效验，该数据是否存在
					boolean flag = suigongResultDao.findWorkList(userid,strs[1],strs[0]);
					if(!flag){
						suigongResultDao.deleteWorkList(userid,strs[1],strs[0]);
						suigongResultInfoS = suigongResultDao.findAll(userid);
						generateAdapter.notifyDataSetChanged();
					}
					Toast.makeText(NewSuigongJZWorkActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
				}
				break;
			// Sent only by the form's submit button; a successful submit also closes this screen.
			case UPLOAD_SUCESS:
				Toast.makeText(NewSuigongJZWorkActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
				NewSuigongJZWorkActivity.this.finish();
				break;
			case UPLOAD_ERROR:
				Toast.makeText(NewSuigongJZWorkActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
				break;
			case NET_ERROR:
				Toast.makeText(NewSuigongJZWorkActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};
	
	TabHost tabhost;
	
	@SuppressWarnings("unused")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here. setTab1Handler must run before getTab1Controller, whose threads send
		// to both handlers. setEachTab must run before the tab-change listener below is
		// registered, because tabhost is assigned there.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.suigongjzwork);
		suigongResultDao = new SuigongResultDao(NewSuigongJZWorkActivity.this);
		//控件
		city_spinner = (Spinner) findViewById(R.id.city_name);
		country_spinner = (Spinner) findViewById(R.id.country_name);
		zhudian_spinner=(Spinner) findViewById(R.id.zhudian_name);
		bts_spinner = (Spinner) findViewById(R.id.bts_type);
		bts_name = (TextView) findViewById(R.id.tv_name);
		bts_level = (TextView) findViewById(R.id.tv_level);
		ele_slsxtime = (EditText) findViewById(R.id.ele_slsxtime);
		ele_remarket = (EditText) findViewById(R.id.ele_remarket);
		ele_savlocbtn = (Button) findViewById(R.id.ele_savlocbtn);
		ele_putbtn = (Button) findViewById(R.id.ele_putbtn);
		ele_backbtn = (Button) findViewById(R.id.ele_backbtn);
		lv_eleBd = (ListView) findViewById(R.id.ele_local_listview);
		rg_prioritylevel = (RadioGroup) findViewById(R.id.rg_priority_level);

		declareVar = ((DeclareVar) getApplication());
		displayWidth = CommonMethodsUtil.getScreenSizeW(NewSuigongJZWorkActivity.this);

		golb_values = (ContextValues) getIntent().getParcelableExtra("contextvalues");

		ApplicationManager.getInstances().addActivity(NewSuigongJZWorkActivity.this);

		setTab1Handler();
		getTab1Controller();
		setTab1ContollerSize();
		
		setEachTab();
		
		//优先级radio事件
		rg_prioritylevel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Reads the checked id from the group and keeps the button's label, which save and
				// submit turn into a priority number.
				int radioButtonId = group.getCheckedRadioButtonId();
				RadioButton  rb = (RadioButton)NewSuigongJZWorkActivity.this.findViewById(radioButtonId);
				levelText = rb.getText().toString();
			}
		});
		
		
		//保存本地事件
		ele_savlocbtn.setOnClickListener(new View.OnClickListener() {
			private boolean result;
			@Override
			public void onClick(View v) {
				// 初始化保存数据库的时候所有的字段值
				String userid = declareVar.getacountID();
				// The chosen element is shown as "name[单击可更换网元]", so the name is cut at the first
				// "["; for example "ABC[单击可更换网元]" becomes "ABC". The placeholder text counts as no
				// selection.
				String btsname = bts_name.getText().toString().trim();
				if(!TextUtils.isEmpty(btsname) && !"--请单击此处获取网元--".equals(btsname)){
					btsname = btsname.substring(0,btsname.indexOf("["));
				}else{
					Toast.makeText(NewSuigongJZWorkActivity.this, "请选择网元", Toast.LENGTH_SHORT).show();
					return;
				}
				String baseType = bts_spinner.getSelectedItem().toString().trim();//基站类型
				if(TextUtils.isEmpty(baseType)){
					Toast.makeText(NewSuigongJZWorkActivity.this, "基站类型不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				String point = zhudian_spinner.getSelectedItem().toString().trim();//驻点
				if(TextUtils.isEmpty(point)){
					Toast.makeText(NewSuigongJZWorkActivity.this, "驻点不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				
				// "无" is the fallback entry spinnerhandler installs when no 驻点 list loads, so it
				// cannot be saved.
				if("无".equals(point)){
					Toast.makeText(NewSuigongJZWorkActivity.this, "驻点不存在", Toast.LENGTH_SHORT).show();
					return;
				}
				
				
				// Duplicate check on user, 驻点 and element name before anything else is read; false
				// means the record is already stored.
				result = suigongResultDao.findWorkList(userid,point,btsname);
				if(!result){//为false时数据已存在
					Toast.makeText(NewSuigongJZWorkActivity.this, "数据已存在，请不要重复保存", Toast.LENGTH_SHORT).show();
					return;
				}
				ValuesUtil cityInfo = (ValuesUtil) city_spinner.getSelectedItem();//地市
				if(cityInfo==null){
					Toast.makeText(NewSuigongJZWorkActivity.this, "没有获取到地市信息", Toast.LENGTH_SHORT).show();
					return;
				}
				String cityId = cityInfo.getText();
				if(TextUtils.isEmpty(cityId)){
					Toast.makeText(NewSuigongJZWorkActivity.this, "地市不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				ValuesUtil countyInfo = (ValuesUtil) country_spinner.getSelectedItem();//区县
				if(countyInfo==null){
					Toast.makeText(NewSuigongJZWorkActivity.this, "没有获取到区县信息", Toast.LENGTH_SHORT).show();
					return;
				}
				String countyId = countyInfo.getText();
				if(TextUtils.isEmpty(countyId)){
					Toast.makeText(NewSuigongJZWorkActivity.this, "地市不能为空", Toast.LENGTH_SHORT).show();
					return;
				}

				// Newlines, spaces and single quotes are removed before the 128-character limit is
				// applied. For example "a b\n'c'" becomes "abc", with length 3.
				String generateDesc = ele_remarket.getText().toString().replaceAll("\n", "").replaceAll(" ", "").replaceAll("'", "").trim();//描述
				if(TextUtils.isEmpty(generateDesc)){
					Toast.makeText(NewSuigongJZWorkActivity.this, "随工描述不能为空", Toast.LENGTH_SHORT).show();
					return;
				}else if(generateDesc.length()>128){
					Toast.makeText(NewSuigongJZWorkActivity.this, "随工描述长度不能超过128", Toast.LENGTH_SHORT).show();
					return;
				}else{
					generateDesc = generateDesc.replaceAll("'", "");
				}
				if(TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)){
					Toast.makeText(NewSuigongJZWorkActivity.this, "经纬度没有获取到，请查看网元", Toast.LENGTH_SHORT).show();
					return;
				}
				String btsLevel = bts_level.getText().toString().trim();//基站类型等级
				//优先级的add值
				int priority = 2;
				if(!TextUtils.isEmpty(levelText)){
					if("高".equals(levelText)){
						priority = 1;
					}else if("低".equals(levelText)){
						priority = 3;
					}
				}
				//将值保存到数据库中
				suigongResultDao.addWorkList(cityInfo.getValue(),
						cityInfo.getText(),
						countyInfo.getValue(),
						countyInfo.getText(), 
						point, 
						btsname, 
						baseType, 
						btsLevel, 
						longitude, 
						latitude, 
						generateDesc,
						declareVar.getacountID(), 
						declareVar.getAccounts(),
						priority+"");
				// Looks the record up again after the insert; a false result means it is now
				// stored, which is the only case that shows the success toast.
				boolean result = suigongResultDao.findWorkList(userid,point,btsname);
				if(!result){
					Toast.makeText(NewSuigongJZWorkActivity.this, "数据本地保存成功", Toast.LENGTH_SHORT).show();
				}
			}
		});
		//返回的监听事件
		ele_backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NewSuigongJZWorkActivity.this.finish();
			}
		});
		
		//提交事件
		ele_putbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Validates the same fields as saving, except the duplicate check, then sends the
				// record straight to the server without storing it locally.
				String userid = declareVar.getacountID();
				String username = declareVar.getAccounts();
				
				String btsname = bts_name.getText().toString().trim();
				
				// Unlike saving, this also rejects "无" as an element name before cutting at "[".
				if(!TextUtils.isEmpty(btsname) && !"--请单击此处获取网元--".equals(btsname) && !"无".equals(btsname)){
					btsname = btsname.substring(0,btsname.indexOf("["));
				}else{
					Toast.makeText(NewSuigongJZWorkActivity.this, "请选择网元", Toast.LENGTH_SHORT).show();
					return;
				}
				String point = zhudian_spinner.getSelectedItem().toString().trim();//驻点
				if(TextUtils.isEmpty(point) || "无".equals(point)){
					Toast.makeText(NewSuigongJZWorkActivity.this, "驻点不能为空或无", Toast.LENGTH_SHORT).show();
					return;
				}
				
				ValuesUtil cityInfo = (ValuesUtil) city_spinner.getSelectedItem();//地市
				if(cityInfo==null){
					Toast.makeText(NewSuigongJZWorkActivity.this, "没有获取到地市信息", Toast.LENGTH_SHORT).show();
					return;
				}
				String cityId = cityInfo.getValue();
				String cityName = cityInfo.getText();
				if(TextUtils.isEmpty(cityInfo.getText())){
					Toast.makeText(NewSuigongJZWorkActivity.this, "地市不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				ValuesUtil countyInfo = (ValuesUtil) country_spinner.getSelectedItem();//区县
				if(countyInfo==null){
					Toast.makeText(NewSuigongJZWorkActivity.this, "没有获取到区县信息", Toast.LENGTH_SHORT).show();
					return;
				}
				if(TextUtils.isEmpty(countyInfo.getText())){
					Toast.makeText(NewSuigongJZWorkActivity.this, "地市不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				String baseType = bts_spinner.getSelectedItem().toString().trim();//基站类型
				String countyId = countyInfo.getValue();
				String countyName = countyInfo.getText();
				String btsLevel = bts_level.getText().toString().trim();//基站类型等级
				String generateDesc = ele_remarket.getText().toString().replaceAll("\n", "").replaceAll(" ", "").replaceAll("'", "").trim();//描述
				if(TextUtils.isEmpty(generateDesc)){
					Toast.makeText(NewSuigongJZWorkActivity.this, "随工描述不能为空", Toast.LENGTH_SHORT).show();
					return;
				}else if(generateDesc.length()>128){
					Toast.makeText(NewSuigongJZWorkActivity.this, "随工描述长度不能超过128", Toast.LENGTH_SHORT).show();
					return;
				}else{
					generateDesc = generateDesc.replaceAll("'", "");
				}
				//优先级的add值
				int priority = 2;
				if(!TextUtils.isEmpty(levelText)){
					if("高".equals(levelText)){
						priority = 1;
					}else if("低".equals(levelText)){
						priority = 3;
					}
				}
				// Builds an object-like text with unquoted keys and single-quoted values, for
				// example priority:'2'. Single quotes were already removed from the description
				// above.
				final String params = "{userid:'"+userid+"',"
								+ "username:'"+username+"',"
								+ "cityid:'"+cityId+"',"
								+ "cityname:'"+cityName+"',"
								+ "countyid:'"+countyId+"',"
								+ "countyname:'"+countyName+"',"
								+ "point:'"+point+"',"
								+ "btsname:'"+btsname+"',"
								+ "btslevel:'"+btsLevel+"',"
								+ "basetype:'"+baseType+"',"
								+ "generatedesc:'"+generateDesc+"',"
								+ "longitude:'"+longitude+"',"
								+ "latitude:'"+latitude+"',"
								+ "priority:'"+priority+"'}";

				// 获取服务器的地址
				String resourcepath = getResources().getString(R.string.serverpath);
				// The host comes from the serverpath string resource; the same path is rebuilt in
				// GenerateAdapter for uploading saved rows.
				final  String requestUrl = "http://" + resourcepath	+ "/NetMaintain/createSgGd/createSgGd/";
				System.out.println("params:"+requestUrl+params);
				showProgressDialog();
				// The post runs off the main thread, and only a message goes back to
				// showToastHandler. Any reply containing the substring "true" counts as success.
				new Thread(){
					public void run() {
						String result = NetUtil.post(NewSuigongJZWorkActivity.this, requestUrl, params);
						if(result!=null){
							if(result.contains("true")){//返回结果包含true表示上传成功
								showToastHandler.sendEmptyMessage(UPLOAD_SUCESS);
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
		
		//tabhost监听事件
		tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// The saved list is reloaded from the database each time the second tab, tagged
				// "tab_text2" in setEachTab, becomes current.
				if("tab_text2".equals(tabId)){
					getLocalWorkList();
				}
			}
		});
	}
	
	/**
	 * 获取当前用户本地保存、未上传的随工列表
	 */
	private void getLocalWorkList() {
		//当前用户
		suigongResultInfoS = suigongResultDao.findAll(declareVar.getacountID());
		// A new adapter is made only for a non-empty list. Otherwise whatever generateAdapter
		// already holds, possibly null, is set again; an existing adapter then reports the
		// now-empty list.
		if(suigongResultInfoS!=null && suigongResultInfoS.size()>0){
			generateAdapter = new GenerateAdapter();
		}
		lv_eleBd.setAdapter(generateAdapter);
		
	}

	/**
	 * 添加tabhost每一个标签的内容
	 */
	private void setEachTab() {
		// The second tab's tag "tab_text2" is the one matched by the tab-change listener in
		// onCreate.
		tabhost = this.getTabHost();
		//随工工单填写
		tabhost.addTab(tabhost.newTabSpec("Tab_test1").setIndicator("新建随工", getResources().getDrawable(R.drawable.wrktabs1)).setContent(R.id.ele_scrol));
		//随工已经编辑未上传的
		tabhost.addTab(tabhost.newTabSpec("tab_text2").setIndicator("已建-未上传", getResources().getDrawable(R.drawable.wrktabs2)).setContent(R.id.ele_tabro2));
		
		//进行tab标签的样式设置
		TabWidget tabWidget = tabhost.getTabWidget();
		// Styles the two indicator titles, but only when the indicator view is a RelativeLayout;
		// other indicator layouts keep their default look.
		for (int i = 0; i < 2; i++) {
			View v = tabWidget.getChildAt(i);
        	if(v instanceof RelativeLayout){
    			TextView tv = (TextView) tabhost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
    			tv.setTextSize(13);
    			tv.setTextColor(Color.WHITE);
        	}
        }
		
	}

	/**
	 * tab第一个界面的控件大小设置
	 */
	private void setTab1ContollerSize() {
		// Fields take 60% of the screen width; for example a 1080-pixel-wide screen gives 648
		// pixels. The spinners are 70dp high, and the text fields wrap their content.
		TableRow.LayoutParams params = new TableRow.LayoutParams(((int)(displayWidth * 0.6f)), DensityUtil.dip2px(NewSuigongJZWorkActivity.this, 70));
		TableRow.LayoutParams params2 = new TableRow.LayoutParams(((int)(displayWidth * 0.6f)), ViewGroup.LayoutParams.WRAP_CONTENT);
		
		city_spinner.setLayoutParams(params);
		country_spinner.setLayoutParams(params);
		zhudian_spinner.setLayoutParams(params);
		bts_spinner.setLayoutParams(params);
		bts_name.setLayoutParams(params2);
		bts_level.setLayoutParams(params2);
		
		ele_remarket.setLayoutParams(params2);
		
	}

	/**
	 * 设置线程之间通信的参数
	 */
	private void setTab1Handler() {
		// what 0 sets the city adapter, 1 the county adapter, 2 the 驻点 adapter, and 6 only resets
		// the element fields. Codes 0, 1 and 2 also send -1 so pdhandler dismisses the loading
		// dialog.
		spinnerhandler = new Handler(getMainLooper()){
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.what==0){//市级的消息
					cityad = (SpinnerAdapter)msg.obj;
					if(cityad!=null){
						city_spinner.setAdapter(cityad);
					}
					pdhandler.sendEmptyMessage(-1);
				}else if(msg.what==1){//县区的消息
					ArrayAdapter<ValuesUtil> xianquad = (SpinnerAdapter)msg.obj;
					if(xianquad!=null){
						country_spinner.setAdapter(xianquad);
					}
					//防止数据错乱
					bts_name.setText("--请单击此处获取网元--");
					bts_level.setText("选择网元后会自动获取");
					pdhandler.sendEmptyMessage(-1);
				}else if(msg.what==2){//驻点的消息
					ArrayAdapter<ValuesUtil> zhudian = (SpinnerAdapter)msg.obj;
					if(zhudian!=null){
						zhudian_spinner.setAdapter(zhudian);
					}else{
						// With no 驻点 adapter, a single "无" entry with value "0" is shown. The
						// element picker, save and submit all refuse that entry.
						LinkedList<ValuesUtil> list = new LinkedList<ValuesUtil>();
						ValuesUtil value1 = new ValuesUtil();
						value1.setText("无");
						value1.setValue("0");
						list.add(value1);
						SpinnerAdapter dw = new SpinnerAdapter(NewSuigongJZWorkActivity.this, android.R.layout.simple_spinner_item, list);
						zhudian_spinner.setAdapter(dw);
					}
					//防止数据错乱
					bts_name.setText("--请单击此处获取网元--");
					bts_level.setText("选择网元后会自动获取");
					pdhandler.sendEmptyMessage(-1);
				}else if(msg.what==6){
					//防止数据错乱
					bts_name.setText("--请单击此处获取网元--");
					bts_level.setText("选择网元后会自动获取");
				}
			};
		};
		//进度
		pdhandler = new Handler(){
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				if(msg.what==0){
					showDialog(1);
				}else if(msg.what==-1){
					dismissDialog(1);
				}
			}
		};
	}

	/**
	 * tab标签1的控件监听事件
	 */
	private void getTab1Controller() {
		// Loads the city list off the main thread and passes the adapter to spinnerhandler as what
		// 0.
		Thread cityThread = new Thread(new Runnable() {
			@Override
			public void run() {
				pdhandler.sendEmptyMessage(0);
				SpinnerAdapter cityad = ArrayValueCommon.getInstances().getDiShi( NewSuigongJZWorkActivity.this);
				
				Message msg = spinnerhandler.obtainMessage();
				msg.what=0;
				msg.obj=cityad;
				spinnerhandler.sendMessage(msg);
				
			}
		});
		cityThread.start();
		// Choosing a city starts a thread that loads that city's counties by the city value. The
		// county spinner's own listener then continues the cascade to the 驻点 list.
		city_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> av,View v, int position, long index) {
				Thread t = new Thread(new Runnable() {
					@Override
					public void run() {
						pdhandler.sendEmptyMessage(0);
						ValuesUtil valobj = (ValuesUtil) city_spinner.getSelectedItem();
						// Both the spinner read and the regionad assignment happen on the worker
						// thread; only spinnerhandler applies the adapter to the view.
						regionad = ArrayValueCommon.getInstances().getXianQu( NewSuigongJZWorkActivity.this, valobj.getValue());
						Message msg = spinnerhandler.obtainMessage();
						msg.what=1;
						msg.obj=regionad;
						spinnerhandler.sendMessage(msg);
					}
				});
				t.start();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		bts_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				//防止数据错乱
				bts_name.setText("--请单击此处获取网元--");
				bts_level.setText("选择网元后会自动获取");
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		country_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,	int arg2, long arg3) {
				// Loads the 驻点 list for the selected county's value on a worker thread and hands
				// it to spinnerhandler as what 2, where a null result becomes the "无" entry.
				Thread t = new Thread(new Runnable() {
					@Override
					public void run() {
						pdhandler.sendEmptyMessage(0);
						ValuesUtil selectedItem = (ValuesUtil) city_spinner.getSelectedItem();
						ValuesUtil regionobj = (ValuesUtil) country_spinner.getSelectedItem();
						ArrayAdapter<ValuesUtil> zhudian =  ArrayValueCommon.getInstances().getZhudian(NewSuigongJZWorkActivity.this, regionobj.getValue());
						Message msg = spinnerhandler.obtainMessage();
						msg.what=2;
						msg.obj=zhudian;
						spinnerhandler.sendMessage(msg);
					}
				});
				
				t.start();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		zhudian_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Every 驻点 selection rebuilds the type list as 2G (value "0") and 3G (value "1"),
				// then sends what 6 so the element fields return to their placeholders.
				LinkedList<ValuesUtil> list = new LinkedList<ValuesUtil>();
				ValuesUtil value1 = new ValuesUtil();
				value1.setText("2G");
				value1.setValue("0");
				ValuesUtil value2 = new ValuesUtil();
				value2.setText("3G");
				value2.setValue("1");
				list.add(value1);
				list.add(value2);
				SpinnerAdapter dw = new SpinnerAdapter(NewSuigongJZWorkActivity.this, android.R.layout.simple_spinner_item, list);
				bts_spinner.setAdapter(dw);
				//防止数据错乱
				spinnerhandler.sendEmptyMessage(6);
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		//基站名称
		bts_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker opens only when all four spinners have a selection and the 驻点 is not
				// "无". The value of each selection is passed, and request code 0 is used.
				if(city_spinner.getSelectedItem()==null  || country_spinner.getSelectedItem()==null || zhudian_spinner.getSelectedItem()==null
						|| "无".equals(zhudian_spinner.getSelectedItem().toString()) || bts_spinner.getSelectedItem()==null){
					Toast.makeText(NewSuigongJZWorkActivity.this, "请检查地市、区县、驻点、基站类型是否为空或无", Toast.LENGTH_LONG).show();
				}else{
					ValuesUtil cityobj = (ValuesUtil)city_spinner.getSelectedItem();
					ValuesUtil regionobj = (ValuesUtil)country_spinner.getSelectedItem();
					ValuesUtil stagobj = (ValuesUtil)zhudian_spinner.getSelectedItem();
					ValuesUtil basetpobj = (ValuesUtil)bts_spinner.getSelectedItem();
					
					Intent basenameIntent = new Intent(NewSuigongJZWorkActivity.this, BaseNameSPActivity.class);
					basenameIntent.putExtra("cityobj", cityobj.getValue());
					basenameIntent.putExtra("regionobj", regionobj.getValue());
					basenameIntent.putExtra("stagobj", stagobj.getValue());
					basenameIntent.putExtra("basetpobj", basetpobj.getValue());
					startActivityForResult(basenameIntent, 0);
				}
			}
		});

		// 创建线程来提交消息
		HandlerThread ht = new HandlerThread("stimethread");
		// The thread must be started before getLooper is called, because HandlerThread.getLooper
		// waits for a running thread's looper.
		ht.start();
		//拿到handler对象
		final MyHandler mh = new MyHandler(ht.getLooper(), NewSuigongJZWorkActivity.this);
		ele_slsxtime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar cal = Calendar.getInstance();
				// The picker opens on today's date. The selection goes to
				// BaseStationListDateListeners with the tag "ele_fdgd" and the MyHandler bound to
				// the thread above.
				DatePickerDialog datedialog = new DatePickerDialog(
						NewSuigongJZWorkActivity.this,
						// 对应的时间戳监听器
						new BaseStationListDateListeners("ele_fdgd",NewSuigongJZWorkActivity.this, cal, mh), 
						// 设置默认显示日期为当前日期
						cal.get(Calendar.YEAR),// 年（Calendar.YEAR）
						cal.get(Calendar.MONTH),// 月（Calendar.MONTH,默认0开始）
						cal.get(Calendar.DAY_OF_MONTH));// 天（Calendar.DATE）
				datedialog.show();
			}
		});
		// Asks pdhandler to open dialog 1 once more; it stays up until a later -1 from one of the
		// spinner loads.
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				pdhandler.sendEmptyMessage(0);
			}
		});

		t.start();
	}

	
	
	
	/**
	 * Any non-null result is applied, whatever the request or result code. The name gets the
	 * "[单击可更换网元]" suffix that save and submit cut off at "[".
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data!=null){
			bts_name.setText(data.getStringExtra("basename")+"[单击可更换网元]");
			bts_level.setText(data.getStringExtra("level"));
			longitude = data.getStringExtra("longitude");
			latitude = data.getStringExtra("latitude");
		}
	}

	


	/**
	 * 显示进度条
	 */
	protected void showProgressDialog() {
		// No dialog is shown once the activity is finishing, since its window is going away.
		if (this.isFinishing()) {
			return;
		}
		// One ProgressDialog is created lazily and reused by every upload. closeProgressDialog
		// dismisses it without clearing the field.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setTitle("加载数据");
		// 加载信息提示
		progressDialog.setMessage("正在加载数据，请稍后……");
		progressDialog.show();
	}

	/**
	 * 隐藏进度条
	 */
	protected void closeProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismisses any open upload dialog before the window is destroyed.
		closeProgressDialog();
		super.onDestroy();
	}
	
	//进度条dialog
	protected Dialog onCreateDialog(int id) {
		// Id 1 is the loading dialog pdhandler uses, and id 2 a submitting dialog. Any other id
		// returns null.
		Dialog pd = null;
		switch (id) {
		case 1:
			pd = ProgressDialog.show(this, "提示", "数据加载中...", true, false);
			break;
		case 2:
			pd = ProgressDialog.show(this, "提示", "数据提交中...", true, false);
			break;
		default:
			break;
		}
		return pd;
	}

	
	
	/**
	 * 已生成未上传的随工工单列表
	 */
	private class GenerateAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return suigongResultInfoS.size();
		}

		@Override
		public Object getItem(int position) {
			return suigongResultInfoS.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call and does not reuse convertView, so each row gets
			// its own button listener and captured values.
			View view = View.inflate(NewSuigongJZWorkActivity.this, R.layout.generateview, null);
			TextView tv_unupload_btsname = (TextView) view.findViewById(R.id.tv_unupload_btsname);
			TextView tv_unupload_viptype = (TextView) view.findViewById(R.id.tv_unupload_viptype);
			TextView tv_unupload_level = (TextView) view.findViewById(R.id.tv_unupload_level);
			TextView tv_unupload_generatedesc = (TextView) view.findViewById(R.id.tv_unupload_generatedesc);
			
			Button bn_lv_submit = (Button) view.findViewById(R.id.bn_lv_submit);
			SuigongResultInfo info = suigongResultInfoS.get(position);
			tv_unupload_btsname.setText("网元名称:"+info.getBtsname());
			tv_unupload_viptype.setText("基站类型:"+info.getBtsLevel());
			// The stored priority text is parsed and mapped through prioritys; for example "1"
			// shows "高".
			tv_unupload_level.setText("优先级:"+prioritys[Integer.parseInt(info.getPriority())-1]);
			tv_unupload_generatedesc.setText("随工描述:"+info.getGenerateDesc());
			// Same parameter layout as the form's submit, filled from the stored record instead of
			// the form fields.
			final String params = "{userid:'"+declareVar.getacountID()+"',"
								+ "username:'"+declareVar.getAccounts()+"',"
								+ "cityid:'"+info.getCityId()+"',"
								+ "cityname:'"+info.getCityName()+"',"
								+ "countyid:'"+info.getCountyId()+"',"
								+ "countyname:'"+info.getCountyName()+"',"
								+ "point:'"+info.getPoint()+"',"
								+ "btsname:'"+info.getBtsname()+"',"
								+ "btslevel:'"+info.getBtsLevel()+"',"
								+ "basetype:'"+info.getBaseType()+"',"
								+ "generatedesc:'"+info.getGenerateDesc()+"',"
								+ "longitude:'"+info.getLongitude()+"',"
								+ "latitude:'"+info.getLatitude()+"',"
								+ "priority:'"+info.getPriority()+"'}";
			// 获取服务器的地址
			String resourcepath = getResources().getString(R.string.serverpath);
			
			final  String requestUrl = "http://" + resourcepath	+ "/NetMaintain/createSgGd/createSgGd/";
			
			// The element name and 驻点 are captured so the success message can identify which
			// stored record to delete.
			final String btsnameTemp = info.getBtsname();
			final String pointTemp = info.getPoint();
			
			bn_lv_submit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showProgressDialog();
					new Thread(){
						public void run() {
							String result = NetUtil.post(NewSuigongJZWorkActivity.this, requestUrl, params);
							if(result!=null){
								if(result.contains("true")){//返回结果包含true表示上传成功
									Message msg = Message.obtain();
									msg.what = UPLOAD_DATA_SUCESS;
									// Packed as "btsname;point"; showToastHandler splits this on
									// ";" and passes both parts to findWorkList and
									// deleteWorkList.
									msg.obj = btsnameTemp+";"+pointTemp;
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

}
