/*
 * Shows field work orders in two tabs: a server-paged list of pending orders in tab_1 and a
 * locally stored list of orders awaiting upload in tab_2. onCreate wires the popup menu, handlers,
 * list listeners and tabs, then requests page 0; getBaseStationupList fetches JSON on a worker
 * thread and hands it to AddBaseStationList on the main looper, which parses it, computes the page
 * count and binds the adapter. Tapping a row in either list fetches the order detail in the
 * background and opens a detail activity chosen by work type. Long-pressing a tab_2 row offers
 * submission: a server check runs first, and unless it answers "complete", message 7 on pdhandler
 * calls submitData, which builds a per-type multipart upload and posts it in an AsyncTask. The
 * fields index, pageCount, listInfo, tab2ListInfo, paths and multipart are shared between these
 * steps, and pdhandler is the single main-thread hub that turns worker-thread codes into dialogs
 * and toasts.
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
import com.caldanor.bss.adapter.GongchengTab2ListAdapterBD;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.ApplicationManager;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.ContextValues;
import com.caldanor.bss.common.DBHelper;
import com.caldanor.bss.common.DaiweiListInfo;
import com.caldanor.bss.common.HTTPConnectionManager;
import com.caldanor.bss.controlList.GonchengWorkInfoBD;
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
 * Activity holding both tabs; every UI change triggered from worker threads goes through a Handler
 * bound to the main looper, either pdhandler, contentHandler or savhandler.
 */
public class BDWorkOrderActivity extends allList{
	
	/**
	 * Created in setEachTab, so it is null until that call; the tab-change listener in onCreate
	 * must be attached after it.
	 */
	private TabHost tabhost;
	
	/**
	 * Static copy of the per-page count set in onCreate; AddBaseStationList divides the server's
	 * total by it to get pageCount and passes it to DaiweiListAdapter, so it must be non-zero
	 * before the first response arrives.
	 */
	private static int viewCount;
	
	//标记当前页数
	private int index = 0;
	
	/**
	 * Number of pages, computed as the ceiling of total records divided by viewCount; checkButton
	 * compares index against it to enable or disable paging.
	 */
	private int pageCount;//总页数
	
	private EditText tab1WorktitleET;
	/**
	 * tab1查询条件工单类型控件
	 */
	private EditText tab1WorktypeET;
	/**
	 * tab1查询按钮的控件
	 */
	private Button tab1InqueryBtn;
	/**
	 * tab1显示工单列表的控件
	 */
	private ListView tab1ListLv;
	/**
	 * Parsed rows of the current page; tab1 row clicks use the click position to index into it, so
	 * it must hold the same items in the same order as the adapter's data.
	 */
	private LinkedList<DaiweiListInfo> listInfo;
	/**
	 * One map per row of the current page, keyed gdTitle, gdType, gdID, pdTime, proLimitTime,
	 * gdNum and status, which is what DaiweiListAdapter receives.
	 */
	private ArrayList<HashMap<String,Object>> listitem;

	/**
	 * tab1上一页按钮控件
	 */
	private Button tab1PrePageBtn;
	/**
	 * tab1下一页按钮控件
	 */
	private Button tab1NextPageBtn;
	
	/**
	 * Recreated on each list request inside the worker thread but bound to the main looper, so the
	 * parsing and binding it triggers always run on the UI thread.
	 */
	private Handler contentHandler;
	
	/**
	 * Shows the total page count text built in AddBaseStationList.
	 */
	private TextView  tab1Page1Tv;
	/**
	 * Shows the current page as index+1; the paging buttons update it before the response arrives.
	 */
	private TextView  tab1Page2Tv;
	
	/**
	 * Account id from the DeclareVar application object, embedded in both the list query and every
	 * submit payload.
	 */
	private String userid;
	private String username;
	
	/**
	 * URL-encoded query text appended to the getGdTask path; it is a field, so the worker thread
	 * reads the value set by the most recent call to getBaseStationupList.
	 */
	private String strSubmit;
	/**
	 * Endpoint URL chosen by submitData per work type and read later by the AsyncTask in
	 * doInBackground.
	 */
	private String paths;
	
	/**
	 * Local store of offline orders: it supplies tab2 rows, order state and status, full order
	 * records for upload, and deletes a record once the server accepts it.
	 */
	private DBHelper dbHelper;
	/**
	 * First element is always the caption row added by initTab2Data, so ListView positions line up
	 * with list indexes and the caption sits at position 0.
	 */
	private LinkedList<GonchengWorkInfoBD> tab2ListInfo;
	
	
	private Button tab1BackMainBtn;
	
	/**
	 * Rows per page read from the config preferences in onCreate; it is sent to the server as
	 * count and also copied into viewCount.
	 */
	private int count;//每页条数
	
	/**
	 * Main-looper handler created inside the initTab2Data worker thread to bind the tab2 adapter
	 * on the UI thread.
	 */
	private Handler savhandler;
	private ListView tab2ListLv;
	
	
	private DeclareVar declareVar;
	
	private ListView tab3ListLv;
	private ArrayList<HashMap<String, Object>> listitem_tab2;
	
	/**
	 * Screen width read in onCreate and used only as the horizontal offset (times five) when the
	 * popup menu is shown for a long-pressed row.
	 */
	private int displayWidth;
	private int displayHeight;
	private Handler handler;
	private ContextValues values;
	/**
	 * Message hub for worker threads: codes 0/-1 show and hide the loading dialog, 2/-2 the
	 * submitting dialog, 3/4/5 show toasts, and 7 starts submitData.
	 */
	private Handler pdhandler;
	
	private LayoutInflater inflater;
	private View layout;
	/**
	 * Popup built once in initMenu and shared by every long-pressed row; its btnSubmit listener is
	 * replaced on each long press.
	 */
	private PopupWindow menu;
	private Button btnSubmit;	
	/**
	 * Pseudo-JSON payload with single-quoted values, built by submitData and sent as the
	 * submitData multipart part.
	 */
	private String submitStr;
	/**
	 * Upload body built by submitData and read by the AsyncTask started at the end of the same
	 * call.
	 */
	private MultipartEntity multipart; 
	/**
	 * Local status of the order being submitted; submitData uses it to choose which process steps
	 * the payload and file parts include.
	 */
	private String status;
	private SharedPreferences sharedPreferences;
	/**
	 * Status values compared against the locally stored status in submitData; 1 and 2 lead to the
	 * full step list for 随工, and 3 to the shorter list without the _jd step.
	 */
	private static final String WORK_STATUS_1 ="待接单(驻点负责人)";
	private static final String WORK_STATUS_2 = "待接单(维护员)";
	private static final String WORK_STATUS_3 = "待出发";
	private static final String WORK_STATUS_6 = "待审核";
	
