/*
 * Lists work orders in three tabs and drives their upload. Tab 1 pages through a server list:
 * getBaseStationupList sends an encoded query from a worker thread, and the handler field passes
 * the reply to AddBaseStationList, which fills the list, page count, labels and buttons. Tab 2
 * shows records kept by DBHelper under a synthetic header row. Tapping a row in either tab fetches
 * the order detail and opens XunjianDetailBDActivity, while long-pressing a tab 2 row runs a
 * server check before submitData uploads the record. Worker threads reach the UI through
 * pdHandler's numeric codes, so initTab1Data must create it before any thread sends to it.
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
import com.caldanor.bss.adapter.GongchengTab2ListAdapterBD;
import com.caldanor.bss.adapter.XunjianListBDAdapter;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.ApplicationManager;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.ContextValues;
import com.caldanor.bss.common.DBHelper;
import com.caldanor.bss.common.HTTPConnectionManager;
import com.caldanor.bss.common.XunjianListInfoBD;
import com.caldanor.bss.controlList.GonchengWorkInfoBD;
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
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;

public class BDBaseStationActivity extends allList {

	/**
	 * Built in setEachTab with the tab ids tab_1, tab_2 and tab_3, which the change listener in
	 * onCreate compares against.
	 */
	private TabHost tabhost;

	/**
	 * Title filter for tab 1; its text is sent as the title parameter on a search and on each page
	 * change.
	 */
	private EditText tab1WorktitleET;

	private Button tab1InqueryBtn;

	/**
	 * Tab 2 list; its positions index straight into tab2ListInfo, whose element 0 is the header
	 * row.
	 */
	private ListView tab2ListLv;

	private ListView tab3ListLv;

	private Button tab1BackMainBtn;

	private ListView tab1ListLv;

	private TextView tab1Page1Tv;

	private TextView tab1Page2Tv;

	/**
	 * Zero-based page shown in tab 1 and sent as the page parameter; the label shows index + 1.
	 */
	private int index = 0;

	/**
	 * Rows per page, copied from count; it is the divisor when pageCount is derived from the
	 * server total.
	 */
	private static int viewCount;

	/**
	 * Number of pages, rounded up from the server total: with a total of 7 and 3 rows per page, 7
	 * % 3 is 1, so pageCount is 7 / 3 + 1 = 3.
	 */
	private int pageCount;

	private Button tab1PrePageBtn;

	private Button tab1NextPageBtn;

	/**
	 * Stored state that submitData compares against to choose the three-stage payload instead of
	 * the four-stage one.
	 */
	private static final String WAIT_SEND = "待出发";

	// 数据库操作类
	private DBHelper dbHelper;

	// 存放basestation列表数据对象的链表
	private LinkedList<XunjianListInfoBD> listInfo;

	// 提交数据的json串
	private String submitData;

	/**
	 * Rows of tab 2: a header entry whose fields hold column titles, then the records DBHelper
	 * returns for the account.
	 */
	private LinkedList<GonchengWorkInfoBD> tab2ListInfo;

	/**
	 * Application object cast from getApplication; it supplies the account id and name sent with
	 * requests.
	 */
	private DeclareVar declareVar;

	/**
	 * Created on the main thread in initTab1Data, so worker threads post to it to touch the UI.
	 * Codes: 0 shows loading dialog 1, -1 dismisses it, 2 shows submit dialog 2, -2 dismisses it,
	 * 5 toasts success, 7 calls submitData with the gdID and gdType in the message data.
	 */
	private Handler pdHandler;

	// 工程列表提交json串
	private String requestQuery;

	/**
	 * Popup built once in initMenu for the long-press menu; btnSubmit lives inside layout.
	 */
	private View layout;
	private PopupWindow menu;
	private LayoutInflater inflater;

	/**
	 * Submit button inside the popup; each long press replaces its click listener, so it acts on
	 * the row just pressed.
	 */
	private Button btnSubmit;

	/**
	 * Screen width, used for the popup's horizontal offset.
	 */
	private int displayWidth;
	private String userName;
	private String userId;
	
	/**
	 * Page size read from the itemcount preference, default 3, and sent as the count parameter.
	 */
	private int count;

	/**
	 * ContextValues parcel from the launching intent; it is re-read in several places and
	 * forwarded to each activity this one starts.
	 */
	private ContextValues values;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bdbasestationlist);
		// 获取首选项SharedPreferences对象
		SharedPreferences share = getSharedPreferences("config", MODE_PRIVATE);
		// 读取每页显示条数
		count = share.getInt("itemcount",3);
		// viewCount mirrors count, so the adapters and the page arithmetic use the same size as
		// the request.
		viewCount = count;
		initMenu();
		
		displayWidth=CommonMethodsUtil.getScreenSizeW(this);
		
		dbHelper = new DBHelper(this);
		// The application class must be DeclareVar or this cast throws ClassCastException.
		declareVar = (DeclareVar) getApplication();

		userId=declareVar.getacountID();
		userName=declareVar.getAccounts();
		// initTab1Data creates pdHandler, and the thread started by initTab2Data sends to it at
		// once, so these two calls must keep this order.
		initTab1Data();

		// The main-looper callback in initTab2Data sets the adapter on tab2ListLv, which is only
		// found later in getTab1ControllerById; this holds because that callback cannot run on the
		// main thread until onCreate returns.
		initTab2Data();

		// 判断GPS是否打开
		CommonMethodsUtil.GPSIsOpen(this);
		// 获取tab1中的控件
		getTab1ControllerById();

		// 给tab1中的每个控件添加事件监听
		setTab1ControllerListener();

		// 给每个Tab设置相同属性
		setEachTab();
		
		// First load: page 0 with no title filter; the views it writes to were found just above.
		getBaseStationupList("","0");

		tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				// Tab 2 reloads its local records each time it is shown, tab 1 goes back to page 0
				// and refetches, and tab 3 only re-reads the context values.
				if (tabId.equals("tab_2")) {
					initTab2Data();
				} else if (tabId.equals("tab_3")) {
					values = getIntent()
							.getParcelableExtra("contextvalues");

				}else if (tabId.equals("tab_1")) {
					index = 0;
					getBaseStationupList("","0");
				}
			}
		});
		tabhost.setCurrentTab(0);
		// 添加进程管理
		ApplicationManager.getInstances().addActivity(
				BDBaseStationActivity.this);
		values = getIntent()
				.getParcelableExtra("contextvalues");
		//开启子线程监测
		HandlerThread ht = new HandlerThread("stimethread");
		ht.start();
		// Replaces the handler made by the getBaseStationupList call above with one that does the
		// same thing, so the first reply reaches AddBaseStationList whichever handler the worker
		// reads.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String data = msg.getData().getString("data");
				AddBaseStationList(data);
			}
		};
	}

	private Handler handler;

	/**
	 * 获取基站上报列表
	 *
	 * @param title 工单标题
	 * @param page 页码
	 */
	public void getBaseStationupList(String title, final String page) {
		// Made on the calling thread, the main thread here; the worker reads the field only when
		// its reply is ready, and every version passes the data string to AddBaseStationList.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String data = msg.getData().getString("data");
				AddBaseStationList(data);
			}
		};
		// 把参数封装成一个json串
		values = getIntent()
				.getParcelableExtra("contextvalues");
		// The query is a JSON-like string with single-quoted values, built by concatenation and
		// then URL-encoded so it can be appended to the path; with an empty title, page "0" and
		// count 3 it ends in title:'',page:'0',count:'3'}.
		final String requesturl = "{userid:'" + userId + "',title:'" + title + "',page:'"+page+"',count:'" + count
				+ "'}";
		try {
			requestQuery = URLEncoder.encode(requesturl, "utf-8");

		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this catch is not expected
			// to run.
			e.printStackTrace();
		}
		// Shows loading dialog 1 from onCreateDialog; AddBaseStationList dismisses it on every
		// path.
		showDialog(1);
		// 开启子线程获取数据
		Thread ths = new Thread(new Runnable() {
			@Override
			public void run() {

				HTTPConnectionManager httpconn = HTTPConnectionManager
						.getInstances();
				// The configured server path must be host:port; without a colon, sp[1] throws
				// ArrayIndexOutOfBoundsException on this worker thread.
				String[] sp = ConfigUtils.getInstances().getServerPath(
						BDBaseStationActivity.this).split(":");
				String paths = "http://%1$s:%2$s/NetMaintain/lanInspectController/listinspectGd/";
				paths = String.format(paths, sp[0], sp[1]);
				String returnstr = httpconn
						.returnRequestData1(paths + requestQuery);
				System.out.println(paths + requestQuery);
				System.out.println("输出的基站列表的json:" + returnstr);
				// Hands the raw reply, which may be null, to the main thread under the data key.
				Message msg = handler.obtainMessage();
				Bundle n = new Bundle();
				n.putString("data", returnstr);
				msg.setData(n);
				handler.sendMessage(msg);
			}
		});
		ths.start();
	}

	/**
	 * Parses the reply into listInfo, turns each entry into a row map for XunjianListBDAdapter,
	 * derives pageCount and refreshes the page labels and buttons. A null or empty reply only
	 * dismisses the dialog and leaves the list as it was.
	 */
	private void AddBaseStationList(final String xunjianListInfo) {
		if (xunjianListInfo != null && !xunjianListInfo.equals("")) {
			// 接收服务器返回的json串
			Type typelist = new TypeToken<LinkedList<XunjianListInfoBD>>() {
			}.getType();

			Gson gson = new Gson();
			try {
				// On malformed JSON, listInfo keeps whatever it held before, and that earlier list
				// is shown again below.
				listInfo = gson.fromJson(xunjianListInfo, typelist);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}

			// Gson returns null for a JSON null, which takes the branch that disables both page
			// buttons.
			if (listInfo != null) {
				int size = 0;
				// 创建视图列表
				listitem = new ArrayList<HashMap<String, String>>();

				Iterator<XunjianListInfoBD> it = listInfo.iterator();

				while (it.hasNext()) {
					HashMap<String, String> map = new HashMap<String, String>();
					XunjianListInfoBD bs = it.next();
					map.put("basename", bs.getWorkName());// 基站名称
					map.put("baseclass", bs.getWorkType());// 基站类型
					map.put("createman", bs.getCreateMan());// 上报人员
					map.put("pftime", bs.getPfTime());// 创建时间
					map.put("status", bs.getStatus());// 单据状态
					// size ends as the count of the last row, and pageCount is derived from it;
					// with no rows it stays 0, so pageCount is 0. Integer.parseInt throws
					// NumberFormatException on a count that is not a decimal integer.
					size = Integer.parseInt(bs.getCount());
					listitem.add(map);
				}
				XunjianListBDAdapter list1 = new XunjianListBDAdapter(
						BDBaseStationActivity.this, 0,
						viewCount, listitem);
				pageCount = size % viewCount == 0 ? size / viewCount
						: size / viewCount + 1;
				// checkButton reads pageCount, so it must come after the line above.
				checkButton(listitem);
				tab1Page1Tv.setText("共计" + pageCount + "页,   ");
				// The label is one-based: index 0 shows page 1.
				tab1Page2Tv.setText(" 第" + (index + 1) + "页");
				listitemAdapter= new XunjianListBDAdapter(
						BDBaseStationActivity.this, index,
						viewCount, listitem);
				tab1ListLv.setAdapter(listitemAdapter);
				tab1ListLv.setAdapter(list1);
				// dismissDialog throws IllegalArgumentException when dialog 1 was never shown, so
				// the call is guarded.
				try {
					dismissDialog(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				tab1NextPageBtn.setEnabled(false);
				tab1PrePageBtn.setEnabled(false);
				Toast.makeText(this, "没有要巡检的基站或者访问已超时，请返回重新访问。",
						5).show();
				dismissDialog(1);
			}
		} else {
			try {
				dismissDialog(1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private XunjianListBDAdapter listitemAdapter;
	
	/**
	 * 获取Tab1中的控件
	 */
	private void getTab1ControllerById() {
		// Finds the tab views and attaches the list listeners; besides tab 1, this also wires the
		// tap and long-press handlers of tab 2.
		tab1WorktitleET = (EditText) findViewById(R.id.tab1_worktitle_et);
		tab1InqueryBtn = (Button) findViewById(R.id.tab1_inquery_btn);

		// 获取ListView并且绑定到适配器
		tab2ListLv = (ListView) findViewById(R.id.nouplist);

		// Tapping a tab 2 row fetches its detail on a worker thread and opens
		// XunjianDetailBDActivity with browseDetail "true".
		tab2ListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> av, View v, int position,
					long index) {
				TextView tv = (TextView) v.findViewById(R.id.tv1);
				// Rows whose tv1 view carries the header tag do nothing; other positions index
				// tab2ListInfo directly, because the header is its element 0.
				if (tv.getTag() != null && tv.getTag().toString().equals("标题")) {

				} else {

					// 获取巡检id
					final String xunjianId = tab2ListInfo.get(position)
							.getWorkId();
					final String worktype = tab2ListInfo.get(position)
							.getWorktype();
					final String workname = tab2ListInfo.get(position)
							.getWorkName();
					Thread t = new Thread(new Runnable() {

						@Override
						public void run() {
							// Code 0 shows loading dialog 1, and the -1 sent after finish
							// dismisses it.
							pdHandler.sendEmptyMessage(0);
							String requeststr = null;
							try {
								requeststr = URLEncoder.encode("{workId:'"
										+ xunjianId + "',workType:'" + worktype
										+ "'}", "utf-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							HTTPConnectionManager httpconn = HTTPConnectionManager
									.getInstances();
							String[] sp = ConfigUtils.getInstances()
									.getServerPath(BDBaseStationActivity.this)
									.split(":");
							// 获取工单详情
							String paths = "http://%1$s:%2$s/NetMaintain/lanGdCommonController/gdDetail/";
							paths = String.format(paths, sp[0], sp[1]);
							String returnstr = httpconn
									.returnRequestData1(paths + requeststr);
							System.out
									.println("-----------------" + requeststr);
							Intent it = new Intent(
									BDBaseStationActivity.this,
									XunjianDetailBDActivity.class);
							ContextValues values = getIntent()
									.getParcelableExtra("contextvalues");
							it.putExtra("contextvalues", values);
							it.putExtra("detailStr", returnstr);
							it.putExtra("workid", xunjianId);
							it.putExtra("gdID", xunjianId);// XunjianDetailActivity 与 XunjianDetailBDActivity 按 gdID 读工单号
							it.putExtra("worktype", worktype);
							it.putExtra("zyType", "bd");
							it.putExtra("workname", workname);
							// 表示进入巡检详情界面
							it.putExtra("browseDetail", "true");
							startActivity(it);
							// finish() closes this list, so it is not left on the back stack
							// behind the detail screen.
							finish();
							pdHandler.sendEmptyMessage(-1);
						}
					});
					t.start();
				}
			}
		});
		// A long press opens the popup whose button starts the submit flow for this row; returning
		// true consumes the long press, so no tap fires with it.
		tab2ListLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				TextView tv = (TextView) arg1.findViewById(R.id.tv1);
				if (tv.getTag() != null && tv.getTag().toString().equals("标题")) {
				} else {

					final String xunjianId = tab2ListInfo.get(arg2).getWorkId();
					final String xunjianType = tab2ListInfo.get(arg2)
							.getWorktype();

					btnSubmit.setOnClickListener(new Button.OnClickListener() {
						@Override
						public void onClick(View v) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									BDBaseStationActivity.this);
							builder.setMessage("确认提交？")
									.setCancelable(false)
									.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													// isFastDoubleClick filters repeated taps; when it
													// reports one, nothing runs and both the dialog and
													// the popup stay open.
													if (!CommonMethodsUtil
															.isFastDoubleClick()) {
														showDialog(2);
														// 新开启子线程，并提交数据
														new Thread(
																new Runnable() {
																	public void run() {
																		String patns = "http://%1$s:%2$s/NetMaintain/lanGdCommonController/secondValidation/";
																		String[] split = ConfigUtils.getInstances().getServerPath(BDBaseStationActivity.this).split(":");
																		patns = String.format(patns, split[0], split[1]);
																		String submitData1 = "{gdId:'"
																				+ xunjianId
																				+ "',gdType:'"
																				+ xunjianType + "',zyType:'本地网传输'}";
																		// Asks the server to validate the order first; code
																		// -2 dismisses dialog 2 whatever the reply.
																		String result = NewNetUtil
																				.get(patns,
																						submitData1);
																		pdHandler
																				.sendEmptyMessage(-2);
																		// On "complete" the local record is deleted and code
																		// 5 toasts success; any other reply accepted by
																		// isResultValidate sends code 7, so submitData runs
																		// on the main thread. A reply it rejects ends the
																		// flow.
																		if (StringUtil.isResultValidate(
																				result)) {
																			if ("complete"
																					.equals(result)) {
																				dbHelper.delteGongchengInfoBD(
																						xunjianId,
																						xunjianType);
																				pdHandler
																						.sendEmptyMessage(5);
																			} else {
																				Message msg1 = pdHandler
																						.obtainMessage();
																				Bundle b = new Bundle();
																				b.putString(
																						"gdID",
																						xunjianId);
																				b.putString(
																						"gdType",
																						xunjianType);
																				msg1.setData(b);
																				msg1.what = 7;
																				pdHandler
																						.sendMessage(msg1);
																			}
																		}
																	}
																}).start();
														dialog.cancel();
														menu.dismiss();
													}
												}
											})
									.setNegativeButton("取消",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													dialog.cancel();
													menu.dismiss();
												}
											});
							AlertDialog alert = builder.create();
							alert.show();
						}
					});
					// The popup is anchored to the pressed row and lifted by the row's height so
					// it sits over the row.
					menu.showAsDropDown(arg1, displayWidth*5, -arg1.getHeight());
				}
				return true;
			}
		});

		tab3ListLv = (ListView) findViewById(R.id.tab3_list_lv);
		tab1ListLv = (ListView) findViewById(R.id.tab1_list_lv);
		// Tapping a tab 1 row fetches the order detail and opens XunjianDetailBDActivity with
		// browseDetail "false"; positions map one-to-one onto listInfo because the rows were built
		// from it in order.
		tab1ListLv
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					/**
					 * 进入巡检详情界面
					 */
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

						// 获取巡检id
						final String xunjianId = listInfo.get(arg2)
								.getXunjianId();
						final String worktype = listInfo.get(arg2)
								.getWorkType();
						final String workname = listInfo.get(arg2)
								.getWorkName();
						// If the id, the type or the name is missing, a toast shows the three
						// values instead of opening the detail.
						if (xunjianId != null && worktype != null
								&& workname != null) {
							Thread t = new Thread(new Runnable() {

								@Override
								public void run() {
									pdHandler.sendEmptyMessage(0);
									String requeststr = null;
									try {
										requeststr = URLEncoder.encode(
												"{workId:'" + xunjianId
														+ "',workType:'"
														+ worktype + "'}",
												"utf-8");
										System.out
												.println("ddddddddddddddddddd"
														+ "{workId:'"
														+ xunjianId
														+ "',workType:'"
														+ worktype + "'}");
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
									HTTPConnectionManager httpconn = HTTPConnectionManager
											.getInstances();
									String[] sp = ConfigUtils
											.getInstances()
											.getServerPath(
													BDBaseStationActivity.this)
											.split(":");
									// 获取工单详情
									String paths = "http://%1$s:%2$s/NetMaintain/lanGdCommonController/gdDetail/";
									paths = String.format(paths, sp[0], sp[1]);
									String returnstr = httpconn
											.returnRequestData1(paths
													+ requeststr);
									Intent it = new Intent(
											BDBaseStationActivity.this,
											XunjianDetailBDActivity.class);
									ContextValues values = getIntent()
											.getParcelableExtra("contextvalues");
									it.putExtra("contextvalues", values);
									it.putExtra("detailStr", returnstr);

									System.out
											.println("巡检详情：" + returnstr);
									it.putExtra("workid", xunjianId);
									it.putExtra("gdID", xunjianId);// XunjianDetailActivity 与 XunjianDetailBDActivity 按 gdID 读工单号
									it.putExtra("worktype", worktype);
									it.putExtra("zyType", "bd");
									it.putExtra("workname", workname);
									// 表示进入巡检详情界面
									it.putExtra("browseDetail", "false");
									startActivity(it);
									finish();
									pdHandler.sendEmptyMessage(-1);
								}
							});
							t.start();
						} else {
							Toast.makeText(
									BDBaseStationActivity.this,
									"工单编号为：" + xunjianId + ",工单类型为："
											+ worktype + "，工单名称为："
											+ workname + "。请与管理员联系!",
									Toast.LENGTH_LONG).show();
						}
					}
				});
		tab1BackMainBtn = (Button) findViewById(R.id.back_btn);
		tab1PrePageBtn = (Button) findViewById(R.id.prepage_btn);
		tab1NextPageBtn = (Button) findViewById(R.id.nextpage_btn);
		tab1BackMainBtn.requestFocus();

		// 第i页,共j页
		tab1Page1Tv = (TextView) findViewById(R.id.tab1_page1_tv);
		tab1Page2Tv = (TextView) findViewById(R.id.tab1_page2_tv);

	}

	/**
	 * 给Tab1中的控件添加事件监听
	 */
	private void setTab1ControllerListener() {

		// Back starts MainActivity with the context values and then calls
		// ApplicationManager.ExitActivity.
		tab1BackMainBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent2 = new Intent(BDBaseStationActivity.this,
						MainActivity.class);
				// 传递离线信息
				ContextValues values = getIntent()
						.getParcelableExtra("contextvalues");
				intent2.putExtra("contextvalues", values);
				startActivity(intent2);
				ApplicationManager.getInstances().ExitActivity();
			}
		});
		// 单击查询时，按标题重新查询列表
		tab1InqueryBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A search restarts at page 0 with the typed title, then checks the GPS provider
				// and, if it is off, offers to open the location settings.
				String workTitle = tab1WorktitleET.getText().toString();
				index = 0;
				getBaseStationupList(workTitle,"0");
				LocationManager alm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
				// 判断GPS模块是否开启，如果没有则提示打开
				if (!alm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

					AlertDialog.Builder builder1 = new AlertDialog.Builder(
							BDBaseStationActivity.this);
					builder1.setTitle("提示");
					builder1.setMessage("GPS功能没有开启，点击确定，跳转至GPS设置界面。跳过设置，请点击取消");
					builder1.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
					builder1.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent gpsintent = new Intent();
									gpsintent
											.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
									startActivity(gpsintent);
								}
							});
					builder1.show();
				}
			}
		});

		tab1PrePageBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Previous and next shift index and request that page. checkButton here still sees
				// the old pageCount, and the label shows the zero-based index until
				// AddBaseStationList rewrites it as index + 1 when the reply arrives.
				index -= 1;
				String workTitle = tab1WorktitleET.getText().toString();
				getBaseStationupList(workTitle,String.valueOf(index));

				checkButton(listitem);
				tab1Page2Tv.setText(" 第" + index + "页");
			}
		});

		tab1NextPageBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				index += 1;
				String workTitle = tab1WorktitleET.getText().toString();
				getBaseStationupList(workTitle,String.valueOf(index));
				checkButton(listitem);
				tab1Page2Tv.setText(" 第" + index + "页");
			}
		});
	}

	private ArrayList<HashMap<String, String>> listitem;

	/**
	 * Sets the paging buttons from index and pageCount. With pageCount 3, index 0 enables only
	 * next, index 1 enables both and index 2 enables only previous. On the first page with
	 * pageCount 0 or 1, both buttons are disabled.
	 */
	private void checkButton(ArrayList<HashMap<String, String>> mData) {
		if (index <= 0) {
			if (index == pageCount - 1 || index == pageCount) {
				tab1PrePageBtn.setEnabled(false);
				tab1NextPageBtn.setEnabled(false);
			} else {
				tab1PrePageBtn.setEnabled(false);
				tab1NextPageBtn.setEnabled(true);
			}
		} else if (index < pageCount - 1 && index > 0) {
			tab1PrePageBtn.setEnabled(true);
			tab1NextPageBtn.setEnabled(true);
		} else {
			tab1PrePageBtn.setEnabled(true);
			tab1NextPageBtn.setEnabled(false);
		}
	}

	private void initTab1Data() {
		// The no-argument Handler constructor binds to the looper of the thread running
		// initTab1Data, which here is the main thread.
		pdHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0) {
					showDialog(1);
				} else if (msg.what == -1) {
					dismissDialog(1);
				} else if (msg.what == 2) {
					showDialog(2);
				} else if (msg.what == -2) {
					try {
						// dismissDialog throws if dialog 2 was never shown, so this call is
						// guarded.
						dismissDialog(2);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (msg.what == 5) {
					Toast.makeText(BDBaseStationActivity.this, "提交成功！",
							Toast.LENGTH_LONG).show();
				} else if (msg.what == 7) {
					Bundle b = msg.getData();
					String gdID = b.getString("gdID");
					String gdType = b.getString("gdType");
					// Runs the upload on the main thread with the ids the validation thread packed
					// into the message.
					submitData(gdID, gdType);
				}

			}
		};
	}

	/**
	 * setup() is required before addTab on a TabHost found with findViewById.
	 */
	private void setEachTab() {
		tabhost = (TabHost) findViewById(R.id.tabhost);
		tabhost.setup();
		tabhost.addTab(tabhost.newTabSpec("tab_1").setIndicator("待办工单").setContent(R.id.tab1));
		tabhost.addTab(tabhost.newTabSpec("tab_2").setIndicator("待上报工单").setContent(R.id.tab2));
		tabhost.addTab(tabhost.newTabSpec("tab_3").setIndicator("已完成工单").setContent(R.id.tab3));
	}

	/**
	 * 根据showDialog(int id)传入的id创建不同的进度对话框
	 * 
	 * @param id
	 * @return
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Each id gives a non-cancelable, indeterminate ProgressDialog; ProgressDialog.show
		// displays it before it is returned for the activity to manage. Any other id returns null.
		Dialog pd = null;
		switch (id) {
		case 1:
			pd = ProgressDialog.show(this, "提示", "数据加载中...", true, false);
			break;
		case 2:
			pd = ProgressDialog.show(this, "提示", "数据提交中...", true, false);
			break;
		}
		return pd;
	}

	// 初始化巡检信息
	private void initTab2Data() {

		// This separate ProgressDialog covers the database read alongside dialog 1 from code 0,
		// and the main-looper handler dismisses both.
		final ProgressDialog pd = ProgressDialog.show(BDBaseStationActivity.this,
				"消息", "数据加载中....");
		Thread listth = new Thread(new Runnable() {

			@Override
			public void run() {
				pdHandler.sendEmptyMessage(0);
				tab2ListInfo = new LinkedList<GonchengWorkInfoBD>();
				// The first element holds column titles and serves as the header row; the click
				// handlers skip it by its tag, and their positions rely on it staying at index 0.
				GonchengWorkInfoBD firstinfo = new GonchengWorkInfoBD();
				firstinfo.setWorkId("任务编号");
				firstinfo.setWorktype("任务类型");
				firstinfo.setWorkName("任务标题");
				firstinfo.setDateS_wc("处理日期");
				firstinfo.setUserName("处理人");
				firstinfo.setAttachName_wc("附件名称");
				tab2ListInfo.add(firstinfo);
				// Only records of type 巡检 for the current account are loaded.
				tab2ListInfo.addAll(dbHelper.inqueryAllGongchenInfoBD("巡检",
						declareVar.getacountID()));
				Message msg = new Message();
				msg.obj = tab2ListInfo;
				// Built with the main looper, so the adapter is set on the UI thread even though
				// this Handler is created on the worker.
				Handler savhandler = new Handler(getMainLooper()) {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						pd.hide();
						pd.dismiss();
						@SuppressWarnings("unused")
						List obj = (List) msg.obj;
						GongchengTab2ListAdapterBD yinhuanad = new GongchengTab2ListAdapterBD(
								BDBaseStationActivity.this, tab2ListInfo);
						tab2ListLv.setAdapter(yinhuanad);
						pdHandler.sendEmptyMessage(-1);
					}
				};
				savhandler.sendMessage(msg);
			}
		});
		listth.start();
	}

	// 初始化巡检信息
	private void initTab3Data() {

		final ProgressDialog pd = ProgressDialog.show(BDBaseStationActivity.this,
				"消息", "数据加载中....");
		// Replaces the shared pdHandler with one that handles only codes 0 and -1; after this
		// runs, codes 2, -2, 5 and 7 have no effect.
		pdHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0) {
					showDialog(1);
				} else if (msg.what == -1) {
					dismissDialog(1);
				}

			}
		};
		Thread listth = new Thread(new Runnable() {

			@Override
			public void run() {
				pdHandler.sendEmptyMessage(0);
				tab2ListInfo = new LinkedList<GonchengWorkInfoBD>();
				GonchengWorkInfoBD firstinfo = new GonchengWorkInfoBD();
				firstinfo.setWorkId("任务编号");
				firstinfo.setWorktype("任务类型");
				firstinfo.setWorkName("任务标题");
				firstinfo.setDateS_wc("处理日期");
				firstinfo.setUserName("处理人");
				firstinfo.setAttachName_wc("附件名称");
				tab2ListInfo.add(firstinfo);

				pdHandler.sendEmptyMessage(0);
				// 把参数封装成一个json串
				String requeststr = null;
				try {
					requeststr = URLEncoder.encode("{userId:'" + userId
							+ "',userName:'" + userName + "',workType:'"
							+ "巡检" + "'}", "utf-8");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				String[] sp = ConfigUtils.getInstances().getServerPath(
						BDBaseStationActivity.this).split(":");
				// 请求工单模板
				String paths = "http://%1$s:%2$s/NetMaintain/gdInspectController/getTemplate";
				paths = String.format(paths, sp[0], sp[1]);
				HttpGet post = new HttpGet(paths + requeststr);
				HttpClient client = new DefaultHttpClient();
				// The connect and read timeouts are both 20000 ms.
				client.getParams()
						.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
								20000);
				client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
						20000);
				try {
					@SuppressWarnings("unused")
					HttpResponse re = client.execute(post);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				msg.obj = tab2ListInfo;
				Handler savhandler = new Handler(getMainLooper()) {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						pd.hide();
						pd.dismiss();
						@SuppressWarnings("unused")
						List obj = (List) msg.obj;
						GongchengTab2ListAdapterBD yinhuanad = new GongchengTab2ListAdapterBD(
								BDBaseStationActivity.this, tab2ListInfo);
						tab2ListLv.setAdapter(yinhuanad);
						pdHandler.sendEmptyMessage(-1);
					}
				};
				savhandler.sendMessage(msg);
			}
		});
		listth.start();
	}
	
	/**
	 * Builds the long-press popup once in onCreate; afterwards only the listener of btnSubmit
	 * changes, once per pressed row.
	 */
	private void initMenu() {
		inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
        layout = inflater.inflate(R.layout.workcontextmenu, null);	
        menu=new PopupWindow(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        menu.setOutsideTouchable(true);
        menu.setFocusable(true);
        menu.setTouchable(true);
        // 透明背景，点击外部时可隐藏菜单框
        menu.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btnSubmit=(Button) layout.findViewById(R.id.btnSubmit);
	}
	
	/**
	 * Loads the stored record, builds the submit JSON and uploads it with an attachment and two
	 * photos in an AsyncTask. A record in the WAIT_SEND state sends three stages (cf, then ks with
	 * the dz arrival fields, then wc); any other state adds a leading jd stage. A success body
	 * deletes the record and reloads tab 2, while a non-200 reply or a failure toasts the status
	 * code and finishes the activity.
	 */
	public void submitData(final String workid, final String worktype) {

		// 根据工程编号进行查询
		final GonchengWorkInfoBD info = dbHelper.inqueryGongchenInfoBD(workid,
				worktype);
		String status = info.getState();

		
		// WAIT_SEND.equals accepts a null status, which takes the four-stage branch.
		if (WAIT_SEND.equals(status)) {
			submitData = "{workId:'" + workid + "',isZf:'" + "false"
					+ "',userId:'" + userId
					+ "',userName:'" + userName
					+ "',processInfo:[{remark:'" + info.getRemark_cf()
					+ "',dateS:'" + info.getDateS_cf() + "',hjName:'"
					+ info.getHjName_cf() + "',longti:'"
					+ info.getLongti_cf() + "',lati:'" + info.getLati_cf()
					+ "',isGps:'" + info.getIsGps_cf() + "',lbsLongti:'"
					+ info.getLbsLongti_cf() + "',lbsLati:'"
					+info.getLbsLati_cf()+ "',actualProTime:'"
					+info.getActualProTime_cf()+ "',proTime:'"
							+ info.getProTime_cf() + "'},{remark:'"
					+ info.getRemark_ks() + "',dateS:'" + info.getDateS_dz()
					+ "',hjName:'" + info.getHjName_ks() + "',longti:'"
					+ info.getLongti_ks() + "',lati:'" + info.getLati_ks()
					+ "',isGps:'" + info.getIs_Gps_ks() + "',lbsLongti:'"
					+ info.getLbsLongti_ks() + "',lbsLati:'"
					+ info.getLbsLati_ks() + "',photoTime:'"
					+ info.getPhotoTime_ks() + "',arriveTime:'"
					+ info.getDateS_dz() + "',arriveLongti:'"
					+ info.getLongti_dz() + "',arriveLati:'"
					+ info.getLati_dz() + "',arriveLbsLongti:'"
					+ info.getLbsLongti_dz() + "',arriveLbsLati:'"
					+ info.getLbsLati_dz() + "',isArriveGps:'"
					+ info.getIsGps_dz() + "'},{remark:'"
					+ info.getRemark_wc() + "',dateS:'" + info.getDateS_wc()
					+ "',hjName:'" + info.getHjName_wc() + "',attachName:'"
					+ info.getAttachName_wc() + "',longti:'"
					+ info.getLongti_wc() + "',lati:'" + info.getLati_wc()
					+ "',isGps:'" + info.getIsGps_wc() + "',lbsLongti:'"
					+ info.getLbsLongti_wc() + "',lbsLati:'"
					+ info.getLbsLati_wc() + "',photoTime:'"
					+ info.getPhotoTime_wc() + "',lbsTime:'"
					+ info.getLbsTime_wc() + "'}]}";
		} else {
			submitData = "{workId:'"
					+ workid
					+ "',isZf:'"
					+ "false"
					+ "',userId:'"
					+ userId
					+ "',userName:'"
					+ userName
					+ "',processInfo:[{remark:'"
					+ info.getRemark_jd()
					+ "',dateS:'"
					+ info.getDateS_jd()
					+ "',hjName:'"
					+ info.getHjName_jd()
					+ "',actualProTime:'"
					+ info.getActualProTime_jd()
					+ "',proTime:'"
					+ info.getProTime_jd()
					+ "'},{remark:'"
					+ info.getRemark_cf()
					+ "',dateS:'"
					+ info.getDateS_cf()
					+ "',hjName:'"
					+ info.getHjName_cf()
					+ "',longti:'"
					+ info.getLongti_cf()
					+ "',lati:'"
					+ info.getLati_cf()
					+ "',isGps:'"
					+ info.getIsGps_cf()
					+ "',lbsLongti:'"
					+ info.getLbsLongti_cf()
					+ "',lbsLati:'"
					+ info.getLbsLati_cf()
					+ "',actualProTime:'"
					+ info.getActualProTime_cf()
					+ "',proTime:'"
					+ info.getProTime_cf()
					+ "'},{remark:'"
					+ info.getRemark_ks()
					+ "',dateS:'"
					+ info.getDateS_dz()
					+ "',hjName:'"
					+ info.getHjName_ks()
					+ "',longti:'"
					+ info.getLongti_ks()
					+ "',lati:'"
					+ info.getLati_ks()
					+ "',isGps:'"
					+ info.getIs_Gps_ks()
					+ "',lbsLongti:'"
					+ info.getLbsLongti_ks()
					+ "',lbsLati:'"
					+ info.getLbsLati_ks()
					+ "',photoTime:'"
					+ info.getPhotoTime_ks()
					+ "',arriveTime:'"
					+ info.getDateS_dz()
					+ "',arriveLongti:'"
					+ info.getLongti_dz()
					+ "',arriveLati:'"
					+ info.getLati_dz()
					+ "',arriveLbsLongti:'"
					+ info.getLbsLongti_dz()
					+ "',arriveLbsLati:'"
					+ info.getLbsLati_dz()
					+ "',isArriveGps:'"
					+ info.getIsGps_dz()
					+ "'},{remark:'"
					+ info.getRemark_wc()
					+ "',dateS:'"
					+ info.getDateS_wc()
					+ "',hjName:'"
					+ info.getHjName_wc()
					+ "',attachName:'"
					+ info.getAttachName_wc()
					+ "',longti:'"
					+ info.getLongti_wc()
					+ "',lati:'"
					+ info.getLati_wc()
					+ "',isGps:'"
					+ info.getIsGps_wc()
					+ "',lbsLongti:'"
					+ info.getLbsLongti_wc()
					+ "',lbsLati:'"
					+ info.getLbsLati_wc()
					+ "',photoTime:'"
					+ info.getPhotoTime_wc()
					+ "',lbsTime:'"
					+ info.getLbsTime_wc() + "'}]}";
		}
		System.out.println("============================" + submitData);
		info.getPhotoPath_wc();
		info.getPhotoPath_dz();
		// Code 2 shows submit dialog 2; onPostExecute sends -2 on both the 200 path and the error
		// path.
		pdHandler.sendEmptyMessage(2);
		// 后台上传提交数据及附件、照片
		new AsyncTask<Void, Void, HttpResponse>(){

			@Override
			protected HttpResponse doInBackground(Void... params) {
				HttpResponse response=null;
				try {
				String[] sp = ConfigUtils.getInstances().getServerPath(
						BDBaseStationActivity.this).split(":");
				String paths = "http://%1$s:%2$s/NetMaintain/lanInspectController/dealInspectGD/";
				paths = String.format(paths, sp[0], sp[1]);
				HttpPost post = new HttpPost(paths);
				// The three paths come from the stored record, and each file becomes its own part,
				// named file, photoStart and photoEnd, next to the submitData text part.
				File file=new File(info.getAttachPath_wc());
				File filePhotoStart=new File((info.getPhotoPath_dz()));
				File filePhotoEnd=new File((info.getPhotoPath_wc()));
				MultipartEntity multipart = new MultipartEntity();
				StringBody sd = new StringBody(submitData,
						Charset.forName("utf-8"));
				multipart.addPart("submitData", sd);
				multipart.addPart("file", new FileBody(file,"multipart/form-data","utf-8"));
				multipart.addPart("photoStart", new FileBody(filePhotoStart,"multipart/form-data","utf-8"));
				multipart.addPart("photoEnd", new FileBody(filePhotoEnd,"multipart/form-data","utf-8"));

				
				HttpClient client = new DefaultHttpClient();
				// The connect and read timeouts are both 60 seconds, and the content charset is
				// UTF-8.
				client.getParams()
						.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
								60 * 1000);
				client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
						60 * 1000);
				client.getParams().setParameter(
						CoreProtocolPNames.HTTP_CONTENT_CHARSET,
						Charset.forName("utf-8"));
				post.setEntity(multipart);
				 response = NewNetUtil.buffered(client.execute(post));
				
				
				} catch (Exception e) {
					e.printStackTrace();
				} 
				return response;
			}

			@Override
			protected void onPostExecute(HttpResponse result) {
				// Runs on the main thread, and only a 200 status has its body read.
				if(result!=null&&result.getStatusLine().getStatusCode() == 200) {
					try {
						String str = EntityUtils.toString(result.getEntity());
						pdHandler.sendEmptyMessage(-2);
						// The body must equal success, ignoring case; on success, initTab2Data
						// reloads the list without the deleted record.
						if("success".equalsIgnoreCase(str)){
							dbHelper.delteGongchengInfoBD(workid, worktype);
							initTab2Data();
							Toast.makeText(BDBaseStationActivity.this, "提交成功！",
								Toast.LENGTH_LONG).show();
						}else{
							Toast.makeText(BDBaseStationActivity.this, "提交失败，服务器出现异常，返回值\""+str+"\"",
									Toast.LENGTH_LONG).show();
						}
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}else{
					pdHandler.sendEmptyMessage(-2);
					String code = result == null ? "null"
							: String.valueOf(result.getStatusLine().getStatusCode());
					Toast.makeText(BDBaseStationActivity.this, 
							"异常,错误号：\""+code+"\"", Toast.LENGTH_SHORT).show();
					// The error path also closes this activity.
					finish();
				}
			}
		}.execute();
	}
}
