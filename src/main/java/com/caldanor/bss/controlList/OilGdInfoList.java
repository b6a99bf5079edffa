/*
 * Shows a table of OilYjInfo records for an area and returns the one the user taps. onCreate reads
 * the area values, opens a progress dialog and starts a worker thread that fetches JSON over HTTP
 * and posts it to a main-thread Handler. The Handler parses the JSON with Gson into list, builds
 * ttlist as a header row plus one OilStructInfo per record, and hands ttlist to OilListAder. A tap
 * on a data row finds the record by its ICCID tag and finishes with result code 100 and five
 * extras.
 */
package com.caldanor.bss.controlList;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.caldanor.bss.R;
import com.caldanor.bss.all;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.HTTPConnectionManager;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;

public class OilGdInfoList extends all {
	private LinkedList<OilStructInfo> ttlist = new LinkedList<OilStructInfo>();
	private LinkedList<OilYjInfo> list = null;
	private OilListAder ld;
	private ProgressDialog pd;
	private String oilArea=new String();
	private String oilCountry=new String(); 
	private String oilCity=new String(); 
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.oilconfigfile);
		// The launching intent must carry a "local_data" bundle; without it b is null and the next
		// line throws.
		Bundle b = this.getIntent().getBundleExtra("local_data");
		 oilArea=b.getString("oil_area");
		 oilCity=b.getString("oil_area");
		 oilCountry=b.getString("oil_country");
		pd = ProgressDialog.show(this, "提示", "数据加载中.....", true, false);
		final ListView lv = (ListView) this.findViewById(R.id.oillvs);

		final ListView listview = (ListView) this.findViewById(R.id.oillvs);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final TextView t1 = (TextView) view.findViewById(R.id.oiltextView1);
				String strSelText = new String();
				// Row 0 cells carry the tag "标题", and data-row cells carry their record's ICCID;
				// OilListAder sets both.
				if (t1.getTag() != null) {
					strSelText = t1.getTag().toString();
				}
				OilYjInfo curent = null;
				if (strSelText.equals("标题")) {
					 
				} else {
					// Linear search over list by ICCID; if two records share an ICCID, the first
					// match wins.
					for (int i = 0; i < list.size(); i++) {
						OilYjInfo info = list.get(i);
						String strTmpIcd = info.getOilIcd();
						String strTmpIcd2 = t1.getTag().toString();
						if (strTmpIcd2.equals(strTmpIcd)) {
							curent = info;
							break;
						}
					}
					// The extras are put on the launching intent and returned: "oil_long" gets
					// getOilLongTude and "oil_demin" gets getBuMen.
					Intent intent = OilGdInfoList.this.getIntent();
					intent.putExtra("oil_name", curent.getOilname());
					intent.putExtra("oil_sero", curent.getOilSero());
					intent.putExtra("oil_long", curent.getOilLongTude());
					intent.putExtra("oil_demin", curent.getBuMen());
					intent.putExtra("oil_iccd", curent.getOilIcd());
					// Code 100 is used both for a pick and for the back key; the caller tells them
					// apart by whether the data intent is null.
					OilGdInfoList.this.setResult(100, intent);
					OilGdInfoList.this.finish();
				}
			}
		});

		// Built on the UI thread, so handleMessage runs there and may touch the views and the
		// dialog.
		Handler handler = new Handler() {
			@SuppressWarnings("unchecked")
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// 10000 is the worker's marker for no data; the dialog closes and no list is
				// shown.
				if (msg.arg1 == 10000) {
					pd.hide();
					pd.dismiss();
				} else {
					// The anonymous TypeToken subclass keeps the generic type, so Gson builds a
					// LinkedList of OilYjInfo rather than raw maps.
					Type typelist = new TypeToken<LinkedList<OilYjInfo>>() {
					}.getType();
					Gson g = new Gson();
					if (null == list) {

						try {
							list = g.fromJson(msg.getData().getString("data"), typelist);
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
							pd.hide();
							pd.dismiss();
						}

						// The header goes in first so that it sits at index 0, the position
						// OilListAder styles as the header.
						OilStructInfo t1 = new OilStructInfo();
						t1.setCol1("油机名称");
						t1.setCol2("油机编号");
						t1.setCol3("油机经度");
						t1.setCol4("油机维度");
						t1.setCol5("ICCID");
						ttlist.add(t1);

						// If parsing fails, list stays null and the adapter is never set; the
						// dialog has already been closed.
						if (null != list) {

							for (int i = 0; i < list.size(); i++) {
								OilStructInfo t2 = new OilStructInfo();
								t2.setCol1(list.get(i).getOilname());
								t2.setCol2(list.get(i).getOilSero());
								t2.setCol3(list.get(i).getOilLongTude());
								t2.setCol4(list.get(i).getBuMen());
								t2.setCol5(list.get(i).getOilIcd());
								ttlist.add(t2);
							}
							ld = new OilListAder(OilGdInfoList.this, ttlist);
							lv.setAdapter(ld);
							pd.hide();
							pd.dismiss();

						}

					} else {
						// Later messages append: each parsed record goes into both ttlist and list
						// so a lookup by ICCID still finds it, and a parse error drops only that
						// batch.
						List<OilYjInfo> childlist = null;
						try {
							childlist = g.fromJson(msg.getData().getString("data"), typelist);
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}
		
						if (null != childlist) {
							for (int m = 0; m < childlist.size(); m++) {
								OilStructInfo t3 = new OilStructInfo();
								t3.setCol1(childlist.get(m).getOilname());
								t3.setCol2(childlist.get(m).getOilSero());
								t3.setCol3(childlist.get(m).getOilLongTude());
								t3.setCol4(childlist.get(m).getBuMen());
								t3.setCol5(childlist.get(m).getOilIcd());
								ttlist.add(t3);
								list.add(childlist.get(m));
							}

						}
						pd.hide();
						pd.dismiss();
					}
				}
			}
		};
		Thread th = new Thread(new Runnable() {

			@Override
			public void run() {
				String list = getOilYjInfoList();
				// getOilYjInfoList returns the "" literal in every empty or failed case, and equal
				// literals are the same interned object, so this reference test tells those cases
				// apart from data.
				if (list != "") {
					Bundle b = new Bundle();
					b.putString("data", list);
					Message ms = new Message();
					ms.setData(b);
					handler.sendMessage(ms);
				} else {
					Message ms = new Message();
					ms.arg1 = 10000;
					handler.sendMessage(ms);
				}

			}

		});
		th.start();
	}

	private String getOilYjInfoList() {
		try {
			HTTPConnectionManager httpconn = HTTPConnectionManager.getInstances();
			// The configured path is split on ':' and its first two parts fill the
			// R.string.oilguishuyj format; with fewer than two parts this throws, and the catch
			// turns that into "".
			String[] sp = ConfigUtils.getInstances().getWorkOrderPath(this)
					.split(":");
			String paths=getResources().getString(R.string.oilguishuyj);
			paths = String.format(paths, sp[0], sp[1]);
  			// The query sent is built from the area, country and city read in onCreate.
  			String strParme = URLEncoder.encode("{oilArea:'" + oilArea + "',oilCountry:'" + oilCountry + "',oilCity:'" + oilCity + "'}","UTF-8");
			// For area A, country B and city C, the text {oilArea:'A',oilCountry:'B',oilCity:'C'}
			// is URL-encoded as UTF-8, so { becomes %7B and ' becomes %27, and the result is
			// appended to the formatted path.
			String s = httpconn.returnRequestData1(paths +strParme);
			// A null response, an empty JSON array and empty text all collapse to "", as does any
			// exception below.
			if (s == null || s.equals("[]") || s.equals("")) {
				return "";
			}
			return s;
		} catch (Exception e) {
			return "";
		}

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			OilGdInfoList.this.setResult(100, null);
			this.finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
