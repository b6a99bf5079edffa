package com.caldanor.bss.stationcheck;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldanor.bss.R;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.stationcheck.adapter.ControlListAdapter;
import com.caldanor.bss.stationcheck.common.Constant;
import com.caldanor.bss.stationcheck.model.ControlModel;
import com.caldanor.bss.stationcheck.model.DeviceModel;
import com.caldanor.bss.stationcheck.model.StationModel;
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

/**
 * 基站的控制点列表：点击控制点进入其设备列表（DeviceListActivity）；
 * 巡检按钮取基站下全部设备，从第一个设备起逐个填写检查报告（CheckReportActivity），最后到上报列表一起上报
 */
public class ControlListActivity extends Activity {
	private DeclareVar declareVar;
	private StationModel station;
	private List<ControlModel> list = new ArrayList<ControlModel>();
	private ControlListAdapter adapter;
	private CustomProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_control_list);
		declareVar = (DeclareVar) getApplication();
		station = (StationModel) getIntent().getSerializableExtra("station");

		ActionBar mActionBar = getActionBar();
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		View v = LayoutInflater.from(this).inflate(R.layout.title_control, null);
		mActionBar.setCustomView(v);
		mActionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_bg));
		((TextView) v.findViewById(R.id.title_tv)).setText(station.getStationName());
		v.findViewById(R.id.back_ibtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		ListView listView = (ListView) findViewById(R.id.xListView);
		adapter = new ControlListAdapter(this, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 进入设备列表
				Intent intent = new Intent(ControlListActivity.this, DeviceListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("station", station);
				bundle.putSerializable("control", list.get(position));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		findViewById(R.id.check_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				initDeviceList();
			}
		});
		queryList();
	}

	/**
	 * 查询控制点列表
	 */
	public void queryList() {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("pid", station.getId());
			jsonObj.put("stationId", station.getStationId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		send(Constant.GET_CONTROL_LIST, jsonObj, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("查询控制点列表返回数据：", responseInfo.result);
				list.clear();
				try {
					JSONArray jsonArray = new JSONObject(responseInfo.result).getJSONArray("root");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject obj = jsonArray.getJSONObject(i);
						ControlModel control = new ControlModel();
						control.setControlId(obj.getLong("controlId"));
						control.setControlName(obj.getString("controlName"));
						list.add(control);
					}
				} catch (JSONException e) {
					Toast.makeText(ControlListActivity.this, "数据解析失败！", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
				adapter.notifyDataSetChanged();
				stopProgressDialog();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(ControlListActivity.this, "数据加载失败！", Toast.LENGTH_SHORT).show();
				stopProgressDialog();
			}
		});
	}

	/**
	 * 取基站下全部设备，打开第一个设备的检查报告
	 */
	public void initDeviceList() {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("pid", station.getId());
			jsonObj.put("stationId", station.getStationId());
			jsonObj.put("userId", declareVar.getacountID());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		send(Constant.INIT_DEVICE_LIST, jsonObj, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("查询基站设备返回数据：", responseInfo.result);
				stopProgressDialog();
				List<DeviceModel> deviceList = new ArrayList<DeviceModel>();
				try {
					JSONArray jsonArray = new JSONArray(responseInfo.result);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject obj = jsonArray.getJSONObject(i);
						DeviceModel device = new DeviceModel();
						device.setDeviceId(obj.getLong("EQUIPMENTID"));
						device.setDeviceName(obj.getString("EQUIPMENTNAME"));
						device.setEquipmentModel(obj.getString("EQUIPMENT_MODEL"));
						device.setEquipmentType(obj.getString("EQUIPMENT_TYPE"));
						device.setManufacturer(obj.getString("MANUFACTURER"));
						device.setMemo(obj.getString("MEMO"));
						device.setCityName(obj.getString("REGION_NAME"));
						device.setCountyName(obj.getString("COUNTY_NAME"));
						device.setUnit(obj.getString("UNIT"));
						device.setNum(obj.getString("NUM"));
						device.setTaskId(obj.getLong("TASKID"));
						device.setControlId(obj.getLong("CONTROLID"));
						device.setControlName(obj.getString("CONTROLNAME"));
						device.setStation(station.getStationName());
						device.setStationId(station.getStationId() + "");
						deviceList.add(device);
					}
				} catch (JSONException e) {
					Toast.makeText(ControlListActivity.this, "数据解析失败！", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
					return;
				}
				if (deviceList.size() == 0) {
					Toast.makeText(ControlListActivity.this, "该基站下无设备信息！", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent(ControlListActivity.this, CheckReportActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("station", station);
				bundle.putSerializable("deviceList", (Serializable) deviceList);
				bundle.putInt("index", 0);
				intent.putExtras(bundle);
				startActivity(intent);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(ControlListActivity.this, "数据加载失败！", Toast.LENGTH_SHORT).show();
				stopProgressDialog();
			}
		});
	}

	private void send(String url, JSONObject param, final RequestCallBack<String> callBack) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("param", param.toString());
		startProgressDialog();
		new HttpUtils().send(HttpRequest.HttpMethod.GET, url + "?" + new Date().getTime(), params, callBack);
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
}
