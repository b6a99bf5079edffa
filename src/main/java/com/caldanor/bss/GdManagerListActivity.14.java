package com.caldanor.bss;
import android.os.AsyncTask;
import android.widget.Toast;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.gdmanager.bean.GdInfo;
import com.caldanor.bss.gdmanager.db.GdManagerDbHelper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import org.apache.http.HttpEntity;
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
 * Work-order list screen. It sends locally stored inspection steps and their files to the server
 * and marks the record as submitted when the server accepts it.
 */
public class GdManagerListActivity extends allList{

	private GdManagerDbHelper gdManagerDbHelper;
	// 用户信息
	private String userId;
	private String userName;
	
	private String submitData;
	private MultipartEntity multipart;
	
	private String str;



	/*
	 * 作业完成信息提交
	 */
	public void submitDataGXXJ(final String workid,final String worktype) {
		
	    // The record is used right away, so a null result from the lookup throws here, before any
	    // dialog is shown or any request is made.
	    final GdInfo gdInfo = gdManagerDbHelper.inquerySingleGdInfo(workid, worktype, "gx", userId);
	    String isFf = gdInfo.getStatus();
	    // A "待出发" record sends three processInfo entries (cf, ks, wc). Every other status also
	    // sends a leading jd entry, so the server sees either three or four entries. The order of
	    // the entries is fixed.
	    if("待出发".equals(isFf)){
	        this.submitData = "{workId:'" + workid + "',isZf:'false"
	                + "',userId:'" + this.userId + "',userName:'"
	                + this.userName + "',processInfo:["
	                + "{remark:'" + gdInfo.getRemark_cf() + "',dateS:'" + gdInfo.getDateS_cf() + "',hjName:'"+ gdInfo.getHjName_cf() +"',longti:'" + gdInfo.getLongti_cf() + "',lati:'" + gdInfo.getLati_cf() + "',isGps:'" + gdInfo.getIsGps_cf() + "',lbsLongti:'" + gdInfo.getLbsLongti_cf() + "',lbsLati:'" + gdInfo.getLbsLati_cf() + "'},"
                    + "{remark:'" + gdInfo.getRemark_ks() + "',dateS:'" + gdInfo.getDateS_dz() + "',hjName:'"+ gdInfo.getHjName_ks() +"',longti:'" + gdInfo.getLongti_ks() + "',lati:'" + gdInfo.getLati_ks() + "',isPc:'" + gdInfo.getIsPc_ks() + "',realPc:'" + gdInfo.getRealPc_ks() + "',isGps:'" + gdInfo.getIsGps_ks() + "',lbsLongti:'" + gdInfo.getLbsLongti_ks() + "',lbsLati:'" + gdInfo.getLbsLati_ks() + "',photoTime:'"+ gdInfo.getPhotoTime_dz() +"',arriveTime:'" + gdInfo.getDateS_dz() + "',arriveLongti:'" + gdInfo.getLongti_dz() + "',arriveLati:'" + gdInfo.getLati_dz() + "',arriveLbsLongti:'" + gdInfo.getLbsLongti_dz() + "',arriveLbsLati:'" + gdInfo.getLbsLati_dz() + "',isArriveGps:'" + gdInfo.getIsGps_dz() + "'},"
                    + "{remark:'" + gdInfo.getRemark_wc() + "',dateS:'" + gdInfo.getDateS_wc() + "',hjName:'"+ gdInfo.getHjName_wc() +"',attachName:'" + gdInfo.getAttachName_wc() + "',longti:'" + gdInfo.getLongti_wc() + "',lati:'"+ gdInfo.getLati_wc() +"',isGps:'" + gdInfo.getIsGps_wc() + "',lbsLongti:'" + gdInfo.getLbsLongti_wc() + "',lbsLati:'" + gdInfo.getLbsLati_wc() + "',photoTime:'" + gdInfo.getPhotoTime_wc() + "',lbsTime:'" + gdInfo.getLbsTime_wc() + "',isPc:'" + gdInfo.getIsPc_wc() + "',realPc:'" + gdInfo.getRealPc_wc() + "'}]}";
	    }else {
	        // This list has four entries, starting with jd. The entries after it are built the
	        // same way as in the "待出发" branch, so a change to one branch usually needs the same
	        // change in the other.
	        this.submitData = "{workId:'" + workid + "',isZf:'false"
                    + "',userId:'" + this.userId + "',userName:'"
                    + this.userName + "',processInfo:["
                    + "{remark:'" + gdInfo.getRemark_jd() + "',dateS:'" + gdInfo.getDateS_jd() + "',hjName:'"+ gdInfo.getHjName_jd() +"'},"
                    + "{remark:'" + gdInfo.getRemark_cf() + "',dateS:'" + gdInfo.getDateS_cf() + "',hjName:'"+ gdInfo.getHjName_cf() +"',longti:'" + gdInfo.getLongti_cf() + "',lati:'" + gdInfo.getLati_cf() + "',isGps:'" + gdInfo.getIsGps_cf() + "',lbsLongti:'" + gdInfo.getLbsLongti_cf() + "',lbsLati:'" + gdInfo.getLbsLati_cf() + "'},"
                    + "{remark:'" + gdInfo.getRemark_ks() + "',dateS:'" + gdInfo.getDateS_dz() + "',hjName:'"+ gdInfo.getHjName_ks() +"',longti:'" + gdInfo.getLongti_ks() + "',lati:'" + gdInfo.getLati_ks() + "',isPc:'" + gdInfo.getIsPc_ks() + "',realPc:'" + gdInfo.getRealPc_ks() + "',isGps:'" + gdInfo.getIsGps_ks() + "',lbsLongti:'" + gdInfo.getLbsLongti_ks() + "',lbsLati:'" + gdInfo.getLbsLati_ks() + "',photoTime:'"+ gdInfo.getPhotoTime_dz() +"',arriveTime:'" + gdInfo.getDateS_dz() + "',arriveLongti:'" + gdInfo.getLongti_dz() + "',arriveLati:'" + gdInfo.getLati_dz() + "',arriveLbsLongti:'" + gdInfo.getLbsLongti_dz() + "',arriveLbsLati:'" + gdInfo.getLbsLati_dz() + "',isArriveGps:'" + gdInfo.getIsGps_dz() + "'},"
                    + "{remark:'" + gdInfo.getRemark_wc() + "',dateS:'" + gdInfo.getDateS_wc() + "',hjName:'"+ gdInfo.getHjName_wc() +"',attachName:'" + gdInfo.getAttachName_wc() + "',longti:'" + gdInfo.getLongti_wc() + "',lati:'"+ gdInfo.getLati_wc() +"',isGps:'" + gdInfo.getIsGps_wc() + "',lbsLongti:'" + gdInfo.getLbsLongti_wc() + "',lbsLati:'" + gdInfo.getLbsLati_wc() + "',photoTime:'" + gdInfo.getPhotoTime_wc() + "',lbsTime:'" + gdInfo.getLbsTime_wc() + "',isPc:'" + gdInfo.getIsPc_wc() + "',realPc:'" + gdInfo.getRealPc_wc() + "'}]}";
	    }
	    

	    // Message 2 is posted before the task starts. onPostExecute later dismisses dialog 2, so
	    // the two calls must keep the same id.
	    pdHandler.sendEmptyMessage(2);
		new AsyncTask<Void, Void, HttpResponse>() {
			
			@Override
			protected HttpResponse doInBackground(Void... params) {
				try {
					String[] sp = ConfigUtils.getInstances().getServerPath(GdManagerListActivity.this).split(":");
					String paths = "http://%1$s:%2$s/NetMaintain/arteryGdInspectController/dealInspectGD/";
					paths = String.format(paths, sp[0], sp[1]);
					HttpPost httpPost = new HttpPost(paths);
					MultipartEntity multipart =  new MultipartEntity();
					// This reads the submitData field when the background task runs, not when the
					// task was created. A later call to either submit method overwrites the same
					// field.
					multipart.addPart("submitData", new StringBody(submitData, Charset.forName("utf-8")));
					
					// Each file part is added only when its path is non-null and the file exists
					// on disk. A missing file is skipped without any message, and the form is
					// still sent with the parts that remain.
					if (gdInfo.getRecordPath_wc() != null) {
						File record = new File(gdInfo.getRecordPath_wc());
						if (record.exists()){//传递录音文件
						    multipart.addPart("record", new FileBody(record, "multipart/form-data", "utf-8"));
						}
					}
					
					// The photo taken on arrival (dz) is sent as "photoStart". Its time also goes
					// into the ks entry as photoTime.
					if (gdInfo.getPhotoPath_dz() != null) {
						File filePhotoStart = new File(gdInfo.getPhotoPath_dz());
						if (filePhotoStart.exists()){//传递开始出工照片
						    multipart.addPart("photoStart", new FileBody(filePhotoStart, "multipart/form-data", "utf-8"));
						}
					}
					
					if (gdInfo.getPhotoPath_wc() != null) {
						File filePhotoEnd = new File(gdInfo.getPhotoPath_wc());
						if (filePhotoEnd.exists()){//传递结束出工照片
						    multipart.addPart("photoEnd", new FileBody(filePhotoEnd, "multipart/form-data", "utf-8"));
						}
					}
					
					if (gdInfo.getAttachPath_wc() != null) {
						File file = new File(gdInfo.getAttachPath_wc());
						if (file.exists()){//传递附件
						    multipart.addPart("file", new FileBody(file, "multipart/form-data", "utf-8"));
						}
					}
					
					// 设置请求的参数
					HttpClient httpClient = new DefaultHttpClient();
					// Both timeouts are in milliseconds, so 60000 means 60 seconds to connect and
					// 60 seconds of waiting for data.
					httpClient.getParams().setParameter(
							CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
					// 设置等待数据超时60秒钟
					httpClient.getParams().setParameter(
							CoreConnectionPNames.SO_TIMEOUT, 60000);
					// 设置内容的字符集
					httpClient.getParams().setParameter(
							CoreProtocolPNames.HTTP_CONTENT_CHARSET,
							Charset.forName("utf-8"));
					// 设置提交数据
					httpPost.setEntity(multipart);
					// Any failure while building or sending the request ends in the catch block
					// and returns null. onPostExecute then shows the error toast with the number
					// "null".
					return httpClient.execute(httpPost);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			};

			@Override
			protected void onPostExecute(HttpResponse result) {
				// dismissDialog throws if dialog 2 is not currently showing. The exception is
				// caught so the result is still handled and message 222 is still sent.
				try {
					dismissDialog(2);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// A submission counts as accepted only on HTTP 200 whose body equals "success",
				// ignoring case. Any other 200 body shows the server's reply in a failure toast.
				if (result != null && result.getStatusLine().getStatusCode() == 200) {
					// 获取服务器返回的数据
					HttpEntity entity = result.getEntity();

					try {
						String res = EntityUtils.toString(entity);
						if ("success".equalsIgnoreCase(res)) {
							// The submitted flag is written before initListYbwsc runs, so the
							// reloaded list already reflects this work order.
							gdManagerDbHelper.updateGdInfoIsSubmitSuccess(
									workid, worktype, "gx", userId);
							initListYbwsc();
							Toast.makeText(GdManagerListActivity.this,
									"提交成功！", Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(GdManagerListActivity.this,
									"提交失败，服务器出现异常，返回值\"" + res + "\"",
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
							"异常,错误号：\"" + (result == null ? null : result.getStatusLine().getStatusCode())
									+ "\"", Toast.LENGTH_SHORT).show();

				}

				// Message 222 is sent on every path: success, server failure, HTTP error and read
				// failure.
				pdHandler.sendEmptyMessage(222);
			};

		}.execute();

	}

	/*
	 * 作业完成信息提交
	 */
	public void submitDataZFXJ(final String workid,final String worktype) {
	    
	    // The lookup key "zf" must match the key passed to updateGdInfoIsSubmitSuccess below.
	    // Otherwise a different record would be marked as submitted.
	    final GdInfo gdInfo = gdManagerDbHelper.inquerySingleGdInfo(workid, worktype, "zf", userId);
	    String isFf = gdInfo.getStatus();
	    // The "待出发" check chooses between three and four processInfo entries, exactly as in
	    // submitDataGXXJ.
	    if("待出发".equals(isFf)){
	        this.submitData = "{workId:'" + workid + "',isZf:'false"
	                + "',userId:'" + this.userId + "',userName:'"
	                + this.userName + "',processInfo:["
	                + "{remark:'" + gdInfo.getRemark_cf() + "',dateS:'" + gdInfo.getDateS_cf() + "',hjName:'"+ gdInfo.getHjName_cf() +"',longti:'" + gdInfo.getLongti_cf() + "',lati:'" + gdInfo.getLati_cf() + "',isGps:'" + gdInfo.getIsGps_cf() + "',lbsLongti:'" + gdInfo.getLbsLongti_cf() + "',lbsLati:'" + gdInfo.getLbsLati_cf() + "'},"
	                + "{remark:'" + gdInfo.getRemark_ks() + "',dateS:'" + gdInfo.getDateS_dz() + "',hjName:'"+ gdInfo.getHjName_ks() +"',longti:'" + gdInfo.getLongti_ks() + "',lati:'" + gdInfo.getLati_ks() + "',isPc:'" + gdInfo.getIsPc_ks() + "',realPc:'" + gdInfo.getRealPc_ks() + "',isGps:'" + gdInfo.getIsGps_ks() + "',lbsLongti:'" + gdInfo.getLbsLongti_ks() + "',lbsLati:'" + gdInfo.getLbsLati_ks() + "',photoTime:'"+ gdInfo.getPhotoTime_dz() +"',arriveTime:'" + gdInfo.getDateS_dz() + "',arriveLongti:'" + gdInfo.getLongti_dz() + "',arriveLati:'" + gdInfo.getLati_dz() + "',arriveLbsLongti:'" + gdInfo.getLbsLongti_dz() + "',arriveLbsLati:'" + gdInfo.getLbsLati_dz() + "',isArriveGps:'" + gdInfo.getIsGps_dz() + "'},"
	                + "{remark:'" + gdInfo.getRemark_wc() + "',dateS:'" + gdInfo.getDateS_wc() + "',hjName:'"+ gdInfo.getHjName_wc() +"',attachName:'" + gdInfo.getAttachName_wc() + "',longti:'" + gdInfo.getLongti_wc() + "',lati:'"+ gdInfo.getLati_wc() +"',isGps:'" + gdInfo.getIsGps_wc() + "',lbsLongti:'" + gdInfo.getLbsLongti_wc() + "',lbsLati:'" + gdInfo.getLbsLati_wc() + "',photoTime:'" + gdInfo.getPhotoTime_wc() + "',lbsTime:'" + gdInfo.getLbsTime_wc() + "',isPc:'" + gdInfo.getIsPc_wc() + "',realPc:'" + gdInfo.getRealPc_wc() + "'}]}";
	    }else {
	        this.submitData = "{workId:'" + workid + "',isZf:'false"
                    + "',userId:'" + this.userId + "',userName:'"
                    + this.userName + "',processInfo:["
                    + "{remark:'" + gdInfo.getRemark_jd() + "',dateS:'" + gdInfo.getDateS_jd() + "',hjName:'"+ gdInfo.getHjName_jd() +"'},"
                    + "{remark:'" + gdInfo.getRemark_cf() + "',dateS:'" + gdInfo.getDateS_cf() + "',hjName:'"+ gdInfo.getHjName_cf() +"',longti:'" + gdInfo.getLongti_cf() + "',lati:'" + gdInfo.getLati_cf() + "',isGps:'" + gdInfo.getIsGps_cf() + "',lbsLongti:'" + gdInfo.getLbsLongti_cf() + "',lbsLati:'" + gdInfo.getLbsLati_cf() + "'},"
                    + "{remark:'" + gdInfo.getRemark_ks() + "',dateS:'" + gdInfo.getDateS_dz() + "',hjName:'"+ gdInfo.getHjName_ks() +"',longti:'" + gdInfo.getLongti_ks() + "',lati:'" + gdInfo.getLati_ks() + "',isPc:'" + gdInfo.getIsPc_ks() + "',realPc:'" + gdInfo.getRealPc_ks() + "',isGps:'" + gdInfo.getIsGps_ks() + "',lbsLongti:'" + gdInfo.getLbsLongti_ks() + "',lbsLati:'" + gdInfo.getLbsLati_ks() + "',photoTime:'"+ gdInfo.getPhotoTime_dz() +"',arriveTime:'" + gdInfo.getDateS_dz() + "',arriveLongti:'" + gdInfo.getLongti_dz() + "',arriveLati:'" + gdInfo.getLati_dz() + "',arriveLbsLongti:'" + gdInfo.getLbsLongti_dz() + "',arriveLbsLati:'" + gdInfo.getLbsLati_dz() + "',isArriveGps:'" + gdInfo.getIsGps_dz() + "'},"
                    + "{remark:'" + gdInfo.getRemark_wc() + "',dateS:'" + gdInfo.getDateS_wc() + "',hjName:'"+ gdInfo.getHjName_wc() +"',attachName:'" + gdInfo.getAttachName_wc() + "',longti:'" + gdInfo.getLongti_wc() + "',lati:'"+ gdInfo.getLati_wc() +"',isGps:'" + gdInfo.getIsGps_wc() + "',lbsLongti:'" + gdInfo.getLbsLongti_wc() + "',lbsLati:'" + gdInfo.getLbsLati_wc() + "',photoTime:'" + gdInfo.getPhotoTime_wc() + "',lbsTime:'" + gdInfo.getLbsTime_wc() + "',isPc:'" + gdInfo.getIsPc_wc() + "',realPc:'" + gdInfo.getRealPc_wc() + "'}]}";
	    }
	    

	    pdHandler.sendEmptyMessage(2);
		new AsyncTask<Void, Void, HttpResponse>() {
			
			@Override
			protected HttpResponse doInBackground(Void... params) {
				try {
					// Same host:port rule as the gx submission. If the colon is missing, the
					// submit ends in the generic error toast.
					String[] sp = ConfigUtils.getInstances().getServerPath(GdManagerListActivity.this).split(":");
					String paths = "http://%1$s:%2$s/NetMaintain/arteryGdInspectController/dealInspectGD/";
					paths = String.format(paths, sp[0], sp[1]);
					HttpPost httpPost = new HttpPost(paths);
					MultipartEntity multipart =  new MultipartEntity();
					// This also reads the shared submitData field when the task runs, so it can
					// see a value written by a later submit call.
					multipart.addPart("submitData", new StringBody(submitData, Charset.forName("utf-8")));
					
					// Missing or absent files are skipped here in the same way as in the gx
					// submission.
					if (gdInfo.getRecordPath_wc() != null) {
						File record = new File(gdInfo.getRecordPath_wc());
						if (record.exists()){//传递录音文件
						    multipart.addPart("record", new FileBody(record, "multipart/form-data", "utf-8"));
						}
					}
					
					if (gdInfo.getPhotoPath_dz() != null) {
						File filePhotoStart = new File(gdInfo.getPhotoPath_dz());
						if (filePhotoStart.exists()){//传递开始出工照片
						    multipart.addPart("photoStart", new FileBody(filePhotoStart, "multipart/form-data", "utf-8"));
						}
					}
					
					if (gdInfo.getPhotoPath_wc() != null) {
						File filePhotoEnd = new File(gdInfo.getPhotoPath_wc());
						if (filePhotoEnd.exists()){//传递结束出工照片
						    multipart.addPart("photoEnd", new FileBody(filePhotoEnd, "multipart/form-data", "utf-8"));
						}
					}
					
					if (gdInfo.getAttachPath_wc() != null) {
						File file = new File(gdInfo.getAttachPath_wc());
						if (file.exists()){//传递附件
						    multipart.addPart("file", new FileBody(file, "multipart/form-data", "utf-8"));
						}
					}
					
					// 设置请求的参数
					HttpClient httpClient = new DefaultHttpClient();
					httpClient.getParams().setParameter(
							CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
					// 设置等待数据超时60秒钟
					httpClient.getParams().setParameter(
							CoreConnectionPNames.SO_TIMEOUT, 60000);
					// 设置内容的字符集
					httpClient.getParams().setParameter(
							CoreProtocolPNames.HTTP_CONTENT_CHARSET,
							Charset.forName("utf-8"));
					// 设置提交数据
					httpPost.setEntity(multipart);
					// Any exception returns null, and onPostExecute shows that as an error.
					return httpClient.execute(httpPost);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			};

			@Override
			protected void onPostExecute(HttpResponse result) {
				try {
					// This is guarded for the same reason as in the gx submission: if the dialog
					// is already gone, it must not stop the result handling.
					dismissDialog(2);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// Only HTTP 200 with the body "success", ignoring case, marks the "zf" record as
				// submitted.
				if (result != null && result.getStatusLine().getStatusCode() == 200) {
					// 获取服务器返回的数据
					HttpEntity entity = result.getEntity();

					try {
						String res = EntityUtils.toString(entity);
						if ("success".equalsIgnoreCase(res)) {
							// The record is marked before the list reloads, so the submitted work
							// order shows up in the refreshed list.
							gdManagerDbHelper.updateGdInfoIsSubmitSuccess(
									workid, worktype, "zf", userId);
							initListYbwsc();
							Toast.makeText(GdManagerListActivity.this,
									"提交成功！", Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(GdManagerListActivity.this,
									"提交失败，服务器出现异常，返回值\"" + res + "\"",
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
							"异常,错误号：\"" + (result == null ? null : result.getStatusLine().getStatusCode())
									+ "\"", Toast.LENGTH_SHORT).show();

				}

				// Like the gx submission, this sends 222 on every outcome.
				pdHandler.sendEmptyMessage(222);
			};

		}.execute();

	}
}
