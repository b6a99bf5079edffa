/*
 * Collects hazard reports in a three-tab screen. The first tab is an entry form whose city, county
 * and point spinners are filled one after another by background network fetches posted back
 * through a handler. The second tab lists reports saved locally but not yet uploaded, read from
 * the DAO and refreshed by a content observer. The third tab hosts a separate activity for
 * uploaded reports. A camera photo is downscaled, stamped with a time watermark and written back
 * over the same file. Save validates the form and stores a local record, while submit validates
 * the same fields and posts a multipart request.
 */
package com.caldanor.bss;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnCreateContextMenuListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.caldanor.bss.adapter.DangerAdapter;
import com.caldanor.bss.adapter.SpinnerAdapter;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.ValuesUtil;
import com.caldanor.bss.common.YHImageAdapter;
import com.caldanor.bss.common.YHPictureModel;
import com.caldanor.bss.controlList.YinHuanInfo;
import com.caldanor.bss.location.db.dao.YinHuanDao;
import com.caldanor.bss.stationcheck.PhotoViewActivity;
import com.caldanor.bss.stationcheck.common.Constant;
import com.caldanor.bss.util.DangerWorkListNetUtil;
import com.caldanor.bss.util.DensityUtil;
import com.caldanor.bss.util.bitmap.BitmapUtil;
import com.caldanor.bss.view.DateTimePickerDialog;
import com.caldanor.common.view.CustomProgressDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 隐患上传
 *
 */
