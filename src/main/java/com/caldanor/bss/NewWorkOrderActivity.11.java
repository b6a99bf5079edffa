package com.caldanor.bss;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.controlList.GonchengWorkInfo;
import com.caldanor.bss.location.db.dao.DHGDDBDao;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.text.DateFormat;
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

	private String str;
	
	private String userId;
	private String userName;
	
	private String paths1;//表单提交路径
	private String submitStr;
	
	private String status;
	private MultipartEntity multipart;

	private DHGDDBDao dHGDDBDao;
	/**
	 *              大海工单提交（包括随工和资源核查、发电、故障、工程验收）
	 */
	@SuppressWarnings("deprecation")
	public void submitDataDH(final String workid,final String worktype){
		GonchengWorkInfo workInfo = dHGDDBDao.inqueryGongchenInfoDH(workid, worktype, userId);
		String[] serverIPInfo = null;
		serverIPInfo = ConfigUtils.getInstances().getServerPath(this).split(":");
		status = dHGDDBDao.inqueryGongchengStatusDH(workid, worktype, userId);
		/////////////////////////////配置提交表单和提交路径/////////////////
		if ("随工".equals(worktype)) {
			if(status.equals("待接单(驻点负责人)")||status.equals("待接单(维护员)")){		//待接单
				//表单信息
				submitStr = "{" +
						"workId:'" + workid + "'," +		
						"isZf:'" + "false" + "',"+//是否作废
						"userId:'" + userId + "'," +
						"userName:'" + userName + "'," +
						"processInfo:[" +		//处理信息
						"{" +//接单
						"remark:'" + workInfo.getRemark_jd() + "'," +  // 处理说明
						"dateS:'" + workInfo.getDateS_jd() + "'," +
						"hjName:'" + workInfo.getHjName_jd() + "'," +   // 处理环节
						"actualProTime:'" + workInfo.getActualProTime_jd() + "'," +  // 规定处理时间(小时)
						"proTime:'" + workInfo.getProTime_jd() + "'" +  // 处理时间(小时)
						"},"+
						"{" +//出发
						"remark:'" + workInfo.getRemark_cf() + "'," +  // 处理说明
						"dateS:'" + workInfo.getDateS_cf() + "'," +
						"hjName:'" + workInfo.getHjName_cf() + "'," +   // 处理环节
						"longti:'" + workInfo.getLongti_cf() + "'," + //经度
						"lati:'" + workInfo.getLati_cf() + "'," +  // 维度
						"isGps:'" + workInfo.getIsGps_cf() + "'," +
						"lbsLongti:'" + workInfo.getLbsLongti_cf() + "'," +
						"lbsLati:'" + workInfo.getLbsLati_cf() + "'," +
						"actualProTime:'" +  workInfo.getActualProTime_cf() + "'," +// 规定处理时间(小时)
						"proTime:'" + workInfo.getProTime_cf() + "'" +// 处理时间(小时)
						"},"+
						"{" +//开始
						"remark:'" + workInfo.getRemark_ks() + "'," +  // 处理说明
						"dateS:'" + workInfo.getDateS_ks() + "'," +  
						"hjName:'" + workInfo.getHjName_ks() + "'," +   // 处理环节
						"longti:'" + workInfo.getLongti_ks() + "'," +
						"lati:'" + workInfo.getLati_ks() + "'," +
						"isPc:'" + workInfo.getIsPc_ks() + "'," + // 是否偏差
						"realPc:'" +  workInfo.getRealPc_ks() + "'," + // 实际偏差
						"isGps:'" + workInfo.getIs_Gps_ks() + "'," +
						"lbsLongti:'" + workInfo.getLbsLongti_ks() + "'," +
						"lbsLati:'" + workInfo.getLbsLati_ks() + "'," + //lbs威度
						"photoTime:'" +  workInfo.getPhotoTime_ks() + "'," +
						"arriveTime:'" + workInfo.getDateS_dz() + "'," +//到站时间
						"arriveLongti:'" +  workInfo.getLongti_dz() + "'," +//到站经度
						"arriveLati:'" + workInfo.getLati_dz() + "'," +
						"arriveLbsLongti:'" +  workInfo.getLbsLongti_dz() + "'," +
						"arriveLbsLati:'" + workInfo.getLbsLati_dz() + "'," +
						"isArriveGps:'" + workInfo.getIsGps_dz() + "'" +
						"}," +
						"{" +
						"remark:'" + workInfo.getRemark_wc() + "'," +   // 处理说明
						"dateS:'" + workInfo.getDateS_wc() + "'," +  // 环节办理时间
						"hjName:'" + workInfo.getHjName_wc() + "'," +  // 处理环节
						"attachName:'" + workInfo.getAttachName_wc() + "'," +  // 附件名称
						"longti:'" + workInfo.getLongti_wc() + "'," +  // 环节处理经度
						"lati:'" +  workInfo.getLati_wc() + "'," +  // 环节处理维度
						"isGps:'" + workInfo.getIsGps_wc() + "'," +     // 是否GPS接入
						"lbsLongti:'" + workInfo.getLbsLongti_wc() + "'," +
						"lbsLati:'" + workInfo.getLbsLati_wc() + "'," +
						"photoTime:'" + workInfo.getPhotoTime_wc() + "'," +//		拍照时间
						"lbsTime:'" + workInfo.getLbsTime_wc() + "'," +     //    lbs时间
						"isPc:'" +  workInfo.getIsPc_wc() + "'," +   // 是否有偏差
						"realPc:'" + workInfo.getRealPc_wc() + "'" +// 实际偏差)
						"}" +
						"]}";
			}else if(status.equals("待出发")){
				//表单信息
				submitStr = "{" +
						"workId:'" + workid + "'," +		
						"isZf:'" + "false" + "',"+//是否作废
						"userId:'" + userId + "'," +
						"userName:'" + userName + "'," +
						"processInfo:[" +		//处理信息
						"{" +//出发
						"remark:'" + workInfo.getRemark_cf() + "'," +  // 处理说明
						"dateS:'" + workInfo.getDateS_cf() + "'," +
						"hjName:'" + workInfo.getHjName_cf() + "'," +   // 处理环节
						"longti:'" + workInfo.getLongti_cf() + "'," + //经度
						"lati:'" + workInfo.getLati_cf() + "'," +  // 维度
						"isGps:'" + workInfo.getIsGps_cf() + "'," +
						"lbsLongti:'" + workInfo.getLbsLongti_cf() + "'," +
						"lbsLati:'" + workInfo.getLbsLati_cf() + "'," +
						"actualProTime:'" +  workInfo.getActualProTime_cf() + "'," +// 规定处理时间(小时)
						"proTime:'" + workInfo.getProTime_cf() + "'" +// 处理时间(小时)
						"},"+
						"{" +//开始
						"remark:'" + workInfo.getRemark_ks() + "'," +  // 处理说明
						"dateS:'" + workInfo.getDateS_ks() + "'," +  
						"hjName:'" + workInfo.getHjName_ks() + "'," +   // 处理环节
						"longti:'" + workInfo.getLongti_ks() + "'," +
						"lati:'" + workInfo.getLati_ks() + "'," +
						"isPc:'" + workInfo.getIsPc_ks() + "'," + // 是否偏差
						"realPc:'" +  workInfo.getRealPc_ks() + "'," + // 实际偏差
						"isGps:'" + workInfo.getIs_Gps_ks() + "'," +
						"lbsLongti:'" + workInfo.getLbsLongti_ks() + "'," +
						"lbsLati:'" + workInfo.getLbsLati_ks() + "'," + //lbs威度
						"photoTime:'" +  workInfo.getPhotoTime_ks() + "'," +
						"arriveTime:'" + workInfo.getDateS_dz() + "'," +//到站时间
						"arriveLongti:'" +  workInfo.getLongti_dz() + "'," +//到站经度
						"arriveLati:'" + workInfo.getLati_dz() + "'," +
						"arriveLbsLongti:'" +  workInfo.getLbsLongti_dz() + "'," +
						"arriveLbsLati:'" + workInfo.getLbsLati_dz() + "'," +
						"isArriveGps:'" + workInfo.getIsGps_dz() + "'" +
						"}," +
						"{" +
						"remark:'" + workInfo.getRemark_wc() + "'," +   // 处理说明
						"dateS:'" + workInfo.getDateS_wc() + "'," +  // 环节办理时间
						"hjName:'" + workInfo.getHjName_wc() + "'," +  // 处理环节
						"attachName:'" + workInfo.getAttachName_wc() + "'," +  // 附件名称
						"longti:'" + workInfo.getLongti_wc() + "'," +  // 环节处理经度
						"lati:'" +  workInfo.getLati_wc() + "'," +  // 环节处理维度
						"isGps:'" + workInfo.getIsGps_wc() + "'," +     // 是否GPS接入
						"lbsLongti:'" + workInfo.getLbsLongti_wc() + "'," +
						"lbsLati:'" + workInfo.getLbsLati_wc() + "'," +
						"photoTime:'" + workInfo.getPhotoTime_wc() + "'," +//		拍照时间
						"lbsTime:'" + workInfo.getLbsTime_wc() + "'," +     //    lbs时间
						"isPc:'" +  workInfo.getIsPc_wc() + "'," +   // 是否有偏差
						"realPc:'" + workInfo.getRealPc_wc() + "'" +// 实际偏差)
						"}" +
						"]}";
			}else if(status.equals("待完成随工")){
				//表单信息
				submitStr = "{" +
						"workId:'" + workid + "'," +		
						"isZf:'" + "false" + "',"+//是否作废
						"userId:'" + userId + "'," +
						"userName:'" + userName + "'," +
						"processInfo:[" +		//处理信息
						"{" +
						"remark:'" + workInfo.getRemark_wc() + "'," +   // 处理说明
						"dateS:'" + workInfo.getDateS_wc() + "'," +  // 环节办理时间
						"hjName:'" + workInfo.getHjName_wc() + "'," +  // 处理环节
						"attachName:'" + workInfo.getAttachName_wc() + "'," +  // 附件名称
						"longti:'" + workInfo.getLongti_wc() + "'," +  // 环节处理经度
						"lati:'" +  workInfo.getLati_wc() + "'," +  // 环节处理维度
						"isGps:'" + workInfo.getIsGps_wc() + "'," +     // 是否GPS接入
						"lbsLongti:'" + workInfo.getLbsLongti_wc() + "'," +
						"lbsLati:'" + workInfo.getLbsLati_wc() + "'," +
						"photoTime:'" + workInfo.getPhotoTime_wc() + "'," +//		拍照时间
						"lbsTime:'" + workInfo.getLbsTime_wc() + "'," +     //    lbs时间
						"isPc:'" +  workInfo.getIsPc_wc() + "'," +   // 是否有偏差
						"realPc:'" + workInfo.getRealPc_wc() + "'" +// 实际偏差)
						"}" +
						"]}";
			}
			multipart = new MultipartEntity();
			paths1 = "http://%1$s:%2$s/NetMaintain/withworkersController/dealTask/";
			paths1 = String.format(paths1, serverIPInfo[0],serverIPInfo[1]);
			File file = null;
			if(workInfo.getRecordPath_wc()!=null){
				file = new File(workInfo.getRecordPath_wc());
			}
			if(!status.equals("待完成随工")){
				File filePhotoStart = new File(workInfo.getPhotoPath_dz());
				multipart.addPart("photoStart",new FileBody(filePhotoStart,"multipart/form-data","utf-8"));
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
			if(file!=null){
				multipart.addPart("record",new FileBody(file,"multipart/form-data","utf-8"));
			}
		}else if ("工程验收".equals(worktype)) {
			if(status.equals("待出发")){
				//表单信息
				submitStr = "{" +
						"workId:'" + workid + "'," +		
						"isZf:'" + "false" + "',"+//是否作废
						"userId:'" + userId + "'," +
						"userName:'" + userName + "'," +
						"processInfo:[" +		//处理信息
						"{" +//出发
						"remark:'" + workInfo.getRemark_cf() + "'," +  // 处理说明
						"dateS:'" + workInfo.getDateS_cf() + "'," +
						"hjName:'" + workInfo.getHjName_cf() + "'," +   // 处理环节
						"longti:'" + workInfo.getLongti_cf() + "'," + //经度
						"lati:'" + workInfo.getLati_cf() + "'," +  // 维度
						"isGps:'" + workInfo.getIsGps_cf() + "'," +
						"lbsLongti:'" + workInfo.getLbsLongti_cf() + "'," +
						"lbsLati:'" + workInfo.getLbsLati_cf() + "'" +
						"},"+
						"{" +//开始
						"remark:'" + workInfo.getRemark_ks() + "'," +  // 处理说明
						"dateS:'" + workInfo.getDateS_ks() + "'," +  
						"hjName:'" + workInfo.getHjName_ks() + "'," +   // 处理环节
						"longti:'" + workInfo.getLongti_ks() + "'," +
						"lati:'" + workInfo.getLati_ks() + "'," +
						"isPc:'" + workInfo.getIsPc_ks() + "'," + // 是否偏差
						"realPc:'" +  workInfo.getRealPc_ks() + "'," + // 实际偏差
						"isGps:'" + workInfo.getIs_Gps_ks() + "'," +
						"lbsLongti:'" + workInfo.getLbsLongti_ks() + "'," +
						"lbsLati:'" + workInfo.getLbsLati_ks()  + "'," + //lbs威度
						"photoTime:'" +  workInfo.getPhotoTime_ks() + "'," +//拍照时间
						"arriveTime:'" + workInfo.getDateS_dz() + "'," +//到站时间
						"arriveLongti:'" +  workInfo.getLongti_dz() + "'," +//到站经度
						"arriveLati:'" + workInfo.getLati_dz() + "'," +
						"arriveLbsLongti:'" +  workInfo.getLbsLongti_dz() + "'," +
						"arriveLbsLati:'" + workInfo.getLbsLati_dz() + "'," +
						"isArriveGps:'" + workInfo.getIsGps_dz() + "'" +
						"}," +
						"{" +
						"remark:'" + workInfo.getRemark_wc() + "'," +   // 处理说明
						"dateS:'" + workInfo.getDateS_wc() + "'," +  // 环节办理时间
						"hjName:'" + workInfo.getHjName_wc() + "'," +  // 处理环节
						"attachName:'" + workInfo.getAttachName_wc() + "'" +  // 附件名称
						"}" +
						"]}";
				multipart = new MultipartEntity();
				paths1 = "http://%1$s:%2$s/NetMaintain/acceptanceController/dealTask/";
				paths1 = String.format(paths1, serverIPInfo[0],serverIPInfo[1]);
				File file = new File(workInfo.getAttachPath_wc());
				File filePhoto = new File(workInfo.getPhotoPath_dz());
				multipart.addPart("photo",new FileBody(filePhoto,"multipart/form-data","utf-8"));
				try {
					multipart.addPart("submitData", new StringBody(submitStr, Charset.forName("utf-8")));
				} catch (IllegalCharsetNameException e) {
					e.printStackTrace();
				} catch (UnsupportedCharsetException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				multipart.addPart("file",new FileBody(file,"multipart/form-data","utf-8"));
			}else if("待提交文档".equals(status)){
				submitStr = "{" +
						"workId:'" + workid + "'," +		
						"isZf:'" + "false" + "',"+//是否作废
						"userId:'" + userId + "'," +
						"userName:'" + userName + "'," +
						"processInfo:[" +		//处理信息
						"{" +
						"remark:'" + workInfo.getRemark_wc() + "'," +   // 处理说明
						"dateS:'" + workInfo.getDateS_wc() + "'," +  // 环节办理时间
						"hjName:'" + workInfo.getHjName_wc() + "'," +  // 处理环节
						"attachName:'" + workInfo.getAttachName_wc() + "'" +  // 附件名称
						"}" +
						"]}";
				multipart = new MultipartEntity();
				paths1 = "http://%1$s:%2$s/NetMaintain/acceptanceController/dealTask/";
				paths1 = String.format(paths1, serverIPInfo[0],serverIPInfo[1]);
				File file = new File(workInfo.getAttachPath_wc());
				try {
					multipart.addPart("submitData", new StringBody(submitStr, Charset.forName("utf-8")));
				} catch (IllegalCharsetNameException e) {
					e.printStackTrace();
				} catch (UnsupportedCharsetException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				multipart.addPart("file",new FileBody(file,"multipart/form-data","utf-8"));
			}			
			else{	
				//表单信息
				submitStr = "{" +
						"workId:'" + workid + "'," +		
						"isZf:'" + "false" + "',"+//是否作废
						"userId:'" + userId + "'," +
						"userName:'" + userName + "'," +
						"processInfo:[" +		//处理信息
						"{" +//接单
						"remark:'" + workInfo.getRemark_jd() + "'," +  // 处理说明
						"dateS:'" + workInfo.getDateS_jd() + "'," +
						"hjName:'" + workInfo.getHjName_jd() + "'"  +  // 处理环节
						"},"+
						"{" +//出发
						"remark:'" + workInfo.getRemark_cf() + "'," +  // 处理说明
						"dateS:'" + workInfo.getDateS_cf() + "'," +
						"hjName:'" + workInfo.getHjName_cf() + "'," +   // 处理环节
						"longti:'" + workInfo.getLongti_cf() + "'," + //经度
						"lati:'" + workInfo.getLati_cf() + "'," +  // 维度
						"isGps:'" + workInfo.getIsGps_cf() + "'," +
						"lbsLongti:'" + workInfo.getLbsLongti_cf() + "'," +
						"lbsLati:'" + workInfo.getLbsLati_cf()  + "'"+
						"},"+
						"{" +//开始
						"remark:'" + workInfo.getRemark_ks() + "'," +  // 处理说明
						"dateS:'" + workInfo.getDateS_ks() + "'," +  
						"hjName:'" + workInfo.getHjName_ks() + "'," +   // 处理环节
						"longti:'" + workInfo.getLongti_ks() + "'," +
						"lati:'" + workInfo.getLati_ks() + "'," +
						"isPc:'" + workInfo.getIsPc_ks() + "'," + // 是否偏差
						"realPc:'" +  workInfo.getRealPc_ks() + "'," + // 实际偏差
						"isGps:'" + workInfo.getIs_Gps_ks() + "'," +
						"lbsLongti:'" + workInfo.getLbsLongti_ks() + "'," +
						"lbsLati:'" + workInfo.getLbsLati_ks() + "'," +	//lbs威度
						"photoTime:'" + workInfo.getPhotoTime_ks() + "'," +
						"arriveTime:'" + workInfo.getDateS_dz() + "'," +//到站时间
						"arriveLongti:'" +  workInfo.getLongti_dz() + "'," +//到站经度
						"arriveLati:'" + workInfo.getLati_dz() + "'," +
						"arriveLbsLongti:'" +  workInfo.getLbsLongti_dz() + "'," +
						"arriveLbsLati:'" + workInfo.getLbsLati_dz()  + "'," +
						"isArriveGps:'" + workInfo.getIsGps_dz() + "'" +
						"}," +
						"{" +
						"remark:'" + workInfo.getRemark_wc() + "'," +   // 处理说明
						"dateS:'" + workInfo.getDateS_wc() + "'," +  // 环节办理时间
						"hjName:'" + workInfo.getHjName_wc() + "'," +  // 处理环节
						"attachName:'" + workInfo.getAttachName_wc() + "'" +  // 附件名称
						"}" +
						"]}";
				multipart = new MultipartEntity();
				paths1 = "http://%1$s:%2$s/NetMaintain/acceptanceController/dealTask/";
				paths1 = String.format(paths1, serverIPInfo[0],serverIPInfo[1]);
				File file = new File(workInfo.getAttachPath_wc());
				if(!"待提交文档".equals(status)){
					File filePhoto = new File(workInfo.getPhotoPath_dz());
					multipart.addPart("photo",new FileBody(filePhoto,"multipart/form-data","utf-8"));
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
				multipart.addPart("file",new FileBody(file,"multipart/form-data","utf-8"));
			}
		}else if("故障".equals(worktype)){
			SharedPreferences sharedPreferences = getSharedPreferences("guzhangProInfo", Activity.MODE_PRIVATE); 
			String measureStr = sharedPreferences.getString("measureStr"+workid, null);
			String faultTypesStr = sharedPreferences.getString("faultTypesStr"+workid, null);
			String faultReasonsStr = sharedPreferences.getString("faultReasonsStr"+workid, null);
			String deviceManuStr = sharedPreferences.getString("deviceManuStr"+workid, null);
			String deviceStr = sharedPreferences.getString("deviceStr"+workid, null);
			if(status.equals("待出发")){
				//表单信息
				submitStr = "{" +
						"workId:'" + workid + "'," +		
						"isZf:'" + "false" + "',"+//是否作废
						"userId:'" + userId + "'," +
						"userName:'" + userName + "'," +
						"processInfo:[" +		//处理信息
						"{" +//出发
						"remark:'" + workInfo.getRemark_cf() + "'," +  // 处理说明
						"dateS:'" + workInfo.getDateS_cf() + "'," +
						"hjName:'" + workInfo.getHjName_cf() + "'," +   // 处理环节
						"longti:'" + workInfo.getLongti_cf() + "'," + //经度
						"lati:'" + workInfo.getLati_cf() + "'," +  // 维度
						"isGps:'" + workInfo.getIsGps_cf() + "'," +
						"lbsLongti:'" + workInfo.getLbsLongti_cf() + "'," +
						"lbsLati:'" + workInfo.getLbsLati_cf()  + "'," +
						"actualProTime:'" + workInfo.getActualProTime_cf() + "'," +  // 规定处理时间(小时)
						"proTime:'" + workInfo.getProTime_cf() + "'" +  // 处理时间(小时)
						"},"+
						"{" +//到站
						"remark:'" + workInfo.getRemark_dz() + "'," +  // 处理说明
						"dateS:'" + workInfo.getDateS_dz() + "'," +  
						"hjName:'" + workInfo.getHjName_dz() + "'," +   // 处理环节
						"longti:'" + workInfo.getLongti_dz() + "'," +
						"lati:'" + workInfo.getLati_dz() + "'," +
						"isPc:'" + workInfo.getIsPc_dz() + "'," + // 是否偏差
						"realPc:'" +  workInfo.getRealPc_dz() + "'," + // 实际偏差
						"isGps:'" + workInfo.getIsGps_dz() + "'," +
						"lbsLongti:'" + workInfo.getLbsLongti_dz()  + "'," +
						"lbsLati:'" + workInfo.getLbsLati_dz() + "'," +
						"photoTime:'" + workInfo.getPhotoTime_dz() + "'" +
						"}," +
						"{" +
						"remark:'" + workInfo.getRemark_wc() + "'," +   // 处理说明
						"dateS:'" + workInfo.getDateS_wc() + "'," +  // 环节办理时间
						"hjName:'" + workInfo.getHjName_wc() + "'," +  // 处理环节
						"longti:'" + workInfo.getLongti_wc() + "'," +  // 经度
						"lati:'" +  workInfo.getLati_wc() + "'," +  // 维度
						"isGps:'" + workInfo.getIsGps_wc() + "'," +     // 是否GPS接入
						"lbsLongti:'" + workInfo.getLbsLongti_wc() + "'," +
						"lbsLati:'" + workInfo.getLbsLati_wc()  + "'," +
						"photoTime:'" + workInfo.getPhotoTime_wc() + "'," +//拍照时间
						"lbsTime:'" + workInfo.getLbsTime_wc() + "'," +     //    lbs时间
						"isPc:'" +  workInfo.getIsPc_wc() + "'," +   // 是否有偏差
						"realPc:'" + workInfo.getRealPc_wc() + "'," +// 实际偏差)
						"measureStr:'" +  measureStr + "'," +
						"faultTypesStr:'" + faultTypesStr + "'," +
						"faultReasonsStr:'" + faultReasonsStr  + "'," +
						"deviceManuStr:'" +  deviceManuStr + "'," +
						"deviceStr:'" + deviceStr + "'" +
						"}" +
						"]}";
				multipart = new MultipartEntity();
				paths1 = "http://%1$s:%2$s/NetMaintain/rotorController/dealTask/";
				paths1 = String.format(paths1, serverIPInfo[0],serverIPInfo[1]);
				if(!"正在处理".equals(status)){
					File filePhotoStart = new File(workInfo.getPhotoPath_dz());
					multipart.addPart("photoStart",new FileBody(filePhotoStart,"multipart/form-data","utf-8"));
				}
				File filePhotoEnd = new File(workInfo.getPhotoPath_wc());
				try {
					multipart.addPart("submitData", new StringBody(submitStr, Charset.forName("utf-8")));
				} catch (IllegalCharsetNameException e) {
					e.printStackTrace();
				} catch (UnsupportedCharsetException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				multipart.addPart("photoEnd",new FileBody(filePhotoEnd,"multipart/form-data","utf-8"));
			}else if("正在处理".equals(status)){
				//表单信息
				submitStr = "{" +
						"workId:'" + workid + "'," +		
						"isZf:'" + "false" + "',"+//是否作废
						"userId:'" + userId + "'," +
						"userName:'" + userName + "'," +
						"processInfo:[" +		//处理信息
						"{" +
						"remark:'" + workInfo.getRemark_wc() + "'," +   // 处理说明
						"dateS:'" + workInfo.getDateS_wc() + "'," +  // 环节办理时间
						"hjName:'" + workInfo.getHjName_wc() + "'," +  // 处理环节
						"longti:'" + workInfo.getLongti_wc() + "'," +  // 经度
						"lati:'" +  workInfo.getLati_wc() + "'," +  // 维度
						"isGps:'" + workInfo.getIsGps_wc() + "'," +     // 是否GPS接入
						"lbsLongti:'" + workInfo.getLbsLongti_wc() + "'," +
						"lbsLati:'" + workInfo.getLbsLati_wc()  + "'," +
						"photoTime:'" + workInfo.getPhotoTime_wc() + "'," +//拍照时间
						"lbsTime:'" + workInfo.getLbsTime_wc() + "'," +     //    lbs时间
						"isPc:'" +  workInfo.getIsPc_wc() + "'," +   // 是否有偏差
						"realPc:'" + workInfo.getRealPc_wc() + "'," +// 实际偏差)
						"measureStr:'" +  measureStr + "'," +
						"faultTypesStr:'" + faultTypesStr + "'," +
						"faultReasonsStr:'" + faultReasonsStr  + "'," +
						"deviceManuStr:'" +  deviceManuStr + "'," +
						"deviceStr:'" + deviceStr + "'" +
						"}" +
						"]}";
				multipart = new MultipartEntity();
				paths1 = "http://%1$s:%2$s/NetMaintain/rotorController/dealTask/";
				paths1 = String.format(paths1, serverIPInfo[0],serverIPInfo[1]);
				File filePhotoEnd = new File(workInfo.getPhotoPath_wc());
				try {
					multipart.addPart("submitData", new StringBody(submitStr, Charset.forName("utf-8")));
				} catch (IllegalCharsetNameException e) {
					e.printStackTrace();
				} catch (UnsupportedCharsetException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				multipart.addPart("photoEnd",new FileBody(filePhotoEnd,"multipart/form-data","utf-8"));
			}else{
				//表单信息
				submitStr = "{" +
						"workId:'" + workid + "'," +		
						"isZf:'" + "false" + "',"+//是否作废
						"userId:'" + userId + "'," +
						"userName:'" + userName + "'," +
						"processInfo:[" +		//处理信息
						"{" +//接单
						"remark:'" + workInfo.getRemark_jd() + "'," +  // 处理说明
						"dateS:'" + workInfo.getDateS_jd() + "'," +
						"hjName:'" + workInfo.getHjName_jd() + "'," +   // 处理环节
						"actualProTime:'" + workInfo.getActualProTime_jd() + "'," +  // 规定处理时间(小时)
						"proTime:'" + workInfo.getProTime_jd() + "'" +  // 处理时间(小时)
						"},"+
						"{" +//出发
						"remark:'" + workInfo.getRemark_cf() + "'," +  // 处理说明
						"dateS:'" + workInfo.getDateS_cf() + "'," +
						"hjName:'" + workInfo.getHjName_cf() + "'," +   // 处理环节
						"longti:'" + workInfo.getLongti_cf() + "'," + //经度
						"lati:'" + workInfo.getLati_cf() + "'," +  // 维度
						"isGps:'" + workInfo.getIsGps_cf() + "'," +
						"lbsLongti:'" + workInfo.getLbsLongti_cf() + "'," +
						"lbsLati:'" + workInfo.getLbsLati_cf()  + "'," +
						"actualProTime:'" + workInfo.getActualProTime_cf() + "'," +  // 规定处理时间(小时)
						"proTime:'" + workInfo.getProTime_cf() + "'" +  // 处理时间(小时)
						"},"+
						"{" +//到站
						"remark:'" + workInfo.getRemark_dz() + "'," +  // 处理说明
						"dateS:'" + workInfo.getDateS_dz() + "'," +  
						"hjName:'" + workInfo.getHjName_dz() + "'," +   // 处理环节
						"longti:'" + workInfo.getLongti_dz() + "'," +
						"lati:'" + workInfo.getLati_dz() + "'," +
						"isPc:'" + workInfo.getIsPc_dz() + "'," + // 是否偏差
						"realPc:'" +  workInfo.getRealPc_dz() + "'," + // 实际偏差
						"isGps:'" + workInfo.getIsGps_dz() + "'," +
						"lbsLongti:'" + workInfo.getLbsLongti_dz()  + "'," +
						"lbsLati:'" + workInfo.getLbsLati_dz() + "'," +
						"photoTime:'" + workInfo.getPhotoTime_dz() + "'" +
						"}," +
						"{" +
						"remark:'" + workInfo.getRemark_wc() + "'," +   // 处理说明
						"dateS:'" + workInfo.getDateS_wc() + "'," +  // 环节办理时间
						"hjName:'" + workInfo.getHjName_wc() + "'," +  // 处理环节
						"longti:'" + workInfo.getLongti_wc() + "'," +  // 经度
						"lati:'" +  workInfo.getLati_wc() + "'," +  // 维度
						"isGps:'" + workInfo.getIsGps_wc() + "'," +     // 是否GPS接入
						"lbsLongti:'" + workInfo.getLbsLongti_wc() + "'," +
						"lbsLati:'" + workInfo.getLbsLati_wc()  + "'," +
						"photoTime:'" + workInfo.getPhotoTime_wc() + "'," +//拍照时间
						"lbsTime:'" + workInfo.getLbsTime_wc() + "'," +     //    lbs时间
						"isPc:'" +  workInfo.getIsPc_wc() + "'," +   // 是否有偏差
						"realPc:'" + workInfo.getRealPc_wc() + "'," +// 实际偏差)
						"measureStr:'" +  measureStr + "'," +
						"faultTypesStr:'" + faultTypesStr + "'," +
						"faultReasonsStr:'" + faultReasonsStr  + "'," +
						"deviceManuStr:'" +  deviceManuStr + "'," +
						"deviceStr:'" + deviceStr + "'" +
						"}" +
						"]}";
				multipart = new MultipartEntity();
				paths1 = "http://%1$s:%2$s/NetMaintain/rotorController/dealTask/";
				paths1 = String.format(paths1, serverIPInfo[0],serverIPInfo[1]);
				File filePhotoStart = new File(workInfo.getPhotoPath_dz());
				File filePhotoEnd = new File(workInfo.getPhotoPath_wc());
				multipart.addPart("photoStart",new FileBody(filePhotoStart,"multipart/form-data","utf-8"));
				try {
					multipart.addPart("submitData", new StringBody(submitStr, Charset.forName("utf-8")));
				} catch (IllegalCharsetNameException e) {
					e.printStackTrace();
				} catch (UnsupportedCharsetException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				multipart.addPart("photoEnd",new FileBody(filePhotoEnd,"multipart/form-data","utf-8"));				
			}
		}else if ("资源核查".equals(worktype)) {
			if(status.equals("待接单(驻点负责人)")||status.equals("待接单(维护员)")){		//待接单
				//表单信息
				submitStr = "{" +
						"workId:'" + workid + "'," +		
						"isZf:'" + "false" + "',"+//是否作废
						"userId:'" + userId + "'," +
						"userName:'" + userName + "'," +
						"processInfo:[" +		//处理信息
						"{" +//接单
						"remark:'" + workInfo.getRemark_jd() + "'," +  // 处理说明
						"dateS:'" + workInfo.getDateS_jd() + "'," +
						"hjName:'" + workInfo.getHjName_jd() + "'"  +  // 处理环节
						"},"+
						"{" +//出发
						"remark:'" + workInfo.getRemark_cf() + "'," +  // 处理说明
						"dateS:'" + workInfo.getDateS_cf() + "'," +
						"hjName:'" + workInfo.getHjName_cf() + "'," +   // 处理环节
						"longti:'" + workInfo.getLongti_cf() + "'," + //经度
						"lati:'" + workInfo.getLati_cf() + "'," +  // 维度
						"isGps:'" + workInfo.getIsGps_cf() + "'," +
						"lbsLongti:'" + workInfo.getLbsLongti_cf() + "'," +
						"lbsLati:'" + workInfo.getLbsLati_cf()  + "'"+
						"},"+
						"{" +//开始
						"remark:'" + workInfo.getRemark_ks() + "'," +  // 处理说明
						"dateS:'" + workInfo.getDateS_ks() + "'," +  
						"hjName:'" + workInfo.getHjName_ks() + "'," +   // 处理环节
						"longti:'" + workInfo.getLongti_ks() + "'," +
						"lati:'" + workInfo.getLati_ks() + "'," +
						"isPc:'" + workInfo.getIsPc_ks() + "'," + // 是否偏差
						"realPc:'" +  workInfo.getRealPc_ks() + "'," + // 实际偏差
						"isGps:'" + workInfo.getIs_Gps_ks() + "'," +
						"lbsLongti:'" + workInfo.getLbsLongti_ks() + "'," +
						"lbsLati:'" + workInfo.getLbsLati_ks()  + "'" +	//lbs威度
						"}" +
						"]}";
			}else if(status.equals("待出发")){
				//表单信息
				submitStr = "{" +
						"workId:'" + workid + "'," +		
						"isZf:'" + "false" + "',"+//是否作废
						"userId:'" + userId + "'," +
						"userName:'" + userName + "'," +
						"processInfo:[" +		//处理信息
						"{" +//出发
						"remark:'" + workInfo.getRemark_cf() + "'," +  // 处理说明
						"dateS:'" + workInfo.getDateS_cf() + "'," +
						"hjName:'" + workInfo.getHjName_cf() + "'," +   // 处理环节
						"longti:'" + workInfo.getLongti_cf() + "'," + //经度
						"lati:'" + workInfo.getLati_cf() + "'," +  // 维度
						"isGps:'" + workInfo.getIsGps_cf() + "'," +
						"lbsLongti:'" + workInfo.getLbsLongti_cf() + "'," +
						"lbsLati:'" + workInfo.getLbsLati_cf()  + "'"+
						"},"+
						"{" +//开始
						"remark:'" + workInfo.getRemark_ks() + "'," +  // 处理说明
						"dateS:'" + workInfo.getDateS_ks() + "'," +  
						"hjName:'" + workInfo.getHjName_ks() + "'," +   // 处理环节
						"longti:'" + workInfo.getLongti_ks() + "'," +
						"lati:'" + workInfo.getLati_ks() + "'," +
						"isPc:'" + workInfo.getIsPc_ks() + "'," + // 是否偏差
						"realPc:'" +  workInfo.getRealPc_ks() + "'," + // 实际偏差
						"isGps:'" + workInfo.getIs_Gps_ks() + "'," +
						"lbsLongti:'" + workInfo.getLbsLongti_ks() + "'," +
						"lbsLati:'" + workInfo.getLbsLati_ks()  + "'" +	//lbs威度
						"}" +
						"]}";
			}else if(status.equals("待上报")){	//	上报
				//表单信息
				submitStr ="{" +
						"workId:'" + workid + "'," +		
						"isZf:'" + "false" + "',"+//是否作废
						"userId:'" + userId + "'," +
						"userName:'" + userName + "'," +
						"processInfo:[" +		//处理信息
						"{" +
						"remark:'" + workInfo.getRemark_wc() + "'," +   // 处理说明
						"dateS:'" + workInfo.getDateS_wc() + "'," +  // 环节办理时间
						"hjName:'" + workInfo.getHjName_wc() + "'," +  // 处理环节
						"attachName:'" + workInfo.getAttachName_wc() + "'," +  // 附件名称
						"longti:'" + workInfo.getLongti_wc() + "'," +  // 环节处理经度
						"lati:'" +  workInfo.getLati_wc() + "'," +  // 环节处理维度
						"isGps:'" + workInfo.getIsGps_wc() + "'," +
						"lbsLongti:'" + workInfo.getLbsLongti_wc() + "'," +
						"lbsLati:'" + workInfo.getLbsLati_wc()  + "'," +
						"lbsTime:'" + workInfo.getLbsTime_wc() + "'," +     //    lbs时间
						"isPc:'" +  workInfo.getIsPc_wc() + "'," +   // 是否有偏差
						"realPc:'" + workInfo.getRealPc_wc() + "'" + // 实际偏差)
						"}" +
						"]}";
			}
			paths1 = "http://%1$s:%2$s/NetMaintain/getResourceCheckController/dealTask/";
			paths1 = String.format(paths1, serverIPInfo[0],serverIPInfo[1]);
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
		else if("发电".equals(worktype)){
			if (workInfo.getFadianTime()==null) {
				Toast.makeText(this, "请先完成发电，再进行提交!", Toast.LENGTH_LONG).show();
				return;
			}
			if(status.equals("待出发")){
				
				//表单信息
				submitStr = "{" +
						"workId:'" + workid + "'," +		
						"isZf:'" + "false" + "',"+//是否作废
						"userId:'" + userId + "'," +
						"userName:'" + userName + "'," +
						"processInfo:[" +		//处理信息
						"{" +	//出发
						"remark:'" + workInfo.getRemark_cf() + "'," +  // 处理说明
						"dateS:'" + workInfo.getDateS_cf() + "'," +
						"hjName:'" + workInfo.getHjName_cf() + "'," +   // 处理环节
						"longti:'" + workInfo.getLongti_cf() + "'," + //经度
						"lati:'" + workInfo.getLati_cf() + "'," +  // 维度
						"isGps:'" + workInfo.getIsGps_cf() + "'," +
						"lbsLongti:'" + workInfo.getLbsLongti_cf() + "'," +
						"lbsLati:'" +  workInfo.getLbsLati_cf() + "'," +
						"actualProTime:'" +  workInfo.getActualProTime_cf() + "'," +// 规定处理时间(小时)
						"proTime:'" + workInfo.getProTime_cf() + "'" +// 处理时间(小时)
						"},"+
						"{" +//开始
						"remark:'" + workInfo.getRemark_dz() + "'," +  // 处理说明
						"dateS_ks:'" + workInfo.getDateS_ks() + "'," +
						"dateS_dz:'" + workInfo.getDateS_dz() + "'," +
						"hjName:'" + workInfo.getHjName_dz() + "'," +   // 处理环节
						"longti:'" + workInfo.getLongti_dz() + "'," +
						"lati:'" + workInfo.getLati_dz() + "'," +
						"isPc:'" + workInfo.getIsPc_dz() + "'," + // 是否偏差
						"realPc:'" +  workInfo.getRealPc_dz() + "'," +// 实际偏差
						"isGps:'" + workInfo.getIsGps_dz() + "'," +
						"lbsLongti:'" + workInfo.getLbsLongti_dz() + "'," +
						"lbsLati:'" +  workInfo.getLbsLati_dz() + "'," +
						"photoTime:'" + workInfo.getPhotoTime_dz() + "'," +//拍照时间
						"oilEngineId:'" + workInfo.getOilMacId() + "'" +
						"},"+
						"{" +//完成
						"remark:'" + workInfo.getRemark_wc() + "'," +  // 处理说明
						"dateS:'" + workInfo.getDateS_wc() + "'," +
						"hjName:'"+"正在发电" + "'," +   // 处理环节
						"attachName:'" + workInfo.getAttachName_wc() + "'," +    //附件名称
						"longti:'" + workInfo.getLongti_wc() + "'," +
						"lati:'" + workInfo.getLati_wc() + "'," +
						"isGps:'" + workInfo.getIsGps_wc() + "'," +     // 是否GPS接入
						"lbsLongti:'" + workInfo.getLbsLongti_wc() + "'," +
						"lbsLati:'" +  workInfo.getLbsLati_wc() + "'," +
						"photoTime:'" +  workInfo.getPhotoTime_wc() + "'," +//拍照时间
						"lbsTime:'" + workInfo.getLbsTime_wc() + "'," +     //    lbs时间
						"isPc:'" +  workInfo.getIsPc_wc() + "'," +   // 是否有偏差
						"realPc:'" + workInfo.getRealPc_wc() + "'," +// 实际偏差
						"fadianTime:'" + workInfo.getFadianTime() +
						"'}"+
						"]}";
			}else{	
				//表单信息
				submitStr = "{" +
						"workId:'" + workid + "'," +		
						"isZf:'" + "false" + "',"+//是否作废
						"userId:'" + userId + "'," +
						"userName:'" + userName + "'," +
						"processInfo:[" +		//处理信息
						"{" +//接单
						"remark:'" + workInfo.getRemark_jd() + "'," +  // 处理说明
						"dateS:'" + workInfo.getDateS_jd() + "'," +
						"hjName:'" + workInfo.getHjName_jd() + "'," +   // 处理环节
						"actualProTime:'" + workInfo.getActualProTime_jd() + "'," +  // 规定处理时间(小时)
						"proTime:'" + workInfo.getProTime_jd() + "'" +  // 处理时间(小时)
						"},"+
						"{" +
						"remark:'" + workInfo.getRemark_cf() + "'," +  // 处理说明
						"dateS:'" + workInfo.getDateS_cf() + "'," +
						"hjName:'" + workInfo.getHjName_cf() + "'," +   // 处理环节
						"longti:'" + workInfo.getLongti_cf() + "'," + //经度
						"lati:'" + workInfo.getLati_cf() + "'," +  // 维度
						"isGps:'" + workInfo.getIsGps_cf() + "'," +
						"lbsLongti:'" + workInfo.getLbsLongti_cf() + "'," +
						"lbsLati:'" + workInfo.getLbsLati_cf() + "'," +
						"actualProTime:'" + workInfo.getActualProTime_cf() + "'," +  // 规定处理时间(小时)
						"proTime:'" + workInfo.getProTime_cf() + "'" +  // 处理时间(小时)
						"},"+
						"{" +
						"remark:'" + workInfo.getRemark_dz() + "'," +  // 处理说明
						"dateS_ks:'" + workInfo.getDateS_ks() + "'," +
						"dateS_dz:'" + workInfo.getDateS_dz() + "'," + 
						"hjName:'" + workInfo.getHjName_dz() + "'," +   // 处理环节
						"longti:'" + workInfo.getLongti_dz() + "'," + //经度
						"lati:'" + workInfo.getLati_dz() + "'," +  // 维度
						"isPc:'" + workInfo.getIsPc_dz() + "'," + // 是否偏差
						"realPc:'" +  workInfo.getRealPc_dz() + "'," + // 实际偏差
						"isGps:'" + workInfo.getIsGps_dz() + "'," +
						"lbsLongti:'" + workInfo.getLbsLongti_dz() + "'," +
						"lbsLati:'" + workInfo.getLbsLati_dz() + "'," +
						"photoTime:'" + workInfo.getPhotoTime_dz() + "'," +//拍照时间
						"oilEngineId:'" + workInfo.getOilMacId() + "'" +
						"},"+
						"{" +
						"remark:'" + workInfo.getRemark_wc() + "'," +  // 处理说明
						"dateS:'" + workInfo.getDateS_wc() + "'," +
						"hjName:'"+"正在发电" + "'," +   // 处理环节
						"attachName:'" + workInfo.getAttachName_wc() + "'," +    //附件名称
						"longti:'" + workInfo.getLongti_wc() + "'," +
						"lati:'" + workInfo.getLati_wc() + "'," +
						"isGps:'" + workInfo.getIsGps_wc() + "'," +     // 是否GPS接入
						"lbsLongti:'" + workInfo.getLbsLongti_wc() + "'," +
						"lbsLati:'" +  workInfo.getLbsLati_wc()+ "'," +
						"photoTime:'" +  workInfo.getPhotoTime_wc() + "'," +	//拍照时间
						"lbsTime:'" + workInfo.getLbsTime_wc() + "'," +     //    lbs时间
						"isPc:'" +  workInfo.getIsPc_wc() + "'," +   // 是否有偏差
						"realPc:'" + workInfo.getRealPc_wc() + "'," +	// 实际偏差
						"fadianTime:'" + workInfo.getFadianTime() +
						"'}"+
						"]}";
			}
			paths1 = "http://%1$s:%2$s/NetMaintain/electricityController/dealTask/";
			paths1 = String.format(paths1, serverIPInfo[0],serverIPInfo[1]);
			File photoFile = null;
			File photoWcFile = null;
			if(workInfo.getPhotoPath_dz()!=null){
				photoFile = new File(workInfo.getPhotoPath_dz());
			}
			if(workInfo.getPhotoPath_wc()!=null){
				photoWcFile = new File(workInfo.getPhotoPath_wc());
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
			if(photoFile!=null){
				multipart.addPart("photoStart",new FileBody(photoFile,"multipart/form-data","utf-8"));
			}
			if(photoWcFile!=null){
				multipart.addPart("photoEnd",new FileBody(photoWcFile,"multipart/form-data","utf-8"));
			}
		}
		//////////////////////////////////执行提交////////////////////////////////
		showDialog(2);
		new AsyncTask<Void, Void, HttpResponse>() {
			@Override
			protected HttpResponse doInBackground(Void... params) {
				HttpResponse r = null;
				try {
					HttpPost httppost = new HttpPost(paths1);
					HttpClient http = new DefaultHttpClient();
					http.getParams().setParameter("http.connection.timeout", 180000);
					http.getParams().setParameter("http.socket.timeout", 180000);
					http.getParams().setParameter("http.protocol.content-charset", Charset.forName("UTF-8"));
					httppost.setEntity(multipart);
					r = http.execute(httppost);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return r;
			}
			@Override
			protected void onPostExecute(HttpResponse result) {
				dismissDialog(2);
				if (result == null || result.getStatusLine().getStatusCode() != 200) {
					Toast.makeText(NewWorkOrderActivity.this,
							"异常,错误号："+"\"" + (result == null ? "空"
							: result.getStatusLine().getStatusCode())+"\"", Toast.LENGTH_SHORT).show();
				} else {
					//服务器返回值
					try {
						String str = EntityUtils.toString(result.getEntity());
						if("success".equalsIgnoreCase(str))
						{
							dHGDDBDao.delteGongchengInfoDH(workid, worktype, userId);
							
							Date date = new Date();
							DateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							f.format(date);
							AlertDialog.Builder builder = new AlertDialog.Builder(NewWorkOrderActivity.this);
							builder.setMessage("提交成功！").create().show();
						}else{
							AlertDialog.Builder builder = new AlertDialog.Builder(NewWorkOrderActivity.this);
							builder.setMessage("提交失败，服务器出现异常，返回值\"" + str+"\"").create().show();
						}
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			
				initListYbwsc();
			}
		}.execute();
	}
}
