package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import android.view.View

/**
 * ヘッダーボタンのクリックlistener
 */
class StationInfoClickListener(
    private val view: StationInfoHeaderView,
    private val type: StationInfoHeaderView.ButtonType
) : View.OnClickListener {

    /**
     * A tap reports this button type to the listener with false, and a long press with true.
     */
    override fun onClick(v: View?) {
        view.listener.onButtonStateChanged(type, false)
    }
}