@SuppressLint("HandlerLeak")
public class YinHuanUpActivity extends TabActivity implements
        OnClickListener {
    private TabHost tabhost;
    private TextView tv_sound;
    private DeclareVar var;
    /**
     * Category of the report, read from the "type" intent extra. Three of its values make the
     * point spinner required, and it is passed to every DAO query and to the upload JSON.
     */
    private String type;
    /**
     * Account id taken from the application object. The whole UI is wired only when it is
     * non-empty.
     */
    private String userId;
    /**
     * Message codes sent to adapterHandler to say which spinner adapter has finished loading: 0
     * for city, 1 for county, 2 for point.
     */
    private final int CITY_OK = 0;
    private final int COUNTY_OK = 1;
    private final int STAG_OK = 2;
    /**
     * Path of the most recent photo file. getFileName sets it before the camera is launched,
     * addMessage overwrites that file in place, and save stores only this one path.
     */
    String fileName;
    /**
     * File URI handed to the camera as EXTRA_OUTPUT. It is set to null once the result is
     * processed, so the result handler adds each capture only once.
     */
    Uri imageUri;
    private Gallery iv_photo;
    private Button picbtn;
    private Button soundbtn;
    private Button okmsbtn;
    private Button savlocbtn;
    private Spinner sp_city;
    private Spinner sp_county;
    private Spinner sp_stag;
    private EditText et_dwCompany;
    private Button btn_cltime;
    private EditText et_dangerType;
    private Spinner sp_dangerClass;
    private EditText et_maintain_object;
    private EditText dangerDesciptionet;
    private Button backbtn;
    private ListView lv_uploadWorkList;
    /**
     * Date parts start at today's date in onCreate and change only through mDateSetListener1.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private String pictureTime; // 记录拍照时间
    private Calendar calendar; // 用于获取系统时间和日期
    private SpinnerAdapter cityAdapter;
    private SpinnerAdapter countyAdapter;
    private SpinnerAdapter stagAdapter;
    private YHImageAdapter imageAdapter;
    private String dangerDesc;
    private ByteArrayOutputStream baos;
    private String rootPath;
    private String imagePath;
    private File imageFile;
    private ProgressDialog progressDialog;
    private ValuesUtil cityInfo;
    private ValuesUtil countyInfo;
    private ValuesUtil pointInfo;
    private SpinnerAdapter classAdapter;
    private DangerAdapter dangerAdapter;
    private YinHuanDao dao;
    private String dimension;
    /**
     * Rows shown on the second tab. It stays null until that tab is first opened, and the observer
     * treats that null as "nothing to refresh".
     */
    private ArrayList<YinHuanInfo> infos;
    private String soundPath;
    private String TAG = "ClientDangerUploadActivity";
    /**
     * Labels for the danger-class spinner. The selected label string itself is saved and uploaded
     * as the danger level, and reset() selects index 0.
     */
    private static final String arr_dangerClass[] = { "一级", "二级", "三级", "四级" };
    /**
     * Content URI watched by myObServer. It is registered with notifyForDescendants false, so only
     * this exact URI triggers a refresh.
     */
    private final Uri clientUri = Uri.parse("content://com.caldanor.bss/yinhuandata");
    private DatePickerDialog dp;
    
    //设置屏幕宽度和高度
    private int displayWidth;
    int screenWidth;
    int screenHeight;
    /**
     * Stream used to rewrite the last photo. It becomes non-null once any photo has been
     * processed, and save and submit both treat non-null as proof that a photo was taken.
     */
    FileOutputStream fOut = null;
    /**
     * Loading dialog shown only around the HTTP submit. It is separate from progressDialog, which
     * covers spinner loading.
     */
    private CustomProgressDialog cusprogressDialog = null;
    /**
     * Backing list of the gallery adapter. The photo button refuses to add more once it holds five
     * entries.
     */
    private List<YHPictureModel> picturelist = new ArrayList<YHPictureModel>();
    /**
     * Format used for the watermark time, for example "yyyy-MM-dd HH:mm:ss" gives seconds
     * precision.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    /**
     * Builds the tabs, sizes and wires the form, registers the observer and starts the chained
     * spinner loading. All of this happens only when a logged-in account id exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yinhuan_up_main);
        // The application object must be a DeclareVar, otherwise this cast throws.
        var = (DeclareVar) getApplication();
        userId = var.getacountID();
        // Later code calls type.equals without a null check, so the starting intent must supply
        // "type".
        type = getIntent().getStringExtra("type");
        dao = new YinHuanDao(this);
        if (!TextUtils.isEmpty(userId)) {
            displayWidth = CommonMethodsUtil.getScreenSizeW(this);
            CommonMethodsUtil.getScreenSizeH(this);
            tabhost = this.getTabHost();
            tabhost.addTab(tabhost
                    .newTabSpec("tab_1")
                    .setIndicator(
                            "上报隐患",
                            getResources().getDrawable(
                                    R.drawable.wrktabs1)).setContent(
                            R.id.tab1));
            tabhost.addTab(tabhost
                    .newTabSpec("tab_2")
                    .setIndicator(
                            "已填写未上传",
                            getResources().getDrawable(
                                    R.drawable.wrktabs2)).setContent(
                            R.id.tab2));

            // The third tab runs another activity inside the tab host and passes the category as
            // "major".
            Intent uploadedIntent = new Intent(this,
                    UploadedDangerWorkListActivity.class);
            uploadedIntent.putExtra("major", type);
            tabhost.addTab(tabhost
                    .newTabSpec("tab_3")
                    .setIndicator(
                            "已上传",
                            getResources().getDrawable(
                                    R.drawable.wrktabs3)).setContent(
                            uploadedIntent));

            TabWidget tabWidget = tabhost.getTabWidget();
            // Only tab children that are RelativeLayout instances get their title text restyled,
            // so other indicator layouts keep their defaults.
            for (int i = 0; i < 3; i++) {
                View v = tabWidget.getChildAt(i);
                if (v instanceof RelativeLayout) {
                    TextView tv = (TextView) tabhost.getTabWidget()
                            .getChildAt(i).findViewById(android.R.id.title);
                    tv.setTextSize(13);
                    tv.setTextColor(Color.WHITE);
                }
            }
            sp_city = (Spinner) findViewById(R.id.citysp);
            sp_county = (Spinner) findViewById(R.id.regionsp);
            sp_stag = (Spinner) findViewById(R.id.stagsp);
            et_dwCompany = (EditText) findViewById(R.id.et_dwCompany);
            btn_cltime = (Button) findViewById(R.id.btn_cltime);
            et_dangerType = (EditText) findViewById(R.id.et_dangerType);
            sp_dangerClass = (Spinner) findViewById(R.id.sp_dangerClass);
            ArrayAdapter<String> _Adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, arr_dangerClass);
            sp_dangerClass.setAdapter(_Adapter);
            et_maintain_object = (EditText) findViewById(R.id.et_maintain_object);
            dangerDesciptionet = (EditText) findViewById(R.id.dangerDesciptionet);
            iv_photo = (Gallery) findViewById(R.id.photoiv);
            imageAdapter = new YHImageAdapter(picturelist,YinHuanUpActivity.this);
            iv_photo.setAdapter(imageAdapter);
            iv_photo.setOnItemClickListener(galleryItemClick);    
            tv_sound = (TextView) findViewById(R.id.soundtv);
            picbtn = (Button) findViewById(R.id.picbtn);
            soundbtn = (Button) findViewById(R.id.soundbtn);
            savlocbtn = (Button) findViewById(R.id.savlocbtn);
            lv_uploadWorkList = (ListView) findViewById(R.id.savlvs);
            okmsbtn = (Button) findViewById(R.id.okmsbtn);
            backbtn = (Button) findViewById(R.id.backbtn);
            calendar = Calendar.getInstance();
            mYear = calendar.get(Calendar.YEAR);
            mMonth = calendar.get(Calendar.MONTH);
            mDay = calendar.get(Calendar.DAY_OF_MONTH);
            // A long press on the sound label offers menu item id 3, which onContextItemSelected
            // handles by deleting the recording file.
            tv_sound.setOnCreateContextMenuListener(new OnCreateContextMenuListener() {
                @Override
                public void onCreateContextMenu(ContextMenu menu, View v,
                        ContextMenuInfo menuInfo) {
                    menu.add(0, 3, 1, "删除录音");
                }
            });
            // Each form control is given 60% of the screen width, for example a displayWidth of
            // 1080 px gives 648 px.
            TableRow.LayoutParams params = new TableRow.LayoutParams(
                    (int) (displayWidth*0.6f),
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            
            TableRow.LayoutParams params2  = new TableRow.LayoutParams(
                    (int) (displayWidth*0.6f),
                    DensityUtil.dip2px(this, 70));
          
            sp_city.setLayoutParams(params);
            sp_county.setLayoutParams(params);
            sp_stag.setLayoutParams(params);
            et_dwCompany.setLayoutParams(params);

            btn_cltime.setLayoutParams(params);
            et_dangerType.setLayoutParams(params);
            sp_dangerClass.setLayoutParams(params);
            et_maintain_object.setLayoutParams(params);
            dangerDesciptionet.setLayoutParams(params);
            iv_photo.setLayoutParams(params);
            tv_sound.setLayoutParams(params);

            picbtn.setOnClickListener(this);
            soundbtn.setOnClickListener(this);
            savlocbtn.setOnClickListener(this);
            okmsbtn.setOnClickListener(this);
            backbtn.setOnClickListener(this);
            et_dwCompany.setOnClickListener(this);
            btn_cltime.setOnClickListener(this);
            /** 注册内容观察者 **/
            myObServer = new MyObServer(new Handler());
            // Registered here and unregistered in onDestroy. If the login check fails, it is never
            // registered, and onDestroy's null check covers that case.
            getContentResolver().registerContentObserver(clientUri, false,
                    myObServer);
            /**注册监听器  **/
            tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

                @Override
                public void onTabChanged(String tabId) {
                    if(tabId.equals("tab_2")){
                        loadUpdateWorkList();
                    }
                }
            });
            // Starts the loading chain. The city adapter is fetched off the UI thread and
            // installed by adapterHandler. Installing it selects an item, which fires the city
            // listener below, which fetches counties; the county adapter then fires the county
            // listener, which fetches points.
            showProgressDialog();
            new Thread() {
                public void run() {
                    cityAdapter = DangerWorkListNetUtil.getCity(
                            YinHuanUpActivity.this,
                            "/NetMaintain/controller/combo/");
                    adapterHandler.sendEmptyMessage(CITY_OK);
                };
            }.start();

            sp_city.setOnItemSelectedListener(new OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                        int position, long id) {
                    showProgressDialog();
                    new Thread() {
                        public void run() {
                            // The selected city is read on the worker thread, and its value is
                            // sent as the county query parameter.
                            ValuesUtil city = (ValuesUtil) sp_city
                                    .getSelectedItem();
                            countyAdapter = DangerWorkListNetUtil.getCounty(
                                    YinHuanUpActivity.this,
                                    "/NetMaintain/controller/combo/",
                                    city.getValue());
                            adapterHandler.sendEmptyMessage(COUNTY_OK);
                        };
                    }.start();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            sp_county.setOnItemSelectedListener(new OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                        int position, long id) {
                    final ValuesUtil county = (ValuesUtil) sp_county
                            .getSelectedItem();
                    // Only these three categories have a point level. For any other category the
                    // point label and spinner are hidden and sp_stag is never filled.
                    if (type.equals("基站") || type.equals("集客家客")
                            || type.equals("本地网传输")) {

                        showProgressDialog();
                        new Thread() {
                            public void run() {
                                stagAdapter = DangerWorkListNetUtil
                                        .getPoint(
                                                YinHuanUpActivity.this,
                                                "/NetMaintain/GdCommonController/getZhudian/",
                                                county.getValue());
                                adapterHandler.sendEmptyMessage(STAG_OK);
                            };
                        }.start();

                    } else {
                        TextView tv_satg = (TextView) findViewById(R.id.tv_satg);
                        tv_satg.setVisibility(View.GONE);
                        sp_stag.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

        } else {
            Toast.makeText(this, "您当前登录异常，请重新登录", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Closes the loading dialog first, then dispatches on msg.what: 88 passes the string in
     * msg.obj to getDataFromJson, and 99 shows a failure toast.
     */
    private Handler showHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            final String result = (String) (msg.obj);
            switch (msg.what) {
            case 88:
                getDataFromJson(result);
                break;
                
            case 99:
                Toast.makeText(YinHuanUpActivity.this, "提交失败，请与管理员联系！", Toast.LENGTH_SHORT).show();
                break;
            }
        };
    };
    /**
     * Created on the main thread, so results posted from worker threads are applied to spinners on
     * the UI thread. Any message closes the shared progress dialog. A null adapter means the fetch
     * produced nothing, so the spinner keeps its old content and the chain stops there.
     */
    private Handler adapterHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            switch (msg.what) {
            case CITY_OK:
                if (cityAdapter != null) {
                    sp_city.setAdapter(cityAdapter);
                }
                break;
            case COUNTY_OK:
                if (countyAdapter != null) {
                    sp_county.setAdapter(countyAdapter);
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
    private MyObServer myObServer;

    /**
     * Reloads the saved-but-not-uploaded list for this user and category. A click opens
     * DangerDetail with the same category and the clicked row. Positions index into infos, which
     * is the same list given to the adapter.
     */
    protected void loadUpdateWorkList() {
        infos = dao.findAllWorkList(userId, type);
        dangerAdapter = new DangerAdapter(this, infos, type);
        lv_uploadWorkList.setAdapter(dangerAdapter);
        lv_uploadWorkList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                YinHuanInfo info = infos.get(position);
                Intent DangerDetail1 = new Intent(YinHuanUpActivity.this,
                        DangerDetail.class);

                DangerDetail1.putExtra("major", type);
                // Passing the row through putExtra requires YinHuanInfo to be Serializable or
                // Parcelable.
                DangerDetail1.putExtra("dangerinfo", info);
                startActivity(DangerDetail1);
            }
        });
    }

    /**
     * Lazily creates a single dialog that all three spinner loads reuse. If the activity is
     * finishing and no dialog exists yet, it returns without showing anything.
     */
    protected void showProgressDialog() {
        if (!isFinishing()&&progressDialog == null) {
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
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Dispatches the form buttons. Save and submit each run their own full validation sequence,
     * stop at the first failure with a toast, and change nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
        case R.id.et_dwCompany:
            
            // Request code 100. onActivityResult accepts the answer only with result code 200,
            // putting the company name in the text and its id in the tag.
            Intent basenameIntent = new Intent(this,DWCompanyActivity.class);
            startActivityForResult(basenameIntent,100);
            
            break;
        case R.id.btn_cltime:
            // The picker writes the chosen time into the button text. Save and submit later append
            // ":00", so the text is expected to end at minutes.
            DateTimePickerDialog dialog = new DateTimePickerDialog (this);
            dialog.dateTimePicKDialog(btn_cltime, 0);

            break;
        case R.id.picbtn:
            // A size above 4 means five photos are already attached, so this caps attachments at
            // five.
            if(picturelist.size()>4){
                Toast.makeText(this, "最多支持5个文件上传！", Toast.LENGTH_SHORT).show();
            }else{
                // getFileName picks a fresh path. The camera writes the full-size image straight
                // to it, and request code 10000 brings control back to onActivityResult.
                getFileName();
                imageFile = new File(fileName);
                imageUri =Uri .fromFile(imageFile);
                intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, 10000);
            }
            break;

        case R.id.soundbtn:
            // Request code 20000. The recorder's "filepath" extra becomes the sound label text,
            // and that text is what gets saved or uploaded.
            Intent soundintent = new Intent(this,SoundRecorderActivity.class);
            startActivityForResult(soundintent, 20000);
            break;

        case R.id.savlocbtn:
            cityInfo = (ValuesUtil) sp_city.getSelectedItem();
            if (cityInfo == null) {
                Toast.makeText(this, "没有获取到地市信息", Toast.LENGTH_SHORT).show();
                break;
            }
            if (TextUtils.isEmpty(cityInfo.getText())) {
                Toast.makeText(this, "地市不能为空", Toast.LENGTH_SHORT).show();
                break;
            }
            countyInfo = (ValuesUtil) sp_county.getSelectedItem();
            if (countyInfo == null) {
                Toast.makeText(this, "没有获取到区县信息", Toast.LENGTH_SHORT).show();
                break;
            }
            if (TextUtils.isEmpty(countyInfo.getText())) {
                Toast.makeText(this, "区县不能为空", Toast.LENGTH_SHORT).show();
                break;
            }
            // The point is read for every category but validated only for the three that show the
            // point spinner.
            pointInfo = (ValuesUtil) sp_stag.getSelectedItem();
            if (type.equals("基站") || type.equals("集客家客")
                    || type.equals("本地网传输")) {
                if (pointInfo == null) {
                    Toast.makeText(this, "没有获取到驻点信息", Toast.LENGTH_SHORT)
                            .show();
                    break;
                }
                if (TextUtils.isEmpty(pointInfo.getText())) {
                    Toast.makeText(this, "驻点不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
            }
            // The danger-class spinner uses a fixed four-item adapter, so a selection is always
            // present here.
            final String dangerlevel = sp_dangerClass.getSelectedItem()
                    .toString().trim();
            String dwCompany = et_dwCompany.getText().toString();
            // The placeholder prompt text counts as empty, the same as blank input.
            if (TextUtils.isEmpty(dwCompany) || dwCompany.equals("请单击选择代维公司")) {
                Toast.makeText(this, "请单击选择代维公司", Toast.LENGTH_SHORT).show();
                break;
            }
            String cltime = btn_cltime.getText().toString();
            if (TextUtils.isEmpty(cltime) || cltime.equals("请单击选择日期")) {
                Toast.makeText(this, "请单击选择日期", Toast.LENGTH_SHORT).show();
                break;
            }
            dimension = et_maintain_object.getText().toString().trim();   
            if (TextUtils.isEmpty(dimension)) {
                Toast.makeText(this, "维护对象不能为空", Toast.LENGTH_SHORT).show();
                break;
            } 
            // Strips the characters listed in the class (spaces, plus signs, tabs, line breaks and
            // apostrophes) anywhere in the text, for example "A B+C" becomes "ABC".
            dimension = dimension.replaceAll("[  +\\t\\n\\r\\']", "").trim();
            String dangerType = et_dangerType.getText().toString();
            if (TextUtils.isEmpty(dangerType) || dangerType.equals("请输入隐患类型")) {
                Toast.makeText(this, "请输入隐患类型", Toast.LENGTH_SHORT).show();
                break;
            }
            dangerType = dangerType.replaceAll("[  +\\t\\n\\r\\']", "");

            dangerDesc = dangerDesciptionet.getText().toString().trim();
            if (TextUtils.isEmpty(dangerDesc)) {
                Toast.makeText(this, "隐患描述不能为空", Toast.LENGTH_SHORT).show();
                break;
            }
            
            // A non-null stream stands for "a photo exists". Without a photo the record is not
            // saved.
            if (fOut == null) {
                Toast.makeText(this, "请您拍照", Toast.LENGTH_SHORT).show();
                break;
            }

            soundPath = tv_sound.getText().toString();
            
            // Duplicates are detected by user, category, maintained object and description. An
            // existing match blocks a second save.
            if(dao.findWorkList(userId, type, dimension, dangerDesc)){
                Toast.makeText(this, "数据已存在，请不要重复保存", Toast.LENGTH_SHORT).show();
                break;
            }

           
            // Adds seconds to the picker text, for example a value ending "10:30" becomes
            // "10:30:00".
            cltime += ":00";

            // For the three point-level categories the point value and text are stored. Other
            // categories store empty strings in those two columns.
            if (type.equals("基站") || type.equals("集客家客")
                    || type.equals("本地网传输")) {
                dao.addWorkList(
                        cityInfo.getValue(), 
                        cityInfo.getText(), 
                        countyInfo.getValue(),
                        countyInfo.getText(), 
                        pointInfo.getValue(), 
                        pointInfo.getText(),
                        type, 
                        cltime, 
                        dangerDesc, 
                        dimension, 
                        fileName,
                        soundPath, 
                        userId, 
                        et_dwCompany.getTag().toString(),
                        et_dwCompany.getText().toString(), 
                        dangerType, 
                        dangerlevel);

            } else {
                dao.addWorkList(
                        cityInfo.getValue(), 
                        cityInfo.getText(), 
                        countyInfo.getValue(),
                        countyInfo.getText(), 
                        "", 
                        "", 
                        type, 
                        cltime, 
                        dangerDesc, 
                        dimension,
                        fileName, 
                        soundPath, 
                        userId, 
                        et_dwCompany.getTag().toString(),
                        et_dwCompany.getText().toString(), 
                        dangerType, 
                        dangerlevel);

            }
           
            // Re-queries with the same key to confirm the insert. Only on a confirmed row is the
            // form partly reset.
            if(dao.findWorkList(userId, type, dimension, dangerDesc)){
                Toast.makeText(this, "本地保存成功", Toast.LENGTH_SHORT).show();
                reset();
            }else
                Toast.makeText(this, "本地保存失败", Toast.LENGTH_SHORT).show();
            break;

        case R.id.okmsbtn:
            submit();

            break;
        case R.id.backbtn:
            // Opens MainActivity as a new activity rather than finishing this one.
            Intent backIntent = new Intent(this, MainActivity.class);
            startActivity(backIntent);
            break;
        }

    }

    /**
     * Handles three request codes: camera 10000, recorder 20000 and company picker 100.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera result is processed whatever the result code is. Only the imageUri guard
        // decides whether a picture is added.
        if (requestCode == 10000) {
            var = (DeclareVar) getApplication();
            userId = var.getacountID();
            if (imageUri != null) {
                YHPictureModel picture = new YHPictureModel();
                picture.setUri(imageUri);
                picture.setFileName(fileName);            
                // addMessage rewrites the file with the watermark before initBitmap decodes it, so
                // the gallery thumbnail shows the stamped image.
                addMessage(picture,imageUri);
                initBitmap(picture);
                picturelist.add(picture);
                imageAdapter.notifyDataSetChanged();
                imageUri = null;
            }

        } else if (requestCode == 20000) {
            if (data != null) {
                soundPath = data.getStringExtra("filepath");
                tv_sound.setText(soundPath);
            }
        }else if(requestCode == 100 && resultCode== 200){
            if (data != null) {
                et_dwCompany.setText(data.getStringExtra("name"));
                et_dwCompany.setTag(data.getStringExtra("id"));
            }
        }
    }

    /**
     * Uploads the form directly, without the duplicate check and without storing it locally. Every
     * photo in picturelist and an existing sound file go as multipart parts beside a JSON "param"
     * field.
     */
    private void submit() {
        String url = Constant.YINHUANG_SUBMIT;
        // The photo check comes first here, before the location and field checks.
        if (fOut == null) {
            Toast.makeText(this, "请您拍照", Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(fileName);
        Log.e("file", file.length()+"");
        cityInfo = (ValuesUtil) sp_city.getSelectedItem();
        if (cityInfo == null) {
            Toast.makeText(this, "没有获取到地市信息", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(cityInfo.getText())) {
            Toast.makeText(this, "地市不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        countyInfo = (ValuesUtil) sp_county.getSelectedItem();
        if (countyInfo == null) {
            Toast.makeText(this, "没有获取到区县信息", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(countyInfo.getText())) {
            Toast.makeText(this, "区县不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        pointInfo = (ValuesUtil) sp_stag.getSelectedItem();
        if (type.equals("基站") || type.equals("集客家客")
                || type.equals("本地网传输")) {
            if (pointInfo == null) {
                Toast.makeText(this, "没有获取到驻点信息", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(pointInfo.getText())) {
                Toast.makeText(this, "驻点不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        final String dangerlevel = sp_dangerClass.getSelectedItem()
                .toString().trim();
        String dwCompany = et_dwCompany.getText().toString();
        if (TextUtils.isEmpty(dwCompany) || dwCompany.equals("请单击选择代维公司")) {
            Toast.makeText(this, "请单击选择代维公司", Toast.LENGTH_SHORT).show();
            return;
        }
        String cltime = btn_cltime.getText().toString();
        if (TextUtils.isEmpty(cltime) || cltime.equals("请单击选择日期")) {
            Toast.makeText(this, "请单击选择日期", Toast.LENGTH_SHORT).show();
            return;
        }
        dimension = et_maintain_object.getText().toString().trim();
	    if (TextUtils.isEmpty(dimension)) {
	        Toast.makeText(this, "维护对象不能为空", Toast.LENGTH_SHORT).show();
	        return;
	    } 
        dimension = dimension.replaceAll("[  +\\t\\n\\r\\']", "").trim();
        String dangerType = et_dangerType.getText().toString();
        if (TextUtils.isEmpty(dangerType) || dangerType.equals("请输入隐患类型")) {
            Toast.makeText(this, "请输入隐患类型", Toast.LENGTH_SHORT).show();
            return;
        }
        dangerType = dangerType.replaceAll("[  +\\t\\n\\r\\']", "");
        dangerDesc = dangerDesciptionet.getText().toString().trim();
        if (TextUtils.isEmpty(dangerDesc)) {
            Toast.makeText(this, "隐患描述不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        soundPath = tv_sound.getText().toString();
            
            cltime += ":00";
            
            // fileKey lists the part names used for the photos, for example three pictures give
            // ["file_image_0","file_image_1","file_image_2"], matching the parts added below.
            JSONObject jsonObj = new JSONObject();
            JSONArray fileArray = new JSONArray();
        RequestParams params = new RequestParams();
        for(int i=0;i<picturelist.size();i++){
            fileArray.put("file_image_"+i);
            params.addBodyParameter("file_image_"+i, new File(picturelist.get(i).getFileName()));
        }
            // The sound part is attached only when a file exists at the label's path.
            File uploadSound = new File(soundPath);
        if (uploadSound.exists())
        params.addBodyParameter("sound", uploadSound);
        // Only the three point-level categories send the point text. Others send an empty "point".
        if (type.equals("基站") || type.equals("集客家客")
                || type.equals("本地网传输")) {
            try {
                jsonObj.put("maintainType", type);
                jsonObj.put("cityid", cityInfo.getValue());
                jsonObj.put("cityname", cityInfo.getText());
                jsonObj.put("countyid", countyInfo.getValue());
                jsonObj.put("countyname", countyInfo.getText());
                jsonObj.put("point", pointInfo.getText());
                jsonObj.put("companyId", et_dwCompany.getTag().toString());
                jsonObj.put("companyName", et_dwCompany.getText().toString());
                jsonObj.put("maintainobj", dimension);
                jsonObj.put("dangertype", dangerType);
                jsonObj.put("dangerlevel",dangerlevel);
                jsonObj.put("finishTimelimit", cltime);
                jsonObj.put("dangerdesc", dangerDesc);
                jsonObj.put("userid", userId);
                jsonObj.put("fileKey", fileArray);
            } catch (Exception e) {
            }
        params.addBodyParameter("param", jsonObj.toString());
        } else {
            try {
                jsonObj.put("maintainType", type);
                jsonObj.put("cityid", cityInfo.getValue());
                jsonObj.put("cityname", cityInfo.getText());
                jsonObj.put("countyid", countyInfo.getValue());
                jsonObj.put("countyname", countyInfo.getText());
                jsonObj.put("point", "");
                jsonObj.put("companyId", et_dwCompany.getTag().toString());
                jsonObj.put("companyName",et_dwCompany.getText().toString());
                jsonObj.put("maintainobj", dimension);
                jsonObj.put("dangertype", dangerType);
                jsonObj.put("dangerlevel",dangerlevel);
                jsonObj.put("finishTimelimit", cltime);
                jsonObj.put("dangerdesc", dangerDesc);
                jsonObj.put("userid",userId);
                jsonObj.put("fileKey", fileArray);
            } catch (Exception e) {
            }
        params.addBodyParameter("param", jsonObj.toString());
        }
        HttpUtils http = new HttpUtils();
        // 超时时间设为2分钟
        http.configTimeout(120000);
        // onStart shows the custom dialog. onFailure dismisses it and shows a toast. onSuccess
        // parses the body before dismissing it.
        http.send(HttpRequest.HttpMethod.POST, url,   params,new RequestCallBack<String>() {
        @Override
        public void onStart() {
            super.onStart();
            startProgressDialog();
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            super.onLoading(total, current, isUploading);
        }

        @Override
        public void onFailure(HttpException arg0, String arg1) {
            stopProgressDialog();
            Toast.makeText(YinHuanUpActivity.this, "数据加载失败！", Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onSuccess(ResponseInfo<String> arg0) {
            Log.e("查询基站列表返回数据：", arg0.result);
            parseResult(arg0.result);
            stopProgressDialog();
        }

    });
    
    }

    /**
     * Expects a single JSON object. A "success" of "true" shows a toast and closes the activity;
     * otherwise the "msg" text is shown. Parse errors are only printed.
     */
    private void getDataFromJson(String result) {
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(result);
            String str = jsonObj.getString("success");
            if ("true".equals(str)) {
                Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                str = jsonObj.getString("msg");
                Toast.makeText(this, "上传失败,原因是:"+str, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Item 2 redraws the gallery and drops baos. Item 3 deletes the recording file and clears the
     * label, but only when the file exists, so a missing file leaves the label text in place.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
    	switch (item.getItemId()) {
    	case 2:
    		iv_photo.invalidate();
    		baos = null;
    		break;
    	case 3:
    		File mfile = new File(tv_sound.getText().toString());
    		if (mfile.exists()) {
    			mfile.delete();
    			tv_sound.setText("");
    		}
    		break;
    	}
    	return super.onContextItemSelected(item);
    }

    /**
     * Uses external storage when it is mounted, otherwise the download cache directory. The images
     * folder is created on demand, and the name is the current time in milliseconds, for example
     * ".../images/123456789.jpg".
     */
    protected void getFileName() {
        boolean hasSDCard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (hasSDCard) {
            rootPath = Environment.getExternalStorageDirectory().toString();
        } else {
            rootPath = Environment.getDownloadCacheDirectory().toString();
        }
        String filePath = rootPath + File.separator + getPackageName()
                + File.separator + "images";
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        fileName = file.getPath() + File.separator + new Date().getTime()
                + ".jpg";
    }

    /**
     * Builds the gallery thumbnail by decoding through the content resolver with sample size 5. If
     * the file cannot be opened, the picture keeps no bitmap.
     */
    protected void initBitmap(final YHPictureModel picture) {
        Bitmap bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 5;
        ContentResolver cr = this.getContentResolver();
        try {
            bitmap = BitmapFactory.decodeStream(cr.openInputStream(picture.getUri()),
                    null, options);
            picture.setBitmap(bitmap);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Shrinks, watermarks and re-encodes the photo at fileName, then writes it back over the same
     * file and leaves fOut set.
     */
    private void addMessage(YHPictureModel picture,Uri uri){
    	Bitmap bitmap;
    	int w;
    	int h;
        //加载位图时指定高和宽，防止OOM的产生  
        BitmapFactory.Options facOpt = new BitmapFactory.Options();  
        // The first decode reads only the dimensions, so no pixels are loaded.
        facOpt.inJustDecodeBounds = true;  
        BitmapFactory.decodeFile(fileName, facOpt);  
        facOpt.inJustDecodeBounds = false;  
        w = facOpt.outWidth;  
        h = facOpt.outHeight;  
         Log.e("addMessage",h+"    "+w);
        int be = 1;//be=1表示不缩放  
       float hh = 800f;//这里设置高度为800  
       float ww = 480f;//这里设置宽度为480  
        // For example 3264x2448 is landscape over 480, giving be = (int)(3264/480) = 6. 2448x3264
        // is portrait over 800, giving (int)(3264/800) = 4. A square image matches neither branch
        // and stays at 1.
        if (w > h && w > ww) {//如果宽度大的话根据宽度固定大小缩放  
            be = (int) (facOpt.outWidth / ww);  
        } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放  
            be = (int) (facOpt.outHeight / hh);  
        }  
        if (be <= 0)  
            be = 1;  
        facOpt.inSampleSize = be;  
        bitmap = BitmapFactory.decodeFile(fileName, facOpt);//文件图 
        bitmap=BitmapUtil.compressImage(waterMarkBitmap(picture,bitmap));//转换对象
       
        try {
            fOut = new FileOutputStream(fileName);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
       
       // JPEG quality 100 rewrites the file that the camera wrote, so later uploads and saves use
       // the processed image.
       bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        Log.e("bitmap",bitmap.getHeight()+"   "+bitmap.getWidth());
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    // 加水印 也可以加文字
    public Bitmap waterMarkBitmap(YHPictureModel picture,Bitmap src) {
        
        // A failed decode gives null, which is returned unchanged.
        if (src == null) {
            return null;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        // The source is copied into a new ARGB_8888 bitmap of the same size so that a canvas can
        // draw text onto it.
        Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);// 创建一个新的和SRC长度宽度一样的位图
        Canvas cv = new Canvas(newb);
        cv.drawBitmap(src, 0, 0, null);// 在 0，0坐标开始画入src
        //设置文字画笔的属性  字的类型  
        Typeface font = Typeface.create("宋体", Typeface.NORMAL);  
        TextPaint textPaint=new TextPaint();  
        textPaint.setColor(Color.RED); 
        textPaint.setTypeface(font);  
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.water_text_size));  
        
        // The stamped time is when processing runs, not a time read from the photo, and it is also
        // recorded on the picture model.
        pictureTime = sdf.format(new Date()); //打印的拍摄时间
        picture.setPictureTime(pictureTime);
        // Text starts at x equal to the text size, and the baseline is h - 20 because the 1.5
        // factor is multiplied by 0. For example h = 600 puts the baseline at 580.
        cv.drawText("拍照时间：" + pictureTime,  
         textPaint.getTextSize(), (int)(h-(20+textPaint.getTextSize()*1.5*(0))),  
        textPaint);   
        cv.save(Canvas.ALL_SAVE_FLAG);// 保存
        cv.restore(); 
        Log.e("newb",newb.getHeight()+"  "+newb.getWidth());
        return newb;
    }
    /**
     * Resets the spinners to their first items and clears the type, object and sound text. The
     * description, company, date and photos are left as they are.
     */
    private void reset() {
        sp_city.setSelection(0);
        sp_county.setSelection(0);
        sp_stag.setSelection(0);
        sp_dangerClass.setSelection(0);
        et_dangerType.setText("");
        et_maintain_object.setText("");
        tv_sound.setText("");
    }
/**
 * Opens the full-size viewer, passing the tapped picture's URI as the "uri" string.
 */
OnItemClickListener galleryItemClick = new OnItemClickListener(){

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position,
            long arg3) {

        Intent intent = new Intent(YinHuanUpActivity.this,PhotoViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("uri", picturelist.get(position).getUri().toString());
        intent.putExtras(bundle);
        startActivity(intent);
     
    }
    
};
/**
 * Formats the chosen date as yyyy-MM-dd with zero padding. The month is 0-based, so month 2 and
 * day 5 give "-03-05".
 */
private DatePickerDialog.OnDateSetListener mDateSetListener1 = new DatePickerDialog.OnDateSetListener() {
    public void onDateSet(DatePicker dp, int year, int month, int day) {
        mYear = year;
        mMonth = month;
        mDay = day;
        btn_cltime.setText(mYear + "-"+ ((mMonth + 1)<10?("0"+(mMonth + 1)):(mMonth + 1))+ "-"+ (mDay<10?("0"+mDay):mDay));

    }
};
/**
 * Rebuilds the saved list only after the second tab has loaded once. The main-thread handler makes
 * onChange run on the UI thread, where the list view can be touched.
 */
private class MyObServer extends ContentObserver {

    public MyObServer(Handler handler) {
        super(handler);
    }

    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        if (infos != null && dangerAdapter != null) {
            infos = dao.findAllWorkList(var.getacountID(), type);
            dangerAdapter = new DangerAdapter(YinHuanUpActivity.this, infos, type);
            lv_uploadWorkList.setAdapter(dangerAdapter);
        }
    }
}
@Override
protected void onDestroy() {
    if (myObServer != null) {
        getContentResolver().unregisterContentObserver(myObServer);
    }
    super.onDestroy();
}
/**
 * Creates the dialog lazily. stopProgressDialog sets it back to null, so each submit gets a fresh
 * one.
 */
private void startProgressDialog(){
    if (cusprogressDialog == null){
        cusprogressDialog = CustomProgressDialog.
                createDialog(YinHuanUpActivity.this);
    }
    cusprogressDialog.show();
}
   // 关闭加载小图标
private void  stopProgressDialog(){
    if (cusprogressDialog != null){
        cusprogressDialog.dismiss();
        cusprogressDialog = null;
    }
}
/**
 * Expects a JSON array and shows one toast per element, based on its "success" and "msg" fields. A
 * body that is not an array is only logged.
 */
private void parseResult(String result) {
    try {
        JSONArray jsonArray = new JSONArray(result);
        for(int i=0;i<jsonArray.length();i++){
            JSONObject jsonObj = jsonArray.getJSONObject(i);
            String str = jsonObj.getString("success");
            if ("true".equals(str)) {
                Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
            } else {
                str = jsonObj.getString("msg");
                Toast.makeText(this, "上传失败,原因是:"+str, Toast.LENGTH_SHORT).show();
            }
        }
    } catch (JSONException e) {
        e.printStackTrace();
    }
    
}

}
