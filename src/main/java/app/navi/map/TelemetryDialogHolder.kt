/*
 * Keeps the optional telemetry object together with two nullable dialog references, attribution
 * and telemetry, which both start as null.
 */
package app.navi.map

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.mapbox.maps.module.MapTelemetry

internal class TelemetryDialogHolder(context: Context?, val telemetry: MapTelemetry?) {
    var attributionDialog: AlertDialog? = null
    var telemetryDialog: AlertDialog? = null
}
