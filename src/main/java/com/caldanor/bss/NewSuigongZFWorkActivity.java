/*
 * Runs a two-tab Android screen for creating follow-work orders for repeaters, indoor-distribution
 * access points and WLAN, sending each order to the server or saving it locally for later upload.
 * On the first tab, three cascading spinners (city, then county, then point) are filled from the
 * network on background threads, which hand the resulting adapters to adapterHandler on the main
 * thread. The Save and Submit buttons run the same validation chain, which stores the selections
 * and cleaned texts in shared fields. Save writes them through SuigongResultZFDao; Submit posts
 * them and reports the outcome through showToastHandler. The second tab lists the user's locally
 * saved orders, each row with its own upload button; a successful row upload deletes that record
 * and refreshes the list.
 */
package com.caldanor.bss;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.app.TimePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.caldanor.bss.adapter.SpinnerAdapter;
import com.caldanor.bss.adapter.SpinnerFixedAdapter;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.ValuesUtil;
import com.caldanor.bss.news.suigong.bean.SuigongResultZFInfo;
import com.caldanor.bss.news.suigong.db.dao.SuigongResultZFDao;
import com.caldanor.bss.util.DangerWorkListNetUtil;
import com.caldanor.bss.util.DensityUtil;
import com.caldanor.bss.util.NetUtil;

import java.net.URLDecoder;
import java.util.Calendar;
import java.util.List;

/**
 * Buttons on the form use this activity as their click listener, and onClick dispatches on the
 * view id; the upload button in each list row gets its own anonymous listener instead.
 */
public class NewSuigongZFWorkActivity extends TabActivity implements View.OnClickListener {
    /**
     * The selected string itself is uploaded as childMaintainType and stored locally, where it is
     * also part of the duplicate-check and delete key, so editing these texts changes the stored
     * and sent values.
     */
    private String[] majors = new String[] { "直放站", "室分接入点", "WLAN" };
    /**
     * Indexed by the stored priority code minus one when rows are drawn, so the order must match
     * the code mapping in onClick and save2Local: "1" is the first entry, "2" the second, "3" the
     * third.
     */
    private String[] prioritys = new String[] { "高", "中", "低" };

    private TabHost tabhost;

    /**
     * Screen width in pixels; form widgets are sized to 60% of it in onCreate.
     */
    private int displayWidth;

    private ListView lv_eleBd;

    private EditText et_ele_obj;
    private EditText et_generateDesc;

    private Spinner sp_cityname;
    private Spinner sp_countyname;
    private Spinner sp_stag;
    private Spinner sp_major;
    private RadioGroup rg_prioritylevel;
    private Button bn_select_date;
    private Button bn_select_time;

    private Button bn_save;
    private Button bn_commit;
    private Button bn_back;

    /**
     * The application object, cast to DeclareVar, supplies the account id and account name used in
     * every request and database query.
     */
    private DeclareVar var;
    private String userId;
    private String username;

    private SuigongResultZFDao dao;

    private DatePickerDialog dp;
    private TimePickerDialog tp;

    private Calendar calendar;
    /**
     * Seeded from the current time and overwritten by the picker listeners, so each picker reopens
     * on the last chosen value; mMonth is zero-based like Calendar.MONTH, which is why the date
     * text adds one.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;

    /**
     * Written by worker threads and only read in adapterHandler after the matching message
     * arrives, so the spinner is updated on the main thread.
     */
    private SpinnerAdapter cityAdapter;
    private SpinnerAdapter countyAdapter;
    private SpinnerAdapter stagAdapter;

    /**
     * These take the values 0, 1 and 2, the same as the upload result codes; they do not collide
     * because loading codes go only to adapterHandler and upload codes only to showToastHandler.
     */
    private final int CITY_OK = UPLOAD_DATA_SUCESS;
    private final int COUNTY_OK = UPLOAD_SUCESS;
    private final int STAG_OK = UPLOAD_ERROR;

