/*
 * Shows the details of one fault ticket from a JSON intent extra, with the current coordinates and
 * buttons to refresh the location, take a photo and fetch the alarm clear time. The fetch posts
 * the workId to an endpoint chosen by zyType. parseResult either accepts the returned time or
 * opens a manual-entry dialog, which juge checks. Both set gettimeflag, which must read "true"
 * before the evaluation dialog on a "complete" ticket will open. Submitting that dialog returns
 * the evaluation and any manual time entry to the caller as RESULT_OK extras; an "arrive" ticket
 * returns RESULT_OK from initBackOper once a photo exists.
 */
package com.caldanor.bss;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.caldanor.bss.common.XunjianDetailKeyValue;
import com.caldanor.bss.controlList.GuzhangClearAlarmTimeInfo;
import com.caldanor.bss.controlList.GuzhangListDetailInfo;
import com.caldanor.common.ScreenInfo;
import com.caldanor.common.view.CustomDialog;
import com.caldanor.common.view.CustomProgressDialog;
import com.caldanor.common.view.timePicker.WheelMainbackup;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

import org.json.JSONObject;

/**
 * 故障任务到达/故障任务保障--(机房)- 到达页面
 */
public class GuzhangArriveEngineRoomNew extends BaseRoom {
	private TextView alltitleTv;
	private Button allquitBtn;
	private Button allbackBtn;
	/**
	 * Selects the getAlarmClearTime endpoint; only "jz", "jk", "dh" and "zf" send a request, and
	 * any other value sends nothing.
	 */
	private String zyType;
	// 故障列表单条信息的具体内容
	private String detailStr;
	/**
	 * Parsed from detailStr in onCreate; null when the JSON is malformed, which leaves the detail
	 * table without rows.
	 */
	private GuzhangListDetailInfo xunJianListDetailInfo;
	/** 是否手动上传告警消除时间 ："true"(手动) **/
	private String isManual;
	/** 手动上传时间的原因说明 **/
	private String reason;
	/**
	 * Set only when the manual option is submitted, from the time button's text, so it still holds
	 * the button label if no time was picked; otherwise null.
	 */
	private String alarmClearTime;
	// 拍照
	private Button getPhotoBtn;
	// 重新获取GPS
	private Button reGetGPSBtn;
	// 重新获取LBS
	private Button reGetLBSBtn;
	ScreenInfo screenInfo;
	// 获取时间
	private Button getTimeBtn;
	private Button getnullBtn;

	/**
	 * Rebuilt each time the manual time picker opens; the picker's positive button reads the
	 * latest instance.
	 */
	WheelMainbackup wheelMain;

	// 获取告警消除时间接口返回的成功标志
	private String flag;

	// 当前经度
	private TextView currentLongtitudeTV;
	// 当前经度
	private TextView currentLongtitudeTVT;
	// 当前纬度
	private TextView currentLatitudeTV;
	// 当前纬度
	private TextView currentLatitudeTVT;

	/**
	 * "complete" adds the evaluate button and requires the second photo; "arrive" lets
	 * initBackOper finish with RESULT_OK.
	 */
	private String huanJie;
	/**
	 * Sent to the server as the only field of the JSON body in getAlarmClearTime.
	 */
	private String workId;

	/**
	 * These dialog views are re-bound every time a dialog is inflated, and the shared radio
	 * listeners read them, so they always refer to the most recently opened dialog.
	 */
	private RadioGroup isUploadRG;
	private RadioButton isUploadBtn;
	private RadioButton noUplodaBtn;
	private Button evaluateBtn;
	private LinearLayout uploadtimeLayout;
	private LinearLayout shougongLayout;
	private LinearLayout evaluateLayout;
	private RadioGroup isSatisfiedRG;
	private RadioButton satisfiedFalseBtn;
	private LinearLayout assessLayout;

	private String paths = "http://%1$s:%2$s/NetMaintain//rotorController/getAlarmClearTime/";
	
