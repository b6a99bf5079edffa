/*
 * Builds a task-processing form at runtime from a JSON string passed in the Intent, then posts the
 * user's entries to a submit endpoint. initValue parses that string into check-box groups, spinner
 * specs, edit-text specs and a flags object, and picks the submit URL from the "source" and
 * "unilateral" extras. createLayout then adds views to main_hj and records each input in one of
 * three maps keyed by English title. Picking a spinner option can load a dependent spinner's
 * options on a worker thread, with spHandler applying the result on the UI thread. The submit
 * button validates through getSubmitStr, posts on another thread and reports the outcome through
 * spHandler.
 */
package com.caldanor.bss;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.CheckInfo;
import com.caldanor.bss.common.Cn_En_New;
import com.caldanor.bss.common.EdtInfo;
import com.caldanor.bss.common.GroupCheckInfo;
import com.caldanor.bss.common.HjInfo;
import com.caldanor.bss.common.SpInfo;
import com.caldanor.bss.networkUtil.NewNetUtil;
import com.caldanor.bss.util.CommonNetUrl;
import com.caldanor.bss.util.JsonParser;
import com.caldanor.bss.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicHjActivity extends Activity{
	private Spinner sp;
	private ProgressDialog progressDialog;
	private DeclareVar declareVar;
	private CommonNetUrl conmmonNetUrl;
	private Button sub,back;
	private LinearLayout main_hj;
	private String id,userId;
	private String source,unilateral;
	private String sumbmitUrl;
	/**
	 * Parsed from gxdetailStr in initValue; createHint calls size() on all three lists, so they
	 * must be non-null before createLayout runs.
	 */
	private  ArrayList<GroupCheckInfo> groupCheckInfoS;
	private ArrayList<SpInfo> groupSpInfoS;
	private ArrayList<EdtInfo> groupEdtInfoS;
	private String gxdetailStr;
	private HjInfo hjInfo;
	/**
	 * Rebuilt as a new list for every spinner in createSpinner, because each spinner's adapter
	 * keeps a reference to the list it was given.
	 */
	private ArrayList<Cn_En_New> valueHint;
	/**
	 * Each map is keyed by an English title, so a second input with the same title replaces the
	 * first and only the last one is validated and submitted. HashMap iteration order, not screen
	 * order, decides the order of submitted values and of validation prompts.
	 */
	private HashMap<String,ArrayList<CheckBox>> checkBoxInfoResultList;
	private HashMap<String,Spinner> spinnerInfoResultList;
	private HashMap<String,EditText> editTextInfoResultList;
	private String hint2;
	/**
	 * Child spinner id taken from the last selected spinner's SpInfo; -1 means no child. Being
	 * static, it is shared by every instance of this activity and read later by the worker thread.
	 */
	private static int cId=-1;
	/**
	 * Regex of the option last picked in a dependent spinner; it is copied into the companion
	 * field's EdtInfo, which is what getSubmitStr checks.
	 */
	private String regex;
	/**
	 * Placeholder put first in every spinner list; getSubmitStr refuses to submit while a spinner
	 * still shows it, and the adapter draws position 0 as a centered prompt row.
	 */
	private static final String hint="--请选择--";
	/**
	 * Created during construction on the UI thread, so handleMessage runs there and can touch
	 * views. what 0 fills a child spinner with fetched options, 1 resets a child spinner to the
	 * placeholder only, 2 reports a failed submit and 3 a successful one.
	 */
	private Handler spHandler =new Handler() {
		@Override  
		public void handleMessage(Message msg) {  
			switch(msg.what){
			// arg1 carries the child spinner id and obj the raw server response from the GET
			// started in createSpinner.
			case 0:
				String result=(String)msg.obj;
				int childId=msg.arg1;
				// A response whose text is the word null, or that is empty, counts as a server
				// failure: the dialog is closed and no spinner changes.
				if("null".equals(result)||"".equals(result)){						
					closeProgressDialog();
					Toast.makeText(DynamicHjActivity.this, "服务器异常，请与管理员联系！", Toast.LENGTH_LONG).show();
				}else{
					// The placeholder goes in first, so index 0 stays the prompt row and real
					// options start at index 1.
					final ArrayList<Cn_En_New> spList = new ArrayList<Cn_En_New>();
					final Cn_En_New cn_En=new Cn_En_New();
					cn_En.setValue_cn(hint);//--请选择--
					cn_En.setValue_en("hint");
					spList.add(cn_En);
					spList.addAll(JsonParser.gxSpListParser(DynamicHjActivity.this, result));
					regex="";
					SpinnerAdapterNest valueAdapter = new SpinnerAdapterNest(
							DynamicHjActivity.this,R.layout.multiline_spinner_dropdown_item,spList); 
					// Finds the target by comparing arg1 with each spinner's SpInfo id parsed as
					// an int; a non-numeric id raises NumberFormatException, which is caught per
					// spinner so the scan goes on.
					Iterator<String>  itSpinner=spinnerInfoResultList.keySet().iterator();
					while(itSpinner.hasNext()){
						final Spinner sp=spinnerInfoResultList.get(itSpinner.next());
						final SpInfo spInfo=(SpInfo)sp.getTag();
						try{
							if(childId==Integer.parseInt(spInfo.getId())){
								sp.setAdapter(valueAdapter);
								// Only a child spinner that has a companion EditText (built in
								// createSpinner and stored with setEt) gets this listener, which
								// fills the field from the picked option.
								if(StringUtil.isResultValidate(spInfo.getIsEditText())){
									if("true".equals(spInfo.getIsEditText())){										
										sp.setOnItemSelectedListener(new OnItemSelectedListener() {
											@Override  
											public void onItemSelected(AdapterView<?> arg0, View arg1,
													int position, long id) { 
												
												final EditText et=spInfo.getEt();
												EdtInfo etInfo=(EdtInfo)et.getTag();
												regex="";
												if(et!=null){;
													// Options are matched by their Chinese display text;
													// if two options share that text, the later one's
													// hint and regex win.
													for(final Cn_En_New cn_EN:spList){
														if(sp.getSelectedItem().toString().equals(cn_EN.getValue_cn())){
															// An option with no hint empties the field and its
															// regex, so getSubmitStr skips the pattern check and
															// only requires a non-blank value.
															if(cn_EN.getHint()==null){
																et.setHint("请输入");
																et.setText("");
																etInfo.setRegex("");
																etInfo.setHint(null);
															}else{
																// The field is prefilled with the sample hint
																// itself; getSubmitStr rejects it unchanged when the
																// hint contains x or X, so the user must overwrite
																// the sample.
																et.setHint(cn_EN.getHint());
																et.setText(cn_EN.getHint());
																hint2=cn_EN.getHint();	
																regex=cn_EN.getRegex();
																etInfo.setRegex(regex);
																// The EdtInfo keeps this hint and regex;
																// getSubmitStr reads both back from the field's tag.
																etInfo.setHint(hint2);
																et.setTag(etInfo);
															}																																
														}
													}
													et.setOnFocusChangeListener(new OnFocusChangeListener() {
														@Override
														public void onFocusChange(View v, boolean hasFocus) {
															
														}
													});
													// 为编辑框添加内容改变事件监听
													et.addTextChangedListener(new TextWatcher() {
														// 文字改变后触发的事件
														public void onTextChanged(CharSequence s, int start,
																final int before, int count) {
					
														}
					
														// 文字改变前触发的事件
														public void beforeTextChanged(CharSequence s, final int start,
																int count, final int after) {
					
														}
					
														public void afterTextChanged(Editable s) {
														}
													});
												}
											}
											@Override  
											public void onNothingSelected(AdapterView<?> arg0) {  
											}  
										});
									}
								}
								sp.invalidate();
							}
						}catch(NumberFormatException e){
							Toast.makeText(DynamicHjActivity.this, "出现异常！", Toast.LENGTH_LONG).show(); 
							e.printStackTrace();
						}
					}
					// The dialog closes after the scan whether or not a spinner matched arg1.
					closeProgressDialog();
				}
				break;
			// Sent when a parent spinner is back on the placeholder: the matching child gets an
			// adapter holding only the placeholder, so submission stays blocked until the parent
			// has a real choice.
			case 1:
				int childId1=msg.arg1;
				Iterator<String>  itSpinner1=spinnerInfoResultList.keySet().iterator();
				while(itSpinner1.hasNext()){
					Spinner sp=spinnerInfoResultList.get(itSpinner1.next());
					SpInfo spInfo=(SpInfo)sp.getTag();
					try{
						if(childId1==Integer.parseInt(spInfo.getId())){
							final ArrayList<Cn_En_New> spList = new ArrayList<Cn_En_New>();
							final Cn_En_New cn_En=new Cn_En_New();
							cn_En.setValue_cn(hint);
							cn_En.setValue_en("hint");
							spList.add(cn_En);
							SpinnerAdapterNest valueAdapter = new SpinnerAdapterNest(
									DynamicHjActivity.this,R.layout.multiline_spinner_dropdown_item,spList); 
							sp.setAdapter(valueAdapter);
							sp.invalidate();
						}
					}catch(NumberFormatException e){
						Toast.makeText(DynamicHjActivity.this, "出现异常！", Toast.LENGTH_LONG).show(); 
						e.printStackTrace();
					}
					
				}
				break;
			// Both submit outcomes close the dialog opened by the submit button before showing a
			// toast.
			case 2:
				closeProgressDialog();
				Toast.makeText(DynamicHjActivity.this, "提交失败！", Toast.LENGTH_LONG).show(); 
				break;
			case 3:
				closeProgressDialog();
				Toast.makeText(DynamicHjActivity.this, "提交成功！", Toast.LENGTH_LONG).show(); 
				break;
			default:
				break;
			}


			super.handleMessage(msg);  
		}  
	};
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initController parses the Intent data and creates the maps that
        // createLayout reads and fills.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamichj);
        initController();
        createLayout();
    }
    
    /*
     * 初始化控件
     */
    private void initController(){
    	sub=(Button)findViewById(R.id.btn_sub);
    	back=(Button)findViewById(R.id.btn_back);
    	main_hj=(LinearLayout)findViewById(R.id.main_hj);
    	// initValue must run before createLayout, which uses hjInfo, the parsed lists and the
    	// three maps.
    	initValue();
    	initListener();    	
    }
    /*
     * CheckBox组
     */
    private void createCheckBoxGroup(){ 
    	// Builds groups only when hjInfo's isCheckBox flag is exactly "true"; each group is a
    	// title row followed by a sideways-scrolling row of check boxes.
    	if(hjInfo!=null){ 
			if(hjInfo.getIsCheckBox()!=null){
				if("true".equals(hjInfo.getIsCheckBox())){
					if(groupCheckInfoS!=null){
						for(int i=0;i<groupCheckInfoS.size();i++){
							GroupCheckInfo groupCheckInfo=groupCheckInfoS.get(i);
							String groupName_cn=groupCheckInfo.getGroupTitle_cn();
							String groupName_en=groupCheckInfo.getGroupTitle_en();
							ArrayList<CheckInfo>groupValue=groupCheckInfo.getGroupValue();
							TextView tvTitle=new TextView(this);
							tvTitle.setText(groupName_cn+" : ");
							tvTitle.setTextSize(17);
							tvTitle.setTextColor(Color.BLACK);
							LayoutParams childParams=new LayoutParams(LayoutParams.FILL_PARENT, 
									LayoutParams.WRAP_CONTENT);
							childParams.setMargins(10, 5, 10, 5);
							tvTitle.setLayoutParams(childParams);
							main_hj.addView(tvTitle);		
							HorizontalScrollView scrollLayout=new HorizontalScrollView(this);
							LinearLayout groupLayout=new LinearLayout(this);
							scrollLayout.addView(groupLayout);
							// FrameLayout.LayoutParams are used because the row's parent is a
							// HorizontalScrollView, which is a FrameLayout.
							FrameLayout.LayoutParams groupParams =new FrameLayout.LayoutParams(
									LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
							groupParams.setMargins(10, 5, 10, 5);
							scrollLayout.setScrollContainer(true);
							scrollLayout.setHorizontalScrollBarEnabled(true);
							scrollLayout.setHorizontalFadingEdgeEnabled(true);
							groupLayout.setLayoutParams(groupParams);
							groupLayout.setScrollContainer(true);
							groupLayout.setScrollbarFadingEnabled(true);
							groupLayout.setHorizontalScrollBarEnabled(true);
							groupLayout.setHorizontalFadingEdgeEnabled(true);
							groupLayout.setOrientation(LinearLayout.HORIZONTAL); 
							main_hj.addView(scrollLayout);
							ArrayList<CheckBox> checkBoxList=new ArrayList<CheckBox>();
							for(int j=0;j<groupValue.size();j++){
								CheckInfo checkInfo=groupValue.get(j);
								CheckBox cbCheck=new CheckBox(this);
								LayoutParams checkParams=new LayoutParams(
										LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
								checkParams.setMargins(10, 5, 10, 5);
								cbCheck.setLayoutParams(checkParams);
								groupLayout.addView(cbCheck);
								cbCheck.setText(checkInfo.getTitle_cn());
								cbCheck.setTextColor(Color.BLACK);
								// The CheckInfo tag lets getSubmitStr read each checked box's
								// English and Chinese titles.
								cbCheck.setTag(checkInfo);
								// Only the exact value "true" starts a box checked; null or any
								// other value leaves it unchecked.
								if(checkInfo.getValue()!=null){
									if("true".equals(checkInfo.getValue())){
										cbCheck.setChecked(true);
									}else{
										cbCheck.setChecked(false);
									}
								}else{
									cbCheck.setChecked(false);
								}
								checkBoxList.add(cbCheck);
							}
							// Stored under the group's English title, which becomes title_en in
							// the submitted entry for that group.
							checkBoxInfoResultList.put(groupName_en, checkBoxList);
						}
					}
				}
			}
		}
    	
    }
    /*
     * 下拉框
     */
    private void createSpinner(){
    	// Runs only when hjInfo's isSpinner flag is exactly "true". Each spinner gets its own row,
    	// and when isEditText is "true" a companion text row as well.
    	if(hjInfo!=null){
			if(hjInfo.getIsSpinner()!=null){
				if("true".equals(hjInfo.getIsSpinner())){
					if(groupSpInfoS!=null){
						for(int i=0;i<groupSpInfoS.size();i++){
							SpInfo spInfo=groupSpInfoS.get(i);
							// Parsed here without a catch, so a non-numeric id throws
							// NumberFormatException out of onCreate.
							final int id=Integer.parseInt(spInfo.getId());
							String title_en=spInfo.getTitle_en();
							String title_cn=spInfo.getTitle_cn();
							valueHint = new ArrayList<Cn_En_New>();							
							if(valueHint.size()>=1){
								valueHint.clear();
							}
							Cn_En_New cn_En=new Cn_En_New();
							cn_En.setValue_cn(hint);
							cn_En.setValue_en("hint");
							valueHint.add(cn_En);
							valueHint.addAll(spInfo.getCn_En());
							// This spinner row is added to main_hj before the companion text row,
							// so the spinner appears above its text field even though its children
							// are added afterwards.
							final LinearLayout groupLayout=new LinearLayout(this);
							LayoutParams groupParams=new LayoutParams(
									LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
							groupParams.setMargins(10, 5, 10, 5);
							groupLayout.setLayoutParams(groupParams);
							groupLayout.setOrientation(LinearLayout.HORIZONTAL);
							main_hj.addView(groupLayout);
							String isEditText=spInfo.getIsEditText();
							final String etTitle_en=spInfo.getEtTitle_en();
							final String etTitle_cn=spInfo.getEtTitle_cn();
							// The companion field starts with an empty regex and value and a
							// generic prompt; handler case 0 later fills its hint and regex from
							// the option picked in this spinner.
							if(StringUtil.isResultValidate(isEditText)){
								if("true".equals(isEditText)){
									final LinearLayout groupLayout1=new LinearLayout(this);
									LayoutParams groupParams1=new LayoutParams(
											LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
									groupParams1.setMargins(10, 5, 10, 5);
									groupLayout1.setLayoutParams(groupParams1);
									groupLayout1.setOrientation(LinearLayout.HORIZONTAL);
									main_hj.addView(groupLayout1);	
									TextView tvTitle=new TextView(this);
									tvTitle.setText(etTitle_cn+" : ");
									tvTitle.setTextSize(17);
									tvTitle.setTextColor(Color.BLACK);
									LayoutParams childParams=new LayoutParams(LayoutParams.WRAP_CONTENT, 
											LayoutParams.WRAP_CONTENT);
									childParams.setMargins(5, 5, 5, 5);
									tvTitle.setLayoutParams(childParams);
									groupLayout1.addView(tvTitle);
									EdtInfo edtInfo=new EdtInfo();
									edtInfo.setTitle_cn(etTitle_cn);
									edtInfo.setTitle_en(etTitle_en);
									edtInfo.setRegex("");
									edtInfo.setValue("");
									EditText edtText = new EditText(this);
									edtText.setTag(edtInfo);
									edtText.setLayoutParams(childParams);
									edtText.setHint("请输入");
									groupLayout1.addView(edtText);
									// Registered for submission under etTitle_en, and linked to
									// the spinner's SpInfo so handler case 0 can find it.
									editTextInfoResultList.put(etTitle_en, edtText);
									spInfo.setEt(edtText);
								}
							}
							
							TextView tvTitle=new TextView(this);
							tvTitle.setText(title_cn+" : ");
							tvTitle.setTextSize(17);
							tvTitle.setTextColor(Color.BLACK);
							LayoutParams childParams=new LayoutParams(LayoutParams.WRAP_CONTENT, 
									LayoutParams.WRAP_CONTENT);
							childParams.setMargins(5, 5, 5, 5);
							tvTitle.setLayoutParams(childParams);
							groupLayout.addView(tvTitle);
							// The view id is set to the SpInfo id so that a parent spinner can
							// find this one by comparing its cId with getId.
							final Spinner spList = new Spinner(this);
							spinnerInfoResultList.put(title_en, spList);
							spList.setTag(spInfo);
							spList.setId(id);
							spList.setLayoutParams(childParams);
							groupLayout.addView(spList);
							// valueHint always holds at least the placeholder at this point.
							if(valueHint.size()>=1){
								SpinnerAdapterNest spAdapter = new SpinnerAdapterNest(
										DynamicHjActivity.this,R.layout.multiline_spinner_dropdown_item,valueHint);   
								spList.setAdapter(spAdapter);				
								// Android also reports the first position-0 selection after
								// layout, so the reset branch below runs for every spinner when
								// the form first appears.
								spList.setOnItemSelectedListener(new OnItemSelectedListener() {
									@Override  
									public void onItemSelected(AdapterView<?> arg0, View arg1,
											int position, long id) { 
										String subStr1=spList.getSelectedItem().toString();
										Iterator<String> it=spinnerInfoResultList.keySet().iterator();
										SpInfo spInfo=(SpInfo)spList.getTag();
										String childId=spInfo.getChildId();
										// A blank, "null" or missing childId leaves cId unchanged;
										// an unparsable one sets it to -1.
										if(childId!=null&&!"".equals(childId)&&!"null".equalsIgnoreCase(childId)){			
											try{
												cId=Integer.parseInt(childId);
											}catch(NumberFormatException e){
												cId=-1;
												e.printStackTrace();
											}
										}
										// A real option with a known child fetches that child's
										// options. The URL is the common URL plus the child's
										// SpInfo url plus "/". The query carries the selected
										// Chinese text, e.g. picking A sends {queyStr:'A'}.
										if(subStr1!=null&&!hint.equals(subStr1)&&!"".equals(subStr1)){
											if(cId!=-1){
												while(it.hasNext()){
													sp=spinnerInfoResultList.get(it.next());
													if(cId==sp.getId()){
														showProgressDialog("加载数据","正在加载中...");
														SpInfo spInfo1=(SpInfo)sp.getTag();
														final String url=conmmonNetUrl.getCommonUrl()+spInfo1.getUrl()+"/";
														final String queryStr="{queyStr:'"+subStr1+"'}";
														new Thread(new Runnable() {
															public void run() { 
																String result=NewNetUtil.get(url, queryStr);			
																Message msg=spHandler.obtainMessage();  
																msg.what=0; 
																// cId is read when the worker thread runs, not when
																// it starts, then reset to -1 so the next selection
																// starts with no child.
																msg.arg1=cId;
																cId=-1;
																msg.obj=result;
																spHandler.sendMessage(msg);  
															}
														}).start();
													}
												}
											}
										}else{
											// Placeholder or empty selection: asks the handler to
											// reset the child whose id equals cId; with cId at -1,
											// only a spinner whose id is -1 would match.
											Message msg=spHandler.obtainMessage();  
											msg.what=1; 
											msg.arg1=cId;
											cId=-1;
											spHandler.sendMessage(msg);  
										}
									}
				
									@Override  
									public void onNothingSelected(AdapterView<?> arg0) {  
				
									}  
								});
							}
							
						}
					}
				}
			}
		}
    }
    /*
     * 编辑框
     */
    private void createEditText(){
    	// Runs only when hjInfo's isEditText flag is exactly "true"; each spec becomes a title
    	// plus a text field prefilled with the spec's value.
    	if(hjInfo!=null){
			if(hjInfo.getIsEditText()!=null){			
				if("true".equals(hjInfo.getIsEditText())){
					if(groupEdtInfoS!=null){							
						for(int i=0;i<groupEdtInfoS.size();i++){
							final EdtInfo edtInfo=groupEdtInfoS.get(i);
							int id=Integer.parseInt(edtInfo.getId());
							String title_en=edtInfo.getTitle_en();
							String title_cn=edtInfo.getTitle_cn();
							String value=edtInfo.getValue();
							String hint=edtInfo.getHint();
							String regex=edtInfo.getRegex();
							LinearLayout groupLayout=new LinearLayout(this);
							LayoutParams groupParams=new LayoutParams(
									LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
							groupParams.setMargins(10, 5, 10, 5);
							groupLayout.setLayoutParams(groupParams);
							groupLayout.setOrientation(LinearLayout.HORIZONTAL);
							main_hj.addView(groupLayout);							
							TextView tvTitle=new TextView(this);
							tvTitle.setText(title_cn+" : ");
							tvTitle.setTextSize(17);
							tvTitle.setTextColor(Color.BLACK);
							LayoutParams childParams=new LayoutParams(LayoutParams.WRAP_CONTENT, 
									LayoutParams.WRAP_CONTENT);
							childParams.setMargins(10, 5, 10, 5);
							tvTitle.setLayoutParams(childParams);
							groupLayout.addView(tvTitle);							
							EditText edtText = new EditText(this);
							edtText.setId(id);
							edtText.setTag(edtInfo);
							edtText.setText(value);
							// The spec's hint is shown as the sample format; a null hint is
							// concatenated as the text null.
							edtText.setHint("请输入如:\""+hint+"\"格式的信息");
							edtText.setLayoutParams(childParams);
							// 为编辑框添加内容改变事件监听
							edtText.addTextChangedListener(new TextWatcher() {
								// 文字改变后触发的事件
								public void onTextChanged(CharSequence s, int start,
										final int before, int count) {

								}

								// 文字改变前触发的事件
								public void beforeTextChanged(CharSequence s, final int start,
										int count, final int after) {

								}

								public void afterTextChanged(Editable s) {
								}
							});
							edtText.setOnFocusChangeListener(new OnFocusChangeListener() {
								@Override
								public void onFocusChange(View v, boolean hasFocus) {
									
								}
							});
							groupLayout.addView(edtText);
							// Registered under the English title for getSubmitStr, which validates
							// its text against the regex held in the EdtInfo tag.
							editTextInfoResultList.put(title_en, edtText);
						}
					}
				}
			}
		}
    }
    /*
     * 初始化摆布
     */
    private void createLayout(){ 
    	// Call order sets the vertical order in main_hj: the empty-form message, then check-box
    	// groups, spinners and text fields.
    	createHint();
    	createCheckBoxGroup();
    	createSpinner();
    	createEditText();    	
    }
    /*
     * 无页面提示
     */
    private void createHint(){
    	// With no check boxes, spinners or text fields, the form only asks whether to submit, and
    	// getSubmitStr then sends an empty values array.
    	if(groupCheckInfoS.size()==0&&groupEdtInfoS.size()==0&&groupSpInfoS.size()==0){
    		TextView tvTitle=new TextView(this);
			tvTitle.setText("当前环节已经完成，是否提交？");
			tvTitle.setTextSize(21);
			tvTitle.setTextColor(Color.BLACK);
			LayoutParams childParams=new LayoutParams(LayoutParams.FILL_PARENT, 
					LayoutParams.WRAP_CONTENT);
			childParams.setMargins(20, 5, 20, 5);
			tvTitle.setLayoutParams(childParams);
			main_hj.addView(tvTitle);	
    	}
    }
    private void initValue(){
    	// The maps are created before createLayout fills them and before the submit listener can
    	// read them.
    	checkBoxInfoResultList=new HashMap<String,ArrayList<CheckBox>>();
		spinnerInfoResultList=new HashMap<String,Spinner>();
		editTextInfoResultList= new HashMap<String,EditText>();
    	// The application object must be a DeclareVar, or this cast throws ClassCastException.
    	declareVar=(DeclareVar)getApplication();
    	conmmonNetUrl=new CommonNetUrl(this);
    	userId=declareVar.getacountID();
    	Intent it = getIntent();
		id=it.getStringExtra("id");
		source=it.getStringExtra("source");
		unilateral=it.getStringExtra("unilateral");
		// The two extras choose one of four endpoints: source "bd" with unilateral "YES" (case
		// ignored) gives disposeULFaultGdController, while any other source with unilateral absent
		// gives disposeArteryFaultGdController.
		if("bd".equals(source)){
			if("yes".equalsIgnoreCase(unilateral)){
				sumbmitUrl=conmmonNetUrl.getCommonUrl()+"/disposeULFaultGdController/dealTask/";
			}else{
				sumbmitUrl=conmmonNetUrl.getCommonUrl()+"/disposeLanFaultGdController/dealTask/";
			}
		}else{
			if("yes".equalsIgnoreCase(unilateral)){
				sumbmitUrl=conmmonNetUrl.getCommonUrl()+"/disposeUAFaultGdController/dealTask/";
			}else{
				sumbmitUrl=conmmonNetUrl.getCommonUrl()+"/disposeArteryFaultGdController/dealTask/";
			}
		}
		gxdetailStr=it.getStringExtra("gxdetailStr");
		// All four parsers read the same gxdetailStr passed in the Intent.
		groupCheckInfoS=JsonParser.gxCheckInfoParser(this, gxdetailStr); 
		groupSpInfoS=JsonParser.gxSpInfoParser(this, gxdetailStr);  
		groupEdtInfoS=JsonParser.gxEtInfoParser(this, gxdetailStr); 
    	hjInfo=JsonParser.gxHjInfoParser(this, gxdetailStr);    
    }
    /*
     * 获取提交字符串
     */
	private String getSubmitStr(){
		// Builds the request text with unquoted keys and single-quoted values in the order
		// spinners, text fields, check-box groups. It returns null at the first invalid input,
		// after a toast naming the field.
		StringBuilder submitStr=new StringBuilder();
		submitStr.append("{userId:'"+userId+"',");
		submitStr.append("id:'"+id+"',values:[");			
		Iterator<String>  itSpinner=spinnerInfoResultList.keySet().iterator();
		while(itSpinner.hasNext()){
			Spinner sp=spinnerInfoResultList.get(itSpinner.next());
			SpInfo spInfo=(SpInfo)sp.getTag();
			String title_en=spInfo.getTitle_en();
			String title_cn=spInfo.getTitle_cn();			
			Cn_En_New cn_En=(Cn_En_New)sp.getSelectedItem();
			String value_en=cn_En.getValue_en();
			String value_cn=cn_En.getValue_cn();
			// A spinner still on the placeholder, matched by display text or by the "hint" key,
			// stops the submit.
			if(hint.equals(value_cn)||"hint".equals(value_en)){
				Toast.makeText(this, "请选择\""+title_cn+"\"选项！", Toast.LENGTH_LONG).show();
				return null;
			}
			// Spinner and check-box values go inside single quotes as they are, while text-field
			// values go through JSONObject.quote, which adds double quotes and escapes.
			submitStr.append("{title_en:'"+title_en+"',value_cn:'"+value_cn+"'," +
					"value_en:'"+value_en+"'" +
					"},");
		}
		Iterator<String> itEditText=editTextInfoResultList.keySet().iterator();
		while(itEditText.hasNext()){
			EditText et=editTextInfoResultList.get(itEditText.next());
			EdtInfo etInfo=(EdtInfo)et.getTag();
			String title_en=etInfo.getTitle_en();
			String title_cn=etInfo.getTitle_cn();
			String value_cn=et.getText().toString();			
			String value_en=value_cn;
			String regex=etInfo.getRegex();
			String hint=etInfo.getHint();
			// Empty or whitespace-only text fails with a "please fill in" toast.
			if(value_cn!=null&&!"".equalsIgnoreCase(value_cn.trim())){
				// Input left equal to a sample hint with x placeholders is rejected as not filled in.
				if(value_cn.equals(hint)&&(hint.indexOf("x")>=0||hint.indexOf("X")>=0)){
					Toast.makeText(this, "请在\""+title_cn+"\"输入如\""+hint+"\"格式的信息!", Toast.LENGTH_SHORT).show();
					return null;
				}else{
					// A regex that is empty or is the text null skips the check; matches() needs
					// the whole input to match, so \d{3} accepts 123 but not 1234.
					if(!"null".equals(regex)&&!"".equals(regex)){
						Pattern pattern = Pattern.compile(regex);   
				        Matcher matcher = pattern.matcher(value_cn);   
				        boolean isMatch = matcher.matches();
				        if(!isMatch){
				        	Toast.makeText(this, "请在\""+title_cn+"\"输入如\""+hint+"\"格式的信息!", Toast.LENGTH_SHORT).show();
				        	return null;
				        }
					}
					submitStr.append("{title_en:'"+title_en+"',value_cn:"+JSONObject.quote(value_cn)+"," +
							"value_en:"+JSONObject.quote(value_en) +
							"},");
				}
				
			}else{
				Toast.makeText(this, "请填写\""+title_cn+"\"信息！", Toast.LENGTH_LONG).show();
				return null;
			}
		}
		checkBoxInfoResultList.entrySet();
		Iterator<Map.Entry<String,ArrayList<CheckBox>>> itCheckBox=checkBoxInfoResultList.entrySet().iterator();
		while(itCheckBox.hasNext()){
			Map.Entry<String,ArrayList<CheckBox>> entry=itCheckBox.next();
			String title_en=entry.getKey();
			ArrayList<CheckBox> cbS=entry.getValue();	
			StringBuilder value_en=new StringBuilder();
			StringBuilder value_cn=new StringBuilder();
			// Checked boxes are joined with commas and the trailing comma is cut: checking a and b
			// gives "a,b," and then "a,b".
			for(CheckBox cb:cbS){
				if(cb.isChecked()){
					CheckInfo cbInfo=(CheckInfo)cb.getTag();						
					value_en.append(cbInfo.getTitle_en()+",");
					value_cn.append(cbInfo.getTitle_cn()+",");
				}
			}
			int indexL=value_en.lastIndexOf(",");
			if(indexL!=-1&&(indexL==(value_en.length()-1))){
				value_en.delete(indexL, indexL+1);
			}
			int indexL1=value_cn.lastIndexOf(",");
			if(indexL1!=-1&&(indexL1==(value_cn.length()-1))){
				value_cn.delete(indexL1, indexL1+1);
			}
			// Every group needs at least one checked box, or submission stops with a toast.
			if(value_cn!=null&&!"".equalsIgnoreCase(value_cn.toString().trim())){
				submitStr.append("{title_en:'"+title_en+"',value_cn:'"+value_cn+"'," +
						"value_en:'"+value_en+"'},");
			}else{
				Toast.makeText(this, "请选择分组的相关人员！", Toast.LENGTH_LONG).show();
				return null;
			}	
		}
		// Cuts the comma after the last entry before closing the array, e.g. {…},{…}, becomes
		// {…},{…} and then ]} is added.
		int indexL=submitStr.lastIndexOf(",");
		if(indexL!=-1&&(indexL==(submitStr.length()-1))){
			submitStr.delete(indexL, indexL+1);
		}
		submitStr.append("]}");
		return submitStr.toString();
	}
    /*
     * 初始化事件
     */
     private void initListener(){
    	 // A null from getSubmitStr means validation failed and a toast has already been shown, so
    	 // nothing is sent.
    	 sub.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {	
					final String submitStr=getSubmitStr();
					if(submitStr!=null){
						System.out.println(("submitData:="+submitStr));
						System.out.println(("sumbmitUrl:="+sumbmitUrl));
						showProgressDialog("提交数据","正在提交中...");
						new Thread(new Runnable() {
							public void run() {
								// Posts on a worker thread; success needs a JSON response whose
								// isSuccess equals "true", case ignored. On success it sets
								// RESULT_OK, opens GXGuzhangListActivity with source "bd" and
								// finishes this screen; every other outcome sends what 2.
								String result=NewNetUtil.post(DynamicHjActivity.this,sumbmitUrl,submitStr);
								if(StringUtil.isResultValidate(result)){
									try {
										JSONObject jsonObj = new JSONObject(result);
										String isSuccess=jsonObj.getString("isSuccess");
										if(StringUtil.isResultValidate(isSuccess)){
											if("true".equalsIgnoreCase(isSuccess)){
												spHandler.sendEmptyMessage(3);
												DynamicHjActivity.this.setResult(RESULT_OK);
												final Intent it=new Intent(DynamicHjActivity.this,GXGuzhangListActivity.class);
												it.putExtra("source", "bd");
												startActivity(it);
												finish();
											}else{
												spHandler.sendEmptyMessage(2);
											}
										}else{
											spHandler.sendEmptyMessage(2);
										}
									} catch (JSONException e) {
										spHandler.sendEmptyMessage(2);
										e.printStackTrace();
									}
								}else{
									spHandler.sendEmptyMessage(2);
								} 	
							}
						}).start();
					}else{
						System.out.println("获取失败！");
					}					
					
				}
			});
			back.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					finish();
				}
			});
		    
    }  
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity, and the event is still passed to the superclass.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
        	finish();
        }
        return super.onKeyDown(keyCode, event);
    }
	/**
	 * Keeps one dialog for the activity: it is created once while the activity is not finishing,
	 * and its title and message are replaced on each call.
	 */
	protected void showProgressDialog(String title,String hint) {
		if (!isFinishing()&&progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		if (progressDialog == null) {
			return;
		}
		progressDialog.setTitle(title);
		progressDialog.setMessage(hint);
		progressDialog.show();
	}

	/**
	 * Dismisses only a dialog that exists and is showing, so calling it twice or before any dialog
	 * was shown does nothing.
	 */
	protected void closeProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
    /**
     * Draws the first dropdown row as a centered prompt and every other row as multi-line text
     * from value_cn; the closed spinner shows one line.
     */
    private  class SpinnerAdapterNest extends ArrayAdapter<Cn_En_New>{
		 private ArrayList<Cn_En_New> items = new ArrayList<Cn_En_New>(); 
		 private Context context; 
		public SpinnerAdapterNest(Context context, int textViewResourceId,ArrayList<Cn_En_New> objects) {
		     super(context, textViewResourceId, objects);  
		     // items is the same list handed to ArrayAdapter, so positions here line up with
		     // getItem and getSelectedItem.
		     items = objects;     
		     this.context = context;   
		}  
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
		     if (convertView == null) { 
		         LayoutInflater inflater = LayoutInflater.from(context);
		         convertView = inflater.inflate(R.layout.multiline_spinner_dropdown_item,parent,false);
		         }
		     // Position 0 always gets a new centered TextView with the prompt text and ignores
		     // convertView.
		     if(position==0){
		    	 TextView tv = new TextView(context);
		    	 tv.setTextSize(17);
		    	 tv.setGravity(Gravity.CENTER);
		    	 tv.setSingleLine(false);
		    	 tv.setBackgroundResource(R.drawable.hjbg);		    	 
		    	 tv.setText("请选择");
		    	 tv.setTextColor(Color.BLACK);
		    	 return tv;		    	 
		     }else{
		    	 // A recycled view that is itself a TextView, such as the prompt row built above,
		    	 // is replaced by a fresh inflation before text1 is looked up.
		    	 if(convertView instanceof TextView){ 
		        	 LayoutInflater inflater = LayoutInflater.from(context);
		        	 convertView = inflater.inflate(R.layout.multiline_spinner_dropdown_item, parent,false);
		         }
		    	 TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
			     tv.setSingleLine(false);
			     Cn_En_New cn_En = items.get(position);   
			     tv.setText(cn_En.getValue_cn());
			     tv.setTextColor(Color.BLACK);
			     return convertView;  
		     }
		 }  
		/**
		 * The closed spinner shows the selected item's value_cn on one line, including the
		 * placeholder text when nothing is chosen.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {   
		     if (convertView == null) {
		    	 LayoutInflater inflater = LayoutInflater.from(context);
		         convertView = inflater.inflate(android.R.layout.simple_spinner_item,parent, false);    
		         }   
		     TextView tv = (TextView) convertView.findViewById(android.R.id.text1); 
		     tv.setSingleLine(true);
		     Cn_En_New cn_En = items.get(position); 
		     tv.setText(cn_En.getValue_cn());
		     tv.setTextColor(Color.BLACK);
		     return convertView; 
		 }
		 }
}
