/*
 * A long press reports the button's ButtonType to the view's listener with true, then returns true
 * to consume the event so no click follows.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import android.view.View

/**
 * ヘッダーボタンの長押しlistener
 */
class StationInfoLongClickListener(
    private val view: StationInfoHeaderView,
    private val type: StationInfoHeaderView.ButtonType
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        view.listener.onButtonStateChanged(type, true)
        return true
    }
}
