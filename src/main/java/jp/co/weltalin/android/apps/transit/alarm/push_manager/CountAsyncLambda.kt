/*
 * Counts the saved searches for this condition's start, goal and via names that were made since a
 * cutoff, by querying the search database DAO.
 */
package jp.co.weltalin.android.apps.transit.alarm.push_manager

import android.text.TextUtils
import jp.co.weltalin.android.apps.transit.api.data.ConditionData

class CountAsyncLambda(
        private val conditionData: ConditionData
) {
    /**
     * Via names are joined with "|", so ["A", "B"] becomes "A|B", and a null via list is passed as
     * an empty string.
     */
    suspend operator fun invoke(): Int {
        // Counts the searches of the last 30 days (in milliseconds)
        return FrequentlyUsedRoutePushManager.dbSearch.dao().countSince(
                System.currentTimeMillis() - 2592000000L,
                conditionData.startName,
                conditionData.goalName,
                conditionData.viaName?.let { TextUtils.join("|", conditionData.viaName) } ?: "",
        )
    }
}
