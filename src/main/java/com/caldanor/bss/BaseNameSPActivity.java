/*
 * Shows a paged list of base station names fetched from a server and returns the row the user taps
 * to the calling activity. onCreate reads the page size from preferences, builds the search popup
 * and starts the first load. Each load runs in an AsyncTask: the background step fetches JSON
 * through ArrayValueCommon and parses it with getBtsNames, which also sets totalCount and
 * totalPage and posts the page count to pageHandler. onPostExecute then installs a fresh adapter.
 * The fields page, totalPage and keyword are shared between the click handlers and the loaders,
 * and whether keyword is empty decides which fillData overload the paging buttons call.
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

public class BaseNameSPActivity extends Activity implements OnClickListener {
	
	private Button bn_search;
	private ListView lv_basename;
	private PopupWindow pop;
	private EditText et_title;
	private Button bn_reset;
	private Button bn_search_ok;
	private Button bn_search_cancel;
	
	private View popView;
	
	private Button bn_pre;
	private Button bn_post;
	
	private TextView tv_pagecount;
	/**
	 * Rows per page, taken from pageItems by a stored index; it is sent with each request and is
	 * the divisor in getTotalPage.
	 */
	private int pageItemCount;
	
	/**
	 * Zero-based page index; the label always shows page + 1.
	 */
	private int page;
	@SuppressWarnings("unused")
	private int totalCount;
	private int totalPage;
	
	private ProgressDialog progressDialog;
	
	private List<BtsNameInfo> infos ;
	
	private SharedPreferences sp ;
	
	private BtsNameSPAdapter btsnameSpAdapter;
	
	/**
	 * The "itemcount" preference stores an index into this array, not the size itself.
	 */
	private int[] pageItems = { 3, 5, 10};
	
	private String keyword;//检索条件
	
	private String stagobjValue;
	private String basetpobjValue;
	
	/**
	 * The only message code showHandler acts on.
	 */
	private static final int NETWORK_ERROR = 4;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basenameview);
		
		sp = getSharedPreferences("config", MODE_PRIVATE);
		
		bn_search = (Button) findViewById(R.id.bn_search);
		
		lv_basename = (ListView) findViewById(R.id.lv_basename);
		
		bn_pre = (Button) findViewById(R.id.bn_pre);
		bn_post = (Button) findViewById(R.id.bn_post);
		
		tv_pagecount = (TextView) findViewById(R.id.tv_pagecount);
		bn_pre.setOnClickListener(this);
		bn_post.setOnClickListener(this);
		
		popView = View.inflate(this, R.layout.search_view, null);
		popView.setFocusableInTouchMode(true);
		popView.setFocusable(true);
		// The popup is focusable so its EditText can receive keyboard input; an outside touch
		// dismisses it.
		pop = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
		LayoutParams.WRAP_CONTENT, true);
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.update();
		
		et_title = (EditText) popView.findViewById(R.id.et_title);
		bn_reset = (Button) popView.findViewById(R.id.bn_reset);
		bn_reset.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				et_title.setText("");
			}
		});
		
		bn_search_ok = (Button) popView.findViewById(R.id.bn_search_ok);
		bn_search_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The regex removes only the literal sequence of two or more spaces followed by a
				// tab, newline, carriage return and quote; trim then strips leading and trailing
				// whitespace.
				keyword = et_title.getText().toString()
				.replaceAll("  +\\t\\n\\r\\'", "").trim();
				// A new search always restarts at the first page.
				page = 0;
				// An input that is empty after cleanup runs the unfiltered query, and because
				// keyword stays empty, later paging also uses the unfiltered query.
				if (TextUtils.isEmpty(keyword)) {
					fillData(stagobjValue, basetpobjValue, page, pageItemCount);
				} else {
					fillData(stagobjValue, basetpobjValue, page, pageItemCount, keyword);
				}
				et_title.setText("");
				pop.dismiss();
			}
		});
		
		bn_search_cancel = ((Button) popView.findViewById(R.id.bn_search_cancel));
		bn_search_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				et_title.setText("");
				pop.dismiss();
			}
		});
		
		// Default index 2 gives 10 rows; a stored index outside 0..2 throws, and the catch falls
		// back to 10.
		int itemsPosition = sp.getInt("itemcount", 2);
		pageItemCount = 0 ;
		
		try {
			pageItemCount = pageItems[itemsPosition];
		} catch (Exception e) {
			pageItemCount = 10;
		}
		
		Intent basenameIntent = getIntent();
		// Both extras are passed unchanged to every query this activity makes.
		stagobjValue = basenameIntent.getStringExtra("stagobj");
		basetpobjValue = basenameIntent.getStringExtra("basetpobj");
		
		fillData(stagobjValue, basetpobjValue, page, pageItemCount);

		bn_search.setOnClickListener(this);
		
		lv_basename.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				BtsNameInfo btsnameInfo = (BtsNameInfo) lv_basename.getItemAtPosition(position);
				Intent basenameIntent = new Intent();
				
				basenameIntent.putExtra("basename", btsnameInfo.getBtsName());
				basenameIntent.putExtra("level", btsnameInfo.getVipType());
				basenameIntent.putExtra("longitude", btsnameInfo.getLongitude());
				basenameIntent.putExtra("latitude", btsnameInfo.getLatitude());
				
				// Result code 0 carries name, level and coordinates; finish returns control to the
				// caller.
				setResult(0, basenameIntent);
				
				finish();
			}
		});
	}
	
	/**
	 * 填充数据
	 */
	private void fillData(final String stagobjValue, final String basetpobjValue,final int page, final int pageItemCount) {
		// onPreExecute and onPostExecute run on the main thread and doInBackground runs on a
		// worker thread. A null response posts NETWORK_ERROR and returns null, so onPostExecute
		// shows its own toast as well.
		new AsyncTask<Void, Void, List<BtsNameInfo>> () {

			@Override
			protected void onPreExecute() {
				showProgressDialog();
			}

			@Override
			protected List<BtsNameInfo> doInBackground(Void... params) {
				String jsonStr = ArrayValueCommon.getInstances().getBtsName(BaseNameSPActivity.this,stagobjValue, basetpobjValue, page, pageItemCount);
				
				if (jsonStr != null) {
					// getBtsNames runs on the worker thread and also writes totalCount and
					// totalPage; it returns null on malformed JSON and an empty list when
					// totalCount is not positive.
					infos = getBtsNames(jsonStr, pageItemCount);
					return infos;
				}else {
					showHandler.sendEmptyMessage(NETWORK_ERROR);
					return null;
				}
			}

			@Override
			protected void onPostExecute(List<BtsNameInfo> infos) {
				closeProgressDialog();
				if (infos != null) {
					
					// Each load builds a new adapter, so a page replaces the list rather than
					// appending to it.
					btsnameSpAdapter = new BtsNameSPAdapter(BaseNameSPActivity.this, infos);
					lv_basename.setAdapter(btsnameSpAdapter);
					
				}else {
					Toast.makeText(BaseNameSPActivity.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
				}
			}
			
		}.execute();
	}
	
	/**
	 * 按检索条件填充数据
	 */
	private void fillData(final String stagobjValue,final String basetpobjValue,
			final int page,final int pageItemCount,final String keyword) {
		// Same flow as the unfiltered overload, but the keyword is also passed to the server
		// query.
		new AsyncTask<Void, Void, List<BtsNameInfo>> () {

			@Override
			protected void onPreExecute() {
				showProgressDialog();
			}

			@Override
			protected List<BtsNameInfo> doInBackground(Void... params) {
				String jsonStr = ArrayValueCommon.getInstances().getBtsName(BaseNameSPActivity.this,stagobjValue, basetpobjValue,page, pageItemCount, keyword);
				
				if (jsonStr != null) {
					infos = getBtsNames(jsonStr, pageItemCount);
					return infos;
				}else {
					showHandler.sendEmptyMessage(NETWORK_ERROR);
					return null;
				}
			}

			@Override
			protected void onPostExecute(List<BtsNameInfo> infos) {
				closeProgressDialog();
				if (infos != null) {
					
					btsnameSpAdapter = new BtsNameSPAdapter(BaseNameSPActivity.this, infos);
					lv_basename.setAdapter(btsnameSpAdapter);
					
				}else {
					Toast.makeText(BaseNameSPActivity.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
				}
			}
			
		}.execute();
	}
	
	/**
	 * msg.what carries totalPage rather than a code. Posting it lets setContent touch views on the
	 * main thread, since both handlers are created during construction on that thread.
	 */
	private Handler pageHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			setContent(msg.what);
		}
	};
	
	private Handler showHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case NETWORK_ERROR:
				tv_pagecount.setText("第1/1页");
				bn_pre.setVisibility(View.GONE);
				bn_post.setVisibility(View.GONE);
				Toast.makeText(BaseNameSPActivity.this, "没有网元或者网络不通", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	
	/**
	 * 解析基站名称列表，无数据时返回空列表，解析失败时返回null
	 */
	private List<BtsNameInfo> getBtsNames(String jsonStr, int pageItemCountInPage) {
		
		List<BtsNameInfo> infos = null;
		
		try {
			JSONObject obj = new JSONObject(jsonStr);
			
			totalCount = Integer.parseInt(obj.getString("totalCount"));
			
			if (totalCount > 0) {
				// Example: totalCount 23 with 10 rows per page gives 3 pages, so the label becomes
				// 第1/3页 when page is 0.
				totalPage = getTotalPage(totalCount);
				pageHandler.sendEmptyMessage(totalPage);
				
				infos = new ArrayList<BtsNameInfo>();
				// Each element of "root" must hold all five keys; one missing key throws
				// JSONException and the whole page yields null.
				JSONArray jsonArray = (JSONArray) obj.get("root");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = (JSONObject) jsonArray.get(i);
					BtsNameInfo info = new BtsNameInfo();
					
					info.setId(jsonObj.getString("ID"));
					info.setBtsName(jsonObj.getString("BTS_NAME"));
					info.setVipType(jsonObj.getString("VIP_TYPE"));
					info.setLongitude(jsonObj.getString("LONGITUDE"));
					info.setLatitude(jsonObj.getString("LATITUDE"));
					
					infos.add(info);
				}
				return infos;
			}else {
				// A zero or negative totalCount is reported the same way as a failed request:
				// pages reset to 1/1 and the paging buttons are hidden. Returning an empty list
				// makes onPostExecute clear the previous results.
				showHandler.sendEmptyMessage(NETWORK_ERROR);
				return new ArrayList<BtsNameInfo>();
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			infos = null;
		}
		return infos;
	}
	
	/**
	 * 设置内容
	 * @param pageContent 总页数
	 */
	private void setContent(int pageContent) {
		// A single page hides both paging buttons; any other count shows them and labels the
		// current page.
		if (pageContent == 1) {
			tv_pagecount.setText("第1/1页");
			bn_pre.setVisibility(View.GONE);
			bn_post.setVisibility(View.GONE);
		}else {
			bn_pre.setVisibility(View.VISIBLE);
			bn_post.setVisibility(View.VISIBLE);

			tv_pagecount.setText("第" + (page+1) + "/" + totalPage + "页");
		}
		
	}

	/**
	 * 获取总页数
	 */
	private int getTotalPage(int totalCount) {
		// Ceiling division: 23 rows at 10 per page gives 2 remainder 3, so 3 pages; 20 gives 2 and
		// 7 gives 1. pageItemCount is never below 3 here, so the division cannot be by zero.
		return (totalCount <= pageItemCount) ? 1 : ((totalCount % pageItemCount == 0) ? totalCount
				/ pageItemCount
				: totalCount / pageItemCount + 1);
				}
	
	/**
	 * 显示进度条
	 */
	protected void showProgressDialog() {
		// The dialog is created once and reused. If the activity is finishing before a dialog
		// exists, none is created and nothing is shown.
		if (!isFinishing() && progressDialog == null)
			progressDialog = new ProgressDialog(this);
		if (progressDialog == null) {
			return;
		}
		progressDialog.setTitle("加载数据");
		progressDialog.setMessage("正在加载数据，请稍后……");
		progressDialog.show();
	}

	/**
	 * 取消进度条
	 */
	protected void closeProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.bn_search:
			// The negative y offset makes the popup cover the search button instead of appearing
			// under it.
			pop.showAsDropDown(v, 0, -v.getHeight());
			break;

		case R.id.bn_pre:
			// On the first page the click only clamps page and shows a toast; no reload starts.
			if (page <= 0) {
				page = 0;
				Toast.makeText(this, "当前已是首页", Toast.LENGTH_SHORT).show();
				tv_pagecount.setText("第1/" + totalPage + "页");
				break;
			}
			page--;
			
			if (TextUtils.isEmpty(keyword)) {
				fillData(stagobjValue, basetpobjValue, page, pageItemCount);
			} else {
				fillData(stagobjValue, basetpobjValue,page, pageItemCount,keyword);
			}
			// This runs before the background load finishes; the new rows appear later, when
			// onPostExecute sets a new adapter, while the label updates at once.
			btsnameSpAdapter.notifyDataSetChanged();
			tv_pagecount.setText("第" + (page + 1) + "/" + totalPage
					+ "页");
			break;
		case R.id.bn_post:
			// totalPage - 1 is the last zero-based index; e.g. with 3 pages, page 2 blocks further
			// advance.
			if (page >= totalPage - 1) {
				page = totalPage -1 ;
				tv_pagecount.setText("第" + totalPage + "/" + totalPage
						+ "页");
				Toast.makeText(this, "当前已是尾页", Toast.LENGTH_SHORT).show();
				break;
			}
			page++;
			if (TextUtils.isEmpty(keyword)) {
				fillData(stagobjValue, basetpobjValue, page, pageItemCount);
			} else {
				fillData(stagobjValue, basetpobjValue, page, pageItemCount,keyword);
			}
			btsnameSpAdapter.notifyDataSetChanged();
			tv_pagecount.setText("第" + (page + 1) + "/" + totalPage
					+ "页");
			break;

		}
	}

}
