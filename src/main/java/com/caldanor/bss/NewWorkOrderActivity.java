/*
 * Lists the signed-in user's work orders and uploads locally recorded ones across three tabs. In
 * the first tab, filter fields feed getBaseStationupList, whose worker thread fetches a page and
 * hands the JSON through a Handler to AddBaseStationList, which fills the list and sets paging
 * through checkButton. The second tab loads stored orders per profession in initListYbwsc; a long
 * press runs a second validation, and pdHandler message 7 then routes to one of six submit
 * methods. Each submit method builds a quoted request string and a multipart body, posts them in
 * an AsyncTask, then reloads the stored list. Shared fields such as paths1, submitStr, multipart,
 * status and index carry state between these steps.
 */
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
import android.widget.BaseAdapter;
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
import com.caldanor.bss.adapter.GongchengTab2ListAdapterBD;
import com.caldanor.bss.adapter.GongchengTab2ListAdapterGX;
import com.caldanor.bss.adapter.GongchengTab2ListAdapterJK;
import com.caldanor.bss.adapter.GongchengTab2ListAdapterZF;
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
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.util.StringUtil;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.ViewStub;
import android.widget.AdapterView.OnItemClickListener;
import android.os.AsyncTask;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.params.HttpParams;
import android.app.Activity;
import java.text.DateFormat;

public class NewWorkOrderActivity extends allList {

    /**
     * Opened in onCreate. It serves stored-order lookups, status reads, deletes and the completion
     * insert for every profession except 动力环境, whose rows go through dHGDDBDao instead. Both
     * stores are read by initListYbwsc and written by the submit methods and the long-press
     * validation, so the profession split must match in all three places.
     */
    private DBHelper dbHelper;
    /**
     * Popup shown beside a long-pressed row of the stored-order list. It is built once in initMenu
     * and reused. btnSubmit is the control this code wires, and each long press replaces that
     * button's click listener with one bound to the pressed row's position.
     */
    private PopupWindow menu;
    /**
     * Rows for the server list: one map per order, with the keys gdtitle, gdnum, worktype and
     * status. It is rebuilt from scratch for each page reply, so it only ever holds the current
     * page.
     */
    private ArrayList<HashMap<String, Object>> listitem;
    /**
     * Parsed orders of the current server page, kept so that a click on row N can read the id,
     * type and title of listInfo.get(N). It is set to null when the reply cannot be parsed.
     */
    private LinkedList<DaiweiListInfo> listInfo;

    /**
     * URL-encoded request of the latest list query. It is written on the UI thread before the
     * worker starts and read by that worker, which appends it to the formatted path.
     */
    private String str;
    /**
     * Template for the list query, with %1$s and %2$s for the two parts of the configured server
     * path. getBaseStationupList assigns the profession's template before each request, and the
     * worker thread formats it in place.
     */
    private String paths = "http://%1$s:%2$s/NetMaintain/GdCommonController/getGdTask/";
    /**
     * Formatted upload address chosen by the current submit branch. The AsyncTask started at the
     * end of that submit method reads it when it runs, after the branch has set it.
     */
    private String paths1;
    private String userId;
    private String userName;
    /**
     * Total number of pages for the server list. AddBaseStationList computes it from the order
     * count and viewCount, and checkButton reads it to decide which paging buttons are enabled.
     */
    private int pageCount;
    private FrameLayout parentContent_gd;

    /**
     * Order-type filter of the server list, kept equal to the text of et_list_gd_db_gd by a text
     * watcher. The value "全部" means no filter, and getBaseStationupList sends it as an empty type.
     */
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
    /**
     * Profession names compared against the text chosen in the profession menu. The branches below
     * use them to pick list paths, detail screens, local tables, adapters and submit methods, so
     * the menu labels must match these strings exactly.
     */
    private static final String JZ = "基站及配套设施";
    private static final String DL = "动力环境";
    private static final String JK = "集客家客";
    private static final String ZF = "直放站室分及WLAN";
    private static final String GX = "传输干线";
    private static final String BD = "本地网传输";
    /**
     * Status of the order being submitted. Each submit method reads it from its local store, and
     * it decides which process stages go into the request text and which photos are attached.
     */
    private String status;
    /**
     * Profession labels for the grid in menuView_gd, loaded from R.array.new_zy_sp_gd. The
     * position of a tapped grid cell indexes this array.
     */
    private String[] str_sp;
    /**
     * Order-type labels for the type grid. initMenuGridClickListener replaces the array with the
     * one for whichever profession was last chosen in the first tab.
     */
    private String[] str_sp_type;
    private DeclareVar declareVar;

    /**
     * Page size, sent as count in each list query and used in the page math. onCreate reads it
     * from the "config" preferences key "itemcount", with 3 as the default. Because the field is
     * static, its value is shared by every instance of this activity.
     */
    static private int viewCount = 3;
    /**
     * Submit button inside the popup menu. Each long press replaces its click listener with one
     * bound to the pressed row, so a tap always submits the row pressed last.
     */
    private Button btnSubmit;

    private View mView_ybwsc_gd;
    private TextView tv_ybwsc_list_gd;
    private EditText et_list_zy_ybwsc_gd;
    public Button btn_ybwsc_list_gd;
    public CheckBox cb_ybwsc_list_gd;
    private ListView lv_ybwsc_list_gd;
    /**
     * Profession of the stored-order tab, kept equal to the text of et_list_zy_ybwsc_gd. It
     * chooses the local table, the adapter, the second-validation path and the submit method.
     */
    private String zyTypeYbwsc = JZ;
    /**
     * Gate for the select-all checkbox handler. The handler acts only while this is true and sets
     * it back to true afterwards, so code that clears it before calling setChecked changes the box
     * without triggering the handler's effects.
     */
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
    /**
     * Profession chosen in the third tab, kept equal to the text of et_list_zy_ybjlt_gd by its
     * watcher.
     */
    private String zyTypeYbjlt = JZ;

    /**
     * Request text of the current submission. It is a JSON-like object with single-quoted values
     * holding workId, isZf, userId, userName and a processInfo array, one object per stage sent.
     */
    private String submitStr;
    /**
     * Multipart body of the current submission. The matching submit branch rebuilds it, and that
     * method's AsyncTask sends it.
     */
    private MultipartEntity multipart;
    /**
     * Adapter of the stored-order list, built in initListYbwsc. It stays null until the first load
     * finishes, and while it is null the select-all handler does nothing.
     */
    private BaseAdapter yinhuanad;

    private View layout;
    private Button allquitBtn;

    private TextView alltitleTv;
    private Button allbackBtn;
    /**
     * Template for the detail request. The row-click handlers assign the profession's template and
     * then format it in place just before the request is sent.
     */
    private String detailPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/gdDetail/";
    /**
     * Template for the second validation that a long-press submit runs. It is set per profession
     * and formatted just before the call.
     */
    private String secondPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/secondValidation/";
    /**
     * Profession filter of the server list, kept equal to et_list_zy_db_gd. It chooses the list
     * endpoint and, when a row is clicked, the detail screen and detail path.
     */
    private String zyTypeDb = JZ;
    /**
     * Zero-based page of the server list, sent as the page value of each query. The paging buttons
     * move it by one, while queries, menu picks and tab switches reset it to 0.
     */
    private int index = 0;

    /**
     * Stored orders for 基站及配套设施, 动力环境 and any other profession; the BD, GX, JK and ZF lists below
     * hold their own professions. A click or long press reads the list that matches zyTypeYbwsc at
     * that moment.
     */
    private LinkedList<GonchengWorkInfo> tab2ListInfo;
    private LinkedList<GonchengWorkInfoJK> tab2ListInfoJK;
    private LinkedList<GonchengWorkInfoZF> tab2ListInfoZF;
    private LinkedList<GonchengWorkInfoGX> tab2ListInfoGX;
    private LinkedList<GonchengWorkInfoBD> tab2ListInfoBD;

    /**
     * Local store for 动力环境 orders. Its lookups, status reads and deletes also take userId
     * alongside the order id and type.
     */
    private DHGDDBDao dHGDDBDao;

    /**
     * 初始化下拉菜单值
     */
    private void initMenu() {
        // Builds the popup once from R.layout.workcontextmenu at wrap-content size. The same popup
        // and button are reused for every long press.
        layout = LayoutInflater.from(this).inflate(R.layout.workcontextmenu,
                null);
        menu = new PopupWindow(layout, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Outside touches and focus let a tap elsewhere or the back key close the popup.
        // PopupWindow needs a non-null background to react to outside touches on older Android
        // versions, and a transparent ColorDrawable meets that without showing anything.
        menu.setOutsideTouchable(true);
        menu.setFocusable(true);
        menu.setTouchable(true);
        menu.setBackgroundDrawable(new ColorDrawable(0));
        btnSubmit = (Button) layout.findViewById(R.id.btnSubmit);
    }

    /**
     * Wraps each label in a map under "itemText" so SimpleAdapter binds it to R.id.item_text in
     * R.layout.item_menu. An array of three labels gives a grid of three cells.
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
        // Order matters here. Views and listeners are set up first, then preferences, stores and
        // the user fields, and only then the first query, because viewCount and userId are written
        // into the request text.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newworkorderlist);
        // initTitle from allList receives the back, quit and title fields and returns the back
        // button, which is then set to close this screen.
        this.allbackBtn = initTitle(this.allbackBtn, this.allquitBtn,
                this.alltitleTv, "工单管理", true);
        this.allbackBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                NewWorkOrderActivity.this.finish();
            }
        });
        declareVar = (DeclareVar) this.getApplication();
        declareVar.getInjector().injectView(this);
        // initMenu must run before any long press uses menu or btnSubmit. getControllerById must
        // run before setControllerListener, which attaches listeners to the views it looks up.
        initMenu();
        this.getControllerById();
        this.setControllerListener();

        this.isXj = true;
        SharedPreferences preference = getSharedPreferences(
                "config", MODE_PRIVATE);
        viewCount = preference.getInt("itemcount", 3);
        dbHelper = new DBHelper(this);
        dHGDDBDao = new DHGDDBDao(this);
        // The application object supplies the account id and name that go into every list query
        // and every submission.
        this.declareVar = (DeclareVar) this.getApplication();
        this.userId = declareVar.getacountID();
        this.userName = declareVar.getAccounts();
        // The first load asks for page 0 with no title, type or profession, so the request takes
        // the default branch of getBaseStationupList.
        index = 0;
        getBaseStationupList("", "", "0", "");

    }

    /**
     * 分页显示工单列表
     *
     * @param xunjianListInfo
     */
    private void AddBaseStationList(String xunjianListInfo) {
        // Runs on the UI thread, called by the Handler in getBaseStationupList. A null or empty
        // reply leaves the list as it was.
        if (xunjianListInfo != null && !xunjianListInfo.equals("")) {
            // TypeToken keeps the generic element type at run time, so Gson can build
            // DaiweiListInfo objects inside the LinkedList.
            Type typelist = new TypeToken<LinkedList<DaiweiListInfo>>() {
            }.getType();
            Gson gson = new Gson();
            // Malformed JSON is caught and treated like no data, which leads to the message shown
            // in the else branch below.
            try {
                listInfo = gson.fromJson(
                        xunjianListInfo, typelist);
            } catch (JsonSyntaxException e) {
                listInfo = null;
                e.printStackTrace();
            }
            if (listInfo != null) {
                int size = 0;
                listitem = new ArrayList<HashMap<String, Object>>();
                // Each order becomes one row map keyed gdtitle, gdnum, worktype and status. The
                // position of each map matches the order's position in listInfo, which the row
                // click relies on.
                Iterator<DaiweiListInfo> it = listInfo.iterator();
                while (it.hasNext()) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    DaiweiListInfo bs = it.next();
                    map.put("gdtitle", bs.getGdTitle());
                    map.put("gdnum", bs.getGdNum());
                    map.put("worktype", bs.getGdType());
                    map.put("status", bs.getStatus());
                    // Every row overwrites size with its count field, so the last row's value is
                    // used as the total for the page math. A count that is not numeric makes
                    // Integer.parseInt throw NumberFormatException.
                    size = Integer.parseInt(bs.getCount());
                    listitem.add(map);
                }
                // Rounds up to whole pages. With viewCount 3, a count of 7 gives 7/3+1 = 3 pages
                // and a count of 6 gives exactly 2. An empty reply leaves size at 0 and pageCount
                // at 0.
                pageCount = size % viewCount == 0 ? size / viewCount : size / viewCount + 1;
                checkButton(listitem);
                // Shows the one-based page number: index 0 of 3 pages reads "第 1/3 页".
                tv_list_page_db_gd.setText("第 " + (index + 1) + "/" + pageCount + " 页");
                // A new adapter is built for each reply from the current index, viewCount and
                // rows.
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
                // Without parsed orders the paging controls stop reacting to clicks, and a message
                // says there is nothing to inspect or the request timed out.
                btn_list_next_db_gd.setClickable(false);
                btn_list_pre_db_gd.setClickable(false);
                Toast.makeText(NewWorkOrderActivity.this, "没有要巡检的基站或者访问已超时，请返回重新访问。", 5).show();
            }
            try {
                // dismissDialog throws IllegalArgumentException when no dialog with that id was
                // ever shown through showDialog, so the call is wrapped.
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
        // The type menu's "全部" means no filter, so it is sent as an empty type. The profession is
        // matched separately below.
        if ("全部".equals(type)) {
            type = "";
        }
        // Created on the calling thread, which is the UI thread for every caller in this class, so
        // handleMessage runs there and may touch views.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle b = msg.getData();
                String data = b.getString("data");
                AddBaseStationList(data);// 动态添加列表项
            }
        };
        String requeststr;
        // Each profession gets its own list path, and all except 基站及配套设施, 动力环境 and the default add
        // an spType value. For 本地网传输 with user u1 on page 2 and viewCount 3, the text is
        // {userid:'u1',title:'',type:'',page:'2',spType:'本地网传输',count:'3'}.
        if (JZ.equals(zyStr)) {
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
            // 直放站室分及WLAN shares the list path used for 传输干线. The two professions are told apart
            // only by spType.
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
            // Any other profession text, including the empty one used by onCreate and by the tab
            // switch, sends the same request to the same path as 基站及配套设施.
            requeststr = "{userid:'"
                    + userId
                    + "',title:'"
                    + title
                    + "',type:'" + type + "',page:'"
                    + page + "',count:'" + viewCount + "'}";
            paths = "http://%1$s:%2$s/NetMaintain/GdCommonController/getGdTask/";
        }

        try {
            // The request is appended to the URL path, so it is encoded first: '{' becomes %7B,
            // ':' becomes %3A, the single quote becomes %27, and Chinese text becomes
            // percent-escaped UTF-8 bytes.
            str = URLEncoder.encode(requeststr, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Loading dialog 1 stays up until AddBaseStationList dismisses it.
        showDialog(1);
        new Thread(new Runnable() {
            public void run() {
                HTTPConnectionManager httpconn = HTTPConnectionManager
                        .getInstances();
                // The configured server path is split on ':'. The first part becomes the host and
                // the second the port in the request address, filling %1$s and %2$s in turn.
                String[] sp = ConfigUtils.getInstances().getServerPath(NewWorkOrderActivity.this).split(":");
                paths = String.format(paths, sp[0], sp[1]);
                // Every branch above reassigns the template to paths, so the %1$s/%2$s
                // placeholders are filled in on each request.
                String returnstr = httpconn.returnRequestData1(paths
                        + str);
                // The reply travels to the Handler above under the key "data" in a Bundle.
                Message msg = handler.obtainMessage();
                Bundle n = new Bundle();
                n.putString("data", returnstr);
                msg.setData(n);
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Single UI-thread dispatcher for worker threads and dialogs, keyed by msg.what. Codes 0 and
     * -1 show and hide loading dialog 1; 2, 6 and -2 show and hide submit dialog 2; 3, 88 and 99
     * close dialog 2 with a message; 5 reloads the stored list; 7 submits; 77 offers manual
     * archiving.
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
                // Message 5 follows a complete second validation that already removed the order
                // locally, so the stored list is reloaded to drop it.
                initListYbwsc();

                Toast.makeText(NewWorkOrderActivity.this, "提交成功！",
                        Toast.LENGTH_LONG).show();
            } else if (msg.what == 7) {

                // Message 7 carries the order id, type and name in its Bundle from the long-press
                // worker thread. The submit methods build dialogs and start AsyncTasks, which must
                // happen on the UI thread, so they are called here.
                Bundle b = msg.getData();
                String gdID = b.getString("gdID");
                String gdType = b.getString("gdType");
                String gdName = b.getString("gdName");

                // The profession is read at dispatch time, so the choice follows whatever
                // zyTypeYbwsc holds when the message arrives.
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
                    // Any other profession falls back to the 基站 submit, matching the fallback used
                    // when the stored list loads.
                    submitData(gdID, gdType, gdName);
                }
            } else if (msg.what == 3) {

                // Message 3 reports an order type the phone cannot open. The server-list detail
                // handler also sends -1 after it, which closes its loading dialog.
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
                // After manual archiving succeeds, the first tab reloads from page 0 with no
                // filters, so the archived order leaves the server list.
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
                // Message 77 comes from the server-list detail request when the reply is "true".
                // msg.obj holds the order id, and the dialog below asks the user to confirm manual
                // archiving before anything is sent.
                try {
                    NewWorkOrderActivity.this.dismissDialog(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String[] sp = ConfigUtils.getInstances()
                        .getServerPath(NewWorkOrderActivity.this).split(":");
                final String gdId = (String) msg.obj;
                // The archive path is formatted here on the UI thread and captured as the final
                // path for the worker thread.
                String p = "http://%1$s:%2$s/NetMaintain/electricityController/manualFileGd/";
                p = String.format(p, sp[0], sp[1]);
                final String path = p;
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        NewWorkOrderActivity.this);
                AlertDialog dialog = builder.create();
                dialog.setMessage("由于停电故障已恢复，无须再发电，点击确定进行手动归档！");
                // setButton and setButton2 are the older AlertDialog button setters. The first
                // posts the archive request; the second only closes the dialog.
                dialog.setButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        // Submit dialog 2 is shown before the worker starts and is closed by
                        // message 88 or 99 when the worker ends.
                        showDialog(2);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Sends {userId:'…',gdId:'…'}. Only the exact reply "success"
                                // counts; any other text or an empty reply leads to message 99.
                                String submitStr = "{userId:'" + userId
                                        + "',gdId:'" + gdId + "'}";
                                String result = NewNetUtil.post(
                                        NewWorkOrderActivity.this, path,
                                        submitStr);
                                System.out.println(result);
                                if (!TextUtils.isEmpty(result)
                                        && result.equals("success")) {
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
	
	
	
	/**
	 * Wires the first tab's controls first, then the tab headers and both menu grids.
	 */
	private void setControllerListener() {
		setDbControllerListener();
		setCommonControllerListener();
	}

	private void setDbControllerListener() {
		// 获取上一页
				btn_list_pre_db_gd.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						// Only ACTION_DOWN moves the page. Returning false lets the view keep
						// handling the rest of the touch.
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							
							// Both paging buttons are disabled and greyed at once. A disabled view
							// does not pass touches to its OnTouchListener, so a second tap cannot
							// start another request; checkButton sets the buttons again once a
							// page is parsed.
							btn_list_pre_db_gd.setEnabled(false);
							btn_list_next_db_gd.setEnabled(false);
							btn_list_pre_db_gd.setTextColor(Color.GRAY);
							btn_list_next_db_gd.setTextColor(Color.GRAY);
							// index is moved before the request so that the page sent and the
							// label shown later agree. From page 2 (index 1), this asks for index
							// 0.
							index--;
							// A straight quote in the title would end the single-quoted title
							// value early, so it is swapped for a typographic apostrophe: a'b is
							// sent as a’b.
							String workTitle = et_list_title_db_gd.getText().toString().trim().replaceAll("'", "’");
							String zyStr = zyTypeDb;
							getBaseStationupList(workTitle, gdTypeDb,
									String.valueOf(index), zyStr);
							
							break;
						}
						return false;
					}
				});

				// 获取下一页
				btn_list_next_db_gd.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							btn_list_pre_db_gd.setEnabled(false);
							btn_list_next_db_gd.setEnabled(false);
							btn_list_pre_db_gd.setTextColor(Color.GRAY);
							btn_list_next_db_gd.setTextColor(Color.GRAY);
							// Same as the previous-page handler, one page forward: index 0 becomes
							// 1 and the request asks for page "1".
							index++;
							String workTitle = et_list_title_db_gd.getText().toString().trim().replaceAll("'", "’");
							getBaseStationupList(workTitle, gdTypeDb,
									String.valueOf(index), zyTypeDb);
							
							break;
						}
						return false;
					}
				});

