/*
 * Shows a work order's detail rows parsed from the JSON passed in the Intent, loads the list of
 * possible assignees on a background thread, and posts the chosen assignee, remark and timestamps
 * to the server as one form field. pdHandler is the single route from worker threads back to the
 * UI: codes 0 and -1 show and hide the loading dialog, 2 and -2 the submit dialog, and 3, 4 and 5
 * report the outcome. spinnerhandler receives the assignee adapter and then asks pdHandler to
 * close the loading dialog. The submit step reads the spinner's selected item, and the OK button
 * is disabled whenever the assignee list comes back null.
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
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.ArrayValueCommon;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.ValuesUtil;
import com.caldanor.bss.common.XunjianDetailKeyValue;
import com.caldanor.bss.controlList.ZiYuanDetailListInfo;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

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
 * 资源工单转派
 * 
 */
public class ZiYuanZhuanpaiBDActivity extends all {
	// 获取参数工单信息的对象{@link DeclareVar}
	private DeclareVar declareVar;
	// 用户ID
	private String userId;
	// 用户名称
	private String userName;
	// 进入本页面的列表数据
	private String detailStr;
	// 工单ID
	private String workid;
	// 工单类型
	private String worktype;
	// 进度预计时间
	private String jdProTime;
	// 转派实际时间
	private String zpTime;
	// 资源类型(jz、zf、jk、bd、gx)
	private String zyType = "bd";
	// 获取当前显示屏的宽度
	private int displayWidth;
	// 获取当前显示屏的高度
	private int displayHeight;
	// 详细信息解析使用对象{@link ZiYuanDetailListInfo}
	private ZiYuanDetailListInfo ziYuanDetailListInfo;
	// 发送提交数据
	private String submitData;
	// 接口路径(服务器地址与端口待填入)
	private String paths = "http://%1$s:%2$s/NetMaintain/lanResourceCheckController/dealTask/";
	// 返回按钮
	private Button allbackBtn;
	// 退出登录
	private Button allquitBtn;
	// 标题
	private TextView alltitleTv;
	// 代维人选择
	private Spinner daiWeiManSP;
	// 代维人标题
	private TextView daiweiTv;
	// 转派说明
	private EditText zhuanpaiET;
	// 转派说明标题
	private TextView zhuanpaiTV;
	// 确定按钮
	private Button okBtn;
	// 取消按钮
	private Button backBtn;
	// 线程处理
	private Handler pdHandler;
	// spinner默认值处理
	private Handler spinnerhandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取声明参数工单信息的对象
		declareVar = (DeclareVar) getApplication();
		userId = declareVar.getacountID();
		userName = declareVar.getAccounts();
		
		detailStr = getIntent().getStringExtra("detailStr");
		workid = getIntent().getStringExtra("workid");
		worktype = getIntent().getStringExtra("worktype");
		jdProTime   = getIntent().getStringExtra("jdProTime");
		zpTime   = getIntent().getStringExtra("zpTime");
		
		// The extra overwrites the field default; if it is absent, getStringExtra returns null, so
		// zyType is null and the loader thread falls to its final else branch.
		zyType   		= getIntent().getStringExtra("zyType");
		// Only "jk" switches to the client resource controller; every other value, null included,
		// keeps the lan resource path.
		if("jk".equals(zyType)){
			paths = "http://%1$s:%2$s/NetMaintain/clientResourceCheckController/dealTask/";
		}
				
		// 获取当前显示屏的宽度
		displayWidth = CommonMethodsUtil.getScreenSizeW(this);
		// 获取当前显示屏的高度
		displayHeight = CommonMethodsUtil.getScreenSizeH(this);
		
