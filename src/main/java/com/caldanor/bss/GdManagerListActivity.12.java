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

/**
 * Builds and posts the submission data for a work item, choosing the payload
 * and endpoint by work type and status.
 */
public class GdManagerListActivity extends allList {
	private String userId;
	private String userName;
	private GdManagerDbHelper gdManagerDbHelper;
	private String status;
	private MultipartEntity multipart;
	private String paths1;
	private String submitStr;
	private String str;

	public void submitDataDH(final String workid, final String worktype) {
		GdInfo gdInfo = gdManagerDbHelper.inquerySingleGdInfo(workid,
				worktype, "dh", userId);
		status = gdManagerDbHelper.inqueryGdStatus(workid, worktype, userId,
				"dh");
		// 拼接请求参数
		ConfigUtils configUtils = ConfigUtils.getInstances();
		String path = configUtils.getServerPath(GdManagerListActivity.this);
		String[] splitString = path.split(":");
		if ("随工".equals(worktype)) {
			if (status.contains("待接单")) {
				submitStr = new StringBuilder()
						.append("{")
						.append("workId:'")
						.append(workid)
						.append("',")
						.append("isZf:'")
						.append("false")
						.append("',")
						.append("userId:'")
						.append(userId)
						.append("',")
						.append("userName:'")
						.append(userName)
						.append("',")
						.append("processInfo:[")

						.append("{remark:'")
						.append(gdInfo.getRemark_jd())
						.append("',dateS:'")
						.append(gdInfo.getDateS_jd())
						.append("',hjName:'")
						.append(gdInfo.getHjName_jd())
						.append("',actualProTime:'")
						.append(gdInfo.getActualProTime_jd())
						.append("',proTime:'")
						.append(gdInfo.getProTime_jd())
						.append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_cf())
						.append("',dateS:'")
						.append(gdInfo.getDateS_cf())
						.append("',hjName:'")
						.append(gdInfo.getHjName_cf())
						.append("',longti:'")
						.append(gdInfo.getLongti_cf())
						.append("',lati:'")
						.append(gdInfo.getLati_cf())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_cf())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_cf())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_cf())
						.append("',actualProTime:'")
						.append(gdInfo.getActualProTime_cf())
						.append("',proTime:'")
						.append(gdInfo.getProTime_cf())
						.append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_ks())
						.append("',dateS:'")
						.append(gdInfo.getDateS_ks())
						.append("',hjName:'")
						.append(gdInfo.getHjName_ks())
						.append("',longti:'")
						.append(gdInfo.getLongti_ks())
						.append("',lati:'")
						.append(gdInfo.getLati_ks())
						.append("',isPc:'")
						.append(gdInfo.getIsPc_ks())
						.append("',realPc:'")
						.append(gdInfo.getRealPc_ks())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_ks())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_ks())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_ks())

						.append("',photoTime:'")
						.append(gdInfo.getPhotoTime_dz())
						.append("',arriveTime:'")
						.append(gdInfo.getDateS_dz())
						.append("',arriveLongti:'")
						.append(gdInfo.getLongti_dz())
						.append("',arriveLati:'")
						.append(gdInfo.getLati_dz())
						.append("',arriveLbsLongti:'")
						.append(gdInfo.getLbsLongti_dz())
						.append("',arriveLbsLati:'")
						.append(gdInfo.getLbsLati_dz())
						.append("',isArriveGps:'")
						.append(gdInfo.getIsGps_dz()).append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_wc())
						.append("',dateS:'")
						.append(gdInfo.getDateS_wc())
						.append("',hjName:'")
						.append(gdInfo.getHjName_wc())
						.append("',attachName:'")
						.append(gdInfo.getAttachName_wc())
						.append("',longti:'")
						.append(gdInfo.getLongti_wc())
						.append("',lati:'")
						.append(gdInfo.getLati_wc())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_wc())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_wc())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_wc())
						.append("',photoTime:'")
						.append(gdInfo.getPhotoTime_wc())
						.append("',lbsTime:'")
						.append(gdInfo.getLbsTime_wc())
						.append("',isPc:'")
						.append(gdInfo.getIsPc_wc())
						.append("',realPc:'")
						.append(gdInfo.getRealPc_wc()).append("'}").append("]")
						.append("}").toString();
			} else if (status.equals("待出发")) {
				submitStr = new StringBuilder()
						.append("{")
						.append("workId:'")
						.append(workid)
						.append("',")
						.append("isZf:'")
						.append("false")
						.append("',")
						.append("userId:'")
						.append(userId)
						.append("',")
						.append("userName:'")
						.append(userName)
						.append("',")
						.append("processInfo:[")

						.append("{remark:'")
						.append(gdInfo.getRemark_cf())
						.append("',dateS:'")
						.append(gdInfo.getDateS_cf())
						.append("',hjName:'")
						.append(gdInfo.getHjName_cf())
						.append("',longti:'")
						.append(gdInfo.getLongti_cf())
						.append("',lati:'")
						.append(gdInfo.getLati_cf())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_cf())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_cf())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_cf())
						.append("',actualProTime:'")
						.append(gdInfo.getActualProTime_cf())
						.append("',proTime:'")
						.append(gdInfo.getProTime_cf())
						.append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_ks())
						.append("',dateS:'")
						.append(gdInfo.getDateS_ks())
						.append("',hjName:'")
						.append(gdInfo.getHjName_ks())
						.append("',longti:'")
						.append(gdInfo.getLongti_ks())
						.append("',lati:'")
						.append(gdInfo.getLati_ks())
						.append("',isPc:'")
						.append(gdInfo.getIsPc_ks())
						.append("',realPc:'")
						.append(gdInfo.getRealPc_ks())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_ks())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_ks())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_ks())

						.append("',photoTime:'")
						.append(gdInfo.getPhotoTime_dz())
						.append("',arriveTime:'")
						.append(gdInfo.getDateS_dz())
						.append("',arriveLongti:'")
						.append(gdInfo.getLongti_dz())
						.append("',arriveLati:'")
						.append(gdInfo.getLati_dz())
						.append("',arriveLbsLongti:'")
						.append(gdInfo.getLbsLongti_dz())
						.append("',arriveLbsLati:'")
						.append(gdInfo.getLbsLati_dz())
						.append("',isArriveGps:'")
						.append(gdInfo.getIsGps_dz()).append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_wc())
						.append("',dateS:'")
						.append(gdInfo.getDateS_wc())
						.append("',hjName:'")
						.append(gdInfo.getHjName_wc())
						.append("',attachName:'")
						.append(gdInfo.getAttachName_wc())
						.append("',longti:'")
						.append(gdInfo.getLongti_wc())
						.append("',lati:'")
						.append(gdInfo.getLati_wc())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_wc())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_wc())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_wc())
						.append("',photoTime:'")
						.append(gdInfo.getPhotoTime_wc())
						.append("',lbsTime:'")
						.append(gdInfo.getLbsTime_wc())
						.append("',isPc:'")
						.append(gdInfo.getIsPc_wc())
						.append("',realPc:'")
						.append(gdInfo.getRealPc_wc()).append("'}").append("]")
						.append("}").toString();

			} else if (status.equals("待完成随工")) {

				submitStr = new StringBuilder()
						.append("{")
						.append("workId:'")
						.append(workid)
						.append("',")
						.append("isZf:'")
						.append("false")
						.append("',")
						.append("userId:'")
						.append(userId)
						.append("',")
						.append("userName:'")
						.append(userName)
						.append("',")
						.append("processInfo:[")
						.append("{remark:'")
						.append(gdInfo.getRemark_wc())
						.append("',dateS:'")
						.append(gdInfo.getDateS_wc())
						.append("',hjName:'")
						.append(gdInfo.getHjName_wc())
						.append("',attachName:'")
						.append(gdInfo.getAttachName_wc())
						.append("',longti:'")
						.append(gdInfo.getLongti_wc())
						.append("',lati:'")
						.append(gdInfo.getLati_wc())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_wc())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_wc())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_wc())
						.append("',photoTime:'")
						.append(gdInfo.getPhotoTime_wc())
						.append("',lbsTime:'")
						.append(gdInfo.getLbsTime_wc())
						.append("',isPc:'")
						.append(gdInfo.getIsPc_wc())
						.append("',realPc:'")
						.append(gdInfo.getRealPc_wc()).append("'}").append("]")
						.append("}").toString();
			} else {
				submitStr = new StringBuilder()
						.append("{")
						.append("workId:'")
						.append(workid)
						.append("',")
						.append("isZf:'")
						.append("false")
						.append("',")
						.append("userId:'")
						.append(userId)
						.append("',")
						.append("userName:'")
						.append(userName)
						.append("',")
						.append("processInfo:[")

						.append("{remark:'")
						.append(gdInfo.getRemark_jd())
						.append("',dateS:'")
						.append(gdInfo.getDateS_jd())
						.append("',hjName:'")
						.append(gdInfo.getHjName_jd())
						.append("',actualProTime:'")
						.append(gdInfo.getActualProTime_jd())
						.append("',proTime:'")
						.append(gdInfo.getProTime_jd())
						.append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_cf())
						.append("',dateS:'")
						.append(gdInfo.getDateS_cf())
						.append("',hjName:'")
						.append(gdInfo.getHjName_cf())
						.append("',longti:'")
						.append(gdInfo.getLongti_cf())
						.append("',lati:'")
						.append(gdInfo.getLati_cf())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_cf())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_cf())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_cf())
						.append("',actualProTime:'")
						.append(gdInfo.getActualProTime_cf())
						.append("',proTime:'")
						.append(gdInfo.getProTime_cf())
						.append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_ks())
						.append("',dateS:'")
						.append(gdInfo.getDateS_ks())
						.append("',hjName:'")
						.append(gdInfo.getHjName_ks())
						.append("',longti:'")
						.append(gdInfo.getLongti_ks())
						.append("',lati:'")
						.append(gdInfo.getLati_ks())
						.append("',isPc:'")
						.append(gdInfo.getIsPc_ks())
						.append("',realPc:'")
						.append(gdInfo.getRealPc_ks())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_ks())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_ks())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_ks())

						.append("',photoTime:'")
						.append(gdInfo.getPhotoTime_dz())
						.append("',arriveTime:'")
						.append(gdInfo.getDateS_dz())
						.append("',arriveLongti:'")
						.append(gdInfo.getLongti_dz())
						.append("',arriveLati:'")
						.append(gdInfo.getLati_dz())
						.append("',arriveLbsLongti:'")
						.append(gdInfo.getLbsLongti_dz())
						.append("',arriveLbsLati:'")
						.append(gdInfo.getLbsLati_dz())
						.append("',isArriveGps:'")
						.append(gdInfo.getIsGps_dz()).append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_wc())
						.append("',dateS:'")
						.append(gdInfo.getDateS_wc())
						.append("',hjName:'")
						.append(gdInfo.getHjName_wc())
						.append("',attachName:'")
						.append(gdInfo.getAttachName_wc())
						.append("',longti:'")
						.append(gdInfo.getLongti_wc())
						.append("',lati:'")
						.append(gdInfo.getLati_wc())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_wc())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_wc())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_wc())
						.append("',photoTime:'")
						.append(gdInfo.getPhotoTime_wc())
						.append("',lbsTime:'")
						.append(gdInfo.getLbsTime_wc())
						.append("',isPc:'")
						.append(gdInfo.getIsPc_wc())
						.append("',realPc:'")
						.append(gdInfo.getRealPc_wc()).append("'}").append("]")
						.append("}").toString();

			}
			multipart = new MultipartEntity();
			paths1 = "http://%1$s:%2$s/NetMaintain/withworkersController/dealTask/";
			paths1 = String.format(paths1, splitString[0], splitString[1]);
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

			if (gdInfo.getRecordPath_wc() != null) {
				File file = new File(gdInfo.getRecordPath_wc());
				if (file.exists()) {
					multipart.addPart("record", new FileBody(file,
							"multipart/form-data", "utf-8"));
				}
			}

			if (gdInfo.getPhotoPath_dz() != null) {
				File file = new File(gdInfo.getPhotoPath_dz());
				if (file.exists()) {
					multipart.addPart("photoStart", new FileBody(file,
							"multipart/form-data", "utf-8"));
				}
			}
			if (gdInfo.getPhotoPath_wc() != null
					&& gdInfo.getPhotoPath_wc() != null) {
				File file = new File(gdInfo.getPhotoPath_wc());
				if (file.exists()) {
					multipart.addPart("photoEnd", new FileBody(file,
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

		} else if ("工程验收".equals(worktype)) {
			if (status.equals("待出发")) {
				submitStr = new StringBuilder()
						.append("{")
						.append("workId:'")
						.append(workid)
						.append("',")
						.append("isZf:'")
						.append("false")
						.append("',")
						.append("userId:'")
						.append(userId)
						.append("',")
						.append("userName:'")
						.append(userName)
						.append("',")
						.append("processInfo:[")

						.append("{remark:'")
						.append(gdInfo.getRemark_cf())
						.append("',dateS:'")
						.append(gdInfo.getDateS_cf())
						.append("',hjName:'")
						.append(gdInfo.getHjName_cf())
						.append("',longti:'")
						.append(gdInfo.getLongti_cf())
						.append("',lati:'")
						.append(gdInfo.getLati_cf())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_cf())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_cf())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_cf())
						.append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_ks())
						.append("',dateS:'")
						.append(gdInfo.getDateS_ks())
						.append("',hjName:'")
						.append(gdInfo.getHjName_ks())
						.append("',longti:'")
						.append(gdInfo.getLongti_ks())
						.append("',lati:'")
						.append(gdInfo.getLati_ks())
						.append("',isPc:'")
						.append(gdInfo.getIsPc_ks())
						.append("',realPc:'")
						.append(gdInfo.getRealPc_ks())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_ks())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_ks())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_ks())

						.append("',photoTime:'")
						.append(gdInfo.getPhotoTime_dz())
						.append("',arriveTime:'")
						.append(gdInfo.getDateS_dz())
						.append("',arriveLongti:'")
						.append(gdInfo.getLongti_dz())
						.append("',arriveLati:'")
						.append(gdInfo.getLati_dz())
						.append("',arriveLbsLongti:'")
						.append(gdInfo.getLbsLongti_dz())
						.append("',arriveLbsLati:'")
						.append(gdInfo.getLbsLati_dz())
						.append("',isArriveGps:'")
						.append(gdInfo.getIsGps_dz()).append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_wc())
						.append("',dateS:'")
						.append(gdInfo.getDateS_wc())
						.append("',hjName:'")
						.append(gdInfo.getHjName_wc())
						.append("',attachName:'")
						.append(gdInfo.getAttachName_wc()).append("'}")
						.append("]").append("}").toString();
			} else if ("待提交文档".equals(status)) {
				submitStr = new StringBuilder()
						.append("{")
						.append("workId:'")
						.append(workid)
						.append("',")
						.append("isZf:'")
						.append("false")
						.append("',")
						.append("userId:'")
						.append(userId)
						.append("',")
						.append("userName:'")
						.append(userName)
						.append("',")
						.append("processInfo:[")
						.append("{remark:'")
						.append(gdInfo.getRemark_wc())
						.append("',dateS:'")
						.append(gdInfo.getDateS_wc())
						.append("',hjName:'")
						.append(gdInfo.getHjName_wc())
						.append("',attachName:'")
						.append(gdInfo.getAttachName_wc()).append("'}")
						.append("]").append("}").toString();
			} else {
				submitStr = new StringBuilder()
						.append("{")
						.append("workId:'")
						.append(workid)
						.append("',")
						.append("isZf:'")
						.append("false")
						.append("',")
						.append("userId:'")
						.append(userId)
						.append("',")
						.append("userName:'")
						.append(userName)
						.append("',")
						.append("processInfo:[")

						.append("{remark:'")
						.append(gdInfo.getRemark_jd())
						.append("',dateS:'")
						.append(gdInfo.getDateS_jd())
						.append("',hjName:'")
						.append(gdInfo.getHjName_jd())
						.append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_cf())
						.append("',dateS:'")
						.append(gdInfo.getDateS_cf())
						.append("',hjName:'")
						.append(gdInfo.getHjName_cf())
						.append("',longti:'")
						.append(gdInfo.getLongti_cf())
						.append("',lati:'")
						.append(gdInfo.getLati_cf())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_cf())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_cf())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_cf())
						.append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_ks())
						.append("',dateS:'")
						.append(gdInfo.getDateS_ks())
						.append("',hjName:'")
						.append(gdInfo.getHjName_ks())
						.append("',longti:'")
						.append(gdInfo.getLongti_ks())
						.append("',lati:'")
						.append(gdInfo.getLati_ks())
						.append("',isPc:'")
						.append(gdInfo.getIsPc_ks())
						.append("',realPc:'")
						.append(gdInfo.getRealPc_ks())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_ks())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_ks())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_ks())

						.append("',photoTime:'")
						.append(gdInfo.getPhotoTime_dz())
						.append("',arriveTime:'")
						.append(gdInfo.getDateS_dz())
						.append("',arriveLongti:'")
						.append(gdInfo.getLongti_dz())
						.append("',arriveLati:'")
						.append(gdInfo.getLati_dz())
						.append("',arriveLbsLongti:'")
						.append(gdInfo.getLbsLongti_dz())
						.append("',arriveLbsLati:'")
						.append(gdInfo.getLbsLati_dz())
						.append("',isArriveGps:'")
						.append(gdInfo.getIsGps_dz()).append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_wc())
						.append("',dateS:'")
						.append(gdInfo.getDateS_wc())
						.append("',hjName:'")
						.append(gdInfo.getHjName_wc())
						.append("',attachName:'")
						.append(gdInfo.getAttachName_wc()).append("'}")
						.append("]").append("}").toString();
			}

			multipart = new MultipartEntity();
			paths1 = "http://%1$s:%2$s/NetMaintain/acceptanceController/dealTask/";
			paths1 = String.format(paths1, splitString[0], splitString[1]);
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

			if (gdInfo.getRecordPath_wc() != null) {
				File file = new File(gdInfo.getRecordPath_wc());
				if (file.exists()) {
					multipart.addPart("record", new FileBody(file,
							"multipart/form-data", "utf-8"));
				}
			}

			if (gdInfo.getPhotoPath_dz() != null) {
				File file = new File(gdInfo.getPhotoPath_dz());
				if (file.exists()) {
					multipart.addPart("photoStart", new FileBody(file,
							"multipart/form-data", "utf-8"));
				}
			}
			if (gdInfo.getPhotoPath_wc() != null
					&& gdInfo.getPhotoPath_wc() != null) {
				File file = new File(gdInfo.getPhotoPath_wc());
				if (file.exists()) {
					multipart.addPart("photoEnd", new FileBody(file,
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
		} else if ("故障".equals(worktype)) {
			SharedPreferences sharedPreferences = getSharedPreferences(
					"guzhangProInfo", 0);
			String measureStr = sharedPreferences.getString("measureStr"
					+ workid, null);
			// 故障情况
			String faultTypesStr = sharedPreferences.getString("faultTypesStr"
					+ workid, null);
			// 故障原因
			String faultReasonsStr = sharedPreferences.getString(
					"faultReasonsStr" + workid, null);
			// 设备制造商
			String deviceManuStr = sharedPreferences.getString("deviceManuStr"
					+ workid, null);
			// 设备型号
			String deviceStr = sharedPreferences
					.getString("deviceStr" + workid, null);
			if (status.equals("待出发")) {
				submitStr = new StringBuilder()
						.append("{")
						.append("workId:'")
						.append(workid)
						.append("',")
						.append("isZf:'")
						.append("false")
						.append("',")
						.append("userId:'")
						.append(userId)
						.append("',")
						.append("userName:'")
						.append(userName)
						.append("',")
						.append("processInfo:[")

						.append("{remark:'")
						.append(gdInfo.getRemark_cf())
						.append("',dateS:'")
						.append(gdInfo.getDateS_cf())
						.append("',hjName:'")
						.append(gdInfo.getHjName_cf())
						.append("',longti:'")
						.append(gdInfo.getLongti_cf())
						.append("',lati:'")
						.append(gdInfo.getLati_cf())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_cf())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_cf())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_cf())
						.append("',actualProTime:'")
						.append(gdInfo.getActualProTime_cf())
						.append("',proTime:'")
						.append(gdInfo.getProTime_cf())
						.append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_dz())
						.append("',dateS:'")
						.append(gdInfo.getDateS_dz())
						.append("',hjName:'")
						.append(gdInfo.getHjName_dz())
						.append("',longti:'")
						.append(gdInfo.getLongti_dz())
						.append("',lati:'")
						.append(gdInfo.getLati_dz())
						.append("',isPc:'")
						.append(gdInfo.getIsPc_dz())
						.append("',realPc:'")
						.append(gdInfo.getRealPc_dz())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_dz())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_dz())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_dz())

						.append("',photoTime:'")
						.append(gdInfo.getPhotoTime_dz()).append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_wc())
						.append("',dateS:'")
						.append(gdInfo.getDateS_wc())
						.append("',hjName:'")
						.append(gdInfo.getHjName_wc())
						.append("',longti:'")
						.append(gdInfo.getLongti_wc())
						.append("',lati:'")
						.append(gdInfo.getLati_wc())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_wc())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_wc())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_wc())

						.append("',photoTime:'")
						.append(gdInfo.getPhotoTime_wc())
						.append("',lbsTime:'")
						.append(gdInfo.getLbsTime_wc())
						.append("',isPc:'")
						.append(gdInfo.getIsPc_wc())
						.append("',realPc:'")
						.append(gdInfo.getRealPc_wc())
						.append("',measureStr:'")
						.append(measureStr)
						.append("',faultTypesStr:'")
						.append(faultTypesStr)
						.append("',faultReasonsStr:'")
						.append(faultReasonsStr)
						.append("',deviceManuStr:'")
						.append(deviceManuStr)
						.append("',deviceStr:'")
						.append(deviceStr)// 用户故障信息

						.append("'}").append("]").append("}").toString();
			} else if ("正在处理".equals(status)) {
				submitStr = new StringBuilder()
						.append("{")
						.append("workId:'")
						.append(workid)
						.append("',")
						.append("isZf:'")
						.append("false")
						.append("',")
						.append("userId:'")
						.append(userId)
						.append("',")
						.append("userName:'")
						.append(userName)
						.append("',")
						.append("processInfo:[")
						.append("{remark:'")
						.append(gdInfo.getRemark_wc())
						.append("',dateS:'")
						.append(gdInfo.getDateS_wc())
						.append("',hjName:'")
						.append(gdInfo.getHjName_wc())
						.append("',longti:'")
						.append(gdInfo.getLongti_wc())
						.append("',lati:'")
						.append(gdInfo.getLati_wc())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_wc())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_wc())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_wc())

						.append("',photoTime:'")
						.append(gdInfo.getPhotoTime_wc())
						.append("',lbsTime:'")
						.append(gdInfo.getLbsTime_wc())
						.append("',isPc:'")
						.append(gdInfo.getIsPc_wc())
						.append("',realPc:'")
						.append(gdInfo.getRealPc_wc())
						.append("',measureStr:'")
						.append(measureStr)
						.append("',faultTypesStr:'")
						.append(faultTypesStr)
						.append("',faultReasonsStr:'")
						.append(faultReasonsStr)
						.append("',deviceManuStr:'")
						.append(deviceManuStr)
						.append("',deviceStr:'")
						.append(deviceStr)// 用户故障信息

						.append("'}").append("]").append("}").toString();
			} else {
				submitStr = new StringBuilder()
						.append("{")
						.append("workId:'")
						.append(workid)
						.append("',")
						.append("isZf:'")
						.append("false")
						.append("',")
						.append("userId:'")
						.append(userId)
						.append("',")
						.append("userName:'")
						.append(userName)
						.append("',")
						.append("processInfo:[")

						.append("{remark:'")
						.append(gdInfo.getRemark_jd())
						.append("',dateS:'")
						.append(gdInfo.getDateS_jd())
						.append("',hjName:'")
						.append(gdInfo.getHjName_jd())
						.append("',actualProTime:'")
						.append(gdInfo.getActualProTime_jd())
						.append("',proTime:'")
						.append(gdInfo.getProTime_jd())
						.append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_cf())
						.append("',dateS:'")
						.append(gdInfo.getDateS_cf())
						.append("',hjName:'")
						.append(gdInfo.getHjName_cf())
						.append("',longti:'")
						.append(gdInfo.getLongti_cf())
						.append("',lati:'")
						.append(gdInfo.getLati_cf())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_cf())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_cf())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_cf())
						.append("',actualProTime:'")
						.append(gdInfo.getActualProTime_cf())
						.append("',proTime:'")
						.append(gdInfo.getProTime_cf())
						.append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_dz())
						.append("',dateS:'")
						.append(gdInfo.getDateS_dz())
						.append("',hjName:'")
						.append(gdInfo.getHjName_dz())
						.append("',longti:'")
						.append(gdInfo.getLongti_dz())
						.append("',lati:'")
						.append(gdInfo.getLati_dz())
						.append("',isPc:'")
						.append(gdInfo.getIsPc_dz())
						.append("',realPc:'")
						.append(gdInfo.getRealPc_dz())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_dz())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_dz())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_dz())

						.append("',photoTime:'")
						.append(gdInfo.getPhotoTime_dz()).append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_wc())
						.append("',dateS:'")
						.append(gdInfo.getDateS_wc())
						.append("',hjName:'")
						.append(gdInfo.getHjName_wc())
						.append("',longti:'")
						.append(gdInfo.getLongti_wc())
						.append("',lati:'")
						.append(gdInfo.getLati_wc())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_wc())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_wc())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_wc())

						.append("',photoTime:'")
						.append(gdInfo.getPhotoTime_wc())
						.append("',lbsTime:'")
						.append(gdInfo.getLbsTime_wc())
						.append("',isPc:'")
						.append(gdInfo.getIsPc_wc())
						.append("',realPc:'")
						.append(gdInfo.getRealPc_wc())
						.append("',measureStr:'")
						.append(measureStr)
						.append("',faultTypesStr:'")
						.append(faultTypesStr)
						.append("',faultReasonsStr:'")
						.append(faultReasonsStr)
						.append("',deviceManuStr:'")
						.append(deviceManuStr)
						.append("',deviceStr:'")
						.append(deviceStr)// 用户故障信息

						.append("'}").append("]").append("}").toString();
			}

			multipart = new MultipartEntity();
			paths1 = "http://%1$s:%2$s/NetMaintain/rotorController/dealTask/";
			paths1 = String.format(paths1, splitString[0], splitString[1]);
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
			if (gdInfo.getRecordPath_wc() != null) {
				File file = new File(gdInfo.getRecordPath_wc());
				if (file.exists()) {
					multipart.addPart("record", new FileBody(file,
							"multipart/form-data", "utf-8"));
				}
			}

			if (gdInfo.getPhotoPath_dz() != null) {
				File file = new File(gdInfo.getPhotoPath_dz());
				if (file.exists()) {
					multipart.addPart("photoStart", new FileBody(file,
							"multipart/form-data", "utf-8"));
				}
			}
			if (gdInfo.getPhotoPath_wc() != null
					&& gdInfo.getPhotoPath_wc() != null) {
				File file = new File(gdInfo.getPhotoPath_wc());
				if (file.exists()) {
					multipart.addPart("photoEnd", new FileBody(file,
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
		} else if ("资源核查".equals(worktype)) {
			if (status.contains("待接单")) {
				submitStr = new StringBuilder()
						.append("{")
						.append("workId:'")
						.append(workid)
						.append("',")
						.append("isZf:'")
						.append("false")
						.append("',")
						.append("userId:'")
						.append(userId)
						.append("',")
						.append("userName:'")
						.append(userName)
						.append("',")
						.append("processInfo:[")

						.append("{remark:'")
						.append(gdInfo.getRemark_jd())
						.append("',dateS:'")
						.append(gdInfo.getDateS_jd())
						.append("',hjName:'")
						.append(gdInfo.getHjName_jd())
						.append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_cf())
						.append("',dateS:'")
						.append(gdInfo.getDateS_cf())
						.append("',hjName:'")
						.append(gdInfo.getHjName_cf())
						.append("',longti:'")
						.append(gdInfo.getLongti_cf())
						.append("',lati:'")
						.append(gdInfo.getLati_cf())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_cf())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_cf())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_cf())
						.append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_ks())
						.append("',dateS:'")
						.append(gdInfo.getDateS_ks())
						.append("',hjName:'")
						.append(gdInfo.getHjName_ks())
						.append("',longti:'")
						.append(gdInfo.getLongti_ks())
						.append("',lati:'")
						.append(gdInfo.getLati_ks())
						.append("',isPc:'")
						.append(gdInfo.getIsPc_ks())
						.append("',realPc:'")
						.append(gdInfo.getRealPc_ks())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_ks())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_ks())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_ks()).append("'}")

						.append("]").append("}").toString();
			} else if (status.equals("待出发")) {
				submitStr = new StringBuilder()
						.append("{")
						.append("workId:'")
						.append(workid)
						.append("',")
						.append("isZf:'")
						.append("false")
						.append("',")
						.append("userId:'")
						.append(userId)
						.append("',")
						.append("userName:'")
						.append(userName)
						.append("',")
						.append("processInfo:[")

						.append("{remark:'")
						.append(gdInfo.getRemark_cf())
						.append("',dateS:'")
						.append(gdInfo.getDateS_cf())
						.append("',hjName:'")
						.append(gdInfo.getHjName_cf())
						.append("',longti:'")
						.append(gdInfo.getLongti_cf())
						.append("',lati:'")
						.append(gdInfo.getLati_cf())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_cf())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_cf())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_cf())
						.append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_ks())
						.append("',dateS:'")
						.append(gdInfo.getDateS_ks())
						.append("',hjName:'")
						.append(gdInfo.getHjName_ks())
						.append("',longti:'")
						.append(gdInfo.getLongti_ks())
						.append("',lati:'")
						.append(gdInfo.getLati_ks())
						.append("',isPc:'")
						.append(gdInfo.getIsPc_ks())
						.append("',realPc:'")
						.append(gdInfo.getRealPc_ks())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_ks())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_ks())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_ks()).append("'}")
						.append("]").append("}").toString();
			} else if (status.equals("待上报")) {
				submitStr = new StringBuilder()
						.append("{")
						.append("workId:'")
						.append(workid)
						.append("',")
						.append("isZf:'")
						.append("false")
						.append("',")
						.append("userId:'")
						.append(userId)
						.append("',")
						.append("userName:'")
						.append(userName)
						.append("',")
						.append("processInfo:[")
						.append("{remark:'")
						.append(gdInfo.getRemark_wc())
						.append("',dateS:'")
						.append(gdInfo.getDateS_wc())
						.append("',hjName:'")
						.append(gdInfo.getHjName_wc())
						.append("',attachName:'")
						.append(gdInfo.getAttachName_wc())
						.append("',longti:'")
						.append(gdInfo.getLongti_wc())
						.append("',lati:'")
						.append(gdInfo.getLati_wc())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_wc())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_wc())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_wc())
						.append("',lbsTime:'")
						.append(gdInfo.getLbsTime_wc())
						.append("',isPc:'")
						.append(gdInfo.getIsPc_wc())
						.append("',realPc:'")
						.append(gdInfo.getRealPc_wc()).append("'")

						.append("}").append("]").append("}").toString();
			}
			paths1 = "http://%1$s:%2$s/NetMaintain/getResourceCheckController/dealTask/";
			paths1 = String.format(paths1, splitString[0], splitString[1]);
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
				submitStr = new StringBuilder()
						.append("{")
						.append("workId:'")
						.append(workid)
						.append("',")
						.append("isZf:'")
						.append("false")
						.append("',")
						.append("userId:'")
						.append(userId)
						.append("',")
						.append("userName:'")
						.append(userName)
						.append("',")
						.append("processInfo:[")

						.append("{remark:'")
						.append(gdInfo.getRemark_cf())
						.append("',dateS:'")
						.append(gdInfo.getDateS_cf())
						.append("',hjName:'")
						.append(gdInfo.getHjName_cf())
						.append("',longti:'")
						.append(gdInfo.getLongti_cf())
						.append("',lati:'")
						.append(gdInfo.getLati_cf())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_cf())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_cf())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_cf())
						.append("',actualProTime:'")
						.append(gdInfo.getActualProTime_cf())
						.append("',proTime:'")
						.append(gdInfo.getProTime_cf())
						.append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_dz())
						.append("',dateS_ks:'")
						.append(gdInfo.getDateS_ks())
						.append("',dateS_dz:'")
						.append(gdInfo.getDateS_dz())
						.append("',hjName:'")
						.append(gdInfo.getHjName_dz())
						.append("',longti:'")
						.append(gdInfo.getLongti_dz())
						.append("',lati:'")
						.append(gdInfo.getLati_dz())
						.append("',isPc:'")
						.append(gdInfo.getIsPc_dz())
						.append("',realPc:'")
						.append(gdInfo.getRealPc_dz())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_dz())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_dz())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_dz())
						.append("',photoTime:'")
						.append(gdInfo.getPhotoTime_dz())
						.append("',oilEngineId:'")
						.append(gdInfo.getOilMacId())
						.append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_wc())
						.append("',dateS:'")
						.append(gdInfo.getDateS_wc())
						.append("',hjName:'")
						.append("正在发电")
						.append("',attachName:'")
						.append(gdInfo.getAttachName_wc())
						.append("',longti:'")
						.append(gdInfo.getLongti_wc())
						.append("',lati:'")
						.append(gdInfo.getLati_wc())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_wc())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_wc())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_wc())
						.append("',photoTime:'")
						.append(gdInfo.getPhotoTime_wc())
						.append("',lbsTime:'")
						.append(gdInfo.getLbsTime_wc())
						.append("',isPc:'")
						.append(gdInfo.getIsPc_wc())
						.append("',realPc:'")
						.append(gdInfo.getRealPc_wc())
						.append("',fadianTime:'")
						.append(gdInfo.getFadianTime()).append("'}")
						.append("]").append("}").toString();
			} else {
				submitStr = new StringBuilder()
						.append("{")
						.append("workId:'")
						.append(workid)
						.append("',")
						.append("isZf:'")
						.append("false")
						.append("',")
						.append("userId:'")
						.append(userId)
						.append("',")
						.append("userName:'")
						.append(userName)
						.append("',")
						.append("processInfo:[")

						.append("{remark:'")
						.append(gdInfo.getRemark_jd())
						.append("',dateS:'")
						.append(gdInfo.getDateS_jd())
						.append("',hjName:'")
						.append(gdInfo.getHjName_jd())
						.append("',actualProTime:'")
						.append(gdInfo.getActualProTime_jd())
						.append("',proTime:'")
						.append(gdInfo.getProTime_jd())
						.append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_cf())
						.append("',dateS:'")
						.append(gdInfo.getDateS_cf())
						.append("',hjName:'")
						.append(gdInfo.getHjName_cf())
						.append("',longti:'")
						.append(gdInfo.getLongti_cf())
						.append("',lati:'")
						.append(gdInfo.getLati_cf())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_cf())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_cf())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_cf())
						.append("',actualProTime:'")
						.append(gdInfo.getActualProTime_cf())
						.append("',proTime:'")
						.append(gdInfo.getProTime_cf())
						.append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_dz())
						.append("',dateS_ks:'")
						.append(gdInfo.getDateS_ks())
						.append("',dateS_dz:'")
						.append(gdInfo.getDateS_dz())
						.append("',hjName:'")
						.append(gdInfo.getHjName_dz())
						.append("',longti:'")
						.append(gdInfo.getLongti_dz())
						.append("',lati:'")
						.append(gdInfo.getLati_dz())
						.append("',isPc:'")
						.append(gdInfo.getIsPc_dz())
						.append("',realPc:'")
						.append(gdInfo.getRealPc_dz())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_dz())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_dz())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_dz())
						.append("',photoTime:'")
						.append(gdInfo.getPhotoTime_dz())
						.append("',oilEngineId:'")
						.append(gdInfo.getOilMacId())
						.append("'},")

						.append("{remark:'")
						.append(gdInfo.getRemark_wc())
						.append("',dateS:'")
						.append(gdInfo.getDateS_wc())
						.append("',hjName:'")
						.append("正在发电")
						.append("',attachName:'")
						.append(gdInfo.getAttachName_wc())
						.append("',longti:'")
						.append(gdInfo.getLongti_wc())
						.append("',lati:'")
						.append(gdInfo.getLati_wc())
						.append("',isGps:'")
						.append(gdInfo.getIsGps_wc())
						.append("',lbsLongti:'")
						.append(gdInfo.getLbsLongti_wc())
						.append("',lbsLati:'")
						.append(gdInfo.getLbsLati_wc())
						.append("',photoTime:'")
						.append(gdInfo.getPhotoTime_wc())
						.append("',lbsTime:'")
						.append(gdInfo.getLbsTime_wc())
						.append("',isPc:'")
						.append(gdInfo.getIsPc_wc())
						.append("',realPc:'")
						.append(gdInfo.getRealPc_wc())
						.append("',fadianTime:'")
						.append(gdInfo.getFadianTime()).append("'}")
						.append("]").append("}").toString();
			}
			paths1 = "http://%1$s:%2$s/NetMaintain/electricityController/dealTask/";
			paths1 = String.format(paths1, splitString[0], splitString[1]);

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

			if (gdInfo.getRecordPath_wc() != null) {
				File file = new File(gdInfo.getRecordPath_wc());
				if (file.exists()) {
					multipart.addPart("record", new FileBody(file,
							"multipart/form-data", "utf-8"));
				}
			}

			if (gdInfo.getPhotoPath_dz() != null) {
				File file = new File(gdInfo.getPhotoPath_dz());
				if (file.exists()) {
					multipart.addPart("photoStart", new FileBody(file,
							"multipart/form-data", "utf-8"));
				}
			}
			if (gdInfo.getPhotoPath_wc() != null
					&& gdInfo.getPhotoPath_wc() != null) {
				File file = new File(gdInfo.getPhotoPath_wc());
				if (file.exists()) {
					multipart.addPart("photoEnd", new FileBody(file,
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
		showDialog(2);// 显示进度条
		new AsyncTask<Void, Void, HttpResponse>() {
			@Override
			protected HttpResponse doInBackground(Void... arg0) {
				HttpResponse httpResponse = null;
				try {
					HttpPost httpPost = new HttpPost(paths1);
					HttpClient httpClient = new DefaultHttpClient();
					httpClient.getParams().setParameter(
							CoreConnectionPNames.CONNECTION_TIMEOUT, 180000);
					httpClient.getParams().setParameter(
							CoreConnectionPNames.SO_TIMEOUT, 180000);
					httpClient
							.getParams()
							.setParameter(
									CoreProtocolPNames.HTTP_CONTENT_CHARSET,
									Charset.forName("UTF-8"));
					httpPost.setEntity(multipart);
					httpResponse = httpClient.execute(httpPost);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return httpResponse;
			}

			@Override
			protected void onPostExecute(HttpResponse result) {
				try {
					dismissDialog(2);// 移除进度条
				} catch (Exception e) {
					e.printStackTrace();
				}
				// a failed request yields no response
				if (result != null) {
					if (result.getStatusLine().getStatusCode() == 200) {
						try {
							String responseEntityContent = EntityUtils
									.toString(result.getEntity());
							if ("success"
									.equalsIgnoreCase(responseEntityContent)) {
								gdManagerDbHelper.updateGdInfoIsSubmitSuccess(
										workid, worktype, "dh", userId);
								initListYbwsc();
								Toast.makeText(GdManagerListActivity.this,
										"提交成功！", Toast.LENGTH_LONG).show();
							} else {
								Toast.makeText(
										GdManagerListActivity.this,
										"提交失败，服务器出现异常，返回值\""
												+ responseEntityContent + "\"",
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
										+ result.getStatusLine().getStatusCode()
										+ "\"", Toast.LENGTH_SHORT).show();
					}
				}
				pdHandler.sendEmptyMessage(222);
			};
		}.execute();
	}
}
