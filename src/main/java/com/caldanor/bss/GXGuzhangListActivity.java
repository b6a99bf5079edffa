/*
 * Shows a paged list of fault work orders fetched from a server, and switches between two backend
 * families: local network ("bd") or trunk. The user picks the family from a grid menu dialog.
 * getWorkList runs each fetch on a background thread and posts numbered messages to
 * showWorkListHandler, which runs on the main thread to set the pager buttons, page labels and
 * list adapter. Tapping a row fetches its detail on another thread, then opens
 * GXGuzhangDetailActivity and finishes this screen. page, totalPage, infos, source and the three
 * URLs are shared between the UI and worker threads, and initBdOrGX must run before getWorkList
 * because the fetch reads showWorkListUrl.
 */
package com.caldanor.bss;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.caldanor.bss.adapter.GXGuzhangListAdapter;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.GXGuzhangListInfo;
import com.caldanor.bss.networkUtil.NewNetUtil;
import com.caldanor.bss.util.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**工单列表页面  */
public class GXGuzhangListActivity extends Activity{
    private ListView listlv;
    private Button nextPage,prePage,back;
    private TextView title,tab1Page1Tv,tab1Page2Tv;
    /**
     * Items per page, sent as the request's length and used by getTotalPage; initController
     * overwrites it from preferences (default 3), and because it is static the value is shared by
     * every instance.
     */
    private static int pageItemCount = 5;// 每页展示条目个数
    /**
     * Written by the worker thread in getWorkList and read by the pager click handlers on the main
     * thread.
     */
    private int totalPage,totalCount;//总页数
    /**
     * One-based current page; the pager buttons move it and every menu or search reload resets it
     * to 1.
     */
    private int page;
    /**
     * Code for a message that only closes the progress dialog: showWorkListHandler has no case for
     * 7, so after closing the dialog it falls through to default.
     */
    private final int RESULTOK = 7;
    
    private PopupWindow popupWindow=null;    
    private Button ok,cancel;
    private EditText etTitle;
    /**
     * Replaced on each successful WORKLIST_OK message; row clicks index into it by position, so it
     * has to match the rows currently displayed.
     */
    private ArrayList<GXGuzhangListInfo> infos;
    
    /**
     * Set by initBdOrGX according to source.
     */
    private String showWorkListUrl;//请求数据接口
    private String singleDetailUrl,doubleDetailUrl;//单点或双点详情地址
    
    /**
     * Request body of the most recent list fetch, rebuilt on every getWorkList call.
     */
    private String params;
    private ProgressDialog progressDialog;
    private DeclareVar declareVar;
    private String userId,userName;
    
    private View popView;
    /**
     * Message codes handled by showWorkListHandler; they are distinct from RESULTOK (7).
     */
    private final int TOTALPAGE_ZERO=5, NETWORK_ERROR=4,SELECTALL_OK=2,WORKLIST_OK=1,BUTTON_NEXT_ISCLICKABLE=6;
    
