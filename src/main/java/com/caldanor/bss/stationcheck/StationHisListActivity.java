/*
 * Shows a month's station inspection records fetched from the server, defaulting to the previous
 * month and letting the user pick another month through a wheel picker dialog. onCreate builds the
 * title bar and the list, then calls queryList, which sends start, length, the account id and the
 * date text as a JSON query parameter over HTTP GET. parseResult turns the response into the
 * shared list behind StationListAdapter, and onLoad stops the list's refresh indicators. Tapping a
 * row opens a detail screen chosen by the station's status, and confirming a new month or getting
 * a result code of 100 runs queryList again.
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
import android.widget.TextView;
import android.widget.Toast;

import com.caldanor.bss.R;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.stationcheck.adapter.StationListAdapter;
import com.caldanor.bss.stationcheck.common.Constant;
import com.caldanor.bss.stationcheck.model.StationModel;
import com.caldanor.common.ScreenInfo;
import com.caldanor.common.view.CustomDialog;
import com.caldanor.common.view.CustomProgressDialog;
import com.caldanor.common.view.XListView;
import com.caldanor.common.view.timePicker.WheelMain;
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

public class StationHisListActivity extends Activity implements XListView.IXListViewListener{

	private ActionBar mActionBar = null;
	private XListView mListView = null;
	private StationListAdapter adapter = null;
	/**
	 * Backing list shared with the adapter; parseResult replaces its contents in place, so the
	 * adapter keeps the same reference.
	 */
	private List<StationModel> list = new ArrayList<StationModel>();
	private Button allbackBtn,refreshBtn;
	private DeclareVar declareVar;
	private CustomProgressDialog progressDialog = null;
	/**
	 * Paging window sent with each query: start is the offset and length the page size, so
	 * onLoadMore moves start through 0, 15, 30 and on, and onRefresh puts it back to 0.
	 */
	private int start = 0, length = 15;
	/**
	 * Formats the last-refresh time that the list view displays.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private TextView hisTextView;
	ScreenInfo screenInfo;
	WheelMain wheelMain;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_station_his_list);
		declareVar = (DeclareVar) getApplication();
		mActionBar = getActionBar();
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		LayoutInflater inflator = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflator.inflate(R.layout.title, null);
		mActionBar.setCustomView(v);
		mActionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_bg));
		screenInfo = new ScreenInfo(this);
		refreshBtn = (Button) v.findViewById(R.id.his_btn);
		// The history button in the shared title layout is hidden here; the current-month list
		// uses the same layout and keeps it visible.
		refreshBtn.setVisibility(View.INVISIBLE);
		allbackBtn = (Button) v.findViewById(R.id.all_backBtn);
		allbackBtn.setOnClickListener(backBtnClickListener);
		TextView viewText = (TextView) v.findViewById(R.id.title_tv);
		viewText.setText("历史基站巡检");
		hisTextView = (TextView)findViewById(R.id.his_date_tv);
		// The text set here is what queryList sends as createTimeStr, so it must be set before the
		// first query below.
		hisTextView.setText(getDate());
		hisTextView.setOnClickListener(timeClickListener);
		mListView = (XListView) findViewById(R.id.xListView);
		adapter = new StationListAdapter(StationHisListActivity.this, list);
		mListView.setAdapter(adapter);
		mListView.setXListViewListener(this);
		// Pull-to-load-more is disabled, which leaves pull-to-refresh as the list's own way to
		// query again.
		mListView.setPullLoadEnable(false);
		mListView.setOnItemClickListener(itemClickListener);
		queryList();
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
			jsonObj.put("length", length);
			jsonObj.put("userId", declareVar.getacountID());
			// The month filter is the text view's current content, either getDate's default or the
			// value confirmed in the picker.
			jsonObj.put("createTimeStr", hisTextView.getText());

		} catch(JSONException e){
			e.printStackTrace();
		}

		// 获取URL
		String url = Constant.URL + "/NetMaintain/jzInspectGdQuery/getStationList?"
				+ new Date().getTime();
		// The current millisecond time added to the URL makes every request URL distinct, and the
		// whole JSON filter travels as one query parameter named param.
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("param", jsonObj.toString());

		HttpUtils http = new HttpUtils();
		// The request runs asynchronously: onStart shows the progress dialog, and onFailure or
		// onSuccess dismisses it.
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
            			Toast.makeText(StationHisListActivity.this, "数据加载失败！", Toast.LENGTH_SHORT).show();
            			// On failure the list keeps its previous rows; only the indicators and the
            			// dialog are stopped.
            			onLoad();
            			stopProgressDialog();
            		}

            		@Override
            		public void onSuccess(ResponseInfo<String> arg0) {
                        Log.e("查询基站列表返回数据：", arg0.result);
                        // parseResult also calls onLoad, so on success the list indicators are
                        // stopped there.
                        parseResult(arg0.result);
                        stopProgressDialog();
            		}
				});
	}
	
	/**
	 * 初始化解析任务
	 * @param result
	 */
	private void parseResult(String result){
		// The list is cleared before parsing, so a malformed response leaves it empty. The adapter
		// is notified after parsing either way, so it sees the change.
		list.clear();
		try {
			// JSONP跨域处理,约定的回调函数名称为jsonpCallback
			if (result.startsWith("jsonpCallback")) {
				// Strips the callback name, the one character after it and the final character;
				// for jsonpCallback({...}) this leaves {...}.
				result = result.substring("jsonpCallback".length()+1, result
						.length() - 1);
	        	Log.d("result:", result);
			}
			JSONObject resultObj = new JSONObject(result);
			// A missing root key or row field throws into the catch, which keeps only the rows
			// added before the failure.
			JSONArray jsonArray = resultObj.getJSONArray("root");
			// An empty root array shows a toast naming the selected month, and the list still ends
			// up empty.
			if(jsonArray.length()==0){
				Toast.makeText(StationHisListActivity.this, hisTextView.getText()+"月份无历史巡检记录！", Toast.LENGTH_SHORT).show();
			}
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
		// Refresh indicators are stopped here, whether or not parsing succeeds, and when the
		// request fails.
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
        	// Positions are offset by one, so the first data row, at position 1, reads list index
        	// 0.
        	StationModel station = list.get(position-1);
        	// Status 1 opens ControlListActivity without expecting a result; any other status
        	// opens FlowDealActivity with request code 100, whose result can trigger a reload.
        	if(station.getStatus() == 1){
        		Intent intent = new Intent (StationHisListActivity.this,ControlListActivity.class);//跳转类
        		Bundle bundle = new Bundle();
        		bundle.putSerializable("station",station);
        		intent.putExtras(bundle);
        		startActivity(intent);
        	}else{
        		Intent intent = new Intent (StationHisListActivity.this,FlowDealActivity.class);//跳转类
        		Bundle bundle = new Bundle();
        		bundle.putSerializable("station",station);
        		intent.putExtras(bundle);
        		startActivityForResult(intent,100);
        	}
        }
	};
	

	/**
	 * 时间选择框 监听事件
	 */
	protected View.OnClickListener timeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showTimeDialog((TextView) v);
		}
	};

	/**
	 * 时间选择器
	 */
	protected void showTimeDialog(final TextView editText) {

		LayoutInflater inflator = LayoutInflater.from(this);
		View timepickerView = inflator.inflate(R.layout.timepicker, null);
		// A new WheelMain is built for each dialog and stored in the field, and the confirm
		// listener reads that field.
		wheelMain = new WheelMain(timepickerView);
		wheelMain.screenheight = screenInfo.getHeight();
		// The picker starts from the text currently shown, so it opens on the month last chosen.
		wheelMain.initDateTimePicker(editText.getText().toString());
		final CustomDialog dialog = new CustomDialog(StationHisListActivity.this,
				R.style.timedialog, timepickerView);

		dialog.show();

		Button clearBtn = (Button)timepickerView.findViewById(R.id.clear_btn);
		Button confirmBtn = (Button)timepickerView.findViewById(R.id.confirm_btn);
		//清除按钮监听
		clearBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clear only closes the dialog; the text view and the list stay unchanged.
				dialog.dismiss();
			}
		});
		//确定按钮监听
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker's value is copied into the text view before queryList runs, because
				// queryList reads its filter from that text.
				editText.setText(wheelMain.getTime());
				dialog.dismiss();
				queryList();
			}
		});
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a result code of 100 reloads; other results, including a plain back press, leave
		// the list as it is.
		if (resultCode == 100) {
			queryList();
		}
		
	}

	View.OnClickListener backBtnClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v){
			finish();
		}
	};

	/**
	 * 获取上个月的年月
	 * @return
	 */
	private String getDate(){
		String returnTime = "";
		Date date = new Date();
		// Date.getMonth is zero-based, so its raw value is already last month's number: in March
		// it returns 2 and the result is year-02. In January it returns 0, which becomes December
		// of the previous year.
		if(date.getMonth() == 0){
			returnTime = (date.getYear() + 1900 - 1)+"-12";
		}else if(date.getMonth() < 10){
			// Months 1 to 9 get a leading zero; in October getMonth is 9, giving year-09.
			returnTime = (date.getYear() + 1900)+"-0"+date.getMonth();
		} else {
			// In November and December getMonth gives 10 and 11, which need no padding.
			returnTime = (date.getYear() + 1900)+"-"+date.getMonth();
		}
		return returnTime;
	}
	
	//////////////////////////分页相关///////////////////////////////////////
	/**
	 * 下拉刷新事件回调
	 */
	@Override
	public void onRefresh() {
		// Refresh goes back to the first page before querying again.
		start = 0;
		queryList();
	}
	
	/**
	 * 加载更多数据回调
	 */
	@Override
	public void onLoadMore() {
		// Advances the offset by one page; because parseResult clears the list, the next page
		// replaces the rows shown instead of adding to them.
		start = start +length;
		queryList();
	}
	
	/**
	 * 加载停止
	 */
	private void onLoad() {
		// One method ends either kind of load, so both indicators are stopped and the refresh-time
		// label is set to now.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(sdf.format(new Date()));
	}
	
	/**
	 * 开始加载框
	 */
	private void startProgressDialog(){
		// The dialog is created on demand and set to null when dismissed, so each request after a
		// dismissal gets a new one; a second start before a stop reuses the existing dialog.
		if (progressDialog == null){
			progressDialog = CustomProgressDialog.createDialog(this);
		}
		progressDialog.show();
	}

	/**
	 * 停止加载框
	 */
    private void stopProgressDialog(){
        // The null check makes a second stop, or a stop with no dialog, do nothing.
        if (progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    //////////////////////////分页相关///////////////////////////////////////
}
