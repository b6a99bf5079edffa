package com.caldanor.bss;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.ApplicationManager;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.networkUtil.NewNetUtil;
import com.caldanor.bss.supervision.detail.bean.SupervisionDetailBean;
import com.caldanor.bss.supervision.detail.bean.SupervisionDetailTitleValue;
import com.caldanor.bss.supervision.detail.json.util.SupervisionDetailJsonUtil;
import com.caldanor.bss.xutils.netutil.XNetUtils;
import com.yang.define.dialog.tools.PDUtils;
import com.yang.define.editext.tools.EditTextUtils;
import com.yang.define.toast.tools.ToastTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 督办详情：列表界面传来的详情Json（detail）显示为各项标题和值；环节按钮（hjName）打开审核对话框，
 * 审核结果提交到详情给出的 actionurl。返回按钮回到挂牌督办（列表界面打开详情时已关闭）。
 */
public class SupervisionDetail extends Activity {

	private SupervisionDetailBean bean;
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.supervisiondetail);
		userId = ((DeclareVar) getApplication()).getacountID();
		bean = SupervisionDetailJsonUtil.parserDetail(getIntent().getStringExtra("detail"));

		List<String> rows = new ArrayList<String>();
		if (bean.getDetail() != null) {
			for (SupervisionDetailTitleValue tv : bean.getDetail()) {
				rows.add(tv.getTitle() + "：" + tv.getValue());
			}
		}
		ListView list = (ListView) findViewById(R.id.detailSupervisionList);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));

		Button hjBtn = (Button) findViewById(R.id.hj_btn_supervision);
		if (TextUtils.isEmpty(bean.getHjName()) || TextUtils.isEmpty(bean.getActionurl())) {
			hjBtn.setVisibility(View.GONE);
		} else {
			hjBtn.setText(bean.getHjName());
			hjBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getVerifyDialog().show();
				}
			});
		}
		findViewById(R.id.back_btn_supervision).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backToMain();
			}
		});
		ApplicationManager.getInstances().addActivity(this);
	}

	private void backToMain() {
		startActivity(new Intent(this, SupervisionMain.class));
		finish();
	}

	/**
	 * 审核对话框：是否同意销号和审核意见（必填）
	 */
	private Dialog getVerifyDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.supervision_sh_dialog);
		dialog.setTitle(bean.getHjName());
		final RadioGroup eliminate = (RadioGroup) dialog.findViewById(R.id.eliminate);
		final EditText commentET = (EditText) dialog.findViewById(R.id.verifyComment);
		((Button) dialog.findViewById(R.id.okbtn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CommonMethodsUtil.isFastDoubleClick()) {
					return;
				}
				String comment = EditTextUtils.getAndRemoveEditTextValue(commentET);
				if (TextUtils.isEmpty(comment)) {
					ToastTools.showToastShort("请输入审核意见！", SupervisionDetail.this);
					return;
				}
				String isEliminate = eliminate.getCheckedRadioButtonId() == R.id.rb1 ? "1" : "0";
				final String url = XNetUtils.getBasePath(SupervisionDetail.this) + bean.getActionurl();
				final String params = "{id:'" + bean.getId() + "',userId:'" + userId + "',hjName:'"
						+ bean.getHjName() + "',isEliminate:'" + isEliminate + "',comment:" + JSONObject.quote(comment) + "}";
				dialog.dismiss();
				PDUtils.showProgressDialog(SupervisionDetail.this, "提示", "数据提交中...");
				new Thread(new Runnable() {
					@Override
					public void run() {
						String result = NewNetUtil.post(SupervisionDetail.this, url, params);
						if (TextUtils.isEmpty(result) || "null".equals(result)) {
							submitHandler.sendEmptyMessage(-1);
						} else {
							Message msg = submitHandler.obtainMessage();
							msg.what = 1;
							msg.obj = result;
							submitHandler.sendMessage(msg);
						}
					}
				}).start();
			}
		});
		((Button) dialog.findViewById(R.id.cancelbtn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialog;
	}

	private Handler submitHandler = new Handler() {
		public void handleMessage(Message msg) {
			PDUtils.closeProgressDialog();
			switch (msg.what) {
			case 1:
				try {
					JSONObject obj = new JSONObject((String) msg.obj);
					if ("true".equals(obj.getString("isSuccess"))) {
						ToastTools.showToastLong("提交成功!", SupervisionDetail.this);
						backToMain();
					} else {
						ToastTools.showToastShort("提交失败!原因为：" + obj.getString("reason"), SupervisionDetail.this);
					}
				} catch (JSONException e) {
					ToastTools.showToastShort("返回数据格式有误!", SupervisionDetail.this);
					e.printStackTrace();
				}
				break;
			case -1:
				ToastTools.showToastShort("提交失败!", SupervisionDetail.this);
				break;
			}
		}
	};
}
