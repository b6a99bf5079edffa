package com.caldanor.bss;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.DBHelper;
import com.caldanor.bss.controlList.GonchengWorkInfo;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class NewWorkOrderActivity extends allList {

	private DBHelper dbHelper;
	private String userName;
	private String status;
	private String userId;
	private MultipartEntity multipart;
	private String paths1;
	private String str;
	// 提交的json串
	private String submitStr;

	public void submitData(final String workid, final String worktype, final String workName) {

		SharedPreferences fadianPreferences = getSharedPreferences("fadianProInfo", MODE_PRIVATE);

		GonchengWorkInfo gonchengWorkInfo = dbHelper.inqueryGongchenInfo(workid, worktype);
		String path = ConfigUtils.getInstances().getServerPath(this);
		String[] pathArr = path.split(":");
		status = dbHelper.inqueryGongchengStatus(workid, worktype);
		if ("随工".equals(worktype)) {
			// 如果是随工
			if (!status.equals("待接单(驻点负责人)") && !status.equals("待接单(维护员)")) {
				if (status.equals("待出发")) {
					submitStr = "{workId:'" + workid + "',isZf:'"
							+ false
							+ "',userId:'"
							+ userId
							+ "',userName:'"
							+ userName
							+ "',processInfo:["
							+ "{remark:'"
							+ gonchengWorkInfo.getRemark_cf()
							+ "',dateS:'"
							+ gonchengWorkInfo.getDateS_cf()
							// 环节名称
							+ "',hjName:'"
							+ gonchengWorkInfo.getHjName_cf()
							+ "',longti:'"
							+ gonchengWorkInfo.getLongti_cf()
							+ "',lati:'"
							+ gonchengWorkInfo.getLati_cf() + "',isGps:'"
							// 是否开启GPS
							+ gonchengWorkInfo.getIsGps_cf()
							+ "',lbsLongti:'"
							// 基站数据
							+ gonchengWorkInfo.getLbsLongti_cf()
							+ "',lbsLati:'"
							+ gonchengWorkInfo.getLbsLati_cf()
							+ "',actualProTime:'" + gonchengWorkInfo.getActualProTime_cf()
							+ "',proTime:'" + gonchengWorkInfo.getProTime_cf() + "'},"
							+ "{remark:'" + gonchengWorkInfo.getRemark_ks()
							+ "',dateS:'" + gonchengWorkInfo.getDateS_ks()
							+ "',hjName:'" + gonchengWorkInfo.getHjName_ks()
							+ "',longti:'" + gonchengWorkInfo.getLongti_ks()
							+ "',lati:'" + gonchengWorkInfo.getLati_ks() + "',isPc:'"
							+ gonchengWorkInfo.getIsPc_ks() + "',realPc:'"
							+ gonchengWorkInfo.getRealPc_ks() + "',isGps:'"
							+ gonchengWorkInfo.getIs_Gps_ks() + "',lbsLongti:'"
							+ gonchengWorkInfo.getLbsLongti_ks() + "',lbsLati:'"
							+ gonchengWorkInfo.getLbsLati_ks() + "',photoTime:'"
							// 到达记录的数据随此阶段一并提交
							+ gonchengWorkInfo.getPhotoTime_dz() + "',arriveTime:'"
							+ gonchengWorkInfo.getDateS_dz() + "',arriveLongti:'"
							+ gonchengWorkInfo.getLongti_dz() + "',arriveLati:'"
							+ gonchengWorkInfo.getLati_dz() + "',arriveLbsLongti:'"
							+ gonchengWorkInfo.getLbsLongti_dz() + "',arriveLbsLati:'"
							+ gonchengWorkInfo.getLbsLati_dz() + "',isArriveGps:'"
							+ gonchengWorkInfo.getIsGps_dz() + "'},"
							// 随工工作完成
							+ "{remark:'"
							+ gonchengWorkInfo.getRemark_wc() + "',dateS:'"
							+ gonchengWorkInfo.getDateS_wc() + "',hjName:'"
							+ gonchengWorkInfo.getHjName_wc() + "',attachName:'"
							+ gonchengWorkInfo.getAttachName_wc() + "',longti:'"
							+ gonchengWorkInfo.getLongti_wc() + "',lati:'"
							+ gonchengWorkInfo.getLati_wc() + "',isGps:'"
							+ gonchengWorkInfo.getIsGps_wc() + "',lbsLongti:'"
							+ gonchengWorkInfo.getLbsLongti_wc() + "',lbsLati:'"
							+ gonchengWorkInfo.getLbsLati_wc() + "',photoTime:'"
							+ gonchengWorkInfo.getPhotoTime_wc() + "',lbsTime:'"
							+ gonchengWorkInfo.getLbsTime_wc() + "',isPc:'"
							+ gonchengWorkInfo.getIsPc_wc() + "',realPc:'"
							+ gonchengWorkInfo.getRealPc_wc() + "'}"
							+ "]}";
				} else if (status.equals("待完成随工")) {
					submitStr = "{workId:'" + workid + "',isZf:'" + false + "',userId:'"
							+ userId + "',userName:'" + userName + "',processInfo:["
							+ "{remark:'" + gonchengWorkInfo.getRemark_wc()
							+ "',dateS:'" + gonchengWorkInfo.getDateS_wc()
							+ "',hjName:'" + gonchengWorkInfo.getHjName_wc()
							+ "',attachName:'" + gonchengWorkInfo.getAttachName_wc()
							+ "',longti:'" + gonchengWorkInfo.getLongti_wc()
							+ "',lati:'" + gonchengWorkInfo.getLati_wc()
							+ "',isGps:'" + gonchengWorkInfo.getIsGps_wc()
							+ "',lbsLongti:'" + gonchengWorkInfo.getLbsLongti_wc()
							+ "',lbsLati:'" + gonchengWorkInfo.getLbsLati_wc()
							+ "',photoTime:'" + gonchengWorkInfo.getPhotoTime_wc()
							+ "',lbsTime:'" + gonchengWorkInfo.getLbsTime_wc()
							+ "',isPc:'" + gonchengWorkInfo.getIsPc_wc()
							+ "',realPc:'" + gonchengWorkInfo.getRealPc_wc()
							+ "'}]}";
				}
			} else {
				submitStr = "{workId:'" + workid + "',isZf:'" + false + "',userId:'"
						+ userId + "',userName:'" + userName + "',processInfo:["
						+ "{remark:'" + gonchengWorkInfo.getRemark_jd()
						+ "',dateS:'" + (gonchengWorkInfo.getDateS_jd() != null ? gonchengWorkInfo.getDateS_jd() : CommonMethodsUtil.getCurrentTime())
						+ "',hjName:'" + gonchengWorkInfo.getHjName_jd()
						+ "',actualProTime:'" + gonchengWorkInfo.getActualProTime_jd()
						+ "',proTime:'" + gonchengWorkInfo.getProTime_jd()
						+ "'},"
						+ "{remark:'" + gonchengWorkInfo.getRemark_cf()
						+ "',dateS:'" + (gonchengWorkInfo.getDateS_cf() != null ? gonchengWorkInfo.getDateS_cf() : CommonMethodsUtil.getCurrentTime())
						+ "',hjName:'" + gonchengWorkInfo.getHjName_cf()
						+ "',longti:'" + gonchengWorkInfo.getLongti_cf()
						+ "',lati:'" + gonchengWorkInfo.getLati_cf()
						+ "',isGps:'" + gonchengWorkInfo.getIsGps_cf()
						+ "',lbsLongti:'" + gonchengWorkInfo.getLbsLongti_cf()
						+ "',lbsLati:'" + gonchengWorkInfo.getLbsLati_cf()
						+ "',actualProTime:'" + gonchengWorkInfo.getActualProTime_cf()
						+ "',proTime:'" + gonchengWorkInfo.getProTime_cf()
						+ "'},"
						+ "{remark:'" + gonchengWorkInfo.getRemark_ks()
						+ "',dateS:'" + gonchengWorkInfo.getDateS_ks()
						+ "',hjName:'" + gonchengWorkInfo.getHjName_ks()
						+ "',longti:'" + gonchengWorkInfo.getLongti_ks()
						+ "',lati:'" + gonchengWorkInfo.getLati_ks()
						+ "',isPc:'" + gonchengWorkInfo.getIsPc_ks()
						+ "',realPc:'" + gonchengWorkInfo.getRealPc_ks()
						+ "',isGps:'" + gonchengWorkInfo.getIs_Gps_ks()
						+ "',lbsLongti:'" + gonchengWorkInfo.getLbsLongti_ks()
						+ "',lbsLati:'" + gonchengWorkInfo.getLbsLati_ks()
						+ "',photoTime:'" + gonchengWorkInfo.getPhotoTime_dz()
						+ "',arriveTime:'" + gonchengWorkInfo.getDateS_dz()
						+ "',arriveLongti:'" + gonchengWorkInfo.getLongti_dz()
						+ "',arriveLati:'" + gonchengWorkInfo.getLati_dz()
						+ "',arriveLbsLongti:'" + gonchengWorkInfo.getLbsLongti_dz()
						+ "',arriveLbsLati:'" + gonchengWorkInfo.getLbsLati_dz()
						+ "',isArriveGps:'" + gonchengWorkInfo.getIsGps_dz()
						+ "'},"
						+ "{remark:'" + gonchengWorkInfo.getRemark_wc()
						+ "',dateS:'" + gonchengWorkInfo.getDateS_wc()
						+ "',hjName:'" + gonchengWorkInfo.getHjName_wc()
						+ "',attachName:'" + gonchengWorkInfo.getAttachName_wc()
						+ "',longti:'" + gonchengWorkInfo.getLongti_wc()
						+ "',lati:'" + gonchengWorkInfo.getLati_wc()
						+ "',isGps:'" + gonchengWorkInfo.getIsGps_wc()
						+ "',lbsLongti:'" + gonchengWorkInfo.getLbsLongti_wc()
						+ "',lbsLati:'" + gonchengWorkInfo.getLbsLati_wc()
						+ "',photoTime:'" + gonchengWorkInfo.getPhotoTime_wc()
						+ "',lbsTime:'" + gonchengWorkInfo.getLbsTime_wc()
						+ "',isPc:'" + gonchengWorkInfo.getIsPc_wc()
						+ "',realPc:'" + gonchengWorkInfo.getRealPc_wc()
						+ "'}]}";
			}
			multipart = new MultipartEntity();
			paths1 = "http://%1$s:%2$s/NetMaintain/withworkersController/dealTask/";
			paths1 = String.format(paths1, pathArr[0], pathArr[1]);
			File file = null;
			if (gonchengWorkInfo.getRecordPath_wc() != null) {
				file = new File(gonchengWorkInfo.getRecordPath_wc());
			}
			if (!status.equals("待完成随工")) {
				// 待完成随工时不上传开始照片
				File filePhotoStart = new File(gonchengWorkInfo.getPhotoPath_dz());
				multipart.addPart("photoStart", new FileBody(filePhotoStart, "multipart/form-data"
						, "utf-8"));
			}
			try {
				multipart.addPart("submitData", new StringBody(submitStr, Charset.forName("utf-8")));
			} catch (IllegalCharsetNameException e) {
				e.printStackTrace();
			} catch (UnsupportedCharsetException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (file != null) {
				multipart.addPart("record", new FileBody(file, "multipart/form-data", "utf-8"));
			}
		} else if ("工程验收".equals(worktype)) {

			if (status.equals("待出发")) {
				submitStr = "{workId:'"
						+ workid
						+ "',isZf:'"
						+ false
						+ "',userId:'"
						+ userId
						+ "',userName:'"
						+ userName
						+ "',processInfo:["
						+ "{remark:'"
						+ gonchengWorkInfo.getRemark_cf()
						+ "',dateS:'"
						+ gonchengWorkInfo.getDateS_cf()
						+ "',hjName:'"
						+ gonchengWorkInfo.getHjName_cf()
						+ "',longti:'"
						+ gonchengWorkInfo.getLongti_cf()
						+ "',lati:'"
						+ gonchengWorkInfo.getLati_cf()
						+ "',isGps:'"
						+ gonchengWorkInfo.getIsGps_cf()
						+ "',lbsLongti:'"
						+ gonchengWorkInfo.getLbsLongti_cf()
						+ "',lbsLati:'"
						+ gonchengWorkInfo.getLbsLati_cf()
						+ "'}," + "{remark:'"
						+ gonchengWorkInfo.getRemark_ks()
						+ "',dateS:'"
						+ gonchengWorkInfo.getDateS_ks()
						+ "',hjName:'" + gonchengWorkInfo.getHjName_ks() + "',longti:'"
						+ gonchengWorkInfo.getLongti_ks() + "',lati:'"
						+ gonchengWorkInfo.getLati_ks() + "',isPc:'"
						+ gonchengWorkInfo.getIsPc_ks() + "',realPc:'"
						+ gonchengWorkInfo.getRealPc_ks() + "',isGps:'"
						+ gonchengWorkInfo.getIs_Gps_ks() + "',lbsLongti:'"
						+ gonchengWorkInfo.getLbsLongti_ks() + "',lbsLati:'"
						+ gonchengWorkInfo.getLbsLati_ks() + "',photoTime:'"
						+ gonchengWorkInfo.getPhotoTime_dz() + "',arriveTime:'"
						+ gonchengWorkInfo.getDateS_dz() + "',arriveLongti:'"
						+ gonchengWorkInfo.getLongti_dz() + "',arriveLati:'"
						+ gonchengWorkInfo.getLati_dz() + "',arriveLbsLongti:'"
						+ gonchengWorkInfo.getLbsLongti_dz() + "',arriveLbsLati:'"
						+ gonchengWorkInfo.getLbsLati_dz() + "',isArriveGps:'"
						+ gonchengWorkInfo.getIsGps_dz() + "'}," + "{remark:'"
						+ gonchengWorkInfo.getRemark_wc() + "',dateS:'"
						+ gonchengWorkInfo.getDateS_wc() + "',hjName:'"
						+ gonchengWorkInfo.getHjName_wc() + "',attachName:'"
						+ gonchengWorkInfo.getAttachName_wc() + "'}" + "]}";
			} else if ("待提交文档".equals(status)) {
				submitStr = "{workId:'" + workid + "',isZf:'" + false + "',userId:'"
						+ userId + "',userName:'" + userName + "',processInfo:["
						+ "{remark:'" + gonchengWorkInfo.getRemark_wc() + "',dateS:'"
						+ gonchengWorkInfo.getDateS_wc() + "',hjName:'"
						+ gonchengWorkInfo.getHjName_wc() + "',attachName:'"
						+ gonchengWorkInfo.getAttachName_wc() + "'}" + "]}";
			} else {
				submitStr = "{workId:'" + workid + "',isZf:'" + false + "',userId:'"
						+ userId + "',userName:'" + userName + "',processInfo:["
						+ "{remark:'" + gonchengWorkInfo.getRemark_jd() + "',dateS:'"
						+ gonchengWorkInfo.getDateS_jd() + "',hjName:'"
						+ gonchengWorkInfo.getHjName_jd() + "'}," + "{remark:'"
						+ gonchengWorkInfo.getRemark_cf() + "',dateS:'"
						+ gonchengWorkInfo.getDateS_cf() + "',hjName:'"
						+ gonchengWorkInfo.getHjName_cf() + "',longti:'"
						+ gonchengWorkInfo.getLongti_cf() + "',lati:'"
						+ gonchengWorkInfo.getLati_cf() + "',isGps:'"
						+ gonchengWorkInfo.getIsGps_cf() + "',lbsLongti:'"
						+ gonchengWorkInfo.getLbsLongti_cf() + "',lbsLati:'"
						+ gonchengWorkInfo.getLbsLati_cf() + "'}," + "{remark:'"
						+ gonchengWorkInfo.getRemark_ks() + "',dateS:'"
						+ gonchengWorkInfo.getDateS_ks() + "',hjName:'"
						+ gonchengWorkInfo.getHjName_ks() + "',longti:'"
						+ gonchengWorkInfo.getLongti_ks() + "',lati:'"
						+ gonchengWorkInfo.getLati_ks() + "',isPc:'"
						+ gonchengWorkInfo.getIsPc_ks() + "',realPc:'"
						+ gonchengWorkInfo.getRealPc_ks() + "',isGps:'"
						+ gonchengWorkInfo.getIs_Gps_ks() + "',lbsLongti:'"
						+ gonchengWorkInfo.getLbsLongti_ks() + "',lbsLati:'"
						+ gonchengWorkInfo.getLbsLati_ks() + "',photoTime:'"
						+ gonchengWorkInfo.getPhotoTime_dz() + "',arriveTime:'"
						+ gonchengWorkInfo.getDateS_dz() + "',arriveLongti:'"
						+ gonchengWorkInfo.getLongti_dz() + "',arriveLati:'"
						+ gonchengWorkInfo.getLati_dz() + "',arriveLbsLongti:'"
						+ gonchengWorkInfo.getLbsLongti_dz() + "',arriveLbsLati:'"
						+ gonchengWorkInfo.getLbsLati_dz() + "',isArriveGps:'"
						+ gonchengWorkInfo.getIsGps_dz() + "'}," + "{remark:'"
						+ gonchengWorkInfo.getRemark_wc() + "',dateS:'"
						+ gonchengWorkInfo.getDateS_wc() + "',hjName:'"
						+ gonchengWorkInfo.getHjName_wc() + "',attachName:'"
						+ gonchengWorkInfo.getAttachName_wc() + "'}" + "]}";
			}
			multipart = new MultipartEntity();
			paths1 = "http://%1$s:%2$s/NetMaintain/acceptanceController/dealTask/";
			paths1 = String.format(paths1, pathArr[0], pathArr[1]);
			File filePhoto = null;
			File fileVideo_wc = new File(gonchengWorkInfo.getAttachPath_wc());
			if (!"待提交文档".equals(status)) {
				filePhoto = new File(gonchengWorkInfo.getPhotoPath_dz());
				multipart.addPart("photo", new FileBody(filePhoto, "multipart/form-data"
						, "utf-8"));
			}
			try {
				multipart.addPart("submitData", new StringBody(submitStr, Charset.forName("utf-8")));
			} catch (IllegalCharsetNameException e) {
				e.printStackTrace();
			} catch (UnsupportedCharsetException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			multipart.addPart("file", new FileBody(fileVideo_wc, "multipart/form-data"
					, "utf-8"));
		} else if ("故障".equals(worktype)) {
			SharedPreferences spPreferences = getSharedPreferences("guzhangProInfo", MODE_PRIVATE);
			String measureStr = spPreferences.getString("measureStr" + workid, null);
			String faultTypesStr = spPreferences.getString("faultTypesStr" + workid, null);
			String faultReasonsStr = spPreferences.getString("faultReasonsStr" + workid, null);
			String deviceManuStr = spPreferences.getString("deviceManuStr" + workid, null);
			String deviceStr = spPreferences.getString("deviceStr" + workid, null);

			// 关于故障提交json串
			if (status.equals("待出发")) {
				submitStr = "{workId:'" + workid + "',isZf:'" + false + "',userId:'"
						+ userId + "',userName:'" + userName + "',processInfo:["
						+ "{remark:'" + gonchengWorkInfo.getRemark_cf()
						+ "',dateS:'" + (gonchengWorkInfo.getDateS_cf() != null ? gonchengWorkInfo.getDateS_cf() : CommonMethodsUtil.getCurrentTime())
						+ "',hjName:'" + gonchengWorkInfo.getHjName_cf()
						+ "',longti:'" + gonchengWorkInfo.getLongti_cf()
						+ "',lati:'" + gonchengWorkInfo.getLati_cf()
						+ "',isGps:'" + gonchengWorkInfo.getIsGps_cf()
						+ "',lbsLongti:'" + gonchengWorkInfo.getLbsLongti_cf()
						+ "',lbsLati:'" + gonchengWorkInfo.getLbsLati_cf()
						+ "',actualProTime:'" + gonchengWorkInfo.getActualProTime_cf()
						+ "',proTime:'" + gonchengWorkInfo.getProTime_cf()
						+ "'},"
						+ "{remark:'" + gonchengWorkInfo.getRemark_dz()
						+ "',dateS:'" + (gonchengWorkInfo.getDateS_dz() != null ? gonchengWorkInfo.getDateS_dz() : CommonMethodsUtil.getCurrentTime())
						+ "',hjName:'" + gonchengWorkInfo.getHjName_dz()
						+ "',longti:'" + gonchengWorkInfo.getLongti_dz()
						+ "',lati:'" + gonchengWorkInfo.getLati_dz()
						+ "',isPc:'" + gonchengWorkInfo.getIsPc_dz()
						+ "',realPc:'" + gonchengWorkInfo.getRealPc_dz()
						+ "',isGps:'" + gonchengWorkInfo.getIsGps_dz()
						+ "',lbsLongti:'" + gonchengWorkInfo.getLbsLongti_dz()
						+ "',lbsLati:'" + gonchengWorkInfo.getLbsLati_dz()
						+ "',photoTime:'"
						+ (gonchengWorkInfo.getPhotoTime_dz() != null ? gonchengWorkInfo.getPhotoTime_dz()
								: CommonMethodsUtil.getCurrentTime())
						+ "'},"
						+ "{remark:'" + gonchengWorkInfo.getRemark_wc()
						+ "',dateS:'" + (gonchengWorkInfo.getDateS_wc() != null ? gonchengWorkInfo.getDateS_wc() : CommonMethodsUtil.getCurrentTime())
						+ "',hjName:'" + gonchengWorkInfo.getHjName_wc()
						+ "',longti:'" + gonchengWorkInfo.getLongti_wc()
						+ "',lati:'" + gonchengWorkInfo.getLati_wc()
						+ "',isGps:'" + gonchengWorkInfo.getIsGps_wc()
						+ "',lbsLongti:'" + gonchengWorkInfo.getLbsLongti_wc()
						+ "',lbsLati:'" + gonchengWorkInfo.getLbsLati_wc()
						+ "',photoTime:'"
						+ (gonchengWorkInfo.getPhotoTime_wc() != null ? gonchengWorkInfo.getPhotoTime_wc()
								: CommonMethodsUtil.getCurrentTime())
						+ "',lbsTime:'"
						+ (gonchengWorkInfo.getLbsTime_wc() != null ? gonchengWorkInfo.getLbsTime_wc()
								: CommonMethodsUtil.getCurrentTime())
						+ "',isPc:'" + gonchengWorkInfo.getIsPc_wc()
						+ "',realPc:'" + gonchengWorkInfo.getRealPc_wc()
						+ "',measureStr:'" + measureStr
						+ "',faultTypesStr:'" + faultTypesStr
						+ "',faultReasonsStr:'" + faultReasonsStr
						+ "',deviceManuStr:'" + deviceManuStr
						+ "',deviceStr:'" + deviceStr
						+ "'}" + "]}";
			} else if ("正在处理".equals(status)) {
				submitStr = "{workId:'" + workid + "',isZf:'" + false +
						"',userId:'" + userId +
						"',userName:'" + userName +
						"',processInfo:[" +
						"{remark:'" + gonchengWorkInfo.getRemark_wc() +
						"',dateS:'" + (gonchengWorkInfo.getDateS_wc() != null ? gonchengWorkInfo.getDateS_wc() : CommonMethodsUtil.getCurrentTime()) +
						"',hjName:'" + gonchengWorkInfo.getHjName_wc() +
						"',longti:'" + gonchengWorkInfo.getLongti_wc() +
						"',lati:'" + gonchengWorkInfo.getLati_wc() + "',isGps:'"
						+ gonchengWorkInfo.getIsGps_wc() + "',lbsLongti:'"
						+ gonchengWorkInfo.getLbsLongti_wc() + "',lbsLati:'"
						+ gonchengWorkInfo.getLbsLati_wc() + "',photoTime:'"
						+ (gonchengWorkInfo.getPhotoTime_wc() != null ? gonchengWorkInfo.getPhotoTime_wc()
								: CommonMethodsUtil.getCurrentTime()) + "',lbsTime:'"
						+ (gonchengWorkInfo.getLbsTime_wc() != null ? gonchengWorkInfo.getLbsTime_wc()
								: CommonMethodsUtil.getCurrentTime()) + "',isPc:'"
						+ gonchengWorkInfo.getIsPc_wc() + "',realPc:'"
						+ gonchengWorkInfo.getRealPc_wc() + "',measureStr:'"
						+ measureStr + "',faultTypesStr:'" + faultTypesStr + "',faultReasonsStr:'"
						+ faultReasonsStr + "',deviceManuStr:'" + deviceManuStr
						+ "',deviceStr:'" + deviceStr
						+ "'}" + "]}";
			} else {
				submitStr = "{workId:'" + workid + "',isZf:'" + false + "',userId:'"
						+ userId + "',userName:'" + userName + "',processInfo:["
						+ "{remark:'" + gonchengWorkInfo.getRemark_jd()
						+ "',dateS:'" + (gonchengWorkInfo.getDateS_jd() != null ? gonchengWorkInfo.getDateS_jd() : CommonMethodsUtil.getCurrentTime())
						+ "',hjName:'" + gonchengWorkInfo.getHjName_jd()
						+ "',actualProTime:'" + gonchengWorkInfo.getActualProTime_jd()
						+ "',proTime:'" + gonchengWorkInfo.getProTime_jd()
						+ "'},"
						+ "{remark:'" + gonchengWorkInfo.getRemark_cf()
						+ "',dateS:'" + (gonchengWorkInfo.getDateS_cf() != null ? gonchengWorkInfo.getDateS_cf() : CommonMethodsUtil.getCurrentTime())
						+ "',hjName:'" + gonchengWorkInfo.getHjName_cf()
						+ "',longti:'" + gonchengWorkInfo.getLongti_cf()
						+ "',lati:'" + gonchengWorkInfo.getLati_cf()
						+ "',isGps:'" + gonchengWorkInfo.getIsGps_cf()
						+ "',lbsLongti:'" + gonchengWorkInfo.getLbsLongti_cf()
						+ "',lbsLati:'" + gonchengWorkInfo.getLbsLati_cf()
						+ "',actualProTime:'" + gonchengWorkInfo.getActualProTime_cf()
						+ "',proTime:'" + gonchengWorkInfo.getProTime_cf()
						+ "'},"
						// 到站字段
						+ "{remark:'" + gonchengWorkInfo.getRemark_dz()
						+ "',dateS:'" + (gonchengWorkInfo.getDateS_dz() != null ? gonchengWorkInfo.getDateS_dz() : CommonMethodsUtil.getCurrentTime())
						+ "',hjName:'" + gonchengWorkInfo.getHjName_dz()
						+ "',longti:'" + gonchengWorkInfo.getLongti_dz()
						+ "',lati:'" + gonchengWorkInfo.getLati_dz()
						+ "',isPc:'" + gonchengWorkInfo.getIsPc_dz()
						+ "',realPc:'" + gonchengWorkInfo.getRealPc_dz()
						+ "',isGps:'" + gonchengWorkInfo.getIsGps_dz()
						+ "',lbsLongti:'" + gonchengWorkInfo.getLbsLongti_dz()
						+ "',lbsLati:'" + gonchengWorkInfo.getLbsLati_dz()
						+ "',photoTime:'"
						+ (gonchengWorkInfo.getPhotoTime_dz() != null ? gonchengWorkInfo.getPhotoTime_dz()
								: CommonMethodsUtil.getCurrentTime())
						+ "'},"
						// 故障处理字段
						+ "{remark:'"
						+ gonchengWorkInfo.getRemark_wc()
						+ "',dateS:'"
						+ (gonchengWorkInfo.getDateS_wc() != null ? gonchengWorkInfo.getDateS_wc() : CommonMethodsUtil.getCurrentTime())
						+ "',hjName:'"
						+ gonchengWorkInfo.getHjName_wc()
						+ "',longti:'"
						+ gonchengWorkInfo.getLongti_wc()
						+ "',lati:'"
						+ gonchengWorkInfo.getLati_wc()
						+ "',isGps:'"
						+ gonchengWorkInfo.getIsGps_wc()
						+ "',lbsLongti:'"
						+ gonchengWorkInfo.getLbsLongti_wc()
						+ "',lbsLati:'"
						+ gonchengWorkInfo.getLbsLati_wc()
						+ "',photoTime:'"
						+ (gonchengWorkInfo.getPhotoTime_wc() != null ? gonchengWorkInfo.getPhotoTime_wc()
								: CommonMethodsUtil.getCurrentTime())
						+ "',lbsTime:'"
						+ (gonchengWorkInfo.getLbsTime_wc() != null ? gonchengWorkInfo.getLbsTime_wc()
								: CommonMethodsUtil.getCurrentTime())
						+ "',isPc:'" + gonchengWorkInfo.getIsPc_wc()
						+ "',realPc:'"
						+ gonchengWorkInfo.getRealPc_wc()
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
						+ "'}" + "]}";

			}
			multipart = new MultipartEntity();
			paths1 = "http://%1$s:%2$s/NetMaintain/faultController/dealTask/";
			paths1 = String.format(paths1, pathArr[0], pathArr[1]);
			File filePhoto_ks = null;
			if (!"正在处理".equals(status)) {
				// 当状态为正在处理时无需加入开始照片
				filePhoto_ks = new File(gonchengWorkInfo.getPhotoPath_dz());
				multipart.addPart("photoStart", new FileBody(filePhoto_ks,
						"multipart/form-data", "utf-8"));
			}
			File filePhoto_wc = new File(gonchengWorkInfo.getPhotoPath_wc());
			try {
				multipart.addPart("submitData",
						new StringBody(submitStr, Charset
								.forName("utf-8")));
			} catch (IllegalCharsetNameException e) {
				e.printStackTrace();
			} catch (UnsupportedCharsetException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			multipart.addPart("photoEnd", new FileBody(filePhoto_wc, "multipart/form-data", "utf-8"));

		} else if ("资源核查".equals(worktype)) {

			if (!status.equals("待接单(驻点负责人)") && !status.equals("待接单(维护员)")) {
				if (status.equals("待出发")) {
					submitStr = "{workId:'" + workid + "',isZf:'" + false + "',userId:'"
							+ userId + "',userName:'" + userName + "',processInfo:["
							+ "{remark:'" + gonchengWorkInfo.getRemark_cf()
							+ "',dateS:'" + gonchengWorkInfo.getDateS_cf() + "',hjName:'"
							+ gonchengWorkInfo.getHjName_cf() + "',longti:'"
							+ gonchengWorkInfo.getLongti_cf() + "',lati:'"
							+ gonchengWorkInfo.getLati_cf() + "',isGps:'"
							+ gonchengWorkInfo.getIsGps_cf() + "',lbsLongti:'"
							+ gonchengWorkInfo.getLbsLongti_cf() + "',lbsLati:'"
							+ gonchengWorkInfo.getLbsLati_cf() + "'}," + "{remark:'"
							+ gonchengWorkInfo.getRemark_ks()
							+ "',dateS:'" + gonchengWorkInfo.getDateS_ks()
							+ "',hjName:'" + gonchengWorkInfo.getHjName_ks()
							+ "',longti:'" + gonchengWorkInfo.getLongti_ks()
							+ "',lati:'" + gonchengWorkInfo.getLati_ks()
							+ "',isPc:'" + gonchengWorkInfo.getIsPc_ks()
							+ "',realPc:'" + gonchengWorkInfo.getRealPc_ks()
							+ "',isGps:'" + gonchengWorkInfo.getIs_Gps_ks()
							+ "',lbsLongti:'" + gonchengWorkInfo.getLbsLongti_ks()
							+ "',lbsLati:'" + gonchengWorkInfo.getLbsLati_ks()
							+ "'}]}";
				} else if (status.equals("待上报")) {
					submitStr = "{workId:'" + workid + "',isZf:'" + false + "',userId:'"
							+ userId + "',userName:'" + userName + "',processInfo:["
							+ "{remark:'" + gonchengWorkInfo.getRemark_wc()
							+ "',dateS:'" + gonchengWorkInfo.getDateS_wc()
							+ "',hjName:'" + gonchengWorkInfo.getHjName_wc()
							+ "',attachName:'" + gonchengWorkInfo.getAttachName_wc()
							+ "',longti:'" + gonchengWorkInfo.getLongti_wc()
							+ "',lati:'" + gonchengWorkInfo.getLati_wc()
							+ "',isGps:'" + gonchengWorkInfo.getIsGps_wc()
							+ "',lbsLongti:'" + gonchengWorkInfo.getLbsLongti_wc()
							+ "',lbsLati:'" + gonchengWorkInfo.getLbsLati_wc()
							+ "',lbsTime:'" + gonchengWorkInfo.getLbsTime_wc()
							+ "',isPc:'" + gonchengWorkInfo.getIsPc_wc()
							+ "',realPc:'" + gonchengWorkInfo.getRealPc_wc()
							+ "'}]}";
				}
			} else {
				submitStr = "{workId:'" + workid + "',isZf:'" + false + "',userId:'"
						+ userId + "',userName:'" + userName + "',processInfo:["
						+ "{remark:'" + gonchengWorkInfo.getRemark_jd()
						+ "',dateS:'" + gonchengWorkInfo.getDateS_jd()
						+ "',hjName:'" + gonchengWorkInfo.getHjName_jd()
						+ "'}," + "{remark:'" + gonchengWorkInfo.getRemark_cf()
						+ "',dateS:'" + gonchengWorkInfo.getDateS_cf()
						+ "',hjName:'" + gonchengWorkInfo.getHjName_cf()
						+ "',longti:'" + gonchengWorkInfo.getLongti_cf()
						+ "',lati:'" + gonchengWorkInfo.getLati_cf()
						+ "',isGps:'" + gonchengWorkInfo.getIsGps_cf()
						+ "',lbsLongti:'" + gonchengWorkInfo.getLbsLongti_cf()
						+ "',lbsLati:'" + gonchengWorkInfo.getLbsLati_cf()
						+ "'}," + "{remark:'" + gonchengWorkInfo.getRemark_ks()
						+ "',dateS:'" + gonchengWorkInfo.getDateS_ks()
						+ "',hjName:'" + gonchengWorkInfo.getHjName_ks()
						+ "',longti:'" + gonchengWorkInfo.getLongti_ks()
						+ "',lati:'" + gonchengWorkInfo.getLati_ks()
						+ "',isPc:'" + gonchengWorkInfo.getIsPc_ks()
						+ "',realPc:'" + gonchengWorkInfo.getRealPc_ks()
						+ "',isGps:'" + gonchengWorkInfo.getIs_Gps_ks()
						+ "',lbsLongti:'" + gonchengWorkInfo.getLbsLongti_ks()
						+ "',lbsLati:'" + gonchengWorkInfo.getLbsLati_ks()
						+ "'}]}";
			}
			paths1 = "http://%1$s:%2$s/NetMaintain/getResourceCheckController/dealTask/";
			paths1 = String.format(paths1, pathArr[0], pathArr[1]);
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
		} else if ("发电".equals(worktype)) {
			if (gonchengWorkInfo.getFadianTime() == null) {
				Toast.makeText(this, "请先完成发电，再进行提交!", Toast.LENGTH_LONG).show();
				return;
			}
			if (status.equals("待出发")) {
				submitStr = "{workId:'" + workid
						+ "',isZf:'" + false
						+ "',userId:'" + userId
						+ "',userName:'" + userName + "',processInfo:["
						+ "{remark:'" + gonchengWorkInfo.getRemark_cf()
						+ "',dateS:'" + (gonchengWorkInfo.getDateS_cf() != null ? gonchengWorkInfo.getDateS_cf() : CommonMethodsUtil.getCurrentTime())
						+ "',hjName:'" + gonchengWorkInfo.getHjName_cf()
						+ "',longti:'" + gonchengWorkInfo.getLongti_cf()
						+ "',lati:'" + gonchengWorkInfo.getLati_cf()
						+ "',isGps:'"
						+ gonchengWorkInfo.getIsGps_cf()
						+ "',lbsLongti:'"
						+ gonchengWorkInfo.getLbsLongti_cf()
						+ "',lbsLati:'" + gonchengWorkInfo.getLbsLati_cf()
						+ "',actualProTime:'" + gonchengWorkInfo.getActualProTime_cf()
						+ "',proTime:'" + gonchengWorkInfo.getProTime_cf()
						+ "'},"
						+ "{remark:'"
						+ gonchengWorkInfo.getRemark_dz()
						+ "',measureStr:'" + fadianPreferences.getString("measureStr" + workid, "")
						+ "',faultTypesStr:'" + fadianPreferences.getString("faultTypesStr" + workid, "")
						+ "',faultReasonsStr:'" + fadianPreferences.getString("faultReasonsStr" + workid, "")
						+ "',dateS_ks:'" + (gonchengWorkInfo.getDateS_dz() != null ? gonchengWorkInfo.getDateS_dz() : CommonMethodsUtil.getCurrentTime())
						+ "',dateS_dz:'" + (gonchengWorkInfo.getDateS_dz() != null ? gonchengWorkInfo.getDateS_dz() : CommonMethodsUtil.getCurrentTime())
						+ "',hjName:'" + gonchengWorkInfo.getHjName_dz()
						+ "',longti:'" + gonchengWorkInfo.getLongti_dz()
						+ "',lati:'" + gonchengWorkInfo.getLati_dz()
						+ "',isPc:'" + gonchengWorkInfo.getIsPc_dz()
						+ "',realPc:'" + gonchengWorkInfo.getRealPc_dz()
						+ "',isGps:'" + gonchengWorkInfo.getIsGps_dz()
						+ "',lbsLongti:'" + gonchengWorkInfo.getLbsLongti_dz()
						+ "',lbsLati:'" + gonchengWorkInfo.getLbsLati_dz()
						+ "',photoTime:'" + (gonchengWorkInfo.getPhotoTime_dz() != null ? gonchengWorkInfo.getPhotoTime_dz() : CommonMethodsUtil.getCurrentTime())
						+ "',oilEngineId:'" + gonchengWorkInfo.getOilMacId()
						+ "'},"
						+ "{remark:'" + gonchengWorkInfo.getRemark_wc()
						+ "',dateS:'" + (gonchengWorkInfo.getDateS_wc() != null ? gonchengWorkInfo.getDateS_wc() : CommonMethodsUtil.getCurrentTime())
						+ "',hjName:'" + "正在发电"
						+ "',attachName:'" + gonchengWorkInfo.getAttachName_wc()
						+ "',longti:'" + gonchengWorkInfo.getLongti_wc()
						+ "',lati:'" + gonchengWorkInfo.getLati_wc()
						+ "',isGps:'" + gonchengWorkInfo.getIsGps_wc()
						+ "',lbsLongti:'" + gonchengWorkInfo.getLbsLongti_wc()
						+ "',lbsLati:'" + gonchengWorkInfo.getLbsLati_wc()
						+ "',photoTime:'" + (gonchengWorkInfo.getPhotoTime_wc() != null ? gonchengWorkInfo.getPhotoTime_wc() : CommonMethodsUtil.getCurrentTime())
						+ "',lbsTime:'" + gonchengWorkInfo.getLbsTime_wc()
						+ "',isPc:'" + gonchengWorkInfo.getIsPc_wc()
						+ "',realPc:'" + gonchengWorkInfo.getRealPc_wc()
						+ "',fadianTime:'" + gonchengWorkInfo.getFadianTime()
						+ "'}]}";
			} else {
				submitStr = "{workId:'" + workid + "',isZf:'" + false
						+ "',userId:'" + userId + "',userName:'"
						+ userName
						+ "',processInfo:["
						+ "{remark:'" + gonchengWorkInfo.getRemark_jd()
						+ "',dateS:'" + (gonchengWorkInfo.getDateS_jd() != null ? gonchengWorkInfo.getDateS_jd() : CommonMethodsUtil.getCurrentTime())
						+ "',hjName:'" + gonchengWorkInfo.getHjName_jd()
						+ "',actualProTime:'" + gonchengWorkInfo.getActualProTime_jd()
						+ "',proTime:'" + gonchengWorkInfo.getProTime_jd()
						+ "'},"
						+ "{remark:'"
						+ gonchengWorkInfo.getRemark_cf()
						+ "',dateS:'" + (gonchengWorkInfo.getDateS_cf() != null ? gonchengWorkInfo.getDateS_cf() : CommonMethodsUtil.getCurrentTime())
						+ "',hjName:'" + gonchengWorkInfo.getHjName_cf()
						+ "',longti:'" + gonchengWorkInfo.getLongti_cf()
						+ "',lati:'" + gonchengWorkInfo.getLati_cf()
						+ "',isGps:'" + gonchengWorkInfo.getIsGps_cf()
						+ "',lbsLongti:'" + gonchengWorkInfo.getLbsLongti_cf()
						+ "',lbsLati:'" + gonchengWorkInfo.getLbsLati_cf()
						+ "',actualProTime:'" + gonchengWorkInfo.getActualProTime_cf()
						+ "',proTime:'" + gonchengWorkInfo.getProTime_cf()
						+ "'},"

						+ "{remark:'" + gonchengWorkInfo.getRemark_dz()
						+ "',measureStr:'" + fadianPreferences.getString("measureStr" + workid, "")
						+ "',faultTypesStr:'" + fadianPreferences.getString("faultTypesStr" + workid, "")
						+ "',faultReasonsStr:'" + fadianPreferences.getString("faultReasonsStr" + workid, "")
						+ "',dateS_ks:'" + (gonchengWorkInfo.getDateS_dz() != null ? gonchengWorkInfo.getDateS_dz() : CommonMethodsUtil.getCurrentTime())
						+ "',dateS_dz:'" + (gonchengWorkInfo.getDateS_dz() != null ? gonchengWorkInfo.getDateS_dz() : CommonMethodsUtil.getCurrentTime())
						+ "',hjName:'" + gonchengWorkInfo.getHjName_dz()
						+ "',longti:'" + gonchengWorkInfo.getLongti_dz()
						+ "',lati:'" + gonchengWorkInfo.getLati_dz()
						+ "',isPc:'" + gonchengWorkInfo.getIsPc_dz()
						+ "',realPc:'" + gonchengWorkInfo.getRealPc_dz()
						+ "',isGps:'" + gonchengWorkInfo.getIsGps_dz()
						+ "',lbsLongti:'" + gonchengWorkInfo.getLbsLongti_dz()
						+ "',lbsLati:'" + gonchengWorkInfo.getLbsLati_dz()
						+ "',photoTime:'" + (gonchengWorkInfo.getPhotoTime_dz() != null ? gonchengWorkInfo.getPhotoTime_dz() : CommonMethodsUtil.getCurrentTime())
						+ "',oilEngineId:'" + gonchengWorkInfo.getOilMacId()
						+ "'},"
						+ "{remark:'" + gonchengWorkInfo.getRemark_wc()
						+ "',dateS:'" + (gonchengWorkInfo.getDateS_wc() != null ? gonchengWorkInfo.getDateS_wc() : CommonMethodsUtil.getCurrentTime())
						+ "',hjName:'" + "正在发电"
						+ "',attachName:'" + gonchengWorkInfo.getAttachName_wc()
						+ "',longti:'" + gonchengWorkInfo.getLongti_wc()
						+ "',lati:'" + gonchengWorkInfo.getLati_wc()
						+ "',isGps:'" + gonchengWorkInfo.getIsGps_wc()
						+ "',lbsLongti:'" + gonchengWorkInfo.getLbsLongti_wc()
						+ "',lbsLati:'" + gonchengWorkInfo.getLbsLati_wc()
						+ "',photoTime:'" + (gonchengWorkInfo.getPhotoTime_wc() != null ? gonchengWorkInfo.getPhotoTime_wc() : CommonMethodsUtil.getCurrentTime())
						+ "',lbsTime:'" + gonchengWorkInfo.getLbsTime_wc()
						+ "',isPc:'" + gonchengWorkInfo.getIsPc_wc()
						+ "',realPc:'" + gonchengWorkInfo.getRealPc_wc()
						+ "',fadianTime:'" + gonchengWorkInfo.getFadianTime()
						+ "'}]}";
			}
			paths1 = "http://%1$s:%2$s/NetMaintain/electricityController/dealTask/";
			paths1 = String.format(paths1, pathArr[0], pathArr[1]);
			File filePhotoStart = null;
			File filePhotoEnd = null;
			if (gonchengWorkInfo.getPhotoPath_dz() != null) {
				filePhotoStart = new File(gonchengWorkInfo.getPhotoPath_dz());
			}
			if (gonchengWorkInfo.getPhotoPath_wc() != null) {
				filePhotoEnd = new File(gonchengWorkInfo.getPhotoPath_wc());
			}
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
			if (filePhotoStart != null) {
				multipart.addPart("photoStart", new FileBody(filePhotoStart,
						"multipart/form-data", "utf-8"));
			}
			if (filePhotoEnd != null) {
				multipart.addPart("photoEnd", new FileBody(filePhotoEnd, "multipart/form-data", "utf-8"));
			}
		}
		pdHandler.sendEmptyMessage(6);
		new AsyncTask<Void, Void, HttpResponse>() {

			@Override
			protected HttpResponse doInBackground(Void... params) {
				HttpResponse response = null;
				HttpPost post;
				try {
					post = new HttpPost(paths1);
					HttpClient client = new DefaultHttpClient();
					client.getParams().setParameter(
							"http.connection.timeout", 180000);// 设置连接超时
					client.getParams()
							.setParameter("http.socket.timeout", 180000);// 设置等待数据超时
					client.getParams().setParameter(
							"http.protocol.content-charset",
							Charset.forName("UTF-8"));
					post.setEntity(multipart);
					response = client.execute(post);

				} catch (Exception e1) {
					e1.printStackTrace();
				}
				return response;
			}

			@Override
			protected void onPostExecute(HttpResponse result) {
				dismissDialog(2);
				if (result != null
						&& result.getStatusLine().getStatusCode() == 200) {
					try {
						String str = EntityUtils
								.toString(result.getEntity());
						if (("success").equalsIgnoreCase(str)) {
							dbHelper.delteGongchengInfo(workid, worktype);
							Date nowTime = new Date();
							SimpleDateFormat timeFormat = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss");
							String date = timeFormat.format(nowTime);

							dbHelper.insertWorkWC(workName, worktype, workid, date);
							new AlertDialog.Builder(NewWorkOrderActivity.this)
									.setMessage("提交成功！").create().show();
						} else {
							new AlertDialog.Builder(NewWorkOrderActivity.this)
									.setMessage(
											"提交失败，服务器出现异常，返回值\""
													+ str + "\"")
									.create().show();
						}
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else if (result != null) {
					Toast.makeText(
							NewWorkOrderActivity.this,
							"异常,错误号：\"" + result.getStatusLine().getStatusCode()
									+ "\"", Toast.LENGTH_SHORT).show();
				}
				initListYbwsc();
			}

		}.execute();
	}

}
