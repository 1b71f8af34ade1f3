/*
 * Fetches the my-route push record for one timestamp from its database on the default dispatcher,
 * returning null when the DAO finds none.
 */
package jp.co.weltalin.android.apps.transit.alarm.push_manager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PushDataMyRouteLambda(
        private val timestamp: Long,
) {
    suspend operator fun invoke(): FrequentlyUsedRoutePushManager.RoutePushRecord? = withContext(Dispatchers.Default) {
        FrequentlyUsedRoutePushManager.dbPushMyRoute.dao().findByTime(timestamp)
    }
}
