/*
 * Shows a paged, searchable list of base station names and hands the one the user taps back to the
 * caller as the activity result (name, level, longitude, latitude). onCreate sets up the list, the
 * page buttons and a search popup, reads the stagobj and basetpobj extras from the launching
 * Intent, and loads page 0. Each load runs a fillData AsyncTask: it calls
 * ArrayValueCommon.getBtsName on a worker thread, then parses the JSON with getBtsNames. The
 * fields page, totalPage, keyword and infos are shared state. The page buttons and the search
 * popup change page and keyword before calling fillData. getBtsNames sets totalPage and posts it
 * to pageHandler, which refreshes the page label on the UI thread.
 */
package com.caldanor.bss;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.caldanor.bss.adapter.BtsNameSPAdapter;
import com.caldanor.bss.common.ArrayValueCommon;
import com.caldanor.bss.controlList.BtsNameInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：随工填写页面选择的基站名称界面
 */
public class SuigongBaseNameActivity extends Activity implements OnClickListener {
	/**
	 * Message code handled by showHandler. It is sent when the fetch returns null and also when
	 * the parsed totalCount is zero or less.
	 */
	private static final int NETWORK_ERROR = 0x000004;
	private ListView lv_basename;
	private TextView tv_pagecount;
	private Button bn_search, bn_pre, bn_post;
	/**
	 * page is zero-based, so the label shows page + 1. totalPage comes from getTotalPage using
	 * totalCount and pageItemCount.
	 */
	private int totalPage, page, pageItemCount, totalCount;
	/**
	 * Maps the saved "itemcount" preference index to a page size: index 0 gives 3, 1 gives 5 and 2
	 * gives 10.
	 */
	private int[] pageItems = {3,5,10};

	private List<BtsNameInfo> infos;

