/*
 * Menu screen that sends the user to one of several work-order or fault-list activities. onCreate
 * binds ten buttons from the daiweiselectgenerate layout. bd and gx act as group headers that show
 * or hide a pair of launch buttons. Every other button starts its target activity and finishes
 * this one. The ContextValues parcel received under "contextvalues" is passed on to the work-order
 * screens but not to the fault lists.
 */
package com.caldanor.bss;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.caldanor.bss.common.ContextValues;

public class DaiweiSelectGenerateActivity extends Activity  {
	private Button bdBtn;
	private Button gxBtn;
	private Button jkBtn;
	private Button zfBtn;
	private Button jzBtn;
	private Button dlBtn;
	private Button gxGuzhangBtn;
	private Button bdGuzhangBtn;
	private Button bd;
	private Button gx;
	/**
	 * Read once in onCreate. It is null if the launching Intent had no such extra, and in that
	 * case null is forwarded to each work-order screen.
	 */
	private ContextValues values;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, because window features cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.daiweiselectgenerate);
		values = (ContextValues) getIntent().getParcelableExtra(
				"contextvalues");
		bdBtn = (Button) findViewById(R.id.bdBtn);
		gxBtn = (Button) findViewById(R.id.gxBtn);
		jkBtn = (Button) findViewById(R.id.jkBtn);
		zfBtn = (Button) findViewById(R.id.zfBtn);
		jzBtn = (Button) findViewById(R.id.jzBtn);
		dlBtn = (Button) findViewById(R.id.dlBtn);
		gxGuzhangBtn = (Button) findViewById(R.id.gxGuzhangBtn);
		bdGuzhangBtn = (Button) findViewById(R.id.bdGuzhangBtn);
		bd = (Button) findViewById(R.id.bd);
		gx = (Button) findViewById(R.id.gx);
		bd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			// The toggle keys off bdBtn's current visibility only, and bdGuzhangBtn is set to
			// match so the pair shows and hides together. GONE frees their space, so the buttons
			// below move up.
			if(bdBtn.getVisibility()==View.VISIBLE){
				bdBtn.setVisibility(View.GONE);
				bdGuzhangBtn.setVisibility(View.GONE);
			}else{
				bdBtn.setVisibility(View.VISIBLE);
				bdGuzhangBtn.setVisibility(View.VISIBLE);
			}
				
				
				
			}
		});
		gx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			// Same pairing as the bd header: gxBtn's state decides, and gxGuzhangBtn follows it.
			if(gxBtn.getVisibility()==View.VISIBLE){
				gxBtn.setVisibility(View.GONE);
				gxGuzhangBtn.setVisibility(View.GONE);
			}else{
				gxBtn.setVisibility(View.VISIBLE);
				gxGuzhangBtn.setVisibility(View.VISIBLE);
			}
				
				
				
			}
		});
		jzBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(
						DaiweiSelectGenerateActivity.this,
						WorkOrderActivity.class);
				it.putExtra("contextvalues", values);
				startActivity(it);
				// Finishing removes this menu from the back stack, so Back from the opened screen
				// does not return here; every launch button does the same.
				finish();
			}
		});
		bdBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(
						DaiweiSelectGenerateActivity.this,
						BDWorkOrderActivity.class);
				it.putExtra("contextvalues", values);
				startActivity(it);
				finish();
			}
		});
		gxBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(
						DaiweiSelectGenerateActivity.this,
						GXWorkOrderActivity.class);
				it.putExtra("contextvalues", values);
				startActivity(it);
				finish();
			}
		});

		jkBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(
						DaiweiSelectGenerateActivity.this,
						JKWorkOrderActivity.class);
				it.putExtra("contextvalues", values);
				startActivity(it);
				finish();
			}
		});

		zfBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(
						DaiweiSelectGenerateActivity.this,
						ZFWorkOrderActivity.class);
				it.putExtra("contextvalues", values);
				startActivity(it);
				finish();
			}
		});
		gxGuzhangBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(
						DaiweiSelectGenerateActivity.this,
						GXGuzhangListActivity.class);
				// Unlike the work-order buttons, no contextvalues extra is passed to the fault
				// list.
				startActivity(it);
				finish();
			}
		});
		bdGuzhangBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(
						DaiweiSelectGenerateActivity.this,
						GXGuzhangListActivity.class);
				// Both fault buttons open GXGuzhangListActivity. Only this one adds source "bd",
				// which is the only difference the target activity receives between the two.
				it.putExtra("source", "bd");
				startActivity(it);
				finish();
			}
		});
		dlBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(
						DaiweiSelectGenerateActivity.this,
						DHWorkOrderActivity.class);
				it.putExtra("contextvalues", values);
				startActivity(it);
				finish();
			}
		});
	}
}
