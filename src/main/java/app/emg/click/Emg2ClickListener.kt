/*
 * Hides the Emg2View on any click, then calls its optional onClose callback with the alert, then
 * passes the alert to closeState.save.
 */
package app.emg.click

import android.view.View
import app.emergency.EmergencyAlert
import jp.co.weltalin.android.appnativeemg.appnativeemg.Emg2View

/**
 * [Emg2View] のクリックリスナー
 */
class Emg2ClickListener constructor(
    private val view: Emg2View,
    private val item: EmergencyAlert.Emg2Alert
) : View.OnClickListener {

    override fun onClick(v: View?) {
        view.visibility = View.GONE
        view.onClose?.invoke(item)
        view.closeState.save(item)
    }
}
