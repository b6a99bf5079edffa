/*
 * Shows a paged list of notices fetched from the server, with a header row kept at index 0 of the
 * static listarr. initlist loads the first page from onCreate, refreshdata increments start and
 * loads again, and the popup panel's search button resets start to 0, trims listarr back to its
 * header and reloads with the panel's filters. Each load runs on a worker thread that builds a URL
 * from the configured host:port and the gonggaourl format string, parses the reply with Gson and
 * posts the rows to handler. handler appends the rows, dismisses pd and stretches the ListView to
 * its rows' total height. Tapping a row opens GongGaoDetialActivity for that notice, and the
 * static refreshlist removes one notice from the shared list.
 */
package com.caldanor.bss;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.caldanor.bss.adapter.GongGaoAdapter;
import com.caldanor.bss.common.ApplicationManager;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.ContextValues;
import com.caldanor.bss.common.GongGaoInfo;
import com.caldanor.bss.common.HTTPConnectionManager;
import com.caldanor.bss.common.LoginInfo;
import com.caldanor.bss.control.SysMessageScrollView;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * 系统消息页面
 */
public class SYSMessageActivity extends all{
	
	/**
	 * Created on the first tap of the refresh button and reused afterwards, so the search panel
	 * keeps its filter values between openings.
	 */
	private Dialog popup = null;
	
	/**
	 * Static so that refreshlist can reach it without an instance. Index 0 always holds the header
	 * row added in onCreate, and data rows follow it in load order.
	 */
	private static List<GongGaoInfo> listarr = null;
	private static GongGaoAdapter gad = null;

	/**
	 * Assigned in onCreate only after initlist has started the first load. The worker reads it
	 * after its one-second sleep.
	 */
	private  Handler handler = null;
	//查询面板的view
	private static View searchview = null;
	//滚动条至底部后临界值
	private int start = 0;
	//列表对象
	private ListView list;
	/**
	 * Replaced by each load, and handler dismisses whichever dialog is current when rows arrive.
	 */
	private ProgressDialog pd;
	
	private String pagesize;
	

	
	
