/*
 * Shows a search screen for base data records, filtered by profession, type, city, county and
 * keyword, with paged results and a detail view for each row. The city list loads on a background
 * thread at startup, and picking a city loads its counties, both delivered through adapterHandler.
 * query() builds a request from the current filters and countIndex and fetches it on a worker
 * thread. The handler parses the response into a BaseDataListAdapter with a header row, or appends
 * to the existing adapter. Clicking a row requests that record's details, and fdHandler opens
 * ContForResource with the result.
 */
package com.caldanor.bss;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.caldanor.bss.adapter.SpinnerAdapter;
import com.caldanor.bss.common.ApplicationManager;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.ContextValues;
import com.caldanor.bss.common.HTTPConnectionManager;
import com.caldanor.bss.common.ValuesUtil;
import com.caldanor.bss.control.BaseDataScrollView;
import com.caldanor.bss.controlList.BaseDataInfo;
import com.caldanor.bss.controlList.BaseDataListAdapter;
import com.caldanor.bss.controlList.WorkOrderInfo;
import com.caldanor.bss.networkUtil.NewNetUtil;
import com.caldanor.bss.util.DangerWorkListNetUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * @ClassName: BaseDataSearch
 * @Description: 基础数据查询界面
 */
public class BaseDataSearch extends all
{
	private Button btnSearch;
	private ListView lv;
	private EditText edtKeyTxt;
	private Spinner spZhuanye, spType, sp_city, sp_county;
	private ArrayList<String> list_zhuanye, list_type;
	private ArrayAdapter<String> zhunye_adapter, type_adapter;
	private ProgressDialog pdinitdata;
	/**
	 * Null means the next list response is treated as a first load: the list is rebuilt with a
	 * header row. Otherwise the rows are appended. query() always clears it, so each page replaces
	 * the one shown before.
	 */
	private BaseDataListAdapter adapterInfo;
	private int visibleLastIndex = 0; // 最后的可视项索引
	private int visibleItemCount; // 当前窗口可见项总数
	private TextView btn_list_next_db_gd;
	private TextView btn_list_pre_db_gd;
	private TextView tv_list_page_db_gd;
	private static String pagecount; // 用户设置的每页数据的条数，默认为10
	private static boolean scrolFlag = false;// 滑动标志位
	String strKeyText = new String();
	/**
	 * Start value sent with each list request. It is static, so it keeps its value across
	 * instances of this screen in the same process. The search button resets it to 1 and the
	 * paging buttons step it by one.
	 */
	private static int countIndex = 1;
	private boolean isfrist = true;
	/**
	 * One dialog shared by county loading and detail requests. Whichever of adapterHandler or
	 * fdHandler handles a message first closes it.
	 */
	private ProgressDialog progressDialog;
	// 请求数据Handler
	private Handler handler, handlerInfo;
	private Handler fdHandler;

	/**
	 * Set by query() and reused when a row is clicked. The detail request therefore carries the
	 * profession and type of the last query, not the current spinner selection.
	 */
	private String strSubObject, strType;

