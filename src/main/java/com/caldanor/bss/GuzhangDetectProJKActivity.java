/*
 * Collects a simpler fault record from three spinners, filled from the local database through
 * GdManagerDbHelper with categories 1, 2 and 3, which give a measure, a fault type and a fault
 * reason. OK or Back hands their names to the caller through setResult and finishes. The helper is
 * opened in initData and closed in onDestroy, so every query must run between the two.
 */
package com.caldanor.bss;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.caldanor.bss.controlList.GuzhangRelatedName;
import com.caldanor.bss.gdmanager.db.GdManagerDbHelper;

import java.util.LinkedList;

/**
 * No network call or format check is made here; the only rule is that all three selected names are
 * non-empty.
 */
public class GuzhangDetectProJKActivity extends all {
	private Button okBtn  = null;
	private Button cancelBtn  = null;
	private Spinner measuresSP  = null;
	private Spinner faultTypesSP  = null;
	private Spinner faultReasonsSP  = null;
	//数据库相关变量
	private GdManagerDbHelper gdManagerDbHelper;
	
	private LinkedList<GuzhangRelatedName> measuresList;
	private LinkedList<GuzhangRelatedName> faultTypesList;
	private LinkedList<GuzhangRelatedName> faultReasonsList;
	
	private ArrayAdapter<GuzhangRelatedName> measuresAdapter;
	private ArrayAdapter<GuzhangRelatedName> faultTypesListAdapter;
	private ArrayAdapter<GuzhangRelatedName> faultReasonsListAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guzhangandroiddetectprojk);
		
		initContollerById();
		// initData needs the spinners found by initContollerById before it can set their adapters.
		initData();
		initControllerListioner();
		

	}
	/**
	 * 初始化控件
	 */
	private void initContollerById() {
		okBtn = (Button)this.findViewById(R.id.okBtn);
		cancelBtn = (Button)this.findViewById(R.id.cancelBtn);
		measuresSP = (Spinner)this.findViewById(R.id.measuresSP);
		
		faultTypesSP = (Spinner)this.findViewById(R.id.faultTypesSP);
		faultReasonsSP = (Spinner)this.findViewById(R.id.faultReasonsSP);
	}
	/**
	 * 初始化监听
	 */
	private void initControllerListioner() {
		okBtn.setOnClickListener(new Button.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each spinner must have a selected item. If a database list is empty,
				// getSelectedItem returns null and the value is treated as missing.
				String measureStr = selectedName(measuresSP);
				String faultTypesStr = selectedName(faultTypesSP);
				String faultReasonsStr = selectedName(faultReasonsSP);
				
				if(measureStr!=null&&!"".equals(measureStr)&&
				   faultTypesStr!=null&&!"".equals(faultTypesStr)&&
				   faultReasonsStr!=null&&!"".equals(faultReasonsStr)){
				   
				   // This intent is only carried back through setResult and is never started; the
				   // caller reads the three extras by these keys.
				   Intent it = new Intent(GuzhangDetectProJKActivity.this,GuzhangDetailJKActivity_bakup.class);
				   Bundle b = new Bundle();
				   b.putString("measureStr", measureStr);
				   b.putString("faultTypesStr", faultTypesStr);
				   b.putString("faultReasonsStr", faultReasonsStr);
				   it.putExtras(b);
				   GuzhangDetectProJKActivity.this.setResult(RESULT_OK, it);
				   GuzhangDetectProJKActivity.this.finish();				  
				}else{
					Toast.makeText(GuzhangDetectProJKActivity.this, "请填写完整", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		cancelBtn.setOnClickListener(new Button.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// There is no setResult here, so the caller gets RESULT_CANCELED and no extras.
				GuzhangDetectProJKActivity.this.finish();
			}
		});
	}
	/**
	 * Returns null when the spinner has no selection, for example when its list is empty;
	 * otherwise returns the item's name. The cast assumes every adapter holds GuzhangRelatedName.
	 */
	private String selectedName(Spinner sp) {
		GuzhangRelatedName item = (GuzhangRelatedName) sp.getSelectedItem();
		return item == null ? null : item.getName();
	}
	@Override
	protected void onDestroy() {
		// Closes the helper opened in initData.
		gdManagerDbHelper.close();
		super.onDestroy();
	}
	/**
	 * 初始化数据
	 */
	private void initData() {
		gdManagerDbHelper = new GdManagerDbHelper(this);
		// open must run before the three inqueryGuzhangM calls below.
		gdManagerDbHelper.open();
		
		measuresList = gdManagerDbHelper.inqueryGuzhangM(1);
		faultTypesList = gdManagerDbHelper.inqueryGuzhangM(2);
		faultReasonsList = gdManagerDbHelper.inqueryGuzhangM(3);
		
		measuresAdapter = new ArrayAdapter<GuzhangRelatedName>(this,
				android.R.layout.simple_spinner_item, measuresList);
		faultTypesListAdapter = new ArrayAdapter<GuzhangRelatedName>(this,
				android.R.layout.simple_spinner_item, faultTypesList);
		faultReasonsListAdapter = new ArrayAdapter<GuzhangRelatedName>(this,
				android.R.layout.simple_spinner_item, faultReasonsList);
		
		measuresSP.setAdapter(measuresAdapter);
		faultTypesSP.setAdapter(faultTypesListAdapter);
		faultReasonsSP.setAdapter(faultReasonsListAdapter);
	}
	/**
	 * 监听返回事件
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back submits the same way as OK. With all three names present, it sets the result,
		// finishes and returns false, leaving the event unconsumed. Otherwise it shows the toast
		// and returns true, so Back alone cannot leave an incomplete form, while Cancel can.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			String measureStr = selectedName(measuresSP);
			String faultTypesStr = selectedName(faultTypesSP);
			String faultReasonsStr = selectedName(faultReasonsSP);
			
			if(measureStr!=null&&!"".equals(measureStr)&&
			   faultTypesStr!=null&&!"".equals(faultTypesStr)&&
			   faultReasonsStr!=null&&!"".equals(faultReasonsStr)){
			   
			   Intent it = new Intent(GuzhangDetectProJKActivity.this,GuzhangDetailJKActivity_bakup.class);
			   Bundle b = new Bundle();
			   b.putString("measureStr", measureStr);
			   b.putString("faultTypesStr", faultTypesStr);
			   b.putString("faultReasonsStr", faultReasonsStr);
			   it.putExtras(b);
			   GuzhangDetectProJKActivity.this.setResult(RESULT_OK, it);
			   GuzhangDetectProJKActivity.this.finish();				  
			   return false;
			}else{
				Toast.makeText(GuzhangDetectProJKActivity.this, "请填写完整", Toast.LENGTH_LONG).show();
				return true;
			}

		} else {
			return super.onKeyDown(keyCode, event);
		}

	}
}
