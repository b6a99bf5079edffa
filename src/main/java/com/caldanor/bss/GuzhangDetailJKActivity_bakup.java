/*
 * Shows one fault work order and walks it through accept, depart, arrive, start processing and
 * completion. Each step is recorded into a local GdInfo row and uploaded with its photos. onCreate
 * parses the order JSON from the intent, stores its measure, fault-type and fault-reason lists
 * through the database helper, and builds gdInfo. It then enables the buttons that match the
 * server status combined with the locally saved state. Click handlers, child screens (via
 * onActivityResult) and location callbacks each fill one step's fields and write them back.
 * Completion ends in submitData, and a content observer re-sends every recorded step through
 * submitDataHJ.
 */
package com.caldanor.bss;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import com.caldanor.bss.common.XunjianDetailKeyValue;
import com.caldanor.bss.controlList.GuzhangListDetailJKInfo;
import com.caldanor.bss.controlList.GuzhangRelatedName;
import com.caldanor.bss.gdmanager.bean.GdInfo;
import com.caldanor.bss.gdmanager.db.GdManagerDbHelper;
import com.caldanor.bss.networkUtil.NewNetUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

public class GuzhangDetailJKActivity_bakup extends DaiweiBaseWindow {

    /**
     * Raw order JSON from the "detailStr" extra. It is parsed in onCreate and also forwarded
     * unchanged to the transfer, arrive and complete screens.
     */
    private String detailStr;
    private TextView alltitleTv;
    private Button allquitBtn, allbackBtn;
    /**
     * Parsed form of detailStr. It stays null when the text is missing or not valid JSON.
     */
    private GuzhangListDetailJKInfo guzhangListDetailJKInfo;
    /**
     * Step state this device saved locally for the order, read in onCreate. It is compared against
     * the server status to decide which buttons are usable.
     */
    private String state;
    /**
     * Registered in onCreate on CommonObserverContentURI.jkUri and unregistered in onDestroy.
     */
    private GDDbserverForDB gDDbserverForDB;
    /**
     * Opened in initData and closed in onDestroy. Every step write and every read-back before
     * upload goes through it.
     */
    private GdManagerDbHelper gdManagerDbHelper;
    private String worktype;
    /**
     * Preferences file "guzhangProInfo". It holds the measure, fault-type and fault-reason strings
     * per order, under keys made of the name plus workid.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Base latitude and longitude from the order, kept as text and parsed as doubles in
     * saveMyBitmap2.
     */
    private String baseLati;
    private String baseLongti;
    private String workid;
    private String workname;
    /**
     * Defaults to "jk" and is overridden only by a non-null "zyType" extra. Together with workid,
     * worktype and userid it selects the local row.
     */
    private String zyType = "jk";
    /**
     * Single in-memory record reused by every step. Each step fills its own suffixed fields (_jd
     * accept, _cf depart, _dz arrive, _wc complete) and then writes the object.
     */
    private GdInfo gdInfo;
    /**
     * The three lists from the order. They are handed to the helper with codes 1, 2 and 3
     * respectively.
     */
    private LinkedList<GuzhangRelatedName> measures;
    private LinkedList<GuzhangRelatedName> faultTypes;
    private LinkedList<GuzhangRelatedName> faultReasons;
    /**
     * Kept in a field so the AsyncTask's doInBackground can read the payload built just before
     * execute().
     */
    private String submitStr;

    @Override
    protected void onDestroy() {
        // Unregistering first means no later change notification can reach submitDataHJ, which
        // queries the helper that is closed on the next line.
        if (gDDbserverForDB != null) {
            getContentResolver().unregisterContentObserver(gDDbserverForDB);
        }
        // The helper is never null here, because initData runs in onCreate before the parse step
        // that may finish the activity early.
        gdManagerDbHelper.close();
        super.onDestroy();
    }

    @Override
    protected void verifySuccess() {
        super.verifySuccess();
        // After a successful verification, receive and transfer are the usable buttons; every
        // other step button is disabled.
        this.initFrameClickble(false, true, false, false, false, false, true, true);
    }

