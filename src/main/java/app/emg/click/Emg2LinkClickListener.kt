/*
 * Any click opens the alert's urlSmartphone with the view's webViewLauncher and context, leaving
 * the banner shown and closeState untouched.
 */
package app.emg.click

import android.view.View
import app.emergency.EmergencyAlert
import jp.co.weltalin.android.appnativeemg.appnativeemg.Emg2View

/**
 * [Emg2View] のクリックリスナー
 */
class Emg2LinkClickListener constructor(
    private val view: Emg2View,
    private val item: EmergencyAlert.Emg2Alert
) : View.OnClickListener {

    override fun onClick(v: View?) {
        view.webViewLauncher.open(view.context, item.urlSmartphone)
    }
}
