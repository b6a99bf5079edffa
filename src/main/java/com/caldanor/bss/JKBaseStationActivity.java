/*
 * Lists inspection work orders for the signed-in user across three tabs: a server-paged list of
 * pending orders, a list of orders stored in SQLite through DBHelper and awaiting upload, and a
 * third tab. The first tab is loaded by getBaseStationupList, which builds a single-quoted
 * JSON-like parameter string, URL-encodes it and fetches on a worker thread, then posts the reply
 * through the handler field to AddBaseStationList on the main thread. Tapping an order fetches its
 * detail and opens XunjianDetailJKActivity, finishing this screen. Long-pressing a stored order
 * shows a popup submit button; after confirmation a secondValidation call either deletes the local
 * record or, through pdHandler message 7, runs submitData, which posts the stored process data and
 * files as a multipart form. pdHandler is the shared hub for progress dialogs 1 (loading) and 2
 * (submitting) and for submit results, so initTab1Data must create it before any worker sends to
 * it.
 */
package com.caldanor.bss;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.caldanor.bss.adapter.GongchengTab2ListAdapterJK;
import com.caldanor.bss.adapter.XunjianListJKAdapter;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.ApplicationManager;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.ContextValues;
import com.caldanor.bss.common.DBHelper;
import com.caldanor.bss.common.HTTPConnectionManager;
import com.caldanor.bss.common.XunjianListInfoJK;
import com.caldanor.bss.controlList.GonchengWorkInfoJK;
import com.caldanor.bss.networkUtil.NewNetUtil;
import com.caldanor.bss.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

//集客家客
public class JKBaseStationActivity extends allList{
	//提交状态的常量
	private static final String STATUS_WAIT_ORDER_STATION="待接单(驻点负责人)";
	private static final String STATUS_WAIT_ORDER_MAINTAINER="待接单(维护人员)";
	private static final String STATUS_WAIT_DISPATCH="待出发";
	private static final String STATUS_WAIT_ARRIVE_START="待到达开始巡检";
	private static final String STATUS_WAIT_COMPLETE="待完成巡检";
	private static final String STATUS_WAIT_REVIEW="待审核";

	//工程界面的Controller
	private EditText tab1WorktitleET;		//工程查询标题
	private Button tab1InqueryBtn;			//查询按钮
	private Button tab1BackMainBtn;			//返回按钮
	private ListView tab2ListLv;
	private ListView tab3ListLv;
	private ListView tab1ListLv;
	private int displayWidth;
	private PopupWindow menu;
	private LayoutInflater inflater;// 实例化一个inflater对象
	private View layout;
	private Button btnSubmit;// 提交
	
	private Button tab1PrePageBtn;			//上一页按钮
	private Button tab1NextPageBtn;			//下一页按钮
	private TextView tab1Page1Tv; 			//显示总共页数
	private TextView tab1Page2Tv; 			//显示第几页
	/**
	 * Rows built from the last parsed first-tab list, keyed basename, stationname, createman,
	 * pftime, status and worktype, and handed to the list adapters.
	 */
	private ArrayList<HashMap<String, Object>> listitem;
	/**
	 * Total first-tab pages, computed in AddBaseStationList by rounding up total/viewCount;
	 * checkButton reads it.
	 */
	private int pageCount;
	/**
	 * Read from the "config" preferences key "itemcount" with a default of 3, and sent as the
	 * count parameter of every list request.
	 */
	private int count;//每页显示多少条数据
	/**
	 * Copy of count taken in onCreate; used for the page arithmetic and given to the adapters as
	 * the page size.
	 */
	private int viewCount;
	/**
	 * Zero-based index of the current first-tab page; reset to 0 on search and on returning to
	 * tab_1, moved by the page buttons, and sent as the page parameter.
	 */
	private int i=0;
	private DBHelper dbHelper;

