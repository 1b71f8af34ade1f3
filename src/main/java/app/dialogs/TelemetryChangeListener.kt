/*
 * Click listener that stores false under the preference key passed as text, dismisses its dialog,
 * and then opens the location telemetry dialog with the same context and telemetry.
 */
package app.dialogs

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.mapbox.maps.module.MapTelemetry
import jp.co.weltalin.android.apps.transit.util.SharedPreferencesHelper

class TelemetryChangeListener(private val text: String, private val dialog: AlertDialog,
                              private val context: Context,
                              private val telemetry: MapTelemetry) : View.OnClickListener {
    override fun onClick(v: View?) {
        SharedPreferencesHelper.putPreferenceValue(false, text)
        dialog.dismiss()
        TelemetryDialogs.showLocationDialog(context, telemetry)
    }
}
