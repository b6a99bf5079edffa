/*
 * Form screen that creates a new device under a control point, or edits an existing one when a
 * device extra is passed. In edit mode the control is rebuilt from the device's own control ID and
 * name, and the fields are pre-filled from the device. submit checks the required fields in a
 * fixed order, then posts all values as one JSON "param" body to the create or modify endpoint. On
 * a "1" reply it sets result code 100 (with the updated device in edit mode) and finishes, which
 * tells DeviceListActivity to reload.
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
import android.widget.EditText;
import android.widget.ImageButton;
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

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceManageActivity extends Activity {

	private ListView listView = null;
	private ControlListAdapter adapter = null;
	private ImageButton backBtn;
	private Button submitBtn;
	private CustomProgressDialog progressDialog = null;
	private StationModel station;
	private ControlModel control;
	/**
	 * Null in create mode; its presence selects the modify endpoint, the pre-filled form and the
	 * device extra in the result.
	 */
	private DeviceModel device;
	private EditText deviceNameEt;
	private EditText factoryEt;
	private EditText deviceTypeEt;
	private EditText deviceModeEt;
	private EditText unitEt;
	private EditText numEt;
	private EditText remarkEt;
	private DeclareVar declareVar;

	private ActionBar mActionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_manage);
		declareVar = (DeclareVar) getApplication();
		station = (StationModel) getIntent().getSerializableExtra("station");
		control = (ControlModel) getIntent().getSerializableExtra("control");
		device = (DeviceModel) getIntent().getSerializableExtra("device");
		// The edit path from the list's long-press menu sends no control, so the control is
		// rebuilt here; when both extras exist, the device's values replace the passed control.
		if(device != null){
			control = new ControlModel();
			control.setControlId(device.getControlId());
			control.setControlName(device.getControlName());
		}
		mActionBar = getActionBar();
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.title_control, null);
		mActionBar.setCustomView(v);
		mActionBar
				.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_bg)); 
		((TextView)findViewById(R.id.station_name_tv)).setText(station.getStationName());
		((TextView)findViewById(R.id.control_name_tv)).setText(control.getControlName());
		backBtn = (ImageButton) v.findViewById(R.id.back_ibtn);
		backBtn.setOnClickListener(backClick);
		
		deviceNameEt = (EditText) findViewById(R.id.device_name_et);
		factoryEt = (EditText) findViewById(R.id.factory_et);
		deviceTypeEt = (EditText) findViewById(R.id.device_type_et);
		deviceModeEt = (EditText) findViewById(R.id.model_type_et);
		unitEt = (EditText) findViewById(R.id.unit_et);
		numEt = (EditText) findViewById(R.id.num_et);
		remarkEt = (EditText) findViewById(R.id.remark_et);
		if(device != null){
			deviceNameEt.setText(device.getDeviceName());
			factoryEt.setText(device.getManufacturer());
			deviceTypeEt.setText(device.getEquipmentType());
			deviceModeEt.setText(device.getEquipmentModel());
			unitEt.setText(device.getUnit());
			numEt.setText(device.getNum());
			remarkEt.setText(device.getMemo());
		}
		submitBtn = (Button) findViewById(R.id.submit_btn);
		submitBtn.setOnClickListener(submitClick);
	}

	View.OnClickListener submitClick = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			submit();
		}
	};

	View.OnClickListener backClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	};

	/**
	 * Validates the six required fields and posts the form once all are filled; the remark field
	 * is optional.
	 */
	public void submit() {
		// Fields are checked in on-screen order and only the first empty one is reported; input
		// made only of spaces counts as empty because of trim.
		if("".equals(deviceNameEt.getText().toString().trim())){
			Toast.makeText(DeviceManageActivity.this, "请输入设备名称！", Toast.LENGTH_SHORT).show();
		}else if("".equals(factoryEt.getText().toString().trim())){
			Toast.makeText(DeviceManageActivity.this, "请输入厂商！", Toast.LENGTH_SHORT).show();
		}else if("".equals(deviceTypeEt.getText().toString().trim())){
			Toast.makeText(DeviceManageActivity.this, "请输入设备类型！", Toast.LENGTH_SHORT).show();
		}else if("".equals(deviceModeEt.getText().toString().trim())){
			Toast.makeText(DeviceManageActivity.this, "请输入设备型号！", Toast.LENGTH_SHORT).show();
		}else if("".equals(unitEt.getText().toString().trim())){
			Toast.makeText(DeviceManageActivity.this, "请输入单位！", Toast.LENGTH_SHORT).show();
		}else if("".equals(numEt.getText().toString().trim())){
			Toast.makeText(DeviceManageActivity.this, "请输入数量！", Toast.LENGTH_SHORT).show();
		}else{
			String url = Constant.URL + "/NetMaintain/jzPersistentEquipment/createEquipment";
			JSONObject jsonObj = new JSONObject();
			RequestParams params = new RequestParams();
			try {
				jsonObj.put("userId", declareVar.getacountID());
				// Adding equipmentId and switching the URL together is what makes this request an
				// edit instead of a new record.
				if(device != null){
					jsonObj.put("equipmentId", device.getDeviceId());
					url = Constant.URL + "/NetMaintain/jzPersistentEquipment/modifyEquipment";
				}
				jsonObj.put("equipmentName", deviceNameEt.getText());
				jsonObj.put("stationName", station.getStationName());
				jsonObj.put("stationId", station.getStationId());
				jsonObj.put("controlId", control.getControlId());
				jsonObj.put("equipmentType", deviceTypeEt.getText());
				jsonObj.put("equipmentModel", deviceModeEt.getText());
				jsonObj.put("unit", unitEt.getText());
				jsonObj.put("num", numEt.getText());
				jsonObj.put("memo", remarkEt.getText());
				jsonObj.put("manufacturer", factoryEt.getText());
				// The station's task ID is sent as stationTaskId, matching the pid that
				// DeviceListActivity sends when it queries.
				jsonObj.put("stationTaskId", station.getId());
				jsonObj.put("source", "");
				Log.e("param", jsonObj.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Unlike the list screen, the JSON goes in the POST body rather than the query string.
			params.addBodyParameter("param", jsonObj.toString());
			HttpUtils http = new HttpUtils();
			// Allows up to two minutes before onFailure runs.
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
							// A failed request only hides the spinner; the form stays as it is so
							// the user can submit again.
							stopProgressDialog();
						}
	
						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							Log.e("查询基站列表返回数据：", arg0.result);
							// Only the exact reply "1" counts as saved; anything else keeps the
							// form open and shows a failure toast.
							if("1".equals(arg0.result)){
								Intent data = new Intent();
								// The edited values are copied back into the device so the caller
								// receives the updated object; in create mode the result intent is
								// empty.
								if(device != null){
									device.setDeviceName(deviceNameEt.getText().toString());
									device.setEquipmentType(deviceTypeEt.getText().toString());
									device.setEquipmentModel(deviceModeEt.getText().toString());
									device.setUnit(unitEt.getText().toString());
									device.setNum(numEt.getText().toString());
									device.setMemo(remarkEt.getText().toString());
									device.setManufacturer(factoryEt.getText().toString());
									Bundle bundle = new Bundle();
									bundle.putSerializable("device", device);
									data.putExtras(bundle);
								}
								// Result code 100 is the value DeviceListActivity checks before it
								// reloads its list.
								DeviceManageActivity.this.setResult(100, data);
								DeviceManageActivity.this.finish();
								stopProgressDialog();
								Toast.makeText(DeviceManageActivity.this, "提交成功！",
										Toast.LENGTH_SHORT).show();
							}else{
								stopProgressDialog();
								Toast.makeText(DeviceManageActivity.this, "上报失败！",
										Toast.LENGTH_SHORT).show();
							}
						}
					});
		}
	}

	/**
	 * Creates the dialog only when none exists, so repeated calls show the same instance.
	 */
	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
		}

		progressDialog.show();
	}

	/**
	 * Clearing the field lets the next startProgressDialog build a fresh dialog.
	 */
	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
