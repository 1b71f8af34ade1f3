/*
 * Stand-in for the network-measurement SDK's LocationManager holder (not in the tree nor served):
 * the GPS and network listeners that SingleLocationTask registers, and their release.
 */
package jp.co.lorrara.networkreachability.task;

import android.content.Context;
import android.location.LocationManager;

public final class LocationManagerTask {
    public final Context context;
    public final SingleLocationTask singleTask;
    public final LocationManager locationManager;
    public final LocationUpdateListener[] listeners;

    public LocationManagerTask(Context context, SingleLocationTask singleTask) {
        this.context = context;
        this.singleTask = singleTask;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.listeners = new LocationUpdateListener[] {new LocationUpdateListener(this), new LocationUpdateListener(this)};
    }

    public void releaseResource() {
        for (LocationUpdateListener listener : listeners) {
            locationManager.removeUpdates(listener);
        }
    }
}
