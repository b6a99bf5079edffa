package com.caldanor.bss;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.gdmanager.bean.GdInfo;
import com.caldanor.bss.gdmanager.db.GdManagerDbHelper;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class GdManagerListActivity extends allList {

    private String userId;
    private String userName;

    private String str;
    private String submitData;
    private String paths1;
    private GdManagerDbHelper gdManagerDbHelper;
    private MultipartEntity multipart;
    private String status;
    private String submitStr;

    // Builds the submission payload and multipart request for the work item's type, then posts it in the background.
    public void submitData(final String workid, final String worktype, final String workName, final String zyType) {
        // Patrol items ("巡检") go to submitDataXJ and return without touching the fields below. The
        // literal comes first, so a null worktype falls through to the else branch instead of
        // throwing.
        if ("巡检".equals(worktype)) {
            submitDataXJ(workid, worktype, workName);
        } else {
            // Read only by the "发电" branch. It is fetched up front because that branch builds two
            // payloads from it.
            final SharedPreferences fadianSharedPreferences = getSharedPreferences("fadianProInfo", Activity.MODE_PRIVATE);
            // The payload builders call getters on this record with no null check, so a stored row
            // must exist for this workid, worktype, zyType and userId.
            final GdInfo info = gdManagerDbHelper.inquerySingleGdInfo(workid, worktype, zyType,userId);
            // The status picks which process stages go into the payload, and it must not be null.
            // Each branch compares it with equals, or with contains for "待接单", so a status holding
            // extra text around "待接单" still takes the full-history branch.
            status = gdManagerDbHelper.inqueryGdStatus(workid, worktype, userId,zyType);
            String[] sp = ConfigUtils.getInstances().getServerPath(this).split(":");
            // For "随工", the payload carries only the stages not yet sent for the current status.
            // With "待接单" it sends four stages (jd, cf, ks with the dz arrival fields, wc), with
            // "待出发" three, and with "待完成随工" only wc. Any other status sends the full four-stage
            // list.
            if ("随工".equals(worktype)) {//随工提交Json包
                if (status.contains("待接单")) {
                    // The payload is single-quoted JSON-like text built by string concatenation. A
                    // null getter is appended as the word "null". Only the jd and cf dates fall
                    // back to the current time; the others are sent as they are.
                    submitStr = "{workId:'" + workid + "',isZf:'" + "false" + "',userId:'"+userId+"',userName:'"+userName+"',processInfo:["
                            + "{remark:'" + info.getRemark_jd() + "',dateS:'" + (info.getDateS_jd() != null ? info.getDateS_jd() : CommonMethodsUtil.getCurrentTime()) + "',hjName:'" + info.getHjName_jd()
                            + "',actualProTime:'" + info.getActualProTime_jd() + "',proTime:'" + info.getProTime_jd() + "'},"
                            + "{remark:'" + info.getRemark_cf() + "',dateS:'" + (info.getDateS_cf() != null ? info.getDateS_cf() : CommonMethodsUtil.getCurrentTime()) + "',hjName:'" + info.getHjName_cf()
                            + "',longti:'" + info.getLongti_cf() + "',lati:'" + info.getLati_cf()
                            + "',isGps:'" + info.getIsGps_cf() + "',lbsLongti:'" + info.getLbsLongti_cf() + "',lbsLati:'" + info.getLbsLati_cf()
                            + "',actualProTime:'" + info.getActualProTime_cf() + "',proTime:'" + info.getProTime_cf() + "'},"
                            + "{remark:'" + info.getRemark_ks() + "',dateS:'" + info.getDateS_ks() + "',hjName:'" + info.getHjName_ks()
                            + "',longti:'" + info.getLongti_ks() + "',lati:'" + info.getLati_ks() + "',isPc:'" + info.getIsPc_ks() + "',realPc:'" + info.getRealPc_ks()
                            + "',isGps:'" + info.getIsGps_ks() + "',lbsLongti:'" + info.getLbsLongti_ks() + "',lbsLati:'" + info.getLbsLati_ks()
                            + "',photoTime:'" + info.getPhotoTime_dz() + "',arriveTime:'" + info.getDateS_dz() + "',arriveLongti:'" + info.getLongti_dz() + "',arriveLati:'" + info.getLati_dz()
                            + "',arriveLbsLongti:'" + info.getLbsLongti_dz() + "',arriveLbsLati:'" + info.getLbsLati_dz() + "',isArriveGps:'" + info.getIsGps_dz()
                            + "'},"
                            + "{remark:'" + info.getRemark_wc() + "',dateS:'" + info.getDateS_wc() + "',hjName:'" + info.getHjName_wc() + "',attachName:'" + info.getAttachName_wc()
                            + "',longti:'" + info.getLongti_wc() + "',lati:'" + info.getLati_wc() + "',isGps:'" + info.getIsGps_wc()
                            + "',lbsLongti:'" + info.getLbsLongti_wc() + "',lbsLati:'" + info.getLbsLati_wc()
                            + "',photoTime:'" + info.getPhotoTime_wc() + "',lbsTime:'" + info.getLbsTime_wc()
                            + "',isPc:'" + info.getIsPc_wc() + "',realPc:'" + info.getRealPc_wc()
                            + "'}"
                            + "]}";
                } else if (status.equals("待出发")) {
                    // Starts at the cf stage, because the jd stage was already covered by an
                    // earlier status.
                    submitStr = "{workId:'" + workid + "',isZf:'" + "false" + "',userId:'"+userId+"',userName:'"+userName+"',processInfo:["
                            + "{remark:'" + info.getRemark_cf() + "',dateS:'" + info.getDateS_cf() + "',hjName:'" + info.getHjName_cf()
                            + "',longti:'" + info.getLongti_cf() + "',lati:'" + info.getLati_cf()
                            + "',isGps:'" + info.getIsGps_cf() + "',lbsLongti:'" + info.getLbsLongti_cf() + "',lbsLati:'" + info.getLbsLati_cf()
                            + "',actualProTime:'" + info.getActualProTime_cf() + "',proTime:'" + info.getProTime_cf()
                            + "'},"
                            + "{remark:'" + info.getRemark_ks() + "',dateS:'" + info.getDateS_ks() + "',hjName:'" + info.getHjName_ks()
                            + "',longti:'" + info.getLongti_ks() + "',lati:'" + info.getLati_ks() + "',isPc:'" + info.getIsPc_ks() + "',realPc:'" + info.getRealPc_ks()
                            + "',isGps:'" + info.getIsGps_ks() + "',lbsLongti:'" + info.getLbsLongti_ks() + "',lbsLati:'" + info.getLbsLati_ks()
                            + "',photoTime:'" + info.getPhotoTime_dz() + "',arriveTime:'" + info.getDateS_dz() + "',arriveLongti:'" + info.getLongti_dz() + "',arriveLati:'" + info.getLati_dz()
                            + "',arriveLbsLongti:'" + info.getLbsLongti_dz() + "',arriveLbsLati:'" + info.getLbsLati_dz() + "',isArriveGps:'" + info.getIsGps_dz()
                            + "'},"
                            + "{remark:'" + info.getRemark_wc() + "',dateS:'" + info.getDateS_wc() + "',hjName:'" + info.getHjName_wc() + "',attachName:'" + info.getAttachName_wc()
                            + "',longti:'" + info.getLongti_wc() + "',lati:'" + info.getLati_wc() + "',isGps:'" + info.getIsGps_wc()
                            + "',lbsLongti:'" + info.getLbsLongti_wc() + "',lbsLati:'" + info.getLbsLati_wc()
                            + "',photoTime:'" + info.getPhotoTime_wc() + "',lbsTime:'" + info.getLbsTime_wc()
                            + "',isPc:'" + info.getIsPc_wc() + "',realPc:'" + info.getRealPc_wc()
                            + "'}"
                            + "]}";
                } else if (status.equals("待完成随工")) {
                    // Only the completion (wc) stage remains at this status.
                    submitStr = "{workId:'" + workid + "',isZf:'" + "false" + "',userId:'"+userId+"',userName:'"+userName+"',processInfo:["
                            + "{remark:'" + info.getRemark_wc() + "',dateS:'" + info.getDateS_wc() + "',hjName:'" + info.getHjName_wc() + "',attachName:'" + info.getAttachName_wc()
                            + "',longti:'" + info.getLongti_wc() + "',lati:'" + info.getLati_wc() + "',isGps:'" + info.getIsGps_wc()
                            + "',lbsLongti:'" + info.getLbsLongti_wc() + "',lbsLati:'" + info.getLbsLati_wc()
                            + "',photoTime:'" + info.getPhotoTime_wc() + "',lbsTime:'" + info.getLbsTime_wc()
                            + "',isPc:'" + info.getIsPc_wc() + "',realPc:'" + info.getRealPc_wc()
                            + "'}"
                            + "]}";
                } else {
                    // Fallback for any status not named above. It sends the same four-stage list
                    // as "待接单".
                    submitStr = "{workId:'" + workid + "',isZf:'" + "false" + "',userId:'"+userId+"',userName:'"+userName+"',processInfo:["
                            + "{remark:'" + info.getRemark_jd() + "',dateS:'" + (info.getDateS_jd() != null ? info.getDateS_jd() : CommonMethodsUtil.getCurrentTime()) + "',hjName:'" + info.getHjName_jd()
                            + "',actualProTime:'" + info.getActualProTime_jd() + "',proTime:'" + info.getProTime_jd() + "'},"
                            + "{remark:'" + info.getRemark_cf() + "',dateS:'" + (info.getDateS_cf() != null ? info.getDateS_cf() : CommonMethodsUtil.getCurrentTime()) + "',hjName:'" + info.getHjName_cf()
                            + "',longti:'" + info.getLongti_cf() + "',lati:'" + info.getLati_cf()
                            + "',isGps:'" + info.getIsGps_cf() + "',lbsLongti:'" + info.getLbsLongti_cf() + "',lbsLati:'" + info.getLbsLati_cf()
                            + "',actualProTime:'" + info.getActualProTime_cf() + "',proTime:'" + info.getProTime_cf() + "'},"
                            + "{remark:'" + info.getRemark_ks() + "',dateS:'" + info.getDateS_ks() + "',hjName:'" + info.getHjName_ks()
                            + "',longti:'" + info.getLongti_ks() + "',lati:'" + info.getLati_ks() + "',isPc:'" + info.getIsPc_ks() + "',realPc:'" + info.getRealPc_ks()
                            + "',isGps:'" + info.getIsGps_ks() + "',lbsLongti:'" + info.getLbsLongti_ks() + "',lbsLati:'" + info.getLbsLati_ks()
                            + "',photoTime:'" + info.getPhotoTime_dz() + "',arriveTime:'" + info.getDateS_dz() + "',arriveLongti:'" + info.getLongti_dz() + "',arriveLati:'" + info.getLati_dz()
                            + "',arriveLbsLongti:'" + info.getLbsLongti_dz() + "',arriveLbsLati:'" + info.getLbsLati_dz() + "',isArriveGps:'" + info.getIsGps_dz()
                            + "'},"
                            + "{remark:'" + info.getRemark_wc() + "',dateS:'" + info.getDateS_wc() + "',hjName:'" + info.getHjName_wc() + "',attachName:'" + info.getAttachName_wc()
                            + "',longti:'" + info.getLongti_wc() + "',lati:'" + info.getLati_wc() + "',isGps:'" + info.getIsGps_wc()
                            + "',lbsLongti:'" + info.getLbsLongti_wc() + "',lbsLati:'" + info.getLbsLati_wc()
                            + "',photoTime:'" + info.getPhotoTime_wc() + "',lbsTime:'" + info.getLbsTime_wc()
                            + "',isPc:'" + info.getIsPc_wc() + "',realPc:'" + info.getRealPc_wc()
                            + "'}"
                            + "]}";
                }
                // A fresh entity is built on every submission, so parts from an earlier work item
                // never carry over.
                multipart = new MultipartEntity();
                paths1 = "http://%1$s:%2$s/NetMaintain/withworkersController/dealTask/";
                paths1 = String.format(paths1, sp[0], sp[1]);
                // Each file part is added only when its path is non-null and the file is still on
                // disk. A missing photo or recording is silently left out rather than failing the
                // upload.
                if (info.getRecordPath_wc() != null) {
                    File record = new File(info.getRecordPath_wc());
                    if (record.exists()) {
                        // Part names record, photoStart, photoEnd and file are the field names the
                        // server reads. The same four names are used by every work type below.
                        multipart.addPart("record", new FileBody(record, "multipart/form-data", "utf-8"));
                    }
                }
                if (info.getPhotoPath_dz() != null) {
                    File filePhotoStart = new File(info.getPhotoPath_dz());
                    if (filePhotoStart.exists()) {
                        multipart.addPart("photoStart", new FileBody(filePhotoStart, "multipart/form-data", "utf-8"));
                    }
                }
                if (info.getPhotoPath_wc() != null) {
                    File filePhotoEnd = new File(info.getPhotoPath_wc());
                    if (filePhotoEnd.exists()) {
                        multipart.addPart("photoEnd", new FileBody(filePhotoEnd, "multipart/form-data", "utf-8"));
                    }
                }
                if (info.getAttachPath_wc() != null) {
                    File file = new File(info.getAttachPath_wc());
                    if (file.exists()) {
                        multipart.addPart("file", new FileBody(file, "multipart/form-data", "utf-8"));
                    }
                }
                try {
                    // The text payload is attached after the files and under the name
                    // "submitData". If building the StringBody throws, the exception is only
                    // printed and the request is still sent without this part.
                    multipart.addPart("submitData", new StringBody(submitStr, Charset.forName("utf-8")));
                } catch (IllegalCharsetNameException e1) {
                    e1.printStackTrace();
                } catch (UnsupportedCharsetException e1) {
                    e1.printStackTrace();
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
            } else if ("工程验收".equals(worktype)) {
                // "工程验收" stages carry no actualProTime or proTime fields, and the wc stage holds
                // only remark, date, hjName and attachName.
                if (status.equals("待出发")) {
                    submitStr = "{workId:'" + workid + "',isZf:'" + "false" + "',userId:'"+userId+"',userName:'"+userName+"',processInfo:["
                            + "{remark:'" + info.getRemark_cf() + "',dateS:'" + info.getDateS_cf() + "',hjName:'" + info.getHjName_cf()
                            + "',longti:'" + info.getLongti_cf() + "',lati:'" + info.getLati_cf()
                            + "',isGps:'" + info.getIsGps_cf() + "',lbsLongti:'" + info.getLbsLongti_cf() + "',lbsLati:'" + info.getLbsLati_cf()
                            + "'},"
                            + "{remark:'" + info.getRemark_ks() + "',dateS:'" + info.getDateS_ks() + "',hjName:'" + info.getHjName_ks()
                            + "',longti:'" + info.getLongti_ks() + "',lati:'" + info.getLati_ks() + "',isPc:'" + info.getIsPc_ks() + "',realPc:'" + info.getRealPc_ks()
                            + "',isGps:'" + info.getIsGps_ks() + "',lbsLongti:'" + info.getLbsLongti_ks() + "',lbsLati:'" + info.getLbsLati_ks()
                            + "',photoTime:'" + info.getPhotoTime_dz() + "',arriveTime:'" + info.getDateS_dz() + "',arriveLongti:'" + info.getLongti_dz() + "',arriveLati:'" + info.getLati_dz()
                            + "',arriveLbsLongti:'" + info.getLbsLongti_dz() + "',arriveLbsLati:'" + info.getLbsLati_dz() + "',isArriveGps:'" + info.getIsGps_dz()
                            + "'},"
                            + "{remark:'" + info.getRemark_wc() + "',dateS:'" + info.getDateS_wc() + "',hjName:'" + info.getHjName_wc() + "',attachName:'" + info.getAttachName_wc()
                            + "'}"
                            + "]}";
                } else if ("待提交文档".equals(status)) {
                    // With "待提交文档", only the document stage (wc) is left to send.
                    submitStr = "{workId:'" + workid + "',isZf:'" + "false" + "',userId:'"+userId+"',userName:'"+userName+"',processInfo:["
                            + "{remark:'" + info.getRemark_wc() + "',dateS:'" + info.getDateS_wc() + "',hjName:'" + info.getHjName_wc() + "',attachName:'" + info.getAttachName_wc()
                            + "'}"
                            + "]}";
                } else {
                    // Covers every other status with the full jd, cf, ks/dz and wc list. Here no
                    // date falls back to the current time.
                    submitStr = "{workId:'" + workid + "',isZf:'" + "false" + "',userId:'"+userId+"',userName:'"+userName+"',processInfo:["
                            + "{remark:'" + info.getRemark_jd() + "',dateS:'" + info.getDateS_jd() + "',hjName:'" + info.getHjName_jd()
                            + "'},"
                            + "{remark:'" + info.getRemark_cf() + "',dateS:'" + info.getDateS_cf() + "',hjName:'" + info.getHjName_cf()
                            + "',longti:'" + info.getLongti_cf() + "',lati:'" + info.getLati_cf()
                            + "',isGps:'" + info.getIsGps_cf() + "',lbsLongti:'" + info.getLbsLongti_cf() + "',lbsLati:'" + info.getLbsLati_cf()
                            + "'},"
                            + "{remark:'" + info.getRemark_ks() + "',dateS:'" + info.getDateS_ks() + "',hjName:'" + info.getHjName_ks()
                            + "',longti:'" + info.getLongti_ks() + "',lati:'" + info.getLati_ks() + "',isPc:'" + info.getIsPc_ks() + "',realPc:'" + info.getRealPc_ks()
                            + "',isGps:'" + info.getIsGps_ks() + "',lbsLongti:'" + info.getLbsLongti_ks() + "',lbsLati:'" + info.getLbsLati_ks()
                            + "',photoTime:'" + info.getPhotoTime_dz() + "',arriveTime:'" + info.getDateS_dz() + "',arriveLongti:'" + info.getLongti_dz() + "',arriveLati:'" + info.getLati_dz()
                            + "',arriveLbsLongti:'" + info.getLbsLongti_dz() + "',arriveLbsLati:'" + info.getLbsLati_dz() + "',isArriveGps:'" + info.getIsGps_dz()
                            + "'},"
                            + "{remark:'" + info.getRemark_wc() + "',dateS:'" + info.getDateS_wc() + "',hjName:'" + info.getHjName_wc() + "',attachName:'" + info.getAttachName_wc()
                            + "'}"
                            + "]}";
                }
                multipart = new MultipartEntity();
                // Same host and port as above, with the acceptanceController endpoint.
                paths1 = "http://%1$s:%2$s/NetMaintain/acceptanceController/dealTask/";
                paths1 = String.format(paths1, sp[0], sp[1]);
                if (info.getRecordPath_wc() != null) {
                    File record = new File(info.getRecordPath_wc());
                    if (record.exists()) {
                        multipart.addPart("record", new FileBody(record, "multipart/form-data", "utf-8"));
                    }
                }
                if (info.getPhotoPath_dz() != null) {
                    File filePhotoStart = new File(info.getPhotoPath_dz());
                    if (filePhotoStart.exists()) {
                        multipart.addPart("photoStart", new FileBody(filePhotoStart, "multipart/form-data", "utf-8"));
                    }
                }
                if (info.getPhotoPath_wc() != null) {
                    File filePhotoEnd = new File(info.getPhotoPath_wc());
                    if (filePhotoEnd.exists()) {
                        multipart.addPart("photoEnd", new FileBody(filePhotoEnd, "multipart/form-data", "utf-8"));
                    }
                }
                if (info.getAttachPath_wc() != null) {
                    File file = new File(info.getAttachPath_wc());
                    if (file.exists()) {
                        multipart.addPart("file", new FileBody(file, "multipart/form-data", "utf-8"));
                    }
                }
                try {
                    multipart.addPart("submitData", new StringBody(submitStr, Charset.forName("utf-8")));
                } catch (IllegalCharsetNameException e1) {
                    e1.printStackTrace();
                } catch (UnsupportedCharsetException e1) {
                    e1.printStackTrace();
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
            } else if ("故障".equals(worktype)) {
                // Fault details are stored per work item under keys of the form name plus workid,
                // such as "measureStr" followed by the workid. A missing key returns null, which
                // the concatenation below writes as the text "null".
                SharedPreferences sharedPreferences = getSharedPreferences("guzhangProInfo", Activity.MODE_PRIVATE);
                String measureStr = sharedPreferences.getString("measureStr" + workid, null);
                String faultTypesStr = sharedPreferences.getString("faultTypesStr" + workid, null);
                String faultReasonsStr = sharedPreferences.getString("faultReasonsStr" + workid, null);
                String deviceManuStr = sharedPreferences.getString("deviceManuStr" + workid, null);
                String deviceStr = sharedPreferences.getString("deviceStr" + workid, null);
                // For "故障", the stages are cf, dz and wc; there is no ks stage. Every dateS,
                // photoTime and lbsTime falls back to the current time when it is null, so the
                // server always gets a timestamp for these.
                if (status.equals("待出发")) {
                    submitStr = "{workId:'" + workid + "',isZf:'" + "false" + "',userId:'"+userId+"',userName:'"+userName+"',processInfo:["
                            + "{remark:'" + info.getRemark_cf() + "',dateS:'" + (info.getDateS_cf() != null ? info.getDateS_cf() : CommonMethodsUtil.getCurrentTime()) + "',hjName:'" + info.getHjName_cf()
                            + "',longti:'" + info.getLongti_cf() + "',lati:'" + info.getLati_cf() + "',isGps:'"
                            + info.getIsGps_cf() + "',lbsLongti:'" + info.getLbsLongti_cf() + "',lbsLati:'" + info.getLbsLati_cf()
                            + "',actualProTime:'" + info.getActualProTime_cf() + "',proTime:'" + info.getProTime_cf() + "'},"
                            + "{remark:'" + info.getRemark_dz() + "',dateS:'" + (info.getDateS_dz() != null ? info.getDateS_dz() : CommonMethodsUtil.getCurrentTime()) + "',hjName:'" + info.getHjName_dz()
                            + "',longti:'" + info.getLongti_dz() + "',lati:'" + info.getLati_dz() + "',isPc:'" + info.getIsPc_dz() + "',realPc:'" + info.getRealPc_dz()
                            + "',isGps:'" + info.getIsGps_dz() + "',lbsLongti:'" + info.getLbsLongti_dz() + "',lbsLati:'" + info.getLbsLati_dz() + "',photoTime:'"
                            + (info.getPhotoTime_dz() != null ? info.getPhotoTime_dz() : CommonMethodsUtil.getCurrentTime())
                            + "'},"
                            + "{remark:'" + info.getRemark_wc() + "',dateS:'" + (info.getDateS_wc() != null ? info.getDateS_wc() : CommonMethodsUtil.getCurrentTime())
                            + "',hjName:'" + info.getHjName_wc() + "',longti:'" + info.getLongti_wc() + "',lati:'" + info.getLati_wc()
                            + "',isGps:'" + info.getIsGps_wc() + "',lbsLongti:'" + info.getLbsLongti_wc() + "',lbsLati:'" + info.getLbsLati_wc()
                            + "',photoTime:'" + (info.getPhotoTime_wc() != null ? info.getPhotoTime_wc() : CommonMethodsUtil.getCurrentTime())
                            + "',lbsTime:'" + (info.getLbsTime_wc() != null ? info.getLbsTime_wc() : CommonMethodsUtil.getCurrentTime())
                            + "',isPc:'" + info.getIsPc_wc() + "',realPc:'" + info.getRealPc_wc()
                            + "',measureStr:'" + measureStr + "',faultTypesStr:'" + faultTypesStr + "',faultReasonsStr:'" + faultReasonsStr
                            + "',deviceManuStr:'" + deviceManuStr + "',deviceStr:'" + deviceStr
                            + "'}"
                            + "]}";
                } else if ("正在处理".equals(status)) {
                    // With "正在处理", only the wc stage is sent, still carrying the fault detail
                    // strings read from the preferences above.
                    submitStr = "{workId:'" + workid + "',isZf:'" + "false" + "',userId:'"+userId+"',userName:'"+userName+"',processInfo:["
                            + "{remark:'" + info.getRemark_wc() + "',dateS:'" + (info.getDateS_wc() != null ? info.getDateS_wc() : CommonMethodsUtil.getCurrentTime())
                            + "',hjName:'" + info.getHjName_wc() + "',longti:'" + info.getLongti_wc() + "',lati:'" + info.getLati_wc()
                            + "',isGps:'" + info.getIsGps_wc() + "',lbsLongti:'" + info.getLbsLongti_wc() + "',lbsLati:'" + info.getLbsLati_wc()
                            + "',photoTime:'" + (info.getPhotoTime_wc() != null ? info.getPhotoTime_wc() : CommonMethodsUtil.getCurrentTime())
                            + "',lbsTime:'" + (info.getLbsTime_wc() != null ? info.getLbsTime_wc() : CommonMethodsUtil.getCurrentTime())
                            + "',isPc:'" + info.getIsPc_wc() + "',realPc:'" + info.getRealPc_wc()
                            + "',measureStr:'" + measureStr + "',faultTypesStr:'" + faultTypesStr + "',faultReasonsStr:'" + faultReasonsStr
                            + "',deviceManuStr:'" + deviceManuStr + "',deviceStr:'" + deviceStr
                            + "'}"
                            + "]}";
                } else {
                    // For any other status, the full jd, cf, dz and wc list is sent, with the same
                    // current-time fallbacks.
                    submitStr = "{workId:'" + workid + "',isZf:'" + "false" + "',userId:'"+userId+"',userName:'"+userName+"',processInfo:["
                            + "{remark:'" + info.getRemark_jd() + "',dateS:'" + (info.getDateS_jd() != null ? info.getDateS_jd() : CommonMethodsUtil.getCurrentTime()) + "',hjName:'" + info.getHjName_jd()
                            + "',actualProTime:'" + info.getActualProTime_jd() + "',proTime:'" + info.getProTime_jd()
                            + "'},"
                            + "{remark:'" + info.getRemark_cf() + "',dateS:'" + (info.getDateS_cf() != null ? info.getDateS_cf() : CommonMethodsUtil.getCurrentTime()) + "',hjName:'" + info.getHjName_cf()
                            + "',longti:'" + info.getLongti_cf() + "',lati:'" + info.getLati_cf() + "',isGps:'"
                            + info.getIsGps_cf() + "',lbsLongti:'" + info.getLbsLongti_cf() + "',lbsLati:'" + info.getLbsLati_cf()
                            + "',actualProTime:'" + info.getActualProTime_cf() + "',proTime:'" + info.getProTime_cf()
                            + "'},"
                            + "{remark:'" + info.getRemark_dz() + "',dateS:'" + (info.getDateS_dz() != null ? info.getDateS_dz() : CommonMethodsUtil.getCurrentTime()) + "',hjName:'" + info.getHjName_dz()
                            + "',longti:'" + info.getLongti_dz() + "',lati:'" + info.getLati_dz() + "',isPc:'" + info.getIsPc_dz() + "',realPc:'" + info.getRealPc_dz()
                            + "',isGps:'" + info.getIsGps_dz() + "',lbsLongti:'" + info.getLbsLongti_dz() + "',lbsLati:'" + info.getLbsLati_dz() + "',photoTime:'"
                            + (info.getPhotoTime_dz() != null ? info.getPhotoTime_dz() : CommonMethodsUtil.getCurrentTime())
                            + "'},"
                            + "{remark:'" + info.getRemark_wc() + "',dateS:'" + (info.getDateS_wc() != null ? info.getDateS_wc() : CommonMethodsUtil.getCurrentTime())
                            + "',hjName:'" + info.getHjName_wc() + "',longti:'" + info.getLongti_wc() + "',lati:'" + info.getLati_wc()
                            + "',isGps:'" + info.getIsGps_wc() + "',lbsLongti:'" + info.getLbsLongti_wc() + "',lbsLati:'" + info.getLbsLati_wc()
                            + "',photoTime:'" + (info.getPhotoTime_wc() != null ? info.getPhotoTime_wc() : CommonMethodsUtil.getCurrentTime())
                            + "',lbsTime:'" + (info.getLbsTime_wc() != null ? info.getLbsTime_wc() : CommonMethodsUtil.getCurrentTime())
                            + "',isPc:'" + info.getIsPc_wc() + "',realPc:'" + info.getRealPc_wc()
                            + "',measureStr:'" + measureStr + "',faultTypesStr:'" + faultTypesStr + "',faultReasonsStr:'" + faultReasonsStr
                            + "',deviceManuStr:'" + deviceManuStr + "',deviceStr:'" + deviceStr
                            + "'}"
                            + "]}";
                }
                multipart = new MultipartEntity();
                // Same host and port as above, with the faultController endpoint.
                paths1 = "http://%1$s:%2$s/NetMaintain/faultController/dealTask/";
                paths1 = String.format(paths1, sp[0], sp[1]);
                if (info.getRecordPath_wc() != null) {
                    File record = new File(info.getRecordPath_wc());
                    if (record.exists()) {
                        multipart.addPart("record", new FileBody(record, "multipart/form-data", "utf-8"));
                    }
                }
                if (info.getPhotoPath_dz() != null) {
                    File filePhotoStart = new File(info.getPhotoPath_dz());
                    if (filePhotoStart.exists()) {
                        multipart.addPart("photoStart", new FileBody(filePhotoStart, "multipart/form-data", "utf-8"));
                    }
                }
                if (info.getPhotoPath_wc() != null) {
                    File filePhotoEnd = new File(info.getPhotoPath_wc());
                    if (filePhotoEnd.exists()) {
                        multipart.addPart("photoEnd", new FileBody(filePhotoEnd, "multipart/form-data", "utf-8"));
                    }
                }
                if (info.getAttachPath_wc() != null) {
                    File file = new File(info.getAttachPath_wc());
                    if (file.exists()) {
                        multipart.addPart("file", new FileBody(file, "multipart/form-data", "utf-8"));
                    }
                }
                try {
                    multipart.addPart("submitData", new StringBody(submitStr, Charset.forName("utf-8")));
                } catch (IllegalCharsetNameException e1) {
                    e1.printStackTrace();
                } catch (UnsupportedCharsetException e1) {
                    e1.printStackTrace();
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
            } else if ("资源核查".equals(worktype)) {
                // "资源核查" stages carry no photo times in the ks stage. Their jd, cf and ks dates
                // are sent as stored, with no current-time fallback.
                if (status.contains("待接单")) {
                    submitStr = "{workId:'" + workid + "',isZf:'" + "false" + "',userId:'"+userId+"',userName:'"+userName+"',processInfo:["
                            + "{remark:'" + info.getRemark_jd() + "',dateS:'" + info.getDateS_jd() + "',hjName:'" + info.getHjName_jd()
                            + "'},"
                            + "{remark:'" + info.getRemark_cf() + "',dateS:'" + info.getDateS_cf() + "',hjName:'" + info.getHjName_cf()
                            + "',longti:'" + info.getLongti_cf() + "',lati:'" + info.getLati_cf()
                            + "',isGps:'" + info.getIsGps_cf() + "',lbsLongti:'" + info.getLbsLongti_cf() + "',lbsLati:'" + info.getLbsLati_cf()
                            + "'},"
                            + "{remark:'" + info.getRemark_ks() + "',dateS:'" + info.getDateS_ks() + "',hjName:'" + info.getHjName_ks()
                            + "',longti:'" + info.getLongti_ks() + "',lati:'" + info.getLati_ks() + "',isPc:'" + info.getIsPc_ks() + "',realPc:'" + info.getRealPc_ks()
                            + "',isGps:'" + info.getIsGps_ks() + "',lbsLongti:'" + info.getLbsLongti_ks() + "',lbsLati:'" + info.getLbsLati_ks()
                            + "'}"
                            + "]}";
                } else if (status.equals("待出发")) {
                    // With "待出发", the payload starts at cf and ends at ks; no wc stage is sent.
                    submitStr = "{workId:'" + workid + "',isZf:'" + "false" + "',userId:'"+userId+"',userName:'"+userName+"',processInfo:["
                            + "{remark:'" + info.getRemark_cf() + "',dateS:'" + info.getDateS_cf() + "',hjName:'" + info.getHjName_cf()
                            + "',longti:'" + info.getLongti_cf() + "',lati:'" + info.getLati_cf()
                            + "',isGps:'" + info.getIsGps_cf() + "',lbsLongti:'" + info.getLbsLongti_cf() + "',lbsLati:'" + info.getLbsLati_cf()
                            + "'},"
                            + "{remark:'" + info.getRemark_ks() + "',dateS:'" + info.getDateS_ks() + "',hjName:'" + info.getHjName_ks()
                            + "',longti:'" + info.getLongti_ks() + "',lati:'" + info.getLati_ks() + "',isPc:'" + info.getIsPc_ks() + "',realPc:'" + info.getRealPc_ks()
                            + "',isGps:'" + info.getIsGps_ks() + "',lbsLongti:'" + info.getLbsLongti_ks() + "',lbsLati:'" + info.getLbsLati_ks()
                            + "'}"
                            + "]}";
                } else if (status.equals("待上报")) {
                    // With "待上报", only the wc stage is sent, including its location and lbsTime.
                    submitStr = "{workId:'" + workid + "',isZf:'" + "false" + "',userId:'"+userId+"',userName:'"+userName+"',processInfo:["
                            + "{remark:'" + info.getRemark_wc() + "',dateS:'" + info.getDateS_wc() + "',hjName:'" + info.getHjName_wc() + "',attachName:'" + info.getAttachName_wc()
                            + "',longti:'" + info.getLongti_wc() + "',lati:'" + info.getLati_wc() + "',isGps:'" + info.getIsGps_wc()
                            + "',lbsLongti:'" + info.getLbsLongti_wc() + "',lbsLati:'" + info.getLbsLati_wc()
                            + "',lbsTime:'" + info.getLbsTime_wc()
                            + "',isPc:'" + info.getIsPc_wc() + "',realPc:'" + info.getRealPc_wc()
                            + "'}"
                            + "]}";
                }
                // Here the URL is set before the entity is created. The order does not matter,
                // because both are only read when the request runs.
                paths1 = "http://%1$s:%2$s/NetMaintain/getResourceCheckController/dealTask/";
                paths1 = String.format(paths1, sp[0], sp[1]);
                multipart = new MultipartEntity();
                if (info.getRecordPath_wc() != null) {
                    File record = new File(info.getRecordPath_wc());
                    if (record.exists()) {
                        multipart.addPart("record", new FileBody(record, "multipart/form-data", "utf-8"));
                    }
                }
                if (info.getPhotoPath_dz() != null) {
                    File filePhotoStart = new File(info.getPhotoPath_dz());
                    if (filePhotoStart.exists()) {
                        multipart.addPart("photoStart", new FileBody(filePhotoStart, "multipart/form-data", "utf-8"));
                    }
                }
                if (info.getPhotoPath_wc() != null) {
                    File filePhotoEnd = new File(info.getPhotoPath_wc());
                    if (filePhotoEnd.exists()) {
                        multipart.addPart("photoEnd", new FileBody(filePhotoEnd, "multipart/form-data", "utf-8"));
                    }
                }
                if (info.getAttachPath_wc() != null) {
                    File file = new File(info.getAttachPath_wc());
                    if (file.exists()) {
                        multipart.addPart("file", new FileBody(file, "multipart/form-data", "utf-8"));
                    }
                }
                try {
                    multipart.addPart("submitData", new StringBody(submitStr, Charset.forName("utf-8")));
                } catch (IllegalCharsetNameException e1) {
                    e1.printStackTrace();
                } catch (UnsupportedCharsetException e1) {
                    e1.printStackTrace();
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
            } else if ("发电".equals(worktype)) {
                // "发电" payloads read measure, fault type and fault reason strings from the
                // "fadianProInfo" preferences, keyed by name plus workid. Unlike the "故障" branch,
                // these default to an empty string, so a missing key is sent as '' rather than
                // "null".
                if (status.equals("待出发")) {
                    submitStr = "{workId:'" + workid + "',isZf:'" + "false" + "',userId:'"+userId+"',userName:'"+userName+"',processInfo:["
                            + "{remark:'" + info.getRemark_cf() + "',dateS:'" + (info.getDateS_cf() != null ? info.getDateS_cf() : CommonMethodsUtil.getCurrentTime()) + "',hjName:'" + info.getHjName_cf()
                            + "',longti:'" + info.getLongti_cf() + "',lati:'" + info.getLati_cf() + "',isGps:'"
                            + info.getIsGps_cf() + "',lbsLongti:'" + info.getLbsLongti_cf() + "',lbsLati:'" + info.getLbsLati_cf()
                            + "',actualProTime:'" + info.getActualProTime_cf() + "',proTime:'" + info.getProTime_cf()
                            + "'},"
                            + "{remark:'" + info.getRemark_dz() + "',measureStr:'" + fadianSharedPreferences.getString("measureStr" + workid, "") + "',faultTypesStr:'" + fadianSharedPreferences.getString("faultTypesStr" + workid, "") + "',faultReasonsStr:'" + fadianSharedPreferences.getString("faultReasonsStr" + workid, "")
                            + "',dateS_ks:'" + (info.getDateS_dz() != null ? info.getDateS_dz() : CommonMethodsUtil.getCurrentTime()) + "',dateS_dz:'" + (info.getDateS_dz() != null ? info.getDateS_dz() : CommonMethodsUtil.getCurrentTime()) + "',hjName:'" + info.getHjName_dz()
                            + "',longti:'" + info.getLongti_dz() + "',lati:'" + info.getLati_dz() + "',isPc:'" + info.getIsPc_dz() + "',realPc:'" + info.getRealPc_dz()
                            + "',isGps:'" + info.getIsGps_dz() + "',lbsLongti:'" + info.getLbsLongti_dz() + "',lbsLati:'" + info.getLbsLati_dz()
                            + "',photoTime:'" + (info.getPhotoTime_dz() != null ? info.getPhotoTime_dz() : CommonMethodsUtil.getCurrentTime())
                            + "',oilEngineId:'" + info.getOilMacId()
                            + "'},"
                            + "{remark:'" + info.getRemark_wc() + "',dateS:'" + (info.getDateS_wc() != null ? info.getDateS_wc() : CommonMethodsUtil.getCurrentTime())
                            + "',hjName:'" + "正在发电" + "',attachName:'" + info.getAttachName_wc()
                            + "',longti:'" + info.getLongti_wc() + "',lati:'" + info.getLati_wc() + "',isGps:'" + info.getIsGps_wc()
                            + "',lbsLongti:'" + info.getLbsLongti_wc() + "',lbsLati:'" + info.getLbsLati_wc()
                            + "',photoTime:'" + (info.getPhotoTime_wc() != null ? info.getPhotoTime_wc() : CommonMethodsUtil.getCurrentTime())
                            + "',lbsTime:'" + info.getLbsTime_wc()
                            + "',isPc:'" + info.getIsPc_wc() + "',realPc:'" + info.getRealPc_wc()
                            + "',fadianTime:'" + info.getFadianTime()
                            + "'}"
                            + "]}";
                } else {
                    // For any status other than "待出发", the jd stage is prepended to the same cf,
                    // dz and wc stages.
                    submitStr = "{workId:'" + workid + "',isZf:'" + "false" + "',userId:'"+userId+"',userName:'"+userName+"',processInfo:["
                            + "{remark:'" + info.getRemark_jd() + "',dateS:'" + (info.getDateS_jd() != null ? info.getDateS_jd() : CommonMethodsUtil.getCurrentTime()) + "',hjName:'" + info.getHjName_jd()
                            + "',actualProTime:'" + info.getActualProTime_jd() + "',proTime:'" + info.getProTime_jd()
                            + "'},"
                            + "{remark:'" + info.getRemark_cf() + "',dateS:'" + (info.getDateS_cf() != null ? info.getDateS_cf() : CommonMethodsUtil.getCurrentTime()) + "',hjName:'" + info.getHjName_cf()
                            + "',longti:'" + info.getLongti_cf() + "',lati:'" + info.getLati_cf() + "',isGps:'"
                            + info.getIsGps_cf() + "',lbsLongti:'" + info.getLbsLongti_cf() + "',lbsLati:'" + info.getLbsLati_cf()
                            + "',actualProTime:'" + info.getActualProTime_cf() + "',proTime:'" + info.getProTime_cf()
                            + "'},"
                            + "{remark:'" + info.getRemark_dz() + "',measureStr:'" + fadianSharedPreferences.getString("measureStr" + workid, "") + "',faultTypesStr:'" + fadianSharedPreferences.getString("faultTypesStr" + workid, "") + "',faultReasonsStr:'" + fadianSharedPreferences.getString("faultReasonsStr" + workid, "")
                            + "',dateS_ks:'" + (info.getDateS_dz() != null ? info.getDateS_dz() : CommonMethodsUtil.getCurrentTime()) + "',dateS_dz:'" + (info.getDateS_dz() != null ? info.getDateS_dz() : CommonMethodsUtil.getCurrentTime()) + "',hjName:'" + info.getHjName_dz()
                            + "',longti:'" + info.getLongti_dz() + "',lati:'" + info.getLati_dz() + "',isPc:'" + info.getIsPc_dz() + "',realPc:'" + info.getRealPc_dz()
                            + "',isGps:'" + info.getIsGps_dz() + "',lbsLongti:'" + info.getLbsLongti_dz() + "',lbsLati:'" + info.getLbsLati_dz()
                            + "',photoTime:'" + (info.getPhotoTime_dz() != null ? info.getPhotoTime_dz() : CommonMethodsUtil.getCurrentTime())
                            + "',oilEngineId:'" + info.getOilMacId()
                            + "'},"
                            + "{remark:'" + info.getRemark_wc() + "',dateS:'" + (info.getDateS_wc() != null ? info.getDateS_wc() : CommonMethodsUtil.getCurrentTime())
                            + "',hjName:'" + "正在发电" + "',attachName:'" + info.getAttachName_wc()
                            + "',longti:'" + info.getLongti_wc() + "',lati:'" + info.getLati_wc() + "',isGps:'" + info.getIsGps_wc()
                            + "',lbsLongti:'" + info.getLbsLongti_wc() + "',lbsLati:'" + info.getLbsLati_wc()
                            + "',photoTime:'" + (info.getPhotoTime_wc() != null ? info.getPhotoTime_wc() : CommonMethodsUtil.getCurrentTime())
                            + "',lbsTime:'" + info.getLbsTime_wc()
                            + "',isPc:'" + info.getIsPc_wc() + "',realPc:'" + info.getRealPc_wc()
                            + "',fadianTime:'" + info.getFadianTime()
                            + "'}"
                            + "]}";
                }

                // Same host and port as above, with the electricityController endpoint.
                paths1 = "http://%1$s:%2$s/NetMaintain/electricityController/dealTask/";
                paths1 = String.format(paths1, sp[0], sp[1]);
                multipart = new MultipartEntity();
                if (info.getRecordPath_wc() != null) {
                    File record = new File(info.getRecordPath_wc());
                    if (record.exists()) {
                        multipart.addPart("record", new FileBody(record, "multipart/form-data", "utf-8"));
                    }
                }
                if (info.getPhotoPath_dz() != null) {
                    File filePhotoStart = new File(info.getPhotoPath_dz());
                    if (filePhotoStart.exists()) {
                        multipart.addPart("photoStart", new FileBody(filePhotoStart, "multipart/form-data", "utf-8"));
                    }
                }
                if (info.getPhotoPath_wc() != null) {
                    File filePhotoEnd = new File(info.getPhotoPath_wc());
                    if (filePhotoEnd.exists()) {
                        multipart.addPart("photoEnd", new FileBody(filePhotoEnd, "multipart/form-data", "utf-8"));
                    }
                }
                if (info.getAttachPath_wc() != null) {
                    File file = new File(info.getAttachPath_wc());
                    if (file.exists()) {
                        multipart.addPart("file", new FileBody(file, "multipart/form-data", "utf-8"));
                    }
                }

                try {
                    multipart.addPart("submitData", new StringBody(submitStr, Charset.forName("utf-8")));
                } catch (IllegalCharsetNameException e1) {
                    e1.printStackTrace();
                } catch (UnsupportedCharsetException e1) {
                    e1.printStackTrace();
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
            }

            // Message 6 is sent before the request starts and message 222 after the result is
            // handled. The two bracket the whole upload for pdHandler.
            pdHandler.sendEmptyMessage(6);
            // The request runs off the UI thread. paths1 and multipart are instance fields read
            // when doInBackground runs, so they must not be reassigned by another submission
            // before then.
            new AsyncTask<Void, Void, HttpResponse>() {

                @Override
                protected HttpResponse doInBackground(Void... params) {
                    // Any failure, including a connect or read timeout, is printed and turned into
                    // a null response. onPostExecute reports a null response as "未知".
                    HttpResponse res = null;
                    try {
                        HttpPost post = new HttpPost(paths1);
                        HttpClient client = new DefaultHttpClient();
                        // Both timeouts are 180000 ms, which is 3 minutes, to leave time for
                        // uploading photos and recordings.
                        client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 180000);
                        client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 180000);
                        client.getParams().setParameter(HTTP.CONTENT_CHARSET, Charset.forName("UTF-8"));
                        // The entity is attached here, so every part must already be added before
                        // execute() is called.
                        post.setEntity(multipart);
                        res = client.execute(post);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return res;
                }

                @Override
                protected void onPostExecute(HttpResponse result) {
                    try {
                        // Dialog 2 may not be showing. The exception from dismissing it is caught,
                        // so result handling still runs.
                        dismissDialog(2);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    // Only HTTP 200 is read as a body. Any other code, or a null response, goes to
                    // the error toast.
                    if (result != null && result.getStatusLine().getStatusCode() == 200) {
                        try {
                            String str = EntityUtils.toString(result.getEntity());
                            // Success requires the body to be exactly "success", ignoring case.
                            // Only then is the local row marked as submitted and the submitted
                            // list reloaded. Any other body leaves the row unsubmitted, so it can
                            // be sent again.
                            if ("success".equalsIgnoreCase(str)) {
                                gdManagerDbHelper.updateGdInfoIsSubmitSuccess(workid, worktype, zyType, userId);
                                Toast.makeText(GdManagerListActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
                                initListYbwsc();
                            } else {
                                Toast.makeText(GdManagerListActivity.this, "提交失败，服务器出现异常，返回值\"" + str + "\"", Toast.LENGTH_LONG).show();
                            }
                        } catch (ParseException e) {
                            // If reading the body fails, no toast is shown and the row stays
                            // unsubmitted. Message 222 is still sent below.
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    } else {
                        // For a null response this shows "未知"; otherwise it shows the HTTP status
                        // code.
                        Toast.makeText(GdManagerListActivity.this, "异常,错误号：\"" + (result == null ? "未知" : result.getStatusLine().getStatusCode()) + "\"", Toast.LENGTH_SHORT).show();
                    }
                    // Sent on every path, success or failure, so whatever message 6 started is
                    // always ended.
                    pdHandler.sendEmptyMessage(222);
                }

            }.execute();
        }
    }
}