				// 获取工单类型
				et_list_gd_db_gd.addTextChangedListener(new TextWatcher() {
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
					}

					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					public void afterTextChanged(Editable s) {
						// afterTextChanged keeps gdTypeDb equal to the trimmed field text,
						// including text set by the type menu, so later queries read the field
						// directly.
						gdTypeDb = s.toString().trim();
					}
				});

				// 获取专业类型
				et_list_zy_db_gd.addTextChangedListener(new TextWatcher() {
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
					}

					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					public void afterTextChanged(Editable s) {
						// Keeps zyTypeDb equal to the trimmed profession text. setText from the
						// profession menu runs this watcher synchronously, before that menu's
						// reload reads the field.
						zyTypeDb = s.toString().trim();
					}
				});
				

				et_list_gd_db_gd.setOnClickListener(new View.OnClickListener()
				{

					public void onClick(View v)
					{
						// Opens the type grid. getControllerById has already created this dialog,
						// so the null branch only builds one when that has not happened.
						if(menuDialog_gd_type==null){
							menuDialog_gd_type=new AlertDialog.Builder(NewWorkOrderActivity.this).create();
							menuDialog_gd_type.setView(menuView_gd_type,0,0,0,0);
							menuDialog_gd_type.show();
						}else{
							menuDialog_gd_type.show();
						}
					}
				});
				
				
				et_list_zy_db_gd.setOnClickListener(new View.OnClickListener()
				{

					public void onClick(View v)
					{
						if(menuDialog_gd==null){
							menuDialog_gd=new AlertDialog.Builder(NewWorkOrderActivity.this).create();
							menuDialog_gd.setView(menuView_gd,0,0,0,0);
							menuDialog_gd.show();
						}else{
							menuDialog_gd.show();
						}
					}
				});
				
				
				
				// 打开工单详情
				lv_db_list_gd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					// A row click opens the detail of listInfo.get(arg2). A worker thread picks
					// the screen from zyTypeDb and the order type, fetches the detail, and hands
					// the reply to that screen.
					public void onItemClick(AdapterView<?> arg0, View arg1, final int arg2,
							long arg3) {
						// Id and type are copied before the thread starts; the final position lets
						// the runnable use them.
						final String xunjianId = listInfo.get(arg2).getGdID();
						final String worktype = listInfo.get(arg2).getGdType();
						listInfo.get(arg2).getGdTitle();
						Thread t = new Thread(new Runnable() {
							public void run() {
								// Message 0 shows loading dialog 1 on the UI thread. Every exit
								// below sends -1, 77 or 3.
								pdHandler.sendEmptyMessage(0);
						
								String requeststr= null;
								try {
									// The request {workId:'…',workType:'…'} is URL-encoded because
									// it is appended to the path; a type such as 随工 becomes
									// percent-escaped UTF-8 bytes.
									requeststr = URLEncoder.encode("{workId:'"+xunjianId+"',workType:'"+worktype+"'}","utf-8");
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
								HTTPConnectionManager httpconn= HTTPConnectionManager.getInstances();
								String serverPath = ConfigUtils.getInstances()
										.getServerPath(NewWorkOrderActivity.this);
								String[] sp = serverPath.split(":");
								// The intent gets its target class in the branches below. An
								// unmatched type returns early, before any request.
								Intent it=new Intent();
								
								// Each profession maps order types to its own detail screens and
								// its own detail path. equals compares exactly, so a type string
								// has to match one of these literals character for character to
								// open a screen.
								if("基站及配套设施".equals(zyTypeDb)){
									detailPaths="http://%1$s:%2$s/NetMaintain/GdCommonController/gdDetail/";
									if(worktype.equals("工程验收")){
										it.setClass(NewWorkOrderActivity.this, DaiweiDetailActivity.class);
									}else if(worktype.equals("随工")){
										it.setClass(NewWorkOrderActivity.this, SuigongDetailActivity.class);
									}else if(worktype.equals("发电")){
										it.setClass(NewWorkOrderActivity.this, FadianDetailActivity.class);
									}else if(worktype.equals("资源核查")){
										it.setClass(NewWorkOrderActivity.this, ZiyuanDetailActivity.class);
									}else if(worktype.equals("故障")){
										it.setClass(NewWorkOrderActivity.this, GuzhangDetailActivity.class);
									}else{
										// Unsupported type: message 3 shows "该工单手机端暂不支持！" and -1
										// closes the loading dialog. Nothing is requested.
										pdHandler.sendEmptyMessage(3);
										pdHandler.sendEmptyMessage(-1);
										return;
									}
								} else if("本地网传输".equals(zyTypeDb)){
									if(worktype.equals("工程验收")){
										it.setClass(NewWorkOrderActivity.this, DaiweiDetailBDActivity.class);
									}else if(worktype.equals("随工")){
										it.setClass(NewWorkOrderActivity.this, SuigongDetailBDActivity.class);
									}else if(worktype.equals("发电")){
										it.setClass(NewWorkOrderActivity.this, FadianDetailActivity.class);
									}else if(worktype.equals("资源核查")){
										it.setClass(NewWorkOrderActivity.this, ZiyuanDetailBDActivity.class);
									}else{
										pdHandler.sendEmptyMessage(3);
										pdHandler.sendEmptyMessage(-1);
										return;
									}
									// For this profession the path is set after the type check, so
									// an unsupported type returns before detailPaths changes.
									detailPaths="http://%1$s:%2$s/NetMaintain/lanGdCommonController/gdDetail/";
								}else if("传输干线".equals(zyTypeDb)){
									if(worktype.equals("工程验收")){
										it.setClass(NewWorkOrderActivity.this, DaiweiDetailGXActivity.class);
									}else if(worktype.equals("随工")){
										it.setClass(NewWorkOrderActivity.this, SuigongDetailGXActivity.class);
									}else if(worktype.equals("资源核查")){
										it.setClass(NewWorkOrderActivity.this, ZiyuanDetailGXActivity.class);
									}else{
										pdHandler.sendEmptyMessage(3);
										pdHandler.sendEmptyMessage(-1);
										return;
									}
									detailPaths="http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/gdDetail/";
								} else if("集客家客".equals(zyTypeDb)){
									if(worktype.equals("工程验收")){
										it.setClass(NewWorkOrderActivity.this, DaiweiDetailJKActivity.class);
									}else if(worktype.equals("随工")){
										it.setClass(NewWorkOrderActivity.this, SuigongDetailJKActivity.class);
									}else if(worktype.equals("资源核查")){
										it.setClass(NewWorkOrderActivity.this, ZiyuanDetailJKActivity.class);
									}else if(worktype.equals("故障")){
										it.setClass(NewWorkOrderActivity.this, GuzhangDetailJKActivity_bakup.class);
									}else if(worktype.equals("家客装机")){
										it.setClass(NewWorkOrderActivity.this, ZhuangjiDetailJKActivity.class);
									}else{
										pdHandler.sendEmptyMessage(3);
										pdHandler.sendEmptyMessage(-1);
										return;
									}
									detailPaths="http://%1$s:%2$s/NetMaintain/clientGdCommonController/gdDetail/";
								}else if("直放站室分及WLAN".equals(zyTypeDb)){
								  if(worktype.equals("工程验收")){
									  it.setClass(NewWorkOrderActivity.this, DaiweiDetailZFActivity.class);
								   }else if(worktype.equals("随工")){
									  it.setClass(NewWorkOrderActivity.this, SuigongDetailZFActivity.class); 
								   }else if(worktype.equals("发电")){
									  it.setClass(NewWorkOrderActivity.this, FadianDetailZFActivity.class);
								   }else if(worktype.equals("资源核查")){
									  it.setClass(NewWorkOrderActivity.this, ZiyuanDetailZFActivity.class);
								   }else if(worktype.equals("故障")){
									  it.setClass(NewWorkOrderActivity.this, GuzhangDetailZFActivity.class);
								   }else{
									pdHandler.sendEmptyMessage(3);
									pdHandler.sendEmptyMessage(-1);
									return;
								   }
									detailPaths = "http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/gdDetail/";
								}else if("动力环境".equals(zyTypeDb)){
									detailPaths="http://%1$s:%2$s/NetMaintain/GdCommonController/gdDetail/";
									if(worktype.equals("工程验收")){
										it.setClass(NewWorkOrderActivity.this, DaiweiDetailActivity.class);
									}else if(worktype.equals("随工")){
										it.setClass(NewWorkOrderActivity.this, SuigongDetailActivity.class);
									}else if(worktype.equals("发电")){
										// Under 动力环境 every type starts from the common template
										// set above, and only 故障 switches to its own controller.
										detailPaths="http://%1$s:%2$s/NetMaintain/GdCommonController/gdDetail/";
										it.setClass(NewWorkOrderActivity.this, FadianDetailActivity.class);
									}else if(worktype.equals("资源核查")){
										it.setClass(NewWorkOrderActivity.this, ZiyuanDetailActivity.class);
									}else if(worktype.equals("故障")){
										it.setClass(NewWorkOrderActivity.this, GuzhangDetailDHActivity.class);
										detailPaths="http://%1$s:%2$s/NetMaintain/rotorController/gdDetail/";
									}else{
										pdHandler.sendEmptyMessage(3);
										pdHandler.sendEmptyMessage(-1);
										return;
									}
								}else{
									// Any other profession text uses the 基站 screens and the common
									// detail path.
									if(worktype.equals("工程验收")){
										it.setClass(NewWorkOrderActivity.this, DaiweiDetailActivity.class);
									}else if(worktype.equals("随工")){
										it.setClass(NewWorkOrderActivity.this, SuigongDetailActivity.class);
									}else if(worktype.equals("发电")){
										it.setClass(NewWorkOrderActivity.this, FadianDetailActivity.class);
									}else if(worktype.equals("资源核查")){
										it.setClass(NewWorkOrderActivity.this, ZiyuanDetailActivity.class);
									}else if(worktype.equals("故障")){
										it.setClass(NewWorkOrderActivity.this, GuzhangDetailActivity.class);
									}else{
										pdHandler.sendEmptyMessage(3);
										pdHandler.sendEmptyMessage(-1);
										return;
									}
									detailPaths="http://%1$s:%2$s/NetMaintain/GdCommonController/gdDetail/";
								}
								
								// Formatting replaces the template in place. Every branch that
								// reaches this line has just assigned a fresh template, so the
								// placeholders are present each time.
								detailPaths=String.format(detailPaths, sp[0],sp[1]);
								
								// The encoded request is appended directly to the formatted path,
								// and the text result decides what happens next.
								String returnstr =httpconn.returnRequestData1(detailPaths+requeststr);
								// Three outcomes. "true" leads to message 77, which offers manual
								// archiving with the id in obj. "fail" leads to message 3. Any
								// other text, including null, is taken as the detail and passed on
								// to the screen.
								if (!TextUtils.isEmpty(returnstr)&& ("true").equals(returnstr)) {
									
									Message msg = pdHandler
											.obtainMessage();
									msg.obj = xunjianId;
									msg.what = 77;
									pdHandler.sendMessage(msg);
								} else if(("fail").equals(returnstr)){
									pdHandler.sendEmptyMessage(3);
								}else{
									// The detail screen receives the raw reply as detailStr, plus
									// gdID and worktype.
									it.putExtra("detailStr", returnstr);
									it.putExtra("gdID", xunjianId);
									it.putExtra("worktype", worktype);
									startActivity(it);
									// This list screen finishes once the detail opens, and -1 then
									// closes its loading dialog.
									finish();
									pdHandler.sendEmptyMessage(-1);
								}
							}
						});
						t.start();
					}

				});
				
				
				

				// 查询列表
				btn_inquery_list_db_gd.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// A new query starts from page 0 with the current title, type and
						// profession filters. The page is sent as the literal "0".
						index=0;
						String workTitle = et_list_title_db_gd.getText().toString().trim().replaceAll("'", "’");
						String zyType = zyTypeDb;
						getBaseStationupList(workTitle,
								gdTypeDb, "0", zyType);
					}
				});
	}

    /***
     * 未完成入口事件
     */
    private void setYbwscControllerListener() {
        // Runs on each visit to the stored-order tab, after its ViewStub has been inflated, so
        // these ids resolve inside the inflated layout.
        cb_ybwsc_list_gd = (CheckBox) findViewById(R.id.cb_ybwsc_list_gd); // 反选
        btn_ybwsc_list_gd = (Button) findViewById(R.id.btn_ybwsc_list_gd); // 是否可用
        lv_ybwsc_list_gd = (ListView) findViewById(R.id.lv_ybwsc_list_gd);
        et_list_zy_ybwsc_gd = (EditText) findViewById(R.id.et_list_zy_ybwsc); // 专业
        // Toggles the checkbox label and the submit button: checked shows "反选" and enables
        // btn_ybwsc_list_gd, unchecked shows "全选" and disables it. Nothing happens before an
        // adapter exists.
        cb_ybwsc_list_gd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (yinhuanad != null) {
                    if (isCbSelf) {
                        if (isChecked) {
                            buttonView.setText("反选");
                            btn_ybwsc_list_gd.setClickable(true);
                            btn_ybwsc_list_gd.setEnabled(true);
                            for (int i = 0; i < yinhuanad.getCount(); i++) {
                            }

                        } else {
                            buttonView.setText("全选");
                            btn_ybwsc_list_gd.setClickable(false);
                            btn_ybwsc_list_gd.setEnabled(false);
                            for (int i = 0; i < yinhuanad.getCount(); i++) {
                            }
                        }

                        // The adapter is told to redraw its rows after the toggle.
                        yinhuanad.notifyDataSetChanged();
                    }
                    // Reset to true so that the next toggle by the user acts; see isCbSelf.
                    isCbSelf = true;
                }
            }
        });
        // Each visit adds another watcher, since addTextChangedListener adds rather than replaces.
        // All of them write the same trimmed text to zyTypeYbwsc.
        et_list_zy_ybwsc_gd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                zyTypeYbwsc = s.toString().trim();
            }
        });

        // 长按事件
        lv_ybwsc_list_gd.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            // A long press binds btnSubmit to this row's position and shows the popup. Returning
            // true consumes the press, so the row's click handler does not also open the detail.
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View anchor, final int position, long id) {

                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(NewWorkOrderActivity.this);
                        // setCancelable(false) keeps the confirm dialog open until one of its
                        // buttons is pressed; back does not dismiss it.
                        builder.setMessage("确认提交？").setCancelable(false)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, int id) {

                                        // Submission starts only when isFastDoubleClick returns
                                        // false. Otherwise the tap is ignored and both the confirm
                                        // dialog and the popup stay open.
                                        if (!CommonMethodsUtil.isFastDoubleClick()) {
                                            showDialog(2);
                                            new Thread(new Runnable() {


                                                @Override
                                                public void run() {
                                                    // The worker reads the profession and the row from
                                                    // the matching list when it runs, so both still have
                                                    // to match what the user long-pressed.
                                                    String[] sp = ConfigUtils.getInstances()
                                                            .getServerPath(NewWorkOrderActivity.this).split(":");
                                                    String zyType = zyTypeYbwsc;
                                                    String xunjianId;
                                                    String worktype;
                                                    String workname;
                                                    String requestStr;
                                                    // Each profession sets its second-validation path
                                                    // and sends {gdId, gdType, zyType}; 基站及配套设施, 动力环境
                                                    // and the default all send zyType '基站'. For example,
                                                    // order G1 of type 随工 in 本地网传输 sends
                                                    // {gdId:'G1',gdType:'随工',zyType:'本地网传输'}.
                                                    if ("基站及配套设施".equals(zyType)) {
                                                        secondPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/secondValidation/";
                                                        // 获取选中项目的工单id及工单类型
                                                        xunjianId = tab2ListInfo.get(position).getWorkId();
                                                        worktype = tab2ListInfo.get(position).getWorktype();
                                                        workname = tab2ListInfo.get(position).getWorkName();
                                                        // 发送json对象
                                                        requestStr = "{gdId:'" + xunjianId + "',gdType:'" + worktype + "',zyType:'基站'}";
                                                    } else if ("本地网传输".equals(zyType)) {
                                                        secondPaths = "http://%1$s:%2$s/NetMaintain/lanGdCommonController/secondValidation/";
                                                        // 获取选中项目的工单id及工单类型
                                                        xunjianId = tab2ListInfoBD.get(position).getWorkId();
                                                        worktype = tab2ListInfoBD.get(position).getWorktype();
                                                        workname = tab2ListInfoBD.get(position).getWorkName();
                                                        // 发送json对象
                                                        requestStr = "{gdId:'" + xunjianId + "',gdType:'" + worktype + "',zyType:'本地网传输'}";
                                                    } else if ("传输干线".equals(zyType)) {
                                                        // 传输干线 is sent with zyType '干线传输'. Its rows come
                                                        // from tab2ListInfoGX.
                                                        secondPaths = "http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/secondValidation/";
                                                        // 获取选中项目的工单id及工单类型
                                                        xunjianId = tab2ListInfoGX.get(position).getWorkId();
                                                        worktype = tab2ListInfoGX.get(position).getWorktype();
                                                        workname = tab2ListInfoGX.get(position).getWorkName();
                                                        // 发送json对象
                                                        requestStr = "{gdId:'" + xunjianId + "',gdType:'" + worktype + "',zyType:'干线传输'}";
                                                    } else if ("集客家客".equals(zyType)) {
                                                        secondPaths = "http://%1$s:%2$s/NetMaintain/clientGdCommonController/secondValidation/";
                                                        // 获取选中项目的工单id及工单类型
                                                        xunjianId = tab2ListInfoJK.get(position).getWorkId();
                                                        worktype = tab2ListInfoJK.get(position).getWorktype();
                                                        workname = tab2ListInfoJK.get(position).getWorkName();
                                                        // 发送json对象
                                                        requestStr = "{gdId:'" + xunjianId + "',gdType:'" + worktype + "',zyType:'集客家客'}";
                                                    } else if ("直放站室分及WLAN".equals(zyType)) {
                                                        // 直放站室分及WLAN uses the same validation path as 传输干线,
                                                        // sends zyType '直放站及室分与Wlan', and reads
                                                        // tab2ListInfoZF.
                                                        secondPaths = "http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/secondValidation/";
                                                        // 获取选中项目的工单id及工单类型
                                                        xunjianId = tab2ListInfoZF.get(position).getWorkId();
                                                        worktype = tab2ListInfoZF.get(position).getWorktype();
                                                        workname = tab2ListInfoZF.get(position).getWorkName();
                                                        // 发送json对象
                                                        requestStr = "{gdId:'" + xunjianId + "',gdType:'" + worktype + "',zyType:'直放站及室分与Wlan'}";
                                                    } else if ("动力环境".equals(zyType)) {
                                                        secondPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/secondValidation/";
                                                        // 获取选中项目的工单id及工单类型
                                                        xunjianId = tab2ListInfo.get(position).getWorkId();
                                                        worktype = tab2ListInfo.get(position).getWorktype();
                                                        workname = tab2ListInfo.get(position).getWorkName();
                                                        // 发送json对象
                                                        requestStr = "{gdId:'" + xunjianId + "',gdType:'" + worktype + "',zyType:'基站'}";
                                                    } else {
                                                        secondPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/secondValidation/";
                                                        // 获取选中项目的工单id及工单类型
                                                        xunjianId = tab2ListInfo.get(position).getWorkId();
                                                        worktype = tab2ListInfo.get(position).getWorktype();
                                                        workname = tab2ListInfo.get(position).getWorkName();
                                                        // 发送json对象
                                                        requestStr = "{gdId:'" + xunjianId + "',gdType:'" + worktype + "',zyType:'基站'}";
                                                    }
                                                    // Formats the chosen template with the two parts of
                                                    // the server path.
                                                    secondPaths = String.format(secondPaths, sp[0], sp[1]);


                                                    // NewNetUtil.get sends the request to the validation
                                                    // path. A reply of "complete" removes the order
                                                    // locally; any other reply that passes the check
                                                    // goes on to a full submit.
                                                    String result = NewNetUtil.get(secondPaths, requestStr);
                                                   
                                                    // Dialog 2 closes as soon as the reply is in. A
                                                    // submit method that follows reopens it.
                                                    pdHandler.sendEmptyMessage(-2);
                                                    // A reply that StringUtil.isResultValidate rejects
                                                    // ends the run here, with no message and no reload.
                                                    if (StringUtil.isResultValidate(result)) {
                                                        if ("complete".equals(result)) {
                                                            // The local delete uses the same profession split as
                                                            // the load, so the row leaves the table the list was
                                                            // read from. 动力环境 also passes userId.
                                                            if ("基站及配套设施".equals(zyType)) {
                                                                // 把该工单从工程本地删除
                                                                dbHelper.delteGongchengInfo(xunjianId, worktype);
                                                            } else if ("本地网传输".equals(zyType)) {
                                                                // 把该工单从工程本地删除
                                                                dbHelper.delteGongchengInfoBD(xunjianId, worktype);
                                                            } else if ("传输干线".equals(zyType)) {
                                                                // 把该工单从工程本地删除
                                                                dbHelper.delteGongchengInfoGX(xunjianId, worktype);
                                                            } else if ("集客家客".equals(zyType)) {
                                                                // 把该工单从工程本地删除
                                                                dbHelper.delteGongchengInfoJK(xunjianId, worktype);
                                                            } else if ("直放站室分及WLAN".equals(zyType)) {
                                                                // 把该工单从工程本地删除
                                                                dbHelper.delteGongchengInfoZF(xunjianId, worktype);
                                                            } else if ("动力环境".equals(zyType)) {
                                                                // 把该工单从工程本地删除
                                                                dHGDDBDao.delteGongchengInfoDH(xunjianId, worktype, userId);
                                                            } else {
                                                                // 把该工单从工程本地删除
                                                                dbHelper.delteGongchengInfo(xunjianId, worktype);
                                                            }

                                                            // Message 5 reloads the list on the UI thread and
                                                            // confirms with "提交成功！".
                                                            pdHandler.sendEmptyMessage(5);

                                                        } else {
                                                            // Any other accepted reply hands the id, type and
                                                            // name to message 7, which calls the profession's
                                                            // submit method on the UI thread.
                                                            Message msg = pdHandler.obtainMessage();
                                                            Bundle b = new Bundle();
                                                            b.putString("gdID", xunjianId);
                                                            b.putString("gdType", worktype);
                                                            b.putString("gdName", workname);
                                                            msg.setData(b);
                                                            msg.what = 7;
                                                            pdHandler.sendMessage(msg);
                                                        }
                                                    }
                                                }

                                            }).start();
                                            // The list is reloaded by message 5 once the order is
                                            // deleted; a reload here would share dbHelper with the
                                            // worker, whose delete fails if this one closes it first.
                                            // Closes both the confirm dialog and the popup menu
                                            // once submission has started.
                                            dialog.cancel();
                                            menu.dismiss();
                                        }

                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    // Cancel closes both the confirm dialog and the popup without
                                    // sending anything.
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        menu.dismiss();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                });

                // The popup drops from the pressed row. The y offset of minus the row height lifts
                // it to the row's top edge, and the x offset is five times the value
                // CommonMethodsUtil.getScreenSizeW returns.
                menu.showAsDropDown(anchor, CommonMethodsUtil.getScreenSizeW(NewWorkOrderActivity.this) * 5, -anchor.getHeight());

                return true;
            }
        });
        lv_ybwsc_list_gd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // A tap on a stored order shows loading dialog 1, fetches its detail on a worker
                // thread, and then opens the matching screen.
                showDialog(1);
                // 启动子线程请求工单详细信息
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String requeststr = null;

                        HTTPConnectionManager httpconn = HTTPConnectionManager.getInstances();

                        String[] sp = ConfigUtils.getInstances().getServerPath(NewWorkOrderActivity.this).split(":");

                        // Uses the same profession and type routing as the server-list click, but
                        // reads the stored lists. An unsupported type sends only message 3 and
                        // returns.
                        String zyType = zyTypeYbwsc;
                        Intent it = new Intent();

                        String xunjianId;
                        String worktype;
                        String workname;
                        if ("基站及配套设施".equals(zyType)) {// 若为基站
                            detailPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/gdDetail/";
                            // 获取选中项目的工单id及工单类型
                            xunjianId = tab2ListInfo.get(position).getWorkId();
                            worktype = tab2ListInfo.get(position).getWorktype();
                            workname = tab2ListInfo.get(position).getWorkName();
                            // 根据工单类型跳转至不同详细页面
                            if (worktype.equals("工程验收")) {
                                it.setClass(NewWorkOrderActivity.this, DaiweiDetailActivity.class);
                            } else if (worktype.equals("随工")) {
                                it.setClass(NewWorkOrderActivity.this, SuigongDetailActivity.class);
                            } else if (worktype.equals("发电")) {
                                it.setClass(NewWorkOrderActivity.this, FadianDetailActivity.class);
                            } else if (worktype.equals("资源核查")) {
                                it.setClass(NewWorkOrderActivity.this, ZiyuanDetailActivity.class);
                            } else if (worktype.equals("故障")) {
                                it.setClass(NewWorkOrderActivity.this, GuzhangDetailActivity.class);
                            } else {// 以上都不符合
                                pdHandler.sendEmptyMessage(3);
                                return;
                            }
                        } else if ("本地网传输".equals(zyType)) {// 若为本地网
                            detailPaths = "http://%1$s:%2$s/NetMaintain/lanGdCommonController/gdDetail/";
                            // 获取选中项目的工单id及工单类型
                            xunjianId = tab2ListInfoBD.get(position).getWorkId();
                            worktype = tab2ListInfoBD.get(position).getWorktype();
                            workname = tab2ListInfoBD.get(position).getWorkName();
                            // 根据工单类型跳转至不同详细页面
                            if (worktype.equals("工程验收")) {
                                it.setClass(NewWorkOrderActivity.this, DaiweiDetailBDActivity.class);
                            } else if (worktype.equals("随工")) {
                                it.setClass(NewWorkOrderActivity.this, SuigongDetailBDActivity.class);
                            } else if (worktype.equals("发电")) {
                                it.setClass(NewWorkOrderActivity.this, FadianDetailActivity.class);
                            } else if (worktype.equals("资源核查")) {
                                it.setClass(NewWorkOrderActivity.this, ZiyuanDetailBDActivity.class);
                            } else if (worktype.equals("故障")) {
                                it.setClass(NewWorkOrderActivity.this, GuzhangDetailActivity.class);
                            } else {// 以上都不符合
                                pdHandler.sendEmptyMessage(3);
                                return;
                            }
                        } else if ("传输干线".equals(zyType)) {// 若为干线
                            detailPaths = "http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/gdDetail/";
                            // 获取选中项目的工单id及工单类型
                            xunjianId = tab2ListInfoGX.get(position).getWorkId();
                            worktype = tab2ListInfoGX.get(position).getWorktype();
                            workname = tab2ListInfoGX.get(position).getWorkName();
                            // 根据工单类型跳转至不同详细页面
                            if (worktype.equals("工程验收")) {
                                it.setClass(NewWorkOrderActivity.this, DaiweiDetailGXActivity.class);
                            } else if (worktype.equals("随工")) {
                                it.setClass(NewWorkOrderActivity.this, SuigongDetailGXActivity.class);
                            } else if (worktype.equals("发电")) {
                                it.setClass(NewWorkOrderActivity.this, FadianDetailActivity.class);
                            } else if (worktype.equals("资源核查")) {
                                it.setClass(NewWorkOrderActivity.this, ZiyuanDetailGXActivity.class);
                            } else if (worktype.equals("故障")) {
                                it.setClass(NewWorkOrderActivity.this, GuzhangDetailActivity.class);
                            } else {// 以上都不符合
                                pdHandler.sendEmptyMessage(3);
                                return;
                            }
                        } else if ("集客家客".equals(zyType)) {// 若为集客家客
                            detailPaths = "http://%1$s:%2$s/NetMaintain/clientGdCommonController/gdDetail/";
                            // 获取选中项目的工单id及工单类型
                            xunjianId = tab2ListInfoJK.get(position).getWorkId();
                            worktype = tab2ListInfoJK.get(position).getWorktype();
                            workname = tab2ListInfoJK.get(position).getWorkName();
                            // 根据工单类型跳转至不同详细页面
                            if (worktype.equals("工程验收")) {
                                it.setClass(NewWorkOrderActivity.this, DaiweiDetailJKActivity.class);
                            } else if (worktype.equals("随工")) {
                                it.setClass(NewWorkOrderActivity.this, SuigongDetailJKActivity.class);
                            } else if (worktype.equals("发电")) {
                                it.setClass(NewWorkOrderActivity.this, FadianDetailActivity.class);
                            } else if (worktype.equals("资源核查")) {
                                it.setClass(NewWorkOrderActivity.this, ZiyuanDetailJKActivity.class);
                            } else if (worktype.equals("故障")) {
                                it.setClass(NewWorkOrderActivity.this, GuzhangDetailJKActivity_bakup.class);
                            } else {// 以上都不符合
                                pdHandler.sendEmptyMessage(3);
                                return;
                            }
                        } else if ("直放站室分及WLAN".equals(zyType)) {// 若为直放站
                            detailPaths = "http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/gdDetail/";
                            // 获取选中项目的工单id及工单类型
                            xunjianId = tab2ListInfoZF.get(position).getWorkId();
                            worktype = tab2ListInfoZF.get(position).getWorktype();
                            workname = tab2ListInfoZF.get(position).getWorkName();
                            // 根据工单类型跳转至不同详细页面
                            if (worktype.equals("工程验收")) {
                                it.setClass(NewWorkOrderActivity.this, DaiweiDetailZFActivity.class);
                            } else if (worktype.equals("随工")) {
                                it.setClass(NewWorkOrderActivity.this, SuigongDetailZFActivity.class);
                            } else if (worktype.equals("发电")) {
                                it.setClass(NewWorkOrderActivity.this, FadianDetailZFActivity.class);
                            } else if (worktype.equals("资源核查")) {
                                it.setClass(NewWorkOrderActivity.this, ZiyuanDetailZFActivity.class);
                            } else if (worktype.equals("故障")) {
                                it.setClass(NewWorkOrderActivity.this, GuzhangDetailZFActivity.class);
                            } else {// 以上都不符合
                                pdHandler.sendEmptyMessage(3);
                                return;
                            }
                        }else if ("动力环境".equals(zyType)) {// 若为动力环境
                            // 动力环境 rows are read from tab2ListInfo, the list that initListYbwsc
                            // fills from dHGDDBDao for that profession. Its 故障 orders open
                            // GuzhangDetailDHActivity.
                            detailPaths = "http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/gdDetail/";
                            // 获取选中项目的工单id及工单类型
                            xunjianId = tab2ListInfo.get(position).getWorkId();
                            worktype = tab2ListInfo.get(position).getWorktype();
                            workname = tab2ListInfo.get(position).getWorkName();
                            // 根据工单类型跳转至不同详细页面
                            if (worktype.equals("工程验收")) {
                                it.setClass(NewWorkOrderActivity.this, DaiweiDetailActivity.class);
                            } else if (worktype.equals("随工")) {
                                it.setClass(NewWorkOrderActivity.this, SuigongDetailActivity.class);
                            } else if (worktype.equals("发电")) {
                                it.setClass(NewWorkOrderActivity.this, FadianDetailActivity.class);
                            } else if (worktype.equals("资源核查")) {
                                it.setClass(NewWorkOrderActivity.this, ZiyuanDetailActivity.class);
                            } else if (worktype.equals("故障")) {
                                it.setClass(NewWorkOrderActivity.this, GuzhangDetailDHActivity.class);
                            } else {// 以上都不符合
                                pdHandler.sendEmptyMessage(3);
                                return;
                            }
                        } else {// 其余暂定为基站
                            // The XunjianDetailActivity target is replaced in every supported type
                            // branch below, and an unsupported type returns before any request.
                            it.setClass(NewWorkOrderActivity.this, XunjianDetailActivity.class);
                            detailPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/gdDetail/";
                            // 获取选中项目的工单id及工单类型
                            xunjianId = tab2ListInfo.get(position).getWorkId();
                            worktype = tab2ListInfo.get(position).getWorktype();
                            workname = tab2ListInfo.get(position).getWorkName();
                            // 根据工单类型跳转至不同详细页面
                            if (worktype.equals("工程验收")) {
                                it.setClass(NewWorkOrderActivity.this, DaiweiDetailActivity.class);
                            } else if (worktype.equals("随工")) {
                                it.setClass(NewWorkOrderActivity.this, SuigongDetailActivity.class);
                            } else if (worktype.equals("发电")) {
                                it.setClass(NewWorkOrderActivity.this, FadianDetailActivity.class);
                            } else if (worktype.equals("资源核查")) {
                                it.setClass(NewWorkOrderActivity.this, ZiyuanDetailActivity.class);
                            } else if (worktype.equals("故障")) {
                                it.setClass(NewWorkOrderActivity.this, GuzhangDetailActivity.class);
                            } else {// 以上都不符合
                                pdHandler.sendEmptyMessage(3);
                                return ;
                            }
                        }
                        // Formatted in place after every branch that reaches this line has set its
                        // template.
                        detailPaths = String.format(detailPaths, sp[0], sp[1]);
                        // 混合请求字串
                        try {
                            // The request is encoded after routing, so an unsupported type returns
                            // before any encoding or network use.
                            requeststr = URLEncoder.encode("{workId:'" + xunjianId + "',workType:'" + worktype + "'}", "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // 请求并得到返回字串
                        // 混合连接字串
                        String returnstr = httpconn.returnRequestData1(detailPaths + requeststr);
                        // 把返回数据传至下一页面处理
                        it.putExtra("detailStr", returnstr);
                        // The reply goes to the screen as it is, together with the id, the type
                        // and the stored workname.
                        it.putExtra("gdID", xunjianId);
                        it.putExtra("worktype", worktype);
                        it.putExtra("workname", workname);

                        startActivity(it);
                        // The list screen finishes once the detail is started, and -1 closes the
                        // loading dialog.
                        finish();
                        pdHandler.sendEmptyMessage(-1);

                    }
                });
                t.start();
            }

        });
        // 专业下拉框点击事件
        et_list_zy_ybwsc_gd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This tab's profession field opens the same profession grid dialog as the first
                // tab. initMenuGridClickListener decides which field receives the choice by
                // checking which tab is visible.
                if (menuDialog_gd == null) {
                    menuDialog_gd = new AlertDialog.Builder(NewWorkOrderActivity.this).create();
                    menuDialog_gd.setView(menuView_gd, 0, 0, 0, 0);
                    menuDialog_gd.show();
                } else {
                    menuDialog_gd.show();
                }
            }

        });
        // 专业类型栏目点击事件

        initMenuGridClickListener();

    }

	/**
	 * Looks up the first tab's views and builds both menu dialogs. The second and third tabs find
	 * their views later, after their ViewStubs inflate.
	 */
	private void getControllerById() {
		menuView_gd = View.inflate(this, R.layout.xj_zy_menu_gd, null);
		menuView_gd_type = View.inflate(this, R.layout.xj_zy_menu_gd_type, null);
		// Both dialogs are created here with their grid views set, so later clicks only need to
		// call show().
		menuDialog_gd = new AlertDialog.Builder(this).create();
		menuDialog_gd_type = new AlertDialog.Builder(this).create();
		// setView with zero spacing lets each grid fill its dialog.
		menuDialog_gd.setView(menuView_gd, 0, 0, 0, 0);
		menuDialog_gd_type.setView(menuView_gd_type, 0, 0, 0, 0);
		menuGrid_gd = (GridView) menuView_gd.findViewById(R.id.gridview_gd);
		menuGrid_gd_type = (GridView) menuView_gd_type.findViewById(R.id.gridview_gd_type);

		// The type grid starts with the 基站 type array, matching the default profession.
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
		// setFlags replaces all paint flags with UNDERLINE_TEXT_FLAG, so the paging text is drawn
		// underlined like a link.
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
		// Handles a profession pick for whichever tab is visible, checked in order: the server
		// list first, then the third tab, then the stored-order tab.
		menuGrid_gd.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int posion,
					long arg3) {
				if (ll_db_list_gd.getVisibility() == View.VISIBLE) {
					// The title is read before the profession field changes, with the same quote
					// swap the paging handlers use.
					String workTitle = et_list_title_db_gd.getText().toString()
							.trim().replaceAll("'", "’");
					// setText fires the profession watcher synchronously, so zyTypeDb already
					// holds the pick when the reload at the end reads it.
					et_list_zy_db_gd.setText(str_sp[posion]);
					// Each profession loads its own order-type array for the type grid. Unknown
					// labels fall back to the 基站 types.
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
					index = 0;
					menuGrid_gd_type.setAdapter(getMenuAdapter(str_sp_type));
					// Resetting the type field to "全部" fires its watcher, so gdTypeDb becomes "全部"
					// and the query sends an empty type. Picking 传输干线 therefore reloads page 0 of
					// all 传输干线 orders with the current title.
					et_list_gd_db_gd.setText("全部");
					getBaseStationupList(workTitle, gdTypeDb, "0", zyTypeDb);
				} else if (mView_ybjlt_gd != null && mView_ybjlt_gd.getVisibility() == View.VISIBLE) {
					et_list_zy_ybjlt_gd.setText(str_sp[posion]);
				} else if (mView_ybwsc_gd != null && mView_ybwsc_gd.getVisibility() == View.VISIBLE) {
					// In the stored-order tab, the pick sets the field, which updates zyTypeYbwsc
					// through its watcher, and then that profession's stored orders are reloaded.
					et_list_zy_ybwsc_gd.setText(str_sp[posion]);
					initListYbwsc();
				}
				// The dialog closes after any pick, even when no tab branch ran.
				menuDialog_gd.dismiss();
			}
		});
	}
	
	private void initMenuGridGdClickListener() {
		// Handles an order-type pick. It only filters the server list and ignores picks while that
		// tab is hidden.
		menuGrid_gd_type.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int posion,
					long arg3) {
				if (ll_db_list_gd.getVisibility() == View.VISIBLE) {
					String workTitle = et_list_title_db_gd.getText().toString()
							.trim().replaceAll("'", "’");
					// str_sp_type is the array last loaded for the chosen profession, so the
					// position maps to the label shown in the grid.
					et_list_gd_db_gd.setText(str_sp_type[posion]);
					index = 0;
					// The type watcher has already set gdTypeDb, so the reload from page 0 uses
					// the new type.
					getBaseStationupList(workTitle, gdTypeDb, "0", zyTypeDb);
				}
				menuDialog_gd_type.dismiss();
			}

		});
	}

	/**
	 * Looks up the third tab's views once its ViewStub has inflated, and wires its profession
	 * field.
	 */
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
		// Like the other tabs, each call adds one more watcher; all of them write the same trimmed
		// text to zyTypeYbjlt.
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
						zyTypeYbjlt = s.toString().trim();
					}
				});
		// Setting the grid listener again replaces the previous one, because
		// setOnItemClickListener holds a single listener.
		initMenuGridClickListener();
	}

	/**
	 * The three tab headers switch which list is visible and recolour themselves: the selected
	 * header lightgoldenrodyellow and the others lightgrey.
	 */
	private void setCommonControllerListener() {
		tv_db_list_gd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Paging stays disabled until the reply arrives and checkButton sets it for the
				// new page count.
				btn_list_pre_db_gd.setEnabled(false);
				btn_list_next_db_gd.setEnabled(false);
				// bringChildToFront raises the list inside the FrameLayout, so it draws over the
				// inflated tab views.
				parentContent_gd.bringChildToFront(ll_db_list_gd);
				ll_db_list_gd.setVisibility(View.VISIBLE);
				if (mView_ybwsc_gd != null) {
					mView_ybwsc_gd.setVisibility(View.GONE);
				}
				if (mView_ybjlt_gd != null) {
					mView_ybjlt_gd.setVisibility(View.GONE);
				}
				index = 0;
				// Switching to the first tab reloads page 0 with no filters, whatever the filter
				// fields still show.
				getBaseStationupList("", "", "0", "");
				tv_db_list_gd.setBackgroundResource(R.color.lightgoldenrodyellow);
				tv_ybwsc_list_gd.setBackgroundResource(R.color.lightgrey);
				tv_ybjlt_list_gd.setBackgroundResource(R.color.lightgrey);
			}
		});
		tv_ybwsc_list_gd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A ViewStub can be inflated only once, so later visits reuse mView_ybwsc_gd and
				// only change its visibility.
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
				// The stored list's Handler posts to the main thread, so it runs after this click
				// handler returns. By then setYbwscControllerListener has assigned the list,
				// button and checkbox that the Handler uses.
				initListYbwsc();
				setYbwscControllerListener();
			}
		});
		tv_ybjlt_list_gd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// One-time lazy inflation, as for the stored-order tab. No list is loaded for this
				// tab here.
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
		// Both grid listeners are set here once. The tab-specific setup methods set the profession
		// grid listener again, with the same behaviour.
		initMenuGridClickListener();
		initMenuGridGdClickListener();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity; super.onKeyDown still runs, and its return value is passed
		// through.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	// 根据当前页码设置上一页和下一页按钮的状态
	private void checkButton(ArrayList<HashMap<String, Object>> mData) {
		// Sets paging from index and pageCount. On page 0, both buttons are off when there is one
		// page or none; otherwise only next is on. On later pages, both are on before the last
		// page, and only previous is on at or past it. With pageCount 3: index 0 enables next
		// only, 1 enables both, 2 enables previous only.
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
		// Builds the two managed dialogs: id 1 "数据加载中..." for loading and id 2 "数据提交中..." for
		// submitting. Both are indeterminate and can be cancelled with back. The activity caches
		// the returned dialog per id, so later showDialog calls reuse it. Other ids return null.
		Dialog pd = null;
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
	/**
	 * 按专业类型在后台线程查询本地工单列表，查询完成后在主线程更新列表。
	 * 列表为空时隐藏发送按钮和全选按钮。
	*/
	private void initListYbwsc() {
		// Loading dialog 1 stays up until the main-thread Handler below installs the adapter.
		this.showDialog(1);
		new Thread(new Runnable() {
			public void run() {
				// The profession is read once, at the start of the run, and is used both for the
				// query and, inside the Handler, for the choice of adapter.
				String zyType = zyTypeYbwsc;	//基站及配套设施
				Message msg = new Message();
				// Each profession reads the current account's stored orders from its own table
				// into its own list field.
				if ("基站及配套设施".equals(zyType)) {// 查询本地数据库的工单信息表
					tab2ListInfo = dbHelper.inqueryAllGongchenInfo("", declareVar.getacountID());
					msg.obj = tab2ListInfo;
				} 
				else if ("本地网传输".equals(zyType)) {// 查询本地数据库的工单信息表
					tab2ListInfoBD = dbHelper.inqueryAllGongchenInfoBD("", declareVar.getacountID());
					msg.obj = tab2ListInfoBD;
				}
				else if ("传输干线".equals(zyType)) {// 查询本地数据库的工单信息表
					tab2ListInfoGX = dbHelper.inqueryAllGongchenInfoGX("", declareVar.getacountID());
					msg.obj = tab2ListInfoGX;
				} 
				else if ("集客家客".equals(zyType)) {// 查询本地数据库的工单信息表
					tab2ListInfoJK = dbHelper.inqueryAllGongchenInfoJK("", declareVar.getacountID());
					msg.obj = tab2ListInfoJK;
				} 
				else if ("直放站室分及WLAN".equals(zyType)) {// 查询本地数据库的工单信息表
					tab2ListInfoZF = dbHelper.inqueryAllGongchenInfoZF("", declareVar.getacountID());
					msg.obj = tab2ListInfoZF;
				} 
				else if ("动力环境".equals(zyType)) {// 查询本地数据库的工单信息表
					// 动力环境 rows come from dHGDDBDao and are kept in tab2ListInfo, the field that
					// the long press and the row click read for that profession.
					tab2ListInfo = dHGDDBDao.inqueryAllGongchenInfoDH("", declareVar.getacountID());
					msg.obj = tab2ListInfo;
				}
				else {
					tab2ListInfo = dbHelper.inqueryAllGongchenInfo("", declareVar.getacountID());
					msg.obj = tab2ListInfo;
				}

				// A Handler on a worker thread needs a Looper, and getMainLooper binds this one to
				// the UI thread, where the adapter may be set.
				Handler savhandler = new Handler(getMainLooper()) {
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						LinkedList<? extends GonchengWorkInfo> listinfo=(LinkedList<? extends GonchengWorkInfo>) msg.obj;
						// An empty or null result hides the send and select-all controls; a
						// non-empty result shows them again.
						if(listinfo==null||listinfo.size()<1){
							btn_ybwsc_list_gd.setVisibility(View.GONE);
							cb_ybwsc_list_gd.setVisibility(View.GONE);
						}else{
							btn_ybwsc_list_gd.setVisibility(View.VISIBLE);
							cb_ybwsc_list_gd.setVisibility(View.VISIBLE);
						}
						// The profession's adapter over the rows just loaded; 基站 and 动力环境
						// rows use the BD adapter, which takes any GonchengWorkInfo rows.
						if (BD.equals(zyType)) {
							yinhuanad = new GongchengTab2ListAdapterBD(NewWorkOrderActivity.this, tab2ListInfoBD);
						} else if (GX.equals(zyType)) {
							yinhuanad = new GongchengTab2ListAdapterGX(NewWorkOrderActivity.this, tab2ListInfoGX);
						} else if (JK.equals(zyType)) {
							yinhuanad = new GongchengTab2ListAdapterJK(NewWorkOrderActivity.this, tab2ListInfoJK);
						} else if (ZF.equals(zyType)) {
							yinhuanad = new GongchengTab2ListAdapterZF(NewWorkOrderActivity.this, tab2ListInfoZF);
						} else {
							yinhuanad = new GongchengTab2ListAdapterBD(NewWorkOrderActivity.this, tab2ListInfo);
						}
						// The list view is assigned by setYbwscControllerListener; the check
						// covers a reload that runs before that.
						if(lv_ybwsc_list_gd!=null){
							lv_ybwsc_list_gd.setAdapter(yinhuanad);
						}
						// Closes the loading dialog opened at the start of this method.
						dismissDialog(1);
					}
				};
				// msg.obj already holds the loaded list, which the Handler reads on the UI thread.
				savhandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Submits a stored 基站 order; it is also the fallback for unknown professions. The order type
	 * and its status decide which stages go into the request text. Each matched branch fills
	 * paths1 and multipart, and the AsyncTask at the end posts them.
	 */
	public void submitData(final String workid, final String worktype, final String workName) {

		// Analysis texts for 发电 are read from "fadianProInfo" under keys that end with the order
		// id, such as measureStrG1 for order G1. They default to empty text.
		SharedPreferences fadianPreferences = getSharedPreferences("fadianProInfo", MODE_PRIVATE);

		// Every value comes from the stored row. A getter that returns null is written as the text
		// null inside the quotes, for example remark:'null'.
		GonchengWorkInfo gonchengWorkInfo = dbHelper.inqueryGongchenInfo(workid, worktype);
		String path = ConfigUtils.getInstances().getServerPath(this);
		// Split into the two parts that fill the path template's placeholders.
		String[] pathArr = path.split(":");
		status = dbHelper.inqueryGongchengStatus(workid, worktype);
		// For 随工: a pending-acceptance status sends acceptance, departure, start and completion;
		// 待出发 sends departure, start and completion; 待完成随工 sends completion only.
		if ("随工".equals(worktype)) {
			// 如果是随工
			if (!status.equals("待接单(驻点负责人)") && !status.equals("待接单(维护员)")) {
				if (status.equals("待出发")) {
					submitStr = "{workId:'" + workid + "',isZf:'"
							+ false
							+ "',userId:'"
							+ userId
							+ "',userName:'"
							+ userName
							+ "',processInfo:["
							+ "{remark:'"
							+ gonchengWorkInfo.getRemark_cf()
							+ "',dateS:'"
							+ gonchengWorkInfo.getDateS_cf()
							// 环节名称
							+ "',hjName:'"
							+ gonchengWorkInfo.getHjName_cf()
							+ "',longti:'"
							+ gonchengWorkInfo.getLongti_cf()
							+ "',lati:'"
							+ gonchengWorkInfo.getLati_cf() + "',isGps:'"
							// 是否开启GPS
							+ gonchengWorkInfo.getIsGps_cf()
							+ "',lbsLongti:'"
							// 基站数据
							+ gonchengWorkInfo.getLbsLongti_cf()
							+ "',lbsLati:'"
							+ gonchengWorkInfo.getLbsLati_cf()
							+ "',actualProTime:'" + gonchengWorkInfo.getActualProTime_cf()
							+ "',proTime:'" + gonchengWorkInfo.getProTime_cf() + "'},"
							+ "{remark:'" + gonchengWorkInfo.getRemark_ks()
							+ "',dateS:'" + gonchengWorkInfo.getDateS_ks()
							+ "',hjName:'" + gonchengWorkInfo.getHjName_ks()
							+ "',longti:'" + gonchengWorkInfo.getLongti_ks()
							+ "',lati:'" + gonchengWorkInfo.getLati_ks() + "',isPc:'"
							+ gonchengWorkInfo.getIsPc_ks() + "',realPc:'"
							+ gonchengWorkInfo.getRealPc_ks() + "',isGps:'"
							+ gonchengWorkInfo.getIs_Gps_ks() + "',lbsLongti:'"
							+ gonchengWorkInfo.getLbsLongti_ks() + "',lbsLati:'"
							+ gonchengWorkInfo.getLbsLati_ks() + "',photoTime:'"
							// 到达记录的数据随此阶段一并提交
							+ gonchengWorkInfo.getPhotoTime_dz() + "',arriveTime:'"
							+ gonchengWorkInfo.getDateS_dz() + "',arriveLongti:'"
							+ gonchengWorkInfo.getLongti_dz() + "',arriveLati:'"
							+ gonchengWorkInfo.getLati_dz() + "',arriveLbsLongti:'"
							+ gonchengWorkInfo.getLbsLongti_dz() + "',arriveLbsLati:'"
							+ gonchengWorkInfo.getLbsLati_dz() + "',isArriveGps:'"
							+ gonchengWorkInfo.getIsGps_dz() + "'},"
							// 随工工作完成
							+ "{remark:'"
							+ gonchengWorkInfo.getRemark_wc() + "',dateS:'"
							+ gonchengWorkInfo.getDateS_wc() + "',hjName:'"
							+ gonchengWorkInfo.getHjName_wc() + "',attachName:'"
							+ gonchengWorkInfo.getAttachName_wc() + "',longti:'"
							+ gonchengWorkInfo.getLongti_wc() + "',lati:'"
							+ gonchengWorkInfo.getLati_wc() + "',isGps:'"
							+ gonchengWorkInfo.getIsGps_wc() + "',lbsLongti:'"
							+ gonchengWorkInfo.getLbsLongti_wc() + "',lbsLati:'"
							+ gonchengWorkInfo.getLbsLati_wc() + "',photoTime:'"
							+ gonchengWorkInfo.getPhotoTime_wc() + "',lbsTime:'"
							+ gonchengWorkInfo.getLbsTime_wc() + "',isPc:'"
							+ gonchengWorkInfo.getIsPc_wc() + "',realPc:'"
							+ gonchengWorkInfo.getRealPc_wc() + "'}"
							+ "]}";
				} else if (status.equals("待完成随工")) {
					submitStr = "{workId:'" + workid + "',isZf:'" + false + "',userId:'"
							+ userId + "',userName:'" + userName + "',processInfo:["
							+ "{remark:'" + gonchengWorkInfo.getRemark_wc()
							+ "',dateS:'" + gonchengWorkInfo.getDateS_wc()
							+ "',hjName:'" + gonchengWorkInfo.getHjName_wc()
							+ "',attachName:'" + gonchengWorkInfo.getAttachName_wc()
							+ "',longti:'" + gonchengWorkInfo.getLongti_wc()
							+ "',lati:'" + gonchengWorkInfo.getLati_wc()
							+ "',isGps:'" + gonchengWorkInfo.getIsGps_wc()
							+ "',lbsLongti:'" + gonchengWorkInfo.getLbsLongti_wc()
							+ "',lbsLati:'" + gonchengWorkInfo.getLbsLati_wc()
							+ "',photoTime:'" + gonchengWorkInfo.getPhotoTime_wc()
							+ "',lbsTime:'" + gonchengWorkInfo.getLbsTime_wc()
							+ "',isPc:'" + gonchengWorkInfo.getIsPc_wc()
							+ "',realPc:'" + gonchengWorkInfo.getRealPc_wc()
							+ "'}]}";
				}
			} else {
				// Acceptance and departure dates fall back to CommonMethodsUtil.getCurrentTime()
				// when the stored value is null. The other stages send their dates as stored.
				submitStr = "{workId:'" + workid + "',isZf:'" + false + "',userId:'"
						+ userId + "',userName:'" + userName + "',processInfo:["
						+ "{remark:'" + gonchengWorkInfo.getRemark_jd()
						+ "',dateS:'" + (gonchengWorkInfo.getDateS_jd() != null ? gonchengWorkInfo.getDateS_jd() : CommonMethodsUtil.getCurrentTime())
						+ "',hjName:'" + gonchengWorkInfo.getHjName_jd()
						+ "',actualProTime:'" + gonchengWorkInfo.getActualProTime_jd()
						+ "',proTime:'" + gonchengWorkInfo.getProTime_jd()
						+ "'},"
						+ "{remark:'" + gonchengWorkInfo.getRemark_cf()
						+ "',dateS:'" + (gonchengWorkInfo.getDateS_cf() != null ? gonchengWorkInfo.getDateS_cf() : CommonMethodsUtil.getCurrentTime())
						+ "',hjName:'" + gonchengWorkInfo.getHjName_cf()
						+ "',longti:'" + gonchengWorkInfo.getLongti_cf()
						+ "',lati:'" + gonchengWorkInfo.getLati_cf()
						+ "',isGps:'" + gonchengWorkInfo.getIsGps_cf()
						+ "',lbsLongti:'" + gonchengWorkInfo.getLbsLongti_cf()
						+ "',lbsLati:'" + gonchengWorkInfo.getLbsLati_cf()
						+ "',actualProTime:'" + gonchengWorkInfo.getActualProTime_cf()
						+ "',proTime:'" + gonchengWorkInfo.getProTime_cf()
						+ "'},"
						+ "{remark:'" + gonchengWorkInfo.getRemark_ks()
						+ "',dateS:'" + gonchengWorkInfo.getDateS_ks()
						+ "',hjName:'" + gonchengWorkInfo.getHjName_ks()
						+ "',longti:'" + gonchengWorkInfo.getLongti_ks()
						+ "',lati:'" + gonchengWorkInfo.getLati_ks()
						+ "',isPc:'" + gonchengWorkInfo.getIsPc_ks()
						+ "',realPc:'" + gonchengWorkInfo.getRealPc_ks()
						+ "',isGps:'" + gonchengWorkInfo.getIs_Gps_ks()
						+ "',lbsLongti:'" + gonchengWorkInfo.getLbsLongti_ks()
						+ "',lbsLati:'" + gonchengWorkInfo.getLbsLati_ks()
						+ "',photoTime:'" + gonchengWorkInfo.getPhotoTime_dz()
						+ "',arriveTime:'" + gonchengWorkInfo.getDateS_dz()
						+ "',arriveLongti:'" + gonchengWorkInfo.getLongti_dz()
						+ "',arriveLati:'" + gonchengWorkInfo.getLati_dz()
						+ "',arriveLbsLongti:'" + gonchengWorkInfo.getLbsLongti_dz()
						+ "',arriveLbsLati:'" + gonchengWorkInfo.getLbsLati_dz()
						+ "',isArriveGps:'" + gonchengWorkInfo.getIsGps_dz()
						+ "'},"
						+ "{remark:'" + gonchengWorkInfo.getRemark_wc()
						+ "',dateS:'" + gonchengWorkInfo.getDateS_wc()
						+ "',hjName:'" + gonchengWorkInfo.getHjName_wc()
						+ "',attachName:'" + gonchengWorkInfo.getAttachName_wc()
						+ "',longti:'" + gonchengWorkInfo.getLongti_wc()
						+ "',lati:'" + gonchengWorkInfo.getLati_wc()
						+ "',isGps:'" + gonchengWorkInfo.getIsGps_wc()
						+ "',lbsLongti:'" + gonchengWorkInfo.getLbsLongti_wc()
						+ "',lbsLati:'" + gonchengWorkInfo.getLbsLati_wc()
						+ "',photoTime:'" + gonchengWorkInfo.getPhotoTime_wc()
						+ "',lbsTime:'" + gonchengWorkInfo.getLbsTime_wc()
						+ "',isPc:'" + gonchengWorkInfo.getIsPc_wc()
						+ "',realPc:'" + gonchengWorkInfo.getRealPc_wc()
						+ "'}]}";
			}
			multipart = new MultipartEntity();
			// 随工 upload path, formatted with the two parts of the server path.
			paths1 = "http://%1$s:%2$s/NetMaintain/withworkersController/dealTask/";
			paths1 = String.format(paths1, pathArr[0], pathArr[1]);
			File file = null;
			// The recording part is optional. Parts are added in the order photoStart, submitData,
			// record.
			if (gonchengWorkInfo.getRecordPath_wc() != null) {
				file = new File(gonchengWorkInfo.getRecordPath_wc());
			}
			if (!status.equals("待完成随工")) {
				// 待完成随工时不上传开始照片
				File filePhotoStart = new File(gonchengWorkInfo.getPhotoPath_dz());
				multipart.addPart("photoStart", new FileBody(filePhotoStart, "multipart/form-data"
						, "utf-8"));
			}
			try {
				// StringBody with UTF-8 keeps Chinese text intact. The three catches only log, so
				// a failure here posts the body without submitData.
				multipart.addPart("submitData", new StringBody(submitStr, Charset.forName("utf-8")));
			} catch (IllegalCharsetNameException e) {
				e.printStackTrace();
			} catch (UnsupportedCharsetException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (file != null) {
				multipart.addPart("record", new FileBody(file, "multipart/form-data", "utf-8"));
			}
		} else if ("工程验收".equals(worktype)) {

			// For 工程验收: 待出发 sends departure, start with arrival, and completion; 待提交文档 sends
			// completion only; any other status adds the acceptance stage in front.
			if (status.equals("待出发")) {
				submitStr = "{workId:'"
						+ workid
						+ "',isZf:'"
						+ false
						+ "',userId:'"
						+ userId
						+ "',userName:'"
						+ userName
						+ "',processInfo:["
						+ "{remark:'"
						+ gonchengWorkInfo.getRemark_cf()
						+ "',dateS:'"
						+ gonchengWorkInfo.getDateS_cf()
						+ "',hjName:'"
						+ gonchengWorkInfo.getHjName_cf()
						+ "',longti:'"
						+ gonchengWorkInfo.getLongti_cf()
						+ "',lati:'"
						+ gonchengWorkInfo.getLati_cf()
						+ "',isGps:'"
						+ gonchengWorkInfo.getIsGps_cf()
						+ "',lbsLongti:'"
						+ gonchengWorkInfo.getLbsLongti_cf()
						+ "',lbsLati:'"
						+ gonchengWorkInfo.getLbsLati_cf()
						+ "'}," + "{remark:'"
						+ gonchengWorkInfo.getRemark_ks()
						+ "',dateS:'"
						+ gonchengWorkInfo.getDateS_ks()
						+ "',hjName:'" + gonchengWorkInfo.getHjName_ks() + "',longti:'"
						+ gonchengWorkInfo.getLongti_ks() + "',lati:'"
						+ gonchengWorkInfo.getLati_ks() + "',isPc:'"
						+ gonchengWorkInfo.getIsPc_ks() + "',realPc:'"
						+ gonchengWorkInfo.getRealPc_ks() + "',isGps:'"
						+ gonchengWorkInfo.getIs_Gps_ks() + "',lbsLongti:'"
						+ gonchengWorkInfo.getLbsLongti_ks() + "',lbsLati:'"
						+ gonchengWorkInfo.getLbsLati_ks() + "',photoTime:'"
						+ gonchengWorkInfo.getPhotoTime_dz() + "',arriveTime:'"
						+ gonchengWorkInfo.getDateS_dz() + "',arriveLongti:'"
						+ gonchengWorkInfo.getLongti_dz() + "',arriveLati:'"
						+ gonchengWorkInfo.getLati_dz() + "',arriveLbsLongti:'"
						+ gonchengWorkInfo.getLbsLongti_dz() + "',arriveLbsLati:'"
						+ gonchengWorkInfo.getLbsLati_dz() + "',isArriveGps:'"
						+ gonchengWorkInfo.getIsGps_dz() + "'}," + "{remark:'"
						+ gonchengWorkInfo.getRemark_wc() + "',dateS:'"
						+ gonchengWorkInfo.getDateS_wc() + "',hjName:'"
						+ gonchengWorkInfo.getHjName_wc() + "',attachName:'"
						+ gonchengWorkInfo.getAttachName_wc() + "'}" + "]}";
			} else if ("待提交文档".equals(status)) {
				submitStr = "{workId:'" + workid + "',isZf:'" + false + "',userId:'"
						+ userId + "',userName:'" + userName + "',processInfo:["
						+ "{remark:'" + gonchengWorkInfo.getRemark_wc() + "',dateS:'"
						+ gonchengWorkInfo.getDateS_wc() + "',hjName:'"
						+ gonchengWorkInfo.getHjName_wc() + "',attachName:'"
						+ gonchengWorkInfo.getAttachName_wc() + "'}" + "]}";
			} else {
				submitStr = "{workId:'" + workid + "',isZf:'" + false + "',userId:'"
						+ userId + "',userName:'" + userName + "',processInfo:["
						+ "{remark:'" + gonchengWorkInfo.getRemark_jd() + "',dateS:'"
						+ gonchengWorkInfo.getDateS_jd() + "',hjName:'"
						+ gonchengWorkInfo.getHjName_jd() + "'}," + "{remark:'"
						+ gonchengWorkInfo.getRemark_cf() + "',dateS:'"
						+ gonchengWorkInfo.getDateS_cf() + "',hjName:'"
						+ gonchengWorkInfo.getHjName_cf() + "',longti:'"
						+ gonchengWorkInfo.getLongti_cf() + "',lati:'"
						+ gonchengWorkInfo.getLati_cf() + "',isGps:'"
						+ gonchengWorkInfo.getIsGps_cf() + "',lbsLongti:'"
						+ gonchengWorkInfo.getLbsLongti_cf() + "',lbsLati:'"
						+ gonchengWorkInfo.getLbsLati_cf() + "'}," + "{remark:'"
						+ gonchengWorkInfo.getRemark_ks() + "',dateS:'"
						+ gonchengWorkInfo.getDateS_ks() + "',hjName:'"
						+ gonchengWorkInfo.getHjName_ks() + "',longti:'"
						+ gonchengWorkInfo.getLongti_ks() + "',lati:'"
						+ gonchengWorkInfo.getLati_ks() + "',isPc:'"
						+ gonchengWorkInfo.getIsPc_ks() + "',realPc:'"
						+ gonchengWorkInfo.getRealPc_ks() + "',isGps:'"
						+ gonchengWorkInfo.getIs_Gps_ks() + "',lbsLongti:'"
						+ gonchengWorkInfo.getLbsLongti_ks() + "',lbsLati:'"
						+ gonchengWorkInfo.getLbsLati_ks() + "',photoTime:'"
						+ gonchengWorkInfo.getPhotoTime_dz() + "',arriveTime:'"
						+ gonchengWorkInfo.getDateS_dz() + "',arriveLongti:'"
						+ gonchengWorkInfo.getLongti_dz() + "',arriveLati:'"
						+ gonchengWorkInfo.getLati_dz() + "',arriveLbsLongti:'"
						+ gonchengWorkInfo.getLbsLongti_dz() + "',arriveLbsLati:'"
						+ gonchengWorkInfo.getLbsLati_dz() + "',isArriveGps:'"
						+ gonchengWorkInfo.getIsGps_dz() + "'}," + "{remark:'"
						+ gonchengWorkInfo.getRemark_wc() + "',dateS:'"
						+ gonchengWorkInfo.getDateS_wc() + "',hjName:'"
						+ gonchengWorkInfo.getHjName_wc() + "',attachName:'"
						+ gonchengWorkInfo.getAttachName_wc() + "'}" + "]}";
			}
			multipart = new MultipartEntity();
			paths1 = "http://%1$s:%2$s/NetMaintain/acceptanceController/dealTask/";
			paths1 = String.format(paths1, pathArr[0], pathArr[1]);
			File filePhoto = null;
			// The completion attachment is sent as part "file" for every status of this type. The
			// arrival photo goes as "photo" unless the status is 待提交文档.
			File fileVideo_wc = new File(gonchengWorkInfo.getAttachPath_wc());
			if (!"待提交文档".equals(status)) {
				filePhoto = new File(gonchengWorkInfo.getPhotoPath_dz());
				multipart.addPart("photo", new FileBody(filePhoto, "multipart/form-data"
						, "utf-8"));
			}
			try {
				multipart.addPart("submitData", new StringBody(submitStr, Charset.forName("utf-8")));
			} catch (IllegalCharsetNameException e) {
				e.printStackTrace();
			} catch (UnsupportedCharsetException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			multipart.addPart("file", new FileBody(fileVideo_wc, "multipart/form-data"
					, "utf-8"));
		} else if ("故障".equals(worktype)) {
			// Fault analysis texts come from "guzhangProInfo" under the key name plus the order
			// id, for example faultTypesStrG1. A missing key gives null, which is written as
			// 'null'.
			SharedPreferences spPreferences = getSharedPreferences("guzhangProInfo", MODE_PRIVATE);
			String measureStr = spPreferences.getString("measureStr" + workid, null);
			String faultTypesStr = spPreferences.getString("faultTypesStr" + workid, null);
			String faultReasonsStr = spPreferences.getString("faultReasonsStr" + workid, null);
			String deviceManuStr = spPreferences.getString("deviceManuStr" + workid, null);
			String deviceStr = spPreferences.getString("deviceStr" + workid, null);

			// 关于故障提交json串
			if (status.equals("待出发")) {
				// For 故障: 待出发 sends departure, arrival and completion; 正在处理 sends completion only;
				// any other status also sends acceptance first. Missing dates, photo times and lbs
				// times fall back to the current time.
				submitStr = "{workId:'" + workid + "',isZf:'" + false + "',userId:'"
						+ userId + "',userName:'" + userName + "',processInfo:["
						+ "{remark:'" + gonchengWorkInfo.getRemark_cf()
						+ "',dateS:'" + (gonchengWorkInfo.getDateS_cf() != null ? gonchengWorkInfo.getDateS_cf() : CommonMethodsUtil.getCurrentTime())
						+ "',hjName:'" + gonchengWorkInfo.getHjName_cf()
						+ "',longti:'" + gonchengWorkInfo.getLongti_cf()
						+ "',lati:'" + gonchengWorkInfo.getLati_cf()
						+ "',isGps:'" + gonchengWorkInfo.getIsGps_cf()
						+ "',lbsLongti:'" + gonchengWorkInfo.getLbsLongti_cf()
						+ "',lbsLati:'" + gonchengWorkInfo.getLbsLati_cf()
						+ "',actualProTime:'" + gonchengWorkInfo.getActualProTime_cf()
						+ "',proTime:'" + gonchengWorkInfo.getProTime_cf()
						+ "'},"
						+ "{remark:'" + gonchengWorkInfo.getRemark_dz()
						+ "',dateS:'" + (gonchengWorkInfo.getDateS_dz() != null ? gonchengWorkInfo.getDateS_dz() : CommonMethodsUtil.getCurrentTime())
						+ "',hjName:'" + gonchengWorkInfo.getHjName_dz()
						+ "',longti:'" + gonchengWorkInfo.getLongti_dz()
						+ "',lati:'" + gonchengWorkInfo.getLati_dz()
						+ "',isPc:'" + gonchengWorkInfo.getIsPc_dz()
						+ "',realPc:'" + gonchengWorkInfo.getRealPc_dz()
						+ "',isGps:'" + gonchengWorkInfo.getIsGps_dz()
						+ "',lbsLongti:'" + gonchengWorkInfo.getLbsLongti_dz()
						+ "',lbsLati:'" + gonchengWorkInfo.getLbsLati_dz()
						+ "',photoTime:'"
						+ (gonchengWorkInfo.getPhotoTime_dz() != null ? gonchengWorkInfo.getPhotoTime_dz()
								: CommonMethodsUtil.getCurrentTime())
						+ "'},"
						+ "{remark:'" + gonchengWorkInfo.getRemark_wc()
						+ "',dateS:'" + (gonchengWorkInfo.getDateS_wc() != null ? gonchengWorkInfo.getDateS_wc() : CommonMethodsUtil.getCurrentTime())
						+ "',hjName:'" + gonchengWorkInfo.getHjName_wc()
						+ "',longti:'" + gonchengWorkInfo.getLongti_wc()
						+ "',lati:'" + gonchengWorkInfo.getLati_wc()
						+ "',isGps:'" + gonchengWorkInfo.getIsGps_wc()
						+ "',lbsLongti:'" + gonchengWorkInfo.getLbsLongti_wc()
						+ "',lbsLati:'" + gonchengWorkInfo.getLbsLati_wc()
						+ "',photoTime:'"
						+ (gonchengWorkInfo.getPhotoTime_wc() != null ? gonchengWorkInfo.getPhotoTime_wc()
								: CommonMethodsUtil.getCurrentTime())
						+ "',lbsTime:'"
						+ (gonchengWorkInfo.getLbsTime_wc() != null ? gonchengWorkInfo.getLbsTime_wc()
								: CommonMethodsUtil.getCurrentTime())
						+ "',isPc:'" + gonchengWorkInfo.getIsPc_wc()
						+ "',realPc:'" + gonchengWorkInfo.getRealPc_wc()
						+ "',measureStr:'" + measureStr
						+ "',faultTypesStr:'" + faultTypesStr
						+ "',faultReasonsStr:'" + faultReasonsStr
						+ "',deviceManuStr:'" + deviceManuStr
						+ "',deviceStr:'" + deviceStr
						+ "'}" + "]}";
			} else if ("正在处理".equals(status)) {
				// Completion only, carrying the five analysis texts in the same stage object.
				submitStr = "{workId:'" + workid + "',isZf:'" + false +
						"',userId:'" + userId +
						"',userName:'" + userName +
						"',processInfo:[" +
						"{remark:'" + gonchengWorkInfo.getRemark_wc() +
						"',dateS:'" + (gonchengWorkInfo.getDateS_wc() != null ? gonchengWorkInfo.getDateS_wc() : CommonMethodsUtil.getCurrentTime()) +
						"',hjName:'" + gonchengWorkInfo.getHjName_wc() +
						"',longti:'" + gonchengWorkInfo.getLongti_wc() +
						"',lati:'" + gonchengWorkInfo.getLati_wc() + "',isGps:'"
						+ gonchengWorkInfo.getIsGps_wc() + "',lbsLongti:'"
						+ gonchengWorkInfo.getLbsLongti_wc() + "',lbsLati:'"
						+ gonchengWorkInfo.getLbsLati_wc() + "',photoTime:'"
						+ (gonchengWorkInfo.getPhotoTime_wc() != null ? gonchengWorkInfo.getPhotoTime_wc()
								: CommonMethodsUtil.getCurrentTime()) + "',lbsTime:'"
						+ (gonchengWorkInfo.getLbsTime_wc() != null ? gonchengWorkInfo.getLbsTime_wc()
								: CommonMethodsUtil.getCurrentTime()) + "',isPc:'"
						+ gonchengWorkInfo.getIsPc_wc() + "',realPc:'"
						+ gonchengWorkInfo.getRealPc_wc() + "',measureStr:'"
						+ measureStr + "',faultTypesStr:'" + faultTypesStr + "',faultReasonsStr:'"
						+ faultReasonsStr + "',deviceManuStr:'" + deviceManuStr
						+ "',deviceStr:'" + deviceStr
						+ "'}" + "]}";
			} else {
				submitStr = "{workId:'" + workid + "',isZf:'" + false + "',userId:'"
						+ userId + "',userName:'" + userName + "',processInfo:["
						+ "{remark:'" + gonchengWorkInfo.getRemark_jd()
						+ "',dateS:'" + (gonchengWorkInfo.getDateS_jd() != null ? gonchengWorkInfo.getDateS_jd() : CommonMethodsUtil.getCurrentTime())
						+ "',hjName:'" + gonchengWorkInfo.getHjName_jd()
						+ "',actualProTime:'" + gonchengWorkInfo.getActualProTime_jd()
						+ "',proTime:'" + gonchengWorkInfo.getProTime_jd()
						+ "'},"
						+ "{remark:'" + gonchengWorkInfo.getRemark_cf()
						+ "',dateS:'" + (gonchengWorkInfo.getDateS_cf() != null ? gonchengWorkInfo.getDateS_cf() : CommonMethodsUtil.getCurrentTime())
						+ "',hjName:'" + gonchengWorkInfo.getHjName_cf()
						+ "',longti:'" + gonchengWorkInfo.getLongti_cf()
						+ "',lati:'" + gonchengWorkInfo.getLati_cf()
						+ "',isGps:'" + gonchengWorkInfo.getIsGps_cf()
						+ "',lbsLongti:'" + gonchengWorkInfo.getLbsLongti_cf()
						+ "',lbsLati:'" + gonchengWorkInfo.getLbsLati_cf()
						+ "',actualProTime:'" + gonchengWorkInfo.getActualProTime_cf()
						+ "',proTime:'" + gonchengWorkInfo.getProTime_cf()
						+ "'},"
						// 到站字段
						+ "{remark:'" + gonchengWorkInfo.getRemark_dz()
						+ "',dateS:'" + (gonchengWorkInfo.getDateS_dz() != null ? gonchengWorkInfo.getDateS_dz() : CommonMethodsUtil.getCurrentTime())
						+ "',hjName:'" + gonchengWorkInfo.getHjName_dz()
						+ "',longti:'" + gonchengWorkInfo.getLongti_dz()
						+ "',lati:'" + gonchengWorkInfo.getLati_dz()
						+ "',isPc:'" + gonchengWorkInfo.getIsPc_dz()
						+ "',realPc:'" + gonchengWorkInfo.getRealPc_dz()
						+ "',isGps:'" + gonchengWorkInfo.getIsGps_dz()
						+ "',lbsLongti:'" + gonchengWorkInfo.getLbsLongti_dz()
						+ "',lbsLati:'" + gonchengWorkInfo.getLbsLati_dz()
						+ "',photoTime:'"
						+ (gonchengWorkInfo.getPhotoTime_dz() != null ? gonchengWorkInfo.getPhotoTime_dz()
								: CommonMethodsUtil.getCurrentTime())
						+ "'},"
						// 故障处理字段
						+ "{remark:'"
						+ gonchengWorkInfo.getRemark_wc()
						+ "',dateS:'"
						+ (gonchengWorkInfo.getDateS_wc() != null ? gonchengWorkInfo.getDateS_wc() : CommonMethodsUtil.getCurrentTime())
						+ "',hjName:'"
						+ gonchengWorkInfo.getHjName_wc()
						+ "',longti:'"
						+ gonchengWorkInfo.getLongti_wc()
						+ "',lati:'"
						+ gonchengWorkInfo.getLati_wc()
						+ "',isGps:'"
						+ gonchengWorkInfo.getIsGps_wc()
						+ "',lbsLongti:'"
						+ gonchengWorkInfo.getLbsLongti_wc()
						+ "',lbsLati:'"
						+ gonchengWorkInfo.getLbsLati_wc()
						+ "',photoTime:'"
						+ (gonchengWorkInfo.getPhotoTime_wc() != null ? gonchengWorkInfo.getPhotoTime_wc()
								: CommonMethodsUtil.getCurrentTime())
						+ "',lbsTime:'"
						+ (gonchengWorkInfo.getLbsTime_wc() != null ? gonchengWorkInfo.getLbsTime_wc()
								: CommonMethodsUtil.getCurrentTime())
						+ "',isPc:'" + gonchengWorkInfo.getIsPc_wc()
						+ "',realPc:'"
						+ gonchengWorkInfo.getRealPc_wc()
						+ "',measureStr:'"
						+ measureStr
						+ "',faultTypesStr:'"
						+ faultTypesStr
						+ "',faultReasonsStr:'"
						+ faultReasonsStr
						+ "',deviceManuStr:'"
						+ deviceManuStr
						+ "',deviceStr:'"
						+ deviceStr
						+ "'}" + "]}";

			}
			multipart = new MultipartEntity();
			paths1 = "http://%1$s:%2$s/NetMaintain/faultController/dealTask/";
			paths1 = String.format(paths1, pathArr[0], pathArr[1]);
			File filePhoto_ks = null;
			if (!"正在处理".equals(status)) {
				// 当状态为正在处理时无需加入开始照片
				filePhoto_ks = new File(gonchengWorkInfo.getPhotoPath_dz());
				multipart.addPart("photoStart", new FileBody(filePhoto_ks,
						"multipart/form-data", "utf-8"));
			}
			// The completion photo is attached as photoEnd for every status of this type.
			File filePhoto_wc = new File(gonchengWorkInfo.getPhotoPath_wc());
			try {
				multipart.addPart("submitData",
						new StringBody(submitStr, Charset
								.forName("utf-8")));
			} catch (IllegalCharsetNameException e) {
				e.printStackTrace();
			} catch (UnsupportedCharsetException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			multipart.addPart("photoEnd", new FileBody(filePhoto_wc, "multipart/form-data", "utf-8"));

		} else if ("资源核查".equals(worktype)) {

			// For 资源核查: a pending-acceptance status sends acceptance, departure and start; 待出发
			// sends departure and start; 待上报 sends completion with its location and deviation
			// values. Only the submitData part is uploaded.
			if (!status.equals("待接单(驻点负责人)") && !status.equals("待接单(维护员)")) {
				if (status.equals("待出发")) {
					submitStr = "{workId:'" + workid + "',isZf:'" + false + "',userId:'"
							+ userId + "',userName:'" + userName + "',processInfo:["
							+ "{remark:'" + gonchengWorkInfo.getRemark_cf()
							+ "',dateS:'" + gonchengWorkInfo.getDateS_cf() + "',hjName:'"
							+ gonchengWorkInfo.getHjName_cf() + "',longti:'"
							+ gonchengWorkInfo.getLongti_cf() + "',lati:'"
							+ gonchengWorkInfo.getLati_cf() + "',isGps:'"
							+ gonchengWorkInfo.getIsGps_cf() + "',lbsLongti:'"
							+ gonchengWorkInfo.getLbsLongti_cf() + "',lbsLati:'"
							+ gonchengWorkInfo.getLbsLati_cf() + "'}," + "{remark:'"
							+ gonchengWorkInfo.getRemark_ks()
							+ "',dateS:'" + gonchengWorkInfo.getDateS_ks()
							+ "',hjName:'" + gonchengWorkInfo.getHjName_ks()
							+ "',longti:'" + gonchengWorkInfo.getLongti_ks()
							+ "',lati:'" + gonchengWorkInfo.getLati_ks()
							+ "',isPc:'" + gonchengWorkInfo.getIsPc_ks()
							+ "',realPc:'" + gonchengWorkInfo.getRealPc_ks()
							+ "',isGps:'" + gonchengWorkInfo.getIs_Gps_ks()
							+ "',lbsLongti:'" + gonchengWorkInfo.getLbsLongti_ks()
							+ "',lbsLati:'" + gonchengWorkInfo.getLbsLati_ks()
							+ "'}]}";
				} else if (status.equals("待上报")) {
					submitStr = "{workId:'" + workid + "',isZf:'" + false + "',userId:'"
							+ userId + "',userName:'" + userName + "',processInfo:["
							+ "{remark:'" + gonchengWorkInfo.getRemark_wc()
							+ "',dateS:'" + gonchengWorkInfo.getDateS_wc()
							+ "',hjName:'" + gonchengWorkInfo.getHjName_wc()
							+ "',attachName:'" + gonchengWorkInfo.getAttachName_wc()
							+ "',longti:'" + gonchengWorkInfo.getLongti_wc()
							+ "',lati:'" + gonchengWorkInfo.getLati_wc()
							+ "',isGps:'" + gonchengWorkInfo.getIsGps_wc()
							+ "',lbsLongti:'" + gonchengWorkInfo.getLbsLongti_wc()
							+ "',lbsLati:'" + gonchengWorkInfo.getLbsLati_wc()
							+ "',lbsTime:'" + gonchengWorkInfo.getLbsTime_wc()
							+ "',isPc:'" + gonchengWorkInfo.getIsPc_wc()
							+ "',realPc:'" + gonchengWorkInfo.getRealPc_wc()
							+ "'}]}";
				}
			} else {
				submitStr = "{workId:'" + workid + "',isZf:'" + false + "',userId:'"
						+ userId + "',userName:'" + userName + "',processInfo:["
						+ "{remark:'" + gonchengWorkInfo.getRemark_jd()
						+ "',dateS:'" + gonchengWorkInfo.getDateS_jd()
						+ "',hjName:'" + gonchengWorkInfo.getHjName_jd()
						+ "'}," + "{remark:'" + gonchengWorkInfo.getRemark_cf()
						+ "',dateS:'" + gonchengWorkInfo.getDateS_cf()
						+ "',hjName:'" + gonchengWorkInfo.getHjName_cf()
						+ "',longti:'" + gonchengWorkInfo.getLongti_cf()
						+ "',lati:'" + gonchengWorkInfo.getLati_cf()
						+ "',isGps:'" + gonchengWorkInfo.getIsGps_cf()
						+ "',lbsLongti:'" + gonchengWorkInfo.getLbsLongti_cf()
						+ "',lbsLati:'" + gonchengWorkInfo.getLbsLati_cf()
						+ "'}," + "{remark:'" + gonchengWorkInfo.getRemark_ks()
						+ "',dateS:'" + gonchengWorkInfo.getDateS_ks()
						+ "',hjName:'" + gonchengWorkInfo.getHjName_ks()
						+ "',longti:'" + gonchengWorkInfo.getLongti_ks()
						+ "',lati:'" + gonchengWorkInfo.getLati_ks()
						+ "',isPc:'" + gonchengWorkInfo.getIsPc_ks()
						+ "',realPc:'" + gonchengWorkInfo.getRealPc_ks()
						+ "',isGps:'" + gonchengWorkInfo.getIs_Gps_ks()
						+ "',lbsLongti:'" + gonchengWorkInfo.getLbsLongti_ks()
						+ "',lbsLati:'" + gonchengWorkInfo.getLbsLati_ks()
						+ "'}]}";
			}
			paths1 = "http://%1$s:%2$s/NetMaintain/getResourceCheckController/dealTask/";
			paths1 = String.format(paths1, pathArr[0], pathArr[1]);
			multipart = new MultipartEntity();
			try {
				multipart.addPart("submitData", new StringBody(submitStr, Charset.forName("utf-8")));
			} catch (IllegalCharsetNameException e) {
				e.printStackTrace();
			} catch (UnsupportedCharsetException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else if ("发电".equals(worktype)) {
			// A generator order needs a recorded run time. Without fadianTime, the method stops
			// with a toast asking to finish the run first, before any dialog opens or anything is
			// sent.
			if (gonchengWorkInfo.getFadianTime() == null) {
				Toast.makeText(this, "请先完成发电，再进行提交!", Toast.LENGTH_LONG).show();
				return;
			}
			// 待出发 sends departure, arrival and completion; other statuses add acceptance first.
			// Both send dateS_ks and dateS_dz taken from the arrival date, and a fixed hjName of
			// "正在发电" for completion.
			if (status.equals("待出发")) {
				submitStr = "{workId:'" + workid
						+ "',isZf:'" + false
						+ "',userId:'" + userId
						+ "',userName:'" + userName + "',processInfo:["
						+ "{remark:'" + gonchengWorkInfo.getRemark_cf()
						+ "',dateS:'" + (gonchengWorkInfo.getDateS_cf() != null ? gonchengWorkInfo.getDateS_cf() : CommonMethodsUtil.getCurrentTime())
						+ "',hjName:'" + gonchengWorkInfo.getHjName_cf()
						+ "',longti:'" + gonchengWorkInfo.getLongti_cf()
						+ "',lati:'" + gonchengWorkInfo.getLati_cf()
						+ "',isGps:'"
						+ gonchengWorkInfo.getIsGps_cf()
						+ "',lbsLongti:'"
						+ gonchengWorkInfo.getLbsLongti_cf()
						+ "',lbsLati:'" + gonchengWorkInfo.getLbsLati_cf()
						+ "',actualProTime:'" + gonchengWorkInfo.getActualProTime_cf()
						+ "',proTime:'" + gonchengWorkInfo.getProTime_cf()
						+ "'},"
						+ "{remark:'"
						+ gonchengWorkInfo.getRemark_dz()
						+ "',measureStr:'" + fadianPreferences.getString("measureStr" + workid, "")
						+ "',faultTypesStr:'" + fadianPreferences.getString("faultTypesStr" + workid, "")
						+ "',faultReasonsStr:'" + fadianPreferences.getString("faultReasonsStr" + workid, "")
						+ "',dateS_ks:'" + (gonchengWorkInfo.getDateS_dz() != null ? gonchengWorkInfo.getDateS_dz() : CommonMethodsUtil.getCurrentTime())
						+ "',dateS_dz:'" + (gonchengWorkInfo.getDateS_dz() != null ? gonchengWorkInfo.getDateS_dz() : CommonMethodsUtil.getCurrentTime())
						+ "',hjName:'" + gonchengWorkInfo.getHjName_dz()
						+ "',longti:'" + gonchengWorkInfo.getLongti_dz()
						+ "',lati:'" + gonchengWorkInfo.getLati_dz()
						+ "',isPc:'" + gonchengWorkInfo.getIsPc_dz()
						+ "',realPc:'" + gonchengWorkInfo.getRealPc_dz()
						+ "',isGps:'" + gonchengWorkInfo.getIsGps_dz()
						+ "',lbsLongti:'" + gonchengWorkInfo.getLbsLongti_dz()
						+ "',lbsLati:'" + gonchengWorkInfo.getLbsLati_dz()
						+ "',photoTime:'" + (gonchengWorkInfo.getPhotoTime_dz() != null ? gonchengWorkInfo.getPhotoTime_dz() : CommonMethodsUtil.getCurrentTime())
						+ "',oilEngineId:'" + gonchengWorkInfo.getOilMacId()
						+ "'},"
						+ "{remark:'" + gonchengWorkInfo.getRemark_wc()
						+ "',dateS:'" + (gonchengWorkInfo.getDateS_wc() != null ? gonchengWorkInfo.getDateS_wc() : CommonMethodsUtil.getCurrentTime())
						+ "',hjName:'" + "正在发电"
						+ "',attachName:'" + gonchengWorkInfo.getAttachName_wc()
						+ "',longti:'" + gonchengWorkInfo.getLongti_wc()
						+ "',lati:'" + gonchengWorkInfo.getLati_wc()
						+ "',isGps:'" + gonchengWorkInfo.getIsGps_wc()
						+ "',lbsLongti:'" + gonchengWorkInfo.getLbsLongti_wc()
						+ "',lbsLati:'" + gonchengWorkInfo.getLbsLati_wc()
						+ "',photoTime:'" + (gonchengWorkInfo.getPhotoTime_wc() != null ? gonchengWorkInfo.getPhotoTime_wc() : CommonMethodsUtil.getCurrentTime())
						+ "',lbsTime:'" + gonchengWorkInfo.getLbsTime_wc()
						+ "',isPc:'" + gonchengWorkInfo.getIsPc_wc()
						+ "',realPc:'" + gonchengWorkInfo.getRealPc_wc()
						+ "',fadianTime:'" + gonchengWorkInfo.getFadianTime()
						+ "'}]}";
			} else {
				submitStr = "{workId:'" + workid + "',isZf:'" + false
						+ "',userId:'" + userId + "',userName:'"
						+ userName
						+ "',processInfo:["
						+ "{remark:'" + gonchengWorkInfo.getRemark_jd()
						+ "',dateS:'" + (gonchengWorkInfo.getDateS_jd() != null ? gonchengWorkInfo.getDateS_jd() : CommonMethodsUtil.getCurrentTime())
						+ "',hjName:'" + gonchengWorkInfo.getHjName_jd()
						+ "',actualProTime:'" + gonchengWorkInfo.getActualProTime_jd()
						+ "',proTime:'" + gonchengWorkInfo.getProTime_jd()
						+ "'},"
						+ "{remark:'"
						+ gonchengWorkInfo.getRemark_cf()
						+ "',dateS:'" + (gonchengWorkInfo.getDateS_cf() != null ? gonchengWorkInfo.getDateS_cf() : CommonMethodsUtil.getCurrentTime())
						+ "',hjName:'" + gonchengWorkInfo.getHjName_cf()
						+ "',longti:'" + gonchengWorkInfo.getLongti_cf()
						+ "',lati:'" + gonchengWorkInfo.getLati_cf()
						+ "',isGps:'" + gonchengWorkInfo.getIsGps_cf()
						+ "',lbsLongti:'" + gonchengWorkInfo.getLbsLongti_cf()
						+ "',lbsLati:'" + gonchengWorkInfo.getLbsLati_cf()
						+ "',actualProTime:'" + gonchengWorkInfo.getActualProTime_cf()
						+ "',proTime:'" + gonchengWorkInfo.getProTime_cf()
						+ "'},"

						+ "{remark:'" + gonchengWorkInfo.getRemark_dz()
						+ "',measureStr:'" + fadianPreferences.getString("measureStr" + workid, "")
						+ "',faultTypesStr:'" + fadianPreferences.getString("faultTypesStr" + workid, "")
						+ "',faultReasonsStr:'" + fadianPreferences.getString("faultReasonsStr" + workid, "")
						+ "',dateS_ks:'" + (gonchengWorkInfo.getDateS_dz() != null ? gonchengWorkInfo.getDateS_dz() : CommonMethodsUtil.getCurrentTime())
						+ "',dateS_dz:'" + (gonchengWorkInfo.getDateS_dz() != null ? gonchengWorkInfo.getDateS_dz() : CommonMethodsUtil.getCurrentTime())
						+ "',hjName:'" + gonchengWorkInfo.getHjName_dz()
						+ "',longti:'" + gonchengWorkInfo.getLongti_dz()
						+ "',lati:'" + gonchengWorkInfo.getLati_dz()
						+ "',isPc:'" + gonchengWorkInfo.getIsPc_dz()
						+ "',realPc:'" + gonchengWorkInfo.getRealPc_dz()
						+ "',isGps:'" + gonchengWorkInfo.getIsGps_dz()
						+ "',lbsLongti:'" + gonchengWorkInfo.getLbsLongti_dz()
						+ "',lbsLati:'" + gonchengWorkInfo.getLbsLati_dz()
						+ "',photoTime:'" + (gonchengWorkInfo.getPhotoTime_dz() != null ? gonchengWorkInfo.getPhotoTime_dz() : CommonMethodsUtil.getCurrentTime())
						+ "',oilEngineId:'" + gonchengWorkInfo.getOilMacId()
						+ "'},"
						+ "{remark:'" + gonchengWorkInfo.getRemark_wc()
						+ "',dateS:'" + (gonchengWorkInfo.getDateS_wc() != null ? gonchengWorkInfo.getDateS_wc() : CommonMethodsUtil.getCurrentTime())
						+ "',hjName:'" + "正在发电"
						+ "',attachName:'" + gonchengWorkInfo.getAttachName_wc()
						+ "',longti:'" + gonchengWorkInfo.getLongti_wc()
						+ "',lati:'" + gonchengWorkInfo.getLati_wc()
						+ "',isGps:'" + gonchengWorkInfo.getIsGps_wc()
						+ "',lbsLongti:'" + gonchengWorkInfo.getLbsLongti_wc()
						+ "',lbsLati:'" + gonchengWorkInfo.getLbsLati_wc()
						+ "',photoTime:'" + (gonchengWorkInfo.getPhotoTime_wc() != null ? gonchengWorkInfo.getPhotoTime_wc() : CommonMethodsUtil.getCurrentTime())
						+ "',lbsTime:'" + gonchengWorkInfo.getLbsTime_wc()
						+ "',isPc:'" + gonchengWorkInfo.getIsPc_wc()
						+ "',realPc:'" + gonchengWorkInfo.getRealPc_wc()
						+ "',fadianTime:'" + gonchengWorkInfo.getFadianTime()
						+ "'}]}";
			}
			paths1 = "http://%1$s:%2$s/NetMaintain/electricityController/dealTask/";
			paths1 = String.format(paths1, pathArr[0], pathArr[1]);
			File filePhotoStart = null;
			File filePhotoEnd = null;
			// Photos are optional for this type; each part is added only when its path is stored.
			if (gonchengWorkInfo.getPhotoPath_dz() != null) {
				filePhotoStart = new File(gonchengWorkInfo.getPhotoPath_dz());
			}
			if (gonchengWorkInfo.getPhotoPath_wc() != null) {
				filePhotoEnd = new File(gonchengWorkInfo.getPhotoPath_wc());
			}
			multipart = new MultipartEntity();
			try {
				multipart.addPart("submitData", new StringBody(submitStr, Charset.forName("utf-8")));
			} catch (IllegalCharsetNameException e) {
				e.printStackTrace();
			} catch (UnsupportedCharsetException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (filePhotoStart != null) {
				multipart.addPart("photoStart", new FileBody(filePhotoStart,
						"multipart/form-data", "utf-8"));
			}
			if (filePhotoEnd != null) {
				multipart.addPart("photoEnd", new FileBody(filePhotoEnd, "multipart/form-data", "utf-8"));
			}
		}
		// Message 6 shows submit dialog 2 through pdHandler, and the AsyncTask closes it in
		// onPostExecute.
		pdHandler.sendEmptyMessage(6);
		// doInBackground runs off the UI thread and returns null on any exception; onPostExecute
		// runs on the UI thread with that result.
		new AsyncTask<Void, Void, HttpResponse>() {

			@Override
			protected HttpResponse doInBackground(Void... params) {
				HttpResponse response = null;
				HttpPost post;
				try {
					post = new HttpPost(paths1);
					// A new client is made for each submission, with 180000 ms (three-minute)
					// connect and read timeouts. The string keys are the same ones that
					// CoreConnectionPNames and CoreProtocolPNames name in the other submit
					// methods.
					HttpClient client = new DefaultHttpClient();
					client.getParams().setParameter(
							"http.connection.timeout", 180000);// 设置连接超时
					client.getParams()
							.setParameter("http.socket.timeout", 180000);// 设置等待数据超时
					client.getParams().setParameter(
							"http.protocol.content-charset",
							Charset.forName("UTF-8"));
					post.setEntity(multipart);
					// The response is wrapped by NewNetUtil.buffered and returned for
					// onPostExecute, which reads its entity.
					response = NewNetUtil.buffered(client.execute(post));

				} catch (Exception e1) {
					e1.printStackTrace();
				}
				return response;
			}

			@Override
			protected void onPostExecute(HttpResponse result) {
				dismissDialog(2);
				// Only status 200 with the body "success", ignoring case, counts as done. Any
				// other body is shown in a failure dialog, any other status in a toast, and a null
				// response shows nothing.
				if (result != null
						&& result.getStatusLine().getStatusCode() == 200) {
					try {
						String str = EntityUtils
								.toString(result.getEntity());
						if (("success").equalsIgnoreCase(str)) {
							// On success the stored row is removed, and a completion record is
							// written with the order name, type, id and the current time in
							// yyyy-MM-dd HH:mm:ss form.
							dbHelper.delteGongchengInfo(workid, worktype);
							Date nowTime = new Date();
							SimpleDateFormat timeFormat = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss");
							String date = timeFormat.format(nowTime);

							dbHelper.insertWorkWC(workName, worktype, workid, date);
							new AlertDialog.Builder(NewWorkOrderActivity.this)
									.setMessage("提交成功！").create().show();
						} else {
							new AlertDialog.Builder(NewWorkOrderActivity.this)
									.setMessage(
											"提交失败，服务器出现异常，返回值\""
													+ str + "\"")
									.create().show();
						}
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else if (result != null) {
					Toast.makeText(
							NewWorkOrderActivity.this,
							"异常,错误号：\"" + result.getStatusLine().getStatusCode()
									+ "\"", Toast.LENGTH_SHORT).show();
				}
				// The stored list reloads in every outcome, so it reflects any delete.
				initListYbwsc();
			}

		}.execute();
	}
	
	
	
	/**
	 * 根据工单类型和状态组装提交数据，并上传到服务器
	 * 
	 * **/
	public void submitDataBD(final String workid,final String worktype){
		// Same flow as submitData, for 本地网传输 orders: it reads the BD table, takes the status from
		// that table, and posts to the BD dealTask paths.
		GonchengWorkInfoBD gc =dbHelper.inqueryGongchenInfoBD(workid, worktype);
		String serverPath = ConfigUtils.getInstances().getServerPath(this);
		String [] sp = serverPath.split(":");
		status=dbHelper.inqueryGongchengStatusBD(workid, worktype);
		if("随工".equals(worktype)){
			// A pending-acceptance status sends all four 随工 stages; 待出发 sends three; 待完成随工 sends
			// completion only.
			if(status.equals("待接单(驻点负责人)") 
			      || status.equals("待接单(维护员)")
					   ) {
				submitStr="{workId:'"+workid+"',isZf:'"+"false"+"',"+"userId:'"+userId+"',userName:'"+userName+"',"
						+"processInfo:[{remark:'"+gc.getRemark_jd()+"',dateS:'"+gc.getDateS_jd()+"',hjName:'"+gc.getHjName_jd()+"',actualProTime:'"+gc.getActualProTime_jd()+"',proTime:'"+gc.getProTime_jd()+"'},"
						+"{remark:'"+gc.getRemark_cf()+"',dateS:'"+gc.getDateS_cf()+"',hjName:'"+gc.getHjName_cf()+"',longti:'"+gc.getLongti_cf()+"',lati:'"+gc.getLati_cf()+"',isGps:'"+gc.getIsGps_cf()+"',lbsLongti:'"+gc.getLbsLongti_cf()+"',lbsLati:'"+gc.getLbsLati_cf()+"',actualProTime:'"+gc.getActualProTime_cf()+"',proTime:'"+gc.getProTime_cf()+"'},"
							+"{remark:'"+gc.getRemark_ks()+"',dateS:'"+gc.getDateS_ks()+"',hjName:'"+gc.getHjName_ks()+"',longti:'"+gc.getLongti_ks()+"',lati:'"+gc.getLati_ks()+"',isGps:'"+gc.getIs_Gps_ks()+"',lbsLongti:'"+gc.getLbsLongti_ks()+"',lbsLati:'"+gc.getLbsLati_ks()+"',photoTime:'"+gc.getPhotoTime_ks()
							+"',arriveTime:'"+gc.getDateS_dz()+"',arriveLongti:'"+gc.getLongti_dz()+"',arriveLati:'"+gc.getLati_dz()+"',arriveLbsLongti:'"+gc.getLbsLongti_dz()+"',arriveLbsLati:'"+gc.getLbsLati_dz()+"',isArriveGps:'"+gc.getIsGps_dz()+"'},"
									+"{remark:'"+gc.getRemark_wc()+"',dateS:'"+gc.getDateS_wc()+"',hjName:'"+gc.getHjName_wc()+"',attachName:'"+gc.getAttachName_wc()
									+"',longti:'"+gc.getLongti_wc()+"',lati:'"+gc.getLati_wc()+"',isGps:'"+gc.getIsGps_wc()+"',lbsLongti:'"+gc.getLbsLongti_wc()+"',lbsLati:'"+gc.getLbsLati_wc()+"',photoTime:'"+gc.getPhotoTime_wc()+"',lbsTime:'"+gc.getLbsTime_wc()+"'}"
											+"]}";
			}else if(status.equals("待出发")){
				submitStr="{workId:'"+workid+"',isZf:'"+"false"+"',"+"userId:'"+userId+"',userName:'"+userName+"',"
						+"processInfo:[{remark:'"+gc.getRemark_cf()+"',dateS:'"+gc.getDateS_cf()+"',hjName:'"+gc.getHjName_cf()
						+"',longti:'"+gc.getLongti_cf()+"',lati:'"+gc.getLati_cf()+"',isGps:'"+gc.getIsGps_cf()+"',lbsLongti:'"+gc.getLbsLongti_cf()+"',lbsLati:'"+gc.getLbsLati_cf()
						+"',actualProTime:'"+gc.getActualProTime_cf()+"',proTime:'"+gc.getProTime_cf()+"'},"
						
								+"{remark:'"+gc.getRemark_ks()+"',dateS:'"+gc.getDateS_ks()+"',hjName:'"+gc.getHjName_ks()+"',longti:'"+gc.getLongti_ks()+"',lati:'"+gc.getLati_ks()+"',isGps:'"+gc.getIs_Gps_ks()+"',lbsLongti:'"+gc.getLbsLongti_ks()+"',lbsLati:'"+gc.getLbsLati_ks()+"',photoTime:'"+gc.getPhotoTime_ks()
								+"',arriveTime:'"+gc.getDateS_dz()+"',arriveLongti:'"+gc.getLongti_dz()+"',arriveLati:'"+gc.getLati_dz()+"',arriveLbsLongti:'"+gc.getLbsLongti_dz()+"',arriveLbsLati:'"+gc.getLbsLati_dz()+"',isArriveGps:'"+gc.getIsGps_dz()
										+"'},"
								+"{remark:'"+gc.getRemark_wc()+"',dateS:'"+gc.getDateS_wc()+"',hjName:'"+gc.getHjName_wc()+"',attachName:'"+gc.getAttachName_wc()
								+"',longti:'"+gc.getLongti_wc()+"',lati:'"+gc.getLati_wc()+"',isGps:'"+gc.getIsGps_wc()+"',lbsLongti:'"+gc.getLbsLongti_wc()+"',lbsLati:'"+gc.getLbsLati_wc()+"',photoTime:'"+gc.getPhotoTime_wc()+"',lbsTime:'"+gc.getLbsTime_wc()
										+"'}"
										+"]}";
			}else if(status.equals("待完成随工")){
				submitStr="{workId:'"+workid+"',isZf:'"+"false"+"',"+"userId:'"+userId+"',userName:'"+userName+"',"
								+"processInfo:[{remark:'"+gc.getRemark_wc()+"',dateS:'"+gc.getDateS_wc()+"',hjName:'"+gc.getHjName_wc()+"',attachName:'"+gc.getAttachName_wc()
								+"',longti:'"+gc.getLongti_wc()+"',lati:'"+gc.getLati_wc()+"',isGps:'"+gc.getIsGps_wc()
								+"',lbsLongti:'"+gc.getLbsLongti_wc()+"',lbsLati:'"+gc.getLbsLati_wc()+"',photoTime:'"+gc.getPhotoTime_wc()+"',lbsTime:'"+gc.getLbsTime_wc()
										+"'}"
										+"]}";
			}
			paths1="http://%1$s:%2$s/NetMaintain/lanWithworkersController/dealTask/";
			paths1=String.format(paths1, sp[0],sp[1]);
			
			File record=null;
			if(gc.getRecordPath_wc()!=null){
				record = new File(gc.getRecordPath_wc());
			}
			multipart = new MultipartEntity(); 
			
			// The start photo is skipped only for 待完成随工, the one status whose text has no start
			// stage.
			if(!status.equals("待完成随工")){	
				File filePhotoStart = new File(gc.getPhotoPath_dz());
				multipart.addPart("photoStart", new FileBody(filePhotoStart, "multipart/form-data","utf-8"));
			}
			try {
				multipart.addPart("submitData", new StringBody(submitStr, Charset.forName("utf-8")));
			} catch (IllegalCharsetNameException e1) {
				e1.printStackTrace();
			} catch (UnsupportedCharsetException e1) {
				e1.printStackTrace();
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			
			if(record!=null) multipart.addPart("record", new FileBody(record, "multipart/form-data", "utf-8"));
			
		}else if("工程验收".equals(worktype)){
			// For 工程验收 the stage sets follow submitData; here the completion stage also carries
			// its location values.
			if(status.equals("待出发") ){
				submitStr="{workId:'"+workid+"',isZf:'"+"false"+"',"+"userId:'"+userId+"',userName:'"+userName+"',"+
						"processInfo:[{remark:'"+gc.getRemark_cf()+"',dateS:'"+gc.getDateS_cf()+"',hjName:'"+gc.getHjName_cf()+"',longti:'"+gc.getLongti_cf()+"',lati:'"+gc.getLati_cf()+"',isGps:'"+gc.getIsGps_cf()+"',lbsLongti:'"+gc.getLbsLongti_cf()+"',lbsLati:'"+gc.getLbsLati_cf()
						+"',actualProTime:'"+gc.getActualProTime_cf()+"',proTime:'"+gc.getProTime_cf()+"'},{remark:'"+gc.getRemark_ks()+"',dateS:'"+gc.getDateS_ks()+"',hjName:'"+gc.getHjName_ks()+"',longti:'"+gc.getLongti_ks()+"',lati:'"+gc.getLati_ks()+"',isGps:'"+gc.getIs_Gps_ks()+"',lbsLongti:'"+
						gc.getLbsLongti_ks()+"',lbsLati:'"+gc.getLbsLati_ks()+"',photoTime:'"+gc.getPhotoTime_ks()+"',arriveTime:'"+gc.getDateS_dz()+"',arriveLongti:'"+
						gc.getLongti_dz()+"',arriveLati:'"+gc.getLati_dz()+"',arriveLbsLongti:'"+gc.getLbsLongti_dz()+"',arriveLbsLati:'"+gc.getLbsLati_dz()+"',isArriveGps:'"+gc.getIsGps_dz()+"'},{remark:'"+gc.getRemark_wc()+
						"',dateS:'"+gc.getDateS_wc()+"',hjName:'"+gc.getHjName_wc()+"',attachName:'"+gc.getAttachName_wc()+"',longti:'"+gc.getLongti_wc()
						+"',lati:'"+gc.getLati_wc()+"',isGps:'"+gc.getIsGps_wc()+"',lbsLongti:'"+gc.getLbsLongti_wc()+"',lbsLati:'"+gc.getLbsLati_wc()+"'}]}";
				
			}else if("待提交文档".equals(status)){
				submitStr="{workId:'"+workid+"',isZf:'"+"false"+"',"+"userId:'"+userId+"',userName:'"+userName+"',"+
						"processInfo:[{remark:'"+gc.getRemark_wc()+"',dateS:'"+gc.getDateS_wc()+"',hjName:'"+gc.getHjName_wc()
						+"',attachName:'"+gc.getAttachName_wc()+"',longti:'"+gc.getLongti_wc()
						+"',lati:'"+gc.getLati_wc()+"',isGps:'"+gc.getIsGps_wc()+"',lbsLongti:'"+gc.getLbsLongti_wc()+"',lbsLati:'"+gc.getLbsLati_wc()+"'}]}";
			}else{
				submitStr="{workId:'"+workid+"',isZf:'"+"false"+"',"+"userId:'"+userId+"',userName:'"+userName+"',"+
						"processInfo:[{remark:'"+gc.getRemark_jd()+"',dateS:'"+gc.getDateS_jd()+"',hjName:'"+gc.getHjName_jd()+"',actualProTime:'"+gc.getActualProTime_jd()+"',proTime:'"+gc.getProTime_jd()+"'},{remark:'"+
						gc.getRemark_cf()+"',dateS:'"+gc.getDateS_cf()+"',hjName:'"+gc.getHjName_cf()+"',longti:'"+gc.getLongti_cf()+"',lati:'"+gc.getLati_cf()+"',isGps:'"
						+gc.getIsGps_cf()+"',lbsLongti:'"+gc.getLbsLongti_cf()+"',lbsLati:'"+gc.getLbsLati_cf()+"',actualProTime:'"+gc.getActualProTime_cf()+"',proTime:'"+gc.getProTime_cf()+"'},{remark:'"
						+gc.getRemark_ks()+"',dateS:'"+gc.getDateS_ks()+"',hjName:'"+gc.getHjName_ks()+"',longti:'"+gc.getLongti_ks()
						+"',lati:'"+gc.getLati_ks()+"',isGps:'"+gc.getIs_Gps_ks()+"',lbsLongti:'"+gc.getLbsLongti_ks()+"',lbsLati:'"+gc.getLbsLati_ks()+"',photoTime:'"+gc.getPhotoTime_ks()+"',arriveTime:'"+
						gc.getDateS_dz()+"',arriveLongti:'"+gc.getLongti_dz()+"',arriveLati:'"+gc.getLati_dz()+"',arriveLbsLongti:'"+gc.getLbsLongti_dz()+"',arriveLbsLati:'"
						+gc.getLbsLati_dz()+"',isArriveGps:'"+gc.getIsGps_dz()+"'},{remark:'"+gc.getRemark_wc()+"',dateS:'"+gc.getDateS_wc()+"',hjName:'"+gc.getHjName_wc()
						+"',attachName:'"+gc.getAttachName_wc()+"',longti:'"+gc.getLongti_wc()+"',lati:'"+gc.getLati_wc()+"',isGps:'"+gc.getIsGps_wc()+"',lbsLongti:'"+gc.getLbsLongti_wc()
						+"',lbsLati:'"+gc.getLbsLati_wc()+"'}]}";
			}
			this.paths1 = "http://%1$s:%2$s/NetMaintain/lanAcceptanceController/dealTask/";
			paths1 = String.format(paths1, sp[0],sp[1]);
			
			File file = new File(gc.getAttachPath_wc());
			multipart = new MultipartEntity(); 
			if(!"待提交文档".equals(status)){
				File filePhoto = new File(gc.getPhotoPath_dz());
				multipart.addPart("photo", new FileBody(filePhoto, "multipart/form-data", "utf-8"));
			}
			try {
				multipart.addPart("submitData", new StringBody(submitStr, Charset.forName("utf-8")));
			} catch (IllegalCharsetNameException e1) {
				e1.printStackTrace();
			} catch (UnsupportedCharsetException e1) {
				e1.printStackTrace();
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			multipart.addPart("file", new FileBody(file, "multipart/form-data","utf-8"));
		}else if("故障".equals(worktype)){
			// Five fault analysis texts are read from "guzhangProInfo", keyed by name plus order
			// id; missing keys are written as 'null'.
			SharedPreferences sp_gzpr_info = getSharedPreferences("guzhangProInfo", MODE_PRIVATE);
			String measureStr=sp_gzpr_info.getString("measureStr"+workid, null);
			String faultTypesStr=sp_gzpr_info.getString("faultTypesStr"+workid, null);
			String faultReasonsStr=sp_gzpr_info.getString("faultReasonsStr"+workid, null);
			String deviceManuStr=sp_gzpr_info.getString("deviceManuStr"+workid, null);
			String deviceStr=sp_gzpr_info.getString("deviceStr"+workid, null);
			
			// 待出发 leaves out acceptance. Every other status sends acceptance, departure, arrival
			// and completion.
			if(status.equals("待出发")){
				submitStr="{workId:'"+workid+"',isZf:'"+"false"+"',"+"userId:'"+userId+"',userName:'"+userName+"',"+
						"processInfo:[{remark:'"+gc.getRemark_cf()+"',dateS:'"+gc.getDateS_cf()+"',hjName:'"+gc.getHjName_cf()+"',longti:'"+gc.getLongti_cf()+"',lati:'"+gc.getLati_cf()+"',isGps:'"+gc.getIsGps_cf()+"',lbsLongti:'"+gc.getLbsLongti_cf()+"',lbsLati:'"+gc.getLbsLati_cf()
						+"',actualProTime:'"+gc.getActualProTime_cf()+"',proTime:'"+gc.getProTime_cf()+"'},"
						+"{remark:'"+gc.getRemark_dz()+"',dateS:'"+gc.getDateS_dz()+"',hjName:'"+gc.getHjName_dz()+"',longti:'"+gc.getLongti_dz()+"',lati:'"+gc.getLati_dz()+"',isPc:'"+gc.getIsPc_dz()+"',realPc:'"+gc.getRealPc_dz()+"',isGps:'"+gc.getIsGps_dz()+"',lbsLongti:'"
						+gc.getLbsLongti_dz()+"',lbsLati:'"+gc.getLbsLati_dz()+"',photoTime:'"+gc.getPhotoTime_dz()+"'},"
						+"{remark:'"+gc.getRemark_wc()+"',dateS:'"+gc.getDateS_wc()+"',hjName:'"+gc.getHjName_wc()
						+"',longti:'"+gc.getLongti_wc()+"',lati:'"+gc.getLati_wc()+"',isGps:'"+gc.getIsGps_wc()+"',lbsLongti:'"+gc.getLbsLongti_wc()+"',lbsLati:'"+gc.getLbsLati_wc()+"',photoTime:'"+gc.getPhotoTime_wc()+"',lbsTime:'"+gc.getLbsTime_wc()
						+"',isPc:'"+gc.getIsPc_wc()+"',realPc:'"+gc.getRealPc_wc()+"',measureStr:'"+measureStr+"',faultTypesStr:'"+faultTypesStr+"',faultReasonsStr:'"+faultReasonsStr+"',deviceManuStr:'"+deviceManuStr+"',deviceStr:'"+deviceStr
								+"'}"
						+"]}";
			}else{
				submitStr="{workId:'"+workid+"',isZf:'"+"false"+"',"+"userId:'"+userId+"',userName:'"+userName+"',"+
						"processInfo:[{remark:'"+gc.getRemark_jd()+"',dateS:'"+gc.getDateS_jd()+"',hjName:'"+gc.getHjName_jd()+"',actualProTime:'"+gc.getActualProTime_jd()+"',proTime:'"+gc.getProTime_jd()+"'},"
						+"{remark:'"+gc.getRemark_cf()+"',dateS:'"+gc.getDateS_cf()+"',hjName:'"+gc.getHjName_cf()+"',longti:'"+gc.getLongti_cf()+"',lati:'"+gc.getLati_cf()+"',isGps:'"+gc.getIsGps_cf()+"',lbsLongti:'"+gc.getLbsLongti_cf()+"',lbsLati:'"+gc.getLbsLati_cf()
						+"',actualProTime:'"+gc.getActualProTime_cf()+"',proTime:'"+gc.getProTime_cf()+"'},"
						+"{remark:'"+gc.getRemark_dz()+"',dateS:'"+gc.getDateS_dz()+"',hjName:'"+gc.getHjName_dz()+"',longti:'"+gc.getLongti_dz()+"',lati:'"+gc.getLati_dz()+"',isPc:'"+gc.getIsPc_dz()+"',realPc:'"+gc.getRealPc_dz()+"',isGps:'"+gc.getIsGps_dz()+"',lbsLongti:'"
						+gc.getLbsLongti_dz()+"',lbsLati:'"+gc.getLbsLati_dz()+"',photoTime:'"+gc.getPhotoTime_dz()+"'},"
						+"{remark:'"+gc.getRemark_wc()+"',dateS:'"+gc.getDateS_wc()+"',hjName:'"+gc.getHjName_wc()
						+"',longti:'"+gc.getLongti_wc()+"',lati:'"+gc.getLati_wc()+"',isGps:'"+gc.getIsGps_wc()+"',lbsLongti:'"+gc.getLbsLongti_wc()+"',lbsLati:'"+gc.getLbsLati_wc()+"',photoTime:'"+gc.getPhotoTime_wc()+"',lbsTime:'"+gc.getLbsTime_wc()
						+"',isPc:'"+gc.getIsPc_wc()+"',realPc:'"+gc.getRealPc_wc()+"',measureStr:'"+measureStr+"',faultTypesStr:'"+faultTypesStr+"',faultReasonsStr:'"+faultReasonsStr+"',deviceManuStr:'"+deviceManuStr+"',deviceStr:'"+deviceStr
								+"'}"
						+"]}";
			}
			this.paths1 = "http://%1$s:%2$s/NetMaintain/faultController/dealTask/";
			paths1 = String.format(paths1, sp[0],sp[1]);
    		// Both fault photos are attached for every status of this type.
    		File filePhotoStart = new File(gc.getPhotoPath_dz());
    		File filePhotoEnd = new File(gc.getPhotoPath_wc());
    		multipart = new MultipartEntity(); 
    		try {
				multipart.addPart("submitData", new StringBody(submitStr, Charset.forName("utf-8")));
			} catch (IllegalCharsetNameException e1) {
				e1.printStackTrace();
			} catch (UnsupportedCharsetException e1) {
				e1.printStackTrace();
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
    		multipart.addPart("photoStart", new FileBody(filePhotoStart, "multipart/form-data", "utf-8"));
    		multipart.addPart("photoEnd", new FileBody(filePhotoEnd, "multipart/form-data","utf-8"));
		}else if("资源核查".equals(worktype)){
			// For 资源核查, the statuses checked are 待派发 and 待接单 (three short stages), 待出发 (departure
			// and start) and 待上报 (completion with its attachment name).
			if(status.equals("待派发") ||
					   status.equals("待接单")){
				submitStr="{workId:'"+workid+"',isZf:'"+"false"+"',"+"userId:'"+userId+"',userName:'"+userName+"',"+
						"processInfo:[{remark:'"+gc.getRemark_jd()+"',dateS:'"+gc.getDateS_jd()+"',hjName:'"+gc.getHjName_jd()+"',actualProTime:'"+gc.getActualProTime_jd()+"',proTime:'"+gc.getProTime_jd()+"'},{remark:'"+gc.getRemark_cf()+"',dateS:'"+gc.getDateS_cf()+"',hjName:'"+gc.getHjName_cf()+"',actualProTime:'"+gc.getActualProTime_cf()+"',proTime:'"+gc.getProTime_cf()+"'},"
						  +"{remark:'"+gc.getRemark_ks()+"',dateS:'"+gc.getDateS_ks()+"',hjName:'"+gc.getHjName_ks()+"'}]}";
			}else if(status.equals("待出发")){
				submitStr="{workId:'"+workid+"',isZf:'"+"false"+"',"+"userId:'"+userId+"',userName:'"+userName+"',"+
						"processInfo:[{remark:'"+gc.getRemark_cf()+"',dateS:'"+gc.getDateS_cf()+"',hjName:'"+gc.getHjName_cf()+"',actualProTime:'"+gc.getActualProTime_cf()+"',proTime:'"+gc.getProTime_cf()+"'},"
						+"{remark:'"+gc.getRemark_ks()+"',dateS:'"+gc.getDateS_ks()+"',hjName:'"+gc.getHjName_ks()+"'}]}";
			}else if(status.equals("待上报")){
				submitStr="{workId:'"+workid+"',isZf:'"+"false"+"',"+"userId:'"+userId+"',userName:'"+userName+"',"+
						"processInfo:[{remark:'"+gc.getRemark_wc()+"',dateS:'"+gc.getDateS_wc()+"',hjName:'"+gc.getHjName_wc()+"',attachName:'"+gc.getAttachName_wc()+"'}]}";
			}
			this.paths1 = "http://%1$s:%2$s/NetMaintain/lanResourceCheckController/dealTask/";
			paths1 = String.format(paths1, sp[0],sp[1]);
			
			multipart = new MultipartEntity(); 
			try {
				multipart.addPart("submitData", new StringBody(submitStr, Charset.forName("utf-8")));
			} catch (IllegalCharsetNameException e1) {
				e1.printStackTrace();
			} catch (UnsupportedCharsetException e1) {
				e1.printStackTrace();
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}else if("发电".equals(worktype)){
			// Without a recorded generator run time, a toast is shown and nothing is sent.
			if(gc.getFadianTime()==null){
				Toast.makeText(this, "请先完成发电，再进行提交!", Toast.LENGTH_LONG).show();
				return;
			}
			if(status.equals("待出发") ){
				submitStr="{workId:'"+workid+"',isZf:'"+"false"+"',"+"userId:'"+userId+"',userName:'"+userName+"',"
						  +"processInfo:[{remark:'"+gc.getRemark_cf()+"',dateS:'"+gc.getDateS_cf()+"',hjName:'"+gc.getHjName_cf()+"',longti:'"+gc.getLongti_cf()+"',lati:'"+gc.getLati_cf()+"',isGps:'"+gc.getIsGps_cf()+"',lbsLongti:'"+gc.getLbsLongti_cf()+"',lbsLati:'"+gc.getLbsLati_cf()+"',actualProTime:'"+gc.getActualProTime_cf()+"',proTime:'"+gc.getProTime_cf()+"'},"
						  	+"{remark:'"+gc.getRemark_dz()+"',dateS_ks:'"+gc.getDateS_ks()+"',dateS_dz:'"+gc.getDateS_dz()+"',hjName:'"+gc.getHjName_dz()+"',longti:'"+gc.getLongti_dz()+"',lati:'"+gc.getLati_dz()+"',isPc:'"+gc.getIsPc_dz()+"',realPc:'"+gc.getRealPc_dz()+"',isGps:'"+gc.getIsGps_dz()+"',lbsLongti:'"+gc.getLbsLongti_dz()+"',lbsLati:'"+gc.getLbsLati_dz()+"',photoTime:'"+gc.getPhotoTime_dz()+"',oilEngineId:'"+gc.getOilMacId()+"'},"
						  	+"{remark:'"+gc.getRemark_wc()+"',dateS:'"+gc.getDateS_wc()+"',hjName:'"+"正在发电"+"',attachName:'"+gc.getAttachName_wc()+"',longti:'"+gc.getLongti_wc()+"',lati:'"+gc.getLati_wc()+"',isGps:'"+gc.getIsGps_wc()+"',lbsLongti:'"+gc.getLbsLongti_wc()+"',lbsLati:'"+gc.getLbsLati_wc()+"',photoTime:'"+gc.getPhotoTime_wc()+"',lbsTime:'"+gc.getLbsTime_wc()+"',isPc:'"+gc.getIsPc_wc()+"',realPc:'"+gc.getRealPc_wc()+"',fadianTime:'"+gc.getFadianTime()+"'}"
						  +"]}";
			}else{
				submitStr="{workId:'"+workid+"',isZf:'"+"false"+"',"+"userId:'"+userId+"',userName:'"+userName+"',"+
						"processInfo:[{remark:'"+gc.getRemark_jd()+"',dateS:'"+gc.getDateS_jd()+"',hjName:'"+gc.getHjName_jd()+"',actualProTime:'"+gc.getActualProTime_jd()+"',proTime:'"+gc.getProTime_jd()+"'},"
						+"{remark:'"+gc.getRemark_cf()+"',dateS:'"+gc.getDateS_cf()+"',hjName:'"+gc.getHjName_cf()+"',longti:'"+gc.getLongti_cf()+"',lati:'"+gc.getLati_cf()+"',isGps:'"+gc.getIsGps_cf()+"',lbsLongti:'"+gc.getLbsLongti_cf()+"',lbsLati:'"+gc.getLbsLati_cf()+"',actualProTime:'"+gc.getActualProTime_cf()+"',proTime:'"+gc.getProTime_cf()+"'},"
						+"{remark:'"+gc.getRemark_dz()+"',dateS_ks:'"+gc.getDateS_ks()+"',dateS_dz:'"+gc.getDateS_dz()+"',hjName:'"+gc.getHjName_dz()+"',longti:'"+gc.getLongti_dz()+"',lati:'"+gc.getLati_dz()+"',isPc:'"+gc.getIsPc_dz()+"',realPc:'"+gc.getRealPc_dz()+"',isGps:'"+gc.getIsGps_dz()+"',lbsLongti:'"+gc.getLbsLongti_dz()+"',lbsLati:'"+gc.getLbsLati_dz()+"',photoTime:'"+gc.getPhotoTime_dz()+"',oilEngineId:'"+gc.getOilMacId()+"'},"
						+"{remark:'"+gc.getRemark_wc()+"',dateS:'"+gc.getDateS_wc()+"',hjName:'"+"正在发电"+"',attachName:'"+gc.getAttachName_wc()+"',longti:'"+gc.getLongti_wc()+"',lati:'"+gc.getLati_wc()+"',isGps:'"+gc.getIsGps_wc()+"',lbsLongti:'"+gc.getLbsLongti_wc()+"',lbsLati:'"+gc.getLbsLati_wc()+"',photoTime:'"+gc.getPhotoTime_wc()+"',lbsTime:'"+gc.getLbsTime_wc()+"',isPc:'"+gc.getIsPc_wc()+"',realPc:'"+gc.getRealPc_wc()+"',fadianTime:'"+gc.getFadianTime()+"'}"
						+"]}";
			}
			this.paths1 = "http://%1$s:%2$s/NetMaintain/electricityController/dealTask/";
    		paths1 = String.format(paths1, sp[0],sp[1]);
    		File filePhotoStart = new File(gc.getPhotoPath_dz());
    		File filePhotoEnd = new File(gc.getPhotoPath_wc());
    		multipart = new MultipartEntity(); 
    		try {
				multipart.addPart("submitData", new StringBody(submitStr, Charset.forName("utf-8")));
			} catch (IllegalCharsetNameException e1) {
				e1.printStackTrace();
			} catch (UnsupportedCharsetException e1) {
				e1.printStackTrace();
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
    		multipart.addPart("photoStart", new FileBody(filePhotoStart, "multipart/form-data","utf-8"));
    		multipart.addPart("photoEnd", new FileBody(filePhotoEnd, "multipart/form-data","utf-8"));
		}
		// Here the submit dialog is opened directly with showDialog(2) rather than through message
		// 6.
		showDialog(2);
		AsyncTask<Void, Void, HttpResponse> httpAsyncTask =new AsyncTask<Void, Void, HttpResponse>() {

			@Override
			protected HttpResponse doInBackground(Void... params){
		    	HttpResponse httpResponse=null;
					try {
						HttpPost request = new HttpPost(paths1);
						
						HttpClient httpClient = new DefaultHttpClient();
						
						// Connect and read timeouts are 180000 ms each, and the content charset is
						// UTF-8.
						httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 180000);
						httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 180000);
						
						httpClient.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, Charset.forName("UTF-8"));
						request.setEntity(multipart);
						httpResponse = NewNetUtil.buffered(httpClient.execute(request));
					} catch (Exception e) {
						e.printStackTrace();
					}
				
				return httpResponse;
			}
			
			@Override
			protected void onPostExecute(HttpResponse result) {
				dismissDialog(2);
				
				
				// Status 200 is checked first. Any other case, including no response at all, shows
				// a toast with the status code, or "null" when nothing came back.
				if(result !=null && result.getStatusLine().getStatusCode()==200){
					try {
						String str=EntityUtils.toString(result.getEntity());
						
						if("success".equalsIgnoreCase(str)) {
							// Success deletes the stored BD row and confirms with "提交成功！".
							dbHelper.delteGongchengInfoBD(workid, worktype);
							new AlertDialog.Builder(NewWorkOrderActivity.this).setMessage("提交成功！").create().show();
						}else {
							new AlertDialog.Builder(NewWorkOrderActivity.this).setMessage("提交失败，服务器出现异常，返回值\""+str+"\"").create().show();
						}
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}else {
					// 请求失败时 result 可能为空
					Toast.makeText(NewWorkOrderActivity.this, "异常,错误号：\""+(result!=null ? String.valueOf(result.getStatusLine().getStatusCode()) : "null")+"\"", Toast.LENGTH_SHORT).show();
				}
				
				initListYbwsc();
			}
			
		};
		httpAsyncTask.execute();
	}
	
	/**
	 * Submits a 集客家客 order, reading the JK table and posting to the JK dealTask paths.
	 */
	public void submitDataJK(String workid, String worktype) {
		
		GonchengWorkInfoJK mcd = dbHelper.inqueryGongchenInfoJK(workid,  worktype);
		//取出用户设置的服务器地址
		String[] sp = ConfigUtils.getInstances().getServerPath(this).split(":");
		status = dbHelper.inqueryGongchengStatusJK(workid,worktype);
		if("随工".equals(worktype)){
			// A pending-acceptance status sends four stages, 待出发 sends three, and 待完成随工 sends
			// completion only.
			if(status.equals("待接单(驻点负责人)")||status.equals("待接单(维护员)")){
				submitStr = "{workId:'"+workid+"',isZf:'false',userId:'"+userId+"',userName:'"+userName+"',"+
		        		"processInfo:["+
		        		"{remark:'"+mcd.getRemark_jd()+"',dateS:'"+mcd.getDateS_jd()+"',hjName:'"+mcd.getHjName_jd()+"',actualProTime:'"+mcd.getActualProTime_jd()+"',proTime:'"+mcd.getProTime_jd()+"'},"+
		        		"{remark:'"+mcd.getRemark_cf()+"',dateS:'"+mcd.getDateS_cf()+"',hjName:'"+mcd.getHjName_cf()+"',longti:'"+mcd.getLongti_cf()+"',lati:'"+mcd.getLati_cf()+"',isGps:'"+mcd.getIsGps_cf()+"',lbsLongti:'"+mcd.getLbsLongti_cf()+"',lbsLati:'"+mcd.getLbsLati_cf()+"',actualProTime:'"+mcd.getActualProTime_cf()+"',proTime:'"+mcd.getProTime_cf()+"'},"+
		        		"{remark:'"+mcd.getRemark_ks()+"',dateS:'"+mcd.getDateS_ks()+"',hjName:'"+mcd.getHjName_ks()+"',longti:'"+mcd.getLongti_ks()+"',lati:'"+mcd.getLati_ks()+"',isPc:'"+mcd.getIsPc_ks()+"',isGps:'"+mcd.getIs_Gps_ks()+"',lbsLongti:'"+mcd.getLbsLongti_ks()+"',lbsLati:'"+mcd.getLbsLati_ks()+"',photoTime:'"+mcd.getPhotoTime_ks()+"',arriveTime:'"+mcd.getDateS_dz()+"',arriveLongti:'"+mcd.getLongti_dz()+"',arriveLati:'"+mcd.getLati_dz()+"',arriveLbsLongti:'"+mcd.getLbsLongti_dz()+"',arriveLbsLati:'"+mcd.getLbsLati_dz()+"',isArriveGps:'"+mcd.getIsGps_dz()+"'},"+
		        		"{remark:'"+mcd.getRemark_wc()+"',dateS:'"+mcd.getDateS_wc()+"',hjName:'"+mcd.getHjName_wc()+"',attachName:'"+mcd.getAttachName_wc()+"',longti:'"+mcd.getLongti_wc()+"',lati:'"+mcd.getLati_wc()+"',isGps:'"+mcd.getIsGps_wc()+"',lbsLongti:'"+mcd.getLbsLongti_wc()+"',lbsLati:'"+mcd.getLbsLati_wc()+"',photoTime:'"+mcd.getPhotoTime_wc()+"',lbsTime:'"+mcd.getLbsTime_wc()+"',isPc:'"+mcd.getIsPc_wc()+"'}]}";
			}else if(status.equals("待出发")){
				submitStr = "{workId:'"+workid+"',isZf:'false',userId:'"+userId+"',userName:'"+userName+"',"+
		        		"processInfo:["+
		        		"{remark:'"+mcd.getRemark_cf()+"',dateS:'"+mcd.getDateS_cf()+"',hjName:'"+mcd.getHjName_cf()+"',longti:'"+mcd.getLongti_cf()+"',lati:'"+mcd.getLati_cf()+"',isGps:'"+mcd.getIsGps_cf()+"',lbsLongti:'"+mcd.getLbsLongti_cf()+"',lbsLati:'"+mcd.getLbsLati_cf()+"',actualProTime:'"+mcd.getActualProTime_cf()+"',proTime:'"+mcd.getProTime_cf()+"'},"+
		        		"{remark:'"+mcd.getRemark_ks()+"',dateS:'"+mcd.getDateS_ks()+"',hjName:'"+mcd.getHjName_ks()+"',longti:'"+mcd.getLongti_ks()+"',lati:'"+mcd.getLati_ks()+"',isPc:'"+mcd.getIsPc_ks()+"',isGps:'"+mcd.getIs_Gps_ks()+"',lbsLongti:'"+mcd.getLbsLongti_ks()+"',lbsLati:'"+mcd.getLbsLati_ks()+"',photoTime:'"+mcd.getPhotoTime_ks()+"',arriveTime:'"+mcd.getDateS_dz()+"',arriveLongti:'"+mcd.getLongti_dz()+"',arriveLati:'"+mcd.getLati_dz()+"',arriveLbsLongti:'"+mcd.getLbsLongti_dz()+"',arriveLbsLati:'"+mcd.getLbsLati_dz()+"',isArriveGps:'"+mcd.getIsGps_dz()+"'},"+
		        		"{remark:'"+mcd.getRemark_wc()+"',dateS:'"+mcd.getDateS_wc()+"',hjName:'"+mcd.getHjName_wc()+"',attachName:'"+mcd.getAttachName_wc()+"',longti:'"+mcd.getLongti_wc()+"',lati:'"+mcd.getLati_wc()+"',isGps:'"+mcd.getIsGps_wc()+"',lbsLongti:'"+mcd.getLbsLongti_wc()+"',lbsLati:'"+mcd.getLbsLati_wc()+"',photoTime:'"+mcd.getPhotoTime_wc()+"',lbsTime:'"+mcd.getLbsTime_wc()+"',isPc:'"+mcd.getIsPc_wc()+"'}]}";
			}else if(status.equals("待完成随工")){
				submitStr = "{workId:'"+workid+"',isZf:'false',userId:'"+userId+"',userName:'"+userName+"',"+
		        		"processInfo:["+
		        		"{remark:'"+mcd.getRemark_wc()+"',dateS:'"+mcd.getDateS_wc()+"',hjName:'"+mcd.getHjName_wc()+"',attachName:'"+mcd.getAttachName_wc()+"',longti:'"+mcd.getLongti_wc()+"',lati:'"+mcd.getLati_wc()+"',isGps:'"+mcd.getIsGps_wc()+"',lbsLongti:'"+mcd.getLbsLongti_wc()+"',lbsLati:'"+mcd.getLbsLati_wc()+"',photoTime:'"+mcd.getPhotoTime_wc()+"',lbsTime:'"+mcd.getLbsTime_wc()+"',isPc:'"+mcd.getIsPc_wc()+"'}]}";
			}
			multipart = new MultipartEntity();
			
			paths1 = "http://%1$s:%2$s/NetMaintain/clientWithworkersController/dealTask/";
			paths1 = String.format(paths1,sp[0],sp[1]);
			File file2 = null;
			//有录音文件路径时才上传录音
			if(mcd.getRecordPath_wc()!= null){
				file2 = new File(mcd.getRecordPath_wc());
			}
			// The start photo is attached unless the status is 待完成随工.
			if(!status.equals("待完成随工")){
				File filePhotoStart = new File(mcd.getPhotoPath_dz());
				multipart.addPart("photoStart", new FileBody(filePhotoStart, "multipart/form-data", "utf-8"));
			}
			try {
				multipart.addPart("submitData",new StringBody(submitStr,Charset.forName("utf-8")));
			} catch (IllegalCharsetNameException e1) {
				e1.printStackTrace();
			} catch (UnsupportedCharsetException e1) {
				e1.printStackTrace();
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			if (file2 != null) {
				multipart.addPart("record", new FileBody(file2, "multipart/form-data", "utf-8"));
			}
		}else if("工程验收".equals(worktype)){
			// 工程验收 follows the same three status cases; the attachment goes as "file" for every
			// status.
			if(status.equals("待出发")){
				submitStr = "{workId:'"+workid+"',isZf:'false',userId:'"+userId+"',userName:'"+userName+"',"+
		        		"processInfo:["+
		        		"{remark:'"+mcd.getRemark_cf()+"',dateS:'"+mcd.getDateS_cf()+"',hjName:'"+mcd.getHjName_cf()+"',longti:'"+mcd.getLongti_cf()+"',lati:'"+mcd.getLati_cf()+"',isGps:'"+mcd.getIsGps_cf()+"',lbsLongti:'"+mcd.getLbsLongti_cf()+"',lbsLati:'"+mcd.getLbsLati_cf()+"',actualProTime:'"+mcd.getActualProTime_cf()+"',proTime:'"+mcd.getProTime_cf()+"'},"+
		        		"{remark:'"+mcd.getRemark_ks()+"',dateS:'"+mcd.getDateS_ks()+"',hjName:'"+mcd.getHjName_ks()+"',longti:'"+mcd.getLongti_ks()+"',lati:'"+mcd.getLati_ks()+"',isPc:'"+mcd.getIsPc_ks()+"',isGps:'"+mcd.getIs_Gps_ks()+"',lbsLongti:'"+mcd.getLbsLongti_ks()+"',lbsLati:'"+mcd.getLbsLati_ks()+"',photoTime:'"+mcd.getPhotoTime_ks()+"',arriveTime:'"+mcd.getDateS_dz()+"',arriveLongti:'"+mcd.getLongti_dz()+"',arriveLati:'"+mcd.getLati_dz()+"',arriveLbsLongti:'"+mcd.getLbsLongti_dz()+"',arriveLbsLati:'"+mcd.getLbsLati_dz()+"',isArriveGps:'"+mcd.getIsGps_dz()+"'},"+
		        		"{remark:'"+mcd.getRemark_wc()+"',dateS:'"+mcd.getDateS_wc()+"',hjName:'"+mcd.getHjName_wc()+"',attachName:'"+mcd.getAttachName_wc()+"',longti:'"+mcd.getLongti_wc()+"',lati:'"+mcd.getLati_wc()+"',isGps:'"+mcd.getIsGps_wc()+"',lbsLongti:'"+mcd.getLbsLongti_wc()+"',lbsLati:'"+mcd.getLbsLati_wc()+"'}]}";
			}else if("待提交文档".equals(status)){
				submitStr = "{workId:'"+workid+"',isZf:'false',userId:'"+userId+"',userName:'"+userName+"',"+
		        		"processInfo:["+
		        		"{remark:'"+mcd.getRemark_wc()+"',dateS:'"+mcd.getDateS_wc()+"',hjName:'"+mcd.getHjName_wc()+"',attachName:'"+mcd.getAttachName_wc()+"',longti:'"+mcd.getLongti_wc()+"',lati:'"+mcd.getLati_wc()+"',isGps:'"+mcd.getIsGps_wc()+"',lbsLongti:'"+mcd.getLbsLongti_wc()+"',lbsLati:'"+mcd.getLbsLati_wc()+"'}]}";		
			}else{
				submitStr = "{workId:'"+workid+"',isZf:'false',userId:'"+userId+"',userName:'"+userName+"',"+
		        		"processInfo:["+
		        		"{remark:'"+mcd.getRemark_jd()+"',dateS:'"+mcd.getDateS_jd()+"',hjName:'"+mcd.getHjName_jd()+"',actualProTime:'"+mcd.getActualProTime_jd()+"',proTime:'"+mcd.getProTime_jd()+"'},"+
		        		"{remark:'"+mcd.getRemark_cf()+"',dateS:'"+mcd.getDateS_cf()+"',hjName:'"+mcd.getHjName_cf()+"',longti:'"+mcd.getLongti_cf()+"',lati:'"+mcd.getLati_cf()+"',isGps:'"+mcd.getIsGps_cf()+"',lbsLongti:'"+mcd.getLbsLongti_cf()+"',lbsLati:'"+mcd.getLbsLati_cf()+"',actualProTime:'"+mcd.getActualProTime_cf()+"',proTime:'"+mcd.getProTime_cf()+"'},"+
		        		"{remark:'"+mcd.getRemark_ks()+"',dateS:'"+mcd.getDateS_ks()+"',hjName:'"+mcd.getHjName_ks()+"',longti:'"+mcd.getLongti_ks()+"',lati:'"+mcd.getLati_ks()+"',isPc:'"+mcd.getIsPc_ks()+"',isGps:'"+mcd.getIs_Gps_ks()+"',lbsLongti:'"+mcd.getLbsLongti_ks()+"',lbsLati:'"+mcd.getLbsLati_ks()+"',photoTime:'"+mcd.getPhotoTime_ks()+"',arriveTime:'"+mcd.getDateS_dz()+"',arriveLongti:'"+mcd.getLongti_dz()+"',arriveLati:'"+mcd.getLati_dz()+"',arriveLbsLongti:'"+mcd.getLbsLongti_dz()+"',arriveLbsLati:'"+mcd.getLbsLati_dz()+"',isArriveGps:'"+mcd.getIsGps_dz()+"'},"+
		        		"{remark:'"+mcd.getRemark_wc()+"',dateS:'"+mcd.getDateS_wc()+"',hjName:'"+mcd.getHjName_wc()+"',attachName:'"+mcd.getAttachName_wc()+"',longti:'"+mcd.getLongti_wc()+"',lati:'"+mcd.getLati_wc()+"',isGps:'"+mcd.getIsGps_wc()+"',lbsLongti:'"+mcd.getLbsLongti_wc()+"',lbsLati:'"+mcd.getLbsLati_wc()+"'}]}";
			}
			multipart = new MultipartEntity();
			paths1 = "http://%1$s:%2$s/NetMaintain/clientAcceptanceController/dealTask/";
			paths1 = String.format(paths1, sp[0], sp[1]);
			File file3 = new File(mcd.getAttachPath_wc());
			if(!"待提交文档".equals(status)){
				File filePhoto = new File(mcd.getPhotoPath_dz());
				multipart.addPart("photo", new FileBody(filePhoto, "multipart/form-data", "utf-8"));
			}
			try {
				multipart.addPart("submitData",new StringBody(submitStr,Charset.forName("utf-8")));
			} catch (IllegalCharsetNameException e1) {
				e1.printStackTrace();
			} catch (UnsupportedCharsetException e1) {
				e1.printStackTrace();
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			multipart.addPart("file", new FileBody(file3, "multipart/form-data", "utf-8"));
		}else if("故障".equals(worktype)) {

			// Only three analysis texts are read for this profession's fault orders, again keyed
			// by name plus order id.
			SharedPreferences settings = getSharedPreferences("guzhangProInfo", MODE_PRIVATE);
			String faultReasonsStr = settings.getString("faultReasonsStr" + workid, null);
			String froblemTypsStr = settings.getString("faultTypesStr" + workid, null);
			String problemStr =   settings.getString("measureStr" + workid, null);
			// 待出发 sends departure, arrival and completion; 正在处理 sends completion only; other
			// statuses add acceptance first.
			if (status.equals("待出发")) {
				submitStr = "{workId:'"
						+ workid
						+ "',isZf:'false',userId:'"
						+ userId
						+ "',userName:'"
						+ userName
						+ "',"
						+ "processInfo:["
						+ "{remark:'"
						+ mcd.getRemark_cf()
						+ "',dateS:'"
						+ mcd.getDateS_cf()
						+ "',hjName:'"
						+ mcd.getHjName_cf()
						+ "',longti:'"
						+ mcd.getLongti_cf()
						+ "',lati:'"
						+ mcd.getLati_cf()
						+ "',isGps:'"
						+ mcd.getIsGps_cf()
						+ "',lbsLongti:'"
						+ mcd.getLbsLongti_cf()
						+ "',lbsLati:'"
						+ mcd.getLbsLati_cf()
						+ "',actualProTime:'"
						+ mcd.getActualProTime_cf()
						+ "',proTime:'"
						+ mcd.getProTime_cf()
						+ "'},"
						+ "{remark:'"
						+ mcd.getRemark_dz()
						+ "',dateS:'"
						+ mcd.getDateS_dz()
						+ "',hjName:'"
						+ mcd.getHjName_dz()
						+ "',longti:'"
						+ mcd.getLongti_dz()
						+ "',lati:'"
						+ mcd.getLati_dz()
						+ "',isPc:'"
						+ mcd.getIsPc_dz()
						+ "',isGps:'"
						+ mcd.getIsGps_dz()
						+ "',lbsLongti:'"
						+ mcd.getLbsLongti_dz()
						+ "',lbsLati:'"
						+ mcd.getLbsLati_dz()
						+ "',photoTime:'"
						+ mcd.getPhotoTime_dz()
						+ "'},"
						+ "{remark:'"
						+ mcd.getRemark_wc()
						+ "',dateS:'"
						+ mcd.getDateS_wc()
						+ "',hjName:'"
						+ mcd.getHjName_wc()
						+ "',longti:'"
						+ mcd.getLongti_wc()
						+ "',lati:'"
						+ mcd.getLati_wc()
						+ "',isGps:'"
						+ mcd.getIsGps_wc()
						+ "',lbsLongti:'"
						+ mcd.getLbsLongti_wc()
						+ "',lbsLati:'"
						+ mcd.getLbsLati_wc()
						+ "',photoTime:'"
						+ mcd.getPhotoTime_wc()
						+ "',lbsTime:'"
						+ mcd.getLbsTime_wc()
						+ "',isPc:'"
						+ mcd.getIsPc_wc()
						+ "',measureStr:'"
						+ problemStr
						+ "',faultTypesStr:'"
						+ froblemTypsStr
						+ "',faultReasonsStr:'"
						+ faultReasonsStr + "'}]}";
			} else if (status.equals("正在处理")) {
				submitStr = "{workId:'"
						+ workid
						+ "',isZf:'false',userId:'"
						+ userId
						+ "',userName:'"
						+ userName
						+ "',"
						+ "processInfo:["
						+ "{remark:'"
						+ mcd.getRemark_wc()
						+ "',dateS:'"
						+ mcd.getDateS_wc()
						+ "',hjName:'"
						+ mcd.getHjName_wc()
						+ "',longti:'"
						+ mcd.getLongti_wc()
						+ "',lati:'"
						+ mcd.getLati_wc()
						+ "',isGps:'"
						+ mcd.getIsGps_wc()
						+ "',lbsLongti:'"
						+ mcd.getLbsLongti_wc()
						+ "',lbsLati:'"
						+ mcd.getLbsLati_wc()
						+ "',photoTime:'"
						+ mcd.getPhotoTime_wc()
						+ "',lbsTime:'"
						+ mcd.getLbsTime_wc()
						+ "',isPc:'"
						+ mcd.getIsPc_wc()
						+"',measureStr:'"
						+ problemStr
						+ "',faultTypesStr:'"
						+ froblemTypsStr
						+ "',faultReasonsStr:'"
						+ faultReasonsStr + "'}]}";
			} else {
				submitStr = "{workId:'"
						+ workid
						+ "',isZf:'false',userId:'"
						+ userId
						+ "',userName:'"
						+ userName
						+ "',"
						+ "processInfo:["
						+ "{remark:'"
						+ mcd.getRemark_jd()
						+ "',dateS:'"
						+ mcd.getDateS_jd()
						+ "',hjName:'"
						+ mcd.getHjName_jd()
						+ "',actualProTime:'"
						+ mcd.getActualProTime_jd()
						+ "',proTime:'"
						+ mcd.getProTime_jd()
						+ "'},"
						+ "{remark:'"
						+ mcd.getRemark_cf()
						+ "',dateS:'"
						+ mcd.getDateS_cf()
						+ "',hjName:'"
						+ mcd.getHjName_cf()
						+ "',longti:'"
						+ mcd.getLongti_cf()
						+ "',lati:'"
						+ mcd.getLati_cf()
						+ "',isGps:'"
						+ mcd.getIsGps_cf()
						+ "',lbsLongti:'"
						+ mcd.getLbsLongti_cf()
						+ "',lbsLati:'"
						+ mcd.getLbsLati_cf()
						+ "',actualProTime:'"
						+ mcd.getActualProTime_cf()
						+ "',proTime:'"
						+ mcd.getProTime_cf()
						+ "'},"
						+ "{remark:'"
						+ mcd.getRemark_dz()
						+ "',dateS:'"
						+ mcd.getDateS_dz()
						+ "',hjName:'"
						+ mcd.getHjName_dz()
						+ "',longti:'"
						+ mcd.getLongti_dz()
						+ "',lati:'"
						+ mcd.getLati_dz()
						+ "',isPc:'"
						+ mcd.getIsPc_dz()
						+ "',isGps:'"
						+ mcd.getIsGps_dz()
						+ "',lbsLongti:'"
						+ mcd.getLbsLongti_dz()
						+ "',lbsLati:'"
						+ mcd.getLbsLati_dz()
						+ "',photoTime:'"
						+ mcd.getPhotoTime_dz()
						+ "'},"
						+ "{remark:'"
						+ mcd.getRemark_wc()
						+ "',dateS:'"
						+ mcd.getDateS_wc()
						+ "',hjName:'"
						+ mcd.getHjName_wc()
						+ "',longti:'"
						+ mcd.getLongti_wc()
						+ "',lati:'"
						+ mcd.getLati_wc()
						+ "',isGps:'"
						+ mcd.getIsGps_wc()
						+ "',lbsLongti:'"
						+ mcd.getLbsLongti_wc()
						+ "',lbsLati:'"
						+ mcd.getLbsLati_wc()
						+ "',photoTime:'"
						+ mcd.getPhotoTime_wc()
						+ "',lbsTime:'"
						+ mcd.getLbsTime_wc()
						+ "',isPc:'"
						+ mcd.getIsPc_wc()
						+ "',measureStr:'"
						+ problemStr
						+ "',faultTypesStr:'"
						+ froblemTypsStr
						+ "',faultReasonsStr:'"
						+ faultReasonsStr + "'}]}";
			}
			multipart = new MultipartEntity();
			paths1 = "http://%1$s:%2$s/NetMaintain/clientFaultController/dealTask/";
			paths1 = String.format(paths1, sp[0], sp[1]);
			// file first holds the start photo and is then reused for the completion photo, which
			// is attached as photoEnd after submitData.
			File file;
			if (!"正在处理".equals(status)){
				file = new File(mcd.getPhotoPath_dz());
				multipart.addPart("photoStart", new FileBody(file,"multipart/form-data", "utf-8"));
			}

			//提交结束图片
			file = new File(mcd.getPhotoPath_wc());
			try {
				multipart.addPart("submitData",new StringBody(submitStr,Charset.forName("utf-8")));
			} catch (IllegalCharsetNameException e1) {
				e1.printStackTrace();
			} catch (UnsupportedCharsetException e1) {
				e1.printStackTrace();
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			multipart.addPart("photoEnd", new FileBody(file,"multipart/form-data", "utf-8"));
		} else if("资源核查".equals(worktype)) {
			// Resource-check statuses: 待派发 or 待接单 send three short stages, 待出发 sends two, and 待上报
			// sends completion only.
			if(status.equals("待派发")||status.equals("待接单")){
				submitStr = "{workId:'"+workid+"',isZf:'false',userId:'"+userId+"',userName:'"+userName+"',"+
						"processInfo:["+
						"{remark:'"+mcd.getRemark_jd()+"',dateS:'"+mcd.getDateS_jd()+"',hjName:'"+mcd.getHjName_jd()+"',actualProTime:'"+mcd.getActualProTime_jd()+"',proTime:'"+mcd.getProTime_jd()+"'},"+
						"{remark:'"+mcd.getRemark_cf()+"',dateS:'"+mcd.getDateS_cf()+"',hjName:'"+mcd.getHjName_cf()+"',actualProTime:'"+mcd.getActualProTime_cf()+"',proTime:'"+mcd.getProTime_cf()+"'},"+
						"{remark:'"+mcd.getRemark_ks()+"',dateS:'"+mcd.getDateS_ks()+"',hjName:'"+mcd.getHjName_ks()+"'}]}";
			}else if(status.equals("待出发")){
				submitStr = "{workId:'"+workid+"',isZf:'false',userId:'"+userId+"',userName:'"+userName+"',"+
						"processInfo:["+
						"{remark:'"+mcd.getRemark_cf()+"',dateS:'"+mcd.getDateS_cf()+"',hjName:'"+mcd.getHjName_cf()+"',actualProTime:'"+mcd.getActualProTime_cf()+"',proTime:'"+mcd.getProTime_cf()+"'},"+
						"{remark:'"+mcd.getRemark_ks()+"',dateS:'"+mcd.getDateS_ks()+"',hjName:'"+mcd.getHjName_ks()+"'}]}";
			}else if(status.equals("待上报")){
				submitStr = "{workId:'"+workid+"',isZf:'false',userId:'"+userId+"',userName:'"+userName+"',"+
						"processInfo:["+
						"{remark:'"+mcd.getRemark_wc()+"',dateS:'"+mcd.getDateS_wc()+"',hjName:'"+mcd.getHjName_wc()+"',attachName:'"+mcd.getAttachName_wc()+"'}]}";
			}
			paths1 = "http://%1$s:%2$s/NetMaintain/clientResourceCheckController/dealTask/";
			paths1 = String.format(paths1,sp[0],sp[1]);
			multipart = new MultipartEntity();
			try {
				multipart.addPart("submitData",new StringBody(submitStr,Charset.forName("utf-8")));
			} catch (IllegalCharsetNameException e1) {
				e1.printStackTrace();
			} catch (UnsupportedCharsetException e1) {
				e1.printStackTrace();
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}else if ("发电".equals(worktype)) {
			// A generator order without a recorded run time stops here with a toast.
			if (mcd.getFadianTime() == null) {
				Toast.makeText(this, "请先完成发电，再进行提交!", Toast.LENGTH_LONG).show();
				return;
			}
			if (status.equals("待出发")) {
				submitStr = "{workId:'"
						+ workid
						+ "',isZf:'false',userId:'"
						+ userId
						+ "',userName:'"
						+ userName
						+ "',"
						+ "processInfo:["
						+ "{remark:'"
						+ mcd.getRemark_cf()
						+ "',dateS:'"
						+ mcd.getDateS_cf()
						+ "',hjName:'"
						+ mcd.getHjName_cf()
						+ "',longti:'"
						+ mcd.getLongti_cf()
						+ "',lati:'"
						+ mcd.getLati_cf()
						+ "',isGps:'"
						+ mcd.getIsGps_cf()
						+ "',lbsLongti:'"
						+ mcd.getLbsLongti_cf()
						+ "',lbsLati:'"
						+ mcd.getLbsLati_cf()
						+ "',actualProTime:'"
						+ mcd.getActualProTime_cf()
						+ "',proTime:'"
						+ mcd.getProTime_cf()
						+ "'},"
						+ "{remark:'"
						+ mcd.getRemark_dz()
						+ "',dateS_ks:'"
						+ mcd.getDateS_ks()
						+ "',dateS_dz:'"
						+ mcd.getDateS_dz()
						+ "',hjName:'"
						+ mcd.getHjName_dz()
						+ "',longti:'"
						+ mcd.getLongti_dz()
						+ "',lati:'"
						+ mcd.getLati_dz()
						+ "',isPc:'"
						+ mcd.getIsPc_dz()
						+ "',realPc:'"
						+ mcd.getRealPc_dz()
						+ "',isGps:'"
						+ mcd.getIsGps_dz()
						+ "',lbsLongti:'"
						+ mcd.getLbsLongti_dz()
						+ "',lbsLati:'"
						+ mcd.getLbsLati_dz()
						+ "',photoTime:'"
						+ mcd.getPhotoTime_dz()
						+ "',oilEngineId:'"
						+ mcd.getOilMacId()
						+ "'},"
						+ "{remark:'"
						+ mcd.getRemark_wc()
						+ "',dateS:'"
						+ mcd.getDateS_wc()
						+ "',hjName:'"
						+ "正在发电"
						+ "',attachName:'"
						+ mcd.getAttachName_wc()
						+ "',longti:'"
						+ mcd.getLongti_wc()
						+ "',lati:'"
						+ mcd.getLati_wc()
						+ "',isGps:'"
						+ mcd.getIsGps_wc()
						+ "',lbsLongti:'"
						+ mcd.getLbsLongti_wc()
						+ "',lbsLati:'"
						+ mcd.getLbsLati_wc()
						+ "',photoTime:'"
						+ mcd.getPhotoTime_wc()
						+ "',lbsTime:'"
						+ mcd.getLbsTime_wc()
						+ "',isPc:'"
						+ mcd.getIsPc_wc()
						+ "',realPc:'"
						+ mcd.getRealPc_wc()
						+ "',fadianTime:'"
						+ mcd.getFadianTime() + "'}]}";
			} else {
				submitStr = "{workId:'"
						+ workid
						+ "',isZf:'false',userId:'"
						+ userId
						+ "',userName:'"
						+ userName
						+ "',"
						+ "processInfo:["
						+ "{remark:'"
						+ mcd.getRemark_jd()
						+ "',dateS:'"
						+ mcd.getDateS_jd()
						+ "',hjName:'"
						+ mcd.getHjName_jd()
						+ "',actualProTime:'"
						+ mcd.getActualProTime_jd()
						+ "',proTime:'"
						+ mcd.getProTime_jd()
						+ "'},"
						+ "{remark:'"
						+ mcd.getRemark_cf()
						+ "',dateS:'"
						+ mcd.getDateS_cf()
						+ "',hjName:'"
						+ mcd.getHjName_cf()
						+ "',longti:'"
						+ mcd.getLongti_cf()
						+ "',lati:'"
						+ mcd.getLati_cf()
						+ "',isGps:'"
						+ mcd.getIsGps_cf()
						+ "',lbsLongti:'"
						+ mcd.getLbsLongti_cf()
						+ "',lbsLati:'"
						+ mcd.getLbsLati_cf()
						+ "',actualProTime:'"
						+ mcd.getActualProTime_cf()
						+ "',proTime:'"
						+ mcd.getProTime_cf()
						+ "'},"
						+ "{remark:'"
						+ mcd.getRemark_dz()
						+ "',dateS_ks:'"
						+ mcd.getDateS_ks()
						+ "',dateS_dz:'"
						+ mcd.getDateS_dz()
						+ "',hjName:'"
						+ mcd.getHjName_dz()
						+ "',longti:'"
						+ mcd.getLongti_dz()
						+ "',lati:'"
						+ mcd.getLati_dz()
						+ "',isPc:'"
						+ mcd.getIsPc_dz()
						+ "',realPc:'"
						+ mcd.getRealPc_dz()
						+ "',isGps:'"
						+ mcd.getIsGps_dz()
						+ "',lbsLongti:'"
						+ mcd.getLbsLongti_dz()
						+ "',lbsLati:'"
						+ mcd.getLbsLati_dz()
						+ "',photoTime:'"
						+ mcd.getPhotoTime_dz()
						+ "',oilEngineId:'"
						+ mcd.getOilMacId()
						+ "'},"
						+ "{remark:'"
						+ mcd.getRemark_wc()
						+ "',dateS:'"
						+ mcd.getDateS_wc()
						+ "',hjName:'"
						+ "正在发电"
						+ "',attachName:'"
						+ mcd.getAttachName_wc()
						+ "',longti:'"
						+ mcd.getLongti_wc()
						+ "',lati:'"
						+ mcd.getLati_wc()
						+ "',isGps:'"
						+ mcd.getIsGps_wc()
						+ "',lbsLongti:'"
						+ mcd.getLbsLongti_wc()
						+ "',lbsLati:'"
						+ mcd.getLbsLati_wc()
						+ "',photoTime:'"
						+ mcd.getPhotoTime_wc()
						+ "',lbsTime:'"
						+ mcd.getLbsTime_wc()
						+ "',isPc:'"
						+ mcd.getIsPc_wc()
						+ "',realPc:'"
						+ mcd.getRealPc_wc()
						+ "',fadianTime:'"
						+ mcd.getFadianTime() + "'}]}";
			}
			paths1 = "http://%1$s:%2$s/NetMaintain/electricityController/dealTask/";
			paths1 = String.format(paths1, sp[0], sp[1]);
			// Both photos are attached for every status of this type.
			File file = new File(mcd.getPhotoPath_dz());
			File file2 = new File(mcd.getPhotoPath_wc());
			multipart = new MultipartEntity();
			try {
				multipart.addPart("submitData", new StringBody(submitStr,
						Charset.forName("utf-8")));
			} catch (IllegalCharsetNameException e) {
				e.printStackTrace();
			} catch (UnsupportedCharsetException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			multipart.addPart("photoStart", new FileBody(file,
					"multipart/form-data", "utf-8"));
			multipart.addPart("photoEnd", new FileBody(file2,
					"multipart/form-data", "utf-8"));
		}
		
		showDialog(2);
		
		//后台上传工单数据，完成后刷新列表
		new AsyncTask<Void, Void, HttpResponse>(){

			@Override
			protected HttpResponse doInBackground(Void... params) {
				HttpPost httpPost;
				HttpClient httpClient;
				HttpResponse response = null;
				try {
					httpPost = new HttpPost(paths1);
					httpClient = new DefaultHttpClient();
					httpClient.getParams().setParameter(
							CoreConnectionPNames.CONNECTION_TIMEOUT, 180 * 1000);
					httpClient.getParams().setParameter(
							CoreConnectionPNames.SO_TIMEOUT, 180 * 1000);
					httpClient.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET,
							Charset.forName(HTTP.UTF_8));
					httpPost.setEntity(multipart);
					response = NewNetUtil.buffered(httpClient.execute(httpPost));
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				return response;
			}

			@Override
			protected void onPostExecute(HttpResponse result) {
				dismissDialog(2);
				// A null response skips the message and only reloads the list.
				if (result != null) {
					if (result.getStatusLine().getStatusCode() == 200) {
						try {
							String filePath = (EntityUtils.toString(result.getEntity())).toString();
							// The body "success", ignoring case, deletes the stored JK row and
							// confirms.
							if ("success".equalsIgnoreCase(filePath)) {
								dbHelper.delteGongchengInfoJK(workid,worktype);
								AlertDialog.Builder builder = new AlertDialog.Builder(
										NewWorkOrderActivity.this);
								builder.setMessage("提交成功！").create().show();
							}else{
								AlertDialog.Builder builder = new AlertDialog.Builder(
										NewWorkOrderActivity.this);
								builder.setMessage("提交失败，服务器出现异常，返回值\"" + result + "\"").create().show();
							}
						} catch (ParseException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else {
						Toast.makeText(NewWorkOrderActivity.this, "异常,错误号：\""
								+ result.getStatusLine().getStatusCode() + "\"",Toast.LENGTH_SHORT).show();
					}
				}
				// The list reloads after every outcome.
				initListYbwsc();
			}
			
		}.execute();
	}

	// Builds the submit data and upload parts for the work type and its status,
	// then posts them in the background and refreshes the list afterwards.
	public void submitDataGX(final String workid, final String worktype) {
		// Submits a 传输干线 order. escapeValue is applied to the ids, user fields, remarks and
		// attachment names, so quotes in them cannot end a value early.
		GonchengWorkInfoGX info = dbHelper.inqueryGongchenInfoGX(workid,
				worktype);

		String[] sp = ConfigUtils.getInstances().getServerPath(
				NewWorkOrderActivity.this).split(":");

		// status is replaced only when the table returns a non-empty status; otherwise the value
		// left by an earlier submission stays in the field.
		String dbStatus = dbHelper.inqueryGongchengStatusGX(workid, worktype);
		if (dbStatus != null && !"".equals(dbStatus)) {
			status = dbStatus;
		}
		if ("随工".equals(worktype)) {
			// The statuses checked here are 待接单(维护站负责人) or 待接单(维护员) for four stages, 待完成随工 for
			// completion only, and 待出发 for three.
			if (status.equals("待接单(维护站负责人)")
					|| status.equals("待接单(维护员)")) {
				// For example, a remark it's is sent as remark:'it\'s'.
				submitStr = "{workId:'" + escapeValue(workid) + "',isZf:'false',userId:'"
						+ escapeValue(userId) + "',userName:'" + escapeValue(userName)
						+ "',processInfo:[{remark:'" + escapeValue(info.getRemark_jd())
						+ "',dateS:'" + info.getDateS_jd() + "',hjName:'"
						+ info.getHjName_jd() + "',actualProTime:'"
						+ info.getActualProTime_jd() + "',proTime:'"
						+ info.getProTime_jd() + "'},{remark:'"
						+ escapeValue(info.getRemark_cf()) + "',dateS:'"
						+ info.getDateS_cf() + "',hjName:'"
						+ info.getHjName_cf() + "',longti:'"
						+ info.getLongti_cf() + "',lati:'"
						+ info.getLati_cf() + "',isGps:'"
						+ info.getIsGps_cf() + "',lbsLongti:'"
						+ info.getLbsLongti_cf() + "',lbsLati:'"
						+ info.getLbsLati_cf() + "',actualProTime:'"
						+ info.getActualProTime_cf() + "',proTime:'"
						+ info.getProTime_cf() + "'},{remark:'"
						+ escapeValue(info.getRemark_ks()) + "',dateS:'"
						+ info.getDateS_ks() + "',hjName:'"
						+ info.getHjName_ks() + "',longti:'"
						+ info.getLongti_ks() + "',lati:'"
						+ info.getLati_ks() + "',isPc:'"
						+ info.getIsPc_ks() + "',realPc:'"
						+ info.getRealPc_ks() + "',isGps:'"
						+ info.getIs_Gps_ks() + "',lbsLongti:'"
						+ info.getLbsLongti_ks() + "',lbsLati:'"
						+ info.getLbsLati_ks() + "',photoTime:'"
						+ info.getPhotoTime_ks() + "',arriveTime:'"
						+ info.getDateS_dz() + "',arriveLongti:'"
						+ info.getLongti_dz() + "',arriveLati:'"
						+ info.getLati_dz() + "',arriveLbsLongti:'"
						+ info.getLbsLongti_dz() + "',arriveLbsLati:'"
						+ info.getLbsLati_dz() + "',isArriveGps:'"
						+ info.getIsGps_dz() + "'},{remark:'"
						+ escapeValue(info.getRemark_wc()) + "',dateS:'"
						+ info.getDateS_wc() + "',hjName:'"
						+ info.getHjName_wc() + "',attachName:'"
						+ escapeValue(info.getAttachName_wc()) + "',longti:'"
						+ info.getLongti_wc() + "',lati:'"
						+ info.getLati_wc() + "',isGps:'"
						+ info.getIsGps_wc() + "',lbsLongti:'"
						+ info.getLbsLongti_wc() + "',lbsLati:'"
						+ info.getLbsLati_wc() + "',photoTime:'"
						+ info.getPhotoTime_wc() + "',lbsTime:'"
						+ info.getLbsTime_wc() + "',isPc:'"
						+ info.getIsPc_wc() + "',realPc:'"
						+ info.getRealPc_wc() + "'}]}";
			} else if (status.equals("待完成随工")) {
				submitStr = "{workId:'" + escapeValue(workid) + "',isZf:'false',userId:'"
						+ escapeValue(userId) + "',userName:'" + escapeValue(userName)
						+ "',processInfo:[{remark:'" + escapeValue(info.getRemark_wc())
						+ "',dateS:'" + info.getDateS_wc() + "',hjName:'"
						+ info.getHjName_wc() + "',attachName:'"
						+ escapeValue(info.getAttachName_wc()) + "',longti:'"
						+ info.getLongti_wc() + "',lati:'"
						+ info.getLati_wc() + "',isGps:'"
						+ info.getIsGps_wc() + "',lbsLongti:'"
						+ info.getLbsLongti_wc() + "',lbsLati:'"
						+ info.getLbsLati_wc() + "',photoTime:'"
						+ info.getPhotoTime_wc() + "',lbsTime:'"
						+ info.getLbsTime_wc() + "',isPc:'"
						+ info.getIsPc_wc() + "',realPc:'"
						+ info.getRealPc_wc() + "'}]}";
			} else if (status.equals("待出发")) {
				submitStr = "{workId:'" + escapeValue(workid) + "',isZf:'false',userId:'"
						+ escapeValue(userId) + "',userName:'" + escapeValue(userName)
						+ "',processInfo:[{remark:'" + escapeValue(info.getRemark_cf())
						+ "',dateS:'" + info.getDateS_cf() + "',hjName:'"
						+ info.getHjName_cf() + "',longti:'"
						+ info.getLongti_cf() + "',lati:'"
						+ info.getLati_cf() + "',isGps:'"
						+ info.getIsGps_cf() + "',lbsLongti:'"
						+ info.getLbsLongti_cf() + "',lbsLati:'"
						+ info.getLbsLati_cf() + "',actualProTime:'"
						+ info.getActualProTime_cf() + "',proTime:'"
						+ info.getProTime_cf() + "'},{remark:'"
						+ escapeValue(info.getRemark_ks()) + "',dateS:'"
						+ info.getDateS_ks() + "',hjName:'"
						+ info.getHjName_ks() + "',longti:'"
						+ info.getLongti_ks() + "',lati:'"
						+ info.getLati_ks() + "',isPc:'"
						+ info.getIsPc_ks() + "',realPc:'"
						+ info.getRealPc_ks() + "',isGps:'"
						+ info.getIs_Gps_ks() + "',lbsLongti:'"
						+ info.getLbsLongti_ks() + "',lbsLati:'"
						+ info.getLbsLati_ks() + "',photoTime:'"
						+ info.getPhotoTime_ks() + "',arriveTime:'"
						+ info.getDateS_dz() + "',arriveLongti:'"
						+ info.getLongti_dz() + "',arriveLati:'"
						+ info.getLati_dz() + "',arriveLbsLongti:'"
						+ info.getLbsLongti_dz() + "',arriveLbsLati:'"
						+ info.getLbsLati_dz() + "',isArriveGps:'"
						+ info.getIsGps_dz() + "'},{remark:'"
						+ escapeValue(info.getRemark_wc()) + "',dateS:'"
						+ info.getDateS_wc() + "',hjName:'"
						+ info.getHjName_wc() + "',attachName:'"
						+ escapeValue(info.getAttachName_wc()) + "',longti:'"
						+ info.getLongti_wc() + "',lati:'"
						+ info.getLati_wc() + "',isGps:'"
						+ info.getIsGps_wc() + "',lbsLongti:'"
						+ info.getLbsLongti_wc() + "',lbsLati:'"
						+ info.getLbsLati_wc() + "',photoTime:'"
						+ info.getPhotoTime_wc() + "',lbsTime:'"
						+ info.getLbsTime_wc() + "',isPc:'"
						+ info.getIsPc_wc() + "',realPc:'"
						+ info.getRealPc_wc() + "'}]}";
			}
			paths1 = "http://%1$s:%2$s/NetMaintain/arteryWithworkersController/dealTask/";
			paths1 = String.format(paths1, sp[0], sp[1]);
			File record = null;
			if (info.getRecordPath_wc() != null) {
				record = new File(info.getRecordPath_wc());
			}
			multipart = new MultipartEntity();
			// The start photo is attached unless the status is 待完成随工; the optional recording
			// follows submitData.
			if (!status.equals("待完成随工")) {
				// 开始时的图片
				File filePhotoStart = new File(info.getPhotoPath_dz());
				FileBody fbPhotoStart = new FileBody(filePhotoStart,
						"multipart/form-data", "utf-8");
				multipart.addPart("photoStart", fbPhotoStart);
			}
			try {
				StringBody stringBody = new StringBody(submitStr,
						Charset.forName("utf-8"));
				multipart.addPart("submitData", stringBody);
			} catch (IllegalCharsetNameException e) {
				e.printStackTrace();
			} catch (UnsupportedCharsetException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			if (record != null) {
				FileBody fbRecord = new FileBody(record,
						"multipart/form-data", "utf-8");
				multipart.addPart("record", fbRecord);
			}

		} else if ("工程验收".equals(worktype)) {
			// 工程验收: 待出发 sends three stages, 待提交文档 sends completion only, and any other status
			// sends four.
			if (status.equals("待出发")) {
				submitStr = "{workId:'" + escapeValue(workid) + "',isZf:'false',userId:'"
						+ escapeValue(userId) + "',userName:'" + escapeValue(userName)
						+ "',processInfo:[{remark:'" + escapeValue(info.getRemark_cf())
						+ "',dateS:'" + info.getDateS_cf() + "',hjName:'"
						+ info.getHjName_cf() + "',longti:'"
						+ info.getLongti_cf() + "',lati:'"
						+ info.getLati_cf() + "',isGps:'"
						+ info.getIsGps_cf() + "',lbsLongti:'"
						+ info.getLbsLongti_cf() + "',lbsLati:'"
						+ info.getLbsLati_cf() + "'},{remark:'"
						+ escapeValue(info.getRemark_ks()) + "',dateS:'"
						+ info.getDateS_ks() + "',hjName:'"
						+ info.getHjName_ks() + "',longti:'"
						+ info.getLongti_ks() + "',lati:'"
						+ info.getLati_ks() + "',isPc:'"
						+ info.getIsPc_ks() + "',realPc:'"
						+ info.getRealPc_ks() + "',isGps:'"
						+ info.getIs_Gps_ks() + "',lbsLongti:'"
						+ info.getLbsLongti_ks() + "',lbsLati:'"
						+ info.getLbsLati_ks() + "',photoTime:'"
						+ info.getPhotoTime_ks() + "',arriveTime:'"
						+ info.getDateS_dz() + "',arriveLongti:'"
						+ info.getLongti_dz() + "',arriveLati:'"
						+ info.getLati_dz() + "',arriveLbsLongti:'"
						+ info.getLbsLongti_dz() + "',arriveLbsLati:'"
						+ info.getLbsLati_dz() + "',isArriveGps:'"
						+ info.getIsGps_dz() + "'},{remark:'"
						+ escapeValue(info.getRemark_wc()) + "',dateS:'"
						+ info.getDateS_wc() + "',hjName:'"
						+ info.getHjName_wc() + "',attachName:'"
						+ escapeValue(info.getAttachName_wc()) + "'}]}";
			} else if ("待提交文档".equals(status)) {
				submitStr = "{workId:'" + escapeValue(workid) + "',isZf:'false',userId:'"
						+ escapeValue(userId) + "',userName:'" + escapeValue(userName)
						+ "',processInfo:[{remark:'" + escapeValue(info.getRemark_wc())
						+ "',dateS:'" + info.getDateS_wc() + "',hjName:'"
						+ info.getHjName_wc() + "',attachName:'"
						+ escapeValue(info.getAttachName_wc()) + "'}]}";
			} else {
				submitStr = "{workId:'" + escapeValue(workid) + "',isZf:'false',userId:'"
						+ escapeValue(userId) + "',userName:'" + escapeValue(userName)
						+ "',processInfo:[{remark:'" + escapeValue(info.getRemark_jd())
						+ "',dateS:'" + info.getDateS_jd() + "',hjName:'"
						+ info.getHjName_jd() + "'},{remark:'"
						+ escapeValue(info.getRemark_cf()) + "',dateS:'"
						+ info.getDateS_cf() + "',hjName:'"
						+ info.getHjName_cf() + "',longti:'"
						+ info.getLongti_cf() + "',lati:'"
						+ info.getLati_cf() + "',isGps:'"
						+ info.getIsGps_cf() + "',lbsLongti:'"
						+ info.getLbsLongti_cf() + "',lbsLati:'"
						+ info.getLbsLati_cf() + "'},{remark:'"
						+ escapeValue(info.getRemark_ks()) + "',dateS:'"
						+ info.getDateS_ks() + "',hjName:'"
						+ info.getHjName_ks() + "',longti:'"
						+ info.getLongti_ks() + "',lati:'"
						+ info.getLati_ks() + "',isPc:'"
						+ info.getIsPc_ks() + "',realPc:'"
						+ info.getRealPc_ks() + "',isGps:'"
						+ info.getIs_Gps_ks() + "',lbsLongti:'"
						+ info.getLbsLongti_ks() + "',lbsLati:'"
						+ info.getLbsLati_ks() + "',photoTime:'"
						+ info.getPhotoTime_ks() + "',arriveTime:'"
						+ info.getDateS_dz() + "',arriveLongti:'"
						+ info.getLongti_dz() + "',arriveLati:'"
						+ info.getLati_dz() + "',arriveLbsLongti:'"
						+ info.getLbsLongti_dz() + "',arriveLbsLati:'"
						+ info.getLbsLati_dz() + "',isArriveGps:'"
						+ info.getIsGps_dz() + "'},{remark:'"
						+ escapeValue(info.getRemark_wc()) + "',dateS:'"
						+ info.getDateS_wc() + "',hjName:'"
						+ info.getHjName_wc() + "',attachName:'"
						+ escapeValue(info.getAttachName_wc()) + "'}]}";
			}

			paths1 = "http://%1$s:%2$s/NetMaintain/arteryAcceptanceController/dealTask/";
			paths1 = String.format(paths1, sp[0], sp[1]);
			File file = new File(info.getAttachPath_wc());
			multipart = new MultipartEntity();
			// The photo goes as "photo" unless the status is 待提交文档; the attachment is sent as
			// "file" for every status.
			if (!"待提交文档".equals(status)) {
				File filePhoto = new File(info.getPhotoPath_dz());
				FileBody fbPhoto = new FileBody(filePhoto,
						"multipart/form-data", "utf-8");
				multipart.addPart("photo", fbPhoto);
			}
			try {
				StringBody stringBody = new StringBody(submitStr,
						Charset.forName("utf-8"));
				multipart.addPart("submitData", stringBody);
			} catch (IllegalCharsetNameException e) {
				e.printStackTrace();
			} catch (UnsupportedCharsetException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			FileBody fbFile = new FileBody(file, "multipart/form-data", "utf-8");
			multipart.addPart("file", fbFile);

		} else if ("资源核查".equals(worktype)) {
			// For 资源核查 this profession checks 待接单(驻点负责人) or 待接单(维护员), then 待出发, then 待上报.
			if (status.equals("待接单(驻点负责人)")
					|| status.equals("待接单(维护员)")) {
				submitStr = "{workId:'" + escapeValue(workid) + "',isZf:'false',userId:'"
						+ escapeValue(userId) + "',userName:'" + escapeValue(userName)
						+ "',processInfo:[{remark:'" + escapeValue(info.getRemark_jd())
						+ "',dateS:'" + info.getDateS_jd() + "',hjName:'"
						+ info.getHjName_jd() + "'},{remark:'"
						+ escapeValue(info.getRemark_cf()) + "',dateS:'"
						+ info.getDateS_cf() + "',hjName:'"
						+ info.getHjName_cf() + "',longti:'"
						+ info.getLongti_cf() + "',lati:'"
						+ info.getLati_cf() + "',isGps:'"
						+ info.getIsGps_cf() + "',lbsLongti:'"
						+ info.getLbsLongti_cf() + "',lbsLati:'"
						+ info.getLbsLati_cf() + "'},{remark:'"
						+ escapeValue(info.getRemark_ks()) + "',dateS:'"
						+ info.getDateS_ks() + "',hjName:'"
						+ info.getHjName_ks() + "',longti:'"
						+ info.getLongti_ks() + "',lati:'"
						+ info.getLati_ks() + "',isPc:'"
						+ info.getIsPc_ks() + "',realPc:'"
						+ info.getRealPc_ks() + "',isGps:'"
						+ info.getIs_Gps_ks() + "',lbsLongti:'"
						+ info.getLbsLongti_ks() + "',lbsLati:'"
						+ info.getLbsLati_ks() + "'}]}";
			} else if (status.equals("待出发")) {
				submitStr = "{workId:'" + escapeValue(workid) + "',isZf:'false',userId:'"
						+ escapeValue(userId) + "',userName:'" + escapeValue(userName)
						+ "',processInfo:[{remark:'" + escapeValue(info.getRemark_cf())
						+ "',dateS:'" + info.getDateS_cf() + "',hjName:'"
						+ info.getHjName_cf() + "',longti:'"
						+ info.getLongti_cf() + "',lati:'"
						+ info.getLati_cf() + "',isGps:'"
						+ info.getIsGps_cf() + "',lbsLongti:'"
						+ info.getLbsLongti_cf() + "',lbsLati:'"
						+ info.getLbsLati_cf() + "'},{remark:'"
						+ escapeValue(info.getRemark_ks()) + "',dateS:'"
						+ info.getDateS_ks() + "',hjName:'"
						+ info.getHjName_ks() + "',longti:'"
						+ info.getLongti_ks() + "',lati:'"
						+ info.getLati_ks() + "',isPc:'"
						+ info.getIsPc_ks() + "',realPc:'"
						+ info.getRealPc_ks() + "',isGps:'"
						+ info.getIs_Gps_ks() + "',lbsLongti:'"
						+ info.getLbsLongti_ks() + "',lbsLati:'"
						+ info.getLbsLati_ks() + "'}]}";
			} else if (status.equals("待上报")) {
				submitStr = "{workId:'" + escapeValue(workid) + "',isZf:'false',userId:'"
						+ escapeValue(userId) + "',userName:'" + escapeValue(userName)
						+ "',processInfo:[{remark:'" + escapeValue(info.getRemark_wc())
						+ "',dateS:'" + info.getDateS_wc() + "',hjName:'"
						+ info.getHjName_wc() + "',attachName:'"
						+ escapeValue(info.getAttachName_wc()) + "',longti:'"
						+ info.getLongti_wc() + "',lati:'"
						+ info.getLati_wc() + "',isGps:'"
						+ info.getIsGps_wc() + "',lbsLongti:'"
						+ info.getLbsLongti_wc() + "',lbsLati:'"
						+ info.getLbsLati_wc() + "',lbsTime:'"
						+ info.getLbsTime_wc() + "',isPc:'"
						+ info.getIsPc_wc() + "',realPc:'"
						+ info.getRealPc_wc() + "'}]}";
			}
			paths1 = "http://%1$s:%2$s/NetMaintain/arteryResourceCheckController/dealTask/";
			paths1 = String.format(paths1, sp[0], sp[1]);
			multipart = new MultipartEntity();
			try {
				StringBody stringBody = new StringBody(submitStr,
						Charset.forName("utf-8"));
				multipart.addPart("submitData", stringBody);
			} catch (IllegalCharsetNameException e) {
				e.printStackTrace();
			} catch (UnsupportedCharsetException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		showDialog(2);
		// Same post and outcome handling as the other submit methods; success deletes the stored
		// GX row.
		new AsyncTask<Void, Void, HttpResponse>() {

			@Override
			protected HttpResponse doInBackground(Void... params) {
				HttpResponse response = null;
				try {
					HttpPost httppost = new HttpPost(paths1);
					HttpClient client = new DefaultHttpClient();
					HttpParams httpParams = client.getParams();
					httpParams.setParameter(
							CoreConnectionPNames.CONNECTION_TIMEOUT, 180 * 1000);
					httpParams.setParameter(
							CoreConnectionPNames.SO_TIMEOUT, 180 * 1000);
					client.getParams().setParameter(
							CoreProtocolPNames.HTTP_CONTENT_CHARSET,
							Charset.forName("UTF-8"));
					httppost.setEntity(multipart);
					response = NewNetUtil.buffered(client.execute(httppost));
				} catch (Exception e) {
					e.printStackTrace();
				}
				return response;
			}

			@Override
			protected void onPostExecute(HttpResponse result) {
				dismissDialog(2);
				// A null response produces no message and only reloads the list.
				if (result != null) {
					if (result.getStatusLine().getStatusCode() == 200) {
						try {
							String str = EntityUtils.toString(result.getEntity());
							if ("success".equalsIgnoreCase(str)) {
								dbHelper.delteGongchengInfoGX(workid, worktype);
								new AlertDialog.Builder(NewWorkOrderActivity.this)
										.setMessage("提交成功！").create().show();
							} else {
								new AlertDialog.Builder(NewWorkOrderActivity.this)
										.setMessage("提交失败，服务器出现异常，返回值\"" + str + "\"")
										.create().show();
							}
						} catch (ParseException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else {
						Toast.makeText(
								NewWorkOrderActivity.this,
								"异常,错误号：\"" + result.getStatusLine().getStatusCode()
										+ "\"", Toast.LENGTH_SHORT).show();
					}
				}
				initListYbwsc();
			}
		}.execute();
	}

	/**
	 * Escapes text for a single-quoted value. Backslashes go first, so the ones added for quotes
	 * and line breaks are not doubled again; then the quote, carriage return and line feed. a'b
	 * becomes a\'b, and a line break becomes the two characters \n.
	 */
	private static String escapeValue(String value) {
		// null becomes the text null, the same text that plain concatenation writes for a missing
		// value.
		if (value == null) {
			return "null";
		}
		return value.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\r", "\\r").replace("\n", "\\n");
	}
	




	/***
	 * Builds the submit data of a locally stored work order and uploads it to the server.
	 * @param workid
	 * @param worktype
	 */
	public void submitDataZF(final String workid, final String worktype) {
		// Submits a 直放站室分及WLAN order from the ZF table. 随工, 工程验收 and 资源核查 use the same dealTask
		// paths as 传输干线, while 故障 and 发电 use their own paths.
		GonchengWorkInfoZF infoZF = dbHelper.inqueryGongchenInfoZF(workid,worktype);
		String serverPath = ConfigUtils.getInstances().getServerPath(this);
		String[] sp = serverPath.split(":");

		status = dbHelper.inqueryGongchengStatusZF(workid, worktype);
		if ("随工".equals(worktype)) {
			// For 随工 this profession checks 待接单(维护站负责人) or 待接单(维护员) for four stages, 待出发 for
			// three, and 待完成随工 for completion only.
			if (status.equals("待接单(维护站负责人)") || status.equals("待接单(维护员)")) {
				submitStr = "{workId:'" + workid + "',isZf:'"+ "false" + "',userId:'" + userId + "'," +
						"userName:'" + userName + "',processInfo:[{remark:'"+ infoZF.getRemark_jd() + "',dateS:'"+ infoZF.getDateS_jd()+ "',hjName:'"+ infoZF.getHjName_jd()
						+ "',actualProTime:'"+ infoZF.getActualProTime_jd()+ "',proTime:'"+ infoZF.getProTime_jd()
						+ "'},{remark:'"+ infoZF.getRemark_cf() + "',dateS:'"+ infoZF.getDateS_cf()+ "',hjName:'"+ infoZF.getHjName_cf()
						+ "',longti:'"+ infoZF.getLongti_cf()+ "',lati:'"+ infoZF.getLati_cf()+ "',isGps:'"+ infoZF.getIsGps_cf()+ "',lbsLongti:'"
						+ infoZF.getLbsLongti_cf()+ "',lbsLati:'"+ infoZF.getLbsLati_cf()+ "',actualProTime:'"+ infoZF.getActualProTime_cf()+ "',proTime:'"
						+ infoZF.getProTime_cf()+ "'},{remark:'"+ infoZF.getRemark_ks() + "',dateS:'"+ infoZF.getDateS_ks()+ "',hjName:'"+ infoZF.getHjName_ks()
						+ "',longti:'"+ infoZF.getLongti_ks()+ "',lati:'"+ infoZF.getLati_ks()+ "',isPc:'"+ infoZF.getIsPc_ks()+ "',realPc:'"+ infoZF.getRealPc_ks()
						+ "',isGps:'"+ infoZF.getIs_Gps_ks()+ "',lbsLongti:'"+ infoZF.getLbsLongti_ks()+ "',lbsLati:'"+ infoZF.getLbsLati_ks() + "',photoTime:'"+ infoZF.getPhotoTime_ks()
						+ "',arriveTime:'"+ infoZF.getDateS_dz() + "',arriveLongti:'"+ infoZF.getLongti_dz() + "',arriveLati:'"+ infoZF.getLati_dz()
						+ "',arriveLbsLongti:'"+ infoZF.getLbsLongti_dz() + "',arriveLbsLati:'"+ infoZF.getLbsLati_dz() + "',isArriveGps:'"+ infoZF.getIsGps_dz() + "'}," +
						"{remark:'" + infoZF.getRemark_wc() + "',dateS:'"+ infoZF.getDateS_wc() + "',hjName:'"+ infoZF.getHjName_wc() + "',attachName:'"+ infoZF.getAttachName_wc()
						+ "',longti:'"+ infoZF.getLongti_wc() + "',lati:'"+ infoZF.getLati_wc() + "',isGps:'"+ infoZF.getIsGps_wc()+ "',lbsLongti:'"+ infoZF.getLbsLongti_wc()
						+ "',lbsLati:'" + infoZF.getLbsLati_wc() + "',photoTime:'"+ infoZF.getPhotoTime_wc()+ "',lbsTime:'"+ infoZF.getLbsTime_wc()
						+ "',isPc:'" + infoZF.getIsPc_wc() + "',realPc:'"+ infoZF.getRealPc_wc() + "'}]}";
			} else if (status.equals("待出发")) {
				submitStr = "{workId:'" + workid + "',isZf:'"+ "false" + "',userId:'" + userId + "'," +
						"userName:'" + userName + "',processInfo:[{remark:'"+ infoZF.getRemark_cf() + "',dateS:'"+ infoZF.getDateS_cf()+ "',hjName:'"+ infoZF.getHjName_cf()
						+ "',longti:'"+ infoZF.getLongti_cf()+ "',lati:'"+ infoZF.getLati_cf()+ "',isGps:'"+ infoZF.getIsGps_cf()+ "',lbsLongti:'"
						+ infoZF.getLbsLongti_cf()+ "',lbsLati:'"+ infoZF.getLbsLati_cf()+ "',actualProTime:'"+ infoZF.getActualProTime_cf()+ "',proTime:'"
						+ infoZF.getProTime_cf()+ "'},{remark:'"+ infoZF.getRemark_ks() + "',dateS:'"+ infoZF.getDateS_ks()+ "',hjName:'"+ infoZF.getHjName_ks()
						+ "',longti:'"+ infoZF.getLongti_ks()+ "',lati:'"+ infoZF.getLati_ks()+ "',isPc:'"+ infoZF.getIsPc_ks()+ "',realPc:'"+ infoZF.getRealPc_ks()
						+ "',isGps:'"+ infoZF.getIs_Gps_ks()+ "',lbsLongti:'"+ infoZF.getLbsLongti_ks()+ "',lbsLati:'"+ infoZF.getLbsLati_ks() + "',photoTime:'"+ infoZF.getPhotoTime_ks()
						+ "',arriveTime:'"+ infoZF.getDateS_dz() + "',arriveLongti:'"+ infoZF.getLongti_dz() + "',arriveLati:'"+ infoZF.getLati_dz()
						+ "',arriveLbsLongti:'"+ infoZF.getLbsLongti_dz() + "',arriveLbsLati:'"+ infoZF.getLbsLati_dz() + "',isArriveGps:'"+ infoZF.getIsGps_dz() + "'}," +
						"{remark:'" + infoZF.getRemark_wc() + "',dateS:'"+ infoZF.getDateS_wc() + "',hjName:'"+ infoZF.getHjName_wc() + "',attachName:'"+ infoZF.getAttachName_wc()
						+ "',longti:'"+ infoZF.getLongti_wc() + "',lati:'"+ infoZF.getLati_wc() + "',isGps:'"+ infoZF.getIsGps_wc()+ "',lbsLongti:'"+ infoZF.getLbsLongti_wc()
						+ "',lbsLati:'" + infoZF.getLbsLati_wc() + "',photoTime:'"+ infoZF.getPhotoTime_wc()+ "',lbsTime:'"+ infoZF.getLbsTime_wc()
						+ "',isPc:'" + infoZF.getIsPc_wc() + "',realPc:'"+ infoZF.getRealPc_wc() + "'}]}";
			} else if ("待完成随工".equals(status)) {
				submitStr = "{workId:'" + workid + "',isZf:'"+ "false" + "',userId:'" + userId + "'," +
						"userName:'" + userName + "',processInfo:[{remark:'" + infoZF.getRemark_wc() + "',dateS:'"+ infoZF.getDateS_wc() + "',hjName:'"+ infoZF.getHjName_wc()
						+ "',attachName:'"+ infoZF.getAttachName_wc()
						+ "',longti:'"+ infoZF.getLongti_wc() + "',lati:'"+ infoZF.getLati_wc() + "',isGps:'"+ infoZF.getIsGps_wc()+ "',lbsLongti:'"+ infoZF.getLbsLongti_wc()
						+ "',lbsLati:'" + infoZF.getLbsLati_wc() + "',photoTime:'"+ infoZF.getPhotoTime_wc()+ "',lbsTime:'"+ infoZF.getLbsTime_wc()
						+ "',isPc:'" + infoZF.getIsPc_wc() + "',realPc:'"+ infoZF.getRealPc_wc() + "'}]}";
			}

			multipart = new MultipartEntity();
			paths1 = "http://%1$s:%2$s/NetMaintain/arteryWithworkersController/dealTask/";

			paths1 = String.format(paths1, sp[0], sp[1]);
			File file2 = null;
			if (infoZF.getRecordPath_wc() != null) {

				file2 = new File(infoZF.getRecordPath_wc());
			}
			// The start photo is attached unless the status is 待完成随工.
			if (!"待完成随工".equals(status)) {
				// 照片
				File file = new File(infoZF.getPhotoPath_dz());
				multipart.addPart("photoStart", new FileBody(file, "multipart/form-data", "utf-8"));
			}

			// 字符串数据
			try {
				multipart.addPart("submitData", new StringBody(submitStr,
						Charset.forName("utf-8")));
			} catch (IllegalCharsetNameException e) {
				e.printStackTrace();
			} catch (UnsupportedCharsetException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// 录音
			if (file2 != null) {

				multipart.addPart("record", new FileBody(file2, "multipart/form-data", "utf-8"));
			}

		} else if ("工程验收".equals(worktype)) {
			// 工程验收: 待出发 sends three stages, 待提交文档 sends completion only, and other statuses send
			// four.
			if (status.equals("待出发")) {
				submitStr = "{workId:'" + workid+ "',isZf:'"+ "false" + "',userId:'"+ userId + "'," +
						"userName:'" + userName + "',processInfo:[{remark:'"	+ infoZF.getRemark_cf() + "',dateS:'"+ infoZF.getDateS_cf()+ "',hjName:'"+ infoZF.getHjName_cf()
						+ "',longti:'"+ infoZF.getLongti_cf()+ "',lati:'"+ infoZF.getLati_cf()+ "',isGps:'"+ infoZF.getIsGps_cf()+ "',lbsLongti:'"
						+ infoZF.getLbsLongti_cf()+ "',lbsLati:'"+ infoZF.getLbsLati_cf()+ "'},{remark:'"+ infoZF.getRemark_ks() + "',dateS:'"+ infoZF.getDateS_ks()
						+ "',hjName:'"+ infoZF.getHjName_ks()+ "',longti:'"+ infoZF.getLongti_ks()+ "',lati:'"+ infoZF.getLati_ks()+ "',isPc:'"+ infoZF.getIsPc_ks()
						+ "',realPc:'"+ infoZF.getRealPc_ks()+ "',isGps:'"+ infoZF.getIs_Gps_ks()+ "',lbsLongti:'"+ infoZF.getLbsLongti_ks()+ "',lbsLati:'"
						+ infoZF.getLbsLati_ks() + "',photoTime:'"+ infoZF.getPhotoTime_ks() + "',arriveTime:'"+ infoZF.getDateS_dz() + "',arriveLongti:'"
						+ infoZF.getLongti_dz() + "',arriveLati:'"+ infoZF.getLati_dz() + "',arriveLbsLongti:'"+ infoZF.getLbsLongti_dz()
						+ "',arriveLbsLati:'"+ infoZF.getLbsLati_dz() + "',isArriveGps:'"+ infoZF.getIsGps_dz() + "'},"+ "{remark:'" + infoZF.getRemark_wc()
						+ "',dateS:'"+ infoZF.getDateS_wc() + "',hjName:'"+ infoZF.getHjName_wc() + "',attachName:'"+ infoZF.getAttachName_wc() + "'}]}";
			} else if ("待提交文档".equals(status)) {
				submitStr = "{workId:'" + workid + "',isZf:'"+ "false" + "',userId:'"+ userId + "',userName:'"+ userName
						+ "',processInfo:[{remark:'" + infoZF.getRemark_wc()+ "',dateS:'"+ infoZF.getDateS_wc()+ "',hjName:'"
						+ infoZF.getHjName_wc() + "',attachName:'"+ infoZF.getAttachName_wc() + "'}]}";
			

			} else {
				submitStr = "{workId:'" + workid + "',isZf:'"+ "false" + "',userId:'"+ userId + "'," +
						"userName:'" + userName	+ "',processInfo:[{remark:'"+ infoZF.getRemark_jd() + "',dateS:'"+ infoZF.getDateS_jd()
						+ "',hjName:'"+ infoZF.getHjName_jd() + "'},{remark:'"+ infoZF.getRemark_cf() + "',dateS:'"+ infoZF.getDateS_cf() + "',hjName:'"
						+ infoZF.getHjName_cf() + "',longti:'"+ infoZF.getLongti_cf() + "',lati:'"+ infoZF.getLati_cf() + "',isGps:'"
						+ infoZF.getIsGps_cf() + "',lbsLongti:'"+ infoZF.getLbsLongti_cf() + "',lbsLati:'"+ infoZF.getLbsLati_cf() + "'},"
						+ "{remark:'"+ infoZF.getRemark_ks()+ "',dateS:'"+ infoZF.getDateS_ks() + "',hjName:'"+ infoZF.getHjName_ks()
						+ "',longti:'"+ infoZF.getLongti_ks()+ "',lati:'"+ infoZF.getLati_ks()+ "',isPc:'"+ infoZF.getIsPc_ks()+ "',realPc:'"
						+ infoZF.getRealPc_ks()+ "',isGps:'"+ infoZF.getIs_Gps_ks()+ "',lbsLongti:'"+ infoZF.getLbsLongti_ks()+ "',lbsLati:'"
						+ infoZF.getLbsLati_ks() + "',photoTime:'"+ infoZF.getPhotoTime_ks() + "',arriveTime:'"+ infoZF.getDateS_dz()
						+ "',arriveLongti:'"+ infoZF.getLongti_dz() + "',arriveLati:'"+ infoZF.getLati_dz() + "',arriveLbsLongti:'"
						+ infoZF.getLbsLongti_dz() + "',arriveLbsLati:'"+ infoZF.getLbsLati_dz() + "',isArriveGps:'"+ infoZF.getIsGps_dz() + "'},"
						+ "{remark:'"+ infoZF.getRemark_wc() + "',dateS:'"+ infoZF.getDateS_wc() + "',hjName:'"+ infoZF.getHjName_wc()
						+ "',attachName:'"+ infoZF.getAttachName_wc() + "'}]}";
			}
			multipart = new MultipartEntity();
			paths1 = "http://%1$s:%2$s/NetMaintain/arteryAcceptanceController/dealTask/";

			paths1 = String.format(paths1, sp[0], sp[1]);
			File file2 = new File(infoZF.getAttachPath_wc());
			if (!"待提交文档".equals(status)) {

				File file = new File(infoZF.getPhotoPath_dz());
				multipart.addPart("photo", new FileBody(file, "multipart/form-data", "utf-8"));

			}

			// 字符串数据
			try {
				multipart.addPart("submitData", new StringBody(submitStr, Charset.forName("utf-8")));
			} catch (IllegalCharsetNameException e) {
				e.printStackTrace();
			} catch (UnsupportedCharsetException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// 文件
			multipart.addPart("file", new FileBody(file2, "multipart/form-data", "utf-8"));
		} else if ("资源核查".equals(worktype)) {
			// For 资源核查, a pending-acceptance status sends three stages, 待出发 sends two, and 待上报
			// sends completion.
			if (status.equals("待接单(驻点负责人)") || status.equals("待接单(维护员)")) {
				submitStr = "{workId:'" + workid + "',isZf:'" + "false"				
						+ "',userId:'" + userId + "',userName:'" + userName
						+ "',processInfo:[{remark:'" + infoZF.getRemark_jd() + "',dateS:'" + infoZF.getDateS_jd()
						+ "',hjName:'" + infoZF.getHjName_jd() + "'}," + "{remark:'" + infoZF.getRemark_cf() + "',dateS:'" + infoZF.getDateS_cf()
						+ "',hjName:'" + infoZF.getHjName_cf() + "',longti:'" + infoZF.getLongti_cf() + "',lati:'"
						+ infoZF.getLati_cf() + "',isGps:'" + infoZF.getIsGps_cf() + "',lbsLongti:'" + infoZF.getLbsLongti_cf()
						+ "',lbsLati:'" + infoZF.getLbsLati_cf() + "'}," + "{remark:'" + infoZF.getRemark_ks() + "',dateS:'" + infoZF.getDateS_ks()
						+ "',hjName:'" + infoZF.getHjName_ks() + "',longti:'" + infoZF.getLongti_ks() + "',lati:'"
						+ infoZF.getLati_ks() + "',isPc:'" + infoZF.getIsPc_ks() + "',realPc:'" + infoZF.getRealPc_ks()
						+ "',isGps:'" + infoZF.getIs_Gps_ks() + "',lbsLongti:'" + infoZF.getLbsLongti_ks() + "',lbsLati:'"
						+ infoZF.getLbsLati_ks() + "'}]}";
			} else if (status.equals("待出发")) {
				submitStr = "{workId:'" + workid + "',isZf:'" + "false"				
						+ "',userId:'" + userId + "',userName:'" + userName
						+ "',processInfo:[{remark:'" + infoZF.getRemark_cf() + "',dateS:'" + infoZF.getDateS_cf()
						+ "',hjName:'" + infoZF.getHjName_cf() + "',longti:'" + infoZF.getLongti_cf() + "',lati:'"
						+ infoZF.getLati_cf() + "',isGps:'" + infoZF.getIsGps_cf() + "',lbsLongti:'" + infoZF.getLbsLongti_cf()
						+ "',lbsLati:'" + infoZF.getLbsLati_cf() + "'}," + "{remark:'" + infoZF.getRemark_ks() + "',dateS:'" + infoZF.getDateS_ks()
						+ "',hjName:'" + infoZF.getHjName_ks() + "',longti:'" + infoZF.getLongti_ks() + "',lati:'"
						+ infoZF.getLati_ks() + "',isPc:'" + infoZF.getIsPc_ks() + "',realPc:'" + infoZF.getRealPc_ks()
						+ "',isGps:'" + infoZF.getIs_Gps_ks() + "',lbsLongti:'" + infoZF.getLbsLongti_ks() + "',lbsLati:'"
						+ infoZF.getLbsLati_ks() + "'}]}";
			} else if (status.equals("待上报")) {
				submitStr = "{workId:'" + workid + "',isZf:'" + "false"				
						+ "',userId:'" + userId + "',userName:'" + userName
						+ "',processInfo:[{remark:'" + infoZF.getRemark_wc() + "',dateS:'" + infoZF.getDateS_wc()
						+ "',hjName:'" + infoZF.getHjName_wc() + "',attachName:'" + infoZF.getAttachName_wc() + "',longti:'"
						+ infoZF.getLongti_wc() + "',lati:'" + infoZF.getLati_wc() + "',isGps:'" + infoZF.getIsGps_wc() + "',lbsLongti:'"
						+ infoZF.getLbsLongti_wc() + "',lbsLati:'" + infoZF.getLbsLati_wc() + "',lbsTime:'" + infoZF.getLbsTime_wc()
						+ "',isPc:'" + infoZF.getIsPc_wc() + "',realPc:'" + infoZF.getRealPc_wc() + "'}]}";
			}
			paths1 = "http://%1$s:%2$s/NetMaintain/arteryResourceCheckController/dealTask/";

			paths1 = String.format(paths1, sp[0], sp[1]);
			multipart = new MultipartEntity();
			// 字符串数据
			try {
				multipart.addPart("submitData", new StringBody(submitStr, Charset.forName("utf-8")));
			} catch (IllegalCharsetNameException e) {
				e.printStackTrace();
			} catch (UnsupportedCharsetException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} 
		

		else if ("故障".equals(worktype)) {
			// Five fault analysis texts are read from "guzhangProInfo", keyed by name plus order
			// id.
			SharedPreferences guzhangProInfo = getSharedPreferences(
					"guzhangProInfo", MODE_PRIVATE);
			String measureStr = guzhangProInfo.getString(
					"measureStr" + workid, null);
			String faultTypesStr = guzhangProInfo.getString(
					"faultTypesStr" + workid, null);
			String faultReasonsStr = guzhangProInfo.getString(
					"faultReasonsStr" + workid, null);
			String deviceManuStr = guzhangProInfo.getString(
					"deviceManuStr" + workid, null);
			String deviceStr = guzhangProInfo
					.getString("deviceStr" + workid, null);
			// 待出发 sends departure, arrival and completion; 正在处理 sends completion only; other
			// statuses add acceptance first.
			if (status.equals("待出发")) {
				submitStr = "{workId:'" + workid + "',isZf:'" + "false"				
						+ "',userId:'" + userId + "',userName:'" + userName
						+ "',processInfo:[{remark:'" + infoZF.getRemark_cf() + "',dateS:'" + infoZF.getDateS_cf()
						+ "',hjName:'" + infoZF.getHjName_cf() + "',longti:'" + infoZF.getLongti_cf() + "',lati:'"
						+ infoZF.getLati_cf() + "',isGps:'" + infoZF.getIsGps_cf() + "',lbsLongti:'" + infoZF.getLbsLongti_cf()
						+ "',lbsLati:'" + infoZF.getLbsLati_cf() + "',actualProTime:'" + infoZF.getActualProTime_cf()
						+ "',proTime:'" + infoZF.getProTime_cf() + "'}," + "{remark:'" + infoZF.getRemark_dz() + "',dateS:'"
						+ infoZF.getDateS_dz() + "',hjName:'" + infoZF.getHjName_dz() + "',longti:'" + infoZF.getLongti_dz() + "',lati:'"
						+ infoZF.getLati_dz() + "',isPc:'" + infoZF.getIsPc_dz() + "',realPc:'" + infoZF.getRealPc_dz()
						+ "',isGps:'" + infoZF.getIsGps_dz() + "',lbsLongti:'" + infoZF.getLbsLongti_dz() + "',lbsLati:'"
						+ infoZF.getLbsLati_dz() + "',photoTime:'" + infoZF.getPhotoTime_dz() + "'}," + "{remark:'"
						+ infoZF.getRemark_wc() + "',dateS:'" + infoZF.getDateS_wc() + "',hjName:'" + infoZF.getHjName_wc()
						+ "',longti:'" + infoZF.getLongti_wc() + "',lati:'" + infoZF.getLati_wc() + "',isGps:'" + infoZF.getIsGps_wc()
						+ "',lbsLongti:'" + infoZF.getLbsLongti_wc() + "',lbsLati:'" + infoZF.getLbsLati_wc() + "',photoTime:'"
						+ infoZF.getPhotoTime_wc() + "',lbsTime:'" + infoZF.getLbsTime_wc() + "',isPc:'" + infoZF.getIsPc_wc()
						+ "',realPc:'" + infoZF.getRealPc_wc() + "',measureStr:'" + measureStr + "',faultTypesStr:'" + faultTypesStr
						+ "',faultReasonsStr:'" + faultReasonsStr + "',deviceManuStr:'" + deviceManuStr + "',deviceStr:'" + deviceStr
						+ "'}]}";

			} else if ("正在处理".equals(status)) {
				submitStr = "{workId:'" + workid + "',isZf:'" + "false"				
						+ "',userId:'" + userId + "',userName:'"
						+ userName + "',processInfo:[{remark:'" + infoZF.getRemark_wc() + "',dateS:'"
						+ infoZF.getDateS_wc() + "',hjName:'" + infoZF.getHjName_wc() + "',longti:'" + infoZF.getLongti_wc()
						+ "',lati:'" + infoZF.getLati_wc() + "',isGps:'" + infoZF.getIsGps_wc() + "',lbsLongti:'" + infoZF.getLbsLongti_wc()
						+ "',lbsLati:'" + infoZF.getLbsLati_wc() + "',photoTime:'" + infoZF.getPhotoTime_wc() + "',lbsTime:'"
						+ infoZF.getLbsTime_wc() + "',isPc:'" + infoZF.getIsPc_wc() + "',realPc:'" + infoZF.getRealPc_wc()
						+ "',measureStr:'" + measureStr + "',faultTypesStr:'" + faultTypesStr + "',faultReasonsStr:'"
						+ faultReasonsStr + "',deviceManuStr:'" + deviceManuStr + "',deviceStr:'" + deviceStr + "'}]}";
			} 

			else {
				submitStr = "{workId:'" + workid + "',isZf:'" + "false"				
						+ "',userId:'" + userId + "',userName:'" + userName + "',processInfo:[{"
						+ "remark:'" + infoZF.getRemark_jd() + "',dateS:'" + infoZF.getDateS_jd() + "',hjName:'" + infoZF.getHjName_jd()
						+ "',actualProTime:'" + infoZF.getActualProTime_jd() + "',proTime:'" + infoZF.getProTime_jd() + "'}," + "{remark:'"
						+ infoZF.getRemark_cf() + "',dateS:'" + infoZF.getDateS_cf() + "',hjName:'" + infoZF.getHjName_cf()
						+ "',longti:'" + infoZF.getLongti_cf() + "',lati:'" + infoZF.getLati_cf() + "',isGps:'" + infoZF.getIsGps_cf()
						+ "',lbsLongti:'" + infoZF.getLbsLongti_cf() + "',lbsLati:'" + infoZF.getLbsLati_cf() + "',actualProTime:'"
						+ infoZF.getActualProTime_cf() + "',proTime:'" + infoZF.getProTime_cf() + "'}," + "{remark:'" + infoZF.getRemark_dz()
						+ "',dateS:'" + infoZF.getDateS_dz() + "',hjName:'" + infoZF.getHjName_dz() + "',longti:'" + infoZF.getLongti_dz()
						+ "',lati:'" + infoZF.getLati_dz() + "',isPc:'" + infoZF.getIsPc_dz() + "',realPc:'" + infoZF.getRealPc_dz()
						+ "',isGps:'" + infoZF.getIsGps_dz() + "',lbsLongti:'" + infoZF.getLbsLongti_dz() + "',lbsLati:'"
						+ infoZF.getLbsLati_dz() + "',photoTime:'" + infoZF.getPhotoTime_dz() + "'}," + "{remark:'" + infoZF.getRemark_wc()
						+ "',dateS:'" + infoZF.getDateS_wc() + "',hjName:'" + infoZF.getHjName_wc() + "',longti:'" + infoZF.getLongti_wc()
						+ "',lati:'" + infoZF.getLati_wc() + "',isGps:'" + infoZF.getIsGps_wc() + "',lbsLongti:'" + infoZF.getLbsLongti_wc()
						+ "',lbsLati:'" + infoZF.getLbsLati_wc() + "',photoTime:'" + infoZF.getPhotoTime_wc() + "',lbsTime:'"
						+ infoZF.getLbsTime_wc() + "',isPc:'" + infoZF.getIsPc_wc() + "',realPc:'" + infoZF.getRealPc_wc()
						+ "',measureStr:'" + measureStr + "',faultTypesStr:'" + faultTypesStr + "',faultReasonsStr:'" + faultReasonsStr
						+ "',deviceManuStr:'" + deviceManuStr
						+ "',deviceStr:'" + deviceStr + "'}]}";
			}

			multipart = new MultipartEntity();

			paths1 = "http://%1$s:%2$s/NetMaintain/rcwFaultController/dealTask/";
			paths1 = String.format(paths1, sp[0], sp[1]);
			File file1 = null;
			// 照片
			File file = null;
			// The start photo is attached unless the status is 正在处理; photoEnd is attached for
			// every status.
			if (!"正在处理".equals(status)) {
				file = new File(infoZF.getPhotoPath_dz());
				multipart.addPart("photoStart", new FileBody(file, "multipart/form-data", "utf-8"));
			}

			file1 = new File(infoZF.getPhotoPath_wc());
			// 字符串数据
			try {
				multipart.addPart("submitData", new StringBody(submitStr, Charset.forName("utf-8")));
			} catch (IllegalCharsetNameException e) {
				e.printStackTrace();
			} catch (UnsupportedCharsetException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			multipart.addPart("photoEnd", new FileBody(file1, "multipart/form-data", "utf-8"));
		} else if ("发电".equals(worktype)) {
			// Without a recorded run time, the method returns with a toast; otherwise the else
			// block builds the text, path and parts.
			if (infoZF.getFadianTime() == null) {
				Toast.makeText(NewWorkOrderActivity.this, "请先完成发电，再进行提交!",
						Toast.LENGTH_LONG).show();
				return;
			} else {
				if (status.equals("待出发")) {
					// Here both dateS_ks and dateS_dz carry the arrival date.
					submitStr = "{workId:'" + workid + "',isZf:'" + "false"				
							+ "',userId:'" + userId + "',userName:'" + userName
							+ "',processInfo:[{remark:'" + infoZF.getRemark_cf() + "',dateS:'" + infoZF.getDateS_cf()
							+ "',hjName:'" + infoZF.getHjName_cf() + "',longti:'" + infoZF.getLongti_cf() + "',lati:'"
							+ infoZF.getLati_cf() + "',isGps:'" + infoZF.getIsGps_cf() + "',lbsLongti:'" + infoZF.getLbsLongti_cf()
							+ "',lbsLati:'" + infoZF.getLbsLati_cf() + "',actualProTime:'" + infoZF.getActualProTime_cf() + "',proTime:'"
							+ infoZF.getProTime_cf() + "'}," + "{remark:'" + infoZF.getRemark_dz() + "',dateS_ks:'" + infoZF.getDateS_dz()
							+ "',dateS_dz:'" + infoZF.getDateS_dz() + "',hjName:'" + infoZF.getHjName_dz() + "',longti:'"
							+ infoZF.getLongti_dz() + "',lati:'" + infoZF.getLati_dz() + "',isPc:'" + infoZF.getIsPc_dz()
							+ "',realPc:'" + infoZF.getRealPc_dz() + "',isGps:'" + infoZF.getIsGps_dz() + "',lbsLongti:'"
							+ infoZF.getLbsLongti_dz() + "',lbsLati:'" + infoZF.getLbsLati_dz() + "',photoTime:'"
							+ infoZF.getPhotoTime_dz() + "',oilEngineId:'" + infoZF.getOilMacId() + "'}," + "{remark:'" + infoZF.getRemark_wc()
							+ "',dateS:'" + infoZF.getDateS_wc() + "',hjName:'" + "正在发电" + "',attachName:'" + infoZF.getAttachName_wc()
							+ "',longti:'" + infoZF.getLongti_wc() + "',lati:'" + infoZF.getLati_wc() + "',isGps:'" + infoZF.getIsGps_wc()
							+ "',lbsLongti:'" + infoZF.getLbsLongti_wc() + "',lbsLati:'" + infoZF.getLbsLati_wc() + "',photoTime:'"
							+ infoZF.getPhotoTime_wc() + "',lbsTime:'" + infoZF.getLbsTime_wc() + "',isPc:'" + infoZF.getIsPc_wc()
							+ "',realPc:'" + infoZF.getRealPc_wc() + "',fadianTime:'"
							+ infoZF.getFadianTime() + "'}]}";
				} else {
					submitStr = "{workId:'" + workid + "',isZf:'" + "false"				
							+ "',userId:'" + userId + "',userName:'" + userName + "',processInfo:[{"
							+ "remark:'" + infoZF.getRemark_jd() + "',dateS:'" + infoZF.getDateS_jd() + "',hjName:'" + infoZF.getHjName_jd()
							+ "',actualProTime:'" + infoZF.getActualProTime_jd() + "',proTime:'" + infoZF.getProTime_jd() + "'}," + "{remark:'"
							+ infoZF.getRemark_cf() + "',dateS:'" + infoZF.getDateS_cf() + "',hjName:'" + infoZF.getHjName_cf()
							+ "',longti:'" + infoZF.getLongti_cf() + "',lati:'" + infoZF.getLati_cf() + "',isGps:'" + infoZF.getIsGps_cf()
							+ "',lbsLongti:'" + infoZF.getLbsLongti_cf() + "',lbsLati:'" + infoZF.getLbsLati_cf() + "',actualProTime:'"
							+ infoZF.getActualProTime_cf() + "',proTime:'" + infoZF.getProTime_cf() + "'}," + "{remark:'" + infoZF.getRemark_dz()
							+ "',dateS_ks:'" + infoZF.getDateS_dz() + "',dateS_dz:'" + infoZF.getDateS_dz() + "',hjName:'" + infoZF.getHjName_dz()
							+ "',longti:'" + infoZF.getLongti_dz() + "',lati:'" + infoZF.getLati_dz() + "',isPc:'" + infoZF.getIsPc_dz()
							+ "',realPc:'" + infoZF.getRealPc_dz() + "',isGps:'" + infoZF.getIsGps_dz() + "',lbsLongti:'"
							+ infoZF.getLbsLongti_dz() + "',lbsLati:'" + infoZF.getLbsLati_dz() + "',photoTime:'" + infoZF.getPhotoTime_dz()
							+ "',oilEngineId:'" + infoZF.getOilMacId() + "'}," + "{remark:'" + infoZF.getRemark_wc() + "',dateS:'"
							+ infoZF.getDateS_wc() + "',hjName:'" + "正在发电" + "',attachName:'" + infoZF.getAttachName_wc()
							+ "',longti:'" + infoZF.getLongti_wc() + "',lati:'" + infoZF.getLati_wc() + "',isGps:'" + infoZF.getIsGps_wc()
							+ "',lbsLongti:'" + infoZF.getLbsLongti_wc() + "',lbsLati:'" + infoZF.getLbsLati_wc() + "',photoTime:'"
							+ infoZF.getPhotoTime_wc() + "',lbsTime:'" + infoZF.getLbsTime_wc() + "',isPc:'" + infoZF.getIsPc_wc()
							+ "',realPc:'" + infoZF.getRealPc_wc() + "',fadianTime:'"
							+ infoZF.getFadianTime() + "'}]}";

				}

				paths1 = "http://%1$s:%2$s/NetMaintain/rcwElectricityController/dealTask/";
				paths1 = String.format(paths1, sp[0], sp[1]);
				File file = null;
				File file1 = null;
				// 照片
				if (infoZF.getPhotoPath_dz() != null) {
					// Photos are optional for this type; each part is added only when its path is
					// stored.
					file = new File(infoZF.getPhotoPath_dz());

				}
				if (infoZF.getPhotoPath_wc() != null) {
					file1 = new File(infoZF.getPhotoPath_wc());
				}

				multipart = new MultipartEntity();
				// 字符串数据
				try {
					multipart.addPart("submitData", new StringBody(submitStr,
							Charset.forName("utf-8")));
				} catch (IllegalCharsetNameException e) {
					e.printStackTrace();
				} catch (UnsupportedCharsetException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				if (file != null) {
					multipart.addPart("photoStart", new FileBody(file, "multipart/form-data", "utf-8"));

				}
				if (file1 != null) {
					multipart.addPart("photoEnd", new FileBody(file1, "multipart/form-data", "utf-8"));

				}

			}
		}
		// Message 6 opens submit dialog 2 through pdHandler.
		pdHandler.sendEmptyMessage(6);
		new AsyncTask<Void, Void, HttpResponse>() {
			@Override
			protected HttpResponse doInBackground(Void... arg0) {
				HttpResponse execRespo = null;
				HttpPost post = null;
				try {
					post = new HttpPost(paths1);
					HttpClient httpclient = new DefaultHttpClient();
					// Connect and read timeouts are 180000 ms each; the request charset is UTF-8.
					httpclient.getParams().setParameter("http.connection.timeout", 180000);
					httpclient.getParams().setParameter("http.socket.timeout", 180000);
					httpclient.getParams().setParameter( "http.protocol.content-charset", Charset.forName("UTF-8"));// 设置请求参数编码
					post.setEntity(multipart);
					execRespo = NewNetUtil.buffered(httpclient.execute(post));

				} catch (Exception e) {
					e.printStackTrace();
				}
				return execRespo;
			}

			// 发送请求后返回的数据
			@Override
			protected void onPostExecute(HttpResponse result) {
				dismissDialog(2);

				// Only status 200 is read. Any other case shows a toast with the code, or null
				// when nothing came back.
				if (result != null && result.getStatusLine().getStatusCode() == 200) {
					try {
						String str =EntityUtils.toString(result.getEntity());
						if ("success".equalsIgnoreCase(str)) {
							// Success deletes the stored ZF row and confirms with "提交成功！".
							dbHelper.delteGongchengInfoZF(workid, worktype);
							new AlertDialog.Builder(NewWorkOrderActivity.this).setMessage("提交成功！").create().show();
						} else {
							new AlertDialog.Builder(NewWorkOrderActivity.this).setMessage(
									"提交失败，服务器出现异常，返回值\"" + str + "\"").create().show();
						}
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText( NewWorkOrderActivity.this, "异常,错误号：\""
							+ (result == null ? null : result.getStatusLine().getStatusCode()) + "\"",
							Toast.LENGTH_SHORT).show();
				}
		
				initListYbwsc();
			}
		}.execute();
	}
	/**
	 *              大海工单提交（包括随工和资源核查、发电、故障、工程验收）
	 */
	@SuppressWarnings("deprecation")
	public void submitDataDH(final String workid,final String worktype){
		// Submits a 动力环境 order from dHGDDBDao, keyed by order id, type and userId. 工程验收 and 故障
		// build their path and body inside each status branch.
		GonchengWorkInfo workInfo = dHGDDBDao.inqueryGongchenInfoDH(workid, worktype, userId);
		String[] serverIPInfo = null;
		serverIPInfo = ConfigUtils.getInstances().getServerPath(this).split(":");
		// The status is read with userId as well, from the same store as the row.
		status = dHGDDBDao.inqueryGongchengStatusDH(workid, worktype, userId);
		/////////////////////////////配置提交表单和提交路径/////////////////
		if ("随工".equals(worktype)) {
			// 随工: a pending-acceptance status sends four stages, 待出发 sends three, and 待完成随工 sends
			// completion only.
			if(status.equals("待接单(驻点负责人)")||status.equals("待接单(维护员)")){		//待接单
				//表单信息
				submitStr = "{" +
						"workId:'" + workid + "'," +		
						"isZf:'" + "false" + "',"+//是否作废
						"userId:'" + userId + "'," +
						"userName:'" + userName + "'," +
						"processInfo:[" +		//处理信息
						"{" +//接单
						"remark:'" + workInfo.getRemark_jd() + "'," +  // 处理说明
						"dateS:'" + workInfo.getDateS_jd() + "'," +
						"hjName:'" + workInfo.getHjName_jd() + "'," +   // 处理环节
						"actualProTime:'" + workInfo.getActualProTime_jd() + "'," +  // 规定处理时间(小时)
						"proTime:'" + workInfo.getProTime_jd() + "'" +  // 处理时间(小时)
						"},"+
						"{" +//出发
						"remark:'" + workInfo.getRemark_cf() + "'," +  // 处理说明
						"dateS:'" + workInfo.getDateS_cf() + "'," +
						"hjName:'" + workInfo.getHjName_cf() + "'," +   // 处理环节
						"longti:'" + workInfo.getLongti_cf() + "'," + //经度
						"lati:'" + workInfo.getLati_cf() + "'," +  // 维度
						"isGps:'" + workInfo.getIsGps_cf() + "'," +
						"lbsLongti:'" + workInfo.getLbsLongti_cf() + "'," +
						"lbsLati:'" + workInfo.getLbsLati_cf() + "'," +
						"actualProTime:'" +  workInfo.getActualProTime_cf() + "'," +// 规定处理时间(小时)
						"proTime:'" + workInfo.getProTime_cf() + "'" +// 处理时间(小时)
						"},"+
						"{" +//开始
						"remark:'" + workInfo.getRemark_ks() + "'," +  // 处理说明
						"dateS:'" + workInfo.getDateS_ks() + "'," +  
						"hjName:'" + workInfo.getHjName_ks() + "'," +   // 处理环节
						"longti:'" + workInfo.getLongti_ks() + "'," +
						"lati:'" + workInfo.getLati_ks() + "'," +
						"isPc:'" + workInfo.getIsPc_ks() + "'," + // 是否偏差
						"realPc:'" +  workInfo.getRealPc_ks() + "'," + // 实际偏差
						"isGps:'" + workInfo.getIs_Gps_ks() + "'," +
						"lbsLongti:'" + workInfo.getLbsLongti_ks() + "'," +
						"lbsLati:'" + workInfo.getLbsLati_ks() + "'," + //lbs威度
						"photoTime:'" +  workInfo.getPhotoTime_ks() + "'," +
						"arriveTime:'" + workInfo.getDateS_dz() + "'," +//到站时间
						"arriveLongti:'" +  workInfo.getLongti_dz() + "'," +//到站经度
						"arriveLati:'" + workInfo.getLati_dz() + "'," +
						"arriveLbsLongti:'" +  workInfo.getLbsLongti_dz() + "'," +
						"arriveLbsLati:'" + workInfo.getLbsLati_dz() + "'," +
						"isArriveGps:'" + workInfo.getIsGps_dz() + "'" +
						"}," +
						"{" +
						"remark:'" + workInfo.getRemark_wc() + "'," +   // 处理说明
						"dateS:'" + workInfo.getDateS_wc() + "'," +  // 环节办理时间
						"hjName:'" + workInfo.getHjName_wc() + "'," +  // 处理环节
						"attachName:'" + workInfo.getAttachName_wc() + "'," +  // 附件名称
						"longti:'" + workInfo.getLongti_wc() + "'," +  // 环节处理经度
						"lati:'" +  workInfo.getLati_wc() + "'," +  // 环节处理维度
						"isGps:'" + workInfo.getIsGps_wc() + "'," +     // 是否GPS接入
						"lbsLongti:'" + workInfo.getLbsLongti_wc() + "'," +
						"lbsLati:'" + workInfo.getLbsLati_wc() + "'," +
						"photoTime:'" + workInfo.getPhotoTime_wc() + "'," +//		拍照时间
						"lbsTime:'" + workInfo.getLbsTime_wc() + "'," +     //    lbs时间
						"isPc:'" +  workInfo.getIsPc_wc() + "'," +   // 是否有偏差
						"realPc:'" + workInfo.getRealPc_wc() + "'" +// 实际偏差)
						"}" +
						"]}";
			}else if(status.equals("待出发")){
				//表单信息
				submitStr = "{" +
						"workId:'" + workid + "'," +		
						"isZf:'" + "false" + "',"+//是否作废
						"userId:'" + userId + "'," +
						"userName:'" + userName + "'," +
						"processInfo:[" +		//处理信息
						"{" +//出发
						"remark:'" + workInfo.getRemark_cf() + "'," +  // 处理说明
						"dateS:'" + workInfo.getDateS_cf() + "'," +
						"hjName:'" + workInfo.getHjName_cf() + "'," +   // 处理环节
						"longti:'" + workInfo.getLongti_cf() + "'," + //经度
						"lati:'" + workInfo.getLati_cf() + "'," +  // 维度
						"isGps:'" + workInfo.getIsGps_cf() + "'," +
						"lbsLongti:'" + workInfo.getLbsLongti_cf() + "'," +
						"lbsLati:'" + workInfo.getLbsLati_cf() + "'," +
						"actualProTime:'" +  workInfo.getActualProTime_cf() + "'," +// 规定处理时间(小时)
						"proTime:'" + workInfo.getProTime_cf() + "'" +// 处理时间(小时)
						"},"+
						"{" +//开始
						"remark:'" + workInfo.getRemark_ks() + "'," +  // 处理说明
						"dateS:'" + workInfo.getDateS_ks() + "'," +  
						"hjName:'" + workInfo.getHjName_ks() + "'," +   // 处理环节
						"longti:'" + workInfo.getLongti_ks() + "'," +
						"lati:'" + workInfo.getLati_ks() + "'," +
						"isPc:'" + workInfo.getIsPc_ks() + "'," + // 是否偏差
						"realPc:'" +  workInfo.getRealPc_ks() + "'," + // 实际偏差
						"isGps:'" + workInfo.getIs_Gps_ks() + "'," +
						"lbsLongti:'" + workInfo.getLbsLongti_ks() + "'," +
						"lbsLati:'" + workInfo.getLbsLati_ks() + "'," + //lbs威度
						"photoTime:'" +  workInfo.getPhotoTime_ks() + "'," +
						"arriveTime:'" + workInfo.getDateS_dz() + "'," +//到站时间
						"arriveLongti:'" +  workInfo.getLongti_dz() + "'," +//到站经度
						"arriveLati:'" + workInfo.getLati_dz() + "'," +
						"arriveLbsLongti:'" +  workInfo.getLbsLongti_dz() + "'," +
						"arriveLbsLati:'" + workInfo.getLbsLati_dz() + "'," +
						"isArriveGps:'" + workInfo.getIsGps_dz() + "'" +
						"}," +
						"{" +
						"remark:'" + workInfo.getRemark_wc() + "'," +   // 处理说明
						"dateS:'" + workInfo.getDateS_wc() + "'," +  // 环节办理时间
						"hjName:'" + workInfo.getHjName_wc() + "'," +  // 处理环节
						"attachName:'" + workInfo.getAttachName_wc() + "'," +  // 附件名称
						"longti:'" + workInfo.getLongti_wc() + "'," +  // 环节处理经度
						"lati:'" +  workInfo.getLati_wc() + "'," +  // 环节处理维度
						"isGps:'" + workInfo.getIsGps_wc() + "'," +     // 是否GPS接入
						"lbsLongti:'" + workInfo.getLbsLongti_wc() + "'," +
						"lbsLati:'" + workInfo.getLbsLati_wc() + "'," +
						"photoTime:'" + workInfo.getPhotoTime_wc() + "'," +//		拍照时间
						"lbsTime:'" + workInfo.getLbsTime_wc() + "'," +     //    lbs时间
						"isPc:'" +  workInfo.getIsPc_wc() + "'," +   // 是否有偏差
						"realPc:'" + workInfo.getRealPc_wc() + "'" +// 实际偏差)
						"}" +
						"]}";
			}else if(status.equals("待完成随工")){
				//表单信息
				submitStr = "{" +
						"workId:'" + workid + "'," +		
						"isZf:'" + "false" + "',"+//是否作废
						"userId:'" + userId + "'," +
						"userName:'" + userName + "'," +
						"processInfo:[" +		//处理信息
						"{" +
						"remark:'" + workInfo.getRemark_wc() + "'," +   // 处理说明
						"dateS:'" + workInfo.getDateS_wc() + "'," +  // 环节办理时间
						"hjName:'" + workInfo.getHjName_wc() + "'," +  // 处理环节
						"attachName:'" + workInfo.getAttachName_wc() + "'," +  // 附件名称
						"longti:'" + workInfo.getLongti_wc() + "'," +  // 环节处理经度
						"lati:'" +  workInfo.getLati_wc() + "'," +  // 环节处理维度
						"isGps:'" + workInfo.getIsGps_wc() + "'," +     // 是否GPS接入
						"lbsLongti:'" + workInfo.getLbsLongti_wc() + "'," +
						"lbsLati:'" + workInfo.getLbsLati_wc() + "'," +
						"photoTime:'" + workInfo.getPhotoTime_wc() + "'," +//		拍照时间
						"lbsTime:'" + workInfo.getLbsTime_wc() + "'," +     //    lbs时间
						"isPc:'" +  workInfo.getIsPc_wc() + "'," +   // 是否有偏差
						"realPc:'" + workInfo.getRealPc_wc() + "'" +// 实际偏差)
						"}" +
						"]}";
			}
			multipart = new MultipartEntity();
			// Uses the same 随工 upload path as the 基站 submit.
			paths1 = "http://%1$s:%2$s/NetMaintain/withworkersController/dealTask/";
			paths1 = String.format(paths1, serverIPInfo[0],serverIPInfo[1]);
			File file = null;
			if(workInfo.getRecordPath_wc()!=null){
				file = new File(workInfo.getRecordPath_wc());
			}
			// The start photo is attached unless the status is 待完成随工; the recording is attached
			// only when a path is stored.
			if(!status.equals("待完成随工")){
				File filePhotoStart = new File(workInfo.getPhotoPath_dz());
				multipart.addPart("photoStart",new FileBody(filePhotoStart,"multipart/form-data","utf-8"));
			}
			try {
				multipart.addPart("submitData", new StringBody(submitStr, Charset.forName("utf-8")));
			} catch (IllegalCharsetNameException e) {
				e.printStackTrace();
			} catch (UnsupportedCharsetException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if(file!=null){
				multipart.addPart("record",new FileBody(file,"multipart/form-data","utf-8"));
			}
		}else if ("工程验收".equals(worktype)) {
			// 待出发 sends departure, start with arrival, and completion, and uploads the photo,
			// submitData and the attachment.
			if(status.equals("待出发")){
				//表单信息
				submitStr = "{" +
						"workId:'" + workid + "'," +		
						"isZf:'" + "false" + "',"+//是否作废
						"userId:'" + userId + "'," +
						"userName:'" + userName + "'," +
						"processInfo:[" +		//处理信息
						"{" +//出发
						"remark:'" + workInfo.getRemark_cf() + "'," +  // 处理说明
						"dateS:'" + workInfo.getDateS_cf() + "'," +
						"hjName:'" + workInfo.getHjName_cf() + "'," +   // 处理环节
						"longti:'" + workInfo.getLongti_cf() + "'," + //经度
						"lati:'" + workInfo.getLati_cf() + "'," +  // 维度
						"isGps:'" + workInfo.getIsGps_cf() + "'," +
						"lbsLongti:'" + workInfo.getLbsLongti_cf() + "'," +
						"lbsLati:'" + workInfo.getLbsLati_cf() + "'" +
						"},"+
						"{" +//开始
						"remark:'" + workInfo.getRemark_ks() + "'," +  // 处理说明
						"dateS:'" + workInfo.getDateS_ks() + "'," +  
						"hjName:'" + workInfo.getHjName_ks() + "'," +   // 处理环节
						"longti:'" + workInfo.getLongti_ks() + "'," +
						"lati:'" + workInfo.getLati_ks() + "'," +
						"isPc:'" + workInfo.getIsPc_ks() + "'," + // 是否偏差
						"realPc:'" +  workInfo.getRealPc_ks() + "'," + // 实际偏差
						"isGps:'" + workInfo.getIs_Gps_ks() + "'," +
						"lbsLongti:'" + workInfo.getLbsLongti_ks() + "'," +
						"lbsLati:'" + workInfo.getLbsLati_ks()  + "'," + //lbs威度
						"photoTime:'" +  workInfo.getPhotoTime_ks() + "'," +//拍照时间
						"arriveTime:'" + workInfo.getDateS_dz() + "'," +//到站时间
						"arriveLongti:'" +  workInfo.getLongti_dz() + "'," +//到站经度
						"arriveLati:'" + workInfo.getLati_dz() + "'," +
						"arriveLbsLongti:'" +  workInfo.getLbsLongti_dz() + "'," +
						"arriveLbsLati:'" + workInfo.getLbsLati_dz() + "'," +
						"isArriveGps:'" + workInfo.getIsGps_dz() + "'" +
						"}," +
						"{" +
						"remark:'" + workInfo.getRemark_wc() + "'," +   // 处理说明
						"dateS:'" + workInfo.getDateS_wc() + "'," +  // 环节办理时间
						"hjName:'" + workInfo.getHjName_wc() + "'," +  // 处理环节
						"attachName:'" + workInfo.getAttachName_wc() + "'" +  // 附件名称
						"}" +
						"]}";
				multipart = new MultipartEntity();
				paths1 = "http://%1$s:%2$s/NetMaintain/acceptanceController/dealTask/";
				paths1 = String.format(paths1, serverIPInfo[0],serverIPInfo[1]);
				File file = new File(workInfo.getAttachPath_wc());
				File filePhoto = new File(workInfo.getPhotoPath_dz());
				multipart.addPart("photo",new FileBody(filePhoto,"multipart/form-data","utf-8"));
				try {
					multipart.addPart("submitData", new StringBody(submitStr, Charset.forName("utf-8")));
				} catch (IllegalCharsetNameException e) {
					e.printStackTrace();
				} catch (UnsupportedCharsetException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				multipart.addPart("file",new FileBody(file,"multipart/form-data","utf-8"));
			}else if("待提交文档".equals(status)){
				// 待提交文档 sends completion only and uploads submitData and the attachment, with no
				// photo part.
				submitStr = "{" +
						"workId:'" + workid + "'," +		
						"isZf:'" + "false" + "',"+//是否作废
						"userId:'" + userId + "'," +
						"userName:'" + userName + "'," +
						"processInfo:[" +		//处理信息
						"{" +
						"remark:'" + workInfo.getRemark_wc() + "'," +   // 处理说明
						"dateS:'" + workInfo.getDateS_wc() + "'," +  // 环节办理时间
						"hjName:'" + workInfo.getHjName_wc() + "'," +  // 处理环节
						"attachName:'" + workInfo.getAttachName_wc() + "'" +  // 附件名称
						"}" +
						"]}";
				multipart = new MultipartEntity();
				paths1 = "http://%1$s:%2$s/NetMaintain/acceptanceController/dealTask/";
				paths1 = String.format(paths1, serverIPInfo[0],serverIPInfo[1]);
				File file = new File(workInfo.getAttachPath_wc());
				try {
					multipart.addPart("submitData", new StringBody(submitStr, Charset.forName("utf-8")));
				} catch (IllegalCharsetNameException e) {
					e.printStackTrace();
				} catch (UnsupportedCharsetException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				multipart.addPart("file",new FileBody(file,"multipart/form-data","utf-8"));
			}			
			else{	
				//表单信息
				submitStr = "{" +
						"workId:'" + workid + "'," +		
						"isZf:'" + "false" + "',"+//是否作废
						"userId:'" + userId + "'," +
						"userName:'" + userName + "'," +
						"processInfo:[" +		//处理信息
						"{" +//接单
						"remark:'" + workInfo.getRemark_jd() + "'," +  // 处理说明
						"dateS:'" + workInfo.getDateS_jd() + "'," +
						"hjName:'" + workInfo.getHjName_jd() + "'"  +  // 处理环节
						"},"+
						"{" +//出发
						"remark:'" + workInfo.getRemark_cf() + "'," +  // 处理说明
						"dateS:'" + workInfo.getDateS_cf() + "'," +
						"hjName:'" + workInfo.getHjName_cf() + "'," +   // 处理环节
						"longti:'" + workInfo.getLongti_cf() + "'," + //经度
						"lati:'" + workInfo.getLati_cf() + "'," +  // 维度
						"isGps:'" + workInfo.getIsGps_cf() + "'," +
						"lbsLongti:'" + workInfo.getLbsLongti_cf() + "'," +
						"lbsLati:'" + workInfo.getLbsLati_cf()  + "'"+
						"},"+
						"{" +//开始
						"remark:'" + workInfo.getRemark_ks() + "'," +  // 处理说明
						"dateS:'" + workInfo.getDateS_ks() + "'," +  
						"hjName:'" + workInfo.getHjName_ks() + "'," +   // 处理环节
						"longti:'" + workInfo.getLongti_ks() + "'," +
						"lati:'" + workInfo.getLati_ks() + "'," +
						"isPc:'" + workInfo.getIsPc_ks() + "'," + // 是否偏差
						"realPc:'" +  workInfo.getRealPc_ks() + "'," + // 实际偏差
						"isGps:'" + workInfo.getIs_Gps_ks() + "'," +
						"lbsLongti:'" + workInfo.getLbsLongti_ks() + "'," +
						"lbsLati:'" + workInfo.getLbsLati_ks() + "'," +	//lbs威度
						"photoTime:'" + workInfo.getPhotoTime_ks() + "'," +
						"arriveTime:'" + workInfo.getDateS_dz() + "'," +//到站时间
						"arriveLongti:'" +  workInfo.getLongti_dz() + "'," +//到站经度
						"arriveLati:'" + workInfo.getLati_dz() + "'," +
						"arriveLbsLongti:'" +  workInfo.getLbsLongti_dz() + "'," +
						"arriveLbsLati:'" + workInfo.getLbsLati_dz()  + "'," +
						"isArriveGps:'" + workInfo.getIsGps_dz() + "'" +
						"}," +
						"{" +
						"remark:'" + workInfo.getRemark_wc() + "'," +   // 处理说明
						"dateS:'" + workInfo.getDateS_wc() + "'," +  // 环节办理时间
						"hjName:'" + workInfo.getHjName_wc() + "'," +  // 处理环节
						"attachName:'" + workInfo.getAttachName_wc() + "'" +  // 附件名称
						"}" +
						"]}";
				multipart = new MultipartEntity();
				paths1 = "http://%1$s:%2$s/NetMaintain/acceptanceController/dealTask/";
				paths1 = String.format(paths1, serverIPInfo[0],serverIPInfo[1]);
				File file = new File(workInfo.getAttachPath_wc());
				// In this branch the status is neither 待出发 nor 待提交文档, so the check passes and the
				// photo is attached.
				if(!"待提交文档".equals(status)){
					File filePhoto = new File(workInfo.getPhotoPath_dz());
					multipart.addPart("photo",new FileBody(filePhoto,"multipart/form-data","utf-8"));
				}
				try {
					multipart.addPart("submitData", new StringBody(submitStr, Charset.forName("utf-8")));
				} catch (IllegalCharsetNameException e) {
					e.printStackTrace();
				} catch (UnsupportedCharsetException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				multipart.addPart("file",new FileBody(file,"multipart/form-data","utf-8"));
			}
		}else if("故障".equals(worktype)){
			// Five fault analysis texts are read from "guzhangProInfo", keyed by name plus order
			// id.
			SharedPreferences sharedPreferences = getSharedPreferences("guzhangProInfo", Activity.MODE_PRIVATE); 
			String measureStr = sharedPreferences.getString("measureStr"+workid, null);
			String faultTypesStr = sharedPreferences.getString("faultTypesStr"+workid, null);
			String faultReasonsStr = sharedPreferences.getString("faultReasonsStr"+workid, null);
			String deviceManuStr = sharedPreferences.getString("deviceManuStr"+workid, null);
			String deviceStr = sharedPreferences.getString("deviceStr"+workid, null);
			// 待出发 sends departure, arrival and completion along with the analysis texts.
			if(status.equals("待出发")){
				//表单信息
				submitStr = "{" +
						"workId:'" + workid + "'," +		
						"isZf:'" + "false" + "',"+//是否作废
						"userId:'" + userId + "'," +
						"userName:'" + userName + "'," +
						"processInfo:[" +		//处理信息
						"{" +//出发
						"remark:'" + workInfo.getRemark_cf() + "'," +  // 处理说明
						"dateS:'" + workInfo.getDateS_cf() + "'," +
						"hjName:'" + workInfo.getHjName_cf() + "'," +   // 处理环节
						"longti:'" + workInfo.getLongti_cf() + "'," + //经度
						"lati:'" + workInfo.getLati_cf() + "'," +  // 维度
						"isGps:'" + workInfo.getIsGps_cf() + "'," +
						"lbsLongti:'" + workInfo.getLbsLongti_cf() + "'," +
						"lbsLati:'" + workInfo.getLbsLati_cf()  + "'," +
						"actualProTime:'" + workInfo.getActualProTime_cf() + "'," +  // 规定处理时间(小时)
						"proTime:'" + workInfo.getProTime_cf() + "'" +  // 处理时间(小时)
						"},"+
						"{" +//到站
						"remark:'" + workInfo.getRemark_dz() + "'," +  // 处理说明
						"dateS:'" + workInfo.getDateS_dz() + "'," +  
						"hjName:'" + workInfo.getHjName_dz() + "'," +   // 处理环节
						"longti:'" + workInfo.getLongti_dz() + "'," +
						"lati:'" + workInfo.getLati_dz() + "'," +
						"isPc:'" + workInfo.getIsPc_dz() + "'," + // 是否偏差
						"realPc:'" +  workInfo.getRealPc_dz() + "'," + // 实际偏差
						"isGps:'" + workInfo.getIsGps_dz() + "'," +
						"lbsLongti:'" + workInfo.getLbsLongti_dz()  + "'," +
						"lbsLati:'" + workInfo.getLbsLati_dz() + "'," +
						"photoTime:'" + workInfo.getPhotoTime_dz() + "'" +
						"}," +
						"{" +
						"remark:'" + workInfo.getRemark_wc() + "'," +   // 处理说明
						"dateS:'" + workInfo.getDateS_wc() + "'," +  // 环节办理时间
						"hjName:'" + workInfo.getHjName_wc() + "'," +  // 处理环节
						"longti:'" + workInfo.getLongti_wc() + "'," +  // 经度
						"lati:'" +  workInfo.getLati_wc() + "'," +  // 维度
						"isGps:'" + workInfo.getIsGps_wc() + "'," +     // 是否GPS接入
						"lbsLongti:'" + workInfo.getLbsLongti_wc() + "'," +
						"lbsLati:'" + workInfo.getLbsLati_wc()  + "'," +
						"photoTime:'" + workInfo.getPhotoTime_wc() + "'," +//拍照时间
						"lbsTime:'" + workInfo.getLbsTime_wc() + "'," +     //    lbs时间
						"isPc:'" +  workInfo.getIsPc_wc() + "'," +   // 是否有偏差
						"realPc:'" + workInfo.getRealPc_wc() + "'," +// 实际偏差)
						"measureStr:'" +  measureStr + "'," +
						"faultTypesStr:'" + faultTypesStr + "'," +
						"faultReasonsStr:'" + faultReasonsStr  + "'," +
						"deviceManuStr:'" +  deviceManuStr + "'," +
						"deviceStr:'" + deviceStr + "'" +
						"}" +
						"]}";
				multipart = new MultipartEntity();
				paths1 = "http://%1$s:%2$s/NetMaintain/rotorController/dealTask/";
				paths1 = String.format(paths1, serverIPInfo[0],serverIPInfo[1]);
				// The status is 待出发 in this branch, so the check passes and the start photo is
				// attached.
				if(!"正在处理".equals(status)){
					File filePhotoStart = new File(workInfo.getPhotoPath_dz());
					multipart.addPart("photoStart",new FileBody(filePhotoStart,"multipart/form-data","utf-8"));
				}
				File filePhotoEnd = new File(workInfo.getPhotoPath_wc());
				try {
					multipart.addPart("submitData", new StringBody(submitStr, Charset.forName("utf-8")));
				} catch (IllegalCharsetNameException e) {
					e.printStackTrace();
				} catch (UnsupportedCharsetException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				multipart.addPart("photoEnd",new FileBody(filePhotoEnd,"multipart/form-data","utf-8"));
			}else if("正在处理".equals(status)){
				//表单信息
				submitStr = "{" +
						"workId:'" + workid + "'," +		
						"isZf:'" + "false" + "',"+//是否作废
						"userId:'" + userId + "'," +
						"userName:'" + userName + "'," +
						"processInfo:[" +		//处理信息
						"{" +
						"remark:'" + workInfo.getRemark_wc() + "'," +   // 处理说明
						"dateS:'" + workInfo.getDateS_wc() + "'," +  // 环节办理时间
						"hjName:'" + workInfo.getHjName_wc() + "'," +  // 处理环节
						"longti:'" + workInfo.getLongti_wc() + "'," +  // 经度
						"lati:'" +  workInfo.getLati_wc() + "'," +  // 维度
						"isGps:'" + workInfo.getIsGps_wc() + "'," +     // 是否GPS接入
						"lbsLongti:'" + workInfo.getLbsLongti_wc() + "'," +
						"lbsLati:'" + workInfo.getLbsLati_wc()  + "'," +
						"photoTime:'" + workInfo.getPhotoTime_wc() + "'," +//拍照时间
						"lbsTime:'" + workInfo.getLbsTime_wc() + "'," +     //    lbs时间
						"isPc:'" +  workInfo.getIsPc_wc() + "'," +   // 是否有偏差
						"realPc:'" + workInfo.getRealPc_wc() + "'," +// 实际偏差)
						"measureStr:'" +  measureStr + "'," +
						"faultTypesStr:'" + faultTypesStr + "'," +
						"faultReasonsStr:'" + faultReasonsStr  + "'," +
						"deviceManuStr:'" +  deviceManuStr + "'," +
						"deviceStr:'" + deviceStr + "'" +
						"}" +
						"]}";
				// 正在处理 uploads only submitData and photoEnd.
				multipart = new MultipartEntity();
				paths1 = "http://%1$s:%2$s/NetMaintain/rotorController/dealTask/";
				paths1 = String.format(paths1, serverIPInfo[0],serverIPInfo[1]);
				File filePhotoEnd = new File(workInfo.getPhotoPath_wc());
				try {
					multipart.addPart("submitData", new StringBody(submitStr, Charset.forName("utf-8")));
				} catch (IllegalCharsetNameException e) {
					e.printStackTrace();
				} catch (UnsupportedCharsetException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				multipart.addPart("photoEnd",new FileBody(filePhotoEnd,"multipart/form-data","utf-8"));
			}else{
				//表单信息
				submitStr = "{" +
						"workId:'" + workid + "'," +		
						"isZf:'" + "false" + "',"+//是否作废
						"userId:'" + userId + "'," +
						"userName:'" + userName + "'," +
						"processInfo:[" +		//处理信息
						"{" +//接单
						"remark:'" + workInfo.getRemark_jd() + "'," +  // 处理说明
						"dateS:'" + workInfo.getDateS_jd() + "'," +
						"hjName:'" + workInfo.getHjName_jd() + "'," +   // 处理环节
						"actualProTime:'" + workInfo.getActualProTime_jd() + "'," +  // 规定处理时间(小时)
						"proTime:'" + workInfo.getProTime_jd() + "'" +  // 处理时间(小时)
						"},"+
						"{" +//出发
						"remark:'" + workInfo.getRemark_cf() + "'," +  // 处理说明
						"dateS:'" + workInfo.getDateS_cf() + "'," +
						"hjName:'" + workInfo.getHjName_cf() + "'," +   // 处理环节
						"longti:'" + workInfo.getLongti_cf() + "'," + //经度
						"lati:'" + workInfo.getLati_cf() + "'," +  // 维度
						"isGps:'" + workInfo.getIsGps_cf() + "'," +
						"lbsLongti:'" + workInfo.getLbsLongti_cf() + "'," +
						"lbsLati:'" + workInfo.getLbsLati_cf()  + "'," +
						"actualProTime:'" + workInfo.getActualProTime_cf() + "'," +  // 规定处理时间(小时)
						"proTime:'" + workInfo.getProTime_cf() + "'" +  // 处理时间(小时)
						"},"+
						"{" +//到站
						"remark:'" + workInfo.getRemark_dz() + "'," +  // 处理说明
						"dateS:'" + workInfo.getDateS_dz() + "'," +  
						"hjName:'" + workInfo.getHjName_dz() + "'," +   // 处理环节
						"longti:'" + workInfo.getLongti_dz() + "'," +
						"lati:'" + workInfo.getLati_dz() + "'," +
						"isPc:'" + workInfo.getIsPc_dz() + "'," + // 是否偏差
						"realPc:'" +  workInfo.getRealPc_dz() + "'," + // 实际偏差
						"isGps:'" + workInfo.getIsGps_dz() + "'," +
						"lbsLongti:'" + workInfo.getLbsLongti_dz()  + "'," +
						"lbsLati:'" + workInfo.getLbsLati_dz() + "'," +
						"photoTime:'" + workInfo.getPhotoTime_dz() + "'" +
						"}," +
						"{" +
						"remark:'" + workInfo.getRemark_wc() + "'," +   // 处理说明
						"dateS:'" + workInfo.getDateS_wc() + "'," +  // 环节办理时间
						"hjName:'" + workInfo.getHjName_wc() + "'," +  // 处理环节
						"longti:'" + workInfo.getLongti_wc() + "'," +  // 经度
						"lati:'" +  workInfo.getLati_wc() + "'," +  // 维度
						"isGps:'" + workInfo.getIsGps_wc() + "'," +     // 是否GPS接入
						"lbsLongti:'" + workInfo.getLbsLongti_wc() + "'," +
						"lbsLati:'" + workInfo.getLbsLati_wc()  + "'," +
						"photoTime:'" + workInfo.getPhotoTime_wc() + "'," +//拍照时间
						"lbsTime:'" + workInfo.getLbsTime_wc() + "'," +     //    lbs时间
						"isPc:'" +  workInfo.getIsPc_wc() + "'," +   // 是否有偏差
						"realPc:'" + workInfo.getRealPc_wc() + "'," +// 实际偏差)
						"measureStr:'" +  measureStr + "'," +
						"faultTypesStr:'" + faultTypesStr + "'," +
						"faultReasonsStr:'" + faultReasonsStr  + "'," +
						"deviceManuStr:'" +  deviceManuStr + "'," +
						"deviceStr:'" + deviceStr + "'" +
						"}" +
						"]}";
				// Any other status sends all four stages and attaches both photos.
				multipart = new MultipartEntity();
				paths1 = "http://%1$s:%2$s/NetMaintain/rotorController/dealTask/";
				paths1 = String.format(paths1, serverIPInfo[0],serverIPInfo[1]);
				File filePhotoStart = new File(workInfo.getPhotoPath_dz());
				File filePhotoEnd = new File(workInfo.getPhotoPath_wc());
				multipart.addPart("photoStart",new FileBody(filePhotoStart,"multipart/form-data","utf-8"));
				try {
					multipart.addPart("submitData", new StringBody(submitStr, Charset.forName("utf-8")));
				} catch (IllegalCharsetNameException e) {
					e.printStackTrace();
				} catch (UnsupportedCharsetException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				multipart.addPart("photoEnd",new FileBody(filePhotoEnd,"multipart/form-data","utf-8"));				
			}
		}else if ("资源核查".equals(worktype)) {
			// 资源核查: a pending-acceptance status sends three stages, 待出发 sends two, and 待上报 sends
			// completion with its location and deviation values.
			if(status.equals("待接单(驻点负责人)")||status.equals("待接单(维护员)")){		//待接单
				//表单信息
				submitStr = "{" +
						"workId:'" + workid + "'," +		
						"isZf:'" + "false" + "',"+//是否作废
						"userId:'" + userId + "'," +
						"userName:'" + userName + "'," +
						"processInfo:[" +		//处理信息
						"{" +//接单
						"remark:'" + workInfo.getRemark_jd() + "'," +  // 处理说明
						"dateS:'" + workInfo.getDateS_jd() + "'," +
						"hjName:'" + workInfo.getHjName_jd() + "'"  +  // 处理环节
						"},"+
						"{" +//出发
						"remark:'" + workInfo.getRemark_cf() + "'," +  // 处理说明
						"dateS:'" + workInfo.getDateS_cf() + "'," +
						"hjName:'" + workInfo.getHjName_cf() + "'," +   // 处理环节
						"longti:'" + workInfo.getLongti_cf() + "'," + //经度
						"lati:'" + workInfo.getLati_cf() + "'," +  // 维度
						"isGps:'" + workInfo.getIsGps_cf() + "'," +
						"lbsLongti:'" + workInfo.getLbsLongti_cf() + "'," +
						"lbsLati:'" + workInfo.getLbsLati_cf()  + "'"+
						"},"+
						"{" +//开始
						"remark:'" + workInfo.getRemark_ks() + "'," +  // 处理说明
						"dateS:'" + workInfo.getDateS_ks() + "'," +  
						"hjName:'" + workInfo.getHjName_ks() + "'," +   // 处理环节
						"longti:'" + workInfo.getLongti_ks() + "'," +
						"lati:'" + workInfo.getLati_ks() + "'," +
						"isPc:'" + workInfo.getIsPc_ks() + "'," + // 是否偏差
						"realPc:'" +  workInfo.getRealPc_ks() + "'," + // 实际偏差
						"isGps:'" + workInfo.getIs_Gps_ks() + "'," +
						"lbsLongti:'" + workInfo.getLbsLongti_ks() + "'," +
						"lbsLati:'" + workInfo.getLbsLati_ks()  + "'" +	//lbs威度
						"}" +
						"]}";
			}else if(status.equals("待出发")){
				//表单信息
				submitStr = "{" +
						"workId:'" + workid + "'," +		
						"isZf:'" + "false" + "',"+//是否作废
						"userId:'" + userId + "'," +
						"userName:'" + userName + "'," +
						"processInfo:[" +		//处理信息
						"{" +//出发
						"remark:'" + workInfo.getRemark_cf() + "'," +  // 处理说明
						"dateS:'" + workInfo.getDateS_cf() + "'," +
						"hjName:'" + workInfo.getHjName_cf() + "'," +   // 处理环节
						"longti:'" + workInfo.getLongti_cf() + "'," + //经度
						"lati:'" + workInfo.getLati_cf() + "'," +  // 维度
						"isGps:'" + workInfo.getIsGps_cf() + "'," +
						"lbsLongti:'" + workInfo.getLbsLongti_cf() + "'," +
						"lbsLati:'" + workInfo.getLbsLati_cf()  + "'"+
						"},"+
						"{" +//开始
						"remark:'" + workInfo.getRemark_ks() + "'," +  // 处理说明
						"dateS:'" + workInfo.getDateS_ks() + "'," +  
						"hjName:'" + workInfo.getHjName_ks() + "'," +   // 处理环节
						"longti:'" + workInfo.getLongti_ks() + "'," +
						"lati:'" + workInfo.getLati_ks() + "'," +
						"isPc:'" + workInfo.getIsPc_ks() + "'," + // 是否偏差
						"realPc:'" +  workInfo.getRealPc_ks() + "'," + // 实际偏差
						"isGps:'" + workInfo.getIs_Gps_ks() + "'," +
						"lbsLongti:'" + workInfo.getLbsLongti_ks() + "'," +
						"lbsLati:'" + workInfo.getLbsLati_ks()  + "'" +	//lbs威度
						"}" +
						"]}";
			}else if(status.equals("待上报")){	//	上报
				//表单信息
				submitStr ="{" +
						"workId:'" + workid + "'," +		
						"isZf:'" + "false" + "',"+//是否作废
						"userId:'" + userId + "'," +
						"userName:'" + userName + "'," +
						"processInfo:[" +		//处理信息
						"{" +
						"remark:'" + workInfo.getRemark_wc() + "'," +   // 处理说明
						"dateS:'" + workInfo.getDateS_wc() + "'," +  // 环节办理时间
						"hjName:'" + workInfo.getHjName_wc() + "'," +  // 处理环节
						"attachName:'" + workInfo.getAttachName_wc() + "'," +  // 附件名称
						"longti:'" + workInfo.getLongti_wc() + "'," +  // 环节处理经度
						"lati:'" +  workInfo.getLati_wc() + "'," +  // 环节处理维度
						"isGps:'" + workInfo.getIsGps_wc() + "'," +
						"lbsLongti:'" + workInfo.getLbsLongti_wc() + "'," +
						"lbsLati:'" + workInfo.getLbsLati_wc()  + "'," +
						"lbsTime:'" + workInfo.getLbsTime_wc() + "'," +     //    lbs时间
						"isPc:'" +  workInfo.getIsPc_wc() + "'," +   // 是否有偏差
						"realPc:'" + workInfo.getRealPc_wc() + "'" + // 实际偏差)
						"}" +
						"]}";
			}
			// Uses the same resource-check upload path as the 基站 submit.
			paths1 = "http://%1$s:%2$s/NetMaintain/getResourceCheckController/dealTask/";
			paths1 = String.format(paths1, serverIPInfo[0],serverIPInfo[1]);
			multipart = new MultipartEntity();
			try {
				multipart.addPart("submitData", new StringBody(submitStr, Charset.forName("utf-8")));
			} catch (IllegalCharsetNameException e) {
				e.printStackTrace();
			} catch (UnsupportedCharsetException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		else if("发电".equals(worktype)){
			// Without a recorded run time, the method returns with a toast before any dialog
			// opens.
			if (workInfo.getFadianTime()==null) {
				Toast.makeText(this, "请先完成发电，再进行提交!", Toast.LENGTH_LONG).show();
				return;
			}
			// 待出发 sends departure, arrival and completion; other statuses add acceptance first.
			// Completion always carries hjName "正在发电" and fadianTime.
			if(status.equals("待出发")){
				
				//表单信息
				submitStr = "{" +
						"workId:'" + workid + "'," +		
						"isZf:'" + "false" + "',"+//是否作废
						"userId:'" + userId + "'," +
						"userName:'" + userName + "'," +
						"processInfo:[" +		//处理信息
						"{" +	//出发
						"remark:'" + workInfo.getRemark_cf() + "'," +  // 处理说明
						"dateS:'" + workInfo.getDateS_cf() + "'," +
						"hjName:'" + workInfo.getHjName_cf() + "'," +   // 处理环节
						"longti:'" + workInfo.getLongti_cf() + "'," + //经度
						"lati:'" + workInfo.getLati_cf() + "'," +  // 维度
						"isGps:'" + workInfo.getIsGps_cf() + "'," +
						"lbsLongti:'" + workInfo.getLbsLongti_cf() + "'," +
						"lbsLati:'" +  workInfo.getLbsLati_cf() + "'," +
						"actualProTime:'" +  workInfo.getActualProTime_cf() + "'," +// 规定处理时间(小时)
						"proTime:'" + workInfo.getProTime_cf() + "'" +// 处理时间(小时)
						"},"+
						"{" +//开始
						"remark:'" + workInfo.getRemark_dz() + "'," +  // 处理说明
						"dateS_ks:'" + workInfo.getDateS_ks() + "'," +
						"dateS_dz:'" + workInfo.getDateS_dz() + "'," +
						"hjName:'" + workInfo.getHjName_dz() + "'," +   // 处理环节
						"longti:'" + workInfo.getLongti_dz() + "'," +
						"lati:'" + workInfo.getLati_dz() + "'," +
						"isPc:'" + workInfo.getIsPc_dz() + "'," + // 是否偏差
						"realPc:'" +  workInfo.getRealPc_dz() + "'," +// 实际偏差
						"isGps:'" + workInfo.getIsGps_dz() + "'," +
						"lbsLongti:'" + workInfo.getLbsLongti_dz() + "'," +
						"lbsLati:'" +  workInfo.getLbsLati_dz() + "'," +
						"photoTime:'" + workInfo.getPhotoTime_dz() + "'," +//拍照时间
						"oilEngineId:'" + workInfo.getOilMacId() + "'" +
						"},"+
						"{" +//完成
						"remark:'" + workInfo.getRemark_wc() + "'," +  // 处理说明
						"dateS:'" + workInfo.getDateS_wc() + "'," +
						"hjName:'"+"正在发电" + "'," +   // 处理环节
						"attachName:'" + workInfo.getAttachName_wc() + "'," +    //附件名称
						"longti:'" + workInfo.getLongti_wc() + "'," +
						"lati:'" + workInfo.getLati_wc() + "'," +
						"isGps:'" + workInfo.getIsGps_wc() + "'," +     // 是否GPS接入
						"lbsLongti:'" + workInfo.getLbsLongti_wc() + "'," +
						"lbsLati:'" +  workInfo.getLbsLati_wc() + "'," +
						"photoTime:'" +  workInfo.getPhotoTime_wc() + "'," +//拍照时间
						"lbsTime:'" + workInfo.getLbsTime_wc() + "'," +     //    lbs时间
						"isPc:'" +  workInfo.getIsPc_wc() + "'," +   // 是否有偏差
						"realPc:'" + workInfo.getRealPc_wc() + "'," +// 实际偏差
						"fadianTime:'" + workInfo.getFadianTime() +
						"'}"+
						"]}";
			}else{	
				//表单信息
				submitStr = "{" +
						"workId:'" + workid + "'," +		
						"isZf:'" + "false" + "',"+//是否作废
						"userId:'" + userId + "'," +
						"userName:'" + userName + "'," +
						"processInfo:[" +		//处理信息
						"{" +//接单
						"remark:'" + workInfo.getRemark_jd() + "'," +  // 处理说明
						"dateS:'" + workInfo.getDateS_jd() + "'," +
						"hjName:'" + workInfo.getHjName_jd() + "'," +   // 处理环节
						"actualProTime:'" + workInfo.getActualProTime_jd() + "'," +  // 规定处理时间(小时)
						"proTime:'" + workInfo.getProTime_jd() + "'" +  // 处理时间(小时)
						"},"+
						"{" +
						"remark:'" + workInfo.getRemark_cf() + "'," +  // 处理说明
						"dateS:'" + workInfo.getDateS_cf() + "'," +
						"hjName:'" + workInfo.getHjName_cf() + "'," +   // 处理环节
						"longti:'" + workInfo.getLongti_cf() + "'," + //经度
						"lati:'" + workInfo.getLati_cf() + "'," +  // 维度
						"isGps:'" + workInfo.getIsGps_cf() + "'," +
						"lbsLongti:'" + workInfo.getLbsLongti_cf() + "'," +
						"lbsLati:'" + workInfo.getLbsLati_cf() + "'," +
						"actualProTime:'" + workInfo.getActualProTime_cf() + "'," +  // 规定处理时间(小时)
						"proTime:'" + workInfo.getProTime_cf() + "'" +  // 处理时间(小时)
						"},"+
						"{" +
						"remark:'" + workInfo.getRemark_dz() + "'," +  // 处理说明
						"dateS_ks:'" + workInfo.getDateS_ks() + "'," +
						"dateS_dz:'" + workInfo.getDateS_dz() + "'," + 
						"hjName:'" + workInfo.getHjName_dz() + "'," +   // 处理环节
						"longti:'" + workInfo.getLongti_dz() + "'," + //经度
						"lati:'" + workInfo.getLati_dz() + "'," +  // 维度
						"isPc:'" + workInfo.getIsPc_dz() + "'," + // 是否偏差
						"realPc:'" +  workInfo.getRealPc_dz() + "'," + // 实际偏差
						"isGps:'" + workInfo.getIsGps_dz() + "'," +
						"lbsLongti:'" + workInfo.getLbsLongti_dz() + "'," +
						"lbsLati:'" + workInfo.getLbsLati_dz() + "'," +
						"photoTime:'" + workInfo.getPhotoTime_dz() + "'," +//拍照时间
						"oilEngineId:'" + workInfo.getOilMacId() + "'" +
						"},"+
						"{" +
						"remark:'" + workInfo.getRemark_wc() + "'," +  // 处理说明
						"dateS:'" + workInfo.getDateS_wc() + "'," +
						"hjName:'"+"正在发电" + "'," +   // 处理环节
						"attachName:'" + workInfo.getAttachName_wc() + "'," +    //附件名称
						"longti:'" + workInfo.getLongti_wc() + "'," +
						"lati:'" + workInfo.getLati_wc() + "'," +
						"isGps:'" + workInfo.getIsGps_wc() + "'," +     // 是否GPS接入
						"lbsLongti:'" + workInfo.getLbsLongti_wc() + "'," +
						"lbsLati:'" +  workInfo.getLbsLati_wc()+ "'," +
						"photoTime:'" +  workInfo.getPhotoTime_wc() + "'," +	//拍照时间
						"lbsTime:'" + workInfo.getLbsTime_wc() + "'," +     //    lbs时间
						"isPc:'" +  workInfo.getIsPc_wc() + "'," +   // 是否有偏差
						"realPc:'" + workInfo.getRealPc_wc() + "'," +	// 实际偏差
						"fadianTime:'" + workInfo.getFadianTime() +
						"'}"+
						"]}";
			}
			paths1 = "http://%1$s:%2$s/NetMaintain/electricityController/dealTask/";
			paths1 = String.format(paths1, serverIPInfo[0],serverIPInfo[1]);
			File photoFile = null;
			File photoWcFile = null;
			// Photos are optional; each part is added only when its path is stored.
			if(workInfo.getPhotoPath_dz()!=null){
				photoFile = new File(workInfo.getPhotoPath_dz());
			}
			if(workInfo.getPhotoPath_wc()!=null){
				photoWcFile = new File(workInfo.getPhotoPath_wc());
			}
			multipart = new MultipartEntity();
			try {
				multipart.addPart("submitData", new StringBody(submitStr, Charset.forName("utf-8")));
			} catch (IllegalCharsetNameException e) {
				e.printStackTrace();
			} catch (UnsupportedCharsetException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if(photoFile!=null){
				multipart.addPart("photoStart",new FileBody(photoFile,"multipart/form-data","utf-8"));
			}
			if(photoWcFile!=null){
				multipart.addPart("photoEnd",new FileBody(photoWcFile,"multipart/form-data","utf-8"));
			}
		}
		//////////////////////////////////执行提交////////////////////////////////
		showDialog(2);
		// Same post flow as the other submit methods, with three-minute connect and read timeouts.
		new AsyncTask<Void, Void, HttpResponse>() {
			@Override
			protected HttpResponse doInBackground(Void... params) {
				HttpResponse r = null;
				try {
					HttpPost httppost = new HttpPost(paths1);
					HttpClient http = new DefaultHttpClient();
					http.getParams().setParameter("http.connection.timeout", 180000);
					http.getParams().setParameter("http.socket.timeout", 180000);
					http.getParams().setParameter("http.protocol.content-charset", Charset.forName("UTF-8"));
					httppost.setEntity(multipart);
					r = NewNetUtil.buffered(http.execute(httppost));
				} catch (Exception e) {
					e.printStackTrace();
				}
				return r;
			}
			@Override
			protected void onPostExecute(HttpResponse result) {
				dismissDialog(2);
				// Any response other than status 200, including none at all, shows a toast with
				// the code, or 空 when nothing came back, and no dialog.
				if (result == null || result.getStatusLine().getStatusCode() != 200) {
					Toast.makeText(NewWorkOrderActivity.this,
							"异常,错误号："+"\"" + (result == null ? "空"
							: result.getStatusLine().getStatusCode())+"\"", Toast.LENGTH_SHORT).show();
				} else {
					//服务器返回值
					try {
						String str = EntityUtils.toString(result.getEntity());
						if("success".equalsIgnoreCase(str))
						{
							// Success deletes the stored row for this user through dHGDDBDao.
							dHGDDBDao.delteGongchengInfoDH(workid, worktype, userId);
							
							Date date = new Date();
							DateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							f.format(date);
							AlertDialog.Builder builder = new AlertDialog.Builder(NewWorkOrderActivity.this);
							builder.setMessage("提交成功！").create().show();
						}else{
							AlertDialog.Builder builder = new AlertDialog.Builder(NewWorkOrderActivity.this);
							builder.setMessage("提交失败，服务器出现异常，返回值\"" + str+"\"").create().show();
						}
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			
				// The stored list reloads after every outcome.
				initListYbwsc();
			}
		}.execute();
	}
}
