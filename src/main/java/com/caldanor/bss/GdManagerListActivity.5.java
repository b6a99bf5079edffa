package com.caldanor.bss;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.HTTPConnectionManager;
import com.caldanor.bss.gdmanager.bean.GdInfo;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;

public class GdManagerListActivity extends allList {
	private LinearLayout ll_db_list_gd;
	private EditText et_list_gd_db_gd, et_list_title_db_gd;
	private String[] str_sp_type;
	private GridView menuGrid_gd_type;
	private AlertDialog menuDialog_gd_type;
	private int index = 0;
	private String source = "bd";
	private String detailPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/gdDetail/";
	private String zyTypeDb = "";
	private String gdTypeDb = "";

	/**
	 * Fetches the details for one list row on a background thread and opens GdDetailViewActivity
	 * with the raw reply. Unlike initYbAndJltDetail, it accepts a "true" reply as detail text and
	 * does not reject "null".
	 */
	private void initYbjltDetail(final int position,
			final LinkedList<GdInfo> infoS) {
		showDialog(1);
		final String xunjianId = infoS.get(position).getWorkId();
		final String worktype = infoS.get(position).getWorkType();
		final String zyType = infoS.get(position).getZyType();
		// Network calls must stay off the UI thread; results reach the UI only through pdHandler.
		Thread t = new Thread(new Runnable() {
			public void run() {
				pdHandler.sendEmptyMessage(0);
				String requeststr = null;
				try {
					String temp = "{workId:'" + xunjianId + "',workType:'"
							+ worktype + "'}";
					requeststr = URLEncoder.encode(temp, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				HTTPConnectionManager httpconn = HTTPConnectionManager
						.getInstances();
				String str = ConfigUtils.getInstances().getServerPath(
						GdManagerListActivity.this);
				String[] sp = str.split(":");
				if ("jz".equals(zyType)) {
					detailPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/gdDetail/";

				} else if ("bd".equals(zyType)) {
					detailPaths = "http://%1$s:%2$s/NetMaintain/lanGdCommonController/gdDetail/";
				} else if ("gx".equals(zyType)) {
					detailPaths = "http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/gdDetail/";
				} else if ("jk".equals(zyType)) {
					detailPaths = "http://%1$s:%2$s/NetMaintain/clientGdCommonController/gdDetail/";
				} else if ("zf".equals(zyType)) {
					detailPaths = "http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/gdDetail/";
				} else if ("dh".equals(zyType)) {
					// Inside "dh" only 发电 and 故障 have a detail endpoint; any other type stops
					// here.
					if (worktype.equals("发电")) {
						detailPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/gdDetail/";
					} else if (worktype.equals("故障")) {
						detailPaths = "http://%1$s:%2$s/NetMaintain/rotorController/gdDetail/";
					} else {
						pdHandler.sendEmptyMessage(3);
						pdHandler.sendEmptyMessage(-1);
						return;
					}
				} else {
					detailPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/gdDetail/";
				}
				detailPaths = String.format(detailPaths, sp[0], sp[1]);
				String returnstr = httpconn
						.returnRequestData1(detailPaths + requeststr);

				// Both the start and finish of this activity run on the worker thread.
				if (!TextUtils.isEmpty(returnstr) && !"fail".equals(returnstr)) {
					Intent it = new Intent();
					it.setClass(GdManagerListActivity.this,
							GdDetailViewActivity.class);
					it.putExtra("detailStr", returnstr);
					startActivity(it);
					finish();
					pdHandler.sendEmptyMessage(-1);
				} else {
					pdHandler.sendEmptyMessage(111);
				}

			}
		});
		t.start();
	}
	private String userId;
	private DeclareVar declareVar;

	// Opens the detail screen that matches the work order's specialty and type
	private void initYbAndJltDetail(final int position,
			final LinkedList<GdInfo> infoS) {
		showDialog(1);
		String workno = infoS.get(position).getGdNo();
		// An empty work number still opens the details, but clears the shared work number so later
		// track reporting has no id.
		if (TextUtils.isEmpty(workno)) {
			Toast.makeText(this, "获取工单ID失败，服务器端将无法显示该工单的处理轨迹！",
					Toast.LENGTH_LONG).show();
			declareVar.setWorkNo("");
		} else {
			declareVar.setWorkNo(workno);
		}
		final String xunjianId = infoS.get(position).getWorkId();
		final String worktype = infoS.get(position).getWorkType();
		final String zyType = infoS.get(position).getZyType();
		final String workname = infoS.get(position).getWorkName();
		Thread t = new Thread(new Runnable() {
			public void run() {
				pdHandler.sendEmptyMessage(0);
				// If encoding fails, requeststr stays null and the literal "null" is appended to
				// the URL.
				String requeststr = null;
				try {
					// 故障 orders of "bd" and "gx" are looked up by user and id; every other case
					// uses workId and workType.
					if (("bd".equals(zyType) || "gx".equals(zyType))
							&& "故障".equals(worktype)) {
						String temp = "{userId:'" + userId + "',id:'"
								+ xunjianId + "'}";
						requeststr = URLEncoder.encode(temp, "utf-8");
					} else {
						String temp = "{workId:'" + xunjianId
								+ "',workType:'" + worktype + "'}";
						requeststr = URLEncoder.encode(temp, "utf-8");
						System.out.println("请求：" + temp);
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				HTTPConnectionManager httpconn = HTTPConnectionManager
						.getInstances();
				String str = ConfigUtils.getInstances().getServerPath(
						GdManagerListActivity.this);
				String[] sp = str.split(":");
				Intent it = new Intent();
				if ("jz".equals(zyType)) {
					it.putExtra("zyType", "jz");
					detailPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/gdDetail/";
					// worktype.equals throws if the work type is null; the zyType checks use the
					// constant-first form and tolerate null.
					if (worktype.equals("工程验收")) {
						it.setClass(GdManagerListActivity.this,
								DaiweiDetailActivity.class);
					} else if (worktype.equals("随工")) {
						it.setClass(GdManagerListActivity.this,
								SuigongDetailActivity.class);
					} else if (worktype.equals("发电")) {
						it.setClass(GdManagerListActivity.this,
								FadianDetailActivity.class);
					} else if (worktype.equals("资源核查")) {
						it.setClass(GdManagerListActivity.this,
								ZiyuanDetailActivity.class);
					} else if (worktype.equals("故障")) {
						it.setClass(GdManagerListActivity.this,
								GuzhangDetailTwoActivity.class);
					} else if (worktype.equals("巡检")) {
						it.setClass(GdManagerListActivity.this,
								XunjianDetailActivity.class);
					} else {
						// Unknown work types send 3 and then -1 to pdHandler before returning, so
						// no request is made.
						pdHandler.sendEmptyMessage(3);
						pdHandler.sendEmptyMessage(-1);
						return;
					}
				} else if ("bd".equals(zyType)) {
					detailPaths = "http://%1$s:%2$s/NetMaintain/lanGdCommonController/gdDetail/";
					source = "bd";
					it.putExtra("zyType", "bd");
					if (worktype.equals("工程验收")) {
						it.setClass(GdManagerListActivity.this,
								DaiweiDetailBDActivity.class);
					} else if (worktype.equals("随工")) {
						it.setClass(GdManagerListActivity.this,
								SuigongDetailActivity.class);
					} else if (worktype.equals("发电")) {
						it.setClass(GdManagerListActivity.this,
								FadianDetailActivity.class);
					} else if (worktype.equals("资源核查")) {
						it.setClass(GdManagerListActivity.this,
								ZiyuanDetailBDActivity.class);
					} else if (worktype.equals("巡检")) {
						it.setClass(GdManagerListActivity.this,
								XunjianDetailBDActivity.class);
					} else {
						pdHandler.sendEmptyMessage(3);
						pdHandler.sendEmptyMessage(-1);
						return;
					}
				} else if ("gx".equals(zyType)) {
					it.putExtra("zyType", "gx");
					// Unlike the other specialties, "gx" takes host and port from the serverpath
					// resource, not from the configured server path.
					detailPaths = "http://"
							+ getResources().getString(R.string.serverpath)
							+ "/NetMaintain/ArteryGdCommonController/gdDetail/";
					source = "gx";
					if (worktype.equals("工程验收")) {
						it.setClass(GdManagerListActivity.this,
								DaiweiDetailActivity.class);
					} else if (worktype.equals("随工")) {
						it.setClass(GdManagerListActivity.this,
								SuigongDetailActivity.class);
					} else if (worktype.equals("资源核查")) {
						it.setClass(GdManagerListActivity.this,
								ZiyuanDetailActivity.class);
					} else if (worktype.equals("巡检")) {
						it.setClass(GdManagerListActivity.this,
								XunjianDetailActivity.class);
					} else {
						pdHandler.sendEmptyMessage(3);
						pdHandler.sendEmptyMessage(-1);
						return;
					}
				} else if ("jk".equals(zyType)) {
					it.putExtra("zyType", "jk");
					if (worktype.equals("工程验收")) {
						it.setClass(GdManagerListActivity.this,
								DaiweiDetailBDActivity.class);
					} else if (worktype.equals("随工")) {
						it.setClass(GdManagerListActivity.this,
								SuigongDetailActivity.class);
					} else if (worktype.equals("资源核查")) {
						it.setClass(GdManagerListActivity.this,
								ZiyuanDetailBDActivity.class);
					} else if (worktype.equals("故障")) {
						// 故障
						it.setClass(GdManagerListActivity.this,
								GuzhangDetailJKActivity_bakup.class);
					} else if (worktype.equals("家客装机")) {
						// 家客装机
						it.setClass(GdManagerListActivity.this,
								ZhuangjiDetailJKActivity.class);
					} else if (worktype.equals("巡检")) {
						// 巡检走北电的
						it.setClass(GdManagerListActivity.this,
								XunjianDetailBDActivity.class);
					} else if (worktype.equals("投诉")) {
						it.setClass(GdManagerListActivity.this,
								TouSuDetailActivity.class);
					} else {
						pdHandler.sendEmptyMessage(3);
						pdHandler.sendEmptyMessage(-1);
						return;
					}
					// For "jk" and "zf" the URL is set after the type check, so an unknown type
					// returns before detailPaths changes.
					detailPaths = "http://%1$s:%2$s/NetMaintain/clientGdCommonController/gdDetail/";
				} else if ("zf".equals(zyType)) {
					it.putExtra("zyType", "zf");
					if (worktype.equals("工程验收")) {
						it.setClass(GdManagerListActivity.this,
								DaiweiDetailActivity.class);
					} else if (worktype.equals("随工")) {
						it.setClass(GdManagerListActivity.this,
								SuigongDetailActivity.class);
					} else if (worktype.equals("发电")) {
						it.setClass(GdManagerListActivity.this,
								FadianDetailZFActivity.class);
					} else if (worktype.equals("资源核查")) {
						it.setClass(GdManagerListActivity.this,
								ZiyuanDetailActivity.class);
					} else if (worktype.equals("故障")) {
						it.setClass(GdManagerListActivity.this,
								GuzhangDetailActivity.class);
					} else if (worktype.equals("巡检")) {
						it.setClass(GdManagerListActivity.this,
								XunjianDetailActivity.class);
					} else {
						pdHandler.sendEmptyMessage(3);
						pdHandler.sendEmptyMessage(-1);
						return;
					}
					detailPaths = "http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/gdDetail/";
				} else if ("dh".equals(zyType)) {
					it.putExtra("zyType", "dh");
					if (worktype.equals("工程验收")) {
						it.setClass(GdManagerListActivity.this,
								DaiweiDetailActivity.class);
					} else if (worktype.equals("随工")) {
						it.setClass(GdManagerListActivity.this,
								SuigongDetailActivity.class);
					} else if (worktype.equals("发电")) {
						// For "dh" only 发电 and 故障 set detailPaths; the other "dh" types reuse
						// whatever template the field last held, possibly already formatted by an
						// earlier call.
						detailPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/gdDetail/";
						it.setClass(GdManagerListActivity.this,
								FadianDetailActivity.class);
					} else if (worktype.equals("资源核查")) {
						it.setClass(GdManagerListActivity.this,
								ZiyuanDetailActivity.class);
					} else if (worktype.equals("故障")) {
						it.setClass(GdManagerListActivity.this,
								GuzhangDetailActivity.class);
						detailPaths = "http://%1$s:%2$s/NetMaintain/rotorController/gdDetail/";
					} else {
						pdHandler.sendEmptyMessage(3);
						pdHandler.sendEmptyMessage(-1);
						return;
					}

				} else {
					it.putExtra("zyType", "jz");
					if (worktype.equals("工程验收")) {
						it.setClass(GdManagerListActivity.this,
								DaiweiDetailActivity.class);
					} else if (worktype.equals("随工")) {
						it.setClass(GdManagerListActivity.this,
								SuigongDetailActivity.class);
					} else if (worktype.equals("发电")) {
						it.setClass(GdManagerListActivity.this,
								FadianDetailActivity.class);
					} else if (worktype.equals("资源核查")) {
						it.setClass(GdManagerListActivity.this,
								ZiyuanDetailActivity.class);
					} else if (worktype.equals("故障")) {
						it.setClass(GdManagerListActivity.this,
								GuzhangDetailActivity.class);
					} else if (worktype.equals("巡检")) {
						it.setClass(GdManagerListActivity.this,
								XunjianDetailActivity.class);
					} else {
						pdHandler.sendEmptyMessage(3);
						pdHandler.sendEmptyMessage(-1);
						return;
					}
					detailPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/gdDetail/";
				}
				// Formats whichever template was chosen above; the "gx" branch builds its URL from
				// a resource string with no placeholders, so format leaves it unchanged and sp is
				// used only to avoid the exception.
				detailPaths = String.format(detailPaths, sp[0], sp[1]);
				String returnstr = httpconn.returnRequestData1(detailPaths
						+ requeststr);
				System.out.println("url:" + detailPaths);
				System.out.println("returnStr:" + returnstr);
				// A bare "true" reply opens no screen; the work id goes to pdHandler as message
				// 77, which decides what happens next.
				if (!TextUtils.isEmpty(returnstr) && "true".equals(returnstr)) {
					Message msg = pdHandler.obtainMessage();
					msg.obj = xunjianId;
					msg.what = 77;
					pdHandler.sendMessage(msg);

				} else if (!TextUtils.isEmpty(returnstr)
						&& !"fail".equals(returnstr)
						&& !"null".equals(returnstr)) {
					it.putExtra("detailStr", returnstr);
					it.putExtra("gdID", xunjianId);
					it.putExtra("worktype", worktype);
					it.putExtra("workname", workname);
					// The new screen starts before this list finishes, so back navigation skips
					// the list; -1 then goes to pdHandler after the switch.
					startActivity(it);
					finish();
					pdHandler.sendEmptyMessage(-1);

				} else {
					// Empty, "fail" and "null" replies all end with message 111.
					pdHandler.sendEmptyMessage(111);
				}

			}
		});
		t.start();
	}

	private void initMenuGridGdClickListener() {
		menuGrid_gd_type
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> arg0, View view,
							int i, long Id) {
						// Filtering applies only while the filter bar is visible; the dialog is
						// dismissed either way.
						if (ll_db_list_gd.getVisibility() == LinearLayout.VISIBLE) {
							String workTitle = et_list_title_db_gd.getText()
									.toString().trim()
									.replaceAll("'", "’");
							et_list_gd_db_gd.setText(str_sp_type[i]);
							// Picking a new type restarts paging at index 0 before reloading the
							// list.
							index=0;
							// The list reloads with the fields gdTypeDb and zyTypeDb, not with the
							// item just shown; updating them is left to other code.
							getBaseStationupList(workTitle, gdTypeDb, "0",zyTypeDb);
						}

						menuDialog_gd_type.dismiss();

					}
				});
	}
}
