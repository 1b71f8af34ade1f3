package jp.co.weltalin.android.apps.transit.ui.fragment.navi

/**
 * Holds a list fragment together with its string condition map. Run when the rail ad is not shown
 * (offline, locked screen or a failed load), it sends the result logs without the line ad module.
 */
class SearchResultArgs(val fragment: NaviFragment, val conditions: HashMap<String, String>) : Runnable {
    override fun run() {
        NaviFragment.sendResultLogs(fragment, conditions, false)
    }
}
