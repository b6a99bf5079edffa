package com.caldanor.bss;
import android.content.SharedPreferences;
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
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;

public class GdManagerListActivity extends allList {
	private GdManagerDbHelper gdManagerDbHelper;
	private MultipartEntity multipart;
	private String paths1;
	private String status;
	private String str;
	private String submitStr;
	private String userId;
	private String userName;

	public void submitDataJK(String workid, String worktype) {
		if ("\u5de1\u68c0".equals(worktype)) {
			submitDataJKXJ(workid, worktype);
		} else {
			GdInfo gdInfo = gdManagerDbHelper.inquerySingleGdInfo(workid,
					worktype, "jk", userId);

			status = gdManagerDbHelper.inqueryGdStatus(workid, worktype,
					userId, "jk");

			String path = ConfigUtils.getInstances().getServerPath(this);
			String[] split = path.split(":");
			if ("\u968f\u5de5".equals(worktype)) {
				if (status.contains("\u5f85\u63a5\u5355")) {
					submitStr = "{workId:'"
							+ workid
							+ "',isZf:'"
							+ "false"
							+ "',userId:'"
							+ userId
							+ "',"
							+ "userName:'"
							+ userName
							+ "',"
							+ "processInfo:[{remark:'"
							+ gdInfo.getRemark_jd()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_jd()
							+ "',"
							+ "hjName:'"
							+
							gdInfo.getHjName_jd()
							+ "',"
							+ "actualProTime:'"
							+ gdInfo.getActualProTime_jd()
							+ "',"
							+ "proTime:'"
							+ gdInfo.getProTime_jd()
							+ "'},"
							+ "{remark:'"
							+ gdInfo.getRemark_cf()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_cf()
							+ "',"
							+ "hjName:'"
							+ gdInfo.getHjName_cf()
							+ "',"
							+ "longti:'"
							+ gdInfo.getLongti_cf()
							+ "',"
							+ "lati:'"
							+ gdInfo.getLati_cf()
							+ "',"
							+ "isGps:'"
							+ gdInfo.getIsGps_cf()
							+ "',"
							+ "lbsLongti:'"
							+ gdInfo.getLbsLongti_cf()
							+ "',"
							+ "lbsLati:'"
							+ gdInfo.getLbsLati_cf()
							+ "',"
							+ "actualProTime:'"
							+ gdInfo.getActualProTime_cf()
							+ "',"
							+ "proTime:'"
							+ gdInfo.getProTime_cf()
							+ "'},"
							+ "{remark:'"
							+ gdInfo.getRemark_ks()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_ks()
							+ "',"
							+ "hjName:'"
							+ gdInfo.getHjName_ks()
							+ "',"
							+ "longti:'"
							+ gdInfo.getLongti_ks()
							+ "'," + "lati:'" + gdInfo.getLati_ks() + "',"
							+ "isPc:'" + gdInfo.getIsPc_ks() + "',"
							+ "isGps:'" + gdInfo.getIsGps_ks() + "',"
							+ "lbsLongti:'" + gdInfo.getLbsLongti_ks() + "',"
							+ "lbsLati:'" + gdInfo.getLbsLati_ks() + "',"
							+ "photoTime:'" + gdInfo.getPhotoTime_dz() + "',"
							+ "arriveTime:'" + gdInfo.getDateS_dz() + "',"
							+

							"arriveLongti:'" + gdInfo.getLongti_dz() + "',"
							+ "arriveLati:'" + gdInfo.getLati_dz() + "',"
							+ "arriveLbsLongti:'" + gdInfo.getLbsLongti_dz()
							+ "'," + "arriveLbsLati:'"
							+ gdInfo.getLbsLati_dz() + "'," + "isArriveGps:'"
							+ gdInfo.getIsGps_dz() + "'},"
							+ "{remark:'" + gdInfo.getRemark_wc() + "',"
							+ "dateS:'" + gdInfo.getDateS_wc() + "',"
							+ "hjName:'" + gdInfo.getHjName_wc() + "',"
							+ "attachName:'" + gdInfo.getAttachName_wc() + "',"
							+ "longti:'" + gdInfo.getLongti_wc() + "',"
							+ "lati:'" + gdInfo.getLati_wc() + "'," + "isGps:'"
							+ gdInfo.getIsGps_wc() + "'," + "lbsLongti:'"
							+ gdInfo.getLbsLongti_wc() + "'," + "lbsLati:'"
							+ gdInfo.getLbsLati_wc() + "'," + "photoTime:'"
							+ gdInfo.getPhotoTime_wc() + "'," + "lbsTime:'"
							+ gdInfo.getLbsTime_wc() + "'," + "isPc:'"
							+ gdInfo.getIsPc_wc() + "'}" + "]}";
				} else if (status.equals("\u5f85\u51fa\u53d1")) {
					submitStr = "{" + "workId:'" + workid + "'," + "isZf:'"
							+ "false" + "'," + "userId:'" + userId + "',"
							+ "userName:'" + userName + "',"
							+ "processInfo:[" + "{remark:'"
							+ gdInfo.getRemark_cf() + "'," + "dateS:'"
							+ gdInfo.getDateS_cf() + "'," + "hjName:'"
							+ gdInfo.getHjName_cf() + "'," + "longti:'"
							+ gdInfo.getLongti_cf() + "'," + "lati:'"
							+ gdInfo.getLati_cf() + "'," + "isGps:'"
							+ gdInfo.getIsGps_cf() + "'," + "lbsLongti:'"
							+ gdInfo.getLbsLongti_cf() + "'," + "lbsLati:'"
							+ gdInfo.getLbsLati_cf() + "'," + "actualProTime:'"
							+ gdInfo.getActualProTime_cf() + "'," + "proTime:'"
							+ gdInfo.getProTime_cf() + "'},"
							+ "{remark:'" + gdInfo.getRemark_ks() + "',"
							+ "dateS:'" + gdInfo.getDateS_ks() + "',"
							+ "hjName:'" + gdInfo.getHjName_ks() + "',"
							+ "longti:'" + gdInfo.getLongti_ks() + "'," + "lati:'"
							+ gdInfo.getLati_ks() + "'," + "isPc:'"
							+ gdInfo.getIsPc_ks() + "'," + "isGps:'"
							+ gdInfo.getIsGps_ks() + "'," + "lbsLongti:'"
							+ gdInfo.getLbsLongti_ks() + "'," + "lbsLati:'"
							+ gdInfo.getLbsLati_ks() + "'," + "photoTime:'"
							+ gdInfo.getPhotoTime_dz() + "'," + "arriveTime:'"
							+ gdInfo.getDateS_dz() + "'," + "arriveLongti:'"
							+ gdInfo.getLongti_dz() + "'," + "arriveLati:'"
							+ gdInfo.getLati_dz() + "'," + "arriveLbsLongti:'"
							+ gdInfo.getLbsLongti_dz() + "'," + "arriveLbsLati:'"
							+ gdInfo.getLbsLati_dz() + "'," + "isArriveGps:'"
							+ gdInfo.getIsGps_dz() + "'},"
							+ "{remark:'" + gdInfo.getRemark_wc() + "',"
							+ "dateS:'" + gdInfo.getDateS_wc() + "',"
							+ "hjName:'" + gdInfo.getHjName_wc() + "',"
							+ "attachName:'" + gdInfo.getAttachName_wc() + "',"
							+ "longti:'" + gdInfo.getLongti_wc() + "'," + "lati:'"
							+ gdInfo.getLati_wc() + "'," + "isGps:'"
							+ gdInfo.getIsGps_wc() + "'," + "lbsLongti:'"
							+ gdInfo.getLbsLongti_wc() + "'," + "lbsLati:'"
							+ gdInfo.getLbsLati_wc() + "'," + "photoTime:'"
							+ gdInfo.getPhotoTime_wc() + "'," + "lbsTime:'"
							+ gdInfo.getLbsTime_wc() + "'," + "isPc:'"
							+ gdInfo.getIsPc_wc() + "'}"
							+ "]}";
				} else if (status.equals("\u5f85\u5b8c\u6210\u968f\u5de5")) {
					submitStr = "{"
							+ "workId:'"
							+ workid
							+ "',"
							+ "isZf:'"
							+ "false"
							+ "',"
							+ "userId:'"
							+ userId
							+ "',"
							+ "userName:'"
							+ userName
							+ "',"
							+ "processInfo:["
							+ "{"
							+ "remark:'"
							+ gdInfo.getRemark_wc()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_wc()
							+ "',"
							+
							"hjName:'"
							+ gdInfo.getHjName_wc()
							+ "',"
							+ "attachName:'"
							+ gdInfo.getAttachName_wc()
							+ "',"
							+ "longti:'"
							+ gdInfo.getLongti_wc()
							+ "',"
							+ "lati:'"
							+ gdInfo.getLati_wc()
							+ "',"
							+ "isGps:'"
							+ gdInfo.getIsGps_wc()
							+ "',"
							+ "lbsLongti:'"
							+ gdInfo.getLbsLongti_wc()
							+ "',"
							+ "lbsLati:'"
							+ gdInfo.getLbsLati_wc()
							+ "',"
							+ "photoTime:'"
							+ gdInfo.getPhotoTime_wc()
							+ "',"
							+ "lbsTime:'"
							+ gdInfo.getLbsTime_wc()
							+ "',"
							+ "isPc:'"
							+ gdInfo.getIsPc_wc()
							+ "'}"
							+ "]}";
				} else {
					submitStr = "{workId:'"
							+ workid
							+ "',isZf:'"
							+ "false"
							+ "',userId:'"
							+ userId
							+ "',"
							+ "userName:'"
							+ userName
							+ "',"
							+ "processInfo:[{remark:'"
							+ gdInfo.getRemark_jd()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_jd()
							+ "',"
							+
							"hjName:'"
							+ gdInfo.getHjName_jd()
							+ "',"
							+ "actualProTime:'"
							+ gdInfo.getActualProTime_jd()
							+ "',"
							+ "proTime:'"
							+ gdInfo.getProTime_jd()
							+ "'},"
							+ "{remark:'"
							+ gdInfo.getRemark_cf()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_cf()
							+ "',"
							+ "hjName:'"
							+ gdInfo.getHjName_cf()
							+ "',"
							+ "longti:'"
							+ gdInfo.getLongti_cf()
							+ "',"
							+ "lati:'"
							+ gdInfo.getLati_cf()
							+ "',"
							+ "isGps:'"
							+ gdInfo.getIsGps_cf()
							+ "',"
							+ "lbsLongti:'"
							+ gdInfo.getLbsLongti_cf()
							+ "',"
							+ "lbsLati:'"
							+ gdInfo.getLbsLati_cf()
							+ "',"
							+ "actualProTime:'"
							+ gdInfo.getActualProTime_cf()
							+ "',"
							+ "proTime:'"
							+ gdInfo.getProTime_cf()
							+ "'},"
							+ "{remark:'"
							+ gdInfo.getRemark_ks()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_ks()
							+ "',"
							+ "hjName:'"
							+ gdInfo.getHjName_ks()
							+ "',"
							+ "longti:'"
							+ gdInfo.getLongti_ks()
							+ "'," + "lati:'" + gdInfo.getLati_ks() + "',"
							+ "isPc:'" + gdInfo.getIsPc_ks() + "',"
							+ "isGps:'" + gdInfo.getIsGps_ks() + "',"
							+ "lbsLongti:'" + gdInfo.getLbsLongti_ks() + "',"
							+ "lbsLati:'" + gdInfo.getLbsLati_ks() + "',"
							+ "photoTime:'" + gdInfo.getPhotoTime_dz() + "',"
							+ "arriveTime:'" + gdInfo.getDateS_dz() + "',"
							+ "arriveLongti:'" + gdInfo.getLongti_dz() + "',"
							+ "arriveLati:'" + gdInfo.getLati_dz() + "',"
							+ "arriveLbsLongti:'" + gdInfo.getLbsLongti_dz()
							+ "'," + "arriveLbsLati:'"
							+ gdInfo.getLbsLati_dz() + "'," + "isArriveGps:'"
							+ gdInfo.getIsGps_dz() + "'},"
							+ "{remark:'" + gdInfo.getRemark_wc() + "',"
							+ "dateS:'" + gdInfo.getDateS_wc() + "',"
							+ "hjName:'" + gdInfo.getHjName_wc() + "',"
							+ "attachName:'" + gdInfo.getAttachName_wc() + "',"
							+ "longti:'" + gdInfo.getLongti_wc() + "'," + "lati:'"
							+ gdInfo.getLati_wc() + "'," + "isGps:'"
							+ gdInfo.getIsGps_wc() + "'," + "lbsLongti:'"
							+ gdInfo.getLbsLongti_wc() + "'," + "lbsLati:'"
							+ gdInfo.getLbsLati_wc() + "'," + "photoTime:'"
							+ gdInfo.getPhotoTime_wc() + "'," + "lbsTime:'"
							+ gdInfo.getLbsTime_wc() + "'," + "isPc:'"
							+ gdInfo.getIsPc_wc() + "'}" + "]}";
				}
				multipart = new MultipartEntity();

				paths1 = "http://%1$s:%2$s/NetMaintain/clientWithworkersController/dealTask/";
				paths1 = String.format(paths1, split[0], split[1]);


				try {
					multipart.addPart("submitData", new StringBody(submitStr,
							Charset.forName("utf-8")));

				} catch (IllegalCharsetNameException e1) {
					e1.printStackTrace();
				} catch (UnsupportedCharsetException e1) {
					e1.printStackTrace();
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}

				if (gdInfo.getRecordPath_wc() != null) {
					File file = new File(gdInfo.getRecordPath_wc());
					if (file.exists()) {
						multipart.addPart("record", new FileBody(
								file, "multipart/form-data", "utf-8"));
					}
				}
				if (gdInfo.getPhotoPath_dz() != null) {
					File file5 = new File(gdInfo.getPhotoPath_dz());
					if (file5.exists()) {
						multipart.addPart("photoStart", new FileBody(file5,
								"multipart/form-data", "utf-8"));
					}
				}
				if (gdInfo.getPhotoPath_wc() != null) {
					File file6 = new File(gdInfo.getPhotoPath_wc());
					if (file6.exists()) {
						multipart.addPart(
								"photoEnd",
								new FileBody(file6, "multipart/form-data",
										"utf-8"));
					}
				}
				if (gdInfo.getAttachPath_wc() != null) {
					File file7 = new File(gdInfo.getAttachPath_wc());
					if (file7.exists()) {
						multipart.addPart("file", new FileBody(file7,
								"multipart/form-data", "utf-8"));
					}
				}
			} else if ("\u8d44\u6e90\u6838\u67e5".equals(worktype)) {

				if (!status.equals("\u5f85\u6d3e\u53d1") && !status.equals("\u5f85\u63a5\u5355")) {
					if (status.equals("\u5f85\u51fa\u53d1")) {
						submitStr = "{"
								+ "workId:'"
								+ workid
								+ "',"
								+ "isZf:'"
								+ "false"
								+ "',"
								+ "userId:'"
								+ userId
								+ "',"
								+ "userName:'"
								+ userName
								+ "',"
								+ "processInfo:["
								+ "{"
								+ "remark:'"
								+ gdInfo.getRemark_cf()
								+ "',"
								+ "dateS:'"
								+ gdInfo.getDateS_cf()
								+ "',"
								+ "hjName:'"
								+ gdInfo.getHjName_cf()
								+ "',"
								+ "actualProTime:'"
								+ gdInfo.getActualProTime_cf()
								+ "',"
								+ "proTime:'"
								+ gdInfo.getProTime_cf()
								+ "'},"
								+ "{remark:'"
								+ gdInfo.getRemark_ks()
								+ "',"
								+ "dateS:'"
								+ gdInfo.getDateS_ks()
								+ "',"
								+ "hjName:'"
								+ gdInfo.getHjName_ks()
								+ "'}"
								+ "]}";
					} else if (status.equals("\u5f85\u4e0a\u62a5")) {
						submitStr = "{"
								+ "workId:'"
								+ workid
								+ "',"
								+ "isZf:'"
								+ "false"
								+ "',"
								+ "userId:'"
								+ userId
								+ "',"
								+ "userName:'"
								+ userName
								+ "',"
								+ "processInfo:["
								+ "{"
								+ "remark:'"
								+ gdInfo.getRemark_wc()
								+ "',"
								+ "dateS:'"
								+ gdInfo.getDateS_wc()
								+ "',"
								+ "hjName:'"
								+ gdInfo.getHjName_wc()
								+ "',"
								+ "attachName:'"
								+ gdInfo.getAttachName_wc()
								+ "'}"
								+ "]}";
					}
				} else {
					submitStr = "{"
							+ "workId:'"
							+ workid
							+ "',"
							+ "isZf:'"
							+ "false"
							+ "',"
							+ "userId:'"
							+ userId
							+ "',"
							+ "userName:'"
							+ userName
							+ "',"
							+ "processInfo:["
							+ "{"
							+ "remark:'"
							+ gdInfo.getRemark_jd()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_jd()
							+ "',"
							+
							"hjName:'"
							+ gdInfo.getHjName_jd()
							+ "',"
							+ "actualProTime:'"
							+ gdInfo.getActualProTime_jd()
							+ "',"
							+ "proTime:'"
							+ gdInfo.getProTime_jd()
							+ "'},"
							+ "{remark:'"
							+ gdInfo.getRemark_cf()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_cf()
							+ "',"
							+ "hjName:'"
							+ gdInfo.getHjName_cf()
							+ "',"
							+ "actualProTime:'"
							+ gdInfo.getActualProTime_cf()
							+ "',"
							+ "proTime:'"
							+ gdInfo.getProTime_cf()
							+ "'},"
							+ "{remark:'"
							+ gdInfo.getRemark_ks()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_ks()
							+ "',"
							+ "hjName:'"
							+ gdInfo.getHjName_ks()
							+ "'}"
							+ "]}";
				}
				paths1 = "http://%1$s:%2$s/NetMaintain/clientResourceCheckController/dealTask/";
				paths1 = String.format(paths1, split[0], split[1]);
				multipart = new MultipartEntity();
				try {
					multipart.addPart("submitData", new StringBody(submitStr,
							Charset.forName("utf-8")));

				} catch (IllegalCharsetNameException e1) {
					e1.printStackTrace();
				} catch (UnsupportedCharsetException e1) {
					e1.printStackTrace();
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
			} else if ("\u5de5\u7a0b\u9a8c\u6536".equals(worktype)) {
				if (status.equals("\u5f85\u51fa\u53d1")) {
					submitStr = "{"
							+ "workId:'"
							+ workid
							+ "',"
							+ "isZf:'"
							+ "false"
							+ "',"
							+ "userId:'"
							+ userId
							+ "',"
							+ "userName:'"
							+ userName
							+ "',"
							+ "processInfo:["
							+ "{"
							+ "remark:'"
							+ gdInfo.getRemark_cf()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_cf()
							+ "',"
							+ "hjName:'"
							+ gdInfo.getHjName_cf()
							+ "',"
							+ "longti:'"
							+ gdInfo.getLongti_cf()
							+ "',"
							+ "lati:'"
							+ gdInfo.getLati_cf()
							+ "',"
							+ "isGps:'"
							+ gdInfo.getIsGps_cf()
							+ "',"
							+ "lbsLongti:'"
							+ gdInfo.getLbsLongti_cf()
							+ "',"
							+ "lbsLati:'"
							+ gdInfo.getLbsLati_cf()
							+ "',"
							+ "actualProTime:'"
							+ gdInfo.getActualProTime_cf()
							+ "',"
							+ "proTime:'"
							+ gdInfo.getProTime_cf()
							+ "'},"
							+ "{remark:'"
							+ gdInfo.getRemark_ks()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_ks()
							+ "',"
							+ "hjName:'"
							+ gdInfo.getHjName_ks()
							+ "',"
							+ "longti:'"
							+ gdInfo.getLongti_ks()
							+ "'," + "lati:'" + gdInfo.getLati_ks() + "',"
							+ "isPc:'" + gdInfo.getIsPc_ks() + "',"
							+ "isGps:'" + gdInfo.getIsGps_ks() + "',"
							+ "lbsLongti:'" + gdInfo.getLbsLongti_ks() + "',"
							+ "lbsLati:'" + gdInfo.getLbsLati_ks() + "',"
							+ "photoTime:'" + gdInfo.getPhotoTime_dz() + "',"
							+ "arriveTime:'" + gdInfo.getDateS_dz() + "',"
							+ "arriveLongti:'" + gdInfo.getLongti_dz() + "',"
							+ "arriveLati:'" + gdInfo.getLati_dz() + "',"
							+ "arriveLbsLongti:'" + gdInfo.getLbsLongti_dz()
							+ "'," + "arriveLbsLati:'"
							+ gdInfo.getLbsLati_dz() + "'," + "isArriveGps:'"
							+ gdInfo.getIsGps_dz() + "'},"
							+ "{remark:'" + gdInfo.getRemark_wc() + "',"
							+ "dateS:'" + gdInfo.getDateS_wc() + "',"
							+ "hjName:'" + gdInfo.getHjName_wc() + "',"
							+ "attachName:'" + gdInfo.getAttachName_wc() + "',"
							+ "longti:'" + gdInfo.getLongti_wc() + "',"
							+ "lati:'" + gdInfo.getLati_wc() + "'," + "isGps:'"
							+ gdInfo.getIsGps_wc() + "'," + "lbsLongti:'"
							+ gdInfo.getLbsLongti_wc() + "'," + "lbsLati:'"
							+ gdInfo.getLbsLati_wc() + "'}" + "]}";
				} else if ("\u5f85\u63d0\u4ea4\u6587\u6863".equals(status)) {
					submitStr = "{"
							+ "workId:'"
							+ workid
							+ "',"
							+ "isZf:'"
							+ "false"
							+ "',"
							+ "userId:'"
							+ userId
							+ "',"
							+ "userName:'"
							+ userName
							+ "',"
							+ "processInfo:["
							+ "{"
							+ "remark:'"
							+ gdInfo.getRemark_wc()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_wc()
							+ "',"
							+ "hjName:'"
							+ gdInfo.getHjName_wc()
							+ "',"
							+ "attachName:'"
							+ gdInfo.getAttachName_wc()
							+ "',"
							+ "longti:'"
							+ gdInfo.getLongti_wc()
							+ "',"
							+ "lati:'"
							+ gdInfo.getLati_wc()
							+ "',"
							+ "isGps:'"
							+ gdInfo.getIsGps_wc()
							+ "',"
							+ "lbsLongti:'"
							+ gdInfo.getLbsLongti_wc()
							+ "',"
							+ "lbsLati:'"
							+ gdInfo.getLbsLati_wc()
							+ "'}"
							+ "]}";
				} else {
					submitStr = "{"
							+ "workId:'"
							+ workid
							+ "',"
							+ "isZf:'"
							+ "false"
							+ "',"
							+ "userId:'"
							+ userId
							+ "',"
							+ "userName:'"
							+ userName
							+ "',"
							+ "processInfo:["
							+ "{"
							+ "remark:'"
							+ gdInfo.getRemark_jd()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_jd()
							+ "',"
							+
							"hjName:'"
							+ gdInfo.getHjName_jd()
							+ "',"
							+ "actualProTime:'"
							+ gdInfo.getActualProTime_jd()
							+ "',"
							+ "proTime:'"
							+ gdInfo.getProTime_jd()
							+ "'},"
							+ "{remark:'"
							+ gdInfo.getRemark_cf()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_cf()
							+ "',"
							+ "hjName:'"
							+ gdInfo.getHjName_cf()
							+ "',"
							+ "longti:'"
							+ gdInfo.getLongti_cf()
							+ "',"
							+ "lati:'"
							+ gdInfo.getLati_cf()
							+ "',"
							+ "isGps:'"
							+ gdInfo.getIsGps_cf()
							+ "',"
							+ "lbsLongti:'"
							+ gdInfo.getLbsLongti_cf()
							+ "',"
							+ "lbsLati:'"
							+ gdInfo.getLbsLati_cf()
							+ "',"
							+ "actualProTime:'"
							+ gdInfo.getActualProTime_cf()
							+ "',"
							+ "proTime:'"
							+ gdInfo.getProTime_cf()
							+ "'},"
							+ "{remark:'"
							+ gdInfo.getRemark_ks()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_ks()
							+ "',"
							+ "hjName:'"
							+ gdInfo.getHjName_ks()
							+ "',"
							+ "longti:'"
							+ gdInfo.getLongti_ks()
							+ "'," + "lati:'" + gdInfo.getLati_ks() + "',"
							+ "isPc:'" + gdInfo.getIsPc_ks() + "',"
							+ "isGps:'" + gdInfo.getIsGps_ks() + "',"
							+ "lbsLongti:'" + gdInfo.getLbsLongti_ks() + "',"
							+ "lbsLati:'" + gdInfo.getLbsLati_ks() + "',"
							+ "photoTime:'" + gdInfo.getPhotoTime_dz() + "',"
							+ "arriveTime:'" + gdInfo.getDateS_dz() + "',"
							+ "arriveLongti:'" + gdInfo.getLongti_dz() + "',"
							+ "arriveLati:'" + gdInfo.getLati_dz() + "',"
							+ "arriveLbsLongti:'" + gdInfo.getLbsLongti_dz()
							+ "'," + "arriveLbsLati:'"
							+ gdInfo.getLbsLati_dz() + "'," + "isArriveGps:'"
							+ gdInfo.getIsGps_dz() + "'},"
							+ "{remark:'" + gdInfo.getRemark_wc() + "',"
							+ "dateS:'" + gdInfo.getDateS_wc() + "',"
							+ "hjName:'" + gdInfo.getHjName_wc() + "',"
							+ "attachName:'" + gdInfo.getAttachName_wc() + "',"
							+ "longti:'" + gdInfo.getLongti_wc() + "',"
							+ "lati:'" + gdInfo.getLati_wc() + "'," + "isGps:'"
							+ gdInfo.getIsGps_wc() + "'," + "lbsLongti:'"
							+ gdInfo.getLbsLongti_wc() + "'," + "lbsLati:'"
							+ gdInfo.getLbsLati_wc() + "'}" + "]}";
				}
				multipart = new MultipartEntity();
				paths1 = "http://%1$s:%2$s/NetMaintain/clientAcceptanceController/dealTask/";
				paths1 = String.format(paths1, split[0], split[1]);

				try {
					multipart.addPart("submitData", new StringBody(submitStr,
							Charset.forName("utf-8")));

				} catch (IllegalCharsetNameException e1) {
					e1.printStackTrace();
				} catch (UnsupportedCharsetException e1) {
					e1.printStackTrace();
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}

				if (gdInfo.getRecordPath_wc() != null) {
					File file = new File(gdInfo.getRecordPath_wc());
					if (file.exists()) {
						multipart.addPart("record", new FileBody(
								file, "multipart/form-data", "utf-8"));
					}
				}
				if (gdInfo.getPhotoPath_dz() != null) {
					File file5 = new File(gdInfo.getPhotoPath_dz());
					if (file5.exists()) {
						multipart.addPart("photoStart", new FileBody(file5,
								"multipart/form-data", "utf-8"));
					}
				}
				if (gdInfo.getPhotoPath_wc() != null) {
					File file6 = new File(gdInfo.getPhotoPath_wc());
					if (file6.exists()) {
						multipart.addPart(
								"photoEnd",
								new FileBody(file6, "multipart/form-data",
										"utf-8"));
					}
				}
				if (gdInfo.getAttachPath_wc() != null) {
					File file7 = new File(gdInfo.getAttachPath_wc());
					if (file7.exists()) {
						multipart.addPart("file", new FileBody(file7,
								"multipart/form-data", "utf-8"));
					}
				}
			} else if ("\u6545\u969c".equals(worktype)) {
				SharedPreferences preferences = this
						.getSharedPreferences(
								"guzhangProInfo",
								0);
				String measureStr = preferences.getString("measureStr"
						+ workid, null);
				String faultTypesStr = preferences.getString(
						"faultTypesStr" + workid, null);
				String faultReasonsStr = preferences.getString(
						"faultReasonsStr" + workid,
						null);

				if (status.equals("\u5f85\u51fa\u53d1")) {
					submitStr = "{"
							+ "workId:'"
							+ workid
							+ "',"
							+ "isZf:'"
							+ "false"
							+ "',"
							+ "userId:'"
							+ userId
							+ "',"
							+ "userName:'"
							+ userName
							+ "',"
							+ "processInfo:["
							+ "{"
							+ "remark:'"
							+ gdInfo.getRemark_cf()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_cf()
							+ "',"
							+ "hjName:'"
							+ gdInfo.getHjName_cf()
							+ "',"
							+ "longti:'"
							+ gdInfo.getLongti_cf()
							+ "',"
							+ "lati:'"
							+ gdInfo.getLati_cf()
							+ "',"
							+ "isGps:'"
							+ gdInfo.getIsGps_cf()
							+ "',"
							+ "lbsLongti:'"
							+ gdInfo.getLbsLongti_cf()
							+ "',"
							+ "lbsLati:'"
							+ gdInfo.getLbsLati_cf()
							+ "',"
							+ "actualProTime:'"
							+ gdInfo.getActualProTime_cf()
							+ "',"
							+ "proTime:'"
							+ gdInfo.getProTime_cf()
							+ "'},"
							+ "{remark:'"
							+ gdInfo.getRemark_dz()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_dz()
							+ "',"
							+ "hjName:'"
							+ gdInfo.getHjName_dz()
							+ "',"
							+ "longti:'"
							+ gdInfo.getLongti_dz()
							+ "',"
							+ "lati:'"
							+ gdInfo.getLati_dz()
							+ "',"
							+ "isPc:'"
							+ gdInfo.getIsPc_dz()
							+ "',"
							+ "isGps:'"
							+ gdInfo.getIsGps_dz()
							+ "',"
							+ "lbsLongti:'"
							+ gdInfo.getLbsLongti_dz()
							+ "',"
							+ "lbsLati:'"
							+ gdInfo.getLbsLati_dz()
							+ "',"
							+ "photoTime:'"
							+ gdInfo.getPhotoTime_dz()
							+ "'},"
							+ "{remark:'"
							+ gdInfo.getRemark_wc()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_wc()
							+ "',"
							+ "hjName:'"
							+ gdInfo.getHjName_wc()
							+ "',"
							+ "longti:'"
							+ gdInfo.getLongti_wc()
							+ "',"
							+ "lati:'"
							+ gdInfo.getLati_wc()
							+ "',isGps:'"
							+ gdInfo.getIsGps_wc()
							+ "',"
							+ "lbsLongti:'"
							+ gdInfo.getLbsLongti_wc()
							+ "',"
							+ "lbsLati:'"
							+ gdInfo.getLbsLati_wc()
							+ "',"
							+ "photoTime:'"
							+ gdInfo.getPhotoTime_wc()
							+ "',"
							+ "lbsTime:'"
							+ gdInfo.getLbsTime_wc()
							+ "',"
							+ "isPc:'"
							+ gdInfo.getIsPc_wc()
							+ "',"
							+ "measureStr:'"
							+ measureStr
							+ "',"
							+ "faultTypesStr:'"
							+ faultTypesStr
							+ "',"
							+ "faultReasonsStr:'"
							+ faultReasonsStr
							+ "'}" + "]}";

				} else if ("\u6b63\u5728\u5904\u7406".equals(status)) {
					submitStr = "{"
							+ "workId:'"
							+ workid
							+ "',"
							+ "isZf:'"
							+ "false"
							+ "',"
							+ "userId:'"
							+ userId
							+ "',"
							+ "userName:'"
							+ userName
							+ "',"
							+ "processInfo:["
							+ "{"
							+ "remark:'"
							+ gdInfo.getRemark_wc()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_wc()
							+ "',"
							+ "hjName:'"
							+ gdInfo.getHjName_wc()
							+ "',"
							+ "longti:'"
							+ gdInfo.getLongti_wc()
							+ "',"
							+ "lati:'"
							+ gdInfo.getLati_wc()
							+ "',"
							+ "isGps:'"
							+ gdInfo.getIsGps_wc()
							+ "',"
							+ "lbsLongti:'"
							+ gdInfo.getLbsLongti_wc()
							+ "',"
							+ "lbsLati:'"
							+ gdInfo.getLbsLati_wc()
							+ "',"
							+ "photoTime:'"
							+ gdInfo.getPhotoTime_wc()
							+ "',"
							+ "lbsTime:'"
							+ gdInfo.getLbsTime_wc()
							+ "',"
							+ "isPc:'"
							+ gdInfo.getIsPc_wc()
							+ "',"
							+ "measureStr:'"
							+ measureStr
							+ "',"
							+ "faultTypesStr:'"
							+ faultTypesStr
							+ "',"
							+ "faultReasonsStr:'"
							+ faultReasonsStr
							+ "'}"
							+ "]}";
				} else {
					submitStr = "{"
							+ "workId:'"
							+ workid
							+ "',"
							+ "isZf:'"
							+ "false"
							+ "',"
							+ "userId:'"
							+ userId
							+ "',"
							+ "userName:'"
							+ userName
							+ "',"
							+ "processInfo:["
							+ "{"
							+ "remark:'"
							+ gdInfo.getRemark_jd()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_jd()
							+ "',"
							+ "hjName:'"
							+ gdInfo.getHjName_jd()
							+ "',"
							+ "actualProTime:'"
							+ gdInfo.getActualProTime_jd()
							+ "',"
							+ "proTime:'"
							+ gdInfo.getProTime_jd()
							+ "'},"
							+ "{remark:'"
							+ gdInfo.getRemark_cf()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_cf()
							+ "',"
							+ "hjName:'"
							+ gdInfo.getHjName_cf()
							+ "',"
							+ "longti:'"
							+ gdInfo.getLongti_cf()
							+ "',"
							+ "lati:'"
							+ gdInfo.getLati_cf()
							+ "',"
							+ "isGps:'"
							+ gdInfo.getIsGps_cf()
							+ "',"
							+ "lbsLongti:'"
							+ gdInfo.getLbsLongti_cf()
							+ "',"
							+ "lbsLati:'"
							+ gdInfo.getLbsLati_cf()
							+ "',"
							+ "actualProTime:'"
							+ gdInfo.getActualProTime_cf()
							+ "',"
							+ "proTime:'"
							+ gdInfo.getProTime_cf()
							+ "'},"
							+ "{remark:'"
							+ gdInfo.getRemark_dz()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_dz()
							+ "',"
							+ "hjName:'"
							+ gdInfo.getHjName_dz()
							+ "',"
							+ "longti:'"
							+ gdInfo.getLongti_dz()
							+ "',"
							+ "lati:'"
							+ gdInfo.getLati_dz()
							+ "',"
							+ "isPc:'"
							+ gdInfo.getIsPc_dz()
							+ "',"
							+ "isGps:'"
							+ gdInfo.getIsGps_dz()
							+ "',"
							+ "lbsLongti:'"
							+ gdInfo.getLbsLongti_dz()
							+ "',"
							+ "lbsLati:'"
							+ gdInfo.getLbsLati_dz()
							+ "',"
							+ "photoTime:'"
							+ gdInfo.getPhotoTime_dz()
							+ "'},"
							+ "{remark:'"
							+ gdInfo.getRemark_wc()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_wc()
							+ "',"
							+ "hjName:'"
							+ gdInfo.getHjName_wc()
							+ "',"
							+ "longti:'"
							+ gdInfo.getLongti_wc()
							+ "',"
							+ "lati:'"
							+ gdInfo.getLati_wc()
							+ "',"
							+ "isGps:'"
							+ gdInfo.getIsGps_wc()
							+ "',"
							+ "lbsLongti:'"
							+ gdInfo.getLbsLongti_wc()
							+ "',"
							+ "lbsLati:'"
							+ gdInfo.getLbsLati_wc()
							+ "',"
							+ "photoTime:'"
							+ gdInfo.getPhotoTime_wc()
							+ "',"
							+ "lbsTime:'"
							+ gdInfo.getLbsTime_wc()
							+ "',"
							+ "isPc:'"
							+ gdInfo.getIsPc_wc()
							+ "',"
							+ "measureStr:'"
							+ measureStr
							+ "',"
							+ "faultTypesStr:'"
							+ faultTypesStr
							+ "',"
							+ "faultReasonsStr:'"
							+ faultReasonsStr + "'}"
							+ "]}";
				}

				multipart = new MultipartEntity();

				paths1 = "http://%1$s:%2$s/NetMaintain/clientFaultController/dealTask/";
				paths1 = String.format(paths1, split[0], split[1]);

				try {
					multipart.addPart("submitData", new StringBody(submitStr,
							Charset.forName("utf-8")));
				} catch (IllegalCharsetNameException e1) {
					e1.printStackTrace();
				} catch (UnsupportedCharsetException e1) {
					e1.printStackTrace();
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}

				if (gdInfo.getRecordPath_wc() != null) {
					File file = new File(gdInfo.getRecordPath_wc());
					if (file.exists()) {
						multipart.addPart("record", new FileBody(
								file, "multipart/form-data", "utf-8"));
					}
				}
				if (gdInfo.getPhotoPath_dz() != null) {
					File file5 = new File(gdInfo.getPhotoPath_dz());
					if (file5.exists()) {
						multipart.addPart("photoStart", new FileBody(file5,
								"multipart/form-data", "utf-8"));
					}
				}
				if (gdInfo.getPhotoPath_wc() != null) {
					File file6 = new File(gdInfo.getPhotoPath_wc());
					if (file6.exists()) {
						multipart.addPart(
								"photoEnd",
								new FileBody(file6, "multipart/form-data",
										"utf-8"));
					}
				}
				if (gdInfo.getAttachPath_wc() != null) {
					File file7 = new File(gdInfo.getAttachPath_wc());
					if (file7.exists()) {
						multipart.addPart("file", new FileBody(file7,
								"multipart/form-data", "utf-8"));
					}
				}

			} else if ("\u53d1\u7535".equals(worktype)) {

				if (status.equals("\u5f85\u51fa\u53d1")) {
					submitStr = "{" + "workId:'" + workid + "'," + "isZf:'"
							+ "false" + "'," + "userId:'" + userId + "',"
							+ "userName:'" + userName + "',"
							+ "processInfo:[" + "{remark:'"
							+ gdInfo.getRemark_cf() + "'," + "dateS:'"
							+ gdInfo.getDateS_cf() + "'," + "hjName:'"
							+ gdInfo.getHjName_cf() + "'," + "longti:'"
							+ gdInfo.getLongti_cf() + "'," + "lati:'"
							+ gdInfo.getLati_cf() + "'," + "isGps:'"
							+ gdInfo.getIsGps_cf() + "'," + "lbsLongti:'"
							+ gdInfo.getLbsLongti_cf() + "'," + "lbsLati:'"
							+ gdInfo.getLbsLati_cf() + "'," + "actualProTime:'"
							+ gdInfo.getActualProTime_cf() + "'," + "proTime:'"
							+ gdInfo.getProTime_cf() + "'}," + "{remark:'"
							+ gdInfo.getRemark_dz() + "'," + "dateS_ks:'"
							+ gdInfo.getDateS_ks() + "'," + "dateS_dz:'"
							+ gdInfo.getDateS_dz() + "'," + "hjName:'"
							+ gdInfo.getHjName_dz() + "'," + "longti:'"
							+ gdInfo.getLongti_dz() + "'," + "lati:'"
							+ gdInfo.getLati_dz() + "'," + "isPc:'"
							+ gdInfo.getIsPc_dz() + "'," + "realPc:'"
							+ gdInfo.getRealPc_dz() + "'," + "isGps:'"
							+ gdInfo.getIsGps_dz() + "'," + "lbsLongti:'"
							+ gdInfo.getLbsLongti_dz() + "'," + "lbsLati:'"
							+ gdInfo.getLbsLati_dz() + "'," + "photoTime:'"
							+ gdInfo.getPhotoTime_dz() + "',"
							+ "oilEngineId:'" + gdInfo.getOilMacId() + "'},"
							+ "{remark:'" + gdInfo.getRemark_wc() + "',"
							+ "dateS:'" + gdInfo.getDateS_wc() + "',"
							+ "hjName:'\u6b63\u5728\u53d1\u7535'," + "attachName:'"
							+ gdInfo.getAttachName_wc() + "'," + "longti:'"
							+ gdInfo.getLongti_wc() + "'," + "lati:'"
							+ gdInfo.getLati_wc() + "'," + "isGps:'"
							+ gdInfo.getIsGps_wc() + "'," + "lbsLongti:'"
							+ gdInfo.getLbsLongti_wc() + "'," + "lbsLati:'"
							+ gdInfo.getLbsLati_wc() + "'," + "photoTime:'"
							+ gdInfo.getPhotoTime_wc() + "'," + "lbsTime:'"
							+ gdInfo.getLbsTime_wc() + "'," + "isPc:'"
							+ gdInfo.getIsPc_wc() + "'," + "realPc:'"
							+ gdInfo.getRealPc_wc() + "'," + "fadianTime:'"
							+ gdInfo.getFadianTime() + "'" + "}" + "]}";
				} else {

					submitStr = "{" + "workId:'" + workid + "'," + "isZf:'"
							+ "false" + "'," + "userId:'" + userId + "',"
							+ "userName:'" + userName + "',"
							+ "processInfo:[" + "{" + "remark:'"
							+ gdInfo.getRemark_jd() + "'," + "dateS:'"
							+ gdInfo.getDateS_jd() + "'," + "hjName:'"
							+ gdInfo.getHjName_jd() + "'," + "actualProTime:'"
							+ gdInfo.getActualProTime_jd() + "'," + "proTime:'"
							+ gdInfo.getProTime_jd() + "'}," + "{remark:'"
							+ gdInfo.getRemark_cf() + "'," + "dateS:'"
							+ gdInfo.getDateS_cf() + "'," + "hjName:'"
							+ gdInfo.getHjName_cf() + "'," + "longti:'"
							+ gdInfo.getLongti_cf() + "'," + "lati:'"
							+ gdInfo.getLati_cf() + "'," + "isGps:'"
							+ gdInfo.getIsGps_cf() + "'," + "lbsLongti:'"
							+ gdInfo.getLbsLongti_cf() + "'," + "lbsLati:'"
							+ gdInfo.getLbsLati_cf() + "'," + "actualProTime:'"
							+ gdInfo.getActualProTime_cf() + "'," + "proTime:'"
							+ gdInfo.getProTime_cf() + "'}," + "{remark:'"
							+ gdInfo.getRemark_dz() + "'," + "dateS_ks:'"
							+ gdInfo.getDateS_ks() + "'," + "dateS_dz:'"
							+ gdInfo.getDateS_dz() + "'," + "hjName:'"
							+ gdInfo.getHjName_dz() + "'," + "longti:'"
							+ gdInfo.getLongti_dz() + "'," + "lati:'"
							+ gdInfo.getLati_dz() + "'," + "isPc:'"
							+ gdInfo.getIsPc_dz() + "'," + "realPc:'"
							+ gdInfo.getRealPc_dz() + "'," + "isGps:'"
							+ gdInfo.getIsGps_dz() + "'," + "lbsLongti:'"
							+ gdInfo.getLbsLongti_dz() + "'," + "lbsLati:'"
							+ gdInfo.getLbsLati_dz() + "'," + "photoTime:'"
							+ gdInfo.getPhotoTime_dz() + "',"
							+ "oilEngineId:'" + gdInfo.getOilMacId() + "'},"
							+ "{remark:'" + gdInfo.getRemark_wc() + "',"
							+ "dateS:'" + gdInfo.getDateS_wc() + "',"
							+ "hjName:'\u6b63\u5728\u53d1\u7535'," + "attachName:'"
							+ gdInfo.getAttachName_wc() + "'," + "longti:'"
							+ gdInfo.getLongti_wc() + "'," + "lati:'"
							+ gdInfo.getLati_wc() + "'," + "isGps:'"
							+ gdInfo.getIsGps_wc() + "'," + "lbsLongti:'"
							+ gdInfo.getLbsLongti_wc() + "'," + "lbsLati:'"
							+ gdInfo.getLbsLati_wc() + "'," + "photoTime:'"
							+ gdInfo.getPhotoTime_wc() + "'," + "lbsTime:'"
							+ gdInfo.getLbsTime_wc() + "'," + "isPc:'"
							+ gdInfo.getIsPc_wc() + "'," + "realPc:'"
							+ gdInfo.getRealPc_wc() + "'," + "fadianTime:'"
							+ gdInfo.getFadianTime() + "'" + "}" + "]}";
				}
				paths1 = "http://%1$s:%2$s/NetMaintain/electricityController/dealTask/";
				paths1 = String.format(paths1, split[0], split[1]);

				multipart = new MultipartEntity();
				try {
					multipart.addPart("submitData", new StringBody(submitStr,
							Charset.forName("utf-8")));
				} catch (IllegalCharsetNameException e1) {
					e1.printStackTrace();
				} catch (UnsupportedCharsetException e1) {
					e1.printStackTrace();
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}

				if (gdInfo.getRecordPath_wc() != null) {
					File file = new File(gdInfo.getRecordPath_wc());
					if (file.exists()) {
						multipart.addPart("record", new FileBody(
								file, "multipart/form-data", "utf-8"));
					}
				}
				if (gdInfo.getPhotoPath_dz() != null) {
					File file5 = new File(gdInfo.getPhotoPath_dz());
					if (file5.exists()) {
						multipart.addPart("photoStart", new FileBody(file5,
								"multipart/form-data", "utf-8"));
					}
				}
				if (gdInfo.getPhotoPath_wc() != null) {
					File file6 = new File(gdInfo.getPhotoPath_wc());
					if (file6.exists()) {
						multipart.addPart(
								"photoEnd",
								new FileBody(file6, "multipart/form-data",
										"utf-8"));
					}
				}
				if (gdInfo.getAttachPath_wc() != null) {
					File file7 = new File(gdInfo.getAttachPath_wc());
					if (file7.exists()) {
						multipart.addPart("file", new FileBody(file7,
								"multipart/form-data", "utf-8"));
					}
				}
			} else if ("\u6295\u8bc9".equals(worktype)) {
				SharedPreferences preferences = this
						.getSharedPreferences(
								"guzhangProInfo",
								0);
				String measureStr = preferences.getString("measureStr"
						+ workid, null);
				String faultTypesStr = preferences.getString(
						"faultTypesStr" + workid, null);
				String faultReasonsStr = preferences.getString(
						"faultReasonsStr" + workid,
						null);
				String reasonStr = preferences
						.getString("reasonStr" + workid, null);
				String remarkStr = preferences
						.getString("remarkStr" + workid, null);
				String isQueRenStr = preferences.getString("isQueRenStr"
						+ workid,
						null);
				String compPropStr = preferences.getString("compPropStr"
						+ workid,
						null);

				String dealResultStr = preferences
						.getString("dealResultStr" + workid,
								null);

				String villageTypeStr = preferences.getString(
						"villageTypeStr" + workid,
						null);

				String isRepliedStr = preferences.getString(
						"isRepliedStr" + workid, null);

				if (status.equals("\u5f85\u51fa\u53d1")) {
					submitStr = "{" + "workId:'" + workid + "'," + "isZf:'"
							+ "false" + "'," + "userId:'" + userId + "',"
							+ "userName:'" + userName + "'," + "processInfo:["
							+ "{" + "remark:'" + gdInfo.getRemark_cf() + "',"
							+ "dateS:'" + gdInfo.getDateS_cf() + "'," + "hjName:'"
							+ gdInfo.getHjName_cf() + "'," + "longti:'"
							+ gdInfo.getLongti_cf() + "'," + "lati:'"
							+ gdInfo.getLati_cf() + "'," + "isGps:'"
							+ gdInfo.getIsGps_cf() + "'," + "lbsLongti:'"
							+ gdInfo.getLbsLongti_cf() + "'," + "lbsLati:'"
							+ gdInfo.getLbsLati_cf() + "'," + "actualProTime:'"
							+ gdInfo.getActualProTime_cf() + "'," + "proTime:'"
							+ gdInfo.getProTime_cf() + "'}," +
							"{remark:'"
							+ gdInfo.getRemark_dz() + "'," + "dateS:'"
							+ gdInfo.getDateS_dz() + "'," + "gzyy:'"
							+ reasonStr + "'," + "jjcs:'" + measureStr + "'," +
							"treatment:'"
							+ measureStr + "'," +
							"faultType:'" + faultTypesStr + "'," +
							"faultReasons:'"
							+ faultReasonsStr + "'," +
							"faultSign:'" + isQueRenStr + "'," +
							"remark:'" + remarkStr + "'," + "hjName:'"
							+ gdInfo.getHjName_dz() + "'," + "longti:'"
							+ gdInfo.getLongti_dz() + "'," + "lati:'"
							+ gdInfo.getLati_dz() + "'," + "isPc:'"
							+ gdInfo.getIsPc_dz() + "'," + "isGps:'"
							+ gdInfo.getIsGps_dz() + "'," + "lbsLongti:'"
							+ gdInfo.getLbsLongti_dz() + "'," + "lbsLati:'"
							+ gdInfo.getLbsLati_dz() + "'," + "photoTime:'"
							+ gdInfo.getPhotoTime_dz() + "'}," + "{remark:'"
							+ gdInfo.getRemark_wc() + "'," + "dateS:'"
							+ gdInfo.getDateS_wc() + "'," + "hjName:'"
							+ gdInfo.getHjName_wc() + "'," + "longti:'"
							+ gdInfo.getLongti_wc() + "'," + "lati:'"
							+ gdInfo.getLati_wc() + "'," + "isGps:'"
							+ gdInfo.getIsGps_wc() + "'," + "lbsLongti:'"
							+ gdInfo.getLbsLongti_wc() + "'," + "lbsLati:'"
							+ gdInfo.getLbsLati_wc() + "'," + "photoTime:'"
							+ gdInfo.getPhotoTime_wc() + "'," + "lbsTime:'"
							+ gdInfo.getLbsTime_wc() + "'," + "isPc:'"
							+ gdInfo.getIsPc_wc() + "'," +
							"measureStr:'"
							+ measureStr
							+ "'," +
							"faultTypesStr:'"
							+ faultTypesStr
							+ "'," +
							"faultReasonsStr:'"
							+ faultReasonsStr
							+ "'," +
							"compProp:'"
							+ compPropStr
							+ "'," +
							"isReplied:'"
							+ isRepliedStr
							+ "'," +
							"dealResult:'"
							+ dealResultStr
							+ "'," +
							"villageType:'"
							+ villageTypeStr
							+ "'}" + "]}";
				} else if ("\u6b63\u5728\u5904\u7406".equals(status)) {
					submitStr = "{" + "workId:'" + workid + "'," + "isZf:'"
							+ "false" + "'," + "userId:'" + userId + "',"
							+ "userName:'" + userName + "'," + "processInfo:["
							+ "{remark:'" + gdInfo.getRemark_wc() + "',"
							+ "dateS:'" + gdInfo.getDateS_wc() + "'," + "hjName:'"
							+ gdInfo.getHjName_wc() + "'," + "longti:'"
							+ gdInfo.getLongti_wc() + "'," + "lati:'"
							+ gdInfo.getLati_wc() + "'," + "isGps:'"
							+ gdInfo.getIsGps_wc() + "'," + "lbsLongti:'"
							+ gdInfo.getLbsLongti_wc() + "'," + "lbsLati:'"
							+ gdInfo.getLbsLati_wc() + "'," + "photoTime:'"
							+ gdInfo.getPhotoTime_wc() + "'," + "lbsTime:'"
							+ gdInfo.getLbsTime_wc() + "'," + "isPc:'"
							+ gdInfo.getIsPc_wc() + "'," +
							"measureStr:'"
							+ measureStr
							+ "'," +
							"faultTypesStr:'"
							+ faultTypesStr
							+ "'," +
							"faultReasonsStr:'"
							+ faultReasonsStr
							+ "'," +
							"compProp:'"
							+ compPropStr
							+ "'," +
							"isReplied:'"
							+ isRepliedStr
							+ "'," +
							"dealResult:'"
							+ dealResultStr
							+ "'," +
							"villageType:'"
							+ villageTypeStr
							+ "'}" + "]}";
				} else {
					submitStr = "{" + "workId:'" + workid + "'," + "isZf:'"
							+ "false" + "'," + "userId:'" + userId + "',"
							+ "userName:'" + userName + "'," +

							"processInfo:[" + "{remark:'"
							+ gdInfo.getRemark_jd() + "'," + "dateS:'"
							+ gdInfo.getDateS_jd() + "'," + "hjName:'"
							+ gdInfo.getHjName_jd() + "'," + "actualProTime:'"
							+ gdInfo.getActualProTime_jd() + "'," + "proTime:'"
							+ gdInfo.getProTime_jd() + "'}," + "{remark:'"
							+ gdInfo.getRemark_cf() + "'," + "dateS:'"
							+ gdInfo.getDateS_cf() + "'," + "hjName:'"
							+ gdInfo.getHjName_cf() + "'," + "longti:'"
							+ gdInfo.getLongti_cf() + "'," + "lati:'"
							+ gdInfo.getLati_cf() + "'," + "isGps:'"
							+ gdInfo.getIsGps_cf() + "'," + "lbsLongti:'"
							+ gdInfo.getLbsLongti_cf() + "'," + "lbsLati:'"
							+ gdInfo.getLbsLati_cf() + "'," + "actualProTime:'"
							+ gdInfo.getActualProTime_cf() + "'," + "proTime:'"
							+ gdInfo.getProTime_cf() + "'},"

							+ "{remark:'"
							+ gdInfo.getRemark_dz()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_dz()
							+ "',"
							+ "hjName:'"
							+ gdInfo.getHjName_dz()
							+ "',"
							+ "longti:'"
							+ gdInfo.getLongti_dz()
							+ "',"
							+ "lati:'"
							+ gdInfo.getLati_dz()
							+ "',"
							+ "isPc:'"
							+ gdInfo.getIsPc_dz()
							+ "',"
							+ "isGps:'"
							+ gdInfo.getIsGps_dz()
							+ "',"
							+ "lbsLongti:'"
							+ gdInfo.getLbsLongti_dz()
							+ "',"
							+ "lbsLati:'"
							+ gdInfo.getLbsLati_dz()
							+ "',"
							+ "photoTime:'"
							+ gdInfo.getPhotoTime_dz()
							+ "'},"


							+ "{remark1:'"
							+ gdInfo.getRemark_wc()
							+ "',"
							+ "dateS:'"
							+ gdInfo.getDateS_wc()
							+ "',"
							+ "hjName:'"
							+ gdInfo.getHjName_wc()
							+ "',"
							+ "longti:'"
							+ gdInfo.getLongti_wc()
							+ "',"
							+ "lati:'"
							+ gdInfo.getLati_wc()
							+ "',"
							+ "isGps:'"
							+ gdInfo.getIsGps_wc()
							+ "',"
							+ "lbsLongti:'"
							+ gdInfo.getLbsLongti_wc()
							+ "',"
							+ "lbsLati:'"
							+ gdInfo.getLbsLati_wc()
							+ "',"
							+ "photoTime:'"
							+ gdInfo.getPhotoTime_wc()
							+ "',"
							+ "lbsTime:'"
							+ gdInfo.getLbsTime_wc()
							+ "'," +

							"gzyy:'"
							+ reasonStr
							+ "'," +
							"jjcs:'"
							+ measureStr
							+ "'," +
							"treatment:'"
							+ measureStr
							+ "'," +
							"faultType:'"
							+ faultTypesStr
							+ "'," +
							"faultReasons:'"
							+ faultReasonsStr
							+ "'," +
							"faultSign:'"
							+ isQueRenStr
							+ "'," +
							"remark:'"
							+ remarkStr
							+ "'," +

							"isPc:'"
							+ gdInfo.getIsPc_wc()
							+ "'," +
							"measureStr:'"
							+ measureStr
							+ "'," +
							"faultTypesStr:'"
							+ faultTypesStr
							+ "'," +
							"faultReasonsStr:'"
							+ faultReasonsStr
							+ "'," +
							"compProp:'"
							+ compPropStr
							+ "'," +
							"isReplied:'"
							+ isRepliedStr
							+ "'," +
							"dealResult:'"
							+ dealResultStr
							+ "'," +
							"villageType:'"
							+ villageTypeStr

							+ "'}" + "]}";
				}

				multipart = new MultipartEntity();
				paths1 = "http://%1$s:%2$s/NetMaintain/clientComplainGdController/dealTask/";
				paths1 = String.format(paths1, split[0], split[1]);

				try {
					multipart.addPart("submitData", new StringBody(submitStr,
							Charset.forName("utf-8")));
				} catch (IllegalCharsetNameException e1) {
					e1.printStackTrace();
				} catch (UnsupportedCharsetException e1) {
					e1.printStackTrace();
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}


				if (gdInfo.getRecordPath_wc() != null) {
					File file = new File(gdInfo.getRecordPath_wc());
					if (file.exists()) {
						multipart.addPart("record", new FileBody(
								file, "multipart/form-data", "utf-8"));
					}
				}
				if (gdInfo.getPhotoPath_dz() != null) {
					File file5 = new File(gdInfo.getPhotoPath_dz());
					if (file5.exists()) {
						multipart.addPart("photoStart", new FileBody(file5,
								"multipart/form-data", "utf-8"));
					}
				}
				if (gdInfo.getPhotoPath_wc() != null) {
					File file6 = new File(gdInfo.getPhotoPath_wc());
					if (file6.exists()) {
						multipart.addPart(
								"photoEnd",
								new FileBody(file6, "multipart/form-data",
										"utf-8"));
					}
				}
				if (gdInfo.getAttachPath_wc() != null) {
					File file7 = new File(gdInfo.getAttachPath_wc());
					if (file7.exists()) {
						multipart.addPart("file", new FileBody(file7,
								"multipart/form-data", "utf-8"));
					}
				}
			}

			showDialog(2);
			new AsyncTask<Void, Void, HttpResponse>() {
				@Override
				protected HttpResponse doInBackground(Void... params) {
					HttpResponse response = null;
					try {
						HttpPost httpPost = new HttpPost(paths1);
						HttpClient httpClient = new DefaultHttpClient();
						httpClient.getParams().setParameter(
								CoreConnectionPNames.CONNECTION_TIMEOUT, 180000);
						httpClient.getParams().setParameter(
								CoreConnectionPNames.SO_TIMEOUT, 180000);
						httpClient.getParams().setParameter(
								CoreProtocolPNames.HTTP_CONTENT_CHARSET,
								Charset.forName("UTF-8"));
						httpPost.setEntity(multipart);
						response = httpClient.execute(httpPost);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return response;

				}
				@Override
				protected void onPostExecute(final HttpResponse result) {
					try {
						dismissDialog(2);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (result != null
							&& result.getStatusLine().getStatusCode() == 200) {
						try {
							String str = EntityUtils
									.toString(result.getEntity());
							if ("success".equalsIgnoreCase(str)) {
								gdManagerDbHelper.updateGdInfoIsSubmitSuccess(
										workid, worktype, "jk", userId);
								Toast.makeText(GdManagerListActivity.this,
										"\u63d0\u4ea4\u6210\u529f\uff01", Toast.LENGTH_LONG).show();
								initListYbwsc();
							} else {
								Toast.makeText(
										GdManagerListActivity.this,
										"\u63d0\u4ea4\u5931\u8d25\uff0c\u670d\u52a1\u5668\u51fa\u73b0\u5f02\u5e38\uff0c\u8fd4\u56de\u503c\"" + str + "\"",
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
								"\u5f02\u5e38,\u9519\u8bef\u53f7\uff1a\""
										+ (result != null ? result.getStatusLine().getStatusCode() : null)
										+ "\"", Toast.LENGTH_SHORT).show();
					}
					pdHandler.sendEmptyMessage(222);
				}
			}.execute();
		}
	}

}
