/*
 * Shows the devices passed in through the intent and, when the submit button is pressed, uploads
 * each device's cached inspection record with its pictures as a multipart POST. The upload runs
 * one device at a time. checkReport works through deviceList by index, and each network callback,
 * on success or failure, calls checkReport(index + 1). Devices with no cached record or no
 * pictures are skipped at once, so requests never overlap. Every upload in one submission shares a
 * single dealTime. When the index passes the end of the list, the progress dialog closes and
 * StationListActivity is opened.
 */
package com.caldanor.bss.stationcheck;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldanor.bss.R;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.stationcheck.adapter.ReportListAdapter;
import com.caldanor.bss.stationcheck.cache.ReportOperate;
import com.caldanor.bss.stationcheck.common.Constant;
import com.caldanor.bss.stationcheck.model.DeviceModel;
import com.caldanor.bss.stationcheck.model.PictureModel;
import com.caldanor.bss.stationcheck.model.StationModel;
import com.caldanor.common.view.CustomProgressDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报列表Activity
 * 
 */
public class ReportListActivity extends Activity {
	
	/** 上报列表 */
	private ListView listView = null;
	/** listView数据 */
	private List<DeviceModel> deviceList;
	/** 适配器 */
	private ReportListAdapter adapter;
	/** 进度条 */
	private CustomProgressDialog progressDialog = null;
	/** 是否上报 */
	private boolean isSubmit = false;
	/** 上报时间 */
	private String dealTime;
	/** 操作缓存 */
	private ReportOperate reportOperate;
	/** 基站 */
	private StationModel station;
	
