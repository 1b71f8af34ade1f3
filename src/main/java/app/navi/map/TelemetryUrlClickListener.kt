/*
 * Dialog click listener that looks up the telemetry URL string and opens it through
 * DateUtils.openUrl. It uses the builder's context for both the lookup and the call. The clicked
 * dialog and button index are ignored.
 */
package app.navi.map

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import jp.co.weltalin.android.apps.transit.util.DateUtils
import jp.co.weltalin.android.apps.transit.R

internal class TelemetryUrlClickListener(private val dialogBuilder: AlertDialog.Builder) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, which: Int) {
        DateUtils.openUrl(
            dialogBuilder.context,
            dialogBuilder.context.getString(R.string.yw_opt_out_url_telemetry),
            null
        )
    }
}