	/**
	 * Order matters here: count must be read before the first request, initMenu must run before
	 * listeners that use menu and btnSubmit, getTab1ControllerById must run before
	 * setTab1ControllerListener, and setEachTab must run before tabhost gets its listener.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bdworkorderactivitylist);
		SharedPreferences pre = getSharedPreferences("config", MODE_PRIVATE);
		// Falls back to three rows per page when no itemcount preference has been stored.
		count = pre.getInt("itemcount", 3);
		viewCount = count;
		
		// Builds the popup and btnSubmit early, because the tab listener dismisses menu and the
		// long-click listener sets a listener on btnSubmit.
		initMenu();
		
		displayWidth = CommonMethodsUtil.getScreenSizeW(BDWorkOrderActivity.this);
		
		// The Application object is expected to be a DeclareVar; it provides the account id and
		// name used in queries and uploads.
		declareVar = (DeclareVar) getApplication();
		userid = declareVar.getacountID();
		username = declareVar.getAccounts();
		
		dbHelper = new DBHelper(this);
		
		// Builds a caption map for tab2 with keys workid, worktype, workname, handletime, username
		// and attachname.
		listitem_tab2 = new ArrayList<HashMap<String,Object>>();
		HashMap<String, Object> listitemFir_tab2 = new HashMap<String, Object>();
		listitemFir_tab2.put("workid", "任务编号");
		listitemFir_tab2.put("worktype", "任务类型");
		listitemFir_tab2.put("workname", "任务名称");
		listitemFir_tab2.put("handletime", "处理时间");
		listitemFir_tab2.put("username", "处理人");
		listitemFir_tab2.put("attachname", "附件名称");
		listitem_tab2.add(listitemFir_tab2);
		
		// Expects a Bundle whose "data" key holds the list JSON and passes it to
		// AddBaseStationList, the same path contentHandler takes.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				Bundle b = msg.getData();
				String daiweiListInfo = b.getString("data");
				//把json格式的数据转成list集合显示在listview上
				AddBaseStationList(daiweiListInfo);
			}
		};
		// Runs on the main thread, so worker threads post codes here rather than touching dialogs
		// or toasts themselves.
		pdhandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// showDialog(1) builds the loading dialog through onCreateDialog case 1 on first
				// use and reuses it afterwards.
				if(msg.what == 0){
					showDialog(1);
				}else if(msg.what == -1){
					dismissDialog(1);
				}else if(msg.what == 3){
					
					Toast.makeText(BDWorkOrderActivity.this, "该工单手机端暂不支持！", Toast.LENGTH_LONG).show();
				}else if(msg.what == 4){
					Toast.makeText(BDWorkOrderActivity.this, "请求失败", Toast.LENGTH_LONG).show();
				}else if(msg.what == 2){
					showDialog(2);
				}else if(msg.what == -2){
					// dismissDialog throws if dialog 2 was never shown through showDialog, so the
					// call is wrapped and the exception only printed.
					try{
						dismissDialog(2);
					}catch(Exception e){
						e.printStackTrace();
					}
				}else if(msg.what == 5){
					Toast.makeText(BDWorkOrderActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
				}else if(msg.what == 7){
					// Code 7 carries the order id and type in its Bundle; submitData runs here on
					// the main thread because it shows a dialog and creates an AsyncTask.
					Bundle b =  msg.getData();
					String gdID =  b.getString("gdID");
					String gdType =  b.getString("gdType");
					submitData(gdID, gdType);
				}
			}
		};
		//获取本地待维任务
				initTab2Data();
		// Checks whether GPS is on through the shared utility before any list is requested.
		CommonMethodsUtil.GPSIsOpen(this);
		getTab1ControllerById();
		setTab1ControllerListener();
		setEachTab();
		// Initial query with empty title and type filters and page "0".
		getBaseStationupList("", "", "0");//分页查询，page传初始值“0”
		
		// On every tab switch the popup menu is dismissed so it does not stay over the other tab;
		// tab_2 reloads from the local database and tab_1 restarts at page 0 with empty filters.
		tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				menu.dismiss();
			   if (tabId.equals("tab_2")) {
					initTab2Data();
				} else if (tabId.equals("tab_3")) {
					values = getIntent().getParcelableExtra("contextvalues");
				} else if (tabId.equals("tab_1")) {
					//重新加载工单列表数据，查询条件重置为空，index传值0.
					index = 0;
					getBaseStationupList("", "", "0");
				}
			}
		});
		// Selects tab_1 as the starting tab.
		tabhost.setCurrentTab(0);

		// Registers this activity with ApplicationManager, which the back button later calls
		// through ExitActivity.
		ApplicationManager.getInstances().addActivity(this);
		// Parcelable context values passed by the caller; detail and main activities receive the
		// same extra.
		values = getIntent().getParcelableExtra("contextvalues");
		
		HandlerThread ht = new HandlerThread("stimethread");
		ht.start();
		
	}
	
	/**
	 * Null or empty input disables both paging buttons, shows a toast and dismisses dialog 1.
	 * Otherwise the JSON is parsed with Gson into a LinkedList, and malformed JSON falls back to
	 * an empty list. Each row is copied into a map, and the record total is taken from the count
	 * field of the rows. The method then sets pageCount, the buttons, the page labels and the
	 * adapter.
	 */
	private void AddBaseStationList(String daiweiListInfo) {
		if(daiweiListInfo!=null&&!daiweiListInfo.equals("")){
			//1、将从web获取的json字符串解析为listinfo
			  Type typelist =  new TypeToken<LinkedList<DaiweiListInfo>>(){}.getType();
			  Gson gson = new Gson();
			  try{
				  listInfo = gson.fromJson(daiweiListInfo, typelist);
			  }catch(JsonSyntaxException e){
				  e.printStackTrace();
				  listInfo = new LinkedList<DaiweiListInfo>();
			  }
			  // This local count is the server's total record count and shadows the per-page count
			  // field; with an empty list it stays 0, which makes pageCount 0.
			  String string_count = null;
			  int count = 0;
			//2、将解析出来的listinfo中的数据放到listitem中并进行显示  
			  listitem = new ArrayList<HashMap<String,Object>>(); 
			  
			  for (Iterator<DaiweiListInfo> iterator = listInfo.iterator(); iterator.hasNext();) {
				  
				  			HashMap<String, Object> map = new HashMap<String, Object>();
							DaiweiListInfo bs = iterator.next();
							map.put("gdTitle", bs.getGdTitle());
							map.put("gdType", bs.getGdType());
							map.put("gdID", bs.getGdID());
							map.put("pdTime", bs.getPdTime());
							map.put("proLimitTime", bs.getProLimitTime());
							map.put("gdNum",bs.getGdNum());
							map.put("status", bs.getStatus());
							// Each row carries the total, so the value from the last row is the
							// one used; a non-numeric count makes Integer.parseInt throw
							// NumberFormatException, which is not caught here.
							string_count=bs.getCount();
							count = Integer.parseInt(string_count);
							listitem.add(map);
						}	   
			  // Ceiling division, for example 7 records with viewCount 3 gives 7/3 = 2 with
			  // remainder 1, so 3 pages; 6 records gives exactly 2 pages.
			  pageCount = ((count % viewCount == 0) ? (count/viewCount) : ( (count/viewCount)+1 ));
			  checkButton( listitem);
			  tab1Page1Tv.setText("共计"+pageCount+"页,   ");
			  tab1Page2Tv.setText(" 第"+(index+1)+"页");  
			  // The adapter receives index and viewCount together with the rows for this page.
			  DaiweiListAdapter listitemAdapter = new DaiweiListAdapter(this,index,viewCount,listitem);
			  if(listitemAdapter ==null){
			  System.out.println("ddddddddddddddddddddddddddd");
			  }
			  tab1ListLv.setAdapter(listitemAdapter);
			  // The loading dialog may not have been shown through showDialog, for example when a
			  // previous response already dismissed it, so the exception is caught.
			  try {
					dismissDialog(1);
			  } catch (Exception e) {
					e.printStackTrace();
			  }
		}else{
			// Uses setClickable here, while checkButton uses setEnabled, so the buttons keep their
			// enabled look but ignore clicks.
			tab1NextPageBtn.setClickable(false);
			tab1PrePageBtn.setClickable(false);
			Toast.makeText(this, "没有要待办的工单或者访问已超时，请返回重新访问。", 5).show();
			dismissDialog(1);
		}	  
	}
	/**
	 * 通过请求服务器从服务器获取待处理基站列表
	 */

