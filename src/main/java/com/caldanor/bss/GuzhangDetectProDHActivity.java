/*
 * Collects a fault record. The user picks a fault type, a fault reason, a device maker and a
 * device model, and types a measure text; the five values go back to the calling activity through
 * setResult, and then the activity finishes. Fault types and makers come from the local database
 * through DHGDDBDao. Choosing a maker reloads the model list. Choosing a fault type fetches the
 * reason list from the server on a worker thread, and proHandler turns the reply into infos on the
 * main thread. Each entry of infos holds a reason, a format regex and a sample hint, which the
 * measure checks use.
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
import com.caldanor.bss.location.db.dao.DHGDDBDao;
import com.caldanor.bss.networkUtil.NewNetUtil;
import com.caldanor.bss.util.CommonNetUrl;
import com.caldanor.bss.util.JsonParser;
import com.caldanor.bss.util.StringUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * infos is the shared state here: it stays null until the first server reply parses, and while it
 * is null or empty the OK button does nothing and Back is consumed.
 */
public class GuzhangDetectProDHActivity extends Base {
	private Button okBtn  = null;
	private Button cancelBtn  = null;
	private EditText measuresSP  = null;

	
	private Spinner faultTypesSP  = null;
	private Spinner faultReasonsSP  = null;
	
	private Spinner deviceManuSP  = null;
	private Spinner deviceSP  = null;
	//数据库相关变量
	private DHGDDBDao dHGDDBDao;
	
	private LinkedList<GuzhangRelatedName> faultTypesList;
	private LinkedList<GuzhangRelatedName> faultReasonsList;
	
	private LinkedList<DeviceManuInfo> deviceManuList;
	private LinkedList<DeviceInqueryInfo> deviceList;
	
	private ArrayAdapter<GuzhangRelatedName> faultTypesListAdapter;
	private ArrayAdapter<GuzhangRelatedName> faultReasonsListAdapter;
	private ArrayAdapter<GuzhangResonInfo> faultReasonsListAdapter1;
	
	private ArrayAdapter<DeviceManuInfo> deviceManuListAdapter;
	private ArrayAdapter<DeviceInqueryInfo> deviceInqueryAdapter;
	
