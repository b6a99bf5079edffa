/*
 * Shows one installation work order, parsed from a JSON string passed in the launching intent, and
 * moves it through its steps: verify through a dialog, then accept, depart, arrive, start and
 * complete, with each step posting a JSON form to the server. The parsed status decides which step
 * button is enabled at first. Accept and complete post directly. Depart, arrive and start set a
 * pending flag and wait for a location fix, and MyLocationListenner then does the posting. Every
 * post goes to a URL built from the configured server path and the static actionUrl, and each
 * successful reply replaces actionUrl for the next step. Choosing "hang up" sends the depart,
 * arrive or start step to a separate form, and onActivityResult posts its result instead.
 */
package com.caldanor.bss;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.CommanLocationTools;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.DBHelper;
import com.caldanor.bss.common.XunjianDetailKeyValue;
import com.caldanor.bss.controlList.ZhuangjiListDetailJKInfo;
import com.caldanor.bss.networkUtil.NewNetUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 装机详情界面(接口)
 * */
public class ZhuangjiDetailJKActivity extends DaiweiBaseWindow{

	/**
	 * Parsed form of detailStr. It stays null when Gson rejects the string; the detail loop in
	 * onCreate then throws, the catch swallows it, and status is left null.
	 */
	private ZhuangjiListDetailJKInfo zhuangjiListDetailJKInfo;
	/**
	 * Raw JSON from the "detailStr" extra. It is also forwarded unchanged to the reassignment
	 * screen.
	 */
	private String detailStr;
	/**
	 * Workflow state from the parsed details. It is compared against the STATUS_ constants and one
	 * literal, and passed to showVerifyDialog.
	 */
	private String status;
	/**
	 * Path segment of the next server endpoint. It is first read from the details and then
	 * overwritten by the "actionUrl" field of each successful reply, so each post goes where the
	 * previous reply pointed. Because it is static, every instance of this screen shares it, and
	 * it outlives any single instance while the process runs.
	 */
	private static String actionUrl;
	//增加屏幕尺寸
	private int displayWidth;
	/**
	 * Screen height, used to size the scrolling detail area in onCreate.
	 */
	private int displayHeight;
    /**
     * Label and value views for the two coordinate rows. The value views (…TVT) start with the
     * intent's coordinates, and location fixes overwrite them.
     */
    private TextView currentLongtitudeTV;
    private TextView currentLatitudeTV;
    private TextView currentLongtitudeTVT;
    private TextView currentLatitudeTVT;
    
    /**
     * Created in initData on the UI thread, so messages sent from doInBackground are handled on
     * the UI thread, where showDialog and dismissDialog have to run.
     */
    private Handler pdhandler;
    /**
     * Application object. It supplies the account name and id and, for completion, the photo path
     * and photo time.
     */
    private DeclareVar declarevar;
    private DBHelper dbhelper;
    
    /**
     * Work order id from the "gdID" extra. It is sent as workId in every form and passed to the
     * reassign screen and the verify dialog.
     */
    private String workid;
    private String worktype;
    private String username;
    private String userid;
    //定位相关
    private LocationClient mLocClient;
    /**
     * Set true here and again when the client starts, and never cleared in this class, so every
     * fix also refreshes the coordinate rows.
     */
    private boolean isStart = true;
    /**
     * String flag "true"/"false" that is sent to the server and to the hang-up screen. A fix
     * changes it only when it is a GPS or a network fix; any other fix type keeps the previous
     * value.
     */
    private String isGps = "true";
    
    /**
     * Step buttons. Their enabled state is changed only through initFrameClickble; their text is
     * also changed by the hang-up radios.
     */
    private Button receiveBtn,zhuanpaiBtn,gotoBtn,arriveBtn,beginBtn,completeBtn;
    //挂起相关
    private LinearLayout linearLayout3;
    /**
     * Parts of the hang-up row. The radio listeners in initConrollerListiner keep the two buttons
     * opposite and copy the choice into isGuaQi.
     */
    private TextView delayHintTV;
    private RadioButton isDelayRB;
    private RadioButton noDelayRB;
    private Button allbackBtn,allquitBtn;
    private TextView alltitleTv;
    
    /**
     * Pending request flag. The depart button sets it, and the next location fix clears it and
     * then either posts the depart step or opens the hang-up form.
     */
    private boolean isGoto = false;
    
    /**
     * Status values as delivered in the details. onCreate matches them to choose the enabled
     * buttons and to decide whether the hang-up row shows.
     */
    private static final String STATUS_RECEIVE_ON_SITE = "待接单(驻点负责人)";
    private static final String STATUS_RECEIVE_MAINTAINER = "待接单(维护员)";
    private static final String STATUS_TO_DEPART = "待出发";
    private static final String STATUS_TO_ARRIVE = "待到达";
    private static final String STATUS_TO_START_INSTALL = "待开始装机";
    private static final String STATUS_TO_COMPLETE_INSTALL = "待完成装机";
   
	/**
	 * isCF, isDD and isKS mark the current step (depart, arrive or start), which tells the hang-up
	 * radios which button to relabel. Step clicks move them forward, and a cancelled hang-up form
	 * in onActivityResult moves them back.
	 */
	private boolean isCF = false;
	private boolean isDD = false;
	private boolean isKS = false;
	/**
	 * Mirrors the "yes" radio. In the location listener it decides whether a step posts directly
	 * or opens the hang-up form.
	 */
	private boolean isGuaQi = false;//是否挂起
	private boolean isFirst = false;
	/**
	 * Pending flags for the arrive and start buttons, used the same way as isGoto.
	 */
	private boolean isArrive = false;
	private boolean isBegin = false;
	
	/**
	 * Coordinates of the last fix handled for a step, split by source. A GPS fix fills longti/lati
	 * and blanks the lbs pair; any other fix does the opposite. The hang-up posts in
	 * onActivityResult read these fields because the fix was taken earlier, in the listener.
	 */
	private String longti = "";
	private String lati = "";
	private String lbsLongti = "";
	private String lbsLati = "";
	//拍照
	private String photopath;
    
