/*
 * Delivers a trip status to the LocationBusManager's observer. When an observer is bound at run
 * time, it first receives onDisconnected and then onTripStatusChanged with the stored status; with
 * no observer, nothing happens.
 */
package jp.co.weltalin.android.apps.transit.util;

import jp.co.weltalin.android.apps.transit.api.data.location.LocationBusData;

public final class LocationBusStatusRunnable implements Runnable {

    public final LocationBusData.TripStatus tripStatus;

    public final LocationBusManager manager;

    public LocationBusStatusRunnable(LocationBusManager manager,
                                     LocationBusData.TripStatus tripStatus) {
        this.manager = manager;
        this.tripStatus = tripStatus;
    }

    @Override
    public void run() {
        LocationBusManager.LocationBusCallback listener;
        if ((listener = manager.getBindObserver()) != null) {
            listener.onDisconnected();
            listener.onTripStatusChanged(tripStatus);
        }
    }
}
