package com.caldanor.bss;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.widget.Toast;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.DBHelper;
import com.caldanor.bss.controlList.GonchengWorkInfoGX;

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
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class NewWorkOrderActivity extends allList {
	private String status;// 工程状态
	private String submitStr;// 上传参数
	private String paths1;// 网络地址
	private MultipartEntity multipart;// 流对象
	private DBHelper dbHelper;// 数据库
	private String str;
	private String userId;
	private String userName;

	// Builds the submit data and upload parts for the work type and its status,
	// then posts them in the background and refreshes the list afterwards.
	public void submitDataGX(final String workid, final String worktype) {
		GonchengWorkInfoGX info = dbHelper.inqueryGongchenInfoGX(workid,
				worktype);

		// The configured server path is expected as "host:port". sp[0] and sp[1] fill the host and
		// port of each endpoint URL below.
		String[] sp = ConfigUtils.getInstances().getServerPath(
				NewWorkOrderActivity.this).split(":");

		String dbStatus = dbHelper.inqueryGongchengStatusGX(workid, worktype);
		// An empty or null status from the database leaves the status field unchanged, so the
		// branches below test whatever value it already held.
		if (dbStatus != null && !"".equals(dbStatus)) {
			status = dbStatus;
		}
		if ("随工".equals(worktype)) {
			if (status.equals("待接单(维护站负责人)")
					|| status.equals("待接单(维护员)")) {
				// Only the ids, names, remarks and attachName go through escapeValue. The other
				// getters are inserted as they are. Each object in processInfo carries the fields
				// of one step, and the steps appear in the order jd, cf, ks, wc. The arrive*
				// fields come from the dz getters.
				submitStr = "{workId:'" + escapeValue(workid) + "',isZf:'false',userId:'"
						+ escapeValue(userId) + "',userName:'" + escapeValue(userName)
						+ "',processInfo:[{remark:'" + escapeValue(info.getRemark_jd())
						+ "',dateS:'" + info.getDateS_jd() + "',hjName:'"
						+ info.getHjName_jd() + "',actualProTime:'"
						+ info.getActualProTime_jd() + "',proTime:'"
						+ info.getProTime_jd() + "'},{remark:'"
						+ escapeValue(info.getRemark_cf()) + "',dateS:'"
						+ info.getDateS_cf() + "',hjName:'"
						+ info.getHjName_cf() + "',longti:'"
						+ info.getLongti_cf() + "',lati:'"
						+ info.getLati_cf() + "',isGps:'"
						+ info.getIsGps_cf() + "',lbsLongti:'"
						+ info.getLbsLongti_cf() + "',lbsLati:'"
						+ info.getLbsLati_cf() + "',actualProTime:'"
						+ info.getActualProTime_cf() + "',proTime:'"
						+ info.getProTime_cf() + "'},{remark:'"
						+ escapeValue(info.getRemark_ks()) + "',dateS:'"
						+ info.getDateS_ks() + "',hjName:'"
						+ info.getHjName_ks() + "',longti:'"
						+ info.getLongti_ks() + "',lati:'"
						+ info.getLati_ks() + "',isPc:'"
						+ info.getIsPc_ks() + "',realPc:'"
						+ info.getRealPc_ks() + "',isGps:'"
						+ info.getIs_Gps_ks() + "',lbsLongti:'"
						+ info.getLbsLongti_ks() + "',lbsLati:'"
						+ info.getLbsLati_ks() + "',photoTime:'"
						+ info.getPhotoTime_ks() + "',arriveTime:'"
						+ info.getDateS_dz() + "',arriveLongti:'"
						+ info.getLongti_dz() + "',arriveLati:'"
						+ info.getLati_dz() + "',arriveLbsLongti:'"
						+ info.getLbsLongti_dz() + "',arriveLbsLati:'"
						+ info.getLbsLati_dz() + "',isArriveGps:'"
						+ info.getIsGps_dz() + "'},{remark:'"
						+ escapeValue(info.getRemark_wc()) + "',dateS:'"
						+ info.getDateS_wc() + "',hjName:'"
						+ info.getHjName_wc() + "',attachName:'"
						+ escapeValue(info.getAttachName_wc()) + "',longti:'"
						+ info.getLongti_wc() + "',lati:'"
						+ info.getLati_wc() + "',isGps:'"
						+ info.getIsGps_wc() + "',lbsLongti:'"
						+ info.getLbsLongti_wc() + "',lbsLati:'"
						+ info.getLbsLati_wc() + "',photoTime:'"
						+ info.getPhotoTime_wc() + "',lbsTime:'"
						+ info.getLbsTime_wc() + "',isPc:'"
						+ info.getIsPc_wc() + "',realPc:'"
						+ info.getRealPc_wc() + "'}]}";
			} else if (status.equals("待完成随工")) {
				// At this status only the wc step is sent. That is why the start photo is left out
				// below.
				submitStr = "{workId:'" + escapeValue(workid) + "',isZf:'false',userId:'"
						+ escapeValue(userId) + "',userName:'" + escapeValue(userName)
						+ "',processInfo:[{remark:'" + escapeValue(info.getRemark_wc())
						+ "',dateS:'" + info.getDateS_wc() + "',hjName:'"
						+ info.getHjName_wc() + "',attachName:'"
						+ escapeValue(info.getAttachName_wc()) + "',longti:'"
						+ info.getLongti_wc() + "',lati:'"
						+ info.getLati_wc() + "',isGps:'"
						+ info.getIsGps_wc() + "',lbsLongti:'"
						+ info.getLbsLongti_wc() + "',lbsLati:'"
						+ info.getLbsLati_wc() + "',photoTime:'"
						+ info.getPhotoTime_wc() + "',lbsTime:'"
						+ info.getLbsTime_wc() + "',isPc:'"
						+ info.getIsPc_wc() + "',realPc:'"
						+ info.getRealPc_wc() + "'}]}";
			} else if (status.equals("待出发")) {
				// This is the same as the accept-order payload, without the leading jd step.
				submitStr = "{workId:'" + escapeValue(workid) + "',isZf:'false',userId:'"
						+ escapeValue(userId) + "',userName:'" + escapeValue(userName)
						+ "',processInfo:[{remark:'" + escapeValue(info.getRemark_cf())
						+ "',dateS:'" + info.getDateS_cf() + "',hjName:'"
						+ info.getHjName_cf() + "',longti:'"
						+ info.getLongti_cf() + "',lati:'"
						+ info.getLati_cf() + "',isGps:'"
						+ info.getIsGps_cf() + "',lbsLongti:'"
						+ info.getLbsLongti_cf() + "',lbsLati:'"
						+ info.getLbsLati_cf() + "',actualProTime:'"
						+ info.getActualProTime_cf() + "',proTime:'"
						+ info.getProTime_cf() + "'},{remark:'"
						+ escapeValue(info.getRemark_ks()) + "',dateS:'"
						+ info.getDateS_ks() + "',hjName:'"
						+ info.getHjName_ks() + "',longti:'"
						+ info.getLongti_ks() + "',lati:'"
						+ info.getLati_ks() + "',isPc:'"
						+ info.getIsPc_ks() + "',realPc:'"
						+ info.getRealPc_ks() + "',isGps:'"
						+ info.getIs_Gps_ks() + "',lbsLongti:'"
						+ info.getLbsLongti_ks() + "',lbsLati:'"
						+ info.getLbsLati_ks() + "',photoTime:'"
						+ info.getPhotoTime_ks() + "',arriveTime:'"
						+ info.getDateS_dz() + "',arriveLongti:'"
						+ info.getLongti_dz() + "',arriveLati:'"
						+ info.getLati_dz() + "',arriveLbsLongti:'"
						+ info.getLbsLongti_dz() + "',arriveLbsLati:'"
						+ info.getLbsLati_dz() + "',isArriveGps:'"
						+ info.getIsGps_dz() + "'},{remark:'"
						+ escapeValue(info.getRemark_wc()) + "',dateS:'"
						+ info.getDateS_wc() + "',hjName:'"
						+ info.getHjName_wc() + "',attachName:'"
						+ escapeValue(info.getAttachName_wc()) + "',longti:'"
						+ info.getLongti_wc() + "',lati:'"
						+ info.getLati_wc() + "',isGps:'"
						+ info.getIsGps_wc() + "',lbsLongti:'"
						+ info.getLbsLongti_wc() + "',lbsLati:'"
						+ info.getLbsLati_wc() + "',photoTime:'"
						+ info.getPhotoTime_wc() + "',lbsTime:'"
						+ info.getLbsTime_wc() + "',isPc:'"
						+ info.getIsPc_wc() + "',realPc:'"
						+ info.getRealPc_wc() + "'}]}";
			}
			// The trailing slash is part of the dealTask endpoint path.
			paths1 = "http://%1$s:%2$s/NetMaintain/arteryWithworkersController/dealTask/";
			paths1 = String.format(paths1, sp[0], sp[1]);
			File record = null;
			// The recording is optional. The record part is added only when a path is stored.
			if (info.getRecordPath_wc() != null) {
				record = new File(info.getRecordPath_wc());
			}
			multipart = new MultipartEntity();
			// The start photo is required for every 随工 status except 待完成随工. It is read from
			// getPhotoPath_dz().
			if (!status.equals("待完成随工")) {
				// 开始时的图片
				File filePhotoStart = new File(info.getPhotoPath_dz());
				FileBody fbPhotoStart = new FileBody(filePhotoStart,
						"multipart/form-data", "utf-8");
				multipart.addPart("photoStart", fbPhotoStart);
			}
			// If building the StringBody throws, the exception is only printed. The request is
			// still sent, without a submitData part.
			try {
				StringBody stringBody = new StringBody(submitStr,
						Charset.forName("utf-8"));
				multipart.addPart("submitData", stringBody);
			} catch (IllegalCharsetNameException e) {
				e.printStackTrace();
			} catch (UnsupportedCharsetException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			if (record != null) {
				FileBody fbRecord = new FileBody(record,
						"multipart/form-data", "utf-8");
				multipart.addPart("record", fbRecord);
			}

		} else if ("工程验收".equals(worktype)) {
			// Acceptance sends the cf, ks and wc steps. Its cf step has no proTime fields, unlike
			// the 随工 payloads.
			if (status.equals("待出发")) {
				submitStr = "{workId:'" + escapeValue(workid) + "',isZf:'false',userId:'"
						+ escapeValue(userId) + "',userName:'" + escapeValue(userName)
						+ "',processInfo:[{remark:'" + escapeValue(info.getRemark_cf())
						+ "',dateS:'" + info.getDateS_cf() + "',hjName:'"
						+ info.getHjName_cf() + "',longti:'"
						+ info.getLongti_cf() + "',lati:'"
						+ info.getLati_cf() + "',isGps:'"
						+ info.getIsGps_cf() + "',lbsLongti:'"
						+ info.getLbsLongti_cf() + "',lbsLati:'"
						+ info.getLbsLati_cf() + "'},{remark:'"
						+ escapeValue(info.getRemark_ks()) + "',dateS:'"
						+ info.getDateS_ks() + "',hjName:'"
						+ info.getHjName_ks() + "',longti:'"
						+ info.getLongti_ks() + "',lati:'"
						+ info.getLati_ks() + "',isPc:'"
						+ info.getIsPc_ks() + "',realPc:'"
						+ info.getRealPc_ks() + "',isGps:'"
						+ info.getIs_Gps_ks() + "',lbsLongti:'"
						+ info.getLbsLongti_ks() + "',lbsLati:'"
						+ info.getLbsLati_ks() + "',photoTime:'"
						+ info.getPhotoTime_ks() + "',arriveTime:'"
						+ info.getDateS_dz() + "',arriveLongti:'"
						+ info.getLongti_dz() + "',arriveLati:'"
						+ info.getLati_dz() + "',arriveLbsLongti:'"
						+ info.getLbsLongti_dz() + "',arriveLbsLati:'"
						+ info.getLbsLati_dz() + "',isArriveGps:'"
						+ info.getIsGps_dz() + "'},{remark:'"
						+ escapeValue(info.getRemark_wc()) + "',dateS:'"
						+ info.getDateS_wc() + "',hjName:'"
						+ info.getHjName_wc() + "',attachName:'"
						+ escapeValue(info.getAttachName_wc()) + "'}]}";
			} else if ("待提交文档".equals(status)) {
				// When only the document is pending, just the wc step is sent, and no photo part
				// is added below.
				submitStr = "{workId:'" + escapeValue(workid) + "',isZf:'false',userId:'"
						+ escapeValue(userId) + "',userName:'" + escapeValue(userName)
						+ "',processInfo:[{remark:'" + escapeValue(info.getRemark_wc())
						+ "',dateS:'" + info.getDateS_wc() + "',hjName:'"
						+ info.getHjName_wc() + "',attachName:'"
						+ escapeValue(info.getAttachName_wc()) + "'}]}";
			} else {
				// Any other acceptance status falls here and sends all four steps, starting with
				// jd.
				submitStr = "{workId:'" + escapeValue(workid) + "',isZf:'false',userId:'"
						+ escapeValue(userId) + "',userName:'" + escapeValue(userName)
						+ "',processInfo:[{remark:'" + escapeValue(info.getRemark_jd())
						+ "',dateS:'" + info.getDateS_jd() + "',hjName:'"
						+ info.getHjName_jd() + "'},{remark:'"
						+ escapeValue(info.getRemark_cf()) + "',dateS:'"
						+ info.getDateS_cf() + "',hjName:'"
						+ info.getHjName_cf() + "',longti:'"
						+ info.getLongti_cf() + "',lati:'"
						+ info.getLati_cf() + "',isGps:'"
						+ info.getIsGps_cf() + "',lbsLongti:'"
						+ info.getLbsLongti_cf() + "',lbsLati:'"
						+ info.getLbsLati_cf() + "'},{remark:'"
						+ escapeValue(info.getRemark_ks()) + "',dateS:'"
						+ info.getDateS_ks() + "',hjName:'"
						+ info.getHjName_ks() + "',longti:'"
						+ info.getLongti_ks() + "',lati:'"
						+ info.getLati_ks() + "',isPc:'"
						+ info.getIsPc_ks() + "',realPc:'"
						+ info.getRealPc_ks() + "',isGps:'"
						+ info.getIs_Gps_ks() + "',lbsLongti:'"
						+ info.getLbsLongti_ks() + "',lbsLati:'"
						+ info.getLbsLati_ks() + "',photoTime:'"
						+ info.getPhotoTime_ks() + "',arriveTime:'"
						+ info.getDateS_dz() + "',arriveLongti:'"
						+ info.getLongti_dz() + "',arriveLati:'"
						+ info.getLati_dz() + "',arriveLbsLongti:'"
						+ info.getLbsLongti_dz() + "',arriveLbsLati:'"
						+ info.getLbsLati_dz() + "',isArriveGps:'"
						+ info.getIsGps_dz() + "'},{remark:'"
						+ escapeValue(info.getRemark_wc()) + "',dateS:'"
						+ info.getDateS_wc() + "',hjName:'"
						+ info.getHjName_wc() + "',attachName:'"
						+ escapeValue(info.getAttachName_wc()) + "'}]}";
			}

			paths1 = "http://%1$s:%2$s/NetMaintain/arteryAcceptanceController/dealTask/";
			paths1 = String.format(paths1, sp[0], sp[1]);
			// The attachment is always added to acceptance uploads, whatever the status.
			File file = new File(info.getAttachPath_wc());
			multipart = new MultipartEntity();
			if (!"待提交文档".equals(status)) {
				File filePhoto = new File(info.getPhotoPath_dz());
				FileBody fbPhoto = new FileBody(filePhoto,
						"multipart/form-data", "utf-8");
				multipart.addPart("photo", fbPhoto);
			}
			try {
				StringBody stringBody = new StringBody(submitStr,
						Charset.forName("utf-8"));
				multipart.addPart("submitData", stringBody);
			} catch (IllegalCharsetNameException e) {
				e.printStackTrace();
			} catch (UnsupportedCharsetException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			FileBody fbFile = new FileBody(file, "multipart/form-data", "utf-8");
			multipart.addPart("file", fbFile);

		} else if ("资源核查".equals(worktype)) {
			// Resource check compares against 待接单(驻点负责人), while 随工 uses 待接单(维护站负责人). Both accept
			// 待接单(维护员).
			if (status.equals("待接单(驻点负责人)")
					|| status.equals("待接单(维护员)")) {
				submitStr = "{workId:'" + escapeValue(workid) + "',isZf:'false',userId:'"
						+ escapeValue(userId) + "',userName:'" + escapeValue(userName)
						+ "',processInfo:[{remark:'" + escapeValue(info.getRemark_jd())
						+ "',dateS:'" + info.getDateS_jd() + "',hjName:'"
						+ info.getHjName_jd() + "'},{remark:'"
						+ escapeValue(info.getRemark_cf()) + "',dateS:'"
						+ info.getDateS_cf() + "',hjName:'"
						+ info.getHjName_cf() + "',longti:'"
						+ info.getLongti_cf() + "',lati:'"
						+ info.getLati_cf() + "',isGps:'"
						+ info.getIsGps_cf() + "',lbsLongti:'"
						+ info.getLbsLongti_cf() + "',lbsLati:'"
						+ info.getLbsLati_cf() + "'},{remark:'"
						+ escapeValue(info.getRemark_ks()) + "',dateS:'"
						+ info.getDateS_ks() + "',hjName:'"
						+ info.getHjName_ks() + "',longti:'"
						+ info.getLongti_ks() + "',lati:'"
						+ info.getLati_ks() + "',isPc:'"
						+ info.getIsPc_ks() + "',realPc:'"
						+ info.getRealPc_ks() + "',isGps:'"
						+ info.getIs_Gps_ks() + "',lbsLongti:'"
						+ info.getLbsLongti_ks() + "',lbsLati:'"
						+ info.getLbsLati_ks() + "'}]}";
			} else if (status.equals("待出发")) {
				submitStr = "{workId:'" + escapeValue(workid) + "',isZf:'false',userId:'"
						+ escapeValue(userId) + "',userName:'" + escapeValue(userName)
						+ "',processInfo:[{remark:'" + escapeValue(info.getRemark_cf())
						+ "',dateS:'" + info.getDateS_cf() + "',hjName:'"
						+ info.getHjName_cf() + "',longti:'"
						+ info.getLongti_cf() + "',lati:'"
						+ info.getLati_cf() + "',isGps:'"
						+ info.getIsGps_cf() + "',lbsLongti:'"
						+ info.getLbsLongti_cf() + "',lbsLati:'"
						+ info.getLbsLati_cf() + "'},{remark:'"
						+ escapeValue(info.getRemark_ks()) + "',dateS:'"
						+ info.getDateS_ks() + "',hjName:'"
						+ info.getHjName_ks() + "',longti:'"
						+ info.getLongti_ks() + "',lati:'"
						+ info.getLati_ks() + "',isPc:'"
						+ info.getIsPc_ks() + "',realPc:'"
						+ info.getRealPc_ks() + "',isGps:'"
						+ info.getIs_Gps_ks() + "',lbsLongti:'"
						+ info.getLbsLongti_ks() + "',lbsLati:'"
						+ info.getLbsLati_ks() + "'}]}";
			} else if (status.equals("待上报")) {
				// At this status only the wc step is sent. Unlike 随工, it has no photoTime field.
				submitStr = "{workId:'" + escapeValue(workid) + "',isZf:'false',userId:'"
						+ escapeValue(userId) + "',userName:'" + escapeValue(userName)
						+ "',processInfo:[{remark:'" + escapeValue(info.getRemark_wc())
						+ "',dateS:'" + info.getDateS_wc() + "',hjName:'"
						+ info.getHjName_wc() + "',attachName:'"
						+ escapeValue(info.getAttachName_wc()) + "',longti:'"
						+ info.getLongti_wc() + "',lati:'"
						+ info.getLati_wc() + "',isGps:'"
						+ info.getIsGps_wc() + "',lbsLongti:'"
						+ info.getLbsLongti_wc() + "',lbsLati:'"
						+ info.getLbsLati_wc() + "',lbsTime:'"
						+ info.getLbsTime_wc() + "',isPc:'"
						+ info.getIsPc_wc() + "',realPc:'"
						+ info.getRealPc_wc() + "'}]}";
			}
			paths1 = "http://%1$s:%2$s/NetMaintain/arteryResourceCheckController/dealTask/";
			paths1 = String.format(paths1, sp[0], sp[1]);
			// Resource check uploads only submitData and has no file parts.
			multipart = new MultipartEntity();
			try {
				StringBody stringBody = new StringBody(submitStr,
						Charset.forName("utf-8"));
				multipart.addPart("submitData", stringBody);
			} catch (IllegalCharsetNameException e) {
				e.printStackTrace();
			} catch (UnsupportedCharsetException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// Dialog 2 stays visible until onPostExecute dismisses it.
		showDialog(2);
		// The background task reads paths1 and multipart from fields when it runs. A worktype
		// matching none of the three branches leaves the values from an earlier call in place, and
		// a later call can replace them before this task reads them.
		new AsyncTask<Void, Void, HttpResponse>() {

			@Override
			protected HttpResponse doInBackground(Void... params) {
				HttpResponse response = null;
				try {
					HttpPost httppost = new HttpPost(paths1);
					HttpClient client = new DefaultHttpClient();
					HttpParams httpParams = client.getParams();
					// Both the connect and read timeouts are 180 * 1000 = 180000 ms, which is
					// three minutes.
					httpParams.setParameter(
							CoreConnectionPNames.CONNECTION_TIMEOUT, 180 * 1000);
					httpParams.setParameter(
							CoreConnectionPNames.SO_TIMEOUT, 180 * 1000);
					// This sets the content charset to UTF-8, matching the UTF-8 used for the
					// parts.
					client.getParams().setParameter(
							CoreProtocolPNames.HTTP_CONTENT_CHARSET,
							Charset.forName("UTF-8"));
					httppost.setEntity(multipart);
					response = client.execute(httppost);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return response;
			}

			@Override
			protected void onPostExecute(HttpResponse result) {
				// The progress dialog is dismissed first, so it does not cover the result dialog
				// or toast.
				dismissDialog(2);
				if (result != null) {
					// Only a 200 status reads the body. Any other code shows a short toast with
					// that number.
					if (result.getStatusLine().getStatusCode() == 200) {
						try {
							String str = EntityUtils.toString(result.getEntity());
							// The body must equal "success", ignoring case. Only then is the local
							// record deleted. On any other reply the record stays in the database
							// and can be submitted again.
							if ("success".equalsIgnoreCase(str)) {
								dbHelper.delteGongchengInfoGX(workid, worktype);
								new AlertDialog.Builder(NewWorkOrderActivity.this)
										.setMessage("提交成功！").create().show();
							} else {
								// The raw server reply is shown in quotes to help with diagnosis.
								new AlertDialog.Builder(NewWorkOrderActivity.this)
										.setMessage("提交失败，服务器出现异常，返回值\"" + str + "\"")
										.create().show();
							}
						} catch (ParseException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else {
						Toast.makeText(
								NewWorkOrderActivity.this,
								"异常,错误号：\"" + result.getStatusLine().getStatusCode()
										+ "\"", Toast.LENGTH_SHORT).show();
					}
				}
				// The list is refreshed after every outcome, including a null response or a failed
				// submission.
				initListYbwsc();
			}
		}.execute();
	}

	/**
	 * Makes a value fit inside the single-quoted fields of submitStr. Backslashes are doubled
	 * first, so the backslashes added for quotes and line breaks are not doubled again. For
	 * example, a'b becomes a\'b, and a\b becomes a\\b. A null value becomes the bare text null.
	 */
	private static String escapeValue(String value) {
		if (value == null) {
			return "null";
		}
		return value.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\r", "\\r").replace("\n", "\\n");
	}
}