	/** acitonBar */
	private ActionBar mActionBar;
	/** 返回按钮 */
	private ImageButton backBtn;
	/** 上报按钮 */
	private Button submitBtn;
	/** declareVar */
	private DeclareVar declareVar;
	/**
	 * Produces dealTime as a 24-hour timestamp of year, month, day, hours, minutes and seconds.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss" );

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_list);

		declareVar = (DeclareVar) getApplication();
		// deviceList feeds both the adapter and the upload loop, which reads it by index, so the
		// intent must carry it.
		station = (StationModel) getIntent().getSerializableExtra("station");
		deviceList = (List<DeviceModel>) getIntent().getExtras()
				.getSerializable("deviceList");

		mActionBar = getActionBar();
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		LayoutInflater inflter = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The back button is looked up inside this custom title view, not in the activity layout.
		View v = inflter.inflate(R.layout.title_control, null);
		TextView titleView = (TextView) v.findViewById(R.id.title_tv);
		titleView.setText("上报列表");
		mActionBar.setCustomView(v);
		mActionBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.title_bg));

		listView = (ListView) findViewById(R.id.xListView);
		adapter = new ReportListAdapter(this, deviceList);
		listView.setAdapter(adapter);

		// 返回按钮
		backBtn = (ImageButton) v.findViewById(R.id.back_ibtn);
		backBtn.setOnClickListener(backBtnClickListener);
		
		// 上报按钮
		submitBtn = (Button) findViewById(R.id.all_submit_btn);
		submitBtn.setOnClickListener(submitBtnClickListener);

		// checkReport uses this to load the cached copy of each device and to record each upload
		// result.
		reportOperate = new ReportOperate(ReportListActivity.this);
	}

	/**
	 * 返回按钮点击监听
	 */
	View.OnClickListener backBtnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			onBackPressed();
		}
	};
	
	/**
	 * 提交按钮点击监听
	 */
	View.OnClickListener submitBtnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// isSubmit is never reset in this class, so each activity instance makes at most one
			// submission pass; later taps only show the toast.
			if (!isSubmit) {
				startProgressDialog();
				isSubmit = true;
				// Captured once here, so every device uploaded in this pass is sent with the same
				// dealTime.
				dealTime = sdf.format(new Date());
				checkReport(0);
			} else {
				Toast.makeText(ReportListActivity.this, "您已经上报，请不要重复提交！",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * 上报
	 */
	public void checkReport(final int index) {
		// Handles the device at index, then continues with index + 1 from the HTTP callback or
		// directly when skipping. The recursion stops once index reaches deviceList.size().
		String url = Constant.URL + "/NetMaintain/jzEquipmentInspect/dealTask";
		JSONObject jsonObj = new JSONObject();
		JSONArray fileArray = new JSONArray();
		RequestParams params = new RequestParams();
		if (index < deviceList.size()) {
			// A null result means nothing is cached for this list entry, and the device is
			// skipped.
			final DeviceModel device = reportOperate.getCacheDeviceModel(deviceList
					.get(index));
			if (device != null) {
				Log.e("上报基站：", device.getDeviceName());
				List<PictureModel> pictureList = null;
				try {
					pictureList = device.getPicture().getAllFromDb();
				} catch (DbException e) {
					e.printStackTrace();
				}
				// Only devices with at least one stored picture are uploaded.
				if (pictureList.size() > 0) {
					for (int i = 0; i < pictureList.size(); i++) {
						// Each picture becomes a file part named file_<taskId>_<i>, and the same
						// names are collected in fileKey. For example, task 42 with two pictures
						// sends file_42_0 and file_42_1.
						fileArray.put("file_" + device.getTaskId() + "_" + i);
						params.addBodyParameter("file_" + device.getTaskId()
								+ "_" + i, new File(pictureList.get(i)
								.getFileName()));
					}
					try {
						jsonObj.put("userId", declareVar.getacountID());
						jsonObj.put("id", device.getTaskId());
						jsonObj.put("operate", device.getOperate());
						jsonObj.put("cleaning", device.getCleaning());
						jsonObj.put("danger", device.getDanger());
						jsonObj.put("dangerType", device.getDangerType());
						jsonObj.put("dangerLevel", device.getDangerLevel());
						jsonObj.put("remark", device.getRemark());
						// Location and pictureTime come from the first picture only. isGPS decides
						// the key names: true gives latitude and longitude, false gives
						// lbsLatitude and lbsLongitude.
						jsonObj.put("isGPS", pictureList.get(0).isGPS());
						jsonObj.put(pictureList.get(0).isGPS() ? "latitude"
								: "lbsLatitude", pictureList.get(0)
								.getLatitude());
						jsonObj.put(pictureList.get(0).isGPS() ? "longitude"
								: "lbsLongitude", pictureList.get(0)
								.getLongitude());
						jsonObj.put("dealTime", dealTime);
						jsonObj.put("pictureTime", pictureList.get(0).getPictureTime());
						jsonObj.put("fileKey", fileArray);
						Log.e("param", jsonObj.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The JSON is sent as a text part named param alongside the file parts.
					params.addBodyParameter("param", jsonObj.toString());
					HttpUtils http = new HttpUtils();
					// Timeout of 120000 ms, or two minutes.
					http.configTimeout(1000 * 120);
					http.send(HttpRequest.HttpMethod.POST, url, params,
							new RequestCallBack<String>() {
								@Override
								public void onStart() {
									super.onStart();
								}

								@Override
								public void onLoading(long total,
										long current, boolean isUploading) {
									super.onLoading(total, current, isUploading);
								}

								@Override
								public void onFailure(HttpException exception,
										String msg) {
									// A failed request marks the device with -1 but still moves
									// on, so one failure does not stop the remaining devices.
									reportOperate.updateDevice(device, -1);
									checkReport(index + 1);
								}

								@Override
								public void onSuccess(
										ResponseInfo<String> response) {
									Log.e(device.getDeviceName() + "上报返回数据：",
											response.result);
									// Only a response body of exactly "1" records status 1. Any
									// other body records -1.
									if ("1".equals(response.result)) {
										reportOperate.updateDevice(device, 1);
									} else {
										reportOperate.updateDevice(device, -1);
									}
									checkReport(index + 1);
								}
							});
				} else {
					// The device has no pictures, so the loop moves straight to the next index.
					checkReport(index + 1);
				}
			} else {
				checkReport(index + 1);
			}
		} else {
			// All indexes are done. The dialog closes, a toast confirms, and the station list
			// opens, while this activity is left running.
			stopProgressDialog();
			Toast.makeText(ReportListActivity.this, "上报完成！",
					Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(ReportListActivity.this,
					StationListActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 弹出进度条
	 */
	private void startProgressDialog() {
		// The dialog is created lazily. stopProgressDialog sets it to null, so the next show
		// builds a new one.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
		}
		progressDialog.show();
	}

	/**
	 * 关闭进度条
	 */
	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
