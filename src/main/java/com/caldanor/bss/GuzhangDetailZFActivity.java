/*
 * Shows one fault work order from a JSON extra and walks it through its field steps: confirming
 * ownership, accepting, departing, arriving, processing and completing. onCreate parses the
 * detail, caches its reference lists, seeds gonchengWorkInfo and enables buttons from the server
 * status combined with the locally saved step state. Each button, location callback or
 * child-screen result fills gonchengWorkInfo and writes it through DBHelper, so later steps and
 * submissions read what earlier steps stored. Completing calls submitData, which posts the stored
 * steps with their photos; every change notified on the observed work-order URI calls submitDataHJ
 * to post whichever steps exist locally.
 */
package com.caldanor.bss;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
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
import com.caldanor.bss.common.XunjianDetailKeyValue;
import com.caldanor.bss.controlList.DeviceInfo;
import com.caldanor.bss.controlList.GonchengWorkInfoZF;
import com.caldanor.bss.controlList.GuzhangListDetailInfo;
import com.caldanor.bss.controlList.GuzhangQueRenInfo;
import com.caldanor.bss.controlList.GuzhangRelatedName;
import com.caldanor.bss.gdmanager.db.GdManagerDbHelper;
import com.caldanor.bss.networkUtil.NewNetUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

/**
 * Relies on members declared in DaiweiBaseWindow rather than here: the step buttons, userid,
 * username, declareVar, the GPS and LBS flags, pd1Handler and the dialogs shown by id. Two status
 * values are kept apart throughout: status holds the server's view (from the detail or the confirm
 * reply), state holds the step saved in the local database.
 */
public class GuzhangDetailZFActivity extends DaiweiBaseWindow {
    /**
     * Step names are compared by exact String equality against the server status, the local state
     * and the confirm reply, and are also written into each step's hjName. Each step records the
     * status the order had before that step, so the arrival step stores 待到达 and the processing
     * step stores 正在处理.
     */
    private static final String STATUS_PENDING_CONFIRM_BELONG = "待确认所属";
    private static final String STATUS_PENDING_ORDER_STATION_LEAD = "待接单(维护站负责人)";
    private static final String STATUS_PENDING_ORDER_MAINTAINER = "待接单(维护员)";
    private static final String STATUS_PENDING_DEPART = "待出发";
    private static final String STATUS_PENDING_ARRIVE = "待到达";
    private static final String STATUS_IN_PROGRESS = "正在处理";
    private static final String STATUS_PENDING_CONFIRM_RECOVERY = "待确认恢复";
    private static final String STATUS_COMPLETED = "完成";

    /**
     * Preferences file guzhangProInfo; onActivityResult stores the processing-step selections
     * under keys suffixed with workid and both submit methods read them back, so entries for
     * different orders do not collide.
     */
    private SharedPreferences sharedPreferences;

    private String isGps = "true";
    private String worktype;
    /**
     * Set when the confirm dialog opens; the receive handler then updates the accept step in place
     * instead of first querying whether a local record exists, and clears the flag afterwards.
     */
    private boolean isQueRen = false;
    private LinkedList<DeviceInfo> facturers;
    private LinkedList<GuzhangRelatedName> measures;
    private LinkedList<GuzhangRelatedName> faultTypes, faultReasons;
    /**
     * Values copied from the parsed detail. cfTime is parsed as a whole number of minutes in the
     * receive handler; cfProTime, when non-empty, replaces the computed depart deadline once a
     * location update saves the depart step. The confirm reply may overwrite status, cfTime and
     * jdProTime.
     */
    private String cfProTime, cfTime, photopath, phototime, status, workname,
            jdProTime;
    private DBHelper dbhelper;
    /**
     * Raw detail JSON from the launching intent; it is parsed in onCreate and also forwarded
     * unchanged to the transfer, arrive and complete screens.
     */
    private String detailStr;

    /**
     * In-memory copy of every step of this order. Handlers mutate it and then write it through
     * dbhelper; the submit methods do not read it but re-query the database, so a step reaches the
     * server only after it has been written.
     */
    private GonchengWorkInfoZF gonchengWorkInfo;
    private GuzhangListDetailInfo guzhangListDetailInfo;
    /**
     * Local step state read in onCreate; it may be null when nothing has been saved, which the
     * button table handles by calling equals on the constant rather than on state.
     */
    private String state;
    private String workid;
    /**
     * Site coordinates kept as strings; both distance computations parse them with
     * Double.parseDouble, and a missing or non-numeric value leaves the computed distance null.
     */
    private String baseLongti, baseLati;
    /**
     * Main-thread handler through which the confirm request's worker thread shows and hides dialog
     * 2, shows toasts and switches buttons, because views may only be touched on the UI thread.
     */
    private Handler pdhandler;

    private Button allbackBtn, allquitBtn;

    private TextView alltitleTv;
    /**
     * Submission text shared between each submit method and its AsyncTask; every call to
     * submitData or submitDataHJ overwrites it before starting its task. The confirm request
     * builds its own local variable of the same name and leaves this field alone.
     */
    private String submitStr;
    /**
     * Observer registered in onCreate and removed in onDestroy; each change on the observed URI
     * triggers submitDataHJ.
     */
    private GDDbserverForDB gDDbserverForDB;

