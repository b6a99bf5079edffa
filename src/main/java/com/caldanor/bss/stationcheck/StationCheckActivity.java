/*
 * Shows one page of stations for the chosen month as a pull-to-refresh list. The page opens on the
 * previous month and queries at once. queryList sends start, length, account id and the month text
 * as one JSON query parameter. On success parseResult rebuilds the shared list and notifies the
 * adapter; on failure only a toast is shown. Picking a date in the wheel dialog writes it back to
 * the month label and queries again, and the progress dialog wraps each request.
 */
package com.caldanor.bss.stationcheck;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.caldanor.bss.R;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.stationcheck.adapter.StationCheckAdapter;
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

/**
 * 工单抽检Activity
 * 
 */
public class StationCheckActivity extends Activity implements XListView.IXListViewListener, View.OnClickListener {

	/** 列表 */
	private XListView mListView = null;
	/** 适配器 */
	private StationCheckAdapter adapter = null;
	/** listView数据 */
	private List<StationModel> list = new ArrayList<StationModel>();
	/** 进度弹出框 */
	private CustomProgressDialog progressDialog = null;
	/**
	 * Paging window sent with every query; nothing in this class changes it, so each request asks
	 * for rows 0 to 14.
	 */
	private int start = 0;
	private int length = 15;
	private Button refreshBtn;
	private Button allbackBtn;
	/** acitonBar */
	private ActionBar mActionBar;
	/** 查询时间 */
	private TextView hisTextView;
	/** 查询时间Dialog */
	WheelMain wheelMain;
	ScreenInfo screenInfo;
	private DeclareVar declareVar;
	/**
	 * Formats only the list's "last refreshed" time, not the query month, which is a plain
	 * "yyyy-MM" string.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss" );

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_station_his_list);

		declareVar = (DeclareVar) getApplication();

		mActionBar = getActionBar();
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		LayoutInflater inflter = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflter.inflate(R.layout.title, null);
		mActionBar.setCustomView(v);
		mActionBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.title_bg));
		screenInfo = new ScreenInfo(this);
		
		refreshBtn = (Button) v.findViewById(R.id.his_btn);
		// The shared title layout's refresh button is hidden here; list refresh goes through
		// XListView callbacks instead.
		refreshBtn.setVisibility(View.INVISIBLE);
		allbackBtn = (Button) v.findViewById(R.id.all_backBtn);
		allbackBtn.setOnClickListener(this);
		TextView titleView = (TextView) v.findViewById(R.id.title_tv);
		titleView.setText("工单抽检");
		
		hisTextView = (TextView) findViewById(R.id.his_date_tv);
		// The label holds the month that later requests send as createTimeStr, so it must be set
		// before queryList runs.
		hisTextView.setText(getDate());
		hisTextView.setOnClickListener(timeClickListener);

		mListView = (XListView) findViewById(R.id.xListView);
		adapter = new StationCheckAdapter(this, list);
		mListView.setAdapter(adapter);
		mListView.setXListViewListener(this);
		// Load-more stays off because start never advances, so only the first page is ever
		// fetched.
		mListView.setPullLoadEnable(false);
		
		queryList();
	}
	
	/**
	 * 查询
	 */
	public void queryList() {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("start", start);
			jsonObj.put("length", length);
			jsonObj.put("length", length);
			// The account id comes from the Application object cast in onCreate, so the app must
			// be running with DeclareVar as its Application class.
			jsonObj.put("userId", declareVar.getacountID());
			jsonObj.put("createTimeStr", hisTextView.getText());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Appending the current epoch milliseconds makes each GET URL distinct, so a cached reply
		// for an earlier URL cannot be reused.
		String url = Constant.URL + "/NetMaintain/jzInspectGdQuery/getStationList?" + new Date().getTime();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("param", jsonObj.toString());
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
				// The dialog opens when xUtils reports the request start, and is closed in both
				// onSuccess and onFailure.
				startProgressDialog();
			}

			@Override
			public void onLoading(long total, long current,
					boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}