	/**
	 * Kept between requests: a later response that fails to parse leaves the old object, so
	 * timeStr keeps its earlier value.
	 */
	private GuzhangClearAlarmTimeInfo guzhangClearAlarmTimeInfo;
	// 告警消除时间
	private String timeStr;
	/**
	 * Created lazily and set back to null on dismiss, so each request gets a fresh progress
	 * dialog.
	 */
	private CustomProgressDialog progressDialog = null;

	@SuppressLint("SimpleDateFormat")
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All four extras are read before any view is built; huanJie and workId drive the button
		// set and the request body.
		zyType = this.getIntent().getStringExtra("zyType");
		detailStr  = this.getIntent().getStringExtra("detailStr");
		huanJie = this.getIntent().getStringExtra("huanJie");
		workId = getIntent().getStringExtra("workId");
		// 整个最外层布局
		LinearLayout mainLayout = createMainLayout();
		setContentView(mainLayout);

		// 标题、后退、退出
		allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv, "工单详情",
				true);
		allbackBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		
		Type typelist = new TypeToken<GuzhangListDetailInfo>() {
		}.getType();
		
		Gson gson = new Gson();
		try
		{
			// A JsonSyntaxException leaves the info null; the next blocks catch the resulting
			// exceptions instead of checking for null.
			xunJianListDetailInfo = gson.fromJson(detailStr, typelist);
		}
		catch(JsonSyntaxException e)
		{
			xunJianListDetailInfo = null;
			e.printStackTrace();
		}
		// 具体内容的最外层框架，柔性
		TableLayout tab = new TableLayout(this);
		tab.setStretchAllColumns(true);

		ScrollView scrollView = createParentScrollLayout(tab, displayHeight);
		mainLayout.addView(scrollView);
		LinkedList<XunjianDetailKeyValue> listDetail = null;
		// With a null info this throws and listDetail stays null; iterating it then throws inside
		// the second try, so the table simply gets no detail rows.
		try {
			listDetail = xunJianListDetailInfo.getDetaillist();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			for (XunjianDetailKeyValue xdkv : listDetail) {
				View detailItemV = createDetailItem(xdkv);
				tab.addView(detailItemV);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 当前经度
		currentLongtitudeTVT = createItemT(getResources().getString(
				R.string.xunjiancurrentlongtitude));
		currentLongtitudeTV = createItem(this.getIntent().getStringExtra(
				"longtitude"));

		LinearLayout linearLayoutItem = createLinearLayoutItem(
				currentLongtitudeTVT, currentLongtitudeTV);
		tab.addView(linearLayoutItem);

		// 当前纬度
		currentLatitudeTVT = createItemT(getResources().getString(
				R.string.xunjiancurrentlatitude));
		currentLatitudeTV = createItem(this.getIntent().getStringExtra(
				"latitude"));

		linearLayoutItem = createLinearLayoutItem(currentLatitudeTVT,
				currentLatitudeTV);
		tab.addView(linearLayoutItem);

		// 重新获取经纬度等按钮
		LinearLayout linearLayout2 = createBottomLayout();
		reGetGPSBtn = createButtonHjItem(getResources().getString(
				R.string.xunjianregetgps));

		reGetLBSBtn = createButtonHjItem(getResources().getString(
				R.string.xunjianregetlbs));
		getPhotoBtn = createButtonHjItem(getResources().getString(
				R.string.xunjiangetphoto));

		linearLayout2.addView(reGetGPSBtn);
		linearLayout2.addView(reGetLBSBtn);
		linearLayout2.addView(getPhotoBtn);
		mainLayout.addView(linearLayout2);

		// 获取时间
		LinearLayout timeLayout = createBottomLayout();
		getTimeBtn = createButtonHjItem(getResources().getString(
				R.string.xunjiangettime));
		getnullBtn = createButtonHjItem(getResources().getString(
				R.string.xunjiangetnull));
		timeLayout.addView(getTimeBtn);
		// Only a "complete" ticket gets the evaluate button, so evaluateBtn stays null for other
		// stages and initContollerListener repeats this test before using it.
		if ("complete".equals(huanJie)) {
			evaluateBtn = createButtonHjItem(getResources().getString(
					R.string.order_evaluate));
			timeLayout.addView(evaluateBtn);
		}
		timeLayout.addView(getnullBtn);
		// INVISIBLE still takes layout space, so the placeholder keeps its slot in the button row
		// without being usable.
		getnullBtn.setVisibility(View.INVISIBLE);
		mainLayout.addView(timeLayout);
		// Must run after every button above exists, because the listeners are attached directly to
		// these fields.
		initContollerListener();
	}

	private void initContollerListener() {
		getPhotoBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A photo is allowed only after the inherited declareVar holds a GPS value; the
				// camera result comes back with request code 100.
				if (null == declareVar.getIsGps()) {
					Toast.makeText(GuzhangArriveEngineRoomNew.this,
							"经纬度尚未获取到，请先获取经纬度！", Toast.LENGTH_LONG).show();
				} else {
					Intent getImageByCamera = new Intent(
							GuzhangArriveEngineRoomNew.this, CamraActivity.class);
					getImageByCamera.putExtra("source", "arrive");
					startActivityForResult(getImageByCamera, 100);
				}

			}
		});
		reGetLBSBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sets the inherited isStart flag before showing dialog id 0.
				isStart = true;
				showDialog(0);
			}

		});
		reGetGPSBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// When isGPSOpen returns false this click does nothing here.
				if (isGPSOpen()) {
					isStartGPS = true;
					toggleGPSLBSTask(true);
					showDialog(0);
				}
			}
		});

		// 获取时间事件
		getTimeBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getAlarmClearTime();

			}
		});

		if ("complete".equals(huanJie)) {
			evaluateBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// 先判断是否拍过照、是否获取过告警消除时间
					if (huanJie.equals("arrive")) {
						if (null == declareVar.getPhoto()
								|| null == declareVar.getPhototime()) {
							Toast.makeText(GuzhangArriveEngineRoomNew.this,
									"请先拍照", Toast.LENGTH_LONG).show();
							return;
						}
					} else if (huanJie.equals("complete")) {
						if (null == declareVar.getPhoto2()
								|| null == declareVar.getPhotoTime2()) {
							Toast.makeText(GuzhangArriveEngineRoomNew.this,
									"请先拍照", Toast.LENGTH_LONG).show();
							return;
						}else if(gettimeflag.equals("false")){
							Toast.makeText(GuzhangArriveEngineRoomNew.this,
									"请先获取告警消除时间", Toast.LENGTH_LONG).show();
							return;
						}
					}

					showEvaluateDialog();
				}
			});
		}
	}
	private void getAlarmClearTime() {
		
		// The body is one form field "param" holding JSON; workId "123" gives
		// param={"workId":"123"}.
		JSONObject jsonObj = new JSONObject();
		RequestParams params = new RequestParams();
		try {
		jsonObj.put("workId", workId);
		} catch (Exception e) {
		e.printStackTrace();
		}
		params.addBodyParameter("param", jsonObj.toString());
		// Each known zyType maps to its own controller path on the host from the serverpath string
		// resource.
		if(zyType.equals("jz")){
			String url = "http://" + getResources().getString(R.string.serverpath) + "/NetMaintain/faultController/getAlarmClearTime";
			postToServer(url,params);		
		}
		else if(zyType.equals("jk")){
		String url = "http://" + getResources().getString(R.string.serverpath) + "/NetMaintain/clientFaultController/getAlarmClearTime";
		postToServer(url,params);
		}
		else if(zyType.equals("dh")){
		String url = "http://" + getResources().getString(R.string.serverpath) + "/NetMaintain/rotorController/getAlarmClearTime";
		postToServer(url,params);
		}
		else if(zyType.equals("zf")){
		String url = "http://" + getResources().getString(R.string.serverpath) + "/NetMaintain/rcwFaultController/getAlarmClearTime";
		postToServer(url,params);
		}
		}

		private void postToServer(String url, RequestParams params) {
		HttpUtils http = new HttpUtils();
		// 120000 ms gives each request two minutes before onFailure runs.
		http.configTimeout(120000);
		http.send(HttpMethod.POST, url, params, new RequestCallBack<String>()  {
		@Override
		public void onStart() {
		super.onStart();
		startProgressDialog();    
		}
		@Override
		public void onLoading(long total, long current, boolean isUploading) {
		super.onLoading(total, current, isUploading);
		}
		@Override
		public void onFailure(HttpException exception, String msg) {
         
		Toast.makeText(GuzhangArriveEngineRoomNew.this,  "数据加载失败！", Toast.LENGTH_SHORT).show();
		stopProgressDialog();

		 }
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
		// Parsing runs before the dismiss, so a manual-entry dialog opened by parseResult appears
		// while the progress dialog is still up.
		parseResult(responseInfo.result);
		stopProgressDialog();
		}
		});
		}
		private void startProgressDialog() {
		if (progressDialog == null) {
		progressDialog = CustomProgressDialog.createDialog(this);
		}
		progressDialog.show();
		}
		private void stopProgressDialog() {
		if (progressDialog != null) {
		progressDialog.dismiss();
		progressDialog = null;
		}
		}
		
		/**
		* 解析告警消除时间；没有时间时弹出手动上传时间对话框
		* @param result 服务器返回的数据
		**/
		private void parseResult(String result) {
		// The parse and the field reads are wrapped separately; a failure in either leaves flag
		// and timeStr with whatever they held before.
		Type typelist = new TypeToken<GuzhangClearAlarmTimeInfo>() {
		}.getType();
		
		Gson gson = new Gson();
		try
		{
		guzhangClearAlarmTimeInfo = gson.fromJson(result, typelist);
		}
		catch(JsonSyntaxException e)
		{

		}
		try {
		flag = guzhangClearAlarmTimeInfo.getSuccess();
		timeStr = guzhangClearAlarmTimeInfo.getAlarmClearTime();   
		}
		catch (Exception e) {

		}
		// An empty or missing time means the server has none, so the user is offered the manual
		// entry; a non-empty time is shown in a toast and marks the time as obtained.
		if(timeStr == null || timeStr.equals("")){
			showUploadTimeDialog();
		}else{
			Toast.makeText(GuzhangArriveEngineRoomNew.this, "故障告警消除的时间是:"+timeStr,
					Toast.LENGTH_SHORT).show();
			gettimeflag = "true";
		}
		}
	private void showEvaluateDialog() {
		
		// The layout is inflated again on every open, and the class fields are re-pointed at this
		// copy for the satisfaction listener.
		evaluateLayout = (LinearLayout) LayoutInflater.from(
				GuzhangArriveEngineRoomNew.this).inflate(
				R.layout.order_evaluate_dialog, null);
		isSatisfiedRG = (RadioGroup) evaluateLayout
				.findViewById(R.id.is_satisfied);
		satisfiedFalseBtn = (RadioButton) evaluateLayout
				.findViewById(R.id.satisfied_false);
		assessLayout = (LinearLayout) evaluateLayout
				.findViewById(R.id.assess_content);
		isSatisfiedRG
				.setOnCheckedChangeListener(isSatisfiedRGCheckChangeListener);

		Button cancelBtn = (Button) evaluateLayout
				.findViewById(R.id.cancel_btn);
		Button submitBtn = (Button) evaluateLayout
				.findViewById(R.id.submit_btn);
		final EditText contentText = (EditText) evaluateLayout
		.findViewById(R.id.content_et);
		final CheckBox evaluate1Box = (CheckBox) evaluateLayout
				.findViewById(R.id.evaluate1_rb);
		final CheckBox evaluate2Box = (CheckBox) evaluateLayout
				.findViewById(R.id.evaluate2_rb);
		final CheckBox evaluate3Box = (CheckBox) evaluateLayout
				.findViewById(R.id.evaluate3_rb);
		final CheckBox evaluate4Box = (CheckBox) evaluateLayout
				.findViewById(R.id.evaluate4_rb);
		final CheckBox evaluate5Box = (CheckBox) evaluateLayout
				.findViewById(R.id.evaluate5_rb);
		final CheckBox evaluate6Box = (CheckBox) evaluateLayout
				.findViewById(R.id.evaluate6_rb);
		final CheckBox evaluate7Box = (CheckBox) evaluateLayout
				.findViewById(R.id.evaluate7_rb);
		final TextView evaluate1Text = (TextView)evaluateLayout.findViewById(R.id.evaluate1_text);
		final TextView evaluate2Text = (TextView)evaluateLayout.findViewById(R.id.evaluate2_text);
		final TextView evaluate3Text = (TextView)evaluateLayout.findViewById(R.id.evaluate3_text);
		final TextView evaluate4Text = (TextView)evaluateLayout.findViewById(R.id.evaluate4_text);
		final TextView evaluate5Text = (TextView)evaluateLayout.findViewById(R.id.evaluate5_text);
		final TextView evaluate6Text = (TextView)evaluateLayout.findViewById(R.id.evaluate6_text);
		final TextView evaluate7Text = (TextView)evaluateLayout.findViewById(R.id.evaluate7_text);
		
		final CustomDialog dialog = new CustomDialog(
				GuzhangArriveEngineRoomNew.this, R.style.dialog, evaluateLayout);

		cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		submitBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String evaluateValue = "";
				String otherValue = "";
				// Choosing "not satisfied" requires at least one reason box; the checked labels
				// are joined in box order with commas.
				if (satisfiedFalseBtn.isChecked()) {
					if (evaluate1Box.isChecked()) {
						evaluateValue += evaluate1Text.getText() + ",";
					}
					if (evaluate2Box.isChecked()) {
						evaluateValue += evaluate2Text.getText() + ",";
					}
					if (evaluate3Box.isChecked()) {
						evaluateValue += evaluate3Text.getText() + ",";
					}
					if (evaluate4Box.isChecked()) {
						evaluateValue += evaluate4Text.getText() + ",";
					}
					if (evaluate5Box.isChecked()) {
						evaluateValue += evaluate5Text.getText() + ",";
					}
					if (evaluate6Box.isChecked()) {
						evaluateValue += evaluate6Text.getText() + ",";
					}
					if (evaluate7Box.isChecked()) {
						evaluateValue += evaluate7Text.getText() + ",";
					}
					// With boxes 2 and 5 checked and labels "A" and "B", the value builds to
					// "A,B," and the trailing comma is cut to "A,B"; with none checked a toast
					// asks for an evaluation and the dialog stays open.
					if (evaluateValue.length() > 0) {
						evaluateValue = evaluateValue.substring(0,
								evaluateValue.length() - 1);
						otherValue = contentText.getText().toString();
						Intent data = new Intent();
						Bundle bundle = new Bundle();
						bundle.putSerializable("evaluateValue", evaluateValue);
						bundle.putSerializable("otherValue", otherValue);
						// isManual, reason and alarmClearTime are null unless the manual upload
						// option was submitted earlier.
						bundle.putSerializable("isManual", isManual);
						bundle.putSerializable("reason", reason);
						bundle.putSerializable("alarmClearTime", alarmClearTime);
						data.putExtras(bundle);
						setResult(RESULT_OK, data);
						GuzhangArriveEngineRoomNew.this.finish();
					} else {
						Toast.makeText(GuzhangArriveEngineRoomNew.this,
								"请对工单进行评价!", Toast.LENGTH_LONG).show();
					}
				} else {
					// Any state other than the "not satisfied" button sends the fixed satisfied
					// label with an empty otherValue.
					evaluateValue = "满意"; 
					
					Intent data = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("evaluateValue", evaluateValue);
					bundle.putSerializable("otherValue", otherValue);
					bundle.putSerializable("isManual", isManual);
					bundle.putSerializable("reason", reason);
					bundle.putSerializable("alarmClearTime", alarmClearTime);
					data.putExtras(bundle);
					setResult(RESULT_OK, data);
					GuzhangArriveEngineRoomNew.this.finish();
				}
			

			}
		});

		dialog.show();
	}

	// 选择是否需要手动上传时间单选按钮监听器
	OnCheckedChangeListener isUploadRGCheckChangeListener = new OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup arg0, int arg1) {
			// The manual section is shown or hidden by changing its height between WRAP_CONTENT
			// and 0 rather than its visibility.
			if (isUploadBtn.isChecked()) {
				shougongLayout
						.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
								android.widget.LinearLayout.LayoutParams.FILL_PARENT,
								android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));
				final EditText contentText = (EditText) uploadtimeLayout
						.findViewById(R.id.content_et);
				final Button timeBtn = (Button) uploadtimeLayout
						.findViewById(R.id.gettime);
				// Resets the label to the text that juge treats as "no time chosen", and clears
				// the reason each time manual upload is re-selected.
				timeBtn.setText("选择时间");
				contentText.setText("");
				timeBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {				
						View timepickerview = LayoutInflater.from(GuzhangArriveEngineRoomNew.this).
								inflate(R.layout.timepickerbackup, null);
						ScreenInfo screenInfo = new ScreenInfo(GuzhangArriveEngineRoomNew.this);
						wheelMain = new WheelMainbackup(timepickerview);
						wheelMain.screenheight = screenInfo.getHeight();
						// Calendar.MONTH is zero-based and is passed to the picker as read.
						Calendar calendar = Calendar.getInstance();
						int year = calendar.get(Calendar.YEAR);
						int month = calendar.get(Calendar.MONTH);
						int day = calendar.get(Calendar.DAY_OF_MONTH);
						int hour = calendar.get(Calendar.HOUR_OF_DAY);
						int min =  calendar.get(Calendar.MINUTE);
						wheelMain.initDateTimePicker(year,month,day,hour,min);
						new AlertDialog.Builder(GuzhangArriveEngineRoomNew.this)
						.setTitle("选择时间")
						.setView(timepickerview)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								// juge later parses this text with the pattern yyyy-MM-dd HH:mm.
								timeBtn.setText(wheelMain.getTime());
								
							}
						})
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								
							}
						})
						.show();
					}
					});

			} else {
				shougongLayout
						.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
								android.widget.LinearLayout.LayoutParams.FILL_PARENT,
								0));
			}
		}
	};
	// 告警时间下方评价单选按钮监听器
		OnCheckedChangeListener isSatisfiedRGCheckChangeListener = new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				if (satisfiedFalseBtn.isChecked()) {
					assessLayout
							.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
									android.widget.LinearLayout.LayoutParams.FILL_PARENT,
									android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));
				} else {
					// Going back to "satisfied" unchecks all seven boxes and clears the text, so
					// re-choosing "not satisfied" starts empty.
					final EditText contentText = (EditText) evaluateLayout
							.findViewById(R.id.content_et);
					final CheckBox evaluate1Box = (CheckBox) evaluateLayout
							.findViewById(R.id.evaluate1_rb);
					final CheckBox evaluate2Box = (CheckBox) evaluateLayout
							.findViewById(R.id.evaluate2_rb);
					final CheckBox evaluate3Box = (CheckBox) evaluateLayout
							.findViewById(R.id.evaluate3_rb);
					final CheckBox evaluate4Box = (CheckBox) evaluateLayout
							.findViewById(R.id.evaluate4_rb);
					final CheckBox evaluate5Box = (CheckBox) evaluateLayout
							.findViewById(R.id.evaluate5_rb);
					final CheckBox evaluate6Box = (CheckBox) evaluateLayout
							.findViewById(R.id.evaluate6_rb);
					final CheckBox evaluate7Box = (CheckBox) evaluateLayout
							.findViewById(R.id.evaluate7_rb);
					evaluate1Box.setChecked(false);
					evaluate2Box.setChecked(false);
					evaluate3Box.setChecked(false);
					evaluate4Box.setChecked(false);
					evaluate5Box.setChecked(false);
					evaluate6Box.setChecked(false);
					evaluate7Box.setChecked(false);
					contentText.setText("");
					assessLayout
							.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
									android.widget.LinearLayout.LayoutParams.FILL_PARENT,
									0));
				}
			}
		};
		
		// 是否已获取告警消除时间，评价前需为 "true"
		private String gettimeflag ="false";
		
		private void showUploadTimeDialog() {

			// A fresh layout per call; the upload radio listener reads the fields assigned here.
			uploadtimeLayout = (LinearLayout) LayoutInflater.from(
					GuzhangArriveEngineRoomNew.this).inflate(
					R.layout.order_uploadtime_dialog, null);
			isUploadRG = (RadioGroup) uploadtimeLayout
					.findViewById(R.id.is_satisfied);
			isUploadBtn = (RadioButton) uploadtimeLayout
					.findViewById(R.id.satisfied_true);
			noUplodaBtn = (RadioButton) uploadtimeLayout
					.findViewById(R.id.satisfied_false);
			shougongLayout = (LinearLayout) uploadtimeLayout
					.findViewById(R.id.assess_content);
			isUploadRG.setOnCheckedChangeListener(isUploadRGCheckChangeListener);
			final EditText contentText = (EditText) uploadtimeLayout
					.findViewById(R.id.content_et);
			final Button timeBtn = (Button) uploadtimeLayout
					.findViewById(R.id.gettime);

			Button cancelBtn = (Button) uploadtimeLayout
					.findViewById(R.id.cancel_btn);
			Button submitBtn = (Button) uploadtimeLayout
					.findViewById(R.id.submit_btn);

			final CustomDialog dialog = new CustomDialog(
					GuzhangArriveEngineRoomNew.this, R.style.dialog, uploadtimeLayout);

			cancelBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			submitBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					// gettimeflag becomes "true" only if juge finds nothing wrong with the entry.
					if (isUploadBtn.isChecked()) {
						isManual = "true";
						alarmClearTime = timeBtn.getText().toString();
						reason = contentText.getText().toString();
						// The flag is set before juge(), which resets it to "false" when the
						// manual entry is incomplete or too early.
						gettimeflag = "true";
						juge();
					}
					// If neither radio button is checked, gettimeflag keeps its previous value.
					if (noUplodaBtn.isChecked()) {
						gettimeflag = "false";
					}


					// The dialog closes after every submit; juge's alerts are separate dialogs
					// shown on the activity.
					dialog.dismiss();
				}
			});

			dialog.show();
		}
		
		private void juge() {

			// This check does not return, so the date comparison below still runs for the same
			// entry.
			if (alarmClearTime.equals("选择时间") || reason.equals("")) {
				gettimeflag = "false";
				new AlertDialog.Builder(this).setMessage("请输入时间和原因说明！")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).show();
			}
			// Both calendars start at the current time; a failed parse leaves one of them at that
			// value.
			Calendar c1 = Calendar.getInstance();
			Calendar c2 = Calendar.getInstance();
			java.text.SimpleDateFormat s = new java.text.SimpleDateFormat(
					"yyyy-MM-dd HH:mm");

			Date d = new Date();
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			// The cutoff is five minutes before now, formatted to the minute; at 10:07:45 it
			// becomes "10:02".
			String dateNowStr = s.format(d.getTime() - 5 * 60 * 1000);
			try {
				// If alarmClearTime cannot be parsed, c2 stays at the current time, which is later
				// than the cutoff, so the second alert is not shown.
				c1.setTime(formatter.parse(dateNowStr));
				c2.setTime(formatter.parse(alarmClearTime));
			} catch (ParseException e) {

				e.printStackTrace();
			}
			Log.e("date", c1.toString() + c2.toString());
			// A chosen time before the cutoff is rejected; with a cutoff of 10:02, 10:00 fails and
			// 10:02 passes because equal times compare as 0.
			if (c1.compareTo(c2) > 0) {
				gettimeflag = "false";
				new AlertDialog.Builder(this).setMessage("请输入告警消除时间之后的时间！")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).show();
			}
		}
	@Override
	protected void enableBtn() {
		super.enableBtn();
		// Re-enables both location buttons alongside whatever the base class enables.
		reGetGPSBtn.setClickable(true);
		reGetGPSBtn.setEnabled(true);

		reGetLBSBtn.setClickable(true);
		reGetLBSBtn.setEnabled(true);

	}

	@Override
	protected void disableBtnAndInit(Location location) {
		super.disableBtnAndInit(location);

		// The inherited isSuccess decides whether both refresh buttons are locked after this fix.
		if (isSuccess) {
			reGetGPSBtn.setClickable(false);
			reGetGPSBtn.setEnabled(false);

			reGetLBSBtn.setClickable(false);
			reGetLBSBtn.setEnabled(false);
		}

		// Double.MIN_VALUE as latitude marks a failed fix; both fields then show the failure text.
		if (location.getLatitude() == Double.MIN_VALUE) {
			currentLatitudeTV.setText("获取失败");
			currentLongtitudeTV.setText("获取失败");
		} else {
			// Rounds half up to two places for display; latitude 31.23456 shows as "31.23" and
			// longitude 120.4871 as "120.49", while 120.50 shows as "120.5" because a double drops
			// the trailing zero.
			BigDecimal bg = new BigDecimal(location.getLatitude());
			double lati1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP)
					.doubleValue();

			BigDecimal bg1 = new BigDecimal(location.getLongitude());
			double longti1 = bg1.setScale(2, BigDecimal.ROUND_HALF_UP)
					.doubleValue();
			String lati = lati1 + "";
			String longti = longti1 + "";
			currentLatitudeTV.setText(lati);
			currentLongtitudeTV.setText(longti);
		}

	}

	// 百度sdk
	@Override
	protected void disableBtnAndInit(BDLocation location) {
		// Same button locking, failure check and two-place rounding as the Location overload,
		// applied to Baidu SDK results.
		super.disableBtnAndInit(location);

		if (isSuccess) {
			reGetGPSBtn.setClickable(false);
			reGetGPSBtn.setEnabled(false);

			reGetLBSBtn.setClickable(false);
			reGetLBSBtn.setEnabled(false);
		}

		if (location.getLatitude() == Double.MIN_VALUE) {
			currentLatitudeTV.setText("获取失败");
			currentLongtitudeTV.setText("获取失败");
		} else {
			BigDecimal bg = new BigDecimal(location.getLatitude());
			double lati1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP)
					.doubleValue();

			BigDecimal bg1 = new BigDecimal(location.getLongitude());
			double longti1 = bg1.setScale(2, BigDecimal.ROUND_HALF_UP)
					.doubleValue();
			String lati = lati1 + "";
			String longti = longti1 + "";
			currentLatitudeTV.setText(lati);
			currentLongtitudeTV.setText(longti);
		}
	}

	@Override
	protected void initBackOper() {

		// Each stage needs its own photo and photo time before going back is allowed.
		if (huanJie.equals("arrive")) {
			if (null == declareVar.getPhoto()
					|| null == declareVar.getPhototime()) {
				Toast.makeText(GuzhangArriveEngineRoomNew.this,
						"请先拍照", Toast.LENGTH_LONG).show();
				return;
			}
		} else if (huanJie.equals("complete")) {
			if (null == declareVar.getPhoto2()
					|| null == declareVar.getPhotoTime2()) {
				Toast.makeText(GuzhangArriveEngineRoomNew.this,
						"请先拍照", Toast.LENGTH_LONG).show();
				return;
			}
		}

		// Only "arrive" finishes here; a "complete" ticket returns its result through the
		// evaluation dialog instead.
		if (huanJie.equals("arrive")) {
			setResult(RESULT_OK);
			this.finish();			
		} 
	}
}
