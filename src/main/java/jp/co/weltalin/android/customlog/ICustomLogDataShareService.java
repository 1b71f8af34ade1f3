/*
 * Binder IPC contract for reading a map of duid values and setting one duid for a table name. Stub
 * is the service-side base class. asInterface returns the Stub itself within the same process,
 * otherwise it wraps the binder in a Proxy. The Proxy writes the interface token and arguments
 * into a Parcel and sends transaction 1 or 2. Stub.onTransact checks the token, reads the
 * arguments in the same order, calls the implementation and writes the result. Default is a
 * stand-alone implementation that returns null or false.
 */
package jp.co.weltalin.android.customlog;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public interface ICustomLogDataShareService extends IInterface {
    /**
     * Proxy writes this token and onTransact enforces it, so both processes must use the identical
     * string.
     */
    String DESCRIPTOR = "jp.co.weltalin.android.customlog.ICustomLogDataShareService";

    Map getDuid() throws RemoteException;

    boolean setDuid(String tablename, long duid) throws RemoteException;

    /**
     * Does nothing and has no binder: getDuid gives null and setDuid gives false.
     */
    class Default implements ICustomLogDataShareService {
        public IBinder asBinder() {
            return null;
        }

        public Map getDuid() {
            return null;
        }

        public boolean setDuid(String tablename, long duid) {
            return false;
        }
    }

    public static abstract class Stub extends Binder implements ICustomLogDataShareService {
        /**
         * These codes must match both the switch in onTransact and the values the Proxy passes to
         * transact.
         */
        static final int TRANSACTION_getDuid = 1;
        static final int TRANSACTION_setDuid = 2;

        public static ICustomLogDataShareService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Within the same process queryLocalInterface returns the Stub registered in its
            // constructor, so calls skip parceling; any other binder is wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface(ICustomLogDataShareService.DESCRIPTOR);
            if (iin == null || !(iin instanceof ICustomLogDataShareService)) {
                Proxy proxy = new Proxy();
                proxy.remote = obj;
                return proxy;
            }
            return (ICustomLogDataShareService) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // 1 through 16777215 is IBinder's FIRST_CALL_TRANSACTION to LAST_CALL_TRANSACTION
            // range; enforceInterface throws SecurityException when the token in data does not
            // match.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case 1:
                    Map _result = getDuid();
                    reply.writeNoException();
                    reply.writeMap(_result);
                    return true;
                case 2:
                    // The string is read before the long, mirroring the write order in
                    // Proxy.setDuid; swapping either side would corrupt both values.
                    boolean _result2 = setDuid(data.readString(), data.readLong());
                    reply.writeNoException();
                    // The boolean travels as an int, 1 or 0, and the Proxy treats any nonzero
                    // value as true.
                    reply.writeInt(_result2 ? 1 : 0);
                    return true;
                // IBinder.INTERFACE_TRANSACTION asks for the descriptor; it falls outside the
                // checked range, so no token is required.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public Stub() {
            // Registering here is what lets asInterface find this object by DESCRIPTOR in its own
            // process.
            attachInterface(this, ICustomLogDataShareService.DESCRIPTOR);
        }

        public static final class Proxy implements ICustomLogDataShareService {
            public IBinder remote;

            public IBinder asBinder() {
                return this.remote;
            }

            public Map getDuid() throws RemoteException {
                // Both parcels come from a shared pool and are recycled in finally, even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(ICustomLogDataShareService.DESCRIPTOR);
                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    // readHashMap is the counterpart of writeMap in onTransact; map contents are
                    // loaded with this class's ClassLoader.
                    return _reply.readHashMap(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean setDuid(String tablename, long duid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(ICustomLogDataShareService.DESCRIPTOR);
                    _data.writeString(tablename);
                    _data.writeLong(duid);
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        return true;
                    }
                    return false;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
