/*
 * Shows a two-tab work-order screen for the "干线传输" specialty. Tab 1 pages through pending orders
 * fetched from the server, and tab 2 lists order records stored locally by DBHelper that are
 * waiting to be uploaded. Network and database work runs on background threads, which report back
 * through handlers bound to the main looper; pdhandler is the shared channel for showing and
 * hiding progress dialogs 1 (loading) and 2 (submitting) and for toasts. Tapping an order fetches
 * its detail JSON, starts a detail activity chosen by the order's type, and finishes this screen.
 * Long-pressing a tab-2 order opens a popup submit button, which leads through a local state check
 * and a server secondValidation call to submitData, and submitData posts a multipart upload built
 * from the stored record.
 */
package com.caldanor.bss;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.view.ViewGroup;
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
import com.caldanor.bss.adapter.GongchengTab2ListAdapterGX;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.ApplicationManager;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.ContextValues;
import com.caldanor.bss.common.DBHelper;
import com.caldanor.bss.common.DaiweiListInfo;
import com.caldanor.bss.common.HTTPConnectionManager;
import com.caldanor.bss.controlList.GonchengWorkInfoGX;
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
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * The fields below hold the view references, the tab-1 paging state, and the data that the worker
 * threads and the main-thread handlers share.
 */
public class GXWorkOrderActivity extends allList{
	/**
	 * The page size for tab 1, copied from count in onCreate and passed to DaiweiListAdapter
	 * together with index.
	 */
	private static int viewCount;
	/**
	 * The zero-based tab-1 page. It is sent as the page parameter, and the label shows index + 1.
	 */
	private int index = 0 ;
	/**
	 * The number of tab-1 pages, recomputed in AddBaseStationList from the total the server
	 * reports; checkButton compares index against it.
	 */
	private int pageCount ;
	private TabHost tabhost ;
	/**基站列表view*/
	private Button tab1BackMainBtn ;
	private EditText tab1WorktitleET ;
	private EditText tab1WorktypeET ;
	private TextView tab1Page1Tv ;
	private TextView tab1Page2Tv ;
	private Button tab1InqueryBtn ;
	private Button tab1PrePageBtn;
	private Button tab1NextPageBtn ;
	private ListView tab1ListLv;
	private ListView tab2ListLv;
	private ListView tab3ListLv;
	private String username ;
	private String userid ;
	/**
	 * The rows of the tab-1 adapter, rebuilt from listInfo on every server response.
	 */
	private ArrayList<HashMap<String, Object>> listitem ;
	
	private ArrayList<HashMap<String, Object>> listitem_tab2 ;
	
	/**
	 * Hands a "data" bundle string to AddBaseStationList on the main thread; the list fetch itself
	 * replies through contentHandler.
	 */
	private Handler handler ;
	/**
	 * A main-thread handler that worker threads message by code to touch the UI; the codes are
	 * listed at its handleMessage.
	 */
	private Handler pdhandler;
	/**
	 * Recreated on each initTab2Data run, bound to the main looper so the tab-2 adapter is set on
	 * the UI thread.
	 */
	private Handler savhandler;
	private DeclareVar declareVar;
	private DBHelper dbHelper;
	private SharedPreferences sharedPreferences;
	/**
	 * The parsed tab-1 orders. The tab-1 click handler indexes this list by row position, so its
	 * order must match the adapter rows.
	 */
	private LinkedList<DaiweiListInfo> listInfo ;
	/**
	 * Element 0 is a header row of column titles and real records start at 1. The same list goes
	 * to the tab-2 adapter, so ListView positions index it directly.
	 */
	private LinkedList<GonchengWorkInfoGX> tab2ListInfo ;
	private ContextValues values;
	/**
	 * Created anew on every getBaseStationupList call and bound to the main looper, so the
	 * response is parsed on the UI thread.
	 */
	private Handler contentHandler;
	private LayoutInflater inflater ;
	/**
	 * The page size read from the "config" preferences key "itemcount" (default 3). It is also
	 * sent to the server as count, so server paging and local paging agree.
	 */
	private int count;
	
	/**
	 * A popup that holds btnSubmit and is shown over a long-pressed tab-2 row.
	 */
	private PopupWindow menu;
	private View layout;
	
	/**
	 * The screen width, used as the popup's horizontal offset.
	 */
	private int displayWidth;
	private int displayHeight;
	
	/**
	 * Status labels that submitData compares with the status stored in DBHelper to decide which
	 * process stages to send.
	 */
	private static final String statusWaitReceiveLeader = "待接单(驻点负责人)" ;
	private static final String statusWaitReceiveMaintainer = "待接单(维护员)" ;
	private static final String statusWaitDispatch = "待出发";
	private static final String statusWaitAudit = "待审核" ;
	
	private Button btnSubmit;//提交按钮
	/**
	 * The URL-encoded list query. It is written on the main thread before the worker thread
	 * appends it to the request path.
	 */
	private String strSubmit;//提交给服务端的内容
	/**
	 * The JSON-like body built by submitData and sent as the multipart part "submitData".
	 */
	private String submitStr;//在网络传输中会用到
	
	/** 用与上传数据 **/
	private MultipartEntity multipart;
	/**
	 * This field and multipart are both assigned in submitData and read later inside the
	 * AsyncTask, so both must be set before execute() runs.
	 */
	private String paths;
	
