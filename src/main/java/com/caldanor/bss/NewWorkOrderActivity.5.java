package com.caldanor.bss;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import com.caldanor.bss.adapter.GongchengTab2ListAdapter;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.DBHelper;
import com.caldanor.bss.controlList.GonchengWorkInfo;
import com.caldanor.bss.controlList.GonchengWorkInfoBD;
import com.caldanor.bss.controlList.GonchengWorkInfoGX;
import com.caldanor.bss.controlList.GonchengWorkInfoJK;
import com.caldanor.bss.controlList.GonchengWorkInfoZF;
import com.caldanor.bss.location.db.dao.DHGDDBDao;
import java.util.LinkedList;

public class NewWorkOrderActivity extends allList {
	// 一步完成首页<gongcheng> tab2
	private LinkedList<GonchengWorkInfo> tab2ListInfo;// 所有工单信息列表。
	// 本地网传输
	private LinkedList<GonchengWorkInfoBD> tab2ListInfoBD;// 所有工单信息列表。
	// 传输干线
	private LinkedList<GonchengWorkInfoGX> tab2ListInfoGX;// 所有工单信息列表。
	// 集客家客
	private LinkedList<GonchengWorkInfoJK> tab2ListInfoJK;// 所有工单信息列表。
	// 直放站室分及WLAN
	private LinkedList<GonchengWorkInfoZF> tab2ListInfoZF;// 所有工单信息列表。

	private GongchengTab2ListAdapter yinhuanad;
	private ListView lv_ybwsc_list_gd ;// 工单列表
	public Button btn_ybwsc_list_gd ;// 发送按钮,工单超限提示信息按钮
	public CheckBox cb_ybwsc_list_gd;// 全选按钮
	private String zyTypeYbwsc = "基站及配套设施";
	private DHGDDBDao dHGDDBDao;//动力环境专业数据库操作对象
	private DBHelper dbHelper;
	private DeclareVar declareVar;
	/**
	 * 按专业类型在后台线程查询本地工单列表，查询完成后在主线程更新列表。
	 * 列表为空时隐藏发送按钮和全选按钮。
	*/
	private void initListYbwsc() {
		this.showDialog(1);
		new Thread(new Runnable() {
			public void run() {
				// The field is read once, so the branch is fixed for this run even if the type
				// changes meanwhile.
				String zyType = zyTypeYbwsc;	//基站及配套设施
				Message msg = new Message();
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
					tab2ListInfo = dHGDDBDao.inqueryAllGongchenInfoDH("", declareVar.getacountID());
					msg.obj = tab2ListInfo;
				}
				else {
					tab2ListInfo = dbHelper.inqueryAllGongchenInfo("", declareVar.getacountID());
					msg.obj = tab2ListInfo;
				}

				// The handler is bound to the main looper so the list, button and checkbox are
				// touched only on the UI thread; the query itself runs on this worker thread.
				Handler savhandler = new Handler(getMainLooper()) {
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						// The cast assumes every query result is a LinkedList of GonchengWorkInfo
						// or one of its subtypes; a null result reaches here as null and is
						// handled below.
						LinkedList<? extends GonchengWorkInfo> listinfo=(LinkedList<? extends GonchengWorkInfo>) msg.obj;
						// An empty or null result hides the send and select-all controls; a
						// non-empty result leaves their visibility unchanged, so a hide from an
						// earlier load persists.
						if(listinfo==null||listinfo.size()<1){
							btn_ybwsc_list_gd.setVisibility(View.GONE);
							cb_ybwsc_list_gd.setVisibility(View.GONE);
						}
						if(lv_ybwsc_list_gd!=null){
							lv_ybwsc_list_gd.setAdapter(yinhuanad);
						}
						// Closes the dialog opened with id 1 at the start, so each run must end by
						// posting this message.
						dismissDialog(1);
					}
				};
				savhandler.sendMessage(msg);
			}
		}).start();
	}

}
