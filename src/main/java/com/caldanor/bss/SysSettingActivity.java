/*
 * Shows and edits the app's system settings, all kept in the private "config" SharedPreferences:
 * items per page, work-order IP, auto-update, auto-login and the GPS time limit. onCreate reads
 * each stored value (or its default) into a SysSettingView row and registers the activity as the
 * click listener for every row. onClick then opens a single-choice dialog, a text-entry dialog or
 * flips a checkbox, depending on the row. Every choice is written through the one shared editor
 * and committed at once, and the row's text is updated to match.
 */
package com.caldanor.bss;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.view.SysSettingView;

public class SysSettingActivity extends all implements OnClickListener {

	private SysSettingView pageItemSetting;
	private SysSettingView ipSetting;
	private SysSettingView autoUpdate;
	private SysSettingView autoLogin;
	private SysSettingView gpsGetTime;
	private EditText et_iptxt;
	/**
	 * Kept as a field so the OK and cancel buttons' anonymous listeners can dismiss the dialog
	 * that contains them.
	 */
	private AlertDialog ipDialog;
	private SharedPreferences sp;
	/**
	 * One editor is reused by every handler; each change is followed by commit(), which writes
	 * synchronously.
	 */
	private Editor editor;
	/**
	 * These strings serve both as dialog labels and as stored values via Integer.parseInt, so
	 * their order must match the index mapping in onClick.
	 */
	private String[] itemCounts={"3","5","10"};
	private String[] times={"3","5","8","10"};
	private Button allbackBtn,allquitBtn ;
	private TextView alltitleTv ;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.syssettingview);
		
		// Java passes the field's value, so initTitle's return is what fills allbackBtn; the
		// listener set on the next line needs it to be non-null.
		allbackBtn=initTitle(allbackBtn,allquitBtn,alltitleTv,"系统设置",true);
		allbackBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});	

		sp=getSharedPreferences("config",MODE_PRIVATE);
		editor=sp.edit();
		//初始化控件
		pageItemSetting=(SysSettingView) findViewById(R.id.sysset_itemcount);
		ipSetting=(SysSettingView) findViewById(R.id.sysset_ipsetting);
		autoUpdate=(SysSettingView) findViewById(R.id.sysset_autoupdate);
		autoLogin=(SysSettingView) findViewById(R.id.sysset_loginsetting);
		gpsGetTime=(SysSettingView) findViewById(R.id.gps_gettime);

		// These defaults (3 and 10) must equal the ones used when the dialogs preselect an entry
		// in onClick, or the row and dialog disagree.
		int itemCount=sp.getInt("itemcount", 3);
		int gpsTime=sp.getInt("timegps", 10);
		pageItemSetting.setContent("每页显示"+itemCount+"条");
		gpsGetTime.setContent("GPS获取时限为："+gpsTime+"秒");
		// Unset, the row and the dialog (onClick) show the work-order address the app uses.
		String iptxt=sp.getString("iptxt", ConfigUtils.getInstances().getWorkOrderPath(this));

		ipSetting.setContent("当前工单IP:"+iptxt);
		showIsAutoUpdate();
		showIsAutoLogin();

		pageItemSetting.setOnClickListener(this);
		ipSetting.setOnClickListener(this);
		autoUpdate.setOnClickListener(this);
		autoLogin.setOnClickListener(this);
		gpsGetTime.setOnClickListener(this);
	}
	private void showIsAutoUpdate(){
		// A flag that was never stored reads as true, so auto-update starts enabled.
		boolean isAutoUpdate=sp.getBoolean("autoupdate", true);
		if(isAutoUpdate){
			autoUpdate.setContent("自动更新已经开启");
		}else{
			autoUpdate.setContent("自动更新没有开启");
		}
		autoUpdate.setChecked(isAutoUpdate);
		autoUpdate.showCheckBox(true);

	}
	private void showIsAutoLogin(){
		boolean isAutoLogin=sp.getBoolean("autologin", true);
		if(isAutoLogin){
			autoLogin.setContent("自动登录已经开启");
		}else{
			autoLogin.setContent("自动登录没有开启");
		}
		autoLogin.setChecked(isAutoLogin);
		autoLogin.showCheckBox(true);

	}
	@Override
	protected void onStart() {
		super.onStart();
		// Rereads only the auto-update flag each time the activity starts; auto-login is read only
		// in onCreate.
		showIsAutoUpdate();
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.sysset_itemcount:
			AlertDialog.Builder builder=new AlertDialog.Builder(this);
			builder.setTitle("请设置每页显示个数");
			int itemCount=sp.getInt("itemcount", 3);
			
			// Maps the stored count to a list index, e.g. 5 gives 1; any value outside 3, 5 and 10
			// leaves index 0, so "3" is preselected.
			int checkedItem=0;
			if(itemCount==3){
				checkedItem=0;
			}else if(itemCount==5){
				checkedItem=1;
			}else if(itemCount==10){
				checkedItem=2;
			}
			builder.setSingleChoiceItems(itemCounts, checkedItem, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// which indexes itemCounts, e.g. which 2 picks "10" and stores the int 10.
					editor.putInt("itemcount", Integer.parseInt(itemCounts[which]));
					editor.commit();
					dialog.dismiss();
					pageItemSetting.setContent("每页显示"+itemCounts[which]+"条");
				}
			});
			// Cancel only closes the dialog; nothing is written.
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			});
			builder.show();
			break;
		case R.id.sysset_ipsetting:
			AlertDialog.Builder ipBuilder=new AlertDialog.Builder(this);			
			View ipView=View.inflate(this, R.layout.enter_iptxt, null);
			et_iptxt = (EditText)ipView.findViewById(R.id.et_sysset_iptxt);
			Button bt_ok = (Button)ipView.findViewById(R.id.bt_sysset_ok);
			Button bt_cancle = (Button)ipView.findViewById(R.id.bt_sysset_cancle);		
			// Prefills the edit box from the same key and default the row uses.
			String iptxt=sp.getString("iptxt", ConfigUtils.getInstances().getWorkOrderPath(this));
			et_iptxt.setText(iptxt);
			bt_ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String ip = et_iptxt.getText().toString().trim();
					if(TextUtils.isEmpty(ip)){
						editor.putString("iptxt", ip);
						editor.commit();
						ipSetting.setContent("当前工单IP:"+ip);
					}else{
						// A non-empty address is stored under "iptxt", also handed to
						// ConfigUtils.WriteGongDanPath, and the dialog closes.
						ipSetting.setContent("当前工单IP:"+ip);
						editor.putString("iptxt", ip);
						editor.commit();
						ConfigUtils.getInstances().WriteGongDanPath(ip, SysSettingActivity.this);
						ipDialog.dismiss();
					}

				}
			});
			ipDialog=ipBuilder.create();
			ipDialog.setOnCancelListener(new OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {

					dialog.dismiss();
				}
			});
			// Zero padding lets the inflated layout fill the dialog's body.
			ipDialog.setView(ipView, 0, 0, 0, 0);
			ipDialog.show(); 	    
			bt_cancle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ipDialog.dismiss();
				}
			});
			break;
		case R.id.sysset_autoupdate:
			// The toggle follows the row's current checked state rather than rereading
			// preferences, then stores the flipped value.
			if(autoUpdate.isChecked()){
				autoUpdate.setChecked(false);
				autoUpdate.setContent("自动更新没有开启");
				editor.putBoolean("autoupdate", false);
			}else{
				autoUpdate.setChecked(true);
				autoUpdate.setContent("自动更新已经开启");
				editor.putBoolean("autoupdate", true);
			}
			editor.commit();
			break;
		case R.id.sysset_loginsetting:
			if(autoLogin.isChecked()){
				autoLogin.setChecked(false);
				autoLogin.setContent("自动登录没有开启");
				editor.putBoolean("autologin", false);
			}else{
				autoLogin.setChecked(true);
				autoLogin.setContent("自动登录已经开启");
				editor.putBoolean("autologin", true);
			}
			editor.commit();
			break;
		case R.id.gps_gettime:
			AlertDialog.Builder builderT=new AlertDialog.Builder(this);
			builderT.setTitle("请设置GPS获取时限");
			int gpsTime=sp.getInt("timegps", 10);
			// Same mapping as for item counts, e.g. 8 seconds gives index 2; an unlisted value
			// preselects "3".
			int timeItem=0;
			if(gpsTime==3){
				timeItem=0;
			}else if(gpsTime==5){
				timeItem=1;
			}else if(gpsTime==8){
				timeItem=2;
			}else if(gpsTime==10){
				timeItem=3;
			}
			builderT.setSingleChoiceItems(times, timeItem, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// which indexes times, e.g. which 3 stores 10 seconds under "timegps".
					editor.putInt("timegps", Integer.parseInt(times[which]));
					editor.commit();
					dialog.dismiss();
					gpsGetTime.setContent("GPS获取时限为："+times[which]+"秒");
				}
			});
			builderT.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			builderT.show();
			break;
		}
	}

}
