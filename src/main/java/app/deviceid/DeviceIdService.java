/*
 * Cross-process interface for asking a system service for device identifiers, built on Android
 * Binder. A client passes the service's IBinder to DeviceIdServiceStub.asInterface, which gives
 * back either the same-process object or a proxy. The proxy writes the interface token and any
 * argument into a Parcel, sends it under transaction code 1, 2 or 3, and reads an exception marker
 * and then a string from the reply. On the serving side onTransact checks the token, reads the
 * argument in the same order, calls the local method and writes the result back. A process-wide
 * fallback implementation can be registered once and is used only when a transaction is not
 * handled.
 */
package app.deviceid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DeviceIdService extends IInterface {
    String getDeviceId() throws RemoteException;

    String getIdByPackage(String packageName) throws RemoteException;

    String getIdByKey(String key) throws RemoteException;

    /**
     * Nested types in an interface are implicitly public and static, so the stub and the null
     * implementation below need no outer instance.
     */
    abstract class DeviceIdServiceStub extends Binder implements DeviceIdService {
        private static final String DESCRIPTOR = "com.samsung.android.deviceidservice.IDeviceIdService";
        /**
         * Codes must agree on both sides of the Binder call; renumbering here without the service
         * doing the same sends requests to the wrong method.
         */
        static final int TRANSACTION_getDeviceId = 1;
        static final int TRANSACTION_getIdByKey = 3;
        static final int TRANSACTION_getIdByPackage = 2;

        private static class DeviceIdServiceProxy implements DeviceIdService {
            /**
             * Fallback shared by every proxy in the process; it is stored on the proxy class but
             * read and written only through the stub's getDefaultImpl and setDefaultImpl.
             */
            public static DeviceIdService sDefaultImpl;
            private IBinder mRemote;

            DeviceIdServiceProxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.samsung.android.deviceidservice.IDeviceIdService";
            }

            @Override
            public String getDeviceId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
                    // transact returns false when the remote side did not handle the code; only
                    // then is the fallback tried, and with no fallback the code still reads from
                    // the reply.
                    if (!mRemote.transact(TRANSACTION_getDeviceId, data, reply, 0)) {
                        if (DeviceIdServiceStub.getDefaultImpl() != null) {
                            String string = DeviceIdServiceStub.getDefaultImpl().getDeviceId();
                            return string;
                        }
                    }
                    // readException rethrows an exception the service wrote, so it must come
                    // before readString to keep the reply read in the order it was written.
                    reply.readException();
                    String _result = reply.readString();
                    return _result;
                } finally {
                    // The finally block recycles both parcels even when the fallback branch
                    // returns early or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getIdByPackage(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
                    // The argument goes after the interface token; onTransact reads it in that
                    // order, so the two must change together.
                    data.writeString(packageName);
                    if (!mRemote.transact(TRANSACTION_getIdByPackage, data, reply, 0)) {
                        if (DeviceIdServiceStub.getDefaultImpl() != null) {
                            String string = DeviceIdServiceStub.getDefaultImpl().getIdByPackage(packageName);
                            return string;
                        }
                    }
                    reply.readException();
                    String _result = reply.readString();
                    return _result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getIdByKey(String key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
                    data.writeString(key);
                    if (!mRemote.transact(TRANSACTION_getIdByKey, data, reply, 0)) {
                        if (DeviceIdServiceStub.getDefaultImpl() != null) {
                            String string = DeviceIdServiceStub.getDefaultImpl().getIdByKey(key);
                            return string;
                        }
                    }
                    reply.readException();
                    String _result = reply.readString();
                    return _result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public static DeviceIdService getDefaultImpl() {
            return DeviceIdServiceProxy.sDefaultImpl;
        }

        /**
         * Allows one registration per process: a second non-null call throws, and passing null
         * returns false and leaves the field unset, so a later real registration still works.
         */
        public static boolean setDefaultImpl(DeviceIdService impl) {
            if (DeviceIdServiceProxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl == null) {
                return false;
            } else {
                DeviceIdServiceProxy.sDefaultImpl = impl;
                return true;
            }
        }

        public DeviceIdServiceStub() {
            attachInterface(this, "com.samsung.android.deviceidservice.IDeviceIdService");
        }

        /**
         * Null in gives null out. When the binder lives in this process queryLocalInterface
         * returns the stub itself and calls skip parceling; otherwise a new proxy wraps the binder
         * on every call.
         */
        public static DeviceIdService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");
            if (iin == null || !(iin instanceof DeviceIdService)) {
                return new DeviceIdServiceProxy(obj);
            }
            return (DeviceIdService) iin;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String _result;
            switch (code) {
                case TRANSACTION_getDeviceId /*1*/:
                    // enforceInterface rejects a parcel whose token does not match the descriptor,
                    // so a caller using another interface cannot reach these methods.
                    data.enforceInterface("com.samsung.android.deviceidservice.IDeviceIdService");
                    _result = getDeviceId();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                case TRANSACTION_getIdByPackage /*2*/:
                    data.enforceInterface("com.samsung.android.deviceidservice.IDeviceIdService");
                    _result = getIdByPackage(data.readString());
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                case TRANSACTION_getIdByKey /*3*/:
                    data.enforceInterface("com.samsung.android.deviceidservice.IDeviceIdService");
                    _result = getIdByKey(data.readString());
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                // Answers a request for the interface descriptor by writing it into the reply,
                // without checking a token.
                case 1598968902:
                    reply.writeString("com.samsung.android.deviceidservice.IDeviceIdService");
                    return true;
                default:
                    // Unknown codes go to Binder's own handling, which usually returns false, and
                    // a proxy reading that result then tries its fallback.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /**
     * Returns null from every method, including asBinder, so callers using it must handle null
     * identifiers rather than an exception.
     */
    class DefaultDeviceIdService implements DeviceIdService {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public String getDeviceId() throws RemoteException {
            return null;
        }

        @Override
        public String getIdByKey(String key) throws RemoteException {
            return null;
        }

        @Override
        public String getIdByPackage(String packageName) throws RemoteException {
            return null;
        }

    }
}
