/*
 * Drives the photo upload screen's three buttons, chosen by flag: camera starts a capture intent,
 * image opens a JPEG picker, and submit sends the held photo bytes to the server. The context must
 * be an UploadImageActivity, whose baos, bid and two buttons are read and changed here; camera and
 * picker results go back to that activity under the two request codes.
 */
package com.caldanor.bss.listeners;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.caldanor.bss.R;
import com.caldanor.bss.UploadImageActivity;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.HTTPConnectionManager;

public class UploadImageListeners implements View.OnClickListener {

	private Context context;
	private  String flag;
	private final int REQUEST_RECAMETA_CODE=1;//相机
	private final int REQUEST_IMAGE_CODE=2; //相册
	/**
	 * Leaves context and flag null; onClick needs the two-argument constructor.
	 */
	public UploadImageListeners(){
	}
	public UploadImageListeners(Context context,String flag){
		this.context=context;
		this.flag=flag;
	}
	
	@Override
	public void onClick(View arg0) {
		if(this.flag.equals("camera")){
			///照相   拍照
			Intent  getImageByCamera= new Intent("android.media.action.IMAGE_CAPTURE");
			((UploadImageActivity)context).startActivityForResult(getImageByCamera, REQUEST_RECAMETA_CODE);
		}
		else if(this.flag.equals("submit")){
			// baos is cleared after a successful upload, so a second submit of the same photo
			// lands here.
			if(((UploadImageActivity)context).baos==null){
				Toast.makeText(context, "此照片已经上传或您还没有拍摄照片", 2000).show();
			}
			else{
				((UploadImageActivity)context).paizhaobtn.setEnabled(false);
				((UploadImageActivity)context).imagebtn.setEnabled(false);
				// The server path is split on colons into host and port for the uploadurl format:
				// host:8080 gives sp[0] host and sp[1] 8080, and a path with no colon has no
				// sp[1], so the format call throws.
				String[] sp = ConfigUtils.getInstances().getServerPath(context).split(":");
				String paths = ((UploadImageActivity)context).getResources().getString(R.string.uploadurl);
				paths = String.format(paths, sp[0], sp[1]);
				final byte[] dataimage=((UploadImageActivity)context).baos.toByteArray();
				String s="{id:'"+((UploadImageActivity)context).bid+"'}";
				System.out.println("要提交的地址："+paths);
				final String url=paths;
				// The dialog shows while the upload runs on a worker thread; the reply is handled
				// back on the main thread, where the dialog is hidden.
				final ProgressDialog pd = ProgressDialog.show(context, "消息", "正在提交.....", true, false);
				new Thread(){
					public void run(){
						// This local flag holds the server reply and hides the listener's flag
						// field inside run.
						final String flag=HTTPConnectionManager.getInstances().uploadimage(url, dataimage, ((UploadImageActivity)context).bid);
						((UploadImageActivity)context).runOnUiThread(new Runnable(){
							public void run(){
								// A reply that contains success anywhere counts as uploaded; both
								// branches hide the dialog and re-enable the buttons, but only
								// success drops baos.
								if(flag.indexOf("success")!=-1){
									pd.hide();
									Toast.makeText(context, "上传成功", 2000).show();
									((UploadImageActivity)context).baos=null; //上传成功   把图片数据释放掉
									((UploadImageActivity)context).paizhaobtn.setEnabled(true);
									((UploadImageActivity)context).imagebtn.setEnabled(true);
								}
								else{
									pd.hide();
									Toast.makeText(context, "上传失败", 2000).show();
									((UploadImageActivity)context).paizhaobtn.setEnabled(true);
									((UploadImageActivity)context).imagebtn.setEnabled(true);
								}
							}
						});
					}
				}.start();
			}
		}
		else if(this.flag.equals("image")){
			//选择相册中的照片
			Intent getImage= new Intent(Intent.ACTION_GET_CONTENT);             
			getImage.addCategory(Intent.CATEGORY_OPENABLE);    
			// Only the JPEG MIME type is asked for from the picker.
			getImage.setType("image/jpeg"); 
			((UploadImageActivity)context).startActivityForResult(getImage, REQUEST_IMAGE_CODE);
		} 
	}

}
