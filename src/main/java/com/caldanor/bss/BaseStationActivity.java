/*
 * Runs a three-tab inspection screen: the db tab pages through inspection work orders fetched from
 * the server, the ybwsc tab lists locally stored orders waiting for submission, and the ybjlt tab
 * only has its type field bound. List loads, detail lookups and uploads run off the main thread
 * and come back through Handlers or AsyncTask callbacks. The type picked in the shared menu grid
 * is copied into that tab's zyType field, and zyTypeDb and zyTypeYbwsc choose the endpoint, local
 * table and detail screen. Submitting a ybwsc order first calls secondValidation, then deletes the
 * local record or posts pdHandler message 7, which uploads a multipart form.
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
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.caldanor.bss.adapter.GongchengTab2ListAdapterBD;
import com.caldanor.bss.adapter.XunjianListAdapter;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.DBHelper;
import com.caldanor.bss.common.HTTPConnectionManager;
import com.caldanor.bss.common.XunjianListInfo;
import com.caldanor.bss.controlList.GonchengWorkInfo;
import com.caldanor.bss.controlList.GonchengWorkInfoBD;
import com.caldanor.bss.controlList.GonchengWorkInfoGX;
import com.caldanor.bss.controlList.GonchengWorkInfoJK;
import com.caldanor.bss.controlList.GonchengWorkInfoZF;
import com.caldanor.bss.networkUtil.NewNetUtil;
import com.caldanor.bss.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;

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
 * 正常维护业务的界面3层
 */
public class BaseStationActivity extends allList {
	/**
	 * Container of the db tab; whether it is visible decides which tab the shared menu grid writes
	 * to.
	 */
	private LinearLayout ll_db_list;
	/**
	 * Grid inside menuView listing the str_sp type names; one item listener serves all three tabs.
	 */
	private GridView menuGrid;
	/**
	 * Single dialog hosting menuView, built in getControllerById and reused by each type field's
	 * click handler, so their null checks normally find it already created.
	 */
	private AlertDialog menuDialog;
	private View menuView;
	/**
	 * Type names from the new_zy_sp_xj array; grid position i selects str_sp[i] because
	 * getMenuAdapter keeps the array order.
	 */
	private String[] str_sp;
	/**
	 * Number of db pages, recomputed on each reply in AddBaseStationList and compared with index
	 * in checkButton.
	 */
	private int pageCount;
	private Button allbackBtn;
	private Button allquitBtn;
	/**
	 * Zero-based db page sent as the page value; prev and next change it before requesting, while
	 * a new query, a menu pick or a return to the db tab resets it to 0. The page label shows
	 * index + 1.
	 */
	private int index = 0;
	private Button btn_inquery_list_db;
	private EditText et_list_title_db;
	private EditText et_list_zy_db;
	private TextView btn_list_next_db;
	private TextView btn_list_pre_db;
	private TextView tv_list_page_db;
	private TextView tv_db_list;
	private ListView lv_db_list;
	private TextView tv_ybwsc_list;
	private TextView tv_ybjlt_list;

	private EditText et_list_title_ybjlt;
	private Button btn_inquery_list_ybjlt;
	private EditText et_list_zy_ybjlt;
	private TextView btn_list_next_ybjlt;
	private TextView btn_list_pre_ybjlt;
	private TextView tv_list_page_ybjlt;
	/**
	 * Root of the ybwsc tab, null until that tab is first opened and its ViewStub inflated; every
	 * use checks for null.
	 */
	private View mView_ybwsc;
	/**
	 * Root of the ybjlt tab, likewise null until its ViewStub is first inflated.
	 */
	private View mView_ybjlt;

	/**
	 * Found only after the ybwsc stub is inflated; checking it enables btn_ybwsc_list and labels
	 * it 反选, unchecking disables the button and labels it 全选.
	 */
	public CheckBox cb_ybwsc_list;
	public Button btn_ybwsc_list;
	private EditText et_list_zy_ybwsc;
	private ListView lv_ybwsc_list;
	private FrameLayout parentContent;

	private ListView lv_ybjlt_list;

	/**
	 * Type names; the branches below compare zyType strings against identical literals, so
	 * changing one of these texts means changing those literals as well.
	 */
	private static final String GX = "传输干线";
	private static final String JZ = "基站及配套设施";
	private static final String DL = "动力环境";
	private static final String BD = "本地网传输";
	private static final String ZF = "直放站室分及WLAN";
	private static final String JK = "集客家客";
	/**
	 * Status value for which submitData and its variants build processInfo without the jd entry.
	 */
	private static final String str3 = "待出发";
	/**
	 * Each tab keeps its own type, starting at JZ and then following its type field through a
	 * TextWatcher; zyTypeYbwsc is read both when the ybwsc list loads and when pdHandler
	 * dispatches an upload.
	 */
	private String zyTypeYbwsc = JZ;
	private String zyTypeYbjlt = JZ;
	private String zyTypeDb = JZ;
	/**
	 * Page size sent as count and used in the page arithmetic; onCreate replaces the default 3
	 * with the itemcount preference. Being static, one value is held for the whole class.
	 */
	private static int viewCount = 3;

	private DeclareVar declareVar;
	private DBHelper dbHelper;
	private String userId;

	/**
	 * Orders of the current db page parsed from JSON; the db row click reads
	 * listInfo.get(position), so it has to describe the rows the list shows. It becomes null when
	 * parsing fails.
	 */
	private LinkedList<XunjianListInfo> listInfo;
	private XunjianListAdapter listitemAdapter;
	private ArrayList<HashMap<String, Object>> listitem;
	/**
	 * URL template with %1$s for host and %2$s for port; each getBaseStationupList call resets it
	 * to the template for the chosen type, and the worker thread then overwrites it with the
	 * formatted URL.
	 */
	private String paths = "http://%1$s:%2$s/NetMaintain/gdInspectController/listinspectGd/";
	/**
	 * Same template scheme for detail lookups; both row-click handlers set the template for their
	 * type and format it before use.
	 */
	private String detailPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/gdDetail/";
	private String submitPaths = "";
	/**
	 * Template for the pre-submission check, set and formatted inside the long-press confirm
	 * thread.
	 */
	private String secondPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/secondValidation/";
	/**
	 * URL-encoded list request, written before the worker thread starts and appended to paths by
	 * that thread.
	 */
	private String str;

	/**
	 * Popup holding btnSubmit, shown over a long-pressed ybwsc row.
	 */
	private PopupWindow menu;
	private View layout;
	private Button btnSubmit;
	private TextView alltitleTv;
	/**
	 * Local orders awaiting submission, one list per type; initListYbwsc refills only the list for
	 * zyTypeYbwsc, and the ybwsc click and submit handlers index into the list for the same type
	 * by row position.
	 */
	private LinkedList<GonchengWorkInfo> tab2ListInfo;
	private LinkedList<GonchengWorkInfoBD> tab2ListInfoBD; // 本地网传输
	private LinkedList<GonchengWorkInfoGX> tab2ListInfoGX; // 传输干线
	private LinkedList<GonchengWorkInfoJK> tab2ListInfoJK; // 集客家客
	private LinkedList<GonchengWorkInfoZF> tab2ListInfoZF; // 直放站室分及WLAN
	/**
	 * Adapter of the ybwsc list, rebuilt on each reload; the checkbox handler does nothing while
	 * it is null.
	 */
	private BaseAdapter yinhuanad;
	/**
	 * Payload text built by a submitData method just before its AsyncTask starts; doInBackground
	 * reads this field, not a local copy.
	 */
	private String submitData;
	private String userName;
	/**
	 * While true the checkbox handler updates its label and the submit button; whenever an adapter
	 * exists it is set back to true after each change, so setting it false skips only the next
	 * change.
	 */
	public boolean isCbSelf = true;

