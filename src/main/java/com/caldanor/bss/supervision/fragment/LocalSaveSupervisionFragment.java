/*
 * Shows a paged list of the current user's supervision tasks from the "getMySupeTask" query, plus
 * a search dialog and a detail view. The first load in onCreate, the previous/next buttons and the
 * dialog's search button each build a request string and call the network on a background thread.
 * Each then posts the raw result to queryListHandler, which parses it, recomputes totalPage and
 * refreshes the list, the page label and the button states. In the search dialog, the user picks a
 * company from one fetched list, then an area from a second list fetched for that company; the
 * picks are kept in companyIndex and objIndex. The submitted filters are saved as tags on the
 * dialog fields so that paging reuses them. Tapping a row fetches that task's detail, opens
 * SupervisionDetail with it and finishes the host activity.
 */
package com.caldanor.bss.supervision.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caldanor.bss.R;
import com.caldanor.bss.SupervisionDetail;
import com.caldanor.bss.SupervisionMain;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.networkUtil.NewNetUtil;
import com.caldanor.bss.supervision.json.list.bean.SupervisonListBean;
import com.caldanor.bss.supervision.json.list.bean.SupervisonListItemBean;
import com.caldanor.bss.supervision.json.list.util.SupervisionJsonUtils;
import com.caldanor.bss.supervision.json.newd.bean.NewSuperVisionIdNameBean;
import com.caldanor.bss.supervision.json.newd.util.NewSuperVisionJsonUtils;
import com.caldanor.bss.supervision.list.adapter.SupervisionListAdapter;
import com.caldanor.bss.xutils.netutil.XNetUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.yang.define.dialog.tools.PDUtils;
import com.yang.define.editext.tools.EditTextUtils;
import com.yang.define.input.inputmethod.exception.UnsupportClassException;
import com.yang.define.input.inputmethod.tools.InputMethodUtils;
import com.yang.define.toast.tools.ToastTools;

import java.util.LinkedList;

import org.json.JSONException;

public class LocalSaveSupervisionFragment extends Fragment {
	@ViewInject(R.id.supervision_lv_local)
	private ListView supervision_lv_local;
	@ViewInject(R.id.supervison_tv_page)
	private TextView supervison_tv_page;
	@ViewInject(R.id.supervision_btn_pre)
	private Button supervision_btn_pre;
	@ViewInject(R.id.supervision_btn_next)
	private Button supervision_btn_next;
	/**
	 * One-based page number as shown in the label; every request sends currentPage - 1, so page 3
	 * is requested as currentPage '2'.
	 */
	private int currentPage = 1;
	/**
	 * Recomputed by queryListHandler from the returned record count; set back to 1 on empty or
	 * malformed responses.
	 */
	private int totalPage = 1;

	private DeclareVar declarVar; // 声明全局变量类
	private String userId;// 用户id

	/**
	 * 查询自定义对话框
	 */
	private Dialog queryDialog = null;
	private EditText titleET;
	private EditText objET;
	private EditText companyET;
	private EditText noET;
	private Button searchBtn;
	private LinkedList<SupervisonListItemBean> itemDetail;
	private LinkedList<NewSuperVisionIdNameBean> companyList = null;
	private LinkedList<NewSuperVisionIdNameBean> objList = null;
	/**
	 * These are static, so the selection is shared by every instance of this fragment in the
	 * process and outlives a recreated fragment; objIndex is set to -1 when a new company is
	 * picked, until an area is chosen.
	 */
	private static int companyIndex = 0;// 公司选中项，记录一下选中的是哪个，查询使用
	private static int objIndex = 0;// 对象选中项，记录一下选中的是哪个，查询使用

