/*
 * Shows uploaded hazard work orders one page at a time. getUploadedDanger runs an AsyncTask that
 * requests a page for the stored account id, parses the JSON reply into UploadedDangerInfo objects
 * and hands the results to three main-thread Handlers. pageHandler turns the server's totalCount
 * into a page count and updates the pager, adapterHandler closes the progress dialog and binds the
 * new list, and showHandler reports a failed request. startPage, totalPage and infos are shared
 * between the click handler and these callbacks.
 */
package com.caldanor.bss;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldanor.bss.adapter.UploadedDangerWorkListAdapter;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.HTTPConnectionManager;
import com.caldanor.bss.controlList.UploadedDangerInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备数量
 * 
 * */
public class SheBeiCountActivity extends Activity implements View.OnClickListener {
	private ListView listview;// 列表控件
	// 已上传隐患工单列表的适配器
	private UploadedDangerWorkListAdapter adapter;
	private Button bn_post;// 下一页按钮
	private Button bn_pre;// 上一页按钮
	/**
	 * One-based current page; the pager buttons change it before requesting data, and setContent
	 * reads it when building the label.
	 */
	private int startPage;// 工单信息的开始页
	private SharedPreferences sp;
	private int pageItemCount;// 每页的数量
	/**
	 * Replaced by a new list on every successful load, after the old list is cleared.
	 */
	private List<UploadedDangerInfo> infos;// 工单信息的列表
	private int totalCount;//工单数量
	private DeclareVar declareVar;// 声明变量
	private int totalPage;
	private String userid;// 获取用户的id
	private ProgressDialog progressDialog;
	/**
	 * Message code understood only by showHandler; any other code is ignored there.
	 */
	private static final int NETWORK_ERROR = 4;
	private TextView tv_uploaded_pageCount;// 显示第几页／总页数

	// 数据加载完成后填充列表
	private Handler adapterHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 关闭对话框
			closeProgressDialog();

