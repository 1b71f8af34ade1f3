/*
 * Forwards tab selection to CallaNixActivity and logs a click, using a TabType read from each
 * tab's custom view tag.
 */
package jp.co.weltalin.android.apps.transit.ui.view.callanix

import app.ads.measurement.ScreenLogger
import com.google.android.material.tabs.TabLayout
import jp.co.weltalin.android.apps.transit.ui.activity.navi.CallaNixActivity

class CallaNixTabListener(
    private val activity: CallaNixActivity,
    private val customLogger: ScreenLogger
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        // Tabs whose custom view has no TabType tag are ignored entirely, with no activity
        // callback and no log.
        val type = tab.customView?.tag as? CallaNixFareExpTabView.TabType
        if (type != null) {
            activity.onTabSelected(type)
            // The section and link come from the selected type, and "0" is sent as the position
            // argument.
            customLogger.logClick(type.sec, type.slk, "0")
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        // Clears the selected state by hand on the custom view that was deselected.
        tab.customView?.isSelected = false
    }

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