		// 线程处理
		pdHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Codes 0 and 2 open dialogs 1 and 2, which onCreateDialog builds; -1 and -2 close
				// them.
				if(msg.what == 0){
					showDialog(1);
				}else if(msg.what == -1){
					// dismissDialog throws if the dialog id was never shown, so the exception is
					// caught and logged rather than crashing the handler.
					try {
						dismissDialog(1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if(msg.what == 2){
					showDialog(2);
				}else if(msg.what == -2){
					try {
						dismissDialog(2);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if(msg.what == 3){
					// Success opens the work order list and closes this page.
					Toast.makeText(ZiYuanZhuanpaiBDActivity.this, "转派成功！", Toast.LENGTH_LONG).show();
					Intent it = new Intent(ZiYuanZhuanpaiBDActivity.this, GdManagerListActivity.class);
					startActivity(it);
					finish();
				}else if(msg.what == 4){
					// Failure re-enables the button that the OK click disabled, so the user can
					// retry; code 5 does the same for network or HTTP errors.
					okBtn.setEnabled(true);
					okBtn.setClickable(true);
					Toast.makeText(ZiYuanZhuanpaiBDActivity.this, "转派失败！", Toast.LENGTH_LONG).show();
				}else if(msg.what == 5){
					okBtn.setEnabled(true);
					okBtn.setClickable(true);
					Toast.makeText(ZiYuanZhuanpaiBDActivity.this, "连接异常，请检查你当前网络状态", Toast.LENGTH_LONG).show();
				}
			}
		};
		// 创建框架主命名布局容器
		LinearLayout mainLayout = createMainLayout();
		setContentView(mainLayout);
		// 标题及关闭按钮
		allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv, "工单详情", true);
		allbackBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// 工单详情列表布局
		// 定义类型
		Type type = new TypeToken<ZiYuanDetailListInfo>() {
		}.getType();
		// 创建Gson对象
		Gson gson = new Gson();
		// A null or malformed detailStr leaves ziYuanDetailListInfo null; the loop below then
		// throws, and its catch leaves the table empty while the rest of the page is still built.
		try {
			// 将结果转换为对应的类型
			ziYuanDetailListInfo = gson.fromJson(detailStr, type);
		} catch (JsonSyntaxException e1) {
			ziYuanDetailListInfo = null;
			e1.printStackTrace();
		}
		// 创建一个TableLayout添加所有列表的内容
		TableLayout tab = new TableLayout(this);
		// 设置tab显示效果，占满全屏，且自动填充
		tab.setStretchAllColumns(true);
		// 列表封装窗口
		ScrollView scrollView = createParentScrollLayout(tab, displayHeight);
		mainLayout.addView(scrollView);
		// 行项目显示
		try{
			// Each key/value pair in the parsed list becomes one table row.
			for (XunjianDetailKeyValue xdkv : ziYuanDetailListInfo.getDetaillist()) {
				tab.addView(createDetailItem(xdkv));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
				
		//==========设置功能按钮
		// 创建底部窗口容器
		LinearLayout linearLayout2 = createBottomLayout();
		// 人选择
		daiWeiManSP = createManSpinner();
		// title代维人
		TextView daiweiTv = createTitle(getResources().getString(R.string.daiweiman));
		linearLayout2.addView(daiweiTv);
		linearLayout2.addView(daiWeiManSP);
		// 添加到整体窗口
		mainLayout.addView(linearLayout2);
		// 创建转派说明窗口容器
		LinearLayout linearLayout3 = createBottomLayout();
		// 转派说明标题
		TextView zhuanpaiTV = createTitle(getResources().getString(R.string.zhuanpaioption));
		// 转派说明内容
		zhuanpaiET = createRemarkEditText();
		linearLayout3.addView(zhuanpaiTV);
		linearLayout3.addView(zhuanpaiET);
		// 添加到整体窗口
		mainLayout.addView(linearLayout3);
		// 创建底部按钮容器
		LinearLayout linearLayout1 = createBottomLayout();
		// 确定按钮
		okBtn = createButtonHjItem(getResources().getString(R.string.xunjianok));
		// 取消按钮
		backBtn = createButtonHjItem(getResources().getString(R.string.xuanjianback));
		linearLayout1.addView(okBtn);
		linearLayout1.addView(backBtn);
		// 按钮加到主布局框中
		mainLayout.addView(linearLayout1);
		// 默认值设置
		// 线程处理
		spinnerhandler = new Handler(getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				@SuppressWarnings("unchecked")
				// 获取返回的集合
				ArrayAdapter<ValuesUtil> cityad = (ArrayAdapter<ValuesUtil>) msg.obj;
				// 判断集合是不是空
				if (cityad != null) {
					// 不是空 设置适配器
					daiWeiManSP.setAdapter(cityad);
				} else {
					Toast.makeText(ZiYuanZhuanpaiBDActivity.this, "无组员信息，请联系代维负责人！", Toast.LENGTH_LONG).show();
					okBtn.setEnabled(false);
					okBtn.setClickable(false);
				}
				// Closes the loading dialog that the loader thread opened with code 0, whichever
				// branch ran.
				pdHandler.sendEmptyMessage(-1);
			}
		};
		// 创建线程 获取下拉框的默认值
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Opens the loading dialog before the assignee lookup starts.
				pdHandler.sendEmptyMessage(0);
				ArrayAdapter<ValuesUtil> cityad ; 
				// The loader depends on zyType: "jk" and "bd" pass the work id and type, while the
				// others pass the account id; an unknown or null type uses the same loader as
				// "jz".
				if("jz".equals(zyType)){
					cityad = ArrayValueCommon.getInstances().getDaiWeiMan(
							ZiYuanZhuanpaiBDActivity.this, declareVar.getacountID());
				}else if("zf".equals(zyType)){
					cityad = ArrayValueCommon.getInstances().getDaiWeiManZF(
							ZiYuanZhuanpaiBDActivity.this, declareVar.getacountID());
				}else if("jk".equals(zyType)){
					cityad = ArrayValueCommon.getInstances().getDaiWeiManJK(
							ZiYuanZhuanpaiBDActivity.this, workid, worktype);
				}else if("bd".equals(zyType)){
					cityad = ArrayValueCommon.getInstances().getDaiWeiManBD(
							ZiYuanZhuanpaiBDActivity.this, workid, worktype);
				}else if("gx".equals(zyType)){
					cityad = ArrayValueCommon.getInstances().getDaiWeiManGX(
							ZiYuanZhuanpaiBDActivity.this, declareVar.getacountID());
				}else{
					cityad = ArrayValueCommon.getInstances().getDaiWeiMan(
							ZiYuanZhuanpaiBDActivity.this, declareVar.getacountID());
				}
				Message msg = spinnerhandler.obtainMessage();
				msg.what = 0;
				msg.obj = cityad;
				spinnerhandler.sendMessage(msg);
			}
		}).start();

