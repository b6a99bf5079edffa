/*
 * Drives one inspection work order through its stages on a detail screen: accept, depart, arrive,
 * begin and complete. onCreate parses the order JSON passed in the intent and draws the detail
 * view. It then enables the stage buttons that fit, by combining the server status with the stage
 * state stored in the local database. Each handler records its stage into the shared
 * gonchengWorkInfo object and writes it through DBHelper; depart and begin finish only when a GPS
 * or LBS location callback arrives, and arrive and complete finish in onActivityResult after the
 * photo screen returns. Completion uploads all stages through submitData, and a content observer
 * re-sends the stored stages through submitDataHJ whenever the watched table changes.
 */
package com.caldanor.bss;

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
import com.caldanor.bss.common.CommonObserverContentURI;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.DBHelper;
import com.caldanor.bss.common.XunJianListDetailJKInfo;
import com.caldanor.bss.common.XunjianDetailKeyValue;
import com.caldanor.bss.controlList.GonchengWorkInfoJK;
import com.caldanor.bss.networkUtil.NewNetUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

/**
 * Stage buttons, dialogs, location flags, status and declareVar come from DaiweiBaseWindow; this
 * class wires them to one order identified by workid and worktype.
 */
public class XunjianDetailJKActivity extends DaiweiBaseWindow {

    /**
     * One record shared by every stage handler: each handler fills only its own stage's fields and
     * then writes the whole object, so values set by earlier stages stay on it for later writes.
     */
    private GonchengWorkInfoJK gonchengWorkInfo;
    private DBHelper dbhelper;
    private String workid;
    private String workname;
    private String worktype;
    private String jdProTime;
    private String cfProTime;
    private String cfTime;
    /**
     * Set in onCreate when the local template file already exists; it is forwarded to the process
     * screen and selects the update mode for the begin stage.
     */
    private boolean isExists = false;
    /**
     * True only when the server status is waitComplete; together with isExists it makes the begin
     * stage update with false instead of true.
     */
    private boolean isOk = false;

    /**
     * Accept time, kept as the base for the departure deadline; it is null after a fresh launch
     * until the accept button or restoreJdTime sets it.
     */
    private Date jdTime;
    private Button allbackBtn;
    private Button allquitBtn;
    private TextView alltitleTv;
    private String detailStr;
    private XunJianListDetailJKInfo xunJianListDetailInfo;
    private String photopath;
    /**
     * Photo time taken from declareVar when the arrival result is saved; the begin stage later
     * copies it into photoTime_ks.
     */
    private String phototime;
	private String state;

    private StringBuilder sbSubmitStr = new StringBuilder();
    private String submitData;
    /**
     * Observer registered in onCreate and unregistered in onDestroy; each change it sees triggers
     * submitDataHJ.
     */
    private GDDbserverForDB gDDbserverForDB;
    private static final String sptype = "jk";
    /**
     * Main-thread handler that the template download thread uses to show or hide dialog 1 and to
     * show the network toast, since that thread cannot touch the UI itself.
     */
    private Handler pdhandler;
    /**
     * Status labels compared against both the server status and the locally stored stage state, so
     * they must match the stored strings exactly.
     */
    private static final String waitReceive = "待接单";
    private static final String waitReceiveMaintain = "待接单(维护人员)";
    private static final String waitDispatch = "待出发";
    private static final String waitArrive = "待到达";
    private static final String waitComplete = "待完成巡检";
    private static final String waitVerify = "待审核校验";
    private String isGps;
    @Override
    protected void onDestroy() {
        if(gDDbserverForDB!=null){
        this.getContentResolver().unregisterContentObserver(gDDbserverForDB);}
        
        super.onDestroy();
    }

    @Override
    protected void verifySuccess() {
        initFrameClickble(false, true, false, false, false, false, true, true);
    }

