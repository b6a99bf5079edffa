/*
 * Shows FAQ entries in two modes: the current user's local drafts read through FaqDao, and the
 * user's submitted entries fetched from the server one page at a time. The local mode is shown on
 * onStart and from the save tab. Tapping a draft opens it in FAQActivity for editing, and a long
 * press opens a popup menu that submits the draft to the server or deletes it. The submitted mode
 * builds a JSON query from the search popup's filters plus page and pageSize, runs the request on
 * a worker thread, and passes results back through handler and pageHandler, which switch between
 * the list, empty and paging views. A ContentObserver on the faq_change URI reloads the submitted
 * list; initValue registers it only when a user id exists, and onDestroy unregisters it.
 */
package com.caldanor.bss;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.caldanor.bss.adapter.FaqItemAdapter;
import com.caldanor.bss.adapter.SpinnerFixedAdapter;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.FaqInfo;
import com.caldanor.bss.location.db.dao.FaqDao;
import com.caldanor.bss.networkUtil.NewNetUtil;
import com.caldanor.bss.util.NetUtil;
import com.caldanor.bss.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaqMainActivity extends Base {
	private Button bn_search_faq;
	private Button bn_new_faq;
	private ListView lv_list_faq;
	private LinearLayout ll_content_faq;
	private FrameLayout fl_null_faq;
	/** 显示页数的文本框 */
	private TextView tv_page_faq;
	private TextView tv_pre;
	private TextView tv_next;
	/** 分页布局 */
	private LinearLayout ll_page;
	private TextView title_se;
	/** 弹出视图 */
	private View popView;
	private PopupWindow pop;
	/** 问题所属模块 */
	private String[] wtStr = { "巡检工单", "其它工单", "新建发电工单", "新建隐患工单", "基础数据查询",
			"系统公告", "代办业务联系函", "系统设置", "其它模块", "全部" };
	/** 紧急程度 */
	private String[] jjStr = { "高", "中", "低", "全部" };

	/** 每页显示条数 */
	private int pageSize;
	/** 查询的条件变量 */
	private String title = "";
	private String submitTime = "";// 发布时间
	private String type = "";// 提交工单类型
	private String urgentType = "";// 紧急程度
	private String userId;
	/** 设定弹出框 */
	private EditText et_title;
	private Button bn_time;
	private Spinner wtSp;
	private Button bn_reset;
	private Button bn_search_ok;
	private Button bn_search_cancel;
	private Spinner jjSp;
	private SpinnerFixedAdapter wt_adapter;
	private SpinnerFixedAdapter jj_adapter;

	/** 底部菜单控制按钮 */
	private LinearLayout ll_save;
	private LinearLayout ll_submit;
	private ImageView iv_save;
	private ImageView iv_submit;
	/** 分页设定变量--当前页数 */
	private int page;
	/** 分页设定变量--总页数 */
	private int totalPage;
	/** 记录总条数 */
	private int totalCount;

	private DeclareVar var;
	private Calendar calendar;
	private FaqDao faqDao;
	private SharedPreferences sp;
	/** 常量标记 */

	private final int JSON_ISNULL = 0;
	/**
	 * Message codes for handler: 0 means the reply failed validation or parsing, 1 means a parsed
	 * list is carried in msg.obj, and 2 means the server reported a total of zero.
	 */
	private final int TASK_ISNULL = 2;
	private final int JSON_RESULT = 1;
	/**
	 * Holds the local drafts behind the current adapter; the tap and long-press listeners index
	 * into it by list position, so it is replaced whenever the adapter is rebuilt.
	 */
	private ArrayList<FaqInfo> infosSave;
	private ArrayList<FaqInfo> infosSub;
	private ObServer observer;
	/**
	 * Change notifications on this URI trigger ObServer, which reloads the first page of the
	 * submitted list.
	 */
	private final Uri SYSTEM_NOTICE_URL=Uri.parse("content://com.caldanor.bss/faq_change");
	private PopupWindow menu;

	private Button btnSubmit;
	private Button btnDelete;
	/**
	 * Read once in initValue and used as the horizontal offset when the long-press menu is shown.
	 */
	private int displayWidth;

	/**
	 * Initial date for the date picker, set to today in initValue only when a user id is present;
	 * picking a date does not update these fields.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;

	private LayoutInflater inflater;
	private View layout;

	/**
	 * Builds the long-press popup once from faqcontextmenu. The listeners on its two buttons are
	 * set anew on every long press, so they always act on the item that was pressed last. The
	 * background drawable is set so that touches outside the popup can dismiss it.
	 */
	private void initMenu() {
		/*
		 * :右键菜单编辑弹出菜单
		 */

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = inflater.inflate(R.layout.faqcontextmenu, null);

		// PopupWindow(contentView, width, height)
		menu = new PopupWindow(layout, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		menu.setOutsideTouchable(true);
		menu.setFocusable(true);
		// 触摸事件
		menu.setTouchable(true);
		// 透明背景
		menu.setBackgroundDrawable(new ColorDrawable(0));

		btnSubmit = (Button) layout.findViewById(R.id.btnSubmit);
		btnDelete = (Button) layout.findViewById(R.id.btnDelete);
		/*
		 * 右键菜单初始------------结束
		 */
	}

	/**
	 * 控件得到显示
	 */
	private void initController() {
		bn_search_faq = (Button) findViewById(R.id.bn_search_faq);
		bn_new_faq = (Button) findViewById(R.id.bn_new_faq);
		lv_list_faq = (ListView) findViewById(R.id.lv_faq);
		ll_content_faq = (LinearLayout) findViewById(R.id.ll_faq_content);
		fl_null_faq = (FrameLayout) findViewById(R.id.fl_faq_null);
		ll_page = (LinearLayout) findViewById(R.id.ll_page);
		tv_page_faq = (TextView) findViewById(R.id.tv_faq_page);
		tv_pre = (TextView) findViewById(R.id.tv_pre);
		tv_next = (TextView) findViewById(R.id.tv_next);
		bn_reset=(Button) findViewById(R.id.bn_reset);
		title_se=(TextView ) findViewById(R.id.title_se);
		title_se.setText("修改/创建时间");
		ll_save = (LinearLayout) findViewById(R.id.ll_save);
		ll_submit = (LinearLayout) findViewById(R.id.ll_submit);
		iv_save = (ImageView) findViewById(R.id.iv_save);
		iv_submit = (ImageView) findViewById(R.id.iv_submit);
		// The search popup is full width and focusable, so the title EditText inside it can
		// receive keyboard input.
		pop = new PopupWindow(
				popView = View.inflate(this, R.layout.faq_search_view, null),
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
		popView.setFocusableInTouchMode(true);
		popView.setFocusable(true);
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setAnimationStyle(R.style.UpInAndOutAnimation);
		pop.update();
		et_title = (EditText) popView.findViewById(R.id.et_title);
		bn_time = (Button) popView.findViewById(R.id.bn_time);
		wtSp = (Spinner) popView.findViewById(R.id.spWt);
		jjSp = (Spinner) popView.findViewById(R.id.spJJ);
		// This replaces the lookup from the activity layout a few lines above; the reset listener
		// in initListener is attached to this button inside the search popup.
		bn_reset = (Button) popView.findViewById(R.id.bn_reset);
		bn_search_ok = (Button) popView.findViewById(R.id.bn_search_ok);
		bn_search_cancel = (Button) popView.findViewById(R.id.bn_search_cancel);
		
		wt_adapter = new SpinnerFixedAdapter(this,
				android.R.layout.simple_spinner_item, wtStr);
		wtSp.setAdapter(wt_adapter);
		// Index 9 is the last wtStr entry, the "all" choice. Reset, search and the initial state
		// all return to it, so a module filter is sent only when the user picks one.
		wtSp.setSelection(9);
		jj_adapter = new SpinnerFixedAdapter(this,
				android.R.layout.simple_spinner_item, jjStr);
		jjSp.setAdapter(jj_adapter);
		// Index 3 is the last jjStr entry, the "all" urgency choice.
		jjSp.setSelection(3);
	}
	/**
	 * 初始化值
	 */
	private void initValue() {
		displayWidth = CommonMethodsUtil.getScreenSizeW(this);// 获取屏幕宽度
		var = (DeclareVar) getApplication();
		faqDao = new FaqDao(this);
		userId = var.getacountID();
		sp = getSharedPreferences("config", Context.MODE_PRIVATE);
		// Rows per page come from the "itemcount" preference and default to 3. The same value is
		// sent as pageSize and used by getTotalPage, so it must be positive.
		pageSize = sp.getInt("itemcount", 3);
		// With no account id, only a toast is shown. The date fields then stay 0 and observer
		// stays null, which is why onDestroy checks it before unregistering.
		if (TextUtils.isEmpty(userId)) {
			Toast.makeText(this, "您当前登录异常，请重新登录", Toast.LENGTH_SHORT).show();
		} else {

			calendar = Calendar.getInstance();
			mYear = calendar.get(Calendar.YEAR);
			mMonth = calendar.get(Calendar.MONTH);
			mDay = calendar.get(Calendar.DAY_OF_MONTH);
			// The Handler is created on the main thread, so onChange runs there and may touch
			// views directly through showFaqSubList.
			observer = new ObServer(new Handler());
			//注册监听数据库内容变化的观察者
			getContentResolver().registerContentObserver(
					SYSTEM_NOTICE_URL, false, observer);

		}

	}

	/**
	 * 设定按钮事件
	 */
	private void initListener() {
		//添加时间选择事件
		bn_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker always opens at the date captured in initValue, because mYear, mMonth
				// and mDay are never updated from later picks.
				DatePickerDialog dp = new DatePickerDialog(FaqMainActivity.this,
						mDateSetListener, mYear, mMonth, mDay);
				dp.show();
			}
		});

		/**
		 * 新建FAQ，跳转到FAQActivity
		 */
		bn_new_faq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(FaqMainActivity.this, FAQActivity.class);
				startActivity(it);
				// This activity closes when the editor opens; on the next launch, onStart loads
				// the local list again.
				finish();
			}
		});

		/**
		 * 重置查询条件
		 */
		bn_reset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Resetting only restores the popup inputs; it neither runs a query nor dismisses
				// the popup.
				et_title.setText("");
				bn_time.setText("单击选择发布时间");
				wtSp.setSelection(9);
				jjSp.setSelection(3);

			}
		});

		/**
		 * 弹出窗口中的确定按钮
		 */
		bn_search_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Removes tabs, newlines, carriage returns and single quotes anywhere in the text,
				// then trims the ends. For example, " ab'c\n" becomes "abc".
				title = et_title.getText().toString()
						.replaceAll("[\\t\\n\\r']", "").trim();// 去除空白和引号
				submitTime = bn_time.getText().toString().trim();
				// The button still shows its placeholder text when no date was picked, so that
				// case is sent as an empty time.
				if ("单击选择发布时间".equals(submitTime)) {
					submitTime = "";
				}
				// The module is sent as its list position, not its label. For example, the third
				// entry sends "2", and the final "all" entry sends an empty string. Urgency, in
				// contrast, is sent as the displayed text.
				type = wtSp.getSelectedItemPosition() + "";
				String str = wtSp.getSelectedItem().toString();
				if ("全部".equals(str)) {
					type = "";
				}

				urgentType = jjSp.getSelectedItem().toString();

				if ("全部".equals(urgentType)) {
					urgentType = "";

				}
				// A new search starts at the first page. The filters are kept in fields so the
				// next and previous buttons reuse them.
				page = 0;
				showFaqSubList(title, submitTime, type, urgentType, page);
				// The popup inputs go back to their defaults after the query is sent, while the
				// filters stay stored in the fields.
				bn_time.setText("单击选择发布时间");
				et_title.setText("");
				wtSp.setSelection(9);
				jjSp.setSelection(3);
				pop.dismiss();
			}
		});

		/**
		 * 弹出窗口中的取消重置按钮--重置值
		 */
		bn_search_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel clears only the title and the date; both spinners keep their selections.
				bn_time.setText("单击选择发布时间");
				et_title.setText("");
				pop.dismiss();
			}

		});
		/**
		 * 搜索按钮显示弹出窗口
		 */
		bn_search_faq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A y offset of minus the button height puts the popup's top edge over the search
				// button instead of below it.
				pop.showAsDropDown(v, 0, -v.getHeight());
			}

		});
		/**
		 * 点击下一页
		 */
		tv_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// page is zero-based and totalPage is one-based, so the last page index is
				// totalPage-1. With totalPage 3, page 2 stays at 2 and only the label and toast
				// are shown.
				if (page >= totalPage -1) {
					page = totalPage-1;
					tv_page_faq.setText("第" + totalPage + "/" + totalPage + "页");
					Toast.makeText(FaqMainActivity.this, "当前已是尾页", Toast.LENGTH_SHORT)
							.show();
				} else {
					page++;
					showFaqSubList(title, submitTime, type, urgentType, page);
				}
			}
		});

		/**
		 * 点击上一页
		 */
		tv_pre.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Going back from the first page leaves page at 0 and shows the first-page label
				// instead of requesting again.
				if (page <= 0) {
					page = 0;
					Toast.makeText(FaqMainActivity.this, "当前已是首页",
							Toast.LENGTH_SHORT).show();
					tv_page_faq.setText("第1/" + totalPage + "页");
				} else {
					page--;
					showFaqSubList(title, submitTime, type, urgentType, page);
				}
			}
		});

		/**
		 * 保存按钮
		 */
		ll_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iv_save.setImageResource(R.drawable.tab_apps_checked);
				iv_submit.setImageResource(R.drawable.tab_flowrecord_normal);
				page=0;
				title_se.setText("修改/创建时间");
				// The local list has no search or paging, so the search button is hidden in this
				// mode.
				bn_search_faq.setVisibility(View.GONE);
		
				showFaqBdSaveList();
			}
		});

		/**
		 * 提交按钮
		 */
		ll_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					iv_save.setImageResource(R.drawable.tab_apps_normal);
					iv_submit.setImageResource(R.drawable.tab_flowrecord_checked);
					bn_search_faq.setVisibility(View.VISIBLE);
					title_se.setText("问题编号");
					page=0;
					// Switching to the submitted tab loads the first page with empty filters
					// through the no-argument overload.
					showFaqSubList();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.faq_main);
		// The order matters. initValue supplies userId, pageSize and the date fields used later.
		// initController creates the popup views that initListener wires. mDateSetListener writes
		// into bn_time, which exists only after initController.
		initMenu();
		initValue();
		initController();
		initListener();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each time the activity becomes visible, the local drafts are reloaded, so the list
		// always opens in local mode.
		showFaqBdSaveList();
	}

	/**
	 * 设置网络数据显示，默认提交
	 */
	private void showFaqSubList() {
		// Shows the empty view and hides the list until the reply arrives; handler then picks the
		// final view.
		page = 0;
		ll_content_faq.setVisibility(View.GONE);
		fl_null_faq.setVisibility(View.VISIBLE);
		ll_page.setVisibility(View.GONE);
		showFaqSubList("", "", "", "", 0);
	}
	/**
	 * 发送请求--获取我的问题列表--
	 * @param title
	 *            名称
	 * @param submitTime
	 *            提交时间
	 * @param type
	 *            工单类型
	 * @param urgentType
	 *            紧急程度
	 * @param page
	 *            当前页
	 */
	private void showFaqSubList(String title, String submitTime, String type,
			String urgentType, int page) {
		//设置请求地址
		String path = "http://" + this.getResources().getString(R.string.serverpath)
				+ "/NetMaintain/feedbackController/getMyFeedback/";
		// Every value is sent as a string. startPage carries the zero-based page index itself, not
		// an item offset. For example, the third page with pageSize 3 sends startPage "2" and
		// pageSize "3".
		JSONObject submitObj = new JSONObject();
		try {
			submitObj.put("userId", String.valueOf(userId));
			submitObj.put("title", String.valueOf(title));
			submitObj.put("submitTime", String.valueOf(submitTime));
			submitObj.put("type", String.valueOf(type));
			submitObj.put("urgentType", String.valueOf(urgentType));
			submitObj.put("startPage", String.valueOf(page));
			submitObj.put("pageSize", String.valueOf(pageSize));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String submitStr = submitObj.toString();
	
		// For each of handler's three message codes, handler's handleMessage closes this dialog.
		showProgressDialog("提示", "数据加载中");
		new Thread() {
			@Override
			public void run() {
				// The blocking network call runs on this worker thread, and results are posted
				// back to the main thread.
				String result = NetUtil.get(path, submitStr);
				if (StringUtil.isResultNotValidate(result)) {
					// 如果获取的数据不合法,发送到handler
					handler.sendEmptyMessage(JSON_ISNULL);
				} else {
					try {
						JSONObject jsonObj = new JSONObject(result);
						// 获取总数目
						totalCount = jsonObj.getInt("totalCount");
						if (totalCount != 0) {
							// The page count travels as the message's what code. Both handlers use
							// the main looper and are sent to from this one thread, so the page
							// label is updated before the list message below is handled.
							int totalPage = getTotalPage(totalCount);
							pageHandler.sendEmptyMessage(totalPage);
							JSONArray jsonArray = jsonObj.getJSONArray("root");
							ArrayList<FaqInfo> infos = new ArrayList<FaqInfo>();
							
							// Every element must contain all of the keys read below. A missing key
							// throws a JSONException, which is caught further down, and the whole
							// page is then shown as empty.
							for (int i = 0; i < jsonArray.length(); i++) {
								FaqInfo info = new FaqInfo();
								info.setId(jsonArray.getJSONObject(i).getString(
										"id"));
								info.setTitle(jsonArray.getJSONObject(i)
										.getString("title"));
								info.setCreateMan(jsonArray.getJSONObject(i)
										.getString("creatorName"));
								info.setCreateTime(jsonArray.getJSONObject(i)
										.getString("createTime"));
								info.setDescription(jsonArray.getJSONObject(i)
										.getString("description"));
								info.setState(jsonArray.getJSONObject(i)
										.getString("status"));
								info.setSubmitTime(jsonArray.getJSONObject(i)
										.getString("submitTime"));
								info.setUrgentType(jsonArray.getJSONObject(i)
										.getString("urgentType"));
								info.setUserId(jsonArray.getJSONObject(i)
										.getString("creatorId"));
								info.setType(jsonArray.getJSONObject(i)
										.getString("moduleName"));
								info.setQuestionNo(jsonArray.getJSONObject(i)
										.getString("questionNo"));
								info.setLatestReply(jsonArray.getJSONObject(i)
										.getString("latestReply"));
								info.setQesType(jsonArray.getJSONObject(i)
										.getString("questionType"));
								infos.add(info);

							}
							Message msg = Message.obtain();
							msg.what = JSON_RESULT;
							msg.obj = infos;
							handler.sendMessage(msg);
						} else {
							 // With a total of zero, pageHandler is not notified, so totalPage
							 // keeps its previous value.
							 handler.sendEmptyMessage(TASK_ISNULL);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(JSON_ISNULL);
					}

				}

			}
		}.start();

	}
	// 获取总页数
	private int getTotalPage(int totalCount) {
		// Ceiling of totalCount divided by pageSize, and never less than 1. With pageSize 3: a
		// total of 3 gives 1, 6 gives 2, and 7 gives 6/3 + 1 = 3.
		int count;
		if (totalCount <= pageSize) {
			count = 1;
		} else if (totalCount % pageSize == 0) {
			count = totalCount / pageSize;
		} else {
			count = totalCount / pageSize + 1;
		}
		return count;
	}
	/**
	 * 设置本地数据显示方法
	 */
	private void showFaqBdSaveList() {
		// The list is shown first and hidden again below if there are no drafts. The paging bar is
		// always hidden because the local list has no paging.
		fl_null_faq.setVisibility(View.GONE);
		ll_page.setVisibility(View.GONE);
		ll_content_faq.setVisibility(View.VISIBLE);
		if (infosSave != null) {
			infosSave.clear();
		}
		// The DAO result must be non-null, because its size is read right away.
		infosSave = faqDao.findAll(userId);
		if (infosSave.size() > 0) {
			FaqItemAdapter newsAdapter = new FaqItemAdapter(infosSave,
					this, true);
			lv_list_faq.setAdapter(newsAdapter);

			// A tap opens FAQActivity in update mode with the selected FaqInfo and userId, then
			// closes this activity.
			lv_list_faq.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					FaqInfo info = infosSave.get(arg2); // 从infosSave中读出选中的信息
					Intent intent = new Intent(FaqMainActivity.this,
							FAQActivity.class);
					intent.putExtra("info", info);
					intent.putExtra("userId", userId);
					intent.putExtra("type", "update");
					startActivity(intent);
					finish();
				}
			});
			// A long press shows the menu and rebinds both of its buttons to the pressed draft.
			// Returning true consumes the event, so the tap listener does not also fire.
			lv_list_faq
					.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
						@Override
						public boolean onItemLongClick(AdapterView<?> arg0,
								View arg1, int arg2, long arg3) {
							final FaqInfo info = infosSave
									.get(arg2); // 长按选中的问题
							menu.showAsDropDown(arg1, displayWidth * 5,
									-arg1.getHeight());
							
							btnSubmit
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											AlertDialog.Builder builder = new AlertDialog.Builder(
													FaqMainActivity.this);
											builder.setMessage("确认提交？")
													.setCancelable(false)
													.setPositiveButton(
															"确定",
															new DialogInterface.OnClickListener() {
																public void onClick(
																		DialogInterface dialog,
																		int id) {
																// Rapid repeat confirmations return before any
																// upload starts.
																if (CommonMethodsUtil
																		.isFastDoubleClick()) {
																	return;
																}
																showProgressDialog(
																		"提示",
																		"提交中...");
																new Thread(
																		new Runnable() {
																			@Override
																			public void run() {		
																				//获取当前时间
																				Date date = new Date() ;
																				// The submit time is the moment of upload in
																				// yyyy-MM-dd HH:mm:ss form, not the draft's stored
																				// submit time.
																				SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
																				String dateS=sdf.format(date);
																				JSONObject submitObj = new JSONObject();
																				try {
																					submitObj.put("userId", String.valueOf(info.getUserId()));
																					submitObj.put("title", String.valueOf(info.getTitle()));
																					submitObj.put("type", String.valueOf(info.getType()));
																					submitObj.put("id", String.valueOf(info.getId()));
																					submitObj.put("urgentType", String.valueOf(info.getUrgentType()));
																					submitObj.put("description", String.valueOf(info.getDescription()));
																					submitObj.put("createTime", String.valueOf(info.getCreateTime()));
																					submitObj.put("submitTime", dateS);
																					// state and createMan are always sent as empty
																					// strings for a new submission.
																					submitObj.put("state", "");
																					submitObj.put("createMan", "");
																				} catch (JSONException e) {
																					e.printStackTrace();
																				}
																				String submitStr = submitObj.toString();
																				// The configured server path is expected in
																				// host:port form. Splitting on ':' fills %1$s with
																				// the host and %2$s with the port, so a value
																				// without a colon would fail on sp[1]. This local
																				// array hides the SharedPreferences field of the
																				// same name.
																				String[] sp = ConfigUtils
																						.getInstances()
																						.getServerPath(FaqMainActivity.this)
																						.split(":");
																				String paths = "http://%1$s:%2$s/NetMaintain/feedbackController/creatFeedback/";
																				 String path = String
																						.format(paths,
																								sp[0],
																								sp[1]);
																				String result = NewNetUtil
																						.post(FaqMainActivity.this,
																								path,
																								submitStr);
																				if (!StringUtil
																						.isResultValidate(result)) {
																					pdHandler
																							.sendEmptyMessage(2);
																					return;
																				} 
																				// Only the exact reply "success" removes the local
																				// draft, matched by creator id and title. A reply
																				// that fails validation is reported as a failure
																				// and returns early.
																				if ("success".equals(result)) {
																					faqDao.deleteWorkList(
																							info.getUserId(),
																							info.getTitle());
																					pdHandler
																							.sendEmptyMessage(1);
																				} else {
																					pdHandler
																							.sendEmptyMessage(2);
																				}
																			}
																		}).start();

																// The confirm dialog and menu close as soon as the
																// upload thread starts; the outcome arrives later
																// through pdHandler.
																dialog.cancel();
																menu.dismiss();
																}
															})
													.setNegativeButton(
															"取消",
															new DialogInterface.OnClickListener() {
																public void onClick(
																		DialogInterface dialog,
																		int id) {
																	dialog.cancel();
																	menu.dismiss();
																}
															});
											AlertDialog alert = builder
													.create();
											alert.show();
										}
									});

							btnDelete
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											AlertDialog.Builder builder = new AlertDialog.Builder(
													FaqMainActivity.this);
											builder.setMessage("确认删除？")
													.setCancelable(false)
													.setPositiveButton(
															"确定",
															new DialogInterface.OnClickListener() {
																public void onClick(
																		DialogInterface dialog,
																		int id) {
																	dialog.cancel();
																	// This runs on the main thread and deletes by the
																	// logged-in account id and the title, while the
																	// submit path deletes by the draft's stored creator
																	// id. Reloading the list afterwards rebuilds the
																	// adapter and infosSave.
																	faqDao.deleteWorkList(
																			var.getacountID(),
																			info.getTitle());
																	showFaqBdSaveList();
																	menu.dismiss();
																}
															})
													.setNegativeButton(
															"取消",
															new DialogInterface.OnClickListener() {
																public void onClick(
																		DialogInterface dialog,
																		int id) {
																	dialog.cancel();
																	menu.dismiss();
																}
															});
											AlertDialog alert = builder
													.create();
											alert.show();
										}
									});
							return true;
						}
					});
		} else {
			ll_content_faq.setVisibility(View.GONE);
			fl_null_faq.setVisibility(View.VISIBLE);
			ll_page.setVisibility(View.GONE);
		}
	}

	/**
	 * 提交结果处理：1 成功，2 失败
	 */
	private Handler pdHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				showHint("提交成功！", 1);
				showFaqBdSaveList();
				closeProgressDialog();
				break;
			case 2:
				showHint("提交失败，服务器异常！", 1);
				closeProgressDialog();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Here msg.what is the page count, not a message code. The label uses the current page field,
	 * so page 1 with 4 pages shows "第2/4页". A single page hides both arrows.
	 */
	private Handler pageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			totalPage = msg.what;
			if (totalPage == 1) {
				tv_page_faq.setText("第1/1页");
				tv_next.setVisibility(View.GONE);
				tv_pre.setVisibility(View.GONE);
			} else {
				tv_next.setVisibility(View.VISIBLE);
				tv_pre.setVisibility(View.VISIBLE);
				tv_page_faq.setText("第" + (page + 1) + "/" + totalPage + "页");
			}
		}
	};

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The progress dialog is closed before the switch, so every message code ends the
			// loading state.
			closeProgressDialog();
			switch (msg.what) {
			case JSON_ISNULL:
				ll_content_faq.setVisibility(View.GONE);
				fl_null_faq.setVisibility(View.VISIBLE);
				ll_page.setVisibility(View.GONE);
				break;
			case JSON_RESULT:
				fl_null_faq.setVisibility(View.GONE);
				ll_page.setVisibility(View.VISIBLE);
				ll_content_faq.setVisibility(View.VISIBLE);
				final ArrayList<FaqInfo> infos = (ArrayList<FaqInfo>) msg.obj;
				final FaqItemAdapter adapter = new FaqItemAdapter(infos,
						FaqMainActivity.this, false);
				lv_list_faq.setAdapter(adapter);
				// In submitted mode, long presses are consumed and do nothing, replacing the draft
				// menu listener set in local mode.
				lv_list_faq
						.setOnItemLongClickListener(new OnItemLongClickListener() {

							@Override
							public boolean onItemLongClick(AdapterView<?> arg0,
									View arg1, int arg2, long arg3) {
								return true;
							}
						});
				// A tap opens FAQViewActivity with the tapped entry and closes this activity.
				lv_list_faq.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) { 
						FaqInfo info = infos.get(position); // 从infos中读出选中的信息
						Intent intent = new Intent(FaqMainActivity.this,
								FAQViewActivity.class);
						intent.putExtra("info", info);
						intent.putExtra("userId", userId);
						startActivity(intent);
						finish();
					}
				});
				break;
			case TASK_ISNULL:
				ll_content_faq.setVisibility(View.GONE);
				fl_null_faq.setVisibility(View.VISIBLE);
				ll_page.setVisibility(View.GONE);
				break;
			}
		}
	};

	/**
	 * 日历组件内容初始化
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		// monthOfYear is zero-based, so 1 is added. The month and the day are each zero-padded to
		// two digits; for example, monthOfYear 0 shows as 01 and day 7 shows as 07.
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// 得到更新日历控件
			bn_time.setText(year
					+ "-"
					+ (((monthOfYear + 1) < 10) ? ("0" + (monthOfYear + 1))
							: (monthOfYear + 1))
					+ "-"
					+ ((dayOfMonth < 10) ? ("0" + dayOfMonth) : dayOfMonth));
		}
	};

	protected void onDestroy() {
		super.onDestroy();
		// The observer exists only when initValue found a user id.
		if (observer != null) {
			// 删除监听
			getContentResolver().unregisterContentObserver(observer);
		}
		faqDao.closeDb();
	}

	/**
	 * Registered with notifyForDescendants set to false, so it reacts only to notifications on the
	 * exact faq_change URI.
	 */
	private class ObServer extends ContentObserver {
		public ObServer(Handler handler) {
			super(handler);
		}

		/**
		 * It reloads the first page of the submitted list with no filters, whichever tab is
		 * currently shown.
		 */
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			// 当数据发生改变时，刷新提交页面
			showFaqSubList();
		}
	}
}
