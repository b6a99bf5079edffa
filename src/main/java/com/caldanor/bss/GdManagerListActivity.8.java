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
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class GdManagerListActivity extends allList {

	private String status;
	
	private String str;
	private String submitStr;
	private String paths1;
	
	private GdManagerDbHelper gdManagerDbHelper;
	
	private MultipartEntity multipart;
	private String userId,userName;
	
	/**
	 * Submits a work item to the server, building the payload and the
	 * uploaded files according to the work type and its current status.
	 */
	public void submitDataBD(String workid, String worktype) {
		
		if ("巡检".equals(worktype)) {
			submitDataBDXJ(workid, worktype);
		}else{
		
			int i=0;
			GdInfo info = gdManagerDbHelper.inquerySingleGdInfo(workid, worktype,
					"bd", userId);
			
			status = gdManagerDbHelper.inqueryGdStatus(workid, worktype,
					userId, "bd");
			
			String paths = ConfigUtils.getInstances().getServerPath(
					GdManagerListActivity.this);
			
			final String[] sp = paths.split(":");
			
			if ("随工".equals(worktype)) {
				
				// choose the payload layout for the current status
				if (status.equals("待接单(驻点负责人)")||status.equals("待接单(维护员)")) {
					i=1;
				} else if (status.equals("待出发")) {
					i=2;
				} else if (status.equals("待完成随工")) {
					i=3;
				} else {
					i=1;
				}
				
				switch (i) {
				case 1:
					submitStr = "{workId:'" + workid + "',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[{remark:'"
					+ info.getRemark_jd()
					+ "',dateS:'"
					+ info.getDateS_jd()
					+ "',hjName:'"
					+ info.getHjName_jd()
					+ "',actualProTime:'"
					+ info.getActualProTime_jd()
					
					+ "',proTime:'"+info.getProTime_jd()
					+ "'},"
					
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
					+ "',proTime:'"+info.getProTime_cf()
					
					+ "'},"
					+ "{remark:'"
					+ info.getRemark_ks()
					+ "',dateS:'"
					+ info.getDateS_ks()
					+ "',hjName:'"
					+ info.getHjName_ks()
					
					+ "',longti:'"
					+ info.getLongti_ks()
					+ "',lati:'"
					+ info.getLati_ks()
					+ "',isGps:'"
					+ info.getIsGps_ks()
					+ "',lbsLongti:'"
					+ info.getLbsLongti_ks()
					+ "',lbsLati:'"
					+ info.getLbsLati_ks()
					
					+ "',photoTime:'"
					+ info.getPhotoTime_dz()
					
					+ "',arriveTime:'"
					+ info.getDateS_dz()
					+ "',arriveLongti:'"
					+ info.getLongti_dz()
					+ "',arriveLati:'"
					+ info.getLati_dz()
					+ "',arriveLbsLongti:'"
					+ info.getLbsLongti_dz()
					+ "',arriveLbsLati:'"
					+ info.getLbsLati_dz()
					+ "',isArriveGps:'"
					+ info.getIsGps_dz()
					
					+ "'},"
					
					+ "{remark:'"
					+ info.getRemark_wc()
					+ "',dateS:'"
					+ info.getDateS_wc()
					+ "',hjName:'"
					+ info.getHjName_wc()
					+ "',attachName:'"
					+ info.getAttachName_wc()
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
					+ "'}" + "]}";
					break;
				case 2:
					submitStr = "{workId:'" + workid + "',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[{remark:'"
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
					+ "{remark:'"
					+ info.getRemark_ks()
					+ "',dateS:'"
					+ info.getDateS_ks()
					+ "',hjName:'"
					+ info.getHjName_ks()
					
					+ "',longti:'"
					+ info.getLongti_ks()
					+ "',lati:'"
					+ info.getLati_ks()
					+ "',isGps:'"
					+ info.getIsGps_ks()
					+ "',lbsLongti:'"
					+ info.getLbsLongti_ks()
					+ "',lbsLati:'"
					+ info.getLbsLati_ks()
					
					+ "',photoTime:'"
					+ info.getPhotoTime_dz()
					
					+ "',arriveTime:'"
					+ info.getDateS_dz()
					+ "',arriveLongti:'"
					+ info.getLongti_dz()
					+ "',arriveLati:'"
					+ info.getLati_dz()
					+ "',arriveLbsLongti:'"
					+ info.getLbsLongti_dz()
					+ "',arriveLbsLati:'"
					+ info.getLbsLati_dz()
					+ "',isArriveGps:'"
					+ info.getIsGps_dz()
					
					+ "'},"
					+ "{remark:'"
					+ info.getRemark_wc()
					+ "',dateS:'"
					+ info.getDateS_wc()
					+ "',hjName:'"
					+ info.getHjName_wc()
					+ "',attachName:'"
					+ info.getAttachName_wc()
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
					+ "'}]}";
					break;
				case 3:
					submitStr = "{workId:'" + workid + "',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[{"
					+ "remark:'"
					+ info.getRemark_wc()
					+ "',dateS:'"
					+ info.getDateS_wc()
					+ "',hjName:'"
					+ info.getHjName_wc()
					+ "',attachName:'"
					+ info.getAttachName_wc()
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
					+ "'}" + "]}";
					break;
				default:
					break;
				}
				
				paths1 = "http://%1$s:%2$s/NetMaintain/lanWithworkersController/dealTask/";
				
				paths1 = String.format(paths1, sp[0], sp[1]);
				
				multipart = new MultipartEntity();
				
				try {
					multipart.addPart("submitData", new StringBody(submitStr,
							Charset.forName("utf-8")));
				} catch (IllegalCharsetNameException e) {
					e.printStackTrace();
				} catch (UnsupportedCharsetException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
				if (info.getRecordPath_wc() != null) {
					File f = new File(info.getRecordPath_wc());
					if (f.exists()) {
						multipart.addPart("record", new FileBody(f,
								"multipart/form-data", "utf-8"));
					}
				}
				if (info.getPhotoPath_dz() != null) {
					File f = new File(info.getPhotoPath_dz());
					if (f.exists()) {
						multipart.addPart("photoStart", new FileBody(f,
								"multipart/form-data", "utf-8"));
					}
				}
				if (info.getPhotoPath_wc() != null) {
					File f = new File(info.getPhotoPath_wc());
					if (f.exists()) {
						multipart.addPart("photoEnd", new FileBody(f,
								"multipart/form-data", "utf-8"));
					}
				}
				if (info.getAttachPath_wc() != null) {
					File f = new File(info.getAttachPath_wc());
					if (f.exists()) {
						multipart.addPart("file", new FileBody(f,
								"multipart/form-data", "utf-8"));
					}
				}
				
			} else if ("工程验收".equals(worktype)) {
				if (status.equals("待出发")) {
					submitStr = "{workId:'" + workid + "',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[{remark:'"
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
					+ "{remark:'"
					+ info.getRemark_ks()
					+ "',dateS:'"
					+ info.getDateS_ks()
					+ "',hjName:'"
					+ info.getHjName_ks()
					
					+ "',longti:'"
					+ info.getLongti_ks()
					+ "',lati:'"
					+ info.getLati_ks()
					+ "',isGps:'"
					+ info.getIsGps_ks()
					+ "',lbsLongti:'"
					+ info.getLbsLongti_ks()
					+ "',lbsLati:'"
					+ info.getLbsLati_ks()
					
					+ "',photoTime:'"
					+ info.getPhotoTime_dz()
					
					+ "',arriveTime:'"
					+ info.getDateS_dz()
					+ "',arriveLongti:'"
					+ info.getLongti_dz()
					+ "',arriveLati:'"
					+ info.getLati_dz()
					+ "',arriveLbsLongti:'"
					+ info.getLbsLongti_dz()
					+ "',arriveLbsLati:'"
					+ info.getLbsLati_dz()
					+ "',isArriveGps:'"
					+ info.getIsGps_dz()
					
					+ "'},"
					+ "{remark:'"
					+ info.getRemark_wc()
					+ "',dateS:'"
					+ info.getDateS_wc()
					+ "',hjName:'"
					+ info.getHjName_wc()
					+ "',attachName:'"
					+ info.getAttachName_wc()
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
					+ "'}]}";
				} else if ("待提交文档".equals(status)) {
					submitStr = "{workId:'" + workid + "',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[{"
					+ "remark:'"
					+ info.getRemark_wc()
					+ "',dateS:'"
					+ info.getDateS_wc()
					+ "',hjName:'"
					+ info.getHjName_wc()
					+ "',attachName:'"
					+ info.getAttachName_wc()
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
					+ "'}]}";
				} else {
					submitStr = "{workId:'" + workid + "',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[{remark:'"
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
					+ "{remark:'"
					+ info.getRemark_ks()
					+ "',dateS:'"
					+ info.getDateS_ks()
					+ "',hjName:'"
					+ info.getHjName_ks()
					
					+ "',longti:'"
					+ info.getLongti_ks()
					+ "',lati:'"
					+ info.getLati_ks()
					+ "',isGps:'"
					+ info.getIsGps_ks()
					+ "',lbsLongti:'"
					+ info.getLbsLongti_ks()
					+ "',lbsLati:'"
					+ info.getLbsLati_ks()
					
					+ "',photoTime:'"
					+ info.getPhotoTime_dz()
					
					+ "',arriveTime:'"
					+ info.getDateS_dz()
					+ "',arriveLongti:'"
					+ info.getLongti_dz()
					+ "',arriveLati:'"
					+ info.getLati_dz()
					+ "',arriveLbsLongti:'"
					+ info.getLbsLongti_dz()
					+ "',arriveLbsLati:'"
					+ info.getLbsLati_dz()
					+ "',isArriveGps:'"
					+ info.getIsGps_dz()
					
					+ "'},"
					+ "{remark:'"
					+ info.getRemark_wc()
					+ "',dateS:'"
					+ info.getDateS_wc()
					+ "',hjName:'"
					+ info.getHjName_wc()
					+ "',attachName:'"
					+ info.getAttachName_wc()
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
					+ "'}]}";
				}
				
				paths1 = "http://%1$s:%2$s/NetMaintain/lanAcceptanceController/dealTask/";
				
				paths1 = String.format(paths1, sp[0], sp[1]);
				
				multipart = new MultipartEntity();
				try {
					multipart.addPart("submitData", new StringBody(submitStr,
							Charset.forName("utf-8")));
				} catch (IllegalCharsetNameException e) {
					e.printStackTrace();
				} catch (UnsupportedCharsetException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
				if (info.getRecordPath_wc() != null) {
					File f = new File(info.getRecordPath_wc());
					if (f.exists()) {
						multipart.addPart("record", new FileBody(f,
								"multipart/form-data", "utf-8"));
					}
				}
				if (info.getPhotoPath_dz() != null) {
					File f = new File(info.getPhotoPath_dz());
					if (f.exists()) {
						multipart.addPart("photoStart", new FileBody(f,
								"multipart/form-data", "utf-8"));
					}
				}
				if (info.getPhotoPath_wc() != null) {
					File f = new File(info.getPhotoPath_wc());
					if (f.exists()) {
						multipart.addPart("photoEnd", new FileBody(f,
								"multipart/form-data", "utf-8"));
					}
				}
				if (info.getAttachPath_wc() != null) {
					File f = new File(info.getAttachPath_wc());
					if (f.exists()) {
						multipart.addPart("file", new FileBody(f,
								"multipart/form-data", "utf-8"));
					}
				}
				
			} else if ("故障".equals(worktype)) {
				
				SharedPreferences sharedPreferences = getSharedPreferences(
						"guzhangProInfo", MODE_PRIVATE);
				String measureStr = sharedPreferences.getString("measureStr"
						+ workid, null);
				String faultTypesStr = sharedPreferences.getString(
						"faultTypesStr" + workid, null);
				String faultReasonsStr = sharedPreferences.getString(
						"faultReasonsStr" + workid, null);
				String deviceManuStr = sharedPreferences.getString(
						"deviceManuStr" + workid, null);
				String deviceStr = sharedPreferences.getString("deviceStr"
						+ workid, null);

				if (status.equals("待出发")) {
					submitStr = "{workId:'" + workid + "',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[{remark:'"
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
					
					+"',isPc:'"
					+ info.getIsPc_wc()
					+ "',realPc:'"
					+ info.getRealPc_wc()
					
					+ "',measureStr:'"+measureStr
					+ "',faultTypesStr:'"+faultTypesStr
					+ "',faultReasonsStr:'"+faultReasonsStr
					+ "',deviceManuStr:'"+deviceManuStr
					+ "',deviceStr:'"+deviceStr
					
					+ "'}]}";
				} else {
					submitStr = "{workId:'" + workid + "',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[{remark:'"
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
					
					
					+ "',measureStr:'"+measureStr
					+ "',faultTypesStr:'"+faultTypesStr
					+ "',faultReasonsStr:'"+faultReasonsStr
					+ "',deviceManuStr:'"+deviceManuStr
					+ "',deviceStr:'"+deviceStr
					+ "'}]}";
				}
				
				paths1 = "http://%1$s:%2$s/NetMaintain/faultController/dealTask/";
				
				paths1 = String.format(paths1, sp[0], sp[1]);
				
				multipart = new MultipartEntity();
				
				try {
					multipart.addPart("submitData", new StringBody(submitStr,
							Charset.forName("utf-8")));
				} catch (IllegalCharsetNameException e) {
					e.printStackTrace();
				} catch (UnsupportedCharsetException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				if (info.getRecordPath_wc() != null) {
					File f = new File(info.getRecordPath_wc());
					if (f.exists()) {
						multipart.addPart("record", new FileBody(f,
								"multipart/form-data", "utf-8"));
					}
				}
				if (info.getPhotoPath_dz() != null) {
					File f = new File(info.getPhotoPath_dz());
					if (f.exists()) {
						multipart.addPart("photoStart", new FileBody(f,
								"multipart/form-data", "utf-8"));
					}
				}
				if (info.getPhotoPath_wc() != null) {
					File f = new File(info.getPhotoPath_wc());
					if (f.exists()) {
						multipart.addPart("photoEnd", new FileBody(f,
								"multipart/form-data", "utf-8"));
					}
				}
				if (info.getAttachPath_wc() != null) {
					File f = new File(info.getAttachPath_wc());
					if (f.exists()) {
						multipart.addPart("file", new FileBody(f,
								"multipart/form-data", "utf-8"));
					}
				}
			
			} else if ("资源核查".equals(worktype)) {
				if (status.equals("待派发")||status.equals("待接单")) {
					submitStr = "{workId:'" + workid + "',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[{remark:'"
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
					
					+ "{remark:'"
					+ info.getRemark_cf()
					+ "',dateS:'"
					+ info.getDateS_cf()
					+ "',hjName:'"
					+ info.getHjName_cf()
					+ "',actualProTime:'"
					+ info.getActualProTime_cf()
					+ "',proTime:'"
					+ info.getProTime_cf()
					+ "'},"

					+ "{remark:'"
					+ info.getRemark_ks()
					+ "',dateS:'"
					+ info.getDateS_ks()
					+ "',hjName:'"
					+ info.getHjName_ks()
					+ "'}]}";
					
				} else if (status.equals("待出发")) {
					submitStr = "{workId:'" + workid + "',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[{remark:'"
					+ info.getRemark_cf()
					+ "',dateS:'"
					+ info.getDateS_cf()
					+ "',hjName:'"
					+ info.getHjName_cf()
					+ "',actualProTime:'"
					+ info.getActualProTime_cf()
					+ "',proTime:'"
					+ info.getProTime_cf()
					+ "'},"
					
					+ "{remark:'"
					+ info.getRemark_ks()
					+ "',dateS:'"
					+ info.getDateS_ks()
					+ "',hjName:'"
					+ info.getHjName_ks()
					+ "'}]}";
				} else if (status.equals("待上报")) {
					submitStr = "{workId:'" + workid + "',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[{remark:'"
					+ info.getRemark_wc()
					+ "',dateS:'"
					+ info.getDateS_wc()
					+ "',hjName:'"
					+ info.getHjName_wc()
					+ "',attachName:'"
					+ info.getAttachName_wc()
					+ "'}]}";
				}
				
				paths1 = "http://%1$s:%2$s/NetMaintain/lanResourceCheckController/dealTask/";
				
				paths1 = String.format(paths1, sp[0], sp[1]);
				
				multipart = new MultipartEntity();
				try {
					multipart.addPart("submitData", new StringBody(submitStr,
							Charset.forName("utf-8")));
				} catch (IllegalCharsetNameException e) {
					e.printStackTrace();
				} catch (UnsupportedCharsetException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
			} else if ("发电".equals(worktype)) {
				if (status.equals("待出发")) {
					submitStr = "{workId:'" + workid + "',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[{remark:'"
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
		
					+ "{remark:'"
					+ info.getRemark_dz()
					
					+ "',dateS_ks:'"
					+ info.getDateS_ks()
					
					+ "',dateS_dz:'"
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
					+ "',oilEngineId:'"
					+ info.getOilMacId()
					+ "'},"
					
					+ "{remark:'"
					+ info.getRemark_wc()
					+ "',dateS:'"
					+ info.getDateS_wc()
					+ "',hjName:'"
					+ "正在发电"
					+ "',attachName:'"
					+ info.getAttachName_wc()
					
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
					
					+ "',fadianTime:'"
					+info.getFadianTime()
					
					+ "'}]}";
				} else {
					submitStr = "{workId:'" + workid + "',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[{remark:'"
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
					+"',proTime:'"
					+ info.getProTime_cf()
					
					+ "'},"
					
					+ "{remark:'"
					+ info.getRemark_dz()
					
					+ "',dateS_ks:'"
					+ info.getDateS_ks()
					+ "',dateS_dz:'"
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
					+ "',oilEngineId:'"
					+ info.getOilMacId()
					+ "'},"
					
					+ "{remark:'"
					+ info.getRemark_wc()
					+ "',dateS:'"
					+ info.getDateS_wc()
					+ "',hjName:'"
					+ "正在发电"
					+ "',attachName:'"
					+ info.getAttachName_wc()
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
					
					+ "',fadianTime:'"
					+info.getFadianTime()
					
					+ "'}]}";
				}
				paths1 = "http://%1$s:%2$s/NetMaintain/electricityController/dealTask/";
				
				paths1 = String.format(paths1, sp[0], sp[1]);
				
				multipart = new MultipartEntity();
				
				try {
					multipart.addPart("submitData", new StringBody(submitStr,
							Charset.forName("utf-8")));
				} catch (IllegalCharsetNameException e) {
					e.printStackTrace();
				} catch (UnsupportedCharsetException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
				if (info.getRecordPath_wc() != null) {
					File f = new File(info.getRecordPath_wc());
					if (f.exists()) {
						multipart.addPart("record", new FileBody(f,
								"multipart/form-data", "utf-8"));
					}
				}
				if (info.getPhotoPath_dz() != null) {
					File f = new File(info.getPhotoPath_dz());
					if (f.exists()) {
						multipart.addPart("photoStart", new FileBody(f,
								"multipart/form-data", "utf-8"));
					}
				}
				if (info.getPhotoPath_wc() != null) {
					File f = new File(info.getPhotoPath_wc());
					if (f.exists()) {
						multipart.addPart("photoEnd", new FileBody(f,
								"multipart/form-data", "utf-8"));
					}
				}
				if (info.getAttachPath_wc() != null) {
					File f = new File(info.getAttachPath_wc());
					if (f.exists()) {
						multipart.addPart("file", new FileBody(f,
								"multipart/form-data", "utf-8"));
					}
				}
			}
			
			showDialog(2);// 提交时
			AsyncTask<Void, Void, HttpResponse> asyncTask = new AsyncTask<Void, Void, HttpResponse>() {
				
				@Override
				protected HttpResponse doInBackground(Void... params) {
					
					HttpResponse response = null;
					
					try {
						HttpPost httpPost = new HttpPost(paths1);
						HttpClient httpClient = new DefaultHttpClient();
						// 设置超时等待时间
						httpClient.getParams().setParameter(
								CoreConnectionPNames.CONNECTION_TIMEOUT, 180000);
						// 设置数据传输的超时时间
						httpClient.getParams().setParameter(
								CoreConnectionPNames.SO_TIMEOUT, 180000);
						httpClient
								.getParams()
								.setParameter(
										CoreProtocolPNames.HTTP_CONTENT_CHARSET,
										Charset.forName(HTTP.UTF_8));
						httpPost.setEntity(multipart);
						
						response = httpClient.execute(httpPost);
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
					
					if (result != null
							&& result.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						
						try {
							
							String str = EntityUtils.toString(result.getEntity());
							if ("success".equalsIgnoreCase(str)) {
								
								gdManagerDbHelper.updateGdInfoIsSubmitSuccess(workid, worktype,
										"bd", userId);
								
								Toast.makeText(GdManagerListActivity.this, "提交成功！",
										Toast.LENGTH_LONG).show();
								
								initListYbwsc();
								
							} else {
								
								Toast.makeText(GdManagerListActivity.this,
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
								"异常,错误号：\""
										+ (result != null ? result.getStatusLine()
												.getStatusCode() : "") + "\"",
								Toast.LENGTH_SHORT).show();
					}
					
					pdHandler.sendEmptyMessage(222);
				}
			};
			asyncTask.execute();
		}
	}
	
}
