/*
 * Runs a three-tab hazard report screen: a form tab, a tab listing reports saved locally but not
 * yet uploaded, and a tab that hosts a separate activity for uploaded reports. City choices load
 * on a background thread and reach the UI through InfoHandler, and each city selection loads that
 * city's counties the same way. A camera result is stamped with the capture time and kept as JPEG
 * bytes in baos; save2Local and submit both require those bytes, write them to a file, and then
 * either store a row through dao or post a multipart request carrying a JSON payload. A content
 * observer on rptUri rebuilds the saved-report list, but only after that tab has been opened once.
 * After a successful save or upload, reset clears the form.
 */
package com.caldanor.bss;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.ProgressDialog;
import android.app.TabActivity;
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
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnCreateContextMenuListener;
import android.view.ViewGroup.LayoutParams;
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

import com.caldanor.bss.adapter.DangerAdapter;
import com.caldanor.bss.adapter.SpinnerAdapter;
import com.caldanor.bss.adapter.SpinnerFixedAdapter;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.ValuesUtil;
import com.caldanor.bss.controlList.RPTDangerInfo;
import com.caldanor.bss.location.db.dao.RPTDangerDao;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 *         直放站及室分与Wlan上报隐患
 */
public class RPTDangerUploadActivity extends TabActivity implements OnClickListener {

	private TabHost tabhost;

	private final String[] dangerTypeValues = new String[] { "漏水", "掉色", "其它" };

	/**
	 * Labels shown in sp_dangerClass through a plain ArrayAdapter; the selected label text is what
	 * is stored or sent as dangerLevel, and reset returns to index 0, the first label.
	 */
	private static final String[] arr_dangerClass = new String[] { "一级", "二级", "三级",
		"四级"};

	/**
	 * Message codes that tell InfoHandler which spinner the adapter in msg.obj belongs to.
	 */
	private final int CITY_OK = 1;
	private final int COUNTY_OK = 2;

	/**
	 * MyObServer listens on this URI with notifyForDescendants false, so only notifications on
	 * this exact URI trigger a list refresh.
	 */
	private final Uri rptUri = Uri.parse("content://com.caldanor.bss/rpt");

	private Button picbtn;
	private Button soundbtn;
	private Button savlocbtn;
	private Button okmsbtn;
	private Button backbtn;
	private TextView soundTV;
	private ImageView photoIV;

	private Spinner sp_city;
	private Spinner sp_county;
	private EditText et_basename;
	private EditText et_dwCompany;
	private Button btn_cltime;
	private EditText et_dangerType;
	private Spinner sp_dangerClass;
	private EditText et_dangerdesc;

	private ProgressDialog progressDialog;

	private SpinnerFixedAdapter lanTypeAdapter;
	private SpinnerFixedAdapter dangerTypeAdapter;
	private SpinnerFixedAdapter dangerLevelAdapter;

	/**
	 * Hold the spinner items captured during validation; later steps read their value as the id
	 * and their text as the name for the JSON payload or the dao row.
	 */
	private ValuesUtil cityInfo;
	private ValuesUtil countyInfo;
	/**
	 * A field rather than a local because onPostExecute reads it after a successful upload to
	 * delete the matching local row.
	 */
	private String baseName;
	private String dangerType;
	private String dangerLevel;
	private String dangerDesc;
	private String submitData;

	/**
	 * Set from the written photo file only when that file exists after the write.
	 */
	private String imagePath;
	/**
	 * Set by the recorder result, then re-read from soundTV's text before each save or upload; the
	 * upload attaches a sound part only if a file exists at this path.
	 */
	private String soundPath;

	/**
	 * The photo file last written by save2Local or submit; the upload task reads it on its
	 * background thread.
	 */
	private File image;
	/**
	 * JPEG bytes of the time-stamped photo; null means no photo, which blocks both save and
	 * submit, and it is cleared by the photo context menu and by reset.
	 */
	private ByteArrayOutputStream baos;

	private MyObServer myObServer;

	private String userId;

	private ListView lv_uploadWorkList;
	private DangerAdapter dangerAdapter;


	private RPTDangerDao dao;
	private List<RPTDangerInfo> infos;
	private DeclareVar declareVar;

