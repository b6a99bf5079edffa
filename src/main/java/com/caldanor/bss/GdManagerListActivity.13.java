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
import org.apache.http.util.EntityUtils;

public class GdManagerListActivity extends allList{

	private GdManagerDbHelper gdManagerDbHelper;
	private MultipartEntity multipart;
	private String str;
	private String submitData;
	private String userId;
	private String userName;
	
	/**
	 * 提交巡检工单数据及附件
	 * @param workid
	 */
	public void submitDataXJ(final String workid,final String worktype,final String workName){
		//构建提交内容JSON
					final GdInfo info = gdManagerDbHelper.inquerySingleGdInfo(workid,worktype,"jz",userId);
		
					String status = info.getStatus();
					if("待出发".equals(status)){//待出发
						submitData="{"
								+"workId:'" + workid 
								+"',isZf:'false',userId:'" + userId 
								+"',userName:'" + userName
								+"',processInfo:[{remark:'" + info.getRemark_cf()
										+"',dateS:'" + info.getDateS_cf()
										+"',hjName:'" + info.getHjName_cf()
										+"',longti:'" + info.getLongti_cf()
										+"',lati:'" + info.getLati_cf()
										+"',isGps:'" + info.getIsGps_cf()
										+"',lbsLongti:'" + info.getLbsLongti_cf()
										+"',lbsLati:'" + info.getLbsLati_cf()
										+"'},{remark:'" + info.getRemark_ks()
										+"',dateS:'" + info.getDateS_dz()
										+"',hjName:'" + info.getHjName_ks()
										+"',longti:'" + info.getLongti_ks()
										+"',lati:'" + info.getLati_ks()
										+"',isPc:'" + info.getIsPc_ks()
										+"',realPc:'" + info.getRealPc_ks()
										+"',isGps:'" + info.getIsGps_ks()
										
										+"',lbsLongti:'" + info.getLbsLongti_ks()
										+"',lbsLati:'" + info.getLbsLati_ks()
										+"',photoTime:'" + info.getPhotoTime_dz()
										//到达信息
										+"',arriveTime:'" + info.getDateS_dz()
										+"',arriveLongti:'" + info.getLongti_dz()
										+"',arriveLati:'" + info.getLati_dz()
										+"',arriveLbsLongti:'" + info.getLbsLongti_dz()
										+"',arriveLbsLati:'" + info.getLbsLati_dz()
										+"',isArriveGps:'" + info.getIsGps_dz()
										
										+"'},{remark:'" + info.getRemark_wc()
										+"',dateS:'" + info.getDateS_wc()
										+"',hjName:'" + info.getHjName_wc()
										+"',attachName:'" + info.getAttachName_wc()
										+"',longti:'" + info.getLongti_wc()
										+"',lati:'" + info.getLati_wc()
										
										+"',isGps:'" + info.getIsGps_wc()
										+"',lbsLongti:'" + info.getLbsLongti_wc()
										+"',lbsLati:'" + info.getLbsLati_wc()
										+"',photoTime:'" + info.getPhotoTime_wc()
										+"',lbsTime:'" + info.getLbsTime_wc()
										+"',isPc:'" + info.getIsPc_wc()
										+"',realPc:'" + info.getRealPc_wc()

										+"'}]"
								+"}";
					}else{
						submitData="{"
								+"workId:'" + workid 
								+"',isZf:'false',userId:'" + userId 
								+"',userName:'" + userName
								+"',processInfo:[{remark:'" + info.getRemark_jd()
										+"',dateS:'" + info.getDateS_jd()
										+"',hjName:'" + info.getHjName_jd()
										+"'},{remark:'" + info.getRemark_cf()
										+"',dateS:'" + info.getDateS_cf()
										+"',hjName:'" + info.getHjName_cf()
										+"',longti:'" + info.getLongti_cf()
										+"',lati:'" + info.getLati_cf()
										+"',isGps:'" + info.getIsGps_cf()
										+"',lbsLongti:'" + info.getLbsLongti_cf()
										+"',lbsLati:'" + info.getLbsLati_cf()
										+"'},{remark:'" + info.getRemark_ks()
										+"',dateS:'" + info.getDateS_dz()
										+"',hjName:'" + info.getHjName_ks()
										+"',longti:'" + info.getLongti_ks()
										+"',lati:'" + info.getLati_ks()
										+"',isPc:'" + info.getIsPc_ks()
										+"',realPc:'" + info.getRealPc_ks()
										+"',isGps:'" + info.getIsGps_ks()
										
										+"',lbsLongti:'" + info.getLbsLongti_ks()
										+"',lbsLati:'" + info.getLbsLati_ks()
										+"',photoTime:'" + info.getPhotoTime_dz()
										//到达信息
										+"',arriveTime:'" + info.getDateS_dz()
										+"',arriveLongti:'" + info.getLongti_dz()
										+"',arriveLati:'" + info.getLati_dz()
										+"',arriveLbsLongti:'" + info.getLbsLongti_dz()
										+"',arriveLbsLati:'" + info.getLbsLati_dz()
										+"',isArriveGps:'" + info.getIsGps_dz()
										
										+"'},{remark:'" + info.getRemark_wc()
										+"',dateS:'" + info.getDateS_wc()
										+"',hjName:'" + info.getHjName_wc()
										+"',attachName:'" + info.getAttachName_wc()
										+"',longti:'" + info.getLongti_wc()
										+"',lati:'" + info.getLati_wc()
										
										+"',isGps:'" + info.getIsGps_wc()
										+"',lbsLongti:'" + info.getLbsLongti_wc()
										+"',lbsLati:'" + info.getLbsLati_wc()
										+"',photoTime:'" + info.getPhotoTime_wc()
										+"',lbsTime:'" + info.getLbsTime_wc()
										+"',isPc:'" + info.getIsPc_wc()
										+"',realPc:'" + info.getRealPc_wc()

										+"'}]"
								+"}";
					}
					
					pdHandler.sendEmptyMessage(2);
					new AsyncTask<Void,Void,HttpResponse>(){
			
						@Override
						protected HttpResponse doInBackground(Void... params) {
							HttpResponse response = null;
							
							try {
								//获取服务器IP
								String serverPath = ConfigUtils.getInstances().getServerPath(GdManagerListActivity.this);
								//取得ip
								String[] sp = serverPath.split(":");
								String paths = "http://%1$s:%2$s/NetMaintain/gdInspectController/dealInspectGD/";
								paths = String.format(paths, sp[0],sp[1]);
								HttpPost post = new HttpPost(paths);
								
									
									MultipartEntity multipart = new MultipartEntity();
									multipart.addPart("submitData", new StringBody(submitData, Charset.forName("utf-8")));
									
									//多媒体文件
			
											if(info.getRecordPath_wc()!=null){
											File record = new File(info.getRecordPath_wc());
											if(record.exists()){
											FileBody fileb = new FileBody(record,"multipart/form-data","utf-8");
											multipart.addPart("record",fileb);
											}
											}
											if(info.getPhotoPath_dz()!=null){
											File filePhotoStart = new File(info.getPhotoPath_dz());
											if(filePhotoStart.exists()){
											FileBody fileb = new FileBody(filePhotoStart,"multipart/form-data","utf-8");
											multipart.addPart("photoStart",fileb);
											}
											}
											if(info.getPhotoPath_wc()!=null){
											File filePhotoEnd = new File(info.getPhotoPath_wc());
											if(filePhotoEnd.exists()){
											FileBody fileb = new FileBody(filePhotoEnd,"multipart/form-data","utf-8");
											multipart.addPart("photoEnd",fileb);
											}
											}
											if(info.getAttachPath_wc()!=null){
												File file = new File(info.getAttachPath_wc());
												if(file.exists()){
												FileBody fileb = new FileBody(file,"multipart/form-data","utf-8");
												multipart.addPart("file",fileb);
												}
												}
								
									HttpClient client = new DefaultHttpClient();
									client.getParams().setParameter("http.connection.timeout", 60000);
									client.getParams().setParameter("http.socket.timeout", 60000);
									client.getParams().setParameter("http.protocol.content-charset", Charset.forName("utf-8"));
									post.setEntity(multipart);
									response = client.execute(post);
									
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							return response;
						}
						@Override
						protected void onPostExecute(HttpResponse result) {
							try {
								dismissDialog(2);
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							if(result!=null && result.getStatusLine().getStatusCode()==200){
								try {
									String responseText = EntityUtils.toString(result.getEntity());
									if("success".equalsIgnoreCase(responseText)){
									//更新状态为提交
									
									gdManagerDbHelper.updateGdInfoIsSubmitSuccess(workid,worktype,"jz",userId);
									//提交成功后，已提交的单子刷新列表
									 initListYbwsc();
									Toast.makeText(GdManagerListActivity.this, "提交成功！", 1).show();
									}else{
										
										Toast.makeText(GdManagerListActivity.this, "提交失败，服务器出现异常，返回值\""+responseText+"\"", 1).show();
										
									}
									
								} catch (ParseException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								
								
							
								
							}else{
								
								Toast.makeText(GdManagerListActivity.this, "异常,错误号：\""+ (result != null ? String.valueOf(result.getStatusLine().getStatusCode()) : "null") +"\"", 0).show();
					
							}
							pdHandler.sendEmptyMessage(222);
						}
						
					}.execute();
					
	}
	
	/**
	 * 提交巡检工单数据及附件（bd）
	 * @param workid
	 */
	public void submitDataBDXJ(final String workid, final String worktype){
		//构建提交内容JSON
			final GdInfo info = gdManagerDbHelper.inquerySingleGdInfo(workid,worktype,"bd",userId);

				String status = info.getStatus();
				if("待出发".equals(status)){//待出发
					submitData="{"
							+"workId:'" + workid 
							+"',isZf:'false',userId:'" + userId 
							+"',userName:'" + userName
							+"',processInfo:[{remark:'" + info.getRemark_cf()
									+"',dateS:'" + info.getDateS_cf()
									+"',hjName:'" + info.getHjName_cf()
									+"',longti:'" + info.getLongti_cf()
									+"',lati:'" + info.getLati_cf()
									+"',isGps:'" + info.getIsGps_cf()
									+"',lbsLongti:'" + info.getLbsLongti_cf()
									+"',lbsLati:'" + info.getLbsLati_cf()
									+"',actualProTime:'" + info.getActualProTime_cf()
									+"',proTime:'" + info.getProTime_cf()
									+"'},{remark:'" + info.getRemark_ks()
									+"',dateS:'" + info.getDateS_dz()
									+"',hjName:'" + info.getHjName_ks()
									+"',longti:'" + info.getLongti_ks()
									+"',lati:'" + info.getLati_ks()
									+"',isGps:'" + info.getIsGps_ks()
									
									+"',lbsLongti:'" + info.getLbsLongti_ks()
									+"',lbsLati:'" + info.getLbsLati_ks()
									+"',photoTime:'" + info.getPhotoTime_dz()
									//到达信息
									+"',arriveTime:'" + info.getDateS_dz()
									+"',arriveLongti:'" + info.getLongti_dz()
									+"',arriveLati:'" + info.getLati_dz()
									+"',arriveLbsLongti:'" + info.getLbsLongti_dz()
									+"',arriveLbsLati:'" + info.getLbsLati_dz()
									+"',isArriveGps:'" + info.getIsGps_dz()
									
									+"'},{remark:'" + info.getRemark_wc()
									+"',dateS:'" + info.getDateS_wc()
									+"',hjName:'" + info.getHjName_wc()
									+"',attachName:'" + info.getAttachName_wc()
									+"',longti:'" + info.getLongti_wc()
									+"',lati:'" + info.getLati_wc()
									
									+"',isGps:'" + info.getIsGps_wc()
									+"',lbsLongti:'" + info.getLbsLongti_wc()
									+"',lbsLati:'" + info.getLbsLati_wc()
									+"',photoTime:'" + info.getPhotoTime_wc()
									+"',lbsTime:'" + info.getLbsTime_wc()

									+"'}]"
							+"}";
				}else{
					submitData="{"
							+"workId:'" + workid 
							+"',isZf:'false',userId:'" + userId 
							+"',userName:'" + userName
							+"',processInfo:[{remark:'" + info.getRemark_jd()
									+"',dateS:'" + info.getDateS_jd()
									+"',hjName:'" + info.getHjName_jd()
									+"',actualProTime:'" + info.getActualProTime_jd()
									+"',proTime:'" + info.getProTime_jd()
									+"'},{remark:'" + info.getRemark_cf()
									+"',dateS:'" + info.getDateS_cf()
									+"',hjName:'" + info.getHjName_cf()
									+"',longti:'" + info.getLongti_cf()
									+"',lati:'" + info.getLati_cf()
									+"',isGps:'" + info.getIsGps_cf()
									+"',lbsLongti:'" + info.getLbsLongti_cf()
									+"',lbsLati:'" + info.getLbsLati_cf()
									+"',actualProTime:'" + info.getActualProTime_cf()
									+"',proTime:'" + info.getProTime_cf()
									+"'},{remark:'" + info.getRemark_ks()
									+"',dateS:'" + info.getDateS_dz()
									+"',hjName:'" + info.getHjName_ks()
									+"',longti:'" + info.getLongti_ks()
									+"',lati:'" + info.getLati_ks()
									+"',isGps:'" + info.getIsGps_ks()
									
									+"',lbsLongti:'" + info.getLbsLongti_ks()
									+"',lbsLati:'" + info.getLbsLati_ks()
									+"',photoTime:'" + info.getPhotoTime_dz()
									//到达信息
									+"',arriveTime:'" + info.getDateS_dz()
									+"',arriveLongti:'" + info.getLongti_dz()
									+"',arriveLati:'" + info.getLati_dz()
									+"',arriveLbsLongti:'" + info.getLbsLongti_dz()
									+"',arriveLbsLati:'" + info.getLbsLati_dz()
									+"',isArriveGps:'" + info.getIsGps_dz()
									
									+"'},{remark:'" + info.getRemark_wc()
									+"',dateS:'" + info.getDateS_wc()
									+"',hjName:'" + info.getHjName_wc()
									+"',attachName:'" + info.getAttachName_wc()
									+"',longti:'" + info.getLongti_wc()
									+"',lati:'" + info.getLati_wc()
									
									+"',isGps:'" + info.getIsGps_wc()
									+"',lbsLongti:'" + info.getLbsLongti_wc()
									+"',lbsLati:'" + info.getLbsLati_wc()
									+"',photoTime:'" + info.getPhotoTime_wc()
									+"',lbsTime:'" + info.getLbsTime_wc()

									+"'}]"
							+"}";
				}
				
				pdHandler.sendEmptyMessage(2);
				new AsyncTask<Void,Void,HttpResponse>(){
		
					@Override
					protected HttpResponse doInBackground(Void... params) {
						HttpResponse response = null;
						
						try {
							//获取服务器IP
							String serverPath = ConfigUtils.getInstances().getServerPath(GdManagerListActivity.this);
							//取得ip
							String[] sp = serverPath.split(":");
							String paths = "http://%1$s:%2$s/NetMaintain/lanInspectController/dealInspectGD/";
							paths = String.format(paths, sp[0],sp[1]);
							HttpPost post = new HttpPost(paths);							
								
								MultipartEntity multipart = new MultipartEntity();
								multipart.addPart("submitData", new StringBody(submitData, Charset.forName("utf-8")));								
								//多媒体文件
								if(info.getRecordPath_wc()!=null){
								File record = new File(info.getRecordPath_wc());
								if(record.exists()){
								FileBody fileb = new FileBody(record,"multipart/form-data","utf-8");
								multipart.addPart("record",fileb);
								}
								}
								if(info.getPhotoPath_dz()!=null){
								File filePhotoStart = new File(info.getPhotoPath_dz());
								if(filePhotoStart.exists()){
								FileBody fileb = new FileBody(filePhotoStart,"multipart/form-data","utf-8");
								multipart.addPart("photoStart",fileb);
								}
								}
								if(info.getPhotoPath_wc()!=null){
								File filePhotoEnd = new File(info.getPhotoPath_wc());
								if(filePhotoEnd.exists()){
								FileBody fileb = new FileBody(filePhotoEnd,"multipart/form-data","utf-8");
								multipart.addPart("photoEnd",fileb);
								}
								}
								if(info.getAttachPath_wc()!=null){
									File file = new File(info.getAttachPath_wc());
									if(file.exists()){
									FileBody fileb = new FileBody(file,"multipart/form-data","utf-8");
									multipart.addPart("file",fileb);
									}
								}							
								
			
								HttpClient client = new DefaultHttpClient();
								client.getParams().setParameter("http.connection.timeout", 60000);
								client.getParams().setParameter("http.socket.timeout", 60000);
								client.getParams().setParameter("http.protocol.content-charset", Charset.forName("utf-8"));
								post.setEntity(multipart);
								response = client.execute(post);
								
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						return response;
					}
					@Override
					protected void onPostExecute(HttpResponse result) {
						try {
							dismissDialog(2);
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						if(result!=null && result.getStatusLine().getStatusCode()==200){
							try {
								String responseText = EntityUtils.toString(result.getEntity());
								if("success".equalsIgnoreCase(responseText)){
								//更新状态为提交
								gdManagerDbHelper.updateGdInfoIsSubmitSuccess(workid,worktype,"bd",userId);
								//提交成功后，已提交的单子刷新列表
								 initListYbwsc();
								Toast.makeText(GdManagerListActivity.this, "提交成功！", 1).show();
								}else{
									
									Toast.makeText(GdManagerListActivity.this, "提交失败，服务器出现异常，返回值\""+responseText+"\"", 1).show();
									
								}
								
							} catch (ParseException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							
							
						
							
						}else{
							
							Toast.makeText(GdManagerListActivity.this, "异常,错误号：\""+ (result != null ? String.valueOf(result.getStatusLine().getStatusCode()) : "null") +"\"", 0).show();
						
				
						}
						pdHandler.sendEmptyMessage(222);
					}
					
				}.execute();
				
}


}
