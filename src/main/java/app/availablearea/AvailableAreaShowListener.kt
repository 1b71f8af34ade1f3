/*
 * Once the alert is shown, attaches a mode 0 StationRouteClickListener to its positive button; the
 * button view can only be fetched after showing.
 */
package app.availablearea

import android.app.AlertDialog
import android.content.DialogInterface
import jp.co.weltalin.android.yrequiredcondition.config.AvailableAreaCheckConfiguration

internal class AvailableAreaShowListener(
    private val dialog: AlertDialog,
    private val owner: AvailableAreaCheckDialogFragment,
    private val config: AvailableAreaCheckConfiguration.AlertConfig
) : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface?) {
        @Suppress("LocalVariableName")
        val _dialog = this.dialog
        // AlertDialogのボタンへイベントを差し込みます。
        val button = _dialog.getButton(AlertDialog.BUTTON_POSITIVE) ?: return
        button.setOnClickListener(StationRouteClickListener(owner, config, 0, _dialog))
    }
}
