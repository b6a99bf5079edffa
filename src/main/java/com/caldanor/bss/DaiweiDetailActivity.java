/*
 * Shows one acceptance work order, parsed from JSON passed in the intent, and walks the user
 * through its steps: receive, depart, arrive, begin and complete, with transfer and verify as side
 * branches. Each step writes its own group of fields into a shared GdInfo and saves it through
 * GdManagerDbHelper. onCreate picks the enabled buttons by comparing the server status with the
 * state stored locally. Location callbacks from the base window finish the depart and begin steps,
 * guided by flags the button handlers set. Completion posts the saved sections, with the photo and
 * attachment, to a URL chosen by zyType. A content observer on jzUri re-posts whichever sections
 * are filled each time a change is delivered.
 */
package com.caldanor.bss;

import android.content.Intent;
import android.database.ContentObserver;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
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
import com.caldanor.bss.common.CommanLocationTools;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.CommonObserverContentURI;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.DaiweiDetailInfo;
import com.caldanor.bss.common.XunjianDetailKeyValue;
import com.caldanor.bss.gdmanager.bean.GdInfo;
import com.caldanor.bss.gdmanager.db.GdManagerDbHelper;
import com.caldanor.bss.networkUtil.NewNetUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.LinkedList;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

/**
 * Fields used here but not declared here, such as the step buttons, status, isZyGd, userid,
 * username, declareVar, mLocClient and the location flags, come from DaiweiBaseWindow. This class
 * decides which buttons are live and what each step records.
 */
public class DaiweiDetailActivity extends DaiweiBaseWindow
{
    private Button allbackBtn, allquitBtn;

    private TextView alltitleTv;

    /**
     * Parsed from detailStr in onCreate. It stays null when the JSON is malformed.
     */
    private DaiweiDetailInfo daiweiDetailInfo;

    /**
     * Base coordinates from the parsed order, kept as strings. Every distance calculation runs
     * them through Double.parseDouble, so a blank or non-numeric value makes that calculation
     * fail.
     */
    private String baseLongti, baseLati, workName;

    /**
     * Raw JSON from the intent. It is kept so it can be forwarded unchanged to ArriveEngineRoom
     * and ZhuanPaiActivity.
     */
    private String detailStr, workType;

    /** 从数据库获取工单状态 之后在与服务器工单状态进行比较 **/
    private String state, workid;

    /**
     * Request body. submitData or submitDataHJ builds it on the main thread, and the AsyncTask
     * reads it back inside doInBackground.
     */
    private String submitStr;

    /**
     * str1, str11 and str2 are the three pending-receive statuses, and str3 to str6 are the later
     * step states. Both the server status and the locally stored state are compared against these
     * constants.
     */
    private static final String str1 = "待接单（驻点负责人）";

    private static final String str11 = "待接单（维护站负责人）";

    private static final String str2 = "待接单（维护人员）";

    private static final String str3 = "待出发";

    private static final String str4 = "待开始验收";

    private static final String str5 = "待提交文档";

    private static final String str6 = "待确认验收";

    /**
     * In-memory record built in onCreate. Each step sets its own suffix group (_jd, _cf, _dz, _ks,
     * _wc) and writes it with the matching update method, so it must exist before any button
     * handler runs.
     */
    private GdInfo gdInfo;

    private GdManagerDbHelper gdManagerDbHelper;

    /** 专业类型 jz、gx、zf **/
    private String zyType = "jz";

    /**
     * Registered in onCreate and unregistered in onDestroy. Its onChange calls submitDataHJ.
     */
    private GDDbserverForDB gDDbserverForDB;

    /**
     * URL template: %1$s is the host and %2$s the port, both filled in the submit tasks from the
     * configured server path. onCreate replaces it according to zyType.
     */
    private String paths = "http://%1$s:%2$s/NetMaintain/acceptanceController/dealTask/";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Read before anything else because the parse below and the transfer and arrive intents
        // all reuse it.
        detailStr = getIntent().getStringExtra("detailStr");
        /**
         * 注册一个观察者，工单数据变化时重新提交
         **/
        gDDbserverForDB = new GDDbserverForDB(new Handler());
        // With notifyForDescendants set to false, only changes reported for jzUri itself reach the
        // observer, whatever zyType this order has.
        getContentResolver().registerContentObserver(
                CommonObserverContentURI.jzUri, false, gDDbserverForDB);

        workid = getIntent().getStringExtra("gdID");
        workType = getIntent().getStringExtra("worktype");
        gdManagerDbHelper = new GdManagerDbHelper(this);
        // Opened here and closed in onDestroy. Every handler and submit path below assumes the
        // helper is open.
        gdManagerDbHelper.open();
        mainLayout = createMainLayout();
        setContentView(mainLayout);

        zyType = getIntent().getStringExtra("zyType");
        // jz uses the acceptanceController endpoint, while gx and zf share
        // arteryAcceptanceController. Any other value, including null, keeps the field's default
        // jz URL and leaves isZyGd as the base class set it.
        if ("jz".equals(zyType))
        {
            paths = "http://%1$s:%2$s/NetMaintain/acceptanceController/dealTask/";
            isZyGd = "jzgc";
        }
        else if ("gx".equals(zyType))
        {
            paths = "http://%1$s:%2$s/NetMaintain/arteryAcceptanceController/dealTask/";
            isZyGd = "gxgc";
        }
        else if ("zf".equals(zyType))
        {
            paths = "http://%1$s:%2$s/NetMaintain/arteryAcceptanceController/dealTask/";
            isZyGd = "zfgc";
        }

        allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv, "工单详情",
                true);
        allbackBtn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        // A TypeToken subclass captures DaiweiDetailInfo as a Type for Gson.
        Type typelist = new TypeToken<DaiweiDetailInfo>()
        {
        }.getType();
        Gson gson = new Gson();
        try
        {
            // A JsonSyntaxException is only printed, so execution carries on with daiweiDetailInfo
            // still null.
            daiweiDetailInfo = (DaiweiDetailInfo) gson.fromJson(detailStr,
                    typelist);
        }
        catch (JsonSyntaxException e1)
        {
            e1.printStackTrace();
        }

        try
        {
            // Any exception in this block, including the NullPointerException when parsing failed,
            // skips the rest of it. gdInfo then stays null and addWindow is never called.
            LinkedList<XunjianDetailKeyValue> listDetail = daiweiDetailInfo
                    .getList();
            // 工单状态
            status = daiweiDetailInfo.getState();
            baseLongti = daiweiDetailInfo.getBaseLongti();
            baseLati = daiweiDetailInfo.getBaseLati();
            workName = daiweiDetailInfo.getWorkName();

            // 初始化工单对象基本数据
            gdInfo = new GdInfo();
            gdInfo.setWorkId(workid);
            gdInfo.setWorkType(workType);
            gdInfo.setWorkName(workName);
            gdInfo.setIsZf("false");
            gdInfo.setUserId(userid);
            gdInfo.setUserName(username);
            gdInfo.setZyType(zyType);
            gdInfo.setGdNo("");
            gdInfo.setStatus(status);

            // Only the jzgc type asks addWindow for a distance display.
            boolean isHaveDistance = false;

            if ("jzgc".equals(isZyGd))
            {
                isHaveDistance = true;
            }

            addWindow(listDetail, isHaveDistance, workid, "到达", "开始验收",
                    null, "完成验收", false);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        initConrollerListiner();

        // 从数据表中从获取工单的状态
        state = gdManagerDbHelper.inqueryGdState(workid, workType, userid,
                zyType);

        // status may be null here: if the JSON failed to parse, daiweiDetailInfo is null and the
        // catch above swallows the error, so the constant is compared first.
        if ("待确认所属".equals(status))
        {
            // This status enables only the verify button. verifySuccess and verifyFail then switch
            // the buttons.
            initFrameClickble(true, false, false, false, false, false, true,
                    false);
        }
        else if (str1.equals(status) || str11.equals(status))
        {
            if (str3.equals(state))
            {
                // 待出发
                initFrameClickble(false, false, true, false, false, false, true,
                        false);
            }
            else if (str4.equals(state))
            {
                // 待开始
                initFrameClickble(false, false, false, true, false, false, true,
                        false);
            }
            else if (str5.equals(state))
            {
                // 待提交
                initFrameClickble(false, false, false, false, false, true, true,
                        false);
            }
            else if (str6.equals(state))
            {
                initFrameClickble(false, false, false, false, false, false,
                        true, false);
            }
            else
            {
                // When there is no later local state, status str1 or str11 enables receive and
                // transfer. The str2 branch below enables receive alone.
                initFrameClickble(false, true, false, false, false, false,
                        true, true);
            }
        }
        else if (str2.equals(status))
        {
            if (str3.equals(state))
            {
                // 待出发
                initFrameClickble(false, false, true, false, false, false, true,
                        false);
            }
            else if (str4.equals(state))
            {
                // 待开始
                initFrameClickble(false, false, false, true, false, false, true,
                        false);
            }
            else if (str5.equals(state))
            {
                // 待提交
                initFrameClickble(false, false, false, false, false, true, true,
                        false);
            }
            else if (str6.equals(state))
            {
                initFrameClickble(false, false, false, false, false, false,
                        true, false);
            }
            else
            {
                initFrameClickble(false, true, false, false, false, false,
                        true, false);
            }
        }
        else if (str3.equals(status))
        {
            if (str4.equals(state))
            {
                // 待开始
                initFrameClickble(false, false, false, true, false, false, true,
                        false);
            }
            else if (str5.equals(state))
            {
                // 待提交
                initFrameClickble(false, false, false, false, false, true, true,
                        false);
            }
            else if (str6.equals(state))
            {
                initFrameClickble(false, false, false, false, false, false,
                        true, false);
            }
            else
            {
                initFrameClickble(false, false, true, false, false, false, true,
                        false);
            }
        }
        else if (str4.equals(status))
        {
            if (str5.equals(state))
            {
                // 待提交
                initFrameClickble(false, false, false, false, false, true, true,
                        false);
            }
            else if (str6.equals(state))
            {
                initFrameClickble(false, false, false, false, false, false,
                        true, false);
            }
            else
            {
                initFrameClickble(false, false, false, true, false, false, true,
                        false);
            }
        }
        else if (str5.equals(status))
        {
            if (str6.equals(state))
            {
                initFrameClickble(false, false, false, false, false, false,
                        true, false);
            }
            else
            {
                initFrameClickble(false, false, false, false, false, true,
                        true, false);
            }
        }
        else
        {
            // Any other status, including null, leaves every step button disabled.
            initFrameClickble(false, false, false, false, false, false, true,
                    false);
        }
    }

    /**
     * Sets enabled and clickable together for each step button. The arguments map in order to
     * verify, receive, goto, arrive, begin and complete, and the last one maps to zhuanpai.
     */
    private void initFrameClickble(boolean isverfy, boolean isReceive,
            boolean isGoto, boolean isArrive, boolean isBegin,
            boolean isComplete, boolean isBack, boolean isZhuanpai)
    {
        verifyBtn.setEnabled(isverfy);
        verifyBtn.setClickable(isverfy);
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

    @Override
    protected void verifySuccess()
    {
        // After a successful verify the order can be received or transferred. After a failed one,
        // verify stays available for another try.
        initFrameClickble(false, true, false, false, false, false, true, true);
    }

    @Override
    protected void verifyFail()
    {
        initFrameClickble(true, false, false, false, false, false, true, false);
    }

    // 按钮监听器
    private void initConrollerListiner()
    {
        // 接单
        receiveBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Goto is enabled at once, before anything is saved.
                initFrameClickble(false, false, true, false, false, false,
                        true, false);
                // state moves straight to str3, so the next onCreate enables goto. hjName_jd keeps
                // which pending-receive status the order had; any status other than str1 or str11
                // is recorded as str2.
                gdInfo.setState(str3);
                gdInfo.setRemark_jd("");
                gdInfo.setDateS_jd(CommonMethodsUtil.getCurrentTime());
                if (status.equals(str1))
                {
                    gdInfo.setHjName_jd(str1);
                }
                else if (status.equals(str11))
                {
                    gdInfo.setHjName_jd(str11);
                }
                else
                {
                    gdInfo.setHjName_jd(str2);
                }
                // The step is only stored locally here; this handler sends no request itself.
                gdManagerDbHelper.updateGonchengJDInfo(gdInfo, true);
            }
        });

        // 转派
        zhuanpaiBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // workType is put under both the workType and worktype keys. The activity then
                // finishes, so ZhuanPaiActivity replaces it.
                Intent it = new Intent(DaiweiDetailActivity.this,
                        ZhuanPaiActivity.class);
                it.putExtra("workid", workid);
                it.putExtra("workType", workType);
                it.putExtra("worktype", workType);
                it.putExtra("source", "daiwei");
                it.putExtra("detailStr", detailStr);
                it.putExtra("baseLontitude", baseLongti);
                it.putExtra("baseLatitude", baseLati);
                it.putExtra("zyType", zyType);
                startActivity(it);
                finish();
            }
        });

        // 出发
        gotoBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // isGotoGPS tells the next GPS callback to record departure, and the LBS callback
                // checks the base's isGoto flag instead. Dialog 3 stays up until one of those
                // callbacks dismisses it.
                isFirstGPS = true;
                isGotoGPS = true;
                toggleGPSLBSTask(false, true, false, false, false, true);
                // Arrive becomes available immediately, even though departure is written only when
                // a fix arrives.
                initFrameClickble(false, false, false, true, false, false,
                        true, false);
                showDialog(3);
            }
        });

        // 到达
        arriveBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Request code 100 comes back to onActivityResult, which records arrival only on
                // RESULT_OK.
                Intent it = new Intent(DaiweiDetailActivity.this,
                        ArriveEngineRoom.class);
                it.putExtra("source", "daiWeiDetail");
                it.putExtra("detailStr", detailStr);
                it.putExtra("huanJie", "arrive");
                startActivityForResult(it, 100);
            }
        });

        beginBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // isBeginGPS makes the next GPS fix write the begin (_ks) step. Only complete is
                // left enabled while that fix is pending.
                isFirstGPS = true;
                isBeginGPS = true;
                toggleGPSLBSTask(false, false, false, true, false, true);
                initFrameClickble(false, false, false, false, false, true,
                        false, false);
                // The Baidu client is started if needed and asked for a fix in bd09ll coordinates,
                // so the LBS callback can also deliver the fix that completes this step.
                if (!mLocClient.isStarted())
                {
                    mLocClient.start();
                }
                mLocClient
                        .setLocOption(CommanLocationTools.setLocationOptionAuto(
                                "bd09ll", "1000"));
                mLocClient.requestLocation();
                showDialog(3);
            }
        });

        // 完成验收
        completeBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens FileExplorerActivity rooted at external storage. Request code 200 ends in
                // onActivityResult, which stores the chosen file and submits.
                Intent intent = new Intent();
                intent.putExtra("explorer_title", "请选择附件:");
                intent.putExtra("huanJie", "complete");
                Uri uri = Uri.fromFile(new File(Environment
                        .getExternalStorageDirectory() + ""));
                intent.setDataAndType(uri, "*/*");
                intent.setClass(DaiweiDetailActivity.this,
                        FileExplorerActivity.class);
                startActivityForResult(intent, 200);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is passed to onBackPressed on key down, and the event still goes on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results change nothing, so the button states set before launching remain.
        if (resultCode == RESULT_OK)
        {
            if (requestCode == 100)
            {
                // After arrival, only begin becomes available.
                initFrameClickble(false, false, false, false, true, false,
                        false, false);
                try
                {
                    // Any exception while recording arrival is printed and ignored; the buttons
                    // already show the next step.
                    saveMyBitmap();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else if (requestCode == 200)
            {
                // Complete is disabled before submitting so a second tap cannot start another
                // upload from this screen.
                completeBtn.setEnabled(false);
                completeBtn.setClickable(false);
                Uri uri = data.getData();
                String attachPath = uri.getPath();
                // The name is the text after the last slash. For example, /sdcard/docs/report.pdf
                // gives report.pdf, and a path with no slash gives lastIndexOf -1 + 1 = 0, which
                // keeps the whole path.
                String attachName = attachPath.substring(attachPath
                        .lastIndexOf("/") + 1);

                // state advances to str6, while the completion step is labelled str5, the state it
                // finishes. The two times come from separate getCurrentTime calls.
                gdInfo.setState(str6);
                gdInfo.setCompleteDate(CommonMethodsUtil.getCurrentTime());
                gdInfo.setIsComplete_wc("true");
                gdInfo.setHjName_wc(str5);
                gdInfo.setRemark_wc("");
                gdInfo.setDateS_wc(CommonMethodsUtil.getCurrentTime());
                gdInfo.setAttachName_wc(attachName);
                gdInfo.setAttachPath_wc(attachPath);
                gdManagerDbHelper.updateGonchengWCInfo(gdInfo, false);

                // submitData reads the order back from the database, so the update above must run
                // first.
                submitData(workid);
            }
        }
    }

    /**
     * Records the arrival (_dz) step from declareVar: state str4, the GPS and LBS coordinates, the
     * photo path and time, and the distance to the base. It then saves the step with
     * updateGonchengDZInfo.
     */
    public void saveMyBitmap() throws IOException
    {
        gdInfo.setState(str4);
        gdInfo.setIsComplete_dz("true");
        gdInfo.setRemark_dz("");
        gdInfo.setHjName_dz(str4);
        gdInfo.setDateS_dz(CommonMethodsUtil.getCurrentTime());
        gdInfo.setIsPc_dz("true");
        String realPc = null;
        // Only the exact string true from getIsGps picks the GPS pair for the distance. Anything
        // else, including null, uses the LBS pair.
        if ("true".equals(declareVar.getIsGps()))
        {
            try
            {
                realPc = CommonMethodsUtil.geo_distance(Double
                        .parseDouble(declareVar.getLongtitude()), Double
                        .parseDouble(declareVar.getLatitude()), Double
                        .parseDouble(baseLongti), Double.parseDouble(baseLati));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
        else
        {
            try
            {
                realPc = CommonMethodsUtil.geo_distance(Double
                        .parseDouble(declareVar.getLbsLongtitude()), Double
                        .parseDouble(declareVar.getLbsLatitude()), Double
                        .parseDouble(baseLongti), Double.parseDouble(baseLati));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        // If parsing failed, realPc is still null, and realPc + "" stores the four-character text
        // null.
        gdInfo.setRealPc_dz(realPc + "");
        // 是否是GPS
        gdInfo.setIsGps_dz(declareVar.getIsGps());
        gdInfo.setLongti_dz(declareVar.getLongtitude());
        gdInfo.setLati_dz(declareVar.getLatitude());
        gdInfo.setLbsLati_dz(declareVar.getLbsLatitude());
        gdInfo.setLbsLongti_dz(declareVar.getLbsLongtitude());
        gdInfo.setLbsTime_dz(declareVar.getLbsTime2());
        gdInfo.setPhotoTime_dz(declareVar.getPhototime());
        gdInfo.setPhotoPath_dz(declareVar.getPhoto());
        gdManagerDbHelper.updateGonchengDZInfo(gdInfo, false);
    }

    @Override
    protected void initLongtiLatiGPS(Location location)
    {

        // The base handler runs first. The step branches below store the inherited longtitude and
        // latitude fields as coordinates, while their distances use the location argument.
        super.initLongtiLatiGPS(location);
        if (isGotoGPS)
        {
            try
            {
                // dismissDialog throws IllegalArgumentException when dialog 3 was never shown, so
                // the call is wrapped and the step is still recorded.
                dismissDialog(3);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // The flag is cleared first, so later fixes skip this branch and departure is written
            // once per tap.
            isGotoGPS = false;
            // state moves to str4 and the departure (_cf) step is labelled str3. The LBS fields
            // are blanked because this fix came from GPS.
            gdInfo.setState(str4);
            gdInfo.setRemark_cf("");
            gdInfo.setHjName_cf(str3);
            gdInfo.setDateS_cf(CommonMethodsUtil.getCurrentTime());
            gdInfo.setIsComplete_cf("true");
            gdInfo.setIsGps_cf("true");
            gdInfo.setLongti_cf(longtitude);
            gdInfo.setLati_cf(latitude);
            gdInfo.setLbsLati_cf("");
            gdInfo.setLbsLongti_cf("");
            gdInfo.setLbsTime_cf("");
            gdManagerDbHelper.updateGonchengCFInfo(gdInfo, true);
        }
        if (isBeginGPS)
        {
            try
            {
                dismissDialog(3);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            isBeginGPS = false;
            // realPc stays empty, not null, when the base coordinates do not parse.
            String realPc = "";

            gdInfo.setIsComplete_ks("true");
            gdInfo.setRemark_ks("");
            gdInfo.setHjName_ks(str4);
            gdInfo.setDateS_ks(CommonMethodsUtil.getCurrentTime());
            // Beginning moves the state to str5, which is why onCreate enables complete on the
            // next visit.
            gdInfo.setState(str5);
            gdInfo.setIsPc_ks("true");
            try
            {
                // Here the longitude is passed first, as in the isStartGPS branch below. The
                // argument order sets which distance is computed.
                realPc = CommonMethodsUtil.geo_distance(location
                        .getLongitude(), location.getLatitude(), Double
                        .parseDouble(baseLongti), Double.parseDouble(baseLati));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            gdInfo.setRealPc_ks(realPc + "");
            gdInfo.setIsGps_ks("true");
            gdInfo.setLongti_ks(longtitude);
            gdInfo.setLati_ks(latitude);
            gdInfo.setLbsLati_ks("");
            gdInfo.setLbsLongti_ks("");
            gdInfo.setLbsTime_ks("");
            gdManagerDbHelper.updateGonchengKSInfo(gdInfo, true);
        }
        // Display-only branch: it updates three text views and writes nothing to the database.
        if (isStartGPS)
        {
            // A latitude equal to Double.MIN_VALUE is treated as a failed fix, and all three views
            // show the failure text.
            if (location.getLatitude() == Double.MIN_VALUE)
            {
                /** 当前位置纬度 **/
                currentLatitudeTVT.post(new Runnable()
                {
                    public void run()
                    {
                        currentLatitudeTVT.setText("获取失败");
                    }
                });
                /** 当前位置经度 **/
                currentLongtitudeTVT.post(new Runnable()
                {
                    public void run()
                    {
                        currentLongtitudeTVT.setText("获取失败");
                    }
                });

                distanceTV.post(new Runnable()
                {
                    public void run()
                    {
                        distanceTV.setText("获取失败");
                    }
                });
            }
            else
            {
                // BigDecimal rounds half-up to two decimals for display. For example, 116.4074
                // becomes 116.41.
                double lati1 = new BigDecimal(location.getLatitude()).setScale(
                        2, BigDecimal.ROUND_HALF_UP).doubleValue();
                double longti1 = new BigDecimal(location.getLongitude())
                        .setScale(2, BigDecimal.ROUND_HALF_UP)
                        .doubleValue();
                final String lati = lati1 + "";
                final String longti = longti1 + "";
                /** 当前位置纬度 **/
                currentLatitudeTVT.post(new Runnable()
                {
                    public void run()
                    {
                        // Double.toString switches to E notation at magnitudes of 10^7 or more,
                        // for example 1.2345678E7. Such text is shown as a failure instead of a
                        // coordinate.
                        if (lati.contains("E"))
                        {
                            currentLatitudeTVT.setText("获取失败");
                        }
                        else
                        {
                            currentLatitudeTVT.setText(lati);
                        }
                    }
                });
                /** 当前位置经度 **/
                currentLongtitudeTVT.post(new Runnable()
                {
                    public void run()
                    {
                        if (longti.contains("E"))
                        {
                            currentLongtitudeTVT.setText("获取失败");
                        }
                        else
                        {
                            currentLongtitudeTVT.setText(longti);
                        }
                    }
                });

                // post runs these updates on the UI thread. The distance is computed there from
                // the unrounded location values, and a parse failure shows the failure text.
                distanceTV.post(new Runnable()
                {
                    public void run()
                    {
                        try
                        {
                            distanceTV.setText(CommonMethodsUtil
                                    .geo_distance(location.getLongitude(),
                                            location.getLatitude(), Double
                                                    .parseDouble(baseLongti),
                                            Double.parseDouble(baseLati))
                                    + "");
                        }
                        catch (Exception e)
                        {
                            distanceTV.setText("获取失败");
                            e.printStackTrace();
                        }
                    }
                });
            }

        }
    }

    /**
     * Mirrors initLongtiLatiGPS for Baidu fixes using the isGoto, isBegin and isStart flags.
     * Coordinates go into the Lbs fields with the current time, isGps is false, and the GPS fields
     * are blanked.
     */
    @Override
    protected void initLongtiLatiLBS(BDLocation location)
    {

        super.initLongtiLatiLBS(location);
        if (isGoto)
        {
            try
            {
                dismissDialog(3);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // As in the GPS callback, clearing the flag keeps later LBS fixes from rewriting
            // departure.
            isGoto = false;
            gdInfo.setState(str4);
            gdInfo.setRemark_cf("");
            gdInfo.setHjName_cf(str3);
            gdInfo.setDateS_cf(CommonMethodsUtil.getCurrentTime());
            gdInfo.setIsComplete_cf("true");
            gdInfo.setIsGps_cf("false");
            gdInfo.setLongti_cf("");
            gdInfo.setLati_cf("");
            gdInfo.setLbsLati_cf(latitude);
            gdInfo.setLbsLongti_cf(longtitude);
            gdInfo.setLbsTime_cf(CommonMethodsUtil.getCurrentTime());
            gdManagerDbHelper.updateGonchengCFInfo(gdInfo, true);
        }
        if (isBegin)
        {
            try
            {
                dismissDialog(3);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            isBegin = false;
            String realPc = "";
            gdInfo.setIsComplete_ks("true");
            gdInfo.setRemark_ks("");
            gdInfo.setHjName_ks(str4);
            gdInfo.setDateS_ks(CommonMethodsUtil.getCurrentTime());
            gdInfo.setState(str5);
            gdInfo.setIsPc_ks("true");
            try
            {
                // Longitude is passed first, matching the GPS branches. realPc stays empty if the
                // base coordinates do not parse.
                realPc = CommonMethodsUtil.geo_distance(location
                        .getLongitude(), location.getLatitude(), Double
                        .parseDouble(baseLongti), Double.parseDouble(baseLati));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            gdInfo.setRealPc_ks(realPc + "");
            gdInfo.setIsGps_ks("false");
            gdInfo.setLongti_ks("");
            gdInfo.setLati_ks("");
            gdInfo.setLbsLati_ks(latitude);
            gdInfo.setLbsLongti_ks(longtitude);
            gdInfo.setLbsTime_ks(CommonMethodsUtil.getCurrentTime());
            gdManagerDbHelper.updateGonchengKSInfo(gdInfo, true);
        }
        // Display-only, like the isStartGPS branch. A latitude of Double.MIN_VALUE marks a failed
        // fix.
        if (isStart)
        {
            if (location.getLatitude() == Double.MIN_VALUE)
            {
                /** 当前位置纬度 **/
                currentLatitudeTVT.post(new Runnable()
                {
                    public void run()
                    {
                        currentLatitudeTVT.setText("获取失败");
                    }
                });
                /** 当前位置经度 **/
                currentLongtitudeTVT.post(new Runnable()
                {
                    public void run()
                    {
                        currentLongtitudeTVT.setText("获取失败");
                    }
                });

                distanceTV.post(new Runnable()
                {
                    public void run()
                    {
                        distanceTV.setText("获取失败");
                    }
                });
            }
            else
            {
                // Same half-up rounding to two decimals as the GPS display; the distance below
                // still uses the raw values.
                double lati1 = new BigDecimal(location.getLatitude()).setScale(
                        2, BigDecimal.ROUND_HALF_UP).doubleValue();
                double longti1 = new BigDecimal(location.getLongitude())
                        .setScale(2, BigDecimal.ROUND_HALF_UP)
                        .doubleValue();
                final String lati = lati1 + "";
                final String longti = longti1 + "";
                /** 当前位置纬度 **/
                currentLatitudeTVT.post(new Runnable()
                {
                    public void run()
                    {
                        if (lati.contains("E"))
                        {
                            currentLatitudeTVT.setText("获取失败");
                        }
                        else
                        {
                            currentLatitudeTVT.setText(lati);
                        }
                    }
                });
                /** 当前位置经度 **/
                currentLongtitudeTVT.post(new Runnable()
                {
                    public void run()
                    {
                        if (longti.contains("E"))
                        {
                            currentLongtitudeTVT.setText("获取失败");
                        }
                        else
                        {
                            currentLongtitudeTVT.setText(longti);
                        }
                    }
                });

                distanceTV.post(new Runnable()
                {
                    public void run()
                    {
                        try
                        {
                            distanceTV.setText(CommonMethodsUtil
                                    .geo_distance(location.getLongitude(),
                                            location.getLatitude(), Double
                                                    .parseDouble(baseLongti),
                                            Double.parseDouble(baseLati))
                                    + "");
                        }
                        catch (Exception e)
                        {
                            distanceTV.setText("获取失败");
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        // The observer is unregistered before the helper closes, so later changes on jzUri no
        // longer start an upload.
        if (gDDbserverForDB != null)
        {
            getContentResolver().unregisterContentObserver(gDDbserverForDB);
        }
        gdManagerDbHelper.close();
        super.onDestroy();
    }

    @Override
    public void submitData(String workid)
    {
        // info is read back from the database rather than taken from gdInfo, so steps saved before
        // this activity opened are included too.
        final GdInfo info = gdManagerDbHelper.inquerySingleGdInfo(workid,
                workType, zyType, userid);
        // A non-empty stored status replaces the one from the server JSON; a null or empty one
        // keeps it.
        String s = gdManagerDbHelper.inqueryGdStatus(workid, workType, userid,
                zyType);
        if (s != null && !"".equals(s))
        {
            status = s;
        }

        // With status str3, the payload starts at the departure step and leaves out receive. The
        // arrival (_dz) values travel inside the begin entry as photoTime and the arrive keys.
        if (status.equals(str3))
        {
            // Values are spliced into single-quoted JSON-like text. Only attachName passes through
            // quoteSafe.
            submitStr = "{workId:'" + workid + "',isZf:'false',userId:'"
                    + userid + "',userName:'" + username + "',processInfo:["
                    + "{remark:'" + info.getRemark_cf() + "',dateS:'"
                    + info.getDateS_cf() + "',hjName:'" + info.getHjName_cf()
                    + "',longti:'" + info.getLongti_cf() + "',lati:'"
                    + info.getLati_cf() + "',isGps:'" + info.getIsGps_cf()
                    + "',lbsLongti:'" + info.getLbsLongti_cf() + "',lbsLati:'"
                    + info.getLbsLati_cf() + "'},{remark:'"
                    + info.getRemark_ks() + "',dateS:'" + info.getDateS_ks()
                    + "',hjName:'" + info.getHjName_ks() + "',longti:'"
                    + info.getLongti_ks() + "',lati:'" + info.getLati_ks()
                    + "',isPc:'" + info.getIsPc_ks() + "',realPc:'"
                    + info.getRealPc_ks() + "',isGps:'" + info.getIsGps_ks()
                    + "',lbsLongti:'" + info.getLbsLongti_ks()
                    + "',lbsLati:'" + info.getLbsLati_ks() + "',photoTime:'"
                    + info.getPhotoTime_dz() + "',arriveTime:'"
                    + info.getDateS_dz() + "',arriveLongti:'"
                    + info.getLongti_dz() + "',arriveLati:'"
                    + info.getLati_dz() + "',arriveLbsLongti:'"
                    + info.getLbsLongti_dz() + "',arriveLbsLati:'"
                    + info.getLbsLati_dz() + "',isArriveGps:'"
                    + info.getIsGps_dz() + "'},{remark:'"
                    + info.getRemark_wc() + "',dateS:'" + info.getDateS_wc()
                    + "',hjName:'" + info.getHjName_wc() + "',attachName:'"
                    + CommonMethodsUtil.quoteSafe(info.getAttachName_wc()) + "'}]}";
        }
        else if (str5.equals(status))
        {
            // When the status is str5, only the completion entry is sent.
            submitStr = "{workId:'" + workid + "',isZf:'false',userId:'"
                    + userid + "',userName:'" + username + "',processInfo:["
                    + "{remark:'" + info.getRemark_wc() + "',dateS:'"
                    + info.getDateS_wc() + "',hjName:'" + info.getHjName_wc()
                    + "',attachName:'" + CommonMethodsUtil.quoteSafe(info.getAttachName_wc()) + "'}]}";
        }
        else
        {
            // Any other status sends all four sections in step order: receive, departure, begin
            // with arrival, and completion.
            submitStr = "{workId:'" + workid + "',isZf:'false',userId:'"
                    + userid + "',userName:'" + username + "',processInfo:["
                    + "{remark:'" + info.getRemark_jd() + "',dateS:'"
                    + info.getDateS_jd() + "',hjName:'" + info.getHjName_jd()
                    + "'}," + "{remark:'" + info.getRemark_cf() + "',dateS:'"
                    + info.getDateS_cf() + "',hjName:'" + info.getHjName_cf()
                    + "',longti:'" + info.getLongti_cf() + "',lati:'"
                    + info.getLati_cf() + "',isGps:'" + info.getIsGps_cf()
                    + "',lbsLongti:'" + info.getLbsLongti_cf() + "',lbsLati:'"
                    + info.getLbsLati_cf() + "'},{remark:'"
                    + info.getRemark_ks() + "',dateS:'" + info.getDateS_ks()
                    + "',hjName:'" + info.getHjName_ks() + "',longti:'"
                    + info.getLongti_ks() + "',lati:'" + info.getLati_ks()
                    + "',isPc:'" + info.getIsPc_ks() + "',realPc:'"
                    + info.getRealPc_ks() + "',isGps:'" + info.getIsGps_ks()
                    + "',lbsLongti:'" + info.getLbsLongti_ks()
                    + "',lbsLati:'" + info.getLbsLati_ks() + "',photoTime:'"
                    + info.getPhotoTime_dz() + "',arriveTime:'"
                    + info.getDateS_dz() + "',arriveLongti:'"
                    + info.getLongti_dz() + "',arriveLati:'"
                    + info.getLati_dz() + "',arriveLbsLongti:'"
                    + info.getLbsLongti_dz() + "',arriveLbsLati:'"
                    + info.getLbsLati_dz() + "',isArriveGps:'"
                    + info.getIsGps_dz() + "'},{remark:'"
                    + info.getRemark_wc() + "',dateS:'" + info.getDateS_wc()
                    + "',hjName:'" + info.getHjName_wc() + "',attachName:'"
                    + CommonMethodsUtil.quoteSafe(info.getAttachName_wc()) + "'}]}";
        }
        // Dialog 4 stays up until onPostExecute dismisses it.
        showDialog(4);
        new AsyncTask<Void, Void, HttpResponse>()
        {
            protected HttpResponse doInBackground(Void... params)
            {
                // The server path is split on colons, so host:8080 gives host in sp[0] and 8080 in
                // sp[1], which fill %1$s and %2$s.
                String serverPath = ConfigUtils.getInstances().getServerPath(DaiweiDetailActivity.this);
                String[] sp = serverPath.split(":");
                paths = String.format(paths, sp[0], sp[1]);
                // Sends the body together with the arrival photo path and the completion
                // attachment path taken from info.
                HttpResponse response = NewNetUtil.postHjStr(
                        DaiweiDetailActivity.this, paths, submitStr, info
                                .getPhotoPath_dz(), null, info
                                .getAttachPath_wc(), "file", "photo", null);
                return response;
            }

            protected void onPostExecute(HttpResponse result)
            {
                try
                {
                    dismissDialog(4);
                }
                catch (Exception e1)
                {
                    e1.printStackTrace();
                }
                // Only HTTP 200 with a body equal to success, ignoring case, marks the order as
                // submitted. Every outcome ends by finishing the activity.
                if (result != null && result.getStatusLine().getStatusCode() == 200)
                {
                    String str = "";
                    try
                    {
                        str = EntityUtils.toString(result.getEntity());
                    }
                    catch (ParseException e)
                    {
                        e.printStackTrace();
                    }
                    catch (IOException e)
                    {
                        pd1Handler.sendEmptyMessage(0);
                        finish();
                        e.printStackTrace();
                    }
                    if ("success".equalsIgnoreCase(str))
                    {
                        // Flags the stored order as uploaded before the success toast is shown.
                        gdManagerDbHelper.updateGdInfoIsSubmitSuccess(workid,
                                workType, zyType, userid);
                        Toast.makeText(DaiweiDetailActivity.this, "提交成功!",
                                Toast.LENGTH_LONG).show();
                        finish();
                    }
                    else
                    {
                        Toast.makeText(DaiweiDetailActivity.this,
                                "服务器异常，请与管理员联系!", Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
                else
                {
                    Toast.makeText(DaiweiDetailActivity.this, "网络或服务器异常！",
                            Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }.execute();
    }

    @Override
    public void submitDataHJ(String workid)
    {
        // Called by the content observer. Unlike submitData, it ignores status and includes each
        // step whose hjName is set (not null, not the text null in any case, and not empty). It
        // neither finishes the activity nor marks the order as submitted.
        StringBuilder sbSubmitStr = new StringBuilder();
        final GdInfo info = gdManagerDbHelper.inquerySingleGdInfo(workid,
                workType, zyType, userid);
        sbSubmitStr.append("{workId:'" + workid + "',isZf:'false',userId:'" + userid + "',userName:'" + username + "',processInfo:[");
        if (info.getHjName_jd() != null
                && !"null".equalsIgnoreCase(info.getHjName_jd())
                && !"".equalsIgnoreCase(info.getHjName_jd()))
        {
            // Each entry except the last one ends with a comma; the comma after the final appended
            // entry is removed below.
            sbSubmitStr.append("{remark:'" + info.getRemark_jd() + "',dateS:'"
                    + info.getDateS_jd() + "',hjName:'" + info.getHjName_jd()
                    + "'}," );
        }
        if (info.getHjName_cf() != null
                && !"null".equalsIgnoreCase(info.getHjName_cf())
                && !"".equalsIgnoreCase(info.getHjName_cf()))
        {
            sbSubmitStr.append("{remark:'" + info.getRemark_cf()
                    + "',dateS:'" + info.getDateS_cf() + "',hjName:'"
                    + info.getHjName_cf() + "',longti:'" + info.getLongti_cf()
                    + "',lati:'" + info.getLati_cf() + "',isGps:'"
                    + info.getIsGps_cf() + "',lbsLongti:'"
                    + info.getLbsLongti_cf() + "',lbsLati:'"
                    + info.getLbsLati_cf() + "'},");
        }

        if (info.getHjName_ks() != null
                && !"null".equalsIgnoreCase(info.getHjName_ks())
                && !"".equalsIgnoreCase(info.getHjName_ks()))
        {
            // As in submitData, the arrival (_dz) values ride inside the begin entry.
            sbSubmitStr.append("{remark:'" + info.getRemark_ks()
                    + "',dateS:'" + info.getDateS_ks() + "',hjName:'"
                    + info.getHjName_ks() + "',longti:'"
                    + info.getLongti_ks() + "',lati:'" + info.getLati_ks()
                    + "',isPc:'" + info.getIsPc_ks() + "',realPc:'"
                    + info.getRealPc_ks() + "',isGps:'" + info.getIsGps_ks()
                    + "',lbsLongti:'" + info.getLbsLongti_ks()
                    + "',lbsLati:'" + info.getLbsLati_ks() + "',photoTime:'"
                    + info.getPhotoTime_dz() + "',arriveTime:'"
                    + info.getDateS_dz() + "',arriveLongti:'"
                    + info.getLongti_dz() + "',arriveLati:'"
                    + info.getLati_dz() + "',arriveLbsLongti:'"
                    + info.getLbsLongti_dz() + "',arriveLbsLati:'"
                    + info.getLbsLati_dz() + "',isArriveGps:'"
                    + info.getIsGps_dz() + "'},");
        }
        if (info.getHjName_wc() != null
                && !"null".equalsIgnoreCase(info.getHjName_wc())
                && !"".equalsIgnoreCase(info.getHjName_wc()))
        {
            sbSubmitStr.append("{remark:'" + info.getRemark_wc()
                    + "',dateS:'" + info.getDateS_wc() + "',hjName:'"
                    + info.getHjName_wc() + "',attachName:'"
                    + CommonMethodsUtil.quoteSafe(info.getAttachName_wc()) + "'}");
        }
        // 去掉末尾多余的逗号
        int index = sbSubmitStr.lastIndexOf(",");
        if(index != -1){
            if(index == sbSubmitStr.length() - 1){
                sbSubmitStr.delete(index, index + 1);
            }
        }
        sbSubmitStr.append("]}");
        submitStr = sbSubmitStr.toString();

        showDialog(4);
        new AsyncTask<Void, Void, HttpResponse>()
        {
            protected HttpResponse doInBackground(Void... params)
            {
                String serverPath = ConfigUtils.getInstances().getServerPath(DaiweiDetailActivity.this);
                String[] sp = serverPath.split(":");
                // Host and port are filled the same way as in submitData.
                paths = String.format(paths, sp[0], sp[1]);
                HttpResponse response = NewNetUtil.postHjStr(
                        DaiweiDetailActivity.this, paths, submitStr, info
                                .getPhotoPath_dz(), null, info
                                .getAttachPath_wc(), "file", "photo", null);
                return response;
            }

            protected void onPostExecute(HttpResponse result)
            {
                try
                {
                    dismissDialog(4);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                // 判断提交是否成功
                if (result != null && result.getStatusLine().getStatusCode() == 200)
                {
                    String str = "";
                    try
                    {
                        str = EntityUtils.toString(result.getEntity());
                    }
                    catch (ParseException e)
                    {
                        e.printStackTrace();
                    }
                    catch (IOException e)
                    {
                        // 自动上传，无任何提示
                        pd1Handler.sendEmptyMessage(0);
                        // On a read failure it signals pd1Handler and returns without a toast.
                        return;
                    }
                    if ("success".equalsIgnoreCase(str))
                    {
                        Toast.makeText(DaiweiDetailActivity.this, "提交成功!",
                                Toast.LENGTH_LONG).show();
                    }
                    else
                    { 
                        Toast.makeText(DaiweiDetailActivity.this, "提交失败!",
                                Toast.LENGTH_LONG).show();
                    }
                }
                else
                {
                    Toast.makeText(DaiweiDetailActivity.this, "网络或服务器异常！",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * 观察数据库变化的内部类：数据库中工单的任何一条数据发生改变时都会触发此方法，
     * 在此方法里改变数据库中的数据也会再次触发。在onCreate里提前注册。
     * */
    private class GDDbserverForDB extends ContentObserver
    {

        /**
         * The handler passed in onCreate was created on the main thread, so onChange runs there
         * and submitDataHJ starts its AsyncTask from that thread.
         */
        public GDDbserverForDB(Handler handler)
        {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange)
        {
            super.onChange(selfChange);
            // Every delivered change starts a new upload of all filled sections, using the workid
            // read in onCreate.
            submitDataHJ(workid);
        }

    }
}
