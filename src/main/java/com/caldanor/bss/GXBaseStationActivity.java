/*
 * Shows a three-tab screen of trunk inspection work orders. The first tab pages through orders
 * fetched from the server, the second lists orders saved in the local database for upload, and the
 * third reads the launching intent's context values. getBaseStationupList fetches a page on a
 * worker thread and passes the raw reply through the handler field to AddBaseStationList, which
 * parses it and fills the list and paging controls. Tapping a row fetches its detail and opens
 * XunjianDetailGXActivity. Long-pressing a saved row leads to a server check and then submitData's
 * multipart upload. Worker threads report progress through pdHandler, which shows and dismisses
 * both progress dialogs.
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
import com.caldanor.bss.adapter.GongchengTab2ListAdapterGX;
import com.caldanor.bss.adapter.XunjianListAdapterGX;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.ApplicationManager;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.ContextValues;
import com.caldanor.bss.common.DBHelper;
import com.caldanor.bss.common.HTTPConnectionManager;
import com.caldanor.bss.common.XunjianListInfoGX;
import com.caldanor.bss.controlList.GonchengWorkInfoGX;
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

public class GXBaseStationActivity extends allList{
	private DBHelper dbHelper;
	private DeclareVar declareVar;
	private TabHost tabhost;
	//tab1控件
	private EditText tab1WorktitleET;
    private Button tab1InqueryBtn;
	private ListView tab1ListLv;
	private Button tab1BackMainBtn;
	private Button btnSubmit;
	/**
	 * Rows for the second tab. Index 0 is a column-title entry added by initTab2Data, followed by
	 * the stored orders, and the click handlers look rows up here by list position.
	 */
	private LinkedList<GonchengWorkInfoGX> tab2ListInfo;
	/**
	 * Main-thread handler created in initTab1Data that worker threads send codes to. 0 and -1 show
	 * and dismiss the loading dialog, 2 and -2 the submitting dialog, 5 shows a success toast, and
	 * 7 starts submitData with the order id and type from the message bundle.
	 */
	private Handler pdHandler;
	/**
	 * Payload built by submitData on the main thread and read by its AsyncTask when the upload
	 * runs.
	 */
	private String submitData;
	//tab3控件,本机信息
	private ListView tab3ListLv;
	private String userName;
	private String userId;
	//屏幕宽度
	private int displayWidth;
	//状态栏
	private View layout;
	private PopupWindow menu;
	private LayoutInflater inflater;
	//tab2控件
	private ListView tab2ListLv;
	private XunjianListAdapterGX listitemAdapter;
	/**
	 * Orders parsed from the latest server reply; the first tab's click handler looks rows up here
	 * by position.
	 */
	private LinkedList<XunjianListInfoGX> listInfo;
	/**
	 * Rows per page, taken from the itemcount preference (default 3); it is also the divisor for
	 * pageCount.
	 */
	private static int viewCount;//每页加载的数量
	/**
	 * Zero-based page shown in the first tab. It is reset to 0 on a new query or on returning to
	 * the tab, and it is sent to the server as the page parameter.
	 */
	private int index = 0;// 翻页的索引
	/**
	 * Total pages, set in AddBaseStationList from the server's total count and read by
	 * checkButton.
	 */
	private int pageCount;  //页数
	private Button tab1PrePageBtn; //上一页
	private Button tab1NextPageBtn;//下一页
	private TextView tab1Page1Tv;//第一页
	private TextView tab1Page2Tv;//第几页
	private ArrayList<HashMap<String, Object>> listitem;//翻页
	/**
	 * Receives each list reply and is reassigned on every fetch. The worker thread reads this
	 * field only when it posts, so the handler assigned last gets the message.
	 */
	private Handler handler;
	/**
	 * URL-encoded query from getBaseStationupList, appended to the list URL by its worker thread.
	 */
	private String str;
	private ContextValues values;
	/**
	 * Same preference value as viewCount, sent to the server as the count field of each list
	 * query.
	 */
	private int count;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gxbasestationlist);
		//读取配置文件
		SharedPreferences preferences = getSharedPreferences("config",
                MODE_PRIVATE);
		// Read before any fetch, since both viewCount and the count sent to the server come from
		// it.
		count = preferences.getInt("itemcount", 3);
		viewCount = count;
		initMenu(); //初始化状态泛起
		displayWidth=CommonMethodsUtil.getScreenSizeW(this);//获取屏幕宽度
		dbHelper=new DBHelper(this);
	    declareVar=(DeclareVar)getApplication();
	    userId=declareVar.getacountID();
	    userName=declareVar.getAccounts();
		// initTab1Data must run before initTab2Data, whose worker thread sends to pdHandler at
		// once. initTab2Data sets its adapter in a main-looper message, which is handled only
		// after onCreate returns, by which time tab2ListLv has been looked up.
		initTab1Data();
		initTab2Data();
		CommonMethodsUtil.GPSIsOpen(this); //判断GPS是否开启
		//设置初始化控件
		getTab1ControllerById();
		setTab1ControllerListener();
		// Assigns tabhost, which the tab-change listener below needs.
		setEachTab();
		//默认的加载方式
		getBaseStationupList("","0");
		tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {	
			@Override
			public void onTabChanged(String tabId) {
				// Each switch to the upload tab reloads it from the database, and each return to
				// the first tab restarts paging at page 0.
				if (tabId.equals("tab_2")) {
					initTab2Data();
				}
				else if (tabId.equals("tab_3")) {
					//第三种加载方式通过上一个Activity传值
					values = getIntent().getParcelableExtra("contextvalues");
				}else if (tabId.equals("tab_1")) {
					//默认的加载方式
					index = 0;
					getBaseStationupList("","0");
				}
		
			}				
		});
		tabhost.setCurrentTab(0);
		// Registers this activity with the shared manager whose ExitActivity the back button
		// calls.
		ApplicationManager.getInstances().addActivity(this);
		// 获取跳转的值
		values = getIntent().getParcelableExtra("contextvalues");
		HandlerThread ht = new HandlerThread("stimethread");
		ht.start();
		// Built on the main thread, so AddBaseStationList can touch views. It replaces the handler
		// set by the fetch started above, and both hand the reply to AddBaseStationList.
		handler = new Handler() 
		{
			@Override
			public void handleMessage(android.os.Message msg) 
			{
				String data = msg.getData().getString("data");
				AddBaseStationList(data);					
			}
		};
               
	}
			
	/**
	 * @descrption 添加基站巡检列表的内容
	 * @包名 com.caldanor.bss
	 * @param String data
	 */
	private void AddBaseStationList(String xunjianListInfo)
	{				
		// A null or empty reply only closes the loading dialog, leaving the rows, labels and
		// buttons as they were. dismissDialog throws when dialog 1 was never shown through
		// showDialog, so each dismiss in this method is guarded.
		if(xunjianListInfo==null||xunjianListInfo.equals("")){
			try {
				dismissDialog(1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
	    }else{
	    	Type typelist = new TypeToken<LinkedList<XunjianListInfoGX>>(){}.getType();
			Gson gson=new Gson();
			try {
				// If the reply is not valid JSON, the exception is caught and listInfo keeps its
				// earlier value, so the earlier rows are rebuilt.
				listInfo=gson.fromJson(xunjianListInfo, typelist);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		    if(listInfo!=null){
		    	int size=0;
		    	listitem=new ArrayList<HashMap<String, Object>>();
		    	for (XunjianListInfoGX bs : listInfo){
		    		HashMap<String,Object> map=new HashMap<String, Object>();
					map.put("basename",bs.getBaseName());
					map.put("baseclass",bs.getBaseClass());
					map.put("createman", bs.getCreateMan());
					map.put("pftime",bs.getPfTime());
					map.put("status",bs.getStatus());
					map.put("xunjiantime",bs.getXunjianTime());
					// Every item carries the total row count, and the value from the last item is
					// the one kept.
					size=Integer.parseInt(bs.getCount());
					listitem.add(map);
				}
		    	XunjianListAdapterGX list1=new XunjianListAdapterGX(this,0,viewCount,listitem);
		    	// Ceiling division. A total of 7 with 3 per page gives 7/3=2 plus one for the
		    	// remainder, so 3 pages; a total of 0 gives 0 pages.
		    	pageCount = size%viewCount==0?size/viewCount:size/viewCount+1;
		    	//判断翻页按钮的状态 
		    	checkButton(listitem);
		    	tab1Page1Tv.setText("共计"+String.valueOf(pageCount)+"页,   ");
		    	tab1Page2Tv.setText(" 第"+(index+1)+"页");
				listitemAdapter =new XunjianListAdapterGX(this,index,viewCount,listitem);
				tab1ListLv.setAdapter(listitemAdapter);
		    	//第二种方式获取数据
				tab1ListLv.setAdapter(list1);
				try {
					dismissDialog(1);
				} catch (Exception e) {
					e.printStackTrace();
				}																
		    }else{
		    	// A null parse result disables both paging buttons before the toast.
		    	tab1NextPageBtn.setEnabled(false);
		        tab1PrePageBtn.setEnabled(false);
		    	Toast.makeText(this, "没有要巡检的基站或者访问已超时，请返回重新访问。", 5).show();
		    	try {
					dismissDialog(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
		    	
		    }
	    }
	}
		/**
	    * @descrption 根据后台获取基站巡检列表的内容
	    * @包名 com.caldanor.bss
	    * @param 查询标题，  page 页码
	    */
	    public void getBaseStationupList(String string, String page)
		{	handler = new Handler() 
			{
				@Override
				public void handleMessage(android.os.Message msg) 
				{
					String data = msg.getData().getString("data");
					AddBaseStationList(data);					
				}
			};
		// 获取跳转的值
		values = getIntent().getParcelableExtra("contextvalues");
		
		// The query is a single-quoted JSON-like string with the arguments concatenated in as
		// given. For example, title abc and page 2 yield title:'abc',page:'2' inside it, and the
		// whole string is then URL-encoded into the request path.
		String s = "{userid:'"+userId
				+"',title:'"+string
				+"',page:'"+page
				+"',spType:'干线传输"  
				+"',count:'"+count+"'}";
		
			try {
				str = URLEncoder.encode(s, "utf-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			
			// Dialog 1 is shown before the thread starts, and AddBaseStationList dismisses it on
			// every branch.
			showDialog(1);
			Thread ths = new Thread(new Runnable() {
				@Override
				public void run() {
				
					HTTPConnectionManager httpconn = HTTPConnectionManager
						.getInstances();
				    // The configured server path is host and port joined by a colon. For example,
				    // host:8080 gives sp[0]=host and sp[1]=8080, which fill %1$s and %2$s.
				    String[] sp = ConfigUtils.getInstances()
						.getServerPath(GXBaseStationActivity.this)
						.split(":");
				    String paths ="http://%1$s:%2$s/NetMaintain/arteryGdInspectController/listinspectGd/";
					paths = String.format(paths, sp[0],
						sp[1]);
					String returnstr = httpconn.returnRequestData1(paths+str);
				System.out.println(paths+str);
				System.out.println("输出的基站列表的json:" + returnstr);
				// The reply, possibly null, travels under the bundle key data to the handler,
				// which runs AddBaseStationList on the main thread.
				Message msg = handler.obtainMessage();
				Bundle n = new Bundle();
				n.putString("data", returnstr);
				msg.setData(n);
				handler.sendMessage(msg);
				}
			});
			// 线程启动
			ths.start();
			
		}

	   /**
		* @descrption
		* @包名 com.caldanor.bss
		* @param 通过Id获得对应控件
		*/
	
	private void getTab1ControllerById() {
		tab1WorktitleET = (EditText) findViewById(R.id.tab1_worktitle_et);	
		tab1InqueryBtn = (Button) findViewById(R.id.tab1_inquery_btn);
		
		//代办任务
		tab2ListLv = (ListView)findViewById(R.id.nouplist);
		tab2ListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> av, View v, final int position, long index) {
				final TextView tv=(TextView)v.findViewById(R.id.tv1);
				// Rows whose tv1 tag is the title marker form the header row and do nothing when
				// tapped.
				if(tv.getTag()==null || !tv.getTag().toString().equals("标题")){
					final String xunjianId=tab2ListInfo.get(position).getWorkId();
					final String worktype=tab2ListInfo.get(position).getWorktype();
					final String workname=tab2ListInfo.get(position).getWorkName();
						Thread t=new Thread(new Runnable() {
							@Override
							public void run() {
								// Message 0 shows the loading dialog on the main thread; -1 closes
								// it after the detail screen has been started.
								pdHandler.sendEmptyMessage(0);
								//获取详细信息
							
								String requeststr=null;
								try {
									requeststr = URLEncoder.encode(
											 "{workId:'"+xunjianId+"',workType:'"+worktype+"'}", "utf-8");
								} catch (UnsupportedEncodingException  e) {
									
									e.printStackTrace();
								}
								HTTPConnectionManager httpconn=HTTPConnectionManager.getInstances();
								String[] sp=ConfigUtils.getInstances().getServerPath(GXBaseStationActivity.this).split(":");
								String paths="http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/gdDetail/";
								paths=String.format(paths, sp[0],sp[1]);
								String returnstr=httpconn.returnRequestData1(paths+requeststr);
								System.out.println("-----------------"+requeststr);
								// The raw detail reply and the row's fields are passed on.
								// browseDetail is true for upload-tab rows and false for first-tab
								// rows, and this activity finishes after the start.
								Intent it=new Intent(GXBaseStationActivity.this, XunjianDetailGXActivity.class);
								ContextValues  values = getIntent().getParcelableExtra("contextvalues");
								it.putExtra("contextvalues", values);
								it.putExtra("detailStr", returnstr);
								it.putExtra("workid",xunjianId);//发送任务编号
								it.putExtra("worktype", worktype);
								it.putExtra("workname", workname);
								it.putExtra("browseDetail", "true");
								startActivity(it);
								finish();
								pdHandler.sendEmptyMessage(-1);
							}
						});	  
					t.start();
				}
			 
			}
		});
		tab2ListLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				TextView tv=(TextView)arg1.findViewById(R.id.tv1);
				// The header row, marked by its tag, gets no popup.
				if(tv.getTag()==null || !tv.getTag().toString().equals("标题")){
					final String xunjianId=tab2ListInfo.get(arg2).getWorkId();
					final String  xunjianType=tab2ListInfo.get(arg2).getWorktype();
					// The popup's submit button is re-bound on each long press, so it captures
					// this row's order id and type.
					btnSubmit.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							AlertDialog.Builder builder = new AlertDialog.Builder(GXBaseStationActivity.this);
							builder.setMessage("确认提交？")
							       .setCancelable(false)
							       .setPositiveButton("确定", new DialogInterface.OnClickListener() {					          
							           public void onClick(DialogInterface dialog, int id) {
							        	   // The submit is skipped when isFastDoubleClick returns
							        	   // true.
							        	   if (!CommonMethodsUtil.isFastDoubleClick()){	
								        	   showDialog(2);
								        	   //二次验证
									       new Thread(new Runnable() {									
										   @Override
										   public void run() {
											  String[] sp = ConfigUtils.getInstances()
										  	  .getServerPath(GXBaseStationActivity.this).split(":");
											  String paths = "http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/secondValidation/";
											  paths = String.format(paths, sp[0], sp[1]);
											  String result=NewNetUtil.get(paths,"{gdId:'"+xunjianId+"',gdType:'"+xunjianType+"',zyType:'"
													  +"干线传输"+"'}");
										      pdHandler.sendEmptyMessage(-2);			
											  // A validated result of complete deletes the local
											  // record and sends 5 for the success toast. Any
											  // other validated result sends 7, and pdHandler then
											  // calls submitData on the main thread, where the
											  // AsyncTask it starts is created. A result failing
											  // isResultValidate only closes the dialog, through
											  // the -2 sent just before.
											  if(StringUtil.isResultValidate(result)){
											  if ("complete".equals(result)) {
											  //从数据库中删除记录
											 dbHelper.delteGongchengInfoGX(xunjianId, xunjianType);
									    	 pdHandler.sendEmptyMessage(5);		
												} else {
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
									   }).start();
										dialog.cancel();										
										menu.dismiss();
							        }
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
					menu.showAsDropDown(arg1, displayWidth * 5, -arg1.getHeight());
				}
				
				// Returning true consumes the long press, so the row's click handler does not also
				// run.
				return true;
			}
		});
		//离线巡检
		tab3ListLv=(ListView)findViewById(R.id.tab3_list_lv);
		
		//在线巡检
		tab1ListLv=(ListView)findViewById(R.id.tab1_list_lv);
		tab1ListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				
					// Positions index listInfo directly, so these rows must come from the same
					// reply as the adapter's rows.
					final String xunjianId = listInfo.get(arg2)
							.getXunjianId();
					final String worktype=listInfo.get(arg2).getWorkType();
					final String workname=listInfo.get(arg2).getWorkName();
					final String baseLontitude=listInfo.get(arg2).getBaseLongtitude();
					final String baseLatitude=listInfo.get(arg2).getBaseLatitude();
					Thread t=new Thread(new Runnable() {
						@Override
						public void run() {
							pdHandler.sendEmptyMessage(0);
							//获取详细信息
							String requeststr=null;
							try {
								requeststr = URLEncoder.encode(
										 "{workId:'"+xunjianId+"',workType:'"+worktype+"'}", "utf-8");
								System.out.println("ddddddddddddddddddd"+"{workId:'"+xunjianId+"',workType:'"+worktype+"'}");
								 
							} catch (UnsupportedEncodingException  e) {
								
								e.printStackTrace();
								
							}
							HTTPConnectionManager httpconn=HTTPConnectionManager.getInstances();
							String[] sp=ConfigUtils.getInstances().getServerPath(GXBaseStationActivity.this).split(":");
							String paths="http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/gdDetail/";
							paths=String.format(paths, sp[0],sp[1]);
							String returnstr=httpconn.returnRequestData1(paths+requeststr);
							Intent it=new Intent(GXBaseStationActivity.this, XunjianDetailGXActivity.class);
							ContextValues  values = getIntent().getParcelableExtra("contextvalues");
							it.putExtra("contextvalues", values);
							it.putExtra("detailStr", returnstr);
							it.putExtra("workid",xunjianId);//发送任务编号
							it.putExtra("worktype", worktype);
							it.putExtra("workname", workname);
							it.putExtra("baseLontitude", baseLontitude);
							it.putExtra("baseLatitude", baseLatitude);
							// Unlike upload-tab rows, these rows also pass the base station
							// coordinates.
							it.putExtra("browseDetail", "false");
							startActivity(it);  
							finish();
							pdHandler.sendEmptyMessage(-1);
						}
					});	  			
				t.start();
				
			 
			}
		});
		
		
		//返回按钮
		tab1BackMainBtn = (Button) findViewById(R.id.back_btn);
		tab1PrePageBtn = (Button) findViewById(R.id.prepage_btn);
		tab1NextPageBtn = (Button) findViewById(R.id.nextpage_btn);
		tab1BackMainBtn.requestFocus();
		tab1Page1Tv = (TextView) findViewById(R.id.tab1_page1_tv);
		tab1Page2Tv = (TextView) findViewById(R.id.tab1_page2_tv);
	}
	
	 /**
	   * @descrption 在线巡检列表的各个控件的响应
	   * @包名 com.caldanor.bss
	   */
	
	private void setTab1ControllerListener(){
		//返回按钮响应
		tab1BackMainBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//返回主页
				Intent intent2=new Intent(GXBaseStationActivity.this,MainActivity.class);
				ContextValues  values = getIntent().getParcelableExtra("contextvalues");
				intent2.putExtra("contextvalues", values);
				startActivity(intent2);	
				//退出程序
				ApplicationManager.getInstances().ExitActivity();
			}
		});
		//查询按钮响应
		tab1InqueryBtn.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				String workTitle=tab1WorktitleET.getText().toString();
				// A new query always restarts at page 0.
				index = 0;
				getBaseStationupList(workTitle,"0");
				
				//判断GPS是否开启
				LocationManager alm = (LocationManager) getSystemService(Context.LOCATION_SERVICE); 
				// The GPS prompt does not depend on the fetch already started; confirming opens
				// the system location settings.
				if (!alm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) { 								
				AlertDialog.Builder builder = new AlertDialog.Builder(GXBaseStationActivity.this); 				
				builder.setTitle("提示");
				builder.setMessage("GPS功能没有开启，点击确定，跳转至GPS设置界面。跳过设置，请点击取消");								
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {			
								public void onClick(DialogInterface dialog, int which) {
									return;
								}
							});
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								//转到手机设置界面，用户设置GPS
								Intent gpsintent = new Intent();  
								gpsintent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");  
								startActivity(gpsintent); // 设置完成后返回到原来的界面   
							}  			
					});						
					builder.show();					
				}
			}
		});
		//上一页按钮响应
		tab1PrePageBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The index changes before the fetch, so checkButton runs with the pageCount of
				// the previous reply. AddBaseStationList resets the buttons, and the label to
				// index+1, when the new reply arrives.
				index = index -1;
				String workTitle=tab1WorktitleET.getText().toString();
				getBaseStationupList(workTitle, String.valueOf(index));
				//判断翻页按钮的状态 
				checkButton(listitem);
				tab1Page2Tv.setText(" 第"+index+"页");
			}
		});
		//下一页按钮响应
		tab1NextPageBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same flow as the previous-page button, one page forward.
				index = index +1;
				String workTitle=tab1WorktitleET.getText().toString();
				getBaseStationupList(workTitle, String.valueOf(index));
				//判断翻页按钮的状态 
				checkButton(listitem);
				tab1Page2Tv.setText(" 第"+index+"页");			
			}
		});
	}
	
	 /**
	   * @descrption 在线巡检列表的按钮翻页检查
	   * @包名 com.caldanor.bss
	   */
    
	private void checkButton(ArrayList<HashMap<String, Object>> mData) {  
		// With pageCount 3, index 0 enables only next, index 1 enables both, and index 2 enables
		// only previous. When pageCount is 0 or 1, index 0 disables both.
		if (index <= 0) {  								//第一页 
			if(index == pageCount-1 || index == pageCount) {  //页码有且只有一页 
				tab1PrePageBtn.setEnabled(false);
				tab1NextPageBtn.setEnabled(false);
			}else {
				tab1PrePageBtn.setEnabled(false);
				tab1NextPageBtn.setEnabled(true);
		}
		}else if (index < pageCount-1 && index >0) {	//中间页
			tab1PrePageBtn.setEnabled(true);
			tab1NextPageBtn.setEnabled(true);
		}else {
			tab1PrePageBtn.setEnabled(true);			//最后页
			tab1NextPageBtn.setEnabled(false);
       }
	}
	   /**
	   * @descrption 初始化tab1数据
	   * @包名 com.caldanor.bss
	   */
	private void initTab1Data(){
		// Created on the main thread during onCreate, so its messages run there even when sent
		// from worker threads.
		pdHandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.what==0)
				{
				    showDialog(1);
				}
				else if(msg.what==-1)
				{
					dismissDialog(1);
				}
				else if(msg.what==2)
				{
					showDialog(2);
				}else if(msg.what==-2)
				{
					
					
					// Guarded because dismissing dialog 2 throws when it was never shown through
					// showDialog.
					try {
						 dismissDialog(2);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					
				}else if(msg.what==5){
				   Toast.makeText(GXBaseStationActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
				}else if(msg.what==7){
					Bundle b =msg.getData();
					final String gdID = b.getString("gdID");
					final String gdType = b.getString("gdType");
					submitData(gdID,gdType);
				}
			}
		};
	}
	
	private void setEachTab(){
		tabhost = (TabHost) findViewById(R.id.tabhost);
		tabhost.setup();
		// The tags tab_1 to tab_3 must match the names checked in onTabChanged.
		tabhost.addTab(tabhost.newTabSpec("tab_1").setIndicator("待办工单").setContent(R.id.tab1));
		tabhost.addTab(tabhost.newTabSpec("tab_2").setIndicator("待上报工单").setContent(R.id.tab2));
		tabhost.addTab(tabhost.newTabSpec("tab_3").setIndicator("已完成工单").setContent(R.id.tab3));
	}
	
	
	/**
	 * @descrption 对话框
	 * @包名 com.caldanor.bss
	 */
	protected Dialog onCreateDialog(int id) 
	{
		ProgressDialog pd = null;
		// Id 1 is the loading dialog and id 2 the submitting dialog; any other id returns null.
		if(id==1)
		{	
			pd=ProgressDialog.show(this, "提示", "数据加载中...", true, false);
		}
		else if(id==2)
		{
			pd=ProgressDialog.show(this, "提示", "数据提交中...", true, false);
		}
		return pd;
	}
	
	
	/**
	 * @descrption tab2基站上传失败列表信息
	 * @包名 com.caldanor.bss
	 */
	private void initTab2Data(){
		final ProgressDialog pd;
		// This local dialog is separate from dialog 1, which message 0 also shows; both are closed
		// once the adapter is set.
		pd = ProgressDialog.show(this, "消息", "数据加载中....");
		Thread listth=new Thread(new Runnable() {
			@Override
			public void run() {
				pdHandler.sendEmptyMessage(0);
				tab2ListInfo=new LinkedList<GonchengWorkInfoGX>();
				// This entry holds the column titles, so it becomes the header row at position 0.
				GonchengWorkInfoGX firstinfo=new GonchengWorkInfoGX();
				firstinfo.setWorkId("任务编号");
				firstinfo.setWorktype("任务类型");
				firstinfo.setWorkName("任务标题");
				firstinfo.setDateS_wc("处理日期");
				firstinfo.setUserName("处理人");
				firstinfo.setAttachName_wc("附件名称");
				tab2ListInfo.add(firstinfo);                   
				// Reads the stored orders of type 巡检 for the current account on the worker thread.
				tab2ListInfo.addAll(dbHelper.inqueryAllGongchenInfoGX("巡检", 
						declareVar.getacountID()));
				Message msg = new Message();  					             
				msg.obj = tab2ListInfo;  
				// Bound to the main looper so the adapter is set on the UI thread.
				Handler savhandler = new Handler(getMainLooper()){
		            public void handleMessage(android.os.Message msg) {
		 				super.handleMessage(msg);
		 				pd.hide();
    					pd.dismiss();
		 				List obj=(List)msg.obj;
		 				GongchengTab2ListAdapterGX yinhuanad=new GongchengTab2ListAdapterGX(GXBaseStationActivity.this,tab2ListInfo);
		 				tab2ListLv.setAdapter(yinhuanad); 				               
		                pdHandler.sendEmptyMessage(-1); 				               
		             };
		         };  			             
		        savhandler.sendMessage(msg);                   
			}					
		});					
		listth.start();
	}
	
	
	/**
	 * @descrption initMenu
	 * @包名 com.caldanor.bss
	 */
	private void initMenu(){
		inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		layout = inflater.inflate(R.layout.workcontextmenu, null); 
		menu = new PopupWindow(layout,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); 
		menu.setOutsideTouchable(true);
		menu.setFocusable(true); 
		menu.setTouchable(true);
		// The background drawable, transparent here, is set so that the outside-touch setting can
		// dismiss the popup.
		menu.setBackgroundDrawable(new ColorDrawable(0)); 
		btnSubmit=(Button)layout.findViewById(R.id.btnSubmit);
	}
	
	/**
	 * @descrption 提交数据
	 * @包名 com.caldanor.bss
	 */
	
	public void submitData(final String workid,final String worktype){
		//从数据库中获取
		final GonchengWorkInfoGX info=dbHelper.inqueryGongchenInfoGX(workid, worktype);
		String state=info.getState();
		// State 待出发 sends three stages (cf, ks, wc); any other state sends four, adding a jd stage
		// first. Stored values are concatenated inside single quotes as they are.
		if("待出发".equals(state)){
			 submitData = "{workId:'"+workid+"',isZf:'false',userId:'"+userId+"',userName:'"+userName
    	             +"',processInfo:[{remark:'"+info.getRemark_cf()	 
    	            + "',dateS:'" + info.getDateS_cf()
    				+"',hjName:'" + info.getHjName_cf()
    				+"',longti:'" + info.getLongti_cf()
    				+"',lati:'" + info.getLati_cf()
    				+"',isGps:'" + info.getIsGps_cf()
    				+"',lbsLongti:'" + info.getLbsLongti_cf()
    				+"',lbsLati:'" + info.getLbsLati_cf()
    				
					+"'},{remark:'" + info.getRemark_ks()
					+ "',dateS:'" + info.getDateS_dz()
					+"',hjName:'" + info.getHjName_ks()
					+"',longti:'" + info.getLongti_ks()
					+"',lati:'" + info.getLati_ks()
					+"',isPc:'" + info.getIsPc_ks()
					+"',realPc:'" + info.getRealPc_ks()
		
					+"',isGps:'" + info.getIs_Gps_ks()
					+"',lbsLongti:'" + info.getLbsLongti_ks()
					+"',lbsLati:'" + info.getLbsLati_ks()
					
					+"',photoTime:'" + info.getPhotoTime_ks()
				
					+"',arriveTime:'" + info.getDateS_dz()
					
					+"',arriveLongti:'" + info.getLongti_dz()
					+"',arriveLati:'" + info.getLati_dz()
					+"',arriveLbsLongti:'" + info.getLbsLongti_dz()
					+"',arriveLbsLati:'" + info.getLbsLati_dz()
					+"',isArriveGps:'" + info.getIsGps_dz()
					
					+"'},{remark:'" + info.getRemark_wc()
					+ "',dateS:'" + info.getDateS_wc()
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
					
    	            
    	            +"'}]}";
		}else{
			
			
			 submitData = "{workId:'"+workid+"',isZf:'false',userId:'"+userId+"',userName:'"+userName
	    	            +"',processInfo:[{remark:'"+info.getRemark_jd()
	    	            +"',dateS:'"+info.getDateS_jd()
	    	            +"',hjName:'"+info.getHjName_jd()
	    	            
	    	            +"'},{remark:'"+info.getRemark_cf()	 
	    	            + "',dateS:'" + info.getDateS_cf()
	    				+"',hjName:'" + info.getHjName_cf()
	    				+"',longti:'" + info.getLongti_cf()
	    				+"',lati:'" + info.getLati_cf()
	    				+"',isGps:'" + info.getIsGps_cf()
	    				+"',lbsLongti:'" + info.getLbsLongti_cf()
	    				+"',lbsLati:'" + info.getLbsLati_cf()
	    				
			
					+"'},{remark:'" + info.getRemark_ks()
					+ "',dateS:'" + info.getDateS_dz()
					+"',hjName:'" + info.getHjName_ks()
					+"',longti:'" + info.getLongti_ks()
					+"',lati:'" + info.getLati_ks()
					+"',isPc:'" + info.getIsPc_ks()
					+"',realPc:'" + info.getRealPc_ks()
		
					+"',isGps:'" + info.getIs_Gps_ks()
					+"',lbsLongti:'" + info.getLbsLongti_ks()
					+"',lbsLati:'" + info.getLbsLati_ks()
					
					+"',photoTime:'" + info.getPhotoTime_ks()
				
					+"',arriveTime:'" + info.getDateS_dz()
					
					+"',arriveLongti:'" + info.getLongti_dz()
					+"',arriveLati:'" + info.getLati_dz()
					+"',arriveLbsLongti:'" + info.getLbsLongti_dz()
					+"',arriveLbsLati:'" + info.getLbsLati_dz()
					+"',isArriveGps:'" + info.getIsGps_dz()
					
					+"'},{remark:'" + info.getRemark_wc()
					+ "',dateS:'" + info.getDateS_wc()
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
					
	    	            
	    	            +"'}]}";	    	
		}
		
		System.out.println("============================"+submitData);
		// The start and end photo paths come from the dz and wc stages.
		final String startPhotoPath=info.getPhotoPath_dz();
		final String doPhotoPath=info.getPhotoPath_wc();
				
		// Message 2 shows the submitting dialog, and onPostExecute sends -2 to close it.
		pdHandler.sendEmptyMessage(2);
		new AsyncTask<Void, Void, HttpResponse>() {
			@Override
	   		protected HttpResponse doInBackground(Void... params) {
		   		HttpResponse response=null;
		   		try {
		   		 	String[] sp=ConfigUtils.getInstances().getServerPath(GXBaseStationActivity.this).split(":");
		   		 	String paths="http://%1$s:%2$s/NetMaintain/arteryGdInspectController/dealInspectGD/";
		     		paths=String.format(paths, sp[0],sp[1]);
		   		    HttpPost post=new HttpPost(paths);
		   		    File file = new File(info.getAttachPath_wc());
		   		 	File filePhotoStart = new File(startPhotoPath);
					File filePhotoEnd = new File(doPhotoPath);
					// Four parts: the payload text, the wc attachment, and the start and end
					// photos.
					MultipartEntity multipart =new  MultipartEntity();
		       		multipart.addPart("submitData",new StringBody(submitData, Charset.forName("utf-8")));
		       		multipart.addPart("file",new FileBody(file,"multipart/form-data","utf-8")); 
	    			multipart.addPart("photoStart", new FileBody(filePhotoStart,"multipart/form-data","utf-8"));
	    			multipart.addPart("photoEnd", new FileBody(filePhotoEnd,"multipart/form-data","utf-8"));
    		        HttpClient client = new DefaultHttpClient();
	   		 	    // The connection and read timeouts are 60000 ms, one minute each.
	   		 	    client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);//连接超时
	   		 	    client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 60000);//处理超时
			   		client.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET,Charset.forName("utf-8"));
			   		post.setEntity(multipart);
			   		// Any exception leaves the response null, which onPostExecute reports as an
			   		// error.
			   		response=NewNetUtil.buffered(client.execute(post));
		   			} catch (Exception e) {
		   				e.printStackTrace();
		   			}
		   		return response;
		   	}
		   	@Override
		   	protected void onPostExecute(HttpResponse result) {
		   		
		   		// Only status 200 reads the body. A body of success, in any letter case, deletes
		   		// the local record and reloads the upload tab; any other body is shown in a toast.
		   		if (result != null&& result.getStatusLine().getStatusCode() == 200) {
		   			try {
		   			String str=EntityUtils.toString(result.getEntity());
		   			pdHandler.sendEmptyMessage(-2);
		   			if("success".equalsIgnoreCase(str)){
						dbHelper.delteGongchengInfoGX(workid,worktype);
						initTab2Data();
						//从上传失败中删除后，刷新
		   			    Toast.makeText(GXBaseStationActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
		   			    
		   			}else{
		   				Toast.makeText(GXBaseStationActivity.this, "提交失败，服务器出现异常，返回值\"" +str + "\"", Toast.LENGTH_LONG).show();
		   			}
		   		   } catch (ParseException e) {
		   			e.printStackTrace();
		   		    } catch (IOException e) {
		   			e.printStackTrace();
		   		}
		   		}else{
		   			pdHandler.sendEmptyMessage(-2);
		   			// A missing response is reported as code null, and this branch also finishes
		   			// the activity.
		   			String code = result == null ? "null" : String.valueOf(result.getStatusLine().getStatusCode());
		   			Toast.makeText(GXBaseStationActivity.this, "异常,错误号：\"" +code + "\"", Toast.LENGTH_SHORT).show();
		   			finish();
		   		
		   		}
		   		
		   	
		   	}
	    }.execute();
	}

}
