package com.caldanor.bss;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.caldanor.bss.adapter.GongchengTab2ListAdapter;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.gdmanager.bean.GdInfo;
import com.caldanor.bss.gdmanager.db.GdManagerDbHelper;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * 公告管理查询列表界面
 */
public class GdManagerListActivity extends allList {

	private TextView tv_db_list_gd;// 待办列表tab
	private TextView tv_ybwsc_list_gd;// 已办未提交列表tab

	private TextView tv_ybjlt_list_gd;// 已办已提交列表tab

	private View mView_ybwsc_gd;// 本地已办未提交视图对象
	private ListView lv_ybwsc_list_gd;// 本地已办列表
	public Button btn_ybwsc_list_gd;// 本地已办列表批量提交按钮
	public CheckBox cb_ybwsc_list_gd;// 本地已办列表全选按钮

	private View mView_ybjlt_gd;// 已办已提交视图对象
	private ListView lv_ybjlt_list_gd;// 已办已提交列表

	private FrameLayout parentContent_gd;// 布局主界面

	// 待办流程控件
	private LinearLayout ll_db_list_gd;// 带有分页显示条件控件等集合
	private EditText et_list_title_db_gd;// 流程标题控件
	private EditText et_list_zy_db_gd;// 对应专业下拉框
	private EditText et_list_gd_db_gd;// 对应故障下拉框
	private Button btn_inquery_list_db_gd;// 查询按钮
	private TextView btn_list_next_db_gd;// 下一页
	private TextView btn_list_pre_db_gd;// 上一页
	private TextView tv_list_page_db_gd;// 当前页数以及总页数
	private ListView lv_db_list_gd;// 列表

	private GridView menuGrid_gd;// 自定义专业下拉框
	private GridView menuGrid_gd_type;// 自定义公告工单下拉框

	private View menuView_gd;// 自定义专业View
	private View menuView_gd_type;// 自定义公告工单View

	private AlertDialog menuDialog_gd;// 自定义专业菜单对象
	private AlertDialog menuDialog_gd_type;// 自定义公告工单菜单对象
	private String[] str_sp;// 对应专业选项
	private String[] str_sp_type;// 对应公告工单选项

	private DeclareVar declareVar;
	private GongchengTab2ListAdapter yinhuanad;

	private GdManagerDbHelper gdManagerDbHelper;// 操作数据库对象

	private LinkedList<GdInfo> gdInfoS;// 公告数据

	private LinkedList<GdInfo> gdInfo_ybjltS;// 公告数据

	private String zyTypeDb = "";// 专业类型

	private String gdTypeDb = "";// 工单类型

	private int pageCount;// 一共多少页

	private int index = 0;// 当前页索引

	private String userId;