    private AlertDialog menuDialog;// menu菜单Dialog
    private GridView menuGrid;
    private View menuView;
    private String[] partNames;
    /**
     * "bd" selects the local-network endpoints and any other value (the menu sets "") selects the
     * trunk endpoints; it is also passed on to the detail screen.
     */
    private String source;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gxguzhanglist);
        
        // The menu dialog is built once here and reused each time the type field is tapped.
        menuView = View.inflate(this, R.layout.xj_zy_menu_gd, null);
        menuDialog = new AlertDialog.Builder(this).create();
        menuDialog.setView(menuView, 0, 0, 0, 0);
        menuGrid = (GridView) menuView.findViewById(R.id.gridview_gd);
        
        partNames = getResources().getStringArray(R.array.new_zy_part);
        menuGrid.setAdapter(getMenuAdapter(partNames));
        final EditText et_zyType = (EditText) findViewById(R.id.et_zyType);
        et_zyType.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recreates the dialog around the same menuView if the field was ever cleared;
                // otherwise it just shows the existing one.
                if (menuDialog == null) {
                    menuDialog = new AlertDialog.Builder(GXGuzhangListActivity.this)
                            .create();
                    menuDialog.setView(menuView, 0, 0, 0, 0);
                    menuDialog.show();
                } else {
                    menuDialog.show();
                }
            }
        });
        
        menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                    long arg3) {
                et_zyType.setText(partNames[position]);
                // Only the entry with exactly this text selects the local-network source; every
                // other entry selects trunk.
                if(partNames[position].equals("本地网传输")){
                    source = "bd";
                }else {
                    source = "";
                }
                // page is reset and the URLs are rebuilt before reloading, because the new source
                // has its own page count.
                page = 1;
                initBdOrGX();
                getWorkList(1);
                menuDialog.dismiss();
            }
        });
        
        // Reloads the first page for the current source without changing it.
        Button btn_zyType = (Button) findViewById(R.id.btn_zyType);
        btn_zyType.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                getWorkList(1);
            }
        });
        
        // Set before initController so the first load goes to the local-network endpoints.
        source = "bd";
        initController();
    }
    
    /**
     * Wraps each name in a one-key map ("itemText") bound to R.id.item_text, so grid position i
     * shows menuNameArray[i] and matches partNames[position] in the click handler.
     */
    private SimpleAdapter getMenuAdapter(String[] menuNameArray) {
        ArrayList<HashMap<String, Object>> data = 
                new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < menuNameArray.length; i++) {  
            HashMap<String, Object> map = new HashMap<String, Object>();  
            map.put("itemText", menuNameArray[i]);   
            data.add(map);  
        }    
        SimpleAdapter simperAdapter = new SimpleAdapter(this, data, R.layout.item_menu, new String[] { "itemText"},
                new int[] {R.id.item_text});  
        return simperAdapter;    
    }  
    
    /**
     * Every URL is built from R.string.serverpath plus a controller path ending in "/"; only the
     * controller segment differs between the two sources.
     */
    private void initBdOrGX() {
        if("bd".equals(source)){
            title.setText("本地网故障工单列表");
            //获取工单列表
            showWorkListUrl = "http://"+getResources().getString(R.string.serverpath)+"/NetMaintain/lanFaultGdQueryController/getMyTaskList/";
            //单点详情地址
            singleDetailUrl = "http://"+getResources().getString(R.string.serverpath)+"/NetMaintain/lanFaultGdQueryController/unilateralGdDetail/";
            //双点详情地址
            doubleDetailUrl = "http://"+getResources().getString(R.string.serverpath)+"/NetMaintain/lanFaultGdQueryController/bilateralGdDetail/";
            
        } else {
            title.setText("干线故障工单列表");
            //获取工单列表
            showWorkListUrl = "http://"+getResources().getString(R.string.serverpath)+"/NetMaintain/arteryFaultGdQueryController/getMyTaskList/";
            //单点详情地址
            singleDetailUrl = "http://"+getResources().getString(R.string.serverpath)+"/NetMaintain/arteryFaultGdQueryController/unilateralGdDetail/";
            //双点详情地址
            doubleDetailUrl = "http://"+getResources().getString(R.string.serverpath)+"/NetMaintain/arteryFaultGdQueryController/bilateralGdDetail/";
        }
    }
    
    private void initController() {
      //默认展示条目为3
        declareVar = (DeclareVar) getApplication();
        SharedPreferences sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        // Stored item count, defaulting to 3, which replaces the static initial value of 5.
        pageItemCount = sp.getInt("itemcount", 3);
        page = 1;
        
        // title has to be found before initBdOrGX, which calls setText on it.
        title = (TextView) findViewById(R.id.title);
        initBdOrGX();
        userId = declareVar.getacountID();
        // The fetch starts before the list and buttons are looked up. Its result is handled by a
        // Handler message on the main thread, and that message only runs after this method and
        // onCreate return, so those views are assigned by then; userName is read in the same
        // handler for the same reason.
        getWorkList(page);
        userName = declareVar.getAccounts();
        listlv = (ListView)findViewById(R.id.listlv);
        nextPage = (Button)findViewById(R.id.nextpage_btn);
        prePage = (Button)findViewById(R.id.prepage_btn);
        back = (Button)findViewById(R.id.back_btn);
        tab1Page1Tv = (TextView)findViewById(R.id.tab1_page1_tv);
        tab1Page2Tv = (TextView)findViewById(R.id.tab1_page2_tv);
        initPop();
        initListener();
    }
    
    /**
     * 初始化查询弹出框
     */
    private void initPop() {
        LayoutInflater mLayoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        popView = mLayoutInflater.inflate(R.layout.query, null);
        // The popup content takes focus so keyword entry can receive keys.
        popView.setFocusableInTouchMode(true);
        popView.setFocusable(true);
        etTitle = (EditText)popView.findViewById(R.id.keywordtv);
        cancel = (Button)popView.findViewById(R.id.dialog_button_cancel);
        // Swaps the button background on press and release; on release it also clears the keyword.
        // Returning false lets normal click handling continue.
        cancel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.setBackgroundResource(R.drawable.more_down);
                    break;
                case MotionEvent.ACTION_UP:
                    v.setBackgroundResource(R.drawable.more_up);
                    etTitle.setText("");
                    break;
                }
                return false;
            }
        });
        // Focusable popup with a transparent background, which together with setOutsideTouchable
        // lets a tap outside dismiss it.
        popupWindow = new PopupWindow(popView,LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
        ColorDrawable dw = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.UpInAndOutAnimation);
        popupWindow.update();

        ok = (Button)popView.findViewById(R.id.dialog_button_ok);
        // On release, reloads the first page and closes the popup.
        ok.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.setBackgroundResource(R.drawable.more_down);
                    break;
                case MotionEvent.ACTION_UP:
                    v.setBackgroundResource(R.drawable.more_up);
                    getWorkList(1);
                    popupWindow.dismiss();
                    break;
                }
                return false;
            }
        });
    }
    
    /**
     * 设置监听
     */
    private void initListener() {
        listlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {//listview监听
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Stays open until a RESULTOK message reaches showWorkListHandler.
                showProgressDialog();
                new Thread(new Runnable(){
                    @Override
                    public void run() {
                        // Request body as a single-quoted JSON-like string, carrying the user and
                        // the selected order's id.
                        String requestStr = "{userId:'"+userId+"',id:'"+infos.get(position).getId()+"'}";
                        //判断单点还是双点，跳转到不同的详情页面
                        String unilateral = infos.get(position).getUnilateral();
                        String url;
                        // Case-insensitive "yes" uses the single-point detail URL and "no" the
                        // double-point one; any other value, including null, shows a toast and
                        // stops.
                        if("yes".equalsIgnoreCase(unilateral)){
                            url = singleDetailUrl;
                        }else if("no".equalsIgnoreCase(unilateral)){
                            url = doubleDetailUrl;
                        }else{
                            // Toast 只能在主线程显示
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(GXGuzhangListActivity.this, "不支持该故障工单类型！", Toast.LENGTH_LONG).show();
                                }
                            });
                            // Still sent on the unsupported path so the progress dialog closes.
                            showWorkListHandler.sendEmptyMessage(RESULTOK);
                            return;
                        }
                        System.out.println("请求地址：="+url);
                        String result = NewNetUtil.get(url, requestStr);
                        System.out.println("result:"+result);
                        // Sent before the result is checked, so the dialog closes on both success
                        // and failure.
                        showWorkListHandler.sendEmptyMessage(RESULTOK);
                        // A null, empty or literal "null" response is reported through
                        // hintHandler, which can show a toast on the main thread.
                        if (result == null || "".equals(result) || "null".equals(result)) {
                            hintHandler.sendEmptyMessage(1);
                        } else {
                            Intent it = new Intent(GXGuzhangListActivity.this, GXGuzhangDetailActivity.class);
                            it.putExtra("gxdetailStr", result);
                            it.putExtra("id", infos.get(position).getId());
                            it.putExtra("unilateral", unilateral);
                            it.putExtra("source", source);
                            startActivity(it);// 详情页
                            // Finishing removes the list from the back stack, so leaving the
                            // detail screen does not come back here.
                            finish();
                        }
                    }
                }).start();
            }
        });
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        prePage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断nextPage是否可点击
                if(!nextPage.isClickable()){
                    nextPage.setClickable(true);
                    nextPage.setEnabled(true);
                }
                // At or below page 1 it clamps to 1 and disables this button without fetching.
                if (page <= 1) {
                    page=1;
                    Toast.makeText(GXGuzhangListActivity.this, "当前已是首页", Toast.LENGTH_SHORT).show();
                    prePage.setClickable(false);
                    prePage.setEnabled(false);
                } else {
                    page--;
                    String keyword = etTitle.getText().toString();
                    if (!TextUtils.isEmpty(keyword)) {
                        keyword = keyword.replaceAll("'", "");
                    }
                        getWorkList(page);
                }
                tab1Page2Tv.setText(" 第" + page + "页");
                // Disables this button when the new page is 2 (e.g. going 3 to 2). The later
                // WORKLIST_OK for start page 2 sets both buttons again from the page counts.
                if(page-1==1){
                    v.setClickable(false);
                    v.setEnabled(false);
                }
            }
        });
        nextPage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断prePage是否可点击
                if(!prePage.isClickable()){
                    prePage.setClickable(true);
                    prePage.setEnabled(true);
                }
                // At or beyond the last page it clamps to totalPage and disables next without
                // fetching.
                if (page >= totalPage) {
                    page = totalPage;
                    v.setClickable(false);
                    v.setEnabled(false);
                    Toast.makeText(GXGuzhangListActivity.this, "当前已是尾页", Toast.LENGTH_SHORT).show();
                } else {
                    page++;
                    String keyword = etTitle.getText().toString();
                    if (!TextUtils.isEmpty(keyword)) {
                        keyword = keyword.replaceAll("'", "");
                    }
                        getWorkList(page);
                }
                tab1Page2Tv.setText(" 第" + page + "页");
                // With totalPage 5, going from 3 to 4 disables next here; the WORKLIST_OK for
                // start 4 of 5 then re-enables both buttons.
                if(page==totalPage-1){
                    v.setClickable(false);
                    v.setEnabled(false);
                }
            }
        });
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key closes the screen directly and consumes the event.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Creates the dialog once, and only while the activity is not finishing; later calls reuse it.
     * If it was never created, nothing is shown.
     */
    protected void showProgressDialog() {
        if (!isFinishing() && progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        if (progressDialog == null) {
            return;
        }
        progressDialog.setTitle("加载数据");
        progressDialog.setMessage("正在加载数据，请稍后……");
        progressDialog.show();
    }

    protected void closeProgressDialog() {
        if (progressDialog != null && (progressDialog.isShowing())) {
            progressDialog.dismiss();
        }
    }
    /**
     * 获取总页数
     * @param totalCount
     * @return
     */
    private int getTotalPage (int totalCount) {
        // Ceiling division with a minimum of 1. With pageItemCount 3: 7 gives 7/3+1 = 3, 6 gives
        // 2, 2 gives 1, and 0 also gives 1.
        return totalCount<=pageItemCount ? 1 : (totalCount%pageItemCount==0 ? totalCount/pageItemCount : (totalCount/pageItemCount+1));
    }
    
    /**
     * startPage is the one-based page number and goes out as the start field, with length set to
     * pageItemCount.
     */
    private void getWorkList(final int startPage){
        showProgressDialog();
        new Thread(){
            public void run() {
                // Built on the worker thread from userId and pageItemCount, which are read when
                // the thread runs.
                params = "{userId:'"+userId+"',start:'"+startPage+"',length:'"+pageItemCount+"'}";
                String result = NewNetUtil.get(showWorkListUrl, params);
                System.out.println(""+result);
                Message msg = Message.obtain();
                // A null or empty response is reported as a network error, which disables both
                // pager buttons.
                if (!TextUtils.isEmpty(result)) {
                    try {
                        // The response is URL-decoded as UTF-8 before being parsed as JSON.
                        result = URLDecoder.decode(result, "UTF-8");
                        JSONObject obj = new JSONObject(result);
                        // getInt throws JSONException if totalCount is missing or not numeric, and
                        // that is reported as NETWORK_ERROR.
                        totalCount = obj.getInt("totalCount");
                        totalPage = getTotalPage(totalCount);
                        // Zero results clear the list instead of sending WORKLIST_OK.
                        if(totalCount==0){
                            showWorkListHandler.sendEmptyMessage(TOTALPAGE_ZERO);
                        } else {
                            // With totalPage 5, start pages 1 to 3 send this message and pages 4
                            // and 5 do not.
                            if(startPage<totalPage-1 && totalPage>1){//总页数大于1且当前页早于倒数第二页时，下一页可点击
                                showWorkListHandler.sendEmptyMessage(BUTTON_NEXT_ISCLICKABLE);
                            }
                            // The raw JSON, total pages and requested page travel in one Message
                            // to the main thread.
                            msg.obj = result;
                            msg.arg1 = totalPage;// 获取总页数
                            msg.arg2 = startPage;//当前的起始页
                            msg.what = WORKLIST_OK;
                            showWorkListHandler.sendMessage(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showWorkListHandler.sendEmptyMessage(NETWORK_ERROR);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    showWorkListHandler.sendEmptyMessage(NETWORK_ERROR);
                }
            };
        }.start();
    }
    
    /**
     * Created on the main thread, so its messages run there and the Toast can be shown; only what
     * == 1 is acted on.
     */
    private Handler hintHandler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:// 提示获取详情信息失败
                Toast.makeText(GXGuzhangListActivity.this, "获取详情信息失败，请与管理员联系！",
                        Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
            }
            super.handleMessage(msg);
        }
    };
    
    /**
     * Created on the main thread; every message, including RESULTOK, closes the progress dialog
     * before the switch.
     */
    private Handler showWorkListHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            switch (msg.what) {
            case WORKLIST_OK:
                String result = (String)msg.obj;
                int totalPageCount = msg.arg1;
                int startPage = msg.arg2;
                
                // Button states by position: with 4 pages, start 4 enables only prev, start 2
                // enables both, start 1 enables only next, and a single page disables both.
                if(totalPageCount==1){
                    prePage.setClickable(false);
                    prePage.setEnabled(false);
                    nextPage.setClickable(false);
                    nextPage.setEnabled(false);
                }else if(startPage==totalPageCount && startPage>1){
                    prePage.setEnabled(true);
                    prePage.setClickable(true);
                    nextPage.setEnabled(false);
                    nextPage.setClickable(false);
                }else if(startPage>1 && startPage<totalPageCount){
                    prePage.setEnabled(true);
                    prePage.setClickable(true);
                    nextPage.setEnabled(true);
                    nextPage.setClickable(true);
                }else if(startPage==1 && startPage<totalPageCount){
                    prePage.setEnabled(false);
                    prePage.setClickable(false);
                    nextPage.setEnabled(true);
                    nextPage.setClickable(true);
                }else{
                    prePage.setClickable(false);
                    prePage.setEnabled(false);
                    nextPage.setClickable(false);
                    nextPage.setEnabled(false);
                }
                // Page labels show the total page count and the page actually requested.
                tab1Page1Tv.setText("共计"+totalPageCount+"页,   " );
                tab1Page2Tv.setText(" 第"+startPage+"页");
                
                // The adapter is replaced only when the parsed list is non-empty; otherwise the
                // list view keeps its previous adapter.
                infos = JsonParser.groupXunjianListParser(GXGuzhangListActivity.this, result,userName);
                if (infos != null && infos.size() > 0) {
                    GXGuzhangListAdapter adapter = new GXGuzhangListAdapter(GXGuzhangListActivity.this, infos);
                    listlv.setAdapter(adapter);
                }
                break;
            // Rebuilds the adapter from the current infos without any new fetch.
            case SELECTALL_OK:
                GXGuzhangListAdapter adapter = new GXGuzhangListAdapter(GXGuzhangListActivity.this, infos);
                listlv.setAdapter(adapter);
                break;
            case NETWORK_ERROR:// 网络问题
                Toast.makeText(GXGuzhangListActivity.this, "您的网络不通畅", Toast.LENGTH_SHORT)
                        .show();
                prePage.setClickable(false);
                prePage.setEnabled(false);
                nextPage.setClickable(false);
                nextPage.setEnabled(false);
                break;
            // Sent when totalCount is 0: both buttons are disabled and the list is emptied by
            // removing its adapter.
            case TOTALPAGE_ZERO:
                prePage.setEnabled(false);
                prePage.setClickable(false);
                nextPage.setEnabled(false);
                nextPage.setClickable(false);
                listlv.setAdapter(null);
                break;
            // Sent before WORKLIST_OK for pages earlier than the second-to-last; WORKLIST_OK then
            // sets the final button states.
            case BUTTON_NEXT_ISCLICKABLE:
                nextPage.setClickable(true);
                nextPage.setEnabled(true);
                break;
            default:
                break;
            }
        }
    };
    
}