			adapter = new UploadedDangerWorkListAdapter(
					SheBeiCountActivity.this,infos);
			listview.setAdapter(adapter);

		}
	};

	// 根据总记录数计算总页数并更新分页控件
	private Handler pageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.what carries the server's totalCount, so the page count is derived on the main
			// thread before the pager text is set.
			totalPage = getTotalPage(msg.what);
			setContent(totalPage);
		}
	};

	// 网络不通时的显示
	private Handler showHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			closeProgressDialog();
			switch (msg.what) {
			case NETWORK_ERROR:
				// With no data the pager is reset to a single page and both navigation buttons are
				// hidden.
				tv_uploaded_pageCount.setText("第1/1页");
				bn_pre.setVisibility(View.GONE);
				bn_post.setVisibility(View.GONE);
				Toast.makeText(SheBeiCountActivity.this, "网络不通,未能获取数据",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shebeicount);
		listview = (ListView) findViewById(R.id.lv_uploadedworklist);
		// 初次跳转到这个页面来时通过请求网络来显示所有已上传的工单信息

		bn_post = (Button) findViewById(R.id.bn_uploaded_post);
		bn_pre = (Button) findViewById(R.id.bn_uploaded_pre);

		bn_post.setOnClickListener(this);
		bn_pre.setOnClickListener(this);
		tv_uploaded_pageCount = (TextView) findViewById(R.id.tv_uploaded_pagecount);

		sp = getSharedPreferences("config", MODE_PRIVATE);
		// Rows per page come from the "itemcount" preference, defaulting to 3 when it was never
		// written; the same value sizes the request and the page count.
		pageItemCount = sp.getInt("itemcount", 3);

		startPage = 1;
		// 通过Application获取用户登入的账号
		declareVar = (DeclareVar) getApplication();
		userid = declareVar.getacountID();

		// First load is page 1; later pages are requested only from onClick.
		getUploadedDanger(userid, startPage, pageItemCount);
	}

	/**
	 * pageContent is the total page count. One page hides both buttons; more pages show them with
	 * the current/total label, e.g. startPage 2 and totalPage 3 give 第2/3页.
	 */
	private void setContent(int pageContent) {
		if (pageContent == 1) {
			tv_uploaded_pageCount.setText("第1/1页");
			bn_pre.setVisibility(View.GONE);
			bn_post.setVisibility(View.GONE);
		} else {
			bn_pre.setVisibility(View.VISIBLE);
			bn_post.setVisibility(View.VISIBLE);
			tv_uploaded_pageCount.setText("第" + startPage + "/" + totalPage + "页");
		}
	}

	// 根据总记录数计算总页数
	private int getTotalPage(int totalCount) {
		int totalPage = 0;
		if (totalCount <= pageItemCount) {
			totalPage = 1;
		} else {
			if (totalCount % pageItemCount == 0) {
				totalPage = totalCount / pageItemCount;
			} else {
				totalPage = totalCount / pageItemCount + 1;
			}
		}
		return totalPage;
	}

	// 根据用户id分页获取已上传的隐患信息
	public void getUploadedDanger(final String userid, final int startPage,
			final int pageSize) {
		// The parameters are final so the anonymous AsyncTask captures this call's user, page and
		// size; they shadow the fields of the same names.
		new AsyncTask<Void, Void, String>() {
			// 在执行具体的后台操作前被UI线程调用，可以在该方法中做一些准备工作，如在界面上显示一个进度条等
			@Override
			protected void onPreExecute() {
				showProgressDialog();
			}

			@Override
			protected String doInBackground(Void... params) {
				HTTPConnectionManager httpconn = HTTPConnectionManager
						.getInstances();
				String paths = "http://"
						+ SheBeiCountActivity.this.getResources().getString(
								R.string.serverpath)
						+ "/NetMaintain/getTroublereport/querypage/";
				// The request is a JSON-style object with quoted values, URL-encoded as UTF-8 and
				// appended to the path; if encoding throws, the unencoded string is sent.
				String requeststr = "{userid:'" + userid + "',startpage:'"
						+ startPage + "',pagesize:'" + pageSize + "'}";
				// 对请求的参数进行utf-8编码处理
				try {
					requeststr = URLEncoder.encode(requeststr, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// Whatever string comes back, null included, is handed straight to onPostExecute.
				String returnStr = httpconn.getJsonStrFromUrl(paths
						+ requeststr);
				return returnStr;
			}

			// 在doInBackground方法执行结束之后在运行，并且运行在UI线程当中可以对UI空间进行设置
			@Override
			protected void onPostExecute(String result) {
				// An empty or null reply is treated as a network error. A JSONException closes
				// the progress dialog and shows a hint.
				if (!TextUtils.isEmpty(result)) {
					try {
						try {
							// The reply is URL-decoded before parsing, mirroring how the request
							// was encoded; if decoding throws, the undecoded text is parsed.
							result = URLDecoder.decode(result, "utf-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						System.out.println("已上传数据返回的json===============:" + result);
						JSONObject jsonObj;

						jsonObj = new JSONObject(result);

						// 获取总记录数
						totalCount = jsonObj.getInt("totalCount");
						// The page count is posted before the rows are parsed, so the pager still
						// updates even if a later field is missing and parsing fails.
						pageHandler.sendEmptyMessage(totalCount);
						JSONArray jsonArray = jsonObj.getJSONArray("root");
						// Clearing the old list and notifying its adapter empties the visible rows
						// before the new list replaces it.
						if (infos != null) {
							infos.clear();
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
							infos = null;
						}

						// 通过json来获取对应的值来填入对应的bean中
						infos = new ArrayList<UploadedDangerInfo>();

						// Each row must contain every key read below. Integer ids are read with
						// getInt and stored as strings. One missing or mistyped key aborts the
						// whole page through JSONException.
						for (int x = 0; x < jsonArray.length(); x++) {
							UploadedDangerInfo info = new UploadedDangerInfo();
							JSONObject obj = (JSONObject) jsonArray.get(x);

							info.setDangerId(obj.getInt("id") + "");
							info.setTitle(obj.getString("title"));
							info.setLatitude(obj.getString("latitude"));
							info.setLongitude(obj.getString("longitude"));
							info.setOwerId(obj.getInt("ownerId") + "");
							info.setOwerName(obj.getString("owerName"));
							info.setAcceptorId(obj.getInt("acceptorId") + "");
							info.setAcceptorName(obj.getString("acceptorName"));
							info.setRegionId(obj.getInt("regionId") + "");
							info.setRegionName(obj.getString("regionName"));
							info.setCountyId(obj.getString("countyId"));
							info.setCountyName(obj.getString("countyName"));
							info.setPointName(obj.getString("stationaryPoint"));
							info.setMaintainCategory(obj.getString("maintainCategory"));
							info.setMatainLevel(obj.getString("maintainObjLevel"));
							info.setBtsId(obj.getInt("maintainObjId") + "");
							info.setBtsName(obj.getString("maintainObjName"));
							info.setStatus(obj.getString("status"));
							info.setCreatorId(obj.getString("creatorId"));
							info.setCreatorName(obj.getString("creatorName"));
							info.setCreatorDeptId(obj.getInt("creatorDeptId") + "");
							info.setCreatorDeptName(obj.getString("creatorDeptName"));
							info.setCreatorTime(obj.getString("creatorTime"));
							info.setStartTime(obj.getString("startTime"));
							info.setAcceptorTimeLimit(obj.getString("acceptorTimeLimit"));
							info.setDangerTypeId(obj.getString("dangerTypeId"));
							info.setDangerType(obj.getString("dangerType"));
							info.setDangerLevel(obj.getString("dangerLevel"));
							info.setFaultDesc(obj.getString("description"));
							info.setComments(obj.getString("comments"));
							infos.add(info);
						}
						// Posted only after every row has parsed, so the progress dialog stays
						// open until the list is bound.
						adapterHandler.sendEmptyMessage(0);
					} catch (JSONException e) {
						e.printStackTrace();
						closeProgressDialog();
						Toast.makeText(SheBeiCountActivity.this, "数据解析失败,未能获取数据",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					showHandler.sendEmptyMessage(NETWORK_ERROR);
				}

			}

		}.execute();
	}

	// 返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed by returning true, so this screen cannot be left with the Back key;
		// other keys keep their default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	protected void showProgressDialog() {
		// The dialog is created once and reused on every page load. If the activity is finishing
		// before the first load, nothing is shown.
		if ((!isFinishing()) && (progressDialog == null)) {
			progressDialog = new ProgressDialog(this);
		}
		if (progressDialog == null) {
			return;
		}
		progressDialog.setTitle("加载数据");
		progressDialog.setMessage("正在加载数据，请稍后……");
		progressDialog.show();
	}

	/**
	 * Does nothing when no dialog was ever created; called from adapterHandler, showHandler and
	 * the parse-failure path.
	 */
	protected void closeProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bn_uploaded_pre:
			// Bounds are checked against startPage and totalPage. The label changes at once while
			// the new page loads asynchronously, and notifyDataSetChanged acts on the previous
			// page's adapter.
			if (startPage <= 1) {
				startPage = 1;
				Toast.makeText(SheBeiCountActivity.this, "当前已是首页",
						Toast.LENGTH_SHORT).show();
				tv_uploaded_pageCount.setText("第" + 1 + "/" + totalPage + "页");
			} else {
				startPage -= 1;
				// 加载数据
				getUploadedDanger(userid, startPage, pageItemCount);
				adapter.notifyDataSetChanged();
				tv_uploaded_pageCount.setText("第" + startPage + "/" + totalPage
						+ "页");

			}
			break;
		case R.id.bn_uploaded_post:
			// On the last page, startPage is pinned to totalPage; otherwise the next page is
			// requested. For example, with totalPage 3 and startPage 2, one tap loads page 3 and a
			// second tap shows the last-page toast.
			if (startPage >= totalPage) {
				startPage = totalPage;
				tv_uploaded_pageCount.setText("第" + totalPage + "/" + totalPage
						+ "页");
				Toast.makeText(SheBeiCountActivity.this, "当前已是尾页",
						Toast.LENGTH_SHORT).show();
			} else {
				// 当前页码+１
				startPage += 1;
				getUploadedDanger(userid, startPage, pageItemCount);
				adapter.notifyDataSetChanged();
				tv_uploaded_pageCount.setText("第" + startPage + "/" + totalPage
						+ "页");
			}
			break;
		default:
			break;
		}
	}
}
