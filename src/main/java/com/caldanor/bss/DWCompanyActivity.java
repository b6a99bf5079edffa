/*
 * Lets the user pick a maintenance company from a server list and returns the choice to the
 * caller. onCreate shows a progress dialog and starts a thread that fetches the list; the result
 * goes through showHandler to the UI thread, which closes the dialog and either parses the JSON
 * into infos and binds it to the list, or shows a failure toast. Tapping a row returns its id and
 * name with result code 200. Back returns empty strings with the same code 200. infos stays null
 * until a reply has been parsed.
 */
package com.caldanor.bss;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldanor.bss.adapter.DWCompanyAdapter;
import com.caldanor.bss.networkUtil.NewNetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 维修派单-代维公司
 */
public class DWCompanyActivity extends allList {
	/**
	 * Filled in getDataFromJson with "id" and "name" keys, in the same order as the adapter's
	 * rows, so a tapped position indexes straight into it.
	 */
	private List<Map<String, String>> infos;
	private Button allbackBtn;
	private Button allquitBtn;
	private TextView alltitleTv;
	private ListView lv_basename;
	private DWCompanyAdapter dwCompanyAdapter;
	private ProgressDialog progressDialog;
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dw_company_main);

		allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv, "代维公司选择",
				true);
		allbackBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent basenameIntent = new Intent();
				// Empty id and name, rather than a different result code, tell the caller that
				// nothing was chosen.
				basenameIntent.putExtra("id", "");
				basenameIntent.putExtra("name", "");
				setResult(200, basenameIntent);
				finish();
			}
		});
		sp = getSharedPreferences("config", MODE_PRIVATE);

		lv_basename = (ListView) findViewById(R.id.lv_basename);
		lv_basename.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String dwId = infos.get(position).get("id");
				String dwName = infos.get(position).get("name");
				Intent basenameIntent = new Intent();
				basenameIntent.putExtra("id", dwId);
				basenameIntent.putExtra("name", dwName);
				setResult(200, basenameIntent);
				finish();
			}
		});
		showProgressDialog();
		// The request runs off the main thread; what 88 carries the raw reply, and 99 means the
		// reply was null or empty.
		new Thread() {
			public void run() {
				String path = "http://"
						+ getResources().getString(R.string.serverpath)
						+ "/NetMaintain/hdrGdQuery/getDwCompanyList/";
				String result = NewNetUtil.get(path, "{}");
				Log.e("wwwwww", path + result);
				if (!TextUtils.isEmpty(result)) {
					Message msg = Message.obtain();
					msg.obj = result;
					msg.what = 88;
					showHandler.sendMessage(msg);
				} else {
					showHandler.sendEmptyMessage(99);
				}
			}
		}.start();
	}

	/**
	 * Created during construction on the main thread, so its messages run there and may touch
	 * views; the dialog is closed first for every message.
	 */
	private Handler showHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			closeProgressDialog();
			String result = (String) msg.obj;
			switch (msg.what) {
			case 88:
				getDataFromJson(result);
				break;
			case 99:
				Toast.makeText(DWCompanyActivity.this,
						"获取代维公司失败，请与管理员联系！", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 显示进度条
	 */
	protected void showProgressDialog() {
		// The dialog object is reused across calls; none is created once the activity is
		// finishing.
		if (!this.isFinishing() && progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		if (progressDialog == null) {
			return;
		}
		progressDialog.setTitle("加载数据");
		progressDialog.setMessage("正在加载数据，请稍后……");
		progressDialog.show();
	}

	/**
	 * 关闭进度条
	 */
	protected void closeProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Closes any dialog still showing so it is not left attached to a window that is being
		// destroyed.
		closeProgressDialog();
		super.onDestroy();
	}

	/**
	 * For {"root":[{"id":"7","name":"A"}]} this yields one row with id 7 and name A. A missing
	 * "root", "id" or "name" throws JSONException, and the list then stays unbound.
	 */
	private void getDataFromJson(String result) {
		try {
			JSONObject jsonobject = new JSONObject(result);
			JSONArray root = jsonobject.getJSONArray("root");
			int length = root.length();
			infos = new ArrayList<Map<String, String>>();
			for (int i = 0; i < length; i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("id", root.getJSONObject(i).getString("id"));
				map.put("name", root.getJSONObject(i).getString("name"));
				infos.add(map);
			}
			dwCompanyAdapter = new DWCompanyAdapter(DWCompanyActivity.this,
					infos);
			lv_basename.setAdapter(dwCompanyAdapter);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
