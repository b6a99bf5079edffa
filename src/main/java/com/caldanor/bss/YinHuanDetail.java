/*
 * Shows one locally stored hazard report passed in by the calling screen and uploads it to the
 * server as a multipart HTTP POST. onCreate first checks that the report's image file exists; if
 * it does not, a FILE_NOT_EXIST message goes to showBuilderHandler, which offers to delete the
 * local record, and either choice closes the screen. Otherwise the text views are filled from the
 * "yinhuandata" entry of the passed ContextValues, while the upload payload, files and delete keys
 * come from the separate YinHuanInfo extra. The submit button runs an AsyncTask that shows the
 * progress dialog, posts in the background, then parses the reply and removes the database row
 * only when the server reports success.
 */
package com.caldanor.bss;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.ContextValues;
import com.caldanor.bss.common.DBHelper;
import com.caldanor.bss.common.YinHuanInfo;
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
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 隐患上报详情界面
 *
 */
public class YinHuanDetail extends all {
    /**
     * Application object cast once in onCreate; its account ID becomes the userid field of the
     * payload.
     */
    private DeclareVar declareVar;
    private DBHelper helper;
    private YinHuanInfo infoObj;
    private boolean isfrist=true;
    /**
     * Set in onCreate and read later by the background task, so the image part is always attached
     * to an upload.
     */
    private File uploadImage;
    /**
     * Built once in onCreate, so a click sends the values held at creation time, not at click
     * time.
     */
    private String submitData;
    private ProgressDialog progressDialog;
    /**
     * Message code shared by onCreate and showBuilderHandler to signal a missing image file.
     */
    private final int FILE_NOT_EXIST=10;
    @Override
    public void onAttachedToWindow() {
        // Only below Ice Cream Sandwich is the window type switched to TYPE_KEYGUARD before
        // attaching; newer versions attach unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        this.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD);
        super.onAttachedToWindow();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {  
    	super.onCreate(savedInstanceState);  
        setContentView(R.layout.yinhuandetail); 
        declareVar=(DeclareVar)this.getApplication();
    	helper=new DBHelper(this);
    	//获取上一个界面传来的数据
    	ContextValues	contextValues = (ContextValues) this.getIntent().getParcelableExtra("contextvalues");
    	// Decides whether the photo and sound rows are shown; a value that is empty after trimming
    	// hides all four of them.
    	String flag=this.getIntent().getStringExtra("flag");
    	// This object, not the ContextValues entry, supplies the image and sound paths, every
    	// submitted field and the keys used to delete the row.
    	infoObj=(YinHuanInfo)getIntent().getSerializableExtra("yinhuaninfoobj");
    	//判断图片文件是否存在
    	uploadImage=new File(infoObj.getImagePath());
    	// When the image is missing, the rest of onCreate is skipped, so no view is filled and
    	// neither button gets a listener; the handler shows the dialog after onCreate returns.
    	if(!uploadImage.exists()){
    		 Message msg=Message.obtain();
             msg.what=FILE_NOT_EXIST;
             msg.obj=infoObj;
             showBuilderHandler.sendMessage(msg);
             
    	}else{
    	YinHuanInfo info=(YinHuanInfo)contextValues.getHashMap().get("yinhuandata");
    	//地市
    	TextView dishi=(TextView)findViewById(R.id.dishival);
    	dishi.setText(info.getCity_name());
    	//县区
    	TextView xianqu=(TextView)findViewById(R.id.xianquval);
    	xianqu.setText(info.getCounty_name());
    	//片区
    	TextView stag=(TextView)findViewById(R.id.pianquval);
    	stag.setText(info.getStagnat_name());
    	//经度
    	TextView jingdu=(TextView)findViewById(R.id.jingduval);
    	jingdu.setText(info.getLongitude());
    	//纬度
    	TextView weidu=(TextView)findViewById(R.id.weiduval);
    	weidu.setText(info.getLatitude());
    	//点名称
    	TextView name=(TextView)findViewById(R.id.nameval);
    	name.setText(info.getBts_name());
    	//隐患类型
    	TextView leixing=(TextView)findViewById(R.id.leixingval);
    	leixing.setText(info.getDanger_type());
    	//图片
    	ImageView imgv=(ImageView)findViewById(R.id.pic);
    	TextView pictxt=(TextView)findViewById(R.id.pictext);
    	TextView soundtxt=(TextView)findViewById(R.id.soundtext);
    	TextView soundpath=(TextView)findViewById(R.id.soundpath);    	
    	if(flag.trim().equals("")){//跳转过来的页面不包含照片和录音			
			imgv.setVisibility(View.GONE);			
			pictxt.setVisibility(View.GONE);			
			soundtxt.setVisibility(View.GONE);			
			soundpath.setVisibility(View.GONE);
		}else{
			imgv.setVisibility(View.VISIBLE);			
			pictxt.setVisibility(View.VISIBLE);			
			soundtxt.setVisibility(View.VISIBLE);			
			soundpath.setVisibility(View.VISIBLE);
			soundpath.setText(info.getSoundpath());
			Bitmap bitmap;  
	    	try {   
	    	      //byte[]转换成Bitmap再显示  
	    	     bitmap = BitmapFactory.decodeByteArray(info.getImage(), 0, info.getImage().length);
	    	      //显示到控件
	    	      imgv.setImageBitmap(bitmap);
	    	   } catch (Exception e) {
	    	}
		}
    	
    	// Concatenates a single-quoted object literal by hand; every value passes through
    	// quoteSafe, and maintainType is a fixed text.
    	submitData="{maintainType:'基站'," +
				"cityid:'"+CommonMethodsUtil.quoteSafe(infoObj.getCity_id())+"',"+
				"cityname:'"+CommonMethodsUtil.quoteSafe(infoObj.getCity_name())+"',"+
				"countyid:'"+CommonMethodsUtil.quoteSafe(infoObj.getCounty_id())+"',"+
				"countyname:'"+CommonMethodsUtil.quoteSafe(infoObj.getCounty_name())+"',"+
				"point:'"+CommonMethodsUtil.quoteSafe(infoObj.getStagnat_name())+"',"+
				"companyId:'"+CommonMethodsUtil.quoteSafe(infoObj.getPf_object_id())+"',"+
				"companyName:'"+CommonMethodsUtil.quoteSafe(infoObj.getPf_object_name())+"',"+
				"maintainobj:'"+CommonMethodsUtil.quoteSafe(infoObj.getDimension())+"'," +
				"dangertype:'"+CommonMethodsUtil.quoteSafe(infoObj.getDanger_type())+"'," +
				"dangerlevel:'"+CommonMethodsUtil.quoteSafe(infoObj.getDanger_class())+"',"+
    			"finishTimelimit:'"+CommonMethodsUtil.quoteSafe(infoObj.getAdmi_timelimit())+"'," +
    			"dangerdesc:'"+CommonMethodsUtil.quoteSafe(infoObj.getDanger_text())+"'," +
    			"userid:'"+CommonMethodsUtil.quoteSafe(declareVar.getacountID())+"'}";
    	//上传
    	Button btn = (Button)findViewById(R.id.yinhuan_submit);
    	btn.setOnClickListener(new OnClickListener() {
    	public void onClick(View v) {
    	// A new task is created on each click, so each press starts a separate upload.
    	new AsyncTask<Void, Void, HttpResponse>(){
        	 @Override
        	protected void onPreExecute() {
        		super.onPreExecute();
        		showProgressDialog();
        	}
    	@Override
    	protected HttpResponse doInBackground(Void... params) {
    		try {
    			// Target is built from the serverpath string resource over plain http.
    			String paths = "http://"+getResources().getString(R.string.serverpath)+"/NetMaintain/getTroublereport/distribute";
    			HttpPost post = new HttpPost(paths);
    			File uploadSound=new File(infoObj.getSoundpath());
    			MultipartEntity multipart = new MultipartEntity();
    			// The sound part is added only when its file exists; in both branches submitData
    			// and the image are sent.
    			if(uploadSound.exists()){//判断录音文件是否存在
    				multipart.addPart("submitData",new StringBody(submitData,Charset.forName(HTTP.UTF_8)));
    			 	//报障图片
    				multipart.addPart("imagepath", new FileBody(uploadImage));
    			 	//报障录音
    				multipart.addPart("soundpath", new FileBody(uploadSound));
       			 }else{
       				multipart.addPart("submitData",new StringBody(submitData,Charset.forName(HTTP.UTF_8))); 
       				//报障图片
       				multipart.addPart("imagepath", new FileBody(uploadImage));
       			 }
    			//多个一次性传输
            	HttpClient client = new DefaultHttpClient();
            	// Connect and read timeouts are both 120000 ms, i.e. two minutes each.
            	client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 120000);  
        		client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 120000);
            	post.setEntity(multipart);
            	// Any exception while building or sending the request returns null, which
            	// onPostExecute treats like a network failure.
            	HttpResponse response = NewNetUtil.buffered(client.execute(post));
            	return response;
    		} catch (Exception e) {
    			e.printStackTrace();
    			   return null;
    		}
    	}
    	
    	protected void onPostExecute(HttpResponse result){
    		
    		// The dialog is closed first so it never outlives the request, whatever the outcome.
    		closeProgressDialog();
    		System.out.println("yinhuandetail=====================:"+result);
    		if(result!=null)
    			System.out.println("yinhuandetail=====================:"+result.getStatusLine().getStatusCode());
    		// Only status 200 is parsed; null or any other status shows the network toast and
    		// closes the screen.
    		if(result!=null&&result.getStatusLine().getStatusCode() == 200){
    		try {
				String str = EntityUtils.toString(result.getEntity());
				// The body is URL-decoded as UTF-8, then single quotes become double quotes so
				// JSONObject accepts it, e.g. {success:'true'} becomes {success:"true"}.
				str = URLDecoder.decode(str, "utf-8");
				
    		try {
				String resultstr=(str).replaceAll("'", "\"");//将单引号替换为双引号
				
				JSONObject jObj=new JSONObject(resultstr);
				
				String success=jObj.getString("success");
				// Success is compared as text, so only a value reading exactly "true" counts.
				if("true".equals(success)){
				
					Toast.makeText(YinHuanDetail.this, "上传成功", Toast.LENGTH_SHORT).show();
	    		  //上传成功后数据库中删除该数据
					 helper.deleteYinhuan(infoObj.getBts_name(),infoObj.getStagnat_name());
					YinHuanDetail.this.finish();
				}else{
					// On a refusal the server's "msg" is shown and the screen stays open, so the
					// user can press submit again.
					String fail=jObj.getString("msg");
					
					Toast.makeText(YinHuanDetail.this, "上传失败,原因是:"+fail, Toast.LENGTH_SHORT).show();					
				}

			} catch (Exception e) {
				// Parse errors are only printed: no toast appears and the screen stays open with
				// the dialog already closed.
				e.printStackTrace();
			}
    		} catch (Exception e) {
				e.printStackTrace();
			}
    			 
    			    		  
    			}else{
    				Toast.makeText(YinHuanDetail.this,
                            "网络异常，请检查当前网络状态", Toast.LENGTH_SHORT).show();
        			YinHuanDetail.this.finish();
        		
    			}
        		
    	}
    		
    	}.execute();
    	
        	
    	}
    	});
        	// Cancel closes the screen without touching the stored record.
        	Button btn_cancel = (Button)findViewById(R.id.yinhuan_cancel);
        	btn_cancel.setOnClickListener(new OnClickListener() {
        	public void onClick(View v) {
        		YinHuanDetail.this.finish();
        	}
        	});
    	}
    	}
    
    
    /** 处理图片不存在时的提示 **/
    private Handler showBuilderHandler = new Handler() {
        // Created at field initialisation on the main thread, so the dialog is built on the UI
        // thread.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what) {
                case FILE_NOT_EXIST:
                        AlertDialog.Builder builder=new AlertDialog.Builder(YinHuanDetail.this);
                        builder.setTitle("提示");
                        builder.setMessage("图片不存在,不允许上传\n是否删除该信息？");
                        builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                    // The boolean from the delete picks the toast; the screen
                                    // closes in either case.
                                    boolean result=helper.deleteYinhuan(infoObj.getBts_name(),infoObj.getStagnat_name());
                                    if(result){
                                        Toast.makeText(YinHuanDetail.this, "删除成功", Toast.LENGTH_SHORT).show();
                                    }else{
                                        Toast.makeText(YinHuanDetail.this, "删除失败", Toast.LENGTH_SHORT).show();
                                    }
                                    dialog.dismiss();
                                    YinHuanDetail.this.finish();
                                
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                YinHuanDetail.this.finish(); 
                            }
                        });
                        builder.create().show();
                break;
            }
        }
    };
    /**
 	 * 显示进度框
 	 */
 	protected void showProgressDialog() {
 		// One ProgressDialog is reused across uploads and created lazily only while the activity
 		// is not finishing.
 		if(!this.isFinishing()){
 			if (progressDialog == null) {
 				progressDialog = new ProgressDialog(this);
 			}
 		}
 		// Title and message are set on every call, before show.
 		progressDialog.setTitle("加载数据");
 		progressDialog.setMessage("正在加载数据，请稍后……");
 		progressDialog.show();
 	}
 	
 	/**
 	 * 关闭进度框
 	 */
 	protected void closeProgressDialog() {
 		// The null check covers a close before any dialog was created.
 		if (progressDialog != null)
 			progressDialog.dismiss();
 	}
}
