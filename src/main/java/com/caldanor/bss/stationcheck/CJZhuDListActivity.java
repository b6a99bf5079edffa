package com.caldanor.bss.stationcheck;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldanor.bss.R;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.stationcheck.common.Constant;
import com.caldanor.bss.stationcheck.model.CJZhuDModel;
import com.caldanor.common.view.CustomProgressDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抽检驻点列表：点击驻点进入该驻点的抽检站点列表（CJStationListActivity）
 */
public class CJZhuDListActivity extends Activity {
	private DeclareVar declareVar;
	private List<CJZhuDModel> list = new ArrayList<CJZhuDModel>();
	private ArrayAdapter<CJZhuDModel> adapter;
	private CustomProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhud_list);
		declareVar = (DeclareVar) getApplication();

		ActionBar mActionBar = getActionBar();
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		View v = LayoutInflater.from(this).inflate(R.layout.title_zhud, null);
		mActionBar.setCustomView(v);
		mActionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_bg));
		v.findViewById(R.id.all_backBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		ListView listView = (ListView) findViewById(R.id.xListView);
		adapter = new ArrayAdapter<CJZhuDModel>(this, R.layout.zhud_item, list) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(CJZhuDListActivity.this).inflate(R.layout.zhud_item, null);
				}
				((TextView) convertView.findViewById(R.id.zhud_name_tv)).setText(getItem(position).getSTATIONARY_POINT());
				return convertView;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 进入驻点下的抽检站点
				Intent intent = new Intent(CJZhuDListActivity.this, CJStationListActivity.class);
				intent.putExtra("idStr", list.get(position).getID());
				startActivity(intent);
			}
		});
		queryList();
	}

	/**
	 * 获取抽检驻点列表
	 */
	public void queryList() {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("userId", declareVar.getacountID());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("param", jsonObj.toString());
		new HttpUtils().send(HttpRequest.HttpMethod.GET, Constant.GET_ZHUDIAN_LIST + "?" + new Date().getTime(), params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						startProgressDialog();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(CJZhuDListActivity.this, "数据加载失败！", Toast.LENGTH_SHORT).show();
						stopProgressDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.i("cjzhud", "返回的结果-----》" + responseInfo.result);
						list.clear();
						try {
							List<CJZhuDModel> points = new Gson().fromJson(responseInfo.result,
									new TypeToken<List<CJZhuDModel>>() {
									}.getType());
							list.addAll(points);
						} catch (RuntimeException e) {
							Toast.makeText(CJZhuDListActivity.this, "数据解析失败！", Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}
						adapter.notifyDataSetChanged();
						stopProgressDialog();
					}
				});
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
