/*
 * Handles a dialog button according to type: 0 cancels the dialog and passes "0" to target as an
 * optional CallbackConsumer, 1 starts the intent YJLoginManager.m returns for target as an
 * Activity, and any other value passes the mapbox_telemetryLink string to target.b before
 * cancelling.
 */
package jp.co.weltalin.android.apps.transit.util

import android.app.Activity
import android.content.DialogInterface
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.util.navi.CallbackConsumer
import jp.co.weltalin.cybevio.YJLoginManager

/**
 * ダイアログのクリックリスナー.
 *
 * type によって target の扱いを切り替える.
 */
class CancelClickListener(private val target: Any?, private val type: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (type) {
            0 -> {
                dialog.cancel()
                (target as CallbackConsumer?)?.accept("0")
                return
            }
            1 -> {
                YJLoginManager.getInstance()
                // The cast is non-nullable, so a null or non-Activity target throws here.
                val activity = target as Activity
                activity.startActivity(YJLoginManager.m(activity))
                return
            }
            else -> {
                val linkHandler = target as v7.g
                val string = linkHandler.a.getResources().getString(R.string.mapbox_telemetryLink)
                linkHandler.b(string)
                dialog.cancel()
                return
            }
        }
    }
}