	@Override
	public void onAttachedToWindow() {
		// Only on versions before Ice Cream Sandwich is the window type changed to the keyguard
		// type, and this happens before the superclass call. Newer versions keep the default type.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD);
		}
		super.onAttachedToWindow();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {


		//主菜单
		menu.add(0,4,3,"主菜单").setIcon(R.drawable.mainmenu);
		//退出系统
		menu.add(0,5,4,"退出").setIcon(R.drawable.exit);
		CommonMethodsUtil.setMenuBackground(this);

		return super.onCreateOptionsMenu(menu);
	}
	private boolean islast = false;
	private boolean isfrist = true;	
	/**
	 * Builds the filter from the search panel when it exists, then loads one page on a worker
	 * thread. Rows are handed to handler, which appends them to listarr and redraws.
	 */
	private void initlist()
	{
		String title = "";
		String ptime = "";
		String htime = "";
		String issptxt = "";
		// When the panel has never been opened, every filter is an empty string, and isread is
		// sent as '' rather than 'false'.
		if(searchview!=null)
		{
			EditText titletxt = (EditText) searchview.findViewById(R.id.titlemsg);
	    	EditText ptimetxt = (EditText) searchview.findViewById(R.id.msgdate);
	    	EditText htimetxt = (EditText) searchview.findViewById(R.id.htime);
	    	Spinner issp = (Spinner) searchview.findViewById(R.id.issp);
	    	title = titletxt.getText().toString();
	    	ptime = ptimetxt.getText().toString();
	    	htime = htimetxt.getText().toString();
	    	// Only the spinner's second entry maps to "true", and every other selection sends
	    	// "false".
	    	if(issp.getSelectedItem().toString().equals("已阅知"))
	    	{
	    		issptxt = "true";
	    	}else{
	    		issptxt = "false";
	    	}
		}
    	LoginInfo li =  (LoginInfo) ((ContextValues) getIntent().getParcelableExtra(
				"contextvalues")).getItemForKey("login");
    	// The filter is spliced as plain text and appended to the URL. For example, user u1 with
    	// no panel, start 0 and page size 3 gives
    	// {userid:'u1',fbdate:'',effectdate:'',title:'',isread:'',start:'0',pagesize:'3'}.
    	final String jsondata =  "{userid:'" +li.getUserid() + "',fbdate:'"+ptime+"',effectdate:'"+htime+"',title:'"+title+"',isread:'"+issptxt+"',start:'"+start+"',pagesize:'"+pagesize+"'}";

    	// Indeterminate and not cancelable, so the screen stays blocked until handler dismisses
    	// it.
    	pd = ProgressDialog.show(this, "提示", "数据加载中.....", true, false);
    	Thread t = new Thread(new Runnable(){
			@Override
			public void run() {
				try
				{
					// The worker waits one second before requesting, and an interrupt is only
					// printed.
					Thread.sleep(1000);
				}catch(Exception ex)
				{
					ex.printStackTrace();
				}
				System.out.println("滚动条线程?");
				// The stored server path is expected as host:port. Splitting on ':' yields the two
				// values for the format string's two placeholders.
				String[] sp =  ConfigUtils.getInstances().getServerPath(SYSMessageActivity.this).split(":");
				String paths = getResources().getString(R.string.gonggaourl);
	    	    paths = String.format(paths,sp[0],sp[1]);
				String returnstr = HTTPConnectionManager.getInstances().returnRequestData(paths+jsondata);
				System.out.println("返回的json:"+returnstr);
				Gson g = new Gson();
				Type typelist=new TypeToken<LinkedList<GongGaoInfo>>(){}.getType();
				LinkedList<GongGaoInfo> listdata = null;
				final List<GongGaoInfo> rows = new LinkedList<GongGaoInfo>();
				try
				{
					// A malformed reply is caught and leaves listdata null. A null reply also
					// gives null from Gson, and either way an empty rows list is posted.
					listdata = g.fromJson(returnstr,typelist);
				}catch(JsonSyntaxException esx)
				{
					esx.printStackTrace();
				}
				if(listdata!=null)
				{
					
					for(int i=0;i<listdata.size();i++)
					{
						GongGaoInfo gg = new GongGaoInfo();
						gg.setId(listdata.get(i).getId());
						gg.setDate(listdata.get(i).getDate());
						gg.setFanwei(listdata.get(i).getFanwei());
						gg.setNeirong(listdata.get(i).getNeirong());
						gg.setPperson(listdata.get(i).getPperson());
						gg.setShenheren(listdata.get(i).getShenheren());
						gg.setTitle(listdata.get(i).getTitle());
						gg.setYouxiaoqi(listdata.get(i).getYouxiaoqi());
						rows.add(gg);
					}
					
					
				}
				// rows is never null here, so handler's null check does not skip it, and an empty
				// page still dismisses pd and redraws.
				handler.obtainMessage(0, rows).sendToTarget();
			}
    	});
    	t.start();
	}
	private Handler datehandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	setContentView(R.layout.sysmessage);
    	ApplicationManager.getInstances().addActivity(this);
    	SharedPreferences sp = getSharedPreferences("config",Context.MODE_PRIVATE);
    	// The settings screen's page size, 3 when unset. It is kept as a string because it is only
    	// spliced into the request text.
    	pagesize = String.valueOf(sp.getInt("itemcount",3));
    	initlist();
    	// Opens a date picker on the main thread for the EditText carried in msg.obj, starting at
    	// today. The result is written without zero padding and with the month shifted from
    	// 0-based, so month index 2 and day 5 give year-3-5.
    	datehandler = new Handler(){
			public void handleMessage(final Message msg)
			{
				super.handleMessage(msg);
				Calendar c = Calendar.getInstance();
				
				c.setTime(new Date());
				final EditText et = (EditText)msg.obj;
				DatePickerDialog dp = new DatePickerDialog(SYSMessageActivity.this, new OnDateSetListener() {
					

					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						et.setText(year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
					}
				}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
						c.get(Calendar.DAY_OF_MONTH));
				dp.show();
			}
    	};
    	handler = new Handler()
    	{
    		@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.obj!=null)
				{
					// Rows are appended after the existing ones, so repeated loads accumulate.
					// Only the search button clears earlier rows.
					listarr.addAll((List<GongGaoInfo>)msg.obj);
				}
				pd.dismiss();
				gad.notifyDataSetChanged();
				// Reselecting the first visible position keeps the scroll place after the adapter
				// change.
				list.setSelection(list.getFirstVisiblePosition());
				SysMessageScrollView.setFlag();
				
