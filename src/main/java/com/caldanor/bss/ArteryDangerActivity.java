/*
 * Builds the screen for reporting a trunk-line hazard as three tabs: an entry form, a list of
 * hazards saved on the device but not yet uploaded, and an uploaded list served by a separate
 * activity. On creation it loads the city list on a background thread and hands the adapter to a
 * main-thread Handler; each city selection triggers the same round trip for counties. A camera
 * result is stamped with the current time and kept in memory as JPEG bytes until the user either
 * saves it locally through the DAO or submits it. Submitting writes the photo to a file and posts
 * a multipart request from an AsyncTask. A ContentObserver on the artery URI reloads the unsent
 * list whenever the stored rows change.
 */
package com.caldanor.bss;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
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
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.caldanor.bss.adapter.DangerAdapter;
import com.caldanor.bss.adapter.SpinnerAdapter;
import com.caldanor.bss.adapter.SpinnerFixedAdapter;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.ValuesUtil;
import com.caldanor.bss.controlList.ArteryDangerInfo;
import com.caldanor.bss.location.db.dao.ArteryDangerDao;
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
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Form state lives in fields shared between the click handlers, the activity results and the
 * upload task: baos holds the current photo, image holds the file last written from it, and the
 * sound path is read from the label text.
 */
public class ArteryDangerActivity extends TabActivity implements View.OnClickListener {
	private TabHost tabhost;//标签

	/*******************地市信息开始**********************************/
	private Spinner sp_city;
	private Spinner sp_county;//区县下拉框
	
	private EditText et_basename;//设备基站名称
	private TextView soundTV;//录音
	private EditText et_dangerdesc;//隐患描述
	
	/**
	 * JPEG bytes of the stamped photo; null means no photo, and both save2Local and submit stop
	 * there with a prompt; reset and context item 2 set it back to null.
	 */
	private ByteArrayOutputStream baos;
	private String imagePath;
	private String soundPath;
	private Button picbtn;
	private Button soundbtn;
	private Button savlocbtn;
	private Button okmsbtn;
	private Button backbtn;
	private EditText et_dwCompany;
	private Button btn_cltime;
	private EditText et_dangerType;
	private ArteryDangerDao dao;
	/**
	 * Written by save2Local or submit just before use; the upload task reads this field when it
	 * runs rather than receiving it as a parameter.
	 */
	private File image;
	private ListView lv_uploadWorkList;
	private SpinnerFixedAdapter lanTypeAdapter;
	/**
	 * Stays null until tab 2 is opened for the first time; MyObServer treats a non-null list as
	 * the sign that the unsent list is on screen.
	 */
	private List<ArteryDangerInfo> infos;
	private DangerAdapter dangerAdapter;
	private DeclareVar var;
	private String userId;
	
	private Spinner sp_dangerClass;
	
	private final String[] netLevelValues = { "一干", "二干", "一干及二干" };
	private SpinnerFixedAdapter netLevelAdapter;
	private String dangerLevel;
	private String dangerDesc;
	private SpinnerFixedAdapter dangerLevelAdapter;
	private SpinnerFixedAdapter dangerTypeAdapter;
	private ImageView photoIV;
	private ValuesUtil cityInfo;
	private ValuesUtil countyInfo;
	private int displayWidth;//获取屏幕宽度
	private ProgressDialog progressDialog;
	/**
	 * Message codes that tell InfoHandler which spinner the adapter in msg.obj belongs to.
	 */
	private final int CITY_OK = 0x01;
	private final int COUNTY_OK = 0x02;
	private String baseName;
	private String dangerType;

	private MyObServer myObServer;

	/**
	 * Changes reported on this URI make MyObServer re-query the unsent rows.
	 */
	private final Uri arteryUri = Uri
			.parse("content://com.caldanor.bss/artery");
	
	/**
	 * Request body built by submit and passed to the upload task as its single parameter.
	 */
	private String submitData;

	
	/**
	 * Created during activity construction, so it is bound to the main looper and can set spinner
	 * adapters on behalf of the worker threads; the progress dialog is closed for every message,
	 * and a null adapter leaves the spinner unchanged.
	 */
	private Handler InfoHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			closeProgressDialog();

