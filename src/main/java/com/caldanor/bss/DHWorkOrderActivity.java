/*
 * Shows work orders for the logged-in account in three tabs and uploads locally saved ones to the
 * server. Tab 1 asks the getGdTask endpoint for one page at a time on a worker thread, and
 * AddBaseStationList parses the JSON reply on the main thread into listInfo, the page labels and
 * the paging buttons; index, pageCount and viewCount tie the fetch, the parse and checkButton
 * together. Tab 2 lists records from DHGDDBDao behind a header row, and tapping a row in either
 * list fetches gdDetail and opens a detail activity chosen by work type. Long-pressing a tab 2 row
 * opens a popup whose submit button runs secondValidation and, unless the server answers
 * "complete", sends message 7 to pdhandler, which calls submitData to build a multipart upload and
 * post it through an AsyncTask. Worker threads hand UI work back by posting numbered messages to
 * pdhandler or to handlers bound to the main looper.
 */
package com.caldanor.bss;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.caldanor.bss.adapter.DaiweiListAdapter;
import com.caldanor.bss.adapter.GongchengTab2ListAdapterBD;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.ApplicationManager;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.ContextValues;
import com.caldanor.bss.common.DaiweiListInfo;
import com.caldanor.bss.common.HTTPConnectionManager;
import com.caldanor.bss.controlList.GonchengWorkInfo;
import com.caldanor.bss.location.db.dao.DHGDDBDao;
import com.caldanor.bss.networkUtil.NewNetUtil;
import com.caldanor.bss.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;

/**
 * Fields here are written on worker threads in several places (contentHandler, tab2ListInfo,
 * savhandler) and read on the main thread, so a change to one path has to keep that hand-off
 * through handlers intact.
 */
public class DHWorkOrderActivity extends allList {
    /**
     * Status strings compared with the value DHGDDBDao returns for a saved order; submitData picks
     * which stages of the order go into the upload by matching them, and STATUS_WAIT_REVIEW is
     * also one of the local states the long-press submit accepts before it contacts the server.
     */
    private static final String STATUS_WAIT_DISPATCH = "待出发";
    private static final String STATUS_WAIT_MAINTAINER = "待接单(维护员)";
    private static final String STATUS_WAIT_ON_DUTY = "待接单(驻点负责人)";
    private static final String STATUS_WAIT_REVIEW = "待审核";
    /**
     * Stays null until setEachTab runs, which is why onCreate registers the tab change listener
     * only after calling setEachTab.
     */
    private TabHost tabhost;

    // tab1控件声明
    private EditText tab1WorktitleET, tab1WorktypeET;
    /**
     * The previous and next buttons are enabled or disabled by checkButton from index and
     * pageCount; an empty or missing server reply makes both unclickable instead.
     */
    private Button tab1InqueryBtn, tab1BackMainBtn, tab1PrePageBtn,
                    tab1NextPageBtn;
	private TextView tab1Page1Tv, tab1Page2Tv;

    /**
     * Rows in tab1ListLv map one to one onto listInfo, while rows in tab2ListLv map onto
     * tab2ListInfo, whose element 0 is the header row, so click handlers use the position directly
     * as a list index.
     */
    private ListView tab1ListLv, tab2ListLv, tab3ListLv;

    /**
     * Main-thread handler that passes a message's "data" string to AddBaseStationList;
     * getBaseStationupList delivers its results through contentHandler, which does the same thing.
     */
    private Handler handler;// 基站列表handler
    /**
     * Parsed reply for the current tab 1 page, replaced on every response; the tab 1 click handler
     * reads an order's id and type from it by row position, so it must keep the order in which
     * rows were built.
     */
    private LinkedList<DaiweiListInfo> listInfo;// 基站信息实体
    /**
     * One map per order with keys gdTitle, gdType, gdID, pdTime, proLimitTime, gdNum and status,
     * handed to DaiweiListAdapter together with index and viewCount.
     */
    private ArrayList<HashMap<String, Object>> listitem;
    private ArrayList<HashMap<String, Object>> listitem_tab3;
    private ArrayList<HashMap<String, Object>> listitem_tab2;// 暂存表的Item表
    /**
     * URL-encoded request JSON, set in getBaseStationupList before the worker thread starts and
     * appended by that thread to the getGdTask path.
     */
    private String strSubmit;

    /**
     * count is the page size sent to the server and viewCount is the same value used to turn the
     * server's total into a page count; index is the zero-based page shown, so the label displays
     * index + 1.
     */
    private int count;
    private int pageCount;// 总页数
    private int index = 0;// 第几页
    private static int viewCount;// 每页显示的条数
    /**
     * Main-thread handler keyed by msg.what: 0 and -1 show and dismiss the loading dialog (id 1),
     * 2 and -2 do the same for the submitting dialog (id 2), 3 and 4 show toasts for an
     * unsupported order type and a server failure, 5 shows a success toast, and 7 starts
     * submitData for the order in the message bundle.
     */
    private Handler pdhandler;
    /**
     * Rebuilt by each fetch on its worker thread but bound to the main looper, so
     * AddBaseStationList always runs on the UI thread.
     */
    private Handler contentHandler;
    private DeclareVar declareVar;
    /**
     * Taken from the application object in onCreate; userid goes into every list request, DAO
     * lookup and upload, and username only into the upload JSON.
     */
    private String userid, username;

    /**
     * Element 0 is a header record filled with column titles, followed by the rows DHGDDBDao
     * returns for the account; long-press and tap handlers read the order id, type and name from
     * it by position.
     */
    private LinkedList<GonchengWorkInfo> tab2ListInfo;
    /**
     * Pseudo-JSON with single-quoted values built by submitData for the order's type and status,
     * sent as the "submitData" part of the multipart request.
     */
    private String submitStr;// 提交时包含用户ID等信息
    private Handler savhandler;
    /**
     * Local store of saved orders, keyed in every call by work id, work type and user id; a record
     * is deleted only after the server confirms it.
     */
    private DHGDDBDao dHGDDBDao;

    private ContextValues values;

    /**
     * Order matters here: count must be read before the first fetch sends it, initMenu must run
     * before the long-press handler uses menu and btnSubmit, the tab 1 views must be found before
     * their listeners are set, and setEachTab must run before tabhost gets its listener.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.workorderactivitylist);

        // 得到每页显示的数量
        SharedPreferences spre = getSharedPreferences("config", MODE_PRIVATE);
        // Falls back to 3 rows per page when "itemcount" has never been saved; viewCount gets the
        // same value for the page arithmetic in AddBaseStationList.
        count = spre.getInt("itemcount", 3);
        viewCount = count;

        initMenu();// 初始化菜单选项

        // Kept for the long-press popup, which is offset horizontally by displayWidth * 5.
        displayWidth = CommonMethodsUtil.getScreenSizeW(this);// 得到当前屏幕的宽度
        declareVar = (DeclareVar) getApplication();
        userid = declareVar.getacountID();
        username = declareVar.getAccounts();

        dHGDDBDao = new DHGDDBDao(this);

        // 构建表头
        listitem_tab2 = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> map1 = new HashMap<String, Object>();
        map1.put("workid", "任务编号");// 工程号
        map1.put("worktype", "任务类型");// 任务类型
        map1.put("workname", "任务名称");
        map1.put("handletime", "处理时间");
        map1.put("username", "处理人");
        map1.put("attachname", "附件名称");
        listitem_tab2.add(map1);
        /**
         * 处理Handler
         */
        handler = new Handler() {
            public void handleMessage(Message msg) {
                Bundle b = msg.getData();
                String data = b.getString("data");
                AddBaseStationList(data);
            }
        };

        pdhandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    showDialog(1);
                } else if (msg.what == -1) {
                    dismissDialog(1);
                } else if (msg.what == 3) {
                    Toast.makeText(DHWorkOrderActivity.this, "该工单手机端暂不支持！", Toast.LENGTH_LONG)
                            .show();
                } else if (msg.what == 4) {
                    Toast.makeText(DHWorkOrderActivity.this,
                            "服务器出现异常，请与管理员联系！", Toast.LENGTH_LONG).show();
                } else if (msg.what == 2) {
                    showDialog(2);
                } else if (msg.what == -2) {
                    // dismissDialog throws when dialog 2 was never shown through showDialog, so
                    // the exception is caught and printed rather than ending the activity.
                    try {
                        dismissDialog(2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (msg.what == 5) {
                    Toast.makeText(DHWorkOrderActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
                } else if (msg.what == 7) {
                    // Message 7 comes from the long-press submit thread when secondValidation
                    // returns something other than "complete"; submitData runs here on the main
                    // thread because it calls showDialog and starts an AsyncTask, which must both
                    // happen on the UI thread.
                    Bundle bundle = msg.getData();
                    String gdID = bundle.getString("gdID");
                    String gdType = bundle.getString("gdType");
                    String gdName = bundle.getString("gdName");
                    submitData(gdID, gdType);
                }

            }
        };
        // The query button inside the tab 3 layout calls initTab3Data, the same call a switch to
        // tab_3 makes.
        Button btn = (Button) findViewById(R.id.tab3_inquery_btn);
        btn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                initTab3Data();
            }
        });
        CommonMethodsUtil.GPSIsOpen(this);
        // 获取tab1界面中的控件ID
        getTab1ControllerById();
        // 设置tab1控件的监听事件
        setTab1ControllerListener();
        // 设置每个tab的内容
        setEachTab();
        // First load of tab 1: page "0" with empty title and type filters, which shows dialog 1
        // until the reply is parsed.
        getBaseStationupList("", "", "0");

        tabhost.setOnTabChangedListener(new OnTabChangeListener() {

            // The popup menu is dismissed on every tab switch so a menu opened from a tab 2 row
            // does not stay over another tab; returning to tab_1 resets to the first page and
            // fetches without the filter texts.
            public void onTabChanged(String tabId) {
                menu.dismiss();
                if (tabId.equals("tab_2")) {// 暂存列表
                    initTab2Data();
                } else if (tabId.equals("tab_3")) {
                    initTab3Data();
                } else if (tabId.equals("tab_1")) {
                    index = 0;
                    getBaseStationupList("", "", "0");
                }
            }

        });

        // 默认显示"tab_1"中的内容

        tabhost.setCurrentTab(0);
        // Registers this activity with ApplicationManager, the same object whose ExitActivity the
        // back button calls.
        ApplicationManager.getInstances().addActivity(this);
        values = (ContextValues) getIntent().getParcelableExtra("contextvalues");

        HandlerThread ht = new HandlerThread("stimethread");
        ht.start();
    }

    /**
     * 处理基站列表
     */
    private void AddBaseStationList(String daiweiListInfo) {
        // Handles one reply on the main thread. A null or empty string disables paging, shows a
        // toast, dismisses dialog 1 and returns, so the previous rows stay visible. The string
        // "[]" shows a toast but still goes on: the list comes out empty, pageAllCount stays 0,
        // pageCount becomes 0, and checkButton then disables both paging buttons because index 0
        // equals pageCount.
        System.out.println("ppppppppppppppppp" + daiweiListInfo);
        if ((daiweiListInfo == null) || (daiweiListInfo.equals(""))) {
            tab1NextPageBtn.setClickable(false);
            tab1PrePageBtn.setClickable(false);
            Toast.makeText(this, "没有要待办的工单或者访问已超时，请返回重新访问。", 5)
                    .show();
            dismissDialog(1);
            return;
        } else {
            if ("[]".equals(daiweiListInfo)) {
                Toast.makeText(this, "没有要待办的工单!", 5).show();
            }
        }
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds DaiweiListInfo objects instead of untyped maps.
        Type typeList = new TypeToken<LinkedList<DaiweiListInfo>>() {
        }.getType();
        Gson gson = new Gson();
        // A reply that is not valid JSON is printed and replaced by an empty list, so the table is
        // cleared rather than the activity failing.
        try {
            listInfo = gson.fromJson(daiweiListInfo, typeList);
            System.out.println(listInfo.size() + "ooooooooooooo");
        } catch (JsonSyntaxException E) {
            E.printStackTrace();
            listInfo = new LinkedList<DaiweiListInfo>();
        }
        listitem = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> map = null;
        // Every row carries the total as a string in its count field; the loop keeps the last
        // row's value, and an empty list leaves 0. Integer.parseInt throws NumberFormatException
        // on a non-numeric count, and that exception is not caught here.
        int pageAllCount = 0;
        for (DaiweiListInfo i : listInfo) {
            map = new HashMap<String, Object>();
            map.put("gdTitle", i.getGdTitle());
            map.put("gdType", i.getGdType());
            map.put("gdID", i.getGdID());
            map.put("pdTime", i.getPdTime());
            map.put("proLimitTime", i.getProLimitTime());
            map.put("gdNum", i.getGdNum());
            map.put("status", i.getStatus());
            pageAllCount = Integer.parseInt(i.getCount());
            listitem.add(map);
        }
        // Ceiling division of the total by the page size: a total of 7 with viewCount 3 gives 7 %
        // 3 = 1, so 7 / 3 + 1 = 3 pages; a total of 6 gives exactly 2.
        pageCount = pageAllCount % viewCount == 0 ? pageAllCount / viewCount
                : (pageAllCount / viewCount) + 1;
        // Runs after pageCount is recomputed, so the button states match the page that just
        // arrived.
        checkButton(listitem);
        tab1Page1Tv.setText("共计" + pageCount + "页,   ");
        tab1Page2Tv.setText(" 第" + (index + 1) + "页");

        DaiweiListAdapter listitemAdapter = new DaiweiListAdapter(this, index,
                viewCount, listitem);

        if (listitemAdapter == null) {
            System.out.println("ddddddddddddddddddddddddddd");
        }
        tab1ListLv.setAdapter(listitemAdapter);

        // Closes the loading dialog that getBaseStationupList opened before starting its thread.
        dismissDialog(1);
    }

    /**
     * 从服务器端获取待办工单列表
     */
    public void getBaseStationupList(String title, String type, String page) {
        // Builds the request as pseudo-JSON with single-quoted values. title, type and page pass
        // through escapeQuotedValue, while userid and count are inserted as they are. With empty
        // filters, page "0" and count 3 the text is
        // {userid:'<id>',title:'',type:'',page:'0',count:'3'}, which is then URL-encoded because
        // it is appended to the request path.
        ContextValues d = (ContextValues) getIntent().getParcelableExtra(
                "contextvalues");
        String requestStr = "{userid:'" + userid + "',title:'"
                + escapeQuotedValue(title) + "',type:'"
                + escapeQuotedValue(type) + "',page:'"
                + escapeQuotedValue(page) + "',count:'" + count
                + "'}";
        // UTF-8 is always available on Java platforms, so the catch only prints; if it ever ran,
        // strSubmit would keep the previous request.
        try {
            strSubmit = URLEncoder.encode(requestStr, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        // Shown before the thread starts; AddBaseStationList dismisses it on every path, including
        // the empty-reply return.
        showDialog(1);
        Thread thread = new Thread(new Runnable() {
            public void run() {
                // The worker thread has no Looper of its own, so the handler is bound explicitly
                // to the main looper; creating it with the no-argument constructor here would
                // throw at runtime.
                contentHandler = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        Bundle b = msg.getData();
                        String d = b.getString("data");
                        AddBaseStationList(d);
                    }
                };
                HTTPConnectionManager httpconn = HTTPConnectionManager
                        .getInstances();
                String hosts = ConfigUtils
                        .getInstances().getServerPath(DHWorkOrderActivity.this);
                // The configured server path is expected as host:port and split on the colon;
                // without a colon the array has one element and reading hostPort[1] throws.
                String[] hostPort = hosts.split(":");
                String paths = String.format(
                        "http://%1$s:%2$s/NetMaintain/rotorController/getGdTask/",
                        hostPort[0], hostPort[1]);

                String returnstr = httpconn.returnRequestData1(paths + strSubmit);
                System.out.println(paths + strSubmit);
                System.out.println("输出的基站列表的json:" + returnstr);
                // The raw reply, null or not, is sent under "data" so the main-thread handler can
                // decide how to show it.
                Message msg = contentHandler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putString("data", returnstr);
                msg.setData(bundle);
                contentHandler.sendMessage(msg);
            }
        });
        thread.start();

    }

    /**
     * 转义单引号字符串值中的反斜杠和单引号
     */
    private static String escapeQuotedValue(String value) {
        // Escapes for the single-quoted request format. Backslashes are doubled first, so the
        // backslash added before a quote is not doubled again. Trace for a'b\c: the first replace
        // gives a'b\\c, the second gives a\'b\\c. A null argument is returned as null, which
        // string concatenation then writes as the text null.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * 获取Tab1中的控件ID
     */
    private void getTab1ControllerById() {
        // Besides finding the tab 1 views, this wires the click handlers of both lists;
        // setTab1ControllerListener depends on the buttons found at the end of this method.
        tab1WorktitleET = (EditText) findViewById(R.id.tab1_worktitle_et);
        tab1WorktypeET = (EditText) findViewById(R.id.tab1_worktype_et);
        tab1InqueryBtn = (Button) findViewById(R.id.tab1_inquery_btn);
        tab2ListLv = (ListView) findViewById(R.id.nouplist);

        // A row whose tv1 view carries the tag "标题" is the header row and is ignored; for other
        // rows the position also indexes tab2ListInfo, because the header sits at position 0 in
        // both.
        tab2ListLv.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> av, View v, int position,
                    long index) {
                final TextView tv = (TextView) v.findViewById(R.id.tv1);
                if (tv.getTag() != null && tv.getTag().toString().equals("标题")) {
                    return;
                }
                final String gdID = tab2ListInfo.get(position).getWorkId();
                final String gdType = tab2ListInfo.get(position).getWorktype();
                // Network work runs on a new thread; the loading dialog is opened through
                // pdhandler message 0 because showDialog must run on the main thread. In this
                // handler the detail request goes out before the type is checked.
                Thread thread = new Thread(new Runnable() {
                    public void run() {
                        pdhandler.sendEmptyMessage(0);
                        // 读取工单编号和工单类型，将工单的详细信息通过httpconn读取出来供Detail类使用
                        Intent intent = new Intent();
                        String requeststr = null;
                        try {
                            requeststr = "{workId:'" + gdID + "',workType:'"
                                    + gdType + "'}";
                            requeststr = URLEncoder.encode(requeststr, "utf-8");

                        } catch (UnsupportedEncodingException e1) {
                            e1.printStackTrace();
                        }

                        HTTPConnectionManager httpconn = HTTPConnectionManager
                                .getInstances();
                        String hosts = ConfigUtils.getInstances()
                                .getServerPath(DHWorkOrderActivity.this);
                        String[] hostPort = hosts.split(":");
                        String paths = String.format(
                                "http://%1$s:%2$s/NetMaintain/rotorController/gdDetail/",
                                hostPort[0], hostPort[1]);
                        String returnstr = httpconn
                                .returnRequestData1(paths + requeststr);
                        System.out.println("-----------------" + requeststr);
                        // 根据工单类型来区分跳转到哪个相应的Detail界面
                        if (gdType.equals("工程验收")) {
                            intent.setClass(DHWorkOrderActivity.this,
                                    DaiweiDetailActivity.class);
                        } else if (gdType.equals("随工")) {
                            intent.setClass(DHWorkOrderActivity.this,
                                    SuigongDetailActivity.class);

                        } else if (gdType.equals("发电")) {
                            intent.setClass(DHWorkOrderActivity.this,
                                    FadianDetailActivity.class);
                        } else if (gdType.equals("资源核查")) {
                            intent.setClass(DHWorkOrderActivity.this,
                                    ZiyuanDetailActivity.class);
                        } else if (gdType.equals("故障")) {
                            intent.setClass(DHWorkOrderActivity.this,
                                    GuzhangDetailDHActivity.class);
                        } else {
                            pdhandler.sendEmptyMessage(3);
                            pdhandler.sendEmptyMessage(-1);
                            return;
                        }
                        // The literal reply "fail" is treated as a server error: toast 4, then the
                        // dialog is closed.
                        if ("fail".equals(returnstr)) {
                            pdhandler.sendEmptyMessage(4);
                            pdhandler.sendEmptyMessage(-1);
                            return;
                        }
                        // The detail activity receives the same contextvalues this activity got,
                        // the raw detail JSON, the order id and its type; this activity then
                        // finishes, and message -1 is still queued to close the dialog.
                        ContextValues d = (ContextValues) getIntent()
                                .getParcelableExtra("contextvalues");
                        intent.putExtra("contextvalues", d);
                        intent.putExtra("detailStr", returnstr);
                        intent.putExtra("gdID", gdID);
                        intent.putExtra("worktype", gdType);
                        startActivity(intent);
                        finish();
                        pdhandler.sendEmptyMessage(-1);
                    }
                });
                thread.start();

            }

        });

        // 长按listitem的点击事件
        tab2ListLv
                .setOnItemLongClickListener(new OnItemLongClickListener() {

                    // Returns true to consume the long press so no ordinary click follows. The
                    // submit button's listener is replaced on every long press, so it always acts
                    // on the row pressed last through the captured gdID, gdType and gdName.
                    public boolean onItemLongClick(AdapterView<?> arg0,
                            View arg1, int arg2, long arg3) {

                        final TextView tv = (TextView) arg1
                                .findViewById(R.id.tv1);

                        if (tv.getTag() != null
                                && tv.getTag().toString().equals("标题")) {
                            return true;
                        }
                        final String gdID = tab2ListInfo.get(arg2).getWorkId();
                        final String gdType = tab2ListInfo.get(arg2)
                                .getWorktype();
                        final String gdName = tab2ListInfo.get(arg2)
                                .getWorkName();

                        btnSubmit.setOnClickListener(new OnClickListener() {

                            public void onClick(View v) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        DHWorkOrderActivity.this);
                                builder.setMessage("确认提交？")
                                        .setCancelable(false)
                                        .setPositiveButton(
                                                "确定",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int id) {
                                                        // A second press arriving too quickly is ignored,
                                                        // which also skips the menu.dismiss() further down.
                                                        if (CommonMethodsUtil
                                                                .isFastDoubleClick()) {
                                                            return;
                                                        }
                                                        // Only orders whose local state is one of these six
                                                        // values may be submitted; anything else gets the
                                                        // "not finished" toast and no request is made.
                                                        java.lang.String workState = dHGDDBDao
                                                                .inqueryGongchengStateDH(
                                                                        gdID,
                                                                        gdType,
                                                                        userid);

                                                        if ("待上报"
                                                                .equals(workState)
                                                                || STATUS_WAIT_REVIEW
                                                                        .equals(workState)
                                                                || "待审核检验"
                                                                        .equals(workState)
                                                                || "完成"
                                                                        .equals(workState)
                                                                || "待审核修改"
                                                                        .equals(workState)
                                                                || "待确认验收"
                                                                        .equals(workState)) {
                                                            // Dialog 2 opens on the main thread before the
                                                            // worker starts, and the worker sends -2 as soon as
                                                            // secondValidation answers, whatever the answer was.
                                                            showDialog(2);
                                                            new Thread(
                                                                    new Runnable() {
                                                                        public void run() {
                                                                            String hosts = ConfigUtils
                                                                                    .getInstances()
                                                                                    .getServerPath(DHWorkOrderActivity.this);
                                                                            String[] hostPort = hosts
                                                                                    .split(":");
                                                                            String paths = String.format(
                                                                                    "http://%1$s:%2$s/NetMaintain/GdCommonController/secondValidation/",
                                                                                    hostPort[0],
                                                                                    hostPort[1]);
                                                                            // Asks the server to validate the order, with zyType
                                                                            // fixed to '基站'; unlike the list request, this JSON
                                                                            // is passed without URL encoding or escaping.
                                                                            String result = NewNetUtil
                                                                                    .get(
                                                                                            paths,
                                                                                            "{gdId:'"
                                                                                                    + gdID
                                                                                                    + "',gdType:'"
                                                                                                    + gdType
                                                                                                    + "',"
                                                                                                    + "zyType:'基站'}");
                                                                            pdhandler
                                                                                    .sendEmptyMessage(-2);
                                                                            // A result that fails StringUtil.isResultValidate
                                                                            // ends the flow silently after the dialog closes.
                                                                            // "complete" means the server needs nothing more, so
                                                                            // the local record is deleted and toast 5 shown; any
                                                                            // other valid result sends message 7 with the
                                                                            // order's id, type and name so submitData uploads
                                                                            // the local data from the main thread.
                                                                            if (StringUtil
                                                                                    .isResultValidate(result)) {
                                                                                if ("complete"
                                                                                        .equals(result)) {
                                                                                    // 上报成功之后删除数据库
                                                                                    dHGDDBDao
                                                                                            .delteGongchengInfoDH(
                                                                                                    gdID,
                                                                                                    gdType,
                                                                                                    userid);
                                                                                    pdhandler
                                                                                            .sendEmptyMessage(5);
                                                                                } else {
                                                                                    Message msg = pdhandler
                                                                                            .obtainMessage();
                                                                                    Bundle bundle = new Bundle();
                                                                                    bundle.putString(
                                                                                            "gdID",
                                                                                            gdID);
                                                                                    bundle.putString(
                                                                                            "gdType",
                                                                                            gdType);
                                                                                    bundle.putString(
                                                                                            "gdName",
                                                                                            gdName);
                                                                                    msg.setData(bundle);
                                                                                    msg.what = 7;
                                                                                    pdhandler
                                                                                            .sendMessage(msg);
                                                                                }
                                                                            }
                                                                        }
                                                                    }).start();
                                                        } else {
                                                            Toast.makeText(
                                                                            DHWorkOrderActivity.this,
                                                                            "工单未完成，请完成之后再进行提交！",
                                                                            Toast.LENGTH_LONG)
                                                                    .show();
                                                        }
                                                        // Runs whether or not the state check passed, so the
                                                        // dialog and popup close in both cases.
                                                        dialog.cancel();
                                                        menu.dismiss();
                                                    }

                                                })
                                        .setNegativeButton(
                                                "取消",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int id) {
                                                        dialog.cancel();
                                                        menu.dismiss();
                                                    }
                                                });
                                AlertDialog alert = builder.create();

                                alert.show();
                            }
                        });
                        // The popup is anchored to the pressed row; the negative y offset of the
                        // row height moves it up so it covers the row instead of appearing below
                        // it, and the x offset is displayWidth * 5.
                        menu.showAsDropDown(arg1, displayWidth * 5,
                                -arg1.getHeight());

                        return true;
                    }
                });

        // Tab 1 rows have no header, so the click position indexes listInfo directly.
        tab1ListLv = (ListView) findViewById(R.id.tab1_list_lv);
        /**
         * 待办 OnItemClick 事件
         */
        tab1ListLv.setOnItemClickListener(new OnItemClickListener() {

            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                    long arg3) {
                final String gdID = listInfo.get(arg2).getGdID();
                final String gdType = listInfo.get(arg2).getGdType();

                Thread thread = new Thread(new Runnable() {
                    public void run() {
                        pdhandler.sendEmptyMessage(0);
                        // 读取工单编号和工单类型，将工单的详细信息通过httpconn读取出来供Detail类使用
                        Intent intent = new Intent();

                        // Here the type is checked before any request, so an unsupported type
                        // costs no network call.
                        if (gdType.equals("工程验收")) {
                            intent.setClass(DHWorkOrderActivity.this,
                                    DaiweiDetailActivity.class);
                        } else if (gdType.equals("随工")) {
                            intent.setClass(DHWorkOrderActivity.this,
                                    SuigongDetailActivity.class);
                        } else if (gdType.equals("发电")) {
                            intent.setClass(DHWorkOrderActivity.this,
                                    FadianDetailActivity.class);
                        } else if (gdType.equals("资源核查")) {
                            intent.setClass(DHWorkOrderActivity.this,
                                    ZiyuanDetailActivity.class);
                        } else if (gdType.equals("故障")) {
                            intent.setClass(DHWorkOrderActivity.this,
                                    GuzhangDetailDHActivity.class);
                        } else {
                            pdhandler.sendEmptyMessage(3);
                            pdhandler.sendEmptyMessage(-1);
                            return;
                        }
                        String requeststr = null;
                        try {
                            requeststr = "{workId:'" + gdID + "',workType:'"
                                    + gdType + "'}";

                            requeststr = URLEncoder.encode(requeststr, "utf-8");

                        } catch (UnsupportedEncodingException e1) {
                            e1.printStackTrace();
                        }
                        HTTPConnectionManager httpconn = HTTPConnectionManager
                                .getInstances();
                        String hosts = ConfigUtils
                                .getInstances().getServerPath(DHWorkOrderActivity.this);
                        String[] hostPort = hosts.split(":");
                        String paths = String.format(
                                "http://%1$s:%2$s/NetMaintain/rotorController/gdDetail/",
                                hostPort[0], hostPort[1]);
                        String returnstr = httpconn
                                .returnRequestData1(paths + requeststr);
                        // On "fail" the error toast is shown and the activity stays; otherwise the
                        // detail activity opens and this one finishes. Message -1 is sent on both
                        // paths so the dialog always closes.
                        if ("fail".equals(returnstr)) {
                            pdhandler.sendEmptyMessage(4);
                        } else {
                            ContextValues d = (ContextValues) getIntent()
                                    .getParcelableExtra("contextvalues");
                            intent.putExtra("contextvalues", d);
                            intent.putExtra("detailStr", returnstr);
                            intent.putExtra("gdID", gdID);
                            intent.putExtra("worktype", gdType);
                            startActivity(intent);
                            finish();
                        }
                        System.out.println("-----------------" + requeststr);
                        pdhandler.sendEmptyMessage(-1);
                    }
                });
                thread.start();
            }
        });
        // The paging buttons and labels are found only now, after the list handlers;
        // setTab1ControllerListener and AddBaseStationList rely on them being set.
        tab1BackMainBtn = (Button) this.findViewById(R.id.back_btn);
        tab1PrePageBtn = (Button) this.findViewById(R.id.prepage_btn);
        tab1NextPageBtn = (Button) this.findViewById(R.id.nextpage_btn);
        tab1Page1Tv = (TextView) this.findViewById(R.id.tab1_page1_tv);
        tab1Page2Tv = (TextView) this.findViewById(R.id.tab1_page2_tv);

    }

    private void setTab1ControllerListener() {

        // Returns to MainActivity, passing contextvalues along, and then calls
        // ApplicationManager.ExitActivity.
        tab1BackMainBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent intent2 = new Intent(DHWorkOrderActivity.this,
                        MainActivity.class);
                ContextValues d = (ContextValues) getIntent()
                        .getParcelableExtra("contextvalues");
                intent2.putExtra("contextvalues", d);
                startActivity(intent2);
                ApplicationManager.getInstances().ExitActivity();
            }
        });

        tab1InqueryBtn.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                // A query needs GPS enabled. When the GPS provider is off, a dialog offers the
                // system location settings through the action string LOCATION_SOURCE_SETTINGS, and
                // Cancel does nothing, so no query runs either way. With GPS on, the query
                // restarts at page 0 with the two filter texts.
                LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                boolean ok = lm
                        .isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
                if (!ok) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            DHWorkOrderActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage("GPS功能没有开启，点击确定，跳转至GPS设置界面。跳过设置，请点击取消");

                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog,
                                        int which) {

                                }
                            });
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    Intent gpsintent = new Intent();
                                    gpsintent
                                            .setAction("android.settings.LOCATION_SOURCE_SETTINGS");
                                    startActivity(gpsintent);

                                }
                            });
                    builder.show();
                } else {
                    String str1 = tab1WorktitleET.getText().toString();
                    String str2 = tab1WorktypeET.getText().toString();
                    index = 0;
                    getBaseStationupList(str1, str2, String.valueOf(index));
                }
            }
        });
        // Moves back one page and refetches with the current filters. checkButton and the page
        // label run before the reply arrives, so they use the previous pageCount;
        // AddBaseStationList sets both again once the data lands.
        tab1PrePageBtn.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                // Assigning the result of --index to index is the same as decrementing it once.
                index = --index;
                String stationName = tab1WorktitleET.getText().toString();
                String stationType = tab1WorktypeET.getText().toString();
                getBaseStationupList(stationName, stationType,
                        String.valueOf(index));
                checkButton(listitem);
                tab1Page2Tv.setText(" 第" + (index + 1) + "页");
            }
        });
        tab1NextPageBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Same as the previous-page handler but one page forward; the reply again resets
                // the buttons through AddBaseStationList.
                index = ++index;
                String stationName = tab1WorktitleET.getText().toString();
                String stationType = tab1WorktypeET.getText().toString();
                getBaseStationupList(stationName, stationType,
                        String.valueOf(index));
                checkButton(listitem);
                tab1Page2Tv.setText(" 第" + (index + 1) + "页");
            }
        });
    }

    /**
     * 控制页面按钮的状态
     *
     */
    private void checkButton(ArrayList<HashMap<String, Object>> mData) {
        // Worked cases with pageCount 3: index 0 gives previous off and next on, index 1 both on,
        // index 2 previous on and next off. With pageCount 1 and index 0, index equals pageCount -
        // 1, so both are off; with pageCount 0 (empty reply), index equals pageCount, so both are
        // off as well.
        if (index <= 0) {
            if (index == pageCount - 1 || index == pageCount) {
                tab1PrePageBtn.setEnabled(false);
                tab1NextPageBtn.setEnabled(false);
            } else {
                tab1PrePageBtn.setEnabled(false);
                tab1NextPageBtn.setEnabled(true);
            }
        } else {
            if (index < pageCount - 1 && index > 0) {
                tab1PrePageBtn.setEnabled(true);
                tab1NextPageBtn.setEnabled(true);
            } else {
                tab1PrePageBtn.setEnabled(true);
                tab1NextPageBtn.setEnabled(false);
            }
        }
    }

    /**
     * Opens its own ProgressDialog and also sends message 0 for dialog 1; the main-thread handler
     * below closes both, pd directly and dialog 1 through message -1.
     */
    private void initTab2Data() {

        final ProgressDialog pd = ProgressDialog.show(this, "消息", "数据加载中....");

        Thread listth = new Thread(new Runnable() {
            public void run() {
                pdhandler.sendEmptyMessage(0);
                // Header record holding the column titles; it becomes element 0 of tab2ListInfo,
                // and the row handlers skip it by the tag on tv1.
                GonchengWorkInfo firstinfo = new GonchengWorkInfo();
                tab2ListInfo = new LinkedList<GonchengWorkInfo>();

                firstinfo.setWorkId("任务编号");
                firstinfo.setWorktype("任务类型");
                firstinfo.setWorkName("任务标题");
                firstinfo.setDateS_wc("处理日期");
                firstinfo.setUserName("处理人");
                firstinfo.setAttachName_wc("附件名称");
                tab2ListInfo.add(firstinfo);
                // The database read happens on this worker thread, so a large local store does not
                // block the UI; the empty first argument is passed through to
                // inqueryAllGongchenInfoDH as it is.
                tab2ListInfo.addAll(dHGDDBDao.inqueryAllGongchenInfoDH("",
                        declareVar.getacountID()));
                final Message msg = new Message();
                msg.obj = tab2ListInfo;
                // Bound to the main looper so the adapter is set on the UI thread; a new handler
                // is created on each load.
                savhandler = new Handler(getMainLooper()) {
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        pd.hide();
                        pd.dismiss();
                        List<GonchengWorkInfo> o = (List<GonchengWorkInfo>) msg.obj;
                        GongchengTab2ListAdapterBD yinhuanad = new GongchengTab2ListAdapterBD(DHWorkOrderActivity.this, tab2ListInfo);
                        tab2ListLv.setAdapter(yinhuanad);

                        pdhandler.sendEmptyMessage(-1);

                    }
                };
                savhandler.sendMessage(msg);

            }

        });
        listth.start();

    }

    private void initTab3Data() {
    }

    /**
     * setup() must come before addTab when the TabHost is found by id rather than provided by a
     * TabActivity. The tab ids "tab_1", "tab_2" and "tab_3" are the strings onTabChanged compares.
     */
    private void setEachTab() {
        tabhost = (TabHost) findViewById(R.id.tabhost);
        tabhost.setup();
        tabhost.addTab(tabhost.newTabSpec("tab_1").setIndicator("待办工单").setContent(R.id.tab1));
        tabhost.addTab(tabhost.newTabSpec("tab_2").setIndicator("待上报工单").setContent(R.id.tab2));
        tabhost.addTab(tabhost.newTabSpec("tab_3").setIndicator("已完成工单").setContent(R.id.tab3));
    }

    /* Creates a dialog window */
    @Override
    protected Dialog onCreateDialog(int id) {
        // Called by showDialog the first time each id is used. Both dialogs are indeterminate and
        // not cancelable, so only dismissDialog closes them; an unknown id returns null and
        // nothing is shown.
        ProgressDialog pd = null;
        switch (id) {
        case 1:
            pd = ProgressDialog.show(DHWorkOrderActivity.this, "提示",
                    "数据加载中...", true, false);
            return pd;
        case 2:
            pd = ProgressDialog.show(this, "提示", "数据提交中...", true, false);

            return pd;
        default:
            return null;

        }
    }

    // 菜单弹出框
    private PopupWindow menu;
    private LayoutInflater inflater;
    private View layout;
    private int displayWidth;
    private int displayHeight;
    private Button btnSubmit;

    /**
     * Set by submitData on the main thread and read by the AsyncTask's background thread, which
     * only starts after both are assigned.
     */
    private MultipartEntity multipart;
    private String paths;
    private SharedPreferences sharedPreferences;
    private String status;

    /**
     * The popup wraps its content and is focusable and outside-touchable; the transparent
     * background drawable lets a touch outside the popup dismiss it.
     */
    private void initMenu() {
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = inflater.inflate(R.layout.workcontextmenu, null);
        menu = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        menu.setOutsideTouchable(true);
        menu.setFocusable(true);
        menu.setTouchable(true);
        menu.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        btnSubmit = (Button) layout.findViewById(R.id.btnSubmit);
    }

    /**
     * Reads the saved order and its local status, builds submitStr, paths and multipart for the
     * work type, then posts them through an AsyncTask. Each element of processInfo is one stage of
     * the order, taken from getters with a matching suffix: _jd, _cf, _ks or _dz, and _wc. The
     * status decides which stages are included, earlier statuses sending more stages.
     */
    public void submitData(final String workid, final String worktype) {
        // Both lookups use the same key of work id, work type and user id that the delete after a
        // successful upload uses.
        GonchengWorkInfo info = dHGDDBDao.inqueryGongchenInfoDH(workid,
                worktype, userid);
        String hosts = ConfigUtils
                .getInstances().getServerPath(DHWorkOrderActivity.this);
        // Same host:port split as the list request; every endpoint below is built from hostPort[0]
        // and hostPort[1].
        String[] hostPort = hosts.split(":");
        status = dHGDDBDao.inqueryGongchengStatusDH(workid, worktype, userid);
        // For "随工": STATUS_WAIT_ON_DUTY or STATUS_WAIT_MAINTAINER sends four stages (_jd, _cf, _ks
        // with the _dz arrival fields, _wc), STATUS_WAIT_DISPATCH sends the last three, and
        // "待完成随工" only the _wc stage. Any other status stops before the upload.
        if ("随工".equals(worktype)) {
            if (status.equals(STATUS_WAIT_ON_DUTY) ||
                    status.equals(STATUS_WAIT_MAINTAINER)) {
                // 待接单、待接单（维护员）
                submitStr = "{workId:'" + workid + "',"
                        + "isZf:'" + "false" + "',"
                        + "userId:'" + userid + "',"
                        + "userName:'" + username + "',"
                            // 已接单信息
                        + "processInfo:[{"
                        + "remark:'" + info.getRemark_jd() + "',"
                        + "dateS:'" + info.getDateS_jd() + "',"
                        + "hjName:'" + info.getHjName_jd() + "',"
                        + "actualProTime:'" + info.getActualProTime_jd() + "',"
                        + "proTime:'" + info.getProTime_jd() + "'},"
                            // 出发信息
                        + "{remark:'" + info.getRemark_cf() + "',"
                        + "dateS:'" + info.getDateS_cf() + "',"
                        + "hjName:'" + info.getHjName_cf() + "',"
                        + "longti:'" + info.getLongti_cf() + "',"
                        + "lati:'" + info.getLati_cf() + "',"
                        + "isGps:'" + info.getIsGps_cf() + "',"
                        + "lbsLongti:'" + info.getLbsLongti_cf() + "',"
                        + "lbsLati:'" + info.getLbsLati_cf() + "',"
                        + "actualProTime:'" + info.getActualProTime_cf() + "',"
                        + "proTime:'" + info.getProTime_cf() + "'},"
                            // 到站信息
                        + "{remark:'" + info.getRemark_ks() + "',"
                        + "dateS:'" + info.getDateS_ks() + "',"
                        + "hjName:'" + info.getHjName_ks() + "',"
                        + "longti:'" + info.getLongti_ks() + "',"
                        + "lati:'" + info.getLati_ks() + "',"
                        + "isPc:'" + info.getIsPc_ks() + "',"
                        + "realPc:'" + info.getRealPc_ks() + "',"
                        + "isGps:'" + info.getIs_Gps_ks() + "',"
                        + "lbsLongti:'" + info.getLbsLongti_ks() + "',"
                        + "lbsLati:'" + info.getLbsLati_ks() + "',"
                        + "photoTime:'" + info.getPhotoTime_ks() + "',"
                        + "arriveTime:'" + info.getDateS_dz() + "',"
                        + "arriveLongti:'" + info.getLongti_dz() + "',"
                        + "arriveLati:'" + info.getLati_dz() + "',"
                        + "arriveLbsLongti:'" + info.getLbsLongti_dz() + "',"
                        + "arriveLbsLati:'" + info.getLbsLati_dz() + "',"
                        + "isArriveGps:'" + info.getIsGps_dz() + "'},"
                            // 完成信息
                        + "{remark:'" + info.getRemark_wc() + "',"
                        + "dateS:'" + info.getDateS_wc() + "',"
                        + "hjName:'" + info.getHjName_wc() + "',"
                        + "attachName:'" + info.getAttachName_wc() + "',"
                        + "longti:'" + info.getLongti_wc() + "',"
                        + "lati:'" + info.getLati_wc() + "',"
                        + "isGps:'" + info.getIsGps_wc() + "',"
                        + "lbsLongti:'" + info.getLbsLongti_wc() + "',"
                        + "lbsLati:'" + info.getLbsLati_wc() + "',"
                        + "photoTime:'" + info.getPhotoTime_wc() + "',"
                        + "lbsTime:'" + info.getLbsTime_wc() + "',"
                        + "isPc:'" + info.getIsPc_wc() + "',"
                        + "realPc:'" + info.getRealPc_wc() + "'}]}";
            } else if (status.equals(STATUS_WAIT_DISPATCH)) {
                // 待出发
                submitStr = "{workId:'" + workid + "',"
                        + "isZf:'" + "false" + "',"
                        + "userId:'" + userid + "',"
                        + "userName:'" + username + "',"
                            // 出发信息
                        + "processInfo:[{"
                        + "remark:'" + info.getRemark_cf() + "',"
                        + "dateS:'" + info.getDateS_cf() + "',"
                        + "hjName:'" + info.getHjName_cf() + "',"
                        + "longti:'" + info.getLongti_cf() + "',"
                        + "lati:'" + info.getLati_cf() + "',"
                        + "isGps:'" + info.getIsGps_cf() + "',"
                        + "lbsLongti:'" + info.getLbsLongti_cf() + "',"
                        + "lbsLati:'" + info.getLbsLati_cf() + "',"
                        + "actualProTime:'" + info.getActualProTime_cf() + "',"
                        + "proTime:'" + info.getProTime_cf() + "'},"
                            // 到站信息
                        + "{remark:'" + info.getRemark_ks() + "',"
                        + "dateS:'" + info.getDateS_ks() + "',"
                        + "hjName:'" + info.getHjName_ks() + "',"
                        + "longti:'" + info.getLongti_ks() + "',"
                        + "lati:'" + info.getLati_ks() + "',"
                        + "isPc:'" + info.getIsPc_ks() + "',"
                        + "realPc:'" + info.getRealPc_ks() + "',"
                        + "isGps:'" + info.getIs_Gps_ks() + "',"
                        + "lbsLongti:'" + info.getLbsLongti_ks() + "',"
                        + "lbsLati:'" + info.getLbsLati_ks() + "',"
                        + "photoTime:'" + info.getPhotoTime_ks() + "',"
                        + "arriveTime:'" + info.getDateS_dz() + "',"
                        + "arriveLongti:'" + info.getLongti_dz() + "',"
                        + "arriveLati:'" + info.getLati_dz() + "',"
                        + "arriveLbsLongti:'" + info.getLbsLongti_dz() + "',"
                        + "arriveLbsLati:'" + info.getLbsLati_dz() + "',"
                        + "isArriveGps:'" + info.getIsGps_dz() + "'},"
                            // 完成信息
                        + "{remark:'" + info.getRemark_wc() + "',"
                        + "dateS:'" + info.getDateS_wc() + "',"
                        + "hjName:'" + info.getHjName_wc() + "',"
                        + "attachName:'" + info.getAttachName_wc() + "',"
                        + "longti:'" + info.getLongti_wc() + "',"
                        + "lati:'" + info.getLati_wc() + "',"
                        + "isGps:'" + info.getIsGps_wc() + "',"
                        + "lbsLongti:'" + info.getLbsLongti_wc() + "',"
                        + "lbsLati:'" + info.getLbsLati_wc() + "',"
                        + "photoTime:'" + info.getPhotoTime_wc() + "',"
                        + "lbsTime:'" + info.getLbsTime_wc() + "',"
                        + "isPc:'" + info.getIsPc_wc() + "',"
                        + "realPc:'" + info.getRealPc_wc() + "'}]}";
            } else if (status.equals("待完成随工")) {
                // 待完成随工/完成信息
                submitStr = "{workId:'" + workid + "',"
                        + "isZf:'" + "false" + "',"
                        + "userId:'" + userid + "',"
                        + "userName:'" + username + "',"
                        + "processInfo:[{"
                        + "remark:'" + info.getRemark_wc() + "',"
                        + "dateS:'" + info.getDateS_wc() + "',"
                        + "hjName:'" + info.getHjName_wc() + "',"
                        + "attachName:'" + info.getAttachName_wc() + "',"
                        + "longti:'" + info.getLongti_wc() + "',"
                        + "lati:'" + info.getLati_wc() + "',"
                        + "isGps:'" + info.getIsGps_wc() + "',"
                        + "lbsLongti:'" + info.getLbsLongti_wc() + "',"
                        + "lbsLati:'" + info.getLbsLati_wc() + "',"
                        + "photoTime:'" + info.getPhotoTime_wc() + "',"
                        + "lbsTime:'" + info.getLbsTime_wc() + "',"
                        + "isPc:'" + info.getIsPc_wc() + "',"
                        + "realPc:'" + info.getRealPc_wc() + "'}]}";
            } else {
                // Toast 3 and return: no dialog is opened, multipart is not rebuilt and nothing is
                // sent.
                pdhandler.sendEmptyMessage(3);
                return;
            }
            // Upload parts for "随工": photoStart (the _dz photo) unless the status is "待完成随工",
            // submitData, file (the _wc attachment), photoEnd (the _wc photo) and, when a
            // recording path is stored, record.
            multipart = new MultipartEntity();
            paths = String.format(
                    "http://%1$s:%2$s/NetMaintain/withworkersController/dealTask/",
                    hostPort[0], hostPort[1]);

            // The recording is optional; without a stored path no record part is added.
            File record = null;
            if (info.getRecordPath_wc() != null) {
                record = new File(info.getRecordPath_wc());
            }
            if (!status.equals("待完成随工")) {
                File filePhotoStart = new File(info.getPhotoPath_dz());
                multipart.addPart("photoStart", new FileBody(filePhotoStart,
                        "multipart/form-data", "utf-8"));

            }
            File filePhotoEnd = new File(info.getPhotoPath_wc());

            File file = new File(info.getAttachPath_wc());

            // The JSON is sent as a UTF-8 text part so Chinese values survive. If the constructor
            // throws, the exception is printed and the upload goes ahead without the submitData
            // part.
            try {
                multipart.addPart("submitData", new StringBody(submitStr,
                        Charset.forName("utf-8")));
            } catch (IllegalCharsetNameException e1) {
                e1.printStackTrace();
            } catch (UnsupportedCharsetException e1) {
                e1.printStackTrace();
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            multipart.addPart("file", new FileBody(file, "multipart/form-data",
                    "utf-8"));
            multipart
                    .addPart("photoEnd", new FileBody(filePhotoEnd,
                            "multipart/form-data", "utf-8"));
            if (record != null) {
                multipart.addPart("record", new FileBody(record,
                        "multipart/form-data", "utf-8"));
            }
        } else if ("工程验收".equals(worktype)) {
            // For "工程验收": STATUS_WAIT_DISPATCH sends _cf, _ks with the _dz arrival fields, and
            // _wc; "待提交文档" sends only _wc; every other status sends _jd as well. Stages here carry
            // fewer fields than in the "随工" branch, and the _wc stage ends with attachName.
            if (status.equals(STATUS_WAIT_DISPATCH)) {
                // 待出发
                submitStr = "{workId:'" + workid + "'," + "isZf:'" + "false"
                        + "'," + "userId:'" + userid + "'," + "userName:'"
                        + username
                        + "',"
                        // 出发信息
                        + "processInfo:[{" + "remark:'" + info.getRemark_cf()
                        + "'," + "dateS:'" + info.getDateS_cf() + "',"
                        + "hjName:'" + info.getHjName_cf() + "'," + "longti:'"
                        + info.getLongti_cf() + "'," + "lati:'"
                        + info.getLati_cf() + "'," + "isGps:'"
                        + info.getIsGps_cf() + "'," + "lbsLongti:'"
                        + info.getLbsLongti_cf() + "'," + "lbsLati:'"
                        + info.getLbsLati_cf() + "'},"
                        // 到站信息
                        + "{remark:'" + info.getRemark_ks() + "',"
                        + "dateS:'" + info.getDateS_ks() + "'," + "hjName:'"
                        + info.getHjName_ks() + "'," + "longti:'"
                        + info.getLongti_ks() + "'," + "lati:'"
                        + info.getLati_ks() + "'," + "isPc:'"
                        + info.getIsPc_ks() + "'," + "realPc:'"
                        + info.getRealPc_ks() + "'," + "isGps:'"
                        + info.getIs_Gps_ks() + "'," + "lbsLongti:'"
                        + info.getLbsLongti_ks() + "'," + "lbsLati:'"
                        + info.getLbsLati_ks() + "'," + "photoTime:'"
                        + info.getPhotoTime_ks() + "'," + "arriveTime:'"
                        + info.getDateS_dz() + "'," + "arriveLongti:'"
                        + info.getLongti_dz() + "'," + "arriveLati:'"
                        + info.getLati_dz() + "'," + "arriveLbsLongti:'"
                        + info.getLbsLongti_dz() + "'," + "arriveLbsLati:'"
                        + info.getLbsLati_dz() + "'," + "isArriveGps:'"
                        + info.getIsGps_dz() + "'}," +

                        // 完成信息
                        "{remark:'" + info.getRemark_wc() + "'," + "dateS:'"
                        + info.getDateS_wc() + "'," + "hjName:'"
                        + info.getHjName_wc() + "'," + "attachName:'"
                        + info.getAttachName_wc() + "'}]}";
            } else if ("待提交文档".equals(status)) {
                // 待提交文档
                submitStr = "{workId:'" + workid + "'," + "isZf:'" + "false"
                        + "'," + "userId:'" + userid + "'," + "userName:'"
                        + username
                        + "',"
                        // 完成信息
                        + "processInfo:[{" + "remark:'" + info.getRemark_wc()
                        + "'," + "dateS:'" + info.getDateS_wc()
                        + "'," + "hjName:'" + info.getHjName_wc() + "',"
                        + "attachName:'" + info.getAttachName_wc() + "'}]}";
            } else {
                submitStr = "{workId:'" + workid + "'," + "isZf:'" + "false"
                        + "'," + "userId:'" + userid + "'," + "userName:'"
                        + username
                        + "',"
                        // 已接单信息
                        + "processInfo:[{" + "remark:'" + info.getRemark_jd()
                        + "'," + "dateS:'" + info.getDateS_jd() + "',"
                        + "hjName:'" + info.getHjName_jd() + "'},"
                        // 出发信息
                        + "{remark:'" + info.getRemark_cf() + "'," + "dateS:'"
                        + info.getDateS_cf() + "'," + "hjName:'"
                        + info.getHjName_cf() + "'," + "longti:'"
                        + info.getLongti_cf() + "'," + "lati:'"
                        + info.getLati_cf() + "'," + "isGps:'"
                        + info.getIsGps_cf() + "'," + "lbsLongti:'"
                        + info.getLbsLongti_cf() + "'," + "lbsLati:'"
                        + info.getLbsLati_cf() + "'},"
                        // 到站信息
                        + "{remark:'" + info.getRemark_ks() + "',"
                        + "dateS:'" + info.getDateS_ks() + "'," + "hjName:'"
                        + info.getHjName_ks() + "'," + "longti:'"
                        + info.getLongti_ks() + "'," + "lati:'"
                        + info.getLati_ks() + "'," + "isPc:'"
                        + info.getIsPc_ks() + "'," + "realPc:'"
                        + info.getRealPc_ks() + "'," + "isGps:'"
                        + info.getIs_Gps_ks() + "'," + "lbsLongti:'"
                        + info.getLbsLongti_ks() + "'," + "lbsLati:'"
                        + info.getLbsLati_ks() + "'," + "photoTime:'"
                        + info.getPhotoTime_ks() + "'," + "arriveTime:'"
                        + info.getDateS_dz() + "'," + "arriveLongti:'"
                        + info.getLongti_dz() + "'," + "arriveLati:'"
                        + info.getLati_dz() + "'," + "arriveLbsLongti:'"
                        + info.getLbsLongti_dz() + "'," + "arriveLbsLati:'"
                        + info.getLbsLati_dz() + "'," + "isArriveGps:'"
                        + info.getIsGps_dz() + "'},"
                        // 完成信息
                        + "{remark:'" + info.getRemark_wc() + "'," + "dateS:'"
                        + info.getDateS_wc() + "'," + "hjName:'"
                        + info.getHjName_wc() + "'," + "attachName:'"
                        + info.getAttachName_wc() + "'}]}";

            }
            // The request goes to acceptanceController; the _dz photo is attached as "photo"
            // except in the "待提交文档" case, and the _wc attachment is always attached as "file".
            multipart = new MultipartEntity();
            paths = String.format(
                    "http://%1$s:%2$s/NetMaintain/acceptanceController/dealTask/",
                    hostPort[0], hostPort[1]);
            File file = new File(info.getAttachPath_wc());

            if (!"待提交文档".equals(status)) {
                File filePhoto = new File(info.getPhotoPath_dz());
                multipart.addPart("photo",
                        new FileBody(filePhoto, "multipart/form-data", "utf-8"));
            }
            try {
                multipart.addPart("submitData", new StringBody(submitStr,
                        Charset.forName("utf-8")));
            } catch (IllegalCharsetNameException e1) {
                e1.printStackTrace();
            } catch (UnsupportedCharsetException e1) {
                e1.printStackTrace();
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            multipart.addPart("file", new FileBody(file, "multipart/form-data",
                    "utf-8"));
        } else if ("故障".equals(worktype)) {
            // Five extra fault fields are read from the "guzhangProInfo" preferences under keys
            // made of a prefix plus the work id, for example "measureStr" + id. A key that was
            // never saved yields null, which the string concatenation below writes as the text
            // null.
            sharedPreferences = getSharedPreferences("guzhangProInfo",
                    Context.MODE_PRIVATE);
            String measureStr = sharedPreferences.getString("measureStr"
                    + workid, null);
            String faultTypesStr = sharedPreferences.getString("faultTypesStr"
                    + workid, null);
            String faultReasonsStr = sharedPreferences.getString(
                    "faultReasonsStr" + workid, null);
            String deviceManuStr = sharedPreferences.getString("deviceManuStr"
                    + workid, null);
            String deviceStr = sharedPreferences.getString("deviceStr" + workid,
                    null);

            // For "故障": STATUS_WAIT_DISPATCH sends _cf, _dz and _wc; "正在处理" sends only _wc; every
            // other status adds _jd in front. The second stage here uses the _dz getters, and the
            // _wc stage carries the five fault fields read above.
            if (status.equals(STATUS_WAIT_DISPATCH)) {
                // 待出发
                submitStr = "{workId:'" + workid + "'," + "isZf:'" + "false"
                        + "'," + "userId:'" + userid + "'," + "userName:'"
                        + username
                        + "',"
                        + "processInfo:[{"
                        + "remark:'" + info.getRemark_cf() + "',"
                        + "dateS:'" + info.getDateS_cf() + "',"
                        + "hjName:'" + info.getHjName_cf() + "',"
                        + "longti:'" + info.getLongti_cf() + "',"
                        + "lati:'" + info.getLati_cf() + "',"
                        + "isGps:'" + info.getIsGps_cf() + "',"
                        + "lbsLongti:'" + info.getLbsLongti_cf() + "',"
                        + "lbsLati:'" + info.getLbsLati_cf() + "',"
                        + "actualProTime:'" + info.getActualProTime_cf() + "',"
                        + "proTime:'" + info.getProTime_cf() + "'},"
                        + "{remark:'" + info.getRemark_dz() + "',"
                        + "dateS:'" + info.getDateS_dz() + "',"
                        + "hjName:'" + info.getHjName_dz() + "',"
                        +"longti:'" + info.getLongti_dz() + "',"
                        + "lati:'" + info.getLati_dz() + "',"
                        + "isPc:'" + info.getIsPc_dz() + "',"
                        + "realPc:'" + info.getRealPc_dz() + "',"
                        + "isGps:'" + info.getIsGps_dz() + "',"
                        + "lbsLongti:'" + info.getLbsLongti_dz() + "',"
                        + "lbsLati:'" + info.getLbsLati_dz() + "',"
                        + "photoTime:'" + info.getPhotoTime_dz() + "'},"
                        + "{remark:'" + info.getRemark_wc() + "',"
                        + "dateS:'" + info.getDateS_wc() + "',"
                        + "hjName:'" + info.getHjName_wc() + "',"
                        + "longti:'" + info.getLongti_wc() + "',"
                        + "lati:'" + info.getLati_wc() + "',"
                        + "isGps:'" + info.getIsGps_wc() + "',"
                        + "lbsLongti:'" + info.getLbsLongti_wc() + "',"
                        + "lbsLati:'" + info.getLbsLati_wc() + "',"
                        + "photoTime:'" + info.getPhotoTime_wc() + "',"
                        + "lbsTime:'" + info.getLbsTime_wc() + "',"
                        + "isPc:'" + info.getIsPc_wc() + "',"
                        + "realPc:'" + info.getRealPc_wc() + "',"
                        + "measureStr:'" + measureStr + "',"
                        + "faultTypesStr:'" + faultTypesStr + "',"
                        + "faultReasonsStr:'" + faultReasonsStr + "',"
                        + "deviceManuStr:'" + deviceManuStr + "',"
                        + "deviceStr:'" + deviceStr + "'}]}";
            } else {
                if ("正在处理".equals(status)) {
                    // 正在处理
                    submitStr = "{workId:'" + workid + "'," + "isZf:'" + "false"
                            + "'," + "userId:'" + userid + "'," + "userName:'"
                            + username
                            + "',"
                            + "processInfo:[{"
                            + "remark:'" + info.getRemark_wc() + "',"
                            + "dateS:'" + info.getDateS_wc() + "',"
                            + "hjName:'" + info.getHjName_wc() + "',"
                            + "longti:'" + info.getLongti_wc() + "',"
                            + "lati:'" + info.getLati_wc() + "',"
                            + "isGps:'" + info.getIsGps_wc() + "',"
                            + "lbsLongti:'" + info.getLbsLongti_wc() + "',"
                            + "lbsLati:'" + info.getLbsLati_wc() + "',"
                            + "photoTime:'" + info.getPhotoTime_wc() + "',"
                            + "lbsTime:'" + info.getLbsTime_wc() + "',"
                            + "isPc:'" + info.getIsPc_wc() + "',"
                            + "realPc:'" + info.getRealPc_wc() + "',"
                            + "measureStr:'" + measureStr + "',"
                            + "faultTypesStr:'" + faultTypesStr + "',"
                            + "faultReasonsStr:'" + faultReasonsStr + "',"
                            + "deviceManuStr:'" + deviceManuStr + "',"
                            + "deviceStr:'" + deviceStr + "'}]}";
                } else {
                    submitStr = "{workId:'" + workid + "'," + "isZf:'" + "false"
                            + "'," + "userId:'" + userid + "'," + "userName:'"
                            + username
                            + "',"
                            + "processInfo:[{"
                            + "remark:'" + info.getRemark_jd() + "',"
                            + "dateS:'" + info.getDateS_jd() + "',"
                            + "hjName:'" + info.getHjName_jd() + "',"
                            + "actualProTime:'" + info.getActualProTime_jd()
                            + "',"
                            + "proTime:'" + info.getProTime_jd() + "'},"
                            + "{remark:'" + info.getRemark_cf() + "',"
                            + "dateS:'" + info.getDateS_cf() + "',"
                            + "hjName:'" + info.getHjName_cf() + "',"
                            + "longti:'" + info.getLongti_cf() + "',"
                            + "lati:'" + info.getLati_cf() + "',"
                            + "isGps:'" + info.getIsGps_cf() + "',"
                            + "lbsLongti:'" + info.getLbsLongti_cf() + "',"
                            + "lbsLati:'" + info.getLbsLati_cf() + "',"
                            + "actualProTime:'" + info.getActualProTime_cf() + "',"
                            + "proTime:'" + info.getProTime_cf() + "'},"
                            + "{remark:'" + info.getRemark_dz() + "',"
                            + "dateS:'" + info.getDateS_dz() + "',"
                            + "hjName:'" + info.getHjName_dz() + "',"
                            + "longti:'" + info.getLongti_dz() + "',"
                            + "lati:'" + info.getLati_dz() + "',"
                            + "isPc:'" + info.getIsPc_dz() + "',"
                            + "realPc:'" + info.getRealPc_dz() + "',"
                            + "isGps:'" + info.getIsGps_dz() + "',"
                            + "lbsLongti:'" + info.getLbsLongti_dz() + "',"
                            + "lbsLati:'" + info.getLbsLati_dz() + "',"
                            + "photoTime:'" + info.getPhotoTime_dz() + "'},"
                            + "{remark:'" + info.getRemark_wc() + "',"
                            + "dateS:'" + info.getDateS_wc() + "',"
                            + "hjName:'" + info.getHjName_wc() + "',"
                            + "longti:'" + info.getLongti_wc() + "',"
                            + "lati:'" + info.getLati_wc() + "',"
                            + "isGps:'" + info.getIsGps_wc() + "',"
                            + "lbsLongti:'" + info.getLbsLongti_wc() + "',"
                            + "lbsLati:'" + info.getLbsLati_wc() + "',"
                            + "photoTime:'" + info.getPhotoTime_wc() + "',"
                            + "lbsTime:'" + info.getLbsTime_wc() + "',"
                            + "isPc:'" + info.getIsPc_wc() + "',"
                            + "realPc:'" + info.getRealPc_wc() + "',"
                            + "measureStr:'" + measureStr + "',"
                            + "faultTypesStr:'" + faultTypesStr + "',"
                            + "faultReasonsStr:'" + faultReasonsStr + "',"
                            + "deviceManuStr:'" + deviceManuStr + "',"
                            + "deviceStr:'" + deviceStr + "'}]}";
                }
            }

            // Posted to rotorController; photoStart (the _dz photo) is attached except when the
            // status is "正在处理", photoEnd (the _wc photo) always, and there is no attachment part.
            multipart = new MultipartEntity();
            paths = String.format(
                    "http://%1$s:%2$s/NetMaintain/rotorController/dealTask/",
                    hostPort[0], hostPort[1]);

            if (!"正在处理".equals(status)) {
                File filePhotoStart = new File(info.getPhotoPath_dz());
                multipart.addPart("photoStart", new FileBody(filePhotoStart,
                        "multipart/form-data",
                        "utf-8"));
            }
            File filePhotoEnd = new File(info.getPhotoPath_wc());

            try {
                multipart.addPart("submitData", new StringBody(submitStr,
                        Charset.forName("utf-8")));
            } catch (IllegalCharsetNameException e1) {
                e1.printStackTrace();
            } catch (UnsupportedCharsetException e1) {
                e1.printStackTrace();
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }

            multipart
                    .addPart("photoEnd", new FileBody(filePhotoEnd,
                            "multipart/form-data", "utf-8"));
        } else if ("资源核查".equals(worktype)) {
            // For "资源核查": STATUS_WAIT_ON_DUTY or STATUS_WAIT_MAINTAINER sends _jd, _cf and _ks,
            // STATUS_WAIT_DISPATCH sends _cf and _ks, and "待上报" sends only _wc with its attachment
            // name. Any other status shows toast 3 and returns without uploading.
            if (status.equals(STATUS_WAIT_ON_DUTY)
                    || status.equals(STATUS_WAIT_MAINTAINER)) {
                // 待接单、待接单（维护员）
                submitStr = "{workId:'" + workid + "'," + "isZf:'" + "false"
                        + "'," + "userId:'" + userid + "'," + "userName:'"
                        + username
                        + "',"
                        + "processInfo:[{"
                        + "remark:'" + info.getRemark_jd() + "',"
                        + "dateS:'" + info.getDateS_jd() + "',"
                        + "hjName:'" + info.getHjName_jd() + "'},"
                        + "{remark:'" + info.getRemark_cf() + "',"
                        + "dateS:'" + info.getDateS_cf() + "',"
                        + "hjName:'" + info.getHjName_cf() + "',"
                        + "longti:'" + info.getLongti_cf() + "',"
                        + "lati:'" + info.getLati_cf() + "',"
                        + "isGps:'" + info.getIsGps_cf() + "',"
                        + "lbsLongti:'" + info.getLbsLongti_cf() + "',"
                        + "lbsLati:'" + info.getLbsLati_cf() + "'},"
                        + "{remark:'" + info.getRemark_ks() + "',"
                        + "dateS:'" + info.getDateS_ks() + "',"
                        + "hjName:'" + info.getHjName_ks() + "',"
                        + "longti:'" + info.getLongti_ks() + "',"
                        + "lati:'" + info.getLati_ks() + "',"
                        + "isPc:'" + info.getIsPc_ks() + "',"
                        + "realPc:'" + info.getRealPc_ks() + "',"
                        + "isGps:'" + info.getIs_Gps_ks() + "',"
                        + "lbsLongti:'" + info.getLbsLongti_ks() + "',"
                        + "lbsLati:'" + info.getLbsLati_ks() + "'}]}";

            } else if (status.equals(STATUS_WAIT_DISPATCH)) {
                // 待出发
                submitStr = "{workId:'" + workid + "'," + "isZf:'" + "false"
                        + "'," + "userId:'" + userid + "'," + "userName:'"
                        + username
                        + "',"
                        + "processInfo:[{"
                        + "remark:'" + info.getRemark_cf() + "',"
                        + "dateS:'" + info.getDateS_cf() + "',"
                        + "hjName:'" + info.getHjName_cf() + "',"
                        + "longti:'" + info.getLongti_cf() + "',"
                        + "lati:'" + info.getLati_cf() + "',"
                        + "isGps:'" + info.getIsGps_cf() + "',"
                        + "lbsLongti:'" + info.getLbsLongti_cf() + "',"
                        + "lbsLati:'" + info.getLbsLati_cf() + "'},"
                        + "{remark:'" + info.getRemark_ks() + "',"
                        + "dateS:'" + info.getDateS_ks() + "',"
                        + "hjName:'" + info.getHjName_ks() + "',"
                        + "longti:'" + info.getLongti_ks() + "',"
                        + "lati:'" + info.getLati_ks() + "',"
                        + "isPc:'" + info.getIsPc_ks() + "',"
                        + "realPc:'" + info.getRealPc_ks() + "',"
                        + "isGps:'" + info.getIs_Gps_ks() + "',"
                        + "lbsLongti:'" + info.getLbsLongti_ks() + "',"
                        + "lbsLati:'" + info.getLbsLati_ks() + "'}]}";
            } else {
                if ("待上报".equals(status)) {
                    // 待上报
                    submitStr = "{workId:'" + workid + "'," + "isZf:'" + "false"
                            + "'," + "userId:'" + userid + "'," + "userName:'"
                            + username
                            + "',"
                            + "processInfo:[{"
                            + "remark:'" + info.getRemark_wc() + "',"
                            + "dateS:'" + info.getDateS_wc() + "',"
                            + "hjName:'" + info.getHjName_wc() + "',"
                            + "attachName:'" + info.getAttachName_wc() + "',"
                            + "longti:'" + info.getLongti_wc() + "',"
                            + "lati:'" + info.getLati_wc() + "',"
                            + "isGps:'" + info.getIsGps_wc() + "',"
                            + "lbsLongti:'" + info.getLbsLongti_wc() + "',"
                            + "lbsLati:'" + info.getLbsLati_wc() + "',"
                            + "lbsTime:'" + info.getLbsTime_wc() + "',"
                            + "isPc:'" + info.getIsPc_wc() + "',"
                            + "realPc:'" + info.getRealPc_wc() + "'}]}";
                } else {
                    pdhandler.sendEmptyMessage(3);
                    return;
                }
            }

            paths = String.format(
                    "http://%1$s:%2$s/NetMaintain/getResourceCheckController/dealTask/",
                    hostPort[0], hostPort[1]);

            // This type uploads only the submitData text part; no photos or attachments are added.
            multipart = new MultipartEntity();

            try {
                multipart.addPart("submitData", new StringBody(submitStr,
                        Charset.forName("utf-8")));
            } catch (IllegalCharsetNameException e1) {
                e1.printStackTrace();
            } catch (UnsupportedCharsetException e1) {
                e1.printStackTrace();
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
        } else if ("发电".equals(worktype)) {
            // For "发电": STATUS_WAIT_DISPATCH sends _cf, _dz and _wc, and every other status also
            // sends _jd first. The _dz stage sends both dateS_ks and dateS_dz plus oilEngineId,
            // and the _wc stage has hjName fixed to "正在发电" and adds fadianTime.
            if (status.equals(STATUS_WAIT_DISPATCH)) {
                // 待出发
                submitStr = "{workId:'" + workid + "'," + "isZf:'" + "false"
                        + "'," + "userId:'" + userid + "'," + "userName:'"
                        + username
                        + "',"
                        // 待出发
                        + "processInfo:[{" + "remark:'" + info.getRemark_cf()
                        + "'," + "dateS:'" + info.getDateS_cf() + "',"
                        + "hjName:'" + info.getHjName_cf() + "'," + "longti:'"
                        + info.getLongti_cf() + "'," + "lati:'"
                        + info.getLati_cf() + "'," + "isGps:'"
                        + info.getIsGps_cf() + "'," + "lbsLongti:'"
                        + info.getLbsLongti_cf() + "'," + "lbsLati:'"
                        + info.getLbsLati_cf() + "'," + "actualProTime:'"
                        + info.getActualProTime_cf() + "'," + "proTime:'"
                        + info.getProTime_cf() + "'},"
                        + "{remark:'" + info.getRemark_dz()
                        + "'," + "dateS_ks:'" + info.getDateS_ks() + "',"
                        + "dateS_dz:'" + info.getDateS_dz() + "',"
                        + "hjName:'" + info.getHjName_dz() + "'," + "longti:'"
                        + info.getLongti_dz() + "'," + "lati:'"
                        + info.getLati_dz() + "'," + "isPc:'"
                        + info.getIsPc_dz() + "'," + "realPc:'"
                        + info.getRealPc_dz() + "'," + "isGps:'"
                        + info.getIsGps_dz() + "'," + "lbsLongti:'"
                        + info.getLbsLongti_dz() + "'," + "lbsLati:'"
                        + info.getLbsLati_dz() + "'," + "photoTime:'"
                        + info.getPhotoTime_dz() + "'," + "oilEngineId:'"
                        + info.getOilMacId() + "'},"
                        // 正在发电
                        + "{remark:'" + info.getRemark_wc() + "',"
                        + "dateS:'" + info.getDateS_wc() + "'," + "hjName:'"
                        + "正在发电" + "'," + "attachName:'"
                        + info.getAttachName_wc() + "'," + "longti:'"
                        + info.getLongti_wc() + "'," + "lati:'"
                        + info.getLati_wc() + "'," + "isGps:'"
                        + info.getIsGps_wc() + "'," + "lbsLongti:'"
                        + info.getLbsLongti_wc() + "'," + "lbsLati:'"
                        + info.getLbsLati_wc() + "'," + "photoTime:'"
                        + info.getPhotoTime_wc() + "'," + "lbsTime:'"
                        + info.getLbsTime_wc() + "'," + "isPc:'"
                        + info.getIsPc_wc() + "'," + "realPc:'"
                        + info.getRealPc_wc() + "'," + "fadianTime:'"
                        + info.getFadianTime() + "'}]}";
            } else {
                submitStr = "{workId:'" + workid + "'," + "isZf:'" + "false"
                        + "'," + "userId:'" + userid + "'," + "userName:'"
                        + username
                        + "',"
                        // 已接单信息
                        + "processInfo:[{" + "remark:'" + info.getRemark_jd()
                        + "'," + "dateS:'" + info.getDateS_jd() + "',"
                        + "hjName:'" + info.getHjName_jd() + "',"
                        + "actualProTime:'" + info.getActualProTime_jd() + "'," 
                        +"proTime:'" + info.getProTime_jd() + "'},"
                        // 出发信息
                        + "{remark:'" + info.getRemark_cf() + "'," + "dateS:'"
                        + info.getDateS_cf() + "'," + "hjName:'"
                        + info.getHjName_cf() + "'," + "longti:'"
                        + info.getLongti_cf() + "'," + "lati:'"
                        + info.getLati_cf() + "'," + "isGps:'"
                        + info.getIsGps_cf() + "'," + "lbsLongti:'"
                        + info.getLbsLongti_cf() + "'," + "lbsLati:'"
                        + info.getLbsLati_cf() + "'," + "actualProTime:'"
                        + info.getActualProTime_cf() + "'," + "proTime:'" 
                        +info.getProTime_cf() + "'},"
                        // 到站信息
                        + "{remark:'" + info.getRemark_dz()
                        + "'," + "dateS_ks:'" + info.getDateS_ks() + "',"
                        + "dateS_dz:'" + info.getDateS_dz() + "',"
                        + "hjName:'" + info.getHjName_dz() + "'," + "longti:'"
                        + info.getLongti_dz() + "'," + "lati:'"
                        + info.getLati_dz() + "'," + "isPc:'"
                        + info.getIsPc_dz() + "'," + "realPc:'"
                        + info.getRealPc_dz() + "'," + "isGps:'"
                        + info.getIsGps_dz() + "'," + "lbsLongti:'"
                        + info.getLbsLongti_dz() + "'," + "lbsLati:'"
                        + info.getLbsLati_dz() + "'," + "photoTime:'"
                        + info.getPhotoTime_dz() + "'," + "oilEngineId:'"
                        + info.getOilMacId() + "'},"
                        // 正在发电
                        + "{remark:'" + info.getRemark_wc() + "',"
                        + "dateS:'" + info.getDateS_wc() + "'," + "hjName:'"
                        + "正在发电" + "'," + "attachName:'"
                        + info.getAttachName_wc() + "'," + "longti:'"
                        + info.getLongti_wc() + "'," + "lati:'"
                        + info.getLati_wc() + "'," + "isGps:'"
                        + info.getIsGps_wc() + "'," + "lbsLongti:'"
                        + info.getLbsLongti_wc() + "'," + "lbsLati:'"
                        + info.getLbsLati_wc() + "'," + "photoTime:'"
                        + info.getPhotoTime_wc() + "'," + "lbsTime:'"
                        + info.getLbsTime_wc() + "'," + "isPc:'"
                        + info.getIsPc_wc() + "'," + "realPc:'"
                        + info.getRealPc_wc() + "'," + "fadianTime:'"
                        + info.getFadianTime() + "'}]}";
            }

            paths = String.format(
                    "http://%1$s:%2$s/NetMaintain/electricityController/dealTask/",
                    hostPort[0], hostPort[1]);

            // Photos are attached only when their path is stored, so an order without photos still
            // uploads its JSON.
            multipart = new MultipartEntity();
            File filePhotoStart = null;
            File filePhotoEnd = null;
            if (info.getPhotoPath_dz() != null) {
                filePhotoStart = new File(info.getPhotoPath_dz());
            }
            if (info.getPhotoPath_wc() != null) {
                filePhotoEnd = new File(info.getPhotoPath_wc());
            }

            try {
                multipart.addPart("submitData", new StringBody(submitStr,
                        Charset.forName("utf-8")));
            } catch (IllegalCharsetNameException e1) {
                e1.printStackTrace();
            } catch (UnsupportedCharsetException e1) {
                e1.printStackTrace();
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }

            if (filePhotoStart != null) {
                multipart.addPart("photoStart", new FileBody(filePhotoStart,
                        "multipart/form-data", "utf-8"));
            }
            if (filePhotoEnd != null) {
                multipart.addPart("photoEnd", new FileBody(filePhotoEnd,
                        "multipart/form-data", "utf-8"));
            }
        }

        // Dialog 2 stays open for the whole upload and is closed first thing in onPostExecute.
        showDialog(2);
        new AsyncTask<Void, Void, HttpResponse>() {

            @Override
            protected HttpResponse doInBackground(Void... param) {
                try {
                    // A new DefaultHttpClient is made for each upload. Connection and read
                    // timeouts of 180000 ms allow 180 seconds, three minutes, for each because the
                    // body can include photos and files. Any exception while sending is printed
                    // and turned into a null result.
                    HttpPost request = new HttpPost(paths);
                    HttpClient client = new DefaultHttpClient();

                    client.getParams().setParameter(
                            CoreConnectionPNames.CONNECTION_TIMEOUT, 180000);
                    client.getParams().setParameter(
                            CoreConnectionPNames.SO_TIMEOUT, 180000);
                    client.getParams().setParameter(
                            CoreProtocolPNames.HTTP_CONTENT_CHARSET,
                            Charset.forName("UTF-8"));

                    request.setEntity(multipart);
                    // The response is passed through NewNetUtil.buffered before it leaves the
                    // background thread, and onPostExecute reads its entity on the main thread.
                    return NewNetUtil.buffered(client.execute(request));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(HttpResponse result) {
                // Runs on the main thread. A null result shows nothing; HTTP 200 with a body equal
                // to "success" in any letter case deletes the local record and shows a success
                // dialog; any other 200 body is shown in a failure dialog; any other status code
                // appears in a toast.
                dismissDialog(2);
                if (result != null) {
                    if (result.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        try {
                            String str = EntityUtils.toString(result
                                    .getEntity());

                            if ("success".equalsIgnoreCase(str)) {
                                dHGDDBDao.delteGongchengInfoDH(workid, worktype,
                                        userid);
                                Date date = new Date();
                                DateFormat sdf = new SimpleDateFormat(
                                        "yyyy-MM-dd HH:mm:ss");
                                String time = sdf.format(date);
                                new AlertDialog.Builder(DHWorkOrderActivity.this)
                                        .setMessage("提交成功！").create().show();
                            } else {
                                new AlertDialog.Builder(DHWorkOrderActivity.this)
                                        .setMessage(
                                                "提交失败，服务器出现异常，返回值\"" + str + "\"")
                                        .create().show();
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(
                                DHWorkOrderActivity.this,
                                "异常,错误号：\""
                                        + result.getStatusLine().getStatusCode()
                                        + "\"", Toast.LENGTH_SHORT).show();
                    }
                }
                // Reloads tab 2 after every upload attempt, so a record deleted on success
                // disappears from the list and a failed one stays.
                initTab2Data();
            }
        }.execute();

    }

}