    private static final int UPLOAD_DATA_SUCESS = 0;
    private static final int UPLOAD_SUCESS = 1;
    private static final int UPLOAD_ERROR = 2;
    /**
     * Sent when NetUtil.post returns null, as distinct from a reply that lacks "true".
     */
    private static final int NET_ERROR = 3;

    /**
     * One dialog is reused by every background request; each message handled by either handler
     * dismisses it.
     */
    private ProgressDialog progressDialog;

    /**
     * Text of the checked priority radio button; it stays null until the user touches the group,
     * which makes the order default to priority "2".
     */
    private String levelText;
    private String priority;

    /**
     * Results of the latest validation pass, shared by onClick and save2Local and read by the
     * upload thread.
     */
    private String matainObj;
    private String desc;
    private String date, time, timeLimit;
    private String major;

    /**
     * Items selected in the city, county and point spinners, captured during validation; getValue
     * is sent as the id and getText as the name.
     */
    private ValuesUtil cityInfo;
    private ValuesUtil countyInfo;
    private ValuesUtil pointInfo;

    private RPTGenerateAdapter adapter;
    /**
     * Backing list for RPTGenerateAdapter, reloaded from the database after a row upload succeeds.
     */
    private List<SuigongResultZFInfo> infos;

    /**
     * Builds the tabs, then wires the form only when an account id exists; without one the user
     * just sees a toast and the widgets get no listeners or data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newsuigongzfelectwork);

        displayWidth = CommonMethodsUtil.getScreenSizeW(this);
        tabhost = this.getTabHost();
        // The tags matter: onTabChanged compares against "tab_text2" to reload the local list.
        tabhost.addTab(tabhost.newTabSpec("tab_test1").setIndicator("新建随工", getResources().getDrawable(R.drawable.wrktabs1)).setContent(R.id.ele_scrol));
        tabhost.addTab(tabhost.newTabSpec("tab_text2").setIndicator("已建-未上传", getResources().getDrawable(R.drawable.wrktabs2)).setContent(R.id.ele_tabro2));
        TabWidget tabWidget = tabhost.getTabWidget();
        // Only indicators that are RelativeLayouts get their title restyled to 13sp white; other
        // indicator layouts are left as they are.
        for (int i = 0; i < 2; i++) {
            View v = tabWidget.getChildAt(i);
            if (v instanceof RelativeLayout) {
                TextView tv = (TextView) tabhost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
                tv.setTextSize(13);
                tv.setTextColor(Color.WHITE);
            }
        }

        var = (DeclareVar) getApplication();
        userId = var.getacountID();
        if (TextUtils.isEmpty(userId)) {
            Toast.makeText(this, "您当前登录异常，请重新登录", Toast.LENGTH_SHORT).show();
        } else {
            username = var.getAccounts();

            sp_cityname = (Spinner) findViewById(R.id.city_name);
            sp_countyname = (Spinner) findViewById(R.id.country_name);
            sp_stag = (Spinner) findViewById(R.id.zhudian_name);
            sp_major = (Spinner) findViewById(R.id.sp_major);

            et_ele_obj = (EditText) findViewById(R.id.et_ele_obj);
            et_generateDesc = (EditText) findViewById(R.id.ele_remarket);

            rg_prioritylevel = (RadioGroup) findViewById(R.id.rg_priority_level);

            bn_select_date = (Button) findViewById(R.id.bn_select_date);
            bn_select_time = (Button) findViewById(R.id.bn_select_time);

            bn_save = (Button) findViewById(R.id.ele_savlocbtn);
            bn_commit = (Button) findViewById(R.id.ele_putbtn);
            bn_back = (Button) findViewById(R.id.ele_backbtn);
            lv_eleBd = (ListView) findViewById(R.id.ele_local_listview);

            dao = new SuigongResultZFDao(this);

            // 得到系统时间，作为默认显示时间
            calendar = Calendar.getInstance();
            mYear = calendar.get(Calendar.YEAR);
            mMonth = calendar.get(Calendar.MONTH);
            mDay = calendar.get(Calendar.DAY_OF_MONTH);
            mHour = calendar.get(Calendar.HOUR_OF_DAY);
            mMinute = calendar.get(Calendar.MINUTE);

            SpinnerFixedAdapter majorAdapter = new SpinnerFixedAdapter(this, android.R.layout.simple_spinner_item, majors);
            sp_major.setAdapter(majorAdapter);

            // params is 60% of the screen width with wrapped height; params2 adds a fixed 70dp
            // height converted to pixels. For example, a 1080-pixel-wide screen gives widgets 648
            // pixels wide.
            TableRow.LayoutParams params = new TableRow.LayoutParams((int) (displayWidth * 0.6f), TableRow.LayoutParams.WRAP_CONTENT);
            TableRow.LayoutParams params2 = new TableRow.LayoutParams((int) (displayWidth * 0.6f), DensityUtil.dip2px(this, 70));
            sp_cityname.setLayoutParams(params2);
            sp_countyname.setLayoutParams(params2);
            sp_major.setLayoutParams(params2);
            sp_stag.setLayoutParams(params2);

            et_generateDesc.setLayoutParams(params);
            et_ele_obj.setLayoutParams(params);
            et_generateDesc.setLayoutParams(params);
            rg_prioritylevel.setLayoutParams(params);
            bn_select_date.setLayoutParams(params);
            bn_select_time.setLayoutParams(params);

            // 默认获取到地市的信息
            showProgressDialog();
            // CITY_OK is posted even when getCity yields null; the handler then only closes the
            // dialog and leaves the city spinner empty.
            new Thread() {
                public void run() {
                    cityAdapter = DangerWorkListNetUtil.getCity(NewSuigongZFWorkActivity.this,
                            "/NetMaintain/controller/combo/");
                    adapterHandler.sendEmptyMessage(CITY_OK);
                };
            }.start();

            // Part of the cascade: selecting a city requests its counties, and once a county is
            // selected its points are requested, so each level refreshes the next one down.
            sp_cityname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The selected city is captured in a final local before the thread starts; its
                    // getValue is the id passed to the county request.
                    final ValuesUtil city = (ValuesUtil) sp_cityname.getSelectedItem();
                    showProgressDialog();
                    new Thread() {
                        public void run() {
                            // 根据地市得到区或者县的信息
                            countyAdapter = DangerWorkListNetUtil.getCounty(NewSuigongZFWorkActivity.this,
                                    "/NetMaintain/controller/combo/", city.getValue());
                            adapterHandler.sendEmptyMessage(COUNTY_OK);
                        };
                    }.start();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // 点击区县spinner得到驻点信息
            sp_countyname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The selected county's getValue is the id used to look up its points.
                    final ValuesUtil county = (ValuesUtil) sp_countyname.getSelectedItem();
                    showProgressDialog();
                    new Thread() {
                        public void run() {
                            stagAdapter = DangerWorkListNetUtil.getPoint(NewSuigongZFWorkActivity.this,
                                    "/NetMaintain/GdCommonController/getZhudian/", county.getValue());
                            adapterHandler.sendEmptyMessage(STAG_OK);
                        };
                    }.start();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            bn_save.setOnClickListener(this);
            bn_commit.setOnClickListener(this);
            bn_back.setOnClickListener(this);
            bn_select_date.setOnClickListener(this);
            bn_select_time.setOnClickListener(this);

            // Only the label is stored; onClick and save2Local turn it into the priority code.
            rg_prioritylevel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // 得到选中的RadioButton的ID
                    int radioButtonId = group.getCheckedRadioButtonId();
                    // 根据ID获取RadioButton的实例
                    RadioButton rb = (RadioButton) NewSuigongZFWorkActivity.this.findViewById(radioButtonId);
                    // 记录选中项的文本
                    levelText = rb.getText().toString();
                }
            });

            // The saved-orders list is re-read from the database every time the second tab is
            // opened, so records saved on the first tab show up there.
            tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
                @Override
                public void onTabChanged(String tabId) {
                    if ("tab_text2".equals(tabId)) {
                        getLocalWorkList();
                    }
                }
            });
        }
    }

    /**
     * Date and time buttons open pickers, Save stores locally, Submit validates and posts, and
     * Back finishes the activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 选择日期
        case R.id.bn_select_date:
            dp = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
            dp.show();
            break;
        // 选择时间
        case R.id.bn_select_time:
            // The final argument requests a 24-hour picker, so hours run from 0 to 23.
            tp = new TimePickerDialog(this, mTimeSetListener, mHour, mMinute, true);
            tp.show();
            break;
        // 保存本地
        case R.id.ele_savlocbtn:
            save2Local();
            break;
        // 上传
        case R.id.ele_putbtn:
            // Validation proceeds through city, county, point, sub-specialty, work object,
            // description and time limit in that order; the first failure shows a toast and
            // nothing is sent.
            cityInfo = (ValuesUtil) sp_cityname.getSelectedItem();
            if (cityInfo == null) {
                Toast.makeText(this, "没有获取到地市信息", Toast.LENGTH_SHORT).show();
            } else {
                if (TextUtils.isEmpty(cityInfo.getText())) {
                    Toast.makeText(this, "地市不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    countyInfo = (ValuesUtil) sp_countyname.getSelectedItem();
                    if (countyInfo == null) {
                        Toast.makeText(this, "没有获取到区县信息", Toast.LENGTH_SHORT).show();
                    } else {
                        if (TextUtils.isEmpty(countyInfo.getText())) {
                            Toast.makeText(this, "区县不能为空", Toast.LENGTH_SHORT).show();
                        } else {
                            pointInfo = (ValuesUtil) sp_stag.getSelectedItem();
                            if (pointInfo == null) {
                                Toast.makeText(this, "没有获取到驻点信息", Toast.LENGTH_SHORT).show();
                            } else {
                                if (TextUtils.isEmpty(pointInfo.getText())) {
                                    Toast.makeText(this, "驻点不能为空", Toast.LENGTH_SHORT).show();
                                } else {
                                    major = (String) sp_major.getSelectedItem();
                                    if (TextUtils.isEmpty(major)) {
                                        Toast.makeText(this, "子专业不能为空", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // Newlines and ASCII spaces are removed first, then the
                                        // regex also removes full-width spaces, plus signs, tabs,
                                        // CR, LF and single quotes. For example, "A 1+B\t'x'"
                                        // becomes "A1Bx".
                                        matainObj = et_ele_obj.getText().toString().replaceAll("\n", "").replaceAll(" ", "").trim();
                                        if (!TextUtils.isEmpty(matainObj)) {
                                            matainObj = matainObj.replaceAll("[ 　+\\t\\n\\r\\']", "").trim();
                                            // Single quotes are also removed before the emptiness
                                            // check, so a description made only of quotes and
                                            // spaces counts as empty.
                                            desc = et_generateDesc.getText().toString().replaceAll("\n", "").replaceAll(" ", "").replaceAll("'", "").trim();
                                            if (!TextUtils.isEmpty(desc)) {
                                                desc = desc.replaceAll("[ 　+\\t\\n\\r\\']", "").trim();
                                                // Medium is the default code "2"; only the labels 高
                                                // and 低 change it to "1" or "3", so the medium
                                                // button and an untouched group both give "2".
                                                priority = "2";
                                                if (!TextUtils.isEmpty(levelText)) {
                                                    if ("高".equals(levelText)) {
                                                        priority = "1";
                                                    } else if ("低".equals(levelText)) {
                                                        priority = "3";
                                                    }
                                                }
                                                date = bn_select_date.getText().toString();
                                                time = bn_select_time.getText().toString();
                                                timeLimit = date + " " + time;
                                                // Both button placeholders contain "请单击", so leaving
                                                // either the date or the time unpicked blocks the
                                                // upload.
                                                if (timeLimit.contains("请单击")) {
                                                    Toast.makeText(this, "请设置处理时限", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    // The body is a single-quoted object literal built
                                                    // by concatenation, and it holds both the ids and
                                                    // the names of city and county; the row upload in
                                                    // RPTGenerateAdapter builds the same keys from a
                                                    // stored record.
                                                    final String params = "{userid:'" + userId + "',username:'" + username + "',cityid:'" + cityInfo.getValue() + "',cityname:'"
                                                            + cityInfo.getText() + "',countyid:'" + countyInfo.getValue() + "',countyname:'" + countyInfo.getText()
                                                            + "',point:'" + pointInfo.getValue() + "',childMaintainType:'" + major + "',electObj:'" + matainObj
                                                            + "',planEndTime:'" + timeLimit + "',gdRemark:'" + desc + "',maintainType:'直放站及室分与Wlan',priority:'"
                                                            + priority + "'}";
                                                    // The server host comes from the serverpath string
                                                    // resource; local-record uploads use the same
                                                    // endpoint.
                                                    final String submitUrl = "http://" + getResources().getString(R.string.serverpath)
                                                            + "/NetMaintain/createRcwSgGd/createSgGd";
                                                    showProgressDialog();
                                                    new Thread() {
                                                        public void run() {
                                                            // A null reply means NET_ERROR; otherwise the reply
                                                            // is URL-decoded, logged, and treated as a success
                                                            // if it contains "true" anywhere, which resets the
                                                            // form through UPLOAD_SUCESS.
                                                            String result = NetUtil.post(NewSuigongZFWorkActivity.this, submitUrl, params);
                                                            if (result != null) {
                                                                result = URLDecoder.decode(result);
                                                                Log.e("test", "直放站:" + result);
                                                                if (result.contains("true")) {
                                                                    showToastHandler.sendEmptyMessage(UPLOAD_SUCESS);
                                                                } else {
                                                                    showToastHandler.sendEmptyMessage(UPLOAD_ERROR);
                                                                }
                                                            } else {
                                                                showToastHandler.sendEmptyMessage(NET_ERROR);
                                                            }
                                                        };
                                                    }.start();
                                                }
                                            } else {
                                                Toast.makeText(this, "随工描述不能为空", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(this, "请输入随工对象", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break;
        // 返回
        case R.id.ele_backbtn:
            finish();
            break;
        }
    }

    /**
     * Applies the same checks and cleanup as the Submit branch of onClick, then saves to the
     * database instead of the network; on success the form is reset.
     */
    private void save2Local() {
        cityInfo = (ValuesUtil) sp_cityname.getSelectedItem();
        if (cityInfo == null) {
            Toast.makeText(this, "没有获取到地市信息", Toast.LENGTH_SHORT).show();
        } else {
            if (TextUtils.isEmpty(cityInfo.getText())) {
                Toast.makeText(this, "地市不能为空", Toast.LENGTH_SHORT).show();
            } else {
                countyInfo = (ValuesUtil) sp_countyname.getSelectedItem();
                if (countyInfo == null) {
                    Toast.makeText(this, "没有获取到区县信息", Toast.LENGTH_SHORT).show();
                } else {
                    if (TextUtils.isEmpty(countyInfo.getText())) {
                        Toast.makeText(this, "区县不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        pointInfo = (ValuesUtil) sp_stag.getSelectedItem();
                        if (pointInfo == null) {
                            Toast.makeText(this, "没有获取到驻点信息", Toast.LENGTH_SHORT).show();
                        } else {
                            if (TextUtils.isEmpty(pointInfo.getText())) {
                                Toast.makeText(this, "驻点不能为空", Toast.LENGTH_SHORT).show();
                            } else {
                                major = (String) sp_major.getSelectedItem();
                                if (TextUtils.isEmpty(major)) {
                                    Toast.makeText(this, "子专业不能为空", Toast.LENGTH_SHORT).show();
                                } else {
                                    matainObj = et_ele_obj.getText().toString().replaceAll("\n", "").replaceAll(" ", "").trim();
                                    if (!TextUtils.isEmpty(matainObj)) {
                                        matainObj = matainObj.replaceAll("[ 　+\\t\\n\\r\\']", "").trim();
                                        desc = et_generateDesc.getText().toString().replaceAll("\n", "").replaceAll(" ", "").replaceAll("'", "").trim();
                                        if (!TextUtils.isEmpty(desc)) {
                                            desc = desc.replaceAll("[ 　+\\t\\n\\r\\']", "").trim();
                                            priority = "2";
                                            if (!TextUtils.isEmpty(levelText)) {
                                                if ("高".equals(levelText)) {
                                                    priority = "1";
                                                } else if ("低".equals(levelText)) {
                                                    priority = "3";
                                                }
                                            }
                                            date = bn_select_date.getText().toString();
                                            time = bn_select_time.getText().toString();
                                            timeLimit = date + " " + time;
                                            if (timeLimit.contains("请单击")) {
                                                Toast.makeText(this, "请设置处理时限", Toast.LENGTH_SHORT).show();
                                            } else {
                                                // Duplicates are judged by user id, point id,
                                                // sub-specialty and cleaned work object only; two
                                                // orders that differ just in description or time
                                                // limit count as the same.
                                                boolean result = dao.findWorkList(userId, pointInfo.getValue(), major, matainObj);
                                                if (result) {
                                                    Toast.makeText(this, "数据已存在，请不要重复保存", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    dao.addWorkList(cityInfo.getValue(), cityInfo.getText(), countyInfo.getValue(), countyInfo.getText(), pointInfo.getValue(), major, matainObj,
                                                            timeLimit, desc, priority, userId);
                                                    // The record is queried again after the insert, and
                                                    // success is reported only if this second lookup
                                                    // finds it.
                                                    boolean result1 = dao.findWorkList(userId, pointInfo.getValue(), major, matainObj);
                                                    if (result1) {
                                                        Toast.makeText(this, "数据本地保存成功", Toast.LENGTH_SHORT).show();
                                                        reset();
                                                    } else {
                                                        Toast.makeText(this, "数据本地保存失败", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            }
                                        } else {
                                            Toast.makeText(this, "随工描述不能为空", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(this, "请输入随工对象", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Loads every saved record for the current user; a fresh adapter is built only when at least
     * one record exists.
     */
    private void getLocalWorkList() {
        infos = dao.findAllRPTWorkList(userId);
        if (infos != null && infos.size() > 0) {
            adapter = new RPTGenerateAdapter();
        }
        lv_eleBd.setAdapter(adapter);
    }

    /**
     * Reads the activity's infos field on every call, so assigning a new list to infos and calling
     * notifyDataSetChanged is enough to redraw the rows.
     */
    private class RPTGenerateAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Safe to call only when infos is non-null, which holds because getLocalWorkList
            // creates this adapter only for a non-empty list.
            return infos.size();
        }

        @Override
        public Object getItem(int position) {
            return infos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call without reusing convertView, so each row gets
            // its own views and its own upload listener bound to that position's record.
            View view = View.inflate(NewSuigongZFWorkActivity.this, R.layout.rpt_generate_adapter, null);
            TextView tv_unupload_eleobj = (TextView) view.findViewById(R.id.tv_unupload_eleobj);
            TextView tv_unupload_child_maintaintype = (TextView) view.findViewById(R.id.tv_unupload_child_maintaintype);
            TextView tv_unupload_priority = (TextView) view.findViewById(R.id.tv_unupload_priority);
            TextView tv_unupload_timeLimit = (TextView) view.findViewById(R.id.tv_unupload_timeLimit);
            TextView tv_unupload_generatedesc = (TextView) view.findViewById(R.id.tv_unupload_generatedesc);
            Button bn_lv_submit = (Button) view.findViewById(R.id.bn_lv_submit);
            SuigongResultZFInfo info = infos.get(position);
            tv_unupload_eleobj.setText("随工对象:" + info.getElectObj());
            tv_unupload_child_maintaintype.setText("子  专  业:" + info.getChildMaintainType());
            // The stored code is turned into a label index: "1" gives index 0, and "3" gives index
            // 2, the last of the three labels.
            tv_unupload_priority.setText("优先级:" + prioritys[Integer.parseInt(info.getPriority()) - 1]);
            tv_unupload_timeLimit.setText("处理时限:" + info.getPlanEndTime());
            tv_unupload_generatedesc.setText("随工描述:" + info.getRemark());
            final String params = "{userid:'" + userId + "',username:'" + username + "',cityid:'" + info.getCityId() + "',cityname:'" + info.getCityName() + "',countyid:'"
                    + info.getCountyId() + "',countyname:'" + info.getCountyName() + "',point:'" + info.getPointId() + "',childMaintainType:'" + info.getChildMaintainType()
                    + "',electObj:'" + info.getElectObj() + "',planEndTime:'" + info.getPlanEndTime() + "',gdRemark:'" + info.getRemark() + "',maintainType:'直放站及室分与Wlan',priority:'"
                    + info.getPriority() + "'}";
            final String requestUrl = "http://" + getResources().getString(R.string.serverpath) + "/NetMaintain/createRcwSgGd/createSgGd";
            // These three values are captured so that, after a successful upload, the handler can
            // delete exactly this record by the same key used in the duplicate check.
            final String childMaintainTypeTemp = info.getChildMaintainType();
            final String pointTemp = info.getPointId();
            final String electObjTemp = info.getElectObj();
            bn_lv_submit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 上传服务器
                    showProgressDialog();
                    new Thread() {
                        public void run() {
                            String result = NetUtil.post(NewSuigongZFWorkActivity.this, requestUrl, params);
                            if (result != null) {
                                // Unlike the new-order upload, this reply is checked for "true"
                                // without URL-decoding it first.
                                if (result.contains("true")) {
                                    Message msg = Message.obtain();
                                    msg.what = UPLOAD_DATA_SUCESS;
                                    // The delete key travels as "point;sub-specialty;object" in
                                    // msg.obj, and showToastHandler splits it on ';' back into
                                    // those three parts.
                                    msg.obj = pointTemp + ";" + childMaintainTypeTemp + ";" + electObjTemp;
                                    showToastHandler.sendMessage(msg);
                                } else {
                                    showToastHandler.sendEmptyMessage(UPLOAD_ERROR);
                                }
                            } else {
                                showToastHandler.sendEmptyMessage(NET_ERROR);
                            }
                        };
                    }.start();
                }
            });
            return view;
        }

    }

    /**
     * If the activity is finishing no dialog is shown.
     */
    protected void showProgressDialog() {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setTitle("加载数据");
        progressDialog.setMessage("正在加载数据，请稍后……");
        progressDialog.show();
    }

    /**
     * Safe to call when no dialog was ever created; onDestroy relies on this.
     */
    protected void closeProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        closeProgressDialog();
        super.onDestroy();
    }

    /** 日期监听事件 */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        // Formats the date as year-month-day, zero-padding month and day. For example, month index
        // 2 and day 5 give "-03-05" after the year.
        public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
            NewSuigongZFWorkActivity.this.mYear = year;
            NewSuigongZFWorkActivity.this.mMonth = month;
            NewSuigongZFWorkActivity.this.mDay = dayOfMonth;
            bn_select_date.setText(new StringBuilder().append(NewSuigongZFWorkActivity.this.mYear).append("-")
                    .append((NewSuigongZFWorkActivity.this.mMonth + 1) < 10 ? "0" + (NewSuigongZFWorkActivity.this.mMonth + 1) : (NewSuigongZFWorkActivity.this.mMonth + 1))
                    .append("-").append((NewSuigongZFWorkActivity.this.mDay < 10) ? "0" + NewSuigongZFWorkActivity.this.mDay : NewSuigongZFWorkActivity.this.mDay));
        }
    };

    /** 时间设置监听事件 */
    private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        // The minute is zero-padded but the hour is not, so 9 hours and 5 minutes display as
        // "9:05".
        public void onTimeSet(TimePicker tp, int hourOfDay, int minute) {
            NewSuigongZFWorkActivity.this.mHour = hourOfDay;
            NewSuigongZFWorkActivity.this.mMinute = minute;
            bn_select_time.setText(new StringBuilder().append(NewSuigongZFWorkActivity.this.mHour).append(":")
                    .append((NewSuigongZFWorkActivity.this.mMinute < 10) ? "0" + NewSuigongZFWorkActivity.this.mMinute : NewSuigongZFWorkActivity.this.mMinute));
        }
    };

    /**
     * Created during field initialisation on the main thread, so worker threads use it to show
     * upload results and change widgets safely; each message first closes the progress dialog.
     */
    private Handler showToastHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            switch (msg.what) {
            // A row upload succeeded: its record is deleted, infos is reloaded from the database,
            // and the list adapter is told to redraw.
            case UPLOAD_DATA_SUCESS:
                // 本地记录上传成功后删除该记录并刷新列表
                if (msg.obj != null) {
                    String[] strs = ((String) msg.obj).split(";");
                    dao.deleteWorkList(userId, strs[0], strs[1], strs[2]);
                    infos = dao.findAllRPTWorkList(userId);
                    adapter.notifyDataSetChanged();
                    Toast.makeText(NewSuigongZFWorkActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                }
                break;
            // A new order from the form was uploaded, so the form is cleared for the next entry.
            case UPLOAD_SUCESS:
                Toast.makeText(NewSuigongZFWorkActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                reset();
                break;
            case UPLOAD_ERROR:
                Toast.makeText(NewSuigongZFWorkActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                break;
            case NET_ERROR:
                Toast.makeText(NewSuigongZFWorkActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                break;
            }
        };
    };

    // 清除
    private void reset() {
        // Every spinner goes back to its first item, and the date and time buttons get their
        // placeholders back, which restores the "请单击" marker that blocks saving or submitting.
        // levelText and the stored picker values are not cleared, so the previous priority and
        // picker start values carry over.
        sp_cityname.setSelection(0);
        sp_countyname.setSelection(0);
        sp_stag.setSelection(0);
        sp_major.setSelection(0);
        et_ele_obj.setText("");
        et_generateDesc.setText("");
        bn_select_date.setText("请单击选择日期");
        bn_select_time.setText("请单击选择时间");
    }

    /**
     * Installs each adapter the matching worker thread produced; a null adapter leaves that
     * spinner as it was, and the progress dialog is closed either way.
     */
    private Handler adapterHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            switch (msg.what) {
            case CITY_OK:
                if (cityAdapter != null) {
                    sp_cityname.setAdapter(cityAdapter);
                }
                break;
            case COUNTY_OK:
                if (countyAdapter != null) {
                    sp_countyname.setAdapter(countyAdapter);
                }
                break;
            case STAG_OK:
                if (stagAdapter != null) {
                    sp_stag.setAdapter(stagAdapter);
                }
                break;
            }
        };
    };
}
