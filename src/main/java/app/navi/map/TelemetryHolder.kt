/*
 * Holds a nullable MapTelemetry that the opt-in and opt-out click listeners read when clicked.
 */
package app.navi.map

import android.content.Context
import com.mapbox.maps.module.MapTelemetry

internal class TelemetryHolder(context: Context?, val telemetry: MapTelemetry?)
