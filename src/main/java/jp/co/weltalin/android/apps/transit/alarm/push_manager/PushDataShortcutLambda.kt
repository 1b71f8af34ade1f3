/*
 * Fetches the shortcut push record for one timestamp from the shortcut push database on the
 * default dispatcher, returning null when none matches.
 */
package jp.co.weltalin.android.apps.transit.alarm.push_manager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PushDataShortcutLambda(
        private val timestamp: Long,
) {
    suspend operator fun invoke(): FrequentlyUsedRoutePushManager.RoutePushRecord? = withContext(Dispatchers.Default) {
        FrequentlyUsedRoutePushManager.dbPushShortcut.dao().findByTime(timestamp)
    }
}
