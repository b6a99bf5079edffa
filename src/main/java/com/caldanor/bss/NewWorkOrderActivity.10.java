package com.caldanor.bss;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.DBHelper;
import com.caldanor.bss.controlList.GonchengWorkInfoZF;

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

public class NewWorkOrderActivity extends allList {
	
	private DBHelper dbHelper;
	private MultipartEntity multipart;
	private String status;
	private String submitStr;
	private String str;
	private String paths1;
	private String userId;
	private String userName;
	




	/***
	 * Builds the submit data of a locally stored work order and uploads it to the server.
	 * @param workid
	 * @param worktype
	 */
	public void submitDataZF(final String workid, final String worktype) {
		GonchengWorkInfoZF infoZF = dbHelper.inqueryGongchenInfoZF(workid,worktype);
		String serverPath = ConfigUtils.getInstances().getServerPath(this);
		String[] sp = serverPath.split(":");

		status = dbHelper.inqueryGongchengStatusZF(workid, worktype);
		if ("随工".equals(worktype)) {
			if (status.equals("待接单(维护站负责人)") || status.equals("待接单(维护员)")) {
				submitStr = "{workId:'" + workid + "',isZf:'"+ "false" + "',userId:'" + userId + "'," +
						"userName:'" + userName + "',processInfo:[{remark:'"+ infoZF.getRemark_jd() + "',dateS:'"+ infoZF.getDateS_jd()+ "',hjName:'"+ infoZF.getHjName_jd()
						+ "',actualProTime:'"+ infoZF.getActualProTime_jd()+ "',proTime:'"+ infoZF.getProTime_jd()
						+ "'},{remark:'"+ infoZF.getRemark_cf() + "',dateS:'"+ infoZF.getDateS_cf()+ "',hjName:'"+ infoZF.getHjName_cf()
						+ "',longti:'"+ infoZF.getLongti_cf()+ "',lati:'"+ infoZF.getLati_cf()+ "',isGps:'"+ infoZF.getIsGps_cf()+ "',lbsLongti:'"
						+ infoZF.getLbsLongti_cf()+ "',lbsLati:'"+ infoZF.getLbsLati_cf()+ "',actualProTime:'"+ infoZF.getActualProTime_cf()+ "',proTime:'"
						+ infoZF.getProTime_cf()+ "'},{remark:'"+ infoZF.getRemark_ks() + "',dateS:'"+ infoZF.getDateS_ks()+ "',hjName:'"+ infoZF.getHjName_ks()
						+ "',longti:'"+ infoZF.getLongti_ks()+ "',lati:'"+ infoZF.getLati_ks()+ "',isPc:'"+ infoZF.getIsPc_ks()+ "',realPc:'"+ infoZF.getRealPc_ks()
						+ "',isGps:'"+ infoZF.getIs_Gps_ks()+ "',lbsLongti:'"+ infoZF.getLbsLongti_ks()+ "',lbsLati:'"+ infoZF.getLbsLati_ks() + "',photoTime:'"+ infoZF.getPhotoTime_ks()
						+ "',arriveTime:'"+ infoZF.getDateS_dz() + "',arriveLongti:'"+ infoZF.getLongti_dz() + "',arriveLati:'"+ infoZF.getLati_dz()
						+ "',arriveLbsLongti:'"+ infoZF.getLbsLongti_dz() + "',arriveLbsLati:'"+ infoZF.getLbsLati_dz() + "',isArriveGps:'"+ infoZF.getIsGps_dz() + "'}," +
						"{remark:'" + infoZF.getRemark_wc() + "',dateS:'"+ infoZF.getDateS_wc() + "',hjName:'"+ infoZF.getHjName_wc() + "',attachName:'"+ infoZF.getAttachName_wc()
						+ "',longti:'"+ infoZF.getLongti_wc() + "',lati:'"+ infoZF.getLati_wc() + "',isGps:'"+ infoZF.getIsGps_wc()+ "',lbsLongti:'"+ infoZF.getLbsLongti_wc()
						+ "',lbsLati:'" + infoZF.getLbsLati_wc() + "',photoTime:'"+ infoZF.getPhotoTime_wc()+ "',lbsTime:'"+ infoZF.getLbsTime_wc()
						+ "',isPc:'" + infoZF.getIsPc_wc() + "',realPc:'"+ infoZF.getRealPc_wc() + "'}]}";
			} else if (status.equals("待出发")) {
				submitStr = "{workId:'" + workid + "',isZf:'"+ "false" + "',userId:'" + userId + "'," +
						"userName:'" + userName + "',processInfo:[{remark:'"+ infoZF.getRemark_cf() + "',dateS:'"+ infoZF.getDateS_cf()+ "',hjName:'"+ infoZF.getHjName_cf()
						+ "',longti:'"+ infoZF.getLongti_cf()+ "',lati:'"+ infoZF.getLati_cf()+ "',isGps:'"+ infoZF.getIsGps_cf()+ "',lbsLongti:'"
						+ infoZF.getLbsLongti_cf()+ "',lbsLati:'"+ infoZF.getLbsLati_cf()+ "',actualProTime:'"+ infoZF.getActualProTime_cf()+ "',proTime:'"
						+ infoZF.getProTime_cf()+ "'},{remark:'"+ infoZF.getRemark_ks() + "',dateS:'"+ infoZF.getDateS_ks()+ "',hjName:'"+ infoZF.getHjName_ks()
						+ "',longti:'"+ infoZF.getLongti_ks()+ "',lati:'"+ infoZF.getLati_ks()+ "',isPc:'"+ infoZF.getIsPc_ks()+ "',realPc:'"+ infoZF.getRealPc_ks()
						+ "',isGps:'"+ infoZF.getIs_Gps_ks()+ "',lbsLongti:'"+ infoZF.getLbsLongti_ks()+ "',lbsLati:'"+ infoZF.getLbsLati_ks() + "',photoTime:'"+ infoZF.getPhotoTime_ks()
						+ "',arriveTime:'"+ infoZF.getDateS_dz() + "',arriveLongti:'"+ infoZF.getLongti_dz() + "',arriveLati:'"+ infoZF.getLati_dz()
						+ "',arriveLbsLongti:'"+ infoZF.getLbsLongti_dz() + "',arriveLbsLati:'"+ infoZF.getLbsLati_dz() + "',isArriveGps:'"+ infoZF.getIsGps_dz() + "'}," +
						"{remark:'" + infoZF.getRemark_wc() + "',dateS:'"+ infoZF.getDateS_wc() + "',hjName:'"+ infoZF.getHjName_wc() + "',attachName:'"+ infoZF.getAttachName_wc()
						+ "',longti:'"+ infoZF.getLongti_wc() + "',lati:'"+ infoZF.getLati_wc() + "',isGps:'"+ infoZF.getIsGps_wc()+ "',lbsLongti:'"+ infoZF.getLbsLongti_wc()
						+ "',lbsLati:'" + infoZF.getLbsLati_wc() + "',photoTime:'"+ infoZF.getPhotoTime_wc()+ "',lbsTime:'"+ infoZF.getLbsTime_wc()
						+ "',isPc:'" + infoZF.getIsPc_wc() + "',realPc:'"+ infoZF.getRealPc_wc() + "'}]}";
			} else if ("待完成随工".equals(status)) {
				submitStr = "{workId:'" + workid + "',isZf:'"+ "false" + "',userId:'" + userId + "'," +
						"userName:'" + userName + "',processInfo:[{remark:'" + infoZF.getRemark_wc() + "',dateS:'"+ infoZF.getDateS_wc() + "',hjName:'"+ infoZF.getHjName_wc()
						+ "',attachName:'"+ infoZF.getAttachName_wc()
						+ "',longti:'"+ infoZF.getLongti_wc() + "',lati:'"+ infoZF.getLati_wc() + "',isGps:'"+ infoZF.getIsGps_wc()+ "',lbsLongti:'"+ infoZF.getLbsLongti_wc()
						+ "',lbsLati:'" + infoZF.getLbsLati_wc() + "',photoTime:'"+ infoZF.getPhotoTime_wc()+ "',lbsTime:'"+ infoZF.getLbsTime_wc()
						+ "',isPc:'" + infoZF.getIsPc_wc() + "',realPc:'"+ infoZF.getRealPc_wc() + "'}]}";
			}

			multipart = new MultipartEntity();
			paths1 = "http://%1$s:%2$s/NetMaintain/arteryWithworkersController/dealTask/";

			paths1 = String.format(paths1, sp[0], sp[1]);
			File file2 = null;
			if (infoZF.getRecordPath_wc() != null) {

				file2 = new File(infoZF.getRecordPath_wc());
			}
			if (!"待完成随工".equals(status)) {
				// 照片
				File file = new File(infoZF.getPhotoPath_dz());
				multipart.addPart("photoStart", new FileBody(file, "multipart/form-data", "utf-8"));
			}

			// 字符串数据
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

			// 录音
			if (file2 != null) {

				multipart.addPart("record", new FileBody(file2, "multipart/form-data", "utf-8"));
			}

		} else if ("工程验收".equals(worktype)) {
			if (status.equals("待出发")) {
				submitStr = "{workId:'" + workid+ "',isZf:'"+ "false" + "',userId:'"+ userId + "'," +
						"userName:'" + userName + "',processInfo:[{remark:'"	+ infoZF.getRemark_cf() + "',dateS:'"+ infoZF.getDateS_cf()+ "',hjName:'"+ infoZF.getHjName_cf()
						+ "',longti:'"+ infoZF.getLongti_cf()+ "',lati:'"+ infoZF.getLati_cf()+ "',isGps:'"+ infoZF.getIsGps_cf()+ "',lbsLongti:'"
						+ infoZF.getLbsLongti_cf()+ "',lbsLati:'"+ infoZF.getLbsLati_cf()+ "'},{remark:'"+ infoZF.getRemark_ks() + "',dateS:'"+ infoZF.getDateS_ks()
						+ "',hjName:'"+ infoZF.getHjName_ks()+ "',longti:'"+ infoZF.getLongti_ks()+ "',lati:'"+ infoZF.getLati_ks()+ "',isPc:'"+ infoZF.getIsPc_ks()
						+ "',realPc:'"+ infoZF.getRealPc_ks()+ "',isGps:'"+ infoZF.getIs_Gps_ks()+ "',lbsLongti:'"+ infoZF.getLbsLongti_ks()+ "',lbsLati:'"
						+ infoZF.getLbsLati_ks() + "',photoTime:'"+ infoZF.getPhotoTime_ks() + "',arriveTime:'"+ infoZF.getDateS_dz() + "',arriveLongti:'"
						+ infoZF.getLongti_dz() + "',arriveLati:'"+ infoZF.getLati_dz() + "',arriveLbsLongti:'"+ infoZF.getLbsLongti_dz()
						+ "',arriveLbsLati:'"+ infoZF.getLbsLati_dz() + "',isArriveGps:'"+ infoZF.getIsGps_dz() + "'},"+ "{remark:'" + infoZF.getRemark_wc()
						+ "',dateS:'"+ infoZF.getDateS_wc() + "',hjName:'"+ infoZF.getHjName_wc() + "',attachName:'"+ infoZF.getAttachName_wc() + "'}]}";
			} else if ("待提交文档".equals(status)) {
				submitStr = "{workId:'" + workid + "',isZf:'"+ "false" + "',userId:'"+ userId + "',userName:'"+ userName
						+ "',processInfo:[{remark:'" + infoZF.getRemark_wc()+ "',dateS:'"+ infoZF.getDateS_wc()+ "',hjName:'"
						+ infoZF.getHjName_wc() + "',attachName:'"+ infoZF.getAttachName_wc() + "'}]}";
			

			} else {
				submitStr = "{workId:'" + workid + "',isZf:'"+ "false" + "',userId:'"+ userId + "'," +
						"userName:'" + userName	+ "',processInfo:[{remark:'"+ infoZF.getRemark_jd() + "',dateS:'"+ infoZF.getDateS_jd()
						+ "',hjName:'"+ infoZF.getHjName_jd() + "'},{remark:'"+ infoZF.getRemark_cf() + "',dateS:'"+ infoZF.getDateS_cf() + "',hjName:'"
						+ infoZF.getHjName_cf() + "',longti:'"+ infoZF.getLongti_cf() + "',lati:'"+ infoZF.getLati_cf() + "',isGps:'"
						+ infoZF.getIsGps_cf() + "',lbsLongti:'"+ infoZF.getLbsLongti_cf() + "',lbsLati:'"+ infoZF.getLbsLati_cf() + "'},"
						+ "{remark:'"+ infoZF.getRemark_ks()+ "',dateS:'"+ infoZF.getDateS_ks() + "',hjName:'"+ infoZF.getHjName_ks()
						+ "',longti:'"+ infoZF.getLongti_ks()+ "',lati:'"+ infoZF.getLati_ks()+ "',isPc:'"+ infoZF.getIsPc_ks()+ "',realPc:'"
						+ infoZF.getRealPc_ks()+ "',isGps:'"+ infoZF.getIs_Gps_ks()+ "',lbsLongti:'"+ infoZF.getLbsLongti_ks()+ "',lbsLati:'"
						+ infoZF.getLbsLati_ks() + "',photoTime:'"+ infoZF.getPhotoTime_ks() + "',arriveTime:'"+ infoZF.getDateS_dz()
						+ "',arriveLongti:'"+ infoZF.getLongti_dz() + "',arriveLati:'"+ infoZF.getLati_dz() + "',arriveLbsLongti:'"
						+ infoZF.getLbsLongti_dz() + "',arriveLbsLati:'"+ infoZF.getLbsLati_dz() + "',isArriveGps:'"+ infoZF.getIsGps_dz() + "'},"
						+ "{remark:'"+ infoZF.getRemark_wc() + "',dateS:'"+ infoZF.getDateS_wc() + "',hjName:'"+ infoZF.getHjName_wc()
						+ "',attachName:'"+ infoZF.getAttachName_wc() + "'}]}";
			}
			multipart = new MultipartEntity();
			paths1 = "http://%1$s:%2$s/NetMaintain/arteryAcceptanceController/dealTask/";

			paths1 = String.format(paths1, sp[0], sp[1]);
			File file2 = new File(infoZF.getAttachPath_wc());
			if (!"待提交文档".equals(status)) {

				File file = new File(infoZF.getPhotoPath_dz());
				multipart.addPart("photo", new FileBody(file, "multipart/form-data", "utf-8"));

			}

			// 字符串数据
			try {
				multipart.addPart("submitData", new StringBody(submitStr, Charset.forName("utf-8")));
			} catch (IllegalCharsetNameException e) {
				e.printStackTrace();
			} catch (UnsupportedCharsetException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// 文件
			multipart.addPart("file", new FileBody(file2, "multipart/form-data", "utf-8"));
		} else if ("资源核查".equals(worktype)) {
			if (status.equals("待接单(驻点负责人)") || status.equals("待接单(维护员)")) {
				submitStr = "{workId:'" + workid + "',isZf:'" + "false"				
						+ "',userId:'" + userId + "',userName:'" + userName
						+ "',processInfo:[{remark:'" + infoZF.getRemark_jd() + "',dateS:'" + infoZF.getDateS_jd()
						+ "',hjName:'" + infoZF.getHjName_jd() + "'}," + "{remark:'" + infoZF.getRemark_cf() + "',dateS:'" + infoZF.getDateS_cf()
						+ "',hjName:'" + infoZF.getHjName_cf() + "',longti:'" + infoZF.getLongti_cf() + "',lati:'"
						+ infoZF.getLati_cf() + "',isGps:'" + infoZF.getIsGps_cf() + "',lbsLongti:'" + infoZF.getLbsLongti_cf()
						+ "',lbsLati:'" + infoZF.getLbsLati_cf() + "'}," + "{remark:'" + infoZF.getRemark_ks() + "',dateS:'" + infoZF.getDateS_ks()
						+ "',hjName:'" + infoZF.getHjName_ks() + "',longti:'" + infoZF.getLongti_ks() + "',lati:'"
						+ infoZF.getLati_ks() + "',isPc:'" + infoZF.getIsPc_ks() + "',realPc:'" + infoZF.getRealPc_ks()
						+ "',isGps:'" + infoZF.getIs_Gps_ks() + "',lbsLongti:'" + infoZF.getLbsLongti_ks() + "',lbsLati:'"
						+ infoZF.getLbsLati_ks() + "'}]}";
			} else if (status.equals("待出发")) {
				submitStr = "{workId:'" + workid + "',isZf:'" + "false"				
						+ "',userId:'" + userId + "',userName:'" + userName
						+ "',processInfo:[{remark:'" + infoZF.getRemark_cf() + "',dateS:'" + infoZF.getDateS_cf()
						+ "',hjName:'" + infoZF.getHjName_cf() + "',longti:'" + infoZF.getLongti_cf() + "',lati:'"
						+ infoZF.getLati_cf() + "',isGps:'" + infoZF.getIsGps_cf() + "',lbsLongti:'" + infoZF.getLbsLongti_cf()
						+ "',lbsLati:'" + infoZF.getLbsLati_cf() + "'}," + "{remark:'" + infoZF.getRemark_ks() + "',dateS:'" + infoZF.getDateS_ks()
						+ "',hjName:'" + infoZF.getHjName_ks() + "',longti:'" + infoZF.getLongti_ks() + "',lati:'"
						+ infoZF.getLati_ks() + "',isPc:'" + infoZF.getIsPc_ks() + "',realPc:'" + infoZF.getRealPc_ks()
						+ "',isGps:'" + infoZF.getIs_Gps_ks() + "',lbsLongti:'" + infoZF.getLbsLongti_ks() + "',lbsLati:'"
						+ infoZF.getLbsLati_ks() + "'}]}";
			} else if (status.equals("待上报")) {
				submitStr = "{workId:'" + workid + "',isZf:'" + "false"				
						+ "',userId:'" + userId + "',userName:'" + userName
						+ "',processInfo:[{remark:'" + infoZF.getRemark_wc() + "',dateS:'" + infoZF.getDateS_wc()
						+ "',hjName:'" + infoZF.getHjName_wc() + "',attachName:'" + infoZF.getAttachName_wc() + "',longti:'"
						+ infoZF.getLongti_wc() + "',lati:'" + infoZF.getLati_wc() + "',isGps:'" + infoZF.getIsGps_wc() + "',lbsLongti:'"
						+ infoZF.getLbsLongti_wc() + "',lbsLati:'" + infoZF.getLbsLati_wc() + "',lbsTime:'" + infoZF.getLbsTime_wc()
						+ "',isPc:'" + infoZF.getIsPc_wc() + "',realPc:'" + infoZF.getRealPc_wc() + "'}]}";
			}
			paths1 = "http://%1$s:%2$s/NetMaintain/arteryResourceCheckController/dealTask/";

			paths1 = String.format(paths1, sp[0], sp[1]);
			multipart = new MultipartEntity();
			// 字符串数据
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
		

		else if ("故障".equals(worktype)) {
			SharedPreferences guzhangProInfo = getSharedPreferences(
					"guzhangProInfo", MODE_PRIVATE);
			String measureStr = guzhangProInfo.getString(
					"measureStr" + workid, null);
			String faultTypesStr = guzhangProInfo.getString(
					"faultTypesStr" + workid, null);
			String faultReasonsStr = guzhangProInfo.getString(
					"faultReasonsStr" + workid, null);
			String deviceManuStr = guzhangProInfo.getString(
					"deviceManuStr" + workid, null);
			String deviceStr = guzhangProInfo
					.getString("deviceStr" + workid, null);
			if (status.equals("待出发")) {
				submitStr = "{workId:'" + workid + "',isZf:'" + "false"				
						+ "',userId:'" + userId + "',userName:'" + userName
						+ "',processInfo:[{remark:'" + infoZF.getRemark_cf() + "',dateS:'" + infoZF.getDateS_cf()
						+ "',hjName:'" + infoZF.getHjName_cf() + "',longti:'" + infoZF.getLongti_cf() + "',lati:'"
						+ infoZF.getLati_cf() + "',isGps:'" + infoZF.getIsGps_cf() + "',lbsLongti:'" + infoZF.getLbsLongti_cf()
						+ "',lbsLati:'" + infoZF.getLbsLati_cf() + "',actualProTime:'" + infoZF.getActualProTime_cf()
						+ "',proTime:'" + infoZF.getProTime_cf() + "'}," + "{remark:'" + infoZF.getRemark_dz() + "',dateS:'"
						+ infoZF.getDateS_dz() + "',hjName:'" + infoZF.getHjName_dz() + "',longti:'" + infoZF.getLongti_dz() + "',lati:'"
						+ infoZF.getLati_dz() + "',isPc:'" + infoZF.getIsPc_dz() + "',realPc:'" + infoZF.getRealPc_dz()
						+ "',isGps:'" + infoZF.getIsGps_dz() + "',lbsLongti:'" + infoZF.getLbsLongti_dz() + "',lbsLati:'"
						+ infoZF.getLbsLati_dz() + "',photoTime:'" + infoZF.getPhotoTime_dz() + "'}," + "{remark:'"
						+ infoZF.getRemark_wc() + "',dateS:'" + infoZF.getDateS_wc() + "',hjName:'" + infoZF.getHjName_wc()
						+ "',longti:'" + infoZF.getLongti_wc() + "',lati:'" + infoZF.getLati_wc() + "',isGps:'" + infoZF.getIsGps_wc()
						+ "',lbsLongti:'" + infoZF.getLbsLongti_wc() + "',lbsLati:'" + infoZF.getLbsLati_wc() + "',photoTime:'"
						+ infoZF.getPhotoTime_wc() + "',lbsTime:'" + infoZF.getLbsTime_wc() + "',isPc:'" + infoZF.getIsPc_wc()
						+ "',realPc:'" + infoZF.getRealPc_wc() + "',measureStr:'" + measureStr + "',faultTypesStr:'" + faultTypesStr
						+ "',faultReasonsStr:'" + faultReasonsStr + "',deviceManuStr:'" + deviceManuStr + "',deviceStr:'" + deviceStr
						+ "'}]}";

			} else if ("正在处理".equals(status)) {
				submitStr = "{workId:'" + workid + "',isZf:'" + "false"				
						+ "',userId:'" + userId + "',userName:'"
						+ userName + "',processInfo:[{remark:'" + infoZF.getRemark_wc() + "',dateS:'"
						+ infoZF.getDateS_wc() + "',hjName:'" + infoZF.getHjName_wc() + "',longti:'" + infoZF.getLongti_wc()
						+ "',lati:'" + infoZF.getLati_wc() + "',isGps:'" + infoZF.getIsGps_wc() + "',lbsLongti:'" + infoZF.getLbsLongti_wc()
						+ "',lbsLati:'" + infoZF.getLbsLati_wc() + "',photoTime:'" + infoZF.getPhotoTime_wc() + "',lbsTime:'"
						+ infoZF.getLbsTime_wc() + "',isPc:'" + infoZF.getIsPc_wc() + "',realPc:'" + infoZF.getRealPc_wc()
						+ "',measureStr:'" + measureStr + "',faultTypesStr:'" + faultTypesStr + "',faultReasonsStr:'"
						+ faultReasonsStr + "',deviceManuStr:'" + deviceManuStr + "',deviceStr:'" + deviceStr + "'}]}";
			} 

			else {
				submitStr = "{workId:'" + workid + "',isZf:'" + "false"				
						+ "',userId:'" + userId + "',userName:'" + userName + "',processInfo:[{"
						+ "remark:'" + infoZF.getRemark_jd() + "',dateS:'" + infoZF.getDateS_jd() + "',hjName:'" + infoZF.getHjName_jd()
						+ "',actualProTime:'" + infoZF.getActualProTime_jd() + "',proTime:'" + infoZF.getProTime_jd() + "'}," + "{remark:'"
						+ infoZF.getRemark_cf() + "',dateS:'" + infoZF.getDateS_cf() + "',hjName:'" + infoZF.getHjName_cf()
						+ "',longti:'" + infoZF.getLongti_cf() + "',lati:'" + infoZF.getLati_cf() + "',isGps:'" + infoZF.getIsGps_cf()
						+ "',lbsLongti:'" + infoZF.getLbsLongti_cf() + "',lbsLati:'" + infoZF.getLbsLati_cf() + "',actualProTime:'"
						+ infoZF.getActualProTime_cf() + "',proTime:'" + infoZF.getProTime_cf() + "'}," + "{remark:'" + infoZF.getRemark_dz()
						+ "',dateS:'" + infoZF.getDateS_dz() + "',hjName:'" + infoZF.getHjName_dz() + "',longti:'" + infoZF.getLongti_dz()
						+ "',lati:'" + infoZF.getLati_dz() + "',isPc:'" + infoZF.getIsPc_dz() + "',realPc:'" + infoZF.getRealPc_dz()
						+ "',isGps:'" + infoZF.getIsGps_dz() + "',lbsLongti:'" + infoZF.getLbsLongti_dz() + "',lbsLati:'"
						+ infoZF.getLbsLati_dz() + "',photoTime:'" + infoZF.getPhotoTime_dz() + "'}," + "{remark:'" + infoZF.getRemark_wc()
						+ "',dateS:'" + infoZF.getDateS_wc() + "',hjName:'" + infoZF.getHjName_wc() + "',longti:'" + infoZF.getLongti_wc()
						+ "',lati:'" + infoZF.getLati_wc() + "',isGps:'" + infoZF.getIsGps_wc() + "',lbsLongti:'" + infoZF.getLbsLongti_wc()
						+ "',lbsLati:'" + infoZF.getLbsLati_wc() + "',photoTime:'" + infoZF.getPhotoTime_wc() + "',lbsTime:'"
						+ infoZF.getLbsTime_wc() + "',isPc:'" + infoZF.getIsPc_wc() + "',realPc:'" + infoZF.getRealPc_wc()
						+ "',measureStr:'" + measureStr + "',faultTypesStr:'" + faultTypesStr + "',faultReasonsStr:'" + faultReasonsStr
						+ "',deviceManuStr:'" + deviceManuStr
						+ "',deviceStr:'" + deviceStr + "'}]}";
			}

			multipart = new MultipartEntity();

			paths1 = "http://%1$s:%2$s/NetMaintain/rcwFaultController/dealTask/";
			paths1 = String.format(paths1, sp[0], sp[1]);
			File file1 = null;
			// 照片
			File file = null;
			if (!"正在处理".equals(status)) {
				file = new File(infoZF.getPhotoPath_dz());
				multipart.addPart("photoStart", new FileBody(file, "multipart/form-data", "utf-8"));
			}

			file1 = new File(infoZF.getPhotoPath_wc());
			// 字符串数据
			try {
				multipart.addPart("submitData", new StringBody(submitStr, Charset.forName("utf-8")));
			} catch (IllegalCharsetNameException e) {
				e.printStackTrace();
			} catch (UnsupportedCharsetException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			multipart.addPart("photoEnd", new FileBody(file1, "multipart/form-data", "utf-8"));
		} else if ("发电".equals(worktype)) {
			if (infoZF.getFadianTime() == null) {
				Toast.makeText(NewWorkOrderActivity.this, "请先完成发电，再进行提交!",
						Toast.LENGTH_LONG).show();
				return;
			} else {
				if (status.equals("待出发")) {
					submitStr = "{workId:'" + workid + "',isZf:'" + "false"				
							+ "',userId:'" + userId + "',userName:'" + userName
							+ "',processInfo:[{remark:'" + infoZF.getRemark_cf() + "',dateS:'" + infoZF.getDateS_cf()
							+ "',hjName:'" + infoZF.getHjName_cf() + "',longti:'" + infoZF.getLongti_cf() + "',lati:'"
							+ infoZF.getLati_cf() + "',isGps:'" + infoZF.getIsGps_cf() + "',lbsLongti:'" + infoZF.getLbsLongti_cf()
							+ "',lbsLati:'" + infoZF.getLbsLati_cf() + "',actualProTime:'" + infoZF.getActualProTime_cf() + "',proTime:'"
							+ infoZF.getProTime_cf() + "'}," + "{remark:'" + infoZF.getRemark_dz() + "',dateS_ks:'" + infoZF.getDateS_dz()
							+ "',dateS_dz:'" + infoZF.getDateS_dz() + "',hjName:'" + infoZF.getHjName_dz() + "',longti:'"
							+ infoZF.getLongti_dz() + "',lati:'" + infoZF.getLati_dz() + "',isPc:'" + infoZF.getIsPc_dz()
							+ "',realPc:'" + infoZF.getRealPc_dz() + "',isGps:'" + infoZF.getIsGps_dz() + "',lbsLongti:'"
							+ infoZF.getLbsLongti_dz() + "',lbsLati:'" + infoZF.getLbsLati_dz() + "',photoTime:'"
							+ infoZF.getPhotoTime_dz() + "',oilEngineId:'" + infoZF.getOilMacId() + "'}," + "{remark:'" + infoZF.getRemark_wc()
							+ "',dateS:'" + infoZF.getDateS_wc() + "',hjName:'" + "正在发电" + "',attachName:'" + infoZF.getAttachName_wc()
							+ "',longti:'" + infoZF.getLongti_wc() + "',lati:'" + infoZF.getLati_wc() + "',isGps:'" + infoZF.getIsGps_wc()
							+ "',lbsLongti:'" + infoZF.getLbsLongti_wc() + "',lbsLati:'" + infoZF.getLbsLati_wc() + "',photoTime:'"
							+ infoZF.getPhotoTime_wc() + "',lbsTime:'" + infoZF.getLbsTime_wc() + "',isPc:'" + infoZF.getIsPc_wc()
							+ "',realPc:'" + infoZF.getRealPc_wc() + "',fadianTime:'"
							+ infoZF.getFadianTime() + "'}]}";
				} else {
					submitStr = "{workId:'" + workid + "',isZf:'" + "false"				
							+ "',userId:'" + userId + "',userName:'" + userName + "',processInfo:[{"
							+ "remark:'" + infoZF.getRemark_jd() + "',dateS:'" + infoZF.getDateS_jd() + "',hjName:'" + infoZF.getHjName_jd()
							+ "',actualProTime:'" + infoZF.getActualProTime_jd() + "',proTime:'" + infoZF.getProTime_jd() + "'}," + "{remark:'"
							+ infoZF.getRemark_cf() + "',dateS:'" + infoZF.getDateS_cf() + "',hjName:'" + infoZF.getHjName_cf()
							+ "',longti:'" + infoZF.getLongti_cf() + "',lati:'" + infoZF.getLati_cf() + "',isGps:'" + infoZF.getIsGps_cf()
							+ "',lbsLongti:'" + infoZF.getLbsLongti_cf() + "',lbsLati:'" + infoZF.getLbsLati_cf() + "',actualProTime:'"
							+ infoZF.getActualProTime_cf() + "',proTime:'" + infoZF.getProTime_cf() + "'}," + "{remark:'" + infoZF.getRemark_dz()
							+ "',dateS_ks:'" + infoZF.getDateS_dz() + "',dateS_dz:'" + infoZF.getDateS_dz() + "',hjName:'" + infoZF.getHjName_dz()
							+ "',longti:'" + infoZF.getLongti_dz() + "',lati:'" + infoZF.getLati_dz() + "',isPc:'" + infoZF.getIsPc_dz()
							+ "',realPc:'" + infoZF.getRealPc_dz() + "',isGps:'" + infoZF.getIsGps_dz() + "',lbsLongti:'"
							+ infoZF.getLbsLongti_dz() + "',lbsLati:'" + infoZF.getLbsLati_dz() + "',photoTime:'" + infoZF.getPhotoTime_dz()
							+ "',oilEngineId:'" + infoZF.getOilMacId() + "'}," + "{remark:'" + infoZF.getRemark_wc() + "',dateS:'"
							+ infoZF.getDateS_wc() + "',hjName:'" + "正在发电" + "',attachName:'" + infoZF.getAttachName_wc()
							+ "',longti:'" + infoZF.getLongti_wc() + "',lati:'" + infoZF.getLati_wc() + "',isGps:'" + infoZF.getIsGps_wc()
							+ "',lbsLongti:'" + infoZF.getLbsLongti_wc() + "',lbsLati:'" + infoZF.getLbsLati_wc() + "',photoTime:'"
							+ infoZF.getPhotoTime_wc() + "',lbsTime:'" + infoZF.getLbsTime_wc() + "',isPc:'" + infoZF.getIsPc_wc()
							+ "',realPc:'" + infoZF.getRealPc_wc() + "',fadianTime:'"
							+ infoZF.getFadianTime() + "'}]}";

				}

				paths1 = "http://%1$s:%2$s/NetMaintain/rcwElectricityController/dealTask/";
				paths1 = String.format(paths1, sp[0], sp[1]);
				File file = null;
				File file1 = null;
				// 照片
				if (infoZF.getPhotoPath_dz() != null) {
					file = new File(infoZF.getPhotoPath_dz());

				}
				if (infoZF.getPhotoPath_wc() != null) {
					file1 = new File(infoZF.getPhotoPath_wc());
				}

				multipart = new MultipartEntity();
				// 字符串数据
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

				if (file != null) {
					multipart.addPart("photoStart", new FileBody(file, "multipart/form-data", "utf-8"));

				}
				if (file1 != null) {
					multipart.addPart("photoEnd", new FileBody(file1, "multipart/form-data", "utf-8"));

				}

			}
		}
		pdHandler.sendEmptyMessage(6);
		new AsyncTask<Void, Void, HttpResponse>() {
			@Override
			protected HttpResponse doInBackground(Void... arg0) {
				HttpResponse execRespo = null;
				HttpPost post = null;
				try {
					post = new HttpPost(paths1);
					HttpClient httpclient = new DefaultHttpClient();
					httpclient.getParams().setParameter("http.connection.timeout", 180000);
					httpclient.getParams().setParameter("http.socket.timeout", 180000);
					httpclient.getParams().setParameter( "http.protocol.content-charset", Charset.forName("UTF-8"));// 设置请求参数编码
					post.setEntity(multipart);
					execRespo = httpclient.execute(post);

				} catch (Exception e) {
					e.printStackTrace();
				}
				return execRespo;
			}

			// 发送请求后返回的数据
			@Override
			protected void onPostExecute(HttpResponse result) {
				dismissDialog(2);

				if (result != null && result.getStatusLine().getStatusCode() == 200) {
					try {
						String str =EntityUtils.toString(result.getEntity());
						if ("success".equalsIgnoreCase(str)) {
							dbHelper.delteGongchengInfoZF(workid, worktype);
							new AlertDialog.Builder(NewWorkOrderActivity.this).setMessage("提交成功！").create().show();
						} else {
							new AlertDialog.Builder(NewWorkOrderActivity.this).setMessage(
									"提交失败，服务器出现异常，返回值\"" + str + "\"").create().show();
						}
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText( NewWorkOrderActivity.this, "异常,错误号：\""
							+ (result == null ? null : result.getStatusLine().getStatusCode()) + "\"",
							Toast.LENGTH_SHORT).show();
				}
		
				initListYbwsc();
			}
		}.execute();
	}

	

}
