/*
 * Drives a three-tab work-order screen: tab 1 pages pending orders fetched from the server, tab 2
 * lists orders stored locally through DBHelper and waiting to be uploaded, and tab 3 lists orders
 * recorded locally as completed. Network and database work runs on background threads, and results
 * come back to the UI through handlers bound to the main looper. pdhandler is the shared message
 * hub: its what codes show or dismiss the two managed progress dialogs, show toasts, or start a
 * submission. Long-pressing a tab-2 row opens a popup whose submit button runs a server
 * validation, and unless the server answers "complete" it calls submitData, which builds a
 * per-type, per-status payload, posts it as multipart, and on success moves the record into the
 * completed table. The paging state (index, pageCount, viewCount) is shared by the fetch, the
 * adapter and the page buttons.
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
import android.provider.Settings;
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
import com.caldanor.bss.adapter.DaiweiListTab3Adapter;
import com.caldanor.bss.adapter.GongchengTab2ListAdapterBD;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.ApplicationManager;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.ContextValues;
import com.caldanor.bss.common.DBHelper;
import com.caldanor.bss.common.DaiweiListInfo;
import com.caldanor.bss.common.HTTPConnectionManager;
import com.caldanor.bss.controlList.GonchengWorkInfo;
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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * Screen activity whose fields carry state between the UI thread and the worker threads it starts;
 * several fields are written on one thread and read on another, so the order of assignment before
 * each thread or task starts matters.
 */
public class WorkOrderActivity extends allList {
	private ListView tab2ListLv;
	private ListView tab3ListLv;
	private ListView tab1ListLv;
	/**
	 * URL-encoded query for the pending-order request; it is assigned on the calling thread before
	 * the worker thread starts and is read inside that thread.
	 */
	private String strSubmit;
	private DBHelper dbHelper;
	/**
	 * Rows for the tab-2 list, with a caption row at position 0, so a clicked list position
	 * indexes this list directly.
	 */
	private LinkedList<GonchengWorkInfo> tab2ListInfo;
	/**
	 * Parsed page of pending orders from the server; tab-1 click positions index into it directly
	 * because it has no caption row.
	 */
	private LinkedList<DaiweiListInfo> listInfo;
	/**
	 * Display rows built from listInfo, one map per order, keyed by the same names as the
	 * DaiweiListInfo getters.
	 */
	private ArrayList<HashMap<String, Object>> listitem;
	private ArrayList<HashMap<String, Object>> listitem_tab2;
	private ArrayList<HashMap<String, Object>> listitem_tab3;
	private Button tab1InqueryBtn;
	private Button tab1BackMainBtn;
	private Button tab1PrePageBtn;
	private Button tab1NextPageBtn;
	private EditText tab1WorktitleET;
	private EditText tab1WorktypeET;
	/**
	 * Zero-based page number: it is sent as the page parameter, shown to the user as index + 1,
	 * and compared with pageCount by checkButton.
	 */
	private int index = 0;
	/**
	 * Page size read from preferences in onCreate; it is sent as the count parameter of every list
	 * request.
	 */
	private int count;
	/**
	 * Number of pages derived from the total row count in the last server response; 0 when that
	 * response had no rows.
	 */
	private int pageCount;
	private Handler handler;
	/**
	 * Recreated on every list fetch and bound to the main looper, so the response is parsed on the
	 * UI thread.
	 */
	private Handler contentHandler;
	private int displayHeight;
	private int displayWidth;
	private LayoutInflater inflater;
	private View layout;
	private PopupWindow menu;
	private Button btnSubmit;
	private String status;
	private Handler savhandler;// 存储本地数据库结束的消息
	private Handler tab3Handler;
	/**
	 * Payload text built by submitData and wrapped in the multipart body.
	 */
	private String submitStr;
	/**
	 * Multipart body built by submitData on the main thread and read later by the AsyncTask's
	 * doInBackground, so it must not be replaced until that task has run.
	 */
	private MultipartEntity multipart;
	/**
	 * Target URL for the current submission; like multipart it is written before the AsyncTask
	 * starts and read from its background thread.
	 */
	private String paths;
	/**
	 * Central handler created on the main thread in onCreate, so worker threads can post dialog,
	 * toast and submit requests to it.
	 */
	private Handler pdhandler;