		//==========设置功能按钮完成
		// 设置按钮、列表监听
		initControllerListener();
	}
	
	/**
	 *
	 * Description: 对话框处理
	 *
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Both dialogs are indeterminate and cannot be cancelled, so they stay until code -1 or -2
		// dismisses them; any other id returns null.
		ProgressDialog dialog = null;
		switch (id) {
		case 1:
			dialog = ProgressDialog.show(this, "提示", "数据加载中...", true,
					false);
			break;
		case 2:
			// 提交数据加载提示框
			dialog = ProgressDialog.show(this, "提示", "数据提交中...", true, false);
			break;
		default:
			break;
		}
		return dialog;
	}
	
	/**
	 * 
	 * Description: 设置功能按钮监听
	 * 
	 */
	private void initControllerListener() {
		// 确定按钮
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isFastDoubleClick filters rapid taps, and disabling the button before submitting
				// blocks a second submission until a failure code re-enables it.
				if (!CommonMethodsUtil.isFastDoubleClick()) {
					okBtn.setEnabled(false);
					okBtn.setClickable(false);
					okSubmit();
				}
			}
		});
		// 取消按钮
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * 
	 * Description: 提交数据
	 *
	 */
	private void okSubmit() {
		// 开启线程提交数据
		Thread submitT = new Thread(new Runnable() {
			@Override
			public void run() {
				// The submission time uses the pattern yyyy-MM-dd HH:mm:ss in the device's default
				// time zone.
				Date date = new Date(); 
				//设置要获取到什么样的时间 
				//获取String类型的时间 
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
				String dateS = sdf.format(date); 
				
				// 拼接提交的json串
				JsonObject process = new JsonObject();
				// The spinner items are ValuesUtil objects: getValue supplies the assignee id and
				// getText the display name.
				process.addProperty("acceptorId", String.valueOf(((ValuesUtil) daiWeiManSP.getSelectedItem()).getValue()));
				process.addProperty("acceptorName", String.valueOf(((ValuesUtil) daiWeiManSP.getSelectedItem()).getText()));
				process.addProperty("opnion", zhuanpaiET.getText().toString());
				JsonArray processInfo = new JsonArray();
				processInfo.add(process);
				JsonObject submitObj = new JsonObject();
				// String.valueOf turns a missing value into the text "null" instead of leaving the
				// key out.
				submitObj.addProperty("workId", String.valueOf(workid));
				submitObj.addProperty("isZf", "true");
				submitObj.addProperty("userId", String.valueOf(userId));
				submitObj.addProperty("empName", String.valueOf(userName));
				submitObj.addProperty("dateS", dateS);
				submitObj.addProperty("zpProTime", String.valueOf(jdProTime));
				submitObj.addProperty("zpActualTime", String.valueOf(zpTime));
				submitObj.add("processInfo", processInfo);
				submitData = submitObj.toString();
				// The submit dialog opens only after the JSON string is built and stored in
				// submitData.
				pdHandler.sendEmptyMessage(2);
				// 创建集合添加入参值
				ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
				// 添加值
				nameValuePair
						.add(new BasicNameValuePair("submitData", submitData));
				// The configured server path is split on the colon, so a value like host:8080
				// gives sp[0]=host and sp[1]=8080, which fill %1$s and %2$s in paths.
				String[] sp = ConfigUtils.getInstances().getServerPath(
						ZiYuanZhuanpaiBDActivity.this).split(":");
				
				paths = String.format(paths, sp[0], sp[1]);
				// 创建httpClient对象
				HttpClient httpclient = new DefaultHttpClient();
				// 请求超时
				httpclient.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
				// 读取超时
				httpclient.getParams().setParameter(
						CoreConnectionPNames.SO_TIMEOUT, 60000);
				// 创建HttpPost
				HttpPost httppost = new HttpPost(paths);
				try {
					// 添加参数
					httppost.setEntity(new UrlEncodedFormEntity(nameValuePair,
							"utf-8"));
					// 得到返回值
					HttpResponse response = httpclient.execute(httppost);
					// 连接正常
					if (response.getStatusLine().getStatusCode() == 200) {
						// -2 is queued before the result code, so the submit dialog closes before
						// the toast or page change is handled.
						pdHandler.sendEmptyMessage(-2);
						HttpEntity entity = response.getEntity();
						String entityStr = EntityUtils.toString(entity);
						if (entityStr.equals("success")) {
							pdHandler.sendEmptyMessage(3);
							finish();
						} else {
							pdHandler.sendEmptyMessage(4);
						}
					} else {
						pdHandler.sendEmptyMessage(-2);
						pdHandler.sendEmptyMessage(5);
					}
				} catch (Exception e) {
					pdHandler.sendEmptyMessage(-2);
					pdHandler.sendEmptyMessage(5);
					e.printStackTrace();
				}
			}
		});
		submitT.start();
	}
	
	/**
	 * 系统按键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 开启按键 返回按钮
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
