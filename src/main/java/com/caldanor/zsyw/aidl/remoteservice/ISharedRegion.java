/*
 * Binder interface for a shared-variable service: callers read and write named string values keyed
 * by package names, and can fetch a token. Stub runs in the serving process and turns each
 * transaction code into a call on the local implementation. Proxy runs in the caller and writes
 * the same arguments into a Parcel. asInterface chooses between the two. Both sides must agree on
 * the descriptor, the transaction codes, and the order in which arguments are written and read.
 */
package com.caldanor.zsyw.aidl.remoteservice;

public interface ISharedRegion extends android.os.IInterface {
	public static abstract class Stub extends android.os.Binder implements
			ISharedRegion {
		/**
		 * Written as the interface token on every call and checked by enforceInterface on arrival;
		 * a mismatch makes the call throw.
		 */
		private static final java.lang.String DESCRIPTOR = "com.caldanor.zsyw.aidl.remoteservice.ISharedRegion";

		public Stub() {
			// Registers this object under the descriptor so that queryLocalInterface in the same
			// process returns it directly.
			this.attachInterface(this, DESCRIPTOR);
		}

		public static ISharedRegion asInterface(
				android.os.IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			// In the same process the binder is the Stub itself and is returned without a proxy.
			// Across processes queryLocalInterface gives null, so a Proxy wraps the binder.
			android.os.IInterface iin = (android.os.IInterface) obj
					.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof ISharedRegion))) {
				return ((ISharedRegion) iin);
			}
			return new ISharedRegion.Stub.Proxy(obj);
		}

		@Override
		public android.os.IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, android.os.Parcel data,
				android.os.Parcel reply, int flags)
				throws android.os.RemoteException {
			switch (code) {
			// Answers the framework's descriptor query with this interface's name.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_getSharedVar: {
				data.enforceInterface(DESCRIPTOR);
				java.lang.String _arg0;
				// Reads the three strings in the order Proxy.getSharedVar wrote them: caller
				// package, source package, then variable name.
				_arg0 = data.readString();
				java.lang.String _arg1;
				_arg1 = data.readString();
				java.lang.String _arg2;
				_arg2 = data.readString();
				java.lang.String _result = this.getSharedVar(_arg0, _arg1, _arg2);
				// The no-exception marker must come before the result, because Proxy calls
				// readException before readString.
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_setSharedVar: {
				data.enforceInterface(DESCRIPTOR);
				java.lang.String _arg0;
				_arg0 = data.readString();
				java.lang.String _arg1;
				_arg1 = data.readString();
				java.lang.String _arg2;
				_arg2 = data.readString();
				boolean _result = this.setSharedVar(_arg0, _arg1, _arg2);
				reply.writeNoException();
				// Booleans cross the boundary as an int, 1 for true and 0 for false; Proxy treats
				// any non-zero value as true.
				reply.writeInt(((_result) ? (1) : (0)));
				return true;
			}
			case TRANSACTION_getToken: {
				data.enforceInterface(DESCRIPTOR);
				java.lang.String _arg0;
				_arg0 = data.readString();
				java.lang.String _result = this.getToken(_arg0);
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements
				ISharedRegion {
			private android.os.IBinder mRemote;

			Proxy(android.os.IBinder remote) {
				mRemote = remote;
			}

			@Override
			public android.os.IBinder asBinder() {
				return mRemote;
			}

			public java.lang.String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public java.lang.String getSharedVar(
					java.lang.String packageNameBy,
					java.lang.String packageNameFrom,
					java.lang.String varName) throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				java.lang.String _result;
				try {
					// Parcels come from a pool and are recycled in finally, even when transact or
					// readException throws.
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageNameBy);
					_data.writeString(packageNameFrom);
					_data.writeString(varName);
					mRemote.transact(ISharedRegion.Stub.TRANSACTION_getSharedVar,
							_data, _reply, 0);
					// Rethrows any exception the remote side wrote, before the result is read.
					_reply.readException();
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public boolean setSharedVar(java.lang.String packageNameBy,
					java.lang.String varName, java.lang.String varValue)
					throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The argument order here matches the Stub's reads: caller package, variable
					// name, then value.
					_data.writeString(packageNameBy);
					_data.writeString(varName);
					_data.writeString(varValue);
					mRemote.transact(ISharedRegion.Stub.TRANSACTION_setSharedVar,
							_data, _reply, 0);
					_reply.readException();
					_result = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public java.lang.String getToken(java.lang.String packageNameBy)
					throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				java.lang.String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageNameBy);
					mRemote.transact(ISharedRegion.Stub.TRANSACTION_getToken,
							_data, _reply, 0);
					_reply.readException();
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
		}

		/**
		 * Codes count up from FIRST_CALL_TRANSACTION, and both sides use these same constants, so
		 * reordering them changes the wire contract.
		 */
		static final int TRANSACTION_getSharedVar = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_setSharedVar = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_getToken = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
	}

	public java.lang.String getSharedVar(java.lang.String packageNameBy,
			java.lang.String packageNameFrom, java.lang.String varName)
			throws android.os.RemoteException;

	public boolean setSharedVar(java.lang.String packageNameBy,
			java.lang.String varName, java.lang.String varValue)
			throws android.os.RemoteException;

	public java.lang.String getToken(java.lang.String packageNameBy)
			throws android.os.RemoteException;
}
