/*
 * Lists the devices under one control point of a station and opens a detail screen for the device
 * the user taps. onCreate takes the station and control from the intent, titles the action bar
 * with the control's name, binds the adapter and calls queryList. The HTTP response goes to
 * parseResult, which rebuilds the shared list from a JSON array. If that array is empty, an alert
 * sends the user back to the previous screen. A return with result code 100 triggers a new query.
 */
package com.caldanor.bss.stationcheck;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldanor.bss.R;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.stationcheck.adapter.CheckDeviceListAdapter;
import com.caldanor.bss.stationcheck.common.Constant;
import com.caldanor.bss.stationcheck.model.CJControlModel;
import com.caldanor.bss.stationcheck.model.CJDeviceModel;
import com.caldanor.bss.stationcheck.model.CJStationModel;
import com.caldanor.common.view.CustomDialog;
import com.caldanor.common.view.CustomProgressDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CJDeviceListActivity extends Activity {
	private DeclareVar declareVar;
	private ListView ListView = null;// 设备列表
	private CheckDeviceListAdapter adapter = null;// 设备列表适配器
	/**
	 * Same list object handed to the adapter; parseResult clears and refills it in place, and the
	 * item click passes it whole to the detail screen.
	 */
	private List<CJDeviceModel> list = new ArrayList<CJDeviceModel>();
	private CustomProgressDialog progressDialog = null;
	private CJStationModel station;
	private CJControlModel control;
	private TextView texttitle;
	private ActionBar mActionBar;
	private ImageButton backBtn;
	private Button manageBtn;
	private CustomDialog menuDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_list_check);

		declareVar = (DeclareVar) getApplication();

		station = (CJStationModel) getIntent().getSerializableExtra("station");
		control = (CJControlModel) getIntent().getSerializableExtra("control");

		// 设置actionbar样式，加载自定义actionbar布局
		mActionBar = getActionBar();
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View mTitleView = inflater
				.inflate(R.layout.check_title_device, null);
		mActionBar.setCustomView(mTitleView);
		mActionBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.title_bg));
		backBtn = (ImageButton) mTitleView.findViewById(R.id.back_ibtn);
		backBtn.setOnClickListener(backBtnClickListener);

		TextView title_tv = (TextView) mTitleView.findViewById(R.id.title_tv);
		title_tv.setText(control.getControlName());

		ListView = (ListView) findViewById(R.id.xListView);
		// The adapter also receives the station and the control, not just the device rows.
		adapter = new CheckDeviceListAdapter(CJDeviceListActivity.this, list, station, control);
		ListView.setAdapter(adapter);
		ListView.setOnItemClickListener(itemClickListener);

		startProgressDialog();
		queryList();
	}

	/**
	 * Builds the "param" JSON from three values: "pid" from station.getId(), "controlId" and
	 * "stationId". If put throws, the exception is only printed and the request still goes out
	 * with whatever keys were added.
	 */
	public void queryList() {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("pid", station.getId());
			jsonObj.put("controlId", control.getControlId());
			jsonObj.put("stationId", station.getStationId());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The appended millisecond timestamp keeps each request URL distinct, so a reload after
		// result code 100 uses a new URL.
		String url = Constant.URL + "/NetMaintain/jzInspectGdQuery/getChecksEquipmentList?"
				+ new Date().getTime();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("param", jsonObj.toString());
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
						// Reuses the dialog opened in onCreate if it has not been dismissed yet.
						startProgressDialog();
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						super.onLoading(total, current, isUploading);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(CJDeviceListActivity.this, "数据加载失败！",
								Toast.LENGTH_SHORT).show();
						stopProgressDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("查询设备列表返回数据：", responseInfo.result);
						parseResult(responseInfo.result);
						stopProgressDialog();
					}
				});
	}

	/**
	 * Expects a top-level JSON array, not the "root" object used by the control list. Keys read
	 * with getString are required; "remark", "danger_level" and "danger_type" become "" when
	 * absent or JSON null.
	 */
	private void parseResult(String result) {
		list.clear();

		try {
			// Strips a JSONP wrapper: jsonpCallback([...]) loses the prefix plus one character and
			// its last character, leaving [...].
			if (result.startsWith("jsonpCallback")) {
				result = result.substring("jsonpCallback".length() + 1,
						result.length() - 1);
				Log.d("result:", result);
			}

			JSONArray jsonArray = new JSONArray(result);
			// An empty array means the control point has no devices, and the else branch handles
			// that case.
			if (jsonArray.length() != 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					// A missing required key throws inside the loop, so rows added before it stay
					// in the list. For example, if the third object lacks "operate", the first two
					// devices are still shown after the error toast.
					JSONObject jsonObj = jsonArray.getJSONObject(i);
					CJDeviceModel deviceModel = new CJDeviceModel();
					deviceModel.setEquipmentId(jsonObj.getString("equipmentId"));
					deviceModel.setEquipmentName(jsonObj
							.getString("equipmentName"));
					deviceModel.setManufacturer(jsonObj
							.getString("manufacturer"));
					deviceModel.setEquipment_type(jsonObj
							.getString("equipment_type"));
					deviceModel.setEquipment_model(jsonObj
							.getString("equipment_model"));
					deviceModel.setRegion_name(jsonObj.getString("region_name"));
					deviceModel.setCounty_name(jsonObj.getString("county_name"));
					deviceModel.setTaskId(jsonObj.getString("taskId"));
					deviceModel.setControlId(jsonObj.getString("controlId"));
					deviceModel.setControlName(jsonObj.getString("controlName"));
					deviceModel.setOperate(jsonObj.getString("operate"));
					deviceModel
							.setRemark(jsonObj.isNull("remark") ? "" : jsonObj
									.getString("remark"));
					deviceModel.setCleaning(jsonObj.getString("cleaning"));
					deviceModel.setDanger(jsonObj.getString("danger"));
					deviceModel.setDanger_level(jsonObj.isNull("danger_level") ? "" : jsonObj
							.getString("danger_level"));
					deviceModel.setDanger_type(jsonObj.isNull("danger_type") ? "" : jsonObj
							.getString("danger_type"));
					deviceModel.setCreate_time(jsonObj.getString("create_time"));

					// Each image path is prefixed with Constant.URL, so "/img/a.jpg" becomes
					// Constant.URL + "/img/a.jpg"; the "imagePath" array itself is required,
					// though it may be empty.
					JSONArray urlArray = jsonObj.getJSONArray("imagePath");
					List<String> urlList = new ArrayList<String>();
					for (int j = 0; j < urlArray.length(); j++) {
						urlList.add(Constant.URL + urlArray.getString(j));
					}
					deviceModel.setUrlList(urlList);

					list.add(deviceModel);
				}
			} else {
				// 当前控制点没有数据，返回上一界面
				AlertDialog dialog = new AlertDialog.Builder(this)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle("该控制点下无设备信息！")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int whichButton) {
										onBackPressed();
									}
								}).create();
				// Confirming the dialog calls onBackPressed, which leaves this screen.
				dialog.show();
			}
		} catch (Exception e) {
			Toast.makeText(CJDeviceListActivity.this, "数据解析失败！",
					Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
		// Sits outside the try, so the adapter refreshes after a full parse, an empty result or a
		// parse failure alike, showing whatever the list holds at that point.
		adapter.notifyDataSetChanged();
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// 进入查看详情
			CJDeviceModel device = list.get(position);
			Intent intent = new Intent(CJDeviceListActivity.this,
					CJReportDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("station", station);
			bundle.putSerializable("control", control);
			bundle.putSerializable("device", device);
			// The cast holds because the field is initialised with an ArrayList, which implements
			// Serializable.
			bundle.putSerializable("deviceList", (Serializable) list);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	};

	View.OnClickListener backBtnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			CJDeviceListActivity.this.onBackPressed();
		}
	};


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 100 reloads the list; the request code is not checked, and any other
		// result leaves the current rows in place.
		if (resultCode == 100) {
			// 结果码为100时重新加载列表
			queryList();
		}
	}

	private void startProgressDialog() {
		// Builds a dialog only when none is held, so calls from onCreate and onStart show one
		// instance.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog
					.createDialog(CJDeviceListActivity.this);
		}
		progressDialog.show();
	}

	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Dropping the reference makes the next startProgressDialog create a new dialog.
			progressDialog = null;
		}
	}
}