    @Override
    protected void verifyFail() {
        super.verifyFail();
        // After a failed verification, verify is the only step button left enabled, so the user
        // can try again.
        this.initFrameClickble(true, false, false, false, false, false, true, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isZyGd = "jkgz";
        // The observer gets a Handler created on the UI thread, so its onChange, and with it
        // submitDataHJ, runs there. With notifyForDescendants false, only changes to jkUri itself
        // trigger it.
        gDDbserverForDB = new GDDbserverForDB(new Handler());
        this.getContentResolver().registerContentObserver(CommonObserverContentURI.jkUri, false, gDDbserverForDB);
        // initData must run before the parse block below, because that block uses workid, worktype
        // and the opened helper.
        initData();
        mainLayout = createMainLayout();
        setContentView(mainLayout);

        // initTitle returns the back button it sets up, and a tap on it goes through
        // onBackPressed.
        allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv, "工单详情", true);
        allbackBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();

            }
        });

        Type typelist = new TypeToken<GuzhangListDetailJKInfo>() {
        }.getType();
        Gson gson = new Gson();
        try {
            guzhangListDetailJKInfo = gson.fromJson(detailStr, typelist);
        } catch (JsonSyntaxException e1) {

            e1.printStackTrace();
        }
        try {
            // This block runs after the Gson parse, which only logs a syntax error. If detailStr
            // is missing or malformed, guzhangListDetailJKInfo is null and the
            // NullPointerException is caught below, which closes the screen with a message.
            LinkedList<XunjianDetailKeyValue> listDetail = guzhangListDetailJKInfo
                    .getDetaillist();
            // status, jdProTime, cfProTime and cfTime are inherited fields. The click handlers and
            // submitData read them later in the session.
            status = guzhangListDetailJKInfo.getState();
            baseLongti = guzhangListDetailJKInfo.getBaseLongti();
            baseLati = guzhangListDetailJKInfo.getBaseLati();
            workname = guzhangListDetailJKInfo.getWorkName();
            jdProTime = guzhangListDetailJKInfo.getJdProTime();
            cfProTime = guzhangListDetailJKInfo.getCfProTime();
            cfTime = guzhangListDetailJKInfo.getCfTime();
            measures = guzhangListDetailJKInfo.getMeasures();
            faultTypes = guzhangListDetailJKInfo.getFaultTypes();
            faultReasons = guzhangListDetailJKInfo.getFaultReasons();
            // Codes 1, 2 and 3 tag measures, fault types and fault reasons so the helper can tell
            // the three lists apart.
            gdManagerDbHelper.insertGuzhangM(measures, 1);
            gdManagerDbHelper.insertGuzhangM(faultTypes, 2);
            gdManagerDbHelper.insertGuzhangM(faultReasons, 3);

            // Built once per screen. Later steps update this same object, so fields set by an
            // earlier step in the session are carried along with each later write.
            gdInfo = new GdInfo();
            gdInfo.setWorkId(workid);
            gdInfo.setWorkName(workname);
            gdInfo.setWorkType(worktype);
            gdInfo.setUserId(userid);
            gdInfo.setUserName(username);
            gdInfo.setProTime_jd(jdProTime);
            gdInfo.setProTime_cf(cfProTime);
            gdInfo.setStatus(status);
            gdInfo.setZyType(zyType);
            // Builds the detail view from listDetail. The label strings are the arrive,
            // start-processing and completion step names.
            addWindow(listDetail, false, workid,
                    "到达现场", "开始处理", null, "处理完成", false);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "工单数据异常", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // Listeners are attached only after gdInfo exists, because every handler writes into it.
        this.initConrollerListiner();

        state = gdManagerDbHelper.inqueryGdState(workid, worktype, userid, zyType);
        // 根据工单状态和本地保存的环节状态恢复各按钮的可用状态
        if (status.equals(STATUS_CONFIRM_OWNER)) {
            this.initFrameClickble(true, false, false, false, false, false, true, false);
        } else {
            // For orders waiting to be accepted, a local state that is further along wins.
            // Example: server STATUS_WAIT_ACCEPT_ONSITE with local STATUS_WAIT_ARRIVE enables only
            // arrive. With no matching local state, receive and transfer are enabled.
            if (status.equals(STATUS_WAIT_ACCEPT_ONSITE)) {
                if (STATUS_WAIT_DEPART.equals(state)) {
                    this.initFrameClickble(false, false, true, false, false, false, true, false);
                } else if (STATUS_WAIT_ARRIVE.equals(state)) {
                    this.initFrameClickble(false, false, false, true, false, false, true, false);
                } else if (STATUS_PROCESSING.equals(state)) {
                    this.initFrameClickble(false, false, false, false, true, false, true, false);
                } else if (STATUS_CONFIRM_RECOVER.equals(state)) {
                    this.initFrameClickble(false, false, false, false, false, true, true, false);
                } else if (STATUS_WAIT_ARCHIVE.equals(state)) {
                    this.initFrameClickble(false, false, false, false, false, false, true, false);
                } else {
                    this.initFrameClickble(false, true, false, false, false, false, true, true);
                }
            } else if (status.equals(STATUS_WAIT_ACCEPT_MAINTAINER)) {
                if (STATUS_WAIT_DEPART.equals(state)) {
                    this.initFrameClickble(false, false, true, false, false, false, true, false);
                } else if (STATUS_WAIT_ARRIVE.equals(state)) {
                    this.initFrameClickble(false, false, false, true, false, false, true, false);
                } else if (STATUS_PROCESSING.equals(state)) {
                    this.initFrameClickble(false, false, false, false, true, false, true, false);
                } else if (STATUS_CONFIRM_RECOVER.equals(state)) {
                    this.initFrameClickble(false, false, false, false, false, true, true, false);
                } else if (STATUS_WAIT_ARCHIVE.equals(state)) {
                    this.initFrameClickble(false, false, false, false, false, false, true, false);
                } else {
                    this.initFrameClickble(false, true, false, false, false, false, true, false);
                }
            } else if (status.equals(STATUS_WAIT_DEPART)) {
                if (STATUS_WAIT_ARRIVE.equals(state)) {
                    this.initFrameClickble(false, false, false, true, false, false, true, false);
                } else if (STATUS_PROCESSING.equals(state)) {
                    this.initFrameClickble(false, false, false, false, true, false, true, false);
                } else if (STATUS_CONFIRM_RECOVER.equals(state)) {
                    this.initFrameClickble(false, false, false, false, false, true, true, false);
                } else if (STATUS_WAIT_ARCHIVE.equals(state)) {
                    this.initFrameClickble(false, false, false, false, false, false, true, false);
                } else {
                    this.initFrameClickble(false, false, true, false, false, false, true, false);
                }
            } else if (status.equals(STATUS_WAIT_ARRIVE)) {
                if (STATUS_PROCESSING.equals(state)) {
                    this.initFrameClickble(false, false, false, false, true, false, true, false);
                } else if (STATUS_CONFIRM_RECOVER.equals(state)) {
                    this.initFrameClickble(false, false, false, false, false, true, true, false);
                } else if (STATUS_WAIT_ARCHIVE.equals(state)) {
                    this.initFrameClickble(false, false, false, false, false, false, true, false);
                } else {
                    this.initFrameClickble(false, false, false, true, false, false, true, false);
                }
            } else if (status.equals(STATUS_PROCESSING)) {
                this.initFrameClickble(false, false, false, false, true, false, true, false);
            } else if (status.equals(STATUS_CONFIRM_RECOVER)) {
                if (STATUS_WAIT_ARCHIVE.equals(state)) {
                    this.initFrameClickble(false, false, false, false, false, false, true, false);
                } else {
                    this.initFrameClickble(false, false, false, false, false, true, true, false);
                }
            } else {
                this.initFrameClickble(false, false, false, false, false, false, true, false);
            }
        }
    }

    /**
     * 初始化
     */
    public void initData() {
        // getStringExtra gives null for absent extras. These fields are used as given, without
        // defaults, except zyType.
        sharedPreferences = getSharedPreferences("guzhangProInfo", MODE_PRIVATE);
        detailStr = getIntent().getStringExtra("detailStr");
        workid = getIntent().getStringExtra("gdID");
        worktype = getIntent().getStringExtra("worktype");
        // the "jk" default stays when the extra is missing (JKWorkOrderActivity sends none)
        if (getIntent().getStringExtra("zyType") != null) zyType = getIntent().getStringExtra("zyType");

        // Opened once here and kept open for the whole life of the activity.
        gdManagerDbHelper = new GdManagerDbHelper(this);
        gdManagerDbHelper.open();
    }

    /**
     * Compared with equals against both the server status and the local state, so the text must
     * match exactly what those sources hold.
     */
    private static final String STATUS_CONFIRM_OWNER = "待确认所属";
    private static final String STATUS_WAIT_ACCEPT_ONSITE = "待接单(驻点负责人)";
    private static final String STATUS_WAIT_ACCEPT_MAINTAINER = "待接单(维护员)";
    private static final String STATUS_WAIT_DEPART = "待出发";
    private static final String STATUS_WAIT_ARRIVE = "待到达";
    private static final String STATUS_PROCESSING = "正在处理";
    private static final String STATUS_CONFIRM_RECOVER = "待确认恢复";
    private static final String STATUS_WAIT_ARCHIVE = "待归档";

    private void initFrameClickble(boolean isVerify, boolean isReceive, boolean isGoto, boolean isArrive,
            boolean isBegin, boolean isComplete, boolean isBack, boolean isZhuanpai) {
        // Arguments map in order to verify, receive, goto, arrive, begin, complete, back and
        // transfer. The buttons are inherited fields.
        verifyBtn.setEnabled(isVerify);
        receiveBtn.setEnabled(isReceive);
        gotoBtn.setEnabled(isGoto);
        arriveBtn.setEnabled(isArrive);
        beginBtn.setEnabled(isBegin);
        completeBtn.setEnabled(isComplete);
        zhuanpaiBtn.setEnabled(isZhuanpai);
    }

    /**
     * 菜单按钮的click函数
     */
    private void initConrollerListiner() {
        receiveBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Disables receive at once and leaves only goto usable, so a second tap cannot
                // repeat the accept step.
                GuzhangDetailJKActivity_bakup.this.initFrameClickble(false, false, true, false, false, false, true, false);
                Date date = new Date();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String dateS = dateFormat.format(date);
                gdInfo.setIsZf("false");
                gdInfo.setRemark_jd("");
                gdInfo.setDateS_jd(dateS);
                gdInfo.setProTime_jd(jdProTime);
                gdInfo.setActualProTime_jd(dateS);
                try {
                    // Sets the departure deadline to the receive time plus cfTime minutes.
                    // Date.setMinutes rolls over, e.g. 10:50 plus "30" gives 11:20. A non-numeric
                    // or null cfTime is only logged, and the deadline stays equal to the receive
                    // time.
                    date.setMinutes(date.getMinutes() + Integer.parseInt(cfTime));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                gdInfo.setProTime_cf(dateFormat.format(date));
                gdInfo.setProTime_jd(jdProTime);
                // Records which accept stage was passed. The literal matches
                // STATUS_WAIT_ACCEPT_ONSITE; every other status is stored as the maintainer stage.
                if ("待接单(驻点负责人)".equals(status)) {
                    gdInfo.setHjName_jd("待接单(驻点负责人)");
                } else {
                    gdInfo.setHjName_jd("待接单(维护员)");
                }
                // Saving STATUS_WAIT_DEPART locally makes onCreate re-enable goto when the screen
                // is reopened.
                gdInfo.setState(STATUS_WAIT_DEPART);
                gdManagerDbHelper.updateGonchengJDInfo(gdInfo, true);
            }

        });

        zhuanpaiBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Hands the order to the transfer screen with the same detailStr, then closes this
                // one.
                Intent it = new Intent(GuzhangDetailJKActivity_bakup.this, GuzhangZhuanpaiJKActivity.class);
                it.putExtra("workid", workid);
                it.putExtra("jdProTime", jdProTime);
                it.putExtra("worktype", worktype);
                it.putExtra("detailStr", detailStr);
                startActivity(it);
                finish();
            }
        });

        gotoBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The flags make the next location fix record the departure. That happens in
                // initLongtiLatiGPS or initLongtiLatiLBS, which also dismiss dialog 3 shown here.
                isFirstGPS = true;
                isGotoGPS = true;
                toggleGPSLBSTask(false, true, false, false, false);
                // Arrive is enabled right away, before any fix arrives and before the departure is
                // saved.
                initFrameClickble(false, false, false, true, false, false, true, false);
                showDialog(3);
            }
        });

        arriveBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The arrive screen reports back under request code 100, which saves the arrival
                // step.
                Intent it = new Intent(GuzhangDetailJKActivity_bakup.this, GuzhangArriveEngineRoom.class);
                it.putExtra("detailStr", detailStr);
                it.putExtra("huanJie", "arrive");
                startActivityForResult(it, 100);
            }
        });

        beginBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                isFirstGPS = true;
                toggleGPSLBSTask(false, false, false, false, false);
                // Request code 600 returns the measure, fault-type and fault-reason strings used
                // in the upload.
                Intent it = new Intent(GuzhangDetailJKActivity_bakup.this, GuzhangDetectProJKActivity.class);
                startActivityForResult(it, 600);
            }
        });
        completeBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Request code 200 returns the evaluation extras that saveMyBitmap2 reads from the
                // result Intent.
                Intent it = new Intent(GuzhangDetailJKActivity_bakup.this, GuzhangArriveEngineRoomNew.class);
                it.putExtra("detailStr", detailStr);
                it.putExtra("huanJie", "complete");
                it.putExtra("isNewInterface", "new");
                it.putExtra("zyType", "jk");
                it.putExtra("workId", workid);
                startActivityForResult(it, 200);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back opens the order list screen instead of only returning to whatever screen came
            // before, and this screen is closed.
            Intent it = new Intent(GuzhangDetailJKActivity_bakup.this, GdManagerListActivity.class);
            startActivity(it);
            finish();
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens change nothing, so the buttons keep their current
        // state.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                this.initFrameClickble(false, false, false, false, true, false, true, false);
                try {
                    // Arrival: begin becomes the only step button, then the arrive step is written
                    // locally. A failure there is only logged.
                    saveMyBitmap();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 200) {
                // Complete is disabled first so it cannot be pressed again during the upload that
                // saveMyBitmap2 starts.
                completeBtn.setEnabled(false);
                completeBtn.setClickable(false);
                try {
                    saveMyBitmap2(data);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            } else if (requestCode == 600) {
                this.initFrameClickble(false, false, false, false, false, true, true, false);
                // Assumes the processing screen returned its extras. commit() writes them
                // synchronously, so submitData can read them back later by workid.
                Bundle extras = data.getExtras();
                String measureStr = extras.getString("measureStr");
                String faultTypesStr = extras.getString("faultTypesStr");
                String faultReasonsStr = extras.getString("faultReasonsStr");
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("measureStr" + workid, measureStr);
                editor.putString("faultTypesStr" + workid, faultTypesStr);
                editor.putString("faultReasonsStr" + workid, faultReasonsStr);
                editor.commit();
                // Moves the local state to STATUS_CONFIRM_RECOVER so a reopened screen enables
                // complete.
                gdInfo.setState(STATUS_CONFIRM_RECOVER);
                gdManagerDbHelper.updateGonchengKSInfo(gdInfo, true);
            }
        }
    }

    /**
     * 到达现场
     */
    public void saveMyBitmap() throws IOException {
        // Records the arrival time, with location and photo values taken from the inherited
        // declareVar. Moving the local state to STATUS_PROCESSING makes a reopened screen enable
        // begin.
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateS = dateFormat.format(date);

        gdInfo.setWorkId(workid);
        gdInfo.setRemark_dz("");
        gdInfo.setHjName_dz(STATUS_WAIT_ARRIVE);
        gdInfo.setDateS_dz(dateS);
        gdInfo.setIsPc_dz("true");
        gdInfo.setIsGps_dz(declareVar.getIsGps());
        gdInfo.setLbsLati_dz(declareVar.getLbsLatitude());
        gdInfo.setLbsLongti_dz(declareVar.getLbsLongtitude());
        gdInfo.setState(STATUS_PROCESSING);
        gdInfo.setLongti_dz(declareVar.getLongtitude());
        gdInfo.setLati_dz(declareVar.getLatitude());
        gdInfo.setPhotoTime_dz(declareVar.getPhototime());
        gdInfo.setPhotoPath_dz(declareVar.getPhoto());
        gdManagerDbHelper.updateGonchengDZInfo(gdInfo, false);
    }

    /**
     * 处理完成
     */
    public void saveMyBitmap2(Intent data) throws IOException {
        // Records the completion time and the evaluation extras returned by the completion screen.
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateS = dateFormat.format(date);

        gdInfo.setWorkId(workid);
        gdInfo.setHjName_wc(STATUS_PROCESSING);
        gdInfo.setIsZf("false");
        gdInfo.setRemark_wc("");
        gdInfo.setDateS_wc(dateS);
        // data is the completion screen's result Intent and must carry extras. A missing bundle
        // throws, and the caller only logs the exception.
        Bundle extras2 = data.getExtras();
        gdInfo.setEvaluateValue(extras2.getString("evaluateValue"));
        gdInfo.setOtherValue(extras2.getString("otherValue"));
        gdInfo.setIsManual(extras2.getString("isManual"));
        gdInfo.setReason(extras2.getString("reason"));
        gdInfo.setAlarmClearTime(extras2.getString("alarmClearTime"));

        if ("false".equals(declareVar.getIsGps())) {
            try {
                CommonMethodsUtil.geo_distance(Double.parseDouble(declareVar
                        .getLbsLongtitude()), Double.parseDouble(declareVar
                                .getLbsLatitude()), Double.parseDouble(baseLongti), Double
                                        .parseDouble(baseLati));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                CommonMethodsUtil.geo_distance(Double.parseDouble(declareVar
                        .getLongtitude()), Double.parseDouble(declareVar
                                .getLatitude()), Double.parseDouble(baseLongti), Double
                                        .parseDouble(baseLati));
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
        gdInfo.setState(status);
        // Both the LBS and the GPS coordinates are stored, and isGps_wc tells the server which
        // pair applies.
        gdInfo.setLbsLongti_wc(declareVar.getLbsLongtitude());
        gdInfo.setLbsLati_wc(declareVar.getLbsLatitude());
        gdInfo.setLongti_wc(declareVar.getLongtitude());
        gdInfo.setLati_wc(declareVar.getLatitude());
        gdInfo.setIsGps_wc(declareVar.getIsGps());
        gdInfo.setLbsTime_wc(declareVar.getLbsTime2());
        gdInfo.setState(STATUS_WAIT_ARCHIVE);
        gdInfo.setPhotoTime_wc(declareVar.getPhotoTime2());
        gdInfo.setPhotoPath_wc(declareVar.getPhoto2());
        // The row is written before submitData, because submitData reads the order back from the
        // helper rather than using gdInfo. The state written is STATUS_WAIT_ARCHIVE.
        gdManagerDbHelper.updateGonchengWCInfo(gdInfo, false);
        submitData();
    }

    /**
     * Runs the base handling, then records the departure on the first GPS fix after goto is
     * pressed, and optionally shows the rounded position.
     */
    protected void initLongtiLatiGPS(Location location) {
        super.initLongtiLatiGPS(location);
        if (isGotoGPS) {
            try {
                dismissDialog(3);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Clearing the flag limits the departure write to one per goto press, even if more
            // fixes arrive.
            isGotoGPS = false;
            Date date = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String dateS = dateFormat.format(date);
            gdInfo.setRemark_cf("");
            gdInfo.setHjName_cf(STATUS_WAIT_DEPART);
            gdInfo.setDateS_cf(dateS);
            // An empty or null cfProTime keeps the departure deadline computed when the order was
            // accepted.
            if (cfProTime != null && !"".equals(cfProTime)) {
                gdInfo.setProTime_cf(cfProTime);
            }
            gdInfo.setIsZf("false");
            gdInfo.setActualProTime_cf(dateS);
            gdInfo.setState(STATUS_WAIT_ARRIVE);
            // A GPS departure stores GPS coordinates and blanks the LBS pair, so the two sources
            // never both appear filled for this step.
            gdInfo.setIsGps_cf("true");
            gdInfo.setLongti_cf(location.getLongitude() + "");
            gdInfo.setLati_cf(location.getLatitude() + "");
            gdInfo.setLbsLati_cf("");
            gdInfo.setLbsLongti_cf("");
            gdManagerDbHelper.updateGonchengCFInfo(gdInfo, true);
        }
        if (isStartGPS) {
            // Double.MIN_VALUE is treated as the no-fix marker and shown as a failure in both
            // fields.
            if (location.getLatitude() == Double.MIN_VALUE) {
                currentLatitudeTVT.post(new Runnable() {

                    public void run() {
                        currentLatitudeTVT.setText("获取失败");
                    }
                });
                currentLongtitudeTVT.post(new Runnable() {

                    public void run() {
                        currentLongtitudeTVT.setText("获取失败");
                    }
                });
            } else {
                BigDecimal latiBigDecimal = new BigDecimal(location.getLatitude());
                // Rounding mode 4 is ROUND_HALF_UP at 2 decimals, so 39.915 becomes 39.92 and
                // 116.404 becomes 116.4.
                double lati1 = latiBigDecimal.setScale(2, 4).doubleValue();
                BigDecimal longtiBigDecimal = new BigDecimal(location.getLongitude());
                double longti1 = longtiBigDecimal.setScale(2, 4).doubleValue();

                final String lati = lati1 + "";
                final String longti = longti1 + "";
                // The text changes are posted so they run on the UI thread, whatever thread
                // delivers the fix.
                currentLatitudeTVT.post(new Runnable() {

                    public void run() {
                        // Double.toString uses exponent form, for example "1.0E7", for magnitudes
                        // of 1e7 and above or below 1e-3 (other than zero). Such text is shown as
                        // a failure.
                        if (lati.contains("E")) {
                            currentLatitudeTVT.setText("获取失败");
                        } else {
                            currentLatitudeTVT.setText(lati);
                        }
                    }
                });
                currentLongtitudeTVT.post(new Runnable() {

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

    /**
     * Counterpart of initLongtiLatiGPS for Baidu LBS fixes. It uses the inherited isGoto and
     * isStart flags instead of the GPS flags.
     */
    protected void initLongtiLatiLBS(BDLocation location) {
        super.initLongtiLatiLBS(location);
        if (isGoto) {
            try {
                dismissDialog(3);
            } catch (Exception e) {

                e.printStackTrace();
            }
            isGoto = false;
            Date date = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String dateS = dateFormat.format(date);
            gdInfo.setRemark_cf("");
            gdInfo.setHjName_cf(STATUS_WAIT_DEPART);
            gdInfo.setDateS_cf(dateS);
            if (cfProTime != null && !"".equals(cfProTime)) {
                gdInfo.setProTime_cf(cfProTime);
            }
            gdInfo.setIsZf("false");
            gdInfo.setActualProTime_cf(dateS);
            gdInfo.setState(STATUS_WAIT_ARRIVE);
            // An LBS departure stores isGps "false" with the LBS coordinates and blanks the GPS
            // pair.
            gdInfo.setIsGps_cf("false");
            gdInfo.setLongti_cf("");
            gdInfo.setLati_cf("");
            gdInfo.setLbsLati_cf(location.getLatitude() + "");
            gdInfo.setLbsLongti_cf(location.getLongitude() + "");
            gdManagerDbHelper.updateGonchengCFInfo(gdInfo, true);
        }
        if (isStart) {
            if (location.getLatitude() == Double.MIN_VALUE) {
                currentLatitudeTVT.post(new Runnable() {
                    public void run() {
                        currentLatitudeTVT.setText("获取失败");
                    }
                });
                currentLongtitudeTVT.post(new Runnable() {
                    public void run() {
                        currentLongtitudeTVT.setText("获取失败");
                    }
                });
            } else {
                BigDecimal latiBigDecimal = new BigDecimal(location.getLatitude());
                // Same half-up rounding to 2 decimals as the GPS display, e.g. 31.2345 gives
                // 31.23.
                double lati1 = latiBigDecimal.setScale(2, 4).doubleValue();
                BigDecimal longtiBigDecimal = new BigDecimal(location.getLongitude());
                double longti1 = longtiBigDecimal.setScale(2, 4).doubleValue();

                final String lati = lati1 + "";
                final String longti = longti1 + "";
                currentLatitudeTVT.post(new Runnable() {

                    public void run() {
                        if (lati.contains("E")) {
                            currentLatitudeTVT.setText("获取失败");
                        } else {
                            currentLatitudeTVT.setText(lati);
                        }
                    }
                });
                currentLongtitudeTVT.post(new Runnable() {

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

    /**
     * 提交数据
     */
    public void submitData() {
        // Reads back the saved row, so the payload holds what every step wrote to the helper, not
        // just the fields set in memory.
        final GdInfo info = gdManagerDbHelper.inquerySingleGdInfo(workid,
                worktype, zyType, userid);
        String s = gdManagerDbHelper.inqueryGdStatus(workid, worktype, userid, zyType);
        // A non-empty local status replaces the server status loaded in onCreate, and that value
        // chooses the payload shape below.
        if (s != null && !"".equals(s)) {
            status = s;
        }
        // Each preference lookup gives null when the processing step never saved it, and that
        // value is passed to quoteSafe.
        String measureStr = CommonMethodsUtil.quoteSafe(sharedPreferences.getString("measureStr" + workid,
                null));
        String faultTypesStr = CommonMethodsUtil.quoteSafe(sharedPreferences.getString("faultTypesStr"
                + workid, null));
        String faultReasonsStr = CommonMethodsUtil.quoteSafe(sharedPreferences.getString(
                "faultReasonsStr" + workid, null));
        // STATUS_WAIT_DEPART sends the depart, arrive and complete steps. STATUS_PROCESSING sends
        // only completion. Any other status sends all four steps, starting with accept.
        if (status.equals(STATUS_WAIT_DEPART)) {
            // The payload is built by string concatenation with single-quoted values. A null field
            // appears as the text null; quotes in the user-entered texts are escaped.
            submitStr = "{workId:'" + workid + "',isZf:'false'," + "userId:'"
                    + userid + "'," + "userName:'" + username + "',"
                    + "processInfo:[{" + "remark:'" + info.getRemark_cf()
                    + "',dateS:'" + info.getDateS_cf() + "'," + "hjName:'"
                    + info.getHjName_cf() + "'," + "longti:'"
                    + info.getLongti_cf() + "',lati:'" + info.getLati_cf()
                    + "'," + "isGps:'" + info.getIsGps_cf() + "',"
                    + "lbsLongti:'" + info.getLbsLongti_cf() + "',lbsLati:'"
                    + info.getLbsLati_cf() + "'," + "actualProTime:'"
                    + info.getActualProTime_cf() + "',proTime:'"
                    + info.getProTime_cf() + "'" + "}," + "{" + "remark:'"
                    + info.getRemark_dz() + "',dateS:'" + info.getDateS_dz()
                    + "'," + "hjName:'" + info.getHjName_dz() + "',"
                    + "longti:'" + info.getLongti_dz() + "',lati:'"
                    + info.getLati_dz() + "'," + "isPc:'" + info.getIsPc_dz()
                    + "'," + "isGps:'" + info.getIsGps_dz() + "',lbsLongti:'"
                    + info.getLbsLongti_dz() + "',lbsLati:'"
                    + info.getLbsLati_dz() + "'," + "photoTime:'"
                    + info.getPhotoTime_dz() + "'" + "}," + "{" + "remark:'"
                    + info.getRemark_wc() + "',dateS:'" + info.getDateS_wc()
                    + "'," + "hjName:'" + info.getHjName_wc() + "',"
                    + "longti:'" + info.getLongti_wc() + "',lati:'"
                    + info.getLati_wc() + "'," + "isGps:'"
                    + info.getIsGps_wc() + "',lbsLongti:'"
                    + info.getLbsLongti_wc() + "',lbsLati:'"
                    + info.getLbsLati_wc() + "',photoTime:'"
                    + info.getPhotoTime_wc() + "',lbsTime:'"
                    + info.getLbsTime_wc() + "'," + "isPc:'"
                    + info.getIsPc_wc() + "'," + "measureStr:'" + measureStr
                    + "',faultTypesStr:'" + faultTypesStr + "',"
                    + "faultReasonsStr:'" + faultReasonsStr
                    + "',evaluateValue:'" + info.getEvaluateValue()
                    + "',otherValue:'" + info.getOtherValue() + "',isManual:'"
                    + info.getIsManual() + "',reason:'" + CommonMethodsUtil.quoteSafe(info.getReason())
                    + "',alarmClearTime:'" + info.getAlarmClearTime() + "'"
                    + "}]}";
        } else if (STATUS_PROCESSING.equals(status)) {
            submitStr = "{workId:'" + workid + "',isZf:'false'," + "userId:'"
                    + userid + "'," + "userName:'" + username + "',"
                    + "processInfo:[{" + "remark:'" + info.getRemark_wc()
                    + "',dateS:'" + info.getDateS_wc() + "'," + "hjName:'"
                    + info.getHjName_wc() + "'," + "longti:'"
                    + info.getLongti_wc() + "',lati:'" + info.getLati_wc()
                    + "'," + "isGps:'" + info.getIsGps_wc() + "',"
                    + "lbsLongti:'" + info.getLbsLongti_wc() + "',lbsLati:'"
                    + info.getLbsLati_wc() + "'," + "photoTime:'"
                    + info.getPhotoTime_wc() + "',lbsTime:'"
                    + info.getLbsTime_wc() + "'," + "isPc:'"
                    + info.getIsPc_wc() + "'," + "measureStr:'" + measureStr
                    + "',faultTypesStr:'" + faultTypesStr + "',"
                    + "faultReasonsStr:'" + faultReasonsStr
                    + "',evaluateValue:'" + info.getEvaluateValue()
                    + "',otherValue:'" + info.getOtherValue() + "',isManual:'"
                    + info.getIsManual() + "',reason:'" + CommonMethodsUtil.quoteSafe(info.getReason())
                    + "',alarmClearTime:'" + info.getAlarmClearTime() + "'"
                    + "}]}";
        } else {
            submitStr = "{workId:'" + workid + "',isZf:'false',"
                    + "userId:'" + userid + "',userName:'" + username + "',"
                    + "processInfo:[{remark:'" + info.getRemark_jd()
                    + "',dateS:'" + info.getDateS_jd() + "',hjName:'"
                    + info.getHjName_jd() + "'," + "actualProTime:'"
                    + info.getActualProTime_jd() + "',proTime:'"
                    + info.getProTime_jd() + "'" + "},{remark:'"
                    + info.getRemark_cf() + "',dateS:'" + info.getDateS_cf()
                    + "',hjName:'" + info.getHjName_cf() + "'," + "longti:'"
                    + info.getLongti_cf() + "',lati:'" + info.getLati_cf()
                    + "',isGps:'" + info.getIsGps_cf() + "'," + "lbsLongti:'"
                    + info.getLbsLongti_cf() + "',lbsLati:'"
                    + info.getLbsLati_cf() + "',actualProTime:'"
                    + info.getActualProTime_cf() + "'," + "proTime:'"
                    + info.getProTime_cf() + "'},{remark:'"
                    + info.getRemark_dz() + "',dateS:'" + info.getDateS_dz()
                    + "',hjName:'" + info.getHjName_dz() + "',longti:'"
                    + info.getLongti_dz() + "',lati:'" + info.getLati_dz()
                    + "',isPc:'" + info.getIsPc_dz() + "'"
                    + ",isGps:'" + info.getIsGps_dz() + "'," + "lbsLongti:'"
                    + info.getLbsLongti_dz() + "',lbsLati:'"
                    + info.getLbsLati_dz() + "',photoTime:'"
                    + info.getPhotoTime_dz() + "'},{remark:'"
                    + info.getRemark_wc() + "',dateS:'" + info.getDateS_wc()
                    + "',hjName:'" + info.getHjName_wc() + "',longti:'"
                    + info.getLongti_wc() + "',lati:'" + info.getLati_wc()
                    + "',isGps:'" + info.getIsGps_wc() + "',"
                    + "lbsLongti:'" + info.getLbsLongti_wc() + "',lbsLati:'"
                    + info.getLbsLati_wc() + "',photoTime:'"
                    + info.getPhotoTime_wc() + "',lbsTime:'"
                    + info.getLbsTime_wc() + "'," + "isPc:'"
                    + info.getIsPc_wc() + "',measureStr:'" + measureStr
                    + "',faultTypesStr:'" + faultTypesStr + "',"
                    + "faultReasonsStr:'" + faultReasonsStr
                    + "',evaluateValue:'" + info.getEvaluateValue()
                    + "',otherValue:'" + info.getOtherValue() + "',isManual:'"
                    + info.getIsManual() + "',reason:'" + CommonMethodsUtil.quoteSafe(info.getReason())
                    + "',alarmClearTime:'" + info.getAlarmClearTime() + "'}]}";
        }
        System.out.println("提交串：" + submitStr);
        // Dialog 4 stays up until onPostExecute dismisses it.
        showDialog(4);
        new AsyncTask<Void, Void, HttpResponse>() {
            protected HttpResponse doInBackground(Void... params) {
                String[] sp = ConfigUtils.getInstances().getServerPath(
                        GuzhangDetailJKActivity_bakup.this).split(":");
                String paths = "http://%1$s:%2$s/NetMaintain/clientFaultController/dealTask/";
                paths = String.format(paths, sp[0], sp[1]);
                // Sends the payload together with the arrive (_dz) and complete (_wc) photo paths
                // from the saved row.
                HttpResponse response = NewNetUtil.postHjStr(
                        GuzhangDetailJKActivity_bakup.this, paths, submitStr, info
                                .getPhotoPath_dz(), info
                                        .getPhotoPath_wc(), null,
                        null, "photoStart", "photoEnd");
                return response;
            }

            protected void onPostExecute(HttpResponse result) {
                try {
                    dismissDialog(4);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // Success needs both HTTP 200 and a body equal to "success" in any letter case.
                // Only then is the row marked as submitted.
                if (result != null
                        && result.getStatusLine().getStatusCode() == 200) {
                    try {
                        String str = EntityUtils.toString(result.getEntity());
                        if ("success".equalsIgnoreCase(str)) {
                            gdManagerDbHelper.updateGdInfoIsSubmitSuccess(workid, worktype, zyType, userid);
                            Toast.makeText(GuzhangDetailJKActivity_bakup.this,
                                    "提交成功！", Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            Toast.makeText(GuzhangDetailJKActivity_bakup.this,
                                    "提交失败，服务器异常，请与管理员联系!", Toast.LENGTH_LONG)
                                    .show();
                            finish();
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        pd1Handler.sendEmptyMessage(0);
                        finish();
                    }
                } else {
                    Toast.makeText(GuzhangDetailJKActivity_bakup.this, "网络或服务器异常!",
                            Toast.LENGTH_SHORT).show();
                    finish();

                }
            }

        }.execute();

    }

    /**
     * Rebuilds the upload from whichever steps have a recorded stage name and posts it. Unlike
     * submitData, it neither marks the row submitted nor closes the screen.
     */
    public void submitDataHJ() {

        // Assigned once and read inside the AsyncTask below, which requires it to be effectively
        // final.
        GdInfo info = gdManagerDbHelper.inquerySingleGdInfo(workid, worktype, zyType, userid);
        StringBuilder sbSubmitStr = new StringBuilder();
        String measureStr = CommonMethodsUtil.quoteSafe(sharedPreferences.getString("measureStr" + workid,
                null));
        String faultTypesStr = CommonMethodsUtil.quoteSafe(sharedPreferences.getString("faultTypesStr"
                + workid, null));
        String faultReasonsStr = CommonMethodsUtil.quoteSafe(sharedPreferences.getString(
                "faultReasonsStr" + workid, null));
        sbSubmitStr.append("{workId:'" + workid + "',isZf:'false'," + "userId:'"
                + userid + "'," + "userName:'" + username + "'," + "processInfo:[");
        // A step is included only when its stage name is non-null, non-empty and not the text
        // "null", so untouched steps are left out.
        if (info.getHjName_jd() != null && !"null".equalsIgnoreCase(info.getHjName_jd()) && !"".equalsIgnoreCase(info.getHjName_jd())) {
            sbSubmitStr.append("{remark:'" + info.getRemark_jd()
                    + "',dateS:'" + info.getDateS_jd() + "',hjName:'"
                    + info.getHjName_jd() + "'," + "actualProTime:'"
                    + info.getActualProTime_jd() + "',proTime:'"
                    + info.getProTime_jd() + "'},");
        }
        if (info.getHjName_cf() != null && !"null".equalsIgnoreCase(info.getHjName_cf()) && !"".equalsIgnoreCase(info.getHjName_cf())) {
            sbSubmitStr.append("{remark:'" + info.getRemark_cf()
                    + "',dateS:'" + info.getDateS_cf() + "',hjName:'"
                    + info.getHjName_cf() + "'," + "longti:'"
                    + info.getLongti_cf() + "',lati:'" + info.getLati_cf()
                    + "'," + "isGps:'" + info.getIsGps_cf() + "',"
                    + "lbsLongti:'" + info.getLbsLongti_cf() + "',lbsLati:'"
                    + info.getLbsLati_cf() + "'," + "actualProTime:'"
                    + info.getActualProTime_cf() + "',proTime:'"
                    + info.getProTime_cf() + "'},");
        }
        if (info.getHjName_dz() != null && !"null".equalsIgnoreCase(info.getHjName_dz()) && !"".equalsIgnoreCase(info.getHjName_dz())) {
            // The arrive block here also carries realPc, which the submitData payloads do not
            // include.
            sbSubmitStr.append("{remark:'" + info.getRemark_dz()
                    + "',dateS:'" + info.getDateS_dz() + "'," + "hjName:'"
                    + info.getHjName_dz() + "'," + "longti:'"
                    + info.getLongti_dz() + "',lati:'" + info.getLati_dz()
                    + "'," + "isPc:'" + info.getIsPc_dz() + "',realPc:'"
                    + info.getRealPc_dz() + "',isGps:'" + info.getIsGps_dz()
                    + "',lbsLongti:'" + info.getLbsLongti_dz()
                    + "',lbsLati:'" + info.getLbsLati_dz() + "',photoTime:'"
                    + info.getPhotoTime_dz() + "'},");
        }
        if (info.getHjName_wc() != null && !"null".equalsIgnoreCase(info.getHjName_wc()) && !"".equalsIgnoreCase(info.getHjName_wc())) {
            sbSubmitStr.append("{remark:'" + info.getRemark_wc()
                    + "',dateS:'" + info.getDateS_wc() + "'," + "hjName:'"
                    + info.getHjName_wc() + "'," + "longti:'"
                    + info.getLongti_wc() + "',lati:'" + info.getLati_wc()
                    + "'," + "isGps:'" + info.getIsGps_wc() + "',"
                    + "lbsLongti:'" + info.getLbsLongti_wc() + "',lbsLati:'"
                    + info.getLbsLati_wc() + "'," + "photoTime:'"
                    + info.getPhotoTime_wc() + "',lbsTime:'"
                    + info.getLbsTime_wc() + "'," + "isPc:'"
                    + info.getIsPc_wc() + "'," + "measureStr:'" + measureStr
                    + "',faultTypesStr:'" + faultTypesStr + "',"
                    + "faultReasonsStr:'" + faultReasonsStr + "'}");
        }

        // 去掉末尾多余的逗号
        int index = sbSubmitStr.lastIndexOf(",");
        // Removes the trailing comma left after the last included step. With accept and depart
        // only, "[{..},{..}," becomes "[{..},{..}". With no steps, the last comma is the one after
        // userName, which is not at the end, so nothing is deleted and processInfo is an empty
        // list.
        if (index != -1 && index == sbSubmitStr.length() - 1) {
            sbSubmitStr.delete(index, index + 1);
        }
        sbSubmitStr.append("]}");
        submitStr = sbSubmitStr.toString();
        System.out.println("提交串：" + submitStr);
        showDialog(4);
        new AsyncTask<Void, Void, HttpResponse>() {
            protected HttpResponse doInBackground(Void... params) {
                String[] sp = ConfigUtils.getInstances().getServerPath(
                        GuzhangDetailJKActivity_bakup.this).split(":");
                String paths = "http://%1$s:%2$s/NetMaintain/clientFaultController/dealTask/";
                paths = String.format(paths, sp[0], sp[1]);
                HttpResponse response = NewNetUtil.postHjStr(
                        GuzhangDetailJKActivity_bakup.this, paths, submitStr, info
                                .getPhotoPath_dz(), info
                                        .getPhotoPath_wc(), null,
                        null, "photoStart", "photoEnd");
                return response;
            }

            // Only reports the outcome. The screen stays open and the submitted flag is not set,
            // whatever the reply.
            protected void onPostExecute(HttpResponse result) {
                try {
                    dismissDialog(4);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                if (result != null
                        && result.getStatusLine().getStatusCode() == 200) {
                    try {
                        String str = EntityUtils.toString(result.getEntity());
                        if ("success".equalsIgnoreCase(str)) {
                            Toast.makeText(GuzhangDetailJKActivity_bakup.this,
                                    "提交成功！", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(GuzhangDetailJKActivity_bakup.this,
                                    "提交失败，服务器异常，请与管理员联系!", Toast.LENGTH_LONG)
                                    .show();
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        pd1Handler.sendEmptyMessage(0);
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(GuzhangDetailJKActivity_bakup.this, "网络或服务器异常!",
                            Toast.LENGTH_SHORT).show();

                }
            }

        }.execute();

    }

    /**
     * Each change notification on jkUri triggers a full re-upload of the recorded steps through
     * submitDataHJ.
     */
    private class GDDbserverForDB extends ContentObserver {
        public GDDbserverForDB(Handler handler) {
            super(handler);
        }

        /**
         * selfChange is ignored, so every notification is handled the same way.
         */
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            submitDataHJ();
        }
    }
}
