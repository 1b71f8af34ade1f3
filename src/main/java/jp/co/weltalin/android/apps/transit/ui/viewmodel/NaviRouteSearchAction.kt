/*
 * When subscribed, narrows a copy of the search result to the one chosen route and passes it with
 * the search settings to AlarmSaver.saveAndSchedule. A true result emits true and then completes;
 * any other result goes to onError.
 */
package jp.co.weltalin.android.apps.transit.ui.viewmodel

import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData
import rx.Observable
import rx.Subscriber
import alarm.AlarmSaver

class NaviRouteSearchAction(
    private val naviSearchData: NaviSearchData,
    private val routeIndex: Int,
    private val routeList: ArrayList<Number>,
    private val fromName: String,
    private val toName: String,
    private val departureType: Int,
    private val searchType: Int,
    private val sortType: Int,
    private val conditionData: ConditionData
): Observable.OnSubscribe<Boolean> {
    override fun call(emitter: Subscriber<in Boolean>) {
        // Keep only the selected route in a copy of the search result
        val newSearchData = (naviSearchData.clone() as NaviSearchData)
        // routeIndex must be a valid index into routes. The route is read before clear() empties
        // the copied list.
        val newRouteData = newSearchData.routes[routeIndex]
        newSearchData.routes.clear()
        newSearchData.routes.add(newRouteData)

        val alarmSaved = AlarmSaver.saveAndSchedule(
            routeList,
            fromName,
            toName,
            departureType,
            searchType,
            sortType,
            conditionData,
            newSearchData
        )

        // The outcome depends only on the Boolean returned by saveAndSchedule.
        if (alarmSaved) {
            emitter.onNext(true)
            emitter.onCompleted()
        } else {
            emitter.onError(null)
        }
    }
}
