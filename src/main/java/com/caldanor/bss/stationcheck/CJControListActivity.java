/*
 * Shows the control points of one station as a list and opens the device list for the point the
 * user taps. onCreate reads the station from the launching intent, sets up a custom action bar,
 * binds the adapter to the shared list and then calls queryList. The HTTP callback passes the
 * response body to parseResult, which refills the list and refreshes the adapter. The station must
 * be set before queryList runs, because the request is built from its station id.
 */
package com.caldanor.bss.stationcheck;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.caldanor.bss.R;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.stationcheck.adapter.CheckControlListAdapter;
import com.caldanor.bss.stationcheck.common.Constant;
import com.caldanor.bss.stationcheck.model.CJControlModel;
import com.caldanor.bss.stationcheck.model.CJStationModel;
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

public class CJControListActivity extends Activity {
	private DeclareVar declareVar;
	private ListView listView = null;// 控制点列表
	private CheckControlListAdapter adapter = null;// 控制点列表适配器
	/**
	 * Backing list shared with the adapter; parseResult clears and refills this same object
	 * instead of replacing it, so the adapter built over it in onCreate sees the new rows.
	 */
	private List<CJControlModel> list = new ArrayList<CJControlModel>();
	private CustomProgressDialog progressDialog = null;
	private String pid;
	private CJStationModel station;
	private ActionBar mActionBar;
	private Button submitBtn;
	private ImageButton backBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_control_list_cj);

		declareVar = (DeclareVar) getApplication();

		// Must be present in the launching intent, since queryList and the item click both
		// dereference it; a missing extra leaves it null.
		station = (CJStationModel) getIntent().getSerializableExtra("station");

		// 设置actionbar样式，加载自定义actionbar布局
		mActionBar = getActionBar();
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View mTitleView = inflater
				.inflate(R.layout.title_control, null);
		mActionBar.setCustomView(mTitleView);
		mActionBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.title_bg));
		backBtn = (ImageButton) mTitleView.findViewById(R.id.back_ibtn);
		backBtn.setOnClickListener(backBtnClickListener);

		listView = (ListView) findViewById(R.id.xListView);
		adapter = new CheckControlListAdapter(CJControListActivity.this, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);

		// The dialog shown here is the same instance that onStart shows again, because
		// startProgressDialog reuses any dialog it still holds.
		startProgressDialog();
		queryList();
	}

	/**
	 * Sends an asynchronous GET whose query parameter "param" carries the JSON {"stationId": ...};
	 * results arrive on the callback, not as a return value.
	 */
	public void queryList() {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("stationId", station.getStationId());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The millisecond timestamp after "?" makes every request URL differ, even for repeated
		// queries on the same station.
		String url = Constant.URL + "/NetMaintain/jzInspectGdQuery/getControlPointList?"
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
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(CJControListActivity.this, "数据加载失败！",
								Toast.LENGTH_SHORT).show();
						// Both failure and success dismiss the dialog once the request ends.
						stopProgressDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("查询控制点列表返回数据：", responseInfo.result);
						parseResult(responseInfo.result);
						stopProgressDialog();
					}
				});
	}

	/**
	 * Expects a JSON object whose "root" array holds entries with "controlId" and "controlName";
	 * invalid JSON or a missing key falls into the catch and shows a toast.
	 */
	private void parseResult(String result) {
		list.clear();

		try {
			// A JSONP body such as jsonpCallback({"root":[]}) is unwrapped by skipping the prefix
			// plus one character and dropping the last character, which leaves {"root":[]}.
			if (result.startsWith("jsonpCallback")) {
				result = result.substring("jsonpCallback".length() + 1,
						result.length() - 1);
				Log.d("result:", result);
			}

			JSONObject jsonObj = new JSONObject(result);
			JSONArray jsonArray = jsonObj.getJSONArray("root");
			for (int i = 0; i < jsonArray.length(); i++) {
				jsonObj = jsonArray.getJSONObject(i);
				CJControlModel controlModel = new CJControlModel();
				controlModel.setControlId(jsonObj.getString("controlId"));
				controlModel.setControlName(jsonObj.getString("controlName"));
				list.add(controlModel);
			}
			// Runs only after the whole array has been parsed without an exception.
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			Toast.makeText(CJControListActivity.this, "数据解析失败！",
					Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// 进入设备列表
			CJControlModel control = list.get(position);
			// position indexes the same list the adapter displays, so it selects the tapped
			// control.
			Intent intent = new Intent(CJControListActivity.this,
					CJDeviceListActivity.class);
			Bundle bundle = new Bundle();
			// Station and control go under the keys "station" and "control", which
			// CJDeviceListActivity reads in its onCreate.
			bundle.putSerializable("station", station);
			bundle.putSerializable("control", control);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	};

	View.OnClickListener backBtnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			CJControListActivity.this.onBackPressed();
		}
	};

	/**
	 * Creates a dialog only when none is held, so repeated calls show a single instance.
	 */
	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog
					.createDialog(CJControListActivity.this);
		}
		progressDialog.show();
	}

	private void stopProgressDialog() {
		if (progressDialog != null) {
			// Clearing the reference makes the next startProgressDialog build a fresh dialog.
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
