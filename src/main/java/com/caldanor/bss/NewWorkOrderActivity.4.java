package com.caldanor.bss;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.HashMap;

public class NewWorkOrderActivity extends allList {

	private Button btn_inquery_list_db_gd;
	private EditText et_list_title_db_gd, et_list_zy_db_gd, et_list_gd_db_gd;
	private TextView btn_list_next_db_gd, btn_list_pre_db_gd,
			tv_list_page_db_gd;

	private ListView lv_db_list_gd;

	private EditText et_list_title_ybjlt_gd, et_list_zy_ybjlt_gd;
	private Button btn_inquery_list_ybjlt_gd;
	private TextView btn_list_next_ybjlt_gd, btn_list_pre_ybjlt_gd,
			tv_list_page_ybjlt_gd;
	private ListView lv_ybjlt_list_gd;

	private EditText et_list_zy_ybwsc_gd;

	private TextView tv_ybwsc_list_gd, tv_ybjlt_list_gd, tv_db_list_gd;

	private LinearLayout ll_db_list_gd;
	private FrameLayout parentContent_gd;
	// 延迟加载的列表视图
	private View mView_ybjlt_gd, mView_ybwsc_gd;

	/**
	 * Default filter values, matching the first specialty and the "全部" type shown before the user
	 * picks from a menu.
	 */
	private String zyTypeYbjlt = "基站及配套设施";
	private String zyTypeDb = "基站及配套设施";
	private String gdTypeDb = "全部";

	// 弹出菜单
	private View menuView_gd, menuView_gd_type;
	private GridView menuGrid_gd, menuGrid_gd_type;

	private AlertDialog menuDialog_gd, menuDialog_gd_type;

	private String[] str_sp, str_sp_type;
	private int pageCount;
	/**
	 * Zero-based page index of the to-do list, reset to 0 whenever a filter changes.
	 */
	private int index = 0;

	private void getControllerById() {
		menuView_gd = View.inflate(this, R.layout.xj_zy_menu_gd, null);
		menuView_gd_type = View.inflate(this, R.layout.xj_zy_menu_gd_type, null);
		menuDialog_gd = new AlertDialog.Builder(this).create();
		menuDialog_gd_type = new AlertDialog.Builder(this).create();
		menuDialog_gd.setView(menuView_gd, 0, 0, 0, 0);
		menuDialog_gd_type.setView(menuView_gd_type, 0, 0, 0, 0);
		menuGrid_gd = (GridView) menuView_gd.findViewById(R.id.gridview_gd);
		menuGrid_gd_type = (GridView) menuView_gd_type.findViewById(R.id.gridview_gd_type);

		str_sp = getResources().getStringArray(R.array.new_zy_sp_gd);
		str_sp_type = getResources().getStringArray(R.array.new_jz_gdtype);

		menuGrid_gd.setAdapter(getMenuAdapter(str_sp));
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
		btn_list_next_db_gd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
		btn_list_pre_db_gd = (TextView) findViewById(R.id.btn_list_pre_db_gd);
		btn_list_pre_db_gd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
		tv_list_page_db_gd = (TextView) findViewById(R.id.tv_list_page_db_gd);

		lv_db_list_gd = (ListView) findViewById(R.id.lv_db_list_gd);
	}

