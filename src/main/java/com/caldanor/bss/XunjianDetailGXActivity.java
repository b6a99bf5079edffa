/*
 * Shows one inspection work order and takes it through the receive, depart, arrive, begin and
 * complete steps, then uploads the recorded steps. onCreate parses the detailStr JSON extra and
 * compares the server status with the step state that DBHelper has stored locally, then enables
 * the matching buttons through initFrameClickble. The receive, depart, arrive, begin and complete
 * handlers each record their step in the shared gonchengWorkInfo object and write it to the
 * database. Receive writes directly, depart and begin write once a location fix reaches
 * initLongtiLatiGPS or initLongtiLatiLBS, and arrive and complete write after ArriveEngineRoom
 * returns through onActivityResult. Completing calls submitData, which rebuilds a JSON payload
 * from the stored row and posts it with photos and the template attachment. A ContentObserver on
 * gxUri calls submitDataHJ, which posts only the steps recorded so far.
 */
package com.caldanor.bss;

import android.app.Activity;
import android.content.Intent;
import android.database.ContentObserver;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.CommonObserverContentURI;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.DBHelper;
import com.caldanor.bss.common.XunJianListDetailInfo;
import com.caldanor.bss.common.XunjianDetailKeyValue;
import com.caldanor.bss.controlList.GonchengWorkInfoGX;
import com.caldanor.bss.networkUtil.NewNetUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

public class XunjianDetailGXActivity extends DaiweiBaseWindow {
	private Button allbackBtn;
	private Button allquitBtn;
	private TextView alltitleTv;
	/**
	 * Raw JSON from the launching intent. It is parsed in onCreate and passed on unchanged to
	 * ZhuanPaiGXActivity and ArriveEngineRoom.
	 */
	private String detailStr;
	private XunJianListDetailInfo xunJianListDetailInfo;
	private String workid;
	private String worktype;
	/**
	 * Local step state read from the database in onCreate. It is kept apart from the inherited
	 * status parsed from the JSON, and the two together choose the button layout.
	 */
	private String state;
	private String isGps;
	/**
	 * Base coordinates kept as strings from the extras. They are parsed with Double.parseDouble
	 * each time a distance is computed, so a null or non-numeric value makes that parse throw and
	 * leaves realPc null.
	 */
	private String baseLongti;
	private String baseLati;
	/**
	 * These strings are compared against both the server status and the local state, and are also
	 * stored as step names and statuses, so changing one changes which existing database rows
	 * match.
	 */
	private static final String STATUS_RECEIVE_LEADER = "待接单(维护站负责人)";
	private static final String STATUS_RECEIVE_STAFF = "待接单(维护人员)";
	private static final String STATUS_DISPATCH = "待出发";
	private static final String STATUS_ARRIVE_BEGIN = "待到达开始巡检";
	private static final String STATUS_COMPLETE_CHECK = "待完成巡检";
	private static final String STATUS_VERIFY = "待审核校验";
	/**
	 * Sent as the "sptype" extra to XunjianProcessActivity.
	 */
	private static final String sptype = "gx";
	/**
	 * One object for the life of the activity. Each step sets its own suffixed fields (_jd, _cf,
	 * _dz, _ks, _wc) plus the shared status, so values set by earlier steps are still on it when
	 * later DBHelper update calls receive it.
	 */
	private GonchengWorkInfoGX gonchengWorkInfo;
	private DBHelper dbhelper;
	private String workname;
	/**
	 * Created in initData on the thread running onCreate, so worker threads send it codes that run
	 * there: 0 and -1 show and dismiss dialog 1, 2 and -2 do the same for dialog 2, and 3 shows
	 * the network toast.
	 */
	private Handler pdhandler;
	private String photopath;
	private String phototime;
	private String submitData;
	/**
	 * isExists is true when the template attachment file existed at onCreate, and isOk is true
	 * when the server status is STATUS_COMPLETE_CHECK. Either one makes the begin step call
	 * updateGongchenKSInfoGX with false instead of true. isExists is also sent as the "exists"
	 * extra.
	 */
	private boolean isExists = false;
	private boolean isOk = false;
	private GDDbserverForDB gDDbserverForDB;
	@Override
	protected void onDestroy() {
		// The null check covers an onCreate that never created the observer. Unregistering before
		// super.onDestroy stops change notifications from calling submitDataHJ on a finished
		// activity.
		if (gDDbserverForDB != null) {
			getContentResolver().unregisterContentObserver(gDDbserverForDB);
		}
		super.onDestroy();
	}
	// 根据验证的结果修改按钮的可点击状态
	@Override
	protected void verifySuccess() {
		// Enables only the receive and transfer buttons.
		initFrameClickble(false, true, false, false, false, false, true, true);
	}
	
