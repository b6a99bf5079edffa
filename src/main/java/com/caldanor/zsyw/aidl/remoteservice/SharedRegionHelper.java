/*
 * Client wrapper around the shared-variable Binder service. getInstance keeps one shared object,
 * which binds to the service and stores the interface handed back on connection. It forwards
 * reads, writes and token requests, sending this app's package name as the caller. init must have
 * been called and the asynchronous connection must have arrived first; until then all three calls
 * throw.
 */
package com.caldanor.zsyw.aidl.remoteservice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.RemoteException;

public class SharedRegionHelper {
	private static SharedRegionHelper single = null;
	private boolean isBinded = false;
	private ISharedRegion mISharedRegion = null;
	/**
	 * The bind callbacks arrive on the main thread after bindService returns, not during init.
	 */
	private ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceDisconnected(ComponentName name) {
			mISharedRegion = null;
		}

		public void onServiceConnected(ComponentName name, IBinder service) {
			mISharedRegion = ISharedRegion.Stub.asInterface(service);
			if (mISharedRegion != null) {
				isBinded = true;
			}
		}
	};

	private SharedRegionHelper() 
	{
	}

	private Context mContext;
	private String mPackageNameBy;

	private SharedRegionHelper(Context context) 
	{
		mContext = context;
		// The caller package is read once here and sent as the first argument of every remote
		// call.
		mPackageNameBy = context.getPackageName();
	}

	/**
	 * The context from the first call is kept; later calls ignore their argument.
	 */
	public static synchronized SharedRegionHelper getInstance(Context context) 
	{
		if (single == null) 
		{
			single = new SharedRegionHelper(context);
		}
		return single;
	}

	public boolean init() 
	{
		if (mContext == null) 
		{
			return false;
		}
		Intent intent = new Intent("com.caldanor.zsyw.aidl.remoteservice.ISharedRegion");
		// Looks up which installed service handles the action and makes the intent explicit with
		// that package and class. If none is found, the intent stays implicit.
		ResolveInfo info = mContext.getPackageManager().resolveService(intent, 0);
		if (info != null && info.serviceInfo != null) 
		{
			intent.setClassName(info.serviceInfo.packageName, info.serviceInfo.name);
		}
		// True only means the bind request was accepted; mISharedRegion stays null until
		// onServiceConnected runs.
		return mContext.bindService(intent, mConnection,
				Context.BIND_AUTO_CREATE);
	}

	public boolean stop() 
	{
		if (isBinded) 
		{
			mContext.unbindService(mConnection);
		}
		return true;
	}

	public String getSharedVar(String packageNameFrom, String varName) throws Exception 
	{
		if (packageNameFrom == null || "".equals(packageNameFrom) || varName == null || "".equals(varName)) 
		{
			throw new Exception("参数不能为空！");
		}
		// Null before the connection arrives and after the service disconnects.
		if (mISharedRegion == null) 
		{
			throw new Exception("无法获取共享区，请重启后再试！");
		}
		try 
		{
			return mISharedRegion.getSharedVar(mPackageNameBy, packageNameFrom,
					varName);
		} 
		catch (RemoteException e) 
		{
			// A RemoteException, such as from a dead service, is logged and rethrown as a plain
			// Exception with a fixed message.
			e.printStackTrace();
			throw new Exception("分组共享区已关闭,请重新打开分组！");
		}
	}

	public boolean setSharedVar(String varName, String varValue) throws Exception
	{
		if (varName == null || "".equals(varName) || varName == null
				|| "".equals(varName)) 
		{
			throw new Exception("参数不能为空！");
		}
		if (mISharedRegion == null) 
		{
			throw new Exception("无法获取共享区，请重启后再试！");
		}
		try {
			return mISharedRegion.setSharedVar(mPackageNameBy, varName,
					varValue);
		} 
		catch (RemoteException e) 
		{
			e.printStackTrace();
			throw new Exception("分组共享区已关闭,请重新打开分组！");
		}
	}

	public String getToken() throws Exception 
	{
		if (mISharedRegion == null) 
		{
			throw new Exception("无法获取共享区，请重启后再试！");
		}
		try 
		{
			return mISharedRegion.getToken(mPackageNameBy);
		} 
		catch (RemoteException e) 
		{
			e.printStackTrace();
			throw new Exception("分组共享区已关闭,请重新打开分组！");
		}
	}
}
