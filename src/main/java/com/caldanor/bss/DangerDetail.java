/*
 * Shows one locally stored hazard record passed in the launching intent and uploads it to the
 * server. onCreate fills the views from the DangerWorkListBaseInfo extra; if the photo path names
 * a missing file, it posts to showBuilderHandler, whose dialog can delete the local record and
 * then closes the screen. The submit button makes submit build a JSON string, show the shared
 * progress dialog and post the data with the photo and sound files on a background thread. The
 * reply reaches showHandler on the main thread, which closes the dialog and hands the body to
 * getDataFromJson. On success the record is removed through YinHuanDao, uploadSucessUri is
 * notified and the screen closes.
 */
package com.caldanor.bss;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.controlList.DangerWorkListBaseInfo;
import com.caldanor.bss.location.db.dao.YinHuanDao;
import com.caldanor.bss.networkUtil.NewNetUtil;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.Charset;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class DangerDetail extends Activity implements View.OnClickListener {
	private String url;
	private ImageView iv_photo;
	private TextView tv_soundpath;
	private String imagePath;
	private DangerWorkListBaseInfo info;
	private String major;
	private Button submit, cancel;
	private TextView tv_city, tv_county, tv_retain_val, tv_danger_address,
			tv_danger_obj, tr_danger_obj, tr_longitude, tr_latitude, tv_latitude, tv_longitude,
			zhudian, tv_stagpoint, tr_point;
	private String dimension, description;
	/**
	 * Holds the value returned by deleteWorkList when the user picks delete in the missing-photo
	 * dialog, and is read only right after that call.
	 */
	boolean result ;
	private String netLevel;
	private String baseName;
	private String submitData;
	private String userId;
	private DeclareVar var;
	private ProgressDialog progressDialog;
	private String soundPath;
	/**
	 * Photo file built in onCreate from the record's photo path; it stays null when that path is
	 * empty or no record was passed, and is handed as is to the upload calls.
	 */
	private File uploadImage;
	/**
	 * Message code posted to showBuilderHandler when the record's photo file does not exist on
	 * disk.
	 */
	private final int FILE_NOT_EXIST = 10;
	/**
	 * Content URI on which a change is announced after a successful upload, so anything observing
	 * it can reload its list.
	 */
	private final Uri uploadSucessUri = Uri
			.parse("content://com.caldanor.bss/uploadSucess");
	
	private YinHuanDao yinHuanDao;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.dangerdetail2);
		 yinHuanDao=new YinHuanDao(this);
		var = (DeclareVar) getApplication();
		userId = var.getacountID();
		// Without an account ID only a toast is shown: no views are bound and no click listeners
		// are set, so the buttons do nothing.
		if (TextUtils.isEmpty(userId)) {
			Toast.makeText(this, "您当前登录异常，请重新登录", Toast.LENGTH_SHORT)
					.show();
		} else {
			major = getIntent().getStringExtra("major");
			
			url = "http://"
					+ this.getResources().getString(R.string.serverpath);
			
			tv_city = (TextView) this.findViewById(R.id.dishival);
			tv_county = (TextView) this.findViewById(R.id.xianquval);
			zhudian = (TextView) this.findViewById(R.id.zhudian);
			tv_stagpoint = (TextView) this.findViewById(R.id.zhudianval);
			tv_longitude = (TextView) this.findViewById(R.id.tv_longitude);
			tv_latitude = (TextView) this.findViewById(R.id.tv_latitude);
			tv_danger_obj = (TextView) this.findViewById(R.id.danger_obj);//隐患详情_隐患对象
			tv_danger_address = (TextView) this.findViewById(R.id.danger_address);//隐患详情_隐患地点
			tv_retain_val = (TextView) this.findViewById(R.id.tv_retainval);
			iv_photo = (ImageView) this.findViewById(R.id.pic);//隐患详情_隐患图片
			tv_soundpath = (TextView) this.findViewById(R.id.soundpath);//隐患详情_隐患语音  
			submit = (Button) this.findViewById(R.id.yinhuan_submit);//隐患详情_提交
			cancel = (Button) this.findViewById(R.id.yinhuan_cancel);//隐患详情_取消
		
			major = getIntent().getStringExtra("major");
			// The record arrives as a Serializable extra; when it is absent the views keep their
			// layout text and only the button listeners are set below.
			info=(DangerWorkListBaseInfo) getIntent().getSerializableExtra("dangerinfo");
			if (info != null) {
				
				tv_city.setText(info.getCityName());
				tv_county.setText(info.getCountyName());
				tv_stagpoint.setText(info.getPointName());
				// The views named for longitude and latitude are reused here to show the company
				// name and the completion time limit.
				tv_longitude.setText(info.getPf_object_name());
				tv_latitude.setText(info.getTimeLimit());
				tv_danger_obj.setText(info.getDangerLevel());
				tv_danger_address.setText(info.getDangerType());
				tv_retain_val.setText(info.getDimension());
				
				// dimension and description are kept in fields because the delete dialog uses
				// them, together with userId and major, as the key of the local record.
				dimension = info.getDimension();
				description = info.getDangerDesc();
				soundPath=info.getSoundPath();
				
				imagePath = info.getPhotoPath();//照片
				// 干线传输和直放站及室分与wlan专业不显示驻点信息
				
				if (major.equals("干线传输") || major.equals("直放站及室分与wlan")) {
					zhudian.setVisibility(View.GONE);
					tv_stagpoint.setVisibility(View.GONE);
					
				}
				
				// An empty photo path skips the existence check. A non-empty path whose file is
				// missing stops setup here, before the image, the sound path and the button
				// listeners are set, and leaves the next step to the dialog.
				if (!TextUtils.isEmpty(imagePath)) {
					uploadImage = new File(info.getPhotoPath());
					if (!uploadImage.exists()) {
						showBuilderHandler.sendEmptyMessage(FILE_NOT_EXIST);
						return;
					}
				} 
				iv_photo.setImageBitmap(BitmapFactory.decodeFile(info.getPhotoPath()));
				tv_soundpath.setText(info.getSoundPath());
			 
			}

			submit.setOnClickListener(this);
			cancel.setOnClickListener(this);

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yinhuan_submit:
			submit();
			break;
		case R.id.yinhuan_cancel:
			this.finish();
            break;
		}
	}

	/**
	 * Flattens the record into the JSON object the server reads, turning every value into text
	 * with String.valueOf, so an object getter that returns null is sent as the text null.
	 */
	private void submit() {
		JSONObject data = new JSONObject();
		try {
			data.put("maintainType", String.valueOf(major));
			data.put("cityid", String.valueOf(info.getCityId()));
			data.put("cityname", String.valueOf(info.getCityName()));
			data.put("countyid", String.valueOf(info.getCountyId()));
			data.put("countyname", String.valueOf(info.getCountyName()));
			data.put("point", String.valueOf(info.getPointId()));
			data.put("companyId", String.valueOf(info.getPf_object_id()));
			data.put("companyName", String.valueOf(info.getPf_object_name()));
			data.put("maintainobj", String.valueOf(info.getDimension()));
			data.put("dangertype", String.valueOf(info.getDangerType()));
			data.put("dangerlevel", String.valueOf(info.getDangerLevel()));
			data.put("finishTimelimit", String.valueOf(info.getTimeLimit()));
			data.put("dangerdesc", String.valueOf(info.getDangerDesc()));
			data.put("userid", String.valueOf(userId));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Kept in a field because the anonymous thread below reads it after this method returns.
		submitData = data.toString();
		// The dialog opened here is closed by showHandler for both outcomes of the thread.
		showProgressDialog();
		
		// The network call runs off the main thread; its outcome comes back through showHandler,
		// since views and toasts must be touched on the main thread.
		new Thread() {
			public void run() {
				// soundPath comes from info; if it is null, an empty path is used so that no
				// sound file exists.
				File uploadSound = new File(
						soundPath == null ? "" : soundPath);
				// The upload address is the serverpath resource followed by a fixed endpoint path.
				String urlRequest = "http://"
						+ DangerDetail.this.getResources().getString(
								R.string.serverpath) + "/NetMaintain/createHdrGd/createGd/";
				// postYinHuan gets the JSON text, the photo file, the sound file and the raw sound
				// path; a null or empty reply counts as failure.
				String strResult = NewNetUtil.postYinHuan(DangerDetail.this,
						urlRequest, submitData, uploadImage, uploadSound, soundPath);
				Log.e("wwwwww", urlRequest + strResult);
				// Code 88 carries the reply body in obj, while code 99 carries nothing and means
				// no reply came back.
				if (!TextUtils.isEmpty(strResult)) {
					Message msg = Message.obtain();
					msg.obj = strResult;
					msg.what = 88;
					showHandler.sendMessage(msg);

				} else {
					
					showHandler.sendEmptyMessage(99);
				}
			}
		}.start();
	}


	/**
	 * Created while the activity is constructed, so its messages run on the main thread; it closes
	 * the progress dialog before looking at the code.
	 */
	@SuppressLint("HandlerLeak")
	private Handler showHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			closeProgressDialog();
			// For code 99 obj is null, but result is read only in the 88 branch.
			String result = (String) msg.obj;

			switch (msg.what) {
			case 88:
				getDataFromJson(result);
				break;
			case 99:
				Toast.makeText(DangerDetail.this, "提交失败，请与管理员联系！",
						Toast.LENGTH_SHORT).show();
				break;
			}

		};

	};
	/**
	 * Shows the missing-photo dialog. Both buttons dismiss it and finish the activity; only the
	 * delete button first removes the local record keyed by userId, major, dimension and
	 * description.
	 */
	private Handler showBuilderHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case FILE_NOT_EXIST:
				AlertDialog.Builder builder = new AlertDialog.Builder(
						DangerDetail.this);
				builder.setTitle("提示");
				builder.setMessage("图片不存在,不允许上传" + "\n" + "是否删除该信息？");
				builder.setPositiveButton("删除",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								 result=yinHuanDao.deleteWorkList(userId, major, dimension, description);
								if (result){
									Toast.makeText(DangerDetail.this, "删除失败", Toast.LENGTH_SHORT).show();
									
								}else{
									Toast.makeText(DangerDetail.this, "删除成功,请重新获取数据", Toast.LENGTH_SHORT).show();
								}
									

								dialog.dismiss();
								DangerDetail.this.finish();
							}
						});
				builder.setNegativeButton("取消",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								dialog.dismiss();
								DangerDetail.this.finish();
							}
						});
				builder.create().show();
				break;

			}
		}
	};

	/**
	 * Parses the server reply as JSON. A parse error or a missing success or msg key is caught and
	 * only logged, which leaves the screen open with no toast.
	 */
	private void getDataFromJson(String result) {

		try {
			
			JSONObject jsonObj = new JSONObject(result);
			String success = jsonObj.getString("success");
			// success is compared as text; Android's getString turns a JSON boolean into text, so
			// both {"success":true} and {"success":"true"} match.
			if ("true".equals(success)) {
				Toast.makeText(this, "上传成功,请重新获取数据", Toast.LENGTH_SHORT)
						.show();
				// 从数据库中删除这条隐患数据
						yinHuanDao.deleteWorkList(userId, major, info.getDimension(), info.getDangerDesc());
				 this.getContentResolver().notifyChange(uploadSucessUri, null);
				this.finish();

			} else {
				// On failure the server's msg text is shown; if msg is missing, getString throws
				// and the catch below swallows it.
				String msg = jsonObj.getString("msg");
				Toast.makeText(this, "上传失败,原因是:" + msg, Toast.LENGTH_SHORT)
						.show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 提交隐患消缺
	 * 
	 * @param submitData
	 * @param url
	 */
	private void uploadDangerWorklist(String submitData, String url) {
		// Posts the JSON as a multipart form with Apache HttpClient inside an AsyncTask; params[0]
		// is the JSON text and params[1] the target URL, in the order passed to execute.
		new AsyncTask<String, Void, HttpResponse>() {

			protected void onPreExecute() {
				super.onPreExecute();
				showProgressDialog();
			}

			@Override
			protected HttpResponse doInBackground(String... params) {
				try {

					HttpPost httpPost = new HttpPost(params[1]);
					// new File throws NullPointerException for a null soundPath, which the catch
					// below turns into a null response.
					File uploadSound = new File(
							soundPath);
					MultipartEntity multipartEntity = new MultipartEntity();

					// The sound part is added only when that file exists; the JSON and photo parts
					// are sent either way.
					if (uploadSound.exists()) {// 音频文件存在
						multipartEntity.addPart("submitData", new StringBody(
								params[0], Charset.forName("utf-8")));
						multipartEntity.addPart("imagepath", new FileBody(
								uploadImage));
						multipartEntity.addPart("soundpath", new FileBody(
								uploadSound));
					} else {
						multipartEntity.addPart("submitData", new StringBody(
								params[0], Charset.forName("utf-8")));
						multipartEntity.addPart("imagepath", new FileBody(
								uploadImage));
					}
					HttpClient httpClient = new DefaultHttpClient();
					// Connect and read timeouts are both 120000 ms, that is two minutes each.
					httpClient.getParams().setParameter(
							CoreConnectionPNames.CONNECTION_TIMEOUT, 120000);
					httpClient.getParams().setParameter(
							CoreConnectionPNames.SO_TIMEOUT, 120000);				
					httpPost.setEntity(multipartEntity);
					return NewNetUtil.buffered(httpClient.execute(httpPost));
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			protected void onPostExecute(HttpResponse result) {
				closeProgressDialog();
				// Only an HTTP 200 reply is parsed; a null response after any exception, or any
				// other status, shows a network error toast and closes the screen.
				if (result != null
						&& result.getStatusLine().getStatusCode() == 200) {
					try {
						// The body is URL-decoded as UTF-8 and single quotes are swapped for
						// double quotes, so a reply such as {'success':'true'} becomes valid JSON
						// before parsing.
						String strReult = URLDecoder.decode(
								EntityUtils.toString(result.getEntity()),
								"utf-8");
						String strJson = strReult.replaceAll("'", "\"");
						JSONObject jsonObj = new JSONObject(strJson);
						String success = jsonObj.getString("success");
						if ("true".equals(success)) {
							Toast.makeText(DangerDetail.this, "上传成功",
									Toast.LENGTH_SHORT).show();
							//上传成功删除本地隐患数据库中的数据
							yinHuanDao.deleteWorkList(userId, major, info.getDimension(), info.getDangerDesc());
							//通知数据已更新
							DangerDetail.this.getContentResolver()
									.notifyChange(uploadSucessUri, null);
							DangerDetail.this.finish();

						} else {
							String msg = jsonObj.getString("msg");
							Toast.makeText(DangerDetail.this, "上传失败,原因是:" + msg,
									Toast.LENGTH_SHORT).show();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(DangerDetail.this, "网络异常，请检查当前网络状态",
							Toast.LENGTH_SHORT).show();
					DangerDetail.this.finish();
				}
			}

		}.execute(submitData, url);
	}

	protected void showProgressDialog() {
		// A dialog is created once and then reused. If the activity is already finishing and no
		// dialog exists yet, nothing is shown.
		if (!DangerDetail.this.isFinishing() && progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		if (progressDialog == null) {
			return;
		}
		progressDialog.setTitle("加载数据");
		progressDialog.setMessage("正在加载数据，请稍后……");
		progressDialog.show();
	}

	/**
	 * Does nothing when no dialog was ever created or it is already hidden, so both handler codes
	 * can call it without checks.
	 */
	protected void closeProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
