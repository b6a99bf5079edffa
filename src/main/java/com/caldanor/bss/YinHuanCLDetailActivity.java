package com.caldanor.bss;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.caldanor.bss.adapter.GXGuzhangDetailAdapter;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.XunjianDetailKeyValue;
import com.caldanor.bss.networkUtil.NewNetUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 隐患工单处理界面：显示工单详情（detailStr 的 detaillist），填写处理意见后提交到详情给出的 actionUrl。
 */
public class YinHuanCLDetailActivity extends Activity {

	private ListView lv_db_list_gd;
	private EditText et_remark;
	private Button commitBtn;
	private ArrayList<XunjianDetailKeyValue> dataList;
	private String detailStr;
	private String gdID;
	private String actionUrl = "";
	private String userId;
	private DeclareVar var;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yinhuan_cl_detailll);
		var = (DeclareVar) getApplication();
		userId = var.getacountID();
		detailStr = getIntent().getStringExtra("detailStr");
		gdID = getIntent().getStringExtra("gdID");

		lv_db_list_gd = (ListView) findViewById(R.id.lv_db_list_gd);
		et_remark = (EditText) findViewById(R.id.yhgdan_jianyi_text);
		commitBtn = (Button) findViewById(R.id.yhgd_commit);
		dataList = new ArrayList<XunjianDetailKeyValue>();
		try {
			JSONObject jsonObj = new JSONObject(detailStr);
			actionUrl = jsonObj.optString("actionUrl");
			if (!TextUtils.isEmpty(jsonObj.optString("status"))) {
				commitBtn.setText(jsonObj.optString("status"));
			}
			JSONArray jsonArray = jsonObj.getJSONArray("detaillist");
			for (int i = 0; i < jsonArray.length(); i++) {
				XunjianDetailKeyValue keyValue = new XunjianDetailKeyValue();
				keyValue.setTitle(jsonArray.getJSONObject(i).getString("title"));
				keyValue.setValue(jsonArray.getJSONObject(i).getString("value"));
				dataList.add(keyValue);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		lv_db_list_gd.setAdapter(new GXGuzhangDetailAdapter(this, dataList));

		commitBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final String remark = et_remark.getText().toString().trim();
				if (TextUtils.isEmpty(remark)) {
					Toast.makeText(YinHuanCLDetailActivity.this, "处理意见不能为空",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (TextUtils.isEmpty(actionUrl)) {
					Toast.makeText(YinHuanCLDetailActivity.this, "该工单当前不能处理",
							Toast.LENGTH_SHORT).show();
					return;
				}
				showProgressDialog();
				new Thread() {
					public void run() {
						String path = "http://"
								+ getResources().getString(R.string.serverpath)
								+ "/NetMaintain/createHdrGd/" + actionUrl + "/";
						String params = "{id:'" + gdID + "',userid:'" + userId
								+ "',remark:'" + remark.replaceAll("'", "") + "'}";
						String result = NewNetUtil.post(YinHuanCLDetailActivity.this,
								path, params);
						Message msg = Message.obtain();
						msg.obj = result;
						msg.what = TextUtils.isEmpty(result) ? 99 : 88;
						showHandler.sendMessage(msg);
					}
				}.start();
			}
		});
	}

	private Handler showHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			closeProgressDialog();
			if (msg.what == 99) {
				Toast.makeText(YinHuanCLDetailActivity.this, "提交失败，请与管理员联系！",
						Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				JSONObject jsonObj = new JSONObject((String) msg.obj);
				if ("true".equals(jsonObj.getString("success"))) {
					Toast.makeText(YinHuanCLDetailActivity.this, "提交成功",
							Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(YinHuanCLDetailActivity.this,
							"提交失败,原因是:" + jsonObj.getString("msg"),
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
	};

	protected void showProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setTitle("提交数据");
		progressDialog.setMessage("正在提交数据，请稍后……");
		progressDialog.show();
	}

	protected void closeProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
