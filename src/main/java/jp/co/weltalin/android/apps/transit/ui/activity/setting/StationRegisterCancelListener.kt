/*
 * Cancelling the station-register dialog cancels every call held by the activity's mCallManager.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.setting

import android.content.DialogInterface

class StationRegisterCancelListener(@JvmField val activity: StationRegisterActivity) : DialogInterface.OnCancelListener {

    override fun onCancel(it: DialogInterface?) {
        activity.mCallManager.cancelAll()
    }
}
