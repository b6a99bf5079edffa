/*
 * Shows a resource-check work order passed in as JSON, walks the worker through its steps and
 * posts the recorded steps to the server. onCreate parses the order, picks the "bd" or "jk" server
 * endpoint and enables one step button by comparing the server status with the local state kept by
 * GdManagerDbHelper. Each step listener stamps the shared gdInfo with times and saves it, so the
 * local record moves through receive, go, arrive, begin and complete. submitData and submitDataHJ
 * reread that record, build the payload and post it on an AsyncTask; a ContentObserver on bdUri
 * calls submitDataHJ whenever that URI changes. initData must run first because it reads the
 * intent extras and opens the database that onDestroy closes.
 */
package com.caldanor.bss;

import android.app.Activity;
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
import com.caldanor.bss.common.XunjianDetailKeyValue;
import com.caldanor.bss.controlList.ZiYuanDetailListJKInfo;
import com.caldanor.bss.gdmanager.bean.GdInfo;
import com.caldanor.bss.gdmanager.db.GdManagerDbHelper;
import com.caldanor.bss.networkUtil.NewNetUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

/***
 * 工单审查 任务详情页面
 */
public class ZiyuanDetailBDActivity extends DaiweiBaseWindow {
	/**
	 * Passed to initTitle; only allbackBtn is reassigned from its return value, so the other two
	 * stay as passed.
	 */
	private Button allbackBtn;
	private Button allquitBtn;
	private TextView alltitleTv;
	/**
	 * Filled from detailStr in onCreate; set to null when the JSON is malformed.
	 */
	private ZiYuanDetailListJKInfo ziYuanDetailListBDInfo;
	/**
	 * Built in onCreate and changed in place by every step listener before each save; the submit
	 * methods use their own copy reread from the database instead.
	 */
	private GdInfo gdInfo;// 用于保存和待提交对象
	private String detailStr;// 工单存储的信息
	private String workid;// 当前工单ID
	private String worktype;// 工单类型
	private String submitStr;// 提交数据
	private Handler pdhandler;
	/**
	 * Local progress read from the database; onCreate weighs it against the server status to
	 * decide which step is open.
	 */
	private String state;// 工单本地状态
	private String workname;// 工单名称
	private GDDbserverForDB gDDbserverForDB;// 工单监听
	private GdManagerDbHelper gdManagerDbHelper;
	/**
	 * Set by the receive and transfer handlers; the go handler adds cfTime minutes to it in place.
	 */
	private Date jdTime;
	/**
	 * Format template whose two placeholders take host and port; onCreate may swap it by zyType
	 * and doInBackground fills it.
	 */
	private String paths = "http://%1$s:%2$s/NetMaintain/lanResourceCheckController/dealTask/";
	private String zyType="bd";

	/**
	 * These texts are compared with both the server status and the stored local state, so they
	 * must match the stored values exactly.
	 */
	private static final String WAIT_DISPATCH = "待派发";
	private static final String WAIT_RECEIVE = "待接单";
	private static final String WAIT_GO = "待出发";
	private static final String WAIT_CHECK = "待核查";
	private static final String WAIT_REPORT = "待上报";
	private static final String WAIT_ARCHIVE = "待归档";

	@Override
	protected void onDestroy() {// 当activity销毁的时候注销工单监听
		if (gDDbserverForDB != null) {
			getContentResolver().unregisterContentObserver(gDDbserverForDB);
		}
		// Closes the helper opened in initData, after the observer is gone so no later change
		// triggers a query.
		gdManagerDbHelper.close();
		super.onDestroy();
	}
	private StringBuilder sbSubmitStr = new StringBuilder();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Handler is created on the main thread, so onChange, and with it submitDataHJ and its
		// dialogs, run there.
		gDDbserverForDB = new GDDbserverForDB(new Handler());
		getContentResolver().registerContentObserver(
				CommonObserverContentURI.bdUri, false, gDDbserverForDB);
		// Must come before the parsing below and the state query, which read detailStr, workid and
		// the opened database.
		initData();
		
		mainLayout = createMainLayout();
		setContentView(mainLayout);
		
