/*
 * Stand-in for the Mapbox Maps SDK's plugin accessors (not served; a telemetry service is not
 * rebuilt): the attribution plugin of a MapView, whose delegate hands out the map's telemetry
 * setting. The user's choice is kept in the app's private preferences, so it lasts across runs.
 */
package mapplugins

import android.content.Context
import com.mapbox.maps.MapView
import com.mapbox.maps.module.MapTelemetry

object MapPlugins {

    @JvmStatic
    fun attribution(mapView: MapView): AttributionPlugin = AttributionPlugin(mapView.context)

    class AttributionPlugin(private val context: Context) {
        fun attributionDelegate(): AttributionDelegate = AttributionDelegate(context)
    }

    class AttributionDelegate(private val context: Context) {
        fun telemetry(): MapTelemetry = PreferenceTelemetry(context)
    }

    private class PreferenceTelemetry(context: Context) : MapTelemetry {
        private val prefs = context.getSharedPreferences("MapboxSharedPreferences", Context.MODE_PRIVATE)

        override fun getUserTelemetryRequestState(): Boolean = prefs.getBoolean("mapboxTelemetryState", true)

        override fun setUserTelemetryRequestState(enabled: Boolean) {
            prefs.edit().putBoolean("mapboxTelemetryState", enabled).apply()
        }
    }
}
