/*
 * Stand-in for the network-measurement SDK's location task (not in the tree nor served): the
 * LocationManager form of SingleLocationTask, used when location is granted and switched on.
 */
package jp.co.lorrara.networkreachability.task;

import android.content.Context;
import android.location.LocationManager;

import androidx.core.content.PermissionChecker;
import androidx.core.location.LocationManagerCompat;

import java.util.Map;

public final class GpsLocationTask extends SingleLocationTask {
    public GpsLocationTask(Context context, Map dataMap, TaskCallback2 callback) {
        super(context, dataMap, callback);
    }

    public static boolean isAvailable(Context context) {
        return (PermissionChecker.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0
                || PermissionChecker.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0)
                && useLocationManager(context);
    }

    public static boolean useLocationManager(Context context) {
        return context.getSystemService(Context.LOCATION_SERVICE) != null;
    }

    @Override
    public boolean isLocationEnabled(Context context) {
        return LocationManagerCompat.isLocationEnabled((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
    }

    @Override
    public void onFinished() {
    }
}
