package com.caldanor.bss;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.DBHelper;
import com.caldanor.bss.controlList.GonchengWorkInfoBD;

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

public class NewWorkOrderActivity extends allList {
	private MultipartEntity multipart;
	private String paths1;
	private DBHelper dbHelper;
	private String submitStr;//要提交的数据
	private String status;
	private String str;
	
	private String userId,userName;
	
	
	
	/**
	 * 根据工单类型和状态组装提交数据，并上传到服务器
	 * 
	 * **/
	public void submitDataBD(final String workid,final String worktype){
		GonchengWorkInfoBD gc =dbHelper.inqueryGongchenInfoBD(workid, worktype);
		String serverPath = ConfigUtils.getInstances().getServerPath(this);
		String [] sp = serverPath.split(":");
		status=dbHelper.inqueryGongchengStatusBD(workid, worktype);
		if("随工".equals(worktype)){
			if(status.equals("待接单(驻点负责人)") 
			      || status.equals("待接单(维护员)")
					   ) {
				submitStr="{workId:'"+workid+"',isZf:'"+"false"+"',"+"userId:'"+userId+"',userName:'"+userName+"',"
						+"processInfo:[{remark:'"+gc.getRemark_jd()+"',dateS:'"+gc.getDateS_jd()+"',hjName:'"+gc.getHjName_jd()+"',actualProTime:'"+gc.getActualProTime_jd()+"',proTime:'"+gc.getProTime_jd()+"'},"
						+"{remark:'"+gc.getRemark_cf()+"',dateS:'"+gc.getDateS_cf()+"',hjName:'"+gc.getHjName_cf()+"',longti:'"+gc.getLongti_cf()+"',lati:'"+gc.getLati_cf()+"',isGps:'"+gc.getIsGps_cf()+"',lbsLongti:'"+gc.getLbsLongti_cf()+"',lbsLati:'"+gc.getLbsLati_cf()+"',actualProTime:'"+gc.getActualProTime_cf()+"',proTime:'"+gc.getProTime_cf()+"'},"
							+"{remark:'"+gc.getRemark_ks()+"',dateS:'"+gc.getDateS_ks()+"',hjName:'"+gc.getHjName_ks()+"',longti:'"+gc.getLongti_ks()+"',lati:'"+gc.getLati_ks()+"',isGps:'"+gc.getIs_Gps_ks()+"',lbsLongti:'"+gc.getLbsLongti_ks()+"',lbsLati:'"+gc.getLbsLati_ks()+"',photoTime:'"+gc.getPhotoTime_ks()
							+"',arriveTime:'"+gc.getDateS_dz()+"',arriveLongti:'"+gc.getLongti_dz()+"',arriveLati:'"+gc.getLati_dz()+"',arriveLbsLongti:'"+gc.getLbsLongti_dz()+"',arriveLbsLati:'"+gc.getLbsLati_dz()+"',isArriveGps:'"+gc.getIsGps_dz()+"'},"
									+"{remark:'"+gc.getRemark_wc()+"',dateS:'"+gc.getDateS_wc()+"',hjName:'"+gc.getHjName_wc()+"',attachName:'"+gc.getAttachName_wc()
									+"',longti:'"+gc.getLongti_wc()+"',lati:'"+gc.getLati_wc()+"',isGps:'"+gc.getIsGps_wc()+"',lbsLongti:'"+gc.getLbsLongti_wc()+"',lbsLati:'"+gc.getLbsLati_wc()+"',photoTime:'"+gc.getPhotoTime_wc()+"',lbsTime:'"+gc.getLbsTime_wc()+"'}"
											+"]}";
			}else if(status.equals("待出发")){
				submitStr="{workId:'"+workid+"',isZf:'"+"false"+"',"+"userId:'"+userId+"',userName:'"+userName+"',"
						+"processInfo:[{remark:'"+gc.getRemark_cf()+"',dateS:'"+gc.getDateS_cf()+"',hjName:'"+gc.getHjName_cf()
						+"',longti:'"+gc.getLongti_cf()+"',lati:'"+gc.getLati_cf()+"',isGps:'"+gc.getIsGps_cf()+"',lbsLongti:'"+gc.getLbsLongti_cf()+"',lbsLati:'"+gc.getLbsLati_cf()
						+"',actualProTime:'"+gc.getActualProTime_cf()+"',proTime:'"+gc.getProTime_cf()+"'},"
						
								+"{remark:'"+gc.getRemark_ks()+"',dateS:'"+gc.getDateS_ks()+"',hjName:'"+gc.getHjName_ks()+"',longti:'"+gc.getLongti_ks()+"',lati:'"+gc.getLati_ks()+"',isGps:'"+gc.getIs_Gps_ks()+"',lbsLongti:'"+gc.getLbsLongti_ks()+"',lbsLati:'"+gc.getLbsLati_ks()+"',photoTime:'"+gc.getPhotoTime_ks()
								+"',arriveTime:'"+gc.getDateS_dz()+"',arriveLongti:'"+gc.getLongti_dz()+"',arriveLati:'"+gc.getLati_dz()+"',arriveLbsLongti:'"+gc.getLbsLongti_dz()+"',arriveLbsLati:'"+gc.getLbsLati_dz()+"',isArriveGps:'"+gc.getIsGps_dz()
										+"'},"
								+"{remark:'"+gc.getRemark_wc()+"',dateS:'"+gc.getDateS_wc()+"',hjName:'"+gc.getHjName_wc()+"',attachName:'"+gc.getAttachName_wc()
								+"',longti:'"+gc.getLongti_wc()+"',lati:'"+gc.getLati_wc()+"',isGps:'"+gc.getIsGps_wc()+"',lbsLongti:'"+gc.getLbsLongti_wc()+"',lbsLati:'"+gc.getLbsLati_wc()+"',photoTime:'"+gc.getPhotoTime_wc()+"',lbsTime:'"+gc.getLbsTime_wc()
										+"'}"
										+"]}";
			}else if(status.equals("待完成随工")){
				submitStr="{workId:'"+workid+"',isZf:'"+"false"+"',"+"userId:'"+userId+"',userName:'"+userName+"',"
								+"processInfo:[{remark:'"+gc.getRemark_wc()+"',dateS:'"+gc.getDateS_wc()+"',hjName:'"+gc.getHjName_wc()+"',attachName:'"+gc.getAttachName_wc()
								+"',longti:'"+gc.getLongti_wc()+"',lati:'"+gc.getLati_wc()+"',isGps:'"+gc.getIsGps_wc()
								+"',lbsLongti:'"+gc.getLbsLongti_wc()+"',lbsLati:'"+gc.getLbsLati_wc()+"',photoTime:'"+gc.getPhotoTime_wc()+"',lbsTime:'"+gc.getLbsTime_wc()
										+"'}"
										+"]}";
			}
			paths1="http://%1$s:%2$s/NetMaintain/lanWithworkersController/dealTask/";
			paths1=String.format(paths1, sp[0],sp[1]);
			
			File record=null;
			if(gc.getRecordPath_wc()!=null){
				record = new File(gc.getRecordPath_wc());
			}
			multipart = new MultipartEntity(); 
			
			if(!status.equals("待完成随工")){	
				File filePhotoStart = new File(gc.getPhotoPath_dz());
				multipart.addPart("photoStart", new FileBody(filePhotoStart, "multipart/form-data","utf-8"));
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
			
			if(record!=null) multipart.addPart("record", new FileBody(record, "multipart/form-data", "utf-8"));
			
		}else if("工程验收".equals(worktype)){
			if(status.equals("待出发") ){
				submitStr="{workId:'"+workid+"',isZf:'"+"false"+"',"+"userId:'"+userId+"',userName:'"+userName+"',"+
						"processInfo:[{remark:'"+gc.getRemark_cf()+"',dateS:'"+gc.getDateS_cf()+"',hjName:'"+gc.getHjName_cf()+"',longti:'"+gc.getLongti_cf()+"',lati:'"+gc.getLati_cf()+"',isGps:'"+gc.getIsGps_cf()+"',lbsLongti:'"+gc.getLbsLongti_cf()+"',lbsLati:'"+gc.getLbsLati_cf()
						+"',actualProTime:'"+gc.getActualProTime_cf()+"',proTime:'"+gc.getProTime_cf()+"'},{remark:'"+gc.getRemark_ks()+"',dateS:'"+gc.getDateS_ks()+"',hjName:'"+gc.getHjName_ks()+"',longti:'"+gc.getLongti_ks()+"',lati:'"+gc.getLati_ks()+"',isGps:'"+gc.getIs_Gps_ks()+"',lbsLongti:'"+
						gc.getLbsLongti_ks()+"',lbsLati:'"+gc.getLbsLati_ks()+"',photoTime:'"+gc.getPhotoTime_ks()+"',arriveTime:'"+gc.getDateS_dz()+"',arriveLongti:'"+
						gc.getLongti_dz()+"',arriveLati:'"+gc.getLati_dz()+"',arriveLbsLongti:'"+gc.getLbsLongti_dz()+"',arriveLbsLati:'"+gc.getLbsLati_dz()+"',isArriveGps:'"+gc.getIsGps_dz()+"'},{remark:'"+gc.getRemark_wc()+
						"',dateS:'"+gc.getDateS_wc()+"',hjName:'"+gc.getHjName_wc()+"',attachName:'"+gc.getAttachName_wc()+"',longti:'"+gc.getLongti_wc()
						+"',lati:'"+gc.getLati_wc()+"',isGps:'"+gc.getIsGps_wc()+"',lbsLongti:'"+gc.getLbsLongti_wc()+"',lbsLati:'"+gc.getLbsLati_wc()+"'}]}";
				
			}else if("待提交文档".equals(status)){
				submitStr="{workId:'"+workid+"',isZf:'"+"false"+"',"+"userId:'"+userId+"',userName:'"+userName+"',"+
						"processInfo:[{remark:'"+gc.getRemark_wc()+"',dateS:'"+gc.getDateS_wc()+"',hjName:'"+gc.getHjName_wc()
						+"',attachName:'"+gc.getAttachName_wc()+"',longti:'"+gc.getLongti_wc()
						+"',lati:'"+gc.getLati_wc()+"',isGps:'"+gc.getIsGps_wc()+"',lbsLongti:'"+gc.getLbsLongti_wc()+"',lbsLati:'"+gc.getLbsLati_wc()+"'}]}";
			}else{
				submitStr="{workId:'"+workid+"',isZf:'"+"false"+"',"+"userId:'"+userId+"',userName:'"+userName+"',"+
						"processInfo:[{remark:'"+gc.getRemark_jd()+"',dateS:'"+gc.getDateS_jd()+"',hjName:'"+gc.getHjName_jd()+"',actualProTime:'"+gc.getActualProTime_jd()+"',proTime:'"+gc.getProTime_jd()+"'},{remark:'"+
						gc.getRemark_cf()+"',dateS:'"+gc.getDateS_cf()+"',hjName:'"+gc.getHjName_cf()+"',longti:'"+gc.getLongti_cf()+"',lati:'"+gc.getLati_cf()+"',isGps:'"
						+gc.getIsGps_cf()+"',lbsLongti:'"+gc.getLbsLongti_cf()+"',lbsLati:'"+gc.getLbsLati_cf()+"',actualProTime:'"+gc.getActualProTime_cf()+"',proTime:'"+gc.getProTime_cf()+"'},{remark:'"
						+gc.getRemark_ks()+"',dateS:'"+gc.getDateS_ks()+"',hjName:'"+gc.getHjName_ks()+"',longti:'"+gc.getLongti_ks()
						+"',lati:'"+gc.getLati_ks()+"',isGps:'"+gc.getIs_Gps_ks()+"',lbsLongti:'"+gc.getLbsLongti_ks()+"',lbsLati:'"+gc.getLbsLati_ks()+"',photoTime:'"+gc.getPhotoTime_ks()+"',arriveTime:'"+
						gc.getDateS_dz()+"',arriveLongti:'"+gc.getLongti_dz()+"',arriveLati:'"+gc.getLati_dz()+"',arriveLbsLongti:'"+gc.getLbsLongti_dz()+"',arriveLbsLati:'"
						+gc.getLbsLati_dz()+"',isArriveGps:'"+gc.getIsGps_dz()+"'},{remark:'"+gc.getRemark_wc()+"',dateS:'"+gc.getDateS_wc()+"',hjName:'"+gc.getHjName_wc()
						+"',attachName:'"+gc.getAttachName_wc()+"',longti:'"+gc.getLongti_wc()+"',lati:'"+gc.getLati_wc()+"',isGps:'"+gc.getIsGps_wc()+"',lbsLongti:'"+gc.getLbsLongti_wc()
						+"',lbsLati:'"+gc.getLbsLati_wc()+"'}]}";
			}
			this.paths1 = "http://%1$s:%2$s/NetMaintain/lanAcceptanceController/dealTask/";
			paths1 = String.format(paths1, sp[0],sp[1]);
			
			File file = new File(gc.getAttachPath_wc());
			multipart = new MultipartEntity(); 
			if(!"待提交文档".equals(status)){
				File filePhoto = new File(gc.getPhotoPath_dz());
				multipart.addPart("photo", new FileBody(filePhoto, "multipart/form-data", "utf-8"));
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
			multipart.addPart("file", new FileBody(file, "multipart/form-data","utf-8"));
		}else if("故障".equals(worktype)){
			SharedPreferences sp_gzpr_info = getSharedPreferences("guzhangProInfo", 0);
			String measureStr=sp_gzpr_info.getString("measureStr"+workid, null);
			String faultTypesStr=sp_gzpr_info.getString("faultTypesStr"+workid, null);
			String faultReasonsStr=sp_gzpr_info.getString("faultReasonsStr"+workid, null);
			String deviceManuStr=sp_gzpr_info.getString("deviceManuStr"+workid, null);
			String deviceStr=sp_gzpr_info.getString("deviceStr"+workid, null);
			
			if(status.equals("待出发")){
				submitStr="{workId:'"+workid+"',isZf:'"+"false"+"',"+"userId:'"+userId+"',userName:'"+userName+"',"+
						"processInfo:[{remark:'"+gc.getRemark_cf()+"',dateS:'"+gc.getDateS_cf()+"',hjName:'"+gc.getHjName_cf()+"',longti:'"+gc.getLongti_cf()+"',lati:'"+gc.getLati_cf()+"',isGps:'"+gc.getIsGps_cf()+"',lbsLongti:'"+gc.getLbsLongti_cf()+"',lbsLati:'"+gc.getLbsLati_cf()
						+"',actualProTime:'"+gc.getActualProTime_cf()+"',proTime:'"+gc.getProTime_cf()+"'},"
						+"{remark:'"+gc.getRemark_dz()+"',dateS:'"+gc.getDateS_dz()+"',hjName:'"+gc.getHjName_dz()+"',longti:'"+gc.getLongti_dz()+"',lati:'"+gc.getLati_dz()+"',isPc:'"+gc.getIsPc_dz()+"',realPc:'"+gc.getRealPc_dz()+"',isGps:'"+gc.getIsGps_dz()+"',lbsLongti:'"
						+gc.getLbsLongti_dz()+"',lbsLati:'"+gc.getLbsLati_dz()+"',photoTime:'"+gc.getPhotoTime_dz()+"'},"
						+"{remark:'"+gc.getRemark_wc()+"',dateS:'"+gc.getDateS_wc()+"',hjName:'"+gc.getHjName_wc()
						+"',longti:'"+gc.getLongti_wc()+"',lati:'"+gc.getLati_wc()+"',isGps:'"+gc.getIsGps_wc()+"',lbsLongti:'"+gc.getLbsLongti_wc()+"',lbsLati:'"+gc.getLbsLati_wc()+"',photoTime:'"+gc.getPhotoTime_wc()+"',lbsTime:'"+gc.getLbsTime_wc()
						+"',isPc:'"+gc.getIsPc_wc()+"',realPc:'"+gc.getRealPc_wc()+"',measureStr:'"+measureStr+"',faultTypesStr:'"+faultTypesStr+"',faultReasonsStr:'"+faultReasonsStr+"',deviceManuStr:'"+deviceManuStr+"',deviceStr:'"+deviceStr
								+"'}"
						+"]}";
			}else{
				submitStr="{workId:'"+workid+"',isZf:'"+"false"+"',"+"userId:'"+userId+"',userName:'"+userName+"',"+
						"processInfo:[{remark:'"+gc.getRemark_jd()+"',dateS:'"+gc.getDateS_jd()+"',hjName:'"+gc.getHjName_jd()+"',actualProTime:'"+gc.getActualProTime_jd()+"',proTime:'"+gc.getProTime_jd()+"'},"
						+"{remark:'"+gc.getRemark_cf()+"',dateS:'"+gc.getDateS_cf()+"',hjName:'"+gc.getHjName_cf()+"',longti:'"+gc.getLongti_cf()+"',lati:'"+gc.getLati_cf()+"',isGps:'"+gc.getIsGps_cf()+"',lbsLongti:'"+gc.getLbsLongti_cf()+"',lbsLati:'"+gc.getLbsLati_cf()
						+"',actualProTime:'"+gc.getActualProTime_cf()+"',proTime:'"+gc.getProTime_cf()+"'},"
						+"{remark:'"+gc.getRemark_dz()+"',dateS:'"+gc.getDateS_dz()+"',hjName:'"+gc.getHjName_dz()+"',longti:'"+gc.getLongti_dz()+"',lati:'"+gc.getLati_dz()+"',isPc:'"+gc.getIsPc_dz()+"',realPc:'"+gc.getRealPc_dz()+"',isGps:'"+gc.getIsGps_dz()+"',lbsLongti:'"
						+gc.getLbsLongti_dz()+"',lbsLati:'"+gc.getLbsLati_dz()+"',photoTime:'"+gc.getPhotoTime_dz()+"'},"
						+"{remark:'"+gc.getRemark_wc()+"',dateS:'"+gc.getDateS_wc()+"',hjName:'"+gc.getHjName_wc()
						+"',longti:'"+gc.getLongti_wc()+"',lati:'"+gc.getLati_wc()+"',isGps:'"+gc.getIsGps_wc()+"',lbsLongti:'"+gc.getLbsLongti_wc()+"',lbsLati:'"+gc.getLbsLati_wc()+"',photoTime:'"+gc.getPhotoTime_wc()+"',lbsTime:'"+gc.getLbsTime_wc()
						+"',isPc:'"+gc.getIsPc_wc()+"',realPc:'"+gc.getRealPc_wc()+"',measureStr:'"+measureStr+"',faultTypesStr:'"+faultTypesStr+"',faultReasonsStr:'"+faultReasonsStr+"',deviceManuStr:'"+deviceManuStr+"',deviceStr:'"+deviceStr
								+"'}"
						+"]}";
			}
			this.paths1 = "http://%1$s:%2$s/NetMaintain/faultController/dealTask/";
			paths1 = String.format(paths1, sp[0],sp[1]);
    		File filePhotoStart = new File(gc.getPhotoPath_dz());
    		File filePhotoEnd = new File(gc.getPhotoPath_wc());
    		multipart = new MultipartEntity(); 
    		try {
				multipart.addPart("submitData", new StringBody(submitStr, Charset.forName("utf-8")));
			} catch (IllegalCharsetNameException e1) {
				e1.printStackTrace();
			} catch (UnsupportedCharsetException e1) {
				e1.printStackTrace();
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
    		multipart.addPart("photoStart", new FileBody(filePhotoStart, "multipart/form-data", "utf-8"));
    		multipart.addPart("photoEnd", new FileBody(filePhotoEnd, "multipart/form-data","utf-8"));
		}else if("资源核查".equals(worktype)){
			if(status.equals("待派发") ||
					   status.equals("待接单")){
				submitStr="{workId:'"+workid+"',isZf:'"+"false"+"',"+"userId:'"+userId+"',userName:'"+userName+"',"+
						"processInfo:[{remark:'"+gc.getRemark_jd()+"',dateS:'"+gc.getDateS_jd()+"',hjName:'"+gc.getHjName_jd()+"',actualProTime:'"+gc.getActualProTime_jd()+"',proTime:'"+gc.getProTime_jd()+"'},{remark:'"+gc.getRemark_cf()+"',dateS:'"+gc.getDateS_cf()+"',hjName:'"+gc.getHjName_cf()+"',actualProTime:'"+gc.getActualProTime_cf()+"',proTime:'"+gc.getProTime_cf()+"'},"
						  +"{remark:'"+gc.getRemark_ks()+"',dateS:'"+gc.getDateS_ks()+"',hjName:'"+gc.getHjName_ks()+"'}]}";
			}else if(status.equals("待出发")){
				submitStr="{workId:'"+workid+"',isZf:'"+"false"+"',"+"userId:'"+userId+"',userName:'"+userName+"',"+
						"processInfo:[{remark:'"+gc.getRemark_cf()+"',dateS:'"+gc.getDateS_cf()+"',hjName:'"+gc.getHjName_cf()+"',actualProTime:'"+gc.getActualProTime_cf()+"',proTime:'"+gc.getProTime_cf()+"'},"
						+"{remark:'"+gc.getRemark_ks()+"',dateS:'"+gc.getDateS_ks()+"',hjName:'"+gc.getHjName_ks()+"'}]}";
			}else if(status.equals("待上报")){
				submitStr="{workId:'"+workid+"',isZf:'"+"false"+"',"+"userId:'"+userId+"',userName:'"+userName+"',"+
						"processInfo:[{remark:'"+gc.getRemark_wc()+"',dateS:'"+gc.getDateS_wc()+"',hjName:'"+gc.getHjName_wc()+"',attachName:'"+gc.getAttachName_wc()+"'}]}";
			}
			this.paths1 = "http://%1$s:%2$s/NetMaintain/lanResourceCheckController/dealTask/";
			paths1 = String.format(paths1, sp[0],sp[1]);
			
			multipart = new MultipartEntity(); 
			try {
				multipart.addPart("submitData", new StringBody(submitStr, Charset.forName("utf-8")));
			} catch (IllegalCharsetNameException e1) {
				e1.printStackTrace();
			} catch (UnsupportedCharsetException e1) {
				e1.printStackTrace();
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}else if("发电".equals(worktype)){
			if(gc.getFadianTime()==null){
				Toast.makeText(this, "请先完成发电，再进行提交!", 1).show();
				return;
			}
			if(status.equals("待出发") ){
				submitStr="{workId:'"+workid+"',isZf:'"+"false"+"',"+"userId:'"+userId+"',userName:'"+userName+"',"
						  +"processInfo:[{remark:'"+gc.getRemark_cf()+"',dateS:'"+gc.getDateS_cf()+"',hjName:'"+gc.getHjName_cf()+"',longti:'"+gc.getLongti_cf()+"',lati:'"+gc.getLati_cf()+"',isGps:'"+gc.getIsGps_cf()+"',lbsLongti:'"+gc.getLbsLongti_cf()+"',lbsLati:'"+gc.getLbsLati_cf()+"',actualProTime:'"+gc.getActualProTime_cf()+"',proTime:'"+gc.getProTime_cf()+"'},"
						  	+"{remark:'"+gc.getRemark_dz()+"',dateS_ks:'"+gc.getDateS_ks()+"',dateS_dz:'"+gc.getDateS_dz()+"',hjName:'"+gc.getHjName_dz()+"',longti:'"+gc.getLongti_dz()+"',lati:'"+gc.getLati_dz()+"',isPc:'"+gc.getIsPc_dz()+"',realPc:'"+gc.getRealPc_dz()+"',isGps:'"+gc.getIsGps_dz()+"',lbsLongti:'"+gc.getLbsLongti_dz()+"',lbsLati:'"+gc.getLbsLati_dz()+"',photoTime:'"+gc.getPhotoTime_dz()+"',oilEngineId:'"+gc.getOilMacId()+"'},"
						  	+"{remark:'"+gc.getRemark_wc()+"',dateS:'"+gc.getDateS_wc()+"',hjName:'"+"正在发电"+"',attachName:'"+gc.getAttachName_wc()+"',longti:'"+gc.getLongti_wc()+"',lati:'"+gc.getLati_wc()+"',isGps:'"+gc.getIsGps_wc()+"',lbsLongti:'"+gc.getLbsLongti_wc()+"',lbsLati:'"+gc.getLbsLati_wc()+"',photoTime:'"+gc.getPhotoTime_wc()+"',lbsTime:'"+gc.getLbsTime_wc()+"',isPc:'"+gc.getIsPc_wc()+"',realPc:'"+gc.getRealPc_wc()+"',fadianTime:'"+gc.getFadianTime()+"'}"
						  +"]}";
			}else{
				submitStr="{workId:'"+workid+"',isZf:'"+"false"+"',"+"userId:'"+userId+"',userName:'"+userName+"',"+
						"processInfo:[{remark:'"+gc.getRemark_jd()+"',dateS:'"+gc.getDateS_jd()+"',hjName:'"+gc.getHjName_jd()+"',actualProTime:'"+gc.getActualProTime_jd()+"',proTime:'"+gc.getProTime_jd()+"'},"
						+"{remark:'"+gc.getRemark_cf()+"',dateS:'"+gc.getDateS_cf()+"',hjName:'"+gc.getHjName_cf()+"',longti:'"+gc.getLongti_cf()+"',lati:'"+gc.getLati_cf()+"',isGps:'"+gc.getIsGps_cf()+"',lbsLongti:'"+gc.getLbsLongti_cf()+"',lbsLati:'"+gc.getLbsLati_cf()+"',actualProTime:'"+gc.getActualProTime_cf()+"',proTime:'"+gc.getProTime_cf()+"'},"
						+"{remark:'"+gc.getRemark_dz()+"',dateS_ks:'"+gc.getDateS_ks()+"',dateS_dz:'"+gc.getDateS_dz()+"',hjName:'"+gc.getHjName_dz()+"',longti:'"+gc.getLongti_dz()+"',lati:'"+gc.getLati_dz()+"',isPc:'"+gc.getIsPc_dz()+"',realPc:'"+gc.getRealPc_dz()+"',isGps:'"+gc.getIsGps_dz()+"',lbsLongti:'"+gc.getLbsLongti_dz()+"',lbsLati:'"+gc.getLbsLati_dz()+"',photoTime:'"+gc.getPhotoTime_dz()+"',oilEngineId:'"+gc.getOilMacId()+"'},"
						+"{remark:'"+gc.getRemark_wc()+"',dateS:'"+gc.getDateS_wc()+"',hjName:'"+"正在发电"+"',attachName:'"+gc.getAttachName_wc()+"',longti:'"+gc.getLongti_wc()+"',lati:'"+gc.getLati_wc()+"',isGps:'"+gc.getIsGps_wc()+"',lbsLongti:'"+gc.getLbsLongti_wc()+"',lbsLati:'"+gc.getLbsLati_wc()+"',photoTime:'"+gc.getPhotoTime_wc()+"',lbsTime:'"+gc.getLbsTime_wc()+"',isPc:'"+gc.getIsPc_wc()+"',realPc:'"+gc.getRealPc_wc()+"',fadianTime:'"+gc.getFadianTime()+"'}"
						+"]}";
			}
			this.paths1 = "http://%1$s:%2$s/NetMaintain/electricityController/dealTask/";
    		paths1 = String.format(paths1, sp[0],sp[1]);
    		File filePhotoStart = new File(gc.getPhotoPath_dz());
    		File filePhotoEnd = new File(gc.getPhotoPath_wc());
    		multipart = new MultipartEntity(); 
    		try {
				multipart.addPart("submitData", new StringBody(submitStr, Charset.forName("utf-8")));
			} catch (IllegalCharsetNameException e1) {
				e1.printStackTrace();
			} catch (UnsupportedCharsetException e1) {
				e1.printStackTrace();
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
    		multipart.addPart("photoStart", new FileBody(filePhotoStart, "multipart/form-data","utf-8"));
    		multipart.addPart("photoEnd", new FileBody(filePhotoEnd, "multipart/form-data","utf-8"));
		}
		showDialog(2);
		AsyncTask<Void, Void, HttpResponse> httpAsyncTask =new AsyncTask<Void, Void, HttpResponse>() {

			@Override
			protected HttpResponse doInBackground(Void... params){
		    	HttpResponse httpResponse=null;
					try {
						HttpPost request = new HttpPost(paths1);
						
						HttpClient httpClient = new DefaultHttpClient();
						
						httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 180000);
						httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 180000);
						
						httpClient.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, Charset.forName("UTF-8"));
						request.setEntity(multipart);
						httpResponse = httpClient.execute(request);
					} catch (Exception e) {
						e.printStackTrace();
					}
				
				return httpResponse;
			}
			
			@Override
			protected void onPostExecute(HttpResponse result) {
				dismissDialog(2);
				
				
				if(result !=null && result.getStatusLine().getStatusCode()==200){
					try {
						String str=EntityUtils.toString(result.getEntity());
						
						if("success".equalsIgnoreCase(str)) {
							dbHelper.delteGongchengInfoBD(workid, worktype);
							new AlertDialog.Builder(NewWorkOrderActivity.this).setMessage("提交成功！").create().show();
						}else {
							new AlertDialog.Builder(NewWorkOrderActivity.this).setMessage("提交失败，服务器出现异常，返回值\""+str+"\"").create().show();
						}
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}else {
					// 请求失败时 result 可能为空
					Toast.makeText(NewWorkOrderActivity.this, "异常,错误号：\""+(result!=null ? String.valueOf(result.getStatusLine().getStatusCode()) : "null")+"\"", 0).show();
				}
				
				initListYbwsc();
			}
			
		};
		httpAsyncTask.execute();
	}


}