	/**
	 * These record which dialog field opened the single-choice chooser, so the shared listener in
	 * getDialog(String, CharSequence[], int) knows whether a pick is a company or an area.
	 */
	private boolean isCompay = false;
	private boolean isObj = false;
	/**
	 * Default of 3, replaced in onCreate by the "itemcount" preference; the same value goes into
	 * each request and into the totalPage calculation, so the two stay consistent.
	 */
	private int PageSize = 3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		declarVar = ((DeclareVar) this.getActivity().getApplication());
		userId = declarVar.getacountID();
		// Read before any request is built, so even the first page uses the configured page size.
		PageSize = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE).getInt("itemcount", 3);
		// Building the search dialog here assigns titleET and the other fields that the code below
		// and the paging listeners test against null.
		queryDialog = getDialog("查询对话框");
		String title;
		String gdNo;
		String companyId = "";
		String areaId = "";
		if (titleET == null) {
			title = "";
			gdNo = "";
			companyId = "";
			areaId = "";
		} else {
			// At this point companyList and objList have not been fetched yet, so companyId and
			// areaId stay empty and only title and gdNo come from the dialog.
			if (companyList != null && companyList.size() > 0 && objList != null && objList.size() > 0) {
				try {
					companyId = companyList.get(companyIndex).getId();
				} catch (Exception e) {
					companyId = "";
					e.printStackTrace();
				}
				try {
					areaId = objList.get(objIndex).getId();
				} catch (Exception e) {
					areaId = "";
					e.printStackTrace();
				}
			}
			title = EditTextUtils.getAndRemoveEditTextValue(titleET);
			gdNo = EditTextUtils.getAndRemoveEditTextValue(noET);
		}
		// Any failure while hiding the keyboard is printed and ignored, so the list request still
		// goes out.
		try {
			InputMethodUtils.closeInputMethodDialog(getActivity(), searchBtn);
		} catch (Exception e) {
			e.printStackTrace();
		}
		final String url = XNetUtils.getAbsolutePath("superviseQuery", "getMySupeTask", this.getActivity());
		// The parameters are a single-quoted JSON-like string built by concatenation; with
		// currentPage 1 and PageSize 3 it ends in currentPage:'0',pageSize:'3'.
		final String params = "{userid:'" + userId + "',title:'" + title + "',companyId:'" + companyId + "',areaId:'"
				+ areaId + "',gdNo:'" + gdNo + "',currentPage:'" + (currentPage - 1) + "',pageSize:'" + PageSize + "'}";
		// The progress dialog shown here is closed by queryListHandler on both the success and the
		// failure path.
		PDUtils.showProgressDialog(getActivity(), "提示", "加载中...");
		// The network call runs off the main thread; an empty body or the literal text "null" is
		// reported as what -1, and anything else is handed to the handler as a String so views are
		// touched only on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = NewNetUtil.get(url, params);
				if (TextUtils.isEmpty(result) || "null".equals(result)) {
					queryListHandler.sendEmptyMessage(-1);
				} else {
					Message msg = queryListHandler.obtainMessage();
					msg.what = 1;
					msg.obj = result;
					queryListHandler.sendMessage(msg);
				}
			}
		}).start();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.localsavesupervisionfragment, container, false);
		// Fills the @ViewInject fields from the inflated layout; this must run before
		// initListener, which attaches listeners to the injected page buttons.
		ViewUtils.inject(this, view);
		SupervisionMain supervisionMain = (SupervisionMain) getActivity();
		// The search button belongs to the host activity, so this cast requires the fragment to be
		// hosted by SupervisionMain.
		searchBtn = supervisionMain.searchBtn;
		initListener();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		supervision_lv_local.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (!CommonMethodsUtil.isFastDoubleClick()) {
					// The row position indexes itemDetail directly because the adapter is built
					// from that same list in queryListHandler.
					String uId = itemDetail.get(position).getId();
					final String params = "{id:'" + uId + "'}";
					// Detail is fetched by task id; the response goes to detailHandler, which
					// opens the detail screen.
					final String url = XNetUtils.getAbsolutePath("superviseQuery", "getDetail",
							LocalSaveSupervisionFragment.this.getActivity());
					PDUtils.showProgressDialog(getActivity(), "提示", "详情信息加载中...");
					new Thread(new Runnable() {
						@Override
						public void run() {
							String result = NewNetUtil.get(url, params);
							if (TextUtils.isEmpty(result) || "null".equals(result)) {
								detailHandler.sendEmptyMessage(-1);
							} else {
								Message msg = detailHandler.obtainMessage();
								msg.what = 1;
								msg.obj = result;
								detailHandler.sendMessage(msg);
							}
						}
					}).start();
				}
			}
		});
	}

	private void initListener() {
		searchBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reopening the dialog puts back the values saved as tags at the last submit, so
				// the fields show the active filters rather than unsubmitted edits.
				queryDialog.show();
				if (titleET != null) {
					titleET.setText((String) titleET.getTag());
					objET.setText((String) objET.getTag());
					companyET.setText((String) companyET.getTag());
					noET.setText((String) noET.getTag());
				}
			}
		});
		supervision_btn_pre.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!CommonMethodsUtil.isFastDoubleClick()) {
					// Paging re-reads the last submitted filters from the dialog's tags, so changing
					// pages keeps the active search. Page 1 is the lower bound.
					if (currentPage >= 2) {
						// The page is decremented before the parameters are built, so moving from
						// page 3 to 2 sends currentPage '1'.
						currentPage--;
						String title;
						String gdNo;
						String companyId = "";
						String areaId = "";
						if (titleET == null) {
							title = "";
							gdNo = "";
							companyId = "";
							areaId = "";
						} else {
							// Company and area ids are sent only when both lists have been loaded;
							// the stored indices pick the entries, and any lookup failure falls
							// back to an empty id.
							if (companyList != null && companyList.size() > 0 && objList != null && objList.size() > 0) {
								try {
									companyId = companyList.get(companyIndex).getId();
								} catch (Exception e) {
									companyId = "";
									e.printStackTrace();
								}
								try {
									areaId = objList.get(objIndex).getId();
								} catch (Exception e) {
									areaId = "";
									e.printStackTrace();
								}
							}
							// The tags, not the live field text, supply title and number, so edits
							// typed without pressing search do not leak into paging.
							title = titleET.getTag() == null ? "" : (String) titleET.getTag();
							gdNo = noET.getTag() == null ? "" : (String) noET.getTag();
						}
						try {
							InputMethodUtils.closeInputMethodDialog(getActivity(), searchBtn);
						} catch (UnsupportClassException e) {
							e.printStackTrace();
						}

						final String url = XNetUtils.getAbsolutePath("superviseQuery", "getMySupeTask",
								LocalSaveSupervisionFragment.this.getActivity());
						final String params = "{userid:'" + userId + "',title:'" + title + "',companyId:'" + companyId
								+ "',areaId:'" + areaId + "',gdNo:'" + gdNo + "',currentPage:'" + (currentPage - 1)
								+ "',pageSize:'" + PageSize + "'}";
						PDUtils.showProgressDialog(getActivity(), "提示", "加载中...");
						new Thread(new Runnable() {
							@Override
							public void run() {
								String result = NewNetUtil.get(url, params);
								if (TextUtils.isEmpty(result) || "null".equals(result)) {
									queryListHandler.sendEmptyMessage(-1);
								} else {
									Message msg = queryListHandler.obtainMessage();
									msg.what = 1;
									msg.obj = result;
									queryListHandler.sendMessage(msg);
								}
							}
						}).start();
					} else {
						ToastTools.showToastShort("当前已经是第一页！", LocalSaveSupervisionFragment.this.getActivity());

					}
				}
			}
		});
		supervision_btn_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!CommonMethodsUtil.isFastDoubleClick()) {
					// The upper bound comes from the totalPage computed from the last response.
					if (currentPage < totalPage) {
						currentPage++;
						String title;
						String gdNo;
						String companyId = "";
						String areaId = "";
						if (titleET == null) {
							title = "";
							gdNo = "";
							companyId = "";
							areaId = "";
						} else {
							if (companyList != null && companyList.size() > 0 && objList != null && objList.size() > 0) {
								try {
									companyId = companyList.get(companyIndex).getId();
								} catch (Exception e) {
									companyId = "";
									e.printStackTrace();
								}
								try {
									areaId = objList.get(objIndex).getId();
								} catch (Exception e) {
									areaId = "";
									e.printStackTrace();
								}
							}
							title = titleET.getTag() == null ? "" : (String) titleET.getTag();
							gdNo = noET.getTag() == null ? "" : (String) noET.getTag();
						}
						try {
							InputMethodUtils.closeInputMethodDialog(getActivity(), searchBtn);
						} catch (UnsupportClassException e) {
							e.printStackTrace();
						}

						final String url = XNetUtils.getAbsolutePath("superviseQuery", "getMySupeTask",
								LocalSaveSupervisionFragment.this.getActivity());
						final String params = "{userid:'" + userId + "',title:'" + title + "',companyId:'" + companyId
								+ "',areaId:'" + areaId + "',gdNo:'" + gdNo + "',currentPage:'" + (currentPage - 1)
								+ "',pageSize:'" + PageSize + "'}";
						PDUtils.showProgressDialog(getActivity(), "提示", "加载中...");
						new Thread(new Runnable() {
							@Override
							public void run() {
								String result = NewNetUtil.get(url, params);
								if (TextUtils.isEmpty(result) || "null".equals(result)) {
									queryListHandler.sendEmptyMessage(-1);
								} else {
									Message msg = queryListHandler.obtainMessage();
									msg.what = 1;
									msg.obj = result;
									queryListHandler.sendMessage(msg);
								}
							}
						}).start();
					} else {
						ToastTools.showToastShort("当前已经是最后一页！", LocalSaveSupervisionFragment.this.getActivity());
					}
				}
			}
		});
	}

	/**
	 * 判断分页按钮的状态
	 *
	 */
	private void controlPageBtnState() {
		// Maps the position to button states: on the last page of several, only previous is
		// enabled; with a single page, both are disabled; on a middle page, both are enabled; on
		// the first of several, only next is enabled. A currentPage above totalPage matches no
		// branch and leaves the buttons as they were.
		if (currentPage == totalPage && totalPage >= 2) {
			supervision_btn_next.setEnabled(false);
			supervision_btn_pre.setEnabled(true);
		} else if ((currentPage == totalPage && totalPage == 1)) {
			supervision_btn_next.setEnabled(false);
			supervision_btn_pre.setEnabled(false);
		} else if (currentPage < totalPage && currentPage > 1) {
			supervision_btn_next.setEnabled(true);
			supervision_btn_pre.setEnabled(true);
		} else if (currentPage == 1 && currentPage < totalPage) {
			supervision_btn_next.setEnabled(true);
			supervision_btn_pre.setEnabled(false);
		}
	}

	private Handler queryListHandler = new Handler() {
		public void handleMessage(Message msg) {
			// The loading dialog is closed first, whatever the outcome.
			PDUtils.closeProgressDialog();
			switch (msg.what) {
			// No response resets the view to one empty page, so both paging buttons end up
			// disabled.
			case -1:
				ToastTools.showToastShort("无结果返回!", getActivity());
				currentPage = 1;
				totalPage = 1;
				controlPageBtnState();
				supervison_tv_page.setText("共计" + totalPage + "页\n" + "第" + currentPage + "页");
				supervision_lv_local.setAdapter(null);
				break;
			case 1:
				// 这里的result是一串json
				String result1 = (String) msg.obj;
				try {
					// 先解析一下，看看都返回了啥
					SupervisonListBean bean = SupervisionJsonUtils.parseSuperVisionList(result1);
					// The previous list is cleared before being replaced by the parsed items.
					if (itemDetail != null) {
						itemDetail.clear();
					}
					itemDetail = bean.getItem();
					String count = bean.getCount();
					try {
						int countInt = Integer.parseInt(count);
						// This is ceiling division: a count of 7 with PageSize 3 gives 7 % 3 = 1,
						// so 7 / 3 + 1 = 3 pages; a count of 6 gives 2 pages; a count of 0 gives
						// 0, which is raised to 1 below.
						totalPage = countInt % PageSize == 0 ? countInt / PageSize : (countInt / PageSize + 1);
						if (totalPage == 0) {
							totalPage = 1;
						}
					} catch (NumberFormatException e) {
						totalPage = 1;
						e.printStackTrace();
					}
					// currentPage is not changed here; the label shows the page that was
					// requested.
					controlPageBtnState();
					supervison_tv_page.setText("共计" + totalPage + "页\n" + "第" + currentPage + "页");
					if (itemDetail == null || itemDetail.size() <= 0) {
						ToastTools.showToastShort("无数据返回！", LocalSaveSupervisionFragment.this.getActivity());
						supervision_lv_local.setAdapter(null);
					} else {
						SupervisionListAdapter ad = new SupervisionListAdapter(getActivity(), itemDetail);
						supervision_lv_local.setAdapter(ad);
					}
				} catch (JSONException e) {
					// A response that is not valid JSON is treated like an empty one: the view
					// goes back to page 1 of 1 with no adapter.
					ToastTools.showToastShort("返回数据格式有误！", LocalSaveSupervisionFragment.this.getActivity());
					currentPage = 1;
					totalPage = 1;
					controlPageBtnState();
					supervison_tv_page.setText("共计" + totalPage + "页\n" + "第" + currentPage + "页");
					supervision_lv_local.setAdapter(null);
					e.printStackTrace();
				}
				break;
			}
		}
	};
	/**
	 * Receives the company list fetched from the company field's click handler. On success it
	 * shows a single-choice dialog of company names with companyIndex preselected.
	 */
	private Handler getCompanyHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			PDUtils.closeProgressDialog();
			switch (msg.what) {
			case -1:
				if (companyList != null) {
					companyList.clear();
				}
				ToastTools.showToastShort("获取责任公司失败!", getActivity());
				break;
			case 1:
				String result = (String) msg.obj;
				if (companyList != null) {
					companyList.clear();
				}
				// The parsed list replaces the old one, so companyIndex refers to positions in
				// this newest list.
				companyList = NewSuperVisionJsonUtils.parseIdName(result);
				if (companyList != null && companyList.size() > 0) {
					CharSequence[] items = new CharSequence[companyList.size()];
					for (int i = 0; i < companyList.size(); i++) {
						items[i] = companyList.get(i).getName();
					}
					Dialog index = getDialog("请选择责任公司", items, companyIndex);
					index.show();
				} else {
					ToastTools.showToastShort("获取责任公司失败!", getActivity());
				}
				break;
			}
		}
	};
	/**
	 * Receives the areas for the chosen company. It builds the chooser but does not show it; the
	 * dialog is kept in dialog1 until the area field is tapped.
	 */
	private Handler getObjHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			PDUtils.closeProgressDialog();
			switch (msg.what) {
			case -1:
				// Clearing dialog1 makes the next tap on the area field show the "choose a company
				// first" toast instead of an outdated chooser.
				dialog1 = null;
				if (objList != null) {
					objList.clear();
				}
				ToastTools.showToastShort("获取派发对象失败!", getActivity());
				break;
			case 1:
				String result = (String) msg.obj;
				if (objList != null) {
					objList.clear();
				}
				objList = NewSuperVisionJsonUtils.parseIdName(result);
				if (objList != null && objList.size() > 0) {
					CharSequence[] items = new CharSequence[objList.size()];
					for (int i = 0; i < objList.size(); i++) {
						items[i] = objList.get(i).getName();
					}
					dialog1 = getDialog("请选择派发对象", items, objIndex);
				} else {
					dialog1 = null;
					ToastTools.showToastShort("获取派发对象失败!", getActivity());
				}
				break;
			}
		}
	};
	/**
	 * On success, the raw detail JSON is passed on unparsed as the "detail" extra.
	 */
	private Handler detailHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			PDUtils.closeProgressDialog();
			switch (msg.what) {
			case -1:
				ToastTools.showToastShort("获取详情信息失败！", getActivity());
				break;
			case 1:
				// The response can arrive after the fragment has left its activity; in that case
				// nothing is started.
				if (getActivity() == null) {
					break;
				}
				Intent it = new Intent(getActivity(), SupervisionDetail.class);
				it.putExtra("detail", (String) msg.obj);
				startActivity(it);
				// The host activity is finished after starting the detail screen.
				getActivity().finish();
				break;
			}
		}
	};
	/**
	 * The area chooser prepared by getObjHandler; null until a company's areas load successfully.
	 */
	private AlertDialog dialog1 = null;

	/**
	 * Builds the search dialog once (called from onCreate) and assigns the field references that
	 * the paging code and the search button reuse.
	 */
	private Dialog getDialog(String str) {
		// custom dialog
		final Dialog dialog = new Dialog(getActivity());
		dialog.setContentView(R.layout.supervisionsearchdialog);
		dialog.setTitle(str);

		titleET = (EditText) dialog.findViewById(R.id.titleSearch);
		objET = (EditText) dialog.findViewById(R.id.objSearch);
		companyET = (EditText) dialog.findViewById(R.id.companySearch);
		// Tapping the company field marks the chooser as a company pick and fetches the company
		// list with empty parameters "{}"; the answer goes to getCompanyHandler.
		companyET.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!CommonMethodsUtil.isFastDoubleClick()) {
					isCompay = true;
					isObj = false;
					final String url = XNetUtils.getAbsolutePath("superviseQuery", "getDwCompany",
							LocalSaveSupervisionFragment.this.getActivity());
					PDUtils.showProgressDialog(getActivity(), "提示", "获取责任公司中...");
					new Thread(new Runnable() {

						@Override
						public void run() {
							String result = NewNetUtil.get(url, "{}");
							if (TextUtils.isEmpty(result) || "null".equals(result)) {
								getCompanyHandler.sendEmptyMessage(-1);
							} else {
								Message msg = getCompanyHandler.obtainMessage();
								msg.obj = result;
								msg.what = 1;
								getCompanyHandler.sendMessage(msg);
							}
						}
					}).start();
				}
			}
		});
		// The area field fetches nothing itself; it only shows the chooser already built for the
		// selected company.
		objET.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!CommonMethodsUtil.isFastDoubleClick()) {
					isObj = true;
					isCompay = false;
					if (dialog1 == null) {
						ToastTools.showToastLong("无派发对象，请先选择责任公司!", getActivity());
					} else {
						dialog1.show();
					}
				}
			}
		});
		noET = (EditText) dialog.findViewById(R.id.noSearch);
		Button ok = (Button) dialog.findViewById(R.id.btnSearch);
		Button cancel = (Button) dialog.findViewById(R.id.cancelSearch);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!CommonMethodsUtil.isFastDoubleClick()) {
					String companyId = "";
					String areaId = "";
					// A new search starts from page 1, which is why the request below hard-codes
					// currentPage '0'.
					currentPage = 1;
					// Both lists must be loaded for either id to be sent, as in the paging code.
					if (companyList != null && companyList.size() > 0 && objList != null && objList.size() > 0) {
						try {
							companyId = companyList.get(companyIndex).getId();
						} catch (Exception e) {
							companyId = "";
							e.printStackTrace();
						}
						try {
							areaId = objList.get(objIndex).getId();
						} catch (Exception e) {
							areaId = "";
							e.printStackTrace();
						}
					}
					String gdNo = EditTextUtils.getAndRemoveEditTextValue(noET);
					String title = EditTextUtils.getAndRemoveEditTextValue(titleET);
					try {
						InputMethodUtils.closeInputMethodDialog(getActivity(), searchBtn);
					} catch (UnsupportClassException e) {
						e.printStackTrace();
					}

					// The tags keep the submitted values: for company and area they hold display
					// names so the search button can redisplay them, while the ids are taken again
					// from the indices when paging.
					titleET.setTag(title);
					objET.setTag(areaId == "" ? "" : objList.get(objIndex).getName());
					companyET.setTag(companyId == "" ? "" : companyList.get(companyIndex).getName());
					noET.setTag(gdNo);

					final String url = XNetUtils.getAbsolutePath("superviseQuery", "getMySupeTask",
							LocalSaveSupervisionFragment.this.getActivity());
					final String params = "{userid:'" + userId + "',title:'" + title + "',companyId:'" + companyId
							+ "',areaId:'" + areaId + "',gdNo:'" + gdNo + "',currentPage:'0',pageSize:'" + PageSize
							+ "'}";
					PDUtils.showProgressDialog(getActivity(), "提示", "加载中...");
					new Thread(new Runnable() {

						@Override
						public void run() {
							String result = NewNetUtil.get(url, params);
							if (TextUtils.isEmpty(result) || "null".equals(result)) {
								queryListHandler.sendEmptyMessage(-1);
							} else {
								Message msg = queryListHandler.obtainMessage();
								msg.what = 1;
								msg.obj = result;
								queryListHandler.sendMessage(msg);
							}
						}
					}).start();

					// The dialog closes right after the request starts; the result arrives later
					// in queryListHandler.
					dialog.cancel();
				}
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					InputMethodUtils.closeInputMethodDialog(getActivity(), searchBtn);
				} catch (UnsupportClassException e) {
					e.printStackTrace();
				}
				dialog.cancel();
			}
		});
		return dialog;
	}

	/**
	 * Creates the single-choice chooser used for both companies and areas; the flags set by the
	 * field that opened it decide how a pick is applied.
	 */
	private AlertDialog getDialog(String str, final CharSequence[] items, int pos) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
		builder.setTitle(str);
		builder.setSingleChoiceItems(items, pos, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				if (isCompay) {
					companyIndex = item;
					// A new company invalidates the area choice, so the area index and text are
					// reset before that company's areas are fetched.
					objIndex = -1;
					objET.setText("");
					companyET.setText(items[item]);

					final String url = XNetUtils.getAbsolutePath("superviseQuery", "getAreaOfCompany",
							LocalSaveSupervisionFragment.this.getActivity());
					// The id comes from companyList at the index just picked, so the area request
					// matches the list the user chose from.
					final String params = "{companyId:'" + companyList.get(companyIndex).getId() + "'}";
					PDUtils.showProgressDialog(getActivity(), "提示", "获取派发对象中...");
					new Thread(new Runnable() {

						@Override
						public void run() {
							String result = NewNetUtil.get(url, params);
							if (TextUtils.isEmpty(result) || "null".equals(result)) {
								getObjHandler.sendEmptyMessage(-1);
							} else {
								Message msg = getObjHandler.obtainMessage();
								msg.obj = result;
								msg.what = 1;
								getObjHandler.sendMessage(msg);
							}
						}
					}).start();
				}
				if (isObj) {
					// An area pick updates only the area index and its text.
					objIndex = item;
					objET.setText(items[item]);
				}

				// The chooser closes after any pick, whether a company or an area.
				dialog.dismiss();
			}
		});
		AlertDialog alert = builder.create();
		return alert;
	}
}
