/*
 * Collects a fault record (fault type, fault reason, measures text, device manufacturer and board
 * type) and returns it to the calling activity as a result Intent. Fault types and manufacturers
 * come from the local GdManagerDbHelper database. Picking a fault type fetches that type's reasons
 * from the server on a background thread, and proHandler parses them on the main thread into
 * infos, which supplies each reason's regex and hint. The OK button and the back key both check
 * the measures text against the selected reason's regex and check that every field is filled, then
 * send RESULT_OK with five string extras. The database stays open from initData until onDestroy.
 */
package com.caldanor.bss;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.caldanor.bss.common.GuzhangResonInfo;
import com.caldanor.bss.controlList.DeviceInqueryInfo;
import com.caldanor.bss.controlList.DeviceManuInfo;
import com.caldanor.bss.controlList.GuzhangRelatedName;
import com.caldanor.bss.gdmanager.db.GdManagerDbHelper;
import com.caldanor.bss.networkUtil.NewNetUtil;
import com.caldanor.bss.util.CommonNetUrl;
import com.caldanor.bss.util.JsonParser;
import com.caldanor.bss.util.StringUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GuzhangDetectProActivity extends Base {

	private Button okBtn;
	private Button cancelBtn;
	private Spinner faultTypesSP;
	private Spinner faultReasonsSP;
	private Spinner deviceManuSP;
	/**
	 * Free-text measures input; its whole text is checked against the regex of the selected
	 * reason.
	 */
	private EditText measuresSP;
	private Spinner deviceSP;

	private ArrayAdapter<GuzhangRelatedName> faultTypesListAdapter;
	private ArrayAdapter<GuzhangRelatedName> faultReasonsListAdapter;
	private ArrayAdapter<DeviceManuInfo> deviceManuListAdapter;
	private ArrayAdapter<DeviceInqueryInfo> deviceInqueryAdapter;
	/**
	 * Adapter that proHandler puts on faultReasonsSP, backed by infos, after each successful
	 * server reply.
	 */
	private ArrayAdapter<GuzhangResonInfo> faultReasonsListAdapter1;
	private LinkedList<GuzhangRelatedName> faultTypesList;
	private LinkedList<GuzhangRelatedName> faultReasonsList;
	private LinkedList<DeviceManuInfo> deviceManuList;
	private LinkedList<DeviceInqueryInfo> deviceList;
	/**
	 * Server reasons for the current fault type; null until the first reply and replaced on each
	 * reply, and while null or empty the OK button does nothing.
	 */
	private ArrayList<GuzhangResonInfo> infos;

	private GdManagerDbHelper gdManagerDbHelper;

	/**
	 * Set once in initData from zyType and read by the background fetch thread.
	 */
	private String GETURL;

	/**
	 * Only "dh" selects the getROT endpoint; "jz", any other value and a missing extra all select
	 * getRAT.
	 */
	private String zyType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guzhangandroiddetectpro);
		// Read before initData, because the request URL built there depends on it.
		zyType = getIntent().getStringExtra("zyType");

		// Views must be found before initData, since initData sets their adapters and listeners.
		initContollerById();

		initData();

		initControllerListioner();
	}

	private void initContollerById() {
		okBtn = (Button) findViewById(R.id.okBtn);
		cancelBtn = (Button) findViewById(R.id.cancelBtn);
		measuresSP = (EditText) findViewById(R.id.measuresSP);
		faultTypesSP = (Spinner) findViewById(R.id.faultTypesSP);
		faultReasonsSP = (Spinner) findViewById(R.id.faultReasonsSP);
		deviceManuSP = (Spinner) findViewById(R.id.deviceManuSP);
		deviceSP = (Spinner) findViewById(R.id.deviceSP);
	}

	private void initControllerListioner() {
		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String measureStr = measuresSP.getText().toString();
				// With no reasons loaded yet, the click has no effect.
				if (infos != null && infos.size() > 0) {
					String regex = "";
					String faultReasonStr = faultReasonsSP.getSelectedItem()
							.toString();
					if (StringUtil.isResultValidate(faultReasonStr)) {
						String hint = "";
						// Every entry is scanned, so if two share the same reason text the last
						// one's regex and hint win; with no match regex stays empty.
						for (int i = 0; i < infos.size(); i++) {
							if (faultReasonStr
									.equals(infos.get(i).getReason())) {
								regex = infos.get(i).getRegex();
								hint = infos.get(i).getHint();
							}
						}
						// A reason with no pattern accepts any text and goes on to the
						// completeness check and submission.
						if (regex == null || "null".equals(regex)
								|| "".equals(regex)) {
							regex = "(?s).*";
						}
						{
							Pattern pattern = Pattern.compile(regex);
							Matcher matcher = pattern.matcher(measureStr);
							// matches() requires the whole text to match, not a substring; for
							// example the regex \d+ accepts "12" but rejects "12a".
							boolean isMatch = matcher.matches();
							if (!isMatch) {
								Toast.makeText(GuzhangDetectProActivity.this,
										"格式不对，请输入如\"" + hint + "\"的信息！",
										Toast.LENGTH_SHORT).show();

								return;
							}
							String faultTypesStr = ((GuzhangRelatedName) faultTypesSP
									.getSelectedItem()).getName();
							String faultReasonsStr = faultReasonsSP
									.getSelectedItem().toString();
							// An empty manufacturer or board spinner yields null here, which the
							// completeness check below rejects.
							String deviceManuStr = deviceManuSP.getSelectedItem() == null ? null
									: ((DeviceManuInfo) deviceManuSP.getSelectedItem()).getMANUFACTURER();
							String deviceStr = deviceSP.getSelectedItem() == null ? null
									: ((DeviceInqueryInfo) deviceSP.getSelectedItem()).getBOARDTYPE();
							if (measureStr == null || "".equals(measureStr)
									|| faultTypesStr == null
									|| "".equals(faultTypesStr)
									|| faultReasonsStr == null
									|| "".equals(faultReasonsStr)
									|| deviceManuStr == null
									|| "".equals(deviceManuStr)
									|| deviceStr == null
									|| "".equals(deviceStr)) {
								Toast.makeText(GuzhangDetectProActivity.this,
										"请填写完整", Toast.LENGTH_LONG).show();
								return;
							}

							Intent it = new Intent(
									GuzhangDetectProActivity.this,
									GuzhangDetailActivity.class);

							Bundle b = new Bundle();
							b.putString("measureStr", measureStr);
							b.putString("faultTypesStr", faultTypesStr);
							b.putString("faultReasonsStr", faultReasonsStr);
							b.putString("deviceManuStr", deviceManuStr);
							b.putString("deviceStr", deviceStr);
							it.putExtras(b);
							// The caller reads the five keys below from the result; finish() then
							// returns control to it.
							setResult(RESULT_OK, it);
							finish();
						}
					} else {
						showHint("请先选择故障原因！", Toast.LENGTH_LONG);
					}
				}
			}

		});

		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});

		deviceManuSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Each manufacturer pick reloads that manufacturer's boards from the database and
				// replaces deviceSP's adapter, so the board choice resets to the first entry.
				deviceList = gdManagerDbHelper
						.inqueryGuzhangDeviceInqueryInfo(((DeviceManuInfo) deviceManuSP
								.getSelectedItem()).getMANUFACTURER());

				deviceInqueryAdapter = new ArrayAdapter<DeviceInqueryInfo>(
						GuzhangDetectProActivity.this,
						android.R.layout.simple_spinner_item, deviceList);
				deviceSP.setAdapter(deviceInqueryAdapter);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});
	}

	protected void onDestroy() {
		// Closes the database opened in initData before the superclass teardown.
		gdManagerDbHelper.close();
		super.onDestroy();
	}

	private void initData() {
		gdManagerDbHelper = new GdManagerDbHelper(this);
		gdManagerDbHelper.open();

		CommonNetUrl commonNetUrl = new CommonNetUrl(this);

		if ("jz".equals(zyType)) {
			GETURL = commonNetUrl.getCommonUrl()
					+ "/GdCommonController/getRAT/";
		} else if ("dh".equals(zyType)) {
			GETURL = commonNetUrl.getCommonUrl()
					+ "/GdCommonController/getROT/";
		} else {
			GETURL = commonNetUrl.getCommonUrl()
					+ "/GdCommonController/getRAT/";
		}

		// Fault types and fault reasons come from the same query, called with different arguments.
		faultTypesList = gdManagerDbHelper.inqueryGuzhangM(2);
		faultReasonsList = gdManagerDbHelper.inqueryGuzhangM(3);
		deviceManuList = gdManagerDbHelper.inqueryGuzhangDeviceManuInfo();

		faultTypesListAdapter = new ArrayAdapter<GuzhangRelatedName>(this,
				android.R.layout.simple_spinner_item, faultTypesList);
		faultReasonsListAdapter = new ArrayAdapter<GuzhangRelatedName>(this,
				android.R.layout.simple_spinner_item, faultReasonsList);
		deviceManuListAdapter = new ArrayAdapter<DeviceManuInfo>(this,
				android.R.layout.simple_spinner_item, deviceManuList);

		faultTypesSP.setAdapter(faultTypesListAdapter);
		// A Spinner reports its initial selection too, so the first fault type's reasons are
		// fetched as soon as the screen is laid out.
		faultTypesSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				String measureStr = ((GuzhangRelatedName)faultTypesSP.getSelectedItem()).getName();
				// The type name is placed between single quotes; for a type named X the body is
				// {measureType:'X'}.
				final String submitStr = "{measureType:'" + measureStr + "'}";
				showProgressDialog("提示", "加载中...");
				// The network call runs off the main thread, and its result returns through
				// proHandler as message 2000, whose handling closes the progress dialog shown
				// above.
				new Thread(new Runnable() {

					@Override
					public void run() {
						String result = NewNetUtil.get(GETURL, submitStr);
						Message msg = proHandler.obtainMessage();
						msg.what = 2000;
						msg.obj = result;
						proHandler.sendMessage(msg);
					}

				}).start();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});

		deviceManuSP.setAdapter(deviceManuListAdapter);
		measuresSP.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only warns when no valid reason is selected; typing is never blocked.
				if (infos != null && infos.size() > 0) {
					String faultReasonStr = faultReasonsSP.getSelectedItem()
							.toString();
					if (!StringUtil.isResultValidate(faultReasonStr)) {
						showHint("请先选择故障原因！", Toast.LENGTH_LONG);
					}
				}
			}

		});

		// Runs on both gaining and losing focus and only shows a toast; unlike okBtn, a reason
		// with no pattern skips the check entirely.
		measuresSP.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (infos != null && infos.size() > 0) {
					String regex = "";
					String faultReasonStr = faultReasonsSP.getSelectedItem()
							.toString();
					String hint = "";
					for (int i = 0; i < infos.size(); i++) {
						if (faultReasonStr.equals(infos.get(i).getReason())) {
							regex = infos.get(i).getRegex();
							hint = infos.get(i).getHint();
						}
					}
					if (regex == null || "null".equals(regex) || "".equals(regex)) {
					} else {
						Pattern pattern = Pattern.compile(regex);
						Matcher matcher = pattern.matcher(measuresSP.getText().toString());
						boolean isMatch = matcher.matches();
						if (!isMatch) {
							Toast.makeText(GuzhangDetectProActivity.this,
									"格式不对，请输入如\"" + hint + "\"的信息！",
									Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		});
	}

	/**
	 * Back key repeats the OK validation with a shorter error message, returning true to consume
	 * the key and keep the screen open when a check fails.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			String measureStr = measuresSP.getText().toString();
			if (infos != null && infos.size() > 0) {
				String regex = "";
				String faultReasonStr = faultReasonsSP.getSelectedItem()
						.toString();
				if (StringUtil.isResultValidate(faultReasonStr)) {
					for (int i = 0; i < infos.size(); i++) {
						if (faultReasonStr.equals(infos.get(i).getReason())) {
							regex = infos.get(i).getRegex();
						}
					}
					if (regex == null || "null".equals(regex)
							|| "".equals(regex)) {
						// A reason without a pattern accepts any text, as in okBtn.
						regex = "(?s).*";
					}
					{
						Pattern pattern = Pattern.compile(regex);
						Matcher matcher = pattern.matcher(measureStr);
						boolean isMatch = matcher.matches();
						if (!isMatch) {
							Toast.makeText(GuzhangDetectProActivity.this,
									"输入信息格式不对!", Toast.LENGTH_SHORT).show();
							return true;
						}
						String faultTypesStr = ((GuzhangRelatedName) faultTypesSP
								.getSelectedItem()).getName();
						String faultReasonsStr = faultReasonsSP
								.getSelectedItem().toString();
						String deviceManuStr = deviceManuSP.getSelectedItem() == null ? null
								: ((DeviceManuInfo) deviceManuSP.getSelectedItem()).getMANUFACTURER();
						String deviceStr = deviceSP.getSelectedItem() == null ? null
								: ((DeviceInqueryInfo) deviceSP.getSelectedItem()).getBOARDTYPE();
						if (measureStr == null || "".equals(measureStr)
								|| faultTypesStr == null
								|| "".equals(faultTypesStr)
								|| faultReasonsStr == null
								|| "".equals(faultReasonsStr)
								|| deviceManuStr == null
								|| "".equals(deviceManuStr) || deviceStr == null
								|| "".equals(deviceStr)) {
							Toast.makeText(GuzhangDetectProActivity.this,
									"请填写完整", Toast.LENGTH_LONG).show();
							return true;
						}

						Intent it = new Intent(GuzhangDetectProActivity.this,
								GuzhangDetailActivity.class);

						Bundle b = new Bundle();
						b.putString("measureStr", measureStr);
						b.putString("faultTypesStr", faultTypesStr);
						b.putString("faultReasonsStr", faultReasonsStr);
						b.putString("deviceManuStr", deviceManuStr);
						b.putString("deviceStr", deviceStr);
						it.putExtras(b);
						setResult(RESULT_OK, it);
						finish();
						return false;
					}
				} else {
					showHint("请先选择故障原因！", Toast.LENGTH_LONG);
					return true;
				}
			}
			// With no reasons loaded, the back key is still consumed and the activity stays open.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Created with the activity, so handleMessage runs on the main thread and may touch views;
	 * message 2000 carries the raw server reply from the fetch thread.
	 */
	private Handler proHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1000:
				showProgressDialog("提示", "数据加载中...");
				break;
			case 2000:
				String result = (String) msg.obj;
				if (StringUtil.isResultValidate(result)) {
					// The old list is emptied before being replaced, which also empties the
					// adapter that was built on it.
					if (infos != null && infos.size() >= 1) {
						infos.clear();
					}
					// A null parse result leaves infos null, so OK does nothing and back stays
					// consumed until a later fetch succeeds.
					infos = JsonParser.guzhangReasonInfoParser(result);
					if (infos == null) {
						showHint("服务器返回有误,结果为：\"" + result + "\"",
								Toast.LENGTH_LONG);
					} else {
						faultReasonsListAdapter1 = new ArrayAdapter<GuzhangResonInfo>(
								GuzhangDetectProActivity.this,
								android.R.layout.simple_spinner_item, infos);
						faultReasonsSP.setAdapter(faultReasonsListAdapter1);

						// The listener is attached again on every reply; selecting a reason copies
						// its hint into both the hint and the text, so the field starts with a
						// sample that fits the pattern.
						faultReasonsSP
								.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

									@Override
									public void onItemSelected(
											AdapterView<?> arg0, View arg1,
											int arg2, long arg3) {
										String hint = "";
										String faultReasonStr = faultReasonsSP
												.getSelectedItem().toString();
										// Same scan as in okBtn: the last entry whose reason text
										// matches supplies the hint, and no match leaves the field
										// empty.
										for (int i = 0; i < infos.size(); i++) {
											if (faultReasonStr.equals(infos
													.get(i).getReason())) {
												hint = infos.get(i).getHint();
											}
										}
										measuresSP.setHint(hint);
										measuresSP.setText(hint);
									}

									@Override
									public void onNothingSelected(
											AdapterView<?> arg0) {

									}

								});
					}
				} else {
					showHint("服务器返回有误,结果为：\"" + result + "\"", Toast.LENGTH_LONG);
				}
				// Runs on success and failure alike, so the dialog from the fault type listener
				// always closes.
				closeProgressDialog();
				break;
			}
			super.handleMessage(msg);
		};
	};

}
