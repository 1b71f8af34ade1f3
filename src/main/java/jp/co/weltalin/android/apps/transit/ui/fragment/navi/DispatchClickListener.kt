/*
 * Click listener with two roles picked by kind: 0 logs the click on the NaviFragment target and
 * opens station selection; any other value removes a MapMarkerController callout.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import android.view.View
import app.indoor.map.MapMarkerController

class DispatchClickListener(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 0) {
            // The casts throw if kind and target do not match.
            val fragment = target as NaviFragment
            val logger = fragment.searchLogger!!
            logger.logClick("tmchng", "other", "0")
            fragment.openStationSelection()
        } else {
            (target as MapMarkerController).removeCallout()
        }
    }
}
