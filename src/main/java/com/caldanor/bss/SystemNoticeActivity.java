package com.caldanor.bss;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.GongGaoInfo;
import com.caldanor.bss.common.HTTPConnectionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 系统公告：未阅和已阅两个标签页，分页显示；点击一条公告进入 GongGaoDetialActivity，
 * 在那里阅知后（system_notice 地址的内容变化）重新加载当前标签页。
 */
public class SystemNoticeActivity extends Base {
	private ListView lv_sysnotice;
	private LinearLayout ll_sysnotice_content;
	private FrameLayout fl_sysnotice_null;
	private LinearLayout ll_page;
	/** 显示页数的文本框 */
	private TextView tv_totalPage;
	private TextView tv_pre;
	private TextView tv_next;
	/** 底部标签：未阅、已阅 */
	private LinearLayout ll_news;
	private LinearLayout ll_read;
	private ImageView iv_news;
	private ImageView iv_read;

	private String userId;
	/** 当前标签页："false" 未阅，"true" 已阅 */
	private String isRead = "false";
	/** 当前页，从 0 开始 */
	private int page;
	/** 每页显示条数 */
	private int pageSize;
	private ObServer observer;
	private final Uri SYSTEM_NOTICE_URL = Uri
			.parse("content://com.caldanor.bss/system_notice");

	private final int JSON_ISNULL = 0;
	private final int JSON_RESULT = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.system_notice);
		lv_sysnotice = (ListView) findViewById(R.id.lv_sysnotice);
		ll_sysnotice_content = (LinearLayout) findViewById(R.id.ll_sysnotice_content);
		fl_sysnotice_null = (FrameLayout) findViewById(R.id.fl_sysnotice_null);
		ll_page = (LinearLayout) findViewById(R.id.ll_page);
		tv_totalPage = (TextView) findViewById(R.id.tv_system_notice_totalPage);
		tv_pre = (TextView) findViewById(R.id.tv_pre);
		tv_next = (TextView) findViewById(R.id.tv_next);
		ll_news = (LinearLayout) findViewById(R.id.ll_news);
		ll_read = (LinearLayout) findViewById(R.id.ll_read);
		iv_news = (ImageView) findViewById(R.id.iv_news);
		iv_read = (ImageView) findViewById(R.id.iv_read);

		pageSize = getSharedPreferences("config", Context.MODE_PRIVATE).getInt("itemcount", 3);
		userId = ((DeclareVar) getApplication()).getacountID();
		if (TextUtils.isEmpty(userId)) {
			Toast.makeText(this, "您当前登录异常，请重新登录", Toast.LENGTH_SHORT).show();
			return;
		}
		observer = new ObServer(new Handler());
		// 公告阅知后刷新列表
		getContentResolver().registerContentObserver(SYSTEM_NOTICE_URL, false, observer);

		ll_news.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTab("false");
			}
		});
		ll_read.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTab("true");
			}
		});
		tv_pre.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (page > 0) {
					page--;
					showNoticeList();
				}
			}
		});
		tv_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				page++;
				showNoticeList();
			}
		});
		showTab("false");
	}

	/**
	 * 切换标签页，从第一页显示
	 */
	private void showTab(String read) {
		isRead = read;
		iv_news.setImageResource("false".equals(read) ? R.drawable.tab_apps_checked : R.drawable.tab_apps_normal);
		iv_read.setImageResource("true".equals(read) ? R.drawable.tab_flowrecord_checked
				: R.drawable.tab_flowrecord_normal);
		page = 0;
		showNoticeList();
	}

	/**
	 * 请求当前标签页的当前页公告
	 */
	private void showNoticeList() {
		final String jsondata = "{userid:'" + userId + "',fbdate:'',effectdate:'',title:'',isread:'" + isRead
				+ "',start:'" + page + "',pagesize:'" + pageSize + "'}";
		showProgressDialog("提示", "数据加载中");
		new Thread() {
			@Override
			public void run() {
				String[] sp = ConfigUtils.getInstances().getServerPath(SystemNoticeActivity.this).split(":");
				String paths = getResources().getString(R.string.gonggaourl);
				paths = String.format(paths, sp[0], sp[1]);
				String returnstr = HTTPConnectionManager.getInstances().returnRequestData(paths + jsondata);
				ArrayList<GongGaoInfo> infos = null;
				try {
					infos = new Gson().fromJson(returnstr, new TypeToken<ArrayList<GongGaoInfo>>() {
					}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				if (infos == null || infos.isEmpty()) {
					handler.sendEmptyMessage(JSON_ISNULL);
				} else {
					Message msg = Message.obtain();
					msg.what = JSON_RESULT;
					msg.obj = infos;
					handler.sendMessage(msg);
				}
			}
		}.start();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			closeProgressDialog();
			switch (msg.what) {
			case JSON_ISNULL:
				ll_sysnotice_content.setVisibility(View.GONE);
				fl_sysnotice_null.setVisibility(View.VISIBLE);
				// 翻过尾页时仍可回到上一页
				ll_page.setVisibility(page > 0 ? View.VISIBLE : View.GONE);
				tv_totalPage.setText("第" + (page + 1) + "页");
				tv_pre.setVisibility(View.VISIBLE);
				tv_next.setVisibility(View.GONE);
				break;
			case JSON_RESULT:
				final ArrayList<GongGaoInfo> infos = (ArrayList<GongGaoInfo>) msg.obj;
				fl_sysnotice_null.setVisibility(View.GONE);
				ll_sysnotice_content.setVisibility(View.VISIBLE);
				ll_page.setVisibility(View.VISIBLE);
				tv_totalPage.setText("第" + (page + 1) + "页");
				tv_pre.setVisibility(page > 0 ? View.VISIBLE : View.GONE);
				// 不满一页说明已是尾页
				tv_next.setVisibility(infos.size() < pageSize ? View.GONE : View.VISIBLE);
				List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
				for (GongGaoInfo info : infos) {
					Map<String, String> row = new HashMap<String, String>();
					row.put("title", info.getTitle());
					String date = info.getDate();
					if (date != null && date.lastIndexOf(".") != -1) {
						date = date.substring(0, date.lastIndexOf("."));
					}
					row.put("date", date);
					rows.add(row);
				}
				lv_sysnotice.setAdapter(new SimpleAdapter(SystemNoticeActivity.this, rows,
						R.layout.system_notice_view, new String[] { "title", "date" },
						new int[] { R.id.tv_title_item, R.id.tv_no_item }));
				lv_sysnotice.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						GongGaoInfo info = infos.get(position);
						Intent intent = new Intent(SystemNoticeActivity.this, GongGaoDetialActivity.class);
						intent.putExtra("info", info);
						startActivity(intent);
					}
				});
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (observer != null) {
			getContentResolver().unregisterContentObserver(observer);
		}
	}

	private class ObServer extends ContentObserver {
		public ObServer(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			// 公告阅知后，重新加载当前标签页
			page = 0;
			showNoticeList();
		}
	}
}
