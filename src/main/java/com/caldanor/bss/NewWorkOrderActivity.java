package com.caldanor.bss;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.caldanor.bss.adapter.GongchengTab2ListAdapter;
import com.caldanor.bss.adapter.XunjianListAdapter;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.DBHelper;
import com.caldanor.bss.common.DaiweiListInfo;
import com.caldanor.bss.common.HTTPConnectionManager;
import com.caldanor.bss.controlList.GonchengWorkInfo;
import com.caldanor.bss.controlList.GonchengWorkInfoBD;
import com.caldanor.bss.controlList.GonchengWorkInfoGX;
import com.caldanor.bss.controlList.GonchengWorkInfoJK;
import com.caldanor.bss.controlList.GonchengWorkInfoZF;
import com.caldanor.bss.location.db.dao.DHGDDBDao;
import com.caldanor.bss.networkUtil.NewNetUtil;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import org.apache.http.entity.mime.MultipartEntity;

public class NewWorkOrderActivity extends allList {

    private DBHelper dbHelper;
    private PopupWindow menu;
    private ArrayList<HashMap<String, Object>> listitem;
    private LinkedList<DaiweiListInfo> listInfo;

    private String str;
    private String paths = "http://%1$s:%2$s/NetMaintain/GdCommonController/getGdTask/";
    private String paths1;
    private String userId;
    private String userName;
    private int pageCount;
    private FrameLayout parentContent_gd;

    private String gdTypeDb = "全部";

    private LinearLayout ll_db_list_gd;
    private ListView lv_db_list_gd;
    private TextView tv_list_page_db_gd;
    private EditText et_list_title_db_gd;
    private EditText et_list_gd_db_gd;
    private EditText et_list_zy_db_gd;
    private TextView btn_list_next_db_gd;
    private TextView btn_list_pre_db_gd;
    private TextView tv_db_list_gd;
    private Button btn_inquery_list_db_gd;
    private AlertDialog menuDialog_gd;
    private AlertDialog menuDialog_gd_type;
    private View menuView_gd;
    private View menuView_gd_type;
    private GridView menuGrid_gd;
    private GridView menuGrid_gd_type;

    private static final String str1 = "待接单(驻点负责人)";
    private static final String str2 = "待接单(维护员)";
    private static final String str3 = "待出发";
    private static final String JZ = "基站及配套设施";
    private static final String DL = "动力环境";
    private static final String JK = "集客家客";
    private static final String ZF = "直放站室分及WLAN";
    private static final String GX = "传输干线";
    private static final String BD = "本地网传输";
    private String status;
    private String[] str_sp;
    private String[] str_sp_type;
    private DeclareVar declareVar;

    static private int viewCount = 3;
    private Button btnSubmit;

    private View mView_ybwsc_gd;
    private TextView tv_ybwsc_list_gd;
    private EditText et_list_zy_ybwsc_gd;
    public Button btn_ybwsc_list_gd;
    public CheckBox cb_ybwsc_list_gd;
    private ListView lv_ybwsc_list_gd;
    private String zyTypeYbwsc = JZ;
    public boolean isCbSelf = true;

    private View mView_ybjlt_gd;
    private TextView btn_list_next_ybjlt_gd;
    private TextView btn_list_pre_ybjlt_gd;
    private TextView tv_list_page_ybjlt_gd;
    private EditText et_list_title_ybjlt_gd;
    private EditText et_list_zy_ybjlt_gd;
    private Button btn_inquery_list_ybjlt_gd;
    private TextView tv_ybjlt_list_gd;
    private ListView lv_ybjlt_list_gd;
    private String zyTypeYbjlt = JZ;

    private String submitStr;
    private MultipartEntity multipart;
    private GongchengTab2ListAdapter yinhuanad;

    private View layout;
    private Button allquitBtn;

    private TextView alltitleTv;
    private Button allbackBtn;
    private String detailPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/gdDetail/";
    private String secondPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/secondValidation/";
    private String zyTypeDb = JZ;
    private int index = 0;

    private LinkedList<GonchengWorkInfo> tab2ListInfo;
    private LinkedList<GonchengWorkInfoJK> tab2ListInfoJK;
    private LinkedList<GonchengWorkInfoZF> tab2ListInfoZF;
    private LinkedList<GonchengWorkInfoGX> tab2ListInfoGX;
    private LinkedList<GonchengWorkInfoBD> tab2ListInfoBD;

    private DHGDDBDao dHGDDBDao;