	//私有方法初始化数据
	public void initData(){
		// Must run before any views are built: onCreate's layout uses displayHeight, and the
		// listeners use pdhandler and the ids and account values read here.
		declarevar = (DeclareVar) getApplication();
		detailStr = this.getIntent().getStringExtra("detailStr");
		workid = this.getIntent().getStringExtra("gdID");
		worktype = this.getIntent().getStringExtra("worktype");
		username = declarevar.getAccounts();
		userid = declarevar.getacountID();
		dbhelper = new DBHelper(this);
		
		// Message codes: 0/-1 show and hide the loading dialog, 2/-2 show and hide the submitting
		// dialog, 4/5 show the verification result toasts, 6 enables only accept and reassign, and
		// 7 disables every step button.
		pdhandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    showDialog(1);
                }else if (msg.what == -1) {
                    try {
                        // dismissDialog throws when no dialog with that id was ever shown, so a
                        // hide message without a matching show is swallowed here.
                        dismissDialog(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else if(msg.what == 4){
                	Toast.makeText(ZhuangjiDetailJKActivity.this, "验证成功", Toast.LENGTH_LONG).show();
                }else if (msg.what == 5) {
                	Toast.makeText(ZhuangjiDetailJKActivity.this, "验证失败,请检查当前网路状态", Toast.LENGTH_LONG).show();
                }else if (msg.what == 2) {
                    showDialog(2);
                }else if (msg.what == -2) {
                    try {
                        dismissDialog(2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else if (msg.what == 6) {
                	initFrameClickble(false,true,false,false,false,false, true,true);
                }else if (msg.what == 7) {
                	initFrameClickble(false,false,false,false,false,false, true,false);
                }
            }
        };
        //增加屏幕尺寸
        displayWidth = CommonMethodsUtil.getScreenSizeW(this);
		displayHeight = CommonMethodsUtil.getScreenSizeH(this);
	}
	
	/**
     * 自定义等待窗口
     */
    protected Dialog onCreateDialog(int id) {
        // Reached through showDialog. Ids 1 and 2 are loading and submitting, 3 is locating, 4 is
        // another submitting text, and an unknown id returns null. Only the locating dialog is
        // cancelable, so the user can back out of a fix that does not arrive.
        ProgressDialog dialog;
        switch (id) {
        case 1:
            dialog = ProgressDialog.show(this, "提示", "数据加载中...", true, false); 
            break;
        case 2:
            dialog = ProgressDialog.show(this, "提示", "数据提交中...", true, false); 
            break;
        case 3:
            dialog = ProgressDialog.show(this, "提示", "定位中...", true, true); 
            break;
        case 4:
          dialog = ProgressDialog.show(this, "提示", "提交中。。。",true,false);
          break;
        default:
            dialog = null;
        }
        return dialog;
    }
    //增加页面按钮是否可以点击
    private void initFrameClickble(boolean isVerify,boolean isReceive,boolean isGoto,boolean isArrive,
    		boolean isBegin,boolean isComplete,boolean isBack,boolean isZhuanpai){
    	// Arguments map in order to verify, accept, depart, arrive, start and complete; the eighth
    	// drives reassign. Each call sets all seven buttons, so it replaces the whole previous
    	// state rather than adjusting one button.
    	verifyBtn.setEnabled(isVerify);
    	receiveBtn.setEnabled(isReceive);
    	gotoBtn.setEnabled(isGoto);
    	arriveBtn.setEnabled(isArrive);
    	beginBtn.setEnabled(isBegin);
    	completeBtn.setEnabled(isComplete);
    	zhuanpaiBtn.setEnabled(isZhuanpai);
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Order matters. initData runs first, the details are parsed before any status test, and
		// the buttons must exist before initConrollerListiner attaches listeners and
		// initFrameClickble sets them.
		super.onCreate(savedInstanceState);
		isFirst = true;
		initData();
		mainLayout = createMainLayout();
		mainLayout.setBackgroundResource(R.drawable.mainbg);
		setContentView(mainLayout);
		allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv, "工单详情", true);
		allbackBtn.setOnClickListener(new OnClickListener(){
		    public void onClick(View v) {
		        ZhuangjiDetailJKActivity.this.onBackPressed();
		    }});
		
		//解析json数据
		Type typelist = new TypeToken<ZhuangjiListDetailJKInfo>() {  
        }.getType();  
        Gson gson = new Gson();
		try {
			// With a malformed string the info stays null. The next block then fails on
			// getDetaillist, status stays null, and the final else branch disables every step
			// button while the hang-up row stays visible.
			zhuangjiListDetailJKInfo = gson.fromJson(detailStr, typelist);
		} catch (JsonSyntaxException e1) {
			e1.printStackTrace();
		}
		
		TableLayout tab = new TableLayout(this);
		tab.setStretchAllColumns(true);
		// The detail table goes inside a scroll view sized from the screen height; the hang-up row
		// and the two button bars are added to mainLayout after it.
		ScrollView scrollView = createParentScrollLayout(tab,displayHeight);
		mainLayout.addView(scrollView);
		
		//添加页面
		try {
			LinkedList<XunjianDetailKeyValue> listDetail = zhuangjiListDetailJKInfo.getDetaillist();
			status = zhuangjiListDetailJKInfo.getState();
			actionUrl = zhuangjiListDetailJKInfo.getActionUrl();
			// Adds one table row per key/value item, in list order.
			for (Iterator<XunjianDetailKeyValue> it = listDetail.iterator(); it.hasNext();) {
				XunjianDetailKeyValue xdkv = it.next();
				tab.addView(createDetailItem(xdkv));
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		//经纬度
		currentLongtitudeTV=createItemT(this.getResources().getString(R.string.xunjiancurrentlongtitude));
		// The starting coordinates come from the "longtitude" and "latitude" extras, and location
		// fixes replace them later.
		currentLongtitudeTVT = createItem(this.getIntent().getStringExtra("longtitude"));
	
		tab.addView(createLinearLayoutItem(currentLongtitudeTV,currentLongtitudeTVT));

		currentLatitudeTV=createItemT(this.getResources().getString(R.string.xunjiancurrentlatitude));
		currentLatitudeTVT = createItem(this.getIntent().getStringExtra("latitude"));
		tab.addView(createLinearLayoutItem(currentLatitudeTV,currentLatitudeTVT));
		
		//是否挂起
		linearLayout3 = new LinearLayout(this);
		linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
		this.delayHintTV = new TextView(this);
		delayHintTV.setText("是否挂起:");
		delayHintTV.setTextSize(19);
		delayHintTV.setTextColor(Color.BLACK);
		
		RadioGroup rg = new RadioGroup(this);
		rg.setOrientation(LinearLayout.HORIZONTAL);
		this.isDelayRB = new RadioButton(this);
		isDelayRB.setText("是");
		isDelayRB.setTextSize(19);
		isDelayRB.setTextColor(Color.BLACK);
		this.isDelayRB.setChecked(false);
		
		this.noDelayRB = new RadioButton(this);
		noDelayRB.setTextColor(Color.BLACK);
		noDelayRB.setTextSize(19);
		noDelayRB.setText("否");
		this.noDelayRB.setChecked(true);
		
		
		
		// A zero width with weight 1, used here and for the radio group, splits the row evenly
		// between the label and the radios.
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT);
    	lp2.setMargins(20, 0, 0, 0);
    	lp2.weight=1;
    	lp2.gravity=Gravity.CENTER;
		linearLayout3.addView(delayHintTV, lp2);
		
		RadioGroup.LayoutParams rip2 = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,RadioGroup.LayoutParams.WRAP_CONTENT);
		rip2.gravity=Gravity.CENTER;   
		rg.addView(isDelayRB,rip2);
		
		RadioGroup.LayoutParams rip3 = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,RadioGroup.LayoutParams.WRAP_CONTENT);
		rip3.gravity=Gravity.CENTER;   
		rg.addView(noDelayRB,rip3);
		
		LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.FILL_PARENT);
    	lp5.weight=1;
		linearLayout3.addView(rg, lp5);
		
		LinearLayout.LayoutParams lplinearLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,0);
		lplinearLayout.setMargins(20, 0, 0, 0);
		lplinearLayout.weight=1;
	    mainLayout.addView(linearLayout3,lplinearLayout);
	          
