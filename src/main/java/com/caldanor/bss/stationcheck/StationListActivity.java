/*
 * Lists the current month's station inspection records for the logged-in account, and sends the
 * title buttons to the history list, the check screen or back. onCreate wires the buttons to the
 * activity's own onClick, sets up the pull-to-refresh list over the shared list and calls
 * queryList. queryList sends start, length, the account id and getDate's year-month as a JSON
 * query parameter over HTTP GET. parseResult fills the list from the response's root array and
 * onLoad stops the list indicators. A row tap opens a screen chosen by the station's status, and a
 * result code of 100 reloads the list.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.caldanor.bss.R;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.stationcheck.adapter.StationListAdapter;
import com.caldanor.bss.stationcheck.common.Constant;
import com.caldanor.bss.stationcheck.model.StationModel;
import com.caldanor.common.view.CustomProgressDialog;
import com.caldanor.common.view.XListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StationListActivity extends Activity implements XListView.IXListViewListener,View.OnClickListener{
	private ActionBar mActionBar = null;
	private XListView mListView = null;
	private StationListAdapter adapter = null;
	private List<StationModel> list = new ArrayList<StationModel>();
	private Button his_refreshBtn,allbackBtn;
	private Button check_btn;
	private DeclareVar declareVar;
	private CustomProgressDialog progressDialog = null;
	/**
	 * Paging offset and page size sent with every query; onRefresh resets start to 0, and each
	 * onLoadMore adds 15.
	 */
	private int start = 0, length = 15;
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_station_list);
		declareVar = (DeclareVar) getApplication();
		mActionBar = this.getActionBar();
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		LayoutInflater inflator = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflator.inflate(R.layout.title, null);
		mActionBar.setCustomView(v);
		mActionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_bg));

		his_refreshBtn = (Button) v.findViewById(R.id.his_btn);
		his_refreshBtn.setOnClickListener(this);
		allbackBtn = (Button) v.findViewById(R.id.all_backBtn);
		allbackBtn.setOnClickListener(this);
		check_btn = (Button) findViewById(R.id.check_btn);
		check_btn.setOnClickListener(this);

		mListView = (XListView) findViewById(R.id.xListView);
		adapter = new StationListAdapter(StationListActivity.this, list);
		mListView.setAdapter(adapter);
		mListView.setXListViewListener(this);
		// Pull-to-load-more is disabled, so the list itself only triggers onRefresh.
		mListView.setPullLoadEnable(false);
		mListView.setOnItemClickListener(itemClickListener);
		queryList();
	}

	/**
	 * 标题栏按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		// One listener serves all three buttons, told apart by view id; any other id falls to
		// default and does nothing.
		switch (v.getId()) {
			case R.id.all_backBtn:
				finish();
				break;
			case R.id.his_btn:
				intent = new Intent(this,StationHisListActivity.class);
				startActivity(intent);
				break;
			case R.id.check_btn:
				intent = new Intent(this,StationCheckActivity.class);
				startActivity(intent);
				break;
			default:
				break;
		}
	}


	/**
	 * 使用xutils框架加载
	 */
	public void queryList(){
		// 参数转换为json格式
		JSONObject jsonObj = new JSONObject();
		try{
			jsonObj.put("start", start);
			jsonObj.put("length", length);
			jsonObj.put("userId", declareVar.getacountID());
			// The month filter is computed again on each query, so a list left open across a month
			// boundary asks for the new month on its next refresh.
			jsonObj.put("createTimeStr", getDate());

		} catch(JSONException e){
			e.printStackTrace();
		}

		// 获取URL
		String url = Constant.URL + "/NetMaintain/jzInspectGdQuery/getStationList?"
				+ new Date().getTime();
		// The timestamp in the URL makes each request URL distinct; the JSON filter is logged and
		// then sent as the single param query parameter.
		Log.e("param", jsonObj.toString());
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("param", jsonObj.toString());

		HttpUtils http = new HttpUtils();
		// The progress dialog opens in onStart and closes in either result callback; onFailure
		// keeps the previous rows and only stops the indicators.
		http.send(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<String>() {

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
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(StationListActivity.this, "数据加载失败！", Toast.LENGTH_SHORT).show();
						onLoad();
						stopProgressDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.e("查询基站列表返回数据：", arg0.result);
						// parseResult calls onLoad itself, so success also ends the list
						// indicators.
						parseResult(arg0.result);
						stopProgressDialog();
					}
				});
	}

	/**
	 * 从新加载页面数据
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// FlowDealActivity is the only screen started for a result here, so this reload follows
		// that screen returning result code 100.
		if (resultCode == 100) {
			queryList();
		}

	}

	/**
	 * 初始化解析任务
	 * @param result
	 */
	private void parseResult(String result){
		// The list is cleared before parsing, so an unparsable response leaves it empty and the
		// adapter is notified of that.
		list.clear();
		try {
			// JSONP跨域处理,约定的回调函数名称为jsonpCallback
			if (result.startsWith("jsonpCallback")) {
				// Removes the callback name, the one character after it and the last character;
				// jsonpCallback({...}) becomes {...}.
				result = result.substring("jsonpCallback".length()+1, result
						.length() - 1);
				Log.d("result:", result);
			}
			JSONObject resultObj = new JSONObject(result);
			// A missing root key or row field throws into the catch, keeping only the rows added
			// before it; an empty array here shows no message.
			JSONArray jsonArray = resultObj.getJSONArray("root");
			for(int i=0;i<jsonArray.length();i++){
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				StationModel stationModel = new StationModel();
				stationModel.setId(jsonObj.getLong("id"));
				stationModel.setStationId(jsonObj.getLong("stationId"));
				stationModel.setStationName(jsonObj.getString("stationName"));
				stationModel.setStatus(jsonObj.getInt("status"));
				list.add(stationModel);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		adapter.notifyDataSetChanged();
		// Refresh and load-more indicators are stopped after parsing, whether or not it succeeds.
		onLoad();
	}

	/**
	 * item监听事件
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, // The AdapterView where the click happened.
								View arg1, // The view within the AdapterView that was clicked
								int position, // The position of the view in the adapter.
								long arg3 // The row id of the item that was clicked.
		) {
			// Position is shifted by one, so the first data row, at position 1, maps to list index
			// 0.
			StationModel station = list.get(position-1);
			// Status 1 opens ControlListActivity; any other status opens FlowDealActivity with
			// request code 100, so a returned result can reload this list.
			if(station.getStatus() == 1){
				Intent intent = new Intent (StationListActivity.this,ControlListActivity.class);//跳转类
				Bundle bundle = new Bundle();
				bundle.putSerializable("station",station);
				intent.putExtras(bundle);
				startActivity(intent);
			}else{
				Intent intent = new Intent (StationListActivity.this,FlowDealActivity.class);//跳转类
				Bundle bundle = new Bundle();
				bundle.putSerializable("station",station);
				intent.putExtras(bundle);
				startActivityForResult(intent,100);
			}
		}
	};

	/**
	 *获得当前年月
	 * @return
	 */
	private String getDate(){
		String returnTime = "";
		Date date = new Date();
		// getMonth is zero-based, so one is added: in March it returns 2, giving year-03, and in
		// December it returns 11, giving year-12.
		if(date.getMonth() + 1 < 10){
			returnTime = (date.getYear() + 1900)+"-0"+(date.getMonth()+1);
		} else {
			returnTime = (date.getYear() + 1900)+"-"+(date.getMonth()+1);
		}

		return returnTime;
	}

	//////////////////////////分页相关///////////////////////////////////////
	/**
	 * 下拉刷新事件回调
	 */
	@Override
	public void onRefresh() {
		// Goes back to the first page before querying again.
		start = 0;
		queryList();
	}

	/**
	 * 加载更多数据回调
	 */
	@Override
	public void onLoadMore() {
		// Moves the offset on by one page; parseResult clears the list, so the new page replaces
		// the rows shown.
		start = start +length;
		queryList();
	}

	/**
	 * 加载停止
	 */
	private void onLoad() {
		// Stops whichever indicator is running and stamps the refresh time with the current time.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(sdf.format(new Date()));
	}

	/**
	 * 开始加载框
	 */
	private void startProgressDialog(){
		// Created on demand and set to null on dismiss, so the next request builds a new dialog.
		if (progressDialog == null){
			progressDialog = CustomProgressDialog.createDialog(this);
		}
		progressDialog.show();
	}

	/**
	 * 停止加载框
	 */
	private void stopProgressDialog(){
		// Does nothing when no dialog exists, so repeated stops have no effect.
		if (progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	//////////////////////////分页相关///////////////////////////////////////
}
