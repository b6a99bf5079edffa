/*
 * Shows five buttons that each open a different station activity, passing on the ContextValues
 * parcelable from the incoming intent under the same "contextvalues" key and then finishing this
 * screen, so going back does not return here. The buttons are filled by the injector from their
 * InjectView ids, which has to happen after setContentView and before any listener is attached.
 */
package com.caldanor.bss;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.ContextValues;
import com.caldanor.bss.injector.annotation.InjectView;

public class XunjianSelectGenerateActivity extends all {
	@InjectView(id = R.id.jzBtnX)
	private Button jzBtnX;
	@InjectView(id = R.id.bdBtnX)
	private Button bdBtnX;
	@InjectView(id = R.id.gxBtnX)
	private Button gxBtnX;
	@InjectView(id = R.id.jkBtnX)
	private Button jkBtnX;
	@InjectView(id = R.id.zfBtnX)
	private Button zfBtnX;
	private ContextValues values;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xunjianselectgenerate);
		DeclareVar declarevar=(DeclareVar) getApplication();
		// Until this call the annotated Button fields are null, and setting listeners on them
		// earlier would throw.
		declarevar.getInjector().injectView(this); 
		// Read once; every button forwards this same object, and if the extra is missing each
		// target receives null.
		values=(ContextValues) getIntent().getParcelableExtra("contextvalues");
		jzBtnX.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				Intent it=new Intent(XunjianSelectGenerateActivity.this,BaseStationActivity.class);
				it.putExtra("contextvalues", values);
				startActivity(it);
				// Finishing after startActivity drops this screen from the back stack.
				XunjianSelectGenerateActivity.this.finish();
				
			}
			
		});
		bdBtnX.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				Intent it=new Intent(XunjianSelectGenerateActivity.this,BDBaseStationActivity.class);
				it.putExtra("contextvalues", values);
				startActivity(it);
				XunjianSelectGenerateActivity.this.finish();
				
			}
			
		});
		gxBtnX.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				Intent it=new Intent(XunjianSelectGenerateActivity.this,GXBaseStationActivity.class);
				it.putExtra("contextvalues", values);
				startActivity(it);
				XunjianSelectGenerateActivity.this.finish();			
			}
			
		});
		jkBtnX.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				Intent it=new Intent(XunjianSelectGenerateActivity.this,JKBaseStationActivity.class);
				it.putExtra("contextvalues", values);
				startActivity(it);
				XunjianSelectGenerateActivity.this.finish();
				
			}
			
		});
		zfBtnX.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				Intent it=new Intent(XunjianSelectGenerateActivity.this,ZFBaseStationActivity.class);
				it.putExtra("contextvalues", values);
				startActivity(it);
				XunjianSelectGenerateActivity.this.finish();
				
			}
			
		});
	}
}
