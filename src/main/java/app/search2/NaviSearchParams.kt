package app.search2

import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.navi.ClientSearchCondition
import jp.co.weltalin.android.apps.transit.api.data.navi.NaviData

class NaviSearchParams {
    var naviData: NaviData? = null
    var startName: String? = null
    var goalName: String? = null
    var useCurrentTime: Boolean = false
    var departureCondition: ConditionData? = null
    var arrivalCondition: ConditionData? = null
    var clientCondition: ClientSearchCondition? = null
    var sortType: Int = 0
    var walkSpeed: Int = 0
    var transferCount: Int = 0
    var includeExpress: Boolean = false
    var includeBus: Boolean = false
    var includeAirplane: Boolean = false
    var maxResults: Int = 0
    var offset: Int = 0
    var extraOptions: HashMap<String, String>? = null
    var searchPending: Boolean = false
}
