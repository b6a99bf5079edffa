package com.caldanor.bss;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;
import com.caldanor.bss.adapter.GongchengTab2ListAdapter;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.HTTPConnectionManager;
import com.caldanor.bss.gdmanager.adapter.GdManagerListAdapter;
import com.caldanor.bss.gdmanager.bean.GdInfo;
import com.caldanor.bss.gdmanager.bean.GdListInfo;
import com.caldanor.bss.gdmanager.bean.GdListItemInfo;
import com.caldanor.bss.gdmanager.db.GdManagerDbHelper;
import com.caldanor.bss.networkUtil.NewNetUtil;
import com.caldanor.bss.util.StringUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import org.apache.http.HttpEntity;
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
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

//工单管理列表
public class GdManagerListActivity extends allList {

	//专业类型
	private static final String BD = "本地网传输";
	private static final String DL = "动力环境";
	private static final String GX = "干线传输";
	private static final String JK = "集客家客";
	private static final String JZ = "基站系统及配套设备";
	private static final String ZF = "直放站室分及WLAN";

	private static final String str1 = "待接单(驻点负责人)";
	private static final String str2 = "待接单(维护员)";
	private static final String str3 = "待出发";
	private static final String str22 = "待接单(维护人员)";
	private static final String str11 = "待接单(维护站负责人)";

	private static int viewCount = 3;
	
	private Button allbackBtn;
	private Button allquitBtn;
	private TextView alltitleTv;
	//----------------------工单----------------------

	public Button btn_ybwsc_list_gd;
	public CheckBox cb_ybwsc_list_gd;
	//待办工作列表
	private Button btn_inquery_list_db_gd;
	private TextView btn_list_pre_db_gd, btn_list_next_db_gd;
	private LinearLayout ll_db_list_gd;
	private ListView lv_db_list_gd;
	//标题
	private EditText et_list_title_db_gd;
	private EditText et_list_gd_db_gd;
	private EditText et_list_zy_db_gd;
	//页码提示
	private TextView tv_list_page_db_gd;

	private ListView lv_ybwsc_list_gd;
	private PopupWindow menu;
	private View layout;
	private Button btnSubmit;
	private GongchengTab2ListAdapter yinhuanad;

	private TextView tv_db_list_gd;

	private TextView tv_ybwsc_list_gd;

	private TextView tv_ybjlt_list_gd;
	//保存的列表
	private LinkedList<GdInfo> gdInfoS;
	//----------------------变量---------------------
	private MultipartEntity multipart;

	private int pageCount;

	private ArrayList<HashMap<String, Object>> listitem;

	//存储数据库
	private GdManagerDbHelper gdManagerDbHelper;

	private DeclareVar declareVar;

	private String userName;
	private String userId;

	private String str;
	private View menuView_gd; //工单菜单
	private GridView menuGrid_gd;

	private String detailPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/gdDetail/";
	private String secondPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/secondValidation/";

	private String zyTypeDb = "";

	private String gdTypeDb = "";

	private String source = "bd";
	private int index = 0;

	private String submitData;
	private String submitStr;

	private String paths1;
	private LinkedList<GdInfo> gdInfo_ybjltS;
	private ListView lv_ybjlt_list_gd;
	private View mView_ybjlt_gd;
	private View mView_ybwsc_gd;
	private ArrayList<GdListItemInfo> gdListItemInfoS;

	public boolean isCbSelf = true;

	public HashMap<Integer, Boolean> selectedMap = new HashMap<Integer, Boolean>();
	private String status;
	private AlertDialog menuDialog_gd_type;
	private GridView menuGrid_gd_type;
	private String[] str_sp_type;
	private AlertDialog menuDialog_gd;
	private String[] str_sp;
	private View menuView_gd_type;
	private FrameLayout parentContent_gd;
	// Handler,用于刷新主界面
	@SuppressLint("HandlerLeak")
	private Handler pdHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {

				showDialog(1);
			} else if (msg.what == -1) {
				// dismissDialog throws when the dialog was never shown, so the exception is caught
				// and only logged.
				try{
					dismissDialog(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (msg.what == 2) {

				showDialog(2);
			} else if (msg.what == -2) {

				try{
					dismissDialog(2);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (msg.what == 5) {
				initListYbwsc();

				Toast.makeText(GdManagerListActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
			} else if (msg.what == 7) {

				Bundle b = msg.getData();
				String gdID = b.getString("gdID");
				String gdType = b.getString("gdType");
				String gdName = b.getString("gdName");
				String zyType = b.getString("zyType");
				if ("jz".equals(zyType)) {
					submitData(gdID, gdType, gdName, "jz");
				} else if ("bd".equals(zyType)) {
					submitDataBD(gdID, gdType);
				} else if ("gx".equals(zyType)) {
					submitDataGX(gdID, gdType);
				} else if ("jk".equals(zyType)) {
					submitDataJK(gdID, gdType);
				} else if ("zf".equals(zyType)) {
					submitDataZF(gdID, gdType);
				} else if ("dh".equals(zyType)) {
					// Under the "dh" type, power generation orders go through the generic base
					// station submit; every other "dh" order goes through the "dh"-specific one.
					if ("发电".equals(gdType)) {
						submitData(gdID, gdType, gdName, "dh");
					} else {
						submitDataDH(gdID, gdType);
					}
				} else {
					// Unknown or null types fall back to base station submission, matching the
					// fallback endpoint used by message 222.
					submitData(gdID, gdType, gdName, "jz"); //默认为基站
				}
			} else if (msg.what == 3) {

				try{
					dismissDialog(1);
				} catch (Exception e) {
					e.printStackTrace();
				}

				Toast.makeText(GdManagerListActivity.this, "该工单手机端暂不支持！", Toast.LENGTH_LONG).show();

			} else if (msg.what == 6) {

				showDialog(2);

			} else if (msg.what == 88) {
				try{
					dismissDialog(2);
				} catch (Exception e) {
					e.printStackTrace();
				}
				//归档成功
				Toast.makeText(GdManagerListActivity.this, "归档成功！", Toast.LENGTH_LONG).show();
				//刷新当前列表
				index = 0;
				String workTitle = et_list_title_db_gd.getText().toString().trim().replaceAll("'", "’");
				getBaseStationupList(workTitle, gdTypeDb, "0", zyTypeDb);
			} else if (msg.what == 99) {

				try{
					dismissDialog(2);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Toast.makeText(GdManagerListActivity.this, "归档失败，请重新归档!", Toast.LENGTH_LONG).show();
			} else if (msg.what == 77) {
				// Both dialogs are closed in one try block. If dismissing dialog 2 throws, dialog
				// 1 is not dismissed.
				try{
					dismissDialog(2);
					dismissDialog(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The user confirms manual archiving here; the POST runs off the UI thread and
				// reports back as 88 on an exact "success" reply, otherwise as 99.
				String[] sp = ConfigUtils.getInstances().getServerPath(GdManagerListActivity.this).split(":");
				final String gdId = (String)msg.obj;
				String p = "http://%1$s:%2$s/NetMaintain/electricityController/manualFileGd/";
				final String path = String.format(p, sp[0],sp[1]);
				AlertDialog.Builder builder = new AlertDialog.Builder(GdManagerListActivity.this);
				final AlertDialog dialog = builder.create();
				dialog.setMessage("由于停电故障已恢复，无须再发电，点击确定进行手动归档！");
				dialog.setButton("确定", new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						showDialog(2);
						new Thread(new Runnable() {

							@Override
							public void run() {
								String submitStr = "{userId:'" + userId + "',gdId:'"
										+ gdId + "'}";
								String result = NewNetUtil.post(GdManagerListActivity.this,path, submitStr);
								// Any reply other than the literal "success", including null or
								// empty, counts as a failure.
								if (!TextUtils.isEmpty(result) && result.equals("success")) {
									pdHandler.sendEmptyMessage(88);
								}else {
									pdHandler.sendEmptyMessage(99);
								}
							}
						}).start();	
					}
				});
				dialog.setButton2("取消 ", new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

				dialog.show();
			} else if (msg.what == 111) {
				try{
					dismissDialog(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Toast.makeText(GdManagerListActivity.this, "获取详情信息失败，请与管理员联系！", Toast.LENGTH_SHORT).show();
			}else if (msg.what == 222) {

				//自动提交
				if (yinhuanad.selectedItemInfoS.size()<=0) {
					cb_ybwsc_list_gd.setChecked(false);
				}else {
					showDialog(2);
					new Thread(new Runnable() {

						@Override
						public void run() {
							String[] sp = ConfigUtils.getInstances().getServerPath(GdManagerListActivity.this).split(":");
							// Takes the first selected item and removes it, so each 222 message
							// submits exactly one order from the queue; other code must re-send
							// 222 to drain the rest. This runs on a worker thread while the UI
							// thread may read the same list.
							GdInfo gdInfo1 = yinhuanad.selectedItemInfoS.get(0);
							yinhuanad.selectedItemInfoS.remove(0);
							String zyType = gdInfo1.getZyType();
							String xunjianId = gdInfo1.getWorkId();
							String worktype = gdInfo1.getWorkType();
							String workname  = gdInfo1.getWorkName();
							String requestStr ="";
							if ("jz".equals(zyType)) {
								// secondPaths is a field and is overwritten with an unformatted
								// template on every branch, because the previous call left it
								// holding an already formatted URL.
								secondPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/secondValidation/";
								requestStr = "{gdId:'"+ xunjianId +"',gdType:'"+ worktype +"',zyType:'基站'}";
							}else if ("bd".equals(zyType)) {
								secondPaths = "http://%1$s:%2$s/NetMaintain/lanGdCommonController/secondValidation/";
								requestStr = "{gdId:'"+ xunjianId +"',gdType:'"+ worktype +"',zyType:'本地网传输'}";
							}else if ("gx".equals(zyType)) {
								secondPaths = "http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/secondValidation/";
								requestStr = "{gdId:'"+ xunjianId +"',gdType:'"+ worktype +"',zyType:'干线传输'}";
							}else if ("jk".equals(zyType)) {
								secondPaths = "http://%1$s:%2$s/NetMaintain/clientGdCommonController/secondValidation/";
								requestStr = "{gdId:'"+ xunjianId +"',gdType:'"+ worktype +"',zyType:'集客家客'}";
							}else if ("zf".equals(zyType)) {
								secondPaths = "http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/secondValidation/";
								requestStr = "{gdId:'"+ xunjianId +"',gdType:'"+ worktype +"',zyType:'直放站及室分与Wlan'}";
							}else if ("dh".equals(zyType)) {
								if ("发电".equals(worktype)) {
									secondPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/secondValidation/";
									requestStr = "{gdId:'"+ xunjianId +"',gdType:'"+ worktype +"',zyType:'基站'}";
								}else {
									secondPaths = "http://%1$s:%2$s/NetMaintain/rotorController/secondValidation/";
									requestStr = "{gdId:'"+ xunjianId +"',gdType:'"+ worktype +"',zyType:'基站'}";
								}
							}else {
								secondPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/secondValidation/";
								//基站数据提交
								xunjianId = gdInfo1.getWorkId();
								worktype = gdInfo1.getWorkType();
								workname  = gdInfo1.getWorkName();
								requestStr = "{gdId:'"+ xunjianId +"',gdType:'"+ worktype +"',zyType:'基站'}";
							}
							secondPaths = String.format(secondPaths,sp[0],sp[1]);
							String result = NewNetUtil.get(secondPaths, requestStr);
							// The progress dialog is closed before the result is checked, so it
							// also closes when validation returns an invalid result and no further
							// message is sent.
							pdHandler.sendEmptyMessage(-2);
							if (StringUtil.isResultValidate(result)) {
								if ("complete".equals(result)) {//所有信息都是完整的通过
									//请求成功后立即更新数据库
									gdManagerDbHelper.updateGdInfoIsSubmitSuccess(xunjianId,worktype,zyType,userId);
									pdHandler.sendEmptyMessage(5);
								}else {
									//信息不完整，按专业类型重新提交
									Message msg = pdHandler.obtainMessage();
									Bundle b = new Bundle();
									b.putString("gdID", xunjianId);
									b.putString("gdType", worktype);
									b.putString("gdName", workname);
									b.putString("zyType", zyType);
									msg.setData(b);
									msg.what = 7;
									pdHandler.sendMessage(msg);
								}
							}
						}
					}).start();
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//清空declareVar存储的工单号
		declareVar.setWorkNo("");
		gdManagerDbHelper.close();
	}

	//菜单
	private void initMenu() {
		layout = LayoutInflater.from(this).inflate(
				R.layout.workcontextmenu, null);
		menu = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		menu.setOutsideTouchable(true);
		menu.setFocusable(true);
		menu.setTouchable(true);
		// A background drawable is set so that outside touches can dismiss the popup.
		menu.setBackgroundDrawable(new ColorDrawable(0));
		btnSubmit = (Button) layout.findViewById(R.id.btnSubmit);
	}

	//获取菜单列表
	private SimpleAdapter getMenuAdapter(String[] menuNameArray) {

		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < menuNameArray.length; i++) {

			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("itemText", menuNameArray[i]);
			data.add(map);
		}
		SimpleAdapter simperAdapter = new SimpleAdapter(this, data, R.layout.item_menu, new String[]{"itemText",}, new int[]{R.id.item_text});
		return simperAdapter;
	}

	//返回页面时重新查询
	@Override
	protected void onResume() {
		super.onResume();
		Log.e("返回后重新查询","返回后重新查询");
		//恢复保存的查询条件
		et_list_zy_db_gd.setText(declareVar.getZyType()==null?"":declareVar.getZyTypeStr());
		et_list_title_db_gd.setText(declareVar.getGdTitle()==null?"":declareVar.getGdTitle());
		et_list_gd_db_gd.setText(declareVar.getGdType()==null?"":declareVar.getGdType());

		//根据标题，工单类型，专业类型这三个维度进行查询
		getBaseStationupList(declareVar.getGdTitle()==null?"":declareVar.getGdTitle(), declareVar.getGdType()==null?"":declareVar.getGdType(),String.valueOf(index), declareVar.getZyType()==null?"":declareVar.getZyType());
	}

	@Override
	protected void onPause() {
		super.onPause();
		//跳转前设置基本数据
		declareVar.setGdTitle(et_list_title_db_gd.getText().toString().trim());
		declareVar.setGdType(et_list_gd_db_gd.getText().toString().trim());
		declareVar.setZyTypeStr(et_list_zy_db_gd.getText().toString().trim());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newworkorderlist);

		declareVar = ((DeclareVar) getApplication());

		allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv,
				"工单管理", true);
		allbackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				finish();
			}
		});

		((DeclareVar) getApplication()).getInjector().injectView(this);

		initMenu();

		getControllerById();
		setControllerListener();

		// isXj belongs to allList and is set before any list is loaded.
		isXj = true;

		SharedPreferences mySharedPreferencesitemcount = getSharedPreferences(
				"config", Context.MODE_PRIVATE);
		// The number of items per page comes from the "config" preferences and defaults to 3. It
		// is a static field, so every instance shares the last value read.
		viewCount = mySharedPreferencesitemcount.getInt("itemcount", 3);
		gdManagerDbHelper = new GdManagerDbHelper(this);
		gdManagerDbHelper.open();
		userId = declareVar.getacountID();
		userName = declareVar.getAccounts();

		index = 0;

		// onCreate always loads page "0", and onResume, which runs right after it, loads page
		// index, which is also 0 here.
		getBaseStationupList(declareVar.getGdTitle()==null?"":declareVar.getGdTitle(), declareVar.getGdType()==null?"":declareVar.getGdType(),"0",declareVar.getZyType()==null?"":declareVar.getZyType());

	}


	/**
	 * Parses one page of work orders from the server JSON and fills the list. Null, empty or
	 * unparsable input leaves the list untouched, though an unparsable reply still falls to the
	 * else branch below.
	 */
	private void AddBaseStationList(String gdListInfoStr) {
		if (gdListInfoStr == null || gdListInfoStr.equals("")) {
			return;
		}

		Type typelist = new TypeToken<GdListInfo>() {
		}.getType();
		Gson gson = new Gson();
		GdListInfo gdListInfo = null;
		try {
			gdListInfo = gson.fromJson(gdListInfoStr, typelist);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}

		if (gdListInfo != null) {
			gdListItemInfoS = gdListInfo.getList();

			if (gdListItemInfoS == null || gdListItemInfoS.size() == 0) {
				Toast.makeText(this, "无待办工单！", Toast.LENGTH_LONG).show();
				btn_list_pre_db_gd.setEnabled(false);
				btn_list_next_db_gd.setEnabled(false);
				btn_list_pre_db_gd.setTextColor(Color.GRAY);
				btn_list_next_db_gd.setTextColor(Color.GRAY);
				lv_db_list_gd.setAdapter(null);
				tv_list_page_db_gd.setText("第 0/0 页");

				try {
					// The progress dialog is dismissed here because the early return skips the
					// dismiss at the end. The catch covers the case where dialog 1 is not showing.
					dismissDialog(1);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// 当前页已无数据时回退到上一页
				if (index > 0) {
					getBaseStationupList(
							declareVar.getGdTitle() == null ? "" : declareVar
									.getGdTitle(),
							declareVar.getGdType() == null ? "" : declareVar
									.getGdType(), String.valueOf(index - 1),
							declareVar.getZyType() == null ? "" : declareVar
									.getZyType());
					index--;
				}
				return;
			}
			listitem = new ArrayList<HashMap<String, Object>>();
			Iterator<GdListItemInfo> it = gdListItemInfoS.iterator();
			while (it.hasNext()) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				GdListItemInfo gdListItemInfo = it.next();
				map.put("gdtitle", gdListItemInfo.getGdTitle());

				map.put("gdnum", gdListItemInfo.getGdNo());
				map.put("worktype", gdListItemInfo.getGdType());
				map.put("status", gdListItemInfo.getStatus_W());
				listitem.add(map);
			}

			int size = 0;
			try {
				size = Integer.parseInt(gdListInfo.getCount());
			} catch (NumberFormatException e) {
				size = 0;
				e.printStackTrace();
			}
			// Ceiling division of the total count by the page size, e.g. count 7 with viewCount 3
			// gives 3 pages. A missing or non-numeric count gives 0 pages.
			pageCount = (size % viewCount == 0) ? (size / viewCount)
					: (size / viewCount + 1);
			checkButton(listitem);
			tv_list_page_db_gd.setText("第 " + (index + 1) + "/" + pageCount
					+ " 页");
			// The adapter gets the page index and page size along with the rows of the current
			// page.
			GdManagerListAdapter listitemAdapter = new GdManagerListAdapter(
					this, index, viewCount, listitem);
			lv_db_list_gd.setAdapter(listitemAdapter);
			listitemAdapter.notifyDataSetChanged();
		} else {
			btn_list_next_db_gd.setClickable(false);
			btn_list_pre_db_gd.setClickable(false);
			Toast.makeText(this, "没有要巡检的基站或者访问已超时，请返回重新访问。", 5).show();
		}
		try {
			dismissDialog(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/***
	 * 获取网络数据
	 */
	public void getBaseStationupList(String title, String type, String page,
			String zyStr) {
		// The "全部" entry in the type picker means no type filter, so it is sent as an empty
		// string.
		final String typeValue = "全部"
				.equals(type) ? "" : type;
		// This Handler is created on the calling thread, so the reply is handled there. When
		// called from the UI, AddBaseStationList can touch views safely.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String data = msg.getData().getString("data");
				AddBaseStationList(data);

			}
		};

		// The query is built by string concatenation inside single quotes. The callers replace '
		// in the title with ’ so the quoted values stay well formed.
		str = "{userId:'" + userId + "'," + "zyType:'" + zyStr + "',"
				+ "gdTitle:'" + title + "'," + "gdType:'" + typeValue + "',"
				+ "currentPage:'" + page + "'," + "pageCount:'" + viewCount
				+ "'}";
		System.out.println("查询内容：" + str);
		Log.e("查询内容", str);
		showDialog(1);
		new Thread(new Runnable() {
			@Override
			public void run() {

				// The configured server path must contain a colon. sp[0] and sp[1] fill the two
				// format slots in R.string.serverpath, and a path without ':' throws
				// ArrayIndexOutOfBoundsException here.
				String[] sp = ConfigUtils.getInstances().getServerPath(
						GdManagerListActivity.this).split(":");
				String paths = "http://"
						+ getResources().getString(R.string.serverpath)
						+ "/NetMaintain/GdMobileController/getMyTaskPage/";

				paths = String.format(paths, sp[0], sp[1]);
				System.out.println("paths:" + paths);
				// This is a blocking network call, so it runs on its own thread. The result, which
				// may be null, is passed to the handler.
				String returnStr = NewNetUtil.get(paths, str);
				System.out.println("返回内容:" + returnStr);
				Message msg = handler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putString("data", returnStr);
				msg.setData(bundle);
				handler.sendMessage(msg);

			}
		}).start();

	}


	/**
	 * 实现按钮事件
	 */
	private void setControllerListener() {
		setDbControllerListener();
		setCommonControllerListener();
	}


	private void setDbControllerListener() {
		// Paging acts on ACTION_DOWN. Both buttons are disabled first so repeated taps cannot send
		// overlapping requests. The buttons are re-enabled in checkButton once the reply arrives.
		btn_list_pre_db_gd.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					btn_list_pre_db_gd.setEnabled(false);
					btn_list_next_db_gd.setEnabled(false);
					btn_list_pre_db_gd.setTextColor(Color.GRAY);
					btn_list_next_db_gd.setTextColor(Color.GRAY);
					// Nothing here stops index from going below 0. The button state set by
					// checkButton is what prevents that.
					index--;
					String workTitle = et_list_title_db_gd.getText()
							.toString().trim().replaceAll("'", "’");
					getBaseStationupList(workTitle, gdTypeDb, String
							.valueOf(index), zyTypeDb);
					break;
				}
				}
				// Returns false so the touch event still reaches the view's normal handling.
				return false;
			}
		});
		btn_list_next_db_gd.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					btn_list_pre_db_gd.setEnabled(false);
					btn_list_next_db_gd.setEnabled(false);
					btn_list_pre_db_gd.setTextColor(Color.GRAY);
					btn_list_next_db_gd.setTextColor(Color.GRAY);
					index++;
					String workTitle = et_list_title_db_gd.getText().toString()
							.trim().replaceAll("'", "’");
					getBaseStationupList(workTitle, gdTypeDb, String
							.valueOf(index), zyTypeDb);
					break;
				}
				}
				return false;
			}
		});

		et_list_gd_db_gd.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {

			}

			public void beforeTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {

			}

			// The chosen order type is kept both locally and in declareVar, because the empty-page
			// fallback reads the filters from declareVar.
			public void afterTextChanged(Editable s) {
				gdTypeDb = s.toString().trim();
				declareVar.setGdType(gdTypeDb);

			}
		});

		et_list_title_db_gd.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {

			}

			public void beforeTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {

			}

			public void afterTextChanged(Editable s) {
				// declareVar stores the title with quotes removed, while direct queries replace
				// them with ’. As a result, the empty-page fallback can search a slightly
				// different title.
				declareVar.setGdTitle(s.toString().trim().replaceAll("'", ""));
			}
		});

		et_list_zy_db_gd.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {

			}

			public void beforeTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {

			}

			public void afterTextChanged(Editable s) {
				String zyStr = s.toString().trim();
				// Maps the displayed specialty name to the short code the server expects. Any
				// other text, including empty, clears the specialty filter.
				if (zyStr.equals("动力环境")) {
					zyTypeDb = "dh";
				} else if (zyStr.equals("直放站室分及WLAN")) {
					zyTypeDb = "zf";
				} else if (zyStr.equals("集客家客")) {
					zyTypeDb = "jk";
				} else if (zyStr.equals("传输干线")) {
					zyTypeDb = "gx";
				} else if (zyStr.equals("本地网传输")) {
					zyTypeDb = "bd";
				} else if (zyStr.equals("基站及配套设施")) {
					zyTypeDb = "jz";
				} else {
					zyTypeDb = "";
				}
				declareVar.setZyType(zyTypeDb);
			}
		});

		et_list_gd_db_gd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is built lazily once and then reused, so the same picker view is
				// never attached twice.
				if (menuDialog_gd_type == null) {
					menuDialog_gd_type = new AlertDialog.Builder(
							GdManagerListActivity.this).create();
					menuDialog_gd_type
							.setView(menuView_gd_type, 0, 0, 0, 0);
					menuDialog_gd_type.show();

				} else {
					menuDialog_gd_type.show();
				}
			}
		});

		et_list_zy_db_gd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (menuDialog_gd == null) {
					menuDialog_gd = new AlertDialog.Builder(
							GdManagerListActivity.this).create();
					menuDialog_gd.setView(menuView_gd, 0, 0, 0, 0);
					menuDialog_gd.show();
				} else {
					menuDialog_gd.show();
				}
			}
		});

		lv_db_list_gd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				initInDetail(position);

			}
		});
		btn_inquery_list_db_gd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new search always restarts from the first page.
				index = 0;
				String workTitle = et_list_title_db_gd.getText().toString()
						.trim().replaceAll("'", "’");
				getBaseStationupList(workTitle, gdTypeDb, "0",
						zyTypeDb);
			}
		});
	}
 // 整个list的数组

    /**
     * Opens the detail screen for the list row at position. The request runs on a background
     * thread, and only pdHandler messages report back. position must be a valid index into
     * gdListItemInfoS.
     */
    private void initInDetail(int position) {
        final String workNo = gdListItemInfoS.get(position).getGdNo();

        // An empty work number is stored as "" rather than skipped, so declareVar never keeps the
        // number from a previously opened order.
        if (TextUtils.isEmpty(workNo)) {
            Toast.makeText(this, "获取工单ID失败，服务器端将无法显示该工单的处理轨迹！", Toast.LENGTH_LONG)
                    .show();
            declareVar.setWorkNo("");
        } else {
            declareVar.setWorkNo(workNo);
        }

        // These values are copied into final locals so the anonymous Runnable below can capture
        // them. The list itself is not read from the background thread.
        final String xunjianId = gdListItemInfoS.get(position).getGdId();// 获取工单id
        final String worktype = gdListItemInfoS.get(position).getGdType();
        gdListItemInfoS.get(position).getIsNewInterface();
        final String zyType = gdListItemInfoS.get(position).getZyType();
        final String unilateral = gdListItemInfoS.get(position).getUnilateral();
        final String workname = gdListItemInfoS.get(position).getGdTitle();
        // From here on, detailPaths and source are fields written by this thread. Each branch
        // below sets detailPaths before it is formatted.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // Message 0 is sent before any request is built. Every path that ends without
                // opening a screen still sends a later message (-1, 111 or 77).
                pdHandler.sendEmptyMessage(0);
                String requeststr = null;
                try {
                    // Fault orders of type bd and gx are requested by userId and id. All others
                    // are requested by workId and workType. For example, xunjianId "A1" with
                    // worktype "巡检" encodes "{workId:'A1',workType:'巡检'}" into a query-safe path
                    // segment starting "%7BworkId%3A%27A1%27".
                    if (("bd".equals(zyType) || "gx".equals(zyType)) && "故障".equals(worktype)) {
                        requeststr = URLEncoder.encode("{" + "userId:'" + userId + "'" + ",id:'" + xunjianId +

                                "'}", "utf-8");
                    } else {
                        requeststr = URLEncoder.encode("{" + "workId:'" + xunjianId + "'" + ",workType:'" + worktype
                                +

                                "'}", "utf-8");
                        System.out.println("请求：{" + "workId:'" + xunjianId + "'" + ",workType:'" + worktype
                                +

                                "'}");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                HTTPConnectionManager httpconn = HTTPConnectionManager
                        .getInstances();
                // The server path must have the form host:port. sp[0] and sp[1] fill the %1$s and
                // %2$s placeholders at the format step, and a path without ':' leaves no sp[1].
                String[] sp = ConfigUtils.getInstances()
                        .getServerPath(GdManagerListActivity.this).split(":");
                String returnstr;
                Intent it = new Intent();
                // Each zyType picks a detail URL and a target activity from worktype. worktype
                // must be non-null, because it is compared with worktype.equals.
                if ("jz".equals(zyType)) {
                    it.putExtra("zyType", "jz");
                    detailPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/gdDetail/";
                    if (worktype.equals("工程验收")) {
                        it.setClass(GdManagerListActivity.this,
                                DaiweiDetailActivity.class);
                    } else if (worktype.equals("随工")) {
                        it.setClass(GdManagerListActivity.this,
                                SuigongDetailActivity.class);
                    } else if (worktype.equals("发电")) {
                        it.setClass(GdManagerListActivity.this,
                                FadianDetailActivity.class);
                    } else if (worktype.equals("资源核查")) {
                        it.setClass(GdManagerListActivity.this,
                                ZiyuanDetailActivity.class);
                    } else if (worktype.equals("故障")) {
                        it.setClass(GdManagerListActivity.this,
                                GuzhangDetailActivity.class);
                    } else if (worktype.equals("巡检")) {
                        it.setClass(GdManagerListActivity.this,
                                XunjianDetailActivity.class);
                    } else if (worktype.equals("隐患上报")) {
                        // Hidden-danger reports replace the request with a bare id and use a full
                        // URL with no placeholders. String.format leaves such a URL unchanged and
                        // ignores the unused host and port arguments.
                        it.setClass(GdManagerListActivity.this, YinHuanCLDetailActivity.class);
                        try {
                            requeststr = URLEncoder.encode("{id:'" + xunjianId + "'}",
                                    "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        detailPaths = "http://" + getResources().getString(R.string.serverpath)
                                + "/NetMaintain/hdrGdQuery/getGdDetail/";
                    } else {
                        // An unsupported work type sends 3 and then -1, in that order, and opens
                        // nothing.
                        pdHandler.sendEmptyMessage(3);
                        pdHandler.sendEmptyMessage(-1);
                        return;
                    }

                } else if ("bd".equals(zyType)) {
                    // The bd and gx branches also set source, which is only put into the intent
                    // for bd and gx fault orders.
                    detailPaths = "http://%1$s:%2$s/NetMaintain/lanGdCommonController/gdDetail/";
                    source = "bd";
                    it.putExtra("zyType", "bd");
                    if (worktype.equals("工程验收")) {
                        it.setClass(GdManagerListActivity.this, DaiweiDetailBDActivity.class);
                    } else if (worktype.equals("随工")) {
                        it.setClass(GdManagerListActivity.this,
                                SuigongDetailActivity.class);
                    } else if (worktype.equals("发电")) {
                        it.setClass(GdManagerListActivity.this,
                                FadianDetailActivity.class);
                    } else if (worktype.equals("资源核查")) {
                        it.setClass(GdManagerListActivity.this,
                                ZiyuanDetailBDActivity.class);
                    } else if (worktype.equals("故障")) {
                        // Unilateral fault orders use a different endpoint from bilateral ones.
                        // The check is case-insensitive, and any value other than "yes", including
                        // null, selects bilateral.
                        if ("yes".equalsIgnoreCase(unilateral)) {
                            detailPaths = "http://" + getResources().getString(R.string.serverpath)
                                    + "/NetMaintain/lanFaultGdQueryController/unilateralGdDetail/";
                        } else {
                            detailPaths = "http://" + getResources().getString(R.string.serverpath)
                                    + "/NetMaintain/lanFaultGdQueryController/bilateralGdDetail/";
                        }
                        it.setClass(GdManagerListActivity.this, GXGuzhangDetailActivity.class);
                    } else if (worktype.equals("巡检")) {
                        it.setClass(GdManagerListActivity.this, XunjianDetailBDActivity.class);
                    } else if (worktype.equals("隐患上报")) {
                        it.setClass(GdManagerListActivity.this, YinHuanCLDetailActivity.class);
                        try {
                            requeststr = URLEncoder.encode("{id:'" + xunjianId + "'}",
                                    "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        detailPaths = "http://" + getResources().getString(R.string.serverpath)
                                + "/NetMaintain/hdrGdQuery/getGdDetail/";
                    } else {
                        pdHandler.sendEmptyMessage(3);
                        pdHandler.sendEmptyMessage(-1);
                        return;
                    }
                } else if ("gx".equals(zyType)) {
                    it.putExtra("zyType", "gx");
                    detailPaths = "http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/gdDetail/";
                    source = "gx";
                    if (worktype.equals("工程验收")) {
                        it.setClass(GdManagerListActivity.this, DaiweiDetailActivity.class);
                    } else if (worktype.equals("随工")) {
                        it.setClass(GdManagerListActivity.this,
                                SuigongDetailActivity.class);
                    } else if (worktype.equals("资源核查")) {
                        it.setClass(GdManagerListActivity.this,
                                ZiyuanDetailActivity.class);
                    } else if (worktype.equals("故障")) {
                        if ("yes".equalsIgnoreCase(unilateral)) {//单边
                            detailPaths = "http://" + getResources().getString(R.string.serverpath)
                                    + "/NetMaintain/arteryFaultGdQueryController/unilateralGdDetail/";
                        } else {
                            detailPaths = "http://" + getResources().getString(R.string.serverpath)
                                    + "/NetMaintain/arteryFaultGdQueryController/bilateralGdDetail/";
                        }
                        it.setClass(GdManagerListActivity.this, GXGuzhangDetailActivity.class);
                    } else if (worktype.equals("巡检")) {
                        it.setClass(GdManagerListActivity.this,
                                XunjianDetailActivity.class);
                    } else if (worktype.equals("隐患上报")) {
                        it.setClass(GdManagerListActivity.this, YinHuanCLDetailActivity.class);
                        try {
                            requeststr = URLEncoder.encode("{id:'" + xunjianId + "'}",
                                    "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        detailPaths = "http://" + getResources().getString(R.string.serverpath)
                                + "/NetMaintain/hdrGdQuery/getGdDetail/";
                    } else {
                        pdHandler.sendEmptyMessage(3);
                        pdHandler.sendEmptyMessage(-1);
                        return;
                    }
                } else if ("jk".equals(zyType)) {
                    it.putExtra("zyType", "jk");
                    if (worktype.equals("工程验收")) {
                        it.setClass(GdManagerListActivity.this, DaiweiDetailBDActivity.class);
                    } else if (worktype.equals("随工")) {
                        it.setClass(GdManagerListActivity.this,
                                SuigongDetailActivity.class);
                    } else if (worktype.equals("资源核查")) {
                        it.setClass(GdManagerListActivity.this,
                                ZiyuanDetailBDActivity.class);
                    } else if (worktype.equals("故障")) {
                        it.setClass(GdManagerListActivity.this, GuzhangDetailJKActivity.class);
                    } else if (worktype.equals("家客装机")) {
                        it.setClass(GdManagerListActivity.this, ZhuangjiDetailJKActivity.class);
                    } else if (worktype.equals("巡检")) {
                        it.setClass(GdManagerListActivity.this, XunjianDetailBDActivity.class);
                    } else if (worktype.equals("投诉")) {
                        it.setClass(GdManagerListActivity.this, TouSuDetailActivity.class);
                    } else if (worktype.equals("隐患上报")) {
                        it.setClass(GdManagerListActivity.this, YinHuanCLDetailActivity.class);
                        try {
                            requeststr = URLEncoder.encode("{id:'" + xunjianId + "'}",
                                    "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        detailPaths = "http://" + getResources().getString(R.string.serverpath)
                                + "/NetMaintain/hdrGdQuery/getGdDetail/";
                    } else {
                        pdHandler.sendEmptyMessage(3);
                        pdHandler.sendEmptyMessage(-1);
                        return;
                    }
                    // This assignment comes after the worktype checks, so for jk it is the URL in
                    // effect at the format step.
                    detailPaths = "http://%1$s:%2$s/NetMaintain/clientGdCommonController/gdDetail/";
                } else if ("zf".equals(zyType)) {
                    it.putExtra("zyType", "zf");
                    if (worktype.equals("工程验收")) {
                        it.setClass(GdManagerListActivity.this, DaiweiDetailActivity.class);
                    } else if (worktype.equals("随工")) {
                        it.setClass(GdManagerListActivity.this,
                                SuigongDetailActivity.class);
                    } else if (worktype.equals("发电")) {
                        it.setClass(GdManagerListActivity.this,
                                FadianDetailZFActivity.class);
                    } else if (worktype.equals("资源核查")) {
                        it.setClass(GdManagerListActivity.this,
                                ZiyuanDetailActivity.class);
                    } else if (worktype.equals("故障")) {
                        it.setClass(GdManagerListActivity.this,
                                GuzhangDetailActivity.class);
                    } else if (worktype.equals("巡检")) {
                        it.setClass(GdManagerListActivity.this,
                                XunjianDetailActivity.class);
                    } else if (worktype.equals("隐患上报")) {
                        it.setClass(GdManagerListActivity.this, YinHuanCLDetailActivity.class);
                        try {
                            requeststr = URLEncoder.encode("{id:'" + xunjianId + "'}",
                                    "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        detailPaths = "http://" + getResources().getString(R.string.serverpath)
                                + "/NetMaintain/hdrGdQuery/getGdDetail/";
                    } else {
                        pdHandler.sendEmptyMessage(3);
                        pdHandler.sendEmptyMessage(-1);
                        return;
                    }
                    // This is the zf equivalent of the jk assignment above and is likewise applied
                    // after the worktype checks.
                    detailPaths = "http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/gdDetail/";
                } else if ("dh".equals(zyType)) {
                    it.putExtra("zyType", "dh");
                    if (worktype.equals("工程验收")) {
                        it.setClass(GdManagerListActivity.this, DaiweiDetailActivity.class);
                    } else if (worktype.equals("随工")) {
                        it.setClass(GdManagerListActivity.this,
                                SuigongDetailActivity.class);
                    } else if (worktype.equals("发电")) {
                        // Here only 发电 and 故障 set their own URL. The other dh work types format
                        // whatever detailPaths already holds.
                        detailPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/gdDetail/";
                        it.setClass(GdManagerListActivity.this,
                                FadianDetailActivity.class);
                    } else if (worktype.equals("资源核查")) {
                        it.setClass(GdManagerListActivity.this,
                                ZiyuanDetailActivity.class);
                    } else if (worktype.equals("故障")) {
                        it.setClass(GdManagerListActivity.this,
                                GuzhangDetailActivity.class);
                        detailPaths = "http://%1$s:%2$s/NetMaintain/rotorController/gdDetail/";
                    } else {
                        pdHandler.sendEmptyMessage(3);
                        pdHandler.sendEmptyMessage(-1);
                        return;
                    }
                } else {
                    // Any other or null zyType is treated as jz for both the intent extra and the
                    // URL.
                    it.putExtra("zyType", "jz");
                    if (worktype.equals("工程验收")) {
                        it.setClass(GdManagerListActivity.this, DaiweiDetailActivity.class);
                    } else if (worktype.equals("随工")) {
                        it.setClass(GdManagerListActivity.this,
                                SuigongDetailActivity.class);
                    } else if (worktype.equals("发电")) {
                        it.setClass(GdManagerListActivity.this,
                                FadianDetailActivity.class);
                    } else if (worktype.equals("资源核查")) {
                        it.setClass(GdManagerListActivity.this,
                                ZiyuanDetailActivity.class);
                    } else if (worktype.equals("故障")) {
                        it.setClass(GdManagerListActivity.this,
                                GuzhangDetailActivity.class);
                    } else if (worktype.equals("巡检")) {
                        it.setClass(GdManagerListActivity.this,
                                XunjianDetailActivity.class);
                    } else {
                        pdHandler.sendEmptyMessage(3);
                        pdHandler.sendEmptyMessage(-1);
                        return;
                    }
                    detailPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/gdDetail/";
                }

                // After this line, the detailPaths field holds a concrete URL. This is why every
                // branch above assigns the template again rather than relying on the initial
                // value.
                detailPaths = String.format(detailPaths, sp[0], sp[1]);
                // Hidden-danger reports are fetched with getJsonStrFromUrl. All other types go
                // through returnRequestData1.
                if("隐患上报".equals(worktype)){
                    returnstr = httpconn.getJsonStrFromUrl(detailPaths
                            + requeststr);
                }else {
                    returnstr = httpconn.returnRequestData1(detailPaths
                            + requeststr);
                }

                System.out.println("gdurl:" + detailPaths + requeststr);
                System.out.println("returnStr:" + returnstr);
                // A literal "true" response does not open a screen. It sends message 77 carrying
                // the order id in msg.obj.
                if (!TextUtils.isEmpty(returnstr) && "true".equals(returnstr)) {
                    Message msg = pdHandler.obtainMessage();
                    msg.obj = xunjianId;
                    msg.what = 77;
                    pdHandler.sendMessage(msg);
                }
                // 获取到详情
                else if (!TextUtils.isEmpty(returnstr)
                        && !"fail".equals(returnstr)) {
                    if (("bd".equals(zyType) || "gx".equals(zyType))
                            && "故障"
                            .equals(worktype)) {
                        // Since the response is already known to be non-empty here, only the
                        // literal text "null" can trigger message 111 in this check.
                        if ((returnstr == null) || ("".equals(returnstr))
                                || ("null".equals(returnstr))) {
                            pdHandler.sendEmptyMessage(111);
                            return;
                        }
                        // The bd and gx fault screens read the raw response from "gxdetailStr" and
                        // the order id from "id". The other screens use "detailStr" and "gdID".
                        it.putExtra("gxdetailStr", returnstr);
                        // 工单编号
                        it.putExtra("id", xunjianId);
                        it.putExtra("unilateral", unilateral);
                        it.putExtra("source", source);
                    } else if ("jz".equals(zyType) || "zf".equals(zyType)
                            || "dh".equals(zyType)) {
                        // A fault response whose isNewProcess value is "yes" switches the target
                        // to GuzhangDetailTwoActivity, overriding the class chosen earlier. The
                        // indexOf test means responses without that key are never parsed as JSON.
                        try {
                            // 判断是否是新的工单完成流程
                            if ("故障"
                                    .equals(worktype)
                                    && returnstr.indexOf("isNewProcess") >= 0
                                    && new JSONObject(returnstr).getString("isNewProcess").equals(
                                    "yes")) {
                                it.setClass(GdManagerListActivity.this, GuzhangDetailTwoActivity.class);
                            }
                            it.putExtra("zyType", zyType);
                            it.putExtra("detailStr", returnstr);
                            // 工单编号
                            it.putExtra("gdID", xunjianId);
                            it.putExtra("worktype", worktype);
                            it.putExtra("workname", workname);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        it.putExtra("zyType", zyType);
                        it.putExtra("detailStr", returnstr);
                        // 工单编号
                        it.putExtra("gdID", xunjianId);
                        it.putExtra("worktype", worktype);
                        it.putExtra("workname", workname);
                    }
                    // startActivity is called from this background thread, and -1 is sent only
                    // after it.
                    GdManagerListActivity.this.startActivity(it);
                    pdHandler.sendEmptyMessage(-1);
                } else {
                    // An empty response or "fail" sends 111 and opens nothing.
                    pdHandler.sendEmptyMessage(111);
                }
            }
        });
        t.start();
    }



	private void setYbwscControllerListener() {
		cb_ybwsc_list_gd = (CheckBox) findViewById(R.id.cb_ybwsc_list_gd);
		btn_ybwsc_list_gd = (Button) findViewById(R.id.btn_ybwsc_list_gd);
		btn_ybwsc_list_gd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 是否快速点击
				boolean single_click = CommonMethodsUtil.isFastDoubleClick();
				// A tap that CommonMethodsUtil treats as a fast repeat is ignored, so one tap
				// cannot start two submissions.
				if (single_click) {
					return;
				}
				// With nothing selected, the select-all box is unchecked and nothing is sent.
				if (yinhuanad.selectedItemInfoS.size() <= 0) {
					cb_ybwsc_list_gd.setChecked(false);
					Toast.makeText(GdManagerListActivity.this, "请至少选择一个工单，再进行提交！",
							Toast.LENGTH_LONG).show();
					return;
				}
				showDialog(2);
				new Thread(new Runnable() {

					@Override
					public void run() {
						// The server path is split on ":" into host and port, which fill %1$s and
						// %2$s of the URL template; a value like host:8080 gives sp[0]=host and
						// sp[1]=8080.
						String[] sp = ConfigUtils.getInstances().getServerPath(GdManagerListActivity.this).split(":");
						String strReqeustTemp;
						// 每次只提交队首的一个选中工单
						GdInfo gdinfo = yinhuanad.selectedItemInfoS.get(0);
						// The order leaves the selection before the request is sent, so it is not
						// retried on a later tap even if validation fails or returns nothing.
						yinhuanad.selectedItemInfoS.remove(0);
						String zyType = gdinfo.getZyType();
						String xunjianId = gdinfo.getWorkId();
						String worktype = gdinfo.getWorkType();
						String workname = gdinfo.getWorkName();
						if("jz".equals(zyType)) {
							// Every branch reassigns the raw template, because the field still
							// holds the formatted URL from the previous submission and formatting
							// it again would not insert the current host and port.
							secondPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/secondValidation/";
							strReqeustTemp="{gdId:'%1$s',gdType:'%2$s',zyType:'基站'}";
							strReqeustTemp = String.format(strReqeustTemp, xunjianId,worktype);
						} else if ("bd".equals(zyType)) {
							secondPaths = "http://%1$s:%2$s/NetMaintain/lanGdCommonController/secondValidation/";
							strReqeustTemp="{gdId:'%1$s',gdType:'%2$s',zyType:'本地网传输'}";
							strReqeustTemp = String.format(strReqeustTemp, xunjianId,worktype);
						} else if ("gx".equals(zyType)) {
							secondPaths = "http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/secondValidation/";
							strReqeustTemp="{gdId:'%1$s',gdType:'%2$s',zyType:'干线传输'}";
							strReqeustTemp = String.format(strReqeustTemp, xunjianId,worktype);
						} else if ("jk".equals(zyType)) {
							secondPaths = "http://%1$s:%2$s/NetMaintain/clientGdCommonController/secondValidation/";
							strReqeustTemp="{gdId:'%1$s',gdType:'%2$s',zyType:'集客家客'}";
							strReqeustTemp = String.format(strReqeustTemp, xunjianId,worktype);
						} else if ("zf".equals(zyType)) {
							secondPaths = "http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/secondValidation/";
							strReqeustTemp="{gdId:'%1$s',gdType:'%2$s',zyType:'直放站及室分与Wlan'}";
							strReqeustTemp = String.format(strReqeustTemp, xunjianId,worktype);
						} else if ("zf".equals(zyType)) {
							secondPaths = "http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/secondValidation/";
							strReqeustTemp="{gdId:'%1$s',gdType:'%2$s',zyType:'直放站及室分与Wlan'}";
							strReqeustTemp = String.format(strReqeustTemp, xunjianId,worktype);
						} else {
							secondPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/secondValidation/";
							xunjianId = gdinfo.getWorkId();
							worktype = gdinfo.getWorkType();
							workname = gdinfo.getWorkName();
							strReqeustTemp="{gdId:'%1$s',gdType:'%2$s',zyType:'基站'}";
							strReqeustTemp = String.format(strReqeustTemp, xunjianId,worktype);
						}
						// This overwrites the field with the final URL; all later code in this run
						// reads the formatted value.
						secondPaths = String.format(secondPaths,sp[0],sp[1]);
						
						String resultValidate = NewNetUtil.get(
								secondPaths, strReqeustTemp);
						// Message -2 is sent as soon as the request returns, before the result is
						// checked, so it goes out on success and on failure alike.
						pdHandler.sendEmptyMessage(-2);
						boolean result = StringUtil
								.isResultValidate(resultValidate);
						if (result) {
							// Only the literal "complete" marks the order as submitted in the
							// local database and sends message 5. Any other valid reply sends
							// message 7 with the order's identifiers in the bundle.
							if ("complete".equals(resultValidate)) {
								gdManagerDbHelper.updateGdInfoIsSubmitSuccess(xunjianId, worktype, zyType,userId);
								pdHandler.sendEmptyMessage(5);
							}else{
								// The bundle keys gdID, gdType, gdName and zyType must match what
								// the handler reads for message 7.
								Message msg = pdHandler.obtainMessage();
						        Bundle b = new Bundle(); 
						        // 存入数据
						        b.putString("gdID", xunjianId);
								b.putString("gdType", worktype);
								b.putString("gdName", workname);
								b.putString("zyType", zyType);
						        msg.setData(b);
						        msg.what = 7;
								pdHandler.sendMessage(msg);
							}
						}
					}
				}).start();
			}
		});
		lv_ybwsc_list_gd = (ListView) findViewById(R.id.lv_ybwsc_list_gd);
		// 全选，以及反选的监听
		cb_ybwsc_list_gd
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (yinhuanad != null) {
							// When isCbSelf is false, only the label changes and the selection map
							// is left alone. The flag is always set back to true afterwards, so
							// clearing it affects only a single change.
							if (isCbSelf == true) {
								selectedMap.clear();
								if (isChecked) {
									btn_ybwsc_list_gd.setClickable(true);
									btn_ybwsc_list_gd.setEnabled(true);
									// Every key in the adapter's map gets true here, which selects
									// all rows that the adapter tracks.
									Iterator<Map.Entry<Integer, Boolean>> it = yinhuanad.selectedMap
											.entrySet().iterator();
									while (it.hasNext()) {
										Map.Entry<Integer, Boolean> entry = it
												.next();
										selectedMap.put(entry.getKey(), true);
									}
								} else {
									// Unchecking disables the submit button until something
									// re-enables it.
									btn_ybwsc_list_gd.setClickable(false);
									btn_ybwsc_list_gd.setEnabled(false);
									Iterator<Map.Entry<Integer, Boolean>> it = yinhuanad.selectedMap
											.entrySet().iterator();
									while (it.hasNext()) {
										Map.Entry<Integer, Boolean> entry = it
												.next();
										selectedMap.put(entry.getKey(), false);
									}
								}
								// The adapter is redrawn so the row check boxes show the new
								// state.
								yinhuanad.notifyDataSetChanged();
							}
							if (isChecked) {
								buttonView.setText("反选");
							} else {
								buttonView.setText("全选");
							}
							isCbSelf = true;
						}
					}
				});
		lv_ybwsc_list_gd.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				
				// Each long press replaces the submit button's listener with one that captures
				// this row's position, so the button always acts on the row pressed last.
				GdManagerListActivity.this.btnSubmit
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								String state = gdInfoS.get(position)
										.getState();
								// Only orders in one of these states can be submitted; any other
								// state shows a toast and closes the menu.
								if ("待确认验收".equals(state) || "待审核修改".equals(state)
										|| "完成".equals(state) || "待归档".equals(state)
										|| "待审核检验".equals(state) || "待审核校验".equals(state)
										|| "待上报".equals(state) || "待归档".equals(state)
										|| "待确认恢复".equals(state)) {
									AlertDialog.Builder builder = new AlertDialog.Builder(
											GdManagerListActivity.this);
									builder.setMessage("确认提交？")
											.setCancelable(false)
											.setPositiveButton(
													"确定",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int id) {
															// 是否快速点击
															boolean single_click = CommonMethodsUtil
																	.isFastDoubleClick();
															if (single_click) {
																return;
															}
															showDialog(2);
															new Thread(
																	new Runnable() {
																		@Override
																		public void run() {
																			String[] sp = ConfigUtils.getInstances().getServerPath(GdManagerListActivity.this).split(":");
																			String strReqeustTemp;
																			// The order fields are read from gdInfoS on the
																			// worker thread, using the position captured at
																			// long-press time.
																			String zyType = gdInfoS.get(
																					position)
																					.getZyType();
																			String xunjianId = gdInfoS.get(
																					position)
																					.getWorkId();
																			String worktype = gdInfoS.get(
																					position)
																					.getWorkType();
																			String workname = gdInfoS.get(
																					position)
																					.getWorkName();
																			if("jz".equals(zyType)) {
																				secondPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/secondValidation/";
																				strReqeustTemp="{gdId:'%1$s',gdType:'%2$s',zyType:'基站'}";
																				strReqeustTemp = String.format(strReqeustTemp, xunjianId,worktype);
																			} else if ("bd".equals(zyType)) {
																				secondPaths = "http://%1$s:%2$s/NetMaintain/lanGdCommonController/secondValidation/";
																				strReqeustTemp="{gdId:'%1$s',gdType:'%2$s',zyType:'本地网传输'}";
																				strReqeustTemp = String.format(strReqeustTemp, xunjianId,worktype);
																			} else if ("gx".equals(zyType)) {
																				secondPaths = "http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/secondValidation/";
																				strReqeustTemp="{gdId:'%1$s',gdType:'%2$s',zyType:'干线传输'}";
																				strReqeustTemp = String.format(strReqeustTemp, xunjianId,worktype);
																			} else if ("jk".equals(zyType)) {
																				secondPaths = "http://%1$s:%2$s/NetMaintain/clientGdCommonController/secondValidation/";
																				strReqeustTemp="{gdId:'%1$s',gdType:'%2$s',zyType:'集客家客'}";
																				strReqeustTemp = String.format(strReqeustTemp, xunjianId,worktype);
																			} else if ("zf".equals(zyType)) {
																				secondPaths = "http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/secondValidation/";
																				strReqeustTemp="{gdId:'%1$s',gdType:'%2$s',zyType:'直放站及室分与Wlan'}";
																				strReqeustTemp = String.format(strReqeustTemp, xunjianId,worktype);
																			} else if ("dh".equals(zyType)) {
																				// Power-engineering orders of type 发电 go to the
																				// common controller; all other power-engineering
																				// orders go to the rotor controller. Both send the
																				// zyType 基站.
																				if("发电".equals(worktype)) {
																					secondPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/secondValidation/";
																					strReqeustTemp="{gdId:'%1$s',gdType:'%2$s',zyType:'基站'}";
																					strReqeustTemp = String.format(strReqeustTemp, xunjianId,worktype);
																				} else {
																					secondPaths = "http://%1$s:%2$s/NetMaintain/rotorController/secondValidation/";
																					strReqeustTemp="{gdId:'%1$s',gdType:'%2$s',zyType:'基站'}";
																					strReqeustTemp = String.format(strReqeustTemp, xunjianId,worktype);
																				}
																			} else {
																				// An unknown or null zyType falls back to the
																				// base-station endpoint and payload.
																				secondPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/secondValidation/";
																				xunjianId = gdInfoS.get(
																						position)
																						.getWorkId();
																				worktype = gdInfoS.get(
																						position)
																						.getWorkType();
																				workname = gdInfoS.get(
																						position)
																						.getWorkName();
																				strReqeustTemp="{gdId:'%1$s',gdType:'%2$s',zyType:'基站'}";
																				strReqeustTemp = String.format(strReqeustTemp, xunjianId,worktype);
																			}
																			secondPaths = String.format(secondPaths,
																							sp[0],
																							sp[1]);
																			String resultValidate = NewNetUtil
																					.get(secondPaths,
																							strReqeustTemp);
																			pdHandler
																					.sendEmptyMessage(-2);
																			boolean result = StringUtil
																					.isResultValidate(resultValidate);
																			if (result) {
																				if ("complete"
																						.equals(resultValidate)) {
																					gdManagerDbHelper.updateGdInfoIsSubmitSuccess(xunjianId, worktype, zyType,userId);
																					pdHandler.sendEmptyMessage(5);
																				} else {
																					Message msg = pdHandler.obtainMessage();
																					Bundle b = new Bundle();
																					// 存入数据
																					b.putString("gdID", xunjianId);
																					b.putString("gdType", worktype);
																					b.putString("gdName", workname);
																					b.putString("zyType", zyType);
																					msg.setData(b);
																					msg.what = 7;
																					pdHandler.sendMessage(msg);
																				}
																			}
																		}
																	}).start();
															// The dialog and menu close as soon as the thread
															// starts; they do not wait for the result.
															dialog.cancel();
															menu.dismiss();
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
								} else {
									Toast.makeText(GdManagerListActivity.this,
											"该工单未完成，请完成之后再进行提交！",
											Toast.LENGTH_LONG).show();
									menu.dismiss();
								}

							}
						});
				// The x offset is the value from getScreenSizeW multiplied by 5, and the y offset
				// of minus the row height lifts the menu to the level of the pressed row.
				menu.showAsDropDown(
						arg1,
						CommonMethodsUtil.getScreenSizeW(GdManagerListActivity.this) * 5,
						-arg1.getHeight());
				// Returning true consumes the long press, so no item click follows it.
				return true;
			}
		});
		lv_ybwsc_list_gd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> av, View v, int position,
					long index) {
				// A normal tap opens the detail view for the row, and its position indexes
				// gdInfoS.
				initYbAndJltDetail(position, gdInfoS);
			}
		});
		initMenuGridClickListener();
	}


	/**
	 * Fetches the details for one list row on a background thread and opens GdDetailViewActivity
	 * with the raw reply. Unlike initYbAndJltDetail, it accepts a "true" reply as detail text and
	 * does not reject "null".
	 */
	private void initYbjltDetail(final int position,
			final LinkedList<GdInfo> infoS) {
		showDialog(1);
		final String xunjianId = infoS.get(position).getWorkId();
		final String worktype = infoS.get(position).getWorkType();
		final String zyType = infoS.get(position).getZyType();
		// Network calls must stay off the UI thread; results reach the UI only through pdHandler.
		Thread t = new Thread(new Runnable() {
			public void run() {
				pdHandler.sendEmptyMessage(0);
				String requeststr = null;
				try {
					String temp = "{workId:'" + xunjianId + "',workType:'"
							+ worktype + "'}";
					requeststr = URLEncoder.encode(temp, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				HTTPConnectionManager httpconn = HTTPConnectionManager
						.getInstances();
				String str = ConfigUtils.getInstances().getServerPath(
						GdManagerListActivity.this);
				String[] sp = str.split(":");
				if ("jz".equals(zyType)) {
					detailPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/gdDetail/";

				} else if ("bd".equals(zyType)) {
					detailPaths = "http://%1$s:%2$s/NetMaintain/lanGdCommonController/gdDetail/";
				} else if ("gx".equals(zyType)) {
					detailPaths = "http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/gdDetail/";
				} else if ("jk".equals(zyType)) {
					detailPaths = "http://%1$s:%2$s/NetMaintain/clientGdCommonController/gdDetail/";
				} else if ("zf".equals(zyType)) {
					detailPaths = "http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/gdDetail/";
				} else if ("dh".equals(zyType)) {
					// Inside "dh" only 发电 and 故障 have a detail endpoint; any other type stops
					// here.
					if (worktype.equals("发电")) {
						detailPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/gdDetail/";
					} else if (worktype.equals("故障")) {
						detailPaths = "http://%1$s:%2$s/NetMaintain/rotorController/gdDetail/";
					} else {
						pdHandler.sendEmptyMessage(3);
						pdHandler.sendEmptyMessage(-1);
						return;
					}
				} else {
					detailPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/gdDetail/";
				}
				detailPaths = String.format(detailPaths, sp[0], sp[1]);
				String returnstr = httpconn
						.returnRequestData1(detailPaths + requeststr);

				// Both the start and finish of this activity run on the worker thread.
				if (!TextUtils.isEmpty(returnstr) && !"fail".equals(returnstr)) {
					Intent it = new Intent();
					it.setClass(GdManagerListActivity.this,
							GdDetailViewActivity.class);
					it.putExtra("detailStr", returnstr);
					startActivity(it);
					finish();
					pdHandler.sendEmptyMessage(-1);
				} else {
					pdHandler.sendEmptyMessage(111);
				}

			}
		});
		t.start();
	}


	// Opens the detail screen that matches the work order's specialty and type
	private void initYbAndJltDetail(final int position,
			final LinkedList<GdInfo> infoS) {
		showDialog(1);
		String workno = infoS.get(position).getGdNo();
		// An empty work number still opens the details, but clears the shared work number so later
		// track reporting has no id.
		if (TextUtils.isEmpty(workno)) {
			Toast.makeText(this, "获取工单ID失败，服务器端将无法显示该工单的处理轨迹！",
					Toast.LENGTH_LONG).show();
			declareVar.setWorkNo("");
		} else {
			declareVar.setWorkNo(workno);
		}
		final String xunjianId = infoS.get(position).getWorkId();
		final String worktype = infoS.get(position).getWorkType();
		final String zyType = infoS.get(position).getZyType();
		final String workname = infoS.get(position).getWorkName();
		Thread t = new Thread(new Runnable() {
			public void run() {
				pdHandler.sendEmptyMessage(0);
				// If encoding fails, requeststr stays null and the literal "null" is appended to
				// the URL.
				String requeststr = null;
				try {
					// 故障 orders of "bd" and "gx" are looked up by user and id; every other case
					// uses workId and workType.
					if (("bd".equals(zyType) || "gx".equals(zyType))
							&& "故障".equals(worktype)) {
						String temp = "{userId:'" + userId + "',id:'"
								+ xunjianId + "'}";
						requeststr = URLEncoder.encode(temp, "utf-8");
					} else {
						String temp = "{workId:'" + xunjianId
								+ "',workType:'" + worktype + "'}";
						requeststr = URLEncoder.encode(temp, "utf-8");
						System.out.println("请求：" + temp);
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				HTTPConnectionManager httpconn = HTTPConnectionManager
						.getInstances();
				String str = ConfigUtils.getInstances().getServerPath(
						GdManagerListActivity.this);
				String[] sp = str.split(":");
				Intent it = new Intent();
				if ("jz".equals(zyType)) {
					it.putExtra("zyType", "jz");
					detailPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/gdDetail/";
					// worktype.equals throws if the work type is null; the zyType checks use the
					// constant-first form and tolerate null.
					if (worktype.equals("工程验收")) {
						it.setClass(GdManagerListActivity.this,
								DaiweiDetailActivity.class);
					} else if (worktype.equals("随工")) {
						it.setClass(GdManagerListActivity.this,
								SuigongDetailActivity.class);
					} else if (worktype.equals("发电")) {
						it.setClass(GdManagerListActivity.this,
								FadianDetailActivity.class);
					} else if (worktype.equals("资源核查")) {
						it.setClass(GdManagerListActivity.this,
								ZiyuanDetailActivity.class);
					} else if (worktype.equals("故障")) {
						it.setClass(GdManagerListActivity.this,
								GuzhangDetailTwoActivity.class);
					} else if (worktype.equals("巡检")) {
						it.setClass(GdManagerListActivity.this,
								XunjianDetailActivity.class);
					} else {
						// Unknown work types send 3 and then -1 to pdHandler before returning, so
						// no request is made.
						pdHandler.sendEmptyMessage(3);
						pdHandler.sendEmptyMessage(-1);
						return;
					}
				} else if ("bd".equals(zyType)) {
					detailPaths = "http://%1$s:%2$s/NetMaintain/lanGdCommonController/gdDetail/";
					source = "bd";
					it.putExtra("zyType", "bd");
					if (worktype.equals("工程验收")) {
						it.setClass(GdManagerListActivity.this,
								DaiweiDetailBDActivity.class);
					} else if (worktype.equals("随工")) {
						it.setClass(GdManagerListActivity.this,
								SuigongDetailActivity.class);
					} else if (worktype.equals("发电")) {
						it.setClass(GdManagerListActivity.this,
								FadianDetailActivity.class);
					} else if (worktype.equals("资源核查")) {
						it.setClass(GdManagerListActivity.this,
								ZiyuanDetailBDActivity.class);
					} else if (worktype.equals("巡检")) {
						it.setClass(GdManagerListActivity.this,
								XunjianDetailBDActivity.class);
					} else {
						pdHandler.sendEmptyMessage(3);
						pdHandler.sendEmptyMessage(-1);
						return;
					}
				} else if ("gx".equals(zyType)) {
					it.putExtra("zyType", "gx");
					// Unlike the other specialties, "gx" takes host and port from the serverpath
					// resource, not from the configured server path.
					detailPaths = "http://"
							+ getResources().getString(R.string.serverpath)
							+ "/NetMaintain/ArteryGdCommonController/gdDetail/";
					source = "gx";
					if (worktype.equals("工程验收")) {
						it.setClass(GdManagerListActivity.this,
								DaiweiDetailActivity.class);
					} else if (worktype.equals("随工")) {
						it.setClass(GdManagerListActivity.this,
								SuigongDetailActivity.class);
					} else if (worktype.equals("资源核查")) {
						it.setClass(GdManagerListActivity.this,
								ZiyuanDetailActivity.class);
					} else if (worktype.equals("巡检")) {
						it.setClass(GdManagerListActivity.this,
								XunjianDetailActivity.class);
					} else {
						pdHandler.sendEmptyMessage(3);
						pdHandler.sendEmptyMessage(-1);
						return;
					}
				} else if ("jk".equals(zyType)) {
					it.putExtra("zyType", "jk");
					if (worktype.equals("工程验收")) {
						it.setClass(GdManagerListActivity.this,
								DaiweiDetailBDActivity.class);
					} else if (worktype.equals("随工")) {
						it.setClass(GdManagerListActivity.this,
								SuigongDetailActivity.class);
					} else if (worktype.equals("资源核查")) {
						it.setClass(GdManagerListActivity.this,
								ZiyuanDetailBDActivity.class);
					} else if (worktype.equals("故障")) {
						// 故障
						it.setClass(GdManagerListActivity.this,
								GuzhangDetailJKActivity_bakup.class);
					} else if (worktype.equals("家客装机")) {
						// 家客装机
						it.setClass(GdManagerListActivity.this,
								ZhuangjiDetailJKActivity.class);
					} else if (worktype.equals("巡检")) {
						// 巡检走北电的
						it.setClass(GdManagerListActivity.this,
								XunjianDetailBDActivity.class);
					} else if (worktype.equals("投诉")) {
						it.setClass(GdManagerListActivity.this,
								TouSuDetailActivity.class);
					} else {
						pdHandler.sendEmptyMessage(3);
						pdHandler.sendEmptyMessage(-1);
						return;
					}
					// For "jk" and "zf" the URL is set after the type check, so an unknown type
					// returns before detailPaths changes.
					detailPaths = "http://%1$s:%2$s/NetMaintain/clientGdCommonController/gdDetail/";
				} else if ("zf".equals(zyType)) {
					it.putExtra("zyType", "zf");
					if (worktype.equals("工程验收")) {
						it.setClass(GdManagerListActivity.this,
								DaiweiDetailActivity.class);
					} else if (worktype.equals("随工")) {
						it.setClass(GdManagerListActivity.this,
								SuigongDetailActivity.class);
					} else if (worktype.equals("发电")) {
						it.setClass(GdManagerListActivity.this,
								FadianDetailZFActivity.class);
					} else if (worktype.equals("资源核查")) {
						it.setClass(GdManagerListActivity.this,
								ZiyuanDetailActivity.class);
					} else if (worktype.equals("故障")) {
						it.setClass(GdManagerListActivity.this,
								GuzhangDetailActivity.class);
					} else if (worktype.equals("巡检")) {
						it.setClass(GdManagerListActivity.this,
								XunjianDetailActivity.class);
					} else {
						pdHandler.sendEmptyMessage(3);
						pdHandler.sendEmptyMessage(-1);
						return;
					}
					detailPaths = "http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/gdDetail/";
				} else if ("dh".equals(zyType)) {
					it.putExtra("zyType", "dh");
					if (worktype.equals("工程验收")) {
						it.setClass(GdManagerListActivity.this,
								DaiweiDetailActivity.class);
					} else if (worktype.equals("随工")) {
						it.setClass(GdManagerListActivity.this,
								SuigongDetailActivity.class);
					} else if (worktype.equals("发电")) {
						// For "dh" only 发电 and 故障 set detailPaths; the other "dh" types reuse
						// whatever template the field last held, possibly already formatted by an
						// earlier call.
						detailPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/gdDetail/";
						it.setClass(GdManagerListActivity.this,
								FadianDetailActivity.class);
					} else if (worktype.equals("资源核查")) {
						it.setClass(GdManagerListActivity.this,
								ZiyuanDetailActivity.class);
					} else if (worktype.equals("故障")) {
						it.setClass(GdManagerListActivity.this,
								GuzhangDetailActivity.class);
						detailPaths = "http://%1$s:%2$s/NetMaintain/rotorController/gdDetail/";
					} else {
						pdHandler.sendEmptyMessage(3);
						pdHandler.sendEmptyMessage(-1);
						return;
					}

				} else {
					it.putExtra("zyType", "jz");
					if (worktype.equals("工程验收")) {
						it.setClass(GdManagerListActivity.this,
								DaiweiDetailActivity.class);
					} else if (worktype.equals("随工")) {
						it.setClass(GdManagerListActivity.this,
								SuigongDetailActivity.class);
					} else if (worktype.equals("发电")) {
						it.setClass(GdManagerListActivity.this,
								FadianDetailActivity.class);
					} else if (worktype.equals("资源核查")) {
						it.setClass(GdManagerListActivity.this,
								ZiyuanDetailActivity.class);
					} else if (worktype.equals("故障")) {
						it.setClass(GdManagerListActivity.this,
								GuzhangDetailActivity.class);
					} else if (worktype.equals("巡检")) {
						it.setClass(GdManagerListActivity.this,
								XunjianDetailActivity.class);
					} else {
						pdHandler.sendEmptyMessage(3);
						pdHandler.sendEmptyMessage(-1);
						return;
					}
					detailPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/gdDetail/";
				}
				// Formats whichever template was chosen above; the "gx" branch builds its URL from
				// a resource string with no placeholders, so format leaves it unchanged and sp is
				// used only to avoid the exception.
				detailPaths = String.format(detailPaths, sp[0], sp[1]);
				String returnstr = httpconn.returnRequestData1(detailPaths
						+ requeststr);
				System.out.println("url:" + detailPaths);
				System.out.println("returnStr:" + returnstr);
				// A bare "true" reply opens no screen; the work id goes to pdHandler as message
				// 77, which decides what happens next.
				if (!TextUtils.isEmpty(returnstr) && "true".equals(returnstr)) {
					Message msg = pdHandler.obtainMessage();
					msg.obj = xunjianId;
					msg.what = 77;
					pdHandler.sendMessage(msg);

				} else if (!TextUtils.isEmpty(returnstr)
						&& !"fail".equals(returnstr)
						&& !"null".equals(returnstr)) {
					it.putExtra("detailStr", returnstr);
					it.putExtra("gdID", xunjianId);
					it.putExtra("worktype", worktype);
					it.putExtra("workname", workname);
					// The new screen starts before this list finishes, so back navigation skips
					// the list; -1 then goes to pdHandler after the switch.
					startActivity(it);
					finish();
					pdHandler.sendEmptyMessage(-1);

				} else {
					// Empty, "fail" and "null" replies all end with message 111.
					pdHandler.sendEmptyMessage(111);
				}

			}
		});
		t.start();
	}


	private void initMenuGridGdClickListener() {
		menuGrid_gd_type
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> arg0, View view,
							int i, long Id) {
						// Filtering applies only while the filter bar is visible; the dialog is
						// dismissed either way.
						if (ll_db_list_gd.getVisibility() == LinearLayout.VISIBLE) {
							String workTitle = et_list_title_db_gd.getText()
									.toString().trim()
									.replaceAll("'", "’");
							et_list_gd_db_gd.setText(str_sp_type[i]);
							// Picking a new type restarts paging at index 0 before reloading the
							// list.
							index=0;
							// The list reloads with the fields gdTypeDb and zyTypeDb, not with the
							// item just shown; updating them is left to other code.
							getBaseStationupList(workTitle, gdTypeDb, "0",zyTypeDb);
						}

						menuDialog_gd_type.dismiss();

					}
				});
	}


	private void initMenuGridClickListener() {
		menuGrid_gd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (ll_db_list_gd.getVisibility() == View.VISIBLE) {
					// A straight quote in the title is replaced with a full-width quote before it
					// is passed to the query.
					String workTitle = et_list_title_db_gd.getText().toString().trim().replaceAll("'", "’");
					et_list_zy_db_gd.setText(str_sp[position]);
					// The chosen specialty decides which work-order type array fills the second
					// menu. Any name not listed, including "全部", falls back to the full type
					// array. This mapping must stay in step with the identical chain in
					// getControllerById.
					if("基站及配套设施".equals(str_sp[position])){
						str_sp_type = getResources().getStringArray(R.array.new_jz_gdtype);
					}else if("本地网传输".equals(str_sp[position])){
						str_sp_type = getResources().getStringArray(R.array.new_bd_gdtype);
					}else if("传输干线".equals(str_sp[position])){
						str_sp_type = getResources().getStringArray(R.array.new_gx_gdtype);
					}else if("动力环境".equals(str_sp[position])){
						str_sp_type = getResources().getStringArray(R.array.new_dl_gdtype);
					}else if("集客家客".equals(str_sp[position])){
						str_sp_type = getResources().getStringArray(R.array.new_jk_gdtype);
					}else if("直放站室分及WLAN".equals(str_sp[position])){
						str_sp_type = getResources().getStringArray(R.array.new_zf_gdtype);
					}else{
						str_sp_type = getResources().getStringArray(R.array.new_all_gdtype);
					}
					// Changing the specialty resets paging to the first page and the work-order
					// type display to "全部" before the list is queried again.
					index = 0;
					menuGrid_gd_type.setAdapter(getMenuAdapter(str_sp_type));
					et_list_gd_db_gd.setText("全部");
					// The query uses the zyTypeDb and gdTypeDb fields, which this handler does not
					// update, so they still hold their previous values.
					getBaseStationupList(workTitle, gdTypeDb, "0", zyTypeDb);
				} else if (mView_ybjlt_gd != null && mView_ybjlt_gd.getVisibility() == View.VISIBLE) {

				} else if (mView_ybwsc_gd != null && mView_ybwsc_gd.getVisibility() == View.VISIBLE) {
					initListYbwsc();
				}
				menuDialog_gd.dismiss();
			}
		});
	}


	/***
	 * 已办列表查看页面监听
	 */
	private void setYbjltControllerListener() {
		lv_ybjlt_list_gd = (ListView) findViewById(R.id.lv_ybjlt_list_gd);
		lv_ybjlt_list_gd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				initYbjltDetail(position, gdInfo_ybjltS);
			}
		});
		// The menu grid listener is re-registered here. The call replaces the previous listener
		// instead of adding a second one.
		initMenuGridClickListener();
	}


	/**
	 * 查询View的监听
	 */
	private void setCommonControllerListener() {
		tv_db_list_gd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Both paging buttons are disabled before the reload so that a stale index cannot
				// be used while data is loading.
				btn_list_pre_db_gd.setEnabled(false);
				btn_list_next_db_gd.setEnabled(false);
				// The pending-list panel is brought to the front, because the tab views share a
				// FrameLayout and overlapping children are drawn in z-order.
				parentContent_gd.bringChildToFront(ll_db_list_gd);
				ll_db_list_gd.setVisibility(View.VISIBLE);
				if (mView_ybwsc_gd != null) {
					mView_ybwsc_gd.setVisibility(View.GONE);
				}
				if (mView_ybjlt_gd != null) {
					mView_ybjlt_gd.setVisibility(View.GONE);
				}
				index = 0;
				String workTitle = et_list_title_db_gd.getText().toString().trim().replaceAll("'", "’");
				getBaseStationupList(workTitle, gdTypeDb,"0",zyTypeDb);
				tv_db_list_gd.setBackgroundResource(R.color.lightgoldenrodyellow);
				tv_ybwsc_list_gd.setBackgroundResource(R.color.lightgrey);
				tv_ybjlt_list_gd.setBackgroundResource(R.color.lightgrey);
			}
		});
		tv_ybwsc_list_gd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The ViewStub is inflated only the first time. After inflation the stub is
				// removed from the layout, so a second findViewById on its id would return null.
				if (mView_ybwsc_gd == null) {
					ViewStub vs_ybwsc_list = (ViewStub) findViewById(R.id.vs_ybwsc_list_gd);
					mView_ybwsc_gd = vs_ybwsc_list.inflate();
				}
				if (mView_ybwsc_gd != null) {
					mView_ybwsc_gd.setVisibility(View.VISIBLE);
				}
				if (mView_ybjlt_gd != null) {
					mView_ybjlt_gd.setVisibility(View.GONE);
				}
				ll_db_list_gd.setVisibility(View.GONE);
				tv_db_list_gd.setBackgroundResource(R.color.lightgrey);
				tv_ybwsc_list_gd.setBackgroundResource(R.color.lightgoldenrodyellow);
				tv_ybjlt_list_gd.setBackgroundResource(R.color.lightgrey);
				initListYbwsc();
				// Listeners are attached after the stub has been inflated, because the list and
				// buttons of that panel do not exist before then.
				setYbwscControllerListener();
			}
		});

		tv_ybjlt_list_gd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mView_ybjlt_gd == null) {
					ViewStub vs_ybjlt_list = (ViewStub) findViewById(R.id.vs_ybjlt_list_gd);
					mView_ybjlt_gd = vs_ybjlt_list.inflate();
				}
				if (mView_ybwsc_gd != null) {
					mView_ybwsc_gd.setVisibility(View.GONE);
				}
				if (mView_ybjlt_gd != null) {
					mView_ybjlt_gd.setVisibility(View.VISIBLE);
				}
				ll_db_list_gd.setVisibility(View.GONE);
				tv_db_list_gd.setBackgroundResource(R.color.lightgrey);
				tv_ybwsc_list_gd.setBackgroundResource(R.color.lightgrey);
				tv_ybjlt_list_gd.setBackgroundResource(R.color.lightgoldenrodyellow);
				initListYbjlit();
				setYbjltControllerListener();
			}
		});
		initMenuGridClickListener();
		initMenuGridGdClickListener();
	}


	/**
	 * UI控件与ID进行绑定
	 */
	private void getControllerById() {
		menuView_gd = View.inflate(this, R.layout.xj_zy_menu_gd, null);
		menuView_gd_type = View.inflate(this, R.layout.xj_zy_menu_gd_type, null);
		menuDialog_gd = new AlertDialog.Builder(this).create();
		menuDialog_gd_type = new AlertDialog.Builder(this).create();
		// Zero spacing lets the custom grid view fill the dialog without the default padding.
		menuDialog_gd.setView(menuView_gd, 0, 0, 0, 0);
		menuDialog_gd_type.setView(menuView_gd_type, 0, 0, 0, 0);
		menuGrid_gd = (GridView) menuView_gd.findViewById(R.id.gridview_gd);
		menuGrid_gd_type = (GridView) menuView_gd_type.findViewById(R.id.gridview_gd_type);
		str_sp = getResources().getStringArray(R.array.new_zy_sp_gd);
		// This default is overwritten by the specialty check below. The stored specialty name
		// selects the initial work-order type options.
		str_sp_type = this.getResources().getStringArray(R.array.new_all_gdtype);
		menuGrid_gd.setAdapter(getMenuAdapter(str_sp));
		
		String zyTypeName = "";
		// The null test is done on getZyType but the name is read from getZyTypeStr. An empty name
		// selects the full type array.
		if(declareVar.getZyType()!=null){
			zyTypeName = declareVar.getZyTypeStr();
		}
		if("基站及配套设施".equals(zyTypeName)){
			str_sp_type = getResources().getStringArray(R.array.new_jz_gdtype);
		}else if("本地网传输".equals(zyTypeName)){
			str_sp_type = getResources().getStringArray(R.array.new_bd_gdtype);
		}else if("传输干线".equals(zyTypeName)){
			str_sp_type = getResources().getStringArray(R.array.new_gx_gdtype);
		}else if("动力环境".equals(zyTypeName)){
			str_sp_type = getResources().getStringArray(R.array.new_dl_gdtype);
		}else if("集客家客".equals(zyTypeName)){
			str_sp_type = getResources().getStringArray(R.array.new_jk_gdtype);
		}else if("直放站室分及WLAN".equals(zyTypeName)){
			str_sp_type = getResources().getStringArray(R.array.new_zf_gdtype);
		}else{
			str_sp_type = getResources().getStringArray(R.array.new_all_gdtype);
		}
		menuGrid_gd_type.setAdapter(getMenuAdapter(str_sp_type));

		parentContent_gd = (FrameLayout) findViewById(R.id.parentContent_gd);
		ll_db_list_gd = (LinearLayout) findViewById(R.id.ll_db_list_gd);
		tv_db_list_gd = (TextView) findViewById(R.id.tv_db_list_gd);
		tv_ybwsc_list_gd = (TextView) findViewById(R.id.tv_ybwsc_list_gd);
		tv_ybjlt_list_gd = (TextView) findViewById(R.id.tv_ybjlt_list_gd);
		et_list_title_db_gd = (EditText) findViewById(R.id.et_list_title_db_gd);
		et_list_zy_db_gd = (EditText) findViewById(R.id.et_list_zy_db_gd);
		et_list_gd_db_gd = (EditText) findViewById(R.id.et_list_gd_db_gd);
		btn_inquery_list_db_gd = (Button) findViewById(R.id.btn_inquery_list_db_gd);
		btn_list_next_db_gd = (TextView) findViewById(R.id.btn_list_next_db_gd);
		btn_list_next_db_gd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		btn_list_pre_db_gd = (TextView) findViewById(R.id.btn_list_pre_db_gd);
		btn_list_pre_db_gd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_list_page_db_gd = (TextView) findViewById(R.id.tv_list_page_db_gd);
		lv_db_list_gd = (ListView) findViewById(R.id.lv_db_list_gd);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, and the key event is still passed to the superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	
	/**
	 * 按钮状态检查
	 * 
	 * @param mData
	 */
	private void checkButton(ArrayList<HashMap<String, Object>> mData) {
		// An index of 0 or below counts as the first page. A pageCount of 0 (no results) or 1
		// makes the first page also the last, so both buttons are greyed out. For example, with
		// index 0 and pageCount 1, the test index == pageCount - 1 holds.
		if (index <= 0) {
			// 首页，第一页
			if (index == pageCount - 1 || index == pageCount) {
				// 尾页，最后一页
				btn_list_pre_db_gd.setEnabled(false);
				btn_list_next_db_gd.setEnabled(false);
				btn_list_pre_db_gd.setTextColor(Color.GRAY);
				btn_list_next_db_gd.setTextColor(Color.GRAY);
			} else {
				// 首页，非最后一页
				btn_list_pre_db_gd.setEnabled(false);
				btn_list_next_db_gd.setEnabled(true);
				btn_list_pre_db_gd.setTextColor(Color.GRAY);
				btn_list_next_db_gd.setTextColor(Color.BLACK);
			}
		} else {
			// Any index at or above pageCount - 1 falls through to the last-page branch. For
			// example, with pageCount 3, index 2 enables only "previous".
			if (index < pageCount - 1 && index > 0) {
				// 非首页，非最后一页
				btn_list_pre_db_gd.setEnabled(true);
				btn_list_next_db_gd.setEnabled(true);
				btn_list_pre_db_gd.setTextColor(Color.BLACK);
				btn_list_next_db_gd.setTextColor(Color.BLACK);
			} else {
				// 尾页
				btn_list_pre_db_gd.setEnabled(true);
				btn_list_next_db_gd.setEnabled(false);
				btn_list_pre_db_gd.setTextColor(Color.BLACK);
				btn_list_next_db_gd.setTextColor(Color.GRAY);
			}
		}
	}


	/**
	 * Id 1 is the loading dialog and id 2 is the submitting dialog. Both are indeterminate and
	 * cancelable. An unknown id returns null.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog pd = null;
		switch (id) {
		case 1:
			pd = ProgressDialog.show(GdManagerListActivity.this, "提示", "数据加载中...", true, true);
			break;
		case 2:
			pd = ProgressDialog.show(GdManagerListActivity.this, "提示", "数据提交中...", true, true);
			break;
		}
		return pd;
	}

	
	/**
	 * 已办提交公告数据列表界面
	 */
	private void initListYbjlit() {
		showDialog(1);
		new Thread(new Runnable() {
			public void run() {
				// Passing the current time as the third argument makes this query differ from the
				// not-yet-submitted query, which passes 0L and "false". The list is read on a
				// worker thread and handed to the main looper, because views can only be touched
				// on the UI thread.
				long time = new Date().getTime();
				Message msg = new Message();
				gdInfo_ybjltS = gdManagerDbHelper.inqueryAllGdInfo(userId, "true", time,"uncomplete");
				msg.obj = gdInfo_ybjltS;
				// The handler is bound to the main looper, so handleMessage runs on the UI thread
				// even though it is created and sent from the worker thread.
				Handler savhandler = new Handler(GdManagerListActivity.this.getMainLooper()) {
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						@SuppressWarnings("unchecked")
						LinkedList<? extends GdInfo> listinfo = (LinkedList<? extends GdInfo>) msg.obj;
						if (listinfo != null && listinfo.size() >= 1) {
							GongchengTab2ListAdapter yinhuanad = new GongchengTab2ListAdapter(GdManagerListActivity.this,
									listinfo, 3);
							if (lv_ybjlt_list_gd != null) {
								lv_ybjlt_list_gd.setAdapter(yinhuanad);
							}
						} else {
							// Unlike the adapter branch above, this line does not check
							// lv_ybjlt_list_gd for null. The list view is only looked up in
							// setYbjltControllerListener, which the tab click calls after this
							// method, so on the first visit the result can arrive before the field
							// is set.
							lv_ybjlt_list_gd.setAdapter(null);
						}
						// The dialog is dismissed only once the result is on the UI thread, so it
						// stays up for the whole query.
						dismissDialog(1);
					}
				};
				savhandler.sendMessage(msg);
			}
		}).start();
	}


	/**
	 * 已办未提交公告详细表
	 */
	private void initListYbwsc() {
		showDialog(1);
		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();
				// This query passes "false" and 0L, the counterpart of the submitted-list query
				// that passes "true" and the current time.
				gdInfoS = gdManagerDbHelper.inqueryAllGdInfo(userId, "false", 0L,"uncomplete");
				msg.obj = gdInfoS;
				Handler savhandler = new Handler(GdManagerListActivity.this.getMainLooper()) {
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						@SuppressWarnings("unchecked")
						LinkedList<? extends GdInfo> listinfo = (LinkedList<? extends GdInfo>) msg.obj;
						if (listinfo != null&& listinfo.size() >= 1) {
							btn_ybwsc_list_gd.setVisibility(View.VISIBLE);
							cb_ybwsc_list_gd.setVisibility(View.VISIBLE);
							// When data is present, the batch-submit button starts disabled and
							// unclickable, so nothing is submitted until rows are selected.
							btn_ybwsc_list_gd.setEnabled(false);
							btn_ybwsc_list_gd.setClickable(false);
							cb_ybwsc_list_gd.setText("全选");// 每次进入全选复选框都显示全选
						} else {
							btn_ybwsc_list_gd.setVisibility(View.GONE);
							cb_ybwsc_list_gd.setVisibility(View.GONE);
						}
						// The adapter is built even when the list is empty or null, so the list
						// view always reflects the latest query. It is kept in a field so other
						// code can reach the current adapter.
						yinhuanad = new GongchengTab2ListAdapter(GdManagerListActivity.this, listinfo,1);
						if (lv_ybwsc_list_gd != null) {
							lv_ybwsc_list_gd.setAdapter(yinhuanad);
						}

						dismissDialog(1);
					}
				};
				savhandler.sendMessage(msg);
			}
		}).start();
	}


    // Builds the submission payload and multipart request for the work item's type, then posts it in the background.
    public void submitData(final String workid, final String worktype, final String workName, final String zyType) {
        // Patrol items ("巡检") go to submitDataXJ and return without touching the fields below. The
        // literal comes first, so a null worktype falls through to the else branch instead of
        // throwing.
        if ("巡检".equals(worktype)) {
            submitDataXJ(workid, worktype, workName);
        } else {
            // Read only by the "发电" branch. It is fetched up front because that branch builds two
            // payloads from it.
            final SharedPreferences fadianSharedPreferences = getSharedPreferences("fadianProInfo", Activity.MODE_PRIVATE);
            // The payload builders call getters on this record with no null check, so a stored row
            // must exist for this workid, worktype, zyType and userId.
            final GdInfo info = gdManagerDbHelper.inquerySingleGdInfo(workid, worktype, zyType,userId);
            // The status picks which process stages go into the payload, and it must not be null.
            // Each branch compares it with equals, or with contains for "待接单", so a status holding
            // extra text around "待接单" still takes the full-history branch.
            status = gdManagerDbHelper.inqueryGdStatus(workid, worktype, userId,zyType);
            String[] sp = ConfigUtils.getInstances().getServerPath(this).split(":");
            // For "随工", the payload carries only the stages not yet sent for the current status.
            // With "待接单" it sends four stages (jd, cf, ks with the dz arrival fields, wc), with
            // "待出发" three, and with "待完成随工" only wc. Any other status sends the full four-stage
            // list.
            if ("随工".equals(worktype)) {//随工提交Json包
                if (status.contains("待接单")) {
                    // The payload is single-quoted JSON-like text built by string concatenation. A
                    // null getter is appended as the word "null". Only the jd and cf dates fall
                    // back to the current time; the others are sent as they are.
                    submitStr = "{workId:'" + workid + "',isZf:'" + "false" + "',userId:'"+userId+"',userName:'"+userName+"',processInfo:["
                            + "{remark:'" + info.getRemark_jd() + "',dateS:'" + (info.getDateS_jd() != null ? info.getDateS_jd() : CommonMethodsUtil.getCurrentTime()) + "',hjName:'" + info.getHjName_jd()
                            + "',actualProTime:'" + info.getActualProTime_jd() + "',proTime:'" + info.getProTime_jd() + "'},"
                            + "{remark:'" + info.getRemark_cf() + "',dateS:'" + (info.getDateS_cf() != null ? info.getDateS_cf() : CommonMethodsUtil.getCurrentTime()) + "',hjName:'" + info.getHjName_cf()
                            + "',longti:'" + info.getLongti_cf() + "',lati:'" + info.getLati_cf()
                            + "',isGps:'" + info.getIsGps_cf() + "',lbsLongti:'" + info.getLbsLongti_cf() + "',lbsLati:'" + info.getLbsLati_cf()
                            + "',actualProTime:'" + info.getActualProTime_cf() + "',proTime:'" + info.getProTime_cf() + "'},"
                            + "{remark:'" + info.getRemark_ks() + "',dateS:'" + info.getDateS_ks() + "',hjName:'" + info.getHjName_ks()
                            + "',longti:'" + info.getLongti_ks() + "',lati:'" + info.getLati_ks() + "',isPc:'" + info.getIsPc_ks() + "',realPc:'" + info.getRealPc_ks()
                            + "',isGps:'" + info.getIsGps_ks() + "',lbsLongti:'" + info.getLbsLongti_ks() + "',lbsLati:'" + info.getLbsLati_ks()
                            + "',photoTime:'" + info.getPhotoTime_dz() + "',arriveTime:'" + info.getDateS_dz() + "',arriveLongti:'" + info.getLongti_dz() + "',arriveLati:'" + info.getLati_dz()
                            + "',arriveLbsLongti:'" + info.getLbsLongti_dz() + "',arriveLbsLati:'" + info.getLbsLati_dz() + "',isArriveGps:'" + info.getIsGps_dz()
                            + "'},"
                            + "{remark:'" + info.getRemark_wc() + "',dateS:'" + info.getDateS_wc() + "',hjName:'" + info.getHjName_wc() + "',attachName:'" + info.getAttachName_wc()
                            + "',longti:'" + info.getLongti_wc() + "',lati:'" + info.getLati_wc() + "',isGps:'" + info.getIsGps_wc()
                            + "',lbsLongti:'" + info.getLbsLongti_wc() + "',lbsLati:'" + info.getLbsLati_wc()
                            + "',photoTime:'" + info.getPhotoTime_wc() + "',lbsTime:'" + info.getLbsTime_wc()
                            + "',isPc:'" + info.getIsPc_wc() + "',realPc:'" + info.getRealPc_wc()
                            + "'}"
                            + "]}";
                } else if (status.equals("待出发")) {
                    // Starts at the cf stage, because the jd stage was already covered by an
                    // earlier status.
                    submitStr = "{workId:'" + workid + "',isZf:'" + "false" + "',userId:'"+userId+"',userName:'"+userName+"',processInfo:["
                            + "{remark:'" + info.getRemark_cf() + "',dateS:'" + info.getDateS_cf() + "',hjName:'" + info.getHjName_cf()
                            + "',longti:'" + info.getLongti_cf() + "',lati:'" + info.getLati_cf()
                            + "',isGps:'" + info.getIsGps_cf() + "',lbsLongti:'" + info.getLbsLongti_cf() + "',lbsLati:'" + info.getLbsLati_cf()
                            + "',actualProTime:'" + info.getActualProTime_cf() + "',proTime:'" + info.getProTime_cf()
                            + "'},"
                            + "{remark:'" + info.getRemark_ks() + "',dateS:'" + info.getDateS_ks() + "',hjName:'" + info.getHjName_ks()
                            + "',longti:'" + info.getLongti_ks() + "',lati:'" + info.getLati_ks() + "',isPc:'" + info.getIsPc_ks() + "',realPc:'" + info.getRealPc_ks()
                            + "',isGps:'" + info.getIsGps_ks() + "',lbsLongti:'" + info.getLbsLongti_ks() + "',lbsLati:'" + info.getLbsLati_ks()
                            + "',photoTime:'" + info.getPhotoTime_dz() + "',arriveTime:'" + info.getDateS_dz() + "',arriveLongti:'" + info.getLongti_dz() + "',arriveLati:'" + info.getLati_dz()
                            + "',arriveLbsLongti:'" + info.getLbsLongti_dz() + "',arriveLbsLati:'" + info.getLbsLati_dz() + "',isArriveGps:'" + info.getIsGps_dz()
                            + "'},"
                            + "{remark:'" + info.getRemark_wc() + "',dateS:'" + info.getDateS_wc() + "',hjName:'" + info.getHjName_wc() + "',attachName:'" + info.getAttachName_wc()
                            + "',longti:'" + info.getLongti_wc() + "',lati:'" + info.getLati_wc() + "',isGps:'" + info.getIsGps_wc()
                            + "',lbsLongti:'" + info.getLbsLongti_wc() + "',lbsLati:'" + info.getLbsLati_wc()
                            + "',photoTime:'" + info.getPhotoTime_wc() + "',lbsTime:'" + info.getLbsTime_wc()
                            + "',isPc:'" + info.getIsPc_wc() + "',realPc:'" + info.getRealPc_wc()
                            + "'}"
                            + "]}";
                } else if (status.equals("待完成随工")) {
                    // Only the completion (wc) stage remains at this status.
                    submitStr = "{workId:'" + workid + "',isZf:'" + "false" + "',userId:'"+userId+"',userName:'"+userName+"',processInfo:["
                            + "{remark:'" + info.getRemark_wc() + "',dateS:'" + info.getDateS_wc() + "',hjName:'" + info.getHjName_wc() + "',attachName:'" + info.getAttachName_wc()
                            + "',longti:'" + info.getLongti_wc() + "',lati:'" + info.getLati_wc() + "',isGps:'" + info.getIsGps_wc()
                            + "',lbsLongti:'" + info.getLbsLongti_wc() + "',lbsLati:'" + info.getLbsLati_wc()
                            + "',photoTime:'" + info.getPhotoTime_wc() + "',lbsTime:'" + info.getLbsTime_wc()
                            + "',isPc:'" + info.getIsPc_wc() + "',realPc:'" + info.getRealPc_wc()
                            + "'}"
                            + "]}";
                } else {
                    // Fallback for any status not named above. It sends the same four-stage list
                    // as "待接单".
                    submitStr = "{workId:'" + workid + "',isZf:'" + "false" + "',userId:'"+userId+"',userName:'"+userName+"',processInfo:["
                            + "{remark:'" + info.getRemark_jd() + "',dateS:'" + (info.getDateS_jd() != null ? info.getDateS_jd() : CommonMethodsUtil.getCurrentTime()) + "',hjName:'" + info.getHjName_jd()
                            + "',actualProTime:'" + info.getActualProTime_jd() + "',proTime:'" + info.getProTime_jd() + "'},"
                            + "{remark:'" + info.getRemark_cf() + "',dateS:'" + (info.getDateS_cf() != null ? info.getDateS_cf() : CommonMethodsUtil.getCurrentTime()) + "',hjName:'" + info.getHjName_cf()
                            + "',longti:'" + info.getLongti_cf() + "',lati:'" + info.getLati_cf()
                            + "',isGps:'" + info.getIsGps_cf() + "',lbsLongti:'" + info.getLbsLongti_cf() + "',lbsLati:'" + info.getLbsLati_cf()
                            + "',actualProTime:'" + info.getActualProTime_cf() + "',proTime:'" + info.getProTime_cf() + "'},"
                            + "{remark:'" + info.getRemark_ks() + "',dateS:'" + info.getDateS_ks() + "',hjName:'" + info.getHjName_ks()
                            + "',longti:'" + info.getLongti_ks() + "',lati:'" + info.getLati_ks() + "',isPc:'" + info.getIsPc_ks() + "',realPc:'" + info.getRealPc_ks()
                            + "',isGps:'" + info.getIsGps_ks() + "',lbsLongti:'" + info.getLbsLongti_ks() + "',lbsLati:'" + info.getLbsLati_ks()
                            + "',photoTime:'" + info.getPhotoTime_dz() + "',arriveTime:'" + info.getDateS_dz() + "',arriveLongti:'" + info.getLongti_dz() + "',arriveLati:'" + info.getLati_dz()
                            + "',arriveLbsLongti:'" + info.getLbsLongti_dz() + "',arriveLbsLati:'" + info.getLbsLati_dz() + "',isArriveGps:'" + info.getIsGps_dz()
                            + "'},"
                            + "{remark:'" + info.getRemark_wc() + "',dateS:'" + info.getDateS_wc() + "',hjName:'" + info.getHjName_wc() + "',attachName:'" + info.getAttachName_wc()
                            + "',longti:'" + info.getLongti_wc() + "',lati:'" + info.getLati_wc() + "',isGps:'" + info.getIsGps_wc()
                            + "',lbsLongti:'" + info.getLbsLongti_wc() + "',lbsLati:'" + info.getLbsLati_wc()
                            + "',photoTime:'" + info.getPhotoTime_wc() + "',lbsTime:'" + info.getLbsTime_wc()
                            + "',isPc:'" + info.getIsPc_wc() + "',realPc:'" + info.getRealPc_wc()
                            + "'}"
                            + "]}";
                }
                // A fresh entity is built on every submission, so parts from an earlier work item
                // never carry over.
                multipart = new MultipartEntity();
                paths1 = "http://%1$s:%2$s/NetMaintain/withworkersController/dealTask/";
                paths1 = String.format(paths1, sp[0], sp[1]);
                // Each file part is added only when its path is non-null and the file is still on
                // disk. A missing photo or recording is silently left out rather than failing the
                // upload.
                if (info.getRecordPath_wc() != null) {
                    File record = new File(info.getRecordPath_wc());
                    if (record.exists()) {
                        // Part names record, photoStart, photoEnd and file are the field names the
                        // server reads. The same four names are used by every work type below.
                        multipart.addPart("record", new FileBody(record, "multipart/form-data", "utf-8"));
                    }
                }
                if (info.getPhotoPath_dz() != null) {
                    File filePhotoStart = new File(info.getPhotoPath_dz());
                    if (filePhotoStart.exists()) {
                        multipart.addPart("photoStart", new FileBody(filePhotoStart, "multipart/form-data", "utf-8"));
                    }
                }
                if (info.getPhotoPath_wc() != null) {
                    File filePhotoEnd = new File(info.getPhotoPath_wc());
                    if (filePhotoEnd.exists()) {
                        multipart.addPart("photoEnd", new FileBody(filePhotoEnd, "multipart/form-data", "utf-8"));
                    }
                }
                if (info.getAttachPath_wc() != null) {
                    File file = new File(info.getAttachPath_wc());
                    if (file.exists()) {
                        multipart.addPart("file", new FileBody(file, "multipart/form-data", "utf-8"));
                    }
                }
                try {
                    // The text payload is attached after the files and under the name
                    // "submitData". If building the StringBody throws, the exception is only
                    // printed and the request is still sent without this part.
                    multipart.addPart("submitData", new StringBody(submitStr, Charset.forName("utf-8")));
                } catch (IllegalCharsetNameException e1) {
                    e1.printStackTrace();
                } catch (UnsupportedCharsetException e1) {
                    e1.printStackTrace();
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
            } else if ("工程验收".equals(worktype)) {
                // "工程验收" stages carry no actualProTime or proTime fields, and the wc stage holds
                // only remark, date, hjName and attachName.
                if (status.equals("待出发")) {
                    submitStr = "{workId:'" + workid + "',isZf:'" + "false" + "',userId:'"+userId+"',userName:'"+userName+"',processInfo:["
                            + "{remark:'" + info.getRemark_cf() + "',dateS:'" + info.getDateS_cf() + "',hjName:'" + info.getHjName_cf()
                            + "',longti:'" + info.getLongti_cf() + "',lati:'" + info.getLati_cf()
                            + "',isGps:'" + info.getIsGps_cf() + "',lbsLongti:'" + info.getLbsLongti_cf() + "',lbsLati:'" + info.getLbsLati_cf()
                            + "'},"
                            + "{remark:'" + info.getRemark_ks() + "',dateS:'" + info.getDateS_ks() + "',hjName:'" + info.getHjName_ks()
                            + "',longti:'" + info.getLongti_ks() + "',lati:'" + info.getLati_ks() + "',isPc:'" + info.getIsPc_ks() + "',realPc:'" + info.getRealPc_ks()
                            + "',isGps:'" + info.getIsGps_ks() + "',lbsLongti:'" + info.getLbsLongti_ks() + "',lbsLati:'" + info.getLbsLati_ks()
                            + "',photoTime:'" + info.getPhotoTime_dz() + "',arriveTime:'" + info.getDateS_dz() + "',arriveLongti:'" + info.getLongti_dz() + "',arriveLati:'" + info.getLati_dz()
                            + "',arriveLbsLongti:'" + info.getLbsLongti_dz() + "',arriveLbsLati:'" + info.getLbsLati_dz() + "',isArriveGps:'" + info.getIsGps_dz()
                            + "'},"
                            + "{remark:'" + info.getRemark_wc() + "',dateS:'" + info.getDateS_wc() + "',hjName:'" + info.getHjName_wc() + "',attachName:'" + info.getAttachName_wc()
                            + "'}"
                            + "]}";
                } else if ("待提交文档".equals(status)) {
                    // With "待提交文档", only the document stage (wc) is left to send.
                    submitStr = "{workId:'" + workid + "',isZf:'" + "false" + "',userId:'"+userId+"',userName:'"+userName+"',processInfo:["
                            + "{remark:'" + info.getRemark_wc() + "',dateS:'" + info.getDateS_wc() + "',hjName:'" + info.getHjName_wc() + "',attachName:'" + info.getAttachName_wc()
                            + "'}"
                            + "]}";
                } else {
                    // Covers every other status with the full jd, cf, ks/dz and wc list. Here no
                    // date falls back to the current time.
                    submitStr = "{workId:'" + workid + "',isZf:'" + "false" + "',userId:'"+userId+"',userName:'"+userName+"',processInfo:["
                            + "{remark:'" + info.getRemark_jd() + "',dateS:'" + info.getDateS_jd() + "',hjName:'" + info.getHjName_jd()
                            + "'},"
                            + "{remark:'" + info.getRemark_cf() + "',dateS:'" + info.getDateS_cf() + "',hjName:'" + info.getHjName_cf()
                            + "',longti:'" + info.getLongti_cf() + "',lati:'" + info.getLati_cf()
                            + "',isGps:'" + info.getIsGps_cf() + "',lbsLongti:'" + info.getLbsLongti_cf() + "',lbsLati:'" + info.getLbsLati_cf()
                            + "'},"
                            + "{remark:'" + info.getRemark_ks() + "',dateS:'" + info.getDateS_ks() + "',hjName:'" + info.getHjName_ks()
                            + "',longti:'" + info.getLongti_ks() + "',lati:'" + info.getLati_ks() + "',isPc:'" + info.getIsPc_ks() + "',realPc:'" + info.getRealPc_ks()
                            + "',isGps:'" + info.getIsGps_ks() + "',lbsLongti:'" + info.getLbsLongti_ks() + "',lbsLati:'" + info.getLbsLati_ks()
                            + "',photoTime:'" + info.getPhotoTime_dz() + "',arriveTime:'" + info.getDateS_dz() + "',arriveLongti:'" + info.getLongti_dz() + "',arriveLati:'" + info.getLati_dz()
                            + "',arriveLbsLongti:'" + info.getLbsLongti_dz() + "',arriveLbsLati:'" + info.getLbsLati_dz() + "',isArriveGps:'" + info.getIsGps_dz()
                            + "'},"
                            + "{remark:'" + info.getRemark_wc() + "',dateS:'" + info.getDateS_wc() + "',hjName:'" + info.getHjName_wc() + "',attachName:'" + info.getAttachName_wc()
                            + "'}"
                            + "]}";
                }
                multipart = new MultipartEntity();
                // Same host and port as above, with the acceptanceController endpoint.
                paths1 = "http://%1$s:%2$s/NetMaintain/acceptanceController/dealTask/";
                paths1 = String.format(paths1, sp[0], sp[1]);
                if (info.getRecordPath_wc() != null) {
                    File record = new File(info.getRecordPath_wc());
                    if (record.exists()) {
                        multipart.addPart("record", new FileBody(record, "multipart/form-data", "utf-8"));
                    }
                }
                if (info.getPhotoPath_dz() != null) {
                    File filePhotoStart = new File(info.getPhotoPath_dz());
                    if (filePhotoStart.exists()) {
                        multipart.addPart("photoStart", new FileBody(filePhotoStart, "multipart/form-data", "utf-8"));
                    }
                }
                if (info.getPhotoPath_wc() != null) {
                    File filePhotoEnd = new File(info.getPhotoPath_wc());
                    if (filePhotoEnd.exists()) {
                        multipart.addPart("photoEnd", new FileBody(filePhotoEnd, "multipart/form-data", "utf-8"));
                    }
                }
                if (info.getAttachPath_wc() != null) {
                    File file = new File(info.getAttachPath_wc());
                    if (file.exists()) {
                        multipart.addPart("file", new FileBody(file, "multipart/form-data", "utf-8"));
                    }
                }
                try {
                    multipart.addPart("submitData", new StringBody(submitStr, Charset.forName("utf-8")));
                } catch (IllegalCharsetNameException e1) {
                    e1.printStackTrace();
                } catch (UnsupportedCharsetException e1) {
                    e1.printStackTrace();
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
            } else if ("故障".equals(worktype)) {
                // Fault details are stored per work item under keys of the form name plus workid,
                // such as "measureStr" followed by the workid. A missing key returns null, which
                // the concatenation below writes as the text "null".
                SharedPreferences sharedPreferences = getSharedPreferences("guzhangProInfo", Activity.MODE_PRIVATE);
                String measureStr = sharedPreferences.getString("measureStr" + workid, null);
                String faultTypesStr = sharedPreferences.getString("faultTypesStr" + workid, null);
                String faultReasonsStr = sharedPreferences.getString("faultReasonsStr" + workid, null);
                String deviceManuStr = sharedPreferences.getString("deviceManuStr" + workid, null);
                String deviceStr = sharedPreferences.getString("deviceStr" + workid, null);
                // For "故障", the stages are cf, dz and wc; there is no ks stage. Every dateS,
                // photoTime and lbsTime falls back to the current time when it is null, so the
                // server always gets a timestamp for these.
                if (status.equals("待出发")) {
                    submitStr = "{workId:'" + workid + "',isZf:'" + "false" + "',userId:'"+userId+"',userName:'"+userName+"',processInfo:["
                            + "{remark:'" + info.getRemark_cf() + "',dateS:'" + (info.getDateS_cf() != null ? info.getDateS_cf() : CommonMethodsUtil.getCurrentTime()) + "',hjName:'" + info.getHjName_cf()
                            + "',longti:'" + info.getLongti_cf() + "',lati:'" + info.getLati_cf() + "',isGps:'"
                            + info.getIsGps_cf() + "',lbsLongti:'" + info.getLbsLongti_cf() + "',lbsLati:'" + info.getLbsLati_cf()
                            + "',actualProTime:'" + info.getActualProTime_cf() + "',proTime:'" + info.getProTime_cf() + "'},"
                            + "{remark:'" + info.getRemark_dz() + "',dateS:'" + (info.getDateS_dz() != null ? info.getDateS_dz() : CommonMethodsUtil.getCurrentTime()) + "',hjName:'" + info.getHjName_dz()
                            + "',longti:'" + info.getLongti_dz() + "',lati:'" + info.getLati_dz() + "',isPc:'" + info.getIsPc_dz() + "',realPc:'" + info.getRealPc_dz()
                            + "',isGps:'" + info.getIsGps_dz() + "',lbsLongti:'" + info.getLbsLongti_dz() + "',lbsLati:'" + info.getLbsLati_dz() + "',photoTime:'"
                            + (info.getPhotoTime_dz() != null ? info.getPhotoTime_dz() : CommonMethodsUtil.getCurrentTime())
                            + "'},"
                            + "{remark:'" + info.getRemark_wc() + "',dateS:'" + (info.getDateS_wc() != null ? info.getDateS_wc() : CommonMethodsUtil.getCurrentTime())
                            + "',hjName:'" + info.getHjName_wc() + "',longti:'" + info.getLongti_wc() + "',lati:'" + info.getLati_wc()
                            + "',isGps:'" + info.getIsGps_wc() + "',lbsLongti:'" + info.getLbsLongti_wc() + "',lbsLati:'" + info.getLbsLati_wc()
                            + "',photoTime:'" + (info.getPhotoTime_wc() != null ? info.getPhotoTime_wc() : CommonMethodsUtil.getCurrentTime())
                            + "',lbsTime:'" + (info.getLbsTime_wc() != null ? info.getLbsTime_wc() : CommonMethodsUtil.getCurrentTime())
                            + "',isPc:'" + info.getIsPc_wc() + "',realPc:'" + info.getRealPc_wc()
                            + "',measureStr:'" + measureStr + "',faultTypesStr:'" + faultTypesStr + "',faultReasonsStr:'" + faultReasonsStr
                            + "',deviceManuStr:'" + deviceManuStr + "',deviceStr:'" + deviceStr
                            + "'}"
                            + "]}";
                } else if ("正在处理".equals(status)) {
                    // With "正在处理", only the wc stage is sent, still carrying the fault detail
                    // strings read from the preferences above.
                    submitStr = "{workId:'" + workid + "',isZf:'" + "false" + "',userId:'"+userId+"',userName:'"+userName+"',processInfo:["
                            + "{remark:'" + info.getRemark_wc() + "',dateS:'" + (info.getDateS_wc() != null ? info.getDateS_wc() : CommonMethodsUtil.getCurrentTime())
                            + "',hjName:'" + info.getHjName_wc() + "',longti:'" + info.getLongti_wc() + "',lati:'" + info.getLati_wc()
                            + "',isGps:'" + info.getIsGps_wc() + "',lbsLongti:'" + info.getLbsLongti_wc() + "',lbsLati:'" + info.getLbsLati_wc()
                            + "',photoTime:'" + (info.getPhotoTime_wc() != null ? info.getPhotoTime_wc() : CommonMethodsUtil.getCurrentTime())
                            + "',lbsTime:'" + (info.getLbsTime_wc() != null ? info.getLbsTime_wc() : CommonMethodsUtil.getCurrentTime())
                            + "',isPc:'" + info.getIsPc_wc() + "',realPc:'" + info.getRealPc_wc()
                            + "',measureStr:'" + measureStr + "',faultTypesStr:'" + faultTypesStr + "',faultReasonsStr:'" + faultReasonsStr
                            + "',deviceManuStr:'" + deviceManuStr + "',deviceStr:'" + deviceStr
                            + "'}"
                            + "]}";
                } else {
                    // For any other status, the full jd, cf, dz and wc list is sent, with the same
                    // current-time fallbacks.
                    submitStr = "{workId:'" + workid + "',isZf:'" + "false" + "',userId:'"+userId+"',userName:'"+userName+"',processInfo:["
                            + "{remark:'" + info.getRemark_jd() + "',dateS:'" + (info.getDateS_jd() != null ? info.getDateS_jd() : CommonMethodsUtil.getCurrentTime()) + "',hjName:'" + info.getHjName_jd()
                            + "',actualProTime:'" + info.getActualProTime_jd() + "',proTime:'" + info.getProTime_jd()
                            + "'},"
                            + "{remark:'" + info.getRemark_cf() + "',dateS:'" + (info.getDateS_cf() != null ? info.getDateS_cf() : CommonMethodsUtil.getCurrentTime()) + "',hjName:'" + info.getHjName_cf()
                            + "',longti:'" + info.getLongti_cf() + "',lati:'" + info.getLati_cf() + "',isGps:'"
                            + info.getIsGps_cf() + "',lbsLongti:'" + info.getLbsLongti_cf() + "',lbsLati:'" + info.getLbsLati_cf()
                            + "',actualProTime:'" + info.getActualProTime_cf() + "',proTime:'" + info.getProTime_cf()
                            + "'},"
                            + "{remark:'" + info.getRemark_dz() + "',dateS:'" + (info.getDateS_dz() != null ? info.getDateS_dz() : CommonMethodsUtil.getCurrentTime()) + "',hjName:'" + info.getHjName_dz()
                            + "',longti:'" + info.getLongti_dz() + "',lati:'" + info.getLati_dz() + "',isPc:'" + info.getIsPc_dz() + "',realPc:'" + info.getRealPc_dz()
                            + "',isGps:'" + info.getIsGps_dz() + "',lbsLongti:'" + info.getLbsLongti_dz() + "',lbsLati:'" + info.getLbsLati_dz() + "',photoTime:'"
                            + (info.getPhotoTime_dz() != null ? info.getPhotoTime_dz() : CommonMethodsUtil.getCurrentTime())
                            + "'},"
                            + "{remark:'" + info.getRemark_wc() + "',dateS:'" + (info.getDateS_wc() != null ? info.getDateS_wc() : CommonMethodsUtil.getCurrentTime())
                            + "',hjName:'" + info.getHjName_wc() + "',longti:'" + info.getLongti_wc() + "',lati:'" + info.getLati_wc()
                            + "',isGps:'" + info.getIsGps_wc() + "',lbsLongti:'" + info.getLbsLongti_wc() + "',lbsLati:'" + info.getLbsLati_wc()
                            + "',photoTime:'" + (info.getPhotoTime_wc() != null ? info.getPhotoTime_wc() : CommonMethodsUtil.getCurrentTime())
                            + "',lbsTime:'" + (info.getLbsTime_wc() != null ? info.getLbsTime_wc() : CommonMethodsUtil.getCurrentTime())
                            + "',isPc:'" + info.getIsPc_wc() + "',realPc:'" + info.getRealPc_wc()
                            + "',measureStr:'" + measureStr + "',faultTypesStr:'" + faultTypesStr + "',faultReasonsStr:'" + faultReasonsStr
                            + "',deviceManuStr:'" + deviceManuStr + "',deviceStr:'" + deviceStr
                            + "'}"
                            + "]}";
                }
                multipart = new MultipartEntity();
                // Same host and port as above, with the faultController endpoint.
                paths1 = "http://%1$s:%2$s/NetMaintain/faultController/dealTask/";
                paths1 = String.format(paths1, sp[0], sp[1]);
                if (info.getRecordPath_wc() != null) {
                    File record = new File(info.getRecordPath_wc());
                    if (record.exists()) {
                        multipart.addPart("record", new FileBody(record, "multipart/form-data", "utf-8"));
                    }
                }
                if (info.getPhotoPath_dz() != null) {
                    File filePhotoStart = new File(info.getPhotoPath_dz());
                    if (filePhotoStart.exists()) {
                        multipart.addPart("photoStart", new FileBody(filePhotoStart, "multipart/form-data", "utf-8"));
                    }
                }
                if (info.getPhotoPath_wc() != null) {
                    File filePhotoEnd = new File(info.getPhotoPath_wc());
                    if (filePhotoEnd.exists()) {
                        multipart.addPart("photoEnd", new FileBody(filePhotoEnd, "multipart/form-data", "utf-8"));
                    }
                }
                if (info.getAttachPath_wc() != null) {
                    File file = new File(info.getAttachPath_wc());
                    if (file.exists()) {
                        multipart.addPart("file", new FileBody(file, "multipart/form-data", "utf-8"));
                    }
                }
                try {
                    multipart.addPart("submitData", new StringBody(submitStr, Charset.forName("utf-8")));
                } catch (IllegalCharsetNameException e1) {
                    e1.printStackTrace();
                } catch (UnsupportedCharsetException e1) {
                    e1.printStackTrace();
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
            } else if ("资源核查".equals(worktype)) {
                // "资源核查" stages carry no photo times in the ks stage. Their jd, cf and ks dates
                // are sent as stored, with no current-time fallback.
                if (status.contains("待接单")) {
                    submitStr = "{workId:'" + workid + "',isZf:'" + "false" + "',userId:'"+userId+"',userName:'"+userName+"',processInfo:["
                            + "{remark:'" + info.getRemark_jd() + "',dateS:'" + info.getDateS_jd() + "',hjName:'" + info.getHjName_jd()
                            + "'},"
                            + "{remark:'" + info.getRemark_cf() + "',dateS:'" + info.getDateS_cf() + "',hjName:'" + info.getHjName_cf()
                            + "',longti:'" + info.getLongti_cf() + "',lati:'" + info.getLati_cf()
                            + "',isGps:'" + info.getIsGps_cf() + "',lbsLongti:'" + info.getLbsLongti_cf() + "',lbsLati:'" + info.getLbsLati_cf()
                            + "'},"
                            + "{remark:'" + info.getRemark_ks() + "',dateS:'" + info.getDateS_ks() + "',hjName:'" + info.getHjName_ks()
                            + "',longti:'" + info.getLongti_ks() + "',lati:'" + info.getLati_ks() + "',isPc:'" + info.getIsPc_ks() + "',realPc:'" + info.getRealPc_ks()
                            + "',isGps:'" + info.getIsGps_ks() + "',lbsLongti:'" + info.getLbsLongti_ks() + "',lbsLati:'" + info.getLbsLati_ks()
                            + "'}"
                            + "]}";
                } else if (status.equals("待出发")) {
                    // With "待出发", the payload starts at cf and ends at ks; no wc stage is sent.
                    submitStr = "{workId:'" + workid + "',isZf:'" + "false" + "',userId:'"+userId+"',userName:'"+userName+"',processInfo:["
                            + "{remark:'" + info.getRemark_cf() + "',dateS:'" + info.getDateS_cf() + "',hjName:'" + info.getHjName_cf()
                            + "',longti:'" + info.getLongti_cf() + "',lati:'" + info.getLati_cf()
                            + "',isGps:'" + info.getIsGps_cf() + "',lbsLongti:'" + info.getLbsLongti_cf() + "',lbsLati:'" + info.getLbsLati_cf()
                            + "'},"
                            + "{remark:'" + info.getRemark_ks() + "',dateS:'" + info.getDateS_ks() + "',hjName:'" + info.getHjName_ks()
                            + "',longti:'" + info.getLongti_ks() + "',lati:'" + info.getLati_ks() + "',isPc:'" + info.getIsPc_ks() + "',realPc:'" + info.getRealPc_ks()
                            + "',isGps:'" + info.getIsGps_ks() + "',lbsLongti:'" + info.getLbsLongti_ks() + "',lbsLati:'" + info.getLbsLati_ks()
                            + "'}"
                            + "]}";
                } else if (status.equals("待上报")) {
                    // With "待上报", only the wc stage is sent, including its location and lbsTime.
                    submitStr = "{workId:'" + workid + "',isZf:'" + "false" + "',userId:'"+userId+"',userName:'"+userName+"',processInfo:["
                            + "{remark:'" + info.getRemark_wc() + "',dateS:'" + info.getDateS_wc() + "',hjName:'" + info.getHjName_wc() + "',attachName:'" + info.getAttachName_wc()
                            + "',longti:'" + info.getLongti_wc() + "',lati:'" + info.getLati_wc() + "',isGps:'" + info.getIsGps_wc()
                            + "',lbsLongti:'" + info.getLbsLongti_wc() + "',lbsLati:'" + info.getLbsLati_wc()
                            + "',lbsTime:'" + info.getLbsTime_wc()
                            + "',isPc:'" + info.getIsPc_wc() + "',realPc:'" + info.getRealPc_wc()
                            + "'}"
                            + "]}";
                }
                // Here the URL is set before the entity is created. The order does not matter,
                // because both are only read when the request runs.
                paths1 = "http://%1$s:%2$s/NetMaintain/getResourceCheckController/dealTask/";
                paths1 = String.format(paths1, sp[0], sp[1]);
                multipart = new MultipartEntity();
                if (info.getRecordPath_wc() != null) {
                    File record = new File(info.getRecordPath_wc());
                    if (record.exists()) {
                        multipart.addPart("record", new FileBody(record, "multipart/form-data", "utf-8"));
                    }
                }
                if (info.getPhotoPath_dz() != null) {
                    File filePhotoStart = new File(info.getPhotoPath_dz());
                    if (filePhotoStart.exists()) {
                        multipart.addPart("photoStart", new FileBody(filePhotoStart, "multipart/form-data", "utf-8"));
                    }
                }
                if (info.getPhotoPath_wc() != null) {
                    File filePhotoEnd = new File(info.getPhotoPath_wc());
                    if (filePhotoEnd.exists()) {
                        multipart.addPart("photoEnd", new FileBody(filePhotoEnd, "multipart/form-data", "utf-8"));
                    }
                }
                if (info.getAttachPath_wc() != null) {
                    File file = new File(info.getAttachPath_wc());
                    if (file.exists()) {
                        multipart.addPart("file", new FileBody(file, "multipart/form-data", "utf-8"));
                    }
                }
                try {
                    multipart.addPart("submitData", new StringBody(submitStr, Charset.forName("utf-8")));
                } catch (IllegalCharsetNameException e1) {
                    e1.printStackTrace();
                } catch (UnsupportedCharsetException e1) {
                    e1.printStackTrace();
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
            } else if ("发电".equals(worktype)) {
                // "发电" payloads read measure, fault type and fault reason strings from the
                // "fadianProInfo" preferences, keyed by name plus workid. Unlike the "故障" branch,
                // these default to an empty string, so a missing key is sent as '' rather than
                // "null".
                if (status.equals("待出发")) {
                    submitStr = "{workId:'" + workid + "',isZf:'" + "false" + "',userId:'"+userId+"',userName:'"+userName+"',processInfo:["
                            + "{remark:'" + info.getRemark_cf() + "',dateS:'" + (info.getDateS_cf() != null ? info.getDateS_cf() : CommonMethodsUtil.getCurrentTime()) + "',hjName:'" + info.getHjName_cf()
                            + "',longti:'" + info.getLongti_cf() + "',lati:'" + info.getLati_cf() + "',isGps:'"
                            + info.getIsGps_cf() + "',lbsLongti:'" + info.getLbsLongti_cf() + "',lbsLati:'" + info.getLbsLati_cf()
                            + "',actualProTime:'" + info.getActualProTime_cf() + "',proTime:'" + info.getProTime_cf()
                            + "'},"
                            + "{remark:'" + info.getRemark_dz() + "',measureStr:'" + fadianSharedPreferences.getString("measureStr" + workid, "") + "',faultTypesStr:'" + fadianSharedPreferences.getString("faultTypesStr" + workid, "") + "',faultReasonsStr:'" + fadianSharedPreferences.getString("faultReasonsStr" + workid, "")
                            + "',dateS_ks:'" + (info.getDateS_dz() != null ? info.getDateS_dz() : CommonMethodsUtil.getCurrentTime()) + "',dateS_dz:'" + (info.getDateS_dz() != null ? info.getDateS_dz() : CommonMethodsUtil.getCurrentTime()) + "',hjName:'" + info.getHjName_dz()
                            + "',longti:'" + info.getLongti_dz() + "',lati:'" + info.getLati_dz() + "',isPc:'" + info.getIsPc_dz() + "',realPc:'" + info.getRealPc_dz()
                            + "',isGps:'" + info.getIsGps_dz() + "',lbsLongti:'" + info.getLbsLongti_dz() + "',lbsLati:'" + info.getLbsLati_dz()
                            + "',photoTime:'" + (info.getPhotoTime_dz() != null ? info.getPhotoTime_dz() : CommonMethodsUtil.getCurrentTime())
                            + "',oilEngineId:'" + info.getOilMacId()
                            + "'},"
                            + "{remark:'" + info.getRemark_wc() + "',dateS:'" + (info.getDateS_wc() != null ? info.getDateS_wc() : CommonMethodsUtil.getCurrentTime())
                            + "',hjName:'" + "正在发电" + "',attachName:'" + info.getAttachName_wc()
                            + "',longti:'" + info.getLongti_wc() + "',lati:'" + info.getLati_wc() + "',isGps:'" + info.getIsGps_wc()
                            + "',lbsLongti:'" + info.getLbsLongti_wc() + "',lbsLati:'" + info.getLbsLati_wc()
                            + "',photoTime:'" + (info.getPhotoTime_wc() != null ? info.getPhotoTime_wc() : CommonMethodsUtil.getCurrentTime())
                            + "',lbsTime:'" + info.getLbsTime_wc()
                            + "',isPc:'" + info.getIsPc_wc() + "',realPc:'" + info.getRealPc_wc()
                            + "',fadianTime:'" + info.getFadianTime()
                            + "'}"
                            + "]}";
                } else {
                    // For any status other than "待出发", the jd stage is prepended to the same cf,
                    // dz and wc stages.
                    submitStr = "{workId:'" + workid + "',isZf:'" + "false" + "',userId:'"+userId+"',userName:'"+userName+"',processInfo:["
                            + "{remark:'" + info.getRemark_jd() + "',dateS:'" + (info.getDateS_jd() != null ? info.getDateS_jd() : CommonMethodsUtil.getCurrentTime()) + "',hjName:'" + info.getHjName_jd()
                            + "',actualProTime:'" + info.getActualProTime_jd() + "',proTime:'" + info.getProTime_jd()
                            + "'},"
                            + "{remark:'" + info.getRemark_cf() + "',dateS:'" + (info.getDateS_cf() != null ? info.getDateS_cf() : CommonMethodsUtil.getCurrentTime()) + "',hjName:'" + info.getHjName_cf()
                            + "',longti:'" + info.getLongti_cf() + "',lati:'" + info.getLati_cf() + "',isGps:'"
                            + info.getIsGps_cf() + "',lbsLongti:'" + info.getLbsLongti_cf() + "',lbsLati:'" + info.getLbsLati_cf()
                            + "',actualProTime:'" + info.getActualProTime_cf() + "',proTime:'" + info.getProTime_cf()
                            + "'},"
                            + "{remark:'" + info.getRemark_dz() + "',measureStr:'" + fadianSharedPreferences.getString("measureStr" + workid, "") + "',faultTypesStr:'" + fadianSharedPreferences.getString("faultTypesStr" + workid, "") + "',faultReasonsStr:'" + fadianSharedPreferences.getString("faultReasonsStr" + workid, "")
                            + "',dateS_ks:'" + (info.getDateS_dz() != null ? info.getDateS_dz() : CommonMethodsUtil.getCurrentTime()) + "',dateS_dz:'" + (info.getDateS_dz() != null ? info.getDateS_dz() : CommonMethodsUtil.getCurrentTime()) + "',hjName:'" + info.getHjName_dz()
                            + "',longti:'" + info.getLongti_dz() + "',lati:'" + info.getLati_dz() + "',isPc:'" + info.getIsPc_dz() + "',realPc:'" + info.getRealPc_dz()
                            + "',isGps:'" + info.getIsGps_dz() + "',lbsLongti:'" + info.getLbsLongti_dz() + "',lbsLati:'" + info.getLbsLati_dz()
                            + "',photoTime:'" + (info.getPhotoTime_dz() != null ? info.getPhotoTime_dz() : CommonMethodsUtil.getCurrentTime())
                            + "',oilEngineId:'" + info.getOilMacId()
                            + "'},"
                            + "{remark:'" + info.getRemark_wc() + "',dateS:'" + (info.getDateS_wc() != null ? info.getDateS_wc() : CommonMethodsUtil.getCurrentTime())
                            + "',hjName:'" + "正在发电" + "',attachName:'" + info.getAttachName_wc()
                            + "',longti:'" + info.getLongti_wc() + "',lati:'" + info.getLati_wc() + "',isGps:'" + info.getIsGps_wc()
                            + "',lbsLongti:'" + info.getLbsLongti_wc() + "',lbsLati:'" + info.getLbsLati_wc()
                            + "',photoTime:'" + (info.getPhotoTime_wc() != null ? info.getPhotoTime_wc() : CommonMethodsUtil.getCurrentTime())
                            + "',lbsTime:'" + info.getLbsTime_wc()
                            + "',isPc:'" + info.getIsPc_wc() + "',realPc:'" + info.getRealPc_wc()
                            + "',fadianTime:'" + info.getFadianTime()
                            + "'}"
                            + "]}";
                }

                // Same host and port as above, with the electricityController endpoint.
                paths1 = "http://%1$s:%2$s/NetMaintain/electricityController/dealTask/";
                paths1 = String.format(paths1, sp[0], sp[1]);
                multipart = new MultipartEntity();
                if (info.getRecordPath_wc() != null) {
                    File record = new File(info.getRecordPath_wc());
                    if (record.exists()) {
                        multipart.addPart("record", new FileBody(record, "multipart/form-data", "utf-8"));
                    }
                }
                if (info.getPhotoPath_dz() != null) {
                    File filePhotoStart = new File(info.getPhotoPath_dz());
                    if (filePhotoStart.exists()) {
                        multipart.addPart("photoStart", new FileBody(filePhotoStart, "multipart/form-data", "utf-8"));
                    }
                }
                if (info.getPhotoPath_wc() != null) {
                    File filePhotoEnd = new File(info.getPhotoPath_wc());
                    if (filePhotoEnd.exists()) {
                        multipart.addPart("photoEnd", new FileBody(filePhotoEnd, "multipart/form-data", "utf-8"));
                    }
                }
                if (info.getAttachPath_wc() != null) {
                    File file = new File(info.getAttachPath_wc());
                    if (file.exists()) {
                        multipart.addPart("file", new FileBody(file, "multipart/form-data", "utf-8"));
                    }
                }

                try {
                    multipart.addPart("submitData", new StringBody(submitStr, Charset.forName("utf-8")));
                } catch (IllegalCharsetNameException e1) {
                    e1.printStackTrace();
                } catch (UnsupportedCharsetException e1) {
                    e1.printStackTrace();
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
            }

            // Message 6 is sent before the request starts and message 222 after the result is
            // handled. The two bracket the whole upload for pdHandler.
            pdHandler.sendEmptyMessage(6);
            // The request runs off the UI thread. paths1 and multipart are instance fields read
            // when doInBackground runs, so they must not be reassigned by another submission
            // before then.
            new AsyncTask<Void, Void, HttpResponse>() {

                @Override
                protected HttpResponse doInBackground(Void... params) {
                    // Any failure, including a connect or read timeout, is printed and turned into
                    // a null response. onPostExecute reports a null response as "未知".
                    HttpResponse res = null;
                    try {
                        HttpPost post = new HttpPost(paths1);
                        HttpClient client = new DefaultHttpClient();
                        // Both timeouts are 180000 ms, which is 3 minutes, to leave time for
                        // uploading photos and recordings.
                        client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 180000);
                        client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 180000);
                        client.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, Charset.forName("UTF-8"));
                        // The entity is attached here, so every part must already be added before
                        // execute() is called.
                        post.setEntity(multipart);
                        res = NewNetUtil.buffered(client.execute(post));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return res;
                }

                @Override
                protected void onPostExecute(HttpResponse result) {
                    try {
                        // Dialog 2 may not be showing. The exception from dismissing it is caught,
                        // so result handling still runs.
                        dismissDialog(2);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    // Only HTTP 200 is read as a body. Any other code, or a null response, goes to
                    // the error toast.
                    if (result != null && result.getStatusLine().getStatusCode() == 200) {
                        try {
                            String str = EntityUtils.toString(result.getEntity());
                            // Success requires the body to be exactly "success", ignoring case.
                            // Only then is the local row marked as submitted and the submitted
                            // list reloaded. Any other body leaves the row unsubmitted, so it can
                            // be sent again.
                            if ("success".equalsIgnoreCase(str)) {
                                gdManagerDbHelper.updateGdInfoIsSubmitSuccess(workid, worktype, zyType, userId);
                                Toast.makeText(GdManagerListActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
                                initListYbwsc();
                            } else {
                                Toast.makeText(GdManagerListActivity.this, "提交失败，服务器出现异常，返回值\"" + str + "\"", Toast.LENGTH_LONG).show();
                            }
                        } catch (ParseException e) {
                            // If reading the body fails, no toast is shown and the row stays
                            // unsubmitted. Message 222 is still sent below.
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    } else {
                        // For a null response this shows "未知"; otherwise it shows the HTTP status
                        // code.
                        Toast.makeText(GdManagerListActivity.this, "异常,错误号：\"" + (result == null ? "未知" : result.getStatusLine().getStatusCode()) + "\"", Toast.LENGTH_SHORT).show();
                    }
                    // Sent on every path, success or failure, so whatever message 6 started is
                    // always ended.
                    pdHandler.sendEmptyMessage(222);
                }

            }.execute();
        }
    }

	
	/**
	 * Submits a work item to the server, building the payload and the
	 * uploaded files according to the work type and its current status.
	 */
	public void submitDataBD(String workid, String worktype) {
		
		if ("巡检".equals(worktype)) {
			submitDataBDXJ(workid, worktype);
		}else{
		
			int i=0;
			GdInfo info = gdManagerDbHelper.inquerySingleGdInfo(workid, worktype,
					"bd", userId);
			
			status = gdManagerDbHelper.inqueryGdStatus(workid, worktype,
					userId, "bd");
			
			String paths = ConfigUtils.getInstances().getServerPath(
					GdManagerListActivity.this);
			
			final String[] sp = paths.split(":");
			
			if ("随工".equals(worktype)) {
				
				// choose the payload layout for the current status
				if (status.equals("待接单(驻点负责人)")||status.equals("待接单(维护员)")) {
					i=1;
				} else if (status.equals("待出发")) {
					i=2;
				} else if (status.equals("待完成随工")) {
					i=3;
				} else {
					i=1;
				}
				
				switch (i) {
				case 1:
					submitStr = "{workId:'" + workid + "',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[{remark:'"
					+ info.getRemark_jd()
					+ "',dateS:'"
					+ info.getDateS_jd()
					+ "',hjName:'"
					+ info.getHjName_jd()
					+ "',actualProTime:'"
					+ info.getActualProTime_jd()
					
					+ "',proTime:'"+info.getProTime_jd()
					+ "'},"
					
					+ "{remark:'"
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
					+ "',proTime:'"+info.getProTime_cf()
					
					+ "'},"
					+ "{remark:'"
					+ info.getRemark_ks()
					+ "',dateS:'"
					+ info.getDateS_ks()
					+ "',hjName:'"
					+ info.getHjName_ks()
					
					+ "',longti:'"
					+ info.getLongti_ks()
					+ "',lati:'"
					+ info.getLati_ks()
					+ "',isGps:'"
					+ info.getIsGps_ks()
					+ "',lbsLongti:'"
					+ info.getLbsLongti_ks()
					+ "',lbsLati:'"
					+ info.getLbsLati_ks()
					
					+ "',photoTime:'"
					+ info.getPhotoTime_dz()
					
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
					
					+ "'},"
					
					+ "{remark:'"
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
					+ info.getLbsTime_wc()
					+ "'}" + "]}";
					break;
				case 2:
					submitStr = "{workId:'" + workid + "',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[{remark:'"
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
					
					+ "'},"
					+ "{remark:'"
					+ info.getRemark_ks()
					+ "',dateS:'"
					+ info.getDateS_ks()
					+ "',hjName:'"
					+ info.getHjName_ks()
					
					+ "',longti:'"
					+ info.getLongti_ks()
					+ "',lati:'"
					+ info.getLati_ks()
					+ "',isGps:'"
					+ info.getIsGps_ks()
					+ "',lbsLongti:'"
					+ info.getLbsLongti_ks()
					+ "',lbsLati:'"
					+ info.getLbsLati_ks()
					
					+ "',photoTime:'"
					+ info.getPhotoTime_dz()
					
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
					
					+ "'},"
					+ "{remark:'"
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
					+ info.getLbsTime_wc()
					+ "'}]}";
					break;
				case 3:
					submitStr = "{workId:'" + workid + "',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[{"
					+ "remark:'"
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
					+ info.getLbsTime_wc()
					+ "'}" + "]}";
					break;
				default:
					break;
				}
				
				paths1 = "http://%1$s:%2$s/NetMaintain/lanWithworkersController/dealTask/";
				
				paths1 = String.format(paths1, sp[0], sp[1]);
				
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
				
				if (info.getRecordPath_wc() != null) {
					File f = new File(info.getRecordPath_wc());
					if (f.exists()) {
						multipart.addPart("record", new FileBody(f,
								"multipart/form-data", "utf-8"));
					}
				}
				if (info.getPhotoPath_dz() != null) {
					File f = new File(info.getPhotoPath_dz());
					if (f.exists()) {
						multipart.addPart("photoStart", new FileBody(f,
								"multipart/form-data", "utf-8"));
					}
				}
				if (info.getPhotoPath_wc() != null) {
					File f = new File(info.getPhotoPath_wc());
					if (f.exists()) {
						multipart.addPart("photoEnd", new FileBody(f,
								"multipart/form-data", "utf-8"));
					}
				}
				if (info.getAttachPath_wc() != null) {
					File f = new File(info.getAttachPath_wc());
					if (f.exists()) {
						multipart.addPart("file", new FileBody(f,
								"multipart/form-data", "utf-8"));
					}
				}
				
			} else if ("工程验收".equals(worktype)) {
				if (status.equals("待出发")) {
					submitStr = "{workId:'" + workid + "',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[{remark:'"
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
					
					+ "'},"
					+ "{remark:'"
					+ info.getRemark_ks()
					+ "',dateS:'"
					+ info.getDateS_ks()
					+ "',hjName:'"
					+ info.getHjName_ks()
					
					+ "',longti:'"
					+ info.getLongti_ks()
					+ "',lati:'"
					+ info.getLati_ks()
					+ "',isGps:'"
					+ info.getIsGps_ks()
					+ "',lbsLongti:'"
					+ info.getLbsLongti_ks()
					+ "',lbsLati:'"
					+ info.getLbsLati_ks()
					
					+ "',photoTime:'"
					+ info.getPhotoTime_dz()
					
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
					
					+ "'},"
					+ "{remark:'"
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
					+ "'}]}";
				} else if ("待提交文档".equals(status)) {
					submitStr = "{workId:'" + workid + "',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[{"
					+ "remark:'"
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
					+ "'}]}";
				} else {
					submitStr = "{workId:'" + workid + "',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[{remark:'"
					+ info.getRemark_jd()
					+ "',dateS:'"
					+ info.getDateS_jd()
					+ "',hjName:'"
					+ info.getHjName_jd()
					
					+ "',actualProTime:'"
					+ info.getActualProTime_jd()
					+ "',proTime:'"
					+ info.getProTime_jd()
					+ "'},"
					
					+ "{remark:'"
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
					
					+ "'},"
					+ "{remark:'"
					+ info.getRemark_ks()
					+ "',dateS:'"
					+ info.getDateS_ks()
					+ "',hjName:'"
					+ info.getHjName_ks()
					
					+ "',longti:'"
					+ info.getLongti_ks()
					+ "',lati:'"
					+ info.getLati_ks()
					+ "',isGps:'"
					+ info.getIsGps_ks()
					+ "',lbsLongti:'"
					+ info.getLbsLongti_ks()
					+ "',lbsLati:'"
					+ info.getLbsLati_ks()
					
					+ "',photoTime:'"
					+ info.getPhotoTime_dz()
					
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
					
					+ "'},"
					+ "{remark:'"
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
					+ "'}]}";
				}
				
				paths1 = "http://%1$s:%2$s/NetMaintain/lanAcceptanceController/dealTask/";
				
				paths1 = String.format(paths1, sp[0], sp[1]);
				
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
				
				if (info.getRecordPath_wc() != null) {
					File f = new File(info.getRecordPath_wc());
					if (f.exists()) {
						multipart.addPart("record", new FileBody(f,
								"multipart/form-data", "utf-8"));
					}
				}
				if (info.getPhotoPath_dz() != null) {
					File f = new File(info.getPhotoPath_dz());
					if (f.exists()) {
						multipart.addPart("photoStart", new FileBody(f,
								"multipart/form-data", "utf-8"));
					}
				}
				if (info.getPhotoPath_wc() != null) {
					File f = new File(info.getPhotoPath_wc());
					if (f.exists()) {
						multipart.addPart("photoEnd", new FileBody(f,
								"multipart/form-data", "utf-8"));
					}
				}
				if (info.getAttachPath_wc() != null) {
					File f = new File(info.getAttachPath_wc());
					if (f.exists()) {
						multipart.addPart("file", new FileBody(f,
								"multipart/form-data", "utf-8"));
					}
				}
				
			} else if ("故障".equals(worktype)) {
				
				SharedPreferences sharedPreferences = getSharedPreferences(
						"guzhangProInfo", MODE_PRIVATE);
				String measureStr = sharedPreferences.getString("measureStr"
						+ workid, null);
				String faultTypesStr = sharedPreferences.getString(
						"faultTypesStr" + workid, null);
				String faultReasonsStr = sharedPreferences.getString(
						"faultReasonsStr" + workid, null);
				String deviceManuStr = sharedPreferences.getString(
						"deviceManuStr" + workid, null);
				String deviceStr = sharedPreferences.getString("deviceStr"
						+ workid, null);

				if (status.equals("待出发")) {
					submitStr = "{workId:'" + workid + "',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[{remark:'"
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
					
					+ "'},"

					+ "{remark:'"
					+ info.getRemark_dz()
					+ "',dateS:'"
					+ info.getDateS_dz()
					+ "',hjName:'"
					+ info.getHjName_dz()
					
					+ "',longti:'"
					+ info.getLongti_dz()
					+ "',lati:'"
					+ info.getLati_dz()
					+ "',isPc:'"
					+ info.getIsPc_dz()
					+ "',realPc:'"
					+ info.getRealPc_dz()
					+ "',isGps:'"
					+ info.getIsGps_dz()
					+ "',lbsLongti:'"
					+ info.getLbsLongti_dz()
					+ "',lbsLati:'"
					+ info.getLbsLati_dz()
					+ "',photoTime:'"
					+ info.getPhotoTime_dz()
					
					+ "'},"
					+ "{remark:'"
					+ info.getRemark_wc()
					+ "',dateS:'"
					+ info.getDateS_wc()
					+ "',hjName:'"
					+ info.getHjName_wc()
					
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
					+ info.getLbsTime_wc()
					
					+"',isPc:'"
					+ info.getIsPc_wc()
					+ "',realPc:'"
					+ info.getRealPc_wc()
					
					+ "',measureStr:'"+measureStr
					+ "',faultTypesStr:'"+faultTypesStr
					+ "',faultReasonsStr:'"+faultReasonsStr
					+ "',deviceManuStr:'"+deviceManuStr
					+ "',deviceStr:'"+deviceStr
					
					+ "'}]}";
				} else {
					submitStr = "{workId:'" + workid + "',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[{remark:'"
					+ info.getRemark_jd()
					+ "',dateS:'"
					+ info.getDateS_jd()
					+ "',hjName:'"
					+ info.getHjName_jd()
					
					+ "',actualProTime:'"
					+ info.getActualProTime_jd()
					+ "',proTime:'"
					+ info.getProTime_jd()
					+ "'},"
					
					+ "{remark:'"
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
					+ "'},"
					
					+ "{remark:'"
					+ info.getRemark_dz()
					+ "',dateS:'"
					+ info.getDateS_dz()
					+ "',hjName:'"
					+ info.getHjName_dz()
					
					+ "',longti:'"
					+ info.getLongti_dz()
					+ "',lati:'"
					+ info.getLati_dz()
					+ "',isPc:'"
					+ info.getIsPc_dz()
					+ "',realPc:'"
					+ info.getRealPc_dz()
					+ "',isGps:'"
					+ info.getIsGps_dz()
					+ "',lbsLongti:'"
					+ info.getLbsLongti_dz()
					+ "',lbsLati:'"
					+ info.getLbsLati_dz()
					+ "',photoTime:'"
					+ info.getPhotoTime_dz()
					+ "'},"
					
					+ "{remark:'"
					+ info.getRemark_wc()
					+ "',dateS:'"
					+ info.getDateS_wc()
					+ "',hjName:'"
					+ info.getHjName_wc()
					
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
					+ info.getLbsTime_wc()
					
					+ "',isPc:'"
					+ info.getIsPc_wc()
					+ "',realPc:'"
					+ info.getRealPc_wc()
					
					
					+ "',measureStr:'"+measureStr
					+ "',faultTypesStr:'"+faultTypesStr
					+ "',faultReasonsStr:'"+faultReasonsStr
					+ "',deviceManuStr:'"+deviceManuStr
					+ "',deviceStr:'"+deviceStr
					+ "'}]}";
				}
				
				paths1 = "http://%1$s:%2$s/NetMaintain/faultController/dealTask/";
				
				paths1 = String.format(paths1, sp[0], sp[1]);
				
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
				if (info.getRecordPath_wc() != null) {
					File f = new File(info.getRecordPath_wc());
					if (f.exists()) {
						multipart.addPart("record", new FileBody(f,
								"multipart/form-data", "utf-8"));
					}
				}
				if (info.getPhotoPath_dz() != null) {
					File f = new File(info.getPhotoPath_dz());
					if (f.exists()) {
						multipart.addPart("photoStart", new FileBody(f,
								"multipart/form-data", "utf-8"));
					}
				}
				if (info.getPhotoPath_wc() != null) {
					File f = new File(info.getPhotoPath_wc());
					if (f.exists()) {
						multipart.addPart("photoEnd", new FileBody(f,
								"multipart/form-data", "utf-8"));
					}
				}
				if (info.getAttachPath_wc() != null) {
					File f = new File(info.getAttachPath_wc());
					if (f.exists()) {
						multipart.addPart("file", new FileBody(f,
								"multipart/form-data", "utf-8"));
					}
				}
			
			} else if ("资源核查".equals(worktype)) {
				if (status.equals("待派发")||status.equals("待接单")) {
					submitStr = "{workId:'" + workid + "',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[{remark:'"
					+ info.getRemark_jd()
					+ "',dateS:'"
					+ info.getDateS_jd()
					+ "',hjName:'"
					+ info.getHjName_jd()
					+ "',actualProTime:'"
					+ info.getActualProTime_jd()
					+ "',proTime:'"
					+ info.getProTime_jd()
					+ "'},"
					
					+ "{remark:'"
					+ info.getRemark_cf()
					+ "',dateS:'"
					+ info.getDateS_cf()
					+ "',hjName:'"
					+ info.getHjName_cf()
					+ "',actualProTime:'"
					+ info.getActualProTime_cf()
					+ "',proTime:'"
					+ info.getProTime_cf()
					+ "'},"

					+ "{remark:'"
					+ info.getRemark_ks()
					+ "',dateS:'"
					+ info.getDateS_ks()
					+ "',hjName:'"
					+ info.getHjName_ks()
					+ "'}]}";
					
				} else if (status.equals("待出发")) {
					submitStr = "{workId:'" + workid + "',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[{remark:'"
					+ info.getRemark_cf()
					+ "',dateS:'"
					+ info.getDateS_cf()
					+ "',hjName:'"
					+ info.getHjName_cf()
					+ "',actualProTime:'"
					+ info.getActualProTime_cf()
					+ "',proTime:'"
					+ info.getProTime_cf()
					+ "'},"
					
					+ "{remark:'"
					+ info.getRemark_ks()
					+ "',dateS:'"
					+ info.getDateS_ks()
					+ "',hjName:'"
					+ info.getHjName_ks()
					+ "'}]}";
				} else if (status.equals("待上报")) {
					submitStr = "{workId:'" + workid + "',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[{remark:'"
					+ info.getRemark_wc()
					+ "',dateS:'"
					+ info.getDateS_wc()
					+ "',hjName:'"
					+ info.getHjName_wc()
					+ "',attachName:'"
					+ info.getAttachName_wc()
					+ "'}]}";
				}
				
				paths1 = "http://%1$s:%2$s/NetMaintain/lanResourceCheckController/dealTask/";
				
				paths1 = String.format(paths1, sp[0], sp[1]);
				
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
				
			} else if ("发电".equals(worktype)) {
				if (status.equals("待出发")) {
					submitStr = "{workId:'" + workid + "',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[{remark:'"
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
					
					+ "'},"
		
					+ "{remark:'"
					+ info.getRemark_dz()
					
					+ "',dateS_ks:'"
					+ info.getDateS_ks()
					
					+ "',dateS_dz:'"
					+ info.getDateS_dz()
					+ "',hjName:'"
					+ info.getHjName_dz()
					
					+ "',longti:'"
					+ info.getLongti_dz()
					+ "',lati:'"
					+ info.getLati_dz()
					+ "',isPc:'"
					+ info.getIsPc_dz()
					+ "',realPc:'"
					+ info.getRealPc_dz()
					+ "',isGps:'"
					+ info.getIsGps_dz()
					+ "',lbsLongti:'"
					+ info.getLbsLongti_dz()
					+ "',lbsLati:'"
					+ info.getLbsLati_dz()
					+ "',photoTime:'"
					+ info.getPhotoTime_dz()
					+ "',oilEngineId:'"
					+ info.getOilMacId()
					+ "'},"
					
					+ "{remark:'"
					+ info.getRemark_wc()
					+ "',dateS:'"
					+ info.getDateS_wc()
					+ "',hjName:'"
					+ "正在发电"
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
					+ info.getLbsTime_wc()
					+ "',isPc:'"
					+ info.getIsPc_wc()
					+ "',realPc:'"
					+ info.getRealPc_wc()
					
					+ "',fadianTime:'"
					+info.getFadianTime()
					
					+ "'}]}";
				} else {
					submitStr = "{workId:'" + workid + "',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[{remark:'"
					+ info.getRemark_jd()
					+ "',dateS:'"
					+ info.getDateS_jd()
					+ "',hjName:'"
					+ info.getHjName_jd()
					+ "',actualProTime:'"
					+ info.getActualProTime_jd()
					+ "',proTime:'"
					+ info.getProTime_jd()
					
					+ "'},"
					
					+ "{remark:'"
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
					+"',proTime:'"
					+ info.getProTime_cf()
					
					+ "'},"
					
					+ "{remark:'"
					+ info.getRemark_dz()
					
					+ "',dateS_ks:'"
					+ info.getDateS_ks()
					+ "',dateS_dz:'"
					+ info.getDateS_dz()
					+ "',hjName:'"
					+ info.getHjName_dz()
					
					+ "',longti:'"
					+ info.getLongti_dz()
					+ "',lati:'"
					+ info.getLati_dz()
					+ "',isPc:'"
					+ info.getIsPc_dz()
					+ "',realPc:'"
					+ info.getRealPc_dz()
					
					+ "',isGps:'"
					+ info.getIsGps_dz()
					+ "',lbsLongti:'"
					+ info.getLbsLongti_dz()
					+ "',lbsLati:'"
					+ info.getLbsLati_dz()
					+ "',photoTime:'"
					+ info.getPhotoTime_dz()
					+ "',oilEngineId:'"
					+ info.getOilMacId()
					+ "'},"
					
					+ "{remark:'"
					+ info.getRemark_wc()
					+ "',dateS:'"
					+ info.getDateS_wc()
					+ "',hjName:'"
					+ "正在发电"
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
					+ info.getLbsTime_wc()
					
					+ "',isPc:'"
					+ info.getIsPc_wc()
					+ "',realPc:'"
					+ info.getRealPc_wc()
					
					+ "',fadianTime:'"
					+info.getFadianTime()
					
					+ "'}]}";
				}
				paths1 = "http://%1$s:%2$s/NetMaintain/electricityController/dealTask/";
				
				paths1 = String.format(paths1, sp[0], sp[1]);
				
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
				
				if (info.getRecordPath_wc() != null) {
					File f = new File(info.getRecordPath_wc());
					if (f.exists()) {
						multipart.addPart("record", new FileBody(f,
								"multipart/form-data", "utf-8"));
					}
				}
				if (info.getPhotoPath_dz() != null) {
					File f = new File(info.getPhotoPath_dz());
					if (f.exists()) {
						multipart.addPart("photoStart", new FileBody(f,
								"multipart/form-data", "utf-8"));
					}
				}
				if (info.getPhotoPath_wc() != null) {
					File f = new File(info.getPhotoPath_wc());
					if (f.exists()) {
						multipart.addPart("photoEnd", new FileBody(f,
								"multipart/form-data", "utf-8"));
					}
				}
				if (info.getAttachPath_wc() != null) {
					File f = new File(info.getAttachPath_wc());
					if (f.exists()) {
						multipart.addPart("file", new FileBody(f,
								"multipart/form-data", "utf-8"));
					}
				}
			}
			
			showDialog(2);// 提交时
			AsyncTask<Void, Void, HttpResponse> asyncTask = new AsyncTask<Void, Void, HttpResponse>() {
				
				@Override
				protected HttpResponse doInBackground(Void... params) {
					
					HttpResponse response = null;
					
					try {
						HttpPost httpPost = new HttpPost(paths1);
						HttpClient httpClient = new DefaultHttpClient();
						// 设置超时等待时间
						httpClient.getParams().setParameter(
								CoreConnectionPNames.CONNECTION_TIMEOUT, 180000);
						// 设置数据传输的超时时间
						httpClient.getParams().setParameter(
								CoreConnectionPNames.SO_TIMEOUT, 180000);
						httpClient
								.getParams()
								.setParameter(
										CoreProtocolPNames.HTTP_CONTENT_CHARSET,
										Charset.forName(HTTP.UTF_8));
						httpPost.setEntity(multipart);
						
						response = NewNetUtil.buffered(httpClient.execute(httpPost));
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					return response;
				}
				
				@Override
				protected void onPostExecute(HttpResponse result) {
					
					try {
						dismissDialog(2);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					if (result != null
							&& result.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						
						try {
							
							String str = EntityUtils.toString(result.getEntity());
							if ("success".equalsIgnoreCase(str)) {
								
								gdManagerDbHelper.updateGdInfoIsSubmitSuccess(workid, worktype,
										"bd", userId);
								
								Toast.makeText(GdManagerListActivity.this, "提交成功！",
										Toast.LENGTH_LONG).show();
								
								initListYbwsc();
								
							} else {
								
								Toast.makeText(GdManagerListActivity.this,
										"提交失败，服务器出现异常，返回值\"" + str + "\"",
										Toast.LENGTH_LONG).show();
							}
							
						} catch (ParseException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						
					} else {
						Toast.makeText(
								GdManagerListActivity.this,
								"异常,错误号：\""
										+ (result != null ? result.getStatusLine()
												.getStatusCode() : "") + "\"",
								Toast.LENGTH_SHORT).show();
					}
					
					pdHandler.sendEmptyMessage(222);
				}
			};
			asyncTask.execute();
		}
	}


	public void submitDataJK(String workid, String worktype) {
		if ("\u5de1\u68c0".equals(worktype)) {
			submitDataJKXJ(workid, worktype);
		} else {
			GdInfo gdInfo = gdManagerDbHelper.inquerySingleGdInfo(workid,
					worktype, "jk", userId);

			status = gdManagerDbHelper.inqueryGdStatus(workid, worktype,
					userId, "jk");

			String path = ConfigUtils.getInstances().getServerPath(this);
			String[] split = path.split(":");
			if ("\u968f\u5de5".equals(worktype)) {
				if (status.contains("\u5f85\u63a5\u5355")) {
					submitStr = "{workId:'"
							+ workid
							+ "',isZf:'"
							+ "false"
							+ "',userId:'"
							+ userId
							+ "',"
							+ "userName:'"
							+ userName
							+ "',"
							+ "processInfo:[{remark:'"
							+ gdInfo.getRemark_jd()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_jd()
							+ "',"
							+ "hjName:'"
							+
							gdInfo.getHjName_jd()
							+ "',"
							+ "actualProTime:'"
							+ gdInfo.getActualProTime_jd()
							+ "',"
							+ "proTime:'"
							+ gdInfo.getProTime_jd()
							+ "'},"
							+ "{remark:'"
							+ gdInfo.getRemark_cf()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_cf()
							+ "',"
							+ "hjName:'"
							+ gdInfo.getHjName_cf()
							+ "',"
							+ "longti:'"
							+ gdInfo.getLongti_cf()
							+ "',"
							+ "lati:'"
							+ gdInfo.getLati_cf()
							+ "',"
							+ "isGps:'"
							+ gdInfo.getIsGps_cf()
							+ "',"
							+ "lbsLongti:'"
							+ gdInfo.getLbsLongti_cf()
							+ "',"
							+ "lbsLati:'"
							+ gdInfo.getLbsLati_cf()
							+ "',"
							+ "actualProTime:'"
							+ gdInfo.getActualProTime_cf()
							+ "',"
							+ "proTime:'"
							+ gdInfo.getProTime_cf()
							+ "'},"
							+ "{remark:'"
							+ gdInfo.getRemark_ks()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_ks()
							+ "',"
							+ "hjName:'"
							+ gdInfo.getHjName_ks()
							+ "',"
							+ "longti:'"
							+ gdInfo.getLongti_ks()
							+ "'," + "lati:'" + gdInfo.getLati_ks() + "',"
							+ "isPc:'" + gdInfo.getIsPc_ks() + "',"
							+ "isGps:'" + gdInfo.getIsGps_ks() + "',"
							+ "lbsLongti:'" + gdInfo.getLbsLongti_ks() + "',"
							+ "lbsLati:'" + gdInfo.getLbsLati_ks() + "',"
							+ "photoTime:'" + gdInfo.getPhotoTime_dz() + "',"
							+ "arriveTime:'" + gdInfo.getDateS_dz() + "',"
							+

							"arriveLongti:'" + gdInfo.getLongti_dz() + "',"
							+ "arriveLati:'" + gdInfo.getLati_dz() + "',"
							+ "arriveLbsLongti:'" + gdInfo.getLbsLongti_dz()
							+ "'," + "arriveLbsLati:'"
							+ gdInfo.getLbsLati_dz() + "'," + "isArriveGps:'"
							+ gdInfo.getIsGps_dz() + "'},"
							+ "{remark:'" + gdInfo.getRemark_wc() + "',"
							+ "dateS:'" + gdInfo.getDateS_wc() + "',"
							+ "hjName:'" + gdInfo.getHjName_wc() + "',"
							+ "attachName:'" + gdInfo.getAttachName_wc() + "',"
							+ "longti:'" + gdInfo.getLongti_wc() + "',"
							+ "lati:'" + gdInfo.getLati_wc() + "'," + "isGps:'"
							+ gdInfo.getIsGps_wc() + "'," + "lbsLongti:'"
							+ gdInfo.getLbsLongti_wc() + "'," + "lbsLati:'"
							+ gdInfo.getLbsLati_wc() + "'," + "photoTime:'"
							+ gdInfo.getPhotoTime_wc() + "'," + "lbsTime:'"
							+ gdInfo.getLbsTime_wc() + "'," + "isPc:'"
							+ gdInfo.getIsPc_wc() + "'}" + "]}";
				} else if (status.equals("\u5f85\u51fa\u53d1")) {
					submitStr = "{" + "workId:'" + workid + "'," + "isZf:'"
							+ "false" + "'," + "userId:'" + userId + "',"
							+ "userName:'" + userName + "',"
							+ "processInfo:[" + "{remark:'"
							+ gdInfo.getRemark_cf() + "'," + "dateS:'"
							+ gdInfo.getDateS_cf() + "'," + "hjName:'"
							+ gdInfo.getHjName_cf() + "'," + "longti:'"
							+ gdInfo.getLongti_cf() + "'," + "lati:'"
							+ gdInfo.getLati_cf() + "'," + "isGps:'"
							+ gdInfo.getIsGps_cf() + "'," + "lbsLongti:'"
							+ gdInfo.getLbsLongti_cf() + "'," + "lbsLati:'"
							+ gdInfo.getLbsLati_cf() + "'," + "actualProTime:'"
							+ gdInfo.getActualProTime_cf() + "'," + "proTime:'"
							+ gdInfo.getProTime_cf() + "'},"
							+ "{remark:'" + gdInfo.getRemark_ks() + "',"
							+ "dateS:'" + gdInfo.getDateS_ks() + "',"
							+ "hjName:'" + gdInfo.getHjName_ks() + "',"
							+ "longti:'" + gdInfo.getLongti_ks() + "'," + "lati:'"
							+ gdInfo.getLati_ks() + "'," + "isPc:'"
							+ gdInfo.getIsPc_ks() + "'," + "isGps:'"
							+ gdInfo.getIsGps_ks() + "'," + "lbsLongti:'"
							+ gdInfo.getLbsLongti_ks() + "'," + "lbsLati:'"
							+ gdInfo.getLbsLati_ks() + "'," + "photoTime:'"
							+ gdInfo.getPhotoTime_dz() + "'," + "arriveTime:'"
							+ gdInfo.getDateS_dz() + "'," + "arriveLongti:'"
							+ gdInfo.getLongti_dz() + "'," + "arriveLati:'"
							+ gdInfo.getLati_dz() + "'," + "arriveLbsLongti:'"
							+ gdInfo.getLbsLongti_dz() + "'," + "arriveLbsLati:'"
							+ gdInfo.getLbsLati_dz() + "'," + "isArriveGps:'"
							+ gdInfo.getIsGps_dz() + "'},"
							+ "{remark:'" + gdInfo.getRemark_wc() + "',"
							+ "dateS:'" + gdInfo.getDateS_wc() + "',"
							+ "hjName:'" + gdInfo.getHjName_wc() + "',"
							+ "attachName:'" + gdInfo.getAttachName_wc() + "',"
							+ "longti:'" + gdInfo.getLongti_wc() + "'," + "lati:'"
							+ gdInfo.getLati_wc() + "'," + "isGps:'"
							+ gdInfo.getIsGps_wc() + "'," + "lbsLongti:'"
							+ gdInfo.getLbsLongti_wc() + "'," + "lbsLati:'"
							+ gdInfo.getLbsLati_wc() + "'," + "photoTime:'"
							+ gdInfo.getPhotoTime_wc() + "'," + "lbsTime:'"
							+ gdInfo.getLbsTime_wc() + "'," + "isPc:'"
							+ gdInfo.getIsPc_wc() + "'}"
							+ "]}";
				} else if (status.equals("\u5f85\u5b8c\u6210\u968f\u5de5")) {
					submitStr = "{"
							+ "workId:'"
							+ workid
							+ "',"
							+ "isZf:'"
							+ "false"
							+ "',"
							+ "userId:'"
							+ userId
							+ "',"
							+ "userName:'"
							+ userName
							+ "',"
							+ "processInfo:["
							+ "{"
							+ "remark:'"
							+ gdInfo.getRemark_wc()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_wc()
							+ "',"
							+
							"hjName:'"
							+ gdInfo.getHjName_wc()
							+ "',"
							+ "attachName:'"
							+ gdInfo.getAttachName_wc()
							+ "',"
							+ "longti:'"
							+ gdInfo.getLongti_wc()
							+ "',"
							+ "lati:'"
							+ gdInfo.getLati_wc()
							+ "',"
							+ "isGps:'"
							+ gdInfo.getIsGps_wc()
							+ "',"
							+ "lbsLongti:'"
							+ gdInfo.getLbsLongti_wc()
							+ "',"
							+ "lbsLati:'"
							+ gdInfo.getLbsLati_wc()
							+ "',"
							+ "photoTime:'"
							+ gdInfo.getPhotoTime_wc()
							+ "',"
							+ "lbsTime:'"
							+ gdInfo.getLbsTime_wc()
							+ "',"
							+ "isPc:'"
							+ gdInfo.getIsPc_wc()
							+ "'}"
							+ "]}";
				} else {
					submitStr = "{workId:'"
							+ workid
							+ "',isZf:'"
							+ "false"
							+ "',userId:'"
							+ userId
							+ "',"
							+ "userName:'"
							+ userName
							+ "',"
							+ "processInfo:[{remark:'"
							+ gdInfo.getRemark_jd()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_jd()
							+ "',"
							+
							"hjName:'"
							+ gdInfo.getHjName_jd()
							+ "',"
							+ "actualProTime:'"
							+ gdInfo.getActualProTime_jd()
							+ "',"
							+ "proTime:'"
							+ gdInfo.getProTime_jd()
							+ "'},"
							+ "{remark:'"
							+ gdInfo.getRemark_cf()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_cf()
							+ "',"
							+ "hjName:'"
							+ gdInfo.getHjName_cf()
							+ "',"
							+ "longti:'"
							+ gdInfo.getLongti_cf()
							+ "',"
							+ "lati:'"
							+ gdInfo.getLati_cf()
							+ "',"
							+ "isGps:'"
							+ gdInfo.getIsGps_cf()
							+ "',"
							+ "lbsLongti:'"
							+ gdInfo.getLbsLongti_cf()
							+ "',"
							+ "lbsLati:'"
							+ gdInfo.getLbsLati_cf()
							+ "',"
							+ "actualProTime:'"
							+ gdInfo.getActualProTime_cf()
							+ "',"
							+ "proTime:'"
							+ gdInfo.getProTime_cf()
							+ "'},"
							+ "{remark:'"
							+ gdInfo.getRemark_ks()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_ks()
							+ "',"
							+ "hjName:'"
							+ gdInfo.getHjName_ks()
							+ "',"
							+ "longti:'"
							+ gdInfo.getLongti_ks()
							+ "'," + "lati:'" + gdInfo.getLati_ks() + "',"
							+ "isPc:'" + gdInfo.getIsPc_ks() + "',"
							+ "isGps:'" + gdInfo.getIsGps_ks() + "',"
							+ "lbsLongti:'" + gdInfo.getLbsLongti_ks() + "',"
							+ "lbsLati:'" + gdInfo.getLbsLati_ks() + "',"
							+ "photoTime:'" + gdInfo.getPhotoTime_dz() + "',"
							+ "arriveTime:'" + gdInfo.getDateS_dz() + "',"
							+ "arriveLongti:'" + gdInfo.getLongti_dz() + "',"
							+ "arriveLati:'" + gdInfo.getLati_dz() + "',"
							+ "arriveLbsLongti:'" + gdInfo.getLbsLongti_dz()
							+ "'," + "arriveLbsLati:'"
							+ gdInfo.getLbsLati_dz() + "'," + "isArriveGps:'"
							+ gdInfo.getIsGps_dz() + "'},"
							+ "{remark:'" + gdInfo.getRemark_wc() + "',"
							+ "dateS:'" + gdInfo.getDateS_wc() + "',"
							+ "hjName:'" + gdInfo.getHjName_wc() + "',"
							+ "attachName:'" + gdInfo.getAttachName_wc() + "',"
							+ "longti:'" + gdInfo.getLongti_wc() + "'," + "lati:'"
							+ gdInfo.getLati_wc() + "'," + "isGps:'"
							+ gdInfo.getIsGps_wc() + "'," + "lbsLongti:'"
							+ gdInfo.getLbsLongti_wc() + "'," + "lbsLati:'"
							+ gdInfo.getLbsLati_wc() + "'," + "photoTime:'"
							+ gdInfo.getPhotoTime_wc() + "'," + "lbsTime:'"
							+ gdInfo.getLbsTime_wc() + "'," + "isPc:'"
							+ gdInfo.getIsPc_wc() + "'}" + "]}";
				}
				multipart = new MultipartEntity();

				paths1 = "http://%1$s:%2$s/NetMaintain/clientWithworkersController/dealTask/";
				paths1 = String.format(paths1, split[0], split[1]);


				try {
					multipart.addPart("submitData", new StringBody(submitStr,
							Charset.forName("utf-8")));

				} catch (IllegalCharsetNameException e1) {
					e1.printStackTrace();
				} catch (UnsupportedCharsetException e1) {
					e1.printStackTrace();
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}

				if (gdInfo.getRecordPath_wc() != null) {
					File file = new File(gdInfo.getRecordPath_wc());
					if (file.exists()) {
						multipart.addPart("record", new FileBody(
								file, "multipart/form-data", "utf-8"));
					}
				}
				if (gdInfo.getPhotoPath_dz() != null) {
					File file5 = new File(gdInfo.getPhotoPath_dz());
					if (file5.exists()) {
						multipart.addPart("photoStart", new FileBody(file5,
								"multipart/form-data", "utf-8"));
					}
				}
				if (gdInfo.getPhotoPath_wc() != null) {
					File file6 = new File(gdInfo.getPhotoPath_wc());
					if (file6.exists()) {
						multipart.addPart(
								"photoEnd",
								new FileBody(file6, "multipart/form-data",
										"utf-8"));
					}
				}
				if (gdInfo.getAttachPath_wc() != null) {
					File file7 = new File(gdInfo.getAttachPath_wc());
					if (file7.exists()) {
						multipart.addPart("file", new FileBody(file7,
								"multipart/form-data", "utf-8"));
					}
				}
			} else if ("\u8d44\u6e90\u6838\u67e5".equals(worktype)) {

				if (!status.equals("\u5f85\u6d3e\u53d1") && !status.equals("\u5f85\u63a5\u5355")) {
					if (status.equals("\u5f85\u51fa\u53d1")) {
						submitStr = "{"
								+ "workId:'"
								+ workid
								+ "',"
								+ "isZf:'"
								+ "false"
								+ "',"
								+ "userId:'"
								+ userId
								+ "',"
								+ "userName:'"
								+ userName
								+ "',"
								+ "processInfo:["
								+ "{"
								+ "remark:'"
								+ gdInfo.getRemark_cf()
								+ "',"
								+ "dateS:'"
								+ gdInfo.getDateS_cf()
								+ "',"
								+ "hjName:'"
								+ gdInfo.getHjName_cf()
								+ "',"
								+ "actualProTime:'"
								+ gdInfo.getActualProTime_cf()
								+ "',"
								+ "proTime:'"
								+ gdInfo.getProTime_cf()
								+ "'},"
								+ "{remark:'"
								+ gdInfo.getRemark_ks()
								+ "',"
								+ "dateS:'"
								+ gdInfo.getDateS_ks()
								+ "',"
								+ "hjName:'"
								+ gdInfo.getHjName_ks()
								+ "'}"
								+ "]}";
					} else if (status.equals("\u5f85\u4e0a\u62a5")) {
						submitStr = "{"
								+ "workId:'"
								+ workid
								+ "',"
								+ "isZf:'"
								+ "false"
								+ "',"
								+ "userId:'"
								+ userId
								+ "',"
								+ "userName:'"
								+ userName
								+ "',"
								+ "processInfo:["
								+ "{"
								+ "remark:'"
								+ gdInfo.getRemark_wc()
								+ "',"
								+ "dateS:'"
								+ gdInfo.getDateS_wc()
								+ "',"
								+ "hjName:'"
								+ gdInfo.getHjName_wc()
								+ "',"
								+ "attachName:'"
								+ gdInfo.getAttachName_wc()
								+ "'}"
								+ "]}";
					}
				} else {
					submitStr = "{"
							+ "workId:'"
							+ workid
							+ "',"
							+ "isZf:'"
							+ "false"
							+ "',"
							+ "userId:'"
							+ userId
							+ "',"
							+ "userName:'"
							+ userName
							+ "',"
							+ "processInfo:["
							+ "{"
							+ "remark:'"
							+ gdInfo.getRemark_jd()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_jd()
							+ "',"
							+
							"hjName:'"
							+ gdInfo.getHjName_jd()
							+ "',"
							+ "actualProTime:'"
							+ gdInfo.getActualProTime_jd()
							+ "',"
							+ "proTime:'"
							+ gdInfo.getProTime_jd()
							+ "'},"
							+ "{remark:'"
							+ gdInfo.getRemark_cf()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_cf()
							+ "',"
							+ "hjName:'"
							+ gdInfo.getHjName_cf()
							+ "',"
							+ "actualProTime:'"
							+ gdInfo.getActualProTime_cf()
							+ "',"
							+ "proTime:'"
							+ gdInfo.getProTime_cf()
							+ "'},"
							+ "{remark:'"
							+ gdInfo.getRemark_ks()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_ks()
							+ "',"
							+ "hjName:'"
							+ gdInfo.getHjName_ks()
							+ "'}"
							+ "]}";
				}
				paths1 = "http://%1$s:%2$s/NetMaintain/clientResourceCheckController/dealTask/";
				paths1 = String.format(paths1, split[0], split[1]);
				multipart = new MultipartEntity();
				try {
					multipart.addPart("submitData", new StringBody(submitStr,
							Charset.forName("utf-8")));

				} catch (IllegalCharsetNameException e1) {
					e1.printStackTrace();
				} catch (UnsupportedCharsetException e1) {
					e1.printStackTrace();
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
			} else if ("\u5de5\u7a0b\u9a8c\u6536".equals(worktype)) {
				if (status.equals("\u5f85\u51fa\u53d1")) {
					submitStr = "{"
							+ "workId:'"
							+ workid
							+ "',"
							+ "isZf:'"
							+ "false"
							+ "',"
							+ "userId:'"
							+ userId
							+ "',"
							+ "userName:'"
							+ userName
							+ "',"
							+ "processInfo:["
							+ "{"
							+ "remark:'"
							+ gdInfo.getRemark_cf()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_cf()
							+ "',"
							+ "hjName:'"
							+ gdInfo.getHjName_cf()
							+ "',"
							+ "longti:'"
							+ gdInfo.getLongti_cf()
							+ "',"
							+ "lati:'"
							+ gdInfo.getLati_cf()
							+ "',"
							+ "isGps:'"
							+ gdInfo.getIsGps_cf()
							+ "',"
							+ "lbsLongti:'"
							+ gdInfo.getLbsLongti_cf()
							+ "',"
							+ "lbsLati:'"
							+ gdInfo.getLbsLati_cf()
							+ "',"
							+ "actualProTime:'"
							+ gdInfo.getActualProTime_cf()
							+ "',"
							+ "proTime:'"
							+ gdInfo.getProTime_cf()
							+ "'},"
							+ "{remark:'"
							+ gdInfo.getRemark_ks()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_ks()
							+ "',"
							+ "hjName:'"
							+ gdInfo.getHjName_ks()
							+ "',"
							+ "longti:'"
							+ gdInfo.getLongti_ks()
							+ "'," + "lati:'" + gdInfo.getLati_ks() + "',"
							+ "isPc:'" + gdInfo.getIsPc_ks() + "',"
							+ "isGps:'" + gdInfo.getIsGps_ks() + "',"
							+ "lbsLongti:'" + gdInfo.getLbsLongti_ks() + "',"
							+ "lbsLati:'" + gdInfo.getLbsLati_ks() + "',"
							+ "photoTime:'" + gdInfo.getPhotoTime_dz() + "',"
							+ "arriveTime:'" + gdInfo.getDateS_dz() + "',"
							+ "arriveLongti:'" + gdInfo.getLongti_dz() + "',"
							+ "arriveLati:'" + gdInfo.getLati_dz() + "',"
							+ "arriveLbsLongti:'" + gdInfo.getLbsLongti_dz()
							+ "'," + "arriveLbsLati:'"
							+ gdInfo.getLbsLati_dz() + "'," + "isArriveGps:'"
							+ gdInfo.getIsGps_dz() + "'},"
							+ "{remark:'" + gdInfo.getRemark_wc() + "',"
							+ "dateS:'" + gdInfo.getDateS_wc() + "',"
							+ "hjName:'" + gdInfo.getHjName_wc() + "',"
							+ "attachName:'" + gdInfo.getAttachName_wc() + "',"
							+ "longti:'" + gdInfo.getLongti_wc() + "',"
							+ "lati:'" + gdInfo.getLati_wc() + "'," + "isGps:'"
							+ gdInfo.getIsGps_wc() + "'," + "lbsLongti:'"
							+ gdInfo.getLbsLongti_wc() + "'," + "lbsLati:'"
							+ gdInfo.getLbsLati_wc() + "'}" + "]}";
				} else if ("\u5f85\u63d0\u4ea4\u6587\u6863".equals(status)) {
					submitStr = "{"
							+ "workId:'"
							+ workid
							+ "',"
							+ "isZf:'"
							+ "false"
							+ "',"
							+ "userId:'"
							+ userId
							+ "',"
							+ "userName:'"
							+ userName
							+ "',"
							+ "processInfo:["
							+ "{"
							+ "remark:'"
							+ gdInfo.getRemark_wc()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_wc()
							+ "',"
							+ "hjName:'"
							+ gdInfo.getHjName_wc()
							+ "',"
							+ "attachName:'"
							+ gdInfo.getAttachName_wc()
							+ "',"
							+ "longti:'"
							+ gdInfo.getLongti_wc()
							+ "',"
							+ "lati:'"
							+ gdInfo.getLati_wc()
							+ "',"
							+ "isGps:'"
							+ gdInfo.getIsGps_wc()
							+ "',"
							+ "lbsLongti:'"
							+ gdInfo.getLbsLongti_wc()
							+ "',"
							+ "lbsLati:'"
							+ gdInfo.getLbsLati_wc()
							+ "'}"
							+ "]}";
				} else {
					submitStr = "{"
							+ "workId:'"
							+ workid
							+ "',"
							+ "isZf:'"
							+ "false"
							+ "',"
							+ "userId:'"
							+ userId
							+ "',"
							+ "userName:'"
							+ userName
							+ "',"
							+ "processInfo:["
							+ "{"
							+ "remark:'"
							+ gdInfo.getRemark_jd()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_jd()
							+ "',"
							+
							"hjName:'"
							+ gdInfo.getHjName_jd()
							+ "',"
							+ "actualProTime:'"
							+ gdInfo.getActualProTime_jd()
							+ "',"
							+ "proTime:'"
							+ gdInfo.getProTime_jd()
							+ "'},"
							+ "{remark:'"
							+ gdInfo.getRemark_cf()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_cf()
							+ "',"
							+ "hjName:'"
							+ gdInfo.getHjName_cf()
							+ "',"
							+ "longti:'"
							+ gdInfo.getLongti_cf()
							+ "',"
							+ "lati:'"
							+ gdInfo.getLati_cf()
							+ "',"
							+ "isGps:'"
							+ gdInfo.getIsGps_cf()
							+ "',"
							+ "lbsLongti:'"
							+ gdInfo.getLbsLongti_cf()
							+ "',"
							+ "lbsLati:'"
							+ gdInfo.getLbsLati_cf()
							+ "',"
							+ "actualProTime:'"
							+ gdInfo.getActualProTime_cf()
							+ "',"
							+ "proTime:'"
							+ gdInfo.getProTime_cf()
							+ "'},"
							+ "{remark:'"
							+ gdInfo.getRemark_ks()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_ks()
							+ "',"
							+ "hjName:'"
							+ gdInfo.getHjName_ks()
							+ "',"
							+ "longti:'"
							+ gdInfo.getLongti_ks()
							+ "'," + "lati:'" + gdInfo.getLati_ks() + "',"
							+ "isPc:'" + gdInfo.getIsPc_ks() + "',"
							+ "isGps:'" + gdInfo.getIsGps_ks() + "',"
							+ "lbsLongti:'" + gdInfo.getLbsLongti_ks() + "',"
							+ "lbsLati:'" + gdInfo.getLbsLati_ks() + "',"
							+ "photoTime:'" + gdInfo.getPhotoTime_dz() + "',"
							+ "arriveTime:'" + gdInfo.getDateS_dz() + "',"
							+ "arriveLongti:'" + gdInfo.getLongti_dz() + "',"
							+ "arriveLati:'" + gdInfo.getLati_dz() + "',"
							+ "arriveLbsLongti:'" + gdInfo.getLbsLongti_dz()
							+ "'," + "arriveLbsLati:'"
							+ gdInfo.getLbsLati_dz() + "'," + "isArriveGps:'"
							+ gdInfo.getIsGps_dz() + "'},"
							+ "{remark:'" + gdInfo.getRemark_wc() + "',"
							+ "dateS:'" + gdInfo.getDateS_wc() + "',"
							+ "hjName:'" + gdInfo.getHjName_wc() + "',"
							+ "attachName:'" + gdInfo.getAttachName_wc() + "',"
							+ "longti:'" + gdInfo.getLongti_wc() + "',"
							+ "lati:'" + gdInfo.getLati_wc() + "'," + "isGps:'"
							+ gdInfo.getIsGps_wc() + "'," + "lbsLongti:'"
							+ gdInfo.getLbsLongti_wc() + "'," + "lbsLati:'"
							+ gdInfo.getLbsLati_wc() + "'}" + "]}";
				}
				multipart = new MultipartEntity();
				paths1 = "http://%1$s:%2$s/NetMaintain/clientAcceptanceController/dealTask/";
				paths1 = String.format(paths1, split[0], split[1]);

				try {
					multipart.addPart("submitData", new StringBody(submitStr,
							Charset.forName("utf-8")));

				} catch (IllegalCharsetNameException e1) {
					e1.printStackTrace();
				} catch (UnsupportedCharsetException e1) {
					e1.printStackTrace();
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}

				if (gdInfo.getRecordPath_wc() != null) {
					File file = new File(gdInfo.getRecordPath_wc());
					if (file.exists()) {
						multipart.addPart("record", new FileBody(
								file, "multipart/form-data", "utf-8"));
					}
				}
				if (gdInfo.getPhotoPath_dz() != null) {
					File file5 = new File(gdInfo.getPhotoPath_dz());
					if (file5.exists()) {
						multipart.addPart("photoStart", new FileBody(file5,
								"multipart/form-data", "utf-8"));
					}
				}
				if (gdInfo.getPhotoPath_wc() != null) {
					File file6 = new File(gdInfo.getPhotoPath_wc());
					if (file6.exists()) {
						multipart.addPart(
								"photoEnd",
								new FileBody(file6, "multipart/form-data",
										"utf-8"));
					}
				}
				if (gdInfo.getAttachPath_wc() != null) {
					File file7 = new File(gdInfo.getAttachPath_wc());
					if (file7.exists()) {
						multipart.addPart("file", new FileBody(file7,
								"multipart/form-data", "utf-8"));
					}
				}
			} else if ("\u6545\u969c".equals(worktype)) {
				SharedPreferences preferences = this
						.getSharedPreferences(
								"guzhangProInfo",
								0);
				String measureStr = preferences.getString("measureStr"
						+ workid, null);
				String faultTypesStr = preferences.getString(
						"faultTypesStr" + workid, null);
				String faultReasonsStr = preferences.getString(
						"faultReasonsStr" + workid,
						null);

				if (status.equals("\u5f85\u51fa\u53d1")) {
					submitStr = "{"
							+ "workId:'"
							+ workid
							+ "',"
							+ "isZf:'"
							+ "false"
							+ "',"
							+ "userId:'"
							+ userId
							+ "',"
							+ "userName:'"
							+ userName
							+ "',"
							+ "processInfo:["
							+ "{"
							+ "remark:'"
							+ gdInfo.getRemark_cf()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_cf()
							+ "',"
							+ "hjName:'"
							+ gdInfo.getHjName_cf()
							+ "',"
							+ "longti:'"
							+ gdInfo.getLongti_cf()
							+ "',"
							+ "lati:'"
							+ gdInfo.getLati_cf()
							+ "',"
							+ "isGps:'"
							+ gdInfo.getIsGps_cf()
							+ "',"
							+ "lbsLongti:'"
							+ gdInfo.getLbsLongti_cf()
							+ "',"
							+ "lbsLati:'"
							+ gdInfo.getLbsLati_cf()
							+ "',"
							+ "actualProTime:'"
							+ gdInfo.getActualProTime_cf()
							+ "',"
							+ "proTime:'"
							+ gdInfo.getProTime_cf()
							+ "'},"
							+ "{remark:'"
							+ gdInfo.getRemark_dz()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_dz()
							+ "',"
							+ "hjName:'"
							+ gdInfo.getHjName_dz()
							+ "',"
							+ "longti:'"
							+ gdInfo.getLongti_dz()
							+ "',"
							+ "lati:'"
							+ gdInfo.getLati_dz()
							+ "',"
							+ "isPc:'"
							+ gdInfo.getIsPc_dz()
							+ "',"
							+ "isGps:'"
							+ gdInfo.getIsGps_dz()
							+ "',"
							+ "lbsLongti:'"
							+ gdInfo.getLbsLongti_dz()
							+ "',"
							+ "lbsLati:'"
							+ gdInfo.getLbsLati_dz()
							+ "',"
							+ "photoTime:'"
							+ gdInfo.getPhotoTime_dz()
							+ "'},"
							+ "{remark:'"
							+ gdInfo.getRemark_wc()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_wc()
							+ "',"
							+ "hjName:'"
							+ gdInfo.getHjName_wc()
							+ "',"
							+ "longti:'"
							+ gdInfo.getLongti_wc()
							+ "',"
							+ "lati:'"
							+ gdInfo.getLati_wc()
							+ "',isGps:'"
							+ gdInfo.getIsGps_wc()
							+ "',"
							+ "lbsLongti:'"
							+ gdInfo.getLbsLongti_wc()
							+ "',"
							+ "lbsLati:'"
							+ gdInfo.getLbsLati_wc()
							+ "',"
							+ "photoTime:'"
							+ gdInfo.getPhotoTime_wc()
							+ "',"
							+ "lbsTime:'"
							+ gdInfo.getLbsTime_wc()
							+ "',"
							+ "isPc:'"
							+ gdInfo.getIsPc_wc()
							+ "',"
							+ "measureStr:'"
							+ measureStr
							+ "',"
							+ "faultTypesStr:'"
							+ faultTypesStr
							+ "',"
							+ "faultReasonsStr:'"
							+ faultReasonsStr
							+ "'}" + "]}";

				} else if ("\u6b63\u5728\u5904\u7406".equals(status)) {
					submitStr = "{"
							+ "workId:'"
							+ workid
							+ "',"
							+ "isZf:'"
							+ "false"
							+ "',"
							+ "userId:'"
							+ userId
							+ "',"
							+ "userName:'"
							+ userName
							+ "',"
							+ "processInfo:["
							+ "{"
							+ "remark:'"
							+ gdInfo.getRemark_wc()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_wc()
							+ "',"
							+ "hjName:'"
							+ gdInfo.getHjName_wc()
							+ "',"
							+ "longti:'"
							+ gdInfo.getLongti_wc()
							+ "',"
							+ "lati:'"
							+ gdInfo.getLati_wc()
							+ "',"
							+ "isGps:'"
							+ gdInfo.getIsGps_wc()
							+ "',"
							+ "lbsLongti:'"
							+ gdInfo.getLbsLongti_wc()
							+ "',"
							+ "lbsLati:'"
							+ gdInfo.getLbsLati_wc()
							+ "',"
							+ "photoTime:'"
							+ gdInfo.getPhotoTime_wc()
							+ "',"
							+ "lbsTime:'"
							+ gdInfo.getLbsTime_wc()
							+ "',"
							+ "isPc:'"
							+ gdInfo.getIsPc_wc()
							+ "',"
							+ "measureStr:'"
							+ measureStr
							+ "',"
							+ "faultTypesStr:'"
							+ faultTypesStr
							+ "',"
							+ "faultReasonsStr:'"
							+ faultReasonsStr
							+ "'}"
							+ "]}";
				} else {
					submitStr = "{"
							+ "workId:'"
							+ workid
							+ "',"
							+ "isZf:'"
							+ "false"
							+ "',"
							+ "userId:'"
							+ userId
							+ "',"
							+ "userName:'"
							+ userName
							+ "',"
							+ "processInfo:["
							+ "{"
							+ "remark:'"
							+ gdInfo.getRemark_jd()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_jd()
							+ "',"
							+ "hjName:'"
							+ gdInfo.getHjName_jd()
							+ "',"
							+ "actualProTime:'"
							+ gdInfo.getActualProTime_jd()
							+ "',"
							+ "proTime:'"
							+ gdInfo.getProTime_jd()
							+ "'},"
							+ "{remark:'"
							+ gdInfo.getRemark_cf()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_cf()
							+ "',"
							+ "hjName:'"
							+ gdInfo.getHjName_cf()
							+ "',"
							+ "longti:'"
							+ gdInfo.getLongti_cf()
							+ "',"
							+ "lati:'"
							+ gdInfo.getLati_cf()
							+ "',"
							+ "isGps:'"
							+ gdInfo.getIsGps_cf()
							+ "',"
							+ "lbsLongti:'"
							+ gdInfo.getLbsLongti_cf()
							+ "',"
							+ "lbsLati:'"
							+ gdInfo.getLbsLati_cf()
							+ "',"
							+ "actualProTime:'"
							+ gdInfo.getActualProTime_cf()
							+ "',"
							+ "proTime:'"
							+ gdInfo.getProTime_cf()
							+ "'},"
							+ "{remark:'"
							+ gdInfo.getRemark_dz()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_dz()
							+ "',"
							+ "hjName:'"
							+ gdInfo.getHjName_dz()
							+ "',"
							+ "longti:'"
							+ gdInfo.getLongti_dz()
							+ "',"
							+ "lati:'"
							+ gdInfo.getLati_dz()
							+ "',"
							+ "isPc:'"
							+ gdInfo.getIsPc_dz()
							+ "',"
							+ "isGps:'"
							+ gdInfo.getIsGps_dz()
							+ "',"
							+ "lbsLongti:'"
							+ gdInfo.getLbsLongti_dz()
							+ "',"
							+ "lbsLati:'"
							+ gdInfo.getLbsLati_dz()
							+ "',"
							+ "photoTime:'"
							+ gdInfo.getPhotoTime_dz()
							+ "'},"
							+ "{remark:'"
							+ gdInfo.getRemark_wc()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_wc()
							+ "',"
							+ "hjName:'"
							+ gdInfo.getHjName_wc()
							+ "',"
							+ "longti:'"
							+ gdInfo.getLongti_wc()
							+ "',"
							+ "lati:'"
							+ gdInfo.getLati_wc()
							+ "',"
							+ "isGps:'"
							+ gdInfo.getIsGps_wc()
							+ "',"
							+ "lbsLongti:'"
							+ gdInfo.getLbsLongti_wc()
							+ "',"
							+ "lbsLati:'"
							+ gdInfo.getLbsLati_wc()
							+ "',"
							+ "photoTime:'"
							+ gdInfo.getPhotoTime_wc()
							+ "',"
							+ "lbsTime:'"
							+ gdInfo.getLbsTime_wc()
							+ "',"
							+ "isPc:'"
							+ gdInfo.getIsPc_wc()
							+ "',"
							+ "measureStr:'"
							+ measureStr
							+ "',"
							+ "faultTypesStr:'"
							+ faultTypesStr
							+ "',"
							+ "faultReasonsStr:'"
							+ faultReasonsStr + "'}"
							+ "]}";
				}

				multipart = new MultipartEntity();

				paths1 = "http://%1$s:%2$s/NetMaintain/clientFaultController/dealTask/";
				paths1 = String.format(paths1, split[0], split[1]);

				try {
					multipart.addPart("submitData", new StringBody(submitStr,
							Charset.forName("utf-8")));
				} catch (IllegalCharsetNameException e1) {
					e1.printStackTrace();
				} catch (UnsupportedCharsetException e1) {
					e1.printStackTrace();
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}

				if (gdInfo.getRecordPath_wc() != null) {
					File file = new File(gdInfo.getRecordPath_wc());
					if (file.exists()) {
						multipart.addPart("record", new FileBody(
								file, "multipart/form-data", "utf-8"));
					}
				}
				if (gdInfo.getPhotoPath_dz() != null) {
					File file5 = new File(gdInfo.getPhotoPath_dz());
					if (file5.exists()) {
						multipart.addPart("photoStart", new FileBody(file5,
								"multipart/form-data", "utf-8"));
					}
				}
				if (gdInfo.getPhotoPath_wc() != null) {
					File file6 = new File(gdInfo.getPhotoPath_wc());
					if (file6.exists()) {
						multipart.addPart(
								"photoEnd",
								new FileBody(file6, "multipart/form-data",
										"utf-8"));
					}
				}
				if (gdInfo.getAttachPath_wc() != null) {
					File file7 = new File(gdInfo.getAttachPath_wc());
					if (file7.exists()) {
						multipart.addPart("file", new FileBody(file7,
								"multipart/form-data", "utf-8"));
					}
				}

			} else if ("\u53d1\u7535".equals(worktype)) {

				if (status.equals("\u5f85\u51fa\u53d1")) {
					submitStr = "{" + "workId:'" + workid + "'," + "isZf:'"
							+ "false" + "'," + "userId:'" + userId + "',"
							+ "userName:'" + userName + "',"
							+ "processInfo:[" + "{remark:'"
							+ gdInfo.getRemark_cf() + "'," + "dateS:'"
							+ gdInfo.getDateS_cf() + "'," + "hjName:'"
							+ gdInfo.getHjName_cf() + "'," + "longti:'"
							+ gdInfo.getLongti_cf() + "'," + "lati:'"
							+ gdInfo.getLati_cf() + "'," + "isGps:'"
							+ gdInfo.getIsGps_cf() + "'," + "lbsLongti:'"
							+ gdInfo.getLbsLongti_cf() + "'," + "lbsLati:'"
							+ gdInfo.getLbsLati_cf() + "'," + "actualProTime:'"
							+ gdInfo.getActualProTime_cf() + "'," + "proTime:'"
							+ gdInfo.getProTime_cf() + "'}," + "{remark:'"
							+ gdInfo.getRemark_dz() + "'," + "dateS_ks:'"
							+ gdInfo.getDateS_ks() + "'," + "dateS_dz:'"
							+ gdInfo.getDateS_dz() + "'," + "hjName:'"
							+ gdInfo.getHjName_dz() + "'," + "longti:'"
							+ gdInfo.getLongti_dz() + "'," + "lati:'"
							+ gdInfo.getLati_dz() + "'," + "isPc:'"
							+ gdInfo.getIsPc_dz() + "'," + "realPc:'"
							+ gdInfo.getRealPc_dz() + "'," + "isGps:'"
							+ gdInfo.getIsGps_dz() + "'," + "lbsLongti:'"
							+ gdInfo.getLbsLongti_dz() + "'," + "lbsLati:'"
							+ gdInfo.getLbsLati_dz() + "'," + "photoTime:'"
							+ gdInfo.getPhotoTime_dz() + "',"
							+ "oilEngineId:'" + gdInfo.getOilMacId() + "'},"
							+ "{remark:'" + gdInfo.getRemark_wc() + "',"
							+ "dateS:'" + gdInfo.getDateS_wc() + "',"
							+ "hjName:'\u6b63\u5728\u53d1\u7535'," + "attachName:'"
							+ gdInfo.getAttachName_wc() + "'," + "longti:'"
							+ gdInfo.getLongti_wc() + "'," + "lati:'"
							+ gdInfo.getLati_wc() + "'," + "isGps:'"
							+ gdInfo.getIsGps_wc() + "'," + "lbsLongti:'"
							+ gdInfo.getLbsLongti_wc() + "'," + "lbsLati:'"
							+ gdInfo.getLbsLati_wc() + "'," + "photoTime:'"
							+ gdInfo.getPhotoTime_wc() + "'," + "lbsTime:'"
							+ gdInfo.getLbsTime_wc() + "'," + "isPc:'"
							+ gdInfo.getIsPc_wc() + "'," + "realPc:'"
							+ gdInfo.getRealPc_wc() + "'," + "fadianTime:'"
							+ gdInfo.getFadianTime() + "'" + "}" + "]}";
				} else {

					submitStr = "{" + "workId:'" + workid + "'," + "isZf:'"
							+ "false" + "'," + "userId:'" + userId + "',"
							+ "userName:'" + userName + "',"
							+ "processInfo:[" + "{" + "remark:'"
							+ gdInfo.getRemark_jd() + "'," + "dateS:'"
							+ gdInfo.getDateS_jd() + "'," + "hjName:'"
							+ gdInfo.getHjName_jd() + "'," + "actualProTime:'"
							+ gdInfo.getActualProTime_jd() + "'," + "proTime:'"
							+ gdInfo.getProTime_jd() + "'}," + "{remark:'"
							+ gdInfo.getRemark_cf() + "'," + "dateS:'"
							+ gdInfo.getDateS_cf() + "'," + "hjName:'"
							+ gdInfo.getHjName_cf() + "'," + "longti:'"
							+ gdInfo.getLongti_cf() + "'," + "lati:'"
							+ gdInfo.getLati_cf() + "'," + "isGps:'"
							+ gdInfo.getIsGps_cf() + "'," + "lbsLongti:'"
							+ gdInfo.getLbsLongti_cf() + "'," + "lbsLati:'"
							+ gdInfo.getLbsLati_cf() + "'," + "actualProTime:'"
							+ gdInfo.getActualProTime_cf() + "'," + "proTime:'"
							+ gdInfo.getProTime_cf() + "'}," + "{remark:'"
							+ gdInfo.getRemark_dz() + "'," + "dateS_ks:'"
							+ gdInfo.getDateS_ks() + "'," + "dateS_dz:'"
							+ gdInfo.getDateS_dz() + "'," + "hjName:'"
							+ gdInfo.getHjName_dz() + "'," + "longti:'"
							+ gdInfo.getLongti_dz() + "'," + "lati:'"
							+ gdInfo.getLati_dz() + "'," + "isPc:'"
							+ gdInfo.getIsPc_dz() + "'," + "realPc:'"
							+ gdInfo.getRealPc_dz() + "'," + "isGps:'"
							+ gdInfo.getIsGps_dz() + "'," + "lbsLongti:'"
							+ gdInfo.getLbsLongti_dz() + "'," + "lbsLati:'"
							+ gdInfo.getLbsLati_dz() + "'," + "photoTime:'"
							+ gdInfo.getPhotoTime_dz() + "',"
							+ "oilEngineId:'" + gdInfo.getOilMacId() + "'},"
							+ "{remark:'" + gdInfo.getRemark_wc() + "',"
							+ "dateS:'" + gdInfo.getDateS_wc() + "',"
							+ "hjName:'\u6b63\u5728\u53d1\u7535'," + "attachName:'"
							+ gdInfo.getAttachName_wc() + "'," + "longti:'"
							+ gdInfo.getLongti_wc() + "'," + "lati:'"
							+ gdInfo.getLati_wc() + "'," + "isGps:'"
							+ gdInfo.getIsGps_wc() + "'," + "lbsLongti:'"
							+ gdInfo.getLbsLongti_wc() + "'," + "lbsLati:'"
							+ gdInfo.getLbsLati_wc() + "'," + "photoTime:'"
							+ gdInfo.getPhotoTime_wc() + "'," + "lbsTime:'"
							+ gdInfo.getLbsTime_wc() + "'," + "isPc:'"
							+ gdInfo.getIsPc_wc() + "'," + "realPc:'"
							+ gdInfo.getRealPc_wc() + "'," + "fadianTime:'"
							+ gdInfo.getFadianTime() + "'" + "}" + "]}";
				}
				paths1 = "http://%1$s:%2$s/NetMaintain/electricityController/dealTask/";
				paths1 = String.format(paths1, split[0], split[1]);

				multipart = new MultipartEntity();
				try {
					multipart.addPart("submitData", new StringBody(submitStr,
							Charset.forName("utf-8")));
				} catch (IllegalCharsetNameException e1) {
					e1.printStackTrace();
				} catch (UnsupportedCharsetException e1) {
					e1.printStackTrace();
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}

				if (gdInfo.getRecordPath_wc() != null) {
					File file = new File(gdInfo.getRecordPath_wc());
					if (file.exists()) {
						multipart.addPart("record", new FileBody(
								file, "multipart/form-data", "utf-8"));
					}
				}
				if (gdInfo.getPhotoPath_dz() != null) {
					File file5 = new File(gdInfo.getPhotoPath_dz());
					if (file5.exists()) {
						multipart.addPart("photoStart", new FileBody(file5,
								"multipart/form-data", "utf-8"));
					}
				}
				if (gdInfo.getPhotoPath_wc() != null) {
					File file6 = new File(gdInfo.getPhotoPath_wc());
					if (file6.exists()) {
						multipart.addPart(
								"photoEnd",
								new FileBody(file6, "multipart/form-data",
										"utf-8"));
					}
				}
				if (gdInfo.getAttachPath_wc() != null) {
					File file7 = new File(gdInfo.getAttachPath_wc());
					if (file7.exists()) {
						multipart.addPart("file", new FileBody(file7,
								"multipart/form-data", "utf-8"));
					}
				}
			} else if ("\u6295\u8bc9".equals(worktype)) {
				SharedPreferences preferences = this
						.getSharedPreferences(
								"guzhangProInfo",
								0);
				String measureStr = preferences.getString("measureStr"
						+ workid, null);
				String faultTypesStr = preferences.getString(
						"faultTypesStr" + workid, null);
				String faultReasonsStr = preferences.getString(
						"faultReasonsStr" + workid,
						null);
				String reasonStr = preferences
						.getString("reasonStr" + workid, null);
				String remarkStr = preferences
						.getString("remarkStr" + workid, null);
				String isQueRenStr = preferences.getString("isQueRenStr"
						+ workid,
						null);
				String compPropStr = preferences.getString("compPropStr"
						+ workid,
						null);

				String dealResultStr = preferences
						.getString("dealResultStr" + workid,
								null);

				String villageTypeStr = preferences.getString(
						"villageTypeStr" + workid,
						null);

				String isRepliedStr = preferences.getString(
						"isRepliedStr" + workid, null);

				if (status.equals("\u5f85\u51fa\u53d1")) {
					submitStr = "{" + "workId:'" + workid + "'," + "isZf:'"
							+ "false" + "'," + "userId:'" + userId + "',"
							+ "userName:'" + userName + "'," + "processInfo:["
							+ "{" + "remark:'" + gdInfo.getRemark_cf() + "',"
							+ "dateS:'" + gdInfo.getDateS_cf() + "'," + "hjName:'"
							+ gdInfo.getHjName_cf() + "'," + "longti:'"
							+ gdInfo.getLongti_cf() + "'," + "lati:'"
							+ gdInfo.getLati_cf() + "'," + "isGps:'"
							+ gdInfo.getIsGps_cf() + "'," + "lbsLongti:'"
							+ gdInfo.getLbsLongti_cf() + "'," + "lbsLati:'"
							+ gdInfo.getLbsLati_cf() + "'," + "actualProTime:'"
							+ gdInfo.getActualProTime_cf() + "'," + "proTime:'"
							+ gdInfo.getProTime_cf() + "'}," +
							"{remark:'"
							+ gdInfo.getRemark_dz() + "'," + "dateS:'"
							+ gdInfo.getDateS_dz() + "'," + "gzyy:'"
							+ reasonStr + "'," + "jjcs:'" + measureStr + "'," +
							"treatment:'"
							+ measureStr + "'," +
							"faultType:'" + faultTypesStr + "'," +
							"faultReasons:'"
							+ faultReasonsStr + "'," +
							"faultSign:'" + isQueRenStr + "'," +
							"remark:'" + remarkStr + "'," + "hjName:'"
							+ gdInfo.getHjName_dz() + "'," + "longti:'"
							+ gdInfo.getLongti_dz() + "'," + "lati:'"
							+ gdInfo.getLati_dz() + "'," + "isPc:'"
							+ gdInfo.getIsPc_dz() + "'," + "isGps:'"
							+ gdInfo.getIsGps_dz() + "'," + "lbsLongti:'"
							+ gdInfo.getLbsLongti_dz() + "'," + "lbsLati:'"
							+ gdInfo.getLbsLati_dz() + "'," + "photoTime:'"
							+ gdInfo.getPhotoTime_dz() + "'}," + "{remark:'"
							+ gdInfo.getRemark_wc() + "'," + "dateS:'"
							+ gdInfo.getDateS_wc() + "'," + "hjName:'"
							+ gdInfo.getHjName_wc() + "'," + "longti:'"
							+ gdInfo.getLongti_wc() + "'," + "lati:'"
							+ gdInfo.getLati_wc() + "'," + "isGps:'"
							+ gdInfo.getIsGps_wc() + "'," + "lbsLongti:'"
							+ gdInfo.getLbsLongti_wc() + "'," + "lbsLati:'"
							+ gdInfo.getLbsLati_wc() + "'," + "photoTime:'"
							+ gdInfo.getPhotoTime_wc() + "'," + "lbsTime:'"
							+ gdInfo.getLbsTime_wc() + "'," + "isPc:'"
							+ gdInfo.getIsPc_wc() + "'," +
							"measureStr:'"
							+ measureStr
							+ "'," +
							"faultTypesStr:'"
							+ faultTypesStr
							+ "'," +
							"faultReasonsStr:'"
							+ faultReasonsStr
							+ "'," +
							"compProp:'"
							+ compPropStr
							+ "'," +
							"isReplied:'"
							+ isRepliedStr
							+ "'," +
							"dealResult:'"
							+ dealResultStr
							+ "'," +
							"villageType:'"
							+ villageTypeStr
							+ "'}" + "]}";
				} else if ("\u6b63\u5728\u5904\u7406".equals(status)) {
					submitStr = "{" + "workId:'" + workid + "'," + "isZf:'"
							+ "false" + "'," + "userId:'" + userId + "',"
							+ "userName:'" + userName + "'," + "processInfo:["
							+ "{remark:'" + gdInfo.getRemark_wc() + "',"
							+ "dateS:'" + gdInfo.getDateS_wc() + "'," + "hjName:'"
							+ gdInfo.getHjName_wc() + "'," + "longti:'"
							+ gdInfo.getLongti_wc() + "'," + "lati:'"
							+ gdInfo.getLati_wc() + "'," + "isGps:'"
							+ gdInfo.getIsGps_wc() + "'," + "lbsLongti:'"
							+ gdInfo.getLbsLongti_wc() + "'," + "lbsLati:'"
							+ gdInfo.getLbsLati_wc() + "'," + "photoTime:'"
							+ gdInfo.getPhotoTime_wc() + "'," + "lbsTime:'"
							+ gdInfo.getLbsTime_wc() + "'," + "isPc:'"
							+ gdInfo.getIsPc_wc() + "'," +
							"measureStr:'"
							+ measureStr
							+ "'," +
							"faultTypesStr:'"
							+ faultTypesStr
							+ "'," +
							"faultReasonsStr:'"
							+ faultReasonsStr
							+ "'," +
							"compProp:'"
							+ compPropStr
							+ "'," +
							"isReplied:'"
							+ isRepliedStr
							+ "'," +
							"dealResult:'"
							+ dealResultStr
							+ "'," +
							"villageType:'"
							+ villageTypeStr
							+ "'}" + "]}";
				} else {
					submitStr = "{" + "workId:'" + workid + "'," + "isZf:'"
							+ "false" + "'," + "userId:'" + userId + "',"
							+ "userName:'" + userName + "'," +

							"processInfo:[" + "{remark:'"
							+ gdInfo.getRemark_jd() + "'," + "dateS:'"
							+ gdInfo.getDateS_jd() + "'," + "hjName:'"
							+ gdInfo.getHjName_jd() + "'," + "actualProTime:'"
							+ gdInfo.getActualProTime_jd() + "'," + "proTime:'"
							+ gdInfo.getProTime_jd() + "'}," + "{remark:'"
							+ gdInfo.getRemark_cf() + "'," + "dateS:'"
							+ gdInfo.getDateS_cf() + "'," + "hjName:'"
							+ gdInfo.getHjName_cf() + "'," + "longti:'"
							+ gdInfo.getLongti_cf() + "'," + "lati:'"
							+ gdInfo.getLati_cf() + "'," + "isGps:'"
							+ gdInfo.getIsGps_cf() + "'," + "lbsLongti:'"
							+ gdInfo.getLbsLongti_cf() + "'," + "lbsLati:'"
							+ gdInfo.getLbsLati_cf() + "'," + "actualProTime:'"
							+ gdInfo.getActualProTime_cf() + "'," + "proTime:'"
							+ gdInfo.getProTime_cf() + "'},"

							+ "{remark:'"
							+ gdInfo.getRemark_dz()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_dz()
							+ "',"
							+ "hjName:'"
							+ gdInfo.getHjName_dz()
							+ "',"
							+ "longti:'"
							+ gdInfo.getLongti_dz()
							+ "',"
							+ "lati:'"
							+ gdInfo.getLati_dz()
							+ "',"
							+ "isPc:'"
							+ gdInfo.getIsPc_dz()
							+ "',"
							+ "isGps:'"
							+ gdInfo.getIsGps_dz()
							+ "',"
							+ "lbsLongti:'"
							+ gdInfo.getLbsLongti_dz()
							+ "',"
							+ "lbsLati:'"
							+ gdInfo.getLbsLati_dz()
							+ "',"
							+ "photoTime:'"
							+ gdInfo.getPhotoTime_dz()
							+ "'},"


							+ "{remark1:'"
							+ gdInfo.getRemark_wc()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_wc()
							+ "',"
							+ "hjName:'"
							+ gdInfo.getHjName_wc()
							+ "',"
							+ "longti:'"
							+ gdInfo.getLongti_wc()
							+ "',"
							+ "lati:'"
							+ gdInfo.getLati_wc()
							+ "',"
							+ "isGps:'"
							+ gdInfo.getIsGps_wc()
							+ "',"
							+ "lbsLongti:'"
							+ gdInfo.getLbsLongti_wc()
							+ "',"
							+ "lbsLati:'"
							+ gdInfo.getLbsLati_wc()
							+ "',"
							+ "photoTime:'"
							+ gdInfo.getPhotoTime_wc()
							+ "',"
							+ "lbsTime:'"
							+ gdInfo.getLbsTime_wc()
							+ "'," +

							"gzyy:'"
							+ reasonStr
							+ "'," +
							"jjcs:'"
							+ measureStr
							+ "'," +
							"treatment:'"
							+ measureStr
							+ "'," +
							"faultType:'"
							+ faultTypesStr
							+ "'," +
							"faultReasons:'"
							+ faultReasonsStr
							+ "'," +
							"faultSign:'"
							+ isQueRenStr
							+ "'," +
							"remark:'"
							+ remarkStr
							+ "'," +

							"isPc:'"
							+ gdInfo.getIsPc_wc()
							+ "'," +
							"measureStr:'"
							+ measureStr
							+ "'," +
							"faultTypesStr:'"
							+ faultTypesStr
							+ "'," +
							"faultReasonsStr:'"
							+ faultReasonsStr
							+ "'," +
							"compProp:'"
							+ compPropStr
							+ "'," +
							"isReplied:'"
							+ isRepliedStr
							+ "'," +
							"dealResult:'"
							+ dealResultStr
							+ "'," +
							"villageType:'"
							+ villageTypeStr

							+ "'}" + "]}";
				}

				multipart = new MultipartEntity();
				paths1 = "http://%1$s:%2$s/NetMaintain/clientComplainGdController/dealTask/";
				paths1 = String.format(paths1, split[0], split[1]);

				try {
					multipart.addPart("submitData", new StringBody(submitStr,
							Charset.forName("utf-8")));
				} catch (IllegalCharsetNameException e1) {
					e1.printStackTrace();
				} catch (UnsupportedCharsetException e1) {
					e1.printStackTrace();
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}


				if (gdInfo.getRecordPath_wc() != null) {
					File file = new File(gdInfo.getRecordPath_wc());
					if (file.exists()) {
						multipart.addPart("record", new FileBody(
								file, "multipart/form-data", "utf-8"));
					}
				}
				if (gdInfo.getPhotoPath_dz() != null) {
					File file5 = new File(gdInfo.getPhotoPath_dz());
					if (file5.exists()) {
						multipart.addPart("photoStart", new FileBody(file5,
								"multipart/form-data", "utf-8"));
					}
				}
				if (gdInfo.getPhotoPath_wc() != null) {
					File file6 = new File(gdInfo.getPhotoPath_wc());
					if (file6.exists()) {
						multipart.addPart(
								"photoEnd",
								new FileBody(file6, "multipart/form-data",
										"utf-8"));
					}
				}
				if (gdInfo.getAttachPath_wc() != null) {
					File file7 = new File(gdInfo.getAttachPath_wc());
					if (file7.exists()) {
						multipart.addPart("file", new FileBody(file7,
								"multipart/form-data", "utf-8"));
					}
				}
			}

			showDialog(2);
			new AsyncTask<Void, Void, HttpResponse>() {
				@Override
				protected HttpResponse doInBackground(Void... params) {
					HttpResponse response = null;
					try {
						HttpPost httpPost = new HttpPost(paths1);
						HttpClient httpClient = new DefaultHttpClient();
						httpClient.getParams().setParameter(
								CoreConnectionPNames.CONNECTION_TIMEOUT, 180000);
						httpClient.getParams().setParameter(
								CoreConnectionPNames.SO_TIMEOUT, 180000);
						httpClient.getParams().setParameter(
								CoreProtocolPNames.HTTP_CONTENT_CHARSET,
								Charset.forName("UTF-8"));
						httpPost.setEntity(multipart);
						response = NewNetUtil.buffered(httpClient.execute(httpPost));
					} catch (Exception e) {
						e.printStackTrace();
					}
					return response;

				}
				@Override
				protected void onPostExecute(final HttpResponse result) {
					try {
						dismissDialog(2);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (result != null
							&& result.getStatusLine().getStatusCode() == 200) {
						try {
							String str = EntityUtils
									.toString(result.getEntity());
							if ("success".equalsIgnoreCase(str)) {
								gdManagerDbHelper.updateGdInfoIsSubmitSuccess(
										workid, worktype, "jk", userId);
								Toast.makeText(GdManagerListActivity.this,
										"\u63d0\u4ea4\u6210\u529f\uff01", Toast.LENGTH_LONG).show();
								initListYbwsc();
							} else {
								Toast.makeText(
										GdManagerListActivity.this,
										"\u63d0\u4ea4\u5931\u8d25\uff0c\u670d\u52a1\u5668\u51fa\u73b0\u5f02\u5e38\uff0c\u8fd4\u56de\u503c\"" + str + "\"",
										Toast.LENGTH_LONG).show();
							}
						} catch (ParseException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else {
						Toast.makeText(
								GdManagerListActivity.this,
								"\u5f02\u5e38,\u9519\u8bef\u53f7\uff1a\""
										+ (result != null ? result.getStatusLine().getStatusCode() : null)
										+ "\"", Toast.LENGTH_SHORT).show();
					}
					pdHandler.sendEmptyMessage(222);
				}
			}.execute();
		}
	}



    /**
     * 按工单类型组装提交数据和附件，并在后台提交到服务器
     *
     * @param workid
     * @param worktype
     */
    public void submitDataGX(String workid, String worktype) {
        if ("巡检".equals(worktype)) {
            submitDataGXXJ(workid, worktype);
        } else {

            GdInfo info;
            info = gdManagerDbHelper.inquerySingleGdInfo(workid, worktype,
                    "gx", userId);
            status = gdManagerDbHelper.inqueryGdStatus(workid, worktype,
                    userId, "gx");
            String[] sp = ConfigUtils.getInstances().getServerPath(GdManagerListActivity.this)
                    .split(":");
            if (status == null || "".equals(status)) {

            } else {
                status = status;
            }

            if ("随工".equals(worktype)) {
                if (status.contains("待接单")) {
                    submitStr = "{workId:'" + workid + "',isZf:'false',userId:'"+userId+"',userName:'"
                            + userName + "',processInfo:[{remark:'"
                            + info.getRemark_jd() + "',dateS:'"
                            + info.getDateS_jd() + "',hjName:'"
                            + info.getHjName_jd()
                            + "',actualProTime:'" + info.getActualProTime_jd()
                            + "',proTime:'" + info.getProTime_jd()
                            + "'},{remark:'" + info.getRemark_cf()
                            + "',dateS:'" + info.getDateS_cf() + "',hjName:'"
                            + info.getHjName_cf() + "',longti:'"
                            + info.getLongti_cf() + "',lati:'"
                            + info.getLati_cf() + "',isGps:'"
                            + info.getIsGps_cf() + "',lbsLongti:'"
                            + info.getLbsLongti_cf() + "',lbsLati:'"
                            + info.getLbsLati_cf() + "',actualProTime:'"
                            + info.getActualProTime_cf() + "',proTime:'"
                            + info.getProTime_cf() + "'},{remark:'"
                            + info.getRemark_ks() + "',dateS:'"
                            + info.getDateS_ks() + "',hjName:'"
                            + info.getHjName_ks() + "',longti:'"
                            + info.getLongti_ks() + "',lati:'"
                            + info.getLati_ks() + "',isPc:'"
                            + info.getIsPc_ks() + "',realPc:'"
                            + info.getRealPc_ks() + "',isGps:'"
                            + info.getIsGps_ks() + "',lbsLongti:'"
                            + info.getLbsLongti_ks() + "',lbsLati:'"
                            + info.getLbsLati_ks() + "',photoTime:'"
                            + info.getPhotoTime_dz() + "',arriveTime:'"
                            + info.getDateS_dz() + "',arriveLongti:'"
                            + info.getLongti_dz() + "',arriveLati:'"
                            + info.getLati_dz() + "',arriveLbsLongti:'"
                            + info.getLbsLongti_dz() + "',arriveLbsLati:'"
                            + info.getLbsLati_dz() + "',isArriveGps:'"
                            + info.getIsGps_dz()
                            + "'},{remark:'"
                            + info.getRemark_wc() + "',dateS:'"
                            + info.getDateS_wc() + "',hjName:'"
                            + info.getHjName_wc() + "',attachName:'"
                            + info.getAttachName_wc() + "',longti:'"
                            + info.getLongti_wc() + "',lati:'"
                            + info.getLati_wc() + "',isGps:'"
                            + info.getIsGps_wc() + "',lbsLongti:'"
                            + info.getLbsLongti_wc() + "',lbsLati:'"
                            + info.getLbsLati_wc() + "',photoTime:'"
                            + info.getPhotoTime_wc() + "',lbsTime:'"
                            + info.getLbsTime_wc() + "',isPc:'"
                            + info.getIsPc_wc() + "',realPc:'"
                            + info.getRealPc_wc()
                            + "'}]}";
                } else if (status.equals("待完成随工")) {
                    submitStr = "{workId:'" + workid + "',isZf:'false',userId:'"+userId+"',userName:'"
                            + userName + "',processInfo:[{remark:'"
                            + info.getRemark_wc() + "',dateS:'"
                            + info.getDateS_wc() + "',hjName:'"
                            + info.getHjName_wc() + "',attachName:'"
                            + info.getAttachName_wc() + "',longti:'"
                            + info.getLongti_wc() + "',lati:'"
                            + info.getLati_wc() + "',isGps:'"
                            + info.getIsGps_wc() + "',lbsLongti:'"
                            + info.getLbsLongti_wc() + "',lbsLati:'"
                            + info.getLbsLati_wc() + "',photoTime:'"
                            + info.getPhotoTime_wc() + "',lbsTime:'"
                            + info.getLbsTime_wc() + "',isPc:'"
                            + info.getIsPc_wc() + "',realPc:'"
                            + info.getRealPc_wc()
                            + "'}]}";
                } else if (status.equals("待出发")) {
                    submitStr = "{workId:'" + workid + "',isZf:'false',userId:'"+userId+"',userName:'"
                            + userName + "',processInfo:[{remark:'"
                            + info.getRemark_cf() + "',dateS:'"
                            + info.getDateS_cf() + "',hjName:'"
                            + info.getHjName_cf() + "',longti:'"
                            + info.getLongti_cf() + "',lati:'"
                            + info.getLati_cf() + "',isGps:'"
                            + info.getIsGps_cf() + "',lbsLongti:'"
                            + info.getLbsLongti_cf() + "',lbsLati:'"
                            + info.getLbsLati_cf() + "',actualProTime:'"
                            + info.getActualProTime_cf() + "',proTime:'"
                            + info.getProTime_cf() + "'},{remark:'"
                            + info.getRemark_ks() + "',dateS:'"
                            + info.getDateS_ks() + "',hjName:'"
                            + info.getHjName_ks() + "',longti:'"
                            + info.getLongti_ks() + "',lati:'"
                            + info.getLati_ks() + "',isPc:'"
                            + info.getIsPc_ks() + "',realPc:'"
                            + info.getRealPc_ks() + "',isGps:'"
                            + info.getIsGps_ks() + "',lbsLongti:'"
                            + info.getLbsLongti_ks() + "',lbsLati:'"
                            + info.getLbsLati_ks() + "',photoTime:'"
                            + info.getPhotoTime_dz() + "',arriveTime:'"
                            + info.getDateS_dz() + "',arriveLongti:'"
                            + info.getLongti_dz() + "',arriveLati:'"
                            + info.getLati_dz() + "',arriveLbsLongti:'"
                            + info.getLbsLongti_dz() + "',arriveLbsLati:'"
                            + info.getLbsLati_dz() + "',isArriveGps:'"
                            + info.getIsGps_dz()
                            + "'},{remark:'"
                            + info.getRemark_wc() + "',dateS:'"
                            + info.getDateS_wc() + "',hjName:'"
                            + info.getHjName_wc() + "',attachName:'"
                            + info.getAttachName_wc() + "',longti:'"
                            + info.getLongti_wc() + "',lati:'"
                            + info.getLati_wc() + "',isGps:'"
                            + info.getIsGps_wc() + "',lbsLongti:'"
                            + info.getLbsLongti_wc() + "',lbsLati:'"
                            + info.getLbsLati_wc() + "',photoTime:'"
                            + info.getPhotoTime_wc() + "',lbsTime:'"
                            + info.getLbsTime_wc() + "',isPc:'"
                            + info.getIsPc_wc() + "',realPc:'"
                            + info.getRealPc_wc()
                            + "'}]}";
                } else {
                    submitStr = "{workId:'" + workid + "',isZf:'false',userId:'"+userId+"',userName:'"
                            + userName + "',processInfo:[{remark:'"
                            + info.getRemark_jd() + "',dateS:'"
                            + info.getDateS_jd() + "',hjName:'"
                            + info.getHjName_jd()
                            + "',actualProTime:'" + info.getActualProTime_jd()
                            + "',proTime:'" + info.getProTime_jd()
                            + "'},{remark:'" + info.getRemark_cf()
                            + "',dateS:'" + info.getDateS_cf() + "',hjName:'"
                            + info.getHjName_cf() + "',longti:'"
                            + info.getLongti_cf() + "',lati:'"
                            + info.getLati_cf() + "',isGps:'"
                            + info.getIsGps_cf() + "',lbsLongti:'"
                            + info.getLbsLongti_cf() + "',lbsLati:'"
                            + info.getLbsLati_cf() + "',actualProTime:'"
                            + info.getActualProTime_cf() + "',proTime:'"
                            + info.getProTime_cf() + "'},{remark:'"
                            + info.getRemark_ks() + "',dateS:'"
                            + info.getDateS_ks() + "',hjName:'"
                            + info.getHjName_ks() + "',longti:'"
                            + info.getLongti_ks() + "',lati:'"
                            + info.getLati_ks() + "',isPc:'"
                            + info.getIsPc_ks() + "',realPc:'"
                            + info.getRealPc_ks() + "',isGps:'"
                            + info.getIsGps_ks() + "',lbsLongti:'"
                            + info.getLbsLongti_ks() + "',lbsLati:'"
                            + info.getLbsLati_ks() + "',photoTime:'"
                            + info.getPhotoTime_dz() + "',arriveTime:'"
                            + info.getDateS_dz() + "',arriveLongti:'"
                            + info.getLongti_dz() + "',arriveLati:'"
                            + info.getLati_dz() + "',arriveLbsLongti:'"
                            + info.getLbsLongti_dz() + "',arriveLbsLati:'"
                            + info.getLbsLati_dz() + "',isArriveGps:'"
                            + info.getIsGps_dz()
                            + "'},{remark:'"
                            + info.getRemark_wc() + "',dateS:'"
                            + info.getDateS_wc() + "',hjName:'"
                            + info.getHjName_wc() + "',attachName:'"
                            + info.getAttachName_wc() + "',longti:'"
                            + info.getLongti_wc() + "',lati:'"
                            + info.getLati_wc() + "',isGps:'"
                            + info.getIsGps_wc() + "',lbsLongti:'"
                            + info.getLbsLongti_wc() + "',lbsLati:'"
                            + info.getLbsLati_wc() + "',photoTime:'"
                            + info.getPhotoTime_wc() + "',lbsTime:'"
                            + info.getLbsTime_wc() + "',isPc:'"
                            + info.getIsPc_wc() + "',realPc:'"
                            + info.getRealPc_wc()
                            + "'}]}";
                }
                paths1 = "http://%1$s:%2$s/NetMaintain/arteryWithworkersController/dealTask/";
                paths1 = String.format(paths1, sp[0], sp[1]);
                multipart = new MultipartEntity();
                try {
                    multipart.addPart("submitData", new StringBody(submitStr, Charset.forName("utf-8")));
                } catch (IllegalCharsetNameException e) {
                    e.printStackTrace();
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (info.getRecordPath_wc() != null) {
                    File record = new File(info.getRecordPath_wc());
                    if (record.exists()) {
                        multipart.addPart("record", new FileBody(record,
                                "multipart/form-data", "utf-8"));
                    }
                }
                if (info.getPhotoPath_dz() != null) {
                    File filePhotoStart = new File(info.getPhotoPath_dz());
                    if (filePhotoStart.exists()) {
                        multipart.addPart("photoStart", new FileBody(
                                filePhotoStart, "multipart/form-data",
                                "utf-8"));
                    }
                }
                if (info.getPhotoPath_wc() != null) {
                    File filePhotoEnd = new File(info.getPhotoPath_wc());
                    if (filePhotoEnd.exists()) {
                        multipart.addPart("photoEnd", new FileBody(
                                filePhotoEnd, "multipart/form-data",
                                "utf-8"));
                    }
                }
                if (info.getAttachPath_wc() != null) {
                    File file = new File(info
                            .getAttachPath_wc());
                    if (file.exists()) {
                        multipart.addPart("file", new FileBody(file,
                                "multipart/form-data", "utf-8"));
                    }
                }
            } else if ("工程验收".equals(worktype)) {
                if (status.equals("待出发")) {
                    submitStr = "{workId:'" + workid + "',isZf:'false',userId:'"+userId+"',userName:'"
                            + userName + "',processInfo:[{remark:'"
                            + info.getRemark_cf() + "',dateS:'"
                            + info.getDateS_cf() + "',hjName:'"
                            + info.getHjName_cf() + "',longti:'"
                            + info.getLongti_cf() + "',lati:'"
                            + info.getLati_cf() + "',isGps:'"
                            + info.getIsGps_cf() + "',lbsLongti:'"
                            + info.getLbsLongti_cf() + "',lbsLati:'"
                            + info.getLbsLati_cf() + "'},{remark:'"
                            + info.getRemark_ks() + "',dateS:'"
                            + info.getDateS_ks() + "',hjName:'"
                            + info.getHjName_ks() + "',longti:'"
                            + info.getLongti_ks() + "',lati:'"
                            + info.getLati_ks() + "',isPc:'"
                            + info.getIsPc_ks() + "',realPc:'"
                            + info.getRealPc_ks() + "',isGps:'"
                            + info.getIsGps_ks() + "',lbsLongti:'"
                            + info.getLbsLongti_ks() + "',lbsLati:'"
                            + info.getLbsLati_ks() + "',photoTime:'"
                            + info.getPhotoTime_dz() + "',arriveTime:'"
                            + info.getDateS_dz() + "',arriveLongti:'"
                            + info.getLongti_dz() + "',arriveLati:'"
                            + info.getLati_dz() + "',arriveLbsLongti:'"
                            + info.getLbsLongti_dz() + "',arriveLbsLati:'"
                            + info.getLbsLati_dz() + "',isArriveGps:'"
                            + info.getIsGps_dz()
                            + "'},{remark:'"
                            + info.getRemark_wc() + "',dateS:'"
                            + info.getDateS_wc() + "',hjName:'"
                            + info.getHjName_wc() + "',attachName:'"
                            + info.getAttachName_wc()
                            + "'}]}";
                } else if ("待提交文档".equals(status)) {
                    submitStr = "{workId:'" + workid + "',isZf:'false',userId:'"+userId+"',userName:'"
                            + userName + "',processInfo:[{remark:'"
                            + info.getRemark_wc() + "',dateS:'"
                            + info.getDateS_wc() + "',hjName:'"
                            + info.getHjName_wc() + "',attachName:'"
                            + info.getAttachName_wc()
                            + "'}]}";
                } else {
                    submitStr = "{workId:'" + workid + "',isZf:'false',userId:'"+userId+"',userName:'"
                            + userName + "',processInfo:[{remark:'"
                            + info.getRemark_jd() + "',dateS:'"
                            + info.getDateS_jd() + "',hjName:'"
                            + info.getHjName_jd() + "'},{remark:'"
                            + info.getRemark_cf() + "',dateS:'"
                            + info.getDateS_cf() + "',hjName:'"
                            + info.getHjName_cf() + "',longti:'"
                            + info.getLongti_cf() + "',lati:'"
                            + info.getLati_cf() + "',isGps:'"
                            + info.getIsGps_cf() + "',lbsLongti:'"
                            + info.getLbsLongti_cf() + "',lbsLati:'"
                            + info.getLbsLati_cf() + "'},{remark:'"
                            + info.getRemark_ks() + "',dateS:'"
                            + info.getDateS_ks() + "',hjName:'"
                            + info.getHjName_ks() + "',longti:'"
                            + info.getLongti_ks() + "',lati:'"
                            + info.getLati_ks() + "',isPc:'"
                            + info.getIsPc_ks() + "',realPc:'"
                            + info.getRealPc_ks() + "',isGps:'"
                            + info.getIsGps_ks() + "',lbsLongti:'"
                            + info.getLbsLongti_ks() + "',lbsLati:'"
                            + info.getLbsLati_ks() + "',photoTime:'"
                            + info.getPhotoTime_dz() + "',arriveTime:'"
                            + info.getDateS_dz() + "',arriveLongti:'"
                            + info.getLongti_dz() + "',arriveLati:'"
                            + info.getLati_dz() + "',arriveLbsLongti:'"
                            + info.getLbsLongti_dz() + "',arriveLbsLati:'"
                            + info.getLbsLati_dz() + "',isArriveGps:'"
                            + info.getIsGps_dz()
                            + "'},{remark:'"
                            + info.getRemark_wc() + "',dateS:'"
                            + info.getDateS_wc() + "',hjName:'"
                            + info.getHjName_wc() + "',attachName:'"
                            + info.getAttachName_wc()
                            + "'}]}";
                }
                paths1 = "http://%1$s:%2$s/NetMaintain/arteryAcceptanceController/dealTask/";
                paths1 = String.format(paths1, sp[0], sp[1]);
                multipart = new MultipartEntity();
                try {
                    multipart.addPart("submitData", new StringBody(submitStr, Charset.forName("utf-8")));
                } catch (IllegalCharsetNameException e) {
                    e.printStackTrace();
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (info.getRecordPath_wc() != null) {
                    File record = new File(info.getRecordPath_wc());
                    if (record.exists()) {
                        multipart.addPart("record", new FileBody(record,
                                "multipart/form-data", "utf-8"));
                    }
                }
                if (info.getPhotoPath_dz() != null) {
                    File filePhotoStart = new File(info.getPhotoPath_dz());
                    if (filePhotoStart.exists()) {
                        multipart.addPart("photoStart", new FileBody(
                                filePhotoStart, "multipart/form-data",
                                "utf-8"));
                    }
                }
                if (info.getPhotoPath_wc() != null) {
                    File filePhotoEnd = new File(info.getPhotoPath_wc());
                    if (filePhotoEnd.exists()) {
                        multipart.addPart("photoEnd", new FileBody(
                                filePhotoEnd, "multipart/form-data",
                                "utf-8"));
                    }
                }
                if (info.getAttachPath_wc() != null) {
                    File file = new File(info
                            .getAttachPath_wc());
                    if (file.exists()) {
                        multipart.addPart("file", new FileBody(file,
                                "multipart/form-data", "utf-8"));
                    }
                }
            } else if ("资源核查".equals(worktype)) {
                if (status.contains("待接单")) {
                    submitStr = "{workId:'" + workid + "',isZf:'false',userId:'"+userId+"',userName:'"
                            + userName + "',processInfo:[{remark:'"
                            + info.getRemark_jd() + "',dateS:'"
                            + info.getDateS_jd() + "',hjName:'"
                            + info.getHjName_jd() + "'},{remark:'"
                            + info.getRemark_cf() + "',dateS:'"
                            + info.getDateS_cf() + "',hjName:'"
                            + info.getHjName_cf() + "',longti:'"
                            + info.getLongti_cf() + "',lati:'"
                            + info.getLati_cf() + "',isGps:'"
                            + info.getIsGps_cf() + "',lbsLongti:'"
                            + info.getLbsLongti_cf() + "',lbsLati:'"
                            + info.getLbsLati_cf() + "'},{remark:'"
                            + info.getRemark_ks() + "',dateS:'"
                            + info.getDateS_ks() + "',hjName:'"
                            + info.getHjName_ks() + "',longti:'"
                            + info.getLongti_ks() + "',lati:'"
                            + info.getLati_ks() + "',isPc:'"
                            + info.getIsPc_ks() + "',realPc:'"
                            + info.getRealPc_ks() + "',isGps:'"
                            + info.getIsGps_ks() + "',lbsLongti:'"
                            + info.getLbsLongti_ks() + "',lbsLati:'"
                            + info.getLbsLati_ks()
                            + "'}]}";
                } else if (status.equals("待出发")) {
                    submitStr = "{workId:'" + workid + "',isZf:'false',userId:'"+userId+"',userName:'"
                            + userName + "',processInfo:[{remark:'"
                            + info.getRemark_cf() + "',dateS:'"
                            + info.getDateS_cf() + "',hjName:'"
                            + info.getHjName_cf() + "',longti:'"
                            + info.getLongti_cf() + "',lati:'"
                            + info.getLati_cf() + "',isGps:'"
                            + info.getIsGps_cf() + "',lbsLongti:'"
                            + info.getLbsLongti_cf() + "',lbsLati:'"
                            + info.getLbsLati_cf() + "'},{remark:'"
                            + info.getRemark_ks() + "',dateS:'"
                            + info.getDateS_ks() + "',hjName:'"
                            + info.getHjName_ks() + "',longti:'"
                            + info.getLongti_ks() + "',lati:'"
                            + info.getLati_ks() + "',isPc:'"
                            + info.getIsPc_ks() + "',realPc:'"
                            + info.getRealPc_ks() + "',isGps:'"
                            + info.getIsGps_ks() + "',lbsLongti:'"
                            + info.getLbsLongti_ks() + "',lbsLati:'"
                            + info.getLbsLati_ks()
                            + "'}]}";
                } else if (status.equals("待上报")) {
                    submitStr = "{workId:'" + workid + "',isZf:'false',userId:'"+userId+"',userName:'"
                            + userName + "',processInfo:[{remark:'"
                            + info.getRemark_wc() + "',dateS:'"
                            + info.getDateS_wc() + "',hjName:'"
                            + info.getHjName_wc() + "',attachName:'"
                            + info.getAttachName_wc() + "',longti:'"
                            + info.getLongti_wc() + "',lati:'"
                            + info.getLati_wc() + "',isGps:'"
                            + info.getIsGps_wc() + "',lbsLongti:'"
                            + info.getLbsLongti_wc() + "',lbsLati:'"
                            + info.getLbsLati_wc() + "',lbsTime:'"
                            + info.getLbsTime_wc() + "',isPc:'"
                            + info.getIsPc_wc() + "',realPc:'"
                            + info.getRealPc_wc()
                            + "'}]}";
                }
                paths1 = "http://%1$s:%2$s/NetMaintain/arteryResourceCheckController/dealTask/";
                paths1 = String.format(paths1, sp[0], sp[1]);
                multipart = new MultipartEntity();
                try {
                    multipart.addPart("submitData", new StringBody(submitStr, Charset.forName("utf-8")));
                } catch (IllegalCharsetNameException e) {
                    e.printStackTrace();
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // 提交进度对话框
            showDialog(2);
            new AsyncTask<Void, Void, HttpResponse>() {

                @Override
                protected HttpResponse doInBackground(Void... params) {
                    HttpResponse response = null;

                    try {
                        HttpPost post = new HttpPost(paths1);
                        HttpClient client = new DefaultHttpClient();
                        client.getParams().setParameter("http.connection.timeout", 180000);
                        client.getParams().setParameter("http.socket.timeout", 180000);
                        client.getParams().setParameter("http.protocol.content-charset", Charset.forName("UTF-8"));
                        post.setEntity(multipart);
                        response = NewNetUtil.buffered(client.execute(post));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return response;
                }

                @Override
                protected void onPostExecute(HttpResponse result) {
                    try {
                        dismissDialog(2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (result != null && result.getStatusLine().getStatusCode() == 200) {
                        try {
                            String str = EntityUtils.toString(result.getEntity());
                            if ("success".equalsIgnoreCase(str)) {
                                gdManagerDbHelper.updateGdInfoIsSubmitSuccess(workid, worktype,
                                        "gx", userId);
                                Toast.makeText(GdManagerListActivity.this, "提交成功！",
                                        Toast.LENGTH_LONG).show();
                                initListYbwsc();
                            } else {
                                Toast.makeText(
                                        GdManagerListActivity.this,
                                        "提交失败，服务器出现异常，返回值\"" + str + "\"",
                                        Toast.LENGTH_LONG).show();
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(
                                GdManagerListActivity.this,
                                "异常,错误号：\"" + (result == null ? "null" : result.getStatusLine().getStatusCode()) + "\"",
                                Toast.LENGTH_SHORT).show();

                    }
                    pdHandler.sendEmptyMessage(222);
                }

            }.execute();
        }
    }


	  public void submitDataZF(final String workid,final String worktype){
			if("巡检".equals(worktype)){
				submitDataZFXJ(workid, worktype);
			}else{
		    	GdInfo gdInfo = gdManagerDbHelper.inquerySingleGdInfo(workid, worktype, "zf", userId);
				status = gdManagerDbHelper.inqueryGdStatus(workid, worktype,userId,"zf");
				String[] sp = ConfigUtils.getInstances().getServerPath(
						GdManagerListActivity.this).split(":");
				if("随工".equals(worktype)){
					//先整理出要提交的表格中的所有中文信息，日期，时间，地址等
					if(status.contains("待接单")){
						submitStr = "{workId:'"+workid+"',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[" +
								"{remark:'"+gdInfo.getRemark_jd()+"',dateS:'"+gdInfo.getDateS_jd()+"'," +
								"hjName:'"+gdInfo.getHjName_jd()+"',actualProTime:'"+gdInfo.getActualProTime_jd()+"'," +
								"proTime:'"+gdInfo.getProTime_jd()+"'},{remark:'"+gdInfo.getRemark_cf()+"'," +
								"dateS:'"+gdInfo.getDateS_cf()+"',hjName:'"+gdInfo.getHjName_cf()+"',longti:'"+gdInfo.getLongti_cf()+"'," +
								"lati:'"+gdInfo.getLati_cf()+"',isGps:'"+gdInfo.getIsGps_cf()+"',lbsLongti:'"+gdInfo.getLbsLongti_cf()+"'," +
								"lbsLati:'"+gdInfo.getLbsLati_cf()+"',actualProTime:'"+gdInfo.getActualProTime_cf()+"'," +
								"proTime:'"+gdInfo.getProTime_cf()+"'},{remark:'"+gdInfo.getRemark_ks()+"'," +
								"dateS:'"+gdInfo.getDateS_ks()+"',hjName:'"+gdInfo.getHjName_ks()+"',longti:'"+gdInfo.getLongti_ks()+"'," +
								"lati:'"+gdInfo.getLati_ks()+"',isPc:'"+gdInfo.getIsPc_ks()+"',realPc:'"+gdInfo.getRealPc_ks()+"'," +
								"isGps:'"+gdInfo.getIsGps_ks()+"',lbsLongti:'"+gdInfo.getLbsLongti_ks()+"'," +
								"lbsLati:'"+gdInfo.getLbsLati_ks()+"',photoTime:'"+gdInfo.getPhotoTime_dz()+"'," +
								"arriveTime:'"+gdInfo.getDateS_dz()+"',arriveLongti:'"+gdInfo.getLongti_dz()+"'," +
								"arriveLati:'"+gdInfo.getLati_dz()+"',arriveLbsLongti:'"+gdInfo.getLbsLongti_dz()+"'," +
								"arriveLbsLati:'"+gdInfo.getLbsLati_dz()+"',isArriveGps:'"+gdInfo.getIsGps_dz()+"'},{remark:'"+gdInfo.getRemark_wc()+"'," +
								"dateS:'"+gdInfo.getDateS_wc()+"',hjName:'"+gdInfo.getHjName_wc()+"',attachName:'"+gdInfo.getAttachName_wc()+"'," +
								"longti:'"+gdInfo.getLongti_wc()+"',lati:'"+gdInfo.getLati_wc()+"',isGps:'"+gdInfo.getIsGps_wc()+"'," +
								"lbsLongti:'"+gdInfo.getLbsLongti_wc()+"',lbsLati:'"+gdInfo.getLbsLati_wc()+"',photoTime:'"+gdInfo.getPhotoTime_wc()+"'," +
								"lbsTime:'"+gdInfo.getLbsTime_wc()+"',isPc:'"+gdInfo.getIsPc_wc()+"',realPc:'"+gdInfo.getRealPc_wc()+"'}]}";
					}else if(status.equals("待出发")){
						submitStr = "{workId:'"+workid+"',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[" +
								"{remark:'"+gdInfo.getRemark_cf()+"',dateS:'"+gdInfo.getDateS_cf()+"'," +
								"hjName:'"+gdInfo.getHjName_cf()+"',longti:'"+gdInfo.getLongti_cf()+"'," +
								"lati:'"+gdInfo.getLati_cf()+"',isGps:'"+gdInfo.getIsGps_cf()+"',lbsLongti:'"+gdInfo.getLbsLongti_cf()+"'," +
								"lbsLati:'"+gdInfo.getLbsLati_cf()+"',actualProTime:'"+gdInfo.getActualProTime_cf()+"'," +
								"proTime:'"+gdInfo.getProTime_cf()+"'},{remark:'"+gdInfo.getRemark_ks()+"'," +
								"dateS:'"+gdInfo.getDateS_ks()+"',hjName:'"+gdInfo.getHjName_ks()+"',longti:'"+gdInfo.getLongti_ks()+"'," +
								"lati:'"+gdInfo.getLati_ks()+"',isPc:'"+gdInfo.getIsPc_ks()+"',realPc:'"+gdInfo.getRealPc_ks()+"'," +
								"isGps:'"+gdInfo.getIsGps_ks()+"',lbsLongti:'"+gdInfo.getLbsLongti_ks()+"'," +
								"lbsLati:'"+gdInfo.getLbsLati_ks()+"',photoTime:'"+gdInfo.getPhotoTime_dz()+"'," +
								"arriveTime:'"+gdInfo.getDateS_dz()+"',arriveLongti:'"+gdInfo.getLongti_dz()+"'," +
								"arriveLati:'"+gdInfo.getLati_dz()+"',arriveLbsLongti:'"+gdInfo.getLbsLongti_dz()+"'," +
								"arriveLbsLati:'"+gdInfo.getLbsLati_dz()+"',isArriveGps:'"+gdInfo.getIsGps_dz()+"'},{remark:'"+gdInfo.getRemark_wc()+"'," +
								"dateS:'"+gdInfo.getDateS_wc()+"',hjName:'"+gdInfo.getHjName_wc()+"',attachName:'"+gdInfo.getAttachName_wc()+"'," +
								"longti:'"+gdInfo.getLongti_wc()+"',lati:'"+gdInfo.getLati_wc()+"',isGps:'"+gdInfo.getIsGps_wc()+"'," +
								"lbsLongti:'"+gdInfo.getLbsLongti_wc()+"',lbsLati:'"+gdInfo.getLbsLati_wc()+"',photoTime:'"+gdInfo.getPhotoTime_wc()+"'," +
								"lbsTime:'"+gdInfo.getLbsTime_wc()+"',isPc:'"+gdInfo.getIsPc_wc()+"',realPc:'"+gdInfo.getRealPc_wc()+"'}]}";
					}else if("待完成随工".equals(status)){
						submitStr = "{workId:'"+workid+"',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[" +
								"{remark:'"+gdInfo.getRemark_wc()+"',dateS:'"+gdInfo.getDateS_wc()+"'," +
								"hjName:'"+gdInfo.getHjName_wc()+"',attachName:'"+gdInfo.getAttachName_wc()+"'," +
								"longti:'"+gdInfo.getLongti_wc()+"',lati:'"+gdInfo.getLati_wc()+"',isGps:'"+gdInfo.getIsGps_wc()+"'," +
								"lbsLongti:'"+gdInfo.getLbsLongti_wc()+"',lbsLati:'"+gdInfo.getLbsLati_wc()+"',photoTime:'"+gdInfo.getPhotoTime_wc()+"'," +
								"lbsTime:'"+gdInfo.getLbsTime_wc()+"',isPc:'"+gdInfo.getIsPc_wc()+"',realPc:'"+gdInfo.getRealPc_wc()+"'}]}";
					} else {
						submitStr = "{workId:'"+workid+"',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[" +
								"{remark:'"+gdInfo.getRemark_jd()+"',dateS:'"+gdInfo.getDateS_jd()+"'," +
								"hjName:'"+gdInfo.getHjName_jd()+"',actualProTime:'"+gdInfo.getActualProTime_jd()+"'," +
								"proTime:'"+gdInfo.getProTime_jd()+"'},{remark:'"+gdInfo.getRemark_cf()+"'," +
								"dateS:'"+gdInfo.getDateS_cf()+"',hjName:'"+gdInfo.getHjName_cf()+"',longti:'"+gdInfo.getLongti_cf()+"'," +
								"lati:'"+gdInfo.getLati_cf()+"',isGps:'"+gdInfo.getIsGps_cf()+"',lbsLongti:'"+gdInfo.getLbsLongti_cf()+"'," +
								"lbsLati:'"+gdInfo.getLbsLati_cf()+"',actualProTime:'"+gdInfo.getActualProTime_cf()+"'," +
								"proTime:'"+gdInfo.getProTime_cf()+"'},{remark:'"+gdInfo.getRemark_ks()+"'," +
								"dateS:'"+gdInfo.getDateS_ks()+"',hjName:'"+gdInfo.getHjName_ks()+"',longti:'"+gdInfo.getLongti_ks()+"'," +
								"lati:'"+gdInfo.getLati_ks()+"',isPc:'"+gdInfo.getIsPc_ks()+"',realPc:'"+gdInfo.getRealPc_ks()+"'," +
								"isGps:'"+gdInfo.getIsGps_ks()+"',lbsLongti:'"+gdInfo.getLbsLongti_ks()+"'," +
								"lbsLati:'"+gdInfo.getLbsLati_ks()+"',photoTime:'"+gdInfo.getPhotoTime_dz()+"'," +
								"arriveTime:'"+gdInfo.getDateS_dz()+"',arriveLongti:'"+gdInfo.getLongti_dz()+"'," +
								"arriveLati:'"+gdInfo.getLati_dz()+"',arriveLbsLongti:'"+gdInfo.getLbsLongti_dz()+"'," +
								"arriveLbsLati:'"+gdInfo.getLbsLati_dz()+"',isArriveGps:'"+gdInfo.getIsGps_dz()+"'},{remark:'"+gdInfo.getRemark_wc()+"'," +
								"dateS:'"+gdInfo.getDateS_wc()+"',hjName:'"+gdInfo.getHjName_wc()+"',attachName:'"+gdInfo.getAttachName_wc()+"'," +
								"longti:'"+gdInfo.getLongti_wc()+"',lati:'"+gdInfo.getLati_wc()+"',isGps:'"+gdInfo.getIsGps_wc()+"'," +
								"lbsLongti:'"+gdInfo.getLbsLongti_wc()+"',lbsLati:'"+gdInfo.getLbsLati_wc()+"',photoTime:'"+gdInfo.getPhotoTime_wc()+"'," +
								"lbsTime:'"+gdInfo.getLbsTime_wc()+"',isPc:'"+gdInfo.getIsPc_wc()+"',realPc:'"+gdInfo.getRealPc_wc()+"'}]}";
					}
					
					multipart = new MultipartEntity();
					paths1 = "http://%1$s:%2$s/NetMaintain/arteryWithworkersController/dealTask/";
					paths1 = String.format(paths1, sp[0], sp[1]);
					try {
						multipart.addPart("submitData",
								new StringBody(submitStr, Charset.forName("utf-8")));
					} catch (IllegalCharsetNameException e) {
						e.printStackTrace();
					} catch (UnsupportedCharsetException e) {
						e.printStackTrace();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					if (gdInfo.getRecordPath_wc() != null) {
						File record = new File(gdInfo.getRecordPath_wc());
						if (record.exists()) {
							multipart.addPart("record", new FileBody(record,
									"multipart/form-data", "utf-8"));
						}
					}
					if (gdInfo.getPhotoPath_dz() != null) {
						File filePhotoStart = new File(gdInfo.getPhotoPath_dz());
						if (filePhotoStart.exists()) {
							multipart.addPart("photoStart", new FileBody(filePhotoStart,
									"multipart/form-data", "utf-8"));
						}
					}
					if (gdInfo.getPhotoPath_wc() != null) {
						File filePhotoEnd = new File(gdInfo.getPhotoPath_wc());
						if (filePhotoEnd.exists()) {
							multipart.addPart("photoEnd", new FileBody(filePhotoEnd,
									"multipart/form-data", "utf-8"));
						}
					}
					if (gdInfo.getAttachPath_wc() != null) {
						File file = new File(gdInfo.getAttachPath_wc());
						if (file.exists()) {
							multipart.addPart("file", new FileBody(file,
									"multipart/form-data", "utf-8"));
						}
					}
					
				}else if("工程验收".equals(worktype)){
					//先整理出要提交的表格中的所有中文信息，日期，时间，地址等
					if(status.equals("待出发")){
						submitStr = "{workId:'"+workid+"',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[" +
								"{remark:'"+gdInfo.getRemark_cf()+"',dateS:'"+gdInfo.getDateS_cf()+"',hjName:'"+gdInfo.getHjName_cf()+"'," +
								"longti:'"+gdInfo.getLongti_cf()+"',lati:'"+gdInfo.getLati_cf()+"',isGps:'"+gdInfo.getIsGps_cf()+"'," +
								"lbsLongti:'"+gdInfo.getLbsLongti_cf()+"',lbsLati:'"+gdInfo.getLbsLati_cf()+"'}," +
								"{remark:'"+gdInfo.getRemark_ks()+"',dateS:'"+gdInfo.getDateS_ks()+"',hjName:'"+gdInfo.getHjName_ks()+"'," +
								"longti:'"+gdInfo.getLongti_ks()+"',lati:'"+gdInfo.getLati_ks()+"',isPc:'"+gdInfo.getIsPc_ks()+"'," +
								"realPc:'"+gdInfo.getRealPc_ks()+"',isGps:'"+gdInfo.getIsGps_ks()+"',lbsLongti:'"+gdInfo.getLbsLongti_ks()+"'," +
								"lbsLati:'"+gdInfo.getLbsLati_ks()+"',photoTime:'"+gdInfo.getPhotoTime_dz()+"',arriveTime:'"+gdInfo.getDateS_dz()+"'," +
								"arriveLongti:'"+gdInfo.getLongti_dz()+"',arriveLati:'"+gdInfo.getLati_dz()+"',arriveLbsLongti:'"+gdInfo.getLbsLongti_dz()+"'," +
								"arriveLbsLati:'"+gdInfo.getLbsLati_dz()+"',isArriveGps:'"+gdInfo.getIsGps_dz()+"'}," +
								"{remark:'"+gdInfo.getRemark_wc()+"',dateS:'"+gdInfo.getDateS_wc()+"',hjName:'"+gdInfo.getHjName_wc()+"'," +
								"attachName:'"+gdInfo.getAttachName_wc()+"'}]}";
					}else if("待提交文档".equals(status)){
						submitStr = "{workId:'"+workid+"',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[" +
								"{remark:'"+gdInfo.getRemark_wc()+"',dateS:'"+gdInfo.getDateS_wc()+"',hjName:'"+gdInfo.getHjName_wc()+"'," +
								"attachName:'"+gdInfo.getAttachName_wc()+"'}]}";
					} else {
						submitStr = "{workId:'"+workid+"',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[" +
								"{remark:'"+gdInfo.getRemark_jd()+"',dateS:'"+gdInfo.getDateS_jd()+"',hjName:'"+gdInfo.getHjName_jd()+"'}," +
								"{remark:'"+gdInfo.getRemark_cf()+"',dateS:'"+gdInfo.getDateS_cf()+"',hjName:'"+gdInfo.getHjName_cf()+"'," +
								"longti:'"+gdInfo.getLongti_cf()+"',lati:'"+gdInfo.getLati_cf()+"',isGps:'"+gdInfo.getIsGps_cf()+"'," +
								"lbsLongti:'"+gdInfo.getLbsLongti_cf()+"',lbsLati:'"+gdInfo.getLbsLati_cf()+"'}," +
								"{remark:'"+gdInfo.getRemark_ks()+"',dateS:'"+gdInfo.getDateS_ks()+"',hjName:'"+gdInfo.getHjName_ks()+"'," +
								"longti:'"+gdInfo.getLongti_ks()+"',lati:'"+gdInfo.getLati_ks()+"',isPc:'"+gdInfo.getIsPc_ks()+"'," +
								"realPc:'"+gdInfo.getRealPc_ks()+"',isGps:'"+gdInfo.getIsGps_ks()+"',lbsLongti:'"+gdInfo.getLbsLongti_ks()+"'," +
								"lbsLati:'"+gdInfo.getLbsLati_ks()+"',photoTime:'"+gdInfo.getPhotoTime_dz()+"',arriveTime:'"+gdInfo.getDateS_dz()+"'," +
								"arriveLongti:'"+gdInfo.getLongti_dz()+"',arriveLati:'"+gdInfo.getLati_dz()+"',arriveLbsLongti:'"+gdInfo.getLbsLongti_dz()+"'," +
								"arriveLbsLati:'"+gdInfo.getLbsLati_dz()+"',isArriveGps:'"+gdInfo.getIsGps_dz()+"'}," +
								"{remark:'"+gdInfo.getRemark_wc()+"',dateS:'"+gdInfo.getDateS_wc()+"',hjName:'"+gdInfo.getHjName_wc()+"'," +
								"attachName:'"+gdInfo.getAttachName_wc()+"'}]}";
					}
					multipart = new MultipartEntity();
					paths1 = "http://%1$s:%2$s/NetMaintain/arteryAcceptanceController/dealTask/";
					paths1 = String.format(paths1, sp[0], sp[1]);
					try {
						multipart.addPart("submitData",
								new StringBody(submitStr, Charset.forName("utf-8")));
					} catch (IllegalCharsetNameException e) {
						e.printStackTrace();
					} catch (UnsupportedCharsetException e) {
						e.printStackTrace();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					if (gdInfo.getRecordPath_wc() != null) {
						File record = new File(gdInfo.getRecordPath_wc());
						if (record.exists()) {
							multipart.addPart("record", new FileBody(record,
									"multipart/form-data", "utf-8"));
						}
					}
					if (gdInfo.getPhotoPath_dz() != null) {
						File filePhotoStart = new File(gdInfo.getPhotoPath_dz());
						if (filePhotoStart.exists()) {
							multipart.addPart("photoStart", new FileBody(filePhotoStart,
									"multipart/form-data", "utf-8"));
						}
					}
					if (gdInfo.getPhotoPath_wc() != null) {
						File filePhotoEnd = new File(gdInfo.getPhotoPath_wc());
						if (filePhotoEnd.exists()) {
							multipart.addPart("photoEnd", new FileBody(filePhotoEnd,
									"multipart/form-data", "utf-8"));
						}
					}
					if (gdInfo.getAttachPath_wc() != null) {
						File file = new File(gdInfo.getAttachPath_wc());
						if (file.exists()) {
							multipart.addPart("file", new FileBody(file,
									"multipart/form-data", "utf-8"));
						}
					}
				}else if("资源核查".equals(worktype)){
					//先整理出要提交的表格中的所有中文信息，日期，时间，地址等
					if(status.contains("待接单")){
						submitStr = "{workId:'"+workid+"',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[" +
								"{remark:'"+gdInfo.getRemark_jd()+"',dateS:'"+gdInfo.getDateS_jd()+"'," +
								"hjName:'"+gdInfo.getHjName_jd()+"'},{remark:'"+gdInfo.getRemark_cf()+"'," +
								"dateS:'"+gdInfo.getDateS_cf()+"',hjName:'"+gdInfo.getHjName_cf()+"',longti:'"+gdInfo.getLongti_cf()+"'," +
								"lati:'"+gdInfo.getLati_cf()+"',isGps:'"+gdInfo.getIsGps_cf()+"',lbsLongti:'"+gdInfo.getLbsLongti_cf()+"'," +
								"lbsLati:'"+gdInfo.getLbsLati_cf()+"'},{remark:'"+gdInfo.getRemark_ks()+"'," +
								"dateS:'"+gdInfo.getDateS_ks()+"',hjName:'"+gdInfo.getHjName_ks()+"',longti:'"+gdInfo.getLongti_ks()+"'," +
								"lati:'"+gdInfo.getLati_ks()+"',isPc:'"+gdInfo.getIsPc_ks()+"',realPc:'"+gdInfo.getRealPc_ks()+"'," +
								"isGps:'"+gdInfo.getIsGps_ks()+"',lbsLongti:'"+gdInfo.getLbsLongti_ks()+"'," +
								"lbsLati:'"+gdInfo.getLbsLati_ks()+"'}]}";
					}else if(status.equals("待出发")){
						submitStr = "{workId:'"+workid+"',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[" +
								"{remark:'"+gdInfo.getRemark_cf()+"',dateS:'"+gdInfo.getDateS_cf()+"'," +
								"hjName:'"+gdInfo.getHjName_cf()+"',longti:'"+gdInfo.getLongti_cf()+"'," +
								"lati:'"+gdInfo.getLati_cf()+"',isGps:'"+gdInfo.getIsGps_cf()+"',lbsLongti:'"+gdInfo.getLbsLongti_cf()+"'," +
								"lbsLati:'"+gdInfo.getLbsLati_cf()+"'},{remark:'"+gdInfo.getRemark_ks()+"'," +
								"dateS:'"+gdInfo.getDateS_ks()+"',hjName:'"+gdInfo.getHjName_ks()+"',longti:'"+gdInfo.getLongti_ks()+"'," +
								"lati:'"+gdInfo.getLati_ks()+"',isPc:'"+gdInfo.getIsPc_ks()+"',realPc:'"+gdInfo.getRealPc_ks()+"'," +
								"isGps:'"+gdInfo.getIsGps_ks()+"',lbsLongti:'"+gdInfo.getLbsLongti_ks()+"'," +
								"lbsLati:'"+gdInfo.getLbsLati_ks()+"'}]}";
					}else if("待上报".equals(status)){
						submitStr = "{workId:'"+workid+"',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[" +
								"{remark:'"+gdInfo.getRemark_wc()+"',dateS:'"+gdInfo.getDateS_wc()+"',hjName:'"+gdInfo.getHjName_wc()+"'," +
								"attachName:'"+gdInfo.getAttachName_wc()+"',longti:'"+gdInfo.getLongti_wc()+"'," +
								"lati:'"+gdInfo.getLati_wc()+"',isGps:'"+gdInfo.getIsGps_wc()+"',lbsLongti:'"+gdInfo.getLbsLongti_wc()+"'," +
								"lbsLati:'"+gdInfo.getLbsLati_wc()+"',lbsTime:'"+gdInfo.getLbsTime_wc()+"',isPc:'"+gdInfo.getIsPc_wc()+"'," +
								"realPc:'"+gdInfo.getRealPc_wc()+"'}]}";
					}
					paths1 = "http://%1$s:%2$s/NetMaintain/arteryResourceCheckController/dealTask/";
					paths1 = String.format(paths1, sp[0], sp[1]);
					multipart = new MultipartEntity();
					try {
						multipart.addPart("submitData",
								new StringBody(submitStr, Charset.forName("utf-8")));
					} catch (IllegalCharsetNameException e) {
						e.printStackTrace();
					} catch (UnsupportedCharsetException e) {
						e.printStackTrace();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}else if("故障".equals(worktype)){
					SharedPreferences sharedPreferences = getSharedPreferences("guzhangProInfo",Context.MODE_PRIVATE); //私有数据
					String measureStr = sharedPreferences.getString("measureStr" + workid, null);
					String faultTypesStr = sharedPreferences.getString("faultTypesStr" + workid, null);
					String faultReasonsStr = sharedPreferences.getString("faultReasonsStr" + workid, null);
					String deviceManuStr = sharedPreferences.getString("deviceManuStr" + workid, null);
					String deviceStr = sharedPreferences.getString("deviceStr" + workid, null);
					//先整理出要提交的表格中的所有中文信息，日期，时间，地址等
					if(status.equals("待出发")){
						submitStr = "{workId:'"+workid+"',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[" +
								"{remark:'"+gdInfo.getRemark_cf()+"',dateS:'"+gdInfo.getDateS_cf()+"'," +
								"hjName:'"+gdInfo.getHjName_cf()+"',longti:'"+gdInfo.getLongti_cf()+"'," +
								"lati:'"+gdInfo.getLati_cf()+"',isGps:'"+gdInfo.getIsGps_cf()+"',lbsLongti:'"+gdInfo.getLbsLongti_cf()+"'," +
								"lbsLati:'"+gdInfo.getLbsLati_cf()+"',actualProTime:'"+gdInfo.getActualProTime_cf()+"'," +
								"proTime:'"+gdInfo.getProTime_cf()+"'},{remark:'"+gdInfo.getRemark_dz()+"'," +
								"dateS:'"+gdInfo.getDateS_dz()+"',hjName:'"+gdInfo.getHjName_dz()+"',longti:'"+gdInfo.getLongti_dz()+"'," +
								"lati:'"+gdInfo.getLati_dz()+"',isPc:'"+gdInfo.getIsPc_dz()+"',realPc:'"+gdInfo.getRealPc_dz()+"'," +
								"isGps:'"+gdInfo.getIsGps_dz()+"',lbsLongti:'"+gdInfo.getLbsLongti_dz()+"'," +
								"lbsLati:'"+gdInfo.getLbsLati_dz()+"',photoTime:'"+gdInfo.getPhotoTime_dz()+"'}," +
								"{remark:'"+gdInfo.getRemark_wc()+"',dateS:'"+gdInfo.getDateS_wc()+"'," +
								"hjName:'"+gdInfo.getHjName_wc()+"',longti:'"+gdInfo.getLongti_wc()+"',lati:'"+gdInfo.getLati_wc()+"'," +
								"isGps:'"+gdInfo.getIsGps_wc()+"',lbsLongti:'"+gdInfo.getLbsLongti_wc()+"',lbsLati:'"+gdInfo.getLbsLati_wc()+"'," +
								"photoTime:'"+gdInfo.getPhotoTime_wc()+"',lbsTime:'"+gdInfo.getLbsTime_wc()+"',isPc:'"+gdInfo.getIsPc_wc()+"'," +
								"realPc:'"+gdInfo.getRealPc_wc()+"',measureStr:'"+measureStr+"',faultTypesStr:'"+faultTypesStr+"',faultReasonsStr:'"+faultReasonsStr+"',deviceManuStr:'"+deviceManuStr+"',deviceStr:'"+deviceStr+"'}]}";
					}else if("正在处理".equals(status)){
						submitStr = "{workId:'"+workid+"',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[" +
								"{remark:'"+gdInfo.getRemark_wc()+"',dateS:'"+gdInfo.getDateS_wc()+"'," +
								"hjName:'"+gdInfo.getHjName_wc()+"',longti:'"+gdInfo.getLongti_wc()+"',lati:'"+gdInfo.getLati_wc()+"'," +
								"isGps:'"+gdInfo.getIsGps_wc()+"',lbsLongti:'"+gdInfo.getLbsLongti_wc()+"',lbsLati:'"+gdInfo.getLbsLati_wc()+"'," +
								"photoTime:'"+gdInfo.getPhotoTime_wc()+"',lbsTime:'"+gdInfo.getLbsTime_wc()+"',isPc:'"+gdInfo.getIsPc_wc()+"'," +
								"realPc:'"+gdInfo.getRealPc_wc()+"',measureStr:'"+measureStr+"',faultTypesStr:'"+faultTypesStr+"',faultReasonsStr:'"+faultReasonsStr+"',deviceManuStr:'"+deviceManuStr+"',deviceStr:'"+deviceStr+"'}]}";
					} else {
						submitStr = "{workId:'"+workid+"',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[" +
								"{remark:'"+gdInfo.getRemark_jd()+"',dateS:'"+gdInfo.getDateS_jd()+"'," +
								"hjName:'"+gdInfo.getHjName_jd()+"',actualProTime:'"+gdInfo.getActualProTime_jd()+"'," +
								"proTime:'"+gdInfo.getProTime_jd()+"'},{remark:'"+gdInfo.getRemark_cf()+"'," +
								"dateS:'"+gdInfo.getDateS_cf()+"',hjName:'"+gdInfo.getHjName_cf()+"',longti:'"+gdInfo.getLongti_cf()+"'," +
								"lati:'"+gdInfo.getLati_cf()+"',isGps:'"+gdInfo.getIsGps_cf()+"',lbsLongti:'"+gdInfo.getLbsLongti_cf()+"'," +
								"lbsLati:'"+gdInfo.getLbsLati_cf()+"',actualProTime:'"+gdInfo.getActualProTime_cf()+"'," +
								"proTime:'"+gdInfo.getProTime_cf()+"'},{remark:'"+gdInfo.getRemark_dz()+"'," +
								"dateS:'"+gdInfo.getDateS_dz()+"',hjName:'"+gdInfo.getHjName_dz()+"',longti:'"+gdInfo.getLongti_dz()+"'," +
								"lati:'"+gdInfo.getLati_dz()+"',isPc:'"+gdInfo.getIsPc_dz()+"',realPc:'"+gdInfo.getRealPc_dz()+"'," +
								"isGps:'"+gdInfo.getIsGps_dz()+"',lbsLongti:'"+gdInfo.getLbsLongti_dz()+"'," +
								"lbsLati:'"+gdInfo.getLbsLati_dz()+"',photoTime:'"+gdInfo.getPhotoTime_dz()+"'}," +
								"{remark:'"+gdInfo.getRemark_wc()+"',dateS:'"+gdInfo.getDateS_wc()+"'," +
								"hjName:'"+gdInfo.getHjName_wc()+"',longti:'"+gdInfo.getLongti_wc()+"',lati:'"+gdInfo.getLati_wc()+"'," +
								"isGps:'"+gdInfo.getIsGps_wc()+"',lbsLongti:'"+gdInfo.getLbsLongti_wc()+"',lbsLati:'"+gdInfo.getLbsLati_wc()+"'," +
								"photoTime:'"+gdInfo.getPhotoTime_wc()+"',lbsTime:'"+gdInfo.getLbsTime_wc()+"',isPc:'"+gdInfo.getIsPc_wc()+"'," +
								"realPc:'"+gdInfo.getRealPc_wc()+"',measureStr:'"+measureStr+"',faultTypesStr:'"+faultTypesStr+"',faultReasonsStr:'"+faultReasonsStr+"',deviceManuStr:'"+deviceManuStr+"',deviceStr:'"+deviceStr+"'}]}";
					}
					multipart = new MultipartEntity();
					paths1 = "http://%1$s:%2$s/NetMaintain/rcwFaultController/dealTask/";
					paths1 = String.format(paths1, sp[0], sp[1]);
					try {
						multipart.addPart("submitData",
								new StringBody(submitStr, Charset.forName("utf-8")));
					} catch (IllegalCharsetNameException e) {
						e.printStackTrace();
					} catch (UnsupportedCharsetException e) {
						e.printStackTrace();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					if (gdInfo.getRecordPath_wc() != null) {
						File record = new File(gdInfo.getRecordPath_wc());
						if (record.exists()) {
							multipart.addPart("record", new FileBody(record,
									"multipart/form-data", "utf-8"));
						}
					}
					if (gdInfo.getPhotoPath_dz() != null) {
						File filePhotoStart = new File(gdInfo.getPhotoPath_dz());
						if (filePhotoStart.exists()) {
							multipart.addPart("photoStart", new FileBody(filePhotoStart,
									"multipart/form-data", "utf-8"));
						}
					}
					if (gdInfo.getPhotoPath_wc() != null) {
						File filePhotoEnd = new File(gdInfo.getPhotoPath_wc());
						if (filePhotoEnd.exists()) {
							multipart.addPart("photoEnd", new FileBody(filePhotoEnd,
									"multipart/form-data", "utf-8"));
						}
					}
					if (gdInfo.getAttachPath_wc() != null) {
						File file = new File(gdInfo.getAttachPath_wc());
						if (file.exists()) {
							multipart.addPart("file", new FileBody(file,
									"multipart/form-data", "utf-8"));
						}
					}
				}else if("发电".equals(worktype)){
					//先整理出要提交的表格中的所有中文信息，日期，时间，地址等
					if(status.equals("待出发")){
						submitStr = "{workId:'"+workid+"',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[" +
								"{remark:'"+gdInfo.getRemark_cf()+"',dateS:'"+gdInfo.getDateS_cf()+"'," +
								"hjName:'"+gdInfo.getHjName_cf()+"',longti:'"+gdInfo.getLongti_cf()+"'," +
								"lati:'"+gdInfo.getLati_cf()+"',isGps:'"+gdInfo.getIsGps_cf()+"',lbsLongti:'"+gdInfo.getLbsLongti_cf()+"'," +
								"lbsLati:'"+gdInfo.getLbsLati_cf()+"',actualProTime:'"+gdInfo.getActualProTime_cf()+"'," +
								"proTime:'"+gdInfo.getProTime_cf()+"'},{remark:'"+gdInfo.getRemark_dz()+"',dateS_ks:'"+gdInfo.getDateS_dz()+"'," +
								"dateS_dz:'"+gdInfo.getDateS_dz()+"',hjName:'"+gdInfo.getHjName_dz()+"',longti:'"+gdInfo.getLongti_dz()+"'," +
								"lati:'"+gdInfo.getLati_dz()+"',isPc:'"+gdInfo.getIsPc_dz()+"',realPc:'"+gdInfo.getRealPc_dz()+"'," +
								"isGps:'"+gdInfo.getIsGps_dz()+"',lbsLongti:'"+gdInfo.getLbsLongti_dz()+"'," +
								"lbsLati:'"+gdInfo.getLbsLati_dz()+"',photoTime:'"+gdInfo.getPhotoTime_dz()+"',oilEngineId:'"+gdInfo.getOilMacId()+"'}," +
								"{remark:'"+gdInfo.getRemark_wc()+"',dateS:'"+gdInfo.getDateS_wc()+"'," +
								"hjName:'"+"正在发电"+"',attachName:'"+gdInfo.getAttachName_wc()+"'," +
								"longti:'"+gdInfo.getLongti_wc()+"',lati:'"+gdInfo.getLati_wc()+"',isGps:'"+gdInfo.getIsGps_wc()+"'," +
								"lbsLongti:'"+gdInfo.getLbsLongti_wc()+"',lbsLati:'"+gdInfo.getLbsLati_wc()+"'," +
								"photoTime:'"+gdInfo.getPhotoTime_wc()+"',lbsTime:'"+gdInfo.getLbsTime_wc()+"'," +
								"isPc:'"+gdInfo.getIsPc_wc()+"',realPc:'"+gdInfo.getRealPc_wc()+"',fadianTime:'"+gdInfo.getFadianTime()+"'}]}";
					} else {
						submitStr = "{workId:'"+workid+"',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[" +
								"{remark:'"+gdInfo.getRemark_jd()+"',dateS:'"+gdInfo.getDateS_jd()+"'," +
								"hjName:'"+gdInfo.getHjName_jd()+"',actualProTime:'"+gdInfo.getActualProTime_jd()+"'," +
								"proTime:'"+gdInfo.getProTime_jd()+"'},{remark:'"+gdInfo.getRemark_cf()+"'," +
								"dateS:'"+gdInfo.getDateS_cf()+"',hjName:'"+gdInfo.getHjName_cf()+"',longti:'"+gdInfo.getLongti_cf()+"'," +
								"lati:'"+gdInfo.getLati_cf()+"',isGps:'"+gdInfo.getIsGps_cf()+"',lbsLongti:'"+gdInfo.getLbsLongti_cf()+"'," +
								"lbsLati:'"+gdInfo.getLbsLati_cf()+"',actualProTime:'"+gdInfo.getActualProTime_cf()+"'," +
								"proTime:'"+gdInfo.getProTime_cf()+"'},{remark:'"+gdInfo.getRemark_dz()+"',dateS_ks:'"+gdInfo.getDateS_dz()+"'," +
								"dateS_dz:'"+gdInfo.getDateS_dz()+"',hjName:'"+gdInfo.getHjName_dz()+"',longti:'"+gdInfo.getLongti_dz()+"'," +
								"lati:'"+gdInfo.getLati_dz()+"',isPc:'"+gdInfo.getIsPc_dz()+"',realPc:'"+gdInfo.getRealPc_dz()+"'," +
								"isGps:'"+gdInfo.getIsGps_dz()+"',lbsLongti:'"+gdInfo.getLbsLongti_dz()+"'," +
								"lbsLati:'"+gdInfo.getLbsLati_dz()+"',photoTime:'"+gdInfo.getPhotoTime_dz()+"',oilEngineId:'"+gdInfo.getOilMacId()+"'}," +
								"{remark:'"+gdInfo.getRemark_wc()+"',dateS:'"+gdInfo.getDateS_wc()+"'," +
								"hjName:'"+"正在发电"+"',attachName:'"+gdInfo.getAttachName_wc()+"'," +
								"longti:'"+gdInfo.getLongti_wc()+"',lati:'"+gdInfo.getLati_wc()+"',isGps:'"+gdInfo.getIsGps_wc()+"'," +
								"lbsLongti:'"+gdInfo.getLbsLongti_wc()+"',lbsLati:'"+gdInfo.getLbsLati_wc()+"'," +
								"photoTime:'"+gdInfo.getPhotoTime_wc()+"',lbsTime:'"+gdInfo.getLbsTime_wc()+"'," +
								"isPc:'"+gdInfo.getIsPc_wc()+"',realPc:'"+gdInfo.getRealPc_wc()+"',fadianTime:'"+gdInfo.getFadianTime()+"'}]}";
					}
					paths1 = "http://%1$s:%2$s/NetMaintain/rcwElectricityController/dealTask/";
					paths1 = String.format(paths1, sp[0], sp[1]);
					multipart = new MultipartEntity();
					try {
						multipart.addPart("submitData",
								new StringBody(submitStr, Charset.forName("utf-8")));
					} catch (IllegalCharsetNameException e) {
						e.printStackTrace();
					} catch (UnsupportedCharsetException e) {
						e.printStackTrace();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					if (gdInfo.getRecordPath_wc() != null) {
						File record = new File(gdInfo.getRecordPath_wc());
						if (record.exists()) {
							multipart.addPart("record", new FileBody(record,
									"multipart/form-data", "utf-8"));
						}
					}
					if (gdInfo.getPhotoPath_dz() != null) {
						File filePhotoStart = new File(gdInfo.getPhotoPath_dz());
						if (filePhotoStart.exists()) {
							multipart.addPart("photoStart", new FileBody(filePhotoStart,
									"multipart/form-data", "utf-8"));
						}
					}
					if (gdInfo.getPhotoPath_wc() != null) {
						File filePhotoEnd = new File(gdInfo.getPhotoPath_wc());
						if (filePhotoEnd.exists()) {
							multipart.addPart("photoEnd", new FileBody(filePhotoEnd,
									"multipart/form-data", "utf-8"));
						}
					}
					if (gdInfo.getAttachPath_wc() != null) {
						File file = new File(gdInfo.getAttachPath_wc());
						if (file.exists()) {
							multipart.addPart("file", new FileBody(file,
									"multipart/form-data", "utf-8"));
						}
					}
				}
				pdHandler.sendEmptyMessage(6);
				new AsyncTask<Void, Void, HttpResponse>() {
					@Override
					protected HttpResponse doInBackground(Void... arg0) {

						HttpResponse response;
						try {
							HttpPost httpPost = new HttpPost(paths1);
							HttpClient httpClient = new DefaultHttpClient();
							HttpConnectionParams.setConnectionTimeout(
									httpClient.getParams(),
									60000 * 3);
							HttpConnectionParams.setSoTimeout(
									httpClient.getParams(),
									60000 * 3);
							httpClient.getParams()
									.setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, Charset.forName("UTF-8"));
							httpPost.setEntity(multipart);
							response = NewNetUtil.buffered(httpClient.execute(httpPost));

						} catch (Exception e) {
							e.printStackTrace();
							response = null;
						}
						return response;
					}

					@Override
					protected void onPostExecute(HttpResponse result) {
						try {
							GdManagerListActivity.this.dismissDialog(2);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if(result == null ||result.getStatusLine().getStatusCode()!=200){
							Toast.makeText(GdManagerListActivity.this,"异常,错误号：\""+(result == null ? "null" : String.valueOf(result.getStatusLine().getStatusCode()))+"\"", Toast.LENGTH_SHORT).show();
						}else {
							try {
								String str = EntityUtils.toString(result.getEntity());
								if("success".equalsIgnoreCase(str)){
									gdManagerDbHelper.updateGdInfoIsSubmitSuccess(workid, worktype, "zf", userId);
									Toast.makeText(GdManagerListActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
									initListYbwsc();
								}else{
									Toast.makeText(GdManagerListActivity.this, "提交失败，服务器出现异常，返回值\""+str+"\"", Toast.LENGTH_LONG).show();
								}
							} catch (ParseException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						pdHandler.sendEmptyMessage(222);
					}
				}.execute();
			}
		}


	public void submitDataDH(final String workid, final String worktype) {
		GdInfo gdInfo = gdManagerDbHelper.inquerySingleGdInfo(workid,
				worktype, "dh", userId);
		status = gdManagerDbHelper.inqueryGdStatus(workid, worktype, userId,
				"dh");
		// 拼接请求参数
		ConfigUtils configUtils = ConfigUtils.getInstances();
		String path = configUtils.getServerPath(GdManagerListActivity.this);
		String[] splitString = path.split(":");
		if ("随工".equals(worktype)) {
			if (status.contains("待接单")) {
				submitStr = new StringBuilder()
						.append("{")
						.append("workId:'")
						.append(workid)
						.append("',")
						.append("isZf:'")
						.append("false")
						.append("',")
						.append("userId:'")
						.append(userId)
						.append("',")
						.append("userName:'")
						.append(userName)
						.append("',")
						.append("processInfo:[")

						.append("{remark:'")
						.append(gdInfo.getRemark_jd())
						.append("',dateS:'")
						.append(gdInfo.getDateS_jd())
						.append("',hjName:'")
						.append(gdInfo.getHjName_jd())
						.append("',actualProTime:'")
						.append(gdInfo.getActualProTime_jd())
						.append("',proTime:'")
						.append(gdInfo.getProTime_jd())
						.append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_cf())
						.append("',dateS:'")
						.append(gdInfo.getDateS_cf())
						.append("',hjName:'")
						.append(gdInfo.getHjName_cf())
						.append("',longti:'")
						.append(gdInfo.getLongti_cf())
						.append("',lati:'")
						.append(gdInfo.getLati_cf())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_cf())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_cf())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_cf())
						.append("',actualProTime:'")
						.append(gdInfo.getActualProTime_cf())
						.append("',proTime:'")
						.append(gdInfo.getProTime_cf())
						.append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_ks())
						.append("',dateS:'")
						.append(gdInfo.getDateS_ks())
						.append("',hjName:'")
						.append(gdInfo.getHjName_ks())
						.append("',longti:'")
						.append(gdInfo.getLongti_ks())
						.append("',lati:'")
						.append(gdInfo.getLati_ks())
						.append("',isPc:'")
						.append(gdInfo.getIsPc_ks())
						.append("',realPc:'")
						.append(gdInfo.getRealPc_ks())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_ks())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_ks())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_ks())

						.append("',photoTime:'")
						.append(gdInfo.getPhotoTime_dz())
						.append("',arriveTime:'")
						.append(gdInfo.getDateS_dz())
						.append("',arriveLongti:'")
						.append(gdInfo.getLongti_dz())
						.append("',arriveLati:'")
						.append(gdInfo.getLati_dz())
						.append("',arriveLbsLongti:'")
						.append(gdInfo.getLbsLongti_dz())
						.append("',arriveLbsLati:'")
						.append(gdInfo.getLbsLati_dz())
						.append("',isArriveGps:'")
						.append(gdInfo.getIsGps_dz()).append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_wc())
						.append("',dateS:'")
						.append(gdInfo.getDateS_wc())
						.append("',hjName:'")
						.append(gdInfo.getHjName_wc())
						.append("',attachName:'")
						.append(gdInfo.getAttachName_wc())
						.append("',longti:'")
						.append(gdInfo.getLongti_wc())
						.append("',lati:'")
						.append(gdInfo.getLati_wc())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_wc())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_wc())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_wc())
						.append("',photoTime:'")
						.append(gdInfo.getPhotoTime_wc())
						.append("',lbsTime:'")
						.append(gdInfo.getLbsTime_wc())
						.append("',isPc:'")
						.append(gdInfo.getIsPc_wc())
						.append("',realPc:'")
						.append(gdInfo.getRealPc_wc()).append("'}").append("]")
						.append("}").toString();
			} else if (status.equals("待出发")) {
				submitStr = new StringBuilder()
						.append("{")
						.append("workId:'")
						.append(workid)
						.append("',")
						.append("isZf:'")
						.append("false")
						.append("',")
						.append("userId:'")
						.append(userId)
						.append("',")
						.append("userName:'")
						.append(userName)
						.append("',")
						.append("processInfo:[")

						.append("{remark:'")
						.append(gdInfo.getRemark_cf())
						.append("',dateS:'")
						.append(gdInfo.getDateS_cf())
						.append("',hjName:'")
						.append(gdInfo.getHjName_cf())
						.append("',longti:'")
						.append(gdInfo.getLongti_cf())
						.append("',lati:'")
						.append(gdInfo.getLati_cf())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_cf())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_cf())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_cf())
						.append("',actualProTime:'")
						.append(gdInfo.getActualProTime_cf())
						.append("',proTime:'")
						.append(gdInfo.getProTime_cf())
						.append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_ks())
						.append("',dateS:'")
						.append(gdInfo.getDateS_ks())
						.append("',hjName:'")
						.append(gdInfo.getHjName_ks())
						.append("',longti:'")
						.append(gdInfo.getLongti_ks())
						.append("',lati:'")
						.append(gdInfo.getLati_ks())
						.append("',isPc:'")
						.append(gdInfo.getIsPc_ks())
						.append("',realPc:'")
						.append(gdInfo.getRealPc_ks())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_ks())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_ks())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_ks())

						.append("',photoTime:'")
						.append(gdInfo.getPhotoTime_dz())
						.append("',arriveTime:'")
						.append(gdInfo.getDateS_dz())
						.append("',arriveLongti:'")
						.append(gdInfo.getLongti_dz())
						.append("',arriveLati:'")
						.append(gdInfo.getLati_dz())
						.append("',arriveLbsLongti:'")
						.append(gdInfo.getLbsLongti_dz())
						.append("',arriveLbsLati:'")
						.append(gdInfo.getLbsLati_dz())
						.append("',isArriveGps:'")
						.append(gdInfo.getIsGps_dz()).append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_wc())
						.append("',dateS:'")
						.append(gdInfo.getDateS_wc())
						.append("',hjName:'")
						.append(gdInfo.getHjName_wc())
						.append("',attachName:'")
						.append(gdInfo.getAttachName_wc())
						.append("',longti:'")
						.append(gdInfo.getLongti_wc())
						.append("',lati:'")
						.append(gdInfo.getLati_wc())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_wc())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_wc())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_wc())
						.append("',photoTime:'")
						.append(gdInfo.getPhotoTime_wc())
						.append("',lbsTime:'")
						.append(gdInfo.getLbsTime_wc())
						.append("',isPc:'")
						.append(gdInfo.getIsPc_wc())
						.append("',realPc:'")
						.append(gdInfo.getRealPc_wc()).append("'}").append("]")
						.append("}").toString();

			} else if (status.equals("待完成随工")) {

				submitStr = new StringBuilder()
						.append("{")
						.append("workId:'")
						.append(workid)
						.append("',")
						.append("isZf:'")
						.append("false")
						.append("',")
						.append("userId:'")
						.append(userId)
						.append("',")
						.append("userName:'")
						.append(userName)
						.append("',")
						.append("processInfo:[")
						.append("{remark:'")
						.append(gdInfo.getRemark_wc())
						.append("',dateS:'")
						.append(gdInfo.getDateS_wc())
						.append("',hjName:'")
						.append(gdInfo.getHjName_wc())
						.append("',attachName:'")
						.append(gdInfo.getAttachName_wc())
						.append("',longti:'")
						.append(gdInfo.getLongti_wc())
						.append("',lati:'")
						.append(gdInfo.getLati_wc())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_wc())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_wc())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_wc())
						.append("',photoTime:'")
						.append(gdInfo.getPhotoTime_wc())
						.append("',lbsTime:'")
						.append(gdInfo.getLbsTime_wc())
						.append("',isPc:'")
						.append(gdInfo.getIsPc_wc())
						.append("',realPc:'")
						.append(gdInfo.getRealPc_wc()).append("'}").append("]")
						.append("}").toString();
			} else {
				submitStr = new StringBuilder()
						.append("{")
						.append("workId:'")
						.append(workid)
						.append("',")
						.append("isZf:'")
						.append("false")
						.append("',")
						.append("userId:'")
						.append(userId)
						.append("',")
						.append("userName:'")
						.append(userName)
						.append("',")
						.append("processInfo:[")

						.append("{remark:'")
						.append(gdInfo.getRemark_jd())
						.append("',dateS:'")
						.append(gdInfo.getDateS_jd())
						.append("',hjName:'")
						.append(gdInfo.getHjName_jd())
						.append("',actualProTime:'")
						.append(gdInfo.getActualProTime_jd())
						.append("',proTime:'")
						.append(gdInfo.getProTime_jd())
						.append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_cf())
						.append("',dateS:'")
						.append(gdInfo.getDateS_cf())
						.append("',hjName:'")
						.append(gdInfo.getHjName_cf())
						.append("',longti:'")
						.append(gdInfo.getLongti_cf())
						.append("',lati:'")
						.append(gdInfo.getLati_cf())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_cf())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_cf())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_cf())
						.append("',actualProTime:'")
						.append(gdInfo.getActualProTime_cf())
						.append("',proTime:'")
						.append(gdInfo.getProTime_cf())
						.append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_ks())
						.append("',dateS:'")
						.append(gdInfo.getDateS_ks())
						.append("',hjName:'")
						.append(gdInfo.getHjName_ks())
						.append("',longti:'")
						.append(gdInfo.getLongti_ks())
						.append("',lati:'")
						.append(gdInfo.getLati_ks())
						.append("',isPc:'")
						.append(gdInfo.getIsPc_ks())
						.append("',realPc:'")
						.append(gdInfo.getRealPc_ks())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_ks())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_ks())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_ks())

						.append("',photoTime:'")
						.append(gdInfo.getPhotoTime_dz())
						.append("',arriveTime:'")
						.append(gdInfo.getDateS_dz())
						.append("',arriveLongti:'")
						.append(gdInfo.getLongti_dz())
						.append("',arriveLati:'")
						.append(gdInfo.getLati_dz())
						.append("',arriveLbsLongti:'")
						.append(gdInfo.getLbsLongti_dz())
						.append("',arriveLbsLati:'")
						.append(gdInfo.getLbsLati_dz())
						.append("',isArriveGps:'")
						.append(gdInfo.getIsGps_dz()).append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_wc())
						.append("',dateS:'")
						.append(gdInfo.getDateS_wc())
						.append("',hjName:'")
						.append(gdInfo.getHjName_wc())
						.append("',attachName:'")
						.append(gdInfo.getAttachName_wc())
						.append("',longti:'")
						.append(gdInfo.getLongti_wc())
						.append("',lati:'")
						.append(gdInfo.getLati_wc())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_wc())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_wc())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_wc())
						.append("',photoTime:'")
						.append(gdInfo.getPhotoTime_wc())
						.append("',lbsTime:'")
						.append(gdInfo.getLbsTime_wc())
						.append("',isPc:'")
						.append(gdInfo.getIsPc_wc())
						.append("',realPc:'")
						.append(gdInfo.getRealPc_wc()).append("'}").append("]")
						.append("}").toString();

			}
			multipart = new MultipartEntity();
			paths1 = "http://%1$s:%2$s/NetMaintain/withworkersController/dealTask/";
			paths1 = String.format(paths1, splitString[0], splitString[1]);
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

			if (gdInfo.getRecordPath_wc() != null) {
				File file = new File(gdInfo.getRecordPath_wc());
				if (file.exists()) {
					multipart.addPart("record", new FileBody(file,
							"multipart/form-data", "utf-8"));
				}
			}

			if (gdInfo.getPhotoPath_dz() != null) {
				File file = new File(gdInfo.getPhotoPath_dz());
				if (file.exists()) {
					multipart.addPart("photoStart", new FileBody(file,
							"multipart/form-data", "utf-8"));
				}
			}
			if (gdInfo.getPhotoPath_wc() != null
					&& gdInfo.getPhotoPath_wc() != null) {
				File file = new File(gdInfo.getPhotoPath_wc());
				if (file.exists()) {
					multipart.addPart("photoEnd", new FileBody(file,
							"multipart/form-data", "utf-8"));
				}
			}

			if (gdInfo.getAttachPath_wc() != null) {
				File file = new File(gdInfo.getAttachPath_wc());
				if (file.exists()) {
					multipart.addPart("file", new FileBody(file,
							"multipart/form-data", "utf-8"));

				}
			}

		} else if ("工程验收".equals(worktype)) {
			if (status.equals("待出发")) {
				submitStr = new StringBuilder()
						.append("{")
						.append("workId:'")
						.append(workid)
						.append("',")
						.append("isZf:'")
						.append("false")
						.append("',")
						.append("userId:'")
						.append(userId)
						.append("',")
						.append("userName:'")
						.append(userName)
						.append("',")
						.append("processInfo:[")

						.append("{remark:'")
						.append(gdInfo.getRemark_cf())
						.append("',dateS:'")
						.append(gdInfo.getDateS_cf())
						.append("',hjName:'")
						.append(gdInfo.getHjName_cf())
						.append("',longti:'")
						.append(gdInfo.getLongti_cf())
						.append("',lati:'")
						.append(gdInfo.getLati_cf())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_cf())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_cf())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_cf())
						.append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_ks())
						.append("',dateS:'")
						.append(gdInfo.getDateS_ks())
						.append("',hjName:'")
						.append(gdInfo.getHjName_ks())
						.append("',longti:'")
						.append(gdInfo.getLongti_ks())
						.append("',lati:'")
						.append(gdInfo.getLati_ks())
						.append("',isPc:'")
						.append(gdInfo.getIsPc_ks())
						.append("',realPc:'")
						.append(gdInfo.getRealPc_ks())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_ks())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_ks())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_ks())

						.append("',photoTime:'")
						.append(gdInfo.getPhotoTime_dz())
						.append("',arriveTime:'")
						.append(gdInfo.getDateS_dz())
						.append("',arriveLongti:'")
						.append(gdInfo.getLongti_dz())
						.append("',arriveLati:'")
						.append(gdInfo.getLati_dz())
						.append("',arriveLbsLongti:'")
						.append(gdInfo.getLbsLongti_dz())
						.append("',arriveLbsLati:'")
						.append(gdInfo.getLbsLati_dz())
						.append("',isArriveGps:'")
						.append(gdInfo.getIsGps_dz()).append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_wc())
						.append("',dateS:'")
						.append(gdInfo.getDateS_wc())
						.append("',hjName:'")
						.append(gdInfo.getHjName_wc())
						.append("',attachName:'")
						.append(gdInfo.getAttachName_wc()).append("'}")
						.append("]").append("}").toString();
			} else if ("待提交文档".equals(status)) {
				submitStr = new StringBuilder()
						.append("{")
						.append("workId:'")
						.append(workid)
						.append("',")
						.append("isZf:'")
						.append("false")
						.append("',")
						.append("userId:'")
						.append(userId)
						.append("',")
						.append("userName:'")
						.append(userName)
						.append("',")
						.append("processInfo:[")
						.append("{remark:'")
						.append(gdInfo.getRemark_wc())
						.append("',dateS:'")
						.append(gdInfo.getDateS_wc())
						.append("',hjName:'")
						.append(gdInfo.getHjName_wc())
						.append("',attachName:'")
						.append(gdInfo.getAttachName_wc()).append("'}")
						.append("]").append("}").toString();
			} else {
				submitStr = new StringBuilder()
						.append("{")
						.append("workId:'")
						.append(workid)
						.append("',")
						.append("isZf:'")
						.append("false")
						.append("',")
						.append("userId:'")
						.append(userId)
						.append("',")
						.append("userName:'")
						.append(userName)
						.append("',")
						.append("processInfo:[")

						.append("{remark:'")
						.append(gdInfo.getRemark_jd())
						.append("',dateS:'")
						.append(gdInfo.getDateS_jd())
						.append("',hjName:'")
						.append(gdInfo.getHjName_jd())
						.append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_cf())
						.append("',dateS:'")
						.append(gdInfo.getDateS_cf())
						.append("',hjName:'")
						.append(gdInfo.getHjName_cf())
						.append("',longti:'")
						.append(gdInfo.getLongti_cf())
						.append("',lati:'")
						.append(gdInfo.getLati_cf())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_cf())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_cf())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_cf())
						.append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_ks())
						.append("',dateS:'")
						.append(gdInfo.getDateS_ks())
						.append("',hjName:'")
						.append(gdInfo.getHjName_ks())
						.append("',longti:'")
						.append(gdInfo.getLongti_ks())
						.append("',lati:'")
						.append(gdInfo.getLati_ks())
						.append("',isPc:'")
						.append(gdInfo.getIsPc_ks())
						.append("',realPc:'")
						.append(gdInfo.getRealPc_ks())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_ks())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_ks())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_ks())

						.append("',photoTime:'")
						.append(gdInfo.getPhotoTime_dz())
						.append("',arriveTime:'")
						.append(gdInfo.getDateS_dz())
						.append("',arriveLongti:'")
						.append(gdInfo.getLongti_dz())
						.append("',arriveLati:'")
						.append(gdInfo.getLati_dz())
						.append("',arriveLbsLongti:'")
						.append(gdInfo.getLbsLongti_dz())
						.append("',arriveLbsLati:'")
						.append(gdInfo.getLbsLati_dz())
						.append("',isArriveGps:'")
						.append(gdInfo.getIsGps_dz()).append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_wc())
						.append("',dateS:'")
						.append(gdInfo.getDateS_wc())
						.append("',hjName:'")
						.append(gdInfo.getHjName_wc())
						.append("',attachName:'")
						.append(gdInfo.getAttachName_wc()).append("'}")
						.append("]").append("}").toString();
			}

			multipart = new MultipartEntity();
			paths1 = "http://%1$s:%2$s/NetMaintain/acceptanceController/dealTask/";
			paths1 = String.format(paths1, splitString[0], splitString[1]);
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

			if (gdInfo.getRecordPath_wc() != null) {
				File file = new File(gdInfo.getRecordPath_wc());
				if (file.exists()) {
					multipart.addPart("record", new FileBody(file,
							"multipart/form-data", "utf-8"));
				}
			}

			if (gdInfo.getPhotoPath_dz() != null) {
				File file = new File(gdInfo.getPhotoPath_dz());
				if (file.exists()) {
					multipart.addPart("photoStart", new FileBody(file,
							"multipart/form-data", "utf-8"));
				}
			}
			if (gdInfo.getPhotoPath_wc() != null
					&& gdInfo.getPhotoPath_wc() != null) {
				File file = new File(gdInfo.getPhotoPath_wc());
				if (file.exists()) {
					multipart.addPart("photoEnd", new FileBody(file,
							"multipart/form-data", "utf-8"));
				}
			}

			if (gdInfo.getAttachPath_wc() != null) {
				File file = new File(gdInfo.getAttachPath_wc());
				if (file.exists()) {
					multipart.addPart("file", new FileBody(file,
							"multipart/form-data", "utf-8"));
				}
			}
		} else if ("故障".equals(worktype)) {
			SharedPreferences sharedPreferences = getSharedPreferences(
					"guzhangProInfo", 0);
			String measureStr = sharedPreferences.getString("measureStr"
					+ workid, null);
			// 故障情况
			String faultTypesStr = sharedPreferences.getString("faultTypesStr"
					+ workid, null);
			// 故障原因
			String faultReasonsStr = sharedPreferences.getString(
					"faultReasonsStr" + workid, null);
			// 设备制造商
			String deviceManuStr = sharedPreferences.getString("deviceManuStr"
					+ workid, null);
			// 设备型号
			String deviceStr = sharedPreferences
					.getString("deviceStr" + workid, null);
			if (status.equals("待出发")) {
				submitStr = new StringBuilder()
						.append("{")
						.append("workId:'")
						.append(workid)
						.append("',")
						.append("isZf:'")
						.append("false")
						.append("',")
						.append("userId:'")
						.append(userId)
						.append("',")
						.append("userName:'")
						.append(userName)
						.append("',")
						.append("processInfo:[")

						.append("{remark:'")
						.append(gdInfo.getRemark_cf())
						.append("',dateS:'")
						.append(gdInfo.getDateS_cf())
						.append("',hjName:'")
						.append(gdInfo.getHjName_cf())
						.append("',longti:'")
						.append(gdInfo.getLongti_cf())
						.append("',lati:'")
						.append(gdInfo.getLati_cf())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_cf())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_cf())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_cf())
						.append("',actualProTime:'")
						.append(gdInfo.getActualProTime_cf())
						.append("',proTime:'")
						.append(gdInfo.getProTime_cf())
						.append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_dz())
						.append("',dateS:'")
						.append(gdInfo.getDateS_dz())
						.append("',hjName:'")
						.append(gdInfo.getHjName_dz())
						.append("',longti:'")
						.append(gdInfo.getLongti_dz())
						.append("',lati:'")
						.append(gdInfo.getLati_dz())
						.append("',isPc:'")
						.append(gdInfo.getIsPc_dz())
						.append("',realPc:'")
						.append(gdInfo.getRealPc_dz())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_dz())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_dz())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_dz())

						.append("',photoTime:'")
						.append(gdInfo.getPhotoTime_dz()).append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_wc())
						.append("',dateS:'")
						.append(gdInfo.getDateS_wc())
						.append("',hjName:'")
						.append(gdInfo.getHjName_wc())
						.append("',longti:'")
						.append(gdInfo.getLongti_wc())
						.append("',lati:'")
						.append(gdInfo.getLati_wc())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_wc())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_wc())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_wc())

						.append("',photoTime:'")
						.append(gdInfo.getPhotoTime_wc())
						.append("',lbsTime:'")
						.append(gdInfo.getLbsTime_wc())
						.append("',isPc:'")
						.append(gdInfo.getIsPc_wc())
						.append("',realPc:'")
						.append(gdInfo.getRealPc_wc())
						.append("',measureStr:'")
						.append(measureStr)
						.append("',faultTypesStr:'")
						.append(faultTypesStr)
						.append("',faultReasonsStr:'")
						.append(faultReasonsStr)
						.append("',deviceManuStr:'")
						.append(deviceManuStr)
						.append("',deviceStr:'")
						.append(deviceStr)// 用户故障信息

						.append("'}").append("]").append("}").toString();
			} else if ("正在处理".equals(status)) {
				submitStr = new StringBuilder()
						.append("{")
						.append("workId:'")
						.append(workid)
						.append("',")
						.append("isZf:'")
						.append("false")
						.append("',")
						.append("userId:'")
						.append(userId)
						.append("',")
						.append("userName:'")
						.append(userName)
						.append("',")
						.append("processInfo:[")
						.append("{remark:'")
						.append(gdInfo.getRemark_wc())
						.append("',dateS:'")
						.append(gdInfo.getDateS_wc())
						.append("',hjName:'")
						.append(gdInfo.getHjName_wc())
						.append("',longti:'")
						.append(gdInfo.getLongti_wc())
						.append("',lati:'")
						.append(gdInfo.getLati_wc())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_wc())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_wc())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_wc())

						.append("',photoTime:'")
						.append(gdInfo.getPhotoTime_wc())
						.append("',lbsTime:'")
						.append(gdInfo.getLbsTime_wc())
						.append("',isPc:'")
						.append(gdInfo.getIsPc_wc())
						.append("',realPc:'")
						.append(gdInfo.getRealPc_wc())
						.append("',measureStr:'")
						.append(measureStr)
						.append("',faultTypesStr:'")
						.append(faultTypesStr)
						.append("',faultReasonsStr:'")
						.append(faultReasonsStr)
						.append("',deviceManuStr:'")
						.append(deviceManuStr)
						.append("',deviceStr:'")
						.append(deviceStr)// 用户故障信息

						.append("'}").append("]").append("}").toString();
			} else {
				submitStr = new StringBuilder()
						.append("{")
						.append("workId:'")
						.append(workid)
						.append("',")
						.append("isZf:'")
						.append("false")
						.append("',")
						.append("userId:'")
						.append(userId)
						.append("',")
						.append("userName:'")
						.append(userName)
						.append("',")
						.append("processInfo:[")

						.append("{remark:'")
						.append(gdInfo.getRemark_jd())
						.append("',dateS:'")
						.append(gdInfo.getDateS_jd())
						.append("',hjName:'")
						.append(gdInfo.getHjName_jd())
						.append("',actualProTime:'")
						.append(gdInfo.getActualProTime_jd())
						.append("',proTime:'")
						.append(gdInfo.getProTime_jd())
						.append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_cf())
						.append("',dateS:'")
						.append(gdInfo.getDateS_cf())
						.append("',hjName:'")
						.append(gdInfo.getHjName_cf())
						.append("',longti:'")
						.append(gdInfo.getLongti_cf())
						.append("',lati:'")
						.append(gdInfo.getLati_cf())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_cf())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_cf())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_cf())
						.append("',actualProTime:'")
						.append(gdInfo.getActualProTime_cf())
						.append("',proTime:'")
						.append(gdInfo.getProTime_cf())
						.append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_dz())
						.append("',dateS:'")
						.append(gdInfo.getDateS_dz())
						.append("',hjName:'")
						.append(gdInfo.getHjName_dz())
						.append("',longti:'")
						.append(gdInfo.getLongti_dz())
						.append("',lati:'")
						.append(gdInfo.getLati_dz())
						.append("',isPc:'")
						.append(gdInfo.getIsPc_dz())
						.append("',realPc:'")
						.append(gdInfo.getRealPc_dz())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_dz())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_dz())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_dz())

						.append("',photoTime:'")
						.append(gdInfo.getPhotoTime_dz()).append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_wc())
						.append("',dateS:'")
						.append(gdInfo.getDateS_wc())
						.append("',hjName:'")
						.append(gdInfo.getHjName_wc())
						.append("',longti:'")
						.append(gdInfo.getLongti_wc())
						.append("',lati:'")
						.append(gdInfo.getLati_wc())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_wc())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_wc())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_wc())

						.append("',photoTime:'")
						.append(gdInfo.getPhotoTime_wc())
						.append("',lbsTime:'")
						.append(gdInfo.getLbsTime_wc())
						.append("',isPc:'")
						.append(gdInfo.getIsPc_wc())
						.append("',realPc:'")
						.append(gdInfo.getRealPc_wc())
						.append("',measureStr:'")
						.append(measureStr)
						.append("',faultTypesStr:'")
						.append(faultTypesStr)
						.append("',faultReasonsStr:'")
						.append(faultReasonsStr)
						.append("',deviceManuStr:'")
						.append(deviceManuStr)
						.append("',deviceStr:'")
						.append(deviceStr)// 用户故障信息

						.append("'}").append("]").append("}").toString();
			}

			multipart = new MultipartEntity();
			paths1 = "http://%1$s:%2$s/NetMaintain/rotorController/dealTask/";
			paths1 = String.format(paths1, splitString[0], splitString[1]);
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
			if (gdInfo.getRecordPath_wc() != null) {
				File file = new File(gdInfo.getRecordPath_wc());
				if (file.exists()) {
					multipart.addPart("record", new FileBody(file,
							"multipart/form-data", "utf-8"));
				}
			}

			if (gdInfo.getPhotoPath_dz() != null) {
				File file = new File(gdInfo.getPhotoPath_dz());
				if (file.exists()) {
					multipart.addPart("photoStart", new FileBody(file,
							"multipart/form-data", "utf-8"));
				}
			}
			if (gdInfo.getPhotoPath_wc() != null
					&& gdInfo.getPhotoPath_wc() != null) {
				File file = new File(gdInfo.getPhotoPath_wc());
				if (file.exists()) {
					multipart.addPart("photoEnd", new FileBody(file,
							"multipart/form-data", "utf-8"));
				}
			}

			if (gdInfo.getAttachPath_wc() != null) {
				File file = new File(gdInfo.getAttachPath_wc());
				if (file.exists()) {
					multipart.addPart("file", new FileBody(file,
							"multipart/form-data", "utf-8"));

				}
			}
		} else if ("资源核查".equals(worktype)) {
			if (status.contains("待接单")) {
				submitStr = new StringBuilder()
						.append("{")
						.append("workId:'")
						.append(workid)
						.append("',")
						.append("isZf:'")
						.append("false")
						.append("',")
						.append("userId:'")
						.append(userId)
						.append("',")
						.append("userName:'")
						.append(userName)
						.append("',")
						.append("processInfo:[")

						.append("{remark:'")
						.append(gdInfo.getRemark_jd())
						.append("',dateS:'")
						.append(gdInfo.getDateS_jd())
						.append("',hjName:'")
						.append(gdInfo.getHjName_jd())
						.append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_cf())
						.append("',dateS:'")
						.append(gdInfo.getDateS_cf())
						.append("',hjName:'")
						.append(gdInfo.getHjName_cf())
						.append("',longti:'")
						.append(gdInfo.getLongti_cf())
						.append("',lati:'")
						.append(gdInfo.getLati_cf())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_cf())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_cf())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_cf())
						.append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_ks())
						.append("',dateS:'")
						.append(gdInfo.getDateS_ks())
						.append("',hjName:'")
						.append(gdInfo.getHjName_ks())
						.append("',longti:'")
						.append(gdInfo.getLongti_ks())
						.append("',lati:'")
						.append(gdInfo.getLati_ks())
						.append("',isPc:'")
						.append(gdInfo.getIsPc_ks())
						.append("',realPc:'")
						.append(gdInfo.getRealPc_ks())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_ks())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_ks())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_ks()).append("'}")

						.append("]").append("}").toString();
			} else if (status.equals("待出发")) {
				submitStr = new StringBuilder()
						.append("{")
						.append("workId:'")
						.append(workid)
						.append("',")
						.append("isZf:'")
						.append("false")
						.append("',")
						.append("userId:'")
						.append(userId)
						.append("',")
						.append("userName:'")
						.append(userName)
						.append("',")
						.append("processInfo:[")

						.append("{remark:'")
						.append(gdInfo.getRemark_cf())
						.append("',dateS:'")
						.append(gdInfo.getDateS_cf())
						.append("',hjName:'")
						.append(gdInfo.getHjName_cf())
						.append("',longti:'")
						.append(gdInfo.getLongti_cf())
						.append("',lati:'")
						.append(gdInfo.getLati_cf())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_cf())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_cf())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_cf())
						.append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_ks())
						.append("',dateS:'")
						.append(gdInfo.getDateS_ks())
						.append("',hjName:'")
						.append(gdInfo.getHjName_ks())
						.append("',longti:'")
						.append(gdInfo.getLongti_ks())
						.append("',lati:'")
						.append(gdInfo.getLati_ks())
						.append("',isPc:'")
						.append(gdInfo.getIsPc_ks())
						.append("',realPc:'")
						.append(gdInfo.getRealPc_ks())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_ks())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_ks())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_ks()).append("'}")
						.append("]").append("}").toString();
			} else if (status.equals("待上报")) {
				submitStr = new StringBuilder()
						.append("{")
						.append("workId:'")
						.append(workid)
						.append("',")
						.append("isZf:'")
						.append("false")
						.append("',")
						.append("userId:'")
						.append(userId)
						.append("',")
						.append("userName:'")
						.append(userName)
						.append("',")
						.append("processInfo:[")
						.append("{remark:'")
						.append(gdInfo.getRemark_wc())
						.append("',dateS:'")
						.append(gdInfo.getDateS_wc())
						.append("',hjName:'")
						.append(gdInfo.getHjName_wc())
						.append("',attachName:'")
						.append(gdInfo.getAttachName_wc())
						.append("',longti:'")
						.append(gdInfo.getLongti_wc())
						.append("',lati:'")
						.append(gdInfo.getLati_wc())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_wc())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_wc())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_wc())
						.append("',lbsTime:'")
						.append(gdInfo.getLbsTime_wc())
						.append("',isPc:'")
						.append(gdInfo.getIsPc_wc())
						.append("',realPc:'")
						.append(gdInfo.getRealPc_wc()).append("'")

						.append("}").append("]").append("}").toString();
			}
			paths1 = "http://%1$s:%2$s/NetMaintain/getResourceCheckController/dealTask/";
			paths1 = String.format(paths1, splitString[0], splitString[1]);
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
		} else if ("发电".equals(worktype)) {
			if (status.equals("待出发")) {
				submitStr = new StringBuilder()
						.append("{")
						.append("workId:'")
						.append(workid)
						.append("',")
						.append("isZf:'")
						.append("false")
						.append("',")
						.append("userId:'")
						.append(userId)
						.append("',")
						.append("userName:'")
						.append(userName)
						.append("',")
						.append("processInfo:[")

						.append("{remark:'")
						.append(gdInfo.getRemark_cf())
						.append("',dateS:'")
						.append(gdInfo.getDateS_cf())
						.append("',hjName:'")
						.append(gdInfo.getHjName_cf())
						.append("',longti:'")
						.append(gdInfo.getLongti_cf())
						.append("',lati:'")
						.append(gdInfo.getLati_cf())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_cf())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_cf())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_cf())
						.append("',actualProTime:'")
						.append(gdInfo.getActualProTime_cf())
						.append("',proTime:'")
						.append(gdInfo.getProTime_cf())
						.append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_dz())
						.append("',dateS_ks:'")
						.append(gdInfo.getDateS_ks())
						.append("',dateS_dz:'")
						.append(gdInfo.getDateS_dz())
						.append("',hjName:'")
						.append(gdInfo.getHjName_dz())
						.append("',longti:'")
						.append(gdInfo.getLongti_dz())
						.append("',lati:'")
						.append(gdInfo.getLati_dz())
						.append("',isPc:'")
						.append(gdInfo.getIsPc_dz())
						.append("',realPc:'")
						.append(gdInfo.getRealPc_dz())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_dz())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_dz())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_dz())
						.append("',photoTime:'")
						.append(gdInfo.getPhotoTime_dz())
						.append("',oilEngineId:'")
						.append(gdInfo.getOilMacId())
						.append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_wc())
						.append("',dateS:'")
						.append(gdInfo.getDateS_wc())
						.append("',hjName:'")
						.append("正在发电")
						.append("',attachName:'")
						.append(gdInfo.getAttachName_wc())
						.append("',longti:'")
						.append(gdInfo.getLongti_wc())
						.append("',lati:'")
						.append(gdInfo.getLati_wc())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_wc())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_wc())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_wc())
						.append("',photoTime:'")
						.append(gdInfo.getPhotoTime_wc())
						.append("',lbsTime:'")
						.append(gdInfo.getLbsTime_wc())
						.append("',isPc:'")
						.append(gdInfo.getIsPc_wc())
						.append("',realPc:'")
						.append(gdInfo.getRealPc_wc())
						.append("',fadianTime:'")
						.append(gdInfo.getFadianTime()).append("'}")
						.append("]").append("}").toString();
			} else {
				submitStr = new StringBuilder()
						.append("{")
						.append("workId:'")
						.append(workid)
						.append("',")
						.append("isZf:'")
						.append("false")
						.append("',")
						.append("userId:'")
						.append(userId)
						.append("',")
						.append("userName:'")
						.append(userName)
						.append("',")
						.append("processInfo:[")

						.append("{remark:'")
						.append(gdInfo.getRemark_jd())
						.append("',dateS:'")
						.append(gdInfo.getDateS_jd())
						.append("',hjName:'")
						.append(gdInfo.getHjName_jd())
						.append("',actualProTime:'")
						.append(gdInfo.getActualProTime_jd())
						.append("',proTime:'")
						.append(gdInfo.getProTime_jd())
						.append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_cf())
						.append("',dateS:'")
						.append(gdInfo.getDateS_cf())
						.append("',hjName:'")
						.append(gdInfo.getHjName_cf())
						.append("',longti:'")
						.append(gdInfo.getLongti_cf())
						.append("',lati:'")
						.append(gdInfo.getLati_cf())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_cf())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_cf())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_cf())
						.append("',actualProTime:'")
						.append(gdInfo.getActualProTime_cf())
						.append("',proTime:'")
						.append(gdInfo.getProTime_cf())
						.append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_dz())
						.append("',dateS_ks:'")
						.append(gdInfo.getDateS_ks())
						.append("',dateS_dz:'")
						.append(gdInfo.getDateS_dz())
						.append("',hjName:'")
						.append(gdInfo.getHjName_dz())
						.append("',longti:'")
						.append(gdInfo.getLongti_dz())
						.append("',lati:'")
						.append(gdInfo.getLati_dz())
						.append("',isPc:'")
						.append(gdInfo.getIsPc_dz())
						.append("',realPc:'")
						.append(gdInfo.getRealPc_dz())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_dz())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_dz())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_dz())
						.append("',photoTime:'")
						.append(gdInfo.getPhotoTime_dz())
						.append("',oilEngineId:'")
						.append(gdInfo.getOilMacId())
						.append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_wc())
						.append("',dateS:'")
						.append(gdInfo.getDateS_wc())
						.append("',hjName:'")
						.append("正在发电")
						.append("',attachName:'")
						.append(gdInfo.getAttachName_wc())
						.append("',longti:'")
						.append(gdInfo.getLongti_wc())
						.append("',lati:'")
						.append(gdInfo.getLati_wc())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_wc())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_wc())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_wc())
						.append("',photoTime:'")
						.append(gdInfo.getPhotoTime_wc())
						.append("',lbsTime:'")
						.append(gdInfo.getLbsTime_wc())
						.append("',isPc:'")
						.append(gdInfo.getIsPc_wc())
						.append("',realPc:'")
						.append(gdInfo.getRealPc_wc())
						.append("',fadianTime:'")
						.append(gdInfo.getFadianTime()).append("'}")
						.append("]").append("}").toString();
			}
			paths1 = "http://%1$s:%2$s/NetMaintain/electricityController/dealTask/";
			paths1 = String.format(paths1, splitString[0], splitString[1]);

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

			if (gdInfo.getRecordPath_wc() != null) {
				File file = new File(gdInfo.getRecordPath_wc());
				if (file.exists()) {
					multipart.addPart("record", new FileBody(file,
							"multipart/form-data", "utf-8"));
				}
			}

			if (gdInfo.getPhotoPath_dz() != null) {
				File file = new File(gdInfo.getPhotoPath_dz());
				if (file.exists()) {
					multipart.addPart("photoStart", new FileBody(file,
							"multipart/form-data", "utf-8"));
				}
			}
			if (gdInfo.getPhotoPath_wc() != null
					&& gdInfo.getPhotoPath_wc() != null) {
				File file = new File(gdInfo.getPhotoPath_wc());
				if (file.exists()) {
					multipart.addPart("photoEnd", new FileBody(file,
							"multipart/form-data", "utf-8"));
				}
			}

			if (gdInfo.getAttachPath_wc() != null) {
				File file = new File(gdInfo.getAttachPath_wc());
				if (file.exists()) {
					multipart.addPart("file", new FileBody(file,
							"multipart/form-data", "utf-8"));
				}
			}
		}
		showDialog(2);// 显示进度条
		new AsyncTask<Void, Void, HttpResponse>() {
			@Override
			protected HttpResponse doInBackground(Void... arg0) {
				HttpResponse httpResponse = null;
				try {
					HttpPost httpPost = new HttpPost(paths1);
					HttpClient httpClient = new DefaultHttpClient();
					httpClient.getParams().setParameter(
							CoreConnectionPNames.CONNECTION_TIMEOUT, 180000);
					httpClient.getParams().setParameter(
							CoreConnectionPNames.SO_TIMEOUT, 180000);
					httpClient
							.getParams()
							.setParameter(
									CoreProtocolPNames.HTTP_CONTENT_CHARSET,
									Charset.forName("UTF-8"));
					httpPost.setEntity(multipart);
					httpResponse = NewNetUtil.buffered(httpClient.execute(httpPost));
				} catch (Exception e) {
					e.printStackTrace();
				}
				return httpResponse;
			}

			@Override
			protected void onPostExecute(HttpResponse result) {
				try {
					dismissDialog(2);// 移除进度条
				} catch (Exception e) {
					e.printStackTrace();
				}
				// a failed request yields no response
				if (result != null) {
					if (result.getStatusLine().getStatusCode() == 200) {
						try {
							String responseEntityContent = EntityUtils
									.toString(result.getEntity());
							if ("success"
									.equalsIgnoreCase(responseEntityContent)) {
								gdManagerDbHelper.updateGdInfoIsSubmitSuccess(
										workid, worktype, "dh", userId);
								initListYbwsc();
								Toast.makeText(GdManagerListActivity.this,
										"提交成功！", Toast.LENGTH_LONG).show();
							} else {
								Toast.makeText(
										GdManagerListActivity.this,
										"提交失败，服务器出现异常，返回值\""
												+ responseEntityContent + "\"",
										Toast.LENGTH_LONG).show();
							}
						} catch (ParseException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else {
						Toast.makeText(
								GdManagerListActivity.this,
								"异常,错误号：\""
										+ result.getStatusLine().getStatusCode()
										+ "\"", Toast.LENGTH_SHORT).show();
					}
				}
				pdHandler.sendEmptyMessage(222);
			};
		}.execute();
	}

	
	/**
	 * 提交巡检工单数据及附件
	 * @param workid
	 */
	public void submitDataXJ(final String workid,final String worktype,final String workName){
		//构建提交内容JSON
					final GdInfo info = gdManagerDbHelper.inquerySingleGdInfo(workid,worktype,"jz",userId);
		
					String status = info.getStatus();
					if("待出发".equals(status)){//待出发
						submitData="{"
								+"workId:'" + workid 
								+"',isZf:'false',userId:'" + userId 
								+"',userName:'" + userName
								+"',processInfo:[{remark:'" + info.getRemark_cf()
										+"',dateS:'" + info.getDateS_cf()
										+"',hjName:'" + info.getHjName_cf()
										+"',longti:'" + info.getLongti_cf()
										+"',lati:'" + info.getLati_cf()
										+"',isGps:'" + info.getIsGps_cf()
										+"',lbsLongti:'" + info.getLbsLongti_cf()
										+"',lbsLati:'" + info.getLbsLati_cf()
										+"'},{remark:'" + info.getRemark_ks()
										+"',dateS:'" + info.getDateS_dz()
										+"',hjName:'" + info.getHjName_ks()
										+"',longti:'" + info.getLongti_ks()
										+"',lati:'" + info.getLati_ks()
										+"',isPc:'" + info.getIsPc_ks()
										+"',realPc:'" + info.getRealPc_ks()
										+"',isGps:'" + info.getIsGps_ks()
										
										+"',lbsLongti:'" + info.getLbsLongti_ks()
										+"',lbsLati:'" + info.getLbsLati_ks()
										+"',photoTime:'" + info.getPhotoTime_dz()
										//到达信息
										+"',arriveTime:'" + info.getDateS_dz()
										+"',arriveLongti:'" + info.getLongti_dz()
										+"',arriveLati:'" + info.getLati_dz()
										+"',arriveLbsLongti:'" + info.getLbsLongti_dz()
										+"',arriveLbsLati:'" + info.getLbsLati_dz()
										+"',isArriveGps:'" + info.getIsGps_dz()
										
										+"'},{remark:'" + info.getRemark_wc()
										+"',dateS:'" + info.getDateS_wc()
										+"',hjName:'" + info.getHjName_wc()
										+"',attachName:'" + info.getAttachName_wc()
										+"',longti:'" + info.getLongti_wc()
										+"',lati:'" + info.getLati_wc()
										
										+"',isGps:'" + info.getIsGps_wc()
										+"',lbsLongti:'" + info.getLbsLongti_wc()
										+"',lbsLati:'" + info.getLbsLati_wc()
										+"',photoTime:'" + info.getPhotoTime_wc()
										+"',lbsTime:'" + info.getLbsTime_wc()
										+"',isPc:'" + info.getIsPc_wc()
										+"',realPc:'" + info.getRealPc_wc()

										+"'}]"
								+"}";
					}else{
						submitData="{"
								+"workId:'" + workid 
								+"',isZf:'false',userId:'" + userId 
								+"',userName:'" + userName
								+"',processInfo:[{remark:'" + info.getRemark_jd()
										+"',dateS:'" + info.getDateS_jd()
										+"',hjName:'" + info.getHjName_jd()
										+"'},{remark:'" + info.getRemark_cf()
										+"',dateS:'" + info.getDateS_cf()
										+"',hjName:'" + info.getHjName_cf()
										+"',longti:'" + info.getLongti_cf()
										+"',lati:'" + info.getLati_cf()
										+"',isGps:'" + info.getIsGps_cf()
										+"',lbsLongti:'" + info.getLbsLongti_cf()
										+"',lbsLati:'" + info.getLbsLati_cf()
										+"'},{remark:'" + info.getRemark_ks()
										+"',dateS:'" + info.getDateS_dz()
										+"',hjName:'" + info.getHjName_ks()
										+"',longti:'" + info.getLongti_ks()
										+"',lati:'" + info.getLati_ks()
										+"',isPc:'" + info.getIsPc_ks()
										+"',realPc:'" + info.getRealPc_ks()
										+"',isGps:'" + info.getIsGps_ks()
										
										+"',lbsLongti:'" + info.getLbsLongti_ks()
										+"',lbsLati:'" + info.getLbsLati_ks()
										+"',photoTime:'" + info.getPhotoTime_dz()
										//到达信息
										+"',arriveTime:'" + info.getDateS_dz()
										+"',arriveLongti:'" + info.getLongti_dz()
										+"',arriveLati:'" + info.getLati_dz()
										+"',arriveLbsLongti:'" + info.getLbsLongti_dz()
										+"',arriveLbsLati:'" + info.getLbsLati_dz()
										+"',isArriveGps:'" + info.getIsGps_dz()
										
										+"'},{remark:'" + info.getRemark_wc()
										+"',dateS:'" + info.getDateS_wc()
										+"',hjName:'" + info.getHjName_wc()
										+"',attachName:'" + info.getAttachName_wc()
										+"',longti:'" + info.getLongti_wc()
										+"',lati:'" + info.getLati_wc()
										
										+"',isGps:'" + info.getIsGps_wc()
										+"',lbsLongti:'" + info.getLbsLongti_wc()
										+"',lbsLati:'" + info.getLbsLati_wc()
										+"',photoTime:'" + info.getPhotoTime_wc()
										+"',lbsTime:'" + info.getLbsTime_wc()
										+"',isPc:'" + info.getIsPc_wc()
										+"',realPc:'" + info.getRealPc_wc()

										+"'}]"
								+"}";
					}
					
					pdHandler.sendEmptyMessage(2);
					new AsyncTask<Void,Void,HttpResponse>(){
			
						@Override
						protected HttpResponse doInBackground(Void... params) {
							HttpResponse response = null;
							
							try {
								//获取服务器IP
								String serverPath = ConfigUtils.getInstances().getServerPath(GdManagerListActivity.this);
								//取得ip
								String[] sp = serverPath.split(":");
								String paths = "http://%1$s:%2$s/NetMaintain/gdInspectController/dealInspectGD/";
								paths = String.format(paths, sp[0],sp[1]);
								HttpPost post = new HttpPost(paths);
								
									
									MultipartEntity multipart = new MultipartEntity();
									multipart.addPart("submitData", new StringBody(submitData, Charset.forName("utf-8")));
									
									//多媒体文件
			
											if(info.getRecordPath_wc()!=null){
											File record = new File(info.getRecordPath_wc());
											if(record.exists()){
											FileBody fileb = new FileBody(record,"multipart/form-data","utf-8");
											multipart.addPart("record",fileb);
											}
											}
											if(info.getPhotoPath_dz()!=null){
											File filePhotoStart = new File(info.getPhotoPath_dz());
											if(filePhotoStart.exists()){
											FileBody fileb = new FileBody(filePhotoStart,"multipart/form-data","utf-8");
											multipart.addPart("photoStart",fileb);
											}
											}
											if(info.getPhotoPath_wc()!=null){
											File filePhotoEnd = new File(info.getPhotoPath_wc());
											if(filePhotoEnd.exists()){
											FileBody fileb = new FileBody(filePhotoEnd,"multipart/form-data","utf-8");
											multipart.addPart("photoEnd",fileb);
											}
											}
											if(info.getAttachPath_wc()!=null){
												File file = new File(info.getAttachPath_wc());
												if(file.exists()){
												FileBody fileb = new FileBody(file,"multipart/form-data","utf-8");
												multipart.addPart("file",fileb);
												}
												}
								
									HttpClient client = new DefaultHttpClient();
									client.getParams().setParameter("http.connection.timeout", 60000);
									client.getParams().setParameter("http.socket.timeout", 60000);
									client.getParams().setParameter("http.protocol.content-charset", Charset.forName("utf-8"));
									post.setEntity(multipart);
									response = NewNetUtil.buffered(client.execute(post));
									
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							return response;
						}
						@Override
						protected void onPostExecute(HttpResponse result) {
							try {
								dismissDialog(2);
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							if(result!=null && result.getStatusLine().getStatusCode()==200){
								try {
									String responseText = EntityUtils.toString(result.getEntity());
									if("success".equalsIgnoreCase(responseText)){
									//更新状态为提交
									
									gdManagerDbHelper.updateGdInfoIsSubmitSuccess(workid,worktype,"jz",userId);
									//提交成功后，已提交的单子刷新列表
									 initListYbwsc();
									Toast.makeText(GdManagerListActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
									}else{
										
										Toast.makeText(GdManagerListActivity.this, "提交失败，服务器出现异常，返回值\""+responseText+"\"", Toast.LENGTH_LONG).show();
										
									}
									
								} catch (ParseException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								
								
							
								
							}else{
								
								Toast.makeText(GdManagerListActivity.this, "异常,错误号：\""+ (result != null ? String.valueOf(result.getStatusLine().getStatusCode()) : "null") +"\"", Toast.LENGTH_SHORT).show();
					
							}
							pdHandler.sendEmptyMessage(222);
						}
						
					}.execute();
					
	}

	
	/**
	 * 提交巡检工单数据及附件（bd）
	 * @param workid
	 */
	public void submitDataBDXJ(final String workid, final String worktype){
		//构建提交内容JSON
			final GdInfo info = gdManagerDbHelper.inquerySingleGdInfo(workid,worktype,"bd",userId);

				String status = info.getStatus();
				if("待出发".equals(status)){//待出发
					submitData="{"
							+"workId:'" + workid 
							+"',isZf:'false',userId:'" + userId 
							+"',userName:'" + userName
							+"',processInfo:[{remark:'" + info.getRemark_cf()
									+"',dateS:'" + info.getDateS_cf()
									+"',hjName:'" + info.getHjName_cf()
									+"',longti:'" + info.getLongti_cf()
									+"',lati:'" + info.getLati_cf()
									+"',isGps:'" + info.getIsGps_cf()
									+"',lbsLongti:'" + info.getLbsLongti_cf()
									+"',lbsLati:'" + info.getLbsLati_cf()
									+"',actualProTime:'" + info.getActualProTime_cf()
									+"',proTime:'" + info.getProTime_cf()
									+"'},{remark:'" + info.getRemark_ks()
									+"',dateS:'" + info.getDateS_dz()
									+"',hjName:'" + info.getHjName_ks()
									+"',longti:'" + info.getLongti_ks()
									+"',lati:'" + info.getLati_ks()
									+"',isGps:'" + info.getIsGps_ks()
									
									+"',lbsLongti:'" + info.getLbsLongti_ks()
									+"',lbsLati:'" + info.getLbsLati_ks()
									+"',photoTime:'" + info.getPhotoTime_dz()
									//到达信息
									+"',arriveTime:'" + info.getDateS_dz()
									+"',arriveLongti:'" + info.getLongti_dz()
									+"',arriveLati:'" + info.getLati_dz()
									+"',arriveLbsLongti:'" + info.getLbsLongti_dz()
									+"',arriveLbsLati:'" + info.getLbsLati_dz()
									+"',isArriveGps:'" + info.getIsGps_dz()
									
									+"'},{remark:'" + info.getRemark_wc()
									+"',dateS:'" + info.getDateS_wc()
									+"',hjName:'" + info.getHjName_wc()
									+"',attachName:'" + info.getAttachName_wc()
									+"',longti:'" + info.getLongti_wc()
									+"',lati:'" + info.getLati_wc()
									
									+"',isGps:'" + info.getIsGps_wc()
									+"',lbsLongti:'" + info.getLbsLongti_wc()
									+"',lbsLati:'" + info.getLbsLati_wc()
									+"',photoTime:'" + info.getPhotoTime_wc()
									+"',lbsTime:'" + info.getLbsTime_wc()

									+"'}]"
							+"}";
				}else{
					submitData="{"
							+"workId:'" + workid 
							+"',isZf:'false',userId:'" + userId 
							+"',userName:'" + userName
							+"',processInfo:[{remark:'" + info.getRemark_jd()
									+"',dateS:'" + info.getDateS_jd()
									+"',hjName:'" + info.getHjName_jd()
									+"',actualProTime:'" + info.getActualProTime_jd()
									+"',proTime:'" + info.getProTime_jd()
									+"'},{remark:'" + info.getRemark_cf()
									+"',dateS:'" + info.getDateS_cf()
									+"',hjName:'" + info.getHjName_cf()
									+"',longti:'" + info.getLongti_cf()
									+"',lati:'" + info.getLati_cf()
									+"',isGps:'" + info.getIsGps_cf()
									+"',lbsLongti:'" + info.getLbsLongti_cf()
									+"',lbsLati:'" + info.getLbsLati_cf()
									+"',actualProTime:'" + info.getActualProTime_cf()
									+"',proTime:'" + info.getProTime_cf()
									+"'},{remark:'" + info.getRemark_ks()
									+"',dateS:'" + info.getDateS_dz()
									+"',hjName:'" + info.getHjName_ks()
									+"',longti:'" + info.getLongti_ks()
									+"',lati:'" + info.getLati_ks()
									+"',isGps:'" + info.getIsGps_ks()
									
									+"',lbsLongti:'" + info.getLbsLongti_ks()
									+"',lbsLati:'" + info.getLbsLati_ks()
									+"',photoTime:'" + info.getPhotoTime_dz()
									//到达信息
									+"',arriveTime:'" + info.getDateS_dz()
									+"',arriveLongti:'" + info.getLongti_dz()
									+"',arriveLati:'" + info.getLati_dz()
									+"',arriveLbsLongti:'" + info.getLbsLongti_dz()
									+"',arriveLbsLati:'" + info.getLbsLati_dz()
									+"',isArriveGps:'" + info.getIsGps_dz()
									
									+"'},{remark:'" + info.getRemark_wc()
									+"',dateS:'" + info.getDateS_wc()
									+"',hjName:'" + info.getHjName_wc()
									+"',attachName:'" + info.getAttachName_wc()
									+"',longti:'" + info.getLongti_wc()
									+"',lati:'" + info.getLati_wc()
									
									+"',isGps:'" + info.getIsGps_wc()
									+"',lbsLongti:'" + info.getLbsLongti_wc()
									+"',lbsLati:'" + info.getLbsLati_wc()
									+"',photoTime:'" + info.getPhotoTime_wc()
									+"',lbsTime:'" + info.getLbsTime_wc()

									+"'}]"
							+"}";
				}
				
				pdHandler.sendEmptyMessage(2);
				new AsyncTask<Void,Void,HttpResponse>(){
		
					@Override
					protected HttpResponse doInBackground(Void... params) {
						HttpResponse response = null;
						
						try {
							//获取服务器IP
							String serverPath = ConfigUtils.getInstances().getServerPath(GdManagerListActivity.this);
							//取得ip
							String[] sp = serverPath.split(":");
							String paths = "http://%1$s:%2$s/NetMaintain/lanInspectController/dealInspectGD/";
							paths = String.format(paths, sp[0],sp[1]);
							HttpPost post = new HttpPost(paths);							
								
								MultipartEntity multipart = new MultipartEntity();
								multipart.addPart("submitData", new StringBody(submitData, Charset.forName("utf-8")));								
								//多媒体文件
								if(info.getRecordPath_wc()!=null){
								File record = new File(info.getRecordPath_wc());
								if(record.exists()){
								FileBody fileb = new FileBody(record,"multipart/form-data","utf-8");
								multipart.addPart("record",fileb);
								}
								}
								if(info.getPhotoPath_dz()!=null){
								File filePhotoStart = new File(info.getPhotoPath_dz());
								if(filePhotoStart.exists()){
								FileBody fileb = new FileBody(filePhotoStart,"multipart/form-data","utf-8");
								multipart.addPart("photoStart",fileb);
								}
								}
								if(info.getPhotoPath_wc()!=null){
								File filePhotoEnd = new File(info.getPhotoPath_wc());
								if(filePhotoEnd.exists()){
								FileBody fileb = new FileBody(filePhotoEnd,"multipart/form-data","utf-8");
								multipart.addPart("photoEnd",fileb);
								}
								}
								if(info.getAttachPath_wc()!=null){
									File file = new File(info.getAttachPath_wc());
									if(file.exists()){
									FileBody fileb = new FileBody(file,"multipart/form-data","utf-8");
									multipart.addPart("file",fileb);
									}
								}							
								
			
								HttpClient client = new DefaultHttpClient();
								client.getParams().setParameter("http.connection.timeout", 60000);
								client.getParams().setParameter("http.socket.timeout", 60000);
								client.getParams().setParameter("http.protocol.content-charset", Charset.forName("utf-8"));
								post.setEntity(multipart);
								response = NewNetUtil.buffered(client.execute(post));
								
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						return response;
					}
					@Override
					protected void onPostExecute(HttpResponse result) {
						try {
							dismissDialog(2);
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						if(result!=null && result.getStatusLine().getStatusCode()==200){
							try {
								String responseText = EntityUtils.toString(result.getEntity());
								if("success".equalsIgnoreCase(responseText)){
								//更新状态为提交
								gdManagerDbHelper.updateGdInfoIsSubmitSuccess(workid,worktype,"bd",userId);
								//提交成功后，已提交的单子刷新列表
								 initListYbwsc();
								Toast.makeText(GdManagerListActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
								}else{
									
									Toast.makeText(GdManagerListActivity.this, "提交失败，服务器出现异常，返回值\""+responseText+"\"", Toast.LENGTH_LONG).show();
									
								}
								
							} catch (ParseException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							
							
						
							
						}else{
							
							Toast.makeText(GdManagerListActivity.this, "异常,错误号：\""+ (result != null ? String.valueOf(result.getStatusLine().getStatusCode()) : "null") +"\"", Toast.LENGTH_SHORT).show();
						
				
						}
						pdHandler.sendEmptyMessage(222);
					}
					
				}.execute();
				
}




	/*
	 * 作业完成信息提交
	 */
	public void submitDataGXXJ(final String workid,final String worktype) {
		
	    // The record is used right away, so a null result from the lookup throws here, before any
	    // dialog is shown or any request is made.
	    final GdInfo gdInfo = gdManagerDbHelper.inquerySingleGdInfo(workid, worktype, "gx", userId);
	    String isFf = gdInfo.getStatus();
	    // A "待出发" record sends three processInfo entries (cf, ks, wc). Every other status also
	    // sends a leading jd entry, so the server sees either three or four entries. The order of
	    // the entries is fixed.
	    if("待出发".equals(isFf)){
	        this.submitData = "{workId:'" + workid + "',isZf:'false"
	                + "',userId:'" + this.userId + "',userName:'"
	                + this.userName + "',processInfo:["
	                + "{remark:'" + gdInfo.getRemark_cf() + "',dateS:'" + gdInfo.getDateS_cf() + "',hjName:'"+ gdInfo.getHjName_cf() +"',longti:'" + gdInfo.getLongti_cf() + "',lati:'" + gdInfo.getLati_cf() + "',isGps:'" + gdInfo.getIsGps_cf() + "',lbsLongti:'" + gdInfo.getLbsLongti_cf() + "',lbsLati:'" + gdInfo.getLbsLati_cf() + "'},"
                    + "{remark:'" + gdInfo.getRemark_ks() + "',dateS:'" + gdInfo.getDateS_dz() + "',hjName:'"+ gdInfo.getHjName_ks() +"',longti:'" + gdInfo.getLongti_ks() + "',lati:'" + gdInfo.getLati_ks() + "',isPc:'" + gdInfo.getIsPc_ks() + "',realPc:'" + gdInfo.getRealPc_ks() + "',isGps:'" + gdInfo.getIsGps_ks() + "',lbsLongti:'" + gdInfo.getLbsLongti_ks() + "',lbsLati:'" + gdInfo.getLbsLati_ks() + "',photoTime:'"+ gdInfo.getPhotoTime_dz() +"',arriveTime:'" + gdInfo.getDateS_dz() + "',arriveLongti:'" + gdInfo.getLongti_dz() + "',arriveLati:'" + gdInfo.getLati_dz() + "',arriveLbsLongti:'" + gdInfo.getLbsLongti_dz() + "',arriveLbsLati:'" + gdInfo.getLbsLati_dz() + "',isArriveGps:'" + gdInfo.getIsGps_dz() + "'},"
                    + "{remark:'" + gdInfo.getRemark_wc() + "',dateS:'" + gdInfo.getDateS_wc() + "',hjName:'"+ gdInfo.getHjName_wc() +"',attachName:'" + gdInfo.getAttachName_wc() + "',longti:'" + gdInfo.getLongti_wc() + "',lati:'"+ gdInfo.getLati_wc() +"',isGps:'" + gdInfo.getIsGps_wc() + "',lbsLongti:'" + gdInfo.getLbsLongti_wc() + "',lbsLati:'" + gdInfo.getLbsLati_wc() + "',photoTime:'" + gdInfo.getPhotoTime_wc() + "',lbsTime:'" + gdInfo.getLbsTime_wc() + "',isPc:'" + gdInfo.getIsPc_wc() + "',realPc:'" + gdInfo.getRealPc_wc() + "'}]}";
	    }else {
	        // This list has four entries, starting with jd. The entries after it are built the
	        // same way as in the "待出发" branch, so a change to one branch usually needs the same
	        // change in the other.
	        this.submitData = "{workId:'" + workid + "',isZf:'false"
                    + "',userId:'" + this.userId + "',userName:'"
                    + this.userName + "',processInfo:["
                    + "{remark:'" + gdInfo.getRemark_jd() + "',dateS:'" + gdInfo.getDateS_jd() + "',hjName:'"+ gdInfo.getHjName_jd() +"'},"
                    + "{remark:'" + gdInfo.getRemark_cf() + "',dateS:'" + gdInfo.getDateS_cf() + "',hjName:'"+ gdInfo.getHjName_cf() +"',longti:'" + gdInfo.getLongti_cf() + "',lati:'" + gdInfo.getLati_cf() + "',isGps:'" + gdInfo.getIsGps_cf() + "',lbsLongti:'" + gdInfo.getLbsLongti_cf() + "',lbsLati:'" + gdInfo.getLbsLati_cf() + "'},"
                    + "{remark:'" + gdInfo.getRemark_ks() + "',dateS:'" + gdInfo.getDateS_dz() + "',hjName:'"+ gdInfo.getHjName_ks() +"',longti:'" + gdInfo.getLongti_ks() + "',lati:'" + gdInfo.getLati_ks() + "',isPc:'" + gdInfo.getIsPc_ks() + "',realPc:'" + gdInfo.getRealPc_ks() + "',isGps:'" + gdInfo.getIsGps_ks() + "',lbsLongti:'" + gdInfo.getLbsLongti_ks() + "',lbsLati:'" + gdInfo.getLbsLati_ks() + "',photoTime:'"+ gdInfo.getPhotoTime_dz() +"',arriveTime:'" + gdInfo.getDateS_dz() + "',arriveLongti:'" + gdInfo.getLongti_dz() + "',arriveLati:'" + gdInfo.getLati_dz() + "',arriveLbsLongti:'" + gdInfo.getLbsLongti_dz() + "',arriveLbsLati:'" + gdInfo.getLbsLati_dz() + "',isArriveGps:'" + gdInfo.getIsGps_dz() + "'},"
                    + "{remark:'" + gdInfo.getRemark_wc() + "',dateS:'" + gdInfo.getDateS_wc() + "',hjName:'"+ gdInfo.getHjName_wc() +"',attachName:'" + gdInfo.getAttachName_wc() + "',longti:'" + gdInfo.getLongti_wc() + "',lati:'"+ gdInfo.getLati_wc() +"',isGps:'" + gdInfo.getIsGps_wc() + "',lbsLongti:'" + gdInfo.getLbsLongti_wc() + "',lbsLati:'" + gdInfo.getLbsLati_wc() + "',photoTime:'" + gdInfo.getPhotoTime_wc() + "',lbsTime:'" + gdInfo.getLbsTime_wc() + "',isPc:'" + gdInfo.getIsPc_wc() + "',realPc:'" + gdInfo.getRealPc_wc() + "'}]}";
	    }
	    

	    // Message 2 is posted before the task starts. onPostExecute later dismisses dialog 2, so
	    // the two calls must keep the same id.
	    pdHandler.sendEmptyMessage(2);
		new AsyncTask<Void, Void, HttpResponse>() {
			
			@Override
			protected HttpResponse doInBackground(Void... params) {
				try {
					String[] sp = ConfigUtils.getInstances().getServerPath(GdManagerListActivity.this).split(":");
					String paths = "http://%1$s:%2$s/NetMaintain/arteryGdInspectController/dealInspectGD/";
					paths = String.format(paths, sp[0], sp[1]);
					HttpPost httpPost = new HttpPost(paths);
					MultipartEntity multipart =  new MultipartEntity();
					// This reads the submitData field when the background task runs, not when the
					// task was created. A later call to either submit method overwrites the same
					// field.
					multipart.addPart("submitData", new StringBody(submitData, Charset.forName("utf-8")));
					
					// Each file part is added only when its path is non-null and the file exists
					// on disk. A missing file is skipped without any message, and the form is
					// still sent with the parts that remain.
					if (gdInfo.getRecordPath_wc() != null) {
						File record = new File(gdInfo.getRecordPath_wc());
						if (record.exists()){//传递录音文件
						    multipart.addPart("record", new FileBody(record, "multipart/form-data", "utf-8"));
						}
					}
					
					// The photo taken on arrival (dz) is sent as "photoStart". Its time also goes
					// into the ks entry as photoTime.
					if (gdInfo.getPhotoPath_dz() != null) {
						File filePhotoStart = new File(gdInfo.getPhotoPath_dz());
						if (filePhotoStart.exists()){//传递开始出工照片
						    multipart.addPart("photoStart", new FileBody(filePhotoStart, "multipart/form-data", "utf-8"));
						}
					}
					
					if (gdInfo.getPhotoPath_wc() != null) {
						File filePhotoEnd = new File(gdInfo.getPhotoPath_wc());
						if (filePhotoEnd.exists()){//传递结束出工照片
						    multipart.addPart("photoEnd", new FileBody(filePhotoEnd, "multipart/form-data", "utf-8"));
						}
					}
					
					if (gdInfo.getAttachPath_wc() != null) {
						File file = new File(gdInfo.getAttachPath_wc());
						if (file.exists()){//传递附件
						    multipart.addPart("file", new FileBody(file, "multipart/form-data", "utf-8"));
						}
					}
					
					// 设置请求的参数
					HttpClient httpClient = new DefaultHttpClient();
					// Both timeouts are in milliseconds, so 60000 means 60 seconds to connect and
					// 60 seconds of waiting for data.
					httpClient.getParams().setParameter(
							CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
					// 设置等待数据超时60秒钟
					httpClient.getParams().setParameter(
							CoreConnectionPNames.SO_TIMEOUT, 60000);
					// 设置内容的字符集
					httpClient.getParams().setParameter(
							CoreProtocolPNames.HTTP_CONTENT_CHARSET,
							Charset.forName("utf-8"));
					// 设置提交数据
					httpPost.setEntity(multipart);
					// Any failure while building or sending the request ends in the catch block
					// and returns null. onPostExecute then shows the error toast with the number
					// "null".
					return NewNetUtil.buffered(httpClient.execute(httpPost));
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			};

			@Override
			protected void onPostExecute(HttpResponse result) {
				// dismissDialog throws if dialog 2 is not currently showing. The exception is
				// caught so the result is still handled and message 222 is still sent.
				try {
					dismissDialog(2);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// A submission counts as accepted only on HTTP 200 whose body equals "success",
				// ignoring case. Any other 200 body shows the server's reply in a failure toast.
				if (result != null && result.getStatusLine().getStatusCode() == 200) {
					// 获取服务器返回的数据
					HttpEntity entity = result.getEntity();

					try {
						String res = EntityUtils.toString(entity);
						if ("success".equalsIgnoreCase(res)) {
							// The submitted flag is written before initListYbwsc runs, so the
							// reloaded list already reflects this work order.
							gdManagerDbHelper.updateGdInfoIsSubmitSuccess(
									workid, worktype, "gx", userId);
							initListYbwsc();
							Toast.makeText(GdManagerListActivity.this,
									"提交成功！", Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(GdManagerListActivity.this,
									"提交失败，服务器出现异常，返回值\"" + res + "\"",
									Toast.LENGTH_LONG).show();
						}
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}

				} else {
					Toast.makeText(
							GdManagerListActivity.this,
							"异常,错误号：\"" + (result == null ? null : result.getStatusLine().getStatusCode())
									+ "\"", Toast.LENGTH_SHORT).show();

				}

				// Message 222 is sent on every path: success, server failure, HTTP error and read
				// failure.
				pdHandler.sendEmptyMessage(222);
			};

		}.execute();

	}


	/*
	 * 作业完成信息提交
	 */
	public void submitDataZFXJ(final String workid,final String worktype) {
	    
	    // The lookup key "zf" must match the key passed to updateGdInfoIsSubmitSuccess below.
	    // Otherwise a different record would be marked as submitted.
	    final GdInfo gdInfo = gdManagerDbHelper.inquerySingleGdInfo(workid, worktype, "zf", userId);
	    String isFf = gdInfo.getStatus();
	    // The "待出发" check chooses between three and four processInfo entries, exactly as in
	    // submitDataGXXJ.
	    if("待出发".equals(isFf)){
	        this.submitData = "{workId:'" + workid + "',isZf:'false"
	                + "',userId:'" + this.userId + "',userName:'"
	                + this.userName + "',processInfo:["
	                + "{remark:'" + gdInfo.getRemark_cf() + "',dateS:'" + gdInfo.getDateS_cf() + "',hjName:'"+ gdInfo.getHjName_cf() +"',longti:'" + gdInfo.getLongti_cf() + "',lati:'" + gdInfo.getLati_cf() + "',isGps:'" + gdInfo.getIsGps_cf() + "',lbsLongti:'" + gdInfo.getLbsLongti_cf() + "',lbsLati:'" + gdInfo.getLbsLati_cf() + "'},"
	                + "{remark:'" + gdInfo.getRemark_ks() + "',dateS:'" + gdInfo.getDateS_dz() + "',hjName:'"+ gdInfo.getHjName_ks() +"',longti:'" + gdInfo.getLongti_ks() + "',lati:'" + gdInfo.getLati_ks() + "',isPc:'" + gdInfo.getIsPc_ks() + "',realPc:'" + gdInfo.getRealPc_ks() + "',isGps:'" + gdInfo.getIsGps_ks() + "',lbsLongti:'" + gdInfo.getLbsLongti_ks() + "',lbsLati:'" + gdInfo.getLbsLati_ks() + "',photoTime:'"+ gdInfo.getPhotoTime_dz() +"',arriveTime:'" + gdInfo.getDateS_dz() + "',arriveLongti:'" + gdInfo.getLongti_dz() + "',arriveLati:'" + gdInfo.getLati_dz() + "',arriveLbsLongti:'" + gdInfo.getLbsLongti_dz() + "',arriveLbsLati:'" + gdInfo.getLbsLati_dz() + "',isArriveGps:'" + gdInfo.getIsGps_dz() + "'},"
	                + "{remark:'" + gdInfo.getRemark_wc() + "',dateS:'" + gdInfo.getDateS_wc() + "',hjName:'"+ gdInfo.getHjName_wc() +"',attachName:'" + gdInfo.getAttachName_wc() + "',longti:'" + gdInfo.getLongti_wc() + "',lati:'"+ gdInfo.getLati_wc() +"',isGps:'" + gdInfo.getIsGps_wc() + "',lbsLongti:'" + gdInfo.getLbsLongti_wc() + "',lbsLati:'" + gdInfo.getLbsLati_wc() + "',photoTime:'" + gdInfo.getPhotoTime_wc() + "',lbsTime:'" + gdInfo.getLbsTime_wc() + "',isPc:'" + gdInfo.getIsPc_wc() + "',realPc:'" + gdInfo.getRealPc_wc() + "'}]}";
	    }else {
	        this.submitData = "{workId:'" + workid + "',isZf:'false"
                    + "',userId:'" + this.userId + "',userName:'"
                    + this.userName + "',processInfo:["
                    + "{remark:'" + gdInfo.getRemark_jd() + "',dateS:'" + gdInfo.getDateS_jd() + "',hjName:'"+ gdInfo.getHjName_jd() +"'},"
                    + "{remark:'" + gdInfo.getRemark_cf() + "',dateS:'" + gdInfo.getDateS_cf() + "',hjName:'"+ gdInfo.getHjName_cf() +"',longti:'" + gdInfo.getLongti_cf() + "',lati:'" + gdInfo.getLati_cf() + "',isGps:'" + gdInfo.getIsGps_cf() + "',lbsLongti:'" + gdInfo.getLbsLongti_cf() + "',lbsLati:'" + gdInfo.getLbsLati_cf() + "'},"
                    + "{remark:'" + gdInfo.getRemark_ks() + "',dateS:'" + gdInfo.getDateS_dz() + "',hjName:'"+ gdInfo.getHjName_ks() +"',longti:'" + gdInfo.getLongti_ks() + "',lati:'" + gdInfo.getLati_ks() + "',isPc:'" + gdInfo.getIsPc_ks() + "',realPc:'" + gdInfo.getRealPc_ks() + "',isGps:'" + gdInfo.getIsGps_ks() + "',lbsLongti:'" + gdInfo.getLbsLongti_ks() + "',lbsLati:'" + gdInfo.getLbsLati_ks() + "',photoTime:'"+ gdInfo.getPhotoTime_dz() +"',arriveTime:'" + gdInfo.getDateS_dz() + "',arriveLongti:'" + gdInfo.getLongti_dz() + "',arriveLati:'" + gdInfo.getLati_dz() + "',arriveLbsLongti:'" + gdInfo.getLbsLongti_dz() + "',arriveLbsLati:'" + gdInfo.getLbsLati_dz() + "',isArriveGps:'" + gdInfo.getIsGps_dz() + "'},"
                    + "{remark:'" + gdInfo.getRemark_wc() + "',dateS:'" + gdInfo.getDateS_wc() + "',hjName:'"+ gdInfo.getHjName_wc() +"',attachName:'" + gdInfo.getAttachName_wc() + "',longti:'" + gdInfo.getLongti_wc() + "',lati:'"+ gdInfo.getLati_wc() +"',isGps:'" + gdInfo.getIsGps_wc() + "',lbsLongti:'" + gdInfo.getLbsLongti_wc() + "',lbsLati:'" + gdInfo.getLbsLati_wc() + "',photoTime:'" + gdInfo.getPhotoTime_wc() + "',lbsTime:'" + gdInfo.getLbsTime_wc() + "',isPc:'" + gdInfo.getIsPc_wc() + "',realPc:'" + gdInfo.getRealPc_wc() + "'}]}";
	    }
	    

	    pdHandler.sendEmptyMessage(2);
		new AsyncTask<Void, Void, HttpResponse>() {
			
			@Override
			protected HttpResponse doInBackground(Void... params) {
				try {
					// Same host:port rule as the gx submission. If the colon is missing, the
					// submit ends in the generic error toast.
					String[] sp = ConfigUtils.getInstances().getServerPath(GdManagerListActivity.this).split(":");
					String paths = "http://%1$s:%2$s/NetMaintain/arteryGdInspectController/dealInspectGD/";
					paths = String.format(paths, sp[0], sp[1]);
					HttpPost httpPost = new HttpPost(paths);
					MultipartEntity multipart =  new MultipartEntity();
					// This also reads the shared submitData field when the task runs, so it can
					// see a value written by a later submit call.
					multipart.addPart("submitData", new StringBody(submitData, Charset.forName("utf-8")));
					
					// Missing or absent files are skipped here in the same way as in the gx
					// submission.
					if (gdInfo.getRecordPath_wc() != null) {
						File record = new File(gdInfo.getRecordPath_wc());
						if (record.exists()){//传递录音文件
						    multipart.addPart("record", new FileBody(record, "multipart/form-data", "utf-8"));
						}
					}
					
					if (gdInfo.getPhotoPath_dz() != null) {
						File filePhotoStart = new File(gdInfo.getPhotoPath_dz());
						if (filePhotoStart.exists()){//传递开始出工照片
						    multipart.addPart("photoStart", new FileBody(filePhotoStart, "multipart/form-data", "utf-8"));
						}
					}
					
					if (gdInfo.getPhotoPath_wc() != null) {
						File filePhotoEnd = new File(gdInfo.getPhotoPath_wc());
						if (filePhotoEnd.exists()){//传递结束出工照片
						    multipart.addPart("photoEnd", new FileBody(filePhotoEnd, "multipart/form-data", "utf-8"));
						}
					}
					
					if (gdInfo.getAttachPath_wc() != null) {
						File file = new File(gdInfo.getAttachPath_wc());
						if (file.exists()){//传递附件
						    multipart.addPart("file", new FileBody(file, "multipart/form-data", "utf-8"));
						}
					}
					
					// 设置请求的参数
					HttpClient httpClient = new DefaultHttpClient();
					httpClient.getParams().setParameter(
							CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
					// 设置等待数据超时60秒钟
					httpClient.getParams().setParameter(
							CoreConnectionPNames.SO_TIMEOUT, 60000);
					// 设置内容的字符集
					httpClient.getParams().setParameter(
							CoreProtocolPNames.HTTP_CONTENT_CHARSET,
							Charset.forName("utf-8"));
					// 设置提交数据
					httpPost.setEntity(multipart);
					// Any exception returns null, and onPostExecute shows that as an error.
					return NewNetUtil.buffered(httpClient.execute(httpPost));
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			};

			@Override
			protected void onPostExecute(HttpResponse result) {
				try {
					// This is guarded for the same reason as in the gx submission: if the dialog
					// is already gone, it must not stop the result handling.
					dismissDialog(2);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// Only HTTP 200 with the body "success", ignoring case, marks the "zf" record as
				// submitted.
				if (result != null && result.getStatusLine().getStatusCode() == 200) {
					// 获取服务器返回的数据
					HttpEntity entity = result.getEntity();

					try {
						String res = EntityUtils.toString(entity);
						if ("success".equalsIgnoreCase(res)) {
							// The record is marked before the list reloads, so the submitted work
							// order shows up in the refreshed list.
							gdManagerDbHelper.updateGdInfoIsSubmitSuccess(
									workid, worktype, "zf", userId);
							initListYbwsc();
							Toast.makeText(GdManagerListActivity.this,
									"提交成功！", Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(GdManagerListActivity.this,
									"提交失败，服务器出现异常，返回值\"" + res + "\"",
									Toast.LENGTH_LONG).show();
						}
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}

				} else {
					Toast.makeText(
							GdManagerListActivity.this,
							"异常,错误号：\"" + (result == null ? null : result.getStatusLine().getStatusCode())
									+ "\"", Toast.LENGTH_SHORT).show();

				}

				// Like the gx submission, this sends 222 on every outcome.
				pdHandler.sendEmptyMessage(222);
			};

		}.execute();

	}


	/**
	 * 巡检工单，提交方法
	 */
	public void submitDataJKXJ(final String workid, final String worktype) {
		final GdInfo info = gdManagerDbHelper.inquerySingleGdInfo(workid, worktype,
				"jk", userId);
		String status = info.getStatus();

		// 添加提交数据
		if ("待出发".equals(status)) {
			// 根据工单状态，提交不同的数据
			submitData = "{" + "workId:'" + workid + "',isZf:'false'"
					+ ",userId:'" + userId + "',userName:'" + userName + "'"
					+ ",processInfo:["
					+
					// 出发
					"{" + "remark:'" + info.getRemark_cf() + "'" + ",dateS:'"
					+ info.getDateS_cf() + "'" + ",hjName:'"
					+ info.getHjName_cf() + "'" + ",longti:'"
					+ info.getLongti_cf() + "'" + ",lati:'" + info.getLati_cf()
					+ "'" + ",isGps:'" + info.getIsGps_cf() + "'"
					+ ",lbsLongti:'" + info.getLbsLongti_cf() + "'"
					+ ",lbsLati:'" + info.getLbsLati_cf() + "'"
					+ ",actualProTime:'" + info.getActualProTime_cf() + "'"
					+ ",proTime:'" + info.getProTime_cf() + "'}," +
					// 开始、到站
					"{" + "remark:'" + info.getRemark_ks() + "'" + ",dateS:'"
					+ info.getDateS_dz() + "'" + ",hjName:'"
					+ info.getHjName_ks() + "'" + ",longti:'"
					+ info.getLongti_ks() + "'" + ",lati:'" + info.getLati_ks()
					+ "'" + ",isGps:'" + info.getIsGps_ks() + "'"
					+ ",lbsLongti:'" + info.getLbsLongti_ks() + "'"
					+ ",lbsLati:'" + info.getLbsLati_ks() + "'"
					+ ",photoTime:'" + info.getPhotoTime_dz() + "'"
					+ ",arriveTime:'" + info.getDateS_dz() + "'"
					+ ",arriveLongti:'" + info.getLongti_dz() + "'"
					+ ",arriveLati:'" + info.getLati_dz() + "'"
					+ ",arriveLbsLongti:'" + info.getLbsLongti_dz() + "'"
					+ ",arriveLbsLati:'" + info.getLbsLati_dz() + "'"
					+ ",isArriveGps:'" + info.getIsGps_dz() + "'}," +
					// 完成
					"{" + "remark:'" + info.getRemark_wc() + "'" + ",dateS:'"
					+ info.getDateS_wc() + "'" + ",hjName:'"
					+ info.getHjName_wc() + "'" + ",attachName:'"
					+ info.getAttachName_wc() + "'" + ",longti:'"
					+ info.getLongti_wc() + "'" + ",lati:'" + info.getLati_wc()
					+ "'" + ",isGps:'" + info.getIsGps_wc() + "'"
					+ ",lbsLongti:'" + info.getLbsLongti_wc() + "'"
					+ ",lbsLati:'" + info.getLbsLati_wc() + "'"
					+ ",photoTime:'" + info.getPhotoTime_wc() + "'"
					+ ",lbsTime:'" + info.getLbsTime_wc() + "'}" + "]}";
		} else {
			// 根据工单状态，提交不同的数据
			submitData = "{" + "workId:'" + workid + "',isZf:'false'"
					+ ",userId:'" + userId + "',userName:'" + userName + "'"
					+ ",processInfo:["
					+
					// 接单
					"{" + "remark:'" + info.getRemark_jd() + "'" + ",dateS:'"
					+ info.getDateS_jd() + "'" + ",hjName:'"
					+ info.getHjName_jd() + "'" + ",actualProTime:'"
					+ info.getActualProTime_jd() + "'" + ",proTime:'"
					+ info.getProTime_jd() + "'}," +
					// 出发
					"{" + "remark:'" + info.getRemark_cf() + "'" + ",dateS:'"
					+ info.getDateS_cf() + "'" + ",hjName:'"
					+ info.getHjName_cf() + "'" + ",longti:'"
					+ info.getLongti_cf() + "'" + ",lati:'" + info.getLati_cf()
					+ "'" + ",isGps:'" + info.getIsGps_cf() + "'"
					+ ",lbsLongti:'" + info.getLbsLongti_cf() + "'"
					+ ",lbsLati:'" + info.getLbsLati_cf() + "'"
					+ ",actualProTime:'" + info.getActualProTime_cf() + "'"
					+ ",proTime:'" + info.getProTime_cf() + "'}," +
					// 开始、到站
					"{" + "remark:'" + info.getRemark_ks() + "'" + ",dateS:'"
					+ info.getDateS_ks() + "'" + ",hjName:'"
					+ info.getHjName_ks() + "'" + ",longti:'"
					+ info.getLongti_ks() + "'" + ",lati:'" + info.getLati_ks()
					+ "'" + ",isGps:'" + info.getIsGps_ks() + "'"
					+ ",lbsLongti:'" + info.getLbsLongti_ks() + "'"
					+ ",lbsLati:'" + info.getLbsLati_ks() + "'"
					+ ",photoTime:'" + info.getPhotoTime_dz() + "'"
					+ ",arriveTime:'" + info.getDateS_dz() + "'"
					+ ",arriveLongti:'" + info.getLongti_dz() + "'"
					+ ",arriveLati:'" + info.getLati_dz() + "'"
					+ ",arriveLbsLongti:'" + info.getLbsLongti_dz() + "'"
					+ ",arriveLbsLati:'" + info.getLbsLati_dz() + "'"
					+ ",isArriveGps:'" + info.getIsGps_dz() + "'}," +
					// 完成
					"{" + "remark:'" + info.getRemark_wc() + "'" + ",dateS:'"
					+ info.getDateS_wc() + "'" + ",hjName:'"
					+ info.getHjName_wc() + "'" + ",attachName:'"
					+ info.getAttachName_wc() + "'" + ",longti:'"
					+ info.getLongti_wc() + "'" + ",lati:'" + info.getLati_wc()
					+ "'" + ",isGps:'" + info.getIsGps_wc() + "'"
					+ ",lbsLongti:'" + info.getLbsLongti_wc() + "'"
					+ ",lbsLati:'" + info.getLbsLati_wc() + "'"
					+ ",photoTime:'" + info.getPhotoTime_wc() + "'"
					+ ",lbsTime:'" + info.getLbsTime_wc() + "'}" + "]}";
		}

		pdHandler.sendEmptyMessage(2);
		new AsyncTask<Void, Void, HttpResponse>() {

			@Override
			protected HttpResponse doInBackground(Void... params) {
				HttpResponse response = null;
				try {
					String[] sp = ConfigUtils.getInstances().getServerPath(
							GdManagerListActivity.this).split(":");
					String paths = "http://%1$s:%2$s/NetMaintain/clientInspectController/dealInspectGD/";
					paths = String.format(paths, sp[0], sp[1]);

					HttpPost post = new HttpPost(paths);
					MultipartEntity multipart = new MultipartEntity();
					multipart.addPart("submitData", new StringBody(submitData,
							Charset.forName("utf-8")));

					// 如果有录音文件，便添加
					if (info.getRecordPath_wc() != null) {
						File record = new File(info.getRecordPath_wc());
						if (record.exists()) {
							FileBody bin = new FileBody(record,
									"multipart/form-data", "utf-8");
							multipart.addPart("record", bin);
						}
					}
					// 如果有到站图片文件，便添加
					if (info.getPhotoPath_dz() != null) {
						File filePhotoStart = new File(
								info.getPhotoPath_dz());
						if (filePhotoStart.exists()) {
							FileBody filePhotoStartBody = new FileBody(
									filePhotoStart, "multipart/form-data",
									"utf-8");
							multipart.addPart("photoStart",
									filePhotoStartBody);
						}
					}
					// 如果有完成图片文件，便添加
					if (info.getPhotoPath_wc() != null) {
						File filePhotoEnd = new File(
								info.getPhotoPath_wc());
						if (filePhotoEnd.exists()) {
							FileBody filePhotoEndBody = new FileBody(
									filePhotoEnd, "multipart/form-data",
									"utf-8");
							multipart.addPart("photoEnd",
									filePhotoEndBody);
						}
					}
					// 如果有完成附件，便添加
					if (info.getAttachPath_wc() != null) {
						File file = new File(info.getAttachPath_wc());
						if (file.exists()) {
							FileBody fileBody = new FileBody(file,
									"multipart/form-data", "utf-8");
							multipart.addPart("file", fileBody);
						}
					}

					HttpClient client = new DefaultHttpClient();
					client.getParams().setParameter(
							CoreConnectionPNames.CONNECTION_TIMEOUT, 60000); // 超时时间
					client.getParams().setParameter(
							CoreConnectionPNames.SO_TIMEOUT, 60000);// 响应超时时间
					client.getParams()
							.setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET,
									Charset.forName("utf-8"));

					post.setEntity(multipart);
					response = NewNetUtil.buffered(client.execute(post));
				} catch (Exception e) {
					e.printStackTrace();
					response = null;
				}
				return response;
			}

			@Override
			protected void onPostExecute(HttpResponse result) {
				try {
					dismissDialog(2);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (result != null && result.getStatusLine().getStatusCode() == 200) {
					try {
						String str = EntityUtils.toString(result.getEntity());
						if ("success".equalsIgnoreCase(str)) {
							gdManagerDbHelper.updateGdInfoIsSubmitSuccess(
									workid, worktype, "jk", userId);
							initListYbwsc();
							Toast.makeText(GdManagerListActivity.this, "提交成功！",
									Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(
									GdManagerListActivity.this,
									"提交失败，服务器出现异常，返回值\"" + str + "\"",
									Toast.LENGTH_LONG).show();
						}
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(GdManagerListActivity.this,
							"异常,错误号：\"" + (result != null ? result.getStatusLine().getStatusCode() : -1)
									+ "\"", Toast.LENGTH_SHORT).show();
				}

				pdHandler.sendEmptyMessage(222);
			}
		}.execute();
	}

}
