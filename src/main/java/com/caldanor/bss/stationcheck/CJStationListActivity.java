/*
 * Lists the stations for spot checks under a parent id taken from the "idStr" extra. queryList
 * sends a GET request whose "param" query value is JSON with pid, start and length, and shows a
 * progress dialog while it runs. parseResult then turns the "root" array into CJStationModel rows.
 * Pull-to-refresh resets start to 0, load-more moves it on by one page, and tapping a row opens
 * CJControListActivity for that station.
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
import com.caldanor.bss.stationcheck.adapter.CheckStationListAdapter;
import com.caldanor.bss.stationcheck.common.Constant;
import com.caldanor.bss.stationcheck.model.CJStationModel;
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

/**
 * 抽检站点列表
 * 
 *
 */
public class CJStationListActivity extends Activity implements XListView.IXListViewListener, View.OnClickListener {
	

	private ActionBar mActionBar;
	private Button allbackBtn;
	private DeclareVar declareVar;
	private XListView mListView = null;
	private CheckStationListAdapter adapter = null;
	private List<CJStationModel> list = new ArrayList<CJStationModel>();
	private CustomProgressDialog progressDialog = null;
	/**
	 * Paging offset sent as "start"; length is the page size of 15 and is added to start on each
	 * load-more.
	 */
	private int start = 0;
	private int length = 15;
	/**
	 * Used only to format the "last refreshed" time shown by the list header.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat(
	"yyyy-MM-dd HH:mm:ss");
	
	private Button his_refreshBtn,check_btn;



	private String pid;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_station__list_check);
		declareVar = (DeclareVar)getApplication();
		pid = getIntent().getStringExtra("idStr");
		// 添加title布局
		mActionBar = getActionBar();
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mView = inflater.inflate(R.layout.cj_salist_title, null);
		mActionBar.setCustomView(mView);
		mActionBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.title_bg));
		allbackBtn = (Button) mView.findViewById(R.id.all_backBtn);
		allbackBtn.setOnClickListener(this);
		
	    mListView = (XListView) findViewById(R.id.xListView);
		adapter = new CheckStationListAdapter(this, list);
		mListView.setAdapter(adapter);
		mListView.setXListViewListener(this);
		// Pull-up loading is off, so only pull-to-refresh reloads the list from this screen.
		mListView.setPullLoadEnable(false);
	    mListView.setOnItemClickListener(itemClickListener);

		queryList();
		
	}
	
	/**
	 * 获取抽检站点列表
	 */
	public void queryList() {
		JSONObject jsonObj = new JSONObject();
		try {
			// A JSONException here is only printed and the request is still sent with whatever was
			// put.
			jsonObj.put("pid", pid);
			jsonObj.put("start", start);
			jsonObj.put("length", length);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The current time in milliseconds is appended after "?", so every request URL differs.
		String url = Constant.URL + "/NetMaintain/jzInspectGdQuery/getChecksStationList?"
				+ new Date().getTime();
		Log.e("param",jsonObj.toString());
		RequestParams param = new RequestParams();
		param.addQueryStringParameter("param", jsonObj.toString());
		HttpUtils http = new HttpUtils();
		
		http.send(HttpRequest.HttpMethod.GET, url, param,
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
						Toast.makeText(CJStationListActivity.this, "数据加载失败！",
								Toast.LENGTH_SHORT).show();
						// On failure the list keeps its old rows; onLoad still stops the refresh
						// animations, which on success happens inside parseResult.
						onLoad();
						stopProgressDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.i("cjstation","返回的结果-----》" + arg0.result);
						parseResult(arg0.result);
						stopProgressDialog();
					}

				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 返回时刷新数据
		if (resultCode == 100) {
			queryList();
		}
	}

	private void parseResult(String result) {
		// Cleared first, so each response replaces the rows, including after a load-more; if
		// parsing fails partway, the rows parsed before the error remain.
		list.clear();
		try {
			// 对json处理
			if (result.startsWith("jsonpCallback")) {
				result = result.substring("jsonpCallback".length() + 1,
						result.length() - 1);
				Log.d("result:", result);
			}
			JSONObject node = new JSONObject(result);
			// A missing "root" array or a missing id, stationId or stationName field throws, and
			// the catch below shows the parse error toast.
			JSONArray jsonArray = node.getJSONArray("root");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				CJStationModel checkstationModel = new CJStationModel();
		     	checkstationModel.setId(jsonObj.getString("id"));
		     	Log.i("cjstation", "返回的Id--------》" + jsonObj.getString("id"));
				checkstationModel.setStationId(jsonObj.getString("stationId"));
				checkstationModel.setStationName(jsonObj.getString("stationName"));
				
				list.add(checkstationModel);
			}
		} catch (Exception e) {
			Toast.makeText(this, "数据解析失败！", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
		// Runs on success and on parse failure alike, so the view always matches the list and the
		// refresh state is reset.
		adapter.notifyDataSetChanged();
		onLoad();
	}

	/**
	 * Builds "year-month" from the Date getters: getYear counts from 1900 and getMonth from 0, so
	 * both are adjusted, and months below 10 get a leading zero (getMonth 2 gives "-03").
	 */
	private String getDate() {
		Date d = new Date();
		String date = null;
		if ((d.getMonth() + 1) < 10) {
			date = (d.getYear() + 1900) + "-0" + (d.getMonth() + 1);
		} else {
			date = (d.getYear() + 1900) + "-" + (d.getMonth() + 1);
		}
		return date;
	}

	@Override
	public void onRefresh() {
		//刷新站点列表
		start=0;
		queryList();
	}

	@Override
	public void onLoadMore() {
		start=start+length;
		queryList();
	}

	/**
	 * Ends both the refresh and the load-more animations and stamps the header with the current
	 * time.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(sdf.format(new Date()));
	}

	// 打开dialog
	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
		}
		progressDialog.show();
	}

	// 关闭dialog
	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_backBtn: 
			finish();
			break;
		}
	}
	
	 AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				//进入站点详情
				CJStationModel station = list.get(position - 1);
				Intent i = new Intent(CJStationListActivity.this, CJControListActivity.class);
				Bundle b = new Bundle();
				b.putSerializable("station", station);
				i.putExtras(b);
				startActivity(i);
			
				  
			}
		};
	
}
