/*
 * Shows the logged-in user's pending business contact letters. A background thread fetches a JSON
 * reply for the account id and posts counts and the parsed list to infoCountHandler. That handler
 * runs on the main thread and switches between the list, an empty-list panel and a network-failure
 * panel. The message's what field carries the count and obj carries the list, so the worker thread
 * never touches views itself.
 */
package com.caldanor.bss;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.caldanor.bss.adapter.ScheduleContactAdapter;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.HTTPConnectionManager;
import com.caldanor.bss.controlList.ScheduleContactInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @function <b>代办业务函</b>
 * @detailfunction 显示用户待办业务函待联系列表信息
 * 
 */
public class ScheduleContactActivity extends all {
	private HTTPConnectionManager conn;
	private List<ScheduleContactInfo> scheduleContactInfos;// 列表数据集合
	private ScheduleContactAdapter scheduleContactAdapter;
	private ListView lv_scheduleContact;
	private TextView tv_schedule_title;//列表标题
	private Button allbackBtn;//返回按钮
	private Button allquitBtn;//退出按钮
	private TextView alltitleTv;//标题栏
	private String jsonStr;// 返回的json格式字符串
	private DeclareVar declareVar;// 声明变量
	private FrameLayout fl_painer;// 列表为空时显示的布局
	private FrameLayout fl_painer2;// 网络不通时显示的布局

	/**
	 * 服务器返回的记录数,0表示网络不通畅，小于0表示用户列表为空
	 * 
	 */
	private Handler infoCountHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			int totalCount = msg.what;
			if (totalCount == 0) {
				tv_schedule_title.setText("您的网络不通畅");
				lv_scheduleContact.setVisibility(View.GONE);
				fl_painer2.setVisibility(View.VISIBLE);
			} else if (totalCount > 0) {
				tv_schedule_title.setText("您有" + totalCount + "条待办业务联系函");
				// 数据填入集合中
				if (msg.obj != null) {
					// The only sender that sets obj passes the ArrayList of ScheduleContactInfo
					// built in the worker thread, so this unchecked cast holds.
					scheduleContactInfos = (List<ScheduleContactInfo>) msg.obj;
					scheduleContactAdapter = new ScheduleContactAdapter(
							ScheduleContactActivity.this,
							scheduleContactInfos);
					//用adapter来填充listView
					lv_scheduleContact.setAdapter(scheduleContactAdapter);
				}
			} else {
				tv_schedule_title.setText("您没有待办业务联系函");
				lv_scheduleContact.setVisibility(View.GONE);
				fl_painer.setVisibility(View.VISIBLE);
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedulecontactview);
		//标题栏
		allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv, "待办业务联系函", true);
		allbackBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		lv_scheduleContact = (ListView) findViewById(R.id.lv_schedulecontact);
		tv_schedule_title = (TextView) findViewById(R.id.tv_schedule_title);
		declareVar = (DeclareVar) this.getApplication();
		conn = new HTTPConnectionManager();
		fl_painer = (FrameLayout) this.findViewById(R.id.fl_painer);
		fl_painer2 = (FrameLayout) findViewById(R.id.fl_painer2);
		// 子线程获取json字符串
		new Thread() {
			// Maps each outcome to a count the handler understands. No reply sends 0, which shows
			// the network panel. A totalCount of 0 or less, or a JSON parse failure, sends -1,
			// which shows the empty panel. A positive totalCount is sent as is. For example,
			// totalCount "5" sends 5 at once, then 5 again with whatever rows the root array
			// holds.
			public void run() {
				// 声明变量
				int totalCount = 0;
				// 获取登陆的用户id
				String userid = declareVar.getacountID();
				// 服务器地址
				String url = "http://"
						+ ScheduleContactActivity.this.getResources()
								.getString(R.string.serverpath);
				// 向服务器发送的数据
				String params = "/NetMaintain/getBusinessContact/queryBusiness/"
						+ "{userid:'" + userid + "'}";
				jsonStr = conn.getJsonStrFromUrl(url + params);
				if (jsonStr != null) {
					try {
						System.out.println(jsonStr.length());
						// 将得到的json字符串去掉首尾空格，制表符，换行符，替换单引号
						jsonStr = jsonStr.trim().replace("\t", "").replaceAll("'", "\"").replace("\r\n", "");
						System.out.println(jsonStr);

						JSONObject jsonObj = new JSONObject(jsonStr);
						// 获取总记录数
						totalCount = Integer.parseInt(jsonObj
								.getString("totalCount"));
						if (totalCount > 0) {
							// 等于0是网络不通，只认0为网络不通
							infoCountHandler.sendEmptyMessage(totalCount);
							scheduleContactInfos = new ArrayList<ScheduleContactInfo>();
							// Each element of root must be an object with id, title, pf_time,
							// pf_person, cl_sx and fb_content. A missing key throws JSONException,
							// and the whole list is then reported as empty (-1).
							JSONArray jsonArray = (JSONArray) jsonObj.get("root");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject obj = (JSONObject) jsonArray.get(i);
								// 加入数据集合中
								ScheduleContactInfo scheduleContactInfo = new ScheduleContactInfo();
								scheduleContactInfo.setId(obj.getString("id"));
								scheduleContactInfo.setTitle(obj.getString("title"));
								scheduleContactInfo.setPayoutTime(obj.getString("pf_time"));//发放时间
								scheduleContactInfo.setPayoutPerson(obj.getString("pf_person"));//发放人
								scheduleContactInfo.setTimeLimit(obj.getString("cl_sx"));//处理时限
								scheduleContactInfo.setPublishContent(obj.getString("fb_content"));//数据内容
								scheduleContactInfos.add(scheduleContactInfo);
							}
							Message msg = Message.obtain();
							msg.what = totalCount;
							msg.obj = scheduleContactInfos;
							infoCountHandler.sendMessage(msg);
						} else {
							// 无记录，发送记录数为-1
							infoCountHandler.sendEmptyMessage(-1);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						infoCountHandler.sendEmptyMessage(-1);
					}
				} else {
					// 网络不通，发送记录数为0
					infoCountHandler.sendEmptyMessage(0);
				}
			};
		}.start();

	}

}
