/*
 * Lists inspection work orders of one category on three tabs. Tab 1 pages through pending orders
 * fetched from the server, tab 2 lists orders saved locally and waiting for upload, and tab 3 gets
 * no data here. Network calls run on worker threads and return JSON through Handlers to the main
 * thread, where Gson turns it into list rows. Tapping a row fetches that order's detail and opens
 * the detail screen. Long-pressing a local row shows a popup whose submit button asks the server
 * to validate the order, then either deletes the local record or uploads it as a multipart POST
 * with three files.
 */
package com.caldanor.bss;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.caldanor.bss.adapter.GongchengTab2ListAdapterZF;
import com.caldanor.bss.adapter.XunjianListAdapterZF;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.ApplicationManager;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.ContextValues;
import com.caldanor.bss.common.DBHelper;
import com.caldanor.bss.common.HTTPConnectionManager;
import com.caldanor.bss.common.XunjianListInfoZF;
import com.caldanor.bss.controlList.GonchengWorkInfoZF;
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
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;

/**
 * The fields below are shared between the main thread and worker threads started by the list
 * listeners, AsyncTask and tab loaders.
 */
public class ZFBaseStationActivity extends allList {
	private Button tab1InqueryBtn;
	private Button tab1PrePageBtn;
	private Button tab1NextPageBtn;
	private Button tab1BackMainBtn;
	private EditText tab1WorktitleET;
	private ListView tab1ListLv;
	private ListView tab2ListLv;
	private ListView tab3ListLv;
	private TabHost tabhost;
	private TextView tab1Page1Tv;
	private TextView tab1Page2Tv;
	/**
	 * Zero-based tab 1 page number. It is reset to 0 on a new query or a switch back to tab 1,
	 * moved by the previous and next buttons, and sent as the page parameter.
	 */
	private int index = 0;

	private ArrayList<HashMap<String, Object>> listitem;// 存放文字信息
	private XunjianListAdapterZF listitemAdapter; // 适配器
	private DeclareVar declareVar;
	private LinkedList<GonchengWorkInfoZF> tab2ListInfo;
	private ContextValues values;
	private DBHelper dbHelper;
	/**
	 * The last parsed tab 1 page. Tab 1 item clicks index into it by row position, so it has to
	 * stay in step with the rows the list shows.
	 */
	private LinkedList<XunjianListInfoZF> listInfo;
	private int displayWidth;
	private PopupWindow menu;
	private LayoutInflater inflater;
	private View layout;
	private Button btnSubmit;
	// 定义请求的字符串
	private String str;
	/**
	 * Items per page, read from the "config" preferences under "itemcount" (default 3), and sent
	 * to the server as the page size.
	 */
	private int count;
	/**
	 * Static copy of count, used for page arithmetic and passed to the tab 1 adapters.
	 */
	private static int viewCount;
	/**
	 * Number of tab 1 pages, derived in AddBaseStationList from the total the server reports.
	 */
	private int pageCount;
	/**
	 * Receives the list JSON from the worker thread in getBaseStationupList; each call of that
	 * method replaces it with a new Handler.
	 */
	private Handler handler;
	/**
	 * Main-thread message codes: 0 shows dialog 1 and -1 dismisses it, 2 shows dialog 2 and -2
	 * dismisses it, 5 shows the success toast, and 7 runs submitData with the id and type in the
	 * message data.
	 */
	private Handler pdHandler;

