/*
 * Collects how a complaint was handled through a form of spinners and two text fields, then
 * returns the choices to the calling activity as a result. onCreate binds the views, fills the
 * spinners with adapters, and only then attaches button listeners, because initData and the
 * listeners use the bound fields. The reason spinner decides whether the measure comes from a
 * second spinner or from free text. OK checks that nothing is left on the placeholder and hands
 * back a Bundle with RESULT_OK; Cancel finishes without setting a result.
 */
package com.caldanor.bss;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

public class TousuDetectProActivity extends Activity{
	private Button okBtn;
	private Button cancelBtn;
	private Spinner reasonsSP;//故障原因
	private EditText measureET;//处理措施
	private EditText remarkET;//备注
	private Spinner isQueRenSP;//是否确认
	private Spinner measuresSP;//处理措施
	private Spinner faultTypesSP;//是否用户原因
	private Spinner faultReasonsSP;//是否用户原因
	private Spinner compPropSP;//申请赔付
	private Spinner dealResultSP;//是否处理
	private Spinner villageTypeSP;//区域类型
	private Spinner isRepliedSP;//是否回复
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.tousuandroiddetectpro);
        initContollerById();
        initData();
        initControllerListioner();
	}
	
	private void initContollerById() {
		okBtn = (Button)findViewById(R.id.okBtn);
		cancelBtn = (Button)findViewById(R.id.cancelBtn);
		isQueRenSP = (Spinner)findViewById(R.id.isQueRenSP);
		reasonsSP = (Spinner)findViewById(R.id.reasonsSP);
		measureET = (EditText)findViewById(R.id.measuresET);
		remarkET = (EditText)findViewById(R.id.remarkET);
		measuresSP = (Spinner) findViewById(R.id.measuresSP);
		faultTypesSP = (Spinner)findViewById(R.id.faultTypesSP);
		faultReasonsSP = (Spinner)findViewById(R.id.faultReasonsSP);
		compPropSP = (Spinner)findViewById(R.id.compPropSP);
		dealResultSP = (Spinner)findViewById(R.id.dealResultSP);
		villageTypeSP = (Spinner)findViewById(R.id.villageTypeSP);
		isRepliedSP = (Spinner)findViewById(R.id.isRepliedSP);
	}
	
	private void initControllerListioner(){
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getSelectedItem() returns the adapter's String, so toString() yields the visible
				// item text, and that text is what gets checked and returned.
				String reasonStr = reasonsSP.getSelectedItem().toString();
				String measureStr;
				// The visibility pair is set by the reason listener in initData: positions 1 to 4
				// show the spinner and hide the text field; any other position does the reverse.
				if(measuresSP.getVisibility() == View.VISIBLE && measureET.getVisibility() == View.GONE){
					measureStr = measuresSP.getSelectedItem().toString();
				}else{
					// Apostrophes are stripped from typed text, but unlike the remark it is not
					// trimmed, so "  " passes the empty check below.
					measureStr = measureET.getText().toString().replace("'", "");
				}
				String faultTypesStr = faultTypesSP.getSelectedItem().toString();
				String faultReasonsStr = faultReasonsSP.getSelectedItem().toString();
				String compPropStr = compPropSP.getSelectedItem().toString();
				String dealResultStr = dealResultSP.getSelectedItem().toString();
				String villageTypeStr = villageTypeSP.getSelectedItem().toString();
				String isRepliedStr = isRepliedSP.getSelectedItem().toString();
				String isQuerenStr = isQueRenSP.getSelectedItem().toString();
				String remarkEt = remarkET.getText().toString().trim().replace("'", "");
				// "--请选择--" is the placeholder item; any spinner still on it blocks submission.
				// faultTypesStr is also tested for null or empty.
				if("--请选择--".equals(reasonStr) || measureStr==null||"".equals(measureStr)||"--请选择--".equals(measureStr)|| faultTypesStr==null||"".equals(faultTypesStr)||"--请选择--".equals(faultTypesStr)
						|| "--请选择--".equals(faultReasonsStr) || "--请选择--".equals(compPropStr) || "--请选择--".equals(dealResultStr)|| "--请选择--".equals(villageTypeStr)
						|| "--请选择--".equals(isRepliedStr)|| "--请选择--".equals(isQuerenStr)){
					Toast.makeText(TousuDetectProActivity.this, "请填写完整", Toast.LENGTH_LONG).show();
				}else{
					// 创建Intent对象  
					Intent it = new Intent(TousuDetectProActivity.this, TouSuDetailActivity.class);  
					// 把处理结果装入Bundle对象  
					Bundle b = new Bundle();  
					// String is Serializable, so this value is stored as a Serializable.
					b.putSerializable("reasonStr", reasonStr);  
					b.putString("measureStr", measureStr);  
					b.putString("faultTypesStr", faultTypesStr);  
					b.putString("faultReasonsStr", faultReasonsStr);
					b.putString("compPropStr", compPropStr);
					b.putString("dealResultStr", dealResultStr);
					b.putString("villageTypeStr", villageTypeStr);
					b.putString("isRepliedStr",isRepliedStr);
					// The caller reads values by these key names, so a key such as "isQueRenStr"
					// must keep its exact casing even though the local variable is spelled
					// differently.
					b.putString("isQueRenStr", isQuerenStr);
					b.putString("remarkStr", remarkEt);
					// 将Bundle对象添加到 it对象当中去  
					it.putExtras(b);
					TousuDetectProActivity.this.setResult(RESULT_OK, it);
					// 关闭当前画面，返回到父画面
					TousuDetectProActivity.this.finish();
				}
				
			}
		});
		
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// No setResult call is made here, so the caller gets the Activity default of
				// RESULT_CANCELED with no data.
				TousuDetectProActivity.this.finish();
			}
		});
	}
	@Override
	protected void onDestroy()
	{
	    super.onDestroy();
	}
	
	/**
	 * faultReasonsSP gets its adapter before the reason listener is attached, because that
	 * listener calls setSelection on it.
	 */
	private void initData(){
		ArrayAdapter<String> isOrNotAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.isOrNot));
		ArrayAdapter<String> regionAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.region));
		ArrayAdapter<String> faultReasonsAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.orno2));
		ArrayAdapter<String> faultAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.fault_reason));
		final ArrayAdapter<String> isAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.orno));
		isQueRenSP.setAdapter(isAdapter);
		
		faultReasonsSP.setAdapter(faultReasonsAdapter);
		
		reasonsSP.setAdapter(faultAdapter);	
		reasonsSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Starts with the defaultd items, which stay on the spinner only in the else
				// branch, where the spinner is hidden anyway.
				ArrayAdapter<String> meaAdapter = new ArrayAdapter<String>(TousuDetectProActivity.this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.defaultd));
				// arg2 is the picked position. For example, picking position 2 shows the
				// fault_way2 measures and sets faultReasonsSP to its second item; position 0
				// brings back the text field.
				if(arg2 == 1){
					measuresSP.setVisibility(View.VISIBLE);
					measureET.setVisibility(View.GONE);
					meaAdapter = new ArrayAdapter<String>(TousuDetectProActivity.this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.fault_way1));
					faultReasonsSP.setSelection(0);
				}else if(arg2 == 2){
					measuresSP.setVisibility(View.VISIBLE);
					measureET.setVisibility(View.GONE);
					meaAdapter = new ArrayAdapter<String>(TousuDetectProActivity.this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.fault_way2));
					faultReasonsSP.setSelection(1);
				}else if(arg2 == 3){
					measuresSP.setVisibility(View.VISIBLE);
					measureET.setVisibility(View.GONE);
					meaAdapter = new ArrayAdapter<String>(TousuDetectProActivity.this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.fault_way3));
					faultReasonsSP.setSelection(1);
				}else if(arg2 == 4){
					measuresSP.setVisibility(View.VISIBLE);
					measureET.setVisibility(View.GONE);
					meaAdapter = new ArrayAdapter<String>(TousuDetectProActivity.this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.fault_way4));
					faultReasonsSP.setSelection(0);
				}else{
					measuresSP.setVisibility(View.GONE);
					measureET.setVisibility(View.VISIBLE);
					faultReasonsSP.setSelection(0);
				}
				// Setting a new adapter resets the measure choice each time the reason changes, so
				// an earlier measure cannot carry over to a new reason.
				measuresSP.setAdapter(meaAdapter);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		
		// One adapter object backs three spinners: they show the same items, but each spinner
		// keeps its own selection.
		compPropSP.setAdapter(isOrNotAdapter);
		dealResultSP.setAdapter(isOrNotAdapter);
		villageTypeSP.setAdapter(regionAdapter);
		isRepliedSP.setAdapter(isOrNotAdapter);
		ArrayAdapter<String> faultTypesListAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.foruser));
		faultTypesSP.setAdapter(faultTypesListAdapter);
		
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs onBackPressed on key down, which by default finishes without a result, and the
		// event is then still passed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
