/*
 * Collects installation completion data: a cable length, a connector count and a required photo.
 * The photo is taken in CamraActivity and checked through the shared DeclareVar object, not
 * through an activity result. Valid input goes back to the caller as RESULT_OK with "wangxian" and
 * "shuijing" extras. The cancel button and the back key both ask for confirmation before closing
 * with RESULT_CANCELED.
 */
package com.caldanor.bss;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.CommonMethodsUtil;

public class ZhuanjiCompleteInfoActivity extends all {
	
	private Button allbackBtn, allquitBtn, cancelBtn, photoBtn, okBtn;
	private TextView alltitleTv;
	private EditText wangxianEt, shuijingEt;
	private DeclareVar declareVar;
	private String wangxian,shijing;
	/**
	 * Set only by the back-key dialog: false when the user confirms and true when the user stays.
	 */
	private boolean isMine = false;

    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhuanjicomplete);
		allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv,
				"装机完成信息", true);
		allbackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		declareVar = (DeclareVar) getApplication();
        // Clearing the shared photo means only a photo taken during this visit can pass the check
        // on OK.
        declareVar.setPhoto(null);
        okBtn = (Button) findViewById(R.id.btn_ok);
        cancelBtn = (Button) findViewById(R.id.btn_cancel);
        photoBtn = (Button) findViewById(R.id.btn_photo);
        wangxianEt = (EditText) findViewById(R.id.et_wangxian);
        shuijingEt = (EditText) findViewById(R.id.et_shuijing);
        photoBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Started with startActivity rather than for a result; whether a photo exists is
				// read from declareVar.getPhoto() when OK is pressed.
				Intent it = new Intent(ZhuanjiCompleteInfoActivity.this, CamraActivity.class);
				it.putExtra("source", "arrive");
				startActivity(it);
			}
		});
        okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				wangxian = wangxianEt.getText().toString();
				shijing = shuijingEt.getText().toString();
				// The checks run in order and the first failure shows a toast and keeps the screen
				// open; the values are passed on as raw text, not parsed as numbers.
				if(wangxian == null || "".equals(wangxian)) {
					Toast.makeText(ZhuanjiCompleteInfoActivity.this, "请输入网线长度", Toast.LENGTH_LONG).show();
				} else if(shijing == null || "".equals(shijing)){
					Toast.makeText(ZhuanjiCompleteInfoActivity.this, "请输水晶头个数", Toast.LENGTH_LONG).show();
				} else if(declareVar.getPhoto() == null) {
					Toast.makeText(ZhuanjiCompleteInfoActivity.this, "请先拍照", Toast.LENGTH_LONG).show();
				} else {
					// The target class is never launched; this intent only carries the result data
					// through setResult.
					Intent it = new Intent(ZhuanjiCompleteInfoActivity.this, ZhuangjiDetailJKActivity.class);
					it.putExtra("wangxian", wangxian);
					it.putExtra("shuijing", shijing);
					// 返回一个值
					setResult(RESULT_OK,it);
					finish();
				}
			}
		});
        // Confirmation dialog that cannot be dismissed by tapping outside or pressing back, so
        // only its two buttons close it.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(ZhuanjiCompleteInfoActivity.this);
				builder.setMessage("确定取消填写装机完成信息？")
				       .setCancelable(false)
				       .setPositiveButton("确定", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				        	 	// Rapid repeat taps on confirm are ignored, and the dialog stays
				        	 	// open for those taps.
				        	 	if (CommonMethodsUtil.isFastDoubleClick())
				    			    return;
				                dialog.cancel();
				                finish();	
				               	setResult(RESULT_CANCELED);
				                	                
				           }
				       })
				       .setNegativeButton("取消", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				                dialog.cancel();
				           }
				       });
				AlertDialog alert = builder.create();
				alert.show();
				
			}
        	
        });
    }

	/**
	 * The handler returns true, consuming the back key so the default back handling does not close
	 * the screen while the dialog is showing.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按返回键时弹出取消填写的确认框
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(ZhuanjiCompleteInfoActivity.this);
		builder.setMessage("确定取消填写装机完成信息？")
		       .setCancelable(false)
		       .setPositiveButton("确定", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	 	if (CommonMethodsUtil.isFastDoubleClick())
		    			    return;
		                dialog.cancel();
		                isMine = false;
		               	// The result is set before finish so the caller receives RESULT_CANCELED.
		               	setResult(RESULT_CANCELED);
		               	finish();
		                	                
		           }
		       })
		       .setNegativeButton("取消", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.cancel();
		                isMine = true;
		           }
		       });
		AlertDialog alert = builder.create();
		alert.show();
		return true;
	}

	/**
	 * Only a RESULT_OK reply to request code 100 closes this screen; every result is still passed
	 * on to super.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode为100且返回成功时关闭当前界面
		if(resultCode == RESULT_OK && requestCode == 100) {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}	
    
    

}
