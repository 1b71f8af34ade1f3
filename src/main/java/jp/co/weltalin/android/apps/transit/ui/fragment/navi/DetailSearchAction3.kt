/*
 * Forwards its four arguments unchanged to SearchResultDetailFragment.startDetailSearch, so the
 * fragment's detail search can be stored or passed as a plain function value.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData

internal class DetailSearchAction3(private val fragment: SearchResultDetailFragment) :
    (NaviSearchData, ConditionData, String?, String?) -> Unit {
    override fun invoke(naviSearchData: NaviSearchData, conditionData: ConditionData, lineLabel: String?, lineId: String?) {
        fragment.startDetailSearch(naviSearchData, conditionData, lineLabel, lineId)
    }
}
