package com.caldanor.bss;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.HTTPConnectionManager;
import com.caldanor.bss.gdmanager.bean.GdListItemInfo;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public class GdManagerListActivity extends allList {

    private DeclareVar declareVar;
    private String userId;
    private String detailPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/gdDetail/";
    private String source = "bd";
    private ArrayList<GdListItemInfo> gdListItemInfoS; // 整个list的数组

    /**
     * Opens the detail screen for the list row at position. The request runs on a background
     * thread, and only pdHandler messages report back. position must be a valid index into
     * gdListItemInfoS.
     */
    private void initInDetail(int position) {
        final String workNo = gdListItemInfoS.get(position).getGdNo();

        // An empty work number is stored as "" rather than skipped, so declareVar never keeps the
        // number from a previously opened order.
        if (TextUtils.isEmpty(workNo)) {
            Toast.makeText(this, "获取工单ID失败，服务器端将无法显示该工单的处理轨迹！", Toast.LENGTH_LONG)
                    .show();
            declareVar.setWorkNo("");
        } else {
            declareVar.setWorkNo(workNo);
        }

        // These values are copied into final locals so the anonymous Runnable below can capture
        // them. The list itself is not read from the background thread.
        final String xunjianId = gdListItemInfoS.get(position).getGdId();// 获取工单id
        final String worktype = gdListItemInfoS.get(position).getGdType();
        gdListItemInfoS.get(position).getIsNewInterface();
        final String zyType = gdListItemInfoS.get(position).getZyType();
        final String unilateral = gdListItemInfoS.get(position).getUnilateral();
        final String workname = gdListItemInfoS.get(position).getGdTitle();
        // From here on, detailPaths and source are fields written by this thread. Each branch
        // below sets detailPaths before it is formatted.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // Message 0 is sent before any request is built. Every path that ends without
                // opening a screen still sends a later message (-1, 111 or 77).
                pdHandler.sendEmptyMessage(0);
                String requeststr = null;
                try {
                    // Fault orders of type bd and gx are requested by userId and id. All others
                    // are requested by workId and workType. For example, xunjianId "A1" with
                    // worktype "巡检" encodes "{workId:'A1',workType:'巡检'}" into a query-safe path
                    // segment starting "%7BworkId%3A%27A1%27".
                    if (("bd".equals(zyType) || "gx".equals(zyType)) && "故障".equals(worktype)) {
                        requeststr = URLEncoder.encode("{" + "userId:'" + userId + "'" + ",id:'" + xunjianId +

                                "'}", "utf-8");
                    } else {
                        requeststr = URLEncoder.encode("{" + "workId:'" + xunjianId + "'" + ",workType:'" + worktype
                                +

                                "'}", "utf-8");
                        System.out.println("请求：{" + "workId:'" + xunjianId + "'" + ",workType:'" + worktype
                                +

                                "'}");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                HTTPConnectionManager httpconn = HTTPConnectionManager
                        .getInstances();
                // The server path must have the form host:port. sp[0] and sp[1] fill the %1$s and
                // %2$s placeholders at the format step, and a path without ':' leaves no sp[1].
                String[] sp = ConfigUtils.getInstances()
                        .getServerPath(GdManagerListActivity.this).split(":");
                String returnstr;
                Intent it = new Intent();
                // Each zyType picks a detail URL and a target activity from worktype. worktype
                // must be non-null, because it is compared with worktype.equals.
                if ("jz".equals(zyType)) {
                    it.putExtra("zyType", "jz");
                    detailPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/gdDetail/";
                    if (worktype.equals("工程验收")) {
                        it.setClass(GdManagerListActivity.this,
                                DaiweiDetailActivity.class);
                    } else if (worktype.equals("随工")) {
                        it.setClass(GdManagerListActivity.this,
                                SuigongDetailActivity.class);
                    } else if (worktype.equals("发电")) {
                        it.setClass(GdManagerListActivity.this,
                                FadianDetailActivity.class);
                    } else if (worktype.equals("资源核查")) {
                        it.setClass(GdManagerListActivity.this,
                                ZiyuanDetailActivity.class);
                    } else if (worktype.equals("故障")) {
                        it.setClass(GdManagerListActivity.this,
                                GuzhangDetailActivity.class);
                    } else if (worktype.equals("巡检")) {
                        it.setClass(GdManagerListActivity.this,
                                XunjianDetailActivity.class);
                    } else if (worktype.equals("隐患上报")) {
                        // Hidden-danger reports replace the request with a bare id and use a full
                        // URL with no placeholders. String.format leaves such a URL unchanged and
                        // ignores the unused host and port arguments.
                        it.setClass(GdManagerListActivity.this, YinHuanCLDetailActivity.class);
                        try {
                            requeststr = URLEncoder.encode("{id:'" + xunjianId + "'}",
                                    "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        detailPaths = "http://" + getResources().getString(R.string.serverpath)
                                + "/NetMaintain/hdrGdQuery/getGdDetail/";
                    } else {
                        // An unsupported work type sends 3 and then -1, in that order, and opens
                        // nothing.
                        pdHandler.sendEmptyMessage(3);
                        pdHandler.sendEmptyMessage(-1);
                        return;
                    }

                } else if ("bd".equals(zyType)) {
                    // The bd and gx branches also set source, which is only put into the intent
                    // for bd and gx fault orders.
                    detailPaths = "http://%1$s:%2$s/NetMaintain/lanGdCommonController/gdDetail/";
                    source = "bd";
                    it.putExtra("zyType", "bd");
                    if (worktype.equals("工程验收")) {
                        it.setClass(GdManagerListActivity.this, DaiweiDetailBDActivity.class);
                    } else if (worktype.equals("随工")) {
                        it.setClass(GdManagerListActivity.this,
                                SuigongDetailActivity.class);
                    } else if (worktype.equals("发电")) {
                        it.setClass(GdManagerListActivity.this,
                                FadianDetailActivity.class);
                    } else if (worktype.equals("资源核查")) {
                        it.setClass(GdManagerListActivity.this,
                                ZiyuanDetailBDActivity.class);
                    } else if (worktype.equals("故障")) {
                        // Unilateral fault orders use a different endpoint from bilateral ones.
                        // The check is case-insensitive, and any value other than "yes", including
                        // null, selects bilateral.
                        if ("yes".equalsIgnoreCase(unilateral)) {
                            detailPaths = "http://" + getResources().getString(R.string.serverpath)
                                    + "/NetMaintain/lanFaultGdQueryController/unilateralGdDetail/";
                        } else {
                            detailPaths = "http://" + getResources().getString(R.string.serverpath)
                                    + "/NetMaintain/lanFaultGdQueryController/bilateralGdDetail/";
                        }
                        it.setClass(GdManagerListActivity.this, GXGuzhangDetailActivity.class);
                    } else if (worktype.equals("巡检")) {
                        it.setClass(GdManagerListActivity.this, XunjianDetailBDActivity.class);
                    } else if (worktype.equals("隐患上报")) {
                        it.setClass(GdManagerListActivity.this, YinHuanCLDetailActivity.class);
                        try {
                            requeststr = URLEncoder.encode("{id:'" + xunjianId + "'}",
                                    "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        detailPaths = "http://" + getResources().getString(R.string.serverpath)
                                + "/NetMaintain/hdrGdQuery/getGdDetail/";
                    } else {
                        pdHandler.sendEmptyMessage(3);
                        pdHandler.sendEmptyMessage(-1);
                        return;
                    }
                } else if ("gx".equals(zyType)) {
                    it.putExtra("zyType", "gx");
                    detailPaths = "http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/gdDetail/";
                    source = "gx";
                    if (worktype.equals("工程验收")) {
                        it.setClass(GdManagerListActivity.this, DaiweiDetailActivity.class);
                    } else if (worktype.equals("随工")) {
                        it.setClass(GdManagerListActivity.this,
                                SuigongDetailActivity.class);
                    } else if (worktype.equals("资源核查")) {
                        it.setClass(GdManagerListActivity.this,
                                ZiyuanDetailActivity.class);
                    } else if (worktype.equals("故障")) {
                        if ("yes".equalsIgnoreCase(unilateral)) {//单边
                            detailPaths = "http://" + getResources().getString(R.string.serverpath)
                                    + "/NetMaintain/arteryFaultGdQueryController/unilateralGdDetail/";
                        } else {
                            detailPaths = "http://" + getResources().getString(R.string.serverpath)
                                    + "/NetMaintain/arteryFaultGdQueryController/bilateralGdDetail/";
                        }
                        it.setClass(GdManagerListActivity.this, GXGuzhangDetailActivity.class);
                    } else if (worktype.equals("巡检")) {
                        it.setClass(GdManagerListActivity.this,
                                XunjianDetailActivity.class);
                    } else if (worktype.equals("隐患上报")) {
                        it.setClass(GdManagerListActivity.this, YinHuanCLDetailActivity.class);
                        try {
                            requeststr = URLEncoder.encode("{id:'" + xunjianId + "'}",
                                    "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        detailPaths = "http://" + getResources().getString(R.string.serverpath)
                                + "/NetMaintain/hdrGdQuery/getGdDetail/";
                    } else {
                        pdHandler.sendEmptyMessage(3);
                        pdHandler.sendEmptyMessage(-1);
                        return;
                    }
                } else if ("jk".equals(zyType)) {
                    it.putExtra("zyType", "jk");
                    if (worktype.equals("工程验收")) {
                        it.setClass(GdManagerListActivity.this, DaiweiDetailBDActivity.class);
                    } else if (worktype.equals("随工")) {
                        it.setClass(GdManagerListActivity.this,
                                SuigongDetailActivity.class);
                    } else if (worktype.equals("资源核查")) {
                        it.setClass(GdManagerListActivity.this,
                                ZiyuanDetailBDActivity.class);
                    } else if (worktype.equals("故障")) {
                        it.setClass(GdManagerListActivity.this, GuzhangDetailJKActivity.class);
                    } else if (worktype.equals("家客装机")) {
                        it.setClass(GdManagerListActivity.this, ZhuangjiDetailJKActivity.class);
                    } else if (worktype.equals("巡检")) {
                        it.setClass(GdManagerListActivity.this, XunjianDetailBDActivity.class);
                    } else if (worktype.equals("投诉")) {
                        it.setClass(GdManagerListActivity.this, TouSuDetailActivity.class);
                    } else if (worktype.equals("隐患上报")) {
                        it.setClass(GdManagerListActivity.this, YinHuanCLDetailActivity.class);
                        try {
                            requeststr = URLEncoder.encode("{id:'" + xunjianId + "'}",
                                    "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        detailPaths = "http://" + getResources().getString(R.string.serverpath)
                                + "/NetMaintain/hdrGdQuery/getGdDetail/";
                    } else {
                        pdHandler.sendEmptyMessage(3);
                        pdHandler.sendEmptyMessage(-1);
                        return;
                    }
                    // This assignment comes after the worktype checks, so for jk it is the URL in
                    // effect at the format step.
                    detailPaths = "http://%1$s:%2$s/NetMaintain/clientGdCommonController/gdDetail/";
                } else if ("zf".equals(zyType)) {
                    it.putExtra("zyType", "zf");
                    if (worktype.equals("工程验收")) {
                        it.setClass(GdManagerListActivity.this, DaiweiDetailActivity.class);
                    } else if (worktype.equals("随工")) {
                        it.setClass(GdManagerListActivity.this,
                                SuigongDetailActivity.class);
                    } else if (worktype.equals("发电")) {
                        it.setClass(GdManagerListActivity.this,
                                FadianDetailZFActivity.class);
                    } else if (worktype.equals("资源核查")) {
                        it.setClass(GdManagerListActivity.this,
                                ZiyuanDetailActivity.class);
                    } else if (worktype.equals("故障")) {
                        it.setClass(GdManagerListActivity.this,
                                GuzhangDetailActivity.class);
                    } else if (worktype.equals("巡检")) {
                        it.setClass(GdManagerListActivity.this,
                                XunjianDetailActivity.class);
                    } else if (worktype.equals("隐患上报")) {
                        it.setClass(GdManagerListActivity.this, YinHuanCLDetailActivity.class);
                        try {
                            requeststr = URLEncoder.encode("{id:'" + xunjianId + "'}",
                                    "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        detailPaths = "http://" + getResources().getString(R.string.serverpath)
                                + "/NetMaintain/hdrGdQuery/getGdDetail/";
                    } else {
                        pdHandler.sendEmptyMessage(3);
                        pdHandler.sendEmptyMessage(-1);
                        return;
                    }
                    // This is the zf equivalent of the jk assignment above and is likewise applied
                    // after the worktype checks.
                    detailPaths = "http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/gdDetail/";
                } else if ("dh".equals(zyType)) {
                    it.putExtra("zyType", "dh");
                    if (worktype.equals("工程验收")) {
                        it.setClass(GdManagerListActivity.this, DaiweiDetailActivity.class);
                    } else if (worktype.equals("随工")) {
                        it.setClass(GdManagerListActivity.this,
                                SuigongDetailActivity.class);
                    } else if (worktype.equals("发电")) {
                        // Here only 发电 and 故障 set their own URL. The other dh work types format
                        // whatever detailPaths already holds.
                        detailPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/gdDetail/";
                        it.setClass(GdManagerListActivity.this,
                                FadianDetailActivity.class);
                    } else if (worktype.equals("资源核查")) {
                        it.setClass(GdManagerListActivity.this,
                                ZiyuanDetailActivity.class);
                    } else if (worktype.equals("故障")) {
                        it.setClass(GdManagerListActivity.this,
                                GuzhangDetailActivity.class);
                        detailPaths = "http://%1$s:%2$s/NetMaintain/rotorController/gdDetail/";
                    } else {
                        pdHandler.sendEmptyMessage(3);
                        pdHandler.sendEmptyMessage(-1);
                        return;
                    }
                } else {
                    // Any other or null zyType is treated as jz for both the intent extra and the
                    // URL.
                    it.putExtra("zyType", "jz");
                    if (worktype.equals("工程验收")) {
                        it.setClass(GdManagerListActivity.this, DaiweiDetailActivity.class);
                    } else if (worktype.equals("随工")) {
                        it.setClass(GdManagerListActivity.this,
                                SuigongDetailActivity.class);
                    } else if (worktype.equals("发电")) {
                        it.setClass(GdManagerListActivity.this,
                                FadianDetailActivity.class);
                    } else if (worktype.equals("资源核查")) {
                        it.setClass(GdManagerListActivity.this,
                                ZiyuanDetailActivity.class);
                    } else if (worktype.equals("故障")) {
                        it.setClass(GdManagerListActivity.this,
                                GuzhangDetailActivity.class);
                    } else if (worktype.equals("巡检")) {
                        it.setClass(GdManagerListActivity.this,
                                XunjianDetailActivity.class);
                    } else {
                        pdHandler.sendEmptyMessage(3);
                        pdHandler.sendEmptyMessage(-1);
                        return;
                    }
                    detailPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/gdDetail/";
                }

                // After this line, the detailPaths field holds a concrete URL. This is why every
                // branch above assigns the template again rather than relying on the initial
                // value.
                detailPaths = String.format(detailPaths, sp[0], sp[1]);
                // Hidden-danger reports are fetched with getJsonStrFromUrl. All other types go
                // through returnRequestData1.
                if("隐患上报".equals(worktype)){
                    returnstr = httpconn.getJsonStrFromUrl(detailPaths
                            + requeststr);
                }else {
                    returnstr = httpconn.returnRequestData1(detailPaths
                            + requeststr);
                }

                System.out.println("gdurl:" + detailPaths + requeststr);
                System.out.println("returnStr:" + returnstr);
                // A literal "true" response does not open a screen. It sends message 77 carrying
                // the order id in msg.obj.
                if (!TextUtils.isEmpty(returnstr) && "true".equals(returnstr)) {
                    Message msg = pdHandler.obtainMessage();
                    msg.obj = xunjianId;
                    msg.what = 77;
                    pdHandler.sendMessage(msg);
                }
                // 获取到详情
                else if (!TextUtils.isEmpty(returnstr)
                        && !"fail".equals(returnstr)) {
                    if (("bd".equals(zyType) || "gx".equals(zyType))
                            && "故障"
                            .equals(worktype)) {
                        // Since the response is already known to be non-empty here, only the
                        // literal text "null" can trigger message 111 in this check.
                        if ((returnstr == null) || ("".equals(returnstr))
                                || ("null".equals(returnstr))) {
                            pdHandler.sendEmptyMessage(111);
                            return;
                        }
                        // The bd and gx fault screens read the raw response from "gxdetailStr" and
                        // the order id from "id". The other screens use "detailStr" and "gdID".
                        it.putExtra("gxdetailStr", returnstr);
                        // 工单编号
                        it.putExtra("id", xunjianId);
                        it.putExtra("unilateral", unilateral);
                        it.putExtra("source", source);
                    } else if ("jz".equals(zyType) || "zf".equals(zyType)
                            || "dh".equals(zyType)) {
                        // A fault response whose isNewProcess value is "yes" switches the target
                        // to GuzhangDetailTwoActivity, overriding the class chosen earlier. The
                        // indexOf test means responses without that key are never parsed as JSON.
                        try {
                            // 判断是否是新的工单完成流程
                            if ("故障"
                                    .equals(worktype)
                                    && returnstr.indexOf("isNewProcess") >= 0
                                    && new JSONObject(returnstr).getString("isNewProcess").equals(
                                    "yes")) {
                                it.setClass(GdManagerListActivity.this, GuzhangDetailTwoActivity.class);
                            }
                            it.putExtra("zyType", zyType);
                            it.putExtra("detailStr", returnstr);
                            // 工单编号
                            it.putExtra("gdID", xunjianId);
                            it.putExtra("worktype", worktype);
                            it.putExtra("workname", workname);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        it.putExtra("zyType", zyType);
                        it.putExtra("detailStr", returnstr);
                        // 工单编号
                        it.putExtra("gdID", xunjianId);
                        it.putExtra("worktype", worktype);
                        it.putExtra("workname", workname);
                    }
                    // startActivity is called from this background thread, and -1 is sent only
                    // after it.
                    GdManagerListActivity.this.startActivity(it);
                    pdHandler.sendEmptyMessage(-1);
                } else {
                    // An empty response or "fail" sends 111 and opens nothing.
                    pdHandler.sendEmptyMessage(111);
                }
            }
        });
        t.start();
    }
}
