package com.caldanor.bss;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.gdmanager.adapter.GdManagerListAdapter;
import com.caldanor.bss.gdmanager.bean.GdListInfo;
import com.caldanor.bss.gdmanager.bean.GdListItemInfo;
import com.caldanor.bss.networkUtil.NewNetUtil;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class GdManagerListActivity extends allList {
	private ListView lv_db_list_gd;
	private int index = 0;
	private int pageCount;
	private static int viewCount = 3;
	private ArrayList<HashMap<String, Object>> listitem;
	private TextView btn_list_next_db_gd;
	private TextView btn_list_pre_db_gd;
	private EditText et_list_title_db_gd;
	private EditText et_list_gd_db_gd;
	private EditText et_list_zy_db_gd;
	private Button btn_inquery_list_db_gd;
	private AlertDialog menuDialog_gd, menuDialog_gd_type;
	private View menuView_gd, menuView_gd_type;
	private String zyTypeDb = "";// 当前查询的专业类型
	private String gdTypeDb = "";// 当前查询的工单类型
	private ArrayList<GdListItemInfo> gdListItemInfoS;
	private DeclareVar declareVar;
	private String userId;
	private TextView tv_list_page_db_gd;
	private String str;

	/**
	 * Parses one page of work orders from the server JSON and fills the list. Null, empty or
	 * unparsable input leaves the list untouched, though an unparsable reply still falls to the
	 * else branch below.
	 */
	private void AddBaseStationList(String gdListInfoStr) {
		if (gdListInfoStr == null || gdListInfoStr.equals("")) {
			return;
		}

		Type typelist = new TypeToken<GdListInfo>() {
		}.getType();
		Gson gson = new Gson();
		GdListInfo gdListInfo = null;
		try {
			gdListInfo = gson.fromJson(gdListInfoStr, typelist);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}

		if (gdListInfo != null) {
			gdListItemInfoS = gdListInfo.getList();

			if (gdListItemInfoS == null || gdListItemInfoS.size() == 0) {
				Toast.makeText(this, "无待办工单！", Toast.LENGTH_LONG).show();
				btn_list_pre_db_gd.setEnabled(false);
				btn_list_next_db_gd.setEnabled(false);
				btn_list_pre_db_gd.setTextColor(Color.GRAY);
				btn_list_next_db_gd.setTextColor(Color.GRAY);
				lv_db_list_gd.setAdapter(null);
				tv_list_page_db_gd.setText("第 0/0 页");

				try {
					// The progress dialog is dismissed here because the early return skips the
					// dismiss at the end. The catch covers the case where dialog 1 is not showing.
					dismissDialog(1);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// 当前页已无数据时回退到上一页
				if (index > 0) {
					getBaseStationupList(
							declareVar.getGdTitle() == null ? "" : declareVar
									.getGdTitle(),
							declareVar.getGdType() == null ? "" : declareVar
									.getGdType(), String.valueOf(index - 1),
							declareVar.getZyType() == null ? "" : declareVar
									.getZyType());
					index--;
				}
				return;
			}
			listitem = new ArrayList<HashMap<String, Object>>();
			Iterator<GdListItemInfo> it = gdListItemInfoS.iterator();
			while (it.hasNext()) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				GdListItemInfo gdListItemInfo = it.next();
				map.put("gdtitle", gdListItemInfo.getGdTitle());

				map.put("gdnum", gdListItemInfo.getGdNo());
				map.put("worktype", gdListItemInfo.getGdType());
				map.put("status", gdListItemInfo.getStatus_W());
				listitem.add(map);
			}

			int size = 0;
			try {
				size = Integer.parseInt(gdListInfo.getCount());
			} catch (NumberFormatException e) {
				size = 0;
				e.printStackTrace();
			}
			// Ceiling division of the total count by the page size, e.g. count 7 with viewCount 3
			// gives 3 pages. A missing or non-numeric count gives 0 pages.
			pageCount = (size % viewCount == 0) ? (size / viewCount)
					: (size / viewCount + 1);
			checkButton(listitem);
			tv_list_page_db_gd.setText("第 " + (index + 1) + "/" + pageCount
					+ " 页");
			// The adapter gets the page index and page size along with the rows of the current
			// page.
			GdManagerListAdapter listitemAdapter = new GdManagerListAdapter(
					this, index, viewCount, listitem);
			lv_db_list_gd.setAdapter(listitemAdapter);
			listitemAdapter.notifyDataSetChanged();
		} else {
			btn_list_next_db_gd.setClickable(false);
			btn_list_pre_db_gd.setClickable(false);
			Toast.makeText(this, "没有要巡检的基站或者访问已超时，请返回重新访问。", 5).show();
		}
		try {
			dismissDialog(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/***
	 * 获取网络数据
	 */
	public void getBaseStationupList(String title, String type, String page,
			String zyStr) {
		// The "全部" entry in the type picker means no type filter, so it is sent as an empty
		// string.
		final String typeValue = "全部"
				.equals(type) ? "" : type;
		// This Handler is created on the calling thread, so the reply is handled there. When
		// called from the UI, AddBaseStationList can touch views safely.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String data = msg.getData().getString("data");
				AddBaseStationList(data);

			}
		};

		// The query is built by string concatenation inside single quotes. The callers replace '
		// in the title with ’ so the quoted values stay well formed.
		str = "{userId:'" + userId + "'," + "zyType:'" + zyStr + "',"
				+ "gdTitle:'" + title + "'," + "gdType:'" + typeValue + "',"
				+ "currentPage:'" + page + "'," + "pageCount:'" + viewCount
				+ "'}";
		System.out.println("查询内容：" + str);
		Log.e("查询内容", str);
		showDialog(1);
		new Thread(new Runnable() {
			@Override
			public void run() {

				// The configured server path must contain a colon. sp[0] and sp[1] fill the two
				// format slots in R.string.serverpath, and a path without ':' throws
				// ArrayIndexOutOfBoundsException here.
				String[] sp = ConfigUtils.getInstances().getServerPath(
						GdManagerListActivity.this).split(":");
				String paths = "http://"
						+ getResources().getString(R.string.serverpath)
						+ "/NetMaintain/GdMobileController/getMyTaskPage/";

				paths = String.format(paths, sp[0], sp[1]);
				System.out.println("paths:" + paths);
				// This is a blocking network call, so it runs on its own thread. The result, which
				// may be null, is passed to the handler.
				String returnStr = NewNetUtil.get(paths, str);
				System.out.println("返回内容:" + returnStr);
				Message msg = handler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putString("data", returnStr);
				msg.setData(bundle);
				handler.sendMessage(msg);

			}
		}).start();

	}

	/**
	 * 实现按钮事件
	 */
	private void setControllerListener() {
		setDbControllerListener();
		setCommonControllerListener();
	}

	private void setDbControllerListener() {
		// Paging acts on ACTION_DOWN. Both buttons are disabled first so repeated taps cannot send
		// overlapping requests. The buttons are re-enabled in checkButton once the reply arrives.
		btn_list_pre_db_gd.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					btn_list_pre_db_gd.setEnabled(false);
					btn_list_next_db_gd.setEnabled(false);
					btn_list_pre_db_gd.setTextColor(Color.GRAY);
					btn_list_next_db_gd.setTextColor(Color.GRAY);
					// Nothing here stops index from going below 0. The button state set by
					// checkButton is what prevents that.
					index--;
					String workTitle = et_list_title_db_gd.getText()
							.toString().trim().replaceAll("'", "’");
					getBaseStationupList(workTitle, gdTypeDb, String
							.valueOf(index), zyTypeDb);
					break;
				}
				}
				// Returns false so the touch event still reaches the view's normal handling.
				return false;
			}
		});
		btn_list_next_db_gd.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					btn_list_pre_db_gd.setEnabled(false);
					btn_list_next_db_gd.setEnabled(false);
					btn_list_pre_db_gd.setTextColor(Color.GRAY);
					btn_list_next_db_gd.setTextColor(Color.GRAY);
					index++;
					String workTitle = et_list_title_db_gd.getText().toString()
							.trim().replaceAll("'", "’");
					getBaseStationupList(workTitle, gdTypeDb, String
							.valueOf(index), zyTypeDb);
					break;
				}
				}
				return false;
			}
		});

		et_list_gd_db_gd.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {

			}

			public void beforeTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {

			}

			// The chosen order type is kept both locally and in declareVar, because the empty-page
			// fallback reads the filters from declareVar.
			public void afterTextChanged(Editable s) {
				gdTypeDb = s.toString().trim();
				declareVar.setGdType(gdTypeDb);

			}
		});

		et_list_title_db_gd.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {

			}

			public void beforeTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {

			}

			public void afterTextChanged(Editable s) {
				// declareVar stores the title with quotes removed, while direct queries replace
				// them with ’. As a result, the empty-page fallback can search a slightly
				// different title.
				declareVar.setGdTitle(s.toString().trim().replaceAll("'", ""));
			}
		});

		et_list_zy_db_gd.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {

			}

			public void beforeTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {

			}

			public void afterTextChanged(Editable s) {
				String zyStr = s.toString().trim();
				// Maps the displayed specialty name to the short code the server expects. Any
				// other text, including empty, clears the specialty filter.
				if (zyStr.equals("动力环境")) {
					zyTypeDb = "dh";
				} else if (zyStr.equals("直放站室分及WLAN")) {
					zyTypeDb = "zf";
				} else if (zyStr.equals("集客家客")) {
					zyTypeDb = "jk";
				} else if (zyStr.equals("干线传输")) {
					zyTypeDb = "gx";
				} else if (zyStr.equals("本地网传输")) {
					zyTypeDb = "bd";
				} else if (zyStr.equals("基站系统及配套设备")) {
					zyTypeDb = "jz";
				} else {
					zyTypeDb = "";
				}
				declareVar.setZyType(zyTypeDb);
			}
		});

		et_list_gd_db_gd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is built lazily once and then reused, so the same picker view is
				// never attached twice.
				if (menuDialog_gd_type == null) {
					menuDialog_gd_type = new AlertDialog.Builder(
							GdManagerListActivity.this).create();
					menuDialog_gd_type
							.setView(menuView_gd_type, 0, 0, 0, 0);
					menuDialog_gd_type.show();

				} else {
					menuDialog_gd_type.show();
				}
			}
		});

		et_list_zy_db_gd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (menuDialog_gd == null) {
					menuDialog_gd = new AlertDialog.Builder(
							GdManagerListActivity.this).create();
					menuDialog_gd.setView(menuView_gd, 0, 0, 0, 0);
					menuDialog_gd.show();
				} else {
					menuDialog_gd.show();
				}
			}
		});

		lv_db_list_gd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				initInDetail(position);

			}
		});
		btn_inquery_list_db_gd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new search always restarts from the first page.
				index = 0;
				String workTitle = et_list_title_db_gd.getText().toString()
						.trim().replaceAll("'", "’");
				getBaseStationupList(workTitle, gdTypeDb, "0",
						zyTypeDb);
			}
		});
	}
}
