package location;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

/**
 * Asks the system for one location fix and hands it to the listener. The LocationManager is
 * fetched on first use and kept here.
 */
public class LocationHelper {

    public final Context context;
    public final LocationListener listener;
    public LocationManager locationManager;

    public LocationHelper(Context context, LocationListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** One fix from the network provider when it is on, else from gps. */
    @SuppressWarnings("MissingPermission")
    public void requestLocation() {
        if (locationManager == null) {
            locationManager = (LocationManager) context.getSystemService("location");
        }
        String provider = locationManager.isProviderEnabled("network") ? "network" : "gps";
        locationManager.requestSingleUpdate(provider, listener, Looper.getMainLooper());
    }
}