		//增加验证按钮
		LinearLayout linearLayout1 = createBottomLayout();
		// The verify button passes the work id and the current status to showVerifyDialog.
		verifyBtn = createButtonHjItem("验证");
		verifyBtn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				showVerifyDialog(workid, status);
			}	
		});
		linearLayout1.addView(verifyBtn);
		
		receiveBtn = createButtonHjItem(this.getResources().getString(R.string.xunjiandetailreceive));
		zhuanpaiBtn = createButtonHjItem(this.getResources().getString(R.string.xunjianzhuanpai));
		gotoBtn = createButtonHjItem(this.getResources().getString(R.string.xunjiandetailgoto));
		linearLayout1.addView(receiveBtn);
		linearLayout1.addView(zhuanpaiBtn);
		linearLayout1.addView(gotoBtn);
		
		mainLayout.addView(linearLayout1);
		
		LinearLayout linearLayout2 = createBottomLayout();
		arriveBtn = createButtonHjItem("到达现场");
		beginBtn = createButtonHjItem("开始装机");
		completeBtn = createButtonHjItem("完成装机");
		linearLayout2.addView(arriveBtn);
		linearLayout2.addView(beginBtn);
		linearLayout2.addView(completeBtn);
		mainLayout.addView(linearLayout2);
		
		// Listeners are attached before the status checks below, and attaching them also starts
		// the first location fix.
		initConrollerListiner();
		//是否接单
		if((STATUS_RECEIVE_ON_SITE).equals(status) || (STATUS_RECEIVE_MAINTAINER).equals(status) || (STATUS_TO_COMPLETE_INSTALL).equals(status)){
			linearLayout3.setVisibility(View.GONE);
			
		}else{
			linearLayout3.setVisibility(View.VISIBLE);
		}
		
    	// Each known status enables one step button; the literal confirmation status and the
    	// site-lead accept status also enable reassign. The depart, arrive and start statuses also
    	// set isCF, isDD or isKS so the hang-up radio relabels the right button. Example:
    	// STATUS_TO_ARRIVE enables only arrive and sets isDD.
    	if("待确认所属".equals(status)){
    		initFrameClickble(true,false,false,false, false,false,true,true);
		}else if(STATUS_RECEIVE_ON_SITE.equals(status)){
			initFrameClickble(false,true,false,false, false,false, true,true);
		}else if(STATUS_RECEIVE_MAINTAINER.equals(status)){
			initFrameClickble(false,true,false,false, false,false, true,false);
		}else if(STATUS_TO_DEPART.equals(status)){
			isCF = true;
			initFrameClickble(false,false,true,false, false,false, true,false);
		}else if(STATUS_TO_ARRIVE.equals(status)){
			isDD = true;
			initFrameClickble(false,false,false,true, false,false, true,false);
		}else if(STATUS_TO_START_INSTALL.equals(status)){
			isKS = true;
			initFrameClickble(false,false,false,false, true,false, true,false);
		}else if(STATUS_TO_COMPLETE_INSTALL.equals(status)){
			initFrameClickble(false,false,false,false, false,true, true,false);
		}else{
			initFrameClickble(false,false,false,false, false,false, true,false);
		}
	}
	
	/**
	 * Registers the listener before starting the client so the first fix reaches it. While
	 * starting, it shows the locating dialog, which the listener dismisses on its first callback.
	 */
	private void initConrollerListiner(){
		//定位
		 MyLocationListenner mListenner = new MyLocationListenner();
		 mLocClient = new LocationClient(this);/// 声明LocationClient类
        mLocClient.registerLocationListener(mListenner);// 注册监听函数
        if (!mLocClient.isStarted()) {
        	isStart = true;
            mLocClient.start();
            showDialog(3);
            /***
             * 设置定位参数
             */
            mLocClient.setLocOption(CommanLocationTools.setLocationOptionAuto("bd09ll","1000"));
            mLocClient.requestLocation(); // 开始定位
        } 
        // Only the button of the current step is relabeled: the first of isCF, isDD or isKS that
        // is set. With none set, only isGuaQi and the other radio change.
        isDelayRB.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					// setChecked notifies listeners only when the state actually changes, so the
					// two listeners calling each other stop after one hop.
					noDelayRB.setChecked(false);
					isGuaQi = true;
					if(isCF){
						gotoBtn.setText("挂起");
					}else if(isDD){
						arriveBtn.setText("挂起");
					}else if(isKS){
						beginBtn.setText("挂起");
					}
				}else{
					noDelayRB.setChecked(true);
					isGuaQi = false;
					if(isCF){
						gotoBtn.setText("出发");
					}else if(isDD){
						arriveBtn.setText("到达");
					}else if(isKS){
						beginBtn.setText("开始");
					}
				}
			}
		});
        // Mirror of the "yes" listener, so whichever radio the user touches, isGuaQi and the
        // button label end up the same.
        noDelayRB.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					isDelayRB.setChecked(false);
					isGuaQi = false;
					if(isCF){
						gotoBtn.setText("出发");
					}else if(isDD){
						arriveBtn.setText("到达");
					}else if(isKS){
						beginBtn.setText("开始");
					}
				}else{
				    if(isCF){
						gotoBtn.setText("挂起");
					}else if(isDD){
						arriveBtn.setText("挂起");
					}else if(isKS){
						beginBtn.setText("挂起");
					}
					isDelayRB.setChecked(true);
					isGuaQi = true;
				}
			}
		});
        //接单
        receiveBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//接口
				isCF = true;
				initFrameClickble(false,false,true,false, false,false, true,false);
				Date date = new Date();
				linearLayout3.setVisibility(View.VISIBLE);
				SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String dateS = sdf.format(date);
				// Every status branch yields the same key, so the form always carries order=yes.
				String type = "order";
				if((STATUS_RECEIVE_ON_SITE).equals(status)){
					type = "order";
				}else if((STATUS_RECEIVE_MAINTAINER).equals(status)){
					type = "order";
				}
				// toSubmitData turns the pairs into a flat JSON object of string values, for
				// example {"workId":"<id>","order":"yes",...}.
				String submitStr = toSubmitData("workId", workid, type, "yes", "userId", userid, "userName", username, "verifyComment", "", "dateS", dateS);
				//提交结果
				 new AsyncTask<Void, Void, org.apache.http.HttpResponse>(){

					@Override
					protected org.apache.http.HttpResponse doInBackground(
							Void... params) {
						HttpResponse response = null;
				        	try {
								String[] sp = ConfigUtils.getInstances().getServerPath(ZhuangjiDetailJKActivity.this).split(":");
								final String paths = "http://%1$s:%2$s/NetMaintain/clientZjController/"+actionUrl+"/";
								String path = String.format(paths,sp[0],sp[1]);
								HttpPost post=new HttpPost(path);
								MultipartEntity multipart = new MultipartEntity(); 	
								multipart.addPart("submitData", new StringBody(submitStr,Charset.forName("utf-8")));
				    			HttpClient client = new DefaultHttpClient();
				                HttpParams http_params = client.getParams();
				                http_params.setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, Charset.forName("UTF-8"));
				                // Both the connect and read timeouts are 180000 ms, which is three
				                // minutes.
				                http_params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 180000);
				                http_params.setParameter(CoreConnectionPNames.SO_TIMEOUT, 180000);
				                
				                post.setEntity(multipart);
				            	response=NewNetUtil.buffered(client.execute(post));
							} catch (Exception e) {
								e.printStackTrace();
							}
				            	return response;
					}
            	
	                //doInBackground执行完后立即在UI线程执行
	                protected void onPostExecute(org.apache.http.HttpResponse result){
	            		//result即上面doInBackground的返回值
	                	if((result!=null)&&(result.getStatusLine().getStatusCode()==HttpStatus.SC_OK))
	                	{
	                		String str;
							try {
								// The reply must be a JSON object whose isSuccess equals
								// "success", ignoring case. A body that fails to parse leaves
								// isSuccess null and counts as a failure.
								str = EntityUtils.toString(result.getEntity());
								JSONObject obj = null;
		                		String isSuccess = null;
		                		try {
		                			obj = new JSONObject(str);
		        					isSuccess = obj.getString("isSuccess");	
		        				} catch (JSONException e) {
		        					e.printStackTrace();
		        				}
				            			
					            	if(isSuccess == null || !isSuccess.equalsIgnoreCase("success")){
					            		initFrameClickble(false,true,false,false, false,false, true,true);
	    								Toast.makeText(ZhuangjiDetailJKActivity.this, "提交失败，请联系管理员！", Toast.LENGTH_LONG).show();
	    							}else{
	    								try {
											// On success, the reply's actionUrl becomes the
											// endpoint for the next step. If the field is missing,
											// getString throws, and the old value is kept.
											actionUrl = obj.getString("actionUrl");
										} catch (JSONException e) {
											e.printStackTrace();
										}
	    								Toast.makeText(ZhuangjiDetailJKActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
	    								initFrameClickble(false,false,true,false, false,false, true,false);
	    							}
								} catch (ParseException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
	                	}else{
	                		// A null result, from any exception in doInBackground, or a non-200
	                		// status lands here. The accept buttons are restored so the user can
	                		// retry.
	                		initFrameClickble(false,true,false,false, false,false, true,true);
	    					Toast.makeText(ZhuangjiDetailJKActivity.this, "网络异常，请检查当前网络状态", Toast.LENGTH_SHORT).show();
	                		}
	                }
            
            }.execute();
			}
		});
        //转派
        zhuanpaiBtn.setOnClickListener(new OnClickListener() {
			
			// Reassignment hands off the id, the current actionUrl, the type and the raw details
			// to another screen, then closes this one.
			@Override
			public void onClick(View v) {
				isFirst = true;
				Intent it = new Intent(ZhuangjiDetailJKActivity.this,ZhuanjiZhuanPaiActivity.class);
				it.putExtra("workid", workid);
				it.putExtra("actionUrl", actionUrl);
				it.putExtra("worktype", worktype);
				it.putExtra("detailStr", detailStr);
				startActivity(it);
				finish();
			}
		});
        //出发或挂起
        gotoBtn.setOnClickListener(new OnClickListener() {
			
			// Depart does not post here. It advances the step flags, marks a pending depart and
			// waits; the location listener posts the step or opens the hang-up form.
			@Override
			public void onClick(View v)
			{
				isCF = false;
				isDD = true;
				linearLayout3.setVisibility(View.VISIBLE);
				//当前经纬度
				 	isGoto = true;
					// Starts the client only if it is stopped. The locating dialog shows either
					// way, and the listener's next callback dismisses it.
					if (!mLocClient.isStarted())
					{
						mLocClient.start();
					}
					showDialog(3);
			}
		});
        //到达或挂起
        arriveBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same pattern as depart: move from the arrive step to the start step, then leave
				// the rest to the next fix.
				isDD = false;
				isKS = true;
				isArrive = true;
				//当前经纬度
				if (!mLocClient.isStarted())
				{
					mLocClient.start();
				}
				showDialog(3);
			}
		});
        //开始或挂起
        beginBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clears isKS and marks a pending start. A cancelled hang-up form sets isKS again.
				isKS = false;
				isBegin = true;
				//当前经纬度
				if (!mLocClient.isStarted())
				{
					mLocClient.start();
				}
				showDialog(3);
			}
		});
        //完成装机
        completeBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Completion first collects more values on another screen. Request code 200 brings
				// them back to onActivityResult, which uploads them with the photo.
				Intent it = new Intent(ZhuangjiDetailJKActivity.this,ZhuanjiCompleteInfoActivity.class);
				startActivityForResult(it, 200);
			}
		});
	}
	 
	/**
	 * Handles every fix. A pending flag set by a step button decides what the fix triggers; with
	 * no flag pending, a fix only refreshes the coordinate rows.
	 */
	class MyLocationListenner implements BDLocationListener {
        /**
         * Last coordinate strings shown by logMsg.
         */
        private String latidudeStr;
        private String longtitudeStr;

        public void onReceiveLocation(BDLocation location) {
            try {
                // The locating dialog may never have been shown for this fix, and dismissDialog
                // throws in that case.
                dismissDialog(3);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (location != null) {
                logMsg(location.getLongitude() + "", location.getLatitude()
                        + "");
               //根据locationType判断gps是否可用
                if(location.getLocType()==BDLocation.TypeGpsLocation){//gps定位结果
                	isGps = "true";
                }else if(location.getLocType()==BDLocation.TypeNetWorkLocation){//网络定位结果
                	isGps = "false";
                }
                // The flag is cleared before any work, so a later fix does not repeat the depart
                // step.
                if(isGoto){
                	isGoto = false;
                	Date date = new Date();
    				SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    				String dateS = sdf.format(date);
    				// Example: a GPS fix at longitude 100.5, latitude 20.25 gives longti "100.5",
    				// lati "20.25" and empty lbs fields; a network fix puts the same numbers in
    				// lbsLongti/lbsLati and blanks longti/lati.
    				if("true".equals(isGps)){
    					longti = location.getLongitude()+"";
    					lati = location.getLatitude()+"";
    					lbsLongti = "";
    					lbsLati = "";
    				}else{
    					longti = "";
    					lati = "";
    					lbsLongti = location.getLongitude()+"";
    					lbsLati = location.getLatitude()+"";
    				}
    				// Hang-up path. The form's result returns with request code 1000, and
    				// onActivityResult posts it using the coordinates stored just above. No
    				// buttons change here.
    				if(isGuaQi){
    					Intent it = new Intent(ZhuangjiDetailJKActivity.this,ZhuanjiGuaqiInfoActivity.class);
    					it.putExtra("isGps", isGps);
						it.putExtra("longti", longti);
						it.putExtra("lati", lati);
						it.putExtra("lbsLonti", lbsLongti);
						it.putExtra("lbsLati", lbsLati);
						startActivityForResult(it, 1000);
    				}else{
    					// Switches to the arrive button before the request; if the post fails,
    					// onPostExecute restores depart.
    					initFrameClickble(false,false,false,true, false,false, true,false);
    					// The form carries isApplyDelay "yes", the name of the step being left in
    					// hjName, and both coordinate pairs, one of them empty.
    					String submitStr = toSubmitData("workId", workid, "isApplyDelay", "yes", "userId", userid, "userName", username, "verifyComment", "", "dateS", dateS, "hjName", "待出发",
    							"longti", longti, "lati", lati, "isGps", isGps, "lbsLongti", lbsLongti, "lbsLati", lbsLati);
    					//提交结果
    					 new AsyncTask<Void, Void, org.apache.http.HttpResponse>(){

    						@Override
    						protected org.apache.http.HttpResponse doInBackground(
    								Void... params) {
    							// Runs on the worker thread, but pdhandler is bound to the UI
    							// thread, so the submitting dialog is shown there.
    							pdhandler.sendEmptyMessage(2);
    							HttpResponse response = null;
    					        	try {
    									String[] sp = ConfigUtils.getInstances().getServerPath(ZhuangjiDetailJKActivity.this).split(":");
    									final String paths = "http://%1$s:%2$s/NetMaintain/clientZjController/"+actionUrl+"/";
    									String path = String.format(paths,sp[0],sp[1]);
    									HttpPost post=new HttpPost(path);
    									MultipartEntity multipart = new MultipartEntity(); 	
    									multipart.addPart("submitData", new StringBody(submitStr,Charset.forName("utf-8")));
    					    			HttpClient client = new DefaultHttpClient();
    					                HttpParams http_params = client.getParams();
    					                http_params.setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, Charset.forName("UTF-8"));
    					                http_params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 180000);
    					                http_params.setParameter(CoreConnectionPNames.SO_TIMEOUT, 180000);
    					                
    					                post.setEntity(multipart);
    					            	response=NewNetUtil.buffered(client.execute(post));
    								} catch (Exception e) {
    									e.printStackTrace();
    								}
    					            	return response;
    						}
    		        	
    			                //doInBackground执行完后立即在UI线程执行
    			                protected void onPostExecute(org.apache.http.HttpResponse result){
    			                	// Hides the submitting dialog before the reply is examined,
    			                	// whatever the outcome.
    			                	pdhandler.sendEmptyMessage(-2);
    			            		//result即上面doInBackground的返回值
    			                	if((result!=null)&&(result.getStatusLine().getStatusCode()==HttpStatus.SC_OK))
    			                	{
    			                		String str;
    									try {
    										str = EntityUtils.toString(result.getEntity());
    										JSONObject obj = null;
    				                		String isSuccess = null;
    				                		try {
    				                			obj = new JSONObject(str);
    				        					isSuccess = obj.getString("isSuccess");	
    				        				} catch (JSONException e) {
    				        					e.printStackTrace();
    				        				}
    						            			
    							            	if(isSuccess == null || !isSuccess.equalsIgnoreCase("success")){
    							        			// Failure restores the depart button so the step can
    							        			// be retried.
    							        			initFrameClickble(false,false,true,false, false,false, true,false);
    											Toast.makeText(ZhuangjiDetailJKActivity.this, "提交失败，请联系管理员！", Toast.LENGTH_LONG).show();
    										}else{
    											try {
    												actionUrl = obj.getString("actionUrl");
    											} catch (JSONException e) {
    												e.printStackTrace();
    											}
    											Toast.makeText(ZhuangjiDetailJKActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
    											initFrameClickble(false,false,false,true, false,false, true,false);
    										}
    									} catch (ParseException e) {
    										e.printStackTrace();
    									} catch (IOException e) {
    										e.printStackTrace();
    									}
    			                	}else{
    			                		initFrameClickble(false,false,true,false, false,false, true,false);
    			    					Toast.makeText(ZhuangjiDetailJKActivity.this, "网络异常，请检查当前网络状态", Toast.LENGTH_SHORT).show();
    			                		}
    			                }
    		            
    		            }.execute();
    				
    				}
                
                }
                // Arrive step, handled like depart: it uses hang-up request code 2000, and a
                // direct post moves on to the start button.
                if(isArrive){
                	isArrive = false;
                	Date date = new Date();
    				SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    				String dateS = sdf.format(date);
    				if("true".equals(isGps)){
    					longti = location.getLongitude()+"";
    					lati = location.getLatitude()+"";
    					lbsLongti = "";
    					lbsLati = "";
    				}else{
    					longti = "";
    					lati = "";
    					lbsLongti = location.getLongitude()+"";
    					lbsLati = location.getLatitude()+"";
    				}
    				if(isGuaQi){
						Intent it = new Intent(ZhuangjiDetailJKActivity.this,ZhuanjiGuaqiInfoActivity.class);
						it.putExtra("isGps", isGps);
						it.putExtra("longti", longti);
						it.putExtra("lati", lati);
						it.putExtra("lbsLonti", lbsLongti);
						it.putExtra("lbsLati", lbsLati);
						startActivityForResult(it, 2000);
    				}else{
    					// Switches to the start button before the request; if the post fails,
    					// onPostExecute restores arrive.
    					initFrameClickble(false,false,false,false, true,false, true,false);
    					String submitStr = toSubmitData("workId", workid, "isApplyDelay", "yes", "userId", userid, "userName", username, "verifyComment", "", "dateS", dateS, "hjName", "待到达",
    			    				"longti", longti, "lati", lati, "isGps", isGps, "lbsLongti", lbsLongti, "lbsLati", lbsLati);
    					 new AsyncTask<Void, Void, org.apache.http.HttpResponse>(){

							@Override
							protected org.apache.http.HttpResponse doInBackground(
									Void... params) {
								pdhandler.sendEmptyMessage(2);
								HttpResponse response = null;
						        	try {
										String[] sp = ConfigUtils.getInstances().getServerPath(ZhuangjiDetailJKActivity.this).split(":");
										final String paths = "http://%1$s:%2$s/NetMaintain/clientZjController/"+actionUrl+"/";
										String path = String.format(paths,sp[0],sp[1]);
										HttpPost post=new HttpPost(path);
										MultipartEntity multipart = new MultipartEntity(); 	
										multipart.addPart("submitData", new StringBody(submitStr,Charset.forName("utf-8")));
						    			HttpClient client = new DefaultHttpClient();
						                HttpParams http_params = client.getParams();
						                http_params.setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, Charset.forName("UTF-8"));
						                http_params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 180000);
						                http_params.setParameter(CoreConnectionPNames.SO_TIMEOUT, 180000);
						                
						                post.setEntity(multipart);
						            	response=NewNetUtil.buffered(client.execute(post));
									} catch (Exception e) {
										e.printStackTrace();
									}
						            	return response;
							}
			            	
			                //doInBackground执行完后立即在UI线程执行
			                protected void onPostExecute(org.apache.http.HttpResponse result){
			                	pdhandler.sendEmptyMessage(-2);
			            		//result即上面doInBackground的返回值
			                	if((result!=null)&&(result.getStatusLine().getStatusCode()==HttpStatus.SC_OK))
			                	{
			                		String str;
									try {
										str = EntityUtils.toString(result.getEntity());
										JSONObject obj = null;
				                		String isSuccess = null;
				                		try {
				                			obj = new JSONObject(str);
				        					isSuccess = obj.getString("isSuccess");	
				        				} catch (JSONException e) {
				        					e.printStackTrace();
				        				}
						            			
							            	if(isSuccess == null || !isSuccess.equalsIgnoreCase("success")){
							            		// Failure restores the arrive button.
							            		initFrameClickble(false,false,false,true, false,false, true,false);
											Toast.makeText(ZhuangjiDetailJKActivity.this, "提交失败，请联系管理员！", Toast.LENGTH_LONG).show();
										}else{
											try {
												actionUrl = obj.getString("actionUrl");
											} catch (JSONException e) {
												e.printStackTrace();
											}
											Toast.makeText(ZhuangjiDetailJKActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
											initFrameClickble(false,false,false,false, true,false, true,false);
										}
									} catch (ParseException e) {
										e.printStackTrace();
									} catch (IOException e) {
										e.printStackTrace();
									}
			                	}else{
			                		initFrameClickble(false,false,false,true, false,false, true,false);
			    					Toast.makeText(ZhuangjiDetailJKActivity.this, "网络异常，请检查当前网络状态", Toast.LENGTH_SHORT).show();
			                		}
			                }
		            
		            }.execute();
    				}
                }
                // Start step, handled like depart, with request code 3000. It hides the hang-up
                // row at once when no hang-up was chosen, because only completion is left after
                // starting.
                if(isBegin){//开始
                	isBegin = false;
                	if(!isGuaQi){
                		linearLayout3.setVisibility(View.GONE);
                	}
                	Date date = new Date();
    				SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    				String dateS = sdf.format(date);
    				
    				if("true".equals(isGps)){
    					longti = location.getLongitude()+"";
    					lati = location.getLatitude()+"";
    					lbsLongti = "";
    					lbsLati = "";
    				}else{
    					longti = "";
    					lati = "";
    					lbsLongti = location.getLongitude()+"";
    					lbsLati = location.getLatitude()+"";
    				}
    				
    				if(isGuaQi){
						Intent it = new Intent(ZhuangjiDetailJKActivity.this,ZhuanjiGuaqiInfoActivity.class);
						it.putExtra("isGps", isGps);
						it.putExtra("longti", longti);
						it.putExtra("lati", lati);
						it.putExtra("lbsLonti", lbsLongti);
						it.putExtra("lbsLati", lbsLati);
						startActivityForResult(it, 3000);
    				}else{
    					// Switches to the complete button before the request; if the post fails,
    					// onPostExecute restores start.
    					initFrameClickble(false,false,false,false, false,true, true,false);
    				String submitStr = toSubmitData("workId", workid, "isApplyDelay", "yes", "userId", userid, "userName", username, "verifyComment", "", "dateS", dateS, "hjName", "待开始装机",
    						"longti", longti, "lati", lati, "isGps", isGps, "lbsLongti", lbsLongti, "lbsLati", lbsLati);
    				
                	 new AsyncTask<Void, Void, org.apache.http.HttpResponse>(){

						@Override
						protected org.apache.http.HttpResponse doInBackground(
								Void... params) {
							pdhandler.sendEmptyMessage(2);
							HttpResponse response = null;
					        	try {
									String[] sp = ConfigUtils.getInstances().getServerPath(ZhuangjiDetailJKActivity.this).split(":");
									final String paths = "http://%1$s:%2$s/NetMaintain/clientZjController/"+actionUrl+"/";
									String path = String.format(paths,sp[0],sp[1]);
									HttpPost post=new HttpPost(path);
									MultipartEntity multipart = new MultipartEntity(); 	
									multipart.addPart("submitData", new StringBody(submitStr,Charset.forName("utf-8")));
					    			HttpClient client = new DefaultHttpClient();
					                HttpParams http_params = client.getParams();
					                http_params.setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, Charset.forName("UTF-8"));
					                http_params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 180000);
					                http_params.setParameter(CoreConnectionPNames.SO_TIMEOUT, 180000);
					                
					                post.setEntity(multipart);
					            	response=NewNetUtil.buffered(client.execute(post));
								} catch (Exception e) {
									e.printStackTrace();
								}
					            	return response;
						}
		            	
		                //doInBackground执行完后立即在UI线程执行
		                protected void onPostExecute(org.apache.http.HttpResponse result){
		                	pdhandler.sendEmptyMessage(-2);
		            		//result即上面doInBackground的返回值
		                	if((result!=null)&&(result.getStatusLine().getStatusCode()==HttpStatus.SC_OK))
		                	{
		                		String str;
								try {
									str = EntityUtils.toString(result.getEntity());
									JSONObject obj = null;
			                		String isSuccess = null;
			                		try {
			                			obj = new JSONObject(str);
			        					isSuccess = obj.getString("isSuccess");	
			        				} catch (JSONException e) {
			        					e.printStackTrace();
			        				}
					            			
						            	if(isSuccess == null || !isSuccess.equalsIgnoreCase("success")){
						            		// Failure restores the start button.
						            		initFrameClickble(false,false,false,false, true,false, true,false);
										Toast.makeText(ZhuangjiDetailJKActivity.this, "提交失败，请联系管理员！", Toast.LENGTH_LONG).show();
									}else{
										try {
											actionUrl = obj.getString("actionUrl");
										} catch (JSONException e) {
											e.printStackTrace();
										}
										Toast.makeText(ZhuangjiDetailJKActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
										initFrameClickble(false,false,false,false, false,true, true,false);
										// After a successful start, the hang-up row is hidden
										// again, because completion cannot be hung up.
										linearLayout3.setVisibility(View.GONE);
									}
								} catch (ParseException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
		                	}else{
		                		initFrameClickble(false,false,false,false, true,false, true,false);
		    					Toast.makeText(ZhuangjiDetailJKActivity.this, "网络异常，请检查当前网络状态", Toast.LENGTH_SHORT).show();
		                		}
		                }
	            
	            }.execute();
    				}
                }
                // View.post queues the text updates to run on the UI thread, after logMsg has
                // already set the same values directly.
                if (isStart) {
                    
                    currentLatitudeTVT.post(new Runnable() {
                        public void run() {
                            currentLatitudeTVT.setText("" + location.getLatitude());
                        }
                    });
                    currentLongtitudeTVT.post(new Runnable() {
                        public void run() {
                            currentLongtitudeTVT.setText("" + location.getLongitude());
                        }
                    });
                }
            }
        }
        /**
         * Nothing is done with points of interest.
         */
        public void onReceivePoi(BDLocation poi) {
        }
        /**
         * Stores the latest coordinate strings and shows them in the value views, skipping any
         * view that does not exist yet.
         */
        public void logMsg(String longtitude, String latitude) {
                try {
                    longtitudeStr = longtitude;
                    latidudeStr = latitude;
                    if (currentLongtitudeTVT != null) {
                        currentLongtitudeTVT.setText(longtitudeStr);
                    }
                    if (currentLatitudeTVT != null) {
                        currentLatitudeTVT.setText(latidudeStr);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }
	
	@Override
	public void onDestroy() {
		// Stops the client so no more fixes reach a destroyed screen.
		if (mLocClient != null) {
			mLocClient.stop();
		}
		super.onDestroy();
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event)
    {
		 // The back key goes through onBackPressed, and the superclass's result is still returned.
		 if(keyCode == KeyEvent.KEYCODE_BACK){
			 onBackPressed();
         }
         return super.onKeyDown(keyCode,event);
    }
	
	//接收其他页面返回的结果
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 200 is completion; 1000, 2000 and 3000 are the hang-up forms from depart,
		// arrive and start. A successful hang-up post finishes the screen. A cancelled form
		// restores the step flags that the step click had changed, so the radio again relabels the
		// same button.
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 200){
			if(resultCode == RESULT_OK){
				// The two returned values are sent as reticleLength and crystalHeadNum in the
				// completion form.
				String wangxian = data.getStringExtra("wangxian");
				String shuijing = data.getStringExtra("shuijing");
				// Disables every step button before the upload; a failed upload leaves them
				// disabled.
				initFrameClickble(false,false,false,false, false,false, true,false);
				try {
					// The photo path comes from the application object; saveMyBitmap uploads that
					// file.
					saveMyBitmap(workid+workid+"zhuangji", declarevar.getPhoto(),wangxian,shuijing);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}else if(requestCode == 1000){
			if(resultCode == RESULT_OK){
				String guaqiStr = data.getStringExtra("guaqiStr");
				String timeStr = data.getStringExtra("timeStr");
				String miniteStr = data.getStringExtra("miniteStr");
				//提交
				Date date = new Date();
				SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String dateS = sdf.format(date);
				// Hang-up form: isApplyDelay is "no", and it carries the reason, expected recovery
				// time and length from the hang-up screen, together with the coordinates stored by
				// the listener.
				final String submitStr = toSubmitData("workId", workid, "isApplyDelay", "no", "userId", userid, "userName", username, "verifyComment", "", "dateS", dateS,
						"longti", longti, "lati", lati, "isGps", isGps, "lbsLongti", lbsLongti, "lbsLati", lbsLati,
								"hangUpReason", guaqiStr, "antipateRecoverTime", timeStr, "hangUpLength", miniteStr);
				System.out.println("submitSrt:::"+submitStr);
				new AsyncTask<Void, Void, org.apache.http.HttpResponse>(){

					@Override
					protected org.apache.http.HttpResponse doInBackground(
							Void... params) {
						HttpResponse response = null;
						try{
							// The submitting dialog is requested from the worker thread; pdhandler
							// handles it on the UI thread.
							pdhandler.sendEmptyMessage(2);
							String[] sp = ConfigUtils.getInstances().getServerPath(ZhuangjiDetailJKActivity.this).split(":");
							final String paths = "http://%1$s:%2$s/NetMaintain/clientZjController/"+actionUrl+"/";
							String path = String.format(paths,sp[0],sp[1]);
							HttpPost post=new HttpPost(path);
							MultipartEntity multipart = new MultipartEntity(); 	
							multipart.addPart("submitData", new StringBody(submitStr,Charset.forName("utf-8")));
			    			HttpClient client = new DefaultHttpClient();
			                HttpParams http_params = client.getParams();
			                http_params.setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, Charset.forName("UTF-8"));
			                http_params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 180000);
			                http_params.setParameter(CoreConnectionPNames.SO_TIMEOUT, 180000);
			                
			                post.setEntity(multipart);
			            	response=NewNetUtil.buffered(client.execute(post));
						} catch (Exception e) {
							e.printStackTrace();
						}
			            	return response;
					}
	            	
		                //doInBackground执行完后立即在UI线程执行
		                protected void onPostExecute(org.apache.http.HttpResponse result){
		                	pdhandler.sendEmptyMessage(-2);
		            		//result即上面doInBackground的返回值
		                	if((result!=null)&&(result.getStatusLine().getStatusCode()==HttpStatus.SC_OK))
		                	{
		                		String str;
								try {
									str = EntityUtils.toString(result.getEntity());
									System.out.println(str);
									JSONObject obj = null;
			                		String isSuccess = null;
			                		try {
			                			obj = new JSONObject(str);
			        					isSuccess = obj.getString("isSuccess");	
			        				} catch (JSONException e) {
			        					e.printStackTrace();
			        				}
					            			
						            	if(isSuccess == null || !isSuccess.equalsIgnoreCase("success")){
						            		// Failure restores the depart button so the user can
						            		// try again.
						            		initFrameClickble(false,false,true,false, false,false, true,false);
										Toast.makeText(ZhuangjiDetailJKActivity.this, "提交失败，请联系管理员！", Toast.LENGTH_LONG).show();
									}else{
										try {
											actionUrl = obj.getString("actionUrl");
										} catch (JSONException e) {
											e.printStackTrace();
										}
										Toast.makeText(ZhuangjiDetailJKActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
										// A successful hang-up closes this screen.
										finish();
									}
								} catch (ParseException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
		                	}else{
		                		initFrameClickble(false,false,true,false, false,false, true,false);
		                		Toast.makeText(ZhuangjiDetailJKActivity.this, "网络异常，请检查当前网络状态", Toast.LENGTH_SHORT).show();
		                		}
		                }
	            
	            }.execute();
			
			}else{//挂起取消
				// The depart click had set isCF false and isDD true. Undoing that makes the radio
				// relabel the depart button again; buttons need no reset because the hang-up path
				// did not change them.
				isCF = true;
				isDD = false;
			}
			
		}
		else if(requestCode == 2000){
			if(resultCode == RESULT_OK){
				String guaqiStr = data.getStringExtra("guaqiStr");
				String timeStr = data.getStringExtra("timeStr");
				String miniteStr = data.getStringExtra("miniteStr");
				//提交
				Date date = new Date();
				SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String dateS = sdf.format(date);
				final String submitStr = toSubmitData("workId", workid, "isApplyDelay", "no", "userId", userid, "userName", username, "verifyComment", "", "dateS", dateS,
						"longti", longti, "lati", lati, "isGps", isGps, "lbsLongti", lbsLongti, "lbsLati", lbsLati,
								"hangUpReason", guaqiStr, "antipateRecoverTime", timeStr, "hangUpLength", miniteStr);
				System.out.println("submitSrt:::"+submitStr);
				new AsyncTask<Void, Void, org.apache.http.HttpResponse>(){

					@Override
					protected org.apache.http.HttpResponse doInBackground(
							Void... params) {
						HttpResponse response = null;
						try{
							pdhandler.sendEmptyMessage(2);
							String[] sp = ConfigUtils.getInstances().getServerPath(ZhuangjiDetailJKActivity.this).split(":");
							final String paths = "http://%1$s:%2$s/NetMaintain/clientZjController/"+actionUrl+"/";
							String path = String.format(paths,sp[0],sp[1]);
							HttpPost post=new HttpPost(path);
							MultipartEntity multipart = new MultipartEntity(); 	
							multipart.addPart("submitData", new StringBody(submitStr,Charset.forName("utf-8")));
			    			HttpClient client = new DefaultHttpClient();
			                HttpParams http_params = client.getParams();
			                http_params.setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, Charset.forName("UTF-8"));
			                http_params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 180000);
			                http_params.setParameter(CoreConnectionPNames.SO_TIMEOUT, 180000);
			                
			                post.setEntity(multipart);
			            	response=NewNetUtil.buffered(client.execute(post));
						} catch (Exception e) {
							e.printStackTrace();
						}
			            	return response;
					}
	            	
		                //doInBackground执行完后立即在UI线程执行
		                protected void onPostExecute(org.apache.http.HttpResponse result){
		                	pdhandler.sendEmptyMessage(-2);
		            		//result即上面doInBackground的返回值
		                	if((result!=null)&&(result.getStatusLine().getStatusCode()==HttpStatus.SC_OK))
		                	{
		                		String str;
								try {
									str = EntityUtils.toString(result.getEntity());
									System.out.println(str);
									JSONObject obj = null;
			                		String isSuccess = null;
			                		try {
			                			obj = new JSONObject(str);
			        					isSuccess = obj.getString("isSuccess");	
			        				} catch (JSONException e) {
			        					e.printStackTrace();
			        				}
					            			
						            	if(isSuccess == null || !isSuccess.equalsIgnoreCase("success")){
						            		// Failure restores the arrive button.
						            		initFrameClickble(false,false,false,true, false,false, true,false);
										Toast.makeText(ZhuangjiDetailJKActivity.this, "提交失败，请联系管理员！", Toast.LENGTH_LONG).show();
									}else{
										try {
											actionUrl = obj.getString("actionUrl");
										} catch (JSONException e) {
											e.printStackTrace();
										}
										Toast.makeText(ZhuangjiDetailJKActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
										finish();
									}
								} catch (ParseException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
		                	}else{
		                		initFrameClickble(false,false,false,true, false,false, true,false);
		                		Toast.makeText(ZhuangjiDetailJKActivity.this, "网络异常，请检查当前网络状态", Toast.LENGTH_SHORT).show();
		                		}
		                }
	            
	            }.execute();
			}else{//挂起取消
				// Undoes the arrive click's move to the start step.
				isDD = true;
				isKS = false;
			}
		}
		else if(requestCode == 3000){
			if(resultCode == RESULT_OK){
				String guaqiStr = data.getStringExtra("guaqiStr");
				String timeStr = data.getStringExtra("timeStr");
				String miniteStr = data.getStringExtra("miniteStr");
				//提交
				Date date = new Date();
				SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String dateS = sdf.format(date);
				final String submitStr = toSubmitData("workId", workid, "isApplyDelay", "no", "userId", userid, "userName", username, "verifyComment", "", "dateS", dateS,
						"longti", longti, "lati", lati, "isGps", isGps, "lbsLongti", lbsLongti, "lbsLati", lbsLati,
								"hangUpReason", guaqiStr, "antipateRecoverTime", timeStr, "hangUpLength", miniteStr);
				System.out.println("submitSrt:::"+submitStr);
				new AsyncTask<Void, Void, org.apache.http.HttpResponse>(){

					@Override
					protected org.apache.http.HttpResponse doInBackground(
							Void... params) {
						HttpResponse response = null;
						try{
							pdhandler.sendEmptyMessage(2);
							String[] sp = ConfigUtils.getInstances().getServerPath(ZhuangjiDetailJKActivity.this).split(":");
							final String paths = "http://%1$s:%2$s/NetMaintain/clientZjController/"+actionUrl+"/";
							String path = String.format(paths,sp[0],sp[1]);
							HttpPost post=new HttpPost(path);
							MultipartEntity multipart = new MultipartEntity(); 	
							multipart.addPart("submitData", new StringBody(submitStr,Charset.forName("utf-8")));
			    			HttpClient client = new DefaultHttpClient();
			                HttpParams http_params = client.getParams();
			                http_params.setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, Charset.forName("UTF-8"));
			                http_params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 180000);
			                http_params.setParameter(CoreConnectionPNames.SO_TIMEOUT, 180000);
			                
			                post.setEntity(multipart);
			            	response=NewNetUtil.buffered(client.execute(post));
						} catch (Exception e) {
							e.printStackTrace();
						}
			            	return response;
					}
	            	
		                //doInBackground执行完后立即在UI线程执行
		                protected void onPostExecute(org.apache.http.HttpResponse result){
		                	pdhandler.sendEmptyMessage(-2);
		            		//result即上面doInBackground的返回值
		                	if((result!=null)&&(result.getStatusLine().getStatusCode()==HttpStatus.SC_OK))
		                	{
		                		String str;
								try {
									str = EntityUtils.toString(result.getEntity());
									System.out.println(str);
									JSONObject obj = null;
			                		String isSuccess = null;
			                		try {
			                			obj = new JSONObject(str);
			        					isSuccess = obj.getString("isSuccess");	
			        				} catch (JSONException e) {
			        					e.printStackTrace();
			        				}
					            			
						            	if(isSuccess == null || !isSuccess.equalsIgnoreCase("success")){
						            		// Failure restores the start button.
						            		initFrameClickble(false,false,false,false, true,false, true,false);
										Toast.makeText(ZhuangjiDetailJKActivity.this, "提交失败，请联系管理员！", Toast.LENGTH_LONG).show();
									}else{
										try {
											actionUrl = obj.getString("actionUrl");
										} catch (JSONException e) {
											e.printStackTrace();
										}
										Toast.makeText(ZhuangjiDetailJKActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
										finish();
									}
								} catch (ParseException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
		                	}else{
		                		initFrameClickble(false,false,false,false, true,false, true,false);
		                		Toast.makeText(ZhuangjiDetailJKActivity.this, "网络异常，请检查当前网络状态", Toast.LENGTH_SHORT).show();
		                		}
		                }
	            
	            }.execute();
			}else{
				// The start click had cleared isKS; setting it again lets the radio relabel the
				// start button.
				isKS = true;
			}
		}
		
	}
	
	/**
	 * Builds a flat JSON object from alternating key/value arguments, turning each with
	 * String.valueOf, so a null value becomes the text "null". For example, ("a", 1, "b", null)
	 * gives {"a":"1","b":"null"}.
	 */
	private static String toSubmitData(Object... pairs) {
		JSONObject obj = new JSONObject();
		try {
			// The loop condition drops a trailing key that has no value, and a repeated key keeps
			// its last value because put replaces the earlier one.
			for (int i = 0; i + 1 < pairs.length; i += 2) {
				obj.put(String.valueOf(pairs[i]), String.valueOf(pairs[i + 1]));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}
	
	public void saveMyBitmap(String bitName,String mBitmap,String wangxian,String shuijing) throws IOException {
		 // Wraps the photo path from the application object; the file is read only when the
		 // request body is written.
		 final File f = new File(mBitmap);
			Date date = new Date();
			SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateS = sdf.format(date);
			// The completion form carries order "false", the step name, the two counts from the
			// completion screen and the photo time from the application object.
			String submitStr = toSubmitData("workId", workid, "order", "false", "userId", userid, "userName", username, "verifyComment", "", "dateS", dateS,
     				"hjName", "待完成装机", "reticleLength", wangxian, "crystalHeadNum", shuijing, "photoTime", declarevar.getPhototime());
     		System.out.println("========="+submitStr);
			 new AsyncTask<Void, Void, org.apache.http.HttpResponse>(){

			@Override
			protected org.apache.http.HttpResponse doInBackground(
					Void... params) {
				HttpResponse response = null;
				pdhandler.sendEmptyMessage(2);
				try{
					String[] sp = ConfigUtils.getInstances().getServerPath(ZhuangjiDetailJKActivity.this).split(":");
					final String paths = "http://%1$s:%2$s/NetMaintain/clientZjController/"+actionUrl+"/";
					String path = String.format(paths,sp[0],sp[1]);
						System.out.println("paths:"+path);
						HttpPost post=new HttpPost(path);
						// The UTF-8 charset applies to the multipart headers, so non-ASCII text in
						// the parts is encoded as UTF-8.
						MultipartEntity multipart = new MultipartEntity(null,null, Charset.forName("utf-8")); 	
						multipart.addPart("submitData", new StringBody(submitStr,Charset.forName("utf-8")));
						// The photo file goes in its own part named photoEnd, next to the
						// submitData form.
						multipart.addPart("photoEnd", new FileBody(f,"multipart/form-data",  "utf-8"));
						HttpClient client = new DefaultHttpClient();
		                HttpParams http_params = client.getParams();
		                http_params.setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, Charset.forName("UTF-8"));
		                http_params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 180000);
		                http_params.setParameter(CoreConnectionPNames.SO_TIMEOUT, 180000);
		                
		                post.setEntity(multipart);
		            	response=NewNetUtil.buffered(client.execute(post));
				} catch (Exception e) {
					e.printStackTrace();
				}
		            	return response;
			}
        	
                //doInBackground执行完后立即在UI线程执行
                protected void onPostExecute(org.apache.http.HttpResponse result){
                	pdhandler.sendEmptyMessage(-2);
            		//result即上面doInBackground的返回值
                	if((result!=null)&&(result.getStatusLine().getStatusCode()==HttpStatus.SC_OK))
                	{
                		String str;
						try {
							str = EntityUtils.toString(result.getEntity());
							JSONObject obj = null;
			        		String isSuccess = null;
			        		try {
			        			obj = new JSONObject(str);
			   					isSuccess = obj.getString("isSuccess");	
			   				} catch (JSONException e) {
			   					e.printStackTrace();
			   				}
			            			
			   			// On failure the buttons stay as onActivityResult left them, with every
			   			// step disabled; only the toast reports the problem.
			   			if(isSuccess == null || !isSuccess.equalsIgnoreCase("success")){
			   				Toast.makeText(ZhuangjiDetailJKActivity.this, "提交失败，请联系管理员！", Toast.LENGTH_LONG).show();
			   			}else{
			   				try {
			   					actionUrl = obj.getString("actionUrl");
			   				} catch (JSONException e) {
			   					e.printStackTrace();
			   				}
			   				Toast.makeText(ZhuangjiDetailJKActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
			   				// A successful completion closes the screen.
			   				finish();
			   			}
						} catch (ParseException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
                	}else{
    					Toast.makeText(ZhuangjiDetailJKActivity.this, "网络异常，请检查当前网络状态", Toast.LENGTH_SHORT).show();
                		}
                }
            }.execute();
	}
	
	
}
