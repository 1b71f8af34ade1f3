/*
 * Counts searches of this start, goal and via route in the last 30 days, running the query in a
 * GlobalScope coroutine that the caller suspends on.
 */
package alarm.frequentlyused

import jp.co.weltalin.android.apps.transit.alarm.push_manager.FrequentlyUsedRoutePushManager
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class SearchCountJob(private val condition: ConditionData) {
    suspend fun execute(): Any? {
        return GlobalScope.async {
            // 直近30日間の検索回数を取得
            val limitTime = System.currentTimeMillis() - 2592000000L
            // Joined the same way as AddRouteAlarmJob's via key, so the counts line up with what
            // it stored.
            val via = condition.viaName?.joinToString("|") ?: ""

            val count = FrequentlyUsedRoutePushManager.dbSearch.dao().countSince(
                limitTime,
                condition.startName,
                condition.goalName,
                via
            )
            count
        }.await()
    }

}
