/*
 * Opens the alert's url field, not urlSmartphone, through the view's webViewLauncher with the
 * view's context; the view is neither hidden nor recorded.
 */
package app.emg.click

import android.view.View
import app.emergency.EmergencyAlert
import jp.co.weltalin.android.appnativeemg.appnativeemg.Emg3View

/**
 * [Emg3View] のクリックリスナー
 * 無効化（閉じる）ボタンは含んでいない
 */
class Emg3LinkClickListener(
    private val view: Emg3View,
    private val item: EmergencyAlert.Emg3Alert
) : View.OnClickListener {

    override fun onClick(v: View?) {
        view.webViewLauncher.open(view.context, item.url)
    }
}
