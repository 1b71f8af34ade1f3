/*
 * Dialog click listener that turns user telemetry on. It acts only when the user was not opted in
 * and a telemetry object exists. In that case it sets the request state to true and shows a long
 * toast in the builder's context.
 */
package app.navi.map

import android.content.DialogInterface
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import jp.co.weltalin.android.apps.transit.R

internal class TelemetryOptInClickListener(private val wasOptedIn: Boolean, private val telemetryHolder: TelemetryHolder, private val dialogBuilder: AlertDialog.Builder) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, which: Int) {
        // When wasOptedIn is already true, the click changes no state and shows no toast.
        if (!wasOptedIn) {
            telemetryHolder.telemetry?.let {
                it.setUserTelemetryRequestState(true)
                Toast.makeText(dialogBuilder.context, R.string.yw_opt_out_toast, Toast.LENGTH_LONG).show()
            }
        }
    }
}