    /**
     * Order matters here: initData must run before parsing because it loads detailStr, workid,
     * worktype and dbhelper. Listeners and button states are applied only if parsing and caching
     * succeed, since the catch block finishes the activity and returns early.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isZyGd = "zfgz";
        // Built with a Handler created on the main thread, so onChange, and therefore submitDataHJ
        // with its dialog and AsyncTask, runs on the UI thread. Registered without descendants, so
        // only notifications for that exact URI arrive.
        gDDbserverForDB = new GDDbserverForDB(new Handler());
        // 监听工单数据库变化
        getContentResolver().registerContentObserver(
                CommonObserverContentURI.zfUri, false, gDDbserverForDB);

        initData();

        // The layout from createMainLayout is kept in the inherited mainLayout field and shown
        // before the title bar is set up.
        mainLayout = createMainLayout();
        setContentView(mainLayout);

        // initTitle hands back the back button it prepared, which then receives its own click
        // handler below.
        allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv, "工单详情", true);
        // The title-bar back button reopens the order list and finishes this screen, matching the
        // hardware back key in onKeyDown.
        allbackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                it.setClass(GuzhangDetailZFActivity.this,
                        NewWorkOrderActivity.class);
                startActivity(it);
                finish();
            }
        });
        // A parse failure is only printed and leaves guzhangListDetailInfo null; the next try
        // block then fails on its first call and ends the screen with the data-error toast.
        Type typelist = new TypeToken<GuzhangListDetailInfo>() {
        }.getType();
        Gson gson = new Gson();
        try {
            guzhangListDetailInfo = gson.fromJson(detailStr, typelist);

        } catch (JsonSyntaxException e1) {
            e1.printStackTrace();
        }
        // Any exception in this block, including a null detail or a database error, shows the
        // data-error toast and finishes; the return keeps the listener setup and button table
        // below from running on a half-built screen.
        try {
            LinkedList<XunjianDetailKeyValue> listDetail = guzhangListDetailInfo
                    .getDetaillist();

            // status is the server's view of the order; the button table below and the accept-step
            // naming in the receive handler both read it.
            status = guzhangListDetailInfo.getState();
            baseLongti = guzhangListDetailInfo.getBaseLongti();
            baseLati = guzhangListDetailInfo.getBaseLati();
            workname = guzhangListDetailInfo.getWorkName();
            jdProTime = guzhangListDetailInfo.getJdProTime();
            cfProTime = guzhangListDetailInfo.getCfProTime();
            cfTime = guzhangListDetailInfo.getCfTime();
            measures = guzhangListDetailInfo.getMeasures();
            faultTypes = guzhangListDetailInfo.getFaultTypes();
            faultReasons = guzhangListDetailInfo.getFaultReasons();
            facturers = guzhangListDetailInfo.getFacturers();
            // 将处理措施、故障类型、故障原因和设备厂家作为离线数据存入处理页面读取的数据库
            GdManagerDbHelper gdManagerDbHelper = new GdManagerDbHelper(this).open();
            gdManagerDbHelper.insertGuzhangM(measures, 1);
            gdManagerDbHelper.insertGuzhangM(faultTypes, 2);
            gdManagerDbHelper.insertGuzhangM(faultReasons, 3);
            gdManagerDbHelper.insertGuzhangDeviceInfo(facturers);
            gdManagerDbHelper.close();

            // Seeds the shared step record with identity, user and the promised accept and depart
            // times; each step handler later adds its own fields to this same object.
            gonchengWorkInfo = new GonchengWorkInfoZF();
            gonchengWorkInfo.setWorkId(workid);
            gonchengWorkInfo.setWorkName(workname);

            gonchengWorkInfo.setWorktype(worktype);
            gonchengWorkInfo.setUserId(userid);
            gonchengWorkInfo.setUserName(username);

            gonchengWorkInfo.setProTime_jd(jdProTime);
            gonchengWorkInfo.setProTime_cf(cfProTime);
            gonchengWorkInfo.setState(status);
            // Builds the detail rows from listDetail for this work id; it runs before
            // initConrollerListiner and before the initFrameClickble calls that follow the try
            // block.
            addWindow(listDetail, false, workid, "到达现场", "开始处理", null, "处理完成",
                    false);

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "工单数据异常", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        initConrollerListiner();
        // state is the locally saved step, status the server's. The table below enables at most
        // one step button (argument order: verify, receive, goto, arrive, begin, complete, back,
        // transfer) and lets a local state that has moved past the server status win. Example:
        // server status 待出发 with local state 正在处理 enables only begin.
        state = dbhelper.inqueryGongchengStateZF(workid, worktype);
        // Awaiting ownership confirmation: only the verify button is enabled.
        if (status.equals(STATUS_PENDING_CONFIRM_BELONG)) {// 待确认所属
            initFrameClickble(true, false, false, false, false, false, true,
                    false);

        } else if (status.equals(STATUS_PENDING_ORDER_STATION_LEAD)) {// 待接单(维护站负责人)
            if (STATUS_PENDING_DEPART.equals(state)) { // 待出发
                // 出发按钮可用
                initFrameClickble(false, false, true, false, false, false,
                        true, false);
            } else if (STATUS_PENDING_ARRIVE.equals(state)) { // 待到达
                // 到达按钮可用
                initFrameClickble(false, false, false, true, false, false,
                        true, false);
            } else if (STATUS_IN_PROGRESS.equals(state)) { // 正在处理
                initFrameClickble(false, false, false, false, true, false,
                        true, false);
            } else if (STATUS_PENDING_CONFIRM_RECOVERY.equals(state)) { // 待确认恢复
                initFrameClickble(false, false, false, false, false, true,
                        true, false);
            } else { // 待接单
                // Station-lead acceptance with nothing further saved locally: receive and transfer
                // together, the only starting pattern in this table that enables transfer.
                initFrameClickble(false, true, false, false, false, false,
                        true, true);
            }

        } else if (status.equals(STATUS_PENDING_ORDER_MAINTAINER)) {// 待接单(维护员)
            if (STATUS_PENDING_DEPART.equals(state)) { // 待出发
                // 出发按钮可用
                initFrameClickble(false, false, true, false, false, false,
                        true, false);
            } else if (STATUS_PENDING_ARRIVE.equals(state)) { // 待到达
                // 到达按钮可用
                initFrameClickble(false, false, false, true, false, false,
                        true, false);
            } else if (STATUS_IN_PROGRESS.equals(state)) { // 正在处理
                initFrameClickble(false, false, false, false, true, false,
                        true, false);
            } else if (STATUS_PENDING_CONFIRM_RECOVERY.equals(state)) { // 待确认恢复
                initFrameClickble(false, false, false, false, false, true,
                        true, false);
            } else { // 待接单
                // Same as the station-lead fallback except that transfer stays disabled for a
                // maintainer acceptance.
                initFrameClickble(false, true, false, false, false, false,
                        true, false);
            }

        } else if (status.equals(STATUS_PENDING_DEPART)) { // 待出发
            // With the server already at 待出发, local states earlier than that are ignored and the
            // fallback enables goto.
            if (STATUS_PENDING_ARRIVE.equals(state)) { // 待到达
                // 到达按钮可用
                initFrameClickble(false, false, false, true, false, false,
                        true, false);
            } else if (STATUS_IN_PROGRESS.equals(state)) { // 正在处理
                initFrameClickble(false, false, false, false, true, false,
                        true, false);
            } else if (STATUS_PENDING_CONFIRM_RECOVERY.equals(state)) { // 待确认恢复
                initFrameClickble(false, false, false, false, false, true,
                        true, false);
            } else { // 出发按钮可用
                initFrameClickble(false, false, true, false, false, false,
                        true, false);
            }

        } else if (status.equals(STATUS_PENDING_ARRIVE)) { // 待到达
            if (STATUS_IN_PROGRESS.equals(state)) { // 正在处理
                initFrameClickble(false, false, false, false, true, false,
                        true, false);
            } else if (STATUS_PENDING_CONFIRM_RECOVERY.equals(state)) { // 待确认恢复
                initFrameClickble(false, false, false, false, false, true,
                        true, false);
            } else if (STATUS_COMPLETED.equals(state)) { // 完成
                // A locally completed order leaves every step button disabled; only the 待到达 branch
                // checks for 完成.
                initFrameClickble(false, false, false, false, false, false,
                        true, false);
            } else { // 到达按钮可用
                // Default for a pending arrival: enable arrive.
                initFrameClickble(false, false, false, true, false, false,
                        true, false);
            }

        } else if (status.equals(STATUS_IN_PROGRESS)) { // 正在处理
            // 处理按钮可用
            initFrameClickble(false, false, false, false, true, false, true,
                    false);
        } else if (status.equals(STATUS_PENDING_CONFIRM_RECOVERY)) { // 待确认恢复
            // Recovery confirmation and any unlisted server status leave every step button
            // disabled, whatever the local state says.
            initFrameClickble(false, false, false, false, false, false, true,
                    false);
        } else {
            initFrameClickble(false, false, false, false, false, false, true,
                    false);
        }
    }

    /**
     * Loads the launch extras (gdID becomes workid) and creates the preferences, database helper
     * and UI handler; onCreate depends on all of these before it parses the detail.
     */
    public void initData() {
        sharedPreferences = getSharedPreferences("guzhangProInfo",
                MODE_PRIVATE);
        // detailStr, workid and worktype come only from the intent; workid also suffixes every
        // preference key and keys every database lookup in this class.
        detailStr = getIntent().getStringExtra("detailStr");
        workid = getIntent().getStringExtra("gdID");
        worktype = getIntent().getStringExtra("worktype");

        dbhelper = new DBHelper(this);
        // Message codes: 0 and -1 show and hide dialog 1, 2 and -2 show and hide the confirm
        // progress dialog 2, 4 is the success toast, 5 the failure toast, 6 enables receive and
        // transfer after ownership is confirmed, 7 re-enables verify after an unreadable reply.
        pdhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    showDialog(1);
                } else if (msg.what == -1) {
                    dismissDialog(1);
                } else if (msg.what == 4) {
                    Toast.makeText(GuzhangDetailZFActivity.this, "验证成功",
                            Toast.LENGTH_LONG).show();
                } else if (msg.what == 5) {
                    Toast.makeText(GuzhangDetailZFActivity.this,
                            "验证失败,请检查当前网路状态", Toast.LENGTH_LONG).show();
                } else if (msg.what == 2) {
                    showDialog(2);
                } else if (msg.what == -2) {
                    dismissDialog(2);
                } else if (msg.what == 6) {
                    // 确认所属成功，接单和转派可用
                    initFrameClickble(false, true, false, false, false, false,
                            true, true);
                } else if (msg.what == 7) {
                    // 确认结果无法解析，确认按钮重新可用
                    initFrameClickble(true, false, false, false, false, false,
                            true, false);
                }
            }
        };
    }

    /**
     * Sets the enabled flag of all six step buttons and the transfer button in one call, so each
     * call fully replaces the previous pattern rather than toggling single buttons.
     */
    private void initFrameClickble(boolean isVerify, boolean isReceive,
                                   boolean isGoto, boolean isArrive, boolean isBegin,
                                   boolean isComplete, boolean isBack, boolean isZhuanpai) {
        verifyBtn.setEnabled(isVerify);
        receiveBtn.setEnabled(isReceive);
        gotoBtn.setEnabled(isGoto);
        arriveBtn.setEnabled(isArrive);
        beginBtn.setEnabled(isBegin);
        completeBtn.setEnabled(isComplete);

        zhuanpaiBtn.setEnabled(isZhuanpai);// 转派按钮
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops later database notifications from calling submitDataHJ on a
        // destroyed screen.
        if (gDDbserverForDB != null) {
            getContentResolver().unregisterContentObserver(gDDbserverForDB);
        }
        super.onDestroy();
    }

    // 各个监听事件的设置
    private void initConrollerListiner() {
        // Verify opens a dialog asking whether the order belongs to this user, with an optional
        // remark; confirming posts the answer on a worker thread and reports back through
        // pdhandler.
        verifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set as soon as the dialog opens, before the user answers either button.
                isQueRen = true;
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        GuzhangDetailZFActivity.this);

                LayoutInflater factory = LayoutInflater
                        .from(GuzhangDetailZFActivity.this);
                final View view = factory.inflate(R.layout.guzhangdialogverify,
                        null);
                final EditText remark = (EditText) view
                        .findViewById(R.id.remark);
                final RadioButton isRadio = (RadioButton) view
                        .findViewById(R.id.isRadio);
                // Yes is checked before display, so an untouched dialog answers that the order
                // belongs to the user.
                isRadio.setChecked(true);
                final RadioButton noRadio = (RadioButton) view
                        .findViewById(R.id.noRadio);
                builder.setView(view);
                builder.setTitle("故障工单").setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // The timestamp is taken on the UI thread when OK is pressed and
                                // captured as a final value for the worker thread.
                                Date date = new Date();
                                SimpleDateFormat sdf = new SimpleDateFormat(
                                        "yyyy-MM-dd HH:mm:ss");
                                final String dateS = sdf.format(date);

                                // A second tap inside the fast-click window sends nothing; the
                                // dialog has already closed and the buttons keep their current
                                // state.
                                if (!CommonMethodsUtil.isFastDoubleClick()) {
                                    // 防止重复点击
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // 请求服务器

                                            pdhandler
                                                    .sendEmptyMessage(2);

                                            // Defaults to true, so with neither radio checked the
                                            // answer is still yes.
                                            String isMine = "true";
                                            String remarkStr = remark.getText()
                                                    .toString();
                                            if (isRadio.isChecked()) {
                                                isMine = "true";
                                            } else if (noRadio.isChecked()) {
                                                isMine = "false";
                                            }
                                            String submitStr = null;
                                            try {
                                                // Builds a single-quoted object literal; only the
                                                // remark goes through Gson.toJson, so its quotes and
                                                // control characters are escaped. Example for workid
                                                // A1 and remark ok:
                                                // {workId:'A1',isMine:'true',userId:'…',remarkStr:"ok",hjName:'<status>',dateS:'…'}.
                                                // The text is URL-encoded here and encoded again as
                                                // a form field by UrlEncodedFormEntity below.
                                                submitStr = URLEncoder
                                                        .encode("{"
                                                                        + "workId:'"
                                                                        + workid
                                                                        + "',isMine:'"
                                                                        + isMine
                                                                        + "',userId:'"
                                                                        + userid
                                                                        + "',remarkStr:"
                                                                        + new Gson().toJson(remarkStr)
                                                                        + ",hjName:'"
                                                                        + status
                                                                        + "',dateS:'"
                                                                        + dateS
                                                                        + "'"
                                                                        + "}"
                                                        , "utf-8");
                                            } catch (UnsupportedEncodingException e1) {
                                                e1.printStackTrace();
                                            }
                                            // The encoded text travels as the single form field
                                            // submitData.
                                            ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
                                            nameValuePair
                                                    .add(new BasicNameValuePair(
                                                            "submitData",
                                                            submitStr));
                                            // The configured server path must have the form
                                            // host:port; sp[0] and sp[1] fill the two placeholders
                                            // of the URL template.
                                            String[] sp = ConfigUtils
                                                    .getInstances()
                                                    .getServerPath(
                                                            GuzhangDetailZFActivity.this)
                                                    .split(":");
                                            String paths = "http://%1$s:%2$s/NetMaintain/rcwFaultController/dealTask/";
                                            paths = String.format(paths, sp[0],
                                                    sp[1]);
                                            // Connect and read timeouts are 180000 ms, three
                                            // minutes each, so dialog 2 can stay on screen that
                                            // long.
                                            HttpClient httpclient = new DefaultHttpClient();
                                            httpclient.getParams()
                                                    .setParameter(
                                                            CoreConnectionPNames.CONNECTION_TIMEOUT,
                                                            180000);
                                            httpclient.getParams()
                                                    .setParameter(
                                                            CoreConnectionPNames.SO_TIMEOUT,
                                                            180000);
                                            HttpPost httppost = new HttpPost(
                                                    paths);
                                            try {
                                                httppost.setEntity(new UrlEncodedFormEntity(
                                                        nameValuePair, "utf-8"));
                                                // 执行HTTP PostRequest请求。
                                                HttpResponse response = httpclient
                                                        .execute(httppost);
                                                // 接收服务器返回的数据
                                                int statusCode = response
                                                        .getStatusLine()
                                                        .getStatusCode();

                                                // Dialog 2 is hidden as soon as any status line
                                                // arrives, before the body is examined.
                                                pdhandler
                                                        .sendEmptyMessage(-2);
                                                // Any non-200 status goes straight to the failure
                                                // toast.
                                                if (statusCode == 200) {
                                                    HttpEntity entity = response
                                                            .getEntity();
                                                    String returnstr = EntityUtils
                                                            .toString(entity,
                                                                    "utf-8");

                                                    // An empty body counts as a failed check.
                                                    if (returnstr == null
                                                            || returnstr
                                                            .equals("")) // 数据异常处理
                                                    {
                                                        pdhandler
                                                                .sendEmptyMessage(5);
                                                    } else {

                                                        // A body that is not valid JSON is printed and
                                                        // leaves guzhangQueRenInfo null, which sends 7 to
                                                        // re-enable verify.
                                                        GuzhangQueRenInfo guzhangQueRenInfo = null;
                                                        Type typelist = new TypeToken<GuzhangQueRenInfo>() {
                                                        }.getType();
                                                        Gson gson = new Gson();
                                                        try {

                                                            guzhangQueRenInfo = gson
                                                                    .fromJson(
                                                                            returnstr,
                                                                            typelist);

                                                        } catch (JsonSyntaxException e1) {
                                                            e1.printStackTrace();
                                                        }
                                                        if (guzhangQueRenInfo != null) {
                                                            // A reply status of 待重新分派 closes this screen;
                                                            // otherwise the server's times and status are copied
                                                            // into the step record and saved, and receive and
                                                            // transfer are enabled. The success toast 4 is sent
                                                            // in both cases.
                                                            if (guzhangQueRenInfo
                                                                    .getStatus() != null
                                                                    && guzhangQueRenInfo
                                                                    .getStatus()
                                                                    .equals("待重新分派")) {
                                                                finish();
                                                            } else {

                                                                pdhandler
                                                                        .sendEmptyMessage(6);
                                                                gonchengWorkInfo
                                                                        .setProTime_jd(guzhangQueRenInfo
                                                                                .getJdProTime());
                                                                gonchengWorkInfo
                                                                        .setProTime_cf(guzhangQueRenInfo
                                                                                .getCfProTime());
                                                                gonchengWorkInfo
                                                                        .setState(guzhangQueRenInfo
                                                                                .getStatus());
                                                                gonchengWorkInfo
                                                                        .setStatus(guzhangQueRenInfo
                                                                                .getStatus());

                                                                // These fields are written from the worker thread;
                                                                // the receive handler later parses the new cfTime
                                                                // for the depart deadline.
                                                                status = guzhangQueRenInfo
                                                                        .getStatus();
                                                                cfTime = guzhangQueRenInfo
                                                                        .getCfTime();
                                                                jdProTime = guzhangQueRenInfo
                                                                        .getJdProTime();

                                                                // Inserts the accept-step record with false as
                                                                // second argument, whereas the receive handler
                                                                // passes true.
                                                                dbhelper.insertGongchenJDInfoZF(
                                                                        gonchengWorkInfo,
                                                                        false);
                                                            }

                                                            pdhandler
                                                                    .sendEmptyMessage(4);
                                                        } else
                                                            pdhandler
                                                                    .sendEmptyMessage(7);

                                                    }
                                                } else {
                                                    pdhandler
                                                            .sendEmptyMessage(5);
                                                }

                                            } catch (Exception e) {
                                                // Any failure between building the request and
                                                // parsing the reply hides dialog 2 and shows the
                                                // network-failure toast.
                                                e.printStackTrace();
                                                pdhandler
                                                        .sendEmptyMessage(-2);
                                                pdhandler
                                                        .sendEmptyMessage(5);
                                            }
                                        }
                                    }).start();
                                }

                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            // Cancel re-enables verify so the user can answer again.
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                // 确认按钮重新可用
                                initFrameClickble(true, false, false, false,
                                        false, false, true, false);
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();

            }
        });
        receiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Receive records the accept step locally only; nothing is sent to the server
                // here.
                isFirstGPS = true;
                toggleGPSLBSTask(false, false, false, false, false);
                // 出发按钮可用
                initFrameClickble(false, false, true, false, false, false,
                        true, false);
                // date serves twice: formatted as the accept time, then advanced by cfTime minutes
                // for the depart deadline. Example: 10:50:00 with cfTime "30" gives 11:20:00;
                // setMinutes carries overflow into the hour, so 10:50 plus 90 gives 12:20. cfTime
                // must be an integer string for parseInt to succeed.
                Date date = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                String dateS = sdf.format(date);

                // isZf is set to "false", as in the depart and completion saves in this class.
                gonchengWorkInfo.setIsZf("false");
                // 接单备注为空
                gonchengWorkInfo.setRemark_jd("");
                gonchengWorkInfo.setDateS_jd(dateS);
                gonchengWorkInfo.setActualProTime_jd(dateS);

                // 出发承诺时间 = 当前时间 + cfTime 分钟
                date.setMinutes(date.getMinutes() + Integer.parseInt(cfTime));
                gonchengWorkInfo.setProTime_cf(sdf.format(date));
                // The accept step is named for the station lead only when that is the current
                // status; every other status is recorded as a maintainer acceptance.
                if (STATUS_PENDING_ORDER_STATION_LEAD.equals(status)) {
                    gonchengWorkInfo
                            .setHjName_jd(STATUS_PENDING_ORDER_STATION_LEAD);
                } else {
                    gonchengWorkInfo
                            .setHjName_jd(STATUS_PENDING_ORDER_MAINTAINER);
                }
                // After accepting, the record's status is 待出发, which onCreate's table maps to the
                // goto button.
                gonchengWorkInfo.setStatus(STATUS_PENDING_DEPART); // 待出发
                // 数据库中的操作
                if (isQueRen) {
                    // 更新接单环节
                    dbhelper.updateGonchengJDInfoZF(gonchengWorkInfo, true);
                    // Cleared so a later receive without confirmation checks the database first.
                    isQueRen = false;
                } else {
                    // Without a prior confirm, an existing local record for this order is updated;
                    // otherwise a new one is inserted.
                    GonchengWorkInfoZF inquiryInfo = dbhelper
                            .inqueryGongchenInfoZF(workid, worktype);
                    if (inquiryInfo != null) {
                        dbhelper.updateGonchengJDInfoZF(gonchengWorkInfo, true);
                    } else {
                        dbhelper.insertGongchenJDInfoZF(gonchengWorkInfo, true);
                    }
                }
            }
        });
        // Transfer hands the order's id, accept deadline, type and raw detail to the transfer
        // screen and closes this one.
        zhuanpaiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(GuzhangDetailZFActivity.this,
                        GuzhangZhuanpaiZFActivity.class);
                it.putExtra("workid", workid);
                it.putExtra("jdProTime", jdProTime);
                it.putExtra("worktype", worktype);
                it.putExtra("detailStr", detailStr);
                startActivity(it);
                finish();
            }
        });
        // Goto saves nothing itself: it sets isGotoGPS and shows dialog 3; the next GPS position
        // delivered to initLongtiLatiGPS records the depart step and dismisses the dialog.
        gotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFirstGPS = true;
                isGotoGPS = true;
                // Of the calls in this class, only goto passes true as the second argument to
                // toggleGPSLBSTask.
                toggleGPSLBSTask(false, true, false, false, false);
                // 到达按钮可用
                initFrameClickble(false, false, false, true, false, false,
                        true, false);
                showDialog(3);

            }
        });
        // Arrive clears isFirstGPS and opens the photo and site screen with request code 100; the
        // arrival step is saved in onActivityResult only if that screen returns RESULT_OK.
        arriveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFirstGPS = false;
                toggleGPSLBSTask(false, false, false, false, false);
                // 拍照到达现场，选择现场环境
                Intent it = new Intent(GuzhangDetailZFActivity.this,
                        GuzhangArriveEngineRoom.class);
                // Arrive and complete both pass detailStr and a huanJie value naming their own
                // step.
                it.putExtra("detailStr", detailStr);
                it.putExtra("huanJie", "arrive");
                startActivityForResult(it, 100);

            }
        });
        // Begin opens the processing screen with request code 600; its result carries the selected
        // measures, fault types, reasons and device data.
        beginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFirstGPS = true;
                toggleGPSLBSTask(false, false, false, false, false);
                Intent it = new Intent(GuzhangDetailZFActivity.this,
                        GuzhangDetectProActivity.class);
                startActivityForResult(it, 600);

            }
        });
        // Complete opens the finishing screen with request code 200; on RESULT_OK onActivityResult
        // saves the completion step and submits everything.
        completeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFirstGPS = true;
                toggleGPSLBSTask(false, false, false, false, false);
                // 拍照完成处理
                Intent it = new Intent(GuzhangDetailZFActivity.this,
                        GuzhangArriveEngineRoomNew.class);
                it.putExtra("detailStr", detailStr);
                it.putExtra("huanJie", "complete");
                it.putExtra("zyType", "zf");
                it.putExtra("isNewInterface", "new");
                it.putExtra("workId", workid);
                startActivityForResult(it, 200);
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back reopens the order list and finishes, then still passes the event on to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent it = new Intent(this, NewWorkOrderActivity.class);
            startActivity(it);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    // 子页面返回结果处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled child screen leaves the buttons as they
        // were.
        if (resultCode == RESULT_OK) {
            // Arrival confirmed: begin is enabled first, then the arrival step is saved. A save
            // failure is printed and does not undo the button change.
            if (requestCode == 100) {
                // 处理按钮可用
                initFrameClickble(false, false, false, false, true, false,
                        true, false);
                try {
                    saveMyBitmap();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 200) {
                // The complete button is disabled before saveMyBitmap2 runs, so it cannot be
                // pressed again while the completion is saved and submitted.
                completeBtn.setEnabled(false);
                completeBtn.setClickable(false);// 设置为不可用
                try {
                    saveMyBitmap2(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 600) {
                // 完成按钮可用
                initFrameClickble(false, false, false, false, false, true, true,
                        false);

                // Processing results are stored under field name plus workid, e.g. measureStr with
                // workid A1 becomes key measureStrA1; commit writes synchronously, so submitData
                // can read them later even after the screen is recreated.
                Bundle extras = data.getExtras();
                String measureStr = extras.getString("measureStr");
                String faultTypesStr = extras.getString("faultTypesStr");
                String faultReasonsStr = extras.getString("faultReasonsStr");
                String deviceManuStr = extras.getString("deviceManuStr");
                String deviceStr = extras.getString("deviceStr");
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("measureStr" + workid, measureStr);
                editor.putString("faultTypesStr" + workid, faultTypesStr);
                editor.putString("faultReasonsStr" + workid, faultReasonsStr);
                editor.putString("deviceManuStr" + workid, deviceManuStr);
                editor.putString("deviceStr" + workid, deviceStr);
                editor.commit();

                // Local state moves to 待确认恢复, which onCreate's table maps to the complete button
                // if the screen is reopened.
                gonchengWorkInfo.setStatus(STATUS_PENDING_CONFIRM_RECOVERY);
                dbhelper.updateGongchenKSInfoZF(gonchengWorkInfo, true);
            }
        }
    }

    // 保存到达现场环节信息
    public void saveMyBitmap() throws IOException {
        // Fills the arrival step. The distance to the site uses LBS coordinates when declareVar's
        // isGps is "false" and GPS coordinates otherwise, yet both coordinate pairs are stored.
        // Status becomes 正在处理, which onCreate maps to the begin button.
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateS = sdf.format(date);

        gonchengWorkInfo.setWorkId(workid);
        // 到达
        gonchengWorkInfo.setRemark_dz("");
        // hjName_dz records the status before arrival, 待到达.
        gonchengWorkInfo.setHjName_dz(STATUS_PENDING_ARRIVE);
        gonchengWorkInfo.setDateS_dz(dateS);
        gonchengWorkInfo.setIsPc_dz("true");
        String realPc = null;
        // If any coordinate fails to parse, realPc stays null and is stored as the text "null"
        // through the string concatenation further down.
        if ("false".equals(declareVar.getIsGps())) {
            // 按基站定位计算与基站的距离
            try {
                realPc = CommonMethodsUtil.geo_distance(Double
                                .parseDouble(declareVar.getLbsLongtitude()), Double
                                .parseDouble(declareVar.getLbsLatitude()),
                        Double.parseDouble(baseLongti), Double
                                .parseDouble(baseLati));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                realPc = CommonMethodsUtil.geo_distance(Double
                                .parseDouble(declareVar.getLongtitude()), Double
                                .parseDouble(declareVar.getLatitude()),
                        Double.parseDouble(baseLongti), Double
                                .parseDouble(baseLati));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        gonchengWorkInfo.setIsGps_dz(declareVar.getIsGps());
        gonchengWorkInfo.setLongti_dz(declareVar.getLongtitude());
        gonchengWorkInfo.setLati_dz(declareVar.getLatitude());
        gonchengWorkInfo.setLbsLati_dz(declareVar.getLbsLatitude());
        gonchengWorkInfo.setLbsLongti_dz(declareVar.getLbsLongtitude());
        gonchengWorkInfo.setRealPc_dz("" + realPc);

        gonchengWorkInfo.setStatus(STATUS_IN_PROGRESS); // 正在处理
        gonchengWorkInfo.setPhotoTime_dz(declareVar.getPhototime());
        gonchengWorkInfo.setPhotoPath_dz(declareVar.getPhoto());

        // Updates the stored record with false as second argument; nothing is sent to the server
        // until completion.
        dbhelper.updateGongchenDZInfoZF(gonchengWorkInfo, false);
    }

    // 保存处理完成环节信息并提交
    public void saveMyBitmap2(Intent data) throws IOException {
        // Fills the completion step from the child screen's extras and the current location,
        // writes it, then calls submitData; the write must come first because submitData reads the
        // record back from the database.
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateS = sdf.format(date);

        gonchengWorkInfo.setWorkId(workid);
        // 完成
        gonchengWorkInfo.setHjName_wc(STATUS_IN_PROGRESS);
        gonchengWorkInfo.setRemark_wc("");
        gonchengWorkInfo.setDateS_wc(dateS);
        gonchengWorkInfo.setIsZf("false");
        // The returned intent must carry extras, since each of these reads calls getExtras() on it
        // directly.
        gonchengWorkInfo.setEvaluateValue(data.getExtras().getString(
                "evaluateValue"));
        gonchengWorkInfo.setOtherValue(data.getExtras().getString("otherValue"));
        gonchengWorkInfo.setIsManual(data.getExtras().getString("isManual"));// 设置是否可人工恢复
        gonchengWorkInfo.setReason(data.getExtras().getString("reason"));
        gonchengWorkInfo.setAlarmClearTime(data.getExtras().getString(
                "alarmClearTime"));// 告警解除时间
        String realPc = null;
        // Same GPS-or-LBS distance choice as the arrival step; a parse failure leaves realPc null
        // and it is stored as "null".
        if ("false".equals(declareVar.getIsGps())) {
            // 按基站定位计算与基站的距离
            try {
                realPc = CommonMethodsUtil.geo_distance(Double
                                .parseDouble(declareVar.getLbsLongtitude()), Double
                                .parseDouble(declareVar.getLbsLatitude()),
                        Double.parseDouble(baseLongti), Double
                                .parseDouble(baseLati));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                realPc = CommonMethodsUtil.geo_distance(Double
                                .parseDouble(declareVar.getLongtitude()), Double
                                .parseDouble(declareVar.getLatitude()),
                        Double.parseDouble(baseLongti), Double
                                .parseDouble(baseLati));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        gonchengWorkInfo.setLbsLongti_wc(declareVar.getLbsLongtitude());
        gonchengWorkInfo.setLbsLati_wc(declareVar.getLbsLatitude());
        gonchengWorkInfo.setIsGps_wc(declareVar.getIsGps());
        gonchengWorkInfo.setLbsTime_wc(declareVar.getLbsTime2());
        gonchengWorkInfo.setRealPc_wc("" + realPc);
        gonchengWorkInfo.setLongti_wc(declareVar.getLongtitude());
        gonchengWorkInfo.setLati_wc(declareVar.getLatitude());
        // Status 待确认恢复 is stored with the completion step, just before submission.
        gonchengWorkInfo.setStatus(STATUS_PENDING_CONFIRM_RECOVERY); // 待确认恢复
        gonchengWorkInfo.setPhotoTime_wc(declareVar.getPhotoTime2());
        gonchengWorkInfo.setPhotoPath_wc(declareVar.getPhoto2());

        dbhelper.updateGongchenWCInfoZF(gonchengWorkInfo);

        // 向服务提交数据
        this.submitData();
    }

    // GPS定位回调
    @Override
    protected void initLongtiLatiGPS(Location location) {
        super.initLongtiLatiGPS(location);
        // Only the first GPS position after goto is used: the flag is cleared at once, so later
        // positions do not overwrite the depart step.
        if (isGotoGPS) {
            // 保存出发环节信息
            try {
                // Wrapped because dismissing a dialog that is not currently managed throws.
                dismissDialog(3);
            } catch (Exception e) {
                e.printStackTrace();
            }
            isGotoGPS = false;
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String dateS = sdf.format(date);

            gonchengWorkInfo.setRemark_cf("");
            gonchengWorkInfo.setHjName_cf(STATUS_PENDING_DEPART);// 待出发

            // The depart deadline computed when accepting is kept unless the detail carried its
            // own cfProTime, which then replaces it.
            gonchengWorkInfo.setDateS_cf(dateS);

            // 判断是否有承诺时间
            if (cfProTime != null && !"".equals(cfProTime))
                gonchengWorkInfo.setProTime_cf(cfProTime);
            gonchengWorkInfo.setIsZf("false");
            gonchengWorkInfo.setActualProTime_cf(dateS);
            gonchengWorkInfo.setStatus(STATUS_PENDING_ARRIVE); // 待到达
            // A GPS-based depart stores GPS coordinates and blanks the LBS pair; the LBS callback
            // does the reverse.
            gonchengWorkInfo.setIsGps_cf("true");

            gonchengWorkInfo
                    .setLongti_cf(String.valueOf(location.getLongitude()));
            gonchengWorkInfo
                    .setLati_cf(String.valueOf(location.getLatitude()));
            gonchengWorkInfo.setLbsLati_cf("");
            gonchengWorkInfo.setLbsLongti_cf("");

            // Writes the depart step record; no request is sent here.
            dbhelper.updateGongchenCFInfoZF(gonchengWorkInfo);

        }

        if (isStartGPS) {
            // A latitude equal to Double.MIN_VALUE is treated as a failed position, and both
            // labels show the failure text.
            if (location.getLatitude() == Double.MIN_VALUE) {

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
                // Rounded to two decimals with HALF_UP for display, e.g. 39.9163 becomes 39.92.
                // Double.toString uses exponent notation for magnitudes of 10^7 or more (and for
                // tiny nonzero ones, which rounding removes), so text containing E is shown as a
                // failure.
                final double lati1 = new BigDecimal(location.getLatitude())
                        .setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                final double longti1 = new BigDecimal(location.getLongitude())
                        .setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                final String lati = String.valueOf(lati1);
                final String longti = String.valueOf(longti1);

                // post queues each label update on the view's UI thread.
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

    // 基站定位回调
    @Override
    protected void initLongtiLatiLBS(BDLocation location) {
        // The depart save here is gated by isGoto, a flag this class only clears; the goto button
        // in this class sets isGotoGPS instead.
        super.initLongtiLatiLBS(location);
        if (isGoto) {
            // 前去现场的保存
            try {
                dismissDialog(3);
            } catch (Exception e) {
                e.printStackTrace();
            }
            isGoto = false;
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String dateS = sdf.format(date);

            gonchengWorkInfo.setRemark_cf("");
            gonchengWorkInfo.setHjName_cf(STATUS_PENDING_DEPART); // 待出发

            gonchengWorkInfo.setDateS_cf(dateS);

            // 判断是否有承诺时间
            if (cfProTime != null && !"".equals(cfProTime))
                gonchengWorkInfo.setProTime_cf(cfProTime);
            gonchengWorkInfo.setIsZf("false");
            gonchengWorkInfo.setActualProTime_cf(dateS);
            gonchengWorkInfo.setStatus(STATUS_PENDING_ARRIVE); // 待到达
            // LBS-based depart: GPS fields blank, LBS coordinates stored, isGps_cf "false".
            gonchengWorkInfo.setIsGps_cf("false");

            gonchengWorkInfo.setLongti_cf("");
            gonchengWorkInfo.setLati_cf("");
            gonchengWorkInfo.setLbsLati_cf(String.valueOf(location.getLatitude()));
            gonchengWorkInfo.setLbsLongti_cf(String.valueOf(location.getLongitude()));

            dbhelper.updateGongchenCFInfoZF(gonchengWorkInfo);

        }
        // The display here is gated by isStart, where the GPS callback uses isStartGPS; rounding
        // and failure text work the same way.
        if (isStart) {
            if (location.getLatitude() == Double.MIN_VALUE) {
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
                final double lati1 = new BigDecimal(location.getLatitude())
                        .setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                final double longti1 = new BigDecimal(location.getLongitude())
                        .setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                final String lati = String.valueOf(lati1);
                final String longti = String.valueOf(longti1);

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

    // 逐步提交数据
    @Override
    public void submitData() {
        // Reads the order back from the database rather than using gonchengWorkInfo, and replaces
        // status with the locally stored status when that is non-empty, so the branch below
        // follows local progress.
        final GonchengWorkInfoZF info = dbhelper.inqueryGongchenInfoZF(workid,
                worktype);
        String s = dbhelper.inqueryGongchengStatusZF(workid, worktype);
        if ((s != null) && (!"".equals(s)))
            status = s;

        // The three free-text selections go through CommonMethodsUtil.quoteSafe; the two device
        // strings are inserted as stored, so a missing device preference appears as the text null.
        String measureStr = CommonMethodsUtil.quoteSafe(sharedPreferences.getString("measureStr" + workid,
                null));
        String faultTypesStr = CommonMethodsUtil.quoteSafe(sharedPreferences.getString("faultTypesStr"
                + workid, null));
        String faultReasonsStr = CommonMethodsUtil.quoteSafe(sharedPreferences.getString("faultReasonsStr"
                + workid, null));
        String deviceManuStr = sharedPreferences.getString("deviceManuStr"
                + workid, null);
        String deviceStr = sharedPreferences.getString("deviceStr" + workid,
                null);
        // 根据状态不同拼写提交字符串
        if (status.equals(STATUS_PENDING_DEPART)) { // 待出发
            // Status 待出发: sends the depart, arrive and processing steps, leaving out the accept
            // step. Every value is wrapped in single quotes, e.g.
            // {workId:'A1',isZf:'false',userId:'u1',userName:'n',processInfo:[{remark:'',dateS:'…',hjName:'待出发',…},…]},
            // and a null getter result is written as 'null'.
            submitStr = "{"
                    + "workId:'"
                    + workid
                    + "',isZf:'false',userId:'"
                    + userid
                    + "',userName:'"
                    + username
                    + "',processInfo:["
                    // 出发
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
                    // 到达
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
                    // 处理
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

                    + "',measureStr:'"
                    + measureStr
                    + "',faultTypesStr:'"
                    + faultTypesStr
                    + "',faultReasonsStr:'"
                    + faultReasonsStr
                    + "',deviceManuStr:'"
                    + deviceManuStr
                    + "',deviceStr:'"
                    + deviceStr
                    + "',evaluateValue:'"
                    + info.getEvaluateValue()
                    + "',otherValue:'"
                    + info.getOtherValue()
                    + "',isManual:'"
                    + info.getIsManual()
                    + "',reason:'"
                    + CommonMethodsUtil.quoteSafe(info.getReason())
                    + "',alarmClearTime:'"
                    + info.getAlarmClearTime() + "'}]}";
        } else if (STATUS_IN_PROGRESS.equals(status)) { // 正在处理中
            // Status 正在处理: only the processing step, with its selections, evaluation and alarm
            // fields.
            submitStr = "{"
                    + "workId:'"
                    + workid
                    + "',isZf:'false',userId:'"
                    + userid
                    + "',userName:'"
                    + username
                    + "',processInfo:["
                    // 处理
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

                    + "',measureStr:'"
                    + measureStr
                    + "',faultTypesStr:'"
                    + faultTypesStr
                    + "',faultReasonsStr:'"
                    + faultReasonsStr
                    + "',deviceManuStr:'"
                    + deviceManuStr
                    + "',deviceStr:'"
                    + deviceStr
                    + "',evaluateValue:'"
                    + info.getEvaluateValue()
                    + "',otherValue:'"
                    + info.getOtherValue()
                    + "',isManual:'"
                    + info.getIsManual()
                    + "',reason:'"
                    + CommonMethodsUtil.quoteSafe(info.getReason())
                    + "',alarmClearTime:'"
                    + info.getAlarmClearTime() + "'}]}";
        } else { // 其他状态提交全部环节
            // Any other status, including 待确认恢复: all four steps from accept through processing, in
            // that order.
            submitStr = "{"
                    + "workId:'"
                    + workid
                    + "',isZf:'false',userId:'"
                    + userid
                    + "',userName:'"
                    + username
                    + "',processInfo:["
                    // 接单
                    + "{remark:'"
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
                    // 出发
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
                    // 到达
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
                    // 处理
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

                    + "',measureStr:'"
                    + measureStr
                    + "',faultTypesStr:'"
                    + faultTypesStr
                    + "',faultReasonsStr:'"
                    + faultReasonsStr
                    + "',deviceManuStr:'"
                    + deviceManuStr
                    + "',deviceStr:'"
                    + deviceStr
                    + "',evaluateValue:'"
                    + info.getEvaluateValue()
                    + "',otherValue:'"
                    + info.getOtherValue()
                    + "',isManual:'"
                    + info.getIsManual()
                    + "',reason:'"
                    + CommonMethodsUtil.quoteSafe(info.getReason())
                    + "',alarmClearTime:'"
                    + info.getAlarmClearTime()
                    + "'}"
                    + "]}";
        }

        // 网路请求
        showDialog(4);

        // Dialog 4 was shown just above and is dismissed in onPostExecute. The request posts
        // submitStr together with the arrival and completion photo paths as the parts photoStart
        // and photoEnd; a null response is treated as a network failure below.
        new AsyncTask<Void, Void, HttpResponse>() {
            @Override
            protected HttpResponse doInBackground(Void... params) {
                String[] sp = ConfigUtils.getInstances().getServerPath(
                        GuzhangDetailZFActivity.this).split(":");
                String paths = "http://%1$s:%2$s/NetMaintain/rcwFaultController/dealTask/";
                paths = String.format(paths, sp[0], sp[1]);

                // 与服务器链接，返回HttpResponse
                HttpResponse response = NewNetUtil.postHjStr(
                        GuzhangDetailZFActivity.this, paths, submitStr,
                        info.getPhotoPath_dz(), info.getPhotoPath_wc(), null,
                        null, "photoStart", "photoEnd");

                return response;
            }

            @Override
            protected void onPostExecute(HttpResponse result) {

                dismissDialog(4);
                // str stays null when there is no response or its body cannot be read.
                String str = null;
                try {
                    if (result != null) {
                        str = EntityUtils.toString(result.getEntity());
                    }
                } catch (ParseException e1) {
                    e1.printStackTrace();
                } catch (IOException e1) {
                    // If the body cannot be read, a secondValidation request on a worker thread
                    // decides: a reply of success deletes the local record, logs the order as
                    // completed with the current time, signals pd1Handler and finishes. The status
                    // check below still runs meanwhile.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String[] sp = ConfigUtils.getInstances()
                                    .getServerPath(GuzhangDetailZFActivity.this)
                                    .split(":");
                            String paths = "http://%1$s:%2$s/NetMaintain/GdCommonController/secondValidation/";
                            paths = String.format(paths, sp[0], sp[1]);
                            String result = NewNetUtil.get(paths, "{}");
                            if ("success".equals(result)) {
                                dbhelper.delteGongchengInfo(workid, worktype);

                                Date date = new Date();
                                SimpleDateFormat sdf = new SimpleDateFormat(
                                        "yyyy-MM-dd HH:mm:ss");
                                String d = sdf.format(date);

                                dbhelper.insertWorkWC(workname, worktype,
                                        workid, d);
                                pd1Handler.sendEmptyMessage(0);
                                finish();
                            }

                        }

                    }).start();

                    e1.printStackTrace();

                }

                System.out.println("str" + str);
                // 服务器数据处理
                if (result == null
                        || result.getStatusLine().getStatusCode() != 200) { // 网络或服务器异常
                    // No response or a non-200 status: toast and leave the screen, keeping the
                    // local record.
                    Toast.makeText(GuzhangDetailZFActivity.this, "网络或服务器异常!",
                            Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    try {
                        // Only the text success, ignoring case, counts as accepted, and only then
                        // is the local record deleted. Each outcome of this check closes the
                        // screen.
                        if ("success".equalsIgnoreCase(str)) { // 提交成功
                            dbhelper.delteGongchengInfoZF(workid, worktype);// 删除掉本条记录
                            Toast.makeText(GuzhangDetailZFActivity.this,
                                    "提交成功！", Toast.LENGTH_LONG).show();
                            finish();
                        } else { // 服务器返回提交失败
                            Toast.makeText(GuzhangDetailZFActivity.this,
                                    "提交失败，服务器异常，请与管理员联系!", Toast.LENGTH_LONG)
                                    .show();
                            finish();
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    // 提交本地已有的各环节数据
    @Override
    public void submitDataHJ() {
        // Posts only the steps already saved locally and, unlike submitData, neither deletes the
        // record nor closes the screen. A step is included when its hjName is non-null, not "null"
        // in any letter case, and not empty.
        final GonchengWorkInfoZF info = dbhelper.inqueryGongchenInfoZF(workid,
                worktype);
        StringBuilder sbSubmitStr = new StringBuilder();

        String measureStr = CommonMethodsUtil.quoteSafe(sharedPreferences.getString("measureStr" + workid,
                null));
        String faultTypesStr = CommonMethodsUtil.quoteSafe(sharedPreferences.getString("faultTypesStr"
                + workid, null));
        String faultReasonsStr = CommonMethodsUtil.quoteSafe(sharedPreferences.getString("faultReasonsStr"
                + workid, null));
        String deviceManuStr = sharedPreferences.getString("deviceManuStr"
                + workid, null);
        String deviceStr = sharedPreferences.getString("deviceStr" + workid,
                null);

        // Opens the object; each included step then appends its block followed by a comma, except
        // the processing block, which comes last without one.
        sbSubmitStr
                .append("{"
                        + "workId:'"
                        + workid
                        + "',isZf:'false',userId:'"
                        + userid
                        + "',userName:'"
                        + username
                        + "',processInfo:[");

        if ((info.getHjName_jd() != null)
                && !("null".equalsIgnoreCase(info.getHjName_jd()))
                && !("".equalsIgnoreCase(info.getHjName_jd()))) {
            sbSubmitStr
                    // 接单
                    .append("{remark:'" + info.getRemark_jd()
                            + "',dateS:'" + info.getDateS_jd() + "',hjName:'"
                            + info.getHjName_jd() + "',actualProTime:'"
                            + info.getActualProTime_jd() + "',proTime:'"
                            + info.getProTime_jd() + "'},");
        }
        if ((info.getHjName_cf() != null)
                && !("null".equalsIgnoreCase(info.getHjName_cf()))
                && !("".equalsIgnoreCase(info.getHjName_cf()))) {
            sbSubmitStr
                    // 出发
                    .append("{remark:'" + info.getRemark_cf()
                            + "',dateS:'" + info.getDateS_cf() + "',hjName:'"
                            + info.getHjName_cf() + "',longti:'"
                            + info.getLongti_cf() + "',lati:'"
                            + info.getLati_cf() + "',isGps:'"
                            + info.getIsGps_cf() + "',lbsLongti:'"
                            + info.getLbsLongti_cf() + "',lbsLati:'"
                            + info.getLbsLati_cf() + "',actualProTime:'"
                            + info.getActualProTime_cf() + "',proTime:'"
                            + info.getProTime_cf() + "'},");
        }
        if ((info.getHjName_dz() != null)
                && !("null".equalsIgnoreCase(info.getHjName_dz()))
                && !("".equalsIgnoreCase(info.getHjName_dz()))) {
            sbSubmitStr
                    // 到达
                    .append("{remark:'" + info.getRemark_dz()
                            + "',dateS:'" + info.getDateS_dz() + "',hjName:'"
                            + info.getHjName_dz() + "',longti:'"
                            + info.getLongti_dz() + "',lati:'"
                            + info.getLati_dz() + "',isPc:'"
                            + info.getIsPc_dz() + "',realPc:'"
                            + info.getRealPc_dz() + "',isGps:'"
                            + info.getIsGps_dz() + "',lbsLongti:'"
                            + info.getLbsLongti_dz() + "',lbsLati:'"
                            + info.getLbsLati_dz() + "',photoTime:'"
                            + info.getPhotoTime_dz() + "'},");
        }
        if ((info.getHjName_wc() != null)
                && !("null".equalsIgnoreCase(info.getHjName_wc()))
                && !("".equalsIgnoreCase(info.getHjName_wc()))) { // 有该环节才提交该环节
            // The processing block here carries the selections but not the evaluateValue,
            // otherValue, isManual, reason and alarmClearTime fields that submitData sends.
            sbSubmitStr
                    // 处理
                    .append("{remark:'" + info.getRemark_wc() + "',dateS:'"
                            + info.getDateS_wc() + "',hjName:'"
                            + info.getHjName_wc() + "',longti:'"
                            + info.getLongti_wc() + "',lati:'"
                            + info.getLati_wc() + "',isGps:'"
                            + info.getIsGps_wc() + "',lbsLongti:'"
                            + info.getLbsLongti_wc() + "',lbsLati:'"
                            + info.getLbsLati_wc() + "',photoTime:'"
                            + info.getPhotoTime_wc() + "',lbsTime:'"
                            + info.getLbsTime_wc() + "',isPc:'"
                            + info.getIsPc_wc() + "',realPc:'"
                            + info.getRealPc_wc() + "',measureStr:'"
                            + measureStr + "',faultTypesStr:'" + faultTypesStr
                            + "',faultReasonsStr:'" + faultReasonsStr
                            + "',deviceManuStr:'" + deviceManuStr
                            + "',deviceStr:'" + deviceStr + "'}");

        }

        // 去掉末尾多余的逗号
        int index = sbSubmitStr.lastIndexOf(",");
        // Removes a comma only when it is the very last character. Example: accept and depart
        // present gives [{…},{…}, and then [{…},{…}]. With no steps the text ends in [, nothing is
        // removed, and the list becomes [].
        if ((index != -1) && (index == sbSubmitStr.length() - 1)) {
            sbSubmitStr.delete(index, index + 1);
        }
        sbSubmitStr.append("]}");

        submitStr = sbSubmitStr.toString();
        // 网路请求
        showDialog(4);
        // Same request as in submitData; here results are only shown as toasts, and an unreadable
        // body sends 0 to pd1Handler.
        new AsyncTask<Void, Void, HttpResponse>() {
            @Override
            protected HttpResponse doInBackground(Void... params) {
                String[] sp = ConfigUtils.getInstances().getServerPath(
                        GuzhangDetailZFActivity.this).split(":");
                String paths = "http://%1$s:%2$s/NetMaintain/rcwFaultController/dealTask/";
                paths = String.format(paths, sp[0], sp[1]);

                // 与服务器链接，返回HttpResponse
                HttpResponse response = NewNetUtil.postHjStr(
                        GuzhangDetailZFActivity.this, paths, submitStr,
                        info.getPhotoPath_dz(), info.getPhotoPath_wc(), null,
                        null, "photoStart", "photoEnd");

                return response;
            }

            @Override
            protected void onPostExecute(HttpResponse result) {

                dismissDialog(4);
                String str = null;
                try {
                    if (result != null) {
                        str = EntityUtils.toString(result.getEntity());
                    }
                } catch (ParseException e1) {
                    e1.printStackTrace();
                } catch (IOException e1) {
                    pd1Handler.sendEmptyMessage(0);
                    e1.printStackTrace();
                }

                System.out.println("str" + str);
                // 服务器数据处理
                if (result == null
                        || result.getStatusLine().getStatusCode() != 200) { // 网络或服务器异常
                    // Unlike submitData, a failure here leaves the screen open.
                    Toast.makeText(GuzhangDetailZFActivity.this, "网络或服务器异常!",
                            Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        if ("success".equalsIgnoreCase(str)) { // 提交成功
                            Toast.makeText(GuzhangDetailZFActivity.this,
                                    "提交成功！", Toast.LENGTH_LONG).show();

                        } else { // 服务器返回提交失败
                            Toast.makeText(GuzhangDetailZFActivity.this,
                                    "提交失败，服务器异常，请与管理员联系!", Toast.LENGTH_LONG)
                                    .show();
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    /**
     * ContentObserver whose only job is to resubmit the locally saved steps; it holds no state of
     * its own.
     */
    private class GDDbserverForDB extends ContentObserver {

        public GDDbserverForDB(Handler handler) {
            super(handler);

        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);

            // Every notification starts a new submitDataHJ request with its own dialog 4, so
            // several quick changes produce several requests.
            submitDataHJ();
        }
    }

}