	/**
	 * Re-enables only the verify button, so the check can be repeated.
	 */
	@Override
	protected void verifyFail() {
		initFrameClickble(true, false, false, false, false, false, true, false);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		isZyGd = "gxxj";
		// The Handler is created on the thread running onCreate, so onChange and therefore
		// submitDataHJ run there. Passing false means only notifications for gxUri itself are
		// delivered, not those for its descendants.
		gDDbserverForDB = new GDDbserverForDB(new Handler());
		getContentResolver().registerContentObserver(CommonObserverContentURI.gxUri, false, gDDbserverForDB);
		// initData runs first so workid, worktype, dbhelper and pdhandler are set before
		// addWindow, the file check and the state lookup below use them.
		initData();
		mainLayout = createMainLayout();
		setContentView(mainLayout);
		allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv, "工单详情",
				true);
		// Returns to GdManagerListActivity and finishes, in the same way as the hardware back key
		// in onKeyDown.
		allbackBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(XunjianDetailGXActivity.this, GdManagerListActivity.class);
				startActivity(it);
				finish();
			}
		});
		// Malformed JSON leaves xunJianListDetailInfo null. The next block then throws on getList
		// and its catch swallows the error, so addWindow is skipped and status is not taken from
		// the JSON.
		Type listType = new TypeToken<XunJianListDetailInfo>() {
		}.getType();
		Gson gson = new Gson();
		try {
			xunJianListDetailInfo = gson.fromJson(detailStr, listType);
		} catch (JsonSyntaxException e) {
			xunJianListDetailInfo = null;
			e.printStackTrace();
		}
		try {
		LinkedList<XunjianDetailKeyValue> listDetail = xunJianListDetailInfo.getList();
		status = xunJianListDetailInfo.getState();
		// Builds the detail window from the parsed key/value list, using the labels given for the
		// arrive, begin and complete buttons.
		addWindow(listDetail, false, workid, "到达机房", "开始巡检", null, "完成巡检",
				false);
		}catch (Exception e) {
			e.printStackTrace();
		}
		initConrollerListiner();
		// For worktype "A" and workid "123", the path is the external storage root followed by
		// /gongdanattach/templetegxA123.xml. Its presence switches the begin button to its
		// continue label and sets isExists.
		File attachFile = new File(Environment.getExternalStorageDirectory() + "/gongdanattach/templete" + "gx" + worktype + workid + ".xml");
		if (attachFile.exists()) {
			isExists = true;
			beginBtn.setText("继续巡检");
		} else {
			isExists = false;
			beginBtn.setText("开始巡检");
		}
		// 初始化按钮的状态
		state = dbhelper.inqueryGongchengStateGX(workid, worktype);
		// status may still be null, for example after the parse failure above.
		if ("待确认所属".equals(status)) {
			// When status is "待确认所属", only the verify button is enabled among the step buttons.
			initFrameClickble(true, false, false, false, false, false, true,
					false);
		} else if (STATUS_RECEIVE_LEADER.equals(status)) {
			// Under STATUS_RECEIVE_LEADER, the local state picks the next step. For example, state
			// STATUS_ARRIVE_BEGIN enables only arrive, and STATUS_COMPLETE_CHECK enables begin and
			// complete. With no recognised state, receive and transfer are enabled.
			if (STATUS_DISPATCH.equals(state)) {
				initFrameClickble(false, false, true, false, false, false, true, false);
			} else if (STATUS_ARRIVE_BEGIN.equals(state)) {
				initFrameClickble(false, false, false, true, false, false, true, false);
			} else if (STATUS_COMPLETE_CHECK.equals(state)) {
				initFrameClickble(false, false, false, false, true, true, true, false);
			}  else if(STATUS_VERIFY.equals(state)){
				initFrameClickble(false, false, false, false, false, false, true, false);
			}else {
				initFrameClickble(false, true, false, false, false, false, true, true);
			}
		} else if (STATUS_RECEIVE_STAFF.equals(status)) {
			// Same table as the leader branch, except that the fallback enables receive without
			// the transfer button.
			if (STATUS_DISPATCH.equals(state)) {
				initFrameClickble(false, false, true, false, false, false, true,
						false);
			} else if (STATUS_ARRIVE_BEGIN.equals(state)) {
				initFrameClickble(false, false, false, true, false, false, true,
						false);
			} else if (STATUS_COMPLETE_CHECK.equals(state)) {
				initFrameClickble(false, false, false, false, true, true, true,
						false);
			}  else if(STATUS_VERIFY.equals(state)){
				initFrameClickble(false, false, false, false, false, false, true, false);
			}else {
				initFrameClickble(false, true, false, false, false, false, true,
						false);
			}
		} else if (STATUS_DISPATCH.equals(status)) {
			// 待出发
				if (STATUS_ARRIVE_BEGIN.equals(state)) {
				// The server already shows the order as received, so the fallback is depart. A
				// local state that is further along still moves the buttons forward.
				initFrameClickble(false, false, false, true, false, false, true,
						false);
			} else if (STATUS_COMPLETE_CHECK.equals(state)) {
				initFrameClickble(false, false, false, false, true, true, true,
						false);
			}  else if(STATUS_VERIFY.equals(state)){
				initFrameClickble(false, false, false, false, false, false, true, false);
			}else {
				initFrameClickble(false, false, true, false, false, false, true,
						false);
			}
		} else if (STATUS_ARRIVE_BEGIN.equals(status)) {
			// 待到达开始巡检
			if (STATUS_COMPLETE_CHECK.equals(state)) {
				// In this branch, both STATUS_COMPLETE_CHECK and STATUS_VERIFY as local state
				// enable begin and complete. Otherwise only arrive is enabled.
				initFrameClickble(false, false, false, false, true, true, true,
						false);
			}  else if(STATUS_VERIFY.equals(state)){
				initFrameClickble(false, false, false, false, true, true, true, false);
			}else {
				initFrameClickble(false, false, false, true, false, false, true,
						false);
			}
		} else if (STATUS_COMPLETE_CHECK.equals(status)) {
			// Marks that the server already considers the inspection begun, which changes the flag
			// later passed to updateGongchenKSInfoGX.
			isOk = true;
			// Same path as attachFile above. If the file is present, both begin (relabelled) and
			// complete are enabled; if it is absent, only begin is.
			File file = new File(Environment.getExternalStorageDirectory() + "/gongdanattach/templete" + "gx" + worktype + workid + ".xml");
			if (file.exists()) {
				beginBtn.setText("继续巡检");
				initFrameClickble(false, false, false, false, true, true, true,
						false);
			} else {
				initFrameClickble(false, false, false, false, true, false, true,
						false);
			}
			
		} else {
			// Any other status, including null after a parse failure, enables none of the step
			// buttons.
			initFrameClickble(false, false, false, false, false, false, true,
					false);
		}
		// Stored in declareVar so that submitData can read the status back after this activity's
		// own field has changed.
		declareVar.setStrState(status);
	}

	/**
	 * Reads the launch extras, and any that are absent become null. It then seeds gonchengWorkInfo
	 * with ids and the inherited user fields and creates the database helper and the dialog
	 * handler.
	 */
	public void initData() {
		detailStr = getIntent().getStringExtra("detailStr");
		workid = getIntent().getStringExtra("workid");
		worktype = getIntent().getStringExtra("worktype");
		baseLongti = getIntent().getStringExtra("baseLontitude");
		baseLati = getIntent().getStringExtra("baseLatitude");
		workname = getIntent().getStringExtra("workname");
		gonchengWorkInfo = new GonchengWorkInfoGX();
		gonchengWorkInfo.setWorkId(workid);
		gonchengWorkInfo.setWorktype(worktype);
		gonchengWorkInfo.setUserId(userid);
		gonchengWorkInfo.setUserName(username);
		dbhelper = new DBHelper(this);
		pdhandler = new Handler() {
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
					dismissDialog(2);
				} else if (msg.what == 3) {
					Toast.makeText(XunjianDetailGXActivity.this,
							"请检查当前网络状态", Toast.LENGTH_LONG).show();
				}
			}
		};
	}

	/**
	 * Sets both enabled and clickable on each step button. Arguments in order are verify, receive,
	 * toGo, arrive, workBegin, workEnd, back and trun. For example, (false, false, true, false,
	 * false, false, true, false) leaves only the depart button active.
	 */
	private void initFrameClickble(boolean verify, boolean receive,
			boolean toGo, boolean arrive, boolean workBegin,
			boolean workEnd, boolean back, boolean trun) {
		// 验证按钮
		verifyBtn.setEnabled(verify);
		verifyBtn.setClickable(verify);
		// 接收按钮
		receiveBtn.setClickable(receive);
		receiveBtn.setEnabled(receive);
		// 出发按钮
		gotoBtn.setClickable(toGo);
		gotoBtn.setEnabled(toGo);
		// 达到按钮
		arriveBtn.setClickable(arrive);
		arriveBtn.setEnabled(arrive);
		// 开始巡检
		beginBtn.setClickable(workBegin);
		beginBtn.setEnabled(workBegin);
		// 完成巡检
		completeBtn.setClickable(workEnd);
		completeBtn.setEnabled(workEnd);
		// 转派按钮
		zhuanpaiBtn.setClickable(trun);
		zhuanpaiBtn.setEnabled(trun);
	}

	private void initConrollerListiner() {
		// Handles receive. It stops location tracking, advances the buttons to depart, and writes
		// the receive (_jd) step through insertGongchenJDInfoGX with no network call.
		receiveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// 初始化标记为重GPS开始获取位置
				isFirstGPS = true;
				// 停止LBSTask定位服务
				toggleGPSLBSTask(false, false, false, false, false);
				// 改变接收按钮状态
				initFrameClickble(false, false, true, false, false, false, true,
						false);
				// The step name is chosen from the current status, and the row's status becomes
				// STATUS_DISPATCH. onCreate uses that on the next visit to enable depart.
				gonchengWorkInfo.setIsZf("false");
				gonchengWorkInfo.setRemark_jd("");
				gonchengWorkInfo.setWorkName(workname);
				gonchengWorkInfo.setState(status);
				// 获取当前时间
				java.util.Date date = new java.util.Date();
				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String dateS = dateFormat.format(date);
				gonchengWorkInfo.setDateS_jd(dateS);
				if (STATUS_RECEIVE_LEADER.equals(status)) {
					gonchengWorkInfo.setHjName_jd(STATUS_RECEIVE_LEADER);
				} else {
					gonchengWorkInfo.setHjName_jd(STATUS_RECEIVE_STAFF);
				}
				gonchengWorkInfo.setStatus(STATUS_DISPATCH);
				dbhelper.insertGongchenJDInfoGX(gonchengWorkInfo, true);
			}
		});

		zhuanpaiBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(XunjianDetailGXActivity.this,
						ZhuanPaiGXActivity.class);
				it.putExtra("workid", workid);
				it.putExtra("workType", worktype);
				it.putExtra("baseLontitude", baseLongti);
				it.putExtra("baseLatitude", baseLati);
				it.putExtra("detailStr", detailStr);
				startActivity(it);
			}
		});

		// Handles depart. isGotoGPS tells initLongtiLatiGPS to record the depart (_cf) step on the
		// next fix. Dialog 3 stays up until one of the location callbacks dismisses it.
		gotoBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isFirstGPS = true;
				isGotoGPS = true;
				toggleGPSLBSTask(false, true, false, false, false);
				initFrameClickble(false, false, false, true, false, false,
						true, false);
				showDialog(3);
			}
		});

		// Handles arrive. It clears the first photo slot in declareVar so that only a photo taken
		// in ArriveEngineRoom reaches saveMyBitmap, then waits for request code 100.
		arriveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				isFirstGPS = false;
				toggleGPSLBSTask(false, false, false, false, false);

				Intent it = new Intent(XunjianDetailGXActivity.this,
						ArriveEngineRoom.class);
				it.putExtra("detailStr", detailStr);
				it.putExtra("source", "xunjianDetail");
				it.putExtra("huanJie", "arrive");
				declareVar.setPhoto(null);
				declareVar.setPhototime(null);
				startActivityForResult(it, 100);
			}
		});

		// Handles begin. isBeginGPS makes the next GPS fix record the begin (_ks) step and
		// download the template. The button is relabelled at once and complete is enabled
		// alongside it.
		beginBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// (优先GPS单次定位)
				isFirstGPS = true;
				isBeginGPS = true;
				toggleGPSLBSTask(false, false, false, true, false);
				beginBtn.setText("继续巡检");
				initFrameClickble(false, false, false, false, true, true, true,
						false);
				showDialog(3);

			}
		});

		// Handles complete. It clears the second photo slot and opens ArriveEngineRoom in
		// "complete" mode under request code 200. The result leads to saveMyBitmap2 and then to
		// the upload.
		completeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(XunjianDetailGXActivity.this, "11111111111111", Toast.LENGTH_SHORT).show();
				isFirstGPS = true;
				// 停止LBSTask定位服务
				toggleGPSLBSTask(false, false, false, false, false);
				Intent it = new Intent(XunjianDetailGXActivity.this,
						ArriveEngineRoom.class);
				it.putExtra("huanJie", "complete");
				it.putExtra("detailStr", detailStr);
				it.putExtra("source", "xunjianDetail");
				declareVar.setPhoto2(null);
				declareVar.setPhotoTime2(null);
				startActivityForResult(it, 200);
			}
		});
	}

	/**
	 * Opens the list screen and finishes on back, and still passes the event to the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent it = new Intent(this, GdManagerListActivity.class);
			startActivity(it);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Only RESULT_OK is handled. A cancelled ArriveEngineRoom leaves the buttons and the database
	 * as they were.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// After arrive, only begin is enabled and the arrive (_dz) step is written. Any
			// exception is printed and the buttons stay changed.
			if (requestCode == 100) {
				// 禁用“刷新定位信息和到达按钮”
				initFrameClickble(false, false, false, false, true, false, true, false);
				try {
					saveMyBitmap();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			} else if (requestCode == 200){
				// 禁用“完成巡检”按钮
				completeBtn.setEnabled(false);
				completeBtn.setClickable(false);
				try {
					saveMyBitmap2();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Writes the arrive (_dz) step to the database from the location and photo held in declareVar,
	 * and computes the distance from the base coordinates.
	 */
	public void saveMyBitmap() throws IOException {
		java.util.Date date = new java.util.Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateS = dateFormat.format(date);
		String realPc = null;
		gonchengWorkInfo.setWorkId(workid);
		gonchengWorkInfo.setRemark_dz("");
		gonchengWorkInfo.setHjName_dz(STATUS_ARRIVE_BEGIN);
		gonchengWorkInfo.setDateS_dz(dateS);
		gonchengWorkInfo.setIsPc_dz("true");
		// 实际偏差值赋值
		if ("false".equals(declareVar.getIsGps())) {
			try {
				realPc = CommonMethodsUtil.geo_distance(Double.parseDouble(declareVar.getLbsLongtitude()), Double.parseDouble(declareVar.getLbsLatitude()), Double.parseDouble(baseLongti), Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				realPc = CommonMethodsUtil.geo_distance(Double.parseDouble(declareVar.getLongtitude()), Double.parseDouble(declareVar.getLatitude()), Double.parseDouble(baseLongti), Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Both coordinate pairs are stored whichever one was used for the distance.
		gonchengWorkInfo.setIsGps_dz(declareVar.getIsGps());
		gonchengWorkInfo.setLongti_dz(declareVar.getLongtitude());
		gonchengWorkInfo.setLati_dz(declareVar.getLatitude());
		gonchengWorkInfo.setLbsLati_dz(declareVar.getLbsLatitude());
		gonchengWorkInfo.setLbsLongti_dz(declareVar.getLbsLongtitude());
		gonchengWorkInfo.setStatus(STATUS_ARRIVE_BEGIN);
		gonchengWorkInfo.setRealPc_dz(realPc + "");
		gonchengWorkInfo.setPhotoTime_dz(declareVar.getPhototime());
		gonchengWorkInfo.setPhotoPath_dz(declareVar.getPhoto());
		dbhelper.updateGongchenDZInfoGX(gonchengWorkInfo, false);
	}

	/**
	 * Writes the complete (_wc) step with the attachment name and path, location, photo and
	 * distance. It sets status to STATUS_VERIFY and then uploads.
	 */
	public void saveMyBitmap2() throws IOException {
		java.util.Date date = new java.util.Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String dateS = dateFormat.format(date);
		gonchengWorkInfo.setWorkId(workid);
		gonchengWorkInfo.setHjName_wc(STATUS_COMPLETE_CHECK);
		gonchengWorkInfo.setRemark_wc("");
		gonchengWorkInfo.setDateS_wc(dateS);
		// For worktype "A" and workid "123", this gives "templetegxA123.xml" under
		// /gongdanattach/, the same file that onCreate checks.
		String attachName = "templete" + "gx" + worktype + workid + ".xml";
		String attachPath = Environment.getExternalStorageDirectory() + "/gongdanattach/" + "templete" + "gx" + worktype + workid + ".xml";
		gonchengWorkInfo.setAttachName_wc(attachName);
		gonchengWorkInfo.setAttachPath_wc(attachPath);
		String realPc = null;
		if ("false".equals(declareVar.getIsGps())) {
			try {
				realPc = CommonMethodsUtil.geo_distance(
						Double.parseDouble(declareVar.getLbsLongtitude()),
						Double.parseDouble(declareVar.getLbsLatitude()),
						Double.parseDouble(baseLongti),
						Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				realPc = CommonMethodsUtil.geo_distance(
						Double.parseDouble(declareVar.getLongtitude()),
						Double.parseDouble(declareVar.getLatitude()),
						Double.parseDouble(baseLongti),
						Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		gonchengWorkInfo.setLongti_wc(declareVar.getLongtitude());
		gonchengWorkInfo.setLati_wc(declareVar.getLatitude());
		gonchengWorkInfo.setLbsLongti_wc(declareVar.getLbsLongtitude());
		gonchengWorkInfo.setLbsLati_wc(declareVar.getLbsLatitude());
		gonchengWorkInfo.setIsGps_wc(declareVar.getIsGps());
		gonchengWorkInfo.setLbsTime_wc(declareVar.getLbsTime2());
		gonchengWorkInfo.setIsPc_wc("true");
		gonchengWorkInfo.setRealPc_wc(realPc + "");
		gonchengWorkInfo.setStatus(STATUS_VERIFY);
		gonchengWorkInfo.setPhotoTime_wc(declareVar.getPhotoTime2());
		gonchengWorkInfo.setPhotoPath_wc(declareVar.getPhoto2());
		dbhelper.updateGongchenWCInfoGX(gonchengWorkInfo);
		// submitData reads the row back from the database, so the update above must finish first.
		submitData();
	}
	@Override
	protected void initLongtiLatiGPS(Location location) {
		super.initLongtiLatiGPS(location);
		if (isGotoGPS) {
			try {
				// dismissDialog throws when dialog 3 is not showing. The catch lets the step be
				// recorded anyway.
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}
			isGotoGPS = false;
			java.util.Date date = new java.util.Date();

			// 时间格式化
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String dateS = dateFormat.format(date);
			// SQLite 在这里往里添加数据
			gonchengWorkInfo.setWorkId(workid);
			gonchengWorkInfo.setRemark_cf("");
			gonchengWorkInfo.setHjName_cf(STATUS_DISPATCH);
			gonchengWorkInfo.setDateS_cf(dateS);
			gonchengWorkInfo.setStatus(STATUS_ARRIVE_BEGIN);
			gonchengWorkInfo.setState(status);
			gonchengWorkInfo.setIsZf("false");
			gonchengWorkInfo.setWorkName(workname);
			// Replaces the worktype copied from the extras in initData, so this and later updates
			// carry this literal.
			gonchengWorkInfo.setWorktype("巡检");
			// This is a GPS fix, so the same coordinates fill both the GPS and the LBS fields of
			// the depart step.
			gonchengWorkInfo.setIsGps_cf("true");
			gonchengWorkInfo.setLongti_cf(location.getLongitude() + "");
			gonchengWorkInfo.setLati_cf(location.getLatitude() + "");
			gonchengWorkInfo.setLbsLati_cf(location.getLatitude() + "");
			gonchengWorkInfo.setLbsLongti_cf(location.getLongitude() + "");
			dbhelper.updateGongchenCFInfoGX(gonchengWorkInfo);
		}
		if (isBeginGPS) {
			try {
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}
			isBeginGPS = false;
			java.util.Date date = new java.util.Date();
			// 时间格式化
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String dateS = dateFormat.format(date);
			// SQLite 在这里往里添加数据
			String realPc = null;
			gonchengWorkInfo.setWorkId(workid);
			gonchengWorkInfo.setRemark_ks("");
			gonchengWorkInfo.setHjName_ks(STATUS_ARRIVE_BEGIN);
			gonchengWorkInfo.setDateS_ks(dateS);
			gonchengWorkInfo.setIsPc_ks("true");
			// The begin step also fills the _wc attachment name and path, which point at the file
			// that saveMyBitmap2 later sets again.
			String attachName = "templete" + "gx" + worktype + workid + ".xml";
			String attachPath = Environment.getExternalStorageDirectory() + "/gongdanattach/" + "templete" + "gx" + worktype + workid + ".xml";
			gonchengWorkInfo.setAttachName_wc(attachName);
			gonchengWorkInfo.setAttachPath_wc(attachPath);
			gonchengWorkInfo.setStatus(STATUS_COMPLETE_CHECK);

			try {
				// The distance runs from this fix to the base coordinates. If the base strings
				// fail to parse, "null" is stored.
				realPc = CommonMethodsUtil.geo_distance(location.getLongitude(), location.getLatitude(), Double.parseDouble(baseLongti), Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}

			gonchengWorkInfo.setIs_Gps_ks("true");
			gonchengWorkInfo.setLongti_ks(location.getLongitude() + "");
			gonchengWorkInfo.setLati_ks(location.getLatitude() + "");
			gonchengWorkInfo.setLbsLati_ks("");
			gonchengWorkInfo.setLbsLongti_ks("");
			gonchengWorkInfo.setRealPc_ks(realPc + "");
			gonchengWorkInfo.setPhotoTime_ks(phototime);
			gonchengWorkInfo.setPhotoPath_ks(photopath);
			// When a template file already existed or the server status was already
			// STATUS_COMPLETE_CHECK, false is passed; otherwise true.
			if (isExists || isOk) {
				dbhelper.updateGongchenKSInfoGX(gonchengWorkInfo, false);
			} else {
				dbhelper.updateGongchenKSInfoGX(gonchengWorkInfo, true);
			}
			// Downloads the inspection template on a worker thread. pdhandler shows and hides
			// dialog 1 around it on the handler's thread.
			new Thread(new Runnable() {

				@SuppressWarnings("deprecation")
				@Override
				public void run() {
					pdhandler.sendEmptyMessage(0);
					HttpResponse response = null;
					// The configured server path must have the form host:port. For example,
					// "host:8080" gives sp[0] "host" and sp[1] "8080", while a value without a
					// colon makes sp[1] throw.
					String[] sp = ConfigUtils.getInstances().getServerPath(XunjianDetailGXActivity.this).split(":");
					String paths = "http://%1$s:%2$s/NetMaintain/arteryGdInspectController/getTemplate/";
					// For workid 123, the query {workid:'123'} is URL-encoded to
					// %7Bworkid%3A%27123%27%7D and appended to the path.
					String query = "{workid:'" + workid + "'}";
					String encoderQuery = null;
					try {
						encoderQuery = URLEncoder.encode(query, "utf-8");
					} catch (UnsupportedEncodingException e2) {
						e2.printStackTrace();
					}
					paths = String.format(paths, sp[0], sp[1]);
					paths += encoderQuery;
					HttpGet httpGet = new HttpGet(paths);
					// 创建HttpClient对象
					HttpClient httpClient = new DefaultHttpClient();
					// Both the connect timeout and the read timeout are 20000 ms.
					httpClient.getParams().setParameter(
							CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);
					httpClient.getParams().setParameter(
							CoreConnectionPNames.SO_TIMEOUT, 20000);
					try {
						response = httpClient.execute(httpGet);
					} catch (ClientProtocolException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					// A null response means execute threw, so the dialog is dismissed and the
					// network toast is shown.
					if (response == null) {
						pdhandler.sendEmptyMessage(-1);
						pdhandler.sendEmptyMessage(3);
					} else {
						// On 200, the body is written to /gongdanT/templategx plus worktype,
						// workid and ".xml". XunjianProcessActivity is then started even if the
						// write threw, because the catches come first.
						if (response.getStatusLine().getStatusCode() == 200) {
							try {
								String stringXml = EntityUtils.toString(
										response.getEntity(), "utf-8");
								File file = new File(Environment.getExternalStorageDirectory() + "/gongdanT");
								if (!file.exists()) {
									file.mkdirs();
								}
								File fileXML = new File(Environment.getExternalStorageDirectory() + "/gongdanT/template" + "gx"
										+ worktype + workid + ".xml");
								if (!fileXML.exists()) {

									fileXML.createNewFile();

								}

								// getBytes uses the platform default charset, and FileOutputStream
								// replaces any earlier content of the file.
								byte bytexml[] = stringXml.getBytes();
								FileOutputStream fos = new FileOutputStream(fileXML);
								fos.write(bytexml);
								fos.close();

								System.out.println("dsklajfdklasjf" + stringXml);
							} catch (ParseException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							Intent intent = new Intent(XunjianDetailGXActivity.this, XunjianProcessActivity.class);
							intent.putExtra("exists", isExists);
							intent.putExtra("workid", workid);
							intent.putExtra("sptype", sptype);
							intent.putExtra("worktype", worktype);
							startActivity(intent);
							pdhandler.sendEmptyMessage(-1);
						} else {
							pdhandler.sendEmptyMessage(-1);
							pdhandler.sendEmptyMessage(3);
						}
					}
				}
			}).start();


		}
		if (isStartGPS) {
			// An exact latitude of 4.9E-324 (Double.MIN_VALUE) shows the failure text in both
			// fields.
			if (location.getLatitude() == 4.9E-324) {
				currentLatitudeTVT.post(new Runnable() {
					@Override
					public void run() {
						currentLatitudeTVT.setText("获取失败");
					}
				});
				currentLongtitudeTVT.post(new Runnable() {
					@Override
					public void run() {
						currentLongtitudeTVT.setText("获取失败");
					}
				});
			} else {
				// Rounds to two decimals with HALF_UP on the exact binary value, so 31.23456 shows
				// as 31.23. A double stored just below a .xx5 boundary rounds down.
				BigDecimal b1 = new BigDecimal(location.getLatitude());
				double lati1 = b1.setScale(2, BigDecimal.ROUND_HALF_UP)
						.doubleValue();
				BigDecimal b2 = new BigDecimal(location.getLongitude());
				double longti1 = b2.setScale(2, BigDecimal.ROUND_HALF_UP)
						.doubleValue();
				final String lati = lati1 + "";
				final String longti = longti1 + "";
				currentLatitudeTVT.post(new Runnable() {
					@Override
					public void run() {
						// Double.toString switches to E notation for very large or very small
						// magnitudes, and such a string is shown as the failure text.
						if (lati.contains("E")) {
							currentLatitudeTVT.setText("获取失败");
						} else {
							currentLatitudeTVT.setText(lati);
						}
					}
				});
				currentLongtitudeTVT.post(new Runnable() {
					@Override
					public void run() {
						if (longti.contains("E")) {
							currentLongtitudeTVT.setText("获取失败");
						} else {
							currentLongtitudeTVT.setText(longti);
						}
					}
				});
			}
		}
	}

	@Override
	protected void initLongtiLatiLBS(BDLocation location) {
		super.initLongtiLatiLBS(location);
		if (isGoto) {
			try {
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}
			isGoto = false;
			java.util.Date date = new java.util.Date();
			// 时间格式化
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String dateS = dateFormat.format(date);
			// SQLite 在这里往里添加数据
			gonchengWorkInfo.setWorkId(workid);
			gonchengWorkInfo.setRemark_cf("");
			gonchengWorkInfo.setHjName_cf(STATUS_DISPATCH);
			gonchengWorkInfo.setDateS_cf(dateS);
			gonchengWorkInfo.setStatus(STATUS_ARRIVE_BEGIN);
			gonchengWorkInfo.setState(status);
			gonchengWorkInfo.setIsZf("false");
			gonchengWorkInfo.setWorkName(workname);
			gonchengWorkInfo.setWorktype("巡检");
			// The same LBS coordinates fill both pairs of the depart step.
			gonchengWorkInfo.setIsGps_cf("false");
			gonchengWorkInfo.setLongti_cf(location.getLongitude() + "");
			gonchengWorkInfo.setLati_cf(location.getLatitude() + "");
			gonchengWorkInfo.setLbsLati_cf(location.getLatitude() + "");
			gonchengWorkInfo.setLbsLongti_cf(location.getLongitude() + "");
			dbhelper.updateGongchenCFInfoGX(gonchengWorkInfo);
		}
		if (isBegin) {
			try {
				dismissDialog(3);
			} catch (Exception e) {
				e.printStackTrace();
			}
			isBegin = false;
			java.util.Date date = new java.util.Date();
			// 时间格式化
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String dateS = dateFormat.format(date);
			// SQLite 在这里往里添加数据
			String realPc = null;
			gonchengWorkInfo.setWorkId(workid);
			gonchengWorkInfo.setRemark_ks("");
			gonchengWorkInfo.setHjName_ks(STATUS_ARRIVE_BEGIN);
			String attachName = "templete" + "gx" + worktype + workid + ".xml";
			String attachPath = Environment.getExternalStorageDirectory()
					+ "/gongdanattach/" + "templete" + "gx" + worktype + workid
					+ ".xml";
			gonchengWorkInfo.setAttachName_wc(attachName);
			gonchengWorkInfo.setAttachPath_wc(attachPath);
			gonchengWorkInfo.setDateS_ks(dateS);
			gonchengWorkInfo.setIsPc_ks("true");
			gonchengWorkInfo.setStatus(STATUS_COMPLETE_CHECK);
			try {
				realPc = CommonMethodsUtil.geo_distance(location.getLongitude(),
						location.getLatitude(),
						Double.parseDouble(baseLongti),
						Double.parseDouble(baseLati));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// For an LBS begin, the GPS fields are emptied and the fix goes into the LBS fields
			// only.
			gonchengWorkInfo.setIs_Gps_ks("false");
			gonchengWorkInfo.setLongti_ks("");
			gonchengWorkInfo.setLati_ks("");
			gonchengWorkInfo.setLbsLati_ks(location.getLatitude() + "");
			gonchengWorkInfo.setLbsLongti_ks(location.getLongitude() + "");
			gonchengWorkInfo.setRealPc_ks(realPc + "");
			gonchengWorkInfo.setPhotoTime_ks(phototime);
			gonchengWorkInfo.setPhotoPath_ks(photopath);
			if (isExists || isOk) {
				dbhelper.updateGongchenKSInfoGX(gonchengWorkInfo, false);
			} else {
				dbhelper.updateGongchenKSInfoGX(gonchengWorkInfo, true);
			}
			// Same template download as in the GPS branch, with the same host:port requirement and
			// the same 200 and failure handling.
			new Thread(new Runnable() {

				@SuppressWarnings("deprecation")
				@Override
				public void run() {
					pdhandler.sendEmptyMessage(0);
					HttpResponse response = null;
					String[] sp = ConfigUtils.getInstances().getServerPath(XunjianDetailGXActivity.this).split(":");
					String paths = "http://%1$s:%2$s/NetMaintain/arteryGdInspectController/getTemplate/";
					String query = "{workid:'" + workid + "'}";
					String encoderQuery = null;
					try {
						encoderQuery = URLEncoder.encode(query, "utf-8");
					} catch (UnsupportedEncodingException e2) {
						e2.printStackTrace();
					}
					paths = String.format(paths, sp[0], sp[1]);
					paths += encoderQuery;
					HttpGet httpGet = new HttpGet(paths);
					// 创建HttpClient对象
					HttpClient httpClient = new DefaultHttpClient();
					httpClient.getParams().setParameter(
							CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);
					httpClient.getParams().setParameter(
							CoreConnectionPNames.SO_TIMEOUT, 20000);
					try {
						response = httpClient.execute(httpGet);
					} catch (ClientProtocolException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					if (response == null) {
						pdhandler.sendEmptyMessage(-1);
						pdhandler.sendEmptyMessage(3);
					} else {
						if (response.getStatusLine().getStatusCode() == 200) {
							try {
								String stringXml = EntityUtils.toString(
										response.getEntity(), "utf-8");
								File file = new File(Environment.getExternalStorageDirectory() + "/gongdanT");
								if (!file.exists()) {
									file.mkdirs();
								}
								// (工单模版)文件
								File fileXML = new File(Environment.getExternalStorageDirectory() + "/gongdanT/template" + "gx"
										+ worktype + workid + ".xml");
								// 文件不存在
								if (!fileXML.exists()) {
									fileXML.createNewFile();
								}
								byte bytexml[] = stringXml.getBytes();
								FileOutputStream fos = new FileOutputStream(
										fileXML);
								fos.write(bytexml);
								fos.close();

								System.out.println("dsklajfdklasjf" + stringXml);
							} catch (ParseException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							Intent intent = new Intent(XunjianDetailGXActivity.this, XunjianProcessActivity.class);
							intent.putExtra("exists", isExists);
							intent.putExtra("workid", workid);
							intent.putExtra("sptype", sptype);
							intent.putExtra("worktype", worktype);
							startActivity(intent);
							pdhandler.sendEmptyMessage(-1);
						} else {
							pdhandler.sendEmptyMessage(-1);
							pdhandler.sendEmptyMessage(3);
						}
					}
				}
			}).start();
		}
		// Same two-decimal display and failure text as the GPS version.
		if (isStart) {
			if (location.getLatitude() == 4.9E-324) {
				currentLatitudeTVT.post(new Runnable() {
					@Override
					public void run() {
						currentLatitudeTVT.setText("获取失败");
					}
				});
				currentLongtitudeTVT.post(new Runnable() {
					@Override
					public void run() {
						currentLongtitudeTVT.setText("获取失败");
					}
				});
			} else {
				BigDecimal b1 = new BigDecimal(location.getLatitude());
				double lati1 = b1.setScale(2, BigDecimal.ROUND_HALF_UP)
						.doubleValue();
				BigDecimal b2 = new BigDecimal(location.getLongitude());
				double longti1 = b2.setScale(2, BigDecimal.ROUND_HALF_UP)
						.doubleValue();
				final String lati = lati1 + "";
				final String longti = longti1 + "";
				currentLatitudeTVT.post(new Runnable() {
					@Override
					public void run() {
						if (lati.contains("E")) {
							currentLatitudeTVT.setText("获取失败");
						} else {
							currentLatitudeTVT.setText(lati);
						}
					}
				});
				currentLongtitudeTVT.post(new Runnable() {
					@Override
					public void run() {
						if (longti.contains("E")) {
							currentLongtitudeTVT.setText("获取失败");
						} else {
							currentLongtitudeTVT.setText(longti);
						}
					}
				});
			}
		}
	}
	private StringBuilder sbSubmitStr = new StringBuilder();
	// 提交数据
	@Override
	public void submitData() {
		// Expects a stored row for workid and worktype; without one, the first getter below
		// throws.
		final GonchengWorkInfoGX info = dbhelper.inqueryGongchenInfoGX(workid, worktype);
		// 重新赋值，重新赋值才不会为null
		status = declareVar.getStrState();
		// 为工单赋值
		if (STATUS_DISPATCH.equals(status)) {
			// Under STATUS_DISPATCH, the payload has three entries: depart, begin (with the arrive
			// fields merged in), and complete. Every other status adds the receive entry first.
			// Null fields appear as the text null.
			submitData = "{workId:'" + workid
					+ "',isZf:'false',userId:'" + userid + "',userName:'"
					+ username + "',processInfo:[{remark:'"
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
					+ info.getIs_Gps_ks() + "',lbsLongti:'"
					+ info.getLbsLongti_ks() + "',lbsLati:'" 
					+ info.getLbsLati_ks() + "',photoTime:'"
					+ info.getPhotoTime_ks() + "',arriveTime:'"
					+ info.getDateS_dz() + "',arriveLongti:'"
					+ info.getLongti_dz() + "',arriveLati:'"
					+ info.getLati_dz() + "',arriveLbsLongti:'"
					+ info.getLbsLongti_dz() + "',arriveLbsLati:'"
					+ info.getLbsLati_dz() + "',isArriveGps:'"
					+ info.getIsGps_dz() + "'},{remark:'" 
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
					+ info.getRealPc_wc() + "'}]}";
		} else {
			submitData = "{workId:'"
					+ workid + "',isZf:'false',userId:'" 
					+ userid + "',userName:'" + username + "',processInfo:[{remark:'"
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
					+ info.getIs_Gps_ks() + "',lbsLongti:'"
					+ info.getLbsLongti_ks() + "',lbsLati:'"
					+ info.getLbsLati_ks() + "',photoTime:'"
					+ info.getPhotoTime_ks() + "',arriveTime:'"
					+ info.getDateS_dz() + "',arriveLongti:'"
					+ info.getLongti_dz() + "',arriveLati:'"
					+ info.getLati_dz() + "',arriveLbsLongti:'"
					+ info.getLbsLongti_dz() + "',arriveLbsLati:'"
					+ info.getLbsLati_dz() + "',isArriveGps:'"
					+ info.getIsGps_dz() + "'},{remark:'" 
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
					+ info.getRealPc_wc() + "'}]}";
		}
		// Dialog 4 stays up until onPostExecute dismisses it.
		showDialog(4);
		new AsyncTask<Void, Void, HttpResponse>() {

			@SuppressWarnings("deprecation")
			@Override
			protected HttpResponse doInBackground(Void... params) {
				List<NameValuePair> list = new ArrayList<NameValuePair>();
				String[] sp = ConfigUtils.getInstances().getServerPath(
						XunjianDetailGXActivity.this).split(":");
				String paths = "http://%1$s:%2$s/NetMaintain/arteryGdInspectController/dealInspectGD/";
				paths = String.format(paths, sp[0], sp[1]);
				// Sends the payload together with the arrive photo, the complete photo and the
				// attachment paths stored in the row.
				HttpResponse response = NewNetUtil
						.postHjStr(XunjianDetailGXActivity.this, paths,
								submitData, info.getPhotoPath_dz(), info.getPhotoPath_wc(), info.getAttachPath_wc(), "file", "photoStart", "photoEnd");
				return response;
			}

			@Override
			protected void onPostExecute(HttpResponse result) {
				dismissDialog(4);
				// A missing or non-200 response shows the toast and finishes. The local row is
				// kept, so the steps remain stored.
				if (result == null || 200 != result.getStatusLine().getStatusCode()) {
					Toast.makeText(XunjianDetailGXActivity.this, "网络异常，请检查当前网络状态", Toast.LENGTH_SHORT).show();
					finish();
					return;
				}
				try {
					String str = EntityUtils.toString(result.getEntity());
					// Only a body equal to "success", ignoring case, deletes the local row. Any
					// other body shows the failure toast and finishes with the row kept.
					if ("success".equalsIgnoreCase(str)) {
						dbhelper.delteGongchengInfoGX(workid, worktype);
						Toast.makeText(XunjianDetailGXActivity.this,
								"提交成功！", Toast.LENGTH_LONG).show();
						finish();
					} else {
						Toast.makeText(XunjianDetailGXActivity.this,
								"提交失败！", Toast.LENGTH_LONG).show();
						finish();
					}
				} catch (ParseException e) {
					// A ParseException is only printed, so the dialog is gone but the activity
					// stays open.
					e.printStackTrace();
				} catch (IOException e) {
					// If reading the body fails, a worker thread calls secondValidation with "{}".
					// Only a "success" reply deletes through delteGongchengInfo, signals
					// pd1Handler with 0 and finishes.
					new Thread(new Runnable() {
						
						@SuppressWarnings("deprecation")
						@Override
						public void run() {
							String[] sp = ConfigUtils.getInstances().getServerPath(
									XunjianDetailGXActivity.this).split(":");
							String url = "http://%1$s:%2$s/NetMaintain/GdCommonController/secondValidation/";
							url = String.format(url, sp[0], sp[1]);
							String checkStr = "{}";
							String state = NewNetUtil.get(url, checkStr);
							if ("success".equals(state)) {
								dbhelper.delteGongchengInfo(workid, worktype);
								pd1Handler.sendEmptyMessage(0);
								finish();
							}
						}
					}).start();
					e.printStackTrace();
				}
			}

		}.execute();
	}
	
	@Override
	public void submitDataHJ() {
		
		StringBuilder sbSubmitStr = new StringBuilder();
		final GonchengWorkInfoGX info = dbhelper.inqueryGongchenInfoGX(workid, worktype);
		sbSubmitStr.append(
				"{workId:'"
				+ workid + "',isZf:'false',userId:'" 
				+ userid + "',userName:'" + username + "',processInfo:[");
		
		// A step is included only when its hjName is non-null, non-empty and not the text "null"
		// in any case. The same rule applies to each of the four blocks.
		if (info.getHjName_jd() != null && !"null".equalsIgnoreCase(info.getHjName_jd() ) 
				&& (!"".equalsIgnoreCase(info.getHjName_jd()))) {
			sbSubmitStr.append("{remark:'"
					+ info.getRemark_jd() + "',dateS:'" 
					+ info.getDateS_jd() + "',hjName:'"
					+ info.getHjName_jd() + "'},");
		}
		
		if (info.getHjName_cf() != null && !"null".equalsIgnoreCase(info.getHjName_cf()) 
				&& (!"".equalsIgnoreCase(info.getHjName_cf()))) {
			sbSubmitStr.append("{remark:'"
					+ info.getRemark_cf() + "',dateS:'"
					+ info.getDateS_cf() + "',hjName:'"
					+ info.getHjName_cf() + "',longti:'"
					+ info.getLongti_cf() + "',lati:'"
					+ info.getLati_cf() + "',isGps:'"
					+ info.getIsGps_cf() + "',lbsLongti:'"
					+ info.getLbsLongti_cf() + "',lbsLati:'"
					+ info.getLbsLati_cf() + "'},");
		}
		
		if (info.getHjName_ks() != null && !"null".equalsIgnoreCase(info.getHjName_ks()) 
				&& (!"".equalsIgnoreCase(info.getHjName_ks()))) {
			sbSubmitStr.append("{remark:'"
					+ info.getRemark_ks() + "',dateS:'"
					+ info.getDateS_ks() + "',hjName:'"
					+ info.getHjName_ks() + "',longti:'"
					+ info.getLongti_ks() + "',lati:'"
					+ info.getLati_ks() + "',isPc:'"
					+ info.getIsPc_ks() + "',realPc:'"
					+ info.getRealPc_ks() + "',isGps:'"
					+ info.getIs_Gps_ks() + "',lbsLongti:'"
					+ info.getLbsLongti_ks() + "',lbsLati:'" 
					+ info.getLbsLati_ks() + "',photoTime:'"
					+ info.getPhotoTime_ks() + "',arriveTime:'"
					+ info.getDateS_dz() + "',arriveLongti:'"
					+ info.getLongti_dz() + "',arriveLati:'"
					+ info.getLati_dz() + "',arriveLbsLongti:'"
					+ info.getLbsLongti_dz() + "',arriveLbsLati:'"
					+ info.getLbsLati_dz() + "',isArriveGps:'"
					+ info.getIsGps_dz() + "'},");
		}
		
		if (info.getHjName_wc() != null && !"null".equalsIgnoreCase(info.getHjName_wc()) 
				&& (!"".equalsIgnoreCase(info.getHjName_wc()))) {
			sbSubmitStr.append("{remark:'"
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
					+ info.getRealPc_wc() + "'}");
		}
		
		// 去掉末尾多余的逗号
		int index = sbSubmitStr.lastIndexOf(",");
		// For example, with only the receive and depart steps recorded, the buffer ends with "},"
		// and the comma is removed. With no steps recorded, the result is "processInfo:[]".
		if (index != -1 && index == sbSubmitStr.length() - 1) {
			sbSubmitStr.delete(index, index + 1);
		}
		
		sbSubmitStr.append("]}");
		submitData = sbSubmitStr.toString();
		showDialog(4);
		new AsyncTask<Void, Void, HttpResponse>() {

			@SuppressWarnings("deprecation")
			@Override
			protected HttpResponse doInBackground(Void... params) {
				List<NameValuePair> list = new ArrayList<NameValuePair>();
				String[] sp = ConfigUtils.getInstances().getServerPath(
						XunjianDetailGXActivity.this).split(":");
				String paths = "http://%1$s:%2$s/NetMaintain/arteryGdInspectController/dealInspectGD/";
				paths = String.format(paths, sp[0], sp[1]);
				HttpResponse response = NewNetUtil
						.postHjStr(XunjianDetailGXActivity.this, paths,
								submitData, info.getPhotoPath_dz(), info.getPhotoPath_wc(), info.getAttachPath_wc(), "file", "photoStart", "photoEnd");
				return response;
			}

			@Override
			protected void onPostExecute(HttpResponse result) {
				dismissDialog(4);
				// On failure only the toast is shown, and the activity stays open.
				if (result == null || 200 != result.getStatusLine().getStatusCode()) {
					Toast.makeText(XunjianDetailGXActivity.this, "网络异常，请检查当前网络状态", Toast.LENGTH_SHORT).show();return;
				}
				try {
					String str = EntityUtils.toString(result.getEntity());
					// Success only shows a toast. The row stays in the database for a later full
					// submit.
					if ("success".equalsIgnoreCase(str)) {
						
								Toast.makeText(XunjianDetailGXActivity.this,
								"提交成功！", Toast.LENGTH_LONG).show();
						
					} else {
						
						Toast.makeText(XunjianDetailGXActivity.this,
								"提交失败！", Toast.LENGTH_LONG).show();
						
					}
				} catch (ParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					// When reading the body fails, pd1Handler receives 0 and no second validation
					// is attempted.
					pd1Handler.sendEmptyMessage(0);
					e.printStackTrace();
				}
			}

		}.execute();
		
	}
	
	/**
	 * Observes gxUri and turns every change notification into a partial upload through
	 * submitDataHJ.
	 */
	private class GDDbserverForDB extends ContentObserver {
		public GDDbserverForDB(Handler handler) {
			super(handler);
		}
		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			XunjianDetailGXActivity.this.submitDataHJ();
		}
	}
}