    /**
     * 初始化下拉菜单值
     */
    private void initMenu() {
        layout = LayoutInflater.from(this).inflate(R.layout.workcontextmenu,
                null);
        menu = new PopupWindow(layout, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Outside touches, focus and a non-null background together let the popup close when
        // tapped outside or on back.
        menu.setOutsideTouchable(true);
        menu.setFocusable(true);
        menu.setTouchable(true);
        menu.setBackgroundDrawable(new ColorDrawable(0));
        btnSubmit = (Button) layout.findViewById(R.id.btnSubmit);
    }

    /**
     * Builds one grid cell per name, each bound to item_text through the "itemText" key.
     */
    private SimpleAdapter getMenuAdapter(String[] menuNameArray) {
        ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < menuNameArray.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("itemText", menuNameArray[i]);
            data.add(map);
        }

        SimpleAdapter simperAdapter = new SimpleAdapter(this, data,
                R.layout.item_menu, new String[]{"itemText"},
                new int[]{R.id.item_text});
        return simperAdapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newworkorderlist);
        this.allbackBtn = initTitle(this.allbackBtn, this.allquitBtn,
                this.alltitleTv, "工单管理", true);
        this.allbackBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                NewWorkOrderActivity.this.finish();
            }
        });
        declareVar = (DeclareVar) this.getApplication();
        declareVar.getInjector().injectView(this);
        initMenu();
        this.getControllerById();
        this.setControllerListener();

        this.isXj = true;
        SharedPreferences preference = getSharedPreferences(
                "config", MODE_PRIVATE);
        // The page size comes from the "itemcount" preference and defaults to 3; it is both sent
        // as count and used for the page math, so 0 would divide by zero in AddBaseStationList.
        viewCount = preference.getInt("itemcount", 3);
        dbHelper = new DBHelper(this);
        dHGDDBDao = new DHGDDBDao(this);
        // Reassigns the same application object fetched above; userId must be set before the first
        // request on the next line, since it goes into the query.
        this.declareVar = (DeclareVar) this.getApplication();
        this.userId = declareVar.getacountID();
        this.userName = declareVar.getAccounts();
        // The first load always requests page "0" with no title, type or specialty, which falls
        // into the default branch of getBaseStationupList.
        index = 0;
        getBaseStationupList("", "", "0", "");

    }

    /**
     * 分页显示工单列表
     *
     * @param xunjianListInfo
     */
    private void AddBaseStationList(String xunjianListInfo) {
        // A null or empty response does nothing, not even dismissing the loading dialog.
        if (xunjianListInfo != null && !xunjianListInfo.equals("")) {
            Type typelist = new TypeToken<LinkedList<DaiweiListInfo>>() {
            }.getType();
            Gson gson = new Gson();
            try {
                listInfo = gson.fromJson(
                        xunjianListInfo, typelist);
            } catch (JsonSyntaxException e) {
                // A malformed reply is treated like an empty one and falls through to the timeout
                // toast below.
                listInfo = null;
                e.printStackTrace();
            }
            if (listInfo != null) {
                int size = 0;
                listitem = new ArrayList<HashMap<String, Object>>();
                Iterator<DaiweiListInfo> it = listInfo.iterator();
                while (it.hasNext()) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    DaiweiListInfo bs = it.next();
                    map.put("gdtitle", bs.getGdTitle());
                    map.put("gdnum", bs.getGdNum());
                    map.put("worktype", bs.getGdType());
                    map.put("status", bs.getStatus());
                    // Every item carries the total record count, so the last item's value is what
                    // is kept; a non-numeric count throws NumberFormatException.
                    size = Integer.parseInt(bs.getCount());
                    listitem.add(map);
                }
                // Rounds up to whole pages; for example 7 records with viewCount 3 gives 3 pages,
                // and 0 records gives 0 pages, so the label reads "第 1/0 页".
                pageCount = size % viewCount == 0 ? size / viewCount : size / viewCount + 1;
                checkButton(listitem);
                tv_list_page_db_gd.setText("第 " + (index + 1) + "/" + pageCount + " 页");
                XunjianListAdapter listitemAdapter = new XunjianListAdapter(
                        NewWorkOrderActivity.this,
                        index,
                        viewCount,
                        listitem,
                        1
                );
                lv_db_list_gd.setAdapter(listitemAdapter);
                listitemAdapter.notifyDataSetChanged();
            } else {
                btn_list_next_db_gd.setClickable(false);
                btn_list_pre_db_gd.setClickable(false);
                Toast.makeText(NewWorkOrderActivity.this, "没有要巡检的基站或者访问已超时，请返回重新访问。", 5).show();
            }
            try {
                // Dialog 1 may already be gone or never shown; the exception is swallowed so the
                // list still appears.
                NewWorkOrderActivity.this.dismissDialog(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 按专业查询工单列表
     *
     * @param title 主题
     * @param type  工单类型，"全部"时不限
     */
    @SuppressWarnings("deprecation")
    public void getBaseStationupList(String title, String type, String page, String zyStr) {
        // "全部" means no type filter, so it is sent as an empty string.
        if ("全部".equals(type)) {
            type = "";
        }
        // Created on the calling (UI) thread, so handleMessage and the list update run there,
        // while the request itself runs on the worker thread below.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle b = msg.getData();
                String data = b.getString("data");
                AddBaseStationList(data);// 动态添加列表项
            }
        };
        String requeststr;
        // Each specialty picks its own controller path, and most also add a spType value; the same
        // controller serves GX and ZF, told apart only by spType.
        if (JZ.equals(zyStr)) {
            // The request is built by string concatenation with single-quoted values, so a quote
            // inside title or type breaks the JSON-like payload.
            requeststr = "{userid:'"
                    + userId
                    + "',title:'"
                    + title
                    + "',type:'" + type + "',page:'"
                    + page + "',count:'" + viewCount + "'}";
            paths = "http://%1$s:%2$s/NetMaintain/GdCommonController/getGdTask/";
        } else if (BD.equals(zyStr)) {
            requeststr = "{userid:'"
                    + userId
                    + "',title:'"
                    + title
                    + "',type:'" + type + "',page:'"
                    + page + "',spType:'本地网传输',count:'" + viewCount + "'}";
            paths = "http://%1$s:%2$s/NetMaintain/lanGdCommonController/getGdTask/";
        } else if (GX.equals(zyStr)) {
            requeststr = "{userid:'"
                    + userId
                    + "',title:'"
                    + title
                    + "',type:'" + type + "',page:'"
                    + page + "',spType:'干线传输',count:'" + viewCount + "'}";
            paths = "http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/getGdTask/";
        } else if (DL.equals(zyStr)) {
            paths = "http://%1$s:%2$s/NetMaintain/rotorController/getGdTask/";
            requeststr = "{userid:'"
                    + userId
                    + "',title:'"
                    + title
                    + "',type:'" + type + "',page:'"
                    + page + "',count:'" + viewCount + "'}";
        } else if (ZF.equals(zyStr)) {
            requeststr = "{userid:'"
                    + userId
                    + "',title:'"
                    + title
                    + "',type:'" + type + "',page:'"
                    + page + "',spType:'直放站及室分与Wlan',count:'" + viewCount + "'}";
            paths = "http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/getGdTask/";
        } else if (JK.equals(zyStr)) {
            requeststr = "{userid:'"
                    + userId
                    + "',title:'"
                    + title
                    + "',type:'" + type + "',page:'"
                    + page + "',spType:'集客家客',count:'" + viewCount + "'}";
            paths = "http://%1$s:%2$s/NetMaintain/clientGdCommonController/getGdTask/";
        } else {
            requeststr = "{userid:'"
                    + userId
                    + "',title:'"
                    + title
                    + "',type:'" + type + "',page:'"
                    + page + "',count:'" + viewCount + "'}";
            paths1 = "http://%1$s:%2$s/NetMaintain/GdCommonController/getGdTask/";
        }

        try {
            // If encoding fails, str keeps the previous request's value and that older query is
            // sent.
            str = URLEncoder.encode(requeststr, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Dialog 1 stays up until AddBaseStationList dismisses it, which happens only for a
        // non-empty response; a null or empty reply leaves the dialog showing.
        showDialog(1);
        new Thread(new Runnable() {
            public void run() {
                HTTPConnectionManager httpconn = HTTPConnectionManager
                        .getInstances();
                String[] sp = ConfigUtils.getInstances().getServerPath(NewWorkOrderActivity.this).split(":");
                // getServerPath is split on ":" and both halves are used, so the stored value must
                // be host:port; a value without a colon throws ArrayIndexOutOfBoundsException on
                // this background thread.
                paths = String.format(paths, sp[0], sp[1]);
                // The template still holds the %1$s/%2$s placeholders only on the first request
                // after a branch reassigns paths; once formatted, a later call through the final
                // else branch (which sets paths1, not paths) reuses the already formatted address,
                // and format leaves it unchanged.
                String returnstr = httpconn.returnRequestData1(paths
                        + str);
                Message msg = handler.obtainMessage();
                Bundle n = new Bundle();
                n.putString("data", returnstr);
                msg.setData(n);
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Dispatches UI work posted from worker threads by code: 0/-1 show and hide loading dialog 1,
     * 2/6 and -2 show and hide dialog 2, 5 refreshes the list after a submit, 7 routes a submit by
     * specialty, 3 reports an unsupported order, 88/99 report the archive result, and 77 offers
     * manual archiving.
     */
    private Handler pdHandler = new Handler() {
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            if (msg.what == 0) {
                showDialog(1);
            } else if (msg.what == -1) {
                try {
                    NewWorkOrderActivity.this.dismissDialog(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 2) {
                showDialog(2);

            } else if (msg.what == -2) {
                try {
                    NewWorkOrderActivity.this.dismissDialog(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (msg.what == 5) {
                initListYbwsc();

                Toast.makeText(NewWorkOrderActivity.this, "提交成功！",
                        Toast.LENGTH_LONG).show();
            } else if (msg.what == 7) {

                Bundle b = msg.getData();
                String gdID = b.getString("gdID");
                String gdType = b.getString("gdType");
                String gdName = b.getString("gdName");

                // The submit target is chosen by the specialty currently selected on the ybwsc
                // tab, not by anything in the message; an unknown specialty falls back to
                // submitData.
                String zyType = zyTypeYbwsc;

                if (JZ.equals(zyType)) {
                    submitData(gdID, gdType, gdName);
                } else if (BD.equals(zyType)) {
                    submitDataBD(gdID, gdType);
                } else if (GX.equals(zyType)) {
                    submitDataGX(gdID, gdType);
                } else if (JK.equals(zyType)) {
                    submitDataJK(gdID, gdType);
                } else if (ZF.equals(zyType)) {
                    submitDataZF(gdID, gdType);
                } else if (DL.equals(zyType)) {
                    submitDataDH(gdID, gdType);

                } else {
                    submitData(gdID, gdType, gdName);
                }
            } else if (msg.what == 3) {

                try {
                    NewWorkOrderActivity.this.dismissDialog(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(NewWorkOrderActivity.this,
                        "该工单手机端暂不支持！", Toast.LENGTH_LONG).show();

            } else if (msg.what == 6) {
                showDialog(2);
            } else if (msg.what == 88) {
                try {
                    NewWorkOrderActivity.this.dismissDialog(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(NewWorkOrderActivity.this, "归档成功！",
                        Toast.LENGTH_LONG).show();
                // After a successful archive the list reloads from the first page with no filters.
                index = 0;
                getBaseStationupList("", "", "0", "");
            } else if (msg.what == 99) {
                try {
                    NewWorkOrderActivity.this.dismissDialog(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(NewWorkOrderActivity.this, "归档失败，请重新归档!",
                        Toast.LENGTH_LONG).show();
            } else if (msg.what == 77) {
                try {
                    NewWorkOrderActivity.this.dismissDialog(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String[] sp = ConfigUtils.getInstances()
                        .getServerPath(NewWorkOrderActivity.this).split(":");
                // msg.obj must hold the order id as a String for code 77; any other type throws
                // ClassCastException.
                final String gdId = (String) msg.obj;
                String p = "http://%1$s:%2$s/NetMaintain/electricityController/manualFileGd/";
                p = String.format(p, sp[0], sp[1]);
                final String path = p;
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        NewWorkOrderActivity.this);
                AlertDialog dialog = builder.create();
                dialog.setMessage("由于停电故障已恢复，无须再发电，点击确定进行手动归档！");
                dialog.setButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        showDialog(2);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Runs after the user confirms; the result must be exactly
                                // "success", and anything else, including a null or empty reply,
                                // reports failure through code 99.
                                String submitStr = "{userId:'" + userId
                                        + "',gdId:'" + gdId + "'}";
                                String result = NewNetUtil.post(
                                        NewWorkOrderActivity.this, path,
                                        submitStr);
                                System.out.println(result);
                                if (!TextUtils.isEmpty(result)
                                        && result.equals("success")) {
                                    // Results go back through pdHandler so dialog and toast
                                    // changes happen on the UI thread.
                                    pdHandler.sendEmptyMessage(88);
                                } else {
                                    pdHandler.sendEmptyMessage(99);
                                }

                            }
                        }).start();
                    }
                });
                dialog.setButton2("取消 ", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                dialog.show();
            }
        }

    };


}
