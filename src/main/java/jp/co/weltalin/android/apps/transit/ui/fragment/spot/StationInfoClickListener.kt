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
     * A tap runs this button type's action through the listener's onButtonStateChanged, with false
     * (a long press passes true).
     */
    override fun onClick(v: View?) {
        view.listener.setButtonEnabled(type, false)
    }
}

/** The header button click listener under the name StationInfoHeaderView uses. */
typealias HeaderButtonClickListener = StationInfoClickListener