    @Override
    protected void verifyFail() {
        initFrameClickble(true, false, false, false, false, false, true, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks this screen as the inspection kind for the base window's shared logic.
        isZyGd = "jkxj";
        // 注册监听数据库变化的监听
        gDDbserverForDB = new GDDbserverForDB(new Handler());
        // Registration happens before initData, so a change that arrives at once can call
        // submitDataHJ, which relies on workid and dbhelper set by initData.
        this.getContentResolver().registerContentObserver(
                CommonObserverContentURI.jkUri, false, gDDbserverForDB);

        // Must run before the layout and the parsing below, because detailStr, workid and worktype
        // come from the intent here.
        initData();

        mainLayout = createMainLayout();
        setContentView(mainLayout);
        
        // initTitle returns the back button it created, which is why the result is reassigned to
        // allbackBtn.
        allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv, "工单详情",true);
        

        // Returns to the order list instead of the previous screen, and finishes this one so it is
        // not left on the stack.
        allbackBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(XunjianDetailJKActivity.this, GdManagerListActivity.class);
				startActivity(it);
				finish();
			}
		});
        
        
        Type typelist = new TypeToken<XunJianListDetailJKInfo>() {
        }.getType();
        Gson gson = new Gson();
        
        // Malformed JSON leaves xunJianListDetailInfo null; the next block then throws a
        // NullPointerException inside its own try, so the detail view is not drawn but the screen
        // still opens.
        try {
			xunJianListDetailInfo = gson.fromJson(detailStr, typelist);
		} catch (JsonSyntaxException e1) {
			xunJianListDetailInfo = null;
			e1.printStackTrace();
		}
        // 画主页面详情
        try {
            // status, jdProTime, cfProTime and cfTime are only set when parsing succeeded; later
            // handlers read them without checks.
            LinkedList<XunjianDetailKeyValue> listDetail = xunJianListDetailInfo
                    .getList();// 键值对
            status = xunJianListDetailInfo.getState();// 工单状态
            jdProTime = xunJianListDetailInfo.getJdProTime();// 接单时限
            cfProTime = xunJianListDetailInfo.getCfProTime();// 出发时限
            cfTime = xunJianListDetailInfo.getCfTime();

            // 添加工单详情主页面信息
            addWindow(listDetail, false, workid ,"到达机房", "开始巡检",null, "完成巡检",false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        initConrollerListiner();
        // The template file name joins worktype and workid, e.g. worktype "A" and workid "7" give
        // templetejkA7.xml under gongdanattach on external storage.
        File f = new File(Environment.getExternalStorageDirectory()
                + "/gongdanattach/templetejk" + worktype + workid + ".xml");
        if (f.exists()) {
            isExists = true;
            beginBtn.setText("继续巡检");
        } else {
            isExists = false;
            beginBtn.setText("开始巡检");
        }
		// Local stage state written by the handlers below; it can run ahead of the server status
		// when a stage was done offline, so it takes priority in the branches that follow.
		state = dbhelper.inqueryGongchengStateJK(workid, worktype);
        
        // Arguments are in the order verify, receive, goto, arrive, begin, complete, back,
        // transfer.
        if ("待确认所属".equals(status)) {
            initFrameClickble(true, false, false, false, false, false, true,
                    false);
        } else if (waitReceive.equals(status)) {
            // Server still says waiting for acceptance, so the local state decides how far the
            // order has actually got on this device.
            if (waitDispatch.equals(state)) {
                initFrameClickble(false, false, true, false, false, false, true,
                        false);
            }else if(waitArrive.equals(state)){
            	initFrameClickble(false, false, false, true, false, false, true,
                        false);	
            }else if (waitComplete.equals(state)) {
                initFrameClickble(false, false, false, false, true, true, true,
                        false);
            }else if (waitVerify.equals(state)) {
        		initFrameClickble(false, false, false, false, false, false, true,
                      false);
        	}
            else {
                // Nothing done locally yet: accept and transfer are offered. The maintenance-staff
                // branch below offers accept only.
                initFrameClickble(false, true, false, false, false, false, true,
                        true);
            }
        } else if (waitReceiveMaintain.equals(status)) {
            if (waitDispatch.equals(state)) {
                initFrameClickble(false, false, true, false, false, false, true,
                        false);
            }else if(waitArrive.equals(state)){
            	initFrameClickble(false, false, false, true, false, false, true,
                        false);	
            }else if (waitComplete.equals(state)) {
                initFrameClickble(false, false, false, false, true, true, true,
                        false);
            }else if (waitVerify.equals(state)) {
        		initFrameClickble(false, false, false, false, false, false, true,
                      false);
        	}
            else {
                initFrameClickble(false, true, false, false, false, false, true,
                        false);
            }
        } else if (waitDispatch.equals(status)) {
            // Server says waiting to depart; a local state further ahead moves the enabled button
            // forward, otherwise only depart is offered.
            if (waitArrive.equals(state)) {
                 initFrameClickble(false, false, false, true, false, false, true, false);	
            }else if(waitComplete.equals(state)){
            	   initFrameClickble(false, false, false, false, true, true, true,
                           false);	
            }else if (waitVerify.equals(state)) {
         		initFrameClickble(false, false, false, false, false, false, true,
                       false);
         	}
            else {
                initFrameClickble(false, false, true, false, false, false, true,
                        false);
            }

        } else if (waitArrive.equals(status)) {
             // Both a local "in progress" and a local "waiting for verification" state re-enable
             // begin and complete here.
             if (waitComplete.equals(state)){
            	 initFrameClickble(false, false, false, false, true, true, true,
                       false);
            }else if (waitVerify.equals(state)){
            	initFrameClickble(false, false, false, false, true, true, true,
                        false);
            }
            else {
            	initFrameClickble(false, false, false, true, false, false, true, false);
             }
            
        } else if (waitComplete.equals(status)) {
            // isOk changes the begin stage's database update mode; the template check repeats
            // onCreate's own existence test for this status.
            isOk = true;
            if (new File(Environment.getExternalStorageDirectory()
                    + "/gongdanattach/templetejk" + worktype + workid + ".xml")
                    .exists()) {
                beginBtn.setText("继续巡检");
                initFrameClickble(false, false, false, false, true, true, true,
                        false);
            } else {
                initFrameClickble(false, false, false, false, true, false,
                        true, false);
            }
        } else{
            // Any other status, including waitVerify, leaves every stage button disabled.
            initFrameClickble(false, false, false, false, false, false,
                    true, false);
        }
        // Stores the server status so that submitData, which reads it back from declareVar, picks
        // the right payload shape.
        declareVar.setStrState(status);
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // Each value is null when the launching intent does not carry that extra.
        detailStr = getIntent().getStringExtra("detailStr");// 详情列表key-value键值对
        workid = getIntent().getStringExtra("workid");
        worktype = getIntent().getStringExtra("worktype");
        workname = getIntent().getStringExtra("workname");
        // The record is created with its identity fields here; every stage handler adds its own
        // fields to this same instance.
        gonchengWorkInfo = new GonchengWorkInfoJK();
        gonchengWorkInfo.setWorkId(workid);
        gonchengWorkInfo.setWorktype(worktype);
        // 线上信息提交需要用
        gonchengWorkInfo.setUserId(userid);
        gonchengWorkInfo.setUserName(username);

        dbhelper = new DBHelper(this);
        // Codes: 0 and -1 show and hide dialog 1, 2 and -2 do the same for dialog 2, and 3 shows
        // the network toast; any other code is ignored.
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
                    Toast.makeText(XunjianDetailJKActivity.this, "请检查当前网络状态",
                            Toast.LENGTH_LONG).show();
                }
            }
        };

    }

    /**
     * 页面按钮显示控制
     */
    private void initFrameClickble(boolean isVerify, boolean isReceive,
            boolean isGoto, boolean isArrive, boolean isBegin,
            boolean isComplete, boolean isBack, boolean isZhuanpai) {
        // verifyBtn is disabled whatever isVerify is; each other flag sets both clickable and
        // enabled on its button.
        verifyBtn.setClickable(false);
        verifyBtn.setEnabled(false);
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

    /**
     * 监听事件控制
     */
    private void initConrollerListiner() {
        // Accept: records the accept stage, sets the local state to waiting for departure, and
        // enables only the depart button.
        receiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFirstGPS = true;
                toggleGPSLBSTask(false, false, false, false, false);
                initFrameClickble(false, false, true, false, false, false, true,
                        false);
                // 接单信息
                gonchengWorkInfo.setIsZf("false");
                gonchengWorkInfo.setRemark_jd("");
                gonchengWorkInfo.setWorkName(workname);
                gonchengWorkInfo.setState(status);
                Date date = new Date();
                // A copy is kept because date itself is moved forward below to compute the
                // departure deadline.
                jdTime = new Date(date.getTime());
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                String dateS = sdf.format(date);
                gonchengWorkInfo.setDateS_jd(dateS);
                // hjName_jd records which kind of acceptance happened: the plain one when the
                // server status is waitReceive, and the maintenance-staff one for any other
                // status.
                if (waitReceive.equals(status)) {
                    gonchengWorkInfo.setHjName_jd("待接单");
                } else {
                    gonchengWorkInfo.setHjName_jd("待接单(维护人员)");
                }
                try {
                	// Departure deadline = accept time + cfTime minutes, e.g. accepted at 10:00
                	// with cfTime "30" gives 10:30:00; a non-numeric or null cfTime leaves the
                	// date unchanged, so the deadline equals the accept time.
                	date.setMinutes(date.getMinutes()+Integer.parseInt(cfTime));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
            gonchengWorkInfo.setProTime_cf(sdf.format(date));
                gonchengWorkInfo.setActualProTime_jd(dateS);
                gonchengWorkInfo.setProTime_jd(jdProTime);
                // This status is what inqueryGongchengStateJK returns on the next launch, choosing
                // the waitDispatch branch in onCreate.
                gonchengWorkInfo.setStatus("待出发");
                // 数据入库
                dbhelper.insertGongchenJDInfoJK(gonchengWorkInfo, true);
            }
        });
        // Transfer: hands the order to ZhuanPaiJKActivity with the current time as the transfer
        // time; this screen stays open.
        zhuanpaiBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Date date = new Date();
                jdTime = date;
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                String zpTime = sdf.format(date);
                Intent it = new Intent(XunjianDetailJKActivity.this,
                        ZhuanPaiJKActivity.class);
                it.putExtra("workid", workid);
                it.putExtra("workType", worktype);
                it.putExtra("jdProTime", jdProTime);
                it.putExtra("zpTime", zpTime);
                it.putExtra("detailStr", detailStr);
                startActivity(it);
            }
        });

        // Depart: only arms the location flags and shows dialog 3; the stage is written later by
        // initLongtiLatiGPS or initLongtiLatiLBS when a location arrives.
        gotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFirstGPS = true;
                isGotoGPS = true;
                toggleGPSLBSTask(false, true, false, false, false);
                initFrameClickble(false, false, false, true, false, false, true,
                        false);
                showDialog(3);
            }
        });

        // Arrive: clears the previous arrival photo in declareVar so a stale photo is not saved if
        // the photo screen returns without a new one.
        arriveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFirstGPS = false;
                toggleGPSLBSTask(false, false, false, false, false);
                // 到达前返回提交的详情，到达界面详情
                // 到达界面需要 stateString detailinfo huanjie 到达 拍照 判空
                Intent it = new Intent(XunjianDetailJKActivity.this,
                        ArriveEngineRoom.class);
                it.putExtra("detailStr", detailStr);
                it.putExtra("source", "xunjianDetail");
                it.putExtra("huanJie", "arrive");
                declareVar.setPhoto(null);
                declareVar.setPhototime(null);
                // Request code 100 marks an arrival result in onActivityResult.
                startActivityForResult(it, 100);

            }
        });

        // Begin: like depart, the stage is written and the template download starts only once a
        // location callback arrives.
        beginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFirstGPS = true;
                isBeginGPS = true;
                toggleGPSLBSTask(false, false, false, true, false);
                // The label is changed right away, so pressing begin again reads as continuing the
                // same inspection.
                beginBtn.setText("继续巡检");
                initFrameClickble(false, false, false, false, true, true, true,
                        false);
                showDialog(3);
            }
        });

        // Complete: clears the second photo slot, then opens the photo screen in its completion
        // mode.
        completeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFirstGPS = true;
                toggleGPSLBSTask(false, false, false, false, false);
                // 完成巡检前返回提交的详情，到达界面来拍照
                // 到达界面需要 stateString detailinfo huanjie完成 拍照 判空
                Intent it = new Intent(XunjianDetailJKActivity.this,
                        ArriveEngineRoom.class);
                it.putExtra("huanJie", "complete");
                it.putExtra("detailStr", detailStr);
                it.putExtra("source", "xunjianDetail");
                declareVar.setPhoto2(null);
                declareVar.setPhotoTime2(null);
                // Request code 200 marks a completion result, which saves the stage and submits
                // the whole order.
                startActivityForResult(it, 200);
            }
        });
    }

    /**
     * Supplies the accept time after a relaunch, when the accept button was not pressed in this
     * instance: it is parsed from the stored dateS_jd, and any failure (no row, null or unparsable
     * text) falls back to the current time.
     */
    private void restoreJdTime() {
        if (jdTime != null) {
            return;
        }
        try {
            jdTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(
                    dbhelper.inqueryGongchenInfoJK(workid, worktype).getDateS_jd());
        } catch (Exception e) {
            e.printStackTrace();
            jdTime = new Date();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the order list like the title back button; the event is still passed to the
        // base class afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent it = new Intent(XunjianDetailJKActivity.this,GdManagerListActivity.class);
			startActivity(it);
			finish();
		}
        
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled arrival or completion screen changes nothing here.
        if (resultCode == RESULT_OK) {
            // Arrival saved: only begin stays enabled. Exceptions from saving are only logged, so
            // the buttons change even if the save failed.
            if (requestCode == 100) {
                initFrameClickble(false, false, false, false, true, false,
                        true, false);
                try {
                    saveMyBitmap();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 200) {
                // Only the complete button is disabled; saveMyBitmap2 then submits, and its result
                // handling finishes this screen.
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

    /*
     * 拍照后数据入库
     */
    public void saveMyBitmap() throws IOException {
        // Stores the arrival stage from the photo screen's results in declareVar and sets the
        // local state to waitArrive, which re-enables begin in onCreate after a relaunch.
        Date date = new Date();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateS = sdf.format(date);

        gonchengWorkInfo.setWorkId(workid);
        gonchengWorkInfo.setRemark_dz("");
        gonchengWorkInfo.setHjName_dz("待到达");
        gonchengWorkInfo.setDateS_dz(dateS);
        gonchengWorkInfo.setIsPc_dz("true");

        gonchengWorkInfo.setLbsLati_dz(declareVar.getLbsLatitude());
        gonchengWorkInfo.setLbsLongti_dz(declareVar.getLbsLongtitude());
        gonchengWorkInfo.setIsGps_dz(declareVar.getIsGps());
        gonchengWorkInfo.setLongti_dz(declareVar.getLongtitude());
        gonchengWorkInfo.setLati_dz(declareVar.getLatitude());
        gonchengWorkInfo.setStatus(waitArrive);
        // phototime is kept on this instance because the begin stage reuses it, and the shared
        // slot is cleared right after so it is not reused for a later photo.
        phototime = declareVar.getPhototime();
        gonchengWorkInfo.setPhotoTime_dz(phototime);
        declareVar.setPhototime(null);
        gonchengWorkInfo.setPhotoPath_dz(declareVar.getPhoto());// 照片名称和存放路径为拍照时的拼接保存
        // The false flag is passed to the DBHelper update as is; its meaning lives in DBHelper.
        dbhelper.updateGongchenDZInfoJK(gonchengWorkInfo, false);
    }

    /**
     * 拍照后数据入库并提交
     */
    public void saveMyBitmap2() throws IOException {

        // Stores the completion stage, pointing its attachment at the gongdanattach template file,
        // sets the local state to waitVerify, then uploads the order.
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateS = sdf.format(date);
        gonchengWorkInfo.setWorkId(workid);
        gonchengWorkInfo.setHjName_wc("待完成巡检");
        gonchengWorkInfo.setRemark_wc("");
        gonchengWorkInfo.setDateS_wc(dateS);
        // Name and full path must name the same file: submitData sends attachPath_wc as the
        // uploaded attachment and attachName_wc inside the JSON.
        String attachName_wc = "templetejk" + worktype + workid + ".xml";
        String attachPath_wc = Environment.getExternalStorageDirectory()
                + "/gongdanattach/templetejk" + worktype + workid + ".xml";
        gonchengWorkInfo.setAttachName_wc(attachName_wc);
        gonchengWorkInfo.setAttachPath_wc(attachPath_wc);
        gonchengWorkInfo.setLbsLongti_wc(declareVar.getLbsLongtitude());
        gonchengWorkInfo.setLbsLati_wc(declareVar.getLbsLatitude());
        gonchengWorkInfo.setIsGps_wc(declareVar.getIsGps());
        gonchengWorkInfo.setLbsTime_wc(declareVar.getLbsTime2());
        gonchengWorkInfo.setIsPc_wc("true");
        gonchengWorkInfo.setStatus(waitVerify);
        gonchengWorkInfo.setLongti_wc(declareVar.getLongtitude());
        gonchengWorkInfo.setLati_wc(declareVar.getLatitude());
        gonchengWorkInfo.setPhotoTime_wc(declareVar.getPhotoTime2());
        gonchengWorkInfo.setPhotoPath_wc(declareVar.getPhoto2());

        dbhelper.updateGongchenWCInfoJK(gonchengWorkInfo);
        // Upload runs after the database update, because submitData reads the stored row back
        // instead of using gonchengWorkInfo.
        submitData();// 提交数据
    }

    @Override
    protected void initLongtiLatiGPS(Location location) {
        // GPS location callback: finishes a pending depart or begin stage using the fix, and
        // refreshes the coordinate labels when isStartGPS is set.
        super.initLongtiLatiGPS(location);
        // 如果是工单处理
        if (isGotoGPS) {
            try {
                // Dismissing a dialog that is not showing throws, so the failure is only logged.
                dismissDialog(3);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // Cleared first so a second GPS fix does not write the departure stage again.
            isGotoGPS = false;
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String dateS = sdf.format(date);
            gonchengWorkInfo.setWorkId(workid);
            gonchengWorkInfo.setRemark_cf("");
            gonchengWorkInfo.setHjName_cf("待出发");
            gonchengWorkInfo.setDateS_cf(dateS);
            gonchengWorkInfo.setStatus("待到达");
            gonchengWorkInfo.setState(status);
            gonchengWorkInfo.setIsZf("false");
            gonchengWorkInfo.setWorkName(workname);
            gonchengWorkInfo.setWorktype("巡检");
            // The deadline comes from the server when it already says waitDispatch; otherwise it
            // is recomputed as accept time plus cfTime minutes, as in the accept handler.
            if (status.equals(waitDispatch)) {
	 gonchengWorkInfo.setProTime_cf(cfProTime);
            } else {
            	// jdTime is null here after a relaunch, and setMinutes on it would throw without
            	// this restore.
            	restoreJdTime();
            	try {
            		jdTime.setMinutes(jdTime.getMinutes()+Integer.parseInt(cfTime));
            		
            	} catch (NumberFormatException e) {
            		e.printStackTrace();
            	}
			gonchengWorkInfo.setProTime_cf(sdf.format(jdTime));
            }
            gonchengWorkInfo.setActualProTime_cf(dateS);
            // The GPS path marks the fix as GPS and writes the same coordinates into both the
            // plain and the LBS fields.
            gonchengWorkInfo.setIsGps_cf("true");
            gonchengWorkInfo.setLongti_cf(location.getLongitude() + "");
            gonchengWorkInfo.setLati_cf(location.getLatitude() + "");
            gonchengWorkInfo.setLbsLati_cf(location.getLatitude() + "");
            gonchengWorkInfo.setLbsLongti_cf(location.getLongitude() + "");
            dbhelper.updateGongchenCFInfoJK(gonchengWorkInfo);
            
        }
        // Begin stage from a GPS fix: write the stage, then download the inspection template in
        // the background.
        if (isBeginGPS) {
            try {
                dismissDialog(3);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            isBeginGPS = false;
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String dateS = sdf.format(date);
            gonchengWorkInfo.setWorkId(workid);
            gonchengWorkInfo.setRemark_ks("");
            gonchengWorkInfo.setHjName_ks("待到达");
            // The attachment fields are set again here so the row already names the template file
            // before completion.
            String attachName_wc = "templetejk" + worktype + workid + ".xml";
            String attachPath_wc = Environment
                    .getExternalStorageDirectory()
                    + "/gongdanattach/templetejk" + worktype + workid + ".xml";
            gonchengWorkInfo.setAttachName_wc(attachName_wc);
            gonchengWorkInfo.setAttachPath_wc(attachPath_wc);
            gonchengWorkInfo.setDateS_ks(dateS);
            gonchengWorkInfo.setIsPc_ks("true");
            gonchengWorkInfo.setStatus(waitComplete);
            // The GPS path stores coordinates in the plain fields and leaves the LBS fields empty;
            // the LBS callback below does the opposite.
            gonchengWorkInfo.setIs_Gps_ks("true");
            gonchengWorkInfo.setLongti_ks(location.getLongitude() + "");
            gonchengWorkInfo.setLati_ks(location.getLatitude() + "");
            gonchengWorkInfo.setLbsLati_ks("");
            gonchengWorkInfo.setLbsLongti_ks("");
            gonchengWorkInfo.setPhotoTime_ks(phototime);
            gonchengWorkInfo.setPhotoPath_ks(photopath);
            // Update flag is true only for a first start: no template file at launch and server
            // status other than waitComplete.
            if (!isExists && !isOk)
                dbhelper.updateGongchenKSInfoJK(gonchengWorkInfo, true);
            else
                dbhelper.updateGongchenKSInfoJK(gonchengWorkInfo, false);

            // *************************************************
            // 显示提示框
            // 执行下载巡检线程
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Shows dialog 1 through the handler; every path below sends -1 to hide it
                    // again.
                    pdhandler.sendEmptyMessage(0);
                    HttpResponse response = null;
                    // The request parameter is the workid wrapped in a single-quoted object and
                    // URL-encoded, then appended to the URL path, e.g. workid 7 gives
                    // %7Bworkid%3A%277%27%7D.
                    String str1 = "{workid:'" + workid + "'}";

                    System.out.println("str1" + str1);
                    String s = null;
                    try {
                        s = URLEncoder.encode(str1, "utf-8");
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }
                    // The configured server path is expected as host:port; without a colon sp[1]
                    // throws on this thread.
                    String[] sp = ConfigUtils.getInstances()
                            .getServerPath(XunjianDetailJKActivity.this)
                            .split(":");
                    String paths = "http://%1$s:%2$s/NetMaintain/clientInspectController/getTemplate/";
                    paths = String.format(paths, sp[0], sp[1]);
                    System.out.println("paths+s:" + paths + s);
                    HttpGet post = new HttpGet(paths + s);
                    HttpClient client = new DefaultHttpClient();
                    // Connection and read time-outs are each 20000 ms, after which execute throws
                    // and response stays null.
                    client.getParams().setParameter(
                            CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);
                    client.getParams().setParameter(
                            CoreConnectionPNames.SO_TIMEOUT, 20000);
                    // 执行请求,并且获得返回的HttpResponse对象
                    try {
                        response = client.execute(post);
                    } catch (ClientProtocolException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Null means the request threw; the dialog is hidden and the network toast
                    // shown.
                    if (response == null) {
                        // 请求失败
                        pdhandler.sendEmptyMessage(-1);
                        pdhandler.sendEmptyMessage(3);
                    } else if (response.getStatusLine().getStatusCode() == 200) {
                        // 请求成功
                        try {
                            // 解析result
                            String templateText = EntityUtils.toString(
                                    response.getEntity(), "utf-8");
                            // The download goes to gongdanT/templatejk..., a different folder and
                            // file name from the gongdanattach/templetejk file checked in onCreate
                            // and uploaded on completion.
                            File f = new File(
                                    Environment.getExternalStorageDirectory()
                                            + "/gongdanT");
                            if (!f.exists()) {// 判断目录是否存在
                                f.mkdirs();// 创建该目录
                            }
                            // 创建文件
                            File fF = new File(
                                    Environment.getExternalStorageDirectory()
                                            + "/gongdanT/templatejk"
                                            + worktype + workid + ".xml");
                            // An existing file is overwritten by the stream below, so a repeated
                            // begin replaces the old template.
                            if (!fF.exists()) {// 判断文件是否已存在
                                fF.createNewFile();
                            }
                            // getBytes uses the platform default charset, while the body was
                            // decoded as UTF-8.
                            byte[] b = templateText.getBytes();
                            FileOutputStream output = new FileOutputStream(fF);
                            output.write(b);
                            output.close();

                            System.out.println("dsklajfdklasjf" + templateText);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // 跳转巡检过程界面

                        Intent intent = new Intent(XunjianDetailJKActivity.this,
                                XunjianProcessActivity.class);
                        // The process screen opens even if writing the file failed, because those
                        // exceptions are only logged; exists tells it whether a template existed
                        // when this screen opened.
                        intent.putExtra("exists", isExists);
                        intent.putExtra("workid", workid);
                        intent.putExtra("sptype", "jk");
                        intent.putExtra("worktype", worktype);
                        startActivity(intent);
                        pdhandler.sendEmptyMessage(-1);
                    } else {
                        // Any non-200 status is treated like a network failure.
                        pdhandler.sendEmptyMessage(-1);
                        pdhandler.sendEmptyMessage(3);
                    }
                }
            }).start();
            // *************************************************
        }
        // Coordinate display: the labels are updated through post because callers may run off the
        // UI thread.
        if (isStartGPS) {
            // Double.MIN_VALUE, the smallest positive double, is taken as a failed fix.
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
                // Rounded to two decimals half up, e.g. 31.2345 becomes 31.23 and 31.235 becomes
                // 31.24, before becoming label text.
                BigDecimal bg = new BigDecimal(location.getLatitude());
                final double lati1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP)
                        .doubleValue();
                bg = new BigDecimal(location.getLongitude());
                final double longti1 = bg
                        .setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                final String lati = lati1 + "";
                final String longti = longti1 + "";
                currentLatitudeTVT.post(new Runnable() {
                    @Override
                    public void run() {
                        // A double printed in exponent form, such as 1.2E7, is shown as a failure
                        // instead of the number.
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

    // LBS定位结果处理
    @Override
    protected void initLongtiLatiLBS(final BDLocation location) {
        // LBS location callback: the same depart and begin handling as the GPS one, driven by the
        // base window's isGoto, isBegin and isStart flags.
        super.initLongtiLatiLBS(location);
        // Each callback clears only its own flag, so GPS and LBS each write a pending stage at
        // most once per arming.
        if (isGoto) {
            try {
                dismissDialog(3);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            isGoto = false;
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String dateS = sdf.format(date);
            gonchengWorkInfo.setWorkId(workid);
            gonchengWorkInfo.setRemark_cf("");
            gonchengWorkInfo.setHjName_cf("待出发");
            gonchengWorkInfo.setDateS_cf(dateS);
            gonchengWorkInfo.setStatus("待到达");
            gonchengWorkInfo.setState(status);
            gonchengWorkInfo.setIsZf("false");
            gonchengWorkInfo.setWorkName(workname);
            gonchengWorkInfo.setWorktype("巡检");
            // Same deadline rule as the GPS path: server value when waitDispatch, otherwise accept
            // time plus cfTime minutes.
            if (status.equals(waitDispatch)) {
           gonchengWorkInfo.setProTime_cf(cfProTime);
            } else {
            	restoreJdTime();
            	try {
            		jdTime.setMinutes(jdTime.getMinutes()+Integer.parseInt(cfTime));
            		
            	} catch (NumberFormatException e) {
            		e.printStackTrace();
            	}
			gonchengWorkInfo.setProTime_cf(sdf.format(jdTime));
            }
            gonchengWorkInfo.setActualProTime_cf(dateS);
            // LBS fixes are marked as not GPS while the same coordinates still fill both the plain
            // and the LBS fields.
            gonchengWorkInfo.setIsGps_cf("false");
            gonchengWorkInfo.setLongti_cf(location.getLongitude() + "");
            gonchengWorkInfo.setLati_cf(location.getLatitude() + "");
            gonchengWorkInfo.setLbsLati_cf(location.getLatitude() + "");
            gonchengWorkInfo.setLbsLongti_cf(location.getLongitude() + "");
            dbhelper.updateGongchenCFInfoJK(gonchengWorkInfo);
            
        }
        // Begin stage from an LBS fix: write the stage, then run the same template download as the
        // GPS path.
        if (isBegin) {
            try {
                dismissDialog(3);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            isBegin = false;
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String dateS = sdf.format(date);
            gonchengWorkInfo.setWorkId(workid);
            gonchengWorkInfo.setRemark_ks("");
            gonchengWorkInfo.setHjName_ks("待到达");
            gonchengWorkInfo.setDateS_ks(dateS);
            String attachName_wc = "templetejk" + worktype + workid + ".xml";
            String attachPath_wc = Environment
                    .getExternalStorageDirectory()
                    + "/gongdanattach/templetejk" + worktype + workid + ".xml";
            gonchengWorkInfo.setAttachName_wc(attachName_wc);
            gonchengWorkInfo.setAttachPath_wc(attachPath_wc);
            gonchengWorkInfo.setIsPc_ks("true");
            gonchengWorkInfo.setStatus(waitComplete);
            // Here the LBS fields carry the coordinates and the plain ones are empty, the reverse
            // of the GPS path.
            gonchengWorkInfo.setIs_Gps_ks("false");
            gonchengWorkInfo.setLongti_ks("");
            gonchengWorkInfo.setLati_ks("");
            gonchengWorkInfo.setLbsLati_ks(location.getLatitude() + "");
            gonchengWorkInfo.setLbsLongti_ks(location.getLongitude() + "");
            gonchengWorkInfo.setPhotoTime_ks(phototime);
            gonchengWorkInfo.setPhotoPath_ks(photopath);
            // Same update mode rule as the GPS path: true only when neither isExists nor isOk
            // holds.
            if (!isExists && !isOk)
                dbhelper.updateGongchenKSInfoJK(gonchengWorkInfo, true);
            else
                dbhelper.updateGongchenKSInfoJK(gonchengWorkInfo, false);

            // *************************************************
            // 显示提示框
            // 执行下载巡检线程
            new Thread(new Runnable() {
            	 // Same download as the GPS path: GET the template, save it under gongdanT, then
            	 // open XunjianProcessActivity.
            	 @Override
             public void run() {
            	
            	 pdhandler.sendEmptyMessage(0);
            	 HttpResponse response = null;
            	 String str1 = "{workid:'" + workid + "'}";
                
            	 System.out.println("str1" + str1);
            	 String s = null;
            	 try {
            		 s = URLEncoder.encode(str1, "utf-8");
                  } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
                  }
            	 String[] sp = ConfigUtils.getInstances()
                      .getServerPath(XunjianDetailJKActivity.this)
                      .split(":");
            	 String paths = "http://%1$s:%2$s/NetMaintain/clientInspectController/getTemplate/";
            	 paths = String.format(paths, sp[0], sp[1]);
            	 System.out.println("paths+s:" + paths + s);
            	 HttpGet post = new HttpGet(paths + s);
            	 HttpClient client = new DefaultHttpClient();
            	 client.getParams().setParameter(
                    CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);
            	 client.getParams().setParameter(
                    CoreConnectionPNames.SO_TIMEOUT, 20000);
                // 执行请求,并且获得返回的HttpResponse对象
            	 try {
            		 response = client.execute(post);
                  } catch (ClientProtocolException e) {
                	  e.printStackTrace();
                  	} catch (IOException e) {
               		 e.printStackTrace();
                  	}
            	 if (response == null) {
                    
                  // 请求失败
                    pdhandler.sendEmptyMessage(-1);
                    pdhandler.sendEmptyMessage(3);
                } else if (response.getStatusLine().getStatusCode() == 200) {
                 
                // 请求成功
                	try {
                    // 解析result
                		String templateText = EntityUtils.toString(
                			   response.getEntity(), "utf-8");
                		File f = new File(
                			   Environment.getExternalStorageDirectory()
                                          + "/gongdanT");
                		if (!f.exists()) {// 判断目录是否存在
                			f.mkdirs();// 创建该目录
                        }
                            // 创建文件
                        File fF = new File(
                                Environment.getExternalStorageDirectory()
                                        + "/gongdanT/templatejk"
                                        + worktype + workid + ".xml");
                        if (!fF.exists()) {// 判断文件是否已存在
                            fF.createNewFile();
                        }
                        byte[] b = templateText.getBytes();
                        FileOutputStream output = new FileOutputStream(fF);
                        output.write(b);
                        output.close();

                        System.out.println("dsklajfdklasjf" + templateText);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // 跳转巡检过程界面

                    Intent intent = new Intent(XunjianDetailJKActivity.this,
                            XunjianProcessActivity.class);
                    intent.putExtra("exists", isExists);
                    intent.putExtra("workid", workid);
                    intent.putExtra("sptype", "jk");
                    intent.putExtra("worktype", worktype);
                    startActivity(intent);
                    pdhandler.sendEmptyMessage(-1);
                } else {
                    pdhandler.sendEmptyMessage(-1);
                    pdhandler.sendEmptyMessage(3);
                }
            }
        }).start();
            // *************************************************
        }
        // Same label update as the GPS path, gated on the LBS display flag.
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
                BigDecimal bg = new BigDecimal(location.getLatitude());
                final double lati1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP)
                        .doubleValue();
                bg = new BigDecimal(location.getLongitude());
                final double longti1 = bg
                        .setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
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

    /*
     * 线上信息提交，完成离线详情按钮处理
     */

    @Override
    public void submitData() {
        // The upload is built from the stored row, so every stage saved earlier, even in another
        // session, is included; a missing row makes the getters below throw.
        final GonchengWorkInfoJK info = dbhelper.inqueryGongchenInfoJK(workid, worktype);
        // Reads back the server status stored at the end of onCreate.
        status = declareVar.getStrState();
        // When the server already says waitDispatch the accept segment is left out and processInfo
        // holds depart, begin-with-arrival and complete; values are spliced unescaped into a
        // single-quoted, unquoted-key object.
        if (waitDispatch.equals(status)) {
            submitData = "{workId:'" + workid + "',isZf:'false',userId:'"
                    + userid + "',userName:'" + username
                    + "',processInfo:[{remark:'" + info.getRemark_cf()
                    + "',dateS:'" + info.getDateS_cf() + "',hjName:'"
                    + info.getHjName_cf() + "',longti:'" + info.getLongti_cf()
                    + "',lati:'" + info.getLati_cf() + "',isGps:'"
                    + info.getIsGps_cf() + "',lbsLongti:'"
                    + info.getLbsLongti_cf() + "',lbsLati:'"
                    + info.getLbsLati_cf() + "',actualProTime:'"
                    + info.getActualProTime_cf() + "',proTime:'"
                    + info.getProTime_cf() + "'},"
                    + "{remark:'" + info.getRemark_ks() + "',dateS:'"
                    + info.getDateS_ks() + "',hjName:'" + info.getHjName_ks()
                    + "',longti:'" + info.getLongti_ks() + "',lati:'"
                    + info.getLati_ks() + "',isGps:'" + info.getIs_Gps_ks()
                    + "',lbsLongti:'" + info.getLbsLongti_ks()
                    + "',lbsLati:'" + info.getLbsLati_ks() + "',photoTime:'"
                    + info.getPhotoTime_ks() + "',arriveTime:'"
                    + info.getDateS_dz() + "',arriveLongti:'"
                    + info.getLongti_dz() + "',arriveLati:'"
                    + info.getLati_dz() + "',arriveLbsLongti:'"
                    + info.getLbsLongti_dz() + "',arriveLbsLati:'"
                    + info.getLbsLati_dz() + "',isArriveGps:'"
                    + info.getIsGps_dz() + "'},"
                    + "{remark:'" + info.getRemark_wc() + "',dateS:'"
                    + info.getDateS_wc() + "',hjName:'" + info.getHjName_wc()
                    + "',attachName:'" + info.getAttachName_wc()
                    + "',longti:'" + info.getLongti_wc() + "',lati:'"
                    + info.getLati_wc() + "',isGps:'" + info.getIsGps_wc()
                    + "',lbsLongti:'" + info.getLbsLongti_wc() + "',lbsLati:'"
                    + info.getLbsLati_wc() + "',photoTime:'"
                    + info.getPhotoTime_wc() + "',lbsTime:'"
                    + info.getLbsTime_wc() +

                    "'}]}";
        } else {
            // Any other status sends four segments, the accept stage first, each with its stored
            // values.
            submitData = "{workId:'" + workid + "',isZf:'false',userId:'"
                    + userid + "',userName:'" + username
                    + "',processInfo:[{remark:'" + info.getRemark_jd()
                    + "',dateS:'" + info.getDateS_jd() + "',hjName:'"
                    + info.getHjName_jd() + "',actualProTime:'"
                    + info.getActualProTime_jd() + "',proTime:'"
                    + info.getProTime_jd() + "'},"// 接单
                    + "{remark:'" + info.getRemark_cf() + "',dateS:'"// 待出发
                    + info.getDateS_cf() + "',hjName:'" + info.getHjName_cf()
                    + "',longti:'" + info.getLongti_cf() + "',lati:'"
                    + info.getLati_cf() + "',isGps:'" + info.getIsGps_cf()
                    + "',lbsLongti:'" + info.getLbsLongti_cf()
                    + "',lbsLati:'" + info.getLbsLati_cf()
                    + "',actualProTime:'" + info.getActualProTime_cf()
                    + "',proTime:'" + info.getProTime_cf() + "'},"
                    + "{remark:'" + info.getRemark_ks() + "',dateS:'" // 待完成巡检
                    + info.getDateS_ks() + "',hjName:'"
                    + info.getHjName_ks() + "',longti:'" + info.getLongti_ks()
                    + "',lati:'" + info.getLati_ks() + "',isGps:'"
                    + info.getIs_Gps_ks() + "',lbsLongti:'"
                    + info.getLbsLongti_ks() + "',lbsLati:'"
                    + info.getLbsLati_ks() + "',photoTime:'"
                    + info.getPhotoTime_ks() + "',arriveTime:'"
                    + info.getDateS_dz() + "',arriveLongti:'"
                    + info.getLongti_dz() + "',arriveLati:'"
                    + info.getLati_dz() + "',arriveLbsLongti:'"
                    + info.getLbsLongti_dz() + "',arriveLbsLati:'"
                    + info.getLbsLati_dz() + "',isArriveGps:'"
                    + info.getIsGps_dz() + "'},"// 待到达
                    + "{remark:'" + info.getRemark_wc() + "',dateS:'" // 完成巡检
                    + info.getDateS_wc() + "',hjName:'" + info.getHjName_wc()
                    + "',attachName:'" + info.getAttachName_wc()
                    + "',longti:'" + info.getLongti_wc() + "',lati:'"
                    + info.getLati_wc() + "',isGps:'" + info.getIsGps_wc()
                    + "',lbsLongti:'" + info.getLbsLongti_wc() + "',lbsLati:'"
                    + info.getLbsLati_wc() + "',photoTime:'"
                    + info.getPhotoTime_wc() + "',lbsTime:'"
                    + info.getLbsTime_wc() + "'}]}";
        }
        // Dialog 4 covers the upload; onPostExecute dismisses it on every path.
        showDialog(4);
        new AsyncTask<Void, Void, HttpResponse>() {
            @Override
            protected HttpResponse doInBackground(Void... params) {
            	// Same host:port split as the template download, here on the AsyncTask's
            	// background thread.
            	String[] sp = ConfigUtils.getInstances()
            			.getServerPath(XunjianDetailJKActivity.this)
            			.split(":");
            	String paths = "http://%1$s:%2$s/NetMaintain/clientInspectController/dealInspectGD/";
				paths = String.format(paths, sp[0], sp[1]);
            	// Posts the payload with the arrival photo, completion photo and template
            	// attachment as parts named file, photoStart and photoEnd.
            	HttpResponse response = NewNetUtil.postHjStr(
            			XunjianDetailJKActivity.this, paths,
                        submitData, info.getPhotoPath_dz(),
                        info.getPhotoPath_wc(), info.getAttachPath_wc(),
                        "file", "photoStart", "photoEnd");
                return response;
            }

            @Override
            protected void onPostExecute(HttpResponse result) {
                dismissDialog(4);
                // A null response means the request failed; the screen closes anyway, leaving the
                // local rows for a later send.
                if (null == result) {
                    // 为null则是连接异常，请看HttpPost中方法
                    Toast.makeText(XunjianDetailJKActivity.this,
                            "网络异常，请检查当前网络状态", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                // Only a 200 response with the exact body "success" (case ignored) deletes the
                // local rows; any other body shows the failure toast.
                if (result.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    try {
                        String responseText = EntityUtils.toString(result
                                .getEntity());
                        if ("success".equalsIgnoreCase(responseText)) {
                            // 上传成功了，删除数据库里所有有关该条工单的所以信息
                            dbhelper.delteGongchengInfoJK(workid, worktype);
							// The screen finishes after success, so the observer is unregistered
							// in onDestroy soon after this delete.
							Toast.makeText(XunjianDetailJKActivity.this, "提交成功！",
									Toast.LENGTH_LONG).show();
							finish();
                            
                            return;
                        } else {
                            Toast.makeText(XunjianDetailJKActivity.this, "提交失败！",
                                    Toast.LENGTH_LONG).show();
                            finish();
                            return;
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                    	 // If the body cannot be read, a second GET to a validation endpoint
                    	 // decides: only a "success" reply deletes rows, signals pd1Handler and
                    	 // closes the screen, and otherwise the screen stays open.
                    	 new Thread(new Runnable() {
    						@Override
    						public void run() {
    							String[] sp = ConfigUtils.getInstances().getServerPath(XunjianDetailJKActivity.this).split(":");
    							String paths = "http://%1$s:%2$s/NetMaintain/GdCommonController/secondValidation/";
    							paths = String.format(paths, sp[0], sp[1]);
    							String result = NewNetUtil.get(paths, "{}");
    							if ("success".equals(result)) {
    								dbhelper.delteGongchengInfo(workid, worktype);
    								pd1Handler.sendEmptyMessage(0);
    								finish();
    							}

    						}
    					}).start();
						e.printStackTrace();
                        e.printStackTrace();
                    }

                } else {

                    // Non-200 status: the local rows are kept and the screen closes.
                    Toast.makeText(XunjianDetailJKActivity.this,
                            "网络异常，请检查当前网络状态", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }

            }
        }.execute();

    }

    /**
     * 完成离线详情按钮处理
     */
    @Override
    public void submitDataHJ() {
        // Builds the upload from only the stages recorded so far; unlike submitData it neither
        // deletes local rows nor closes the screen.
        StringBuilder sbSubmitStr = new StringBuilder();
        final GonchengWorkInfoJK info = dbhelper.inqueryGongchenInfoJK(workid, worktype);
        sbSubmitStr.append("{workId:'" + workid + "',isZf:'false',userId:'"
                + userid + "',userName:'" + username
                + "',processInfo:[");
        // A stage is included only when its hjName is non-null, not the text "null" and not empty;
        // accept carries only remark, date and name here.
        if (info.getHjName_jd() != null && !"null".equalsIgnoreCase(info.getHjName_jd()) && !"".equalsIgnoreCase(info.getHjName_jd())) {
            sbSubmitStr.append("{remark:'" + info.getRemark_jd() + "',dateS:'"
                    + info.getDateS_jd() + "',hjName:'"
                    + info.getHjName_jd() + "'},");// 接单
        }
        // Depart segment without the deadline fields that submitData sends.
        if (info.getHjName_cf() != null&& !"null".equalsIgnoreCase(info.getHjName_cf()) && !"".equalsIgnoreCase(info.getHjName_cf())) {
            sbSubmitStr.append("{remark:'" + info.getRemark_cf()
                    + "',dateS:'" + info.getDateS_cf()// 待出发
                    + "',hjName:'" + info.getHjName_cf() + "',longti:'"
                    + info.getLongti_cf() + "',lati:'"
                    + info.getLati_cf() + "',isGps:'" + info.getIsGps_cf()
                    + "',lbsLongti:'" + info.getLbsLongti_cf()
                    + "',lbsLati:'" + info.getLbsLati_cf()
                    + "'},");
        }
        // This segment also carries isPc and realPc, which the full submit in submitData does not
        // send.
        if (info.getHjName_ks() != null&& !"null".equalsIgnoreCase(info.getHjName_ks()) && !"".equalsIgnoreCase(info.getHjName_ks())) {
            // As in submitData, the arrival values ride inside the begin segment.
            sbSubmitStr.append("{remark:'" + info.getRemark_ks() + "',dateS:'"// 待完成巡检
                    + info.getDateS_ks() + "',hjName:'"
                    + info.getHjName_ks() + "',longti:'" + info.getLongti_ks()
                    + "',lati:'" + info.getLati_ks() + "',isPc:'"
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
                    + info.getIsGps_dz() + "'},");// 待到达
        }
        // The completion segment is written without a trailing comma, as it is always the last
        // one.
        if (info.getHjName_wc() != null && !"null".equalsIgnoreCase(info.getHjName_wc()) && !"".equalsIgnoreCase(info.getHjName_wc())) {
            sbSubmitStr.append("{remark:'" + info.getRemark_wc() + "',dateS:'"// 完成巡检
                    + info.getDateS_wc() + "',hjName:'"
                    + info.getHjName_wc() + "',attachName:'"
                    + info.getAttachName_wc() + "',longti:'"
                    + info.getLongti_wc() + "',lati:'"
                    + info.getLati_wc() + "',isGps:'"
                    + info.getIsGps_wc() + "',lbsLongti:'"
                    + info.getLbsLongti_wc() + "',lbsLati:'"
                    + info.getLbsLati_wc() + "',photoTime:'"
                    + info.getPhotoTime_wc() + "',lbsTime:'"
                    + info.getLbsTime_wc() +"',isPc:'" + info.getIsPc_wc()+ "',realPc:'" + info.getRealPc_wc()+ "'}");
        }
        // Removes a trailing comma, e.g. accept and depart only give ...},{...}, then ]} closes
        // it; with no stage at all the last comma is the one after workId, which is not at the
        // end, so processInfo becomes [].
        int index = sbSubmitStr.lastIndexOf(",");
        if (index != -1 && index == (sbSubmitStr.length() - 1)) {
            sbSubmitStr.delete(index, (index + 1));
        }
        sbSubmitStr.append("]}");
        submitData = sbSubmitStr.toString();
        // Same endpoint and parts as submitData, so an order can be sent partly filled.
        showDialog(4);
        new AsyncTask<Void, Void, HttpResponse>() {
            @Override
            protected HttpResponse doInBackground(Void... params) {
            	String[] sp = ConfigUtils.getInstances()
            			.getServerPath(XunjianDetailJKActivity.this)
            			.split(":");
            	String paths = "http://%1$s:%2$s/NetMaintain/clientInspectController/dealInspectGD/";
            	paths = String.format(paths, sp[0], sp[1]);
            	HttpResponse response = NewNetUtil.postHjStr(XunjianDetailJKActivity.this,
            			paths, submitData, info.getPhotoPath_dz(),
            			info.getPhotoPath_wc(), info.getAttachPath_wc(),
            			"file", "photoStart", "photoEnd");
                return response;
            }

            @Override
            protected void onPostExecute(HttpResponse result) {
                dismissDialog(4);
                // On failure only a toast is shown; the rows stay and the next table change sends
                // again.
                if (null == result) {
                    // 为null则是连接异常，请看HttpPost中方法
                    Toast.makeText(XunjianDetailJKActivity.this,
                            "网络异常，请检查当前网络状态", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (result.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    try {
                        String responseText = EntityUtils.toString(result
                                .getEntity());
                        if ("success".equalsIgnoreCase(responseText)) {
                            Toast.makeText(XunjianDetailJKActivity.this, "提交成功！",
                                    Toast.LENGTH_LONG).show();
                            return;
                        } else {
                            Toast.makeText(XunjianDetailJKActivity.this, "提交失败！",
                                    Toast.LENGTH_LONG).show();
                            return;
                        }


                    } catch (ParseException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        // A body read failure here only signals pd1Handler, without the second
                        // validation request used in submitData.
                        pd1Handler.sendEmptyMessage(0);
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(XunjianDetailJKActivity.this,
                            "网络异常，请检查当前网络状态", Toast.LENGTH_SHORT).show();
                    return;
                }

            }
        }.execute();

    }

    /**
     * 数据库变化后提交离线数据的观察者
     */
    private class GDDbserverForDB extends ContentObserver {

        /**
         * The handler is the one passed in onCreate, so onChange runs on that handler's thread.
         */
        public GDDbserverForDB(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Every change notification for the watched URI starts a new upload of all stored
            // stages, including changes made by this screen's own DBHelper writes.
            submitDataHJ();
        }

    }
}
