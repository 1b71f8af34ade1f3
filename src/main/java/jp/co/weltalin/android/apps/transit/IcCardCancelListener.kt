package jp.co.weltalin.android.apps.transit

import android.content.DialogInterface

/** A cancel of the IC-card appeal runs the same handling as its close button. */
class IcCardCancelListener(private val action: () -> Any?) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        action()
    }
}