	public void getBaseStationupList(final String title, final String type,final String page){
		ContextValues  parcelableExtra = getIntent().getParcelableExtra("contextvalues");
		String str = "{userid:'"+userid+"',title:'"+escapeJsonValue(title)+"',type:'"+escapeJsonValue(type)+"',page:'"+page+"',spType:'"+"本地网传输"+"',count:'" + count + "'}";
		
		try {
			// UTF-8 is a charset every Java platform must support, so the catch branch is only
			// there to satisfy the checked exception.
			strSubmit = URLEncoder.encode(str, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	
		showDialog(1);//显示正在获取数据的progressdialog
		Thread ths = new Thread(new Runnable() {
			@Override
			public void run() {
				// A Handler built with the main looper can be created on this worker thread, and
				// its handleMessage still runs on the UI thread.
				contentHandler = new Handler(Looper.getMainLooper() ) {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						Bundle b = msg.getData();
						String d = b.getString("data");
						AddBaseStationList(d);
					}
				};
				//用户提交读取基站列表动作
				HTTPConnectionManager httpconn =HTTPConnectionManager.getInstances();
				// The configured server path is expected in host:port form; sp[0] becomes the host
				// and sp[1] the port in the format string, and a value without a colon makes sp[1]
				// throw ArrayIndexOutOfBoundsException.
				String[] sp = ConfigUtils.getInstances().getServerPath(BDWorkOrderActivity.this).split(":");
				String paths = "http://%1$s:%2$s/NetMaintain/lanGdCommonController/getGdTask/";
				paths = String.format(paths, sp[0], sp[1]);
				
				String returnstr = httpconn.returnRequestData1(paths + strSubmit);
				
				System.out.println(paths + strSubmit);
				System.out.println("输出的基站列表的json:" + returnstr);				
				
				// The response text, null included, travels in the Bundle under "data", which
				// AddBaseStationList checks for null or empty.
				Message msg = contentHandler.obtainMessage();
				Bundle n = new Bundle();
				n.putString("data", returnstr);
				msg.setData(n);
				contentHandler.sendMessage(msg);
			}
		});
		ths.start();
	}
	
	private static String escapeJsonValue(String value) {
		if (value == null) {
			return "null";
		}
		// Sized to the input length; the builder grows on its own when escapes make the output
		// longer.
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\\' || c == '\'' || c == '"') {
				sb.append('\\').append(c);
			} else if (c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * Looks up the tab1 and tab2 views and attaches the row listeners for both lists; the page
	 * buttons and labels it finds are used by setTab1ControllerListener and AddBaseStationList.
	 */
	private void getTab1ControllerById(){
		tab1WorktitleET  = (EditText) findViewById(R.id.tab1_worktitle_et);
		tab1WorktypeET = (EditText) findViewById(R.id.tab1_worktype_et);
		tab1InqueryBtn = (Button) findViewById(R.id.tab1_inquery_btn);
		tab2ListLv = (ListView) findViewById(R.id.nouplist);
		//2.2、点击离线工单(维护员)打开工单详情
		tab2ListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> av, View v, int position,
					long index) {
				TextView tv = (TextView) v.findViewById(R.id.tv1);
				// The caption row is recognised by its tv1 tag "标题"; a null tag or any other tag
				// counts as a data row.
				if(tv.getTag()==null || !tv.getTag().toString().equals("标题")){
					// The position indexes tab2ListInfo directly because the caption row is both
					// position 0 and element 0.
					final String gdID = tab2ListInfo.get(position).getWorkId();
					final String gdType = tab2ListInfo.get(position).getWorktype();
					Thread t = new Thread(new Runnable() {
						public void run() {
							pdhandler.sendEmptyMessage(0);
							String requeststr = null;
							try {
								// Builds the detail query with the id and type inserted unescaped
								// inside single quotes, then URL-encodes it for the path.
								requeststr = URLEncoder.encode("{" +
										"workId:'" + gdID + "'," +
										"workType:'" + gdType + "'" + 
										"}", "utf-8");
							} catch (UnsupportedEncodingException e1) {
								e1.printStackTrace();
							}
							HTTPConnectionManager httpconn = HTTPConnectionManager.getInstances();
							String[] sp = ConfigUtils.getInstances().getServerPath(BDWorkOrderActivity.this).split(":");
							String paths = "http://%1$s:%2$s/NetMaintain/lanGdCommonController/gdDetail/";
							paths = String.format(paths, sp[0], sp[1]);
							String returnstr = httpconn.returnRequestData1(paths + requeststr);
							System.out.println("-----------------" + requeststr);
							
							Intent it = new Intent();
							// Maps the work type to its detail screen; this list also sends 故障 to
							// GuzhangDetailActivity, which the tab1 list does not.
							if(gdType.equals("工程验收")){
								it.setClass(BDWorkOrderActivity.this, DaiweiDetailBDActivity.class);
							}else if(gdType.equals("随工")){
								it.setClass(BDWorkOrderActivity.this, SuigongDetailBDActivity.class);
							}else if(gdType.equals("发电")){
								it.setClass(BDWorkOrderActivity.this, FadianDetailActivity.class);
							}else if(gdType.equals("资源核查")){
								it.setClass(BDWorkOrderActivity.this, ZiyuanDetailBDActivity.class);
							}else if(gdType.equals("故障")){
								it.setClass(BDWorkOrderActivity.this, GuzhangDetailActivity.class);
							}else{
								pdhandler.sendEmptyMessage(3);
								pdhandler.sendEmptyMessage(-1);
								return;
							}
							// "fail" is the response text treated as a failed request, and it is
							// checked only for supported types.
							if("fail".equals(returnstr)){
								pdhandler.sendEmptyMessage(4);
								pdhandler.sendEmptyMessage(-1);
								return;
							}

							// Besides the detail JSON, the id and type, the intent marks the
							// resource type as bd and sets browseDetail to the string "false".
							ContextValues values = getIntent().getParcelableExtra("contextvalues");
							it.putExtra("contextvalues", values);
							it.putExtra("detailStr", returnstr);
							it.putExtra("gdID", gdID);
							it.putExtra("worktype", gdType);
							it.putExtra("zyType", "bd");
							it.putExtra("browseDetail", "false");//入参标示需要加载控制
							startActivity(it);
							// This activity finishes once the detail screen is started, and the
							// loading dialog is dismissed afterwards through code -1.
							finish();
							pdhandler.sendEmptyMessage(-1);
						}
					});
					t.start();
				}
			}
		});
		
