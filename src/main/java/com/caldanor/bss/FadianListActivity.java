/*
 * Shows a paged, filterable list of alarm generator work orders and opens a detail screen for a
 * tapped row. initController reads the page size from preferences, builds the two request URLs and
 * requests page 1. getWorkList queries the server on a background thread, computes totalPage from
 * totalCount, and posts messages to showWorkListHandler, which sets the page buttons, the page
 * labels and the list adapter on the UI thread. The query button and the previous/next buttons
 * call getWorkList again with the shared page field and the filter text that the two TextWatchers
 * keep current. A row tap fetches that order's detail on another thread, then either starts Fadian
 * with it and finishes, or posts to hintHandler for a failure toast.
 */
package com.caldanor.bss;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldanor.bss.adapter.FadianListAdapter;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.FadianListInfo;
import com.caldanor.bss.networkUtil.NewNetUtil;
import com.caldanor.bss.util.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FadianListActivity extends all {
    private Button allbackBtn;
    private Button allquitBtn;
    private TextView alltitleTv;
    private Button prePage, nextPage;
    /** 告警发电单ArrayList */
    private ArrayList<FadianListInfo> infos;
    private DeclareVar declareVar;

    /**
     * 分页，获取指定页里数据第一页从1开始
     */
    private int page;
    /**
     * Static, so the value read from preferences in initController replaces this default of 5 for
     * every instance of the activity.
     */
    private static int pageItemCount = 5;// 每页条目数
    private TextView tab1Page1Tv, tab1Page2Tv;// 共计多少页

    private EditText titleET, objET;// 工单标题, 网元对象
    private String titleStr = "", objStr = "";// 工单标题, 网元对象
    private Button inqueryBtn;// 查询

    /**
     * Message codes handled by showWorkListHandler; RESULTOK has no case there and is sent only so
     * that the handler closes the progress dialog.
     */
    private final int WORKLIST_OK = 1, SELECTALL_OK = 2, NETWORK_ERROR = 4,
            TOTALPAGE_ZERO = 5, BUTTON_NEXT_ISCLICKABLE = 6, RESULTOK = 7;
    private String userId, userName;
    private ListView listlv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.createfadianlist);
        // The back button returned by the superclass's initTitle is wired here to close the
        // activity.
        allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv, "告警发电列表",
                true);
        allbackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FadianListActivity.this.finish();
            }

        });
        initController();
    }

    private String showWorkListUrl, params, source, getDetailUrl;

    /**
     * Both URLs must be set before getWorkList or a row tap starts a worker thread, since those
     * threads read the fields directly.
     */
    private void initURL() {
        showWorkListUrl = "http://"
                + getResources().getString(R.string.serverpath)
                + "/NetMaintain/createElectricityGd/getGenElectList/";
        getDetailUrl = "http://"
                + getResources().getString(R.string.serverpath)
                + "/NetMaintain/createElectricityGd/getGenElectDetail/";
    }

    private void initController() {
        declareVar = (DeclareVar) getApplication();
        // 获取保存在config.xml里的条目数量
        SharedPreferences config = getSharedPreferences("config", MODE_PRIVATE);
        // Falls back to 3 items per page when "itemcount" has never been saved.
        pageItemCount = config.getInt("itemcount", 3);
        page = 1;// 第一页

        initURL();
        userId = declareVar.getacountID(); // 用声明Var 来获取acountID
        // This runs before the views below are looked up. That works because showWorkListHandler
        // runs on the main thread, so it cannot process the first result until onCreate has
        // returned.
        getWorkList(titleStr, objStr, page, pageItemCount);// 初始化的时候获取工单列表进行显示
        userName = declareVar.getAccounts();
        listlv = (ListView) this.findViewById(R.id.listlv);
        nextPage = (Button) findViewById(R.id.nextpage_btn);
        prePage = (Button) findViewById(R.id.prepage_btn);
        tab1Page1Tv = (TextView) findViewById(R.id.tab1_page1_tv);
        tab1Page2Tv = (TextView) findViewById(R.id.tab1_page2_tv);

        titleET = (EditText) this.findViewById(R.id.titleET);
        objET = (EditText) this.findViewById(R.id.objET);
        inqueryBtn = (Button) this.findViewById(R.id.inqueryBtn);


        initListener();
    }

    /**
     * 初始化listener
     */
    private void initListener() {
        inqueryBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new query starts again from page 1.
                page = 1;
                // Uses the filter text the TextWatchers last stored, not what the EditTexts hold
                // at click time.
                getWorkList(titleStr, objStr, page, pageItemCount);
            }
        });
        titleET.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Single quotes are stripped because the value is placed inside single-quoted
                // fields of the params string built in getWorkList.
                titleStr = s.toString().replaceAll("'", "");
            }
        });
        objET.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                objStr = s.toString().replaceAll("'", "");
            }
        });
        // 告警单列表
        listlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    final int position, long arg3) {
                // The dialog is closed by the RESULTOK message that the worker posts whatever the
                // outcome.
                showProgressDialog();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String gdNo;
                        String result;
                        // Builds a single-field request body; for example, order number AB1 gives
                        // {gdNo:'AB1'}.
                        gdNo = "{gdNo:'"
                                + infos.get(position).getGdNo()
                                + "'}";
                        result = NewNetUtil.get(getDetailUrl,
                                gdNo);
                        System.out.println("result:" + result);
                        showWorkListHandler.sendEmptyMessage(RESULTOK);
                        // A null response, an empty string, the literal "null" or an empty object
                        // "{}" all count as failure and produce the hint toast.
                        if (result != null && !"".equals(result)
                                && !"null".equals(result)
                                && !"{}".equals(result)) {
                            Intent it = new Intent(FadianListActivity.this, Fadian.class);
                            it.putExtra("gxdetailStr", result);
                            // Fadian receives the raw detail response together with the row's id
                            // and order number, all taken from the infos list that currently backs
                            // the adapter.
                            it.putExtra("id", infos.get(position).getId());
                            it.putExtra("gdNo", infos.get(position).getGdNo());
                            startActivity(it);

                            // Once the detail screen has been started, this list activity is
                            // closed.
                            FadianListActivity.this.finish();
                        } else {
                            hintHandler.sendEmptyMessage(1);
                        }

                    }
                }).start();

            }
        });
        prePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stepping back always re-enables the next button.
                if (!nextPage.isClickable()) {
                    nextPage.setClickable(true);
                    nextPage.setEnabled(true);
                }
                // On the first page nothing is requested; the button only disables itself and
                // shows a toast.
                if (page <= 1) {
                    page = 1;
                    Toast.makeText(FadianListActivity.this, "当前已是首页",
                            Toast.LENGTH_SHORT).show();
                    prePage.setClickable(false);
                    prePage.setEnabled(false);
                } else {
                    // The WORKLIST_OK message that follows getWorkList sets both buttons again
                    // from the server's page count.
                    page--;
                    // 之后进行刷新工单列表
                    getWorkList(titleStr, objStr, page, pageItemCount);
                }
                tab1Page2Tv.setText(" 第" + page + "页");
                if (page - 1 == 1) {
                    v.setClickable(false);
                    v.setEnabled(false);
                }
            }

        });
        // 下一页
        nextPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!prePage.isClickable()) {
                    prePage.setClickable(true);
                    prePage.setEnabled(true);
                }
                // totalPage is the field written by the getWorkList worker thread for the last
                // response received.
                if (page >= totalPage) {
                    page = totalPage;
                    v.setClickable(false);
                    v.setEnabled(false);
                    Toast.makeText(FadianListActivity.this, "当前已是尾页",
                            Toast.LENGTH_SHORT).show();
                } else {
                    page++;
                    getWorkList(titleStr, objStr, page, pageItemCount);
                }
                tab1Page2Tv.setText(" 第" + page + "页");
                if (page == totalPage - 1) {
                    v.setClickable(false);
                    v.setEnabled(false);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity and consumes the event, so the superclass never sees
        // it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private ProgressDialog progressDialog;

    protected void showProgressDialog() {
        // The dialog is created once and reused afterwards; if the activity is finishing before
        // the first call, nothing is shown.
        if (!isFinishing() && progressDialog == null) {
            progressDialog = new ProgressDialog(FadianListActivity.this);
        }
        if (progressDialog == null) {
            return;
        }
        progressDialog.setTitle("加载数据");
        progressDialog.setMessage("正在加载数据，请稍后……");
        progressDialog.show();
    }

    protected void closeProgressDialog() {
        // Safe to call when no dialog was ever created or it is already hidden; the handler calls
        // it for every message.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private int totalPage;// 总页数
    private int totalCount;// 总条目数

    /**
     * 获取总页数
     */
    private int getTotalPage(int totalCount) {
        // Ceiling division: with pageItemCount 3, a totalCount of 7 gives 7/3 = 2 with remainder
        // 1, so 3 pages, and 6 gives exactly 2. Any count up to one page, including 0, yields 1;
        // getWorkList handles a count of 0 separately.
        if (totalCount <= pageItemCount) {
            return 1;
        } else {
            if (totalCount % pageItemCount == 0) {
                return totalCount / pageItemCount;
            } else {
                return totalCount / pageItemCount + 1;
            }

        }
    }

    /**
     * 更新的UI的handler
     */
    private Handler showWorkListHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Closing the dialog before the switch means every message, including RESULTOK and
            // unknown codes, ends the loading state.
            closeProgressDialog();

            switch (msg.what) {
                case WORKLIST_OK:
                    String info = (String) msg.obj;
                    int totalPage = msg.arg1;
                    int currentPage = msg.arg2;
                    // The buttons follow the position within the total. For example, with 3 pages,
                    // page 3 enables only previous, page 2 enables both, and page 1 enables only
                    // next; a single page disables both.
                    if (totalPage == 1) {
                        prePage.setClickable(false);
                        prePage.setEnabled(false);
                        nextPage.setClickable(false);
                        nextPage.setEnabled(false);
                    } else if (currentPage == totalPage && currentPage > 1) {

                        prePage.setEnabled(true);
                        prePage.setClickable(true);
                        nextPage.setEnabled(false);
                        nextPage.setClickable(false);
                    } else if (currentPage > 1 && currentPage < totalPage) {

                        prePage.setEnabled(true);
                        prePage.setClickable(true);
                        nextPage.setEnabled(true);
                        nextPage.setClickable(true);
                    } else if (currentPage == 1 && currentPage < totalPage) {

                        prePage.setEnabled(false);
                        prePage.setClickable(false);
                        nextPage.setEnabled(true);
                        nextPage.setClickable(true);
                    } else {
                        prePage.setClickable(false);
                        prePage.setEnabled(false);
                        nextPage.setClickable(false);
                        nextPage.setEnabled(false);

                    }
                    // The total-pages label is rewritten only here; TOTALPAGE_ZERO and
                    // NETWORK_ERROR leave both labels as they were.
                    tab1Page1Tv.setText("共计" + totalPage + "页,   ");
                    tab1Page2Tv.setText(" 第" + currentPage + "页");
                    // The list shows the rows that parsing yields; an empty or null result clears
                    // it, so no row is left on screen that infos no longer holds.
                    infos = JsonParser.groupFadianListParser(
                            FadianListActivity.this, info, userName);

                    if (infos != null
                            && infos.size() > 0) {

                        FadianListAdapter adapter = new FadianListAdapter(FadianListActivity.this, infos
                        );
                        listlv.setAdapter(adapter);

                    } else {
                        listlv.setAdapter(null);
                    }
                    break;

                case SELECTALL_OK:
                    FadianListAdapter adapter = new FadianListAdapter(
                            FadianListActivity.this, infos);
                    listlv.setAdapter(adapter);

                    break;
                // Also sent when the response cannot be decoded as JSON or lacks totalCount, so a
                // malformed reply looks like a network failure to the user.
                case NETWORK_ERROR:
                    Toast.makeText(FadianListActivity.this, "您的网络不通畅", Toast.LENGTH_SHORT)
                            .show();
                    prePage.setClickable(false);
                    prePage.setEnabled(false);
                    nextPage.setClickable(false);
                    nextPage.setEnabled(false);
                    break;

                // An empty result clears the list and locks both buttons, but the page labels are
                // left unchanged.
                case TOTALPAGE_ZERO:
                    prePage.setEnabled(false);
                    prePage.setClickable(false);
                    nextPage.setEnabled(false);
                    nextPage.setClickable(false);
                    listlv.setAdapter(null);
                    break;
                case BUTTON_NEXT_ISCLICKABLE:
                    nextPage.setClickable(true);
                    nextPage.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * gdTitle and objStr shadow the fields of the same name, so the request uses the values passed
     * in by the caller.
     */
    private void getWorkList(final String gdTitle, final String objStr,
                             final int currentPage, final int pageSize) {
        showProgressDialog();
        new Thread() {
            public void run() {
                // For example, title "abc", empty object filter, page 2 and page size 3 give
                // {gdTitle:'abc',objStr:'',currentPage:'2',pageSize:'3'}. params is a field, so it
                // holds the last request sent.
                params = "{gdTitle:" + "'" + gdTitle + "'" + ",objStr:" + "'"
                        + objStr + "'" + ",currentPage:" + "'" + currentPage
                        + "'" + ",pageSize:" + "'" + pageSize + "'" + "}";
                String resultStr = NewNetUtil.get(showWorkListUrl, params);
                System.out.println("" + resultStr);
                Message msg = Message.obtain();

                if (!TextUtils.isEmpty(resultStr)) {
                    try {
                        // The response is treated as URL-encoded UTF-8 and decoded before JSON
                        // parsing.
                        resultStr = URLDecoder.decode(resultStr, "UTF-8");
                        JSONObject obj = new JSONObject(resultStr);
                        // getInt throws JSONException when totalCount is missing or not numeric,
                        // which ends in NETWORK_ERROR.
                        totalCount = obj.getInt("totalCount");
                        // totalCount and totalPage are fields written from this worker thread and
                        // read later by the next-page click handler.
                        totalPage = getTotalPage(totalCount);
                        if (totalCount == 0) {
                            showWorkListHandler
                                    .sendEmptyMessage(TOTALPAGE_ZERO);
                        } else {
                            // For example, with totalPage 3 and currentPage 1, 1 < 2 holds, so
                            // BUTTON_NEXT_ISCLICKABLE is queued before WORKLIST_OK; the handler
                            // processes them in order, so the button states set by WORKLIST_OK are
                            // the ones that remain.
                            if (currentPage < totalPage - 1 && totalPage > 1) {
                                showWorkListHandler
                                        .sendEmptyMessage(BUTTON_NEXT_ISCLICKABLE);
                            }
                            msg.obj = resultStr;
                            msg.arg1 = totalPage;
                            msg.arg2 = currentPage;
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
                    // A null or empty response from NewNetUtil.get is reported as a network error.
                    showWorkListHandler.sendEmptyMessage(NETWORK_ERROR);

                }
            }
        }.start();
    }

    /**
     * Handles only code 1, the detail-fetch failure posted by the row-click worker thread; it
     * shows the toast on the UI thread.
     */
    private Handler hintHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(FadianListActivity.this, "获取详情信息失败，请与管理员联系！",
                            Toast.LENGTH_SHORT).show();
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
