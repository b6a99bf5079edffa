package com.caldanor.bss;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;
import com.caldanor.bss.adapter.GongchengTab2ListAdapter;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.gdmanager.bean.GdInfo;
import com.caldanor.bss.gdmanager.bean.GdListItemInfo;
import com.caldanor.bss.gdmanager.db.GdManagerDbHelper;
import com.caldanor.bss.networkUtil.NewNetUtil;
import com.caldanor.bss.util.StringUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import org.apache.http.entity.mime.MultipartEntity;

//工单管理列表
public class GdManagerListActivity extends allList {

	//专业类型
	private static final String BD = "本地网传输";
	private static final String DL = "动力环境";
	private static final String GX = "干线传输";
	private static final String JK = "集客家客";
	private static final String JZ = "基站系统及配套设备";
	private static final String ZF = "直放站室分及WLAN";

	private static final String str1 = "待接单(驻点负责人)";
	private static final String str2 = "待接单(维护员)";
	private static final String str3 = "待出发";
	private static final String str22 = "待接单(维护人员)";
	private static final String str11 = "待接单(维护站负责人)";

	private static int viewCount = 3;
	
	private Button allbackBtn;
	private Button allquitBtn;
	private TextView alltitleTv;
	//----------------------工单----------------------

	public Button btn_ybwsc_list_gd;
	public CheckBox cb_ybwsc_list_gd;
	//待办工作列表
	private Button btn_inquery_list_db_gd;
	private TextView btn_list_pre_db_gd, btn_list_next_db_gd;
	private LinearLayout ll_db_list_gd;
	private ListView lv_db_list_gd;
	//标题
	private EditText et_list_title_db_gd;
	private EditText et_list_gd_db_gd;
	private EditText et_list_zy_db_gd;
	//页码提示
	private TextView tv_list_page_db_gd;

	private ListView lv_ybwsc_list_gd;
	private PopupWindow menu;
	private View layout;
	private Button btnSubmit;
	private GongchengTab2ListAdapter yinhuanad;

	private TextView tv_db_list_gd;

	private TextView tv_ybwsc_list_gd;

	private TextView tv_ybjlt_list_gd;
	//保存的列表
	private LinkedList<GdInfo> gdInfoS;
	//----------------------变量---------------------
	private MultipartEntity multipart;

	private int pageCount;

	private ArrayList<HashMap<String, Object>> listitem;

	//存储数据库
	private GdManagerDbHelper gdManagerDbHelper;

	private DeclareVar declareVar;

	private String userName;
	private String userId;

	private String str;
	private View menuView_gd; //工单菜单
	private GridView menuGrid_gd;

	private String detailPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/gdDetail/";
	private String secondPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/secondValidation/";

	private String zyTypeDb = "";

	private String gdTypeDb = "";

	private String source = "bd";
	private int index = 0;

	private String submitData;
	private String submitStr;

	private String paths1;
	private LinkedList<GdInfo> gdInfo_ybjltS;
	private ListView lv_ybjlt_list_gd;
	private View mView_ybjlt_gd;
	private View mView_ybwsc_gd;
	private ArrayList<GdListItemInfo> gdListItemInfoS;

	public boolean isCbSelf = true;

