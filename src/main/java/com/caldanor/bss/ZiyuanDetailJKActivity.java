/*
 * Shows one resource-check work order, parsed from JSON passed in the launching intent, and moves
 * it through its steps: receive, depart, arrive, begin, complete and transfer. onCreate builds a
 * GonchengWorkInfoJK record and enables step buttons by comparing the server status with the
 * locally saved state from DBHelper. Each step handler stamps the current time on the record,
 * saves it through DBHelper and enables only the next button. Completion returns through
 * onActivityResult and offers to submit. submitData posts the steps for the current status and
 * deletes the local record on success; submitDataHJ, fired by a content observer, posts every
 * filled step.
 */
package com.caldanor.bss;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.CommonObserverContentURI;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.DBHelper;
import com.caldanor.bss.common.XunjianDetailKeyValue;
import com.caldanor.bss.controlList.GonchengWorkInfoJK;
import com.caldanor.bss.controlList.ZiYuanDetailListJKInfo;
import com.caldanor.bss.networkUtil.NewNetUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

public class ZiyuanDetailJKActivity extends DaiweiBaseWindow 
{
	/**
	 * Status texts are compared both with the server status and with the locally saved state, so
	 * they must match the values DBHelper stores exactly.
	 */
	private static final String STATUS_PENDING_DISPATCH = "待派发";
	private static final String STATUS_PENDING_ACCEPT = "待接单";
	/**
	 * Raw order JSON from the "detailStr" extra; it is also forwarded unchanged to the transfer
	 * screen.
	 */
	private String detailStr;
	/**
	 * Built inside the try block in onCreate, so it stays null when the detail JSON cannot be
	 * read; every step handler fills and saves this same instance.
	 */
	private GonchengWorkInfoJK gonchengWorkInfo;
	private String workid;
	private String worktype;
	private Button allquitBtn,allbackBtn;
	private TextView alltitleTv;
	
