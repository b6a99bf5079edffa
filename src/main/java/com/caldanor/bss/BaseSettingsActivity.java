/*
 * Lets the user set the server address and port: OK requires both fields to be non-empty, stores
 * them separately in ApplicationManager and joined as "host:port" through ConfigUtils, then closes
 * the screen; Cancel closes without saving.
 */
package com.caldanor.bss;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.caldanor.bss.common.ApplicationManager;
import com.caldanor.bss.common.ConfigUtils;

public class  BaseSettingsActivity  extends all{
	
	private EditText iptxt = null;//地址输入框
	private EditText porttxt = null;//端口号输入框
	private Button okbtn = null;//确定按钮
	private Button cancelbtn = null;//取消按钮
	
	/********************************************创建后进行的操作****************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basesettings);
		iptxt=(EditText) findViewById(R.id.editText1);
		porttxt=(EditText) findViewById(R.id.editText2);	
		okbtn = (Button)findViewById(R.id.button1);
		cancelbtn = (Button)findViewById(R.id.button2);
		
		okbtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String spath = iptxt.getText().toString();
				String sport = porttxt.getText().toString();
		
				// Only emptiness is checked; text is saved as typed, e.g. "host" and "8080" become
				// "host:8080".
				if(!spath.equals("") && !sport.equals("")){
					ApplicationManager.getInstances().setIp(spath);
					ApplicationManager.getInstances().setPort(sport);
					ConfigUtils.getInstances().WriteServerPath(spath + ":" + sport, BaseSettingsActivity.this);					
					// Reads the stored path back and prints it to standard output.
					System.out.println("ip:"+ConfigUtils.getInstances().getServerPath(BaseSettingsActivity.this));		
					BaseSettingsActivity.this.finish();		
					}
				else{
					// If either field is empty, the screen stays open and nothing is saved.
					Toast.makeText(BaseSettingsActivity.this,"地址和端口号必须填写", 5).show();
				}
				
			}
		});
		
		cancelbtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				BaseSettingsActivity.this.finish();		
			}
		});
	}
	
	
}
