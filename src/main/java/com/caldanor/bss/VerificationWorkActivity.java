/*
 * Shows one work order at a verification stage, lets the user fill in the stage's input, and
 * either submits it to the server or saves it to a local database. The static optionType chooses
 * where onCreate reads the order from. A value of 1 means a serialized VerificationWorkInfo in the
 * "data" extra, and 2 means flat strings in the "local_data" extra that the local-save button
 * wrote earlier. The stage code picks which table rows are shown and sets the label in edtGdHuanj.
 * Both button handlers later branch on that label. In mode 1 the group spinner is filled from the
 * server, and choosing a group fetches that group's people into the assignee spinner, whose names
 * are matched back to ids in newsInfoPer.
 */
package com.caldanor.bss;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.caldanor.bss.common.ApplicationManager;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.ContextValues;
import com.caldanor.bss.common.HTTPConnectionManager;
import com.caldanor.bss.controlList.AssignPerson;
import com.caldanor.bss.controlList.GdDbHelper;
import com.caldanor.bss.controlList.GroupInfo;
import com.caldanor.bss.controlList.VerificationWorkInfo;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class VerificationWorkActivity extends all {

	/**
	 * Taken from the bundle's "user_id" in both modes and placed as userid in the group query and
	 * in every commit parameter.
	 */
	private String 		UserId="";
	private String 		UserName="";
	/**
	 * Raw pid string from the bundle, sent as is on commit; pid holds its parsed int for database
	 * calls.
	 */
	private String strPid;
	private String strPerson;
	/**
	 * Assignee id, either found by name in newsInfoPer or restored from the local bundle; it keeps
	 * its previous value when a lookup finds no match.
	 */
	private String strPersonId;
	/**
	 * Static, so onCreate and the commit handler both read whatever value is current when they
	 * run.
	 */
	public static int optionType;//optionType==2是本地保存的工单
	private EditText edtGdTitle;
	private EditText edtPdPersion;
	private EditText edttelPhon;
	private EditText edtPdDepment;
	private EditText edtPdDateTime;
	private EditText edtAcceptDtime;
	private EditText edtProcSX;
	private EditText edtPfCity;
	private EditText edtPfArea;
	private EditText edtPfDwGs;
	private EditText edtJjcd;
	private EditText edtsubType;
	private EditText edtRwType;
	private EditText edtKcMshu;
	private EditText edtGdHuanj;
	private EditText edtGdJianyi;
	private String groupId;
	private EditText edtFinish;//资源核查执行完成情况
    private static Boolean guidangIfNo;//是否归档
	private RadioButton auditTrue;//任务审核结果是通过
	private RadioButton auditNo;//任务审核结果是不通过
	private Spinner SpintSlPerson;  //选择受理人
	private Spinner spinerGgroup;
	/**
	 * Person names parallel to newsInfoPer by index, with no prompt entry.
	 */
	private String[] m_strAssignInfo;
	/**
	 * Slot 0 is the selection prompt, and slot i+1 holds the name of groupInfo's i-th entry.
	 */
	private String[] m_strGroupInfo;
	private List<AssignPerson> newsInfoPer; //返回的人员的集合
	private List<GroupInfo> groupInfo;
	private ArrayAdapter<String> GroupData; //小组数组适配器
	private ArrayAdapter<String> signPerson; //受理人数组适配器
	private int PersonId;
	private GdDbHelper dbhelper;//创建一个本地数据库
	/**
	 * Stays -1 until parsePid succeeds; the local save for the first stage refuses to run while it
	 * is -1.
	 */
	private int pid=-1;
	private boolean isfrist = true;
	private Button m_btncommit;
	private Button m_btnLocal;//本地数据添加
	private TableRow grouprow;
	private TableRow soulrow;
	private TableRow finishRow;//资源核查任务执行完成标识
	private TableRow auditRow;

	/**
	 * The window type is changed only below ICE_CREAM_SANDWICH, and before super runs.
	 */
	@Override
	public void onAttachedToWindow() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		this.getWindow().setType(2004);//TYPE_KEYGUARD
		super.onAttachedToWindow();
	}
	
	/**
	 * Item ids are offsets from Menu.FIRST, and the order values 1 to 3 fix the display order.
	 */
	@Override  
	  public boolean onCreateOptionsMenu(Menu menu){
		menu.add(Menu.NONE, Menu.FIRST+1, 1, "主菜单").setIcon(R.drawable.mainmenu);
		menu.add(Menu.NONE, Menu.FIRST+2, 2, "退出").setIcon(R.drawable.exit);
		menu.add(Menu.NONE, Menu.FIRST+3, 3, "上一步").setIcon(R.drawable.previous);
		CommonMethodsUtil.setMenuBackground(this);
        return super.onCreateOptionsMenu(menu);
    }
	// 点击物理按键排除返回键
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// The back key is not passed to super, so the screen is left only through the menu
			// items.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				Toast.makeText(VerificationWorkActivity.this, "请使用系统菜单进行返回操作", 3000).show();
				return false;
			}
			return super.onKeyDown(keyCode, event);
		}
	
	/**
	 * Binds all views, fills them from the intent according to optionType, then attaches the
	 * spinner and button listeners. An early return on a missing stage name skips everything after
	 * it, listeners included.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verificationwork);
        ApplicationManager.getInstances().addActivity(this);
        dbhelper = new GdDbHelper(getApplicationContext());
        groupInfo = new ArrayList<GroupInfo>();
        newsInfoPer = new ArrayList<AssignPerson>();
        m_btnLocal = (Button)findViewById(R.id.VerificationWork_sub);
        m_btncommit = (Button)findViewById(R.id.VerificationWork_commit);
        edtGdHuanj = (EditText)findViewById(R.id.VerificationWork_proce_huanj_text);
        auditTrue = (RadioButton)findViewById(R.id.VerificationWork_audit_true);
        auditNo = (RadioButton)findViewById(R.id.VerificationWork_audit_false);
        auditRow = (TableRow)findViewById(R.id.VerificationWork_row24);
        spinerGgroup = (Spinner)findViewById(R.id.VerificationWork_group_text);//下拉菜单选择所属小组
		grouprow = (TableRow)findViewById(R.id.VerificationWork_row3);//所属小组
        SpintSlPerson = (Spinner)findViewById(R.id.VerificationWork_assign_text);
        soulrow = (TableRow)findViewById(R.id.VerificationWork_row4);//受理人
        edtGdJianyi = (EditText)findViewById(R.id.VerificationWork_jianyi_text);
        edtFinish=(EditText)findViewById(R.id.VerificationWork_finish_text);
        finishRow = (TableRow)findViewById(R.id.VerificationWork_row23);
        edtGdTitle = (EditText)findViewById(R.id.VerificationWork_title_txt);
		edtPdPersion=(EditText)findViewById(R.id.VerificationWork_txt_person);//派单人
		edttelPhon=(EditText)findViewById(R.id.VerificationWork_tel_text);//派单人电话
		edtPdDepment=(EditText)findViewById(R.id.VerificationWork_deptment_text);//派单人部门
		edtPdDateTime=(EditText)findViewById(R.id.VerificationWork_paidan_text);//派单时间
		edtAcceptDtime=(EditText)findViewById(R.id.VerificationWork_accept_time_text);//受理时限
		edtProcSX=(EditText)findViewById(R.id.VerificationWork_proce_xian_text);//处理时限
		edtPfCity=(EditText)findViewById(R.id.Verification_PF_CITY_text);//拟派发地市
		edtPfArea=(EditText)findViewById(R.id.Verification_PF_AREA_text);//拟派发区县
		edtPfDwGs=(EditText)findViewById(R.id.Verification_PF_DW_GS_text);//拟派发单位公司
		edtJjcd=(EditText)findViewById(R.id.VerificationWork_Urgen_Degre_text);//紧急程度
		edtsubType=(EditText)findViewById(R.id.VerificationWork_sub_type_text);//专业子类
		edtRwType=(EditText)findViewById(R.id.VerificationWork_Task_Type_text);//任务类型
		edtKcMshu=(EditText)findViewById(R.id.VerificationWork_Descrition_text);//项目概述
		dbhelper = new GdDbHelper(getApplicationContext());//创建一个本地数据库
		Intent intent = getIntent();
		// Server order: the title, dispatch time and processing limit come straight from the
		// bundle, and the rest comes from the VerificationWorkInfo.
		if(optionType ==1){
		Bundle bundle = intent.getBundleExtra("data");
		UserId = bundle.getString("user_id");
		UserName = bundle.getString("user_name");
		edtGdTitle.setText(bundle.getString("ver_titl_txt"));//派单标题
		edtPdDateTime.setText(bundle.getString("pdstime_txt"));//派单时间
		edtProcSX.setText(bundle.getString("gdadmisime_txt"));//处理时限
		strPid = bundle.getString("work_pid");
		// A missing or non-numeric pid becomes -1.
		pid = parsePid(strPid);
		VerificationWorkInfo verGdanInfo = (VerificationWorkInfo)bundle.getSerializable("work_object");
		edtPdPersion.setText(verGdanInfo.getSTRPDPERSION());	//派单人
		edttelPhon.setText(verGdanInfo.getSTRTELPHON());		//派单人电话	
		edtPdDepment.setText(verGdanInfo.getSTRPDDEPMENT());		//派单人部门
		edtAcceptDtime.setText(verGdanInfo.getSTRACCEPTDTIME());	//受理时限
		edtPfCity.setText(verGdanInfo.getSTRPFCITY());			//拟派发市
		edtPfArea.setText(verGdanInfo.getSTRPFAREA());			//拟派发区
		edtPfDwGs.setText(verGdanInfo.getSTRPFDWGS());			//拟派发单位公司
		edtJjcd.setText(verGdanInfo.getSTRJJCD());				//紧急程度	
		edtsubType.setText(verGdanInfo.getSTRSUBTYPE());		//专业子类
		edtRwType.setText(verGdanInfo.getSTRRWTYPE());			//任务类型
		edtKcMshu.setText(verGdanInfo.getSTRZYKCMSHU());		//项目概述
		// Codes are matched by suffix and the first matching branch wins. If none match, the label
		// stays empty and the rows keep their layout visibility.
		String strTmpHuanj = verGdanInfo.getSTRHUANJENAME();
	    if(strTmpHuanj==null){
	    	showAlertDialog("消息提示", "取环节名称出错，请与配置人员联系");
	    	return;
	    }
	    // This branch leaves the group and assignee rows visible; it is the only stage where an
	    // assignee is chosen.
	    if(strTmpHuanj.endsWith("xyhcxf")){
            edtGdHuanj.setText("资源核查下发");
            auditRow.setVisibility(View.GONE);
            finishRow.setVisibility(View.GONE);
        }else if(strTmpHuanj.endsWith("zyhczxrw")){
        	edtGdHuanj.setText("资源核查执行");
        	grouprow.setVisibility(View.GONE);
        	soulrow.setVisibility(View.GONE);
        	finishRow.setVisibility(View.VISIBLE);
        	auditRow.setVisibility(View.GONE);
        }else if(strTmpHuanj.endsWith("pfrysh")){
        	edtGdHuanj.setText("派发人员审核");
        	grouprow.setVisibility(View.GONE);
        	soulrow.setVisibility(View.GONE);
        	finishRow.setVisibility(View.GONE);
        	auditRow.setVisibility(View.VISIBLE);
        }
        else if(strTmpHuanj.endsWith("gd")){
        	edtGdHuanj.setText("归档");
        	grouprow.setVisibility(View.GONE);
        	soulrow.setVisibility(View.GONE);
        	finishRow.setVisibility(View.GONE);
        	auditRow.setVisibility(View.VISIBLE);
        }
		}
		else if (optionType == 2)
		{
			// The data is already local, so the save button is hidden.
			m_btnLocal.setVisibility(View.GONE);
			Bundle bundle = intent.getBundleExtra("local_data");
			UserId = bundle.getString("user_id");
			UserName = bundle.getString("user_name");

			edtGdTitle.setText(bundle.getString("gdtitle"));//工单标题
			edtPdPersion.setText(bundle.getString("gdPersion"));	//派单人
			edttelPhon.setText(bundle.getString("gdTelPho"));		//派单人电话	
			edtPdDepment.setText(bundle.getString("gdDepment"));		//派单人部门
			edtPdDateTime.setText(bundle.getString("pdStime"));		//派单时间	
			edtAcceptDtime.setText(bundle.getString("gdSlSx"));	//受理时限
			edtProcSX.setText(bundle.getString("gdProceSx"));		//处理时限
			edtPfCity.setText(bundle.getString("gdPfCity"));			//拟派发市
			edtPfArea.setText(bundle.getString("gdPfArea"));			//拟派发区
			edtPfDwGs.setText(bundle.getString("gdPfDwGshi"));			//拟派发单位公司
			edtJjcd.setText(bundle.getString("gdJjCdu"));				//紧急程度
			edtsubType.setText(bundle.getString("gdSubType"));		//专业子类
			edtRwType.setText(bundle.getString("gdTaskType"));			//任务类型
			edtKcMshu.setText(bundle.getString("gdZyKcMshu"));			//项目概述
			strPid = bundle.getString("work_pid");
			pid = parsePid(strPid);
			// Matched with equals, because the local save stores exactly one of the four short
			// codes.
			String strTmpHuanj = bundle.getString("huanj");
		    if(strTmpHuanj==null){
		    	showAlertDialog("消息提示", "取环节名称出错，请与配置人员联系");
		    	return;
		    }
		    if(strTmpHuanj.equals("xyhcxf")){
	            edtGdHuanj.setText("资源核查下发");
	            auditRow.setVisibility(View.GONE);
	            finishRow.setVisibility(View.GONE);
	            // newsInfoPer stays empty in this mode, so commit finds no name match and sends
	            // this restored id unchanged.
	            strPersonId = bundle.getString("slPerson_id");
             	strPerson = bundle.getString("gdassign");
             	// An empty id is skipped so parseInt does not throw; PersonId is set only here.
             	if(!strPersonId.equals("")){
             		PersonId = Integer.parseInt(strPersonId);
             	  } 
             	if(!strPerson.equals("")){
             		String[] tmpPson={ strPerson };	
             		// A one-entry adapter shows the saved assignee, so commit's null-selection
             		// check passes without a group being chosen.
             		signPerson = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item,tmpPson);//创建一个数组适配器
             		SpintSlPerson.setAdapter(signPerson);
             		SpintSlPerson.setSelection(0, true); //默认选中第一条
             	}
	        }else if(strTmpHuanj.equals("zyhczxrw")){
	        	edtGdHuanj.setText("资源核查执行");
	        	grouprow.setVisibility(View.GONE);
	        	soulrow.setVisibility(View.GONE);
	        	finishRow.setVisibility(View.VISIBLE);
	        	auditRow.setVisibility(View.GONE);
	        }else if(strTmpHuanj.equals("pfrysh")){
	        	edtGdHuanj.setText("派发人员审核");
	        	grouprow.setVisibility(View.GONE);
	        	soulrow.setVisibility(View.GONE);
	        	finishRow.setVisibility(View.GONE);
	        	auditRow.setVisibility(View.VISIBLE);
	        }else if(strTmpHuanj.equals("gd")){
	        	edtGdHuanj.setText("归档");
	        	grouprow.setVisibility(View.GONE);
	        	soulrow.setVisibility(View.GONE);
	        	finishRow.setVisibility(View.GONE);
	        	auditRow.setVisibility(View.VISIBLE);
	        }
		}
		
		// Groups are fetched only in mode 1; in mode 2 the group spinner gets no adapter and its
		// listener has nothing to react to.
		if(optionType ==1){
			groupInfo = new  ArrayList<GroupInfo>();
			// The single-quoted object literal is appended to the URL without encoding by
			// getGroupInfo.
			String strParmeInfo= "{userid:'"+UserId+"'}";//获取该区县下面的小组信息
			String strReturnValue = getGroupInfo(strParmeInfo);
			// An empty response leaves the group spinner without an adapter.
			if(!strReturnValue.equals("")){
				getGroupGdInfo(strReturnValue);
				GroupData = new ArrayAdapter<String>(VerificationWorkActivity.this,android.R.layout.simple_spinner_dropdown_item,m_strGroupInfo);//创建一个数组适配器
				spinerGgroup.setAdapter(GroupData);
			}
		}

		spinerGgroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			// Chains group to people: the group's id is resolved by name, its people are fetched,
			// and they replace the assignee spinner's adapter.
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Choosing the prompt entry matches no group, so groupId keeps its earlier value,
				// or null before any match, and that value is placed in the query.
				String strGrpName = spinerGgroup.getSelectedItem().toString();
				Iterator<GroupInfo> Iter = groupInfo.iterator();
				while(Iter.hasNext())
				{
					GroupInfo Person = Iter.next();
					String strSelPerson = Person.getRroupName();
					if(strSelPerson.equals(strGrpName))
					{
						groupId = Person.getGroupId();
						break;
					}
				}
				String	strParmeInfo= "{groupid:'"+groupId+"'}";//获取该小组下面的人员
				String strReturnPsn = getAssignInfo(strParmeInfo);
				// An empty response keeps the previous person list and adapter.
				if(!strReturnPsn.equals("")){
					getAssignPson(strReturnPsn);
					setAsgnApper();
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		
	    //提交按扭
		m_btncommit.setOnClickListener(new View.OnClickListener() {
			// Builds one parameter string for the shown stage, submits it, reports the outcome,
			// and then opens WorkOrderActivity whatever the result.
			@Override
			public void onClick(View v) {
				String strjianyi = new String();
				if(edtGdJianyi.getText() != null){
					// Escaped because the text sits inside single quotes in the hand-built
					// parameter.
					strjianyi = jsonText(edtGdJianyi.getText().toString());
				}
				String strPidParam = new String();
				String strTmpHuanj = edtGdHuanj.getText().toString();
				// The branch follows the label set in onCreate. An unmatched label leaves
				// strPidParam empty, and that empty string is still submitted.
				if(strTmpHuanj.equals("资源核查下发")){
				if(SpintSlPerson.getSelectedItem()==null){
					showAlertDialog("关键字段不能为空","必须选择受理人才能进行提交!!");
					return;
				}
				strPerson = SpintSlPerson.getSelectedItem().toString();
				   // Takes the first person whose name equals the selection. Duplicate names
				   // therefore resolve to the earliest id.
				   Iterator<AssignPerson> Iter = newsInfoPer.iterator();
				   while(Iter.hasNext())
				   {
					AssignPerson asgnPerson = Iter.next();
					String strSelPerson = asgnPerson.getPerson();
					if(strSelPerson.equals(strPerson))
						{
						   strPersonId = asgnPerson.getId();
						   break;
					    }
			       }
				// For example, with userid u1, pid 7 and remark ok, the string starts
				// {userid:'u1',username:'…',pid:'7',remark:'ok',…}.
				strPidParam = "{userid:'"+UserId+"'," + "username:'"+UserName+"',pid:'"+strPid+"',remark:'"+strjianyi+"',participantId:'"+strPersonId+"',participantName:'"+strPerson+"'}";
				 }else if(strTmpHuanj.equals("资源核查执行")){
					String strCompSiton = new String();
					if(edtFinish.getText() != null){
						strCompSiton = jsonText(edtFinish.getText().toString());
					}
					strPidParam = "{userid:'"+UserId+"'," + "username:'"+UserName+"',pid:'"+strPid+"',remark:'"+strjianyi+"',CompSiton:'"+strCompSiton+"'}";
				 }else if(strTmpHuanj.equals("派发人员审核") || strTmpHuanj.equals("归档")){
					 // The boolean is concatenated as the text true or false inside quotes.
					 Boolean ifandit=false;//审核结果不通过
					String isPassName="";
					// One of the two radio buttons must be checked; otherwise the dialog is shown
					// and nothing is sent.
					if(!auditTrue.isChecked() && !auditNo.isChecked()){
						showAlertDialog("信息提示","请选择工单审核结果！！");
						return;
						}
					if(auditTrue.isChecked()){
						ifandit = true;//审核通过
						isPassName="审核通过";
					}else{
						isPassName="审核不通过";
					}
					strPidParam = "{userid:'"+UserId+"'," + "username:'"+UserName+"',pid:'"+strPid+"',remark:'"+strjianyi+"',"+
					"auditResult:'"+ifandit+"',isPassName:'"+isPassName+"'}";
				 }
				// If encoding throws, the value stays "", indexOf returns -1, and the failure
				// toast is shown.
				String strReturnValue = "";
				try {
					strReturnValue = putGenerGdInfo(strPidParam);//提交派单信息
				} catch (UnsupportedEncodingException e) {e.printStackTrace();}
				// Success means only that the response contains the substring SUCCESS anywhere.
				if(strReturnValue.indexOf("SUCCESS")!=-1)//判断是否提交成功
				{
					Toast tst = Toast.makeText(getApplicationContext(), "派单成功", Toast.LENGTH_SHORT);
					tst.show();
					if(optionType == 2)
					{
						// The local copy is removed only after a successful submit of a mode 2
						// order, using table index 5 and pid.
						dbhelper.delDataFromTable(5,pid);//将本地工单删除
						dbhelper.close();
					}
				}
				else
				{
				    Toast tst = Toast.makeText(getApplicationContext(), "派单失败", Toast.LENGTH_SHORT);
				    tst.show();
				}
				// The contextvalues parcel received by this activity is forwarded, and the
				// activity is started with request code 100.
				ContextValues values = getIntent().getParcelableExtra("contextvalues");
				Intent gdan_intent = new Intent(VerificationWorkActivity.this,WorkOrderActivity.class);
			    gdan_intent.putExtra("contextvalues", values);
				startActivityForResult(gdan_intent,100);
			}

		});
		
         //本地提交按扭
		m_btnLocal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    int nLocalId = -1;
                // A positive count for pid with table index 4 means a row already exists, so
                // nothing is inserted.
                nLocalId = dbhelper.getPtGdanCount(pid,4);//判断派单本地是否存在，不存在则添加
                if(nLocalId>0){
                	showAlertDialog("消息提示","本地存在该数据，不需保存");
                	dbhelper.close();
                }else{
					ContentValues values = new ContentValues();
					String strTitle = edtGdTitle.getText().toString();
					values.put("gdtitle",strTitle);//工单标题
					values.put("gdPersion",edtPdPersion.getText().toString());//派单人
					values.put("gdTelPho",edttelPhon.getText().toString());//派单人联系电话
					values.put("gdDepment",edtPdDepment.getText().toString());//派单人联系部门	
					values.put("pdStime",edtPdDateTime.getText().toString());//派单时间	
					values.put("gdSlSx",edtAcceptDtime.getText().toString());//受理时限	
					values.put("gdProceSx",edtProcSX.getText().toString());//处理时限
					values.put("gdPfCity",edtPfCity.getText().toString());//拟派发地市
					values.put("gdPfArea",edtPfArea.getText().toString());//拟派发区县
					values.put("gdPfDwGshi",edtPfDwGs.getText().toString());//拟派发单位
					values.put("gdJjCdu",edtJjcd.getText().toString());//紧急程度
					values.put("gdSubType",edtsubType.getText().toString());//专业子类
					values.put("gdTaskType",edtRwType.getText().toString());//任务类型
					values.put("gdZyKcMshu",edtKcMshu.getText().toString());//项目概述
					String strTmpHuanj = edtGdHuanj.getText().toString();
					if(strTmpHuanj.equals("资源核查下发")){
						if(SpintSlPerson.getSelectedItem()==null){
							showAlertDialog("关键字段不能为空","必须选择受理人才能进行保存!!");
							return;
						}
						String strSlPerson = SpintSlPerson.getSelectedItem().toString();
						// Only this stage checks for a blank assignee name or a pid of -1 before
						// saving.
						if(strSlPerson.equals("") || pid == -1){
							showAlertDialog("关键字段为空","本地保存时，受理人不能为空请重新输入!!");
							return;
						}
						values.put("gdassign",strSlPerson);
						Iterator<AssignPerson> Iter = newsInfoPer.iterator();
						while(Iter.hasNext())
						{
							AssignPerson asgnPerson = Iter.next();
							String strSelPerson = asgnPerson.getPerson();
							if(strSelPerson.equals(strSlPerson))
							{
								strPersonId = asgnPerson.getId();
								break;
				             }
			            }
						// strPersonId may still hold an earlier value, so this catches only the
						// case where it is empty.
						if(strPersonId.equals("")){
							showAlertDialog("关键字段为空","受理人ID为空，请通知项目人员进行维护!!");
							return;
						}
						values.put("slPerson_id",strPersonId);
					}
					
					// The completion text is saved raw; escaping happens only when it is
					// submitted.
					if(strTmpHuanj.equals("资源核查执行")){
						String strCompSiton = new String();
						if(edtFinish.getText() != null){
							strCompSiton = edtFinish.getText().toString();
							values.put("gdFiniQingk",strCompSiton);
						}
					}
					
					// The numeric pid is stored, and mode 2 reads back the "work_pid" key instead.
					values.put("verFault_pid",pid);
					// Converts the display label back to its short code so that mode 2's equals
					// checks match. An unmatched label is stored as it is.
					if(strTmpHuanj.equals("资源核查下发")){
                		strTmpHuanj = "xyhcxf"; 
                		}
                		else if(strTmpHuanj.equals("资源核查执行")){
                			strTmpHuanj = "zyhczxrw"; 
                		}else if(strTmpHuanj.equals("派发人员审核")){
                			strTmpHuanj = "pfrysh";
                		}else if(strTmpHuanj.equals("归档")){
                			strTmpHuanj = "gd";
                		}
                    values.put("huanj",strTmpHuanj);
                    if(edtGdJianyi.getText() != null){
                    	values.put("gdjianyi",edtGdJianyi.getText().toString());
                    }   
				    // A negative result is treated as failure. The helper is closed on both paths,
				    // and finish runs only on success.
				    long nRe = dbhelper.insert_vergdan(values);
				    if(nRe<0){
					   System.out.println("派单详情信息入库出错");
					   dbhelper.close();
					   showAlertDialog("本地保存提示","本地保存派单数据失败,请重新保存!!");
				    }else{
					   Toast tst = Toast.makeText(getApplicationContext(), "派单详情信息本地保存成功", Toast.LENGTH_SHORT);
					   tst.show();
					   dbhelper.close();
					   finish();
				    }
                 }
			}
		});
    }
	
	//弹出消息提示函数
	public void showAlertDialog(String strTitle,String strMessage)
	  {
		// The positive button's handler is empty, so the dialog only dismisses. show returns at
		// once, and callers use return to stop their own flow.
		Dialog alertDialog = new AlertDialog.Builder(this).
         setTitle(strTitle).
         setMessage(strMessage).
         setIcon(R.drawable.ic_launcher).
         setPositiveButton("确定", 
           new DialogInterface.OnClickListener() {
        	   @Override
        	   public void onClick(DialogInterface dialog, int which) {		
        	   }
           }).
          create();
		alertDialog.show();
	  }
	
	//提交派单详情信息
	private String putGenerGdInfo(String strGdParam) throws UnsupportedEncodingException
	{
	    // Sends the stage parameters; the server response text is returned for the SUCCESS check.
	    HTTPConnectionManager httpconn = HTTPConnectionManager.getInstances();
        // Host and port are split on ":". For example, "h:8080" gives parts[0]="h" and
        // parts[1]="8080", which fill the two placeholders of the URL template.
        String[] parts = ConfigUtils.getInstances().getWorkOrderPath(this).split(":");//从外部读取外网路径
		String paths = getResources().getString(R.string.generwdgdurl);
		paths = String.format(paths, parts[0], parts[1]);
		String strURLparse=strGdParam;
		// Only this request URL-encodes its parameter; the group and person queries append theirs
		// raw.
		strURLparse = URLEncoder.encode(strURLparse, "UTF-8"); 
		String  returnstr = httpconn.returnRequestData1(paths+strURLparse);
		return returnstr;
	}
	
	//获取小组信息
	private String getGroupInfo(String strGdGroup)
	{
		// Returns the raw response, which getGroupGdInfo parses and onCreate checks for emptiness.
		HTTPConnectionManager httpconn = HTTPConnectionManager.getInstances();
		String[] parts = ConfigUtils.getInstances().getWorkOrderPath(this).split(":");//从外部读取外网路径
		String paths = getResources().getString(R.string.groupinfodurl);
		paths = String.format(paths, parts[0], parts[1]);
		String returnstr = httpconn.returnRequestData1(paths+strGdGroup);
		return returnstr;
	}
	
	//解析小组信息
	private void getGroupGdInfo(String strInfo)
	{
		// Malformed JSON falls back to an empty list, which leaves only the prompt entry.
		if(!strInfo.equals("")){
			List<GroupInfo> newList = null;
			Type typelist = new TypeToken<LinkedList<GroupInfo>>() {}.getType();
			Gson gson = new Gson();
			try {
				newList = gson.fromJson(strInfo, typelist);
			} catch (JsonSyntaxException e2) {
				e2.printStackTrace();
				newList = new LinkedList<GroupInfo>();
			}
			 try {
				 System.out.println("一共多少:"+newList.size());
				 // One extra slot holds the prompt. For example, 3 groups give 4 entries, with the
				 // groups at indexes 1 to 3.
				 m_strGroupInfo = new String[newList.size()+1];
				 int index = 1;
				 m_strGroupInfo[0] = "请选择小组:";
				 Iterator<GroupInfo> Iter = newList.iterator();
                 while(Iter.hasNext())
                 {
                	 GroupInfo grpInfoData = Iter.next();
                	 // Appends without clearing; onCreate resets groupInfo just before the call.
                	 groupInfo.add(grpInfoData);
                	 String strValue = grpInfoData.getRroupName();
      			     m_strGroupInfo[index] = strValue;
      			     index++;
                 }
			} 
			 catch(Exception e)  
	            {  
	                e.printStackTrace();  
	            }  	
		  }
	}
	
	//获取人员信息
	private String getAssignInfo(String strGdGroupID)
	{
		// Same URL building as getGroupInfo, with the group id query appended unencoded.
		HTTPConnectionManager httpconn = HTTPConnectionManager.getInstances();
		String[] parts = ConfigUtils.getInstances().getWorkOrderPath(this).split(":");//从外部读取外网路径
		String paths = getResources().getString(R.string.assignidurl);
		paths = String.format(paths, parts[0], parts[1]);
		String returnstr = httpconn.returnRequestData1(paths+strGdGroupID);
		return returnstr;
	}
	
	//解析人员信息
	private void getAssignPson(String strInfo)
	{
		// Replaces the person list for the chosen group; on malformed JSON both the list and the
		// names become empty.
		if(!strInfo.equals("")){
		List<AssignPerson> newList = null;
		Type typelist = new TypeToken<LinkedList<AssignPerson>>() {}.getType();
		Gson gson = new Gson();
		try {
			newList = gson.fromJson(strInfo, typelist);
		} catch (JsonSyntaxException e2) {
			e2.printStackTrace();
			newList = new LinkedList<AssignPerson>();
		}
		 try {
			 System.out.println("一共多少:"+newList.size());
			 // No prompt slot, so index 0 is the first real person.
			 m_strAssignInfo = new String[newList.size()];
			 // Cleared so names from a previously chosen group cannot match in the commit or save
			 // lookups.
			 newsInfoPer.clear();
			 int index = 0;
			 Iterator<AssignPerson> Iter = newList.iterator();
             while(Iter.hasNext())
             {
            	 AssignPerson AsnInfoData = Iter.next();
  			     newsInfoPer.add(AsnInfoData);
  			     String strValue = AsnInfoData.getPerson();
  			     m_strAssignInfo[index] = strValue;
  			     index++;
             }
		} 
		 catch(Exception e)  
            {  
                e.printStackTrace();  
            }  	
	  }
	}
	
	//设置人员信息适配器
	private void setAsgnApper()
    {
	  // Relies on m_strAssignInfo from getAssignPson; selecting index 0 picks the first person,
	  // because this list has no prompt.
	  signPerson = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item,m_strAssignInfo);
	  SpintSlPerson.setAdapter(signPerson);
	  SpintSlPerson.setSelection(0, true); //默认选中第一条
    }

	private String jsonText(String str)
	{
		// Backslashes are doubled first so the ones added before quotes are not doubled again. For
		// example, it's becomes it\'s, and a\b becomes a\\b.
		return str.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"");
	}

	private int parsePid(String str)
	{
		try {
			// Trims before parsing: " 42 " gives 42, while "abc" or null gives -1 through the
			// catch.
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return -1;
		}
	}
}