	/**
	 * Built once in initData from the common base URL plus the getROT path. The worker thread
	 * reads it, so it must be set before the fault-type spinner reports a selection.
	 */
	private String GETURL;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guzhangandroiddetectpro);
		
		// The order matters: initData uses the views found by initContollerById, and the maker
		// listener set in initControllerListioner calls dHGDDBDao, which initData creates.
		initContollerById();
		initData();
		initControllerListioner();
		

	}
	
	

	/**
	 * 初始化控件
	 */
	private void initContollerById() {
		okBtn = (Button)this.findViewById(R.id.okBtn);
		cancelBtn = (Button)this.findViewById(R.id.cancelBtn);
		measuresSP = (EditText)this.findViewById(R.id.measuresSP);
		
		faultTypesSP = (Spinner)this.findViewById(R.id.faultTypesSP);
		faultReasonsSP = (Spinner)this.findViewById(R.id.faultReasonsSP);
		
		deviceManuSP = (Spinner)this.findViewById(R.id.deviceManuSP);
		deviceSP = (Spinner)this.findViewById(R.id.deviceSP);
		

	}
	/**
	 * 初始化监听
	 */
	private void initControllerListioner() {
		// The checks run in the same order as on Back: a reason must be chosen, the measure must
		// match its regex, and then all five values must be present. The result is set only when
		// all of them pass.
		okBtn.setOnClickListener(new Button.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String measureStr = measuresSP.getText().toString();
				
				
				// If no reasons are loaded yet, the click is ignored and no message is shown.
				if (infos!=null&&infos.size()>0) {
					String regex="";
					String faultReasonStr = faultReasonsSP.getSelectedItem().toString();
					if(!StringUtil.isResultValidate(faultReasonStr)){
						showHint("请先选择故障原因！", 1);
						return;
					}
					
					String hint = "";
					// There is no break, so if several entries share the reason text, the last
					// one's regex and hint are used. If none matches, regex stays empty and no
					// format check is made.
					for (int i=0;i<infos.size();i++) {
						if (faultReasonStr.equals(infos.get(i).getReason())) {
							regex = infos.get(i).getRegex();
							hint = infos.get(i).getHint();
						}
					}
					
					// A missing regex, the literal text "null" or an empty regex all turn off
					// format checking. In that case the measure text is not checked against a
					// pattern.
					if(regex!=null&&!"null".equals(regex)&&!"".equals(regex)){
						Pattern pattern  =  Pattern.compile(regex);  
						Matcher matcher  =  pattern.matcher(measureStr);  
						// matches() needs the whole text to fit. With regex \d{3}, the text 123
						// passes but 1234 fails, and the toast shows the hint as a sample.
						boolean isMatch  =  matcher.matches();  
						if(!isMatch){  
						    Toast.makeText(GuzhangDetectProDHActivity.this, "格式不对，请输入如\""+hint+"\"的信息！", Toast.LENGTH_SHORT).show(); 
						    return;
						}  
					}
						
						// These casts assume the type and reason spinners have a selected item. An
						// empty maker or device list makes getSelectedItem return null, and that
						// value is then left null.
						String faultTypesStr = ((GuzhangRelatedName)faultTypesSP.getSelectedItem()).getName();
						String faultReasonsStr = faultReasonsSP.getSelectedItem().toString();
						
						String deviceManuStr = deviceManuSP.getSelectedItem()==null?null:((DeviceManuInfo)deviceManuSP.getSelectedItem()).getMANUFACTURER();
						String deviceStr = deviceSP.getSelectedItem()==null?null:((DeviceInqueryInfo)deviceSP.getSelectedItem()).getBOARDTYPE();	
						
						
						
						// Every value must be non-null and non-empty. For example, an empty
						// measure keeps the activity open and shows the completeness toast.
						if(measureStr!=null&&!"".equals(measureStr)&&
							   faultTypesStr!=null&&!"".equals(faultTypesStr)&&
							   faultReasonsStr!=null&&!"".equals(faultReasonsStr)&&
							   deviceManuStr!=null&&!"".equals(deviceManuStr)&&
							   deviceStr!=null&&!"".equals(deviceStr)){
							   
							   Intent it = new Intent(GuzhangDetectProDHActivity.this,GuzhangDetailActivity.class);
							   Bundle b = new Bundle();
							   b.putString("measureStr", measureStr);
							   b.putString("faultTypesStr", faultTypesStr);
							   b.putString("faultReasonsStr", faultReasonsStr);
							   b.putString("deviceManuStr", deviceManuStr);
							   b.putString("deviceStr", deviceStr);
							   it.putExtras(b);
							   // The intent is not started here; setResult hands its extras to the
							   // caller, which reads them under these five keys.
							   GuzhangDetectProDHActivity.this.setResult(RESULT_OK, it);
							   GuzhangDetectProDHActivity.this.finish();				  
						}else{
							Toast.makeText(GuzhangDetectProDHActivity.this, "请填写完整", Toast.LENGTH_LONG).show();
						}
				}
			}
		});
		
		cancelBtn.setOnClickListener(new Button.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Finishing without setResult leaves the result as RESULT_CANCELED, so the caller
				// gets no extras.
				GuzhangDetectProDHActivity.this.finish();
			}
		});
		
		deviceManuSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Queries the models for the selected maker's MANUFACTURER and swaps in a new
				// adapter, which resets the model selection. The spinner reports its first
				// selection once laid out, so the model list fills without user action.
				deviceList = dHGDDBDao.inqueryGuzhangDeviceInqueryInfoDH(((DeviceManuInfo)deviceManuSP.getSelectedItem()).getMANUFACTURER());
				deviceInqueryAdapter = new ArrayAdapter<DeviceInqueryInfo>(GuzhangDetectProDHActivity.this,
						android.R.layout.simple_spinner_item, deviceList);
				deviceSP.setAdapter(deviceInqueryAdapter);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}

			
		});
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		dHGDDBDao = new DHGDDBDao(this);
		CommonNetUrl commonNetUrl=new CommonNetUrl(GuzhangDetectProDHActivity.this);
		GETURL=commonNetUrl.getCommonUrl()+"/GdCommonController/getROT/";
		
		faultTypesList = dHGDDBDao.inqueryGuzhangMDH(2);
		faultReasonsList = dHGDDBDao.inqueryGuzhangMDH(3);
		
		deviceManuList = dHGDDBDao.inqueryGuzhangDeviceManuInfoDH();
		
		faultTypesListAdapter = new ArrayAdapter<GuzhangRelatedName>(this,
				android.R.layout.simple_spinner_item, faultTypesList);
		faultReasonsListAdapter = new ArrayAdapter<GuzhangRelatedName>(this,
				android.R.layout.simple_spinner_item, faultReasonsList);
		
		deviceManuListAdapter = new ArrayAdapter<DeviceManuInfo>(this,
				android.R.layout.simple_spinner_item, deviceManuList);
		faultTypesSP.setAdapter(faultTypesListAdapter);
		faultTypesSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Each selection, including the first one the spinner reports, sends the type name
				// as measureType. For example, a name Power gives {measureType:'Power'}.
				String measureStr=((GuzhangRelatedName)faultTypesSP.getSelectedItem()).getName();
				String submitStr = "{measureType:'"+measureStr+"'}";
				showProgressDialog("提示", "加载中...");
				// The network call runs off the main thread, and the reply comes back as message
				// 2000, so the reason spinner is rebuilt on the thread that owns the views. Each
				// selection starts its own thread, and replies are applied in the order they
				// arrive.
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						String result=NewNetUtil.get(GETURL, submitStr);
						
						Message msg=proHandler.obtainMessage();
						msg.what=2000;
						msg.obj=result;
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
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// This only warns: the edit is kept even when no valid reason is selected. The
				// setText in the reason listener also triggers this check.
				if (infos!=null&&infos.size()>0) {
					String faultReasonStr = faultReasonsSP.getSelectedItem().toString();
					if(!StringUtil.isResultValidate(faultReasonStr)){
						showHint("请先选择故障原因！", 1);
					}
				}
				
			}
			
		});
		measuresSP.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// hasFocus is not read, so the same check runs both when the field gains focus and
				// when it loses it. A mismatch only shows a toast, and the text is kept.
				if (infos!=null&&infos.size()>0) {
					String regex="";
					String faultReasonStr = faultReasonsSP.getSelectedItem().toString();
					String hint = "";
					for (int i=0;i<infos.size();i++) {
						if (faultReasonStr.equals(infos.get(i).getReason())) {
							regex = infos.get(i).getRegex();
							hint = infos.get(i).getHint();
						}
					}
					
					if(regex!=null&&!"null".equals(regex)&&!"".equals(regex)){
						Pattern pattern  =  Pattern.compile(regex);  
						Matcher matcher  =  pattern.matcher(measuresSP.getText().toString());  
						boolean isMatch  =  matcher.matches();  
						if(!isMatch){  
						    Toast.makeText(GuzhangDetectProDHActivity.this, "格式不对，请输入如\""+hint+"\"的信息！", Toast.LENGTH_SHORT).show(); 
						    return;
						}
					}
				}
				
			}
		});
	}
	

	
	/**
	 * 监听返回事件
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back acts as submit. It runs the OK checks and returns true, which consumes the key,
		// whenever a check fails, so the user stays here until the data is valid or Cancel is
		// pressed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			String measureStr = measuresSP.getText().toString();
			
			
			if (infos!=null&&infos.size()>0) {
				String regex="";
				String faultReasonStr = faultReasonsSP.getSelectedItem().toString();
				if(!StringUtil.isResultValidate(faultReasonStr)){
					showHint("请先选择故障原因！", 1);
					return true;
				}
				
				for (int i=0;i<infos.size();i++) {
					if (faultReasonStr.equals(infos.get(i).getReason())) {
						regex = infos.get(i).getRegex();
					}
				}
				
				if(regex!=null&&!"null".equals(regex)&&!"".equals(regex)){
					Pattern pattern  =  Pattern.compile(regex);  
					Matcher matcher  =  pattern.matcher(measureStr);  
					boolean isMatch  =  matcher.matches();  
					if(!isMatch){  
					    Toast.makeText(GuzhangDetectProDHActivity.this, "输入信息格式不对!", Toast.LENGTH_SHORT).show(); 
					    return true;
					}  
				}
					
					String faultTypesStr = ((GuzhangRelatedName)faultTypesSP.getSelectedItem()).getName();
					String faultReasonsStr = faultReasonsSP.getSelectedItem().toString();
					
					String deviceManuStr = deviceManuSP.getSelectedItem()==null?null:((DeviceManuInfo)deviceManuSP.getSelectedItem()).getMANUFACTURER();
					String deviceStr = deviceSP.getSelectedItem()==null?null:((DeviceInqueryInfo)deviceSP.getSelectedItem()).getBOARDTYPE();	
					
					
					
					if(measureStr!=null&&!"".equals(measureStr)&&
						   faultTypesStr!=null&&!"".equals(faultTypesStr)&&
						   faultReasonsStr!=null&&!"".equals(faultReasonsStr)&&
						   deviceManuStr!=null&&!"".equals(deviceManuStr)&&
						   deviceStr!=null&&!"".equals(deviceStr)){
						   
						   Intent it = new Intent(GuzhangDetectProDHActivity.this,GuzhangDetailActivity.class);
						   Bundle b = new Bundle();
						   b.putString("measureStr", measureStr);
						   b.putString("faultTypesStr", faultTypesStr);
						   b.putString("faultReasonsStr", faultReasonsStr);
						   b.putString("deviceManuStr", deviceManuStr);
						   b.putString("deviceStr", deviceStr);
						   it.putExtras(b);
						   GuzhangDetectProDHActivity.this.setResult(RESULT_OK, it);
						   GuzhangDetectProDHActivity.this.finish();		
						   
						   // Returning false leaves the key event unconsumed after setResult and
						   // finish have already run.
						   return false;
					}else{
						Toast.makeText(GuzhangDetectProDHActivity.this, "请填写完整", Toast.LENGTH_LONG).show();
						return true;
					}
			}
			// This is reached when infos is empty, and then Back is consumed.
			return true;

		} else {
			return super.onKeyDown(keyCode, event);
		}

	}
	/**
	 * Written only in proHandler on the main thread. It is null until the first valid reply, and
	 * each later reply replaces it rather than updating it.
	 */
	private ArrayList<GuzhangResonInfo> infos;
	/**
	 * Created in a field initializer, so the Handler is bound to the looper of the thread that
	 * builds the activity, which is the main thread. The worker thread posts message 2000 here.
	 */
	private Handler proHandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1000:
				showProgressDialog("提示","数据加载中...");
				break;
			case 2000:
				String result=(String) msg.obj;
				if (StringUtil.isResultValidate(result)) {
					// The old list is emptied before the reference moves, so the previous adapter,
					// which was built on that list, shows nothing.
					if (infos!=null&&infos.size()>=1) {
						infos.clear();
					}
					// A null from the parser means the reply could not be read as reasons. infos
					// is then null, so the OK and Back checks are skipped until a later reply
					// parses.
					infos=JsonParser.guzhangReasonInfoParser(result);
					if (infos==null) {
						showHint("服务器返回有误,结果为："+"\""+result+"\"", 1);
						closeProgressDialog();
						return;
					}
					faultReasonsListAdapter1 = new ArrayAdapter<GuzhangResonInfo>(GuzhangDetectProDHActivity.this,
							android.R.layout.simple_spinner_item, infos);
					faultReasonsSP.setAdapter(faultReasonsListAdapter1);
					// The listener is registered again on every reply. It looks up the chosen
					// reason's hint and writes it both as the hint and as the starting text, so
					// the sample is the first text the regex checks.
					faultReasonsSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> arg0,
								View arg1, int arg2, long arg3) {
							String hint = "";
							String faultReasonStr = faultReasonsSP.getSelectedItem().toString();
							for (int i=0;i<infos.size();i++) {
								if (faultReasonStr.equals(infos.get(i).getReason())) {
									hint = infos.get(i).getHint();
								}
							}
							measuresSP.setHint(hint);
							measuresSP.setText(hint);
						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {
							
						}

						
					});
				}else{
					showHint("服务器返回有误,结果为："+"\""+result+"\"", 1);
				}
				// Closes the dialog opened by the fault-type listener, on both the success path
				// and the bad-reply path.
				closeProgressDialog();
				break;
			}
			super.handleMessage(msg);
		};
	};
	
}
