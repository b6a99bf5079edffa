/*
 * Shows the devices recorded under one control point of a station, and lets the user open a
 * device's report history, edit or delete a device, or add a new one. The station and control
 * arrive as intent extras and stay fixed for the activity's life; every request and every child
 * screen reuses them. queryList fetches the device array with a GET, and parseResult rebuilds the
 * shared list that the adapter draws. Edits and additions happen in DeviceManageActivity; when it
 * returns result code 100, onActivityResult reloads the list. Deleting posts to the server and,
 * when the reply is "1", removes the row locally without a reload.
 */
package com.caldanor.bss.stationcheck;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldanor.bss.R;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.stationcheck.adapter.DeviceListAdapter;
import com.caldanor.bss.stationcheck.common.Constant;
import com.caldanor.bss.stationcheck.model.ControlModel;
import com.caldanor.bss.stationcheck.model.DeviceModel;
import com.caldanor.bss.stationcheck.model.StationModel;
import com.caldanor.common.view.CustomDialog;
import com.caldanor.common.view.CustomProgressDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceListActivity extends Activity {

	private ListView ListView = null;
	private DeviceListAdapter adapter = null;
	/**
	 * Backing list handed to the adapter by reference, so parseResult and the delete callback
	 * change it in place and then call notifyDataSetChanged rather than building a new list.
	 */
	private List<DeviceModel> list = new ArrayList<DeviceModel>();
	private ImageButton backBtn;
	private Button manageBtn;
	/**
	 * Shared by every request in this screen; created lazily by startProgressDialog and set back
	 * to null by stopProgressDialog, so the next show builds a new dialog.
	 */
	private CustomProgressDialog progressDialog = null;
	private StationModel station;
	private ControlModel control;
	private CustomDialog menuDialog;
	private DeclareVar declareVar;

	private ActionBar mActionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_list);
		declareVar = (DeclareVar) getApplication();
		// Both extras are used without a null check in onCreate and queryList, so the caller must
		// always pass a station and a control.
		station = (StationModel) getIntent().getSerializableExtra("station");
		control = (ControlModel) getIntent().getSerializableExtra("control");

		mActionBar = getActionBar();
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.title_device_xj, null);
		mActionBar.setCustomView(v);
		mActionBar
				.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_bg)); 

		backBtn = (ImageButton) v.findViewById(R.id.back_ibtn);
		backBtn.setOnClickListener(backBtnClickListener);
		((TextView) v.findViewById(R.id.title_tv)).setText(control.getControlName());

		manageBtn = (Button) findViewById(R.id.manage_btn);
		manageBtn.setOnClickListener(manageBtnClickListener);

		ListView = (ListView) findViewById(R.id.xListView);
		adapter = new DeviceListAdapter(DeviceListActivity.this, list, station, control);
		ListView.setAdapter(adapter);
		ListView.setOnItemClickListener(itemClickListener);
		ListView.setOnItemLongClickListener(itemLongClickListener);
		// The spinner is shown here and then shown again in the request's onStart; both calls
		// reuse the same dialog object because the field is already set.
		startProgressDialog();
		queryList();
	}

	View.OnClickListener manageBtnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent(DeviceListActivity.this,
					DeviceManageActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("station", station);
			bundle.putSerializable("control", control);
			intent.putExtras(bundle);
			// Request code 100 is also used for the other child screens; onActivityResult checks
			// only the result code, so any child that finishes with 100 causes a reload.
			startActivityForResult(intent, 100);
		}
	};

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// The position indexes the same list the adapter shows, so it stays valid only while
			// the list has not been replaced underneath it.
			DeviceModel device = list.get(position);
			Intent intent = new Intent(DeviceListActivity.this,
					ReportHisActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("station", station);
			bundle.putSerializable("control", control);
			bundle.putSerializable("device", device);
			intent.putExtras(bundle);
			startActivityForResult(intent, 100);
		}
	};
	
	AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
				final int position, long arg3) {
			
			final DeviceModel device = list.get(position);
			LinearLayout deleteDialog = (LinearLayout) LayoutInflater.from(DeviceListActivity.this).inflate(R.layout.device_menu_dialog, null);
			TextView modifyMenu = (TextView) deleteDialog.findViewById(R.id.modify_tv);
			TextView deleteMenu = (TextView) deleteDialog.findViewById(R.id.delete_tv);
			TextView historyMenu = (TextView) deleteDialog.findViewById(R.id.history_tv);
			
			// Kept in a field so each menu item's click handler can dismiss the dialog before
			// acting.
			menuDialog = new CustomDialog(DeviceListActivity.this, R.style.dialog, deleteDialog);
			deleteMenu.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					menuDialog.dismiss();
					// Delete is allowed only when the account ID string equals the device's
					// creator rendered as text; for example creator 1024 matches only "1024". A
					// creator parsed as 0 (missing on the server) never matches a real account.
					if(declareVar.getacountID().equals(String.valueOf(device.getCreater()))){
						// The row position is captured here so the success callback can remove
						// that entry from the list.
						deleteDevice(device.getDeviceId(), device.getTaskId(), position);
					}else{
						Log.i("devlog", declareVar.getacountID());
						Log.i("devlog", String.valueOf(device.getCreater()));
						Toast.makeText(DeviceListActivity.this, "无删除权限！", Toast.LENGTH_SHORT).show();
					}
				}
			});
			modifyMenu.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(DeviceListActivity.this,
							DeviceManageActivity.class);
					Bundle bundle = new Bundle();
					// No control is passed on this path; DeviceManageActivity builds its control
					// from the device's stored control ID and name instead.
					bundle.putSerializable("station", station);
					bundle.putSerializable("device", device);
					intent.putExtras(bundle);
					menuDialog.dismiss();
					startActivityForResult(intent, 100);
				}
			});
			historyMenu.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(DeviceListActivity.this, ReportHisActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("station", station);
					bundle.putSerializable("control", control);
					bundle.putSerializable("device", device);
					intent.putExtras(bundle);
					menuDialog.dismiss();
					startActivityForResult(intent, 100);
				}
			});
			menuDialog.show();
			return true;
		}
	};

	View.OnClickListener backBtnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	};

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
	 * Builds one JSON object from the station task ID, station ID, control ID and user ID and
	 * sends it as a single "param" query value; the response is handled asynchronously in
	 * parseResult.
	 */
	public void queryList() {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("pid", station.getId());
			jsonObj.put("stationId", station.getStationId());
			jsonObj.put("controlId", control.getControlId());
			jsonObj.put("userId", declareVar.getacountID());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The current time in milliseconds is added after the "?", so every request URL differs
		// from the previous one.
		String url = Constant.URL + "/NetMaintain/jzInspectGdQuery/getEquipmentList?"
				+ new Date().getTime();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("param", jsonObj.toString());
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
						startProgressDialog();
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						super.onLoading(total, current, isUploading);
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(DeviceListActivity.this, "数据加载失败！",
								Toast.LENGTH_SHORT).show();
						stopProgressDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.e("查询设备列表返回数据：", arg0.result);
						// Parsing runs before the spinner is stopped; any parse error is caught
						// inside parseResult, so the spinner is still dismissed.
						parseResult(arg0.result);
						stopProgressDialog();
					}
				});
	}

	/**
	 * Replaces the list contents with the devices in the response, filling in control and station
	 * fields from this activity because the response rows do not carry them.
	 */
	private void parseResult(String result) {
		// The list is cleared before parsing, so a malformed response leaves an empty list rather
		// than stale rows.
		list.clear();
		try {
			// Strips a JSONP wrapper: the prefix length plus one removes "jsonpCallback(", and
			// dropping the last character removes ")"; for example "jsonpCallback([...])" becomes
			// "[...]".
			if (result.startsWith("jsonpCallback")) {
				result = result.substring("jsonpCallback".length() + 1,
						result.length() - 1);
				Log.d("result:", result);
			}
			JSONArray jsonArray = new JSONArray(result);
			// An empty array is not an error: the user sees an alert whose single button leaves
			// the screen through onBackPressed.
			if (jsonArray.length() != 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = jsonArray.getJSONObject(i);
					DeviceModel deviceModel = new DeviceModel();
					deviceModel.setDeviceId(jsonObj.getLong("EQUIPMENTID"));
					deviceModel.setDeviceName(jsonObj
							.getString("EQUIPMENTNAME"));
					deviceModel.setEquipmentModel(jsonObj
							.getString("EQUIPMENT_MODEL"));
					deviceModel.setEquipmentType(jsonObj
							.getString("EQUIPMENT_TYPE"));
					deviceModel.setManufacturer(jsonObj
							.getString("MANUFACTURER"));
					deviceModel.setMemo(jsonObj.getString("MEMO"));
					deviceModel.setCityName(jsonObj.getString("REGION_NAME"));
					deviceModel.setCountyName(jsonObj.getString("COUNTY_NAME"));
					deviceModel.setUnit(jsonObj.getString("UNIT"));
					deviceModel.setNum(jsonObj.getString("NUM"));
					// A creator sent as the text "null" becomes 0, which the delete check treats
					// as belonging to no account.
					deviceModel.setCreater(jsonObj.get("CREATER") == null || "null".equals(jsonObj.getString("CREATER")) ? 0 : jsonObj.getLong("CREATER"));
					// getLong throws when TASKID is absent or not numeric; the catch below then
					// stops parsing, leaving only the rows added so far.
					deviceModel.setTaskId(jsonObj.getLong("TASKID"));
					deviceModel.setControlId(control.getControlId());
					deviceModel.setControlName(control.getControlName());
					deviceModel.setStation(station.getStationName());
					deviceModel.setStationId(station.getStationId() + "");
					list.add(deviceModel);
				}
			} else {
				AlertDialog alertDialog = new AlertDialog.Builder(
						DeviceListActivity.this)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle("该控制点下无设备信息！")
						.setPositiveButton("确实",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int whichButton) {
										onBackPressed();
									}
								}).create();
				alertDialog.show();
			}
		} catch (Exception e) {
			// Whatever was parsed before the failure stays in the list and is still shown by the
			// notify call below.
			e.printStackTrace();
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 100 triggers a reload; DeviceManageActivity sets it after a successful
		// save, and a plain back press returns a different code.
		if (resultCode == 100) {
			queryList();
		}
	}

	/**
	 * Posts the device ID, task ID and user ID as a "param" query value; position is the row to
	 * remove once the server confirms.
	 */
	public void deleteDevice(long deviceId, long taskId, final int position) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("equipmentId", deviceId);
			jsonObj.put("taskId", taskId);
			jsonObj.put("userId", declareVar.getacountID());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = Constant.URL + "/NetMaintain/jzPersistentEquipment/deleteEquipment?"
				+ new Date().getTime();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("param", jsonObj.toString());
		HttpUtils http = new HttpUtils();
		// 120000 ms gives the delete up to two minutes before onFailure fires.
		http.configTimeout(120000);
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
						startProgressDialog();
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						super.onLoading(total, current, isUploading);
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(DeviceListActivity.this, "删除失败！",
								Toast.LENGTH_SHORT).show();
						stopProgressDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.e("删除设备结果：", arg0.result);
						// The server reports success only with the exact body "1"; any other body,
						// including an error message, shows the failure toast and keeps the row.
						if("1".equals(arg0.result)){
							list.remove(position);
							adapter.notifyDataSetChanged();
						}else{
							Toast.makeText(DeviceListActivity.this, "删除失败！",
									Toast.LENGTH_SHORT).show();
						}
						stopProgressDialog();
					}
				});
	}

}
