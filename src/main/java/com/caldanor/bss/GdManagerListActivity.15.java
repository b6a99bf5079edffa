package com.caldanor.bss;
import android.os.AsyncTask;
import android.widget.Toast;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.gdmanager.bean.GdInfo;
import com.caldanor.bss.gdmanager.db.GdManagerDbHelper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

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
	private String str;
	private String userId;
	private String userName;

	private GdManagerDbHelper gdManagerDbHelper;
	// 需要提交的工单信息
	private String submitData;
	private MultipartEntity multipart;

	/**
	 * 巡检工单，提交方法
	 */
	public void submitDataJKXJ(final String workid, final String worktype) {
		final GdInfo info = gdManagerDbHelper.inquerySingleGdInfo(workid, worktype,
				"jk", userId);
		String status = info.getStatus();

		// 添加提交数据
		if ("待出发".equals(status)) {
			// 根据工单状态，提交不同的数据
			submitData = "{" + "workId:'" + workid + "',isZf:'false'"
					+ ",userId:'" + userId + "',userName:'" + userName + "'"
					+ ",processInfo:["
					+
					// 出发
					"{" + "remark:'" + info.getRemark_cf() + "'" + ",dateS:'"
					+ info.getDateS_cf() + "'" + ",hjName:'"
					+ info.getHjName_cf() + "'" + ",longti:'"
					+ info.getLongti_cf() + "'" + ",lati:'" + info.getLati_cf()
					+ "'" + ",isGps:'" + info.getIsGps_cf() + "'"
					+ ",lbsLongti:'" + info.getLbsLongti_cf() + "'"
					+ ",lbsLati:'" + info.getLbsLati_cf() + "'"
					+ ",actualProTime:'" + info.getActualProTime_cf() + "'"
					+ ",proTime:'" + info.getProTime_cf() + "'}," +
					// 开始、到站
					"{" + "remark:'" + info.getRemark_ks() + "'" + ",dateS:'"
					+ info.getDateS_dz() + "'" + ",hjName:'"
					+ info.getHjName_ks() + "'" + ",longti:'"
					+ info.getLongti_ks() + "'" + ",lati:'" + info.getLati_ks()
					+ "'" + ",isGps:'" + info.getIsGps_ks() + "'"
					+ ",lbsLongti:'" + info.getLbsLongti_ks() + "'"
					+ ",lbsLati:'" + info.getLbsLati_ks() + "'"
					+ ",photoTime:'" + info.getPhotoTime_dz() + "'"
					+ ",arriveTime:'" + info.getDateS_dz() + "'"
					+ ",arriveLongti:'" + info.getLongti_dz() + "'"
					+ ",arriveLati:'" + info.getLati_dz() + "'"
					+ ",arriveLbsLongti:'" + info.getLbsLongti_dz() + "'"
					+ ",arriveLbsLati:'" + info.getLbsLati_dz() + "'"
					+ ",isArriveGps:'" + info.getIsGps_dz() + "'}," +
					// 完成
					"{" + "remark:'" + info.getRemark_wc() + "'" + ",dateS:'"
					+ info.getDateS_wc() + "'" + ",hjName:'"
					+ info.getHjName_wc() + "'" + ",attachName:'"
					+ info.getAttachName_wc() + "'" + ",longti:'"
					+ info.getLongti_wc() + "'" + ",lati:'" + info.getLati_wc()
					+ "'" + ",isGps:'" + info.getIsGps_wc() + "'"
					+ ",lbsLongti:'" + info.getLbsLongti_wc() + "'"
					+ ",lbsLati:'" + info.getLbsLati_wc() + "'"
					+ ",photoTime:'" + info.getPhotoTime_wc() + "'"
					+ ",lbsTime:'" + info.getLbsTime_wc() + "'}" + "]}";
		} else {
			// 根据工单状态，提交不同的数据
			submitData = "{" + "workId:'" + workid + "',isZf:'false'"
					+ ",userId:'" + userId + "',userName:'" + userName + "'"
					+ ",processInfo:["
					+
					// 接单
					"{" + "remark:'" + info.getRemark_jd() + "'" + ",dateS:'"
					+ info.getDateS_jd() + "'" + ",hjName:'"
					+ info.getHjName_jd() + "'" + ",actualProTime:'"
					+ info.getActualProTime_jd() + "'" + ",proTime:'"
					+ info.getProTime_jd() + "'}," +
					// 出发
					"{" + "remark:'" + info.getRemark_cf() + "'" + ",dateS:'"
					+ info.getDateS_cf() + "'" + ",hjName:'"
					+ info.getHjName_cf() + "'" + ",longti:'"
					+ info.getLongti_cf() + "'" + ",lati:'" + info.getLati_cf()
					+ "'" + ",isGps:'" + info.getIsGps_cf() + "'"
					+ ",lbsLongti:'" + info.getLbsLongti_cf() + "'"
					+ ",lbsLati:'" + info.getLbsLati_cf() + "'"
					+ ",actualProTime:'" + info.getActualProTime_cf() + "'"
					+ ",proTime:'" + info.getProTime_cf() + "'}," +
					// 开始、到站
					"{" + "remark:'" + info.getRemark_ks() + "'" + ",dateS:'"
					+ info.getDateS_ks() + "'" + ",hjName:'"
					+ info.getHjName_ks() + "'" + ",longti:'"
					+ info.getLongti_ks() + "'" + ",lati:'" + info.getLati_ks()
					+ "'" + ",isGps:'" + info.getIsGps_ks() + "'"
					+ ",lbsLongti:'" + info.getLbsLongti_ks() + "'"
					+ ",lbsLati:'" + info.getLbsLati_ks() + "'"
					+ ",photoTime:'" + info.getPhotoTime_dz() + "'"
					+ ",arriveTime:'" + info.getDateS_dz() + "'"
					+ ",arriveLongti:'" + info.getLongti_dz() + "'"
					+ ",arriveLati:'" + info.getLati_dz() + "'"
					+ ",arriveLbsLongti:'" + info.getLbsLongti_dz() + "'"
					+ ",arriveLbsLati:'" + info.getLbsLati_dz() + "'"
					+ ",isArriveGps:'" + info.getIsGps_dz() + "'}," +
					// 完成
					"{" + "remark:'" + info.getRemark_wc() + "'" + ",dateS:'"
					+ info.getDateS_wc() + "'" + ",hjName:'"
					+ info.getHjName_wc() + "'" + ",attachName:'"
					+ info.getAttachName_wc() + "'" + ",longti:'"
					+ info.getLongti_wc() + "'" + ",lati:'" + info.getLati_wc()
					+ "'" + ",isGps:'" + info.getIsGps_wc() + "'"
					+ ",lbsLongti:'" + info.getLbsLongti_wc() + "'"
					+ ",lbsLati:'" + info.getLbsLati_wc() + "'"
					+ ",photoTime:'" + info.getPhotoTime_wc() + "'"
					+ ",lbsTime:'" + info.getLbsTime_wc() + "'}" + "]}";
		}

		pdHandler.sendEmptyMessage(2);
		new AsyncTask<Void, Void, HttpResponse>() {

			@Override
			protected HttpResponse doInBackground(Void... params) {
				HttpResponse response = null;
				try {
					String[] sp = ConfigUtils.getInstances().getServerPath(
							GdManagerListActivity.this).split(":");
					String paths = "http://%1$s:%2$s/NetMaintain/clientInspectController/dealInspectGD/";
					paths = String.format(paths, sp[0], sp[1]);

					HttpPost post = new HttpPost(paths);
					MultipartEntity multipart = new MultipartEntity();
					multipart.addPart("submitData", new StringBody(submitData,
							Charset.forName("utf-8")));

					// 如果有录音文件，便添加
					if (info.getRecordPath_wc() != null) {
						File record = new File(info.getRecordPath_wc());
						if (record.exists()) {
							FileBody bin = new FileBody(record,
									"multipart/form-data", "utf-8");
							multipart.addPart("record", bin);
						}
					}
					// 如果有到站图片文件，便添加
					if (info.getPhotoPath_dz() != null) {
						File filePhotoStart = new File(
								info.getPhotoPath_dz());
						if (filePhotoStart.exists()) {
							FileBody filePhotoStartBody = new FileBody(
									filePhotoStart, "multipart/form-data",
									"utf-8");
							multipart.addPart("photoStart",
									filePhotoStartBody);
						}
					}
					// 如果有完成图片文件，便添加
					if (info.getPhotoPath_wc() != null) {
						File filePhotoEnd = new File(
								info.getPhotoPath_wc());
						if (filePhotoEnd.exists()) {
							FileBody filePhotoEndBody = new FileBody(
									filePhotoEnd, "multipart/form-data",
									"utf-8");
							multipart.addPart("photoEnd",
									filePhotoEndBody);
						}
					}
					// 如果有完成附件，便添加
					if (info.getAttachPath_wc() != null) {
						File file = new File(info.getAttachPath_wc());
						if (file.exists()) {
							FileBody fileBody = new FileBody(file,
									"multipart/form-data", "utf-8");
							multipart.addPart("file", fileBody);
						}
					}

					HttpClient client = new DefaultHttpClient();
					client.getParams().setParameter(
							CoreConnectionPNames.CONNECTION_TIMEOUT, 60000); // 超时时间
					client.getParams().setParameter(
							CoreConnectionPNames.SO_TIMEOUT, 60000);// 响应超时时间
					client.getParams()
							.setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET,
									Charset.forName("utf-8"));

					post.setEntity(multipart);
					response = client.execute(post);
				} catch (Exception e) {
					e.printStackTrace();
					response = null;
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
				if (result != null && result.getStatusLine().getStatusCode() == 200) {
					try {
						String str = EntityUtils.toString(result.getEntity());
						if ("success".equalsIgnoreCase(str)) {
							gdManagerDbHelper.updateGdInfoIsSubmitSuccess(
									workid, worktype, "jk", userId);
							initListYbwsc();
							Toast.makeText(GdManagerListActivity.this, "提交成功！",
									Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(
									GdManagerListActivity.this,
									"提交失败，服务器出现异常，返回值\"" + str + "\"",
									Toast.LENGTH_LONG).show();
						}
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(GdManagerListActivity.this,
							"异常,错误号：\"" + (result != null ? result.getStatusLine().getStatusCode() : -1)
									+ "\"", Toast.LENGTH_SHORT).show();
				}

				pdHandler.sendEmptyMessage(222);
			}
		}.execute();
	}

}
