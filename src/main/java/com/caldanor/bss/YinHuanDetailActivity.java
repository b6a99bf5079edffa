/*
 * Shows a hazard work order's details, received as a JSON string extra, as a title/value list and
 * offers a button that opens the next processing screen. onCreate reads "status" as the button
 * text and turns each "detaillist" entry into an XunjianDetailKeyValue for the adapter. The button
 * forwards the raw JSON and order ID unchanged, and the back key returns to the order list.
 */
package com.caldanor.bss;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.caldanor.bss.adapter.GXGuzhangDetailAdapter;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.XunjianDetailKeyValue;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 隐患详情界面
 *
 */
public class YinHuanDetailActivity extends Activity {

	private Button goto_btn;
	private ArrayList<XunjianDetailKeyValue> dataList;
	/**
	 * Raw JSON from the calling screen, kept so it can be forwarded untouched.
	 */
	private String detailStr;
	
	private ListView lv_db_list_gd;
	private GXGuzhangDetailAdapter adpter = null;
	private String actionUrl = "";
	private String status;
	private String userId;
	private String gdID;
	private DeclareVar var;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yinhuan_detail);
		var = (DeclareVar)getApplication();
		userId = var.getacountID();
		//获取上一个界面传来的数据
		detailStr = getIntent().getStringExtra("detailStr");
		gdID = getIntent().getStringExtra("gdID");
		
		lv_db_list_gd = (ListView) findViewById(R.id.lv_db_list_gd);
		dataList = new ArrayList<XunjianDetailKeyValue>();
		goto_btn = (Button) findViewById(R.id.goto_btn);
		JSONArray jsonArray;
		
		// Bad JSON or a missing key stops parsing; since the adapter is set after the loop, the
		// list then stays empty and the button keeps its layout text if "status" was not reached.
		try {
			JSONObject jsonObj = new JSONObject(detailStr);
			actionUrl = jsonObj.getString("actionUrl");
			status = jsonObj.getString("status");
			goto_btn.setText(status);
			jsonArray = jsonObj.getJSONArray("detaillist");
			int length = jsonArray.length();
			// Every array element must carry both "title" and "value" strings, or the whole list
			// is dropped.
			for(int i=0;i<length;i++){
				XunjianDetailKeyValue keyValue = new XunjianDetailKeyValue();
				keyValue.setTitle(jsonArray.getJSONObject(i).getString("title"));
				keyValue.setValue(jsonArray.getJSONObject(i).getString("value"));
				dataList.add(keyValue);
			}
			adpter = new GXGuzhangDetailAdapter(this,dataList);
			lv_db_list_gd.setAdapter(adpter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//界面中跳转按钮设置
		goto_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The next screen receives the same unparsed string and order ID, so it parses the
				// JSON again itself.
				Intent intent = new Intent(YinHuanDetailActivity.this, YinHuanCLDetailActivity.class);
				intent.putExtra("detailStr", detailStr);
				intent.putExtra("gdID", gdID);
				
				startActivity(intent);
				
			}
		});
		
	}
	
	/**
	 * Builds one row in code: a vertical container holding a horizontal row, then a one-pixel
	 * black divider under it.
	 */
	protected LinearLayout createDetailItem(XunjianDetailKeyValue xdkv){
		
		//新建一个列表项LinearLayout对象
		LinearLayout parent = new LinearLayout(YinHuanDetailActivity.this);
		parent.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout.LayoutParams llP = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 
				ViewGroup.LayoutParams.WRAP_CONTENT);
		
		LinearLayout ll = new LinearLayout(YinHuanDetailActivity.this);
		ll.setLayoutParams(llP);
		parent.addView(ll);
		//线长宽
		LinearLayout.LayoutParams llV =  new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1);
		View v = new View(YinHuanDetailActivity.this);
		v.setBackgroundColor(Color.BLACK);//线黑色 边框颜色
		v.setLayoutParams(llV);
		parent.addView(v);
		
		ll.setOrientation(LinearLayout.HORIZONTAL);
		
		LinearLayout.LayoutParams tvLpTest = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		tvLpTest.gravity = Gravity.RIGHT;
		tvLpTest.setMargins(10, 15, 0, 0);
		
		TextView tvTest  =  new TextView(YinHuanDetailActivity.this);
		tvTest.setLayoutParams(tvLpTest);
		// The title gets a full-width colon plus two spaces so it reads apart from the value
		// beside it.
		tvTest.setText(xdkv.getTitle()+"：  ");
		tvTest.setTextSize(15);
		tvTest.setTextColor(Color.GRAY);
		
		LinearLayout.LayoutParams tvLpCurr = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		tvLpCurr.gravity = Gravity.LEFT;
		tvLpCurr.setMargins(0, 15, 10, 0);
		
		TextView tvCurr = new TextView(YinHuanDetailActivity.this);
		tvCurr.setLayoutParams(tvLpCurr);
		tvCurr.setText(xdkv.getValue()); 
		tvCurr.setTextSize(15);
		tvCurr.setTextColor(Color.BLACK);
		
		ll.addView(tvTest);
		ll.addView(tvCurr);
		
		return parent;
		
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        // Back opens the order list and finishes this screen; other keys go straight to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//点击后退按钮         
            Intent it = new Intent();
            it.setClass(YinHuanDetailActivity.this, GdManagerListActivity.class);
            startActivity(it);
            YinHuanDetailActivity.this.finish();                           
        }
        return super.onKeyDown(keyCode, event);
    }
}
