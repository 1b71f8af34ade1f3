/*
 * Dismisses an Emg3View: it becomes GONE, the onClose callback receives the alert when present,
 * and closeState.save records the same alert.
 */
package app.emg.click

import android.view.View
import app.emergency.EmergencyAlert
import jp.co.weltalin.android.appnativeemg.appnativeemg.Emg3View

/**
 * [Emg3View] のクリックリスナー
 */
class Emg3ClickListener constructor(
    private val view: Emg3View,
    private val item: EmergencyAlert.Emg3Alert
) : View.OnClickListener {

    override fun onClick(v: View?) {
        view.visibility = View.GONE
        view.onClose?.invoke(item)
        view.closeState.save(item)
    }
}
