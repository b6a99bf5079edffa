/*
 * Stand-in for IShareCallback of the single-sign-on service app (com.caldanor.zsyw.share, another app's AIDL
 * interface whose .aidl is not in this project), written the way the aidl tool writes it, with the members
 * zsyw/platform/Platform uses: the service answers a request through onSuccess / onFailure.
 */
package com.caldanor.zsyw.share;

public interface IShareCallback extends android.os.IInterface {

	public static abstract class Stub extends android.os.Binder implements IShareCallback {
		private static final java.lang.String DESCRIPTOR = "com.caldanor.zsyw.share.IShareCallback";

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static IShareCallback asInterface(android.os.IBinder obj) {
			if (obj == null) {
				return null;
			}
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof IShareCallback) {
				return (IShareCallback) iin;
			}
			return new IShareCallback.Stub.Proxy(obj);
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
			case TRANSACTION_onSuccess: {
				data.enforceInterface(DESCRIPTOR);
				this.onSuccess(data.readString());
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onFailure: {
				data.enforceInterface(DESCRIPTOR);
				this.onFailure(data.readString());
				reply.writeNoException();
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IShareCallback {
			private android.os.IBinder mRemote;

			Proxy(android.os.IBinder remote) {
				mRemote = remote;
			}

			@Override
			public android.os.IBinder asBinder() {
				return mRemote;
			}

			@Override
			public void onSuccess(java.lang.String response) throws android.os.RemoteException {
				call(TRANSACTION_onSuccess, response);
			}

			@Override
			public void onFailure(java.lang.String response) throws android.os.RemoteException {
				call(TRANSACTION_onFailure, response);
			}

			private void call(int code, java.lang.String response) throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(response);
					mRemote.transact(code, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}

		static final int TRANSACTION_onSuccess = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_onFailure = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
	}

	public void onSuccess(java.lang.String response) throws android.os.RemoteException;

	public void onFailure(java.lang.String response) throws android.os.RemoteException;
}