	/**
	 * 弹窗菜单单击事件
	 */
	private void initMenuGridClickListener() {
		menuGrid_gd.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int posion,
					long arg3) {
				// The first visible panel decides the target, and the to-do list is checked first.
				// The later panels are tested for null because their ViewStubs are inflated only
				// when their tab is first opened.
				if (ll_db_list_gd.getVisibility() == View.VISIBLE) {
					// Single quotes become the typographic ’ before the title goes into the query,
					// so a typed apostrophe never reaches the list request as a plain quote.
					String workTitle = et_list_title_db_gd.getText().toString()
							.trim().replaceAll("'", "’");
					et_list_zy_db_gd.setText(str_sp[posion]);
					// Each specialty loads its own work-order type array. Any unmatched value
					// falls back to the base-station array, so str_sp_type is never left holding
					// the previous specialty's list.
					if ("基站及配套设施".equals(str_sp[posion])) {
						str_sp_type = getResources().getStringArray(
								R.array.new_jz_gdtype);
					} else if ("本地网传输".equals(str_sp[posion])) {
						str_sp_type = getResources().getStringArray(
								R.array.new_bd_gdtype);
					}else if ("传输干线".equals(str_sp[posion])) {
						str_sp_type = getResources().getStringArray(
								R.array.new_gx_gdtype);
					}else if ("动力环境".equals(str_sp[posion])) {
						str_sp_type = getResources().getStringArray(
								R.array.new_dl_gdtype);
					}else if ("集客家客".equals(str_sp[posion])) {
						str_sp_type = getResources().getStringArray(
								R.array.new_jk_gdtype);
					}else if ("直放站室分及WLAN".equals(str_sp[posion])) {
						str_sp_type = getResources().getStringArray(
								R.array.new_zf_gdtype);
					}else{
						str_sp_type = getResources().getStringArray(
								R.array.new_jz_gdtype);
					}
					// A new specialty invalidates the old type and page. Paging restarts at the
					// first page, the type grid gets the new list, and the type field resets to
					// "全部" before reloading page "0".
					index = 0;
					menuGrid_gd_type.setAdapter(getMenuAdapter(str_sp_type));
					et_list_gd_db_gd.setText("全部");
					getBaseStationupList(workTitle, gdTypeDb, "0", zyTypeDb);
				} else if (mView_ybjlt_gd != null && mView_ybjlt_gd.getVisibility() == View.VISIBLE) {
					et_list_zy_ybjlt_gd.setText(str_sp[posion]);
				} else if (mView_ybwsc_gd != null && mView_ybwsc_gd.getVisibility() == View.VISIBLE) {
					et_list_zy_ybwsc_gd.setText(str_sp[posion]);
					initListYbwsc();
				}
				menuDialog_gd.dismiss();
			}
		});
	}
	
	private void initMenuGridGdClickListener() {
		menuGrid_gd_type.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int posion,
					long arg3) {
				// Types only filter the to-do list. On other panels a pick just closes the dialog.
				if (ll_db_list_gd.getVisibility() == View.VISIBLE) {
					String workTitle = et_list_title_db_gd.getText().toString()
							.trim().replaceAll("'", "’");
					// posion indexes str_sp_type, which the specialty menu may have replaced. The
					// grid adapter is rebuilt from the same array at the same time, so positions
					// stay aligned.
					et_list_gd_db_gd.setText(str_sp_type[posion]);
					index = 0;
					getBaseStationupList(workTitle, gdTypeDb, "0", zyTypeDb);
				}
				menuDialog_gd_type.dismiss();
			}

		});
	}

	private void setYbjltControllerListener() {
		et_list_title_ybjlt_gd = (EditText) findViewById(R.id.et_list_title_ybjlt_gd);
		et_list_zy_ybjlt_gd = (EditText) findViewById(R.id.et_list_zy_ybjlt_gd);
		btn_inquery_list_ybjlt_gd = (Button) findViewById(R.id.btn_inquery_list_ybjlt_gd);
		btn_list_next_ybjlt_gd = (TextView) findViewById(R.id.btn_list_next_ybjlt_gd);
		btn_list_next_ybjlt_gd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
		btn_list_pre_ybjlt_gd = (TextView) findViewById(R.id.btn_list_pre_ybjlt_gd);
		btn_list_pre_ybjlt_gd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
		tv_list_page_ybjlt_gd = (TextView) findViewById(R.id.tv_list_page_ybjlt_gd);

		lv_ybjlt_list_gd = (ListView) findViewById(R.id.lv_ybjlt_list_gd);
		
		// 点击专业输入框时弹出菜单
		et_list_zy_ybjlt_gd
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// menuDialog_gd is normally created in getControllerById. This branch
						// rebuilds it around the same menuView_gd, so both paths show the same
						// grid and click listener.
						if (menuDialog_gd == null) {
							menuDialog_gd = new AlertDialog.Builder(
									NewWorkOrderActivity.this)
									.create();
							menuDialog_gd.setView(menuView_gd, 0, 0, 0, 0);
							menuDialog_gd.show();
						} else {
							menuDialog_gd.show();
						}
					}
				});
		et_list_zy_ybjlt_gd
				.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						// zyTypeYbjlt follows the field text, trimmed, whether it was typed or set
						// from the menu.
						zyTypeYbjlt = s.toString().trim();
					}
				});
		// setOnItemClickListener replaces the previous listener, so calling this again on every
		// tab switch leaves only one handler on the grid.
		initMenuGridClickListener();
	}

	private void setCommonControllerListener() {
		tv_db_list_gd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Paging is disabled before the first page of the to-do list is requested, so an
				// old page count cannot drive navigation during the reload.
				btn_list_pre_db_gd.setEnabled(false);
				btn_list_next_db_gd.setEnabled(false);
				parentContent_gd.bringChildToFront(ll_db_list_gd);
				ll_db_list_gd.setVisibility(View.VISIBLE);
				if (mView_ybwsc_gd != null) {
					mView_ybwsc_gd.setVisibility(View.GONE);
				}
				if (mView_ybjlt_gd != null) {
					mView_ybjlt_gd.setVisibility(View.GONE);
				}
				index = 0;
				// Opening the tab clears every filter, and the page index starts at "0".
				getBaseStationupList("", "", "0", "");
				tv_db_list_gd.setBackgroundResource(R.color.lightgoldenrodyellow);
				tv_ybwsc_list_gd.setBackgroundResource(R.color.lightgrey);
				tv_ybjlt_list_gd.setBackgroundResource(R.color.lightgrey);
			}
		});
		tv_ybwsc_list_gd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A ViewStub can be inflated only once and is gone from the hierarchy afterwards.
				// The inflated view is therefore cached and reused on later clicks.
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
				setYbwscControllerListener();
			}
		});
		tv_ybjlt_list_gd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Same one-time inflation as the other lazily loaded panel. The controls inside it
				// can only be looked up after this, which is why setYbjltControllerListener runs
				// afterwards.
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
				setYbjltControllerListener();
			}
		});
		initMenuGridClickListener();
		initMenuGridGdClickListener();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// finish() is requested, but the event still passes to the superclass below.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	// 根据当前页码设置上一页和下一页按钮的状态
	private void checkButton(ArrayList<HashMap<String, Object>> mData) {
		// Buttons are set from the zero-based page index and pageCount. With pageCount 5: index 0
		// enables only next, index 2 enables both, and index 4 enables only previous. At index 0
		// with pageCount 0 or 1, both stay disabled, so an empty or one-page result shows no
		// paging.
		if (index <= 0) {
			if (index == pageCount - 1 || index == pageCount) {
				btn_list_pre_db_gd.setEnabled(false);
				btn_list_next_db_gd.setEnabled(false);
				btn_list_pre_db_gd.setTextColor(Color.GRAY);
				btn_list_next_db_gd.setTextColor(Color.GRAY);
			} else {
				btn_list_pre_db_gd.setEnabled(false);
				btn_list_next_db_gd.setEnabled(true);
				btn_list_pre_db_gd.setTextColor(Color.GRAY);
				btn_list_next_db_gd.setTextColor(Color.BLACK);
			}
		} else {
			if (index < pageCount - 1 && index > 0) {
				btn_list_pre_db_gd.setEnabled(true);
				btn_list_next_db_gd.setEnabled(true);
				btn_list_pre_db_gd.setTextColor(Color.BLACK);
				btn_list_next_db_gd.setTextColor(Color.BLACK);
			} else {
				btn_list_pre_db_gd.setEnabled(true);
				btn_list_next_db_gd.setEnabled(false);
				btn_list_pre_db_gd.setTextColor(Color.BLACK);
				btn_list_next_db_gd.setTextColor(Color.GRAY);
			}
		}
	}

	// 等待对话框
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog pd = null;
		// Id 1 is the loading dialog and id 2 the submitting dialog. Both are indeterminate and
		// cancelable. Any other id returns null.
		switch (id) {
		case 1:
			pd = ProgressDialog.show(this, "提示", "数据加载中...", true, true);
			break;
		case 2:
			pd = ProgressDialog.show(this, "提示", "数据提交中...", true, true);
			break;
		}

		return pd;
	}

}
