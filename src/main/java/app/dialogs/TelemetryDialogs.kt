/*
 * Builds the two map telemetry dialogs. The first-run dialog appears only while its preference
 * flag is true. Its close and change buttons both clear that flag, and the change button then
 * opens the location dialog. The location dialog labels its positive button from the current
 * telemetry request state and hands each button to its own listener.
 */
package app.dialogs

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Html.ImageGetter
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import com.mapbox.maps.module.MapTelemetry
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

object TelemetryDialogs {
    fun showFirstRunDialog(context : Context, telemetry : MapTelemetry) {
        // The flag defaults to true when absent, so the dialog shows on first run until a button
        // writes false.
        if(!context.getSharedPreferences(ResourceTimeUtils.getStringRes(jp.co.weltalin.android.apps.transit.R.string.shared_preferences_name), Context.MODE_PRIVATE).getBoolean(ResourceTimeUtils.getStringRes(jp.co.weltalin.android.apps.transit.R.string.prefs_telemetry_first), true)) {
            return
        }

        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
        // When the inflater service is unavailable, nothing is shown and the flag stays set.
        if (layoutInflater != null) {
            val view = (layoutInflater as LayoutInflater).inflate(jp.co.weltalin.android.apps.transit.R.layout.dialog_mapbox_telemetry_first, null)
            val dialog: AlertDialog = CustomTitleDialogBuilder(context)
                    .setView(view)
                    .create()
            // A dialog without a window returns before any listener is attached or the dialog is
            // shown.
            if (dialog.window == null) return
            val prefKey = ResourceTimeUtils.getStringRes(jp.co.weltalin.android.apps.transit.R.string.prefs_telemetry_first)
            // Close and change share one preference key, so either button stops future first-run
            // displays. The privacy link leaves the flag set.
            view.findViewById<View>(R.id.telemetry_first_close).setOnClickListener(CopyDismissListener(prefKey, dialog))
            view.findViewById<View>(R.id.telemetry_first_change).setOnClickListener(TelemetryChangeListener(prefKey, dialog, context, telemetry))
            // Action 0 needs a Context target, which is why context is passed here.
            view.findViewById<View>(R.id.telemetry_first_privacy_link).setOnClickListener(ActionClickListener(context, 0))
            val infoMessage = view.findViewById<TextView>(R.id.telemetry_first_info)
            val imageGetter: ImageGetter = DrawableImageGetter()
            // The info text is parsed as compact HTML, with DrawableImageGetter supplying
            // drawables for its image tags.
            infoMessage.text = HtmlCompat.fromHtml(ResourceTimeUtils.getStringRes(jp.co.weltalin.android.apps.transit.R.string.telemetry_info), HtmlCompat.FROM_HTML_MODE_COMPACT, imageGetter, null)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.show()
        }
    }

    fun showLocationDialog(context : Context, telemetry : MapTelemetry) {
        // The positive label reflects the current request state: yes_on when telemetry is
        // requested, yes_off otherwise.
        val buttonResId = if(telemetry.userTelemetryRequestState) R.string.mapbox_location_yes_on else R.string.mapbox_location_yes_off

        val builder = CustomTitleDialogBuilder(context)
        builder.setPlainTitle(ResourceTimeUtils.getStringRes(jp.co.weltalin.android.apps.transit.R.string.mapbox_app_info_location))
        // Enable, disable and privacy-policy listeners each receive the context, and the first two
        // also receive the telemetry handle.
        builder.setMessage(R.string.mapbox_location_msg)
                .setPositiveButton(buttonResId, TelemetryEnableClickListener(context, telemetry))
                .setNegativeButton(R.string.mapbox_location_no, TelemetryDisableClickListener(context, telemetry))
                .setNeutralButton(R.string.mapbox_location_detail, PrivacyPolicyClickListener(context))
                .show()
    }
}
