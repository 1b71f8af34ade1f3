/*
 * Mutable holder of route search inputs: endpoint names and navi data, departure, arrival and
 * client conditions, filters, paging and a pending flag, each starting as null, false or 0.
 */
package app.search2

import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.navi.ClientSearchCondition
import jp.co.weltalin.android.apps.transit.api.data.navi.NaviData

class NaviSearchParams {
    @JvmField var naviData: NaviData? = null
    @JvmField var startName: String? = null
    @JvmField var goalName: String? = null
    @JvmField var useCurrentTime: Boolean = false
    @JvmField var departureCondition: ConditionData? = null
    @JvmField var arrivalCondition: ConditionData? = null
    @JvmField var clientCondition: ClientSearchCondition? = null
    @JvmField var sortType: Int = 0
    @JvmField var walkSpeed: Int = 0
    @JvmField var transferCount: Int = 0
    @JvmField var includeExpress: Boolean = false
    @JvmField var includeBus: Boolean = false
    @JvmField var includeAirplane: Boolean = false
    @JvmField var maxResults: Int = 0
    @JvmField var offset: Int = 0
    var extraOptions: HashMap<String, String>? = null
    var searchPending: Boolean = false
}
