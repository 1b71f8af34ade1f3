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
     * A tap disables this button type, and a long press turns it back on.
     */
    override fun onClick(v: View?) {
        view.listener.setButtonEnabled(type, false)
    }
}

/** The header button click listener under the name StationInfoHeaderView uses. */
typealias HeaderButtonClickListener = StationInfoClickListener
