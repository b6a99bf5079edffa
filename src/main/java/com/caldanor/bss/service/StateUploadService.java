package com.caldanor.bss.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.caldanor.bss.R;
import com.caldanor.bss.util.DesUtil;
import com.caldanor.bss.util.NetUtil;
import com.caldanor.bss.util.URLManager;

import java.net.URLEncoder;

/**
 * 状态上报服务: 登录后由 MainActivity 启动(附带 userId), 定时上报在线状态, 停止时上报离线。
 */
public class StateUploadService extends Service {
	private static final long PERIOD = 5 * 60 * 1000;// 上报间隔
	private final Handler handler = new Handler();
	private String userId;
	private final Runnable upload = new Runnable() {
		public void run() {
			upload("true");
			handler.postDelayed(this, PERIOD);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("userId"))) {
			userId = intent.getStringExtra("userId");
			handler.removeCallbacks(upload);
			handler.postDelayed(upload, PERIOD);
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(upload);
		if (userId != null) {
			upload("false");
		}
		super.onDestroy();
	}

	private void upload(String state) {
		final String url = "http://" + getResources().getString(R.string.serverpath) + URLManager.STATEUPLOAD_URL;
		final String params = "{userId:'" + userId + "',state:'" + state + "',logintype:'0',restype:'0'}";
		new Thread() {
			public void run() {
				try {
					NetUtil.stateUploadloginByGet(StateUploadService.this, url,
							"param=" + URLEncoder.encode(DesUtil.encryptDES(params, "CHANGEME"), "UTF-8"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
