/*
 * Starts location updates for a LocationManager once location permission is available. Each run
 * detaches the manager from any earlier provider, then either subscribes it at once (coarse or
 * fine permission already granted) or asks for permission through PermissionsManager, handing it
 * the denied and subscribe actions. Failures go through manager.handleError, and a failed run
 * reposts itself after 5 s while the manager is still tracking.
 */
package jp.co.weltalin.android.walk.navi.manager

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.google.android.gms.internal.ads.yr0
import com.mapbox.android.core.permissions.PermissionsManager
import com.mapbox.common.location.IntervalSettings
import com.mapbox.common.location.LocationProviderRequest
import java.lang.ref.WeakReference

class LocationRequester(private val manager: LocationManager): Runnable {
    override fun run() {
        var isPermissionFail = false
        // Without this, a rerun such as the 5 s retry could leave the manager observing the
        // provider it got last time.
        manager.provider?.removeLocationObserver(manager)
        
        val providerRequest: () -> Unit = {
            val interval = 1000L
            val request = LocationProviderRequest.Builder()
                .interval(IntervalSettings.Builder()
                    .interval(interval)
                    .minimumInterval(interval)
                    .build())
                .accuracy(manager.accuracyLevel)
                .build()
            try {
                System.currentTimeMillis()
                val providerResult = manager.locationService.getDeviceLocationProvider(request)
                val provider = providerResult.value
                // Stored even when null, so stop() then has no provider to detach from.
                manager.provider = provider
                if (provider != null) {
                    provider.addLocationObserver(manager, manager.context.mainLooper)
                    manager.handler.removeCallbacks(manager.timeoutTask)
                    // Arms the timeout when subscribing, so a provider that never delivers still
                    // fires timeoutTask after 10 s; each received update re-arms it.
                    manager.handler.postDelayed(manager.timeoutTask, 10000)
                }
            } catch (e: SecurityException) {
                manager.handleError(e)
                isPermissionFail = true
            }
        }
        
        val permissionsDeniedAction: () -> Unit = {
            val e = SecurityException(
                "You need to accept location permissions."
            )
            manager.handleError(e)
            isPermissionFail = true
        }
        
        
        val activity = (manager.activityRef.a as WeakReference<*>).get() as Activity?
        if (activity == null) {
            permissionsDeniedAction()
        } else if (
            ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
        ) {
            providerRequest()
        } else {
            val permissionsManager = PermissionsManager(yr0(permissionsDeniedAction, providerRequest))
            permissionsManager.requestLocationPermissions(activity)
        }
        // Only failures that happened before this line count. In single-update mode handleError
        // calls stop(), which clears isTracking, so no retry is posted.
        if (manager.isTracking && isPermissionFail) manager.handler.postDelayed(this, 5000)
    }
}
