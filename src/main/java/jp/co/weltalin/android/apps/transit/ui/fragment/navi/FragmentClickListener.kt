/*
 * Handles a click according to kind. Kind 0 logs a click on the NaviFragment's searchLogger and
 * opens station selection. Any other kind passes the fragment and view to
 * ConfirmSilopFragment.onSendAlertClick.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import android.view.View
import androidx.fragment.app.Fragment
import jp.co.weltalin.android.silop.debug.view.ConfirmSilopFragment

class FragmentClickListener(val fragment: Fragment, val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                (fragment as NaviFragment).run {
                    // searchLogger must already be set, or the !! throws.
                    searchLogger!!.logClick("tmchng", "other", "0")
                    openStationSelection()
                }
            }

            else -> {
                ConfirmSilopFragment.onSendAlertClick((fragment as ConfirmSilopFragment), view)
            }
        }
    }
}