	/**
	 * Maps message codes to dialogs: 0 shows dialog 1, -1 dismisses it, 2 shows dialog 2, -2
	 * dismisses it.
	 */
	private Handler pdhandler;
	/**
	 * Written on the UI thread just before each AsyncTask starts and read by its background step
	 * as the request body.
	 */
	private String submitStr;
	private StringBuilder sbSubmitStr = new StringBuilder();
	private DBHelper dbhelper;
	/**
	 * Locally saved step state, read once in onCreate; it can be ahead of the server status when
	 * steps were saved but not yet submitted.
	 */
	private String state;
	private String workname;
	private ZiYuanDetailListJKInfo ziYuanDetailListJKInfo;
	private static final String STATUS_PENDING_DEPART = "待出发";
	private static final String STATUS_PENDING_CHECK = "待核查";
	private static final String STATUS_PENDING_REPORT = "待上报";
	private static final String STATUS_PENDING_ARCHIVE = "待归档";
	/**
	 * Receive time used as the base for the depart deadline; it is set by the receive and transfer
	 * handlers or restored from the database in the depart handler.
	 */
	private Date jdTime;
	/**
	 * Server-given depart deadline, used as-is when the order is already pending departure.
	 */
	private String cfProTime ;
	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private GDDbserverForDB gDDbserverForDB;
	@Override
	protected void onDestroy() {
		// Unregistering stops the resolver from calling submitDataHJ after the screen is gone.
		if(gDDbserverForDB!=null)
		{
			getContentResolver().unregisterContentObserver(
					gDDbserverForDB);
		}
		super.onDestroy();
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.isZyGd="jkzy";
		// A Handler created here binds to the UI thread, so onChange and therefore submitDataHJ
		// run on the main thread and may touch dialogs.
		gDDbserverForDB = new GDDbserverForDB(new Handler());
		// With notifyForDescendants false, only a change notified on jkUri itself triggers a
		// resubmit.
		getContentResolver().registerContentObserver(
				CommonObserverContentURI.jkUri, false,
				gDDbserverForDB);
		// initData must run first: it reads workid, worktype and detailStr and creates dbhelper,
		// all used below.
		initData();
		mainLayout = createMainLayout();
		setContentView(mainLayout);
		
		allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv, "工单详情", true);
		// Going back opens the order list and closes this screen instead of returning to whatever
		// launched it.
		allbackBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(ZiyuanDetailJKActivity.this, NewWorkOrderActivity.class);
				startActivity(it);
				finish();
			}
		});
		
		// Gson returns null for a null input string, and a syntax error is caught and also yields
		// null.
		Type typelist = new TypeToken<ZiYuanDetailListJKInfo>(){}.getType();
		Gson gson = new Gson();
		try 
		{
			ziYuanDetailListJKInfo = gson.fromJson(detailStr, typelist);
		} catch (JsonSyntaxException e1)
		{
			ziYuanDetailListJKInfo = null;
			e1.printStackTrace();
		}
		// If parsing produced null, the first call throws, the catch-all skips the rest, and
		// gonchengWorkInfo and the detail rows are never set up.
		try
		{
			LinkedList<XunjianDetailKeyValue> listDetail = ziYuanDetailListJKInfo.getDetaillist();
			status = ziYuanDetailListJKInfo.getState();
			workname = ziYuanDetailListJKInfo.getWorkName();
			jdProTime = ziYuanDetailListJKInfo.getJdProTime();
			cfProTime = ziYuanDetailListJKInfo.getCfProTime();
			cfTime = ziYuanDetailListJKInfo.getCfTime();
			gonchengWorkInfo = new GonchengWorkInfoJK();
			gonchengWorkInfo.setWorkId(workid);
			gonchengWorkInfo.setWorktype(worktype);
			gonchengWorkInfo.setWorkName(workname);
			gonchengWorkInfo.setState(status);
			gonchengWorkInfo.setUserId(userid);
			gonchengWorkInfo.setUserName(username);
			// Passes the detail rows and the step captions to the base window; the step buttons
			// used below belong to the base class.
			addWindow(listDetail, false, workid, "到达现场", "开始核查", null, "上报数据", true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Handlers are attached before the enabled flags are set; each handler works on
		// gonchengWorkInfo built above.
		initConrollerListiner();
		// The branches enable the button for whichever of status and state is further along.
		// Example: status 待派发 with saved state 待核查 enables only arrive, because depart was already
		// saved locally.
		state = dbhelper.inqueryGongchengStateJK(workid, worktype);
		// Flag order follows initFrameClickble: verify, receive, goto, arrive, begin, complete,
		// back, zhuanpai. An order awaiting ownership confirmation enables only verify.
		if("待确认所属".equals(status))
		{
			initFrameClickble(true, false, false, false,
					false, false, true, false);
		}
		else if(STATUS_PENDING_DISPATCH.equals(status))//待派发
		{
			if(STATUS_PENDING_DEPART.equals(state))//待出发
			{
				initFrameClickble(false, false, true, false,
						false, false, true, false);
			}
			else if(STATUS_PENDING_CHECK.equals(state))//待核查
			{
				initFrameClickble(false, false, false, true,
						false, false, true, false);
			}
			else if(STATUS_PENDING_REPORT.equals(state))//待上报
			{
				initFrameClickble(false, false, false, false,
						false, true, true, false);
			}
			else if(STATUS_PENDING_ARCHIVE.equals(state))//待归档
			{
				initFrameClickble(false, false, false, false,
						false, false, true, false);
			}
			else
			{
				// With no local progress, a pending-dispatch order can be received or transferred.
				initFrameClickble(false, true, 
						false, false, false, false, true, true);
			}
		}
		else if(STATUS_PENDING_ACCEPT.equals(status))//待接单
		{
			if(STATUS_PENDING_DEPART.equals(state))//待出发
			{
				initFrameClickble(false, false, true, false,
						false, false, true, false);
			}
			else if(STATUS_PENDING_CHECK.equals(state))//待核查
			{
				initFrameClickble(false, false, false, true,
						false, false, true, false);
			}
			else if(STATUS_PENDING_REPORT.equals(state))//待上报
			{
				initFrameClickble(false, false, false, false,
						false, true, true, false);
			}
			else if(STATUS_PENDING_ARCHIVE.equals(state))//待归档
			{
				initFrameClickble(false, false, false, false,
						false, false, true, false);
			}
			else
			{
				// A pending-accept order can be received but not transferred.
				initFrameClickble(false, true, false, false, 
						false, false, true, false);
			}
		}
		else if(STATUS_PENDING_DEPART.equals(status))//待出发
		{
			if(STATUS_PENDING_CHECK.equals(state))//待核查
			{
				initFrameClickble(false, false, false, true,
						false, false, true, false);
			}
			else if(STATUS_PENDING_REPORT.equals(state))//待上报
			{
				initFrameClickble(false, false, false, false,
						false, true, true, false);
			}
			else if(STATUS_PENDING_ARCHIVE.equals(state))//待归档
			{
				initFrameClickble(false, false, false, false,
						false, false, true, false);
			}
			else
			{
				initFrameClickble(false, false, true, false, 
						false, false, true, false);
			}
		}
		else if(STATUS_PENDING_CHECK.equals(status))//待核查
		{
			if(STATUS_PENDING_REPORT.equals(state))//待上报
			{
				initFrameClickble(false, false, false, false,
						false, true, true, false);
			}
			else if(STATUS_PENDING_ARCHIVE.equals(state))//待归档
			{
				initFrameClickble(false, false, false, false,
						false, false, true, false);
			}
			else
			{
				initFrameClickble(false, false, false, true, 
						false, false, true, false);
			}
		}
		else if("待上报".equals(status))//待上报
		{
			if(STATUS_PENDING_ARCHIVE.equals(state))//待归档
			{
				initFrameClickble(false, false, false, false,
						false, false, true, false);
			}
			else
			{
				initFrameClickble(false, false, false, false,
						false, true, true, false);
			}
		}
		else
		{
			// Any other status, such as an archived order, leaves every step button disabled.
			initFrameClickble(false, false, false, false,
					false, false, true, false);
		}
		declareVar.setStrState(status);
	}

	@Override
	protected void verifySuccess() 
	{
		// A verified order behaves like an unreceived pending-dispatch order: receive and transfer
		// are enabled.
		initFrameClickble(false, true, false, false,
				false, false, true, true);
		
	}

	@Override
	protected void verifyFail() 
	{
		// On failure, verify stays the only enabled step so it can be retried.
		initFrameClickble(true, false, false, false,
				false, false, true, false);
	}

	public void initData()
	{
		// The order id arrives under the key "gdID".
		detailStr = getIntent().getStringExtra("detailStr");
		workid = getIntent().getStringExtra("gdID");
		worktype = getIntent().getStringExtra("worktype");
		dbhelper = new DBHelper(this);
		// The handler is created on the UI thread, so messages sent to it from other threads still
		// show and dismiss dialogs on the main thread.
		pdhandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				if(msg.what == 0)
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
				}
				else if(msg.what==-2)
				{
					dismissDialog(2);
				}
			}
		};
	}
	
	/**
	 * Each flag sets both enabled and clickable on its button, so a button turned off by one step
	 * cannot be tapped before the next call turns it back on.
	 */
	private void initFrameClickble(boolean isVerify,boolean isReceive,boolean isGoto,boolean isArrive,boolean isBegin,boolean isComplete,boolean isBack,boolean isZhuanpai)
	{
		verifyBtn.setEnabled(isVerify);
		verifyBtn.setClickable(isVerify);
		receiveBtn.setClickable(isReceive);
		receiveBtn.setEnabled(isReceive);
		gotoBtn.setClickable(isGoto);
		gotoBtn.setEnabled(isGoto);
		arriveBtn.setClickable(isArrive);
		arriveBtn.setEnabled(isArrive);
		beginBtn.setClickable(isBegin);
		beginBtn.setEnabled(isBegin);
		completeBtn.setClickable(isComplete);
		completeBtn.setEnabled(isComplete);
		zhuanpaiBtn.setClickable(isZhuanpai);
		zhuanpaiBtn.setEnabled(isZhuanpai);
	}
	private void initConrollerListiner()
	{
		// Receiving records which status it left (dispatch or accept), sets the depart deadline
		// and inserts a new local record whose status moves to 待出发.
		receiveBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				initFrameClickble(false, false, true, false,
						false, false, true, false);
				gonchengWorkInfo.setIsZf("false");
				gonchengWorkInfo.setRemark_jd("");
				Date date = new Date();
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String dateS = format.format(date);
				gonchengWorkInfo.setDateS_jd(dateS);
				if(status.equals(STATUS_PENDING_DISPATCH))//待派发
				{
					gonchengWorkInfo.setHjName_jd("待派发");
				}
				else
				{
					gonchengWorkInfo.setHjName_jd("待接单");
				}
				// jdTime is a copy of the receive time, so the shift on the next line does not
				// change it.
				jdTime = new Date(date.getTime());
				try {
					// The depart deadline is the receive time plus cfTime minutes, with Date
					// normalising overflow. Example: received at 10:45:00 with cfTime "30" gives
					// 11:15:00. A non-numeric cfTime leaves the deadline equal to the receive
					// time.
					date.setMinutes(date.getMinutes()+Integer.parseInt(cfTime));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				gonchengWorkInfo.setProTime_cf(format.format(date));
				gonchengWorkInfo.setActualProTime_jd(dateS);
				gonchengWorkInfo.setProTime_jd(jdProTime);
				gonchengWorkInfo.setStatus("待出发");
				dbhelper.insertGongchenJDInfoJK(gonchengWorkInfo, true);
			}
		});
		// Transferring hands workid, worktype, jdProTime, the current time as zpTime and the raw
		// detail to the transfer screen, then closes this one.
		zhuanpaiBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(ZiyuanDetailJKActivity.this, ZiYuanZhuanpaiJKActivity.class);
				Date date = new Date();
				jdTime = date;
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String zpTime = format.format(date);
				it.putExtra("workid", workid);   
				it.putExtra("worktype", worktype);
				it.putExtra("jdProTime", jdProTime);
				it.putExtra("zpTime", zpTime);
				it.putExtra("detailStr", detailStr);
				startActivity(it);
				finish();
			}
		});
		gotoBtn.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				// After departure only arrive stays enabled.
				initFrameClickble(false, false, false, true,
						false, false, false, false);
				Date date = new Date();
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String dateS = format.format(date);
				gonchengWorkInfo.setIsZf("false");
				gonchengWorkInfo.setWorkId(workid);
				gonchengWorkInfo.setRemark_cf("");
				gonchengWorkInfo.setHjName_cf("待出发");
				gonchengWorkInfo.setDateS_cf(dateS);
				gonchengWorkInfo.setStatus("待核查");
				// An order that arrived already at pending-depart uses the server-given cfProTime.
				// Otherwise the deadline is computed by adding cfTime minutes to jdTime, which is
				// set by the receive handler or restored from the saved receive time.
				if(status.equals("待出发"))
				{
					gonchengWorkInfo.setProTime_cf(cfProTime);
				}
				else
				{
					if(jdTime == null)
					{
						// After a restart jdTime is null, so it is read back from the saved
						// receive time using the same pattern the receive handler wrote; the
						// ParsePosition form of parse returns null instead of throwing when the
						// text does not match.
						jdTime = format.parse(dbhelper.inqueryGongchenInfoJK(workid, worktype).getActualProTime_jd(), new ParsePosition(0));
					}
					try {
						// The shift changes jdTime in place.
						jdTime.setMinutes(jdTime.getMinutes()+Integer.parseInt(cfTime));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					gonchengWorkInfo.setProTime_cf(format.format(jdTime));
				}
				gonchengWorkInfo.setActualProTime_cf(dateS);
				dbhelper.updateGongchenCFInfoJK(gonchengWorkInfo);
			}
		});
		// Arrival saves the arrive step with status 待上报 and leaves only begin enabled.
		arriveBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				initFrameClickble(false, false, false, false,
						true, false, false, false);
				Date date = new Date();
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String dateS = format.format(date);
				gonchengWorkInfo.setRemark_dz("");
				gonchengWorkInfo.setHjName_dz("待核查");
				gonchengWorkInfo.setDateS_dz(dateS);
				gonchengWorkInfo.setIsPc_dz("true");
				gonchengWorkInfo.setStatus("待上报");
				dbhelper.updateGongchenDZInfoJK(gonchengWorkInfo, false);
			}
		});
		// Beginning the check saves its own step and leaves only complete enabled; completion
		// itself is recorded later in onActivityResult.
		beginBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				initFrameClickble(false, false, false, false,
						false, true, false, false);
				Date date = new Date();
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String dateS = format.format(date);
				gonchengWorkInfo.setWorkId(workid);
				gonchengWorkInfo.setRemark_ks("");
				gonchengWorkInfo.setHjName_ks("待核查");
				gonchengWorkInfo.setDateS_ks(dateS);
				gonchengWorkInfo.setIsPc_ks("true");
				gonchengWorkInfo.setStatus("待上报");
				dbhelper.updateGongchenKSInfoJK(gonchengWorkInfo, false);
			}
		});
		completeBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Disabling before the fast-click check stops a second tap while a submission is
				// still running.
				completeBtn.setEnabled(false);
				completeBtn.setClickable(false);
				if(!CommonMethodsUtil.isFastDoubleClick())
				{
					submitData();
				}
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// The back key opens the order list and finishes this screen, and the event is still
		// passed to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent it = new Intent(ZiyuanDetailJKActivity.this, NewWorkOrderActivity.class);
			startActivity(it);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 300 returns a picked file; the file becomes the completion attachment.
		if (resultCode == RESULT_OK && requestCode==300) {
	        Uri uri = data.getData();
	        String attachPath = uri.getPath();
	        // The attachment name is the last path segment. Example: /sdcard/docs/report.xls gives
	        // report.xls; a path without a slash gives the whole path.
	        String attachName = attachPath.substring(attachPath.lastIndexOf("/") + 1);
	        gonchengWorkInfo.setAttachName_wc(attachName);
	        gonchengWorkInfo.setAttachPath_wc(attachPath);
	        // The completion step is saved locally before the user is asked, so choosing cancel
	        // still keeps it for a later submit.
	        gonchengWorkInfo.setStatus("待归档");
	        gonchengWorkInfo.setState(status);
	        gonchengWorkInfo.setIsZf("false");
	        Date date = new Date();
	        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateS = format.format(date);
			gonchengWorkInfo.setDateS_wc(dateS);
			gonchengWorkInfo.setHjName_wc("待上报");
			gonchengWorkInfo.setWorkId(workid);
	        dbhelper.updateGongchenWCInfoJK(gonchengWorkInfo);
	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("资源核查完成，已保存在本地，是否要提交？")
					.setCancelable(false)
					.setPositiveButton("确定",new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int id) 
						{
							// Message 2 shows dialog 2 through pdhandler before the upload starts.
							pdhandler.sendEmptyMessage(2);
							if(!CommonMethodsUtil.isFastDoubleClick())
							{
								submitData();
							}
						}
					})
					.setNegativeButton("取消",new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int id) 
						{
							dialog.cancel();
							finish();
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}
	
	// Resubmits the locally stored steps whenever the JK content URI changes.
	private class GDDbserverForDB extends ContentObserver {

		public GDDbserverForDB(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			// Every change notified on jkUri triggers a full resubmit of the saved steps.
			super.onChange(selfChange);
			submitDataHJ();
		}
	}
	
	@Override
	public void submitData() {
		// Reads the saved step record. It is dereferenced below for the dispatch, depart, check
		// and report states.
		GonchengWorkInfoJK info = dbhelper.inqueryGongchenInfoJK(workid, worktype);
		// Without a saved record nothing is sent and the screen stays open.
		if(info == null)
		{
			Toast.makeText(ZiyuanDetailJKActivity.this, "本地无工单数据，无法提交!", Toast.LENGTH_SHORT).show();
			return;
		}
		// A non-empty locally saved status replaces the server status, so the branch below matches
		// the last step saved on this device.
		String s = dbhelper.inqueryGongchengStatusJK(workid, worktype);
		if(s != null && !"".equals(s))
		{
			status = s;
		}
		// Each branch sends only the steps not yet known to the server. Pending orders send
		// receive, go and begin. Pending-depart sends go and begin. Pending-report and
		// pending-archive send completion with its attachment name. Pending-check sends begin
		// only. Any other status resends the previous submitStr unchanged.
		if(status.equals(STATUS_PENDING_DISPATCH)||status.equals(STATUS_PENDING_ACCEPT))
		{
			// The body is JSON-like text built by concatenation with single quotes and unquoted
			// keys; values are inserted verbatim, and a null getter result appears as the text
			// null.
			submitStr = "{workId:'" + workid + 
				"',isZf:'false'," +
				"userId:'" + userid +"'," +
				"userName:'" + username + "'," +
				"processInfo:[{remark:'" + info.getRemark_jd() + "',"
				+ "dateS:'" + info.getDateS_jd() + "',"
				+ "hjName:'" + info.getHjName_jd() + "',"
				+ "actualProTime:'" + info.getActualProTime_jd() + "',"
				+ "proTime:'" + info.getProTime_jd() + "'},"
				
				+ "{remark:'"+ info.getRemark_cf() + "',"
				+ "dateS:'" + info.getDateS_cf() + "',"
				+ "hjName:'" + info.getHjName_cf() + "',"
				+ "actualProTime:'"+ info.getActualProTime_cf() +"',"
				
				+ "proTime:'" + info.getProTime_cf() + "'},"
				
				+ "{remark:'" + info.getRemark_ks() + "',"
				+ "dateS:'" + info.getDateS_ks() + "',"
				+ "hjName:'" + info.getHjName_ks() + "'}]}";
		}
		
		else if(status.equals(STATUS_PENDING_DEPART))//待出发
		{
			submitStr = "{workId:'" + workid + 
					"',isZf:'false'," +
					"userId:'" + userid +"'," +
					"userName:'" + username + "'," +
					"processInfo:[{remark:'" + info.getRemark_cf() + "',"
					+ "dateS:'" + info.getDateS_cf() + "',"
					+ "hjName:'" + info.getHjName_cf()
					+ "',actualProTime:'"+ info.getActualProTime_cf() +"',"
					+ "proTime:'" + info.getProTime_cf()
					+ "'},"
					
					+ "{remark:'" + info.getRemark_ks() + "',"
					+ "dateS:'" + info.getDateS_ks() + "',"
					+ "hjName:'" + info.getHjName_ks() + 
					
					"'}]}";
		}
		else if(status.equals(STATUS_PENDING_REPORT)||status.equals(STATUS_PENDING_ARCHIVE))//待上报
		{
			submitStr = "{workId:'" + workid + 
					"',isZf:'false'," +
					"userId:'" + userid +"'," +
					"userName:'" + username + "'," +
					"processInfo:[{remark:'" + info.getRemark_wc() + "',"
					+ "dateS:'" + info.getDateS_wc() + "',"
					+ "hjName:'" + info.getHjName_wc() + "',"
					+ "attachName:'" + info.getAttachName_wc() + 
					
					"'}]}";
		}
		else if(status.equals(STATUS_PENDING_CHECK))//待核查
		{
			submitStr = "{workId:'" + workid + 
					"',isZf:'false'," +
					"userId:'" + userid +"'," +
					"userName:'" + username + "'," +
					"processInfo:[{remark:'" + info.getRemark_ks() + "',"
					+ "dateS:'" + info.getDateS_ks() + "',"
					+ "hjName:'" + info.getHjName_ks() + "'}]}";
		}
		// Dialog 4 covers the upload and is dismissed first in onPostExecute.
		showDialog(4);
		new AsyncTask<Void, Void, HttpResponse>() {

			@Override
			protected HttpResponse doInBackground(Void... params) {
				String[] sp = (ConfigUtils.getInstances().getServerPath(
						ZiyuanDetailJKActivity.this))
						.split(":");
				String paths = "http://%1$s:%2$s/NetMaintain/clientResourceCheckController/dealTask/";
				paths = String.format(paths, sp[0], sp[1]);
				HttpResponse response = NewNetUtil
						.postHjStr(ZiyuanDetailJKActivity.this,
								paths, submitStr, null, null, null, null,
								null, null);
				return response;
			}

			@Override
			protected void onPostExecute(HttpResponse result) {
				dismissDialog(4);
				// Only HTTP 200 with a body equal to "success", ignoring case, deletes the local
				// record. Any other result closes the screen and keeps the record so it can be
				// sent again.
				if (result != null
						&& result.getStatusLine().getStatusCode() == 200) {
					try {
						String body = EntityUtils.toString(result
								.getEntity());
						if ("success".equalsIgnoreCase(body)) {
							dbhelper.delteGongchengInfoJK(workid, worktype);
							Toast.makeText(ZiyuanDetailJKActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
							finish();
						} else {
							Toast.makeText(ZiyuanDetailJKActivity.this,
									"提交失败，服务器异常，请与管理员联系!", Toast.LENGTH_LONG).show();
							finish();
						}
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						// When the body cannot be read, a second request to secondValidation
						// decides the outcome; on "success" it deletes the record, signals
						// pd1Handler with 0 and closes the screen.
						new Thread(new Runnable() {

							@Override
							public void run() {
								String[] sp = (ConfigUtils
										.getInstances()
										.getServerPath(ZiyuanDetailJKActivity.this))
										.split(":");
								String paths = "http://%1$s:%2$s/NetMaintain/GdCommonController/secondValidation/";
								String result = NewNetUtil.get(
										String.format(paths, sp[0], sp[1]),
										"{}");
								if ("success".equals(result)) {
									dbhelper.delteGongchengInfo(workid, worktype);
									pd1Handler
											.sendEmptyMessage(0);
									finish();
								}
							}
						}).start();
						e.printStackTrace();
						e.printStackTrace();
					}
				} else {
					Toast.makeText(ZiyuanDetailJKActivity.this, "网络或服务器异常!", Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		}.execute();
	}
	
	/**
	 * Resends every saved step rather than only those for the current status, and never deletes
	 * the local record or closes the screen.
	 */
	@Override
	public void submitDataHJ() 
	{
		// The local builder is used here; the body is built in the order receive, depart, begin.
		StringBuilder sbSubmitStr = new StringBuilder();
		GonchengWorkInfoJK info = dbhelper.inqueryGongchenInfoJK(workid, worktype);
		sbSubmitStr.append( "{workId:'" + workid + 
			"',isZf:'false'," +
			"userId:'" + userid +"'," +
			"userName:'" + username + "'," +
			"processInfo:[");
		
		// A step is included only when its name is non-null, not the text "null" and not empty, so
		// steps never reached are left out.
		if(info.getHjName_jd()!=null&&!"null".equalsIgnoreCase(info.getHjName_jd())&&!"".equalsIgnoreCase(info.getHjName_jd()))
		{
			sbSubmitStr.append("{remark:'" + info.getRemark_jd() + "',"
					+ "dateS:'" + info.getDateS_jd() + "',"
					+ "hjName:'" + info.getHjName_jd()+ "',"
					+ "actualProTime:'" + info.getActualProTime_jd() + "',"
					+ "proTime:'" + info.getProTime_jd() + "'},");
		}
		if(info.getHjName_cf()!=null&&!"null".equalsIgnoreCase(info.getHjName_cf())&&!"".equalsIgnoreCase(info.getHjName_cf()))
		{
			sbSubmitStr.append("{remark:'" + info.getRemark_cf() + "',"
					+ "dateS:'" + info.getDateS_cf() + "',"
					+ "hjName:'" + info.getHjName_cf() + "',"
					+ "actualProTime:'"+ info.getActualProTime_cf() +"',"
					+ "proTime:'" + info.getProTime_cf() + "'},");
		}
		if(info.getHjName_ks()!=null&&!"null".equalsIgnoreCase(info.getHjName_ks())&&!"".equalsIgnoreCase(info.getHjName_ks()))
		{
			// The begin step also carries the location and photo-check fields, and it is appended
			// without a trailing comma.
			sbSubmitStr.append("{remark:'" + info.getRemark_ks() + "',"
					+ "dateS:'" + info.getDateS_ks() + "',"
					+ "hjName:'" + info.getHjName_ks() + "',"
					+ "longti:'" + info.getLongti_ks() + "',"
					+ "lati:'" + info.getLati_ks() + "',"
					+ "isPc:'" + info.getIsPc_ks() +"',"
					+ "realPc:'" + info.getRealPc_ks() +"',"
					+ "isGps:'" + info.getIs_Gps_ks()+"',"
					+ "lbsLongti:'" + info.getLbsLongti_ks()+"',"
					+ "lbsLati:'" + info.getLbsLati_ks()+"'}");
		}
		if(info.getHjName_wc()!=null&&!"null".equalsIgnoreCase(info.getHjName_wc())&&!"".equalsIgnoreCase(info.getHjName_wc()))
		{
			sbSubmitStr.append("");
		}
		// Drop a trailing comma left by the last appended step
		int index = sbSubmitStr.lastIndexOf(",");
		// Example: if only the receive and depart steps exist, the text ends in "'}," and dropping
		// the comma gives "'}]}". If nothing was appended, the last comma is not at the end and
		// stays.
		if(index!=-1&&index == sbSubmitStr.length()-1)
		{
			sbSubmitStr.delete(index,index+1);
		}
		sbSubmitStr.append("]}");
		submitStr = sbSubmitStr.toString();
		showDialog(4);
		new AsyncTask<Void, Void, HttpResponse>() {

			@Override
			protected HttpResponse doInBackground(Void... params) {
				String[] sp = (ConfigUtils.getInstances().getServerPath(
						ZiyuanDetailJKActivity.this))
						.split(":");
				String paths = "http://%1$s:%2$s/NetMaintain/clientResourceCheckController/dealTask/";
				paths = String.format(paths, sp[0], sp[1]);
				HttpResponse response = NewNetUtil
						.postHjStr(ZiyuanDetailJKActivity.this,
								paths, submitStr, null, null, null, null,
								null, null);
				return response;
			}

			@Override
			protected void onPostExecute(HttpResponse result) {
				// Results are only reported with toasts; the screen stays open in every case.
				dismissDialog(4);
				if (result != null
						&& result.getStatusLine().getStatusCode() == 200) {
					try {
						String body = EntityUtils.toString(result
								.getEntity());
						if ("success".equalsIgnoreCase(body)) {
							Toast.makeText(ZiyuanDetailJKActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(ZiyuanDetailJKActivity.this,
									"提交失败，服务器异常，请与管理员联系!", Toast.LENGTH_LONG).show();
						}
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						// A body that cannot be read signals pd1Handler with 0 and makes no second
						// request.
						pd1Handler.sendEmptyMessage(0);
						e.printStackTrace();
					}
				} else {
					Toast.makeText(ZiyuanDetailJKActivity.this, "网络或服务器异常!", Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}
}
