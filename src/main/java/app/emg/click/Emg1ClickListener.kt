/*
 * Close handler for an Emg1View: a click hides the view, calls its onClose callback if one is set,
 * and records the alert through closeState.save.
 */
package app.emg.click

import android.view.View
import app.emergency.EmergencyAlert
import jp.co.weltalin.android.appnativeemg.appnativeemg.Emg1View

/**
 * [Emg1View] のクリックリスナー
 * 必要な情報だけを持つ
 */
class Emg1ClickListener constructor(
    private val view: Emg1View,
    private val item: EmergencyAlert.Emg1Alert
) : View.OnClickListener {

    override fun onClick(v: View?) {
        view.visibility = View.GONE
        view.onClose?.invoke(item)
        view.closeState.save(item)
    }
}
