package com.caldanor.bss;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.DaiweiListInfo;
import com.caldanor.bss.common.HTTPConnectionManager;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;

// 新工单
public class NewWorkOrderActivity extends allList {
	private EditText et_list_title_db_gd;
	private EditText et_list_zy_db_gd;
	private EditText et_list_gd_db_gd;

	private TextView btn_list_pre_db_gd;
	private TextView btn_list_next_db_gd;
	private Button btn_inquery_list_db_gd;


	private ListView lv_db_list_gd;


	private View menuView_gd;
	

	private AlertDialog menuDialog_gd;

	

	private View menuView_gd_type;
	
	private AlertDialog menuDialog_gd_type;
	
	private LinkedList<DaiweiListInfo> listInfo;
	
	
	private String detailPaths="http://%1$s:%2$s/NetMaintain/GdCommonController/gdDetail/";
	

	/**
	 * Default filters are the 基站及配套设施 discipline and the 全部 work order type.
	 */
	private String zyTypeDb="基站及配套设施";
	private String gdTypeDb="全部";
	private int index=0;
	
	
	
	private void setControllerListener() {
		setDbControllerListener();
		setCommonControllerListener();
	}

	private void setDbControllerListener() {
		// 获取上一页
				btn_list_pre_db_gd.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						// Both paging buttons are disabled and greyed on press so the page index
						// cannot shift again while a request is in flight; they are expected to be
						// re-enabled once the list loads.
						case MotionEvent.ACTION_DOWN:
							
							btn_list_pre_db_gd.setEnabled(false);
							btn_list_next_db_gd.setEnabled(false);
							btn_list_pre_db_gd.setTextColor(Color.GRAY);
							btn_list_next_db_gd.setTextColor(Color.GRAY);
							// index is not clamped here, so a press on page 0 sends "-1" unless
							// the previous button was already disabled.
							index--;
							// Straight quotes become typographic ones because the title is
							// embedded in single-quoted request text.
							String workTitle = et_list_title_db_gd.getText().toString().trim().replaceAll("'", "’");
							String zyStr = zyTypeDb;
							getBaseStationupList(workTitle, gdTypeDb,
									String.valueOf(index), zyStr);
							
							break;
						}
						// Returning false leaves the event for normal handling such as click and
						// press state.
						return false;
					}
				});

				// 获取下一页
				btn_list_next_db_gd.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							btn_list_pre_db_gd.setEnabled(false);
							btn_list_next_db_gd.setEnabled(false);
							btn_list_pre_db_gd.setTextColor(Color.GRAY);
							btn_list_next_db_gd.setTextColor(Color.GRAY);
							index++;
							String workTitle = et_list_title_db_gd.getText().toString().trim().replaceAll("'", "’");
							getBaseStationupList(workTitle, gdTypeDb,
									String.valueOf(index), zyTypeDb);
							
							break;
						}
						return false;
					}
				});

				// 获取工单类型
				et_list_gd_db_gd.addTextChangedListener(new TextWatcher() {
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
					}

					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					public void afterTextChanged(Editable s) {
						// These watchers keep the filter fields in sync with whatever the picker
						// dialogs write into the text boxes.
						gdTypeDb = s.toString().trim();
					}
				});

				// 获取专业类型
				et_list_zy_db_gd.addTextChangedListener(new TextWatcher() {
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
					}

					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					public void afterTextChanged(Editable s) {
						zyTypeDb = s.toString().trim();
					}
				});
				

				et_list_gd_db_gd.setOnClickListener(new View.OnClickListener()
				{

					public void onClick(View v)
					{
						// Each picker dialog is built once on first tap and reused afterwards, so
						// its view is attached only once.
						if(menuDialog_gd_type==null){
							menuDialog_gd_type=new AlertDialog.Builder(NewWorkOrderActivity.this).create();
							menuDialog_gd_type.setView(menuView_gd_type,0,0,0,0);
							menuDialog_gd_type.show();
						}else{
							menuDialog_gd_type.show();
						}
					}
				});
				
				
				et_list_zy_db_gd.setOnClickListener(new View.OnClickListener()
				{

					public void onClick(View v)
					{
						if(menuDialog_gd==null){
							menuDialog_gd=new AlertDialog.Builder(NewWorkOrderActivity.this).create();
							menuDialog_gd.setView(menuView_gd,0,0,0,0);
							menuDialog_gd.show();
						}else{
							menuDialog_gd.show();
						}
					}
				});
				
				
				
				// 打开工单详情
				lv_db_list_gd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> arg0, View arg1, final int arg2,
							long arg3) {
						// Positions index listInfo directly, so listInfo must match the adapter's
						// current rows.
						final String xunjianId = listInfo.get(arg2).getGdID();
						final String worktype = listInfo.get(arg2).getGdType();
						listInfo.get(arg2).getGdTitle();
						// The network call runs off the UI thread; progress and results go back
						// through pdHandler messages (0 on start, -1 on end, 3 on an unsupported
						// type or "fail").
						Thread t = new Thread(new Runnable() {
							public void run() {
								pdHandler.sendEmptyMessage(0);
						
								String requeststr= null;
								try {
									// The request is a single-quoted JSON-like object URL-encoded
									// as UTF-8 and appended to the path. If encoding throws,
									// requeststr stays null and the literal "null" is appended.
									requeststr = URLEncoder.encode("{workId:'"+xunjianId+"',workType:'"+worktype+"'}","utf-8");
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
								HTTPConnectionManager httpconn= HTTPConnectionManager.getInstances();
								String serverPath = ConfigUtils.getInstances()
										.getServerPath(NewWorkOrderActivity.this);
								String[] sp = serverPath.split(":");
								Intent it=new Intent();
								
								// The branch is chosen from zyTypeDb when the worker runs, not
								// when the item was clicked, so editing the discipline field in
								// the meantime changes the target screen and endpoint.
								if("基站及配套设施".equals(zyTypeDb)){
									detailPaths="http://%1$s:%2$s/NetMaintain/GdCommonController/gdDetail/";
									if(worktype.equals("工程验收")){
										it.setClass(NewWorkOrderActivity.this, DaiweiDetailActivity.class);
									}else if(worktype.equals("随工")){
										it.setClass(NewWorkOrderActivity.this, SuigongDetailActivity.class);
									}else if(worktype.equals("发电")){
										it.setClass(NewWorkOrderActivity.this, FadianDetailActivity.class);
									}else if(worktype.equals("资源核查")){
										it.setClass(NewWorkOrderActivity.this, ZiyuanDetailActivity.class);
									}else if(worktype.equals("故障")){
										it.setClass(NewWorkOrderActivity.this, GuzhangDetailActivity.class);
									}else{
										pdHandler.sendEmptyMessage(3);
										pdHandler.sendEmptyMessage(-1);
										return;
									}
								} else if("本地网传输".equals(zyTypeDb)){
									if(worktype.equals("工程验收")){
										it.setClass(NewWorkOrderActivity.this, DaiweiDetailBDActivity.class);
									}else if(worktype.equals("随工")){
										it.setClass(NewWorkOrderActivity.this, SuigongDetailBDActivity.class);
									}else if(worktype.equals("发电")){
										it.setClass(NewWorkOrderActivity.this, FadianDetailActivity.class);
									}else if(worktype.equals("资源核查")){
										it.setClass(NewWorkOrderActivity.this, ZiyuanDetailBDActivity.class);
									}else{
										pdHandler.sendEmptyMessage(3);
										pdHandler.sendEmptyMessage(-1);
										return;
									}
									// In these branches the template is assigned after the type
									// check, so an unsupported type returns early and leaves
									// detailPaths unchanged.
									detailPaths="http://%1$s:%2$s/NetMaintain/lanGdCommonController/gdDetail/";
								}else if("传输干线".equals(zyTypeDb)){
									if(worktype.equals("工程验收")){
										it.setClass(NewWorkOrderActivity.this, DaiweiDetailGXActivity.class);
									}else if(worktype.equals("随工")){
										it.setClass(NewWorkOrderActivity.this, SuigongDetailGXActivity.class);
									}else if(worktype.equals("资源核查")){
										it.setClass(NewWorkOrderActivity.this, ZiyuanDetailGXActivity.class);
									}else{
										pdHandler.sendEmptyMessage(3);
										pdHandler.sendEmptyMessage(-1);
										return;
									}
									detailPaths="http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/gdDetail/";
								} else if("集客家客".equals(zyTypeDb)){
									if(worktype.equals("工程验收")){
										it.setClass(NewWorkOrderActivity.this, DaiweiDetailJKActivity.class);
									}else if(worktype.equals("随工")){
										it.setClass(NewWorkOrderActivity.this, SuigongDetailJKActivity.class);
									}else if(worktype.equals("资源核查")){
										it.setClass(NewWorkOrderActivity.this, ZiyuanDetailJKActivity.class);
									}else if(worktype.equals("故障")){
										it.setClass(NewWorkOrderActivity.this, GuzhangDetailJKActivity_bakup.class);
									}else if(worktype.equals("家客装机")){
										it.setClass(NewWorkOrderActivity.this, ZhuangjiDetailJKActivity.class);
									}else{
										pdHandler.sendEmptyMessage(3);
										pdHandler.sendEmptyMessage(-1);
										return;
									}
									detailPaths="http://%1$s:%2$s/NetMaintain/clientGdCommonController/gdDetail/";
								}else if("直放站室分及WLAN".equals(zyTypeDb)){
								  if(worktype.equals("工程验收")){
									  it.setClass(NewWorkOrderActivity.this, DaiweiDetailZFActivity.class);
								   }else if(worktype.equals("随工")){
									  it.setClass(NewWorkOrderActivity.this, SuigongDetailZFActivity.class); 
								   }else if(worktype.equals("发电")){
									  it.setClass(NewWorkOrderActivity.this, FadianDetailZFActivity.class);
								   }else if(worktype.equals("资源核查")){
									  it.setClass(NewWorkOrderActivity.this, ZiyuanDetailZFActivity.class);
								   }else if(worktype.equals("故障")){
									  it.setClass(NewWorkOrderActivity.this, GuzhangDetailZFActivity.class);
								   }else{
									pdHandler.sendEmptyMessage(3);
									pdHandler.sendEmptyMessage(-1);
									return;
								   }
									detailPaths = "http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/gdDetail/";
								}else if("动力环境".equals(zyTypeDb)){
									if(worktype.equals("工程验收")){
										it.setClass(NewWorkOrderActivity.this, DaiweiDetailActivity.class);
									}else if(worktype.equals("随工")){
										it.setClass(NewWorkOrderActivity.this, SuigongDetailActivity.class);
									}else if(worktype.equals("发电")){
										// Under 动力环境 only 发电 and 故障 reset detailPaths; the other
										// types keep whatever template the field held from the
										// previous click, which is only a valid template if that
										// earlier URL was never formatted.
										detailPaths="http://%1$s:%2$s/NetMaintain/GdCommonController/gdDetail/";
										it.setClass(NewWorkOrderActivity.this, FadianDetailActivity.class);
									}else if(worktype.equals("资源核查")){
										it.setClass(NewWorkOrderActivity.this, ZiyuanDetailActivity.class);
									}else if(worktype.equals("故障")){
										it.setClass(NewWorkOrderActivity.this, GuzhangDetailDHActivity.class);
										detailPaths="http://%1$s:%2$s/NetMaintain/rotorController/gdDetail/";
									}else{
										pdHandler.sendEmptyMessage(3);
										pdHandler.sendEmptyMessage(-1);
										return;
									}
								}else{
									if(worktype.equals("工程验收")){
										it.setClass(NewWorkOrderActivity.this, DaiweiDetailActivity.class);
									}else if(worktype.equals("随工")){
										it.setClass(NewWorkOrderActivity.this, SuigongDetailActivity.class);
									}else if(worktype.equals("发电")){
										it.setClass(NewWorkOrderActivity.this, FadianDetailActivity.class);
									}else if(worktype.equals("资源核查")){
										it.setClass(NewWorkOrderActivity.this, ZiyuanDetailActivity.class);
									}else if(worktype.equals("故障")){
										it.setClass(NewWorkOrderActivity.this, GuzhangDetailActivity.class);
									}else{
										pdHandler.sendEmptyMessage(3);
										pdHandler.sendEmptyMessage(-1);
										return;
									}
									detailPaths="http://%1$s:%2$s/NetMaintain/GdCommonController/gdDetail/";
								}
								
								detailPaths=String.format(detailPaths, sp[0],sp[1]);
								
								String returnstr =httpconn.returnRequestData1(detailPaths+requeststr);
								// Three outcomes: the literal "true" posts message 77 with the
								// order id, "fail" posts 3, and any other text, including null or
								// empty, is passed to the detail screen as detailStr.
								if (!TextUtils.isEmpty(returnstr)&& ("true").equals(returnstr)) {
									
									Message msg = pdHandler
											.obtainMessage();
									msg.obj = xunjianId;
									msg.what = 77;
									pdHandler.sendMessage(msg);
								} else if(("fail").equals(returnstr)){
									pdHandler.sendEmptyMessage(3);
								}else{
									it.putExtra("detailStr", returnstr);
									it.putExtra("gdID", xunjianId);
									it.putExtra("worktype", worktype);
									// This activity finishes once the detail screen starts, so
									// returning from the detail screen does not land back on this
									// list.
									startActivity(it);
									finish();
									pdHandler.sendEmptyMessage(-1);
								}
							}
						});
						t.start();
					}

				});
				
				
				

				// 查询列表
				btn_inquery_list_db_gd.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// A new query always restarts at page 0.
						index=0;
						String workTitle = et_list_title_db_gd.getText().toString().trim().replaceAll("'", "’");
						String zyType = zyTypeDb;
						getBaseStationupList(workTitle,
								gdTypeDb, "0", zyType);
					}
				});
	}
	
	
	
}