	/**
	 * Managed dialog id for the loading progress dialog built in onCreateDialog.
	 */
	private final static int dialog1 = 1;
	/**
	 * Managed dialog id for the submitting progress dialog built in onCreateDialog.
	 */
	private final static int dialog2 = 2;
	private TabHost tabhost;
	private TextView tab1Page1Tv;
	private TextView tab1Page2Tv;
	private SharedPreferences sharedPreferences;
	private String userid;
	private String username;
	private DeclareVar declareVar;
	/**
	 * Static copy of count used as the divisor when pageCount is computed and as the page size
	 * given to the tab-1 adapter.
	 */
	private static int viewCount;
	/**
	 * Status strings compared with the local status returned by inqueryGongchengStatus to decide
	 * which process steps go into a submission.
	 */
	private static final String STATUS_WAIT_REVIEW = "待审核";
	private static final String STATUS_WAIT_ACCEPT_MAINT = "待接单(维护员)";
	private static final String STATUS_WAIT_ACCEPT_DUTY = "待接单(驻点负责人)";
	private static final String STATUS_WAIT_DEPART = "待出发";
	/**
	 * Context values passed on from the launching intent; the code also re-reads the same extra
	 * wherever it forwards it to the next activity.
	 */
	private ContextValues values;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.workorderactivitylist);
		// Page size comes from the private "config" preferences under "itemcount" and defaults to
		// 3 when the key is missing.
		count = this.getSharedPreferences("config", Context.MODE_PRIVATE).getInt("itemcount", 3);
		viewCount = count;
		// The popup and its submit button must exist before the tab-2 long-click listener and the
		// tab-change listener, since both use menu.
		initMenu();
		displayWidth = CommonMethodsUtil.getScreenSizeW(this);
		this.declareVar = (DeclareVar) getApplication();
		userid = declareVar.getacountID();
		username = declareVar.getAccounts();
		dbHelper = new DBHelper(this);
		// Caption row for the tab-2 columns, stored under the same keys that the data rows use.
		listitem_tab2 = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map_first = new HashMap<String, Object>();
		map_first.put("workid", "任务编号");
		map_first.put("worktype", "任务类型");
		map_first.put("workname", "任务名称");
		map_first.put("handletime", "处理时间");
		map_first.put("username", "处理人");
		map_first.put("attachname", "附件名称");
		listitem_tab2.add(map_first);

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String data = msg.getData().getString("data");
				AddBaseStationList(data);
			}
		};

		// Message codes: 0 shows the loading dialog and -1 dismisses it; 2 and 6 show the
		// submitting dialog and -2 dismisses it; 3 warns that the order type is not supported on
		// the phone; 4 reports a server error; 5 reports success; 7 carries gdID, gdType and
		// gdName and starts a submission.
		pdhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0) {
					showDialog(dialog1);
				} else if (msg.what == -1) {
					dismissDialog(dialog1);
				} else if (msg.what == 3) {
					Toast.makeText(WorkOrderActivity.this, "该工单手机端暂不支持！", Toast.LENGTH_LONG).show();
				} else if (msg.what == 4) {
					Toast.makeText(WorkOrderActivity.this, "服务器出现异常，请与管理员联系！", Toast.LENGTH_LONG).show();
				} else if (msg.what == 2) {
					showDialog(dialog2);
				} else if (msg.what == -2) {
					// dismissDialog throws IllegalArgumentException when no dialog with that id
					// has been shown, so the dismissal is guarded.
					try {
						dismissDialog(dialog2);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (msg.what == 5) {
					Toast.makeText(WorkOrderActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
				} else if (msg.what == 6) {
					showDialog(dialog2);
				} else if (msg.what == 7) {
					// Submission is routed through here so that submitData, which shows dialogs
					// and starts an AsyncTask, runs on the main thread and not on the validation
					// thread.
					Bundle b = msg.getData();
					String gdID = b.getString("gdID");
					String gdType = b.getString("gdType");
					String gdName = b.getString("gdName");
					submitData(gdID, gdType, gdName);
				}
			};
		};
		// The tab-3 query button reloads the completed list using whatever is in the tab-3 filter
		// fields at that moment.
		final Button btn = (Button) this.findViewById(R.id.tab3_inquery_btn);
		btn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				initTab3Data();
			}
		});
		CommonMethodsUtil.GPSIsOpen(this);
		// Views must be looked up before listeners are attached to them, and setEachTab must
		// create tabhost before the tab-change listener is registered below.
		getTab1ControllerById();
		setTab1ControllerListener();
		setEachTab();
		// First load of tab 1: page 0 with empty title and type filters.
		getBaseStationupList("", "", "0");
		tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// Any popup left open from a tab-2 long-press is closed when the user switches
				// tabs.
				menu.dismiss();
				if (tabId.equals("tab_2")) {
					// 待上报工单列表
					initTab2Data();
				} else if (tabId.equals("tab_3")) {
					// 完成工单列表
					initTab3Data();
				} else if (tabId.equals("tab_1")) {
					// 全部待办工单列表
					index = 0;
					// Returning to tab 1 restarts at page 0 with empty filters, whatever text is
					// still in the filter fields.
					getBaseStationupList("", "", "0");
				}
			}
		});
		tabhost.setCurrentTab(0);
		// Registers the activity with ApplicationManager, whose ExitActivity the back button calls
		// after it starts MainActivity.
		ApplicationManager.getInstances().addActivity(this);
		this.values = this.getIntent().getParcelableExtra("contextvalues");
		HandlerThread ht = new HandlerThread("stimethread");
		ht.start();
	}

	/**
	 * Runs on the main thread with the raw response text, parses it into listInfo, turns each
	 * order into a display map, derives pageCount, updates the page labels and adapter, and closes
	 * the loading dialog that the fetch opened.
	 */
	private void AddBaseStationList(String daiweiListInfo) {
		System.out.println("ppppppppppppppppp" + daiweiListInfo);
		// 初期化数据
		if (daiweiListInfo == null || daiweiListInfo.equals("")) {
			tab1NextPageBtn.setClickable(false);
			tab1PrePageBtn.setClickable(false);
			Toast.makeText(this, "没有要待办的工单或者访问已超时，请返回重新访问。", 5).show();
			dismissDialog(dialog1);
			return;
		} else {
			// An empty array only adds a toast; parsing continues, giving an empty list, size 0
			// and pageCount 0.
			if ("[]".equals(daiweiListInfo)) {
				Toast.makeText(this, "没有要待办的工单!", 5).show();
			}
		}

		// The anonymous TypeToken subclass keeps the generic element type so that Gson can build
		// DaiweiListInfo objects instead of generic maps.
		Type typelist = new TypeToken<LinkedList<DaiweiListInfo>>() {
		}.getType();
		Gson gson = new Gson();
		// Malformed JSON falls back to an empty list, so the row loop and the adapter still run.
		try {
			listInfo = gson.fromJson(daiweiListInfo, typelist);
			System.out.println(listInfo.size() + "ooooooooooooo");

		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			listInfo = new LinkedList<DaiweiListInfo>();
		}
		// The total is overwritten on each row, so the last row's count value decides the page
		// total; a non-numeric count makes parseInt throw NumberFormatException.
		int size = 0;
		listitem = new ArrayList<HashMap<String, Object>>();
		for (Iterator<DaiweiListInfo> it = listInfo.iterator(); it.hasNext();) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			DaiweiListInfo bs = it.next();
			map.put("gdTitle", bs.getGdTitle());
			map.put("gdType", bs.getGdType());
			map.put("gdID", bs.getGdID());
			map.put("pdTime", bs.getPdTime());
			map.put("proLimitTime", bs.getProLimitTime());
			map.put("gdNum", bs.getGdNum());
			map.put("status", bs.getStatus());
			size = Integer.parseInt(bs.getCount());
			listitem.add(map);
		}
		// Ceiling division of the total by the page size: 7 rows at 3 per page give 7 % 3 = 1, so
		// 7 / 3 + 1 = 3 pages; 6 rows give exactly 2.
		pageCount = size % viewCount == 0 ? size / viewCount : size / viewCount + 1;

		// 设置页数
		checkButton(listitem);
		tab1Page1Tv.setText("共计" + pageCount + "页,   ");
		tab1Page2Tv.setText(" 第" + (index + 1) + "页");

		// The adapter receives the current page index and page size together with the rows.
		DaiweiListAdapter listitemAdapter = new DaiweiListAdapter(this, index, this.viewCount, listitem);

		if (listitemAdapter == null) {
			System.out.println("ddddddddddddddddddddddddddd");
		}
		tab1ListLv.setAdapter(listitemAdapter);
		// Closes the dialog opened by getBaseStationupList, which pairs each successful fetch with
		// one show and one dismiss.
		dismissDialog(dialog1);
	}

	// 获取所有待办站址列表
	public void getBaseStationupList(String title, String type, String page) {

		ContextValues values = this.getIntent().getParcelableExtra("contextvalues");

		// Builds a single-quoted JSON-like query with each value escaped by jsonValue; for user
		// "u1" on page "0" with page size 3 it reads
		// {userid:'u1',title:'',type:'',page:'0',count:'3'}.
		String parameter = "{userid:'" + jsonValue(this.userid) + "',title:'" + jsonValue(title) + "',type:'"
				+ jsonValue(type) + "',page:'" + jsonValue(page) + "',count:'" + count + "'}";
		try {
			// UTF-8 is a charset every Java platform must support, so the catch only satisfies the
			// checked exception.
			strSubmit = URLEncoder.encode(parameter, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// Shown on the calling (main) thread before the worker starts; AddBaseStationList
		// dismisses it when the response arrives.
		showDialog(dialog1);
		Thread ths = new Thread(new Runnable() {

			@Override
			public void run() {
				// Created inside the worker but bound to the main looper, so handleMessage and
				// AddBaseStationList run on the UI thread.
				contentHandler = new Handler(Looper.getMainLooper()) {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						String d = msg.getData().getString("data");
						AddBaseStationList(d);
					}
				};

				HTTPConnectionManager httpconn = HTTPConnectionManager.getInstances();
				// The configured server path must have the form host:port; sp[0] is the host and
				// sp[1] the port, and a value without a colon makes sp[1] out of bounds.
				String[] sp = ConfigUtils.getInstances().getServerPath(WorkOrderActivity.this).split(":");
				String paths = "http://%1$s:%2$s/NetMaintain/GdCommonController/getGdTask/";
				paths = String.format(paths, sp[0], sp[1]);

				// The response text is forwarded unchanged; empty or null results are handled on
				// the UI side by AddBaseStationList.
				String returnstr = httpconn.returnRequestData1(paths + strSubmit);
				System.out.println(paths + strSubmit);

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
	 * Looks up the tab-1 views and the tab-2 list, and attaches the click and long-click handlers
	 * that open details or submit orders.
	 */
	private void getTab1ControllerById() {
		tab1WorktitleET = (EditText) findViewById(R.id.tab1_worktitle_et);
		tab1WorktypeET = (EditText) findViewById(R.id.tab1_worktype_et);
		tab1InqueryBtn = (Button) findViewById(R.id.tab1_inquery_btn);
		// Rows in this list come from tab2ListInfo, which initTab2Data rebuilds with a caption row
		// first.
		this.tab2ListLv = (ListView) this.findViewById(R.id.nouplist);
		tab2ListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> av, View v, final int position, long index) {
				// The caption row is recognised by the tag on its tv1 view; clicks on it are
				// ignored, and other positions map one-to-one onto tab2ListInfo.
				TextView tv = (TextView) v.findViewById(R.id.tv1);
				if (tv.getTag() == null || !tv.getTag().toString().equals("标题")) {
					final String gdID = tab2ListInfo.get(position).getWorkId();
					final String gdType = tab2ListInfo.get(position).getWorktype();
					// Detail loading runs off the main thread; all UI feedback goes through
					// pdhandler.
					final Thread t = new Thread(new Runnable() {
						@Override
						public void run() {
							// Shows the loading dialog; every path out of this thread sends -1 to
							// close it again.
							pdhandler.sendEmptyMessage(0);
							// 开始加载数据
							String strSubmit1 = null;
							String parameter = "{workId:'" + jsonValue(gdID) + "',workType:'" + jsonValue(gdType) + "'}";
							try {
								strSubmit1 = URLEncoder.encode(parameter, "utf-8");
							} catch (UnsupportedEncodingException e1) {
								e1.printStackTrace();
							}
							HTTPConnectionManager httpconn = HTTPConnectionManager.getInstances();
							 String[] sp = ConfigUtils.getInstances().getServerPath(WorkOrderActivity.this).split(":");
				             String paths = "http://%1$s:%2$s/NetMaintain/GdCommonController/gdDetail/";
				             paths = String.format(paths, sp[0], sp[1]);

							// Here the detail is fetched before the order type is checked, whereas
							// the tab-1 handler checks the type first and fetches afterwards.
							String returnstr = httpconn.returnRequestData1(paths + strSubmit1);
							System.out.println("-----------------" + strSubmit1);

							Intent it = new Intent();
							// Each supported order type selects its own detail activity; any other
							// type shows message 3, closes the dialog and opens nothing.
							if (gdType.equals("工程验收")) {
								it.setClass(WorkOrderActivity.this, DaiweiDetailActivity.class);
							}

							else if (gdType.equals("随工")) {
								it.setClass(WorkOrderActivity.this, SuigongDetailActivity.class);
							}

							else if (gdType.equals("发电")) {
								// 待维发电详情

								it.setClass(WorkOrderActivity.this, FadianDetailActivity.class);
							}

							else if (gdType.equals("资源核查")) {
								// 待维资源核查详情

								it.setClass(WorkOrderActivity.this, ZiyuanDetailActivity.class);
							}

							else if (gdType.equals("故障")) {
								// 待维故障详情

								it.setClass(WorkOrderActivity.this, GuzhangDetailActivity.class);
							} else {
								pdhandler.sendEmptyMessage(3);
								pdhandler.sendEmptyMessage(-1);
								return;
							}
							// The literal "fail" from the server means a server error: a toast is
							// shown and the detail screen is not opened.
							if ("fail".equals(returnstr)) {
								pdhandler.sendEmptyMessage(4);
								pdhandler.sendEmptyMessage(-1);
								return;
							}
							// The context values, the raw detail JSON, the order id and the type
							// are handed to the detail screen.
							ContextValues values = getIntent().getParcelableExtra("contextvalues");
							it.putExtra("contextvalues", values);
							// 工单id
							it.putExtra("detailStr", returnstr);
							it.putExtra("gdID", gdID);
							it.putExtra("worktype", gdType);
							// This screen finishes after starting the detail activity, so
							// returning to the list means a fresh instance and a fresh load.
							startActivity(it);
							WorkOrderActivity.this.finish();

							pdhandler.sendEmptyMessage(-1);
						}
					});
					t.start();
				}
			}
		});
		
		// Each long-press replaces the popup button's listener with one that captures this row's
		// id, type and name, so the popup always submits the row that was pressed last.
		tab2ListLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				TextView tv = (TextView) arg1.findViewById(R.id.tv1);
				if (tv.getTag() == null || !tv.getTag().toString().equals("标题")) {
					final String gdID = tab2ListInfo.get(arg2).getWorkId();
					final String gdType = tab2ListInfo.get(arg2).getWorktype();
					final String gdName = tab2ListInfo.get(arg2).getWorkName();
					btnSubmit.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							AlertDialog.Builder builder = new AlertDialog.Builder(WorkOrderActivity.this);
							builder.setMessage("确认提交？").setCancelable(false)
									.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {

											// A rapid repeat confirmation returns early, skipping
											// the state check and the menu dismissal.
											if (CommonMethodsUtil.isFastDoubleClick()) {
												return;
											}

											// Submission is allowed only when the local state is
											// one of the six listed values; any other value,
											// including null, shows the "not finished" toast.
											String workState = dbHelper.inqueryGongchengState(gdID, gdType);

											if (!"待上报".equals(workState) && !"待审核".equals(workState)
													&& !"待完成随工".equals(workState) && !"完成".equals(workState)
													&& !"待审核修改".equals(workState) && !"待确认验收".equals(workState)) {
												Toast.makeText(WorkOrderActivity.this, "工单未完成，请完成之后再进行提交！",
														Toast.LENGTH_LONG).show();
											} else {
													// Shown before the validation thread starts; the
													// thread sends -2 to close it once the server has
													// answered.
													showDialog(dialog2);
													// 查询是否直接完成
													// 开启一个线程，向服务器发送请求
													Thread t = new Thread(new Runnable() {
														public void run() {
															String[] sp = ConfigUtils.getInstances().getServerPath(WorkOrderActivity.this).split(":");
															String paths = "http://%1$s:%2$s/NetMaintain/GdCommonController/secondValidation/";
															paths = String.format(paths, sp[0], sp[1]);

															// The validation request carries the order id, the
															// type and a fixed resource type, each escaped for
															// single-quoted values.
															String result = NewNetUtil.get(paths, "{gdId:'" + jsonValue(gdID)
																	+ "',gdType:'" + jsonValue(gdType) + "',zyType:'基站'}");
															
															// The dialog is closed before the result is checked,
															// so it also closes when the result is rejected, and
															// in that case nothing else happens.
															pdhandler.sendEmptyMessage(-2);
															if (StringUtil.isResultValidate(result)) {
																// A "complete" answer deletes the local pending
																// record and shows success; any other valid answer
																// sends message 7 so that submitData uploads the
																// stored process data.
																if ("complete".equals(result)) {
																	// 如果是完成，删除待办工单
																	dbHelper.delteGongchengInfo(gdID, gdType);
																	pdhandler.sendEmptyMessage(5);
																} else {
																	Message msg = pdhandler.obtainMessage();
																	Bundle b = new Bundle();
																	b.putString("gdID", gdID);
																	b.putString("gdType", gdType);
																	b.putString("gdName", gdName);
																	msg.setData(b);
																	msg.what = 7;
																	pdhandler.sendMessage(msg);
																}
															}
														}
													});
													t.start();
											}
											dialog.cancel();
											menu.dismiss();
										}
									}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {

											dialog.cancel();
											menu.dismiss();
										}
									});
							AlertDialog alert = builder.create();
							alert.show();
						}

					});
					// The popup is anchored to the pressed row and moved up by the row's height so
					// that it sits over that row.
					menu.showAsDropDown(arg1, displayWidth * 5, -arg1.getHeight());
				}
				// Returning true consumes the long-press so that the normal item click does not
				// also fire.
				return true;
			}
		});
		// 工单列表

		tab1ListLv = (ListView) this.findViewById(R.id.tab1_list_lv);
		// Positions index listInfo directly; this list has no caption row.
		tab1ListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// 添加工单号
				final String gdID = listInfo.get(arg2).getGdID();
				final String gdType = listInfo.get(arg2).getGdType();
				final Thread t = new Thread(new Runnable() {
					@Override
					public void run() {
						// Shows the loading dialog; the unsupported-type branch and the end of the
						// thread both send -1.
						pdhandler.sendEmptyMessage(0);

						Intent it = new Intent();

						// The type is checked before any request is made; unsupported types only
						// show message 3.
						if (gdType.equals("工程验收")) {
							it.setClass(WorkOrderActivity.this, DaiweiDetailActivity.class);
						}

						else if (gdType.equals("随工")) {
							it.setClass(WorkOrderActivity.this, SuigongDetailActivity.class);

						}

						else if (gdType.equals("发电")) {
							// 待维发电详情

							it.setClass(WorkOrderActivity.this, FadianDetailActivity.class);
						}

						else if (gdType.equals("资源核查")) {
							// 待维资源核查详情

							it.setClass(WorkOrderActivity.this, ZiyuanDetailActivity.class);
						}

						else if (gdType.equals("故障")) {

							// 待维故障详情

							it.setClass(WorkOrderActivity.this, GuzhangDetailActivity.class);
						} else {
							pdhandler.sendEmptyMessage(3);
							pdhandler.sendEmptyMessage(-1);
							return;
						}
						String strSubmit1 = null;
						String parameter = "{workId:'" + jsonValue(gdID) + "',workType:'" + jsonValue(gdType) + "'}";
						try {
							strSubmit1 = URLEncoder.encode(parameter, "utf-8");
						} catch (UnsupportedEncodingException e1) {
							e1.printStackTrace();
						}
						HTTPConnectionManager httpconn = HTTPConnectionManager.getInstances();
						String[] sp = ConfigUtils.getInstances().getServerPath(WorkOrderActivity.this).split(":");
			             String paths = "http://%1$s:%2$s/NetMaintain/GdCommonController/gdDetail/";
			             paths = String.format(paths, sp[0], sp[1]);
			             String returnstr = httpconn.returnRequestData1(paths + strSubmit1);
						// On "fail" the user stays on this screen with a server-error toast;
						// otherwise the detail activity starts and this one finishes.
						if ("fail".equals(returnstr)) {
							pdhandler.sendEmptyMessage(4);
						} else {
							ContextValues values = getIntent().getParcelableExtra("contextvalues");
							it.putExtra("contextvalues", values);
							// 工单id
							it.putExtra("detailStr", returnstr);
							it.putExtra("gdID", gdID);
							// 保存工单类型
							it.putExtra("worktype", gdType);
							startActivity(it);
							WorkOrderActivity.this.finish();
						}

						System.out.println("-----------------" + strSubmit1);
						// Sent on both paths so that the loading dialog is always closed.
						pdhandler.sendEmptyMessage(-1);
					}
				});
				t.start();
			}
		});
		tab1BackMainBtn = (Button) findViewById(R.id.back_btn);
		tab1PrePageBtn = (Button) findViewById(R.id.prepage_btn);
		tab1NextPageBtn = (Button) findViewById(R.id.nextpage_btn);

		tab1BackMainBtn.requestFocus();// 初始默认选在工单刷新上

		// Page labels showing the page total and the current page, written by AddBaseStationList
		// and by the page buttons.
		tab1Page1Tv = (TextView) findViewById(R.id.tab1_page1_tv);
		tab1Page2Tv = (TextView) findViewById(R.id.tab1_page2_tv);
	}

	/** 设置控件事件 */
	private void setTab1ControllerListener() {
		// Returns to MainActivity carrying the same context values, then asks ApplicationManager
		// to close the registered activities.
		tab1BackMainBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent2 = new Intent(WorkOrderActivity.this, MainActivity.class);
				ContextValues values = getIntent().getParcelableExtra("contextvalues");
				intent2.putExtra("contextvalues", values);
				startActivity(intent2);
				ApplicationManager.getInstances().ExitActivity();
			}
		});
		// 点击查询按钮
		tab1InqueryBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A query runs only when the GPS provider is enabled; otherwise a dialog offers to
				// open the location settings, and neither button runs the query.
				LocationManager alm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
				if (!alm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(WorkOrderActivity.this);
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
							// 跳转到GPS设置界面
							Intent gpsintent = new Intent(); // 创建Intent对象
							// Opens the system screen for location source settings; after
							// returning, the user has to press query again.
							gpsintent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							WorkOrderActivity.this.startActivity(gpsintent);
						}
					});
					builder.show();
				} else {
					// A new query always starts from page 0 with the current filter text.
					String title = tab1WorktitleET.getText().toString();
					String type = tab1WorktypeET.getText().toString();
					index = 0;
					getBaseStationupList(title, type, String.valueOf(index));
				}
			}
		});
		// The previous-page handler decrements index and requests that page; checkButton and the
		// page label run immediately against the old pageCount, and AddBaseStationList updates
		// both again when the response arrives.
		tab1PrePageBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				index--;
				// The filter fields are read again on every page turn, so text edited without
				// pressing query still changes the results of the next page.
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
				// Mirrors the previous-page handler one page forward; the same immediate and
				// deferred updates apply.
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
	 * Sets the page buttons from index and pageCount: with 3 pages, index 0 enables only next,
	 * index 1 enables both and index 2 enables only previous; with 1 page, or 0 pages after an
	 * empty result, index 0 disables both.
	 */
	private void checkButton(ArrayList<HashMap<String, Object>> mData) {
		if (index <= 0) {// 首页
			if (index == pageCount - 1 || index == pageCount) {// 如果只有一页
				tab1PrePageBtn.setEnabled(false);
				tab1NextPageBtn.setEnabled(false);
			} else {
				tab1PrePageBtn.setEnabled(false);
				tab1NextPageBtn.setEnabled(true);
			}
		} else if (index < pageCount - 1 && index > 0) {// 中间页
			tab1PrePageBtn.setEnabled(true);
			tab1NextPageBtn.setEnabled(true);
		} else {// 尾页
			tab1PrePageBtn.setEnabled(true);
			tab1NextPageBtn.setEnabled(false);
		}
	}
	
	

	/**
	 * Reloads tab 2 from the local database: a plain ProgressDialog is shown right away, the
	 * worker also shows the loading dialog through message 0, and the main-looper handler
	 * dismisses both once the adapter is set.
	 */
	private void initTab2Data() {
		final ProgressDialog pd = ProgressDialog.show(WorkOrderActivity.this, "消息", "数据加载中....");
		Thread listth = new Thread(new Runnable() {
			@Override
			public void run() {
				pdhandler.sendEmptyMessage(0);
				// The field is replaced from the worker thread; the tab-2 click handlers read it
				// by position.
				tab2ListInfo = new LinkedList<GonchengWorkInfo>();
				GonchengWorkInfo firstinfo = new GonchengWorkInfo();
				firstinfo.setWorkId("任务编号");
				firstinfo.setWorktype("任务类型");
				firstinfo.setWorkName("任务标题");
				firstinfo.setDateS_wc("处理日期");
				firstinfo.setUserName("处理人");
				firstinfo.setAttachName_wc("附件名称");
				// The caption row goes first so that list positions line up with the rows the
				// adapter shows.
				tab2ListInfo.add(firstinfo);
				// Local rows are filtered by the current account id taken from the application
				// object.
				tab2ListInfo.addAll(dbHelper.inqueryAllGongchenInfo("", declareVar.getacountID()));
				Message msg = new Message();
				msg.obj = tab2ListInfo;
				// Bound to the main looper so that the adapter is attached on the UI thread.
				savhandler = new Handler(getMainLooper()) {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						pd.hide();
						pd.dismiss();
						// msg.obj and tab2ListInfo refer to the same list here, and the adapter is
						// built from the field.
						List<GonchengWorkInfo> obj = (List<GonchengWorkInfo>) msg.obj;
						GongchengTab2ListAdapterBD yinhuanad = new GongchengTab2ListAdapterBD(WorkOrderActivity.this, tab2ListInfo);
						tab2ListLv.setAdapter(yinhuanad);
						// Closes the loading dialog opened by message 0 at the start of the
						// worker.
						pdhandler.sendEmptyMessage(-1);
					}
				};
				savhandler.sendMessage(msg);
			}
		});
		listth.start();
	}

	/**
	 * The tab tags "tab_1" to "tab_3" must match the strings that the tab-change listener in
	 * onCreate compares.
	 */
	private void setEachTab() {
		tabhost = (TabHost) findViewById(R.id.tabhost);
		tabhost.setup();
		tabhost.addTab(tabhost.newTabSpec("tab_1").setIndicator("待办工单").setContent(R.id.tab1));
		tabhost.addTab(tabhost.newTabSpec("tab_2").setIndicator("待上报工单").setContent(R.id.tab2));
		tabhost.addTab(tabhost.newTabSpec("tab_3").setIndicator("已完成工单").setContent(R.id.tab3));
	}

	/**
	 * ProgressDialog.show both builds and displays the dialog; the activity caches the returned
	 * instance for each id and shows or hides it through showDialog and dismissDialog. Both
	 * dialogs are indeterminate and cannot be cancelled by the user; an unknown id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog pd = null;
		switch (id) {
		case dialog1:
			pd = ProgressDialog.show(this, "提示", "数据加载中...", true, false);
			break;
		case dialog2:
			pd = ProgressDialog.show(this, "提示", "数据提交中...", true, false);
			break;
		}
		return pd;
	}

	/**
	 * Builds the popup from the workcontextmenu layout once; it is outside-touchable and focusable
	 * so that touches outside it can close it, and it gets a transparent background drawable.
	 */
	private void initMenu() {
		inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = inflater.inflate(R.layout.workcontextmenu, null);
		menu = new PopupWindow(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		menu.setOutsideTouchable(true);
		menu.setFocusable(true);
		menu.setTouchable(true);
		menu.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The submit button whose click listener is replaced on each tab-2 long-press.
		btnSubmit = (Button) layout.findViewById(R.id.btnSubmit);
	}

	/**
	 * Chooses a payload by order type and by local status, builds the multipart body and the
	 * endpoint for that type, then posts it in an AsyncTask; on success the pending record becomes
	 * a completed record, and tab 2 is reloaded whatever the outcome.
	 */
	public void submitData(final String workid, final String worktype, final String workName) {
		// 获得工单信息实体来进行工单提交操作
		GonchengWorkInfo info = this.dbHelper.inqueryGongchenInfo(workid, worktype);
		final String[] sp = ConfigUtils.getInstances().getServerPath(WorkOrderActivity.this).split(":");
		// The stored status decides how many process steps go into processInfo; later statuses
		// send only the steps that have not been reported yet.
		status = this.dbHelper.inqueryGongchengStatus(workid, worktype);

		// This type sends four steps for either waiting-for-acceptance status, three steps when
		// waiting to depart, and only the completion step for "待完成随工"; any other status shows
		// message 3 and stops without a request.
		if ("随工".equals(worktype)) {
			if (status.equals(STATUS_WAIT_ACCEPT_DUTY) || status.equals(STATUS_WAIT_ACCEPT_MAINT)) {
				// 待接单，取接单后的参数
				submitStr = "{workId:'" + jsonValue(workid) + "',isZf:'" + "false" + "',userId:'" + jsonValue(userid) + "',userName:'"
						+ jsonValue(username) + "',processInfo:[{remark:'" + jsonValue(info.getRemark_jd()) + "',dateS:'" + jsonValue(info.getDateS_jd())
						+ "',hjName:'" + jsonValue(info.getHjName_jd()) + "',actualProTime:'" + jsonValue(info.getActualProTime_jd())
						+ "',proTime:'" + jsonValue(info.getProTime_jd()) + "'},"
						+ "{remark:'" + jsonValue(info.getRemark_cf()) + "',dateS:'" + jsonValue(info.getDateS_cf()) + "',hjName:'"
						+ jsonValue(info.getHjName_cf()) + "',longti:'" + jsonValue(info.getLongti_cf()) + "',lati:'" + jsonValue(info.getLati_cf())
						+ "',isGps:'" + jsonValue(info.getIsGps_cf()) + "',lbsLongti:'" + jsonValue(info.getLbsLongti_cf()) + "',lbsLati:'"
						+ jsonValue(info.getLbsLati_cf()) + "',actualProTime:'" + jsonValue(info.getActualProTime_cf()) + "',proTime:'"
						+ jsonValue(info.getProTime_cf()) + "'},"
						+ "{remark:'" + jsonValue(info.getRemark_ks()) + "',dateS:'" + jsonValue(info.getDateS_ks()) + "',hjName:'"
						+ jsonValue(info.getHjName_ks()) + "',longti:'" + jsonValue(info.getLongti_ks()) + "',lati:'" + jsonValue(info.getLati_ks())
						+ "',isPc:'" + jsonValue(info.getIsPc_ks()) + "',realPc:'" + jsonValue(info.getRealPc_ks()) + "',isGps:'"
						+ jsonValue(info.getIs_Gps_ks()) + "',lbsLongti:'" + jsonValue(info.getLbsLongti_ks()) + "',lbsLati:'"
						+ jsonValue(info.getLbsLati_ks()) + "',photoTime:'" + jsonValue(info.getPhotoTime_dz()) + "',arriveTime:'"
						+ jsonValue(info.getDateS_dz()) + "',arriveLongti:'" + jsonValue(info.getLongti_dz()) + "',arriveLati:'"
						+ jsonValue(info.getLati_dz()) + "',arriveLbsLongti:'" + jsonValue(info.getLbsLongti_dz()) + "',arriveLbsLati:'"
						+ jsonValue(info.getLbsLati_dz()) + "',isArriveGps:'" + jsonValue(info.getIsGps_dz()) + "'},"
						+ "{remark:'" + jsonValue(info.getRemark_wc()) + "',dateS:'" + jsonValue(info.getDateS_wc()) + "',hjName:'"
						+ jsonValue(info.getHjName_wc()) + "',attachName:'" + jsonValue(info.getAttachName_wc()) + "',longti:'"
						+ jsonValue(info.getLongti_wc()) + "',lati:'" + jsonValue(info.getLati_wc()) + "',isGps:'" + jsonValue(info.getIsGps_wc())
						+ "',lbsLongti:'" + jsonValue(info.getLbsLongti_wc()) + "',lbsLati:'" + jsonValue(info.getLbsLati_wc())
						+ "',photoTime:'" + jsonValue(info.getPhotoTime_wc()) + "',lbsTime:'" + jsonValue(info.getLbsTime_wc())
						+ "',isPc:'" + jsonValue(info.getIsPc_wc()) + "',realPc:'" + jsonValue(info.getRealPc_wc()) + "'}]}";
			} else if (status.equals(STATUS_WAIT_DEPART)) {
				// 待出发,取出发后的参数
				submitStr = "{workId:'" + jsonValue(workid) + "',isZf:'" + "false" + "',userId:'" + jsonValue(userid) + "',userName:'"
						+ jsonValue(username) + "',processInfo:[{remark:'" + jsonValue(info.getRemark_cf()) + "',dateS:'" + jsonValue(info.getDateS_cf())
						+ "',hjName:'" + jsonValue(info.getHjName_cf()) + "',longti:'" + jsonValue(info.getLongti_cf()) + "',lati:'"
						+ jsonValue(info.getLati_cf()) + "',isGps:'" + jsonValue(info.getIsGps_cf()) + "',lbsLongti:'"
						+ jsonValue(info.getLbsLongti_cf()) + "',lbsLati:'" + jsonValue(info.getLbsLati_cf()) + "',actualProTime:'"
						+ jsonValue(info.getActualProTime_cf()) + "',proTime:'" + jsonValue(info.getProTime_cf()) + "'},"
						+ "{remark:'" + jsonValue(info.getRemark_ks()) + "',dateS:'" + jsonValue(info.getDateS_ks()) + "',hjName:'"
						+ jsonValue(info.getHjName_ks()) + "',longti:'" + jsonValue(info.getLongti_ks()) + "',lati:'" + jsonValue(info.getLati_ks())
						+ "',isPc:'" + jsonValue(info.getIsPc_ks()) + "',realPc:'" + jsonValue(info.getRealPc_ks()) + "',isGps:'"
						+ jsonValue(info.getIs_Gps_ks()) + "',lbsLongti:'" + jsonValue(info.getLbsLongti_ks()) + "',lbsLati:'"
						+ jsonValue(info.getLbsLati_ks()) + "',photoTime:'" + jsonValue(info.getPhotoTime_dz()) + "',arriveTime:'"
						+ jsonValue(info.getDateS_dz()) + "',arriveLongti:'" + jsonValue(info.getLongti_dz()) + "',arriveLati:'"
						+ jsonValue(info.getLati_dz()) + "',arriveLbsLongti:'" + jsonValue(info.getLbsLongti_dz()) + "',arriveLbsLati:'"
						+ jsonValue(info.getLbsLati_dz()) + "',isArriveGps:'" + jsonValue(info.getIsGps_dz()) + "'},"
						+ "{remark:'" + jsonValue(info.getRemark_wc()) + "',dateS:'" + jsonValue(info.getDateS_wc()) + "',hjName:'"
						+ jsonValue(info.getHjName_wc()) + "',attachName:'" + jsonValue(info.getAttachName_wc()) + "',longti:'"
						+ jsonValue(info.getLongti_wc()) + "',lati:'" + jsonValue(info.getLati_wc())
						+ "',isGps:'" + jsonValue(info.getIsGps_wc()) + "',lbsLongti:'" + jsonValue(info.getLbsLongti_wc()) + "',lbsLati:'"
						+ jsonValue(info.getLbsLati_wc()) + "',photoTime:'" + jsonValue(info.getPhotoTime_wc()) + "',lbsTime:'"
						+ jsonValue(info.getLbsTime_wc()) + "',isPc:'" + jsonValue(info.getIsPc_wc()) + "',realPc:'" + jsonValue(info.getRealPc_wc())
						+ "'}]}";
			} else if (status.equals("待完成随工")) {
				// 待完成随工，取完成随工的参数
				submitStr = "{workId:'" + jsonValue(workid) + "',isZf:'" + "false" + "',userId:'" + jsonValue(userid) + "',userName:'"
						+ jsonValue(username) + "',processInfo:[{remark:'" + jsonValue(info.getRemark_wc()) + "',dateS:'" + jsonValue(info.getDateS_wc())
						+ "',hjName:'" + jsonValue(info.getHjName_wc()) + "',attachName:'" + jsonValue(info.getAttachName_wc())
						+ "',longti:'" + jsonValue(info.getLongti_wc()) + "',lati:'" + jsonValue(info.getLati_wc()) + "',isGps:'"
						+ jsonValue(info.getIsGps_wc()) + "',lbsLongti:'" + jsonValue(info.getLbsLongti_wc()) + "',lbsLati:'"
						+ jsonValue(info.getLbsLati_wc()) + "',photoTime:'" + jsonValue(info.getPhotoTime_wc()) + "',lbsTime:'"
						+ jsonValue(info.getLbsTime_wc()) + "',isPc:'" + jsonValue(info.getIsPc_wc()) + "',realPc:'" + jsonValue(info.getRealPc_wc())
						+ "'}]}";
			} else {
				pdhandler.sendEmptyMessage(3);
				return;
			}

			// A new multipart body for each submission, posted to the withworkersController
			// endpoint.
			multipart = new MultipartEntity();
	           paths = "http://%1$s:%2$s/NetMaintain/withworkersController/dealTask/";
	           paths = String.format(paths, sp[0], sp[1]);
			File record = null;
			// The recording is attached only when a recording path is stored.
			if (info.getRecordPath_wc() != null) {
				record = new File(info.getRecordPath_wc());
			}
			// The arrival photo is sent except in the completion-only status; its path must be
			// non-null here, because new File(null) throws NullPointerException.
			if (!status.equals("待完成随工")) {
				// 添加到达图片
				File filePhotoStart = new File(info.getPhotoPath_dz());
				multipart.addPart("photoStart", new FileBody(filePhotoStart, "multipart/form-data", "utf-8"));
			}
			File filePhotoEnd = new File(info.getPhotoPath_wc());
			try {
				// The JSON text travels as a UTF-8 text part named submitData; the catches cover
				// the checked exceptions of the StringBody constructor.
				multipart.addPart("submitData", new StringBody(submitStr, Charset.forName(HTTP.UTF_8)));
			} catch (IllegalCharsetNameException e1) {
				e1.printStackTrace();
			} catch (UnsupportedCharsetException e1) {
				e1.printStackTrace();
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			// The completion photo is always attached for this type, so its stored path must be
			// non-null.
			multipart.addPart("photoEnd", new FileBody(filePhotoEnd, "multipart/form-data", "utf-8"));

			// 添加录音
			if (record != null) {
				multipart.addPart("record", new FileBody(record, "multipart/form-data", "utf-8"));
			}
		} else if ("工程验收".equals(worktype)) {
			// When waiting to depart, three steps are sent without the acceptance step; "待提交文档"
			// sends only the completion step; every other status sends all four steps.
			if (status.equals(STATUS_WAIT_DEPART)) {
				// 待出发
				submitStr = "{workId:'" + jsonValue(workid) + "',isZf:'" + "false" + "',userId:'" + jsonValue(userid) + "',userName:'"
						+ jsonValue(username) + "',processInfo:[{remark:'" + jsonValue(info.getRemark_cf()) + "',dateS:'" + jsonValue(info.getDateS_cf())
						+ "',hjName:'" + jsonValue(info.getHjName_cf()) + "',longti:'" + jsonValue(info.getLongti_cf()) + "',lati:'"
						+ jsonValue(info.getLati_cf()) + "',isGps:'" + jsonValue(info.getIsGps_cf()) + "',lbsLongti:'"
						+ jsonValue(info.getLbsLongti_cf()) + "',lbsLati:'" + jsonValue(info.getLbsLati_cf()) + "'},"
						+ "{remark:'" + jsonValue(info.getRemark_ks()) + "',dateS:'" + jsonValue(info.getDateS_ks()) + "',hjName:'"
						+ jsonValue(info.getHjName_ks()) + "',longti:'" + jsonValue(info.getLongti_ks()) + "',lati:'" + jsonValue(info.getLati_ks())
						+ "',isPc:'" + jsonValue(info.getIsPc_ks()) + "',realPc:'" + jsonValue(info.getRealPc_ks()) + "',isGps:'"
						+ jsonValue(info.getIs_Gps_ks()) + "',lbsLongti:'" + jsonValue(info.getLbsLongti_ks()) + "',lbsLati:'"
						+ jsonValue(info.getLbsLati_ks()) + "',photoTime:'" + jsonValue(info.getPhotoTime_dz()) + "',arriveTime:'"
						+ jsonValue(info.getDateS_dz()) + "',arriveLongti:'" + jsonValue(info.getLongti_dz()) + "',arriveLati:'"
						+ jsonValue(info.getLati_dz()) + "',arriveLbsLongti:'" + jsonValue(info.getLbsLongti_dz()) + "',arriveLbsLati:'"
						+ jsonValue(info.getLbsLati_dz()) + "',isArriveGps:'" + jsonValue(info.getIsGps_dz()) + "'},"
						+ "{remark:'" + jsonValue(info.getRemark_wc()) + "',dateS:'" + jsonValue(info.getDateS_wc()) + "',hjName:'"
						+ jsonValue(info.getHjName_wc()) + "',attachName:'" + jsonValue(info.getAttachName_wc()) + "'}]}";
			} else if ("待提交文档".equals(status)) {
				// 待提交文档，取完成的参数
				submitStr = "{workId:'" + jsonValue(workid) + "',isZf:'" + "false" + "',userId:'" + jsonValue(userid) + "',userName:'"
						+ jsonValue(username) + "',processInfo:[" + "{remark:'" + jsonValue(info.getRemark_wc()) + "',dateS:'"
						+ jsonValue(info.getDateS_wc()) + "',hjName:'" + jsonValue(info.getHjName_wc()) + "',attachName:'"
						+ jsonValue(info.getAttachName_wc()) +
						"'}]}";

			} else {
				// 其他状态，取接单后的参数
				submitStr = "{workId:'" + jsonValue(workid) + "',isZf:'" + "false" + "',userId:'" + jsonValue(userid) + "',userName:'"
						+ jsonValue(username) + "',processInfo:[" + "{remark:'" + jsonValue(info.getRemark_jd()) + "',dateS:'"
						+ jsonValue(info.getDateS_jd()) + "',hjName:'" + jsonValue(info.getHjName_jd()) + "'},"
						+ "{remark:'" + jsonValue(info.getRemark_cf()) + "',dateS:'" + jsonValue(info.getDateS_cf()) + "',hjName:'"
						+ jsonValue(info.getHjName_cf()) + "',longti:'" + jsonValue(info.getLongti_cf()) + "',lati:'" + jsonValue(info.getLati_cf())
						+ "',isGps:'" + jsonValue(info.getIsGps_cf()) + "',lbsLongti:'" + jsonValue(info.getLbsLongti_cf()) + "',lbsLati:'"
						+ jsonValue(info.getLbsLati_cf()) + "'}," +
						"{remark:'" + jsonValue(info.getRemark_ks()) + "',dateS:'" + jsonValue(info.getDateS_ks()) + "',hjName:'"
						+ jsonValue(info.getHjName_ks()) + "',longti:'" + jsonValue(info.getLongti_ks()) + "',lati:'" + jsonValue(info.getLati_ks())
						+ "',isPc:'" + jsonValue(info.getIsPc_ks()) + "',realPc:'" + jsonValue(info.getRealPc_ks()) + "',isGps:'"
						+ jsonValue(info.getIs_Gps_ks()) + "',lbsLongti:'" + jsonValue(info.getLbsLongti_ks()) + "',lbsLati:'"
						+ jsonValue(info.getLbsLati_ks()) + "',photoTime:'" + jsonValue(info.getPhotoTime_dz()) + "',arriveTime:'"
						+ jsonValue(info.getDateS_dz()) + "',arriveLongti:'" + jsonValue(info.getLongti_dz()) + "',arriveLati:'"
						+ jsonValue(info.getLati_dz()) + "',arriveLbsLongti:'" + jsonValue(info.getLbsLongti_dz()) + "',arriveLbsLati:'"
						+ jsonValue(info.getLbsLati_dz()) + "',isArriveGps:'" + jsonValue(info.getIsGps_dz()) + "'}," +
						"{remark:'" + jsonValue(info.getRemark_wc()) + "',dateS:'" + jsonValue(info.getDateS_wc()) + "',hjName:'"
						+ jsonValue(info.getHjName_wc()) + "',attachName:'" + jsonValue(info.getAttachName_wc()) +
						"'}]}";
			}

			multipart = new MultipartEntity();
	           paths = "http://%1$s:%2$s/NetMaintain/acceptanceController/dealTask/";
	           paths = String.format(paths, sp[0], sp[1]);
			// The attachment path is required for every status of this type.
			File file = new File(info.getAttachPath_wc());

			// The arrival photo is attached except when only documents remain to be submitted.
			if (!"待提交文档".equals(status)) {
				// 添加到达图片
				File filePhoto = new File(info.getPhotoPath_dz());
				multipart.addPart("photo", new FileBody(filePhoto, "multipart/form-data", "utf-8"));
			}
			try {
				multipart.addPart("submitData", new StringBody(submitStr, Charset.forName(HTTP.UTF_8)));
			} catch (IllegalCharsetNameException e1) {
				e1.printStackTrace();
			} catch (UnsupportedCharsetException e1) {
				e1.printStackTrace();
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}

			// The attachment file is sent under the part name "file".
			multipart.addPart("file", new FileBody(file, "multipart/form-data", "utf-8"));

		} else if ("故障".equals(worktype)) {
			// Fault details are read from the "guzhangProInfo" preferences under key prefix plus
			// order id, for example "measureStr" + "W1" gives "measureStrW1"; a missing key gives
			// null, which jsonValue turns into the text "null".
			sharedPreferences = getSharedPreferences("guzhangProInfo", Context.MODE_PRIVATE);
			String measureStr = sharedPreferences.getString("measureStr" + workid, null);
			String faultTypesStr = sharedPreferences.getString("faultTypesStr" + workid, null);
			String faultReasonsStr = sharedPreferences.getString("faultReasonsStr" + workid, null);
			String deviceManuStr = sharedPreferences.getString("deviceManuStr" + workid, null);
			String deviceStr = sharedPreferences.getString("deviceStr" + workid, null);
			// Waiting to depart sends three steps, "正在处理" sends only the completion step, and any
			// other status sends four; the fault details always go on the last step.
			if (status.equals(STATUS_WAIT_DEPART)) {
				// 出发、到达、完成
				submitStr = "{workId:'" + jsonValue(workid) + "',isZf:'" + "false" + "',userId:'" + jsonValue(userid) + "',userName:'"
						+ jsonValue(username) + "',processInfo:[{remark:'" + jsonValue(info.getRemark_cf()) + "',dateS:'" + jsonValue(info.getDateS_cf())
						+ "',hjName:'" + jsonValue(info.getHjName_cf()) + "',longti:'" + jsonValue(info.getLongti_cf()) + "',lati:'"
						+ jsonValue(info.getLati_cf()) + "',isGps:'" + jsonValue(info.getIsGps_cf()) + "',lbsLongti:'"
						+ jsonValue(info.getLbsLongti_cf()) + "',lbsLati:'" + jsonValue(info.getLbsLati_cf()) + "',actualProTime:'"
						+ jsonValue(info.getActualProTime_cf()) + "',proTime:'" + jsonValue(info.getProTime_cf())
						+ "'}," + "{remark:'" + jsonValue(info.getRemark_dz()) + "',dateS:'" + jsonValue(info.getDateS_dz()) + "',hjName:'"
						+ jsonValue(info.getHjName_dz()) + "',longti:'" + jsonValue(info.getLongti_dz()) + "',lati:'" + jsonValue(info.getLati_dz())
						+ "',isPc:'" + jsonValue(info.getIsPc_dz()) + "',realPc:'" + jsonValue(info.getRealPc_dz()) + "',isGps:'"
						+ jsonValue(info.getIsGps_dz()) + "',lbsLongti:'" + jsonValue(info.getLbsLongti_dz()) + "',lbsLati:'"
						+ jsonValue(info.getLbsLati_dz()) + "',photoTime:'" + jsonValue(info.getPhotoTime_dz())
						+ "'}," + "{remark:'" + jsonValue(info.getRemark_wc()) + "',dateS:'" + jsonValue(info.getDateS_wc()) + "',hjName:'"
						+ jsonValue(info.getHjName_wc()) + "',longti:'" + jsonValue(info.getLongti_wc()) + "',lati:'" + jsonValue(info.getLati_wc())
						+ "',isGps:'" + jsonValue(info.getIsGps_wc()) + "',lbsLongti:'" + jsonValue(info.getLbsLongti_wc()) + "',lbsLati:'"
						+ jsonValue(info.getLbsLati_wc()) + "',photoTime:'" + jsonValue(info.getPhotoTime_wc()) + "',lbsTime:'"
						+ jsonValue(info.getLbsTime_wc()) + "',isPc:'" + jsonValue(info.getIsPc_wc()) + "',realPc:'" + jsonValue(info.getRealPc_wc())
						+ "',measureStr:'" + jsonValue(measureStr) + "',faultTypesStr:'" + jsonValue(faultTypesStr) + "',faultReasonsStr:'"
						+ jsonValue(faultReasonsStr) + "',deviceManuStr:'" + jsonValue(deviceManuStr) + "',deviceStr:'" + jsonValue(deviceStr) + "'}]}";
			} else if ("正在处理".equals(status)) {
				// 取完成的参数
				submitStr = "{workId:'" + jsonValue(workid) + "',isZf:'" + "false" + "',userId:'" + jsonValue(userid) + "',userName:'"
						+ jsonValue(username) + "',processInfo:[{remark:'" + jsonValue(info.getRemark_wc()) + "',dateS:'" + jsonValue(info.getDateS_wc())
						+ "',hjName:'" + jsonValue(info.getHjName_wc()) + "',longti:'" + jsonValue(info.getLongti_wc()) + "',lati:'"
						+ jsonValue(info.getLati_wc()) + "',isGps:'" + jsonValue(info.getIsGps_wc()) + "',lbsLongti:'"
						+ jsonValue(info.getLbsLongti_wc()) + "',lbsLati:'" + jsonValue(info.getLbsLati_wc()) + "',photoTime:'"
						+ jsonValue(info.getPhotoTime_wc()) + "',lbsTime:'" + jsonValue(info.getLbsTime_wc()) + "',isPc:'"
						+ jsonValue(info.getIsPc_wc()) + "',realPc:'" + jsonValue(info.getRealPc_wc()) + "',measureStr:'" + jsonValue(measureStr)
						+ "',faultTypesStr:'" + jsonValue(faultTypesStr) + "',faultReasonsStr:'" + jsonValue(faultReasonsStr)
						+ "',deviceManuStr:'" + jsonValue(deviceManuStr) + "',deviceStr:'" + jsonValue(deviceStr) + "'}]}";
			} else {
				// 接单、出发、到达、完成
				submitStr = "{workId:'" + jsonValue(workid) + "',isZf:'" + "false" + "',userId:'" + jsonValue(userid) + "',userName:'"
						+ jsonValue(username) + "',processInfo:[{remark:'" + jsonValue(info.getRemark_jd()) + "',dateS:'" + jsonValue(info.getDateS_jd())
						+ "',hjName:'" + jsonValue(info.getHjName_jd()) + "',actualProTime:'" + jsonValue(info.getActualProTime_jd())
						+ "',proTime:'" + jsonValue(info.getProTime_jd()) + "'}," + "{remark:'" + jsonValue(info.getRemark_cf())
						+ "',dateS:'" + jsonValue(info.getDateS_cf()) + "',hjName:'" + jsonValue(info.getHjName_cf()) + "',longti:'"
						+ jsonValue(info.getLongti_cf()) + "',lati:'" + jsonValue(info.getLati_cf()) + "',isGps:'" + jsonValue(info.getIsGps_cf())
						+ "',lbsLongti:'" + jsonValue(info.getLbsLongti_cf()) + "',lbsLati:'" + jsonValue(info.getLbsLati_cf())
						+ "',actualProTime:'" + jsonValue(info.getActualProTime_cf())
						+ "',proTime:'" + jsonValue(info.getProTime_cf())
						+ "'}," + "{remark:'" + jsonValue(info.getRemark_dz()) + "',dateS:'" + jsonValue(info.getDateS_dz()) + "',hjName:'"
						+ jsonValue(info.getHjName_dz()) + "',longti:'" + jsonValue(info.getLongti_dz()) + "',lati:'" + jsonValue(info.getLati_dz())
						+ "',isPc:'" + jsonValue(info.getIsPc_dz()) + "',realPc:'" + jsonValue(info.getRealPc_dz()) + "',isGps:'"
						+ jsonValue(info.getIsGps_dz()) + "',lbsLongti:'" + jsonValue(info.getLbsLongti_dz()) + "',lbsLati:'"
						+ jsonValue(info.getLbsLati_dz()) + "',photoTime:'" + jsonValue(info.getPhotoTime_dz())
						+ "'}," + "{remark:'" + jsonValue(info.getRemark_wc()) + "',dateS:'" + jsonValue(info.getDateS_wc()) + "',hjName:'"
						+ jsonValue(info.getHjName_wc()) + "',longti:'" + jsonValue(info.getLongti_wc()) + "',lati:'" + jsonValue(info.getLati_wc())
						+ "',isGps:'" + jsonValue(info.getIsGps_wc()) + "',lbsLongti:'" + jsonValue(info.getLbsLongti_wc()) + "',lbsLati:'"
						+ jsonValue(info.getLbsLati_wc()) + "',photoTime:'" + jsonValue(info.getPhotoTime_wc()) + "',lbsTime:'"
						+ jsonValue(info.getLbsTime_wc()) + "',isPc:'" + jsonValue(info.getIsPc_wc()) + "',realPc:'" + jsonValue(info.getRealPc_wc())
						+ "',measureStr:'" + jsonValue(measureStr) + "',faultTypesStr:'" + jsonValue(faultTypesStr) + "',faultReasonsStr:'"
						+ jsonValue(faultReasonsStr) + "',deviceManuStr:'" + jsonValue(deviceManuStr) + "',deviceStr:'" + jsonValue(deviceStr) + "'}]}";
			}

			// Posted to the faultController endpoint.
			multipart = new MultipartEntity();
			paths = "http://%1$s:%2$s/NetMaintain/faultController/dealTask/";
			paths = String.format(paths, sp[0], sp[1]);
			// The arrival photo is skipped only when just the completion step is sent.
			if (!"正在处理".equals(status)) {
				// 添加到达图片
				File filePhotoStart = new File(info.getPhotoPath_dz());
				multipart.addPart("photoStart", new FileBody(filePhotoStart, "multipart/form-data", "utf-8"));
			}
			File filePhotoEnd = new File(info.getPhotoPath_wc());
			// 文字
			try {
				multipart.addPart("submitData", new StringBody(submitStr, Charset.forName(HTTP.UTF_8)));
			} catch (IllegalCharsetNameException e1) {
				e1.printStackTrace();
			} catch (UnsupportedCharsetException e1) {
				e1.printStackTrace();
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			// 图片的提交
			multipart.addPart("photoEnd", new FileBody(filePhotoEnd, "multipart/form-data", "utf-8"));
		} else if ("资源核查".equals(worktype)) {
			// Both waiting-for-acceptance statuses send three steps ending at arrival, waiting to
			// depart sends two, "待上报" sends only completion, and any other status shows message 3
			// without a request.
			if (status.equals(STATUS_WAIT_ACCEPT_DUTY) || status.equals(STATUS_WAIT_ACCEPT_MAINT)) {
				// 待接单
				// 取接单后的参数
				submitStr = "{workId:'" + jsonValue(workid) + "',isZf:'" + "false" + "',userId:'" + jsonValue(userid) + "',userName:'"
						+ jsonValue(username) + "',processInfo:[{remark:'" + jsonValue(info.getRemark_jd()) + "',dateS:'" + jsonValue(info.getDateS_jd())
						+ "',hjName:'" + jsonValue(info.getHjName_jd()) + "'},"
						+ "{remark:'" + jsonValue(info.getRemark_cf()) + "',dateS:'" + jsonValue(info.getDateS_cf()) + "',hjName:'"
						+ jsonValue(info.getHjName_cf()) + "',longti:'" + jsonValue(info.getLongti_cf()) + "',lati:'" + jsonValue(info.getLati_cf())
						+ "',isGps:'" + jsonValue(info.getIsGps_cf()) + "',lbsLongti:'" + jsonValue(info.getLbsLongti_cf()) + "',lbsLati:'"
						+ jsonValue(info.getLbsLati_cf())
						+ "'}," + "{remark:'" + jsonValue(info.getRemark_ks()) + "',dateS:'" + jsonValue(info.getDateS_ks()) + "',hjName:'"
						+ jsonValue(info.getHjName_ks()) + "',longti:'" + jsonValue(info.getLongti_ks()) + "',lati:'" + jsonValue(info.getLati_ks())
						+ "',isPc:'" + jsonValue(info.getIsPc_ks()) + "',realPc:'" + jsonValue(info.getRealPc_ks()) + "',isGps:'"
						+ jsonValue(info.getIs_Gps_ks()) + "',lbsLongti:'" + jsonValue(info.getLbsLongti_ks()) + "',lbsLati:'"
						+ jsonValue(info.getLbsLati_ks())
						+ "'}]}";
			} else if (status.equals(STATUS_WAIT_DEPART)) {
				// 待出发
				// 取出发后的参数
				submitStr = "{workId:'" + jsonValue(workid) + "',isZf:'" + "false" + "',userId:'" + jsonValue(userid) + "',userName:'"
						+ jsonValue(username) + "',processInfo:[{remark:'" + jsonValue(info.getRemark_cf()) + "',dateS:'" + jsonValue(info.getDateS_cf())
						+ "',hjName:'" + jsonValue(info.getHjName_cf()) + "',longti:'" + jsonValue(info.getLongti_cf()) + "',lati:'"
						+ jsonValue(info.getLati_cf()) + "',isGps:'" + jsonValue(info.getIsGps_cf()) + "',lbsLongti:'"
						+ jsonValue(info.getLbsLongti_cf()) + "',lbsLati:'" + jsonValue(info.getLbsLati_cf()) + "'},"
						+ "{remark:'" + jsonValue(info.getRemark_ks()) + "',dateS:'" + jsonValue(info.getDateS_ks()) + "',hjName:'"
						+ jsonValue(info.getHjName_ks()) + "',longti:'" + jsonValue(info.getLongti_ks()) + "',lati:'" + jsonValue(info.getLati_ks())
						+ "',isPc:'" + jsonValue(info.getIsPc_ks()) + "',realPc:'" + jsonValue(info.getRealPc_ks()) + "',isGps:'"
						+ jsonValue(info.getIs_Gps_ks()) + "',lbsLongti:'" + jsonValue(info.getLbsLongti_ks()) + "',lbsLati:'"
						+ jsonValue(info.getLbsLati_ks())
						+ "'}]}";
			} else if (status.equals("待上报")) {
				// 待上报
				// 取完成后的参数
				submitStr = "{workId:'" + jsonValue(workid) + "',isZf:'" + "false" + "',userId:'" + jsonValue(userid) + "',userName:'"
						+ jsonValue(username) + "',processInfo:[{remark:'" + jsonValue(info.getRemark_wc()) + "',dateS:'" + jsonValue(info.getDateS_wc())
						+ "',hjName:'" + jsonValue(info.getHjName_wc()) + "',attachName:'" + jsonValue(info.getAttachName_wc())
						+ "',longti:'" + jsonValue(info.getLongti_wc()) + "',lati:'" + jsonValue(info.getLati_wc()) + "',isGps:'"
						+ jsonValue(info.getIsGps_wc()) + "',lbsLongti:'" + jsonValue(info.getLbsLongti_wc()) + "',lbsLati:'"
						+ jsonValue(info.getLbsLati_wc()) + "',lbsTime:'" + jsonValue(info.getLbsTime_wc()) + "',isPc:'" + jsonValue(info.getIsPc_wc())
						+ "',realPc:'" + jsonValue(info.getRealPc_wc()) +
						"'}]}";
			} else {
				pdhandler.sendEmptyMessage(3);
				return;
			}
			// This type uploads only the text part, with no files.
			multipart = new MultipartEntity();
			paths = "http://%1$s:%2$s/NetMaintain/getResourceCheckController/dealTask/";
			paths = String.format(paths, sp[0], sp[1]);
			// 提交数据
			try {
				multipart.addPart("submitData", new StringBody(submitStr, Charset.forName(HTTP.UTF_8)));
			} catch (IllegalCharsetNameException e1) {
				e1.printStackTrace();
			} catch (UnsupportedCharsetException e1) {
				e1.printStackTrace();
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		} else if ("发电".equals(worktype)) {
			// Waiting to depart sends three steps and every other status sends four; the arrival
			// step carries the same stored date under both dateS_ks and dateS_dz, and the last
			// step's hjName is the fixed text "正在发电".
			if (status.equals(STATUS_WAIT_DEPART)) {
				// 待出发
				// 取出发后的参数
				submitStr = "{workId:'" + jsonValue(workid) + "',isZf:'" + "false" + "',userId:'" + jsonValue(userid) + "',userName:'"
						+ jsonValue(username) + "',processInfo:[{remark:'" + jsonValue(info.getRemark_cf()) + "',dateS:'" + jsonValue(info.getDateS_cf())
						+ "',hjName:'" + jsonValue(info.getHjName_cf()) + "',longti:'" + jsonValue(info.getLongti_cf()) + "',lati:'"
						+ jsonValue(info.getLati_cf()) + "',isGps:'" + jsonValue(info.getIsGps_cf()) + "',lbsLongti:'"
						+ jsonValue(info.getLbsLongti_cf()) + "',lbsLati:'" + jsonValue(info.getLbsLati_cf()) + "',actualProTime:'"
						+ jsonValue(info.getActualProTime_cf()) + "',proTime:'" + jsonValue(info.getProTime_cf())
						+ "'}," + "{remark:'" + jsonValue(info.getRemark_dz()) + "',dateS_ks:'" + jsonValue(info.getDateS_dz())
						+ "',dateS_dz:'" + jsonValue(info.getDateS_dz()) + "',hjName:'" + jsonValue(info.getHjName_dz()) + "',longti:'"
						+ jsonValue(info.getLongti_dz()) + "',lati:'" + jsonValue(info.getLati_dz()) + "',isPc:'" + jsonValue(info.getIsPc_dz())
						+ "',realPc:'" + jsonValue(info.getRealPc_dz()) + "',isGps:'"
						+ jsonValue(info.getIsGps_dz()) + "',lbsLongti:'" + jsonValue(info.getLbsLongti_dz()) + "',lbsLati:'"
						+ jsonValue(info.getLbsLati_dz()) + "',photoTime:'" + jsonValue(info.getPhotoTime_dz()) + "',oilEngineId:'"
						+ jsonValue(info.getOilMacId()) + "'}," + "{remark:'" + jsonValue(info.getRemark_wc()) + "',dateS:'"
						+ jsonValue(info.getDateS_wc()) + "',hjName:'" + "正在发电" + "',attachName:'" + jsonValue(info.getAttachName_wc())
						+ "',longti:'" + jsonValue(info.getLongti_wc()) + "',lati:'" + jsonValue(info.getLati_wc()) + "',isGps:'"
						+ jsonValue(info.getIsGps_wc()) + "',lbsLongti:'" + jsonValue(info.getLbsLongti_wc()) + "',lbsLati:'"
						+ jsonValue(info.getLbsLati_wc()) + "',photoTime:'" + jsonValue(info.getPhotoTime_wc()) + "',lbsTime:'"
						+ jsonValue(info.getLbsTime_wc()) + "',isPc:'" + jsonValue(info.getIsPc_wc()) + "',realPc:'" + jsonValue(info.getRealPc_wc())
						+ "',fadianTime:'" + jsonValue(info.getFadianTime()) + "'}]}";
			} else {
				// 接单或正在发电
				// 取接单后的参数
				submitStr = "{workId:'" + jsonValue(workid) + "',isZf:'" + "false" + "',userId:'" + jsonValue(userid) + "',userName:'"
						+ jsonValue(username) + "',processInfo:[{remark:'" + jsonValue(info.getRemark_jd()) + "',dateS:'" + jsonValue(info.getDateS_jd())
						+ "',hjName:'" + jsonValue(info.getHjName_jd()) + "',actualProTime:'" + jsonValue(info.getActualProTime_jd())
						+ "',proTime:'" + jsonValue(info.getProTime_jd()) + "'}," + "{remark:'" + jsonValue(info.getRemark_cf())
						+ "',dateS:'" + jsonValue(info.getDateS_cf()) + "',hjName:'" + jsonValue(info.getHjName_cf()) + "',longti:'"
						+ jsonValue(info.getLongti_cf()) + "',lati:'" + jsonValue(info.getLati_cf()) + "',isGps:'" + jsonValue(info.getIsGps_cf())
						+ "',lbsLongti:'" + jsonValue(info.getLbsLongti_cf()) + "',lbsLati:'" + jsonValue(info.getLbsLati_cf())
						+ "',actualProTime:'" + jsonValue(info.getActualProTime_cf())
						+ "',proTime:'" + jsonValue(info.getProTime_cf())
						+ "'}," + "{remark:'" + jsonValue(info.getRemark_dz()) + "',dateS_ks:'" + jsonValue(info.getDateS_dz())
						+ "',dateS_dz:'" + jsonValue(info.getDateS_dz()) + "',hjName:'" + jsonValue(info.getHjName_dz()) + "',longti:'"
						+ jsonValue(info.getLongti_dz()) + "',lati:'" + jsonValue(info.getLati_dz()) + "',isPc:'" + jsonValue(info.getIsPc_dz())
						+ "',realPc:'" + jsonValue(info.getRealPc_dz()) + "',isGps:'"
						+ jsonValue(info.getIsGps_dz()) + "',lbsLongti:'" + jsonValue(info.getLbsLongti_dz()) + "',lbsLati:'"
						+ jsonValue(info.getLbsLati_dz()) + "',photoTime:'" + jsonValue(info.getPhotoTime_dz())
						+ "',oilEngineId:'" + jsonValue(info.getOilMacId()) + "'}," + "{remark:'" + jsonValue(info.getRemark_wc())
						+ "',dateS:'" + jsonValue(info.getDateS_wc()) + "',hjName:'" + "正在发电" + "',attachName:'"
						+ jsonValue(info.getAttachName_wc()) + "',longti:'" + jsonValue(info.getLongti_wc()) + "',lati:'"
						+ jsonValue(info.getLati_wc()) + "',isGps:'" + jsonValue(info.getIsGps_wc()) + "',lbsLongti:'"
						+ jsonValue(info.getLbsLongti_wc()) + "',lbsLati:'" + jsonValue(info.getLbsLati_wc()) + "',photoTime:'"
						+ jsonValue(info.getPhotoTime_wc()) + "',lbsTime:'" + jsonValue(info.getLbsTime_wc()) + "',isPc:'"
						+ jsonValue(info.getIsPc_wc()) + "',realPc:'" + jsonValue(info.getRealPc_wc()) + "',fadianTime:'"
						+ jsonValue(info.getFadianTime()) + "'}]}";
			}

			// 处理图片
			File filePhotoStart = null;
			File filePhotoEnd = null;
			// For this type both photos are optional: only paths that are stored become file
			// parts.
			if (info.getPhotoPath_dz() != null) {
				filePhotoStart = new File(info.getPhotoPath_dz());
			}
			if (info.getPhotoPath_wc() != null) {
				filePhotoEnd = new File(info.getPhotoPath_wc());
			}
			multipart = new MultipartEntity();
			paths = "http://%1$s:%2$s/NetMaintain/electricityController/dealTask/";
			paths = String.format(paths, sp[0], sp[1]);

			// 文字
			try {
				multipart.addPart("submitData", new StringBody(submitStr, Charset.forName(HTTP.UTF_8)));
			} catch (IllegalCharsetNameException e1) {
				e1.printStackTrace();
			} catch (UnsupportedCharsetException e1) {
				e1.printStackTrace();
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}

			// 图片的提交
			if (filePhotoStart != null) {
				multipart.addPart("photoStart", new FileBody(filePhotoStart, "multipart/form-data", "utf-8"));
			}
			if (filePhotoEnd != null) {
				multipart.addPart("photoEnd", new FileBody(filePhotoEnd, "multipart/form-data", "utf-8"));
			}
		}

		// Message 6 shows the submitting dialog; onPostExecute dismisses it.
		pdhandler.sendEmptyMessage(6);
		
		// The request runs in doInBackground and the outcome is handled in onPostExecute on the
		// main thread; paths and multipart are read from the fields assigned above.
		new AsyncTask<Void, Void, HttpResponse>() {

			@Override
			protected HttpResponse doInBackground(Void... params) {
				HttpResponse response = null;
				try {
					HttpPost post = new HttpPost(paths);
					HttpClient client = new DefaultHttpClient();
					HttpParams http_params = client.getParams();
					// Connect and read timeouts are each 180000 ms, which is three minutes.
					http_params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 180000);
					http_params.setParameter(CoreConnectionPNames.SO_TIMEOUT, 180000);
					http_params.setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, Charset.forName(HTTP.UTF_8));

					post.setEntity(multipart);

					// Any exception while sending leaves response null, and onPostExecute treats
					// null as a failure.
					response = NewNetUtil.buffered(client.execute(post));

				} catch (Exception e) {
					e.printStackTrace();
				}
				return response;
			}

			@Override
			protected void onPostExecute(HttpResponse result) {
				dismissDialog(dialog2);
				// Only HTTP 200 with a body equal to "success", ignoring case, counts as success:
				// the pending record is deleted and a completed row is stored with a yyyy-MM-dd
				// HH:mm:ss timestamp. Any other body is shown in a dialog.
				if (result != null && result.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					try {
						String str = EntityUtils.toString(result.getEntity());
						if ("success".equalsIgnoreCase(str)) {
							// 如果是提交成功的话，则进行本地化管理
							dbHelper.delteGongchengInfo(workid, worktype);
							Date date = new Date();
							DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							String d = format.format(date);
							dbHelper.insertWorkWC(workName, worktype, workid, d);
							new AlertDialog.Builder(WorkOrderActivity.this).setMessage("提交成功！").create().show();
						} else {
							new AlertDialog.Builder(WorkOrderActivity.this).setMessage("提交失败，服务器出现异常，返回值\"" + str + "\"").create().show();
						}
					} catch (org.apache.http.ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					// A null response or a non-200 status shows a toast with the status code, or
					// with an empty code when there was no response; tab 2 is reloaded afterwards
					// in every case.
					Toast.makeText(WorkOrderActivity.this, "异常,错误号：\""
							+ (result != null ? String.valueOf(result.getStatusLine().getStatusCode()) : "") + "\"", Toast.LENGTH_SHORT)
							.show();
				}
				// 重新初始化
				initTab2Data();
			}

		}.execute();
	}

	private static String jsonValue(Object value) {
		String s = String.valueOf(value);
		// The builder starts at the input length and grows as escapes add characters.
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\') {
				sb.append("\\\\");
			} else if (c == '\'' || c == '"' || c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Reloads tab 3 from the completed-orders table on a worker thread and hands the rows to the
	 * list through a main-looper handler.
	 */
	private void initTab3Data() {
		this.tab3ListLv = (ListView) this.findViewById(R.id.tab3_list_lv);

		Thread listth = new Thread(new Runnable() {
			@Override
			public void run() {
				EditText title = (EditText) findViewById(R.id.tab3_worktitle_et);
				EditText type = (EditText) findViewById(R.id.tab3_worktype_et);
				// The type filter is passed first and the title filter second, in the order
				// inqueryWorkWC takes them.
				LinkedList<HashMap<String, Object>> list = dbHelper.inqueryWorkWC(type.getText().toString(),
						title.getText().toString());
				Message msg = new Message();
				msg.obj = list;
				// Bound to the main looper so that the adapter is attached on the UI thread.
				tab3Handler = new Handler(getMainLooper()) {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						LinkedList<HashMap<String, Object>> list = (LinkedList<HashMap<String, Object>>) msg.obj;
						DaiweiListTab3Adapter listitemAdapter = new DaiweiListTab3Adapter(WorkOrderActivity.this, list);
						tab3ListLv.setAdapter(listitemAdapter);
					}
				};
				tab3Handler.sendMessage(msg);
			}
		});
		listth.start();

	}

}
