package jp.co.weltalin.android.apps.transit.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import jp.co.weltalin.android.apps.transit.ui.activity.OnBoardingActivity

/**
 * The device's position for the onboarding screen: the last one known, or one fresh fix.
 */
object LocationUtil {

    private fun isGranted(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /** The newest position any provider holds; null without one or without the permission. */
    @JvmStatic
    fun getLastKnownLocation(context: Context): Location? {
        if (!isGranted(context)) {
            return null
        }
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return try {
            manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        } catch (e: SecurityException) {
            null
        }
    }

    /**
     * Asks for the permission when it is missing; otherwise takes one fix and, when it comes, the
     * screen searches the stations around it.
     */
    @JvmStatic
    fun requestLocation(activity: OnBoardingActivity) {
        if (!isGranted(activity)) {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                0
            )
            return
        }
        val manager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val provider = if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) LocationManager.GPS_PROVIDER else LocationManager.NETWORK_PROVIDER
        try {
            LocationManagerCompat.getCurrentLocation(manager, provider, android.os.CancellationSignal(), ContextCompat.getMainExecutor(activity)) { location ->
                if (location != null) {
                    activity.location = location
                    activity.searchNearbyStations()
                }
            }
        } catch (e: SecurityException) {
            // The permission was taken back meanwhile: no fix.
        } catch (e: IllegalArgumentException) {
            // The provider does not exist on this device: no fix.
        }
    }
}
