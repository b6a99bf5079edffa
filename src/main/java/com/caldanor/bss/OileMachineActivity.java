/*
 * Lists the oil engines stored in the local database and returns the chosen engine's id and name
 * to the calling screen through setResult. The database helper is opened in onCreate and closed in
 * onDestroy. With too few entries the screen shows a toast, sends a broadcast and closes. The back
 * key also returns a result: the name "未知" and a cleared engine id.
 */
package com.caldanor.bss;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.caldanor.bss.adapter.OilInfoListBaseAdapter;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.OilMacKeyValue;
import com.caldanor.bss.gdmanager.db.GdManagerDbHelper;

import java.util.LinkedList;

/**
 * 油机设备的选择
 */
public class OileMachineActivity extends all {
	private ListView lv_basename;
	private DeclareVar declareVar;
	private OilInfoListBaseAdapter oilInfoListBaseAdapter;
	private GdManagerDbHelper gdManagerDbHelper;// 数据库的操作类
	private final String  ACTION_NAME="发送广播";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oil);
		
		declareVar = (DeclareVar)getApplication();
		gdManagerDbHelper = new GdManagerDbHelper(this);
		gdManagerDbHelper.open();
		lv_basename = (ListView) findViewById(R.id.lv_basename);
		LinkedList<OilMacKeyValue> oilListInfo = gdManagerDbHelper.inqueryOilInfo();
		
		// Only a list of two or more entries is shown; a single entry is handled the same as an
		// empty list.
		if(oilListInfo!=null&&oilListInfo.size()>1)
		{
			oilInfoListBaseAdapter = new OilInfoListBaseAdapter(this,
					oilListInfo);
			lv_basename.setAdapter(oilInfoListBaseAdapter);
		}else
		{
			Toast.makeText(this, "当前没有配置油机，请与服务器端管理员联系", Toast.LENGTH_LONG).show();
			
			// The broadcast action is the ACTION_NAME string, so any receiver must register for
			// that exact action.
			Intent mIntent = new Intent(ACTION_NAME);
			sendBroadcast(mIntent);
			
			finish();
		}
		

		lv_basename.setAdapter(oilInfoListBaseAdapter);
		lv_basename.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {

				// Clicks on entries whose id is "+-:" are ignored and the screen stays open.
				if (!("+-:".equals(oilListInfo.get(position).getOilEngineId()))) {
					String oilId = oilListInfo.get(position).getOilEngineId();
					String oilName = oilListInfo.get(position)
							.getOilEngineName();
					declareVar.setOidId(oilId);
					// The intent only carries result data back to the caller through setResult and
					// is not started.
					Intent it = new Intent(OileMachineActivity.this, FadianArriveEngineRoom.class);
					it.putExtra("oilId", oilId);
					it.putExtra("oilName", oilName);
					setResult(RESULT_OK, it);
					finish();
				}
			}

		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back still reports RESULT_OK, so the caller tells this case apart by the "未知" name
			// and the missing oilId extra.
			Intent it = new Intent(OileMachineActivity.this,
					FadianArriveEngineRoom.class);
			it.putExtra("oilName", "未知");
			declareVar.setOidId(null);
			setResult(RESULT_OK, it);
			finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * 界面销毁前，关闭数据库的资源
	 */
	protected void onDestroy() {
		// The helper is closed before the superclass teardown.
		gdManagerDbHelper.close();
		super.onDestroy();
	}
}
