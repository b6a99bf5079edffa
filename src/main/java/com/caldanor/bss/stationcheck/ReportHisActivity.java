/*
 * Lists earlier inspection reports for one device. onCreate reads the station, control and device
 * from the intent, sets up the title bar and list, then calls queryList. queryList sends a GET
 * request with the station and equipment ids. On success, parseResult rebuilds the shared list
 * from the JSON array and refreshes the adapter, or, when the array is empty, shows a dialog that
 * leaves the page. Tapping a row hands that row's DeviceModel, with the station and control, to
 * ReportDetailActivity.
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
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldanor.bss.R;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.stationcheck.adapter.ReportHisAdapter;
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报记录页面：点击上报历史，查看设备的历史信息
 */
public class ReportHisActivity extends Activity {
	private StationModel station;
	private ControlModel control;
	private DeviceModel device;
	private ActionBar mActionBar;
	private ImageButton backBtn;
	private DeclareVar declareVar;
	private ListView ListView = null;
	private ReportHisAdapter adapter = null;
	/**
	 * Shared with adapter; parseResult clears and refills this same instance, so the adapter never
	 * needs a new list.
	 */
	private List<DeviceModel> list = new ArrayList<DeviceModel>();
	private CustomProgressDialog progressDialog = null;
		/**
		 * The station, control and device extras must all be present: station and device feed the
		 * request, and station and control are copied into every parsed row.
		 */
		@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_his);
		declareVar = (DeclareVar) getApplication();
		station = (StationModel) getIntent().getSerializableExtra("station");
		control = (ControlModel) getIntent().getSerializableExtra("control");
		device = (DeviceModel) getIntent().getSerializableExtra("device");
		
		//自定义标题栏
        mActionBar = getActionBar();
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.title_control, null);
        mActionBar.setCustomView(view);
        mActionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_bg));
        TextView titleTV = (TextView) view.findViewById(R.id.title_tv);
        titleTV.setText("上报记录");
        backBtn = (ImageButton)view.findViewById(R.id.back_ibtn);
        backBtn.setOnClickListener(backBtnClickListener);
        
        ListView = (ListView) findViewById(R.id.xListView);
		adapter = new ReportHisAdapter(ReportHisActivity.this, list);
		ListView.setAdapter(adapter);
		ListView.setOnItemClickListener(itemClickListener);
		
		// The dialog is shown here and again in onStart; since the field is already set, the
		// second call reshows the same dialog, and a single stop dismisses it.
		startProgressDialog();
		queryList();
	
	}
	
	public void queryList() {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("stationId", station.getStationId());
			jsonObj.put("equipmentId", device.getDeviceId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The current time in milliseconds is appended to the URL, so each request URL differs.
		String url = Constant.URL + "/NetMaintain/jzInspectGdQuery/getEquipmentHistory?"+new Date().getTime();
		RequestParams params = new RequestParams();
		// The whole JSON body travels as one query parameter named "param", e.g.
		// {"stationId":..,"equipmentId":..}.
		params.addQueryStringParameter("param", jsonObj.toString());
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET, url, params,new RequestCallBack<String>() {
					    
						@Override
						public void onStart() {
							super.onStart();					
							startProgressDialog();
						}
					  
						@Override
						public void onLoading(long total, long current,boolean isUploading) {
							super.onLoading(total, current, isUploading);
						}

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							Toast.makeText(ReportHisActivity.this, "数据加载失败！", Toast.LENGTH_SHORT).show();
							stopProgressDialog();
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							Log.e("查询设备列表返回数据：", arg0.result);
							parseResult(arg0.result);														
							stopProgressDialog();
						}
					});
	}
	
	//解析接口返回的数据
	private void parseResult(String result) {
		// Clearing first means a repeated call replaces the rows instead of appending to them.
		list.clear();
		try {
			JSONArray jsonArray = new JSONArray(result);
			if(jsonArray.length()!=0) {
			for(int i=0;i<jsonArray.length();i++) {
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				DeviceModel deviceModel = new DeviceModel();
				// getLong and getString throw when a key is missing, which ends the loop in the
				// catch below; only remark, danger_type and danger_level are treated as optional.
				deviceModel.setDeviceId(jsonObj.getLong("equipmentId"));
				deviceModel.setDeviceName(jsonObj.getString("equipmentName"));
				deviceModel.setEquipmentModel(jsonObj.getString("equipment_model"));
				deviceModel.setEquipmentType(jsonObj.getString("equipment_type"));
				deviceModel.setManufacturer(jsonObj.getString("manufacturer"));
				deviceModel.setMemo(jsonObj.getString("memo"));
				deviceModel.setCityName(jsonObj.getString("region_name"));
				deviceModel.setCountyName(jsonObj.getString("county_name"));
				deviceModel.setTaskId(jsonObj.getLong("taskId"));
				// The control, station name and station id are not in the response; they come from
				// this page's intent extras and are the same for every row.
				deviceModel.setControlId(control.getControlId());
				deviceModel.setControlName(control.getControlName());
				deviceModel.setStation(station.getStationName());
				deviceModel.setStationId(station.getStationId()+"");

				deviceModel.setOperate(jsonObj.getString("operate"));
				deviceModel.setCleaning(jsonObj.getString("cleaning"));
				deviceModel.setDanger(jsonObj.getString("danger"));
				// isNull is true both for a JSON null and for a missing key, so either case
				// becomes an empty string rather than an exception.
				deviceModel.setRemark(jsonObj.isNull("remark")?"":jsonObj.getString("remark"));
				deviceModel.setDangerType(jsonObj.isNull("danger_type")?"":jsonObj.getString("danger_type"));
				deviceModel.setDangerLevel(jsonObj.isNull("danger_level")?"":jsonObj.getString("danger_level"));
				deviceModel.setDealTime(jsonObj.getString("create_time"));
				JSONArray urlArray = jsonObj.getJSONArray("imagePath");
				List<String> urlList = new ArrayList<String>();
				for(int j=0;j<urlArray.length();j++) {
					// Server paths are relative; each is prefixed with Constant.URL, e.g.
					// "/img?x=1" becomes Constant.URL + "/img?x=1", which ReportDetailActivity
					// later downloads.
					urlList.add(Constant.URL+urlArray.getString(j));
				}
				deviceModel.setUrlList(urlList);
					list.add(deviceModel);
				}
				// Called once after the whole array is parsed, not per row.
				adapter.notifyDataSetChanged();
			}else {
				//无上报记录，提示后返回
				AlertDialog dialog = new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle("该设备无上报记录信息！").
						setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								onBackPressed();
							}
						}).create();// 创建对话框									
				dialog.show();	
			}		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// The position indexes list directly, which matches the adapter because both share the
			// same instance.
			DeviceModel deviceModel = list.get(position);
			Intent intent = new Intent(ReportHisActivity.this, ReportDetailActivity.class); 
			Bundle b = new Bundle();
			b.putSerializable("station", station);
			b.putSerializable("control", control);
			b.putSerializable("device", deviceModel);
			intent.putExtras(b);
			startActivity(intent);	
		}
		
	};
	
	View.OnClickListener backBtnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {			
			onBackPressed();
		}
	};
	
	/**
	 * Creates the dialog lazily; stopProgressDialog nulls the field, so the next start builds a
	 * new dialog.
	 */
	private void startProgressDialog(){
		if (progressDialog == null){
			progressDialog = CustomProgressDialog.createDialog(this);
		}	
		progressDialog.show();
	}
	
	private void stopProgressDialog(){
		if (progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

}
