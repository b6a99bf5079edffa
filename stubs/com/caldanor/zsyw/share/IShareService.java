/*
 * Stand-in for IShareService of the single-sign-on service app (com.caldanor.zsyw.share, another app's AIDL
 * interface whose .aidl is not in this project), written the way the aidl tool writes it, with the members
 * zsyw/platform/Platform uses: Stub.asInterface on the bound service, registerCallback, request (a JSON
 * {action, packageName}; the answer comes to the registered IShareCallback) and uploadLog.
 * When no app serves the action "com.caldanor.zsyw.share.ShareService", bindService fails and none of this runs.
 */
package com.caldanor.zsyw.share;

public interface IShareService extends android.os.IInterface {

	public static abstract class Stub extends android.os.Binder implements IShareService {
		private static final java.lang.String DESCRIPTOR = "com.caldanor.zsyw.share.IShareService";

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static IShareService asInterface(android.os.IBinder obj) {
			if (obj == null) {
				return null;
			}
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof IShareService) {
				return (IShareService) iin;
			}
			return new IShareService.Stub.Proxy(obj);
		}

		@Override
		public android.os.IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
				throws android.os.RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_registerCallback: {
				data.enforceInterface(DESCRIPTOR);
				this.registerCallback(IShareCallback.Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_request: {
				data.enforceInterface(DESCRIPTOR);
				this.request(data.readString());
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_uploadLog: {
				data.enforceInterface(DESCRIPTOR);
				this.uploadLog(data.readString(), data.readString(), data.readString(), data.readString(),
						data.readString(), data.readString(), data.readString());
				reply.writeNoException();
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IShareService {
			private android.os.IBinder mRemote;

			Proxy(android.os.IBinder remote) {
				mRemote = remote;
			}

			@Override
			public android.os.IBinder asBinder() {
				return mRemote;
			}

			@Override
			public void registerCallback(IShareCallback callback) throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStrongBinder(callback != null ? callback.asBinder() : null);
					mRemote.transact(TRANSACTION_registerCallback, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void request(java.lang.String request) throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(request);
					mRemote.transact(TRANSACTION_request, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void uploadLog(java.lang.String appName, java.lang.String appVersion, java.lang.String namespace,
					java.lang.String url, java.lang.String methodName, java.lang.String fileDir,
					java.lang.String fileName) throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(appName);
					_data.writeString(appVersion);
					_data.writeString(namespace);
					_data.writeString(url);
					_data.writeString(methodName);
					_data.writeString(fileDir);
					_data.writeString(fileName);
					mRemote.transact(TRANSACTION_uploadLog, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}

		static final int TRANSACTION_registerCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_request = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_uploadLog = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
	}

	public void registerCallback(IShareCallback callback) throws android.os.RemoteException;

	public void request(java.lang.String request) throws android.os.RemoteException;

	public void uploadLog(java.lang.String appName, java.lang.String appVersion, java.lang.String namespace,
			java.lang.String url, java.lang.String methodName, java.lang.String fileDir, java.lang.String fileName)
			throws android.os.RemoteException;
}