		// If the extra is missing, zyType becomes null and neither branch runs; any value other
		// than "bd" or "jk" keeps the default template and leaves isZyGd unchanged.
		zyType=getIntent().getStringExtra("zyType");
		if("bd".equals(zyType)){
			isZyGd="bdzy";
			paths = "http://%1$s:%2$s/NetMaintain/lanResourceCheckController/dealTask/";
		}else if("jk".equals(zyType)){
			isZyGd="jkzy";
			paths = "http://%1$s:%2$s/NetMaintain/clientResourceCheckController/dealTask/";
		}
		allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv, "工单详情",true);
		//设置返回逻辑
		allbackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		Type typelist = new TypeToken<ZiYuanDetailListJKInfo>() {}.getType();
		Gson gson = new Gson();
		try {
			ziYuanDetailListBDInfo = gson.fromJson(detailStr, typelist);
		} catch (JsonSyntaxException e1) {
			// With a null result the getDetaillist call below throws, the catch swallows it, and
			// gdInfo and the detail window are left unset.
			ziYuanDetailListBDInfo = null;
			e1.printStackTrace();
		}

		// Any exception stops the rest of this block, so status, workname and the time fields keep
		// whatever values they had before.
		try {// 将信息绑定到view上
			LinkedList<XunjianDetailKeyValue> listDetail = ziYuanDetailListBDInfo
					.getDetaillist();
			status = ziYuanDetailListBDInfo.getState();
			workname = ziYuanDetailListBDInfo.getWorkName();
			jdProTime = ziYuanDetailListBDInfo.getJdProTime();
			cfProTime = ziYuanDetailListBDInfo.getCfProTime();
			cfTime = ziYuanDetailListBDInfo.getCfTime();
			// 组装本地工单基本信息存储对象
			gdInfo = new GdInfo();
			gdInfo.setWorkId(workid);
			gdInfo.setWorkType(worktype);
			gdInfo.setWorkName(workname);
			gdInfo.setStatus(status);
			gdInfo.setUserId(userid);
			gdInfo.setUserName(username);
			gdInfo.setZyType(zyType);
			// Hands the detail rows and the labels for the arrive, begin and report steps to the
			// base window.
			addWindow(listDetail, false, workid, "到达现场", "开始核查", null, "上报数据", true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		initConrollerListiner();// 初始化工单按钮控制服务

		state = gdManagerDbHelper.inqueryGdState(workid, worktype, userid,zyType);
		// Server status picks the row and local state the column; when the local state is further
		// along, its step wins. Example: status 待接单 with state 待核查 enables only the arrive button
		// (fourth flag). An unrecognised status enables no step button.
		if ("待确认所属".equals(status)) {
			initFrameClickble(true, false, false, false, false, false, true,
					false);
		} else if (WAIT_DISPATCH.equals(status)) {
			if (WAIT_GO.equals(state)) {
				initFrameClickble(false, false, true, false, false, false, true,
						false);
			} else if (WAIT_CHECK.equals(state)) {
				initFrameClickble(false, false, false, true, false, false, true,
						false);
			} else if (WAIT_REPORT.equals(state)) {
				initFrameClickble(false, false, false, false, false, true, true,
						false);
			} else if (WAIT_ARCHIVE.equals(state)) {
				initFrameClickble(false, false, false, false, false, false,
						true, false);
			} else {
				// Only here, with the order awaiting dispatch and no later local state, is the
				// transfer button (last flag) enabled next to receive.
				initFrameClickble(false, true, false, false, false, false, true,
						true);
			}
		} else if (WAIT_RECEIVE.equals(status)) {
			if (WAIT_GO.equals(state)) {
				initFrameClickble(false, false, true, false, false, false, true,
						false);
			} else if (WAIT_CHECK.equals(state)) {
				initFrameClickble(false, false, false, true, false, false, true,
						false);
			} else if (WAIT_REPORT.equals(state)) {
				initFrameClickble(false, false, false, false, false, true, true,
						false);
			} else if (WAIT_ARCHIVE.equals(state)) {
				initFrameClickble(false, false, false, false, false, false,
						true, false);
			} else {
				initFrameClickble(false, true, false, false, false, false, true,
						false);
			}
		} else if (WAIT_GO.equals(status)) {
			if (WAIT_CHECK.equals(state)) {
				initFrameClickble(false, false, false, true, false, false, true,
						false);
			} else if (WAIT_REPORT.equals(state)) {
				initFrameClickble(false, false, false, false, false, true, true,
						false);
			} else if (WAIT_ARCHIVE.equals(state)) {
				initFrameClickble(false, false, false, false, false, false,
						true, false);
			} else {
				initFrameClickble(false, false, true, false, false, false, true,
						false);
			}
		} else if (WAIT_CHECK.equals(status)) {
			if (WAIT_REPORT.equals(state)) {
				initFrameClickble(false, false, false, false, false, true, true,
						false);
			} else if (WAIT_ARCHIVE.equals(state)) {
				initFrameClickble(false, false, false, false, false, false,
						true, false);
			} else {
				initFrameClickble(false, false, false, true, false, false, true,
						false);
			}
		} else if (WAIT_REPORT.equals(status)) {
			if (WAIT_ARCHIVE.equals(state)) {
				initFrameClickble(false, false, false, false, false, false,
						true, false);
			} else {
				initFrameClickble(false, false, false, false, false, true, true,
						false);
			}
		}else {
			initFrameClickble(false, false, false, false, false, false, true,
					false);
		}
		declareVar.setStrState(status);

	}

	/**
	 * Reads the order JSON, id and type from the intent, opens the database and builds the dialog
	 * handler.
	 */
	public void initData() {// 初始化数据
		detailStr = this.getIntent().getStringExtra("detailStr");
		workid = this.getIntent().getStringExtra("gdID");
		worktype = this.getIntent().getStringExtra("worktype");
		
		gdManagerDbHelper = new GdManagerDbHelper(this);
		gdManagerDbHelper.open();
		// Codes 0 and 2 show dialogs 1 and 2, codes -1 and -2 dismiss them; dismissDialog throws
		// if that dialog was never shown, hence the catches. onActivityResult sends 2.
		pdhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0) {
					showDialog(1);
				} else if (msg.what == -1) {
					try {
						dismissDialog(1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (msg.what == 2) {
					showDialog(2);

				} else if (msg.what == -2) {
					try {
						dismissDialog(2);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};
	}

	/**
	 * 核查数据成功，按钮切换
	 */
	@Override
	protected void verifySuccess() {
		// After a good check the order can be received or transferred.
		initFrameClickble(false, true, false, false, false, false, true, true);
	}

	/**
	 * 核查数据失败，按钮切换
	 */
	@Override
	protected void verifyFail() {
		// After a failed check only the check button is open again.
		initFrameClickble(true, false, false, false, false, false, true, false);
	}

	/**
	 * 设置按钮是否可点击
	 * 
	 * @param isVerify
	 *            是否可核查
	 * @param isReceive
	 *            是否可接单
	 * @param isGoto
	 *            是否可出发
	 * @param isArrive
	 *            是否可到达
	 * @param isBegin
	 *            是否可开始施工
	 * @param isComplete
	 *            是否可完成
	 * @param isBack
	 *            是否可返回
	 */
	private void initFrameClickble(boolean isVerify, boolean isReceive,
			boolean isGoto, boolean isArrive, boolean isBegin,
			boolean isComplete, boolean isBack, boolean isZhuanpai) {
		// Each button gets the same flag for enabled and clickable; the flags run check, receive,
		// go, arrive, begin, complete, then transfer last.
		verifyBtn.setEnabled(isVerify);
		verifyBtn.setClickable(isVerify);
		// 接单
		receiveBtn.setClickable(isReceive);
		receiveBtn.setEnabled(isReceive);
		// 出发
		gotoBtn.setClickable(isGoto);
		gotoBtn.setEnabled(isGoto);
		// 到达
		arriveBtn.setClickable(isArrive);
		arriveBtn.setEnabled(isArrive);
		// 开始施工
		beginBtn.setClickable(isBegin);
		beginBtn.setEnabled(isBegin);
		// 完成
		completeBtn.setClickable(isComplete);
		completeBtn.setEnabled(isComplete);

		zhuanpaiBtn.setClickable(isZhuanpai);
		zhuanpaiBtn.setEnabled(isZhuanpai);
	}

	/**
	 * Each step closes its own button and opens the next, stamps gdInfo with the current time and
	 * saves it, in the order receive, go, arrive, begin, complete.
	 */
	private void initConrollerListiner() {
		receiveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initFrameClickble(false, false, true, false, false, false, true,
						false);

				gdInfo.setRemark_jd("");
				Date date = new Date();
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Date cfDate = new Date(date.getTime());
				// Example: received at 10:00:00 with cfTime "30" gives a departure deadline of
				// 10:30:00; a null or non-numeric cfTime throws NumberFormatException and the
				// deadline stays the receive time.
				try {
					cfDate.setMinutes(cfDate.getMinutes()
							+ Integer.parseInt(cfTime));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

				// Only the departure deadline carries the cfTime offset; the receive time stored
				// below is the current time.
				gdInfo.setProTime_cf(simpleDateFormat.format(cfDate));
				String dateS = simpleDateFormat.format(date);
				gdInfo.setDateS_jd(dateS);
				
				// hjName records which stage the order was received from, so a dispatch-pending
				// order is logged as 待派发.
				if (status.equals("待派发")) {
					gdInfo.setHjName_jd("待派发");
				} else {
					gdInfo.setHjName_jd("待接单");
				}

				// jdTime is kept so the go step can add cfTime to it when the status is not
				// already the departure status.
				jdTime = date;
				gdInfo.setActualProTime_jd(dateS);
				gdInfo.setProTime_jd(jdProTime);
				gdInfo.setState("待出发");

				gdManagerDbHelper.updateGonchengJDInfo(gdInfo, true);
			}
		});
		

		zhuanpaiBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the order data and a transfer timestamp to the transfer screen, then
				// finishes so this screen is not returned to.
				Intent it = new Intent(ZiyuanDetailBDActivity.this,
						ZiYuanZhuanpaiBDActivity.class);
				Date date = new Date();
				jdTime = date;
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String zpTime = simpleDateFormat.format(date);
				it.putExtra("workid", workid);
				it.putExtra("worktype", worktype);
				it.putExtra("jdProTime", jdProTime);
				it.putExtra("zpTime", zpTime);
				it.putExtra("detailStr", detailStr);
				it.putExtra("zyType", zyType);
				startActivity(it);
				finish();
			}
		});

		gotoBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initFrameClickble(false, false, false, true, false, false,
						false, false);
				Date date = new Date();
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String dateS = simpleDateFormat.format(date);
				gdInfo.setWorkId(workid);
				gdInfo.setRemark_cf("");
				gdInfo.setHjName_cf("待出发");
				gdInfo.setDateS_cf(dateS);
				gdInfo.setState("待核查");
				// When the server already says 待出发 its own deadline is reused; otherwise the
				// deadline is the receive time plus cfTime.
				if (status.equals("待出发")) {
					gdInfo.setProTime_cf(cfProTime);
				} else {
					try {
						// If jdTime is null because receive was not pressed in this session, or
						// cfTime is not a number, the catch falls back to now. Example: received
						// 09:50, cfTime "15" gives 10:05:00.
						jdTime.setMinutes(jdTime.getMinutes()
								+ Integer.parseInt(cfTime));
					} catch (Exception e) {
						jdTime = new Date();
						e.printStackTrace();
					}
					gdInfo.setProTime_cf(simpleDateFormat.format(jdTime));
				}
				gdInfo.setActualProTime_cf(dateS);
				gdManagerDbHelper.updateGonchengCFInfo(gdInfo, true);
			}
		});

		// Arriving keeps the local state at 待核查; only the begin step moves it on.
		arriveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initFrameClickble(false, false, false, false, true, false,
						false, false);
				Date date = new Date();
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String dateS = simpleDateFormat.format(date);
				gdInfo.setRemark_dz("");
				gdInfo.setHjName_dz("待核查");
				gdInfo.setDateS_dz(dateS);
				gdInfo.setIsPc_dz("true");
				gdInfo.setState("待核查");
				gdManagerDbHelper.updateGonchengDZInfo(gdInfo, false);
			}
		});
		beginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initFrameClickble(false, false, false, false, false, true,
						false, false);
				Date date = new Date();
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String dateS = simpleDateFormat.format(date);
				gdInfo.setWorkId(workid);
				gdInfo.setRemark_ks("");
				gdInfo.setHjName_ks("待核查");
				gdInfo.setDateS_ks(dateS);
				gdInfo.setIsPc_ks("true");
				// Moving to 待上报 opens only the complete button, which starts submission.
				gdInfo.setState("待上报");
				gdManagerDbHelper.updateGonchengKSInfo(gdInfo, true);
			}
		});

		completeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button is closed before the double-click check, so a rejected fast second
				// tap still leaves it closed.
				completeBtn.setEnabled(false);
				completeBtn.setClickable(false);
				if (!CommonMethodsUtil.isFastDoubleClick())
					submitData();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key takes the same path as the title back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 300 returns a file URI; the attachment name is the path after the last slash,
		// e.g. a path ending /docs/report.xls gives report.xls.
		if (resultCode == Activity.RESULT_OK && requestCode == 300) {
			Uri uri = data.getData();
			String filePath = uri.getPath();
			String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
			gdInfo.setAttachName_wc(fileName);
			gdInfo.setAttachPath_wc(filePath);
			gdInfo.setState("待归档");
			// The current server status is kept alongside the local state before saving.
			gdInfo.setStatus(status);
			Date date = new Date();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String dateS = simpleDateFormat.format(date);
			gdInfo.setDateS_wc(dateS);
			gdInfo.setHjName_wc("待上报");
			gdInfo.setWorkId(workid);
			// The completed record is saved before the dialog, so cancelling still leaves it
			// stored locally with state 待归档.
			gdManagerDbHelper.updateGonchengWCInfo(gdInfo, false);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("资源核查完成，已保存在本地，是否要提交？")
					.setCancelable(false)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									pdhandler.sendEmptyMessage(2);
									if (!CommonMethodsUtil.isFastDoubleClick())
										submitData();
								}
							})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
							finish();
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}


	@Override
	public void submitData() {
		// This local copy hides the field, so the payload is built only from what was saved to the
		// database.
		GdInfo gdInfo = gdManagerDbHelper.inquerySingleGdInfo(workid, worktype,zyType, userid);
		if (gdInfo == null) {
			Toast.makeText(ZiyuanDetailBDActivity.this, "本地无工单数据，无法提交!", Toast.LENGTH_SHORT).show();
			return;
		}
		// A non-empty stored status replaces the in-memory one and decides the payload shape
		// below.
		String s = gdManagerDbHelper.inqueryGdStatus(workid, worktype, userid,zyType);
		if (s != null && !"".equals(s)) {
			status = s;
		}
		// The dispatch and receive statuses send the receive, go and check steps; the departure
		// status skips the receive step; the check and report statuses send the check step only.
		if (status.equals("待派发") || status.equals("待接单")) {
			// Receive and go entries carry actual and planned times; the check entry has only
			// remark, date and stage name. For any status not listed, submitStr keeps its previous
			// value.
			submitStr = "{workId:'" + workid + "',isZf:'false',userId:'"
					+ userid + "',userName:'" + username + "',processInfo:["
					+ "{remark:'" + gdInfo.getRemark_jd() + "',dateS:'"
					+ gdInfo.getDateS_jd() + "',hjName:'"
					+ gdInfo.getHjName_jd() + "',actualProTime:'"
					+ gdInfo.getActualProTime_jd() + "',proTime:'"
					+ gdInfo.getProTime_jd() + "'},{remark:'"
					+ gdInfo.getRemark_cf() + "',dateS:'"
					+ gdInfo.getDateS_cf() + "',hjName:'"
					+ gdInfo.getHjName_cf() + "',actualProTime:'"
					+ gdInfo.getActualProTime_cf() + "',proTime:'"
					+ gdInfo.getProTime_cf() + "'},{remark:'"
					+ gdInfo.getRemark_ks() + "',dateS:'"
					+ gdInfo.getDateS_ks() + "',hjName:'"
					+ gdInfo.getHjName_ks() + "'}" + "]}";
		} else if (status.equals("待出发")) {
			submitStr = "{workId:'" + workid + "',isZf:'false',userId:'"
					+ userid + "',userName:'" + username + "',processInfo:[" 
					+ "{remark:'"
					+ gdInfo.getRemark_cf() + "',dateS:'"
					+ gdInfo.getDateS_cf() + "',hjName:'"
					+ gdInfo.getHjName_cf() + "',actualProTime:'"
					+ gdInfo.getActualProTime_cf() + "',proTime:'"
					+ gdInfo.getProTime_cf() + "'},{remark:'"
					+ gdInfo.getRemark_ks() + "',dateS:'"
					+ gdInfo.getDateS_ks() + "',hjName:'"
					+ gdInfo.getHjName_ks() + "'}]}";
		} else if (status.equals("待核查") || status.equals("待上报")) {
			submitStr = "{workId:'" + workid + "',isZf:'false',userId:'"
					+ userid + "',userName:'" + username + "',processInfo:["
					+ "{remark:'" + gdInfo.getRemark_ks() + "',dateS:'"
					+ gdInfo.getDateS_ks() + "',hjName:'"
					+ gdInfo.getHjName_ks() + "'}]}";
		}
		// Progress dialog 4 stays up until onPostExecute dismisses it.
		showDialog(4);
		new AsyncTask<Void, Void, HttpResponse>() {
			@Override
			protected HttpResponse doInBackground(Void... params) {
				// The configured server path is split on colons into host and port; a value such
				// as host:8080 fills the two placeholders.
				String[] sp = ConfigUtils.getInstances().getServerPath(ZiyuanDetailBDActivity.this).split(":");
				// The field is replaced by the filled URL, so later submissions reuse it.
				paths = String.format(paths, sp[0], sp[1]);
				HttpResponse response = NewNetUtil.postHjStr(
						ZiyuanDetailBDActivity.this, paths, submitStr, null,
						null, null, null, null, null);
				return response;
			}

			@Override
			protected void onPostExecute(HttpResponse result) {
				try {
					dismissDialog(4);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// Only HTTP 200 with a body equal to "success", case ignored, marks the record
				// submitted; every other outcome also closes the screen, except a ParseException,
				// which only prints.
				if (result != null
						&& result.getStatusLine().getStatusCode() == 200) {
					try {
						String responseStr = EntityUtils.toString(result
								.getEntity());
						if ("success".equalsIgnoreCase(responseStr)) {
							gdManagerDbHelper.updateGdInfoIsSubmitSuccess(
									workid, worktype,zyType, userid);
							Toast.makeText(ZiyuanDetailBDActivity.this, "提交成功！",
									Toast.LENGTH_LONG).show();
							finish();
						} else {
							Toast.makeText(ZiyuanDetailBDActivity.this,
									"提交失败，服务器异常，请与管理员联系!",
									Toast.LENGTH_LONG).show();
							finish();
						}
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						Toast.makeText(ZiyuanDetailBDActivity.this, "提交失败！",
								Toast.LENGTH_LONG).show();
						finish();
					}
				} else {
					Toast.makeText(ZiyuanDetailBDActivity.this, "网络或服务器异常!",
							Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		}.execute();

	}

	// 工单数据库监听
	private class GDDbserverForDB extends ContentObserver {
		public GDDbserverForDB(Handler handler) {
			super(handler);
		}

		/**
		 * Registered without descendants, so only changes to bdUri itself arrive here, and each
		 * one starts a submission.
		 */
		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			// 提交单个工单信息
			submitDataHJ();
		}
	}
	/**
	 * 提交单个工单信息到服务器
	 */
	@Override
	public void submitDataHJ() {
		// Builds the payload from the stored record, adding a stage only when its hjName is
		// non-null, not the text "null" and not empty.
		StringBuilder sbSubmitStr = new StringBuilder();
		GdInfo gdInfo = gdManagerDbHelper.inquerySingleGdInfo(workid, worktype,zyType, userid);
		sbSubmitStr.append("{workId:'" + workid + "',isZf:'false',userId:'" + userid + "',userName:'"
				+ username + "',processInfo:[");
		if (gdInfo.getHjName_jd() != null && !"null".equalsIgnoreCase(gdInfo.getHjName_jd())
				&& !"".equalsIgnoreCase(gdInfo.getHjName_jd())) {
			sbSubmitStr.append("{remark:'" + gdInfo.getRemark_jd() + "',dateS:'"
					+ gdInfo.getDateS_jd() + "',hjName:'"
					+ gdInfo.getHjName_jd() + "',actualProTime:'"
					+ gdInfo.getActualProTime_jd() + "',proTime:'"
					+ gdInfo.getProTime_jd() + "'},");
		}
		if (gdInfo.getHjName_cf() != null && !"null".equalsIgnoreCase(gdInfo.getHjName_cf())
				&& !"".equalsIgnoreCase(gdInfo.getHjName_cf())) {
			sbSubmitStr.append("{remark:'" + gdInfo.getRemark_cf() + "',dateS:'"
					+ gdInfo.getDateS_cf() + "',hjName:'"
					+ gdInfo.getHjName_cf() + "',actualProTime:'"
					+ gdInfo.getActualProTime_cf() + "',proTime:'"
					+ gdInfo.getProTime_cf() + "'},");
		}
		if (gdInfo.getHjName_ks() != null && !"null".equalsIgnoreCase(gdInfo.getHjName_ks())
				&& !"".equalsIgnoreCase(gdInfo.getHjName_ks())) {
			// The check entry also carries the location and position fields stored with that step.
			sbSubmitStr.append("{remark:'" + gdInfo.getRemark_ks() + "',dateS:'"
					+ gdInfo.getDateS_ks() + "',hjName:'"
					+ gdInfo.getHjName_ks() + "',longti:'"
					+ gdInfo.getLongti_ks() + "',lati:'" + gdInfo.getLati_ks()
					+ "',isPc:'" + gdInfo.getIsPc_ks() + "',realPc:'"
					+ gdInfo.getRealPc_ks() + "',isGps:'"
					+ gdInfo.getIsGps_ks() + "',lbsLongti:'"
					+ gdInfo.getLbsLongti_ks() + "',lbsLati:'"
					+ gdInfo.getLbsLati_ks() + "'}");
		}
		if (gdInfo.getHjName_wc() != null && !"null".equalsIgnoreCase(gdInfo.getHjName_wc())
				&& !"".equalsIgnoreCase(gdInfo.getHjName_wc())) {
			// A completed stage adds no entry to the payload.
			sbSubmitStr.append("");
		}
		// Receive and go entries end in a comma; if no check entry follows, the trailing one is
		// cut. Example: only receive and go present gives "[{...},{...}," which becomes
		// "[{...},{...}" before the closing brackets.
		int index = sbSubmitStr.lastIndexOf(",");
		if (index != -1 && index == sbSubmitStr.length() - 1) {
			sbSubmitStr.delete(index, index + 1);
		}
		sbSubmitStr.append("]}");
		submitStr = sbSubmitStr.toString();
		showDialog(4);
		new AsyncTask<Void, Void, HttpResponse>() {
			@Override
			protected HttpResponse doInBackground(Void... params) {
				String[] sp = ConfigUtils.getInstances().getServerPath(ZiyuanDetailBDActivity.this).split(":");
				paths = String.format(paths, sp[0], sp[1]);
				HttpResponse response = NewNetUtil.postHjStr(
						ZiyuanDetailBDActivity.this, paths, submitStr, null, null,
						null, null, null, null);
				return response;
			}

			@Override
			protected void onPostExecute(HttpResponse result) {
				try {
					dismissDialog(4);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// Unlike submitData, the outcome here neither marks the record submitted nor
				// closes the screen; a failed body read sends 0 to pd1Handler.
				if (result != null && result.getStatusLine().getStatusCode() == 200) {
					try {
						String responseStr = EntityUtils.toString(result
								.getEntity());
						if ("success".equalsIgnoreCase(responseStr)) {
							Toast.makeText(ZiyuanDetailBDActivity.this, "提交成功！",
									Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(ZiyuanDetailBDActivity.this,
									"提交失败，服务器异常，请与管理员联系!",
									Toast.LENGTH_LONG).show();
						}
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						pd1Handler.sendEmptyMessage(0);
						e.printStackTrace();
					}
				} else {
					Toast.makeText(ZiyuanDetailBDActivity.this, "网络或服务器异常!",
							Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}
}
