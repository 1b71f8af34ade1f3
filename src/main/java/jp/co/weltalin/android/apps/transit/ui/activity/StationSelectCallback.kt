/*
 * Callback run with a selected station. It reruns the activity's suggest view search with the
 * stored list, text and search flag and the activity's page type and log tracker, adding the
 * station together with the home or work suggest type.
 */
package jp.co.weltalin.android.apps.transit.ui.activity

import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.util.HomeOrWorkSuggestType

class StationSelectCallback(
    private val suggestType: HomeOrWorkSuggestType,
    private val activity: InputActivity,
    private val list: ArrayList<StationData>?,
    private val text: String?,
    private val searchFlag: Boolean
) : (StationData) -> Unit {
    override fun invoke(stationData: StationData) {
        // A station with a null or empty name gives a null pair, so the search runs without a home
        // or work suggestion.
        val pair: Pair<HomeOrWorkSuggestType, StationData>? =
            if (!stationData.name.isNullOrEmpty()) Pair(suggestType, stationData) else null
        activity
            .mBinding
            .suggestView
            .search(
                list,
                pair,
                activity.pageType,
                text,
                activity,
                searchFlag,
                activity.logTracker
            )
    }
}
