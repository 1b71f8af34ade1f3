package jp.co.weltalin.android.apps.transit.ui.fragment.navi

/**
 * Runs when the rail ad is not shown (offline, locked screen or a failed load): the result logs go
 * out without the line ad module.
 */
class AdResultListener(
    private val fragment: NaviFragment,
    private val params: HashMap<String, String>,
) : Runnable {
    override fun run() {
        NaviFragment.sendResultLogs(fragment, params, false)
    }
}