		//2.3、长按离线工单(维护员)工单显示menu
				tab2ListLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						TextView tv = (TextView) view.findViewById(R.id.tv1);
							if(tv.getTag()==null || !tv.getTag().toString().equals("标题")){
								final String gdID = tab2ListInfo.get(position).getWorkId();
								final String gdType = tab2ListInfo.get(position).getWorktype();
								btnSubmit.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										AlertDialog.Builder builder = new AlertDialog.Builder(BDWorkOrderActivity.this);					
										builder.setMessage("确认提交？")
										       .setCancelable(false)
										       .setPositiveButton("确定", new DialogInterface.OnClickListener() {
										           public void onClick(DialogInterface dialog, int id) {
										        	    // Ignores a second confirm tap that comes too
										        	    // quickly after the first, as judged by
										        	    // isFastDoubleClick.
										        	    if (CommonMethodsUtil.isFastDoubleClick()) {  
											        	    	return;  
											        	    }
										        	    // Submission is allowed only when the locally stored
										        	    // state is one of the six listed; any other state
										        	    // shows the "not finished" toast.
										        	    String workState = dbHelper.inqueryGongchengStateBD(gdID,gdType);
										        	    if("待上报".equals(workState)||"待审核".equals(workState)||"待完成随工".equals(workState)||"待确认恢复".equals(workState)||"待审核修改".equals(workState)||"待确认验收".equals(workState)){
										        	    	// The submitting dialog is shown before the thread
										        	    	// starts, and the thread sends -2 to dismiss it once
										        	    	// the server has answered.
										        	    	showDialog(2);
										        	    	new Thread(new Runnable() {	
											     				@Override
											     				public void run() {
											     					String[] sp = ConfigUtils.getInstances().getServerPath(BDWorkOrderActivity.this).split(":");
											     					String paths = "http://%1$s:%2$s/NetMaintain/lanGdCommonController/secondValidation/";
											     					paths = String.format(paths, sp[0], sp[1]);
											     					
											     					// Asks secondValidation with the id, type and
											     					// resource type; the raw pseudo-JSON is passed to
											     					// NewNetUtil.get.
											     					String result = NewNetUtil.get(paths, "{gdId:'"+gdID+"',gdType:'"+gdType+"',zyType:'本地网传输'}");
											     					pdhandler.sendEmptyMessage(-2);
											     					// When the result fails StringUtil.isResultValidate,
											     					// only the dialog is dismissed and nothing else is
											     					// shown.
											     					if(StringUtil.isResultValidate(result)){
											     						// "complete" removes the local record and shows the
											     						// success toast without uploading; any other valid
											     						// answer sends code 7 so submitData runs on the main
											     						// thread.
											     						if("complete".equals(result)){
											     							dbHelper.delteGongchengInfoBD(gdID,gdType);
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
										        	    }else{
										        	    	Toast.makeText(BDWorkOrderActivity.this, "工单未完成，请完成之后再进行提交！", Toast.LENGTH_LONG).show();
										        	    }
										        	   // Runs straight after the confirm tap on both
										        	   // branches, without waiting for the background
										        	   // check.
										        	   dialog.cancel();
										        	   menu.dismiss();
										           }
										       })
										       .setNegativeButton("取消", new DialogInterface.OnClickListener() {
										           public void onClick(DialogInterface dialog, int id) {
										        	    dialog.cancel();
										        	    menu.dismiss();
										           }
										       });
										AlertDialog alert = builder.create();
										alert.show();
									}
								});
								menu.showAsDropDown(view, BDWorkOrderActivity.this.displayWidth*5, -view.getHeight());
							}
							return true;
					}			
				});

			// Tab1 rows index listInfo by position, so the adapter must show listInfo's rows in
			// the same order.
			tab1ListLv = (ListView) findViewById(R.id.tab1_list_lv);
			tab1ListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					final String gdID = listInfo.get(position).getGdID();
					final String gdType = listInfo.get(position).getGdType();
					// Checks the type first, then fetches gdDetail in the background. On "fail" it
					// shows toast 4 and stays here; otherwise it starts the detail activity and
					// finishes. Code -1 is sent at the end in both cases to dismiss the loading
					// dialog.
					Thread t = new Thread(new Runnable() {
						
						@Override
						public void run() {
							pdhandler.sendEmptyMessage(0);
							Intent it = new Intent();
							// Only four types are handled in this list; 故障 and any other type end
							// with toast 3 before any network call is made.
							if(gdType.equals("工程验收")){
								it.setClass(BDWorkOrderActivity.this, DaiweiDetailBDActivity.class);
							}else if(gdType.equals("随工")){
								it.setClass(BDWorkOrderActivity.this, SuigongDetailBDActivity.class);
							}else if(gdType.equals("发电")){
								it.setClass(BDWorkOrderActivity.this, FadianDetailActivity.class);
							}else if(gdType.equals("资源核查")){
								it.setClass(BDWorkOrderActivity.this, ZiyuanDetailBDActivity.class);
							}else{
								pdhandler.sendEmptyMessage(3);
								pdhandler.sendEmptyMessage(-1);
								return;
							}
							String requeststr = null;
							try {
								requeststr = URLEncoder.encode("{" +
										
										"workId:'" + gdID + "'," +
										"workType:'" + gdType + "'" + 
										"}", "utf-8");
							} catch (UnsupportedEncodingException e1) {
								e1.printStackTrace();
							}
							HTTPConnectionManager httpconn = HTTPConnectionManager.getInstances();
							String[] sp = ConfigUtils.getInstances().getServerPath(BDWorkOrderActivity.this).split(":");
							String paths = "http://%1$s:%2$s/NetMaintain/lanGdCommonController/gdDetail/";
							paths = String.format(paths, sp[0], sp[1]);
							String returnstr = httpconn.returnRequestData1(paths + requeststr);
							if("fail".equals(returnstr)){
								pdhandler.sendEmptyMessage(4);
							}else{
								ContextValues values = getIntent().getParcelableExtra("contextvalues");
								it.putExtra("contextvalues", values);
								it.putExtra("detailStr", returnstr);
								it.putExtra("gdID", gdID);
								it.putExtra("worktype", gdType);
								it.putExtra("zyType", "bd");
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
			
			
			// Gives initial focus to the back button instead of the search fields.
			tab1BackMainBtn.requestFocus();
			
			tab1Page1Tv = (TextView) findViewById(R.id.tab1_page1_tv);
			tab1Page2Tv = (TextView) findViewById(R.id.tab1_page2_tv);
	}
	
	/**
	 * Attaches the back, query and paging button listeners; it needs the views found by
	 * getTab1ControllerById.
	 */
	private void setTab1ControllerListener(){
		/**
		 * 返回按钮单击事件监听器
		 */
		tab1BackMainBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent2 = new Intent(BDWorkOrderActivity.this, MainActivity.class);
				ContextValues values = getIntent().getParcelableExtra("contextvalues");
				intent2.putExtra("contextvalues", values);
				startActivity(intent2);
				ApplicationManager.getInstances().ExitActivity();
			}
		});
		
		/**
		 * 查询按钮单击事件监听器
		 */
		tab1InqueryBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The query runs only when the GPS provider is enabled; otherwise a dialog offers
				// the location settings screen, and neither of its buttons runs the query.
				LocationManager alm=(LocationManager)getSystemService(Context.LOCATION_SERVICE);
				if( !alm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)){
					AlertDialog.Builder builder = new AlertDialog.Builder(BDWorkOrderActivity.this);			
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
							gpsintent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							startActivity(gpsintent);
						}
					});
					builder.show();
				}else{
					String title = tab1WorktitleET.getText().toString();
					String type = tab1WorktypeET.getText().toString();
					// A new search always starts from page 0 with the typed title and type.
					index = 0;
					getBaseStationupList(title, type, String.valueOf(index));
				}
						
			}
		});
		
		
		// Moves back one page and requests it with the current filters. checkButton and the label
		// update run at once with the old listitem and pageCount, and AddBaseStationList sets both
		// again when the response arrives.
		tab1PrePageBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				index--;
				String workTitle = tab1WorktitleET.getText().toString();
				String workType = tab1WorktypeET.getText().toString();
				getBaseStationupList(workTitle, workType, String.valueOf(index));
           		checkButton( listitem);
           		tab1Page2Tv.setText(" 第"+(index+1)+"页");
			}
		});
		// Same as the previous-page button but moves index forward one page.
		tab1NextPageBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				index++;
				String workTitle = tab1WorktitleET.getText().toString();
				String workType = tab1WorktypeET.getText().toString();
				getBaseStationupList(workTitle, workType, String.valueOf(index));
           		checkButton( listitem);
           		tab1Page2Tv.setText(" 第"+(index+1)+"页");
			}
		});
	}
	
	/**
	 * 下一页，上一页按钮条件控制
	 * */
	private void checkButton( ArrayList<HashMap<String,Object>> mData){
		if (index <= 0){//第一页
			if(index == (pageCount-1)||index==pageCount){//同时也是最后一页
				tab1PrePageBtn.setEnabled(false);
				tab1NextPageBtn.setEnabled(false);
			}else{
        		tab1PrePageBtn.setEnabled(false);
        		tab1NextPageBtn.setEnabled(true);
			}
		}else if((index<(pageCount-1))&&index>0){//中间页
			tab1PrePageBtn.setEnabled(true);
			tab1NextPageBtn.setEnabled(true);
		}else{//最后一页
			tab1PrePageBtn.setEnabled(true);
			tab1NextPageBtn.setEnabled(false);
		}
	}
	
	
	
	/**
	 * 加载Tab2本地离线工单列表
	 * */
	private void initTab2Data(){
		
		final ProgressDialog pd=ProgressDialog.show(BDWorkOrderActivity.this,"消息","数据加载中....");			
		
		Thread listth = new Thread(new Runnable() {

			public void run() {
				pdhandler.sendEmptyMessage(0);
				tab2ListInfo = new LinkedList<GonchengWorkInfoBD>() ;
				// Caption row whose fields hold column titles, so the adapter shows it as the list
				// header and position 0 is never a real order.
				GonchengWorkInfoBD firstinfo = new GonchengWorkInfoBD();
				firstinfo.setWorkId("任务编号");
				firstinfo.setWorktype("任务类型");
				firstinfo.setWorkName("任务标题");
				firstinfo.setDateS_wc("处理日期");
				firstinfo.setUserName("处理人");
				firstinfo.setAttachName_wc("附件名称");
				tab2ListInfo.add(firstinfo);
				// Loads every local order for the current account id; the first argument is an
				// empty string.
				tab2ListInfo.addAll( dbHelper.inqueryAllGongchenInfoBD("", declareVar.getacountID()));
				Message msg = new Message();
				msg.obj=tab2ListInfo;
				// Created on the worker thread but bound to the main looper, so setAdapter runs on
				// the UI thread.
				savhandler= new Handler(getMainLooper())
				{
					public  void handleMessage(Message msg)
					{
						super.handleMessage(msg);
						pd.hide();
						pd.dismiss();
						List  obj = (List) msg.obj;
					    // The adapter takes the field tab2ListInfo, which the worker thread filled
					    // before posting the message.
					    GongchengTab2ListAdapterBD yinhuanad = new GongchengTab2ListAdapterBD(BDWorkOrderActivity.this,tab2ListInfo);
						tab2ListLv.setAdapter(yinhuanad);
						pdhandler.sendEmptyMessage(-1);
					}
				};
				savhandler.sendMessage(msg);
				
			}
		});
		
		listth.start();
	};
	
	
	/**
	 * setup() is required before addTab when the TabHost comes from findViewById rather than a
	 * TabActivity; the tags tab_1 and tab_2 are the ids the tab listener compares.
	 */
	private void setEachTab(){
		tabhost = (TabHost) findViewById(R.id.tabhost);
		tabhost.setup();
		tabhost.addTab(tabhost.newTabSpec("tab_1").setIndicator("待办工单").setContent(R.id.tab1));
		tabhost.addTab(tabhost.newTabSpec("tab_2").setIndicator("待上报工单").setContent(R.id.tab2));
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog pd = null;
		switch (id) {
		case 1:
			pd=ProgressDialog.show(BDWorkOrderActivity.this,"提示","数据加载中...", true,false);
			break;
		case 2:
			pd=ProgressDialog.show(BDWorkOrderActivity.this,"提示","数据提交中...", true,false);
			break;
		}
		return pd;
	}
	
	/**
	 * Inflates the workcontextmenu layout into a wrap-content popup and keeps a reference to its
	 * submit button. It is touchable, focusable and dismissable by touching outside; a non-null
	 * transparent background is set so outside touches can dismiss it.
	 */
	private void initMenu(){
		inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);  
		layout = inflater.inflate(R.layout.workcontextmenu, null);  
		menu = new PopupWindow(layout,  
        		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); 
        
        menu.setOutsideTouchable(true); 
        menu.setFocusable(true);
        menu.setTouchable(true);  
        menu.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));  

        btnSubmit = (Button) layout.findViewById(R.id.btnSubmit);
	}
	
	/**
	 * Runs on the main thread from code 7. It loads the local order and status, then per work type
	 * chooses which process steps (_jd, _cf, _ks, _dz, _wc) go into submitStr, picks the endpoint
	 * and builds the multipart body. Unsupported statuses for 随工 and 资源核查 send toast 3 and return
	 * before any upload. Otherwise dialog 2 is shown and an AsyncTask posts the body; on success
	 * the local record is deleted, and tab2 is reloaded in every case.
	 */
	public void submitData(final String workid,final String worktype){
		GonchengWorkInfoBD info = dbHelper.inqueryGongchenInfoBD(workid,worktype);
		// The server path must be in host:port form, as in the list request.
		String[] sp = ConfigUtils.getInstances().getServerPath(this).split(":");
		// The status, not the state used for the confirm check, decides which steps the payload
		// contains.
		status = dbHelper.inqueryGongchengStatusBD(workid, worktype);
		
			// 随工 has three accepted statuses, and each one sends a different number of step
			// objects.
			if("随工".equals(worktype)){
				// Either pending-acceptance status sends all four steps, starting with the _jd
				// step.
				if(status.equals(WORK_STATUS_1) || status.equals(WORK_STATUS_2)){
					submitStr = 
						"{workId:'"+workid+"'," +
						"isZf:'"+"false"+"'," +
						"userId:'" + userid + "',"+
						"userName:'"+username+"'," +
						"processInfo:[" +
						"{remark:'"+info.getRemark_jd()+"',"+
						"dateS:'"+info.getDateS_jd()+"'," +
						"hjName:'"+info.getHjName_jd()+"'," +
						"actualProTime:'"+info.getActualProTime_jd()+"'," +
						"proTime:'"+info.getProTime_jd()+"'" +
						"}," +
						"{"+
						"remark:'"+info.getRemark_cf()+"',"+
						"dateS:'"+info.getDateS_cf()+"'," +
						"hjName:'"+info.getHjName_cf()+"'," +
						"longti:'"+info.getLongti_cf()+"'," +
						"lati:'"+info.getLati_cf()+"'," +
						"isGps:'"+info.getIsGps_cf()+"'," +
						"lbsLongti:'"+info.getLbsLongti_cf()+"'," +
						"lbsLati:'"+info.getLbsLati_cf()+"'," +
						"actualProTime:'"+info.getActualProTime_cf()+"'," +
						"proTime:'"+info.getProTime_cf()+"'" +
						"},"+
						"{"+
						"remark:'"+info.getRemark_ks()+"',"+
						"dateS:'"+info.getDateS_ks()+"'," +
						"hjName:'"+info.getHjName_ks()+"'," +
						"longti:'"+info.getLongti_ks()+"'," +
						"lati:'"+info.getLati_ks()+"'," +
						"isGps:'"+info.getIs_Gps_ks()+"'," +
						"lbsLongti:'"+info.getLbsLongti_ks()+"'," +
						"lbsLati:'"+info.getLbsLati_ks()+"'," +
						"photoTime:'"+info.getPhotoTime_ks()+"'," +
						"arriveTime:'"+info.getDateS_dz()+"'," +
						"arriveLongti:'"+info.getLongti_dz()+"'," +
						"arriveLati:'"+info.getLati_dz()+"'," +
						"arriveLbsLongti:'"+info.getLbsLongti_dz()+"'," +
						"arriveLbsLati:'"+info.getLbsLati_dz()+"'," +
						"isArriveGps:'"+info.getIsGps_dz()+"'" +
						"},"+
						"{"+
						"remark:'"+info.getRemark_wc()+"',"+
						"dateS:'"+info.getDateS_wc()+"'," +
						"hjName:'"+info.getHjName_wc()+"'," +
						"attachName:'"+info.getAttachName_wc()+"'," +
						"longti:'"+info.getLongti_wc()+"'," +
						"lati:'"+info.getLati_wc()+"'," +
						"isGps:'"+info.getIsGps_wc()+"'," +
						"lbsLongti:'"+info.getLbsLongti_wc()+"'," +
						"lbsLati:'"+info.getLbsLati_wc()+"'," +
						"photoTime:'"+info.getPhotoTime_wc()+"'," +
						"lbsTime:'"+info.getLbsTime_wc()+"'" +
						"}"+
						"]}";
				}else if(status.equals(WORK_STATUS_3)){
					// WORK_STATUS_3 sends three steps: _cf, _ks (which also carries the arrival
					// fields from _dz) and _wc.
					submitStr = 
							"{workId:'"+workid+"'," +
							"isZf:'"+"false"+"'," +
							"userId:'" + userid + "',"+
							"userName:'"+username+"'," +
							"processInfo:[" + 
							"{"+
							"remark:'"+info.getRemark_cf()+"',"+
							"dateS:'"+info.getDateS_cf()+"'," +
							"hjName:'"+info.getHjName_cf()+"'," +
							"longti:'"+info.getLongti_cf()+"'," +
							"lati:'"+info.getLati_cf()+"'," +
							"isGps:'"+info.getIsGps_cf()+"'," +
							"lbsLongti:'"+info.getLbsLongti_cf()+"'," +
							"lbsLati:'"+info.getLbsLati_cf()+"'," +
							"actualProTime:'"+info.getActualProTime_cf()+"'," +
							"proTime:'"+info.getProTime_cf()+"'" +
							"},"+
							"{"+
							"remark:'"+info.getRemark_ks()+"',"+
							"dateS:'"+info.getDateS_ks()+"'," +
							"hjName:'"+info.getHjName_ks()+"'," +
							"longti:'"+info.getLongti_ks()+"'," +
							"lati:'"+info.getLati_ks()+"'," +
							"isGps:'"+info.getIs_Gps_ks()+"'," +
							"lbsLongti:'"+info.getLbsLongti_ks()+"'," +
							"lbsLati:'"+info.getLbsLati_ks()+"'," +
							"photoTime:'"+info.getPhotoTime_ks()+"'," +
							"arriveTime:'"+info.getDateS_dz()+"'," +
							"arriveLongti:'"+info.getLongti_dz()+"'," +
							"arriveLati:'"+info.getLati_dz()+"'," +
							"arriveLbsLongti:'"+info.getLbsLongti_dz()+"'," +
							"arriveLbsLati:'"+info.getLbsLati_dz()+"'," +
							"isArriveGps:'"+info.getIsGps_dz()+"'" +
							"},"+
							"{"+
							"remark:'"+info.getRemark_wc()+"',"+
							"dateS:'"+info.getDateS_wc()+"'," +
							"hjName:'"+info.getHjName_wc()+"'," +
							"attachName:'"+info.getAttachName_wc()+"'," +
							"longti:'"+info.getLongti_wc()+"'," +
							"lati:'"+info.getLati_wc()+"'," +
							"isGps:'"+info.getIsGps_wc()+"'," +
							"lbsLongti:'"+info.getLbsLongti_wc()+"'," +
							"lbsLati:'"+info.getLbsLati_wc()+"'," +
							"photoTime:'"+info.getPhotoTime_wc()+"'," +
							"lbsTime:'"+info.getLbsTime_wc()+"'" +
							"}"+
							"]}";
				}else if(status.equals("待完成随工")){
					// 待完成随工 sends only the _wc step.
					submitStr = 
							"{workId:'"+workid+"'," +
							"isZf:'"+"false"+"'," +
							"userId:'" + userid + "',"+
							"userName:'"+username+"'," +
							"processInfo:[" + 
							"{"+
							"remark:'"+info.getRemark_wc()+"',"+
							"dateS:'"+info.getDateS_wc()+"'," +
							"hjName:'"+info.getHjName_wc()+"'," +
							"attachName:'"+info.getAttachName_wc()+"'," +
							"longti:'"+info.getLongti_wc()+"'," +
							"lati:'"+info.getLati_wc()+"'," +
							"isGps:'"+info.getIsGps_wc()+"'," +
							"lbsLongti:'"+info.getLbsLongti_wc()+"'," +
							"lbsLati:'"+info.getLbsLati_wc()+"'," +
							"photoTime:'"+info.getPhotoTime_wc()+"'," +
							"lbsTime:'"+info.getLbsTime_wc()+"'" +
							"}"+
							"]}";
				}else{
					// Any other 随工 status shows the unsupported-order toast and returns before any
					// dialog or upload starts.
					pdhandler.sendEmptyMessage(3);
					return;
				}
				
					
				paths = "http://%1$s:%2$s/NetMaintain/lanWithworkersController/dealTask/";
				paths = String.format(paths, sp[0], sp[1]);
				
				// The voice recording part is added only when the stored path is not null.
				File record = null;
				if(info.getRecordPath_wc()!=null){
					record = new File(info.getRecordPath_wc());
				}
				File filePhotoEnd = new File(info.getPhotoPath_wc());  //图片路径
				multipart = new MultipartEntity();  
				// The photoStart part, taken from the _dz photo path, is skipped for 待完成随工, whose
				// payload has only the _wc step.
				if( !status.equals("待完成随工")){
					File filePhotoStart = new File(info.getPhotoPath_dz());
					multipart.addPart("photoStart", new FileBody(filePhotoStart,"multipart/form-data","utf-8")); 
				}
				try {
					// The payload part is encoded as UTF-8 so Chinese text reaches the server
					// intact; the charset exceptions can only be printed here.
					multipart.addPart("submitData", new StringBody(submitStr,Charset.forName("utf-8")));
				} catch (IllegalCharsetNameException e) {
					e.printStackTrace();  
				} catch (UnsupportedCharsetException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				multipart.addPart("photoEnd", new FileBody(filePhotoEnd,"multipart/form-data","utf-8")); 
				if(record != null){
					multipart.addPart("record",new FileBody(record, "multipart/form-data", "utf-8"));//语音文件
				}
			}else if("工程验收".equals(worktype)){
				
				// 工程验收 has no rejecting branch: WORK_STATUS_3 sends three steps, 待提交文档 sends only
				// _wc, and every other status sends four steps starting with _jd. In all three,
				// attachName goes through CommonMethodsUtil.quoteSafe.
				if(status.equals(WORK_STATUS_3)){
					submitStr =
							"{workId:'"+workid+"'," +
							"isZf:'"+"false"+"'," +
							"userId:'" + userid + "',"+
							"userName:'"+username+"'," +
							"processInfo:[" + 
							"{"+
							"remark:'"+info.getRemark_cf()+"',"+
							"dateS:'"+info.getDateS_cf()+"'," +
							"hjName:'"+info.getHjName_cf()+"'," +
							"longti:'"+info.getLongti_cf()+"'," +
							"lati:'"+info.getLati_cf()+"'," +
							"isGps:'"+info.getIsGps_cf()+"'," +
							"lbsLongti:'"+info.getLbsLongti_cf()+"'," +
							"lbsLati:'"+info.getLbsLati_cf()+"'," +
							"actualProTime:'"+info.getActualProTime_cf()+"'," +
							"proTime:'"+info.getProTime_cf()+"'" +
							"},"+
							"{"+
							"remark:'"+info.getRemark_ks()+"',"+
							"dateS:'"+info.getDateS_ks()+"'," +
							"hjName:'"+info.getHjName_ks()+"'," +
							"longti:'"+info.getLongti_ks()+"'," +
							"lati:'"+info.getLati_ks()+"'," +
							"isGps:'"+info.getIs_Gps_ks()+"'," +
							"lbsLongti:'"+info.getLbsLongti_ks()+"'," +
							"lbsLati:'"+info.getLbsLati_ks()+"'," +
							"photoTime:'"+info.getPhotoTime_ks()+"'," +
							"arriveTime:'"+info.getDateS_dz()+"'," +
							"arriveLongti:'"+info.getLongti_dz()+"'," +
							"arriveLati:'"+info.getLati_dz()+"'," +
							"arriveLbsLongti:'"+info.getLbsLongti_dz()+"'," +
							"arriveLbsLati:'"+info.getLbsLati_dz()+"'," +
							"isArriveGps:'"+info.getIsGps_dz()+"'" +
							"},"+
							"{"+
							"remark:'"+info.getRemark_wc()+"',"+
							"dateS:'"+info.getDateS_wc()+"'," +
							"hjName:'"+info.getHjName_wc()+"'," +
							"attachName:'"+CommonMethodsUtil.quoteSafe(info.getAttachName_wc())+"'," +
							"longti:'"+info.getLongti_wc()+"'," +
							"lati:'"+info.getLati_wc()+"'," +
							"isGps:'"+info.getIsGps_wc()+"'," +
							"lbsLongti:'"+info.getLbsLongti_wc()+"'," +
							"lbsLati:'"+info.getLbsLati_wc()+"'" +
							"}"+
							"]}";
				}else if("待提交文档".equals(status)){
					submitStr =
							"{workId:'"+workid+"'," +
							"isZf:'"+"false"+"'," +
							"userId:'" + userid + "',"+
							"userName:'"+username+"'," +
							"processInfo:[" + 
							"{"+
							"remark:'"+info.getRemark_wc()+"',"+
							"dateS:'"+info.getDateS_wc()+"'," +
							"hjName:'"+info.getHjName_wc()+"'," +
							"attachName:'"+CommonMethodsUtil.quoteSafe(info.getAttachName_wc())+"'," +
							"longti:'"+info.getLongti_wc()+"'," +
							"lati:'"+info.getLati_wc()+"'," +
							"isGps:'"+info.getIsGps_wc()+"'," +
							"lbsLongti:'"+info.getLbsLongti_wc()+"'," +
							"lbsLati:'"+info.getLbsLati_wc()+"'" +
							"}"+
							"]}";
				}else{
					submitStr =
							"{workId:'"+workid+"'," +
							"isZf:'"+"false"+"'," +
							"userId:'" + userid + "',"+
							"userName:'"+username+"'," +
							"processInfo:[" +			
							"{remark:'"+info.getRemark_jd()+"',"+
							"dateS:'"+info.getDateS_jd()+"'," +
							"hjName:'"+info.getHjName_jd()+"'," +
							"actualProTime:'"+info.getActualProTime_jd()+"'," +
							"proTime:'"+info.getProTime_jd()+"'" +
							"}," +
							"{"+
							"remark:'"+info.getRemark_cf()+"',"+
							"dateS:'"+info.getDateS_cf()+"'," +
							"hjName:'"+info.getHjName_cf()+"'," +
							"longti:'"+info.getLongti_cf()+"'," +
							"lati:'"+info.getLati_cf()+"'," +
							"isGps:'"+info.getIsGps_cf()+"'," +
							"lbsLongti:'"+info.getLbsLongti_cf()+"'," +
							"lbsLati:'"+info.getLbsLati_cf()+"'," +
							"actualProTime:'"+info.getActualProTime_cf()+"'," +
							"proTime:'"+info.getProTime_cf()+"'" +
							"},"+
							"{"+
							"remark:'"+info.getRemark_ks()+"',"+
							"dateS:'"+info.getDateS_ks()+"'," +
							"hjName:'"+info.getHjName_ks()+"'," +
							"longti:'"+info.getLongti_ks()+"'," +
							"lati:'"+info.getLati_ks()+"'," +
							"isGps:'"+info.getIs_Gps_ks()+"'," +
							"lbsLongti:'"+info.getLbsLongti_ks()+"'," +
							"lbsLati:'"+info.getLbsLati_ks()+"'," +
							"photoTime:'"+info.getPhotoTime_ks()+"'," +
							"arriveTime:'"+info.getDateS_dz()+"'," +
							"arriveLongti:'"+info.getLongti_dz()+"'," +
							"arriveLati:'"+info.getLati_dz()+"'," +
							"arriveLbsLongti:'"+info.getLbsLongti_dz()+"'," +
							"arriveLbsLati:'"+info.getLbsLati_dz()+"'," +
							"isArriveGps:'"+info.getIsGps_dz()+"'" +
							"},"+
							"{"+
							"remark:'"+info.getRemark_wc()+"',"+
							"dateS:'"+info.getDateS_wc()+"'," +
							"hjName:'"+info.getHjName_wc()+"'," +
							"attachName:'"+CommonMethodsUtil.quoteSafe(info.getAttachName_wc())+"'," +
							"longti:'"+info.getLongti_wc()+"'," +
							"lati:'"+info.getLati_wc()+"'," +
							"isGps:'"+info.getIsGps_wc()+"'," +
							"lbsLongti:'"+info.getLbsLongti_wc()+"'," +
							"lbsLati:'"+info.getLbsLati_wc()+"'" +
							"}"+
							"]}";
				}
				// The attachment file is always attached as "file"; the photo part, named "photo"
				// here rather than photoStart, is skipped for 待提交文档.
				paths = "http://%1$s:%2$s/NetMaintain/lanAcceptanceController/dealTask/";
				paths = String.format(paths, sp[0], sp[1]);
				
				File file = new File(info.getAttachPath_wc());
				multipart = new MultipartEntity();
				if( !"待提交文档".equals(status)){
					File filePhoto = new File(info.getPhotoPath_dz());  //图片路径
					multipart.addPart("photo", new FileBody(filePhoto,"multipart/form-data","utf-8")); 
				}
				try {
					multipart.addPart("submitData", new StringBody(submitStr,Charset.forName("utf-8")));
				} catch (IllegalCharsetNameException e) {
					e.printStackTrace();  
				} catch (UnsupportedCharsetException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				multipart.addPart("file", new FileBody(file, "multipart/form-data", "utf-8"));
			}else if("故障".equals(worktype)){
				//读取故障工单处理相关的保存的内容
				sharedPreferences = getSharedPreferences("guzhangProInfo",MODE_PRIVATE);
				String measureStr = sharedPreferences.getString("measureStr" + workid, null);
				String faultTypesStr = sharedPreferences.getString("faultTypesStr" + workid, null);
				String faultReasonsStr = sharedPreferences.getString("faultReasonsStr" + workid, null);
				String deviceManuStr = sharedPreferences.getString("deviceManuStr" + workid, null);
				String deviceStr = sharedPreferences.getString("deviceStr" + workid, null);
		
				// WORK_STATUS_3 sends three steps (_cf, _dz, _wc); every other status adds the _jd
				// step in front. The _wc step carries the five stored fault strings.
				if(status.equals(WORK_STATUS_3)){
					submitStr =
							"{workId:'"+workid+"'," +
							"isZf:'"+"false"+"'," +
							"userId:'" + userid + "',"+
							"userName:'"+username+"'," +
							"processInfo:[" + 
							"{"+
							"remark:'"+info.getRemark_cf()+"',"+
							"dateS:'"+info.getDateS_cf()+"'," +
							"hjName:'"+info.getHjName_cf()+"'," +
							"longti:'"+info.getLongti_cf()+"'," +
							"lati:'"+info.getLati_cf()+"'," +
							"isGps:'"+info.getIsGps_cf()+"'," +
							"lbsLongti:'"+info.getLbsLongti_cf()+"'," +
							"lbsLati:'"+info.getLbsLati_cf()+"'," +
							"actualProTime:'"+info.getActualProTime_cf()+"'," +
							"proTime:'"+info.getProTime_cf()+"'" +
							"},"+
							"{"+
							"remark:'"+info.getRemark_dz()+"'," +
							"dateS:'"+info.getDateS_dz()+"'," +
							"hjName:'"+info.getHjName_dz()+"'," +
							"longti:'"+info.getLongti_dz()+"'," +
							"lati:'"+info.getLati_dz()+"'," +
							"isPc:'"+info.getIsPc_dz()+"'," +
							"realPc:'"+info.getRealPc_dz()+"'," +
							"isGps:'"+info.getIsGps_dz()+"'," +
							"lbsLongti:'"+info.getLbsLongti_dz()+"'," +
							"lbsLati:'"+info.getLbsLati_dz()+"'," +
							"photoTime:'"+info.getPhotoTime_dz()+"'" +
							"},"+
							"{"+
							"remark:'"+info.getRemark_wc()+"',"+
							"dateS:'"+info.getDateS_wc()+"'," +
							"hjName:'"+info.getHjName_wc()+"'," +
							"longti:'"+info.getLongti_wc()+"'," +
							"lati:'"+info.getLati_wc()+"'," +
							"isGps:'"+info.getIsGps_wc()+"'," +
							"lbsLongti:'"+info.getLbsLongti_wc()+"'," +
							"lbsLati:'"+info.getLbsLati_wc()+"'," +
							"photoTime:'"+info.getPhotoTime_wc()+"'," +
							"lbsTime:'"+info.getLbsTime_wc()+"'," +
							"isPc:'"+info.getIsPc_wc()+"'," +
							"realPc:'"+info.getRealPc_wc()+"'," +
							"measureStr:'"+measureStr+"'," +
							"faultTypesStr:'"+faultTypesStr+"'," +
							"faultReasonsStr:'"+faultReasonsStr+"'," +
							"deviceManuStr:'"+deviceManuStr+"'," +
							"deviceStr:'"+deviceStr+"'" +
							"}"+
							"]}";
				}else{
					submitStr =
							"{workId:'"+workid+"'," +
							"isZf:'"+"false"+"'," +
							"userId:'" + userid + "',"+
							"userName:'"+username+"'," +
							"processInfo:[" +			
							"{remark:'"+info.getRemark_jd()+"',"+
							"dateS:'"+info.getDateS_jd()+"'," +
							"hjName:'"+info.getHjName_jd()+"'," +
							"actualProTime:'"+info.getActualProTime_jd()+"'," +
							"proTime:'"+info.getProTime_jd()+"'" +
							"}," +
							"{"+
							"remark:'"+info.getRemark_cf()+"',"+
							"dateS:'"+info.getDateS_cf()+"'," +
							"hjName:'"+info.getHjName_cf()+"'," +
							"longti:'"+info.getLongti_cf()+"'," +
							"lati:'"+info.getLati_cf()+"'," +
							"isGps:'"+info.getIsGps_cf()+"'," +
							"lbsLongti:'"+info.getLbsLongti_cf()+"'," +
							"lbsLati:'"+info.getLbsLati_cf()+"'," +
							"actualProTime:'"+info.getActualProTime_cf()+"'," +
							"proTime:'"+info.getProTime_cf()+"'" +
							"},"+
							"{"+
							"remark:'"+info.getRemark_dz()+"',"+
							"dateS:'"+info.getDateS_dz()+"'," +
							"hjName:'"+info.getHjName_dz()+"'," +
							"longti:'"+info.getLongti_dz()+"'," +
							"lati:'"+info.getLati_dz()+"'," +
							"isPc:'"+info.getIsPc_dz()+"'," +
							"realPc:'"+info.getRealPc_dz()+"'," +
							"isGps:'"+info.getIsGps_dz()+"'," +
							"lbsLongti:'"+info.getLbsLongti_dz()+"'," +
							"lbsLati:'"+info.getLbsLati_dz()+"'," +
							"photoTime:'"+info.getPhotoTime_dz()+"'" +
							"}," +
							"{"+
							"remark:'"+info.getRemark_wc()+"',"+
							"dateS:'"+info.getDateS_wc()+"'," +
							"hjName:'"+info.getHjName_wc()+"'," +
							"longti:'"+info.getLongti_wc()+"'," +
							"lati:'"+info.getLati_wc()+"'," +
							"isGps:'"+info.getIsGps_wc()+"'," +
							"lbsLongti:'"+info.getLbsLongti_wc()+"'," +
							"lbsLati:'"+info.getLbsLati_wc()+"'," +
							"photoTime:'"+info.getPhotoTime_wc()+"'," +
							"lbsTime:'"+info.getLbsTime_wc()+"'," +
							"isPc:'"+info.getIsPc_wc()+"'," +
							"realPc:'"+info.getRealPc_wc()+"'," +
							"measureStr:'"+measureStr+"',"+
							"faultTypesStr:'"+faultTypesStr+"',"+
							"faultReasonsStr:'"+faultReasonsStr+"',"+
							"deviceManuStr:'"+deviceManuStr+"',"+
							"deviceStr:'"+deviceStr+"'"+
							"}" +
							"]}";
				}
				// Fault uploads always include both the _dz photo as photoStart and the _wc photo
				// as photoEnd.
				paths = "http://%1$s:%2$s/NetMaintain/faultController/dealTask/";
				paths = String.format(paths, sp[0], sp[1]);
				
				File filePhotoStart = new File(info.getPhotoPath_dz());
				File filePhotoEnd = new File(info.getPhotoPath_wc());
				multipart = new MultipartEntity();
				try {
					multipart.addPart("submitData", new StringBody(submitStr,Charset.forName("utf-8")));
				} catch (IllegalCharsetNameException e) {
					e.printStackTrace();  
				} catch (UnsupportedCharsetException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				multipart.addPart("photoStart", new FileBody(filePhotoStart,"multipart/form-data","utf-8")); 
				multipart.addPart("photoEnd", new FileBody(filePhotoEnd,"multipart/form-data","utf-8")); 
				
			}else if("资源核查".equals(worktype)){
				// 待派发 and 待接单 send _jd, _cf and _ks; WORK_STATUS_3 sends _cf and _ks; 待上报 sends
				// only _wc with its attachment name; any other status is rejected.
				if(status.equals("待派发") || status.equals("待接单")){
					submitStr =
							"{workId:'"+workid+"',"+
							"isZf:'"+"false"+"',"+
							"userId:'"+userid+"',"+
							"userName:'"+username+"',"+
							"processInfo:[" +
							"{remark:'"+info.getRemark_jd()+"',"+
							"dateS:'"+info.getDateS_jd()+"'," +
							"hjName:'"+info.getHjName_jd()+"'," +
							"actualProTime:'"+info.getActualProTime_jd()+"',"+
							"proTime:'"+info.getProTime_jd()+"'"+
							"},"+
							"{remark:'"+info.getRemark_cf()+"',"+
							"dateS:'"+info.getDateS_cf()+"'," +
							"hjName:'"+info.getHjName_cf()+"'," +
							"actualProTime:'"+info.getActualProTime_cf()+"',"+
							"proTime:'"+info.getProTime_cf()+"'"+
							"},"+
							"{remark:'"+info.getRemark_ks()+"',"+
							"dateS:'"+info.getDateS_ks()+"'," +
							"hjName:'"+info.getHjName_ks()+"'"+
							"}]}";
				}else if(status.equals(WORK_STATUS_3)){
					submitStr =
							"{workId:'"+workid+"'," +
							"isZf:'"+"false"+"'," +
							"userId:'" + userid + "',"+
							"userName:'"+username+"'," +
							"processInfo:[" + 
							"{"+
							"remark:'"+info.getRemark_cf()+"',"+
							"dateS:'"+info.getDateS_cf()+"'," +
							"hjName:'"+info.getHjName_cf()+"'," +
							"actualProTime:'"+info.getActualProTime_cf()+"',"+
							"proTime:'"+info.getProTime_cf()+"'"+
							"},"+
							"{"+
							"remark:'"+info.getRemark_ks()+"',"+
							"dateS:'"+info.getDateS_ks()+"'," +
							"hjName:'"+info.getHjName_ks()+"'"+
							"}"+
							"]}";
				}else if(status.equals("待上报")){
					submitStr =
							"{workId:'"+workid+"'," +
							"isZf:'"+"false"+"'," +
							"userId:'" + userid + "',"+
							"userName:'"+username+"'," +
							"processInfo:[" + 
							"{"+
							"remark:'"+info.getRemark_wc()+"',"+
							"dateS:'"+info.getDateS_wc()+"'," +
							"hjName:'"+info.getHjName_wc()+"'," +
							"attachName:'"+info.getAttachName_wc()+"'" +
							"}"+
							"]}";
				}else{
					pdhandler.sendEmptyMessage(3);
					return;
				}
				// Resource-check uploads carry only the submitData part, with no file parts.
				paths = "http://%1$s:%2$s/NetMaintain/lanResourceCheckController/dealTask/";
				paths = String.format(paths, sp[0], sp[1]);
				
				multipart = new MultipartEntity();
				try {
					multipart.addPart("submitData", new StringBody(submitStr,Charset.forName("utf-8")));
				} catch (IllegalCharsetNameException e) {
					e.printStackTrace();  
				} catch (UnsupportedCharsetException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}else if("发电".equals(worktype)){
				// WORK_STATUS_3 sends _cf, _dz and _wc; other statuses add _jd first. The _dz step
				// carries both dateS_ks and dateS_dz plus oilEngineId, and the _wc step always
				// sends the fixed hjName 正在发电 with fadianTime.
				if(status.equals(WORK_STATUS_3)){
					submitStr = 
							"{workId:'"+workid+"'," +
							"isZf:'"+"false"+"'," +
							"userId:'" + userid + "',"+
							"userName:'"+username+"'," +
							"processInfo:[" +
							"{remark:'"+info.getRemark_cf()+"',"+
							"dateS:'"+info.getDateS_cf()+"'," +
							"hjName:'"+info.getHjName_cf()+"'," +
							"longti:'"+info.getLongti_cf()+"'," +
							"lati:'"+info.getLati_cf()+"'," +
							"isGps:'"+info.getIsGps_cf()+"'," +
							"lbsLongti:'"+info.getLbsLongti_cf()+"'," +
							"lbsLati:'"+info.getLbsLati_cf()+"'," +
							"actualProTime:'"+info.getActualProTime_cf()+"',"+
							"proTime:'"+info.getProTime_cf()+"'"+	
							"},"+
							"{remark:'"+info.getRemark_dz()+"',"+
							"dateS_ks:'"+info.getDateS_ks()+"',"+
							"dateS_dz:'"+info.getDateS_dz()+"'," +
							"hjName:'"+info.getHjName_dz()+"'," +
							"longti:'"+info.getLongti_dz()+"'," +
							"lati:'"+info.getLati_dz()+"'," +
							"isPc:'"+info.getIsPc_dz()+"'," +
							"realPc:'"+info.getRealPc_dz()+"'," +
							"isGps:'"+info.getIsGps_dz()+"'," +
							"lbsLongti:'"+info.getLbsLongti_dz()+"'," +
							"lbsLati:'"+info.getLbsLati_dz()+"'," +
							"photoTime:'"+info.getPhotoTime_dz()+"'," +
							"oilEngineId:'"+info.getOilMacId()+"'"+
							"},"+
							"{remark:'"+info.getRemark_wc()+"'," +
							"dateS:'"+info.getDateS_wc()+"'," +
							"hjName:'正在发电'," +
							"attachName:'"+info.getAttachName_wc()+"'," +
							"longti:'"+info.getLongti_wc()+"',"+
							"lati:'"+info.getLati_wc()+"'," +
							"isGps:'"+info.getIsGps_wc()+"',"+
							"lbsLongti:'"+info.getLbsLongti_wc()+"'," +
							"lbsLati:'"+info.getLbsLati_wc()+"',"+
							"photoTime:'"+info.getPhotoTime_wc()+"'," +
							"lbsTime:'"+info.getLbsTime_wc()+"'," +
							"isPc:'"+info.getIsPc_wc()+"'," +
							"realPc:'"+info.getRealPc_wc()+"',"+
							"fadianTime:'"+info.getFadianTime()+"'"+
							"}]}";
				}else{
					submitStr = 
							"{workId:'"+workid+"'," +
							"isZf:'"+"false"+"'," +
							"userId:'" + userid + "',"+
							"userName:'"+username+"'," +
							"processInfo:[" +
							"{remark:'"+info.getRemark_jd()+"',"+
							"dateS:'"+info.getDateS_jd()+"'," +
							"hjName:'"+info.getHjName_jd()+"'," +
							"actualProTime:'"+info.getActualProTime_jd()+"',"+
							"proTime:'"+info.getProTime_jd()+"'"+
							"}," +
							"{remark:'"+info.getRemark_cf()+"',"+
							"dateS:'"+info.getDateS_cf()+"'," +
							"hjName:'"+info.getHjName_cf()+"'," +
							"longti:'"+info.getLongti_cf()+"'," +
							"lati:'"+info.getLati_cf()+"'," +
							"isGps:'"+info.getIsGps_cf()+"'," +
							"lbsLongti:'"+info.getLbsLongti_cf()+"'," +
							"lbsLati:'"+info.getLbsLati_cf()+"'," +
							"actualProTime:'"+info.getActualProTime_cf()+"',"+
							"proTime:'"+info.getProTime_cf()+"'"+
							"},"+
							"{remark:'"+info.getRemark_dz()+"',"+
							"dateS_ks:'"+info.getDateS_ks()+"',"+
							"dateS_dz:'"+info.getDateS_dz()+"'," +
							"hjName:'"+info.getHjName_dz()+"'," +
							"longti:'"+info.getLongti_dz()+"'," +
							"lati:'"+info.getLati_dz()+"'," +
							"isPc:'"+info.getIsPc_dz()+"'," +
							"realPc:'"+info.getRealPc_dz()+"'," +
							"isGps:'"+info.getIsGps_dz()+"'," +
							"lbsLongti:'"+info.getLbsLongti_dz()+"'," +
							"lbsLati:'"+info.getLbsLati_dz()+"'," +
							"photoTime:'"+info.getPhotoTime_dz()+"'," +
							"oilEngineId:'"+info.getOilMacId()+"'"+
							"},"+
							"{remark:'"+info.getRemark_wc()+"'," +
							"dateS:'"+info.getDateS_wc()+"'," +
							"hjName:'正在发电'," +
							"attachName:'"+info.getAttachName_wc()+"'," +
							"longti:'"+info.getLongti_wc()+"',"+
							"lati:'"+info.getLati_wc()+"'," +
							"isGps:'"+info.getIsGps_wc()+"',"+
							"lbsLongti:'"+info.getLbsLongti_wc()+"'," +
							"lbsLati:'"+info.getLbsLati_wc()+"',"+
							"photoTime:'"+info.getPhotoTime_wc()+"'," +
							"lbsTime:'"+info.getLbsTime_wc()+"'," +
							"isPc:'"+info.getIsPc_wc()+"'," +
							"realPc:'"+info.getRealPc_wc()+"',"+
							"fadianTime:'"+info.getFadianTime()+"'"+
							"}]}";
				}
				
				// Power-generation uploads always attach the _dz and _wc photos, as photoStart and
				// photoEnd.
				paths = "http://%1$s:%2$s/NetMaintain/electricityController/dealTask/";
				paths = String.format(paths, sp[0], sp[1]);
				File filePhotoStart = new File(info.getPhotoPath_dz());
				File filePhotoEnd = new File(info.getPhotoPath_wc());
				multipart = new MultipartEntity();
				try {
					multipart.addPart("submitData", new StringBody(submitStr,Charset.forName("utf-8")));
				} catch (IllegalCharsetNameException e) {
					e.printStackTrace();  
				} catch (UnsupportedCharsetException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				multipart.addPart("photoStart", new FileBody(filePhotoStart,"multipart/form-data","utf-8")); 
				multipart.addPart("photoEnd", new FileBody(filePhotoEnd,"multipart/form-data","utf-8")); 
			}
			// Shown on the main thread before the task starts; onPostExecute dismisses it.
			showDialog(2);
			// doInBackground reads the fields paths and multipart when it runs, and onPostExecute
			// runs on the main thread where dialogs and the database deletion take place.
			new AsyncTask<Void, Void, HttpResponse>() { 
				@Override  
				protected HttpResponse doInBackground(Void... params) {  
					HttpResponse response = null;
					try {  
						HttpPost post = new HttpPost(paths);  
						HttpClient client = new DefaultHttpClient();  
				        // Both the connect timeout and the read timeout are 180000 ms, which is
				        // three minutes.
				        client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 180000);
				        client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 180000);
				        client.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, Charset.forName("UTF-8"));
						
				        post.setEntity(multipart);  
						// Any exception from building or running the request is printed and leaves
						// the response null, which onPostExecute reports as an error.
						response = NewNetUtil.buffered(client.execute(post));
					} catch (Exception e) {  
						e.printStackTrace();  
					}
					return response; 
				}
                
				@Override  
				protected void onPostExecute(HttpResponse result) { 
					dismissDialog(2); 
					// Success needs both HTTP 200 and a body equal to "success", compared ignoring
					// case, so "SUCCESS" also counts.
					if (result != null && result.getStatusLine().getStatusCode() == 200) {  //如果返回success,表明服务器处理成功，否则失败！
						try {
							
							String responseBody = EntityUtils.toString(result.getEntity());
							if("success".equalsIgnoreCase(responseBody)){								
								// The local record is deleted only after the server confirms, so a
								// failed upload leaves it in tab2 to retry.
								dbHelper.delteGongchengInfoBD(workid,worktype);
								new AlertDialog.Builder(BDWorkOrderActivity.this)
									.setMessage("提交成功！")
									.create()
									.show();
							}else{
								new AlertDialog.Builder(BDWorkOrderActivity.this)
								.setMessage("提交失败，服务器出现异常，返回值\"" + responseBody + "\"")
								.create()
								.show();
							}							
						} catch (ParseException e1) {
							e1.printStackTrace();  
						} catch (IOException e1) {
							e1.printStackTrace(); 
						}  
					}else{  
						// Non-200 or missing responses show the status code; a null response shows
						// the text null, and a 500 response shows "500" in quotes.
						Toast.makeText(BDWorkOrderActivity.this, "异常,错误号：\"" + (result == null ? null : result.getStatusLine().getStatusCode()) + "\"", Toast.LENGTH_SHORT).show();  
					}
					//更新tab2
					initTab2Data();
				} 
			}.execute();		
	} 
}