			@Override
			public void onFailure(HttpException exception, String msg) {
				Toast.makeText(
						StationCheckActivity.this,
						"数据加载失败！", Toast.LENGTH_SHORT).show();
				onLoad();
				stopProgressDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				Log.e("查询基站列表返回数据：", response.result);
				parseResult(response.result);
				stopProgressDialog();
			}
		});
	}

	/**
	 * 解析结果
	 */
	private void parseResult(String result) {
		// Cleared before parsing, so a failed or empty reply leaves the list empty rather than
		// showing the previous month.
		list.clear();
		try {
			// Strips a JSONP wrapper: the name plus one character, and the last character. For
			// example, jsonpCallback({"root":[]}) becomes {"root":[]}.
			if(result.startsWith("jsonpCallback")){
				result = result.substring(
						"jsonpCallback".length() + 1,result.length() - 1);
				Log.d("result:", result);
			}
			JSONArray jsonArray = new JSONObject(result).getJSONArray("root");
			// An empty root only triggers a notice; the loop below then adds nothing and the empty
			// list is still shown.
			if(jsonArray.length() == 0){
				Toast.makeText(
						StationCheckActivity.this,
						hisTextView.getText() + "月份无历史巡检记录！", Toast.LENGTH_SHORT).show();
			}
			// Any missing or mistyped field throws into the catch, so the rows added before that
			// item stay in the list.
			for (int i = 0; i < jsonArray.length(); i++) {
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
			Toast.makeText(
					StationCheckActivity.this,
					"数据加载失败！", Toast.LENGTH_SHORT).show();
		}
		// Runs after the try/catch, so the adapter and pull-to-refresh header are reset on both
		// parse success and parse failure.
		adapter.notifyDataSetChanged();
		onLoad();
	}
	
	/**
	 * Ends any running pull gesture and stamps the header with the current time; it is called
	 * after both success and failure.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(sdf.format(new Date()));
	}
	
	/**
	 * 弹出进度条
	 */
	private void startProgressDialog(){
        if (progressDialog == null){
            progressDialog = CustomProgressDialog.createDialog(this);
        }
        progressDialog.show();
    }
	
	/**
     * 关闭进度条
     */
    private void stopProgressDialog(){
        if (progressDialog != null){
            progressDialog.dismiss();
            // Dropping the reference makes the next startProgressDialog build a new dialog, and
            // makes a second stop call a no-op.
            progressDialog = null;
        }
    }
    
    /**
	 * 弹出时间选择
	 * @param editText
	 */
	protected void showTimeDialog(final TextView editText) {
		//加载时间选择器
		View timepickerview = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
        
        wheelMain = new WheelMain(timepickerview);
        wheelMain.screenheight = screenInfo.getHeight();
        
        String time = editText.getText().toString();

        // The picker starts from the label's current text, such as the "yyyy-MM" value that
        // getDate produces.
        wheelMain.initDateTimePicker(time);
              
		final CustomDialog dialog = new CustomDialog(this, R.style.timedialog, timepickerview);
		dialog.show();
		Button clearBtn = (Button) timepickerview.findViewById(R.id.clear_btn);
		Button confirmBtn = (Button) timepickerview.findViewById(R.id.confirm_btn);
		clearBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editText.setText(wheelMain.getTime());
				dialog.dismiss();
				// The query runs only on confirm; the clear button just closes the dialog and
				// leaves the label unchanged.
				queryList();
			}
		});
	}
	
	/**
	 * Returns the month before today as "yyyy-MM" by using Date's zero-based month as the previous
	 * month's number. For example, in March getMonth() is 2, giving "yyyy-02".
	 */
	private String getDate() {
		Date date = new Date();
		String time = "";
		// January is 0, so the month before it is December of the previous year.
		if(date.getMonth() == 0){
			time = new StringBuilder().append(date.getYear() + 1900 - 1).append("-").append(12).toString();
		}else if(date.getMonth() < 10){
			// Covers getMonth 1 to 9 and pads to two digits. For example, 9 gives "-09"; the else
			// branch handles 10 and 11.
			time = new StringBuilder().append(date.getYear() + 1900).append("-").append("0").append(date.getMonth()).toString();
		}else{
			time = new StringBuilder().append(date.getYear() + 1900).append("-").append(date.getMonth()).toString();
		}
		return time;
	}
    
	/**
	 * 时间选择监听
	 */
	protected View.OnClickListener timeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			showTimeDialog((TextView)view);
		}
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_backBtn:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Pull-to-refresh does nothing here; a new query only runs on start or after confirming a
	 * date.
	 */
	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
	}
}
