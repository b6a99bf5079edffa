/*
 * Activity that shows the user's uploaded danger records one page at a time, fetched from the
 * server. onCreate reads the page size from preferences, loads page 1 and starts watching a
 * content URI. getUploadedDanger fetches a page on a background thread, then hands the total count
 * to pageHandler, the rows to adapterHandler and failures to showHandler, all on the main thread.
 * The previous and next buttons and the content observer change the shared startPage field and
 * fetch again. The totalPage value used for paging is only the one computed from the most recent
 * parsed response.
 */
package com.caldanor.bss;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldanor.bss.adapter.UploadedDangerAdapter;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.HTTPConnectionManager;
import com.caldanor.bss.controlList.UploadedDangerInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadedDangerWorkListActivity extends Activity implements View.OnClickListener {
    private ListView lv_uploadedWorkList;
    private List<UploadedDangerInfo> infos;
    private UploadedDangerAdapter adapter;
    private int startPage;
    private int totalPage;
    private int pageItemCount;
    private int totalCount;
    private Button bn_pre;
    private Button bn_post;
    private TextView tv_uploaded_pageCount;
    private String url;
    private String userid;
    private DeclareVar declareVar;
    private String requeststr;
    private ProgressDialog progressDialog;
    private static final int NETWORK_ERROR = 4;
    private SharedPreferences sp;
    /**
     * Indexed by the stored "itemcount" preference, so that preference must hold 0, 1 or 2; the
     * default index 2 gives 10 rows per page.
     */
    private int[] itemCounts = { 3, 5, 10 };
    private MyObServer observer;
    /**
     * A change notified at this URI makes MyObServer reload the list from page 1.
     */
    private final Uri uploadSucessUri = Uri
            .parse("content://com.caldanor.bss/uploadSucess");
    private String major;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uploadeddangerworklist);
        lv_uploadedWorkList = (ListView) findViewById(R.id.lv_uploadedworklist);
        bn_post = (Button) findViewById(R.id.bn_uploaded_post);
        bn_pre = (Button) findViewById(R.id.bn_uploaded_pre);
        bn_post.setOnClickListener(this);
        bn_pre.setOnClickListener(this);
        observer = new MyObServer(new Handler());
        Intent intent = getIntent();
        major = intent.getStringExtra("major");
        url = "http://" + getResources().getString(R.string.serverpath);
        tv_uploaded_pageCount = (TextView) findViewById(R.id.tv_uploaded_pagecount);
        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        // Example: a stored index of 0 gives 3 rows per page, and a missing preference gives 10.
        pageItemCount = itemCounts[sp.getInt("itemcount", 2)];
        startPage = 1;
        declareVar = (DeclareVar) getApplication();
        userid = declareVar.getacountID();
        // With no account ID nothing is fetched and no observer is registered, so the list stays
        // empty.
        if (TextUtils.isEmpty(userid)) {
            Toast.makeText(this, "当前登录异常，请重新登录", Toast.LENGTH_SHORT).show();
        } else {
            getUploadedDanger(userid, startPage, pageItemCount);
            getContentResolver().registerContentObserver(uploadSucessUri, false,
                    observer);
        }
    }

    /**
     * Runs one page request: onPreExecute shows the dialog, doInBackground performs the HTTP call
     * off the main thread, and onPostExecute parses the reply on the main thread. startPage is
     * 1-based, and pageSize is sent as the server's page size.
     */
    public void getUploadedDanger(final String userid, final int startPage,
            final int pageSize) {
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            private String requestUrl;

            @Override
            protected void onPreExecute() {
                showProgressDialog();
            }

            @Override
            protected String doInBackground(Void... params) {
                HTTPConnectionManager httpconn = HTTPConnectionManager
                        .getInstances();
                requestUrl = url + "/NetMaintain/hdrGdQuery/getHdrGdPage/";
                // Builds a JSON-like object with single-quoted values, inserted as given. Example:
                // user "u1", page 2, size 10, major "x" gives
                // {userid:'u1',start:'2',pagesize:'10',maintainType:'x'}.
                requeststr = "{"
                    + "userid" + ":'" + userid + "',"
                    + "start" + ":'" + startPage + "'," + "pagesize" + ":'"
                    + pageSize + "',maintainType:'" + major + "'}";
                Log.e("test", "requeststr:" + requestUrl + requeststr);
                try {
                    // The object is URL-encoded because it is appended directly to the request
                    // path as its final segment.
                    requeststr = URLEncoder.encode(requeststr, "utf-8");
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                String returnStr = httpconn.getJsonStrFromUrl(requestUrl
                        + requeststr);
                return returnStr;
            }

            @Override
            protected void onPostExecute(String result) {
                JSONObject jsonObj;
                if (!TextUtils.isEmpty(result)) {
                    try {
                        try {
                            // The server reply is URL-decoded before parsing; if decoding throws,
                            // the raw text is parsed instead.
                            result = URLDecoder.decode(result, "utf-8");
                            Log.e("test", "returnStr:" + result);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        jsonObj = new JSONObject(result);
                        totalCount = jsonObj.getInt("totalCount");
                        // The total count travels in the message's what field. Because this code
                        // already runs on the main thread, pageHandler handles it after
                        // onPostExecute returns.
                        pageHandler.sendEmptyMessage(totalCount);
                        JSONArray jsonArray = jsonObj.getJSONArray("root");
                        // The previous list is emptied and its adapter notified before a fresh
                        // list replaces it, so the old adapter never holds rows that are gone.
                        if (infos != null) {
                            infos.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            infos = null;
                        }
                        infos = new ArrayList<UploadedDangerInfo>();
                        for (int x = 0; x < jsonArray.length(); x++) {
                            UploadedDangerInfo info = new UploadedDangerInfo();
                            JSONObject obj = (JSONObject) jsonArray.get(x);
                            // Numeric ids are stored as strings. getInt throws JSONException if a
                            // field is missing or not numeric, which sends the whole page to the
                            // error path. countyId is read as a string.
                            info.setDangerId(obj.getInt("id") + "");
                            info.setTitle(obj.getString("title"));
                            info.setOwnerId(obj.getInt("ownerId") + "");
                            info.setOwerName(obj.getString("owerName"));
                            info.setAcceptorId(obj.getInt("acceptorId") + "");
                            info.setAcceptorName(obj.getString("acceptorName"));
                            info.setRegionId(obj.getInt("regionId") + "");
                            info.setRegionName(obj.getString("regionName"));
                            info.setCountyId(obj.getString("countyId"));
                            info.setCountyName(obj.getString("countyName"));
                            info.setMaintainObjName(obj
                                    .getString("maintainObj"));
                            info.setStatus(obj.getString("status"));
                            info.setCreatorId(obj.getString("createrId"));
                            info.setCreatorName(obj.getString("createrName"));
                            info.setCreatorDeptName(obj
                                    .getString("createrDeptName"));
                            info.setCreatorTime(obj.getString("createTime"));
                            info.setDangerType(obj.getString("dangerType"));
                            info.setDangerLevel(obj.getString("dangerLevel"));
                            info.setDescription(obj.getString("description"));
                            infos.add(info);
                        }
                        // The list view gets its new adapter only once this message is handled.
                        adapterHandler.sendEmptyMessage(0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed reply is reported the same way as no reply at all.
                        showHandler.sendEmptyMessage(NETWORK_ERROR);
                    }
                } else {
                    showHandler.sendEmptyMessage(NETWORK_ERROR);
                }
            }
        };
        task.execute();
    }

    /**
     * Each load installs a new adapter over the current infos list instead of updating the old
     * one, which also closes the progress dialog.
     */
    private Handler adapterHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            adapter = new UploadedDangerAdapter(
                    UploadedDangerWorkListActivity.this, infos);
            lv_uploadedWorkList.setAdapter(adapter);
        }
    };
    private Handler pageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what holds the totalCount from the response.
            totalPage = getTotalPage(msg.what);
            setContent(totalPage);
        }
    };
    private Handler showHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            switch (msg.what) {
            case NETWORK_ERROR:
                // On failure the label and buttons are reset to a one-page view, but startPage and
                // totalPage keep their earlier values.
                tv_uploaded_pageCount.setText("第1/1页");
                bn_pre.setVisibility(View.GONE);
                bn_post.setVisibility(View.GONE);
                Toast.makeText(UploadedDangerWorkListActivity.this, "网络不通,未能获取数据",
                        Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
            }
        }
    };

    /**
     * Ceiling division with a minimum of one page. Examples: 23 items at 10 per page gives 2
     * remainder 3, so 3 pages; 20 gives exactly 2; 0 gives 1.
     */
    private int getTotalPage(int totalCount) {
        int totalPage = 0;
        if (totalCount <= pageItemCount) {
            totalPage = 1;
        } else {
            if (totalCount % pageItemCount == 0) {
                totalPage = totalCount / pageItemCount;
            } else {
                totalPage = totalCount / pageItemCount + 1;
            }
        }
        return totalPage;
    }

    /**
     * A single page hides both buttons. Otherwise both are shown, and the label combines the
     * current startPage with the new total.
     */
    private void setContent(int totalPage) {
        if (totalPage == 1) {
            tv_uploaded_pageCount.setText("第1/1页");
            bn_pre.setVisibility(View.GONE);
            bn_post.setVisibility(View.GONE);
        } else {
            bn_pre.setVisibility(View.VISIBLE);
            bn_post.setVisibility(View.VISIBLE);
            tv_uploaded_pageCount.setText("第" + startPage + "/" + totalPage
                    + "页");
        }
    }

    /**
     * One dialog instance is created lazily and reused for every load.
     */
    protected void showProgressDialog() {
        if (!this.isFinishing()) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(
                        UploadedDangerWorkListActivity.this);
            }
        }
        progressDialog.setTitle("加载数据");
        progressDialog.setMessage("正在加载数据，请稍后……");
        progressDialog.show();
    }

    protected void closeProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.bn_uploaded_post:
            // totalPage is set only by pageHandler, so the last-page check uses the count from the
            // most recent parsed response.
            if (startPage >= totalPage) {
                startPage = totalPage;
                tv_uploaded_pageCount.setText("第" + totalPage + "/" + totalPage
                        + "页");
                Toast.makeText(UploadedDangerWorkListActivity.this, "当前已是尾页",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // startPage is advanced before the request is sent, so the label shows the new page
            // while its rows are still loading.
            startPage++;
            getUploadedDanger(userid, startPage, pageItemCount);
            // This only refreshes the current adapter; the rows of the new page arrive later
            // through adapterHandler.
            adapter.notifyDataSetChanged();
            tv_uploaded_pageCount.setText("第" + startPage + "/" + totalPage
                    + "页");
            break;
        case R.id.bn_uploaded_pre:
            // Page 1 is the lower bound: pressing previous there just shows a toast and restores
            // the label.
            if (startPage <= 1) {
                startPage = 1;
                Toast.makeText(UploadedDangerWorkListActivity.this, "当前已是首页",
                        Toast.LENGTH_SHORT).show();
                tv_uploaded_pageCount.setText("第1/" + totalPage + "页");
                return;
            }
            startPage--;
            getUploadedDanger(userid, startPage, pageItemCount);
            adapter.notifyDataSetChanged();
            tv_uploaded_pageCount.setText("第" + startPage + "/" + totalPage
                    + "页");
            break;

        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops change notifications for this activity, because the observer would otherwise call
        // back into it after it is destroyed.
        if (observer != null) {
            getContentResolver().unregisterContentObserver(observer);
        }
    }

    /**
     * Receives change notifications for the upload-success URI. Because it was built with a
     * Handler created in onCreate, onChange runs on the main thread and may touch the shared
     * paging fields directly.
     */
    private class MyObServer extends ContentObserver {
        public MyObServer(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Any change at the upload-success URI reloads page 1 with the current page size. The
            // startPage field is reset to 1 to match.
            startPage = 1;
            getUploadedDanger(userid, startPage, pageItemCount);
        }
    }
}