	public HashMap<Integer, Boolean> selectedMap = new HashMap<Integer, Boolean>();
	private String status;
	private AlertDialog menuDialog_gd_type;
	private GridView menuGrid_gd_type;
	private String[] str_sp_type;
	private AlertDialog menuDialog_gd;
	private String[] str_sp;
	private View menuView_gd_type;
	private FrameLayout parentContent_gd;
	// Handler,用于刷新主界面
	@SuppressLint("HandlerLeak")
	private Handler pdHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {

				showDialog(1);
			} else if (msg.what == -1) {
				// dismissDialog throws when the dialog was never shown, so the exception is caught
				// and only logged.
				try{
					dismissDialog(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (msg.what == 2) {

				showDialog(2);
			} else if (msg.what == -2) {

				try{
					dismissDialog(2);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (msg.what == 5) {
				initListYbwsc();

				Toast.makeText(GdManagerListActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
			} else if (msg.what == 7) {

				Bundle b = msg.getData();
				String gdID = b.getString("gdID");
				String gdType = b.getString("gdType");
				String gdName = b.getString("gdName");
				String zyType = b.getString("zyType");
				if ("jz".equals(zyType)) {
					submitData(gdID, gdType, gdName, "jz");
				} else if ("bd".equals(zyType)) {
					submitDataBD(gdID, gdType);
				} else if ("gx".equals(zyType)) {
					submitDataGX(gdID, gdType);
				} else if ("jk".equals(zyType)) {
					submitDataJK(gdID, gdType);
				} else if ("zf".equals(zyType)) {
					submitDataZF(gdID, gdType);
				} else if ("dh".equals(zyType)) {
					// Under the "dh" type, power generation orders go through the generic base
					// station submit; every other "dh" order goes through the "dh"-specific one.
					if ("发电".equals(gdType)) {
						submitData(gdID, gdType, gdName, "dh");
					} else {
						submitDataDH(gdID, gdType);
					}
				} else {
					// Unknown or null types fall back to base station submission, matching the
					// fallback endpoint used by message 222.
					submitData(gdID, gdType, gdName, "jz"); //默认为基站
				}
			} else if (msg.what == 3) {

				try{
					dismissDialog(1);
				} catch (Exception e) {
					e.printStackTrace();
				}

				Toast.makeText(GdManagerListActivity.this, "该工单手机端暂不支持！", Toast.LENGTH_LONG).show();

			} else if (msg.what == 6) {

				showDialog(2);

			} else if (msg.what == 88) {
				try{
					dismissDialog(2);
				} catch (Exception e) {
					e.printStackTrace();
				}
				//归档成功
				Toast.makeText(GdManagerListActivity.this, "归档成功！", Toast.LENGTH_LONG).show();
				//刷新当前列表
				index = 0;
				String workTitle = et_list_title_db_gd.getText().toString().trim().replaceAll("'", "’");
				getBaseStationupList(workTitle, gdTypeDb, "0", zyTypeDb);
			} else if (msg.what == 99) {

				try{
					dismissDialog(2);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Toast.makeText(GdManagerListActivity.this, "归档失败，请重新归档!", Toast.LENGTH_LONG).show();
			} else if (msg.what == 77) {
				// Both dialogs are closed in one try block. If dismissing dialog 2 throws, dialog
				// 1 is not dismissed.
				try{
					dismissDialog(2);
					dismissDialog(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The user confirms manual archiving here; the POST runs off the UI thread and
				// reports back as 88 on an exact "success" reply, otherwise as 99.
				String[] sp = ConfigUtils.getInstances().getServerPath(GdManagerListActivity.this).split(":");
				final String gdId = (String)msg.obj;
				String p = "http://%1$s:%2$s/NetMaintain/electricityController/manualFileGd/";
				final String path = String.format(p, sp[0],sp[1]);
				AlertDialog.Builder builder = new AlertDialog.Builder(GdManagerListActivity.this);
				final AlertDialog dialog = builder.create();
				dialog.setMessage("由于停电故障已恢复，无须再发电，点击确定进行手动归档！");
				dialog.setButton("确定", new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						showDialog(2);
						new Thread(new Runnable() {

							@Override
							public void run() {
								String submitStr = "{userId:'" + userId + "',gdId:'"
										+ gdId + "'}";
								String result = NewNetUtil.post(GdManagerListActivity.this,path, submitStr);
								// Any reply other than the literal "success", including null or
								// empty, counts as a failure.
								if (!TextUtils.isEmpty(result) && result.equals("success")) {
									pdHandler.sendEmptyMessage(88);
								}else {
									pdHandler.sendEmptyMessage(99);
								}
							}
						}).start();	
					}
				});
				dialog.setButton2("取消 ", new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

				dialog.show();
			} else if (msg.what == 111) {
				try{
					dismissDialog(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Toast.makeText(GdManagerListActivity.this, "获取详情信息失败，请与管理员联系！", 0).show();
			}else if (msg.what == 222) {

				//自动提交
				if (yinhuanad.selectedItemInfoS.size()<=0) {
					cb_ybwsc_list_gd.setChecked(false);
				}else {
					showDialog(2);
					new Thread(new Runnable() {

						@Override
						public void run() {
							String[] sp = ConfigUtils.getInstances().getServerPath(GdManagerListActivity.this).split(":");
							// Takes the first selected item and removes it, so each 222 message
							// submits exactly one order from the queue; other code must re-send
							// 222 to drain the rest. This runs on a worker thread while the UI
							// thread may read the same list.
							GdInfo gdInfo1 = yinhuanad.selectedItemInfoS.get(0);
							yinhuanad.selectedItemInfoS.remove(0);
							String zyType = gdInfo1.getZyType();
							String xunjianId = gdInfo1.getWorkId();
							String worktype = gdInfo1.getWorkType();
							String workname  = gdInfo1.getWorkName();
							String requestStr ="";
							if ("jz".equals(zyType)) {
								// secondPaths is a field and is overwritten with an unformatted
								// template on every branch, because the previous call left it
								// holding an already formatted URL.
								secondPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/secondValidation/";
								requestStr = "{gdId:'"+ xunjianId +"',gdType:'"+ worktype +"',zyType:'基站'}";
							}else if ("bd".equals(zyType)) {
								secondPaths = "http://%1$s:%2$s/NetMaintain/lanGdCommonController/secondValidation/";
								requestStr = "{gdId:'"+ xunjianId +"',gdType:'"+ worktype +"',zyType:'本地网传输'}";
							}else if ("gx".equals(zyType)) {
								secondPaths = "http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/secondValidation/";
								requestStr = "{gdId:'"+ xunjianId +"',gdType:'"+ worktype +"',zyType:'干线传输'}";
							}else if ("jk".equals(zyType)) {
								secondPaths = "http://%1$s:%2$s/NetMaintain/clientGdCommonController/secondValidation/";
								requestStr = "{gdId:'"+ xunjianId +"',gdType:'"+ worktype +"',zyType:'集客家客'}";
							}else if ("zf".equals(zyType)) {
								secondPaths = "http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/secondValidation/";
								requestStr = "{gdId:'"+ xunjianId +"',gdType:'"+ worktype +"',zyType:'直放站及室分与Wlan'}";
							}else if ("dh".equals(zyType)) {
								if ("发电".equals(worktype)) {
									secondPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/secondValidation/";
									requestStr = "{gdId:'"+ xunjianId +"',gdType:'"+ worktype +"',zyType:'基站'}";
								}else {
									secondPaths = "http://%1$s:%2$s/NetMaintain/rotorController/secondValidation/";
									requestStr = "{gdId:'"+ xunjianId +"',gdType:'"+ worktype +"',zyType:'基站'}";
								}
							}else {
								secondPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/secondValidation/";
								//基站数据提交
								xunjianId = gdInfo1.getWorkId();
								worktype = gdInfo1.getWorkType();
								workname  = gdInfo1.getWorkName();
								requestStr = "{gdId:'"+ xunjianId +"',gdType:'"+ worktype +"',zyType:'基站'}";
							}
							secondPaths = String.format(secondPaths,sp[0],sp[1]);
							String result = NewNetUtil.get(secondPaths, requestStr);
							// The progress dialog is closed before the result is checked, so it
							// also closes when validation returns an invalid result and no further
							// message is sent.
							pdHandler.sendEmptyMessage(-2);
							if (StringUtil.isResultValidate(result)) {
								if ("complete".equals(result)) {//所有信息都是完整的通过
									//请求成功后立即更新数据库
									gdManagerDbHelper.updateGdInfoIsSubmitSuccess(xunjianId,worktype,zyType,userId);
									pdHandler.sendEmptyMessage(5);
								}else {
									//信息不完整，按专业类型重新提交
									Message msg = pdHandler.obtainMessage();
									Bundle b = new Bundle();
									b.putString("gdID", xunjianId);
									b.putString("gdType", worktype);
									b.putString("gdName", workname);
									b.putString("zyType", zyType);
									msg.setData(b);
									msg.what = 7;
									pdHandler.sendMessage(msg);
								}
							}
						}
					}).start();
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//清空declareVar存储的工单号
		declareVar.setWorkNo("");
		gdManagerDbHelper.close();
	}

	//菜单
	private void initMenu() {
		layout = LayoutInflater.from(this).inflate(
				R.layout.workcontextmenu, null);
		menu = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		menu.setOutsideTouchable(true);
		menu.setFocusable(true);
		menu.setTouchable(true);
		// A background drawable is set so that outside touches can dismiss the popup.
		menu.setBackgroundDrawable(new ColorDrawable(0));
		btnSubmit = (Button) layout.findViewById(R.id.btnSubmit);
	}

	//获取菜单列表
	private SimpleAdapter getMenuAdapter(String[] menuNameArray) {

		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < menuNameArray.length; i++) {

			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("itemText", menuNameArray[i]);
			data.add(map);
		}
		SimpleAdapter simperAdapter = new SimpleAdapter(this, data, R.layout.item_menu, new String[]{"itemText",}, new int[]{R.id.item_text});
		return simperAdapter;
	}

	//返回页面时重新查询
	@Override
	protected void onResume() {
		super.onResume();
		Log.e("返回后重新查询","返回后重新查询");
		//恢复保存的查询条件
		et_list_zy_db_gd.setText(declareVar.getZyType()==null?"":declareVar.getZyTypeStr());
		et_list_title_db_gd.setText(declareVar.getGdTitle()==null?"":declareVar.getGdTitle());
		et_list_gd_db_gd.setText(declareVar.getGdType()==null?"":declareVar.getGdType());

		//根据标题，工单类型，专业类型这三个维度进行查询
		getBaseStationupList(declareVar.getGdTitle()==null?"":declareVar.getGdTitle(), declareVar.getGdType()==null?"":declareVar.getGdType(),String.valueOf(index), declareVar.getZyType()==null?"":declareVar.getZyType());
	}

	@Override
	protected void onPause() {
		super.onPause();
		//跳转前设置基本数据
		declareVar.setGdTitle(et_list_title_db_gd.getText().toString().trim());
		declareVar.setGdType(et_list_gd_db_gd.getText().toString().trim());
		declareVar.setZyTypeStr(et_list_zy_db_gd.getText().toString().trim());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newworkorderlist);

		declareVar = ((DeclareVar) getApplication());

		allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv,
				"工单管理", true);
		allbackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				finish();
			}
		});

		((DeclareVar) getApplication()).getInjector().injectView(this);

		initMenu();

		getControllerById();
		setControllerListener();

		// isXj belongs to allList and is set before any list is loaded.
		isXj = true;

		SharedPreferences mySharedPreferencesitemcount = getSharedPreferences(
				"config", Context.MODE_PRIVATE);
		// The number of items per page comes from the "config" preferences and defaults to 3. It
		// is a static field, so every instance shares the last value read.
		viewCount = mySharedPreferencesitemcount.getInt("itemcount", 3);
		gdManagerDbHelper = new GdManagerDbHelper(this);
		gdManagerDbHelper.open();
		userId = declareVar.getacountID();
		userName = declareVar.getAccounts();

		index = 0;

		// onCreate always loads page "0", and onResume, which runs right after it, loads page
		// index, which is also 0 here.
		getBaseStationupList(declareVar.getGdTitle()==null?"":declareVar.getGdTitle(), declareVar.getGdType()==null?"":declareVar.getGdType(),"0",declareVar.getZyType()==null?"":declareVar.getZyType());

	}

}
