/*
 * Binder proxy for BundleCallback: onEventsReceived writes the given list into the parcel from Y()
 * with writeTypedList and passes that parcel to W1(). Each element must therefore be Parcelable.
 */
package app.ad.size;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.i0_2;

import java.util.List;

public final class EventBatchListenerProxy extends i0_2 implements BundleCallback {

    public EventBatchListenerProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }

    @Override // app.ad.size.BundleCallback
    public final void onEventsReceived(List list) throws RemoteException {
        Parcel parcel = Y();
        parcel.writeTypedList(list);
        W1(parcel);
    }
}