	private BtsNameSPAdapter btsnameSpAdapter;
	private SharedPreferences sp;
	private PopupWindow pop;
	private View popView;
	private EditText et_title;
	private Button bn_reset, bn_search_ok, bn_search_cancel;
	/**
	 * keyword keeps its value after a search, so later paging reuses it. An empty keyword selects
	 * the fillData overload without a keyword.
	 */
	private String stagobjValue, basetpobjValue, keyword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.suigongbasenameview);
		sp = getSharedPreferences("config", MODE_PRIVATE);
		bn_search = (Button) findViewById(R.id.bn_search);
		lv_basename = (ListView) findViewById(R.id.lv_basename);
		bn_pre = (Button) findViewById(R.id.bn_pre);
		bn_post = (Button) findViewById(R.id.bn_post);
		tv_pagecount = (TextView) findViewById(R.id.tv_pagecount);

		// 初始化页数按钮
		bn_pre.setOnClickListener(this);
		bn_post.setOnClickListener(this);

		// 初始化填写搜索条件弹窗
		popView = View.inflate(this, R.layout.search_view, null);
		popView.setFocusableInTouchMode(true);
		popView.setFocusable(true);
		// The last argument makes the popup focusable so et_title can take input. Together with
		// outside-touchable, a touch outside the popup dismisses it.
		pop = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);// 设置可以触摸弹出框以外的区域
		pop.update();

		et_title = (EditText) popView.findViewById(R.id.et_title);
		// 重置按钮
		bn_reset = (Button) popView.findViewById(R.id.bn_reset);
		bn_reset.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				et_title.setText("");
			}
		});

		// 查询按钮
		bn_search_ok = (Button) popView.findViewById(R.id.bn_search_ok);
		bn_search_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The regex matches only the exact run of two or more spaces followed by tab,
				// newline, carriage return and apostrophe. Only that run is removed, and trim then
				// strips leading and trailing whitespace.
				keyword = et_title.getText().toString().replaceAll("  +\\t\\n\\r\\'", "").trim();
				// A new search always restarts at the first page.
				page = 0;
				if (TextUtils.isEmpty(keyword)) {
					fillData(stagobjValue, basetpobjValue, page, pageItemCount);
				} else {
					fillData(stagobjValue, basetpobjValue, page, pageItemCount,
							keyword);
				}

				// The field is cleared on both search and cancel, so the popup opens empty the
				// next time.
				et_title.setText("");
				pop.dismiss();
			}
		});

		bn_search_cancel = (Button) popView.findViewById(R.id.bn_search_cancel);
		bn_search_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				et_title.setText("");
				pop.dismiss();
			}
		});
		// Index 2 is the default and gives 10 items. A saved index outside 0 to 2 throws
		// ArrayIndexOutOfBoundsException, which the catch turns into 10.
		int itemsPosition = sp.getInt("itemcount", 2);
		pageItemCount = 0;
		try {
			pageItemCount = pageItems[itemsPosition]; // 每页显示项数，无效设置时为10项
		} catch (Exception e) {
			pageItemCount = 10;
		}

		// 基站名称填充
		Intent basenameIntent = this.getIntent();
		// These values are passed unchanged to every later fillData call, including the page and
		// search calls.
		stagobjValue = basenameIntent.getStringExtra("stagobj");
		basetpobjValue = basenameIntent.getStringExtra("basetpobj");
		// 创建ListView数据
		fillData(stagobjValue, basetpobjValue, page, pageItemCount);

		bn_search.setOnClickListener(this);
		lv_basename.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row object is the BtsNameInfo supplied by BtsNameSPAdapter. Its four fields
				// go back to the caller with result code 0.
				BtsNameInfo btsnameInfo = (BtsNameInfo) lv_basename
						.getItemAtPosition(position);
				Intent basenameIntent = new Intent();
				basenameIntent.putExtra("basename", btsnameInfo.getBtsName());
				basenameIntent.putExtra("level", btsnameInfo.getVipType());
				basenameIntent.putExtra("longitude", btsnameInfo.getLongitude());
				basenameIntent.putExtra("latitude", btsnameInfo.getLatitude());
				SuigongBaseNameActivity.this.setResult(0, basenameIntent);
				SuigongBaseNameActivity.this.finish();
			}
		});
	}

	// 获得基站名称
	private void fillData(final String stagobjValue,
			final String basetpobjValue, final int page, final int pageItemCount) {

		// onPreExecute and onPostExecute run on the UI thread and doInBackground runs on a worker.
		// A null result means failure and makes onPostExecute show a connection toast. When the
		// fetch itself returned null, showHandler also shows its own toast.
		new AsyncTask<Void, Void, List<BtsNameInfo>>() {

			@Override
			protected void onPreExecute() {
				showProgressDialog();
			}

			@Override
			protected List<BtsNameInfo> doInBackground(Void... params) {
				String jsonStr = ArrayValueCommon.getInstances().getBtsName(
						SuigongBaseNameActivity.this, stagobjValue,
						basetpobjValue, page, pageItemCount);

				if (jsonStr != null) {
					// The infos field is written here on the worker thread. onPostExecute uses the
					// returned list, which is the same object.
					infos = getBtsNames(jsonStr, pageItemCount);
				} else {
					showHandler.sendEmptyMessage(NETWORK_ERROR);
					return null;
				}
				return infos;
			}

			@Override
			protected void onPostExecute(List<BtsNameInfo> infos) {
				closeProgressDialog();
				if (null != infos) {
					// Each finished load builds a new adapter, so the list shows only the rows of
					// the page just fetched.
					btsnameSpAdapter = new BtsNameSPAdapter(
							SuigongBaseNameActivity.this, infos);
					lv_basename.setAdapter(btsnameSpAdapter);
				} else {
					Toast.makeText(SuigongBaseNameActivity.this, "请检查网络连接", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}.execute();
	}

	/**
	 * Same flow as the overload without a keyword, except that keyword is passed on to getBtsName
	 * to filter the results.
	 */
	private void fillData(final String stagobjValue,
			final String basetpobjValue, final int page,
			final int pageItemCount, final String keyword) {

		new AsyncTask<Void, Void, List<BtsNameInfo>>() {

			@Override
			protected void onPreExecute() {
				showProgressDialog();
			}

			@Override
			protected List<BtsNameInfo> doInBackground(Void... params) {
				String jsonStr = ArrayValueCommon.getInstances().getBtsName(
						SuigongBaseNameActivity.this, stagobjValue,
						basetpobjValue, page, pageItemCount, keyword);
				if (jsonStr != null) {
					infos = getBtsNames(jsonStr, pageItemCount);
				} else {
					showHandler.sendEmptyMessage(NETWORK_ERROR);
					return null;
				}
				return infos;
			}

			@Override
			protected void onPostExecute(List<BtsNameInfo> infos) {
				closeProgressDialog();
				if (null != infos) {
					btsnameSpAdapter = new BtsNameSPAdapter(
							SuigongBaseNameActivity.this, infos);
					lv_basename.setAdapter(btsnameSpAdapter);
				} else {
					Toast.makeText(SuigongBaseNameActivity.this, "请检查网络连接", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}.execute();
	}

	// 基站名称值的获得
	private List<BtsNameInfo> getBtsNames(String jsonStr, int pageItemCount) {
		JSONObject obj;
		List<BtsNameInfo> list = null;
		try {
			obj = new JSONObject(jsonStr);
			// totalCount arrives as a string and is parsed with Integer.parseInt. A non-numeric
			// value throws NumberFormatException, which the JSONException catch does not handle.
			totalCount = Integer.parseInt(obj.getString("totalCount"));
			if (totalCount > 0) {
				totalPage = getTotalPage(totalCount); // 获得总页数
				// The page count travels as the message's what field. pageHandler was created on
				// the main thread, so setContent runs there and not on the worker.
				pageHandler.sendEmptyMessage(totalPage);
				list = new ArrayList<BtsNameInfo>();
				JSONArray jsonArray = (JSONArray) obj.get("root");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = (JSONObject) jsonArray.get(i);
					BtsNameInfo info = new BtsNameInfo();
					info.setId(jsonObj.getString("ID"));
					info.setBtsName(jsonObj.getString("BTS_NAME"));
					info.setVipType(jsonObj.getString("VIP_TYPE"));
					info.setLongitude(jsonObj.getString("LONGITUDE"));
					info.setLatitude(jsonObj.getString("LATITUDE"));
					list.add(info);
				}
			} else {
				// An empty result returns an empty list rather than null. onPostExecute then
				// installs an empty adapter and skips its connection toast, and only the
				// showHandler toast appears.
				showHandler.sendEmptyMessage(NETWORK_ERROR);
				return new ArrayList<BtsNameInfo>();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Malformed JSON gives null, so onPostExecute shows the connection toast instead of
			// replacing the list.
			list = null;
		}
		return list;
	}

	private Handler showHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case NETWORK_ERROR: // 网络状况不通畅或者没有网元
				// The label is reset to one page and both page buttons are hidden, so no paging is
				// possible after a failure.
				tv_pagecount.setText("第1/1页");
				bn_pre.setVisibility(View.GONE);
				bn_post.setVisibility(View.GONE);
				Toast.makeText(SuigongBaseNameActivity.this, "没有网元或者网络不通",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	private Handler pageHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			setContent(msg.what);
		};
	};

	/**
	 * A single page hides the page buttons. Any other count shows them, and the label is built
	 * from the current page field and totalPage.
	 */
	private void setContent(int pageContent) {

		if (pageContent == 1) {
			tv_pagecount.setText("第1/1页");
			bn_pre.setVisibility(View.GONE);
			bn_post.setVisibility(View.GONE);
		} else {
			bn_pre.setVisibility(View.VISIBLE);
			bn_post.setVisibility(View.VISIBLE);
			tv_pagecount.setText("第" + (page + 1) + "/" + totalPage + "页");
		}
	}

	/**
	 * Ceiling division: 23 items at 10 per page gives 23 / 10 = 2, and the remainder 3 adds one
	 * page, for 3 pages. Any totalCount up to pageItemCount gives 1 page.
	 */
	private int getTotalPage(int totalCount) {
		int iTotalPage = 0;
		if (totalCount <= pageItemCount)
			iTotalPage = 1;
		else {

			if (totalCount % pageItemCount == 0)
				iTotalPage = totalCount / pageItemCount;
			else
				iTotalPage = totalCount / pageItemCount + 1;

		}
		return iTotalPage;
	}

	private ProgressDialog progressDialog;

	/**
	 * One dialog is created once and reused for every load, and closeProgressDialog dismisses it.
	 */
	protected void showProgressDialog() {
		if (!isFinishing()) {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this);
			}
		}
		progressDialog.setTitle("加载数据");
		progressDialog.setMessage("正在加载数据，请稍后……");
		progressDialog.show();
	}

	protected void closeProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bn_search:
			// The vertical offset of minus the button's height moves the popup up so it covers the
			// search button.
			pop.showAsDropDown(v, 0, -v.getHeight());
			break;
		case R.id.bn_pre: // 上一页
			// Already on the first page, so there is no fetch, and page is clamped to 0.
			if (page <= 0) {
				page = 0;
				Toast.makeText(SuigongBaseNameActivity.this, "当前已是首页",
						Toast.LENGTH_SHORT).show();
				tv_pagecount.setText("第1/" + totalPage + "页");
			} else {
				page -= 1;
				if (TextUtils.isEmpty(keyword)) {
					fillData(stagobjValue, basetpobjValue, page, pageItemCount);
				} else {
					fillData(stagobjValue, basetpobjValue, page, pageItemCount,
							keyword);
				}
				// The fetch above is asynchronous, so this refreshes the adapter that is still
				// showing. The new page's rows appear later, when onPostExecute replaces the
				// adapter.
				btsnameSpAdapter.notifyDataSetChanged();
				// The label updates right away, before the new page's data arrives.
				tv_pagecount.setText("第" + (page + 1) + "/" + totalPage + "页");
			}
			break;
		case R.id.bn_post: // 下一页
			// The last index is totalPage - 1. With 3 pages, pressing next on page 2 keeps page at
			// 2 and fetches nothing.
			if (page >= totalPage - 1) {
				page = totalPage - 1;
				tv_pagecount.setText("第" + totalPage + "/" + totalPage + "页");
				Toast.makeText(SuigongBaseNameActivity.this, "当前已是尾页",
						Toast.LENGTH_SHORT).show();
			} else {
				page += 1;
				if (TextUtils.isEmpty(keyword)) {
					fillData(stagobjValue, basetpobjValue, page, pageItemCount);
				} else {
					fillData(stagobjValue, basetpobjValue, page, pageItemCount,
							keyword);
				}
				btsnameSpAdapter.notifyDataSetChanged();

				tv_pagecount.setText("第" + (page + 1) + "/" + totalPage + "页");
			}
			break;
		default:
			break;
		}
	}
}