	/**
	 * Builds the popup once; btnSubmit keeps whatever click listener the latest long press gave
	 * it.
	 */
	private void initMenu() {
		layout = LayoutInflater.from(this).inflate(R.layout.workcontextmenu,
				null);
		menu = new PopupWindow(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Outside touches dismiss the popup, and being focusable lets it take key events such as
		// back.
		menu.setOutsideTouchable(true);
		// 要为popWindow设置一个背景才有效
		menu.setFocusable(true);
		menu.setTouchable(true);
		menu.setBackgroundDrawable(new ColorDrawable(0));
		btnSubmit = (Button) layout.findViewById(R.id.btnSubmit);

	}
	/**
	 * Wraps each name in a map under itemText, bound to item_text, keeping array order so grid
	 * position equals array index; an empty array yields an empty grid.
	 */
	private SimpleAdapter getMenuAdapter(String[] menuNameArray) {
		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < menuNameArray.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("itemText", menuNameArray[i]);
			data.add(map);
		}

		// 创建适配器
		SimpleAdapter simperAdapter = new SimpleAdapter(this, data,
				R.layout.item_menu, new String[] { "itemText" },
				new int[] { R.id.item_text });
		return simperAdapter;
	}
	/**
	 * Order matters here: the layout is set before views are found, initMenu runs before the
	 * long-press handler can use btnSubmit, and getControllerById finds the views before
	 * setControllerListener attaches to them. userId is read before the first load because the
	 * request embeds it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basestationlist);
		allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv, "巡检管理", true);
		allbackBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((DeclareVar) getApplication()).getInjector().injectView(this);
		initMenu();
		getControllerById();
		setControllerListener();
		isXj = true;
		SharedPreferences sp = getSharedPreferences("config", Context.MODE_PRIVATE); // 单配置文件
		viewCount = sp.getInt("itemcount", 3); // 每页的记录数（动态的）
		dbHelper = new DBHelper(this); // 本地数据库操作

		declareVar = (DeclareVar) getApplication();// 取全局变量
		userId = declareVar.getacountID();
		userName = declareVar.getAccounts();
		index = 0;
		// An empty type falls to the final else in getBaseStationupList, which uses the same
		// endpoint and fields as 基站及配套设施.
		getBaseStationupList("", "0","");
	}

	/**
	 * Turns the list reply into rows: parses the JSON into listInfo, maps each order to the keys
	 * the adapter reads, derives pageCount, refreshes the pager and label, and dismisses the
	 * loading dialog. A null or empty reply returns at once without touching the list.
	 */
	private void AddBaseStationList(String xunjianListInfo) {
		if (xunjianListInfo == null || xunjianListInfo.equals("")) {
			return;
		}
		// The anonymous TypeToken subclass keeps the generic element type, so Gson builds
		// XunjianListInfo objects rather than maps.
		Type typelist = new TypeToken<LinkedList<XunjianListInfo>>() {
		}.getType();
		Gson gson = new Gson();
		try {
			// Malformed JSON leaves listInfo null and leads to the no-data branch below; a JSON
			// null literal also yields null.
			listInfo = gson.fromJson(xunjianListInfo, typelist);

		} catch (JsonSyntaxException e) {
			listInfo = null;
			e.printStackTrace();
		}

		if (listInfo != null) {
			// Stays 0 for an empty array, which then gives pageCount 0.
			int size = 0;
			listitem = new ArrayList<HashMap<String, Object>>();
			for (XunjianListInfo bs : listInfo) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("basename", bs.getBaseName());
				map.put("stationname", bs.getBaseClass());
				map.put("createman", bs.getCreateMan());
				map.put("pftime", bs.getPfTime());
				map.put("worktype", bs.getXunjianTime());
				map.put("status", bs.getStatus());
				// Each order carries the total count, and after the loop size holds the last
				// order's value. Integer.parseInt throws NumberFormatException for a non-numeric
				// count, and this method does not catch it.
				size = Integer.parseInt(bs.getCount());
				listitem.add(map);
			}
			// Ceiling division: size 7 with viewCount 3 gives 7 / 3 = 2 plus 1 for the remainder,
			// so 3 pages; size 6 gives exactly 2. An empty array gives 0 pages and the label reads
			// 第 1/0 页.
			pageCount = size % viewCount == 0 ? size / viewCount : size
					/ viewCount + 1;
			// checkButton runs after pageCount is set because it compares index against it.
			checkButton(listitem);
			tv_list_page_db.setText("第 " + (index + 1) + "/" + pageCount + " 页");
			// The adapter receives the page index and page size along with the rows.
			listitemAdapter = new XunjianListAdapter(BaseStationActivity.this,
					index, viewCount, listitem,0);
			lv_db_list.setAdapter(listitemAdapter);
		} else {
			// Reached when parsing failed or yielded null; both pager links stop responding and a
			// toast asks the user to come back.
			btn_list_next_db.setClickable(false);
			btn_list_pre_db.setClickable(false);
			Toast.makeText(this,
					"没有要巡检的基站或者访问已超时，请返回重新访问。", 5).show();
		}
		// dismissDialog throws IllegalArgumentException when dialog 1 has never been shown, hence
		// the catch.
		try {
			dismissDialog(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts an asynchronous load of one db page for a title, page and type. It has to be called
	 * on the main thread: the Handler created here binds to the calling thread's looper and hands
	 * the reply to AddBaseStationList there. The request is a single-quoted JSON-like string,
	 * which is why callers replace ' in titles with ’ first.
	 */
	public void getBaseStationupList(final String title, final String page,final String zyStr) {
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Bundle b = msg.getData();
				String data = b.getString("data");
				AddBaseStationList(data);
			}
		};
		final String requeststr;
		// 基站及配套设施, 本地网传输 and 集客家客 send the same fields to different controllers; 传输干线 and
		// 直放站室分及WLAN share arteryGdInspectController and differ only by spType; any other text,
		// including 动力环境 and the empty string, uses gdInspectController. Example: userId u1, empty
		// title, page 0 and viewCount 3 give {userid:'u1',title:'',page:'0',count:'3'}.
		if("基站及配套设施".equals(zyStr)){
			requeststr = "{userid:'" + userId + "',title:'" + title
					+ "',page:'" + page + "',count:'" + viewCount + "'}";
			paths = "http://%1$s:%2$s/NetMaintain/gdInspectController/listinspectGd/";
		}else if("本地网传输".equals(zyStr)){
			requeststr = "{userid:'" + userId + "',title:'" + title
					+ "',page:'" + page + "',count:'" + viewCount + "'}";
			paths = "http://%1$s:%2$s/NetMaintain/lanInspectController/listinspectGd/";
		}else if("传输干线".equals(zyStr)){
			requeststr = "{userid:'" + userId + "',title:'" + title
					+ "',page:'" + page + "',spType:'干线传输',count:'" + viewCount + "'}";
			paths = "http://%1$s:%2$s/NetMaintain/arteryGdInspectController/listinspectGd/";
		}else if("直放站室分及WLAN".equals(zyStr)){
			requeststr = "{userid:'" + userId + "',title:'" + title
					+ "',page:'" + page + "',spType:'直放站及室分与Wlan',count:'" + viewCount + "'}";
			paths = "http://%1$s:%2$s/NetMaintain/arteryGdInspectController/listinspectGd/";
		}else if("集客家客".equals(zyStr)){
			requeststr = "{userid:'" + userId + "',title:'" + title
					+ "',page:'" + page + "',count:'" + viewCount + "'}";
			paths = "http://%1$s:%2$s/NetMaintain/clientInspectController/listinspectGd/";
		}else {
			requeststr = "{userid:'" + userId + "',title:'" + title
					+ "',page:'" + page + "',count:'" + viewCount + "'}";
			paths = "http://%1$s:%2$s/NetMaintain/gdInspectController/listinspectGd/";
		}
		// UTF-8 is a charset every Java platform must support, so the exception branch is not
		// expected; if it ran, str would keep its previous value.
		try {
			str = URLEncoder.encode(requeststr, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			
		}
		// Dialog 1 is the loading dialog from onCreateDialog; AddBaseStationList dismisses it once
		// the reply is handled.
		showDialog(1);
		new Thread(new Runnable() {
			public void run() {
				HTTPConnectionManager httpconn = HTTPConnectionManager
						.getInstances();
				// The configured server path is host:port; splitting on the colon gives sp[0] as
				// host and sp[1] as port for the template.
				String[] sp = ConfigUtils.getInstances()
						.getServerPath(BaseStationActivity.this).split(":");
				// paths is formatted in place, which is why each call resets it to a template
				// before starting this thread.
				paths = String.format(paths, sp[0], sp[1]);
				// The encoded request is appended as the last segment of the URL path.
				String returnstr = httpconn.returnRequestData1(paths + str);
				// The reply, possibly null, travels back in the message Bundle under the key data.
				Message msg = handler.obtainMessage();
				Bundle n = new Bundle();
				n.putString("data", returnstr);
				msg.setData(n);
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Wires the db tab and the bottom tab bar; the ybwsc and ybjlt tabs are wired when they are
	 * first shown.
	 */
	private void setControllerListener() {
		setDbControllerListener();
		setCommonControllerListener();
	}

	/**
	 * 数据巡检的人事件
	 */
	private void setDbControllerListener() {
		// Acts on ACTION_DOWN: greys and disables both pager links, steps index back and reloads,
		// and checkButton restores their state when the reply arrives. A disabled view does not
		// pass touches to its OnTouchListener, so further taps are ignored until then. Returning
		// false leaves the event unconsumed.
		btn_list_pre_db.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					btn_list_pre_db.setEnabled(false);
					btn_list_next_db.setEnabled(false);

					btn_list_pre_db.setTextColor(Color.GRAY);
					btn_list_next_db.setTextColor(Color.GRAY);
					index--;
					// Replacing ' with ’ keeps the title from closing the quoted value in the
					// request string.
					String workTitle = et_list_title_db.getText().toString()
							.trim()
							.replaceAll("'", "’");
					String zyStr = zyTypeDb;
					getBaseStationupList(workTitle, String.valueOf(index),zyStr);
					break;
				}
				return false;
			}
		});
		// Mirror of the previous-page handler that steps index forward.
		btn_list_next_db.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					btn_list_pre_db.setEnabled(false);
					btn_list_next_db.setEnabled(false);

					btn_list_pre_db.setTextColor(Color.GRAY);
					btn_list_next_db.setTextColor(Color.GRAY);
					index++;
					String workTitle = et_list_title_db.getText().toString()
							.trim().replaceAll("'", "’");
					getBaseStationupList(workTitle, String.valueOf(index),zyTypeDb);
					break;
				}
				return false;
			}
		});

		// Keeps zyTypeDb equal to the trimmed type field, including when the menu grid calls
		// setText.
		et_list_zy_db.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				zyTypeDb = s.toString().trim();
			}
		});
		// Opens the shared type menu; the grid listener then applies the choice to whichever tab
		// is visible.
		et_list_zy_db.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(menuDialog == null){
					menuDialog = new AlertDialog.Builder(BaseStationActivity.this).create();
					menuDialog.setView(menuView, 0, 0, 0, 0);
					menuDialog.show();
				}else{
					menuDialog.show();
				}
			}
		});

		// Opens the detail screen for a db order: a worker thread posts message 0 to show the
		// loading dialog, requests the order's detail from the controller for zyTypeDb, passes the
		// reply and the order's fields as extras, starts the matching detail activity, finishes
		// this screen and posts -1 to dismiss the dialog.
		lv_db_list.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// position is used directly as an index into listInfo, so the list rows have to
				// follow listInfo's order.
				final String xunjianId = listInfo.get(position).getXunjianId();
				final String worktype = listInfo.get(position).getWorkType();
				final String workname = listInfo.get(position).getWorkName();
				final String baseLontitude = listInfo.get(position).getBaseLongtitude();
				final String baseLatitude = listInfo.get(position).getBaseLatitude();
				Thread t = new Thread(new Runnable() {
					public void run() {
						pdHandler.sendEmptyMessage(0);
						// Stays null if encoding fails, in which case the text null is appended to
						// the URL.
						String requeststr = null;
						try {
							requeststr = URLEncoder.encode("{workId:'"
									+ xunjianId + "',workType:'"
									+ worktype + "'}", "utf-8");
							System.out.println("ddddddddddddddddddd{workId:'"
									+ xunjianId + "',workType:'"
									+ worktype + "'}");
						} catch (UnsupportedEncodingException e1) {
							e1.printStackTrace();
						}

						HTTPConnectionManager httpconn = HTTPConnectionManager.getInstances();
						String[] sp = ConfigUtils.getInstances().getServerPath(
								BaseStationActivity.this).split(":");
						Intent it = new Intent();
						// Same type branching as the list request; 传输干线 and 直放站室分及WLAN share
						// ArteryGdCommonController but open different detail screens, and unknown
						// types fall back to the base-station screen and path.
						String zyType = zyTypeDb;
						if ("基站及配套设施".equals(zyType)) {
							detailPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/gdDetail/";
								it.setClass(BaseStationActivity.this, XunjianDetailActivity.class);
						}else if("本地网传输".equals(zyType)){
							it.setClass(BaseStationActivity.this, XunjianDetailBDActivity.class);
							detailPaths = "http://%1$s:%2$s/NetMaintain/lanGdCommonController/gdDetail/";
						}else if("传输干线".equals(zyType)){
							it.setClass(BaseStationActivity.this, XunjianDetailGXActivity.class);
							detailPaths = "http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/gdDetail/";
						}else if("集客家客".equals(zyType)){
							it.setClass(BaseStationActivity.this, XunjianDetailJKActivity.class);
							detailPaths = "http://%1$s:%2$s/NetMaintain/clientGdCommonController/gdDetail/";
						}else if("直放站室分及WLAN".equals(zyType)){
							it.setClass(BaseStationActivity.this, XunjianDetailZFActivity.class);
							detailPaths = "http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/gdDetail/";
						}else {
							detailPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/gdDetail/";
							it.setClass(BaseStationActivity.this, XunjianDetailActivity.class);
						}  
						// Formatting after the branch turns whichever template was chosen into a
						// full URL with host and port.
						detailPaths = String.format(detailPaths, sp[0], sp[1]);
						String returnstr = httpconn.returnRequestData1(detailPaths + requeststr);
						// The detail reply, possibly null, goes to the next screen as detailStr,
						// and both workid and gdID carry the order id.
						it.putExtra("detailStr", returnstr);
						it.putExtra("workid", xunjianId);
						it.putExtra("gdID", xunjianId);// XunjianDetailActivity 与 XunjianDetailBDActivity 按 gdID 读工单号
						it.putExtra("worktype", worktype);
						it.putExtra("workname", workname);
						it.putExtra("baseLontitude", baseLontitude);
						it.putExtra("baseLatitude", baseLatitude);
						// browseDetail is passed as the string false, not as a boolean extra.
						it.putExtra("browseDetail", "false");
						// startActivity and finish are called from the worker thread, while the
						// dialog is dismissed through pdHandler on the main thread.
						BaseStationActivity.this.startActivity(it);
						BaseStationActivity.this.finish();
						pdHandler.sendEmptyMessage(-1);
					}
				});
				t.start();
			}
		});
		
		// A new query always starts at page 0 with the current title and zyTypeDb.
		btn_inquery_list_db.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String workTitle = et_list_title_db.getText().toString().trim()
						.replaceAll("'", "’");
				String zyType = zyTypeDb;
				index = 0;
				getBaseStationupList(workTitle, "0",zyType);
			}
		});
	}

	/**
	 * Binds the ybwsc tab's views and listeners. The views exist only after the ViewStub is
	 * inflated, so this runs from the tab click right after initListYbwsc starts; that reload
	 * reaches the main looper only after the click returns, when these fields are set. Each call
	 * registers again: the setOn calls replace earlier listeners, while addTextChangedListener
	 * adds one more watcher writing the same field.
	 */
	private void setYbwscControllerListener() {
		cb_ybwsc_list = (CheckBox) findViewById(R.id.cb_ybwsc_list);
		btn_ybwsc_list = (Button) findViewById(R.id.btn_ybwsc_list);
		et_list_zy_ybwsc = (EditText) findViewById(R.id.et_list_zy_ybwsc);
		lv_ybwsc_list = (ListView) findViewById(R.id.lv_ybwsc_list);
		// Checking enables the submit button and labels the box 反选, unchecking disables it and
		// labels it 全选, and the adapter is then told to redraw.
		cb_ybwsc_list
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(final CompoundButton buttonView,
							boolean isChecked) { // 实现全选的方法
						if (yinhuanad != null) {
							if (isCbSelf) {
								if (isChecked) {
									buttonView.setText("反选");
									btn_ybwsc_list.setClickable(true);
									btn_ybwsc_list.setEnabled(true);
									for (int i = 0; i < yinhuanad.getCount(); i++) {
									}
								} else {
									buttonView.setText("全选");
									btn_ybwsc_list.setClickable(false);
									btn_ybwsc_list.setEnabled(false);
									for (int i = 0; i < yinhuanad.getCount(); i++) {
									}
								}
								yinhuanad.notifyDataSetChanged();
							}
							isCbSelf = true;
						}

					}

				});
		// Keeps zyTypeYbwsc equal to the trimmed type field, so a menu pick updates it before
		// initListYbwsc reads it.
		et_list_zy_ybwsc.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				zyTypeYbwsc = s.toString().trim();
			}
		});
		// A long press opens the submit popup for that row. btnSubmit's listener is replaced each
		// time so that it captures this row's position; confirming shows dialog 2 and starts the
		// validation thread, and declining only closes the dialog and the popup.
		lv_ybwsc_list.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) { // 长击提交
				btnSubmit.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						AlertDialog.Builder builder = new AlertDialog.Builder(BaseStationActivity.this);
						builder.setMessage("确认提交？")
								.setCancelable(false)
								.setPositiveButton(
										"确定",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {
												if (!CommonMethodsUtil.isFastDoubleClick()) {
													showDialog(2);
													// The worker takes the secondValidation path and the
													// order's id, type and name from the list for
													// zyTypeYbwsc at this row, then sends gdId, gdType
													// and zyType. The zyType text sent is 基站, 本地网传输,
													// 干线传输, 集客家客 or 直放站及室分与Wlan, which for three types
													// differs from the menu text.
													new Thread(new Runnable() {
														public void run() {
															String[] sp = ConfigUtils.getInstances().getServerPath(BaseStationActivity.this).split(":");
															String zyType = zyTypeYbwsc;
															final String xunjianId;
															final String worktype;
															final String workname;
															final String requestStr;
															if ("基站及配套设施".equals(zyType)) {
																secondPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/secondValidation/";
																xunjianId = tab2ListInfo.get(position).getWorkId();
																worktype = tab2ListInfo.get(position).getWorktype();
																workname = tab2ListInfo.get(position).getWorkName();
																requestStr = "{gdId:'" + xunjianId + "',gdType:'" + worktype + "',zyType:'基站'}";
															} else if ("本地网传输".equals(zyType)) {
																secondPaths = "http://%1$s:%2$s/NetMaintain/lanGdCommonController/secondValidation/";
																xunjianId = tab2ListInfoBD.get(position).getWorkId();
																worktype = tab2ListInfoBD.get(position).getWorktype();
																workname = tab2ListInfoBD.get(position).getWorkName();
																requestStr = "{gdId:'" + xunjianId + "',gdType:'" + worktype + "',zyType:'本地网传输'}";
															} else if ("传输干线".equals(zyType)) {
																secondPaths = "http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/secondValidation/";
																xunjianId = tab2ListInfoGX.get(position).getWorkId();
																worktype = tab2ListInfoGX.get(position).getWorktype();
																workname = tab2ListInfoGX.get(position).getWorkName();
																requestStr = "{gdId:'" + xunjianId + "',gdType:'" + worktype + "',zyType:'干线传输'}";
															} else if ("集客家客".equals(zyType)) {
																secondPaths = "http://%1$s:%2$s/NetMaintain/clientGdCommonController/secondValidation/";
																xunjianId = tab2ListInfoJK.get(position).getWorkId();
																worktype = tab2ListInfoJK.get(position).getWorktype();
																workname = tab2ListInfoJK.get(position).getWorkName();
																requestStr = "{gdId:'" + xunjianId + "',gdType:'" + worktype + "',zyType:'集客家客'}";
															} else if ("直放站室分及WLAN".equals(zyType)) {
																secondPaths = "http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/secondValidation/";
																xunjianId = tab2ListInfoZF.get(position).getWorkId();
																worktype = tab2ListInfoZF.get(position).getWorktype();
																workname = tab2ListInfoZF.get(position).getWorkName();
																requestStr = "{gdId:'" + xunjianId + "',gdType:'" + worktype + "',zyType:'直放站及室分与Wlan'}";
															} else {
																secondPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/secondValidation/";
																xunjianId = tab2ListInfo.get(position).getWorkId();
																worktype = tab2ListInfo.get(position).getWorktype();
																workname = tab2ListInfo.get(position).getWorkName();
																requestStr = "{gdId:'" + xunjianId + "',gdType:'" + worktype + "',zyType:'基站'}";
															}
															// Formatting after the branch fills in host and port
															// for whichever template was chosen.
															secondPaths = String.format(secondPaths,sp[0], sp[1]);
															String result = NewNetUtil.get(secondPaths, requestStr);
															// Dialog 2 is dismissed as soon as the check
															// returns, before the outcome is acted on; an upload
															// shows it again through message 2.
															pdHandler.sendEmptyMessage(-2);
															System.out.println(result+"===="+secondPaths);
																// When StringUtil.isResultValidate rejects the
																// result nothing more happens. complete means the
																// server already has the order, so only the local
																// copy is deleted and message 5 reloads the list
																// with a toast; any other accepted reply posts
																// message 7 so pdHandler runs the upload on the main
																// thread.
																if (StringUtil.isResultValidate(result)) {
																	if ("complete".equals(result)) {
																		// 服务端已完成，删除本地的该条工单
																		if ("基站及配套设施".equals(zyType)) {
																			// Deletion uses the same type branching as the
																			// lookup above, so the record removed is the one
																			// that was validated.
																			dbHelper.delteGongchengInfo(xunjianId,worktype);
											
																		} else if ("本地网传输".equals(zyType)) {
																			dbHelper.delteGongchengInfoBD(xunjianId,worktype);
																		} else if ("传输干线".equals(zyType)) {
																			dbHelper.delteGongchengInfoGX(xunjianId,worktype);
																		} else if ("集客家客".equals(zyType)) {
																			dbHelper.delteGongchengInfoJK(xunjianId,worktype);
																		} else if ("直放站室分及WLAN".equals(zyType)) {
																			dbHelper.delteGongchengInfoZF(xunjianId,worktype);
																		} else {
																			dbHelper.delteGongchengInfo(xunjianId, worktype);
										
																		}
																		pdHandler.sendEmptyMessage(5);
																	} else { 
																		// 未完成，交给pdHandler提交该条工单
																		Message msg = pdHandler.obtainMessage();
																		// The keys gdID, gdType and gdName are the ones
																		// pdHandler reads when it handles message 7.
																		Bundle b = new Bundle();
																		b.putString("gdID", xunjianId);
																		b.putString("gdType",worktype);
																		b.putString("gdName",workname);
																		msg.setData(b);
																		msg.what = 7;
																		pdHandler.sendMessage(msg);
																	}
																}
														}
													}).start();
													// The list reload starts immediately, without
													// waiting for the validation thread; message 5 and a
													// successful upload reload it again once the outcome
													// is known.
													initListYbwsc();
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
				// A y offset of minus the row height lifts the popup from below the row up to the
				// row's top edge.
				menu.showAsDropDown(view, CommonMethodsUtil
						.getScreenSizeW(BaseStationActivity.this) * 5, -view.getHeight());
				// Returning true consumes the long press, so the row's click handler does not also
				// fire.
				return true;
			}
		});
		// Opens the detail screen for a locally stored order, like the db handler but reading the
		// order from the list for zyTypeYbwsc and passing only id, type, name and the detail
		// reply. Dialog 1 is shown here on the main thread, and the worker posts -1 after
		// finishing this screen.
		lv_ybwsc_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> av, View v, final int position,
					long index) { // 点击进入巡检详情
				showDialog(1);
				final Thread t = new Thread(new Runnable() {
					public void run() {
						String requeststr = null;
						HTTPConnectionManager httpconn = HTTPConnectionManager.getInstances();
						String[] sp = ConfigUtils.getInstances().getServerPath( BaseStationActivity.this).split(":");
	
						String zyType = zyTypeYbwsc;
						final String xunjianId;
						final String worktype;
						final String workname;
						Intent it = new Intent();
						if ("基站及配套设施".equals(zyType)) {
							detailPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/gdDetail/";
							it.setClass(BaseStationActivity.this, XunjianDetailActivity.class);
							xunjianId = tab2ListInfo.get(position).getWorkId();	
							worktype = tab2ListInfo.get(position).getWorktype();
							workname = tab2ListInfo.get(position).getWorkName();
						}else if("本地网传输".equals(zyType)){
							it.setClass(BaseStationActivity.this, XunjianDetailBDActivity.class);
							detailPaths = "http://%1$s:%2$s/NetMaintain/lanGdCommonController/gdDetail/";
							xunjianId = tab2ListInfoBD.get(position).getWorkId();	
							worktype = tab2ListInfoBD.get(position).getWorktype();
							workname = tab2ListInfoBD.get(position).getWorkName();
						}else if("传输干线".equals(zyType)){
							it.setClass(BaseStationActivity.this, XunjianDetailGXActivity.class);
							detailPaths = "http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/gdDetail/";
							xunjianId = tab2ListInfoGX.get(position).getWorkId();	
							worktype = tab2ListInfoGX.get(position).getWorktype();
							workname = tab2ListInfoGX.get(position).getWorkName();
						}else if("集客家客".equals(zyType)){
							it.setClass(BaseStationActivity.this, XunjianDetailJKActivity.class);
							detailPaths = "http://%1$s:%2$s/NetMaintain/clientGdCommonController/gdDetail/";
							xunjianId = tab2ListInfoJK.get(position).getWorkId();
							worktype = tab2ListInfoJK.get(position).getWorktype();
							workname = tab2ListInfoJK.get(position).getWorkName();
						}else if("直放站室分及WLAN".equals(zyType)){
							it.setClass(BaseStationActivity.this, XunjianDetailZFActivity.class);
							detailPaths = "http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/gdDetail/";
							xunjianId = tab2ListInfoZF.get(position).getWorkId();	
							worktype = tab2ListInfoZF.get(position).getWorktype();
							workname = tab2ListInfoZF.get(position).getWorkName();
						}else {
							it.setClass(BaseStationActivity.this, XunjianDetailActivity.class);
							detailPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/gdDetail/";
							xunjianId = tab2ListInfo.get(position).getWorkId();
							worktype = tab2ListInfo.get(position).getWorktype();
							workname = tab2ListInfo.get(position).getWorkName();
						}  
						// The template is formatted before the request is encoded; an encoding
						// failure leaves requeststr null and appends the text null.
						detailPaths = String.format(detailPaths, sp[0], sp[1]);
						try {
							requeststr = URLEncoder.encode("{workId:'" + xunjianId + "',workType:'" + worktype + "'}", "utf-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						String returnstr = httpconn.returnRequestData1(detailPaths + requeststr);
						it.putExtra("detailStr", returnstr);
						it.putExtra("workid", xunjianId);
						it.putExtra("gdID", xunjianId);// XunjianDetailActivity 与 XunjianDetailBDActivity 按 gdID 读工单号
						it.putExtra("worktype", worktype);
						it.putExtra("workname", workname);
						BaseStationActivity.this.startActivity(it);
						BaseStationActivity.this.finish();
						pdHandler.sendEmptyMessage(-1);
					}
				});
				t.start();
			}
		});
		
		// Opens the shared type menu for this tab.
		et_list_zy_ybwsc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(menuDialog == null){
					menuDialog = new AlertDialog.Builder(BaseStationActivity.this).create();
					menuDialog.setView(menuView, 0, 0, 0, 0);
					menuDialog.show();
				}else{
					menuDialog.show();
				}
			}
		});
		// setOnItemClickListener replaces any earlier listener, so repeated calls still leave a
		// single grid listener.
		initMenuGridClickListener();
			
	}

	/**
	 * 菜单框监听事件
	 */
	private void initMenuGridClickListener() {
		// Applies a type pick to the visible tab, checked in the order db, ybjlt, ybwsc. On the db
		// tab setText updates zyTypeDb through its watcher, index resets and page 0 reloads; on
		// ybjlt only the field changes; on ybwsc the watcher updates zyTypeYbwsc before
		// initListYbwsc reads it. The dialog is dismissed in every case.
		menuGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int i,
					long arg3) {
				if(ll_db_list.getVisibility() == View.VISIBLE){
					String workTitle = et_list_title_db.getText().toString()
							.trim().replaceAll("'", "’");
					// setText fires the TextWatcher synchronously, so zyTypeDb already holds the
					// choice, and the reload also passes str_sp[i] directly.
					et_list_zy_db.setText(str_sp[i]);
					index = 0;
					getBaseStationupList(workTitle, "0", str_sp[i]);
				}else if(mView_ybjlt!=null&&mView_ybjlt.getVisibility()==View.VISIBLE){
					et_list_zy_ybjlt.setText(str_sp[i]);
				}else if(mView_ybwsc!=null&&mView_ybwsc.getVisibility()==View.VISIBLE){
					et_list_zy_ybwsc.setText(str_sp[i]);
					initListYbwsc();
				}
				menuDialog.dismiss();
			}
		});
	}
	
	
	/**
	 * Binds the ybjlt tab's views after its ViewStub is inflated. Only the type field gets
	 * listeners: clicking it opens the shared menu and its watcher keeps zyTypeYbjlt in step,
	 * while the pager links are only underlined.
	 */
	private void setYbjltControllerListener() {
		et_list_title_ybjlt = (EditText) findViewById(R.id.et_list_title_ybjlt);
		et_list_zy_ybjlt = (EditText) findViewById(R.id.et_list_zy_ybjlt);
		btn_inquery_list_ybjlt = (Button) findViewById(R.id.btn_inquery_list_ybjlt);
		btn_list_next_ybjlt = (TextView) findViewById(R.id.btn_list_next_ybjlt);
		// Paint.setFlags replaces the paint's whole flag set with UNDERLINE_TEXT_FLAG alone.
		btn_list_next_ybjlt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		btn_list_pre_ybjlt = (TextView) findViewById(R.id.btn_list_pre_ybjlt);
		btn_list_pre_ybjlt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_list_page_ybjlt = (TextView) findViewById(R.id.tv_list_page_ybjlt);
		lv_ybjlt_list = (ListView)findViewById(R.id.lv_ybjlt_list);
		
		et_list_zy_ybjlt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(menuDialog == null){
					menuDialog = new AlertDialog.Builder(BaseStationActivity.this).create();
					menuDialog.setView(menuView, 0, 0, 0, 0);
					menuDialog.show();
				}else{
					menuDialog.show();
				}
			}
		});
		et_list_zy_ybjlt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				zyTypeYbjlt = s.toString().trim();

			}
		});
		initMenuGridClickListener();
	}

	/**
	 * 底部选项点击事件
	 * 
	 */
	private void setCommonControllerListener() {
		// Each tab shows its own content, hides the other two if they exist, and marks its label
		// lightgoldenrodyellow while the other labels turn lightgrey.
		tv_db_list.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// bringChildToFront moves the db list to the top of the FrameLayout so it draws
				// over any inflated tab views.
				parentContent.bringChildToFront(ll_db_list);
				ll_db_list.setVisibility(View.VISIBLE);
				if(mView_ybwsc!=null){
					mView_ybwsc.setVisibility(View.GONE);
				}
				if(mView_ybjlt!=null){
					mView_ybjlt.setVisibility(View.GONE);
				}
			
				//数据巡检数据回显时 判断上一页按钮和下一页按钮状态值
				btn_list_pre_db.setEnabled(false);
				btn_list_next_db.setEnabled(false);
				index = 0;
				// Going back to this tab always loads page 0 with the type still shown in the
				// type field.
				getBaseStationupList("", "0",zyTypeDb);
				tv_db_list.setBackgroundResource(R.color.lightgoldenrodyellow);
				tv_ybwsc_list.setBackgroundResource(R.color.lightgrey);
				tv_ybjlt_list.setBackgroundResource(R.color.lightgrey);
			}
		});
		tv_ybwsc_list.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A ViewStub can be inflated only once and is then replaced in the hierarchy, so
				// the inflated root is kept and reused and the stub is looked up only on the first
				// visit.
				if(mView_ybwsc==null){
					ViewStub vs_ybwsc_list = (ViewStub) findViewById(R.id.vs_ybwsc_list);
					mView_ybwsc = vs_ybwsc_list.inflate();
				}
				if(mView_ybwsc!=null){
					mView_ybwsc.setVisibility(View.VISIBLE);
				}
				if(mView_ybjlt!=null){
					mView_ybjlt.setVisibility(View.GONE);
				}
				ll_db_list.setVisibility(View.GONE);
				tv_db_list.setBackgroundResource(R.color.lightgrey);
				tv_ybwsc_list.setBackgroundResource(R.color.lightgoldenrodyellow);
				tv_ybjlt_list.setBackgroundResource(R.color.lightgrey);
				// initListYbwsc starts before the views are rebound; its result reaches the main
				// thread only after this click returns, so setYbwscControllerListener has found
				// lv_ybwsc_list and the buttons by then.
				initListYbwsc();
				setYbwscControllerListener();
			}
		});
		tv_ybjlt_list.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same one-time inflation as the ybwsc tab; no list is loaded for this tab.
				if(mView_ybjlt == null){
					ViewStub vs_ybjlt_list = (ViewStub)findViewById(R.id.vs_ybjlt_list);
					mView_ybjlt = vs_ybjlt_list.inflate();
				}	
				if(mView_ybwsc!=null){
					mView_ybwsc.setVisibility(View.GONE);
				}
				if(mView_ybjlt!=null){
					mView_ybjlt.setVisibility(View.VISIBLE);
				}
				ll_db_list.setVisibility(View.GONE);
				tv_db_list.setBackgroundResource(R.color.lightgrey);
				tv_ybwsc_list.setBackgroundResource(R.color.lightgrey);
				tv_ybjlt_list.setBackgroundResource(R.color.lightgoldenrodyellow);
				setYbjltControllerListener();
			}
		});
		// Installs the grid listener during onCreate, before any stub tab is opened; menuGrid
		// exists because getControllerById ran first.
		initMenuGridClickListener();
	}

	/**
	 * 初始化组件
	 * 
	 */
	@SuppressWarnings("deprecation")
	private void getControllerById() {
		// Finds the db tab's views and builds the type menu; the ybwsc and ybjlt views live in
		// ViewStubs and are found later. Building menuDialog here means the click handlers' null
		// checks do not normally create a second one.
		menuView = View.inflate(this, R.layout.xj_zy_menu, null);
		menuDialog = new AlertDialog.Builder(this).create();
		menuDialog.setView(menuView, 0, 0, 0, 0);
		menuGrid = (GridView) menuView.findViewById(R.id.gridview);
		str_sp = getResources().getStringArray(R.array.new_zy_sp_xj);
		menuGrid.setAdapter(getMenuAdapter(str_sp));
		parentContent = (FrameLayout) findViewById(R.id.parentContent);
		ll_db_list = (LinearLayout) findViewById(R.id.ll_db_list);
		tv_db_list = (TextView) findViewById(R.id.tv_db_list);
		tv_ybwsc_list = (TextView) findViewById(R.id.tv_ybwsc_list);
		tv_ybjlt_list = (TextView) findViewById(R.id.tv_ybjlt_list);
		et_list_title_db = (EditText) findViewById(R.id.et_list_title_db);
		et_list_zy_db = (EditText) findViewById(R.id.et_list_zy_db);
		btn_inquery_list_db = (Button) findViewById(R.id.btn_inquery_list_db);
		btn_list_next_db = (TextView) findViewById(R.id.btn_list_next_db);
		// setFlags replaces the paint's whole flag set with UNDERLINE_TEXT_FLAG, so the pager
		// links draw underlined.
		btn_list_next_db.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		btn_list_pre_db = (TextView) findViewById(R.id.btn_list_pre_db);
		btn_list_pre_db.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_list_page_db = (TextView) findViewById(R.id.tv_list_page_db);
		lv_db_list = (ListView) findViewById(R.id.lv_db_list);
	}

	/**
	 * Back finishes the screen; the event still goes to super, so other keys keep their default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) { // 调用返回键退出巡检管理
			finish();
		}
		return super.onKeyDown(keyCode, event); // 返回PDA的back键
	}

	/**
	 * 根据用户点击"上一页"按钮和"下一页"按钮来判断是否禁用掉该按钮
	 * 
	 * @param mData
	 */
	private void checkButton(ArrayList<HashMap<String, Object>> mData) {
		// Sets pager state from index and pageCount. With pageCount 3: index 0 enables only next,
		// index 1 enables both, and index 2 reaches the last branch and enables only previous.
		// Disabled links are also drawn grey, enabled ones black.
		if (index <= 0) { // 首页的时候不能点击上一页
			// With index at 0, index == pageCount - 1 covers a single page and index == pageCount
			// covers an empty list, and both links are then disabled.
			if (index == pageCount - 1 || index == pageCount) {
				btn_list_pre_db.setEnabled(false);
				btn_list_next_db.setEnabled(false);
				btn_list_pre_db.setTextColor(Color.GRAY);
				btn_list_next_db.setTextColor(Color.GRAY);
			} else {
				btn_list_pre_db.setEnabled(false);
				btn_list_next_db.setEnabled(true);
				btn_list_pre_db.setTextColor(Color.GRAY);
				btn_list_next_db.setTextColor(Color.BLACK);
			}
		} else if (index < pageCount - 1 && index > 0) { // 0 < index < pageCount-1
			btn_list_pre_db.setEnabled(true);
			btn_list_next_db.setEnabled(true);
			btn_list_pre_db.setTextColor(Color.BLACK);
			btn_list_next_db.setTextColor(Color.BLACK);
		} else { // 末页的时候不能点击下一页
			// Also reached for any index beyond pageCount - 1.
			btn_list_pre_db.setEnabled(true);
			btn_list_next_db.setEnabled(false);
			btn_list_pre_db.setTextColor(Color.BLACK);
			btn_list_next_db.setTextColor(Color.GRAY);
		}
	}

	/**
	 * Creates the managed progress dialogs: 1 for loading and 2 for submitting, both indeterminate
	 * and cancelable; other ids return null. The Activity keeps the dialog per id, so later
	 * showDialog calls reuse it.
	 */
	@Override
	protected Dialog onCreateDialog(int id) { // 创建等待框
		Dialog pd = null;
		switch (id) {
		case 1:
			pd = ProgressDialog.show(BaseStationActivity.this, "提示",
					"数据加载中...", true, true);
			break;
		case 2:
			pd = ProgressDialog.show(BaseStationActivity.this, "提示", "数据提交中...",
					true, true);
			break;
		default:
			break;
		}
		return pd;
	}

	private void initListYbwsc() {
		// Reloads the ybwsc list from the local database. A worker thread queries the current
		// account's 巡检 records for zyTypeYbwsc, stores them in that type's list field and sends
		// them to a main-looper Handler, which sets the adapter and dismisses dialog 1. 动力环境 and
		// unknown types read the base-station table.
		showDialog(1);
		new Thread(new Runnable() {
			public void run() {
				String zyType = zyTypeYbwsc;
				Message msg = new Message();
				if ("基站及配套设施".equals(zyType)) { // 查询出待提交的记录
					tab2ListInfo = dbHelper.inqueryAllGongchenInfo("巡检", declareVar.getacountID());
					msg.obj = tab2ListInfo;
				}else if("本地网传输".equals(zyType)){
					tab2ListInfoBD = dbHelper.inqueryAllGongchenInfoBD("巡检", declareVar.getacountID());
					msg.obj = tab2ListInfoBD;
				}else if("传输干线".equals(zyType)){
					tab2ListInfoGX = dbHelper.inqueryAllGongchenInfoGX("巡检", declareVar.getacountID());
					msg.obj = tab2ListInfoGX;
				}else if("集客家客".equals(zyType)){
					tab2ListInfoJK = dbHelper.inqueryAllGongchenInfoJK("巡检", declareVar.getacountID());
					msg.obj = tab2ListInfoJK;
				}else if("直放站室分及WLAN".equals(zyType)){
					tab2ListInfoZF = dbHelper.inqueryAllGongchenInfoZF("巡检", declareVar.getacountID());
					msg.obj = tab2ListInfoZF;
				}else {
					tab2ListInfo = dbHelper.inqueryAllGongchenInfo("巡检", declareVar.getacountID());
					msg.obj = tab2ListInfo;
				}
				// The Handler is given the main looper explicitly because it is created on the
				// worker thread, which has no looper of its own.
				@SuppressWarnings("deprecation")
				Handler savhandler = new Handler(getMainLooper()) {
					@SuppressWarnings("unchecked")
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						// The cast is unchecked, so it does not fail for any list type;
						// GongchengTab2ListAdapterBD is used for every type.
						LinkedList<? extends GonchengWorkInfo> listinfo = (LinkedList<? extends GonchengWorkInfo>) msg.obj;
						// A null or empty result hides the submit button and the select-all box.
						if (listinfo == null || listinfo.size() < 1) { // 若待提交的记录为空
							btn_ybwsc_list.setVisibility(View.GONE);
							cb_ybwsc_list.setVisibility(View.GONE);
						}
						yinhuanad = new GongchengTab2ListAdapterBD(BaseStationActivity.this, listinfo);
						// lv_ybwsc_list stays null until setYbwscControllerListener has found it.
						if (lv_ybwsc_list != null) {
							lv_ybwsc_list.setAdapter(yinhuanad);
						}
						dismissDialog(1);
					}
				};
				
				
				savhandler.sendMessage(msg); // 将查询结果发送至主线程
			}
		}).start();
	}
	
	/**
	 * Created as a field while the activity is constructed on the main thread, so its messages are
	 * handled there even when workers send them. Codes: 0 and -1 show and dismiss dialog 1, 2 and
	 * -2 do the same for dialog 2, 5 reloads the ybwsc list with a success toast, and 7 uploads
	 * the order named in its Bundle.
	 */
	private Handler pdHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) { // 显示进度对话框
				showDialog(1);
			} else if (msg.what == -1) { // 停止显示进度对话框
				// Dismissing an id that was never shown throws, hence the catch.
				try {
					dismissDialog(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (msg.what == 2) { // 显示进度对话框
				showDialog(2);
			} else if (msg.what == -2) { // 停止显示进度对话框
				try {
					dismissDialog(2);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}  else if (msg.what == 5) { // 重新加载列表并提示提交成功
				initListYbwsc();
				Toast.makeText(BaseStationActivity.this, "提交成功！", Toast.LENGTH_LONG).show();

			} else if (msg.what == 7) {
				// zyTypeYbwsc is read when this message is handled, not when validation started.
				// 基站及配套设施 and unknown types call submitData with the name, the other four types
				// call their own variant, and 动力环境 uploads nothing.
				Bundle b = msg.getData();
				String gdID = b.getString("gdID");
				String gdType = b.getString("gdType");
				String gdName = b.getString("gdName");
				String zyType = zyTypeYbwsc;
				if ("基站及配套设施".equals(zyType)) {
					submitData(gdID, gdType, gdName);
				}else if("本地网传输".equals(zyType)){
					submitDataBD(gdID, gdType);
				}else if("传输干线".equals(zyType)){
					submitDataGX(gdID, gdType);
				}else if("直放站室分及WLAN".equals(zyType)){
					submitDataZF(gdID, gdType);
				}else if("集客家客".equals(zyType)){
					submitDataJK(gdID, gdType);
				}else if("动力环境".equals(zyType)){ //动力环境不提交
				}else {
					submitData(gdID, gdType, gdName);
				}
			}
		}
	};
	//基站
	public void submitData(final String workid, final String worktype,
			final String workName) {
		// 根据工单状态组织提交的数据
		final GonchengWorkInfo info = dbHelper.inqueryGongchenInfo(workid, worktype);
		// Uploads a 基站及配套设施 order: reads the local record by id and type, builds the processInfo
		// payload into submitData, shows dialog 2 through message 2 and posts a multipart form in
		// an AsyncTask. A success reply deletes the local order, records it as finished through
		// insertWorkWCX with the current time and reloads the list; only this variant writes that
		// record. The record has to exist, since getState is called on it directly.
		String status = info.getState();

		// Without jd the array holds three entries: cf, ks with the dz arrival fields, and wc.
		// Values are inserted between single quotes exactly as stored, and the ks entry takes both
		// dateS and arriveTime from getDateS_dz.
		if (str3.equals(status)) { // 待出发时不包含jd环节

			submitData = "{workId:'" + workid + "',isZf:'false',userId:'"
					+ userId + "',userName:'" + userName
					+ "',processInfo:[{remark:'" + info.getRemark_cf()
					+ "',dateS:'" + info.getDateS_cf() + "',hjName:'"
					+ info.getHjName_cf() + "',longti:'" + info.getLongti_cf()
					+ "',lati:'" + info.getLati_cf() + "',isGps:'"
					+ info.getIsGps_cf() + "',lbsLongti:'"
					+ info.getLbsLongti_cf() + "',lbsLati:'"
					+ info.getLbsLati_cf() + "'},{remark:'"
					+ info.getRemark_ks() + "',dateS:'" + info.getDateS_dz()
					+ "',hjName:'" + info.getHjName_ks() + "',longti:'"
					+ info.getLongti_ks() + "',lati:'" + info.getLati_ks()
					+ "',isPc:'" + info.getIsPc_ks() + "',realPc:'"
					+ info.getRealPc_ks() + "',isGps:'" + info.getIs_Gps_ks()
					+ "',lbsLongti:'" + info.getLbsLongti_ks() + "',lbsLati:'"
					+ info.getLbsLati_ks() + "',photoTime:'"
					+ info.getPhotoTime_dz() + "',arriveTime:'"
					+ info.getDateS_dz() + "',arriveLongti:'"
					+ info.getLongti_dz() + "',arriveLati:'"
					+ info.getLati_dz() + "',arriveLbsLongti:'"
					+ info.getLbsLongti_dz() + "',arriveLbsLati:'"
					+ info.getLbsLati_dz() + "',isArriveGps:'"
					+ info.getIsGps_dz() + "'},{remark:'" + info.getRemark_wc()
					+ "',dateS:'" + info.getDateS_wc() + "',hjName:'"
					+ info.getHjName_wc() + "',attachName:'"
					+ info.getAttachName_wc() + "',longti:'"
					+ info.getLongti_wc() + "',lati:'" + info.getLati_wc()
					+ "',isGps:'" + info.getIsGps_wc() + "',lbsLongti:'"
					+ info.getLbsLongti_wc() + "',lbsLati:'"
					+ info.getLbsLati_wc() + "',photoTime:'"
					+ info.getPhotoTime_wc() + "',lbsTime:'"
					+ info.getLbsTime_wc() + "',isPc:'" + info.getIsPc_wc()
					+ "',realPc:'" + info.getRealPc_wc() + "'}]}";
		} else { // 其他状态包含jd环节
			// Same entries as above with the jd remark, date and stage name placed first.
			submitData = "{workId:'" + workid + "',isZf:'false',userId:'"
					+ userId + "',userName:'" + userName
					+ "',processInfo:[{remark:'" + info.getRemark_jd()
					+ "',dateS:'" + info.getDateS_jd() + "',hjName:'"
					+ info.getHjName_jd() + "'},{remark:'"+info.getRemark_cf()
					+ "',dateS:'" + info.getDateS_cf() + "',hjName:'"
					+ info.getHjName_cf() + "',longti:'" + info.getLongti_cf()
					+ "',lati:'" + info.getLati_cf() + "',isGps:'"
					+ info.getIsGps_cf() + "',lbsLongti:'"
					+ info.getLbsLongti_cf() + "',lbsLati:'"
					+ info.getLbsLati_cf() + "'},{remark:'"
					+ info.getRemark_ks() + "',dateS:'" + info.getDateS_dz()
					+ "',hjName:'" + info.getHjName_ks() + "',longti:'"
					+ info.getLongti_ks() + "',lati:'" + info.getLati_ks()
					+ "',isPc:'" + info.getIsPc_ks() + "',realPc:'"
					+ info.getRealPc_ks() + "',isGps:'" + info.getIs_Gps_ks()
					+ "',lbsLongti:'" + info.getLbsLongti_ks() + "',lbsLati:'"
					+ info.getLbsLati_ks() + "',photoTime:'"
					+ info.getPhotoTime_dz() + "',arriveTime:'"
					+ info.getDateS_dz() + "',arriveLongti:'"
					+ info.getLongti_dz() + "',arriveLati:'"
					+ info.getLati_dz() + "',arriveLbsLongti:'"
					+ info.getLbsLongti_dz() + "',arriveLbsLati:'"
					+ info.getLbsLati_dz() + "',isArriveGps:'"
					+ info.getIsGps_dz() + "'},{remark:'" + info.getRemark_wc()
					+ "',dateS:'" + info.getDateS_wc() + "',hjName:'"
					+ info.getHjName_wc() + "',attachName:'"
					+ info.getAttachName_wc() + "',longti:'"
					+ info.getLongti_wc() + "',lati:'" + info.getLati_wc()
					+ "',isGps:'" + info.getIsGps_wc() + "',lbsLongti:'"
					+ info.getLbsLongti_wc() + "',lbsLati:'"
					+ info.getLbsLati_wc() + "',photoTime:'"
					+ info.getPhotoTime_wc() + "',lbsTime:'"
					+ info.getLbsTime_wc() + "',isPc:'" + info.getIsPc_wc()
					+ "',realPc:'" + info.getRealPc_wc() + "'}]}";
		}

		// Sent through the message queue, so the dialog appears when the main thread handles the
		// message.
		pdHandler.sendEmptyMessage(2); // 进入进度对话框

		// doInBackground returns null on any exception, which onPostExecute treats like a non-200
		// reply.
		new AsyncTask<Void, Void, HttpResponse>() {
			@Override
			protected HttpResponse doInBackground(Void... params) {
				HttpResponse response = null;
				try {
					String[] sp = ConfigUtils.getInstances()
							.getServerPath(BaseStationActivity.this).split(":");
					// Base-station orders go to gdInspectController's dealInspectGD.
					String paths = "http://%1$s:%2$s/NetMaintain/gdInspectController/dealInspectGD/";
					paths = String.format(paths, sp[0], sp[1]);
					HttpPost post = new HttpPost(paths);
					// Three files are sent: the wc attachment as file, the dz photo as photoStart
					// and the wc photo as photoEnd. An exception while building or sending the
					// request is caught below and yields a null response.
					File file = new File(info.getAttachPath_wc());
					File filePhotoStart = new File(info.getPhotoPath_dz());
					File filePhotoEnd = new File(info.getPhotoPath_wc());
					MultipartEntity multipart = new MultipartEntity();
					multipart.addPart("submitData", new StringBody(submitData,
							Charset.forName("utf-8")));
					multipart.addPart("file", new FileBody(file,
							"multipart/form-data", "utf-8"));
					multipart.addPart("photoStart", new FileBody(filePhotoStart,
							"multipart/form-data", "utf-8"));
					multipart.addPart("photoEnd", new FileBody(filePhotoEnd,
							"multipart/form-data", "utf-8"));
					HttpClient client = new DefaultHttpClient();
					// 60000 ms limits for connecting and for waiting on socket reads.
					client.getParams().setParameter(
							CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
					client.getParams().setParameter(
							CoreConnectionPNames.SO_TIMEOUT, 60000);
					client.getParams().setParameter(
							CoreProtocolPNames.HTTP_CONTENT_CHARSET,
							Charset.forName("utf-8"));
					post.setEntity(multipart); // post传送的是键值对
					// NewNetUtil.buffered receives the raw response, and onPostExecute reads the
					// entity from whatever it returns.
					response = NewNetUtil.buffered(client.execute(post));
				} catch (Exception e) {
					e.printStackTrace();
				}
				return response;
			}

			@Override
			protected void onPostExecute(HttpResponse result) {
				// Runs on the main thread. A 200 reply is read as text: success, compared ignoring
				// case, deletes, records and reloads, while anything else is shown in a toast. A
				// null response or another status dismisses dialog 2, shows the status code, or
				// nothing when null, and finishes this screen.
				if (result != null
						&& result.getStatusLine().getStatusCode() == 200) {
					try {
						// EntityUtils.toString decodes with the entity's declared charset, falling
						// back to ISO-8859-1 when none is declared.
						String str = EntityUtils.toString(result.getEntity());

						// Dialog 2 is dismissed before the text is compared, so it closes for both
						// outcomes.
						pdHandler.sendEmptyMessage(-2);
						if ("success".equalsIgnoreCase(str)) {
							dbHelper.delteGongchengInfo(workid, worktype); // 提交成功，删除本地该条工单的信息
							Date date = new Date(); // 写入到完成列表里面去的时间
							// The pattern yyyy-MM-dd HH:mm:ss is applied in the device's default
							// time zone.
							SimpleDateFormat simp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // 显示到页面上的时间格式
							String d = simp.format(date);
							dbHelper.insertWorkWCX(workName, worktype, workid,
									d);
							initListYbwsc(); // 提交完成后重新加载
							Toast.makeText(BaseStationActivity.this, "提交成功！", Toast.LENGTH_LONG)
									.show();
						} else {
							Toast.makeText(
									BaseStationActivity.this,
									"提交失败，服务器出现异常，返回值\"" + str
											+ "\"", Toast.LENGTH_LONG).show();
						}
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					pdHandler.sendEmptyMessage(-2);
					Toast.makeText(
							BaseStationActivity.this,
							"异常,错误号：\""
									+ (result != null ? result.getStatusLine().getStatusCode() : "")
									+ "\"", Toast.LENGTH_SHORT).show();
					BaseStationActivity.this.finish();
				}
			}
		}.execute();
	}
	
	
	/**
	 * Uploads a 本地网传输 order like submitData but to lanInspectController. Its cf and jd entries
	 * also carry actualProTime and proTime, the ks entry takes photoTime from getPhotoTime_ks and
	 * has no isPc or realPc, and the wc entry has none either. A success reply deletes the local
	 * BD record and reloads the list without writing a finished record.
	 */
	public void submitDataBD(final String workid, final String worktype) {
		// 根据工单状态组织提交的数据
		final GonchengWorkInfoBD info = dbHelper.inqueryGongchenInfoBD(workid, worktype);
		String status = info.getState();

		// The cf entry here adds actualProTime and proTime to the fields submitData sends.
		if (str3.equals(status)) { // 待出发时不包含jd环节

			submitData = "{workId:'" + workid + "',isZf:'false',userId:'"
					+ userId + "',userName:'" + userName
					+ "',processInfo:[{remark:'" + info.getRemark_cf()
					+ "',dateS:'" + info.getDateS_cf() + "',hjName:'"
					+ info.getHjName_cf() + "',longti:'" + info.getLongti_cf()
					+ "',lati:'" + info.getLati_cf() + "',isGps:'"
					+ info.getIsGps_cf() + "',lbsLongti:'"
					+ info.getLbsLongti_cf() + "',lbsLati:'"
					+ info.getLbsLati_cf() + "',actualProTime:'"
					+ info.getActualProTime_cf() + "',proTime:'"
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
					+ info.getIsGps_dz() + "'},{remark:'" + info.getRemark_wc()
					+ "',dateS:'" + info.getDateS_wc() + "',hjName:'"
					+ info.getHjName_wc() + "',attachName:'"
					+ info.getAttachName_wc() + "',longti:'"
					+ info.getLongti_wc() + "',lati:'" + info.getLati_wc()
					+ "',isGps:'" + info.getIsGps_wc() + "',lbsLongti:'"
					+ info.getLbsLongti_wc() + "',lbsLati:'"
					+ info.getLbsLati_wc() + "',photoTime:'"
					+ info.getPhotoTime_wc() + "',lbsTime:'"
					+ info.getLbsTime_wc() + "'}]}";	
		} else { // 其他状态包含jd环节
			// The jd entry comes first and carries its own actualProTime and proTime.
			submitData = "{workId:'" + workid + "',isZf:'false',userId:'"
					+ userId + "',userName:'" + userName
					+ "',processInfo:[{remark:'" + info.getRemark_jd()
					+ "',dateS:'" + info.getDateS_jd() + "',hjName:'"
					+ info.getHjName_jd() + "',actualProTime:'"+info.getActualProTime_jd()
					+ "',proTime:'"+info.getProTime_jd() +"'},{remark:'"+info.getRemark_cf()
					+ "',dateS:'" + info.getDateS_cf() + "',hjName:'"
					+ info.getHjName_cf() + "',longti:'" + info.getLongti_cf()
					+ "',lati:'" + info.getLati_cf() + "',isGps:'"
					+ info.getIsGps_cf() + "',lbsLongti:'"
					+ info.getLbsLongti_cf() + "',lbsLati:'"
					+ info.getLbsLati_cf() + "',actualProTime:'"
					+ info.getActualProTime_cf() + "',proTime:'"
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
					+ info.getIsGps_dz() + "'},{remark:'" + info.getRemark_wc()
					+ "',dateS:'" + info.getDateS_wc() + "',hjName:'"
					+ info.getHjName_wc() + "',attachName:'"
					+ info.getAttachName_wc() + "',longti:'"
					+ info.getLongti_wc() + "',lati:'" + info.getLati_wc()
					+ "',isGps:'" + info.getIsGps_wc() + "',lbsLongti:'"
					+ info.getLbsLongti_wc() + "',lbsLati:'"
					+ info.getLbsLati_wc() + "',photoTime:'"
					+ info.getPhotoTime_wc() + "',lbsTime:'"
					+ info.getLbsTime_wc() + "'}]}";
		}
		
		System.out.println("============================"+submitData);
		final String path1 = info.getPhotoPath_wc();
		final String path2 = info.getPhotoPath_dz();

		pdHandler.sendEmptyMessage(2); // 进入进度对话框

		new AsyncTask<Void, Void, HttpResponse>() {
			@Override
			protected HttpResponse doInBackground(Void... params) {
				HttpResponse response = null;
				try {
					String[] sp = ConfigUtils.getInstances()
							.getServerPath(BaseStationActivity.this).split(":");
					// lanInspectController, the same controller family the BD list request uses.
					String paths = "http://%1$s:%2$s/NetMaintain/lanInspectController/dealInspectGD/";
					paths = String.format(paths, sp[0], sp[1]);
					HttpPost post = new HttpPost(paths);
					File file = new File(info.getAttachPath_wc());
					File filePhotoStart = new File(info.getPhotoPath_dz());
					File filePhotoEnd = new File(info.getPhotoPath_wc());
					MultipartEntity multipart = new MultipartEntity();
					multipart.addPart("submitData", new StringBody(submitData,
							Charset.forName("utf-8")));
					multipart.addPart("file", new FileBody(file,
							"multipart/form-data", "utf-8"));
					multipart.addPart("photoStart", new FileBody(filePhotoStart,
							"multipart/form-data", "utf-8"));
					multipart.addPart("photoEnd", new FileBody(filePhotoEnd,
							"multipart/form-data", "utf-8"));
					HttpClient client = new DefaultHttpClient();
					client.getParams().setParameter(
							CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
					client.getParams().setParameter(
							CoreConnectionPNames.SO_TIMEOUT, 60000);
					client.getParams().setParameter(
							CoreProtocolPNames.HTTP_CONTENT_CHARSET,
							Charset.forName("utf-8"));
					post.setEntity(multipart); // post传送的是键值对
					response = NewNetUtil.buffered(client.execute(post));
				} catch (Exception e) {
					e.printStackTrace();
				}
				return response;
			}

			@Override
			protected void onPostExecute(HttpResponse result) {
				// Same outcome handling as submitData, minus the insertWorkWCX record.
				if (result != null
						&& result.getStatusLine().getStatusCode() == 200) {
					try {
						String str = EntityUtils.toString(result.getEntity());

						pdHandler.sendEmptyMessage(-2);
						if ("success".equalsIgnoreCase(str)) {
							dbHelper.delteGongchengInfoBD(workid, worktype); // 提交成功，删除本地该条工单的信息
							initListYbwsc(); // 提交完成后重新加载
							Toast.makeText(BaseStationActivity.this, "提交成功！", Toast.LENGTH_LONG)
									.show();
						} else {
							Toast.makeText(
									BaseStationActivity.this,
									"提交失败，服务器出现异常，返回值\"" + str
											+ "\"", Toast.LENGTH_LONG).show();
						}
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					pdHandler.sendEmptyMessage(-2);
					Toast.makeText(
							BaseStationActivity.this,
							"异常,错误号：\""
									+ (result != null ? result.getStatusLine().getStatusCode() : "")
									+ "\"", Toast.LENGTH_SHORT).show();
					BaseStationActivity.this.finish();
				}
			}
		}.execute();
	}
	
	/**
	 * Uploads a 传输干线 order to arteryGdInspectController. The payload has the same fields as
	 * submitData's, except that the ks entry takes photoTime from getPhotoTime_ks; a success reply
	 * deletes the GX record and reloads the list.
	 */
	public void submitDataGX(final String workid, final String worktype) {
		// 根据工单状态组织提交的数据
		final GonchengWorkInfoGX info = dbHelper.inqueryGongchenInfoGX(workid, worktype);
		String status = info.getState();

		if (str3.equals(status)) { // 待出发时不包含jd环节

			submitData = "{workId:'" + workid + "',isZf:'false',userId:'"
					+ userId + "',userName:'" + userName
					+ "',processInfo:[{remark:'" + info.getRemark_cf()
					+ "',dateS:'" + info.getDateS_cf() + "',hjName:'"
					+ info.getHjName_cf() + "',longti:'" + info.getLongti_cf()
					+ "',lati:'" + info.getLati_cf() + "',isGps:'"
					+ info.getIsGps_cf() + "',lbsLongti:'"
					+ info.getLbsLongti_cf() + "',lbsLati:'"
					+ info.getLbsLati_cf() + "'},{remark:'"
					+ info.getRemark_ks() + "',dateS:'" + info.getDateS_dz()
					+ "',hjName:'" + info.getHjName_ks() + "',longti:'"
					+ info.getLongti_ks() + "',lati:'" + info.getLati_ks()
					+ "',isPc:'" + info.getIsPc_ks() + "',realPc:'"
					+ info.getRealPc_ks() + "',isGps:'" + info.getIs_Gps_ks()
					+ "',lbsLongti:'" + info.getLbsLongti_ks() + "',lbsLati:'"
					+ info.getLbsLati_ks() + "',photoTime:'"
					+ info.getPhotoTime_ks() + "',arriveTime:'"
					+ info.getDateS_dz() + "',arriveLongti:'"
					+ info.getLongti_dz() + "',arriveLati:'"
					+ info.getLati_dz() + "',arriveLbsLongti:'"
					+ info.getLbsLongti_dz() + "',arriveLbsLati:'"
					+ info.getLbsLati_dz() + "',isArriveGps:'"
					+ info.getIsGps_dz() + "'},{remark:'" + info.getRemark_wc()
					+ "',dateS:'" + info.getDateS_wc() + "',hjName:'"
					+ info.getHjName_wc() + "',attachName:'"
					+ info.getAttachName_wc() + "',longti:'"
					+ info.getLongti_wc() + "',lati:'" + info.getLati_wc()
					+ "',isGps:'" + info.getIsGps_wc() + "',lbsLongti:'"
					+ info.getLbsLongti_wc() + "',lbsLati:'"
					+ info.getLbsLati_wc() + "',photoTime:'"
					+ info.getPhotoTime_wc() + "',lbsTime:'"
					+ info.getLbsTime_wc() + "',isPc:'" + info.getIsPc_wc()
					+ "',realPc:'" + info.getRealPc_wc() + "'}]}";	
		} else { // 其他状态包含jd环节
			// The jd entry carries only remark, date and stage name.
			submitData = "{workId:'" + workid + "',isZf:'false',userId:'"
					+ userId + "',userName:'" + userName
					+ "',processInfo:[{remark:'" + info.getRemark_jd()
					+ "',dateS:'" + info.getDateS_jd() + "',hjName:'"
					+ info.getHjName_jd() + "'},"
					+ "{remark:'"+info.getRemark_cf()
					+ "',dateS:'" + info.getDateS_cf() + "',hjName:'"
					+ info.getHjName_cf() + "',longti:'" + info.getLongti_cf()
					+ "',lati:'" + info.getLati_cf() + "',isGps:'"
					+ info.getIsGps_cf() + "',lbsLongti:'"
					+ info.getLbsLongti_cf() + "',lbsLati:'"
					+ info.getLbsLati_cf() + "'},{remark:'"
					+ info.getRemark_ks() + "',dateS:'" + info.getDateS_dz()
					+ "',hjName:'" + info.getHjName_ks() + "',longti:'"
					+ info.getLongti_ks() + "',lati:'" + info.getLati_ks()
					+ "',isPc:'" + info.getIsPc_ks() + "',realPc:'"
					+ info.getRealPc_ks() + "',isGps:'" + info.getIs_Gps_ks()
					+ "',lbsLongti:'" + info.getLbsLongti_ks() + "',lbsLati:'"
					+ info.getLbsLati_ks() + "',photoTime:'"
					+ info.getPhotoTime_ks() + "',arriveTime:'"
					+ info.getDateS_dz() + "',arriveLongti:'"
					+ info.getLongti_dz() + "',arriveLati:'"
					+ info.getLati_dz() + "',arriveLbsLongti:'"
					+ info.getLbsLongti_dz() + "',arriveLbsLati:'"
					+ info.getLbsLati_dz() + "',isArriveGps:'"
					+ info.getIsGps_dz() + "'},{remark:'" + info.getRemark_wc()
					+ "',dateS:'" + info.getDateS_wc() + "',hjName:'"
					+ info.getHjName_wc() + "',attachName:'"
					+ info.getAttachName_wc() + "',longti:'"
					+ info.getLongti_wc() + "',lati:'" + info.getLati_wc()
					+ "',isGps:'" + info.getIsGps_wc() + "',lbsLongti:'"
					+ info.getLbsLongti_wc() + "',lbsLati:'"
					+ info.getLbsLati_wc() + "',photoTime:'"
					+ info.getPhotoTime_wc() + "',lbsTime:'"
					+ info.getLbsTime_wc() + "',isPc:'" + info.getIsPc_wc() + "',realPc:'" + info.getRealPc_wc() + "'}]}";
		}
		System.out.println("============================"+submitData);
		final String path1 = info.getPhotoPath_wc();
		final String path2 = info.getPhotoPath_dz();

		pdHandler.sendEmptyMessage(2); // 进入进度对话框

		new AsyncTask<Void, Void, HttpResponse>() {
			@Override
			protected HttpResponse doInBackground(Void... params) {
				HttpResponse response = null;
				try {
					String[] sp = ConfigUtils.getInstances()
							.getServerPath(BaseStationActivity.this).split(":");
					// Same endpoint as submitDataZF, and the payload carries no spType to tell the
					// two apart.
					String paths = "http://%1$s:%2$s/NetMaintain/arteryGdInspectController/dealInspectGD/";
					paths = String.format(paths, sp[0], sp[1]);
					HttpPost post = new HttpPost(paths);
					File file = new File(info.getAttachPath_wc());
					File filePhotoStart = new File(info.getPhotoPath_dz());
					File filePhotoEnd = new File(info.getPhotoPath_wc());
					MultipartEntity multipart = new MultipartEntity();
					multipart.addPart("submitData", new StringBody(submitData,
							Charset.forName("utf-8")));
					multipart.addPart("file", new FileBody(file,
							"multipart/form-data", "utf-8"));
					multipart.addPart("photoStart", new FileBody(filePhotoStart,
							"multipart/form-data", "utf-8"));
					multipart.addPart("photoEnd", new FileBody(filePhotoEnd,
							"multipart/form-data", "utf-8"));
					HttpClient client = new DefaultHttpClient();
					client.getParams().setParameter(
							CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
					client.getParams().setParameter(
							CoreConnectionPNames.SO_TIMEOUT, 60000);
					client.getParams().setParameter(
							CoreProtocolPNames.HTTP_CONTENT_CHARSET,
							Charset.forName("utf-8"));
					post.setEntity(multipart); // post传送的是键值对
					response = NewNetUtil.buffered(client.execute(post));
				} catch (Exception e) {
					e.printStackTrace();
				}
				return response;
			}

			@Override
			protected void onPostExecute(HttpResponse result) {
				// A null or non-200 response finishes this screen after the toast.
				if (result != null
						&& result.getStatusLine().getStatusCode() == 200) {
					try {
						String str = EntityUtils.toString(result.getEntity());

						pdHandler.sendEmptyMessage(-2);
						if ("success".equalsIgnoreCase(str)) {
							dbHelper.delteGongchengInfoGX(workid, worktype); // 提交成功，删除本地该条工单的信息
							initListYbwsc(); // 提交完成后重新加载
							Toast.makeText(BaseStationActivity.this, "提交成功！", Toast.LENGTH_LONG)
									.show();
						} else {
							Toast.makeText(
									BaseStationActivity.this,
									"提交失败，服务器出现异常，返回值\"" + str
											+ "\"", Toast.LENGTH_LONG).show();
						}
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					pdHandler.sendEmptyMessage(-2);
					Toast.makeText(
							BaseStationActivity.this,
							"异常,错误号：\""
									+ (result != null ? result.getStatusLine().getStatusCode() : "")
									+ "\"", Toast.LENGTH_SHORT).show();
					BaseStationActivity.this.finish();
				}
			}
		}.execute();
	}
	
		/**
		 * Uploads a 直放站室分及WLAN order: the payload is built like submitDataGX's from the ZF record
		 * and posted to the same arteryGdInspectController endpoint, and a success reply deletes
		 * the ZF record and reloads the list.
		 */
		public void submitDataZF(final String workid, final String worktype) {
			// 根据工单状态组织提交的数据
			final GonchengWorkInfoZF info = dbHelper.inqueryGongchenInfoZF(workid, worktype);
			String status = info.getState();

			if (str3.equals(status)) { // 待出发时不包含jd环节

				submitData = "{workId:'" + workid + "',isZf:'false',userId:'"
						+ userId + "',userName:'" + userName
						+ "',processInfo:[{remark:'" + info.getRemark_cf()
						+ "',dateS:'" + info.getDateS_cf() + "',hjName:'"
						+ info.getHjName_cf() + "',longti:'" + info.getLongti_cf()
						+ "',lati:'" + info.getLati_cf() + "',isGps:'"
						+ info.getIsGps_cf() + "',lbsLongti:'"
						+ info.getLbsLongti_cf() + "',lbsLati:'"
						+ info.getLbsLati_cf() + "'},{remark:'"
						+ info.getRemark_ks() + "',dateS:'" + info.getDateS_dz()
						+ "',hjName:'" + info.getHjName_ks() + "',longti:'"
						+ info.getLongti_ks() + "',lati:'" + info.getLati_ks()
						+ "',isPc:'" + info.getIsPc_ks() + "',realPc:'"
						+ info.getRealPc_ks() + "',isGps:'" + info.getIs_Gps_ks()
						+ "',lbsLongti:'" + info.getLbsLongti_ks() + "',lbsLati:'"
						+ info.getLbsLati_ks() + "',photoTime:'"
						+ info.getPhotoTime_ks() + "',arriveTime:'"
						+ info.getDateS_dz() + "',arriveLongti:'"
						+ info.getLongti_dz() + "',arriveLati:'"
						+ info.getLati_dz() + "',arriveLbsLongti:'"
						+ info.getLbsLongti_dz() + "',arriveLbsLati:'"
						+ info.getLbsLati_dz() + "',isArriveGps:'"
						+ info.getIsGps_dz() + "'},{remark:'" + info.getRemark_wc()
						+ "',dateS:'" + info.getDateS_wc() + "',hjName:'"
						+ info.getHjName_wc() + "',attachName:'"
						+ info.getAttachName_wc() + "',longti:'"
						+ info.getLongti_wc() + "',lati:'" + info.getLati_wc()
						+ "',isGps:'" + info.getIsGps_wc() + "',lbsLongti:'"
						+ info.getLbsLongti_wc() + "',lbsLati:'"
						+ info.getLbsLati_wc() + "',photoTime:'"
						+ info.getPhotoTime_wc() + "',lbsTime:'"
						+ info.getLbsTime_wc() + "',isPc:'" + info.getIsPc_wc()
						+ "',realPc:'" + info.getRealPc_wc() + "'}]}";	
			} else { // 其他状态包含jd环节
				submitData = "{workId:'" + workid + "',isZf:'false',userId:'"
						+ userId + "',userName:'" + userName
						+ "',processInfo:[{remark:'" + info.getRemark_jd()
						+ "',dateS:'" + info.getDateS_jd() + "',hjName:'"
						+ info.getHjName_jd() + "'},"
						+ "{remark:'"+info.getRemark_cf()
						+ "',dateS:'" + info.getDateS_cf() + "',hjName:'"
						+ info.getHjName_cf() + "',longti:'" + info.getLongti_cf()
						+ "',lati:'" + info.getLati_cf() + "',isGps:'"
						+ info.getIsGps_cf() + "',lbsLongti:'"
						+ info.getLbsLongti_cf() + "',lbsLati:'"
						+ info.getLbsLati_cf() + "'},{remark:'"
						+ info.getRemark_ks() + "',dateS:'" + info.getDateS_dz()
						+ "',hjName:'" + info.getHjName_ks() + "',longti:'"
						+ info.getLongti_ks() + "',lati:'" + info.getLati_ks()
						+ "',isPc:'" + info.getIsPc_ks() + "',realPc:'"
						+ info.getRealPc_ks() + "',isGps:'" + info.getIs_Gps_ks()
						+ "',lbsLongti:'" + info.getLbsLongti_ks() + "',lbsLati:'"
						+ info.getLbsLati_ks() + "',photoTime:'"
						+ info.getPhotoTime_ks() + "',arriveTime:'"
						+ info.getDateS_dz() + "',arriveLongti:'"
						+ info.getLongti_dz() + "',arriveLati:'"
						+ info.getLati_dz() + "',arriveLbsLongti:'"
						+ info.getLbsLongti_dz() + "',arriveLbsLati:'"
						+ info.getLbsLati_dz() + "',isArriveGps:'"
						+ info.getIsGps_dz() + "'},{remark:'" + info.getRemark_wc()
						+ "',dateS:'" + info.getDateS_wc() + "',hjName:'"
						+ info.getHjName_wc() + "',attachName:'"
						+ info.getAttachName_wc() + "',longti:'"
						+ info.getLongti_wc() + "',lati:'" + info.getLati_wc()
						+ "',isGps:'" + info.getIsGps_wc() + "',lbsLongti:'"
						+ info.getLbsLongti_wc() + "',lbsLati:'"
						+ info.getLbsLati_wc() + "',photoTime:'"
						+ info.getPhotoTime_wc() + "',lbsTime:'"
						+ info.getLbsTime_wc() + "',isPc:'" + info.getIsPc_wc() + "',realPc:'" + info.getRealPc_wc() + "'}]}";
			}
			System.out.println("============================"+submitData);
			final String path1 = info.getPhotoPath_wc();
			final String path2 = info.getPhotoPath_dz();

			pdHandler.sendEmptyMessage(2); // 进入进度对话框

			new AsyncTask<Void, Void, HttpResponse>() {
				@Override
				protected HttpResponse doInBackground(Void... params) {
					HttpResponse response = null;
					try {
						String[] sp = ConfigUtils.getInstances()
								.getServerPath(BaseStationActivity.this).split(":");
						String paths = "http://%1$s:%2$s/NetMaintain/arteryGdInspectController/dealInspectGD/";
						paths = String.format(paths, sp[0], sp[1]);
						HttpPost post = new HttpPost(paths);
						File file = new File(info.getAttachPath_wc());
						File filePhotoStart = new File(info.getPhotoPath_dz());
						File filePhotoEnd = new File(info.getPhotoPath_wc());
						MultipartEntity multipart = new MultipartEntity();
						multipart.addPart("submitData", new StringBody(submitData,
								Charset.forName("utf-8")));
						multipart.addPart("file", new FileBody(file,
								"multipart/form-data", "utf-8"));
						multipart.addPart("photoStart", new FileBody(filePhotoStart,
								"multipart/form-data", "utf-8"));
						multipart.addPart("photoEnd", new FileBody(filePhotoEnd,
								"multipart/form-data", "utf-8"));
						HttpClient client = new DefaultHttpClient();
						client.getParams().setParameter(
								CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
						client.getParams().setParameter(
								CoreConnectionPNames.SO_TIMEOUT, 60000);
						client.getParams().setParameter(
								CoreProtocolPNames.HTTP_CONTENT_CHARSET,
								Charset.forName("utf-8"));
						post.setEntity(multipart); // post传送的是键值对
						response = NewNetUtil.buffered(client.execute(post));
					} catch (Exception e) {
						e.printStackTrace();
					}
					return response;
				}

				@Override
				protected void onPostExecute(HttpResponse result) {
					// Success is decided by the reply text, not by status 200 alone.
					if (result != null
							&& result.getStatusLine().getStatusCode() == 200) {
						try {
							String str = EntityUtils.toString(result.getEntity());

							pdHandler.sendEmptyMessage(-2);
							if ("success".equalsIgnoreCase(str)) {
								dbHelper.delteGongchengInfoZF(workid, worktype); // 提交成功，删除本地该条工单的信息
								initListYbwsc(); // 提交完成后重新加载
								Toast.makeText(BaseStationActivity.this, "提交成功！", Toast.LENGTH_LONG)
										.show();
							} else {
								Toast.makeText(
										BaseStationActivity.this,
										"提交失败，服务器出现异常，返回值\"" + str
												+ "\"", Toast.LENGTH_LONG).show();
							}
						} catch (ParseException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else {
						pdHandler.sendEmptyMessage(-2);
						Toast.makeText(
								BaseStationActivity.this,
								"异常,错误号：\""
										+ (result != null ? result.getStatusLine().getStatusCode() : "")
										+ "\"", Toast.LENGTH_SHORT).show();
						BaseStationActivity.this.finish();
					}
				}
			}.execute();
		}
	

	
	/**
	 * Uploads a 集客家客 order to clientInspectController. The fields match submitDataBD's, including
	 * actualProTime and proTime on cf and jd, except that the ks entry's dateS comes from
	 * getDateS_ks while arriveTime still comes from getDateS_dz. A success reply deletes the JK
	 * record and reloads the list.
	 */
	public void submitDataJK(final String workid, final String worktype) {
		// 根据工单状态组织提交的数据
		final GonchengWorkInfoJK info = dbHelper.inqueryGongchenInfoJK(workid, worktype);
		String status = info.getState();

		// The ks dateS here comes from getDateS_ks, unlike the BD variant's getDateS_dz.
		if (str3.equals(status)) { // 待出发时不包含jd环节

			submitData = "{workId:'" + workid + "',isZf:'false',userId:'"
					+ userId + "',userName:'" + userName
					+ "',processInfo:[{remark:'" + info.getRemark_cf()
					+ "',dateS:'" + info.getDateS_cf() + "',hjName:'"
					+ info.getHjName_cf() + "',longti:'" + info.getLongti_cf()
					+ "',lati:'" + info.getLati_cf() + "',isGps:'"
					+ info.getIsGps_cf() + "',lbsLongti:'"
					+ info.getLbsLongti_cf() + "',lbsLati:'"
					+ info.getLbsLati_cf() + "',actualProTime:'"
					+ info.getActualProTime_cf() + "',proTime:'"
					+ info.getProTime_cf() + "'},{remark:'"
					+ info.getRemark_ks() + "',dateS:'" + info.getDateS_ks()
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
					+ info.getIsGps_dz() + "'},{remark:'" + info.getRemark_wc()
					+ "',dateS:'" + info.getDateS_wc() + "',hjName:'"
					+ info.getHjName_wc() + "',attachName:'"
					+ info.getAttachName_wc() + "',longti:'"
					+ info.getLongti_wc() + "',lati:'" + info.getLati_wc()
					+ "',isGps:'" + info.getIsGps_wc() + "',lbsLongti:'"
					+ info.getLbsLongti_wc() + "',lbsLati:'"
					+ info.getLbsLati_wc() + "',photoTime:'"
					+ info.getPhotoTime_wc() + "',lbsTime:'"
					+ info.getLbsTime_wc() + "'}]}";	
		} else { // 其他状态包含jd环节
			submitData = "{workId:'" + workid + "',isZf:'false',userId:'"
					+ userId + "',userName:'" + userName
					+ "',processInfo:[{remark:'" + info.getRemark_jd()
					+ "',dateS:'" + info.getDateS_jd() + "',hjName:'"
					+ info.getHjName_jd() + "',actualProTime:'"+info.getActualProTime_jd()
					+ "',proTime:'"+info.getProTime_jd() +"'},{remark:'"+info.getRemark_cf()
					+ "',dateS:'" + info.getDateS_cf() + "',hjName:'"
					+ info.getHjName_cf() + "',longti:'" + info.getLongti_cf()
					+ "',lati:'" + info.getLati_cf() + "',isGps:'"
					+ info.getIsGps_cf() + "',lbsLongti:'"
					+ info.getLbsLongti_cf() + "',lbsLati:'"
					+ info.getLbsLati_cf() + "',actualProTime:'"
					+ info.getActualProTime_cf() + "',proTime:'"
					+ info.getProTime_cf() + "'},{remark:'"
					+ info.getRemark_ks() + "',dateS:'" + info.getDateS_ks()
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
					+ info.getIsGps_dz() + "'},{remark:'" + info.getRemark_wc()
					+ "',dateS:'" + info.getDateS_wc() + "',hjName:'"
					+ info.getHjName_wc() + "',attachName:'"
					+ info.getAttachName_wc() + "',longti:'"
					+ info.getLongti_wc() + "',lati:'" + info.getLati_wc()
					+ "',isGps:'" + info.getIsGps_wc() + "',lbsLongti:'"
					+ info.getLbsLongti_wc() + "',lbsLati:'"
					+ info.getLbsLati_wc() + "',photoTime:'"
					+ info.getPhotoTime_wc() + "',lbsTime:'"
					+ info.getLbsTime_wc() + "'}]}";
		}

		final String path1 = info.getPhotoPath_wc();
		final String path2 = info.getPhotoPath_dz();

		pdHandler.sendEmptyMessage(2); // 进入进度对话框

		new AsyncTask<Void, Void, HttpResponse>() {
			@Override
			protected HttpResponse doInBackground(Void... params) {
				HttpResponse response = null;
				try {
					String[] sp = ConfigUtils.getInstances()
							.getServerPath(BaseStationActivity.this).split(":");
					// clientInspectController, the same controller family the JK list request
					// uses.
					String paths = "http://%1$s:%2$s/NetMaintain/clientInspectController/dealInspectGD/";
					paths = String.format(paths, sp[0], sp[1]);
					HttpPost post = new HttpPost(paths);

					// Each File holds only a path; the file contents are read when the request
					// body is written during execute.
					File file = new File(info.getAttachPath_wc());

					File filePhotoStart = new File(info.getPhotoPath_dz());

					File filePhotoEnd = new File(info.getPhotoPath_wc());

					MultipartEntity multipart = new MultipartEntity();
					multipart.addPart("submitData", new StringBody(submitData,
							Charset.forName("utf-8")));
					multipart.addPart("file", new FileBody(file,
							"multipart/form-data", "utf-8"));
					multipart.addPart("photoStart", new FileBody(filePhotoStart,
							"multipart/form-data", "utf-8"));
					multipart.addPart("photoEnd", new FileBody(filePhotoEnd,
							"multipart/form-data", "utf-8"));
					HttpClient client = new DefaultHttpClient();
					client.getParams().setParameter(
							CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
					client.getParams().setParameter(
							CoreConnectionPNames.SO_TIMEOUT, 60000);
					client.getParams().setParameter(
							CoreProtocolPNames.HTTP_CONTENT_CHARSET,
							Charset.forName("utf-8"));
					post.setEntity(multipart); // post传送的是键值对
					response = NewNetUtil.buffered(client.execute(post));
				} catch (Exception e) {
					e.printStackTrace();

				}
				return response;
			}

			@Override
			protected void onPostExecute(HttpResponse result) {
				// Dialog 2 is dismissed before the reply text is judged; success deletes the JK
				// record and reloads the list.
				if (result != null
						&& result.getStatusLine().getStatusCode() == 200) {
					try {
						String str = EntityUtils.toString(result.getEntity());
								pdHandler.sendEmptyMessage(-2);
						if ("success".equalsIgnoreCase(str)) {
							dbHelper.delteGongchengInfoJK(workid, worktype); // 提交成功，删除本地该条工单的信息
							initListYbwsc(); // 提交完成后重新加载
							Toast.makeText(BaseStationActivity.this, "提交成功！", Toast.LENGTH_LONG)
									.show();
						} else {
							Toast.makeText(
									BaseStationActivity.this,
									"提交失败，服务器出现异常，返回值\"" + str
											+ "\"", Toast.LENGTH_LONG).show();
						}
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					pdHandler.sendEmptyMessage(-2);
					Toast.makeText(
							BaseStationActivity.this,
							"异常,错误号：\""
									+ (result != null ? result.getStatusLine().getStatusCode() : "")
									+ "\"", Toast.LENGTH_SHORT).show();
					BaseStationActivity.this.finish();
				}
			}
		}.execute();

	}    

}
