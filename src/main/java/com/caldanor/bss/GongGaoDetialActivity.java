/*
 * Displays one system notice, passed as a serializable "info" extra, and lets the logged-in user
 * mark it as read. onCreate needs a non-empty account id from the application object before it
 * fills the title, time, branch and content views and wires the two buttons. The read button sends
 * the user and notice ids to the server on a worker thread. Back on the UI thread, when the reply
 * signals success, it notifies observers of the system_notice content URI and closes the screen.
 */
package com.caldanor.bss;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.GongGaoInfo;
import com.caldanor.bss.common.HTTPConnectionManager;


public class GongGaoDetialActivity extends Activity {
	private GongGaoInfo info;
	private boolean isfrist = true;
	private DeclareVar var;
	private String userId;
	private String flag;

	/**
	 * Observers registered on this URI are told to reload after a notice is successfully marked as
	 * read.
	 */
	private final Uri SYSTEM_NOTICE_URL = Uri
			.parse("content://com.caldanor.bss/system_notice");

	@Override
	public void onAttachedToWindow() {
		// On platforms before ICE_CREAM_SANDWICH, declaring the window as a keyguard type keeps this
		// notice above the lock screen; later ones refuse a type change once the window is attached.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			this.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD);
		}

		super.onAttachedToWindow();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key only shows a hint and returns false without passing the key to the base
		// handling, pointing the user to the system menu instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Toast.makeText(GongGaoDetialActivity.this, "请使用系统菜单进行返回操作",
					3000).show();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gonggaodetial);
		var = (DeclareVar) this.getApplication();
		userId = var.getacountID();
		// Without an account id the views stay unfilled and neither button is wired, so the toast
		// is the only feedback.
		if (TextUtils.isEmpty(userId)) {
			Toast.makeText(GongGaoDetialActivity.this, "您登录异常，请重新登录", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = this.getIntent();
			if (intent != null) {
				info = (GongGaoInfo) intent.getSerializableExtra("info");
				// flag holds the read state as a string and is compared against "true" below.
				flag = info.getIsRead();
				TextView title = (TextView) findViewById(R.id.title);
				TextView fanwsh = (TextView) findViewById(R.id.fanshi);
				TextView ydate = (TextView) findViewById(R.id.ydate);
				TextView neirong = (TextView) findViewById(R.id.neirong);

				title.setText(info.getTitle());
				String date = info.getDate();
				// Strip the fractional-seconds part, if any
				int dot = date.lastIndexOf(".");
				if (dot != -1) {
					date = date.substring(0, dot);
				}
				fanwsh.setText(date);

				ydate.setText(info.getBranch());
				neirong.setText(info.getNeirong());

				Button readbtn = (Button) findViewById(R.id.readbtn);
				Button backbtn = (Button) findViewById(R.id.backgbtn);
				TextView tyy = (TextView) findViewById(R.id.msggonggao);
				// An already-read notice gets a disabled read button and a read message, so it
				// can't be marked again from here.
				if ("true".equals(flag)) {
					readbtn.setEnabled(false);
					tyy.setText("该公告已阅");

				} else {
					readbtn.setEnabled(true);
					tyy.setText("");
				}
				readbtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// The payload is a single-quoted, JSON-like object appended to the URL as
						// is, with no encoding.
						String jsondata = "" + "{userid:'" + userId
								+ "',id:'" + info.getId() + "'}";
						// The configured server path is split at colons, and its first two pieces
						// fill the two placeholders of the gonggaoreadurl string. For example
						// "host:8080" yields host and 8080, so the path must contain a colon.
						String[] sp = ConfigUtils.getInstances()
								.getServerPath(GongGaoDetialActivity.this)
								.split(":");
						String paths = getResources().getString(R.string.gonggaoreadurl);
						paths=String.format(paths, sp[0],sp[1]);
						final String url = paths + jsondata;
						// The request runs on a worker thread; its answer is shown on the UI thread.
						new Thread() {
							public void run() {
								final String returnstr = HTTPConnectionManager
										.getInstances().returnRequestData(url);
								runOnUiThread(new Runnable() {
									public void run() {
										// Success means a non-empty reply containing the character
										// 1 anywhere. Any other reply, including an empty one,
										// counts as failure and leaves the screen open for another
										// try.
										if (!TextUtils.isEmpty(returnstr)
												&& returnstr.indexOf("1") != -1) {
											Toast.makeText(GongGaoDetialActivity.this, "阅知成功",
													3000).show();
											getContentResolver().notifyChange(SYSTEM_NOTICE_URL, null);
											finish();
										} else {
											Toast.makeText(GongGaoDetialActivity.this, "阅知失败",
													3000).show();
										}
									}
								});
							}
						}.start();
					}
				});

				backbtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						finish();
					}
				});

			}

			else {
				Toast.makeText(GongGaoDetialActivity.this, "请重新登录", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
