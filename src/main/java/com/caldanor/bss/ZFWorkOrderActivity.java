/*
 * Shows a two-tab list of work orders and uploads finished ones. The first tab pages through
 * pending orders fetched from the server as JSON. The second tab lists orders stored locally
 * through DBHelper for the current account. Tapping a row in either tab fetches that order's
 * detail on a worker thread, then starts one of five detail activities chosen by the order type.
 * Long-pressing a row in the second tab offers a submit button; after confirmation, a server
 * check, and a message back to the main thread, submitData posts the order as a multipart request.
 * Worker threads reach the UI only through handlers, and pdhandler's numeric codes drive the
 * progress dialogs and toasts.
 */
package com.caldanor.bss;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import com.caldanor.bss.adapter.DaiweiListAdapter;
import com.caldanor.bss.adapter.GongchengTab2ListAdapterZF;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.ApplicationManager;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.ContextValues;
import com.caldanor.bss.common.DBHelper;
import com.caldanor.bss.common.DaiweiListInfo;
import com.caldanor.bss.common.HTTPConnectionManager;
import com.caldanor.bss.controlList.GonchengWorkInfoZF;
import com.caldanor.bss.networkUtil.NewNetUtil;
import com.caldanor.bss.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class ZFWorkOrderActivity extends allList {
	/**
	 * Orders parsed from the last page response; a tap on tab_1 uses the row position directly as
	 * an index into this list, since tab_1 has no header row.
	 */
	private LinkedList<DaiweiListInfo> listInfo;
	private TabHost tabhost;
	/**
	 * Row maps built from listInfo for DaiweiListAdapter; rebuilt on every page response.
	 */
	private ArrayList<HashMap<String, Object>> listitem;
	private ArrayList<HashMap<String, Object>> listitem_tab2;
	private String userid;
	private DeclareVar declareVar;
	/**
	 * URL-encoded query for the list request; getBaseStationupList sets it on the UI thread just
	 * before starting the worker thread that appends it to the request URL.
	 */
	private String strSubmit;
	/**
	 * Recreated by each list-request thread, bound to the main looper, so the response is parsed
	 * on the UI thread.
	 */
	private Handler contentHandler;
	private ListView tab1ListLv;
	private ListView tab2ListLv;
	private EditText tab1WorktitleET;
	private EditText tab1WorktypeET;
	private Button tab1InqueryBtn;
	private Button tab1PrePageBtn;
	private Button tab1NextPageBtn;
	private Button tab1BackMainBtn;
	/**
	 * Zero-based page number sent as the page parameter; the label shows index + 1, so index 0
	 * reads as page 1.
	 */
	private int index = 0;
	private String username;
	private ContextValues values;
	 private TextView  tab1Page1Tv,tab1Page2Tv;
	 /**
	  * Total pages, computed in AddBaseStationList from the server's total count and viewCount;
	  * checkButton compares index against it.
	  */
	 private int pageCount;
	 private Button btnSubmit;
	 private String status;
	 /**
	  * Built by submitData on the UI thread and read by the AsyncTask's doInBackground, so it must
	  * be complete before execute() is called.
	  */
	 private MultipartEntity multipart;
	 /**
	  * Full dealTask URL for the current upload, chosen by order type in submitData.
	  */
	 private String paths;
	 private LinkedList<GonchengWorkInfoZF> tab2ListInfo ;
	 private ListView tab3ListLv;
	 /**
	  * Items per page, read from the "config" preferences key "itemcount" (default 3) and sent to
	  * the server as count.
	  */
	 private int count;
	 /**
	  * Static copy of count, used for page arithmetic and passed to the tab_1 adapter.
	  */
	 private static int viewCount;
	 /**
	  * savhandler is created inside initTab2Data's worker thread and bound to the main looper.
	  */
	 private Handler handler,savhandler;
	 private DBHelper dbHelper;
	 
	 private SharedPreferences  sharedPreferences;
	 /**
	  * These status constants are compared against the status that DBHelper stores for an order,
	  * to choose which processInfo steps submitData sends.
	  */
	 private static final String waitSend = "待出发";
	 private static final String waitReview = "待审核";
	 
	 
	 private static final String waitReceiveLeader = "待接单(驻点负责人)";
	 private static final String waitReceiveMaintainer = "待接单(维护员)";
	 
	 /**
	  * JSON-like text sent as the "submitData" part; rebuilt on each call to submitData.
	  */
	 private String submitStr;
	 /**
	  * Main-thread handler for pdhandler codes: 0 and -1 show and hide dialog 1, 2 and 6 show
	  * dialog 2, and -2 hides it. Code 3 toasts an unsupported type, 4 toasts a failed request, 5
	  * toasts success, and 7 runs submitData.
	  */
	 private Handler pdhandler;
	 
	 private LayoutInflater inflater;
	 /**
	  * Only displayWidth is assigned; it comes from getScreenSizeW and sets the popup's x offset.
	  */
	 private int displayWidth,displayHeight;
	 /**
	  * Popup holding btnSubmit; long-press shows it, and tab changes and the confirm dialog
	  * dismiss it.
	  */
	 private PopupWindow menu;
	 private View layout;

	 
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// viewCount must be set before any list request, because AddBaseStationList divides by it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zfworkorderactivitylist);
		
		
		SharedPreferences prefs = getSharedPreferences(
				"config", MODE_PRIVATE);
		count = prefs.getInt("itemcount", 3);
		
		viewCount = count;
		
		
		// The menu is created early because the tab-change listener and the long-press listener
		// both use menu and btnSubmit.
		initMenu();
		 
		 displayWidth = CommonMethodsUtil.getScreenSizeW(ZFWorkOrderActivity.this);
		 
		 
		
		declareVar = (DeclareVar) getApplication();
	    userid = declareVar.getacountID();
	    username = declareVar.getAccounts();
		// dbHelper must exist before initTab2Data starts its worker thread, which queries it at
		// once.
		dbHelper = new DBHelper(this);

		// A header map of column titles is kept in listitem_tab2; the tab_2 list itself gets its
		// header from tab2ListInfo.
		listitem_tab2 = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("workid", "任务编号");
		map.put("worktype", "任务类型");
		map.put("workname", "任务名称");
		map.put("handletime", "处理时间");
		map.put("username", "处理人");
		map.put("attachname", "附件名称");
		listitem_tab2.add(map);
		
		
		// Passes a "data" string from a message bundle to AddBaseStationList on the main thread.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Bundle b = msg.getData();
				String data = b.getString("data");
				AddBaseStationList(data);
			}

		};
		
		
		// Runs on the main thread, so worker threads send codes here instead of touching views or
		// dialogs themselves.
		pdhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0) {
					showDialog(1);
				}else if (msg.what == -1) {
					dismissDialog(1);
				}else if (msg.what == 3) {
					Toast.makeText(ZFWorkOrderActivity.this, "该工单手机端暂不支持！",Toast.LENGTH_LONG)
					.show();
				}else if (msg.what == 4 ) {
					Toast.makeText(ZFWorkOrderActivity.this, "请求失败",Toast.LENGTH_LONG)
					.show();
				}else if (msg.what == 2) {
					showDialog(2);
				}else if(msg.what == -2){
					try {
						dismissDialog(2);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if(msg.what == 5){
					Toast.makeText(ZFWorkOrderActivity.this, "提交成功！" ,Toast.LENGTH_LONG).show();
				}else if (msg.what == 6) {
					showDialog(2);
				}else if (msg.what == 7) {
					// Code 7 arrives from the second-validation thread; running submitData here
					// keeps its AsyncTask creation and execute() on the main thread, where Android
					// requires them.
					Bundle b = msg.getData();
					String gdID = b.getString("gdID");
					String gdType = b.getString("gdType");
					submitData(gdID, gdType);
				}
				
				
			}
		};

		
		// Called before getTab1ControllerById assigns tab2ListLv. This works because the adapter
		// is set later, in a message handled on the main looper, and that message cannot run until
		// onCreate returns.
		initTab2Data();
		CommonMethodsUtil.GPSIsOpen(this);
		getTab1ControllerById();
		setTab1ControllerListener();
		setEachTab();

		// Loads page 0 of tab_1 with empty title and type filters.
		getBaseStationupList("", "", "0");

		// On each tab switch, the popup closes and the chosen tab reloads. tab_2 rereads the
		// database. tab_1 returns to page 0 with empty filters, so text typed in the filter fields
		// is not applied until the query button is pressed.
		tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			public void onTabChanged(String tabId) {
				
	    		menu.dismiss();

				if (tabId.equals("tab_2")) {
					
					initTab2Data();
					
				} else if (tabId.equals("tab_3")) {

					// setEachTab adds only tab_1 and tab_2, so this branch only rereads the intent
					// extra.
					values = getIntent().getParcelableExtra("contextvalues");

				}else if (tabId.equals("tab_1")) {

					index = 0;
					getBaseStationupList("", "", "0");

				}
			}

		});

		tabhost.setCurrentTab(0);
		// Registered with ApplicationManager so the back button's ExitActivity call can close it
		// along with other registered activities.
		ApplicationManager.getInstances().addActivity(ZFWorkOrderActivity.this);
		values = getIntent().getParcelableExtra("contextvalues");
		
		HandlerThread ht = new HandlerThread("stimethread");
		ht.start();
	}


	/**
	 * Parses one page of orders and refreshes the tab_1 list, page label and paging buttons;
	 * always runs on the main thread.
	 */
	private void AddBaseStationList(String daiweiListInfo) {

		// A null or empty response disables both paging buttons, toasts, and closes the loading
		// dialog. The dismiss is inside a try because dialog 1 may not be showing.
		if (daiweiListInfo == null || daiweiListInfo.equals("")) {
			tab1NextPageBtn.setClickable(false);
			tab1PrePageBtn.setClickable(false);
			Toast.makeText(ZFWorkOrderActivity.this, "没有要待办的工单或者访问已超时，请返回重新访问。",
					5).show();

			try {
				dismissDialog(1);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return;
		}
		// TypeToken keeps the generic element type, so Gson builds DaiweiListInfo objects instead
		// of plain maps.
		Type typelist = new TypeToken<LinkedList<DaiweiListInfo>>() {
		}.getType();
		Gson gson = new Gson();
		try {
			listInfo = gson.fromJson(daiweiListInfo, typelist);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			listInfo = new LinkedList<DaiweiListInfo>();
		}
		
		// Each element carries the total match count; the value from the last element is used. An
		// empty list leaves it at 0, which makes pageCount 0.
		int countNet = 0;
		listitem = new ArrayList<HashMap<String, Object>>();
		for (DaiweiListInfo bs : listInfo) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("gdTitle",bs.getGdTitle());
			map.put("gdType",bs.getGdType());
			map.put("gdID",bs.getGdID());
			map.put("pdTime",bs.getPdTime());
			map.put("proLimitTime",bs.getProLimitTime());
			map.put("gdNum", bs.getGdNum());
			map.put("status", bs.getStatus());
			
			// Integer.parseInt throws NumberFormatException if the count text is not a plain
			// integer.
			countNet = Integer.parseInt(bs.getCount());
			listitem.add(map);
		}
		// Ceiling division. With 7 matches and viewCount 3, 7 % 3 = 1, so pageCount is 7 / 3 + 1 =
		// 3; with 6 matches it is exactly 2.
		pageCount=((countNet%viewCount)==0)?(countNet/viewCount):((countNet/viewCount)+1);
        checkButton(listitem);
        tab1Page1Tv.setText("共计"+pageCount+"页,   ");
		int page=index+1;	
		tab1Page2Tv.setText(" 第"+page+"页");
		
		// The adapter receives index and viewCount as well as the rows.
		DaiweiListAdapter listitemAdapter = new DaiweiListAdapter(
				ZFWorkOrderActivity.this, index,viewCount, listitem);

		if (listitemAdapter == null) {
			System.out.println("ddddddddddddddddddddddddddd");
		}

		// The loading dialog opened by getBaseStationupList closes only after the adapter is set.
		tab1ListLv.setAdapter(listitemAdapter);
		try {
			dismissDialog(1);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Requests one page of pending orders. page is the zero-based index as text, and title and
	 * type are filters. The reply is delivered to AddBaseStationList on the main thread.
	 */
	public void getBaseStationupList(String title, String type, String page) {
		
		ContextValues values = getIntent().getParcelableExtra(
				"contextvalues");

		// For example, userid u1 with empty filters on page 0 and count 3 gives
		// {userid:'u1',title:'',type:'',page:'0',spType:'直放站及室分与Wlan',count:'3'}. The values are
		// inserted without escaping inside single quotes.
		String str = "{userid:'" + userid + "',title:'" + title + "',type:'" + type + "',page:'" + page + "',spType:'直放站及室分与Wlan',count:'" + count+ "'}";


		try {
			// URL-encoding turns braces, quotes, colons and commas into %XX escapes and spaces
			// into '+', so the whole object can be appended as one URL path segment.
			strSubmit = URLEncoder.encode(str, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		// Shown on the UI thread before the request starts; AddBaseStationList dismisses it on
		// both the empty path and the normal path.
		showDialog(1);

		Thread ths = new Thread(new Runnable() {

			@Override
			public void run() {
				contentHandler = new Handler(Looper.getMainLooper()) {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						String d = msg.getData().getString("data");
						AddBaseStationList(d);
					}
				};
				
				HTTPConnectionManager httpconn = HTTPConnectionManager.getInstances();
				// The configured server path is split on ':' into host and port; sp[1] must exist
				// or String.format below gets no port and ArrayIndexOutOfBoundsException is
				// thrown.
				String[] sp=ConfigUtils.getInstances().getServerPath(ZFWorkOrderActivity.this).split(":");
				String paths="http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/getGdTask/";
				paths=String.format(paths, sp[0],sp[1]);
				// The raw reply is passed on without checks; AddBaseStationList handles a null or
				// empty reply.
				String returnstr = httpconn.returnRequestData1(paths+strSubmit);
				
				System.out.println(paths+strSubmit);
				System.out.println("输出的基站列表的json:" + returnstr);

				Message msg = contentHandler.obtainMessage();
				Bundle n = new Bundle();
				n.putString("data", returnstr);
				msg.setData(n);
				contentHandler.sendMessage(msg);
			}
		});

		ths.start();

	}

	/**
	 * Looks up the tab_1 views and the tab_2 list and attaches their listeners; the tab2-prefixed
	 * field holds the tab_2 list under the nouplist id.
	 */
	private void getTab1ControllerById() {
		tab1WorktitleET = (EditText) findViewById(R.id.tab1_worktitle_et);
		tab1WorktypeET = (EditText) findViewById(R.id.tab1_worktype_et);
		tab1InqueryBtn = (Button) findViewById(R.id.tab1_inquery_btn);
		tab2ListLv = (ListView) findViewById(R.id.nouplist);
		
		tab2ListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> av, View v, final int position, long index) {
				
				// The header row's tv1 carries the title tag, so taps on it are ignored. The
				// header is also entry 0 of tab2ListInfo, which keeps list positions and list
				// indices aligned.
				TextView tv = (TextView) v.findViewById(R.id.tv1);
				if(tv.getTag() != null && tv.getTag().toString().equals("标题")){
					return;
				}
				
				final String gdID = tab2ListInfo.get(position).getWorkId();
				final String gdType = tab2ListInfo.get(position).getWorktype();
				Thread t = new Thread(new Runnable() {
					
					@SuppressWarnings("deprecation")
					public void run() {
						// Code 0 opens dialog 1; every exit path below sends -1 to close it again.
						pdhandler.sendEmptyMessage(0);
						String returnstr = null;
						String str = "{workId:'"+gdID+"',workType:'"+gdType+"'}";
						String requeststr = null;
						try {
							requeststr = URLEncoder.encode(str, "utf-8");
						} catch (UnsupportedEncodingException e1) {
							e1.printStackTrace();
						}

						HTTPConnectionManager httpconn = HTTPConnectionManager.getInstances();
						String[] sp=ConfigUtils.getInstances().getServerPath(ZFWorkOrderActivity.this).split(":");
						String paths="http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/gdDetail/";
						paths=String.format(paths, sp[0],sp[1]);
						// On this path the detail request is sent before the type is checked, so
						// an unsupported type still makes a network call.
						returnstr = httpconn.returnRequestData1(paths+requeststr);
						System.out.println("-----------------"+requeststr);
						Intent it = new Intent();
						
						
						
						
						// Five order types map to detail activities; any other type toasts code 3,
						// closes the dialog and returns without starting anything.
						if(gdType.equals("工程验收")){
							it.setClass(ZFWorkOrderActivity.this,DaiweiDetailZFActivity.class);
						}else if (gdType.equals("随工")) {
							it.setClass(ZFWorkOrderActivity.this,SuigongDetailZFActivity.class);
						}else if (gdType.equals("发电")) {
							it.setClass(ZFWorkOrderActivity.this,FadianDetailZFActivity.class);
						}else if (gdType.equals("资源核查")) {
							it.setClass(ZFWorkOrderActivity.this,ZiyuanDetailZFActivity.class);
						}else if (gdType.equals("故障")) {
							it.setClass(ZFWorkOrderActivity.this,GuzhangDetailZFActivity.class);
						}
						else {
							pdhandler.sendEmptyMessage(3);
							pdhandler.sendEmptyMessage(-1);
							return;
						}
						// The literal reply "fail" is treated as a failed request; any other
						// reply, including null, is passed to the detail activity as detailStr.
						if ("fail".equals(returnstr)) {
							pdhandler.sendEmptyMessage(4);
							pdhandler.sendEmptyMessage(-1);
							return;
						}
						
						ContextValues values = getIntent().getParcelableExtra(
								"contextvalues");

						it.putExtra("contextvalues", values);
						it.putExtra("detailStr", returnstr);
						it.putExtra("gdID", gdID);
						it.putExtra("worktype", gdType);
						// Only this tab_2 path sets browseDetail to "false"; the tab_1 path leaves
						// the extra unset.
						it.putExtra("browseDetail", "false");
						startActivity(it);
						// finish() closes this list, so the detail activity replaces it on the
						// back stack.
						finish();
						pdhandler.sendEmptyMessage(-1);
					}
				});
				
				t.start();
			}
		});
		
		// Returning true consumes the long press, so the item's click handler does not also run.
		tab2ListLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0,
					View arg1, int arg2, long arg3) {
				
				TextView tv = (TextView) arg1.findViewById(R.id.tv1);
				if(tv.getTag() != null && tv.getTag().toString().equals("标题")){
					return true;
				}	
				
				final String gdID = tab2ListInfo.get(arg2).getWorkId();
				final String gdType = tab2ListInfo.get(arg2).getWorktype();
				
				// Each long press replaces the button's listener, so the popup always submits the
				// most recently long-pressed row's gdID and gdType.
				btnSubmit.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						AlertDialog.Builder builder = new AlertDialog.Builder(ZFWorkOrderActivity.this);
						builder.setMessage("确认提交？")
						       .setCancelable(false) 
						       .setPositiveButton("确定",
						                   new DialogInterface.OnClickListener() {
						                       public void onClick(DialogInterface dialog, int id) {
						                    	   // A fast double tap on the confirm button is
						                    	   // ignored, which stops a duplicate submission from
						                    	   // one burst of taps.
						                    	   if (CommonMethodsUtil.isFastDoubleClick()) {
														return;
													}else {
								                    	   	// Only orders whose local state is one of the six
								                    	   	// listed states go to server validation; any other
								                    	   	// state toasts that the order is not finished.
								                    	   	String workState = dbHelper.inqueryGongchengStateZF(gdID, gdType);
								                    	   	if("待上报".equals(workState) || "待审核".equals(workState) || "待完成随工".equals(workState) || "待确认恢复".equals(workState) || "待审核修改".equals(workState) || "待确认验收".equals(workState)){
								                    	   		showDialog(2);
								                    	   		new Thread(new Runnable() {
																	@Override
																	public void run() {
																		
																		String[] sp=ConfigUtils.getInstances().getServerPath(ZFWorkOrderActivity.this).split(":");
																		String paths="http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/secondValidation/";
																		paths=String.format(paths, sp[0],sp[1]);
																		String str = "{gdId:'"+gdID+"',gdType:'"+gdType+"',zyType:'直放站及室分与Wlan'}";
																		// Asks the server's secondValidation endpoint about
																		// this order before uploading. Code -2 closes the
																		// submitting dialog whatever the result.
																		String result = NewNetUtil.get(paths, str);
																		pdhandler.sendEmptyMessage(-2);
																		
																		// "complete" means the server needs no upload, so
																		// the local record is deleted and code 5 toasts
																		// success. Any other valid result goes to submitData
																		// through code 7 on the main thread.
																		if(StringUtil.isResultValidate(result)){
																			if("complete".equals(result)){
																				dbHelper.delteGongchengInfoZF(gdID, gdType);
																				pdhandler.sendEmptyMessage(5);
																			}else{
																				Message msg = pdhandler.obtainMessage();
																				Bundle b = new Bundle();
																				b.putString("gdID", gdID);
																				b.putString("gdType", gdType);
																				msg.setData(b);
																				msg.what = 7;
																				pdhandler.sendMessage(msg);
																			}
																		}
																	}
																	
													            }).start();
								                    	   	}else {
								                    	   		Toast.makeText(ZFWorkOrderActivity.this, "工单未完成，请完成之后再进行提交！", Toast.LENGTH_LONG).show();
							                    	   		}
									                    	   // Runs right after the thread starts, or after the
									                    	   // toast, so the dialog and popup close without
									                    	   // waiting for the server.
									                    	   dialog.cancel();
									       					menu.dismiss();
													}
						                       }
						                   })
						         .setNegativeButton("取消",		
						                  new DialogInterface.OnClickListener() {
						                           public void onClick(DialogInterface dialog, int id) {
						                                dialog.cancel();
						                                menu.dismiss();
						                           }
						                     });
						 
						AlertDialog alert = builder.create();
						alert.show();
					}
				});
		

				// A y offset of minus the row's height lifts the popup to the row's top edge; the
				// x offset is five times the value from getScreenSizeW.
				menu.showAsDropDown(arg1, displayWidth*5, -arg1.getHeight());
				
				return true;
			}
		});

		tab1ListLv = (ListView) findViewById(R.id.tab1_list_lv);
		// Unlike the tab_2 listener, this one checks the type before any request, so unsupported
		// types make no network call.
		tab1ListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// tab_1 has no header row, so the click position indexes listInfo directly.
				final String gdID = listInfo.get(arg2).getGdID();
				final String gdType = listInfo.get(arg2).getGdType();
				
				Thread t = new Thread(new Runnable() {

					@SuppressWarnings("deprecation")
					public void run() {
						pdhandler.sendEmptyMessage(0);
						Intent it = new Intent();
						if(gdType.equals("工程验收")){
							it.setClass(ZFWorkOrderActivity.this,DaiweiDetailZFActivity.class);
						}else if (gdType.equals("随工")) {
							it.setClass(ZFWorkOrderActivity.this,SuigongDetailZFActivity.class);
						}else if (gdType.equals("发电")) {
							it.setClass(ZFWorkOrderActivity.this,FadianDetailZFActivity.class);
						}else if (gdType.equals("资源核查")) {
							it.setClass(ZFWorkOrderActivity.this,ZiyuanDetailZFActivity.class);
						}else if (gdType.equals("故障")) {
							it.setClass(ZFWorkOrderActivity.this,GuzhangDetailZFActivity.class);
						}
						else {
							pdhandler.sendEmptyMessage(3);
							pdhandler.sendEmptyMessage(-1);
							return;
						}

						String returnstr = null;
						String str = "{workId:'"+gdID+"',workType:'"+gdType+"'}";
						String requeststr = null;
						try {
							requeststr = URLEncoder.encode(str, "utf-8");
						} catch (UnsupportedEncodingException e1) {
							e1.printStackTrace();
						}

						HTTPConnectionManager httpconn = HTTPConnectionManager.getInstances();
						String[] sp=ConfigUtils.getInstances().getServerPath(ZFWorkOrderActivity.this).split(":");
						String paths="http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/gdDetail/";
						
						paths=String.format(paths, sp[0],sp[1]);
						returnstr = httpconn.returnRequestData1(paths+requeststr);
						
						// A "fail" reply only toasts code 4; the -1 after the branch closes the
						// dialog in both outcomes.
						if ("fail".equals(returnstr)) {

							pdhandler.sendEmptyMessage(4);

						} else {
							ContextValues values = getIntent().getParcelableExtra(
									"contextvalues");
							it.putExtra("contextvalues", values);
							it.putExtra("detailStr", returnstr);
							it.putExtra("gdID", gdID);
							it.putExtra("worktype", gdType);
							startActivity(it);
							
							finish();
						}
						System.out.println("-----------------"+requeststr);
						pdhandler.sendEmptyMessage(-1);
					}
				});
				
				t.start();
			}
		});
		// The back button gets focus, which keeps the filter fields from grabbing it and opening
		// the keyboard when the screen appears.
		tab1BackMainBtn = (Button) findViewById(R.id.back_btn);
		tab1PrePageBtn = (Button) findViewById(R.id.prepage_btn);
		tab1NextPageBtn = (Button) findViewById(R.id.nextpage_btn);

		tab1BackMainBtn.requestFocus();
		
		tab1Page1Tv = (TextView) findViewById(R.id.tab1_page1_tv);
		tab1Page2Tv = (TextView) findViewById(R.id.tab1_page2_tv);
		
	}

	private void setTab1ControllerListener() {

		// Opens MainActivity with the same contextvalues extra, then asks ApplicationManager to
		// close its registered activities.
		tab1BackMainBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent2 = new Intent(ZFWorkOrderActivity.this, MainActivity.class);
				ContextValues values = getIntent().getParcelableExtra( "contextvalues");

				intent2.putExtra("contextvalues", values);

				startActivity(intent2);

				ApplicationManager.getInstances().ExitActivity();

			}
		});

		tab1InqueryBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// A query runs only when the GPS provider is on. Otherwise a dialog offers the
				// system location-settings screen, and Cancel does nothing.
				LocationManager locManager = (LocationManager) getSystemService(LOCATION_SERVICE);
				
				if (locManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
					String workTitle = tab1WorktitleET.getText().toString();
					String workType = tab1WorktypeET.getText().toString();
					// A new query always starts from page 0 using the typed title and type
					// filters.
					index = 0;
					getBaseStationupList(workTitle, workType, String.valueOf(index));
				}else{
					AlertDialog.Builder builder = new AlertDialog.Builder(ZFWorkOrderActivity.this);
					builder.setTitle("提示");
					builder.setMessage("GPS功能没有开启，点击确定，跳转至GPS设置界面。跳过设置，请点击取消");
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					});
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent gpsintent = new Intent();
							gpsintent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
							startActivity(gpsintent);
						}
					});
					builder.show();
				}
			}
		});

		// Changes the page before the reply arrives. checkButton here still sees the old
		// pageCount, and AddBaseStationList runs it again once the new page is parsed.
		tab1PrePageBtn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				index--;
				String workTitle = tab1WorktitleET.getText().toString();
				String workType = tab1WorktypeET.getText().toString();

				getBaseStationupList(workTitle, workType, String.valueOf(index));
				checkButton(listitem);
				int page=index+1;	
				tab1Page2Tv.setText(" 第"+page+"页");
			}
		});
		
		tab1NextPageBtn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				index++;
				String workTitle = tab1WorktitleET.getText().toString();
				String workType = tab1WorktypeET.getText().toString();

				getBaseStationupList(workTitle, workType, String.valueOf(index));
				checkButton(listitem);
				int page=index+1;	
				tab1Page2Tv.setText(" 第"+page+"页");
			}
		});
	}

	/**
	 * Enables the paging buttons from index and pageCount alone. With pageCount 3: index 0 enables
	 * only next, index 1 enables both, index 2 enables only previous. With pageCount 1 or 0, index
	 * 0 disables both.
	 */
	private void checkButton(ArrayList<HashMap<String, Object>> mData) {
		
		if(index<=0){
			if(index == pageCount - 1 || index == pageCount){
				
				tab1PrePageBtn.setEnabled(false);
				tab1NextPageBtn.setEnabled(false);
			}else{
				tab1PrePageBtn.setEnabled(false);
				tab1NextPageBtn.setEnabled(true);
			}
			
		}else{
			if(index <pageCount-1 && index >0){
				tab1PrePageBtn.setEnabled(true);
				tab1NextPageBtn.setEnabled(true);
			}else{
				tab1PrePageBtn.setEnabled(true);
				tab1NextPageBtn.setEnabled(false);	
			}
		}
		
	}


	/**
	 * Reloads tab_2 from the database on a worker thread behind its own progress dialog. The first
	 * list entry is a header row, followed by every stored order for the current account.
	 */
	private void initTab2Data() {
		
		// This ProgressDialog is separate from the managed dialogs 1 and 2; savhandler hides and
		// dismisses it.
		final ProgressDialog pd = ProgressDialog.show(this, "消息", "数据加载中....");
		Thread listth = new Thread(new Runnable() {

			public void run() {

				// Replaced as a new list here, so click handlers reading tab2ListInfo see the new
				// rows only after this thread has run.
				tab2ListInfo = new LinkedList<GonchengWorkInfoZF>();
				GonchengWorkInfoZF firstinfo = new GonchengWorkInfoZF();

				firstinfo.setWorkId("任务编号");
				firstinfo.setWorktype("任务类型");
				firstinfo.setWorkName("任务标题");
				firstinfo.setDateS_wc("处理日期");
				firstinfo.setUserName("处理人");
				firstinfo.setAttachName_wc("附件名称");

				tab2ListInfo.add(firstinfo);
				// An empty first argument is passed with the current account id.
				tab2ListInfo.addAll(dbHelper.inqueryAllGongchenInfoZF("", declareVar.getacountID()));
				
				Message msg = new Message();
				msg.obj = tab2ListInfo;
				// Bound to the main looper so the adapter is set on the UI thread. msg.obj and
				// tab2ListInfo refer to the same list.
				savhandler = new Handler(getMainLooper()) {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						pd.hide();
						pd.dismiss();
						@SuppressWarnings("unchecked")
						List<GonchengWorkInfoZF> obj = (List<GonchengWorkInfoZF>) msg.obj;
						GongchengTab2ListAdapterZF yinhuanad = new GongchengTab2ListAdapterZF(
								ZFWorkOrderActivity.this, tab2ListInfo);
						tab2ListLv.setAdapter(yinhuanad);
						
						// Also sends -1, which closes dialog 1 if a detail request left it
						// showing.
						pdhandler.sendEmptyMessage(-1);
						
					}
				};

				savhandler.sendMessage(msg);

			}
		});

		listth.start();
	}

	/**
	 * The tab tags "tab_1" and "tab_2" must match the ids checked in the tab-change listener in
	 * onCreate.
	 */
	private void setEachTab() {
		tabhost = (TabHost) findViewById(R.id.tabhost);
		tabhost.setup();
		tabhost.addTab(tabhost.newTabSpec("tab_1").setIndicator("待办工单").setContent(R.id.tab1));
		tabhost.addTab(tabhost.newTabSpec("tab_2").setIndicator("待上报工单").setContent(R.id.tab2));
	}

	/**
	 * Creates the managed dialogs: id 1 for loading and id 2 for submitting. Both are
	 * indeterminate and cannot be cancelled by the user; any other id gets null.
	 */
	protected Dialog onCreateDialog(int id) {

		Dialog pd = null;

		switch (id) {
		case 1: {
			pd = ProgressDialog.show(this, "提示", "数据加载中...", true, false);
			break;
		}
		case 2: {
			pd = ProgressDialog.show(this, "提示", "数据提交中...", true, false);
			break;
		}
		}

		return pd;
	}

	/**
	 * Inflates the popup that holds the submit button. Its listener is attached on each long
	 * press, not here.
	 */
	private void initMenu(){
		
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		layout = inflater.inflate(R.layout.workcontextmenu, null);
		menu = new PopupWindow(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		menu.setOutsideTouchable(true);  
		menu.setFocusable(true);
		menu.setTouchable(true);
		// Outside-touch dismissal of a PopupWindow needs a background drawable; a transparent one
		// adds no visible frame.
		menu.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		btnSubmit = (Button) layout.findViewById(R.id.btnSubmit);
		
	}
	/**
	 * Uploads one locally stored order. The order's type and stored status choose which
	 * processInfo steps go into submitStr, which files are attached, and which dealTask endpoint
	 * is used. The post runs in an AsyncTask, and tab_2 reloads afterwards.
	 */
	public void submitData(final String workid, final String worktype){
		
		// info and status both come from DBHelper for this workid and worktype, so they must
		// already be stored there.
		GonchengWorkInfoZF info = dbHelper.inqueryGongchenInfoZF(workid, worktype);
		
		final String[] sp=ConfigUtils.getInstances().getServerPath(ZFWorkOrderActivity.this).split(":");
		status = dbHelper.inqueryGongchengStatusZF(workid, worktype);
		
		// For this type, the two receive states send four steps and waitSend sends three. "待完成随工"
		// sends only the last step. Any other status toasts code 3 and returns before any dialog
		// or upload.
		if( "随工".equals(worktype)){
			if(status.equals("待接单(维护站负责人)") || status.equals(waitReceiveMaintainer)){
				
				submitStr = "{workId:'"+workid+"',isZf:'false',userId:'"+ userid + "',userName:'"
						+ username + "',processInfo:["
						+ "{remark:'"+info.getRemark_jd()+"',dateS:'"+info.getDateS_jd()+"',hjName:'"+info.getHjName_jd()+"',actualProTime:'"+info.getActualProTime_jd()+"',proTime:'"+info.getProTime_jd()+"'},"
						+ "{remark:'"+info.getRemark_cf()+"',dateS:'"+info.getDateS_cf()+"',hjName:'"+info.getHjName_cf()+"',longti:'"+info.getLongti_cf()+"',lati:'"+info.getLati_cf()+"',isGps:'"+info.getIsGps_cf()+"',lbsLongti:'"+info.getLbsLongti_cf()+"',lbsLati:'"+info.getLbsLati_cf()+"',actualProTime:'"+info.getActualProTime_cf()+"',proTime:'"+info.getProTime_cf()+"'},"
						+ "{remark:'"+info.getRemark_ks()+"',dateS:'"+info.getDateS_ks()+"',hjName:'"+info.getHjName_ks()+"',longti:'"+info.getLongti_ks()+"',lati:'"+info.getLati_ks()+"',isPc:'"+info.getIsPc_ks()+"',realPc:'"+info.getRealPc_ks()+"',isGps:'"+info.getIs_Gps_ks()+"',lbsLongti:'"+info.getLbsLongti_ks()+"',lbsLati:'"+info.getLbsLati_ks()+"',photoTime:'"+info.getPhotoTime_ks()+"',arriveTime:'"+info.getDateS_dz()+"',arriveLongti:'"+info.getLongti_dz()+"',arriveLati:'"+info.getLati_dz()+"',arriveLbsLongti:'"+info.getLbsLongti_dz()+"',arriveLbsLati:'"+info.getLbsLati_dz()+"',isArriveGps:'"+info.getIsGps_dz()+"'},"
						+ "{remark:'"+info.getRemark_wc()+"',dateS:'"+info.getDateS_wc()+"',hjName:'"+info.getHjName_wc()+"',attachName:'"+info.getAttachName_wc()+"',longti:'"+info.getLongti_wc()+"',lati:'"+info.getLati_wc()+"',isGps:'"+info.getIsGps_wc()+"',lbsLongti:'"+info.getLbsLongti_wc()+"',lbsLati:'"+info.getLbsLati_wc()+"',photoTime:'"+info.getPhotoTime_wc()+"',lbsTime:'"+info.getLbsTime_wc()+"',isPc:'"+info.getIsPc_wc()+"',realPc:'"+info.getRealPc_wc()+"'}]}";
				
			}else if(status.equals(waitSend)){
				
				submitStr = "{workId:'"+workid+"',isZf:'false',userId:'"+ userid + "',userName:'"
						+ username + "',processInfo:["
						+ "{remark:'"+info.getRemark_cf()+"',dateS:'"+info.getDateS_cf()+"',hjName:'"+info.getHjName_cf()+"',longti:'"+info.getLongti_cf()+"',lati:'"+info.getLati_cf()+"',isGps:'"+info.getIsGps_cf()+"',lbsLongti:'"+info.getLbsLongti_cf()+"',lbsLati:'"+info.getLbsLati_cf()+"',actualProTime:'"+info.getActualProTime_cf()+"',proTime:'"+info.getProTime_cf()+"'},"
						+ "{remark:'"+info.getRemark_ks()+"',dateS:'"+info.getDateS_ks()+"',hjName:'"+info.getHjName_ks()+"',longti:'"+info.getLongti_ks()+"',lati:'"+info.getLati_ks()+"',isPc:'"+info.getIsPc_ks()+"',realPc:'"+info.getRealPc_ks()+"',isGps:'"+info.getIs_Gps_ks()+"',lbsLongti:'"+info.getLbsLongti_ks()+"',lbsLati:'"+info.getLbsLati_ks()+"',photoTime:'"+info.getPhotoTime_ks()+"',arriveTime:'"+info.getDateS_dz()+"',arriveLongti:'"+info.getLongti_dz()+"',arriveLati:'"+info.getLati_dz()+"',arriveLbsLongti:'"+info.getLbsLongti_dz()+"',arriveLbsLati:'"+info.getLbsLati_dz()+"',isArriveGps:'"+info.getIsGps_dz()+"'},"
						+ "{remark:'"+info.getRemark_wc()+"',dateS:'"+info.getDateS_wc()+"',hjName:'"+info.getHjName_wc()+"',attachName:'"+info.getAttachName_wc()+"',longti:'"+info.getLongti_wc()+"',lati:'"+info.getLati_wc()+"',isGps:'"+info.getIsGps_wc()+"',lbsLongti:'"+info.getLbsLongti_wc()+"',lbsLati:'"+info.getLbsLati_wc()+"',photoTime:'"+info.getPhotoTime_wc()+"',lbsTime:'"+info.getLbsTime_wc()+"',isPc:'"+info.getIsPc_wc()+"',realPc:'"+info.getRealPc_wc()+"'}]}";
				
				
			}else if(status.equals("待完成随工")){
				
				submitStr = "{workId:'"+workid+"',isZf:'false',userId:'"+ userid + "',userName:'"
						+ username + "',processInfo:["
						+ "{remark:'"+info.getRemark_wc()+"',dateS:'"+info.getDateS_wc()+"',hjName:'"+info.getHjName_wc()+"',attachName:'"+info.getAttachName_wc()+"',longti:'"+info.getLongti_wc()+"',lati:'"+info.getLati_wc()+"',isGps:'"+info.getIsGps_wc()+"',lbsLongti:'"+info.getLbsLongti_wc()+"',lbsLati:'"+info.getLbsLati_wc()+"',photoTime:'"+info.getPhotoTime_wc()+"',lbsTime:'"+info.getLbsTime_wc()+"',isPc:'"+info.getIsPc_wc()+"',realPc:'"+info.getRealPc_wc()+"'}]}";
				
				
			}else{
				pdhandler.sendEmptyMessage(3);
				return;
			}
			
			multipart = new MultipartEntity();
			paths="http://%1$s:%2$s/NetMaintain/arteryWithworkersController/dealTask/";
			paths=String.format(paths, sp[0],sp[1]);
			
			
			// The recording file is optional and attached only when a path is stored.
			File record = null;
			if (info.getRecordPath_wc() != null) {
				record = new File(info.getRecordPath_wc());
			}
			
			
			// photoStart is added for every accepted status except "待完成随工", whose single step has
			// no start photo; photoEnd is always added.
			if (!("待完成随工"
					.equals(status))) {
				
				File filePhotoStart = new File(info.getPhotoPath_dz());
				
				multipart.addPart("photoStart",new FileBody(filePhotoStart,"multipart/form-data", "utf-8"));
			}

			File filePhotoEnd = new File(info.getPhotoPath_wc());
			try {
				multipart.addPart("submitData",new StringBody(submitStr, Charset.forName("utf-8")));
			} catch (IllegalCharsetNameException e1) {
				e1.printStackTrace();
			} catch (UnsupportedCharsetException e1) {
				e1.printStackTrace();
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			multipart.addPart("photoEnd", new FileBody(filePhotoEnd,"multipart/form-data", "utf-8"));
			if (record != null) {
				multipart.addPart("record", new FileBody(record, "multipart/form-data", "utf-8"));
			}
		}else if ("工程验收".equals(worktype)) {
			
			// waitSend sends three steps and "待提交文档" sends one. Any other status sends all four,
			// with no rejection branch. Only this type passes attachName through quoteSafe.
			if(status.equals(waitSend)){
				
				submitStr = "{workId:'"+workid+"',isZf:'false',userId:'"+ userid + "',userName:'"
						+ username + "',processInfo:["
						+ "{remark:'"+info.getRemark_cf()+"',dateS:'"+info.getDateS_cf()+"',hjName:'"+info.getHjName_cf()+"',longti:'"+info.getLongti_cf()+"',lati:'"+info.getLati_cf()+"',isGps:'"+info.getIsGps_cf()+"',lbsLongti:'"+info.getLbsLongti_cf()+"',lbsLati:'"+info.getLbsLati_cf()+"'},"
						+ "{remark:'"+info.getRemark_ks()+"',dateS:'"+info.getDateS_ks()+"',hjName:'"+info.getHjName_ks()+"',longti:'"+info.getLongti_ks()+"',lati:'"+info.getLati_ks()+"',isPc:'"+info.getIsPc_ks()+"',realPc:'"+info.getRealPc_ks()+"',isGps:'"+info.getIs_Gps_ks()+"',lbsLongti:'"+info.getLbsLongti_ks()+"',lbsLati:'"+info.getLbsLati_ks()+"',photoTime:'"+info.getPhotoTime_ks()+"',arriveTime:'"+info.getDateS_dz()+"',arriveLongti:'"+info.getLongti_dz()+"',arriveLati:'"+info.getLati_dz()+"',arriveLbsLongti:'"+info.getLbsLongti_dz()+"',arriveLbsLati:'"+info.getLbsLati_dz()+"',isArriveGps:'"+info.getIsGps_dz()+"'},"
						+ "{remark:'"+info.getRemark_wc()+"',dateS:'"+info.getDateS_wc()+"',hjName:'"+info.getHjName_wc()+"',attachName:'"+CommonMethodsUtil.quoteSafe(info.getAttachName_wc())+"'}]}";
				
			}else if(status.equals("待提交文档")){
				
				submitStr = "{workId:'"+workid+"',isZf:'false',userId:'"+ userid + "',userName:'"
						+ username + "',processInfo:["
						+ "{remark:'"+info.getRemark_wc()+"',dateS:'"+info.getDateS_wc()+"',hjName:'"+info.getHjName_wc()+"',attachName:'"+CommonMethodsUtil.quoteSafe(info.getAttachName_wc())+"'}]}";
				
			}else{
				
				submitStr = "{workId:'"+workid+"',isZf:'false',userId:'"+ userid + "',userName:'"
						+ username + "',processInfo:["
						+ "{remark:'"+info.getRemark_jd()+"',dateS:'"+info.getDateS_jd()+"',hjName:'"+info.getHjName_jd()+"'},"
						+ "{remark:'"+info.getRemark_cf()+"',dateS:'"+info.getDateS_cf()+"',hjName:'"+info.getHjName_cf()+"',longti:'"+info.getLongti_cf()+"',lati:'"+info.getLati_cf()+"',isGps:'"+info.getIsGps_cf()+"',lbsLongti:'"+info.getLbsLongti_cf()+"',lbsLati:'"+info.getLbsLati_cf()+"'},"
						+ "{remark:'"+info.getRemark_ks()+"',dateS:'"+info.getDateS_ks()+"',hjName:'"+info.getHjName_ks()+"',longti:'"+info.getLongti_ks()+"',lati:'"+info.getLati_ks()+"',isPc:'"+info.getIsPc_ks()+"',realPc:'"+info.getRealPc_ks()+"',isGps:'"+info.getIs_Gps_ks()+"',lbsLongti:'"+info.getLbsLongti_ks()+"',lbsLati:'"+info.getLbsLati_ks()+"',photoTime:'"+info.getPhotoTime_ks()+"',arriveTime:'"+info.getDateS_dz()+"',arriveLongti:'"+info.getLongti_dz()+"',arriveLati:'"+info.getLati_dz()+"',arriveLbsLongti:'"+info.getLbsLongti_dz()+"',arriveLbsLati:'"+info.getLbsLati_dz()+"',isArriveGps:'"+info.getIsGps_dz()+"'},"
						+ "{remark:'"+info.getRemark_wc()+"',dateS:'"+info.getDateS_wc()+"',hjName:'"+info.getHjName_wc()+"',attachName:'"+CommonMethodsUtil.quoteSafe(info.getAttachName_wc())+"'}]}";
			
			}
			
			multipart = new MultipartEntity();
			paths="http://%1$s:%2$s/NetMaintain/arteryAcceptanceController/dealTask/";
			paths=String.format(paths, sp[0],sp[1]);
			
			// The attachment from getAttachPath_wc is always added as "file"; "photo" is left out
			// only for "待提交文档".
			File file = new File(info.getAttachPath_wc());
			
			
			if (!("待提交文档"
					.equals(status))) {
				
				File filePhoto = new File(info.getPhotoPath_dz());
				
				multipart.addPart("photo",new FileBody(filePhoto,"multipart/form-data", "utf-8"));
			}
			
			try {
				multipart.addPart("submitData",new StringBody(submitStr, Charset.forName("utf-8")));
			} catch (IllegalCharsetNameException e1) {
				e1.printStackTrace();
			} catch (UnsupportedCharsetException e1) {
				e1.printStackTrace();
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			multipart.addPart("file", new FileBody(file,"multipart/form-data", "utf-8"));
			
		}else if ( "资源核查".equals(worktype)) {
			// Both receive states send three steps, waitSend sends two, and "待上报" sends one; any
			// other status returns with code 3. This type uploads only the submitData part, with
			// no files.
			if(status.equals(waitReceiveLeader) || status.equals(waitReceiveMaintainer)){
				
				submitStr = "{workId:'"+workid+"',isZf:'false',userId:'"+ userid + "',userName:'"
						+ username + "',processInfo:["
						+ "{remark:'"+info.getRemark_jd()+"',dateS:'"+info.getDateS_jd()+"',hjName:'"+info.getHjName_jd()+"'},"
						+ "{remark:'"+info.getRemark_cf()+"',dateS:'"+info.getDateS_cf()+"',hjName:'"+info.getHjName_cf()+"',longti:'"+info.getLongti_cf()+"',lati:'"+info.getLati_cf()+"',isGps:'"+info.getIsGps_cf()+"',lbsLongti:'"+info.getLbsLongti_cf()+"',lbsLati:'"+info.getLbsLati_cf()+"'},"
						+ "{remark:'"+info.getRemark_ks()+"',dateS:'"+info.getDateS_ks()+"',hjName:'"+info.getHjName_ks()+"',longti:'"+info.getLongti_ks()+"',lati:'"+info.getLati_ks()+"',isPc:'"+info.getIsPc_ks()+"',realPc:'"+info.getRealPc_ks()+"',isGps:'"+info.getIs_Gps_ks()+"',lbsLongti:'"+info.getLbsLongti_ks()+"',lbsLati:'"+info.getLbsLati_ks()+"'}]}";
				
			}else if(status.equals(waitSend)){
				
				submitStr = "{workId:'"+workid+"',isZf:'false',userId:'"+ userid + "',userName:'"
						+ username + "',processInfo:["
						+ "{remark:'"+info.getRemark_cf()+"',dateS:'"+info.getDateS_cf()+"',hjName:'"+info.getHjName_cf()+"',longti:'"+info.getLongti_cf()+"',lati:'"+info.getLati_cf()+"',isGps:'"+info.getIsGps_cf()+"',lbsLongti:'"+info.getLbsLongti_cf()+"',lbsLati:'"+info.getLbsLati_cf()+"'},"
						+ "{remark:'"+info.getRemark_ks()+"',dateS:'"+info.getDateS_ks()+"',hjName:'"+info.getHjName_ks()+"',longti:'"+info.getLongti_ks()+"',lati:'"+info.getLati_ks()+"',isPc:'"+info.getIsPc_ks()+"',realPc:'"+info.getRealPc_ks()+"',isGps:'"+info.getIs_Gps_ks()+"',lbsLongti:'"+info.getLbsLongti_ks()+"',lbsLati:'"+info.getLbsLati_ks()+"'}]}";
				
			}else if(status.equals("待上报")){
				
				submitStr = "{workId:'"+workid+"',isZf:'false',userId:'"+ userid + "',userName:'"
						+ username + "',processInfo:["
						+ "{remark:'"+info.getRemark_wc()+"',dateS:'"+info.getDateS_wc()+"',hjName:'"+info.getHjName_wc()+"',attachName:'"+info.getAttachName_wc()+"',longti:'"+info.getLongti_wc()+"',lati:'"+info.getLati_wc()+"',isGps:'"+info.getIsGps_wc()+"',lbsLongti:'"+info.getLbsLongti_wc()+"',lbsLati:'"+info.getLbsLati_wc()+"',lbsTime:'"+info.getLbsTime_wc()+"',isPc:'"+info.getIsPc_wc()+"',realPc:'"+info.getRealPc_wc()+"'}]}";
				
			}else{
				pdhandler.sendEmptyMessage(3);
				return;
			}
			
			paths="http://%1$s:%2$s/NetMaintain/arteryResourceCheckController/dealTask/";
			paths=String.format(paths, sp[0],sp[1]);
			
			multipart = new MultipartEntity();
			
			try {
				multipart.addPart("submitData",new StringBody(submitStr, Charset.forName("utf-8")));
			} catch (IllegalCharsetNameException e1) {
				e1.printStackTrace();
			} catch (UnsupportedCharsetException e1) {
				e1.printStackTrace();
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			
		}else if ("故障".equals(worktype)) {
			// Extra fault fields are read from the "guzhangProInfo" preferences, keyed by field
			// name plus workid. A missing key yields null, which string concatenation writes as
			// the text null.
			sharedPreferences = getSharedPreferences("guzhangProInfo", MODE_PRIVATE);
			String measureStr = sharedPreferences.getString("measureStr"+workid, null);
			String faultTypesStr = sharedPreferences.getString("faultTypesStr"+workid, null);
			String faultReasonsStr = sharedPreferences.getString("faultReasonsStr"+workid, null);
			String deviceManuStr = sharedPreferences.getString("deviceManuStr"+workid, null);
			String deviceStr = sharedPreferences.getString("deviceStr"+workid, null);
			// waitSend sends three steps and "正在处理" sends only the last. Any other status sends
			// all four steps.
			if(status.equals(waitSend)){
				
				submitStr = "{workId:'"+workid+"',isZf:'false',userId:'"+ userid + "',userName:'"
						+ username + "',processInfo:["
						+ "{remark:'"+info.getRemark_cf()+"',dateS:'"+info.getDateS_cf()+"',hjName:'"+info.getHjName_cf()+"',longti:'"+info.getLongti_cf()+"',lati:'"+info.getLati_cf()+"',isGps:'"+info.getIsGps_cf()+"',lbsLongti:'"+info.getLbsLongti_cf()+"',lbsLati:'"+info.getLbsLati_cf()+"',actualProTime:'"+info.getActualProTime_cf()+"',proTime:'"+info.getProTime_cf()+"'},"
						+ "{remark:'"+info.getRemark_dz()+"',dateS:'"+info.getDateS_dz()+"',hjName:'"+info.getHjName_dz()+"',longti:'"+info.getLongti_dz()+"',lati:'"+info.getLati_dz()+"',isPc:'"+info.getIsPc_dz()+"',realPc:'"+info.getRealPc_dz()+"',isGps:'"+info.getIsGps_dz()+"',lbsLongti:'"+info.getLbsLongti_dz()+"',lbsLati:'"+info.getLbsLati_dz()+"',photoTime:'"+info.getPhotoTime_dz()+"'},"
						+ "{remark:'"+info.getRemark_wc()+"',dateS:'"+info.getDateS_wc()+"',hjName:'"+info.getHjName_wc()+"',longti:'"+info.getLongti_wc()+"',lati:'"+info.getLati_wc()+"',isGps:'"+info.getIsGps_wc()+"',lbsLongti:'"+info.getLbsLongti_wc()+"',lbsLati:'"+info.getLbsLati_wc()+"',photoTime:'"+info.getPhotoTime_wc()+"',lbsTime:'"+info.getLbsTime_wc()+"',isPc:'"+info.getIsPc_wc()+"',realPc:'"+info.getRealPc_wc()+"',measureStr:'"+measureStr+"',faultTypesStr:'"+faultTypesStr+"',faultReasonsStr:'"+faultReasonsStr+"',deviceManuStr:'"+deviceManuStr+"',deviceStr:'"+deviceStr+"'}]}";
				
			}else if("正在处理".equals(status)){
				
				submitStr = "{workId:'"+workid+"',isZf:'false',userId:'"+ userid + "',userName:'"
						+ username + "',processInfo:["
						+ "{remark:'"+info.getRemark_wc()+"',dateS:'"+info.getDateS_wc()+"',hjName:'"+info.getHjName_wc()+"',longti:'"+info.getLongti_wc()+"',lati:'"+info.getLati_wc()+"',isGps:'"+info.getIsGps_wc()+"',lbsLongti:'"+info.getLbsLongti_wc()+"',lbsLati:'"+info.getLbsLati_wc()+"',photoTime:'"+info.getPhotoTime_wc()+"',lbsTime:'"+info.getLbsTime_wc()+"',isPc:'"+info.getIsPc_wc()+"',realPc:'"+info.getRealPc_wc()+"',measureStr:'"+measureStr+"',faultTypesStr:'"+faultTypesStr+"',faultReasonsStr:'"+faultReasonsStr+"',deviceManuStr:'"+deviceManuStr+"',deviceStr:'"+deviceStr+"'}]}";
				
			}else{	
				
				submitStr = "{workId:'"+workid+"',isZf:'false',userId:'"+ userid + "',userName:'"
						+ username + "',processInfo:["
						+ "{remark:'"+info.getRemark_jd()+"',dateS:'"+info.getDateS_jd()+"',hjName:'"+info.getHjName_jd()+"',actualProTime:'"+info.getActualProTime_jd()+"',proTime:'"+info.getProTime_jd()+"'},"
						+ "{remark:'"+info.getRemark_cf()+"',dateS:'"+info.getDateS_cf()+"',hjName:'"+info.getHjName_cf()+"',longti:'"+info.getLongti_cf()+"',lati:'"+info.getLati_cf()+"',isGps:'"+info.getIsGps_cf()+"',lbsLongti:'"+info.getLbsLongti_cf()+"',lbsLati:'"+info.getLbsLati_cf()+"',actualProTime:'"+info.getActualProTime_cf()+"',proTime:'"+info.getProTime_cf()+"'},"
						+ "{remark:'"+info.getRemark_dz()+"',dateS:'"+info.getDateS_dz()+"',hjName:'"+info.getHjName_dz()+"',longti:'"+info.getLongti_dz()+"',lati:'"+info.getLati_dz()+"',isPc:'"+info.getIsPc_dz()+"',realPc:'"+info.getRealPc_dz()+"',isGps:'"+info.getIsGps_dz()+"',lbsLongti:'"+info.getLbsLongti_dz()+"',lbsLati:'"+info.getLbsLati_dz()+"',photoTime:'"+info.getPhotoTime_dz()+"'},"
						+ "{remark:'"+info.getRemark_wc()+"',dateS:'"+info.getDateS_wc()+"',hjName:'"+info.getHjName_wc()+"',longti:'"+info.getLongti_wc()+"',lati:'"+info.getLati_wc()+"',isGps:'"+info.getIsGps_wc()+"',lbsLongti:'"+info.getLbsLongti_wc()+"',lbsLati:'"+info.getLbsLati_wc()+"',photoTime:'"+info.getPhotoTime_wc()+"',lbsTime:'"+info.getLbsTime_wc()+"',isPc:'"+info.getIsPc_wc()+"',realPc:'"+info.getRealPc_wc()+"',measureStr:'"+measureStr+"',faultTypesStr:'"+faultTypesStr+"',faultReasonsStr:'"+faultReasonsStr+"',deviceManuStr:'"+deviceManuStr+"',deviceStr:'"+deviceStr+"'}]}";
			
			}
			
			multipart = new MultipartEntity();
			paths="http://%1$s:%2$s/NetMaintain/rcwFaultController/dealTask/";
			paths=String.format(paths, sp[0],sp[1]);
			
			
			
			// photoStart is added for every status except "正在处理"; photoEnd is always added.
			if (!(status.equals("正在处理"))) {

				File filePhotoStart = new File(info.getPhotoPath_dz());
				
				multipart.addPart("photoStart",new FileBody(filePhotoStart,"multipart/form-data", "utf-8"));
			}

			File filePhotoEnd = new File(info.getPhotoPath_wc());
			try {
				multipart.addPart("submitData",
						new StringBody(submitStr, Charset.forName("utf-8")));
			} catch (IllegalCharsetNameException e1) {
				e1.printStackTrace();
			} catch (UnsupportedCharsetException e1) {
				e1.printStackTrace();
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			multipart.addPart("photoEnd", new FileBody(filePhotoEnd,
					"multipart/form-data", "utf-8"));
			
		}else if ("发电".equals(worktype)) {
			
			// waitSend sends three steps and any other status sends four. Both fill dateS_ks and
			// dateS_dz from getDateS_dz and give the last step a fixed hjName.
			if(status.equals(waitSend)){
				
				submitStr = "{workId:'"+workid+"',isZf:'false',userId:'"+ userid + "',userName:'"
						+ username + "',processInfo:["
						+ "{remark:'"+info.getRemark_cf()+"',dateS:'"+info.getDateS_cf()+"',hjName:'"+info.getHjName_cf()+"',longti:'"+info.getLongti_cf()+"',lati:'"+info.getLati_cf()+"',isGps:'"+info.getIsGps_cf()+"',lbsLongti:'"+info.getLbsLongti_cf()+"',lbsLati:'"+info.getLbsLati_cf()+"',actualProTime:'"+info.getActualProTime_cf()+"',proTime:'"+info.getProTime_cf()+"'},"
						+ "{remark:'"+info.getRemark_dz()+"',dateS_ks:'"+info.getDateS_dz()+"',dateS_dz:'"+info.getDateS_dz()+"',hjName:'"+info.getHjName_dz()+"',longti:'"+info.getLongti_dz()+"',lati:'"+info.getLati_dz()+"',isPc:'"+info.getIsPc_dz()+"',realPc:'"+info.getRealPc_dz()+"',isGps:'"+info.getIsGps_dz()+"',lbsLongti:'"+info.getLbsLongti_dz()+"',lbsLati:'"+info.getLbsLati_dz()+"',photoTime:'"+info.getPhotoTime_dz()+"',oilEngineId:'"+info.getOilMacId()+"'},"
						+ "{remark:'"+info.getRemark_wc()+"',dateS:'"+info.getDateS_wc()+"',hjName:'正在发电',attachName:'"+info.getAttachName_wc()+"',longti:'"+info.getLongti_wc()+"',lati:'"+info.getLati_wc()+"',isGps:'"+info.getIsGps_wc()+"',lbsLongti:'"+info.getLbsLongti_wc()+"',lbsLati:'"+info.getLbsLati_wc()+"',photoTime:'"+info.getPhotoTime_wc()+"',lbsTime:'"+info.getLbsTime_wc()+"',isPc:'"+info.getIsPc_wc()+"',realPc:'"+info.getRealPc_wc()+"',fadianTime:'"+info.getFadianTime()+"'}]}";

			}else{
				
				submitStr = "{workId:'"+workid+"',isZf:'false',userId:'"+ userid + "',userName:'"
						+ username + "',processInfo:["
						+ "{remark:'"+info.getRemark_jd()+"',dateS:'"+info.getDateS_jd()+"',hjName:'"+info.getHjName_jd()+"',actualProTime:'"+info.getActualProTime_jd()+"',proTime:'"+info.getProTime_jd()+"'},"
						+ "{remark:'"+info.getRemark_cf()+"',dateS:'"+info.getDateS_cf()+"',hjName:'"+info.getHjName_cf()+"',longti:'"+info.getLongti_cf()+"',lati:'"+info.getLati_cf()+"',isGps:'"+info.getIsGps_cf()+"',lbsLongti:'"+info.getLbsLongti_cf()+"',lbsLati:'"+info.getLbsLati_cf()+"',actualProTime:'"+info.getActualProTime_cf()+"',proTime:'"+info.getProTime_cf()+"'},"
						+ "{remark:'"+info.getRemark_dz()+"',dateS_ks:'"+info.getDateS_dz()+"',dateS_dz:'"+info.getDateS_dz()+"',hjName:'"+info.getHjName_dz()+"',longti:'"+info.getLongti_dz()+"',lati:'"+info.getLati_dz()+"',isPc:'"+info.getIsPc_dz()+"',realPc:'"+info.getRealPc_dz()+"',isGps:'"+info.getIsGps_dz()+"',lbsLongti:'"+info.getLbsLongti_dz()+"',lbsLati:'"+info.getLbsLati_dz()+"',photoTime:'"+info.getPhotoTime_dz()+"',oilEngineId:'"+info.getOilMacId()+"'},"
						+ "{remark:'"+info.getRemark_wc()+"',dateS:'"+info.getDateS_wc()+"',hjName:'正在发电',attachName:'"+info.getAttachName_wc()+"',longti:'"+info.getLongti_wc()+"',lati:'"+info.getLati_wc()+"',isGps:'"+info.getIsGps_wc()+"',lbsLongti:'"+info.getLbsLongti_wc()+"',lbsLati:'"+info.getLbsLati_wc()+"',photoTime:'"+info.getPhotoTime_wc()+"',lbsTime:'"+info.getLbsTime_wc()+"',isPc:'"+info.getIsPc_wc()+"',realPc:'"+info.getRealPc_wc()+"',fadianTime:'"+info.getFadianTime()+"'}]}";

			}
			paths="http://%1$s:%2$s/NetMaintain/rcwElectricityController/dealTask/";
			paths=String.format(paths, sp[0],sp[1]);
			
			// The photos for this type are optional; a null stored path means that part is simply
			// left out.
			File filePhotoStart = null, filePhotoEnd = null;
			if (info.getPhotoPath_dz() != null) {
				filePhotoStart = new File(info.getPhotoPath_dz());
			}

			
			if (info.getPhotoPath_wc() != null) {
				filePhotoEnd = new File(info.getPhotoPath_wc());
			}

			multipart = new MultipartEntity();
			try {
				multipart.addPart("submitData",new StringBody(submitStr, Charset.forName("utf-8")));
			} catch (IllegalCharsetNameException e1) {
				e1.printStackTrace();
			} catch (UnsupportedCharsetException e1) {
				e1.printStackTrace();
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			
			if (filePhotoStart != null) {
				multipart.addPart("photoStart", new FileBody(filePhotoStart,"multipart/form-data", "utf-8"));
			}

			if (filePhotoEnd != null) {
				multipart.addPart("photoEnd", new FileBody(filePhotoEnd,"multipart/form-data", "utf-8"));
			}
		
		}
		
		// Code 6 opens the submitting dialog before the upload; onPostExecute dismisses it.
		pdhandler.sendEmptyMessage(6);
		
		// Runs on the main thread, either through pdhandler code 7 or directly, so execute() is
		// called where AsyncTask requires it.
		new AsyncTask<Void, Void, HttpResponse>(){
			@Override
			protected HttpResponse doInBackground(Void... params) {
				
				HttpResponse response = null;
				
				try {
					
					HttpPost post = new HttpPost(paths);
					HttpClient client = new DefaultHttpClient();
					// 180000 ms is three minutes, used for both the connection timeout and the
					// socket read timeout.
					client.getParams().setParameter("http.connection.timeout",
							180000);
					client.getParams().setParameter("http.socket.timeout",
							180000);
					
					client.getParams().setParameter("http.protocol.content-charset", Charset.forName("UTF-8"));
					
					post.setEntity(multipart);
					
					response = NewNetUtil.buffered(client.execute(post));
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				return response;
			}
			
			// Only HTTP 200 with a body of "success" (any case) deletes the local record. Another
			// 200 body is shown in a failure dialog, and a null response or other status code is
			// toasted.
			protected void onPostExecute(HttpResponse result) {
				dismissDialog(2);
				if(result != null && result.getStatusLine().getStatusCode() == 200){
					
					String str;
					try {
						str = EntityUtils.toString(result.getEntity());
						if ("success".equalsIgnoreCase(str)) {
							dbHelper.delteGongchengInfoZF(workid,worktype);
							new AlertDialog.Builder(ZFWorkOrderActivity.this)
						              .setMessage("提交成功！")
						              .create().show();
						} else {
							new AlertDialog.Builder(ZFWorkOrderActivity.this)
				              .setMessage("提交失败，服务器出现异常，返回值\""+str+"\"")
				              .create().show();
						}
						
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}else{
					// A null response shows an empty code between the quotes.
					Toast.makeText(ZFWorkOrderActivity.this, "异常,错误号：\""+(result == null ? "" : result.getStatusLine().getStatusCode())+"\"", Toast.LENGTH_SHORT).show();
				}
				
				// Runs after every outcome, so a deleted record disappears from tab_2 and a failed
				// one stays listed.
				initTab2Data();
				
			}
			
		}.execute();
	}
	
}