	// 设置主界面顶部图片按钮控件及TextView控件
	private Button allbackBtn, allquitBtn;
	private TextView alltitleTv;
	private ContextValues values;
	private SpinnerAdapter cityAdapter;
	private SpinnerAdapter countyAdapter;
	private final int CITY_OK = 0;
	private final int COUNTY_OK = 1;
	/**
	 * Built while the activity is constructed on the main thread, so handleMessage runs there and
	 * may set spinner adapters filled by worker threads.
	 */
	private Handler adapterHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// Runs for both codes. When the cities load at startup no dialog is showing, and
			// closeProgressDialog allows for that.
			closeProgressDialog();
			switch (msg.what)
			{
			case CITY_OK:
				if (cityAdapter != null)
				{
					sp_city.setAdapter(cityAdapter);
				}
				break;

			case COUNTY_OK:
				if (countyAdapter != null)
				{
					sp_county.setAdapter(countyAdapter);
				}
				break;
			default:
				break;
			}

		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back finishes the screen and reports the key as not handled. All other keys go to the
		// parent class.
		boolean flg;
		// 如果捕获到物理按键的“返回”
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			BaseDataSearch.this.finish();
			flg = false;
		}
		else
		{
			flg = super.onKeyDown(keyCode, event);
		}
		return flg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.basedatasearch);

		// 设置顶部Title
		allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv, "基础数据查询", true);

		allbackBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// 调用finish方法，返回上一个界面
				BaseDataSearch.this.finish();
			}
		});

		/**
		 * 将已经打开的界面加入ApplicationManager中
		 */
		ApplicationManager.getInstances().addActivity(this);

		// 获取专业控件
		spZhuanye = (Spinner) findViewById(R.id.zhuanye_txt);
		spType = (Spinner) findViewById(R.id.type_txt);
		btnSearch = (Button) findViewById(R.id.basedata_btn);
		lv = (ListView) findViewById(R.id.basedatalist);
		// 获取关键字控件
		edtKeyTxt = (EditText) findViewById(R.id.key_txt);
		sp_city = (Spinner) findViewById(R.id.sp_city);
		sp_county = (Spinner) findViewById(R.id.sp_county);

		// 获取传入的ContextValues
		values = (ContextValues) getIntent().getParcelableExtra("contextvalues");

		// 初始化listview加载下一页和上一页的控件btn_list_next_db_gd,btn_list_pre_db_gd
		btn_list_next_db_gd = (TextView) findViewById(R.id.btn_list_next_db_gd);
		btn_list_next_db_gd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		btn_list_pre_db_gd = (TextView) findViewById(R.id.btn_list_pre_db_gd);
		btn_list_pre_db_gd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_list_page_db_gd = (TextView) findViewById(R.id.tv_list_page_db_gd);
		tv_list_page_db_gd.setVisibility(View.INVISIBLE);

		// 查询之前，设置翻页按钮为不可用状态
		btn_list_pre_db_gd.setEnabled(false);
		btn_list_next_db_gd.setEnabled(false);

		setPageTvListener();

		// 初始化handler
		initHandler();

		// 获取系统设置的每页条数itemcount
		SharedPreferences mysharedpreferences = getSharedPreferences("config", Context.MODE_PRIVATE);
		// pagecount is the settings screen's page size (default 3), sent as the page size on each
		// query.
		pagecount = String.valueOf(mysharedpreferences.getInt("itemcount", 3));

		// 设置专业初始化数据
		String[] spnBaseArray = getResources().getStringArray(R.array.spnzhuanye);
		list_zhuanye = new ArrayList<String>();
		for (int i = 0; i < spnBaseArray.length; i++)
			list_zhuanye.add(spnBaseArray[i]);
		zhunye_adapter = new ArrayAdapter<String>(this, R.layout.spnner1, list_zhuanye);
		zhunye_adapter.setDropDownViewResource(R.layout.spnner);
		spZhuanye.setAdapter(zhunye_adapter);

		// 设置专业类型的初始化数据--为传输专业的传输方式
		String[] spnTypeArray = getResources().getStringArray(R.array.spnchuanshu);
		list_type = new ArrayList<String>();
		for (int i = 0; i < spnTypeArray.length; i++)
			list_type.add(spnTypeArray[i]);
		type_adapter = new ArrayAdapter<String>(this, R.layout.spnner1, list_type);
		type_adapter.setDropDownViewResource(R.layout.spnner);
		spType.setAdapter(type_adapter);

		// 监听专业下拉
		spZhuanye.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				// Each branch empties the type list and refills it from the array for the chosen
				// profession. A name that matches none of the four branches leaves the type list
				// unchanged.
				String strZyName = spZhuanye.getSelectedItem().toString();

				// 基站专业
				if (strZyName.equals("基站系统及配套设备"))
				{
					// 清除当前Adapter中的数据
					while (list_type.size() > 0)
					{
						String strElent = list_type.get(0);
						System.out.println(strElent);
						type_adapter.remove(strElent);
					}
					list_type.clear();
					// 进行添加该专业数据
					String[] spnTypeArray = getResources().getStringArray(R.array.spnbtsite);
					for (int n = 0; n < spnTypeArray.length; n++)
					{
						type_adapter.add(spnTypeArray[n]);
					}
					return;
				}

				// 直放站室分专业
				if (strZyName.equals("直放站室分及WLAN"))
				{
					while (list_type.size() > 0)
					{
						String strElent = list_type.get(0);
						System.out.println(strElent);
						type_adapter.remove(strElent);
					}
					list_type.clear();

					// 加载数据
					String[] spnTypeArray = getResources().getStringArray(R.array.spnzhifangzan);
					for (int i = 0; i < spnTypeArray.length; i++)
						type_adapter.add(spnTypeArray[i]);
					return;
				}

				// 铁塔专业
				if (strZyName.equals("铁塔及天馈"))
				{
					while (list_type.size() > 0)
					{
						String strElent = list_type.get(0);
						System.out.println(strElent);
						type_adapter.remove(strElent);
					}
					list_type.clear();

					// 加载数据
					String[] spnTypeArray = getResources().getStringArray(R.array.spnitieta);
					for (int i = 0; i < spnTypeArray.length; i++)
						type_adapter.add(spnTypeArray[i]);
					return;
				}

				// 传输专业
				if (strZyName.equals("传输"))
				{
					while (list_type.size() > 0)
					{
						String strElent = list_type.get(0);
						System.out.println(strElent);
						type_adapter.remove(strElent);
					}
					list_type.clear();

					// 加载数据
					String[] spnTypeArray = getResources().getStringArray(R.array.spnchuanshu);
					for (int i = 0; i < spnTypeArray.length; i++)
						type_adapter.add(spnTypeArray[i]);
					return;
				}

			}

			public void onNothingSelected(AdapterView<?> arg0)
			{
			}

		});

		/**
		 * 此处是为设置初始的地市加载
		 */
		new Thread() {
			public void run()
			{
				// Loads the city adapter off the main thread. adapterHandler then binds it to
				// sp_city.
				cityAdapter = DangerWorkListNetUtil .getCity(BaseDataSearch.this, "/NetMaintain/controller/combo/");
				adapterHandler.sendEmptyMessage(CITY_OK);
			}

		}.start();

		sp_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// Closed by adapterHandler when COUNTY_OK arrives.
				showProgressDialog();
				new Thread() {
					public void run()
					{
						// The selected item is cast to ValuesUtil, and its value is the city key
						// sent to the server to fetch that city's counties.
						ValuesUtil city = (ValuesUtil) sp_city.getSelectedItem();
						countyAdapter = DangerWorkListNetUtil.getCounty(BaseDataSearch.this, "/NetMaintain/controller/combo/", city.getValue());
						adapterHandler.sendEmptyMessage(COUNTY_OK);
					}
				}.start();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{

			}

		});

		// 绑定查询按钮
		btnSearch.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A new search always starts from start value 1, whatever page was shown before.
				countIndex = 1;
				query();
			}
		});

		// 绑定listview
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener()

		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)

			{
				Bundle budle = new Bundle();
				ListView listView = (ListView) parent;
				BaseDataInfo dataInfo = (BaseDataInfo) listView.getItemAtPosition(position);

				if (dataInfo != null)
				{
					String strNeName = dataInfo.getName();
					// 对特殊字符/进行处理
					if (strNeName.contains("/"))
					{
						System.out.println("对特殊字符/进行处理");
						// The name is sent with every "/" replaced by "<". For example, "A/B" is
						// sent as "A<B".
						strNeName = strNeName.replace("/", "<");
					}

					String jingdu = dataInfo.getJingDu();
					String weidu = dataInfo.getWeiDu();
					String strZanDian = dataInfo.getZanDianName();
					// The header row has exactly these four label values, so clicking it sends no
					// request. Any other row differs in at least one field and is looked up.
					if (!strNeName.equals("名称") || !jingdu.equals("经度") || !weidu.equals("维度") || !strZanDian.equals("站点名称"))
					{
						// 在此处根据名称查询完毕的基础数据详细信息
						final String strParam = "{subObkect:'" + strSubObject + "',subType:'" + strType + "',neName:'" + strNeName + "'}";

						// The dialog is shown on the UI thread, where fdHandler closes it.
						showProgressDialog();
						new Thread(new Runnable() {

							@Override
							public void run()
							{
								// A Looper is prepared on this worker thread and quit before
								// Looper.loop(), so the thread ends after the request.
								Looper.prepare();
								String[] sp = ConfigUtils.getInstances().getServerPath(BaseDataSearch.this).split(":");
								String paths = getResources().getString(R.string.basedataurl);
								paths = String.format(paths, sp[0], sp[1]);

								// The detail lookup here uses NewNetUtil.get. getBaseDataDetaiInfo
								// sends the same kind of parameter with post.
								String result= NewNetUtil.get(paths, strParam);

								Message msg=fdHandler.obtainMessage();
								msg.obj=result;
								// -1 is the only code fdHandler acts on.
								msg.what=-1;
								fdHandler.sendMessage(msg);

								Looper.myLooper().quit();
								Looper.loop();
							}
						}).start();
					}
				}

			}
		});
	}

	/**
	 * @Title: 请求数据
	 * @Description: 按当前条件和页码请求基础数据
	 */
	private void query()
	{
		// 释放显示基础数据的适配器资源
		if (adapterInfo != null)
		{
			// Dropping the adapter makes the handler rebuild the list from this response.
			adapterInfo = null;
		}

		strSubObject = spZhuanye.getSelectedItem().toString();

		strType = spType.getSelectedItem().toString();

		if (edtKeyTxt.getText() != null)
		{
			strKeyText = edtKeyTxt.getText().toString();
		}

		ValuesUtil city;
		ValuesUtil county;

		// These stay empty if no city or county is selected, for example before the city list has
		// loaded.
		String cityStr = "";
		String regionStr = "";

		if (sp_city.getSelectedItem() != null)
		{
			city = (ValuesUtil) sp_city.getSelectedItem();
			cityStr = city.getValue();
		}

		if (sp_county.getSelectedItem() != null)
		{
			county = (ValuesUtil) sp_county.getSelectedItem();
			regionStr = county.getValue();
		}

		// 请求参数
		final String requeststr = "{key:'" + strKeyText + "',strSubObject:'" + strSubObject + "',subType:'" + strType
				+ "',city:'" + cityStr + "',region:'" + regionStr + "',start:'" + countIndex + "',pagesize:'"
				+ pagecount + "'}";

		// 显示进度条对话框
		pdinitdata = ProgressDialog.show(BaseDataSearch.this, "消息", "数据加载中....", true, true);
		Thread ths = new Thread(new Runnable() {

			public void run()
			{
				HTTPConnectionManager httpconn = HTTPConnectionManager.getInstances();
				// The server path is expected as "host:port". sp[0] and sp[1] fill the two
				// placeholders of the URL format string.
				String[] sp = ConfigUtils.getInstances().getServerPath(BaseDataSearch.this).split(":");
				String paths = getResources().getString(R.string.getbasedataurl);
				paths = String.format(paths, sp[0], sp[1]);
				// 对请求串进行UTF-8编码
				String strURLparse = requeststr;
				try
				{
					// The whole request string is URL-encoded as UTF-8 and appended directly after
					// the base path.
					strURLparse = URLEncoder.encode(strURLparse, "UTF-8");
				}
				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}

				// 获取返回串
				String returnstr = httpconn.returnRequestData1(paths + strURLparse);
				// 生成Message
				Message msg = handler.obtainMessage();
				Bundle bundle = new Bundle();
				// An empty response is replaced by the completion marker, so the handler only
				// re-enables paging and closes the dialog.
				if (returnstr.equals(""))
				{
					bundle.putString("base_data", "查询完毕");
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
				else
				{
					bundle.putString("base_data", returnstr);
					msg.setData(bundle);
					handler.sendMessage(msg);
				}

			}
		});
		// 开启线程
		ths.start();
	}

	/**
	 * 
	 * @Title: 首次加载基础数据
	 * @Description: 首次加载基础数据，引入Adapter
	 * @param baseStationJson
	 */
	private void AddBaseDataFirst(String baseStationJson)
	{
		List<BaseDataInfo> dataInfoList = new ArrayList<BaseDataInfo>();
		dataInfoList.clear();
		if (!baseStationJson.equals(""))
		{
			Type typelist = new TypeToken<LinkedList<BaseDataInfo>>() {
			}.getType();
			Gson gson = new Gson();
			LinkedList<WorkOrderInfo> list = null;

			// 加入首行
			BaseDataInfo bseData = new BaseDataInfo();
			bseData.setName("名称");
			bseData.setZanDianName("站点名称");
			bseData.setJingDu("经度");
			bseData.setWeiDu("维度");

			dataInfoList.add(bseData);
			try
			{
				// The TypeToken names BaseDataInfo, so the parsed elements are BaseDataInfo
				// objects. Malformed JSON leaves list null.
				list = gson.fromJson(baseStationJson, typelist);

			}
			catch (JsonSyntaxException e)
			{
				e.printStackTrace();
			}

			// 获取查询返回的参数
			if (list != null)
			{
				System.out.println("一共多少:" + list.size());
				Iterator its = list.iterator();
				while (its.hasNext())
				{
					BaseDataInfo baesdata = (BaseDataInfo) its.next();
					dataInfoList.add(baesdata);
				}
				// 初始化适配器
				adapterInfo = new BaseDataListAdapter(BaseDataSearch.this, dataInfoList);
			}
		}
		// This method runs inside the handler, so this message is queued behind the current one.
		// Processing it enables the paging buttons.
		Message msg = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("base_data", "查询完毕");
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	/**
	 * 
	 * @Title: 添加数据
	 * @Description: 根据翻页按钮添加数据，通过调用Adapter中的addNewsItem()方法
	 * @param baseStationJson
	 */
	private void AddBaseDataInfoList(String baseStationJson)
	{
		// Appends rows to the existing adapter without a header row. It is reached when the
		// handler gets data while adapterInfo is set.
		if (!baseStationJson.equals(""))
		{
			Type typelist = new TypeToken<LinkedList<BaseDataInfo>>() {
			}.getType();
			Gson gson = new Gson();
			LinkedList<BaseDataInfo> list = null;

			try
			{
				list = gson.fromJson(baseStationJson, typelist);

			}
			catch (JsonSyntaxException e)
			{
				e.printStackTrace();
			}

			// 获取查询返回的参数
			if (list != null)
			{
				System.out.println("一共多少:" + list.size());
				Iterator<BaseDataInfo> its = list.iterator();
				while (its.hasNext())
				{
					BaseDataInfo baesData = its.next();
					// The caller calls notifyDataSetChanged after this method returns.
					adapterInfo.addNewsItem(baesData);
				}
			}
		}

		Message msg = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("base_data", "查询完毕");
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	/**
	 * 
	 * @Title: 按页加载数据
	 * @Description: 请求指定起始页的基础数据
	 * @param pagecount
	 */
	public void getBaseDataList(final int pagecount)
	{
		// Unlike query(), this does not clear adapterInfo. A response arriving while an adapter
		// exists is therefore appended through AddBaseDataInfoList.
		pdinitdata = ProgressDialog.show(BaseDataSearch.this, "消息", "数据加载中....", true, true);

		// 获取系统设置的每页条数itemcount
		SharedPreferences mysharedpreferences = getSharedPreferences("config", Context.MODE_PRIVATE);

		// The page size is read again from preferences rather than taken from the static field.
		String pagecounts = String.valueOf(mysharedpreferences.getInt("itemcount", 3));

		// Here pagecount is the parameter, the start value, which hides the static field of the
		// same name. This request carries no profession, city or region, only the last keyword and
		// type.
		final String requeststr = "{'key':'" + strKeyText + "','subType':'" + strType + "','start':'" + pagecount
				+ "',pagesize:'" + pagecounts + "'}";

		String[] sp = ConfigUtils.getInstances().getServerPath(this).split(":");
		String paths = getResources().getString(R.string.getbasedataurl);
		final String paths1 = String.format(paths, sp[0], sp[1]);

		Thread th = new Thread(new Runnable() {
			public void run()
			{
				Looper.prepare();
				Message msg = handler.obtainMessage();
				Bundle bundle = new Bundle();
				// 获取连接实例
				HTTPConnectionManager httpconn = HTTPConnectionManager.getInstances();
				// 对请求串进行UTF-8编码
				String strURLparse = requeststr;
				try
				{
					strURLparse = URLEncoder.encode(strURLparse, "UTF-8");
				}
				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}

				// 获取返回串
				String returnstr = httpconn.returnRequestData1(paths1 + strURLparse);
				// 生成Message
				if (returnstr.equals(""))
				{
					bundle.putString("base_data", "查询完毕");
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
				else
				{
					bundle.putString("base_data", returnstr);
					msg.setData(bundle);
					handler.sendMessage(msg);
				}

			}
		});
		// 开启线程
		th.start();
	}

	/**
	 * 
	 * @Title: 获取基础数据详细信息
	 * @Description: 获取基础数据详细信息
	 * @param strParam
	 */
	private void getBaseDataDetaiInfo(final String strParam)
	{
		final String strURLparse = strParam;

		// Sends the given parameter to the detail URL with NewNetUtil.post. fdHandler handles the
		// result exactly as for a row click.
		new Thread(new Runnable() {

			@Override
			public void run()
			{
				// 显示进度条
				showProgressDialog();
				String[] sp = ConfigUtils.getInstances().getServerPath(BaseDataSearch.this).split(":");
				String paths = getResources().getString(R.string.basedataurl);
				paths = String.format(paths, sp[0], sp[1]);
				String result = NewNetUtil.post(BaseDataSearch.this, paths, strURLparse);

				Message msg = fdHandler.obtainMessage();
				msg.obj = result;
				msg.what = -1;
				fdHandler.sendMessage(msg);

			}
		}).start();
	}

	/**
	 * 
	 * @Title: 显示提示对话框
	 * @Description: 显示提示对话框，给出提示信息
	 * @param strTitle
	 * @param strMessage
	 */
	public void showAlertDialog(String strTitle, String strMessage)
	{
		// The positive button's listener does nothing. Pressing it just closes the alert.
		Dialog alertDialog = new AlertDialog.Builder(BaseDataSearch.this).setTitle(strTitle).setMessage(strMessage).setIcon(R.drawable.ic_launcher).setPositiveButton("确定", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{

			}

		}).create();// 创建
		alertDialog.show();
	}

	/**
	 * 
	 * @Title: 关闭对话框
	 * @Description: 关闭对话框
	 */
	protected void closeProgressDialog()
	{
		// Safe to call when no dialog was ever created or the dialog is already closed.
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
	}

	/**
	 * 
	 * @Title: 显示进度条
	 * @Description: 显示进度条，并显示提示文字
	 */
	protected void showProgressDialog()
	{
		// Creates the dialog once and reuses it afterwards. The title and message are set again on
		// every call.
		if (progressDialog == null)
		{
			progressDialog = new ProgressDialog(BaseDataSearch.this);
		}
		progressDialog.setTitle("加载数据");
		progressDialog.setMessage("正在加载数据，请稍后……");
		progressDialog.show();
	}

	/**
	 * 
	 * @Title: 初始化Handler
	 * @Description: 初始化Handler句柄
	 */
	private void initHandler()
	{
		// 获取基础数据
		handler = new Handler()
		{
			/**
			 * 此处是将Handler声明为匿名内部类，复写handleMessage方法
			 */
			public void handleMessage(Message msg)
			{
				// Each message carries either the raw JSON body or the completion marker under
				// "base_data".
				String data = msg.getData().getString("base_data");
				// The marker is sent for an empty response and after every parsed one. Only then
				// are the paging buttons enabled.
				if (data.equals("查询完毕"))
				{
					// 启用分页按钮
					btn_list_next_db_gd.setEnabled(true);
					btn_list_pre_db_gd.setEnabled(true);
					pdinitdata.dismiss();
				}
				else
				{
					// 第一次加载，首先需要将适配器给添加上
					if (adapterInfo == null)
					{
						AddBaseDataFirst(data);
						// 将listview与适配器进行绑定
						lv.setAdapter(adapterInfo);
					}
					// 进行下一页加载
					else
					{
						AddBaseDataInfoList(data);
						// 更新UI
						adapterInfo.notifyDataSetChanged();
					}
					pdinitdata.dismiss();
				}

				// 设置为可滚动标志位
				BaseDataScrollView.setFlag();

				// 按列表项总高度设置ListView高度
				int totalHeight = 0;
				// Gives the ListView the summed height of all its rows. Without an adapter the
				// current size is kept.
				ListAdapter listAdapter = lv.getAdapter();
				if (listAdapter == null)
				{
					return;
				}
				for (int i = 0; i < listAdapter.getCount(); i++)
				{
					View listItem = listAdapter.getView(i, null, lv);
					// Measuring with 0, 0 uses unspecified specs, so each row reports its natural
					// height.
					listItem.measure(0, 0);
					totalHeight += listItem.getMeasuredHeight();
				}

				ViewGroup.LayoutParams lp = lv.getLayoutParams();
				lp.width = ListView.LayoutParams.WRAP_CONTENT;
				lp.height = totalHeight;
				lv.setLayoutParams(lp);
			}
		};

		// 根据某一个基础数据详细信息
		fdHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				closeProgressDialog();
				switch (msg.what)
				{
				case -1:
					String result = (String) msg.obj;
					// A null or empty body, or a lone "]", counts as no data and only shows a
					// toast.
					if (result == null || result.equals("") || result.equals("]"))
					{
						Toast.makeText(BaseDataSearch.this, "服务器无数据返回！", Toast.LENGTH_LONG).show();
					}
					else
					{
						Bundle budle = new Bundle();
						budle.putString("base_data", result);
						// The raw result is passed to ContForResource inside a Bundle stored under
						// "data".
						Intent intent = new Intent(BaseDataSearch.this, ContForResource.class);
						intent.putExtra("data", budle);
						startActivity(intent);
					}
					break;
				}
			}

		};
	}

	/**
	 * 
	 * @Title: 翻页按钮
	 * @Description: 设置Listview翻页按钮，包括下一页和上一页
	 */
	private void setPageTvListener()
	{
		// 设置点击"上一页"的效果
		btn_list_pre_db_gd.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				switch (event.getAction())
				{
				// Acts only on ACTION_DOWN. Returning false leaves the touch event to the view.
				case MotionEvent.ACTION_DOWN:
					BaseDataSearch.countIndex = BaseDataSearch.countIndex - 1;
					// Example: from 1, a press gives 0 and queries start 0. The next press gives
					// -1 and sends no request, but the index stays at -1, and later presses lower
					// it further.
					if (BaseDataSearch.countIndex > -1)
					{
						query();
					}
					else
					{
						return false;
					}
					break;
				case MotionEvent.ACTION_MOVE:
					break;
				case MotionEvent.ACTION_UP:

					break;
				}
				return false;
			}
		});

		// 设置点击"下一页"的效果
		btn_list_next_db_gd.setOnTouchListener(new View.OnTouchListener()
		{

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{

				switch (event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					// No upper bound is checked here. Every press raises the start value by one
					// and queries again.
					BaseDataSearch.countIndex = BaseDataSearch.countIndex + 1;
					query();
					break;
				case MotionEvent.ACTION_MOVE:

					break;
				case MotionEvent.ACTION_UP:
					break;
				}
				return false;
			}
		});

	}

}
