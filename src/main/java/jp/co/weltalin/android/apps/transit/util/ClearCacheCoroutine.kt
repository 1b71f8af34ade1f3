/*
 * Suspends while the repository clears its stored sync state; nothing is returned.
 */
package jp.co.weltalin.android.apps.transit.util

internal suspend fun clearCacheCoroutine(repository: MyTimetableRepository) {
    repository.clearSyncState()
}