	/**
	 * Screen width in pixels; form widgets are sized to 60% of it.
	 */
	private int displayWidth;
	/**
	 * Last date picked in the dialog; each new dialog opens at these values.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHour;
	private DatePickerDialog dp;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.rptdanger);
		tabhost = getTabHost();
		// 添加tab页面
		tabhost.addTab(tabhost
				.newTabSpec("tab_1")
				.setIndicator("上报隐患",
						getResources().getDrawable(R.drawable.wrktabs1))
				.setContent(R.id.tab1));
		// The first two tabs show views from this layout, while the third runs a whole activity
		// inside the tab.
		tabhost.addTab(tabhost
				.newTabSpec("tab_2")
				.setIndicator("已填写未上传",
						getResources().getDrawable(R.drawable.wrktabs2))
				.setContent(R.id.tab2));

		// The "major" extra set to "rpt" is the same tag later passed to DangerDetail for rows in
		// the saved list.
		Intent intent = new Intent(this, UploadedDangerWorkListActivity.class);
		intent.putExtra("major", "rpt");
		tabhost.addTab(tabhost
				.newTabSpec("tab_3")
				.setIndicator("已上传", getResources().getDrawable(R.drawable.wrktabs3))
				.setContent(intent));
		// 设置字体颜色、大小
		TabWidget tabWidget = tabhost.getTabWidget();
		// Walks the three indicators just added; only indicators that are RelativeLayouts have
		// their title restyled, and any other indicator keeps its default look.
		for (int j = 0; j < 3; j++) {
			View tabIndicatorView = tabWidget.getChildAt(j);
			if (tabIndicatorView instanceof RelativeLayout) {
				TextView tv = (TextView) tabhost.getTabWidget().getChildAt(j)
						.findViewById(android.R.id.title);
				tv.setTextSize(13);
				tv.setTextColor(Color.WHITE);
			}
		}
		// The application object, cast to DeclareVar, supplies the account id checked here and the
		// accounts value used as the photo file name prefix.
		declareVar = (DeclareVar) getApplication();
		dao = new RPTDangerDao(RPTDangerUploadActivity.this);
		userId = declareVar.getacountID();
		// All wiring below, including the spinners, buttons and observer, happens only when the
		// account id is non-empty; otherwise only the toast appears.
		if (TextUtils.isEmpty(userId)) {
			Toast.makeText(RPTDangerUploadActivity.this, "用户登录异常,请重新登录",
					Toast.LENGTH_SHORT).show();
		} else{
			displayWidth = CommonMethodsUtil.getScreenSizeW(this);
			
			sp_city = (Spinner) findViewById(R.id.citysp);
			sp_county = (Spinner) findViewById(R.id.regionsp);
			et_basename = (EditText) findViewById(R.id.et_basename);
			et_dwCompany = (EditText) findViewById(R.id.et_dwCompany);
			// Opens the company picker with request code 100; onActivityResult accepts its answer
			// only with result code 200, then puts the name in the text and the id in the tag.
			et_dwCompany.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					startActivityForResult(new Intent(RPTDangerUploadActivity.this,
							DWCompanyActivity.class), 100);
				}
			});
			btn_cltime= (Button) findViewById(R.id.btn_cltime);
			btn_cltime.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// A new dialog is built on every click, seeded with the last picked year,
					// month and day.
					dp = new DatePickerDialog(RPTDangerUploadActivity.this,
							mDateSetListener1, mYear, mMonth, mDay);
					dp.show();
					}
					private OnDateSetListener mDateSetListener1 =

					new OnDateSetListener() {

							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {

									mYear = year;
									mMonth = monthOfYear;
									mDay = dayOfMonth;
									// monthOfYear is zero-based, so a picked month index of 2 with
									// day 5 gives "year-03-05"; both parts are zero-padded to two
									// digits.
									btn_cltime.setText(new StringBuilder()
										.append(mYear).append("-")
										.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1)).append("-")
										.append((mDay < 10) ? "0" + mDay : mDay));
								}
							};
						});
			et_dangerType = (EditText) findViewById(R.id.et_dangerType);
			sp_dangerClass = (Spinner) findViewById(R.id.sp_dangerClass);
			ArrayAdapter mAdapter1 = new ArrayAdapter(this,
					android.R.layout.simple_spinner_item, arr_dangerClass);
			sp_dangerClass.setAdapter(mAdapter1);
			et_dangerdesc = (EditText) findViewById(R.id.dangerDesciptionet);
			photoIV = (ImageView) findViewById(R.id.photoiv);
			soundTV = (TextView) findViewById(R.id.soundtv);

			picbtn = (Button) findViewById(R.id.picbtn);

			soundbtn = (Button) findViewById(R.id.soundbtn);

			savlocbtn = (Button) findViewById(R.id.savlocbtn);
			okmsbtn = (Button) findViewById(R.id.okmsbtn);
			backbtn = (Button) findViewById(R.id.backbtn);

			lv_uploadWorkList = (ListView) findViewById(R.id.savlvs);

			// Context menu item ids 2 (photo) and 3 (recording) are handled in
			// onContextItemSelected.
			photoIV.setOnCreateContextMenuListener(new OnCreateContextMenuListener() {
				@Override
				public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
					menu.add(0, 2, 1, "删除照片");

				}

			});
			soundTV.setOnCreateContextMenuListener(new OnCreateContextMenuListener() {
				@Override
				public void onCreateContextMenu(ContextMenu menu, View v,
						ContextMenuInfo menuInfo) {
					menu.add(0, 3, 1, "删除录音");

				}

			});

						TableRow.LayoutParams buttonLayoutParams = new TableRow.LayoutParams(
								(int) (displayWidth * 0.6F), LayoutParams.WRAP_CONTENT);
						// 70dp converted to pixels for the height; every form widget gets 60% of
						// the screen width, e.g. 1080px wide gives 648px.
						int buttonHight = DensityUtil.dip2px(this, 70);
						TableRow.LayoutParams buttonLayoutParams1 = new TableRow.LayoutParams(
								(int) (displayWidth * 0.6F), buttonHight);
						sp_city.setLayoutParams(buttonLayoutParams1);
						sp_county.setLayoutParams(buttonLayoutParams1);

						et_basename.setLayoutParams(buttonLayoutParams1);
						et_dangerdesc.setLayoutParams(buttonLayoutParams1);
						photoIV.setLayoutParams(buttonLayoutParams1);
						soundTV.setLayoutParams(buttonLayoutParams1);
						et_dwCompany.setLayoutParams(buttonLayoutParams1);
						btn_cltime.setLayoutParams(buttonLayoutParams1);
						et_dangerType.setLayoutParams(buttonLayoutParams1);
						sp_dangerClass.setLayoutParams(buttonLayoutParams1);
			// The Handler is created here on the main thread, so onChange runs on the UI thread
			// and can touch the list view directly.
			myObServer = new MyObServer(new Handler());
			getContentResolver().registerContentObserver(rptUri, false, myObServer);

			// Each switch to the second tab re-queries the local database and rebuilds the
			// saved-report list.
			tabhost.setOnTabChangedListener(new OnTabChangeListener() {

				@Override
				public void onTabChanged(String tabs) {
					if (tabs.equals("tab_2")) {
						loadUpdateWorkList();
					}
				}
			});
		tabhost.setOnTabChangedListener(new OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabs) {
				if (tabs.equals("tab_2")) {
					loadUpdateWorkList();
				}
			}
		});

		// The dialog opened here is closed by InfoHandler when the CITY_OK message arrives.
		showProgressDialog();
		// The city lookup runs off the UI thread, and its adapter, possibly null, comes back
		// wrapped in a Message.
		new Thread() {
			public void run() {
				SpinnerAdapter cityAdapter = DangerWorkListNetUtil
						.getArteryCity(RPTDangerUploadActivity.this);
				Message msg = Message.obtain();
				msg.what = CITY_OK;
				msg.obj = cityAdapter;
				InfoHandler.sendMessage(msg);
			}

		}.start();


		// Every city selection starts a fresh county lookup with its own progress dialog.
		sp_city.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				showProgressDialog();
				new Thread() {
					public void run() {
						// The selected item's value is the city code passed to the county lookup.
						String cityCode = ((ValuesUtil)sp_city.getSelectedItem()).getValue();
						SpinnerAdapter countyAdapter = DangerWorkListNetUtil
								.getArteryCounty(RPTDangerUploadActivity.this, cityCode);
						Message msg = Message.obtain();
						msg.what = COUNTY_OK;
						msg.obj = countyAdapter;
						InfoHandler.sendMessage(msg);
					}

				}.start();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});

		picbtn.setOnClickListener(this);
		soundbtn.setOnClickListener(this);
		savlocbtn.setOnClickListener(this);
		okmsbtn.setOnClickListener(this);
		backbtn.setOnClickListener(this);
	}

	}
	/**
	 * Queries every locally saved report for this user and lists them; tapping a row opens
	 * DangerDetail with that row's RPTDangerInfo. Once this runs, infos and dangerAdapter are
	 * non-null, which turns on the observer refresh.
	 */
	protected void loadUpdateWorkList() {
		infos = dao.findAllWorkList(userId);
		dangerAdapter = new DangerAdapter(this, infos, "直放站");
		lv_uploadWorkList.setAdapter(dangerAdapter);
		lv_uploadWorkList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes infos directly because the adapter was built from this same
				// list.
				RPTDangerInfo info = infos.get(position);
				Intent intent = new Intent(RPTDangerUploadActivity.this, DangerDetail.class);
				intent.putExtra("major", "rpt");
				intent.putExtra("dangerinfo", info);
				startActivity(intent);
			}
		});
	}

	/**
	 * Created on the main thread, so it applies adapters on the UI thread; it closes the progress
	 * dialog for either message, and a null adapter leaves the spinner as it was.
	 */
	private Handler InfoHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			closeProgressDialog();
			switch (msg.what) {
				case CITY_OK:
					SpinnerAdapter cityAdapter = (SpinnerAdapter) msg.obj;
					if (cityAdapter != null)
						sp_city.setAdapter(cityAdapter);
					break;
				case COUNTY_OK:
					SpinnerAdapter countyAdapter = (SpinnerAdapter) msg.obj;
					if (countyAdapter != null)
						sp_county.setAdapter(countyAdapter);
					break;
			}
		}

	};

	@Override
	public void onClick(View v) {
		// Request codes 10000 (camera) and 20000 (recorder) select the branch in onActivityResult;
		// the back button starts MainActivity without finishing this one.
		switch (v.getId()) {
			case R.id.picbtn:
				Intent getImageByCamera = new Intent(
						"android.media.action.IMAGE_CAPTURE");
				startActivityForResult(getImageByCamera, 10000);
				break;
			case R.id.soundbtn:
				Intent soundintent = new Intent(RPTDangerUploadActivity.this,
						SoundRecorderActivity.class);
				startActivityForResult(soundintent, 20000);
				break;
			case R.id.savlocbtn:
				save2Local();
				break;
			case R.id.okmsbtn:
				submit();
				break;
			case R.id.backbtn:
				Intent backIntent = new Intent(RPTDangerUploadActivity.this,
						MainActivity.class);
				startActivity(backIntent);
				break;
			default:
				break;
		}
	}

	/**
	 * Checks, in order: login, city, county, company, date, maintenance object, hazard type,
	 * description, photo; the first failure shows a toast and stops. On success it writes the
	 * photo to a file, builds the JSON payload and starts the upload.
	 */
	private void submit() {

		baseName = et_basename.getText().toString().trim();
		// Read before any checks; the fixed four-label list always gives a selected item.
		dangerLevel = sp_dangerClass.getSelectedItem().toString().trim();

		if (TextUtils.isEmpty(userId)) {
			Toast.makeText(RPTDangerUploadActivity.this, "您当前登录异常，请重新登录",
					Toast.LENGTH_SHORT).show();
		} else {

			cityInfo = (ValuesUtil)sp_city.getSelectedItem();
			if (cityInfo == null) {
				Toast.makeText(RPTDangerUploadActivity.this, "没有获取到地市信息",
						Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(cityInfo.getText())) {
				Toast.makeText(RPTDangerUploadActivity.this, "地市不能为空",
						Toast.LENGTH_SHORT).show();
			} else {

				countyInfo = (ValuesUtil)sp_county.getSelectedItem();
				if (countyInfo == null) {
					Toast.makeText(RPTDangerUploadActivity.this, "没有获取到区县信息",
							Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(countyInfo.getText())) {
					Toast.makeText(RPTDangerUploadActivity.this, "区县不能为空",
							Toast.LENGTH_SHORT).show();
				} else {
					String companyStr = et_dwCompany.getText().toString();
					// The field's prompt text counts as empty, so a company must actually be
					// picked.
					if (TextUtils.isEmpty(companyStr) || companyStr.equals("请单击选择代维公司")){
						Toast.makeText(RPTDangerUploadActivity.this, "请单击选择代维公司",
								Toast.LENGTH_SHORT).show();
					} else {
						String cltimeStr = btn_cltime.getText().toString();
							if (TextUtils.isEmpty(cltimeStr) || cltimeStr.equals("请单击选择日期")){
								Toast.makeText(RPTDangerUploadActivity.this, "请单击选择日期",
										Toast.LENGTH_SHORT).show();
							} else {
								baseName = et_basename.getText().toString().trim();
								if (!TextUtils.isEmpty(baseName)) {
									// Single quotes are stripped from the maintenance object and,
									// below, the description before they are sent.
									baseName = baseName.replaceAll("'", "");
									String dangerTypeStr = et_dangerType.getText().toString();
									if (TextUtils.isEmpty(dangerTypeStr) || dangerTypeStr.equals("请输入隐患类型")) {
										Toast.makeText(RPTDangerUploadActivity.this, "请输入隐患类型", Toast.LENGTH_SHORT).show();
									} else{
										dangerDesc = et_dangerdesc.getText().toString().trim();
										if (!TextUtils.isEmpty(dangerDesc)) {
											dangerDesc = dangerDesc.replaceAll("'", "");
											if (baos != null) {
												byte[] imgby = baos.toByteArray();
												// Writes under a "yinhuan" folder on external
												// storage when it is mounted, and to the app cache
												// directory otherwise.
												if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
													File path = new File(Environment.getExternalStorageDirectory() + "/yinhuan");
													if (!path.exists()) {
														path.mkdirs();
													}

													// File name is the accounts value followed by the
													// current milliseconds, e.g. accounts "A" at 123 ms
													// gives "A123.jpg", so each save gets a new file.
													image = new File(Environment.getExternalStorageDirectory() + "/yinhuan", String.valueOf(declareVar.getAccounts()) + System.currentTimeMillis() + ".jpg");

												} else {
													image = new File(getCacheDir(), String.valueOf(declareVar.getAccounts()) + System.currentTimeMillis() + ".jpg");
												}
												// Write failures are only printed; imagePath is then
												// set only if the file exists.
												try {
													FileOutputStream fos = new FileOutputStream(image);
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

												// soundTV holds the recording path, or empty text
												// when there is none or it was deleted.
												soundPath = soundTV.getText().toString();

												JSONObject submitJson = new JSONObject();
												try {
													submitJson.put("maintainType", "直放站及室分与Wlan");
													submitJson.put("cityid", String.valueOf(cityInfo.getValue()));
													submitJson.put("cityname", String.valueOf(cityInfo.getText()));
													submitJson.put("countyid", String.valueOf(countyInfo.getValue()));
													submitJson.put("countyname", String.valueOf(countyInfo.getText()));
													submitJson.put("point", "");
													// The company field's tag holds the id of the company picked
													// in DWCompanyActivity.
													submitJson.put("companyId", et_dwCompany.getTag().toString());
													submitJson.put("companyName", et_dwCompany.getText().toString());
													submitJson.put("maintainobj", baseName);
													submitJson.put("dangertype", dangerTypeStr);
													submitJson.put("dangerlevel", String.valueOf(dangerLevel));
													submitJson.put("finishTimelimit", cltimeStr);
													submitJson.put("dangerdesc", dangerDesc);
													submitJson.put("userid", String.valueOf(userId));
												} catch (JSONException e) {
													e.printStackTrace();
												}
												submitData = submitJson.toString();
												// The upload runs asynchronously; the form is reset
												// only when the server reports success.
												uploadDangerWorklist(submitData);

											} else {
												Toast.makeText(RPTDangerUploadActivity.this, "请您拍照", Toast.LENGTH_SHORT)
														.show();
											}
										} else {
											Toast.makeText(RPTDangerUploadActivity.this, "隐患描述不能为空", Toast.LENGTH_SHORT)
													.show();
										}
									}

								} else {
									Toast.makeText(RPTDangerUploadActivity.this, "请输入维护对象", Toast.LENGTH_SHORT).show();
								}
							}

					}
				}
			}
		}
	}

	/**
	 * Posts the payload as a UTF-8 text part plus the photo file, and adds the recording only when
	 * a file exists at soundPath. Connect and read timeouts are both 120000 ms, i.e. two minutes.
	 * Any exception in the background returns null, which onPostExecute reports as a network
	 * error.
	 */
	private void uploadDangerWorklist(String submitData) {
		new AsyncTask<String, Void, HttpResponse>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showProgressDialog();
			}

			@Override
			protected HttpResponse doInBackground(String... params) {
				try {
					// The host comes from the serverpath string resource and is combined with a
					// fixed path.
					String serverPath = "http://" + 
							getResources().getString(R.string.serverpath) + "/NetMaintain/getArteryTroublereport/distribute";
					HttpPost httppost = new HttpPost(serverPath);
					File file = new File(soundPath);
					MultipartEntity reqEntity = new MultipartEntity();
					if (file.exists()) {
						reqEntity.addPart("submitData", new StringBody(params[0], Charset.forName("utf-8")));
						reqEntity.addPart("imagepath", new FileBody(image));
						reqEntity.addPart("soundpath", new FileBody(file));
					} else {
						reqEntity.addPart("submitData", new StringBody(params[0], Charset.forName("utf-8")));
						reqEntity.addPart("imagepath", new FileBody(image));
					}

					HttpClient client = new DefaultHttpClient();
					client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 120000);
					client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 120000);
					httppost.setEntity(reqEntity);

					HttpResponse response = NewNetUtil.buffered(client.execute(httppost));
					return response;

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
				// Only status 200 is parsed. The body is URL-decoded as UTF-8 and single quotes
				// become double quotes so that single-quoted JSON parses; "success" must be the
				// string "true".
				if (result != null && result.getStatusLine().getStatusCode() == 200) {
					try {
						String sb = URLDecoder.decode(EntityUtils.toString(result.getEntity()),"utf-8");
						String submitData = sb.replaceAll("'", "\"");
						JSONObject jsonobj = new JSONObject(submitData);
						String judgment = jsonobj.getString("success");
						if ("true".equals(judgment)) {
							Toast.makeText(RPTDangerUploadActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
							// Removes the local draft for this user with the same maintenance
							// object, so a report saved earlier and then submitted leaves the
							// pending list.
							dao.deleteWorkList(userId, baseName);
							reset();
						} else {
							String msg = jsonobj.getString("msg");
							Toast.makeText(RPTDangerUploadActivity.this, "上传失败,原因是:" + msg,
									Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					Toast.makeText(RPTDangerUploadActivity.this, "网络异常，请检查当前网络状态",
							Toast.LENGTH_SHORT).show();
				}
			}

		}.execute(submitData);

	}

	/**
	 * Runs the same validation chain and photo write as submit, then stores a row through dao
	 * instead of uploading. Success is confirmed by looking the row up by user and maintenance
	 * object before the form is reset.
	 */
	private void save2Local() {
		dangerLevel = sp_dangerClass.getSelectedItem().toString().trim();

		if (TextUtils.isEmpty(userId)) {
			Toast.makeText(RPTDangerUploadActivity.this, "您当前登录异常，请重新登录",
					Toast.LENGTH_SHORT).show();
		} else {

			cityInfo = (ValuesUtil)sp_city.getSelectedItem();
			if (cityInfo == null) {
				Toast.makeText(RPTDangerUploadActivity.this, "没有获取到地市信息",
						Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(cityInfo.getText())) {
				Toast.makeText(RPTDangerUploadActivity.this, "地市不能为空",
						Toast.LENGTH_SHORT).show();
			} else {

				countyInfo = (ValuesUtil)sp_county.getSelectedItem();
				if (countyInfo == null) {
					Toast.makeText(RPTDangerUploadActivity.this, "没有获取到区县信息",
							Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(countyInfo.getText())) {
					Toast.makeText(RPTDangerUploadActivity.this, "区县不能为空",
							Toast.LENGTH_SHORT).show();
				} else {
					String companyStr = et_dwCompany.getText().toString();
					if (TextUtils.isEmpty(companyStr) || companyStr.equals("请单击选择代维公司")){
						Toast.makeText(RPTDangerUploadActivity.this, "请单击选择代维公司",
								Toast.LENGTH_SHORT).show();
					} else {
						String cltimeStr = btn_cltime.getText().toString();
						if (TextUtils.isEmpty(cltimeStr) || cltimeStr.equals("请单击选择日期")){
							Toast.makeText(RPTDangerUploadActivity.this, "请单击选择日期",
									Toast.LENGTH_SHORT).show();
						} else {
							baseName = et_basename.getText().toString().trim();
							if (!TextUtils.isEmpty(baseName)) {
								baseName = baseName.replaceAll("'", "");
								String dangerTypeStr = et_dangerType.getText().toString();
								if (TextUtils.isEmpty(dangerTypeStr) || dangerTypeStr.equals("请输入隐患类型")) {
									Toast.makeText(RPTDangerUploadActivity.this, "请输入隐患类型", Toast.LENGTH_SHORT).show();
								} else{
									dangerDesc = et_dangerdesc.getText().toString().trim();
									if (!TextUtils.isEmpty(dangerDesc)) {
										dangerDesc = dangerDesc.replaceAll("'", "");
										if (baos != null) {
											byte[] imgby = baos.toByteArray();
											if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
												File path = new File(Environment.getExternalStorageDirectory() + "/yinhuan");
												if (!path.exists()) {
													path.mkdirs();
												}

												image = new File(Environment.getExternalStorageDirectory() + "/yinhuan", String.valueOf(declareVar.getAccounts()) + System.currentTimeMillis() + ".jpg");

											} else {
												image = new File(getCacheDir(), String.valueOf(declareVar.getAccounts()) + System.currentTimeMillis() + ".jpg");
											}
											try {
												FileOutputStream fos = new FileOutputStream(image);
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

											// The company id comes from the field's tag, set when
											// DWCompanyActivity returns.
											dao.addWorkList(cityInfo.getValue(), cityInfo.getText(),countyInfo.getValue(),countyInfo.getText(),
													baseName,dangerTypeStr,dangerLevel,dangerDesc,imagePath,soundPath,"",userId,et_dwCompany.getTag().toString()
													,et_dwCompany.getText().toString(),cltimeStr);
											// 验证数据
											if (dao.findWorkList(userId, baseName)){
												Toast.makeText(RPTDangerUploadActivity.this, "数据本地保存成功", Toast.LENGTH_SHORT)
														.show();
												reset();
											} else{
												Toast.makeText(RPTDangerUploadActivity.this, "数据本地保存失败", Toast.LENGTH_SHORT)
														.show();
											}

										} else {
											Toast.makeText(RPTDangerUploadActivity.this, "请您拍照", Toast.LENGTH_SHORT)
													.show();
										}
									} else {
										Toast.makeText(RPTDangerUploadActivity.this, "隐患描述不能为空", Toast.LENGTH_SHORT)
												.show();
									}
								}

							} else {
								Toast.makeText(RPTDangerUploadActivity.this, "请输入维护对象", Toast.LENGTH_SHORT).show();
							}
						}

					}
				}

			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without an output URI the camera returns a small bitmap under the "data" extra, which is
		// what is read here.
		if (requestCode == 10000) {
			if (data != null) {
				try {
					Bundle extras = data.getExtras();
					Bitmap myBitmap = (Bitmap) extras.get("data");

					int w = myBitmap.getWidth();
					int h = myBitmap.getHeight();
					Config config = myBitmap.getConfig();
					Date date = new Date();
					int year = Calendar.getInstance().get(Calendar.YEAR);

					// Date's month is zero-based, hence the +1; year comes from Calendar.
					int month = date.getMonth() + 1;// 月份
					int day = date.getDate();// 日
					int minutes = date.getMinutes();// 分
					int hours = date.getHours();// 时
					int seconds = date.getSeconds();// 秒

					// 在照片上绘制拍摄时间
					String txt = String
							.valueOf(year)
							+ "-"
							+ String.valueOf((month < 10) ? "0" + month : month)
							+ "-"
							+ String.valueOf((day < 10) ? "0" + day : day)
							+ " "
							+ String.valueOf((hours < 10) ? ("0" + hours)
							: hours)
							+ ":"
							+ String.valueOf((minutes < 10) ? ("0" + minutes)
							: minutes)
							+ ":"
							+ String.valueOf((seconds < 10) ? ("0" + seconds)
							: seconds);
					// The stamp is zero-padded, e.g. 7 hours and 5 minutes gives "07:05"; it is
					// drawn in red 12px text 10px from the left and bottom edges of a copy of the
					// photo.
					Bitmap newmap = Bitmap.createBitmap(w, h, config);
					Paint p = new Paint();
					p.setColor(Color.RED);
					p.setTextSize(12);
					Canvas canvas = new Canvas(newmap);
					canvas.drawBitmap(myBitmap, 0, 0, null);
					canvas.drawText(txt, 10, h - 10, p);
					canvas.save(Canvas.ALL_SAVE_FLAG);
					// A new baos replaces any previous photo; JPEG quality 100. Any exception
					// above is swallowed, leaving the previous photo in place.
					baos = new ByteArrayOutputStream();
					newmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					photoIV.setImageBitmap(newmap);
				} catch (Exception e) {
				}

			}
		} else if (requestCode == 20000) {
			if (data != null) {
				// The recorder returns its file path under "filepath"; showing it in soundTV is
				// what save and submit later read.
				soundPath = data.getStringExtra("filepath");
				soundTV.setText(soundPath);

			}
		} else if (requestCode == 100 && resultCode == 200 && data != null) {
			// The name is shown and the id is kept in the tag, which save and submit read with
			// getTag().toString().
			et_dwCompany.setText(data.getStringExtra("name"));
			et_dwCompany.setTag(data.getStringExtra("id"));
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Item 2 clears the photo and baos, so save and submit ask for a new photo; item 3 deletes
		// the recording file and clears its label only when that file exists.
		switch (item.getItemId()) {
			case 2:
				photoIV.setImageBitmap(null);
				photoIV.invalidate();
				baos = null;
				break;
			case 3:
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

	/**
	 * Clears the form after a save or upload. It also clears baos, so the next report needs a new
	 * photo.
	 */
	private void reset() {
		baos = null;
		// Both spinners go back to their first item; the county spinner keeps the adapter from the
		// last city chosen.
		sp_city.setSelection(0);
		sp_county.setSelection(0);
		et_basename.setText("");
		btn_cltime.setText("请单击选择日期");
		sp_dangerClass.setSelection(0);
		et_dwCompany.setText(null);
		et_dangerType.setText(null);
		et_dangerdesc.setText("");
		photoIV.setImageBitmap(null);
		soundTV.setText("");
	}

	protected void showProgressDialog() {
		// One dialog is created and reused; if the activity is finishing and none exists, nothing
		// is shown.
		if (!isFinishing() && progressDialog == null)
			progressDialog = new ProgressDialog(this);// 创建出来
		if (progressDialog == null) {
			return;
		}
		progressDialog.setTitle("加载数据");
		progressDialog.setMessage("正在加载数据，请稍后……");
		progressDialog.show(); // 显示
	}

	// 关闭等待框
	protected void closeProgressDialog() {
		if (progressDialog != null) {
			// Dismiss keeps the object, so later calls to showProgressDialog reuse it.
			progressDialog.dismiss();
		}
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		// myObServer is null when login failed in onCreate, since registration happens only in
		// that branch.
		if (myObServer != null)
			getContentResolver().unregisterContentObserver(myObServer);
	}

	/**
	 * Re-queries and replaces the saved-report adapter on each change to rptUri, but only after
	 * loadUpdateWorkList has set infos and dangerAdapter.
	 */
	private class MyObServer extends ContentObserver {

		public MyObServer(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			if (infos == null || dangerAdapter == null)
				return;
			infos = dao.findAllWorkList(userId);
			dangerAdapter = new DangerAdapter(RPTDangerUploadActivity.this, infos, "直放站");
			lv_uploadWorkList.setAdapter(dangerAdapter);
		}
	}

}
