package com.caldanor.bss;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.DBHelper;
import com.caldanor.bss.controlList.GonchengWorkInfoJK;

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

public class NewWorkOrderActivity extends allList {
	
	private DBHelper dbHelper;
	private String userName;
	private String userId;
	private String str;
	private String status;
	private String paths1;
	private MultipartEntity multipart;
	private String submitStr;
	
	public void submitDataJK(String workid, String worktype) {
		
		GonchengWorkInfoJK mcd = dbHelper.inqueryGongchenInfoJK(workid,  worktype);
		//取出用户设置的服务器地址
		String[] sp = ConfigUtils.getInstances().getServerPath(this).split(":");
		status = dbHelper.inqueryGongchengStatusJK(workid,worktype);
		if("随工".equals(worktype)){
			if(status.equals("待接单(驻点负责人)")||status.equals("待接单(维护员)")){
				submitStr = "{workId:'"+workid+"',isZf:'false',userId:'"+userId+"',userName:'"+userName+"',"+
		        		"processInfo:["+
		        		"{remark:'"+mcd.getRemark_jd()+"',dateS:'"+mcd.getDateS_jd()+"',hjName:'"+mcd.getHjName_jd()+"',actualProTime:'"+mcd.getActualProTime_jd()+"',proTime:'"+mcd.getProTime_jd()+"'},"+
		        		"{remark:'"+mcd.getRemark_cf()+"',dateS:'"+mcd.getDateS_cf()+"',hjName:'"+mcd.getHjName_cf()+"',longti:'"+mcd.getLongti_cf()+"',lati:'"+mcd.getLati_cf()+"',isGps:'"+mcd.getIsGps_cf()+"',lbsLongti:'"+mcd.getLbsLongti_cf()+"',lbsLati:'"+mcd.getLbsLati_cf()+"',actualProTime:'"+mcd.getActualProTime_cf()+"',proTime:'"+mcd.getProTime_cf()+"'},"+
		        		"{remark:'"+mcd.getRemark_ks()+"',dateS:'"+mcd.getDateS_ks()+"',hjName:'"+mcd.getHjName_ks()+"',longti:'"+mcd.getLongti_ks()+"',lati:'"+mcd.getLati_ks()+"',isPc:'"+mcd.getIsPc_ks()+"',isGps:'"+mcd.getIs_Gps_ks()+"',lbsLongti:'"+mcd.getLbsLongti_ks()+"',lbsLati:'"+mcd.getLbsLati_ks()+"',photoTime:'"+mcd.getPhotoTime_ks()+"',arriveTime:'"+mcd.getDateS_dz()+"',arriveLongti:'"+mcd.getLongti_dz()+"',arriveLati:'"+mcd.getLati_dz()+"',arriveLbsLongti:'"+mcd.getLbsLongti_dz()+"',arriveLbsLati:'"+mcd.getLbsLati_dz()+"',isArriveGps:'"+mcd.getIsGps_dz()+"'},"+
		        		"{remark:'"+mcd.getRemark_wc()+"',dateS:'"+mcd.getDateS_wc()+"',hjName:'"+mcd.getHjName_wc()+"',attachName:'"+mcd.getAttachName_wc()+"',longti:'"+mcd.getLongti_wc()+"',lati:'"+mcd.getLati_wc()+"',isGps:'"+mcd.getIsGps_wc()+"',lbsLongti:'"+mcd.getLbsLongti_wc()+"',lbsLati:'"+mcd.getLbsLati_wc()+"',photoTime:'"+mcd.getPhotoTime_wc()+"',lbsTime:'"+mcd.getLbsTime_wc()+"',isPc:'"+mcd.getIsPc_wc()+"'}]}";
			}else if(status.equals("待出发")){
				submitStr = "{workId:'"+workid+"',isZf:'false',userId:'"+userId+"',userName:'"+userName+"',"+
		        		"processInfo:["+
		        		"{remark:'"+mcd.getRemark_cf()+"',dateS:'"+mcd.getDateS_cf()+"',hjName:'"+mcd.getHjName_cf()+"',longti:'"+mcd.getLongti_cf()+"',lati:'"+mcd.getLati_cf()+"',isGps:'"+mcd.getIsGps_cf()+"',lbsLongti:'"+mcd.getLbsLongti_cf()+"',lbsLati:'"+mcd.getLbsLati_cf()+"',actualProTime:'"+mcd.getActualProTime_cf()+"',proTime:'"+mcd.getProTime_cf()+"'},"+
		        		"{remark:'"+mcd.getRemark_ks()+"',dateS:'"+mcd.getDateS_ks()+"',hjName:'"+mcd.getHjName_ks()+"',longti:'"+mcd.getLongti_ks()+"',lati:'"+mcd.getLati_ks()+"',isPc:'"+mcd.getIsPc_ks()+"',isGps:'"+mcd.getIs_Gps_ks()+"',lbsLongti:'"+mcd.getLbsLongti_ks()+"',lbsLati:'"+mcd.getLbsLati_ks()+"',photoTime:'"+mcd.getPhotoTime_ks()+"',arriveTime:'"+mcd.getDateS_dz()+"',arriveLongti:'"+mcd.getLongti_dz()+"',arriveLati:'"+mcd.getLati_dz()+"',arriveLbsLongti:'"+mcd.getLbsLongti_dz()+"',arriveLbsLati:'"+mcd.getLbsLati_dz()+"',isArriveGps:'"+mcd.getIsGps_dz()+"'},"+
		        		"{remark:'"+mcd.getRemark_wc()+"',dateS:'"+mcd.getDateS_wc()+"',hjName:'"+mcd.getHjName_wc()+"',attachName:'"+mcd.getAttachName_wc()+"',longti:'"+mcd.getLongti_wc()+"',lati:'"+mcd.getLati_wc()+"',isGps:'"+mcd.getIsGps_wc()+"',lbsLongti:'"+mcd.getLbsLongti_wc()+"',lbsLati:'"+mcd.getLbsLati_wc()+"',photoTime:'"+mcd.getPhotoTime_wc()+"',lbsTime:'"+mcd.getLbsTime_wc()+"',isPc:'"+mcd.getIsPc_wc()+"'}]}";
			}else if(status.equals("待完成随工")){
				submitStr = "{workId:'"+workid+"',isZf:'false',userId:'"+userId+"',userName:'"+userName+"',"+
		        		"processInfo:["+
		        		"{remark:'"+mcd.getRemark_wc()+"',dateS:'"+mcd.getDateS_wc()+"',hjName:'"+mcd.getHjName_wc()+"',attachName:'"+mcd.getAttachName_wc()+"',longti:'"+mcd.getLongti_wc()+"',lati:'"+mcd.getLati_wc()+"',isGps:'"+mcd.getIsGps_wc()+"',lbsLongti:'"+mcd.getLbsLongti_wc()+"',lbsLati:'"+mcd.getLbsLati_wc()+"',photoTime:'"+mcd.getPhotoTime_wc()+"',lbsTime:'"+mcd.getLbsTime_wc()+"',isPc:'"+mcd.getIsPc_wc()+"'}]}";
			}
			multipart = new MultipartEntity();
			
			paths1 = "http://%1$s:%2$s/NetMaintain/clientWithworkersController/dealTask/";
			paths1 = String.format(paths1,sp[0],sp[1]);
			File file2 = null;
			//有录音文件路径时才上传录音
			if(mcd.getRecordPath_wc()!= null){
				file2 = new File(mcd.getRecordPath_wc());
			}
			if(!status.equals("待完成随工")){
				File filePhotoStart = new File(mcd.getPhotoPath_dz());
				multipart.addPart("photoStart", new FileBody(filePhotoStart, "multipart/form-data", "utf-8"));
			}
			try {
				multipart.addPart("submitData",new StringBody(submitStr,Charset.forName("utf-8")));
			} catch (IllegalCharsetNameException e1) {
				e1.printStackTrace();
			} catch (UnsupportedCharsetException e1) {
				e1.printStackTrace();
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			if (file2 != null) {
				multipart.addPart("record", new FileBody(file2, "multipart/form-data", "utf-8"));
			}
		}else if("工程验收".equals(worktype)){
			if(status.equals("待出发")){
				submitStr = "{workId:'"+workid+"',isZf:'false',userId:'"+userId+"',userName:'"+userName+"',"+
		        		"processInfo:["+
		        		"{remark:'"+mcd.getRemark_cf()+"',dateS:'"+mcd.getDateS_cf()+"',hjName:'"+mcd.getHjName_cf()+"',longti:'"+mcd.getLongti_cf()+"',lati:'"+mcd.getLati_cf()+"',isGps:'"+mcd.getIsGps_cf()+"',lbsLongti:'"+mcd.getLbsLongti_cf()+"',lbsLati:'"+mcd.getLbsLati_cf()+"',actualProTime:'"+mcd.getActualProTime_cf()+"',proTime:'"+mcd.getProTime_cf()+"'},"+
		        		"{remark:'"+mcd.getRemark_ks()+"',dateS:'"+mcd.getDateS_ks()+"',hjName:'"+mcd.getHjName_ks()+"',longti:'"+mcd.getLongti_ks()+"',lati:'"+mcd.getLati_ks()+"',isPc:'"+mcd.getIsPc_ks()+"',isGps:'"+mcd.getIs_Gps_ks()+"',lbsLongti:'"+mcd.getLbsLongti_ks()+"',lbsLati:'"+mcd.getLbsLati_ks()+"',photoTime:'"+mcd.getPhotoTime_ks()+"',arriveTime:'"+mcd.getDateS_dz()+"',arriveLongti:'"+mcd.getLongti_dz()+"',arriveLati:'"+mcd.getLati_dz()+"',arriveLbsLongti:'"+mcd.getLbsLongti_dz()+"',arriveLbsLati:'"+mcd.getLbsLati_dz()+"',isArriveGps:'"+mcd.getIsGps_dz()+"'},"+
		        		"{remark:'"+mcd.getRemark_wc()+"',dateS:'"+mcd.getDateS_wc()+"',hjName:'"+mcd.getHjName_wc()+"',attachName:'"+mcd.getAttachName_wc()+"',longti:'"+mcd.getLongti_wc()+"',lati:'"+mcd.getLati_wc()+"',isGps:'"+mcd.getIsGps_wc()+"',lbsLongti:'"+mcd.getLbsLongti_wc()+"',lbsLati:'"+mcd.getLbsLati_wc()+"'}]}";
			}else if("待提交文档".equals(status)){
				submitStr = "{workId:'"+workid+"',isZf:'false',userId:'"+userId+"',userName:'"+userName+"',"+
		        		"processInfo:["+
		        		"{remark:'"+mcd.getRemark_wc()+"',dateS:'"+mcd.getDateS_wc()+"',hjName:'"+mcd.getHjName_wc()+"',attachName:'"+mcd.getAttachName_wc()+"',longti:'"+mcd.getLongti_wc()+"',lati:'"+mcd.getLati_wc()+"',isGps:'"+mcd.getIsGps_wc()+"',lbsLongti:'"+mcd.getLbsLongti_wc()+"',lbsLati:'"+mcd.getLbsLati_wc()+"'}]}";		
			}else{
				submitStr = "{workId:'"+workid+"',isZf:'false',userId:'"+userId+"',userName:'"+userName+"',"+
		        		"processInfo:["+
		        		"{remark:'"+mcd.getRemark_jd()+"',dateS:'"+mcd.getDateS_jd()+"',hjName:'"+mcd.getHjName_jd()+"',actualProTime:'"+mcd.getActualProTime_jd()+"',proTime:'"+mcd.getProTime_jd()+"'},"+
		        		"{remark:'"+mcd.getRemark_cf()+"',dateS:'"+mcd.getDateS_cf()+"',hjName:'"+mcd.getHjName_cf()+"',longti:'"+mcd.getLongti_cf()+"',lati:'"+mcd.getLati_cf()+"',isGps:'"+mcd.getIsGps_cf()+"',lbsLongti:'"+mcd.getLbsLongti_cf()+"',lbsLati:'"+mcd.getLbsLati_cf()+"',actualProTime:'"+mcd.getActualProTime_cf()+"',proTime:'"+mcd.getProTime_cf()+"'},"+
		        		"{remark:'"+mcd.getRemark_ks()+"',dateS:'"+mcd.getDateS_ks()+"',hjName:'"+mcd.getHjName_ks()+"',longti:'"+mcd.getLongti_ks()+"',lati:'"+mcd.getLati_ks()+"',isPc:'"+mcd.getIsPc_ks()+"',isGps:'"+mcd.getIs_Gps_ks()+"',lbsLongti:'"+mcd.getLbsLongti_ks()+"',lbsLati:'"+mcd.getLbsLati_ks()+"',photoTime:'"+mcd.getPhotoTime_ks()+"',arriveTime:'"+mcd.getDateS_dz()+"',arriveLongti:'"+mcd.getLongti_dz()+"',arriveLati:'"+mcd.getLati_dz()+"',arriveLbsLongti:'"+mcd.getLbsLongti_dz()+"',arriveLbsLati:'"+mcd.getLbsLati_dz()+"',isArriveGps:'"+mcd.getIsGps_dz()+"'},"+
		        		"{remark:'"+mcd.getRemark_wc()+"',dateS:'"+mcd.getDateS_wc()+"',hjName:'"+mcd.getHjName_wc()+"',attachName:'"+mcd.getAttachName_wc()+"',longti:'"+mcd.getLongti_wc()+"',lati:'"+mcd.getLati_wc()+"',isGps:'"+mcd.getIsGps_wc()+"',lbsLongti:'"+mcd.getLbsLongti_wc()+"',lbsLati:'"+mcd.getLbsLati_wc()+"'}]}";
			}
			multipart = new MultipartEntity();
			paths1 = "http://%1$s:%2$s/NetMaintain/clientAcceptanceController/dealTask/";
			paths1 = String.format(paths1, sp[0], sp[1]);
			File file3 = new File(mcd.getAttachPath_wc());
			if(!"待提交文档".equals(status)){
				File filePhoto = new File(mcd.getPhotoPath_dz());
				multipart.addPart("photo", new FileBody(filePhoto, "multipart/form-data", "utf-8"));
			}
			try {
				multipart.addPart("submitData",new StringBody(submitStr,Charset.forName("utf-8")));
			} catch (IllegalCharsetNameException e1) {
				e1.printStackTrace();
			} catch (UnsupportedCharsetException e1) {
				e1.printStackTrace();
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			multipart.addPart("file", new FileBody(file3, "multipart/form-data", "utf-8"));
		}else if("故障".equals(worktype)) {

			SharedPreferences settings = getSharedPreferences("guzhangProInfo", 0);
			String faultReasonsStr = settings.getString("faultReasonsStr" + workid, null);
			String froblemTypsStr = settings.getString("faultTypesStr" + workid, null);
			String problemStr =   settings.getString("measureStr" + workid, null);
			if (status.equals("待出发")) {
				submitStr = "{workId:'"
						+ workid
						+ "',isZf:'false',userId:'"
						+ userId
						+ "',userName:'"
						+ userName
						+ "',"
						+ "processInfo:["
						+ "{remark:'"
						+ mcd.getRemark_cf()
						+ "',dateS:'"
						+ mcd.getDateS_cf()
						+ "',hjName:'"
						+ mcd.getHjName_cf()
						+ "',longti:'"
						+ mcd.getLongti_cf()
						+ "',lati:'"
						+ mcd.getLati_cf()
						+ "',isGps:'"
						+ mcd.getIsGps_cf()
						+ "',lbsLongti:'"
						+ mcd.getLbsLongti_cf()
						+ "',lbsLati:'"
						+ mcd.getLbsLati_cf()
						+ "',actualProTime:'"
						+ mcd.getActualProTime_cf()
						+ "',proTime:'"
						+ mcd.getProTime_cf()
						+ "'},"
						+ "{remark:'"
						+ mcd.getRemark_dz()
						+ "',dateS:'"
						+ mcd.getDateS_dz()
						+ "',hjName:'"
						+ mcd.getHjName_dz()
						+ "',longti:'"
						+ mcd.getLongti_dz()
						+ "',lati:'"
						+ mcd.getLati_dz()
						+ "',isPc:'"
						+ mcd.getIsPc_dz()
						+ "',isGps:'"
						+ mcd.getIsGps_dz()
						+ "',lbsLongti:'"
						+ mcd.getLbsLongti_dz()
						+ "',lbsLati:'"
						+ mcd.getLbsLati_dz()
						+ "',photoTime:'"
						+ mcd.getPhotoTime_dz()
						+ "'},"
						+ "{remark:'"
						+ mcd.getRemark_wc()
						+ "',dateS:'"
						+ mcd.getDateS_wc()
						+ "',hjName:'"
						+ mcd.getHjName_wc()
						+ "',longti:'"
						+ mcd.getLongti_wc()
						+ "',lati:'"
						+ mcd.getLati_wc()
						+ "',isGps:'"
						+ mcd.getIsGps_wc()
						+ "',lbsLongti:'"
						+ mcd.getLbsLongti_wc()
						+ "',lbsLati:'"
						+ mcd.getLbsLati_wc()
						+ "',photoTime:'"
						+ mcd.getPhotoTime_wc()
						+ "',lbsTime:'"
						+ mcd.getLbsTime_wc()
						+ "',isPc:'"
						+ mcd.getIsPc_wc()
						+ "',measureStr:'"
						+ problemStr
						+ "',faultTypesStr:'"
						+ froblemTypsStr
						+ "',faultReasonsStr:'"
						+ faultReasonsStr + "'}]}";
			} else if (status.equals("正在处理")) {
				submitStr = "{workId:'"
						+ workid
						+ "',isZf:'false',userId:'"
						+ userId
						+ "',userName:'"
						+ userName
						+ "',"
						+ "processInfo:["
						+ "{remark:'"
						+ mcd.getRemark_wc()
						+ "',dateS:'"
						+ mcd.getDateS_wc()
						+ "',hjName:'"
						+ mcd.getHjName_wc()
						+ "',longti:'"
						+ mcd.getLongti_wc()
						+ "',lati:'"
						+ mcd.getLati_wc()
						+ "',isGps:'"
						+ mcd.getIsGps_wc()
						+ "',lbsLongti:'"
						+ mcd.getLbsLongti_wc()
						+ "',lbsLati:'"
						+ mcd.getLbsLati_wc()
						+ "',photoTime:'"
						+ mcd.getPhotoTime_wc()
						+ "',lbsTime:'"
						+ mcd.getLbsTime_wc()
						+ "',isPc:'"
						+ mcd.getIsPc_wc()
						+"',measureStr:'"
						+ problemStr
						+ "',faultTypesStr:'"
						+ froblemTypsStr
						+ "',faultReasonsStr:'"
						+ faultReasonsStr + "'}]}";
			} else {
				submitStr = "{workId:'"
						+ workid
						+ "',isZf:'false',userId:'"
						+ userId
						+ "',userName:'"
						+ userName
						+ "',"
						+ "processInfo:["
						+ "{remark:'"
						+ mcd.getRemark_jd()
						+ "',dateS:'"
						+ mcd.getDateS_jd()
						+ "',hjName:'"
						+ mcd.getHjName_jd()
						+ "',actualProTime:'"
						+ mcd.getActualProTime_jd()
						+ "',proTime:'"
						+ mcd.getProTime_jd()
						+ "'},"
						+ "{remark:'"
						+ mcd.getRemark_cf()
						+ "',dateS:'"
						+ mcd.getDateS_cf()
						+ "',hjName:'"
						+ mcd.getHjName_cf()
						+ "',longti:'"
						+ mcd.getLongti_cf()
						+ "',lati:'"
						+ mcd.getLati_cf()
						+ "',isGps:'"
						+ mcd.getIsGps_cf()
						+ "',lbsLongti:'"
						+ mcd.getLbsLongti_cf()
						+ "',lbsLati:'"
						+ mcd.getLbsLati_cf()
						+ "',actualProTime:'"
						+ mcd.getActualProTime_cf()
						+ "',proTime:'"
						+ mcd.getProTime_cf()
						+ "'},"
						+ "{remark:'"
						+ mcd.getRemark_dz()
						+ "',dateS:'"
						+ mcd.getDateS_dz()
						+ "',hjName:'"
						+ mcd.getHjName_dz()
						+ "',longti:'"
						+ mcd.getLongti_dz()
						+ "',lati:'"
						+ mcd.getLati_dz()
						+ "',isPc:'"
						+ mcd.getIsPc_dz()
						+ "',isGps:'"
						+ mcd.getIsGps_dz()
						+ "',lbsLongti:'"
						+ mcd.getLbsLongti_dz()
						+ "',lbsLati:'"
						+ mcd.getLbsLati_dz()
						+ "',photoTime:'"
						+ mcd.getPhotoTime_dz()
						+ "'},"
						+ "{remark:'"
						+ mcd.getRemark_wc()
						+ "',dateS:'"
						+ mcd.getDateS_wc()
						+ "',hjName:'"
						+ mcd.getHjName_wc()
						+ "',longti:'"
						+ mcd.getLongti_wc()
						+ "',lati:'"
						+ mcd.getLati_wc()
						+ "',isGps:'"
						+ mcd.getIsGps_wc()
						+ "',lbsLongti:'"
						+ mcd.getLbsLongti_wc()
						+ "',lbsLati:'"
						+ mcd.getLbsLati_wc()
						+ "',photoTime:'"
						+ mcd.getPhotoTime_wc()
						+ "',lbsTime:'"
						+ mcd.getLbsTime_wc()
						+ "',isPc:'"
						+ mcd.getIsPc_wc()
						+ "',measureStr:'"
						+ problemStr
						+ "',faultTypesStr:'"
						+ froblemTypsStr
						+ "',faultReasonsStr:'"
						+ faultReasonsStr + "'}]}";
			}
			multipart = new MultipartEntity();
			paths1 = "http://%1$s:%2$s/NetMaintain/clientFaultController/dealTask/";
			paths1 = String.format(paths1, sp[0], sp[1]);
			File file;
			if (!"正在处理".equals(status)){
				file = new File(mcd.getPhotoPath_dz());
				multipart.addPart("photoStart", new FileBody(file,"multipart/form-data", "utf-8"));
			}

			//提交结束图片
			file = new File(mcd.getPhotoPath_wc());
			try {
				multipart.addPart("submitData",new StringBody(submitStr,Charset.forName("utf-8")));
			} catch (IllegalCharsetNameException e1) {
				e1.printStackTrace();
			} catch (UnsupportedCharsetException e1) {
				e1.printStackTrace();
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			multipart.addPart("photoEnd", new FileBody(file,"multipart/form-data", "utf-8"));
		} else if("资源核查".equals(worktype)) {
			if(status.equals("待派发")||status.equals("待接单")){
				submitStr = "{workId:'"+workid+"',isZf:'false',userId:'"+userId+"',userName:'"+userName+"',"+
						"processInfo:["+
						"{remark:'"+mcd.getRemark_jd()+"',dateS:'"+mcd.getDateS_jd()+"',hjName:'"+mcd.getHjName_jd()+"',actualProTime:'"+mcd.getActualProTime_jd()+"',proTime:'"+mcd.getProTime_jd()+"'},"+
						"{remark:'"+mcd.getRemark_cf()+"',dateS:'"+mcd.getDateS_cf()+"',hjName:'"+mcd.getHjName_cf()+"',actualProTime:'"+mcd.getActualProTime_cf()+"',proTime:'"+mcd.getProTime_cf()+"'},"+
						"{remark:'"+mcd.getRemark_ks()+"',dateS:'"+mcd.getDateS_ks()+"',hjName:'"+mcd.getHjName_ks()+"'}]}";
			}else if(status.equals("待出发")){
				submitStr = "{workId:'"+workid+"',isZf:'false',userId:'"+userId+"',userName:'"+userName+"',"+
						"processInfo:["+
						"{remark:'"+mcd.getRemark_cf()+"',dateS:'"+mcd.getDateS_cf()+"',hjName:'"+mcd.getHjName_cf()+"',actualProTime:'"+mcd.getActualProTime_cf()+"',proTime:'"+mcd.getProTime_cf()+"'},"+
						"{remark:'"+mcd.getRemark_ks()+"',dateS:'"+mcd.getDateS_ks()+"',hjName:'"+mcd.getHjName_ks()+"'}]}";
			}else if(status.equals("待上报")){
				submitStr = "{workId:'"+workid+"',isZf:'false',userId:'"+userId+"',userName:'"+userName+"',"+
						"processInfo:["+
						"{remark:'"+mcd.getRemark_wc()+"',dateS:'"+mcd.getDateS_wc()+"',hjName:'"+mcd.getHjName_wc()+"',attachName:'"+mcd.getAttachName_wc()+"'}]}";
			}
			paths1 = "http://%1$s:%2$s/NetMaintain/clientResourceCheckController/dealTask/";
			paths1 = String.format(paths1,sp[0],sp[1]);
			multipart = new MultipartEntity();
			try {
				multipart.addPart("submitData",new StringBody(submitStr,Charset.forName("utf-8")));
			} catch (IllegalCharsetNameException e1) {
				e1.printStackTrace();
			} catch (UnsupportedCharsetException e1) {
				e1.printStackTrace();
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}else if ("发电".equals(worktype)) {
			if (mcd.getFadianTime() == null) {
				Toast.makeText(this, "请先完成发电，再进行提交!", Toast.LENGTH_LONG).show();
				return;
			}
			if (status.equals("待出发")) {
				submitStr = "{workId:'"
						+ workid
						+ "',isZf:'false',userId:'"
						+ userId
						+ "',userName:'"
						+ userName
						+ "',"
						+ "processInfo:["
						+ "{remark:'"
						+ mcd.getRemark_cf()
						+ "',dateS:'"
						+ mcd.getDateS_cf()
						+ "',hjName:'"
						+ mcd.getHjName_cf()
						+ "',longti:'"
						+ mcd.getLongti_cf()
						+ "',lati:'"
						+ mcd.getLati_cf()
						+ "',isGps:'"
						+ mcd.getIsGps_cf()
						+ "',lbsLongti:'"
						+ mcd.getLbsLongti_cf()
						+ "',lbsLati:'"
						+ mcd.getLbsLati_cf()
						+ "',actualProTime:'"
						+ mcd.getActualProTime_cf()
						+ "',proTime:'"
						+ mcd.getProTime_cf()
						+ "'},"
						+ "{remark:'"
						+ mcd.getRemark_dz()
						+ "',dateS_ks:'"
						+ mcd.getDateS_ks()
						+ "',dateS_dz:'"
						+ mcd.getDateS_dz()
						+ "',hjName:'"
						+ mcd.getHjName_dz()
						+ "',longti:'"
						+ mcd.getLongti_dz()
						+ "',lati:'"
						+ mcd.getLati_dz()
						+ "',isPc:'"
						+ mcd.getIsPc_dz()
						+ "',realPc:'"
						+ mcd.getRealPc_dz()
						+ "',isGps:'"
						+ mcd.getIsGps_dz()
						+ "',lbsLongti:'"
						+ mcd.getLbsLongti_dz()
						+ "',lbsLati:'"
						+ mcd.getLbsLati_dz()
						+ "',photoTime:'"
						+ mcd.getPhotoTime_dz()
						+ "',oilEngineId:'"
						+ mcd.getOilMacId()
						+ "'},"
						+ "{remark:'"
						+ mcd.getRemark_wc()
						+ "',dateS:'"
						+ mcd.getDateS_wc()
						+ "',hjName:'"
						+ "正在发电"
						+ "',attachName:'"
						+ mcd.getAttachName_wc()
						+ "',longti:'"
						+ mcd.getLongti_wc()
						+ "',lati:'"
						+ mcd.getLati_wc()
						+ "',isGps:'"
						+ mcd.getIsGps_wc()
						+ "',lbsLongti:'"
						+ mcd.getLbsLongti_wc()
						+ "',lbsLati:'"
						+ mcd.getLbsLati_wc()
						+ "',photoTime:'"
						+ mcd.getPhotoTime_wc()
						+ "',lbsTime:'"
						+ mcd.getLbsTime_wc()
						+ "',isPc:'"
						+ mcd.getIsPc_wc()
						+ "',realPc:'"
						+ mcd.getRealPc_wc()
						+ "',fadianTime:'"
						+ mcd.getFadianTime() + "'}]}";
			} else {
				submitStr = "{workId:'"
						+ workid
						+ "',isZf:'false',userId:'"
						+ userId
						+ "',userName:'"
						+ userName
						+ "',"
						+ "processInfo:["
						+ "{remark:'"
						+ mcd.getRemark_jd()
						+ "',dateS:'"
						+ mcd.getDateS_jd()
						+ "',hjName:'"
						+ mcd.getHjName_jd()
						+ "',actualProTime:'"
						+ mcd.getActualProTime_jd()
						+ "',proTime:'"
						+ mcd.getProTime_jd()
						+ "'},"
						+ "{remark:'"
						+ mcd.getRemark_cf()
						+ "',dateS:'"
						+ mcd.getDateS_cf()
						+ "',hjName:'"
						+ mcd.getHjName_cf()
						+ "',longti:'"
						+ mcd.getLongti_cf()
						+ "',lati:'"
						+ mcd.getLati_cf()
						+ "',isGps:'"
						+ mcd.getIsGps_cf()
						+ "',lbsLongti:'"
						+ mcd.getLbsLongti_cf()
						+ "',lbsLati:'"
						+ mcd.getLbsLati_cf()
						+ "',actualProTime:'"
						+ mcd.getActualProTime_cf()
						+ "',proTime:'"
						+ mcd.getProTime_cf()
						+ "'},"
						+ "{remark:'"
						+ mcd.getRemark_dz()
						+ "',dateS_ks:'"
						+ mcd.getDateS_ks()
						+ "',dateS_dz:'"
						+ mcd.getDateS_dz()
						+ "',hjName:'"
						+ mcd.getHjName_dz()
						+ "',longti:'"
						+ mcd.getLongti_dz()
						+ "',lati:'"
						+ mcd.getLati_dz()
						+ "',isPc:'"
						+ mcd.getIsPc_dz()
						+ "',realPc:'"
						+ mcd.getRealPc_dz()
						+ "',isGps:'"
						+ mcd.getIsGps_dz()
						+ "',lbsLongti:'"
						+ mcd.getLbsLongti_dz()
						+ "',lbsLati:'"
						+ mcd.getLbsLati_dz()
						+ "',photoTime:'"
						+ mcd.getPhotoTime_dz()
						+ "',oilEngineId:'"
						+ mcd.getOilMacId()
						+ "'},"
						+ "{remark:'"
						+ mcd.getRemark_wc()
						+ "',dateS:'"
						+ mcd.getDateS_wc()
						+ "',hjName:'"
						+ "正在发电"
						+ "',attachName:'"
						+ mcd.getAttachName_wc()
						+ "',longti:'"
						+ mcd.getLongti_wc()
						+ "',lati:'"
						+ mcd.getLati_wc()
						+ "',isGps:'"
						+ mcd.getIsGps_wc()
						+ "',lbsLongti:'"
						+ mcd.getLbsLongti_wc()
						+ "',lbsLati:'"
						+ mcd.getLbsLati_wc()
						+ "',photoTime:'"
						+ mcd.getPhotoTime_wc()
						+ "',lbsTime:'"
						+ mcd.getLbsTime_wc()
						+ "',isPc:'"
						+ mcd.getIsPc_wc()
						+ "',realPc:'"
						+ mcd.getRealPc_wc()
						+ "',fadianTime:'"
						+ mcd.getFadianTime() + "'}]}";
			}
			paths1 = "http://%1$s:%2$s/NetMaintain/electricityController/dealTask/";
			paths1 = String.format(paths1, sp[0], sp[1]);
			File file = new File(mcd.getPhotoPath_dz());
			File file2 = new File(mcd.getPhotoPath_wc());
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
			multipart.addPart("photoStart", new FileBody(file,
					"multipart/form-data", "utf-8"));
			multipart.addPart("photoEnd", new FileBody(file2,
					"multipart/form-data", "utf-8"));
		}
		
		showDialog(2);
		
		//后台上传工单数据，完成后刷新列表
		new AsyncTask<Void, Void, HttpResponse>(){

			@Override
			protected HttpResponse doInBackground(Void... params) {
				HttpPost httpPost;
				HttpClient httpClient;
				HttpResponse response = null;
				try {
					httpPost = new HttpPost(paths1);
					httpClient = new DefaultHttpClient();
					httpClient.getParams().setParameter(
							CoreConnectionPNames.CONNECTION_TIMEOUT, 180 * 1000);
					httpClient.getParams().setParameter(
							CoreConnectionPNames.SO_TIMEOUT, 180 * 1000);
					httpClient.getParams().setParameter(HTTP.CONTENT_CHARSET,
							Charset.forName(HTTP.UTF_8));
					httpPost.setEntity(multipart);
					response = httpClient.execute(httpPost);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				return response;
			}

			@Override
			protected void onPostExecute(HttpResponse result) {
				dismissDialog(2);
				if (result != null) {
					if (result.getStatusLine().getStatusCode() == 200) {
						try {
							String filePath = (EntityUtils.toString(result.getEntity())).toString();
							if ("success".equalsIgnoreCase(filePath)) {
								dbHelper.delteGongchengInfoJK(workid,worktype);
								AlertDialog.Builder builder = new AlertDialog.Builder(
										NewWorkOrderActivity.this);
								builder.setMessage("提交成功！").create().show();
							}else{
								AlertDialog.Builder builder = new AlertDialog.Builder(
										NewWorkOrderActivity.this);
								builder.setMessage("提交失败，服务器出现异常，返回值\"" + result + "\"").create().show();
							}
						} catch (ParseException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else {
						Toast.makeText(NewWorkOrderActivity.this, "异常,错误号：\""
								+ result.getStatusLine().getStatusCode() + "\"",Toast.LENGTH_SHORT).show();
					}
				}
				initListYbwsc();
			}
			
		}.execute();
	}
	
}
