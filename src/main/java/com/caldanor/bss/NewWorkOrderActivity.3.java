package com.caldanor.bss;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import com.caldanor.bss.adapter.GongchengTab2ListAdapter;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.DBHelper;
import com.caldanor.bss.common.HTTPConnectionManager;
import com.caldanor.bss.controlList.GonchengWorkInfo;
import com.caldanor.bss.controlList.GonchengWorkInfoBD;
import com.caldanor.bss.controlList.GonchengWorkInfoGX;
import com.caldanor.bss.controlList.GonchengWorkInfoJK;
import com.caldanor.bss.controlList.GonchengWorkInfoZF;
import com.caldanor.bss.networkUtil.NewNetUtil;
import com.caldanor.bss.util.StringUtil;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;

/**
 * 工程
 * 
 */
public class NewWorkOrderActivity extends allList {

    private EditText et_list_zy_ybwsc_gd;
    private ListView lv_ybwsc_list_gd;
    public CheckBox cb_ybwsc_list_gd;
    public Button btn_ybwsc_list_gd;
    private GongchengTab2ListAdapter yinhuanad;
    private DBHelper dbHelper;
    private LinkedList<GonchengWorkInfo> tab2ListInfo;
    private LinkedList<GonchengWorkInfoBD> tab2ListInfoBD;
    private LinkedList<GonchengWorkInfoGX> tab2ListInfoGX;
    private LinkedList<GonchengWorkInfoZF> tab2ListInfoZF;
    private LinkedList<GonchengWorkInfoJK> tab2ListInfoJK;
    private PopupWindow menu;
    private Button btnSubmit;
    private String detailPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/gdDetail/";
    private String secondPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/secondValidation/";
    private AlertDialog menuDialog_gd;
    private View menuView_gd;
    private String zyTypeYbwsc = "基站及配套设施";
    /**
     * Gate for the select-all listener. When it is false, one checked-state change is ignored and
     * the flag is set back to true. This lets code change the box without running the select-all
     * logic.
     */
    public boolean isCbSelf = true;

