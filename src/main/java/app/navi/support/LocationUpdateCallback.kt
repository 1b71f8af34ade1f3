/*
 * Receives fused location updates and stores each result's latest fix in the client's
 * lastLocation, where the client's polling loop looks for it.
 */
package app.navi.support

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

class LocationUpdateCallback(
    val client : TransitLocationClient
) : LocationCallback() {

    override fun onLocationResult(locationResult : LocationResult) {

        super.onLocationResult(locationResult)

        val location = locationResult.lastLocation

        client.lastLocation = location

    }

}
