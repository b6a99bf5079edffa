package com.caldanor.bss.stationcheck;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.caldanor.bss.R;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.stationcheck.common.Constant;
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
 * 巡检工单流程处理：显示工单详情，接单或转派给他人；提交成功后返回结果码100，列表刷新
 */
public class FlowDealActivity extends Activity {
	private DeclareVar declareVar;
	private StationModel station;
	private TextView contentTv;
	private RadioButton transTrueRbtn;
	private View transLayout;
	private Spinner personSpn;
	private EditText contentEt;
	/** 可转派人员的id和姓名 */
	private List<String> personIds = new ArrayList<String>();
	private List<String> personNames = new ArrayList<String>();
	private CustomProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flow_deal);
		declareVar = (DeclareVar) getApplication();
		station = (StationModel) getIntent().getSerializableExtra("station");

		ActionBar mActionBar = getActionBar();
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		View v = LayoutInflater.from(this).inflate(R.layout.title_control, null);
		mActionBar.setCustomView(v);
		mActionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_bg));
		((TextView) v.findViewById(R.id.title_tv)).setText("工单处理");
		v.findViewById(R.id.back_ibtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		((TextView) findViewById(R.id.station_name_tv)).setText(station.getStationName());
		contentTv = (TextView) findViewById(R.id.conten_tv);
		transTrueRbtn = (RadioButton) findViewById(R.id.trans_true_rb);
		transLayout = findViewById(R.id.trans_layout);
		personSpn = (Spinner) findViewById(R.id.person_spn);
		contentEt = (EditText) findViewById(R.id.content_et);
		// 转派时才选择转派人
		((RadioGroup) findViewById(R.id.trans_rgp)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				transLayout.setVisibility(transTrueRbtn.isChecked() ? View.VISIBLE : View.GONE);
			}
		});
		findViewById(R.id.submit_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				submit();
			}
		});
		queryDetail();
	}

	/**
	 * 获取工单详情和可转派人员
	 */
	private void queryDetail() {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("id", station.getId());
			jsonObj.put("userId", declareVar.getacountID());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("param", jsonObj.toString());
		new HttpUtils().send(HttpRequest.HttpMethod.GET, Constant.GET_FLOW_DETAIL + "?" + new Date().getTime(), params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						startProgressDialog();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(FlowDealActivity.this, "数据加载失败！", Toast.LENGTH_SHORT).show();
						stopProgressDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("工单详情返回数据：", responseInfo.result);
						try {
							JSONObject detail = new JSONObject(responseInfo.result);
							contentTv.setText(detail.getString("content"));
							JSONArray persons = detail.getJSONArray("persons");
							for (int i = 0; i < persons.length(); i++) {
								personIds.add(persons.getJSONObject(i).getString("userId"));
								personNames.add(persons.getJSONObject(i).getString("empName"));
							}
							ArrayAdapter<String> personAdapter = new ArrayAdapter<String>(FlowDealActivity.this,
									android.R.layout.simple_spinner_item, personNames);
							personAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							personSpn.setAdapter(personAdapter);
						} catch (JSONException e) {
							Toast.makeText(FlowDealActivity.this, "数据解析失败！", Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}
						stopProgressDialog();
					}
				});
	}

	/**
	 * 提交处理结果：接单，或转派给选定的人员
	 */
	private void submit() {
		boolean forward = transTrueRbtn.isChecked();
		if (forward && personSpn.getSelectedItemPosition() < 0) {
			Toast.makeText(this, "请选择转派人！", Toast.LENGTH_SHORT).show();
			return;
		}
		if ("".equals(contentEt.getText().toString().trim())) {
			Toast.makeText(this, "请输入处理意见！", Toast.LENGTH_SHORT).show();
			return;
		}
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("id", station.getId());
			jsonObj.put("userId", declareVar.getacountID());
			jsonObj.put("dealType", forward ? "转派" : "接单");
			jsonObj.put("toUserId", forward ? personIds.get(personSpn.getSelectedItemPosition()) : "");
			jsonObj.put("content", contentEt.getText().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("param", jsonObj.toString());
		new HttpUtils().send(HttpRequest.HttpMethod.POST, Constant.FLOW_SUBMIT, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				startProgressDialog();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(FlowDealActivity.this, "提交失败！", Toast.LENGTH_SHORT).show();
				stopProgressDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProgressDialog();
				if ("1".equals(responseInfo.result)) {
					Toast.makeText(FlowDealActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
					setResult(100);
					finish();
				} else {
					Toast.makeText(FlowDealActivity.this, "提交失败！", Toast.LENGTH_SHORT).show();
				}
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
