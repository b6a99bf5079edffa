package com.caldanor.bss;

import android.content.Context;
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
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class GdManagerListActivity extends allList {
	private String status,str,submitStr,paths1;
	private GdManagerDbHelper gdManagerDbHelper;
	private String userId, userName;
	private MultipartEntity multipart;

	  public void submitDataZF(final String workid,final String worktype){
			if("巡检".equals(worktype)){
				submitDataZFXJ(workid, worktype);
			}else{
		    	GdInfo gdInfo = gdManagerDbHelper.inquerySingleGdInfo(workid, worktype, "zf", userId);
				status = gdManagerDbHelper.inqueryGdStatus(workid, worktype,userId,"zf");
				String[] sp = ConfigUtils.getInstances().getServerPath(
						GdManagerListActivity.this).split(":");
				if("随工".equals(worktype)){
					//先整理出要提交的表格中的所有中文信息，日期，时间，地址等
					if(status.contains("待接单")){
						submitStr = "{workId:'"+workid+"',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[" +
								"{remark:'"+gdInfo.getRemark_jd()+"',dateS:'"+gdInfo.getDateS_jd()+"'," +
								"hjName:'"+gdInfo.getHjName_jd()+"',actualProTime:'"+gdInfo.getActualProTime_jd()+"'," +
								"proTime:'"+gdInfo.getProTime_jd()+"'},{remark:'"+gdInfo.getRemark_cf()+"'," +
								"dateS:'"+gdInfo.getDateS_cf()+"',hjName:'"+gdInfo.getHjName_cf()+"',longti:'"+gdInfo.getLongti_cf()+"'," +
								"lati:'"+gdInfo.getLati_cf()+"',isGps:'"+gdInfo.getIsGps_cf()+"',lbsLongti:'"+gdInfo.getLbsLongti_cf()+"'," +
								"lbsLati:'"+gdInfo.getLbsLati_cf()+"',actualProTime:'"+gdInfo.getActualProTime_cf()+"'," +
								"proTime:'"+gdInfo.getProTime_cf()+"'},{remark:'"+gdInfo.getRemark_ks()+"'," +
								"dateS:'"+gdInfo.getDateS_ks()+"',hjName:'"+gdInfo.getHjName_ks()+"',longti:'"+gdInfo.getLongti_ks()+"'," +
								"lati:'"+gdInfo.getLati_ks()+"',isPc:'"+gdInfo.getIsPc_ks()+"',realPc:'"+gdInfo.getRealPc_ks()+"'," +
								"isGps:'"+gdInfo.getIsGps_ks()+"',lbsLongti:'"+gdInfo.getLbsLongti_ks()+"'," +
								"lbsLati:'"+gdInfo.getLbsLati_ks()+"',photoTime:'"+gdInfo.getPhotoTime_dz()+"'," +
								"arriveTime:'"+gdInfo.getDateS_dz()+"',arriveLongti:'"+gdInfo.getLongti_dz()+"'," +
								"arriveLati:'"+gdInfo.getLati_dz()+"',arriveLbsLongti:'"+gdInfo.getLbsLongti_dz()+"'," +
								"arriveLbsLati:'"+gdInfo.getLbsLati_dz()+"',isArriveGps:'"+gdInfo.getIsGps_dz()+"'},{remark:'"+gdInfo.getRemark_wc()+"'," +
								"dateS:'"+gdInfo.getDateS_wc()+"',hjName:'"+gdInfo.getHjName_wc()+"',attachName:'"+gdInfo.getAttachName_wc()+"'," +
								"longti:'"+gdInfo.getLongti_wc()+"',lati:'"+gdInfo.getLati_wc()+"',isGps:'"+gdInfo.getIsGps_wc()+"'," +
								"lbsLongti:'"+gdInfo.getLbsLongti_wc()+"',lbsLati:'"+gdInfo.getLbsLati_wc()+"',photoTime:'"+gdInfo.getPhotoTime_wc()+"'," +
								"lbsTime:'"+gdInfo.getLbsTime_wc()+"',isPc:'"+gdInfo.getIsPc_wc()+"',realPc:'"+gdInfo.getRealPc_wc()+"'}]}";
					}else if(status.equals("待出发")){
						submitStr = "{workId:'"+workid+"',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[" +
								"{remark:'"+gdInfo.getRemark_cf()+"',dateS:'"+gdInfo.getDateS_cf()+"'," +
								"hjName:'"+gdInfo.getHjName_cf()+"',longti:'"+gdInfo.getLongti_cf()+"'," +
								"lati:'"+gdInfo.getLati_cf()+"',isGps:'"+gdInfo.getIsGps_cf()+"',lbsLongti:'"+gdInfo.getLbsLongti_cf()+"'," +
								"lbsLati:'"+gdInfo.getLbsLati_cf()+"',actualProTime:'"+gdInfo.getActualProTime_cf()+"'," +
								"proTime:'"+gdInfo.getProTime_cf()+"'},{remark:'"+gdInfo.getRemark_ks()+"'," +
								"dateS:'"+gdInfo.getDateS_ks()+"',hjName:'"+gdInfo.getHjName_ks()+"',longti:'"+gdInfo.getLongti_ks()+"'," +
								"lati:'"+gdInfo.getLati_ks()+"',isPc:'"+gdInfo.getIsPc_ks()+"',realPc:'"+gdInfo.getRealPc_ks()+"'," +
								"isGps:'"+gdInfo.getIsGps_ks()+"',lbsLongti:'"+gdInfo.getLbsLongti_ks()+"'," +
								"lbsLati:'"+gdInfo.getLbsLati_ks()+"',photoTime:'"+gdInfo.getPhotoTime_dz()+"'," +
								"arriveTime:'"+gdInfo.getDateS_dz()+"',arriveLongti:'"+gdInfo.getLongti_dz()+"'," +
								"arriveLati:'"+gdInfo.getLati_dz()+"',arriveLbsLongti:'"+gdInfo.getLbsLongti_dz()+"'," +
								"arriveLbsLati:'"+gdInfo.getLbsLati_dz()+"',isArriveGps:'"+gdInfo.getIsGps_dz()+"'},{remark:'"+gdInfo.getRemark_wc()+"'," +
								"dateS:'"+gdInfo.getDateS_wc()+"',hjName:'"+gdInfo.getHjName_wc()+"',attachName:'"+gdInfo.getAttachName_wc()+"'," +
								"longti:'"+gdInfo.getLongti_wc()+"',lati:'"+gdInfo.getLati_wc()+"',isGps:'"+gdInfo.getIsGps_wc()+"'," +
								"lbsLongti:'"+gdInfo.getLbsLongti_wc()+"',lbsLati:'"+gdInfo.getLbsLati_wc()+"',photoTime:'"+gdInfo.getPhotoTime_wc()+"'," +
								"lbsTime:'"+gdInfo.getLbsTime_wc()+"',isPc:'"+gdInfo.getIsPc_wc()+"',realPc:'"+gdInfo.getRealPc_wc()+"'}]}";
					}else if("待完成随工".equals(status)){
						submitStr = "{workId:'"+workid+"',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[" +
								"{remark:'"+gdInfo.getRemark_wc()+"',dateS:'"+gdInfo.getDateS_wc()+"'," +
								"hjName:'"+gdInfo.getHjName_wc()+"',attachName:'"+gdInfo.getAttachName_wc()+"'," +
								"longti:'"+gdInfo.getLongti_wc()+"',lati:'"+gdInfo.getLati_wc()+"',isGps:'"+gdInfo.getIsGps_wc()+"'," +
								"lbsLongti:'"+gdInfo.getLbsLongti_wc()+"',lbsLati:'"+gdInfo.getLbsLati_wc()+"',photoTime:'"+gdInfo.getPhotoTime_wc()+"'," +
								"lbsTime:'"+gdInfo.getLbsTime_wc()+"',isPc:'"+gdInfo.getIsPc_wc()+"',realPc:'"+gdInfo.getRealPc_wc()+"'}]}";
					} else {
						submitStr = "{workId:'"+workid+"',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[" +
								"{remark:'"+gdInfo.getRemark_jd()+"',dateS:'"+gdInfo.getDateS_jd()+"'," +
								"hjName:'"+gdInfo.getHjName_jd()+"',actualProTime:'"+gdInfo.getActualProTime_jd()+"'," +
								"proTime:'"+gdInfo.getProTime_jd()+"'},{remark:'"+gdInfo.getRemark_cf()+"'," +
								"dateS:'"+gdInfo.getDateS_cf()+"',hjName:'"+gdInfo.getHjName_cf()+"',longti:'"+gdInfo.getLongti_cf()+"'," +
								"lati:'"+gdInfo.getLati_cf()+"',isGps:'"+gdInfo.getIsGps_cf()+"',lbsLongti:'"+gdInfo.getLbsLongti_cf()+"'," +
								"lbsLati:'"+gdInfo.getLbsLati_cf()+"',actualProTime:'"+gdInfo.getActualProTime_cf()+"'," +
								"proTime:'"+gdInfo.getProTime_cf()+"'},{remark:'"+gdInfo.getRemark_ks()+"'," +
								"dateS:'"+gdInfo.getDateS_ks()+"',hjName:'"+gdInfo.getHjName_ks()+"',longti:'"+gdInfo.getLongti_ks()+"'," +
								"lati:'"+gdInfo.getLati_ks()+"',isPc:'"+gdInfo.getIsPc_ks()+"',realPc:'"+gdInfo.getRealPc_ks()+"'," +
								"isGps:'"+gdInfo.getIsGps_ks()+"',lbsLongti:'"+gdInfo.getLbsLongti_ks()+"'," +
								"lbsLati:'"+gdInfo.getLbsLati_ks()+"',photoTime:'"+gdInfo.getPhotoTime_dz()+"'," +
								"arriveTime:'"+gdInfo.getDateS_dz()+"',arriveLongti:'"+gdInfo.getLongti_dz()+"'," +
								"arriveLati:'"+gdInfo.getLati_dz()+"',arriveLbsLongti:'"+gdInfo.getLbsLongti_dz()+"'," +
								"arriveLbsLati:'"+gdInfo.getLbsLati_dz()+"',isArriveGps:'"+gdInfo.getIsGps_dz()+"'},{remark:'"+gdInfo.getRemark_wc()+"'," +
								"dateS:'"+gdInfo.getDateS_wc()+"',hjName:'"+gdInfo.getHjName_wc()+"',attachName:'"+gdInfo.getAttachName_wc()+"'," +
								"longti:'"+gdInfo.getLongti_wc()+"',lati:'"+gdInfo.getLati_wc()+"',isGps:'"+gdInfo.getIsGps_wc()+"'," +
								"lbsLongti:'"+gdInfo.getLbsLongti_wc()+"',lbsLati:'"+gdInfo.getLbsLati_wc()+"',photoTime:'"+gdInfo.getPhotoTime_wc()+"'," +
								"lbsTime:'"+gdInfo.getLbsTime_wc()+"',isPc:'"+gdInfo.getIsPc_wc()+"',realPc:'"+gdInfo.getRealPc_wc()+"'}]}";
					}
					
					multipart = new MultipartEntity();
					paths1 = "http://%1$s:%2$s/NetMaintain/arteryWithworkersController/dealTask/";
					paths1 = String.format(paths1, sp[0], sp[1]);
					try {
						multipart.addPart("submitData",
								new StringBody(submitStr, Charset.forName("utf-8")));
					} catch (IllegalCharsetNameException e) {
						e.printStackTrace();
					} catch (UnsupportedCharsetException e) {
						e.printStackTrace();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					if (gdInfo.getRecordPath_wc() != null) {
						File record = new File(gdInfo.getRecordPath_wc());
						if (record.exists()) {
							multipart.addPart("record", new FileBody(record,
									"multipart/form-data", "utf-8"));
						}
					}
					if (gdInfo.getPhotoPath_dz() != null) {
						File filePhotoStart = new File(gdInfo.getPhotoPath_dz());
						if (filePhotoStart.exists()) {
							multipart.addPart("photoStart", new FileBody(filePhotoStart,
									"multipart/form-data", "utf-8"));
						}
					}
					if (gdInfo.getPhotoPath_wc() != null) {
						File filePhotoEnd = new File(gdInfo.getPhotoPath_wc());
						if (filePhotoEnd.exists()) {
							multipart.addPart("photoEnd", new FileBody(filePhotoEnd,
									"multipart/form-data", "utf-8"));
						}
					}
					if (gdInfo.getAttachPath_wc() != null) {
						File file = new File(gdInfo.getAttachPath_wc());
						if (file.exists()) {
							multipart.addPart("file", new FileBody(file,
									"multipart/form-data", "utf-8"));
						}
					}
					
				}else if("工程验收".equals(worktype)){
					//先整理出要提交的表格中的所有中文信息，日期，时间，地址等
					if(status.equals("待出发")){
						submitStr = "{workId:'"+workid+"',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[" +
								"{remark:'"+gdInfo.getRemark_cf()+"',dateS:'"+gdInfo.getDateS_cf()+"',hjName:'"+gdInfo.getHjName_cf()+"'," +
								"longti:'"+gdInfo.getLongti_cf()+"',lati:'"+gdInfo.getLati_cf()+"',isGps:'"+gdInfo.getIsGps_cf()+"'," +
								"lbsLongti:'"+gdInfo.getLbsLongti_cf()+"',lbsLati:'"+gdInfo.getLbsLati_cf()+"'}," +
								"{remark:'"+gdInfo.getRemark_ks()+"',dateS:'"+gdInfo.getDateS_ks()+"',hjName:'"+gdInfo.getHjName_ks()+"'," +
								"longti:'"+gdInfo.getLongti_ks()+"',lati:'"+gdInfo.getLati_ks()+"',isPc:'"+gdInfo.getIsPc_ks()+"'," +
								"realPc:'"+gdInfo.getRealPc_ks()+"',isGps:'"+gdInfo.getIsGps_ks()+"',lbsLongti:'"+gdInfo.getLbsLongti_ks()+"'," +
								"lbsLati:'"+gdInfo.getLbsLati_ks()+"',photoTime:'"+gdInfo.getPhotoTime_dz()+"',arriveTime:'"+gdInfo.getDateS_dz()+"'," +
								"arriveLongti:'"+gdInfo.getLongti_dz()+"',arriveLati:'"+gdInfo.getLati_dz()+"',arriveLbsLongti:'"+gdInfo.getLbsLongti_dz()+"'," +
								"arriveLbsLati:'"+gdInfo.getLbsLati_dz()+"',isArriveGps:'"+gdInfo.getIsGps_dz()+"'}," +
								"{remark:'"+gdInfo.getRemark_wc()+"',dateS:'"+gdInfo.getDateS_wc()+"',hjName:'"+gdInfo.getHjName_wc()+"'," +
								"attachName:'"+gdInfo.getAttachName_wc()+"'}]}";
					}else if("待提交文档".equals(status)){
						submitStr = "{workId:'"+workid+"',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[" +
								"{remark:'"+gdInfo.getRemark_wc()+"',dateS:'"+gdInfo.getDateS_wc()+"',hjName:'"+gdInfo.getHjName_wc()+"'," +
								"attachName:'"+gdInfo.getAttachName_wc()+"'}]}";
					} else {
						submitStr = "{workId:'"+workid+"',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[" +
								"{remark:'"+gdInfo.getRemark_jd()+"',dateS:'"+gdInfo.getDateS_jd()+"',hjName:'"+gdInfo.getHjName_jd()+"'}," +
								"{remark:'"+gdInfo.getRemark_cf()+"',dateS:'"+gdInfo.getDateS_cf()+"',hjName:'"+gdInfo.getHjName_cf()+"'," +
								"longti:'"+gdInfo.getLongti_cf()+"',lati:'"+gdInfo.getLati_cf()+"',isGps:'"+gdInfo.getIsGps_cf()+"'," +
								"lbsLongti:'"+gdInfo.getLbsLongti_cf()+"',lbsLati:'"+gdInfo.getLbsLati_cf()+"'}," +
								"{remark:'"+gdInfo.getRemark_ks()+"',dateS:'"+gdInfo.getDateS_ks()+"',hjName:'"+gdInfo.getHjName_ks()+"'," +
								"longti:'"+gdInfo.getLongti_ks()+"',lati:'"+gdInfo.getLati_ks()+"',isPc:'"+gdInfo.getIsPc_ks()+"'," +
								"realPc:'"+gdInfo.getRealPc_ks()+"',isGps:'"+gdInfo.getIsGps_ks()+"',lbsLongti:'"+gdInfo.getLbsLongti_ks()+"'," +
								"lbsLati:'"+gdInfo.getLbsLati_ks()+"',photoTime:'"+gdInfo.getPhotoTime_dz()+"',arriveTime:'"+gdInfo.getDateS_dz()+"'," +
								"arriveLongti:'"+gdInfo.getLongti_dz()+"',arriveLati:'"+gdInfo.getLati_dz()+"',arriveLbsLongti:'"+gdInfo.getLbsLongti_dz()+"'," +
								"arriveLbsLati:'"+gdInfo.getLbsLati_dz()+"',isArriveGps:'"+gdInfo.getIsGps_dz()+"'}," +
								"{remark:'"+gdInfo.getRemark_wc()+"',dateS:'"+gdInfo.getDateS_wc()+"',hjName:'"+gdInfo.getHjName_wc()+"'," +
								"attachName:'"+gdInfo.getAttachName_wc()+"'}]}";
					}
					multipart = new MultipartEntity();
					paths1 = "http://%1$s:%2$s/NetMaintain/arteryAcceptanceController/dealTask/";
					paths1 = String.format(paths1, sp[0], sp[1]);
					try {
						multipart.addPart("submitData",
								new StringBody(submitStr, Charset.forName("utf-8")));
					} catch (IllegalCharsetNameException e) {
						e.printStackTrace();
					} catch (UnsupportedCharsetException e) {
						e.printStackTrace();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					if (gdInfo.getRecordPath_wc() != null) {
						File record = new File(gdInfo.getRecordPath_wc());
						if (record.exists()) {
							multipart.addPart("record", new FileBody(record,
									"multipart/form-data", "utf-8"));
						}
					}
					if (gdInfo.getPhotoPath_dz() != null) {
						File filePhotoStart = new File(gdInfo.getPhotoPath_dz());
						if (filePhotoStart.exists()) {
							multipart.addPart("photoStart", new FileBody(filePhotoStart,
									"multipart/form-data", "utf-8"));
						}
					}
					if (gdInfo.getPhotoPath_wc() != null) {
						File filePhotoEnd = new File(gdInfo.getPhotoPath_wc());
						if (filePhotoEnd.exists()) {
							multipart.addPart("photoEnd", new FileBody(filePhotoEnd,
									"multipart/form-data", "utf-8"));
						}
					}
					if (gdInfo.getAttachPath_wc() != null) {
						File file = new File(gdInfo.getAttachPath_wc());
						if (file.exists()) {
							multipart.addPart("file", new FileBody(file,
									"multipart/form-data", "utf-8"));
						}
					}
				}else if("资源核查".equals(worktype)){
					//先整理出要提交的表格中的所有中文信息，日期，时间，地址等
					if(status.contains("待接单")){
						submitStr = "{workId:'"+workid+"',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[" +
								"{remark:'"+gdInfo.getRemark_jd()+"',dateS:'"+gdInfo.getDateS_jd()+"'," +
								"hjName:'"+gdInfo.getHjName_jd()+"'},{remark:'"+gdInfo.getRemark_cf()+"'," +
								"dateS:'"+gdInfo.getDateS_cf()+"',hjName:'"+gdInfo.getHjName_cf()+"',longti:'"+gdInfo.getLongti_cf()+"'," +
								"lati:'"+gdInfo.getLati_cf()+"',isGps:'"+gdInfo.getIsGps_cf()+"',lbsLongti:'"+gdInfo.getLbsLongti_cf()+"'," +
								"lbsLati:'"+gdInfo.getLbsLati_cf()+"'},{remark:'"+gdInfo.getRemark_ks()+"'," +
								"dateS:'"+gdInfo.getDateS_ks()+"',hjName:'"+gdInfo.getHjName_ks()+"',longti:'"+gdInfo.getLongti_ks()+"'," +
								"lati:'"+gdInfo.getLati_ks()+"',isPc:'"+gdInfo.getIsPc_ks()+"',realPc:'"+gdInfo.getRealPc_ks()+"'," +
								"isGps:'"+gdInfo.getIsGps_ks()+"',lbsLongti:'"+gdInfo.getLbsLongti_ks()+"'," +
								"lbsLati:'"+gdInfo.getLbsLati_ks()+"'}]}";
					}else if(status.equals("待出发")){
						submitStr = "{workId:'"+workid+"',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[" +
								"{remark:'"+gdInfo.getRemark_cf()+"',dateS:'"+gdInfo.getDateS_cf()+"'," +
								"hjName:'"+gdInfo.getHjName_cf()+"',longti:'"+gdInfo.getLongti_cf()+"'," +
								"lati:'"+gdInfo.getLati_cf()+"',isGps:'"+gdInfo.getIsGps_cf()+"',lbsLongti:'"+gdInfo.getLbsLongti_cf()+"'," +
								"lbsLati:'"+gdInfo.getLbsLati_cf()+"'},{remark:'"+gdInfo.getRemark_ks()+"'," +
								"dateS:'"+gdInfo.getDateS_ks()+"',hjName:'"+gdInfo.getHjName_ks()+"',longti:'"+gdInfo.getLongti_ks()+"'," +
								"lati:'"+gdInfo.getLati_ks()+"',isPc:'"+gdInfo.getIsPc_ks()+"',realPc:'"+gdInfo.getRealPc_ks()+"'," +
								"isGps:'"+gdInfo.getIsGps_ks()+"',lbsLongti:'"+gdInfo.getLbsLongti_ks()+"'," +
								"lbsLati:'"+gdInfo.getLbsLati_ks()+"'}]}";
					}else if("待上报".equals(status)){
						submitStr = "{workId:'"+workid+"',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[" +
								"{remark:'"+gdInfo.getRemark_wc()+"',dateS:'"+gdInfo.getDateS_wc()+"',hjName:'"+gdInfo.getHjName_wc()+"'," +
								"attachName:'"+gdInfo.getAttachName_wc()+"',longti:'"+gdInfo.getLongti_wc()+"'," +
								"lati:'"+gdInfo.getLati_wc()+"',isGps:'"+gdInfo.getIsGps_wc()+"',lbsLongti:'"+gdInfo.getLbsLongti_wc()+"'," +
								"lbsLati:'"+gdInfo.getLbsLati_wc()+"',lbsTime:'"+gdInfo.getLbsTime_wc()+"',isPc:'"+gdInfo.getIsPc_wc()+"'," +
								"realPc:'"+gdInfo.getRealPc_wc()+"'}]}";
					}
					paths1 = "http://%1$s:%2$s/NetMaintain/arteryResourceCheckController/dealTask/";
					paths1 = String.format(paths1, sp[0], sp[1]);
					multipart = new MultipartEntity();
					try {
						multipart.addPart("submitData",
								new StringBody(submitStr, Charset.forName("utf-8")));
					} catch (IllegalCharsetNameException e) {
						e.printStackTrace();
					} catch (UnsupportedCharsetException e) {
						e.printStackTrace();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}else if("故障".equals(worktype)){
					SharedPreferences sharedPreferences = getSharedPreferences("guzhangProInfo",Context.MODE_PRIVATE); //私有数据
					String measureStr = sharedPreferences.getString("measureStr" + workid, null);
					String faultTypesStr = sharedPreferences.getString("faultTypesStr" + workid, null);
					String faultReasonsStr = sharedPreferences.getString("faultReasonsStr" + workid, null);
					String deviceManuStr = sharedPreferences.getString("deviceManuStr" + workid, null);
					String deviceStr = sharedPreferences.getString("deviceStr" + workid, null);
					//先整理出要提交的表格中的所有中文信息，日期，时间，地址等
					if(status.equals("待出发")){
						submitStr = "{workId:'"+workid+"',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[" +
								"{remark:'"+gdInfo.getRemark_cf()+"',dateS:'"+gdInfo.getDateS_cf()+"'," +
								"hjName:'"+gdInfo.getHjName_cf()+"',longti:'"+gdInfo.getLongti_cf()+"'," +
								"lati:'"+gdInfo.getLati_cf()+"',isGps:'"+gdInfo.getIsGps_cf()+"',lbsLongti:'"+gdInfo.getLbsLongti_cf()+"'," +
								"lbsLati:'"+gdInfo.getLbsLati_cf()+"',actualProTime:'"+gdInfo.getActualProTime_cf()+"'," +
								"proTime:'"+gdInfo.getProTime_cf()+"'},{remark:'"+gdInfo.getRemark_dz()+"'," +
								"dateS:'"+gdInfo.getDateS_dz()+"',hjName:'"+gdInfo.getHjName_dz()+"',longti:'"+gdInfo.getLongti_dz()+"'," +
								"lati:'"+gdInfo.getLati_dz()+"',isPc:'"+gdInfo.getIsPc_dz()+"',realPc:'"+gdInfo.getRealPc_dz()+"'," +
								"isGps:'"+gdInfo.getIsGps_dz()+"',lbsLongti:'"+gdInfo.getLbsLongti_dz()+"'," +
								"lbsLati:'"+gdInfo.getLbsLati_dz()+"',photoTime:'"+gdInfo.getPhotoTime_dz()+"'}," +
								"{remark:'"+gdInfo.getRemark_wc()+"',dateS:'"+gdInfo.getDateS_wc()+"'," +
								"hjName:'"+gdInfo.getHjName_wc()+"',longti:'"+gdInfo.getLongti_wc()+"',lati:'"+gdInfo.getLati_wc()+"'," +
								"isGps:'"+gdInfo.getIsGps_wc()+"',lbsLongti:'"+gdInfo.getLbsLongti_wc()+"',lbsLati:'"+gdInfo.getLbsLati_wc()+"'," +
								"photoTime:'"+gdInfo.getPhotoTime_wc()+"',lbsTime:'"+gdInfo.getLbsTime_wc()+"',isPc:'"+gdInfo.getIsPc_wc()+"'," +
								"realPc:'"+gdInfo.getRealPc_wc()+"',measureStr:'"+measureStr+"',faultTypesStr:'"+faultTypesStr+"',faultReasonsStr:'"+faultReasonsStr+"',deviceManuStr:'"+deviceManuStr+"',deviceStr:'"+deviceStr+"'}]}";
					}else if("正在处理".equals(status)){
						submitStr = "{workId:'"+workid+"',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[" +
								"{remark:'"+gdInfo.getRemark_wc()+"',dateS:'"+gdInfo.getDateS_wc()+"'," +
								"hjName:'"+gdInfo.getHjName_wc()+"',longti:'"+gdInfo.getLongti_wc()+"',lati:'"+gdInfo.getLati_wc()+"'," +
								"isGps:'"+gdInfo.getIsGps_wc()+"',lbsLongti:'"+gdInfo.getLbsLongti_wc()+"',lbsLati:'"+gdInfo.getLbsLati_wc()+"'," +
								"photoTime:'"+gdInfo.getPhotoTime_wc()+"',lbsTime:'"+gdInfo.getLbsTime_wc()+"',isPc:'"+gdInfo.getIsPc_wc()+"'," +
								"realPc:'"+gdInfo.getRealPc_wc()+"',measureStr:'"+measureStr+"',faultTypesStr:'"+faultTypesStr+"',faultReasonsStr:'"+faultReasonsStr+"',deviceManuStr:'"+deviceManuStr+"',deviceStr:'"+deviceStr+"'}]}";
					} else {
						submitStr = "{workId:'"+workid+"',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[" +
								"{remark:'"+gdInfo.getRemark_jd()+"',dateS:'"+gdInfo.getDateS_jd()+"'," +
								"hjName:'"+gdInfo.getHjName_jd()+"',actualProTime:'"+gdInfo.getActualProTime_jd()+"'," +
								"proTime:'"+gdInfo.getProTime_jd()+"'},{remark:'"+gdInfo.getRemark_cf()+"'," +
								"dateS:'"+gdInfo.getDateS_cf()+"',hjName:'"+gdInfo.getHjName_cf()+"',longti:'"+gdInfo.getLongti_cf()+"'," +
								"lati:'"+gdInfo.getLati_cf()+"',isGps:'"+gdInfo.getIsGps_cf()+"',lbsLongti:'"+gdInfo.getLbsLongti_cf()+"'," +
								"lbsLati:'"+gdInfo.getLbsLati_cf()+"',actualProTime:'"+gdInfo.getActualProTime_cf()+"'," +
								"proTime:'"+gdInfo.getProTime_cf()+"'},{remark:'"+gdInfo.getRemark_dz()+"'," +
								"dateS:'"+gdInfo.getDateS_dz()+"',hjName:'"+gdInfo.getHjName_dz()+"',longti:'"+gdInfo.getLongti_dz()+"'," +
								"lati:'"+gdInfo.getLati_dz()+"',isPc:'"+gdInfo.getIsPc_dz()+"',realPc:'"+gdInfo.getRealPc_dz()+"'," +
								"isGps:'"+gdInfo.getIsGps_dz()+"',lbsLongti:'"+gdInfo.getLbsLongti_dz()+"'," +
								"lbsLati:'"+gdInfo.getLbsLati_dz()+"',photoTime:'"+gdInfo.getPhotoTime_dz()+"'}," +
								"{remark:'"+gdInfo.getRemark_wc()+"',dateS:'"+gdInfo.getDateS_wc()+"'," +
								"hjName:'"+gdInfo.getHjName_wc()+"',longti:'"+gdInfo.getLongti_wc()+"',lati:'"+gdInfo.getLati_wc()+"'," +
								"isGps:'"+gdInfo.getIsGps_wc()+"',lbsLongti:'"+gdInfo.getLbsLongti_wc()+"',lbsLati:'"+gdInfo.getLbsLati_wc()+"'," +
								"photoTime:'"+gdInfo.getPhotoTime_wc()+"',lbsTime:'"+gdInfo.getLbsTime_wc()+"',isPc:'"+gdInfo.getIsPc_wc()+"'," +
								"realPc:'"+gdInfo.getRealPc_wc()+"',measureStr:'"+measureStr+"',faultTypesStr:'"+faultTypesStr+"',faultReasonsStr:'"+faultReasonsStr+"',deviceManuStr:'"+deviceManuStr+"',deviceStr:'"+deviceStr+"'}]}";
					}
					multipart = new MultipartEntity();
					paths1 = "http://%1$s:%2$s/NetMaintain/rcwFaultController/dealTask/";
					paths1 = String.format(paths1, sp[0], sp[1]);
					try {
						multipart.addPart("submitData",
								new StringBody(submitStr, Charset.forName("utf-8")));
					} catch (IllegalCharsetNameException e) {
						e.printStackTrace();
					} catch (UnsupportedCharsetException e) {
						e.printStackTrace();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					if (gdInfo.getRecordPath_wc() != null) {
						File record = new File(gdInfo.getRecordPath_wc());
						if (record.exists()) {
							multipart.addPart("record", new FileBody(record,
									"multipart/form-data", "utf-8"));
						}
					}
					if (gdInfo.getPhotoPath_dz() != null) {
						File filePhotoStart = new File(gdInfo.getPhotoPath_dz());
						if (filePhotoStart.exists()) {
							multipart.addPart("photoStart", new FileBody(filePhotoStart,
									"multipart/form-data", "utf-8"));
						}
					}
					if (gdInfo.getPhotoPath_wc() != null) {
						File filePhotoEnd = new File(gdInfo.getPhotoPath_wc());
						if (filePhotoEnd.exists()) {
							multipart.addPart("photoEnd", new FileBody(filePhotoEnd,
									"multipart/form-data", "utf-8"));
						}
					}
					if (gdInfo.getAttachPath_wc() != null) {
						File file = new File(gdInfo.getAttachPath_wc());
						if (file.exists()) {
							multipart.addPart("file", new FileBody(file,
									"multipart/form-data", "utf-8"));
						}
					}
				}else if("发电".equals(worktype)){
					//先整理出要提交的表格中的所有中文信息，日期，时间，地址等
					if(status.equals("待出发")){
						submitStr = "{workId:'"+workid+"',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[" +
								"{remark:'"+gdInfo.getRemark_cf()+"',dateS:'"+gdInfo.getDateS_cf()+"'," +
								"hjName:'"+gdInfo.getHjName_cf()+"',longti:'"+gdInfo.getLongti_cf()+"'," +
								"lati:'"+gdInfo.getLati_cf()+"',isGps:'"+gdInfo.getIsGps_cf()+"',lbsLongti:'"+gdInfo.getLbsLongti_cf()+"'," +
								"lbsLati:'"+gdInfo.getLbsLati_cf()+"',actualProTime:'"+gdInfo.getActualProTime_cf()+"'," +
								"proTime:'"+gdInfo.getProTime_cf()+"'},{remark:'"+gdInfo.getRemark_dz()+"',dateS_ks:'"+gdInfo.getDateS_dz()+"'," +
								"dateS_dz:'"+gdInfo.getDateS_dz()+"',hjName:'"+gdInfo.getHjName_dz()+"',longti:'"+gdInfo.getLongti_dz()+"'," +
								"lati:'"+gdInfo.getLati_dz()+"',isPc:'"+gdInfo.getIsPc_dz()+"',realPc:'"+gdInfo.getRealPc_dz()+"'," +
								"isGps:'"+gdInfo.getIsGps_dz()+"',lbsLongti:'"+gdInfo.getLbsLongti_dz()+"'," +
								"lbsLati:'"+gdInfo.getLbsLati_dz()+"',photoTime:'"+gdInfo.getPhotoTime_dz()+"',oilEngineId:'"+gdInfo.getOilMacId()+"'}," +
								"{remark:'"+gdInfo.getRemark_wc()+"',dateS:'"+gdInfo.getDateS_wc()+"'," +
								"hjName:'"+"正在发电"+"',attachName:'"+gdInfo.getAttachName_wc()+"'," +
								"longti:'"+gdInfo.getLongti_wc()+"',lati:'"+gdInfo.getLati_wc()+"',isGps:'"+gdInfo.getIsGps_wc()+"'," +
								"lbsLongti:'"+gdInfo.getLbsLongti_wc()+"',lbsLati:'"+gdInfo.getLbsLati_wc()+"'," +
								"photoTime:'"+gdInfo.getPhotoTime_wc()+"',lbsTime:'"+gdInfo.getLbsTime_wc()+"'," +
								"isPc:'"+gdInfo.getIsPc_wc()+"',realPc:'"+gdInfo.getRealPc_wc()+"',fadianTime:'"+gdInfo.getFadianTime()+"'}]}";
					} else {
						submitStr = "{workId:'"+workid+"',isZf:'"+"false"+"',userId:'"+userId+"',userName:'"+userName+"',processInfo:[" +
								"{remark:'"+gdInfo.getRemark_jd()+"',dateS:'"+gdInfo.getDateS_jd()+"'," +
								"hjName:'"+gdInfo.getHjName_jd()+"',actualProTime:'"+gdInfo.getActualProTime_jd()+"'," +
								"proTime:'"+gdInfo.getProTime_jd()+"'},{remark:'"+gdInfo.getRemark_cf()+"'," +
								"dateS:'"+gdInfo.getDateS_cf()+"',hjName:'"+gdInfo.getHjName_cf()+"',longti:'"+gdInfo.getLongti_cf()+"'," +
								"lati:'"+gdInfo.getLati_cf()+"',isGps:'"+gdInfo.getIsGps_cf()+"',lbsLongti:'"+gdInfo.getLbsLongti_cf()+"'," +
								"lbsLati:'"+gdInfo.getLbsLati_cf()+"',actualProTime:'"+gdInfo.getActualProTime_cf()+"'," +
								"proTime:'"+gdInfo.getProTime_cf()+"'},{remark:'"+gdInfo.getRemark_dz()+"',dateS_ks:'"+gdInfo.getDateS_dz()+"'," +
								"dateS_dz:'"+gdInfo.getDateS_dz()+"',hjName:'"+gdInfo.getHjName_dz()+"',longti:'"+gdInfo.getLongti_dz()+"'," +
								"lati:'"+gdInfo.getLati_dz()+"',isPc:'"+gdInfo.getIsPc_dz()+"',realPc:'"+gdInfo.getRealPc_dz()+"'," +
								"isGps:'"+gdInfo.getIsGps_dz()+"',lbsLongti:'"+gdInfo.getLbsLongti_dz()+"'," +
								"lbsLati:'"+gdInfo.getLbsLati_dz()+"',photoTime:'"+gdInfo.getPhotoTime_dz()+"',oilEngineId:'"+gdInfo.getOilMacId()+"'}," +
								"{remark:'"+gdInfo.getRemark_wc()+"',dateS:'"+gdInfo.getDateS_wc()+"'," +
								"hjName:'"+"正在发电"+"',attachName:'"+gdInfo.getAttachName_wc()+"'," +
								"longti:'"+gdInfo.getLongti_wc()+"',lati:'"+gdInfo.getLati_wc()+"',isGps:'"+gdInfo.getIsGps_wc()+"'," +
								"lbsLongti:'"+gdInfo.getLbsLongti_wc()+"',lbsLati:'"+gdInfo.getLbsLati_wc()+"'," +
								"photoTime:'"+gdInfo.getPhotoTime_wc()+"',lbsTime:'"+gdInfo.getLbsTime_wc()+"'," +
								"isPc:'"+gdInfo.getIsPc_wc()+"',realPc:'"+gdInfo.getRealPc_wc()+"',fadianTime:'"+gdInfo.getFadianTime()+"'}]}";
					}
					paths1 = "http://%1$s:%2$s/NetMaintain/rcwElectricityController/dealTask/";
					paths1 = String.format(paths1, sp[0], sp[1]);
					multipart = new MultipartEntity();
					try {
						multipart.addPart("submitData",
								new StringBody(submitStr, Charset.forName("utf-8")));
					} catch (IllegalCharsetNameException e) {
						e.printStackTrace();
					} catch (UnsupportedCharsetException e) {
						e.printStackTrace();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					if (gdInfo.getRecordPath_wc() != null) {
						File record = new File(gdInfo.getRecordPath_wc());
						if (record.exists()) {
							multipart.addPart("record", new FileBody(record,
									"multipart/form-data", "utf-8"));
						}
					}
					if (gdInfo.getPhotoPath_dz() != null) {
						File filePhotoStart = new File(gdInfo.getPhotoPath_dz());
						if (filePhotoStart.exists()) {
							multipart.addPart("photoStart", new FileBody(filePhotoStart,
									"multipart/form-data", "utf-8"));
						}
					}
					if (gdInfo.getPhotoPath_wc() != null) {
						File filePhotoEnd = new File(gdInfo.getPhotoPath_wc());
						if (filePhotoEnd.exists()) {
							multipart.addPart("photoEnd", new FileBody(filePhotoEnd,
									"multipart/form-data", "utf-8"));
						}
					}
					if (gdInfo.getAttachPath_wc() != null) {
						File file = new File(gdInfo.getAttachPath_wc());
						if (file.exists()) {
							multipart.addPart("file", new FileBody(file,
									"multipart/form-data", "utf-8"));
						}
					}
				}
				pdHandler.sendEmptyMessage(6);
				new AsyncTask<Void, Void, HttpResponse>() {
					@Override
					protected HttpResponse doInBackground(Void... arg0) {

						HttpResponse response;
						try {
							HttpPost httpPost = new HttpPost(paths1);
							HttpClient httpClient = new DefaultHttpClient();
							HttpConnectionParams.setConnectionTimeout(
									httpClient.getParams(),
									60000 * 3);
							HttpConnectionParams.setSoTimeout(
									httpClient.getParams(),
									60000 * 3);
							httpClient.getParams()
									.setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, Charset.forName("UTF-8"));
							httpPost.setEntity(multipart);
							response = httpClient.execute(httpPost);

						} catch (Exception e) {
							e.printStackTrace();
							response = null;
						}
						return response;
					}

					@Override
					protected void onPostExecute(HttpResponse result) {
						try {
							GdManagerListActivity.this.dismissDialog(2);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if(result == null ||result.getStatusLine().getStatusCode()!=200){
							Toast.makeText(GdManagerListActivity.this,"异常,错误号：\""+(result == null ? "null" : String.valueOf(result.getStatusLine().getStatusCode()))+"\"", Toast.LENGTH_SHORT).show();
						}else {
							try {
								String str = EntityUtils.toString(result.getEntity());
								if("success".equalsIgnoreCase(str)){
									gdManagerDbHelper.updateGdInfoIsSubmitSuccess(workid, worktype, "zf", userId);
									Toast.makeText(GdManagerListActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
									initListYbwsc();
								}else{
									Toast.makeText(GdManagerListActivity.this, "提交失败，服务器出现异常，返回值\""+str+"\"", Toast.LENGTH_LONG).show();
								}
							} catch (ParseException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						pdHandler.sendEmptyMessage(222);
					}
				}.execute();
			}
		}

}