			switch (msg.what) {

			case CITY_OK:
				SpinnerAdapter cityadapter = (SpinnerAdapter) msg.obj;
				if (cityadapter != null) {
					sp_city.setAdapter(cityadapter);
				}
			
				break;

			
			case COUNTY_OK:
				SpinnerAdapter countyAdapter = (SpinnerAdapter) msg.obj;
				if (countyAdapter != null) {
					sp_county.setAdapter(countyAdapter);
				}
					
				break;
			}
		}
	};
	/**
	 * Choices for sp_dangerClass; the selected string, trimmed, is what gets stored or sent as the
	 * danger level.
	 */
	private static final String[] arr_dangerClass = new String[] { "一级", "二级", "三级",
		"四级" };

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.arterydanger);
		//注意要在添加标签前执行
		tabhost = getTabHost();
		//添加标签
		tabhost.addTab(tabhost.newTabSpec("tab_1")
				.setIndicator("上报隐患",getResources().getDrawable(R.drawable.wrktabs1))
				.setContent(R.id.tab1));
		//标签2 未上传隐患工单列表
		tabhost.addTab(tabhost
				.newTabSpec("tab_2")
				.setIndicator("已填写未上传",
						getResources().getDrawable(R.drawable.wrktabs2))
				.setContent(R.id.tab2));
		//标签3
		Intent clearintent = new Intent(ArteryDangerActivity.this, UploadedDangerWorkListActivity.class);
		// The uploaded-list tab runs as its own activity, and this extra tells it which major's
		// records to show.
		clearintent.putExtra("major", "artery");
		tabhost.addTab(tabhost
				.newTabSpec("tab_3")
				.setIndicator("已上传",
						getResources().getDrawable(R.drawable.wrktabs3))
				.setContent(clearintent));

		TabWidget tabWidget = tabhost.getTabWidget();
		// Only indicators that are RelativeLayouts get the smaller white title; other indicator
		// views keep their default look.
		for (int i = 0; i < 3; i++) {
			View v = tabWidget.getChildAt(i);
			if (v instanceof RelativeLayout) {
				TextView tv = (TextView) tabhost.getTabWidget().getChildAt(i)
						.findViewById(android.R.id.title);
				tv.setTextSize(13);
				tv.setTextColor(Color.WHITE);
			}
		}
		// The account id read here gates every save and submit: when it is empty, both refuse with
		// a re-login prompt.
		var = (DeclareVar) getApplication();
		userId = var.getacountID();
		
		displayWidth = CommonMethodsUtil.getScreenSizeW(ArteryDangerActivity.this);

		sp_city = (Spinner) findViewById(R.id.citysp);
		sp_county = (Spinner) findViewById(R.id.regionsp);
		
		et_basename = (EditText) findViewById(R.id.et_basename);

		et_dangerdesc = (EditText) findViewById(R.id.dangerDesciptionet);

		photoIV = (ImageView) findViewById(R.id.photoiv);
		soundTV = (TextView) findViewById(R.id.soundtv);
		picbtn = (Button) findViewById(R.id.picbtn);
		soundbtn = (Button) findViewById(R.id.soundbtn);
		savlocbtn = (Button) findViewById(R.id.savlocbtn);
		okmsbtn = (Button) findViewById(R.id.okmsbtn);
		backbtn = (Button) findViewById(R.id.backbtn);
		
		et_dwCompany = (EditText) findViewById(R.id.et_dwCompany);
		// Opens the company picker with request code 100; onActivityResult accepts the reply only
		// with result code 200, putting the name in the text and the id in the tag.
		et_dwCompany.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(ArteryDangerActivity.this,
						DWCompanyActivity.class), 100);
			}
		});
		btn_cltime = (Button) findViewById(R.id.btn_cltime);
		btn_cltime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// mYear, mMonth and mDay start at zero and only change in mDateSetListener1, so
				// after the first pick the dialog reopens on the last chosen date.
				dp = new DatePickerDialog(ArteryDangerActivity.this,
						mDateSetListener1, mYear, mMonth, mDay);
				dp.show();
			}
		});
		
		et_dangerType = (EditText) findViewById(R.id.et_dangerType);
		
		sp_dangerClass = (Spinner) findViewById(R.id.sp_dangerClass);
		ArrayAdapter<String> _Adapter = new ArrayAdapter<String>(
				ArteryDangerActivity.this,
				android.R.layout.simple_spinner_item, arr_dangerClass);
		sp_dangerClass.setAdapter(_Adapter);

		lv_uploadWorkList = (ListView) findViewById(R.id.savlvs);

		// Menu item id 2 is handled in onContextItemSelected by clearing the photo.
		photoIV.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {

			@Override
			public void onCreateContextMenu(ContextMenu menu, View arg1,
					ContextMenu.ContextMenuInfo arg2) {
				menu.add(0, 2, 1, "删除照片");
			}
		});
		// Menu item id 3 deletes the recording file named by the label.
		soundTV.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
			
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
				menu.add(0, 3, 1, "删除录音");
			}
		});

		dao = new ArteryDangerDao(this);
		// 动态设置控件宽度值*******************************************
		TableRow.LayoutParams params = new TableRow.LayoutParams(
				(int) (displayWidth * 0.6f), TableRow.LayoutParams.WRAP_CONTENT);

		// One shared LayoutParams gives every field 60% of the screen width and a 70dp height; for
		// example, a 720px-wide screen gives each field 432px.
		TableRow.LayoutParams params2 = new TableRow.LayoutParams(
				(int) (displayWidth * 0.6f), DensityUtil.dip2px(this, 70));
		sp_city.setLayoutParams(params2);
		
		sp_county.setLayoutParams(params2);
		
		et_basename.setLayoutParams(params2);
		et_dangerdesc.setLayoutParams(params2);
		
		photoIV.setLayoutParams(params2);
		soundTV.setLayoutParams(params2);
		et_dwCompany.setLayoutParams(params2);
		btn_cltime.setLayoutParams(params2);
		et_dangerType.setLayoutParams(params2);
		sp_dangerClass.setLayoutParams(params2);
		
		// The Handler is made on the main thread, so onChange runs there and may touch the list
		// view.
		myObServer = new MyObServer(new Handler());
		// 动态设置控件宽度值结束*******************************************

		// 注册监听数据库变化
		getContentResolver().registerContentObserver(arteryUri, false,
				myObServer);

		// Tab 2 is re-queried on every switch to it, not only the first time.
		tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			
			@Override
			public void onTabChanged(String tabId) {
				if (tabId.equals("tab_2")) {
					loadUpdateWorkList();
				}
			}
		});
		netLevelAdapter = new SpinnerFixedAdapter(ArteryDangerActivity.this,
				android.R.layout.simple_spinner_item, netLevelValues);
		
		// The dialog stays up until InfoHandler handles CITY_OK.
		showProgressDialog();
		new Thread() {

			@Override
			public void run() {
				// The network lookup runs off the main thread; the result, possibly null, goes
				// back through the handler.
				SpinnerAdapter adapter = DangerWorkListNetUtil
						.getArteryCity(ArteryDangerActivity.this);
				Message msg = Message.obtain();
				msg.what = CITY_OK;
				msg.obj = adapter;
				InfoHandler.sendMessage(msg);
			}

		}.start();
		
		// Fires for every selection, including the automatic one after the city adapter is set, so
		// counties load once the cities arrive.
		sp_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				showProgressDialog();
				new Thread() {

					@Override
					public void run() {
						// The selected item's value is the city id passed to the county lookup; it
						// is read inside the worker thread at run time.
						String cityid = ((ValuesUtil)sp_city.getSelectedItem()).getValue();
						SpinnerAdapter adapter2 = DangerWorkListNetUtil
								.getArteryCounty(ArteryDangerActivity.this,cityid);
						Message msg = Message.obtain();
						msg.what = COUNTY_OK;
						msg.obj = adapter2;
						InfoHandler.sendMessage(msg);
					}

				}.start();
			
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		
		picbtn.setOnClickListener(this);
		soundbtn.setOnClickListener(this);
		savlocbtn.setOnClickListener(this);
		okmsbtn.setOnClickListener(this);
		backbtn.setOnClickListener(this);
	
	}

	/**
	 * Re-reads all unsent rows for the current user and installs a fresh adapter; clicking a row
	 * opens DangerDetail with that row and the artery major.
	 */
	protected void loadUpdateWorkList() {
		// 查询本地保存未上传的隐患
		infos = dao.findAllWorkList(userId);
		dangerAdapter = new DangerAdapter(ArteryDangerActivity.this, infos,"干线传输");
		lv_uploadWorkList.setAdapter(dangerAdapter);

		// 点击查看详细隐患列表条目信息
		lv_uploadWorkList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Indexes the infos field at click time, so after MyObServer replaces the list the
				// click maps to the refreshed rows.
				ArteryDangerInfo info = infos.get(position);
				Intent DangerDetail = new Intent(ArteryDangerActivity.this,
						DangerDetail.class);
				DangerDetail.putExtra("major","artery");
				DangerDetail.putExtra("dangerinfo", info);

				startActivity(DangerDetail);

			}
		});
	}


	@Override
	public void onClick(View v) {
		// Request codes used here are matched in onActivityResult: 10000 for the camera and 20000
		// for the recorder.
		switch (v.getId()) {
		// 拍照*****************************************
		case R.id.picbtn:
			Intent getImageByCamera = new Intent(
					"android.media.action.IMAGE_CAPTURE");
			startActivityForResult(getImageByCamera, 10000);

			break;
		// 语音**************************
		case R.id.soundbtn:
			Intent soundintent = new Intent(ArteryDangerActivity.this,
					SoundRecorderActivity.class);
			startActivityForResult(soundintent, 20000);
			break;
		// 保存到本地**********************************************************
		case R.id.savlocbtn:
			
			save2Local();
			
			break;
		// 进入工单上报**************************
		case R.id.okmsbtn:
			
			submit();
			break;
		// 隐患上报回到主页面*****************************************************
		case R.id.backbtn:
			// Starts MainActivity as a new screen instead of finishing this one.
			Intent backIntent = new Intent(ArteryDangerActivity.this,
					MainActivity.class);
			startActivity(backIntent);
			break;

		}
	}
	
	//隐患工单保存数据
	private void save2Local() {
		
		// Fields are checked in a fixed order and the first failure shows a toast and returns, so
		// nothing is written unless every check passes.
		if(TextUtils.isEmpty(userId)){
			Toast.makeText(this, "您当前登录异常，请重新登录", Toast.LENGTH_SHORT).show();
			return;
		}
		
		cityInfo = (ValuesUtil)sp_city.getSelectedItem();
		if(cityInfo==null){
			Toast.makeText(this, "没有获取到地市信息", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if(TextUtils.isEmpty(cityInfo.getText())){
			Toast.makeText(this, "地市不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		
		countyInfo = (ValuesUtil)sp_county.getSelectedItem();
		if(countyInfo==null){
			Toast.makeText(this, "没有获取到区县信息", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if(TextUtils.isEmpty(countyInfo.getText())){
			Toast.makeText(this, "区县不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		
		String dwCompany = et_dwCompany.getText().toString();
		//代维公司
		if (TextUtils.isEmpty(dwCompany) || dwCompany.equals("请单击选择代维公司")) {
			Toast.makeText(ArteryDangerActivity.this, "请单击选择代维公司", Toast.LENGTH_SHORT).show();
			return;
		}
		
	
		
		String cltime = btn_cltime.getText().toString();
		// 整治时限
		if (TextUtils.isEmpty(cltime) || cltime.equals("请单击选择日期")) {
			Toast.makeText(ArteryDangerActivity.this, "请单击选择日期", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		
		
		
		baseName = et_basename.getText().toString().trim();
		if (TextUtils.isEmpty(baseName)) {
			Toast.makeText(ArteryDangerActivity.this, "请输入维护对象", Toast.LENGTH_SHORT).show();
			return;
		}else{
			// Single quotes are stripped, e.g. O'Hara becomes OHara; the stripped name is also the
			// key for the later lookup.
			baseName = baseName.replaceAll("'", "");
		}
		
		String dangerType = et_dangerType.getText().toString();
		if (TextUtils.isEmpty(dangerType) || dangerType.equals("请输入隐患类型")) {
			Toast.makeText(ArteryDangerActivity.this, "请输入隐患类型", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// The fixed array always has a selection, so this value is never checked.
		dangerLevel = sp_dangerClass.getSelectedItem().toString().trim();
		
		//保存到本地
		dangerDesc = et_dangerdesc.getText().toString().trim();
		if (TextUtils.isEmpty(dangerDesc)) {
			Toast.makeText(ArteryDangerActivity.this, "隐患描述不能为空", Toast.LENGTH_SHORT)
					.show();
			return;
		}else{
			dangerDesc = dangerDesc.replaceAll("'", "");
		}

		// The photo is checked last, after all text fields have passed.
		if (baos != null) {
			
			byte[] imgby = baos.toByteArray();

			// 把照片存入内存卡*************
			if (Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) {
				// The photo goes under a yinhuan folder on external storage when it is mounted,
				// otherwise into the app cache; the name is the account plus the current
				// milliseconds plus .jpg.
				File path = new File(Environment.getExternalStorageDirectory()
						+ "/yinhuan");
				if (!path.exists()) {
					path.mkdirs();
				}
				image = new File(Environment.getExternalStorageDirectory()
						+ "/yinhuan", var.getAccounts()
						+ System.currentTimeMillis() + ".jpg");
			} else {
				image = new File(getCacheDir(), var.getAccounts()
						+ System.currentTimeMillis() + ".jpg");
			}

			FileOutputStream fos;
			// Write errors are only printed, so the save continues; if no file results, imagePath
			// keeps whatever value it held before.
			try {
				fos = new FileOutputStream(image);
				fos.write(imgby);
				fos.close();

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (image.exists()) {

				imagePath = image.getAbsolutePath();

			}

			// The sound path comes from the label text, so clearing the label through the context
			// menu also drops the recording from the saved row.
			soundPath = soundTV.getText().toString();

			// The point argument and one other argument are passed as empty strings; the company
			// id comes from the tag set by the picker result.
			dao.addWorkList(cityInfo.getValue(),cityInfo.getText(),countyInfo.getValue(),countyInfo.getText(),"",
					baseName, dangerType, dangerLevel, dangerDesc,imagePath,soundPath,"",userId,et_dwCompany.getTag().toString(),et_dwCompany.getText().toString(),cltime);
			
			//查询是否保存成功
			boolean result = dao.findWorkList(userId,"", baseName);
			if (result) {
				Toast.makeText(ArteryDangerActivity.this, "数据本地保存成功", Toast.LENGTH_SHORT).show();
				reset();
			}else{
				Toast.makeText(ArteryDangerActivity.this, "数据本地保存失败", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(ArteryDangerActivity.this, "请您拍照", Toast.LENGTH_SHORT).show();
			return;
		}

	}

	/**
	 * Repeats save2Local's checks and then uploads instead of storing; in addition, it refuses
	 * when a local row with the same base name already exists.
	 */
	private void submit() {
		
		if(TextUtils.isEmpty(userId)){
			Toast.makeText(this, "您当前登录异常，请重新登录", Toast.LENGTH_SHORT).show();
			return;
		}
		
		cityInfo = (ValuesUtil)sp_city.getSelectedItem();
		if(cityInfo==null){
			Toast.makeText(this, "没有获取到地市信息", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if(TextUtils.isEmpty(cityInfo.getText())){
			Toast.makeText(this, "地市不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		
		countyInfo = (ValuesUtil)sp_county.getSelectedItem();
		if(countyInfo==null){
			Toast.makeText(this, "没有获取到区县信息", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if(TextUtils.isEmpty(countyInfo.getText())){
			Toast.makeText(this, "区县不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		
		
		
	
		
		String dwCompany = et_dwCompany.getText().toString();
		//代维公司
		if (TextUtils.isEmpty(dwCompany) || dwCompany.equals("请单击选择代维公司")) {
			Toast.makeText(ArteryDangerActivity.this, "请单击选择代维公司", Toast.LENGTH_SHORT).show();
			return;
		}
		
	
		
		String cltime = btn_cltime.getText().toString();
		// 整治时限
		if (TextUtils.isEmpty(cltime) || cltime.equals("请单击选择日期")) {
			Toast.makeText(ArteryDangerActivity.this, "请单击选择日期", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		
		
		
		baseName = et_basename.getText().toString().trim();
		if (TextUtils.isEmpty(baseName)) {
			Toast.makeText(ArteryDangerActivity.this, "请输入维护对象", Toast.LENGTH_SHORT).show();
			return;
		}else{
			baseName = baseName.replaceAll("'", "");
		}
		
		String dangerType = et_dangerType.getText().toString();
		if (TextUtils.isEmpty(dangerType) || dangerType.equals("请输入隐患类型")) {
			Toast.makeText(ArteryDangerActivity.this, "请输入隐患类型", Toast.LENGTH_SHORT).show();
			return;
		}
		
	
		
	
		// A local variable, so the dangerLevel field keeps the value from the last local save.
		String	dangerlevel = sp_dangerClass.getSelectedItem().toString().trim();
		//查询是否已经存储过相似的隐患
		boolean result = dao.findWorkList(userId, "",baseName);
		if (result) {
			Toast.makeText(ArteryDangerActivity.this, "请不要重复保存", Toast.LENGTH_SHORT).show();
			return;
		}
		dangerDesc = et_dangerdesc.getText().toString().trim();
		if (TextUtils.isEmpty(dangerDesc)) {
			Toast.makeText(ArteryDangerActivity.this, "隐患描述不能为空", Toast.LENGTH_SHORT)
					.show();
			return;
		}else{
			dangerDesc = dangerDesc.replaceAll("'", "");
		}

		if (baos != null) {
			
			byte[] imgby = baos.toByteArray();

			// 把照片存入内存卡*************
			if (Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) {
				File path = new File(Environment.getExternalStorageDirectory()
						+ "/yinhuan");
				if (!path.exists()) {
					path.mkdirs();
				}
				image = new File(Environment.getExternalStorageDirectory()
						+ "/yinhuan", var.getAccounts()
						+ System.currentTimeMillis() + ".jpg");
			} else {
				image = new File(getCacheDir(), var.getAccounts()
						+ System.currentTimeMillis() + ".jpg");
			}

			FileOutputStream fos;
			try {
				fos = new FileOutputStream(image);
				fos.write(imgby);
				fos.close();

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (image.exists()) {

				imagePath = image.getAbsolutePath();

			}

			soundPath = soundTV.getText().toString();
			
			//json串：
			submitData = "{maintainType:'干线传输',"+
					"cityid:"+JSONObject.quote(cityInfo.getValue())+","+
					"cityname:"+JSONObject.quote(cityInfo.getText())+","+
					"countyid:"+JSONObject.quote(countyInfo.getValue())+","+
					"countyname:"+JSONObject.quote(countyInfo.getText())+","+
					"point:'',"+
					"companyId:"+JSONObject.quote(et_dwCompany.getTag().toString())+","+
					"companyName:"+JSONObject.quote(et_dwCompany.getText().toString())+","+
					"maintainobj:"+JSONObject.quote(baseName)+","+
					"dangertype:"+JSONObject.quote(dangerType)+","+
					"dangerlevel:"+JSONObject.quote(dangerlevel)+","+
					"finishTimelimit:"+JSONObject.quote(cltime)+","+
					"dangerdesc:"+JSONObject.quote(dangerDesc)+","+
					"userid:"+JSONObject.quote(userId)+
					"}";
		
			// The task reads image and soundPath from the fields when it runs in the background.
			uploadDangerWorklist(submitData);

		} else {
			Toast.makeText(ArteryDangerActivity.this,"请您拍照", Toast.LENGTH_SHORT).show();
			return;
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 拍照，但是为图像添加时间文字水印显示在图像下部
		if (requestCode == 10000) {
			// The result code is not checked, and any failure while stamping is swallowed, leaving
			// the previous photo in baos.
			if (data != null) {
				try {
					Bundle extras = data.getExtras();
					// 获取相机返回的数据，并转换为图片格式
					Bitmap myBitmap = (Bitmap) extras.get("data");
					int width = myBitmap.getWidth();
					int height = myBitmap.getHeight();
					Bitmap.Config config = myBitmap.getConfig();

					// 获取当前时间
					Date date = new Date();
					// The year comes from Calendar and the other parts from Date's getters; both
					// read the current time.
					int year = Calendar.getInstance().get(Calendar.YEAR);
					int month = date.getMonth() + 1;
					int day = date.getDate();
					int minute = date.getMinutes();
					int hour = date.getHours();
					int second = date.getSeconds();

					// Pads each part to two digits: month 3, day 7 and time 9:05:30 give -03-07
					// 09:05:30 after the year.
					String txt = String
							.valueOf(year)
							+ "-"
							+ String
									.valueOf((month < 10) ? "0" + month + ""
											: month)
							+ "-"
							+ String
									.valueOf((day < 10) ? "0" + day + "" : day)
							+ " "
							+ String.valueOf((hour < 10) ? "0" + hour + ""
									: hour)
							+ ":"
							+ String.valueOf((minute < 10) ? "0" + minute + ""
									: minute)
							+ ":"
							+ String.valueOf((second < 10) ? "0" + second + ""
									: second);
					// Copies the photo onto a new bitmap of the same size and config, then draws
					// the time in red 12px text at x 10, with its baseline 10px above the bottom
					// edge.
					Bitmap newmap = Bitmap.createBitmap(width, height, config);
					Paint p = new Paint();
					p.setColor(Color.RED);// 设置时间字符串颜色
					p.setTextSize(12);// 字体大小

					Canvas canvas = new Canvas(newmap);
					canvas.drawBitmap(myBitmap, 0, 0, null);
					// 图像下面添加字符串
					canvas.drawText(txt, 10, height - 10, p);
					canvas.save(Canvas.ALL_SAVE_FLAG);
					// A new stream replaces any earlier photo; JPEG quality 100 keeps the stamped
					// image at full quality.
					baos = new ByteArrayOutputStream();
					newmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					photoIV.setImageBitmap(newmap);
				} catch (Exception e) {

				}

			}
		}
		// 录音
		else if (requestCode == 20000) {
			if (data != null) {
				// The recorder's file path is kept and shown; save2Local and submit later read it
				// back from the label.
				soundPath = data.getStringExtra("filepath");
				soundTV.setText(soundPath);
			}

		}
		// 代维公司
		else if (requestCode == 100 && resultCode == 200 && data != null) {
			et_dwCompany.setText(data.getStringExtra("name"));
			et_dwCompany.setTag(data.getStringExtra("id"));
		}

	}

	
	private void uploadDangerWorklist(final String submitData) {
		new AsyncTask<String, Void, HttpResponse>() {

			@Override
			protected void onPreExecute() {
				
				super.onPreExecute();
				
				showProgressDialog();
			}
			@Override
			protected HttpResponse doInBackground(String... params) {
				
			
				try {
					// The host comes from the serverpath string resource and is always reached
					// over plain http.
					String paths = "http://"
							+ getResources().getString(R.string.serverpath)
							+ "/NetMaintain/getArteryTroublereport/distribute";
				
					HttpPost post = new HttpPost(paths);
					File uploadSound = new File(soundPath);
					MultipartEntity multipart = new MultipartEntity();
					// When the sound path names no existing file, for example after the recording
					// was deleted, only the data and image parts are sent.
					if (uploadSound.exists()) {
						multipart.addPart("submitData", new StringBody(params[0],Charset.forName("utf-8")));
						multipart.addPart("imagepath", new FileBody(image));
						multipart.addPart("soundpath", new FileBody(uploadSound));

					} else {
						multipart.addPart("submitData", new StringBody(params[0],Charset.forName("utf-8")));
						multipart.addPart("imagepath", new FileBody(image));
					}

					HttpClient client = new DefaultHttpClient();
					// Connect and read timeouts are each 120000 ms, i.e. two minutes.
					client.getParams().setParameter(
							CoreConnectionPNames.CONNECTION_TIMEOUT, 120000);
					client.getParams().setParameter(
							CoreConnectionPNames.SO_TIMEOUT, 120000);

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
				System.out.println("隐患上报的result===================="+result);
				if (result != null) {
					System.out.println("Code======"+result.getStatusLine().getStatusCode());
				}
				// Only status 200 is parsed; any other status, or no response, gets the
				// network-error toast.
				if (result != null&& result.getStatusLine().getStatusCode()==200) {
					try {
	
						String resultStr = EntityUtils.toString(result
								.getEntity());
						// The body is URL-decoded and single quotes become double quotes so
						// JSONObject can parse it, e.g. {'success':'true'} becomes
						// {"success":"true"}.
						String jsonStr = URLDecoder.decode(resultStr,"utf-8").replaceAll("'",
						"\"");
						JSONObject jsonObj;
				
						jsonObj = new JSONObject(jsonStr);
						String str = jsonObj.getString("success");
						
						if ("true".equals(str)) {
							Toast.makeText(ArteryDangerActivity.this, "上传成功",Toast.LENGTH_SHORT).show();
							// Removes any local row for this user and the baseName field as it
							// reads when the upload completes, then clears the form.
							dao.deleteWorkList(userId,"",baseName);
							
							reset();
							
						} else {
							String str1 = jsonObj.getString("msg");
							Toast.makeText(ArteryDangerActivity.this, "上传失败,原因是:"+str1,Toast.LENGTH_SHORT).show();
						}
						
					
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(ArteryDangerActivity.this, "网络异常，请检查当前网络状态",Toast.LENGTH_SHORT).show();
				}

			}

		}
		// 执行异步任务，传入提交数据
		.execute(submitData);
	}
	
	//重置输入框
	private void reset() {
		// Clears the form for the next entry; the company tag is left as it is, the date button
		// returns to its prompt so validation fails until a new date is picked, and files already
		// written stay on disk.
		sp_city.setSelection(0);
		sp_county.setSelection(0);
		et_dwCompany.setText(null);
		et_basename.setText("");
		btn_cltime.setText("请单击选择日期");
		sp_dangerClass.setSelection(0);
		et_dangerType.setText(null);
		et_dangerdesc.setText("");
		photoIV.setImageBitmap(null);
		baos = null;
		soundTV.setText("");
	}
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
		case 2:
			// Dropping baos is what forces a new photo before the next save or submit.
			photoIV.setImageBitmap(null);
			photoIV.invalidate();
			
			baos=null;
			break;
		case 3:
			
			// The file is deleted and the label cleared only when the file exists; otherwise the
			// label text stays.
			File mfile = new File(soundTV.getText().toString());
			if (mfile.exists()) {
				mfile.delete();
				soundTV.setText("");
			}
			break;

		default:
			break;
		}
		
		return super.onContextItemSelected(item);
		
	}

	protected void showProgressDialog() {

		// One dialog is reused; the city and county loads share it, so the first close hides it
		// even if another load is still running.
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
			// Safe to call before any dialog exists, since a null dialog is skipped.
			progressDialog.dismiss();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 取消注册ContentObserver
		if (myObServer != null)
			getContentResolver().unregisterContentObserver(myObServer);
	}
	/**
	 * Reloads only after tab 2 has been shown once, since before that infos and dangerAdapter are
	 * still null.
	 */
	private class MyObServer extends ContentObserver {

		public MyObServer(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			// 更新界面
			if (infos != null && dangerAdapter != null) {
				infos = dao.findAllWorkList(userId);
				dangerAdapter = new DangerAdapter(ArteryDangerActivity.this,
						infos,"干线传输");
				lv_uploadWorkList.setAdapter(dangerAdapter);
			}

		}
	}
	/* 选择隐患整治时限 */
	private DatePickerDialog dp;
	// 所选日期
	private int mYear;
	/**
	 * Zero-based month as reported by DatePicker; one is added when it is displayed.
	 */
	private int mMonth;
	private int mDay;
	private int mHour;

	/**
	 * Writes the picked date as year-MM-dd, e.g. monthOfYear 2 and day 5 give -03-05 after the
	 * year; this text is what validation compares against the prompt and what is stored or sent as
	 * the time limit.
	 */
	@SuppressWarnings("deprecation")
	private DatePickerDialog.OnDateSetListener mDateSetListener1 = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			btn_cltime.setText(new StringBuilder()
					.append(mYear)
					.append("-")
					.append((mMonth + 1) < 10 ? ("0" + (mMonth + 1))
							: (mMonth + 1)).append("-")
					.append((mDay < 10) ? "0" + mDay : mDay));
		}
	};

	
	

}
