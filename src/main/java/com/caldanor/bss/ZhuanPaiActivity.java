/*
 * Shows a work order's details and lets the user reassign it to another person with a written
 * opinion. onCreate parses the detail JSON passed in the Intent into table rows. A background
 * thread loads the candidate assignees, choosing the lookup by zyType, and hands the adapter to
 * spinnerhandler on the main looper. The OK button starts a second thread that builds submitData
 * and POSTs it to an endpoint chosen by zyType and source. Both threads report back through
 * pdHandler message codes, which drive the progress dialogs, the toasts, the OK button state and
 * the final navigation.
 */
package com.caldanor.bss;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.ArrayValueCommon;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.ValuesUtil;
import com.caldanor.bss.common.XunJianListDetailInfo;
import com.caldanor.bss.common.XunjianDetailKeyValue;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

/**
* 转派界面
* 
* @ClassName: ZhuanPaiActivity 
*/
public class ZhuanPaiActivity extends all{
	/**
	 * Filled from CommonMethodsUtil in onCreate; displayHeight sizes the scroll area that holds
	 * the detail table.
	 */
	private int displayWidth,displayHeight;
	private XunJianListDetailInfo xunJianListDetailInfo;
	private String detailStr,state,workid,submitData,workType,userId,userName;
	 /**
	  * The "jz" default is always replaced in onCreate by the Intent extra; a missing extra leaves
	  * zyType null, which takes the final else branch both when loading assignees and when
	  * choosing the endpoint.
	  */
	 private String zyType = "jz",worktype;
	private Button allbackBtn,allquitBtn,okBtn,backBtn;
	private TextView alltitleTv,daiweiTv,zhuanpaiTV;
	private EditText zhuanpaiET;
	private Spinner daiWeiManSP;
	/**
	 * pdHandler is created on the main thread and spinnerhandler is bound to the main looper, so
	 * both threads touch views only through these handlers.
	 */
	private Handler pdHandler,spinnerhandler;
	private DeclareVar declareVar;
	private String source;
	private String baseLongti,baseLati;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		declareVar = ((DeclareVar) this.getApplication());
		userId=declareVar.getacountID();
		userName=declareVar.getAccounts();
		source=getIntent().getStringExtra("source");
		detailStr=getIntent().getStringExtra("detailStr");
		workid= getIntent().getStringExtra("workid");
		workType=getIntent().getStringExtra("workType");
		baseLongti=getIntent().getStringExtra("baseLontitude");
		baseLati=getIntent().getStringExtra("baseLatitude");
		zyType = getIntent().getStringExtra("zyType");
		// Lower-case worktype, not workType, is the value passed to the jk and bd assignee
		// lookups.
		worktype = getIntent().getStringExtra("worktype");
		displayWidth=CommonMethodsUtil.getScreenSizeW(this);
		displayHeight=CommonMethodsUtil.getScreenSizeH(this);
		// Message codes: 0/-1 show and dismiss the loading dialog (id 1), 2/-2 show and dismiss
		// the submitting dialog (id 2), 3 is success, 4 is a rejected submission, 5 is a
		// connection or HTTP error.
		pdHandler=new Handler()
		{
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.what==0)
				{
					showDialog(1);
				}
				else if(msg.what==-1)
				{
					try
					{
						// dismissDialog throws IllegalArgumentException if dialog 1 was never
						// shown, so the exception is caught rather than letting the activity
						// crash.
						dismissDialog(1);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
				else if(msg.what==2)
				{
					showDialog(2);
				}
				else if(msg.what==-2)
				{
					try
					{
						dismissDialog(2);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
				else if(msg.what==3)
				{
					Toast.makeText(ZhuanPaiActivity.this, "\u8f6c\u6d3e\u6210\u529f!", Toast.LENGTH_LONG).show();
					// After a successful reassignment the list screen is opened and this activity
					// finishes, so Back does not return to a reassignment that is already
					// submitted.
					Intent it=new Intent(ZhuanPaiActivity.this,GdManagerListActivity.class);
					startActivity(it);
					ZhuanPaiActivity.this.finish();
				}
				else if(msg.what==4)
				{
					// Codes 4 and 5 re-enable the OK button that was disabled when submission
					// began, so the user can retry.
					okBtn.setEnabled(true);
					okBtn.setClickable(true);
					Toast.makeText(ZhuanPaiActivity.this, "\u8f6c\u6d3e\u5931\u8d25!", Toast.LENGTH_LONG).show();
				}
				else if(msg.what==5)
				{
					okBtn.setEnabled(true);
					okBtn.setClickable(true);
					Toast.makeText(ZhuanPaiActivity.this, "\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u4f60\u5f53\u524d\u7f51\u7edc\u72b6\u6001", Toast.LENGTH_LONG).show();
				}
			}
		};
		LinearLayout mainll = createMainLayout();  
	    setContentView(mainll);
	    // initTitle returns the back button that it builds in the title bar; that button only
	    // closes this screen.
	    allbackBtn=initTitle(allbackBtn, allquitBtn, alltitleTv,"\u5de5\u5355\u8be6\u60c5", true);
	    allbackBtn.setOnClickListener(new View.OnClickListener()
	    {

			@Override
			public void onClick(View v) 
			{
				ZhuanPaiActivity.this.finish();
			}
	    	
	    });
	    // A TypeToken supplies Gson with the target type; a malformed detailStr leaves
	    // xunJianListDetailInfo null, and Gson also returns null for a missing (null) extra.
	    Type typelist = new TypeToken<XunJianListDetailInfo>() {}.getType();
        Gson gson = new Gson();
		try
		{
			xunJianListDetailInfo = gson.fromJson(detailStr, typelist);
		}
		catch(JsonSyntaxException e1)
		{
			xunJianListDetailInfo=null;
			e1.printStackTrace();
		}
		TableLayout tab=new TableLayout(this);
		tab.setStretchAllColumns(true);
		ScrollView scrollView=createParentScrollLayout(tab,displayHeight);
 	    mainll.addView(scrollView);
	    // Each key-value pair becomes one row through createDetailItem. A null info or list throws
	    // here and is caught, leaving the table with whatever rows were added before the failure.
	    try
 	    {
	       LinkedList<XunjianDetailKeyValue> listDetail=xunJianListDetailInfo.getList();
		   state=xunJianListDetailInfo.getState();
		   Iterator<XunjianDetailKeyValue> it=listDetail.iterator();
		   XunjianDetailKeyValue xdkv;
		   while(it.hasNext())
		   {
			   xdkv=it.next();
			   tab.addView(createDetailItem(xdkv));
		   }
 	    }
 	    catch(Exception e1)
 	    {
 	    	e1.printStackTrace();
 	    }
	    // Rows are added below the detail scroll view in order: assignee spinner, opinion field,
	    // then the OK and back buttons.
	    LinearLayout ll2=createBottomLayout();
        daiWeiManSP=createManSpinner();
        daiweiTv=createTitle(getResources().getString(R.string.daiweiman));
        ll2.addView(daiweiTv);
        ll2.addView(daiWeiManSP);
        mainll.addView(ll2);
        final LinearLayout ll4=createBottomLayout();
        zhuanpaiTV=createTitle(getResources().getString(R.string.zhuanpaioption));
        zhuanpaiET = createRemarkEditText();
        ll4.addView(zhuanpaiTV);
        ll4.addView(zhuanpaiET);
        mainll.addView(ll4);
        final LinearLayout ll3=createBottomLayout();
        okBtn=createButtonHjItem(getResources().getString(R.string.xunjianok));
        backBtn=createButtonHjItem(getResources().getString(R.string.xuanjianback));
        ll3.addView(okBtn);
        ll3.addView(backBtn);
        mainll.addView(ll3);
        // A null adapter means no assignees were found: a toast is shown and OK stays disabled. In
        // both cases -1 closes the loading dialog opened by the loader thread.
        spinnerhandler=new Handler(this.getMainLooper())
	    {

			@SuppressWarnings({ "rawtypes", "unchecked" })
			@Override
			public void handleMessage(Message msg) 
			{
				super.handleMessage(msg);
		        ArrayAdapter<ValuesUtil> cityad=(ArrayAdapter)msg.obj;
				if(cityad!=null)
				{
					daiWeiManSP.setAdapter(cityad);
				}
				else
				{
					Toast.makeText(ZhuanPaiActivity.this,"\u65e0\u7ec4\u5458\u4fe1\u606f\uff0c\u8bf7\u8054\u7cfb\u4ee3\u7ef4\u8d1f\u8d23\u4eba\uff01", Toast.LENGTH_LONG).show();
					okBtn.setEnabled(false);
					okBtn.setClickable(false);
				}
				pdHandler.sendEmptyMessage(-1);
			}
	    	
	    };
	    // The lookup runs off the main thread. It sends 0 first so the loading dialog covers the
	    // wait. jz, zf and gx query by account id, while jk and bd query by workid and worktype;
	    // any other or null zyType falls back to getDaiWeiMan.
	    new Thread(new Runnable(){

			@Override
			public void run() 
			{
                pdHandler.sendEmptyMessage(0);
				ArrayAdapter<ValuesUtil> cityad;
                if ("jz".equals(zyType)) {
                    cityad = ArrayValueCommon.getInstances().getDaiWeiMan(ZhuanPaiActivity.this, declareVar.getacountID());
                } else if ("zf".equals(zyType)) {
                    cityad = ArrayValueCommon.getInstances().getDaiWeiManZF(ZhuanPaiActivity.this, declareVar.getacountID());
                }else if ("jk".equals(zyType)) {
                    cityad = ArrayValueCommon.getInstances().getDaiWeiManJK(ZhuanPaiActivity.this, workid, worktype);
                }else if ("bd".equals(zyType)) {
                    cityad = ArrayValueCommon.getInstances().getDaiWeiManBD(ZhuanPaiActivity.this, workid, worktype);
                }else if ("gx".equals(zyType)) {
                    cityad = ArrayValueCommon.getInstances().getDaiWeiManGX(ZhuanPaiActivity.this, declareVar.getacountID());
                } else {
                    cityad = ArrayValueCommon.getInstances().getDaiWeiMan(ZhuanPaiActivity.this, declareVar.getacountID());
                }
                Message msg = spinnerhandler.obtainMessage();
                msg.what = 0;
                msg.obj = cityad;
                // msg.what is set to 0, but spinnerhandler ignores it and reads only msg.obj.
                spinnerhandler.sendMessage(msg);
			}
	    	
	    }).start(); 
	    // Listeners are attached only after okBtn and backBtn have been created above.
	    initControllerListener();
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		// Id 1 is the loading dialog and id 2 is the submitting dialog; both are indeterminate and
		// not cancelable, and any other id returns null.
		ProgressDialog progressDialog=null;
		switch(id)
		{
		   case 1:
		       progressDialog = ProgressDialog.show   
		         (ZhuanPaiActivity.this, "\u63d0\u793a",   
		           "\u6570\u636e\u52a0\u8f7d\u4e2d...", true, false);  	
		       break;
		   case 2:
		       progressDialog = ProgressDialog.show   
		         (ZhuanPaiActivity.this, "\u63d0\u793a",   
		           "\u6570\u636e\u63d0\u4ea4\u4e2d...", true, false); 
		       break;
		}
		return progressDialog;
	}
	private void initControllerListener()
	{
		okBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) 
			{
				// isFastDoubleClick debounces rapid taps before any check or submission runs.
				if(!CommonMethodsUtil.isFastDoubleClick()){
					// An empty opinion blocks submission and shows a toast instead.
					if(!"".equals(zhuanpaiET.getText().toString()) && zhuanpaiET.getText().toString()!=null)
					{
					          // OK is disabled before the thread starts so a second tap cannot
					          // send a duplicate POST. It is re-enabled only by codes 4 and 5,
					          // since success finishes the activity.
					          okBtn.setEnabled(false);
							  okBtn.setClickable(false);
							  Thread submitT=new Thread(new Runnable(){

								@Override
								public void run() 
								{
									Date date=new Date();
									// The timestamp uses a 24-hour pattern (HH), with dashes in
									// the date and colons in the time.
									SimpleDateFormat s=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
									String dateS = s.format(date);	
									// Builds a JSON-like string with single-quoted values: workId,
									// isZf fixed to 'true', userId, and a one-element processInfo
									// array. That element holds the selected spinner item's value
									// and text, the opinion passed through quoteSafe, and the
									// timestamp.
									submitData = "{workId:'" + workid + "',isZf:'true'," + "userId:'" + userId + "',"
											+ "processInfo:[{acceptorId:'"
											+ ((ValuesUtil) daiWeiManSP.getSelectedItem()).getValue() + "',acceptorName:'"
											+ ((ValuesUtil) daiWeiManSP.getSelectedItem()).getText() + "',opnion:'"
											+ CommonMethodsUtil.quoteSafe(zhuanpaiET.getText().toString()) + "',dateS:'"
											+ dateS + "'" + "}]}";
									pdHandler.sendEmptyMessage(2);
									ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
									nameValuePair
											.add(new BasicNameValuePair("submitData",
													submitData));
									// The configured server path is split on ':' into host and
									// port. For example, "host:8080" gives sp[0]="host" and
									// sp[1]="8080", which fill %1$s and %2$s below.
									String[] sp = ConfigUtils.getInstances().getServerPath(ZhuanPaiActivity.this).split(":");
									String paths;
									// zf and gx post to the artery controllers and every other
									// zyType posts to the plain ones. Within each group, source
									// "daiwei" selects acceptance dealTask and anything else,
									// including null, selects the inspect dealInspectGD.
									if ("zf".equals(zyType)) {
										if (source != null && source.equals("daiwei")) {
											paths = "http://%1$s:%2$s/NetMaintain/arteryAcceptanceController/dealTask/";
										} else {
											paths = "http://%1$s:%2$s/NetMaintain/arteryGdInspectController/dealInspectGD/";
										}
									} else if ("gx".equals(zyType)) {
										if (source != null && source.equals("daiwei")) {
											paths = "http://%1$s:%2$s/NetMaintain/arteryAcceptanceController/dealTask/";
										} else {
											paths = "http://%1$s:%2$s/NetMaintain/arteryGdInspectController/dealInspectGD/";
										}
									}else {
										if (source != null && source.equals("daiwei")) {
											paths = "http://%1$s:%2$s/NetMaintain/acceptanceController/dealTask/";
										} else {
											paths = "http://%1$s:%2$s/NetMaintain/gdInspectController/dealInspectGD/";
										}
									}
									paths = String.format(paths, sp[0], sp[1]);
									HttpClient httpclient = new DefaultHttpClient();
									// Both the connect and read timeouts are 180 * 1000 = 180000
									// ms, that is, three minutes each.
									httpclient.getParams()
													.setParameter(
															CoreConnectionPNames.CONNECTION_TIMEOUT,
															180 * 1000);
									httpclient
											.getParams()
											.setParameter(
													CoreConnectionPNames.SO_TIMEOUT,
													180 * 1000);
									HttpPost httppost = new HttpPost(
											paths);
									try 
									{
										// The whole payload travels as one UTF-8 form field named
										// submitData.
										httppost.setEntity(new UrlEncodedFormEntity(nameValuePair, "utf-8"));
										HttpResponse response = httpclient.execute(httppost);
										// With status 200, the submitting dialog closes and the
										// body decides the result: exactly "success" sends 3, and
										// anything else sends 4.
										if (response.getStatusLine()
												.getStatusCode() == 200) {
											pdHandler.sendEmptyMessage(-2);
												HttpEntity entity = response
														.getEntity();
												String result = EntityUtils
														.toString(entity);
												if (result.equals("success")) 
												{
													pdHandler
															.sendEmptyMessage(3);
												} else {
														pdHandler
																.sendEmptyMessage(4);
												}
											
										} else {
											// A status other than 200 is handled like a connection
											// failure: the dialog closes, then code 5 shows the
											// network toast and re-enables OK.
											pdHandler
													.sendEmptyMessage(-2);
											pdHandler
													.sendEmptyMessage(5);
										}
									} catch (Exception e) {
										// The exception path closes the dialog, then shows the
										// connection message and enables the button again.
										pdHandler
												.sendEmptyMessage(-2);
										pdHandler
												.sendEmptyMessage(5);
										e
												.printStackTrace();
									}
								}
								  
							  });  
							  submitT.start();
						
					}
					else
					{
						Toast.makeText(ZhuanPaiActivity.this, "\u8bf7\u8f93\u5165\u8f6c\u6d3e\u610f\u89c1", Toast.LENGTH_LONG).show();
					}
				}
			}
			
		});
		backBtn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) {
				ZhuanPaiActivity.this.finish();
			}
			
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity directly; the key event is still passed on to the superclass,
		// and its result is returned.
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