		        int totalHeight = 0;
		        //获取适配器
		        ListAdapter listAdapter = list.getAdapter();  
		        if (listAdapter != null)
		        {
		        	//循环测量每一个item的高度，然后将高度相加
		            for (int i = 0; i < listAdapter.getCount(); i++) {  
		                // Each row is inflated fresh and measured with unspecified size (0, 0).
		                // Its natural heights are summed, so with a header and three rows of 60 px
		                // the list is set to 240 px and shows every row without scrolling itself.
		                View listItem = listAdapter.getView(i, null, list);  
		                listItem.measure(0,0); 
		                totalHeight += listItem.getMeasuredHeight(); 
		            }  

		            ViewGroup.LayoutParams lp = list.getLayoutParams();  
		            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		            lp.height = totalHeight;
		            list.setLayoutParams(lp);  
		            
		        }
    		}
    	};
    	list = (ListView) findViewById(R.id.sysmsglvs);
    	list.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View v,
					int position, long index) {
				// The row's text view tag holds the notice id. Rows whose tag equals the header
				// literal, meaning the header row, do nothing on tap.
				TextView tv = (TextView) v.findViewById(R.id.textView1);
				if(!tv.getTag().toString().equals("标题"))
				{
					String id = tv.getTag().toString();
					
					GongGaoInfo ginfo = null;
					// This is a linear search by id. If no notice matches, ginfo stays null and
					// null is passed to the detail screen.
					for(GongGaoInfo inf : listarr)
					{
						if(inf.getId()!=null && inf.getId().equals(id))
						{
							ginfo = inf;
							break;
						}
					}
					
					ContextValues values =  (ContextValues)getIntent().getParcelableExtra(
							"contextvalues");
					values.setKey("gonggaodetail");
					values.setValue(ginfo);
					String flag;
					// flag is "yes" when the panel was never opened or its first entry is
					// selected, and "no" when the second entry is selected. It reads the spinner's
					// current selection, not the one used for the last load.
					if(searchview==null)
					{
						flag = "yes";
					}else
					{
						Spinner issp = (Spinner) searchview.findViewById(R.id.issp);
						String issptxt = "";
				    	
				    	if(issp.getSelectedItem().toString().equals("已阅知"))
				    	{
				    		issptxt = "true";
				    	}else{
				    		issptxt = "false";
				    	}
				    	if(issptxt.equals("true"))
				    	{
				    		flag = "no";
				    	}else
				    	{
				    		flag = "yes";
				    	}
					}
					
					
					Intent sm = new Intent(SYSMessageActivity.this,GongGaoDetialActivity.class);
					sm.putExtra("contextvalues",values);
					sm.putExtra("flag",flag);
					// GongGaoDetialActivity reads the notice from "info"
					sm.putExtra("info",ginfo);
					
					// The request code 4545 identifies this launch when the detail screen returns.
					startActivityForResult(sm, 4545);
				}
				
			}
    		
    	});
    	// The header row's fields carry column labels, and the adapter renders it like any other
    	// row. The search button keeps this object at index 0.
    	listarr = new LinkedList<GongGaoInfo>();
    	GongGaoInfo ginfo = new GongGaoInfo();
    	ginfo.setTitle("公告标题");
    	ginfo.setDate("发布时间");
    	ginfo.setPperson("有效期");    	
    	listarr.add(ginfo);
    	gad = new GongGaoAdapter(this,listarr);
    	list.setAdapter(gad);
    	
    	Button btnrefre  =(Button) findViewById(R.id.refreshdatabtn);
    	btnrefre.setOnClickListener(new OnClickListener(){
			public void onClick(View v)
			{
				// The first tap inflates the panel, wires its listeners and publishes it through
				// searchview, so later loads read its filters. Later taps only reshow it.
				if(popup==null)
				{
					LayoutInflater inflater = getLayoutInflater();
			    	View view = inflater.inflate(R.layout.contextmenu, null);
			    	searchview = view;
			    	InitSearchPanelListener(view);
			    	System.out.println("a::"+popup);
			    	popup = new Dialog(SYSMessageActivity.this,R.style.FullScreenDialog);
			    	popup.setContentView(view);
					Window window = popup.getWindow();
					WindowManager.LayoutParams lp = window.getAttributes();

					// The panel spans the display width minus 10 px at a fixed 300 px height. It
					// is shifted up by twice the button height minus 10, so a 48 px button gives y
					// = -86.
					lp.width = SYSMessageActivity.this.getWindowManager().getDefaultDisplay().getWidth()-10;
					lp.height = 300;
					
					Button rebtn  =(Button)SYSMessageActivity.this. findViewById(R.id.refreshdatabtn);
					
					lp.x = 0;
					lp.y = -(rebtn.getHeight()*2-10) ;
					popup.onWindowAttributesChanged(lp);
					popup.setCanceledOnTouchOutside(true);
					popup.show();
			    	
				}else
				{
					System.out.println("f:"+popup.isShowing());
					if(!popup.isShowing())
					{
						popup.show();
					}
				}
				
			}
    	});  
    }	
	
	
    /**
     * Sends the same request as initlist, but start is incremented first, so the first call after
     * the initial load sends start 1. The returned rows are appended to the existing ones.
     */
    public void refreshdata()
    {
    	start ++;
    	
    	String title = "";
		String ptime = "";
		String htime = "";
		String issptxt = "";
		if(searchview!=null)
		{
			EditText titletxt = (EditText) searchview.findViewById(R.id.titlemsg);
	    	EditText ptimetxt = (EditText) searchview.findViewById(R.id.msgdate);
	    	EditText htimetxt = (EditText) searchview.findViewById(R.id.htime);
	    	Spinner issp = (Spinner) searchview.findViewById(R.id.issp);
	    	title = titletxt.getText().toString();
	    	ptime = ptimetxt.getText().toString();
	    	htime = htimetxt.getText().toString();
	    	if(issp.getSelectedItem().toString().equals("已阅知"))
	    	{
	    		issptxt = "true";
	    	}else{
	    		issptxt = "false";
	    	}
		}
    	LoginInfo li =  (LoginInfo) ((ContextValues) getIntent().getParcelableExtra(
				"contextvalues")).getItemForKey("login");
    	final String jsondata =  "{userid:'" +li.getUserid() + "',fbdate:'"+ptime+"',effectdate:'"+htime+"',title:'"+title+"',isread:'"+issptxt+"',start:'"+start+"',pagesize:'"+pagesize+"'}";

    	
    	pd = ProgressDialog.show(this, "提示", "数据加载中.....", true, false);
    	Thread t = new Thread(new Runnable(){
			@Override
			public void run() {
				try
				{
					Thread.sleep(1000);
				}catch(Exception ex)
				{
					ex.printStackTrace();
				}
				System.out.println("滚动条线程?");
				String[] sp =   ConfigUtils.getInstances().getServerPath(SYSMessageActivity.this).split(":");
				String paths = getResources().getString(R.string.gonggaourl);
	    	    paths = String.format(paths,sp[0],sp[1]);
				String returnstr = HTTPConnectionManager.getInstances().returnRequestData(paths+jsondata);
				System.out.println("返回的json:"+returnstr);
				Gson g = new Gson();
				Type typelist=new TypeToken<LinkedList<GongGaoInfo>>(){}.getType();
				LinkedList<GongGaoInfo> listdata = null;
				final List<GongGaoInfo> rows = new LinkedList<GongGaoInfo>();
				try
				{
					listdata = g.fromJson(returnstr,typelist);
				}catch(JsonSyntaxException esx)
				{
					esx.printStackTrace();
				}
				if(listdata!=null)
				{
					
					
					for(int i=0;i<listdata.size();i++)
					{
						GongGaoInfo gg = new GongGaoInfo();
						gg.setId(listdata.get(i).getId());
						gg.setDate(listdata.get(i).getDate());
						gg.setFanwei(listdata.get(i).getFanwei());
						gg.setNeirong(listdata.get(i).getNeirong());
						gg.setPperson(listdata.get(i).getPperson());
						gg.setShenheren(listdata.get(i).getShenheren());
						gg.setTitle(listdata.get(i).getTitle());
						gg.setYouxiaoqi(listdata.get(i).getYouxiaoqi());
						rows.add(gg);
					}
					
					
				}
				handler.obtainMessage(0, rows).sendToTarget();
			}
    	});
    	t.start();
    }
	/**
	 * Wires the search panel created by the refresh button. It turns the two date fields into
	 * picker-only inputs, fills the read-state spinner and sets the search button to reload from
	 * page 0.
	 */
	private void InitSearchPanelListener(View v)
    {
    	final EditText titletxt = (EditText) v.findViewById(R.id.titlemsg);
    	final EditText ptimetxt = (EditText) v.findViewById(R.id.msgdate);
    	final EditText htimetxt = (EditText) v.findViewById(R.id.htime);
    	// TYPE_NULL keeps the soft keyboard from opening, so dates are entered only through the
    	// picker.
    	ptimetxt.setInputType(InputType.TYPE_NULL);
    	htimetxt.setInputType(InputType.TYPE_NULL);
    	htimetxt.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Message msg = datehandler.obtainMessage();
				msg.obj = htimetxt;
				datehandler.sendMessage(msg);
			}
    	});
    	// The focus listener covers the first tap, which only gives focus, and the click listener
    	// covers later taps on an already focused field.
    	htimetxt.setOnFocusChangeListener(new OnFocusChangeListener(){
			@Override
			public void onFocusChange(final View v,final boolean hasFocus) {
				if(hasFocus)
				{
					Message msg = datehandler.obtainMessage();
					msg.obj = htimetxt;
					datehandler.sendMessage(msg);
				}
					
			}
    	});
    	ptimetxt.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) 
			{
				Message msg = datehandler.obtainMessage();
				msg.obj = ptimetxt;
				datehandler.sendMessage(msg);
			}
    	});
    	ptimetxt.setOnFocusChangeListener(new OnFocusChangeListener(){
			@Override
			public void onFocusChange(final View v,final boolean hasFocus) {
				if(hasFocus)
				{
					Message msg = datehandler.obtainMessage();
					msg.obj = ptimetxt;
					datehandler.sendMessage(msg);
				}
					
			}
    	});
    	final Spinner issp = (Spinner) v.findViewById(R.id.issp);
    	// Entry order matters: index 1 is the entry the load code maps to isread "true".
    	List<String> list = new LinkedList<String>();
    	list.add("未阅知");
    	list.add("已阅知");
    	ArrayAdapter<String> dw = new ArrayAdapter<String>(SYSMessageActivity.this,android.R.layout.simple_spinner_item,list);
    	issp.setAdapter(dw);
    	Button sbtn = (Button) v.findViewById(R.id.searchbtn);
    	sbtn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				
				if(popup!=null && popup.isShowing())
				{
					popup.dismiss();
				}
				// Resetting start and trimming to the header makes this load replace the list
				// instead of extending it.
				start = 0;
				//只保留表头行
				while(listarr.size()>1)
				{
					listarr.remove(1);
				}
				LoginInfo li =  (LoginInfo) ((ContextValues) getIntent().getParcelableExtra(
						"contextvalues")).getItemForKey("login");
				String s = issp.getSelectedItem().toString();
				String s1 = "";
				if(s.equals("已阅知"))
				{s1 = "true";}else{s1 = "false";}
		    	// Reads the panel fields directly. Unlike initlist, isread here is always "true"
		    	// or "false" and never empty.
		    	final String jsondata =  "{userid:'" +li.getUserid() + "',fbdate:'"+ptimetxt.getText().toString()+"',effectdate:'"+htimetxt.getText().toString()+"',title:'"+titletxt.getText().toString()+"',isread:'"+s1+"',start:'"+start+"',pagesize:'"+pagesize+"'}";
		    	// This dialog is shown with the shorter show overload, and handler dismisses it
		    	// the same way.
		    	pd = ProgressDialog.show(SYSMessageActivity.this, "消息","数据加载中....");
		    	
				final Thread thd = new Thread(new Runnable() {
					@Override
					public void run() {
				    	try {
							// This worker waits two seconds instead of one before requesting.
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						String[] sp = ConfigUtils.getInstances().getServerPath(SYSMessageActivity.this).split(":");
						String paths = getResources()
								.getString(R.string.gonggaourl);
						paths = String.format(paths, sp[0], sp[1]);
						String returnstr = HTTPConnectionManager.getInstances().returnRequestData(paths + jsondata);
						System.out.println("返回的json:" + returnstr);
						Gson g = new Gson();
						Type typelist = new TypeToken<LinkedList<GongGaoInfo>>() {
						}.getType();
						LinkedList<GongGaoInfo> listdata = null;
						final List<GongGaoInfo> rows = new LinkedList<GongGaoInfo>();
						try {
							listdata = g.fromJson(returnstr, typelist);
						} catch (JsonSyntaxException esx) {
							esx.printStackTrace();
						}
						if (listdata != null) {
							for (int i = 0; i < listdata.size(); i++) {
								GongGaoInfo gg = new GongGaoInfo();
								gg.setId(listdata.get(i).getId());
								gg.setDate(listdata.get(i).getDate());
								gg.setFanwei(listdata.get(i).getFanwei());
								gg.setNeirong(listdata.get(i).getNeirong());
								gg.setPperson(listdata.get(i).getPperson());
								gg.setShenheren(listdata.get(i).getShenheren());
								gg.setTitle(listdata.get(i).getTitle());
								gg.setYouxiaoqi(listdata.get(i).getYouxiaoqi());
								rows.add(gg);
							}

						}
						handler.obtainMessage(0, rows).sendToTarget();
					}
		    	});
				thd.start();
			}
    		
    	});
    }
	/**
	 * Needs onCreate to have set listarr and gad. Removes the first element equal to readedobj; if
	 * none matches, the list is unchanged but the adapter is still notified.
	 */
	public static void refreshlist(GongGaoInfo readedobj)
    {
    	listarr.remove(readedobj);
    	gad.notifyDataSetChanged();
    }
}