	/**
	 * The last non-empty status read from DBHelper. If the database returns null or empty, the
	 * value from an earlier call is kept.
	 */
	private String status;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gxworkorderactivitylist);
		SharedPreferences sp1=getSharedPreferences("config", MODE_PRIVATE);
		count = sp1.getInt("itemcount", 3);
		viewCount =count;
		// Builds the popup and btnSubmit first, because the tab listener dismisses menu and the
		// long-press handler reuses btnSubmit.
		initMenu();
		/** 屏幕宽度，用于确定弹出菜单的位置 */
		
		displayWidth = CommonMethodsUtil.getScreenSizeW(this);
		// The Application object is cast to DeclareVar; the account id and name it supplies are
		// embedded in every request and submission.
		declareVar = (DeclareVar) getApplication();
		userid = declareVar.getacountID();
		username = declareVar.getAccounts();
		dbHelper = new DBHelper(this);
		
		listitem_tab2 = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map_title = new HashMap<String, Object>();
		map_title.put("workid", "任务编号");
		map_title.put("worktype", "任务类型");
		map_title.put("workname", "任务名称");
		map_title.put("handletime", "处理时间");
		map_title.put("username", "处理人");
		map_title.put("attachname", "附件名称");
		
		listitem_tab2.add(map_title);
		/* 用于更新界面中的列表信息 */
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String data = msg.getData().getString("data");
				AddBaseStationList(data);
			}
		};
		/* 用于设置对话框的显示与隐藏 */
		pdhandler = new Handler() {
			// Codes: 0 shows dialog 1 and -1 dismisses it; 2 shows dialog 2 and -2 dismisses it; 3
			// toasts an unsupported type; 4 toasts a failed request; 5 toasts a successful submit;
			// 7 runs submitData with the gdID and gdType from the bundle.
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0) {
					showDialog(1);
				} else if (msg.what == -1) {
					dismissDialog(1);
				} else if (msg.what == 3) {
					Toast.makeText(GXWorkOrderActivity.this, "该工单手机端暂不支持！", Toast.LENGTH_LONG).show();
				}else if(msg.what == 4){
					Toast.makeText(GXWorkOrderActivity.this, "请求失败", Toast.LENGTH_LONG).show();
				}else if (msg.what == 2) {
					showDialog(2);
				} else if (msg.what == -2) {
					// dismissDialog throws if dialog 2 was never shown through showDialog. The
					// catch keeps a stray -2 from crashing the screen.
					try {
						dismissDialog(2);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if(msg.what == 5) {
					Toast.makeText(GXWorkOrderActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
				} else if(msg.what == 7) {
					Bundle b = msg.getData();
					String gdID = b.getString("gdID");
					String gdType = b.getString("gdType");
					// This runs from here, on the main thread, because submitData shows a managed
					// dialog and starts an AsyncTask.
					submitData(gdID,gdType);
				} 
			}
		};
		// The worker thread posts the adapter update to the main looper, which handles it only
		// after onCreate returns; by then getTab1ControllerById has bound tab2ListLv.
		initTab2Data();
		CommonMethodsUtil.GPSIsOpen(this);
		getTab1ControllerById();
		setTab1ControllerListener();
		// setEachTab assigns tabhost, so it must run before the tab-change listener is attached
		// below.
		setEachTab();
		// Loads page 0 of tab 1 with empty title and type filters.
		getBaseStationupList("", "", "0") ;
		tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			
			@Override
			public void onTabChanged(String tabId) {
				// Closes a submit popup left open on tab 2 before the content changes.
				menu.dismiss();
				// Each switch reloads its data: tab_2 re-reads the local database, and tab_1
				// resets to page 0 and fetches again.
				if (tabId.equals("tab_2")) {
					initTab2Data();
				} else if (tabId.equals("tab_3")) {
					values = getIntent().getParcelableExtra("contextvalues");
				} else if (tabId.equals("tab_1")){
					index = 0;
					getBaseStationupList("", "", "0") ;
				}
			}
		});
		tabhost.setCurrentTab(0);
		//将Activity放入栈中
		ApplicationManager.getInstances().addActivity(this);
		values = getIntent().getParcelableExtra("contextvalues");
		HandlerThread ht = new HandlerThread("stimethread");
		ht.start();
	}
	/**
	 * 解析基站列表
	 */
	private void AddBaseStationList(String daiweiListInfo) {
		// A null or empty response (for example when the request fails) disables paging, shows a
		// toast, closes the loading dialog and leaves the previous adapter in place.
		if(daiweiListInfo == null || daiweiListInfo.equals("")) {
			tab1NextPageBtn.setClickable(false);
			tab1PrePageBtn.setClickable(false);
			Toast.makeText(this, "没有要待办的工单或者访问已超时，请返回重新访问。", 5).show();
			try {
				dismissDialog(1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
		// A TypeToken is needed so that Gson builds a LinkedList of DaiweiListInfo rather than of
		// untyped maps.
		Type typelist = new TypeToken<LinkedList<DaiweiListInfo>>(){}.getType();
		Gson gson = new Gson();
		try {
			// Malformed JSON falls back to an empty list, which gives zero rows and leaves size at
			// 0.
			listInfo = gson.fromJson(daiweiListInfo, typelist);
		} catch ( JsonSyntaxException e) {
			listInfo = new LinkedList<DaiweiListInfo>();
			e.printStackTrace();
		}
		
		int size = 0;
		listitem = new ArrayList<HashMap<String, Object>>();
		for(DaiweiListInfo bs : listInfo) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("gdTitle", bs.getGdTitle());
			map.put("gdType", bs.getGdType());
			map.put("gdID", bs.getGdID());
			map.put("pdTime", bs.getPdTime());
			map.put("proLimitTime", bs.getProLimitTime());
			map.put("gdNum", bs.getGdNum());
			map.put("status", bs.getStatus());
			
			// Every row overwrites size, so the total comes from the last element's count field.
			// An empty list leaves it at 0.
			size = Integer.parseInt(bs.getCount());
			listitem.add(map);
		}
		// Ceiling division. For example, size 7 with viewCount 3 gives 7 % 3 = 1, so 7 / 3 + 1 = 3
		// pages; size 6 gives exactly 2.
		pageCount = (size%viewCount == 0) ? size / viewCount : size / viewCount + 1;
		// Runs with the freshly computed pageCount; the earlier call from the paging buttons used
		// the previous value.
		checkButton(listitem); // 根据页数设置按钮状态

		tab1Page1Tv.setText("共计" + pageCount + "页,   ");
		tab1Page2Tv.setText(" 第" + (index + 1) + "页");

		DaiweiListAdapter listitemAdapter = new DaiweiListAdapter(
				GXWorkOrderActivity.this, index, viewCount, listitem);
		
		if(listitemAdapter == null) {
			System.out.println("ddddddddddddddddddddddddddd");
		}
		// The adapter also receives index and viewCount together with the rows.
		tab1ListLv.setAdapter(listitemAdapter);
		try {
			// Closes dialog 1, which getBaseStationupList opened before starting its thread.
			dismissDialog(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取待办工单列表
	 */
	public void getBaseStationupList(final String title, String type, String page) {
		ContextValues values = getIntent().getParcelableExtra("contextvalues");
		// title and type are inserted as entered, between single quotes. spType fixes the
		// specialty, and count requests a page of the configured size.
		String str = 
		"{userid:'"+userid+"'," +
		"title:'"+title+"',type:'"+type+"',page:'"+page+"'," +
		"spType:'干线传输',count:'"+count+"'}";
		
		try {
			// The whole string is URL-encoded because it is appended to the URL as the last path
			// segment. If encoding fails, strSubmit keeps its previous value.
			strSubmit = URLEncoder.encode(str, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
	
		// Shown before the thread starts; AddBaseStationList dismisses it on every path, including
		// an empty response.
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
				HTTPConnectionManager httpconn = HTTPConnectionManager
						.getInstances();
				// The configured server path has the form "host:port"; sp[0] and sp[1] fill the
				// two placeholders of the URL template.
				String [] sp = ConfigUtils.getInstances().getServerPath(GXWorkOrderActivity.this).split(":");
				String paths = "http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/getGdTask/";
				paths = String.format(paths,sp[0],sp[1]);
				
				// The result is forwarded even when it is null or empty, and AddBaseStationList
				// handles those cases.
				String returnstr = httpconn
						.returnRequestData1(paths+strSubmit);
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
	 * 将布局中的controller和对应的控件绑定
	 */
	private void getTab1ControllerById() {
		tab1WorktitleET = (EditText) findViewById(R.id.tab1_worktitle_et);
		tab1WorktypeET = (EditText) findViewById(R.id.tab1_worktype_et);
		tab1InqueryBtn = (Button) findViewById(R.id.tab1_inquery_btn);
		// The tab-2 list is bound here as well, so its click and long-press handlers are attached
		// together with the tab-1 views.
		tab2ListLv = (ListView) findViewById(R.id.nouplist);
		tab2ListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> av, View v, int position,
					long id) {
				TextView tv = (TextView)v.findViewById(R.id.tv1);
				// Rows whose tv1 carries the tag "标题" are header rows and do nothing when tapped.
				if(tv.getTag()!=null&&tv.getTag().toString().equals("标题"))
					return;
				// position indexes tab2ListInfo directly; index 0 is the header record, which the
				// tag check above has already ruled out.
				final String gdID = tab2ListInfo.get(position).getWorkId();
				final String gdType = tab2ListInfo.get(position).getWorktype();
				Thread t = new Thread(new Runnable() {
	
					@Override
					public void run() {
						// Dialog 1 is shown through pdhandler because this code runs off the main
						// thread; every exit below sends -1.
						pdhandler.sendEmptyMessage(0);
						String requeststr = null;
						try {
							requeststr = "{workId:'" + gdID + "',workType:'"+gdType+"'}";
							requeststr = URLEncoder.encode(requeststr, "utf-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						HTTPConnectionManager httpconn = HTTPConnectionManager.getInstances();
						String [] sp = ConfigUtils.getInstances().getServerPath(GXWorkOrderActivity.this).split(":");
						String paths = "http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/gdDetail/";
						paths = String.format(paths,sp[0],sp[1]);
						String returnstr = httpconn.returnRequestData1(paths + requeststr);
						System.out.println("-----------------" + requeststr);
						Intent it = new Intent();
						// Tab 2 recognises five order types, each opening its own detail activity;
						// any other type stops before the detail is used.
						if(gdType.equals("工程验收")) {
							it.setClass(GXWorkOrderActivity.this,
									DaiweiDetailGXActivity.class);
						} else if(gdType.equals("随工")) {
							it.setClass(GXWorkOrderActivity.this,
									SuigongDetailGXActivity.class);
						} else if(gdType.equals("发电")) {
							it.setClass(GXWorkOrderActivity.this,
									FadianDetailActivity.class);
						} else if(gdType.equals("资源核查")) {
							it.setClass(GXWorkOrderActivity.this,
									ZiyuanDetailGXActivity.class);
						} else if(gdType.equals("故障")) {
							it.setClass(GXWorkOrderActivity.this,
									GuzhangDetailActivity.class);
						} else {
							// The toast is posted first and the loading dialog is dismissed
							// second, and the method returns without opening anything.
							pdhandler.sendEmptyMessage(3);
							pdhandler.sendEmptyMessage(-1);
							return;
						}
						// The string "fail" from returnRequestData1 is treated as a request
						// failure.
						if("fail".equals(returnstr)) {
							pdhandler.sendEmptyMessage(4);
							pdhandler.sendEmptyMessage(-1);
							return;
						}
						ContextValues values = getIntent().getParcelableExtra("contextvalues");
						it.putExtra("contextvalues", values);
						it.putExtra("detailStr", returnstr);
						it.putExtra("gdID", gdID);
						it.putExtra("worktype", gdType);
						// Marks the detail as editable rather than browse-only; the tab-1 path
						// below does not send this extra.
						it.putExtra("browseDetail", "false");
						startActivity(it);
						// Finishes this list screen after the detail activity has been started; -1
						// then clears dialog 1 through pdhandler.
						finish();
						pdhandler.sendEmptyMessage(-1);
					}
				});
				t.start();
			}
		});
		/**
		 * 对已经完成但是未上报的工单实现长按功能：
		 * 长按弹出菜单，点击提交后根据当前状态进行上传
		 */
		tab2ListLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
	
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				TextView tv = (TextView)view.findViewById(R.id.tv1);
				// Returns true on the header row, so the long press is consumed and no popup
				// appears.
				if(tv.getTag()!=null&&tv.getTag().toString().equals("标题"))
					return true;
				final String gdID = tab2ListInfo.get(position).getWorkId();
				final String gdType = tab2ListInfo.get(position)
						.getWorktype();
				
				// The listener is replaced on each long press so that it captures the gdID and
				// gdType of the row just pressed.
				btnSubmit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								GXWorkOrderActivity.this);
						builder.setMessage("确认提交？")
								.setCancelable(false)
								.setPositiveButton("确定",new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int id) {
												// Ignores a second tap that comes too soon after the
												// first, so the same order is not submitted twice.
												if(CommonMethodsUtil.isFastDoubleClick()) return;
												// Submission goes ahead only when the locally stored
												// state is one of the six labels below; any other
												// state shows a "not finished" toast.
												String workState = dbHelper
														.inqueryGongchengStateGX(
																gdID, gdType);
												if (!"待上报".equals(workState)
														&& !"待审核".equals(workState)
														&& !"待完成随工".equals(workState)
														&& !"待确认恢复".equals(workState)
														&& !"待审核修改".equals(workState)
														&& !"待确认验收".equals(workState)) {
													Toast.makeText(
															GXWorkOrderActivity.this,
															"工单未完成，请完成之后再进行提交！",
															Toast.LENGTH_LONG)
															.show();
												} else {
													// Dialog 2 stays up during the server check, and the
													// worker closes it with -2 before acting on the
													// result.
													showDialog(2);
													new Thread(new Runnable() {
		
														@Override
														public void run() {
															String [] sp = ConfigUtils.getInstances().getServerPath(GXWorkOrderActivity.this).split(":");
															String paths = "http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/secondValidation/";
															paths = String.format(paths,sp[0],sp[1]);
															// The validation request carries the order id, the
															// order type and the fixed specialty.
															String param = "{gdId:'" + gdID + "',gdType:'"+gdType+"',zyType:'干线传输'}";
															String result = NewNetUtil.get(paths, param);
															pdhandler.sendEmptyMessage(-2);
														
															// Results that StringUtil rejects end here with no
															// further message. "complete" deletes the local
															// record and toasts success; any other valid result
															// sends message 7 so that submitData runs on the
															// main thread.
															if(StringUtil.isResultValidate(result)) {
																if("complete".equals(result)) {
																	dbHelper.delteGongchengInfoGX(gdID, gdType);
																	pdhandler.sendEmptyMessage(5);
																} else {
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
												}
												// The confirmation dialog and the popup close right
												// after the thread is started or the toast is shown,
												// without waiting for the server.
												dialog.cancel();
												menu.dismiss(); // 将上下文菜单关闭
											}
										})
										.setNegativeButton("取消",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int id) {
														dialog.cancel();
														menu.dismiss(); // 将上下文菜单关闭
													}
												});
						AlertDialog alert = builder.create();
						alert.show();
					}
				});
				
				// The negative y offset of one row height draws the popup over the pressed row
				// instead of below it.
				menu.showAsDropDown(view, displayWidth * 5,
						-view.getHeight());
				// Returning true consumes the long press, so the normal item click does not fire
				// afterwards.
				return true;
			}
		});
		
		tab1ListLv = (ListView) findViewById(R.id.tab1_list_lv);
		tab1ListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tab 1 has no header row, so position indexes listInfo directly.
				final String gdID = listInfo.get(position).getGdID();
				final String gdType = listInfo.get(position).getGdType();
				Thread t = new Thread(new Runnable() {
					
					@Override
					public void run() {
						pdhandler.sendEmptyMessage(0);
						Intent it = new Intent();
						// Only three order types open from tab 1; other types toast code 3 and
						// close the dialog without making a request.
						if(gdType.equals("工程验收")) {
							it.setClass(GXWorkOrderActivity.this,
									DaiweiDetailGXActivity.class);
						} else if(gdType.equals("随工")) {
							it.setClass(GXWorkOrderActivity.this,
									SuigongDetailGXActivity.class);
						} else if(gdType.equals("资源核查")) {
							it.setClass(GXWorkOrderActivity.this,
									ZiyuanDetailGXActivity.class);
						} else {
							pdhandler.sendEmptyMessage(3);
							pdhandler.sendEmptyMessage(-1);
							return;
						}
						String requeststr = null;
						try {
							requeststr = "{workId:'" + gdID + "',workType:'"+gdType+"'}";
							requeststr = URLEncoder.encode(requeststr, "utf-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						HTTPConnectionManager httpconn = HTTPConnectionManager.getInstances();
						String [] sp = ConfigUtils.getInstances().getServerPath(GXWorkOrderActivity.this).split(":");
						String paths = "http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/gdDetail/";
						paths = String.format(paths,sp[0],sp[1]);
						String returnstr = httpconn.returnRequestData1(paths + requeststr);
						// On "fail" a toast is shown and the screen stays open; otherwise the
						// detail starts and this activity finishes. The dialog is dismissed on
						// both paths.
						if("fail".equals(returnstr)) {
							pdhandler.sendEmptyMessage(4);
						}else {
							ContextValues values = getIntent().getParcelableExtra("contextvalues");
							it.putExtra("contextvalues", values);
							it.putExtra("detailStr", returnstr);
							it.putExtra("gdID", gdID);
							it.putExtra("worktype", gdType);
							startActivity(it);
							finish();
						}
						
						System.out.println("-----------------" + requeststr);
						pdhandler.sendEmptyMessage(-1);
					}
				});
				t.start();
			}
		});
		tab1BackMainBtn = (Button) findViewById(R.id.back_btn);
		tab1PrePageBtn = (Button) findViewById(R.id.prepage_btn);
		tab1NextPageBtn = (Button) findViewById(R.id.nextpage_btn);
		tab1BackMainBtn.requestFocus();
		tab1Page1Tv = (TextView) findViewById(R.id.tab1_page1_tv);
		tab1Page2Tv = (TextView) findViewById(R.id.tab1_page2_tv);
	}
	/**
	 * 将Tab中的Controller和监听事件绑定
	 */
	private void setTab1ControllerListener() {
		tab1BackMainBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Goes back to MainActivity, carrying along the contextvalues extra received by
				// this screen, and then calls ExitActivity on the ApplicationManager where
				// onCreate registered this activity.
				Intent intent2 = new Intent(GXWorkOrderActivity.this, MainActivity.class);
				ContextValues values = getIntent().getParcelableExtra("contextvalues");
				intent2.putExtra("contextvalues", values);
				startActivity(intent2);
				ApplicationManager.getInstances().ExitActivity();
			}
		});
		tab1InqueryBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// A search runs only when the GPS provider is enabled; otherwise the user is
				// offered the location settings screen, and cancelling does nothing.
				LocationManager lm = (LocationManager) (getSystemService(Context.LOCATION_SERVICE));
				boolean gpsProviderInstalled = lm
						.isProviderEnabled(LocationManager.GPS_PROVIDER);
				if (!gpsProviderInstalled) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							GXWorkOrderActivity.this);
					builder.setTitle("提示");
					builder.setMessage("GPS功能没有开启，点击确定，跳转至GPS设置界面。跳过设置，请点击取消");
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,int which) {
									Intent gpsintent = new Intent();
									// This action string opens the system location source
									// settings.
									gpsintent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
									GXWorkOrderActivity.this
											.startActivity(gpsintent);
								}

							});
					builder.show(); // 显示对话框
				} else {

					String title = tab1WorktitleET.getText().toString();
					String type = tab1WorktypeET.getText().toString();
					// A new search always restarts at page 0 with the current filter text.
					index = 0;
					getBaseStationupList(title, type,String.valueOf(index)) ;
				}
			}
		});
		tab1PrePageBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Moves back one page and fetches it. checkButton and the label update at once,
				// using the old pageCount, and AddBaseStationList corrects them when the response
				// arrives.
				index--;
				String workTitle = tab1WorktitleET.getText().toString();
				String workType = tab1WorktypeET.getText().toString();
				getBaseStationupList(workTitle, workType, String.valueOf(index));
				checkButton(listitem);
				tab1Page2Tv.setText(" 第" + (index + 1) + "页");
			}
		});

		tab1NextPageBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Moves forward one page in the same way as the previous-page button; the enabled
				// state of the buttons is what keeps index inside 0 to pageCount - 1.
				index++;
				String workTitle = tab1WorktitleET.getText().toString();
				String workType = tab1WorktypeET.getText().toString();
				getBaseStationupList(workTitle, workType, String.valueOf(index));
				checkButton(listitem);
				tab1Page2Tv.setText(" 第" + (index + 1) + "页");
			}
		});
	}

	/**
	 * 检查翻页按钮是否可用
	 * 
	 * @param mData
	 */
	private void checkButton(ArrayList<HashMap<String, Object>> mData) {
		// With pageCount 3, index 0 enables only next, index 1 enables both and index 2 enables
		// only previous. With pageCount 1 (index 0 is the last page) or pageCount 0 (no results),
		// both buttons are disabled.
		if (index <= 0) {
			if (index != pageCount - 1 && index != pageCount) {
				tab1PrePageBtn.setEnabled(false);
				tab1NextPageBtn.setEnabled(true);
			} else {
				tab1PrePageBtn.setEnabled(false);
				tab1NextPageBtn.setEnabled(false);
			}

		} else if (index < pageCount - 1 && index>0){
			tab1PrePageBtn.setEnabled(true);
			tab1NextPageBtn.setEnabled(true);
		}else {
			tab1PrePageBtn.setEnabled(true);
			tab1NextPageBtn.setEnabled(false);
		}
	}

	/**
	 * 初始化Tab2界面 从数据库获取基站的实例信息并显示
	 */
	private void initTab2Data() {
		// This blocking dialog is created on the main thread and closed by savhandler once the
		// adapter is set.
		final ProgressDialog pd = ProgressDialog.show(GXWorkOrderActivity.this, "消息", "数据加载中....");
		// 开启线程加载数据
		Thread listth = new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Also shows dialog 1 through pdhandler; the -1 sent after the adapter is set
				// closes it.
				pdhandler.sendEmptyMessage(0);
				// The list is rebuilt from scratch each time, starting with a header record whose
				// fields hold the column titles.
				tab2ListInfo = new LinkedList<GonchengWorkInfoGX>();
				GonchengWorkInfoGX firstinfo = new GonchengWorkInfoGX();
				firstinfo.setWorkId("任务编号");
				firstinfo.setWorktype("任务类型");
				firstinfo.setWorkName("任务标题");
				firstinfo.setDateS_wc("处理日期");
				firstinfo.setUserName("处理人");
				firstinfo.setAttachName_wc("附件名称");
				tab2ListInfo.add(firstinfo);
			
				// Loads every stored record for the logged-in account, with an empty first filter
				// argument, and adds them after the header.
				tab2ListInfo.addAll(dbHelper
						.inqueryAllGongchenInfoGX("",
								declareVar.getacountID()));
				Message msg = new Message();
				msg.obj = tab2ListInfo;
				// Created on the worker thread but bound to the main looper, so handleMessage runs
				// on the UI thread.
				savhandler = new Handler(getMainLooper()) {
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						pd.hide();
						pd.dismiss();
						List<?> obj = (List<?>) msg.obj;
						// The adapter gets the tab2ListInfo field, which is the same list placed
						// in msg.obj.
						GongchengTab2ListAdapterGX yinhuanad = new GongchengTab2ListAdapterGX(
								GXWorkOrderActivity.this, 
								tab2ListInfo);
						tab2ListLv.setAdapter(yinhuanad);
						pdhandler.sendEmptyMessage(-1);
					}
				};
				savhandler.sendMessage(msg);
				
			}
		});
		listth.start();
	}

	private void setEachTab() {
		tabhost = (TabHost) findViewById(R.id.tabhost);
		tabhost.setup();
		// Only tab_1 (pending orders) and tab_2 (orders awaiting upload) are created.
		tabhost.addTab(tabhost.newTabSpec("tab_1").setIndicator("待办工单").setContent(R.id.tab1));
		tabhost.addTab(tabhost.newTabSpec("tab_2").setIndicator("待上报工单").setContent(R.id.tab2));
	}
	
	/**
	 * 设置进度框的Handler，对话框显示
	 */
	protected Dialog onCreateDialog(int id) {
		ProgressDialog pd = null ;
        // Dialog 1 means loading and dialog 2 means submitting. Both are indeterminate and cannot
        // be cancelled, and any other id returns null.
        switch (id) {
        case 1:
        	pd = ProgressDialog.show(this, "提示", "数据加载中...",
                    true, false);
            break;
        case 2:
        	pd = ProgressDialog.show(this, "提示", "数据提交中...",
                    true, false);
        	break;
        default:
            pd = null;
        }
        return pd;
    }
    private void initMenu()
  {
	    // The popup layout is inflated once and reused for every long press; only btnSubmit's
	    // listener changes.
	    inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
	    layout = inflater.inflate(R.layout.workcontextmenu, null);
	    menu = new PopupWindow(layout,
	    		ViewGroup.LayoutParams.WRAP_CONTENT, 
	    		ViewGroup.LayoutParams.WRAP_CONTENT);
	    menu.setOutsideTouchable(true);
		menu.setFocusable(true); // 设置获取焦点
		menu.setTouchable(true); // 设置可以触摸
		// A background drawable is set so that the outside-touch and focus settings dismiss the
		// popup when the user touches outside it.
		menu.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));/* 使其聚集 */
		
		btnSubmit =(Button)layout.findViewById(R.id.btnSubmit);
  }
    /**
     * 根据不同的任务类型进行进行上传的动作
     * 需要根据当前状态区分不同的提交方式
     */
    public void submitData(String workid, String worktype) {
		// Reads the stored record for the order. Its getters with suffixes _jd, _cf, _ks, _dz and
		// _wc supply the fields of the different process stages.
		GonchengWorkInfoGX info = dbHelper.inqueryGongchenInfoGX(workid,
				worktype);
		
		String [] sp = ConfigUtils.getInstances().getServerPath(GXWorkOrderActivity.this).split(":");
		
		// The stored status decides how many process entries are sent: the earlier the status, the
		// more stages processInfo lists.
		String s = dbHelper.inqueryGongchengStatusGX(workid, worktype);
		if(s != null && !"".equals(s)) status = s;
		// For "随工": a waiting-receive status sends four entries (jd, cf, ks with the dz arrival
		// fields merged in, and wc), "待出发" sends the last three, and "待完成随工" sends only wc. Any
		// other status toasts code 3 and returns before any dialog is shown.
		if("随工".equals(worktype)) {
			// 判断是随工的哪个阶段的状态
			if(status.equals("待接单(维护站负责人)") || status.equals(statusWaitReceiveMaintainer)) {
				// 待接单状态
				submitStr = "{workId:'" + workid + "',isZf:'false',userId:'"
						+ userid + "',userName:'" + username
						+ "',processInfo:[" +
						// 接单进程
						"{remark:'" + info.getRemark_jd()
						+ "',dateS:'" + info.getDateS_jd() + "',hjName:'"
						+ info.getHjName_jd()
						+ "',actualProTime:'"+info.getActualProTime_jd()+"',proTime:'"+info.getProTime_jd()+"'}," +
						// 出发进程
						"{remark:'" + info.getRemark_cf()
						+ "',dateS:'" + info.getDateS_cf() + "',hjName:'"
						+ info.getHjName_cf() + "',longti:'"
						+ info.getLongti_cf() + "',lati:'" + info.getLati_cf()
						+ "',isGps:'" + info.getIsGps_cf() 
						+ "',lbsLongti:'"+ info.getLbsLongti_cf() +"',lbsLati:'" + info.getLbsLati_cf()
						+"',actualProTime:'"+info.getActualProTime_cf()+"',proTime:'"+info.getProTime_cf()+"'}," +
						// 开始随工进程
						"{remark:'" + info.getRemark_ks()
						+ "',dateS:'" + info.getDateS_ks() + "',hjName:'"
						+ info.getHjName_ks() + "',longti:'"
						+ info.getLongti_ks() + "',lati:'" + info.getLati_ks()
						+ "',isPc:'" + info.getIsPc_ks() + "',realPc:'"
						+ info.getRealPc_ks() + "',isGps:'"
						+ info.getIs_Gps_ks()+"',lbsLongti:'"+ info.getLbsLongti_ks() 
						+"',lbsLati:'"+ info.getLbsLati_ks() +"',photoTime:'" + info.getPhotoTime_ks()
						+ "'," +
						"arriveTime:'"+info.getDateS_dz()+"',arriveLongti:'"+info.getLongti_dz()
						+"',arriveLati:'"+info.getLati_dz()+"',arriveLbsLongti:'"+ info.getLbsLongti_dz() 
						+"',arriveLbsLati:'"+ info.getLbsLati_dz()+"',isArriveGps:'"+info.getIsGps_dz()
						+ "'}," +
						// 完成随工进程
						"{remark:'" + info.getRemark_wc()
						+ "',dateS:'" + info.getDateS_wc() + "',hjName:'"
						+ info.getHjName_wc() + "',attachName:'"
						+ info.getAttachName_wc() + "',longti:'"
						+ info.getLongti_wc() + "',lati:'"
						+ info.getLati_wc() + "',isGps:'"
						+ info.getIsGps_wc()+"',lbsLongti:'"+ info.getLbsLongti_wc() 
						+"',lbsLati:'"+ info.getLbsLati_wc() + "',photoTime:'"
						+ info.getPhotoTime_wc()+"',lbsTime:'"+info.getLbsTime_wc() 
						+ "',isPc:'" + info.getIsPc_wc()
						+ "',realPc:'" + info.getRealPc_wc() + "'}" + "]}";
			} else if (status
					.equals(statusWaitDispatch)) {

				// 待出发状态
				submitStr = "{workId:'" + workid + "',isZf:'false',userId:'"
						+ userid + "',userName:'" + username
						+ "',processInfo:[" +
						// 出发
						"{remark:'" + info.getRemark_cf()
						+ "',dateS:'" + info.getDateS_cf() + "',hjName:'"
						+ info.getHjName_cf() + "',longti:'"
						+ info.getLongti_cf() + "',lati:'" + info.getLati_cf()
						+ "',isGps:'" + info.getIsGps_cf() 
						+ "',lbsLongti:'"+ info.getLbsLongti_cf() +"',lbsLati:'" + info.getLbsLati_cf()
						+"',actualProTime:'"+info.getActualProTime_cf()+"',proTime:'"+info.getProTime_cf()+"'}," +
						// 开始随工
						"{remark:'" + info.getRemark_ks()
						+ "',dateS:'" + info.getDateS_ks() + "',hjName:'"
						+ info.getHjName_ks() + "',longti:'"
						+ info.getLongti_ks() + "',lati:'" + info.getLati_ks()
						+ "',isPc:'" + info.getIsPc_ks() + "',realPc:'"
						+ info.getRealPc_ks() + "',isGps:'"
						+ info.getIs_Gps_ks()+"',lbsLongti:'"+ info.getLbsLongti_ks() 
						+"',lbsLati:'"+ info.getLbsLati_ks() +"',photoTime:'" + info.getPhotoTime_ks()
						+ "'," +
						"arriveTime:'"+info.getDateS_dz()+"',arriveLongti:'"+info.getLongti_dz()
						+"',arriveLati:'"+info.getLati_dz()+"',arriveLbsLongti:'"+ info.getLbsLongti_dz() 
						+"',arriveLbsLati:'"+ info.getLbsLati_dz()+"',isArriveGps:'"+info.getIsGps_dz()
						+ "'}," +
						// 完成随工
						"{remark:'" + info.getRemark_wc()
						+ "',dateS:'" + info.getDateS_wc() + "',hjName:'"
						+ info.getHjName_wc() + "',attachName:'"
						+ info.getAttachName_wc() + "',longti:'"
						+ info.getLongti_wc() + "',lati:'"
						+ info.getLati_wc() + "',isGps:'"
						+ info.getIsGps_wc()+"',lbsLongti:'"+ info.getLbsLongti_wc() 
						+"',lbsLati:'"+ info.getLbsLati_wc() + "',photoTime:'"
						+ info.getPhotoTime_wc()+"',lbsTime:'"+info.getLbsTime_wc() 
						+ "',isPc:'" + info.getIsPc_wc()
						+ "',realPc:'" + info.getRealPc_wc() + "'}" + "]}";
			} else if (status
					.equals("待完成随工")) {
				// 待完成随工状态
				submitStr = "{workId:'" + workid + "',isZf:'false',userId:'"
						+ userid + "',userName:'" + username
						+ "',processInfo:[" +
						// 完成随工
						"{remark:'" + info.getRemark_wc()
						+ "',dateS:'" + info.getDateS_wc() + "',hjName:'"
						+ info.getHjName_wc() + "',attachName:'"
						+ info.getAttachName_wc() + "',longti:'"
						+ info.getLongti_wc() + "',lati:'"
						+ info.getLati_wc() + "',isGps:'"
						+ info.getIsGps_wc()+"',lbsLongti:'"+ info.getLbsLongti_wc() 
						+"',lbsLati:'"+ info.getLbsLati_wc() + "',photoTime:'"
						+ info.getPhotoTime_wc()+"',lbsTime:'"+info.getLbsTime_wc() 
						+ "',isPc:'" + info.getIsPc_wc()
						+ "',realPc:'" + info.getRealPc_wc() + "'}" + "]}";
			} else {
				pdhandler.sendEmptyMessage(3);
				return;
			}
			// 上传
			paths = "http://%1$s:%2$s/NetMaintain/arteryWithworkersController/dealTask/";
			// The "host:port" pieces from sp fill the template, and the result is stored in the
			// paths field that the AsyncTask reads.
			paths = String.format(paths,sp[0],sp[1]);
			
			File record = null;
			// The record file is attached only when a record path is stored.
			if(info.getRecordPath_wc() != null)
				record = new File(info.getRecordPath_wc());
			File filePhotoEnd = new File(info.getPhotoPath_wc());
			multipart = new MultipartEntity();
			// The start photo, taken from the dz photo path, is sent unless only the wc stage is
			// being submitted.
			if(!status.equals("待完成随工")) {
				File filePhotoStart = new File(info.getPhotoPath_dz());
				multipart.addPart("photoStart", new FileBody(filePhotoStart,
						"multipart/form-data", "utf-8"));
			}
			try {
				// The body is sent as a UTF-8 string part; if building it fails, the request goes
				// out without the part.
				multipart.addPart("submitData", new StringBody(submitStr,
						Charset.forName("utf-8")));
			} catch (IllegalCharsetNameException e) {
				e.printStackTrace();
			} catch (UnsupportedCharsetException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// The end photo from the wc photo path is always attached.
			multipart.addPart("photoEnd", new FileBody(filePhotoEnd,
					"multipart/form-data", "utf-8"));
			if(record != null)
				multipart.addPart("record", new FileBody(record,
					"multipart/form-data", "utf-8"));
			
		} else if("工程验收".equals(worktype)) {
			
			// For "工程验收", unlike the other two types, there is no rejecting branch: "待出发" sends
			// cf, ks and wc, "待提交文档" sends only wc, and any other status sends jd, cf, ks and wc.
			if(status.equals(statusWaitDispatch)) {
				// 待出发状态
				submitStr = "{workId:'" + workid + "',isZf:'false',userId:'"
						+ userid + "',userName:'" + username
						+ "',processInfo:[" +
						// 出发
						"{remark:'" + info.getRemark_cf()
						+ "',dateS:'" + info.getDateS_cf() + "',hjName:'"
						+ info.getHjName_cf() + "',longti:'"
						+ info.getLongti_cf() + "',lati:'" + info.getLati_cf()
						+ "',isGps:'" + info.getIsGps_cf()
						+ "',lbsLongti:'"+ info.getLbsLongti_cf() +"',lbsLati:'" + info.getLbsLati_cf()
						+ "'}," +
						// 开始验收
						"{remark:'" + info.getRemark_ks()
						+ "',dateS:'" + info.getDateS_ks() + "',hjName:'"
						+ info.getHjName_ks() + "',longti:'"
						+ info.getLongti_ks() + "',lati:'" + info.getLati_ks()
						+ "',isPc:'" + info.getIsPc_ks() + "',realPc:'"
						+ info.getRealPc_ks() + "',isGps:'"
						+ info.getIs_Gps_ks()+"',lbsLongti:'"+ info.getLbsLongti_ks() 
						+"',lbsLati:'"+ info.getLbsLati_ks() +"',photoTime:'" + info.getPhotoTime_ks()
						+ "'," +
						"arriveTime:'"+info.getDateS_dz()+"',arriveLongti:'"+info.getLongti_dz()
						+"',arriveLati:'"+info.getLati_dz()+"',arriveLbsLongti:'"+ info.getLbsLongti_dz() 
						+"',arriveLbsLati:'"+ info.getLbsLati_dz()+"',isArriveGps:'"+info.getIsGps_dz()
						+ "'}," +
						// 提交完成
						"{remark:'" + info.getRemark_wc()
						+ "',dateS:'" + info.getDateS_wc() + "',hjName:'"
						+ info.getHjName_wc() + "',attachName:'"
						+ CommonMethodsUtil.quoteSafe(info.getAttachName_wc()) + 
						"'}" + "]}";
			}
			else if(status.equals("待提交文档")) {
				// 待提交文档状态
				submitStr = "{workId:'" + workid + "',isZf:'false',userId:'"
						+ userid + "',userName:'" + username
						+ "',processInfo:[" +
						// 提交完成
						"{remark:'" + info.getRemark_wc()
						+ "',dateS:'" + info.getDateS_wc() + "',hjName:'"
						+ info.getHjName_wc() + "',attachName:'"
						+ CommonMethodsUtil.quoteSafe(info.getAttachName_wc()) + 
						"'}" + "]}";
			}else {
				// 待完成工程验收
				submitStr = "{workId:'" + workid + "',isZf:'false',userId:'"
						+ userid + "',userName:'" + username
						+ "',processInfo:[" +
						// 接受任务
						"{remark:'" + info.getRemark_jd()
						+ "',dateS:'" + info.getDateS_jd() + "',hjName:'"
						+ info.getHjName_jd() + 
						"'}," +
						// 出发
						"{remark:'" + info.getRemark_cf()
						+ "',dateS:'" + info.getDateS_cf() + "',hjName:'"
						+ info.getHjName_cf() + "',longti:'"
						+ info.getLongti_cf() + "',lati:'" + info.getLati_cf()
						+ "',isGps:'" + info.getIsGps_cf()
						+ "',lbsLongti:'"+ info.getLbsLongti_cf() +"',lbsLati:'" + info.getLbsLati_cf()
						+ "'}," +
						// 开始验收
						"{remark:'" + info.getRemark_ks()
						+ "',dateS:'" + info.getDateS_ks() + "',hjName:'"
						+ info.getHjName_ks() + "',longti:'"
						+ info.getLongti_ks() + "',lati:'" + info.getLati_ks()
						+ "',isPc:'" + info.getIsPc_ks() + "',realPc:'"
						+ info.getRealPc_ks() + "',isGps:'"
						+ info.getIs_Gps_ks()+"',lbsLongti:'"+ info.getLbsLongti_ks() 
						+"',lbsLati:'"+ info.getLbsLati_ks() +"',photoTime:'" + info.getPhotoTime_ks()
						+ "'," +
						"arriveTime:'"+info.getDateS_dz()+"',arriveLongti:'"+info.getLongti_dz()
						+"',arriveLati:'"+info.getLati_dz()+"',arriveLbsLongti:'"+ info.getLbsLongti_dz() 
						+"',arriveLbsLati:'"+ info.getLbsLati_dz()+"',isArriveGps:'"+ info.getIsGps_dz()
						+ "'},"+
						// 提交完成
						"{remark:'" + info.getRemark_wc()
						+ "',dateS:'" + info.getDateS_wc() + "',hjName:'"
						+ info.getHjName_wc() + "',attachName:'"
						+ CommonMethodsUtil.quoteSafe(info.getAttachName_wc()) + "'}" + "]}";
			}
			// 上传
			paths = "http://%1$s:%2$s/NetMaintain/arteryAcceptanceController/dealTask/";
			paths = String.format(paths,sp[0],sp[1]);
			
			// The wc attachment is always sent as the part "file".
			File file = new File(info.getAttachPath_wc());
			multipart = new MultipartEntity();
			
			// The dz photo is added as "photo" except in the document-only status.
			if(!"待提交文档".equals(status)) {
				File filePhoto = new File(info.getPhotoPath_dz());
				multipart.addPart("photo", new FileBody(filePhoto,
						"multipart/form-data", "utf-8"));
			}
			try {
				multipart.addPart("submitData", new StringBody(submitStr,
						Charset.forName("utf-8")));
			} catch (IllegalCharsetNameException e) {
				e.printStackTrace();
			} catch (UnsupportedCharsetException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			multipart.addPart("file", new FileBody(file,
					"multipart/form-data", "utf-8"));
		}else if("资源核查".equals(worktype)) {
			
			// For "资源核查": a waiting-receive status sends jd, cf and ks, "待出发" sends cf and ks, and
			// "待上报" sends wc only. Any other status toasts code 3 and returns. Only the text part
			// is uploaded, with no files.
			if(status.equals(statusWaitReceiveLeader) || status.equals(statusWaitReceiveMaintainer)) {
				// 待接单状态
				submitStr = "{workId:'" + workid + "',isZf:'false',userId:'"
						+ userid + "',userName:'" + username
						+ "',processInfo:[" +
						// 接单进程
						"{remark:'" + info.getRemark_jd()
						+ "',dateS:'" + info.getDateS_jd() + "',hjName:'"
						+ info.getHjName_jd() + 
						"'}," +
						// 出发进程
						"{remark:'" + info.getRemark_cf()
						+ "',dateS:'" + info.getDateS_cf() + "',hjName:'"
						+ info.getHjName_cf() + "',longti:'"
						+ info.getLongti_cf() + "',lati:'" + info.getLati_cf()
						+ "',isGps:'" + info.getIsGps_cf() 
						+ "',lbsLongti:'"+ info.getLbsLongti_cf() +"',lbsLati:'" + info.getLbsLati_cf()
						+ "'}," +
						// 开始资源核查进程
						"{remark:'" + info.getRemark_ks()
						+ "',dateS:'" + info.getDateS_ks() + "',hjName:'"
						+ info.getHjName_ks() + "',longti:'"
						+ info.getLongti_ks() + "',lati:'" + info.getLati_ks()
						+ "',isPc:'" + info.getIsPc_ks() + "',realPc:'"
						+ info.getRealPc_ks() + "',isGps:'"
						+ info.getIs_Gps_ks()+"',lbsLongti:'"+ info.getLbsLongti_ks() 
						+"',lbsLati:'"+ info.getLbsLati_ks() + "'}" + "]}";
			} else if (status
					.equals("待出发")) {
				// 待出发状态
				submitStr = "{workId:'" + workid + "',isZf:'false',userId:'"
						+ userid + "',userName:'" + username
						+ "',processInfo:[" +
						// 出发进程
						"{remark:'" + info.getRemark_cf()
						+ "',dateS:'" + info.getDateS_cf() + "',hjName:'"
						+ info.getHjName_cf() + "',longti:'"
						+ info.getLongti_cf() + "',lati:'" + info.getLati_cf()
						+ "',isGps:'" + info.getIsGps_cf()
						+ "',lbsLongti:'"+ info.getLbsLongti_cf() +"',lbsLati:'" + info.getLbsLati_cf()
						+ "'}," +
						// 开始资源核查进程
						"{remark:'" + info.getRemark_ks()
						+ "',dateS:'" + info.getDateS_ks() + "',hjName:'"
						+ info.getHjName_ks() + "',longti:'"
						+ info.getLongti_ks() + "',lati:'" + info.getLati_ks()
						+ "',isPc:'" + info.getIsPc_ks() + "',realPc:'"
						+ info.getRealPc_ks() + "',isGps:'"
						+ info.getIs_Gps_ks()+"',lbsLongti:'"+ info.getLbsLongti_ks() 
						+"',lbsLati:'"+ info.getLbsLati_ks() + "'}" + "]}";
			} else if (status
					.equals("待上报")) {
				// 待上报状态
				submitStr = "{workId:'" + workid + "',isZf:'false',userId:'"
						+ userid + "',userName:'" + username
						+ "',processInfo:[" +
						"{remark:'" + info.getRemark_wc()
						+ "',dateS:'" + info.getDateS_wc() + "',hjName:'"
						+ info.getHjName_wc() + "',attachName:'"
						+ info.getAttachName_wc() + "',longti:'"
						+ info.getLongti_wc() + "',lati:'"
						+ info.getLati_wc() + "',isGps:'"
						+ info.getIsGps_wc()+"',lbsLongti:'"+ info.getLbsLongti_wc() 
						+"',lbsLati:'"+ info.getLbsLati_wc() + "',lbsTime:'"+ info.getLbsTime_wc() 
						+ "',isPc:'" + info.getIsPc_wc() + "',realPc:'"
						+ info.getRealPc_wc() + "'}"
						+ "]}";
			} else {
				pdhandler.sendEmptyMessage(3);
				return;
			}
			// 上传
			paths = "http://%1$s:%2$s/NetMaintain/arteryResourceCheckController/dealTask/";
			paths = String.format(paths,sp[0],sp[1]);
			
			multipart = new MultipartEntity();
			
			try {
				multipart.addPart("submitData", new StringBody(submitStr,
						Charset.forName("utf-8")));
			} catch (IllegalCharsetNameException e) {
				e.printStackTrace();
			} catch (UnsupportedCharsetException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// 上传处理过程
		showDialog(2);
		// doInBackground runs off the main thread and reads the paths and multipart fields set
		// above; onPostExecute runs on the main thread.
		new AsyncTask<Void, Void, HttpResponse>() {
			@Override
			protected HttpResponse doInBackground(Void... params) {
				try {
					HttpPost post = new HttpPost(paths);
					HttpClient client = new DefaultHttpClient();
					// The connect and read timeouts are each 180000 ms, which is three minutes, to
					// leave room for slow photo uploads.
					client.getParams().setParameter(
							CoreConnectionPNames.CONNECTION_TIMEOUT, 180000);
					client.getParams().setParameter(
							CoreConnectionPNames.SO_TIMEOUT, 180000);
					// 设置传输文本内容编码
					client.getParams().setParameter(
							CoreProtocolPNames.HTTP_CONTENT_CHARSET,
							Charset.forName(HTTP.UTF_8));
					post.setEntity(multipart);
					// The response is passed through NewNetUtil.buffered before it is returned;
					// any exception while sending yields null.
					HttpResponse response = NewNetUtil.buffered(client.execute(post));
					return response;
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}

			protected void onPostExecute(HttpResponse result) {
				dismissDialog(2);
				// A null result shows nothing beyond closing the dialog. In every case tab 2 is
				// reloaded afterwards, so a record deleted on success disappears from the list.
				if (null != result) {
					if (result.getStatusLine().getStatusCode() == 200) {
						try {
							String str = EntityUtils
									.toString(result.getEntity());
							// Only the body "success", compared case-insensitively, deletes the
							// local record; any other body is shown in a dialog and the record is
							// kept for another attempt.
							if ("success".equalsIgnoreCase(str)) {
								// 将该工单信息清空
								dbHelper.delteGongchengInfoGX(workid, worktype);
								// 显示上传成功提示信息
								AlertDialog alertDialog = new AlertDialog.Builder(
										GXWorkOrderActivity.this)
										.setMessage("提交成功！").create();
								alertDialog.show();
							} else {
								// 显示服务端异常信息
								AlertDialog alertDialog = new AlertDialog.Builder(
										GXWorkOrderActivity.this)
										.setMessage(
												"提交失败，服务器出现异常，返回值\"" + str
														+ "\"").create();
								alertDialog.show();
							}
						} catch (ParseException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else {
						// A non-200 status only shows its code, and the local record stays in
						// place.
						Toast.makeText(
								GXWorkOrderActivity.this,
								"异常,错误号：\""
										+ result.getStatusLine()
												.getStatusCode() + "\"",
								Toast.LENGTH_SHORT).show();
					}
				}
				// 刷新本地工单列表
				initTab2Data();
			}
		}.execute();
	}
}