	private String userId;
	private String userName;
	private String submitData;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gxbasestationlist);
		SharedPreferences sharedPreferences = this.getSharedPreferences(
				"config", this.MODE_PRIVATE);

		// Default of 3 applies when the preference was never written.
		count = sharedPreferences.getInt("itemcount", 3);
		viewCount = count;

		// Builds the popup and its submit button, which the tab 2 long-click listener reconfigures
		// on each long press.
		initMenu();

		displayWidth = CommonMethodsUtil.getScreenSizeW(this);
		// 以下对数据库进行操作

		dbHelper = new DBHelper(this);
		declareVar = (DeclareVar) this.getApplication();
		userId =declareVar.getacountID();
		userName =declareVar.getAccounts();
		// initTab1Data creates pdHandler, so it must run before initTab2Data, whose worker thread
		// sends message 0 to pdHandler at once.
		initTab1Data();
		// 初始化tab2的数据
		initTab2Data();

		// 打开GPS功能
		CommonMethodsUtil.GPSIsOpen(this);

		// Views are looked up first, because the listeners and the first page request below write
		// to them.
		getTab1ControllerById();
		setTab1ControllerListener();
		setEachTab();
		// First request: empty title filter, page 0.
		getBaseStationupList("", "0");

		// Switching to tab_2 reloads the local list from the database, and switching to tab_1
		// restarts at page 0 with an empty filter. Switching to tab_3 only rereads the intent
		// extra.
		tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {

				if (tabId.equals("tab_2")) {
					initTab2Data();
				} else if (tabId.equals("tab_3")) {
					values = getIntent().getParcelableExtra("contextvalues");

				} else if (tabId.equals("tab_1")) {

					index = 0;
					getBaseStationupList("", "0");

				}

			}
		});

		tabhost.setCurrentTab(0);

		ApplicationManager.getInstances().addActivity(this);

		values = getIntent().getParcelableExtra("contextvalues");

		HandlerThread ht = new HandlerThread("stimethread");
		ht.start();

		// Replaces the Handler created by the getBaseStationupList call above. The worker thread
		// reads the field only when it posts, so whichever Handler is current at that moment gets
		// the JSON.
		handler = new Handler() {

			public void handleMessage(Message msg) {
				Bundle b = msg.getData();
				String data = b.getString("data");

				AddBaseStationList(data);

			}
		};

	}

	/**
	 * Parses a JSON array into XunjianListInfoZF objects and turns each into a row map. It then
	 * works out the page count, updates the page labels, button states and adapter, and closes
	 * dialog 1. Null or empty input only closes the dialog. If Gson throws, listInfo keeps its
	 * previous value. If Gson yields null, both page buttons are disabled and a toast is shown.
	 */
	private void AddBaseStationList(String xunjianListInfo) {
		
		
		if (xunjianListInfo != null && !xunjianListInfo.equals("")) {

			Type typelist = new TypeToken<LinkedList<XunjianListInfoZF>>() {
			}.getType();
			Gson gson = new Gson();
			try {
				listInfo = gson.fromJson(xunjianListInfo, typelist);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}

			if (listInfo != null) {
				// ListView列表适配
				int size = 0;

				// A fresh list for each response, so rows from the previous page are not kept.
				listitem = new ArrayList<HashMap<String, Object>>();
				for (Iterator<XunjianListInfoZF> iterator = listInfo.iterator(); iterator
						.hasNext();) {
					HashMap<String, Object> map = new HashMap<String, Object>();

					XunjianListInfoZF bs = iterator.next();
					map.put("basename", bs.getBaseName());
					map.put("baseclass", bs.getBaseClass());
					map.put("createman", bs.getCreateMan());
					map.put("pftime", bs.getPfTime());
					map.put("status", bs.getStatus());
					// Every item carries the server's total count, and the value from the last
					// item is kept. A non-numeric count throws NumberFormatException, which is not
					// caught here.
					size = Integer.parseInt(bs.getCount());

					listitem.add(map);
				}

				XunjianListAdapterZF list1 = new XunjianListAdapterZF(
						ZFBaseStationActivity.this, 0, viewCount, listitem);

				// Ceiling division. A total of 7 with 3 per page gives 7 % 3 = 1, so 7 / 3 + 1 = 3
				// pages. A total of 6 gives 2 pages, and a total of 0 gives 0 pages.
				pageCount = (size % viewCount) == 0 ? (size / viewCount)
						: (size / viewCount + 1);

				// Runs with the pageCount just computed, so the buttons reflect the new response.
				checkButton(listitem);
				tab1Page1Tv.setText("共计" + pageCount + "页,   ");
				// Labels are one-based, so index 0 shows as page 1.
				tab1Page2Tv.setText(" 第" + (index + 1) + "页");

				listitemAdapter = new XunjianListAdapterZF(
						ZFBaseStationActivity.this, index, viewCount, listitem);
				tab1ListLv.setAdapter(listitemAdapter);

				tab1ListLv.setAdapter(list1);
				try {
					// dismissDialog throws IllegalArgumentException if dialog 1 was never shown
					// through showDialog. Catching it keeps the list update from failing.
					dismissDialog(1);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}else{
				tab1NextPageBtn.setEnabled(false);
				tab1PrePageBtn.setEnabled(false);
				Toast.makeText(ZFBaseStationActivity.this, "没有要巡检的基站或者访问已超时，请返回重新访问。",
						5).show();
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
	 * Builds a JSON-like query from the user id, title filter, zero-based page, a fixed category
	 * string and the page size. The query is URL-encoded and appended as the last path segment of
	 * the list endpoint, then requested on a new thread, and the response is posted to handler.
	 * For example, userId "u1", title "", page "0" and count 3 produce
	 * {userid:'u1',title:'',page:'0',spType:'…',count:'3'} before encoding.
	 */
	public void getBaseStationupList( final String string ,final String page){  
		   
		     // Handler() binds to the calling thread's looper. Every caller here runs on the main
		     // thread, so AddBaseStationList runs there.
		     handler = new Handler() {

					public void handleMessage(Message msg) {
						Bundle b = msg.getData();
						String data = b.getString("data");

						AddBaseStationList(data);

					}
				};
		
		values = getIntent().getParcelableExtra("contextvalues");
			
		String s = "{userid:'" + userId + "',title:'" + string + "',page:'" + page
				+ "',spType:'直放站及室分与Wlan',count:'" + count  + "'}";
	
					
				try {
					str = URLEncoder.encode(s, "utf-8");

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
				
				
				// Dialog 1 is closed in AddBaseStationList when the response is handled.
				showDialog(1);
				Thread ths = new Thread(new Runnable(){

					@Override
					public void run() {
						HTTPConnectionManager httpconn = HTTPConnectionManager
								.getInstances();

						String[] sp = ConfigUtils.getInstances().getServerPath(
								ZFBaseStationActivity.this).split(":");

						String paths = "http://%1$s:%2$s/NetMaintain/arteryGdInspectController/listinspectGd/";
						paths = String.format(paths, sp[0], sp[1]);
						String returnstr = httpconn
								.returnRequestData1(paths + str);
						System.out.println(paths + str);
						
						System.out.println("输出的基站列表的json:" + returnstr);

						// Reads the handler field at posting time, not at the time the thread
						// started.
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
	 * Looks up the tab 1 and tab 2 views and attaches the row click, long-click and popup logic.
	 * The page buttons and labels are only looked up here; their listeners are set in
	 * setTab1ControllerListener.
	 */
	private void getTab1ControllerById() {
		tab1WorktitleET = (EditText) findViewById(R.id.tab1_worktitle_et);
		tab1InqueryBtn = (Button) findViewById(R.id.tab1_inquery_btn);

		tab2ListLv = (ListView) findViewById(R.id.nouplist);
		tab2ListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			/*
			 * 当点击ListView中的某行时，会调用该方法
			 * 
			 * @see
			 * android.widget.AdapterView.OnItemClickListener#onItemClick(android
			 * .widget.AdapterView, android.view.View, int, long)
			 */
			public void onItemClick(AdapterView<?> av, View v,
					final int position, long index) {
				TextView tv = (TextView) v.findViewById(R.id.tv1);
				// The first entry of tab2ListInfo is the header row built in initTab2Data. Rows
				// whose tv1 tag equals the header marker are ignored, and because the header is
				// part of the list, positions map straight into tab2ListInfo.
				if (tv.getTag() == null || !tv.getTag().toString().equals("标题")) {
					final String xunjianId = tab2ListInfo.get(position)
							.getWorkId();
					final String worktype = tab2ListInfo.get(position)
							.getWorktype();
					final String workname = tab2ListInfo.get(position)
							.getWorkName();
					// The detail request runs off the main thread. Message 0 opens dialog 1 before
					// it, and -1 closes the dialog after the next screen is started.
					Thread t = new Thread(new Runnable() {

						public void run() {
							pdHandler.sendEmptyMessage(0);

							String requeststr = null;
							try {
								requeststr = URLEncoder
										.encode("{workId:'" + xunjianId + "',workType:'"
												+ worktype + "'}", "utf-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							HTTPConnectionManager httpconn = HTTPConnectionManager
									.getInstances();

							String[] sp = ConfigUtils.getInstances()
									.getServerPath(ZFBaseStationActivity.this)
									.split(":");

							String paths = "http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/gdDetail/";
							paths = String.format(paths, sp[0], sp[1]);
							String returnstr = httpconn
									.returnRequestData1(paths + requeststr);
							System.out.println("-----------------"
									+ requeststr);

							// The raw detail JSON travels as the detailStr extra. Tab 2 rows mark
							// browseDetail "true", while tab 1 rows mark it "false" and also pass
							// the base coordinates.
							Intent it = new Intent(ZFBaseStationActivity.this,
									XunjianDetailZFActivity.class);

							ContextValues values = getIntent()
									.getParcelableExtra("contextvalues");
							it.putExtra("contextvalues", values);

							it.putExtra("detailStr", returnstr);
							it.putExtra("workid", xunjianId);
							it.putExtra("worktype", worktype);
							it.putExtra("workname", workname);
							it.putExtra("browseDetail", "true");
							ZFBaseStationActivity.this.startActivity(it);

							// Finishes this activity right after starting the detail screen, so
							// going back from the detail screen does not return here.
							ZFBaseStationActivity.this.finish();

							pdHandler.sendEmptyMessage(-1);
						}
					});
					// 启动线程t
					t.start();
				}

			}
		});

		tab2ListLv
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					public boolean onItemLongClick(AdapterView<?> arg0,
							View arg1, final int arg2, long arg3) {

						TextView tv = (TextView) arg1.findViewById(R.id.tv1);
						if (tv.getTag() == null
								|| !tv.getTag().toString().equals("标题")) {

							// Ids are captured in final locals so the submit listener below uses
							// the row that was long-pressed.
							final String xunjianId = tab2ListInfo.get(arg2)
									.getWorkId();
							final String xunjianType = tab2ListInfo.get(arg2)
									.getWorktype();

							// The popup's single button gets a new listener on each long press,
							// and that listener overwrites the one from any earlier row.
							btnSubmit.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {

									AlertDialog.Builder builder = new AlertDialog.Builder(
											ZFBaseStationActivity.this);
									builder.setMessage("确认提交？")
											.setCancelable(false)
											.setPositiveButton(
													"确定",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int id) {

															if (!CommonMethodsUtil.isFastDoubleClick()) {
																// Dialog 2 stays open until the worker thread sends
																// -2.
																showDialog(2);

																new Thread(
																		new Runnable() {

																			public void run() {

																				String[] sp = ConfigUtils
																						.getInstances()
																						.getServerPath(
																								ZFBaseStationActivity.this)
																						.split(":");

																				String paths = "http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/secondValidation/";
																				paths = String
																						.format(paths,
																								sp[0],
																								sp[1]);

																				// Asks the server to validate the order by id, type
																				// and fixed category before any upload.
																				String result = NewNetUtil
																						.get(paths,
																								"{gdId:'"
																										+ xunjianId
																										+ "',gdType:'"
																										+ xunjianType
																										+ "',zyType:'直放站及室分与Wlan"
																										+ "'}");

																				// Dialog 2 is closed whatever the result, before the
																				// result is examined.
																				pdHandler.sendEmptyMessage(-2);

																				// The result "complete" deletes the local record and
																				// shows the success toast through message 5. Any
																				// other valid result sends message 7, so submitData
																				// runs on the main thread, where its AsyncTask has
																				// to be started. An invalid result only closes the
																				// dialog.
																				if (StringUtil
																						.isResultValidate(result)) {

																					if ("complete"
																							.equals(result)) {
																						dbHelper.delteGongchengInfoZF(
																								xunjianId,
																								xunjianType);

																						pdHandler
																								.sendEmptyMessage(5);
																					} else {
																						Message msg = pdHandler
																								.obtainMessage();

																						Bundle b = new Bundle();
																						b.putString(
																								"gdID",
																								xunjianId);
																						b.putString(
																								"gdType",
																								xunjianType);
																						msg.setData(b);
																						msg.what = 7;
																						pdHandler
																								.sendMessage(msg);

																					}

																				}
																			}

																		}).start();

																// The confirmation dialog and popup close at once
																// while the validation request continues in the
																// background.
																dialog.cancel();
																menu.dismiss();
															}

														}
													})
											.setNegativeButton(
													"取消",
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
							// showAsDropDown places the popup below the row. The y offset of minus
							// the row height lifts it to the row's top edge.
							menu.showAsDropDown(arg1, displayWidth * 5,
									(-arg1.getHeight()));

						}

						// Returning true consumes the long press, so no item click follows it.
						return true;
					}
				});

		tab3ListLv = (ListView) findViewById(R.id.tab3_list_lv);

		tab1ListLv = (ListView) findViewById(R.id.tab1_list_lv);
		tab1ListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// The tab 1 list has no header row, so the click position indexes listInfo
				// directly.
				final String xunjianId = listInfo.get(arg2).getXunjianId();
				final String worktype = listInfo.get(arg2).getWorkType();
				final String workname = listInfo.get(arg2).getWorkName();
				final String baseLontitude = listInfo.get(arg2)
						.getBaseLongtitude();
				final String baseLatitude = listInfo.get(arg2)
						.getBaseLatitude();

				Thread t = new Thread(new Runnable() {

					public void run() {
						pdHandler.sendEmptyMessage(0);

						String requeststr = null;
						try {
							requeststr = URLEncoder.encode("{workId:'" + xunjianId + "',workType:'"
									+ worktype + "'}", "utf-8");
							System.out.println("ddddddddddddddddddd"+"{workId:'" + xunjianId + "',workType:'"
									+ worktype + "'}");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						HTTPConnectionManager httpconn = HTTPConnectionManager
								.getInstances();

						String[] sp = ConfigUtils.getInstances()
								.getServerPath(ZFBaseStationActivity.this)
								.split(":");

						String paths = "http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/gdDetail/";
						paths = String.format(paths, sp[0], sp[1]);
						String returnstr = httpconn
								.returnRequestData1(paths + requeststr);

						Intent it = new Intent(ZFBaseStationActivity.this,
								XunjianDetailZFActivity.class);

						ContextValues values = getIntent()
								.getParcelableExtra("contextvalues");
						it.putExtra("contextvalues", values);
						it.putExtra("detailStr", returnstr);
						it.putExtra("workid", xunjianId);
						it.putExtra("worktype", worktype);
						it.putExtra("workname", workname);
						it.putExtra("baseLontitude", baseLontitude);
						it.putExtra("baseLatitude", baseLatitude);
						it.putExtra("browseDetail", "false");
						ZFBaseStationActivity.this.startActivity(it);
						ZFBaseStationActivity.this.finish();

						pdHandler.sendEmptyMessage(-1);
					}
				});
				// 启动线程t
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

	private void setTab1ControllerListener() {
		tab1BackMainBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent intent2 = new Intent(ZFBaseStationActivity.this,
						MainActivity.class);

				ContextValues values = getIntent().getParcelableExtra(
						"contextvalues");
				intent2.putExtra("contextvalues", values);
				ZFBaseStationActivity.this.startActivity(intent2);

				ApplicationManager.getInstances().ExitActivity();
			}
		});

		tab1InqueryBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String workTitle = tab1WorktitleET.getText().toString();
				// A new query always restarts at the first page.
				index = 0;
				getBaseStationupList(workTitle, "0");
				// The GPS check runs after the request has started. If GPS is off, the dialog
				// offers the system location settings, and cancel does nothing.
				LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
				if (!manager
						.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							ZFBaseStationActivity.this);
					builder.setTitle("提示");
					builder.setMessage("GPS功能没有开启，点击确定，跳转至GPS设置界面。跳过设置，请点击取消");

					builder.setNegativeButton(
							"取消",
							new android.content.DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {
								}
							});
					builder.setPositiveButton(
							"确定",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {
									Intent gpsintent = new Intent();
									gpsintent
											.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
									startActivity(gpsintent);
								}
							});
					builder.show();

				}
			}
		});

		tab1PrePageBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// The index moves before the request, so the new page is fetched. checkButton then
				// runs with the old pageCount, and AddBaseStationList recomputes the buttons and
				// the label once the response arrives.
				index--;
				String workTitle = tab1WorktitleET.getText().toString();
				getBaseStationupList(workTitle, String.valueOf(index));

				checkButton(listitem);

				tab1Page2Tv.setText(" 第" + index + "页");
			}
		});

		tab1NextPageBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				index++;
				String workTitle = tab1WorktitleET.getText().toString();

				getBaseStationupList(workTitle, String.valueOf(index));
				checkButton(listitem);

				tab1Page2Tv.setText(" 第" + index + "页");
			}
		});
	}

	/**
	 * Sets the two page buttons from index and pageCount. With 3 pages, index 0 disables previous
	 * and enables next, index 1 enables both, and index 2 enables previous and disables next. With
	 * 1 page or 0 pages, index 0 disables both. The list argument is not read.
	 */
	private void checkButton(ArrayList<HashMap<String, Object>> mData) {

		if (index <= 0) {
			if (index == (pageCount - 1) || index == pageCount) {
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

	/**
	 * Creates pdHandler on the main thread, so the dialogs and toasts it drives are handled there
	 * even when worker threads send the messages.
	 */
	private void initTab1Data() {
		pdHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0) {
					ZFBaseStationActivity.this.showDialog(1);
				} else if (msg.what == -1) {
					ZFBaseStationActivity.this.dismissDialog(1);
				} else if(msg.what == 2){
					ZFBaseStationActivity.this.showDialog(2);
				} else if(msg.what == -2){
					// Dialog 2 may already be closed or never shown, so a failed dismiss is
					// caught.
					try {
						ZFBaseStationActivity.this.dismissDialog(2);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if(msg.what == 5){
					Toast.makeText(ZFBaseStationActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
				} else if(msg.what == 7){
					Bundle b = msg.getData();
					String gdID = b.getString("gdID");
					String gdType = b.getString("gdType");
					// Runs on the main thread, which lets submitData send to pdHandler and start
					// its AsyncTask.
					submitData(gdID, gdType);
				}
			}
		};
	}

	/**
	 * The tab tags "tab_1", "tab_2" and "tab_3" must match the strings checked in the tab change
	 * listener. setup() must come before addTab because the TabHost was found with findViewById.
	 */
	private void setEachTab() {
		tabhost = (TabHost) findViewById(R.id.tabhost);
		tabhost.setup();
		tabhost.addTab(tabhost.newTabSpec("tab_1").setIndicator("待办工单").setContent(R.id.tab1));
		tabhost.addTab(tabhost.newTabSpec("tab_2").setIndicator("待上报工单").setContent(R.id.tab2));
		tabhost.addTab(tabhost.newTabSpec("tab_3").setIndicator("已完成工单").setContent(R.id.tab3));
	}

	/**
	 * Builds dialogs 1 and 2 the first time showDialog asks for them. Both are indeterminate and
	 * not cancelable, so only dismissDialog closes them. Any other id returns null.
	 */
	protected Dialog onCreateDialog(int id) {

		Dialog pd;
		switch (id) {
		case 1:
			pd = ProgressDialog.show(this, "提示", "数据加载中...", true, false);
			break;
		case 2:
			pd = ProgressDialog.show(this, "提示", "数据提交中...", true, false);
			break;

		default:
			pd = null;
			break;
		}
		return pd;
	}

	/**
	 * Shows its own progress dialog and builds the tab 2 list on a worker thread: a header row
	 * followed by the database records for the current account. A main-looper Handler then sets
	 * the adapter, closes this dialog and sends -1 to close dialog 1, which message 0 opened.
	 */
	private void initTab2Data() {
		final ProgressDialog pd = ProgressDialog.show(this, "消息", "数据加载中....");
		Thread listth = new Thread(new Runnable() {

			public void run() {
				pdHandler.sendEmptyMessage(0);

				// The list is rebuilt from scratch with the header at index 0, which the tab 2
				// click listeners rely on.
				tab2ListInfo = new LinkedList<GonchengWorkInfoZF>();
				GonchengWorkInfoZF firstinfo = new GonchengWorkInfoZF();
				firstinfo.setWorkId("任务编号");
				firstinfo.setWorktype("任务类型");
				firstinfo.setWorkName("任务标题");
				firstinfo.setDateS_wc("处理日期");
				firstinfo.setUserName("处理人");
				firstinfo.setAttachName_wc("附件名称");

				tab2ListInfo.add(firstinfo);
				tab2ListInfo.addAll(dbHelper.inqueryAllGongchenInfoZF("巡检",
						declareVar.getacountID()));// 得到最新存入数据库的值

				Message msg = new Message();
				msg.obj = tab2ListInfo;
				// 更新页面的一个handler（在主线程中）
				Handler savhandler = new Handler(getMainLooper()) {

					public void handleMessage(Message msg) {

						super.handleMessage(msg);

						// 在生成显示的内容后关闭菊花
						pd.hide();
						pd.dismiss();
						// msg.obj holds the same list as the field, and the adapter is built from
						// the field.
						List obj = (List) msg.obj;

						GongchengTab2ListAdapterZF yinhuanad = new GongchengTab2ListAdapterZF(
								ZFBaseStationActivity.this, tab2ListInfo);
						tab2ListLv.setAdapter(yinhuanad);
						pdHandler.sendEmptyMessage(-1);
					}
				};
				savhandler.sendMessage(msg);

			}
		});
		listth.start();// 启动列表安树线程

	}

	/**
	 * 实例化PopMenu
	 */
	private void initMenu() {
		inflater = (LayoutInflater) getSystemService(ZFBaseStationActivity.LAYOUT_INFLATER_SERVICE);
		layout = inflater.inflate(R.layout.workcontextmenu, null);

		menu = new PopupWindow(layout, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Outside touches dismiss the popup only when it has a background drawable.
		// ColorDrawable(0) is fully transparent, so it adds one without changing the look.
		menu.setOutsideTouchable(true);
		menu.setFocusable(true);
		menu.setTouchable(true);
		menu.setBackgroundDrawable(new ColorDrawable(0));

		btnSubmit = (Button) layout.findViewById(R.id.btnSubmit);

	}
	/**
	 * Loads the local record for the id and type, and builds the submitData payload from the
	 * record plus the current user. The payload has three process steps if the status equals the
	 * departure state checked below, and four otherwise, with an extra first step. It is then
	 * POSTed as multipart together with the attachment and two photo files. A 200 response with
	 * body "success" deletes the local record and reloads tab 2.
	 */
	public void submitData(final String workid,final String worktype) {

		final GonchengWorkInfoZF info = dbHelper.inqueryGongchenInfoZF(workid, worktype);
		
		// A missing record leaves info null, and this call throws.
		String status = info.getState();
		if ("待出发".equals(status)) {
			submitData = "{workId:'"+workid+"',isZf:'false',userId:'"+userId+"',userName:'"+userName+"',processInfo:[{remark:'"+info
					.getRemark_cf()+"',dateS:'"+info.getDateS_cf()+"',hjName:'"+info.getHjName_cf()+"',longti:'"+info
							.getLongti_cf()+"',lati:'"+info.getLati_cf()+"',isGps:'"+info.getIsGps_cf()+"',lbsLongti:'"+info
									.getLbsLongti_cf()+"',lbsLati:'"+info.getLbsLati_cf()+"'},{remark:'"+info.getRemark_ks()+"',dateS:'"+info
											.getDateS_dz()+"',hjName:'"+info.getHjName_ks()+"',longti:'"+info.getLongti_ks()+"',lati:'"+info
													.getLati_ks()+"',isPc:'"+info.getIsPc_ks()+"',realPc:'"+info.getRealPc_ks()+"',isGps:'"+info
															.getIs_Gps_ks()+"',lbsLongti:'"+info.getLbsLongti_ks()+"',lbsLati:'"+info
																	.getLbsLati_ks()+"',photoTime:'"+info.getPhotoTime_ks()+"',arriveTime:'"+info
																			.getDateS_dz()+"',arriveLongti:'"+info.getLongti_dz()+"',arriveLati:'"+info
																					.getLati_dz()+"',arriveLbsLongti:'"+info.getLbsLongti_dz()+"',arriveLbsLati:'"+info
																							.getLbsLati_dz()+"',isArriveGps:'"+info.getIsGps_dz()+"'},{remark:'"+info.getRemark_wc()+
																								"',dateS:'"+info.getDateS_wc()+"',hjName:'"+info.getHjName_wc()+
																								"',attachName:'"+info.getAttachName_wc()+"',longti:'"+info.getLongti_wc()+
																								"',lati:'"+info.getLati_wc()+"',isGps:'"+info.getIsGps_wc()+"',lbsLongti:'"+info.getLbsLongti_wc()+
																								"',lbsLati:'"+info.getLbsLati_wc()+"',photoTime:'"+info.getPhotoTime_wc()+"',lbsTime:'"+info.getLbsTime_wc()+"',isPc:'"+info.getIsPc_wc()+"',realPc:'"+info.getRealPc_wc()+"'}]}";
			
			
			
		} else {

			// The same structure as above, with a leading step built from the _jd fields.
			submitData = "{workId:'"+workid+"',isZf:'false',userId:'"+userId+"',userName:'"+userName+"',processInfo:[{remark:'"+info
					.getRemark_jd()+"',dateS:'"+info.getDateS_jd()+"',hjName:'"+info.getHjName_jd()+"'},{remark:'"+info
							.getRemark_cf()+"',dateS:'"+info.getDateS_cf()+"',hjName:'"+info.getHjName_cf()+"',longti:'"+info
									.getLongti_cf()+"',lati:'"+info.getLati_cf()+"',isGps:'"+info.getIsGps_cf()+"',lbsLongti:'"+info
											.getLbsLongti_cf()+"',lbsLati:'"+info.getLbsLati_cf()+"'},{remark:'"+info.getRemark_ks()+"',dateS:'"+info
													.getDateS_dz()+"',hjName:'"+info.getHjName_ks()+"',longti:'"+info.getLongti_ks()+"',lati:'"+info
															.getLati_ks()+"',isPc:'"+info.getIsPc_ks()+"',realPc:'"+info.getRealPc_ks()+"',isGps:'"+info
																	.getIs_Gps_ks()+"',lbsLongti:'"+info.getLbsLongti_ks()+"',lbsLati:'"+info
																			.getLbsLati_ks()+"',photoTime:'"+info.getPhotoTime_ks()+"',arriveTime:'"+info
																					.getDateS_dz()+"',arriveLongti:'"+info.getLongti_dz()+"',arriveLati:'"+info
																							.getLati_dz()+"',arriveLbsLongti:'"+info.getLbsLongti_dz()+"',arriveLbsLati:'"+info
																									.getLbsLati_dz()+"',isArriveGps:'"+info.getIsGps_dz()+"'},{remark:'"+info
																											.getRemark_wc()+"',dateS:'"+info.getDateS_wc()+"',hjName:'"+info.getHjName_wc()+
																											"',attachName:'"+info.getAttachName_wc()+"',longti:'"+info.getLongti_wc()+"',lati:'"
																											+info.getLati_wc()+"',isGps:'"+info.getIsGps_wc()+"',lbsLongti:'"+info.getLbsLongti_wc()+
																											"',lbsLati:'"+info.getLbsLati_wc()+"',photoTime:'"+info.getPhotoTime_wc()+"',lbsTime:'"
																											+info.getLbsTime_wc()+"',isPc:'"+info.getIsPc_wc()+"',realPc:'"+info.getRealPc_wc()+"'}]}";
		}

		System.out.println("============================"+submitData);
		final String attachPath_wc = info.getAttachPath_wc();
		final String photoStartPath = info.getPhotoPath_wc();
		final String photoEndPath = info.getPhotoPath_dz();
		// Opens dialog 2 on the main thread. onPostExecute closes it with -2 on both the success
		// and failure paths.
		pdHandler.sendEmptyMessage(2);
		new AsyncTask<Void, Void, HttpResponse>() {
			
			// Stays null if any step in doInBackground throws, which onPostExecute treats as a
			// failed request.
			HttpResponse result;

			@Override
			protected HttpResponse doInBackground(Void... params) {
				try {
					
					String[] sp = ConfigUtils.getInstances().getServerPath(ZFBaseStationActivity.this).split(":");
					
					String paths = "http://%1$s:%2$s/NetMaintain/arteryGdInspectController/dealInspectGD/";
					paths = String.format(paths, sp[0],sp[1]);
					
					HttpPost post = new HttpPost(paths);
					// Each path from the record becomes a FileBody part. The three parts are named
					// file, photoStart and photoEnd.
					File file=new File(attachPath_wc);
					File filePhotoStart = new File(photoEndPath);
					File filePhotoEnd = new File(photoStartPath);

					MultipartEntity multipart = new MultipartEntity();
					StringBody sb = new StringBody(
							submitData, Charset.forName("utf-8"));
					
					
					multipart.addPart("submitData", sb);
					multipart.addPart("file", new FileBody(
							file, "multipart/form-data", "utf-8"));
					multipart.addPart("photoStart", new FileBody(
							filePhotoStart, "multipart/form-data", "utf-8"));
					multipart.addPart("photoEnd", new FileBody(
							filePhotoEnd, "multipart/form-data", "utf-8"));
					HttpClient client = new DefaultHttpClient();
					// Connection and read timeouts are both 60000 ms.
					client.getParams().setParameter(
							CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
					client.getParams().setParameter(
							CoreConnectionPNames.SO_TIMEOUT, 60000);
					client.getParams()
							.setParameter(
									CoreProtocolPNames.HTTP_CONTENT_CHARSET,
									Charset.forName("utf-8"));
					
					post.setEntity(multipart);
					// The response comes back through NewNetUtil.buffered, and its entity is read
					// later in onPostExecute on the main thread.
					result = NewNetUtil.buffered(client.execute(post));
				
					
					
				} catch (Exception e) {
					e.printStackTrace();
				}

				return result;
			}

			@Override
			protected void onPostExecute(HttpResponse result) {
				
				
				// Success needs status 200 and a body equal to "success", ignoring case. Any other
				// 200 body is shown in the failure toast. A null response or any other status
				// shows the code, or -1 when the response is null, and finishes the activity.
				if(result != null && result.getStatusLine().getStatusCode() == 200){
					try {
						String str = EntityUtils.toString(result.getEntity());
						pdHandler.sendEmptyMessage(-2);
					
						if("success".equalsIgnoreCase(str)){
							dbHelper.delteGongchengInfoZF(workid, worktype);
							// Reloads tab 2 so the uploaded order disappears from the list.
							initTab2Data();
							
							Toast.makeText(ZFBaseStationActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
							
						} else {
							Toast.makeText(ZFBaseStationActivity.this, "提交失败，服务器出现异常，返回值\""+str+"\"", Toast.LENGTH_LONG).show();
						}
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					pdHandler.sendEmptyMessage(-2);
					
					Toast.makeText(ZFBaseStationActivity.this, "异常,错误号：\""+(result != null ? result.getStatusLine().getStatusCode() : -1)+"\"", Toast.LENGTH_SHORT).show();
					finish();
				}
				
				
				
			}
		}.execute();
		
	}

}
