package com.caldanor.bss;
import android.os.AsyncTask;
import android.widget.Toast;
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
import org.apache.http.util.EntityUtils;

public class GdManagerListActivity extends allList {

    private String userName;// 用户名

    private String userId;// 用户账号
    private GdManagerDbHelper gdManagerDbHelper;

    private String submitStr;
    private String status; // 工单状态

    private String str;

    private MultipartEntity multipart;
    private String paths1;


    /**
     * 按工单类型组装提交数据和附件，并在后台提交到服务器
     *
     * @param workid
     * @param worktype
     */
    public void submitDataGX(String workid, String worktype) {
        if ("巡检".equals(worktype)) {
            submitDataGXXJ(workid, worktype);
        } else {

            GdInfo info;
            info = gdManagerDbHelper.inquerySingleGdInfo(workid, worktype,
                    "gx", userId);
            status = gdManagerDbHelper.inqueryGdStatus(workid, worktype,
                    userId, "gx");
            String[] sp = ConfigUtils.getInstances().getServerPath(GdManagerListActivity.this)
                    .split(":");
            if (status == null || "".equals(status)) {

            } else {
                status = status;
            }

            if ("随工".equals(worktype)) {
                if (status.contains("待接单")) {
                    submitStr = "{workId:'" + workid + "',isZf:'false',userId:'"+userId+"',userName:'"
                            + userName + "',processInfo:[{remark:'"
                            + info.getRemark_jd() + "',dateS:'"
                            + info.getDateS_jd() + "',hjName:'"
                            + info.getHjName_jd()
                            + "',actualProTime:'" + info.getActualProTime_jd()
                            + "',proTime:'" + info.getProTime_jd()
                            + "'},{remark:'" + info.getRemark_cf()
                            + "',dateS:'" + info.getDateS_cf() + "',hjName:'"
                            + info.getHjName_cf() + "',longti:'"
                            + info.getLongti_cf() + "',lati:'"
                            + info.getLati_cf() + "',isGps:'"
                            + info.getIsGps_cf() + "',lbsLongti:'"
                            + info.getLbsLongti_cf() + "',lbsLati:'"
                            + info.getLbsLati_cf() + "',actualProTime:'"
                            + info.getActualProTime_cf() + "',proTime:'"
                            + info.getProTime_cf() + "'},{remark:'"
                            + info.getRemark_ks() + "',dateS:'"
                            + info.getDateS_ks() + "',hjName:'"
                            + info.getHjName_ks() + "',longti:'"
                            + info.getLongti_ks() + "',lati:'"
                            + info.getLati_ks() + "',isPc:'"
                            + info.getIsPc_ks() + "',realPc:'"
                            + info.getRealPc_ks() + "',isGps:'"
                            + info.getIsGps_ks() + "',lbsLongti:'"
                            + info.getLbsLongti_ks() + "',lbsLati:'"
                            + info.getLbsLati_ks() + "',photoTime:'"
                            + info.getPhotoTime_dz() + "',arriveTime:'"
                            + info.getDateS_dz() + "',arriveLongti:'"
                            + info.getLongti_dz() + "',arriveLati:'"
                            + info.getLati_dz() + "',arriveLbsLongti:'"
                            + info.getLbsLongti_dz() + "',arriveLbsLati:'"
                            + info.getLbsLati_dz() + "',isArriveGps:'"
                            + info.getIsGps_dz()
                            + "'},{remark:'"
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
                            + info.getRealPc_wc()
                            + "'}]}";
                } else if (status.equals("待完成随工")) {
                    submitStr = "{workId:'" + workid + "',isZf:'false',userId:'"+userId+"',userName:'"
                            + userName + "',processInfo:[{remark:'"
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
                            + info.getRealPc_wc()
                            + "'}]}";
                } else if (status.equals("待出发")) {
                    submitStr = "{workId:'" + workid + "',isZf:'false',userId:'"+userId+"',userName:'"
                            + userName + "',processInfo:[{remark:'"
                            + info.getRemark_cf() + "',dateS:'"
                            + info.getDateS_cf() + "',hjName:'"
                            + info.getHjName_cf() + "',longti:'"
                            + info.getLongti_cf() + "',lati:'"
                            + info.getLati_cf() + "',isGps:'"
                            + info.getIsGps_cf() + "',lbsLongti:'"
                            + info.getLbsLongti_cf() + "',lbsLati:'"
                            + info.getLbsLati_cf() + "',actualProTime:'"
                            + info.getActualProTime_cf() + "',proTime:'"
                            + info.getProTime_cf() + "'},{remark:'"
                            + info.getRemark_ks() + "',dateS:'"
                            + info.getDateS_ks() + "',hjName:'"
                            + info.getHjName_ks() + "',longti:'"
                            + info.getLongti_ks() + "',lati:'"
                            + info.getLati_ks() + "',isPc:'"
                            + info.getIsPc_ks() + "',realPc:'"
                            + info.getRealPc_ks() + "',isGps:'"
                            + info.getIsGps_ks() + "',lbsLongti:'"
                            + info.getLbsLongti_ks() + "',lbsLati:'"
                            + info.getLbsLati_ks() + "',photoTime:'"
                            + info.getPhotoTime_dz() + "',arriveTime:'"
                            + info.getDateS_dz() + "',arriveLongti:'"
                            + info.getLongti_dz() + "',arriveLati:'"
                            + info.getLati_dz() + "',arriveLbsLongti:'"
                            + info.getLbsLongti_dz() + "',arriveLbsLati:'"
                            + info.getLbsLati_dz() + "',isArriveGps:'"
                            + info.getIsGps_dz()
                            + "'},{remark:'"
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
                            + info.getRealPc_wc()
                            + "'}]}";
                } else {
                    submitStr = "{workId:'" + workid + "',isZf:'false',userId:'"+userId+"',userName:'"
                            + userName + "',processInfo:[{remark:'"
                            + info.getRemark_jd() + "',dateS:'"
                            + info.getDateS_jd() + "',hjName:'"
                            + info.getHjName_jd()
                            + "',actualProTime:'" + info.getActualProTime_jd()
                            + "',proTime:'" + info.getProTime_jd()
                            + "'},{remark:'" + info.getRemark_cf()
                            + "',dateS:'" + info.getDateS_cf() + "',hjName:'"
                            + info.getHjName_cf() + "',longti:'"
                            + info.getLongti_cf() + "',lati:'"
                            + info.getLati_cf() + "',isGps:'"
                            + info.getIsGps_cf() + "',lbsLongti:'"
                            + info.getLbsLongti_cf() + "',lbsLati:'"
                            + info.getLbsLati_cf() + "',actualProTime:'"
                            + info.getActualProTime_cf() + "',proTime:'"
                            + info.getProTime_cf() + "'},{remark:'"
                            + info.getRemark_ks() + "',dateS:'"
                            + info.getDateS_ks() + "',hjName:'"
                            + info.getHjName_ks() + "',longti:'"
                            + info.getLongti_ks() + "',lati:'"
                            + info.getLati_ks() + "',isPc:'"
                            + info.getIsPc_ks() + "',realPc:'"
                            + info.getRealPc_ks() + "',isGps:'"
                            + info.getIsGps_ks() + "',lbsLongti:'"
                            + info.getLbsLongti_ks() + "',lbsLati:'"
                            + info.getLbsLati_ks() + "',photoTime:'"
                            + info.getPhotoTime_dz() + "',arriveTime:'"
                            + info.getDateS_dz() + "',arriveLongti:'"
                            + info.getLongti_dz() + "',arriveLati:'"
                            + info.getLati_dz() + "',arriveLbsLongti:'"
                            + info.getLbsLongti_dz() + "',arriveLbsLati:'"
                            + info.getLbsLati_dz() + "',isArriveGps:'"
                            + info.getIsGps_dz()
                            + "'},{remark:'"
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
                            + info.getRealPc_wc()
                            + "'}]}";
                }
                paths1 = "http://%1$s:%2$s/NetMaintain/arteryWithworkersController/dealTask/";
                paths1 = String.format(paths1, sp[0], sp[1]);
                multipart = new MultipartEntity();
                try {
                    multipart.addPart("submitData", new StringBody(submitStr, Charset.forName("utf-8")));
                } catch (IllegalCharsetNameException e) {
                    e.printStackTrace();
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (info.getRecordPath_wc() != null) {
                    File record = new File(info.getRecordPath_wc());
                    if (record.exists()) {
                        multipart.addPart("record", new FileBody(record,
                                "multipart/form-data", "utf-8"));
                    }
                }
                if (info.getPhotoPath_dz() != null) {
                    File filePhotoStart = new File(info.getPhotoPath_dz());
                    if (filePhotoStart.exists()) {
                        multipart.addPart("photoStart", new FileBody(
                                filePhotoStart, "multipart/form-data",
                                "utf-8"));
                    }
                }
                if (info.getPhotoPath_wc() != null) {
                    File filePhotoEnd = new File(info.getPhotoPath_wc());
                    if (filePhotoEnd.exists()) {
                        multipart.addPart("photoEnd", new FileBody(
                                filePhotoEnd, "multipart/form-data",
                                "utf-8"));
                    }
                }
                if (info.getAttachPath_wc() != null) {
                    File file = new File(info
                            .getAttachPath_wc());
                    if (file.exists()) {
                        multipart.addPart("file", new FileBody(file,
                                "multipart/form-data", "utf-8"));
                    }
                }
            } else if ("工程验收".equals(worktype)) {
                if (status.equals("待出发")) {
                    submitStr = "{workId:'" + workid + "',isZf:'false',userId:'"+userId+"',userName:'"
                            + userName + "',processInfo:[{remark:'"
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
                            + info.getIsGps_ks() + "',lbsLongti:'"
                            + info.getLbsLongti_ks() + "',lbsLati:'"
                            + info.getLbsLati_ks() + "',photoTime:'"
                            + info.getPhotoTime_dz() + "',arriveTime:'"
                            + info.getDateS_dz() + "',arriveLongti:'"
                            + info.getLongti_dz() + "',arriveLati:'"
                            + info.getLati_dz() + "',arriveLbsLongti:'"
                            + info.getLbsLongti_dz() + "',arriveLbsLati:'"
                            + info.getLbsLati_dz() + "',isArriveGps:'"
                            + info.getIsGps_dz()
                            + "'},{remark:'"
                            + info.getRemark_wc() + "',dateS:'"
                            + info.getDateS_wc() + "',hjName:'"
                            + info.getHjName_wc() + "',attachName:'"
                            + info.getAttachName_wc()
                            + "'}]}";
                } else if ("待提交文档".equals(status)) {
                    submitStr = "{workId:'" + workid + "',isZf:'false',userId:'"+userId+"',userName:'"
                            + userName + "',processInfo:[{remark:'"
                            + info.getRemark_wc() + "',dateS:'"
                            + info.getDateS_wc() + "',hjName:'"
                            + info.getHjName_wc() + "',attachName:'"
                            + info.getAttachName_wc()
                            + "'}]}";
                } else {
                    submitStr = "{workId:'" + workid + "',isZf:'false',userId:'"+userId+"',userName:'"
                            + userName + "',processInfo:[{remark:'"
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
                            + info.getIsGps_ks() + "',lbsLongti:'"
                            + info.getLbsLongti_ks() + "',lbsLati:'"
                            + info.getLbsLati_ks() + "',photoTime:'"
                            + info.getPhotoTime_dz() + "',arriveTime:'"
                            + info.getDateS_dz() + "',arriveLongti:'"
                            + info.getLongti_dz() + "',arriveLati:'"
                            + info.getLati_dz() + "',arriveLbsLongti:'"
                            + info.getLbsLongti_dz() + "',arriveLbsLati:'"
                            + info.getLbsLati_dz() + "',isArriveGps:'"
                            + info.getIsGps_dz()
                            + "'},{remark:'"
                            + info.getRemark_wc() + "',dateS:'"
                            + info.getDateS_wc() + "',hjName:'"
                            + info.getHjName_wc() + "',attachName:'"
                            + info.getAttachName_wc()
                            + "'}]}";
                }
                paths1 = "http://%1$s:%2$s/NetMaintain/arteryAcceptanceController/dealTask/";
                paths1 = String.format(paths1, sp[0], sp[1]);
                multipart = new MultipartEntity();
                try {
                    multipart.addPart("submitData", new StringBody(submitStr, Charset.forName("utf-8")));
                } catch (IllegalCharsetNameException e) {
                    e.printStackTrace();
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (info.getRecordPath_wc() != null) {
                    File record = new File(info.getRecordPath_wc());
                    if (record.exists()) {
                        multipart.addPart("record", new FileBody(record,
                                "multipart/form-data", "utf-8"));
                    }
                }
                if (info.getPhotoPath_dz() != null) {
                    File filePhotoStart = new File(info.getPhotoPath_dz());
                    if (filePhotoStart.exists()) {
                        multipart.addPart("photoStart", new FileBody(
                                filePhotoStart, "multipart/form-data",
                                "utf-8"));
                    }
                }
                if (info.getPhotoPath_wc() != null) {
                    File filePhotoEnd = new File(info.getPhotoPath_wc());
                    if (filePhotoEnd.exists()) {
                        multipart.addPart("photoEnd", new FileBody(
                                filePhotoEnd, "multipart/form-data",
                                "utf-8"));
                    }
                }
                if (info.getAttachPath_wc() != null) {
                    File file = new File(info
                            .getAttachPath_wc());
                    if (file.exists()) {
                        multipart.addPart("file", new FileBody(file,
                                "multipart/form-data", "utf-8"));
                    }
                }
            } else if ("资源核查".equals(worktype)) {
                if (status.contains("待接单")) {
                    submitStr = "{workId:'" + workid + "',isZf:'false',userId:'"+userId+"',userName:'"
                            + userName + "',processInfo:[{remark:'"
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
                            + info.getIsGps_ks() + "',lbsLongti:'"
                            + info.getLbsLongti_ks() + "',lbsLati:'"
                            + info.getLbsLati_ks()
                            + "'}]}";
                } else if (status.equals("待出发")) {
                    submitStr = "{workId:'" + workid + "',isZf:'false',userId:'"+userId+"',userName:'"
                            + userName + "',processInfo:[{remark:'"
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
                            + info.getIsGps_ks() + "',lbsLongti:'"
                            + info.getLbsLongti_ks() + "',lbsLati:'"
                            + info.getLbsLati_ks()
                            + "'}]}";
                } else if (status.equals("待上报")) {
                    submitStr = "{workId:'" + workid + "',isZf:'false',userId:'"+userId+"',userName:'"
                            + userName + "',processInfo:[{remark:'"
                            + info.getRemark_wc() + "',dateS:'"
                            + info.getDateS_wc() + "',hjName:'"
                            + info.getHjName_wc() + "',attachName:'"
                            + info.getAttachName_wc() + "',longti:'"
                            + info.getLongti_wc() + "',lati:'"
                            + info.getLati_wc() + "',isGps:'"
                            + info.getIsGps_wc() + "',lbsLongti:'"
                            + info.getLbsLongti_wc() + "',lbsLati:'"
                            + info.getLbsLati_wc() + "',lbsTime:'"
                            + info.getLbsTime_wc() + "',isPc:'"
                            + info.getIsPc_wc() + "',realPc:'"
                            + info.getRealPc_wc()
                            + "'}]}";
                }
                paths1 = "http://%1$s:%2$s/NetMaintain/arteryResourceCheckController/dealTask/";
                paths1 = String.format(paths1, sp[0], sp[1]);
                multipart = new MultipartEntity();
                try {
                    multipart.addPart("submitData", new StringBody(submitStr, Charset.forName("utf-8")));
                } catch (IllegalCharsetNameException e) {
                    e.printStackTrace();
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // 提交进度对话框
            showDialog(2);
            new AsyncTask<Void, Void, HttpResponse>() {

                @Override
                protected HttpResponse doInBackground(Void... params) {
                    HttpResponse response = null;

                    try {
                        HttpPost post = new HttpPost(paths1);
                        HttpClient client = new DefaultHttpClient();
                        client.getParams().setParameter("http.connection.timeout", 180000);
                        client.getParams().setParameter("http.socket.timeout", 180000);
                        client.getParams().setParameter("http.protocol.content-charset", Charset.forName("UTF-8"));
                        post.setEntity(multipart);
                        response = client.execute(post);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return response;
                }

                @Override
                protected void onPostExecute(HttpResponse result) {
                    try {
                        dismissDialog(2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (result != null && result.getStatusLine().getStatusCode() == 200) {
                        try {
                            String str = EntityUtils.toString(result.getEntity());
                            if ("success".equalsIgnoreCase(str)) {
                                gdManagerDbHelper.updateGdInfoIsSubmitSuccess(workid, worktype,
                                        "gx", userId);
                                Toast.makeText(GdManagerListActivity.this, "提交成功！",
                                        Toast.LENGTH_LONG).show();
                                initListYbwsc();
                            } else {
                                Toast.makeText(
                                        GdManagerListActivity.this,
                                        "提交失败，服务器出现异常，返回值\"" + str + "\"",
                                        Toast.LENGTH_LONG).show();
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(
                                GdManagerListActivity.this,
                                "异常,错误号：\"" + (result == null ? "null" : result.getStatusLine().getStatusCode()) + "\"",
                                Toast.LENGTH_SHORT).show();

                    }
                    pdHandler.sendEmptyMessage(222);
                }

            }.execute();
        }
    }

}
