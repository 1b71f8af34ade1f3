/*
 * Defines a Binder IPC contract with three calls: read a SharedData, save one, and delete the
 * shared id token. Stub is the receiving side: onTransact maps transaction codes 1, 2 and 3 to the
 * three abstract methods and writes their results into the reply Parcel. Proxy is the calling
 * side: each method writes the interface token and its arguments, calls transact with the same
 * code, then reads the reply. Both sides mark an optional SharedData with a leading int, 1 when
 * present and 0 when null, so their read and write order must stay in step.
 */
package jp.co.weltalin.cybevio.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISharedDataService extends IInterface {

    SharedData getSharedData() throws RemoteException;

    void saveSharedData(SharedData sharedData) throws RemoteException;

    void deleteSharedIdToken() throws RemoteException;

    abstract class Stub extends Binder implements ISharedDataService {

        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface on this binder
            // returns it directly within the same process.
            attachInterface(this, "jp.co.weltalin.cybevio.sdk.ISharedDataService");
        }

        /**
         * Returns null for a null binder, the local implementation when one is registered in this
         * process (no Parcel marshalling), and otherwise a Proxy that sends each call through
         * transact.
         */
        public static ISharedDataService asInterface(IBinder ibinder) {
            if (ibinder == null) {
                return null;
            }
            IInterface iinterface = ibinder.queryLocalInterface("jp.co.weltalin.cybevio.sdk.ISharedDataService");
            if (iinterface != null && (iinterface instanceof ISharedDataService)) {
                return (ISharedDataService) iinterface;
            } else {
                return new Proxy(ibinder);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int j)
                throws RemoteException {
            // Codes 1, 2 and 3 must match the codes the Proxy methods pass to transact; unknown
            // codes go to Binder's default handling.
            switch (i) {
                default:
                    return super.onTransact(i, parcel, parcel1, j);

                // Answers a descriptor query by writing only the interface name, without calling
                // any service method.
                case 1598968902:
                    parcel1.writeString("jp.co.weltalin.cybevio.sdk.ISharedDataService");
                    return true;

                case 1:
                    // Rejects the call with a SecurityException unless the request begins with the
                    // token the Proxy wrote through writeInterfaceToken.
                    parcel.enforceInterface("jp.co.weltalin.cybevio.sdk.ISharedDataService");
                    SharedData shareddata = getSharedData();
                    parcel1.writeNoException();
                    // The presence flag comes before the object, because Proxy.getSharedData reads
                    // this int first to decide whether to unparcel.
                    if (shareddata != null) {
                        parcel1.writeInt(1);
                        shareddata.writeToParcel(parcel1, 1);
                    } else {
                        parcel1.writeInt(0);
                    }
                    return true;

                case 2:
                    parcel.enforceInterface("jp.co.weltalin.cybevio.sdk.ISharedDataService");
                    SharedData shareddata1 = null;
                    // Reads the presence flag written by Proxy.saveSharedData, so a null argument
                    // arrives as null rather than as an empty object.
                    if (0 != parcel.readInt()) {
                        shareddata1 = SharedData.CREATOR.createFromParcel(parcel);
                    }
                    saveSharedData(shareddata1);
                    parcel1.writeNoException();
                    return true;

                case 3:
                    // Leaves the switch so control reaches the shared tail below, which runs the
                    // delete for code 3.
                    parcel.enforceInterface("jp.co.weltalin.cybevio.sdk.ISharedDataService");
                    break;
            }
            deleteSharedIdToken();
            parcel1.writeNoException();
            return true;
        }

        static final class Proxy implements ISharedDataService {

            private IBinder binder;

            @Override
            final public IBinder asBinder() {
                return binder;
            }

            @Override
            public final SharedData getSharedData() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                SharedData shareddata;
                try {
                    parcel.writeInterfaceToken("jp.co.weltalin.cybevio.sdk.ISharedDataService");
                    // Flag 0 makes a synchronous call that blocks until the reply Parcel is
                    // filled.
                    binder.transact(1, parcel, parcel1, 0);
                    // Rethrows on this side any exception the receiving side recorded instead of
                    // writeNoException, before the result is read.
                    parcel1.readException();
                    shareddata = null;
                    if (0 != parcel1.readInt()) {
                        shareddata = SharedData.CREATOR.createFromParcel(parcel1);
                    }
                } finally {
                    // Both parcels are recycled in finally, so they go back to the pool even when
                    // transact or readException throws.
                    parcel1.recycle();
                    parcel.recycle();
                }
                return shareddata;
            }

            @Override
            public final void saveSharedData(SharedData shareddata) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("jp.co.weltalin.cybevio.sdk.ISharedDataService");
                    if (shareddata != null) {
                        parcel.writeInt(1);
                        shareddata.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    binder.transact(2, parcel, parcel1, 0);
                    parcel1.readException();
                } finally {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public final void deleteSharedIdToken() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("jp.co.weltalin.cybevio.sdk.ISharedDataService");
                    binder.transact(3, parcel, parcel1, 0);
                    parcel1.readException();
                } finally {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            Proxy(IBinder ibinder) {
                super();
                binder = ibinder;
            }
        }
    }
}
