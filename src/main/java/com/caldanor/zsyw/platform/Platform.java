/*
 * Binds to a share service in another package and forwards requests to it as JSON built from an
 * action name and the caller's package name. Results arrive asynchronously through IShareCallback,
 * which relays them to the PlatformCallback. The expected order is getInstance, then bindService,
 * then waiting for PlatformCallback.onServiceConnected, then calling the getters. A getter called
 * before connection or after disconnection finds no service; it reports "请求失败" through onFailure
 * instead of throwing. uploadLog adds the app's label and version name to the log request and lets
 * RemoteException reach its caller.
 */
package com.caldanor.zsyw.platform;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;

import com.caldanor.zsyw.share.IShareCallback;
import com.caldanor.zsyw.share.IShareService;

import org.json.JSONException;
import org.json.JSONObject;

public class Platform {

	/**
	 * Action string for the bind Intent; together with SERVICE_PACKAGE it picks the service
	 * component.
	 */
	private String actionName = "com.caldanor.zsyw.share.ShareService";
	private static final String SERVICE_PACKAGE = "com.caldanor.zsyw";

	private static Platform platform = null;
	private Context mContext;

	private PlatformCallback platformCallback = null;

	public interface PlatformCallback {

		public void onSuccess(String response);

		public void onFailure(String response);

		public void onServiceConnected();

	}

	private IShareService mService;

	/**
	 * Set true only when the connection actually arrives in mConnection, not when bindService
	 * returns.
	 */
	private boolean isBinded = false;

	private String request = null;

	private Platform() {
	};

	public static Platform getInstance(Context context,
			PlatformCallback platformCallback) {
		platform = null;
		if (platform == null) {
			platform = new Platform();
			platform.setContext(context);
			platform.setPlatformCallback(platformCallback);
		}
		return platform;
	}

	/**
	 * A true result means only that the bind was accepted; mService stays null until
	 * mConnection.onServiceConnected runs.
	 */
	public boolean bindService() {
		Intent intent = new Intent(actionName);
		intent.setPackage(SERVICE_PACKAGE);// 绑定服务须用显式 Intent
		return mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Clears the flag but leaves mService as it is; only onServiceDisconnected sets it to null.
	 */
	public void unbindService() {
		mContext.unbindService(mConnection);
		isBinded = false;
	}

	public void getIp(String packageName) {
		action("getIp", packageName);
	}

	public void getPort(String packageName) {
		action("getPort", packageName);
	}

	public void getServerType(String packageName) {
		action("getServerType", packageName);
	}

	public void getUserName(String packageName) {
		action("getUserName", packageName);
	}

	public void getPassword(String packageName) {
		action("getPassword", packageName);
	}

	public void getCompany(String packageName) {
		action("getCompany", packageName);
	}

	public void getUserInfo(String packageName) {
		action("getUserInfo", packageName);
	}

	public void getBaseUrl(String packageName) {
		action("getBaseUrl", packageName);
	}

	public void getUserId(String packageName) {
		action("getUserId", packageName);
	}

	/**
	 * For example, action("getIp", "com.a") sends {"action":"getIp","packageName":"com.a"}; the
	 * answer comes later through mCallback.
	 */
	private void action(String action, String packageName) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("action", action);
			jsonObject.put("packageName", packageName);
			request = jsonObject.toString();
			service().request(request);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (RemoteException e) {
			e.printStackTrace();
			// This also catches the RemoteException from service() when the service is not
			// connected, so callers of the getters never see it.
			if (platformCallback != null) {
				platformCallback.onFailure("请求失败");
			}
		}
	}

	/**
	 * Unlike the getters, this lets RemoteException, including the not-connected case, propagate
	 * to the caller.
	 */
	public void uploadLog(String namespace, String url,
			String methodName, String fileDir, String fileName)
			throws RemoteException {
		PackageManager pack_ma = mContext.getPackageManager();
		String appName = mContext.getApplicationContext().getApplicationInfo()
				.loadLabel(pack_ma).toString();
		// Stays empty if this app's own package info cannot be found.
		String appVersion = "";
		try {
			appVersion = pack_ma.getPackageInfo(
					mContext.getApplicationContext().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		service().uploadLog(appName, appVersion, namespace, url,
				methodName, fileDir, fileName);
	}

	/** The bound service; a RemoteException before it connects or after it disconnects. */
	private IShareService service() throws RemoteException {
		// Reads the field once, so the null check and the return use the same reference even if a
		// disconnect clears mService in between.
		IShareService service = mService;
		if (service == null) {
			throw new RemoteException();
		}
		return service;
	}

	/**
	 * Receives replies from the remote service; these calls may arrive on a binder thread rather
	 * than the main thread.
	 */
	private IShareCallback mCallback = new IShareCallback.Stub() {

		@Override
		public void onSuccess(String response) throws RemoteException {
			if (platformCallback != null) {
				platformCallback.onSuccess(response);
			}
		}

		@Override
		public void onFailure(String response) throws RemoteException {
			if (platformCallback != null) {
				platformCallback.onFailure(response);
			}
		}

	};

	/**
	 * Stores the service proxy on connect and clears it on disconnect, which gates every request
	 * through service().
	 */
	private ServiceConnection mConnection = new ServiceConnection() {

		public void onServiceConnected(ComponentName className, IBinder service) {
			// 获取 中心接口
			isBinded = true;
			mService = IShareService.Stub.asInterface(service);
			try {
				// 注册回调
				mService.registerCallback(mCallback);
				// A null platformCallback throws NullPointerException here; the generic catch
				// below prints it, and the callback registration above has already happened.
				platformCallback.onServiceConnected();
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();

			}
		}

		// Later requests then fail through service() until a new connection arrives.
		public void onServiceDisconnected(ComponentName className) {
			mService = null;
			isBinded = false;
		}

	};

	public boolean isBinded() {
		return isBinded;
	}

	public void setContext(Context context) {
		this.mContext = context;
	}

	public void setPlatformCallback(PlatformCallback platformCallback) {
		this.platformCallback = platformCallback;
	}

}