	private String userId;
	private String userName;
	/**
	 * Set by getBaseStationupList before its worker starts; the worker reads this field when it
	 * runs, not a copy taken at start.
	 */
	private String encodedParams;
	/**
	 * Last parsed first-tab list; item clicks on that tab index into it by position.
	 */
	private LinkedList<XunjianListInfoJK> listInfo;
	private XunjianListJKAdapter listitemAdapter;
	/**
	 * Row 0 is a header placeholder holding the column titles, followed by the stored orders, so
	 * list positions line up with this list including the header.
	 */
	private LinkedList<GonchengWorkInfoJK> tab2ListInfo;
	/**
	 * Created on the main thread without an explicit looper, so every message it receives, from
	 * any worker thread, is handled on the main thread.
	 */
	private Handler pdHandler;
	private TabHost tabhost;
	private DeclareVar declareVar;
	/**
	 * Payload text built by submitData and read later by its AsyncTask on a background thread.
	 */
	private String submitData;
	/**
	 * Replaced on every getBaseStationupList call; a worker posts to whichever handler this field
	 * holds when it sends.
	 */
	private Handler handler;
	private ContextValues values;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jkbasestationlist);
		// Default page size is 3 when the preference has never been written.
		count = getSharedPreferences("config", MODE_PRIVATE).getInt("itemcount", 3);
		viewCount = count;
		// Creates the popup menu and btnSubmit, which the long-press handler on the stored-order
		// list needs.
		initMenu();
		displayWidth=CommonMethodsUtil.getScreenSizeW(this);
		//数据库操作
		dbHelper = new DBHelper(this);
		//全局的一个变量，使得登录用户名和id只获取一次
		declareVar=(DeclareVar)this.getApplication();
		userId=declareVar.getacountID();
		userName=declareVar.getAccounts();
		// Creates pdHandler; must come before initTab2Data, whose worker thread sends message 0 to
		// it at once.
		initTab1Data();
		// The result of this load reaches the main thread only after onCreate returns, by which
		// time getTab1ControllerById has assigned tab2ListLv.
		initTab2Data();
		CommonMethodsUtil.GPSIsOpen(this);
		getTab1ControllerById();
		setTab1ControllerListener();
		// Assigns tabhost, which the listener registration below dereferences.
		setEachTab();
		// Loads page 0 with an empty title filter.
		getBaseStationupList("", "0");
		tabhost.setOnTabChangedListener(
				new TabHost.OnTabChangeListener(){
					@Override
					public void onTabChanged(String tabId) {
						
						// tab_2 re-reads the stored orders, so records deleted after a submit
						// disappear from the list.
						if(tabId.equals("tab_2")){
							initTab2Data();
						}else if(tabId.equals("tab_3")){
							values = getIntent().getParcelableExtra("contextvalues");
						}else if (tabId.equals("tab_1")) {
							// Returning to tab_1 resets paging to page 0 and refetches without the
							// typed title.
							i = 0;
							getBaseStationupList("", "0");
						}
					}
				});
		tabhost.setCurrentTab(0);
		//添加activity
		ApplicationManager.getInstances().addActivity(this);
		values = getIntent().getParcelableExtra("contextvalues");
		HandlerThread ht = new HandlerThread("stimethread");
		ht.start();
		// Replaces the handler set by the getBaseStationupList call above; both forward the reply
		// to AddBaseStationList on the main thread, so the worker started there delivers the same
		// way whichever one it reads.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg){
				String data=msg.getData().getString("data");
				AddBaseStationList(data);
			}
		};
	}

	/**
	 * Fills the first tab from the JSON list returned by the server. A null or empty string only
	 * closes the loading dialog.
	 */
	private void AddBaseStationList(String data) {
		if (data!=null&&!data.equals("")) {
			// TypeToken keeps the generic element type so Gson builds XunjianListInfoJK objects
			// instead of maps.
			Type typelist = new TypeToken<LinkedList<XunjianListInfoJK>>(){}.getType();
			Gson gson = new Gson();
			try {
				// On malformed JSON the assignment is skipped and listInfo keeps whatever list it
				// held before.
				listInfo = gson.fromJson(data, typelist);
			} catch (JsonSyntaxException e1) {
				e1.printStackTrace();
			}
			if (listInfo!=null) {
				// Every item carries the same overall total, so after the loop this holds the last
				// item's count; an empty list leaves it 0, and a non-numeric count throws
				// NumberFormatException out of this method.
				int count=0;
				listitem = new ArrayList<HashMap<String,Object>>();
				for (Iterator iterator = listInfo.iterator(); iterator.hasNext();) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					XunjianListInfoJK bs = (XunjianListInfoJK) iterator.next();
					map.put("basename", bs.getBaseName());
					map.put("stationname", bs.getStationName());
					map.put("createman", bs.getCreateMan());
					map.put("pftime", bs.getPfTime());
					map.put("status", bs.getStatus());
					map.put("worktype", bs.getWorkType());
					count = Integer.parseInt(bs.getCount());
					listitem.add(map);
				}
				XunjianListJKAdapter list1 = new XunjianListJKAdapter(this,0,viewCount,listitem);
				// Rounds up: a total of 10 with a page size of 3 gives 10 % 3 = 1, so 10/3 + 1 = 4
				// pages; a total of 9 gives exactly 3. A page size of 0 from preferences would
				// throw ArithmeticException here.
				pageCount = (count  % viewCount == 0) ? (count /viewCount) : (count /viewCount + 1);
				// pageCount has to be updated before this call, because checkButton decides the
				// button states from it and i.
				checkButton(listitem);
				tab1Page1Tv.setText("共计" + pageCount + "页,   ");
				// i is zero-based, so the label adds one: index 0 shows as page 1.
				tab1Page2Tv.setText(" 第" + (i + 1) + "页");

				listitemAdapter = new XunjianListJKAdapter(this,i,viewCount,listitem);
				tab1ListLv.setAdapter(listitemAdapter);
				
				// This second setAdapter replaces the one just set, so the ListView keeps the
				// adapter built with page index 0.
				tab1ListLv.setAdapter(list1);
				
				
				try {
					// dismissDialog throws if dialog 1 was never shown by this activity, hence the
					// catch.
					dismissDialog(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// With no parsed list, paging is blocked by disabling both buttons, the same
				// enabled state that checkButton sets.
				tab1NextPageBtn.setEnabled(false);
				tab1PrePageBtn.setEnabled(false);
				Toast.makeText(this,"没有要巡检的基站或者访问已超时，请返回重新访问。",5).show();
				try {
					dismissDialog(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			try {
				dismissDialog(1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fetches one page of pending orders filtered by title, with index the zero-based page as
	 * text; shows dialog 1, which AddBaseStationList dismisses when the reply arrives.
	 */
	public void getBaseStationupList(String title,String index) {
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg){
				String data=msg.getData().getString("data");
				AddBaseStationList(data);
			}
		};
		values = getIntent().getParcelableExtra("contextvalues");
		// Values are single-quoted and passed through jsonValue, so a title such as O'Neil is sent
		// as O\'Neil and cannot end the quoted value early.
		String params = "{userid:'"+jsonValue(userId)+"',title:'"+jsonValue(title)+"',page:'"+jsonValue(index)+"',count:'"+count+"'}";
		try {
			// The parameter text is appended to the URL path, so it is URL-encoded as UTF-8 first.
			encodedParams = URLEncoder.encode(params, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		showDialog(1);
		Thread ths = new Thread(new Runnable(){
			@Override
			public void run() {
				HTTPConnectionManager httpconn = HTTPConnectionManager.getInstances();
				// The configured server path is expected as host:port; a value without a colon
				// makes sp[1] throw ArrayIndexOutOfBoundsException on this worker thread.
				String[] sp = ConfigUtils.getInstances().getServerPath(JKBaseStationActivity.this).split(":");
				String paths = "http://%1$s:%2$s/NetMaintain/clientInspectController/listinspectGd/";
				paths = String.format(paths, sp[0],sp[1]);
				String returnstr = httpconn.returnRequestData1(paths+encodedParams);
				System.out.println(paths+encodedParams);
				System.out.println("输出的基站列表的json:"+returnstr);
		        // The reply goes through a Bundle under "data"; a null reply reaches
		        // AddBaseStationList, which then only closes the loading dialog.
		        Message msg = handler.obtainMessage();
		        Bundle bundle = new Bundle();
		        bundle.putString("data", returnstr);
		        msg.setData(bundle);
		        handler.sendMessage(msg);
			}
		});
		ths.start();
	}

	/**
	 * 通过id获得控件
	 */
	private void getTab1ControllerById(){
		tab1WorktitleET = (EditText)findViewById(R.id.tab1_worktitle_et);
		tab1InqueryBtn = (Button)findViewById(R.id.tab1_inquery_btn);
		tab2ListLv = (ListView)findViewById(R.id.nouplist);
		tab2ListLv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> av, View v, final int position,
					long index) {
				TextView tv = (TextView)v.findViewById(R.id.tv1);
				// Rows whose tv1 tag is "标题" are header rows and are ignored, so only real stored
				// orders open a detail.
				if(tv.getTag()==null||(!tv.getTag().toString().equals("标题"))){					
					// position also counts the header row, matching index 0 of tab2ListInfo.
					final String xunjianId= tab2ListInfo.get(position).getWorkId();
					final String worktype = tab2ListInfo.get(position).getWorktype();
					final String workname = tab2ListInfo.get(position).getWorkName();
					Thread t = new Thread(new Runnable(){
						@Override
						public void run() {
							// Message 0 makes pdHandler show dialog 1 on the main thread while the
							// detail request runs.
							pdHandler.sendEmptyMessage(0);
							String requeststr = null;
							try {
								requeststr = URLEncoder.encode("{workId:'"+jsonValue(xunjianId)+"',workType:'"+jsonValue(worktype)+"'}", "utf-8");
							} catch (UnsupportedEncodingException e1) {
								e1.printStackTrace();
							}
							HTTPConnectionManager httpconn = HTTPConnectionManager.getInstances();
							String[] sp = ConfigUtils.getInstances().getServerPath(JKBaseStationActivity.this).split(":");
							String paths = "http://%1$s:%2$s/NetMaintain/clientGdCommonController/gdDetail/";
							paths = String.format(paths, sp[0],sp[1]);
							String returnstr = httpconn.returnRequestData1(paths+requeststr);
							System.out.println("-----------------"+requeststr);
							// Opens the detail screen with the raw detail reply and browseDetail
							// "true", then finishes this activity.
							Intent it = new Intent(JKBaseStationActivity.this,XunjianDetailJKActivity.class);
							ContextValues values = getIntent().getParcelableExtra("contextvalues");
							it.putExtra("contextvalues", values);
							it.putExtra("detailStr",returnstr);
							it.putExtra("workid", xunjianId);
							it.putExtra("worktype",worktype);
							it.putExtra("workname",workname);
							it.putExtra("browseDetail", "true");
							startActivity(it);
							JKBaseStationActivity.this.finish();
							// Closes dialog 1 after finish has been requested, so the dialog does
							// not outlive the request.
							pdHandler.sendEmptyMessage(-1);
						}
					});
					t.start();
				}
			}

		});
		tab2ListLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					final int arg2, long arg3) {
				TextView tv = (TextView)arg1.findViewById(R.id.tv1);
				if(tv.getTag()==null||(!tv.getTag().toString().equals("标题"))){					
					final String xunjianId = tab2ListInfo.get(arg2).getWorkId();
					final String xunjianType = tab2ListInfo.get(arg2).getWorktype();
					// The popup's submit button gets a new listener on every long press, so it
					// always acts on the row pressed last.
					btnSubmit.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							AlertDialog.Builder builder = new AlertDialog.Builder(JKBaseStationActivity.this);
							builder.setMessage("确认提交？").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int id) {
									// isFastDoubleClick stops a quick second confirmation from
									// starting a second submit.
									if (!CommonMethodsUtil.isFastDoubleClick()) {
										showDialog(2);
										Thread t = new Thread(new Runnable(){
											@Override
											public void run() {
												String[] sp = ConfigUtils.getInstances().getServerPath(JKBaseStationActivity.this).split(":");
												String paths = "http://%1$s:%2$s/NetMaintain/clientGdCommonController/secondValidation/";
												paths = String.format(paths, sp[0],sp[1]);
												String result = NewNetUtil.get(paths,
														"{gdId:'"+jsonValue(xunjianId)+"',gdType:'"+jsonValue(xunjianType)+"',zyType:'集客家客'}");
												// Dialog 2 is closed before the result is checked,
												// so it closes on every outcome.
												pdHandler.sendEmptyMessage(-2);
												// Only a result that isResultValidate accepts goes
												// further; "complete" deletes the local record and
												// shows the success toast through message 5, while
												// any other accepted result sends message 7 so
												// pdHandler runs submitData on the main thread.
												if (StringUtil.isResultValidate(result)) {
													if("complete".equals(result)){
														dbHelper.delteGongchengInfoJK(xunjianId,xunjianType);
														pdHandler.sendEmptyMessage(5);
													}else{
														Message msg = pdHandler.obtainMessage();
												        Bundle b = new Bundle();
												        b.putString("gdID", xunjianId);
												        b.putString("gdType", xunjianType);
												        msg.setData(b);
												        msg.what = 7;
														pdHandler.sendMessage(msg);
													}
												}
											}
										});
										t.start();
										// The confirmation dialog and popup close right away while
										// the worker thread is still running.
										dialog.cancel();
										menu.dismiss();
									}
								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
									menu.dismiss();
								}
							});
							AlertDialog alert = builder.create();
							alert.show();

						}
					});	
					// The x offset is five times the value from getScreenSizeW, and the negative
					// row height moves the popup up to the pressed row.
					menu.showAsDropDown(arg1, displayWidth*5, -arg1.getHeight());

				}
				// Returning true consumes the long press, so the item click handler does not also
				// fire.
				return true;
			}
			
		});
		tab3ListLv = (ListView)findViewById(R.id.tab3_list_lv);
		tab1ListLv = (ListView)findViewById(R.id.tab1_list_lv);
		tab1ListLv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					final int arg2, long arg3) {
					// Pending-order rows have no header here, so position maps straight to
					// listInfo.
					final String xunjianId= listInfo.get(arg2).getXunjianId();
					final String worktype = listInfo.get(arg2).getWorkType();
					final String workname = listInfo.get(arg2).getWorkName();
					Thread t = new Thread(new Runnable(){
						@Override
						public void run() {
							pdHandler.sendEmptyMessage(0);
							String requeststr = null;
							try {
								requeststr = URLEncoder.encode("{workId:'"+jsonValue(xunjianId)+"',workType:'"+jsonValue(worktype)+"'}", "utf-8");
								System.out.println("ddddddddddddddddddd"+"{workId:'"+jsonValue(xunjianId)+"',workType:'"+jsonValue(worktype)+"'}");
							} catch (UnsupportedEncodingException e1) {
								e1.printStackTrace();
							}
							HTTPConnectionManager httpconn = HTTPConnectionManager.getInstances();
							String[] sp = ConfigUtils.getInstances().getServerPath(JKBaseStationActivity.this).split(":");
							String paths = "http://%1$s:%2$s/NetMaintain/clientGdCommonController/gdDetail/";
							paths = String.format(paths, sp[0],sp[1]);
							String returnstr = httpconn.returnRequestData1(paths+requeststr);
							Intent it = new Intent(JKBaseStationActivity.this,XunjianDetailJKActivity.class);
							ContextValues values = getIntent().getParcelableExtra("contextvalues");
							it.putExtra("contextvalues", values);
							it.putExtra("detailStr",returnstr);
							it.putExtra("workid", xunjianId);
							it.putExtra("worktype",worktype);
							it.putExtra("workname",workname);
							// browseDetail "false" marks an order opened from the pending list,
							// unlike the stored list, which sends "true".
							it.putExtra("browseDetail", "false");
							startActivity(it);
							JKBaseStationActivity.this.finish();
							pdHandler.sendEmptyMessage(-1);
						}
					});
					t.start();
			}

		});
		tab1BackMainBtn = (Button) findViewById(R.id.back_btn);
		tab1PrePageBtn = (Button) findViewById(R.id.prepage_btn);
		tab1NextPageBtn = (Button) findViewById(R.id.nextpage_btn);
		tab1BackMainBtn.requestFocus();
		tab1Page1Tv = (TextView)findViewById(R.id.tab1_page1_tv);
		tab1Page2Tv = (TextView)findViewById(R.id.tab1_page2_tv);
	}

	/**
	 * 设置controller各种监听
	 */
	private void setTab1ControllerListener(){
		tab1BackMainBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
                Intent intent2 = new Intent(JKBaseStationActivity.this, MainActivity.class);
				ContextValues values = getIntent().getParcelableExtra("contextvalues");
                intent2.putExtra("contextvalues", values);
                startActivity(intent2);
                //关闭所有前面的activity
                ApplicationManager.getInstances().ExitActivity();			}

		});
		tab1InqueryBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				String workTitle = tab1WorktitleET.getText().toString();
				// A new search always starts again from page 0.
				i = 0;
				getBaseStationupList(workTitle, "0");
				// The GPS check runs after the request has started; the dialog only offers the
				// location settings screen and does not block the search.
				LocationManager locationManager =(LocationManager)getSystemService(LOCATION_SERVICE);
			    if (!locationManager
			            .isProviderEnabled(LocationManager.GPS_PROVIDER)){
                    AlertDialog.Builder builder = new AlertDialog.Builder(JKBaseStationActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage("GPS功能没有开启，点击确定，跳转至GPS设置界面。跳过设置，请点击取消");
                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                // Cancel only closes the dialog, and the search already started
                                // keeps running.
                                public void onClick(DialogInterface dialog, int which) {
             		   
                                }
                            });
                   builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent gpsintent = new Intent();
                                    gpsintent
                                            .setAction("android.settings.LOCATION_SOURCE_SETTINGS");
                                    startActivity(gpsintent);                    
                                }
                            });
                    builder.show();					
				}
			}

		});
		tab1PrePageBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The new index is sent right away, but checkButton here still works from the old
				// listitem and pageCount; AddBaseStationList runs it again when the reply arrives.
				i--;
				String workTitle = tab1WorktitleET.getText().toString();
				getBaseStationupList(workTitle,String.valueOf(i));
				checkButton(listitem);
				// Shows the zero-based index until the reply arrives, when AddBaseStationList
				// rewrites it as i + 1: going from index 1 to 2 shows "第2页" first, then "第3页".
				tab1Page2Tv.setText(" 第" + i + "页");
			}
		});
		tab1NextPageBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				i++;
				String workTitle = tab1WorktitleET.getText().toString();
				getBaseStationupList(workTitle,String.valueOf(i));
				checkButton(listitem);
				tab1Page2Tv.setText(" 第" + i + "页");
			}
		});
	}

	/**
	 * Sets the page buttons from i and pageCount: with 4 pages, index 0 gives previous off and
	 * next on, indexes 1 and 2 give both on, and index 3 gives previous on and next off; with 0 or
	 * 1 pages at index 0 both are off.
	 */
	private void checkButton(ArrayList<HashMap<String, Object>> mData) {
		if (i <= 0) {
			if (i == pageCount -1 || i == pageCount) {
				tab1PrePageBtn.setEnabled(false);
				tab1NextPageBtn.setEnabled(false);
			} else {
				tab1PrePageBtn.setEnabled(false);
				tab1NextPageBtn.setEnabled(true);
			}
		} else {
			if (i < pageCount - 1 && i > 0) {
				tab1PrePageBtn.setEnabled(true);
				tab1NextPageBtn.setEnabled(true);
			} else {
				tab1PrePageBtn.setEnabled(true);
				tab1NextPageBtn.setEnabled(false);
			}
		}
	}

	/**
	 * Message codes: 0 shows dialog 1 and -1 closes it, 2 shows dialog 2 and -2 closes it, 5 shows
	 * the success toast, and 7 reads gdID and gdType from the bundle and calls submitData.
	 */
	private void initTab1Data() {
		pdHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.what==0){
					showDialog(1);
				}else if(msg.what==-1){
					try {
						// Closing a dialog that is not showing throws, so the close is wrapped.
						dismissDialog(1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if(msg.what==2){
					showDialog(2);
				}else if(msg.what==-2){
					try {
						dismissDialog(2);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if(msg.what==5){
					Toast.makeText(JKBaseStationActivity.this, "提交成功！", Toast.LENGTH_LONG).show();

				}else if(msg.what==7){
					Bundle b = msg.getData();
					String gdID = b.getString("gdID");
					String gdType = b.getString("gdType");
					submitData(gdID, gdType);
				}
			}
		};
	}
	/**
	 * The tags tab_1, tab_2 and tab_3 must match the strings checked in the tab change listener.
	 */
	private void setEachTab() {
		tabhost = (TabHost) findViewById(R.id.tabhost);
		tabhost.setup();
		tabhost.addTab(tabhost.newTabSpec("tab_1").setIndicator("待办工单").setContent(R.id.tab1));
		tabhost.addTab(tabhost.newTabSpec("tab_2").setIndicator("待上报工单").setContent(R.id.tab2));
		tabhost.addTab(tabhost.newTabSpec("tab_3").setIndicator("已完成工单").setContent(R.id.tab3));
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog pd = null;
		switch(id){
		case 1:
				pd = ProgressDialog.show(JKBaseStationActivity.this, "提示",
						"数据加载中...", true, false);
			break;
		case 2:
				pd = ProgressDialog.show(JKBaseStationActivity.this, "提示",
						"数据提交中...", true, false);
			break;
		}

		return pd;
	}
	private void initTab2Data() {
		// This dialog is separate from dialog 1, which the worker's message 0 also shows; both are
		// closed in the result handler below.
		final ProgressDialog pd = ProgressDialog.show(JKBaseStationActivity.this, "消息","数据加载中....");
		//多线程读取sqlite
		Thread listth = new Thread(new Runnable(){
			@Override
			public void run() {
				pdHandler.sendEmptyMessage(0);
				tab2ListInfo = new LinkedList<GonchengWorkInfoJK>();
				GonchengWorkInfoJK firstinfo = new GonchengWorkInfoJK();
				firstinfo.setWorkId("任务编号");
				firstinfo.setWorktype("任务类型");
				firstinfo.setWorkName("任务标题");
				firstinfo.setDateS_wc("处理日期");
				firstinfo.setUserName("处理人");
				firstinfo.setAttachName_wc("附件名称");
				tab2ListInfo.add(firstinfo);
				//sqlite读取
				tab2ListInfo.addAll(dbHelper.inqueryAllGongchenInfoJK("巡检", declareVar.getacountID()));


				Message msg = new Message();
				msg.obj = tab2ListInfo;
				// Bound to the main looper, so the adapter is set on the UI thread even though
				// this handler is built on the worker.
				Handler savhandler = new Handler(getMainLooper()) {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						pd.hide();
						pd.dismiss();
						List obj = (List) msg.obj;
						// msg.obj and tab2ListInfo refer to the same list here, so either could
						// feed the adapter.
						GongchengTab2ListAdapterJK yinhuanad = new GongchengTab2ListAdapterJK( JKBaseStationActivity.this, tab2ListInfo);
						tab2ListLv.setAdapter(yinhuanad);
						
						// Closes dialog 1, which message 0 at the start of the worker opened.
						pdHandler.sendEmptyMessage(-1);
					}  
				};  
				savhandler.sendMessage(msg);
			}
		});
		listth.start();

	}
	private void initTab3Data() {
		final ProgressDialog pd = ProgressDialog.show(JKBaseStationActivity.this, "消息","数据加载中....");
		// Replaces the shared pdHandler with one that handles only codes 0 and -1, so once this
		// runs, messages 2, -2, 5 and 7 have no effect.
		pdHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.what==0){
					showDialog(1);
				}else if(msg.what==-1){
					dismissDialog(1);
				}
			}
		};
		Thread listth = new Thread(new Runnable(){
			@Override
			public void run() {
				pdHandler.sendEmptyMessage(0);
				tab2ListInfo = new LinkedList<GonchengWorkInfoJK>();
				GonchengWorkInfoJK firstinfo = new GonchengWorkInfoJK();
				firstinfo.setWorkId("任务编号");
				firstinfo.setWorktype("任务类型");
				firstinfo.setWorkName("任务标题");
				firstinfo.setDateS_wc("处理日期");
				firstinfo.setUserName("处理人");
				firstinfo.setAttachName_wc("附件名称");
				tab2ListInfo.add(firstinfo);
				pdHandler.sendEmptyMessage(0);
				String requeststr = null;
				try {
					requeststr = URLEncoder.encode("{userId:'"+jsonValue(userId)+"',userName:'"+jsonValue(userName)+"',workType:'巡检'}", "utf-8");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				String[] sp = ConfigUtils.getInstances().getServerPath(JKBaseStationActivity.this).split(":");
				String paths = "http://%1$s:%2$s/NetMaintain/gdInspectController/getTemplate";
				paths = String.format(paths, sp[0],sp[1]);
				// Sends a GET to getTemplate with 20-second timeouts; the list then given to
				// tab2ListLv holds only the header row built above.
				HttpGet post = new HttpGet(paths+requeststr);
		        HttpClient client = new DefaultHttpClient();
		        client.getParams().setParameter("http.connection.timeout", 20*1000);
		        client.getParams().setParameter("http.socket.timeout", 20*1000);
				try {
					client.execute(post);
				} catch (ClientProtocolException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				Message msg = new Message();
				msg.obj = tab2ListInfo;
				Handler savhandler = new Handler(getMainLooper()) {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						pd.hide();
						pd.dismiss();
						List obj = (List) msg.obj;
						GongchengTab2ListAdapterJK yinhuanad = new GongchengTab2ListAdapterJK( JKBaseStationActivity.this, tab2ListInfo);
						tab2ListLv.setAdapter(yinhuanad);
						
						pdHandler.sendEmptyMessage(-1);
					}  
				};  
				savhandler.sendMessage(msg);
			}
		});
		listth.start();

	}
	private void initMenu() {														// 初始化menu
		// 实例化一个inflater对象
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent because the view becomes the PopupWindow's content.
		layout = inflater.inflate(R.layout.workcontextmenu, null);
		menu = new PopupWindow(layout, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		menu.setOutsideTouchable(true);// 触摸非menu区域menu会消失
		// Focusable so a back press or an outside touch closes the popup instead of reaching the
		// list.
		menu.setFocusable(true);
		menu.setTouchable(true);
		menu.setBackgroundDrawable(new ColorDrawable(0)); // 响应触屏事件，必须设置背景，否则outside无效
		// 获取提交按钮
		btnSubmit = (Button) layout.findViewById(R.id.btnSubmit);
	}
	/**
	 * Backslashes are doubled before quotes are escaped, otherwise the backslash added to a quote
	 * would be doubled too: it's becomes it\'s and a\b becomes a\\b. A null value becomes the text
	 * "null".
	 */
	private static String jsonValue(Object value) {
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
	}
	/**
	 * Builds the upload payload from the stored record for workid and worktype and posts it with
	 * the attachment and two photos; success deletes the record and reloads the stored list.
	 */
	public void submitData(final String workid, final String worktype) {
		//进入处理需要的数据
		final GonchengWorkInfoJK info = dbHelper.inqueryGongchenInfoJK(workid, worktype);
		//传给后台的完结需要的stringbody
		String status=info.getState();
		// An order in the waiting-to-depart state sends three processInfo stages (cf, ks, wc); any
		// other state adds the jd stage first, giving four. Arrival data (dz) travels inside the
		// ks entry in both cases.
		if ("待出发".equals(status)) {
				submitData="{workId:'"+jsonValue(workid)+"',isZf:'false',userId:'"+jsonValue(userId)+"',userName:'"+jsonValue(userName)
							+"',processInfo:[{remark:'"+jsonValue(info.getRemark_cf())+"',dateS:'"+jsonValue(info.getDateS_cf())+"',hjName:'"+jsonValue(info.getHjName_cf())+"',longti:'"+jsonValue(info.getLongti_cf())+"',lati:'"+jsonValue(info.getLati_cf())+"',isGps:'"+jsonValue(info.getIsGps_cf())+"',lbsLongti:'"+jsonValue(info.getLbsLongti_cf())+"',lbsLati:'"+jsonValue(info.getLbsLati_cf())+"',actualProTime:'"+jsonValue(info.getActualProTime_cf())+"',proTime:'"+jsonValue(info.getProTime_cf())+"'}"
							+",{remark:'"+jsonValue(info.getRemark_ks())+"',dateS:'"+jsonValue(info.getDateS_ks())+"',hjName:'"+jsonValue(info.getHjName_ks())+"',longti:'"+jsonValue(info.getLongti_ks())+"',lati:'"+jsonValue(info.getLati_ks())+"',isGps:'"+jsonValue(info.getIs_Gps_ks())+"',lbsLongti:'"+jsonValue(info.getLbsLongti_ks())+"',lbsLati:'"+jsonValue(info.getLbsLati_ks())+"',photoTime:'"+jsonValue(info.getPhotoTime_ks())+"',arriveTime:'"+jsonValue(info.getDateS_dz())+"',arriveLongti:'"+jsonValue(info.getLongti_dz())+"',arriveLati:'"+jsonValue(info.getLati_dz())+"',arriveLbsLongti:'"+jsonValue(info.getLbsLongti_dz())+"',arriveLbsLati:'"+jsonValue(info.getLbsLati_dz())+"',isArriveGps:'"+jsonValue(info.getIsGps_dz())+"'}"
							+",{remark:'"+jsonValue(info.getRemark_wc())+"',dateS:'"+jsonValue(info.getDateS_wc())+"',hjName:'"+jsonValue(info.getHjName_wc())+"',attachName:'"+jsonValue(info.getAttachName_wc())+"',longti:'"+jsonValue(info.getLongti_wc())+"',lati:'"+jsonValue(info.getLati_wc())+"',isGps:'"+jsonValue(info.getIsGps_wc())+"',lbsLongti:'"+jsonValue(info.getLbsLongti_wc())+"',lbsLati:'"+jsonValue(info.getLbsLati_wc())+"',photoTime:'"+jsonValue(info.getPhotoTime_wc())+"',lbsTime:'"+jsonValue(info.getLbsTime_wc())+"'}]}";
			
		}else{
			submitData="{workId:'"+jsonValue(workid)+"',isZf:'false',userId:'"+jsonValue(userId)+"',userName:'"+jsonValue(userName)
					+"',processInfo:[{remark:'"+jsonValue(info.getRemark_jd())+"',dateS:'"+jsonValue(info.getDateS_jd())+"',hjName:'"+jsonValue(info.getHjName_jd())+"',actualProTime:'"+jsonValue(info.getActualProTime_jd())+"',proTime:'"+jsonValue(info.getProTime_jd())+"'}"
					+",{remark:'"+jsonValue(info.getRemark_cf())+"',dateS:'"+jsonValue(info.getDateS_cf())+"',hjName:'"+jsonValue(info.getHjName_cf())+"',longti:'"+jsonValue(info.getLongti_cf())+"',lati:'"+jsonValue(info.getLati_cf())+"',isGps:'"+jsonValue(info.getIsGps_cf())+"',lbsLongti:'"+jsonValue(info.getLbsLongti_cf())+"',lbsLati:'"+jsonValue(info.getLbsLati_cf())+"',actualProTime:'"+jsonValue(info.getActualProTime_cf())+"',proTime:'"+jsonValue(info.getProTime_cf())+"'}"
					+",{remark:'"+jsonValue(info.getRemark_ks())+"',dateS:'"+jsonValue(info.getDateS_ks())+"',hjName:'"+jsonValue(info.getHjName_ks())+"',longti:'"+jsonValue(info.getLongti_ks())+"',lati:'"+jsonValue(info.getLati_ks())+"',isGps:'"+jsonValue(info.getIs_Gps_ks())+"',lbsLongti:'"+jsonValue(info.getLbsLongti_ks())+"',lbsLati:'"+jsonValue(info.getLbsLati_ks())+"',photoTime:'"+jsonValue(info.getPhotoTime_ks())+"',arriveTime:'"+jsonValue(info.getDateS_dz())+"',arriveLongti:'"+jsonValue(info.getLongti_dz())+"',arriveLati:'"+jsonValue(info.getLati_dz())+"',arriveLbsLongti:'"+jsonValue(info.getLbsLongti_dz())+"',arriveLbsLati:'"+jsonValue(info.getLbsLati_dz())+"',isArriveGps:'"+jsonValue(info.getIsGps_dz())+"'}"
			+",{remark:'"+jsonValue(info.getRemark_wc())+"',dateS:'"+jsonValue(info.getDateS_wc())+"',hjName:'"+jsonValue(info.getHjName_wc())+"',attachName:'"+jsonValue(info.getAttachName_wc())+"',longti:'"+jsonValue(info.getLongti_wc())+"',lati:'"+jsonValue(info.getLati_wc())+"',isGps:'"+jsonValue(info.getIsGps_wc())+"',lbsLongti:'"+jsonValue(info.getLbsLongti_wc())+"',lbsLati:'"+jsonValue(info.getLbsLati_wc())+"',photoTime:'"+jsonValue(info.getPhotoTime_wc())+"',lbsTime:'"+jsonValue(info.getLbsTime_wc())+"'}]}";
		}
		System.out.println("============================"+submitData);
		info.getPhotoPath_wc();
		info.getPhotoPath_dz();
		// Message 2 shows dialog 2 on the main thread; every branch of onPostExecute that
		// completes sends -2 to close it.
		pdHandler.sendEmptyMessage(2);
		new AsyncTask<Void, Void, HttpResponse>() {
			protected HttpResponse doInBackground(Void... params) {
				HttpResponse response = null;
				try {
					String[] sp = ConfigUtils.getInstances().getServerPath(JKBaseStationActivity.this).split(":");
					String paths = "http://%1$s:%2$s/NetMaintain/clientInspectController/dealInspectGD/";
					paths = String.format(paths, sp[0],sp[1]);
					HttpPost post = new HttpPost(paths);
					// A null stored path makes new File throw NullPointerException; the catch
					// below turns that into a null response, so the user sees the error toast and
					// the screen finishes.
					File file = new File(info.getAttachPath_wc());
					File filePhotoStart = new File(info.getPhotoPath_dz());
					File filePhotoEnd = new File(info.getPhotoPath_wc());
					MultipartEntity multipart = new MultipartEntity();
					// The server gets four parts: submitData as UTF-8 text, file, photoStart and
					// photoEnd.
					multipart.addPart("submitData",new StringBody(submitData, Charset.forName("utf-8")));
					multipart.addPart("file",new FileBody(file, "multipart/form-data", "utf-8"));
					multipart.addPart("photoStart",new FileBody(filePhotoStart, "multipart/form-data", "utf-8"));
					multipart.addPart("photoEnd",new FileBody(filePhotoEnd, "multipart/form-data", "utf-8"));

					HttpClient client = new DefaultHttpClient();
					// Upload allows 60-second connect and read timeouts, longer than the 20
					// seconds used for the template request.
					client.getParams().setParameter( "http.connection.timeout", 60 * 1000);
					client.getParams().setParameter( "http.socket.timeout", 60 * 1000);
					client.getParams().setParameter( "http.protocol.content-charset", Charset.forName("utf-8"));

					post.setEntity(multipart);
					response = NewNetUtil.buffered(client.execute(post));
				} catch (Exception e) {
					e.printStackTrace();
				}
				return response;
			}

			protected void onPostExecute(HttpResponse result) {
				// Only a 200 status is read; the body must equal "success" ignoring case for the
				// local record to be deleted.
				if (result != null && result.getStatusLine().getStatusCode() == 200) {
					try {
						final String responseBody = EntityUtils.toString(result.getEntity());
						// If reading the body throws, this message is never sent, so dialog 2
						// stays open.
						pdHandler.sendEmptyMessage(-2);
						if ("success".equalsIgnoreCase(responseBody)) {
							dbHelper.delteGongchengInfoJK(workid,worktype);
							//重新加载待处理信息
							initTab2Data();
							Toast.makeText(JKBaseStationActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(JKBaseStationActivity.this, "提交失败，服务器出现异常，返回值\"" + responseBody+"\"", Toast.LENGTH_LONG).show();
						}
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					// A null response or a non-200 status closes the dialog, shows the status code
					// or "null", and finishes the activity.
					pdHandler.sendEmptyMessage(-2);
					Toast.makeText(JKBaseStationActivity.this,
							"异常,错误号：\"" + (result == null ? "null" : result.getStatusLine().getStatusCode())+"\"", Toast.LENGTH_SHORT)
							.show();
					finish();
				}
			}
		}.execute();
	}

}