    /***
     * 未完成入口事件
     */
    private void setYbwscControllerListener() {
        // Wires up every control on the unfinished-orders screen: the select-all box, the
        // profession picker, and item clicks and long-clicks on the order list. The views must be
        // looked up before any listener is attached. The list and the submit popup act on
        // whichever profession is named in zyTypeYbwsc at the moment of the click.
        cb_ybwsc_list_gd = (CheckBox) findViewById(R.id.cb_ybwsc_list_gd); // 反选
        btn_ybwsc_list_gd = (Button) findViewById(R.id.btn_ybwsc_list_gd); // 是否可用
        lv_ybwsc_list_gd = (ListView) findViewById(R.id.lv_ybwsc_list_gd);
        cb_ybwsc_list_gd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Nothing happens until the list adapter exists. A change made before the list is
                // loaded does not reset isCbSelf either.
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

                        // Refreshes the list rows after the box changes state.
                        yinhuanad.notifyDataSetChanged();
                    }
                    // Always reset, so a suppressed change affects only the single callback that
                    // follows.
                    isCbSelf = true;
                }
            }
        });
        et_list_zy_ybwsc_gd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text of the profession field picks the data list and the server
                // controller for both click handlers. Any text that matches none of the known
                // names falls back to the 基站 list and the GdCommonController paths.
                zyTypeYbwsc = s.toString().trim();
            }
        });

        // 长按事件
        lv_ybwsc_list_gd.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View anchor, final int position, long id) {

                // The submit button's handler is replaced on every long press. The popup therefore
                // always submits the row that was long-pressed last. position is captured as final
                // for the dialog and the worker thread.
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(NewWorkOrderActivity.this);
                        builder.setMessage("确认提交？").setCancelable(false)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, int id) {

                                        // Guards against a second quick tap starting a second
                                        // submit thread for the same order.
                                        if (!CommonMethodsUtil.isFastDoubleClick()) {
                                            showDialog(2);
                                            new Thread(new Runnable() {


                                                @Override
                                                public void run() {
                                                    String[] sp = ConfigUtils.getInstances()
                                                            .getServerPath(NewWorkOrderActivity.this).split(":");
                                                    // Read once, so the thread keeps one profession for
                                                    // the whole request even if the field changes while
                                                    // it runs.
                                                    String zyType = zyTypeYbwsc;
                                                    String xunjianId;
                                                    String worktype;
                                                    String workname;
                                                    String requestStr;
                                                    if ("基站及配套设施".equals(zyType)) {
                                                        // The template is assigned again before formatting
                                                        // because the formatted URL is written back into
                                                        // this same field. Without this, the next submit
                                                        // would format an already filled-in URL instead of
                                                        // the template.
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
                                                        xunjianId = tab2ListInfoZF.get(position).getWorkId();
                                                        worktype = tab2ListInfoZF.get(position).getWorktype();
                                                        workname = tab2ListInfoZF.get(position).getWorkName();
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
                                                    secondPaths = String.format(secondPaths, sp[0], sp[1]);


                                                    // Blocking network call, which is why this runs on a
                                                    // worker thread rather than the UI thread.
                                                    String result = NewNetUtil.get(secondPaths, requestStr);
                                                   
                                                    // Sent before the result is examined, so the handler
                                                    // receives it after every reply, valid or not.
                                                    pdHandler.sendEmptyMessage(-2);
                                                    // Only a reply accepted by isResultValidate leads to
                                                    // a local delete or a message 7. Other replies send
                                                    // only the -2 above.
                                                    if (StringUtil.isResultValidate(result)) {
                                                        // "complete" means the order passed second
                                                        // validation. Its local copy is removed from the
                                                        // table for its profession, then message 5 is sent.
                                                        if ("complete".equals(result)) {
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
                                                            } else {
                                                                // 把该工单从工程本地删除
                                                                dbHelper.delteGongchengInfo(xunjianId, worktype);
                                                            }

                                                            pdHandler.sendEmptyMessage(5);

                                                        } else {
                                                            // Any other valid reply sends message 7. The order's
                                                            // id, type and name go in the bundle under the keys
                                                            // gdID, gdType and gdName.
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
                                            // 初始化工程下拉列表
                                            initListYbwsc();
                                            // Closes both the confirm dialog and the popup menu
                                            // once submission has started.
                                            dialog.cancel();
                                            menu.dismiss();
                                        }

                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Cancel also dismisses the popup, so no menu is left open
                                        // for a row the user backed out of.
                                        dialog.cancel();
                                        menu.dismiss();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                });

                // The popup is shown beside the pressed row. The x offset is five times the
                // getScreenSizeW value, and the y offset of minus the row height lifts the popup
                // to the row's own line.
                menu.showAsDropDown(anchor, CommonMethodsUtil.getScreenSizeW(NewWorkOrderActivity.this) * 5, -anchor.getHeight());

                // Returning true consumes the long press, so the item-click handler does not also
                // open the detail page.
                return true;
            }
        });
        lv_ybwsc_list_gd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Progress dialog 1 stays up until the handler receives -1 or 3.
                showDialog(1);
                // 启动子线程请求工单详细信息
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String requeststr = null;

                        HTTPConnectionManager httpconn = HTTPConnectionManager.getInstances();

                        String[] sp = ConfigUtils.getInstances().getServerPath(NewWorkOrderActivity.this).split(":");

                        // Same single read of the profession as in submit, so the chosen list, URL
                        // and detail screen all agree.
                        String zyType = zyTypeYbwsc;
                        Intent it = new Intent();

                        String xunjianId;
                        String worktype;
                        String workname;
                        if ("基站及配套设施".equals(zyType)) {// 若为基站
                            // Reset to the template for the same reason as secondPaths: line 429
                            // writes the formatted URL back into this field.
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
                                // An unrecognised order type sends message 3 and stops. No request
                                // is made and no screen is opened.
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
                                // 集客家客 fault orders open their own detail screen, unlike the
                                // shared GuzhangDetailActivity used by 基站, 本地网传输 and 传输干线.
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
                            detailPaths = "http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/gdDetail/";
                            // 获取选中项目的工单id及工单类型
                            xunjianId = tab2ListInfoZF.get(position).getWorkId();
                            worktype = tab2ListInfoZF.get(position).getWorktype();
                            workname = tab2ListInfoZF.get(position).getWorkName();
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
                            // This class is only a placeholder. Every branch below either replaces
                            // it or returns.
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
                        // Host and port from sp are filled into the detail URL template.
                        detailPaths = String.format(detailPaths, sp[0], sp[1]);
                        // 混合请求字串
                        try {
                            // The JSON-like query is URL-encoded and appended straight to the
                            // path, not sent as a parameter. If encoding fails, requeststr stays
                            // null and the text "null" is appended.
                            requeststr = URLEncoder.encode("{workId:'" + xunjianId + "',workType:'" + worktype + "'}", "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // 请求并得到返回字串
                        // 混合连接字串
                        String returnstr = httpconn.returnRequestData1(detailPaths + requeststr);
                        // 把返回数据传至下一页面处理
                        it.putExtra("detailStr", returnstr);
                        it.putExtra("gdID", xunjianId);
                        it.putExtra("worktype", worktype);
                        it.putExtra("workname", workname);

                        // The detail screen is opened and this list is closed, so returning from
                        // the detail screen does not land back here. Message -1 follows to let the
                        // handler clear dialog 1.
                        startActivity(it);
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
                // The profession picker dialog is built once around menuView_gd and reused on
                // later taps, so the same view is never attached to a second dialog.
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

}