	private void initMenuGridClickListener() {
		menuGrid_gd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (ll_db_list_gd.getVisibility() == View.VISIBLE) {
					// A straight quote in the title is replaced with a full-width quote before it
					// is passed to the query.
					String workTitle = et_list_title_db_gd.getText().toString().trim().replaceAll("'", "’");
					et_list_zy_db_gd.setText(str_sp[position]);
					// The chosen specialty decides which work-order type array fills the second
					// menu. Any name not listed, including "全部", falls back to the full type
					// array. This mapping must stay in step with the identical chain in
					// getControllerById.
					if("基站系统及配套设备".equals(str_sp[position])){
						str_sp_type = getResources().getStringArray(R.array.new_jz_gdtype);
					}else if("本地网传输".equals(str_sp[position])){
						str_sp_type = getResources().getStringArray(R.array.new_bd_gdtype);
					}else if("干线传输".equals(str_sp[position])){
						str_sp_type = getResources().getStringArray(R.array.new_gx_gdtype);
					}else if("动力环境".equals(str_sp[position])){
						str_sp_type = getResources().getStringArray(R.array.new_dl_gdtype);
					}else if("集客家客".equals(str_sp[position])){
						str_sp_type = getResources().getStringArray(R.array.new_jk_gdtype);
					}else if("直放站室分及WLAN".equals(str_sp[position])){
						str_sp_type = getResources().getStringArray(R.array.new_zf_gdtype);
					}else{
						str_sp_type = getResources().getStringArray(R.array.new_all_gdtype);
					}
					// Changing the specialty resets paging to the first page and the work-order
					// type display to "全部" before the list is queried again.
					index = 0;
					menuGrid_gd_type.setAdapter(getMenuAdapter(str_sp_type));
					et_list_gd_db_gd.setText("全部");
					// The query uses the zyTypeDb and gdTypeDb fields, which this handler does not
					// update, so they still hold their previous values.
					getBaseStationupList(workTitle, gdTypeDb, "0", zyTypeDb);
				} else if (mView_ybjlt_gd != null && mView_ybjlt_gd.getVisibility() == View.VISIBLE) {

				} else if (mView_ybwsc_gd != null && mView_ybwsc_gd.getVisibility() == View.VISIBLE) {
					initListYbwsc();
				}
				menuDialog_gd.dismiss();
			}
		});
	}

	/***
	 * 已办列表查看页面监听
	 */
	private void setYbjltControllerListener() {
		lv_ybjlt_list_gd = (ListView) findViewById(R.id.lv_ybjlt_list_gd);
		lv_ybjlt_list_gd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				initYbjltDetail(position, gdInfo_ybjltS);
			}
		});
		// The menu grid listener is re-registered here. The call replaces the previous listener
		// instead of adding a second one.
		initMenuGridClickListener();
	}

	/**
	 * 查询View的监听
	 */
	private void setCommonControllerListener() {
		tv_db_list_gd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Both paging buttons are disabled before the reload so that a stale index cannot
				// be used while data is loading.
				btn_list_pre_db_gd.setEnabled(false);
				btn_list_next_db_gd.setEnabled(false);
				// The pending-list panel is brought to the front, because the tab views share a
				// FrameLayout and overlapping children are drawn in z-order.
				parentContent_gd.bringChildToFront(ll_db_list_gd);
				ll_db_list_gd.setVisibility(View.VISIBLE);
				if (mView_ybwsc_gd != null) {
					mView_ybwsc_gd.setVisibility(View.GONE);
				}
				if (mView_ybjlt_gd != null) {
					mView_ybjlt_gd.setVisibility(View.GONE);
				}
				index = 0;
				String workTitle = et_list_title_db_gd.getText().toString().trim().replaceAll("'", "’");
				getBaseStationupList(workTitle, gdTypeDb,"0",zyTypeDb);
				tv_db_list_gd.setBackgroundResource(R.color.lightgoldenrodyellow);
				tv_ybwsc_list_gd.setBackgroundResource(R.color.lightgrey);
				tv_ybjlt_list_gd.setBackgroundResource(R.color.lightgrey);
			}
		});
		tv_ybwsc_list_gd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The ViewStub is inflated only the first time. After inflation the stub is
				// removed from the layout, so a second findViewById on its id would return null.
				if (mView_ybwsc_gd == null) {
					ViewStub vs_ybwsc_list = (ViewStub) findViewById(R.id.vs_ybwsc_list_gd);
					mView_ybwsc_gd = vs_ybwsc_list.inflate();
				}
				if (mView_ybwsc_gd != null) {
					mView_ybwsc_gd.setVisibility(View.VISIBLE);
				}
				if (mView_ybjlt_gd != null) {
					mView_ybjlt_gd.setVisibility(View.GONE);
				}
				ll_db_list_gd.setVisibility(View.GONE);
				tv_db_list_gd.setBackgroundResource(R.color.lightgrey);
				tv_ybwsc_list_gd.setBackgroundResource(R.color.lightgoldenrodyellow);
				tv_ybjlt_list_gd.setBackgroundResource(R.color.lightgrey);
				initListYbwsc();
				// Listeners are attached after the stub has been inflated, because the list and
				// buttons of that panel do not exist before then.
				setYbwscControllerListener();
			}
		});

		tv_ybjlt_list_gd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mView_ybjlt_gd == null) {
					ViewStub vs_ybjlt_list = (ViewStub) findViewById(R.id.vs_ybjlt_list_gd);
					mView_ybjlt_gd = vs_ybjlt_list.inflate();
				}
				if (mView_ybwsc_gd != null) {
					mView_ybwsc_gd.setVisibility(View.GONE);
				}
				if (mView_ybjlt_gd != null) {
					mView_ybjlt_gd.setVisibility(View.VISIBLE);
				}
				ll_db_list_gd.setVisibility(View.GONE);
				tv_db_list_gd.setBackgroundResource(R.color.lightgrey);
				tv_ybwsc_list_gd.setBackgroundResource(R.color.lightgrey);
				tv_ybjlt_list_gd.setBackgroundResource(R.color.lightgoldenrodyellow);
				initListYbjlit();
				setYbjltControllerListener();
			}
		});
		initMenuGridClickListener();
		initMenuGridGdClickListener();
	}

	/**
	 * UI控件与ID进行绑定
	 */
	private void getControllerById() {
		menuView_gd = View.inflate(this, R.layout.xj_zy_menu_gd, null);
		menuView_gd_type = View.inflate(this, R.layout.xj_zy_menu_gd_type, null);
		menuDialog_gd = new AlertDialog.Builder(this).create();
		menuDialog_gd_type = new AlertDialog.Builder(this).create();
		// Zero spacing lets the custom grid view fill the dialog without the default padding.
		menuDialog_gd.setView(menuView_gd, 0, 0, 0, 0);
		menuDialog_gd_type.setView(menuView_gd_type, 0, 0, 0, 0);
		menuGrid_gd = (GridView) menuView_gd.findViewById(R.id.gridview_gd);
		menuGrid_gd_type = (GridView) menuView_gd_type.findViewById(R.id.gridview_gd_type);
		str_sp = getResources().getStringArray(R.array.new_zy_sp_gd);
		// This default is overwritten by the specialty check below. The stored specialty name
		// selects the initial work-order type options.
		str_sp_type = this.getResources().getStringArray(R.array.new_all_gdtype);
		menuGrid_gd.setAdapter(getMenuAdapter(str_sp));
		
		String zyTypeName = "";
		// The null test is done on getZyType but the name is read from getZyTypeStr. An empty name
		// selects the full type array.
		if(declareVar.getZyType()!=null){
			zyTypeName = declareVar.getZyTypeStr();
		}
		if("基站系统及配套设备".equals(zyTypeName)){
			str_sp_type = getResources().getStringArray(R.array.new_jz_gdtype);
		}else if("本地网传输".equals(zyTypeName)){
			str_sp_type = getResources().getStringArray(R.array.new_bd_gdtype);
		}else if("干线传输".equals(zyTypeName)){
			str_sp_type = getResources().getStringArray(R.array.new_gx_gdtype);
		}else if("动力环境".equals(zyTypeName)){
			str_sp_type = getResources().getStringArray(R.array.new_dl_gdtype);
		}else if("集客家客".equals(zyTypeName)){
			str_sp_type = getResources().getStringArray(R.array.new_jk_gdtype);
		}else if("直放站室分及WLAN".equals(zyTypeName)){
			str_sp_type = getResources().getStringArray(R.array.new_zf_gdtype);
		}else{
			str_sp_type = getResources().getStringArray(R.array.new_all_gdtype);
		}
		menuGrid_gd_type.setAdapter(getMenuAdapter(str_sp_type));

		parentContent_gd = (FrameLayout) findViewById(R.id.parentContent_gd);
		ll_db_list_gd = (LinearLayout) findViewById(R.id.ll_db_list_gd);
		tv_db_list_gd = (TextView) findViewById(R.id.tv_db_list_gd);
		tv_ybwsc_list_gd = (TextView) findViewById(R.id.tv_ybwsc_list_gd);
		tv_ybjlt_list_gd = (TextView) findViewById(R.id.tv_ybjlt_list_gd);
		et_list_title_db_gd = (EditText) findViewById(R.id.et_list_title_db_gd);
		et_list_zy_db_gd = (EditText) findViewById(R.id.et_list_zy_db_gd);
		et_list_gd_db_gd = (EditText) findViewById(R.id.et_list_gd_db_gd);
		btn_inquery_list_db_gd = (Button) findViewById(R.id.btn_inquery_list_db_gd);
		btn_list_next_db_gd = (TextView) findViewById(R.id.btn_list_next_db_gd);
		btn_list_next_db_gd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		btn_list_pre_db_gd = (TextView) findViewById(R.id.btn_list_pre_db_gd);
		btn_list_pre_db_gd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_list_page_db_gd = (TextView) findViewById(R.id.tv_list_page_db_gd);
		lv_db_list_gd = (ListView) findViewById(R.id.lv_db_list_gd);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, and the key event is still passed to the superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 按钮状态检查
	 * 
	 * @param mData
	 */
	private void checkButton(ArrayList<HashMap<String, Object>> mData) {
		// An index of 0 or below counts as the first page. A pageCount of 0 (no results) or 1
		// makes the first page also the last, so both buttons are greyed out. For example, with
		// index 0 and pageCount 1, the test index == pageCount - 1 holds.
		if (index <= 0) {
			// 首页，第一页
			if (index == pageCount - 1 || index == pageCount) {
				// 尾页，最后一页
				btn_list_pre_db_gd.setEnabled(false);
				btn_list_next_db_gd.setEnabled(false);
				btn_list_pre_db_gd.setTextColor(Color.GRAY);
				btn_list_next_db_gd.setTextColor(Color.GRAY);
			} else {
				// 首页，非最后一页
				btn_list_pre_db_gd.setEnabled(false);
				btn_list_next_db_gd.setEnabled(true);
				btn_list_pre_db_gd.setTextColor(Color.GRAY);
				btn_list_next_db_gd.setTextColor(Color.BLACK);
			}
		} else {
			// Any index at or above pageCount - 1 falls through to the last-page branch. For
			// example, with pageCount 3, index 2 enables only "previous".
			if (index < pageCount - 1 && index > 0) {
				// 非首页，非最后一页
				btn_list_pre_db_gd.setEnabled(true);
				btn_list_next_db_gd.setEnabled(true);
				btn_list_pre_db_gd.setTextColor(Color.BLACK);
				btn_list_next_db_gd.setTextColor(Color.BLACK);
			} else {
				// 尾页
				btn_list_pre_db_gd.setEnabled(true);
				btn_list_next_db_gd.setEnabled(false);
				btn_list_pre_db_gd.setTextColor(Color.BLACK);
				btn_list_next_db_gd.setTextColor(Color.GRAY);
			}
		}
	}

	/**
	 * Id 1 is the loading dialog and id 2 is the submitting dialog. Both are indeterminate and
	 * cancelable. An unknown id returns null.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog pd = null;
		switch (id) {
		case 1:
			pd = ProgressDialog.show(GdManagerListActivity.this, "提示", "数据加载中...", true, true);
			break;
		case 2:
			pd = ProgressDialog.show(GdManagerListActivity.this, "提示", "数据提交中...", true, true);
			break;
		}
		return pd;
	}
	
	/**
	 * 已办提交公告数据列表界面
	 */
	private void initListYbjlit() {
		showDialog(1);
		new Thread(new Runnable() {
			public void run() {
				// Passing the current time as the third argument makes this query differ from the
				// not-yet-submitted query, which passes 0L and "false". The list is read on a
				// worker thread and handed to the main looper, because views can only be touched
				// on the UI thread.
				long time = new Date().getTime();
				Message msg = new Message();
				gdInfo_ybjltS = gdManagerDbHelper.inqueryAllGdInfo(userId, "true", time,"uncomplete");
				msg.obj = gdInfo_ybjltS;
				// The handler is bound to the main looper, so handleMessage runs on the UI thread
				// even though it is created and sent from the worker thread.
				Handler savhandler = new Handler(GdManagerListActivity.this.getMainLooper()) {
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						@SuppressWarnings("unchecked")
						LinkedList<? extends GdInfo> listinfo = (LinkedList<? extends GdInfo>) msg.obj;
						if (listinfo != null && listinfo.size() >= 1) {
							GongchengTab2ListAdapter yinhuanad = new GongchengTab2ListAdapter(GdManagerListActivity.this,
									listinfo, 3);
							if (lv_ybjlt_list_gd != null) {
								lv_ybjlt_list_gd.setAdapter(yinhuanad);
							}
						} else {
							// Unlike the adapter branch above, this line does not check
							// lv_ybjlt_list_gd for null. The list view is only looked up in
							// setYbjltControllerListener, which the tab click calls after this
							// method, so on the first visit the result can arrive before the field
							// is set.
							lv_ybjlt_list_gd.setAdapter(null);
						}
						// The dialog is dismissed only once the result is on the UI thread, so it
						// stays up for the whole query.
						dismissDialog(1);
					}
				};
				savhandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 已办未提交公告详细表
	 */
	private void initListYbwsc() {
		showDialog(1);
		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();
				// This query passes "false" and 0L, the counterpart of the submitted-list query
				// that passes "true" and the current time.
				gdInfoS = gdManagerDbHelper.inqueryAllGdInfo(userId, "false", 0L,"uncomplete");
				msg.obj = gdInfoS;
				Handler savhandler = new Handler(GdManagerListActivity.this.getMainLooper()) {
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						@SuppressWarnings("unchecked")
						LinkedList<? extends GdInfo> listinfo = (LinkedList<? extends GdInfo>) msg.obj;
						if (listinfo != null&& listinfo.size() >= 1) {
							btn_ybwsc_list_gd.setVisibility(View.VISIBLE);
							cb_ybwsc_list_gd.setVisibility(View.VISIBLE);
							// When data is present, the batch-submit button starts disabled and
							// unclickable, so nothing is submitted until rows are selected.
							btn_ybwsc_list_gd.setEnabled(false);
							btn_ybwsc_list_gd.setClickable(false);
							cb_ybwsc_list_gd.setText("全选");// 每次进入全选复选框都显示全选
						} else {
							btn_ybwsc_list_gd.setVisibility(View.GONE);
							cb_ybwsc_list_gd.setVisibility(View.GONE);
						}
						// The adapter is built even when the list is empty or null, so the list
						// view always reflects the latest query. It is kept in a field so other
						// code can reach the current adapter.
						yinhuanad = new GongchengTab2ListAdapter(GdManagerListActivity.this, listinfo,1);
						if (lv_ybwsc_list_gd != null) {
							lv_ybwsc_list_gd.setAdapter(yinhuanad);
						}

						dismissDialog(1);
					}
				};
				savhandler.sendMessage(msg);
			}
		}).start();
	}
	
}
